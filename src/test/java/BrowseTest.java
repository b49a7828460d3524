import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Browsing the collocations of the binary test file (TestFiles) on the Profile tab as a
 * user does: the arrow buttons and a typed record number change what MatchInfoPanel shows; the
 * profiles PlotPanel draws for record 1 are the sonde's, drawn in the colours of
 * data/default_colors.xml where the pressure scale puts them; the GOES Temp box adds the GOES
 * profile; the Skew-T with a level set still draws the sonde.
 */

public class BrowseTest
{
  /* Record 1's sounding (TestFiles), as the profile holds it: pressure upwards from the top */
  private static final float[] PRESSURES = {100F, 150F, 200F, 250F, 300F, 400F, 500F, 700F, 850F, 925F, 1000F};
  private static final float[] TEMPERATURES = {213.15F, 216.15F, 217.15F, 221.15F, 229.15F, 243.15F,
                                               253.15F, 268.15F, 278.15F, 283.15F, 288.15F};
  private static final float[] DEWPOINTS = {218.15F, 231.15F, 243.15F, 261.15F, 273.15F, 279.15F, 283.15F};

  /* The colours of the sonde (Radiosonde Observed) and of GOES in data/default_colors.xml */
  private static final Color SONDE = new Color(220, 0, 0);

  private static final int IMAGE_WIDTH = 800;
  private static final int IMAGE_HEIGHT = 700;

  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  private PdispWindow window;

  /**
   * Points user.dir at the temporary folder with its pdisp_dir/files, opens the binary test file
   * through File > Open File... and clicks the Profile tab.
   */

