import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for CSV files (.csv).
 *  It shows folders, so the user can move through them, and files whose names end in .csv, in
 *  either case.
 */

public class FileFilterCSV extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .csv extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".csv");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "CSV files (*.csv)";
  }
}
