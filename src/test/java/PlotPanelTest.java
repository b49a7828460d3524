import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
