import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Vstat statistics generated on the "Create Stats" tab from the binary test
 * file, with the sonde (Observed) as baseline and the GOES temperature as the compared profile,
 * explored on the set's tab, closed with its close button, and saved with the File > Save
 * Selection... menu item. Every record of the test file holds the same sounding and the same GOES
 * profile (TestFiles), so at each level the bias is the GOES temperature minus the sonde
 * temperature, the RMS its size and the standard deviation 0, over the records the window has
 * available.
 */

public class VstatTest
{
  /* The sounding of TestFiles: pressure hPa, temperature C. */
  private static final float[] SONDE_PRESSURES = {1000, 925, 850, 700, 500, 400, 300, 250, 200, 150, 100};
  private static final float[] SONDE_TEMPERATURES = {15, 10, 5, -5, -20, -30, -44, -52, -56, -57, -60};

  @ClassRule
  public static TemporaryFolder temp_folder = new TemporaryFolder();

  private static PdispWindow window;
  private static VstatPanel vstat_panel;

  /**
   * A window with the binary test file open, on the Vstat tab.
   */

  @BeforeClass
  public static void openWindow() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "vstat.pmp");
    vstat_panel = (VstatPanel) TestWindows.showTab(window, 3);
  }

  @AfterClass
  public static void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  /**
   * Generate on the 10 NCDC levels gives a new selected tab named by the description and the
   * set's .dat file in the window's folder, holding at each level the bias and RMS of GOES against
   * the sonde computed by hand: GOES levels fall every 25 hPa, the sonde is interpolated linearly
   * in log pressure between its levels, and 50 hPa, above the sonde, has no sample.
   */

  @Test
  public void generatedSetHoldsBiasAndRmsOfTheKnownProfiles() throws Exception
  {
    VstatGraphPanel set_panel = generate("10 (NCDC) pressure levels");
    JTabbedPane set_tabs = GuiDriver.find(vstat_panel, JTabbedPane.class);
    assertEquals(set_panel, set_tabs.getSelectedComponent());
    assertEquals(description(), set_tabs.getTitleAt(set_tabs.getSelectedIndex()));

    VstatStatSet set = readSet(set_panel);
    assertEquals("GOES", set.getProfileNames()[0]);
    float[] pressures = set.getTemperaturePressures();
    assertEquals(10, pressures.length);
    int available = window.window_settings.getNumberOfAvailableRecords();
    for (int i = 0; i < pressures.length; i++)
    {
      float p = pressures[i];
      float bias = set.getTemperatureBias(0).getVal(p);
      float rms = set.getTemperatureRMS(0).getVal(p);
      if (p < 100)
      {
        assertEquals(0, set.getTemperatureSampleSizes(0)[i]);
        assertEquals(-32768f, bias, 0f);
        continue;
      }
      float expected = goesTemperature(p) - sondeTemperature(p);
      assertEquals("bias at " + p, expected, bias, 0.01f);
      assertEquals("RMS at " + p, Math.abs(expected), rms, 0.01f);
      assertEquals("std dev at " + p, 0f, set.getTemperatureStdDev(0).getVal(p), 0.01f);
      assertEquals("n at " + p, available, set.getTemperatureSampleSizes(0)[i]);
    }
    assertEquals(-5.128f, set.getTemperatureBias(0).getVal(600f), 0.01f);
  }

  /**
   * Every record has the same negative difference at 500 hPa (-5 K), so the largest difference is
   * that difference, not missing, and R² of the constant differences is missing, not NaN.
   */

  @Test
  public void constantNegativeDifferenceIsTheMaximumAndHasNoR2() throws Exception
  {
    VstatStatSet set = readSet(generate("10 (NCDC) pressure levels"));
    assertEquals(-5f, set.getTemperaturePosDiff(0).getVal(500f), 0.01f);
    assertEquals(-32768f, set.getTemperatureR2(0).getVal(500f), 0f);
  }

  /**
   * Each statistic type shows as its own graph and, after a click on Table, as its own table;
   * in the temperature table, the RMS box takes the RMS column away and the top pressure the rows
   * above it.
   */

  @Test
  public void statisticTypesShowAsGraphsAndTables() throws Exception
  {
    VstatGraphPanel set_panel = generate("10 (NCDC) pressure levels");
    VstatGraph graph = GuiDriver.find(set_panel, VstatGraph.class);
    VstatControlPanel controls = GuiDriver.find(set_panel, VstatControlPanel.class);
    JComboBox<?> types = GuiDriver.find(controls, PartialDisableComboBox.class);
    Class<?>[] graphs = {VstatGraphTemperature.class, VstatGraphWaterVapor.class, VstatGraphRelativeHumidity.class,
                         VstatGraphPrecipitableWater.class, VstatGraphTemperatureK.class, VstatGraphWaterVaporK.class};
    Class<?>[] tables = {VstatTableTemperature.class, VstatTableWaterVapor.class, VstatTableRelativeHumidity.class,
                         VstatTablePrecipitableWater.class, VstatTableTemperatureK.class, VstatTableWaterVaporK.class};
    for (int type = graphs.length - 1; type >= 0; type--)
    {
      final int t = type;
      onEventThread(() -> types.setSelectedIndex(t));
      onEventThread(() -> button(controls, JRadioButton.class, "Graph").doClick());
      assertTrue(types.getItemAt(t) + " graph", graphs[t].isInstance(graph.getComponent(0)));
      onEventThread(() -> button(controls, JRadioButton.class, "Table").doClick());
      assertTrue(types.getItemAt(t) + " table", tables[t].isInstance(graph.getComponent(0)));
    }

    // The table settings carry over to the next sets, so they are put back afterwards.
    JCheckBox rms = button(visiblePanel(controls), JCheckBox.class, "RMS");
    JComboBox<?> top = GuiDriver.findAll(visiblePanel(controls), JComboBox.class).get(0);
    try
    {
      assertTrue(columnNames(graph).contains("GOES\nRMS"));
      onEventThread(() -> rms.doClick());
      assertFalse(columnNames(graph).contains("GOES\nRMS"));
      int all_rows = GuiDriver.find(graph, JTable.class).getRowCount();
      onEventThread(() -> top.setSelectedItem(find(top, "500 mb")));
      JTable table = GuiDriver.find(graph, JTable.class);
      assertEquals(5, table.getRowCount());
      assertEquals("500", table.getValueAt(0, 0).toString().trim());
      assertTrue(all_rows > 5);
    }
    finally
    {
      onEventThread(() -> {
        if (!rms.isSelected()) rms.doClick();
        top.setSelectedIndex(0);
      });
    }
  }

  /**
   * The sample size cutoff hides the levels with fewer samples than it, and a cutoff that no level
   * reaches falls back to showing every level: on the 26 GFS levels the sonde reaches 21 (100 to
   * 1000 hPa), each with every available record.
   */

  @Test
  public void sampleCutoffHidesSmallSamplesUnlessNoLevelReachesIt() throws Exception
  {
    VstatGraphPanel set_panel = generate("26 (GFS) pressure levels");
    VstatGraph graph = GuiDriver.find(set_panel, VstatGraph.class);
    VstatControlPanel controls = GuiDriver.find(set_panel, VstatControlPanel.class);
    onEventThread(() -> GuiDriver.find(controls, PartialDisableComboBox.class).setSelectedIndex(0));
    onEventThread(() -> button(controls, JRadioButton.class, "Table").doClick());
    int available = window.window_settings.getNumberOfAvailableRecords();
    int rows_off = GuiDriver.find(graph, JTable.class).getRowCount();

    try
    {
      assertEquals(21, rowsWithCutoff(graph, controls, "Value", available));
      assertEquals(21, rowsWithCutoff(graph, controls, "Percent", 100));
      assertEquals(rows_off, rowsWithCutoff(graph, controls, "Value", available + 1));
      assertTrue(rows_off > 21);
    }
    finally
    {
      // The cutoff carries over to the next sets.
      rowsWithCutoff(graph, controls, "Off", 10);
    }
  }

  /**
   * The close button of a set's tab asks first; answered Yes, the tab goes and so does the set's
   * .dat file.
   */

  @Test
  public void closingASetAsksAndDeletesItsFile() throws Exception
  {
    VstatGraphPanel set_panel = generate("10 (NCDC) pressure levels");
    File set_file = setFile(set_panel);
    assertTrue(set_file.exists());
    JTabbedPane set_tabs = GuiDriver.find(vstat_panel, JTabbedPane.class);
    int tab = set_tabs.indexOfComponent(set_panel);
    JButton close = GuiDriver.find((Container) set_tabs.getTabComponentAt(tab), JButton.class);

    GuiDriver.clearMessages();
    GuiDriver.click(() -> close.dispatchEvent(new MouseEvent(close, MouseEvent.MOUSE_CLICKED,
      System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
    GuiDriver.waitFor("the tab to close", 30000, () -> set_tabs.indexOfComponent(set_panel) < 0);
    assertEquals("WARNING: Are you sure you want to close the tab?", GuiDriver.messages().get(0));
    assertFalse(set_file.exists());
  }

  /**
   * File > Save Selection... with a set showing writes the table of its statistics as text: a
   * header naming the GOES bias and RMS, and the 500 hPa row with bias -5.0 and RMS 5.0.
   */

  @Test
  public void saveSelectionWritesTheStatisticsOfTheSet() throws Exception
  {
    generate("10 (NCDC) pressure levels");
    assertTrue(TestWindows.menuItem(window, "Save Selection...").isEnabled());
    File saved = new File(temp_folder.getRoot(), "statistics.txt");
    GuiDriver.clearMessages();
    GuiDriver.chooseFile(saved);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Selection...").doClick());
    GuiDriver.waitFor("the statistics to be saved", 30000,
      () -> GuiDriver.messages().contains("Vertical Statistics Saved: The vertical statistic data have been saved."));

    List<String> lines = Files.readAllLines(saved.toPath());
    String header = lines.get(0);
    assertTrue(header, header.startsWith("Pressure") && header.contains("GOES Bias") && header.contains("GOES RMS"));
    String[] row_500 = null;
    for (String line : lines)
    {
      if (line.startsWith("500 ")) row_500 = line.trim().split(" {2,}");
    }
    List<String> columns = java.util.Arrays.asList(header.trim().split(" {2,}"));
    assertEquals("-5.0", row_500[columns.indexOf("GOES Bias")]);
    assertEquals("5.0", row_500[columns.indexOf("GOES RMS")]);
  }

  /**
   * On a perfectly linear set, the file of ScatterPlotTest (record 2 is 1 K warmer for the sonde and
   * 2 K for GOES), R² is 1 at every level with samples. Its water vapour is that of every
   * record, so TPW and each LPW layer count every available collocation, and the TPW bias is the
   * water vapour difference of the levels integrated over pressure.
   */

  @Test
  public void linearSetHasR2OfOneAndPrecipitableWater() throws Exception
  {
    PdispWindow linear = TestWindows.windowWithFile(ScatterPlotTest.writeFileWithWarmerRecord(temp_folder.getRoot(), "linear.pmp"));
    try
    {
      VstatGraphPanel set_panel = generate((VstatPanel) TestWindows.showTab(linear, 3), "10 (NCDC) pressure levels");
      VstatStatSet set = (VstatStatSet) TestWindows.field(GuiDriver.find(set_panel, VstatControlPanel.class), "vstat_stat_set");
      float[] pressures = set.getTemperaturePressures();
      for (int i = 0; i < pressures.length; i++)
      {
        if (set.getTemperatureSampleSizes(0)[i] > 0)
          assertEquals("R2 at " + pressures[i], 1f, set.getTemperatureR2(0).getVal(pressures[i]), 0.005f);
      }
      int available = linear.window_settings.getNumberOfAvailableRecords();
      assertEquals(available, set.getTPWSampleSize(0).elementAt(0));
      for (int n : set.getLPWSampleSizes(0))
        assertEquals(available, n);
      Profile wvap = set.getWaterVaporMean(0);
      Profile baseline_wvap = set.getWaterVaporBaselineMean(0);
      float tpw_bias = EdgeUtils.calculateTPW(wvap.getValues(), wvap.getPressures()) - EdgeUtils.calculateTPW(baseline_wvap.getValues(), baseline_wvap.getPressures());
      assertEquals(tpw_bias, (Float) set.getTPWBias(0).elementAt(0), 0.01f);
    }
    finally
    {
      TestWindows.dispose(linear);
    }
  }

  /**
   * With record 2's sonde 2 C moister, the water vapour differences vary between records. Each
   * weighted set (W1 and W2) has the standard deviation of its own bias and RMS, the square root
   * of RMS squared minus bias squared, and a standard error of that deviation over the square root
   * of the sample size.
   */

  @Test
  public void waterVaporDeviationsAndErrorsFollowTheirOwnSet() throws Exception
  {
    PdispWindow moist = TestWindows.windowWithFile(writeFileWithMoisterRecord("moist.pmp"));
    try
    {
      VstatGraphPanel set_panel = generate((VstatPanel) TestWindows.showTab(moist, 3), "10 (NCDC) pressure levels");
      VstatStatSet set = (VstatStatSet) TestWindows.field(GuiDriver.find(set_panel, VstatControlPanel.class), "vstat_stat_set");
      float[] pressures = set.getWaterVaporPressures();
      int checked = 0;
      for (int i = 0; i < pressures.length; i++)
      {
        int n = set.getWaterVaporSampleSizes(0)[i];
        if (n < 2) continue;
        float p = pressures[i];
        assertEquals("W1 at " + p, set.getWaterVaporW1StdDev(0).getVal(p) / (float) Math.sqrt(n), set.getWaterVaporW1Bias(0).getStandardError(p), 0.001f);
        assertEquals("W2 at " + p, set.getWaterVaporW2StdDev(0).getVal(p) / (float) Math.sqrt(n), set.getWaterVaporW2Bias(0).getStandardError(p), 0.001f);
        float bias = set.getWaterVaporW2Bias(0).getVal(p);
        float rms = set.getWaterVaporW2RMS(0).getVal(p);
        assertEquals("W2 deviation at " + p, (float) Math.sqrt(rms * rms - bias * bias), set.getWaterVaporW2StdDev(0).getVal(p), 0.01f);
        checked++;
      }
      assertTrue(checked > 0);
    }
    finally
    {
      TestWindows.dispose(moist);
    }
  }

  /**
   * A description typed into a set's control panel and entered with Enter becomes the set's
   * description and the title of its tab.
   */

  @Test
  public void enteredDescriptionRenamesTheSet() throws Exception
  {
    VstatGraphPanel set_panel = generate("10 (NCDC) pressure levels");
    VstatControlPanel controls = GuiDriver.find(set_panel, VstatControlPanel.class);
    JTextField field = (JTextField) TestWindows.field(controls, "set_description_field");
    onEventThread(() -> {
      field.setText("Renamed set");
      field.postActionEvent();
    });
    JTabbedPane set_tabs = GuiDriver.find(vstat_panel, JTabbedPane.class);
    assertEquals("Renamed set", set_tabs.getTitleAt(set_tabs.indexOfComponent(set_panel)));
    assertEquals("Renamed set", ((VstatStatSet) TestWindows.field(controls, "vstat_stat_set")).getSetDescription());
  }

  /**
   * With record 2's sonde over sea and the others over land, the Land (0.3) / Sea (0.7)
   * distribution blends the two and keeps the LPW statistics on the four layers between 300, 500,
   * 700, 850 and 1000 hPa, each at the log-mean pressure of its two levels.
   */

  @Test
  public void landSeaSetKeepsTheFourLpwLayers() throws Exception
  {
    File file = TestFiles.writeBinaryFile(temp_folder.getRoot(), "sea.pmp", false);
    try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
    {
      out.seek(604 + 6800 + 2 * 44);
      out.writeShort(0);
    }
    PdispWindow sea = TestWindows.windowWithFile(file);
    try
    {
      VstatPanel panel = (VstatPanel) TestWindows.showTab(sea, 3);
      onEventThread(() -> button(GuiDriver.find(panel, VstatSelectionPanel.class), JRadioButton.class, "Land (0.3) / Sea (0.7)").doClick());
      VstatGraphPanel set_panel = generate(panel, "10 (NCDC) pressure levels");
      VstatStatSet set = (VstatStatSet) TestWindows.field(GuiDriver.find(set_panel, VstatControlPanel.class), "vstat_stat_set");
      float[] levels = {300, 500, 700, 850, 1000};
      float[] layers = set.getLPWMean(0).getPressures();
      assertEquals(4, layers.length);
      for (int i = 0; i < 4; i++)
        assertEquals((levels[i + 1] - levels[i]) / (float) Math.log(levels[i + 1] / levels[i]), layers[i], 0.01f);
    }
    finally
    {
      TestWindows.dispose(sea);
    }
  }

  /**
   * The synchronous computeStats, given the window's file data and settings, computes the set on
   * the caller's thread as Generate Stats does: the GOES bias at 500 hPa is -5 K, and TPW and
   * each LPW layer count every available record.
   */

  @Test
  public void synchronousComputeStatsFillsTheSet() throws Exception
  {
    VstatGenerator generator = new VstatGenerator();
    assertTrue(computeGoesStats(generator, window));
    VstatStatSet set = (VstatStatSet) TestWindows.field(generator, "vstat_stat_set");
    assertEquals(-5f, set.getTemperatureBias(0).getVal(500f), 0.01f);
    int available = window.window_settings.getNumberOfAvailableRecords();
    assertEquals(available, set.getTPWSampleSize(0).elementAt(0));
    for (int n : set.getLPWSampleSizes(0))
      assertEquals(available, n);
  }

  /**
   * Every record has the same water vapour profiles, so at each level the relative difference is
   * the same in every record and the three water vapour biases, unweighted (W0) and weighted by
   * the baseline (W1) or its square (W2), are the same percentage.
   */

  @Test
  public void waterVaporBiasesAgreeOnEqualRecords() throws Exception
  {
    VstatStatSet set = readSet(generate("10 (NCDC) pressure levels"));
    float[] pressures = set.getWaterVaporPressures();
    int checked = 0;
    for (int i = 0; i < pressures.length; i++)
    {
      float p = pressures[i];
      if (set.getWaterVaporSampleSizes(0)[i] == 0) continue;
      float w0 = set.getWaterVaporW0Bias(0).getVal(p);
      assertEquals("W1 at " + p, w0, set.getWaterVaporW1Bias(0).getVal(p), 0.01f);
      assertEquals("W2 at " + p, w0, set.getWaterVaporW2Bias(0).getVal(p), 0.01f);
      if (Math.abs(w0) > 1f) checked++;
    }
    assertTrue(checked > 0);
  }

  /**
   * The synchronous computeStats reports a failure: once the window's collocation file is
   * deleted, the file cannot be read and it returns false.
   */

  @Test
  public void synchronousComputeStatsReportsAFileThatCannotBeRead() throws Exception
  {
    File file = TestFiles.writeBinaryFile(temp_folder.getRoot(), "gone.pmp", false);
    PdispWindow gone = TestWindows.windowWithFile(file);
    try
    {
      assertTrue(file.delete());
      assertFalse(computeGoesStats(new VstatGenerator(), gone));
    }
    finally
    {
      TestWindows.dispose(gone);
    }
  }

  /**
   * Reopening the window's sets when one set's file is gone, with the saved selected tab on that
   * set's place (the last tab), still shows the set that is left.
   */

  @Test
  public void reloadWithAMissingSetFileKeepsTheOtherSets() throws Exception
  {
    VstatGraphPanel set_panel = generate("10 (NCDC) pressure levels");
    JTabbedPane set_tabs = GuiDriver.find(vstat_panel, JTabbedPane.class);
    int tabs_before = set_tabs.getTabCount();
    java.util.Vector<String> names = new java.util.Vector<String>();
    names.add(set_panel.getVstatFileName());
    names.add("vstat_gone.dat");
    onEventThread(() -> {
      window.window_settings.setVstatSelectedTab(tabs_before + 1);
      vstat_panel.addVstatFileNames(names);
    });
    assertEquals(tabs_before + 1, set_tabs.getTabCount());
    assertEquals(description(), set_tabs.getTitleAt(tabs_before));
  }

  /**
   * A manual temperature x range whose minimum equals its maximum (5 typed in both fields) still
   * draws, on the fallback range -10 to 10, instead of stepping its ticks by 0 for ever.
   */

  @Test
  public void equalManualRangeFallsBackInsteadOfHanging() throws Exception
  {
    VstatGraphPanel set_panel = generate("10 (NCDC) pressure levels");
    VstatGraph graph = GuiDriver.find(set_panel, VstatGraph.class);
    VstatControlPanel controls = GuiDriver.find(set_panel, VstatControlPanel.class);
    JComboBox<?> scale = (JComboBox<?>) TestWindows.field(controls, "temp_graph_scale_list");
    JTextField min = (JTextField) TestWindows.field(controls, "temp_graph_data_min_field");
    JTextField max = (JTextField) TestWindows.field(controls, "temp_graph_data_max_field");
    onEventThread(() -> {
      GuiDriver.find(controls, PartialDisableComboBox.class).setSelectedIndex(0);
      button(controls, JRadioButton.class, "Graph").doClick();
    });
    int old_scale = scale.getSelectedIndex();
    String old_min = min.getText();
    String old_max = max.getText();

    CountDownLatch drawn = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> {
      scale.setSelectedIndex(2);
      min.setText("5");
      max.setText("5");
      max.postActionEvent();
      drawn.countDown();
    });
    assertTrue("the graph to be drawn", drawn.await(30, TimeUnit.SECONDS));
    // The settings carry over to the next sets, so they are put back afterwards.
    try
    {
      Component shown = graph.getComponent(0);
      assertTrue(shown instanceof VstatGraphTemperature);
      assertEquals(-10f, (Float) TestWindows.field(shown, "min_value"), 0f);
      assertEquals(10f, (Float) TestWindows.field(shown, "max_value"), 0f);
    }
    finally
    {
      onEventThread(() -> {
        min.setText(old_min);
        max.setText(old_max);
        max.postActionEvent();
        scale.setSelectedIndex(old_scale);
      });
    }
  }

  /**
   * The radiosonde's fixed analysis levels (profile 3, "Fcst Analysis") give their Vstat data on
   * all 26 analysis pressures; the 21 water vapours belong to the 21 highest, here 50% relative
   * humidity at 1000 hPa and 15 C.
   */

  @Test
  public void sondeAnalysisLevelsGiveVstatData() throws Exception
  {
    short[] block = new short[3000];
    Arrays.fill(block, TestFiles.MISSING);
    block[153] = 1000;
    for (int i = 0; i < 26; i++)
      block[2763 + i] = (short)(150 - 25 * i);
    block[2792] = 5000;
    VstatProfileData data = new Sonde01Record(block, "RAOB", 0).getVstatProfileData(3);
    float[] pressures = data.getWaterVaporPressures();
    float[] vapors = data.getWaterVapors();
    assertEquals(26, vapors.length);
    assertEquals(1000f, pressures[25], 0f);
    assertEquals(0.5f * EdgeUtils.convertToMixingRatio(1000f, 288.15f), vapors[25], 0.001f);
    assertEquals(-32768f, vapors[0], 0f);
  }

  /* Computes the GOES set of the window's file against its first profile, on this thread,
     through the synchronous computeStats */

  private static boolean computeGoesStats(VstatGenerator generator, PdispWindow w)
  {
    int[] indices = w.pdisp_file_data.getProfileIndices();
    String[] names = w.pdisp_file_data.getProfileNames();
    int goes = Arrays.asList(names).indexOf("GOES");
    return generator.computeStats(w.pdisp_file_data, w.window_settings, new int[] {indices[goes]}, new String[] {"GOES"},
                                  indices[0], names[0], 3, "Synchronous", w.window_settings.getSelectedDateRange(), null, 0);
  }

  /* The binary test file with the dewpoints of record 2's sonde 2 C higher. */

  private static File writeFileWithMoisterRecord(String name) throws Exception
  {
    File file = TestFiles.writeBinaryFile(temp_folder.getRoot(), name, false);
    try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
    {
      for (int i = 0; i < 7; i++)
      {
        out.seek(604 + 6800 + 2 * (937 + i));
        short dewpoint = out.readShort();
        out.seek(604 + 6800 + 2 * (937 + i));
        out.writeShort(dewpoint + 20);
      }
    }
    return file;
  }

  private static VstatGraphPanel generate(String levels) throws Exception
  {
    return generate(vstat_panel, levels);
  }

  /*
   * On the "Create Stats" tab of the Vstat panel: ticks GOES (the sonde, Observed, is the default
   * baseline), picks the level set and clicks Generate Stats; returns the new set's panel once its
   * data show. Set files are named by the second they are made in, so each set starts in a new
   * second.
   */

  static VstatGraphPanel generate(VstatPanel vstat_panel, String levels) throws Exception
  {
    Thread.sleep(1020 - System.currentTimeMillis() % 1000);
    VstatSelectionPanel selection = GuiDriver.find(vstat_panel, VstatSelectionPanel.class);
    JTabbedPane set_tabs = GuiDriver.find(vstat_panel, JTabbedPane.class);
    int tabs_before = set_tabs.getTabCount();
    onEventThread(() -> {
      set_tabs.setSelectedIndex(0);
      JCheckBox goes = button(selection, JCheckBox.class, "GOES");
      assertTrue("GOES box on screen", goes.isShowing() && goes.getWidth() > 0);
      if (!goes.isSelected()) goes.doClick();
      button(selection, JRadioButton.class, levels).doClick();
    });
    GuiDriver.click(() -> button(selection, JButton.class, "Generate Stats").doClick());
    GuiDriver.waitFor("the statistics to be generated", 60000,
      () -> set_tabs.getTabCount() == tabs_before + 1 && hasData(set_tabs.getComponentAt(tabs_before)));
    return (VstatGraphPanel) set_tabs.getComponentAt(tabs_before);
  }

  /*
   * The generator's thread hands the set to the graph, the tables and last the control panel; the
   * set shows once that thread has ended with the control panel holding it.
   */

  private static boolean hasData(Component set_panel)
  {
    try
    {
      for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
      {
        for (StackTraceElement frame : stack)
        {
          if (frame.getClassName().equals("VstatGenerator") && frame.getMethodName().equals("run")) return false;
        }
      }
      return TestWindows.field(GuiDriver.find((Container) set_panel, VstatControlPanel.class), "vstat_stat_set") != null;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /* The set's file in user.dir/pdisp_dir/windows/<window name>/. */

  private static File setFile(VstatGraphPanel set_panel) throws Exception
  {
    File windows = new File(System.getProperty("user.dir"), "pdisp_dir" + File.separator + "windows");
    return new File(new File(windows, (String) TestWindows.field(window, "window_name")), set_panel.getVstatFileName());
  }

  private static VstatStatSet readSet(VstatGraphPanel set_panel) throws Exception
  {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(setFile(set_panel))))
    {
      return (VstatStatSet) in.readObject();
    }
  }

  /* Shows the temperature table with the cutoff option and value and counts its rows. */

  private static int rowsWithCutoff(VstatGraph graph, VstatControlPanel controls, String option, int value) throws Exception
  {
    onEventThread(() -> {
      Container panel = visiblePanel(controls);
      JTextField field = GuiDriver.find(panel, JTextField.class);
      field.setText("" + value);
      List<JComboBox> boxes = GuiDriver.findAll(panel, JComboBox.class);
      JComboBox<?> options = boxes.get(boxes.size() - 1);
      options.setSelectedItem(option);
      field.postActionEvent();
    });
    return GuiDriver.find(graph, JTable.class).getRowCount();
  }

  /* The control panel's options for the type and view shown. */

  private static Container visiblePanel(VstatControlPanel controls)
  {
    try
    {
      return (Container) ((Container) TestWindows.field(controls, "controls_panel")).getComponent(0);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  private static List<String> columnNames(VstatGraph graph)
  {
    JTable table = GuiDriver.find(graph, JTable.class);
    List<String> names = new java.util.ArrayList<String>();
    for (int c = 0; c < table.getColumnCount(); c++)
      names.add(table.getColumnName(c));
    return names;
  }

  /* The temperature of the sounding at p, linear in log pressure between its levels, in K. */

  private static float sondeTemperature(float p)
  {
    for (int i = 0; i < SONDE_PRESSURES.length - 1; i++)
    {
      if (p <= SONDE_PRESSURES[i] && p >= SONDE_PRESSURES[i + 1])
      {
        double f = Math.log(p / SONDE_PRESSURES[i]) / Math.log(SONDE_PRESSURES[i + 1] / SONDE_PRESSURES[i]);
        return (float) (SONDE_TEMPERATURES[i] + f * (SONDE_TEMPERATURES[i + 1] - SONDE_TEMPERATURES[i]) + 273.15);
      }
    }
    throw new AssertionError("no sonde level around " + p);
  }

  /* The GOES temperature at one of its levels (1000 - 25 i hPa): 288.15 - 2 i K. */

  private static float goesTemperature(float p)
  {
    return 288.15f - 2 * (1000 - p) / 25;
  }

  static <T extends AbstractButton> T button(Container c, Class<T> type, String text)
  {
    for (T b : GuiDriver.findAll(c, type))
    {
      if (text.equals(b.getText())) return b;
    }
    throw new AssertionError("no " + text);
  }

  /* The description typed on the "Create Stats" tab. */

  private static String description() throws Exception
  {
    final String[] text = new String[1];
    onEventThread(() -> text[0] = GuiDriver.find(GuiDriver.find(vstat_panel, VstatSelectionPanel.class), JTextField.class).getText());
    return text[0];
  }

  private static Object find(JComboBox<?> box, String item)
  {
    for (int i = 0; i < box.getItemCount(); i++)
    {
      if (item.equals(box.getItemAt(i).toString().trim())) return box.getItemAt(i);
    }
    throw new AssertionError("no item " + item);
  }

  private static void onEventThread(Runnable action) throws Exception
  {
    SwingUtilities.invokeAndWait(action);
  }
}
