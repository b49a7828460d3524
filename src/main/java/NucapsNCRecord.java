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
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;

/**
 * This is the class that handles NUCAPS granules.
 */
public class NucapsNCRecord extends Platform implements Externalizable {
	/**
	 * This class has two roles. During extraction it writes one value per record to a set of
	 * temporary files, then filters records by reading those files back. After addData it holds
	 * one record's values for profiles and tables. The serialVersionUID stays fixed so objects
	 * saved through writeExternal still load; a changed value makes earlier saved streams fail
	 * with an InvalidClassException.
	 */
	static final long serialVersionUID = 1;

	// version stuff
	private int class_version = 1;

	// info common to all platform objects
	private String file_name;				// the directory name for this file
	private String data_group_name;			// the name of the data group this platform object is based on
	private int platform_number;			// the number of this platform within its owner (0 meaning baseline data)
	private int data_group_type;			// the type of this platform
	private boolean is_baseline_group;		// keeps track of whether this is the baseline group
	/**
	 * Set from latitude alone, in addData and getVstatProfileData. It gates every profile getter,
	 * which return null entries when it is false.
	 */
	private boolean contains_data = false;	// stores whether this record has lat/lon data
	 
	/**
	 * The per-record fields below are filled by addData for one record at a time. Missing values
	 * stay as read from the file: -32768 for shorts and floats, -128 for bytes.
	 */
	private float latitude;
	private float longitude;
	private int date;
	private int time;
	 
	/**
	 * Level arrays are read with fixed lengths: 100 for levels, 8 for cloud layers, 16 for
	 * microwave points. They share index i with pressure[i], and every profile and table pairs
	 * them by that index.
	 */
	private float[] carbon_dioxide_mixing_ratio;
	private float[] carbon_monoxide_layer_column_density;
	private float[] carbon_monoxide_mixing_ratio;
	private float[] cloud_top_fraction;
	private float[] cloud_top_pressure;
	private float   column_averaged_co2;
	 
	private float[] effective_pressure;
	private float[] fg_ir_emiss_hinge_pt_frequency;
	private float[] fg_ir_surface_emissivity;
	 
	private short   field_of_view;
	private float[] first_guess_ozone_layer_column_density;
	private float   first_guess_skin_temperature; 
	private float[] first_guess_temperature;
	private float[] first_guess_water_vapor_column_density;
	private float[] first_guess_water_vapor_mixing_ratio;
	private float[] first_guess_ozone_mixing_ratio;
	 
	private String  granule_file_name;
	private short   granule_number;
	 
	private short[] i_spare;
	private byte[]  ice_liquid_flag;
	private short   index_within_granule;
	 
	private float[] ir_emiss_hinge_pt_frequency;
	private float[] ir_surface_emissivity;
	private float[] ir_surface_reflectance;
	 
	private float   land_fraction;
	private float[] liquid_water_layer_column_density;
	private float[] liquid_water_mixing_ratio;
	private float[] methane_layer_column_density;
	private float[] methane_mixing_ratio;
	private float[] microwave_emissivity;
	private float[] microwave_frequency;
	private float   microwave_skin_temperature;
	private byte    microwave_surface_class;
	private float[] microwave_temperature;
	private float[] microwave_water_vapor_column_density;
	private float[] microwave_water_vapor_mixing_ratio;
	private float[] mit_microwave_emissivity;
	 
	private float[] nitric_acid_layer_column_density;
	private float[] nitric_acid_mixing_ratio;
	private float[] nitrous_oxide_mixing_ratio;
	 
	private short   number_of_cloud_emiss_hinge_points_per_fov;
	private short   number_of_cloud_layers_per_fov;
	private short   number_of_microwave_spectral_points_per_fov;
	private short   number_of_surf_emiss_hinge_points_per_fov;
	 
	private byte    orbital_node;
	private float[] ozone_layer_column_density;
	private float[] ozone_mixing_ratio;
	 
	/**
	 * Every level array is plotted or tabulated against the pressure at the same index, so
	 * pressure must be at least as long as any of them.
	 */
	private float   []pressure; // level
	private float   program_release;
	private float   program_version;
	private float[] r_spare;
	private byte    retrieval_quality_flag;
	private float   satellite_height;
	private short   scan_line;
	private float   skin_temperature;

	private float   solar_zenith_angle;
	private float[] stability_parameters;
	private float[] sulfur_dioxide_layer_column_density;
	private float[] sulfur_dioxide_mixing_ratio;
	private float   surface_emissivity;
	private short   surface_height;
	private float   surface_pressure;
	private float[] temperature;
	private float   view_angle;
	private float[] water_vapor_column_density;
	private float[] water_vapor_mixing_ratio;
	private float[] dewpoint;
	private float[] microwave_dewpoint;
	private float[] first_guess_dewpoint;
	private float   total_precipitable_water;

	// things for file stuff
	// info about the record ...
	private int earliest_data[];
	/**
	 * Each array holds {date yyyymmdd, time hhmmss}. A -32768 in element 0 means no valid record
	 * has been seen yet, and the next valid one replaces the pair.
	 */
	private int latest_data[];

	// temporary file names
	private String time_diff_filename;
	private String dist_diff_filename;
	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	private String lat_filename;
	private String lon_filename;
	private String qc_filename;
	private String mode_filename;
	private String terrain_filename;
	private String daynight_filename;
	private String cloud_filename;

	/**
	 * These streams are open only between prepareForDataExtraction and finishDataExtraction. Each
	 * file gets one value per record in record order, so record k sits at position k in every
	 * file.
	 */
	private FileOutputStream contains_data_file;
	private FileOutputStream date_file;
	private FileOutputStream time_file;
	private FileOutputStream lat_file;
	private FileOutputStream lon_file;
	private FileOutputStream qc_file;
	private FileOutputStream mode_file;
	private FileOutputStream terrain_file;
	private FileOutputStream daynight_file;
	private FileOutputStream cloud_file;

	// buffer stuff
	private int number_of_records;
	/**
	 * buffer_index is the next free slot, from 0 to BUFFER_SIZE. The buffers are flushed when it
	 * reaches BUFFER_SIZE and reset to 0 by writeExtractedData.
	 */
	private int buffer_index;
	/**
	 * These buffers exist only during extraction; finishDataExtraction sets them to null.
	 */
	private short contains_data_buffer[];
	private int date_buffer[];
	private int time_buffer[];
	private float lat_buffer[];
	private float lon_buffer[];
	private short qc_buffer[];
	private short mode_buffer[];
	private short terrain_buffer[];
	private short daynight_buffer[];
	private short cloud_buffer[];

	// stores which colloc matches criteria
	private BitSet display_record;

	// filter stuff ...
	private BitSet availability_bit_set;
	private BitSet qc_bit_set;
	private BitSet retrieval_type_bit_set;
	private BitSet mode_bit_set;
	private BitSet terrain_bit_set;
	private BitSet daynight_bit_set;
	private BitSet cloud_bit_set;
	// the filter flags setup
	private final static int BUFFER_SIZE       = 100;

	/**
	 * These are the filter_type values for decideWhichToDisplay. ALL recomputes every filter; any
	 * other value recomputes only its own bit set and keeps the rest.
	 */
	public final static int ALL               = 0;
	public final static int AVAILABILITY      = 1;
	public final static int QC                = 2;
	public final static int RETRIEVAL_TYPE    = 3;
	public final static int RETRIEVAL_MODE    = 4;
	public final static int TERRAIN           = 5;
	public final static int DAYNIGHT          = 6;
	public final static int CLOUD             = 7;
/**
 * Creator constructor (as opposed to loader constructor).
 * @param   file_name           the directory name for this file
 * @param   platform_number     the number of this platform within its parent group
 * @param   data_group_name     the name of the corresponding group from the netCDF file
 * @param   data_group_type     the type of this platform
 */
public NucapsNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type) {
    // initialize builds the temporary file paths from file_name and platform_number, so both must
    // be set before it runs.
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // Platform 0 is the baseline group. Any other number leaves is_baseline_group false until
    // setIsBaselinePlatform changes it.
    if (platform_number == 0) {
        is_baseline_group = true;
    }

    earliest_data = new int[2];
    // -32768 marks the range as unset, so the first valid record replaces it in updateDateRange
    // and getUpdatedDateRange.
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
}

/**
 * Loader constructor (ie, this is used to create an object from an externalizable file).
 */
public NucapsNCRecord() {
	// Here file_name is still null and platform_number 0, so initialize builds paths containing
	// the text "null". readExternal replaces each path that was stored.
	earliest_data = new int[2];
	Arrays.fill(earliest_data, -32768);

	latest_data = new int[2];
	Arrays.fill(latest_data, -32768);

	initialize();
}

/**
 * Builds <user.dir>/pdisp_dir/files/<file_name>/<platform_number>_<suffix>.tmp for each temporary
 * file. Example: file_name "g1" and platform 2 give .../pdisp_dir/files/g1/2_latitude.tmp. No
 * directory is created here.
 */
private void initialize() {
    // build the names of the temporary files for this platform
    String separator = System.getProperty("file.separator");
    String base_filename = System.getProperty("user.dir") + separator +
            "pdisp_dir" + separator + "files" + separator + file_name +
            separator + platform_number + "";

    // This class never writes the time and distance difference files. It only reads them, in
    // getTimeDifference and getDistanceDifference.
    time_diff_filename = base_filename + "_time_difference" + ".tmp";
    dist_diff_filename = base_filename + "_distance_difference" +
                         ".tmp";
    contains_data_filename = base_filename + "_containsdata" +
                             ".tmp";
    date_filename = base_filename + "_date" + ".tmp";
    time_filename = base_filename + "_time" + ".tmp";
    lat_filename = base_filename + "_latitude" + ".tmp";
    lon_filename = base_filename + "_longitude" + ".tmp";

    qc_filename = base_filename + "_qc" + ".tmp";
    mode_filename = base_filename + "_retrieval_mode" + ".tmp";
    terrain_filename = base_filename + "_terrain" + ".tmp";
    daynight_filename = base_filename + "_daynight" + ".tmp";
    cloud_filename = base_filename + "_cloud" + ".tmp";
}

/**
 * public void prepareForDataExtraction()
 *
 * What we're going to do here is open up all of our temporary files
 * for writing, load all our buffers with default data,
 * and create our buffer index to remember what buffer index we're currently writing to.
 *
 * @param   number_of_records   the number of records we will be loaded for this platform
 * @return  void
 */
@Override
public void prepareForDataExtraction(int number_of_records) {
    // put the number of records passed in a variable so we'll have access
    // to it later
    this.number_of_records = number_of_records;

    // open up our temporary files for writing
    try {
        // metadata stuff
        contains_data_file = new FileOutputStream(contains_data_filename);

        // FileOutputStream truncates an existing file, so each extraction starts every temporary
        // file empty.
        date_file = new FileOutputStream(date_filename);
        time_file = new FileOutputStream(time_filename);
        lat_file = new FileOutputStream(lat_filename);
        lon_file = new FileOutputStream(lon_filename);

        // filter stuff
        qc_file = new FileOutputStream(qc_filename);
        mode_file = new FileOutputStream(mode_filename);
        terrain_file = new FileOutputStream(terrain_filename);
        daynight_file = new FileOutputStream(daynight_filename);
        cloud_file = new FileOutputStream(cloud_filename);
    } catch (IOException e) {
        // FileOutputStream does not create missing directories, so the directory built in
        // initialize must already exist. A failure is only printed, and every stream after the one
        // that failed stays unset.
        e.printStackTrace();
    }

    // set up our buffers
    contains_data_buffer = new short[BUFFER_SIZE];
    date_buffer = new int[BUFFER_SIZE];
    time_buffer = new int[BUFFER_SIZE];
    lat_buffer = new float[BUFFER_SIZE];
    lon_buffer = new float[BUFFER_SIZE];

    qc_buffer = new short[BUFFER_SIZE];
    mode_buffer = new short[BUFFER_SIZE];
    terrain_buffer = new short[BUFFER_SIZE];
    daynight_buffer = new short[BUFFER_SIZE];
    cloud_buffer = new short[BUFFER_SIZE];

    // load our buffers with default values
    short fill_short = -32768;
    // Date and time are ints but use the short minimum -32768 as fill, so every temporary file has
    // the same fill value whatever its width.
    int fill_short_int = -32768;
    float fill_float = -32768.0f;

    // metadata stuff
    Arrays.fill(contains_data_buffer, (short) 0);
    // Any slot a record leaves unwritten keeps these fills, so a variable missing from a group is
    // written as fill, not as the previous record's value. contains_data starts at 0 (no data)
    // instead, and extractData only ever raises it to 1.
    Arrays.fill(date_buffer, fill_short_int);
    Arrays.fill(time_buffer, fill_short_int);
    Arrays.fill(lat_buffer, fill_float);
    Arrays.fill(lon_buffer, fill_float);

    // filter stuff
    Arrays.fill(qc_buffer, fill_short);
    Arrays.fill(mode_buffer, fill_short);
    Arrays.fill(terrain_buffer, fill_short);
    Arrays.fill(daynight_buffer, fill_short);
    Arrays.fill(cloud_buffer, fill_short);

    // set the buffer index
    buffer_index = 0;

    // instantiate our display record BitSet
    display_record = new BitSet(this.number_of_records);
}

/**
 * This method takes short data. This method is not used by Nucaps, it does nothing.
 * Instead extractData was overloaded to take a netCDF Group as an input.
 *
 * @param   data    short data
 * @return  void
 */
@Override
public void extractData(short[] data) {

}

/**
 * public int extractData(Group, ProgressMonitor, int, int, int, int)
 *
 * This method is (almost) the workhorse of this class.  It will get the
 * data out of the netCDF group we are passed in and put it in our temporary
 * files.
 *
 * @param   group           the netCDF group we are extracting data from
 * @param   monitor         the ProgressMonitor for this read
 * @param   total_records   the total number of records we expect to read from all files
 * @param   record_number   the number of records we have read already
 * @param   start_percent   the percent complete we show the user before we try and extract data from this file
 * @param   end_percent     the percent complete we show the user after we have processed this file
 * @return  the current number of records we have read
 */
@Override
public int extractData(Group group, ProgressMonitor monitor, int total_records, int record_number, int start_percent, int end_percent) {

    // Any exception ends the loop for this whole group, for example a missing variable or a cloud
    // layer count larger than the cloud_top_fraction row. Records handled before it stay counted
    // and buffered.
    try {
        // get the arrays we need
        ArrayFloat.D1 latitude_array = readFloatArrayD1(group, "latitude");
        ArrayFloat.D1 longitude_array = readFloatArrayD1(group, "longitude");
        ArrayInt.D1 date_array = readIntArrayD1(group, "date");
        ArrayInt.D1 time_array = readIntArrayD1(group, "time");
        ArrayByte.D1 qc_array = readByteArrayD1(group, "retrieval_quality_flag");
        ArrayByte.D1 mode_array = readByteArrayD1(group, "retrieval_mode");
        ArrayByte.D1 terrain_array = readByteArrayD1(group, "microwave_surface_class");
        // Day/night and cloud are derived in the loop, not stored raw. Only the class values 0/1
        // and 0/1/2, or -32768, reach their temporary files.
        ArrayFloat.D1 solar_zenith_angle_array = readFloatArrayD1(group, "solar_zenith_angle");
        ArrayShort.D1 number_of_cloud_layers_per_fov_array = readShortArrayD1(group, "number_of_cloud_layers_per_fov");
        ArrayFloat.D2 cloud_top_fraction_array = readFloatArrayD2(group, "cloud_top_fraction");


        // get the number of records in this file
        int number_of_records = group.findVariable("latitude").getShape()[0];

        // Loop through all the records, putting data into files ...
        for (int i = 0; i < number_of_records; i++) {
            // don't forget to increment the record number
            record_number++;

            // set the percent complete and set the title of the ProgressMeter
            int percent = start_percent + (int) ((float) record_number / total_records  * ((float) end_percent - start_percent));
            // record_number counts across all groups read so far. Example: start_percent 20,
            // end_percent 40, total_records 200 and record_number 50 give 20 + (int)(0.25 * 20) =
            // 25.
            monitor.setProgress(percent);
            monitor.setNote("Extracting data: " + percent + "%");

            //  check if the file contains data at the location
            if (latitude_array != null && longitude_array != null) {
                // A record counts as having data only when both latitude and longitude are
                // non-fill. Otherwise the slot keeps the 0 it was reset to.
                if ((latitude_array.get(i) != -32768.0f) &&
                    (longitude_array.get(i) != -32768.0f)) {
                    contains_data_buffer[buffer_index] = (short) 1;
                }
            }

             // 1-dimension date
             if (date_array != null) {
                 date_buffer[buffer_index] = date_array.get(i);
             }
             // 1-dimension time
             if (time_array != null) {
                 time_buffer[buffer_index] = time_array.get(i);
             }
             // 1-dimension latitude
             if (latitude_array != null) {
                 lat_buffer[buffer_index] = latitude_array.get(i);
             }
             // 1-dimension longitude
             if (longitude_array != null) {
                 lon_buffer[buffer_index] = longitude_array.get(i);
             }

             // one dimensional quality control
             if (qc_array != null) {
                 // The byte is sign-extended into the short, so a byte read as -128 is stored as
                 // -128, not -32768. Only a null array leaves -32768 in the slot. The same holds
                 // for mode and terrain below.
                 qc_buffer[buffer_index] = (short) qc_array.get(i);
             }
             // one dimensional retrieval mode
             if (mode_array != null) {
                 // A retrieval mode byte of 0xFF becomes -1 here, which is the value domodeCheck
                 // matches for microwave only.
                 mode_buffer[buffer_index] = (short) mode_array.get(i);
             }
             // one dimensional terrain
             if (terrain_array != null) {
                 terrain_buffer[buffer_index] = (short) terrain_array.get(i);
             }
             // one dimensional day_night
             if (solar_zenith_angle_array != null) {
                 // A zenith angle below 90 degrees is day (1); 90 and above is night (0). A fill
                 // angle leaves the slot at -32768.
                 float solar_zenith_angle = solar_zenith_angle_array.get(i);
                 if (solar_zenith_angle != -32768.0f) {
                     if (solar_zenith_angle < 90.0f) {
                         // day
                         daynight_buffer[buffer_index] = 1;
                     } else {
                         // night
                         daynight_buffer[buffer_index] = 0;
                     }
                 }

             }
             // one dimensional cloud
             if (number_of_cloud_layers_per_fov_array != null
                 && cloud_top_fraction_array != null) {
                 short number_of_cloud_layers = number_of_cloud_layers_per_fov_array
                     .get(i);
                 // A negative layer count matches neither branch and leaves the slot at fill.
                 if (number_of_cloud_layers == 0) {
                     // 0 clear
                     cloud_buffer[buffer_index] = 0;
                 } else if (number_of_cloud_layers > 0) {
                     // total the cloud % for the layers

                     float total_cloud_layer_fraction = 0.0f;
                     // Only the first number_of_cloud_layers entries of row i are summed, and fill
                     // entries are skipped. Example: fractions 0.2 and 0.25 sum to 0.45, partly
                     // cloudy (1). Fractions 0.3 and 0.4 sum to 0.7, cloudy (2).
                     for (int cloud_layer = 0; cloud_layer < number_of_cloud_layers; cloud_layer++) {
                         float cloud_top_fraction = cloud_top_fraction_array.get(i, cloud_layer);
                         if (cloud_top_fraction != -32768.0f) {
                             total_cloud_layer_fraction += cloud_top_fraction;
                         }
                     }
                     // A total of 0, including a row whose entries are all fill, is clear. After
                     // that the >= 0 test only admits totals above 0 up to 0.5. A negative total
                     // matches no branch and leaves fill.
                     if (total_cloud_layer_fraction == 0) {
                         // 0 clear
                         cloud_buffer[buffer_index] = 0;
                     } else if (total_cloud_layer_fraction >= 0
                                && total_cloud_layer_fraction <= .5) {
                         // 1 partly cloudy
                         cloud_buffer[buffer_index] = 1;
                     } else if (total_cloud_layer_fraction > .5) {
                         // 2 cloudy
                         cloud_buffer[buffer_index] = 2;
                     }
                 }
             }

            //
            // end one dimension cloud fraction computations
            //

            // increment the buffer index so we will go to the next buffer position
            buffer_index++;

            // if the buffer index is equal to the buffer size, we want to write to files
            if (buffer_index >= BUFFER_SIZE) {
                // Flushing every BUFFER_SIZE records keeps memory bounded. writeExtractedData
                // resets buffer_index to 0 before the buffers are refilled with fills below.
                writeExtractedData();

                // reset the buffers
                short fill_short = -32768;
                int fill_short_int = -32768;
                float fill_float = -32768.0f;

                // metadata stuff
                Arrays.fill(contains_data_buffer, (short) 0);
                Arrays.fill(date_buffer, fill_short_int);
                Arrays.fill(time_buffer, fill_short_int);
                Arrays.fill(lat_buffer, fill_float);
                Arrays.fill(lon_buffer, fill_float);

                // filter stuff
                Arrays.fill(qc_buffer, fill_short);
                Arrays.fill(mode_buffer, fill_short);
                Arrays.fill(terrain_buffer, fill_short);
                Arrays.fill(daynight_buffer, fill_short);
                Arrays.fill(cloud_buffer, fill_short);
            }
        } // end of reading a single file
    } catch (Exception e) {
        // The error is only printed. The caller still gets the count of records processed before
        // the failure.
        e.printStackTrace();
    }

    // The caller passes this back as record_number for the next group, which keeps the progress
    // cumulative.
    return record_number;
}

