import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Filtering the collocations on the Filtering tab, as a user does it, with
 * the binary test file (TestFiles) open: the date and time range, the time and distance
 * windows, a per-platform setting and Show All. Each change is checked by the count the tab
 * shows, "N (sonde locations) available out of M".
 */

public class FilterTest
{
  @Rule
  public TemporaryFolder temp_folder = new TemporaryFolder();

  private PdispWindow window;

  /**
   * Closes the test's window.
   */

  @After
  public void closeWindow() throws Exception
  {
    if (window != null) TestWindows.dispose(window);
  }

  /**
   * With all four collocations shown at first: the To date 1/31/2024 12Z keeps records 1 and 2;
   * Show All brings back all four; requiring the GOES ("Collocated" only) and unticking the time
   * window's Outside leaves out record 3 (+9 h, outside the default -6 to 6 h); a maximum that
   * is not a number turns its field red, shows a dialog and changes nothing; a distance window
   * of 0 to 60 km also leaves out record 1 (about 70 km); unticking the radiosonde station of
   * record 4 leaves only record 2; and Show All resets every filter.
   */

  @Test
  public void filtersChangeTheCountAndShowAllResetsThem() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "filter.pmp");
    SubselectionPanel panel = GuiDriver.find(window.getContentPane(), SubselectionPanel.class);
    assertEquals("4 (4) available out of 4", count(panel));

    // the date range: the To date set to 1/31/2024 12Z
    JComboBox[] to_date = {(JComboBox)TestWindows.field(panel, "to_month_list"),
                           (JComboBox)TestWindows.field(panel, "to_day_list")};
    GuiDriver.click(() -> to_date[0].setSelectedItem("1"));
    GuiDriver.click(() -> to_date[1].setSelectedItem("31"));
    assertEquals("2 (2) available out of 4", count(panel));

    JCheckBox[] time_boxes = (JCheckBox[])TestWindows.field(panel, "time_range_box");
    JTextField[] time_fields = (JTextField[])TestWindows.field(panel, "time_range_field");
    JCheckBox[] distance_boxes = (JCheckBox[])TestWindows.field(panel, "distance_range_box");
    JTextField[] distance_fields = (JTextField[])TestWindows.field(panel, "distance_range_field");
    GoesPlatformPanel goes = GuiDriver.find(panel, GoesPlatformPanel.class);

    // Show All
    GuiDriver.click(() -> button(panel, "Show All").doClick());
    assertEquals("4 (4) available out of 4", count(panel));

    // the GOES must be collocated: the time and distance windows come into play
    assertFalse(time_fields[1].isEnabled());
    GuiDriver.click(() -> button(goes, "Not Collocated").doClick());
    assertTrue(time_fields[1].isEnabled());
    assertEquals("4 (4) available out of 4", count(panel));
    GuiDriver.click(() -> time_boxes[1].doClick());
    assertEquals("3 (3) available out of 4", count(panel));

    // a maximum that is not a number
    GuiDriver.clearMessages();
    GuiDriver.click(() -> { time_fields[1].setText("six"); time_fields[1].postActionEvent(); });
    GuiDriver.waitFor("the invalid number dialog", 5000, () -> GuiDriver.messages().size() == 1);
    assertEquals("Invalid Number: One of the time range limit values is not a valid number.", GuiDriver.messages().get(0));
    assertEquals(Color.red, time_fields[1].getBackground());
    assertEquals(Color.white, time_fields[0].getBackground());
    assertEquals("3 (3) available out of 4", count(panel));

    GuiDriver.click(() -> { time_fields[1].setText("6"); time_fields[1].postActionEvent(); });
    assertEquals(Color.white, time_fields[1].getBackground());

    // the distance window 0 to 60 km
    GuiDriver.click(() -> distance_boxes[1].doClick());
    GuiDriver.click(() -> { distance_fields[1].setText("60"); distance_fields[1].postActionEvent(); });
    assertEquals("2 (2) available out of 4", count(panel));

    // a per-platform setting: the radiosonde of record 4, station 72694, unticked
    Sonde01PlatformPanel raob = GuiDriver.find(panel, Sonde01PlatformPanel.class);
    GuiDriver.click(() -> button(raob, "72694 ").doClick());
    assertEquals("1 (1) available out of 4", count(panel));

    // a satellite QC setting: every GOES retrieval passed QC, so unticking Passed leaves none
    GuiDriver.click(() -> button(goes, "Passed").doClick());
    assertEquals("0 (0) available out of 4", count(panel));

    // Show All resets everything
    GuiDriver.click(() -> button(panel, "Show All").doClick());
    assertEquals("4 (4) available out of 4", count(panel));
    assertTrue(button(raob, "72694 ").isSelected());
    assertTrue(button(goes, "Passed").isSelected());
    assertTrue(button(goes, "Not Collocated").isSelected());
    assertTrue(time_boxes[1].isSelected());
    assertEquals("6.0", time_fields[1].getText());
    assertEquals("250", distance_fields[1].getText());
    assertFalse(button(panel, "Show All").isEnabled());
  }

  /* The count the Filtering tab shows. */

  private static String count(SubselectionPanel panel) throws Exception
  {
    final String[] text = new String[1];
    SwingUtilities.invokeAndWait(() -> text[0] = label(panel, "available out of").getText());
    return text[0];
  }

  /* The first label under the container whose text contains the given words. */

  private static JLabel label(Container c, String words)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JLabel && ((JLabel)child).getText().contains(words)) return (JLabel)child;
      if (child instanceof Container)
      {
        JLabel l = label((Container)child, words);
        if (l != null) return l;
      }
    }
    return null;
  }

  /* The first button under the container with this text. */

  private static AbstractButton button(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText())) return (AbstractButton)child;
      if (child instanceof Container)
      {
        AbstractButton b = button((Container)child, text);
        if (b != null) return b;
      }
    }
    return null;
  }
}
