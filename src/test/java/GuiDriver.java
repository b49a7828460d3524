import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 *  Test helper: answers the program's modal dialogs the way a user would, so that a test can drive the
 *  menus. A JFileChooser gets the next file queued with chooseFile (or is cancelled); a JOptionPane is
 *  recorded and answered with its first option (OK or Yes); any other dialog goes to the next handler
 *  queued with handleNext that takes it (returns true), which is then dropped.
 */

public class GuiDriver
{
  private static final ConcurrentLinkedQueue<File> files = new ConcurrentLinkedQueue<File>();
  private static final ConcurrentLinkedQueue<Predicate<JDialog>> handlers = new ConcurrentLinkedQueue<Predicate<JDialog>>();
  private static final ConcurrentLinkedQueue<Consumer<JFileChooser>> chooser_actions = new ConcurrentLinkedQueue<Consumer<JFileChooser>>();
  private static final Map<File, String> filters = new ConcurrentHashMap<File, String>();
  private static final List<String> messages = new ArrayList<String>();
  private static Thread poller;

  /**
   *  Starts answering dialogs, once per test JVM.
   */

  public static synchronized void start()
  {
    if (poller != null) return;
    poller = new Thread(() -> {
      while (true)
      {
        try
        {
          Thread.sleep(100);
          SwingUtilities.invokeAndWait(GuiDriver::answerDialogs);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    poller.setDaemon(true);
    poller.start();
  }

  /**
   *  The next file chooser approves this file.
   */

  public static void chooseFile(File f)
  {
    files.add(f);
  }

  /**
   *  The next file chooser approves this file under the choosable file filter whose description
   *  starts with the given text, for save choosers whose filter decides the format.
   */

  public static void chooseFile(File f, String filter)
  {
    filters.put(f, filter);
    files.add(f);
  }

  /**
   *  The next file chooser is first handed to this action (on the event thread), as a user's clicks
   *  in it, and answered as usual at the next poll, once it has taken in being shown.
   */

  public static void beforeChoosing(Consumer<JFileChooser> action)
  {
    chooser_actions.add(action);
  }

  /**
   *  A dialog that is neither a file chooser nor an option pane goes to this handler; once it returns
   *  true it is dropped.
   */

  public static void handleNext(Predicate<JDialog> handler)
  {
    handlers.add(handler);
  }

  /**
   *  The messages of the option panes answered so far, "title: message".
   */

  public static List<String> messages()
  {
    synchronized (messages)
    {
      return new ArrayList<String>(messages);
    }
  }

  public static void clearMessages()
  {
    synchronized (messages)
    {
      messages.clear();
    }
  }

  /**
   *  Waits until the condition holds, failing after the timeout.
   */

  public static void waitFor(String what, long timeout_ms, BooleanSupplier condition) throws Exception
  {
    long end = System.currentTimeMillis() + timeout_ms;
    while (true)
    {
      final boolean[] ok = new boolean[1];
      SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
      if (ok[0]) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; dialogs: " + messages());
      Thread.sleep(100);
    }
  }

  /**
   *  Runs the action on the event thread without waiting for it, as a click does.
   */

  public static void click(Runnable action) throws Exception
  {
    SwingUtilities.invokeLater(action);
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   *  The first component of the given class under the container, or null.
   */

  public static <T> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child)) return type.cast(child);
      if (child instanceof Container)
      {
        T t = find((Container) child, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /**
   *  Every component of the given class under the container, in the order they were added.
   */

  public static <T> List<T> findAll(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(findAll((Container) child, type));
    }
    return found;
  }

  private static void answerDialogs()
  {
    for (Window w : Window.getWindows())
    {
      if (!(w instanceof JDialog) || !w.isShowing()) continue;
      JDialog d = (JDialog) w;
      JFileChooser chooser = find(d.getContentPane(), JFileChooser.class);
      JOptionPane pane = find(d.getContentPane(), JOptionPane.class);
      if (chooser != null)
      {
        Consumer<JFileChooser> action = chooser_actions.poll();
        if (action != null)
        {
          action.accept(chooser);
          continue;
        }
        File f = files.poll();
        if (f == null)
        {
          chooser.cancelSelection();
        }
        else
        {
          chooser.setCurrentDirectory(f.getParentFile());
          String filter = filters.remove(f);
          for (FileFilter ff : chooser.getChoosableFileFilters())
          {
            if (filter != null && ff.getDescription().startsWith(filter)) chooser.setFileFilter(ff);
          }
          chooser.setSelectedFile(f);
          chooser.approveSelection();
        }
      }
      else if (pane != null)
      {
        synchronized (messages)
        {
          messages.add(d.getTitle() + ": " + pane.getMessage());
        }
        Object[] options = pane.getOptions();
        pane.setValue(options != null && options.length > 0 ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION));
        d.dispose();
      }
      else
      {
        for (Predicate<JDialog> h : handlers)
        {
          if (h.test(d))
          {
            handlers.remove(h);
            break;
          }
        }
      }
    }
  }
}