/**
 * private void writeExtractedData()
 *
 * This method writes the data in our current buffers to the end of the matching temporary file.
 * This method should not be used except for internally between this class and our extractData()
 * method as the buffers need to be full before we try writing to the files.
 *
 * @param   void
 * @return  void
 */
private void writeExtractedData() {
    // Writes slots 0..buffer_index-1 to the end of each file. DataOutputStream writes big-endian:
    // shorts take 2 bytes, ints and floats take 4, so record k starts at byte k*2 or k*4. Example:
    // record 250 starts at byte 500 in the qc file and byte 1000 in the latitude file.
    // updateDateRange runs first because it scans the same slots and must see them before
    // buffer_index is reset below.
    try {
        // first update the date range
        updateDateRange();

        // metadata stuff first ...
        // contains data
        ByteArrayOutputStream contains_data_baos = new ByteArrayOutputStream();
        // Each buffer is serialized in memory first, so each file gets a single write call per
        // flush.
        DataOutputStream contains_data_dos = new DataOutputStream(contains_data_baos);
        for (int i = 0; i < buffer_index; i++) {
            contains_data_dos.writeShort(contains_data_buffer[i]);
        }
        byte[] contains_data_array = contains_data_baos.toByteArray();
        // Every file must receive exactly buffer_index values per flush. The readers assume all
        // files line up record for record.
        contains_data_file.write(contains_data_array);

        // date
        ByteArrayOutputStream date_baos = new ByteArrayOutputStream();
        DataOutputStream date_dos = new DataOutputStream(date_baos);
        for (int i = 0; i < buffer_index; i++) {
            date_dos.writeInt(date_buffer[i]);
        }
        byte[] date_array = date_baos.toByteArray();
        date_file.write(date_array);

        // time
        ByteArrayOutputStream time_baos = new ByteArrayOutputStream();
        DataOutputStream time_dos = new DataOutputStream(time_baos);
        for (int i = 0; i < buffer_index; i++) {
            time_dos.writeInt(time_buffer[i]);
        }
        byte[] time_array = time_baos.toByteArray();
        time_file.write(time_array);

        // latitude
        ByteArrayOutputStream lat_baos = new ByteArrayOutputStream();
        DataOutputStream lat_dos = new DataOutputStream(lat_baos);
        for (int i = 0; i < buffer_index; i++) {
            lat_dos.writeFloat(lat_buffer[i]);
        }
        byte[] lat_array = lat_baos.toByteArray();
        lat_file.write(lat_array);

        // longitude
        ByteArrayOutputStream lon_baos = new ByteArrayOutputStream();
        DataOutputStream lon_dos = new DataOutputStream(lon_baos);
        for (int i = 0; i < buffer_index; i++) {
            lon_dos.writeFloat(lon_buffer[i]);
        }
        byte[] lon_array = lon_baos.toByteArray();
        lon_file.write(lon_array);

        // qc
        ByteArrayOutputStream qc_baos = new ByteArrayOutputStream();
        DataOutputStream qc_dos = new DataOutputStream(qc_baos);
        for (int i = 0; i < buffer_index; i++) {
            qc_dos.writeShort(qc_buffer[i]);
        }
        byte[] qc_array = qc_baos.toByteArray();
        qc_file.write(qc_array);

        // mode
        ByteArrayOutputStream mode_baos = new ByteArrayOutputStream();
        DataOutputStream mode_dos = new DataOutputStream(mode_baos);
        for (int i = 0; i < buffer_index; i++) {
            mode_dos.writeShort(mode_buffer[i]);
        }
        byte[] mode_array = mode_baos.toByteArray();
        mode_file.write(mode_array);

        // terrain
        ByteArrayOutputStream terrain_baos = new ByteArrayOutputStream();
        DataOutputStream terrain_dos = new DataOutputStream(terrain_baos);
        for (int i = 0; i < buffer_index; i++) {
            terrain_dos.writeShort(terrain_buffer[i]);
        }
        byte[] terrain_array = terrain_baos.toByteArray();
        terrain_file.write(terrain_array);

        // daynight
        ByteArrayOutputStream daynight_baos = new ByteArrayOutputStream();
        DataOutputStream daynight_dos = new DataOutputStream(daynight_baos);
        for (int i = 0; i < buffer_index; i++) {
            daynight_dos.writeShort(daynight_buffer[i]);
        }
        byte[] daynight_array = daynight_baos.toByteArray();
        daynight_file.write(daynight_array);

        // cloud
        ByteArrayOutputStream cloud_baos = new ByteArrayOutputStream();
        DataOutputStream cloud_dos = new DataOutputStream(cloud_baos);
        for (int i = 0; i < buffer_index; i++) {
            cloud_dos.writeShort(cloud_buffer[i]);
        }
        byte[] cloud_array = cloud_baos.toByteArray();
        cloud_file.write(cloud_array);


        // now put the current buffer index back at zero so we can start 
        // filling up the buffers again
        buffer_index = 0;
    } catch (IOException e) {
        e.printStackTrace();
        buffer_index = 0;
    }
}

/**
 * private void updateDateRange()
 *
 * This method should only be called internally by the writeExtractedData() method.
 * It updates this platform's range of observation dates.  The date ranges are stored as 
 * an array of integers
 *
 * @param   void
 * @return  void
 */
private void updateDateRange() {
    // Using the date values in the buffer, update the range of
    // observation dates for this platform.  The values of the
    // int array are ordered (earliest, latest) with each observation
    // date being represented by a (date_yyyymmdd, time_hhmmss) pair.
    for (int i = 0; i < buffer_index; i++) {
        // Records with a fill date or fill time are ignored. Pairs compare by date first, then
        // time: for the same date, time 93000 is earlier than 120000.
        if ((date_buffer[i] != -32768) &&
            (time_buffer[i] != -32768)) {
            // Check for the 'earliest' case.
            if ((earliest_data[0] == -32768) ||
                (date_buffer[i] < earliest_data[0]) ||
                ((date_buffer[i] == earliest_data[0]) &&
                 (time_buffer[i] < earliest_data[1]))) {
                // Date and time are replaced together, so each stored pair always comes from a
                // single record.
                earliest_data[0] = date_buffer[i];
                earliest_data[1] = time_buffer[i];
            }

            // Check for the 'latest' case.
            if ((latest_data[0] == -32768) ||
                (date_buffer[i] > latest_data[0]) ||
                ((date_buffer[i] == latest_data[0]) &&
                 (time_buffer[i] > latest_data[1]))) {
                latest_data[0] = date_buffer[i];
                latest_data[1] = time_buffer[i];
            }
        }
    }
}

/**
 * public void addFillerToTemporaryFiles(int)
 *
 * Adds bad data records to the temporary files.
 *
 * @param   number_to_add   the number of records to enter
 * @return  void
 */
@Override
public void addFillerToTemporaryFiles(int number_to_add) {
    // set up our fill values
    int fill_short = -32768;
    // Filler records keep every temporary file at the expected record count when there is nothing
    // to extract. Each filler record is written as fill in every file, with contains_data 0.
    int fill_int = -32768;
    float fill_float = -32768.0f;

    // set the record value
    for (int i = 0; i < number_to_add; i++) {
        // this record will never contain any data
        contains_data_buffer[buffer_index] = 0;

        // set the date fill
        date_buffer[buffer_index] = fill_int;

        // set the time fill
        time_buffer[buffer_index] = fill_int;

        // set the lat/lon fill
        lat_buffer[buffer_index] = fill_float;
        lon_buffer[buffer_index] = fill_float;

        // set the qc fill data
        qc_buffer[buffer_index] = (short) fill_short;

        // set the mode fill data
        mode_buffer[buffer_index] = (short) fill_short;

        // set the terrain fill data
        terrain_buffer[buffer_index] = (short) fill_short;

        // set the daynight fill data
        daynight_buffer[buffer_index] = (short) fill_short;

        // set the cloud fill data
        cloud_buffer[buffer_index] = (short) fill_short;

        // increment the buffer index
        buffer_index++;

        // if the buffer index is equal to the buffer size,
        // we want to write to files
        if (buffer_index >= BUFFER_SIZE) {
            // Flushes the same way extractData does once BUFFER_SIZE slots are used.
            writeExtractedData();

            // reset the buffers
            // metadata stuff
            Arrays.fill(contains_data_buffer, (short) 0);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, fill_float);
            Arrays.fill(lon_buffer, fill_float);

            // filter stuff
            Arrays.fill(qc_buffer, (short) fill_short);
            Arrays.fill(mode_buffer, (short) fill_short);
            Arrays.fill(terrain_buffer, (short) fill_short);
            Arrays.fill(daynight_buffer, (short) fill_short);
            Arrays.fill(cloud_buffer, (short) fill_short);
        }
    }
}

/**
 * public void finishDataExtraction()
 *
 * This method will add any data still left in our buffers to the
 * temporary files and close all our temporary files.
 *
 * @param   void
 * @return  void
 */
@Override
public void finishDataExtraction() {
    // write out anything left in the temporary data buffers
    writeExtractedData();

    // null out all buffer
    contains_data_buffer = null;
    // The buffers are released here. Writing more records afterward needs prepareForDataExtraction
    // again, because the buffers are null.
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;

    // filter stuff
    qc_buffer = null;
    mode_buffer = null;
    terrain_buffer = null;
    daynight_buffer = null;
    cloud_buffer = null;

    // close all the files
    try {
        // metadata stuff
        contains_data_file.close();

        // An exception on one close is printed, and the streams after it are not closed.
        date_file.close();
        time_file.close();
        lat_file.close();
        lon_file.close();

        // filter stuff
        qc_file.close();
        mode_file.close();
        terrain_file.close();
        daynight_file.close();
        cloud_file.close();
    } catch (IOException e) {
        e.printStackTrace();
    }
}

/********************************
 *
 * Make data extraction methods
 *
 ********************************/
 /**
  * public Vector createMapPlotters(PlatformPanel)
  *
  * This method creates all of our map plotters.
  *
  * @param   platform_panel  the platformPanel that contains the options to tell us which
  *                          plotters to create
  * @return  Vector full of plotter objects
  */
 @Override
 public Vector createMapPlotters(PlatformPanel platform_panel) {
     // cast this to our proper object
     NucapsNCPlatformPanel nucapsplatform_panel = (NucapsNCPlatformPanel) platform_panel;

     // Each plotter is given the latitude and longitude temporary file names and
     // number_of_records.
     Vector map_plotters = new Vector();

     // The baseline group is always plotted, and its name appears only when the satellite name
     // option is on. Other groups are plotted only when the show location option is on.
     if (is_baseline_group) {
         String platform_description = "";

         if (nucapsplatform_panel.getShowSatName()) {
             platform_description = getPlatformDescription();
         }

         map_plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, platform_description, number_of_records, is_baseline_group));
     } else {
         // ... only maps the location data if the user wants to see it ...
         if (nucapsplatform_panel.getShowLocation()) {
             String platform_description = getPlatformDescription();

             // ... erase the platform description if the show satellite name box is unchecked in the popup menu ...
             if (!nucapsplatform_panel.getShowSatName()) {
                 platform_description = "";
             }

             map_plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, platform_description, number_of_records, is_baseline_group));
         }
     }

     return map_plotters;
 }

/**
 * public Vector createGraphPlotters(PlatformPanel)
 *
 * @param   platformPanel    this gets passed in as a PlatformPanel that we have to
 *                           cast into our NucapsNCPlatformPanel.
 */
@Override
public Vector createGraphPlotters(PlatformPanel platform_panel) {
    // cast this to our proper object
    NucapsNCPlatformPanel nucaps_platform_panel = (NucapsNCPlatformPanel) platform_panel;

    // init the Vector we are going to return
    Vector graph_plotters = new Vector();

    // ... check if we should make the sfc plotter ...
    if (nucaps_platform_panel.getShowSurface()) {
        String platform_description = getPlatformDescription();
        // Uses the surface_pressure of the record last loaded by addData. It is 1100 when the file
        // held fill.
        graph_plotters.add(new ProfileSurfacePlotter(platform_description, surface_pressure, -32768.0f, -32768));
    }

    // return what we've got
    return(graph_plotters);
}

 /**
  * public void turnAllCollocationsOn()
  *
  */
@Override
public void turnAllCollocationsOn() {
    // only do this once we have a display record
    if (display_record != null) {
        // clear and then flip the display_bitset to true for all records
        display_record.clear();
        // Does nothing until display_record exists, that is, after prepareForDataExtraction,
        // setNumberOfCollocations or redecideWhichToDisplay. new BitSet(n) starts all false, and
        // flip(0, n) sets bits 0..n-1, so every record starts shown. Every filter bit set below
        // becomes all-on, with one exception: for a baseline group, doAvailabilityCheck(null)
        // treats both settings as on but still hides records without data.
        display_record.flip(0, number_of_records);

        // Availability check
        if (this.is_baseline_group) {
            // when this is the baseline group, the availability check behaves
            // differently so we need to call the method that does that here
            doAvailabilityCheck(null);
        } else {
            // if we aren't a baseline group, we can just turn the availability_bit_set
            // to all collocations on like normal
            availability_bit_set = new BitSet(this.number_of_records);
            availability_bit_set.clear();
            availability_bit_set.flip(0, this.number_of_records);
        }

        // do a retrieval type check here
        retrieval_type_bit_set = new BitSet(this.number_of_records);

        // clear and flip the bit set (ie, set to true for all records)
        retrieval_type_bit_set.clear();
        retrieval_type_bit_set.flip(0, number_of_records);

        // do a retrieval mode check here
        mode_bit_set = new BitSet(this.number_of_records);

        // clear and flip the bit set (ie, set to true for all records)
        mode_bit_set.clear();
        mode_bit_set.flip(0, number_of_records);

        // do a terrain check here
        terrain_bit_set = new BitSet(this.number_of_records);

        // clear and flip the bit set (ie, set to true for all records)
        terrain_bit_set.clear();
        terrain_bit_set.flip(0, number_of_records);

        // do a day night check here
        daynight_bit_set = new BitSet(this.number_of_records);

        // clear and flip the bit set (ie, set to true for all records)
        daynight_bit_set.clear();
        daynight_bit_set.flip(0, number_of_records);

        // do a cloud check here
        cloud_bit_set = new BitSet(this.number_of_records);

        // clear and flip the bit set (ie, set to true for all records)
        cloud_bit_set.clear();
        cloud_bit_set.flip(0, number_of_records);
    }
}

