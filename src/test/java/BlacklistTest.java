import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  The blacklist: Tools > Add Collocation To Blacklist on the Profile tab hides the shown
 *  collocation from the filtering and the browsing, also after Show All, and Tools > Manage blacklist...
 *  lists it and can return it.
 */

public class BlacklistTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   *  Record 1 of the binary test file is blacklisted, listed by the manage dialog, and removed there again.
   */

  @Test
  public void blacklistedCollocationIsHiddenListedAndReturned() throws Exception
  {
    PdispWindow w = TestWindows.windowWithTestFile(folder.getRoot(), "blacklist.bin");
    JTabbedPane tabs = (JTabbedPane) TestWindows.field(w, "tabbed_pane");
    Object graph_panel = TestWindows.field(w, "graph_panel");
    JTextField record_field = (JTextField) TestWindows.field(graph_panel, "record_field");
    JLabel filtering_count = (JLabel) TestWindows.field(TestWindows.field(w, "subselection_panel"), "num_available_label");

    SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
    GuiDriver.waitFor("record 1 on the Profile tab", 10000,
      () -> record_field.getText().equals("1") && filtering_count.getText().equals("4 (4) available out of 4"));

    // Blacklisting record 1 drops it from the count and moves the Profile tab on to record 2
    GuiDriver.click(() -> TestWindows.menuItem(w, "Add Collocation To Blacklist").doClick());
    GuiDriver.waitFor("record 1 filtered out", 10000,
      () -> filtering_count.getText().equals("3 (3) available out of 4") && record_field.getText().equals("2"));

    // Browsing back from record 2 passes over record 1 and wraps to record 4
    GuiDriver.click(() -> ((JButton) field(graph_panel, "prev_button")).doClick());
    GuiDriver.waitFor("record 4 before record 2", 10000, () -> record_field.getText().equals("4"));

    // Show All on the Filtering tab keeps record 1 out
    GuiDriver.click(() -> button(w.getContentPane(), "Show All").doClick());
    assertEquals("3 (3) available out of 4", filtering_count.getText());

    // The manage dialog lists record 1; Remove From Blacklist and OK make it available again
    List<String> rows = new ArrayList<String>();
    GuiDriver.handleNext(d -> {
      if (!(d instanceof BlacklistDialog)) return false;
      for (JLabel label : GuiDriver.findAll(d.getContentPane(), JLabel.class)) rows.add(label.getText());
      for (JButton b : GuiDriver.findAll(d.getContentPane(), JButton.class))
      {
        if (b.getText().equals("Remove From Blacklist")) b.doClick();
      }
      button(d.getContentPane(), "OK").doClick();
      return true;
    });
    GuiDriver.click(() -> TestWindows.menuItem(w, "Manage blacklist...").doClick());
    GuiDriver.waitFor("the manage dialog", 10000, () -> !rows.isEmpty());
    assertEquals(List.of("Collocation 1"), rows);
    GuiDriver.waitFor("record 1 available again", 10000,
      () -> filtering_count.getText().equals("4 (4) available out of 4") && w.window_settings.getDisplayRecord(0));

    TestWindows.dispose(w);
  }

  private static Object field(Object o, String name)
  {
    try
    {
      return TestWindows.field(o, name);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  private static AbstractButton button(Container c, String text)
  {
    for (JButton b : GuiDriver.findAll(c, JButton.class))
    {
      if (text.equals(b.getText())) return b;
    }
    throw new AssertionError("no button " + text);
  }
}
