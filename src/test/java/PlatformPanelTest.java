import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.BitSet;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the panels of the four platform types whose panel is a sibling's panel under its own
 * name: binary types 150 (ATOVS 1000), 400 (AIRS version 1) and 503 (COSMIC 503) and NetCDF type
 * 800 (ECMWF). PlatformArrayBuilder must make the record and panel of each, and a QC box turned
 * off on the panel must be what the record's filter reads when the panel reports the change, as
 * PdispWindowSettings.platformPanelFiltersChanged passes it on. The filter reads the
 * user.dir/pdisp_dir/files/<file name>/<platform>_*.tmp files that opening a file writes; the
 * tests point user.dir at a temporary folder and write those files there. One more test checks
 * the QC "NA" box of the IASI panel (binary type 600) the same way.
 */

public class PlatformPanelTest
{
  private static final String FILE_NAME = "collocations.pmp";
  private static final short MISSING = -32768;

  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  private File data_dir;

  /**
   * Makes the file's folder in pdisp_dir/files.
   */

  @Before
  public void makeFileFolder()
  {
    data_dir = new File(temp_folder.getRoot(), "pdisp_dir" + File.separator + "files" + File.separator + FILE_NAME);
    data_dir.mkdirs();
  }

  /**
   * Three records with data whose (first) QC flag is passed, failed and missing: all three are
   * shown until the first "Failed" QC box of the panel is clicked off, then the failed one is not.
   */

  @Test
  public void qcBoxTurnedOffOnThePanelFiltersTheRecord() throws Exception
  {
    checkQCFilter(1, 150, Atovs1000Record.class, Atovs1000PlatformPanel.class, "qc");
    checkQCFilter(1, 400, AirsVersion1Record.class, AirsVersion1PlatformPanel.class, "qc");
    checkQCFilter(1, 503, Cosmic503Record.class, Cosmic503PlatformPanel.class, "qc");
    checkQCFilter(2, 800, EcmwfNCRecord.class, EcmwfNCPlatformPanel.class, "qc_temp", "qc_wvap", "qc_ozone");
  }

  /**
   * IASI (binary type 600): the QC "NA" box alone decides the records whose QC is missing; the
   * class 2 record ("Both Failed" still on) stays shown.
   */

  @Test
  public void iasiQCNABoxHidesOnlyTheMissingQC() throws Exception
  {
    Platform record = PlatformArrayBuilder.getPlatforms(1, new int[] {600}, new String[] {"SAT"}, FILE_NAME)[0];
    PlatformPanel panel = PlatformArrayBuilder.getPlatformPanels(1, new int[] {600}, new String[] {"SAT"}, FILE_NAME)[0];
    writeShorts("containsdata", (short) 1, (short) 1, (short) 1);
    writeShorts("qc", (short) 0, (short) 2, MISSING);
    record.redecideWhichToDisplay(3, panel);
    final JCheckBox na_box = TestWindows.checkBox(panel, "NA");
    SwingUtilities.invokeAndWait(() -> na_box.doClick(0));
    assertEquals(bits(0, 1), record.decideWhichToDisplay(0, panel));
  }

  /**
   * Builds the record and panel of a one-platform file of the given format (1 binary, 2 NetCDF),
   * writes its contains-data file and QC files (the first one passed, failed, missing; any others
   * passed) and checks what the record displays before and after the "Failed" box is clicked.
   */

  private void checkQCFilter(int file_format, int platform_type, Class<?> record_class,
                             Class<?> panel_class, String... qc_files) throws Exception
  {
    final Platform record = PlatformArrayBuilder.getPlatforms(file_format, new int[] {platform_type},
                                                              new String[] {"SAT"}, FILE_NAME)[0];
    final PlatformPanel panel = PlatformArrayBuilder.getPlatformPanels(file_format, new int[] {platform_type},
                                                                       new String[] {"SAT"}, FILE_NAME)[0];
    assertEquals(record_class, record.getClass());
    assertEquals(panel_class, panel.getClass());

    writeShorts("containsdata", (short) 1, (short) 1, (short) 1);
    writeShorts(qc_files[0], (short) 0, (short) 1, MISSING);
    for (int i = 1; i < qc_files.length; i++)
      writeShorts(qc_files[i], (short) 0, (short) 0, (short) 0);

    record.redecideWhichToDisplay(3, panel);
    assertEquals(platform_type + " before", bits(0, 1, 2), record.decideWhichToDisplay(0, panel));

    final BitSet[] shown = new BitSet[1];
    panel.addPlatformPanelListener(new PlatformPanelListener()
    {
      public void platformPanelFiltersChanged(PlatformPanelEvent evt)
      {
        shown[0] = record.decideWhichToDisplay(evt.eventType(), panel);
      }

      public void platformPanelMapPlottersChanged(PlatformPanelEvent evt)
      {
      }

      public void platformPanelGraphPlottersChanged(PlatformPanelEvent evt)
      {
      }
    }, 0);
    final JCheckBox failed_box = TestWindows.checkBox(panel, "Failed");
    assertNotNull(failed_box);
    SwingUtilities.invokeAndWait(() -> failed_box.doClick(0));
    assertEquals(platform_type + " after", bits(0, 2), shown[0]);
  }

  /**
   * Writes platform 0's file <suffix>.tmp as big-endian shorts, as the extraction does.
   */

  private void writeShorts(String suffix, short... values) throws Exception
  {
    DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(data_dir, "0_" + suffix + ".tmp")));
    for (short value : values)
      out.writeShort(value);
    out.close();
  }

  private static BitSet bits(int... set_bits)
  {
    BitSet bit_set = new BitSet();
    for (int b : set_bits)
      bit_set.set(b);
    return bit_set;
  }
}
