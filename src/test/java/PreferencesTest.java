import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Edit > Preferences... The General panel sets the moisture cap, the units and the
 * background colours, which the window applies at once; the Profiles panel sets each profile's
 * colour through the ColorPicker (fields and wheel) and its line width under Custom Colors 1 or 2,
 * and resets it; the colours are saved with the program state. Also a
 * temperature unit chosen in the preferences sets the temperature range of the next profile graph.
 * The preferences are program-wide (static) settings, so each test puts them back afterwards.
 */

public class PreferencesTest
{
  @ClassRule
  public static TemporaryFolder temp_folder = new TemporaryFolder();

  private static PdispWindow window;
  private PlatformColors saved_custom_1;

  /**
   * A window with the binary test file open, on the Profile tab.
   */

  @BeforeClass
  public static void openWindow() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "prefs.pmp");
    TestWindows.showTab(window, 1);
  }

  @AfterClass
  public static void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  @Before
  public void keepColors()
  {
    saved_custom_1 = new PdispGlobals().getPlatformColors(1).deepClone();
  }

  /**
   * Puts the program-wide settings back to the defaults.
   */

  @After
  public void restoreSettings()
  {
    EdgeGlobals edge_globals = new EdgeGlobals();
    edge_globals.setMoistureProfileCapOption(0);
    edge_globals.setMoistureProfileCapPressure(300.0f);
    PdispGlobals globals = new PdispGlobals();
    globals.setTemperatureUnit(PdispGlobals.KELVIN);
    globals.setPressureUnit(PdispGlobals.MB);
    globals.setProfileGraphBackgroundColor(Color.white);
    globals.setPlatformColorOption(0);
    globals.setPlatformColors(1, saved_custom_1);
  }

  /**
   * A cap at 500 hPa and a black profile graph background, chosen on the General panel, are
   * applied at once: the shown sonde dewpoint profile stops at 500 hPa and the plot is drawn on
   * black.
   */

  @Test
  public void generalPanelCapAndBackgroundAreApplied() throws Exception
  {
    assertEquals(300.0f, shownProfile(0, 1).getPressures()[0], 0.0f);

    preferences(d -> {
      click(d, "Cap at pressure: ");
      JTextField pressure = GuiDriver.find(d.getContentPane(), JTextField.class);
      pressure.setText("500");
      pressure.postActionEvent();
      // The first "black" is the profile graph's.
      choose(d, "black");
    });

    assertEquals(2, new EdgeGlobals().getMoistureProfileCapOption());
    assertEquals(500.0f, new EdgeGlobals().getMoistureProfileCapPressure(), 0.0f);
    assertEquals(500.0f, shownProfile(0, 1).getPressures()[0], 0.0f);

    assertEquals(Color.black, new PdispGlobals().getProfileGraphBackgroundColor());
    PlotPanel plot = GuiDriver.find(window.getContentPane(), PlotPanel.class);
    BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> plot.paint(image.createGraphics()));
    assertEquals(Color.black.getRGB(), image.getRGB(plot.getWidth() - 2, 2));
  }

  /**
   * A cap pressure with a fraction, 850.5 hPa, is kept when another General control is clicked
   * and the pressure field is left as shown.
   */

  @Test
  public void fractionalCapPressureIsKept() throws Exception
  {
    new EdgeGlobals().setMoistureProfileCapPressure(850.5f);
    preferences(d -> click(d, "No moisture cap"));
    assertEquals(850.5f, new EdgeGlobals().getMoistureProfileCapPressure(), 0.0f);
  }

  /**
   * Degrees Celsius chosen on the General panel gives the next profile graph the
   * Celsius temperature range, -100 to 50, where Kelvin gives 170 to 320.
   */

  @Test
  public void temperatureUnitSetsRangeOfNextProfileGraph() throws Exception
  {
    assertEquals(170.0f, (Float) TestWindows.field(newGraph(), "min_temperature"), 0.0f);

    preferences(d -> choose(d, "Degrees Celsius"));
    assertEquals(PdispGlobals.CELSIUS, new PdispGlobals().getTemperatureUnit());

    PdispGraph graph = newGraph();
    assertEquals(-100.0f, (Float) TestWindows.field(graph, "min_temperature"), 0.0f);
    assertEquals(50.0f, (Float) TestWindows.field(graph, "max_temperature"), 0.0f);
  }

  /**
   * On the Profiles panel under Custom Colors 1, the sonde's Observed profile gets a colour typed
   * into the picker and then one picked on the wheel, and line width 3; the window draws the
   * profile so. The program state saved then holds the colour: after Reset To Default, restoring
   * the state brings the picked colour back.
   */

  @Test
  public void profileColourIsPickedSavedAndRestored() throws Exception
  {
    Color default_color = window.window_settings.getProfileColor(0);
    final Color[] picked = new Color[2];

    preferences(d -> {
      profilesPanel(d);
      ColorPicker picker = GuiDriver.find(d.getContentPane(), ColorPicker.class);
      Vector<JTextField> fields = new Vector<JTextField>(GuiDriver.findAll(picker, JTextField.class));
      type(fields.get(0), "10");
      type(fields.get(1), "200");
      type(fields.get(2), "30");
      picked[0] = new Color(picker.getRed(), picker.getGreen(), picker.getBlue());
      // Press on the wheel's rim at the right: hue 0 (red), full saturation.
      ColorWheel wheel = GuiDriver.find(picker, ColorWheel.class);
      int x = wheel.getWidth() / 2 + (Math.min(wheel.getWidth(), wheel.getHeight()) - 8) / 2 - 1;
      wheel.dispatchEvent(new MouseEvent(wheel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                                         x, wheel.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
      picked[1] = new Color(picker.getRed(), picker.getGreen(), picker.getBlue());
      GuiDriver.find(d.getContentPane(), JSlider.class).setValue(3);
    });

    assertEquals(new Color(10, 200, 30), picked[0]);
    assertTrue(picked[1].toString(), picked[1].getRed() > 150 && picked[1].getGreen() < 10 && picked[1].getBlue() < 10);
    assertEquals(1, new PdispGlobals().getPlatformColorOption());
    assertEquals(picked[1], window.window_settings.getProfileColor(0));
    assertEquals(3, window.window_settings.getProfileThickness(0));

    // Save the program state as ProfileDisplay does.
    File state = new File(temp_folder.getRoot(), "state.dat");
    new PdispStateSaver().saveProgramStateAtProgramExit(state.getPath(), new Vector(),
      new PdispGlobals(), new EdgeGlobals(), "test", "test");

    preferences(d -> {
      profilesPanel(d);
      click(d, "Reset To Default");
    });
    assertEquals(default_color, window.window_settings.getProfileColor(0));
    assertNotEquals(default_color, picked[1]);

    // Restore it as ProfileDisplay does.
    try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(state)))
    {
      HashMap map = (HashMap) input.readObject();
      assertTrue(map.get("pdisp_globals") instanceof PdispGlobals);
    }
    assertEquals(picked[1], window.window_settings.getProfileColor(0));
    assertEquals(3, window.window_settings.getProfileThickness(0));
  }

  /*
   * Edit > Preferences..., then the actions on the dialog, then OK.
   */

  private static void preferences(Consumer<JDialog> actions) throws Exception
  {
    final boolean[] done = new boolean[1];
    GuiDriver.handleNext(d -> {
      if (!(d instanceof PdispPrefsDialog)) return false;
      actions.accept(d);
      click(d, "OK");
      done[0] = true;
      return true;
    });
    GuiDriver.click(() -> TestWindows.menuItem(window, "Preferences...").doClick());
    GuiDriver.waitFor("the preferences", 10000, () -> done[0]);
  }

  /*
   * The Profiles tab, Custom Colors 1, and the Radiosonde / Radiosonde (new format) / Observed
   * profile in the tree: the test file's sonde (platform id 1, profile type 1).
   */

  private static void profilesPanel(JDialog d)
  {
    JTabbedPane tabs = GuiDriver.find(d.getContentPane(), JTabbedPane.class);
    tabs.setSelectedIndex(tabs.indexOfTab("Profiles"));
    click(d, "Custom Colors 1");
    JTree tree = GuiDriver.find(d.getContentPane(), JTree.class);
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
    Enumeration nodes = root.depthFirstEnumeration();
    while (nodes.hasMoreElements())
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
      Object[] path = node.getUserObjectPath();
      if (path.length == 4 && path[1].equals("Radiosonde") && path[2].equals("Radiosonde (new format)") && path[3].equals("Observed"))
      {
        tree.setSelectionPath(new TreePath(node.getPath()));
        return;
      }
    }
    throw new AssertionError("no Radiosonde (new format) / Observed in the tree");
  }

  /*
   * Clicks the first button whose text starts with the given text.
   */

  private static void click(JDialog d, String text)
  {
    button(d, text).doClick();
  }

  /*
   * Clicks a unit or background colour button of the General panel. PdispGeneralPrefsPanel
   * builds these disabled ("disabled for now"), so the test enables the button first.
   */

  private static void choose(JDialog d, String text)
  {
    AbstractButton b = button(d, text);
    b.setEnabled(true);
    b.doClick();
  }

  private static AbstractButton button(JDialog d, String text)
  {
    for (AbstractButton b : GuiDriver.findAll(d.getContentPane(), AbstractButton.class))
    {
      if (b.getText() != null && b.getText().startsWith(text)) return b;
    }
    throw new AssertionError("no button " + text);
  }

  private static void type(JTextField field, String text)
  {
    field.setText(text);
    field.postActionEvent();
  }

  /* A profile that the Profile tab shows: [profile][0 temperature, 1 dewpoint, ...]. */

  private static Profile shownProfile(int profile, int kind) throws Exception
  {
    PlotPanel plot = GuiDriver.find(window.getContentPane(), PlotPanel.class);
    return ((PdispGraphData) TestWindows.field(plot, "graph_data")).getProfiles()[profile][kind];
  }

  /* The profile graph of a new window. */

  private static PdispGraph newGraph() throws Exception
  {
    PdispWindow next = TestWindows.newWindow();
    PdispGraph graph = GuiDriver.find(next.getContentPane(), PdispGraph.class);
    TestWindows.dispose(next);
    return graph;
  }
}