/**
 * public BitSet redecideWhichToDisplay(int, PlatformPanel)
 *
 * Resets the number of records, turns all collocations on and then applies
 * all filters with the current platform panel settings.
 *
 * @param   number_of_records   this is the number of records in the final extracted data set
 * @param   platform_panel      this gets passed in as a PlatformPanel that we have to
 *                              cast into the specific platform panel for our specific platform class
 * @return  null
 */
@Override
public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel) {
    // The new count replaces the old one, and the display set starts empty. turnAllCollocationsOn
    // then resets every filter before the ALL call recomputes them from the panel.
    this.number_of_records = number_of_records;
    display_record = new BitSet(this.number_of_records);

    // turn all the colloc bits on before we apply the filters
    turnAllCollocationsOn();

    // call decideWhichToDisplay with ALL to set the buckets to the proper values with the current platform_panel settings
    decideWhichToDisplay(ALL, platform_panel);

    return null;
}

/**
 * public BitSet decideWhichToDisplay(int, PlatformPanel)
 *
 * This method decides whether or not a particular collocation should be displayed
 * for the passed in filter type (filter_type).  The filters which can be applied are
 * availability, retrieval type, retrieval mode, terrain, day/night and cloud and the results
 * are returned as a bit set.  The filter_type constant is an integer that will tell
 * us what filter we are applying.  The platform_panel is used to get our filter
 * settings from.
 *
 * @param   filter_type     this int holds a value to remind us which filter we're applying
 * @param   platform_panel  this gets passed in as a PlatformPanel that we have to
 *                      cast into our Platform panel.
 * @return  the BitSet that is the results for applying this filter
 */
@Override
public BitSet decideWhichToDisplay(int filter_type, PlatformPanel platform_panel) {
	// cast this to our proper panel
	NucapsNCPlatformPanel nucaps_platform_panel = (NucapsNCPlatformPanel) platform_panel;

	// Availability Check
	if (filter_type == AVAILABILITY || filter_type == ALL) {
		// Setting a bit set to null marks it for recomputation below. Filters not named by
		// filter_type keep their earlier result.
		availability_bit_set = null;
	}

	// Retrieval Type Check
	if (filter_type == RETRIEVAL_TYPE || filter_type == ALL) {
		retrieval_type_bit_set = null;
	}

	// Retrieval Mode Check
	if (filter_type == RETRIEVAL_MODE || filter_type == ALL) {
		mode_bit_set = null;
	}

	// Terrain Check
	if (filter_type == TERRAIN || filter_type == ALL) {
		terrain_bit_set = null;
	}

	// Day/Night Check
	if (filter_type == DAYNIGHT || filter_type == ALL) {
		daynight_bit_set = null;
	}

	// Cloud Check
	if (filter_type == CLOUD || filter_type == ALL) {
		cloud_bit_set = null;
	}

	// re-calculate any changed bit sets

	// availability
	if (availability_bit_set == null) {
		// Any bit set still null is computed here, including one never computed before. Each check
		// assigns a new bit set before it reads any file, so none is null when they are combined.
		doAvailabilityCheck(nucaps_platform_panel);
	}

	// retrieval_type
	if (retrieval_type_bit_set == null) {
		doretrievalTypeCheck(nucaps_platform_panel);
	}

	// mode
	if (mode_bit_set == null) {
		domodeCheck(nucaps_platform_panel);
	}

	// terrain
	if (terrain_bit_set == null) {
		doterrainCheck(nucaps_platform_panel);
	}

	// day night
	if (daynight_bit_set == null) {
		doday_nightCheck(nucaps_platform_panel);
	}

	// cloud 
	if (cloud_bit_set == null) {
		docloudCheck(nucaps_platform_panel);
	}

	// now put all the bits together to get our final bit set
	display_record.clear();
	// display_record must already exist. The result is the AND of the six filters over records
	// 0..number_of_records-1, so a record is shown only if every filter passes it.
	display_record.flip(0, number_of_records);

	// and all the bit sets in variables
	display_record.and(availability_bit_set);
	display_record.and(retrieval_type_bit_set);
	display_record.and(mode_bit_set);
	display_record.and(terrain_bit_set);
	display_record.and(daynight_bit_set);
	display_record.and(cloud_bit_set);

	// return an bit set
	return display_record;
}

/**
 * Availability Check
 */
private void doAvailabilityCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // create the array that we will return
    boolean[] avail_stats = new boolean[2];

    // check if we were passed a nucaps platform panel
    if (nucaps_platform_panel != null) {
        // get the avail settings from the platform panel
        avail_stats = nucaps_platform_panel.getAvailabilitySettings();
    } else {
        // if we were passed null, turn both settings on
        avail_stats[0] = avail_stats[1] = true;
    }

    // create a new bitset to store our results for this filter
    availability_bit_set = new BitSet(this.number_of_records);

    // whether records with data are shown
    boolean attached = avail_stats[0];

    // whether records without data are shown
    boolean baseline_avail = avail_stats[1];
    if (is_baseline_group == true) {
        // if we are a baseline group, records without data are always hidden
        baseline_avail = false;
    }

    // check if the user wants to see all the data (attached AND baseline)
    if (attached && baseline_avail) {
        // they do, so all the bits will be set to true for this check
        availability_bit_set.clear();
        // With both kinds shown, no file is read, so records stored as fill are shown too. In the
        // file branch, a -32768 value is always hidden.
        availability_bit_set.flip(0, number_of_records);
    } else {
        // read the available data and see if we should set the bit to true or not
        try (DataInputStream contains_data_file = new DataInputStream(new FileInputStream(contains_data_filename))) {
            // open the contains data file

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            // The file is read in chunks of BUFFER_SIZE shorts, and the last chunk holds the
            // remainder. A file with fewer than number_of_records values ends in EOFException, and
            // the bits not reached stay false.
            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;
                // Example: with 250 records the reads take 100, 100 and then 50 values, that is
                // 200, 200 and 100 bytes.
                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                contains_data_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                for (int i = 0; i < number_to_read; i++) {
                    // get the contains data flag
                    int contains_data_int = data_input_stream.readShort();

                    // check the availability_bit_set value
                    boolean return_value = true;

                    // check whether this record contained data or not
                    if (contains_data_int == -32768) {
                        // the field was fill, so set it to false
                        return_value = false;

                    }

                    // records with data are hidden
                    if (attached == false && contains_data_int == 1) {
                        return_value = false;
                    }

                    // records without data are hidden
                    if (baseline_avail == false && contains_data_int == 0) {
                        return_value = false;
                    }

                    // set the return value
                    availability_bit_set.set(record_index, return_value);

                    // increment the record index
                    record_index++;
                }
            }
            // close all the files
            contains_data_file.close();
        } catch (IOException e) {
            // The error is only printed. Bits set before the failure are kept, and the rest stay
            // false.
            e.printStackTrace();
        }
    }

    return;
}

/**
 * Quality Control Check
 */
private void doqcCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // get the quality control statistics from the platform panel
    boolean[] qc_stats = nucaps_platform_panel.getQCSettings();

    // create a bit_set for this qc
    qc_bit_set = new BitSet(this.number_of_records);

    // check if we are showing all of the data
    boolean all_button_chosen = true;
    for (int i = 0; i < 11; i++) {
        if (qc_stats[i] == false) {
            all_button_chosen = false;
            break;
        }
    }

    // if we are showing ALL the data ...
    if (all_button_chosen) {
        // ... all the bits for this filter are true ...
        qc_bit_set.clear();
        qc_bit_set.flip(0, number_of_records);
    } else {
        try (DataInputStream qc_file = new DataInputStream(new FileInputStream(qc_filename))) {
            // open our qc_file for reading

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            // loop through reading our file
            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;

                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                qc_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                // loop through setting values for the bit_set
                for (int i = 0; i < number_to_read; i++) {
                    // get what is in the file
                    int qc_int = data_input_stream.readShort();

                    // check the qc_bit_set value
                    boolean return_value = true;

                    // loop through all our qc checks to see if this record should be set to true or false
                    // 0 accepted
                    if ((qc_stats[0] == false) && (qc_int == 0)) {
                        // qc_stats[0], the user doesn't want to see any 0 data
                        return_value = false;
                    }

                    // 1				rejected physical
                    if ((qc_stats[1] == false) && (qc_int == 1)) {
                        // qc_stats[1], the user doesn't want to see any 1 data
                        return_value = false;
                    }

                    // 2				rejected MIT
                    if ((qc_stats[2] == false) && (qc_int == 2)) {
                        // qc_stats[2], the user doesn't want to see any 2 data
                        return_value = false;
                    }

                    // 4				rejected NOAA regression (reg)
                    if ((qc_stats[3] == false) && (qc_int == 4)) {
                        // qc_stats[3], the user doesn't want to see any 4 data
                        return_value = false;
                    }

                    // 8				rejected iMIT
                    if ((qc_stats[4] == false) && (qc_int == 8)) {
                        // qc_stats[4], the user doesn't want to see any 8 data
                        return_value = false;
                    }

                    // 9				rejected physical and iMIT
                    if ((qc_stats[5] == false) && (qc_int == 9)) {
                        // qc_stats[5], the user doesn't want to see any 9 data
                        return_value = false;
                    }

                    // 16				rejected iNOAA
                    if ((qc_stats[6] == false) && (qc_int == 16)) {
                        // qc_stats[6], the user doesn't want to see any 16 data
                        return_value = false;
                    }

                    // 17				rejected physical and iNOAA
                    if ((qc_stats[7] == false) && (qc_int == 17)) {
                        // qc_stats[7], the user doesn't want to see any 17 data
                        return_value = false;
                    }

                    // 24				rejected iMIT and iNOAA
                    if ((qc_stats[8] == false) && (qc_int == 24)) {
                        // qc_stats[8], the user doesn't want to see any 24 data
                        return_value = false;
                    }

                    // 25				rejected physical and iMIT and iNOAA
                    if ((qc_stats[9] == false) && (qc_int == 25)) {
                        // qc_stats[9], the user doesn't want to see any 25 data
                        return_value = false;
                    }

                    // -32768			fill
                    if (qc_stats[10] == false && qc_int == -32768) {
                        // qc_stats[10], the user doesn't want to see any fill data
                        return_value = false;
                    }

                    // set the qc_bit_set bit we're checking to this value
                    qc_bit_set.set(record_index, return_value);

                    // increment the record_index
                    record_index++;
                }
            }
            qc_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return;
}

/**
 * Retrieval Type Check
 */
private void doretrievalTypeCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // get the retrieval type statistics from the platform panel
    boolean[] retrieval_type_stats = nucaps_platform_panel.getRetrievalTypeSettings();

    // create a bit_set for this check
    retrieval_type_bit_set = new BitSet(this.number_of_records);

    // check if we are showing all of the data
    boolean all_button_chosen = true;

    // we check to make sure all the values have been chosen, including fill
    for (int i = 0; i < 4; i++) {
        // Settings are [0] IR only, [1] IR and MW, [2] MW only, [3] fill. With all four on,
        // everything is shown without reading the file.
        if (retrieval_type_stats[i] == false) {
            all_button_chosen = false;

            break;
        }
    }

    // if we are showing ALL the data ...
    if (all_button_chosen) {
        // ... all the bits for this filter are true ...
        retrieval_type_bit_set.clear();
        retrieval_type_bit_set.flip(0, number_of_records);
    } else {
        try (DataInputStream qc_file = new DataInputStream(new FileInputStream(qc_filename))) {
            // The retrieval type is derived from the retrieval quality flag file; it has no file
            // of its own.

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;

                // Same chunking as doAvailabilityCheck: BUFFER_SIZE shorts per read, then the
                // remainder.
                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                qc_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                // loop through setting values for the bit_set
                for (int i = 0; i < number_to_read; i++) {
                    // get what is in the file
                    int qc_int = data_input_stream.readShort();
                    // QC 0 is IR only; 1, 4, 16 and 17 are IR and MW; 9 and 25 are MW only. Other
                    // values, such as 2, 8, 24 or a stored -128, belong to no type and are never
                    // hidden by this filter.
                    boolean return_value = true;

                    // set flags for our three types
                    boolean ir_only = false;
                    boolean ir_mw = false;
                    boolean mw_only = false;

                    // 0 is IR only
                    if (qc_int == 0) {
                        ir_only = true;
                    }

                    // 1, 4, 16, 17 is IR and MW
                    if (qc_int == 1 || qc_int == 4 || qc_int == 16 || qc_int == 17) {
                        ir_mw = true;
                    }

                    // 9, 25 is MW only
                    if (qc_int == 9 || qc_int == 25) {
                        mw_only = true;
                    }

                    // check the retrieval type flags to see if we should turn this record on or not
                    // IR
                    if ((retrieval_type_stats[0] == false) && (ir_only == true)) {
                        // retrieval_type_stats[0] (ir) is not chosen
                        return_value = false;
                    }

                    // IR/MW
                    if ((retrieval_type_stats[1] == false) && (ir_mw == true)) {
                        // retrieval_type_stats[1] (ir/mw) is not chosen
                        return_value = false;
                    }

                    // MW
                    if ((retrieval_type_stats[2] == false) && (mw_only == true)) {
                        // retrieval_type_stats[2] (mw) is not chosen
                        return_value = false;
                    }

                    // fill
                    if ((retrieval_type_stats[3] == false) && (qc_int == -32768)) {
                        // retrieval_type_stats[3] (bad fill) is not chosen
                        return_value = false;
                    }

                    // set the retrieval_type_bit_set bit we're checking to this value
                    retrieval_type_bit_set.set(record_index, return_value);

                    // increment the record_index
                    record_index++;
                }
            }
            qc_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return;
}

/**
 * Retrieval Mode Check
 */
private void domodeCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // get the retrieval mode statistics from the platform panel
    boolean[] mode_stats = nucaps_platform_panel.getRetrievalModeSettings();

    // create a bit_set for this check
    mode_bit_set = new BitSet(this.number_of_records);

    // check if we are showing all of the data
    boolean all_button_chosen = true;
    for (int i = 0; i < 4; i++) {
        // Settings are [0] IR clear (0), [1] error or IR cloud (1), [2] MW only (-1), [3] fill
        // (-32768). Any other stored value, including a -128 byte, is never hidden.
        if (mode_stats[i] == false) {
            all_button_chosen = false;
            break;
        }
    }

    // if we are showing ALL the data ...
    if (all_button_chosen) {
        // ... all the bits for this filter are true ...
        mode_bit_set.clear();
        mode_bit_set.flip(0, number_of_records);
    } else {
        try (DataInputStream mode_file = new DataInputStream(new FileInputStream(mode_filename))) {

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;

                // Same chunking as doAvailabilityCheck: BUFFER_SIZE shorts per read, then the
                // remainder.
                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                mode_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                // loop through setting values for the bit_set
                for (int i = 0; i < number_to_read; i++) {
                    // get what is in the file
                    int mode_int = data_input_stream.readShort();
                    boolean return_value = true;

                    // 0					ir clear
                    if ((mode_stats[0] == false) && (mode_int == 0)) {
                        // mode_stats[0] (ir clear) is not chosen
                        return_value = false;
                    }

                    // 1					error or ir cloud
                    if ((mode_stats[1] == false) && (mode_int == 1)) {
                        // mode_stats[1] (error or ir cloud) is not chosen
                        return_value = false;
                    }

                    // -1 (the signed byte 0xFF)	mw only
                    if ((mode_stats[2] == false) && (mode_int == -1)) {
                        // mode_stats[2] (mw only) is not chosen
                        return_value = false;
                    }

                    // -32768				bad fill
                    if ((mode_stats[3] == false) && (mode_int == -32768)) {
                        // mode_stats[3] (bad fill) is not chosen
                        return_value = false;
                    }

                    // set the mode_bit_set bit we're checking to this value
                    mode_bit_set.set(record_index, return_value);

                    // increment the record_index
                    record_index++;
                }
            }
            mode_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return;
}

/**
 * Terrain
 */
private void doterrainCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // get the terrain statistics from the platform panel
    boolean[] terrain_sats = nucaps_platform_panel.getTerrainSettings();

    // create a bit_set for this check
    terrain_bit_set = new BitSet(this.number_of_records);

    // check if we are showing all of the data
     boolean all_button_chosen = true;
     for (int i = 0; i < 9; i++) {
         // There are nine settings. Indices 0..7 match surface classes 0..7, and index 8 matches
         // -32768 fill, so the array needs at least nine entries. A stored -128 matches none of
         // them and is never hidden.
         if (terrain_sats[i] == false) {
             all_button_chosen = false;
             break;
         }
     }

    // if we are showing ALL the data ...
    if (all_button_chosen) {
        // ... all the bits for this filter are true ...
        terrain_bit_set.clear();
        terrain_bit_set.flip(0, number_of_records);
    } else {
        try (DataInputStream terrain_file = new DataInputStream(new FileInputStream(terrain_filename))) {

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;

                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                terrain_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                // loop through setting values for the bit_set
                for (int i = 0; i < number_to_read; i++) {
                    // get what is in the file
                    int terrain_int = data_input_stream.readShort();
                    boolean return_value = true;

                    // 0				coast
                    if ((terrain_sats[0] == false) && (terrain_int == 0)) {
                        // terrain_sats[0] (coast) is not chosen
                        return_value = false;
                    }

                    // 1				land
                    if ((terrain_sats[1] == false) && (terrain_int == 1)) {
                        // terrain_sats[1] (land) is not chosen
                        return_value = false;
                    }

                    // 2				sea
                    if ((terrain_sats[2] == false) && (terrain_int == 2)) {
                        // terrain_sats[2] (sea) is not chosen
                        return_value = false;
                    }

                    // 3				ice(3)
                    if ((terrain_sats[3] == false) && (terrain_int == 3)) {
                        // terrain_sats[3] (ice (3)) is not chosen
                        return_value = false;
                    }

                    // 4				ice(4)
                    if ((terrain_sats[4] == false) && (terrain_int == 4)) {
                        // terrain_sats[4] (ice (4)) is not chosen
                        return_value = false;
                    }

                    // 5				snow(5)
                    if ((terrain_sats[5] == false) && (terrain_int == 5)) {
                        // terrain_sats[5] (snow (5)) is not chosen
                        return_value = false;
                    }

                    // 6				glacier
                    if ((terrain_sats[6] == false) && (terrain_int == 6)) {
                        // terrain_sats[6] (glacier) is not chosen
                        return_value = false;
                    }

                    // 7				snow(7)
                    if ((terrain_sats[7] == false) && (terrain_int == 7)) {
                        // terrain_sats[7] (snow (7)) is not chosen
                        return_value = false;
                    }

                    // -32768			bad fill
                    if ((terrain_sats[8] == false) && (terrain_int == -32768)) {
                        // terrain_sats[8] (bad fill) is not chosen
                        return_value = false;
                    }

                    // set the terrain_bit_set bit we're checking to this value
                    terrain_bit_set.set(record_index, return_value);

                    // increment the record_index
                    record_index++;
                }
            }
            terrain_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return;
}

