import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;

/**
 The GRAS Data File Reader knows how to read GRAS data from a NetCDF file.
<p>

<h3>Variable Groups (per record, standard aka level 2):</h3>
<UL compact>
<LI>Metadata
<LI>Raw Dry Data
<LI>Background Data
<LI>Derived Product Data
</UL>
 <P>
<h3>Variables (per record, standard aka level 2):</h3>
<ul compact>
<h4>Metadata</h4>
<LI>latitude
<LI>longitude
<LI>date
<LI>time
<LI>processing_center
<LI>occultation_id
<LI>gnss_satellite_id
<LI>leo_satellite_id
<LI>ground_station_id
<LI>surface_type
<LI>number_of_raw_levels
<LI>number_of_background_levels
<LI>number_of_derived_product_levels
<LI>overall_quality_value
<LI>atm_profile_pcd
<LI>wet_profile_pcd
<LI>background_profile_pcd
<LI>surface_pressure
<LI>surface_pressure_error_estimate
<LI>surface_pressure_quality_value
<LI>surface_geopotential_height
<LI>forecast_period
<LI>background_source
<LI>background_date
<LI>background_time
<LI>background_surface_pressure
<LI>background_surface_pressure_error_estimate
<LI>background_surface_pressure_quality_value
<LI>background_surface_geopotential_height

<h4>Raw Dry Data</h4>
<LI>raw_geometric_height (250)
<LI>calculated_raw_pressure (250)
<LI>raw_dry_temperature (250)
<LI>dry_temperature_error_estimate (250)
<LI>dry_temperature_qc (250)
<LI>dry_temperature_latitude (250)
<LI>dry_temperature_longitude (250)
<LI>raw_refractivity (250)
<LI>raw_refractivity_error_estimate (250)
<LI>raw_refractivity_qc (250)

<h4>Background Data</h4>
<LI>background_pressure (137)
<LI>background_calculated_mixing_ratio (137)
<LI>background_specific_humidity (137)
<LI>background_specific_humidity_error_estimate (137)
<LI>background_temperature (137)
<LI>background_temperature_error_estimate (137)
<LI>background_geopotential_height (137)
<LI>background_geopotential_height_error_estimate (137)
<LI>background_pressure_error_estimate (137)

<h4>Derived Product Data</h4>
<LI>calculated_water_vapor_mixing_ratio (137)
<LI>pressure (137)
<LI>pressure_error_estimate (137)
<LI>temperature (137)
<LI>temperature_error_estimate (137)
<LI>geopotential_height (137)
<LI>geopotential_height_error_estimate (137)
<LI>specific_humidity (137)
<LI>specific_humidity_error_estimate (137)
<LI>product_level_quality (137)
</ul>
 *
 */

