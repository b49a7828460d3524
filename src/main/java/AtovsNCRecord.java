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

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;

//===============================================================================
public class AtovsNCRecord extends Platform  
                            implements Externalizable {
//===============================================================================
static final long serialVersionUID = 1;
/**
 * One record of a platform group read from NetCDF. addData fills the per-record values used by the
 * displays. The extraction methods write a few values of every record in the group to temporary
 * files, one fixed-width value per record in record order, so that filtering and date ranges can
 * be worked out later without reopening the NetCDF files. writeExternal keeps only the identity,
 * file names, counts and bit sets.
 */
private int class_version = 1;

// -------------------------
// -------------------------
//  Basic Record Information 
// -------------------------
// -------------------------

// File Name, Group Name, Platform Number and Group Type
//   these are set when the record is constructed
private String file_name;
private String data_group_name;
/**
 * A platform_number of 0 makes this the baseline group (see the constructor).
 */
private int platform_number;
private int data_group_type;
private boolean is_baseline_group;

// -------------------------
// Contains Data Flag, Lat, 
//   Lon, Time, Date and the
//   rest of the record, 
//   read in addData
// -------------------------
private boolean contains_data       = false;
/**
 * Missing values are -32768 for int, short and float fields and (byte)-128 for byte flags. Every
 * check in this class compares against these exact values.
 */
private float  latitude;
private float  longitude;
private int    date;
private int    time;
private float  adjusted_ncep_forecast_surface_pressure;
private float  anhrr_nstar_value;              
private int    beginning_orbit_number;          
/**
 * Array fields hold what addData read: 35 values for the bias corrected, first guess and non-limb
 * brightness temperatures, and 40 for the limb corrected ones.
 */
private float[] bias_corrected_brightness_temperature;
private byte   bin_number; 
private int    channel_bit_flag;                         
private int    channel_combination;              
private float  cloud_amount;                        
private byte   cloud_comparison_flag;        
private short  cloud_liquid_water;      
private short  cloud_top_pressure;  
private float  cloud_top_temperature;         
private byte   day_night_flag;                     
private int    ending_orbit_number;
private byte   filter_test_flag;
private float[] first_guess_brightness_temperature;
private float[] first_guess_temperature;
private float[] first_guess_water_vapor_mixing_ratio;
private int    forecast_date;
private byte   forecast_time;
private float[] geopotential_heights;
private short  grid_point_number;        
private int    hirs_17_to_20_amsua_1_to_12_flags;          
private float  hirs_18_surface_temperature_estimate; 
private float  hirs_19_surface_temperature_estimate; 
private int    hirs_1_to_16_channel_flags;          
private float  hirs_8_surface_temperature_estimate; 
private byte   hirs_and_amsu_a_gross_temperature_flag;         
private byte   hirs_spot_number; 
private float  ir_mw_nstart_value;    
private float  layer_cooling_rate_1000hPa_to_700hPa;   
private float  layer_cooling_rate_240hPa_to_10hPa;    
private float  layer_cooling_rate_500hPa_to_240hPa;   
private float  layer_cooling_rate_700hPa_to_500hPa;   
private float[] layer_mean_virtual_temperature;
private float[] layer_precipitable_water;
private float[] layer_thickness;
private byte   library_search_closeness;
private float[] limb_corrected_brightness_temperatures;   
private float  local_zenith_angle;   
private float  lower_departure;
private float[] moisture_pressure;
private float  nstar_confidence;
private float  ncep_forecast_potential_temperature;   
private float  ncep_forecast_pressure;   
private float  ncep_forecast_relative_humidity;   
private float  ncep_forecast_surface_pressure;   
private float[] non_limb_corrected_brightness_temperatures; 
private byte   observation_quality_flag;         
private byte   orbital_node;    
private float  outgoing_longwave_radiation;        
private byte   polar_redundancy_flag;      
private float  potential_temperature_time_minus_forecast_time;    
private byte   precipitation_flag;    
private byte   processing_flag;    
private short  production_version_number;    
private byte   retrieval_flag;    
private byte   satellite_minus_forecast_time_difference;     
private float  sea_surface_temperature;    
private float  skin_temperature;    
private float  solar_azimuth_angle;    
private float  solar_zenith_angle;    
private short  spot_confidence;     
private float  stability_departure;    
private byte   stability_forecast_increment;     
private float  sulfur_dioxide;   
private byte   superadiabatic_flag;   
private byte   superadiabatic_level;    
private int    surface_elevation;     
private byte   surface_model_level;     
private float  surface_temperature;     
private byte   surface_type;     
/**
 * temperature, first_guess_temperature, geopotential_heights and temperature_pressure hold 42
 * levels. The moisture arrays hold 19 levels on moisture_pressure, and the level table lines these
 * up with the last 19 temperature levels.
 */
private float[] temperature;
private float[] temperature_pressure;
private short  total_ozone;  
private float  total_precipitable_water;    
private float  total_precipitable_water_300hPa_to_500hPa;
private float  total_precipitable_water_500hPa_to_700hPa;
private float  total_precipitable_water_700hPa_to_1000hPa;
private float  tropopause_pressure;
private float  tropopause_temperature;
private float  upper_departure;
private float  water_vapor_corrected_hirs_channel_8;
private float[] water_vapor_mixing_ratio;
/**
 * The two dewpoint arrays are not read from the file. addData derives them from the mixing ratios
 * and moisture_pressure, one value per moisture level.
 */
private float[] dewpoint;
private float[] first_guess_dewpoint;
/**
 * Set in addData from surface_model_level, or 1100 hPa when that level is missing. It is the lower
 * cut-off for every profile built here.
 */
private float surface_pressure;

// -------------------------
// Earliest and Latest date
//   of viable data 
// -------------------------
private int[] earliest_data;
/**
 * Index 0 holds a date as yyyymmdd and index 1 a time as hhmmss. -32768 in index 0 means nothing
 * has been seen yet, so the first valid date/time always replaces it.
 */
private int[] latest_data;


// ------------------------------
// Filenames for temporary files
// ------------------------------
private String contains_data_filename;
/**
 * Temporary files live under a folder named after file_name, with names prefixed by
 * platform_number. Each file stores one value per record in record order, so record n sits at byte
 * n*2 for short files and n*4 for int or float files.
 */
private String date_filename; 
private String time_filename; 
private String time_diff_filename;
private String dist_diff_filename;
private String lat_filename; 
private String lon_filename; 
private String qc_filename;   
private String terrain_filename; 
private String daynight_filename;
private String cloud_filename;

// -------------------
// FileOutputStreams
// -------------------
private FileOutputStream contains_data_file;
/**
 * Open only between prepareForDataExtraction and finishDataExtraction.
 */
private FileOutputStream date_file;
private FileOutputStream time_file;
private FileOutputStream lat_file;
private FileOutputStream lon_file;
private FileOutputStream qc_file;
private FileOutputStream terrain_file;
private FileOutputStream daynight_file;
private FileOutputStream cloud_file;

// ------------------------------
//  variables used in extraction
// ------------------------------
private int number_of_records;
/**
 * Next free slot in the extraction buffers, from 0 to BUFFER_SIZE. It carries over between
 * extractData calls, so several groups append to the same files.
 */
private int buffer_index;

/**
 * Buffer element types fix the record width in each file: shorts take 2 bytes, ints and floats
 * take 4. The readers in the do*Check and getUpdatedDateRange methods assume these widths.
 */
private short[] contains_data_buffer;
private int[] date_buffer;
private int[] time_buffer;
private float[] lat_buffer;
private float[] lon_buffer;
private short[] qc_buffer;
private short[] terrain_buffer;
private short[] daynight_buffer;
private short[] cloud_buffer;

// -------------------------------------------------
// Bitsets holding information on which 
//   collocations to display
// -------------------------------------------------
private BitSet display_record;
/**
 * One bit per record, true meaning shown. A null set means its filter must be rebuilt from its
 * temporary file on the next decideWhichToDisplay call.
 */
private BitSet availability_bit_set;
private BitSet qc_bit_set;
private BitSet terrain_bit_set;
private BitSet daynight_bit_set;
private BitSet cloud_bit_set;

// -------------------------------------------------
// Buffer size for reading/writing data to 
//   disk during extraction
// -------------------------------------------------
private static final int BUFFER_SIZE = 100;

// -------------------------------------------------
//  Filter types for decideWhichToDisplay
// -------------------------------------------------
public static final int ALL          = 0;
/**
 * Filter codes for decideWhichToDisplay. They match the cases of its switch, and ALL rebuilds
 * every filter.
 */
public static final int AVAILABILITY = 1;
public static final int QC           = 2;
public static final int TERRAIN      = 3;
public static final int DAYNIGHT     = 4;
public static final int CLOUD        = 5;

// ============================================
// Constructor - called if a new record is being
//    read in. Does the basic initialization
//    of a sample record,
// ============================================
public AtovsNCRecord(String file_name,
                  int platform_number,
                  String data_group_name,
                  int data_group_type) {

  // These four values also place the temporary files, through initialize().
  this.file_name = file_name;
  this.platform_number = platform_number;
  this.data_group_name = data_group_name;
  this.data_group_type = data_group_type;
  if (platform_number == 0) 
      is_baseline_group = true; 

  // Mark the earliest and latest date/time as not yet known so
  // that any real date/time will be taken as an update
  earliest_data = new int[2];
  Arrays.fill(earliest_data, -32768);
  latest_data = new int[2];
  Arrays.fill(latest_data, -32768);

  // Initialize temporary filenames etc.
  initialize();
} // end Constructor

// ************************************************
// Constructor - called mainly if persistance is used
//  to preserve a previous session. only does basic
//  initialization
// ************************************************
public AtovsNCRecord() {
  // Externalizable needs this public no-arg constructor; readExternal runs after it. initialize()
  // here sees a null file_name and platform 0, so the names it builds are replaced by any file
  // names found in the persisted map.
  earliest_data = new int[2];
  Arrays.fill(earliest_data, -32768);
  latest_data = new int[2];
  Arrays.fill(latest_data, -32768);
  initialize();
} // end no-arg Constructor

// ================================================
// Initialize some filenames...
// ================================================
public void initialize() {

  // Get system-independent file info for the temp data storage

  // Get the working directory
  String data_file_dir = System.getProperty("user.dir") +
                          System.getProperty("file.separator") +
                          "pdisp_dir"  +
                          System.getProperty("file.separator") +
                          "files"  +
                          System.getProperty("file.separator") +
                          file_name +
                          System.getProperty("file.separator") +
                          platform_number;

  // Initialize the filenames that will be used
  time_diff_filename     = data_file_dir + "_time_difference.tmp";
  dist_diff_filename     = data_file_dir + "_distance_difference.tmp";

  // numbered platform temporary file names
  contains_data_filename = data_file_dir + "_containsdata.tmp";
  // Each name is <user.dir>/pdisp_dir/files/<file_name>/<platform_number> plus a suffix; for
  // example, platform 3 gives .../3_date.tmp. FileOutputStream does not create missing folders, so
  // that folder must already exist when extraction starts.
  date_filename          = data_file_dir + "_date.tmp";
  time_filename          = data_file_dir + "_time.tmp";
  lat_filename           = data_file_dir + "_latitude.tmp";
  lon_filename           = data_file_dir + "_longitude.tmp";
  qc_filename            = data_file_dir + "_qc.tmp"; 
  terrain_filename       = data_file_dir + "_terrain.tmp";
  daynight_filename      = data_file_dir + "_daynight.tmp";
  cloud_filename         = data_file_dir + "_cloud.tmp";

} // end initialize method

// ===================================================================
// Methods involved with the extraction of basic information from
// temporary data files for use in the control panels, 
// updating date range, etc.
// ===================================================================

public void prepareForDataExtraction(int number_of_records) {

  // Must be called before extractData, addFillerToTemporaryFiles and finishDataExtraction, which
  // write into the buffers and streams set up here. number_of_records also sizes display_record.
  this.number_of_records = number_of_records;

  try {
    // FileOutputStream truncates an existing file, so a fresh extraction replaces what an earlier
    // one wrote.
    contains_data_file = new FileOutputStream(contains_data_filename); 
    date_file = new FileOutputStream(date_filename);
    time_file = new FileOutputStream(time_filename);
    lat_file = new FileOutputStream(lat_filename); 
    lon_file = new FileOutputStream(lon_filename); 
    qc_file = new FileOutputStream(qc_filename); 
    terrain_file = new FileOutputStream(terrain_filename);
    daynight_file = new FileOutputStream(daynight_filename);
    cloud_file = new FileOutputStream(cloud_filename);
  }
  catch ( IOException ioe ) {
    ioe.printStackTrace();
  }

  contains_data_buffer = new short[BUFFER_SIZE];
  date_buffer = new int[BUFFER_SIZE];
  time_buffer = new int[BUFFER_SIZE];
  lat_buffer = new float[BUFFER_SIZE];
  lon_buffer = new float[BUFFER_SIZE];
  qc_buffer = new short[BUFFER_SIZE];
  terrain_buffer = new short[BUFFER_SIZE];
  daynight_buffer = new short[BUFFER_SIZE];
  cloud_buffer = new short[BUFFER_SIZE];

  Arrays.fill(contains_data_buffer, (short)0);
  // Buffers start at the missing markers. contains_data starts at 0, so a slot that is never
  // filled reads as a record with no data.
  Arrays.fill(date_buffer, -32768);
  Arrays.fill(time_buffer, -32768);
  Arrays.fill(lat_buffer, -32768.0f);
  Arrays.fill(lon_buffer, -32768.0f);
  Arrays.fill(qc_buffer, (short)-32768);
  Arrays.fill(terrain_buffer, (short)-32768);
  Arrays.fill(daynight_buffer, (short)-32768);
  Arrays.fill(cloud_buffer, (short)-32768);

  // A new extraction always starts at the first slot of the first chunk.
  buffer_index = 0;

  // Initialize the bitset that will be used multiple times...
  display_record = new BitSet(this.number_of_records);

} // end prepareForDataExtraction method

// ================================================================
public void extractData(short[] buffer                   ) {

  // This should not be needed at the current time since all
  //   platform data input is done via NetCDF
  
} // end extractData method

// * * * * * * * * * * * * * * * * * * * * * * * * * * * * * 
// Reads the basic per-record information from the group and
//   writes it to the temporary files, so that the records can
//   be filtered and located without reopening the NetCDF files
// * * * * * * * * * * * * * * * * * * * * * * * * * * * * * 
public int extractData(Group grp, ProgressMonitor progressMonitor, int total_records, 
  int amount_read, int start_progress, int end_progress) {

  // Reads one group and buffers one entry per record. amount_read is carried across groups and
  // returned, so the caller passes it into the next call to keep the progress bar moving forward.
  // Any exception is only printed, and the count reached so far is returned.
  try {
  // Read the data
  ArrayFloat.D1 latitude = readFloatArrayD1(grp, "latitude");
  ArrayFloat.D1 longitude = readFloatArrayD1(grp, "longitude");
  ArrayInt.D1 date = readIntArrayD1(grp, "date");
  ArrayInt.D1 time = readIntArrayD1(grp, "time");
  
  // These four flags feed the QC, day/night, terrain (surface_type) and cloud (retrieval_flag)
  // filters. Their order here does not matter, but each must go to its matching file.
  ArrayByte.D1 qc = readByteArrayD1(grp, "observation_quality_flag");
  ArrayByte.D1 daynight = readByteArrayD1(grp, "day_night_flag");
  ArrayByte.D1 terrain = readByteArrayD1(grp, "surface_type");
  ArrayByte.D1 cloudiness = readByteArrayD1(grp, "retrieval_flag");
  
  // determine how many stations are in the group
  int number_of_records =
    grp.findVariable("latitude").getShape()[0];

  // The record count comes from the first dimension of latitude, and every other array is indexed
  // with the same rec_num. This local count is separate from the field of the same name.
  for (int rec_num = 0; rec_num < number_of_records; rec_num++) {
        
    amount_read++;
    // Progress is scaled into the caller's band. For example, start 10, end 90 and 50 read out of
    // 200 gives 10 + 0.25*80 = 30.
    int percent_read = start_progress +
      (int)(((float)amount_read/total_records)*
        ((float)end_progress-start_progress));
    progressMonitor.setProgress(percent_read);
    progressMonitor.setNote("Extracting data: " + percent_read + "%");

    // Determine if there is data for this station
    if (latitude != null && longitude != null &&
        latitude.get(rec_num)                  != -32768.0f &&
        longitude.get(rec_num)                 != -32768.0f)
        contains_data_buffer[buffer_index] = 1;

    // extract basic data from group
    if (date != null) date_buffer[buffer_index] = date.get(rec_num);
    // Where an array is null, its slot keeps the missing fill. contains_data becomes 1 only when
    // latitude and longitude both exist and neither is -32768; otherwise it stays 0.
    if (time != null) time_buffer[buffer_index] = time.get(rec_num);
    if (latitude != null) lat_buffer[buffer_index] = latitude.get(rec_num);
    if (longitude != null) lon_buffer[buffer_index] = longitude.get(rec_num);
    // The byte flags widen to short with their sign kept, so a -128 flag is stored as -128. That
    // is the value the filter checks compare against.
    if (qc != null) qc_buffer[buffer_index]  = (short)qc.get(rec_num);
    if (terrain != null) terrain_buffer[buffer_index] = (short)terrain.get(rec_num);
    if (daynight != null) daynight_buffer[buffer_index] = (short)daynight.get(rec_num);
    if (cloudiness != null) cloud_buffer[buffer_index] = (short)cloudiness.get(rec_num);

    // When the 100th slot is filled, the chunk is written out and writeExtractedData resets
    // buffer_index to 0.
    buffer_index++;
    if (buffer_index >= BUFFER_SIZE) {

      // Write out the current data to disk
      writeExtractedData();

      // Reset the buffers to missing values
      Arrays.fill(contains_data_buffer, (short)0);
      // The refill must bring contains_data back to 0, or the next record would inherit the
      // previous chunk's flag.
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768.0f);
      Arrays.fill(lon_buffer, -32768.0f);
      Arrays.fill(qc_buffer, (short)-32768);
      Arrays.fill(terrain_buffer, (short)-32768);
      Arrays.fill(daynight_buffer, (short)-32768);
      Arrays.fill(cloud_buffer, (short)-32768);

    } // end if buffer filled up

  } // end for each collocation in this file 
  } catch (Exception e) { e.printStackTrace(); }

  // Return the amount of data read
  return amount_read;

} // end extractData method


