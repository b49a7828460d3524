import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A scatter plot of the GOES temperature against the sonde (Observed), generated on the
 * Scatter Plot tab on the 10 NCDC levels, explored at 500 hPa, and used to select collocations
 * with rectangles and polygons (Tools > Subselect Using ...), which limits every tab to the
 * selected ones. The binary test file holds the same sounding and GOES profile in every record
 * (TestFiles); here record 2 is made warmer, the sonde by 1 K and GOES by 2 K at every level, so
 * that at 500 hPa the points are (253.15, 248.15) for every other record and (254.15, 250.15) for
 * record 2 (stored as record 1, counting from 0), all on the line y = 2 x - 258.15.
 */

public class ScatterPlotTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TemporaryFolder();

  private PdispWindow window;
  private ScatterPlotPanel scatter_panel;

  /**
   * A window with the test file (record 2 warmer) open, on the Scatter Plot tab.
   */

  @Before
  public void openWindow() throws Exception
  {
    window = TestWindows.windowWithFile(writeFileWithWarmerRecord(temp_folder.getRoot(), "scatter.pmp"));
    scatter_panel = (ScatterPlotPanel) TestWindows.showTab(window, 4);
  }

  @After
  public void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  /**
   * Generated and shown at 500 hPa with the best-fit line and the statistics on, the plot holds one
   * point per available record, the points computed by hand, and their fit: slope 2, intercept
   * -258.15, R-squared 1, the bias and RMS of the differences and the sample size.
   */

  @Test
  public void plotHoldsThePointsAndTheFitOfTheKnownProfiles() throws Exception
  {
    ScatterPlotGraph graph = generate();
    ScatterPlotControlPanel controls = GuiDriver.find(scatter_panel, ScatterPlotControlPanel.class);
    int level = showLevel(graph, 500f);
    SwingUtilities.invokeAndWait(() -> {
      for (String box : new String[] {"Show Best Fit Line", "Show Bias", "Show RMS", "Show R-squared", "Show Slope & Intercept"})
        VstatTest.button(controls, JCheckBox.class, box).doClick();
    });
    ScatterPlotData data = graph.getScatterPlotData();
    assertTrue(data.showBestFitLines(data.getDataType()));
    assertEquals("Retrieved Temperature", TestWindows.field(graph, "data_type_string"));

    int n = window.window_settings.getNumberOfAvailableRecords();
    List<float[]> points = points(graph, level);
    assertEquals(n, points.size());
    for (float[] point : points)
    {
      boolean warmer = point[0] == 1;
      assertEquals(warmer ? 254.15f : 253.15f, point[1], 0.01f);
      assertEquals(warmer ? 250.15f : 248.15f, point[2], 0.01f);
    }
    assertEquals(n, ((int[][]) TestWindows.field(graph, "sample_sizes"))[0][level]);
    assertEquals(2f, stat(graph, "slopes", level), 0.01f);
    // The generator sums x*x and x*y in float (about 2.6e5 for values near 250 K), so the closed
    // form of the intercept keeps only a few digits.
    assertEquals(-258.15f, stat(graph, "intercepts", level), 3f);
    assertEquals(1f, stat(graph, "rsquared", level), 0.001f);
    assertEquals((-5f * (n - 1) - 4f) / n, stat(graph, "bias", level), 0.01f);
    assertEquals((float) Math.sqrt((25.0 * (n - 1) + 16.0) / n), stat(graph, "rms", level), 0.01f);
  }

  /**
   * A point of value v sits at the label v: at 500 hPa (values 248.15 to 254.15, widened by 5% to
   * 247.85 to 254.45) the GOES axis reads 247 to 255 in steps of 1, and each tick it draws, bottom
   * to top, is on the row where the plot puts a point of that value.
   */

  @Test
  public void pointsSitAtTheLabelsOfTheirValues() throws Exception
  {
    ScatterPlotGraph graph = generate();
    showLevel(graph, 500f);
    BufferedImage image = (BufferedImage) TestWindows.field(graph, "offscreen_image");
    int x = (Integer) TestWindows.field(graph, "plot_x") - 5, y = (Integer) TestWindows.field(graph, "plot_y");
    List<Integer> ticks = new ArrayList<Integer>(), points = new ArrayList<Integer>();
    for (int row = y + (Integer) TestWindows.field(graph, "plot_height"); row >= y; row--)
      if (image.getRGB(x, row) == Color.black.getRGB()) ticks.add(row);
    for (float v = 247; v <= 255; v++)
      points.add(pointOnGraph(graph, v, v).y);
    assertEquals(points, ticks);
  }

  /**
   * A rectangle around record 2's point leaves only record 2 available on the Filtering tab and
   * every other tab; a polygon around the other points then leaves all records but record 2.
   */

  @Test
  public void rectanglesAndPolygonsLimitEveryTabToTheSelectedCollocations() throws Exception
  {
    ScatterPlotGraph graph = generate();
    int level = showLevel(graph, 500f);
    int n = window.window_settings.getNumberOfAvailableRecords();
    int total = window.pdisp_file_data.getNumberOfCollocations();
    Point warmer = pointOnGraph(graph, 254.15f, 250.15f);
    Point others = pointOnGraph(graph, 253.15f, 248.15f);

    GuiDriver.click(() -> TestWindows.menuItem(window, "Subselect Using Rectangles").doClick());
    mouse(graph, MouseEvent.MOUSE_PRESSED, warmer.x - 8, warmer.y - 8);
    mouse(graph, MouseEvent.MOUSE_DRAGGED, warmer.x + 8, warmer.y + 8);
    mouse(graph, MouseEvent.MOUSE_RELEASED, warmer.x + 8, warmer.y + 8);
    assertEquals(1, window.window_settings.getNumberOfAvailableRecords());
    assertTrue(window.window_settings.getDisplayRecord(1));
    assertAvailable("1 available out of " + total);

    GuiDriver.click(() -> TestWindows.menuItem(window, "Subselect Using Polygons").doClick());
    int[][] corners = {{-10, -10}, {10, -10}, {0, 10}, {-9, -9}};
    for (int[] corner : corners)
    {
      mouse(graph, MouseEvent.MOUSE_PRESSED, others.x + corner[0], others.y + corner[1]);
      mouse(graph, MouseEvent.MOUSE_RELEASED, others.x + corner[0], others.y + corner[1]);
    }
    assertEquals(n - 1, window.window_settings.getNumberOfAvailableRecords());
    assertTrue(!window.window_settings.getDisplayRecord(1));
    assertAvailable((n - 1) + " available out of " + total);
  }

  /**
   * At 400 hPa, whose rows follow the section header, the points are the known ones too: (243.15,
   * 240.15), and (244.15, 242.15) for record 2.
   */

  @Test
  public void pointsNextToTheSectionHeaderAreKept() throws Exception
  {
    ScatterPlotGraph graph = generate();
    int level = showLevel(graph, 400f);
    List<float[]> points = points(graph, level);
    assertEquals(window.window_settings.getNumberOfAvailableRecords(), points.size());
    for (float[] point : points)
    {
      boolean warmer = point[0] == 1;
      assertEquals(warmer ? 244.15f : 243.15f, point[1], 0.01f);
      assertEquals(warmer ? 242.15f : 240.15f, point[2], 0.01f);
    }
    assertEquals(2f, stat(graph, "slopes", level), 0.01f);
  }

  /**
   * Generate with no profile ticked besides the baseline is refused with the "No Profiles
   * Selected" warning, and no plot tab is added.
   */

  @Test
  public void emptySelectionIsRefusedWithItsMessage() throws Exception
  {
    ScatterPlotSelectionPanel selection = GuiDriver.find(scatter_panel, ScatterPlotSelectionPanel.class);
    JTabbedPane plot_tabs = GuiDriver.find(scatter_panel, JTabbedPane.class);
    SwingUtilities.invokeAndWait(() -> {
      for (JCheckBox box : GuiDriver.findAll(selection, JCheckBox.class))
      {
        if (box.isSelected() && box.isEnabled() && !box.getText().equals("All values must be present")) box.doClick();
      }
    });
    GuiDriver.clearMessages();
    GuiDriver.click(() -> VstatTest.button(selection, JButton.class, "Generate Stats").doClick());
    GuiDriver.waitFor("the warning", 30000, () -> !GuiDriver.messages().isEmpty());
    assertEquals("No Profiles Selected: There are no profiles selected other than the baseline system.\n" +
                 "Please select at least one additional system to compute stats for.\n", GuiDriver.messages().get(0));
    assertEquals(1, plot_tabs.getTabCount());
  }

  /**
   * Writes the binary test file of TestFiles as folder/name, with record 2 made warmer: 1 K on
   * every sonde temperature (int16 637+i, C*10) and 2 K on every GOES temperature (int16 157+i,
   * K*100). Returns the file.
   */

  static File writeFileWithWarmerRecord(File folder, String name) throws Exception
  {
    File file = TestFiles.writeBinaryFile(folder, name, false);
    long record_2 = 604 + 6800;
    try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
    {
      for (int i = 0; i < 11; i++)
        addToShort(out, record_2 + 2 * (637 + i), 10);
      for (int i = 0; i < 40; i++)
        addToShort(out, record_2 + 6000 + 2 * (157 + i), 200);
    }
    return file;
  }

  private static void addToShort(RandomAccessFile file, long offset, int amount) throws Exception
  {
    file.seek(offset);
    short value = file.readShort();
    file.seek(offset);
    file.writeShort(value + amount);
  }

  /*
   * On the "Create Stats" tab: ticks GOES (the sonde, Observed, is the baseline), picks the 10 NCDC
   * levels and clicks Generate Stats; returns the plot once its data show.
   */

  private ScatterPlotGraph generate() throws Exception
  {
    ScatterPlotSelectionPanel selection = GuiDriver.find(scatter_panel, ScatterPlotSelectionPanel.class);
    JTabbedPane plot_tabs = GuiDriver.find(scatter_panel, JTabbedPane.class);
    SwingUtilities.invokeAndWait(() -> {
      JCheckBox goes = VstatTest.button(selection, JCheckBox.class, "GOES");
      if (!goes.isSelected()) goes.doClick();
      VstatTest.button(selection, JRadioButton.class, "Use 10 (NCDC) pressure levels").doClick();
    });
    GuiDriver.click(() -> VstatTest.button(selection, JButton.class, "Generate Stats").doClick());
    GuiDriver.waitFor("the scatter plot to be generated", 60000, () -> plot_tabs.getTabCount() == 2 && generated(plot_tabs.getComponentAt(1)));
    return GuiDriver.find((Container) plot_tabs.getComponentAt(1), ScatterPlotGraph.class);
  }

  /* The generator's thread has ended, having handed the data to the plot. */

  private static boolean generated(Component plot_panel)
  {
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
    {
      for (StackTraceElement frame : stack)
      {
        if (frame.getClassName().equals("ScatterPlotGenerator") && frame.getMethodName().equals("run")) return false;
      }
    }
    ScatterPlotGraph graph = GuiDriver.find((Container) plot_panel, ScatterPlotGraph.class);
    return graph != null && graph.getScatterPlotData() != null;
  }

  /* Moves the control panel's (vertical) pressure slider to the level; returns the level's index. */

  private int showLevel(ScatterPlotGraph graph, float pressure) throws Exception
  {
    float[] pressures = (float[]) TestWindows.field(graph, "pressures");
    int level = 0;
    while (pressures[level] != pressure)
      level++;
    final int index = level;
    ScatterPlotControlPanel controls = GuiDriver.find(scatter_panel, ScatterPlotControlPanel.class);
    SwingUtilities.invokeAndWait(() -> {
      for (JSlider slider : GuiDriver.findAll(controls, JSlider.class))
      {
        if (slider.getOrientation() == JSlider.VERTICAL) slider.setValue(index);
      }
    });
    SwingUtilities.invokeAndWait(() -> { });
    ScatterPlotData data = graph.getScatterPlotData();
    assertEquals(level, data.getPressureLevelIndex(data.getDataType()));
    return level;
  }

  /* The points of the level in the plot's data file: record number, baseline value, GOES value. */

  private static List<float[]> points(ScatterPlotGraph graph, int level) throws Exception
  {
    long offset = ((long[]) TestWindows.field(graph, "level_offset"))[level];
    int count = (Integer) TestWindows.field(graph, "num_values");
    List<float[]> points = new ArrayList<float[]>();
    try (DataInputStream in = new DataInputStream(new FileInputStream((String) TestWindows.field(graph, "file_name"))))
    {
      in.skipBytes((int) offset);
      for (int i = 0; i < count; i++)
      {
        float[] point = {in.readFloat(), in.readFloat(), in.readFloat()};
        if (point[1] != Short.MIN_VALUE && point[2] != Short.MIN_VALUE) points.add(point);
      }
    }
    return points;
  }

  private static float stat(ScatterPlotGraph graph, String name, int level) throws Exception
  {
    return ((float[][]) TestWindows.field(graph, name))[0][level];
  }

  /* Where the plot draws the point (x, y). */

  private static Point pointOnGraph(ScatterPlotGraph graph, float x, float y) throws Exception
  {
    Method m = ScatterPlotGraph.class.getDeclaredMethod("calculatePointOnGraph", float.class, float.class, int.class, int.class, int.class, int.class);
    m.setAccessible(true);
    return (Point) m.invoke(graph, x, y, TestWindows.field(graph, "plot_x"), TestWindows.field(graph, "plot_y"),
                            TestWindows.field(graph, "plot_width"), TestWindows.field(graph, "plot_height"));
  }

  /* A left-button mouse event on the plot, delivered on the event thread. */

  private static void mouse(ScatterPlotGraph graph, int id, int x, int y) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> graph.dispatchEvent(new MouseEvent(graph, id, System.currentTimeMillis(),
      InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  /* Every "N available out of M" label of the window's tabs reads the text; the Filtering tab's
     count of sonde locations, "N (K) available out of M", is left out. */

  private void assertAvailable(String text) throws Exception
  {
    List<String> texts = new ArrayList<String>();
    SwingUtilities.invokeAndWait(() -> {
      for (JLabel label : GuiDriver.findAll(window.getContentPane(), JLabel.class))
      {
        if (label.getText() != null && label.getText().contains("available out of")) texts.add(label.getText().trim());
      }
    });
    assertTrue(texts.size() > 0);
    for (String label : texts)
      assertEquals(text, label.replaceFirst(" \\(\\d+\\)", ""));
  }
}