/**
 * Day Night
 */
private void doday_nightCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // get the day night statistics from the platform panel
    boolean[] day_night_sats = nucaps_platform_panel.getDayNightSettings();

    // create a bit_set for this check
    daynight_bit_set = new BitSet(this.number_of_records);

    // with both night and day chosen, the fill records are shown as well
     boolean all_button_chosen = false;
     // Only day and night both on short-circuits, and that also sets element 2 of the returned
     // settings array to true. With either one off, fill records follow setting [2].
     if (day_night_sats[0] && day_night_sats[1]) {
         day_night_sats[2] = true;
         all_button_chosen = true;
     }

    // if we are showing ALL the data ...
    if (all_button_chosen) {
        // ... all the bits for this filter are true ...
        daynight_bit_set.clear();
        daynight_bit_set.flip(0, number_of_records);
    } else {
        try (DataInputStream day_night_file = new DataInputStream(new FileInputStream(daynight_filename))) {

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;

                // Same chunking as doAvailabilityCheck: BUFFER_SIZE shorts per read, then the
                // remainder.
                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                day_night_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                // loop through setting values for the bit_set
                for (int i = 0; i < number_to_read; i++) {
                    // get what is in the file
                    int day_night_int = data_input_stream.readShort();
                    boolean return_value = true;

                    // 0				night
                    if ((day_night_sats[0] == false) && (day_night_int == 0)) {
                        // day_night_sats[0] (night) is not chosen
                        return_value = false;
                    }

                    // 1				day
                    if ((day_night_sats[1] == false) && (day_night_int == 1)) {
                        // day_night_sats[1] (day) is not chosen
                        return_value = false;
                    }

                    // -32768			bad fill
                    if ((day_night_sats[2] == false) && (day_night_int == -32768)) {
                        // day_night_sats[2] (bad fill) is not chosen
                        return_value = false;
                    }

                    // set the daynight_bit_set bit we're checking to this value
                    daynight_bit_set.set(record_index, return_value);

                    // increment the record_index
                    record_index++;
                }
            }
            day_night_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return;
}

/**
 * Cloud
 */
private void docloudCheck(NucapsNCPlatformPanel nucaps_platform_panel) {
    // get the data from the platform_panel passed in
    boolean[] cloud_cover_stats = nucaps_platform_panel.getCloudSettings();

    // create a bit_set for this check
    cloud_bit_set = new BitSet(this.number_of_records);

    // check if we are showing all of the data
     boolean all_button_chosen = true;
     for (int i = 0; i < 4; i++) {
         // Settings are [0] clear, [1] partly, [2] cloudy, [3] fill. They match the 0, 1, 2 and
         // -32768 classes written by extractData.
         if (cloud_cover_stats[i] == false) {
             all_button_chosen = false;
             break;
         }
     }

    // if we are showing ALL the data ...
    if (all_button_chosen) {
        // ... all the bits for this filter are true ...
        cloud_bit_set.clear();
        cloud_bit_set.flip(0, number_of_records);
    } else {
        try (DataInputStream cloud_file = new DataInputStream(new FileInputStream(cloud_filename))) {

            int number_to_read = 0;
            int record_index = 0;
            DataInputStream data_input_stream;

            while (record_index < number_of_records) {
                // check to see how many records we are reading
                number_to_read = BUFFER_SIZE;

                if ((record_index + BUFFER_SIZE) > number_of_records) {
                    number_to_read = number_of_records - record_index;
                }

                // set up our byte array
                byte[] data_array = new byte[number_to_read * 2]; // times 2 because this is a short

                // do the read
                cloud_file.readFully(data_array);

                data_input_stream = new DataInputStream(new ByteArrayInputStream(data_array));

                // loop through setting values for the bit_set
                for (int i = 0; i < number_to_read; i++) {
                    // get what is in the file
                    int cloud_cover_int = data_input_stream.readShort();
                    boolean return_value = true;

                    // 0				clear
                    if ((cloud_cover_stats[0] == false) && (cloud_cover_int == 0)) {
                        // cloud_cover_stats[0] (clear) is not checked
                        return_value = false;
                    }

                    // 1				partly
                    if ((cloud_cover_stats[1] == false) && (cloud_cover_int == 1)) {
                        // cloud_cover_stats[1] (partly) is not checked
                        return_value = false;
                    }

                    // 2				cloudy
                    if ((cloud_cover_stats[2] == false) && (cloud_cover_int == 2)) {
                        // cloud_cover_stats[2] (cloudy) is not checked
                        return_value = false;
                    }

                    // -32768			fill
                    if ((cloud_cover_stats[3] == false) && (cloud_cover_int == -32768)) {
                        // cloud_cover_stats[3] (fill) is not checked
                        return_value = false;
                    }

                    // set the cloud_bit_set bit we're checking
                    cloud_bit_set.set(record_index, return_value);

                    // increment the record_index
                    record_index++;
                }
            }
            cloud_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    return;
}

 /**
  * public BitSet decideWhichToUseForAutoVstat(int, boolean, boolean, boolean, boolean)
  *
  * Return a bit set that is <true> if the profile data should be used
  * for the Stats window.  Every record is used.
  */
 @Override
 public BitSet decideWhichToUseForAutoVstat(int vstat_type,
                                            boolean include_baseline,
                                            boolean first_option,
                                            boolean second_option,
                                            boolean third_option) {
     // The vstat type and options are ignored; every record 0..number_of_records-1 is used.
     BitSet use_bit_set = new BitSet(this.number_of_records);

     // init the bitset all to "on"
     use_bit_set.clear();
     use_bit_set.flip(0, this.number_of_records);
     return use_bit_set;
 }

/**
 * public void addDataBuffer(short[]);
 *
 * This is the method for adding buffers from binary headers files. It does
 * nothing for this class.
 * 
 * @param buffer - the 16 bit buffer that represents data
 */
@Override
public void addDataBuffer(short[] buffer) {

}

/**
 * public void setNumberOfCollocations(int number_of_records)
 *
 * Pass in the number of collocations that were found for this platform.
 * This method sets the number_of_records value for this platform and
 * creates a new display_record bit set for it.
 *
 * @param   number_of_records   this is the new total number of records for this platform
 * @return  void
 */
@Override
public void setNumberOfCollocations(int number_of_records) {
    // set the number of records passed in
    this.number_of_records = number_of_records;

    // instantiate our display record BitSet
    display_record = new BitSet(this.number_of_records);
}

/**
 * public void addData(Group group, int record_number)
 * 
 * This is the method that should be used to add data to this platform object.
 * The data for the requested record is read from the group into the fields
 * of this object.
 * 
 * @param group         the netCDF group from which the requested data is pulled.
 * @param record_number this is the record number of data in the file that is requested.
 */
@Override
public void addData(Group group, int record_number) {
    // get all the data we need from the group
    // 0-dimension latitude
    latitude = readFloat(group, record_number, "latitude");
    // 0-dimension longitude
    longitude = readFloat(group, record_number, "longitude");
    // 0-dimension date
    date = readInteger(group, record_number, "date");
    // 0-dimension time
    time = readInteger(group, record_number, "time");
    // 1-dimension carbon_dioxide_mixing_ratio
    carbon_dioxide_mixing_ratio = readFloatArray(group, record_number, "carbon_dioxide_mixing_ratio", 100);
    // 1-dimension carbon_monoxide_layer_column_density
    carbon_monoxide_layer_column_density = readFloatArray(group, record_number, "carbon_monoxide_layer_column_density", 100);
    // 1-dimension carbon_monoxide_mixing_ratio
    carbon_monoxide_mixing_ratio = readFloatArray(group, record_number, "carbon_monoxide_mixing_ratio", 100);
    // 1-dimension cloud_top_fraction
    cloud_top_fraction = readFloatArray(group, record_number, "cloud_top_fraction", 8);
    // 1-dimension cloud_top_pressure
    cloud_top_pressure = readFloatArray(group, record_number, "cloud_top_pressure", 8);
    // 0-dimension column_averaged_co2
    column_averaged_co2 = readFloat(group, record_number, "column_averaged_co2");
    // 1-dimension effective_pressure
    effective_pressure = readFloatArray(group, record_number, "effective_pressure", 100);
    // 1-dimension first_guess_ir_emissivity_hinge_point_frequency
    fg_ir_emiss_hinge_pt_frequency = readFloatArray(group, record_number, "fg_ir_emiss_hinge_pt_frequency", 100);
    // 1-dimension first_guess_ir_surface_emissivity
    fg_ir_surface_emissivity = readFloatArray(group, record_number, "fg_ir_surface_emissivity", 100);
    // 0-dimension field_of_view
    field_of_view = readShort(group, record_number, "field_of_view");
    // 1-dimension first_guess_ozone_layer_column_density
    first_guess_ozone_layer_column_density = readFloatArray(group, record_number, "first_guess_ozone_layer_column_density", 100);
    // 0-dimension first_guess_skin_temperature
    first_guess_skin_temperature = readFloat(group, record_number, "first_guess_skin_temperature");
    // 1-dimension first_guess_temperature
    first_guess_temperature = readFloatArray(group, record_number, "first_guess_temperature", 100);
    // 1-dimension first_guess_water_vapor_column_density
    first_guess_water_vapor_column_density = readFloatArray(group, record_number, "first_guess_water_vapor_column_density", 100);
    // 1-dimension first_guess_water_vapor_mixing_ratio
    first_guess_water_vapor_mixing_ratio = readFloatArray(group, record_number, "first_guess_water_vapor_mixing_ratio", 100);
    // 1-dimension first_ozone_mixing_ratio
    first_guess_ozone_mixing_ratio = readFloatArray(group, record_number, "first_ozone_mixing_ratio", 100);
    // 0-dimension granule_file_name
    granule_file_name = readString(group, record_number, "granule_file_name");
    // 0-dimension granule_number
    granule_number = readShort(group, record_number, "granule_number");
    // 1-dimension ice_liquid_flag
    ice_liquid_flag = readByteArray(group, record_number, "ice_liquid_flag", 100);
    // 0-dimension index_within_granule
    index_within_granule = readShort(group, record_number, "index_within_granule");
    // 1-dimension infrared_emissivity_hinge_point_frequency
    ir_emiss_hinge_pt_frequency = readFloatArray(group, record_number, "ir_emiss_hinge_pt_frequency", 100);
    // 1-dimension infrared_surface_emissivity
    ir_surface_emissivity = readFloatArray(group, record_number, "ir_surface_emissivity", 100);
    // 1-dimension infrared_surface_reflectance
    ir_surface_reflectance = readFloatArray(group, record_number, "ir_surface_reflectance", 100);
    // 0-dimension land_fraction
    land_fraction = readFloat(group, record_number, "land_fraction");
    // 1-dimension liquid_water_layer_column_density
    liquid_water_layer_column_density = readFloatArray(group, record_number, "liquid_water_layer_column_density", 100);
    // 1-dimension liquid_water_mixing_ratio
    liquid_water_mixing_ratio = readFloatArray(group, record_number, "liquid_water_mixing_ratio", 100);
    // 1-dimension methane_layer_column_density
    methane_layer_column_density = readFloatArray(group, record_number, "methane_layer_column_density", 100);
    // 1-dimension methane_mixing_ratio
    methane_mixing_ratio = readFloatArray(group, record_number, "methane_mixing_ratio", 100);
    // 1-dimension microwave_emissivity
    microwave_emissivity = readFloatArray(group, record_number, "microwave_emissivity", 16);
    // 1-dimension microwave_frequency
    microwave_frequency = readFloatArray(group, record_number, "microwave_frequency", 16);
    // 0-dimension microwave_skin_temperature
    microwave_skin_temperature = readFloat(group, record_number, "microwave_skin_temperature");
    // 0-dimension microwave_surface_class
    microwave_surface_class = readByte(group, record_number, "microwave_surface_class");
    // 1-dimension microwave_temperature
    microwave_temperature = readFloatArray(group, record_number, "microwave_temperature", 100);
    // 1-dimension microwave_water_vapor_column_density
    microwave_water_vapor_column_density = readFloatArray(group, record_number, "microwave_water_vapor_column_density", 100);
    // 1-dimension microwave_water_vapor_mixing_ratio
    microwave_water_vapor_mixing_ratio = readFloatArray(group, record_number, "microwave_water_vapor_mixing_ratio", 100);
    // 1-dimension mit_microwave_emissivity
    mit_microwave_emissivity = readFloatArray(group, record_number, "mit_microwave_emissivity", 16);
    // 1-dimension nitric_acid_layer_column_density
    nitric_acid_layer_column_density = readFloatArray(group, record_number, "nitric_acid_layer_column_density", 100);
    // 1-dimension nitric_acid_mixing_ratio
    nitric_acid_mixing_ratio = readFloatArray(group, record_number, "nitric_acid_mixing_ratio", 100);
    // 1-dimension nitrous_oxide_mixing_ratio
    nitrous_oxide_mixing_ratio = readFloatArray(group, record_number, "nitrous_oxide_mixing_ratio", 100);
    // 0-dimension number_of_cloud_emiss_hinge_points_per_fov
    number_of_cloud_emiss_hinge_points_per_fov = readShort(group, record_number, "number_of_cloud_emiss_hinge_points_per_fov");
    // 0-dimension number_of_cloud_layers_per_fov
    number_of_cloud_layers_per_fov = readShort(group, record_number, "number_of_cloud_layers_per_fov");
    // 0-dimension number_of_microwave_spectral_points_per_fov
    number_of_microwave_spectral_points_per_fov = readShort(group, record_number, "number_of_microwave_spectral_points_per_fov");
    // 0-dimension number_of_surf_emiss_hinge_points_per_fov
    number_of_surf_emiss_hinge_points_per_fov = readShort(group, record_number, "number_of_surf_emiss_hinge_points_per_fov");
    // 0-dimension orbital_node
    orbital_node = readByte(group, record_number, "orbital_node");
    // 1-dimension ozone_layer_column_density
    ozone_layer_column_density = readFloatArray(group, record_number, "ozone_layer_column_density", 100);
    // 1-dimension ozone_mixing_ratio
    ozone_mixing_ratio = readFloatArray(group, record_number, "ozone_mixing_ratio", 100);
    // 1-dimension pressure
    pressure = readFloatArray(group, record_number, "pressure", 100);
    // 0-dimension program_release
    program_release = readFloat(group, record_number, "program_release");
    // 0-dimension program_version
    program_version = readFloat(group, record_number, "program_version");
    // 1-dimension r_spare
    r_spare = readFloatArray(group, record_number, "r_spare", 262);
    // 0-dimension retrieval_quality_flag
    retrieval_quality_flag = readByte(group, record_number, "retrieval_quality_flag");
    // 0-dimension satellite_height
    satellite_height = readFloat(group, record_number, "satellite_height");
    // 0-dimension scan_line
    scan_line = readShort(group, record_number, "scan_line");
    // 0-dimension skin_temperature
    skin_temperature = readFloat(group, record_number, "skin_temperature");
    // 0-dimension solar_zenith_angle
    solar_zenith_angle = readFloat(group, record_number, "solar_zenith_angle");
    // 1-dimension stability_parameters
    stability_parameters = readFloatArray(group, record_number, "stability_parameters", 16);
    // 1-dimension sulfur_dioxide_layer_column_density
    sulfur_dioxide_layer_column_density = readFloatArray(group, record_number, "sulfur_dioxide_layer_column_density", 100);
    // 1-dimension sulfur_dioxide_mixing_ratio
    sulfur_dioxide_mixing_ratio = readFloatArray(group, record_number, "sulfur_dioxide_mixing_ratio", 100);
    // 0-dimension surface_emissivity
    surface_emissivity = readFloat(group, record_number, "surface_emissivity");
    // 0-dimension surface_height
    surface_height = readShort(group, record_number, "surface_height");
    // 0-dimension surface_pressure
    surface_pressure = readFloat(group, record_number, "surface_pressure");
    // 1-dimension temperature
    temperature = readFloatArray(group, record_number, "temperature", 100);
    // 0-dimension view_angle
    view_angle = readFloat(group, record_number, "view_angle");
    // 1-dimension water_vapor_column_density
    water_vapor_column_density = readFloatArray(group, record_number, "water_vapor_column_density", 100);
    // 1-dimension water_vapor_mixing_ratio
    water_vapor_mixing_ratio = readFloatArray(group, record_number, "water_vapor_mixing_ratio", 100);
    // 0-dimension total_precipitable_water
    total_precipitable_water = readFloat(group, record_number, "total_precipitable_water");

    // Some values need additional processing
    // Set the contains_data field
    contains_data = (latitude != -32768.0f);
    
    // set surface pressure if it's missing
    if (surface_pressure == -32768.0f) {
        // A missing surface pressure becomes 1100, so later cuts against it keep all levels down
        // to 1100 instead of comparing with -32768.
        surface_pressure = 1100.0f;
    }

    // calculate dewpoint
    dewpoint = new float[water_vapor_mixing_ratio.length];
    // All three dewpoint arrays take the length of water_vapor_mixing_ratio. pressure and the
    // microwave and first guess mixing ratios are indexed by the same i, so they must be at least
    // that long; all are read with 100 levels.
    microwave_dewpoint = new float[water_vapor_mixing_ratio.length];
    first_guess_dewpoint = new float[water_vapor_mixing_ratio.length];
    for (int i = 0; i < water_vapor_mixing_ratio.length; i++) {
        // determine the dewpoint
        if (water_vapor_mixing_ratio[i] != -32768.0f &&
            pressure[i] != -32768.0f) {
            // A level gets a dewpoint only when both its mixing ratio and its pressure are
            // non-fill. Otherwise it is stored as -32768, which the profile builders skip.
            dewpoint[i] = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i], pressure[i]);
        } else {
            dewpoint[i] = -32768.0f;            
        }

        // determine the microwave dewpoint
        if (microwave_water_vapor_mixing_ratio[i] != -32768.0f &&
            pressure[i] != -32768.0f) {
            microwave_dewpoint[i] = EdgeUtils.convertToDewPoint(microwave_water_vapor_mixing_ratio[i], pressure[i]);
        } else {
            microwave_dewpoint[i] = -32768.0f;            
        }

        // determine the first guess dewpoint
        if (first_guess_water_vapor_mixing_ratio[i] != -32768.0f &&
            pressure[i] != -32768.0f) {
            first_guess_dewpoint[i] = EdgeUtils.convertToDewPoint(first_guess_water_vapor_mixing_ratio[i], pressure[i]);
        } else {
            first_guess_dewpoint[i] = -32768.0f;            
        }
    }
}

