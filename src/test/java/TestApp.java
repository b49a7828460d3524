import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.rules.TemporaryFolder;

/**
 *  Test helper for the *AppTest classes, which run against the packaged jar: the one ProfileDisplay
 *  of the test JVM (its pdisp.lock admits one per JVM, so every AppTest shares it), made as
 *  ProfileDisplay.main makes it but without sending the output to output_messages.txt; its
 *  windows; and System.exit turned into an exception while a test runs a job that ends the
 *  program (Quit, closing the last window).
 */

public class TestApp
{
  private static ProfileDisplay app;
  private static final List<Integer> exits = new ArrayList<Integer>();

  /**
   *  A class rule for an AppTest: the program started before the class's tests, and a temporary
   *  folder for their files.
   */

  public static class ProgramFolder extends TemporaryFolder
  {
    protected void before() throws Throwable
    {
      super.before();
      start();
    }
  }

  /**
   *  The program, started on the first call, in a working directory whose saved state an earlier
   *  run may have left: it starts as in a new folder, with no state to restore.
   */

  public static synchronized ProfileDisplay start()
  {
    GuiDriver.start();
    if (app == null)
    {
      new File("pdisp_saved_state.dat").delete();
      new File("pdisp_saved_state.dat.bkp").delete();
      app = new ProfileDisplay();
    }
    return app;
  }

  /**
   *  The program's windows (its window_vector, which a restored state replaces).
   */

  @SuppressWarnings("unchecked")
  public static Vector<PdispWindow> windows()
  {
    try
    {
      return (Vector<PdispWindow>) TestWindows.field(app, "window_vector");
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  /**
   *  Closes windows through File > Close Window until one is left; an unsaved window is saved into
   *  the folder first, as its "Save Window?" prompt asks.
   */

  public static void closeAllButOne(File folder) throws Exception
  {
    while (windows().size() > 1)
    {
      final PdispWindow w = windows().lastElement();
      final int count = windows().size();
      if (w.getWindowFileName() == null) GuiDriver.chooseFile(File.createTempFile("window", ".win", folder));
      GuiDriver.click(() -> TestWindows.menuItem(w, "Close Window").doClick());
      GuiDriver.waitFor("the window to close", 10000, () -> windows().size() < count);
    }
  }

  /**
   *  From now on System.exit throws a SecurityException and records its status, until allowExit.
   */

  public static void blockExit()
  {
    exits.clear();
    System.setSecurityManager(new SecurityManager()
      {
        public void checkPermission(Permission permission)
        {
        }

        public void checkPermission(Permission permission, Object context)
        {
        }

        public void checkExit(int status)
        {
          synchronized (exits)
          {
            exits.add(status);
          }
          throw new SecurityException("System.exit(" + status + ") blocked by the test");
        }
      });
  }

  /**
   *  The statuses System.exit was called with since blockExit.
   */

  public static List<Integer> exits()
  {
    synchronized (exits)
    {
      return new ArrayList<Integer>(exits);
    }
  }

  /**
   *  System.exit works again.
   */

  public static void allowExit()
  {
    System.setSecurityManager(null);
  }

  /**
   *  Clicks the window's menu item with System.exit blocked, waits for the program to exit and
   *  returns the status it exited with.
   */

  public static int exitThrough(PdispWindow w, String item) throws Exception
  {
    blockExit();
    try
    {
      GuiDriver.click(() -> TestWindows.menuItem(w, item).doClick());
      GuiDriver.waitFor("the exit", 10000, () -> !exits().isEmpty());
    }
    finally
    {
      allowExit();
    }
    return exits().get(0);
  }

  /**
   *  The program state saved in the file (PdispStateSaver's map).
   */

  public static HashMap readState(File state) throws Exception
  {
    try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(state)))
    {
      return (HashMap) input.readObject();
    }
  }
}
