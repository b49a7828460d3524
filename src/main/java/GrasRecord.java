/*
 * Decodes one record of 7500 shorts into positions, times, quality flags, vertical profiles,
 * statistics inputs and Swing tables for display. A bulk pass opens six scratch files in
 * prepareForDataExtraction. Each extractData call then decodes one record into 100-entry column
 * buffers, writeExtractedData appends each full block to the files, and finishDataExtraction
 * flushes the remainder and closes them. The availability and QC filters later reread those files
 * block by block to fill BitSets, which decideWhichToDisplay combines into the set of records to
 * show. Single-record queries read scaled integers from fixed buffer offsets with -32768 as the
 * fill value, and state persists through a HashMap keyed by field name.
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
import javax.swing.table.TableColumn;

import ucar.nc2.Group;

public class GrasRecord extends Platform implements Externalizable {

  /** Generated serial version UID */
  static final long serialVersionUID = 1L;

  private int class_version = 1;

  /**
   * Directory name under pdisp_dir/files that initialize uses for every scratch path; with
   * platform_number it keeps the scratch files of different groups apart.
   */
  private String file_name;
  private String data_group_name;
  /**
   * Group number. Zero marks the baseline group in the file-reading constructor, and the number
   * becomes the file-name prefix of every scratch file.
   */
  private int platform_number;
  private int data_group_type;
  /**
   * Baseline groups are always plotted on the map, and doAvailabilityCheck never shows their
   * records that lack data.
   */
  private boolean is_baseline_group;
  /**
   * True once addDataBuffer finds at least one non-fill value in buffer. While it is false, the
   * profile getters return null slots and getPlatformData returns null.
   */
  private boolean contains_data;
  /**
   * The current record of 7500 shorts. Every getter reads scaled integers from fixed offsets in
   * it, so addDataBuffer or extractData must set it before any decoding call.
   */
  private short[] buffer;
  /**
   * A pair of date (the packed getDate form) and time (the packed getTime form). A -32768 in slot
   * 0 means nothing has been seen yet, and the range comparisons treat that as "replace with the
   * next valid value".
   */
  private int[] earliest_data;
  private int[] latest_data;

  // locally created files
  private String contains_data_filename;
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String qc_filename;

  // temporary files (used for data processing/reading)
  private FileOutputStream contains_data_file;
  private FileOutputStream date_file;
  private FileOutputStream time_file;
  private FileOutputStream lat_file;
  private FileOutputStream lon_file;
  private FileOutputStream qc_file;

  // values used during data processing
  private int number_of_records;
  /**
   * Next free slot in the column buffers, running from 0 up to BUFFER_SIZE. It also tells
   * writeExtractedData how many slots to flush and updateDateRange how many slots to scan.
   */
  private int buffer_index;
  /**
   * Each column buffer holds one value per record of the current block. Slots that are never
   * written keep their defaults (0 for contains-data, -32768 elsewhere), and that is how records
   * without data get encoded.
   */
  private short[] contains_data_buffer;
  private int[] date_buffer;
  private int[] time_buffer;
  private float[] lat_buffer;
  private float[] lon_buffer;
  private short[] qc_buffer;

  // values used to determine which collocations to display
  private BitSet display_record;
  /**
   * A null filter set is treated as stale. decideWhichToDisplay rebuilds any of these two sets
   * that is null before ANDing them into display_record, which holds the final per-record show
   * bits.
   */
  private BitSet availability_bit_set;
  private BitSet qc_bit_set;

  /**
   * Records per block, used both when writing the scratch files and when reading them back.
   * Readers shorten only the last block, so 250 records are read as blocks of 100, 100 and 50.
   */
  private static final int BUFFER_SIZE = 100;
  /**
   * Modes for decideWhichToDisplay that name the cached filter sets to rebuild: ALL rebuilds both,
   * AVAILABILITY only the data-availability set, QC only the quality set.
   */
  public static final int ALL = 0;
  public static final int AVAILABILITY = 1;
  public static final int QC = 2;

  /**
   * Constructor used when creating new GrasRecord objects.
   * 
   * @param data
   * @param data_group_name
   * @param data_group_type
   */
  public GrasRecord(short[] data, String data_group_name, int data_group_type) {
    // Decodes the supplied record first so contains_data is known. It then marks the date range as
    // unset and builds the scratch names. At that point file_name and platform_number still hold
    // their field defaults, null and 0.
    super();

    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    addDataBuffer(data);

    earliest_data = new int[2];
    // Fill in both slots means no date has been seen. updateDateRange and getUpdatedDateRange
    // replace it with the first valid record.
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Constructor used when reading existing PDISP data files.
   * 
   * @param file_name
   * @param platform_number
   * @param data_group_type
   * @param data_group_name
   */
  public GrasRecord(String file_name, int platform_number,
      String data_group_name, int data_group_type) {
    super();

    contains_data = false;
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // Only platform zero becomes baseline here. The other constructors leave is_baseline_group
    // false until setIsBaselinePlatform or readExternal sets it.
    if (platform_number == 0)
      is_baseline_group = true;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * This constructor should only be used by the serialization methods.
   */
  public GrasRecord() {
    // Externalizable deserialization calls this constructor before readExternal. The fill-valued
    // date range and the paths built here therefore stay in place for any key the stored map
    // lacks.
    super();

    contains_data = false;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Builds paths of the form user.dir/pdisp_dir/files/<file_name>/<platform_number>_<suffix>.tmp.
   * For platform 2 the date file ends in /2_date.tmp, so all groups of one file share a directory
   * and differ only by prefix. It must run after file_name and platform_number are set. It only
   * builds strings and creates no directories.
   */
  public void initialize() {
    // construct file names

    String fs = System.getProperty("file.separator");
    String dirname = System.getProperty("user.dir") + fs + "pdisp_dir"
        + fs + "files" + fs + file_name + fs + platform_number;

    time_diff_filename = dirname + "_time_difference.tmp";
    dist_diff_filename = dirname + "_distance_difference.tmp";

    contains_data_filename = dirname + "_containsdata.tmp";
    date_filename = dirname + "_date.tmp";
    time_filename = dirname + "_time.tmp";
    lat_filename = dirname + "_latitude.tmp";
    lon_filename = dirname + "_longitude.tmp";
    qc_filename = dirname + "_qc.tmp";
  }

  /**
   * Starts a bulk pass. It must come before any extractData call, and finishDataExtraction must
   * end it, because the six streams opened here are used in between. FileOutputStream truncates an
   * existing file, so a new pass replaces the previous scratch data instead of appending to it.
   * number_of_records set here sizes display_record and later tells the file readers how many
   * values to consume.
   */
  public void prepareForDataExtraction(int number_of_records) {
    this.number_of_records = number_of_records;

    // open temporary files

    try {
      contains_data_file = new FileOutputStream(contains_data_filename);
      date_file = new FileOutputStream(date_filename);
      time_file = new FileOutputStream(time_filename);
      lat_file = new FileOutputStream(lat_filename);
      lon_file = new FileOutputStream(lon_filename);
      qc_file = new FileOutputStream(qc_filename);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // create buffers

    contains_data_buffer = new short[BUFFER_SIZE];
    date_buffer = new int[BUFFER_SIZE];
    time_buffer = new int[BUFFER_SIZE];
    lat_buffer = new float[BUFFER_SIZE];
    lon_buffer = new float[BUFFER_SIZE];
    qc_buffer = new short[BUFFER_SIZE];

    // These defaults act as markers. A slot never written stays 0 in contains-data and -32768
    // elsewhere, so a record without data reads back as unavailable, with fill positions and the
    // unknown QC code.
    Arrays.fill(contains_data_buffer, (short) 0);
    Arrays.fill(date_buffer, -32768);
    Arrays.fill(time_buffer, -32768);
    Arrays.fill(lat_buffer, -32768.0F);
    Arrays.fill(lon_buffer, -32768.0F);
    Arrays.fill(qc_buffer, (short) -32768);

    buffer_index = 0;

    // Allocating display_record here lets the filter methods run once extraction is finished.
    display_record = new BitSet(this.number_of_records);
  }

  /**
   * Copies the first 7500 values of di into buffer, so di must hold at least that many; the
   * getters below then read this copy. Each call uses exactly one slot of the column buffers,
   * whether or not the record has data. That keeps the position of a record in every scratch file
   * equal to its call order.
   */
  public void extractData(short[] di) {
    buffer = new short[7500];

    for (int i = 0; i < 7500; i++) {
      buffer[i] = di[i];
    }

    // check to see if this line contains any data

    boolean line_contains_data = false;

    // The scan stops at the first non-fill value, so a record counts as empty only when all 7500
    // entries equal -32768.
    for (int i = 0; !line_contains_data && i < buffer.length; i++) {
      if (buffer[i] != -32768)
        line_contains_data = true;
    }

    if (!line_contains_data) {
      // do nothing
      // (contains_data_buffer is initialized with 0, so no work is necessary)

      buffer_index++;
    }

    else {
      contains_data_buffer[buffer_index] = 1;
      date_buffer[buffer_index] = getDate();
      time_buffer[buffer_index] = getTime();
      lat_buffer[buffer_index] = getLatitude();
      lon_buffer[buffer_index] = getLongitude();

      // The stored QC code is the inverse of the flag: 0 when getQCFlag reports good and 1 when it
      // reports bad. doQCCheck and decideWhichToUseForAutoVstat read these same codes back.
      if(this.getQCFlag())
          qc_buffer[buffer_index] = 0;
      else
          qc_buffer[buffer_index] = 1;
      buffer_index++;
    }

    // After the 100th record of a block, the buffers are flushed and refilled with defaults;
    // writeExtractedData has already set buffer_index to 0. The refill is needed because empty
    // records never touch their slots, so without it they would inherit values from the previous
    // block.
    if (buffer_index >= BUFFER_SIZE) { // write data to temporary variables
      writeExtractedData();

      // cleanup: reset buffers to default values

      Arrays.fill(contains_data_buffer, (short) 0);
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768.0F);
      Arrays.fill(lon_buffer, -32768.0F);
      Arrays.fill(qc_buffer, (short) -32768);
    }
  }

  public int extractData(Group data_group, ProgressMonitor progress_monitor,
      int number_of_collocations, int collocation_counter, int progress_bottom, int progress_top) {
    return 0;
  }

  /**
   * Writes the contents of the temporary buffers to the appropriate temporary
   * variables.
   */
  private void writeExtractedData() {
    // Each column is serialized big-endian through DataOutputStream into a byte array and appended
    // to its file in one write. Shorts take 2 bytes and ints and floats take 4, so record i of the
    // contains-data file sits at byte 2*i and of the date file at byte 4*i. Only the first
    // buffer_index slots are written, so the final partial block writes just the records it holds.
    try {
      // The date range is updated before buffer_index is cleared, because updateDateRange scans
      // the same first buffer_index slots.
      updateDateRange();

      ByteArrayOutputStream contains_data_byte_stream = new ByteArrayOutputStream();

      DataOutputStream contains_data_data_stream = new DataOutputStream(
          contains_data_byte_stream);

      // write data to byte array outputstreams

      for (int ii = 0; ii < buffer_index; ii++)
        contains_data_data_stream.writeShort(contains_data_buffer[ii]);

      // write byte arrays to temporary variables (files)

      byte[] data = contains_data_byte_stream.toByteArray();
      contains_data_file.write(data);

      ByteArrayOutputStream date_byte_stream = new ByteArrayOutputStream();
      DataOutputStream date_data_stream = new DataOutputStream(date_byte_stream);

      for (int ii = 0; ii < buffer_index; ii++)
        date_data_stream.writeInt(date_buffer[ii]);

      data = date_byte_stream.toByteArray();
      date_file.write(data);

      ByteArrayOutputStream time_byte_stream = new ByteArrayOutputStream();
      DataOutputStream time_data_stream = new DataOutputStream(time_byte_stream);

      for (int ii = 0; ii < buffer_index; ii++)
        time_data_stream.writeInt(time_buffer[ii]);

      data = time_byte_stream.toByteArray();
      time_file.write(data);

      ByteArrayOutputStream lat_byte_stream = new ByteArrayOutputStream();
      DataOutputStream lat_data_stream = new DataOutputStream(lat_byte_stream);

      for (int ii = 0; ii < buffer_index; ii++)
        lat_data_stream.writeFloat(lat_buffer[ii]);

      data = lat_byte_stream.toByteArray();
      lat_file.write(data);

      ByteArrayOutputStream lon_byte_stream = new ByteArrayOutputStream();
      DataOutputStream lon_data_stream = new DataOutputStream(lon_byte_stream);

      for (int ii = 0; ii < buffer_index; ii++)
        lon_data_stream.writeFloat(lon_buffer[ii]);

      data = lon_byte_stream.toByteArray();
      lon_file.write(data);

      ByteArrayOutputStream qc_byte_stream = new ByteArrayOutputStream();
      DataOutputStream qc_data_stream = new DataOutputStream(qc_byte_stream);

      for (int ii = 0; ii < buffer_index; ii++)
        qc_data_stream.writeShort(qc_buffer[ii]);

      data = qc_byte_stream.toByteArray();
      qc_file.write(data);

      // The index is reset after all six files are written. If a write throws, the catch
      // below resets it as well, so the next block starts at the beginning of the buffers.
      buffer_index = 0;

    } catch (IOException e) {
      e.printStackTrace();
      buffer_index = 0;
    }
  }

  /**
   * Reexamine the data in the date_buffer and time_buffer to see if
   * earliest_data or latest_data need to be changed. In order for a value in
   * the date/time buffer to be considered the new earliest or latest date, the
   * date/time data must not be the fill value.
   */
  private void updateDateRange() {
    // Compares by date first and time second. For example, date 120345 with time 90000 becomes the
    // earliest over the same date with time 100000. Skipping pairs with a fill part keeps empty
    // records from ever becoming a range end.
    for (int k = 0; k < buffer_index; k++) {
      if (date_buffer[k] == -32768 || time_buffer[k] == -32768)
        continue;

      if (earliest_data[0] == -32768
          || date_buffer[k] < earliest_data[0]
          || (date_buffer[k] == earliest_data[0] && time_buffer[k] < earliest_data[1])) {
        earliest_data[0] = date_buffer[k];
        earliest_data[1] = time_buffer[k];
      }

      if (latest_data[0] == -32768 || date_buffer[k] > latest_data[0]
          || (date_buffer[k] == latest_data[0] && time_buffer[k] > latest_data[1])) {
        latest_data[0] = date_buffer[k];
        latest_data[1] = time_buffer[k];
      }
    }
  }

  
  public void addFillerToTemporaryFiles(int number_of_fill_collocations) {
  }

  /**
   * Flushes the last partial block, which may hold zero records, and then drops the buffers and
   * closes the files. extractData must not be called again until prepareForDataExtraction
   * reallocates them.
   */
  public void finishDataExtraction() {
    writeExtractedData();

    // dereference the buffers

    contains_data_buffer = null;
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;
    qc_buffer = null;

    // close the temporary files

    try {
      contains_data_file.close();
      date_file.close();
      time_file.close();
      lat_file.close();
      lon_file.close();
      qc_file.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns zero or one plotter. The baseline group always gets one, labelled with the group name
   * only when getShowSatName is set. Other groups get one only when getShowLocation is set.
   * Plotters read positions from the latitude and longitude scratch files, so extraction must have
   * finished first.
   */
  public Vector createMapPlotters(PlatformPanel panel) {
    // cast parent panel to correct type

    GrasPlatformPanel gras_panel = (GrasPlatformPanel) panel;

    Vector plotters_vector = new Vector();

    if (is_baseline_group) {
      String label_string = "";

      // does user want to see satellite/corresponding data/platform labels?
      if (gras_panel.getShowSatName())
        label_string = getPlatformDescription();

      PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename,
          lon_filename, Color.black, label_string, number_of_records,
          is_baseline_group);
      plotter.setGroupNumber(platform_number);
      plotters_vector.add(plotter);
    }

    else {
      // does user want to see this (non-baseline platform at all)?
      if (gras_panel.getShowLocation()) {
        String label_string = getPlatformDescription();
        if (!gras_panel.getShowSatName())
          label_string = "";

        PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename,
            lon_filename, Color.black, label_string, number_of_records,
            is_baseline_group);
        plotter.setGroupNumber(platform_number);
        plotters_vector.add(plotter);
      }
    }

    return plotters_vector;
  }

  public Vector createGraphPlotters(PlatformPanel panel) {
    // build nothing for GrasRecords
    return new Vector();
  }

  /**
   * Set the BitSets in this class so that all collocations will be shown.
   */
  public void turnAllCollocationsOn() {

    // Does nothing until display_record exists, which happens after prepareForDataExtraction,
    // setNumberOfCollocations or redecideWhichToDisplay. The baseline group rereads the
    // contains-data file with default settings, which still hides its records without data. Other
    // groups get an all-on availability set.
    if (display_record != null) {
      display_record.clear();
      display_record.flip(0, number_of_records);

      // baseline platforms check availability from the temporary file;
      // all others show every collocation

      if (is_baseline_group)
        doAvailabilityCheck(null);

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
   * Resets/recalculates members in this Platform to display a known number of
   * collocations.
   */
  public BitSet redecideWhichToDisplay(int number_of_records,
      PlatformPanel panel) {
    // Resizes the sets to the given count and marks every record visible. It then rebuilds both
    // filters from the panel settings through mode ALL. The combined result stays in
    // display_record; this method itself returns null.
    this.number_of_records = number_of_records;
    display_record = new BitSet(number_of_records);

    turnAllCollocationsOn();
    decideWhichToDisplay(ALL, panel);

    return null;
  }

  /**
   * Using the mode and the Viewer parent, decide which collocations should be
   * viewed on the map for this platform.
   */
  public BitSet decideWhichToDisplay(int mode, PlatformPanel panel) {
    // The mode chooses which cached sets to discard, and only discarded (null) sets are rebuilt
    // from the panel. A QC change therefore leaves the last availability result untouched. A mode
    // other than ALL, AVAILABILITY or QC rebuilds only sets that were already null.
    GrasPlatformPanel gras_panel = (GrasPlatformPanel) panel;

    switch (mode) {
    case ALL: {
      availability_bit_set = null;
      qc_bit_set = null;

      break;
    }

    case AVAILABILITY: {
      availability_bit_set = null;
      break;
    }

    case QC: {
      qc_bit_set = null;
      break;
    }

    default:
      break;
    }

    // check which of the above values have been reset

    if (availability_bit_set == null)
      doAvailabilityCheck(gras_panel);

    if (qc_bit_set == null)
      doQCCheck(gras_panel);

    // put together the availability and QC information

    display_record.clear();
    display_record.flip(0, number_of_records);

    // Both filter methods assign a new BitSet before reading any file, so both sets exist here
    // even after a read failure; records not reached stay clear and are hidden. Starting from all
    // bits set over number_of_records, the two ANDs keep only records that pass both filters.
    display_record.and(availability_bit_set);
    display_record.and(qc_bit_set);

    return display_record;
  }

  /**
   * Setting slot 0 shows records with data and slot 1 shows records without; a null panel means
   * show both. Unless both are wanted, the contains-data file is read in blocks of BUFFER_SIZE
   * shorts. Bit i is set only when value i passes each enabled test. Example: with only slot 0 on,
   * a stored 1 is shown and a stored 0 is hidden.
   */
  private void doAvailabilityCheck(GrasPlatformPanel gras_panel) {
    boolean[] availability_settings = new boolean[2];

    if (gras_panel != null) {
      availability_settings = gras_panel.getAvailabilitySettings();
    } else {
      Arrays.fill(availability_settings, true);
    }

    availability_bit_set = new BitSet(number_of_records);

    boolean show_available_collocations = availability_settings[0];
    boolean show_unavailable_collocations = availability_settings[1];

    // Baseline groups never show records without data. This also forces the file read below even
    // when both settings are on.
    if (is_baseline_group)
      show_unavailable_collocations = false;

    if (show_available_collocations && show_unavailable_collocations) {
      availability_bit_set.clear();
      availability_bit_set.flip(0, number_of_records);
    }

    else {
      int displayed_index = 0;

      try {
        DataInputStream contains_data = new DataInputStream(new FileInputStream(
            contains_data_filename));
        try {
        byte[] data = null;

        while (displayed_index < number_of_records) {
          int current_buffer_size = BUFFER_SIZE;

          // The last block is shortened so that exactly number_of_records values are read. If the
          // file holds fewer, readFully throws an EOFException, which the catch below handles, and
          // the remaining bits stay clear.
          if (displayed_index + BUFFER_SIZE > number_of_records)
            current_buffer_size = number_of_records - displayed_index;

          data = new byte[current_buffer_size * 2];
          contains_data.readFully(data);

          DataInputStream data_stream = new DataInputStream(
              new ByteArrayInputStream(data));

          for (int k = 0; k < current_buffer_size; k++) {
            boolean show_collocation = true;

            short value_from_file = data_stream.readShort();

            if (value_from_file == -32768)
              show_collocation = false;

            // if this collocation contains data, but we don't want to show
            // available collocations, don't show this one

            if (!show_available_collocations && value_from_file == 1)
              show_collocation = false;

            // if this collocation doesn't contain data, but we don't want
            // to show unavailable collocations, don't show this one

            if (!show_unavailable_collocations && value_from_file == 0)
              show_collocation = false;

            availability_bit_set.set(displayed_index, show_collocation);

            displayed_index++;
          }
        }

        } finally {
          contains_data.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Settings 0, 1 and 2 enable the stored codes 0, 1 and -32768. With all three on, every record
   * is shown without opening the file. The settings come straight from the panel, so this method
   * needs a non-null panel.
   */
  private void doQCCheck(GrasPlatformPanel gras_panel) {
    boolean[] qc_settings = gras_panel.getQCSettings();
    qc_bit_set = new BitSet(number_of_records);

    if (qc_settings[0] && qc_settings[1] && qc_settings[2]) {
      qc_bit_set.clear();
      qc_bit_set.flip(0, number_of_records);
    }

    else {
      int index = 0;

      try {
        DataInputStream qc = new DataInputStream(new FileInputStream(
            qc_filename));
        try {

        byte[] data = null;

        while (index < number_of_records) {
          int current_buffer_size = BUFFER_SIZE;

          if (index + BUFFER_SIZE > number_of_records)
            current_buffer_size = number_of_records - index;

          data = new byte[current_buffer_size * 2];
          qc.readFully(data);

          DataInputStream data_stream = new DataInputStream(
              new ByteArrayInputStream(data));

          for (int k = 0; k < current_buffer_size; k++) {
            boolean show_collocation = true;
            short value_from_file = data_stream.readShort();

            // settings: 0 = good, 1 = bad, 2 = unknown (fill value)

            if (!qc_settings[0] && value_from_file == 0) {
              show_collocation = false;
            }

            if (!qc_settings[1] && value_from_file == 1) {
              show_collocation = false;
            }

            // A record that had no data during extraction keeps the -32768 QC default, so this
            // third setting controls records without data.
            if (!qc_settings[2]
                && value_from_file == -32768) {
              show_collocation = false;
            }

            qc_bit_set.set(index, show_collocation);

            index++;
          }
        }

        } finally {
          qc.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  
  /**
   * Starts with all number_of_records bits set and clears records whose stored QC code is
   * disabled. Code 0 is cleared when good records are unwanted, and code 1 when bad ones are
   * unwanted. Records with the -32768 code are always kept, and the file is skipped entirely when
   * both good and bad are wanted. Sizing comes from number_of_records, as stored by the last pass
   * or resize.
   */
  public BitSet decideWhichToUseForAutoVstat(int number_of_collocations,
      boolean show_good_collocations, boolean show_bad_collocations,
      boolean show_so_collocations, boolean show_en_collocations) {
    BitSet use_collocation = new BitSet(number_of_records);
    use_collocation.clear();

    use_collocation.flip(0, number_of_records);

    if(!show_good_collocations || !show_bad_collocations){
    int index = 0;
    try {
      DataInputStream qc = new DataInputStream(new FileInputStream(
          qc_filename));
      try {
      byte[] data = null;

      while (index < number_of_records) {
        int current_buffer_size = BUFFER_SIZE;
        if (index + BUFFER_SIZE > number_of_records)
          current_buffer_size = number_of_records - index;

        data = new byte[current_buffer_size * 2];
        qc.readFully(data);

        DataInputStream data_stream = new DataInputStream(
            new ByteArrayInputStream(data));

        for (int k = 0; k < current_buffer_size; k++) {
          short value_from_file = data_stream.readShort();

          if (value_from_file == 0
              && show_good_collocations == false)
            use_collocation.set(index, false);

          if (value_from_file == 1
              && show_bad_collocations == false)
            use_collocation.set(index, false);

          index++;
        }
      }

      } finally {
        qc.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    }

    return use_collocation;
  }

  /**
   * Makes read_buffer the current record. A 15000-entry input supplies all 7500 values. Any other
   * length copies only the first 5000 and leaves entries 5000 to 7499 as fill, so getQCFlag then
   * reads the even fill value and reports good. An input shorter than 5000 throws
   * ArrayIndexOutOfBoundsException.
   */
  public void addDataBuffer(short[] read_buffer) {
    buffer = new short[7500];
    Arrays.fill(buffer, (short) -32768);
    if (read_buffer.length == 15000) {
      for (int i = 0; i < buffer.length; i++) {
        buffer[i] = read_buffer[i];
      }
    }
    else {
      for (int i = 0; i < 5000; i++) {
        buffer[i] = read_buffer[i];
      }
    }

    contains_data = false;

    for (int i = 0; !contains_data && i < buffer.length; i++) {
      if (buffer[i] != -32768)
        contains_data = true;
    }
  }

  public void addData(Group data_group, int record_number) {
    // does nothing
  }

  /**
   * Replaces display_record with an empty set of the new size. The cached filter sets keep their
   * old sizes until they are rebuilt.
   */
  public void setNumberOfCollocations(int number_of_collocations) {
    number_of_records = number_of_collocations;
    display_record = new BitSet(number_of_records);
  }

  public boolean containsData() {
    return contains_data;
  }

  public void setIsBaselinePlatform(boolean is_baseline_platform) {
    is_baseline_group = is_baseline_platform;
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
   * The value is stored in 1/128 units, so a raw 5120 gives 40.0; a fill entry stays -32768.0.
   * getLongitude uses the same scaling at offset 4.
   */
  public float getLatitude() {
    float lat = -32768.0F;

    if (buffer[3] != -32768) {
      lat = (float) buffer[3] / (float) 128.0;
    }

    return lat;
  }

  public float getLongitude() {
    float lon = -32768.0F;

    if (buffer[4] != -32768) {
      lon = (float) buffer[4] / (float) 128.0;
    }

    return lon;
  }

  /**
   * Splits buffer[6] by 100 into day (the quotient) and month (the remainder), and pads only the
   * month. For buffer[6] = 903 the result is "9/03/" followed by buffer[5].
   */
  public String getDateString() {
    int year = buffer[5];
    int day = buffer[6] / 100;
    int month = buffer[6] % 100;

    String string = "" + day + "/";

    if (month < 10)
      string += "0";

    string += month + "/" + year;

    return string;
  }

  /**
   * Packs both fields into one int as buffer[5]*10000 + buffer[6]; for example, 12 and 345 give
   * 120345. Packed values compare in date order as long as buffer[6] stays below 10000. If either
   * field is fill, the result is -32768.
   */
  public int getDate() {
    if (buffer[5] == -32768 || buffer[6] == -32768) {
      return -32768;
    }

    return ((int) buffer[5] * 10000) + (int) buffer[6];
  }

  /**
   * Builds hh:mm:ss from buffer[7] modulo 100 and buffer[8] split by 100. For buffer[7] = 5 and
   * buffer[8] = 307: hours 5 becomes "5:" and then "05:", minutes 3 adds "03:", and seconds 7 adds
   * "07", giving "05:03:07".
   */
  public String getTimeString() {
    int hours = buffer[7] % 100;
    int minutes = buffer[8] / 100;
    int seconds = buffer[8] % 100;

    String time = "" + hours + ":";

    if (hours < 10) {
      time = "0" + time;
    }

    if (minutes < 10) {
      time = time + "0" + minutes + ":";
    }

    else {
      time = time + minutes + ":";
    }

    if (seconds < 10) {
      time = time + "0" + seconds;
    }

    else {
      time = time + seconds;
    }

    return time;
  }

  /**
   * Packs hours (buffer[7] modulo 100) with buffer[8], so 13 and 4507 give 134507; any fill input
   * gives -32768. The result uses the same int form that the time scratch file stores.
   */
  public int getTime() {
    if (buffer[7] == -32768 || buffer[8] == -32768) {
      return -32768;
    }

    return ((int) buffer[7] % 100) * 10000 + (int) buffer[8];
  }

  /**
   * Gets the time difference value stored at the given index of the time
   * difference file.
   */
  public float getTimeDifference(int index) {
    float time_difference = -32768.0F;

    try {
      // Values are 4-byte floats, so the value for a given index starts at byte index*4; index 3
      // skips 12 bytes. Each call opens and closes the file, and a read failure leaves the -32768
      // default.
      DataInputStream time_diff = new DataInputStream(new FileInputStream(
          time_diff_filename));
      try {
        time_diff.skipBytes(index * 4);
        time_difference = time_diff.readFloat();
      } finally {
        time_diff.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return time_difference;
  }

  /**
   * Gets the distance difference value stored at the given index of the
   * distance difference file.
   */
  public float getDistanceDifference(int index) {
    float distance_difference = -32768.0F;

    try {
      DataInputStream dist_diff = new DataInputStream(new FileInputStream(
          dist_diff_filename));
      try {
        dist_diff.skipBytes(index * 4);
        distance_difference = dist_diff.readFloat();
      } finally {
        dist_diff.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return distance_difference;
  }

  public int getSeaNonSea() {
    return -32768;
  }
  
  //old qc
  public boolean getQCFlagOld(){
    boolean goodQuality = true;
    
    // Records dated on or before a fixed cut-off are always good. A later record is bad if any
    // valid raw level below 100 has buffer[5068+i]/10 under 100.
    int date = this.getDate();
    if(date <= 20160513)
      goodQuality = true;
    else{
      float[] rawRetLevels = getRawPressureLevels();
      for(int i = 0; i < 400; i++){
        if(rawRetLevels[i] != -32768.0F){
          if(rawRetLevels[i] < (float) 100){
            if((buffer[5068 + i] / 10.0F) < 100.0F){
              goodQuality = false;
            }
          }
        }
      }
    }
    return goodQuality;
  }
  
  //new qc
  public boolean getQCFlag(){
    boolean goodQuality = true;
    
    // Quality comes from the parity of buffer[5168]: 4 is good and 3 is bad. A negative odd value
    // such as -3 is also bad, because the Java remainder keeps the sign and gives -1. The fill
    // value is even, so a record without this field reads as good.
    if(buffer[5168] % 2 != 0)
      goodQuality = false;
    
    return goodQuality;
  }

  /**
   * Builds one entry per requested type. Codes 1 and 0 take slot 0, code 3 takes slot 1, code 7
   * takes slot 2, and any other code adds null, so both Vectors keep one entry per type. All
   * quality flags are 0, or all 1 when getQCFlag reports bad.
   */
  public NarcsData getDataForNarcs(int[] profile_types) {
    float lat = getLatitude();
    float lon = getLongitude();
    String sonde_id = null;

    int instrument_type = -32768;
    int terrain = -32768;

    int[] quality_flags = new int[profile_types.length];
    Arrays.fill(quality_flags, 0);
    
    if(!getQCFlag())
      Arrays.fill(quality_flags, 1);

    float appx_sfc_pressure = getSurfacePressure();

    // retrieve all of the profile data (( including extra profiles ))

    Vector temperature_profile_vector = new Vector();
    Vector water_vapor_profile_vector = new Vector();

    // Both arrays always have three slots, which are null when the record has no data. A type
    // lookup therefore never goes out of range, but it may add null.
    Profile temperature[] = getTemperatureProfiles();
    Profile water_vapor[] = getWaterVaporProfiles();

    for (int i = 0; i < profile_types.length; i++) {
      if (profile_types[i] == 1) {
        temperature_profile_vector.add(temperature[0]);
        water_vapor_profile_vector.add(water_vapor[0]);
      }

      else if (profile_types[i] == 3) {
        temperature_profile_vector.add(temperature[1]);
        water_vapor_profile_vector.add(water_vapor[1]);
      }

      else if (profile_types[i] == 7) {
        temperature_profile_vector.add(temperature[2]);
        water_vapor_profile_vector.add(water_vapor[2]);
      }

      else if (profile_types[i] == 0) {
        temperature_profile_vector.add(temperature[0]);
        water_vapor_profile_vector.add(water_vapor[0]);
      }

      else {
        temperature_profile_vector.add(null);
        water_vapor_profile_vector.add(null);
      }
    }

    // create new NarcsData object

    NarcsData narcs_data = new NarcsData(contains_data, getQCFlag(), lat, lon,
        sonde_id, instrument_type, terrain, quality_flags,
        appx_sfc_pressure, profile_types, temperature_profile_vector,
        water_vapor_profile_vector);

    return narcs_data;
  }

  /**
   * Uses the same mapping as the overload with this class's fixed types {1, 3, 7}, so the Vectors
   * hold the observed, background and raw-dry slots in that order. This form also passes the date,
   * the time and precipitable water. Fields with no source in the record are passed as -32768 or
   * null.
   */
  public NarcsData getDataForNarcs() {
    // get data types to use (depending on data provider)

    int[] profile_types = getProfileTypes();

    // gather other data (depending on data provider)

    float lat = getLatitude();
    float lon = getLongitude();
    int narcs_date = getDate();
    int narcs_time = getTime();
    String sonde_id = null;
    int instrument_type = -32768;
    int terrain = -32768;
    int daynight = -32768;

    int[] quality_flags = new int[profile_types.length];
    Arrays.fill(quality_flags, 0);
    if(!getQCFlag())
      Arrays.fill(quality_flags, 1);


    float appx_sfc_pressure = getSurfacePressure();
    float total_precipitable_water = getTPW();

    // retrieve all of the profile data (including extra profiles)

    Vector temperature_profile_vector = new Vector();
    Vector water_vapor_profile_vector = new Vector();

    Profile temperature[] = getTemperatureProfiles();
    Profile water_vapor[] = getWaterVaporProfiles();

    for (int i = 0; i < profile_types.length; i++) {
      if (profile_types[i] == 1) {
        temperature_profile_vector.add(temperature[0]);
        water_vapor_profile_vector.add(water_vapor[0]);
      }

      else if (profile_types[i] == 3) {
        temperature_profile_vector.add(temperature[1]);
        water_vapor_profile_vector.add(water_vapor[1]);
      }

      else if (profile_types[i] == 7) {
        temperature_profile_vector.add(temperature[2]);
        water_vapor_profile_vector.add(water_vapor[2]);
      }

      else if (profile_types[i] == 0) {
        temperature_profile_vector.add(temperature[0]);
        water_vapor_profile_vector.add(water_vapor[0]);
      }

      else {
        temperature_profile_vector.add(null);
        water_vapor_profile_vector.add(null);
      }
    }

    // create new NarcsData object

    NarcsData narcs_data = new NarcsData(contains_data, getQCFlag(), lat, lon,
        narcs_date, narcs_time, sonde_id, instrument_type,
        terrain, daynight, quality_flags, appx_sfc_pressure,
        profile_types, temperature_profile_vector, water_vapor_profile_vector,
        total_precipitable_water);

    return narcs_data;
  }


  /**
   * The value is stored in tenths, so 10132 gives 1013.2. Many builders clip profiles at this
   * pressure and skip the clip when it is -32768.
   */
  private float getSurfacePressure() {
    float surface_pressure = -32768.0F;

    if (buffer[1412] != -32768)
      surface_pressure = buffer[1412] / (float) 10.0;

    return surface_pressure;
  }

  /**
   * Entries line up by index with getProfileTypes and with the three Profile slots: observed,
   * background, raw dry.
   */
  public String[] getProfileNames() {
    String[] profile_names = new String[3];

    profile_names[0] = getPlatformDescription();
    profile_names[1] = "  Background";
    profile_names[2] = "  Raw Dry";

    return profile_names;
  }

  public int[] getProfileTypes() {
    int[] profile_types = new int[3];

    profile_types[0] = 1;
    profile_types[1] = 3;
    profile_types[2] = 7;

    return profile_types;
  }

  public boolean[] getProfileHasUncertaintyFlags() {
    boolean[] flags = new boolean[3];
    flags[0] = false;
    flags[1] = false;
    flags[2] = false;

    return flags;
  }

  public boolean[] getProfileHasDistributionID() {
    boolean[] flags = new boolean[3];
    Arrays.fill(flags, true);

    return flags;
  }

  /**
   * Slot order 0 observed, 1 background, 2 raw dry matches getProfileTypes. The K-profile methods
   * rely on all three slots being non-null whenever containsData() is true.
   */
  public Profile[] getTemperatureProfiles() {
    Profile[] temp_profiles = new Profile[3];

    if (containsData() == false) {
      for (int i = 0; i < temp_profiles.length; i++) {
        temp_profiles[i] = null;
      }
    }

    else {
      temp_profiles[0] = buildObservedTemperatureProfile(0);
      temp_profiles[1] = buildBackgroundTemperatureProfile(1);
      temp_profiles[2] = buildRawDryTemperatureProfile(2);
    }

    return temp_profiles;
  }

  /**
   * Moves retrieved temperatures from the 137 standard levels onto the 400 raw levels by calling
   * EdgeUtils.interpolateTemperature once per raw level. It keeps only points where both the level
   * and the interpolated value are not fill, then clips the profile at surface pressure.
   */
  private Profile buildObservedTemperatureProfile(int profile_number) {
    String profile_label = getPlatformDescription();
    Profile temp_profile = new Profile(profile_number, profile_label, 0,
        Color.black, 1, 0);

    float[] humidity_levels = getPressureLevels();
    float[] temp_levels = getRawPressureLevels();
    float[] retrieved_v_temps = getRetrievedTemps();

    // array for the interpolated values corresponding to temp_levels
    float[] retrieved_h_temps = new float[temp_levels.length];
    Arrays.fill(retrieved_h_temps, -32768.0F);

    // interpolate temperature values

    for (int i = 0; i < temp_levels.length; i++) {
      retrieved_h_temps[i] = EdgeUtils.interpolateTemperature(
          temp_levels[i], retrieved_v_temps, humidity_levels);
    }

    for (int i = 0; i < retrieved_h_temps.length; i++) {
      if (temp_levels[i] != -32768.0F
          && retrieved_h_temps[i] != -32768.0F) {
        temp_profile.addItem(temp_levels[i], retrieved_h_temps[i]);
      }
    }

    float surface_pressure = getSurfacePressure();
    temp_profile.cleanProfile(surface_pressure);

    temp_profile.setProfileType(1);

    return temp_profile;
  }

  private Profile buildBackgroundTemperatureProfile(int profile_number) {
    Profile temp_profile = new Profile(profile_number, "   Background", 0,
        Color.black, 1, 0);

    float[] temp_levels = getBackgroundPressureLevels();
    float[] temps = getBackgroundTemps();

    // Points are added in array order, which after the reversed decoding runs from the last stored
    // level to the first. Entries where either the pressure or the value is fill are skipped.
    for (int i = 0; i < temps.length; i++) {
      if (temp_levels[i] != -32768.0F && temps[i] != -32768.0F) {
        temp_profile.addItem(temp_levels[i], temps[i]);
      }
    }

    // truncate profile to correct size and do other administrative things

    float surface_pressure = getSurfacePressure();
    temp_profile.cleanProfile(surface_pressure);
    temp_profile.setProfileType(1);

    return temp_profile;
  }

  /**
   * Pairs raw pressures with raw temperatures by index. A level is also skipped when its pressure
   * is exactly 0, which happens when the decoded inputs produce zero.
   */
  private Profile buildRawDryTemperatureProfile(int profile_number) {
    Profile temp_profile = new Profile(profile_number, "   Raw Dry", 0,
        Color.black, 1, 0);

    float[] pressure_levels = getRawPressureLevels();
    float[] temps = getRawTemps();

    for (int i = 0; i < temps.length; i++) {
      if (pressure_levels[i] != -32768.0F && pressure_levels[i] != 0
          && temps[i] != -32768.0F) {
        temp_profile.addItem(pressure_levels[i], temps[i]);
      }
    }

    float surface_pressure = getSurfacePressure();
    temp_profile.cleanProfile(surface_pressure);

    temp_profile.setProfileType(1);

    return temp_profile;
  }

  public Profile[] getDewpointProfiles() {
    Profile[] dewpoint_profiles = new Profile[3];
    dewpoint_profiles[0] = null;

    if (containsData() == false) {
      for (int i = 0; i < dewpoint_profiles.length; i++) {
        dewpoint_profiles[i] = null;
      }
    }

    else {
      dewpoint_profiles[0] = buildDewpointProfile(0);
      dewpoint_profiles[1] = buildBackgroundDewpointProfile(1);
      dewpoint_profiles[2] = buildRawDryDewpointProfile(2);
    }

    return dewpoint_profiles;
  }

  /**
   * Adds every non-fill dewpoint at its standard level, then trims with two bounds. The top is a
   * cap pressure that EdgeUtils derives from the retrieved temperatures, and the bottom is the
   * surface pressure.
   */
  private Profile buildDewpointProfile(int profile_number) {
    String profile_label = getPlatformDescription();
    Profile dewpoint_profile = new Profile(profile_number, profile_label, 0,
        Color.black, 1, 1);

    float[] pressure_levels = getPressureLevels();
    float[] dewpoints = getRetrievedDewpoints();

    for (int i = 0; i < dewpoints.length; i++) {
      if (dewpoints[i] != -32768.0F) {
        dewpoint_profile.addItem(pressure_levels[i], dewpoints[i]);
      }
    }

    // truncate profile to correct size and do other administrative things
    float temps[] = getRetrievedTemps();

    float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_levels, temps);
    float surface_pressure = getSurfacePressure();

    dewpoint_profile.cleanProfile(cap_pressure, surface_pressure);

    dewpoint_profile.setProfileType(3);

    return dewpoint_profile;
  }

  private Profile buildBackgroundDewpointProfile(int profile_number) {
    Profile dewpoint_profile = new Profile(profile_number, "   Background", 0,
        Color.black, 1, 1);

    float[] pressure_levels = getBackgroundPressureLevels();
    float[] dewpoints = getBackgroundDewpoints();
    
    for (int i = 0; i < dewpoints.length; i++) {
      if (dewpoints[i] != -32768.0F) {
        dewpoint_profile.addItem(pressure_levels[i], dewpoints[i]);
      }
    }

    // truncate profile to correct size and do other administrative things
    float temps[] = getBackgroundTemps();

    float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_levels, temps);
    float surface_pressure = getSurfacePressure();
    dewpoint_profile.cleanProfile(cap_pressure, surface_pressure);
    dewpoint_profile.setProfileType(3);

    return dewpoint_profile;
  }

  /**
   * Adds the non-fill background values at the background levels. It then applies both the
   * two-bound clean (cap and surface) and the single-bound surface clean.
   */
  private Profile buildBackgroundWaterVaporProfile(int profile_number) {
    Profile water_vapor_profile = new Profile(profile_number, "   Background",
        0, Color.black, 1, 1);

    float[] pressure_levels = getBackgroundPressureLevels();
    float[] water_vapors = getBackgroundWaterVapor();

    for (int i = 0; i < water_vapors.length; i++) {
      if (water_vapors[i] != -32768.0F) {
        water_vapor_profile.addItem(pressure_levels[i], water_vapors[i]);
      }
    }

    // truncate profile to correct size and do other administrative things

    float temps[] = getBackgroundTemps();
    float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_levels, temps);
    float surface_pressure = getSurfacePressure();

    water_vapor_profile.cleanProfile(cap_pressure, surface_pressure);
    water_vapor_profile.cleanProfile(surface_pressure);
    water_vapor_profile.setProfileType(2);

    return water_vapor_profile;
  }

  /**
   * Returns a profile with no points, carrying only its label, type 3 and the surface clean. The
   * raw-dry dewpoint slot therefore shows nothing.
   */
  private Profile buildRawDryDewpointProfile(int profile_number) {
    Profile dewpoint_profile = new Profile(profile_number, "   Raw Dry", 0,
        Color.black, 1, 1);

    float surface_pressure = getSurfacePressure();
    dewpoint_profile.cleanProfile(surface_pressure);
    dewpoint_profile.setProfileType(3);

    return dewpoint_profile;
  }

  /**
   * Slot 1 is built with profile number 0, and slot 2 is a new Profile with no points. All three
   * slots are therefore non-null whenever containsData() is true.
   */
  public Profile[] getWaterVaporProfiles() {
    Profile[] water_vapor_profiles = new Profile[3];

    for (int i = 0; i < water_vapor_profiles.length; i++) {
      water_vapor_profiles[i] = null;
    }

    if (containsData()) {
      water_vapor_profiles[0] = buildWaterVaporProfile(0);
      water_vapor_profiles[1] = buildBackgroundWaterVaporProfile(0);
      water_vapor_profiles[2] = new Profile(2, "profile", 0,
          Color.black, 1, 1);
    }

    return water_vapor_profiles;
  }

  private Profile buildWaterVaporProfile(int profile_number) {
    String profile_label = getPlatformDescription();

    Profile water_vapor_profile = new Profile(profile_number, profile_label, 0,
        Color.black, 1, 1);
    float[] water_vapor = getRetrievedWaterVapor();
    float[] pressure_levels = getPressureLevels();

    for (int i = 0; i < water_vapor.length; i++) {
      if (water_vapor[i] != -32768.0F) {
        water_vapor_profile.addItem(pressure_levels[i], water_vapor[i]);
      }
    }

    float temps[] = getRetrievedTemps();
    float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_levels, temps);
    float surface_pressure = getSurfacePressure();

    water_vapor_profile.cleanProfile(cap_pressure, surface_pressure);
    water_vapor_profile.setProfileType(2);

    return water_vapor_profile;
  }

  /**
   * Interpolates each profile onto the reference pressures with PressureConverter, then computes k
   * = |value - reference| / uncertainty. For example, 250.0 against 248.5 with uncertainty 0.5
   * gives 3.0. Levels where any of the three inputs is fill are skipped. Without data or without a
   * reference, every slot stays null.
   */
  public Profile[] getTemperatureKProfiles(Profile reference_profile) {
    Profile[] temperature_profiles = getTemperatureProfiles();

    Profile[] k_profiles = new Profile[temperature_profiles.length];

    if (containsData() && reference_profile != null) {
      // compute K values for temperature profiles

      float surface_pressure = getSurfacePressure();
      float[] ref_pressures = reference_profile.getPressures();
      float[] ref_values = reference_profile.getValues();
      float[] ref_uncertainty = reference_profile.getUncertainties();

      for (int i = 0; i < temperature_profiles.length; i++) {
        if (temperature_profiles[i] != null) {
          k_profiles[i] = new Profile(0, "K Temperature", 0, Color.black,
              1, 1);

          // interpolate this profile onto the reference pressure levels

          float[] other_profile = PressureConverter.interpolateLevelData(
              ref_pressures, temperature_profiles[i].getPressures(),
              temperature_profiles[i].getValues());

          for (int j = 0; j < ref_pressures.length; j++) {
            float k_value = -32768.0F;

            // if reference value is the fill value, don't use it

            if (ref_values[j] != -32768.0F
                && other_profile[j] != -32768.0F
                && ref_uncertainty[j] != -32768.0F) {
              float temp_diff = Math.abs(other_profile[j] - ref_values[j]);
              k_value = temp_diff / ref_uncertainty[j];
            }

            if (k_value != -32768.0F) {
              k_profiles[i].addItem(ref_pressures[j], k_value);
            }
          }
        }
      }

      // This loop touches every slot. That works because containsData() guarantees all three
      // temperature profiles exist, and so all three K profiles were created above.
      for (int i = 0; i < k_profiles.length; i++) {
        k_profiles[i].cleanProfile(surface_pressure);

        k_profiles[i].setProfileType(1);
      }
    }

    return k_profiles;
  }
  
  /**
   * Works like the temperature version, except that each reference value is first converted with
   * EdgeUtils.convertToMixingRatio at its pressure. The difference is taken against that converted
   * value, and the reference uncertainty is used unchanged.
   */
  public Profile[] getMoistureKProfiles(Profile reference_profile) {
    Profile[] water_vapor_profiles = getWaterVaporProfiles();
    Profile[] k_profiles = new Profile[water_vapor_profiles.length];

    if (containsData() && reference_profile != null) {
      // compute K values for water vapor profiles

      float surface_pressure = getSurfacePressure();
      float[] ref_pressures = reference_profile.getPressures();
      float[] ref_values = reference_profile.getValues();
      float[] ref_uncertainty = reference_profile.getUncertainties();

      for (int i = 0; i < water_vapor_profiles.length; i++) {
        if (water_vapor_profiles[i] != null) {
          k_profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
          
          // interpolate this profile onto the reference pressure levels
          
          float[] temp_array = PressureConverter.interpolateLevelData(ref_pressures,
              water_vapor_profiles[i].getPressures(), water_vapor_profiles[i].getValues());
          
          for (int j = 0; j < ref_pressures.length; j++) {
            float k_value = -32768.0F;
            float temp_value = -32768.0F;
            
            // if reference value is the fill value, don't use it
            
            if (ref_values[j] != -32768.0F) {
              
              temp_value = EdgeUtils.convertToMixingRatio(ref_pressures[j], ref_values[j]);
              
            }
            
            if (temp_value != -32768.0F
                && temp_array[j] != -32768.0F
                && ref_uncertainty[j] != -32768.0F) {
              float temp_diff = Math.abs(temp_array[j] - temp_value);
              k_value = temp_diff / ref_uncertainty[j];
            }

            if (k_value != -32768.0F) {
              k_profiles[i].addItem(ref_pressures[j], k_value);
            }
          }
        }
      }
      
      for (int i = 0; i < k_profiles.length; i++) {
        k_profiles[i].cleanProfile(surface_pressure);
        k_profiles[i].setProfileType(2);
      }
    }

    return k_profiles;
  }
  
  // return value depends on profile type, as explained below

  public Vector getDataForVstats(int profile_to_plot) {
    // Returns a 10-element Vector for codes 0, 1, 3 and 7, and null for any other code. Elements
    // 0-2 and 3-5 are two triples of pressures, values and a third array. Surface pressure,
    // precipitable water, the QC Boolean and a label string follow. The contents of each triple
    // depend on the code, as the branches below show.
    Vector vstats_vector = null;

    float appx_sfc_pressure = getSurfacePressure();
    float total_precipitable_water = getTPW();

    String vstats_time = "";

    // Builds the label from buffer[32] to buffer[45], two characters per non-fill entry: the high
    // byte from a right shift by 8, then the entry modulo 128.
    for (int i = 0; i < 14; i++) {
      short num = buffer[32 + i];
      if (num != -32768) {
        byte first_character = (byte) (num >> 8);
        byte second_character = (byte) (num % 128);

        vstats_time = vstats_time + (char) first_character
            + (char) second_character;
      }
    }

    // size of Float vector depends on profile type

    if (profile_to_plot == 1 || profile_to_plot == 0) {
      vstats_vector = new Vector(10);

      Profile vstats_temperature_profile = buildObservedTemperatureProfile(0);
      Profile vstats_dewpoint_profile = buildDewpointProfile(0);

      float[] baseline_pressure = vstats_temperature_profile.getPressures();
      float[] baseline_temps = vstats_temperature_profile.getValues();

      float[] occultation_dewpoint_pressure = vstats_dewpoint_profile.getPressures();
      float[] occultation_dewpoint_temps = vstats_dewpoint_profile.getValues();

      // copy at most 200 points into fixed-size arrays padded with fill values

      float[] baseline_dewpoint_pressure = new float[200];
      Arrays.fill(baseline_dewpoint_pressure, -32768.0F);
      // For codes 0 and 1, the first triple carries the observed temperature profile's pressures
      // and values, and the second the observed dewpoint profile's. Each array is copied into 200
      // entries padded with fill, so a longer profile is truncated, and each triple ends with an
      // all-fill array.
      for(int i = 0; i < Math.min(baseline_pressure.length, 200); i++){
        baseline_dewpoint_pressure[i] = baseline_pressure[i];
      }
      
      float[] baseline_dewpoints = new float[200];
      Arrays.fill(baseline_dewpoints, -32768.0F);
      for(int i = 0; i < Math.min(baseline_temps.length, 200); i++){
        baseline_dewpoints[i] = baseline_temps[i];
      }
      
      float[] occultation_temps = new float[200];
      Arrays.fill(occultation_temps, -32768.0F);
      for(int i = 0; i < Math.min(occultation_dewpoint_pressure.length, 200); i++){
        occultation_temps[i] = occultation_dewpoint_pressure[i];
      }
      
      float[] occultation_dewpoints = new float[200];
      Arrays.fill(occultation_dewpoints, -32768.0F);
      for(int i = 0; i < Math.min(occultation_dewpoint_temps.length, 200); i++){
        occultation_dewpoints[i] = occultation_dewpoint_temps[i];     
      }      
      
      float[] climoP = new float[baseline_dewpoint_pressure.length];
      Arrays.fill(climoP, -32768.0F);

      vstats_vector.add(baseline_dewpoint_pressure);
      vstats_vector.add(baseline_dewpoints);
      vstats_vector.add(climoP);

      vstats_vector.add(occultation_temps);
      vstats_vector.add(occultation_dewpoints);
      vstats_vector.add(climoP);

      vstats_vector.add(new Float(appx_sfc_pressure));
      vstats_vector.add(new Float(total_precipitable_water));
      vstats_vector.add(getQCFlag());

      vstats_vector.add(vstats_time);
    }

    else if (profile_to_plot == 3) {
      // For code 3, the background temperature and dewpoint profiles are used at their own
      // lengths, and each triple ends with an all-fill array of matching length.
      vstats_vector = new Vector(10);

      Profile vstats_temperature_profile = buildBackgroundTemperatureProfile(0);
      Profile vstats_dewpoint_profile = buildBackgroundDewpointProfile(0);

      float[] baseline_pressure = vstats_temperature_profile.getPressures();
      float[] baseline_temps = vstats_temperature_profile.getValues();

      float[] occultation_dewpoint_pressure = vstats_dewpoint_profile.getPressures();
      float[] occultation_dewpoint_temps = vstats_dewpoint_profile.getValues();

      float[] baseline_dewpoints = new float[baseline_pressure.length];
      Arrays.fill(baseline_dewpoints, -32768.0F);

      float[] occultation_temps = new float[occultation_dewpoint_pressure.length];
      Arrays.fill(occultation_temps, -32768.0F);

      vstats_vector.add(baseline_pressure);
      vstats_vector.add(baseline_temps);
      vstats_vector.add(baseline_dewpoints);

      vstats_vector.add(occultation_dewpoint_pressure);
      vstats_vector.add(occultation_dewpoint_temps);
      vstats_vector.add(occultation_temps);

      vstats_vector.add(new Float(appx_sfc_pressure));
      vstats_vector.add(new Float(total_precipitable_water));
      vstats_vector.add(getQCFlag());

      vstats_vector.add(vstats_time);
    }

    else if (profile_to_plot == 7) {
      // For code 7, only the raw-dry temperature profile has values. The second triple reuses its
      // pressures with all-fill values.
      vstats_vector = new Vector(10);

      Profile vstats_temperature_profile = buildRawDryTemperatureProfile(0);

      float[] baseline_pressure = vstats_temperature_profile.getPressures();
      float[] baseline_temps = vstats_temperature_profile.getValues();

      float[] occultation_dewpoint_temps = new float[baseline_pressure.length];
      Arrays.fill(occultation_dewpoint_temps, -32768.0F);

      float[] climoP = new float[baseline_pressure.length];
      Arrays.fill(climoP, -32768.0F);

      vstats_vector.add(baseline_pressure);
      vstats_vector.add(baseline_temps);
      vstats_vector.add(climoP);

      vstats_vector.add(baseline_pressure);
      vstats_vector.add(occultation_dewpoint_temps);
      vstats_vector.add(climoP);

      vstats_vector.add(new Float(appx_sfc_pressure));
      vstats_vector.add(new Float(total_precipitable_water));
      vstats_vector.add(getQCFlag());

      vstats_vector.add(vstats_time);
    }

    // returns null if no valid vstype is found

    return vstats_vector;
  }

  public VstatProfileData getVstatProfileData(Group data_group_vector,
      int profile_code, int record_index) {
    return null;
  }
  
  /**
   * which_profile 0, 1 and 2 select the retrieved, background and raw-dry arrays, matching
   * getProfileTypes by index. An index outside that range, or a record without data, returns an
   * empty VstatProfileData. Relative humidity is computed first. Temperatures below the surface,
   * and moisture outside the band between the cap pressure and the surface, are then set to fill,
   * along with their matching humidity entries.
   */
  public VstatProfileData getVstatProfileData(int which_profile) {
    VstatProfileData vstatProfileData = new VstatProfileData();
    int[] probType = getProfileTypes();
    
    if((!contains_data) || which_profile < 0 || which_profile >= probType.length)
      return vstatProfileData;
    
    
    //value for all profiles: 
    float latitude = getLatitude();
    float longitude = getLongitude();
    int date = getDate(); // yyyymmdd
    int time = getTime(); // hhmmss
    int seaNonseaFlag = getSeaNonSea();
    String ttimeStr = "cosmic";
    //Values for temperature profile: 
    float [] ptemp = getPressureLevels();
    float [] ttemp = null;
    if(which_profile == 0){
      ttemp = getRetrievedTemps();
    }else if(which_profile == 1){
      ptemp = getBackgroundPressureLevels();
      ttemp = getBackgroundTemps();
    }else if(which_profile == 2){
      // Raw-dry temperatures use the 400 raw levels, while moisture stays on the 137 standard
      // levels with all-fill values. For this choice the temperature and moisture grids therefore
      // differ in length.
      ptemp = getRawPressureLevels();
      ttemp = getRawTemps();
    }
    float [] climotemp = new float[ptemp.length];
    Arrays.fill(climotemp, -32768.0F);
    
    //Values for moisture profile: 
    float [] pmoist = getPressureLevels();
    float [] dmoist = null; 
    if(which_profile == 0){
    	dmoist = getRetrievedWaterVapor();
    }else if(which_profile == 1){
    	pmoist = getBackgroundPressureLevels();
    	dmoist = getBackgroundWaterVapor();
    }else if(which_profile == 2){
      dmoist = new float[pmoist.length];
      Arrays.fill(dmoist, -32768.0F);
    }
    float [] climodmoist = new float[pmoist.length];
    Arrays.fill(climodmoist, -32768.0F);
    
    //RH values: 
    float surfacePressure = getSurfacePressure();
    float [] relHumProfile; 
    relHumProfile = EdgeUtils.computeRelativeHumidities(ptemp, ttemp, pmoist, dmoist, surfacePressure);
    // Capping comes after the humidity computation, so the relative humidities use uncapped
    // temperatures. The moisture cap pressure below is computed from the capped temperatures.
    for(int i = 0; i < ptemp.length; i ++){
      //Cap temperatures
      if(surfacePressure != -32768.0F && ptemp[i] > surfacePressure){
        ttemp[i] = -32768.0F;
        climotemp[i] = -32768.0F;
      }
    }
    //Cap moisture
    float moistureCapPressure = EdgeUtils.getMoistureProfileCapPressure(ptemp, ttemp);
    for(int j = 0; j < pmoist.length; j++){
      if(pmoist[j] < moistureCapPressure
          || (surfacePressure != -32768.0F && pmoist[j] > surfacePressure)){
        dmoist[j] = -32768.0F;
        climodmoist[j] = -32768.0F;
        relHumProfile[j] = -32768.0F;
      }
    }

    
    vstatProfileData = new VstatProfileData(latitude,longitude,date,time,
                                            seaNonseaFlag,"",
                                            ptemp,ttemp,climotemp,
                                            pmoist,dmoist,climodmoist,
                                            pmoist, relHumProfile,
                                            surfacePressure, -32768.0F, 
                                            -32768.0F);
    
    return vstatProfileData;
  }

  /**
   * Reads 137 shorts from offset 589 and stores them in reverse, so offset 589+i lands at index
   * 136-i. The first 80 stored entries are in tenths and the rest in hundredths. For example,
   * 10132 at i = 0 becomes 1013.2 at index 136, and 500 at i = 100 becomes 5.00 at index 36.
   */
  private float[] getPressureLevels() {
    float[] pressure_levels = new float[137];
    Arrays.fill(pressure_levels, -32768.0F);

    for (int i = 0; i < 137; i++) {
      if (buffer[589 + i] != -32768) {
        // convert stored values to actual pressure levels

        if (i < 80) {
          pressure_levels[136 - i] = (float) buffer[589 + i] / (float) 10.0;
        } else {
          pressure_levels[136 - i] = (float) buffer[589 + i] / (float) 100.0;
        }
      }
    }

    return pressure_levels;
  }

  /**
   * Temperatures are stored in 1/64 units, so 17472 gives 273.0. They are reversed like the
   * pressures, so index i of both arrays is the same level. Levels at a pressure greater than the
   * surface pressure become fill.
   */
  private float[] getRetrievedTemps() {
    float[] temps = new float[137];

    float[] pressure_levels = getPressureLevels();
    float surface_pressure = getSurfacePressure();

    for (int i = 0; i < 137; i++) {
      if (buffer[315 + i] == -32768) {
        temps[136 - i] = -32768.0F;
      } else {
        temps[136 - i] = (float) buffer[315 + i] / (float) 64.0;
      }

      // cap retrieved temperature profile at surface pressure

      if (surface_pressure != -32768.0F
          && pressure_levels[136 - i] > surface_pressure) {
        temps[136 - i] = -32768.0F;
      }
    }

    return temps;
  }

  /**
   * Each value is stored as 1024 times a natural log: 0 decodes to 1.0 and -2048 to about 0.135.
   * Anything under 0.001 is treated as missing. The -32768.0 fill itself also falls under that
   * bound and so stays fill.
   */
  private float[] getRetrievedWaterVapor() {
    float[] water_vapor = new float[137];

    float[] pressure_levels = getPressureLevels();
    float surface_pressure = getSurfacePressure();

    for (int i = 0; i < 137; i++) {
      if (buffer[1137 + i] == -32768) {
        water_vapor[136 - i] = -32768.0F;
      } else {
        water_vapor[136 - i] = (float) Math.exp((double) buffer[1137 + i]
            / 1024.0);
      }

      if (water_vapor[136 - i] < (float) 1.e-3) {
        water_vapor[136 - i] = -32768.0F;
      }

      // cap retrieved water vapor profile at surface pressure

      if (surface_pressure != -32768.0F
          && pressure_levels[136 - i] > surface_pressure) {
        water_vapor[136 - i] = -32768.0F;
      }
    }

    return water_vapor;
  }

  /**
   * Converts each valid water-vapor value to a dewpoint at the pressure with the same index. Fill
   * stays fill, and both inputs come from the same reversed 137-level grid.
   */
  private float[] getRetrievedDewpoints() {
    float[] dewpoints = new float[137];

    float[] water_vapor = getRetrievedWaterVapor();
    float[] pressures = getPressureLevels();

    for (int i = 0; i < 137; i++) {
      if (water_vapor[i] == -32768.0F) {
        dewpoints[i] = -32768.0F;
      }

      else {
        dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor[i],
            pressures[i]);
      }
    }

    return dewpoints;
  }

  /**
   * Uses the same decoding as getPressureLevels, reading from offset 1978: tenths for the first 80
   * stored entries, hundredths after that, with reversed order.
   */
  private float[] getBackgroundPressureLevels() {
    float[] pressures = new float[137];
    Arrays.fill(pressures, -32768.0F);

    for (int i = 0; i < 137; i++) {
      if (buffer[1978 + i] != -32768) {
        // convert stored values to actual pressure levels

        if (i < 80) {
          pressures[136 - i] = (float) buffer[1978 + i] / (float) 10.0;
        } else {
          pressures[136 - i] = (float) buffer[1978 + i] / (float) 100.0;
        }
      }
    }

    return pressures;
  }

  private float[] getBackgroundTemps() {
    float[] background_temps = new float[137];

    for (int i = 0; i < 137; i++) {
      if (buffer[1704 + i] == -32768) {
        background_temps[136 - i] = -32768.0F;
      } else {
        background_temps[136 - i] = (float) buffer[1704 + i] / (float) 64.0;
      }
    }

    return background_temps;
  }

  private float[] getBackgroundWaterVapor() {
    float[] water_vapor = new float[137];

    for (int i = 0; i < 137; i++) {
      if (buffer[2526 + i] == -32768) {
        water_vapor[136 - i] = -32768.0F;
      } else {
        water_vapor[136 - i] = (float) Math.exp((double) buffer[2526 + i]
            / 1024.0);
      }

      if (water_vapor[136 - i] < (float) 1.e-3) {
        water_vapor[136 - i] = -32768.0F;
      }
    }

    return water_vapor;
  }

  private float[] getBackgroundDewpoints() {
    float[] dewpoints = new float[137];

    float[] water_vapor = getBackgroundWaterVapor();
    float[] pressures = getBackgroundPressureLevels();

    for (int i = 0; i < 137; i++) {
      if(water_vapor[i] == -32768.0F){
        dewpoints[i] = -32768.0F;
      }
      else{
        dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor[i], pressures[i]);
      }
    }

    return dewpoints;
  }
  
  /**
   * Each of the 400 raw levels needs two inputs: a value from offset 3068, decoded as exp(v/1024),
   * and a temperature from offset 4268 in 1/64 units. The level is their product divided by 77.6,
   * so v = 0 with 17472 gives 1.0 * 273.0 / 77.6, about 3.52. Levels missing either input stay
   * fill, and the array is reversed like the others.
   */
  private float[] getRawPressureLevels() {
    float[] raw_pressure_levels = new float[400];
    Arrays.fill(raw_pressure_levels, -32768.0F);

    for (int i = 0; i < 400; i++) {
      if (buffer[3068 + i] != -32768
          && buffer[4268 + i] != -32768) {
        float density = (float) Math.exp(buffer[3068 + i] / 1024.0F);
        float temperature = buffer[4268 + i] / 64.0F;

        float pl = density * temperature / 77.6F;
        raw_pressure_levels[399 - i] = pl;
      }
    }

    return raw_pressure_levels;
  }

  /**
   * Raw temperatures are stored in 1/64 units from offset 4268 and reversed, so index i matches
   * getRawPressureLevels index i.
   */
  private float[] getRawTemps() {
    float[] temps = new float[400];
    Arrays.fill(temps, -32768.0F);

    for (int k = 0; k < 400; k++) {
      if (buffer[4268 + k] != -32768) {
        temps[399 - k] = (float) buffer[4268 + k] / (float) 64.0;
      }
    }

    return temps;
  }
  
  /**
   * Passes the retrieved water vapor and standard pressure levels to EdgeUtils.calculateTPW, with
   * -32768 for its last two arguments.
   */
  private float getTPW(){
    float tpw = -32768.0F;
    
    float[] water_vapor = getRetrievedWaterVapor();
    float[] pressure = getPressureLevels();
    
    tpw = EdgeUtils.calculateTPW(water_vapor, pressure, -32768.0F, -32768.0F);

    return tpw;
  }

  /**
   * The Vector holds the live earliest_data and latest_data arrays, not copies. Later updates
   * through updateDateRange or getUpdatedDateRange are therefore visible to anyone holding it.
   */
  public Vector getPlatformDateRange() {
    Vector date_vector = new Vector(2);

    date_vector.addElement(earliest_data);
    date_vector.addElement(latest_data);

    return date_vector;
  }

  /**
   * Reads the date and time files in lockstep, 4 bytes per value, in blocks of BUFFER_SIZE, and
   * widens the stored range. It never narrows the range, so values from earlier passes remain.
   * Only pairs with a positive date and a non-negative time count, which excludes the -32768 fill.
   * If number_of_collocations exceeds the records written, readFully ends the scan early and the
   * range keeps whatever was seen so far.
   */
  public Vector getUpdatedDateRange(int number_of_collocations) {

    try {
      DataInputStream date = new DataInputStream(new FileInputStream(
          date_filename));
      try {
      DataInputStream time = new DataInputStream(new FileInputStream(
          time_filename));
      try {

      byte[] local_date = null;
      byte[] local_time = null;

      int index = 0;

      while (index < number_of_collocations) {
        int current_buffer_size = BUFFER_SIZE;

        if (index + BUFFER_SIZE > number_of_collocations)
          current_buffer_size = number_of_collocations - index;

        local_date = new byte[current_buffer_size * 4];
        local_time = new byte[current_buffer_size * 4];

        date.readFully(local_date);
        time.readFully(local_time);

        DataInputStream date_stream = new DataInputStream(
            new ByteArrayInputStream(local_date));
        DataInputStream time_stream = new DataInputStream(
            new ByteArrayInputStream(local_time));

        for (int k = 0; k < current_buffer_size; k++) {
          int date_value = date_stream.readInt();
          int time_value = time_stream.readInt();

          if (date_value > 0 && time_value >= 0) {
            if (earliest_data[0] == -32768
                || date_value < earliest_data[0]
                || (date_value == earliest_data[0] && time_value < earliest_data[1])) {
              earliest_data[0] = date_value;
              earliest_data[1] = time_value;
            }

            if (latest_data[0] == -32768
                || date_value > latest_data[0]
                || (date_value == latest_data[0] && time_value > latest_data[1])) {
              latest_data[0] = date_value;
              latest_data[1] = time_value;
            }
          }

          index++;
        }
      }

      } finally {
        time.close();
      }
      } finally {
        date.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return getPlatformDateRange();
  }

  /**
   * Returns one row of five display strings when the record has data, and an empty Vector
   * otherwise.
   */
  public Vector getPlatformCollocationInfo() {
    Vector info_vector = new Vector();

    if (containsData()) {
      Vector row = new Vector(5);
      row.add(getPlatformDescription());
      row.add(EdgeUtils.twoDigits(getLatitude()));
      row.add(EdgeUtils.twoDigits(getLongitude()));
      row.add(getDateString());
      row.add(getTimeString() + " Z");

      info_vector.add(row);
    }

    return info_vector;
  }

  /**
   * Returns three arrays (temperature, dewpoint, water vapor), each with three slots, after
   * truncating every point's pressure in place. Pressures below 1 keep two decimals (0.456 becomes
   * 0.45), those below 10 keep one (5.67 becomes 5.6), and the rest become whole numbers (850.7
   * becomes 850).
   */
  public Vector getProfileData() {
    Profile[] temperature_profiles = getTemperatureProfiles();
    Profile[] dewpoint_profiles = getDewpointProfiles();
    Profile[] water_vapor_profiles = getWaterVaporProfiles();

    Vector profile_data = new Vector(3);

    // truncate pressure labels

    for (int i = 0; i < temperature_profiles.length; i++) {
      if (temperature_profiles[i] != null) {
        for (int j = 0; j < temperature_profiles[i].getNumberOfPoints(); j++) {
          float pressure = temperature_profiles[i].getPressure(j);
          float converted_pressure;

          if (pressure < (float) 1.) {
            converted_pressure = (float) ((int) (pressure * 100)) / 100;
          } else if (pressure < (float) 10.) {
            converted_pressure = (float) ((int) (pressure * (float) 10.))
                / (float) 10;
          } else {
            converted_pressure = (int) pressure / 1;
          }

          temperature_profiles[i].setPressure(j, converted_pressure);
        }
      }
    }

    profile_data.add(temperature_profiles);

    // The loop bound comes from the temperature array. That works because all three arrays have
    // exactly three slots.
    for (int i = 0; i < temperature_profiles.length; i++) {
      if (dewpoint_profiles[i] != null) {
        for (int j = 0; j < dewpoint_profiles[i].getNumberOfPoints(); j++) {
          float pressure = dewpoint_profiles[i].getPressure(j);
          float converted_pressure;

          if (pressure < (float) 1.) {
            converted_pressure = (float) ((int) (pressure * 100)) / 100;
          } else if (pressure < (float) 10.) {
            converted_pressure = (float) ((int) (pressure * (float) 10.))
                / (float) 10;
          } else {
            converted_pressure = (int) pressure / 1;
          }

          dewpoint_profiles[i].setPressure(j, converted_pressure);
        }
      }
    }

    profile_data.add(dewpoint_profiles);

    for (int i = 0; i < temperature_profiles.length; i++) {
      if (water_vapor_profiles[i] != null) {
        for (int j = 0; j < water_vapor_profiles[i].getNumberOfPoints(); j++) {
          float pressure = water_vapor_profiles[i].getPressure(j);
          float converted_pressure;

          if (pressure < (float) 1.) {
            converted_pressure = (float) ((int) (pressure * 100)) / 100;
          } else if (pressure < (float) 10.) {
            converted_pressure = (float) ((int) (pressure * (float) 10.))
                / (float) 10;
          } else {
            converted_pressure = (int) pressure / 1;
          }

          water_vapor_profiles[i].setPressure(j, converted_pressure);
        }
      }
    }

    profile_data.add(water_vapor_profiles);

    return profile_data;
  }

  /**
   * Returns null for a record without data. Otherwise the Vector holds, in display order, a
   * spacer, a bold title, a spacer, the parameter panel, and then the level-data label, title and
   * panel.
   */
  public Vector getPlatformData() {
    Vector platform_data_vector = null;

    if (contains_data) {
      platform_data_vector = new Vector();

      platform_data_vector.add(new JLabel(" "));

      String title = "<html><font size=+1><b>" + getPlatformDescription()
          + "</b></font></html>";

      platform_data_vector.add(new JLabel(title));
      platform_data_vector.add(new JLabel(" "));

      Vector parameter_table = buildParameterTable();

      for (int i = 0; i < parameter_table.size(); i++)
        platform_data_vector.add(parameter_table.elementAt(i));

      Vector level_data_table = buildLevelDataTable();

      for (int i = 0; i < level_data_table.size(); i++)
        platform_data_vector.add(level_data_table.elementAt(i));
    }

    return platform_data_vector;
  }

  /**
   * Builds a two-column table of labels and values. Blank rows separate the groups, and fields
   * holding fill show "not available".
   */
  private Vector buildParameterTable() {
    Vector platform_data_vector = new Vector();

    Vector column_names = new Vector();
    column_names.add("");
    column_names.add("");

    Vector data_vector = new Vector();

    Vector row = new Vector(2);
    row.add("Overall Quality Value");
    row.add(EdgeUtils.oneDigit((float) buffer[39] / (float) 10.0));

    data_vector.add(row);

    row = new Vector(2);
    row.add(" ");
    row.add(" ");

    data_vector.add(row);

    row = new Vector(2);
    row.add("GNSS Satellite ID");
    // Identifier fields are byte strings spread over consecutive shorts, and convertToString turns
    // each short into two characters.
    row.add(convertToString(10, 11));

    data_vector.add(row);

    row = new Vector(2);
    row.add("LEO Satellite ID");
    row.add(convertToString(12, 13));

    data_vector.add(row);

    row = new Vector(2);
    row.add("Ground Station ID");
    row.add(convertToString(14, 15));

    data_vector.add(row);

    row = new Vector(2);
    row.add("Occultation ID");
    row.add(convertToString(16, 31));

    data_vector.add(row);

    row = new Vector(2);
    row.add("Processing Center");
    row.add(convertToString(32, 38));

    data_vector.add(row);

    row = new Vector(2);
    row.add(" ");
    row.add(" ");

    data_vector.add(row);

    row = new Vector(2);
    row.add("Data Frame Number");

    if (buffer[9] != -32768)
      row.add("" + buffer[9]);

    else
      row.add("not available");

    data_vector.add(row);

    row = new Vector(2);
    row.add(" ");
    row.add(" ");

    data_vector.add(row);

    row = new Vector(2);
    row.add("Background Source");
    row.add(convertToString(1415, 1424));

    data_vector.add(row);

    row = new Vector(2);
    row.add("Background Date/Time");

    short year = -32768;
    short month = -32768;
    short day = -32768;

    if (buffer[1425] != -32768)
      year = buffer[1425];

    if (buffer[1426] != -32768)
      month = buffer[1426];

    if (buffer[1427] != -32768)
      day = buffer[1427];

    // All three fields must be present. The month field splits by 100 into monthday (the quotient)
    // and monthmon (the remainder), and the day field splits into theTime and theHour the same
    // way. The result is printed as %d/%02d/%04d, then two spaces, %2d:%02d and Z.
    if (year != -32768 && month != -32768
        && day != -32768) {
      int monthday = (month / 100);
      int monthmon = (month % 100);
      int theTime = (day / 100);
      int theHour = (day % 100);
      row.add(String.format("%d", monthday) + "/"
          + String.format("%02d", monthmon) + "/"
          + String.format("%04d", year) + "  " + String.format("%2d", theTime)
          + ":" + String.format("%02d", theHour) + " Z");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add("Forecast Period");

    // The forecast period is stored in hundredths, so 650 shows as "6.50 hours".
    if (buffer[1428] != -32768) {
      float forecast_hours = (float) buffer[1428] / (float) 100.0;
      row.add(EdgeUtils.twoDigits(forecast_hours) + " hours");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add(" ");
    row.add(" ");

    data_vector.add(row);

    row = new Vector(2);
    row.add("Surface Geopotential Height");

    if (buffer[1411] != -32768) {
      float surface_geopot = (float) buffer[1411] / (float) 10.0;
      row.add(EdgeUtils.oneDigit(surface_geopot) + " meters");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add("Background Surface Geopotential Height");

    if (buffer[2663] != -32768) {
      float background_surface_geopot = (float) buffer[2663] / (float) 10.0;
      row.add(EdgeUtils.oneDigit(background_surface_geopot) + " meters");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add(" ");
    row.add(" ");

    data_vector.add(row);

    row = new Vector(2);
    row.add("Surface Pressure");

    if (buffer[1412] != -32768) {
      float surface_pressure = (float) buffer[1412] / (float) 10.0;
      row.add(EdgeUtils.oneDigit(surface_pressure) + " hPa");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add("Background Surface Pressure");

    if (buffer[2664] != -32768) {
      float surface_pressure = (float) buffer[2664] / (float) 10.0;
      row.add(EdgeUtils.oneDigit(surface_pressure) + " hPa");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add(" ");
    row.add(" ");

    data_vector.add(row);

    // Closeness is stored in tenths, while the distance and time differences are in hundredths;
    // for example, 1234 shows as "12.34 km".
    row = new Vector(2);
    row.add("Closeness");

    if (buffer[4968] != -32768) {
      float closeness = (float) buffer[4968] / (float) 10.0;
      row.add(EdgeUtils.oneDigit(closeness));
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add("Distance Difference");

    if (buffer[4969] != -32768) {
      float distance_difference = (float) buffer[4969] / (float) 100.0;
      row.add(EdgeUtils.twoDigits(distance_difference) + " km");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    row = new Vector(2);
    row.add("Time Difference");

    if (buffer[4970] != -32768) {
      float time_difference = (float) buffer[4970] / (float) 100.0;
      row.add(EdgeUtils.twoDigits(time_difference) + " hours");
    } else {
      row.add("not available");
    }

    data_vector.add(row);

    // dummy vector used to ensure that there is a blank line between
    // it and the following stability parameters)

    Vector dummy_vector = new Vector();
    dummy_vector.add(" ");
    dummy_vector.add(" ");

    data_vector.add(dummy_vector);

    // build stability parameter section

    float[] pressures = getPressureLevels();
    float[] temps = getRetrievedTemps();

    float[] dewpoints = getRetrievedDewpoints();
    // The stability section converts each retrieved dewpoint back to a mixing ratio at its
    // pressure. It then passes the standard levels twice, once with the temperatures and once with
    // the mixing ratios.
    float[] mixing_ratios = new float[dewpoints.length];

    for (int i = 0; i < dewpoints.length; i++) {
      mixing_ratios[i] = EdgeUtils.convertToMixingRatio(pressures[i],
          dewpoints[i]);
    }

    Stability stability_params = new Stability(pressures, temps, pressures,
        mixing_ratios);

    // Each of the 33 parameters supplies a name, a second field shown in parentheses, a value, and
    // a unit that is appended only when the value is not blank.
    for (int i = 0; i < 33; i++) {
      String[] return_data = stability_params.getStabilityParameter(i);

      row = new Vector(2);

      row.add(return_data[0] + " (" + return_data[1] + ")");

      String value = return_data[2];

      if (!value.equals(" ") && !value.equals("")) {
        value += " " + return_data[3];
      }

      row.add(value);

      data_vector.add(row);
    }

    // Auto-resize is off, so adjustTableColumnPreferredWidths sets the column widths with 10
    // pixels of padding. The table goes in a left-aligned white panel.
    JTable data_table = new JTable(data_vector, column_names);
    data_table.setShowHorizontalLines(false);
    data_table.setShowVerticalLines(false);
    data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    EdgeUtils.adjustTableColumnPreferredWidths(data_table, 10);

    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(data_table);

    platform_data_vector.add(panel);

    return platform_data_vector;
  }

  /**
   * Builds a grid with one row per distinct pressure drawn from the standard, background and
   * raw-dry levels, sorted ascending. For each pressure, the matching index into each grid picks
   * the buffer entries for that row's columns. Columns whose grid lacks the level hold a single
   * space. Every branch adds exactly one cell, keeping 17 cells per row aligned with the 17
   * headers.
   */
  public Vector buildLevelDataTable() {
    Vector tables = new Vector();

    tables.add(new JLabel(" "));

    String title = "<html><font size=+1><b>Level Data</b></font></html>";

    tables.add(new JLabel(title));

    Vector column_names = new Vector();
    column_names.add("Pressure");
    column_names.add("Raw Dry\nLatitude");
    column_names.add("Raw Dry\nLongitude");
    column_names.add("Temperature");
    column_names.add("Background\nTemperature");
    column_names.add("Raw Dry\nTemperature");
    column_names.add("Water Vapor");
    column_names.add("Background\nWater Vapor");
    column_names.add("Specific\nHumidity");
    column_names.add("Background\nHumidity");
    column_names.add("Geopotential\nHeight");
    column_names.add("Background\nGeo Hght");
    column_names.add("Raw Dry\nGeo Hght");
    column_names.add("Retrieval\nQuality");
    column_names.add("Raw Dry Temp\nQuality");
    column_names.add("Raw Dry\nRefractivity");
    column_names.add("Raw Dry\nRefr Quality");

    float[] pressures = getPressureLevels();
    float[] background_pressures = getBackgroundPressureLevels();
    float[] raw_pressures = getRawPressureLevels();

    Vector list_of_levels = new Vector();

    // Levels from the three grids are merged without duplicates using Float equality, so only
    // identical values merge. Fill values and zero raw levels are left out.
    for (int i = 0; i < pressures.length; i++) {
      if (pressures[i] != -32768.0F) {
        Float current_pressure = pressures[i];

        if (!list_of_levels.contains(current_pressure))
          list_of_levels.add(current_pressure);
      }
    }

    for (int i = 0; i < background_pressures.length; i++) {
      if (background_pressures[i] != -32768.0F) {
        Float current_pressure = background_pressures[i];

        if (!list_of_levels.contains(current_pressure))
          list_of_levels.add(current_pressure);
      }
    }

    for (int i = 0; i < raw_pressures.length; i++) {
      if (raw_pressures[i] != -32768.0F && raw_pressures[i] != 0) {
        Float current_pressure = raw_pressures[i];

        if (!list_of_levels.contains(current_pressure))
          list_of_levels.add(current_pressure);
      }
    }

    // sort field

    float[] unsorted_field = new float[list_of_levels.size()];
    for (int i = 0; i < list_of_levels.size(); i++) {
      unsorted_field[i] = (Float) list_of_levels.elementAt(i);
    }

    float[] sorted_field = unsorted_field;

    // Sorting in place also reorders unsorted_field, because sorted_field is the same array. Rows
    // therefore run from the smallest pressure upward.
    Arrays.sort(sorted_field);

    Vector data_vector = new Vector();

    for (int i = 0; i < sorted_field.length; i++) {
      Vector row = new Vector(9);
      int pressure_index = -32768;
      int background_pressure_index = -32768;
      int raw_pressure_index = -32768;

      // Maps an array position back to its buffer offset, undoing the reversal in
      // getPressureLevels: pressures[130] gives pressure_index 6, which reads buffer[315 + 6]. The
      // loop has no break, so if a pressure repeats, the last matching position is used.
      for (int k = 0; k < pressures.length; k++) {
        if (pressures[k] == sorted_field[i]) {
          pressure_index = 136 - k;
        }
      }

      for (int k = 0; k < background_pressures.length; k++) {
        if (background_pressures[k] == sorted_field[i]) {
          background_pressure_index = 136 - k;
        }
      }

      for (int k = 0; k < raw_pressures.length; k++) {
        if (raw_pressures[k] == sorted_field[i]) {
          raw_pressure_index = 249 - k;
        }
      }

      // *** pressure ***

      if (sorted_field[i] >= (float) 1.) {
        // Levels of at least 1 show two decimals, and smaller ones show four.
        row.add(EdgeUtils.twoDigits(sorted_field[i]));
      }

      else {
        row.add(EdgeUtils.fourDigits(sorted_field[i]));
      }

      // *** raw dry latitude ***

      if ((raw_pressure_index != -32768)
          && (buffer[4668 + raw_pressure_index] != -32768)) {
        float raw_latitude = (float) buffer[4668 + raw_pressure_index]
            / (float) 128;
        row.add(EdgeUtils.twoDigits(raw_latitude));
      }

      else {
        row.add(" ");
      }

      // *** raw dry longitude ***

      if ((raw_pressure_index != -32768)
          && (buffer[4918 + raw_pressure_index] != -32768)) {
        float raw_longitude = (float) buffer[4918 + raw_pressure_index]
            / (float) 128;
        row.add(EdgeUtils.twoDigits(raw_longitude));
      }

      else {
        row.add(" ");
      }

      // *** temperature ***

      if ((pressure_index != -32768)
          && (buffer[315 + pressure_index] != -32768)) {
        String temp_string;
        float temperature;

        // The temperature and its uncertainty are both in 1/64 units, and the uncertainty follows
        // in parentheses only when present; for example, 17472 and 32 give "273.00 (0.50)".
        temperature = (float) buffer[315 + pressure_index] / (float) 64;
        temp_string = EdgeUtils.twoDigits(temperature);

        String uncertain_temp = "";

        if ((pressure_index != -32768)
            && (buffer[452 + pressure_index] != -32768)) {
          float unc_temp = (float) buffer[452 + pressure_index] / (float) 64;
          uncertain_temp = " (" + EdgeUtils.twoDigits(unc_temp) + ")";
        }

        temp_string += uncertain_temp;

        row.add(temp_string);
      }

      else {
        row.add(" ");
      }

      // *** background temperature *******************************

      if ((background_pressure_index != -32768)
          && (buffer[1704 + background_pressure_index] != -32768)) {
        String temp_string;
        float background_temperature;

        background_temperature = (float) buffer[1704 + background_pressure_index]
            / (float) 64;
        temp_string = EdgeUtils.twoDigits(background_temperature);

        String uncertain_background_temp = "";
        float uncertain_background_temperature = 0;

        if ((background_pressure_index != -32768)
            && (buffer[1841 + background_pressure_index] != -32768)) {
          uncertain_background_temperature = (float) buffer[1841 + background_pressure_index]
              / (float) 64;
          uncertain_background_temp = " ("
              + EdgeUtils.twoDigits(uncertain_background_temperature)
              + ")";
        }

        temp_string += uncertain_background_temp;

        row.add(temp_string);
      }

      else {
        row.add(" ");
      }

      // *** raw dry temperature ***

      if ((raw_pressure_index != -32768)
          && (buffer[3668 + raw_pressure_index] != -32768)) {
        String temp_string;
        float raw_temperature;

        raw_temperature = (float) buffer[3668 + raw_pressure_index]
            / (float) 64;
        temp_string = EdgeUtils.twoDigits(raw_temperature);

        String uncertain_raw_temp = "";
        float uncertain_raw_temperature = 0;

        if ((raw_pressure_index != -32768)
            && (buffer[3918 + raw_pressure_index] != -32768)) {
          uncertain_raw_temperature = (float) buffer[3918 + raw_pressure_index]
              / (float) 64;
          uncertain_raw_temp = " ("
              + EdgeUtils.twoDigits(uncertain_raw_temperature) + ")";
        }

        temp_string += uncertain_raw_temp;

        row.add(temp_string);
      }

      else {
        row.add(" ");
      }

      // *** water vapor ***

      if ((pressure_index != -32768)
          && (buffer[1137 + pressure_index] != -32768)) {
        float atm;
        String atm_string = "";

        // The water-vapor cell decodes exp(v/1024) to four decimals. Unlike
        // getRetrievedWaterVapor, it applies no 0.001 cut-off, so very small values still appear
        // here.
        atm = (float) buffer[1137 + pressure_index] / (float) 1024;
        atm_string = EdgeUtils.fourDigits((float) Math.exp(atm));

        row.add(atm_string);
      }

      else {
        row.add(" ");
      }

      // *** background water vapor ***

      if ((background_pressure_index != -32768)
          && (buffer[2526 + background_pressure_index] != -32768)) {
        float background_atm;
        String background_atm_string = "";

        background_atm = (float) buffer[2526 + background_pressure_index]
            / (float) 1024;
        background_atm_string = EdgeUtils
            .fourDigits((float) Math.exp(background_atm));

        row.add(background_atm_string);
      }

      else {
        row.add(" ");
      }

      // *** specific humidity ***

      if ((pressure_index != -32768)
          && (buffer[863 + pressure_index] != -32768)) {
        float hsh;
        String hsh_string = "";
        float hshuc;
        String uncertain_hsh = "";
        // The specific humidity and its uncertainty are both decoded as exp(v/1024), so a stored 0
        // shows as 1.0000.
        hsh = (float) buffer[863 + pressure_index] / (float) 1024;
        hsh_string = EdgeUtils.fourDigits((float) Math.exp(hsh));

        if (buffer[1000 + pressure_index] != -32768) {
          hshuc = (float) buffer[1000 + pressure_index] / (float) 1024;
          uncertain_hsh = " (" + EdgeUtils.fourDigits((float) Math.exp(hshuc)) + ")";
        }

        hsh_string += uncertain_hsh;

        row.add(hsh_string);
      }

      else {
        row.add(" ");
      }

      // *** background specific humidity ***

      if ((background_pressure_index != -32768)
          && (buffer[2252 + background_pressure_index] != -32768)) {
        float background_hsh;
        String background_hsh_string = "";
        float background_hshuc;
        String uncertain_background_hsh = "";

        background_hsh = (float) buffer[2252 + background_pressure_index]
            / (float) 1024;
        background_hsh_string = EdgeUtils
            .fourDigits((float) Math.exp(background_hsh));

        if (buffer[2389 + background_pressure_index] != -32768) {
          background_hshuc = (float) buffer[2389 + background_pressure_index]
              / (float) 1024;
          float background_hshvalue = (float) Math.exp(background_hshuc);
          uncertain_background_hsh = " ("
              + EdgeUtils.fourDigits(background_hshvalue) + ")";
        }

        background_hsh_string += uncertain_background_hsh;

        row.add(background_hsh_string);
      }

      else {
        row.add(" ");
      }

      // *** geopotential height ***

      if ((pressure_index != -32768)
          && (buffer[41 + pressure_index] != -32768)) {
        float geopotential_height;
        String geopotential_height_string = "";
        float uncertain_geopotential_height_value;
        String uncertain_geopotential_height_string = "";

        // Heights are stored in hundredths but their uncertainties in tenths, so 12345 and 25 show
        // as "123.45 (2.5)".
        geopotential_height = (float) buffer[41 + pressure_index]
            / (float) 100.;
        geopotential_height_string = EdgeUtils
            .twoDigits(geopotential_height);

        if (buffer[178 + pressure_index] != -32768) {
          uncertain_geopotential_height_value = (float) buffer[178 + pressure_index]
              / (float) 10.;
          uncertain_geopotential_height_string = " ("
              + EdgeUtils
                  .oneDigit(uncertain_geopotential_height_value) + ")";
        }

        geopotential_height_string += uncertain_geopotential_height_string;

        row.add(geopotential_height_string);
      }

      else {
        row.add(" ");
      }

      // *** background geopotential height ***

      if ((background_pressure_index != -32768)
          && (buffer[1430 + background_pressure_index] != -32768)) {
        float background_geopotential_height;
        String background_geopotential_height_string = "";
        float background_uncertain_geopotential_height_value;
        String background_uncertain_geopotential_height_string = "";

        background_geopotential_height = (float) buffer[1430 + background_pressure_index]
            / (float) 100.;
        background_geopotential_height_string = EdgeUtils
            .twoDigits(background_geopotential_height);

        if (buffer[1567 + background_pressure_index] != -32768) {
          background_uncertain_geopotential_height_value = (float) buffer[1567 + background_pressure_index]
              / (float) 10.;
          background_uncertain_geopotential_height_string = " ("
              + EdgeUtils
                  .oneDigit(background_uncertain_geopotential_height_value)
              + ")";
        }

        background_geopotential_height_string += background_uncertain_geopotential_height_string;

        row.add(background_geopotential_height_string);
      }

      else {
        row.add(" ");
      }

      // *** raw dry geopotential height ***

      if ((raw_pressure_index != -32768)
          && (buffer[2668 + raw_pressure_index] != -32768)) {
        float raw_geopotential_height;
        String raw_geopotential_height_string = "";

        raw_geopotential_height = (float) buffer[2668 + raw_pressure_index]
            / (float) 100.;
        raw_geopotential_height_string = EdgeUtils
            .twoDigits(raw_geopotential_height);

        row.add(raw_geopotential_height_string);
      }

      else {
        row.add(" ");
      }

      // *** retrieval quality ***

      if ((pressure_index != -32768)
          && (buffer[1274 + pressure_index] != -32768)) {
        float retrieval_quality;
        String retrieval_quality_string = "";

        // The retrieval-quality columns are stored in tenths and shown with one decimal.
        retrieval_quality = (float) buffer[1274 + pressure_index] / (float) 10.;
        retrieval_quality_string = EdgeUtils
            .oneDigit(retrieval_quality);

        row.add(retrieval_quality_string);
      }

      else {
        row.add(" ");
      }

      // *** raw dry retrieval quality ***

      if ((raw_pressure_index != -32768)
          && (buffer[4168 + raw_pressure_index] != -32768)) {
        float raw_retrieval_quality;
        String raw_retrieval_quality_string = "";

        raw_retrieval_quality = (float) buffer[4168 + raw_pressure_index]
            / (float) 10.;
        raw_retrieval_quality_string = EdgeUtils
            .oneDigit(raw_retrieval_quality);

        row.add(raw_retrieval_quality_string);
      }

      else {
        row.add(" ");
      }

      // *** raw dry refractivity ***

      if ((raw_pressure_index != -32768)
          && (buffer[2918 + raw_pressure_index] != -32768)) {
        float refractivity;
        String refractivity_string = "";

        // The refractivity value is decoded as exp(v/1024) and shown to four decimals. The
        // bracketed figure that follows is read from a separate offset in tenths.
        float value = (float) Math.exp((float) buffer[2918 + raw_pressure_index] / (float) 1024);
        refractivity_string = EdgeUtils.fourDigits(value);

        if(buffer[3168 + raw_pressure_index] != -32768){
          refractivity = (float) buffer[3168 + raw_pressure_index] / (float) 10;
          refractivity_string += " (" + EdgeUtils.oneDigit(refractivity) + ")";
        }
        
        row.add(refractivity_string);
      }

      else {
        row.add(" ");
      }
      
      // *** raw dry refractivity quality ***
      
      if((raw_pressure_index != -32768) && (buffer[3418 + raw_pressure_index] != -32768)){
        float refractivity_quality;
        String refractivity_quality_string = "";
        
        refractivity_quality = (float) buffer[3418 + raw_pressure_index] / (float) 10.;
        refractivity_quality_string = EdgeUtils.oneDigit(refractivity_quality);
        
        row.add(refractivity_quality_string);
      }
      
      else {
        row.add(" ");
      }
        
      data_vector.add(row);
    }

    JTable data_table = new JTable(data_vector, column_names);
    data_table.setShowHorizontalLines(true);
    data_table.setShowVerticalLines(true);
    data_table.setGridColor(Color.gray);
    data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Installing the multi-line renderer on every column lets the "\n" in the header names split
    // the headers into two lines.
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration en = data_table.getColumnModel().getColumns();
    while (en.hasMoreElements()) {
      ((TableColumn) en.nextElement()).setHeaderRenderer(renderer);
    }

    EdgeUtils.adjustTableColumnPreferredWidths(data_table, 5);

    JPanel outer_panel = new JPanel();
    outer_panel.setBackground(Color.white);
    outer_panel.setLayout(new BorderLayout());
    // The table is not inside a scroll pane, so its header is added to the panel explicitly above
    // the table; otherwise no header would appear.
    outer_panel.add(data_table.getTableHeader(), BorderLayout.PAGE_START);
    outer_panel.add(data_table, BorderLayout.CENTER);

    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(outer_panel);

    tables.add(panel);

    return tables;
  }

  // converts string starting at i_start and ending at i_end to word
  private String convertToString(int i_start, int i_end) {
    // Each short yields its low byte and then its high byte as characters, over i_start to i_end
    // inclusive, so (10, 11) gives four characters. Bytes are cast straight to char with no
    // charset decoding, and zero bytes stay in the string.
    String string = "";
    for (int i = i_start; i <= i_end; i++) {
      byte[] name = new byte[2];
      name[0] = (byte) buffer[i];
      name[1] = (byte) (buffer[i] >> 8);
      string += (char) name[0];
      string += (char) name[1];
    }

    return string;
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    // Stores fields in a HashMap keyed by field name, boxing the primitives, so readExternal can
    // skip absent keys. Open streams, column buffers and the date range are not stored. After
    // reading, they hold what the no-arg constructor set.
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

    out.writeObject(map);
  }

  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException {
    // Keys missing from the map leave the values set by the no-arg constructor, so maps written
    // with fewer keys still load. Each stored value must have the type written above, otherwise
    // the cast throws ClassCastException.
    HashMap map = (HashMap) in.readObject();

    if (map.containsKey("file_name")) {
      file_name = (String) map.get("file_name");
    }

    if (map.containsKey("data_group_name")) {
      data_group_name = (String) map.get("data_group_name");
    }

    if (map.containsKey("platform_number")) {
      platform_number = (Integer) map.get("platform_number");
    }

    if (map.containsKey("data_group_type")) {
      data_group_type = (Integer) map.get("data_group_type");
    }

    if (map.containsKey("is_baseline_group")) {
      is_baseline_group = (Boolean) map.get("is_baseline_group");
    }

    if (map.containsKey("contains_data")) {
      contains_data = (Boolean) map.get("contains_data");
    }

    if (map.containsKey("buffer")) {
      buffer = (short[]) map.get("buffer");
    }

    if (map.containsKey("contains_data_filename")) {
      contains_data_filename = (String) map.get("contains_data_filename");
    }

    if (map.containsKey("time_diff_filename")) {
      time_diff_filename = (String) map.get("time_diff_filename");
    }

    if (map.containsKey("dist_diff_filename")) {
      dist_diff_filename = (String) map.get("dist_diff_filename");
    }

    if (map.containsKey("date_filename")) {
      date_filename = (String) map.get("date_filename");
    }

    if (map.containsKey("time_filename")) {
      time_filename = (String) map.get("time_filename");
    }

    if (map.containsKey("lat_filename")) {
      lat_filename = (String) map.get("lat_filename");
    }

    if (map.containsKey("lon_filename")) {
      lon_filename = (String) map.get("lon_filename");
    }

    if (map.containsKey("qc_filename")) {
      qc_filename = (String) map.get("qc_filename");
    }

    if (map.containsKey("number_of_records")) {
      number_of_records = (Integer) map.get("number_of_records");
    }

    if (map.containsKey("buffer_index")) {
      buffer_index = (Integer) map.get("buffer_index");
    }

    if (map.containsKey("display_record")) {
      display_record = (BitSet) map.get("display_record");
    }

    if (map.containsKey("availability_bit_set")) {
      availability_bit_set = (BitSet) map.get("availability_bit_set");
    }

    if (map.containsKey("qc_bit_set")) {
      qc_bit_set = (BitSet) map.get("qc_bit_set");
    }
  }
}