/**
 * public boolean containsData()
 *
 * This method is to check whether this platform object is one that someone
 * would want to view data for or not.  For our purposes, if contains_data
 * is <true> that means there is data collocated at this location so the user
 * should be able to view this data if the file was displayed.
 *
 * @param   void
 * @return  true if this platform contains data and false if we have no data for this platform object
 */
@Override
public boolean containsData() {
    return(contains_data);
}


/**
 * public void setIsBaselinePlatform(boolean)
 *
 * This method is called to tell the platform object whether or not it is a
 * baseline group or not.
 *
 * @param   is_baseline_group   whether or not this platform object represents a baseline groups for it's parent file
 * @return  void
 */
@Override
public void setIsBaselinePlatform(boolean is_baseline_group) {
	// This overrides the platform_number == 0 rule set by the constructor. It changes how
	// availability filtering and map plotting treat this group.
	this.is_baseline_group = is_baseline_group;
}

/**
 * public int getPlatformType()
 *
 * This method returns what type of platform object this is.
 *
 * @param	void
 * @return	the data group type of this platform
 */
@Override
public int getPlatformType() {
	return(data_group_type);
}


/**
 * public String getPlatformDescription()
 *
 * This method returns the data group_name of the platform object (ie, group1)
 *
 * @param	void
 * @return	the name of the data group that this platform object is based on
 */
@Override
public String getPlatformDescription() {
	return(data_group_name);
}


/**
 * public String getExtraPlatformInfo()
 *
 * This method should return any extra data info about the platform.
 *
 * @param   void
 * @return  an empty string in this class
 */
@Override
public String getExtraPlatformInfo() {
	// no default data
	return("");
}


/**
 * public float getLatitude()
 *
 * This method returns this platform's latitude
 *
 * @param	void
 * @return	latitude of this platform
 */
@Override
public float getLatitude() {
	return(latitude);
}


/**
 * public float getLongitude()
 *
 * This method returns this platform's longitude
 *
 * @param	void
 * @return	longitude of this platform
 */
@Override
public float getLongitude() {
	return(longitude);
}


/**
 * public String getDateString()
 *
 * This method returns the date values in m/dd/yyyy format
 *
 * @param	void
 * @return	observation date of this platform in m/dd/yyyy format
 */
@Override
public String getDateString() {
	// date is yyyymmdd: year = date / 10000, month is the next two digits, day the last two. Only
	// the day is zero-padded, so month 4 and day 5 print as 4/05/<year>.
	int year = date / 10000;
	int month = (date % 10000) / 100;
	int day = date % 100;
	String date_string = "";

	date_string += month + "/";

	if (day < 10) {
		date_string += "0";
	}
	date_string += day + "/";

	date_string += year;

	return(date_string);
}


/**
 * public int getDate()
 *
 * This method returns the date values in yyyymmdd format
 *
 * @param	void
 * @return	observation date of this platform in yyyymmdd format
 */
@Override
public int getDate() {
	return(date);
}


/**
 * public String getTimeString()
 *
 * This method returns the time in HH:MM:SS UTC
 *
 * @param	void
 * @return	observation time of this platform in HH:MM:SS UTC format
 */
@Override
public String getTimeString() {
	// time is hhmmss. Example: 93005 gives hour 9, minutes 30 and seconds 5, printed as 09:30:05.
	int hour = time / 10000;
	int minutes = (time % 10000) / 100;
	int seconds = time % 100;
	String time_string = "";

	time_string += hour + ":";
	if (hour < 10) {
		// The zero is prepended after "h:" has been appended, so it lands in front of the hour.
		time_string = "0" + time_string;
	}

	if (minutes < 10) {
		time_string += "0" + minutes + ":";
	} else {
		time_string += minutes + ":";
	}

	if (seconds < 10) {
		time_string += "0" + seconds;
	} else {
		time_string += seconds;
	}

	return(time_string);
}


/**
 * public int getTime()
 *
 * This method returns the time value in hhmmss format
 *
 * @param	void
 * @return	observation time of this platform in hhmmss format
 */
@Override
public int getTime() {
	return(time);
}

/**
 * Returns the time difference from the baseline platform.  If the desired
 * data is not found a value of -32768 is returned.
 */
@Override
public float getTimeDifference(int baseline_index) {
    float time_difference = -32768.0f;

    try (DataInputStream time_diff_file = new DataInputStream(new FileInputStream(time_diff_filename))) {
        // The file holds one 4-byte float per baseline record, so index n starts at byte n*4. If
        // the file is missing or too short, the error is printed and -32768 is returned.
        time_diff_file.skipBytes(baseline_index * 4);
        time_difference = time_diff_file.readFloat();
        time_diff_file.close();
    } catch (IOException e) {
        e.printStackTrace();
    }

    return time_difference;
}


/**
 * Returns the distance difference from the baseline platform.  If the desired
 * data is not found a value of -32768 is returned.
 */
@Override
public float getDistanceDifference(int baseline_index) {
    float distance_difference = -32768.0f;

    try (DataInputStream dist_diff_file = new DataInputStream(new FileInputStream(dist_diff_filename))) {
        // Same layout as the time difference file: 4 bytes per record, and -32768 when the read
        // fails.
        dist_diff_file.skipBytes(baseline_index * 4);
        distance_difference = dist_diff_file.readFloat();
        dist_diff_file.close();
    } catch (IOException e) {
        e.printStackTrace();
    }

    return distance_difference;
}


/**
 * public int getSeaNonSea()
 *
 * This method is not defined for this class.
 *
 * @param   nothing
 * @return  -32768
 */
@Override
public int getSeaNonSea() {
	return(-32768);
}


/**
 * public boolean getQCFlag()
 *
 * Returns false if the retrieval quality flag has the 0x08 bit set,
 * true otherwise.
 *
 * @param   void
 * @return  whether this record passes the quality check
 */
@Override
public boolean getQCFlag() {
    boolean pass = true;

    // Fill (0x80, i.e. -128) and 0 pass. Any other value fails only when bit 0x08 is set.
    // Examples: 9, 24 and 25 fail; 1, 2, 4, 16 and 17 pass.
    byte retrieval_quality = retrieval_quality_flag;

    // see if there are any flags turned on
    if ((retrieval_quality != (byte) 0x80) &&
        (retrieval_quality != 0)) {

        // see if we have the 0x08 flag set
        if ((retrieval_quality & 0x08) != 0) {
            // if so, we fail and set the return value to false
            pass = false;
        }
    }

    return(pass);
}


/**
 * public boolean getQCFlag(int)
 *
 * Returns if the selected profile (profile_type) passes the QC checks.
 */
public boolean getQCFlag(int profile_type) {
    // set passing to false and only change it to true if the
    // quality checks pass
    boolean passing_qc = false;

    // if either retrieval passed, set passed to true
    if (passedIR() || passedMW()) {
        passing_qc = true;
    }

    return(passing_qc);
}

/**
 * Checks the quality control of the infrared retrieval; always false.
 */
private boolean passedIR() {
    return false;
}

/**
 * Checks the quality control of the microwave retrieval; always false.
 */
private boolean passedMW() {
    return false;
}

/**
 * public NarcsData getDataForNarcs(int[]);
 *
 * This method gets only the data for the passed in profile types.
 */
@Override
public NarcsData getDataForNarcs(int[] temp_profile_types) {
    float narcs_latitude = getLatitude();
    float narcs_longitude = getLongitude();
    // The date is passed as null, and time and sea/non-sea as -32768; all distribution ids are 0.
    String narcs_date = null;
    int narcs_sat_time_dec_hrs = -32768;
    int narcs_sea_non_sea = -32768;
    int[] narcs_distribution_ids = new int[temp_profile_types.length];
    Arrays.fill(narcs_distribution_ids, 0);
    Vector narc_temperature_profiles = new Vector();
    Vector narc_moisture_profiles = new Vector();

    // get the profiles we may need
    Profile[] temp_profiles = getTemperatureProfiles();
    Profile[] q_profiles = getWaterVaporProfiles();

    // loop through setting things
    for (int i = 0; i < temp_profile_types.length; i++) {
        // set the temperature
        if (temp_profile_types[i] == 1) {
            // Types 1 and 0 both map to the retrieved profile at index 0. Every other type gets
            // null entries, so the vectors keep the length and order of temp_profile_types.
            narc_temperature_profiles.add(temp_profiles[0]);
            narc_moisture_profiles.add(q_profiles[0]);
        } else if (temp_profile_types[i] == 0) {
            narc_temperature_profiles.add(temp_profiles[0]);
            narc_moisture_profiles.add(q_profiles[0]);
        } else {
            // any other type gets no profile
            narc_temperature_profiles.add(null);
            narc_moisture_profiles.add(null);
        }
    }

    // create the new NarcsData object to return
    return(new NarcsData(contains_data,
                         getQCFlag(),
                         narcs_latitude,
                         narcs_longitude,
                         narcs_date,
                         narcs_sat_time_dec_hrs,
                         narcs_sea_non_sea,
                         narcs_distribution_ids,
                         surface_pressure,
                         temp_profile_types,
                         narc_temperature_profiles,
                         narc_moisture_profiles));
}


/**
 * public NarcsData getDataForNarcs();
 *
 * This method creates a new NarcsData object for use in the narcs profile comparison
 * tool.  This gets the data for this platform and puts it into the NarcsData object.
 * This method differs from the getDataForNarcs(int[]) method in that this method
 * gets *ALL* the profile data for this platform where the other *does not*.  The other
 * method only gets the data for the profile types passed it in.
 */
@Override
public NarcsData getDataForNarcs() {
    // get the profile types
    int[] profile_types = getProfileTypes();

    // set up our variables
    float narcs_latitude = getLatitude();
    float narcs_longitude = getLongitude();
    int narcs_date = getDate();
    int narcs_sat_time_dec_hrs = getTime();
    String narcs_filename = null;
    int narcs_sea_non_sea = -32768;

    // set up our distribution ids
    int[] narcs_distribution_ids = new int[profile_types.length];
    Arrays.fill(narcs_distribution_ids, 0);

    // create our vectors of profiles for NarcsData to check
    Vector paired_temperature_profiles = new Vector();
    Vector paired_moisture_profiles = new Vector();

    // get the profiles we will need
    Profile[] temp_profiles = getTemperatureProfiles();
    Profile[] q_profiles = getWaterVaporProfiles();

    // loop through, putting in the retrieval data
    for (int i = 0; i < profile_types.length; i++) {
        // set the temperature
        if (profile_types[i] == 1) {
            // With getProfileTypes {1, 5, 2}, this gives the retrieved profile for the first entry
            // and null for the microwave and first guess entries.
            paired_temperature_profiles.add(temp_profiles[0]);
            paired_moisture_profiles.add(q_profiles[0]);
        } else if (profile_types[i] == 0) {
            paired_temperature_profiles.add(temp_profiles[0]);
            paired_moisture_profiles.add(q_profiles[0]);
        } else {
            // any other type gets no profile
            paired_temperature_profiles.add(null);
            paired_moisture_profiles.add(null);
        }
    }

    // create the new NarcsData object to return
    return(new NarcsData(contains_data,
                         getQCFlag(),
                         narcs_latitude,
                         narcs_longitude,
                         narcs_date,
                         narcs_sat_time_dec_hrs,
                         narcs_filename,
                         narcs_sea_non_sea,
                         -32768,
                         -32768,
                         narcs_distribution_ids,
                         surface_pressure,
                         profile_types,
                         paired_temperature_profiles,
                         paired_moisture_profiles,
                         total_precipitable_water));
}


/*************************
 *
 * Profile "get" methods
 *
 *************************/
 /**
  * public String[] getProfileNames()
  *
  * This method gets the names of the profiles that this platform object makes available
  *
  * @param	void
  * @return	String[] of names of the profiles this object has access to
  */
@Override
public String[] getProfileNames() {
    // create a new String[]
    String[] names = new String[3];

    // fill in the values
    names[0] = getPlatformDescription();
    // The order must match getProfileTypes and the profile arrays: retrieved, microwave, first
    // guess. The leading spaces are part of the displayed names.
    names[1] = "  Microwave";
    names[2] = "  First Guess";

    // return what we've got
    return(names);
}

/**
 * public int[] getProfileTypes()
 *
 * This method gets the types of the profiles that this platform object makes available
 *
 * @param	void
 * @return	int of types of the profiles this object has access to
 */
@Override
public int[] getProfileTypes() {
	int[] types = new int[3];
	// Types by index are 1 for retrieved, 5 for microwave and 2 for first guess. Names, types and
	// profile arrays are paired by position.
	types[0] = 1;
	types[1] = 5;
	types[2] = 2;

	return(types);
}


/**
 * public boolean[] getProfileHasUncertaintyFlags()
 *
 * This method gets a boolean[] that indicates if each of the profiles defined in getProfileTypes() has uncertainty values or not
 *
 * @param	void
 * @return	boolean[] of values that indicate if each of the getProfileTypes profiles has uncertainty values or not
 */
@Override
public boolean[] getProfileHasUncertaintyFlags() {
	boolean[] flags = new boolean[3];

	flags[0] = false;
	flags[1] = false;
	flags[2] = false;

	return(flags);
}

/**
 * Returns an array of boolean values indicating whether the
 * corresponding retrieval in the array of profiles returned
 * by getTemperatureProfiles() has a distribution id.  
 */
@Override
public boolean[] getProfileHasDistributionID() {
    boolean[] flags = new boolean[3];
    Arrays.fill(flags, false);

    return flags;
}

/*********************************
 *
 * Profile Retrieval "get" methods
 *
 *********************************/
 /**
  * public Profile[] getTemperatureProfiles()
  *
  * This method returns the profiles in an array or profiles in this order ...
  *
  *  0          1           2
  * retrieved, microwave, first guess
  *
  * @param	void
  * @return	Profile[] containing the profile data for this object
  */
@Override
public Profile[] getTemperatureProfiles() {
    Profile[] profiles = new Profile[3];

    // check to see if we have data
    if (containsData() == false) {
         // Without data, all three entries are null, so callers must check each entry.
         for (int i = 0; i < profiles.length; i++) {
             profiles[i] = null;
         }
     } else { // has data
         String temperature_profile_description = getPlatformDescription();

         // retrieved profile
         profiles[0] = new Profile(0,
                                   temperature_profile_description,
                                   0,
                                   Color.black,
                                   1,
                                   0);

         // Each point pairs pressure[i] with the value at the same index. Fill values are skipped,
         // so a profile can have fewer points than there are levels.
         for (int i = 0; i < this.temperature.length; i++) {
             if (this.temperature[i] != -32768.0f) {
                 profiles[0].addItem(pressure[i], this.temperature[i]);
             }
         }

         // microwave only profile
         profiles[1] = new Profile(0,
                                   "microwave",
                                   0,
                                   Color.black,
                                   1,
                                   0);
         for (int i = 0; i < this.microwave_temperature.length; i++) {
             if (this.microwave_temperature[i] != -32768.0f) {
                 profiles[1].addItem(pressure[i], this.microwave_temperature[i]);
             }
         }

         // first guess profile
         profiles[2] = new Profile(0,
                                   "first_guess",
                                   0,
                                   Color.black,
                                   1,
                                   0);
         for (int i = 0; i < this.first_guess_temperature.length; i++) {
             if (this.first_guess_temperature[i] != -32768.0f) {
                 profiles[2].addItem(pressure[i], this.first_guess_temperature[i]);
             }
         }


        // ... go through all of my profiles ...
        for (int i = 0; i < profiles.length; i++) {
            // ... clean the profile down to the surface pressure ...
            profiles[i].cleanProfile(surface_pressure);

            // ... set the profile_type ...
            profiles[i].setProfileType(1);
        }
    }

    return(profiles);
}


/**
 * public Profile[] getDewpointProfiles()
 *
 * This method returns the profiles in an array or profiles.
 *
 * @param	void
 * @return	Profile[] containing the profile data for this object
 */
