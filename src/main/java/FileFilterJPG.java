/**
 *  File chooser filter for JPEG images (.jpg).
 */

public class FileFilterJPG extends FileFilterExtension
{
  public FileFilterJPG()
  {
    super("jpg", "JPEG images");
  }
}
