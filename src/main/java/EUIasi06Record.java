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

/**
 *  This is the record holding IASI data.
 */
public class EUIasi06Record extends Platform implements Externalizable {
  //update the following when the class changes and adjust the readExternal method
  static final long serialVersionUID = 1;
  /**
   * writeExternal does not store this value, so changing it alone has no effect on saved records.
   * The save format is the key set in writeExternal and readExternal.
   */
  private int class_version = 1;

  // data from constructor
  private String file_name;
  private String data_group_name;
  private int platform_number; 			// pseudo id
  private int data_group_type; 			// instrument type
  private boolean is_baseline_group; 	// if true this is the baseline record
  private boolean contains_data; 		// false if all records are filled

  /**
   * The current data row. -32768 marks a missing value. The getters read fixed positions in it: 3
   * and 4 for latitude and longitude, 5 to 8 for date and time, 16 onward for pressure levels, and
   * 850 onward for cloud, surface and flag values.
   */
  private short[] buffer;

  // filenames used to store data to temporarily, done to free memory
  private String contains_data_filename;	// holds whether this row has data
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String qc_filename;			// holds qc data, built from the retrieved and first guess temperatures
  private String terrain_filename;		// holds terrain info (surface type, buffer[885])
  private String daynight_filename;		// holds day night info built from the day/night flag (buffer[879])
  private String cloud_filename;		// holds cloud info built from the fractional cloud cover

  // output streams for temporary files
  private FileOutputStream contains_data_file;
  private FileOutputStream date_file;
  private FileOutputStream time_file;
  private FileOutputStream lat_file;
  private FileOutputStream lon_file;
  private FileOutputStream qc_file;
  private FileOutputStream terrain_file;
  private FileOutputStream daynight_file;
  private FileOutputStream cloud_file;

  private int number_of_records;
  private int buffer_index;

  // buffers used to hold data records
  private short[] contains_data_buffer;
  private int[] date_buffer;
  private int[] time_buffer;
  private float[] lat_buffer;
  private float[] lon_buffer;
  private short[] qc_buffer;
  private short[] terrain_buffer;
  private short[] daynight_buffer;
  private short[] cloud_buffer;

  private BitSet display_record;
  private BitSet availability_bit_set;
  private BitSet qc_bit_set;
  private BitSet terrain_bit_set;
  private BitSet daynight_bit_set;
  private BitSet cloud_bit_set;

  /**
   * This is the number of rows per chunk. It is used when the temporary files are written and
   * again by every loop that reads them back. The read loops rely on the same size only for
   * chunking, not for alignment, since rows are fixed-size.
   */
  private static final int BUFFER_SIZE = 100;
  // these need to be available without an instance of this class
  public static final int ALL = 0;
  public static final int AVAILABILITY = 1;
  public static final int QC = 2;
  public static final int TERRAIN = 3;
  public static final int DAYNIGHT = 4;
  public static final int CLOUD = 5;

  /**
   * Element [0] holds the date as year*10000 + MMDD, and [1] holds the time as hour*10000 + MMSS
   * (see getDate and getTime). -32768 means nothing has been recorded yet. These arrays are not
   * written by writeExternal, so a restored record starts with an empty range.
   */
  private int[] earliest_data;
  private int[] latest_data;


  /**
   *  This constructor is called after reading the data into memory in
   *  order to put the buffer information into a record to be used by
   *  the reader.
   *
   *  @param  buffer - short array which contains the data, each
   *		value has already been checked to determine
   *		if it is NaN.
   *
   *  @param  data_group_name - a String which is the name for the
   *		platform.
   *
   *  @param  data_group_type - a int which holds the instrument type.
   */
  public EUIasi06Record(short[] buffer, String data_group_name, int data_group_type) {
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    addDataBuffer(buffer);
    earliest_data = new int[2];
    java.util.Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    java.util.Arrays.fill(latest_data, -32768);
    initialize();
  }


  /**
   * Constructor
   *
   * @param file_name  the data file name
   *
   * @param platform_number satellite id
   *
   * @param data_group_name name
   *
   * @param data_group_type type
   *
   */
  public EUIasi06Record(String file_name, int platform_number, String data_group_name, int data_group_type) {
    contains_data = false;
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    // Platform number 0 marks the baseline group.
    if (platform_number == 0) {
      is_baseline_group = true;
    }
    earliest_data = new int[2];
    java.util.Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    java.util.Arrays.fill(latest_data, -32768);
    initialize();
  }


  /**
   * Constructor needed by externalizable see the readExternal method
   */
  public EUIasi06Record() {
    contains_data = false;
    earliest_data = new int[2];
    java.util.Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    java.util.Arrays.fill(latest_data, -32768);
    initialize();
  }


  /**
   * Creates the various file vars used to hold temporary data.
   */
  public void initialize() {
    // The layout is <user.dir>/pdisp_dir/files/<file_name>/<platform_number>_<name>.tmp. For
    // example, file_name "f" and platform 2 give .../files/f/2_date.tmp. FileOutputStream does not
    // create missing directories, so the folder must exist before prepareForDataExtraction runs.
    String base_filename = System.getProperty("user.dir") +
        System.getProperty("file.separator") +
        "pdisp_dir" + System.getProperty("file.separator") +
        "files" + System.getProperty("file.separator") +
        file_name + System.getProperty("file.separator") +
        platform_number;
    // This class only reads these two files, through getTimeDifference and getDistanceDifference.
    // No stream in this class writes them.
    time_diff_filename = base_filename + "_time_difference.tmp";
    dist_diff_filename = base_filename + "_distance_difference.tmp";

    contains_data_filename = base_filename + "_containsdata.tmp";
    date_filename = base_filename + "_date.tmp";
    time_filename = base_filename + "_time.tmp";
    lat_filename = base_filename + "_latitude.tmp";
    lon_filename = base_filename + "_longitude.tmp";
    qc_filename = base_filename + "_qc.tmp";// qc
    terrain_filename = base_filename + "_terrain.tmp"; // terrain
    daynight_filename = base_filename + "_daynight.tmp"; // daynight
    cloud_filename = base_filename + "_cloud.tmp"; // cloud
  }


