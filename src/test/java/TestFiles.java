import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Writes the input files of the reader tests into a given folder.
 *
 * <p>writeBinaryFile writes a version-2 binary collocation file (PdispBinaryFileReader):
 * <pre>
 *   header (604 bytes, int32; unused fields -32768):
 *     0 magic 77846772 | 4 version 20 | 8 header length 604 | 12 platforms 2 | 24 records + 1 = 5 |
 *     40/44 first/last date 20240115/20240202 | 48 file update 20240203 | 52/56 grid steps -32768 |
 *     76/80 platform ids 1 and 200 |
 *     300 platform 0: type 0 "RAOB", 6000 bytes | 452 platform 1: type 200 "GOES", 800 bytes
 *   4 records of 6800 bytes (sonde block of 3000 int16, then GOES block of 400 int16; -32768 missing):
 *     record  sonde (baseline)                 lat,lon      GOES                  lat,lon
 *     1       2024-01-15 00:00 station 72501  40.00,-73.00  2024-01-15 01:30:00  40.50,-72.50  +1.5 h ~70 km
 *     2       2024-01-16 12:00 station 72233  30.00,-90.00  2024-01-16 10:00:00  30.25,-89.75  -2 h   ~36 km
 *     3       2024-02-01 00:00 station 72202  25.00,-80.00  2024-02-01 09:00:00  25.00,-80.00  +9 h, outside
 *                                                                                         the +-6 h window
 *     4       2024-02-02 12:00 station 72694  45.00,-123.00 2024-02-02 12:30:00  45.50,-123.00 +0.5 h ~56 km
 *   sonde block (same sounding in every record): 35-37 y,m,d; 38 HHMM; 39/40 lat/lon *128;
 *     29-31 station id (two character codes per value, c1*100 + c2); 43 instrument 52; 44 terrain 1;
 *     153 surface pressure 1000 hPa; 537+i pressure hPa*10: 1000 925 850 700 500 400 300 250 200 150 100;
 *     637+i temperature C*10: 15 10 5 -5 -20 -30 -44 -52 -56 -57 -60;
 *     937+i dewpoint C*10: 10 6 0 -12 -30 -42 -55, missing above 300 hPa.
 *   GOES block (same profile in every record): 1 QC 0; 3/4 lat/lon *128; 5 year; 6 MMDD; 7 HH; 8 MMSS;
 *     90 solar zenith 45 deg *100; 40 levels i = 0..39, surface first:
 *     116+i pressure (1000 - 25*i) hPa*10; 157+i temperature (288.15 - 2*i) K*100;
 *     198+i dewpoint (283.15 - 2.5*i) K*100 up to 300 hPa (i <= 28), missing above.
 * </pre>
 * The cache date range of this file is 20240115000000 to 20240202120000 (yyyymmddhhmmss).
 * With little_endian set, every int32 and int16 is written byte-swapped.
 * src/test/resources/collocations.nc holds records 1-3 as a NetCDF-4 file (see its .cdl).
 */

class TestFiles
{
  /** The first int32 of a binary collocation file. */
  static final int MAGIC = 77846772;
  /** The missing value of the binary layout. */
  static final short MISSING = -32768;
  /** Number of records in the binary file. */
  static final int NUMBER_OF_RECORDS = 4;
  /** Earliest and latest collocation of the binary file, yyyymmddhhmmss. */
  static final long EARLIEST_DATE = 20240115000000L;
  static final long LATEST_DATE = 20240202120000L;

  private static final int HEADER_LENGTH = 604;
  private static final int SONDE_LENGTH = 6000;
  private static final int GOES_LENGTH = 800;

  /*
   * Per record: sonde y, m, d, HHMM, lat*128, lon*128 (station ids below);
   * GOES y, MMDD, HH, MMSS, lat*128, lon*128.
   */
  private static final int[][] SONDE_RECORDS = {
    {2024, 1, 15, 0, 5120, -9344},
    {2024, 1, 16, 1200, 3840, -11520},
    {2024, 2, 1, 0, 3200, -10240},
    {2024, 2, 2, 1200, 5760, -15744}};
  private static final String[] STATIONS = {"72501 ", "72233 ", "72202 ", "72694 "};
  private static final int[][] GOES_RECORDS = {
    {2024, 115, 1, 3000, 5184, -9280},
    {2024, 116, 10, 0, 3872, -11488},
    {2024, 201, 9, 0, 3200, -10240},
    {2024, 202, 12, 3000, 5824, -15744}};

  /* The sounding: pressure hPa*10, temperature C*10, dewpoint C*10. */
  private static final short[] SONDE_PRESSURES = {10000, 9250, 8500, 7000, 5000, 4000, 3000, 2500, 2000, 1500, 1000};
  private static final short[] SONDE_TEMPERATURES = {150, 100, 50, -50, -200, -300, -440, -520, -560, -570, -600};
  private static final short[] SONDE_DEWPOINTS = {100, 60, 0, -120, -300, -420, -550,
                                                  MISSING, MISSING, MISSING, MISSING};