// ================================================================
private void writeExtractedData() {

  // Flushes the first buffer_index entries of every buffer. updateDateRange must run first,
  // because it scans exactly those entries before buffer_index is reset below.
  try {

    // update the date range if appropriate
    updateDateRange();

    // Write out the data to disk...
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Each chunk is built in memory with DataOutputStream (big-endian) and written with one call
    // per file. All nine files grow by the same number of records, which keeps record n at the
    // same index in each.
    DataOutputStream dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeShort(contains_data_buffer[cnt]);
    byte[] data = bytes.toByteArray(); 
    contains_data_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeInt(date_buffer[cnt]);
    data = bytes.toByteArray(); 
    date_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeInt(time_buffer[cnt]);
    data = bytes.toByteArray(); 
    time_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeFloat(lat_buffer[cnt]);
    data = bytes.toByteArray(); 
    lat_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeFloat(lon_buffer[cnt]);
    data = bytes.toByteArray(); 
    lon_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeShort(qc_buffer[cnt]);
    data = bytes.toByteArray(); 
    qc_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeShort(terrain_buffer[cnt]);
    data = bytes.toByteArray(); 
    terrain_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeShort(daynight_buffer[cnt]);
    data = bytes.toByteArray(); 
    daynight_file.write(data);

    bytes = new ByteArrayOutputStream();
    dbytes = new DataOutputStream(bytes);
    for (int cnt = 0; cnt < buffer_index; cnt++)
      dbytes.writeShort(cloud_buffer[cnt]);
    data = bytes.toByteArray(); 
    cloud_file.write(data);

    // The next chunk starts again at slot 0.
    buffer_index = 0;
  }
  catch ( IOException ioe ) {
    buffer_index = 0;
    ioe.printStackTrace();
  }

} // end writeExtractedData method

// ================================================================
private void updateDateRange() {

  // Update potential earliest collocation
  for (int cnt = 0; cnt < buffer_index; cnt++) {
    // Entries with a missing date or time take no part in the range.
    if (date_buffer[cnt] == -32768 || time_buffer[cnt] == -32768)
      continue;
    // Comparing the date first and the time only on equal dates orders yyyymmdd and hhmmss
    // integers by time. For example, 93005 comes before 120000 on the same date.
    if (earliest_data[0] == -32768 ||
        date_buffer[cnt] < earliest_data[0] ||
        ( date_buffer[cnt] == earliest_data[0] &&
          time_buffer[cnt] < earliest_data[1])) {
      earliest_data[0] = date_buffer[cnt];
      earliest_data[1] = time_buffer[cnt];
    } // end if

    // Update potential latest collocation
    if (latest_data[0] == -32768 ||
        date_buffer[cnt] > latest_data[0] ||
        ( date_buffer[cnt] == latest_data[0] &&
          time_buffer[cnt] > latest_data[1])) {
      latest_data[0] = date_buffer[cnt];
      latest_data[1] = time_buffer[cnt];
    } // end if

  } // end for each buffer element from current index

} // end updateDateRange method

// ================================================================
public void addFillerToTemporaryFiles(int amount_to_add) {

  // Appends amount_to_add records that hold only missing values, so positions in the temporary
  // files keep matching record numbers.
  int neg9999 = -32768; float negf9999 = -32768.0f;

  for (int cnt = 0; cnt < amount_to_add; cnt++) {

    // 0 marks the record as having no data, which the availability filter can then hide.
    contains_data_buffer[buffer_index] = 0;
    date_buffer[buffer_index] = neg9999;
    time_buffer[buffer_index] = neg9999;
    lat_buffer[buffer_index] = negf9999;
    lon_buffer[buffer_index] = negf9999;
    qc_buffer[buffer_index] = (short)neg9999;
    terrain_buffer[buffer_index] = (short)neg9999;
    daynight_buffer[buffer_index] = (short)neg9999;
    cloud_buffer[buffer_index] = (short)neg9999;

    buffer_index++;

    if (buffer_index >= BUFFER_SIZE) {

      // Write out the current data to disk
      writeExtractedData();

      // Reset the buffers to missing values
      Arrays.fill(contains_data_buffer, (short)0);
      Arrays.fill(date_buffer, neg9999);
      Arrays.fill(time_buffer, neg9999);
      Arrays.fill(lat_buffer, negf9999);
      Arrays.fill(lon_buffer, negf9999);
      Arrays.fill(qc_buffer, (short)neg9999);
      Arrays.fill(terrain_buffer, (short)neg9999);
      Arrays.fill(daynight_buffer, (short)neg9999);
      Arrays.fill(cloud_buffer, (short)neg9999);

    } // end if buffer filled up

  } // end for each of the stations without data

} // end addFillerToTemporaryFiles method

