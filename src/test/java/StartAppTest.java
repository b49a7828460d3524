import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starting ProfileDisplay as a user does, from the packaged jar with lib/
 * beside it (mvn runs the *AppTest classes in the package phase). Each start runs in its own
 * folder, set as user.dir, where the program writes its lock, pdisp_dir and saved state.
 */

public class StartAppTest
{
  @Rule
  public TemporaryFolder temp_folder = new TemporaryFolder();

  private String saved_user_dir = System.getProperty("user.dir");
  private List<ProfileDisplay> started = new ArrayList<ProfileDisplay>();

  /**
   * Stops the started programs' autosave and closes their windows.
   */

  @After
  public void stopPrograms() throws Exception
  {
    System.setProperty("user.dir", saved_user_dir);
    for (ProfileDisplay program : started)
    {
      ((Timer)TestWindows.field(program, "autosave_timer")).stop();
      for (Object w : (Vector)TestWindows.field(program, "window_vector")) TestWindows.dispose((PdispWindow)w);
    }
  }

  /**
   * The first start in an empty folder takes pdisp.lock, makes pdisp_dir/files and
   * pdisp_dir/windows, passes the library check (no "restart" dialog) and shows one default
   * window; its autosave runs every 60 s and writes pdisp_saved_state.dat. A second start in the
   * same folder, in another process, says the program is already running and exits. A start in a
   * folder whose pdisp_saved_state.dat is damaged restores the window from the .bkp, with the
   * bounds and tab it was left with.
   */

  @Test
  public void startMakesItsFilesRestoresTheStateAndRefusesASecondStart() throws Exception
  {
    GuiDriver.start();
    GuiDriver.clearMessages();
    File first = temp_folder.newFolder("first");
    ProfileDisplay program = start(first);

    assertTrue(new File(first, "pdisp.lock").isFile());
    assertTrue(new File(first, "pdisp_dir/files").isDirectory());
    assertTrue(new File(first, "pdisp_dir/windows").isDirectory());
    assertTrue(GuiDriver.messages().toString(), GuiDriver.messages().isEmpty());
    Vector windows = (Vector)TestWindows.field(program, "window_vector");
    assertEquals(1, windows.size());
    PdispWindow window = (PdispWindow)windows.get(0);
    assertTrue(window.isShowing());

    // the window is moved and set to the Profile tab, then the autosave timer fires
    SwingUtilities.invokeAndWait(() -> {
      window.setBounds(20, 10, 600, 450);
      GuiDriver.find(window.getContentPane(), JTabbedPane.class).setSelectedIndex(1);
    });
    Timer autosave = (Timer)TestWindows.field(program, "autosave_timer");
    assertTrue(autosave.isRunning());
    assertEquals(60000, autosave.getDelay());
    SwingUtilities.invokeAndWait(() -> autosave.getActionListeners()[0].actionPerformed(new ActionEvent(autosave, 0, null)));
    File state = new File(first, "pdisp_saved_state.dat");
    GuiDriver.waitFor("the saved state", 10000, state::exists);
    synchronized (PdispStateSaver.class)
    {
      // the saver writes the file while it holds this lock
    }

    // a second start while the first runs
    Process second_start = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-cp", System.getProperty("java.class.path"), "StartAppTest")
      .directory(first).redirectErrorStream(true).start();
    assertTrue("the second start exits", second_start.waitFor(60, TimeUnit.SECONDS));
    String said = new String(second_start.getInputStream().readAllBytes());
    assertEquals(0, second_start.exitValue());
    assertTrue(said, said.contains("ProfileDisplay Already Running: ProfileDisplay is already running."));
    assertTrue(window.isShowing());

    // a start where the saved state is damaged and its backup is the state saved above
    File second = temp_folder.newFolder("second");
    Files.write(new File(second, "pdisp_saved_state.dat").toPath(), "not a saved state".getBytes());
    Files.copy(state.toPath(), new File(second, "pdisp_saved_state.dat.bkp").toPath());
    ProfileDisplay restarted = start(second);
    Vector restored = (Vector)TestWindows.field(restarted, "window_vector");
    assertEquals(1, restored.size());
    PdispWindow restored_window = (PdispWindow)restored.get(0);
    assertTrue(restored_window.isShowing());
    assertEquals(new Rectangle(20, 10, 600, 450), restored_window.getBounds());
    assertEquals(1, GuiDriver.find(restored_window.getContentPane(), JTabbedPane.class).getSelectedIndex());
    assertEquals(TestWindows.field(window, "window_name"), TestWindows.field(restored_window, "window_name"));
  }

  /*
   * Starts the program in the folder as main does, less the redirection of its output.
   */

  private ProfileDisplay start(File folder)
  {
    System.setProperty("user.dir", folder.getPath());
    ProfileDisplay program = new ProfileDisplay();
    started.add(program);
    return program;
  }

  /**
   * The second start: runs ProfileDisplay.main in this process, answering its dialogs, and
   * prints the dialogs' messages to the standard output when the program exits.
   */

  public static void main(String[] args)
  {
    PrintStream output = System.out;
    GuiDriver.start();
    Runtime.getRuntime().addShutdownHook(new Thread(() -> output.println(GuiDriver.messages())));
    ProfileDisplay.main(args);
  }
}
