import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening a collocation file through File > Open File..., as a user
 * does, and closing it. The binary file is TestFiles.writeBinaryFile; the NetCDF-4 file is
 * src/test/resources/collocations.nc, records 1-3 of the same data.
 */

public class OpenFileTest
{
  @Rule
  public TemporaryFolder temp_folder = new TemporaryFolder();

  private PdispWindow window;
  private Vector saved_shortcuts;

  /**
   * Starts with no chooser shortcuts (the program keeps them for the whole run); the window makes
   * pdisp_dir/files.
   */

  @Before
  public void clearShortcuts()
  {
    saved_shortcuts = new PdispGlobals().getShortcuts();
    new PdispGlobals().setShortcuts(null);
  }

  /**
   * Closes the test's window and puts the shortcuts back.
   */

  @After
  public void closeWindow() throws Exception
  {
    if (window != null) TestWindows.dispose(window);
    new PdispGlobals().setShortcuts(saved_shortcuts);
  }

  /**
   * The chooser's file panel shows the binary file's type and dates; the window then shows the
   * file in its title, the sonde and the GOES as its platforms, its four records, and record 1
   * (the sonde at 1000 hPa and 15 C, the GOES at 288.15 K). A shortcut added in the chooser is
   * kept for the next chooser, where choosing it goes to its directory, Set gives it an alias and
   * Delete removes it. File > Close File empties the window.
   */

