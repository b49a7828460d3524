import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Ancillary Data tab with the binary test file (TestFiles) open, as a user uses it: the
 * sonde platform's tab shows record 1's values, and File > Save Spreadsheet... saves that tab as
 * text and the whole collocation as an Excel workbook with a sheet per platform, which POI reads
 * back.
 */

public class AncillaryDataTest
{
  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  private PdispWindow window;

  /**
   * Points user.dir at the temporary folder with its pdisp_dir/files, opens the binary test file
   * through File > Open File... and clicks the Ancillary Data tab.
   */

  @Before
  public void openAncillaryDataTab() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.newFolder("data"), "ancillary.pmp");
    TestWindows.showTab(window, 2);
  }

  /**
   * Closes the window and restores user.dir.
   */

  @After
  public void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  /**
   * The RAOB tab (the sonde, platform 0, sorted after GOES) shows station 72501, 1/15/2024 and
   * 0:00 Z. Saved as text from that tab, the file holds the sonde's values and not the GOES ones;
   * saved as Excel, the workbook has the Collocation Info and Profile Table sheets and one sheet
   * per platform with its values.
   */

  @Test
  public void ancillaryDataIsShownAndSaved() throws Exception
  {
    RawDataPanel raw_data_panel = (RawDataPanel) TestWindows.field(window, "raw_data_panel");
    final JTabbedPane platform_tabs = (JTabbedPane) TestWindows.field(raw_data_panel, "tab_pane");
    final int raob_tab = platform_tabs.indexOfTab("RAOB");
    SwingUtilities.invokeAndWait(() -> platform_tabs.setSelectedIndex(raob_tab));
    Map<String, String> shown = tableRows((Container) platform_tabs.getComponentAt(raob_tab));
    assertEquals("72501", shown.get("Station ID"));
    assertEquals("1/15/2024", shown.get("Day of Report"));
    assertEquals("0:00 Z", shown.get("Observation Time"));

    // As text, from the RAOB tab
    File out = temp_folder.newFolder("out");
    File text_file = new File(out, "raob.txt");
    GuiDriver.clearMessages();
    GuiDriver.chooseFile(text_file, "Text");
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Spreadsheet...").doClick());
    GuiDriver.waitFor("the text file", 20000, () -> GuiDriver.messages().size() == 1);
    String text = new String(Files.readAllBytes(text_file.toPath()));
    assertTrue(text.contains("SONDE"));
    assertTrue(text.matches("(?s).*\nStation ID +72501 .*"));
    assertTrue(text.matches("(?s).*\nDay of Report +1/15/2024 .*"));
    assertFalse(text.contains("Quality Flag"));

    // As text, from the Profile Table tab: a header line, then a line per pressure
    File table_file = new File(out, "table.txt");
    SwingUtilities.invokeAndWait(() -> platform_tabs.setSelectedIndex(1));
    GuiDriver.chooseFile(table_file, "Text");
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Spreadsheet...").doClick());
    GuiDriver.waitFor("the table text file", 20000, () -> GuiDriver.messages().size() == 2);
    List<String> table_lines = Files.readAllLines(table_file.toPath());
    assertTrue(table_lines.get(0), table_lines.get(0).startsWith("Pressure"));
    assertTrue(table_lines.toString(), table_lines.stream().anyMatch(l -> l.startsWith("500.00\t")));

    // As Excel
    File excel_file = new File(out, "collocation.xls");
    GuiDriver.chooseFile(excel_file, "Excel");
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Spreadsheet...").doClick());
    GuiDriver.waitFor("the Excel file", 20000, () -> GuiDriver.messages().size() == 3);
    FileInputStream input = new FileInputStream(excel_file);
    HSSFWorkbook workbook = new HSSFWorkbook(input);
    input.close();
    List<String> sheets = new ArrayList<String>();
    for (int i = 0; i < workbook.getNumberOfSheets(); i++)
      sheets.add(workbook.getSheetName(i));
    assertEquals("[Collocation Info, Profile Table, SONDE, GOES]", sheets.toString());
    Map<String, String> sonde = sheetRows(workbook.getSheet("SONDE"));
    assertEquals("72501", sonde.get("Station ID"));
    assertEquals("1/15/2024", sonde.get("Day of Report"));
    assertEquals("Pass", sheetRows(workbook.getSheet("GOES")).get("Quality Flag"));
    assertEquals("40.0 -73.0 1/15/2024 00:00 Z", sheetRows(workbook.getSheet("Collocation Info")).get("Radiosonde 72501"));
    workbook.close();
  }

  /**
   * A COSMIC 590 or 599 record prepared for extraction, with no time or distance difference file
   * written, reads both differences as missing (-32768).
   */

  @Test
  public void cosmicDifferencesWithoutFilesAreMissing() throws Exception
  {
    Cosmic590Record cosmic590 = new Cosmic590Record("ancillary", 1, "COSMIC", PdispGlobals.COSMIC590);
    cosmic590.prepareForDataExtraction(1);
    cosmic590.finishDataExtraction();
    assertEquals(-32768f, cosmic590.getTimeDifference(0), 0f);
    assertEquals(-32768f, cosmic590.getDistanceDifference(0), 0f);
    Cosmic599Record cosmic599 = new Cosmic599Record("ancillary", 2, "COSMIC", PdispGlobals.COSMIC599);
    cosmic599.prepareForDataExtraction(1);
    cosmic599.finishDataExtraction();
    assertEquals(-32768f, cosmic599.getTimeDifference(0), 0f);
    assertEquals(-32768f, cosmic599.getDistanceDifference(0), 0f);
  }

  /* The first two cells of each row of the tables under the container, trimmed */

  private static Map<String, String> tableRows(Container container)
  {
    Map<String, String> rows = new HashMap<String, String>();
    for (JTable table : GuiDriver.findAll(container, JTable.class))
    {
      TableModel model = table.getModel();
      for (int i = 0; i < model.getRowCount(); i++)
        if (model.getColumnCount() > 1)
          rows.put(String.valueOf(model.getValueAt(i, 0)).trim(), String.valueOf(model.getValueAt(i, 1)).trim());
    }
    return rows;
  }

  /* The first cell of each row of the sheet, trimmed, and the rest of its cells as text, joined by
     spaces */

  private static Map<String, String> sheetRows(Sheet sheet)
  {
    DataFormatter formatter = new DataFormatter();
    Map<String, String> rows = new HashMap<String, String>();
    for (Row row : sheet)
    {
      StringBuilder rest = new StringBuilder();
      for (int j = 1; j < row.getLastCellNum(); j++)
        rest.append(j > 1 ? " " : "").append(formatter.formatCellValue(row.getCell(j)).trim());
      if (row.getCell(0) != null)
        rows.put(formatter.formatCellValue(row.getCell(0)).trim(), rest.toString());
    }
    return rows;
  }
}
