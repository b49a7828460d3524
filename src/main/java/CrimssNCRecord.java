/*
 * Stages per-collocation position, time and flag values from a netCDF Group into nine fixed-size
 * buffers, flushes them as big-endian records to one temporary file per field, and later rereads
 * those files to build availability bit sets and the earliest and latest date/time. Extraction
 * needs prepareForDataExtraction first, then any mix of extractData and addFillerToTemporaryFiles,
 * and finishDataExtraction last. Those calls share buffer_index and the open streams, and entry n
 * of every file belongs to collocation n. Separately, addData loads every variable of one record
 * into fields, from which temperature, dewpoint, water-vapour and K Profile arrays, NARCS and
 * vstat data and Swing display components are built. Externalization saves names, paths, counts
 * and bit sets in a HashMap keyed by field name.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;

public class CrimssNCRecord extends Platform implements Externalizable {
  static final long serialVersionUID = 1;

  private int class_version = 1;

  private String file_name;
  private String data_group_name;
  private int platform_number;
  private int data_group_type;

  /**
   * True when the constructor gets platform_number 0, or when setIsBaselinePlatform sets it. A
   * baseline group always gets a map plotter, and its availability check forces the second option
   * off.
   */
  private boolean is_baseline_group;

  /**
   * Set by addData and getVstatProfileData to whether the latitude just read differs from -32768;
   * every profile builder returns nulls while it is false.
   */
  private boolean contains_data = false;

  private float latitude;
   private float longitude;
   private int date;
   private int time;
   private byte cloudiness;
   private short data_frame;
   private byte day_night_flag;
   private short field_of_view;
   private byte ice_indicator;
   /**
    * The bracketed sizes match the level counts passed to readFloatArray in addData: 101 levels
    * share the pressure array, 42 share temperature_pressure and 22 share moisture_pressure.
    */
   private float[] infrared_temperature;          // [101]
   private float[] infrared_water_vapor_mixing_ratio;    // [101]
   private float ir_noise_amplification;
   private float irmw_chi_square;
   private byte irmw_convergence;
   private float iterations;
   private float land_fraction;
   private float[] microwave_temperature;         // [101]
   private float[] microwave_water_vapor_mixing_ratio;             // [101]
   private float[] moisture_pressure;             // [22]
   private float mw_1_chi_square;
   private float mw_2_chi_square;
   private byte mw_convergence;
   private byte non_lte_flag;
   private int orbit_number;
   private byte orbital_node;
   private byte overall_quality_flag;
   private float[] pressure;                      // [101]
   private float profile_difference;
   private byte rain_flag;
   private byte retrieval_cell_size;
   private float satellite_azimuth_angle;
   private float satellite_zenith_angle;
   private short scan_line;
   private float skin_temperature;
   private float solar_azimuth_angle;
   private float solar_zenith_angle;
   private float surface_height;
   private float surface_pressure;
   private byte surface_type;
   private float[] temperature;                   // [42]
   private float[] temperature_pressure;          // [42]
   private float[] water_vapor_mixing_ratio;      // [22]
   /**
    * Derived in addData rather than read: dewpoint pairs with moisture_pressure, while ir_dewpoint
    * and mw_dewpoint pair with the shared 101-level pressure array.
    */
   private float[] dewpoint;      // [22]
   private float[] ir_dewpoint;      // [101]
   private float[] mw_dewpoint;      // [101]

   /**
    * Each holds a {date, time} pair, and both start as {-32768, -32768}, which the comparisons
    * treat as not yet set. updateDateRange and getUpdatedDateRange widen them.
    */
   private int[] earliest_data;
   private int[] latest_data;

  /**
   * Built by initialize from file_name and platform_number. Each extraction file holds one entry
   * per collocation in write order.
   */
  private String contains_data_filename;
  private String date_filename;
  private String time_filename;
  /**
   * This class only reads these two, as consecutive 4-byte floats indexed by line number in
   * getTimeDifference and getDistanceDifference.
   */
  private String time_diff_filename;
  private String dist_diff_filename;
  private String lat_filename;
  private String lon_filename;
  private String qc_filename;
  private String terrain_filename;
  private String daynight_filename;
  private String cloud_filename;
  /**
   * Opened, which truncates them, in prepareForDataExtraction, appended to by writeExtractedData
   * and closed in finishDataExtraction.
   */
  private FileOutputStream contains_data_file;
  private FileOutputStream date_file;
  private FileOutputStream time_file;
  private FileOutputStream lat_file;
  private FileOutputStream lon_file;
  private FileOutputStream qc_file;
  private FileOutputStream terrain_file;
  private FileOutputStream daynight_file;
  private FileOutputStream cloud_file;

  /**
   * The collocation count that sizes every BitSet and bounds the chunked reads of the
   * contains-data file.
   */
  private int number_of_records;

  /**
   * The next free slot, shared by all nine buffers. Every buffer is written at the same index
   * before it advances, so the files stay aligned entry for entry.
   */
  private int buffer_index;
  private short[] contains_data_buffer;
  private int[] date_buffer;
  private int[] time_buffer;
  private float[] lat_buffer;
  private float[] lon_buffer;
  private short[] qc_buffer;
  private short[] terrain_buffer;
  private short[] daynight_buffer;
  private short[] cloud_buffer;

  /**
   * display_record is rebuilt from the criteria sets. A criteria set that is null is recomputed by
   * decideWhichToDisplay before use.
   */
  private BitSet display_record;
  private BitSet availability_bit_set;
  private BitSet qc_bit_set;
  private BitSet terrain_bit_set;
  private BitSet daynight_bit_set;
  private BitSet cloud_bit_set;

  /**
   * The flush threshold for the write buffers and the largest chunk read back at a time. For 250
   * records the reads come in chunks of 100, 100 and 50.
   */
  private static final int BUFFER_SIZE = 100;

  /**
   * Selectors for decideWhichToDisplay: each names the criteria set that must be recomputed, and
   * ALL resets both the availability and the QC set.
   */
  public static final int ALL          = 0;
  public static final int AVAILABILITY = 1;
  public static final int QC           = 2;
  public static final int TERRAIN      = 3;
  public static final int DAYNIGHT      = 4;
  public static final int CLOUD      = 5;

  public CrimssNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type) {
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // Platform number 0 marks the baseline group. Otherwise the flag stays at its default of
    // false.
    if (this.platform_number == 0) {
      is_baseline_group = true;
    }


    // The -32768 sentinel lets the first valid date/time pair replace these values outright.
    earliest_data = new int[2];
    Arrays.fill(earliest_data,-32768);
    latest_data = new int[2];
    Arrays.fill(latest_data,-32768);

    // This must run after file_name and platform_number are assigned, because every temporary path
    // embeds both values.
    initialize();
  }

  /**
   * Used by Externalizable, which requires a public no-arg constructor. file_name is still null
   * here, so the paths built by initialize contain the text null and platform 0, and readExternal
   * then replaces the paths it has keys for.
   */
  public CrimssNCRecord() {
    earliest_data = new int[2];
    Arrays.fill(earliest_data,-32768);
    latest_data = new int[2];
    Arrays.fill(latest_data,-32768);

    initialize();
  }

  /**
   * Every temporary path has the form user.dir, pdisp_dir, files, file_name, then the platform
   * number plus a suffix. For file_name run1 and platform 2 the date file is
   * pdisp_dir/files/run1/2_date.tmp under the working directory. The directory must already exist,
   * because FileOutputStream does not create it.
   */
  public void initialize() {
    String tmpbase = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" +
    System.getProperty("file.separator") + "files" + System.getProperty("file.separator") +
    file_name + System.getProperty("file.separator") + platform_number;
    time_diff_filename         = tmpbase + "_time_difference.tmp";
    dist_diff_filename         = tmpbase + "_distance_difference.tmp";

    contains_data_filename = tmpbase + "_containsdata.tmp";
    date_filename = tmpbase + "_date.tmp";
    time_filename = tmpbase + "_time.tmp";
    lat_filename = tmpbase + "_latitude.tmp";
    lon_filename = tmpbase + "_longitude.tmp";
    qc_filename = tmpbase + "_qc.tmp";
    terrain_filename = tmpbase + "_terrain.tmp";
    daynight_filename = tmpbase + "_daynight.tmp";
    cloud_filename = tmpbase + "_cloud.tmp";
  }

  /**
   * Opens the nine temporary files and allocates fresh buffers prefilled with fill values,
   * contains-data with 0 and the rest with -32768. It also resets buffer_index and sizes
   * display_record. If one file fails to open, the streams after it stay null and the error is
   * only printed.
   */
  public void prepareForDataExtraction(int number_of_records) {
    this.number_of_records = number_of_records;

    // Set up the temporary files
    try {
      this.contains_data_file = new FileOutputStream(this.contains_data_filename);
      this.date_file = new FileOutputStream(this.date_filename);
      this.time_file = new FileOutputStream(this.time_filename);
      this.lat_file = new FileOutputStream(this.lat_filename);
      this.lon_file = new FileOutputStream(this.lon_filename);
      this.qc_file = new FileOutputStream(this.qc_filename);
      this.terrain_file = new FileOutputStream(this.terrain_filename);
      this.daynight_file = new FileOutputStream(this.daynight_filename);
      this.cloud_file = new FileOutputStream(this.cloud_filename);
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    // Create our buffers and fill them with fill values
    this.contains_data_buffer = new short[BUFFER_SIZE];
    // Prefilling matters: a field whose variable the reader returned null for is never assigned in
    // extractData, so it keeps -32768 in the file.
    this.date_buffer = new int[BUFFER_SIZE];
    this.time_buffer = new int[BUFFER_SIZE];
    this.lat_buffer = new float[BUFFER_SIZE];
    this.lon_buffer = new float[BUFFER_SIZE];
    this.qc_buffer = new short[BUFFER_SIZE];
    this.terrain_buffer = new short[BUFFER_SIZE];
    this.daynight_buffer = new short[BUFFER_SIZE];
    this.cloud_buffer = new short[BUFFER_SIZE];
    Arrays.fill(this.contains_data_buffer, (short)0);
    Arrays.fill(this.date_buffer,-32768);
    Arrays.fill(this.time_buffer,-32768);
    Arrays.fill(this.lat_buffer,-32768.0F);
    Arrays.fill(this.lon_buffer,-32768.0F);
    Arrays.fill(this.qc_buffer, (short)-32768);
    Arrays.fill(this.terrain_buffer, (short)-32768);
    Arrays.fill(this.daynight_buffer, (short)-32768);
    Arrays.fill(this.cloud_buffer, (short)-32768);
    buffer_index = 0;

    // Create the display_record bitset
    display_record = new BitSet(number_of_records);

  }

  public void extractData(short[] scan_buffer) {

  }

  /**
   * Appends one entry per collocation in this group to the buffers, and flushes them every
   * BUFFER_SIZE entries. loop_count is a running count across calls, used for progress and
   * returned updated. With starting 10, ending 60, max_collocations 200 and loop_count 50,
   * progress is 10 + (int)(0.25 * 50) = 22. Any exception is printed, and the count reached so far
   * is returned.
   */
  public int extractData(Group file, ProgressMonitor progress_monitor, int max_collocations, int loop_count, int starting_percent, int ending_percent) {
    // Try to extract the desired data from each of the data records
    try {

      // Each reader's result is checked for null before use below, so a variable that cannot be
      // read only leaves its buffer at the fill value.
      ArrayFloat.D1 lat_object = readFloatArrayD1(file, "latitude");
      ArrayFloat.D1 lon_object = readFloatArrayD1(file, "longitude");
      ArrayInt.D1 date_object = readIntArrayD1(file, "date");
      ArrayInt.D1 time_object = readIntArrayD1(file, "time");
      ArrayByte.D1 qc_object = readByteArrayD1(file, "quality_flag");
      ArrayByte.D1 terrain_object = readByteArrayD1(file, "surface_type");
      ArrayByte.D1 daynight_object = readByteArrayD1(file, "day_night_flag");
      ArrayByte.D1 clouds_object = readByteArrayD1(file, "cloudiness");

      // The latitude variable's first dimension fixes how many indices are read from every other
      // variable, so all variables must share that length.
      int number_of_collocations = file.findVariable("latitude").getShape()[0];

      for (int i = 0; i < number_of_collocations; i++) {

        loop_count++;

        // Dividing by a float keeps the fraction. With int division, loop_count / max_collocations
        // would be 0 until the very end.
        int progress = starting_percent + (int)((loop_count / (float)max_collocations) * (ending_percent - starting_percent));

        progress_monitor.setProgress(progress);
        progress_monitor.setNote("Extracting data: " + progress + "%");

        // The nested if sets contains-data to 1 only when both coordinates exist and neither is
        // -32768. Otherwise the slot keeps the 0 it was reset to.
        if (lat_object != null && lon_object != null)
        if (lat_object.get(i) != -32768.0F &&
            lon_object.get(i) != -32768.0F) {
          contains_data_buffer[buffer_index] = 1;
        }
        if (date_object != null) date_buffer[buffer_index] = date_object.get(i);
        if (time_object != null) time_buffer[buffer_index] = time_object.get(i);
        if (lat_object != null) lat_buffer[buffer_index] = lat_object.get(i);
        if (lon_object != null) lon_buffer[buffer_index] = lon_object.get(i);
        if (qc_object != null) qc_buffer[buffer_index] = (short)qc_object.get(i);
        if (terrain_object != null) terrain_buffer[buffer_index] = (short)terrain_object.get(i);
        if (daynight_object != null) daynight_buffer[buffer_index] = (short)daynight_object.get(i);
        if (clouds_object != null) cloud_buffer[buffer_index] = (short)clouds_object.get(i);

        buffer_index++;

        // After a flush buffer_index is 0 again. Refilling the buffers keeps values from the last
        // batch out of slots that a null reader leaves untouched in the next batch.
        if (buffer_index >= BUFFER_SIZE) {
          writeExtractedData();
          int fill_int = -32768;
          Arrays.fill(contains_data_buffer, (short)0);
          Arrays.fill(date_buffer, -32768);
          Arrays.fill(time_buffer, -32768);
          Arrays.fill(lat_buffer, -32768.0F);
          Arrays.fill(lon_buffer, -32768.0F);
          Arrays.fill(qc_buffer, (short)fill_int);
          Arrays.fill(terrain_buffer, (short)fill_int);
          Arrays.fill(daynight_buffer, (short)fill_int);
          Arrays.fill(cloud_buffer, (short)fill_int);
        }

      }


    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // The caller feeds this back as loop_count for the next group, so progress keeps rising across
    // groups.
    return loop_count;
  }

  /**
   * Appends the first buffer_index entries of each buffer to its file through DataOutputStream, so
   * values are big-endian, shorts take 2 bytes and ints and floats take 4. Entry n therefore
   * starts at byte n*2 or n*4, which the readers in this class rely on. The date range is updated
   * from the same entries before they are written. buffer_index returns to 0 even when a write
   * fails.
   */
  private void writeExtractedData() {
    try {
      // Write the buffered data to the temporary files
      updateDateRange();

      // Each field is encoded into memory first and then written to its file with a single write
      // call. The nine blocks differ only in buffer and width.
      ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
      DataOutputStream dos1 = new DataOutputStream(baos1);
      for (int j=0; j<buffer_index; j++) {
        dos1.writeShort(contains_data_buffer[j]);
      }
      byte[] buffer1 = baos1.toByteArray();
      contains_data_file.write(buffer1);

      ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
      DataOutputStream dos2 = new DataOutputStream(baos2);
      for (int j=0; j<buffer_index; j++) {
        dos2.writeInt(date_buffer[j]);
      }
      byte[] buffer2 = baos2.toByteArray();
      date_file.write(buffer2);

      ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
      DataOutputStream dos3 = new DataOutputStream(baos3);
      for (int j=0; j<buffer_index; j++) {
        dos3.writeInt(time_buffer[j]);
      }
      byte[] buffer3 = baos3.toByteArray();
      time_file.write(buffer3);

      ByteArrayOutputStream baos4 = new ByteArrayOutputStream();
      DataOutputStream dos4 = new DataOutputStream(baos4);
      for (int j=0; j<buffer_index; j++) {
        dos4.writeFloat(lat_buffer[j]);
      }
      byte[] buffer4 = baos4.toByteArray();
      lat_file.write(buffer4);

      ByteArrayOutputStream baos5 = new ByteArrayOutputStream();
      DataOutputStream dos5 = new DataOutputStream(baos5);
      for (int j=0; j<buffer_index; j++) {
        dos5.writeFloat(lon_buffer[j]);
      }
      byte[] buffer5 = baos5.toByteArray();
      lon_file.write(buffer5);

      ByteArrayOutputStream baos6 = new ByteArrayOutputStream();
      DataOutputStream dos6 = new DataOutputStream(baos6);
      for (int j=0; j<buffer_index; j++) {
        dos6.writeShort(qc_buffer[j]);
      }
      byte[] buffer6 = baos6.toByteArray();
      qc_file.write(buffer6);

      ByteArrayOutputStream baos7 = new ByteArrayOutputStream();
      DataOutputStream dos7 = new DataOutputStream(baos7);
      for (int j=0; j<buffer_index; j++) {
        dos7.writeShort(terrain_buffer[j]);
      }
      byte[] buffer7 = baos7.toByteArray();
      terrain_file.write(buffer7);

      ByteArrayOutputStream baos8 = new ByteArrayOutputStream();
      DataOutputStream dos8 = new DataOutputStream(baos8);
      for (int j=0; j<buffer_index; j++) {
        dos8.writeShort(daynight_buffer[j]);
      }
      byte[] buffer8 = baos8.toByteArray();
      daynight_file.write(buffer8);

      ByteArrayOutputStream baos9 = new ByteArrayOutputStream();
      DataOutputStream dos9 = new DataOutputStream(baos9);
      for (int j=0; j<buffer_index; j++) {
        dos9.writeShort(cloud_buffer[j]);
      }
      byte[] buffer9 = baos9.toByteArray();
      cloud_file.write(buffer9);

      // A partial batch, such as the one left for finishDataExtraction, writes only buffer_index
      // entries, so the files never hold unused slots.
      buffer_index = 0;
    }
    catch (IOException e) { buffer_index = 0; e.printStackTrace(); }
  }

  /**
   * Orders pairs by date first and time second. With an earliest pair of date D and time 120000,
   * an entry of date D and time 090000 replaces it, while one on a later date never does. Entries
   * whose date or time is -32768 are skipped.
   */
  private void updateDateRange() {
    for (int j=0; j<buffer_index; j++) {
      if (date_buffer[j] == -32768) {
        continue;
      }
      if (time_buffer[j] == -32768) {
        continue;
      }
      if (earliest_data[0] == -32768 ||
          date_buffer[j] < earliest_data[0]
          ||
          (date_buffer[j] == earliest_data[0] && time_buffer[j] < earliest_data[1])) {
        earliest_data[0] = date_buffer[j];
        earliest_data[1] = time_buffer[j];
      }
      if (latest_data[0] == -32768 ||
          date_buffer[j] > latest_data[0]
          ||
          (date_buffer[j] == latest_data[0] && time_buffer[j] > latest_data[1])) {
        latest_data[0] = date_buffer[j];
        latest_data[1] = time_buffer[j];
      }
    }
  }

  /**
   * Appends num_filler_points entries of -32768 with contains-data 0, so a group that was not
   * extracted still takes its positions and later records stay aligned. Starting from an empty
   * buffer, 250 points flush at 100 and 200 and leave 50 waiting. The buffers must exist, so
   * prepareForDataExtraction has to run first.
   */
  public void addFillerToTemporaryFiles(int num_filler_points) {
    // Add the approriate amount of filler to our temporary files
    int fill_short = -32768;
    int fill_int = -32768;
    float fill_float = -32768.0F;

    for (int i = 0; i < num_filler_points; i++) {

      contains_data_buffer[buffer_index] = 0;
      date_buffer[buffer_index] = fill_int;
      time_buffer[buffer_index] = fill_int;
      lat_buffer[buffer_index] = fill_float;
      lon_buffer[buffer_index] = fill_float;
      qc_buffer[buffer_index] = (short)fill_short;
      terrain_buffer[buffer_index] = (short)fill_short;
      daynight_buffer[buffer_index] = (short)fill_short;
      cloud_buffer[buffer_index] = (short)fill_short;

      buffer_index++;

      if (buffer_index >= BUFFER_SIZE) {
        writeExtractedData();
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0F);
        Arrays.fill(lon_buffer, -32768.0F);
        Arrays.fill(qc_buffer, (short)fill_short);
        Arrays.fill(terrain_buffer, (short)fill_short);
        Arrays.fill(daynight_buffer, (short)fill_short);
        Arrays.fill(cloud_buffer, (short)fill_short);
      }

    }
  }

  /**
   * Flushes the last partial batch and then drops the buffers. After this, extractData and
   * addFillerToTemporaryFiles cannot be used until prepareForDataExtraction runs again.
   */
  public void finishDataExtraction() {

    writeExtractedData();

    // Void our buffers
    contains_data_buffer = null;
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;
    qc_buffer = null;
    terrain_buffer = null;
    daynight_buffer = null;
    cloud_buffer = null;

    // The data extraction is finished.
    try {
      // Closing makes the files complete on disk before doAvailabilityCheck and
      // getUpdatedDateRange reopen them for reading.
      contains_data_file.close();
      date_file.close();
      time_file.close();
      lat_file.close();
      lon_file.close();
      qc_file.close();
      terrain_file.close();
      daynight_file.close();
      cloud_file.close();
    }
    catch (IOException e) { e.printStackTrace(); }

  }

  /**
   * The panel must be a CrimssNCPlatformPanel, or the cast throws. A baseline group always gets a
   * location plotter and shows its name only when the panel asks for it. Any other group gets one
   * only when the panel's location option is on.
   */
  public Vector createMapPlotters(PlatformPanel panel) {
    CrimssNCPlatformPanel tpp = (CrimssNCPlatformPanel)panel;
    Vector plotters = new Vector();

    if (is_baseline_group) {
      String desc = "";
      if (tpp.getShowSatName()) {
        desc = getPlatformDescription();
      }
      plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, desc, number_of_records, is_baseline_group));
    }
    else {
      if (tpp.getShowLocation()) {
        String desc = getPlatformDescription();
        if (!tpp.getShowSatName()) {
          desc = "";
        }
        plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, desc, number_of_records, is_baseline_group));
      }
    }

    return plotters;
  }

  /**
   * Adds one surface plotter built from the current surface_pressure when the panel's surface
   * option is on. Otherwise the vector is empty.
   */
  public Vector createGraphPlotters(PlatformPanel panel) {
    CrimssNCPlatformPanel tpp = (CrimssNCPlatformPanel)panel;
    Vector plotters = new Vector();

    if (tpp.getShowSurface()) {
      String desc = getPlatformDescription();
      plotters.add(new ProfileSurfacePlotter(desc, surface_pressure, -32768.0F, -32768));
    }

    return plotters;
  }

  // Turns every collocation on in the display record and in each of the
  // criteria bit sets; the baseline group still gets its availability check.
  public void turnAllCollocationsOn() {
    // Nothing happens until display_record exists, which happens in prepareForDataExtraction,
    // setNumberOfCollocations or redecideWhichToDisplay.
    if (display_record != null) {
      display_record.clear();
      // clear followed by flip(0, n) sets exactly bits 0 to n-1. The same idiom builds every
      // all-on set here.
      display_record.flip(0,number_of_records);
      if (is_baseline_group) {
        // With a null panel both options count as on, but the baseline forces the second off. Only
        // collocations whose contains-data entry is 1 stay available.
        doAvailabilityCheck(null);
      } else {
        availability_bit_set = new BitSet(number_of_records);
        availability_bit_set.clear();
        availability_bit_set.flip(0,number_of_records);
      }
      qc_bit_set = new BitSet(number_of_records);
      qc_bit_set.clear();
      qc_bit_set.flip(0,number_of_records);
      terrain_bit_set = new BitSet(number_of_records);
      terrain_bit_set.clear();
      terrain_bit_set.flip(0,number_of_records);
      daynight_bit_set = new BitSet(number_of_records);
      daynight_bit_set.clear();
      daynight_bit_set.flip(0,number_of_records);
      cloud_bit_set = new BitSet(number_of_records);
      cloud_bit_set.clear();
      cloud_bit_set.flip(0,number_of_records);
    }
  }

  /**
   * Resets the count and display_record, turns every set on, then runs the ALL path so
   * availability is recomputed from the panel. The result is left in display_record, and the
   * method returns null.
   */
  public BitSet redecideWhichToDisplay(int num_recs, PlatformPanel panel) {
    number_of_records = num_recs;
    display_record = new BitSet(number_of_records);

    turnAllCollocationsOn();
    decideWhichToDisplay(ALL,panel);

    return null;
  }

  /**
   * Nulls the set named by type, recomputes the availability and QC sets when they are null, and
   * rebuilds display_record. display_record must already exist, because it is cleared rather than
   * created here.
   */
  public BitSet decideWhichToDisplay(int type, PlatformPanel panel) {

    CrimssNCPlatformPanel tpp = (CrimssNCPlatformPanel)panel;

    // When any of these go to null, that means that the user has
    // done something that would requiring re-testing those criteria.
    switch (type) {
      // ALL resets only the availability and QC sets. The terrain, day/night and cloud sets are
      // left as they are.
      case ALL:
          availability_bit_set = null;
          qc_bit_set = null;
          break;
      case AVAILABILITY:
          availability_bit_set = null;
          break;
      case QC:
          qc_bit_set = null;
          break;
      case TERRAIN:
          terrain_bit_set = null;
          break;
      case DAYNIGHT:
          daynight_bit_set = null;
          break;
      case CLOUD:
          cloud_bit_set = null;
          break;
    }

    if (availability_bit_set == null) {
      // redo the availability check
      doAvailabilityCheck(tpp);
    }

    if (qc_bit_set == null) {
      // redo the quality control check
      doQCCheck(tpp);
    }

    // Re-build the display_record BitSet
    display_record.clear();
    // Only the availability set is ANDed in, so a collocation is displayed exactly when its
    // availability bit is set.
    display_record.flip(0,number_of_records);
    display_record.and(availability_bit_set);

    return display_record;
  }

  private void doAvailabilityCheck(CrimssNCPlatformPanel tpp) {
    // Without a panel, every availability option counts as on
    boolean options[] = new boolean[2];
    // options[0] admits collocations whose contains-data entry is 1, and options[1] admits those
    // whose entry is 0.
    if (tpp != null) {
      options = tpp.getAvailabilitySettings();
    } else {
      Arrays.fill(options,true);
    }

    availability_bit_set = new BitSet(number_of_records);
    boolean opt_1 = options[0];
    boolean opt_2 = options[1];
    if (is_baseline_group) {
      opt_2 = false;
    }

    // With both options on, every record is available and the file is not read. For a baseline
    // group opt_2 is false, so this shortcut never applies.
    if (opt_1 && opt_2) {
      availability_bit_set.clear();
      availability_bit_set.flip(0,number_of_records);
    } else {
      DataInputStream dis = null;
      try {
        dis = new DataInputStream (new FileInputStream(contains_data_filename));
        int i = 0;
        // Reads the contains-data file in chunks of up to BUFFER_SIZE shorts of 2 bytes each. If
        // the file holds fewer than number_of_records entries, readFully throws EOFException,
        // which is caught. The bits already set stay, and the rest remain clear.
        while (i < number_of_records) {
          int buf_size = BUFFER_SIZE;
          if (i + BUFFER_SIZE > number_of_records) {
            buf_size = number_of_records - i;
          }
          byte[] buffer = new byte[buf_size*2];
          dis.readFully(buffer);
          DataInputStream dis_buffer = new DataInputStream (new ByteArrayInputStream(buffer));
          for (int j=0; j<buf_size; j++) {
            short val = dis_buffer.readShort();
            boolean available = true;
            // An entry of -32768 is never available whatever the options. With opt_1 on and opt_2
            // off, an entry of 1 stays set and an entry of 0 is cleared.
            if (val == -32768) {
              available = false;
            }
            if (!opt_1 && val == 1) {
              available = false;
            }
            if (!opt_2 && val == 0) {
              available = false;
            }
            availability_bit_set.set(i,available);
            i++;
          }
        }
        dis.close();
      }
      catch (IOException e) { e.printStackTrace(); }
      finally { EdgeUtils.closeQuietly(dis); }
    }

  }

  private void doQCCheck(CrimssNCPlatformPanel tpp) {
  }

  private void doTerrainCheck(CrimssNCPlatformPanel tpp) {
  }

  private void doDayNightCheck(CrimssNCPlatformPanel tpp) {
  }

  private void doCloudCheck(CrimssNCPlatformPanel tpp) {
  }

  /**
   * Ignores every argument and returns a new set with bits 0 to number_of_records-1 on.
   */
  public BitSet decideWhichToUseForAutoVstat(int profile_type, boolean on_are_good_qc, boolean on_are_missing_qc, boolean on_are_suspect_qc, boolean on_are_sea) {
    BitSet availability_bt = new BitSet(number_of_records);

    availability_bt.clear();
    availability_bt.flip(0,number_of_records);

    return availability_bt;
  }

  public void addDataBuffer(short[] scan_buffer) {}
  /**
   * Replaces display_record with an empty set of the new size, so every earlier display choice is
   * dropped.
   */
  public void setNumberOfCollocations(int number_of_records) {
    this.number_of_records = number_of_records;
    display_record = new BitSet(this.number_of_records);
  }

  /**
   * Loads every variable for one record index into the fields, replacing the previous record. The
   * read helpers return the fill value per element, and the array lengths are fixed by the counts
   * passed here.
   */
  public void addData(Group file, int index) {
    // Add all of the available parameter data for this platform record
   latitude = readFloat(file, index, "latitude");
   longitude = readFloat(file, index, "longitude");
   date = readInteger(file, index, "date");
   time = readInteger(file, index, "time");
   cloudiness = readByte(file, index, "cloudiness");
   data_frame = readShort(file, index, "data_frame");
   day_night_flag = readByte(file, index, "day_night_flag");
   field_of_view = readShort(file, index, "field_of_view");
   ice_indicator = readByte(file, index, "ice_indicator");
   infrared_temperature = readFloatArray(file, index, "infrared_temperature", 101);
   infrared_water_vapor_mixing_ratio = readFloatArray(file, index, "infrared_water_vapor_mixing_ratio", 101);
   ir_noise_amplification = readFloat(file, index, "ir_noise_amplification");
   irmw_chi_square = readFloat(file, index, "irmw_chi_square");
   irmw_convergence = readByte(file, index, "irmw_convergence");
   iterations = readFloat(file, index, "iterations");
   land_fraction = readFloat(file, index, "land_fraction");
   microwave_temperature = readFloatArray(file, index, "microwave_temperature", 101);
   microwave_water_vapor_mixing_ratio = readFloatArray(file, index, "microwave_water_vapor_mixing_ratio", 101);
   moisture_pressure = readFloatArray(file, index, "moisture_pressure", 22);
   mw_1_chi_square = readFloat(file, index, "mw_1_chi_square");
   mw_2_chi_square = readFloat(file, index, "mw_2_chi_square");
   mw_convergence = readByte(file, index, "mw_convergence");
   non_lte_flag = readByte(file, index, "non_lte_flag");
   orbit_number = readInteger(file, index, "orbit_number");
   orbital_node = readByte(file, index, "orbital_node");
   overall_quality_flag = readByte(file, index, "overall_quality_flag");
   pressure = readFloatArray(file, index, "pressure", 101);
   profile_difference = readFloat(file, index, "profile_difference");
   rain_flag = readByte(file, index, "rain_flag");
   retrieval_cell_size = readByte(file, index, "retrieval_cell_size");
   satellite_azimuth_angle = readFloat(file, index, "satellite_azimuth_angle");
   satellite_zenith_angle = readFloat(file, index, "satellite_zenith_angle");
   scan_line = readShort(file, index, "scan_line");
   skin_temperature = readFloat(file, index, "skin_temperature");
   solar_azimuth_angle = readFloat(file, index, "solar_azimuth_angle");
   solar_zenith_angle = readFloat(file, index, "solar_zenith_angle");
   surface_height = readFloat(file, index, "surface_height");
   surface_pressure = readFloat(file, index, "surface_pressure");
   surface_type = readByte(file, index, "surface_type");
   temperature = readFloatArray(file, index, "temperature", 42);
   temperature_pressure = readFloatArray(file, index, "temperature_pressure", 42);
   water_vapor_mixing_ratio = readFloatArray(file, index, "water_vapor_mixing_ratio", 22);

   // Only latitude decides whether the record has data. A fill longitude alone still counts as
   // data.
   contains_data = (latitude != -32768.0F);

   // calculate the externally requested (not available in file) data fields.
   dewpoint = new float[water_vapor_mixing_ratio.length];
   for (int i=0; i<water_vapor_mixing_ratio.length; i++) {
     if (water_vapor_mixing_ratio[i] != -32768.0F && moisture_pressure[i] != -32768.0F) {
       dewpoint[i] = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i],moisture_pressure[i]);
     } else {
       dewpoint[i] = -32768.0F;
     }
   }

   // The infrared and microwave dewpoints use the shared 101-level pressure array, matching their
   // 101-level mixing ratios.
   ir_dewpoint = new float[infrared_water_vapor_mixing_ratio.length];
   for (int i=0; i<infrared_water_vapor_mixing_ratio.length; i++) {
     if (infrared_water_vapor_mixing_ratio[i] != -32768.0F && pressure[i] != -32768.0F) {
       ir_dewpoint[i] = EdgeUtils.convertToDewPoint(infrared_water_vapor_mixing_ratio[i],pressure[i]);
     } else {
       ir_dewpoint[i] = -32768.0F;
     }
   }

   mw_dewpoint = new float[microwave_water_vapor_mixing_ratio.length];
   for (int i=0; i<microwave_water_vapor_mixing_ratio.length; i++) {
     if (microwave_water_vapor_mixing_ratio[i] != -32768.0F && pressure[i] != -32768.0F) {
       mw_dewpoint[i] = EdgeUtils.convertToDewPoint(microwave_water_vapor_mixing_ratio[i],pressure[i]);
     } else {
       mw_dewpoint[i] = -32768.0F;
     }
   }

  }

  public boolean containsData() {
    return contains_data;
  }

  public void setIsBaselinePlatform(boolean is_baseline_platform) {
    this.is_baseline_group = is_baseline_platform;
  }

  public int getPlatformType() {
    return data_group_type;
  }

  public String getPlatformDescription() {
    return data_group_name;
  }

  public String getExtraPlatformInfo() {
    return "";
  }

  public float getLatitude() {
    return latitude;
  }

  public float getLongitude() {
    return longitude;
  }

  /**
   * Splits date as year*10000 + month*100 + day. For month 3 and day 5 the result is 3/05/
   * followed by the year: the day is zero-padded and the month is not.
   */
  public String getDateString() {
    String date_string = "";

    int year = date / 10000;
    int month = (date % 10000) / 100;
    int day = date % 100;

    date_string = "" + month + "/";
    if (day < 10) date_string += "0";
    date_string += day + "/" + year;

    return date_string;
  }

  public int getDate() {
    return date;
  }

  /**
   * Splits time as hour*10000 + minute*100 + second. For 93005 the parts are 9, 30 and 5, giving
   * 09:30:05. The hour is padded by prepending after 9: is built.
   */
  public String getTimeString() {
    String time_string = "";

    int hour = time / 10000;
    int minute = (time % 10000) / 100;
    int seconds = time % 100;

    time_string = "" + hour + ":";
    if (hour < 10) time_string = "0" + time_string;
    if (minute < 10) {
      time_string += "0" + minute + ":";
    } else {
      time_string += minute + ":";
    }
    if (seconds < 10) {
      time_string += "0" + seconds;
    } else {
      time_string += seconds;
    }

    return time_string;
  }

  public int getTime() {
    return time;
  }

  /**
   * Entry n is the 4-byte float at byte 4n. The file is opened on each call, and any IOException,
   * including reading past the end, leaves -32768 as the result.
   */
  public float getTimeDifference(int line_number) {
    // Get the time difference from the appropriate temporary file
    float time_difference = -32768.0F;

    DataInputStream dis = null;
    try {
      dis = new DataInputStream (new FileInputStream(time_diff_filename));
      dis.skipBytes(line_number * 4);
      time_difference = dis.readFloat();
      dis.close();
    }
    catch (IOException e) { e.printStackTrace(); }
    finally { EdgeUtils.closeQuietly(dis); }

    return time_difference;
  }

  /**
   * Same layout and failure value as getTimeDifference, read from the distance-difference file.
   */
  public float getDistanceDifference(int line_number) {
    // Get the distance difference from the appropriate temporary file
    float distance_difference = -32768.0F;

    DataInputStream dis = null;
    try {
      dis = new DataInputStream (new FileInputStream(dist_diff_filename));
      dis.skipBytes(line_number * 4);
      distance_difference = dis.readFloat();
      dis.close();
    }
    catch (IOException e) { e.printStackTrace(); }
    finally { EdgeUtils.closeQuietly(dis); }

    return distance_difference;
  }

  public int getSeaNonSea() {
    return -32768;
  }

  /**
   * Returns false only when overall_quality_flag equals 3. Any other value, including a fill
   * value, passes.
   */
  public boolean getQCFlag() {
    boolean return_val = true;

    if (overall_quality_flag == 3) {
      return_val = false;
    }

    return return_val;
  }

  /**
   * For each requested type, 0 and 1 both take the first temperature and the first water-vapour
   * profile, and any other type adds null to both vectors. When the record has no data those
   * profiles are null as well. The second vector holds water-vapour profiles, not the dewpoint
   * profiles.
   */
  public NarcsData getDataForNarcs(int[] narcs_types_to_use) {

    // Get the data for this record that NARCS wants.
    float latitude = getLatitude();
    float longitude = getLongitude();

    String station_id = null;
    int instrument_type = -32768;
    int terrain_flag = -32768;
    int[] quality_flags = new int[narcs_types_to_use.length];
    Arrays.fill(quality_flags,0);

    // Build up vectors of Profile objects for the data points
    Vector tmp_temperature_levels = new Vector();
    Vector tmp_dewpoint_levels = new Vector();

    // Get the temperature and water vapor profiles
    Profile[] current_temperature_profiles = getTemperatureProfiles();
    Profile[] current_water_vapor_profiles = getWaterVaporProfiles();

    // Find the appropriate datapoints
    for (int i=0; i<narcs_types_to_use.length; i++) {
      // Index 0 of each profile array is the group's own retrieval, built from temperature and
      // temperature_pressure.
      if (narcs_types_to_use[i] == 1) {
        tmp_temperature_levels.add(current_temperature_profiles[0]);
        tmp_dewpoint_levels.add(current_water_vapor_profiles[0]);
      } else if (narcs_types_to_use[i] == 0) {
        tmp_temperature_levels.add(current_temperature_profiles[0]);
        tmp_dewpoint_levels.add(current_water_vapor_profiles[0]);
      } else {
        tmp_temperature_levels.add(null);
        tmp_dewpoint_levels.add(null);
      }
    }

    NarcsData narcs_data = new NarcsData(contains_data,
                       getQCFlag(),        // qc flag
                       latitude,           // latitude
                       longitude,          // longitude
                       station_id,
                       instrument_type,    // instrument_type
                       terrain_flag,       // terrain_flag
                       quality_flags,      // quality_flags
                       surface_pressure,   // SfcPres
                       narcs_types_to_use,
                       tmp_temperature_levels,   // Vector[Profile]
                       tmp_dewpoint_levels);     // Vector[Profile]

    return narcs_data;
  }


  /**
   * Uses getProfileTypes, which returns {1, 6, 5}. Only the first type matches 0 or 1, so both
   * vectors end up as the first profile followed by two nulls. Date and time come from the loaded
   * record, and the day/night flag is passed as -32768.
   */
  public NarcsData getDataForNarcs() {

    // Get the data for this record that NARCS wants.

    // Get the Edge profile types to use
    int[] edge_profile_types = getProfileTypes();

    float latitude = getLatitude();
    float longitude = getLongitude();
    int date = getDate();
    int time = getTime();

    String station_id = null;
    int instrument_type = -32768;
    int terrain_flag = -32768;
    int daynight_flag = -32768;
    int[] quality_flags = new int[edge_profile_types.length];
    Arrays.fill(quality_flags,0);

    // Build up vectors of Profile objects for the data points
    Vector tmp_temperature_levels = new Vector();
    Vector tmp_dewpoint_levels = new Vector();

    // Get the temperature and water vapor profiles
    Profile[] current_temperature_profiles = getTemperatureProfiles();
    Profile[] current_water_vapor_profiles = getWaterVaporProfiles();

    // Find the appropriate datapoints
    for (int i=0; i<edge_profile_types.length; i++) {
      if (edge_profile_types[i] == 1) {
        tmp_temperature_levels.add(current_temperature_profiles[0]);
        tmp_dewpoint_levels.add(current_water_vapor_profiles[0]);
      } else if (edge_profile_types[i] == 0) {
        tmp_temperature_levels.add(current_temperature_profiles[0]);
        tmp_dewpoint_levels.add(current_water_vapor_profiles[0]);
      } else {
        tmp_temperature_levels.add(null);
        tmp_dewpoint_levels.add(null);
      }
    }

    NarcsData narcs_data = new NarcsData(contains_data,
                       getQCFlag(),        // qc flag
                       latitude,           // latitude
                       longitude,          // longitude
                       date,               // date
                       time,               // time
                       station_id,
                       instrument_type,    // instrument_type
                       terrain_flag,       // terrain_flag
                       daynight_flag,      // daynight_flag
                       quality_flags,      // quality_flags
                       surface_pressure,   // SfcPres
                       edge_profile_types,
                       tmp_temperature_levels,
                       tmp_dewpoint_levels,
                       -32768.0F
                          );

    return narcs_data;
  }


  /**
   * Parallel to getProfileTypes and to the three-slot profile arrays: slot 0 is the group's own
   * profile, slot 1 infrared and slot 2 microwave.
   */
  public String[] getProfileNames() {
    String[] desc_strings = new String[3];
    desc_strings[0] = getPlatformDescription();
    desc_strings[1] = "  Infrared";
    desc_strings[2] = "  Microwave";
    return desc_strings;
  }

  public int[] getProfileTypes() {
    int[] profile_types = new int[3];
    profile_types[0] = 1;
    profile_types[1] = 6;
    profile_types[2] = 5;
    return profile_types;
  }

  /**
   * All three profiles report no uncertainty flags.
   */
  public boolean[] getProfileHasUncertaintyFlags() {
    boolean has_uncertainty_flags[] = new boolean[3];
    has_uncertainty_flags[0] = false;
    has_uncertainty_flags[1] = false;
    has_uncertainty_flags[2] = false;
    return has_uncertainty_flags;
  }

  public boolean[] getProfileHasDistributionID() {
    boolean has_distrib_ids[] = new boolean[3];
    Arrays.fill(has_distrib_ids,false);
    return has_distrib_ids;
  }

  /**
   * Returns three nulls when the record has no data. Otherwise slot 0 pairs the 42-level
   * temperature with temperature_pressure, and slots 1 and 2 pair the infrared and microwave
   * temperatures with the 101-level pressure. Levels at -32768 are skipped, and every slot is then
   * cleaned against surface_pressure and given profile type 1.
   */
  public Profile[] getTemperatureProfiles() {
    // Create one profile for each type, and initialize it.
    Profile[] temperature_levels = new Profile[3];

    if (!containsData()) {
      for (int i=0; i<temperature_levels.length; i++) {
        temperature_levels[i] = null;
      }
    } else {
      String profile_description = getPlatformDescription();

      temperature_levels[0] = new Profile(0,profile_description,
                                        0,
                                        Color.black,1,
                                        0);

      for (int i=0; i<temperature.length; i++) {
        if (temperature[i] != -32768.0F) {
          temperature_levels[0].addItem(temperature_pressure[i],temperature[i]);
        }
      }

      temperature_levels[1] = new Profile(0,"infrared",
                                        0,
                                        Color.black,1,
                                        0);

      for (int i=0; i<infrared_temperature.length; i++) {
        if (infrared_temperature[i] != -32768.0F) {
          temperature_levels[1].addItem(pressure[i],infrared_temperature[i])           ;
        }
      }

      temperature_levels[2] = new Profile(0,"microwave",
                                        0,
                                        Color.black,1,
                                        0);

      for (int i=0; i<microwave_temperature.length; i++) {
        if (microwave_temperature[i] != -32768.0F) {
          temperature_levels[2].addItem(pressure[i],microwave_temperature[i]);
        }
      }

      for (int i=0; i<temperature_levels.length; i++) {
        temperature_levels[i].cleanProfile(surface_pressure);
        temperature_levels[i].setProfileType(1);
      }
    }

    return temperature_levels;
  }

  /**
   * Builds the same three slots from the dewpoints derived in addData, with profile type 3. Each
   * slot is cleaned between a cap pressure from its matching temperature profile and
   * surface_pressure, so a moisture profile depends on that temperature profile's levels.
   */
  public Profile[] getDewpointProfiles() {
    // Create one profile for each type, and initialize it.
    Profile[] dewpoint_levels = new Profile[3];
    dewpoint_levels[0] = null;

    if (!containsData()) {
      for (int i=0; i<dewpoint_levels.length; i++) {
        dewpoint_levels[i] = null;
      }
    } else {
      String profile_description = getPlatformDescription();

      dewpoint_levels[0] = new Profile(0,profile_description,
                                        0,
                                        Color.black,1,
                                        1);

      for (int i=0; i<dewpoint.length; i++) {
        if (dewpoint[i] != -32768.0F) {
          dewpoint_levels[0].addItem(moisture_pressure[i],dewpoint[i]);
        }
      }

      // Get the highest temperature profile pressure
      float highest_temperature_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressure,temperature);
      // The cap comes from the 42-level temperature profile because slot 0's moisture pairs with
      // it. Slots 1 and 2 use their own infrared or microwave temperatures.
      dewpoint_levels[0].cleanProfile(highest_temperature_pressure,surface_pressure);

      dewpoint_levels[1] = new Profile(0,"ir_dewpoint",
                                        0,
                                        Color.black,1,
                                        1);

      for (int i=0; i<ir_dewpoint.length; i++) {
        if (ir_dewpoint[i] != -32768.0F) {
          dewpoint_levels[1].addItem(pressure[i],ir_dewpoint[i])           ;
        }
      }

      // Get the highest temperature profile pressure
      float ir_highest_temperature_pressure = EdgeUtils.getMoistureProfileCapPressure(pressure,infrared_temperature);
      dewpoint_levels[1].cleanProfile(ir_highest_temperature_pressure,surface_pressure);

      dewpoint_levels[2] = new Profile(0,"mw_dewpoint",
                                        0,
                                        Color.black,1,
                                        1);

      for (int i=0; i<mw_dewpoint.length; i++) {
        if (mw_dewpoint[i] != -32768.0F) {
          dewpoint_levels[2].addItem(pressure[i],mw_dewpoint[i]);
        }
      }

      // Get the highest temperature profile pressure
      float mw_highest_temperature_pressure = EdgeUtils.getMoistureProfileCapPressure(pressure,microwave_temperature);
      dewpoint_levels[2].cleanProfile(mw_highest_temperature_pressure,surface_pressure);



      for (int i=0; i<dewpoint_levels.length; i++) {
        dewpoint_levels[i].setProfileType(3);
      }
    }

    return dewpoint_levels;
  }

  /**
   * Builds the same three slots from the raw mixing ratios, with the same caps as
   * getDewpointProfiles and profile type 2. Every slot stays null when the record has no data.
   */
  public Profile[] getWaterVaporProfiles() {
    // Create one profile for each type, and initialize it.
    Profile[] water_vapor_profiles = new Profile[3];

    for (int i=0; i<water_vapor_profiles.length; i++) {
      water_vapor_profiles[i] = null;
    }

    if (containsData()) {
      String profile_description = getPlatformDescription();

      water_vapor_profiles[0] = new Profile(0,profile_description,
                                        0,
                                        Color.black,1,
                                        1);

      for (int i=0; i<water_vapor_mixing_ratio.length; i++) {
        if (water_vapor_mixing_ratio[i] != -32768.0F) {
          water_vapor_profiles[0].addItem(moisture_pressure[i],water_vapor_mixing_ratio[i]);
        }
      }

      // Get the highest temperature profile pressure
      float highest_temperature_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressure,temperature);
      water_vapor_profiles[0].cleanProfile(highest_temperature_pressure,surface_pressure);

      water_vapor_profiles[1] = new Profile(0,"ir_wvmr",
                                        0,
                                        Color.black,1,
                                        1);

      for (int i=0; i<infrared_water_vapor_mixing_ratio.length; i++) {
        if (infrared_water_vapor_mixing_ratio[i] != -32768.0F) {
          water_vapor_profiles[1].addItem(pressure[i],infrared_water_vapor_mixing_ratio[i])           ;
        }
      }

      float ir_highest_temperature_pressure = EdgeUtils.getMoistureProfileCapPressure(pressure,infrared_temperature);
      water_vapor_profiles[1].cleanProfile(ir_highest_temperature_pressure,surface_pressure);

      water_vapor_profiles[2] = new Profile(0,"mw_wvmr",
                                        0,
                                        Color.black,1,
                                        1);

      for (int i=0; i<microwave_water_vapor_mixing_ratio.length; i++) {
        if (microwave_water_vapor_mixing_ratio[i] != -32768.0F) {
          water_vapor_profiles[2].addItem(pressure[i],microwave_water_vapor_mixing_ratio[i]);
        }
      }

      float mw_highest_temperature_pressure = EdgeUtils.getMoistureProfileCapPressure(pressure,microwave_temperature);
      water_vapor_profiles[2].cleanProfile(mw_highest_temperature_pressure,surface_pressure);


      for (int i=0; i<water_vapor_profiles.length; i++) {
        water_vapor_profiles[i].setProfileType(2);
      }

    }

    return water_vapor_profiles;
  }

  /**
   * For each level of the vstat profile, K = |interpolated profile value - vstat value| / vstat
   * uncertainty. An interpolated 250.0 against a vstat 248.5 with uncertainty 0.5 gives K = 3.0.
   * Levels where any of the three values is -32768 are left out. Without data or a vstat profile,
   * the result is three nulls.
   */
  public Profile[] getTemperatureKProfiles(Profile current_vstats_profile) {
    // Create a profile for the K number for each temperature profile
    Profile[] new_k_temperature_profiles = getTemperatureProfiles();

    Profile[] temperature_k_profiles = new Profile[new_k_temperature_profiles.length];

    // We will come up with a new profile for each of the current profiles

    if (containsData() && current_vstats_profile != null) {

      float[] temperature_vstat_levels = current_vstats_profile.getPressures();
      float[] temperature_vstat_values = current_vstats_profile.getValues();
      float[] temperature_vstat_uncertainties = current_vstats_profile.getUncertainties();

      for (int i=0; i<new_k_temperature_profiles.length; i++) {
        // For each profile at this pressure, calculate a new
        // value
        if (new_k_temperature_profiles[i] == null) {
          continue;
        }

        temperature_k_profiles[i] = new Profile(0,"K Temperature",
                                          0,
                                          Color.black,1,
                                          1);
        // Interpolates the record's profile onto the vstat pressures, so index j of the result
        // lines up with vstat level j.
        float[] profile_values_for_levels = PressureConverter.interpolateLevelData(temperature_vstat_levels,
                                          new_k_temperature_profiles[i].getPressures(),
                                          new_k_temperature_profiles[i].getValues());

        for (int j=0; j<temperature_vstat_levels.length; j++) {
          float k_value = -32768.0F;

          if (temperature_vstat_values[j] != -32768.0F &&
              profile_values_for_levels[j] != -32768.0F &&
              temperature_vstat_uncertainties[j] != -32768.0F) {
            // All of the values exist at this level, so calculate K
            k_value = Math.abs(profile_values_for_levels[j] - temperature_vstat_values[j]) / temperature_vstat_uncertainties[j];
          }

          if (k_value != -32768.0F) {
            temperature_k_profiles[i].addItem(temperature_vstat_levels[j],k_value);
          }
        }
      }

      // Every slot is non-null here: containsData means getTemperatureProfiles filled all three
      // slots, so no K slot was skipped.
      for (int i=0; i<temperature_k_profiles.length; i++) {
        temperature_k_profiles[i].cleanProfile(surface_pressure);
        temperature_k_profiles[i].setProfileType(1);
      }
    }

    return temperature_k_profiles;
  }

  /**
   * Same K formula as the temperature version. The vstat moisture value is first converted with
   * convertToMixingRatio at its level, so it can be compared with the mixing-ratio profiles.
   */
  public Profile[] getMoistureKProfiles(Profile current_vstat_profile) {
    // Create a profile for the K number for each moisture profile
    Profile[] new_k_water_vapor_profiles = getWaterVaporProfiles();

    Profile[] water_vapor_k_profiles = new Profile[new_k_water_vapor_profiles.length];

    // We will come up with a new profile for each of the current profiles

    if (containsData() && current_vstat_profile != null) {

      float[] moisture_vstat_levels = current_vstat_profile.getPressures();
      float[] moisture_vstat_values = current_vstat_profile.getValues();
      float[] moisture_vstat_uncertainties = current_vstat_profile.getUncertainties();

      for (int i=0; i<new_k_water_vapor_profiles.length; i++) {
        // For each profile at this pressure, calculate a new
        // value
        if (new_k_water_vapor_profiles[i] == null) {
          continue;
        }

        water_vapor_k_profiles[i] = new Profile(0,"K Moisture",
                                          0,
                                          Color.black,1,
                                          2);
        float[] profile_values_for_levels = PressureConverter.interpolateLevelData(moisture_vstat_levels,
                                          new_k_water_vapor_profiles[i].getPressures(),
                                          new_k_water_vapor_profiles[i].getValues());

        for (int j=0; j<moisture_vstat_levels.length; j++) {
          float k_value = -32768.0F;
          float moisture_mixing_ratio = -32768.0F;

          // A fill vstat value keeps the mixing ratio at -32768, which excludes that level from K.
          if (moisture_vstat_values[j] != -32768.0F) {
            moisture_mixing_ratio = EdgeUtils.convertToMixingRatio(moisture_vstat_levels[j],moisture_vstat_values[j]);
          }

          if (moisture_mixing_ratio != -32768.0F &&
              profile_values_for_levels[j] != -32768.0F &&
              moisture_vstat_uncertainties[j] != -32768.0F) {
            // All of the values exist at this level, so calculate K
            k_value = Math.abs(profile_values_for_levels[j] - moisture_mixing_ratio) / moisture_vstat_uncertainties[j];
          }

          if (k_value != -32768.0F) {
            water_vapor_k_profiles[i].addItem(moisture_vstat_levels[j],k_value);
          }
        }
      }

      for (int i=0; i<water_vapor_k_profiles.length; i++) {
        water_vapor_k_profiles[i].cleanProfile(surface_pressure);
        water_vapor_k_profiles[i].setProfileType(2);
      }

    }

    return water_vapor_k_profiles;
  }


  public Vector getDataForVstats(int vstat_option) {
    Vector data_vector = null;

    // Options 0, 1 and 98 produce a 10-element vector in a fixed positional order. Any other
    // option returns null.
    if (vstat_option == 1 || vstat_option == 0 || vstat_option == 98 ) {
      data_vector = new Vector(10);

      float fill_float = -32768.0F;
      // The error arrays are sized by the 101-level pressure, not by the 42-level temperature. The
      // water-vapour error entry is the same array object as the temperature one.
      float[] temperature_evrs = new float[pressure.length];
      Arrays.fill(temperature_evrs,fill_float);
      float[] water_vapor_evrs =  temperature_evrs;
      float sfc_temp = fill_float;

      data_vector.add(temperature_pressure);
      data_vector.add(temperature);
      data_vector.add(temperature_evrs);
      data_vector.add(moisture_pressure);
      data_vector.add(dewpoint);
      data_vector.add(water_vapor_evrs);
      data_vector.add(Float.valueOf(surface_pressure));
      data_vector.add(Float.valueOf(sfc_temp));
      data_vector.add(Boolean.valueOf(getQCFlag()));
      data_vector.add("Crimss");          // Sat_SensorName
    }

    return data_vector;
  }

  /**
   * Reads one record straight from the file, leaving most fields alone. It does overwrite
   * contains_data and sets surface_pressure to 1100, so later profile calls on this object also
   * use 1100. A record without data, or any exception, yields a default VstatProfileData.
   */
  public VstatProfileData getVstatProfileData(Group file, int vstats_type, int index) {
    VstatProfileData vstat_profile_data = new VstatProfileData();

    try {
      float latitude = readFloat(file, index, "latitude");
      contains_data = (latitude != -32768.0F);
      if (contains_data) {

        float longitude = readFloat(file, index, "longitude");
        int date = readInteger(file, index, "date");
        int time = readInteger(file, index, "time");

        surface_pressure = 1100;
        float[] temp_pressure = null;
        float[] temperature = null;

        temp_pressure = new float[101];
        Arrays.fill(temp_pressure,-32768.0F);
        temperature = new float[101];
        Arrays.fill(temperature,-32768.0F);
        // Type 0 reads the group's own 42-level profile, type 1 the infrared profile and type 2
        // the microwave profile. Any other type keeps the 101-level fill arrays.
        if (vstats_type == 0) {
          temp_pressure = readFloatArray(file, index, "temperature_pressure", 42);
          temperature = readFloatArray(file, index, "temperature", 42);
        } else if (vstats_type == 1) {
          temp_pressure = readFloatArray(file, index, "pressure", 101);
          temperature = readFloatArray(file, index, "infrared_temperature", 101);
        } else if (vstats_type == 2) {
          temp_pressure = readFloatArray(file, index, "pressure", 101);
          temperature = readFloatArray(file, index, "microwave_temperature", 101);
        }
        float[] temperature_evrs = new float[temp_pressure.length];
        Arrays.fill(temperature_evrs,-32768.0F);
        float[] moisture_pressure = null;
        float[] water_vapor_mixing_ratio = null;

        moisture_pressure = new float[22];
        Arrays.fill(moisture_pressure,-32768.0F);
        water_vapor_mixing_ratio = new float[22];
        Arrays.fill(water_vapor_mixing_ratio,-32768.0F);
        if (vstats_type == 0) {
          moisture_pressure = readFloatArray(file, index, "moisture_pressure", 22);
          water_vapor_mixing_ratio = readFloatArray(file, index, "water_vapor_mixing_ratio", 22);
        } else if (vstats_type == 1) {
          moisture_pressure = readFloatArray(file, index, "pressure", 101);
          water_vapor_mixing_ratio = readFloatArray(file, index, "infrared_water_vapor_mixing_ratio", 101);
        }else if (vstats_type == 2) {
          moisture_pressure = readFloatArray(file, index, "pressure", 101);
          water_vapor_mixing_ratio = readFloatArray(file, index, "microwave_water_vapor_mixing_ratio", 101);
        } 
        
        float[] water_vapor_evrs = new float[moisture_pressure.length];
        Arrays.fill(water_vapor_evrs,-32768.0F);

        // A surface_type of 2 maps to 0, and every other value, including a fill value, maps to 1.
        int sst_sfc_type = 0;
        int surface_type = readByte(file, index, "surface_type");
        if (surface_type == 2) {
          sst_sfc_type = 0;
        } else {
          sst_sfc_type = 1;
        }

        // Relative humidity is computed before the trimming below, so it sees the untrimmed
        // temperatures and mixing ratios.
        float[] relHumidity = EdgeUtils.computeRelativeHumidities(temp_pressure,temperature,
                                                                  moisture_pressure,water_vapor_mixing_ratio,
                                                                  surface_pressure);


        // Trim the values below the surface pressure

        // First get the temperatures
        for (int j=0; j<temp_pressure.length; j++) {
          // Levels with pressure above 1100 are blanked. A level at 1150 is dropped and one at
          // 1013 is kept.
          if (temp_pressure[j] > surface_pressure) {
            temperature[j] = -32768.0F;
            temperature_evrs[j] = -32768.0F;
          }
        }

        // Now the moisture
        float moisture_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(temp_pressure,temperature);
        for (int j=0; j<moisture_pressure.length; j++) {
          if (moisture_pressure[j] < moisture_cap_pressure || moisture_pressure[j] > surface_pressure) {
            water_vapor_mixing_ratio[j] = -32768.0F;
            water_vapor_evrs[j] = -32768.0F;
            relHumidity[j] = -32768.0F;
          }
        }

        vstat_profile_data = new VstatProfileData(latitude,
                                        longitude,
                                        date,
                                        time,
                                        sst_sfc_type,
                                        "",
                                        temp_pressure,
                                        temperature,
                                        temperature_evrs,
                                        moisture_pressure,
                                        water_vapor_mixing_ratio,
                                        water_vapor_evrs,
                                        moisture_pressure,
                                        relHumidity,
                                        -32768.0F,
                                        -32768.0F,
                                        -32768.0F);
      }
    } catch (Exception ee) { ee.printStackTrace(); vstat_profile_data = new VstatProfileData(); }

    return vstat_profile_data;
  }
  
  
   public VstatProfileData getVstatProfileData(int index){
       return null;
   }

  /**
   * The vector holds the live earliest_data and latest_data arrays, so later updates to the range
   * show through it.
   */
  public Vector getPlatformDateRange() {
    Vector date_range = new Vector(2);
    date_range.addElement(earliest_data);
    date_range.addElement(latest_data);
    return date_range;
  }

  /**
   * Reads the date and time files in step, in chunks of up to BUFFER_SIZE ints of 4 bytes each. A
   * pair counts only when the date is positive and the time non-negative, which excludes -32768.
   * The pair then widens the range with the same date-then-time order as updateDateRange. A file
   * shorter than num_data_recs ends the scan through the caught EOFException, and the pairs read
   * so far are kept.
   */
  public Vector getUpdatedDateRange(int num_data_recs) {

    // Compare the current earliest and latest dates, to the ones from
    // the _date and _time files, and update the earliest_data and
    // latest_data fields if necessary.
    DataInputStream dis1 = null;
    DataInputStream dis2 = null;
    try {
      dis1 = new DataInputStream (new FileInputStream(date_filename));
      dis2 = new DataInputStream (new FileInputStream(time_filename));

      int i = 0;

      while (i < num_data_recs) {
        int buf_size = BUFFER_SIZE;
        if (i + BUFFER_SIZE > num_data_recs) {
          buf_size = num_data_recs - i;
        }
        byte[] buffer1 = new byte[buf_size * 4];
        byte[] buffer2 = new byte[buf_size * 4];
        dis1.readFully(buffer1);
        dis2.readFully(buffer2);
        DataInputStream dis_buffer_1 = new DataInputStream (new ByteArrayInputStream(buffer1));
        DataInputStream dis_buffer_2 = new DataInputStream (new ByteArrayInputStream(buffer2));
        for (int j=0; j<buf_size; j++) {
          int val1 = dis_buffer_1.readInt();
          int val2 = dis_buffer_2.readInt();

          if (val1 > 0 && val2 >= 0) {

            if (earliest_data[0] == -32768 ||
                  val1 < earliest_data[0]
                  ||
                  (val1 == earliest_data[0] && val2 < earliest_data[1])) {
                    earliest_data[0] = val1;
                    earliest_data[1] = val2;
            }

            if (latest_data[0] == -32768 ||
                    val1 > latest_data[0]
                    ||
                    (val1 == latest_data[0] && val2 > latest_data[1])) {
                      latest_data[0] = val1;
                      latest_data[1] = val2;
            }
          }

          i++;
        }

      }   // while i<num_data_records

      dis1.close();
      dis2.close();
    }   // try
    catch (IOException ioe) { ioe.printStackTrace(); }
    finally { EdgeUtils.closeQuietly(dis1); EdgeUtils.closeQuietly(dis2); }


    return getPlatformDateRange();
  }

  /**
   * Returns one row of description, two-digit latitude and longitude, date and time with a Z
   * suffix when the record has data. Otherwise the vector is empty.
   */
  public Vector getPlatformCollocationInfo() {
    Vector collo_vector = new Vector();

    if (containsData()) {
      Vector record = new Vector(5);
      record.add(getPlatformDescription());
      record.add(EdgeUtils.twoDigits(getLatitude()));
      record.add(EdgeUtils.twoDigits(getLongitude()));
      record.add(getDateString());
      record.add(getTimeString() + " Z");
      collo_vector.add(record);
    }

    return collo_vector;
  }

  /**
   * Builds fresh profiles on each call, so rounding their pressures never changes the fields.
   * Rounding truncates: 0.456 becomes 0.45, 5.67 becomes 5.6 and 850.9 becomes 850. The vector
   * holds the temperature, dewpoint and water-vapour arrays in that order.
   */
  public Vector getProfileData() {
    Profile temperature_levels[] = getTemperatureProfiles();
    Profile dewpoint_levels[] = getDewpointProfiles();
    Profile water_vapor_levels[] = getWaterVaporProfiles();
    Vector profile_data_vector = new Vector(3);

    // Round the pressures to make them look nicer.
    for (int i=0; i<temperature_levels.length; i++) {
      if (temperature_levels[i] == null) {
        continue;
      }
      for (int j=0; j<temperature_levels[i].getNumberOfPoints(); j++) {
        float pressure = temperature_levels[i].getPressure(j);
        float rounded_pressure;
        if (pressure < 1) {
          rounded_pressure = (int)(pressure * 100) / 100f;
        } else if (pressure < 10) {
          rounded_pressure = (int)(pressure * 10) / 10f;
        } else {
          rounded_pressure = (int)(pressure);
        }
        temperature_levels[i].setPressure(j,rounded_pressure);
      }
    }
    profile_data_vector.add(temperature_levels);


    // Round the pressures to make them look nicer.
    for (int i=0; i<temperature_levels.length; i++) {
      if (dewpoint_levels[i] == null) {
        continue;
      }
      for (int j=0; j<dewpoint_levels[i].getNumberOfPoints(); j++) {
        float pressure = dewpoint_levels[i].getPressure(j);
        float rounded_pressure;
        if (pressure < 1) {
          rounded_pressure = (int)(pressure * 100) / 100f;
        } else if (pressure < 10) {
          rounded_pressure = (int)(pressure * 10) / 10f;
        } else {
          rounded_pressure = (int)(pressure);
        }
        dewpoint_levels[i].setPressure(j,rounded_pressure);
      }
    }
    profile_data_vector.add(dewpoint_levels);

    // Round the pressures to make them look nicer.
    for (int i=0; i<temperature_levels.length; i++) {
      if (water_vapor_levels[i] == null) {
        continue;
      }
      for (int j=0; j<water_vapor_levels[i].getNumberOfPoints(); j++) {
        float pressure = water_vapor_levels[i].getPressure(j);
        float rounded_pressure;
        if (pressure < 1) {
          rounded_pressure = (int)(pressure * 100) / 100f;
        } else if (pressure < 10) {
          rounded_pressure = (int)(pressure * 10) / 10f;
        } else {
          rounded_pressure = (int)(pressure);
        }
        water_vapor_levels[i].setPressure(j,rounded_pressure);
      }
    }
    profile_data_vector.add(water_vapor_levels);


    return profile_data_vector;
  }

  /**
   * Returns null when the record has no data. Otherwise the components run in display order: a
   * spacer, the bold description, a spacer, the parameter table, then the level-data components.
   */
  public Vector getPlatformData() {
    Vector platform_data_vector = null;

    if (!contains_data) {
      return platform_data_vector;
    }

    platform_data_vector = new Vector();

    JLabel junk_label = new JLabel(" ");
    platform_data_vector.add(junk_label);

    JLabel provider_label = new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>");
    platform_data_vector.add(provider_label);

    junk_label = new JLabel(" ");
    platform_data_vector.add(junk_label);

    Vector params_vector = buildParameterTable();
    for (int i=0; i<params_vector.size(); i++) {
      platform_data_vector.add(params_vector.elementAt(i));
    }

    Vector levels = buildLevelDataTable();
    for (int i=0; i<levels.size(); i++) {
      platform_data_vector.add(levels.elementAt(i));
    }

    return platform_data_vector;
  }

  /**
   * A two-column table with empty headers that shows position, date/time and the QC result, with
   * blank spacer rows. A date or time of -32768 shows as na.
   */
  private Vector buildParameterTable() {
    Vector components = new Vector();

    Vector header = new Vector();
    header.add("");
    header.add("");

    Vector rows = new Vector();

    // Latitude / Longitude
    Vector row = new Vector(2);
    row.add("Latitude/Longitude:");
    row.add(cleanString(latitude) + " / " + cleanString(longitude));
    rows.add(row);

    row = new Vector(2);
    row.add("Date/Time:");
    int date_year = 0, date_month=0, date_day=0;
    int time_hour = 0, time_minute=0, time_seconds=0;
    String date_string = "na";
    String time_string = "na";
    if (date != -32768) {
      // The date is not zero-padded here: month 3 and day 5 give 3/5/ followed by the year.
      date_year = date/10000;
      date_month = ((date % 10000)/100);
      date_day = date % 100;
      date_string = "" + date_month + "/" + date_day + "/" + date_year;
    }
    if (time != -32768) {
      time_hour = time / 10000;
      time_minute = (time % 10000) / 100;
      time_seconds = time % 100;
      String hour_zero = "";
      // hour_zero pads the minute, not the hour. Time 93005 gives 9:30:05 Z, while getTimeString
      // gives 09:30:05.
      if (time_minute < 10) hour_zero = "0";
      String seconds_zero = "";
      if (time_seconds < 10) seconds_zero = "0";
      time_string = "" + time_hour + ":" + hour_zero + time_minute + ":" + seconds_zero + time_seconds + " Z";
    }
    row.add(date_string + "  " + time_string);
    rows.add(row);

    // blank row
    row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rows.add(row);

    // Quality Flag
    row = new Vector(2);
    row.add("Quality Flag");
    if (getQCFlag()) {
      row.add("Pass");
    } else {
      row.add("Fail");
    }
    rows.add(row);

    // blank row
    row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rows.add(row);

    JTable table = new JTable(rows,header);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Auto-resize is off, so the column widths set here decide the table's size inside the
    // left-aligned panel.
    EdgeUtils.adjustTableColumnPreferredWidths(table,10);

    JPanel table_panel = new JPanel();
    table_panel.setBackground(Color.white);
    table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    table_panel.add(table);

    components.add(table_panel);

    return components;
  }


  /**
   * Returns only a spacer and the Level Data heading. No table of level values is built.
   */
  public Vector buildLevelDataTable() {
    Vector components = new Vector();

    JLabel junk_label = new JLabel(" ");
    components.add(junk_label);

    JLabel level_label = new JLabel("<html><font size=+1><b>Level Data</b></font></html>");
    components.add(level_label);

    return components;
  }

  /**
   * Saves identity, flags, the file paths, counts and the display, availability and QC bit sets
   * under their field names. Ints and booleans are autoboxed, which readExternal's Integer and
   * Boolean casts rely on. Buffers, streams, record values, the date range and the terrain,
   * day/night and cloud paths are not saved.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    HashMap map = new HashMap();
    map.put("file_name",file_name);
    map.put("data_group_name", data_group_name);
    map.put("platform_number", platform_number);
    map.put("data_group_type", data_group_type);
    map.put("is_baseline_group", is_baseline_group);
    map.put("contains_data", contains_data);
    map.put("contains_data_filename", contains_data_filename);
    map.put("time_diff_filename", time_diff_filename);
    map.put("dist_diff_filename", dist_diff_filename);
    map.put("date_filename", date_filename);
    map.put("time_filename", time_filename);
    map.put("lat_filename", lat_filename);
    map.put("lon_filename", lon_filename);
    map.put("qc_filename", qc_filename);
    map.put("number_of_records", number_of_records);
    map.put("buffer_index", buffer_index);
    map.put("display_record", display_record);
    map.put("availability_bit_set", availability_bit_set);
    map.put("qc_bit_set", qc_bit_set);

    out.writeObject(map);
  }

  /**
   * A missing key leaves the value set by the no-arg constructor, so a map with fewer entries
   * still loads. The terrain, day/night and cloud paths keep the ones initialize built with a null
   * file_name.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

    HashMap map = (HashMap)in.readObject();
    if (map.containsKey("file_name")) file_name = (String)map.get("file_name");
    if (map.containsKey("data_group_name")) data_group_name = (String)map.get("data_group_name");
    if (map.containsKey("platform_number")) platform_number = ((Integer)map.get("platform_number")).intValue();
    if (map.containsKey("data_group_type")) data_group_type = ((Integer)map.get("data_group_type")).intValue();
    if (map.containsKey("is_baseline_group")) is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
    if (map.containsKey("contains_data")) contains_data = ((Boolean)map.get("contains_data")).booleanValue();
    if (map.containsKey("contains_data_filename")) contains_data_filename = (String)(map.get("contains_data_filename"));
    if (map.containsKey("time_diff_filename")) time_diff_filename = (String)(map.get("time_diff_filename"));
    if (map.containsKey("dist_diff_filename")) dist_diff_filename = (String)(map.get("dist_diff_filename"));
    if (map.containsKey("date_filename")) date_filename = (String)(map.get("date_filename"));
    if (map.containsKey("time_filename")) time_filename = (String)(map.get("time_filename"));
    if (map.containsKey("lat_filename")) lat_filename = (String)(map.get("lat_filename"));
    if (map.containsKey("lon_filename")) lon_filename = (String)(map.get("lon_filename"));
    if (map.containsKey("qc_filename")) qc_filename = (String)(map.get("qc_filename"));
    if (map.containsKey("number_of_records")) number_of_records = ((Integer)map.get("number_of_records")).intValue();
    if (map.containsKey("buffer_index")) buffer_index = ((Integer)map.get("buffer_index")).intValue();
    if (map.containsKey("display_record")) display_record = (BitSet)(map.get("display_record"));
    if (map.containsKey("availability_bit_set")) availability_bit_set = (BitSet)(map.get("availability_bit_set"));
    if (map.containsKey("qc_bit_set")) qc_bit_set = (BitSet)(map.get("qc_bit_set"));
 }
}
