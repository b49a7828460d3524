import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests PlotPanel's pressure-to-y rule, which the pressure axis, the profiles and the graph
 * plotters share: on the linear and the logarithmic scale a higher pressure lies lower on the
 * panel, and the lowest and highest pressures of the graph (0.1 and 1000 mb, the range PdispGraph
 * gives its axes) lie at the top and bottom edges, to within 2% of the height. The window is
 * built with user.dir pointing at a temporary folder holding pdisp_dir, as ProfileDisplay makes
 * it at start-up.
 */

public class PlotPanelTest
{
  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  /**
   * The plot type is read from the window settings, as the plot-type list sets it.
   */

  @Test
  public void pressureToYIsMonotonicAndSpansThePanelOnLinearAndLogScales()
  {
    PdispWindow window = new PdispWindow();
    PlotPanel plot_panel = new PlotPanel(window, null);
    int width = 400;
    int height = 500;
    float[] pressures = {0.1f, 10f, 100f, 200f, 300f, 500f, 700f, 850f, 1000f};
    int[] plot_types = {2, 3};
    String[] names = {"linear", "log"};

    for(int t = 0; t < plot_types.length; t++)
    {
      window.window_settings.setProfilePlotType(plot_types[t]);

      int previous_y = -1;
      for(int i = 0; i < pressures.length; i++)
      {
        int y = plot_panel.getYPoint(pressures[i], 0f, width, height);
        assertTrue(names[t] + ": y of " + pressures[i] + " mb is below the last", y > previous_y);
        previous_y = y;
      }

      assertEquals(names[t] + ": 0.1 mb at the top", 0, plot_panel.getYPoint(0.1f, 0f, width, height), height * 0.02);
      assertEquals(names[t] + ": 1000 mb at the bottom", height, plot_panel.getYPoint(1000f, 0f, width, height), height * 0.02);
    }

    window.dispose();
  }
  /**
   * A cloud top or a surface whose temperature is missing (-32768) is still marked: on the linear
   * scale (temperatures in K) and on the Skew-T (in C), the marker's colour shows in the plot.
   */

  @Test
  public void markersWithoutTemperatureLieOnTheGraph()
  {
    int[] plot_types = {2, 7};
    float[][] temperature_ranges = {{200f, 300f}, {-40f, 40f}};
    for(int t = 0; t < plot_types.length; t++)
    {
      GraphObjectPlotter[] plotters = {new ProfileCloudPlotter("cloud", 500f, -32768f, 50f, false),
                                       new ProfileSurfacePlotter("surface", 900f, -32768f, 0)};
      Color[] colors = {new Color(140, 140, 140), Color.blue};
      for(int i = 0; i < plotters.length; i++)
      {
        BufferedImage image = new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        plotters[i].setGraphType(plot_types[t]);
        plotters[i].setTemperatureRange(temperature_ranges[t][0], temperature_ranges[t][1]);
        plotters[i].setPressureRange(100f, 1000f);
        plotters[i].plotData(g, 0, 0, 400, 500);
        g.dispose();

        boolean marked = false;
        for(int x = 0; x < 400 && !marked; x++)
          for(int y = 0; y < 500 && !marked; y++)
            marked = image.getRGB(x, y) == colors[i].getRGB();
        assertTrue("plot type " + plot_types[t] + ": marker " + i + " is on the graph", marked);
      }
    }
  }

  /**
   * The pressure axis draws its labels at the font size set on it, as the print preview and the
   * saved images set it, not at a size fitted to the axis width.
   */

  @Test
  public void pressureAxisDrawsAtTheFontSizeSetOnIt()
  {
    PdispWindow window = new PdispWindow();
    PlotPanel plot_panel = new PlotPanel(window, null);
    PressureAxis axis = new PressureAxis(0.1f, 1000f);
    axis.setFontSize(8);
    BufferedImage image = new BufferedImage(60, 500, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    axis.makeImage(g, 0, 0, 60, 500, 0, 500, plot_panel);
    assertEquals(8, g.getFont().getSize());
    g.dispose();
    window.dispose();
  }
}
