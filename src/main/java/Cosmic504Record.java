/*
 * Holds one fixed-layout record of 5500 short values and decodes scaled fields at fixed offsets
 * into a location, a date and time, pressure, temperature and moisture profiles, statistics
 * vectors and Swing tables. The record is copied in by addDataBuffer or extractData(short[]). A
 * second role is batch extraction. prepareForDataExtraction opens six temporary files, each
 * extractData call fills one slot of in-memory buffers holding BUFFER_SIZE records,
 * writeExtractedData appends each full batch as big-endian values, and finishDataExtraction
 * flushes the tail and closes the streams. doAvailabilityCheck, doQCCheck,
 * decideWhichToUseForAutoVstat and getUpdatedDateRange later read those files back in chunks of up
 * to BUFFER_SIZE records, building per-record BitSets and the date range; -32768 marks a missing
 * value in the buffer, in decoded arrays and in the files.
 */
import java.awt.BorderLayout;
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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import ucar.nc2.Group;

public class Cosmic504Record extends Platform implements Externalizable {

  /**
   * Fixed serial version; persistence goes through the name-keyed HashMap in writeExternal, so
   * fields can be added to that map without changing this value.
   */
  static final long serialVersionUID = 1L;
  private int class_version = 1;
  /** File name */
  private String file_name;
  /** Platform name. */
  private String data_group_name;
  /** Platform number (0 for baseline). */
  private int platform_number;
  /** Platform type as an integer. */
  private int data_group_type;
  /** is this the baseline group. */
  private boolean is_baseline_group;
  /** Does this platform contain data? */
  private boolean contains_data;
  /** Data buffer. */
  private short buffer[];
  /** The earliest valid observation in this platform. */
  private int[] earliest_data;
  /** The latest valid observation in this platform. */
  private int[] latest_data;
  /** The name of the file used to store the 'contains data' buffer. */
  private String contains_data_filename;
  /**
   * Paths of the per-record temporary files. initialize sets all of them from file_name and
   * platform_number. The time and distance difference files are only read in this class, by
   * getTimeDifference and getDistanceDifference.
   */
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String qc_filename;
  /** Temporary files for storing the extracted data. */
  private FileOutputStream contains_data_file;
  /**
   * These streams are opened by prepareForDataExtraction, appended to by writeExtractedData and
   * closed by finishDataExtraction, so they are usable only between those two calls.
   */
  private FileOutputStream date_file;
  private FileOutputStream time_file;
  private FileOutputStream lat_file;
  private FileOutputStream lon_file;
  private FileOutputStream qc_file;
  /** The length of the above files in numbers of records. */
  private int number_of_records;
  /** Index in to the buffers below. */
  private int buffer_index;
  /**
   * 1 means the data exists,
   * 0 means the data does not,
   * -32768 is not possible.
   */
  private short contains_data_buffer[];
  /** Date buffer. */
  private int date_buffer[];
  /** Time buffer. */
  private int time_buffer[];
  /** Latitude buffer. */
  private float lat_buffer[];
  /** Longitude buffer. */
  private float lon_buffer[];
  /** QC buffer. */
  private short qc_buffer[];
  /** Which records are to be displayed. */
  private BitSet display_record;
  /** Is the observation and both parameters available. */
  private BitSet availability_bit_set;
  /** QC bit set. */
  private BitSet qc_bit_set;
  /** The number of records held in memory before writing to the files. */
  private static final int BUFFER_SIZE = 100;
  /**
   * The mode flag used to decide whether or not to retreive the the
   * update the availability bit set and qc flag bit set from the files,
   * or just perform the 'and' with the values stored in`memory.
   */
  public static final int ALL = 0;
  /**
   * Mode values for decideWhichToDisplay. ALL rebuilds both sets, AVAILABILITY only the
   * availability set and QC only the QC set. A set that is not rebuilt keeps the value from its
   * last computation.
   */
  public static final int AVAILABILITY = 1;
  public static final int QC = 2;

