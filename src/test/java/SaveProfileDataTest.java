import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Save Profile Data... with the binary test file (TestFiles) open, as a user saves
 * it: the text is UTF-16BE, with the number of collocations, then for each ticked profile and type
 * a header and each collocation's points, pressures and values.
 */

public class SaveProfileDataTest
{
  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  private PdispWindow window;

  /**
   * Points user.dir at the temporary folder with its pdisp_dir/files and opens the binary test
   * file through File > Open File....
   */

  @Before
  public void openWindowWithFile() throws Exception
  {
    window = TestWindows.windowWithTestFile(temp_folder.newFolder("data"), "profiles.pmp");
  }

  /**
   * Closes the window and restores user.dir.
   */

  @After
  public void closeWindow() throws Exception
  {
    TestWindows.dispose(window);
  }

  /**
   * With the sonde's Temp and Dwpt ticked (as a file opens), the text holds the 4 collocations,
   * then the sonde temperature block with record 1's 11 pressures and temperatures (K), four
   * times, and the dewpoint block with its 7 values.
   */

  @Test
  public void profileDataIsSavedAsText() throws Exception
  {
    File text_file = new File(temp_folder.newFolder("out"), "profiles.txt");
    GuiDriver.chooseFile(text_file);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Save Profile Data...").doClick());
    // The data is written on the event thread once the chooser closes, so the file is whole when
    // the waiting check (also run on the event thread) first sees it.
    GuiDriver.waitFor("the profile data", 20000, () -> text_file.length() > 0);

    String text = new String(Files.readAllBytes(text_file.toPath()), StandardCharsets.UTF_16BE);
    String record_1 = "Num Points: 11\n" +
                      "Pressures: 100.0 150.0 200.0 250.0 300.0 400.0 500.0 700.0 850.0 925.0 1000.0 \n" +
                      "Data: 213.15 216.15 217.15 221.15 229.15 243.15 253.15 268.15 278.15 283.15 288.15 \n";
    String[] blocks = text.split("\n\n====================\n");
    assertEquals("Number of collocations: 4", blocks[0]);
    assertEquals(3, blocks.length);
    assertTrue(blocks[1].startsWith("Temperature  Observed\n" + record_1 + "\n" + record_1));
    assertEquals(4, blocks[1].split("Num Points: 11\n", -1).length - 1);
    assertTrue(blocks[2].startsWith("Dewpoint Temperature  Observed\nNum Points: 7\n" +
                                    "Pressures: 300.0 400.0 500.0 700.0 850.0 925.0 1000.0 \n" +
                                    "Data: 218.15 231.15 243.15 261.15 273.15 279.15 283.15 \n"));
  }
}
