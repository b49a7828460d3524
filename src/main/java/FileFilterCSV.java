/**
 *  File chooser filter for CSV files (.csv).
 */

public class FileFilterCSV extends FileFilterExtension
{
  public FileFilterCSV()
  {
    super("csv", "CSV files");
  }
}
