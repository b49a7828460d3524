/**
 *  File chooser filter for Excel spreadsheets (.xls).
 */

public class FileFilterExcel extends FileFilterExtension
{
  public FileFilterExcel()
  {
    super("xls", "Excel spreadsheets");
  }
}
