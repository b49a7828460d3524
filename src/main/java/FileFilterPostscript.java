/**
 *  File chooser filter for Encapsulated PostScript files (.eps).
 */

public class FileFilterPostscript extends FileFilterExtension
{
  public FileFilterPostscript()
  {
    super("eps", "Encapsulated PostScript files");
  }
}
