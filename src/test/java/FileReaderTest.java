import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ProgressMonitor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.NetcdfFile;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;

/**
 * Tests the rules that reading the data rests on: PdispFileReader picks the reader by the binary magic
 * number or the NetCDF title, reads a byte-swapped binary file the same as a big-endian one, and
 * refuses a file of neither kind. Files are opened the way PdispWindow.openFile does: a
 * PdispFileReader thread reports back through PdispFileReaderListener.fileOpened. The pdisp_dir
 * cache goes under user.dir, which the tests point at a temporary folder.
 */

public class FileReaderTest
{
  @Rule
  public TemporaryFolder temp_folder = new TestWindows.TemporaryWorkingDirectory();

  /**
   * A binary file (magic number first) is read as type 1, a NetCDF file with the NPROVS title as
   * type 2; both give the sonde as platform 0 and the GOES as platform 1.
   */

  @Test
  public void readerIsChosenByMagicNumberOrTitle() throws Exception
  {
    File binary_file = TestFiles.writeBinaryFile(temp_folder.getRoot(), "binary.pmp", false);
    PdispFileData binary_data = openDataFile(binary_file);
    assertEquals(PdispFileData.BINARY_FILE, binary_data.getTypeOfFile());
    assertArrayEquals(new int[] {0, 200}, binary_data.getPlatformTypes());
    assertEquals(TestFiles.NUMBER_OF_RECORDS, binary_data.getNumberOfCollocations());
    assertArrayEquals(new long[] {TestFiles.EARLIEST_DATE, TestFiles.LATEST_DATE}, binary_data.getFileDateRange());

    File netcdf_file = TestFiles.copyNetcdfFile(temp_folder.getRoot());
    PdispFileData netcdf_data = openDataFile(netcdf_file);
    assertEquals(PdispFileData.NETCDF_FILE, netcdf_data.getTypeOfFile());
    assertArrayEquals(new int[] {0, 200}, netcdf_data.getPlatformTypes());
    assertEquals(3, netcdf_data.getNumberOfCollocations());
    assertArrayEquals(new long[] {20240115000000L, 20240201000000L}, netcdf_data.getFileDateRange());
  }

  /**
   * Extraction writes one entry per record to each column file of a platform: the sonde
   * (platform 0) gets one short per record in its availability file and one int per record in its
   * date file, and so does the collocation date file copied from it.
   */

  @Test
  public void columnFilesHoldOneEntryPerRecord() throws Exception
  {
    File binary_file = TestFiles.writeBinaryFile(temp_folder.getRoot(), "binary.pmp", false);
    openDataFile(binary_file);
    File cache = cacheDirectory(binary_file);
    assertEquals(2 * TestFiles.NUMBER_OF_RECORDS, new File(cache, "0_containsdata.tmp").length());
    assertEquals(4 * TestFiles.NUMBER_OF_RECORDS, new File(cache, "0_date.tmp").length());
    assertEquals(4 * TestFiles.NUMBER_OF_RECORDS, new File(cache, "collocation_date.tmp").length());
  }

  /**
   * A little-endian copy of the binary file gives the same platforms, records and dates, and the
   * same cache files, as the big-endian one.
   */

  @Test
  public void byteSwappedBinaryFileReadsTheSame() throws Exception
  {
    File big_endian_file = TestFiles.writeBinaryFile(temp_folder.getRoot(), "big_endian.pmp", false);
    File little_endian_file = TestFiles.writeBinaryFile(temp_folder.getRoot(), "little_endian.pmp", true);
    PdispFileData big_endian = openDataFile(big_endian_file);
    PdispFileData little_endian = openDataFile(little_endian_file);

    assertFalse(big_endian.swapBytes());
    assertTrue(little_endian.swapBytes());
    assertEquals(2, little_endian.getNumberOfPlatforms());
    assertArrayEquals(big_endian.getPlatformTypes(), little_endian.getPlatformTypes());
    assertArrayEquals(big_endian.getPlatformIDs(), little_endian.getPlatformIDs());
    assertArrayEquals(big_endian.getPlatformNames(), little_endian.getPlatformNames());
    assertArrayEquals(big_endian.getPlatformLengths(), little_endian.getPlatformLengths());
    assertEquals(big_endian.getNumberOfCollocations(), little_endian.getNumberOfCollocations());
    assertArrayEquals(big_endian.getFileDateRange(), little_endian.getFileDateRange());

    // every cache file but the serialized PdispFileData (which holds the file name) is the same
    File big_endian_cache = cacheDirectory(big_endian_file);
    File little_endian_cache = cacheDirectory(little_endian_file);
    String[] cache_files = big_endian_cache.list();
    Arrays.sort(cache_files);
    String[] little_endian_cache_files = little_endian_cache.list();
    Arrays.sort(little_endian_cache_files);
    assertArrayEquals(cache_files, little_endian_cache_files);
    assertTrue(Arrays.asList(cache_files).contains("collocation_date.tmp"));
    for(String name : cache_files)
    {
      if(!name.equals("PdispFileData.tmp"))
        assertArrayEquals(name, Files.readAllBytes(new File(big_endian_cache, name).toPath()),
                          Files.readAllBytes(new File(little_endian_cache, name).toPath()));
    }
  }

  /**
   * A file of neither kind gets status FILE_IS_NOT_PMP_FILE and its message, and opening it
   * reports "not opened" with no file data (PdispWindow then only resets the cursor).
   */

