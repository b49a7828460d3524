import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for Text files (.txt).
 *  It shows folders, so the user can move through them, and files whose names end in .txt, in
 *  either case.
 */

public class FileFilterText extends FileFilter
{
  /**
   *  Accept a folder, or a file with the .txt extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith(".txt");
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return "Text files (*.txt)";
  }
}