// ================================================================
public void finishDataExtraction() {

  // Zeroing out the rest of the buffer is not needed since the 
  // buffer will go away with this object after being written
  // to file

  // Write out the buffer to disk
  writeExtractedData();

  // Get rid of these buffers since they are now flushed to
  // disk since no further data will be entered per object
  contains_data_buffer = null;
  // The buffers are released here, so extractData or addFillerToTemporaryFiles cannot be used
  // again until prepareForDataExtraction allocates new ones.
  date_buffer = null;
  time_buffer = null;
  lat_buffer = null;
  lon_buffer = null;
  qc_buffer = null;
  terrain_buffer = null;
  daynight_buffer = null;
  cloud_buffer = null;

  // Close file handles that, too, will be obsolete shortly
  try {
    // The filter checks and getUpdatedDateRange reopen these files for reading, so they are closed
    // once the last chunk is written.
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
  catch ( IOException ioe ) {
    ioe.printStackTrace();
  }

} // end finishDataExtraction method

// ===================================================================
// Methods involved with the creation of displays 
// ===================================================================

// ===========================================================
public Vector createMapPlotters(PlatformPanel vp     ) {

  // The panel must be an AtovsNCPlatformPanel, or the cast throws ClassCastException.
  AtovsNCPlatformPanel pdvp = (AtovsNCPlatformPanel) vp;
  Vector pc = new Vector();

  // The baseline group is always plotted, other groups only
  // when their locations are to be shown
  if (is_baseline_group) {
    // The baseline group is plotted whatever getShowLocation says. getShowSatName only decides
    // whether the plot is labelled.
    String map_description = "";
    if (pdvp.getShowSatName())
      map_description = getPlatformDescription();
    pc.add(new PdispLocationPlotter(lat_filename,
                                    lon_filename,
                                    Color.black,
                                    map_description,
                                    number_of_records,
                                    is_baseline_group));
  }
  else {
    // Other groups are plotted only when locations are switched on, and are labelled only when
    // satellite names are switched on.
    if (pdvp.getShowLocation()) {
      String map_description = getPlatformDescription();
      if (!pdvp.getShowSatName())
        map_description = "";
      pc.add(new PdispLocationPlotter(lat_filename,
                                      lon_filename,
                                      Color.black,
                                      map_description,
                                      number_of_records,
                                      is_baseline_group));
    } // end if pdvp getShowLocation flag is set
  }

  // return a vector containing the location plotters
  return pc;
} // end createMapPlotters

// ================================================================
public Vector createGraphPlotters(PlatformPanel vp    ) {

  AtovsNCPlatformPanel pdvp = (AtovsNCPlatformPanel) vp;
  Vector pc = new Vector();

  // The surface plotter uses the surface_pressure of the record last loaded by addData.
  if (pdvp.getShowSurface())
    pc.add(new ProfileSurfacePlotter(
         getPlatformDescription(), surface_pressure,
         -32768.0f, -32768)); 

  // return a vector containing the plotters
  return pc;

} // end createGraphPlotters method

// ================================================================
public void turnAllCollocationsOn() {
  
  // Does nothing until display_record exists, which happens after prepareForDataExtraction,
  // setNumberOfCollocations or redecideWhichToDisplay.
  if (display_record != null) {
    display_record.clear();
    display_record.flip(0, number_of_records);
    // With a null panel both availability settings count as on, but the baseline forces the
    // no-data category off. As a result, the baseline starts with records lacking data hidden, and
    // its contains-data file is read.
    if (is_baseline_group)
      doAvailabilityCheck(null);

    // Set bitsets to appropriate size
    else {
      // Each set is rebuilt at the current number_of_records. clear() followed by flip(0, n) sets
      // bits 0 to n-1, so n = 250 turns on 250 records.
      availability_bit_set = new BitSet(number_of_records);
      availability_bit_set.clear();
      availability_bit_set.flip(0, number_of_records);
    }

    qc_bit_set = new BitSet(number_of_records);
    qc_bit_set.clear();
    qc_bit_set.flip(0, number_of_records);

    terrain_bit_set = new BitSet(number_of_records);
    terrain_bit_set.clear();
    terrain_bit_set.flip(0, number_of_records);

    daynight_bit_set = new BitSet(number_of_records);
    daynight_bit_set.clear();
    daynight_bit_set.flip(0, number_of_records);

    cloud_bit_set = new BitSet(number_of_records);
    cloud_bit_set.clear();
    cloud_bit_set.flip(0, number_of_records);
  }

} // end turnAllCollocationsOn method

// ================================================================
public BitSet redecideWhichToDisplay(int number_of_records, 
                                     PlatformPanel vp) {

  // The new count resizes display_record before every filter is rebuilt from the panel. The result
  // stays in display_record, and this method returns null.
  this.number_of_records = number_of_records;
  this.display_record = new BitSet(number_of_records);
  turnAllCollocationsOn();
  decideWhichToDisplay(ALL, vp);
  return null;

} // end redecideWhichToDisplay method

// ================================================================
public BitSet decideWhichToDisplay(int filter,
                                   PlatformPanel vp) {

  // The panel must be an AtovsNCPlatformPanel; its settings drive every filter rebuilt below.
  AtovsNCPlatformPanel pdvp = (AtovsNCPlatformPanel) vp;

  // Invalidate the bit sets of the given filter.
  //  AVAILABILITY is filter 1, QC is filter 2, TERRAIN
  //  filter 3, DAYNIGHT filter is 4, and CLOUD filter is 5
  switch (filter) {
    // Only the named filter's bit set is dropped. The others are reused from earlier calls, so
    // changing one control rereads a single temporary file. A filter code outside 0 to 5 drops
    // nothing, and only the sets that are already null are built.
    case ALL :
      availability_bit_set = null;
      qc_bit_set = null;
      terrain_bit_set = null;
      daynight_bit_set = null;
      cloud_bit_set = null;      
      break;
    case AVAILABILITY :
      availability_bit_set = null;
      break;
    case QC :
      qc_bit_set = null;
      break;
    case TERRAIN :
      terrain_bit_set =  null;
      break;
    case DAYNIGHT :
      daynight_bit_set = null;
      break;
    case CLOUD :
      cloud_bit_set = null;
      break;
  }

  // Any time data is added to this class, this may
  //   need to be expanded upon
  if (availability_bit_set == null) doAvailabilityCheck(pdvp);
  // Each check fills its own bit set, so the order of these calls does not change the result.
  if (qc_bit_set           == null) doQCCheck(pdvp);
  if (terrain_bit_set      == null) doTerrainCheck(pdvp);
  if (daynight_bit_set     == null) doDayNightCheck(pdvp);
  if (cloud_bit_set        == null) doCloudCheck(pdvp);

  // Logically AND all these bit set values together
  display_record.clear();
  // Starting from all bits set and ANDing in every filter means a record is shown only when every
  // filter allows it.
  display_record.flip(0, number_of_records);
  display_record.and(availability_bit_set);
  display_record.and(qc_bit_set);
  display_record.and(terrain_bit_set);
  display_record.and(daynight_bit_set);
  display_record.and(cloud_bit_set);

  return display_record;
} // end decideWhichToDisplay method

// ================================================================
private void doAvailabilityCheck(AtovsNCPlatformPanel pdvp) {

  // Determine whether to display any, all or no data
  boolean atovs_avail[] = new boolean[2];
  // A null panel means every availability category is on.
  if (pdvp != null)
    atovs_avail = pdvp.getAvailabilitySettings();
  else Arrays.fill(atovs_avail, true);

  availability_bit_set = new BitSet(number_of_records);
  // Index 0 controls records whose contains-data value is 1, and index 1 controls those whose
  // value is 0.
  boolean show_available = atovs_avail[0];
  boolean show_not_available = atovs_avail[1];

  // Records without data are never shown for the baseline group
  if (is_baseline_group) {
    // For the baseline, records without data are never shown, whatever the panel says.
    show_not_available = false;
  }

  // If all data checked, nothing to do
  if (show_available && show_not_available) {
    // With both categories on, no file is read and every record is set, including filler records.
    availability_bit_set.clear();
    availability_bit_set.flip(0, number_of_records); 
  }
  else {
    try {

      // Open a file to read the contain data info
      DataInputStream ais = new DataInputStream(
           new FileInputStream(contains_data_filename));
      try {

      // Record counter
      int cnt = 0;
      // The file is read in chunks of at most 100 records. For example, 250 records are read as
      // 100, 100 and 50.
      while (cnt < number_of_records) {

        // Create a number buffer of the next read amount
        int number_buffers = BUFFER_SIZE;
        if ((cnt+BUFFER_SIZE) > number_of_records)
          number_buffers = number_of_records - cnt;

        // 2 bytes per record, matching the shorts writeExtractedData put in this file. readFully
        // throws EOFException if the file holds fewer records than number_of_records.
        byte[] bytes = new byte[number_buffers*2];
        ais.readFully(bytes);
        DataInputStream dbytes = new DataInputStream(
                            new ByteArrayInputStream(bytes));
        for (int cnt2 = 0; cnt2 < number_buffers; cnt2++) {

          short contains_data = dbytes.readShort();
          boolean display = true;
          // Once the file is read, a -32768 entry is never shown, whatever the settings.
          if (contains_data == -32768) display = false;
          if (!show_available && contains_data == 1)
            display = false;
          if (!show_not_available && contains_data == 0)
            display = false;
          availability_bit_set.set(cnt, display);
          cnt++;
        } // end for each of number_buffers

      } // end while loop for each of the buffers

      // Close the inputstream 
      } finally {
        ais.close();
      }

    } // end try opening filestream and read temp filee
    catch (IOException ioe) { ioe.printStackTrace(); }
  } // end if any of the platform categories are not to be displayed

} // end doAvailabilityCheck

// ================================================================
private void doQCCheck(AtovsNCPlatformPanel pdvp) {

  // Determine which QC categories are to be displayed
  boolean[] qc_settings = pdvp.getQCSettings();

  // Blow through the QC information and decide which of the
  // collocations get displayed in their respective subcategory...
  // first, create the bitset...
  qc_bit_set = new BitSet(number_of_records);
  // Index 0 controls flags below 2, index 1 flags of 2 and above, and index 2 the -128 flag.
  // Because -128 is also below 2, turning off index 0 hides -128 records as well.
  if (qc_settings[0] && qc_settings[1] && qc_settings[2]) {
    qc_bit_set.clear();
    qc_bit_set.flip(0, number_of_records); 
  }
  else {
 
    // Read the QC data from the temp file 
    try {

      // Open a file to read the QC info
      DataInputStream ais = new DataInputStream(
           new FileInputStream(qc_filename));
      try {

      // Record counter
      int cnt = 0;
      while (cnt < number_of_records) {

        // Create a number buffer of the next read amount
        int number_buffers = BUFFER_SIZE;
        if ((cnt+BUFFER_SIZE) > number_of_records)
          number_buffers = number_of_records - cnt;

        byte[] bytes = new byte[number_buffers*2];
        ais.readFully(bytes);
        DataInputStream dbytes = new DataInputStream(
                            new ByteArrayInputStream(bytes));
        for (int cnt2 = 0; cnt2 < number_buffers; cnt2++) {

          // Each entry is the observation_quality_flag stored as a short in extractData.
          short qcFlag = dbytes.readShort();
          boolean display = true;
          if (!qc_settings[0] && qcFlag < 2) 
            display = false;  
          if (!qc_settings[1] && qcFlag >= 2) 
            display = false;  
          if (!qc_settings[2] && qcFlag == -128) 
            display = false;  
          qc_bit_set.set(cnt, display);
          cnt++;
        } // end for each of number_buffers

      } // end while loop for each of the buffers

      // Close the inputstream 
      } finally {
        ais.close();
      }

    } // end try opening temporary file and reading it in
    catch (IOException ioe) { ioe.printStackTrace(); }
  } // end if not all of qc categories are to be displayed

} // end doQCCheck method

// ================================================================
private void doTerrainCheck(AtovsNCPlatformPanel pdvp) {

  // Get info about which terrain checkboxes have been selected
  boolean[] terrainsettings = pdvp.getTerrainSettings();

  // Blow through the digital filtered data and
  // decide which collocations to display
  terrain_bit_set = new BitSet(number_of_records);
  // Surface type codes, as named in the parameter table: index 0 is sea (0), 1 land (1), 2 coast
  // (2), 3 ice (10), 4 snow (11) and 5 missing (-128). Any other value is always shown.
  if (terrainsettings[0] &&
      terrainsettings[1] &&
      terrainsettings[2] &&
      terrainsettings[3] &&
      terrainsettings[4] &&
      terrainsettings[5]) {

    terrain_bit_set.clear();
    terrain_bit_set.flip(0, number_of_records); 
  }
  else {

    try {

      // Open a file to read the terrain info
      DataInputStream ais = new DataInputStream(
                   new FileInputStream(terrain_filename));
      try {

      // Record counter
      int cnt = 0;

      // Loop for each number buffer and determine whether
      //   it should be displayed
      while (cnt < number_of_records) {

        // Create an array of the next amount to read in
        // from the binary file
        int number_buffers = BUFFER_SIZE;
        if ((cnt+BUFFER_SIZE) > number_of_records) 
          number_buffers = number_of_records - cnt;
        byte[] bytes = new byte[number_buffers*2];
        ais.readFully(bytes);
        DataInputStream dbytes = new DataInputStream(
                            new ByteArrayInputStream(bytes));

        for (int cnt2 = 0; cnt2 < number_buffers; cnt2++) {

          // Widening the short to int keeps its sign, so -128 still matches the missing-value
          // test.
          int terrain_type = dbytes.readShort();

          // based on the terrain type, set the bit
          boolean display = true;
          if (!terrainsettings[0] && terrain_type ==  0)
             display = false;
          if (!terrainsettings[1] && terrain_type ==  1)
             display = false;
          if (!terrainsettings[2] && terrain_type ==  2)
             display = false;
          if (!terrainsettings[3] && terrain_type == 10)
             display = false;
          if (!terrainsettings[4] && terrain_type == 11)
             display = false;
          if (!terrainsettings[5] && terrain_type == -128)
             display = false;
          terrain_bit_set.set(cnt, display);

          cnt++;
        } // end for each number buffer read in

      } // end while still more to read from the temporary file
      } finally {
        ais.close();
      }
 
    } // end try opening temporary file and reading it in
    catch (IOException ioe) { ioe.printStackTrace(); }

  } // end if not all the terrain settings were selected

} // end doTerrainCheck method

// ================================================================
private void doDayNightCheck(AtovsNCPlatformPanel pdvp) {

  // Get info about which day/night checkboxes have been selected
  boolean[] daynightsettings = pdvp.getDayNightSettings();

  // Blow through the digital filtered data and
  // decide which collocations to display
  daynight_bit_set = new BitSet(number_of_records);
  // Day/night codes: index 0 is night (0), index 1 day (1) and index 2 missing (-128). Any other
  // value is always shown.
  if (daynightsettings[0] && daynightsettings[1] && daynightsettings[2]) {

    daynight_bit_set.clear();
    daynight_bit_set.flip(0, number_of_records); 
  }
  else {

    try {

      // Open a file to read the day/night info
      DataInputStream ais = new DataInputStream(
                   new FileInputStream(daynight_filename));
      try {

      // Record counter
      int cnt = 0;

      // Loop for each number buffer and determine whether
      //   it should be displayed
      while (cnt < number_of_records) {

        // Create an array of the next amount to read in
        // from the binary file
        int number_buffers = BUFFER_SIZE;
        if ((cnt+number_buffers) > number_of_records) 
          number_buffers = number_of_records - cnt;
        byte[] bytes = new byte[number_buffers*2];
        ais.readFully(bytes);
        DataInputStream dbytes = new DataInputStream(
                            new ByteArrayInputStream(bytes));

        for (int cnt2 = 0; cnt2 < number_buffers; cnt2++) {

          // This reads the day_night_flag that extractData stored as a short.
          short daynight = dbytes.readShort();

          // based on the day/night flag, set the bit
          boolean display = true;
          if (!daynightsettings[0] && daynight == 0)
             display = false;
          if (!daynightsettings[1] && daynight == 1)
             display = false;
          if (!daynightsettings[2] && daynight == -128)
             display = false;
          daynight_bit_set.set(cnt, display);

          cnt++;
        } // end for each number buffer read in

      } // end while still more to read from the temporary file
      } finally {
        ais.close();
      }
 
    } // end try opening temporary file and reading it in
    catch (IOException ioe) { ioe.printStackTrace(); }

  } // end if not all the daynight settings were selected

} // end doDayNightCheck method

// ================================================================
private void doCloudCheck(AtovsNCPlatformPanel pdvp) {

  // Get info about which cloud checkboxes have been selected
  boolean[] cloudsettings = pdvp.getCloudSettings();

  // Blow through the digital filtered data and
  // decide which collocations to display
  cloud_bit_set = new BitSet(number_of_records);
  // Retrieval flag codes: index 0 is clear (0), 1 cloudy (32), 2 N-star (16), 3 no HIRS (48) and 4
  // missing (-128). The order of the settings is not the numeric order of the codes.
  if (cloudsettings[0] && cloudsettings[1] && 
      cloudsettings[2] && cloudsettings[3] && cloudsettings[4]) {

    cloud_bit_set.clear();
    cloud_bit_set.flip(0, number_of_records); 
  }
  else {

    try {

      // Open a file to read the cloud info
      DataInputStream ais = new DataInputStream(
                   new FileInputStream(cloud_filename));
      try {

      // Record counter
      int cnt = 0;

      // Loop for each number buffer and determine whether
      //   it should be displayed
      while (cnt < number_of_records) {

        // Create an array of the next amount to read in
        // from the binary file
        int number_buffers = BUFFER_SIZE;
        if ((cnt+BUFFER_SIZE) > number_of_records) 
          number_buffers = number_of_records - cnt;
        byte[] bytes = new byte[number_buffers*2];
        ais.readFully(bytes);
        DataInputStream dbytes = new DataInputStream(
                            new ByteArrayInputStream(bytes));

        for (int cnt2 = 0; cnt2 < number_buffers; cnt2++) {

          short cloud = dbytes.readShort();

          // based on the retrieval flag, set the bit
          boolean display = true;
          if (!cloudsettings[0] && cloud ==  0)
             display = false;
          if (!cloudsettings[1] && cloud == 32)
             display = false;
          if (!cloudsettings[2] && cloud == 16)
             display = false;
          if (!cloudsettings[3] && cloud == 48)
             display = false;
          if (!cloudsettings[4] && cloud == -128)
             display = false;
          cloud_bit_set.set(cnt, display);

          cnt++;
        } // end for each number buffer read in

      } // end while still more to read from the temporary file
      } finally {
        ais.close();
      }
 
    } // end try opening temporary file and reading it in
    catch (IOException ioe) { ioe.printStackTrace(); }

  } // end if not all the cloud settings were selected

} // end doCloudCheck method

// ================================================================
public BitSet decideWhichToUseForAutoVstat(int baseline_platform,
                            boolean useAllCollocations,
                            boolean useQC,
                            boolean useTerrain,
                            boolean useDayNight) {

  // All records are used
  BitSet auto_stats_records = new BitSet(number_of_records);
  // The selection flags and the baseline number are not used; every record is included.
  auto_stats_records.clear();
  auto_stats_records.flip(0, number_of_records);
  return auto_stats_records;

} // end decideWhichToUseForAutoVstat method

// ================================================================
public void addDataBuffer(short[] data) {

  // This should not be needed at the current time since all
  //   platform data input is done via NetCDF

} // end addDataBuffer, no longer needed due to NetCDF method

// ================================================================
public void setNumberOfCollocations(int number_of_records) {

  this.number_of_records = number_of_records;
  // The fresh set has every bit off until turnAllCollocationsOn or decideWhichToDisplay fills it.
  display_record = new BitSet(this.number_of_records);

} // end setNumberOfCollocations method

// ================================================================
public void addData(Group grp, int rec_num) {

  // Read the data
  latitude                    = readFloat(grp, rec_num, "latitude" );
  // Loads every value of record rec_num from grp into the fields, overwriting what the previous
  // record left. The display, profile and table methods read these fields.
  longitude                   = readFloat(grp, rec_num, "longitude" );
  date                        = readInteger(grp, rec_num, "date" );
  time                        = readInteger(grp, rec_num, "time" );
  adjusted_ncep_forecast_surface_pressure = readFloat(grp, rec_num, "adjusted_ncep_forecast_surface_pressure" );
  // The variable name strings must match the NetCDF names character for character, including
  // "anhrr_n*_value" and "hirs_17_to_20_amsu-a_1_to_12_flags", which differ from the field names.
  anhrr_nstar_value              = readFloat(grp, rec_num, "anhrr_n*_value" );
  beginning_orbit_number         = readInteger(grp, rec_num, "beginning_orbit_number" );
  // The final argument is the expected number of entries per record: 35 per channel set, 42
  // temperature levels, 19 moisture levels, 15 layers and 20 thicknesses.
  bias_corrected_brightness_temperature = readFloatArray(grp, rec_num, "bias_corrected_brightness_temperatures", 35);
  bin_number                  = readByte(grp, rec_num, "bin_number" );
  channel_bit_flag            = readInteger(grp, rec_num, "channel_bit_flag" );
  channel_combination         = readInteger(grp, rec_num, "channel_combination" );
  cloud_amount                = readFloat(grp, rec_num, "cloud_amount" );
  cloud_comparison_flag       = readByte(grp, rec_num, "cloud_comparison_flag" );
  cloud_liquid_water          = readShort(grp, rec_num, "cloud_liquid_water" );
  cloud_top_pressure          = readShort(grp, rec_num, "cloud_top_pressure" );
  cloud_top_temperature       = readFloat(grp, rec_num, "cloud_top_temperature" );
  day_night_flag              = readByte(grp, rec_num, "day_night_flag" );
  ending_orbit_number         = readInteger(grp, rec_num, "ending_orbit_number" );
  filter_test_flag            = readByte(grp, rec_num, "filter_test_flag" );
  first_guess_brightness_temperature  = readFloatArray(grp, rec_num, "first_guess_brightness_temperatures", 35);
  first_guess_temperature     = readFloatArray(grp, rec_num, "first_guess_temperature" , 42);
  first_guess_water_vapor_mixing_ratio = readFloatArray(grp, rec_num, "first_guess_water_vapor_mixing_ratio" , 42);
  forecast_date               = readInteger(grp, rec_num, "forecast_date" );
  forecast_time               = readByte(grp, rec_num, "forecast_time" );
  geopotential_heights        = readFloatArray(grp, rec_num, "geopotential_heights" , 42);
  grid_point_number           = readShort(grp, rec_num, "grid_point_number" );
  hirs_17_to_20_amsua_1_to_12_flags = readInteger(grp, rec_num, "hirs_17_to_20_amsu-a_1_to_12_flags" );
  hirs_18_surface_temperature_estimate = readFloat(grp, rec_num, "hirs_18_surface_temperature_estimate" );
  hirs_19_surface_temperature_estimate = readFloat(grp, rec_num, "hirs_19_surface_temperature_estimate" );
  hirs_1_to_16_channel_flags         = readInteger(grp, rec_num, "hirs_1_to_16_channel_flags" );
  hirs_8_surface_temperature_estimate= readFloat(grp, rec_num, "hirs_8_surface_temperature_estimate" );
  hirs_and_amsu_a_gross_temperature_flag = readByte(grp, rec_num, "hirs_and_amsu_a_gross_temperature_flag" );
  hirs_spot_number            = readByte(grp, rec_num, "hirs_spot_number" );
  ir_mw_nstart_value          = readFloat(grp, rec_num, "ir_mw_nstart_value" );
  layer_cooling_rate_1000hPa_to_700hPa = readFloat(grp, rec_num, "layer_cooling_rate_1000hPa_to_700hPa" );
  layer_cooling_rate_240hPa_to_10hPa = readFloat(grp, rec_num, "layer_cooling_rate_240hPa_to_10hPa" );
  layer_cooling_rate_500hPa_to_240hPa = readFloat(grp, rec_num, "layer_cooling_rate_500hPa_to_240hPa" );
  layer_cooling_rate_700hPa_to_500hPa = readFloat(grp, rec_num, "layer_cooling_rate_700hPa_to_500hPa" );
  layer_mean_virtual_temperature      = readFloatArray(grp, rec_num, "layer_mean_virtual_temperature",15 );
  layer_precipitable_water            = readFloatArray(grp, rec_num, "layer_precipitable_water" , 15);
  layer_thickness             = readFloatArray(grp, rec_num, "layer_thickness" , 20);
  library_search_closeness    = readByte(grp, rec_num, "library_search_closeness" );
  limb_corrected_brightness_temperatures      = readFloatArray(grp, rec_num, "limb_corrected_brightness_temperatures" ,40);
  local_zenith_angle          = readFloat(grp, rec_num, "local_zenith_angle" );
  lower_departure             = readFloat(grp, rec_num, "lower_departure" );
  moisture_pressure           =  readFloatArray(grp, rec_num, "moisture_pressure" , 19);
  nstar_confidence            = readFloat(grp, rec_num, "nstar_confidence" );
  ncep_forecast_potential_temperature = readFloat(grp, rec_num, "ncep_forecast_potential_temperature" );
  ncep_forecast_pressure      = readFloat(grp, rec_num, "ncep_forecast_pressure" );
  ncep_forecast_relative_humidity     = readFloat(grp, rec_num, "ncep_forecast_relative_humidity" );
  ncep_forecast_surface_pressure      = readFloat(grp, rec_num, "ncep_forecast_surface_pressure" );
  non_limb_corrected_brightness_temperatures = readFloatArray(grp, rec_num, "non_limb_corrected_brightness_temperatures" , 35);
  observation_quality_flag    = readByte(grp, rec_num, "observation_quality_flag" );
  orbital_node                = readByte(grp, rec_num, "orbital_node" );
  outgoing_longwave_radiation = readFloat(grp, rec_num, "outgoing_longwave_radiation" );
  polar_redundancy_flag       = readByte(grp, rec_num, "polar_redundancy_flag" );
  potential_temperature_time_minus_forecast_time = readFloat(grp, rec_num, "potential_temperature_time_minus_forecast_time" );
  precipitation_flag          = readByte(grp, rec_num, "precipitation_flag" );
  processing_flag             = readByte(grp, rec_num, "processing_flag" );
  production_version_number   = readShort(grp, rec_num, "production_version_number" );
  retrieval_flag              = readByte(grp, rec_num, "retrieval_flag" );
  satellite_minus_forecast_time_difference = readByte(grp, rec_num, "satellite_minus_forecast_time_difference" );
  sea_surface_temperature     = readFloat(grp, rec_num, "sea_surface_temperature" );
  skin_temperature            = readFloat(grp, rec_num, "skin_temperature" );
  solar_azimuth_angle         = readFloat(grp, rec_num, "solar_azimuth_angle" );
  solar_zenith_angle          = readFloat(grp, rec_num, "solar_zenith_angle" );
  spot_confidence             = readShort(grp, rec_num, "spot_confidence" );
  stability_departure         = readFloat(grp, rec_num, "stability_departure" );
  stability_forecast_increment= readByte(grp, rec_num, "stability_forecast_increment" );
  sulfur_dioxide               = readFloat(grp, rec_num, "sulfur_dioxide" );
  superadiabatic_flag         = readByte(grp, rec_num, "superadiabatic_flag" );
  superadiabatic_level        = readByte(grp, rec_num, "superadiabatic_level" );
  surface_elevation           = readInteger(grp, rec_num, "surface_elevation" );
  surface_model_level         = readByte(grp, rec_num, "surface_model_level" );
  surface_temperature         = readFloat(grp, rec_num, "surface_temperature" );
  surface_type                = readByte(grp, rec_num, "surface_type" );
  temperature                 = readFloatArray(grp, rec_num, "temperature" , 42);
  temperature_pressure        = readFloatArray(grp, rec_num, "temperature_pressure" , 42);
  total_ozone                 = readShort(grp, rec_num, "total_ozone" );
  total_precipitable_water    = readFloat(grp, rec_num, "total_precipitable_water" );
  total_precipitable_water_300hPa_to_500hPa = readFloat(grp, rec_num, "total_precipitable_water_300hPa_to_500hPa" );
  total_precipitable_water_500hPa_to_700hPa = readFloat(grp, rec_num, "total_precipitable_water_500hPa_to_700hPa" );
  total_precipitable_water_700hPa_to_1000hPa = readFloat(grp, rec_num, "total_precipitable_water_700hPa_to_1000hPa" );
  tropopause_pressure         = readFloat(grp, rec_num, "tropopause_pressure" );
  tropopause_temperature      = readFloat(grp, rec_num, "tropopause_temperature" );
  upper_departure             = readFloat(grp, rec_num, "upper_departure" );
  water_vapor_corrected_hirs_channel_8 = readFloat(grp, rec_num, "water_vapor_corrected_hirs_channel_8" );
  water_vapor_mixing_ratio    = readFloatArray(grp, rec_num, "water_vapor_mixing_ratio" , 19);

  // A record without a latitude value holds no data
  contains_data = (latitude != -32768.0f);

  // Compute the surface pressure from the surface level index
  surface_pressure = 1100.0f;
  // surface_model_level counts from 1, so level 42 reads temperature_pressure[41]. A missing level
  // (-128) keeps the 1100 hPa default.
  if (surface_model_level != (byte)-128)
    surface_pressure = temperature_pressure[surface_model_level-1];

  // Compute the dewpoints. First, do the regular retrieval dewpoints.
  dewpoint = new float[water_vapor_mixing_ratio.length];
  // Both dewpoint arrays follow the length of water_vapor_mixing_ratio, and moisture_pressure and
  // the first guess ratios are indexed alongside, so all of them need the same 19 levels.
  first_guess_dewpoint = new float[water_vapor_mixing_ratio.length];
  for (int cnt = 0; cnt < water_vapor_mixing_ratio.length; cnt++) {
    // A dewpoint is computed only when both the mixing ratio and its pressure are present;
    // otherwise that level is marked missing.
    if (water_vapor_mixing_ratio[cnt] != -32768.0f &&
        moisture_pressure[cnt]            != -32768.0f) {
      dewpoint[cnt] = EdgeUtils.convertToDewPoint(
                        water_vapor_mixing_ratio[cnt],
                        moisture_pressure[cnt]);
    }
    else dewpoint[cnt] = -32768.0f;

    // Same as above, but compute from first guess instead
    if (first_guess_water_vapor_mixing_ratio[cnt] != -32768.0f &&
        moisture_pressure[cnt]            != -32768.0f) {
      first_guess_dewpoint[cnt] = EdgeUtils.convertToDewPoint(
                        first_guess_water_vapor_mixing_ratio[cnt],
                        moisture_pressure[cnt]);
    }
    else first_guess_dewpoint[cnt] = -32768.0f;

  } // end for each water vapor mixing ratio value

} // end addData

// ================================================================
public boolean containsData() { return contains_data; }

// ================================================================
// Methods for extracting platform information and manipulating it
//   for use in callers such as providing displays or doing math
// ================================================================

// ================================================================
public void setIsBaselinePlatform(boolean is_baseline_group) {

  this.is_baseline_group = is_baseline_group;

} // end setIsBaselinePlatform method

// ================================================================
public int getPlatformType() {return data_group_type; }

// ================================================================
public String getPlatformDescription() { return data_group_name; }

// ================================================================
public String getExtraPlatformInfo() {
  return "";
} // end getExtra Platform Info method

// ================================================================
public float getLatitude() { return latitude; }

// ================================================================
public float getLongitude() { return longitude; }

// ================================================================
public String getDateString() {
  // Splits yyyymmdd into year, month and day and prints month/day/year. The day is padded to two
  // digits and the month is not; for example, month 3 and day 7 give 3/07/year.
  int year  = date / 10000;
  int month = (date % 10000) / 100;
  int day   = date % 100;
  String ts = "" + month + "/";
  if (day < 10) ts += "0";
  return ts + day + "/" + year; 
} // end getDateString method

// ================================================================
public int getDate() { return date; }

// ================================================================
public String getTimeString() {
  // Splits hhmmss and pads each part to two digits; for example, 93005 gives 09:30:05.
  int hour  = time / 10000;
  int min   = (time % 10000) / 100;
  int sec   = time % 100;
  String ts = "" + hour + ":";
  // The hour's leading zero is added in front because ts already ends with ":".
  if (hour < 10) ts = "0" + ts;
  if (min < 10) ts += "0" + min + ":";
  else ts += min + ":";
  if (sec < 10) ts += "0" + sec;
  else ts += sec;
  return ts;
} // end getTimeString method

// ================================================================
public int getTime() { return time; }

// ================================================================
public float getTimeDifference(int rec_num) {

  // Get value to return
  float v = -32768.0f;

  // go past the other records
  try {
    DataInputStream ds = new DataInputStream(
        new FileInputStream(time_diff_filename));
    try {
    // The file holds one 4-byte float per record, so record n starts at byte n*4. The file is
    // reopened on every call. On any IOException the result stays -32768.
    ds.skipBytes(rec_num*4);
    v = ds.readFloat();
    } finally {
      ds.close();
    }
  }
  catch (IOException ioe) { ioe.printStackTrace(); }

  return v;
} // end getTimeDifference method

// ================================================================
public float getDistanceDifference(int rec_num) {
  // Get value to return
  float v = -32768.0f;

  // go past the other records
  try {
    DataInputStream ds = new DataInputStream(
         new FileInputStream(dist_diff_filename));
    try {
    ds.skipBytes(rec_num*4);
    v = ds.readFloat();
    } finally {
      ds.close();
    }
  }
  catch (IOException ioe) { ioe.printStackTrace(); }

  return v;
} // end getDistanceDifference method

// ================================================================
public int getSeaNonSea() { return -32768; }

// ================================================================
public boolean getQCFlag() { 
  boolean value = true;
  // Only flags 0 and 1 pass. Every other value, including the missing -128, fails.
  if (((int)observation_quality_flag) != 0 &&
          ((int)observation_quality_flag) != 1) value = false;
  return value;
} // end getQCflag method

// ================================================================
public NarcsData getDataForNarcs(int[] profile_used) {

  float lat = getLatitude();
  float lon = getLongitude();
  String name = null;
  // -32768 serves as the missing marker for every integer handed to NarcsData here.
  int NARCS_missing = -32768;
  int terrain = NARCS_missing;
  int[] flag = new int[profile_used.length];
  Arrays.fill(flag, 0);
  Vector temperature = new Vector();
  Vector moisture = new Vector();

  // get Temperature, moisture, and pressure profiles
  Profile[] temperature_profiles = getTemperatureProfiles();
  Profile[] moisture_profiles = getWaterVaporProfiles();
  // There is one vector slot per profile_used entry. Entries other than 0 or 1 add null, and when
  // the record has no data the profile arrays themselves hold nulls.
  for (int cnt2 = 0; cnt2 < profile_used.length; cnt2++) {
    if (profile_used[cnt2] == 1) {
      temperature.add(temperature_profiles[0]);
      moisture.add(moisture_profiles[0]);
    }
    else if (profile_used[cnt2] == 0) {
      temperature.add(temperature_profiles[0]);
      moisture.add(moisture_profiles[0]);
    }
    else {
      temperature.add(null);
      moisture.add(null);
    }
  } // end for each profile_used

  return new NarcsData(
               this.containsData(),
               getQCFlag(),
               lat,
               lon,
               name,
               NARCS_missing,
               terrain,
               flag,
               surface_pressure,
               profile_used,
               temperature,
               moisture);

} // end getDataForNarcs method

// ================================================================
public NarcsData getDataForNarcs() {

  // determine what profiles are being used/not used
  int[] profile_used = getProfileTypes();

  // profile_used comes from getProfileTypes, which is {1, 2}. The second slot of each vector
  // therefore gets null; for example, the temperature vector is [profile 0, null].
  float lat = getLatitude();
  float lon = getLongitude();
  int date = getDate();
  int time = getTime();
  String name = null;
  int NARCS_missing = -32768;
  int terrain = NARCS_missing;
  int daynight = NARCS_missing;
  int[] flag = new int[profile_used.length];
  Arrays.fill(flag, 0);
  float tpw = -32768.0f;
  Vector temperature = new Vector();
  Vector moisture = new Vector();

  // get Temperature, moisture, and pressure profiles
  Profile[] temperature_profiles = getTemperatureProfiles();
  Profile[] moisture_profiles = getWaterVaporProfiles();
  // 1 and 0 are the only entries that add a profile here; any other entry adds null.
  for (int cnt2 = 0; cnt2 < profile_used.length; cnt2++) {
    if (profile_used[cnt2] == 1) {
      temperature.add(temperature_profiles[0]);
      moisture.add(moisture_profiles[0]);
    }
    else if (profile_used[cnt2] == 0) {
      temperature.add(temperature_profiles[0]);
      moisture.add(moisture_profiles[0]);
    }
    else {
      temperature.add(null);
      moisture.add(null);
    }
  } // end for each profile_used

  return new NarcsData(
       this.containsData(),
       getQCFlag(),
       lat,
       lon,
       date,
       time,
       name,
       NARCS_missing,
       terrain,
       daynight,
       flag,
       surface_pressure,
       profile_used,
       temperature,
       moisture,
       tpw);

} // end getDataForNarcs method

// ============================================================
public String[] getProfileNames() {
  // Index 0 is the retrieval and index 1 the first guess, the same order every profile method here
  // uses.
  String[] profile_names = new String[2];
  profile_names[0] = getPlatformDescription();
  profile_names[1] = "  First Guess";
  return profile_names;
} // end getProfileNames method

// ================================================================
public int[] getProfileTypes() {
  // The entries are parallel to getProfileNames and to the arrays returned by the profile methods.
  int[] profile_type = new int[2];
  profile_type[0] = 1;
  profile_type[1] = 2;
  return profile_type;
} // end getProfileTypes method
 
// ============================================================
public boolean[] getProfileHasUncertaintyFlags() {
  boolean[] uncertaintyFlags = new boolean[2];
  uncertaintyFlags[0] = false;
  uncertaintyFlags[1] = false;
  return uncertaintyFlags;
} // end getProfileHasUncertaintyFlags method

// ================================================================
public boolean[] getProfileHasDistributionID() {
  boolean[] distributionID = new boolean[2];
  Arrays.fill(distributionID, false);
  return distributionID;
}  // end getProfileHasDistributionID method

// ============================================================
public Profile[] getTemperatureProfiles() {

  // The result always has length 2, with index 0 the retrieval and index 1 the first guess. Both
  // entries are null when the record holds no data, so callers must check before use.
  Profile[] t_profile = new Profile[2];

  if (!containsData()) {
    for (int cnt = 0; cnt < t_profile.length; cnt++)
      t_profile[cnt] = null;
  }
  else {

    // Build the current profile
    String label = getPlatformDescription();
    t_profile[0] = 
      new Profile(0,
                  label,
                  0,
                  Color.black,
                  1,
                  0);

    // Missing temperatures are left out rather than stored as -32768, so a profile may have fewer
    // than 42 points.
    for (int cnt = 0; cnt < temperature.length; cnt++) {
      if (temperature[cnt] != -32768.0f)
        t_profile[0].addItem(temperature_pressure[cnt],
                                 temperature[cnt]);
    }

    t_profile[1] = 
      new Profile(0,
                  "first_guess",
                  0,
                  Color.black,
                  1,
                  0);

    // The first guess shares the retrieval's pressure levels, so both arrays are read with 42
    // entries.
    for (int cnt = 0; cnt < first_guess_temperature.length; cnt++) {
      if (first_guess_temperature[cnt] != -32768.0f)
        t_profile[1].addItem(temperature_pressure[cnt],
                               first_guess_temperature[cnt]);
    }

    // Clean the profile
    for (int cnt = 0; cnt < t_profile.length; cnt++) {
      // Points are cut against the record's surface_pressure, and type 1 marks the profiles as
      // temperature.
      t_profile[cnt].cleanProfile(
                surface_pressure);
      t_profile[cnt].setProfileType(1);
    }
  }

  return t_profile;

} // end getTemperatureProfiles method

// ============================================================
public Profile[] getDewpointProfiles() {

  float top_pressure;
  Profile[] t_profile = new Profile[2];
  t_profile[0] = null;

  if (!containsData()) {
    for (int cnt = 0; cnt < t_profile.length; cnt++)
      t_profile[cnt] = null;
  }
  else {

    // dewpoint temperatures
    // Build the current profile
    String label = getPlatformDescription();
    // Dewpoints sit on the 19 moisture_pressure levels; the values were derived in addData.
    t_profile[0] = 
      new Profile(0,
                  label,
                  0,
                  Color.black,
                  1,
                  1);

    for (int cnt = 0; cnt < dewpoint.length; cnt++) {
      if (dewpoint[cnt] != -32768.0f)
        t_profile[0].addItem(moisture_pressure[cnt],
                                 dewpoint[cnt]);
    }

    // Cut off data above the level where the temperature
    // profile allows moisture data
    top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                                 temperature_pressure,
                                 temperature);
    // The cap comes from the retrieval temperatures, so the dewpoints stop where the temperature
    // profile stops allowing moisture.
    t_profile[0].cleanProfile(
                     top_pressure,
                     surface_pressure);

    t_profile[1] = 
      new Profile(0,
                  "first_guess",
                  0,
                  Color.black,
                  1,
                  1);

    for (int cnt = 0; cnt < first_guess_dewpoint.length; cnt++) {
      if (first_guess_dewpoint[cnt] != -32768.0f)
        t_profile[1].addItem(moisture_pressure[cnt],
                                 first_guess_dewpoint[cnt]);
    }

    // Cut off data above the level where the first guess
    // temperature profile allows moisture data
    top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                                 temperature_pressure,
                                 first_guess_temperature);
    // The first guess is capped by its own temperature profile, not by the retrieval's.
    t_profile[1].cleanProfile(
                    top_pressure,
                    surface_pressure);

    // Set the types
    for (int cnt = 0; cnt < t_profile.length; cnt++)
      t_profile[cnt].setProfileType(3);

  } // end if this vp contains data
  return t_profile;

} // end getDewpointProfiles method