  @Test
  public void fileOfNeitherKindIsRefused() throws Exception
  {
    File text_file = TestFiles.writeFileOfNeitherKind(temp_folder.getRoot(), "notes.txt");

    PdispFileReader reader = new PdispFileReader(text_file.getPath());
    assertEquals(reader.FILE_IS_NOT_PMP_FILE, reader.checkFileStatus());

    // Through File > Open File... the window is told why, and stays without a file
    GuiDriver.clearMessages();
    PdispWindow window = TestWindows.newWindow();
    GuiDriver.chooseFile(text_file);
    GuiDriver.click(() -> TestWindows.menuItem(window, "Open File...").doClick());
    GuiDriver.waitFor("the refusal", 60000, () -> !GuiDriver.messages().isEmpty());
    assertEquals("File Not Opened: ERROR: The file is not a file that ProfleDisplay can read:\n" +
                 "  File name: " + text_file.getPath() + "\n", GuiDriver.messages().get(0));
    assertNull(TestWindows.field(window, "pdisp_file_data"));
    TestWindows.dispose(window);
  }

  /**
   * A cache build cancelled while the time differences are calculated is not kept: the next open
   * builds the cache again from the start, so the GOES (platform 1) has one time difference per
   * record and the collocation date file one date per record.
   */

  @Test
  public void cacheCancelledDuringDifferencesIsBuiltAgain() throws Exception
  {
    File netcdf_file = TestFiles.copyNetcdfFile(temp_folder.getRoot());
    PdispFileData file_data = new PdispNetCDFFileReader().readFileInformation(netcdf_file.getPath(), "test");
    ProgressMonitor cancelled_at_differences = new ProgressMonitor(null, "", "", 0, 100)
    {
      private boolean cancelled;

      public void setNote(String note)
      {
        cancelled = cancelled || note.startsWith("Calculating time differences");
      }

      public boolean isCanceled()
      {
        return cancelled;
      }
    };
    Method create = PdispFileReader.class.getDeclaredMethod("createTemporaryFiles", PdispFileData.class, ProgressMonitor.class, int.class, int.class);
    create.setAccessible(true);
    create.invoke(new PdispFileReader(file_data, null), file_data, cancelled_at_differences, 20, 80);

    openDataFile(netcdf_file);
    assertEquals(4 * 3, new File(cacheDirectory(netcdf_file), "1_time_difference.tmp").length());
    assertEquals(4 * 3, new File(cacheDirectory(netcdf_file), "collocation_date.tmp").length());
  }

  /**
   * A file named without a directory (here in the process's working directory) keeps its cache:
   * the second open reads the cache instead of building it again, and the GOES (platform 1) has
   * one time difference per record.
   */

  @Test
  public void fileNamedWithoutDirectoryKeepsItsCache() throws Exception
  {
    File data_file = TestFiles.writeBinaryFile(new File("").getAbsoluteFile(), "no_directory.pmp", false);
    try
    {
      File named_file = new File(data_file.getName());
      openDataFile(named_file);
      assertFalse(openFile(named_file).fileUpdated());
      assertEquals(4 * TestFiles.NUMBER_OF_RECORDS, new File(cacheDirectory(named_file), "1_time_difference.tmp").length());
    }
    finally
    {
      data_file.delete();
    }
  }

  /**
   * A NetCDF variable of one element per collocation, shape {n, 1}, gives that element for a
   * collocation, with or without a buffer size.
   */

  @Test
  public void variableOfOneElementPerRowIsRead() throws Exception
  {
    File nc_file = new File(temp_folder.getRoot(), "one_element.nc");
    NetcdfFileWriter writer = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, nc_file.getPath());
    writer.addDimension(null, "n", 2);
    writer.addDimension(null, "one", 1);
    Variable variable = writer.addVariable(null, "height", DataType.FLOAT, "n one");
    writer.create();
    writer.write(variable, Array.factory(new float[][] {{1.5f}, {2.5f}}));
    writer.close();

    NetcdfFile netcdf_file = NetcdfFile.open(nc_file.getPath());
    Platform record = new AirsNCRecord();
    assertArrayEquals(new float[] {2.5f}, record.readFloatArray(netcdf_file.getRootGroup(), 1, "height"), 0f);
    assertArrayEquals(new float[] {2.5f}, record.readFloatArray(netcdf_file.getRootGroup(), 1, "height", 100), 0f);
    netcdf_file.close();
  }

  /*
   * Opens a file as PdispWindow.openFile does and waits at most 60 s for fileOpened.
   */

  private PdispFileReaderEvent openFile(File file) throws InterruptedException
  {
    final PdispFileReaderEvent[] received = new PdispFileReaderEvent[1];
    final CountDownLatch opened = new CountDownLatch(1);
    PdispFileReaderListener listener = new PdispFileReaderListener()
    {
      public void fileOpened(PdispFileReaderEvent event)
      {
        received[0] = event;
        opened.countDown();
      }
    };

    PdispFileReader reader = new PdispFileReader(listener, "test", null, null, file.getPath(), "test_window");
    reader.openFile(null);
    assertTrue("fileOpened was called within 60 s", opened.await(60, TimeUnit.SECONDS));
    return received[0];
  }

  /*
   * Opens a data file, checks that it was opened and returns its PdispFileData.
   */

  private PdispFileData openDataFile(File file) throws InterruptedException
  {
    PdispFileReaderEvent event = openFile(file);
    assertTrue(file.getName() + " opened", event.fileOpened());
    assertNotNull(event.getFileData());
    return event.getFileData();
  }

  /*
   * The cache directory of a data file: user.dir/pdisp_dir/files/<file name>.
   */

  private File cacheDirectory(File file)
  {
    return new File(temp_folder.getRoot(), "pdisp_dir" + File.separator + "files" + File.separator + file.getName());
  }
}