  /**
   * Prepares temporary files for storing data coming in from the reader.
   *
   * @param number_of_records   	int which is the number of records expected.
   */
  @Override
  public void prepareForDataExtraction(int number_of_records) {
    // Must be called before the first extractData. An open failure is only printed, and the
    // streams after the failing one are left unassigned.
    this.number_of_records = number_of_records;

    // build the temporary files dirs
    try {
      // create the output streams
      contains_data_file = new FileOutputStream(contains_data_filename);
      date_file = new FileOutputStream(date_filename);
      time_file = new FileOutputStream(time_filename);
      lat_file = new FileOutputStream(lat_filename);
      lon_file = new FileOutputStream(lon_filename);
      qc_file = new FileOutputStream(qc_filename);
      terrain_file = new FileOutputStream(terrain_filename);
      daynight_file = new FileOutputStream(daynight_filename);
      cloud_file = new FileOutputStream(cloud_filename);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // build the buffers
    contains_data_buffer = new short[BUFFER_SIZE];
    date_buffer = new int[BUFFER_SIZE];
    time_buffer = new int[BUFFER_SIZE];
    lat_buffer = new float[BUFFER_SIZE];
    lon_buffer = new float[BUFFER_SIZE];
    qc_buffer = new short[BUFFER_SIZE];
    terrain_buffer = new short[BUFFER_SIZE];
    daynight_buffer = new short[BUFFER_SIZE];
    cloud_buffer = new short[BUFFER_SIZE];

    int missing_data = -32768;

    // The contains-data buffer uses 0 for "no data" while the others use -32768. Rows that are
    // never filled therefore read back as empty and missing.
    java.util.Arrays.fill(contains_data_buffer, (short) 0);
    java.util.Arrays.fill(date_buffer, missing_data);
    java.util.Arrays.fill(time_buffer, missing_data);
    java.util.Arrays.fill(lat_buffer, -32768.0F);
    java.util.Arrays.fill(lon_buffer, -32768.0F);
    java.util.Arrays.fill(qc_buffer, (short) missing_data);
    java.util.Arrays.fill(terrain_buffer, (short) missing_data);
    java.util.Arrays.fill(daynight_buffer, (short) missing_data);
    java.util.Arrays.fill(cloud_buffer, (short) missing_data);
    buffer_index = 0;

    // The display set starts all clear, so nothing is shown until one of the display methods fills
    // it.
    display_record = new BitSet(number_of_records);
  }


  /**
   * Take all the data and dump it into temporary files.
   *
   * @param buffer   a complete row of IASI data
   */
  @Override
  public void extractData(short[] buffer) {
    // The row is stored by reference, not copied. It must be assigned before getDate, getLatitude
    // and the other getters below, because they all read this.buffer.
    this.buffer = buffer;
    // This local shadows the field of the same name, so the field contains_data is not changed by
    // extractData. Only addDataBuffer and readExternal set the field.
    boolean contains_data = false;

    // if the row contains any not missing value then save this row to the
    // temporary files
    for (int i = 0; contains_data == false && i < buffer.length; i++)
      if (buffer[i] != -32768) {
	contains_data = true;	// there is data so we are done checking
      }

    // A row with no data still uses up a slot, so slot n in every temporary file stays row n. Its
    // slot keeps the fill values: 0 in the contains-data buffer and -32768 everywhere else.
    if (contains_data == false)
      buffer_index++;
    else {

      contains_data_buffer[buffer_index] = 1;

      date_buffer[buffer_index] = getDate();

      time_buffer[buffer_index] = getTime();

      lat_buffer[buffer_index] = getLatitude();

      lon_buffer[buffer_index] = getLongitude();

      // qc is 0 if there are retrieved temps, 1 if no retrieved temps but there is 1st guess, 2 if neither
      float[] retrieved_temps = getRetrievedTemps();
      boolean has_retreived_temps = false;
      for(int i = 0; i < retrieved_temps.length; i++){
       if (retrieved_temps[i] != -32768.0F){
          has_retreived_temps = true;
       }
      }
      float[] first_guess_temps = getFirstGuessTemps();
      boolean has_guess_temps = false;
      for(int i = 0; i < first_guess_temps.length; i++){
       if (first_guess_temps[i] != -32768.0F){
          has_guess_temps = true;
       }
      }
      if ( has_retreived_temps ){
       qc_buffer[buffer_index] = 0;
      }else if ( has_guess_temps ){
       qc_buffer[buffer_index] = 1;
      }else{
       qc_buffer[buffer_index] = 2;
      }

      // The raw surface type is stored unchanged. The filters treat 0 to 5 as types and -32768 as
      // missing.
      terrain_buffer[buffer_index] = buffer[885];
      // day/night flag, stored inverted
      if (buffer[879] == 0)
        daynight_buffer[buffer_index] = 1;
      else if (buffer[879] == 1)
        daynight_buffer[buffer_index] = 0;

      // Stored as 0, 1 or 2, or as -32768 if getCloudFlag matches none of its cases.
      cloud_buffer[buffer_index] = (short) getCloudFlag();

      buffer_index++;
    }

    // time to write the temporary files if the buffers are full
    // this happens when one of the buffers is full because all
    // the buffers are the same length...
    if (buffer_index >= BUFFER_SIZE) {

      writeExtractedData();
      int missing_data = -32768;

      java.util.Arrays.fill(contains_data_buffer, (short) 0);
      java.util.Arrays.fill(date_buffer, missing_data);
      java.util.Arrays.fill(time_buffer, missing_data);
      java.util.Arrays.fill(lat_buffer, -32768.0F);
      java.util.Arrays.fill(lon_buffer, -32768.0F);
      java.util.Arrays.fill(qc_buffer, (short) missing_data);
      java.util.Arrays.fill(terrain_buffer, (short) missing_data);
      java.util.Arrays.fill(daynight_buffer, (short) missing_data);
      java.util.Arrays.fill(cloud_buffer, (short) missing_data);
    }
  }


  @Override
  public int extractData(Group group, ProgressMonitor progress_monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {
    return 0;
  }


  /**
   * Write the all the buffers to file then reset the buffer_index so
   * they get overwritten.
   */
  private void writeExtractedData() {
    // Writes the first buffer_index entries of each buffer, appending them to its file.
    // DataOutputStream writes big-endian values: 2 bytes per short, 4 per int or float. Row r of a
    // file therefore starts at byte r*2 or r*4, which is the offset every reader in this class
    // depends on.
    try {
      // update the date range for this platform then wite buffer to disk
      updateDateRange();

      // Each chunk is serialized into memory first, so every file gets one write call per chunk.
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
      DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeShort(contains_data_buffer[i]);

      byte[] data_bytes = bytearrayoutputstream.toByteArray();
      contains_data_file.write(data_bytes);

      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeInt(date_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      date_file.write(data_bytes);

      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeInt(time_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      time_file.write(data_bytes);

      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeFloat(lat_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      lat_file.write(data_bytes);

      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeFloat(lon_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      lon_file.write(data_bytes);

      // qc_buffer
      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeShort(qc_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      qc_file.write(data_bytes);

      // write terrain buffer
      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeShort(terrain_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      terrain_file.write(data_bytes);

      // day/night buffer
      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeShort(daynight_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      daynight_file.write(data_bytes);

      // cloud buffer
      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);
      for (int i = 0; i < buffer_index; i++)
        dataoutputstream.writeShort(cloud_buffer[i]);

      data_bytes = bytearrayoutputstream.toByteArray();
      cloud_file.write(data_bytes);

      buffer_index = 0;
    } catch (IOException e) {
      buffer_index = 0;
      e.printStackTrace();
    }
  }


  /**
   * Finds the earliest and latest date in the currently stored data.
   */
  private void updateDateRange() {
    for (int i = 0; i < buffer_index; i++) {
      // Rows missing either the date or the time are skipped. Ordering compares the date first and
      // then the time. For example, 20080315/90507 is earlier than 20080315/123000.
      if (date_buffer[i] != -32768 && time_buffer[i] != -32768) {
        // -32768 in [0] means no date has been seen yet, so the first valid row sets both ends of
        // the range.
        if (earliest_data[0] == -32768	||
            date_buffer[i] < earliest_data[0] 			||
            (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1])) {
          earliest_data[0] = date_buffer[i];
          earliest_data[1] = time_buffer[i];
        }

        if (latest_data[0] == -32768	||
            date_buffer[i] > latest_data[0] 			||
            (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1])) {
          latest_data[0] = date_buffer[i];
          latest_data[1] = time_buffer[i];
        }
      }
    }
  }


  @Override
  public void addFillerToTemporaryFiles(int number_of_records) {}


  /**
   *  Flushes the contents of any buffers remaining to disk and closes
   *  out all the streams to those temporary files.
   */
  @Override
  public void finishDataExtraction() {
    // write any collected data to the temporary files
    writeExtractedData();

    // clear the buffers
    contains_data_buffer = null;
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;
    qc_buffer = null;
    terrain_buffer = null;
    daynight_buffer = null;
    cloud_buffer = null;

    try {
      // close the output streams
      contains_data_file.close();
      date_file.close();
      time_file.close();
      lat_file.close();
      lon_file.close();
      qc_file.close();
      terrain_file.close();
      daynight_file.close();
      cloud_file.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * Create a PdispLocationPlotter pased off the info in the
   * compare control panel.
   *
   * @param platform_panel the compare control panel
   *
   * @return the location plotters
   */
  @Override
  public Vector createMapPlotters(PlatformPanel platform_panel) {
    // The cast requires an EUIasi06PlatformPanel; any other panel type throws ClassCastException.
    EUIasi06PlatformPanel plat_pan = (EUIasi06PlatformPanel)platform_panel;
    Vector map_plotters = new Vector();
    // The baseline group always gets a location plotter. Other groups get one only when
    // show-location is selected.
    if (is_baseline_group) {			// baseline plotters
      String platform_name = "";
      if (plat_pan.getShowSatName()) {
        platform_name = getPlatformDescription();
      }
      if (plat_pan.getColorCodeLocation()) {	// color coded by terrain

        Vector color_sort_vector = null;

        // Terrain file value 0 is drawn as Sea in blue, and 1 as Non Sea in brown. The vector must
        // hold the indices, the names and the colors, in that order.
        int[] index_array = { 0, 1 };
        String[] name_array = { "Sea", "Non Sea" };
        Color[] color_array = { Color.blue, new Color(160, 80, 0) };

        Vector temp_vector = new Vector(3);
        temp_vector.add(index_array);
        temp_vector.add(name_array);
        temp_vector.add(color_array);
        color_sort_vector = temp_vector;

        PdispLocationPlotter location_plotter = new PdispLocationPlotter(
            lat_filename,
            lon_filename,
            terrain_filename,
            color_sort_vector,
            platform_name,
            number_of_records,
            is_baseline_group
        );
        location_plotter.setGroupNumber(platform_number);
        map_plotters.add(location_plotter);
      } else {					// just plot these on the map
        PdispLocationPlotter location_plotter = new PdispLocationPlotter(
            lat_filename,
            lon_filename,
            java.awt.Color.black,
            platform_name,
            number_of_records,
            is_baseline_group
        );
        location_plotter.setGroupNumber(platform_number);
        map_plotters.add(location_plotter);
      }
    } else { 						// normal plotters
      if (plat_pan.getShowLocation()) {
        String platform_name = getPlatformDescription();
        if (!plat_pan.getShowSatName()) {
          platform_name = "";
        }
        PdispLocationPlotter location_plotter = new PdispLocationPlotter(
          lat_filename,
          lon_filename,
          java.awt.Color.black,
          platform_name,
          number_of_records,
          is_baseline_group
        );
        location_plotter.setGroupNumber(platform_number);
        map_plotters.add(location_plotter);
      }
    }
    return map_plotters;
  }


  /**
   * create the profile plotters
   *
   * @param platform_panel the compare control panel
   *
   * @return vector of the cloud and surface plotters
   */
  @Override
  public Vector createGraphPlotters(PlatformPanel platform_panel) {
    // The values come from the current buffer, which is the row last passed to extractData or
    // addDataBuffer, not from the temporary files.
    EUIasi06PlatformPanel plat_pan = (EUIasi06PlatformPanel)platform_panel;
    Vector graph_plotters = new Vector();

    if (plat_pan.getShowClouds()) {
      String description = getPlatformDescription();
      float cloud_top_pressure = -32768.0F;
      // Only the first cloud layer is plotted. Pressure is divided by 10, temperature by 64, and
      // cover is passed unscaled. For example, 5000 gives 500.0, and 16000 gives 250.0.
      if (buffer[857] != -32768) {
        cloud_top_pressure = (float)buffer[857] / 10;
      }
      float cloud_top_temperature = -32768.0F;
      if (buffer[854] != -32768) {
        cloud_top_temperature = (float)buffer[854] / 64;
      }
      float cloud_cover = -32768.0F;
      if (buffer[851] != -32768) {
        cloud_cover = (float)buffer[851];
      }
      ProfileCloudPlotter plotter = new ProfileCloudPlotter(description,
							    cloud_top_pressure,
							    cloud_top_temperature,
							    cloud_cover, false);
      graph_plotters.add(plotter);
    }

    if (plat_pan.getShowSurface()) {
      String description = getPlatformDescription();
      float surface_pressure = getSurfacePressure();
      float surface_temperature = -32768.0F;
      if (buffer[831] != -32768) {
	surface_temperature = (float)buffer[831] / 64;
      }
      // 0 if surface type is sea
      // 1 if non sea
      // -32768 for all else
      short surface_type = buffer[885];
      int sea_non_sea = -32768;
      if (surface_type == (short) 0)
	sea_non_sea = 0;	// sea
      else if (surface_type == (short) 1)
	sea_non_sea = 1;	// non sea

      ProfileSurfacePlotter plotter = new ProfileSurfacePlotter(description,
			        surface_pressure, surface_temperature,sea_non_sea);
      graph_plotters.add(plotter);
    }

    return graph_plotters;
  }


  @Override
  public void turnAllCollocationsOn() {
    // Nothing happens until display_record exists, which means setNumberOfCollocations,
    // prepareForDataExtraction or redecideWhichToDisplay has run.
    if (display_record != null) {
      // when all is selected we should display all data
      display_record.clear();
      // clear followed by flip(0, n) sets exactly bits 0 to n-1. The same idiom means "allow all"
      // throughout this class.
      display_record.flip(0,number_of_records);
      if (is_baseline_group) {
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
   * Creates a new bit set based on the data for this platform and the
   * settings contained in the compare control panel.
   *
   * @param number_of_records the number of collocations for each of the platforms
   *
   * @param platform_panel    the compare control panel
   *
   * @return null
   */
  @Override
  public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel) {
    // Replaces the display set at the new size, then rebuilds every filter from the panel. The
    // return value is always null; the result stays in display_record.
    this.number_of_records = number_of_records;
    display_record = new BitSet(number_of_records);
    turnAllCollocationsOn();
    decideWhichToDisplay(ALL, platform_panel);
    return null;
  }


  /**
   * Builds or updates the bit set for this record for display on the
   * map.  Variable update determines which section of the bit set is
   * updated.
   *
   * @param update 	   the type of checking to perform
   *
   * @param platform_panel the compare control panel
   *
   * @return BitSet	   the display bit set
   */
  @Override
  public BitSet decideWhichToDisplay(int update, PlatformPanel platform_panel) {
    EUIasi06PlatformPanel plat_pan = (EUIasi06PlatformPanel)platform_panel;

    // Setting a set to null forces the matching check below to run again. Any set that is already
    // null is rebuilt whatever update is, so the first call builds all five. Update values not
    // listed here leave the cached sets as they are.
    switch (update) {
      case ALL:
        availability_bit_set = null;
        qc_bit_set = null;
        terrain_bit_set = null;
        daynight_bit_set = null;
        cloud_bit_set = null;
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
    }  // end switch

    // redo availability check if needed
    if (availability_bit_set == null) {
      doAvailabilityCheck(plat_pan);
    }  // end if availability was null

    // redo quality check if needed
    if (qc_bit_set == null) {
      doQCCheck(plat_pan);
    }  // end if qc_bit_set was null

    // redo Terrain flag check if needed
    if (terrain_bit_set == null) {
      doTerrainCheck(plat_pan);
    }  // end if terrain flag check was null

    // redo Day/Night flag check if needed
    if (daynight_bit_set == null) {
      doDayNightCheck(plat_pan);
    }  // end if day/night flag check was null

    // redo Cloud flag check if needed
    if (cloud_bit_set == null) {
      doCloudCheck(plat_pan);
    }  // end if cloud flag check was null

    // turn on all the rows and then keep only the ones allowed by our checks above
    display_record.clear();
    display_record.flip(0, number_of_records);
    display_record.and(availability_bit_set);
    display_record.and(qc_bit_set);
    display_record.and(terrain_bit_set);
    display_record.and(daynight_bit_set);
    display_record.and(cloud_bit_set);

    return display_record;
  }


  /**
   * Updates the availability test of the display bit set.
   *
   * @param plat_pan the compare control panel
   */
  public void doAvailabilityCheck(EUIasi06PlatformPanel plat_pan) {
    // With a null panel, both settings default to true.
    boolean avail_checks[] = new boolean[2];
    if (plat_pan != null) {
      avail_checks = plat_pan.getAvailabilitySettings();
    } else {			// selections not yet made
      java.util.Arrays.fill(avail_checks, true);
    }

    availability_bit_set = new BitSet(number_of_records);

    // okay, we need to restrict so we do an available check
    boolean missing = avail_checks[0];
    boolean available = avail_checks[1];

    // just set available to false if this is the baseline plotting group
    if (is_baseline_group) {
      available = false;
    }

    if (missing && available) {
      availability_bit_set.clear();
      availability_bit_set.flip(0,number_of_records);
    } else {						// restrict
      // check will be by row
      try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(contains_data_filename))) {

        int row_number = 0;
        int length;
        // Reads the temporary file in BUFFER_SIZE chunks, in the same order extractData wrote it:
        // 2 big-endian bytes per row. For example, 250 records are read as chunks of 100, 100 and
        // 50. If the file holds fewer than 2 * number_of_records bytes, readFully throws
        // EOFException. That exception is only printed, so every row not yet reached keeps a clear
        // bit and is hidden.
        while (row_number < number_of_records) {		// break into chunks
          if ( (row_number + BUFFER_SIZE) > number_of_records) {
            length = number_of_records - row_number;	// last chunk
          } else {
            length = BUFFER_SIZE;
          }

          byte readByte[] = new byte[length * 2];		// 2 bytes/row

          // loop over the chunk to check data availability
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream( new ByteArrayInputStream(readByte));
          for (int i = 0; i < length; i++) {	// loop over each row of this chunk
            short data_exists = datainputstream1.readShort();

            boolean allow_record = true;
            // A stored -32768 is always excluded, whatever the settings.
            if (data_exists == (short) -32768) {
              allow_record = false;
            }
            if (!missing && data_exists == (short) 1)  {
              allow_record = false;
            }
            if (!available && data_exists == (short) 0) {
              allow_record = false;
            }

            availability_bit_set.set(row_number, allow_record);
            row_number++;		// next row
          }
        }  // end looping over number of records

        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }  // end if availability restriction was done
  }


  // qc 0 is retrieved based
  // qc 1 is first guess retrieved
  // qc 2 is neither
  public void doQCCheck(EUIasi06PlatformPanel plat_pan) {
    // The panel must supply 4 flags: indices 0 to 2 allow QC codes 0 to 2, and index 3 allows
    // missing (-32768). When all four are true, the file is not read.
    boolean qc_checks[] = plat_pan.getQCSettings();
    qc_bit_set = new BitSet(number_of_records);

    if (qc_checks[0] == true && qc_checks[1] == true && qc_checks[2] == true && qc_checks[3] == true) {
      qc_bit_set.clear();
      qc_bit_set.flip(0,number_of_records);
    } else {						// restrict
      // check will be by row
      try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(qc_filename))) {

        int row_number = 0;
        int length;

        while (row_number < number_of_records) {	// break into chunks
          if ( (row_number + BUFFER_SIZE) > number_of_records)
            length = number_of_records - row_number;	// last chunk
          else
            length = BUFFER_SIZE;

          byte readByte[] = new byte[length * 2];

          // loop over the chunk to check data availability
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream(new
              ByteArrayInputStream(readByte));
          for (int i = 0; i < length; i++) {
            short qc_flag = datainputstream1.readShort();

            boolean allow_record = true;
            if (!qc_checks[0] && qc_flag == 0) {
              allow_record = false;
            }
            if (!qc_checks[1] && qc_flag == 1) {
              allow_record = false;
            }
            if (!qc_checks[2] && qc_flag == 2) {
              allow_record = false;
            }
            if (!qc_checks[3] && qc_flag == -32768) {
              allow_record = false;
            }

            qc_bit_set.set(row_number, allow_record);
            row_number++;						// next row
          }
        }  // end looping over number of records

        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }  // end if quality control check was done
  }


  // terrain values 0 through 5, the last check is for missing values
  public void doTerrainCheck(EUIasi06PlatformPanel plat_pan) {
    // The panel must supply 7 flags: indices 0 to 5 allow terrain values 0 to 5, and index 6
    // allows missing. Stored values outside 0 to 5 that are not -32768 are never excluded.
    boolean terrain_checks[] = plat_pan.getTerrainSettings();
    terrain_bit_set = new BitSet(number_of_records);

    if (terrain_checks[0] == true && terrain_checks[1] == true &&
        terrain_checks[2] == true && terrain_checks[3] == true &&
        terrain_checks[4] == true && terrain_checks[5] == true &&
        terrain_checks[6] == true) {
      terrain_bit_set.clear();
      terrain_bit_set.flip(0,number_of_records);
    } else {						// check
      // check will be by row
      try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(terrain_filename))) {
        // loop over each row checking if that row needs any filtering

        int row_number = 0;
        while (row_number < number_of_records) {	// break into chunks
          int length = 0;
          if ( (row_number + BUFFER_SIZE) > number_of_records)
            length = number_of_records - row_number;	// last chunk
          else
            length = BUFFER_SIZE;

          byte readByte[] = new byte[length * 2];

          // loop over the chunk to check data availability
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream(new
              ByteArrayInputStream(readByte));
          for (int i = 0; i < length; i++) {
            short terrain_flag = datainputstream1.readShort();
	    boolean allow_record = true;

            if (!terrain_checks[0] && terrain_flag == 0)
              allow_record = false;
            if (!terrain_checks[1] && terrain_flag == 1)
              allow_record = false;
            if (!terrain_checks[2] && terrain_flag == 2)
              allow_record = false;
            if (!terrain_checks[3] && terrain_flag == 3)
              allow_record = false;
            if (!terrain_checks[4] && terrain_flag == 4)
              allow_record = false;
            if (!terrain_checks[5] && terrain_flag == 5)
              allow_record = false;
            if (!terrain_checks[6] && terrain_flag == -32768)
              allow_record = false;

            terrain_bit_set.set(row_number,allow_record);

            row_number++;					// next row
          }
        }  // end looping over number of records

        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }  // end if terrain check was done
  }


  /**
   * check day/night restriction
   *
   * If both day and night are allowed everything is displayed,
   * otherwise each row is checked against the settings.
   *
   * @param plat_pan the EUIasi control panel
   */
  public void doDayNightCheck(EUIasi06PlatformPanel plat_pan) {
    boolean daynight_checks[] = plat_pan.getDayNightSettings();

    daynight_bit_set = new BitSet(number_of_records);

    // if both filters are on then missing is allowed too
    if (daynight_checks[0] && daynight_checks[1]) {
      daynight_checks[2] = true;
      daynight_bit_set.clear();
      daynight_bit_set.flip(0,number_of_records);
    } else {			// restrict
      // check will be by row
      try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(daynight_filename))) {
        // loop over each row checking if that row needs any filtering

        int row_number = 0;
        while (row_number < number_of_records) {	// break into chunks
          int length = 0;
          if ( (row_number + BUFFER_SIZE) > number_of_records)
            length = number_of_records - row_number;	// last chunk
          else
            length = BUFFER_SIZE;

          byte readByte[] = new byte[length * 2];

          // loop over the chunk to check data availability
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream(new
              ByteArrayInputStream(readByte));
          for (int i = 0; i < length; i++) {
            short daynight_flag = datainputstream1.readShort();

            boolean allow_record = true;

            // The flags compare against the stored value, which is the inverse of the raw flag.
            // Index 0 therefore governs rows whose raw day/night flag was 1, and index 1 governs
            // raw 0.
            if (!daynight_checks[0] && daynight_flag == 0)
              allow_record = false;

            if (!daynight_checks[1] && daynight_flag == 1)
              allow_record = false;

            if (!daynight_checks[2] && daynight_flag == -32768)
              allow_record = false;

            daynight_bit_set.set(row_number,allow_record);

            row_number++;		// next row
          }
        }  // end looping over number of records

        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }
  }


  /**
   * Builds the cloud bit set for display
   *
   * @param plat_pan the EuIasi06 compare panel
   */
  public void doCloudCheck(EUIasi06PlatformPanel plat_pan) {
    // The panel must supply 4 flags: indices 0 to 2 allow cloud codes 0 (clear), 1 (partly) and 2
    // (cloudy), and index 3 allows missing.
    boolean cloud_checks[] = plat_pan.getCloudSettings();
    cloud_bit_set = new BitSet(number_of_records);

    if (cloud_checks[0] == true && cloud_checks[1] == true && cloud_checks[2] == true && cloud_checks[3] == true) {
      cloud_bit_set.clear();
      cloud_bit_set.flip(0,number_of_records);
    } else {						// restrict
      try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(cloud_filename))) {
        // loop over each row checking if that row needs any filtering

        int row_number = 0;
        while (row_number < number_of_records) {	// break into chunks
          int length = 0;
          if ( (row_number + BUFFER_SIZE) > number_of_records)
            length = number_of_records - row_number;	// last chunk
          else
            length = BUFFER_SIZE;

          byte readByte[] = new byte[length * 2];

          // loop over the chunk to check data availability
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream(new
              ByteArrayInputStream(readByte));
          for (int i = 0; i < length; i++) {
            short cloud_flag = datainputstream1.readShort();

            boolean allow_record = true;

            if (!cloud_checks[0] && cloud_flag == 0) {
              allow_record = false;
            }
            if (!cloud_checks[1] && cloud_flag == 1) {
              allow_record = false;
            }
            if (!cloud_checks[2] && cloud_flag == 2) {
              allow_record = false;
            }
            if (!cloud_checks[3] && cloud_flag == -32768) {
              allow_record = false;
            }
            cloud_bit_set.set(row_number,allow_record);
            row_number++;						// next row
          }
        }  // end looping over number of records

        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }  // end if cloud check was done
  }


  /**
   * Returns a bit set based on the restrictions set in autoVstats
   *
   * @param  type 		not used
   *
   * @param  allow_Q0 		allow qc of 0
   *
   * @param  allow_Q1 		allow qc of 1
   *
   * @param  allow_N 		allow terrain anything but 1
   *
   * @param  allow_S 		allow terrain of 1
   */
  @Override
  public BitSet decideWhichToUseForAutoVstat(int type, boolean allow_Q0, boolean allow_Q1, boolean allow_N, boolean allow_S) {
    // Starts with every row allowed. Rows are only removed; QC code 2 and missing QC are never
    // removed here.
    BitSet which_to_use = new BitSet(number_of_records);
    which_to_use.clear();
    which_to_use.flip(0,number_of_records);

    int length;

    if ( (! allow_Q0) || (! allow_Q1)) { 	// do qc check
      // check will be by row
      try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(qc_filename))) {

        int row_number = 0;
        while (row_number < number_of_records) {	// break into chunks
          if ( (row_number + BUFFER_SIZE) > number_of_records) {
            length = number_of_records - row_number;	// last chunk
          } else {
            length = BUFFER_SIZE;
          }
          byte readByte[] = new byte[length * 2];

          // loop over the chunk to check data availability
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream( new ByteArrayInputStream(readByte));

          for (int i = 0; i < length; i++) {
            short qc_flag = datainputstream1.readShort();

            if (qc_flag == 0 && ! allow_Q0) {
              which_to_use.set(row_number,false);
            }
            if (qc_flag == 1 && ! allow_Q1) {
              which_to_use.set(row_number,false);
            }
            row_number++;	// next row
          }
        }  // end looping over number of records

        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }  // end if quality control check was done

    // check number of surface retrievals
    if ( (! allow_N) || (! allow_S) ) {
      // check will be by row
      try (DataInputStream datainputstream = new DataInputStream( new FileInputStream(terrain_filename))) {

        int row_number = 0; 
        while (row_number < number_of_records) {	// break into chunks
          if ( (row_number + BUFFER_SIZE) > number_of_records) {
            length = number_of_records - row_number;	// last chunk
          } else {
            length = BUFFER_SIZE;
          }
          byte readByte[] = new byte[length * 2];

          // loop over the chunk to check the platform data
          datainputstream.readFully(readByte);
          DataInputStream datainputstream1 = new DataInputStream(new ByteArrayInputStream(readByte));
          for (int i = 0; i < length; i++) {
            short qc_flag = datainputstream1.readShort();

            // Although the variable is named qc_flag, it reads the terrain file. Only stored 1
            // counts as non sea (allow_S); every other value, including missing, counts under
            // allow_N.
            boolean surface = true;
            if (qc_flag == 1)	// non sea
              surface = false;

            if (surface && ! allow_N) {
              which_to_use.set(row_number, false);
            }

            if (! surface && ! allow_S) {
              which_to_use.set(row_number, false);
            }
            row_number++;		// next row
          }
        }  // end looping over number of records
        datainputstream.close();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
    }  // end if terrain check needed

    return which_to_use;
  }


  /*********************************************************************/


  /**
   * Puts a data row into an array of shorts for later saving in the
   * temporary files.
   *
   * @param  buffer	a complete row of data from a data set
   */
  @Override
  public void addDataBuffer(short[] buffer) {
    // Copies exactly the first 1000 values. A shorter input throws ArrayIndexOutOfBoundsException,
    // and longer input is truncated. contains_data becomes true if any copied value is not -32768.
    contains_data = false;

    // only the first 1000 values of the row are kept
    int new_length = 1000;
    this.buffer = new short[new_length];
    for (int i = 0; i < new_length; i++) {
      this.buffer[i] = buffer[i];
      if (this.buffer[i] != (short) -32768)
        contains_data = true;
    }
  }


  @Override
  public void addData(Group group, int row_number) {}


  /**
   * Sets the total number of record for this platform as defined by
   * this particular data set.
   *
   * @param number_of_records	int which is the number of records in
   *				a particular data set.
   */
  @Override
  public void setNumberOfCollocations(int number_of_records) {
    // Replaces the display set with an empty one. The cached filter sets are not rebuilt.
    this.number_of_records = number_of_records;
    display_record = new BitSet(number_of_records);
  }


  /**
   * returns true if this platform has data and false if it does not.
   *
   * @return	boolean	    true if this platform contains data.
   */
  @Override
  public boolean containsData() {
    return contains_data;
  }


  /**
   * This is set to true if this platform is the baseline to which all
   * other platforms are currently being compared.
   *
   * @param  is_baseline_group	boolean which is true if this platform
   *				is the one which all others will be
   *				compared to.
   */
  @Override
  public void setIsBaselinePlatform(boolean is_baseline_group) {
    this.is_baseline_group = is_baseline_group;
  }


  /**
   * returns what sort of instrument this platform is.
   *
   * @return int representing the instrument that defines this platform.
   */
  @Override
  public int getPlatformType() {
    return data_group_type;
  }


  /**
   * returns a string describing this platform.
   *
   * @return 	String	    description of this platform.
   */
  @Override
  public String getPlatformDescription() {
    return data_group_name;
  }


  /**
   * returns a String of any extra platform information that should be
   * displayed for this platform at the bottom of the vstat graph.
   *
   * @return String	any string to go with this platforms description.
   */
  @Override
  public String getExtraPlatformInfo() {
    return "";
  }


  /**
   * returns a float of this records latitude.
   *
   * @return	float	latitude.
   */
  @Override
  public float getLatitude() {
    float latitude = -32768.0F;
    if (buffer[3] != -32768) {
      // Stored in 1/128 degree units; for example, 5120 gives 40.0. Longitude uses the same
      // scaling.
      latitude = (float)buffer[3] / 128;
    }
    return latitude;
  }


  /**
   * returns a float of this records longitude.
   *
   * @return	float	longitude.
   */
  @Override
  public float getLongitude() {
    float longitude = -32768.0F;
    if (buffer[4] != -32768) {
      longitude = (float)buffer[4] / 128;
    }
    return longitude;
  }


  /**
   * buffer[6] holds month*100 + day, and nothing is checked for missing. For example, 2008 and 315
   * give "3/15/2008": the day is zero-padded, the month is not.
   */
  @Override
  public String getDateString() {
    String date_string;

    short year = buffer[5];

    int month = buffer[6] / 100;
    int day = buffer[6] % 100;

    date_string = "" + month + "/";
    if (day < 10) {
      date_string += "0";
    }
    date_string += day + "/" + year;

    return date_string;
  }


  @Override
  public int getDate() {
    // For example, year 2008 and 315 give 20080315. Because the value is year first, plain integer
    // comparison orders dates.
    int date = -32768;

    if (buffer[5] != -32768 && buffer[6] != -32768) {
      int year = buffer[5];
      int month_and_day = buffer[6];

      date = year * 10000 + month_and_day;
    }

    return date;
  }


  @Override
  public String getTimeString() {
    // Only the last two digits of buffer[7] are used as the hour. buffer[8] holds minutes*100 +
    // seconds. For example, 9 and 507 give "09:05:07".
    int hour = buffer[7] % 100;
    int minute = buffer[8] / 100;
    int seconds = buffer[8] % 100;

    String time;
    time = "" + hour + ":";
    if (hour < 10) {
      time = "0" + time;
    }
    if (minute < 10) {
      time += "0" + minute + ":";
    } else {
      time += minute + ":";
    }
    if (seconds < 10) {
      time += "0" + seconds;
    } else {
      time += seconds;
    }

    return time;
  }


  @Override
  public int getTime() {
    // Same digits as getTimeString. For example, 9 and 507 give 90507, which orders correctly
    // within a day.
    int time = -32768;

    if (buffer[7] != -32768 && buffer[8] != -32768) {
      int hour = buffer[7] % 100;	// hour
      int minutes_and_seconds = buffer[8];

      time = hour * 10000 + minutes_and_seconds;
    }

    return time;
  }


  @Override
  public float getTimeDifference(int row_number) {
    // The file holds one 4-byte float per row, and it is reopened on every call. On any
    // IOException the result stays -32768.
    float time_difference = -32768.0F;
    try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(time_diff_filename))) {
      datainputstream.skipBytes(row_number * 4);
      time_difference = datainputstream.readFloat();
      datainputstream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return time_difference;
  }


  @Override
  public float getDistanceDifference(int row_number) {
    float distance_difference = -32768.0F;
    try (DataInputStream datainputstream = new DataInputStream(new FileInputStream(dist_diff_filename))) {
      datainputstream.skipBytes(row_number * 4);
      distance_difference = datainputstream.readFloat();
      datainputstream.close();
    } catch (IOException ioexception) {
      ioexception.printStackTrace();
    }

    return distance_difference;
  }


  /**
   * returns an int indicting if this record is from a sea or non sea area. 
   *  1 if this is a non sea platform
   *  0 if this is a sea platform
   *
   * @return		0 for sea, 1 for non sea
   */
  @Override
  public int getSeaNonSea() {
    // A null buffer, or any value other than 1 (including missing), is reported as sea.
    int sea_non_sea = 0;
    if (buffer != null && buffer[885] == 1)
      sea_non_sea = 1;
    return sea_non_sea;
  }


  /**
   * returns the quality control flag for this record.
   *
   * @return  true is this is good data false if its bad
   */
  @Override
  public boolean getQCFlag() {
    // True when at least one retrieved temperature level survives the surface-pressure cut in
    // getRetrievedTemps.
    boolean qc_flag = false;

    float[] retrieved_temps = getRetrievedTemps();
    for(int i = 0; i < retrieved_temps.length; i++){
       if (retrieved_temps[i] != -32768.0F){
          qc_flag = true;
       }
    }

    return qc_flag;
  }


  /**
   * Returns true if the first guess has temperatures
   */
  private boolean getGuessQCFlag() {
    boolean qc_flag = false;

    float[] first_guess_temps = getFirstGuessTemps();
    for(int i = 0; i < first_guess_temps.length; i++){
       if (first_guess_temps[i] != -32768.0F){
          qc_flag = true;
       }
    }

    return qc_flag;
  }


  /**
   * returns clould info
   *
   * @return 0 if clear, 1 if partly cloudy, 2 if cloudy
   */
  private int getCloudFlag() {
    // The layer count is capped at 3. A missing or negative count gives no loop passes and
    // therefore a zero sum, so it is reported as clear.
    int cloud = -32768;
    int number_levels = Math.min((int)buffer[850], 3);
    if (number_levels == 0) {
      cloud = 0 ;		// clear
    } else {
      float cloud_fraction = 0;
      // Covers of the layers are summed raw, skipping missing ones. For example, 20 + 40 = 60,
      // which is above 50, so the result is 2.
      for (int i = 0; i < number_levels; i++) {
        if (buffer[851 + i] != -32768) {
          cloud_fraction += (float)buffer[851 + i];
        }
      }
      if (cloud_fraction == 0) {	// clear
        cloud = 0;
      } else if (cloud_fraction > 0 & cloud_fraction <= 50) {
        cloud = 1;
      } else if (cloud_fraction > 50) {
        cloud = 2;
      }
    }
    return cloud;
  }


  /**
   * returns information necessary to create some of the platform objects
   * created in the NARCS program.
   *
   * @param off_pseudo_ids	array of ints for the off pseudo platform ids
   *
   * @return NarcsData
   */
  @Override
  public NarcsData getDataForNarcs(int[] off_pseudo_ids) {

    // Pseudo ids 0, 1 and 4 take the retrieved profiles (index 0) and the retrieved QC. Id 2 takes
    // the first guess (index 1). Any other id adds null placeholders with QC flag 0, so both
    // vectors stay aligned with off_pseudo_ids.
    float latitude = getLatitude();
    float longitude = getLongitude();

    // time and quality_flag are passed through as null and -32768.
    String time = null;

    int quality_flag = -32768;
    int sea_non_sea = getSeaNonSea();
    int[] off_pseudo_qc_flags = new int[off_pseudo_ids.length];
    java.util.Arrays.fill(off_pseudo_qc_flags, 0);

    boolean data_is_good = getQCFlag();
    boolean first_guess_is_good = getGuessQCFlag();
    float surface_pressure = getSurfacePressure();

    Vector temp_vector = new Vector();
    Vector wv_vector = new Vector();

    Profile[] temp_profile_array = getTemperatureProfiles();
    Profile[] wv_profile_array = getWaterVaporProfiles();

    // qc flag 0 is good, 1 is bad
    for (int i = 0; i < off_pseudo_ids.length; i++) {
      int pseudo_id = off_pseudo_ids[i];
      if (pseudo_id == 1) {
        temp_vector.add(temp_profile_array[0]);
        wv_vector.add(wv_profile_array[0]);

        if (data_is_good) {
          off_pseudo_qc_flags[i] = 0;
        } else {
          off_pseudo_qc_flags[i] = 1;
        }
      } else if (pseudo_id == 4) {
        temp_vector.add(temp_profile_array[0]);
        wv_vector.add(wv_profile_array[0]);

        if (data_is_good) {
          off_pseudo_qc_flags[i] = 0;
        } else {
          off_pseudo_qc_flags[i] = 1;
        }
      } else if (pseudo_id == 2) {
        temp_vector.add(temp_profile_array[1]);
        wv_vector.add(wv_profile_array[1]);

        if (first_guess_is_good) {
          off_pseudo_qc_flags[i] = 0;
        } else {
          off_pseudo_qc_flags[i] = 1;
        }
      } else if (pseudo_id == 0) {
        temp_vector.add(temp_profile_array[0]);
        wv_vector.add(wv_profile_array[0]);

        if (data_is_good) {
          off_pseudo_qc_flags[i] = 0;
        } else {
          off_pseudo_qc_flags[i] = 1;
        }
      } else {
        temp_vector.add(null);
        wv_vector.add(null);
      }
    }  // end looping over each pseudo_id

    NarcsData narcs_data = new NarcsData(
      this.contains_data,
      this.getQCFlag(),
      latitude,
      longitude,
      time,
      quality_flag,
      sea_non_sea,
      off_pseudo_qc_flags,
      surface_pressure,
      off_pseudo_ids,
      temp_vector,
      wv_vector
    );
    return narcs_data;
  }


  @Override
  public NarcsData getDataForNarcs() {
    // This record's ids are always {1, 2}, matching the retrieved and first-guess profile indices.
    int[] on_pseudo_ids = getProfileTypes();

    float latitude = getLatitude();
    float longitude = getLongitude();

    int date = getDate();
    int time = getTime();

    int quality_flag = -32768;
    int sea_non_sea = getSeaNonSea();
    // Uses the same inversion as the day/night temporary file: raw 1 becomes 0, raw 0 becomes 1,
    // and anything else stays -32768.
    int day_night = -32768;
    if (buffer[879] == 1)
      day_night = 0;
    else if (buffer[879] == 0)
      day_night = 1;

    int[] on_pseudo_qc_flags = new int[on_pseudo_ids.length];
    java.util.Arrays.fill(on_pseudo_qc_flags, 0);

    boolean data_is_good = getQCFlag();
    boolean first_guess_is_good = getGuessQCFlag();
    float surface_pressure = getSurfacePressure();
    float total_precipitable_water = getTPW();

    //profiles to be sent to NarcsData
    Vector temp_vector = new Vector();
    Vector wv_vector = new Vector();

    Profile[] temp_profile_array = getTemperatureProfiles();
    Profile[] wv_profile_array = getWaterVaporProfiles();

    // qc flag 0 is good, 1 is bad
    for (int i = 0; i < on_pseudo_ids.length; i++) {
      int pseudo_id = on_pseudo_ids[i];
      //should be the correct order but just in case
      if (pseudo_id == 1) {
        temp_vector.add(temp_profile_array[0]);
        wv_vector.add(wv_profile_array[0]);

        if (data_is_good) {
          on_pseudo_qc_flags[i] = 0;
        } else {
          on_pseudo_qc_flags[i] = 1;
        }
      } else if (pseudo_id == 4) {
        temp_vector.add(temp_profile_array[0]);
        wv_vector.add(wv_profile_array[0]);

        if (data_is_good) {
          on_pseudo_qc_flags[i] = 0;
        } else {
          on_pseudo_qc_flags[i] = 1;
        }
      } else if (pseudo_id == 2) {
        temp_vector.add(temp_profile_array[1]);
        wv_vector.add(wv_profile_array[1]);

        if (first_guess_is_good) {
          on_pseudo_qc_flags[i] = 0;
        } else {
          on_pseudo_qc_flags[i] = 1;
        }
      } else if (pseudo_id == 0) {
        temp_vector.add(temp_profile_array[0]);
        wv_vector.add(wv_profile_array[0]);

        if (data_is_good) {
          on_pseudo_qc_flags[i] = 0;
        } else {
          on_pseudo_qc_flags[i] = 1;
        }
      } else {
        temp_vector.add(null);
        wv_vector.add(null);
      }
    }  // end looping over each pseudo_id

    NarcsData narcs_data = new NarcsData(
      this.contains_data,
      this.getQCFlag(),
      latitude,
      longitude,
      date,
      time,
      null,	//temp src
      quality_flag,
      sea_non_sea,
      day_night,
      on_pseudo_qc_flags,
      surface_pressure,
      on_pseudo_ids,
      temp_vector,
      wv_vector,
      total_precipitable_water
    );

    return narcs_data;
  }


  /**
   * Stored in tenths; for example, 10132 gives 1013.2. A missing value leaves -32768, and the
   * level filters then skip the surface cut.
   */
  private float getSurfacePressure() {
    float val = -32768.0F;
    if (buffer[863] != -32768) {
      val = (float)buffer[863] / 10;
    }
    return val;
  }


  @Override
  public String[] getProfileNames() {
    String iasi_name = getPlatformDescription();
    String name_array[] = { iasi_name, "First Guess" };
    return name_array;
  }


  @Override
  public int[] getProfileTypes() {
    int types_array[] = { 1, 2 };
    return types_array;
  }


  @Override
  public boolean[] getProfileHasUncertaintyFlags() {
    boolean blank_array[] = new boolean[2];		//defaults to false
    return blank_array;
  }


  @Override
  public boolean[] getProfileHasDistributionID() {
    boolean blank_array[] = new boolean[2];		//defaults to false
    Arrays.fill(blank_array, false);
    return blank_array;
  }


  /**
   * Returns two null entries when the record has no data. Otherwise index 0 is retrieved and index
   * 1 is first guess, both indexed against getPressureLevels.
   */
  @Override
  public Profile[] getTemperatureProfiles() {
    Profile[] temperature_profile_array = new Profile[2];

    if (! containsData()) {
      for (int i = 0; i < 2; i++) {
        temperature_profile_array[i] = null;
      }
    } else {
      String iasi_name = getPlatformDescription();

      // retrievals
      temperature_profile_array[0] = 
        new Profile(0,
		    iasi_name,
		    0,
		    java.awt.Color.black,
		    1,
		    0);
      float[] pressure_array = getPressureLevels();
      float[] value_array = getRetrievedTemps();

      for (int i = 0; i < value_array.length; i++) {
        if (value_array[i] != -32768.0F)
          temperature_profile_array[0].addItem(pressure_array[i], value_array[i]);
      }

      // first guess or background
      temperature_profile_array[1] =
        new Profile(1,
		    iasi_name,
		    0,
		    java.awt.Color.black,
		    1,
		    0);
      //relies on the the other pressure_array[] having matching indexes
      value_array = getFirstGuessTemps();
      for (int i = 0; i < value_array.length; i++) {
        if (value_array[i] != -32768.0F) {
          temperature_profile_array[1].addItem(pressure_array[i], value_array[i]);
        }
      }

      // clean the profiles from invalid levels
      for (int i = 0; i < temperature_profile_array.length; i++) {
        temperature_profile_array[i].cleanProfile(getSurfacePressure());
        temperature_profile_array[i].setProfileType(1);
      }
    }  // end if there is data for this record
    return temperature_profile_array;
  }


  @Override
  public Profile[] getDewpointProfiles() {
    Profile[] dewpoint_profile_array = new Profile[2];

    if (! containsData()) {
      for (int i = 0; i < 2; i++) {
        dewpoint_profile_array[i] = null;
      }
    } else {
      String iasi_name = getPlatformDescription();

      // retrievals
      dewpoint_profile_array[0] = new Profile(0,
		iasi_name, 0, Color.black, 1,
		1);
      // Moisture levels use the effective water vapor pressures. The cap pressure is derived from
      // the matching temperature profile.
      float[] pressure_array = getWaterVaporPressures();
      float[] value_array = getRetrievedDewpoints();
      for (int i = 0; i < value_array.length; i++) {
        if (value_array[i] != -32768.0F)
          dewpoint_profile_array[0].addItem(pressure_array[i], value_array[i]);
      }

      float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_array, 
	getRetrievedTemps());
      dewpoint_profile_array[0].cleanProfile(cap_pressure, getSurfacePressure());

      // first guess or background
      dewpoint_profile_array[1] = new Profile(1,
		iasi_name, 0, Color.black, 1,
		1);
      value_array = getFirstGuessDewpoints();
      for (int i = 0; i < value_array.length; i++) {
        if (value_array[i] != -32768.0F)
          dewpoint_profile_array[1].addItem(pressure_array[i], value_array[i]);
      }
      cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_array, 
	getFirstGuessTemps());
      dewpoint_profile_array[1].cleanProfile(cap_pressure, getSurfacePressure());

      // set the profile type
      for (int i = 0; i < dewpoint_profile_array.length; i++) {
        dewpoint_profile_array[i].setProfileType(3);
      }
    }  // end if there is data for this record
    return dewpoint_profile_array;
  }


  public Profile[] getWaterVaporProfiles() {
    Profile[] water_vapor_profile_array = new Profile[2];

    if (! containsData()) {
      for (int i = 0; i < 2; i++) {
        water_vapor_profile_array[i] = null;
      }
    } else {
      String iasi_name = getPlatformDescription();

      // retrievals
      water_vapor_profile_array[0] =
        new Profile(0,
		    iasi_name,
		    0,
		    Color.black,
		    1,
		    1);
      float[] value_array = getRetrievedWaterVapors();
      float[] pressure_array = getWaterVaporPressures();
      for (int i = 0; i < value_array.length; i++) {
        if (value_array[i] != -32768.0F)
          water_vapor_profile_array[0].addItem(pressure_array[i], value_array[i]);
      }

      float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_array, 
	getRetrievedTemps());
      water_vapor_profile_array[0].cleanProfile(cap_pressure, getSurfacePressure());

      // first guess or background
      water_vapor_profile_array[1] =
        new Profile(1,
		    iasi_name,
		    0,
		    Color.black,
		    1,
		    1);
      value_array = getFirstGuessWaterVapors();
      for (int i = 0; i < value_array.length; i++) {
        if (value_array[i] != -32768.0F)
          water_vapor_profile_array[1].addItem(pressure_array[i], value_array[i]);
      }

      cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
        pressure_array, 
	getFirstGuessTemps());
      water_vapor_profile_array[1].cleanProfile(cap_pressure, getSurfacePressure());

      // set the profile type
      for (int i = 0; i < water_vapor_profile_array.length; i++) {
        water_vapor_profile_array[i].setProfileType(2);
      }
    }  // end if there is data for this record
    return water_vapor_profile_array;
  }


