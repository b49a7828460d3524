import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for PNG images (.png).
 *  It shows folders, so the user can move through them, and files whose names end in .png, in
 *  either case.
 */

public class FileFilterPNG extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .png extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".png");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "PNG images (*.png)";
  }
}