// ============================================================
public Profile[] getWaterVaporProfiles() {

  float top_pressure;
  Profile[] mr_profile = new Profile[2];
 
  // Initialize...
  for (int cnt = 0; cnt < mr_profile.length; cnt++)
    mr_profile[cnt] = null;

  if (containsData()) {

    // Build the current profile
    String label = getPlatformDescription();
    // Mixing ratio profiles use the same caps as the dewpoint profiles and are typed 2.
    mr_profile[0] = 
      new Profile(0,
                  label,
                  0,
                  Color.black,
                  1,
                  1);

    for (int cnt = 0; cnt < water_vapor_mixing_ratio.length; cnt++) {
      if (water_vapor_mixing_ratio[cnt] != -32768.0f)
        mr_profile[0].addItem(moisture_pressure[cnt],
                                water_vapor_mixing_ratio[cnt]);
    }

    // Cut off data above the level where the temperature
    // profile allows moisture data
    top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                                 temperature_pressure,
                                 temperature);
    mr_profile[0].cleanProfile(
                top_pressure,
                surface_pressure);

    mr_profile[1] = 
      new Profile(0,
                  "first_guess",
                  0,
                  Color.black,
                  1,
                  1);

    for (int cnt = 0; cnt < first_guess_water_vapor_mixing_ratio.length; cnt++) {
      if (first_guess_water_vapor_mixing_ratio[cnt] != -32768.0f)
        mr_profile[1].addItem(moisture_pressure[cnt],
                               first_guess_water_vapor_mixing_ratio[cnt]);
    }

    // Cut off data above the level where the first guess
    // temperature profile allows moisture data
    top_pressure = EdgeUtils.getMoistureProfileCapPressure(
                                 temperature_pressure,
                                 first_guess_temperature);
    mr_profile[1].cleanProfile(
                    top_pressure,
                    surface_pressure);

    // Set the types
    for (int cnt = 0; cnt < mr_profile.length; cnt++)
      mr_profile[cnt].setProfileType(2);

  } // end if this vp contains data
  return mr_profile;

} // end getwaterVaporProfiles method