  @Override
  public Profile[] getTemperatureKProfiles(Profile reference_profile) {
    Profile[] temp_profile_array = getTemperatureProfiles();
    Profile[] temp_k_profile_array = new Profile[temp_profile_array.length];
    // Runs only when the record has data and a panel profile is given. In that case
    // getTemperatureProfiles returns two non-null profiles, so the final loop has no null entries.
    if (! (! containsData() || reference_profile == null) ) {
      float surface_pressure = getSurfacePressure();

      float[] pressure_array = reference_profile.getPressures();
      float[] value_array = reference_profile.getValues();
      float[] sd_array = reference_profile.getUncertainties();

      for (int i = 0; i < temp_profile_array.length; i++) {
        if (temp_profile_array[i] != null) {
          temp_k_profile_array[i] = new Profile(0, "K Temperature",
        	  0, Color.black, 1, 1);

          float[] temp_array = PressureConverter.interpolateLevelData(pressure_array,
		temp_profile_array[i].getPressures(), temp_profile_array[i].getValues());
          for (int j = 0; j < pressure_array.length; j++) {
            float k_value = -32768.0F;

            // k is the absolute difference between this record, interpolated onto the panel
            // pressures, and the panel value, divided by the panel uncertainty. For example, 250
            // against 248 with sd 1 gives 2.0.
            if (value_array[j] != -32768.0F &&
        	temp_array[j] != -32768.0F &&
        	sd_array[j] != -32768.0F)
              k_value = Math.abs(temp_array[j] - value_array[j]) / sd_array[j];

            if (k_value != -32768.0F)
              temp_k_profile_array[i].addItem(pressure_array[j], k_value);
          }
        }
      }

      // set profiles from the control panel profile
      for (int i = 0; i < temp_k_profile_array.length; i++) {
        temp_k_profile_array[i].cleanProfile(getSurfacePressure());
        temp_k_profile_array[i].setProfileType(1);
      }
    }
    return temp_k_profile_array;
  }