public class GrasNCRecord
	extends Platform
	implements Externalizable
{

  // Define fields needed for serialization
  static final long serialVersionUID = 1L;
  private int class_version = 1;

  /**
   * The constructor knows the filename, group name, and platform number (for standard mode) or knows it's
   * special baseline mode. This makes the record unique and allows it to find variables in the right place.
   * @param file_name Name of input MPF or ROF file
   * @param platform_number Number of this platform in file or 0 if base-line mode
   * @param data_group_name Name of NetCDF group this platform represents
   */

  public GrasNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type) {
    // save constructor arguments
    this.file_name = file_name;
    // A platform number of 0 marks the baseline group. That changes which records the availability
    // check and the map plotters show.
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // check if this is baseline mode
    if (platform_number == 0) {
      is_baseline_group = true;
    }

    // set default values for start and end dates
    this.earliest_data = new int[2];
    // Each range array is {date, time}. NO_DATA_INT in slot 0 marks an empty range, and both range
    // updates test for it before comparing.
    Arrays.fill(earliest_data, NO_DATA_INT);
    this.latest_data = new int[2];
    Arrays.fill(latest_data, NO_DATA_INT);

    // Initialize the remaining member variables.
    initialize();
  }

  /**
   * The no-argument constructor is needed for externalization.
   */
  public GrasNCRecord() {

    // set default values for start and end dates
    this.earliest_data = new int[2];
    // readExternal does not restore the date range, so a restored object starts with an empty
    // range until getUpdatedDateRange rescans the files.
    Arrays.fill(this.earliest_data, NO_DATA_INT);
    this.latest_data = new int[2];
    Arrays.fill(this.latest_data, NO_DATA_INT);

    // initialize member variables
    initialize();
  }

  /**
   * Set the names of the temporary files used to store extracted data.
   */

  public void initialize() {

    // set the file names used for temporary storage of data
    String extension = System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") +
        "files" + System.getProperty("file.separator") + file_name + System.getProperty("file.separator") +
        platform_number;
    // The paths take the form user.dir/pdisp_dir/files/<file_name>/<platform_number>_<kind>.tmp.
    // For example, file "a.nc" with platform 3 gives .../files/a.nc/3_latitude.tmp. The platform
    // number is a file name prefix, not a directory. The no-argument constructor builds these
    // paths from a null name and 0, and readExternal then replaces them from the stream.
    this.time_diff_filename = System.getProperty("user.dir") + extension + "_time_difference.tmp";
    this.dist_diff_filename = System.getProperty("user.dir") + extension + "_distance_difference.tmp";
    this.contains_data_filename = System.getProperty("user.dir") + extension + "_containsdata.tmp";
    this.date_filename = System.getProperty("user.dir") + extension + "_date.tmp";
    this.time_filename = System.getProperty("user.dir") + extension + "_time.tmp";
    this.lat_filename = System.getProperty("user.dir") + extension + "_latitude.tmp";
    this.lon_filename = System.getProperty("user.dir") + extension + "_longitude.tmp";
    this.qc_filename = System.getProperty("user.dir") + extension + "_qc.tmp";
  }

  /**
   * Data Extraction Methods
   */

  public void prepareForDataExtraction(int number_of_records) {

    // save the number of records
    this.number_of_records = number_of_records;

    // open the data output files
    try {
      // new FileOutputStream truncates any file left from an earlier extraction of the same file
      // name and platform number.
      this.contains_data_file = new FileOutputStream(this.contains_data_filename);
      this.date_file = new FileOutputStream(this.date_filename);
      this.time_file = new FileOutputStream(this.time_filename);
      this.lat_file = new FileOutputStream(this.lat_filename);
      this.lon_file = new FileOutputStream(this.lon_filename);
      this.qc_file = new FileOutputStream(this.qc_filename);
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    // create and initialize the buffers for the data and the records to be displayed
    this.contains_data_buffer = new short[BUFFER_SIZE];
    // The buffers hold at most BUFFER_SIZE records between flushes. The reset values below are
    // what a slot keeps when no variable supplies it. After this method, display_record has every
    // bit clear, so nothing displays until turnAllCollocationsOn or decideWhichToDisplay sets
    // bits.
    this.date_buffer = new int[BUFFER_SIZE];
    this.time_buffer = new int[BUFFER_SIZE];
    this.lat_buffer = new float[BUFFER_SIZE];
    this.lon_buffer = new float[BUFFER_SIZE];
    this.qc_buffer = new short[BUFFER_SIZE];
    Arrays.fill(this.contains_data_buffer, (short) 0);
    Arrays.fill(this.date_buffer, NO_DATA_INT);
    Arrays.fill(this.time_buffer, NO_DATA_INT);
    Arrays.fill(this.lat_buffer, NO_DATA_FLOAT);
    Arrays.fill(this.lon_buffer, NO_DATA_FLOAT);
    Arrays.fill(this.qc_buffer, (short) NO_DATA_SHORT);

    // set the buffer index to the beginning of the arrays
    this.buffer_index = 0;

    // initialize the display records
    this.display_record = new BitSet(this.number_of_records);
  }

  /**
   * Pass data to this method as it is extracted from the file so this platform object can extract
   * what it wants out of it.
   * @param buffer Has data from one of the variables
   */

  public void extractData(short[] buffer) {
  }

  /**
   * Pass data to this method as it is extracted from the file so this platform object can extract
   * what it wants out of it.
   * @param mpf_group Is the platform (ncfile Group object) to extract data from
   * @param pm is the ProgressMonitor where status messages are displayed
   * @param max_collocations Total number of records to extract
   * @param number_extracted Number we have extracted so far
   * @param starting_percent Lowest percentage tied to this variable extraction
   * @param ending_percent Highest percentage tied to this variable extraction
   * @return number_extracted The cumulative number of records extracted so far
   */

  public int extractData(Group mpf_group, ProgressMonitor pm, int max_collocations, int number_extracted,
                                                                      int starting_percent, int ending_percent) {
    // extract the needed variables
    try {

      // read the data
      ArrayFloat.D1 lats = readFloatArrayD1(mpf_group, "latitude");
      // A reader may return null for a variable it cannot read. In that case that column keeps its
      // reset fill value for every record of the group.
      ArrayFloat.D1 lons = readFloatArrayD1(mpf_group, "longitude");
      ArrayInt.D1 dates = readIntArrayD1(mpf_group, "date");
      ArrayInt.D1 times = readIntArrayD1(mpf_group, "time");
      ArrayShort.D1 qcs = readShortArrayD1(mpf_group, "atm_profile_pcd");

      // get the number of records
      int nlocs = mpf_group.findVariable("latitude").getShape()[0];

      // loop through the profile records in this group
      for (int loc = 0; loc < nlocs; loc++) {

        // update the progress information
        number_extracted++;
        // number_extracted counts across every group, so progress rises smoothly over the whole
        // file. For example, with starting 20, ending 60, and 50 of 200 records done, the progress
        // is 20 + (int)(0.25 * 40) = 30.
        int current_progress = starting_percent +
            (int) ((float) number_extracted / (float) max_collocations *
            ((float) ending_percent - (float) starting_percent));
        pm.setProgress(current_progress);
        pm.setNote("Extracting data: " + current_progress + "%");

        // put the data in the arrays
        if ( (lats != null) && (lons != null)) {
          // The contains-data flag becomes 1 only when both latitude and longitude are present.
          // Otherwise it keeps the reset value 0, which the availability check treats as a record
          // without a location.
          if ( (lats.get(loc) != NO_DATA_FLOAT) && (lons.get(loc) != NO_DATA_FLOAT)) {
            this.contains_data_buffer[buffer_index] = (short) 1;
          }
        }
        if (dates != null) {
          this.date_buffer[buffer_index] = dates.get(loc);
        }
        if (times != null) {
          this.time_buffer[buffer_index] = times.get(loc);
        }
        if (lats != null) {
          this.lat_buffer[buffer_index] = lats.get(loc);
        }
        if (lons != null) {
          this.lon_buffer[buffer_index] = lons.get(loc);
        }
        if (qcs != null) {
          // Only three values are stored: 0 for an even atm_profile_pcd, 1 for an odd one, and the
          // value as read when it equals NO_DATA_SHORT. doQCCheck tests exactly 0 and 1 for passed
          // and failed, matching the odd-fails rule in getQCFlag.
          this.qc_buffer[buffer_index] = qcs.get(loc);
          short qc = qcs.get(loc);
          if (qc != NO_DATA_SHORT) {
            if (qc % 2 == 0) {
              this.qc_buffer[buffer_index] = (short) 0;
            }
            else {
              this.qc_buffer[buffer_index] = (short) 1;
            }
          }
        }

        // increment the buffer index
        this.buffer_index++;

        // if the buffer is full, write it out
        if (buffer_index >= BUFFER_SIZE) {
          // Every column is reset after a flush because the next records may not set every column;
          // a null variable leaves its slot untouched.
          writeExtractedData();
          Arrays.fill(this.contains_data_buffer, (short) 0);
          Arrays.fill(this.date_buffer, NO_DATA_INT);
          Arrays.fill(this.time_buffer, NO_DATA_INT);
          Arrays.fill(this.lat_buffer, NO_DATA_FLOAT);
          Arrays.fill(this.lon_buffer, NO_DATA_FLOAT);
          Arrays.fill(this.qc_buffer, (short) NO_DATA_SHORT);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return number_extracted;
  }

  // Write the data from each of the buffers to the appropriate temporary file
  private void writeExtractedData() {
    // updateDateRange must run before buffer_index is reset at the end of this method, because it
    // scans only the first buffer_index slots. After the reset the callers refill the buffers from
    // slot 0.
    try {

      // update the date range
      updateDateRange();

      // write the contains data buffer to the contains data file
      ByteArrayOutputStream contains_bos = new ByteArrayOutputStream();
      // Each temporary file is a flat run of big-endian values, one per record in record order.
      // Contains-data and QC use 2 bytes each; date, time, latitude and longitude use 4 bytes
      // each. Record n therefore starts at byte n*2 or n*4, which the block readers rely on. Every
      // file must get exactly buffer_index values per flush, or the files stop lining up by record
      // index.
      DataOutputStream contains_os = new DataOutputStream(contains_bos);
      for (int ii = 0; ii < this.buffer_index; ii++) {
        contains_os.writeShort(contains_data_buffer[ii]);
      }
      byte[] contains_bytes = contains_bos.toByteArray();
      this.contains_data_file.write(contains_bytes);

      // write the date buffer to the date file
      ByteArrayOutputStream date_bos = new ByteArrayOutputStream();
      DataOutputStream date_os = new DataOutputStream(date_bos);
      for (int ii = 0; ii < this.buffer_index; ii++) {
        date_os.writeInt(date_buffer[ii]);
      }
      byte[] date_bytes = date_bos.toByteArray();
      this.date_file.write(date_bytes);

      // write the time buffer to the time file
      ByteArrayOutputStream time_bos = new ByteArrayOutputStream();
      DataOutputStream time_os = new DataOutputStream(time_bos);
      for (int ii = 0; ii < this.buffer_index; ii++) {
        time_os.writeInt(time_buffer[ii]);
      }
      byte[] time_bytes = time_bos.toByteArray();
      this.time_file.write(time_bytes);

      // write the latitude buffer to the latitude file
      ByteArrayOutputStream lat_bos = new ByteArrayOutputStream();
      DataOutputStream lat_os = new DataOutputStream(lat_bos);
      for (int ii = 0; ii < this.buffer_index; ii++) {
        lat_os.writeFloat(lat_buffer[ii]);
      }
      byte[] lat_bytes = lat_bos.toByteArray();
      this.lat_file.write(lat_bytes);

      // write the longitude buffer to the longitude file
      ByteArrayOutputStream lon_bos = new ByteArrayOutputStream();
      DataOutputStream lon_os = new DataOutputStream(lon_bos);
      for (int ii = 0; ii < this.buffer_index; ii++) {
        lon_os.writeFloat(lon_buffer[ii]);
      }
      byte[] lon_bytes = lon_bos.toByteArray();
      this.lon_file.write(lon_bytes);

      // write the qc buffer to the qc file
      ByteArrayOutputStream qc_bos = new ByteArrayOutputStream();
      DataOutputStream qc_os = new DataOutputStream(qc_bos);
      for (int ii = 0; ii < this.buffer_index; ii++) {
        qc_os.writeShort(qc_buffer[ii]);
      }
      byte[] qc_bytes = qc_bos.toByteArray();
      this.qc_file.write(qc_bytes);

      // reset the buffer index
      this.buffer_index = 0;
    }
    catch (IOException e) {
      e.printStackTrace();
      this.buffer_index = 0;
    }
  }

  // Checks if we have a new earliest or latest date based on the data in the buffers
  private void updateDateRange() {

    // loop through temporary arrays and check for new earliest or latest dates
    for (int ii = 0; ii < this.buffer_index; ii++) {

      // ignore unfilled array elements
      if ( (date_buffer[ii] == NO_DATA_INT) || (time_buffer[ii] == NO_DATA_INT)) {
        // A slot with either the date or the time missing is skipped, so a date without a time can
        // never set the range.
        continue;
      }

      // check for new earliest date
      if ( (earliest_data[0] == NO_DATA_INT) || (date_buffer[ii] < earliest_data[0]) ||
          ( (date_buffer[ii] == earliest_data[0]) && (time_buffer[ii] < earliest_data[1]))) {
        // Dates are compared first and times only on equal dates. For example, 20080105 at 235959
        // is earlier than 20080106 at 0.
        earliest_data[0] = date_buffer[ii];
        earliest_data[1] = time_buffer[ii];
      }

      // check for new latest date
      if ( (latest_data[0] == NO_DATA_INT) || (date_buffer[ii] > latest_data[0]) ||
          ( (date_buffer[ii] == latest_data[0]) && (time_buffer[ii] > latest_data[1]))) {
        latest_data[0] = date_buffer[ii];
        latest_data[1] = time_buffer[ii];
      }
    }
  }

  /**
   * @param count Is the number of fill records to store.
   */

  public void addFillerToTemporaryFiles(int count) {

    // set the values for filler data
    int fill_value_short = NO_DATA_SHORT;
    // This writes count placeholder records so that record indexes in every temporary file stay
    // aligned with the overall record count. A placeholder has contains-data 0, so the
    // availability check treats it as a record without a location rather than as NO_DATA_SHORT.
    // prepareForDataExtraction must have allocated the buffers first.
    int fill_value_int = NO_DATA_INT;
    float fill_value_float = NO_DATA_FLOAT;

    // add filler to temporary file
    for (int ii = 0; ii < count; ii++) {
      contains_data_buffer[buffer_index] = (short) 0;
      date_buffer[buffer_index] = fill_value_int;
      time_buffer[buffer_index] = fill_value_int;
      lat_buffer[buffer_index] = fill_value_float;
      lon_buffer[buffer_index] = fill_value_float;
      qc_buffer[buffer_index] = (short) fill_value_short;
      this.buffer_index++;

      // if the buffer is full, write it out
      if (buffer_index >= BUFFER_SIZE) {
        writeExtractedData();
        Arrays.fill(this.contains_data_buffer, (short) 0);
        Arrays.fill(this.date_buffer, NO_DATA_INT);
        Arrays.fill(this.time_buffer, NO_DATA_INT);
        Arrays.fill(this.lat_buffer, NO_DATA_FLOAT);
        Arrays.fill(this.lon_buffer, NO_DATA_FLOAT);
        Arrays.fill(this.qc_buffer, (short) fill_value_short);
      }
    }
  }

  // Finish the data extraction process by writing out the final buffer, deleting the data arrays,
  // and closing the output files
  public void finishDataExtraction() {

    // flush the buffers to the temporary files
    writeExtractedData();

    // delete the buffers to free up the memory
    this.contains_data_buffer = null;
    // The buffers are released here, so extractData or addFillerToTemporaryFiles cannot be called
    // again until prepareForDataExtraction allocates new buffers.
    this.date_buffer = null;
    this.time_buffer = null;
    this.lat_buffer = null;
    this.lon_buffer = null;
    this.qc_buffer = null;

    // close the data output streams
    try {
      this.contains_data_file.close();
      this.date_file.close();
      this.time_file.close();
      this.lat_file.close();
      this.lon_file.close();
      this.qc_file.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  // Create and return a vector of map plotters for this platform
  public Vector createMapPlotters(PlatformPanel panel) {
    GrasNCPlatformPanel gras_panel = (GrasNCPlatformPanel)panel;
    Vector plotters = new Vector();
    // A baseline group always gets a location plotter, labelled only when the satellite name is
    // shown. Other groups get one only when the location is shown.
    if (this.is_baseline_group) {
      String platform_description = "";
      if (gras_panel.getShowSatName()) {
        platform_description = getPlatformDescription();
      }
      plotters.add(new PdispLocationPlotter(this.lat_filename, this.lon_filename, Color.black,
          platform_description, this.number_of_records, this.is_baseline_group));
    }
    else {
      if (gras_panel.getShowLocation()) {
        String platform_description = getPlatformDescription();
        if (!gras_panel.getShowSatName()) {
          platform_description = "";
        }
        plotters.add(new PdispLocationPlotter(this.lat_filename, this.lon_filename, Color.black,
            platform_description, this.number_of_records, this.is_baseline_group));
      }
    }
    return plotters;
  }

  // Create and return a vector of graph plotters for this platform
  public Vector createGraphPlotters(PlatformPanel panel) {
    GrasNCPlatformPanel gras_panel = (GrasNCPlatformPanel)panel;
    Vector plotters = new Vector();
    if (gras_panel.getShowSurface()) {
      String platform_description = getPlatformDescription();
      // This plots the surface pressure of the record last loaded by addData.
      plotters.add(new ProfileSurfacePlotter(platform_description, this.surface_pressure, NO_DATA_FLOAT, NO_DATA_INT));
    }
    return plotters;
  }

  /**
   * Display
   */

  // This method turns on all the collocations by default
  // It allows for the default display to be slightly different from the user-specified default display
  public void turnAllCollocationsOn() {
    // Nothing is changed until display_record exists.
    if (this.display_record != null) {
      this.display_record.clear();
      this.display_record.flip(0, this.number_of_records);
      // A baseline group goes through doAvailabilityCheck with a null panel. Both settings then
      // count as on, but the unavailable setting is forced off for baseline groups. So even in the
      // default view, records whose contains-data value is not 1 are hidden, which leaves only
      // records with both a latitude and a longitude.
      if (is_baseline_group) {
        doAvailabilityCheck(null);
      }
      else {
        // Non-baseline groups show every record by default, including those without a location.
        this.availability_bit_set = new BitSet(this.number_of_records);
        this.availability_bit_set.clear();
        this.availability_bit_set.flip(0, this.number_of_records);
      }
      this.qc_bit_set = new BitSet(this.number_of_records);
      this.qc_bit_set.clear();
      this.qc_bit_set.flip(0, this.number_of_records);
    }
  }

  /**
   * This replaces display_record with one sized for the new count, turns every record on, and then
   * runs reset type 0 (ALL). That discards both masks and rebuilds them from the panel settings.
   * The method always returns null, and the result is left in display_record.
   */
  public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel panel) {

    // save the number of records
    this.number_of_records = number_of_records;

    // create a bit set to store which records to display
    this.display_record = new BitSet(number_of_records);

    // Turn them all on by default
    turnAllCollocationsOn();

    // Turn off records not meeting current criteria
    decideWhichToDisplay(ALL, panel);

    return null;
  }

  public BitSet decideWhichToDisplay(int reset_type, PlatformPanel panel) {

    // A record is displayed only when its bit is set in both the availability mask and the QC
    // mask. The display set starts with all number_of_records bits on and is then ANDed with each
    // mask. display_record must already exist, which means prepareForDataExtraction,
    // setNumberOfCollocations or redecideWhichToDisplay has run. If a mask's file read stopped
    // early, the records it never reached stay hidden.
    GrasNCPlatformPanel gras_panel = (GrasNCPlatformPanel)panel;

    // Reset appropriate display values
    switch (reset_type) {
      // reset_type chooses which cached masks to discard. ALL discards both masks, AVAILABILITY
      // and QC discard one each, and TERRAIN, DAYNIGHT and CLOUD keep both. A mask is rebuilt only
      // when it is null, so a kept mask still reflects the settings from its last build.
      case GrasNCRecord.ALL:
        this.availability_bit_set = null;
        this.qc_bit_set = null;
        break;
      case GrasNCRecord.AVAILABILITY:
        this.availability_bit_set = null;
        break;
      case GrasNCRecord.QC:
        this.qc_bit_set = null;
        break;
      case GrasNCRecord.TERRAIN:
        break;
      case GrasNCRecord.DAYNIGHT:
        break;
      case GrasNCRecord.CLOUD:
        break;
    }

    // 1. Check for availability of data
    if (availability_bit_set == null) {
      // Both checks take their settings from the panel. doQCCheck dereferences the panel directly,
      // so the panel must not be null whenever the QC mask needs rebuilding.
      doAvailabilityCheck(gras_panel);
    }

    // 2. Check for QC settings
    if (qc_bit_set == null) {
      doQCCheck(gras_panel);
    }

    // Clear all the bits
    this.display_record.clear();

    // Set all the bits
    this.display_record.flip(0, this.number_of_records);

    // And the availability set with the display set
    this.display_record.and(availability_bit_set);

    // And the QC bit set with the display set
    this.display_record.and(qc_bit_set);

    // Return the displayed records bitset
    return display_record;
  }

  // Fill up the bit set depending on if there is data
  private void doAvailabilityCheck(GrasNCPlatformPanel gras_panel) {

    // Index 0 is the processing-level setting and index 1 is the unavailable setting. A panel must
    // supply at least two entries. With a null panel both count as on.
    boolean[] gras_availability = new boolean[2];

    if (gras_panel != null) {
      // Get which sections are turned on according to the edit settings
      gras_availability = gras_panel.getAvailabilitySettings();
    }
    else {
      Arrays.fill(gras_availability, true);
    }

    availability_bit_set = new BitSet(this.number_of_records);

    // get the availability settings
    boolean show_available = gras_availability[0];
    boolean show_unavailable = gras_availability[1];

    // turn off unavailable bit for baseline profiles
    if (is_baseline_group) {
      // Baseline groups never show records without a location, whatever the panel says.
      show_unavailable = false;
    }

    // if everything is on, leave it all on
    if (show_available && show_unavailable) {
      // When both settings are on, the file is not read at all, and every record index up to
      // number_of_records is shown whatever its stored contains-data value.
      this.availability_bit_set.clear();
      this.availability_bit_set.flip(0, this.number_of_records);
    }

    // otherwise turn off bits as indicated by the settings
    else {
      DataInputStream contains_data_file = null;
      try {

        // open the contains data file
        contains_data_file = new DataInputStream(new FileInputStream(this.contains_data_filename));

        // read in the contains data array and use it to decide which records to show
        int block_number = 0;
        // number_of_records is read in blocks of BUFFER_SIZE, with a shorter last block; for
        // example, 250 records are read as 100, 100, 50. block_number is the running record index,
        // not a block count. If the file holds fewer records, readFully throws EOFException, which
        // the catch below handles. Every bit not yet set then stays clear, so those records are
        // hidden.
        while (block_number < this.number_of_records) {

          // check if this is a normal block
          int current_block_size = BUFFER_SIZE;

          // check if this is a partial block
          if (block_number + BUFFER_SIZE > this.number_of_records) {
            current_block_size = this.number_of_records - block_number;
          }

          // read the block
          byte[] contains_data_as_bytes = new byte[current_block_size * 2];
          contains_data_file.readFully(contains_data_as_bytes);

          // extract the data from the block
          DataInputStream contains_data_buffer = new DataInputStream(new ByteArrayInputStream(contains_data_as_bytes));
          for (int ii = 0; ii < current_block_size; ii++) {
            short contains_data = contains_data_buffer.readShort();

            // default is to show this record
            boolean show_this_right = true;

            // override if data are not available
            if (contains_data == NO_DATA_SHORT) {
              // A contains-data value of NO_DATA_SHORT is always hidden. A value of 1 (location
              // present) is hidden when the processing-level setting is off. A value of 0 (no
              // location) is hidden when the unavailable setting is off.
              show_this_right = false;
            }

            // turn off bits as indicated
            if ( (! show_available) && (contains_data == (short) 1)) {
              show_this_right = false;
            }
            if ( (! show_unavailable) && (contains_data == (short) 0)) {
              show_this_right = false;
            }
            availability_bit_set.set(block_number, show_this_right);
            block_number++;
          }
        }

        // close the contains data file
        contains_data_file.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      finally {
        EdgeUtils.closeQuietly(contains_data_file);
      }
    }
  }

  // Fill up the bit set depending on the qc settings
  private void doQCCheck(GrasNCPlatformPanel gras_panel) {

    // The QC settings are: index 0 shows records with a stored QC of 0 (passed), index 1 shows 1
    // (failed), and index 2 shows -128 (no QC). The array must have at least three entries. These
    // stored values come from the mapping in extractData.
    boolean[] qc_setting = gras_panel.getQCSettings();

    // Allocate bit set
    qc_bit_set = new BitSet(number_of_records);

    // if all QC is on, leave it all on
    if (qc_setting[0] && qc_setting[1] && qc_setting[2]) {
      // With all three QC settings on, the file is not read and every record is shown.
      this.qc_bit_set.clear();
      this.qc_bit_set.flip(0, this.number_of_records);
    }
    else {
      DataInputStream qc_data_file = null;
      try {

        // open the qc data file
        qc_data_file = new DataInputStream(new FileInputStream(this.qc_filename));

        // read in the qc array and use it to decide which records to show
        int block_number = 0;
        while (block_number < this.number_of_records) {

          // check if this is a normal block
          int current_block_size = BUFFER_SIZE;

          // check if this is a partial block
          if (block_number + BUFFER_SIZE > this.number_of_records) {
            current_block_size = this.number_of_records - block_number;
          }

          // read the block
          byte[] qc_as_bytes = new byte[current_block_size * 2];
          // Each QC entry is a 2-byte short, so a block of n records needs n*2 bytes. A short file
          // ends the read through the catch below, and the remaining records stay hidden.
          qc_data_file.readFully(qc_as_bytes);

          // extract the data from the block
          DataInputStream qc_buffer = new DataInputStream(new ByteArrayInputStream(qc_as_bytes));
          for (int ii = 0; ii < current_block_size; ii++) {
            short qc_data = qc_buffer.readShort();

            // default is to show this record
            boolean show_this_right = true;

            // determine if we need to show valid data
            if (! qc_setting[0]) {
              if (qc_data == (short) 0) {
                show_this_right = false;
              }
            }

            // determine if we need to show invalid data
            if (! qc_setting[1]) {
              if (qc_data == (short) 1) {
                show_this_right = false;
              }
            }

            // determine if we need to show data with no qc
            if (! qc_setting[2]) {
              if (qc_data == (short) -128) {
                show_this_right = false;
              }
            }

            // turn off bits as indicated
            qc_bit_set.set(block_number, show_this_right);
            block_number++;
          }
        }

        // close the qc data file
        qc_data_file.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      finally {
        EdgeUtils.closeQuietly(qc_data_file);
      }
    }
  }

  // All records are used for automatic VSTATS
  public BitSet decideWhichToUseForAutoVstat(int profile_type, boolean check_qc, boolean check_terrain,
                                             boolean check_daynight, boolean check_cloud) {
    // Every record is used for automatic statistics, whatever the arguments.
    BitSet use_record = new BitSet(this.number_of_records);
    use_record.clear();
    use_record.flip(0, this.number_of_records);
    return use_record;
  }

  public void addDataBuffer(short[] buffer) {
  }

  public void setNumberOfCollocations(int number_of_records) {
    // The new display mask has every bit clear.
    this.number_of_records = number_of_records;
    this.display_record = new BitSet(this.number_of_records);
  }

  /**
   * Read all the variables of one record from the group.
   * @param mpf_group Is the platform (ncfile Group object) to read from
   * @param record_index Is the index of the record in the group
   */

  public void addData(Group mpf_group, int record_index) {

    // location, date, and time
    this.latitude = readFloat(mpf_group, record_index, "latitude");
    // The lengths 137 and 250 are the per-record level counts passed to the readers. A record
    // counts as containing data when its latitude is present, even without a longitude. This
    // differs from the temporary contains-data flag, which needs both values.
    this.longitude = readFloat(mpf_group, record_index, "longitude");
    this.date = readInteger(mpf_group, record_index, "date");
    this.time = readInteger(mpf_group, record_index, "time");

    // remaining variables
    this.background_calculated_mixing_ratio =
        readFloatArray(mpf_group, record_index, "background_calculated_mixing_ratio", 137);
    this.background_date = readInteger(mpf_group, record_index, "background_date");
    this.background_geopotential_height =
        readFloatArray(mpf_group, record_index, "background_geopotential_height", 137);
    this.background_geopotential_height_error_estimate =
        readFloatArray(mpf_group, record_index, "background_geopotential_height_error_estimate", 137);
    this.background_pressure = readFloatArray(mpf_group, record_index, "background_pressure", 137);
    this.background_pressure_error_estimate =
        readFloatArray(mpf_group, record_index, "background_pressure_error_estimate", 137);
    this.background_source = readString(mpf_group, record_index, "background_source");
    this.background_specific_humidity =
        readFloatArray(mpf_group, record_index, "background_specific_humidity", 137);
    this.background_specific_humidity_error_estimate =
        readFloatArray(mpf_group, record_index, "background_specific_humidity_error_estimate", 137);
    this.background_surface_geopotential_height =
        readFloat(mpf_group, record_index, "background_surface_geopotential_height");
    this.background_surface_pressure = readFloat(mpf_group, record_index, "background_surface_pressure");
    this.background_surface_pressure_error_estimate =
        readFloat(mpf_group, record_index, "background_surface_pressure_error_estimate");
    this.background_surface_pressure_quality_value =
        readFloat(mpf_group, record_index, "background_surface_pressure_quality_value");
    this.background_temperature = readFloatArray(mpf_group, record_index, "background_temperature", 137);
    this.background_temperature_error_estimate =
        readFloatArray(mpf_group, record_index, "background_temperature_error_estimate", 137);
    this.background_time = readShort(mpf_group, record_index, "background_time");
    this.calculated_raw_pressure = readFloatArray(mpf_group, record_index, "calculated_raw_pressure", 250);
    this.calculated_water_vapor_mixing_ratio =
        readFloatArray(mpf_group, record_index, "calculated_water_vapor_mixing_ratio", 137);
    this.dry_temperature_error_estimate =
        readFloatArray(mpf_group, record_index, "dry_temperature_error_estimate", 250);
    this.dry_temperature_latitude = readFloatArray(mpf_group, record_index, "dry_temperature_latitude", 250);
    this.dry_temperature_longitude = readFloatArray(mpf_group, record_index, "dry_temperature_longitude", 250);
    this.dry_temperature_qc = readFloatArray(mpf_group, record_index, "dry_temperature_qc", 250);
    this.forecast_period = readByte(mpf_group, record_index, "forecast_period");
    this.geopotential_height = readFloatArray(mpf_group, record_index, "geopotential_height", 137);
    this.geopotential_height_error_estimate =
        readFloatArray(mpf_group, record_index, "geopotential_height_error_estimate", 137);
    this.gnss_satellite_id = readString(mpf_group, record_index, "gnss_satellite_id");
    this.ground_station_id = readString(mpf_group, record_index, "ground_station_id");
    this.leo_satellite_id = readString(mpf_group, record_index, "leo_satellite_id");
    this.number_of_background_levels = readShort(mpf_group, record_index, "number_of_background_levels");
    this.number_of_derived_product_levels = readShort(mpf_group, record_index, "number_of_derived_product_levels");
    this.number_of_raw_levels = readShort(mpf_group, record_index, "number_of_raw_levels");
    this.occultation_id = readString(mpf_group, record_index, "occultation_id");
    this.overall_quality_value = readFloat(mpf_group, record_index, "overall_quality_value");
    this.pressure = readFloatArray(mpf_group, record_index, "pressure", 137);
    this.pressure_error_estimate = readFloatArray(mpf_group, record_index, "pressure_error_estimate", 137);
    this.processing_center = readString(mpf_group, record_index, "processing_center");
    this.product_level_quality = readFloatArray(mpf_group, record_index, "product_level_quality", 137);
    this.raw_dry_temperature = readFloatArray(mpf_group, record_index, "raw_dry_temperature", 250);
    this.raw_geometric_height = readFloatArray(mpf_group, record_index, "raw_geometric_height", 250);
    this.raw_refractivity = readFloatArray(mpf_group, record_index, "raw_refractivity", 250);
    this.raw_refractivity_error_estimate =
        readFloatArray(mpf_group, record_index, "raw_refractivity_error_estimate", 250);
    this.raw_refractivity_qc = readFloatArray(mpf_group, record_index, "raw_refractivity_qc", 250);
    this.specific_humidity = readFloatArray(mpf_group, record_index, "specific_humidity", 137);
    this.specific_humidity_error_estimate =
        readFloatArray(mpf_group, record_index, "specific_humidity_error_estimate", 137);
    this.surface_geopotential_height = readFloat(mpf_group, record_index, "surface_geopotential_height");
    this.surface_pressure = readFloat(mpf_group, record_index, "surface_pressure");
    this.surface_pressure_error_estimate = readFloat(mpf_group, record_index, "surface_pressure_error_estimate");
    this.surface_pressure_quality_value = readFloat(mpf_group, record_index, "surface_pressure_quality_value");
    this.temperature = readFloatArray(mpf_group, record_index, "temperature", 137);
    this.temperature_error_estimate = readFloatArray(mpf_group, record_index, "temperature_error_estimate", 137);
    this.wet_profile_pcd = readShort(mpf_group, record_index, "wet_profile_pcd");
    this.background_profile_pcd = readShort(mpf_group, record_index, "background_profile_pcd");
    this.atm_profile_pcd = readShort(mpf_group, record_index, "atm_profile_pcd");

    // a record has data when it has a latitude
    this.contains_data = (this.latitude != NO_DATA_FLOAT);

    // calculate the level 2 dewpoints
    this.dewpoint = new float[this.calculated_water_vapor_mixing_ratio.length];
    // The dewpoint at index ii pairs with pressure[ii]. It is NO_DATA_FLOAT where either the
    // mixing ratio or the pressure is missing. pressure must be at least as long as the
    // mixing-ratio array.
    for (int ii = 0; ii < this.calculated_water_vapor_mixing_ratio.length; ii++) {
      if ( (this.calculated_water_vapor_mixing_ratio[ii] != NO_DATA_FLOAT) && (this.pressure[ii] != NO_DATA_FLOAT)) {
        this.dewpoint[ii] = EdgeUtils.convertToDewPoint(this.calculated_water_vapor_mixing_ratio[ii], this.pressure[ii]);
      }
      else {
        this.dewpoint[ii] = NO_DATA_FLOAT;
      }
    }

    // calculate the background dewpoints
    this.background_dewpoint = new float[this.background_calculated_mixing_ratio.length];
    for (int ii = 0; ii < this.background_calculated_mixing_ratio.length; ii++) {
      if ( (this.background_calculated_mixing_ratio[ii] != NO_DATA_FLOAT) &&
          (this.background_pressure[ii] != NO_DATA_FLOAT)) {
        this.background_dewpoint[ii] = EdgeUtils.convertToDewPoint(this.background_calculated_mixing_ratio[ii],
                                                                   this.background_pressure[ii]);
      }
      else {
        this.background_dewpoint[ii] = NO_DATA_FLOAT;
      }
    }
  }

  public boolean containsData() {
    return this.contains_data;
  }

  public void setIsBaselinePlatform(boolean is_baseline_group) {
    this.is_baseline_group = is_baseline_group;
  }

  public int getPlatformType() {
    return this.data_group_type;
  }

  public String getPlatformDescription() {
    return this.data_group_name;
  }

  public String getExtraPlatformInfo() {
    return "";
  }

  public float getLatitude() {
    return this.latitude;
  }

  public float getLongitude() {
    return this.longitude;
  }

  // Return the date as month/day/year with a two-digit day
  public String getDateString() {
    // The date is read as yyyymmdd. For example, 20080105 gives "1/05/2008"; the day is padded and
    // the month is not.
    int year = date / 10000;
    int month = (date % 10000) / 100;
    int day = date % 100;
    String date_string = "" + month + "/";
    if (day < 10) {
      date_string = date_string + "0";
    }
    return date_string + day + "/" + year;
  }

  public int getDate() {
    return this.date;
  }

  // Return the time as hh:mm:ss
  public String getTimeString() {
    // The time is read as hhmmss. For example, 93005 gives "09:30:05".
    int hour = time / 10000;
    int minute = (time % 10000) / 100;
    int second = time % 100;
    String time_string = "" + hour + ":";
    if (hour < 10) {
      time_string = "0" + time_string;
    }
    if (minute < 10) {
      time_string = time_string + "0" + minute + ":";
    }
    else {
      time_string = time_string + minute + ":";
    }
    if (second < 10) {
      time_string = time_string + "0" + second;
    }
    else {
      time_string = time_string + second;
    }
    return time_string;
  }

  public int getTime() {
    return this.time;
  }

  // Read the time difference of the given record from its temporary file
  public float getTimeDifference(int record_index) {
    // The time-difference file holds one 4-byte float per record, so record 25 starts at byte 100.
    // The file is opened again on every call. A missing or short file returns NO_DATA_FLOAT.
    float time_difference = NO_DATA_FLOAT;
    DataInputStream time_diff_file = null;
    try {
      time_diff_file = new DataInputStream(new FileInputStream(this.time_diff_filename));
      time_diff_file.skipBytes(record_index * 4);
      time_difference = time_diff_file.readFloat();
      time_diff_file.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      EdgeUtils.closeQuietly(time_diff_file);
    }
    return time_difference;
  }

  // Read the distance difference of the given record from its temporary file
  public float getDistanceDifference(int record_index) {
    // This uses the same layout as the time-difference file: one 4-byte float per record, read at
    // record_index*4.
    float distance_difference = NO_DATA_FLOAT;
    DataInputStream dist_diff_file = null;
    try {
      dist_diff_file = new DataInputStream(new FileInputStream(this.dist_diff_filename));
      dist_diff_file.skipBytes(record_index * 4);
      distance_difference = dist_diff_file.readFloat();
      dist_diff_file.close();
    }
    catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      EdgeUtils.closeQuietly(dist_diff_file);
    }
    return distance_difference;
  }

  public int getSeaNonSea() {
    return NO_DATA_INT;
  }

  /**
   * Determine the QC of the record: an odd atm_profile_pcd fails, anything else passes.
   * @return boolean the QC of the record
   */

  public boolean getQCFlag() {
    boolean qc_flag = true;
    if ( (this.atm_profile_pcd != NO_DATA_INT) && (this.atm_profile_pcd % 2 != 0)) {
      qc_flag = false;
    }
    return qc_flag;
  }

  /**
   * Dummy data for Ncep grib narcs conversion.
   * @returns NarcsData, a data transfer class used for getting needed data for conversion to ncep grib.
   */

  public NarcsData getDataForNarcs(int[] profile_types) {

    // get the values
    float lat = getLatitude();
    // Profile types 1 and 0 both take the index 0 (level 2) profiles; any other type gets a null
    // entry. Without data the profile arrays hold only nulls, so the vectors do too. -32768 marks
    // values this platform does not have.
    float lon = getLongitude();
    String sonde_id = null;
    int instrument_type = -32768;
    int terrain = -32768;
    int[] quality_flags = new int[profile_types.length];
    java.util.Arrays.fill(quality_flags, 0);
    Vector temp_profiles = new Vector();
    Vector wvmr_profiles = new Vector();
    Profile[] temp_array = getTemperatureProfiles();
    Profile[] wvmr_array = getWaterVaporProfiles();
    for (int ii = 0; ii < profile_types.length; ii++) {
      if (profile_types[ii] == 1) {
        temp_profiles.add(temp_array[0]);
        wvmr_profiles.add(wvmr_array[0]);
      }
      else if (profile_types[ii] == 0) {
        temp_profiles.add(temp_array[0]);
        wvmr_profiles.add(wvmr_array[0]);
      }
      else {
        temp_profiles.add(null);
        wvmr_profiles.add(null);
      }
    }

    // create the data transfer class
    NarcsData narcs_data = new NarcsData(this.contains_data, this.getQCFlag(),
                                         lat, lon, sonde_id,
                                         instrument_type, terrain, quality_flags,
                                         this.surface_pressure,
                                         profile_types, temp_profiles, wvmr_profiles);

    return narcs_data;
  }

  /**
   * See JavaDoc in Platform.java.
   * @returns NarcsData, a data transfer class used for getting needed data for conversion to ncep grib.
   */

  public NarcsData getDataForNarcs() {

    // get the values
    int[] profile_types = getProfileTypes();
    // With getProfileTypes() returning {1, 3, 7}, only the first entry receives profiles. The
    // background (3) and raw dry (7) entries are null.
    float lat = getLatitude();
    float lon = getLongitude();
    int date = getDate();
    int time = getTime();
    String sonde_id = null;
    int instrument_type = -32768;
    int terrain = -32768;
    int daynight = -32768;
    int[] quality_flags = new int[profile_types.length];
    java.util.Arrays.fill(quality_flags, 0);
    Vector temp_profiles = new Vector();
    Vector wvmr_profiles = new Vector();
    Profile[] temp_array = getTemperatureProfiles();
    Profile[] wvmr_array = getWaterVaporProfiles();
    for (int ii = 0; ii < profile_types.length; ii++) {
      if (profile_types[ii] == 1) {
        temp_profiles.add(temp_array[0]);
        wvmr_profiles.add(wvmr_array[0]);
      }
      else if (profile_types[ii] == 0) {
        temp_profiles.add(temp_array[0]);
        wvmr_profiles.add(wvmr_array[0]);
      }
      else {
        temp_profiles.add(null);
        wvmr_profiles.add(null);
      }
    }
    float tpw = -32768.0f;

    // create the data transfer class
    NarcsData narcs_data = new NarcsData(this.contains_data, this.getQCFlag(),
                                         lat, lon, date, time, sonde_id,
                                         instrument_type, terrain, daynight,
                                         quality_flags,
                                         this.surface_pressure, profile_types,
                                         temp_profiles, wvmr_profiles, tpw);

    return narcs_data;
  }

  /**
   * Return an array of profile names for VstatWindow.java.
   * The position of these names must match the first three elements of the profile_data vector.
   */

  public String[] getProfileNames() {
    String profile_names[] = new String[3];
    profile_names[0] = getPlatformDescription();
    profile_names[1] = "  Background";
    profile_names[2] = "  Raw Dry";
    return profile_names;
  }

  /**
   * Return an array of profile types for VstatWindow.java.
   * The position of these types must match the first three elements of the profile_data vector.
   */

  public int[] getProfileTypes() {
    int profile_types[] = new int[3];
    // Index 0 is level 2, index 1 is background and index 2 is raw dry. This is the same order
    // used by getProfileNames and by every profile array built below.
    profile_types[0] = 1;
    profile_types[1] = 3;
    profile_types[2] = 7;
    return profile_types;
  }

  /**
   * Return an array of profile uncertainty arrays for VstatWindow.java.
   * The position of these flags must match the first three elements of the profile_data vector.
   */

  public boolean[] getProfileHasUncertaintyFlags() {
    boolean[] has_profile_uncertainty = new boolean[3];
    has_profile_uncertainty[0] = false;
    has_profile_uncertainty[1] = false;
    has_profile_uncertainty[2] = false;
    return has_profile_uncertainty;
  }

  /**
   * Return an array of True/False flags for VstatWindow.java.
   * The flags corresponding to profiles with distribution ID's are set to true.
   */

  public boolean[] getProfileHasDistributionID() {
    boolean[] has_profile_distribution_ID = new boolean[3];
    java.util.Arrays.fill(has_profile_distribution_ID, false);
    return has_profile_distribution_ID;
  }

  /**
   * Return an array of temperature profiles for Narcs conversion and VstatWindow.
   * @return Profile[] All the temperature profiles
   */

  public Profile[] getTemperatureProfiles() {

    // create the profile for plotting
    Profile temperature_profiles[] = new Profile[3];

    // check if there is data so we can give up now if there is none
    if (containsData() == false) {
      // Without data, every slot is null. With data, all three slots are filled, which the
      // cleaning loop below and the K methods depend on.
      for (int ii = 0; ii < temperature_profiles.length; ii++) {
        temperature_profiles[ii] = null;
      }
    }
    else {

      // get some values
      String platform_description = getPlatformDescription();

      // level 2 (derived) profile
      temperature_profiles[0] = new Profile(0, platform_description, 0, Color.black, 1, 0);
      // Only levels with a temperature are added. The pressure at the same index is taken without
      // its own check.
      for (int ii = 0; ii < temperature.length; ii++) {
        if (temperature[ii] != NO_DATA_FLOAT) {
          temperature_profiles[0].addItem(this.pressure[ii], this.temperature[ii]);
        }
      }

      // background profile
      temperature_profiles[1] = new Profile(0, "background", 0, Color.black, 1, 0);
      for (int ii = 0; ii < background_temperature.length; ii++) {
        if (background_temperature[ii] != NO_DATA_FLOAT) {
          temperature_profiles[1].addItem(this.background_pressure[ii], this.background_temperature[ii]);
        }
      }

      // raw_dry profile
      temperature_profiles[2] = new Profile(0, "raw_dry", 0, Color.black, 1, 0);
      for (int ii = 0; ii < raw_dry_temperature.length; ii++) {
        if (raw_dry_temperature[ii] != NO_DATA_FLOAT) {
          temperature_profiles[2].addItem(this.calculated_raw_pressure[ii], this.raw_dry_temperature[ii]);
        }
      }

      // Clean and flag the profiles
      for (int ii = 0; ii < temperature_profiles.length; ii++) {
        // Profiles are cut at this record's surface pressure and marked as temperature, type 1.
        temperature_profiles[ii].cleanProfile(this.surface_pressure);
        temperature_profiles[ii].setProfileType(1);
      }
    }

    // return the array
    return temperature_profiles;
  }

  /**
   * Return an array of dewpoint profiles for Narcs conversion and VstatWindow.
   * Insert blank spaces in arrays where necessary.
   * @return Profile[] All the dewpoint profiles
   */

  public Profile[] getDewpointProfiles() {

    // create the profiles for plotting
    Profile dewpoint_profiles[] = new Profile[3];
    dewpoint_profiles[0] = null;

    // check if there is data so we can give up now if there is none
    if (this.containsData() == false) {
      for (int ii = 0; ii < dewpoint_profiles.length; ii++) {
        dewpoint_profiles[ii] = null;
      }
    }
    else {

      // get some values
      String platform_description = getPlatformDescription();

      // level 2 (derived) profile
      dewpoint_profiles[0] = new Profile(0, platform_description, 0, Color.black, 1, 1);
      for (int ii = 0; ii < this.dewpoint.length; ii++) {
        if (this.dewpoint[ii] != NO_DATA_FLOAT) {
          dewpoint_profiles[0].addItem(this.pressure[ii], this.dewpoint[ii]);
        }
      }

      // get the moisture profile cap pressure and clean profile
      float moist_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(this.pressure, this.temperature);
      // The level 2 moisture is cut above the cap found from its own pressure and temperature, and
      // below the surface pressure.
      dewpoint_profiles[0].cleanProfile(moist_cap_pressure, this.surface_pressure);

      // background profile
      dewpoint_profiles[1] = new Profile(0, "background", 0, Color.black, 1, 1);
      for (int ii = 0; ii < this.background_dewpoint.length; ii++) {
        if (this.background_dewpoint[ii] != NO_DATA_FLOAT) {
          dewpoint_profiles[1].addItem(this.background_pressure[ii], this.background_dewpoint[ii]);
        }
      }

      // get the moisture profile cap pressure and clean profile
      float background_moist_cap_pressure =
          EdgeUtils.getMoistureProfileCapPressure(this.background_pressure, this.background_temperature);
      dewpoint_profiles[1].cleanProfile(background_moist_cap_pressure, this.surface_pressure);

      // raw_dry profile
      dewpoint_profiles[2] = new Profile(0, "raw_dry", 0, Color.black, 1, 1);

      // Set profile type
      for (int ii = 0; ii < dewpoint_profiles.length; ii++) {
        // The raw dry profile has no moisture levels. It stays an empty, non-null profile, so this
        // loop and position-based consumers can handle every slot. Dewpoint is type 3.
        dewpoint_profiles[ii].setProfileType(3);
      }
    }

    // return the array
    return dewpoint_profiles;
  }

  /**
   * Return an array of wvmr profiles for Narcs conversion and VstatWindow.
   * The array holds the level 2, background and raw dry profiles.
   * @return Profile[] All the wvmr profiles
   */

  public Profile[] getWaterVaporProfiles() {

    // create the profiles for plotting
    Profile wvmr_profiles[] = new Profile[3];
    for (int ii = 0; ii < wvmr_profiles.length; ii++) {
      wvmr_profiles[ii] = null;
    }

    // check if there is data so we can get out now if there is none
    if (containsData()) {

      // get some values
      String platform_description = getPlatformDescription();

      // level 2 (derived) profile
      wvmr_profiles[0] = new Profile(0, platform_description, 0, Color.black, 1, 1);
      for (int ii = 0; ii < this.calculated_water_vapor_mixing_ratio.length; ii++) {
        if (this.calculated_water_vapor_mixing_ratio[ii] != NO_DATA_FLOAT) {
          wvmr_profiles[0].addItem(this.pressure[ii], this.calculated_water_vapor_mixing_ratio[ii]);
        }
      }

      // clean the profile
      float moist_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(this.pressure, this.temperature);
      wvmr_profiles[0].cleanProfile(moist_cap_pressure, this.surface_pressure);

      // background profile
      wvmr_profiles[1] = new Profile(0, "background", 0, Color.black, 1, 1);
      for (int ii = 0; ii < this.background_calculated_mixing_ratio.length; ii++) {
        if (this.background_calculated_mixing_ratio[ii] != NO_DATA_FLOAT) {
          wvmr_profiles[1].addItem(this.background_pressure[ii],
                                   this.background_calculated_mixing_ratio[ii]);
        }
      }

      // clean the profile
      float background_moist_cap_pressure =
          EdgeUtils.getMoistureProfileCapPressure(this.background_pressure, this.background_temperature);
      wvmr_profiles[1].cleanProfile(background_moist_cap_pressure, this.surface_pressure);

      // raw_dry profile
      wvmr_profiles[2] = new Profile(0, "raw_dry", 0, Color.black, 1, 1);

      // flag the profiles
      for (int ii = 0; ii < wvmr_profiles.length; ii++) {
        // Mixing-ratio profiles are type 2, and the raw dry slot is empty here as well.
        wvmr_profiles[ii].setProfileType(2);
      }
    }

    // return the array
    return wvmr_profiles;
  }

  /**
   * Return an array of Temperature K profiles for Narcs conversion and VstatWindow.
   * @return Profile[] All the Temperature K profiles
   */

  public Profile[] getTemperatureKProfiles(Profile obs_profile) {

    // get the all the temperature profiles
    Profile temperature_profiles[] = this.getTemperatureProfiles();

    // create the profile for plotting
    Profile temperature_K_profiles[] = new Profile[temperature_profiles.length];

    // check if there is data so we can give up now if there is none
    if ( (containsData()) && (obs_profile != null)) {

      // get the pressure, values and uncertainties of the obs profile
      float[] obs_pres = obs_profile.getPressures();
      float[] obs_vals = obs_profile.getValues();
      float[] obs_unce = obs_profile.getUncertainties();

      // get the short name
      String short_name = "K Temperature";

      // loop through all the types of temperature profiles
      for (int tt = 0; tt < temperature_profiles.length; tt++) {

        // only do this if we have a profile
        if (temperature_profiles[tt] != null) {
          // Each profile is interpolated onto the observation pressures, so interp_vals lines up
          // index by index with obs_pres. When there is no data or no observation profile, every
          // slot of the result is null.
          temperature_K_profiles[tt] =
              new Profile(0, short_name, 0, Color.black, 1, 1);

          // interpolate this profile to the obs profile pressures
          float[] interp_vals =
              PressureConverter.interpolateLevelData(
              obs_pres, temperature_profiles[tt].getPressures(),
              temperature_profiles[tt].getValues());

          // calculate the K value at each obs profile level
          for (int pp = 0; pp < obs_pres.length; pp++) {

            // calculate the K values only when we have all the data
            float k_for_this_level = NO_DATA_FLOAT;
            if ( (obs_vals[pp] != NO_DATA_FLOAT) &&
                (interp_vals[pp] != NO_DATA_FLOAT) &&
                (obs_unce[pp] != NO_DATA_FLOAT)) {
              // K is the absolute difference in units of the observation uncertainty. For example,
              // |250.0 - 248.5| / 0.5 = 3.0. A zero uncertainty gives an infinite K.
              k_for_this_level = Math.abs(interp_vals[pp] - obs_vals[pp]) / obs_unce[pp];
            }

            // store the K at this level
            if (k_for_this_level != NO_DATA_FLOAT) {
              temperature_K_profiles[tt].addItem(obs_pres[pp], k_for_this_level);
            }
          }
        }
      }

      // now that all the profiles are created, clean them and flag them
      for (int ii = 0; ii < temperature_K_profiles.length; ii++) {
        // Every slot is non-null here because getTemperatureProfiles fills all three when
        // containsData is true.
        temperature_K_profiles[ii].cleanProfile(this.surface_pressure);
        temperature_K_profiles[ii].setProfileType(1);
      }
    }

    // return the array
    return temperature_K_profiles;
  }

  /**
   * Return an array of Moisture K profiles for VstatWindow.
   * @param the obs profile used to calculate the K profiles
   * @return Profile[] All the Moisture K profiles
   */

  public Profile[] getMoistureKProfiles(Profile obs_profile) {

    // get the all the wvmr profiles
    Profile wvmr_profiles[] = this.getWaterVaporProfiles();

    // create the profile for plotting
    Profile moisture_K_profiles[] = new Profile[wvmr_profiles.length];

    // check if there is data so we can give up now if there is none
    if ( (containsData()) && (obs_profile != null)) {

      // get the pressure, values and uncertainties of the obs profile
      float[] obs_pres = obs_profile.getPressures();
      float[] obs_vals = obs_profile.getValues();
      float[] obs_unce = obs_profile.getUncertainties();

      // get the short name
      String short_name = "K Moisture";

      // loop through all the types of wvmr profiles
      for (int mm = 0; mm < wvmr_profiles.length; mm++) {

        // only do this if we have a profile
        if (wvmr_profiles[mm] != null) {
          moisture_K_profiles[mm] =
              new Profile(0, short_name, 0, Color.black, 1, 2);

          // interpolate this profile to the obs profile pressures
          float[] interp_vals =
              PressureConverter.interpolateLevelData(
              obs_pres, wvmr_profiles[mm].getPressures(),
              wvmr_profiles[mm].getValues());

          // calculate the K value at each obs profile level
          for (int jj = 0; jj < obs_pres.length; jj++) {

            // calculate the K values only when we have all the data
            float k_for_this_level = NO_DATA_FLOAT;
            float obs_mixing_ratio = NO_DATA_FLOAT;
            if (obs_vals[jj] != NO_DATA_FLOAT) {
              // The observation values are converted to mixing ratio at their own pressures before
              // comparing, because the profiles here hold mixing ratios.
              obs_mixing_ratio =
                  EdgeUtils.convertToMixingRatio(obs_pres[jj], obs_vals[jj]);
            }
            if ( (obs_mixing_ratio != NO_DATA_FLOAT) && (interp_vals[jj] != NO_DATA_FLOAT) &&
                (obs_unce[jj] != NO_DATA_FLOAT)) {
              k_for_this_level = Math.abs(interp_vals[jj] - obs_mixing_ratio) / obs_unce[jj];
            }

            // store the K at this level
            if (k_for_this_level != NO_DATA_FLOAT) {
              moisture_K_profiles[mm].addItem(obs_pres[jj], k_for_this_level);
            }
          }
        }
      }

      // finish the profiles
      for (int ii = 0; ii < moisture_K_profiles.length; ii++) {
        // Every slot is non-null here because getWaterVaporProfiles fills all three when
        // containsData is true.
        moisture_K_profiles[ii].cleanProfile(this.surface_pressure);
        moisture_K_profiles[ii].setProfileType(2);
      }
    }

    // return the array
    return moisture_K_profiles;
  }

  /**
   * Return the profile data in a form ready for VstatClass algorithm
   * @param profile_type the profile type for each type of profile we want
   * @return Vector Structure is set up in Platform.java
   */

  public Vector getDataForVstats(int profile_type) {

    // create the data structure for holding all the profiles for VSTATS
    Vector level_data = null;

    // Handle each profile type complete with the correct data
    if ( (profile_type == 1) || (profile_type == 0) || (profile_type == 98)) {

      // create an empty vector
      level_data = new Vector(10);

      // create an array of bad data
      float[] bad_data = new float[this.pressure.length];
      // Types 1, 0 and 98 produce ten entries in a fixed order that consumers read by position;
      // any other type returns null. One fill array, sized from pressure, serves as both
      // uncertainty entries.
      Arrays.fill(bad_data, NO_DATA_FLOAT);
      float bad_data_single = NO_DATA_FLOAT;

      // TEMPERATURE ARRAYS
      level_data.add(pressure);
      level_data.add(temperature);
      level_data.add(bad_data);

      // MOISTURE ARRAYS
      level_data.add(pressure);
      level_data.add(dewpoint);
      level_data.add(bad_data);

      // SURFACE PRESSURE, GPS ID, QUALITY FLAG, SENSOR
      level_data.add(Float.valueOf(surface_pressure));
      level_data.add(Float.valueOf(bad_data_single));
      level_data.add(Boolean.valueOf(getQCFlag()));
      level_data.add("Gras");
    }

    // return the data
    return level_data;
  }

  /**
   * Return the profile data needed for VstatWindow.java.
   * @param profile_type is the type of profile we want
   * @param record_index is the index of the record for this platform
   * @return VstatProfileData
   */

  public VstatProfileData getVstatProfileData(Group mpf_group, int profile_type, int record_index) {

    // create the data structure to return all profile data
    VstatProfileData all_profile_data = new VstatProfileData();

    // catch possible exceptions
    try {

      // get and check the latitude
      float latitude = readFloat(mpf_group, record_index, "latitude");
      // This overwrites contains_data with this record's value, replacing whatever addData last
      // set. Without a latitude, an empty VstatProfileData is returned.
      this.contains_data = (latitude != NO_DATA_FLOAT);
      if (this.contains_data) {

        // get the remaining data
        float longitude = readFloat(mpf_group, record_index, "longitude");
        int date = readInteger(mpf_group, record_index, "date");
        int time = readInteger(mpf_group, record_index, "time");
        float surface_pressure = readFloat(mpf_group, record_index, "surface_pressure");
        if (surface_pressure == NO_DATA_FLOAT) {
          // A missing surface pressure becomes 1100.0 so the below-surface cut still has a bound.
          surface_pressure = 1100.0f;
        }

        // create arrays and fill with bad data
        float[] temperature_profile_pressures = readFloatArray(mpf_group, record_index, "pressure", 137);
        // These are placeholders for types other than 0, 1 and 2: 137 pressures filled with
        // NO_DATA and 100 fill values. Type 0 is level 2, type 1 is background, and type 2 is raw
        // dry.
        java.util.Arrays.fill(temperature_profile_pressures, EdgeUtils.NO_DATA_FLOAT);
        float[] profile_values = new float[100];
        java.util.Arrays.fill(profile_values, EdgeUtils.NO_DATA_FLOAT);

        // extract the temperature level data
        if (profile_type == 0) {
          temperature_profile_pressures = readFloatArray(mpf_group, record_index, "pressure", 137);
          profile_values = readFloatArray(mpf_group, record_index, "temperature", 137);
        }
        else if (profile_type == 1) {
          temperature_profile_pressures = readFloatArray(mpf_group, record_index, "background_pressure", 137);
          profile_values = readFloatArray(mpf_group, record_index, "background_temperature", 137);
        }
        else if (profile_type == 2) {
          temperature_profile_pressures = readFloatArray(mpf_group, record_index, "calculated_raw_pressure", 250);
          profile_values = readFloatArray(mpf_group, record_index, "raw_dry_temperature", 250);
        }

        // create temperature uncertainty array
        float[] uncertainty = new float[temperature_profile_pressures.length];
        java.util.Arrays.fill(uncertainty, EdgeUtils.NO_DATA_FLOAT);

        // create the moisture arrays and fill with bad data
        float[] wvmr_profile_pressures = new float[100];
        // The raw dry type and unknown types keep these 100-element fill arrays, because raw dry
        // has no moisture.
        java.util.Arrays.fill(wvmr_profile_pressures, EdgeUtils.NO_DATA_FLOAT);
        float[] wvmr_values = new float[100];
        java.util.Arrays.fill(wvmr_values, EdgeUtils.NO_DATA_FLOAT);

        // extract the moisture level data (there is none for the raw dry profile)
        if (profile_type == 0) {
          wvmr_profile_pressures = readFloatArray(mpf_group, record_index, "pressure", 137);
          wvmr_values = readFloatArray(mpf_group, record_index, "calculated_water_vapor_mixing_ratio", 137);
        }
        else if (profile_type == 1) {
          wvmr_profile_pressures = readFloatArray(mpf_group, record_index, "background_pressure", 137);
          wvmr_values = readFloatArray(mpf_group, record_index, "background_calculated_mixing_ratio", 137);
        }
        float[] dummy_uncert = new float[wvmr_profile_pressures.length];
        java.util.Arrays.fill(dummy_uncert, EdgeUtils.NO_DATA_FLOAT);

        // surface type 2 maps to 0, everything else to 1
        int surface_type = readByte(mpf_group, record_index, "surface_type") == 2 ? 0 : 1;

        // set a string for the sensor name
        String sensor = "gras";

        // calculate relative humidity array for this profile
        float relative_humidity[] =
          EdgeUtils.computeRelativeHumidities(
          temperature_profile_pressures, profile_values, wvmr_profile_pressures, wvmr_values, surface_pressure);

        // Make profiles look nice
        // Remove profile data below the surface pressure
        // Remove moisture profile data (pressure, wvmr, and uncertainty) above cap
        for (int ii = 0; ii < temperature_profile_pressures.length; ii++) {
          // A level with pressure greater than the surface pressure lies below ground. Its value
          // and uncertainty are blanked, but its pressure is kept.
          if (temperature_profile_pressures[ii] > surface_pressure) {
            profile_values[ii] = NO_DATA_FLOAT;
            uncertainty[ii] = NO_DATA_FLOAT;
          }
        }
        // The cap is computed after the below-surface cut, so it sees the trimmed temperatures.
        float moist_cap_pressure =
            EdgeUtils.getMoistureProfileCapPressure(temperature_profile_pressures, profile_values);
        for (int ii = 0; ii < wvmr_profile_pressures.length; ii++) {
          // Moisture is kept only between the cap and the surface. The loop indexes
          // relative_humidity by moisture position, so that array must be at least as long as
          // wvmr_profile_pressures.
          if ( (wvmr_profile_pressures[ii] < moist_cap_pressure) ||
              (wvmr_profile_pressures[ii] > surface_pressure)) {
            wvmr_values[ii] = NO_DATA_FLOAT;
            dummy_uncert[ii] = NO_DATA_FLOAT;
            relative_humidity[ii] = NO_DATA_FLOAT;
          }
        }

        // save the data to the data structure
        all_profile_data = new VstatProfileData(
            latitude, longitude, date, time, surface_type, "",
            temperature_profile_pressures, profile_values,
            uncertainty, wvmr_profile_pressures, wvmr_values, dummy_uncert,
            wvmr_profile_pressures, relative_humidity, surface_pressure,
            NO_DATA_FLOAT, NO_DATA_FLOAT);
      }
    }
    catch (Exception e) {
      // Any failure yields an empty result rather than partial data.
      e.printStackTrace();
      all_profile_data = new VstatProfileData();
    }

    return all_profile_data;
  }

  /**
   * Return the profile data needed for VstatWindow.java.
   * @param profile_type is the type of profile we want
   * @return VstatProfileData
   */

  public VstatProfileData getVstatProfileData(int profile_type) {
    // The overload without a group always returns null.
    return null;
  }

  /**
   * Return a vector containing two entries: earliest date and latest date.
   * Each entry is an int array holding a date and a time.
   * @return Vector
   */

  public Vector getPlatformDateRange() {

    // create the vector to hold the two date/time arrays
    Vector date_range = new Vector(2);

    // The vector holds the live range arrays, not copies, so later range updates show through.
    date_range.addElement(this.earliest_data);
    date_range.addElement(this.latest_data);

    return date_range;
  }

  /**
   * This rescans the date and time files and merges them into the current range. The range can
   * only widen, never narrow. Entries with date <= 0 or time < 0 are skipped, so midnight (0)
   * counts but a zero date does not.
   */
  public Vector getUpdatedDateRange(int number_of_records) {

    // catch possible exceptions
    DataInputStream date_file = null;
    DataInputStream time_file = null;
    try {

      // open the date and time temporary files
      date_file = new DataInputStream(new FileInputStream(this.date_filename));
      time_file = new DataInputStream(new FileInputStream(this.time_filename));

      // loop through the records, one block at a time
      int block_number = 0;
      while (block_number < number_of_records) {

        // check if this is a normal block
        int current_block_size = BUFFER_SIZE;

        // check if this is a partial block
        if (block_number + BUFFER_SIZE > number_of_records) {
          current_block_size = number_of_records - block_number;
        }

        // read the block
        byte[] date_as_bytes = new byte[current_block_size * 4];
        // Date and time are 4-byte ints, and both files are read in lockstep, one block at a time.
        byte[] time_as_bytes = new byte[current_block_size * 4];
        date_file.readFully(date_as_bytes);
        time_file.readFully(time_as_bytes);

        // extract the data from the block
        DataInputStream date_buffer = new DataInputStream(new ByteArrayInputStream(date_as_bytes));
        DataInputStream time_buffer = new DataInputStream(new ByteArrayInputStream(time_as_bytes));
        for (int ii = 0; ii < current_block_size; ii++) {

          // Read valid data in and check if it fits the current date range
          int date = date_buffer.readInt();
          int time = time_buffer.readInt();
          // block_number is the record index and must advance on skipped entries too.
          if ( (date <= 0) || (time < 0)) {
            block_number++;
            continue;
          }
          if ( (earliest_data[0] == NO_DATA_INT) ||
              (date < earliest_data[0]) ||
              ( (date == earliest_data[0]) && (time < earliest_data[1]))) {
            earliest_data[0] = date;
            earliest_data[1] = time;
          }
          if ( (latest_data[0] == NO_DATA_INT) ||
              (date > latest_data[0]) ||
              ( (date == latest_data[0]) && (time > latest_data[1]))) {
            latest_data[0] = date;
            latest_data[1] = time;
          }

          // increment the block number
          block_number++;
        }
      }

      // close the date and time temporary files
      date_file.close();
      time_file.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      EdgeUtils.closeQuietly(date_file);
      EdgeUtils.closeQuietly(time_file);
    }

    // get the saved data
    return getPlatformDateRange();
  }

  /**
   * Return a vector containing information about each collocation.
   * This information might include, for example, date, time, latitude, and longitude.
   * The first entry is platform description.
   * The second entry is latitude.
   * The third entry is longitude.
   * The fourth entry is date.
   * The fifth entry is time.
   * @return Vector
   */

  public Vector getPlatformCollocationInfo() {

    // create the vector to store all the information
    Vector all_info = new Vector();

    // save the data if this platform contains data
    if (this.containsData()) {

      // save all the information in a single vector
      Vector group_info = new Vector(5);
      // The five entries are, in order: description, latitude and longitude through twoDigits,
      // date string, and time with " Z". The vector is empty when there is no data.
      group_info.add(getPlatformDescription());
      group_info.add(EdgeUtils.twoDigits(getLatitude()));
      group_info.add(EdgeUtils.twoDigits(getLongitude()));
      group_info.add(getDateString());
      group_info.add(getTimeString() + " Z");
      all_info.add(group_info);
    }
    return all_info;
  }

  /**
   * Return an array of all the temperature, dewpoint and wvmr profiles used for a scatter plot of two soundings.
   * The first element of the vector is an array of all temperature profiles with each profile corresponding
   * to one collocation.
   * The second element of the vector is an array of all dewpoint profiles with each profile corresponding
   * to one collocation.
   * The third element of the vector is an array of all wvmr profiles with each profile corresponding
   * to one collocation.
   * @return profile_data is structured as defined above
   */

  public Vector getProfileData() {

    // create array of all profiles
    Profile[] temp_profiles = getTemperatureProfiles();
    Profile[] dewp_profiles = getDewpointProfiles();
    Profile[] wvmr_profiles = getWaterVaporProfiles();

    // check profile pressure values:
    for (int ii = 0; ii < temp_profiles.length; ii++) {
      if (temp_profiles[ii] != null) {
        for (int jj = 0; jj < temp_profiles[ii].getNumberOfPoints(); jj++) {
          float current_value = temp_profiles[ii].getPressure(jj);
          float new_value;
          // Pressures are truncated toward zero for display: below 1 to two decimals, below 10 to
          // one decimal, otherwise to a whole number. For example, 0.456 gives 0.45, 5.67 gives
          // 5.6, and 850.9 gives 850. This changes the profiles just built.
          if (current_value < 1.0f) {
            int temp_val = (int) (current_value * 100.0f);
            new_value = (float) temp_val / 100.0f;
          }
          else if (current_value < 10.0f) {
            int temp_val = (int) (current_value * 10.0f);
            new_value = (float) temp_val / 10.0f;
          }
          else {
            int temp_val = (int) (current_value);
            new_value = (float) temp_val / 1.0f;
          }
          temp_profiles[ii].setPressure(jj, new_value);
        }
      }
    }

    // store array of all profiles in profile_data vector
    Vector profile_data = new Vector(3);
    profile_data.add(temp_profiles);
    // All three profile arrays have length 3, so the temperature length bounds the dewpoint and
    // mixing-ratio loops too.
    for (int ii = 0; ii < temp_profiles.length; ii++) {
      if (dewp_profiles[ii] != null) {
        for (int jj = 0; jj < dewp_profiles[ii].getNumberOfPoints(); jj++) {
          float current_value = dewp_profiles[ii].getPressure(jj);
          float new_value;
          if (current_value < 1.0f) {
            int temp_val = (int) (current_value * 100.0f);
            new_value = (float) temp_val / 100.0f;
          }
          else if (current_value < 10.0f) {
            int temp_val = (int) (current_value * 10.0f);
            new_value = (float) temp_val / 10.0f;
          }
          else {
            int temp_val = (int) (current_value);
            new_value = (float) temp_val / 1.0f;
          }
          dewp_profiles[ii].setPressure(jj, new_value);
        }
      }
    }
    profile_data.add(dewp_profiles);
    for (int ii = 0; ii < temp_profiles.length; ii++) {
      if (wvmr_profiles[ii] != null) {
        for (int jj = 0; jj < wvmr_profiles[ii].getNumberOfPoints(); jj++) {
          float current_value = wvmr_profiles[ii].getPressure(jj);
          float new_value;
          if (current_value < 1.0f) {
            int temp_val = (int) (current_value * 100.0f);
            new_value = (float) temp_val / 100.0f;
          }
          else if (current_value < 10.0f) {
            int temp_val = (int) (current_value * 10.0f);
            new_value = (float) temp_val / 10.0f;
          }
          else {
            int temp_val = (int) (current_value);
            new_value = (float) temp_val / 1.0f;
          }
          wvmr_profiles[ii].setPressure(jj, new_value);
        }
      }
    }
    profile_data.add(wvmr_profiles);

    return profile_data;
  }

  /**
   * Return the data in the format needed by DatabaseWindow.java.
   * This method must return the data in a form that can be processed by DatabaseWindow.java.
   * The simplest way to do this is to create the data structure in DatabaseWindow.java format and then
   * add that to whatever other information is needed by the mission-specific method to do the actual processing.
   * The easiest way to understand how this works is to read the code in this method and then look at
   * the code for extracting the data in DatabaseWindow.java.
   * @return Vector is formatted as indicated by this method
   */

  public Vector getPlatformData() {

    // get the information for this record
    Vector record_information = null;
    // This returns null without data. Otherwise the order is: blank line, title, blank line,
    // parameter table, level table, raw dry table, background table.
    if (this.contains_data) {

      // create the data structure for this platform
      record_information = new Vector();

      // Add a blank line to the record information
      record_information.add(new JLabel(" "));

      // Add the record name to the record information
      String description = getPlatformDescription();
      JLabel label = new JLabel("<html><font size=+1><b>" + description + "</b></font></html>");
      record_information.add(label);

      // Add a blank line to the record information
      record_information.add(new JLabel(" "));

      // create vector of vectors to hold data to fill table
      Vector parameter_table = buildParameterTable();
      for (int ii = 0; ii < parameter_table.size(); ii++) {
        record_information.add(parameter_table.elementAt(ii));
      }

      // create vector of vectors to hold data to fill table
      Vector level_table = buildLevelDataTable();
      for (int ii = 0; ii < level_table.size(); ii++) {
        record_information.add(level_table.elementAt(ii));
      }

      // create vector of vectors to hold data to fill table
      Vector raw_table = buildRawDryDataTable();
      for (int ii = 0; ii < raw_table.size(); ii++) {
        record_information.add(raw_table.elementAt(ii));
      }

      // create vector of vectors to hold data to fill table
      Vector background_table = buildBackgroundDataTable();
      for (int ii = 0; ii < background_table.size(); ii++) {
        record_information.add(background_table.elementAt(ii));
      }
    }

    return record_information;
  }

  // Build GRAS parameter table (part of getPlatformData)
  private Vector buildParameterTable() {

    // create an empty vector to hold all parameter table information
    Vector parameter_table = new Vector();

    // Create the column names
    Vector column_names = new Vector();
    column_names.add("");
    column_names.add("");

    // create an empty vector to hold data
    Vector data = new Vector();

    // add record-level info to the top of the parameter table
    Vector row_data;

    // Latitude and longitude
    row_data = new Vector(2);
    row_data.add("Latitude/Longitude:");
    row_data.add(cleanString(this.latitude) + " / " + cleanString(this.longitude));
    data.add(row_data);

    // add the date and time of this profile
    row_data = new Vector(2);
    row_data.add("Date/Time:");
    // The date is shown as m/d/yyyy with no padding. The time pads minutes and seconds but not the
    // hour, so 93005 shows as "9:30:05 Z". A missing part shows "na".
    int year, month, day, hour, minute, second;
    String day_string = "na", date_string = "na", time_string = "na";
    String pad1 = "", pad2 = "";
    if (date != NO_DATA_INT) {
      year = date / 10000;
      month = (date % 10000) / 100;
      day = date % 100;
      day_string = month + "/" + day + "/" + year;
    }
    if (time != NO_DATA_INT) {
      hour = time / 10000;
      minute = (time % 10000) / 100;
      second = time % 100;
      pad1 = (minute < 10) ? "0" : "";
      pad2 = (second < 10) ? "0" : "";
      time_string = hour + ":" + pad1 + minute + ":" + pad2 + second + " Z";
    }
    date_string = day_string + "  " + time_string;
    row_data.add(date_string);
    data.add(row_data);

    // add blank line to data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // add quality flag to parameter table (text)
    row_data = new Vector(2);
    row_data.add("Quality Flag");
    if (this.getQCFlag() == true) {
      row_data.add("Pass");
    }
    else {
      row_data.add("Fail");
    }
    data.add(row_data);

    // add a blank line to the data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // add overall quality value to parameter table
    row_data = new Vector(2);
    row_data.add("Overall Quality Value");
    row_data.add(cleanString(this.overall_quality_value));
    data.add(row_data);

    // add PCD for atm profile to parameter table
    row_data = new Vector(2);
    row_data.add("PCD For ATM Profile");
    row_data.add(cleanString(this.atm_profile_pcd));
    data.add(row_data);

    // add PCD for wet profile to parameter table
    row_data = new Vector(2);
    row_data.add("PCD For Wet Profile");
    row_data.add(cleanString(this.wet_profile_pcd));
    data.add(row_data);

    // add PCD for background to parameter table
    row_data = new Vector(2);
    row_data.add("Background For ATM Profile");
    row_data.add(cleanString(this.background_profile_pcd));
    data.add(row_data);

    // add a blank line to the data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // add processing center to parameter table
    row_data = new Vector(2);
    row_data.add("Processing Center");
    row_data.add(this.processing_center);
    data.add(row_data);

    // add occultation ID to parameter table
    row_data = new Vector(2);
    row_data.add("Occultation ID");
    row_data.add(this.occultation_id);
    data.add(row_data);

    // add gnss satellite id to parameter table
    row_data = new Vector(2);
    row_data.add("GNSS Satellite ID");
    row_data.add(this.gnss_satellite_id);
    data.add(row_data);

    // add leo satellite id to parameter table
    row_data = new Vector(2);
    row_data.add("LEO Satellite ID");
    row_data.add(this.leo_satellite_id);
    data.add(row_data);

    // add ground station id to parameter table
    row_data = new Vector(2);
    row_data.add("Ground Station ID");
    row_data.add(this.ground_station_id);
    data.add(row_data);

    // add a blank line to the data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // add UCAR surface pressure value to data table
    row_data = new Vector(2);
    row_data.add("Surface Pressure");
    row_data.add(cleanString(this.surface_pressure));
    data.add(row_data);

    // add UCAR surface pressure error value to data table
    row_data = new Vector(2);
    row_data.add("Surface Pressure Error Estimate");
    row_data.add(cleanString(this.surface_pressure_error_estimate));
    data.add(row_data);

    // add UCAR surface pressure quality value value to data table
    row_data = new Vector(2);
    row_data.add("Surface Pressure Quality Value");
    row_data.add(cleanString(this.surface_pressure_quality_value));
    data.add(row_data);

    // add UCAR surface pressure geopotential height value to data table
    row_data = new Vector(2);
    row_data.add("Surface Geopotential Height");
    row_data.add(cleanString(this.surface_geopotential_height));
    data.add(row_data);

    // add blank line to data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // add forecast period to data table
    row_data = new Vector(2);
    row_data.add("Forecast Period");
    row_data.add(cleanString(this.forecast_period));
    data.add(row_data);

    // add blank line to data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // add background source to data table
    row_data = new Vector(2);
    row_data.add("Background Source");
    row_data.add(this.background_source);
    data.add(row_data);

    // add background date and time to data table
    row_data = new Vector(2);
    row_data.add("Background Date / Time");
    row_data.add(cleanString(this.background_date) + " / " + cleanString(this.background_time));
    data.add(row_data);

    // add UCAR background surface pressure to data table
    row_data = new Vector(2);
    row_data.add("Background Surface Pressure");
    row_data.add(cleanString(this.background_surface_pressure));
    data.add(row_data);

    // add UCAR background surface pressure error value to data table
    row_data = new Vector(2);
    row_data.add("Background Surface Pressure Error Estimate");
    row_data.add(cleanString(this.background_surface_pressure_error_estimate));
    data.add(row_data);

    // add UCAR background surface pressure quality value value to data table
    row_data = new Vector(2);
    row_data.add("Background Surface Pressure Quality Value");
    row_data.add(cleanString(this.background_surface_pressure_quality_value));
    data.add(row_data);

    // add UCAR background surface pressure geopotential height value to data table
    row_data = new Vector(2);
    row_data.add("Background Surface Geopotential Height");
    row_data.add(cleanString(this.background_surface_geopotential_height));
    data.add(row_data);

    // add a blank line to the data table
    row_data = new Vector(2);
    row_data.add(" ");
    row_data.add(" ");
    data.add(row_data);

    // The same derived pressure array serves both the temperature and the moisture profile,
    // because both are on the level 2 levels.
    Stability stability_data = new Stability(this.pressure, this.temperature, this.pressure,
                                             this.calculated_water_vapor_mixing_ratio);

    // add all the stability data to the data table
    for (int ii = 0; ii < 33; ii++) {
      // Parameters 0 to 32 each give {name, description, value, units}. Units are appended only
      // when the value is not blank.
      String[] stability_variable = stability_data.getStabilityParameter(ii);
      row_data = new Vector(2);

      // add the stability variable name plus a short description
      row_data.add(stability_variable[0] + " (" + stability_variable[1] + ")");

      // get the stability value
      String stability_value = stability_variable[2];

      // if the stability value is a float, add the units too
      if (! (stability_value.equals(" ") || stability_value.equals(""))) {
        stability_value += " " + stability_variable[3];
      }

      // add the stability value to the data table
      row_data.add(stability_value);
      data.add(row_data);
    }

    // create the JTable
    JTable table = new JTable(data, column_names);

    // set some aspects of the table
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    // With auto-resize off, the preferred widths set from the cell contents are kept.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

    // create the panel and add the table to it
    JPanel panel = new JPanel();
    panel.setBackground(java.awt.Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(table);
    parameter_table.add(panel);

    return parameter_table;
  }

  // Build GRAS Level Data table (part of getPlatformData)
  public Vector buildLevelDataTable() {

    // create an empty vector to hold all parameter table information
    Vector level_data_table = new Vector();

    // create a label for this section to the data structure
    JLabel label;
    label = new JLabel(" ");
    level_data_table.add(label);
    label = new JLabel("<html><font size=+1><b>Level Data</b></font></html>");
    level_data_table.add(label);

    // create the vectors to hold table headers for this data
    Vector column_names = new Vector();
    column_names.add("Pressure");
    column_names.add("Pressure\nError\nEstimate");
    column_names.add("Temperature");
    column_names.add("Temperature\nError\nEstimate");
    column_names.add("Calculated\nWVMR");
    column_names.add("Specific\nHumidity");
    column_names.add("Specific\nHumidity\nError\nEstimate");
    column_names.add("Product Level\nQuality");
    column_names.add("Geopotential\nHeight");
    column_names.add("Geopotential\nHeight\nError\nEstimate");

    // create an empty vector for all the data
    Vector data = new Vector();

    // fill the remaining rows of the table with the level data
    for (int ii = 0; ii < number_of_derived_product_levels; ii++) {

      // create a row of data to add to the table
      Vector row_data = new Vector(10);

      // put level data in place
      if (pressure[ii] != NO_DATA_FLOAT) {
        // Rows run to number_of_derived_product_levels from the file. That count must not exceed
        // the 137 levels read.
        row_data.add(cleanString(pressure[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (pressure_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(pressure_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (temperature[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(temperature[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (temperature_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(temperature_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (calculated_water_vapor_mixing_ratio[ii] != -128.0f) {
        row_data.add(cleanString(calculated_water_vapor_mixing_ratio[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (specific_humidity[ii] != -128.0f) {
        row_data.add(cleanString(specific_humidity[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (specific_humidity_error_estimate[ii] != -128.0f) {
        row_data.add(cleanString(specific_humidity_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (product_level_quality[ii] != -128.0f) {
        row_data.add(cleanString(product_level_quality[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (geopotential_height[ii] != -128.0f) {
        row_data.add(cleanString(geopotential_height[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (geopotential_height_error_estimate[ii] != -128.0f) {
        row_data.add(cleanString(geopotential_height_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }

      // add the row to the data table
      data.add(row_data);
    }

    // create the JTable
    JTable table = new JTable(data, column_names);

    // set some aspects of the table
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(java.awt.Color.gray);

    // set the JTable resize mode to RESIZE_OFF
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Support for narrow columns
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    // The header names break lines with "\n", and this renderer shows them stacked so columns can
    // stay narrow.
    Enumeration enumeration = table.getColumnModel().getColumns();
    while (enumeration.hasMoreElements()) {
      TableColumn aColumn = (TableColumn) enumeration.nextElement();
      aColumn.setHeaderRenderer(renderer);
    }
    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

    // use separate panels for headers and data
    JPanel panel1 = new JPanel();
    panel1.setBackground(java.awt.Color.white);
    panel1.setLayout(new BorderLayout());

    // A JTable outside a JScrollPane does not show its header, so the header is placed at the top
    // of the panel explicitly.
    panel1.add(table.getTableHeader(), BorderLayout.PAGE_START);
    panel1.add(table, BorderLayout.CENTER);

    // add the panel with all the data to the table
    JPanel panel = new JPanel();
    panel.setBackground(java.awt.Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(panel1);
    level_data_table.add(panel);

    return level_data_table;
  }

  // Build GRAS Raw Dry Data table (part of getPlatformData)
  public Vector buildRawDryDataTable() {

    // create an empty vector to hold all parameter table information
    Vector raw_data_table = new Vector();

    // create a label for this section to the data structure
    JLabel label;
    label = new JLabel(" ");
    raw_data_table.add(label);
    label = new JLabel("<html><font size=+1><b>Raw Dry Data</b></font></html>");
    raw_data_table.add(label);

    // create the vectors to hold table headers for this data
    Vector column_names = new Vector();
    column_names.add("Calculated\nRaw Pressure");
    column_names.add("Raw Dry\nTemperature");
    column_names.add("Dry Temp\nError Estimate");
    column_names.add("Dry Temp\nQC");
    column_names.add("Dry Temp\nLatitude");
    column_names.add("Dry Temp\nLongitude");
    column_names.add("Geometric\nHeight");
    column_names.add("Recractivity");
    column_names.add("Refractivity\nError Estimate");
    column_names.add("Refractivity\nQC");

    // create an empty vector for all the data
    Vector data = new Vector();

    // fill the remaining rows of the table with the level data
    for (int ii = 0; ii < number_of_raw_levels; ii++) {

      // create a row of data to add to the table
      Vector row_data = new Vector(10);

      // put level data in place
      if (calculated_raw_pressure[ii] != NO_DATA_FLOAT) {
        // Rows run to number_of_raw_levels, which must not exceed the 250 levels read.
        row_data.add(cleanString(calculated_raw_pressure[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (raw_dry_temperature[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(raw_dry_temperature[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (dry_temperature_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(dry_temperature_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (dry_temperature_qc[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(dry_temperature_qc[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (dry_temperature_latitude[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(dry_temperature_latitude[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (dry_temperature_longitude[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(dry_temperature_longitude[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (raw_geometric_height[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(raw_geometric_height[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (raw_refractivity[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(raw_refractivity[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (raw_refractivity_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(raw_refractivity_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (raw_refractivity_qc[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(raw_refractivity_qc[ii]));
      }
      else {
        row_data.add(" ");
      }

      // add the row to the data table
      data.add(row_data);
    }

    // create the JTable
    JTable table = new JTable(data, column_names);

    // set some aspects of the table
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(java.awt.Color.gray);

    // set the JTable resize mode to RESIZE_OFF
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Support for narrow columns
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration enumeration = table.getColumnModel().getColumns();
    while (enumeration.hasMoreElements()) {
      TableColumn aColumn = (TableColumn) enumeration.nextElement();
      aColumn.setHeaderRenderer(renderer);
    }
    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

    // use separate panels for headers and data
    JPanel panel1 = new JPanel();
    panel1.setBackground(java.awt.Color.white);
    panel1.setLayout(new BorderLayout());
    panel1.add(table.getTableHeader(), BorderLayout.PAGE_START);
    panel1.add(table, BorderLayout.CENTER);

    // add the panel with all the data to the table
    JPanel panel = new JPanel();
    panel.setBackground(java.awt.Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(panel1);
    raw_data_table.add(panel);

    return raw_data_table;
  }

  // Build GRAS Background Data table (part of getPlatformData)
  public Vector buildBackgroundDataTable() {

    // create an empty vector to hold all parameter table information
    Vector background_data_table = new Vector();

    // create a label for this section to the data structure
    JLabel label;
    label = new JLabel(" ");
    background_data_table.add(label);
    label = new JLabel("<html><font size=+1><b>Background Data</b></font></html>");
    background_data_table.add(label);

    // create the vectors to hold table headers for this data
    Vector column_names = new Vector();
    column_names.add("Pressure");
    column_names.add("Pressure\nError\nEstimate");
    column_names.add("Temperature");
    column_names.add("Temperature\nError\nEstimate");
    column_names.add("Calculated\nWVMR");
    column_names.add("Specific\nHumidity");
    column_names.add("Specific\nHumidity\nError\nEstimate");
    column_names.add("Geopotential\nHeight");
    column_names.add("Geopotential\nHeight\nError\nEstimate");

    // create an empty vector for all the data
    Vector data = new Vector();

    // fill the remaining rows of the table with the level data
    for (int ii = 0; ii < number_of_background_levels; ii++) {

      // create a row of data to add to the table
      Vector row_data = new Vector(9);

      // put level data in place
      if (background_pressure[ii] != NO_DATA_FLOAT) {
        // Rows run to number_of_background_levels, which must not exceed the 137 levels read.
        row_data.add(cleanString(background_pressure[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_pressure_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_pressure_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_temperature[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_temperature[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_temperature_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_temperature_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_calculated_mixing_ratio[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_calculated_mixing_ratio[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_specific_humidity[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_specific_humidity[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_specific_humidity_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_specific_humidity_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_geopotential_height[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_geopotential_height[ii]));
      }
      else {
        row_data.add(" ");
      }
      if (background_geopotential_height_error_estimate[ii] != NO_DATA_FLOAT) {
        row_data.add(cleanString(background_geopotential_height_error_estimate[ii]));
      }
      else {
        row_data.add(" ");
      }

      // add the row to the data table
      data.add(row_data);
    }

    // create the JTable
    JTable table = new JTable(data, column_names);

    // set some aspects of the table
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(java.awt.Color.gray);

    // set the JTable resize mode to RESIZE_OFF
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Support for narrow columns
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration enumeration = table.getColumnModel().getColumns();
    while (enumeration.hasMoreElements()) {
      TableColumn aColumn = (TableColumn) enumeration.nextElement();
      aColumn.setHeaderRenderer(renderer);
    }
    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

    // use separate panels for headers and data
    JPanel panel1 = new JPanel();
    panel1.setBackground(java.awt.Color.white);
    panel1.setLayout(new BorderLayout());

    panel1.add(table.getTableHeader(), BorderLayout.PAGE_START);
    panel1.add(table, BorderLayout.CENTER);

    // add the panel with all the data to the table
    JPanel panel = new JPanel();
    panel.setBackground(java.awt.Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(panel1);
    background_data_table.add(panel);

    return background_data_table;
  }

  /**
   * Methods to Implement Externalizable Interface
   */

  /**
   * Save the data structure to a stream.
   */

  public void writeExternal(ObjectOutput out) throws IOException {

    // create a map to hold all the data
    HashMap map = new HashMap();

    // format the data for saving
    map.put("file_name", this.file_name);
    // Only identity, temporary file names, counters and masks are saved. Record values, the date
    // range, buffers and open streams are not. A restored object needs the temporary files still
    // at the saved paths. ints and booleans are stored as Integer and Boolean, and readExternal's
    // casts must match them.
    map.put("data_group_name", this.data_group_name);
    map.put("platform_number", this.platform_number);
    map.put("data_group_type", this.data_group_type);
    map.put("is_baseline_group", this.is_baseline_group);
    map.put("contains_data", this.contains_data);
    map.put("contains_data_filename", this.contains_data_filename);
    map.put("time_diff_filename", this.time_diff_filename);
    map.put("dist_diff_filename", this.dist_diff_filename);
    map.put("date_filename", this.date_filename);
    map.put("time_filename", this.time_filename);
    map.put("lat_filename", this.lat_filename);
    map.put("lon_filename", this.lon_filename);
    map.put("qc_filename", this.qc_filename);
    map.put("number_of_records", this.number_of_records);
    map.put("buffer_index", this.buffer_index);
    map.put("display_record", this.display_record);
    map.put("availability_bit_set", this.availability_bit_set);
    map.put("qc_bit_set", this.qc_bit_set);

    // write the map
    out.writeObject(map);
  }

  /**
   * Restore the data structure from a stream.
   */

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

    // read the data-holding map
    HashMap map = (HashMap) in.readObject();

    // load data from map to local variables
    if (map.containsKey("file_name")) {
      // A key absent from the map leaves the value set by the no-argument constructor, so a map
      // holding any subset of these keys still loads.
      this.file_name = (String)map.get("file_name");
    }
    if (map.containsKey("data_group_name")) {
      this.data_group_name = (String)map.get("data_group_name");
    }
    if (map.containsKey("platform_number")) {
      this.platform_number = ((Integer)map.get("platform_number")).intValue();
    }
    if (map.containsKey("data_group_type")) {
      this.data_group_type = ((Integer)map.get("data_group_type")).intValue();
    }
    if (map.containsKey("is_baseline_group")) {
      this.is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
    }
    if (map.containsKey("contains_data")) {
      this.contains_data = ((Boolean)map.get("contains_data")).booleanValue();
    }
    if (map.containsKey("contains_data_filename")) {
      this.contains_data_filename = (String)map.get("contains_data_filename");
    }
    if (map.containsKey("time_diff_filename")) {
      this.time_diff_filename = (String)map.get("time_diff_filename");
    }
    if (map.containsKey("dist_diff_filename")) {
      this.dist_diff_filename = (String)map.get("dist_diff_filename");
    }
    if (map.containsKey("date_filename")) {
      this.date_filename = (String)map.get("date_filename");
    }
    if (map.containsKey("time_filename")) {
      this.time_filename = (String)map.get("time_filename");
    }
    if (map.containsKey("lat_filename")) {
      this.lat_filename = (String)map.get("lat_filename");
    }
    if (map.containsKey("lon_filename")) {
      this.lon_filename = (String)map.get("lon_filename");
    }
    if (map.containsKey("qc_filename")) {
      this.qc_filename = (String)map.get("qc_filename");
    }
    if (map.containsKey("number_of_records")) {
      this.number_of_records = ((Integer)map.get("number_of_records")).intValue();
    }
    if (map.containsKey("buffer_index")) {
      this.buffer_index = ((Integer)map.get("buffer_index")).intValue();
    }
    if (map.containsKey("display_record")) {
      this.display_record = (BitSet)map.get("display_record");
    }
    if (map.containsKey("availability_bit_set")) {
      this.availability_bit_set = (BitSet)map.get("availability_bit_set");
    }
    if (map.containsKey("qc_bit_set")) {
      this.qc_bit_set = (BitSet)map.get("qc_bit_set");
    }
  }

  /**
   * Data
   */

  // file information
  private String file_name;
  private String data_group_name;
  private int platform_number;
  private int data_group_type;
  private boolean is_baseline_group;

  // whether or not this platform contains good data
  private boolean contains_data = false;

  // location, date, and time
  private float latitude;
  private float longitude;
  /**
   * date is yyyymmdd and time is hhmmss, as the string getters read them.
   */
  private int date;
  private int time;

  // numbers of array elements
  private short number_of_background_levels;
  /**
   * These are level counts read from the file and used as table row counts. Each must not exceed
   * its array length.
   */
  private short number_of_raw_levels;
  private short number_of_derived_product_levels;

  // ucar data array
  // metadata
  private String processing_center;
  private String occultation_id;
  private String gnss_satellite_id;
  private String leo_satellite_id;
  private String ground_station_id;
  private float surface_pressure;
  private float surface_pressure_error_estimate;
  private float surface_pressure_quality_value;
  private float surface_geopotential_height;
  private float overall_quality_value;
  /**
   * The QC rule treats an odd value as fail and anything else as pass.
   */
  private short atm_profile_pcd;
  private short wet_profile_pcd;
  private short background_profile_pcd;
  private String background_source;
  private float background_date;
  private short background_time;
  private float background_surface_pressure;
  private float background_surface_pressure_error_estimate;
  private float background_surface_pressure_quality_value;
  private float background_surface_geopotential_height;
  private byte forecast_period;
  // raw dry data
  private float[] calculated_raw_pressure;
  private float[] raw_dry_temperature;
  private float[] dry_temperature_error_estimate;
  private float[] dry_temperature_qc;
  private float[] dry_temperature_latitude;
  private float[] dry_temperature_longitude;
  private float[] raw_geometric_height;
  private float[] raw_refractivity;
  private float[] raw_refractivity_error_estimate;
  private float[] raw_refractivity_qc;
  // background data
  private float[] background_pressure;
  private float[] background_pressure_error_estimate;
  private float[] background_calculated_mixing_ratio;
  private float[] background_specific_humidity;
  private float[] background_specific_humidity_error_estimate;
  private float[] background_temperature;
  private float[] background_temperature_error_estimate;
  private float[] background_geopotential_height;
  private float[] background_geopotential_height_error_estimate;
  // level 2 data
  private float[] pressure;
  private float[] pressure_error_estimate;
  private float[] calculated_water_vapor_mixing_ratio;
  private float[] temperature;
  private float[] temperature_error_estimate;
  private float[] geopotential_height;
  private float[] geopotential_height_error_estimate;
  private float[] specific_humidity;
  private float[] specific_humidity_error_estimate;
  private float[] product_level_quality;
  private float[] dewpoint;
  private float[] background_dewpoint;

  // minimum and maximum dates for this platform
  private int[] earliest_data;
  /**
   * Each range array holds {date, time}.
   */
  private int[] latest_data;

  // temporary file names
  private String contains_data_filename;
  private String date_filename;
  private String time_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String lat_filename;
  private String lon_filename;
  private String qc_filename;

  // temporary files
  private FileOutputStream contains_data_file;
  private FileOutputStream date_file;
  private FileOutputStream time_file;
  private FileOutputStream lat_file;
  private FileOutputStream lon_file;
  private FileOutputStream qc_file;

  // other data variables
  private int number_of_records;
  /**
   * BUFFER_SIZE (100) is both the flush size and the block size for reads. The files have no block
   * structure, so changing it leaves the file contents unchanged.
   */
  private int buffer_index;
  private short contains_data_buffer[];
  private int date_buffer[];
  private int time_buffer[];
  private float lat_buffer[];
  private float lon_buffer[];
  private short qc_buffer[];

  // bitsets to easily remove unwanted elements
  private BitSet display_record;
  private BitSet availability_bit_set;
  /**
   * A null mask means "rebuild on the next decideWhichToDisplay"; bit n is record n.
   */
  private BitSet qc_bit_set;

  // remaining private constants
  private static final int BUFFER_SIZE = 100;

  // Types for edit checkbox selection
  public static final int ALL = 0;
  /**
   * These are the reset types passed to decideWhichToDisplay. ALL (0) discards both masks.
   */
  public static final int AVAILABILITY = 1;
  public static final int QC = 2;
  public static final int TERRAIN = 3;
  public static final int DAYNIGHT = 4;
  public static final int CLOUD = 5;
}
