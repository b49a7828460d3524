import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Through ProfileDisplay as a user runs it: File > New Window, Save Window As..., Save
 * Window, Open Window... and Close Window, whose last use quits the program.
 */

public class WindowsAppTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TestApp.ProgramFolder();

  /**
   * New Window adds a shown window with its own pdisp_dir/windows folder. Close Window on it, as it
   * was never saved, asks "Save Window?"; Yes and a file name save it there, and the window goes.
   */

  @Test
  public void newWindowThenCloseWindowSavesIt() throws Exception
  {
    int count = TestApp.windows().size();
    PdispWindow added = newWindow();
    String directory = (String) TestWindows.field(added, "window_directory_name");
    assertTrue(new File(System.getProperty("user.dir"), "pdisp_dir/windows/" + directory).isDirectory());

    GuiDriver.clearMessages();
    File saved = new File(temp_folder.getRoot(), "closed.win");
    GuiDriver.chooseFile(saved);
    GuiDriver.click(() -> TestWindows.menuItem(added, "Close Window").doClick());
    GuiDriver.waitFor("the window to close", 10000, () -> TestApp.windows().size() == count);
    assertFalse(added.isShowing());
    assertTrue(GuiDriver.messages().get(0), GuiDriver.messages().get(0).startsWith("Save Window?: This window has not been saved."));
    try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(saved)))
    {
      assertTrue(input.readObject() instanceof PdispWindow);
    }
  }

  /**
   * Save Window As... writes the window with its data file and settings (here the Profile tab and
   * a time window that leaves 3 of 4 collocations). After Close Window, Open Window... with that
   * file makes a new window showing the same file, tab and count; Save Window writes it again to
   * the same file.
   */

  @Test
  public void savedWindowIsOpenedAgain() throws Exception
  {
    int count = TestApp.windows().size();
    PdispWindow window = newWindow();
    File data = TestFiles.writeBinaryFile(temp_folder.getRoot(), "window.pmp", false);
    TestWindows.openFile(window, data);
    TestWindows.requireGoesInTimeWindow(window);
    TestWindows.showTab(window, 1);
    assertEquals(3, window.window_settings.getNumberOfAvailableRecords());

    File saved = new File(temp_folder.getRoot(), "saved.win");
    GuiDriver.chooseFile(saved);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Window As...").doClick());
    GuiDriver.waitFor("the window file", 10000, () -> saved.length() > 0);

    // Close Window saves a window that has a file without asking.
    GuiDriver.clearMessages();
    GuiDriver.click(() -> TestWindows.menuItem(window, "Close Window").doClick());
    GuiDriver.waitFor("the window to close", 10000, () -> TestApp.windows().size() == count);
    assertTrue(GuiDriver.messages().isEmpty());

    GuiDriver.chooseFile(saved);
    GuiDriver.click(() -> TestWindows.menuItem(TestApp.windows().get(0), "Open Window...").doClick());
    GuiDriver.waitFor("the window to open", 30000, () -> TestApp.windows().size() == count + 1);
    PdispWindow opened = TestApp.windows().lastElement();
    assertNotSame(window, opened);
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(opened.isShowing());
      assertTrue(opened.getTitle(), opened.getTitle().endsWith(data.getPath()));
      assertTrue(opened.getWindowFileName().endsWith("saved.win"));
      assertEquals(1, GuiDriver.find(opened.getContentPane(), JTabbedPane.class).getSelectedIndex());
      assertEquals(3, opened.window_settings.getNumberOfAvailableRecords());
    });

    saved.setLastModified(0);
    GuiDriver.click(() -> TestWindows.menuItem(opened, "Save Window").doClick());
    GuiDriver.waitFor("the window to be saved again", 10000, () -> saved.lastModified() > 0);

    TestApp.closeAllButOne(temp_folder.getRoot());
  }

  /**
   * Close Window on the last window quits: the state goes into pdisp_saved_state.dat in the
   * working directory, then the program exits with status 0.
   */

  @Test
  public void closingLastWindowQuits() throws Exception
  {
    TestApp.closeAllButOne(temp_folder.getRoot());
    PdispWindow last = TestApp.windows().get(0);
    File state = new File(System.getProperty("user.dir"), "pdisp_saved_state.dat");
    state.delete();

    assertEquals(0, TestApp.exitThrough(last, "Close Window"));
    HashMap map = TestApp.readState(state);
    assertEquals(1, ((Vector) map.get("window_vector")).size());
  }

  /* File > New Window on the first window; returns the new window. */

  private static PdispWindow newWindow() throws Exception
  {
    int count = TestApp.windows().size();
    GuiDriver.click(() -> TestWindows.menuItem(TestApp.windows().get(0), "New Window").doClick());
    GuiDriver.waitFor("the new window", 10000, () -> TestApp.windows().size() == count + 1);
    PdispWindow added = TestApp.windows().lastElement();
    assertTrue(added.isShowing());
    return added;
  }
}