  @Before
  public void openProfileTab() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.newFolder("data"), "browse.pmp");
    TestWindows.showTab(window, 1);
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
   * Record 1 shows the sonde of 1/15/2024 at 40N 73W; its temperature and dewpoint profiles are
   * the file's, and on the linear scale the 500 mb temperature is drawn in the sonde's colour.
   * Next shows record 2, Previous record 1 again, and typing 4 record 4. Ticking the GOES Temp box
   * draws GOES's 500 mb temperature (248.15 K) in its colour. On the Skew-T 0.1 mb scale with the
   * 10 NCDC levels the sonde's 500 mb point is still drawn.
   */

  @Test
  public void browsedRecordsShowTheirProfiles() throws Exception
  {
    PdispGraphPanel graph_panel = (PdispGraphPanel) TestWindows.field(window, "graph_panel");
    MatchInfoPanel info_panel = GuiDriver.find(graph_panel, MatchInfoPanel.class);
    PlotPanel plot_panel = GuiDriver.find(graph_panel, PlotPanel.class);
    final JComboBox plot_types = (JComboBox) TestWindows.field(window, "plot_type_list");
    final JComboBox pressure_levels = (JComboBox) TestWindows.field(window, "pressure_list");

    // Record 1: what MatchInfoPanel shows and what the graph draws
    assertTrue(TestWindows.labelTexts(info_panel).contains("1/15/2024 0:00:00Z"));
    assertTrue(TestWindows.labelTexts(info_panel).contains("40.0 N / 73.0 W"));
    Profile[][] profiles = ((PdispGraphData) TestWindows.field(plot_panel, "graph_data")).getProfiles();
    assertArrayEquals(PRESSURES, profiles[0][0].getPressures(), 0.01F);
    assertArrayEquals(TEMPERATURES, profiles[0][0].getValues(), 0.01F);
    assertArrayEquals(DEWPOINTS, profiles[0][1].getValues(), 0.01F);

    SwingUtilities.invokeAndWait(() -> plot_types.setSelectedIndex(1));
    assertEquals(2, window.window_settings.getProfilePlotType());
    BufferedImage image = plotImage(plot_panel);
    assertTrue(colourNear(image, plot_panel.getXPoint(253.15F, IMAGE_WIDTH),
                          plot_panel.getYPoint(500F, 0F, IMAGE_WIDTH, IMAGE_HEIGHT), SONDE));

    // Next, previous and a typed record number
    final JButton next = (JButton) TestWindows.field(graph_panel, "next_button");
    final JButton previous = (JButton) TestWindows.field(graph_panel, "prev_button");
    final JTextField record_field = (JTextField) TestWindows.field(graph_panel, "record_field");
    SwingUtilities.invokeAndWait(() -> next.doClick(0));
    assertTrue(TestWindows.labelTexts(info_panel).contains("1/16/2024 12:00:00Z"));
    assertEquals("2", record_field.getText());
    SwingUtilities.invokeAndWait(() -> previous.doClick(0));
    assertTrue(TestWindows.labelTexts(info_panel).contains("1/15/2024 0:00:00Z"));
    SwingUtilities.invokeAndWait(() -> {
      record_field.setText("4");
      record_field.postActionEvent();
    });
    assertTrue(TestWindows.labelTexts(info_panel).contains("2/2/2024 12:00:00Z"));
    assertTrue(TestWindows.labelTexts(info_panel).contains("45.0 N / 123.0 W"));

    // The GOES Temp box
    int goes = -1;
    for (int n = 0; n < window.pdisp_file_data.getNumberOfProfiles(); n++)
      if (window.pdisp_file_data.getProfileIndex(n) == 100)
        goes = n;
    Object control_panel = GuiDriver.find(graph_panel, PdispControlPanel.class);
    final JCheckBox goes_temp = ((JCheckBox[][]) TestWindows.field(control_panel, "checkbox"))[goes][0];
    SwingUtilities.invokeAndWait(() -> goes_temp.doClick(0));
    assertTrue(window.window_settings.getProfileSelections(goes)[0]);
    Color goes_colour = window.window_settings.getProfileColor(100);
    image = plotImage(plot_panel);
    assertTrue(colourNear(image, plot_panel.getXPoint(248.15F, IMAGE_WIDTH),
                          plot_panel.getYPoint(500F, 0F, IMAGE_WIDTH, IMAGE_HEIGHT), goes_colour));

    // Skew-T 0.1 mb with the 10 NCDC levels
    SwingUtilities.invokeAndWait(() -> {
      plot_types.setSelectedIndex(5);
      pressure_levels.setSelectedIndex(4);
    });
    assertEquals(6, window.window_settings.getProfilePlotType());
    assertEquals(4, window.window_settings.getPressurePlottingOption());
    image = plotImage(plot_panel);
    Point skew_t_point = plot_panel.get_xy(500.0, -20.0);
    assertTrue(colourNear(image, skew_t_point.x, skew_t_point.y, SONDE));
  }

  /**
   * The image of MatchInfoPanel, as saved with the Profile tab, draws record 1's sonde row in the
   * sonde's colour inside an image whose height the row's font just fits.
   */

  @Test
  public void infoImageDrawsTheRowInTheSondeColour() throws Exception
  {
    final MatchInfoPanel info_panel =
      GuiDriver.find((PdispGraphPanel) TestWindows.field(window, "graph_panel"), MatchInfoPanel.class);
    final BufferedImage image = new BufferedImage(2000, 40, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      Graphics2D g = image.createGraphics();
      info_panel.makeImage(g, 0, 0, 2000, 40);
      g.dispose();
    });
    boolean drawn = false;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        drawn = drawn || image.getRGB(x, y) == SONDE.getRGB();
    assertTrue(drawn);
  }

  /* The plot as PdispGraph.makeImage draws it, the whole plot in the image; this also sets the
     Skew-T mapping of get_xy to the image */

  private static BufferedImage plotImage(final PlotPanel plot_panel) throws Exception
  {
    final BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      Graphics2D g = image.createGraphics();
      plot_panel.makeImage(g, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_WIDTH, IMAGE_HEIGHT, 0, 0);
      g.dispose();
    });
    return image;
  }

  /* Whether a pixel within 2 of x, y has the colour */

  private static boolean colourNear(BufferedImage image, int x, int y, Color colour)
  {
    for (int i = x - 2; i <= x + 2; i++)
      for (int j = y - 2; j <= y + 2; j++)
        if (image.getRGB(i, j) == colour.getRGB())
          return true;
    return false;
  }
}