  @Test
  public void binaryFileOpensWithItsRecordsAndCloses() throws Exception
  {
    File data_folder = temp_folder.newFolder("data");
    File other_folder = temp_folder.newFolder("other");
    File data = TestFiles.writeBinaryFile(data_folder, "binary.pmp", false);

    // the first chooser: a shortcut to the data folder is added, then the file is opened
    GuiDriver.beforeChoosing(chooser -> {
      chooser.setCurrentDirectory(data_folder);
      button(chooser, "Add").doClick();
    });
    window = TestWindows.windowWithFile(data);

    PdispFilePanel file_panel = (PdispFilePanel)TestWindows.field(window, "file_panel");
    assertEquals("File Type: Matchup File", ((JLabel)TestWindows.field(file_panel, "file_type_label")).getText());
    assertEquals("Oldest Data Date: 1/15/2024", ((JLabel)TestWindows.field(file_panel, "oldest_data_date_label")).getText());
    assertEquals("Newest Data Date: 2/02/2024", ((JLabel)TestWindows.field(file_panel, "newest_data_date_label")).getText());
    assertTrue(((JLabel)TestWindows.field(file_panel, "file_date_label")).getText().startsWith("File Updated: "));

    assertTrue(window.getTitle().endsWith(data.getPath()));
    checkRecords(window, 4);
    assertEquals(1, new PdispGlobals().getShortcuts().size());

    // the second chooser: the shortcut leads to the data folder and gets an alias; another is added
    final File[] shortcut_directory = new File[1];
    GuiDriver.beforeChoosing(chooser -> {
      shortcutList(chooser).setSelectedIndex(0);
      shortcut_directory[0] = chooser.getCurrentDirectory();
      GuiDriver.find(GuiDriver.find(chooser, ShortcutsAccessory.class), JTextField.class).setText("blue#Test data");
      button(chooser, "Set").doClick();
      chooser.setCurrentDirectory(other_folder);
      button(chooser, "Add").doClick();
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Open File...").doClick());
    GuiDriver.waitFor("two shortcuts", 10000, () -> new PdispGlobals().getShortcuts().size() == 2);
    assertEquals(data_folder, shortcut_directory[0]);
    Vector shortcuts = new PdispGlobals().getShortcuts();
    Shortcut other = (Shortcut)shortcuts.get(0);
    Shortcut test_data = (Shortcut)shortcuts.get(1);
    assertEquals(other_folder.getPath(), other.getPath());
    assertEquals("Test data", test_data.getDisplayName());
    assertEquals(data_folder.getPath(), test_data.getPath());
    assertEquals(Color.blue, test_data.getColor());

    // the third chooser: the data folder's shortcut is deleted
    GuiDriver.beforeChoosing(chooser -> {
      shortcutList(chooser).setSelectedValue(test_data, false);
      button(chooser, "Delete").doClick();
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Open File...").doClick());
    GuiDriver.waitFor("one shortcut", 10000, () -> new PdispGlobals().getShortcuts().size() == 1);
    assertEquals(other_folder.getPath(), ((Shortcut)new PdispGlobals().getShortcuts().get(0)).getPath());
    assertTrue(window.getTitle().endsWith(data.getPath()));

    // File > Close File
    GuiDriver.click(() -> TestWindows.menuItem(window, "Close File").doClick());
    assertNull(window.pdisp_file_data);
    assertEquals("NPROVS ProfileDisplay test", window.getTitle());
    SubselectionPanel panel = GuiDriver.find(window.getContentPane(), SubselectionPanel.class);
    assertEquals("No Collocations Available", ((JLabel)TestWindows.field(panel, "num_available_label")).getText());
  }

  /**
   * The NetCDF-4 file: the chooser's panel shows no type or dates for it, and the window shows
   * the sonde and the GOES, three records, and the same record 1 as the binary file.
   */

  @Test
  public void netcdfFileOpensWithItsRecords() throws Exception
  {
    File data = TestFiles.copyNetcdfFile(temp_folder.getRoot());
    window = TestWindows.windowWithFile(data);

    PdispFilePanel file_panel = (PdispFilePanel)TestWindows.field(window, "file_panel");
    assertEquals("File Type: Unknown", ((JLabel)TestWindows.field(file_panel, "file_type_label")).getText());
    assertEquals("Oldest Data Date: Unknown", ((JLabel)TestWindows.field(file_panel, "oldest_data_date_label")).getText());
    assertEquals(PdispFileData.NETCDF_FILE, window.pdisp_file_data.getTypeOfFile());
    checkRecords(window, 3);

    // the GOES panel's map settings are laid out inside its Map Display box
    GoesNCPlatformPanel goes = GuiDriver.find(window.getContentPane(), GoesNCPlatformPanel.class);
    JCheckBox show_on_map = (JCheckBox)TestWindows.field(goes, "show_location_box");
    Container map_display = SwingUtilities.getAncestorOfClass(ScrollingPanel.class, show_on_map);
    Container scroll_pane = SwingUtilities.getAncestorOfClass(JScrollPane.class, show_on_map);
    assertTrue(scroll_pane != null && SwingUtilities.isDescendingFrom(scroll_pane, map_display));
  }

  /*
   * Checks what the window shows: the sonde and the GOES as platforms, the record count, and
   * record 1 on the Profile tab: the sonde at 1000 hPa and 288.15 K, the GOES at 1000 hPa and
   * 288.15 K, 1.5 h and about 70 km from the sonde.
   */

  private static void checkRecords(PdispWindow w, int records) throws Exception
  {
    PdispFileData file_data = w.pdisp_file_data;
    assertArrayEquals(new String[] {"RAOB", "GOES"}, file_data.getPlatformNames());
    assertArrayEquals(new int[] {0, 200}, file_data.getPlatformTypes());
    assertEquals(records, file_data.getNumberOfCollocations());

    PdispGraphPanel graph_panel = GuiDriver.find(w.getContentPane(), PdispGraphPanel.class);
    assertEquals(records + " available out of " + records, ((JLabel)TestWindows.field(graph_panel, "numavail_label")).getText());
    assertEquals("1", ((JTextField)TestWindows.field(graph_panel, "record_field")).getText());
    MatchInfoPanel info_panel = GuiDriver.find(w.getContentPane(), MatchInfoPanel.class);
    List<JLabel> info = GuiDriver.findAll(info_panel, JLabel.class);
    assertEquals("1/15/2024 0:00:00Z", info.get(1).getText());
    assertEquals("40.0 N / 73.0 W", info.get(2).getText());

    PdispGraphData record_1 = (PdispGraphData)TestWindows.field(graph_panel, "graph_data");
    Profile[][] profiles = record_1.getProfiles();
    assertEquals(288.15f, profiles[0][0].getVal(1000f), 0.01f);
    int goes = 0;
    while (file_data.getProfileGroupNumber(goes) != 1) goes++;
    assertEquals("GOES", profiles[goes][0].getLabel());
    assertEquals(288.15f, profiles[goes][0].getVal(1000f), 0.01f);
    assertEquals(1.5f, record_1.getTimeDifferences()[1], 0.01f);
    assertEquals(70f, record_1.getDistanceDifferences()[1], 1f);
  }

  /* The shortcut list of the chooser's accessory. */

  private static JList shortcutList(java.awt.Container chooser)
  {
    return GuiDriver.find(GuiDriver.find(chooser, ShortcutsAccessory.class), JList.class);
  }

  /* The first button under the container with this text. */

  private static AbstractButton button(java.awt.Container c, String text)
  {
    for (AbstractButton b : GuiDriver.findAll(c, AbstractButton.class))
      if (text.equals(b.getText())) return b;
    return null;
  }
}
