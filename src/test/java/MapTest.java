import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DebugGraphics;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

/**
 * The map of the Filtering tab, run on the binary test file (TestFiles) as a user runs it:
 * the sonde spots over the coastlines, a platform's map style, a rectangle dragged on the map, the
 * distance between two points, zoom in, the whole earth and the gridlines. Menu items are clicked
 * and mouse events are dispatched to the SubselectionMap as the mouse sends them; the pixel where
 * a spot belongs comes from Projection with the window's ProjectionData.
 */

public class MapTest
{
  /* Where the sondes of records 1, 2 and 3 are (TestFiles) */
  private static final float[][] SONDES = {{40F, -73F}, {30F, -90F}, {25F, -80F}};

  /* The sonde spot colours: Land in the terrain colouring, and the sonde's colour of
     data/default_colors.xml without it */
  private static final Color LAND = new Color(160, 80, 0);
  private static final Color SONDE = new Color(220, 0, 0);

  private static final int IMAGE_WIDTH = 1000;
  private static final int IMAGE_HEIGHT = 600;

  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  private PdispWindow window;
  private SubselectionMap map;

  /**
   * Points user.dir at the temporary folder with its pdisp_dir/files, as ProfileDisplay makes it,
   * and opens the binary test file in a new window through File > Open File....
   */

