import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for Excel spreadsheets (.xls).
 *  It shows folders, so the user can move through them, and files whose names end in .xls, in
 *  either case.
 */

public class FileFilterExcel extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .xls extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".xls");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "Excel spreadsheets (*.xls)";
  }
}