// ============================================================
public Profile[] getTemperatureKProfiles(Profile combined_baseline_profile) { 

  // Get the number of temperature profiles in this vp
  Profile[] profile = getTemperatureProfiles();
  // The result is parallel to getTemperatureProfiles: the same length, with null entries when the
  // record holds no data or there is no baseline.
  Profile[] k_profile = new Profile[profile.length];

  // Create the current profile
  if (!containsData() || combined_baseline_profile == null) {
    // Initialize k profiles
    for (int cnt = 0; cnt < k_profile.length; cnt++)
      k_profile[cnt] = null;
  }
  else {

    // Combined_baseline_profile represents the baseline profile 
    // and will be used to compute the K value
    float[] combined_pressure = combined_baseline_profile.getPressures();
    float[] combined_value = combined_baseline_profile.getValues();
    float[] combined_uncertainty =
             combined_baseline_profile.getUncertainties();

    // loop for each temperature profile
    for (int cnt = 0; cnt < k_profile.length; cnt++) {
   
      // Init current k_profile
      if (profile[cnt] != null) {
        k_profile[cnt] =
          new Profile(0,
                       "K Temperature",
                       0,
                       Color.black,
                       1,
                       1);
      
        // interpolate so can add data to K
        float[] interpolated_value =
           PressureConverter.interpolateLevelData(
                             combined_pressure,
                             profile[cnt].getPressures(),
                             profile[cnt].getValues());
  
        // Now compute the K value, |baseline-current|/combined uncertainty
        for (int cntb = 0; cntb < combined_pressure.length; cntb++) {
          // K is |current - baseline| / uncertainty on the baseline's levels. For example, 250.5
          // against 249.0 with an uncertainty of 0.5 gives 3.0. A level missing any of the three
          // inputs adds no point.
          float k_value = -32768.0f;

          // If everything has an actual value, get the absolute value
          // difference between the baseline and the current profile and
          // divide by the uncertainty
          if (
               combined_value[cntb]       != -32768.0f &&
               interpolated_value[cntb]   != -32768.0f &&
               combined_uncertainty[cntb] != -32768.0f)
             
            k_value = Math.abs((interpolated_value[cntb]-combined_value[cntb]))/
                              combined_uncertainty[cntb];
  
          // Only valid K values are added to the profile
          if (k_value != -32768.0f)
            k_profile[cnt].addItem(combined_pressure[cntb],
                                   k_value);
        }
      } 

    } // end for each profile in k_profile

    // containsData() guarantees both temperature profiles exist, so every entry of k_profile has
    // been built by this point.
    for (int cnt = 0 ; cnt < k_profile.length; cnt++) {
      k_profile[cnt].cleanProfile(surface_pressure);
      k_profile[cnt].setProfileType(1);
    }
  }

  return k_profile;

} // end getTemperatureKProfiles method

// ============================================================
public Profile[] getMoistureKProfiles(Profile combined_baseline_profile) { 

  // Get the number of water vapor mixing ratio profiles in this vp
  Profile[] moisture_profile = getWaterVaporProfiles();
  Profile[] k_profile = new Profile[moisture_profile.length];

  // Create the current profile
  if (!containsData() || combined_baseline_profile == null) {
    for (int cnt = 0; cnt < k_profile.length; cnt++)
      k_profile[cnt] = null;
  }
  else {

    float[] combined_pressure = combined_baseline_profile.getPressures();
    float[] combined_value = combined_baseline_profile.getValues();
    float[] combined_uncertainty = combined_baseline_profile.getUncertainties();

    float moisture;

    // loop for each water vapor mixing ratio profile
    for (int cnt = 0; cnt < k_profile.length; cnt++) {
  
      if (moisture_profile[cnt] != null) {

        // Init current k_profile
        k_profile[cnt] =
          new Profile(0,
                       "K Moisture",
                       0,
                       Color.black,
                       1,
                       2);
  
        // Interpolate so can add data to K
        float[] interpolated_value =
           PressureConverter.interpolateLevelData(
                             combined_pressure,
                             moisture_profile[cnt].getPressures(),
                             moisture_profile[cnt].getValues());
  
        // Now compute the K value, |current-baseline|/combined uncertainty,
        // with the baseline value converted to mixing ratio
        for (int cntb = 0; cntb < combined_pressure.length; cntb++) {
          float k_value = -32768.0f;
          moisture = -32768.0f;
          // Baseline values are first turned into mixing ratio at their own pressure, so they
          // compare like with like against the interpolated water vapor profile.
          if (combined_value[cntb] != -32768.0f)
            moisture = EdgeUtils.convertToMixingRatio(
                           combined_pressure[cntb],
                           combined_value[cntb]);

          // If everything has an actual value, get the absolute value
          // difference between the baseline and the current profile and
          // divide by the uncertainty
          if (
               moisture                   != -32768.0f &&
               interpolated_value[cntb]   != -32768.0f &&
               combined_uncertainty[cntb] != -32768.0f) {
            // For example, 8.0 against 6.5 with an uncertainty of 0.75 gives a K of 2.0.
            k_value = Math.abs(interpolated_value[cntb]-moisture)/
                               combined_uncertainty[cntb];
          } 
  
          // Only valid K values are added to the profile
          if (k_value != -32768.0f)
            k_profile[cnt].addItem(combined_pressure[cntb],
                                   k_value);
        }
      }     

    } // end for each profile in k_profile

    // containsData() guarantees both water vapor profiles exist, so every entry of k_profile has
    // been built by this point.
    for (int cnt = 0 ; cnt < k_profile.length; cnt++) {
      k_profile[cnt].cleanProfile(surface_pressure);
      k_profile[cnt].setProfileType(2);
    }
  }

  return k_profile;

} // end getMoistureKProfiles method

// ============================================================
public Vector getDataForVstats(int data_type) {

  // Get the type of data to send back to the caller
  Vector vstats_data = null;

  // Only data types 0, 1 and 98 return data; any other type returns null. Callers read the vector
  // by position: temperature pressures, temperatures, uncertainties, moisture pressures,
  // dewpoints, uncertainties, surface pressure, surface value, QC flag and label.
  if (data_type == 1 || 
      data_type == 0 ||
      data_type == 98) {

    // Create a vector big enough to hold the profile data
    vstats_data = new Vector(10);

    // Missing data arrays sized to match the temperature
    // and moisture levels
    float[] missing_data = new float[temperature_pressure.length];
    // Uncertainties are not provided, so arrays of the matching length are filled with the missing
    // marker.
    Arrays.fill(missing_data, -32768.0f); 

    float[] missing_data2 = new float[moisture_pressure.length];
    Arrays.fill(missing_data2, -32768.0f); 

    float surface_value = -32768.0f;
    vstats_data.add(temperature_pressure);
    vstats_data.add(temperature);
    vstats_data.add(missing_data);
    vstats_data.add(moisture_pressure);
    vstats_data.add(dewpoint);
    vstats_data.add(missing_data2);
    vstats_data.add(Float.valueOf(surface_pressure));
    vstats_data.add(Float.valueOf(surface_value));
    vstats_data.add(Boolean.valueOf(getQCFlag()));

    // Profile label
    vstats_data.add("Atovs");
  } // end if temperature is being requested

  return vstats_data;

} // end getDataForVstats method