  @Before
  public void openWindowWithFile() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.newFolder("data"), "map.pmp");
    map = GuiDriver.find(window.getContentPane(), SubselectionMap.class);
  }

  /**
   * Closes the window and restores user.dir.
   */

  @After
  public void closeWindow() throws Exception
  {
    DebugGraphics.setLogStream(System.out);
    TestWindows.dispose(window);
  }

  /**
   * The map image has record 1's sonde spot where Projection puts 40N 73W, in the Land colour,
   * and in the sonde's colour once its "Show Terrain Color" box is clicked off. A rectangle
   * dragged around record 3's spot leaves that collocation only, at one sonde location. Dragging from record 1's spot to
   * record 2's shows about 1901 km. Zoom In with a click on record 1 doubles the zoom and centres
   * the map there; Show Entire Earth undoes it, and Show Gridlines draws the grid.
   */

  @Test
  public void mapShowsSelectsMeasuresAndZooms() throws Exception
  {
    // The spot, and white sea where no collocation is
    BufferedImage image = mapImage();
    assertEquals(LAND.getRGB(), image.getRGB(imageX(SONDES[0]), imageY(SONDES[0])));
    assertEquals(Color.white.getRGB(), image.getRGB(imageX(new float[] {0F, -150F}), imageY(new float[] {0F, -150F})));

    // The sonde's map style
    final JCheckBox terrain_box = TestWindows.checkBox(window.window_settings.getPlatformPanel(0), "Show Terrain Color");
    SwingUtilities.invokeAndWait(() -> terrain_box.doClick(0));
    image = mapImage();
    assertEquals(SONDE.getRGB(), image.getRGB(imageX(SONDES[0]), imageY(SONDES[0])));

    // A rectangle around record 3
    GuiDriver.click(() -> TestWindows.menuItem(window, "Subselect Using Rectangles").doClick());
    Point spot = mapPoint(SONDES[2]);
    drag(new Point(spot.x - 8, spot.y - 8), new Point(spot.x + 8, spot.y + 8), true);
    GuiDriver.waitFor("one collocation left", 10000, () -> window.window_settings.getNumberOfAvailableCollocations() == 1);
    assertTrue(window.window_settings.getDisplayRecord(2));
    assertTrue(TestWindows.labelTexts(window.getContentPane()).contains("1 (1) available out of 4"));

    // The distance from record 1 to record 2, read from what the map draws
    GuiDriver.click(() -> TestWindows.menuItem(window, "Show Distance Between Points").doClick());
    final ByteArrayOutputStream drawn = new ByteArrayOutputStream();
    DebugGraphics.setLogStream(new PrintStream(drawn, true));
    SwingUtilities.invokeAndWait(() -> map.setDebugGraphicsOptions(DebugGraphics.LOG_OPTION));
    drag(mapPoint(SONDES[0]), mapPoint(SONDES[1]), false);
    SwingUtilities.invokeAndWait(() -> map.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION));
    Matcher label = Pattern.compile("\"([0-9.]+) km\"").matcher(drawn.toString());
    float distance = -1F;
    while (label.find())
      distance = Float.parseFloat(label.group(1));
    assertEquals(1900.85F, distance, 50F);

    // Zoom in on record 1, then the whole earth again
    GuiDriver.click(() -> TestWindows.menuItem(window, "Zoom In").doClick());
    final Point click = mapPoint(SONDES[0]);
    SwingUtilities.invokeAndWait(() -> map.dispatchEvent(
      new MouseEvent(map, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, click.x, click.y, 1, false, MouseEvent.BUTTON1)));
    ProjectionData projection_data = window.window_settings.getProjectionData();
    assertEquals(2F, projection_data.getZoomFactor(), 0F);
    assertEquals(40F, projection_data.getImageCenterLat(), 1F);
    assertEquals(-73F, projection_data.getImageCenterLon(), 1F);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Show Entire Earth").doClick());
    assertEquals(1F, window.window_settings.getProjectionData().getZoomFactor(), 0F);

    // Gridlines
    BufferedImage without_grid = mapImage();
    assertFalse(window.window_settings.getGeogMapGridLines());
    GuiDriver.click(() -> TestWindows.menuItem(window, "Show Gridlines").doClick());
    assertTrue(window.window_settings.getGeogMapGridLines());
    assertNotEquals(0, differentPixels(without_grid, mapImage()));
  }

  /**
   * In a NetCDF file's sonde id cache every id takes eight chars; with the sonde's "Show Sonde ID"
   * each spot of the map is labelled with its own sonde's id, 72501 and 72233 for records 1 and 2.
   */

  @Test
  public void netcdfSondeIdsLabelTheirOwnSpots() throws Exception
  {
    File data = TestFiles.copyNetcdfFile(temp_folder.getRoot());
    PdispWindow netcdf_window = TestWindows.windowWithFile(data);
    try
    {
      SondeNCPlatformPanel sonde = GuiDriver.find(netcdf_window.getContentPane(), SondeNCPlatformPanel.class);
      final JRadioButton show_id = (JRadioButton) TestWindows.field(sonde, "show_sondeid_button");
      SwingUtilities.invokeAndWait(() -> show_id.doClick(0));
      final SubselectionMap netcdf_map = GuiDriver.find(netcdf_window.getContentPane(), SubselectionMap.class);
      final EpsGraphics2D eps = new EpsGraphics2D("map");
      eps.setAccurateTextMode(false);
      SwingUtilities.invokeAndWait(() -> netcdf_map.makeImage(eps, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT));
      String drawn = eps.toString();
      assertTrue(drawn.contains("(72501   ) show"));
      assertTrue(drawn.contains("(72233   ) show"));
    }
    finally
    {
      TestWindows.dispose(netcdf_window);
    }
  }

  /**
   * Making the GOES the baseline platform computes each platform's time and distance differences
   * from the collocation files the map reads: one value per record for the sonde and the GOES.
   */

  @Test
  public void baselineDifferencesReadTheMapsCollocationFiles() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> window.window_settings.setBaselinePlatformNumber(1));
    File cache = new File(temp_folder.getRoot(), "pdisp_dir" + File.separator + "files" + File.separator + "map.pmp");
    for (String name : new String[] {"0_timediff.tmp", "1_timediff.tmp", "0_distdiff.tmp", "1_distdiff.tmp"})
      assertEquals(name, 4 * TestFiles.NUMBER_OF_RECORDS, new File(cache, name).length());
  }

  /* The map as File > Save Image draws it: SubselectionMap.makeImage */

  private BufferedImage mapImage() throws Exception
  {
    final BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      Graphics2D g = image.createGraphics();
      map.makeImage(g, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
      g.dispose();
    });
    return image;
  }

  /* The pixel of a latitude and longitude on the map image, below its legend (6% of the height) */

  private int imageX(float[] lat_lon)
  {
    int legend_height = (int)(IMAGE_HEIGHT * 0.06);
    return new Projection(window.window_settings.getProjectionData(), IMAGE_WIDTH, IMAGE_HEIGHT - legend_height)
      .getXY(lat_lon[0], lat_lon[1]).x;
  }

  private int imageY(float[] lat_lon)
  {
    int legend_height = (int)(IMAGE_HEIGHT * 0.06);
    return legend_height + new Projection(window.window_settings.getProjectionData(), IMAGE_WIDTH, IMAGE_HEIGHT - legend_height)
      .getXY(lat_lon[0], lat_lon[1]).y;
  }

  /* The pixel of a latitude and longitude on the map on screen */

  private Point mapPoint(float[] lat_lon) throws Exception
  {
    int map_height = (Integer) TestWindows.field(map, "map_height");
    int map_y = (Integer) TestWindows.field(map, "map_y");
    Point point = new Projection(window.window_settings.getProjectionData(), map.getWidth(), map_height)
      .getXY(lat_lon[0], lat_lon[1]);
    point.y += map_y;
    return point;
  }

  /* A mouse drag on the map from one point to another; the map hears the end point twice, as from
     a mouse that stops there, and the release only if asked */

  private void drag(final Point from, final Point to, final boolean release) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      long when = System.currentTimeMillis();
      map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK,
                                       from.x, from.y, 1, false, MouseEvent.BUTTON1));
      for (int i = 0; i < 2; i++)
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_DRAGGED, when, InputEvent.BUTTON1_DOWN_MASK,
                                         to.x, to.y, 0, false, MouseEvent.NOBUTTON));
      if (release)
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, when, 0,
                                         to.x, to.y, 1, false, MouseEvent.BUTTON1));
    });
  }

  private static int differentPixels(BufferedImage a, BufferedImage b)
  {
    int count = 0;
    for (int x = 0; x < a.getWidth(); x++)
      for (int y = 0; y < a.getHeight(); y++)
        if (a.getRGB(x, y) != b.getRGB(x, y))
          count++;
    return count;
  }
}
