import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.rules.TemporaryFolder;

/**
 *  Test helper: a PdispWindow as ProfileDisplay makes it, its menu items by their text, a data file
 *  opened through File > Open File..., its tabs and filters as a user sets them, the check boxes and
 *  labels under a component, private fields read for assertions, and a temporary folder as the
 *  working directory.
 */

public class TestWindows
{
  /**
   *  A rule: a temporary folder that is user.dir while a test runs, with pdisp_dir/files made in it
   *  as ProfileDisplay makes it at start; user.dir is restored afterwards.
   */

  public static class TemporaryWorkingDirectory extends TemporaryFolder
  {
    private String saved_user_dir;

    protected void before() throws Throwable
    {
      super.before();
      saved_user_dir = System.getProperty("user.dir");
      System.setProperty("user.dir", getRoot().getPath());
      new File(getRoot(), "pdisp_dir" + File.separator + "files").mkdirs();
    }

    protected void after()
    {
      System.setProperty("user.dir", saved_user_dir);
      super.after();
    }
  }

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
   *  A new window with TestFiles' binary test file, written into the folder under this name, open.
   */

  public static PdispWindow windowWithTestFile(File folder, String name) throws Exception
  {
    return windowWithFile(TestFiles.writeBinaryFile(folder, name, false));
  }

  /**
   *  Selects the window's tab with this index, as a click on it does, and returns the tab's component.
   */

  public static Component showTab(PdispWindow w, int index) throws Exception
  {
    final Component[] tab = new Component[1];
    SwingUtilities.invokeAndWait(() -> {
      JTabbedPane tabs = GuiDriver.find(w.getContentPane(), JTabbedPane.class);
      tabs.setSelectedIndex(index);
      tab[0] = tabs.getComponentAt(index);
    });
    return tab[0];
  }

  /**
   *  Requires the GOES to be collocated in time, as a user sets the filters: the time and distance
   *  windows apply to the platforms that must be collocated, and are enabled once one must, so on the
   *  GOES tab "Not Collocated" is unticked. Then the time window drops what lies outside it once its
   *  "Outside" is unticked (the first "Outside" box; the second is the distance one).
   */

  public static void requireGoesInTimeWindow(PdispWindow w) throws Exception
  {
    GuiDriver.click(() -> {
      GoesPlatformPanel goes = GuiDriver.find(w.getContentPane(), GoesPlatformPanel.class);
      for (JCheckBox box : GuiDriver.findAll(goes, JCheckBox.class))
      {
        if (box.getText().equals("Not Collocated")) box.doClick();
      }
      SubselectionPanel filtering = GuiDriver.find(w.getContentPane(), SubselectionPanel.class);
      checkBox(filtering, "Outside").doClick();
    });
  }

  /**
   *  The first check box with this text under the container, in layout order, or null.
   */

  public static JCheckBox checkBox(Container c, String text)
  {
    for (JCheckBox box : GuiDriver.findAll(c, JCheckBox.class))
    {
      if (text.equals(box.getText())) return box;
    }
    return null;
  }

  /**
   *  The texts of all labels under the container, a line each.
   */

  public static String labelTexts(Container c)
  {
    StringBuilder texts = new StringBuilder();
    for (JLabel label : GuiDriver.findAll(c, JLabel.class))
    {
      texts.append(label.getText()).append('\n');
    }
    return texts.toString();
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

  /**
   *  Disposes of the window on the event thread.
   */

  public static void dispose(PdispWindow w) throws Exception
  {
    SwingUtilities.invokeAndWait(w::dispose);
  }
}