// ============================================================
public VstatProfileData getVstatProfileData(Group group, 
                  int profile_type,
                  int rec_num) {

  // Empty profile data, returned if the record holds no data
  VstatProfileData vstat_profile_data= new VstatProfileData();
  
  try {
    
    // get latitude value
    // .. if it is missing, return an empty profile class as well
    float latitude = readFloat(group, rec_num, "latitude" );
    // This also overwrites the contains_data field, so containsData() afterwards describes rec_num
    // rather than the record last loaded by addData.
    contains_data  = (latitude != -32768.0f);

    if (contains_data) {
  
      float longitude = readFloat(group, rec_num, "longitude" );
      int date = readInteger(group, rec_num, "date" );
      int time = readInteger(group, rec_num, "time" );

      float[] temp_threshold_level_list = readFloatArray(
                                    group,
                                    rec_num,
                                    "temperature_pressure", 42);
      float[] moisture_threshold_level_list = readFloatArray(
                                        group,
                                        rec_num,
                                        "moisture_pressure", 19);

      // read surface pressure, 1100 hPa if missing
      float surface_pressure = readFloat(group, rec_num, "surface_pressure");
      // A missing surface pressure becomes 1100 hPa, the same default addData uses.
      if ( surface_pressure == -32768.0f)
        surface_pressure = 1100.0f;

      // Temperature: retrieval for type 0, first guess for type 1
      float[] temp_baseline_data = new float[42];
      Arrays.fill(temp_baseline_data, -32768.0f);
      float[] temp_baseline_uncertainty = new float[42];
      Arrays.fill(temp_baseline_uncertainty, -32768.0f);
      // profile_type 0 reads the retrieval and 1 the first guess. Any other type leaves every
      // level missing, and the uncertainties are always missing.
      if (profile_type == 0)
        temp_baseline_data = readFloatArray(group, rec_num, "temperature", 42);
      else if (profile_type == 1)
        temp_baseline_data = readFloatArray(group, rec_num, "first_guess_temperature", 42);

      // Water vapor mixing ratio: retrieval for type 0, first guess for type 1
      float[] moisture_baseline_data = new float[19];
      Arrays.fill(moisture_baseline_data, -32768.0f);
      float[] moisture_baseline_uncertainty = new float[19];
      Arrays.fill(moisture_baseline_uncertainty, -32768.0f);
      if (profile_type == 0)
        moisture_baseline_data = readFloatArray(group, rec_num, "water_vapor_mixing_ratio", 19);
      else if (profile_type == 1)
        moisture_baseline_data = readFloatArray(group, rec_num, "first_guess_water_vapor_mixing_ratio", 19);

      // Surface flag from the microwave surface class
      int sea_flag = (readByte(group, rec_num, "microwave_surface_class") == 0) ? 0 : 1;
      String data_source = "atovs";

      // Compute the relative humidity before any surface cut-off
      float[] humidity_baseline_data = EdgeUtils.computeRelativeHumidities(
                              temp_threshold_level_list,
                              temp_baseline_data,
                              moisture_threshold_level_list,
                              moisture_baseline_data,
                              surface_pressure);

      // Cut off any temperatures below the surface
      for (int cnt = 0; cnt < temp_threshold_level_list.length; cnt++) {
        // A level whose pressure is above the surface pressure lies below ground. For example,
        // with a surface at 950 hPa the 1000 hPa temperature is dropped.
        if (temp_threshold_level_list[cnt] > surface_pressure) {
          temp_baseline_data[cnt]        = -32768.0f;
          temp_baseline_uncertainty[cnt] = -32768.0f;
        }
      }

      // Cut off moisture above the cap pressure or below the surface
      float humidity_cap_pressure =
               EdgeUtils.getMoistureProfileCapPressure(
                            temp_threshold_level_list,
                            temp_baseline_data);
      for (int cnt = 0; cnt < moisture_threshold_level_list.length; cnt++) {
        // Moisture and humidity are kept only between the cap pressure and the surface. The
        // humidities were computed earlier, from the uncut temperatures.
        if (moisture_threshold_level_list[cnt] < humidity_cap_pressure ||
            moisture_threshold_level_list[cnt] > surface_pressure) {
          moisture_baseline_data[cnt]        = -32768.0f;
          moisture_baseline_uncertainty[cnt] = -32768.0f;
          humidity_baseline_data[cnt]        = -32768.0f;
        }
      }
    
      vstat_profile_data
          = new VstatProfileData(
                   latitude,
                   longitude,
                   date,
                   time,
                   sea_flag,
                   "",
                   temp_threshold_level_list,
                   temp_baseline_data,
                   temp_baseline_uncertainty,
                   moisture_threshold_level_list,
                   moisture_baseline_data,
                   moisture_baseline_uncertainty,
                   moisture_threshold_level_list,
                   humidity_baseline_data,
                   surface_pressure,
                   -32768.0f,
                   -32768.0f);
       
    } // end if this record contains data

  } // try to create a new vstat_profile_data to add to the index
  catch (Exception e) { e.printStackTrace();
                        // Any failure while reading returns an empty profile, as a record without
                        // data would.
                        vstat_profile_data 
                          = new VstatProfileData();
  }

  return vstat_profile_data;

} // end getVstatProfileData method

// *******************************************************
// Not supported for this platform
// *******************************************************
public VstatProfileData getVstatProfileData(int  profile_type  ) {

  return null;

} // end getVstatProfileData(int) 

// ============================================================
public Vector getPlatformDateRange() {
  Vector date_range = new Vector(2);
  // The vector holds the range arrays themselves, so a caller that changes them changes this
  // record's range.
  date_range.addElement(earliest_data);
  date_range.addElement(latest_data);
  return date_range;
}

// ============================================================
public Vector getUpdatedDateRange(int number_of_records) {

  // Read in the extremes of the date/time, update the existing
  //  date range of this baseline platform. Only check this
  //  if the date is read in correctly
  try {

    // The date and time files are read in step, 4 bytes per record. If number_of_records exceeds
    // what was written, readFully throws EOFException; updates made before that point are kept.
    DataInputStream date_info = 
        new DataInputStream(
             new FileInputStream(date_filename));
    DataInputStream time_info = 
        new DataInputStream(
             new FileInputStream(time_filename));
    try {

    // Read the temporary files back in chunks
    int cnt = 0;
    while (cnt < number_of_records) {

      // Create a array buffers to read in
      int array_size_to_read = BUFFER_SIZE;
      if (cnt+array_size_to_read > number_of_records) 
        array_size_to_read = number_of_records - cnt;
      byte[] dbytes_date = new byte[array_size_to_read*4];
      byte[] dbytes_time = new byte[array_size_to_read*4];
      date_info.readFully(dbytes_date);
      time_info.readFully(dbytes_time);
      DataInputStream dbytes_input_date = new DataInputStream(
                                     new ByteArrayInputStream(dbytes_date));
      DataInputStream dbytes_input_time = new DataInputStream(
                                     new ByteArrayInputStream(dbytes_time));

      for (int cnt2 = 0; cnt2 < array_size_to_read; cnt2++) {

        int date = dbytes_input_date.readInt();
        int time = dbytes_input_time.readInt();

        // A date of 0 or less, or a negative time, is skipped, which leaves out the -32768 filler
        // records.
        if (date > 0 && time >= 0) {

          // Determine potential update to earliest time
          if (earliest_data[0] == -32768 ||
              date < earliest_data[0] ||
              date == earliest_data[0] &&
              time < earliest_data[1]) {
 
             earliest_data[0] = date;
             earliest_data[1] = time;
          } // end if date is new earliest

          // Determine potential update to latest time
          if (latest_data[0] == -32768 ||
              date > latest_data[0] ||
              date == latest_data[0] &&
              time > latest_data[1]) {

             latest_data[0] = date;
             latest_data[1] = time;
          } // end if date is new latest

        } // end if date/time parameters OK 
        cnt++;
      } // end for each date/time in the chunk

    } // end while more records to read
    } finally {
      date_info.close();
      time_info.close();
    }

  } // end try
  catch (IOException ioe) { ioe.printStackTrace(); }

  return getPlatformDateRange();
} // end getUpdatedDateRange method

// ============================================================
public Vector getPlatformCollocationInfo() {

  Vector v = new Vector();

  // Add the basic info about the current collocation

  if (containsData()) {

      // Five columns: description, latitude, longitude, date and time with " Z". Nothing is added
      // when the record holds no data.
      Vector pci = new Vector(5);
      pci.add(getPlatformDescription());
      pci.add(EdgeUtils.twoDigits(getLatitude()));
      pci.add(EdgeUtils.twoDigits(getLongitude()));
      pci.add(getDateString());
      pci.add(getTimeString()+" Z");
      v.add(pci);
  }

  // return the vector with all the appropriate information
  return v;

} // end getPlatformCollocationInfo method

// ============================================================
public Vector getProfileData() {
  Profile t_profile[] = getTemperatureProfiles();
  Profile d_profile[] = getDewpointProfiles();
  Profile mr_profile[] = getWaterVaporProfiles();
  Vector combined_profiles = new Vector(3);

  // Truncate the pressures for display: two decimals below 1 hPa,
  //   one decimal below 10 hPa, whole numbers otherwise
  for (int cntrec = 0; cntrec < t_profile.length; cntrec++) {
    // The three profile arrays each have length 2 and are rebuilt on every call, so truncating
    // their pressures here does not affect later calls.
    if (t_profile[cntrec] != null) {
      for (int cnt = 0; cnt < t_profile[cntrec].getNumberOfPoints(); cnt++) {
        float converted_value;
        float value = t_profile[cntrec].getPressure(cnt);
        // Pressures are truncated, not rounded: 0.456 becomes 0.45, 5.67 becomes 5.6 and 850.9
        // becomes 850.
        if (value < 1.0f) {
          converted_value = (int)(value*100.0f)/100.0f;
        } else if (value < 10.0f) {
          converted_value = (int)(value*10.0f)/10.0f;
        } else {
          converted_value = (int)value/1.0f;
        }
        t_profile[cntrec].setPressure(cnt, converted_value);
      }
    }
  }   
  // The order of the result is temperature, dewpoint, mixing ratio; callers read it by position.
  combined_profiles.add(t_profile);

  // Truncate the dewpoint profile pressures the same way
  for (int cntrec = 0; cntrec < t_profile.length; cntrec++) {
    if (d_profile[cntrec] != null) {
      for (int cnt = 0; cnt < d_profile[cntrec].getNumberOfPoints(); cnt++) {
        float converted_value;
        float value = d_profile[cntrec].getPressure(cnt);
        if (value < 1.0f) {
          converted_value = (int)(value*100.0f)/100.0f;
        } else if (value < 10.0f) {
          converted_value = (int)(value*10.0f)/10.0f;
        } else {
          converted_value = (int)value/1.0f;
        }
        d_profile[cntrec].setPressure(cnt, converted_value);
      }
    }
  }   
  combined_profiles.add(d_profile);

  // Truncate the mixing ratio profile pressures the same way
  for (int cntrec = 0; cntrec < t_profile.length; cntrec++) {
    if (mr_profile[cntrec] != null) {
      for (int cnt = 0; cnt < mr_profile[cntrec].getNumberOfPoints(); cnt++) {
        float converted_value;
        float value = mr_profile[cntrec].getPressure(cnt);
        if (value < 1.0f) {
          converted_value = (int)(value*100.0f)/100.0f;
        } else if (value < 10.0f) {
          converted_value = (int)(value*10.0f)/10.0f;
        } else {
          converted_value = (int)value/1.0f;
        }
        mr_profile[cntrec].setPressure(cnt, converted_value);
      }
    }
  }   
  combined_profiles.add(mr_profile);

  return combined_profiles;
} // end getProfileData method

// ***********************************************************
public Vector getPlatformData() {
  
  Vector platform_data = null;

  // Returns null when the record holds no data. Otherwise the order is header, parameter table,
  // layer table, level table and brightness temperature table.
  if (contains_data) {
  
    platform_data = new Vector();
  
    {{
      JLabel black_space_label = new JLabel(" ");
      platform_data.add(black_space_label);
  
      JLabel header_label = new JLabel("<html>" +
               "<font size=+1><b>" +
               getPlatformDescription() +
               "</b></font></html>");
      platform_data.add(header_label);
    }}

    {{
      JLabel black_space_label = new JLabel(" ");
      platform_data.add(black_space_label);
    }}

    {{
      // Each build method returns a vector of components that are added one by one, keeping
      // display order.
      Vector station_data = buildParameterTable();
      for (int cnt = 0; cnt < station_data.size(); cnt++)
        platform_data.add(station_data.elementAt(cnt));
    }}

    {{
      Vector station_data = buildLayerDataTable();
      for (int cnt = 0; cnt < station_data.size(); cnt++)
        platform_data.add(station_data.elementAt(cnt));
    }}

    {{
      Vector station_data = buildLevelDataTable();
      for (int cnt = 0; cnt < station_data.size(); cnt++)
        platform_data.add(station_data.elementAt(cnt));
    }}

    {{
      Vector station_data = buildBrightnessTemperatureTable();
      for (int cnt = 0; cnt < station_data.size(); cnt++)
        platform_data.add(station_data.elementAt(cnt));

    }}

  } // end if this station has any data 

  return platform_data;

} // end getPlatformData method

