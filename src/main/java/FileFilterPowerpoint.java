import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for PowerPoint files (.ppt).
 *  It shows folders, so the user can move through them, and files whose names end in .ppt, in
 *  either case.
 */

public class FileFilterPowerpoint extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .ppt extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".ppt");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "PowerPoint files (*.ppt)";
  }
}
