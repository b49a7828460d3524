import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A generated set on the Vstat tab (GOES against the sonde on the 10 NCDC levels, as in
 * VstatTest) saved with File > Save Image... while its graph shows, in the format of the file
 * filter chosen (PNG and JPG at the size typed into ImageSizeDialog, EPS, PowerPoint), and with
 * File > Save Spreadsheet... while its table shows, as text, CSV or Excel. In the test file every
 * record has the same profiles, so at 500 hPa the GOES bias is -5 K, and statistics such as R^2,
 * which need differences that vary, are not numbers (NaN), which Excel cells must take too.
 */

public class VstatSaveTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TemporaryFolder();

  private static PdispWindow window;
  private static VstatGraphPanel set_panel;

  /**
   * A window with the binary test file open and a set generated on the Vstat tab.
   */

  @BeforeClass
  public static void generateSet() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "vstat_save.pmp");
    VstatPanel vstat_panel = (VstatPanel) TestWindows.showTab(window, 3);
    set_panel = VstatTest.generate(vstat_panel, "10 (NCDC) pressure levels");
  }

  @AfterClass
  public static void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  /**
   * The graph saves as PNG and JPG that decode at the asked size, as EPS with the EPS header and
   * the asked bounding box, and as a PowerPoint file that POI opens as one 1024 x 768 slide.
   */

  @Test
  public void graphSavesInEveryImageFormat() throws Exception
  {
    show("Graph");

    BufferedImage png = ImageIO.read(save("Save Image...", "graph_png", "PNG", "png", new Dimension(640, 410)));
    assertEquals(640, png.getWidth());
    assertEquals(410, png.getHeight());

    BufferedImage jpg = ImageIO.read(save("Save Image...", "graph_jpg", "JPEG", "jpg", new Dimension(500, 700)));
    assertEquals(500, jpg.getWidth());
    assertEquals(700, jpg.getHeight());

    File eps = save("Save Image...", "graph_eps", "Encapsulated", "eps", new Dimension(300, 200));
    String text = new String(Files.readAllBytes(eps.toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(text, text.startsWith("%!PS-Adobe"));
    assertTrue(text.contains("%%BoundingBox: 0 0 300 200"));

    File ppt = save("Save Image...", "graph_ppt", "PowerPoint", "ppt", null);
    try (HSLFSlideShow show = new HSLFSlideShow(new FileInputStream(ppt)))
    {
      assertEquals(1, show.getSlides().size());
      assertEquals(new Dimension(1024, 768), show.getPageSize());
      assertFalse(show.getSlides().get(0).getShapes().isEmpty());
    }
  }

  /**
   * The table saves as text, CSV and Excel (opened with POI), each with the table's header and its
   * 500 hPa row, whose GOES bias is the one computed by hand (shown to two digits).
   */

  @Test
  public void tableSavesAsTextCsvAndExcel() throws Exception
  {
    show("Table");
    float bias_500 = -5f;

    List<String> text = Files.readAllLines(save("Save Spreadsheet...", "table_txt", "Text", "txt", null).toPath());
    assertEquals(bias_500, Float.parseFloat(cell(text, " {2,}", "500", "GOES Bias")), 0.06f);

    List<String> csv = Files.readAllLines(save("Save Spreadsheet...", "table_csv", "CSV", "csv", null).toPath());
    assertEquals(bias_500, Float.parseFloat(cell(csv, ",\\s*", "500", "GOES Bias")), 0.06f);

    File xls = save("Save Spreadsheet...", "table_xls", "Excel", "xls", null);
    try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls)))
    {
      HSSFSheet sheet = book.getSheetAt(0);
      int bias_column = -1;
      for (int c = 0; c < sheet.getRow(0).getLastCellNum(); c++)
      {
        if (sheet.getRow(0).getCell(c).getStringCellValue().equals("GOES Bias")) bias_column = c;
      }
      boolean found_500 = false;
      for (int r = 1; r <= sheet.getLastRowNum(); r++)
      {
        if (sheet.getRow(r).getCell(0).getNumericCellValue() != 500) continue;
        assertEquals(bias_500, sheet.getRow(r).getCell(bias_column).getNumericCellValue(), 0.06);
        found_500 = true;
      }
      assertTrue(found_500);
    }
  }

  /**
   * The K temperature and K water vapour tables save as Excel on a sheet named for their own type,
   * and their text cells hold no trailing line break.
   */

  @Test
  public void kTablesSaveAsExcelOnTheirOwnSheet() throws Exception
  {
    VstatControlPanel controls = GuiDriver.find(set_panel, VstatControlPanel.class);
    javax.swing.JComboBox<?> types = GuiDriver.find(controls, PartialDisableComboBox.class);
    String[] sheets = {"Temperature K Stats", "Water Vapor K Stats"};
    try
    {
      for (int t = 0; t < sheets.length; t++)
      {
        final int type = 4 + t;
        SwingUtilities.invokeAndWait(() -> types.setSelectedIndex(type));
        show("Table");
        File xls = save("Save Spreadsheet...", "k_table_" + type, "Excel", "xls", null);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls)))
        {
          HSSFSheet sheet = book.getSheetAt(0);
          assertEquals(sheets[t], sheet.getSheetName());
          for (int r = 1; r <= sheet.getLastRowNum(); r++)
          {
            for (org.apache.poi.ss.usermodel.Cell cell : sheet.getRow(r))
            {
              if (cell.getCellType() == org.apache.poi.ss.usermodel.CellType.STRING)
                assertFalse(cell.getStringCellValue(), cell.getStringCellValue().endsWith("\n"));
            }
          }
        }
      }
    }
    finally
    {
      SwingUtilities.invokeAndWait(() -> types.setSelectedIndex(0));
    }
  }

  /* The cell of a saved table (first line the header) in the row of the pressure and the column. */

  private static String cell(List<String> lines, String separator, String pressure, String column)
  {
    List<String> header = java.util.Arrays.asList(lines.get(0).trim().split(separator));
    assertEquals("Pressure", header.get(0));
    for (String line : lines)
    {
      String[] cells = line.trim().split(separator);
      if (cells[0].equals(pressure)) return cells[header.indexOf(column)];
    }
    throw new AssertionError("no row " + pressure);
  }

  /* Shows the set's graph or table with the control panel's Graph / Table button. */

  private static void show(String view) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> VstatTest.button(set_panel, JRadioButton.class, view).doClick());
  }

  /*
   * The File menu item (whose text follows the view shown) with the named filter and the name
   * without extension; the size dialog, when given, is answered with the size typed into its
   * fields. Returns the file once the program has said it is saved.
   */

  private static File save(String item, String name, String filter, String extension, Dimension size) throws Exception
  {
    GuiDriver.clearMessages();
    GuiDriver.chooseFile(new File(temp_folder.getRoot(), name), filter);
    if (size != null)
    {
      GuiDriver.handleNext(d -> {
        if (!(d instanceof ImageSizeDialog)) return false;
        VstatTest.button(d.getContentPane(), JCheckBox.class, "Preserve Aspect Ratio").setSelected(false);
        List<JTextField> fields = GuiDriver.findAll(d.getContentPane(), JTextField.class);
        fields.get(0).setText("" + size.width);
        fields.get(1).setText("" + size.height);
        VstatTest.button(d.getContentPane(), JButton.class, "Save...").doClick();
        return true;
      });
    }
    GuiDriver.click(() -> TestWindows.menuItem(window, item).doClick());
    GuiDriver.waitFor(name + " to be saved", 60000, () -> GuiDriver.messages().contains("Image Saved: The image has been saved.")
      || GuiDriver.messages().stream().anyMatch(m -> m.startsWith("Statistic Table Saved") || m.startsWith("Error")));
    assertTrue(GuiDriver.messages().toString(), GuiDriver.messages().stream().noneMatch(m -> m.startsWith("Error")));
    File saved = new File(temp_folder.getRoot(), name + "." + extension);
    assertTrue(saved.getName(), saved.length() > 0);
    return saved;
  }
}