// ============================================================
private Vector buildParameterTable() {

  Vector table_data = new Vector();
  Vector header_label = new Vector();
  header_label.add("");
  header_label.add("");

  // convert the data to a vector
  Vector rowData = new Vector();

  // lat lon
  {{
    Vector row = new Vector(2);
    row.add("Latitude/Longitude:");
    row.add(cleanString(latitude) + " / " + cleanString(longitude));
    rowData.add(row);
  }}

  // add date and time to vector
  {{
    Vector row = new Vector(2);
    row.add("Date/Time:");

    // create date and time strings
    String date_str = "na";
    String time_str = "na";
    // convert date
    if (date != -32768) {
      // Unlike getDateString, this pads neither the day nor the month.
      int year  = date / 10000;
      int month = (date % 10000) / 100;
      int day   = date % 100;
      date_str = month + "/" + day + "/" + year;
    }
    // convert time
    if (time != -32768) {
      // The minute and second are padded to two digits; the hour is not.
      int hour  = time / 10000;
      int min   = (time % 10000) / 100;
      int sec   = time % 100;
      String buffer1 = min < 10 ? "0" : "";
      String buffer2 = sec < 10 ? "0" : "";
      time_str = hour + ":" + buffer1 + min + ":" + buffer2 + sec + " Z";
    }

    // add strings to vector
    row.add(date_str + "  " + time_str);
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // observation quality flag
  {{
    Vector row = new Vector(2);
    row.add("Quality Flag");
    if (getQCFlag() == true)
      row.add("Pass");
    else
      row.add("Fail");
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // orbital node
  {{
    Vector row = new Vector(2);
    row.add("Orbital Node");
    // Byte flags print a name for each known code, "na" for -128, and the raw value otherwise, so
    // an unknown code still shows.
    if (orbital_node == 0x0 )
      row.add("ascending");
    else if (orbital_node == 0x1)
      row.add("descending");
    else if (orbital_node == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + orbital_node);
    rowData.add(row);
  }}

  // day night flag
  {{
    Vector row = new Vector(2);
    row.add("Day/Night Flag");
    if (day_night_flag == 0x0 )
      row.add("night");
    else if (day_night_flag == 0x1)
      row.add("day");
    else if (day_night_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + day_night_flag);
    rowData.add(row);
  }}

  // solar zenith angle
  {{
    Vector row = new Vector(2);
    row.add("Solar Zenith Angle");
    row.add(cleanString(solar_zenith_angle));
    rowData.add(row);
  }}

  // solar azimuth angle
  {{
    Vector row = new Vector(2);
    row.add("Solar Azimuth Angle");
    row.add(cleanString(solar_azimuth_angle));
    rowData.add(row);
  }}

  // local zenith angle
  {{
    Vector row = new Vector(2);
    row.add("Local Zenith Angle");
    row.add(cleanString(local_zenith_angle));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // surface type
  {{
    Vector row = new Vector(2);
    row.add("Surface Type");
    // These surface type codes are the same ones doTerrainCheck filters on.
    if (surface_type == 0x0 )
      row.add("sea");
    else if (surface_type == 0x1)
      row.add("land");
    else if (surface_type == 0x2)
      row.add("coast");
    else if (surface_type == 0xa)
      row.add("ice");
    else if (surface_type == 0xb)
      row.add("snow");
    else if (surface_type == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + surface_type);
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // beginning ending orbit nums
  {{
    Vector row = new Vector(2);
    row.add("Beginning/Ending orbit numbers");
    row.add(cleanString(beginning_orbit_number) + " / " + 
      cleanString(ending_orbit_number) );
    rowData.add(row);
  }}

  // bin number
  {{
    Vector row = new Vector(2);
    row.add("Bin Number");
    row.add(cleanString(bin_number));
    rowData.add(row);
  }}

  // grid point number
  {{
    Vector row = new Vector(2);
    row.add("Grid Point Number");
    row.add(cleanString(grid_point_number));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // superadiabatic flag
  {{
    Vector row = new Vector(2);
    row.add("Superadiabatic Flag");
    if (superadiabatic_flag == 0x0 )
      row.add("Not superadiatic");
    else if (superadiabatic_flag == 0x1)
      row.add("Superadiatic between 700 hPa and 1000 hPa");
    else if (superadiabatic_flag == 0x2)
      row.add("Superadiatic between 500 hPa and 700 hPa");
    else if (superadiabatic_flag == 0x3)
      row.add("Superadiatic between 100 hPa and 500 hPa");
    else if (superadiabatic_flag == 0x4)
      row.add("Superadiatic above 100 hPa");
    else if (superadiabatic_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + superadiabatic_flag);
    rowData.add(row);
  }}

  // superadiabatic level
  {{
    Vector row = new Vector(2);
    row.add("Superadiabatic Level");
    row.add(cleanString(superadiabatic_level));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // filter test flag (built but not shown)
  {{
    Vector row = new Vector(2);
    row.add("Filter Test Flag");
    if (filter_test_flag == 0x0)
      row.add("good");
    else if (filter_test_flag == 0x1)
      row.add("questionable");
    else if (filter_test_flag == 0x4)
      row.add("bad");
    else if (filter_test_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + filter_test_flag);
  }}

  // processing flag (built but not shown)
  {{
    Vector row = new Vector(2);
    row.add("Filter Test Flag");
    if (processing_flag == 0x0)
       row.add("unsuccessful");
    else if (processing_flag == 0x1)
       row.add("successfully processed");
    else if (processing_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + processing_flag);
  }}

  // production version number
  {{
    Vector row = new Vector(2);
    row.add("Production Version Number");
    row.add(cleanString(production_version_number));
    rowData.add(row);
  }}

  // spot confidence
  {{
    Vector row = new Vector(2);
    row.add("Spot Confidence");
    row.add(cleanString(spot_confidence));
    rowData.add(row);
  }}

  // polar redundancy flag
  {{
    Vector row = new Vector(2);
    row.add("Polar Redundancy Flag");
    if (polar_redundancy_flag == 0x0)
      row.add("not redundant");
    else if (polar_redundancy_flag == 0x1)
      row.add("redundant");
    else if (polar_redundancy_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + polar_redundancy_flag);
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // precipitation flag
  {{
    Vector row = new Vector(2);
    row.add("Precipitation Flag");
   if (precipitation_flag == 0x0)
      row.add("no precipitation");
    else if (precipitation_flag == 0x1)
      row.add("precipitation");
    else if (precipitation_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + precipitation_flag);
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}
  // surface model level
  {{
    Vector row = new Vector(2);
    row.add("Surface Model Level");
    row.add(cleanString(surface_model_level));
    rowData.add(row);
  }} 

  // surface elevation
  {{
    Vector row = new Vector(2);
    row.add("Surface Elevation");
    row.add(cleanString(surface_elevation));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // retrieval flag
  {{
    Vector row = new Vector(2);
    row.add("Retrieval Flag");
    // These retrieval flag codes are the ones doCloudCheck filters on: 0x10 is 16 and 0x20 is 32.
    if (retrieval_flag == 0x0)
      row.add("Clear");
    else if (retrieval_flag == 0x10)
      row.add("N-star");
    else if (retrieval_flag == 0x20)
      row.add("Cloudy");
    else if (retrieval_flag == 0x30)
      row.add("No HIRS");
    else if (retrieval_flag == (byte)-128)
        row.add("na");
    else
      row.add("unexpected value: " + retrieval_flag);
    rowData.add(row);
  }}

  // cloud amount
  {{
    Vector row = new Vector(2);
    row.add("Cloud Amount");
    row.add(cleanString(cloud_amount));
    rowData.add(row);
  }}

  // cloud top pressure
  {{
    Vector row = new Vector(2);
    row.add("Cloud Top Pressure");
    row.add(cleanString(cloud_top_pressure));
    rowData.add(row);
  }}

  // cloud top temperature
  {{
    Vector row = new Vector(2);
    row.add("Cloud Top Temperature");
    row.add(cleanString(cloud_top_temperature));
    rowData.add(row);
  }} 

  // n star confidence
  {{
    Vector row = new Vector(2);
    row.add("N-star Confidence");
    row.add(cleanString(nstar_confidence));
    rowData.add(row);
  }}

  // anhrr n star value
  {{
    Vector row = new Vector(2);
    row.add("ANHRR N-star Value");
    row.add(cleanString(anhrr_nstar_value));
    rowData.add(row);
  }}

  // cloud comparison flag
  {{
    Vector row = new Vector(2);
    row.add("Cloud Comparison Flag");
    if (cloud_comparison_flag == 0x0)
      row.add("clear+clear cloud (good)");
    else if (cloud_comparison_flag == 0x1)
      row.add("clear+cloudy cloudy (bad)");
    else if (cloud_comparison_flag == 0x2)
      row.add("cloudy+clear cloud (so-so)");
    else if (cloud_comparison_flag == 0x4)
      row.add("cloudy+cloudy cloud (good)");
    else if (cloud_comparison_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + cloud_comparison_flag);
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // stability departure
  {{
    Vector row = new Vector(2);
    row.add("Stability Departure");
    row.add(cleanString(stability_departure));
    rowData.add(row);
  }}

  // lower departure
  {{
    Vector row = new Vector(2);
    row.add("Lower Departure");
    row.add(cleanString(lower_departure));
    rowData.add(row);
  }}

  // upper departure
  {{
    Vector row = new Vector(2);
    row.add("Upper Departure");
    row.add(cleanString(upper_departure));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // channel bit flag
  {{
    Vector row = new Vector(2);
    row.add("Channel Bit Flag");
    row.add(cleanString(channel_bit_flag));
    rowData.add(row);
  }}

  // channel combination
  {{
    Vector row = new Vector(2);
    row.add("Channel Combination");
    row.add(cleanString(channel_combination));
    rowData.add(row);
  }}

  // hirs spot number
  {{
    Vector row = new Vector(2);
    row.add("HIRS Spot Number");
    row.add(cleanString(hirs_spot_number));
    rowData.add(row);
  }}

  // hirs 1-16 channel flags
  {{
    Vector row = new Vector(2);
    row.add("HIRS 1-16 Flags");
    row.add(cleanString(hirs_1_to_16_channel_flags));
    rowData.add(row);
  }}

  // hirs 17-20 amsu-a 1-12 flags
  {{
    Vector row = new Vector(2);
    row.add("HIRS 17-20, AMSU-A 1-12 Flags");
    row.add(cleanString(hirs_17_to_20_amsua_1_to_12_flags));
    rowData.add(row);
  }}

  // hirs/amsua gross temperature flag
  {{
    Vector row = new Vector(2);
    row.add("HIRS / AMSU-A Gross Temperature Flag");
    if (hirs_and_amsu_a_gross_temperature_flag == 0x0)
      row.add("all within limits");
    else if (hirs_and_amsu_a_gross_temperature_flag == 0x1)
      row.add("temperature out of bounds");
    else if (hirs_and_amsu_a_gross_temperature_flag == (byte)-128)
      row.add("na");
    else
      row.add("unexpected value: " + hirs_and_amsu_a_gross_temperature_flag);
    rowData.add(row);
  }}

  // ir mw nstar value
   {{
    Vector row = new Vector(2);
    row.add("IR/MW Nstar Value");
    row.add(cleanString(ir_mw_nstart_value));
    rowData.add(row);
  }}

  // water vapor corrected hirs channel 8
  {{
    Vector row = new Vector(2);
    row.add("Water Vapor Corrected HIRS Channel 8");
    row.add(cleanString(water_vapor_corrected_hirs_channel_8));
    rowData.add(row);
  }}

  // hirs channel 8 surface temp est
  {{
    Vector row = new Vector(2);
    row.add("HIRS Channel 8 Surface Temperature Estimate");
    row.add(cleanString(hirs_8_surface_temperature_estimate));
    rowData.add(row);
  }}

  // hirs channel 18 surface temp est
  {{
    Vector row = new Vector(2);
    row.add("HIRS Channel 18 Surface Temperature Estimate");
    row.add(cleanString(hirs_18_surface_temperature_estimate));
    rowData.add(row);
  }}

  // hirs channel 19 surface temp est
  {{
    Vector row = new Vector(2);
    row.add("HIRS Channel 19 Surface Temperature Estimate");
    row.add(cleanString(hirs_19_surface_temperature_estimate));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // forecast date and time
  {{
    Vector row = new Vector(2);
    row.add("Forecast Date / Time");

    // create date and time strings
    String date_str = "na";
    String time_str = "na";
    // convert date
    if (forecast_date != -32768) {
      int year  = forecast_date / 10000;
      int month = (forecast_date % 10000) / 100;
      int day   = forecast_date % 100;
      date_str = month + "/" + day + "/" + year;
    }
    if (forecast_time != -32768) {
      time_str = cleanString(forecast_time);
      date_str = date_str + "   " + time_str + " Z";
    }

    row.add(date_str);
    rowData.add(row);
  }}

  // stability forecast increment
  {{
    Vector row = new Vector(2);
    row.add("Stability Forecast Increment");
    row.add(cleanString(stability_forecast_increment));
    rowData.add(row);
  }}

  // satellite minus forecast time difference
  {{
    Vector row = new Vector(2);
    row.add("Satellite - Forecast Time Difference");
    row.add(cleanString(satellite_minus_forecast_time_difference));
    rowData.add(row);
  }}

  // potential temperature time minus forecast time
  {{
    Vector row = new Vector(2);
    row.add("Potential Temp Time - Forecast Time");
    row.add(cleanString(potential_temperature_time_minus_forecast_time));
    rowData.add(row);
  }}

  // ncep forecast surface pressure
  {{
    Vector row = new Vector(2);
    row.add("NCEP Forecast Surface Pressure");
    row.add(cleanString(ncep_forecast_surface_pressure));
    rowData.add(row);
  }}

  // adjusted ncep forecast surface pressure
  {{
    Vector row = new Vector(2);
    row.add("Adjust NCEP Forecast Surface Pressure");
    row.add(cleanString(adjusted_ncep_forecast_surface_pressure));
    rowData.add(row);
  }}

  // ncep forecast pressure
  {{
    Vector row = new Vector(2);
    row.add("NCEP Forecast Pressure");
    row.add(cleanString(ncep_forecast_pressure));
    rowData.add(row);
  }}

  // potential temperature
  {{
    Vector row = new Vector(2);
    row.add("NCEP Forecast Potential Temperature");
    row.add(cleanString(ncep_forecast_potential_temperature));
    rowData.add(row);
  }}

  // ncep forecast relative humidity
  {{
    Vector row = new Vector(2);
    row.add("NCEP Forecast Relative Humidity");
    row.add(cleanString(ncep_forecast_relative_humidity));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // library search closeness
  {{
    Vector row = new Vector(2);
    row.add("Library Search Closeness");
    row.add(cleanString(library_search_closeness));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // sea surface temperature
  {{
    Vector row = new Vector(2);
    row.add("Sea Surface Temperature");
    row.add(cleanString(sea_surface_temperature));
    rowData.add(row);
  }}

  // skin temperature
  {{
    Vector row = new Vector(2);
    row.add("Skin Temperature");
    row.add(cleanString(skin_temperature));
    rowData.add(row);
  }}

  // surface temperature
  {{
    Vector row = new Vector(2);
    row.add("Surface Temperature");
    row.add(cleanString(surface_temperature));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // tropopause pressure
  {{
    Vector row = new Vector(2);
    row.add("Tropopause Pressure");
    row.add(cleanString(tropopause_pressure));
    rowData.add(row);
  }}

  // tropopause temperature
  {{
    Vector row = new Vector(2);
    row.add("Tropopause Temperature");
    row.add(cleanString(tropopause_temperature));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // total ozone
  {{
    Vector row = new Vector(2);
    row.add("Total Ozone");
    row.add(cleanString(total_ozone));
    rowData.add(row);
  }}

  // sulfur dioxide
  {{
    Vector row = new Vector(2);
    row.add("Sulfur Dioxide");
    row.add(cleanString(sulfur_dioxide));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // cloud liquid water
  {{
    Vector row = new Vector(2);
    row.add("Cloud Liquid Water");
    row.add(cleanString(cloud_liquid_water));
    rowData.add(row);
  }}

  // total precipitable water
  {{
    Vector row = new Vector(2);
    row.add("Total Precipitable Water");
    row.add(cleanString(total_precipitable_water));
    rowData.add(row);
  }}

  // total precipitable water (300 hPa to 500 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Total Precipitable Water (300 hPa to 500 hPa)");
    row.add(cleanString(total_precipitable_water_300hPa_to_500hPa));
    rowData.add(row);
  }}

  // total precipitable water (500 hPa to 700 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Total Precipitable Water (500 hPa to 700 hPa)");
    row.add(cleanString(total_precipitable_water_500hPa_to_700hPa));
    rowData.add(row);
  }}

  // total precipitable water (700 hPa to 1000 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Total Precipitable Water (700 hPa to 1000 hPa)");
    row.add(cleanString(total_precipitable_water_700hPa_to_1000hPa));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // layer cooling rate (240 hPa to 10 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Layer Cooling Rate (240 hPa to 10 hPa)");
    row.add(cleanString(layer_cooling_rate_240hPa_to_10hPa));
    rowData.add(row);
  }}

  // layer cooling rate (500 hPa to 240 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Layer Cooling Rate (500 hPa to 240 hPa)");
    row.add(cleanString(layer_cooling_rate_500hPa_to_240hPa));
    rowData.add(row);
  }}

  // layer cooling rate (700 hPa to 500 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Layer Cooling Rate (700 hPa to 500 hPa)");
    row.add(cleanString(layer_cooling_rate_700hPa_to_500hPa));
    rowData.add(row);
  }}

  // layer cooling rate (1000 hPa to 700 hPa)
  {{
    Vector row = new Vector(2);
    row.add("Layer Cooling Rate (1000 hPa to 700 hPa)");
    row.add(cleanString(layer_cooling_rate_1000hPa_to_700hPa));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // outgoing longwave radiation 
  {{
    Vector row = new Vector(2);
    row.add("Outgoing Longwave Radiation");
    row.add(cleanString(outgoing_longwave_radiation));
    rowData.add(row);
  }}

  // dummy space
  {{
    Vector row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rowData.add(row);
  }}

  // Stability parameters
  Stability stb = new Stability(temperature_pressure, temperature, 
                       moisture_pressure, water_vapor_mixing_ratio);

  // loop for each stability parameter, 0-32
  for (int x = 0; x < 33; x++) {

    // Get the current stability parameter string
    String[] current_stability = stb.getStabilityParameter(x);
    // create a new data row
      Vector row = new Vector(2);
      // Each stability entry gives name and label in elements 0 and 1, the value in 2 and units in
      // 3. Units are added only when the value is neither blank nor empty.
      row.add(current_stability[0] + " (" + current_stability[1] + ")");
      String value = current_stability[2];
      // A blank value is shown as is, without units.
      if (!(value.equals(" ")) && !(value.equals(""))) {
        value = value + " " + current_stability[3];
      }
      row.add(value);
      rowData.add(row);
    } // end for each stabilty parameter

  // create a table
  JTable table = new JTable(rowData, header_label);

  // Turn off the auto resize mode
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

  // horizontal lines not visable and vertical lines not visable
  table.setShowHorizontalLines(false);
  table.setShowVerticalLines(false);

  // set column preferred width
  EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

  // create a new panel to hold the table and header
  JPanel tablePanel  = new JPanel();
  tablePanel.setBackground(Color.white);
  tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
  tablePanel.add(table);

  // add to table_data vector
  table_data.add(tablePanel);

  return table_data;
} // end buildParameterTable method

// ============================================================
 public Vector buildLayerDataTable() {

  Vector float_table_data = new Vector();

  // add black space label
  {{
    JLabel black_space_label = new JLabel(" ");
    float_table_data.add(black_space_label);
  }}

  // add header
  {{
    JLabel header_label = new JLabel("<html>" +
             "<font size=+1><b>" +
             "Layer Data" +
             "</b></font></html>");
    float_table_data.add(header_label);
  }}

  // create header titles
  Vector column_titles = new Vector();
  // The "\n" in a title becomes a line break only through the MultiLineHeaderRenderer set below.
  column_titles.add("Layer Mean\nVirt Temp");
  column_titles.add("Layer\nPrecip Water");

  // convert the float data to a table
  Vector rowData = new Vector();


  // add data
  for (int i=0; i<layer_mean_virtual_temperature.length; i++) {
      // There is one row per layer: 15 rows, with layer_precipitable_water indexed alongside and
      // read with the same 15 entries.
      Vector row = new Vector(2);

      // layer mean virtual temperature
      if (layer_mean_virtual_temperature[i] != -32768.0f) 
        row.add(cleanString(layer_mean_virtual_temperature[i]));
      else row.add(" ");

      // layer precipitable water
      if (layer_precipitable_water[i] != -32768.0f) {
        row.add(cleanString(layer_precipitable_water[i]));
      }
      else row.add(" ");

      rowData.add(row);
  }

  // create a table
  JTable table = new JTable(rowData, column_titles);

  // Turn off the auto resize mode
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

  // horizontal lines visable and vertical lines visable and gray grid
  table.setGridColor(Color.gray);
  table.setShowHorizontalLines(true);
  table.setShowVerticalLines(true);

  // Create a renderer to dispaly strings on multiple lines in header
  MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

  // set the header renderer for all the columns
  Enumeration enume = table.getColumnModel().getColumns();
  while (enume.hasMoreElements()) {
    TableColumn tableColumn = (TableColumn)enume.nextElement();
    tableColumn.setHeaderRenderer(renderer);
  }
  // set column preferred width
  EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

  // create the headers
  JPanel holder = new JPanel();
  holder.setBackground(Color.white);
  holder.setLayout(new BorderLayout());
  // The table is not inside a scroll pane, so its header must be added to the layout explicitly or
  // it is not shown.
  holder.add(table.getTableHeader(),BorderLayout.PAGE_START);
  holder.add(table,BorderLayout.CENTER);

  // create a new panel to hold the table and header
  JPanel tablePanel  = new JPanel();
  tablePanel.setBackground(Color.white);
  tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
  tablePanel.add(holder);

  // add the vp data element to the vector containing all data elements
  float_table_data.add(tablePanel);

  return float_table_data;
} //end buildLayerDataTable method

// ============================================================
 public Vector buildLevelDataTable() {

  Vector float_table_data = new Vector();

  // add black space label
  {{
    JLabel black_space_label = new JLabel(" ");
    float_table_data.add(black_space_label);
  }}

  // add header
  {{
    JLabel header_label = new JLabel("<html>" +
             "<font size=+1><b>" +
             "Level Data" +
             "</b></font></html>");
    float_table_data.add(header_label);
  }}

  // create header titles
  Vector column_titles = new Vector();
  column_titles.add("Pressure");
  column_titles.add("Geopotential\nHeight");
  column_titles.add("Temperature");
  column_titles.add("1st Guess\nTemperature");
  column_titles.add("Water Vapor\nMixing Ratio");
  column_titles.add("1st Guess\nWVMR");

  // convert the float dat to a table
  Vector rowData = new Vector();


  // add data
  for (int i=0; i<temperature_pressure.length; i++) {
      // There is one row per temperature level (42). The moisture columns fill only rows 23 to 41,
      // since i-23 maps those rows onto the 19 moisture levels 0 to 18.
      Vector row = new Vector(6);

      // pressure
      if (temperature_pressure[i] != -32768.0f) 
        row.add(cleanString(temperature_pressure[i]));
      else row.add(" ");

      // geopotential heights
      if (geopotential_heights[i] != -32768.0f) {
        row.add(cleanString(geopotential_heights[i]));
      }
      else row.add(" ");

      // temperature
      if (temperature[i] != -32768.0f) {
        row.add(cleanString(temperature[i])); 
      }
      else row.add(" ");

      // first guess temperature
      if (first_guess_temperature[i] != -32768.0f) {
        row.add(cleanString(first_guess_temperature[i]));
      }
      else row.add(" ");

      // water vapor mixing ratio, which starts at the 24th level
      if (i-23 >= 0 && water_vapor_mixing_ratio[i-23] != -32768.0f) {
        // Row 23 shows moisture level 0 and row 41 shows moisture level 18.
        row.add(cleanString(water_vapor_mixing_ratio[i-23]));
      }
      else row.add(" "); 

      // first guess water vapor mixing ratio
      if (i-23 >= 0 && first_guess_water_vapor_mixing_ratio[i-23] != -32768.0f) {
        row.add(cleanString(first_guess_water_vapor_mixing_ratio[i-23]));
      }
      else row.add(" "); 
      
      rowData.add(row);
  }

  // create a table
  JTable table = new JTable(rowData, column_titles);

  // Turn off the auto resize mode
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

  // horizontal lines visable and vertical lines visable and gray grid
  table.setGridColor(Color.gray);
  table.setShowHorizontalLines(true);
  table.setShowVerticalLines(true);

  // Create a renderer to dispaly strings on multiple lines in header
  MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

  // set the header renderer for all the columns
  Enumeration enume = table.getColumnModel().getColumns();
  while (enume.hasMoreElements()) {
    TableColumn tableColumn = (TableColumn)enume.nextElement();
    tableColumn.setHeaderRenderer(renderer);
  }
  // set column preferred width
  EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

  // create the headers
  JPanel holder = new JPanel();
  holder.setBackground(Color.white);
  holder.setLayout(new BorderLayout());
  holder.add(table.getTableHeader(),BorderLayout.PAGE_START);
  holder.add(table,BorderLayout.CENTER);

  // create a new panel to hold the table and header
  JPanel tablePanel  = new JPanel();
  tablePanel.setBackground(Color.white);
  tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
  tablePanel.add(holder);

  // add the vp data element to the vector containing all data elements
  float_table_data.add(tablePanel);

  return float_table_data;
} // end buildLevelDataTable method

// ============================================================
public Vector buildBrightnessTemperatureTable() {

  Vector float_table_data = new Vector();

  // add black space label
  {{
    JLabel black_space_label = new JLabel(" ");
    float_table_data.add(black_space_label);
  }}

  // add header
  {{
    JLabel header_label = new JLabel("<html>" +
             "<font size=+1><b>" +
             "Brightness Temperature Data" +
             "</b></font></html>");
    float_table_data.add(header_label);
  }}

  // create header titles
  Vector column_titles = new Vector();
  column_titles.add("Non-Limb Corrected\nBrightness\nTemperature");
  column_titles.add("Limb Corrected\nBrightness\nTemperature");
  column_titles.add("Bias Corrected\nBrightness\nTemperature");
  column_titles.add("First Guess\nBrightness\nTemperature");

  // convert the float data to a table
  Vector rowData = new Vector();


  // add data
  for (int i=0; i<non_limb_corrected_brightness_temperatures.length; i++) {
      // Rows follow the 35 non-limb values. The limb corrected array is read with 40 entries, so
      // only its first 35 appear.
      Vector row = new Vector(4);

      // non-limb corrected brightness temperature
      if (non_limb_corrected_brightness_temperatures[i] != -32768.0f)
        row.add(cleanString(non_limb_corrected_brightness_temperatures[i]));
      else row.add(" ");

      // limb corrected brightness temperature
      if (limb_corrected_brightness_temperatures[i] != -32768.0f)
        row.add(cleanString(limb_corrected_brightness_temperatures[i]));
      else row.add(" ");

      // bias corrected brightness temperature
      if (bias_corrected_brightness_temperature[i] != -32768.0f)
        row.add(cleanString(bias_corrected_brightness_temperature[i]));
      else row.add(" ");

      // first guess brightness temperature
      if (   first_guess_brightness_temperature[i] != -32768.0f)
        row.add(cleanString(   first_guess_brightness_temperature[i]));
      else row.add(" ");

      rowData.add(row);
  }

  // create a table
  JTable table = new JTable(rowData, column_titles);

  // Turn off the auto resize mode
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

  // horizontal lines visable and vertical lines visable
  table.setGridColor(Color.gray);
  table.setShowHorizontalLines(true);
  table.setShowVerticalLines(true);

  // Create a renderer to dispaly strings on multiple lines in header
  MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

  // set the header renderer for all the columns
  Enumeration enume = table.getColumnModel().getColumns();
  while (enume.hasMoreElements()) {
    TableColumn tableColumn = (TableColumn)enume.nextElement();
    tableColumn.setHeaderRenderer(renderer);
  }
  // set column preferred width
  EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

  // create the headers
  JPanel holder = new JPanel();
  holder.setBackground(Color.white);
  holder.setLayout(new BorderLayout());
  holder.add(table.getTableHeader(),BorderLayout.PAGE_START);
  holder.add(table,BorderLayout.CENTER);

  // create a new panel to hold the table and header
  JPanel tablePanel  = new JPanel();
  tablePanel.setBackground(Color.white);
  tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
  tablePanel.add(holder);

  // add the vp data element to the vector containing all data elements
  float_table_data.add(tablePanel);

  return float_table_data;
} // end buildBrightnessTemperatureTable method

// ============================================================
public void writeExternal(ObjectOutput output) throws IOException {
 
  // Only names, counts and bit sets are stored. Per-record values and the extraction buffers and
  // streams are not, so addData must run again after restoring, and the temporary files must still
  // exist.
  HashMap map = new HashMap();

  map.put("file_name", file_name);
  map.put("data_group_name", data_group_name);
  map.put("platform_number",Integer.valueOf(platform_number));
  // data_group_type is autoboxed to Integer, which is the type readExternal casts it back to.
  map.put("data_group_type",data_group_type);
  map.put("is_baseline_group",Boolean.valueOf(is_baseline_group));
  map.put("contains_data",Boolean.valueOf(contains_data));
  map.put("contains_data_filename",contains_data_filename);
  map.put("time_diff_filename",time_diff_filename);
  map.put("dist_diff_filename",dist_diff_filename);
  map.put("date_filename", date_filename); 
  map.put("time_filename", time_filename); 
  map.put("lat_filename", lat_filename); 
  map.put("lon_filename", lon_filename); 
  map.put("qc_filename", qc_filename); 
  map.put("terrain_filename", terrain_filename);
  map.put("daynight_filename", daynight_filename);
  map.put("cloud_filename", cloud_filename);
  map.put("number_of_records",Integer.valueOf(number_of_records));
  map.put("buffer_index",Integer.valueOf(buffer_index));
  map.put("display_record",display_record);
  map.put("availability_bit_set", availability_bit_set);
  map.put("qc_bit_set", qc_bit_set);
  map.put("terrain_bit_set", terrain_bit_set);
  map.put("daynight_bit_set", daynight_bit_set);
  map.put("cloud_bit_set", cloud_bit_set);

 output.writeObject(map);
}

// ============================================================
public void readExternal(ObjectInput  input)
                            throws IOException, ClassNotFoundException {

  // The keys must match those writeExternal uses. A missing key leaves the no-arg constructor's
  // value in place, so a map with fewer entries still loads.
  HashMap map = (HashMap)input.readObject();

  // earliest_data and latest_data are not stored, so after restoring they begin again at -32768
  // until the range is updated.
  if (map.containsKey("file_name"))
    file_name = (String)map.get("file_name");
  if (map.containsKey("data_group_name"))
    data_group_name = (String)map.get("data_group_name");
  if (map.containsKey("platform_number"))
    platform_number = ((Integer)map.get("platform_number")).intValue();
  if (map.containsKey("data_group_type"))
    data_group_type = ((Integer)map.get("data_group_type")).intValue();
  if (map.containsKey("is_baseline_group"))
    is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
  if (map.containsKey("contains_data"))
    contains_data = ((Boolean)map.get("contains_data")).booleanValue();
  if (map.containsKey("contains_data_filename"))
    contains_data_filename = (String)map.get("contains_data_filename");
  if (map.containsKey("time_diff_filename"))
    time_diff_filename = (String)map.get("time_diff_filename");
  if (map.containsKey("dist_diff_filename"))
    dist_diff_filename = (String)map.get("dist_diff_filename");
  if (map.containsKey("date_filename")) 
    date_filename = (String)map.get("date_filename"); 
  if (map.containsKey("time_filename")) 
    time_filename = (String)map.get("time_filename"); 
  if (map.containsKey("lat_filename")) 
    lat_filename = (String)map.get("lat_filename"); 
  if (map.containsKey("lon_filename")) 
    lon_filename = (String)map.get("lon_filename"); 
  if (map.containsKey("qc_filename")) 
    qc_filename = (String)map.get("qc_filename"); 
  if (map.containsKey("terrain_filename")) 
    terrain_filename = (String)map.get("terrain_filename");
  if (map.containsKey("daynight_filename")) 
    daynight_filename = (String)map.get("daynight_filename");
  if (map.containsKey("cloud_filename")) 
    cloud_filename = (String)map.get("cloud_filename");
  if (map.containsKey("number_of_records"))
    number_of_records =
              ((Integer)map.get("number_of_records")).intValue();
  if (map.containsKey("buffer_index"))
    buffer_index =
              ((Integer)map.get("buffer_index")).intValue();
  if (map.containsKey("display_record"))
    display_record = (BitSet)map.get("display_record");
  if (map.containsKey("availability_bit_set"))
    availability_bit_set = (BitSet)map.get("availability_bit_set");
  if (map.containsKey("qc_bit_set"))
    qc_bit_set = (BitSet)map.get("qc_bit_set");
  if (map.containsKey("terrain_bit_set"))
    terrain_bit_set = (BitSet)map.get("terrain_bit_set");
  if (map.containsKey("daynight_bit_set"))
    daynight_bit_set = (BitSet)map.get("daynight_bit_set");
  if (map.containsKey("cloud_bit_set"))
    cloud_bit_set = (BitSet)map.get("cloud_bit_set");

}

} // end AtovsNCRecord platform data class
