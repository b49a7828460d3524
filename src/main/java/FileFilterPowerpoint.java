/**
 *  File chooser filter for PowerPoint files (.ppt).
 */

public class FileFilterPowerpoint extends FileFilterExtension
{
  public FileFilterPowerpoint()
  {
    super("ppt", "PowerPoint files");
  }
}