@Override
public Profile[] getDewpointProfiles() {
    // make the thermo profile array
    Profile[] profiles = new Profile[3];

    profiles[0] = null;

    // check to see if we have data
    if (containsData() == false) {
        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = null;
        }
    } else { // has data
        // retrieved profile
        String description = getPlatformDescription();

        profiles[0] = new Profile(0,
                                  description,
                                  0,
                                  Color.black,
                                  1,
                                  1);

        for (int i = 0; i < this.dewpoint.length; i++) {
            if (this.dewpoint[i] != -32768.0f) {
                profiles[0].addItem(pressure[i], this.dewpoint[i]);
            }
        }

        // ... get the top pressure for this profile ...
        float p_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
        // Moisture profiles are cut at the surface and at a top pressure taken from a temperature
        // profile. Each of the three uses its own matching temperature array.
        profiles[0].cleanProfile(p_cap, surface_pressure);

        // microwave only profile
        profiles[1] = new Profile(0,
                                  "microwave",
                                  0,
                                  Color.black,
                                  1,
                                  1);
        for (int i = 0; i < this.microwave_dewpoint.length; i++) {
            if (this.microwave_dewpoint[i] != -32768.0f) {
                profiles[1].addItem(pressure[i], this.microwave_dewpoint[i]);
            }
        }

        // ... get the top pressure for this profile ...
        float p_cap1 = EdgeUtils.getMoistureProfileCapPressure(pressure, microwave_temperature);

        profiles[1].cleanProfile(p_cap1, surface_pressure);

        // first guess profile
        profiles[2] = new Profile(0,
                                  "first_guess",
                                  0,
                                  Color.black,
                                  1,
                                  1);
        for (int i = 0; i < this.first_guess_dewpoint.length; i++) {
            if (this.first_guess_dewpoint[i] != -32768.0f) {
                profiles[2].addItem(pressure[i], this.first_guess_dewpoint[i]);
            }
        }

        // ... get the top pressure for this profile ...
        float p_cap2 = EdgeUtils.getMoistureProfileCapPressure(pressure, first_guess_temperature);
        profiles[2].cleanProfile(p_cap2, surface_pressure);

        // ... set the profile types ...
        for (int i = 0; i < profiles.length; i++) {
            // Dewpoint profiles are tagged type 3; temperature profiles use 1 and water vapor
            // profiles use 2.
            profiles[i].setProfileType(3);
        }
    }

    return(profiles);
}

/**
 * public Profile[] getWaterVaporProfiles();
 *
 * This method will get the water vapor profiles for this platform.  The profiles returned
 * in this order: retrieved, microwave, first guess.  This must be the order
 * since this is the order returned in getProfileTypes.
 */
public Profile[] getWaterVaporProfiles() {
    Profile[] q_profiles = new Profile[3];

    // set the profiles to fill
    for (int i = 0; i < q_profiles.length; i++) {
        q_profiles[i] = null;
    }

    // Without data, the entries stay null. With data, all three are built, so the type loop below
    // never meets a null.
    if (containsData()) {
        // retrieved profile
        String profile_description = getPlatformDescription();
        q_profiles[0] = new Profile(0,
                                    profile_description,
                                    0,
                                    Color.black,
                                    1,
                                    1);

        for (int i = 0; i < water_vapor_mixing_ratio.length; i++) {
            if (this.water_vapor_mixing_ratio[i] != -32768.0f) {
                q_profiles[0].addItem(pressure[i], this.water_vapor_mixing_ratio[i]);
            }
        }

        // ... get the top pressure for this profile ...
        float p_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);

        q_profiles[0].cleanProfile(p_cap, surface_pressure);

        // microwave only profile
        q_profiles[1] = new Profile(0,
                                    "microwave",
                                    0,
                                    Color.black,
                                    1,
                                    1);
        for (int i = 0; i < microwave_water_vapor_mixing_ratio.length; i++) {
            if (this.microwave_water_vapor_mixing_ratio[i] != -32768.0f) {
                q_profiles[1].addItem(pressure[i], this.microwave_water_vapor_mixing_ratio[i]);
            }
        }

        // ... get the top pressure for this profile ...
        float p_cap1 = EdgeUtils.getMoistureProfileCapPressure(pressure, microwave_temperature);

        q_profiles[1].cleanProfile(p_cap1, surface_pressure);

        // first guess profile
        q_profiles[2] = new Profile(0,
                                    "first_guess",
                                    0,
                                    Color.black,
                                    1,
                                    1);

        for (int i = 0; i < first_guess_water_vapor_mixing_ratio.length; i++) {
            if (this.first_guess_water_vapor_mixing_ratio[i] != -32768.0f) {
                q_profiles[2].addItem(pressure[i], this.first_guess_water_vapor_mixing_ratio[i]);
            }
        }

        // ... get the top pressure for this profile ...
        float p_cap2 = EdgeUtils.getMoistureProfileCapPressure(pressure, first_guess_temperature);

        q_profiles[2].cleanProfile(p_cap2, surface_pressure);

        // ... set the profile types ...
        for (int i = 0; i < q_profiles.length; i++) {
            q_profiles[i].setProfileType(2);
        }
    }

    return(q_profiles);
}

/**
 * public Profile[] getTemperatureKProfiles(Profile)
 *
 * Given a source profile (most likely the physical temperature profile),
 * this method will return an array of temperatures kprofiles for this
 * platform.  The profiles returned are the same profiles returned by
 * getTemperatureProfiles() but calculated in K value instead of
 * temperature.
 */
@Override
public Profile[] getTemperatureKProfiles(Profile source_profile) {
    // get the normal temperature profiles ...
    Profile[] temp_profiles = getTemperatureProfiles();

    // create a Profile[] that we will fill with kprofiles to return
    Profile[] temperature_k_profiles = new Profile[temp_profiles.length];

    // skip creating kprofiles if we have no data or got
    // null for a source profile ...
    if (containsData() == false || source_profile == null) {
        // nothing for us to do, just return what we've got
        return(temperature_k_profiles);
    }

    // ... the source profile to compute k value ...
    float[] source_profile_pressures = source_profile.getPressures();
    // The loop below indexes values, uncertainties and the interpolated data by source level. Each
    // must have one entry per source pressure.
    float[] source_profile_values = source_profile.getValues();
    float[] source_profile_uncertainties = source_profile.getUncertainties();

    // loop through, calculating the kprofiles for each good profile
    for (int profile_index = 0; profile_index < temp_profiles.length; profile_index++) {
        // check to see if this temp profile is null or not
        if (temp_profiles[profile_index] != null) {
            // ... create the new profile ...
            temperature_k_profiles[profile_index] = new Profile(0,
                                                                "K Temperature",
                                                                0,
                                                                Color.black,
                                                                1,
                                                                1);

            // get the data we need from this data array
            float[] temp_profile_pressures = temp_profiles[profile_index].getPressures();
            float[] temp_profile_temperatures = temp_profiles[profile_index].getValues();

            // ... Interpolate the temp_profile data to the source profile P grid ...
            float[] interpolated_data = PressureConverter.interpolateLevelData(source_profile_pressures,
                                                                               temp_profile_pressures,
                                                                               temp_profile_temperatures);

            // ... loop through calculating k value and setting it
            for (int i = 0; i < source_profile_pressures.length; i++) {
                // ... set fill as our default value ...
                float k_value = -32768.0f;

                // ... now check that i have valid data for the actual calculation for this level ...
                if (source_profile_values[i] != -32768.0f && interpolated_data[i] != -32768.0f && source_profile_uncertainties[i] != -32768.0f) {
                    // ... perform the calculation, k = abs(temp_profile - source_profile) / source_profile uncert ...
                    k_value = Math.abs(interpolated_data[i] - source_profile_values[i]) / source_profile_uncertainties[i];
                }

                // ... add the pressure, k_value to this profile (unless we ended up with fill) ...
                if (k_value != -32768.0f) {
                    // Example: interpolated 250.0, source 248.5 and uncertainty 1.5 give k = 1.0.
                    // A zero uncertainty gives infinity or NaN, which is not fill and is added.
                    temperature_k_profiles[profile_index].addItem(source_profile_pressures[i], k_value);
                }
            }
        }
    }

    // loop through cleaning profiles
    for (int profile_index = 0; profile_index < temperature_k_profiles.length; profile_index++) {
        // This point is reached only with data, so every entry was built above and none is null
        // here.
        temperature_k_profiles[profile_index].cleanProfile(surface_pressure);
        temperature_k_profiles[profile_index].setProfileType(1);
    }

    return(temperature_k_profiles);
}

/**
 * public Profile[] getMoistureKProfiles(Profile)
 *
 * Given a source profile (most likely the physical mixing ratio profile),
 * this method will return an array of moisture kprofiles for this
 * platform.  The profiles returned are the same profiles returned by
 * getWaterVaporProfiles() but calculated in K value instead of
 * water vapor.
 */
@Override
public Profile[] getMoistureKProfiles(Profile source_profile) {
    // get the normal water vapor profiles ...
    Profile[] wv_profiles = getWaterVaporProfiles();

    // create a Profile[] that we will fill with kprofiles to return
    Profile[] wv_k_profiles = new Profile[wv_profiles.length];

    // skip creating kprofiles if we have no data or got
    // null for a source profile ...
    if (containsData() == false || source_profile == null) {
        // nothing for us to do, just return what we've got
        return(wv_k_profiles);
    }

    // ... the source profile to compute k value ...
    float[] source_profile_pressures = source_profile.getPressures();
    float[] source_profile_values = source_profile.getValues();
    float[] source_profile_uncertainties = source_profile.getUncertainties();

    // loop through, calculating the kprofiles for each good profile
    for (int profile_index = 0; profile_index < wv_profiles.length; profile_index++) {
        // check to see if this wv profile is null or not
        if (wv_profiles[profile_index] != null) {
            // ... create the new profiles ...
            wv_k_profiles[profile_index] = new Profile(0,
                                                       "K Moisture",
                                                       0,
                                                       Color.black,
                                                       1,
                                                       2);

            // get the data we need from this data array
            float[] wv_profile_pressures = wv_profiles[profile_index].getPressures();
            float[] wv_profile_wvs = wv_profiles[profile_index].getValues();

            // ... Interpolate the wv_profile data to the source profile P grid ...
            float[] interpolated_data = PressureConverter.interpolateLevelData(source_profile_pressures,
                                                                               wv_profile_pressures,
                                                                               wv_profile_wvs);

            // ... loop through the source profile computing k values ...
            for (int i = 0; i < source_profile_pressures.length; i++) {
                // ... set fill as our default value ...
                float k_value = -32768.0f;

                // ... the source value converted to mixing ratio ...
                float mixing_ratio = -32768.0f;

                // ... get the mixing ratio value ...
                if (source_profile_values[i] != -32768.0f) {
                    // Source values are converted with the level pressure before the difference,
                    // so both sides are mixing ratios. A fill source value keeps the level out.
                    mixing_ratio = EdgeUtils.convertToMixingRatio(source_profile_pressures[i], source_profile_values[i]);
                }

                // ... now check and do the calculation if so ...
                if (mixing_ratio != -32768.0f && interpolated_data[i] != -32768.0f && source_profile_uncertainties[i] != -32768.0f) {
                    // ... perform the calculation, k = abs(wv_profile interpolated mr - source mr) / source uncert ...
                    k_value = Math.abs(interpolated_data[i] - mixing_ratio) / source_profile_uncertainties[i];
                }

                // ... add the pressure, k_value to this profile (unless we ended up with fill) ...
                if (k_value != -32768.0f) {
                    wv_k_profiles[profile_index].addItem(source_profile_pressures[i], k_value);
                }
            }
        }
    }

    // loop through cleaning profiles
    for (int profile_index = 0; profile_index < wv_k_profiles.length; profile_index++) {
        // This point is reached only with data, so every entry was built above and none is null
        // here.
        wv_k_profiles[profile_index].cleanProfile(surface_pressure);
        wv_k_profiles[profile_index].setProfileType(2);
    }

    return(wv_k_profiles);
}

/*
 * Vstat methods
 */
 /**
  * Returns the profile data Vstats need for this retrieval.  The
  * order of the vector elements and their types are as follows:
  * <br>0  Temperature pressure 			(float[])
  * <br>1  Temperature data					(float[])
  * <br>2  Temperature uncertainty			(float[], all fill)
  * <br>3  Moisture pressure				(float[])
  * <br>4  Dewpoint data					(float[])
  * <br>5  Moisture uncertainty				(float[], all fill)
  * <br>6  Surface Pressure					(Float)
  * <br>7  Precipitable water               (Float)
  * <br>8  QC flag                          (Boolean)
  * <br>9  Profile source                   (String)
  * @param profile_to_use int
  * @return Vector, or null for other profile types
  */
@Override
public Vector getDataForVstats(int profile_to_use) {
    Vector profile_data = null;
    if (profile_to_use == 1 ||
        profile_to_use == 0 ||
        profile_to_use == 98) {
        // Types 1, 0 and 98 return data; any other type returns null.
        profile_data = new Vector(10);

        // ...create the temp error array ...
        float[] temp_error_array = new float[pressure.length];
        // One all-fill array serves as both the temperature and the moisture uncertainty, and
        // pressure is added twice. The vector holds these same objects and the field arrays
        // themselves, not copies.
        Arrays.fill(temp_error_array, -32768.0f);

        // ... first temperature pressure, temperature, temperature error ...
        profile_data.add(pressure);
        profile_data.add(temperature);
        profile_data.add(temp_error_array);

        // ...now the moisture pressure, dewpoint, moisture error ...
        profile_data.add(pressure);
        // Moisture is sent as dewpoint, not mixing ratio.
        profile_data.add(dewpoint);
        profile_data.add(temp_error_array);

        // surface pressure
        profile_data.add(Float.valueOf(surface_pressure));

        // ... now the pwat ...
        profile_data.add(Float.valueOf(total_precipitable_water));

        // ... now the qc flag ...
        profile_data.add(Boolean.valueOf(getQCFlag()));

        // ... the profile source ...
        profile_data.add("Nucaps_Fcst");

    }

    // Return the profile(s) ...
    return(profile_data);
}

/**
 * This method returns the Vstat profile data in the form of a
 * VstatProfileData object.
 */
@Override
public VstatProfileData getVstatProfileData(Group netcdf_file,
                                            int profile_index,
                                            int record_index) {
    VstatProfileData data = new VstatProfileData();

    try {
        float lat = readFloat(netcdf_file, record_index, "latitude");
        contains_data = (lat != -32768.0f);

        if (contains_data == true) {
            float lon = readFloat(netcdf_file, record_index, "longitude");
            int yyyymmdd = readInteger(netcdf_file, record_index, "date");
            int hhmmss =  readInteger(netcdf_file, record_index, "time");

            // read the pressure data
            float[] pressure = readFloatArray(netcdf_file, record_index, "pressure", 100);

            // read the surface pressure
            float surface_pressure = readFloat(netcdf_file, record_index, "surface_pressure");
            if (surface_pressure == -32768.0f) {
                // A missing surface pressure becomes 1100, so the surface cut below keeps levels
                // down to 1100 instead of blanking every level.
                surface_pressure = 1100.0f;
            }

            // get the temperature arrays
            float[] temperature = new float[100];
            Arrays.fill(temperature, -32768.0f);
            float[] temperature_uncertainty = new float[100];
            Arrays.fill(temperature_uncertainty, -32768.0f);

            // profile_index 0 is retrieved, 1 microwave, 2 first guess. Any other index keeps the
            // all-fill arrays.
            if (profile_index == 0) {
                // temperature
                temperature = readFloatArray(netcdf_file, record_index, "temperature", 100);
            } else if (profile_index == 1) {
                // microwave_temperature
                temperature = readFloatArray(netcdf_file, record_index, "microwave_temperature", 100);
            } else if (profile_index == 2) {
                // first_guess_temperature
                temperature = readFloatArray(netcdf_file, record_index, "first_guess_temperature", 100);
            }

            // water vapor mixing ratio
            float[] water_vapor_mixing_ratio = new float[100];
            Arrays.fill(water_vapor_mixing_ratio, -32768.0f);
            float[] water_vapor_uncertainty = new float[100];
            Arrays.fill(water_vapor_uncertainty, -32768.0f);

            if (profile_index == 0) { // retrieved
                water_vapor_mixing_ratio = readFloatArray(netcdf_file, record_index, "water_vapor_mixing_ratio", 100);
            } else if (profile_index == 1) { // microwave
                water_vapor_mixing_ratio = readFloatArray(netcdf_file, record_index, "microwave_water_vapor_mixing_ratio", 100);
            } else if (profile_index == 2) { // first guess
                water_vapor_mixing_ratio = readFloatArray(netcdf_file, record_index, "first_guess_water_vapor_mixing_ratio", 100);
            }

            // ... get relative humidity values ...
            float[] relative_humidity = new float[100];
            Arrays.fill(relative_humidity, -32768.0f);

            if (profile_index == 0) { // retrieved
                relative_humidity = readFloatArray(netcdf_file, record_index, "relative_humidity", 100);
            } else if (profile_index == 1) { // microwave
                relative_humidity = readFloatArray(netcdf_file, record_index, "microwave_relative_humidity", 100);
            } else if (profile_index == 2) { // first guess
                relative_humidity = readFloatArray(netcdf_file, record_index, "first_guess_relative_humidity", 100);
            }

            // ... get the rest of the data for the stats ...
            total_precipitable_water = readFloat(netcdf_file, record_index, "total_precipitable_water");

            // ... sea (2) is 0, everything else is 1 ...
            int vstat_land_ocean = readByte(netcdf_file, record_index, "microwave_surface_class") == 2 ? 0 : 1;

            String source_file = "nucaps";

            // ... now filter layers past surface to missing values ...
            for (int i = 0; i < pressure.length; i++) {
                // Levels below the surface, where pressure is higher, have temperature blanked.
                if (pressure[i] > surface_pressure) {
                    // set defaults
                    temperature[i] = -32768.0f;
                    temperature_uncertainty[i] = -32768.0f;
                }
            }

            // ... now we need to send in the moisture profiles ...
            // ... compute the vstat cap ...
            float vstat_cap = EdgeUtils.getMoistureProfileCapPressure(pressure,
                                                                      temperature);

            // ... go through the arrays ...
            for (int i = 0; i < pressure.length; i++) {
                // The cap comes from the temperature after the surface cut. Mixing ratio, its
                // uncertainty and relative humidity outside [cap, surface pressure] are set to
                // fill.
                if (pressure[i] < vstat_cap || pressure[i] > surface_pressure) {
                    water_vapor_mixing_ratio[i] = -32768.0f;
                    water_vapor_uncertainty[i] = -32768.0f;
                    relative_humidity[i] = -32768.0f;
                }
            }

            // The same pressure array is the grid for temperature, moisture and relative humidity.
            data = new VstatProfileData(lat,
                                        lon,
                                        yyyymmdd,
                                        hhmmss,
                                        vstat_land_ocean,
                                        "",
                                        pressure,
                                        temperature,
                                        temperature_uncertainty,
                                        pressure,
                                        water_vapor_mixing_ratio,
                                        water_vapor_uncertainty,
                                        pressure,
                                        relative_humidity,
                                        surface_pressure,
                                        -32768.0f,
                                        -32768.0f);
        }
    } catch (Exception e) {
        e.printStackTrace();
        // Any error returns an empty VstatProfileData instead of a partly filled one. A record
        // without data also returns the empty one created at the start.
        data = new VstatProfileData();
    }

    return(data);
}


