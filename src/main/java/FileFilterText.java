/**
 *  File chooser filter for Text files (.txt).
 */

public class FileFilterText extends FileFilterExtension
{
  public FileFilterText()
  {
    super("txt", "Text files");
  }
}