  @Override
  public Profile[] getMoistureKProfiles(Profile reference_profile) {
    Profile[] wv_profile_array = getWaterVaporProfiles();
    Profile[] wv_k_profile_array = new Profile[wv_profile_array.length];

    if (! (! containsData() || reference_profile == null)) {
      float surface_pressure = getSurfacePressure();

      float[] pressure_array = reference_profile.getPressures();
      float[] value_array = reference_profile.getValues();
      float[] sd_array = reference_profile.getUncertainties();

      for (int i = 0; i < wv_profile_array.length; i++) {
        if (wv_profile_array[i] != null ) {
          wv_k_profile_array[i] = new Profile(0, "K Moisture",
		0, Color.black, 1, 2);

          float[] wv_array =
                PressureConverter.interpolateLevelData(pressure_array,
		wv_profile_array[i].getPressures(), wv_profile_array[i].getValues());
          for (int j = 0; j < pressure_array.length; j++) {
            float k_value = -32768.0F;

            // convert the control panel value to a mixing ratio
            float mixing_ratio = -32768.0F;
            // The panel moisture value is converted to a mixing ratio first, so it compares in the
            // same units as the water vapor profile.
            if (value_array[j] != -32768.0F)
              mixing_ratio = EdgeUtils.convertToMixingRatio(
        		pressure_array[j],
        		value_array[j]);

            if (mixing_ratio != -32768.0F &&
        	wv_array[j] != -32768.0F &&
        	sd_array[j] != -32768.0F)
              k_value = Math.abs(wv_array[j] - mixing_ratio) / sd_array[j];

            if (k_value != -32768.0F)
              wv_k_profile_array[i].addItem(pressure_array[j], k_value);
          }
        }
      }

      // set profiles from the control panel profile
      for (int i = 0; i < wv_k_profile_array.length; i++) {
        wv_k_profile_array[i].cleanProfile(surface_pressure);
        wv_k_profile_array[i].setProfileType(2);
      }
    }
    return wv_k_profile_array;
  }


