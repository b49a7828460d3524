import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for Encapsulated PostScript files (.eps).
 *  It shows folders, so the user can move through them, and files whose names end in .eps, in
 *  either case.
 */

public class FileFilterPostscript extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .eps extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".eps");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "Encapsulated PostScript files (*.eps)";
  }
}
