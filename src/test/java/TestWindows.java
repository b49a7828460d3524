import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 *  Test helper: a PdispWindow as ProfileDisplay makes it, its menu items by their text, a data file
 *  opened through File > Open File..., and private fields read for assertions.
 */

public class TestWindows
{
  /**
   *  A new visible window whose events go nowhere, with pdisp_dir/files and pdisp_dir/windows made in the
   *  working directory as ProfileDisplay makes them at start.
   */

  public static PdispWindow newWindow() throws Exception
  {
    GuiDriver.start();
    new File(System.getProperty("user.dir"), "pdisp_dir/files").mkdirs();
    new File(System.getProperty("user.dir"), "pdisp_dir/windows").mkdirs();
    final PdispWindow[] w = new PdispWindow[1];
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new PdispWindow(evt -> { });
      w[0].addVersionInformation("test", "test");
      w[0].setBounds(0, 0, 1200, 900);
      w[0].setVisible(true);
    });
    return w[0];
  }

  /**
   *  Opens the data file through File > Open File... and waits until the window shows it.
   */

  public static void openFile(PdispWindow w, File data) throws Exception
  {
    GuiDriver.chooseFile(data);
    GuiDriver.click(() -> menuItem(w, "Open File...").doClick());
    GuiDriver.waitFor("the file to open", 60000,
      () -> w.getTitle().contains(data.getName()) && !w.getCursor().equals(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR)));
  }

  /**
   *  A new window with the data file open.
   */

  public static PdispWindow windowWithFile(File data) throws Exception
  {
    PdispWindow w = newWindow();
    openFile(w, data);
    return w;
  }

  /**
   *  The menu item of the window's menu bar with this text.
   */

  public static JMenuItem menuItem(PdispWindow w, String text)
  {
    JMenuBar bar = w.getJMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++)
    {
      JMenu menu = bar.getMenu(m);
      for (Component c : menu.getMenuComponents())
      {
        if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
      }
    }
    throw new AssertionError("no menu item " + text);
  }

  /**
   *  A private field's value, for assertions where no public reader exists.
   */

  public static Object field(Object o, String name) throws Exception
  {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      }
      catch (NoSuchFieldException e)
      {
      }
    }
    throw new AssertionError("no field " + name);
  }

  public static void dispose(PdispWindow w) throws Exception
  {
    SwingUtilities.invokeAndWait(w::dispose);
  }
}