  /**
   * Writes the version-2 binary file described above as folder/name and returns it.
   */

  public static File writeBinaryFile(File folder, String name, boolean little_endian) throws IOException
  {
    ByteBuffer bytes = ByteBuffer.allocate(HEADER_LENGTH + NUMBER_OF_RECORDS * (SONDE_LENGTH + GOES_LENGTH));
    bytes.order(little_endian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);

    // header: every int32 missing, then the fields the reader uses
    for(int offset = 0; offset < 300; offset += 4)
      bytes.putInt(offset, MISSING);
    bytes.putInt(0, MAGIC);
    bytes.putInt(4, 20);
    bytes.putInt(8, HEADER_LENGTH);
    bytes.putInt(12, 2);
    bytes.putInt(24, NUMBER_OF_RECORDS + 1);
    bytes.putInt(40, 20240115);
    bytes.putInt(44, 20240202);
    bytes.putInt(48, 20240203);
    bytes.putInt(76, 1);
    bytes.putInt(80, 200);
    putDescriptor(bytes, 300, 0, "RAOB", SONDE_LENGTH);
    putDescriptor(bytes, 452, 200, "GOES", GOES_LENGTH);

    bytes.position(HEADER_LENGTH);
    for(int record = 0; record < NUMBER_OF_RECORDS; record++)
    {
      for(short value : sondeBlock(record))
        bytes.putShort(value);
      for(short value : goesBlock(record))
        bytes.putShort(value);
    }

    File file = new File(folder, name);
    FileOutputStream output = new FileOutputStream(file);
    output.write(bytes.array());
    output.close();
    return file;
  }

  /**
   * Copies the NetCDF-4 test file, src/test/resources/collocations.nc, into folder as
   * collocations.nc and returns the copy.
   */

  public static File copyNetcdfFile(File folder) throws IOException
  {
    File file = new File(folder, "collocations.nc");
    InputStream resource = TestFiles.class.getResourceAsStream("/collocations.nc");
    Files.copy(resource, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    resource.close();
    return file;
  }

  /**
   * Writes a short text file that is neither a binary collocation file nor a NetCDF file, as
   * folder/name, and returns it.
   */

  public static File writeFileOfNeitherKind(File folder, String name) throws IOException
  {
    File file = new File(folder, name);
    FileOutputStream output = new FileOutputStream(file);
    output.write("This is a plain text file, not a collocation file.\n".getBytes("US-ASCII"));
    output.close();
    return file;
  }

  /*
   * A platform descriptor: type, 36 name characters (one int each, -32768 = blank), length in
   * bytes.
   */

  private static void putDescriptor(ByteBuffer bytes, int offset, int type, String name, int length)
  {
    bytes.putInt(offset, type);
    for(int j = 0; j < 36; j++)
      bytes.putInt(offset + 4 + 4 * j, j < name.length() ? name.charAt(j) : MISSING);
    bytes.putInt(offset + 148, length);
  }

  /* The 3000 int16 of the sonde block of one record. */

  private static short[] sondeBlock(int record)
  {
    short[] block = new short[SONDE_LENGTH / 2];
    Arrays.fill(block, MISSING);
    int[] values = SONDE_RECORDS[record];
    String station = STATIONS[record];
    for(int j = 0; j < 3; j++)
      block[29 + j] = (short)(station.charAt(2 * j) * 100 + station.charAt(2 * j + 1));
    for(int j = 0; j < 6; j++)
      block[35 + j] = (short)values[j];
    block[43] = 52;
    block[44] = 1;
    block[153] = 1000;
    for(int i = 0; i < SONDE_PRESSURES.length; i++)
    {
      block[537 + i] = SONDE_PRESSURES[i];
      block[637 + i] = SONDE_TEMPERATURES[i];
      block[937 + i] = SONDE_DEWPOINTS[i];
    }
    return block;
  }

  /* The 400 int16 of the GOES block of one record. */

  private static short[] goesBlock(int record)
  {
    short[] block = new short[GOES_LENGTH / 2];
    Arrays.fill(block, MISSING);
    int[] values = GOES_RECORDS[record];
    block[1] = 0;
    block[3] = (short)values[4];
    block[4] = (short)values[5];
    block[5] = (short)values[0];
    block[6] = (short)values[1];
    block[7] = (short)values[2];
    block[8] = (short)values[3];
    block[90] = 4500;
    for(int i = 0; i < 40; i++)
    {
      block[116 + i] = (short)(10000 - 250 * i);
      block[157 + i] = (short)(28815 - 200 * i);
      if(i <= 28)
        block[198 + i] = (short)(28315 - 250 * i);
    }
    return block;
  }
}
