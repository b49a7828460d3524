import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  File chooser filter for one file extension, the base of FileFilterJPG, FileFilterPNG and the
 *  other FileFilter classes.
 *  It shows folders, so the user can move through them, and files whose names end in the
 *  extension, in either case.
 */

public class FileFilterExtension extends FileFilter
{
  private String extension;
  private String description;

  /**
   *  The extension without its dot and the kind of file, for example "jpg" and "JPEG images".
   */

  public FileFilterExtension(String extension, String description)
  {
    this.extension = extension;
    this.description = description;
  }

  /**
   *  Accept a folder, or a file with the extension.
   */

  public boolean accept(File file)
  {
    if (file.isDirectory())
      {
        return true;
      }

    return file.getName().toLowerCase().endsWith("." + extension);
  }

  /**
   *  The text the file chooser shows for this filter.
   */

  public String getDescription()
  {
    return description + " (*." + extension + ")";
  }
}