  /**
   * Builds a record from an in-memory block. The block is copied and scanned for data, and the
   * date range starts empty. initialize then derives file names from file_name and
   * platform_number, which this constructor leaves at their defaults, so is_baseline_group also
   * stays false.
   */
  public Cosmic504Record(
    short[] data,
    String data_group_name,
    int data_group_type) {

    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    addDataBuffer(data);
    earliest_data = new int[2];
    // -32768 in slot 0 marks an empty range; updateDateRange and getUpdatedDateRange replace it
    // with the first valid date and time pair they see.
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);
    initialize();
  }

  /**
   * Ties the record to a source file and platform number. Platform 0 becomes the baseline group,
   * which changes how createMapPlotters labels it, how doAvailabilityCheck filters it and how
   * turnAllCollocationsOn builds its availability set.
   */
  public Cosmic504Record(
    String file_name,
    int platform_number,
    String data_group_name,
    int data_group_type) {

    contains_data = false;
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    if (platform_number == 0) {
      is_baseline_group = true;
    }
    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);
    initialize();
  }

  /**
   * Externalizable deserialization calls this public no-argument constructor before readExternal,
   * so any key missing from a saved map keeps the values set here, including the empty date range.
   */
  public Cosmic504Record() {
    contains_data = false;
    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);
    initialize();
  }

  /**
   * Builds the prefix user.dir/pdisp_dir/files/<file_name>/<platform_number> and appends one
   * suffix per temporary file. For example, file_name "a" and platform 2 give
   * .../files/a/2_date.tmp. The paths are fixed strings, so this must run after file_name and
   * platform_number are set. It does not create the directories.
   */
  public void initialize() {
    String filename =
      System.getProperty("user.dir")+
      System.getProperty("file.separator")+"pdisp_dir"+
      System.getProperty("file.separator")+"files"+
      System.getProperty("file.separator")+file_name+
      System.getProperty("file.separator")+platform_number;
    time_diff_filename = filename+"_time_difference.tmp";
    dist_diff_filename = filename+"_distance_difference.tmp";
    contains_data_filename = filename+"_containsdata.tmp";
    date_filename = filename+"_date.tmp";
    time_filename = filename+"_time.tmp";
    lat_filename = filename+"_latitude.tmp";
    lon_filename = filename+"_longitude.tmp";
    qc_filename = filename+"_qc.tmp";
  }

  /**
   * Starts a batch extraction of number_of_records records. It opens the six output files,
   * truncating any earlier content, allocates the batch buffers and fills them with empty markers.
   * It must run before any extractData(short[]) call, which writes into these buffers. If one file
   * fails to open, the error is printed and the streams after it are not opened.
   */
  public void prepareForDataExtraction(int number_of_records) {
    this.number_of_records = number_of_records;
    try {
      contains_data_file = new FileOutputStream(contains_data_filename);
      date_file = new FileOutputStream(date_filename);
      time_file = new FileOutputStream(time_filename);
      lat_file = new FileOutputStream(lat_filename);
      lon_file = new FileOutputStream(lon_filename);
      qc_file = new FileOutputStream(qc_filename);
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    contains_data_buffer = new short[BUFFER_SIZE];
    date_buffer = new int[BUFFER_SIZE];
    time_buffer = new int[BUFFER_SIZE];
    lat_buffer = new float[BUFFER_SIZE];
    lon_buffer = new float[BUFFER_SIZE];
    qc_buffer = new short[BUFFER_SIZE];
    short fill = -32768;
    // contains_data_buffer starts at 0 rather than -32768, so a slot that an empty block skips is
    // written to the file as 0, which doAvailabilityCheck treats as the secondary case, not as
    // missing.
    Arrays.fill(contains_data_buffer, (short) 0);
    Arrays.fill(date_buffer, -32768);
    Arrays.fill(time_buffer, -32768);
    Arrays.fill(lat_buffer, -32768f);
    Arrays.fill(lon_buffer, -32768f);
    Arrays.fill(qc_buffer, fill);
    buffer_index = 0;
    // Sized for the expected record count; its bits stay clear until turnAllCollocationsOn or
    // decideWhichToDisplay sets them.
    display_record = new BitSet(number_of_records);
  }

  /**
   * Appends one record. It copies the first 5500 values into buffer, so getDate and the other
   * decoders read this record. If any value is present, it stores the flag and decoded fields at
   * buffer_index. A block with no data only advances buffer_index, so its slot keeps the cleared
   * values: 0 for contains data and -32768 elsewhere. The local contains_data shadows the field,
   * so containsData() is not changed by this method.
   */
  public void extractData(short data[]) {
    /* This is the CDS/Cosmic format. */
    buffer = new short[5500];
    for (int i=0; i<buffer.length; i++) {
      buffer[i] = data[i];
    }
    /* Does this block contain data. */
    boolean contains_data = false;
    // Scanning stops at the first value that is not -32768; a block needs only one present value
    // to count as containing data.
    for (
      int i=0;
      contains_data == false && i<buffer.length;
      i++) {

      if (buffer[i] != -32768) {
        contains_data = true;
      }
    }
    if (contains_data == false) {
      buffer_index++;
    }
    else {
      contains_data_buffer[buffer_index] = 1;
      date_buffer[buffer_index] = getDate();
      time_buffer[buffer_index] = getTime();
      lat_buffer[buffer_index] = getLatitude();
      lon_buffer[buffer_index] = getLongitude();
      // The QC file stores 0 when getQCFlag passes and 1 when it fails. Slots with no data keep
      // -32768. doQCCheck maps these three values to the panel's three QC settings.
      if (getQCFlag() == true) {
        qc_buffer[buffer_index] = 0;
      }
      else {
        qc_buffer[buffer_index] = 1;
      }
      buffer_index++;
    }
    // The buffers are full when buffer_index reaches 100. writeExtractedData appends them and
    // resets buffer_index to 0, and only then are the slots refilled with empty markers, so the
    // next record starts in slot 0.
    if (buffer_index >= BUFFER_SIZE) {
      writeExtractedData();
      short fill = -32768;
      Arrays.fill(contains_data_buffer, (short) 0);
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768f);
      Arrays.fill(lon_buffer, -32768f);
      Arrays.fill(qc_buffer, fill);
    }
  }

  public int extractData(Group parent, ProgressMonitor progress_monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {
    return 0;
  }

  /**
   * Appends the first buffer_index entries of each buffer to its file. Each file has a fixed width
   * per record: 2 bytes for contains data and QC, and 4 for date, time, latitude and longitude.
   * Record k of the date file therefore starts at byte 4k. A full batch of 100 adds 200 bytes to
   * the contains data file and 400 to the date file. The reading methods depend on these widths
   * and on all six files receiving the same count.
   */
  private void writeExtractedData() {
    try {
      // Must run before buffer_index is reset, because it only scans the filled slots of the date
      // and time buffers.
      updateDateRange();
      // Each column is serialized into memory first and then written to its file in a single write
      // call.
      ByteArrayOutputStream buff0 = new ByteArrayOutputStream();
      DataOutputStream out0 = new DataOutputStream(buff0);
      for (int i=0; i<buffer_index; i++) {
        out0.writeShort(contains_data_buffer[i]);
      }
      byte data[] = buff0.toByteArray();
      contains_data_file.write(data);

      ByteArrayOutputStream buff2 = new ByteArrayOutputStream();
      DataOutputStream out2 = new DataOutputStream(buff2);
      for (int i=0; i<buffer_index; i++) {
        out2.writeInt(date_buffer[i]);
      }
      data = buff2.toByteArray();
      date_file.write(data);

      ByteArrayOutputStream buff3 = new ByteArrayOutputStream();
      DataOutputStream out3 = new DataOutputStream(buff3);
      for (int i=0; i<buffer_index; i++) {
        out3.writeInt(time_buffer[i]);
      }
      data = buff3.toByteArray();
      time_file.write(data);

      ByteArrayOutputStream buff4 = new ByteArrayOutputStream();
      DataOutputStream out4 = new DataOutputStream(buff4);
      for (int i=0; i<buffer_index; i++) {
        out4.writeFloat(lat_buffer[i]);
      }
      data = buff4.toByteArray();
      lat_file.write(data);

      ByteArrayOutputStream buff5 = new ByteArrayOutputStream();
      DataOutputStream out5 = new DataOutputStream(buff5);
      for (int i=0; i<buffer_index; i++) {
        out5.writeFloat(lon_buffer[i]);
      }
      data = buff5.toByteArray();
      lon_file.write(data);

      ByteArrayOutputStream buff6 = new ByteArrayOutputStream();
      DataOutputStream out6 = new DataOutputStream(buff6);
      for (int i=0; i<buffer_index; i++) {
        out6.writeShort(qc_buffer[i]);
      }
      data = buff6.toByteArray();
      qc_file.write(data);

      // buffer_index returns to 0 after the six writes; an IOException resets it as well.
      buffer_index = 0;
    }
    catch (IOException ioe) {
      buffer_index = 0;
      ioe.printStackTrace();
    }
  }

  /**
   * Update the date range array if these new observations fall outside
   * of the current range.
   */
  private void updateDateRange() {
    // Compares by date first and then by time within the same date; pairs with either part missing
    // are skipped. Example: with a range of 20080101/120000 to 20080101/130000, the pair
    // 20080101/110000 moves the earliest to 110000 and leaves the latest unchanged.
    for (int i=0; i<buffer_index; i++) {
      if (date_buffer[i] != -32768 && time_buffer[i] != -32768) {
        if (earliest_data[0] == -32768 ||
            date_buffer[i] < earliest_data[0] ||
              (date_buffer[i] == earliest_data[0] &&
               time_buffer[i] < earliest_data[1])) {

          earliest_data[0] = date_buffer[i];
          earliest_data[1] = time_buffer[i];
        }
        if (latest_data[0] == -32768 ||
            date_buffer[i] > latest_data[0] ||
              (date_buffer[i] == latest_data[0] &&
               time_buffer[i] > latest_data[1])) {

          latest_data[0] = date_buffer[i];
          latest_data[1] = time_buffer[i];
        }
      }
    }
  }

  public void addFillerToTemporaryFiles(
    int number_of_blanks_to_add) {

  }

  /**
   * After data extraction add the data to the end of the file.
   */
  public void finishDataExtraction() {
    // Writes the partial last batch. If buffer_index is 0, nothing is appended, but the date range
    // step still runs. Dropping the buffers means another extractData(short[]) call needs
    // prepareForDataExtraction first.
    writeExtractedData();
    contains_data_buffer = null;
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;
    qc_buffer = null;
    try {
      contains_data_file.close();
      date_file.close();
      time_file.close();
      lat_file.close();
      lon_file.close();
      qc_file.close();
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * Returns zero or one location plotter, which reads the latitude and longitude files for
   * number_of_records records. The baseline group always gets a plotter, named with the
   * description only when the panel's show-name option is on. Other groups get one only when
   * show-location is on. The panel must be a Cosmic504PlatformPanel, or the cast throws
   * ClassCastException.
   */
  public Vector createMapPlotters(
    PlatformPanel platform_panel) {

    Cosmic504PlatformPanel pp = (Cosmic504PlatformPanel) platform_panel;
    Vector map_plotters = new Vector();
    if (is_baseline_group == true) {
      /* Create a plotter for the baseline groups. */
      String name = "";
      /* What are we to call the node? */
      if (pp.getShowSatName() == true) {
        name = getPlatformDescription();
      }
      PdispLocationPlotter pp_plotter =
        new PdispLocationPlotter(
          lat_filename,
          lon_filename,
          Color.black,
          name,
          number_of_records,
          is_baseline_group);
      pp_plotter.setGroupNumber(platform_number);
      map_plotters.add(pp_plotter);
    }
    else {
      /* Create a plotter for all the collocated groups. */
      if (pp.getShowLocation() == true) {
        String name = getPlatformDescription();
        if (pp.getShowSatName() == false) {
          name = "";
        }
        PdispLocationPlotter pp_plotter =
          new PdispLocationPlotter(
           lat_filename,
           lon_filename,
           Color.black,
           name,
           number_of_records,
           is_baseline_group);
        pp_plotter.setGroupNumber(platform_number);
        map_plotters.add(pp_plotter);
      }
    }
    return map_plotters;
  }

  public Vector createGraphPlotters(
    PlatformPanel platform_panel) {

    return new Vector();
  }

  /**
   * Turns every record 0 to number_of_records-1 on for display and resets QC filtering to show
   * all. Non-baseline groups also get an all-true availability set. The baseline calls
   * doAvailabilityCheck(null), where secondary is forced off, so records stored as 0 in the
   * contains data file are excluded. Does nothing while display_record is null.
   */
  public void turnAllCollocationsOn() {
    if (display_record != null) {
      // clear() before flip() makes exactly bits 0 to number_of_records-1 set; a flip alone would
      // invert whatever bits were set before.
      display_record.clear();
      display_record.flip(0, number_of_records);
      if (is_baseline_group == true) {
        doAvailabilityCheck(null);
      }
      else {
        availability_bit_set = new BitSet(number_of_records);
        availability_bit_set.clear();
        availability_bit_set.flip(0, number_of_records);
      }
      qc_bit_set = new BitSet(number_of_records);
      qc_bit_set.clear();
      qc_bit_set.flip(0, number_of_records);
    }
  }

  /**
   * Resizes to dimension records, turns every record on and then applies the panel's filters in
   * ALL mode. The filtered set is kept only in display_record, because this method returns null.
   */
  public BitSet redecideWhichToDisplay(
    int dimension,
    PlatformPanel panel) {

    number_of_records = dimension;
    display_record = new BitSet(dimension);
    turnAllCollocationsOn();
    decideWhichToDisplay(ALL, panel);
    return null;
  }

  /**
   * Recomputes display_record as the AND of the availability and QC sets. The mode chooses which
   * sets are dropped and rebuilt from the files; any set that is still null is rebuilt too, so a
   * first call in any mode builds both. Example: mode QC with availability already built reads
   * only the QC file.
   */
  public BitSet decideWhichToDisplay(
    int mode,
    PlatformPanel platform_panel) {

    Cosmic504PlatformPanel pp = (Cosmic504PlatformPanel) platform_panel;
    switch (mode) {
      case ALL :
        availability_bit_set = null;
        qc_bit_set = null;
        break;
      case AVAILABILITY :
        availability_bit_set = null;
        break;
      case QC :
        qc_bit_set = null;
        break;
    }
    if (availability_bit_set == null) {
      doAvailabilityCheck(pp);
    }
    if (qc_bit_set == null) {
      doQCCheck(pp);
    }
    // Starts from all records on, so only the two filters decide the result. display_record must
    // already exist, set by prepareForDataExtraction, setNumberOfCollocations or
    // redecideWhichToDisplay.
    display_record.clear();
    display_record.flip(0, number_of_records);
    display_record.and(availability_bit_set);
    display_record.and(qc_bit_set);
    return display_record;
  }

  /**
   * Set the availability bit set based on the information stored in
   * the files.
   * @param pp The panel holding the availability settings, or null to
   *           treat both settings as selected.
   */
  private void doAvailabilityCheck(Cosmic504PlatformPanel pp) {
    // Availability depends on the stored contains data value: 1 is kept only when primary is
    // selected, 0 only when secondary is selected, and -32768 is never kept. A null panel counts
    // as both settings on.
    boolean primary_and_secondary[] = new boolean[2];
    if (pp != null) {
      primary_and_secondary = pp.getAvailabilitySettings();
    }
    else {
      Arrays.fill(primary_and_secondary, true);
    }
    availability_bit_set = new BitSet(number_of_records);
    boolean user_selected_primary = primary_and_secondary[0];
    boolean user_selected_secondary = primary_and_secondary[1];
    // The baseline has no secondary choice. Forcing it off removes baseline records stored as 0,
    // even when the panel selects both.
    if (is_baseline_group == true) {
      user_selected_secondary = false;
    }
    /* Return early if possible. */
    if (user_selected_primary == true && user_selected_secondary == true) {
      // With both settings on, every record is kept without opening the file. Because of the
      // baseline rule above, this branch is reached only for non-baseline groups.
      availability_bit_set.clear();
      availability_bit_set.flip(0, number_of_records);
    }
    else {
      // Reads in chunks of up to 100 two-byte values and shortens the last chunk. Example: 250
      // records read 100, 100 and 50 values, which is 200, 200 and 100 bytes. If the file holds
      // fewer entries, readFully throws EOFException, which is printed. Bits already set are kept
      // and the rest stay false.
      try (DataInputStream in = new DataInputStream(
          new FileInputStream(contains_data_filename))) {
        int record_count = 0;
        while (record_count < number_of_records) {
          int read_count = BUFFER_SIZE;
          if (record_count+BUFFER_SIZE > number_of_records) {
            read_count = number_of_records-record_count;
          }
          byte buff[] = new byte[read_count*2];
          in.readFully(buff);
          DataInputStream in1 = new DataInputStream(
            new ByteArrayInputStream(buff));
          for (int i=0; i<read_count; i++) {
            short contains_data = in1.readShort();
            boolean available = true;
            if (contains_data == -32768) {
              /* This can't really happen. */
              available = false;
            }
            if (user_selected_primary == false && contains_data == 1) {
              available = false;
            }
            if (user_selected_secondary == false && contains_data == 0) {
              available = false;
            }
            // record_count advances for every value read, so each bit index equals the record's
            // position in the file.
            availability_bit_set.set(record_count++, available);
          }
        }
        in.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * Works like doAvailabilityCheck on the QC file. Setting 0 controls records that passed (0),
   * setting 1 those that failed (1), and setting 2 those with no flag (-32768). pp must be
   * non-null, and getQCSettings must return at least three entries.
   */
  private void doQCCheck(Cosmic504PlatformPanel pp) {
    boolean qc_flag_settings[] = pp.getQCSettings();
    qc_bit_set = new BitSet(number_of_records);
    /* Return early if possible. */
    if (qc_flag_settings[0] == true &&
        qc_flag_settings[1] == true &&
        qc_flag_settings[2] == true) {

      // With all three settings on, every record is kept and the QC file is not read.
      qc_bit_set.clear();
      qc_bit_set.flip(0, number_of_records);
    }
    else {
      // Uses the same chunked read as doAvailabilityCheck; a short file stops the loop with a
      // printed error, and unread records stay false.
      try (DataInputStream in = new DataInputStream(
          new FileInputStream(qc_filename))) {
        int record_count = 0;
        while (record_count < number_of_records) {
          int read_count = BUFFER_SIZE;
          if (record_count+BUFFER_SIZE > number_of_records) {
            read_count = number_of_records-record_count;
          }
          byte buff[] = new byte[read_count*2];
          in.readFully(buff);
          DataInputStream in1 = new DataInputStream(
            new ByteArrayInputStream(buff));
          for (int i=0; i<read_count; i++) {
            short qc_flag = in1.readShort();
            boolean show = true;
            if (qc_flag_settings[0] == false && qc_flag == 0) {
              show = false;
            }
            if (qc_flag_settings[1] == false && qc_flag == 1) {
              show = false;
            }
            if (qc_flag_settings[2] == false && qc_flag == -32768) {
              show = false;
            }
            qc_bit_set.set(record_count++, show);
          }
        }
        in.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * @return A bit set showing which records to use in this particular
   *         platform.
   */
  public BitSet decideWhichToUseForAutoVstat(
    int dimension,
    boolean show_primary,
    boolean show_secondary,
    boolean collocated,
    boolean non_collocated) {

    // Starts with all number_of_records bits set and clears records whose QC value is excluded: 0
    // when show_primary is false and 1 when show_secondary is false. Records stored as -32768 are
    // always kept. The set's size comes from number_of_records, not from dimension.
    BitSet use_record = new BitSet(number_of_records);
    use_record.clear();
    use_record.flip(0, number_of_records);
    /* Check the QC flag. */
    if (show_primary == false || show_secondary == false) {
      // The QC file is opened only when at least one of the two options is off; a read error is
      // printed and the remaining records stay set.
      try (DataInputStream in = new DataInputStream(
          new FileInputStream(qc_filename))) {
        int record_count = 0;
        while (record_count < number_of_records) {
          int read_count = BUFFER_SIZE;
          if (record_count+BUFFER_SIZE > number_of_records) {
            read_count = number_of_records-record_count;
          }
          byte buff[] = new byte[read_count*2];
          in.readFully(buff);
          DataInputStream in1 = new DataInputStream(
            new ByteArrayInputStream(buff));
          for (int i=0; i<read_count; i++) {
            short qc_flag = in1.readShort();
            if (qc_flag == 0 && show_primary == false) {
              use_record.set(record_count, false);
            }
            if (qc_flag == 1 && show_secondary == false) {
              use_record.set(record_count, false);
            }
            record_count++;
          }
        }
        in.close();
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
    return use_record;
  }

  /**
   * @param buffer The CDS buffer.
   */
  public void addDataBuffer(short buffer[]) {
    /* This is the CDS/Cosmic format. */
    this.buffer = new short[5500];
    // Copies exactly 5500 values, so the source must hold at least that many; any extra values are
    // ignored. Every decoder reads this copy, so results describe the block most recently passed
    // here or to extractData(short[]).
    for (int i=0; i<this.buffer.length; i++) {
      this.buffer[i] = buffer[i];
    }
    /* Does this block contain data. */
    contains_data = false;
    for (
      int i=0;
      contains_data == false && i<this.buffer.length;
      i++) {

      if (this.buffer[i] != -32768) {
        contains_data = true;
      }
    }
  }

  /**
   * Not supported for this platform.
   */
  public void addData(Group group, int i) {

  }

  /**
   * Replaces display_record with an empty set sized for the new count, so no records are shown
   * until turnAllCollocationsOn or decideWhichToDisplay sets bits.
   */
  public void setNumberOfCollocations(int number_of_collocations) {
    this.number_of_records = number_of_collocations;
    display_record = new BitSet(this.number_of_records);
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

  /**
   * Stored as fixed point with 128 steps per unit. Example: 5120 gives 40.0 and -640 gives -5.0. A
   * missing value returns -32768 unchanged.
   */
  public float getLatitude() {
    if (buffer[3] != -32768) {
      return ((float) buffer[3])/128;
    }
    return -32768;
  }

  public float getLongitude() {
    if (buffer[4] != -32768) {
      return ((float) buffer[4])/128;
    }
    return -32768;
  }

  /**
   * @return The date as a string in the format month/day/year.
   */
  public String getDateString() {
    // buffer[6] packs month*100+day. Example: year 2008 with 315 gives "3/15/2008". The day is
    // zero-padded and the month is not.
    short year = buffer[5];
    short month_day = buffer[6];
    int month = month_day/100;
    int day = month_day%100;
    String date = ""+month+"/";
    if (day < 10) {
      date += "0";
    }
    date += day;
    date += "/"+year;
    return date;
  }

  /**
   * Packs year*10000 + month*100 + day, so 2008 and 315 give 20080315 and plain integer comparison
   * orders dates. Returns -32768 if either part is missing.
   */
  public int getDate() {
    if (buffer[5] != -32768 && buffer[6] != -32768) {
      short year = buffer[5];
      short month_day = buffer[6];
      int date = year*10000 + month_day;
      return date;
    }
    return -32768;
  }

  /**
   * @return The time as a string in the format HH:MM:SS.
   */
  public String getTimeString() {
    // The hour is buffer[7] modulo 100, and buffer[8] packs minute*100+second. Example: 14 and 507
    // give "14:05:07"; 3 and 1230 give "03:12:30", because an hour below 10 gets a leading zero.
    int hours = buffer[7]%100;
    int min = buffer[8]/100;
    int sec = buffer[8]%100;
    String time = ""+hours+":";
    if (hours < 10) {
      time = "0"+time;
    }
    if (min < 10) {
      time += "0"+min+":";
    }
    else {
      time += min+":";
    }
    if (sec < 10) {
      time += "0"+sec;
    }
    else {
      time += sec;
    }
    return time;
  }

  /**
   * Packs hour*10000 + buffer[8]; for example, 14 and 507 give 140507. This fits the date packing,
   * so (date, time) pairs compare correctly in updateDateRange.
   */
  public int getTime() {
    if (buffer[7] != -32768 && buffer[8] != -32768) {
      int hour = buffer[7]%100;
      int min_sec = buffer[8];
      int time = hour*10000 + min_sec;
      return time;
    }
    return -32768;
  }

  /**
   * @return The time difference for the given record.
   */
  public float getTimeDifference(int record_number) {
    // Skips 4*record_number bytes and reads one big-endian float, opening the file again on every
    // call. If the file is missing or too short, the error is printed and -32768 is returned.
    float time_diff = -32768;
    try (DataInputStream in = new DataInputStream(
        new FileInputStream(time_diff_filename))) {
      in.skipBytes(record_number*4);
      time_diff = in.readFloat();
      in.close();
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    return time_diff;
  }

  /**
   * @return The distance difference for the given record.
   */
  public float getDistanceDifference(int record_number) {
    // Uses the same per-call file read as getTimeDifference, at 4 bytes per record; it returns
    // -32768 when the read fails.
    float dist_diff = -32768;
    try (DataInputStream in = new DataInputStream(
        new FileInputStream(dist_diff_filename))) {
      in.skipBytes(record_number*4);
      dist_diff = in.readFloat();
      in.close();
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    return dist_diff;
  }

  /**
   * @return Not known!
   */
  public int getSeaNonSea() {
    return -32768;
  }

  /**
   * Apply the Cosmic QC flag.
   */
  public boolean getQCFlag() {
    // The check fails when buffer[46] is 1 or when getGFSValueQCFlag fails. Any other value in
    // buffer[46], including -32768, counts as a pass here, although buildParameterTable shows
    // values other than 0 and 1 as Undefined.
    boolean passed = true;
    if (buffer[46] == 1) {
      /* Cosmic QC failure. */
      passed = false;
    }
    if (getGFSValueQCFlag() == false) {
      /* GFS value QC failure. */
      passed = false;
    }
    return passed;
  }

  private boolean getGFSValueQCFlag() {
    boolean passed = true;
    /*
     * Fail the profile if, at any GFS level with a pressure of 200 or
     * more, the vapor pressure or the mixing ratio is vanishingly small.
     */
    for (int i=49; i>=0; i--) {
      // A missing pressure leaves temp_location at 0, which is below 200, so that level is not
      // checked at all.
      float temp_location = 0;
      if (buffer[2140+i] != -32768) {
        if (i < 37) {
          temp_location = ((float) buffer[2140+i])/10;
        }
        else {
          temp_location = ((float) buffer[2140+i])/100;
        }
      }
      // The pressure decoding matches getGFSPressureLevels: offset 2140, tenths for i < 37 and
      // hundredths above. Every level is checked, and any single failure is enough to fail the
      // check.
      if (temp_location >= 200) {
        if (buffer[2090+i] != -32768) {
          // The values are exp(v/1024), so the test against 0.0001 fails for stored values of
          // about -9432 or lower, since exp(-9432/1024) is about 0.0000999. Missing values are
          // excluded first.
          float gfs_refractivity = (float) Math.exp(buffer[2090+i]/1024.);
          if (gfs_refractivity < 0.0001f) {
            passed = false;
          }
        }
        if (buffer[2340+i] != -32768) {
          float gfs_refractivity = (float) Math.exp(buffer[2340+i]/1024.);
          if (gfs_refractivity < 0.0001f) {
            passed = false;
          }
        }
      }
    }
    return passed;
  }

  /**
   * Builds NarcsData for the requested profile codes. Codes 1 and 0 both select the observed
   * profiles, 3 the forecast and 7 the raw dry ones. Any other code adds a null pair, so list
   * positions stay aligned with profile_types_to_include. Quality marks are all 0, or all 1 when
   * getQCFlag fails. Without data the source arrays hold nulls, so every entry is null.
   */
  public NarcsData getDataForNarcs(
    int profile_types_to_include[]) {

    float lat = getLatitude();
    float lon = getLongitude();
    String station_id = null;
    int instrument_type = -32768;
    int terrain_flag = -32768;
    int quality_marks[] = new int[profile_types_to_include.length];
    Arrays.fill(quality_marks, 0);
    if (getQCFlag() == false) {
      Arrays.fill(quality_marks, 1);
    }
    float surface_pressure = getSurfacePressure();
    Vector temperature_profiles = new Vector();
    Vector water_vapor_profiles = new Vector();
    Profile temperature_profiles_array[] = getTemperatureProfiles();
    Profile water_vapor_profiles_array[] = getWaterVaporProfiles();
    for (int i=0; i<profile_types_to_include.length; i++) {
      if (profile_types_to_include[i] == 1) {
        /* Observed. */
        temperature_profiles.add(temperature_profiles_array[0]);
        water_vapor_profiles.add(water_vapor_profiles_array[0]);
      }
      else if (profile_types_to_include[i] == 3) {
        /* GFS forecast. */
        temperature_profiles.add(temperature_profiles_array[1]);
        water_vapor_profiles.add(water_vapor_profiles_array[1]);
      }
      else if (profile_types_to_include[i] == 7) {
        /* Raw dry. */
        temperature_profiles.add(temperature_profiles_array[2]);
        water_vapor_profiles.add(water_vapor_profiles_array[2]);
      }
      else if (profile_types_to_include[i] == 0) {
        /* Type 0 re-uses the observed profiles. */
        temperature_profiles.add(temperature_profiles_array[0]);
        water_vapor_profiles.add(water_vapor_profiles_array[0]);
      }
      else {
        temperature_profiles.add(null);
        water_vapor_profiles.add(null);
      }
    }
    return new NarcsData(
      contains_data,
      getQCFlag(),
      lat,
      lon,
      station_id,
      instrument_type,
      terrain_flag,
      quality_marks,
      surface_pressure,
      profile_types_to_include,
      temperature_profiles,
      water_vapor_profiles);
  }

  /**
   * Same selection as the overload above, driven by getProfileTypes (1, 3 and 7). It also adds
   * date, time and TPW. Station, instrument, terrain and day/night fields stay null or -32768.
   */
  public NarcsData getDataForNarcs() {
    int profile_types[] = getProfileTypes();
    float lat = getLatitude();
    float lon = getLongitude();
    int date = getDate();
    int time = getTime();
    String station_id = null;
    int instrument_type = -32768;
    int terrain_flag = -32768;
    int daynight_flag = -32768;
    int quality_marks[] = new int[profile_types.length];
    Arrays.fill(quality_marks, 0);
    if (getQCFlag() == false) {
      Arrays.fill(quality_marks, 1);
    }
    float surface_pressure = getSurfacePressure();
    float tpw = getTPW();
    Vector temperature_profiles = new Vector();
    Vector water_vapor_profiles = new Vector();
    Profile temperature_profiles_array[] = getTemperatureProfiles();
    Profile water_vapor_profiles_array[] = getWaterVaporProfiles();
    for (int i=0; i<profile_types.length; i++) {
      if (profile_types[i] == 1) {
        /* Observed. */
        temperature_profiles.add(temperature_profiles_array[0]);
        water_vapor_profiles.add(water_vapor_profiles_array[0]);
      }
      else if (profile_types[i] == 3) {
        /* GFS forecast. */
        temperature_profiles.add(temperature_profiles_array[1]);
        water_vapor_profiles.add(water_vapor_profiles_array[1]);
      }
      else if (profile_types[i] == 7) {
        /* Raw dry. */
        temperature_profiles.add(temperature_profiles_array[2]);
        water_vapor_profiles.add(water_vapor_profiles_array[2]);
      }
      else if (profile_types[i] == 0) {
        /* Type 0 re-uses the observed profiles. */
        temperature_profiles.add(temperature_profiles_array[0]);
        water_vapor_profiles.add(water_vapor_profiles_array[0]);
      }
      else {
        temperature_profiles.add(null);
        water_vapor_profiles.add(null);
      }
    }
    return new NarcsData(
      contains_data,
      getQCFlag(),
      lat,
      lon,
      date,
      time,
      station_id,
      instrument_type,
      terrain_flag,
      daynight_flag,
      quality_marks,
      surface_pressure,
      profile_types,
      temperature_profiles,
      water_vapor_profiles,
      tpw);
  }

  /**
   * Returns the last present entry of getPressureLevels. Since that array is reversed from the
   * buffer, this is the first present value from offset 660 upward. Returns -32768 if all 200 are
   * missing. Many decoders call this, and each call decodes the 200 levels again.
   */
  private float getSurfacePressure() {
    /* The surface is the last valid level. */
    float surface_pressure = -32768;
    float pressures[] = getPressureLevels();
    for (int i=0; i<pressures.length; i++) {
      if (pressures[i] != -32768) {
        surface_pressure = pressures[i];
      }
    }
    return surface_pressure;
  }

  /**
   * @return The names of the different profiles.
   */
  public String[] getProfileNames() {
    // Names are in getProfileTypes order: observed (the platform description), forecast, then raw
    // dry.
    String name[] = new String[3];
    name[0] = getPlatformDescription();
    name[1] = "  GFS Forecast";
    name[2] = "  Raw Dry";
    return name;
  }

  /**
   * @return The types of profiles that this platform can produce
   *         (observed, GFS forecast and raw dry).
   */
  public int[] getProfileTypes() {
    // Index i here matches index i of getProfileNames and of every three-element profile array.
    // getDataForNarcs and getDataForVstats branch on these codes.
    int profile_types[] = new int[3];
    profile_types[0] = 1;
    profile_types[1] = 3;
    profile_types[2] = 7;
    return profile_types;
  }

  public boolean[] getProfileHasUncertaintyFlags() {
    boolean has_uncertainty[] = new boolean[3];
    has_uncertainty[0] = false;
    has_uncertainty[1] = false;
    has_uncertainty[2] = false;
    return has_uncertainty;
  }

  public boolean[] getProfileHasDistributionID() {
    boolean has_distribution[] = new boolean[3];
    Arrays.fill(has_distribution, true);
    return has_distribution;
  }

  /**
   * @return All three temperature profiles in the atmosphere for this point. The order in the
   *         array matches the order returned by getProfileTypes().
   */
  public Profile[] getTemperatureProfiles() {
    // Without data all three slots are null. With data all three are built, and each call decodes
    // them again from buffer.
    Profile return_profile[] = new Profile[3];
    if (containsData() == false) {
      for (int i=0; i<return_profile.length; i++) {
        return_profile[i] = null;
      }
    }
    else {
      return_profile[0] = buildObservedTemperatureProfile(0);
      return_profile[1] = buildGFSTemperatureProfile(1);
      return_profile[2] = buildRawDryTemperatureProfile(2);
    }
    return return_profile;
  }

  private Profile buildObservedTemperatureProfile(
  int sequential_position_number) {

    // Interpolates the retrieved temperatures, which sit on getPressureLevels, onto the 300 raw
    // dry pressures, so the observed profile shares the raw dry vertical grid.
    String platform_description = getPlatformDescription();
    Profile observed_profile = new Profile(
      sequential_position_number,
      platform_description,
      0,
      Color.black,
      1,
      0);
    float pressures[] = getPressureLevels();
    float raw_pressures[] = getRawPressureLevels();
    float observed_temperatures[] = getRetrievedTemps();
    /* Interpolate the observations to the raw pressures. */
    float interpolated_observations[] = new float[raw_pressures.length];
    Arrays.fill(interpolated_observations, -32768);
    for (int i=0; i<raw_pressures.length; i++) {
      // Each of the 300 target pressures is interpolated on its own; a missing raw pressure still
      // goes in, and its point is dropped by the check below.
      float temperature = EdgeUtils.interpolateTemperature(
        raw_pressures[i],
        observed_temperatures,
        pressures);
      interpolated_observations[i] = temperature;
    }
    for (int i=0; i<interpolated_observations.length; i++) {
      if (raw_pressures[i] != -32768 && interpolated_observations[i] != -32768) {
        observed_profile.addItem(raw_pressures[i], interpolated_observations[i]);
      }
    }
    // Called after all points are added, using the surface from getSurfacePressure; type 1 is the
    // code this class uses for temperature profiles.
    observed_profile.cleanProfile(getSurfacePressure());
    observed_profile.setProfileType(1);
    return observed_profile;
  }

  private Profile buildGFSTemperatureProfile(
  int sequential_position_number) {

    // Pairs the 50 forecast pressures and temperatures by index and skips any pair with a missing
    // side. Both arrays are reversed from buffer order, so index 0 holds block offset 49.
    Profile gfs_profile = new Profile(
      sequential_position_number,
      "   GFS Fcst",
      0,
      Color.black,
      1,
      0);
    float pressures[] = getGFSPressureLevels();
    float gfs_temperatures[] = getGFSTemps();
    for (int i=0; i<gfs_temperatures.length; i++) {
      if (pressures[i] != -32768 && gfs_temperatures[i] != -32768) {
        gfs_profile.addItem(pressures[i], gfs_temperatures[i]);
      }
    }
    gfs_profile.cleanProfile(getSurfacePressure());
    gfs_profile.setProfileType(1);
    return gfs_profile;
  }

  private Profile buildRawDryTemperatureProfile(
  int sequential_position_number) {

    // Raw dry pressures and temperatures keep buffer order (no reversal) and are paired index by
    // index over 300 levels.
    Profile raw_dry_profile = new Profile(
      sequential_position_number,
      "   Raw Dry",
      0,
      Color.black,
      1,
      0);
    float pressures[] = getRawPressureLevels();
    float raw_dry_temperatures[] = getRawTemps();
    for (int i=0; i<raw_dry_temperatures.length; i++) {
      if (pressures[i] != -32768 && raw_dry_temperatures[i] != -32768) {
        raw_dry_profile.addItem(pressures[i], raw_dry_temperatures[i]);
      }
    }
    raw_dry_profile.cleanProfile(getSurfacePressure());
    raw_dry_profile.setProfileType(1);
    return raw_dry_profile;
  }

  /**
   * @return All three dewpoint profiles in the atmosphere for this point. The
   *         order of the array matches the order returned by getProfileTypes().
   */
  public Profile[] getDewpointProfiles() {
    // Same null-or-build pattern as getTemperatureProfiles. The raw dry entry is always an empty
    // profile, because no points are added to it.
    Profile return_profile[] = new Profile[3];
    return_profile[0] = null;
    if (containsData() == false) {
      for (int i=0; i<return_profile.length; i++) {
        return_profile[i] = null;
      }
    }
    else {
      return_profile[0] = buildDewpointProfile(0);
      return_profile[1] = buildGFSDewpointProfile(1);
      return_profile[2] = buildRawDryDewpointProfile(2);
    }
    return return_profile;
  }

  private Profile buildDewpointProfile(
  int sequential_position_number) {

    String platform_description = getPlatformDescription();
    // Adds every level that has a dewpoint. cleanProfile then trims using the moisture cap
    // pressure, found from the retrieved temperatures, and the surface pressure. Type 3 is used
    // for dewpoint profiles here.
    Profile wet_profile = new Profile(
      sequential_position_number,
      platform_description,
      0,
      Color.black,
      1,
      1);
    float pressures[] = getPressureLevels();
    float dewpoints[] = getRetrievedDewpoints();
    for (int i=0; i<dewpoints.length; i++) {
      if (dewpoints[i] != -32768) {
        wet_profile.addItem(pressures[i], dewpoints[i]);
      }
    }
    wet_profile.cleanProfile(
      EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedTemps()),
      getSurfacePressure());
    wet_profile.setProfileType(3);
    return wet_profile;
  }

  private Profile buildGFSDewpointProfile(
  int sequential_position_number) {

    // Same steps as the observed dewpoint profile, on the 50 forecast levels and with the cap
    // taken from getGFSTemps.
    Profile gfs_dewpoint_profile = new Profile(
      sequential_position_number,
      "   GFS Fcst",
      0,
      Color.black,
      1,
      1);
    float pressures[] = getGFSPressureLevels();
    float dewpoints[] = getGFSDewpoints();
    for (int i=0; i<dewpoints.length; i++) {
      if (dewpoints[i] != -32768) {
        gfs_dewpoint_profile.addItem(
          pressures[i],
          dewpoints[i]);
      }
    }
    gfs_dewpoint_profile.cleanProfile(
      EdgeUtils.getMoistureProfileCapPressure(pressures, getGFSTemps()),
      getSurfacePressure());
    gfs_dewpoint_profile.setProfileType(3);
    return gfs_dewpoint_profile;
  }

  private Profile buildRawDryDewpointProfile(
  int sequential_position_number) {

    // Has no points, but gives the dewpoint array an entry for each of the three profile types.
    Profile raw_dry_dewpoint_profile = new Profile(
      sequential_position_number,
      "   Raw Dry",
      0,
      Color.black,
      1,
      1);
    // No pressure/dewpoints for raw dry refractivity
    raw_dry_dewpoint_profile.cleanProfile(getSurfacePressure());
    raw_dry_dewpoint_profile.setProfileType(3);
    return raw_dry_dewpoint_profile;
  }

  /**
   * @return All three water vapor pressure profiles in the atmosphere for this point.
   */
  public Profile[] getWaterVaporProfiles() {
    // Only the observed slot holds values. With data, the forecast and raw dry slots are new empty
    // profiles that are neither cleaned nor typed. Without data, all three are null.
    Profile return_profile[] = new Profile[3];
    for (int i=0; i<return_profile.length; i++) {
      return_profile[i] = null;
    }
    if (containsData() == true) {
      return_profile[0] = buildWaterVaporProfile(0);
      return_profile[1] = new Profile(
        1,
        "profile",
        0,
        Color.black,
        1,
        1);
      return_profile[2] = new Profile(
        2,
        "profile",
        0,
        Color.black,
        1,
        1);
    }
    return return_profile;
  }

  private Profile buildWaterVaporProfile(
  int sequential_position_number) {

    String platform_description = getPlatformDescription();
    // Levels from getRetrievedWaterVapor that are below 0.001 or under the surface are already
    // -32768, so the check skips them. Type 2 is used for water vapor profiles.
    Profile vapor_profile = new Profile(
      sequential_position_number,
      platform_description,
      0,
      Color.black,
      1,
      1);
    float vapor_pressures[] = getRetrievedWaterVapor();
    float pressures[] = getPressureLevels();
    for (int i=0; i<vapor_pressures.length; i++) {
      if (vapor_pressures[i] != -32768) {
        vapor_profile.addItem(pressures[i], vapor_pressures[i]);
      }
    }
    vapor_profile.cleanProfile(
      EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedTemps()),
      getSurfacePressure());
    vapor_profile.setProfileType(2);
    return vapor_profile;
  }

  /**
   * For each temperature profile, interpolates its values to the baseline profile's pressures. At
   * each level where the interpolated value, baseline value and uncertainty are all present, it
   * stores k = |value - baseline| / uncertainty. Example: 250.0 against 248.5 with uncertainty 1.5
   * gives k = 1.0. All entries stay null when the record has no data or baseline_profile is null.
   */
  public Profile[] getTemperatureKProfiles(
    Profile baseline_profile) {
    /* Get the original profiles. */
    Profile temperature_profiles[] = getTemperatureProfiles();
    /* Create an array of K profiles. */
    Profile return_profiles[] = new Profile[temperature_profiles.length];
    if (containsData() == true && baseline_profile != null) {
      float surface_pressure = getSurfacePressure();
      float background_pressures[] = baseline_profile.getPressures();
      float background_temperatures[] = baseline_profile.getValues();
      float background_uncertainties[] = baseline_profile.getUncertainties();
      /* Compute the profiles. */
      for (int i=0; i<temperature_profiles.length; i++) {
        if (temperature_profiles[i] != null) {
          return_profiles[i] = new Profile(
            0,
            "K Temperature",
            0,
            Color.black,
            1,
            1);
          /* Interpolate to get the temperature at the same pressures as the background. */
          float interpolated_temperatures[] = PressureConverter.interpolateLevelData(
            background_pressures,
            temperature_profiles[i].getPressures(),
            temperature_profiles[i].getValues());
          for (int j=0; j<background_pressures.length; j++) {
            float k = -32768;
            if (
              background_temperatures[j] != -32768 &&
                interpolated_temperatures[j] != -32768 &&
                background_uncertainties[j] != -32768) {

              // The division is only done when the uncertainty is present; an uncertainty of 0
              // would give an infinite k, since float division does not throw.
              k = Math.abs(interpolated_temperatures[j]-background_temperatures[j])/
                background_uncertainties[j];
            }
            if (k != -32768) {
              return_profiles[i].addItem(background_pressures[j], k);
            }
          }
        }
      }
      /* Clean the profiles. */
      for (int i=0; i<return_profiles.length; i++) {
        // All three slots exist here, because getTemperatureProfiles fills all three whenever the
        // record has data.
        return_profiles[i].cleanProfile(surface_pressure);
        return_profiles[i].setProfileType(1);
      }
    }
    /* Return the K profiles. */
    return return_profiles;
  }

  /**
   * Each baseline moisture value is first converted with EdgeUtils.convertToMixingRatio at its
   * pressure, so k = |interpolated - converted baseline| / uncertainty. Only the observed water
   * vapor profile has points; the other two K profiles are built from the empty forecast and raw
   * dry entries.
   */
  public Profile[] getMoistureKProfiles(
    Profile baseline_profile) {
    /* Get the original profiles. */
    Profile moisture_profiles[] = getWaterVaporProfiles();
    /* Create an array of K profiles. */
    Profile return_profiles[] = new Profile[moisture_profiles.length];
    if (containsData() == true && baseline_profile != null) {
      float surface_pressure = getSurfacePressure();
      float background_pressures[] = baseline_profile.getPressures();
      float background_moistures[] = baseline_profile.getValues();
      float background_uncertainties[] = baseline_profile.getUncertainties();
      /* Compute the profiles. */
      for (int i=0; i<moisture_profiles.length; i++) {
        if (moisture_profiles[i] != null) {
          return_profiles[i] = new Profile(
            0,
            "K Moisture",
            0,
            Color.black,
            1,
            2);
          /* Interpolate to get the moisture at the same pressures as the background. */
          float interpolated_moistures[] = PressureConverter.interpolateLevelData(
            background_pressures,
            moisture_profiles[i].getPressures(),
            moisture_profiles[i].getValues());
          for (int j=0; j<background_pressures.length; j++) {
            float k = -32768,v = -32768;
            // v stays -32768 when the baseline moisture is missing, and that blocks the k
            // computation below.
            if (background_moistures[j] != -32768) {
              v = EdgeUtils.convertToMixingRatio(
                background_pressures[j],
                background_moistures[j]);
            }
            if (v != -32768 && interpolated_moistures[j] != -32768 && background_uncertainties[j] != -32768) {
              k = Math.abs(interpolated_moistures[j]-v)/background_uncertainties[j];
            }
            if (k != -32768) {
              return_profiles[i].addItem(background_pressures[j], k);
            }
          }
        }
      }
      /* Clean the profiles. */
      for (int i=0; i<return_profiles.length; i++) {
        return_profiles[i].cleanProfile(surface_pressure);
        return_profiles[i].setProfileType(2);
      }
    }
    /* Return the K profiles. */
    return return_profiles;
  }

  /**
   * Returns ten entries in fixed order: temperature pressures, temperatures, an all-missing array,
   * moisture pressures, dewpoints, the same all-missing array, surface pressure, TPW, the QC
   * result and the processing center text. Surface pressure and TPW always come from the retrieved
   * levels, whatever the code. A code other than 0, 1, 3 or 7 returns null.
   */
  public Vector getDataForVstats(
    int temperature_profile_type,
    int moisture_profile_type) {

    /* Get vertical statistics data depending on the temperature profile type. */
    Vector vstat_data = null;
    float surface_pressure = getSurfacePressure();
    float tpw = getTPW();
    String procCenter= "";
    // Takes six values at offsets 40 to 45, skips missing ones, and appends two characters per
    // value: the high byte, then the value modulo 128.
    for (int i=0; i<6; i++) {
      short sv = buffer[40+i];
      if (sv != -32768) {
        byte b1 = (byte) (sv>>8);
        byte b2 = (byte)(sv%128);
        procCenter = procCenter + (char)b1 + (char)b2;
      }
    }

    if(temperature_profile_type == 1 || temperature_profile_type == 0) {
      /* Observed. */
      vstat_data = new Vector(10);
      float pressures_for_observed_temperatures[] = getPressureLevels();
      float temperatures[] = getRetrievedTemps();
      float zeroes[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(zeroes, -32768);
      float dewpoints[] = getRetrievedDewpoints();

      vstat_data.add(pressures_for_observed_temperatures); // P temp
      vstat_data.add(temperatures); // T
      // Despite its name, this array holds -32768, not 0.
      vstat_data.add(zeroes);
      vstat_data.add(pressures_for_observed_temperatures); // P moist
      vstat_data.add(dewpoints); // TD or VP
      vstat_data.add(zeroes); //VP = 0
      vstat_data.add(surface_pressure);
      vstat_data.add(tpw);             /* TPW */
      vstat_data.add(getQCFlag());            /* Data valid */
      vstat_data.add(procCenter);
    }
    else if(temperature_profile_type == 3) {
      /* GFS forecast. */
      vstat_data = new Vector(10);
      float pressures_for_observed_temperatures[] = getGFSPressureLevels();
      float temperatures[] = getGFSTemps();
      float zeroes[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(zeroes, -32768);
      float dewpoints[] = getGFSDewpoints();

      vstat_data.add(pressures_for_observed_temperatures); // P temp
      vstat_data.add(temperatures); // T
      vstat_data.add(zeroes);
      vstat_data.add(pressures_for_observed_temperatures); // P moist
      vstat_data.add(dewpoints); // TD or VP
      vstat_data.add(zeroes); //VP = 0
      vstat_data.add(surface_pressure);
      vstat_data.add(tpw);             /* TPW */
      vstat_data.add(getQCFlag());            /* Data valid */
      vstat_data.add(procCenter);
    }
    else if(temperature_profile_type == 7) {
      /* Raw dry. */
      vstat_data = new Vector(10);
      float pressures_for_observed_temperatures[] = getRawPressureLevels();
      float temperatures[] = getRawTemps();
      float zeroes[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(zeroes, -32768);
      float dewpoints[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(dewpoints, -32768);

      vstat_data.add(pressures_for_observed_temperatures); // P temp
      vstat_data.add(temperatures); // T
      vstat_data.add(zeroes);
      vstat_data.add(pressures_for_observed_temperatures); // P moist
      vstat_data.add(dewpoints); // TD or VP
      vstat_data.add(zeroes); //VP = 0
      vstat_data.add(surface_pressure);
      vstat_data.add(tpw);             /* TPW */
      vstat_data.add(getQCFlag());            /* Data valid */
      vstat_data.add(procCenter);
    }

    return vstat_data;
  }

  /**
   * Same ten-entry layout as the overload above, but taken from the cleaned profiles rather than
   * the raw arrays. For codes 0 and 1, each array is copied into a fixed 200-slot array padded
   * with -32768. The observed temperature profile lies on the 300 raw dry levels, so any points
   * past 200 are dropped. Codes 3 and 7 keep the profiles' own lengths, and 7 has all-missing
   * moisture.
   */
  public Vector getDataForVstats(int n) {
    Vector vstat_data = null;
    float surface_pressure = getSurfacePressure();
    float tpw = getTPW();
    String procCenter= "";
    for (int i=0; i<6; i++) {
      short sv = buffer[40+i];
      if (sv != -32768) {
        byte b1 = (byte) (sv>>8);
        byte b2 = (byte)(sv%128);
        procCenter = procCenter + (char)b1 + (char)b2;
      }
    }
    if(n==1 || n==0) {
      /* Observed. */
      vstat_data = new Vector(9);
      Profile observed_temp_profile = buildObservedTemperatureProfile(0);
      Profile observed_dew_profile = buildDewpointProfile(0);

      float pressures_for_observed_temperatures[] = observed_temp_profile.getPressures();
      float temperatures[] = observed_temp_profile.getValues();
      float pressures_for_observed_dewpoints[] = observed_dew_profile.getPressures();
      float dewpoints[] = observed_dew_profile.getValues();

      float pressures1[] = new float[200];
      Arrays.fill(pressures1, -32768);
      // Example: a profile with 240 points copies its first 200; one with 150 leaves slots 150 to
      // 199 at -32768.
      int num_pressures = (pressures_for_observed_temperatures.length <= 200)?
        pressures_for_observed_temperatures.length:200;
      for(int i=0; i<num_pressures; i++) {
        pressures1[i] = pressures_for_observed_temperatures[i];
      }
      float temps[] = new float[200];
      Arrays.fill(temps, -32768);
      num_pressures = (temperatures.length<=200)?temperatures.length:200;
      for(int i=0; i<num_pressures; i++) {
        temps[i] = temperatures[i];
      }
      float pressures2[] = new float[200];
      Arrays.fill(pressures2,-32768);
      num_pressures = (pressures_for_observed_dewpoints.length<=200)?
        pressures_for_observed_dewpoints.length:200;
      for(int i=0; i<num_pressures; i++) {
        pressures2[i] = pressures_for_observed_dewpoints[i];
      }
      float dews[] = new float[200];
      Arrays.fill(dews, -32768);
      num_pressures = (dewpoints.length<=200)?dewpoints.length:200;
      for(int i=0; i<num_pressures; i++) {
        dews[i] = dewpoints[i];
      }

      // Sized from pressures1, so it always holds 200 missing values.
      float empty[] = new float[pressures1.length];
      Arrays.fill(empty, -32768);

      vstat_data.add(pressures1); // P temp
      vstat_data.add(temps); // T
      vstat_data.add(empty);
      vstat_data.add(pressures2); // P moist
      vstat_data.add(dews); // TD or VP
      vstat_data.add(empty); //VP = 0
      vstat_data.add(surface_pressure);
      vstat_data.add(tpw);             /* TPW */
      vstat_data.add(getQCFlag());            /* Data valid */
      vstat_data.add(procCenter);
    }
    else if(n==3) {
      /* GFS forecast. */
      vstat_data = new Vector(10);
      Profile observed_temp_profile = buildGFSTemperatureProfile(0);
      Profile observed_dew_profile = buildGFSDewpointProfile(0);

      float pressures_for_observed_temperatures[] = observed_temp_profile.getPressures();
      float temperatures[] = observed_temp_profile.getValues();
      float pressures_for_observed_dewpoints[] = observed_dew_profile.getPressures();
      float dewpoints[] =  observed_dew_profile.getValues();
      float empty[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(empty, -32768);
      float empty2[] = new float[pressures_for_observed_dewpoints.length];
      Arrays.fill(empty2, -32768);

      vstat_data.add(pressures_for_observed_temperatures); // P temp
      vstat_data.add(temperatures); // T
      vstat_data.add(empty);
      vstat_data.add(pressures_for_observed_dewpoints); // P moist
      vstat_data.add(dewpoints); // TD or VP
      vstat_data.add(empty2); //VP = 0
      vstat_data.add(surface_pressure);
      vstat_data.add(tpw);             /* TPW */
      vstat_data.add(getQCFlag());            /* Data valid */
      vstat_data.add(procCenter);
    }
    else if(n==7) {
      /* Raw dry. */
      vstat_data = new Vector(10);
      Profile observed_temp_profile = buildRawDryTemperatureProfile(0);
      float pressures_for_observed_temperatures[] = observed_temp_profile.getPressures();
      float temperatures[] = observed_temp_profile.getValues();
      float empty[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(empty, -32768);

      float empty2[] = new float[pressures_for_observed_temperatures.length];
      Arrays.fill(empty2, -32768);

      vstat_data.add(pressures_for_observed_temperatures); // P temp
      vstat_data.add(temperatures); // T
      vstat_data.add(empty2);
      vstat_data.add(pressures_for_observed_temperatures); // P moist
      vstat_data.add(empty); // TD or VP
      vstat_data.add(empty2); //VP = 0
      vstat_data.add(surface_pressure);
      vstat_data.add(tpw);             /* TPW */
      vstat_data.add(getQCFlag());            /* Data valid */
      vstat_data.add(procCenter);
    }

    return vstat_data;
  }

  public VstatProfileData getVstatProfileData(
    Group parent,
    int profile_code,
    int record_index) {

    return null;
  }

  /**
   * @param n The position of the profile in the order returned by getProfileTypes().
   * @return A VSTATProfileData object containing profile data.
   */
  public VstatProfileData getVstatProfileData(int n) {
    /* Set up the trivial items. */
    VstatProfileData data = new VstatProfileData();
    // n is a position in getProfileTypes order (0, 1 or 2), not a profile code. A record without
    // data or an n outside 0 to 2 returns the empty VstatProfileData built above.
    int profile_types[] = getProfileTypes();
    if (contains_data == true && n >= 0 && n < profile_types.length) {

      float latitude = getLatitude();
      float longitude = getLongitude();
      int date = getDate();
      int time = getTime();
      int sea_non_sea = getSeaNonSea();
      String wmo_id = "cosmic";
      float temperature_pressures[] = getPressureLevels();
      float temperatures[] = null;

      // For position 0, temperatures and their pressures both come from the cleaned observed
      // profile. Position 1 uses the raw forecast arrays and position 2 the raw dry arrays.
      if(n==0) {
        Profile temperature_profile = buildObservedTemperatureProfile(0);
        temperatures = temperature_profile.getValues();
        /* Use the profile's own pressures, which are the raw dry levels. */
        temperature_pressures = temperature_profile.getPressures();
      }
      else if(n==1) {
        temperature_pressures = getGFSPressureLevels();
        temperatures = getGFSTemps();
      }
      else if(n==2) {
        temperature_pressures = getRawPressureLevels();
        temperatures = getRawTemps();
      }

      float temp_ranges[] = new float[temperature_pressures.length];
      Arrays.fill(temp_ranges, -32768.0F);

      // Moisture defaults to the retrieved levels: position 0 uses the retrieved water vapor, 1
      // switches to the forecast levels, and 2 keeps the retrieved levels with all values missing.
      float moisture_pressures[] = getPressureLevels();

      float moistures[] = null;
      if(n==0) {
        moistures = getRetrievedWaterVapor();
      }
      else if(n==1) {
        moisture_pressures = getGFSPressureLevels();
        moistures = getGFSWaterVapor();
      }
      else if(n==2) {
        moistures = new float[moisture_pressures.length];
        Arrays.fill(moistures, -32768);
      }

      float moisture_ranges[] = new float[moisture_pressures.length];
      Arrays.fill(moisture_ranges, -32768.0F);

      float surface_pressure = getSurfacePressure();

      // Compute the relative humidity for cosmic 5.04.

      float computedRH[] = EdgeUtils.computeRelativeHumidities(temperature_pressures,
                                                               temperatures,
                                                               moisture_pressures,
                                                               moistures,
                                                               surface_pressure);

      // Relative humidity is computed before the masking below, so masked levels are then cleared
      // in computedRH as well. computedRH must have at least as many entries as
      // moisture_pressures. This loop removes temperatures at pressures greater than the surface
      // pressure.
      for(int i=0; i<temperature_pressures.length; i++)
        if(surface_pressure != -32768 && temperature_pressures[i] > surface_pressure)
          {
            temperatures[i] = -32768;
            temp_ranges[i] = -32768;
          }

      // Computed from the already masked temperatures. The loop below clears moisture, its range
      // and its humidity at pressures lower than this cap or greater than the surface.
      float capPressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressures,
                                                                  temperatures);

      // chop off the moisture values above the cap pressure and below the surface
      for(int i=0; i<moisture_pressures.length; i++)
        if(moisture_pressures[i] < capPressure || (surface_pressure != -32768 && moisture_pressures[i] > surface_pressure))
          {
            moistures[i] = -32768;
            moisture_ranges[i] = -32768;
            computedRH[i] = -32768;
          }

      // moisture_pressures is passed twice, once as the moisture levels and once as the relative
      // humidity levels; the last two arguments are -32768.
      VstatProfileData data_chunk = new VstatProfileData(
                                                         latitude,
                                                         longitude,
                                                         date,
                                                         time,
                                                         sea_non_sea,
                                                         "",
                                                         temperature_pressures,
                                                         temperatures,
                                                         temp_ranges,
                                                         moisture_pressures,
                                                         moistures,
                                                         moisture_ranges,
                                                         moisture_pressures,
                                                         computedRH,
                                                         surface_pressure,
                                                         -32768,
                                                         -32768);

      data = data_chunk;
    }
    return data;
  }

  /**
   * Decodes 200 values from offsets 660 to 859 in reverse, so buffer[660] lands in slot 199 and
   * buffer[859] in slot 0. The first 80 buffer values are in tenths and the rest in hundredths.
   * Example: 10132 at offset 660 gives 1013.2 in slot 199, and 5000 at offset 760 gives 50.0 in
   * slot 99.
   */
  private float[] getPressureLevels() {
    float pressures[] = new float[200];
    for (int i=0; i<200; i++) {
      if (buffer[i+660] == -32768) {
        pressures[199-i] = -32768;
      }
      else {
        if (i < 80) {
          pressures[199-i] = ((float) buffer[i+660])/10;
        }
        else {
          pressures[199-i] = ((float) buffer[i+660])/100;
        }
      }
    }
    return pressures;
  }

  private float[] getWaterVaporPressures() {
    float pressures[] = new float[200];
    for (int i=0; i<200; i++) {
      if (buffer[i+460] == -32768) {
        pressures[199-i] = -32768;
      }
      else {
        pressures[199-i] = (float) Math.exp(((double) buffer[i+460])/1024);
      }
    }
    return pressures;
  }

  /**
   * @return An array of values as reported by Cosmic for the
   * requested part of the profile.
   */
  private float[] getRetrievedTemps() {
    // Offsets 260 to 459 in steps of 1/64, reversed like getPressureLevels so that index i pairs
    // with pressure i; 16000 gives 250.0. Levels whose pressure is above the surface pressure
    // become -32768.
    float temperatures[] = new float[200];
    float pressures[] = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    for (int i=0; i<200; i++) {
      if (buffer[i+260] == -32768) {
        temperatures[199-i] = -32768;
      }
      else {
        temperatures[199-i] = ((float) buffer[i+260])/64;
      }
      if (surface_pressure != -32768) {
        if (pressures[199-i] > surface_pressure) {
          temperatures[199-i] = -32768;
        }
      }
    }
    return temperatures;
  }

  /**
   * @return An array of values as reported by Cosmic for the
   * requested part of the profile.
   */
  private float[] getRetrievedWaterVapor() {
    // Offsets 1660 to 1859, reversed and decoded as exp(v/1024): 0 gives 1.0 and 1024 gives about
    // 2.718. Values under 0.001, which includes the -32768 marker, and levels below the surface
    // end up as -32768.
    float values[] = new float[200];
    float pressures[] = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    for (int i=0; i<200; i++) {
      if (buffer[i+1660] == -32768) {
        values[199-i] = -32768;
      }
      else {
        values[199-i] = (float) Math.exp(((double) buffer[i+1660])/1024);
      }
      if (values[199-i] < 0.001f) {
        values[199-i] = -32768;
      }
      if (surface_pressure != -32768) {
        if (pressures[199-i] > surface_pressure) {
          values[199-i] = -32768;
        }
      }
    }
    return values;
  }

  private float[] getRetrievedDewpoints() {
    // Index-aligned with getPressureLevels: each present water vapor value is passed with its
    // pressure to EdgeUtils.convertToDewPoint, and missing values stay -32768.
    float dewpoints[] = new float[200];
    float mixing_ratios[] = getRetrievedWaterVapor();
    float pressures[] = getPressureLevels();

    for (int i=0; i<dewpoints.length; i++) {
      if (mixing_ratios[i] == -32768) {
        dewpoints[i] = -32768;
      }
      else {
        dewpoints[i] = EdgeUtils.convertToDewPoint(mixing_ratios[i], pressures[i]);
      }
    }
    return dewpoints;
  }

  /**
   * @return An array containing all GFS pressure levels in this profile.
   */
  private float[] getGFSPressureLevels() {
    // Reads 50 values from offsets 2140 to 2189 in reverse. The first 37 buffer values are in
    // tenths and the last 13 in hundredths, matching the scaling in getGFSValueQCFlag.
    float pressures[] = new float[50];
    for (int i=0; i<50; i++) {
      if (buffer[i+2140] == -32768) {
        pressures[49-i] = -32768;
      }
      else {
        if (i < 37) {
          pressures[49-i] = ((float) buffer[i+2140])/10;
        }
        else {
          pressures[49-i] = ((float) buffer[i+2140])/100;
        }
      }
    }
    return pressures;
  }

  /**
   * @return An array containing all GFS level temperatures in this profile.
   */
  private float[] getGFSTemps() {
    // Offsets 2040 to 2089 in steps of 1/64, reversed so index i pairs with getGFSPressureLevels
    // index i.
    float values[] = new float[50];
    for (int i=0; i<50; i++) {
      if (buffer[i+2040] == -32768) {
        values[49-i] = -32768;
      }
      else {
        values[49-i] = ((float) buffer[i+2040])/64;
      }
    }
    return values;
  }

  /**
   * @return An array containing all GFS level water vapor values in this profile.
   */
  private float[] getGFSWaterVapor() {
    // Offsets 2340 to 2389 decoded as exp(v/1024) and reversed. Values under 0.001 become -32768,
    // but unlike the retrieved water vapor, there is no surface masking.
    float values[] = new float[50];
    for (int i=0; i<50; i++) {
      if (buffer[i+2340] == -32768) {
        values[49-i] = -32768;
      }
      else {
        values[49-i] = (float) Math.exp(((double) buffer[i+2340])/1024);
      }
      if (values[49-i] < 0.001f) {
        values[49-i] = -32768;
      }
    }
    return values;
  }

  private float[] getGFSDewpoints() {
    // Same conversion as getRetrievedDewpoints, on the 50 forecast levels.
    float dewpoints[] = new float[50];
    float mixing_ratios[] = getGFSWaterVapor();
    float pressures[] = getGFSPressureLevels();
    for (int i=0; i<dewpoints.length; i++) {
      if (mixing_ratios[i] == -32768) {
        dewpoints[i] = -32768;
      }
      else {
        dewpoints[i] = EdgeUtils.convertToDewPoint(mixing_ratios[i], pressures[i]);
      }
    }
    return dewpoints;
  }

  /**
   * @return An array containing all raw dry profile pressure levels in this profile.
   */
  private float[] getRawPressureLevels() {
    // Reads 300 values from offsets 2730 to 3029 in buffer order. The first 150 are in thousandths
    // and the rest in tenths. Example: 5000 gives 5.0 at i = 10 and 500.0 at i = 200.
    float pressures[] = new float[300];
    for (int i=0; i<300; i++) {
      if (buffer[i+2730] == -32768) {
        pressures[i] = -32768;
      }
      else {
        if (i < 150) {
          pressures[i] = ((float) buffer[i+2730])/1000;
        }
        else {
          pressures[i] = ((float) buffer[i+2730])/10;
        }
      }
    }
    return pressures;
  }

  /**
   * @return An array containing temperatures in the raw dry profile in this file.
   */
  private float[] getRawTemps() {
    // Offsets 2430 to 2729 in steps of 1/64, kept in buffer order so index i pairs with
    // getRawPressureLevels index i.
    float values[] = new float[300];
    for (int i=0; i<300; i++) {
      if (buffer[i+2430] == -32768) {
        values[i] = -32768;
      }
      else {
        values[i] = ((float) buffer[i+2430])/64;
      }
    }
    return values;
  }

  /**
   * @return The TPW value.
   */
  private float getTPW() {
    // Passes the retrieved water vapor and its pressures to EdgeUtils.calculateTPW, with -32768
    // for both trailing arguments.
    float mixing_ratios[] = getRetrievedWaterVapor();
    float pressures[] = getPressureLevels();
    return EdgeUtils.calculateTPW(
      mixing_ratios,
      pressures,
      -32768,
      -32768);
  }

  /**
   * @return The earliest and the latest data in this platform.
   */
  public Vector getPlatformDateRange() {
    // Returns the live arrays, not copies, so later range updates show through and a caller's
    // changes alter this record.
    Vector date_range = new Vector(2);
    date_range.addElement(earliest_data);
    date_range.addElement(latest_data);
    return date_range;
  }

  /**
   * @param number_of_collocations The number of profiles/records within this object.
   * @return The earliest and the latest data in this platform after
   * it has been stored as a temporary file on the HD.
   */
  public Vector getUpdatedDateRange(int number_of_collocations) {
    // Reads the date and time files in step, in chunks of up to 100 four-byte ints, and widens the
    // in-memory range with each valid pair. A pair counts only if date > 0 and time >= 0, which
    // excludes the -32768 marker. This method only widens the range, so repeating it gives the
    // same result. A short file ends the scan with a printed error and keeps what was found.
    try (DataInputStream date_in = new DataInputStream(
        new FileInputStream(date_filename));
      DataInputStream time_in = new DataInputStream(
        new FileInputStream(time_filename))) {
      int record_count = 0;
      while (record_count < number_of_collocations) {
        int read_count = BUFFER_SIZE;
        if (record_count+BUFFER_SIZE > number_of_collocations) {
          read_count = number_of_collocations-record_count;
        }
        byte date_buff[] = new byte[read_count*4];
        byte time_buff[] = new byte[read_count*4];
        date_in.readFully(date_buff);
        time_in.readFully(time_buff);
        DataInputStream date_in1 = new DataInputStream(
          new ByteArrayInputStream(date_buff));
        DataInputStream time_in1 = new DataInputStream(
          new ByteArrayInputStream(time_buff));
        for (int i=0; i<read_count; i++) {
          int date = date_in1.readInt();
          int time = time_in1.readInt();
          /* Ensure that data existed here. */
          if (date > 0 && time >= 0) {
            if (earliest_data[0] == -32768 ||
                date < earliest_data[0] ||
                  (date == earliest_data[0] &&
                   time < earliest_data[1])) {

              earliest_data[0] = date;
              earliest_data[1] = time;
            }
            if (latest_data[0] == -32768 ||
                date > latest_data[0] ||
                  (date == latest_data[0] &&
                   time > latest_data[1])) {

              latest_data[0] = date;
              latest_data[1] = time;
            }
          }
          /* Update the collocation count. */
          record_count++;
        }
      }
      date_in.close();
      time_in.close();
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    return getPlatformDateRange();
  }

  /**
   * @return A platform/collocation information for the collocation average panel.
   */
  public Vector getPlatformCollocationInfo() {
    // Without data this returns an empty vector. Otherwise it returns one row of five strings:
    // description, latitude and longitude to two digits via EdgeUtils, the date, and the time with
    // a Z suffix.
    Vector data = new Vector();
    if (containsData() == true) {
      Vector single_entry = new Vector(5);
      single_entry.add(getPlatformDescription());
      /* The latitude and longitude. */
      single_entry.add(EdgeUtils.twoDigits(getLatitude()));
      single_entry.add(EdgeUtils.twoDigits(getLongitude()));
      /* The date string. */
      single_entry.add(getDateString());
      /* The time string. */
      single_entry.add(getTimeString()+" Z");
      data.add(single_entry);
    }
    return data;
  }

  /**
   * @return The profile data.
   */
  public Vector getProfileData() {
    // Returns the temperature, dewpoint and water vapor arrays in that order, after truncating
    // every point's pressure toward zero. Pressures below 1 keep two decimals, below 10 one
    // decimal, and the rest become whole numbers. Example: 0.567 becomes 0.56, 5.67 becomes 5.6
    // and 850.9 becomes 850.0.
    Profile temperature[] = getTemperatureProfiles();
    Profile dewpoint[] = getDewpointProfiles();
    Profile water_vapor[] = getWaterVaporProfiles();
    Vector data = new Vector(3);
    for (int i=0; i<temperature.length; i++) {
      if (temperature[i] != null) {
        for (int j=0; j<temperature[i].getNumberOfPoints(); j++) {
          float old_p = temperature[i].getPressure(j);
          float p;
          if(old_p<1) {
            p = ((int)(old_p*100))/(float)100;
          }
          else if(old_p<10) {
            p = ((int)(old_p*10))/(float)10;
          }
          else {
            p = ((int)old_p)/(float)1;
          }
          temperature[i].setPressure(j, p);
        }
      }
    }
    data.add(temperature);
    // All three arrays have length 3, so the bound taken from temperature also fits the dewpoint
    // and water vapor loops.
    for (int i=0; i<temperature.length; i++) {
      if (dewpoint[i] != null) {
        for (int j=0; j<dewpoint[i].getNumberOfPoints(); j++) {
          float old_p = dewpoint[i].getPressure(j);
          float p;
          if(old_p<1) {
            p = ((int)(old_p*100))/(float)100;
          }
          else if(old_p<10) {
            p = ((int)(old_p*10))/(float)10;
          }
          else {
            p = ((int)old_p)/(float)1;
          }
          dewpoint[i].setPressure(j, p);
        }
      }
    }
    data.add(dewpoint);
    for (int i=0; i<temperature.length; i++) {
      if (water_vapor[i] != null) {
        for (int j=0; j<water_vapor[i].getNumberOfPoints(); j++) {
          float old_p = water_vapor[i].getPressure(j);
          float p;
          if(old_p<1) {
            p = ((int)(old_p*100))/(float)100;
          }
          else if(old_p<10) {
            p = ((int)(old_p*10))/(float)10;
          }
          else {
            p = ((int)old_p)/(float)1;
          }
          water_vapor[i].setPressure(j, p);
        }
      }
    }
    data.add(water_vapor);
    return data;
  }

  /**
   * @return The observation as a tableformatted for display in such
   * things as the clipboard manager and the top panl in graph mode.
   * The vector being returned contains components to be added to a panel.
   */
  public Vector getPlatformData() {
    // Returns null without data. Otherwise it returns a flat list of Swing components in display
    // order: spacer, title, spacer, the parameter panel, then the level, raw dry and forecast
    // sections, each with its own spacer and heading.
    Vector data = null;
    if (contains_data == true) {
      data = new Vector();
      /*
       * Get the various sub-panels and the formatted text.
       */
      data.add(new JLabel(" "));
      data.add(new JLabel(
        "<html><font size=+1><b>"+getPlatformDescription()+"</b></font></html>"));
      data.add(new JLabel(" "));
      /* The parameters. */
      Vector parameter_Vector = buildParameterTable();
      for (int i=0; i<parameter_Vector.size(); i++) {
        data.add(parameter_Vector.elementAt(i));
      }
      /* Wet profile data. */
      Vector wet_data_Vector = buildWetDataTable();
      for (int i=0; i<wet_data_Vector.size(); i++) {
        data.add(wet_data_Vector.elementAt(i));
      }
      /* The raw dry data. */
      Vector dry_data_Vector = buildDryDataTable();
      for (int i=0; i<dry_data_Vector.size(); i++) {
        data.add(dry_data_Vector.elementAt(i));
      }
      /* The GFS data. */
      Vector gfs_data_Vector = buildGFSDataTable();
      for (int i=0; i<gfs_data_Vector.size(); i++) {
        data.add(gfs_data_Vector.elementAt(i));
      }
    }
    return data;
  }

  /**
   * Builds a two-column label and value table. It holds the QC status, the error text, frame and
   * identifier numbers, the file stamp, the processing center, the perigee position, the pressure
   * from buffer[2] and 33 stability rows, with blank rows between groups.
   */
  private Vector buildParameterTable() {
    Vector table_data_Vector = new Vector();
    /* The column headings. */
    Vector column_headings_Vector = new Vector();
    column_headings_Vector.add("");
    column_headings_Vector.add("");
    /* The row data. */
    Vector row_data_Vector = new Vector();
    /* The quality flag. */
    Vector quality_Vector = new Vector(2);
    quality_Vector.add("Quality Flag");
    // 0 shows Passed, 1 shows Failed, and any other value shows Undefined followed by the raw
    // number.
    if (buffer[46] == 0) {
      quality_Vector.add("Passed");
    }
    else if (buffer[46] == 1) {
      quality_Vector.add("Failed");
    }
    else {
      quality_Vector.add("Undefined: "+buffer[46]);
    }
    row_data_Vector.add(quality_Vector);
    /* The error string flag. */
    Vector error_Vector = new Vector(2);
    error_Vector.add("Error String");
    String error_string = "";
    // Ten values at offsets 48 to 57, skipping missing ones; each adds two characters, the value
    // modulo 128 first and then the high byte.
    for (int i=0; i<10; i++) {
      short sv = buffer[48+i];
      if (sv != -32768) {
        byte b1 = (byte) (sv>>8);
        byte b2 = (byte)(sv%128);
        error_string = error_string + (char)b2 + (char)b1;
      }
    }
    error_Vector.add(error_string);
    row_data_Vector.add(error_Vector);
    /* A blank row. */
    Vector blank_Vector = new Vector(2);
    blank_Vector.add(" ");
    blank_Vector.add(" ");
    row_data_Vector.add(blank_Vector);
    /* The data frame number. */
    Vector data_frame_number_Vector = new Vector(2);
    data_frame_number_Vector.add("Data Frame Number");
    if (buffer[9] != -32768) {
      data_frame_number_Vector.add(""+buffer[9]);
    }
    else {
      data_frame_number_Vector.add("not available");
    }
    row_data_Vector.add(data_frame_number_Vector);
    /* The occultation id. */
    Vector occultation_id_Vector = new Vector(2);
    occultation_id_Vector.add("Occultation ID");
    if (buffer[10] != -32768) {
      occultation_id_Vector.add(""+buffer[10]);
    }
    else {
      occultation_id_Vector.add("not available");
    }
    row_data_Vector.add(occultation_id_Vector);
    /* The reference satellite id. */
    Vector ref_sat_id_Vector = new Vector(2);
    ref_sat_id_Vector.add("Reference Sat ID");
    if (buffer[18] != -32768) {
      ref_sat_id_Vector.add(""+buffer[18]);
    }
    else {
      ref_sat_id_Vector.add("not available");
    }
    row_data_Vector.add(ref_sat_id_Vector);
    /* The occulting satellite id. */
    Vector occulting_id_Vector = new Vector(2);
    occulting_id_Vector.add("Occulting Sat ID");
    if (buffer[19] != -32768) {
      occulting_id_Vector.add(""+buffer[19]);
    }
    else {
      occulting_id_Vector.add("not available");
    }
    row_data_Vector.add(occulting_id_Vector);
    /* A blank line. */
    Vector blank1_Vector = new Vector(2);
    blank1_Vector.add(" ");
    blank1_Vector.add(" ");
    row_data_Vector.add(blank1_Vector);
    /* The file stamp. */
    Vector file_stamp_Vector = new Vector(2);
    file_stamp_Vector.add("File Stamp");
    String file_stamp = "";
    // Twelve values at offsets 28 to 39, decoded two characters at a time in the same order as the
    // error text.
    for (int i=0; i<12; i++) {
      short sv = buffer[28+i];
      if (sv != -32768) {
        byte b1 = (byte) (sv>>8);
        byte b2 = (byte)(sv%128);
        file_stamp = file_stamp + (char)b2 + (char)b1;
      }
    }
    file_stamp_Vector.add(file_stamp);
    row_data_Vector.add(file_stamp_Vector);
    /* The processing center. */
    Vector processing_center_Vector = new Vector(2);
    processing_center_Vector.add("Processing Center");
    String processing_center = "";
    for (int i=0; i<6; i++) {
      short sv = buffer[40+i];
      if (sv != -32768) {
        byte b1 = (byte) (sv>>8);
        byte b2 = (byte)(sv%128);
        processing_center = processing_center + (char)b2 + (char)b1;
      }
    }
    processing_center_Vector.add(processing_center);
    row_data_Vector.add(processing_center_Vector);
    /* A blank line. */
    Vector blank2_Vector = new Vector(2);
    blank2_Vector.add(" ");
    blank2_Vector.add(" ");
    row_data_Vector.add(blank2_Vector);
    /* The perigee latitude. */
    Vector perigee_latitude_Vector = new Vector(2);
    perigee_latitude_Vector.add("Latitude of Perigee Point");
    // Scaled by 1/128, so 5120 shows as "40.0 deg".
    if (buffer[13] != -32768) {
      perigee_latitude_Vector.add(""+(buffer[13]/128.)+" deg");
    }
    else {
      perigee_latitude_Vector.add("not available");
    }
    row_data_Vector.add(perigee_latitude_Vector);
    /* The perigee longitude. */
    Vector perigee_longitude_Vector = new Vector(2);
    perigee_longitude_Vector.add("Longitude of Perigee Point");
    if (buffer[14] != -32768) {
      perigee_longitude_Vector.add(""+(buffer[14]/128.)+" deg");
    }
    else {
      perigee_longitude_Vector.add("not available");
    }
    row_data_Vector.add(perigee_longitude_Vector);
    /* The pressure near 100 hPa in the Cosmic wet profile. */
    Vector nearest_GFS_Vector = new Vector(2);
    nearest_GFS_Vector.add("~100 hPa pressure in wet profile");
    // Scaled by 1/10, so 1003 shows as "100.3 hPa".
    if (buffer[2] != -32768) {
      nearest_GFS_Vector.add(""+(buffer[2]/10.)+" hPa");
    }
    else {
      nearest_GFS_Vector.add("not available");
    }
    row_data_Vector.add(nearest_GFS_Vector);
    /* A blank line. */
    Vector blank3_Vector = new Vector(2);
    blank3_Vector.add(" ");
    blank3_Vector.add(" ");
    row_data_Vector.add(blank3_Vector);
    /* The created stability parameters. */
    float temperature_pressures[] = getPressureLevels();
    // The stability inputs use the retrieved levels for both temperature and humidity. The
    // humidity values are produced by passing each dewpoint with its pressure to
    // convertToMixingRatio.
    float temperatures[] = getRetrievedTemps();
    float humidity_pressures[] = getPressureLevels();
    float mixing_ratios[] = getRetrievedDewpoints();
    float water_vapors[] = new float[mixing_ratios.length];
    for (int i=0; i<mixing_ratios.length; i++) {
      water_vapors[i] = EdgeUtils.convertToMixingRatio(
        humidity_pressures[i],
        mixing_ratios[i]);
    }
    Stability stability = new Stability(
      temperature_pressures,
      temperatures,
      humidity_pressures,
      water_vapors);
    // Requests exactly 33 parameters. Each row label is element 0 followed by element 1 in
    // parentheses, and element 3 is added to the value unless the value is blank or empty.
    for (int i=0; i<33; i++) {
      String parameter[] = stability.getStabilityParameter(i);
      Vector sparam = new Vector(2);
      sparam.add(parameter[0]+" ("+parameter[1]+")");
      String value = parameter[2];
      if (!value.equals(" ") && !value.equals("")) {
        value += " "+parameter[3];
      }
      sparam.add(value);
      row_data_Vector.add(sparam);
    }
    /* Construct the table and add it to the table data vector. */
    JTable table = new JTable(row_data_Vector, column_headings_Vector);
    // Grid lines are off and auto-resize is off, so the widths from
    // adjustTableColumnPreferredWidths are kept.
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // The table goes straight into the panel with no header; its two column headings are empty
    // strings anyway.
    panel.add(table);

    table_data_Vector.add(panel);
    return table_data_Vector;
  }

  /**
   * @return A vector containing elements ready to be placed into a Swing
   * panel, such as a JLabels and a JTables.
   */
  public Vector buildWetDataTable() {
    // Builds 200 rows, reading nine 200-value blocks backward from their ends, so row i matches
    // index i of getPressureLevels. Scales: altitude 1/100, pressure 1/1000 for the first 120 rows
    // and 1/10 after, temperature 1/64, and the vapor and mixing columns exp(v/1024). The two
    // refractivity columns use 1/100 for the first 80 rows and 1/10 after, and latitude and
    // longitude use 1/128.
    Vector wet_data_vector = new Vector();
    /* Add an empty JLabel to signify a paragraph. */
    wet_data_vector.add(new JLabel(" "));
    /* The heading. */
    JLabel heading = new JLabel(
      "<html><font size=+1><b>Level Data</b></font></html>");
    wet_data_vector.add(heading);
    /* Wet data profile table formatted. */
    /* Build the column headings. */
    Vector columns_Vector = new Vector();
    columns_Vector.add("Altitude");
    columns_Vector.add("Pressure");
    columns_Vector.add("Temperature");
    columns_Vector.add("Vapor\nPressure");
    columns_Vector.add("Water Vapor\nMixing Ratio\n");
    columns_Vector.add("Refractivity");
    columns_Vector.add("Refractivity\nObs");
    columns_Vector.add("Latitude");
    columns_Vector.add("Longitude");
    /* Build the rows. */
    Vector rows_Vector = new Vector();
    for (int i=0; i<200; i++) {
      Vector row = new Vector(11);
      if (buffer[259-i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[259-i])/100));
      }
      else {
        row.add(" ");
      }
      // Example: 85000 cannot occur in a short, but 8500 in the first 120 rows shows as 8.5000 and
      // in later rows as 850.0.
      if (buffer[859-i] != -32768) {
        if (i < 120) {
          row.add(EdgeUtils.fourDigits(((float) buffer[859-i])/1000));
        }
        else {
          row.add(EdgeUtils.oneDigit(((float) buffer[859-i])/10));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[459-i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[459-i])/64));
      }
      else {
        row.add(" ");
      }
      if (buffer[659-i] != -32768) {
        row.add(EdgeUtils.fourDigits((float)
          Math.exp(((double) buffer[659-i])/1024)));
      }
      else {
        row.add(" ");
      }
      if (buffer[1859-i] != -32768) {
        row.add(EdgeUtils.fourDigits((float)
          Math.exp(((double) buffer[1859-i])/1024)));
      }
      else {
        row.add(" ");
      }
      if (buffer[1059-i] != -32768) {
        if (i < 80) {
          row.add(EdgeUtils.fourDigits(((float) buffer[1059-i])/100));
        }
        else {
          row.add(EdgeUtils.oneDigit(((float) buffer[1059-i])/10));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[1659-i] != -32768) {
        if (i < 80) {
          row.add(EdgeUtils.fourDigits(((float) buffer[1659-i])/100));
        }
        else {
          row.add(EdgeUtils.oneDigit(((float) buffer[1659-i])/10));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[1259-i] != -32768) {
        row.add(EdgeUtils.oneDigit(((float) buffer[1259-i])/128));
      }
      else {
        row.add(" ");
      }
      if (buffer[1459-i] != -32768) {
        row.add(EdgeUtils.oneDigit(((float) buffer[1459-i])/128));
      }
      else {
        row.add(" ");
      }
      rows_Vector.add(row);
    }
    /* Build a table. */
    JTable level_data_Table = new JTable(rows_Vector, columns_Vector);
    level_data_Table.setShowHorizontalLines(true);
    level_data_Table.setShowVerticalLines(true);
    level_data_Table.setGridColor(Color.gray);
    level_data_Table.setAutoResizeMode(level_data_Table.AUTO_RESIZE_OFF);
    /* Setup a renderer to render the column headings at multiple lines. */
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration e = level_data_Table.getColumnModel().getColumns();
    while (e.hasMoreElements()) {
      TableColumn column = (TableColumn) e.nextElement();
      column.setHeaderRenderer(renderer);
    }
    /*
     * Adjust the column widths. The default column widths are
     * based upon the width of the column headings. In this case
     * we simply want the column widths to be based on the widest
     * entry in the rows/columns.
     */
    EdgeUtils.adjustTableColumnPreferredWidths(level_data_Table, 5);
    /* Get the table header so it can be placed above the table. */
    JTableHeader header = level_data_Table.getTableHeader();
    /* Create a panel to hold the standard level data. */
    JPanel level_data_Panel = new JPanel();
    level_data_Panel.setBackground(Color.white);
    level_data_Panel.setLayout(new BorderLayout());
    // The header is added by hand because the table is not inside a scroll pane, which is where
    // JTable normally places its header.
    level_data_Panel.add(header, BorderLayout.PAGE_START);
    level_data_Panel.add(level_data_Table, BorderLayout.CENTER);
    /* Create a panel to hold the level data panel. */
    JPanel data_panel = new JPanel();
    data_panel.setBackground(Color.white);
    data_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    data_panel.add(level_data_Panel);
    wet_data_vector.add(data_panel);
    return wet_data_vector;
  }

  /**
   * @return A vector containing elements ready to be placed into a Swing
   * panel, such as a JLabels and a JTables.
   */
  public Vector buildDryDataTable() {
    // Builds 300 rows in buffer order, with row i aligned with getRawPressureLevels and
    // getRawTemps index i. Altitude comes from 3330 in hundredths, and pressure from 2730 with the
    // thousandths and tenths split. Temperature is from 2430 in 1/64, bending angle from 3030 as
    // exp(v/1024), and refractivity from 3630 with the same split as pressure. Impact height
    // (3930) and azimuth (4230) are in hundredths.
    Vector dry_data_vector = new Vector();
    /* Add an empty JLabel to signify a paragraph. */
    dry_data_vector.add(new JLabel(" "));
    /* The heading. */
    JLabel heading = new JLabel(
      "<html><font size=+1><b>Raw Dry Data</b></font></html>");
    dry_data_vector.add(heading);
    /* Dry data profile table formatted. */
    /* Build the column headings. */
    Vector columns_Vector = new Vector();
    columns_Vector.add("Altitude");
    columns_Vector.add("Pressure");
    columns_Vector.add("Temperature");
    columns_Vector.add("Optimum\nBending\nAngle");
    columns_Vector.add("Refractivity");
    columns_Vector.add("Impact\nHeight");
    columns_Vector.add("Azimuth");
    /* Build the rows. */
    Vector rows_Vector = new Vector();
    for (int i=0; i<300; i++) {
      Vector row = new Vector(13);
      if (buffer[3330+i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[3330+i])/100));
      }
      else {
        row.add(" ");
      }
      if (buffer[2730+i] != -32768) {
        if (i < 150) {
          row.add(EdgeUtils.fourDigits(((float) buffer[2730+i])/1000));
        }
        else {
          row.add(EdgeUtils.oneDigit(((float) buffer[2730+i])/10));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[2430+i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[2430+i])/64));
      }
      else {
        row.add(" ");
      }
      if (buffer[3030+i] != -32768) {
        row.add(EdgeUtils.fourDigits((float)
          Math.exp(((double) buffer[3030+i])/1024)));
      }
      else {
        row.add(" ");
      }
      if (buffer[3630+i] != -32768) {
        if (i < 150) {
          row.add(EdgeUtils.fourDigits(((float) buffer[3630+i])/1000));
        }
        else {
          row.add(EdgeUtils.oneDigit(((float) buffer[3630+i])/10));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[3930+i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[3930+i])/100));
      }
      else {
        row.add(" ");
      }
      if (buffer[4230+i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[4230+i])/100));
      }
      else {
        row.add(" ");
      }
      rows_Vector.add(row);
    }
    /* Build a table. */
    JTable dry_data_Table = new JTable(rows_Vector, columns_Vector);
    dry_data_Table.setShowHorizontalLines(true);
    dry_data_Table.setShowVerticalLines(true);
    dry_data_Table.setGridColor(Color.gray);
    dry_data_Table.setAutoResizeMode(dry_data_Table.AUTO_RESIZE_OFF);
    /* Setup a renderer to render the column headings at multiple lines. */
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration e = dry_data_Table.getColumnModel().getColumns();
    while (e.hasMoreElements()) {
      TableColumn column = (TableColumn) e.nextElement();
      column.setHeaderRenderer(renderer);
    }
    /*
     * Adjust the column widths. The default column widths are
     * based upon the width of the column headings. In this case
     * we simply want the column widths to be based on the widest
     * entry in the rows/columns.
     */
    EdgeUtils.adjustTableColumnPreferredWidths(dry_data_Table, 5);
    /* Get the table header so it can be placed above the table. */
    JTableHeader header = dry_data_Table.getTableHeader();
    /* Create a panel to hold this table. */
    JPanel dry_data_Panel = new JPanel();
    dry_data_Panel.setBackground(Color.white);
    dry_data_Panel.setLayout(new BorderLayout());
    dry_data_Panel.add(header, BorderLayout.PAGE_START);
    dry_data_Panel.add(dry_data_Table, BorderLayout.CENTER);
    /* Create a panel to hold this panel. */
    JPanel data_panel = new JPanel();
    data_panel.setBackground(Color.white);
    data_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    data_panel.add(dry_data_Panel);
    dry_data_vector.add(data_panel);
    return dry_data_vector;
  }

  /**
   * @return A vector containing elements ready to be placed into a Swing
   * panel, such as a JLabels and a JTables.
   */
  public Vector buildGFSDataTable() {
    // Builds 50 rows from i = 49 down to 0, so row 0 shows block offset 49, the same order as
    // index 0 of getGFSPressureLevels. Altitude is in hundredths, pressure in tenths for i < 37
    // and hundredths above, temperature in 1/64, the vapor and mixing columns exp(v/1024), and
    // latitude and longitude in 1/128.
    Vector gfs_data_vector = new Vector();
    /* Add an empty JLabel to signify a paragraph. */
    gfs_data_vector.add(new JLabel(" "));
    /* The heading. */
    JLabel heading = new JLabel(
      "<html><font size=+1><b>NCEP GFS Data</b></font></html>");
    gfs_data_vector.add(heading);
    /* NCEP GFS data profile table formatted. */
    /* Build the column headings. */
    Vector columns_Vector = new Vector();
    columns_Vector.add("Altitude");
    columns_Vector.add("Pressure");
    columns_Vector.add("Temperature");
    columns_Vector.add("Vapor\nPressure");
    columns_Vector.add("Product\nMixing Ratio");
    columns_Vector.add("Refractivity");
    columns_Vector.add("Latitude");
    columns_Vector.add("Longitude");
    /* Build the rows. */
    Vector rows_Vector = new Vector();
    for (int i=49; i>=0; i--) {
      Vector row = new Vector(8);
      if (buffer[1990+i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[1990+i])/100));
      }
      else {
        row.add(" ");
      }
      if (buffer[2140+i] != -32768) {
        if (i < 37) {
          row.add(EdgeUtils.oneDigit(((float) buffer[2140+i])/10));
        }
        else {
          row.add(EdgeUtils.twoDigits(((float) buffer[2140+i])/100));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[2040+i] != -32768) {
        row.add(EdgeUtils.twoDigits(((float) buffer[2040+i])/64));
      }
      else {
        row.add(" ");
      }
      if (buffer[2090+i] != -32768) {
        row.add(EdgeUtils.fourDigits((float)
          Math.exp(((double) buffer[2090+i])/1024)));
      }
      else {
        row.add(" ");
      }
      if (buffer[2340+i] != -32768) {
        row.add(EdgeUtils.fourDigits((float)
          Math.exp(((double) buffer[2340+i])/1024)));
      }
      else {
        row.add(" ");
      }
      // Refractivity uses tenths for i < 37 and thousandths for the upper 13 levels.
      if (buffer[2190+i] != -32768) {
        if (i < 37) {
          row.add(EdgeUtils.oneDigit(((float) buffer[2190+i])/10));
        }
        else {
          row.add(EdgeUtils.fourDigits(((float) buffer[2190+i])/1000));
        }
      }
      else {
        row.add(" ");
      }
      if (buffer[2240+i] != -32768) {
        row.add(EdgeUtils.oneDigit(((float) buffer[2240+i])/128));
      }
      else {
        row.add(" ");
      }
      if (buffer[2290+i] != -32768) {
        row.add(EdgeUtils.oneDigit(((float) buffer[2290+i])/128));
      }
      else {
        row.add(" ");
      }
      rows_Vector.add(row);
    }
    /* Build a table. */
    JTable gfs_data_Table = new JTable(rows_Vector, columns_Vector);
    gfs_data_Table.setShowHorizontalLines(true);
    gfs_data_Table.setShowVerticalLines(true);
    gfs_data_Table.setGridColor(Color.gray);
    gfs_data_Table.setAutoResizeMode(gfs_data_Table.AUTO_RESIZE_OFF);
    /* Setup a renderer to render the column headings at multiple lines. */
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration e = gfs_data_Table.getColumnModel().getColumns();
    while (e.hasMoreElements()) {
      TableColumn column = (TableColumn) e.nextElement();
      column.setHeaderRenderer(renderer);
    }
    /*
     * Adjust the column widths. The default column widths are
     * based upon the width of the column headings. In this case
     * we simply want the column widths to be based on the widest
     * entry in the rows/columns.
     */
    EdgeUtils.adjustTableColumnPreferredWidths(gfs_data_Table, 5);
    /* Get the table header so it can be placed above the table. */
    JTableHeader header = gfs_data_Table.getTableHeader();
    /* Create a panel to hold this table. */
    JPanel gfs_data_Panel = new JPanel();
    gfs_data_Panel.setBackground(Color.white);
    gfs_data_Panel.setLayout(new BorderLayout());
    gfs_data_Panel.add(header, BorderLayout.PAGE_START);
    gfs_data_Panel.add(gfs_data_Table, BorderLayout.CENTER);
    /* Create a panel to hold gfs_data_Panel. */
    JPanel data_panel = new JPanel();
    data_panel.setBackground(Color.white);
    data_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    data_panel.add(gfs_data_Panel);
    gfs_data_vector.add(data_panel);
    return gfs_data_vector;
  }

  /**
   * Write this object to file.
   * @param output The output stream.
   * @exception IOException - If an error was encountered.
   */
  public void writeExternal(ObjectOutput output)
    throws IOException {

    // Saves fields by name in a HashMap, so readExternal can load maps that lack some keys. int
    // and boolean values are boxed as Integer and Boolean, and readExternal casts them back. The
    // date range, the streams and the batch buffers are not saved, so after loading the range
    // starts empty until getUpdatedDateRange reads the date and time files again.
    HashMap map = new HashMap();
    map.put("file_name", file_name);
    map.put("data_group_name", data_group_name);
    map.put("platform_number", platform_number);
    map.put("data_group_type", data_group_type);
    map.put("is_baseline_group", is_baseline_group);
    map.put("contains_data", contains_data);
    map.put("buffer", buffer);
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

    output.writeObject(map);
  }

  /**
   * Read an instance of this object object from file.
   * @param input The input stream.
   * @exception IOException - If an error was encountered.
   */
  public void readExternal(ObjectInput input)
    throws IOException, ClassNotFoundException {

    // Each field is set only if its key is present. The value types must match what writeExternal
    // stored, or a ClassCastException stops the load partway.
    HashMap map = (HashMap) input.readObject();
    if (map.containsKey("file_name") == true) {
      file_name = (String) map.get("file_name");
    }
    if (map.containsKey("data_group_name") == true) {
      data_group_name = (String) map.get("data_group_name");
    }
    if (map.containsKey("platform_number") == true) {
      platform_number = ((Integer) map.get("platform_number")).intValue();
    }
    if (map.containsKey("data_group_type") == true) {
      data_group_type = ((Integer) map.get("data_group_type")).intValue();
    }
    if (map.containsKey("is_baseline_group") == true) {
      is_baseline_group = ((Boolean) map.get("is_baseline_group")).booleanValue();
    }
    if (map.containsKey("contains_data") == true) {
      contains_data = ((Boolean) map.get("contains_data")).booleanValue();
    }
    if (map.containsKey("buffer") == true) {
      buffer = (short[]) map.get("buffer");
    }
    if (map.containsKey("contains_data_filename") == true) {
      contains_data_filename = (String) map.get("contains_data_filename");
    }
    if (map.containsKey("time_diff_filename") == true) {
      time_diff_filename = (String) map.get("time_diff_filename");
    }
    if (map.containsKey("dist_diff_filename") == true) {
      dist_diff_filename = (String) map.get("dist_diff_filename");
    }
    if (map.containsKey("date_filename") == true) {
      date_filename = (String) map.get("date_filename");
    }
    if (map.containsKey("time_filename") == true) {
      time_filename = (String) map.get("time_filename");
    }
    if (map.containsKey("lat_filename") == true) {
      lat_filename = (String) map.get("lat_filename");
    }
    if (map.containsKey("lon_filename") == true) {
      lon_filename = (String) map.get("lon_filename");
    }
    if (map.containsKey("qc_filename") == true) {
      qc_filename = (String) map.get("qc_filename");
    }
    if (map.containsKey("number_of_records") == true) {
      number_of_records = ((Integer) map.get("number_of_records")).intValue();
    }
    if (map.containsKey("buffer_index") == true) {
      // buffer_index is restored although the batch buffers are not; prepareForDataExtraction
      // resets it to 0 before any new extraction.
      buffer_index = ((Integer) map.get("buffer_index")).intValue();
    }
    if (map.containsKey("display_record") == true) {
      display_record = (BitSet) map.get("display_record");
    }
    if (map.containsKey("availability_bit_set") == true) {
      availability_bit_set = (BitSet) map.get("availability_bit_set");
    }
    if (map.containsKey("qc_bit_set") == true) {
      qc_bit_set = (BitSet) map.get("qc_bit_set");
    }
  }
}