  @Override
  public Vector getDataForVstats(int type) {
    // Type 0 or 1 selects retrieved data, 2 selects first guess, and any other type returns null.
    // The 10 elements are temperature pressures, temperatures, SD, moisture pressures, dewpoints,
    // SD, surface pressure, TPW, QC and a type label. The same missing SD array object fills both
    // SD slots.
    Vector vstat_vector = null;

    float surface_pressure = getSurfacePressure();
    float total_precipitable_water = getTPW();

    if (type == 0 || type == 1) {		// retrieved
      vstat_vector = new Vector(10);

      float[] temp_pressure_array = getPressureLevels();
      float[] temp_value_array = getRetrievedTemps();
      float[] wet_pressure_array = getWaterVaporPressures();
      float[] moist_value_array = getRetrievedDewpoints();

      float[] missing_sd_array = new float[temp_pressure_array.length];
      Arrays.fill(missing_sd_array, -32768.0F);

      //vstat_vector holds a single profile
      vstat_vector.add(temp_pressure_array);
      vstat_vector.add(temp_value_array);
      vstat_vector.add(missing_sd_array);
      vstat_vector.add(wet_pressure_array);
      vstat_vector.add(moist_value_array);
      vstat_vector.add(missing_sd_array);
      vstat_vector.add(surface_pressure);
      vstat_vector.add(total_precipitable_water);
      vstat_vector.add(getQCFlag());			//good is true
      vstat_vector.add("EUIASI");			//Type
    } else if (type == 2) {		// first guess
      vstat_vector = new Vector(10);

      float[] temp_pressure_array = getPressureLevels();
      float[] temp_value_array = getFirstGuessTemps();
      float[] wet_pressure_array = getWaterVaporPressures();
      float[] moist_value_array = getFirstGuessDewpoints();

      float[] missing_sd_array = new float[temp_pressure_array.length];
      Arrays.fill(missing_sd_array, -32768.0F);

      //vstat_vector holds a single profile
      vstat_vector.add(temp_pressure_array);
      vstat_vector.add(temp_value_array);
      vstat_vector.add(missing_sd_array);
      vstat_vector.add(wet_pressure_array);
      vstat_vector.add(moist_value_array);
      vstat_vector.add(missing_sd_array);
      vstat_vector.add(surface_pressure);
      vstat_vector.add(total_precipitable_water);
      vstat_vector.add(getGuessQCFlag());		//good is true
      vstat_vector.add("EUIASI");			//Type
    }

    return vstat_vector;
  }


  @Override
  public VstatProfileData getVstatProfileData(Group group, int profile_number, int record_index) {
    return null;
  }


  /**
   * returns profile data formatted for the VstatsPlotter.
   *
   * @param profile_number which profile you want back.  This entity will return
   *  an empty VstatProfileData if this number is greater than the number of
   *  profiles it has (coded this way so it can get profiles successively till
   *  they're all gone.
   */
  @Override
  public VstatProfileData getVstatProfileData(int profile_number) {
    VstatProfileData profile_data = new VstatProfileData();

    int[] pseudo_ids = getProfileTypes();

    // Out-of-range numbers or a record without data return an empty VstatProfileData, so callers
    // can ask for profiles in sequence until they get an empty one.
    if (contains_data && profile_number >= 0 && profile_number < pseudo_ids.length) {
      //basically we're just grabbing data out of the buffer and putting it in the profile data
      float latitude = getLatitude();
      float longitude = getLongitude();
      int date = getDate();
      int time = getTime();
      int sea_non_sea = getSeaNonSea();
      String observation_type = "eu_iasi";
      float[] pressure_array = getPressureLevels();

      float[] temp_arrays = profile_number == 0 ? getRetrievedTemps() : getFirstGuessTemps();
      float[] temp_sd_array = new float[pressure_array.length];
      Arrays.fill(temp_sd_array, -32768.0F);
      float[] wet_pressure_array = getWaterVaporPressures();

      float[] moist_arrays =
        profile_number == 0 ? getRetrievedWaterVapors() :
                              getFirstGuessWaterVapors();

      float[] moist_sd_array = new float[wet_pressure_array.length];
      Arrays.fill(moist_sd_array, -32768.0F);

      float surface_pressure = getSurfacePressure();
      float relative_humidity_array[] =
        EdgeUtils.computeRelativeHumidities(pressure_array, temp_arrays,
		wet_pressure_array, moist_arrays, surface_pressure);

      // Temperature levels at a pressure greater than the surface pressure are set to missing.
      for (int i = 0; i < pressure_array.length; i++) {
        if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
          temp_arrays[i] = -32768.0F;
          temp_sd_array[i] = -32768.0F;
        }
      }

      float cap_pressure =
	EdgeUtils.getMoistureProfileCapPressure(pressure_array, temp_arrays);
      // Moisture is kept only between the cap pressure and the surface pressure.
      for (int i = 0; i < wet_pressure_array.length; i++) {
        if (wet_pressure_array[i] < cap_pressure ||
              (surface_pressure != -32768.0F &&
              wet_pressure_array[i] > surface_pressure)) {
          moist_arrays[i] = -32768.0F;
          moist_sd_array[i] = -32768.0F;
          relative_humidity_array[i] = -32768.0F;
        }
      }

      String name = "";

      profile_data =
        new VstatProfileData(
  	    latitude,
  	    longitude,
  	    date,
  	    time,
  	    sea_non_sea,
  	    name,
  	    pressure_array,
  	    temp_arrays,
  	    temp_sd_array,
  	    wet_pressure_array,
  	    moist_arrays,
  	    moist_sd_array,
  	    wet_pressure_array,
  	    relative_humidity_array,
  	    surface_pressure,
  	    -32768.0F,
  	    -32768.0F);
    }  // end if there are pseudo_ids to look at