/**
 * public VstatProfileData getVstatProfileData(int);
 *
 * Not supported for this class; always returns null.
 */
@Override
public VstatProfileData getVstatProfileData(int profile_type) {
    return(null);
}


/**
 * Returns a two-element vector of {yyyymmdd, hhmmss} pairs, earliest then latest, with -32768
 * where no valid record was seen.
 */
@Override
public Vector getPlatformDateRange() {
    // The vector holds the live earliest_data and latest_data arrays, not copies, so later updates
    // are visible to anyone holding it.
    Vector dates = new Vector(2);
    dates.addElement(earliest_data);
    dates.addElement(latest_data);

    return(dates);
}

/**
 * public Vector getUpdatedDateRange(int)
 *
 * This method updates the date range of this Platform from the date and
 * time temporary files and returns it.
 *
 * @param   number_of_records       the number of records currently loaded for viewing for this file
 * @return  the current (updated) date range for this file.
 */
@Override
public Vector getUpdatedDateRange(int number_of_records) {
    // Using the date values in the files, update the range of
    // observation dates for this platform.  The values of the
    // int array are ordered (earliest, latest) with each observation
    // date being represented by a (date_yyyymmdd, time_hhmmss) pair.

    try (
        // init the date file
        DataInputStream date_file = new DataInputStream(new FileInputStream(date_filename));
        DataInputStream time_file = new DataInputStream(new FileInputStream(time_filename))) {

        int number_to_read = 0;
        int i = 0;
        int record_index = 0;
        DataInputStream date_input_stream;
        DataInputStream time_input_stream;

        // The date and time files are read in step, 4 bytes per value, in chunks of BUFFER_SIZE.
        // If number_of_records exceeds the values written, an EOFException stops the scan, and the
        // range from the part already read is kept.
        while (record_index < number_of_records) {
            // check to see how many records we are reading
            number_to_read = BUFFER_SIZE;

            if ((record_index + BUFFER_SIZE) > number_of_records) {
                number_to_read = number_of_records - record_index;
            }

            // set up our byte array
            byte[] date_array = new byte[number_to_read * 4]; // times 4 because this is a int
            byte[] time_array = new byte[number_to_read * 4]; // times 4 because this is a int

            // do the read
            date_file.readFully(date_array);
            time_file.readFully(time_array);

            date_input_stream = new DataInputStream(new ByteArrayInputStream(date_array));
            time_input_stream = new DataInputStream(new ByteArrayInputStream(time_array));

            for (i = 0; i < number_to_read; i++) {
                // get the date and time
                int date_int = date_input_stream.readInt();
                int time_int = time_input_stream.readInt();

                // A valid record here needs date > 0 and time >= 0, which excludes the -32768
                // fill. The range only widens, because earlier results are never discarded.
                if ((date_int > 0) && (time_int >= 0)) {
                    // Check for the 'earliest' case.
                    if ((earliest_data[0] == -32768) ||
                        (date_int < earliest_data[0]) ||
                        ((date_int == earliest_data[0]) &&
                         (time_int < earliest_data[1]))) {
                        earliest_data[0] = date_int;
                        earliest_data[1] = time_int;
                    }

                    // Check for the 'latest' case.
                    if ((latest_data[0] == -32768) ||
                        (date_int > latest_data[0]) ||
                        ((date_int == latest_data[0]) &&
                         (time_int > latest_data[1]))) {
                        latest_data[0] = date_int;
                        latest_data[1] = time_int;
                    }
                }

                // increment the record_index so we go to the next value for the next loop through
                record_index++;
            }
        }

        // close all our files
        date_file.close();
        time_file.close();
    } catch (IOException e) {
        e.printStackTrace();
    }

    // now that we've updated our date ranges, return this info
    return(getPlatformDateRange());
}


/**
 * public Vector getPlatformCollocationInfo()
 *
 * This method gathers the data for the CC dialog box.
 *
 * @param	void
 * @return	Vector object that will have what info we need to display this platform
 */
@Override
public Vector getPlatformCollocationInfo() {
	Vector collocation_info = new Vector();

	// Returns an empty vector for a record without data. Otherwise it holds one row of five
	// strings: name, latitude, longitude, date, and time followed by " Z".
	if (containsData()) {
		// make our info array
		Vector info = new Vector(5);			// room for 5 pieces of info

		info.add(getPlatformDescription());
		info.add(EdgeUtils.twoDigits(getLatitude()));
		info.add(EdgeUtils.twoDigits(getLongitude()));
		info.add(getDateString());
		info.add(getTimeString() + " Z");

		// add data to our return Vector
		collocation_info.add(info);
	}

	return(collocation_info);
}


/**
 * public Vector getProfileData()
 *
 * This method creates and sets up all of this platform's profiles and returns a Vector object
 * with the profiles in it.  This Vector object will contain 3 arrays of profiles for this
 * platform, in this order: temperature profiles, dewpoint profiles and water vapor profiles.
 *
 * @param	void
 * @return	Vector where each member is an array of Profile objects
 */
@Override
public Vector getProfileData() {
    // create our Profile arrays to return
    Profile[] temperature_profiles = getTemperatureProfiles();
    Profile[] dewpoint_profiles = getDewpointProfiles();
    Profile[] q_profiles = getWaterVaporProfiles();

    // 'clean up' all the profiles, truncating the pressure values
    for (int i = 0; i < temperature_profiles.length; i++) {
        // check that we got a profile
        if (temperature_profiles[i] != null) {
            // go through this profile, changing each pressure value
            for (int level = 0; level < temperature_profiles[i].getNumberOfPoints(); level++) {
                // get the pressure value
                float pressure = temperature_profiles[i].getPressure(level);

                // truncate to 0.01 below 1 mb, 0.1 below 10 mb, else whole mb
                if (pressure < 1.0f) {
                    // This truncates rather than rounds: 0.567 becomes 0.56, 5.67 becomes 5.6, and
                    // 850.9 becomes 850. The pressures are changed in place inside the profiles.
                    pressure = ((int) (pressure * 100)) / 100f;
                } else if (pressure < 10.0f) {
                    pressure = ((int) (pressure * 10)) / 10f;
                } else {
                    pressure = ((int) pressure) / 1f;
                }

                // set this values to the rounded level
                temperature_profiles[i].setPressure(level, pressure);
            }
        }
    }

    // add profiles to our dataProfiles object
    Vector data_profiles = new Vector(3);
    // All three profile arrays have length 3, so the dewpoint and water vapor loops reuse
    // temperature_profiles.length.
    data_profiles.add(temperature_profiles);

    // do the dewpoint profiles ...
    for (int i = 0; i < temperature_profiles.length; i++) {
        // check that we got a profile
        if (dewpoint_profiles[i] != null) {
            // go through this profile, changing each pressure value
            for (int level = 0; level < dewpoint_profiles[i].getNumberOfPoints(); level++) {
                // get the pressure value
                float pressure = dewpoint_profiles[i].getPressure(level);

                // truncate to 0.01 below 1 mb, 0.1 below 10 mb, else whole mb
                if (pressure < 1.0f) {
                    pressure = ((int) (pressure * 100)) / 100f;
                } else if (pressure < 10.0f) {
                    pressure = ((int) (pressure * 10)) / 10f;
                } else {
                    pressure = ((int) pressure) / 1f;
                }

                // set this values to the rounded level
                dewpoint_profiles[i].setPressure(level, pressure);
            }
        }
    }
    data_profiles.add(dewpoint_profiles);

    // do the water vapor profiles ...
    for (int i = 0; i < temperature_profiles.length; i++) {
        // check that we got a profile
        if (q_profiles[i] != null) {
            // go through this profile, changing each pressure value
            for (int level = 0; level < q_profiles[i].getNumberOfPoints(); level++) {
                // get the pressure value
                float pressure = q_profiles[i].getPressure(level);

                // truncate to 0.01 below 1 mb, 0.1 below 10 mb, else whole mb
                if (pressure < 1.0f) {
                    pressure = ((int) (pressure * 100)) / 100f;
                } else if (pressure < 10.0f) {
                    pressure = ((int) (pressure * 10)) / 10f;
                } else {
                    pressure = ((int) pressure) / 1f;
                }

                // set this values to the rounded level
                q_profiles[i].setPressure(level, pressure);
            }
        }
    }
    data_profiles.add(q_profiles);

    // return what we make
    return(data_profiles);
}


/****************************
 *
 * HTML creation methods
 *
 ***************************/

 /**
  * public Vector getPlatformData()
  *
  * This method gets an ordered Vector of JComponents that represent the
  * data from this platform that we want to put in an html table.
  *
  * @param	void
  * @return	Vector of JComponents that represent the data table
  */
@Override
public Vector getPlatformData() {
    Vector data = null;

    // Returns null, not an empty vector, when the record has no data.
    if (contains_data) {
        // platform name
        data = new Vector();
        data.add(new JLabel(" "));
        data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
        data.add(new JLabel(" "));

        // let each method that creates a table create it's own vector of components
        // add it's components to our data vector
        // the order here determines the order on the page
        Vector temp_holder = buildParameterTable();
        for (int i = 0; i < temp_holder.size(); i++) {
            data.add(temp_holder.elementAt(i));
        }

        temp_holder = buildLevelDataTable();
        for (int i = 0; i < temp_holder.size(); i++) {
            data.add(temp_holder.elementAt(i));
        }

        temp_holder = buildTraceGasTable();
        for (int i = 0; i < temp_holder.size(); i++) {
            data.add(temp_holder.elementAt(i));
        }
    }

    return(data);
}

/**
 * Builds the parameter table for the html page in the collocations window.
 * This table has general information about the sounding such as the date
 * and time of the sounding, the surface pressure, flags, surface
 * emissivity, stability parameters and some other information.
 */
