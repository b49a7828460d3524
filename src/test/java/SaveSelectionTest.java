import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Save Selection... on the Filtering tab writes the collocations that the filters
 * let through into a new binary collocation file, which the program then opens. The filters start
 * with every box ticked, so all four records are available; with the default time window (+-6 h)
 * set to drop collocations outside it, and GOES required, record 3 of the test file (+9 h) is
 * left out.
 */

public class SaveSelectionTest
{
  @Rule
  public TemporaryFolder temp_folder = new TemporaryFolder();

  /**
   * The new file holds the header with 3 + 1 at offset 24 and records 1, 2 and 4 (sonde days 15,
   * 16 and 2), and File > Open File... shows it with those three collocations.
   */

  @Test
  public void selectionIsSavedAsNewFileWithAvailableRecordsOnly() throws Exception
  {
    PdispWindow window = TestWindows.windowWithTestFile(temp_folder.getRoot(), "all.pmp");

    // The GOES required, and the time window dropping what lies outside it.
    TestWindows.requireGoesInTimeWindow(window);
    assertArrayEquals(new boolean[] {true, false, true}, window.window_settings.getTimeRangeFlags());
    GuiDriver.waitFor("3 available", 10000, () -> window.window_settings.getNumberOfAvailableRecords() == 3);

    // The program writes pdisp_temp.pmp into the chosen file's folder and renames it onto the
    // chosen file.
    File folder = new File(System.getProperty("user.dir"), "selection_test");
    folder.mkdirs();
    File selection = new File(folder, "selection.pmp");
    selection.delete();
    GuiDriver.chooseFile(selection);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Selection...").doClick());
    GuiDriver.waitFor("the new file", 30000, () -> selection.isFile());
    assertTrue(GuiDriver.messages().toString(),
      GuiDriver.messages().contains("New File Created: A new file has been created containing\nthe currently selected collocations."));
    TestWindows.dispose(window);

    ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(selection.toPath()));
    assertEquals(TestFiles.MAGIC, bytes.getInt(0));
    assertEquals(2, bytes.getInt(12));
    assertEquals(3 + 1, bytes.getInt(24));
    assertEquals(604 + 3 * 6800, bytes.capacity());
    short[] days = new short[3];
    for (int record = 0; record < 3; record++)
      days[record] = bytes.getShort(604 + record * 6800 + 2 * 37);
    assertArrayEquals(new short[] {15, 16, 2}, days);

    PdispWindow reopened = TestWindows.windowWithFile(selection);
    assertEquals(3, reopened.pdisp_file_data.getNumberOfCollocations());
    assertArrayEquals(new String[] {"RAOB", "GOES"}, reopened.pdisp_file_data.getPlatformNames());
    TestWindows.dispose(reopened);
    selection.delete();
    folder.delete();
  }
}