    return profile_data;
  }


  private float[] getPressureLevels() {
    // Holds 101 levels from buffer[16..116]. The first 20 are in thousandths of a mbar and the
    // rest in tenths. For example, 5 gives 0.005, and 1000 at level 20 gives 100.0.
    float[] pressure_array = new float[101];
    for (int i = 0; i < pressure_array.length; i++) {
      if (buffer[i + 16] == -32768)
 	pressure_array[i] = -32768.0F;
      else if (i < 20)
 	pressure_array[i] = (float)buffer[i + 16] / 1000;// need to be in mbars
      else
 	pressure_array[i] = (float)buffer[i + 16] / 10;// need to be in mbars
    }
    return pressure_array;
  }

  /**
   * The same scaling is applied to buffer[218..318]. The ozone pressures use buffer[420..520].
   */
  private float[] getWaterVaporPressures() {
    // effective pressures for the water vapor levels
    float[] pressure_array = new float[101];
    for (int i = 0; i < pressure_array.length; i++) {
      if (buffer[i + 218] == -32768)
 	pressure_array[i] = -32768.0F;
      else if (i < 20)
 	pressure_array[i] = (float)buffer[i + 218] / 1000;// need to be in mbars
      else
 	pressure_array[i] = (float)buffer[i + 218] / 10;// need to be in mbars
    }
    return pressure_array;
  }

  private float[] getOzonePressures() {
    // pressures for the ozone levels
    float[] pressure_array = new float[101];
    for (int i = 0; i < pressure_array.length; i++) {
      if (buffer[i + 420] == -32768)
 	pressure_array[i] = -32768.0F;
      else if (i < 20)
 	pressure_array[i] = (float)buffer[i + 420] / 1000;// need to be in mbars
      else
 	pressure_array[i] = (float)buffer[i + 420] / 10;// need to be in mbars
    }
    return pressure_array;
  }

  /**
   * Retrieved values come from buffer[628..728] and first-guess values from buffer[117..217], in
   * 1/64 units; for example, 16000 gives 250.0. The surface cut applies only when the surface
   * pressure is present.
   */
  private float[] getRetrievedTemps() {
    float[] temp_array = new float[101];
    float[] pressure_array = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    // levels with a pressure greater than the surface pressure are set to missing
    for (int i = 0; i < temp_array.length; i++) {
      if (buffer[i + 628] == -32768)
        temp_array[i] = -32768.0F;
      else
 	temp_array[i] = (float)buffer[i + 628] / 64;
      if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
        temp_array[i] = -32768.0F;
      }
    }
    return temp_array;
  }

  private float[] getFirstGuessTemps() {
    float[] temp_array = new float[101];
    float[] pressure_array = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    for (int i = 0; i < temp_array.length; i++) {
      if (buffer[i + 117] == -32768)
 	temp_array[i] = -32768.0F;
      else
 	temp_array[i] = (float)buffer[i + 117] / 64;
      if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
        temp_array[i] = -32768.0F;
      }
    }
    return temp_array;
  }


  /**
   * The stored value is a natural log scaled by 1024; for example, 0 gives 1.0. Results below
   * 0.001 become missing, so -7168 (exp(-7), about 0.0009) is dropped. Retrieved values use
   * buffer[729..829] and first-guess values buffer[319..419].
   */
  private float[] getRetrievedWaterVapors() {
    float[] moist_array = new float[101];
    float surface_pressure = getSurfacePressure();
    float[] pressure_array = getWaterVaporPressures();
    for (int i = 0; i < moist_array.length; i++) {
      if (buffer[i + 729] == -32768)
 	moist_array[i] = -32768.0F;
      else
 	moist_array[i] =
	  (float)Math.exp((double)buffer[i + 729] / 1024);

      if (moist_array[i] < 0.001f)
    	moist_array[i] = -32768.0F;
      // elements should be the same as the pressures
      if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
        moist_array[i] = -32768.0F;
      }
    }
    return moist_array;
  }

  private float[] getFirstGuessWaterVapors() {
    float[] moist_array = new float[101];
    float surface_pressure = getSurfacePressure();
    float[] pressure_array = getWaterVaporPressures();
    for (int i = 0; i < moist_array.length; i++) {
      if (buffer[i + 319] == -32768)
 	moist_array[i] = -32768.0F;
      else
 	moist_array[i] =
	  (float)Math.exp((double)buffer[i + 319] / 1024);

      if (moist_array[i] < 0.001f)
    	moist_array[i] = -32768.0F;
      if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
        moist_array[i] = -32768.0F;
      }
    }
    return moist_array;
  }


  private float[] getRetrievedDewpoints() {
    float[] dewpoint_array = new float[101];
    float[] retrieved_wv_array = getRetrievedWaterVapors();
    float[] pressure_array = getWaterVaporPressures();
    for (int i = 0; i < dewpoint_array.length; i++) {
      if (retrieved_wv_array[i] == -32768.0F)
 	dewpoint_array[i] = -32768.0F;
      else
 	dewpoint_array[i] =
	  EdgeUtils.convertToDewPoint(
	    retrieved_wv_array[i],
	    pressure_array[i]);
    }
    return dewpoint_array;
  }

  private float[] getFirstGuessDewpoints() {
    float[] dewpoint_array = new float[101];
    float[] first_guess_wv_array = getFirstGuessWaterVapors();
    float[] pressure_array = getWaterVaporPressures();
    for (int i = 0; i < dewpoint_array.length; i++) {
      if (first_guess_wv_array[i] == -32768.0F)
 	dewpoint_array[i] = -32768.0F;
      else
 	dewpoint_array[i] =
	  EdgeUtils.convertToDewPoint(
	    first_guess_wv_array[i],
	    pressure_array[i]);
    }
    return dewpoint_array;
  }


  /**
   * Uses the same log scaling as water vapor: retrieved from buffer[830..930], first guess from
   * buffer[521..621]. No lower cutoff is applied.
   */
  private float[] getRetrievedOzone() {
    float[] ozone_array = new float[101];
    float[] pressure_array = getOzonePressures();
    float surface_pressure = getSurfacePressure();
    for (int i = 0; i < ozone_array.length; i++) {
      if (buffer[i + 830] == -32768)
 	ozone_array[i] = -32768.0F;
      else
 	ozone_array[i] =
	  (float)Math.exp((double)buffer[i + 830] / 1024);
      if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
        ozone_array[i] = -32768.0F;
      }
    }
    return ozone_array;
  }

  private float[] getFirstGuessOzone() {
    float[] ozone_array = new float[101];
    float[] pressure_array = getOzonePressures();
    float surface_pressure = getSurfacePressure();
    for (int i = 0; i < ozone_array.length; i++) {
      if (buffer[i + 521] == -32768)
 	ozone_array[i] = -32768.0F;
      else
 	ozone_array[i] =
	  (float)Math.exp((double)buffer[i + 521] / 1024);
      if (surface_pressure != -32768.0F &&
            pressure_array[i] > surface_pressure) {
        ozone_array[i] = -32768.0F;
      }
    }
    return ozone_array;
  }


  private float getTPW() {
    return EdgeUtils.calculateTPW(getRetrievedWaterVapors(),
      getWaterVaporPressures(),
      -32768.0F,
      -32768.0F);
  }


  @Override
  public Vector getPlatformDateRange() {
    // The vector holds the live arrays, not copies, so later updates to the range are visible
    // through it.
    Vector date_range = new Vector(2);
    date_range.addElement(earliest_data);
    date_range.addElement(latest_data);
    return date_range;
  }


  /**
   * Widens the existing range rather than replacing it. The date and time files are read in
   * lockstep, 4 bytes per row.
   */
  @Override
  public Vector getUpdatedDateRange(int number_of_records) {
    try (DataInputStream datainputstream_date = new DataInputStream(new FileInputStream(date_filename));
         DataInputStream datainputstream_time = new DataInputStream(new FileInputStream(time_filename))) {

      int record_number = 0;
      while (record_number < number_of_records) {
        int length;
        if ( (record_number + BUFFER_SIZE) > number_of_records)
          length = number_of_records - record_number;
        else
          length = BUFFER_SIZE;

        byte readByte1[] = new byte[length * 4];	// 4 bytes/int
        byte readByte2[] = new byte[length * 4];

        // loop over this chunks data to find earliest and latest
        datainputstream_date.readFully(readByte1);
        DataInputStream datainputstream1 = new DataInputStream(new ByteArrayInputStream(readByte1));
        datainputstream_time.readFully(readByte2);
        DataInputStream datainputstream2 = new DataInputStream(new ByteArrayInputStream(readByte2));
        for (int i = 0; i < length; i++) {
          int new_date = datainputstream1.readInt();
          int new_time = datainputstream2.readInt();

          // Rows are kept only when date > 0 and time >= 0, so the -32768 fill is skipped.
          if (new_date > 0 && new_time >= 0) {
            if (earliest_data[0] == -32768	||
        	new_date < earliest_data[0] 			||
        	(new_date == earliest_data[0] && new_time < earliest_data[1])) {
              earliest_data[0] = new_date;
              earliest_data[1] = new_time;
            }

            if (latest_data[0] == -32768 ||
        	new_date > latest_data[0] ||
        	(new_date == latest_data[0] && new_time > latest_data[1])) {
              latest_data[0] = new_date;
              latest_data[1] = new_time;
            }
          }
          record_number++;
        }
      }
      datainputstream_date.close();
      datainputstream_time.close();
    } catch (IOException ioexception) {
      ioexception.printStackTrace();
    }
    return getPlatformDateRange();
  }


  /**
   * returns a vector that has information that that the collocation viewer 
   * needs to build the top section of the grid view
   *
   * Element    Class     Contains
   *
   * 0 	      String    satellite name
   *
   * 1 	      String    latitude
   *
   * 2 	      String    longitude
   *
   * 3 	      String    date
   *
   * 4 	      String    time
   *
   * @return Vector vector containing all the row information for this platform
   */
  @Override
  public Vector getPlatformCollocationInfo() {
    // Returns an empty vector when the record has no data.
    Vector all_rows = new Vector();
    if (containsData()) {
      Vector row = new Vector(5);
      row.add(getPlatformDescription());
      row.add(EdgeUtils.twoDigits(getLatitude()));
      row.add(EdgeUtils.twoDigits(getLongitude()));
      row.add(getDateString());
      row.add(getTimeString() + " Z");

      all_rows.add(row);
    }

    return all_rows;
  }


  /**
   * returns a vector of arrays of VstatProfiles.  Each element in
   * the vector is an array of profiles.  They must be paired up properly
   * i.e. the 2nd temperature profile should have the same type,
   * platformDescription and profileDistributionType as the 2nd
   * dew point and water vapor profiles
   *
   * element    class       contains
   *
   * 0 	    Profile[]   array of temperature profiles
   *
   * 1 	    Profile[]   array of dewpoint profiles
   *
   * 2 	    Profile[]   array of water vapor profiles
   *
   * @return Vector vector holding the profiles
   */
  @Override
  public Vector getProfileData() {
    Profile[] temperature_profile_array = getTemperatureProfiles();
    Profile[] dewpoint_profile_array = getDewpointProfiles();
    Profile[] water_vapor_profile_array = getWaterVaporProfiles();

    //round the pressures, at most two places after the decimal
    for (int i = 0; i < temperature_profile_array.length; i++) {
      if (temperature_profile_array[i] != null) {
        for (int j = 0; j < temperature_profile_array[i].getNumberOfPoints(); j++) {
          float z = temperature_profile_array[i].getPressure(j);
          float new_value;
          if (z < 1.0F)
            new_value = (int)(z * 100F) / 100F;
          else if (z < 10F)
            new_value = (int)(z * 10F) / 10F;
          else
            new_value = (int) z / 1;
          temperature_profile_array[i].setPressure(j, new_value);
        }
      }
    }
    Vector all_profile_arrays = new Vector(3);
    all_profile_arrays.add(temperature_profile_array);

    // Uses the temperature array's length, which is safe because all three arrays have length 2.
    for (int i = 0; i < temperature_profile_array.length; i++) {
      if (dewpoint_profile_array[i] != null) {
        for (int j = 0; j < dewpoint_profile_array[i].getNumberOfPoints(); j++) {
          float z = dewpoint_profile_array[i].getPressure(j);
          float new_value;
          if (z < 1.0F)
            new_value = (int)(z * 100F) / 100F;
          else if (z < 10F)
            new_value = (int)(z * 10F) / 10F;
          else
            new_value = (int) z / 1;
          dewpoint_profile_array[i].setPressure(j, new_value);
        }
      }
    }
    all_profile_arrays.add(dewpoint_profile_array);

    for (int i = 0; i < temperature_profile_array.length; i++) {
      if (water_vapor_profile_array[i] != null) {
        for (int j = 0; j < water_vapor_profile_array[i].getNumberOfPoints(); j++) {
          float z = water_vapor_profile_array[i].getPressure(j);
          float new_value;
          if (z < 1.0F)
            new_value = (int)(z * 100F) / 100F;
          else if (z < 10F)
            new_value = (int)(z * 10F) / 10F;
          else
            new_value = (int) z / 1;
          water_vapor_profile_array[i].setPressure(j, new_value);
        }
      }
    }
    all_profile_arrays.add(water_vapor_profile_array);

    return all_profile_arrays;
  }


  /********************************************************************
   **********                                                **********
   **********       methods for displaying ssd panel         **********
   **********                                                **********
   ********************************************************************/


  /**
   * returns a Vector with all the data or null if contains data returns false
   *
   * @return Vector containing all information about this record
   */
  @Override
  public Vector getPlatformData() {
    // Returns null when the record has no data. Otherwise it returns the header labels, then the
    // parameter table, then the level data table.
    Vector dialog_vector = null;

    // build the actual ssd panel
    if (contains_data) {
      dialog_vector = new Vector();

      // add the header
      JLabel label;

      label = new JLabel(" ");
      dialog_vector.add(label);
      label = new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>");
      dialog_vector.add(label);
      label = new JLabel(" ");
      dialog_vector.add(label);

      // build the parameter table
      Vector temp_vector = buildParameterTable();
      for (int i = 0; i < temp_vector.size(); i++) {
        dialog_vector.add(temp_vector.elementAt(i));
      }

      // build each record table
      temp_vector = buildLevelDataTable();
      for (int i = 0; i < temp_vector.size(); i++) {
        dialog_vector.add(temp_vector.elementAt(i));
      }
    }  // end if record contained data

    return dialog_vector;
  }


  /**
   * builds a JTable that contains the parameter table
   *
   * @return Vector containing JLabels or JComponents that can be put on the dialog
   */
  private Vector buildParameterTable() {
    Vector all_tables = new Vector();

    // build columns, don't need the first one but it has to be something unique
    Vector column_vector = new Vector();
    // The table needs column identifiers, but no header is added to the panel, so both names are
    // blank.
    String[] column_names_array = {"", ""};

    for (int i = 0; i < column_names_array.length; i++) {
      column_vector.add(column_names_array[i]);
    }

    // build each row which holds the parameter name and the parameter value
    Vector data_vector = new Vector();
    Vector temp_vector;

    // general Flags Section
    temp_vector = new Vector(2);
    temp_vector.add("Retrieval Quality Flag");
    if (getQCFlag())
      temp_vector.add("Pass");
    else 
      temp_vector.add("Fail");

    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("First Guess Quality Flag");
    if (getGuessQCFlag())
      temp_vector.add("Pass");
    else 
      temp_vector.add("Fail");

    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("First Guess Temperature QC");
    if (buffer[623] != -32768)
      temp_vector.add("" + buffer[623]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("First Guess Water Vapor QC");
    if (buffer[624] != -32768)
      temp_vector.add("" + buffer[624]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("First Guess Ozone QC");
    if (buffer[625] != -32768)
      temp_vector.add("" + buffer[625]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("First Guess Surface Temperature QC");
    if (buffer[626] != -32768)
      temp_vector.add("" + buffer[626]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("AMSU Bad Flag");
    if (buffer[873] != -32768)
      temp_vector.add("" + buffer[873]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("AVHRR Product Validation Flag");
    if (buffer[874] != -32768)
      temp_vector.add("" + buffer[874]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("IASI Level 1 Validation Flag");
    if (buffer[882] != -32768)
      temp_vector.add("" + buffer[882]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("NWP Forecast Validation Flag");
    if (buffer[888] != -32768)
      temp_vector.add("" + buffer[888]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Scan Line");
    if (buffer[12] != -32768)
      temp_vector.add("" + buffer[12]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Field Of View");
    if (buffer[13] != -32768)
      temp_vector.add("" + buffer[13]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Spacecraft Altitude");
    if (buffer[866] != -32768)
      temp_vector.add("" + buffer[866]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Solar Zenith Angle");
    if (buffer[867] != -32768)
      temp_vector.add(EdgeUtils.twoDigits((float)buffer[867] / 1));
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Solar Azimuth Angle");
    if (buffer[869] != -32768)
      temp_vector.add(EdgeUtils.twoDigits((float)buffer[869] / 1));
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Satellite Zenith Angle");
    if (buffer[868] != -32768)
      temp_vector.add(EdgeUtils.twoDigits((float)buffer[868] / 1));
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Satellite Azimuth Angle");
    if (buffer[870] != -32768)
      temp_vector.add(EdgeUtils.twoDigits((float)buffer[870] / 1));
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Day/Night Flag");
    if (buffer[879] != -32768)
      temp_vector.add("" + buffer[879]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Number Of Cloud Formations");
    if (buffer[850] != -32768)
      temp_vector.add("" + buffer[850]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Cloud Top Pressure");
    // Each layer shows "Missing" on its own, so the three-part " / " string always has all three
    // fields.
    String string1 = "Missing";	   // this makes it so we don't have to worry
    String string2 = "Missing";	   // about any missing commas due to some values
    String string3 = "Missing";	   // not existing
    if (buffer[857] != -32768)
      string1 = "" + (float)buffer[857] / 10;
    if (buffer[858] != -32768)
      string2 = "" + (float)buffer[858] / 10;
    if (buffer[859] != -32768)
      string3 = "" + (float)buffer[859] / 10;
    temp_vector.add(string1 + " / " + string2 + " / " + string3);
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Cloud Top Temperature");
    string1 = "Missing";
    string2 = "Missing";
    string3 = "Missing";
    if (buffer[854] != -32768)
      string1 = EdgeUtils.twoDigits((float)buffer[854] / 64);
    if (buffer[855] != -32768)
      string2 = EdgeUtils.twoDigits((float)buffer[855] / 64);
    if (buffer[856] != -32768)
      string3 = EdgeUtils.twoDigits((float)buffer[856] / 64);
    temp_vector.add(string1 + " / " + string2 + " / " + string3);
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Fractional Cloud Cover");
    string1 = "Missing";
    string2 = "Missing";
    string3 = "Missing";
    // Cover is shown divided by 100 as a percent. The plot and getCloudFlag use the raw value.
    if (buffer[851] != -32768)
      string1 = "" + (float)buffer[851] / 100 + "%";
    if (buffer[852] != -32768)
      string2 = "" + (float)buffer[852] / 100 + "%";
    if (buffer[853] != -32768)
      string3 = "" + (float)buffer[853] / 100 + "%";
    temp_vector.add(string1 + " / " + string2 + " / " + string3);
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Cloud Phase");
    String[] string_array = new String[3];
    for (int i = 0; i < 3; i++) {
      short phase = buffer[860 + i];
      if (phase == -32768) {
        string_array[i] = "Missing";
      } else if (phase == (short) 0) {
        string_array[i] = "0: no cloud";
      } else if (phase == (short) 1) {
        string_array[i] = "1: liquid";
      } else if (phase == (short) 2) {
        string_array[i] = "2: ice";
      } else if (phase == (short) 3) {
        string_array[i] = "3: mixed";
      } else {
        string_array[i] = phase + ": undefined";
      }
    }
    temp_vector.add(string_array[0] + " / " + string_array[1] + " / " + string_array[2]);
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("# Cloud Formations & Height Assignment");
    if (buffer[875] != -32768)
      temp_vector.add("" + buffer[875]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Cloudiness");
    if (buffer[876] != -32768)
      temp_vector.add("" + buffer[876]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Cloud Tests");
    if (buffer[877] != -32768)
      temp_vector.add("" + buffer[877]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Dust Cloud");
    if (buffer[880] != -32768)
      temp_vector.add("" + buffer[880]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Surface Type");
    if (buffer[885] != -32768)
      temp_vector.add("" + buffer[885]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Surface Pressure");
    String pressure_string = "";
    string1 = "not available";
    if (buffer[863] != -32768)
      string1 = "" + (float)buffer[863] / 10;
    temp_vector.add(string1);
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Surface Temperature");
    String surface_temp_units_string = "";
    string1 = "not available";
    if (buffer[831] != -32768)
      string1 = "" + (float)buffer[831] / 64;
    temp_vector.add(string1);
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Guess To Iterative Retrieval");
    if (buffer[881] != -32768)
      temp_vector.add("" + buffer[881]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Retrieval Initialization");
    if (buffer[883] != -32768)
      temp_vector.add("" + buffer[883]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Iterative Retrieval Convergence");
    if (buffer[884] != -32768)
      temp_vector.add("" + buffer[884]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Number Of Retrieval Iterations");
    if (buffer[887] != -32768)
      temp_vector.add("" + buffer[887]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("MHS Bad");
    if (buffer[886] != -32768)
      temp_vector.add("" + buffer[886]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Physcheck");
    if (buffer[889] != -32768)
      temp_vector.add("" + buffer[889]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Combined or IASI Stand-Alone");
    if (buffer[890] != -32768)
      temp_vector.add("" + buffer[890]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Satellite Manouevre");
    if (buffer[891] != -32768)
      temp_vector.add("" + buffer[891]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Sun Glint");
    if (buffer[892] != -32768)
      temp_vector.add("" + buffer[892]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Thin Cirrus Test");
    if (buffer[893] != -32768)
      temp_vector.add("" + buffer[893]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    // space
    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Integrated Water Vapor");
    if (buffer[832] != -32768)
      temp_vector.add("" + buffer[832]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Integrated Ozone");
    if (buffer[833] != -32768)
      temp_vector.add("" + buffer[833]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Integrated N2O");
    if (buffer[834] != -32768)
      temp_vector.add("" + buffer[834]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Integrated CO");
    if (buffer[835] != -32768)
      temp_vector.add("" + buffer[835]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Integrated CH4");
    if (buffer[836] != -32768)
      temp_vector.add("" + buffer[836]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Integrated CO2");
    if (buffer[837] != -32768)
      temp_vector.add("" + buffer[837]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    temp_vector = new Vector(2);
    temp_vector.add("Surface Emissivity");
    if (buffer[838] != -32768)
      temp_vector.add("" + buffer[838]);
    else
      temp_vector.add("not available");
    data_vector.add(temp_vector);

    // The 11 values at buffer[839..849] are listed under the emissivity row with blank labels.
    for (int i = 0; i < 11; i++) {
      temp_vector = new Vector(2);
      temp_vector.add("");
      if (buffer[839 + i] != -32768)
        temp_vector.add("" + buffer[839 + i]);
      else
        temp_vector.add("not available");
      data_vector.add(temp_vector);
    }

    // space
    temp_vector = new Vector();
    temp_vector.add(" ");
    temp_vector.add(" ");
    data_vector.add(temp_vector);

    Stability stability_class = null;

    float[] pressure_array = getPressureLevels();
    float[] temp_array = getRetrievedTemps();
    float[] e_pressure_array = getWaterVaporPressures();
    float[] wv_array = getRetrievedWaterVapors();

    stability_class = new Stability(pressure_array, temp_array, e_pressure_array, wv_array);
    // Each entry gives a name, a bracketed second field and a value. The fourth field is appended
    // only when the value is not blank.
    for (int i = 0; i < 33; i++) {
      String[] stability_info = stability_class.getStabilityParameter(i);
      temp_vector = new Vector(2);
      temp_vector.add(stability_info[0] + " (" + stability_info[1] + ")");
      String value = stability_info[2];
      if (! value.equals(" ") && ! value.equals("")) {
        value += " " + stability_info[3];
      }
      temp_vector.add(value);
      data_vector.add(temp_vector);
    }

    // build the table
    JTable table = new JTable(data_vector, column_vector);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);
    JPanel temp_panel = new JPanel();
    temp_panel.setBackground(Color.white);
    temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    temp_panel.add(table);

    all_tables.add(temp_panel);

    return all_tables;
  }


  /**
   * builds a table with the level data.
   *
   * @return Vector vector containing the labels and a panel holding the
   * level data table
   */
  public Vector buildLevelDataTable() {
    Vector dialog_vector = new Vector();
    JLabel label;

    label = new JLabel(" ");
    dialog_vector.add(label);
    label = new JLabel("<html><font size=+1><b>Level Data</b></font></html>");
    dialog_vector.add(label);

    Vector column_vector = new Vector();
    column_vector.add("Pressure");
    column_vector.add("Retrieved\nTemperature");
    column_vector.add("Guess\nTemperature");
    column_vector.add("Eff\nPressure");
    column_vector.add("Retrieved\nWVMR");
    column_vector.add("Guess\nWVMR");
    column_vector.add("Ozone\nPressure");
    column_vector.add("Retrieved\nOzone");
    column_vector.add("Guess\nOzone");

    float[] temperature_pressure = getPressureLevels();
    float[] temperature_array = getRetrievedTemps();
    float[] temperature_guess_array = getFirstGuessTemps();

    float[] wv_pressure = getWaterVaporPressures();
    float[] wv_array = getRetrievedWaterVapors();
    float[] wv_guess_array = getFirstGuessWaterVapors();

    float[] o3_pressure = getOzonePressures();
    float[] o3_array = getRetrievedOzone();
    float[] o3_guess_array = getFirstGuessOzone();


    // Merges the three pressure lists so each row shows the smallest pending pressure, and equal
    // pressures share a row. The ozone index c advances once per row, so the loop stops after at
    // most 101 rows.
    Vector data_vector = new Vector();
    int a = 0;		//temp pressure indexer
    int b = 0;		//wv pressure indexer
    int c = 0;		//o3 pressure indexer
    while (a < temperature_pressure.length &&
           b < wv_pressure.length &&
           c < o3_pressure.length) {
      boolean print_t = false;
      boolean print_wv = false;
      boolean print_o = false;
      if (a >= temperature_pressure.length)
        print_wv = true;
      if (b >= wv_pressure.length)
        print_t = true;
      if (c >= o3_pressure.length)
        print_o = true;
      if (!print_t && !print_wv && !print_o) {
        if (temperature_pressure[a] < wv_pressure[b] &&
            temperature_pressure[a] < o3_pressure[c])
          print_t = true;
        else if (wv_pressure[b]< temperature_pressure[a] &&
                 wv_pressure[b] < o3_pressure[c])
          print_wv = true;
        else if (o3_pressure[c] < temperature_pressure[a] &&
                 o3_pressure[c] < wv_pressure[b])
          print_o = true;
        else if (temperature_pressure[a] == wv_pressure[b]) {
	  print_t = true;
	  print_wv = true;
        } else if (temperature_pressure[a] == o3_pressure[c]) {
	  print_t = true;
	  print_o = true;
        } else if (o3_pressure[c] == wv_pressure[b]) {
	  print_o = true;
	  print_wv = true;
        } else if (temperature_pressure[a] == wv_pressure[b] &&
  	           temperature_pressure[a] == o3_pressure[c]) {
	  print_t = true;
	  print_wv = true;
	  print_o = true;
        }
      }

      Vector row = new Vector(4);
      if (print_t) {
        if (temperature_pressure[a] < 1f)
          row.add(EdgeUtils.fourDigits(temperature_pressure[a]));
        else if (temperature_pressure[a] < 10f)
          row.add(EdgeUtils.twoDigits(temperature_pressure[a]));
        else
          row.add(EdgeUtils.oneDigit(temperature_pressure[a]));

        if (temperature_array[a] != -32768.0F)
          row.add(EdgeUtils.twoDigits(temperature_array[a]));
        else
          row.add(" ");

        if (temperature_guess_array[a] != -32768.0F)
          row.add(EdgeUtils.twoDigits(temperature_guess_array[a]));
        else
          row.add(" ");

        a++;
      } else {
        row.add(" ");
        row.add(" ");
        row.add(" ");
      }

      if (print_wv) {

        if (wv_pressure[b] < 1f)
          row.add(EdgeUtils.fourDigits(wv_pressure[b]));
        else if (wv_pressure[b] < 10f)
          row.add(EdgeUtils.twoDigits(wv_pressure[b]));
        else
          row.add(EdgeUtils.oneDigit(wv_pressure[b]));

        if (wv_array[b] != -32768.0F)
          row.add(EdgeUtils.fourDigits(wv_array[b]));
        else
          row.add(" ");

        if (wv_guess_array[b] != -32768.0F)
          row.add(EdgeUtils.fourDigits(wv_guess_array[b]));
        else
          row.add(" ");

        b++;
      } else {
        row.add(" ");
        row.add(" ");
        row.add(" ");
      }

      // the ozone columns are left blank, the ozone index steps every row
      print_o = false;
      c++;
      if (print_o) {
        if (o3_pressure[b] < 1f)
          row.add(EdgeUtils.fourDigits(o3_pressure[b]));
        else if (wv_pressure[b] < 10f)
          row.add(EdgeUtils.twoDigits(o3_pressure[b]));
        else
          row.add(EdgeUtils.oneDigit(o3_pressure[b]));

        if (o3_array[c] != -32768.0F)
          row.add(EdgeUtils.fourDigits(o3_array[c]));
        else
          row.add(" ");

        if (o3_guess_array[c] != -32768.0F)
          row.add(EdgeUtils.fourDigits(o3_guess_array[c]));
        else
          row.add(" ");

        c++;
      } else {
        row.add(" ");
        row.add(" ");
        row.add(" ");
      }

      data_vector.add(row);

    }

    // build the table
    JTable table = new JTable(data_vector, column_vector);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(Color.gray);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // The renderer is needed for the "\n" in the column names to give two-line headers.
    MultiLineHeaderRenderer headercolumn = new MultiLineHeaderRenderer();
    Enumeration enum_ = table.getColumnModel().getColumns();
    while (enum_.hasMoreElements())
      ((TableColumn) enum_.nextElement()).setHeaderRenderer(headercolumn);

    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

    JPanel row_panel = new JPanel();
    row_panel.setBackground(Color.white);
    row_panel.setLayout(new BorderLayout());
    // The header is added by hand because the table is not inside a JScrollPane, which would
    // otherwise show it.
    row_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
    row_panel.add(table, BorderLayout.CENTER);
    JPanel temp_panel = new JPanel();
    temp_panel.setBackground(Color.white);
    temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    temp_panel.add(row_panel);
    dialog_vector.add(temp_panel);

    return dialog_vector;
  }


  /**
   * This method is used by the platform manager when this class gets converted
   * to the latest format.  It will propagate the important fields over from the
   * old record.
   *
   * @param  old_version_number version of the old record
   *
   * @param  old_buffer array with the data read from the old record
   *
   * @return short array in the new record format
   */
  public static short[] convertToLatestFormat(
                                     int old_version_number,
                                     short[] old_buffer) {
    // Builds a 1000-value row from the older layout passed in as old_buffer; old_version_number is
    // not read, so every caller gets the same mapping. Every slot starts at -32768 (missing), and
    // only the positions assigned below are filled. The first 15 values (position, date, time and
    // the rest of the header) are copied unchanged.
    short[] new_buffer = new short[1000];
    java.util.Arrays.fill(new_buffer, (short) -32768);

    for (int i = 0; i < 15; i++) {
      new_buffer[i] = old_buffer[i];
    }

    // new_count starts at 10 and is incremented before use, so the 90 old levels land on new
    // levels 11 to 100, and new levels 0 to 10 stay missing. For example, old i = 0 goes to
    // new_buffer[27] for pressure, [229] for effective pressure, [639] for temperature and [740]
    // for water vapor.
    int new_count = 10;
    for (int i = 0; i < 90; i++) {
      new_count++;
      float pressure = -32768.0F;
      float effective_pressure = -32768.0F;
      if (old_buffer[99 + i] != -32768) {
        // The old layout scales its first 30 levels by 1000 and the rest by 10. For example, an
        // old raw value of 2000 at i = 10 becomes 2.0 mbar.
        if (i < 30) {
          pressure = (float)old_buffer[99 + i] / 1000;// need to be in mbars
        } else {
          pressure = (float)old_buffer[99 + i] / 10;// need to be in mbars
        }
      }
      if (old_buffer[189 + i] != -32768) {
        if (i < 30) {
          effective_pressure =
            (float)old_buffer[189 + i] / 1000;// need to be in mbars
        } else {
          effective_pressure =
            (float)old_buffer[189 + i] / 10;// need to be in mbars
        }
      }

      // The new layout scales levels below 20 by 1000 and the others by 10, to match
      // getPressureLevels and getWaterVaporPressures. The old and new boundaries differ. For
      // example, i = 5 gives new_count 16, so 0.5 mbar is stored as 500. At i = 10, new_count is
      // 21, so 2.0 mbar is stored as 20. The short cast truncates, so 0.0456 mbar at factor 1000
      // is stored as 45.
      float factor = (float) 10;
      if (new_count < 20) {		// small values get scaled by 1000
        factor = (float) 1000;
      }
      if (pressure != -32768.0F) {
        new_buffer[16 + new_count] = (short) (pressure * factor);
      }
      if (effective_pressure != -32768.0F) {
        new_buffer[218 + new_count] = (short) (effective_pressure * factor);
      }

      // Temperatures and water vapors are copied raw, without rescaling, on the same new_count
      // level as their pressures.
      new_buffer[628 + new_count] = old_buffer[299 + i];
      new_buffer[729 + new_count] = old_buffer[389 + i];
    }

    new_buffer[833] = old_buffer[499];
    new_buffer[834] = old_buffer[503];
    new_buffer[835] = old_buffer[504];
    new_buffer[836] = old_buffer[505];
    new_buffer[837] = old_buffer[506];
    new_buffer[850] = old_buffer[529];
    new_buffer[851] = old_buffer[530];
    new_buffer[852] = old_buffer[531];
    new_buffer[853] = old_buffer[532];
    new_buffer[854] = old_buffer[533];
    new_buffer[855] = old_buffer[534];
    new_buffer[856] = old_buffer[535];
    new_buffer[857] = old_buffer[536];
    new_buffer[858] = old_buffer[537];
    new_buffer[859] = old_buffer[538];
    new_buffer[860] = old_buffer[539];
    new_buffer[861] = old_buffer[540];
    new_buffer[862] = old_buffer[541];
    new_buffer[863] = old_buffer[542];
    new_buffer[866] = old_buffer[15];
    new_buffer[867] = old_buffer[16];
    new_buffer[868] = old_buffer[17];
    new_buffer[869] = old_buffer[18];
    new_buffer[870] = old_buffer[19];
    new_buffer[871] = old_buffer[20];
    new_buffer[874] = old_buffer[33];
    new_buffer[875] = old_buffer[36];
    new_buffer[877] = old_buffer[39];
    new_buffer[882] = old_buffer[44];
    new_buffer[883] = old_buffer[47];
    new_buffer[884] = old_buffer[48];
    new_buffer[885] = old_buffer[50];
    new_buffer[887] = old_buffer[51];
    new_buffer[888] = old_buffer[52];
    new_buffer[890] = old_buffer[56];
    new_buffer[891] = old_buffer[57];
    new_buffer[892] = old_buffer[61];
    new_buffer[893] = old_buffer[64];

    return new_buffer;
  }


/*****************************************************************************/
/***  Methods used by Platform Manager to save and restore the platforms. ****/
/*****************************************************************************/

  /**
   * Write the needed spvars to file to store the object instance.
   *
   * @param  out - the object output stream.
   */
  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    // ints and booleans are autoboxed, and readExternal casts them back to Integer and Boolean, so
    // a key's type must stay the same on both sides. Streams, chunk buffers and the date range are
    // not saved.
    HashMap hashmap = new HashMap();
    // store objects
    hashmap.put("file_name",file_name);
    hashmap.put("data_group_name",data_group_name);
    hashmap.put("platform_number",platform_number);
    hashmap.put("data_group_type",data_group_type);
    hashmap.put("is_baseline_group",is_baseline_group);
    hashmap.put("contains_data",contains_data);
    hashmap.put("buffer",buffer);
    // misc objects
    hashmap.put("contains_data_filename",contains_data_filename);
    hashmap.put("time_diff_filename",time_diff_filename);
    hashmap.put("dist_diff_filename",dist_diff_filename);
    hashmap.put("date_filename",date_filename);
    hashmap.put("time_filename",time_filename);
    hashmap.put("lat_filename",lat_filename);
    hashmap.put("lon_filename",lon_filename);
    hashmap.put("qc_filename",qc_filename);
    hashmap.put("terrain_filename",terrain_filename);
    hashmap.put("daynight_filename",daynight_filename);
    hashmap.put("cloud_filename",cloud_filename);
    hashmap.put("number_of_records",number_of_records);
    hashmap.put("buffer_index",buffer_index);
    hashmap.put("display_record",display_record);
    hashmap.put("availability_bit_set",availability_bit_set);
    hashmap.put("qc_bit_set",qc_bit_set);
    hashmap.put("terrain_bit_set",terrain_bit_set);
    hashmap.put("daynight_bit_set",daynight_bit_set);
    hashmap.put("cloud_bit_set",cloud_bit_set);
    // write object
    out.writeObject(hashmap);
  }


  /**
   * Read the needed spvars to recover the object instance.
   *
   * @param  in - the object input stream.
   */
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    // A key that is absent keeps the value set by the no-arg constructor. That constructor has
    // already built the file names from a null file_name, and stored names override them.
    HashMap hashmap = (HashMap)in.readObject();
    // get objects
    if (hashmap.containsKey("file_name")) {
      file_name = (String)hashmap.get("file_name");
    }
    if (hashmap.containsKey("data_group_name")) {
      data_group_name = (String)hashmap.get("data_group_name");
    }
    if (hashmap.containsKey("platform_number")) {
      platform_number = ((Integer)hashmap.get("platform_number")).intValue();
    }
    if (hashmap.containsKey("data_group_type")) {
      data_group_type = ((Integer)hashmap.get("data_group_type")).intValue();
    }
    if (hashmap.containsKey("is_baseline_group")) {
      is_baseline_group = ((Boolean)hashmap.get("is_baseline_group")).booleanValue();
    }
    if (hashmap.containsKey("contains_data")) {
      contains_data = ((Boolean)hashmap.get("contains_data")).booleanValue();
    }
    if (hashmap.containsKey("buffer")) {
      buffer = (short[])hashmap.get("buffer");
    }
    // misc objects
    if (hashmap.containsKey("contains_data_filename")) {
      contains_data_filename = (String)hashmap.get("contains_data_filename");
    }
    if (hashmap.containsKey("time_diff_filename")) {
      time_diff_filename = (String)hashmap.get("time_diff_filename");
    }
    if (hashmap.containsKey("dist_diff_filename")) {
      dist_diff_filename = (String)hashmap.get("dist_diff_filename");
    }
    if (hashmap.containsKey("date_filename")) {
      date_filename = (String)hashmap.get("date_filename");
    }
    if (hashmap.containsKey("time_filename")) {
      time_filename = (String)hashmap.get("time_filename");
    }
    if (hashmap.containsKey("lat_filename")) {
      lat_filename = (String)hashmap.get("lat_filename");
    }
    if (hashmap.containsKey("lon_filename")) {
      lon_filename = (String)hashmap.get("lon_filename");
    }
    if (hashmap.containsKey("qc_filename")) {
      qc_filename = (String)hashmap.get("qc_filename");
    }
    if (hashmap.containsKey("terrain_filename")) {
      terrain_filename = (String)hashmap.get("terrain_filename");
    }
    if (hashmap.containsKey("daynight_filename")) {
      daynight_filename = (String)hashmap.get("daynight_filename");
    }
    if (hashmap.containsKey("cloud_filename")) {
      cloud_filename = (String)hashmap.get("cloud_filename");
    }
    if (hashmap.containsKey("number_of_records")) {
      number_of_records = ((Integer)hashmap.get("number_of_records")).intValue();
    }
    if (hashmap.containsKey("buffer_index")) {
      buffer_index = ((Integer)hashmap.get("buffer_index")).intValue();
    }
    if (hashmap.containsKey("display_record")) {
      display_record = (BitSet)hashmap.get("display_record");
    }
    if (hashmap.containsKey("availability_bit_set")) {
      availability_bit_set = (BitSet)hashmap.get("availability_bit_set");
    }
    if (hashmap.containsKey("qc_bit_set")) {
      qc_bit_set = (BitSet)hashmap.get("qc_bit_set");
    }
    if (hashmap.containsKey("terrain_bit_set")) {
      terrain_bit_set = (BitSet)hashmap.get("terrain_bit_set");
    }
    if (hashmap.containsKey("daynight_bit_set")) {
      daynight_bit_set = (BitSet)hashmap.get("daynight_bit_set");
    }
    if (hashmap.containsKey("cloud_bit_set")) {
      cloud_bit_set = (BitSet)hashmap.get("cloud_bit_set");
    }
  }
}
