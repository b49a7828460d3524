import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Through ProfileDisplay as a user runs it: File > Save state of program... and Restore
 * state of program..., File > Quit, which saves the state, and Help > About...
 */

public class ProgramStateAppTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TestApp.ProgramFolder();

  /**
   * The saved state holds the windows, with their data file and settings, and the program-wide
   * settings (here the moisture cap, -40 deg C); a second save keeps the first as .bkp. Restoring
   * it replaces the windows then shown (one more, and no cap) by the saved ones.
   */

  @Test
  public void savedStateIsRestored() throws Exception
  {
    TestApp.closeAllButOne(temp_folder.getRoot());
    PdispWindow window = TestApp.windows().get(0);
    File data = TestFiles.writeBinaryFile(temp_folder.getRoot(), "state.pmp", false);
    TestWindows.openFile(window, data);
    TestWindows.requireGoesInTimeWindow(window);
    assertEquals(3, window.window_settings.getNumberOfAvailableRecords());
    GuiDriver.handleNext(d -> {
      if (!(d instanceof PdispPrefsDialog)) return false;
      button(d, "Cap at first -40").doClick();
      button(d, "OK").doClick();
      return true;
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Preferences...").doClick());
    GuiDriver.waitFor("the cap", 10000, () -> new EdgeGlobals().getMoistureProfileCapOption() == 1);

    File state = new File(temp_folder.getRoot(), "program.state");
    saveState(window, state);
    saveState(window, state);
    assertTrue(new File(state.getPath() + ".bkp").length() > 0);

    // Change what the state holds: another window, and no cap.
    GuiDriver.click(() -> TestWindows.menuItem(window, "New Window").doClick());
    GuiDriver.waitFor("the new window", 10000, () -> TestApp.windows().size() == 2);
    new EdgeGlobals().setMoistureProfileCapOption(0);
    Vector<PdispWindow> before = new Vector<PdispWindow>(TestApp.windows());

    GuiDriver.chooseFile(state);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Restore state of program...").doClick());
    GuiDriver.waitFor("the restored windows", 30000,
      () -> TestApp.windows().size() == 1 && !before.contains(TestApp.windows().get(0)));
    PdispWindow restored = TestApp.windows().get(0);
    SwingUtilities.invokeAndWait(() -> {
      for (PdispWindow w : before) assertFalse(w.isShowing());
      assertTrue(restored.isShowing());
      assertTrue(restored.getTitle(), restored.getTitle().endsWith(data.getPath()));
      assertEquals(3, restored.window_settings.getNumberOfAvailableRecords());
    });
    assertEquals(1, new EdgeGlobals().getMoistureProfileCapOption());
    new EdgeGlobals().setMoistureProfileCapOption(0);
  }

  /**
   * Quit saves the state at once into pdisp_saved_state.dat in the working directory, with the
   * windows and the program version, then exits with status 0.
   */

  @Test
  public void quitSavesStateAndExits() throws Exception
  {
    PdispWindow window = TestApp.windows().get(0);
    int count = TestApp.windows().size();
    File state = new File(System.getProperty("user.dir"), "pdisp_saved_state.dat");
    state.delete();

    assertEquals(0, TestApp.exitThrough(window, "Quit"));
    HashMap map = TestApp.readState(state);
    assertEquals(count, ((Vector) map.get("window_vector")).size());
    assertTrue(map.get("pdisp_globals") instanceof PdispGlobals);
    assertTrue(map.get("edge_globals") instanceof EdgeGlobals);
    assertEquals("7.0 Beta 2025.01.22", map.get("last_program_version"));
  }

  /**
   * Help > About... shows the About box with the program's name, version, date and credits; OK
   * hides it.
   */

  @Test
  public void aboutBoxShowsVersion() throws Exception
  {
    PdispWindow window = TestApp.windows().get(0);
    GuiDriver.click(() -> TestWindows.menuItem(window, "About...").doClick());
    final AboutBox[] about = new AboutBox[1];
    GuiDriver.waitFor("the About box", 10000, () -> {
      for (Frame f : Frame.getFrames())
      {
        if (f instanceof AboutBox && f.isShowing()) about[0] = (AboutBox) f;
      }
      return about[0] != null;
    });
    SwingUtilities.invokeAndWait(() -> {
      assertEquals("About ProfileDisplay", about[0].getTitle());
      String text = GuiDriver.find(about[0].getContentPane(), JTextArea.class).getText();
      assertTrue(text, text.startsWith("ProfileDisplay\n\nVersion 7.0 Beta 2025.01.22\n22 January 2025\n"));
      assertTrue(text.contains("Developed by Jordan Blake (Example Corp)\nfor Example Agency\n"));
      GuiDriver.find(about[0].getContentPane(), JButton.class).doClick();
      assertFalse(about[0].isShowing());
    });
  }

  /*
   * File > Save state of program... into the file. The state is written by a thread of its own,
   * holding the PdispStateSaver class lock; the test waits for the file to change, then for the
   * lock.
   */

  private static void saveState(PdispWindow window, File state) throws Exception
  {
    state.setLastModified(0);
    GuiDriver.chooseFile(state);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save state of program...").doClick());
    GuiDriver.waitFor("the saved state", 30000, () -> state.lastModified() > 0);
    synchronized (PdispStateSaver.class)
    {
      assertTrue(state.length() > 0);
    }
  }

  private static javax.swing.AbstractButton button(javax.swing.JDialog d, String text)
  {
    for (javax.swing.AbstractButton b : GuiDriver.findAll(d.getContentPane(), javax.swing.AbstractButton.class))
    {
      if (b.getText() != null && b.getText().startsWith(text)) return b;
    }
    throw new AssertionError("no button " + text);
  }
}
