import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for JPEG images (.jpg).
 *  It shows folders, so the user can move through them, and files whose names end in .jpg, in
 *  either case.
 */

public class FileFilterJPG extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .jpg extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".jpg");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "JPEG images (*.jpg)";
  }
}
