import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  Profile.cleanProfile drops the levels below the surface and, given a cap, those above it,
 *  together with missing pressures and repeated levels. On the Profile tab, the rows of profile
 *  check boxes stay on screen when a new baseline profile is applied.
 */

public class ProfileTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Profile makeProfile()
  {
    Profile profile = new Profile(0, "test", 0, Color.black, 1, 0);
    float[] pressures = {1050.0f, 1000.0f, 850.0f, 850.0f, -32768.0f, 500.0f, 300.0f, 200.0f};
    for (int i = 0; i < pressures.length; i++)
    {
      profile.addItem(pressures[i], i, -0.5f, 0.5f);
    }
    return profile;
  }

  @Test
  public void cleanProfileCutsAtTheSurfaceAndTheCap()
  {
    Profile profile = makeProfile();
    profile.cleanProfile(1013.0f);
    assertArrayEquals(new float[] {1000.0f, 850.0f, 500.0f, 300.0f, 200.0f},
                      profile.getPressures(), 0.0f);
    assertArrayEquals(new float[] {1.0f, 2.0f, 5.0f, 6.0f, 7.0f}, profile.getValues(), 0.0f);
    assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f, 0.5f, 0.5f}, profile.getUncertainties(), 0.0f);
    assertEquals(1013.0f, profile.getSurfacePressure(), 0.0f);

    profile = makeProfile();
    profile.cleanProfile(300.0f, 1013.0f);
    assertArrayEquals(new float[] {1000.0f, 850.0f, 500.0f, 300.0f}, profile.getPressures(), 0.0f);

    // -32768 for both means no cap and no surface
    profile = makeProfile();
    profile.cleanProfile(-32768.0f, -32768.0f);
    assertArrayEquals(new float[] {1050.0f, 1000.0f, 850.0f, 500.0f, 300.0f, 200.0f},
                      profile.getPressures(), 0.0f);
  }

  /**
   *  Applying another baseline profile, as the baseline list does, lays out the rebuilt rows of
   *  profile check boxes again, so every row still has its width on screen.
   */

  @Test
  public void checkBoxRowsAreLaidOutAfterBaselineChange() throws Exception
  {
    PdispWindow w = TestWindows.windowWithTestFile(folder.getRoot(), "baseline.pmp");
    TestWindows.showTab(w, 1);
    PdispGraphPanel graph_panel = (PdispGraphPanel) TestWindows.field(w, "graph_panel");
    JCheckBox[][] checkbox = (JCheckBox[][]) TestWindows.field(TestWindows.field(graph_panel, "control_panel"), "checkbox");
    SwingUtilities.invokeAndWait(() -> {
      w.window_settings.setBaselineProfile(checkbox.length - 1);
      graph_panel.adjustForNewBaseline();
    });
    GuiDriver.waitFor("the check box rows to be laid out", 10000, () -> {
      for (JCheckBox[] row : checkbox)
      {
        if (row[0].getParent().getWidth() == 0) return false;
      }
      return true;
    });
    TestWindows.dispose(w);
  }
}