private Vector buildParameterTable() {
    Vector components = new Vector();

    // create the column headers vector
    Vector column_names = new Vector();
    column_names.add("");
    column_names.add("");

    // create the data vector
    Vector data = new Vector();

    // lat/lon
    Vector lat_lon = new Vector(2);
    lat_lon.add("Latitude/Longitude:");
    lat_lon.add(cleanString(latitude) + " / " + cleanString(longitude));
    data.add(lat_lon);

    // date/time
    Vector date_time = new Vector(2);
    date_time.add("Date/Time:");
    String date_string = "na";
    String time_string = "na";
    // A fill date or time is shown as "na". Month, day and hour are not zero-padded here, unlike
    // in getDateString and getTimeString.
    if (date != -32768) {
        int year = date / 10000;
        int month = (date % 10000) / 100;
        int day = date % 100;
        date_string = month + "/" + day + "/" + year;
    }
    if (time != -32768) {
        int hours = time / 10000;
        int minutes = (time % 10000) / 100;
        int seconds = time % 100;
        String minute_padding = (minutes < 10 ? "0" : "");
        String second_padding = (seconds < 10 ? "0" : "");
        time_string = hours + ":" + minute_padding + minutes + ":" + 
            second_padding + seconds + " Z";
    }
    date_time.add(date_string + "  " + time_string);
    data.add(date_time);

    // blank line
    Vector blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // quality flags
    Vector qc_flag = new Vector(2);
    qc_flag.add("Quality Flag");
    if (getQCFlag()) {
        qc_flag.add("Pass");
    } else {
        qc_flag.add("Fail");
    }
    data.add(qc_flag);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // retrieval quality flags
    Vector retrieval_quality_flag_vector = new Vector(2);
    retrieval_quality_flag_vector.add("Retrieval Quality Flag");
    // The byte value -128 shows as "na", and codes outside this list are printed raw.
    if (retrieval_quality_flag == 0) {
        retrieval_quality_flag_vector.add("accepted");
    } else if (retrieval_quality_flag == 1) {
        retrieval_quality_flag_vector.add("rejected physical");
    } else if (retrieval_quality_flag == 2) {
        retrieval_quality_flag_vector.add("rejected MIT");
    } else if (retrieval_quality_flag == 4) {
        retrieval_quality_flag_vector.add("rejected NOAA reg");
    } else if (retrieval_quality_flag == 8) {
        retrieval_quality_flag_vector.add("rejected iMIT");
    } else if (retrieval_quality_flag == 9) {
        retrieval_quality_flag_vector.add("rejected physical and iMIT");
    } else if (retrieval_quality_flag == 16) {
        retrieval_quality_flag_vector.add("rejected iNOAA");
    } else if (retrieval_quality_flag == 17) {
        retrieval_quality_flag_vector.add("rejected physical and iNOAA");
    } else if (retrieval_quality_flag == 24) {
        retrieval_quality_flag_vector.add("rejected iMIT and iNOAA");
    } else if (retrieval_quality_flag == 25) {
        retrieval_quality_flag_vector.add("rejected physical and iMIT and iNOAA");
    } else if (retrieval_quality_flag == -128) {
        retrieval_quality_flag_vector.add("na");
    } else {
        retrieval_quality_flag_vector.add("unexpected value: " +
                retrieval_quality_flag);
    }
    data.add(retrieval_quality_flag_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // granule file name
    Vector granule_file_name_vector = new Vector(2);
    granule_file_name_vector.add("Granule File Name");
    granule_file_name_vector.add(granule_file_name);
    data.add(granule_file_name_vector);

    // granule number
    Vector granule_number_vector = new Vector(2);
    granule_number_vector.add("Granule Number");
    granule_number_vector.add(cleanString(granule_number));
    data.add(granule_number_vector);

    // index within the granule
    Vector index_within_granule_vector = new Vector(2);
    index_within_granule_vector.add("Index Within Granule");
    index_within_granule_vector.add(cleanString(index_within_granule));
    data.add(index_within_granule_vector);

    // scan line
    Vector scan_line_vector = new Vector(2);
    scan_line_vector.add("Scan Line");
    scan_line_vector.add(cleanString(scan_line));
    data.add(scan_line_vector);

    // field of view
    Vector field_of_view_vector = new Vector(2);
    field_of_view_vector.add("Field Of View");
    field_of_view_vector.add(cleanString(field_of_view));
    data.add(field_of_view_vector);

    // program release/version
    Vector program_vector = new Vector(2);
    program_vector.add("Program Release / Version");
    program_vector.add(cleanString(program_release) + " / " +
        cleanString(program_version));
    data.add(program_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // orbital node
    Vector orbital_node_vector = new Vector(2);
    orbital_node_vector.add("Orbital Node");
    if (orbital_node == 0) {
        orbital_node_vector.add("ascending");
    } else if (orbital_node == 1) {
        orbital_node_vector.add("descending");
    } else if (orbital_node == -128) {
        orbital_node_vector.add("na");
    } else {
        orbital_node_vector.add("unexpected value: " + orbital_node);
    }
    data.add(orbital_node_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // satellite height
    Vector satellite_height_vector = new Vector(2);
    satellite_height_vector.add("Satellite Height");
    satellite_height_vector.add(cleanString(satellite_height));
    data.add(satellite_height_vector);

    // solar zenith angle
    Vector solar_zenith_vector = new Vector(2);
    solar_zenith_vector.add("Solar Zenith Angle");
    solar_zenith_vector.add(cleanString(solar_zenith_angle));
    data.add(solar_zenith_vector);

    // view angle
    Vector view_angle_vector = new Vector(2);
    view_angle_vector.add("View Angle");
    view_angle_vector.add(cleanString(view_angle));
    data.add(view_angle_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // microwave surface class
    Vector microwave_surface_class_vector = new Vector(2);
    microwave_surface_class_vector.add("Microwave Surface Class");
    if (microwave_surface_class == 0) {
        microwave_surface_class_vector.add("coast");
    } else if (microwave_surface_class == 1) {
        microwave_surface_class_vector.add("land");
    } else if (microwave_surface_class == 2) {
        microwave_surface_class_vector.add("sea");
    } else if (microwave_surface_class == 3) {
        microwave_surface_class_vector.add("ice (3)");
    } else if (microwave_surface_class == 4) {
        microwave_surface_class_vector.add("ice (4)");
    } else if (microwave_surface_class == 5) {
        microwave_surface_class_vector.add("snow (5)");
    } else if (microwave_surface_class == 6) {
        microwave_surface_class_vector.add("glacier");
    } else if (microwave_surface_class == 7) {
        microwave_surface_class_vector.add("snow (7)");
    } else if (microwave_surface_class == -128) {
        microwave_surface_class_vector.add("na");
    } else {
        microwave_surface_class_vector.add("unexpected value: " +
                microwave_surface_class);
    }
    data.add(microwave_surface_class_vector);

    // land fraction
    Vector land_fraction_vector = new Vector(2);
    land_fraction_vector.add("Land Fraction");
    land_fraction_vector.add(cleanString(land_fraction));
    data.add(land_fraction_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // surface pressure
    Vector surface_pressure_vector = new Vector(2);
    surface_pressure_vector.add("Surface Pressure");
    surface_pressure_vector.add(cleanString(surface_pressure));
    data.add(surface_pressure_vector);

    // surface height
    Vector surface_height_vector = new Vector(2);
    surface_height_vector.add("Surface Height");
    surface_height_vector.add(cleanString(surface_height));
    data.add(surface_height_vector);

    // skin temperature
    Vector skin_temperature_vector = new Vector(2);
    skin_temperature_vector.add("Skin Temperature");
    skin_temperature_vector.add(cleanString(skin_temperature));
    data.add(skin_temperature_vector);

    // microwave skin temperature
    Vector microwave_skin_temperature_vector = new Vector(2);
    microwave_skin_temperature_vector.add("Microwave Skin Temperature");
    microwave_skin_temperature_vector.add(cleanString(microwave_skin_temperature));
    data.add(microwave_skin_temperature_vector);

    // first guess skin temperature
    Vector first_guess_skin_temperature_vector = new Vector(2);
    first_guess_skin_temperature_vector.add("First Guess Skin Temperature");
    first_guess_skin_temperature_vector.add(cleanString(first_guess_skin_temperature));
    data.add(first_guess_skin_temperature_vector);

    // surface emissivity
    Vector surface_emissivity_vector = new Vector(2);
    surface_emissivity_vector.add("Surface Emissivity");
    surface_emissivity_vector.add(cleanString(surface_emissivity));
    data.add(surface_emissivity_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // cloud top fraction
    Vector cloud_top_fraction_vector = new Vector(2);
    cloud_top_fraction_vector.add("Cloud Top Fraction");
    // The fixed eight terms rely on cloud_top_fraction and cloud_top_pressure having been read
    // with 8 entries in addData.
    cloud_top_fraction_vector.add(cleanString(cloud_top_fraction[0]) + " / " +
                                  cleanString(cloud_top_fraction[1]) + " / " +
                                  cleanString(cloud_top_fraction[2]) + " / " +
                                  cleanString(cloud_top_fraction[3]) + " / " +
                                  cleanString(cloud_top_fraction[4]) + " / " +
                                  cleanString(cloud_top_fraction[5]) + " / " +
                                  cleanString(cloud_top_fraction[6]) + " / " +
                                  cleanString(cloud_top_fraction[7]));
    data.add(cloud_top_fraction_vector);

    // cloud top pressure
    Vector cloud_top_pressure_vector = new Vector(2);
    cloud_top_pressure_vector.add("Cloud Top Pressure");
    cloud_top_pressure_vector.add(cleanString(cloud_top_pressure[0]) + " / " +
                                  cleanString(cloud_top_pressure[1]) + " / " +
                                  cleanString(cloud_top_pressure[2]) + " / " +
                                  cleanString(cloud_top_pressure[3]) + " / " +
                                  cleanString(cloud_top_pressure[4]) + " / " +
                                  cleanString(cloud_top_pressure[5]) + " / " +
                                  cleanString(cloud_top_pressure[6]) + " / " +
                                  cleanString(cloud_top_pressure[7]));
    data.add(cloud_top_pressure_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // column averaged CO2
    Vector column_averaged_co2_vector = new Vector(2);
    column_averaged_co2_vector.add("Column Averaged CO2");
    column_averaged_co2_vector.add(cleanString(column_averaged_co2));
    data.add(column_averaged_co2_vector);

    // blank line
    blank = new Vector(2);
    blank.add(" ");
    blank.add(" ");
    data.add(blank);

    // stability parameters
    Stability stability_parameters =
        new Stability(pressure, temperature, pressure, water_vapor_mixing_ratio);

    // Stability is built from this record's pressure, temperature and water vapor mixing ratio,
    // and parameters 0..32 are listed. Entries 0 and 1 form the label, entry 2 is the value, and
    // entry 3 is appended only when the value is not blank.
    for (int i = 0; i < 33; i++) {
        String[] temp = stability_parameters.getStabilityParameter(i);
        Vector vector = new Vector(2);
        vector.add(temp[0] + " (" + temp[1] + ")");
        String value = temp[2];
        if (!value.equals(" ") && !value.equals("")) {
            value += " " + temp[3];
        }
        vector.add(value);
        data.add(vector);
    }

    // Each row is a Vector of two strings, matching the two unnamed columns.
    JTable table = new JTable(data, column_names);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

    JPanel mini_panel = new JPanel();
    mini_panel.setBackground(Color.white);
    mini_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    mini_panel.add(table);
    components.add(mini_panel);

    return components;
}  // end of buildParameterTable()

/**
 * Uses the level data to create the JComponents needed for an html
 * data table.  Returns a Vector of JComponents
 */
public Vector buildLevelDataTable() {
    Vector components = new Vector();
    components.add(new JLabel(" "));
    components.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

    // There are 17 column names. Each row below must add its cells in this same order, including
    // the three blank spacer columns.
    Vector column_names = new Vector();
    column_names.add("Pressure");
    column_names.add("Effective\nPressure");
    column_names.add(" ");
    column_names.add("Temperature");
    column_names.add("Microwave\nTemperature");
    column_names.add("First Guess\nTemperature");
    column_names.add(" ");
    column_names.add("Water Vapor\nMixing Ratio");
    column_names.add("Microwave\nWater Vapor\nMixing Ratio");
    column_names.add("First Guess\nWater Vapor\nMixing Ratio");
    column_names.add(" ");
    column_names.add("Water Vapor\nColumn Density");
    column_names.add("Microwave\nWater Vapor\nColumn Density");
    column_names.add("First Guess\nWater Vapor\nColumn Density");
    column_names.add("Liquid Water\nMixing Ratio");
    column_names.add("Liquid Water\nLayer Column\nDensity");
    column_names.add("Ice Liquid\nFlag");

    // create the data array
    Vector data = new Vector();

    // fill the array
    for (int i = 0; i < pressure.length; i++) {
        // There is one row per pressure level. Every other array is indexed by the same level, so
        // each must be at least as long as pressure. Fill cells show as a blank.
        Vector row = new Vector(4);

        // pressure
        if (pressure[i] != -32768.0f) {
            row.add(cleanString(pressure[i]));
        } else {
            row.add(" ");
        }

        // effective pressure
        if (effective_pressure[i] != -32768.0f) {
            row.add(cleanString(effective_pressure[i]));
        } else {
            row.add(" ");
        }
        row.add(" ");

        // retrieved temperature
        if (temperature[i] != -32768.0f) {
            row.add(cleanString(temperature[i]));
        } else {
            row.add(" ");
        }

        // microwave temperature
        if (microwave_temperature[i] != -32768.0f) {
            row.add(cleanString(microwave_temperature[i]));
        } else {
            row.add(" ");
        }

        // first guess temperature
        if (first_guess_temperature[i] != -32768.0f) {
            row.add(cleanString(first_guess_temperature[i]));
        } else {
            row.add(" ");
        }
        row.add(" ");

        // retrieved water vapor mixing ratio
        if (water_vapor_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(water_vapor_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // microwave water vapor mixing ratio
        if (microwave_water_vapor_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(microwave_water_vapor_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // first guess water vapor mixing ratio
        if (first_guess_water_vapor_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(first_guess_water_vapor_mixing_ratio[i]));
        } else {
            row.add(" ");
        }
        row.add(" ");

        // retrieved water vapor column density
        if (water_vapor_column_density[i] != -32768.0f) {
            row.add(cleanString(water_vapor_column_density[i]));
        } else {
            row.add(" ");
        }

        // microwave water vapor column density
        if (microwave_water_vapor_column_density[i] != -32768.0f) {
            row.add(cleanString(microwave_water_vapor_column_density[i]));
        } else {
            row.add(" ");
        }

        // first guess water vapor column density
        if (first_guess_water_vapor_column_density[i] != -32768.0f) {
            row.add(cleanString(first_guess_water_vapor_column_density[i]));
        } else {
            row.add(" ");
        }

        // liquid water mixing ratio
        if (liquid_water_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(liquid_water_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // liquid water column density
        if (liquid_water_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(liquid_water_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // ice liquid flag
        if (ice_liquid_flag[i] != -128) {
            // ice_liquid_flag holds bytes, so its fill is -128 rather than -32768.
            row.add(cleanString(ice_liquid_flag[i]));
        } else {
            row.add(" ");
        }


        // add what we have to the data array
        data.add(row);
    }

    JTable table = new JTable(data, column_names);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(Color.gray);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // header special stuff
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration enumerator = table.getColumnModel().getColumns();

    while(enumerator.hasMoreElements()) {
        ((TableColumn)enumerator.nextElement()).setHeaderRenderer(renderer);
    }
    // end header special stuff

    // set the cols to be wider
    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

    // make our separate panel with header and data
    JPanel mini_panel = new JPanel();
    mini_panel.setBackground(Color.white);
    mini_panel.setLayout(new BorderLayout());

    // add the header to the top and table to center
    mini_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
    // A JTable outside a JScrollPane does not show its header by itself, which is why the header
    // is added separately at PAGE_START.
    mini_panel.add(table, BorderLayout.CENTER);

    // put this panel into another component panel
    JPanel mini_panel2 = new JPanel();
    mini_panel2.setBackground(Color.white);
    mini_panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
    mini_panel2.add(mini_panel);

    components.add(mini_panel2);

    return components;
}  // end of buildLevelDataTable()

/**
 * Uses the trace gas data to create the JComponents needed for an html
 * data table.  Returns a Vector of JComponents
 */
public Vector buildTraceGasTable() {
    Vector components = new Vector();
    components.add(new JLabel(" "));
    components.add(new JLabel("<html><font size=+1><b>Trace Gases</b></font></html>"));

    // There are 16 column names, matched one to one by the cells each row adds below.
    Vector column_names = new Vector();
    column_names.add("Pressure");
    column_names.add("Effective\nPressure");
    column_names.add("Ozone MR");
    column_names.add("First Guess\nOzone MR");
    column_names.add("Ozone LCD");
    column_names.add("First Guess\nOzone LCD");
    column_names.add("CO MR");
    column_names.add("CO LCD");
    column_names.add("CO2 MR");
    column_names.add("Methane\nMR");
    column_names.add("Methane\nLCD");
    column_names.add("Nitric Acid\nMR");
    column_names.add("Nitric Acid\nLCD");
    column_names.add("Nitrous Oxide\nMR");
    column_names.add("Sulfur Dioxide\nMR");
    column_names.add("Sulfur Dioxide\nLCD");

    // create the data array
    Vector data = new Vector();

    // fill the array
    for (int i = 0; i < pressure.length; i++) {
        // One row per pressure level, with all trace gas arrays indexed by the same level; fill
        // cells show as a blank.
        Vector row = new Vector(4);

        // pressure
        if (pressure[i] != -32768.0f) {
            row.add(cleanString(pressure[i]));
        } else {
            row.add(" ");
        }

        // effective pressure
        if (effective_pressure[i] != -32768.0f) {
            row.add(cleanString(effective_pressure[i]));
        } else {
            row.add(" ");
        }

        // ... ozone mixing ratio ...
        if (ozone_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(ozone_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... first guess ozone mixing ratio ...
        if (first_guess_ozone_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(first_guess_ozone_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... ozone layer column density ...
        if (ozone_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(ozone_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // ... first guess ozone layer column density ...
        if (first_guess_ozone_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(first_guess_ozone_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // ... co mixing ratio ...
        if (carbon_monoxide_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(carbon_monoxide_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... co layer column density ...
        if (carbon_monoxide_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(carbon_monoxide_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // ... co2 mixing ratio ...
        if (carbon_dioxide_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(carbon_dioxide_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... methane mixing ratio ...
        if (methane_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(methane_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... methane layer column density ...
        if (methane_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(methane_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // ... nitric acid mixing ratio ...
        if (nitric_acid_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(nitric_acid_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... nitric acid layer column density ...
        if (nitric_acid_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(nitric_acid_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // ... nitrous oxide mixing ratio ...
        if (nitrous_oxide_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(nitrous_oxide_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... sulfur dioxide mixing ratio ...
        if (sulfur_dioxide_mixing_ratio[i] != -32768.0f) {
            row.add(cleanString(sulfur_dioxide_mixing_ratio[i]));
        } else {
            row.add(" ");
        }

        // ... sulfur dioxide layer column density ...
        if (sulfur_dioxide_layer_column_density[i] != -32768.0f) {
            row.add(cleanString(sulfur_dioxide_layer_column_density[i]));
        } else {
            row.add(" ");
        }

        // add what we have to the data array
        data.add(row);
    }

    JTable table = new JTable(data, column_names);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(Color.gray);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // header special stuff
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration enumerator = table.getColumnModel().getColumns();

    while(enumerator.hasMoreElements()) {
        ((TableColumn) enumerator.nextElement()).setHeaderRenderer(renderer);
    }
    // end header special stuff

    // set the cols to be wider
    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

    // make our separate panel with header and data
    JPanel mini_panel = new JPanel();
    mini_panel.setBackground(Color.white);
    mini_panel.setLayout(new BorderLayout());

    // add the header to the top and table to center
    mini_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
    // The header is placed separately for the same reason as in buildLevelDataTable.
    mini_panel.add(table, BorderLayout.CENTER);

    // put this panel into another component panel
    JPanel mini_panel2 = new JPanel();
    mini_panel2.setBackground(Color.white);
    mini_panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
    mini_panel2.add(mini_panel);

    components.add(mini_panel2);

    return components;
}  // end of buildTraceGasTable()


/******************************
 *
 * Externalizable methods
 *
 *****************************/

 /**
  * public void writeExternal(ObjectOutput)
  *
  * This method writes our object out to the externalizable group file
  *
  * @param	out
  * @return	void
  */
@Override
public void writeExternal(ObjectOutput out) throws IOException {
    // make the hashmap to write out
    HashMap map = new HashMap();

    // info common to all platform objects
    map.put("file_name", file_name);
    // Keys must match readExternal exactly. Ints and booleans are boxed as Integer and Boolean,
    // and readExternal casts them back. Only identity, file names, counts and bit sets are stored.
    // Per-record values, profiles and the date range are not, so a loaded object has an unset
    // range until getUpdatedDateRange runs.
    map.put("data_group_name", data_group_name);
    map.put("platform_number", platform_number);
    map.put("data_group_type", data_group_type);
    map.put("is_baseline_group", is_baseline_group);
    map.put("contains_data", contains_data);

    // the temp filenames
    map.put("contains_data_filename", contains_data_filename);
    map.put("time_diff_filename", time_diff_filename);
    map.put("dist_diff_filename", dist_diff_filename);
    map.put("date_filename", date_filename);
    map.put("time_filename", time_filename);
    map.put("lat_filename", lat_filename);
    map.put("lon_filename", lon_filename);
    map.put("qc_filename", qc_filename);
    map.put("mode_filename", mode_filename);
    map.put("terrain_filename", terrain_filename);
    map.put("daynight_filename", daynight_filename);
    map.put("cloud_filename", cloud_filename);

    // info about the record ...
    map.put("number_of_records", number_of_records);
    map.put("buffer_index", buffer_index);

    // stores which colloc passes each filter
    map.put("display_record", display_record);

	// filter info
    map.put("availability_bit_set", availability_bit_set);
    map.put("qc_bit_set", qc_bit_set);
    map.put("retrieval_type_bit_set", retrieval_type_bit_set);
    map.put("mode_bit_set", mode_bit_set);
    map.put("terrain_bit_set", terrain_bit_set);
    map.put("daynight_bit_set", daynight_bit_set);
    map.put("cloud_bit_set", cloud_bit_set);

    // write the hashmap out to file and we're done
    out.writeObject(map);
}


/**
 * public void readExternal(ObjectInput)
 *
 * This method reads this class back into memory in proper order.
 *
 * @param	in
 * @return	void
 */
@Override
public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    // make the hashmap to read in values
    HashMap map = (HashMap) in.readObject();

    // for each variable set to what we read
	// info common to all platform objects
    if (map.containsKey("file_name")) {
        // A key missing from the map leaves the value set by the loader constructor, so a map
        // without it still loads.
        file_name = (String) map.get("file_name");
    }

    if (map.containsKey("data_group_name")) {
        data_group_name = (String) map.get("data_group_name");
    }

    if (map.containsKey("platform_number")) {
        platform_number = ((Integer) map.get("platform_number")).intValue();
    }

    if (map.containsKey("data_group_type")) {
        data_group_type = ((Integer) map.get("data_group_type")).intValue();
    }

    if (map.containsKey("is_baseline_group")) {
        is_baseline_group = ((Boolean) map.get("is_baseline_group")).booleanValue();
    }

    if (map.containsKey("contains_data")) {
        contains_data = ((Boolean) map.get("contains_data")).booleanValue();
    }

	 // the temp filenames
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

    if (map.containsKey("mode_filename")) {
        mode_filename = (String) map.get("mode_filename");
    }

    if (map.containsKey("terrain_filename")) {
        terrain_filename = (String) map.get("terrain_filename");
    }
    if (map.containsKey("daynight_filename")) {
        daynight_filename = (String) map.get("daynight_filename");
    }

    if (map.containsKey("cloud_filename")) {
        cloud_filename = (String) map.get("cloud_filename");
    }

	 // info about the record ...
    if (map.containsKey("number_of_records")) {
        // number_of_records must agree with the temporary files, because the filter checks and
        // getUpdatedDateRange read that many values from them.
        number_of_records = ((Integer) map.get("number_of_records")).intValue();
    }

    if (map.containsKey("buffer_index")) {
        buffer_index = ((Integer) map.get("buffer_index")).intValue();
    }

    // stores which colloc passes each filter
    if (map.containsKey("display_record")) {
        // A bit set stored as null is restored as null, and decideWhichToDisplay recomputes any
        // null filter on its next call.
        display_record = (BitSet) map.get("display_record");
    }

	// filter info
    if (map.containsKey("availability_bit_set")) {
        availability_bit_set = (BitSet) map.get("availability_bit_set");
    }

    if (map.containsKey("qc_bit_set")) {
        qc_bit_set = (BitSet) map.get("qc_bit_set");
    }

    if (map.containsKey("retrieval_type_bit_set")) {
        retrieval_type_bit_set = (BitSet) map.get("retrieval_type_bit_set");
    }

    if (map.containsKey("mode_bit_set")) {
        mode_bit_set = (BitSet) map.get("mode_bit_set");
    }

    if (map.containsKey("terrain_bit_set")) {
        terrain_bit_set = (BitSet) map.get("terrain_bit_set");
    }

    if (map.containsKey("daynight_bit_set")) {
        daynight_bit_set = (BitSet) map.get("daynight_bit_set");
    }

    if (map.containsKey("cloud_bit_set")) {
        cloud_bit_set = (BitSet) map.get("cloud_bit_set");
    }

}


}
