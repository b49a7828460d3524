/**
 *  File chooser filter for PNG images (.png).
 */

public class FileFilterPNG extends FileFilterExtension
{
  public FileFilterPNG()
  {
    super("png", "PNG images");
  }
}
