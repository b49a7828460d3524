/*
 * Keeps the full set of values for one satellite record read from a netCDF group. For a whole
 * group, it also streams per-record summary values to temporary files, and those files later drive
 * map plotting and the display filters. Extraction must run in order. prepareForDataExtraction
 * opens the files and allocates the 100-slot buffers. extractData and addFillerToTemporaryFiles
 * fill the shared buffers and flush through writeExtractedData, and finishDataExtraction writes
 * the remainder and closes the files. decideWhichToDisplay rebuilds one BitSet per filter by
 * rereading a temporary file and ANDs them into display_record, while addData loads one record's
 * variables into the fields that the profile, table, NarcsData and collocation-info methods read.
 * writeExternal and readExternal carry selected fields across sessions in a single HashMap.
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

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;

/**
 * Because the class is Externalizable, it writes its own serialized form, and deserialization
 * needs the public no-argument constructor below before readExternal fills the fields back in.
 */
public class EUIasiNCRecord extends Platform implements Externalizable {

	/**
	 * Java serialization checks this number when a stream is read back, so changing it makes
	 * earlier saved streams fail to load.
	 */
	static final long serialVersionUID = 1L;
	
	private int class_version = 1;
	
	private String file_name;
	private String data_group_name;
	/**
	 * Forms the leading part of every temporary file name built in initialize. A value of 0 also
	 * marks the baseline group when the four-argument constructor runs.
	 */
	private int platform_number;
	private int data_group_type;
	/**
	 * Changes both plotting and filtering. A baseline group is always handed a location plotter,
	 * and its availability filter never keeps records that lack latitude/longitude.
	 */
	private boolean is_baseline_group;
	
	/**
	 * Set by addData and by getVstatProfileData from whether latitude differs from -32768. When it
	 * is false, the profile, table and info builders return null entries, null or an empty Vector.
	 */
	private boolean contains_data = false;
	
	/**
	 * The fields from here through first_guess_dewpoint describe only the record last passed to
	 * addData. Arrays are read with the counts addData passes: 101 for level profiles, 3 for the
	 * cloud arrays and 12 for surface_emissivity.
	 */
	private float latitude;
	private float longitude;
	private int date;
	private int time;
	private byte amsu_bad_flag;
	private byte avhrr_processing_flag;
	private short cldnes;
	private float[] cloud_amount;
	private short[] cloud_phase;
	private float[] cloud_top_pressure;
	private float[] cloud_top_temperature;
	private byte combined_or_iasi_stand_alone;
	private byte day_night_flag;
	private short dustcld;
	private short executed_cloud_test;
	private float[] first_guess_temperature;
	private byte first_guess_to_iterative_retrieval_flag;
	private float[] first_guess_water_vapor_mixing_ratio;
	private float[] first_guess_ozone;
	private byte iasi_level_1_product_validation_flag;
	private float integrated_carbon_dioxide;
	private float integrated_carbon_monoxide;
	private float integrated_methane;
	private float integrated_nitrous_oxide;
	private float integrated_ozone;
	private float integrated_water_vapor;
	private byte iterations_used_for_retrieval;
	private byte iterative_retrieval_convergence;
	private byte mhsbad;
	private float[] moisture_pressure;
	private float nprovs_closeness;
	private float nprovs_distance_difference;
	private short num_cloud_formation_and_height_assignment_origin;
	private byte number_of_cloud_formations;
	private byte nwp_forecast_validation_flag;
	private float[] ozone;
	private float[] ozone_pressure;
	private byte ozone_qc;
	private byte physcheck;
	private byte retrieval_initialization;
	private float satellite_altitude;
	private float satellite_azimuth_angle;
	private byte satellite_manouevre_flag;
	private float satellite_zenith_angle;
	private float solar_azimuth_angle;
	private float solar_zenith_angle;
	private byte sun_glint_flag;
	private float[] surface_emissivity;
	private float surface_pressure;
	private float surface_temperature;
	private byte surface_temperature_qc;
	private byte surface_type;
	private float[] temperature;
	private float[] temperature_pressure;
	private byte temperature_qc;
	private byte thin_cirrus_test;
	private float[] water_vapor_mixing_ratio;
	private byte water_vapor_qc;
	/**
	 * Derived in addData level by level from water_vapor_mixing_ratio and moisture_pressure. A
	 * level is -32768 whenever either input at that level is -32768.
	 */
	private float[] dewpoint;
	private float[] first_guess_dewpoint;
	
	/**
	 * Holds the pair {date, time}, with index 0 the date and index 1 the time. Both start at
	 * -32768, which updateDateRange and getUpdatedDateRange treat as "nothing seen yet".
	 */
	private int[] earliest_data;
	/**
	 * Same {date, time} layout as earliest_data, but it is widened toward the latest pair seen.
	 */
	private int[] latest_data;
	
	/**
	 * Paths of the per-group temporary files, built by initialize. Each file written here holds
	 * one big-endian value per record in record order, so record n starts at byte n times the
	 * value size.
	 */
	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	/**
	 * These two files are only read in this class, by getTimeDifference and getDistanceDifference.
	 * Each looks up record n as a 4-byte float at byte 4n.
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
	 * These streams are open only between prepareForDataExtraction and finishDataExtraction, and
	 * writeExtractedData appends one block at a time to each.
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
	 * Record count shared by the extraction step and by every filter set. Each filter check reads
	 * exactly this many values from its file, so the count must match what was written.
	 */
	private int number_of_records;
	/**
	 * Next free slot in all nine buffers, running from 0 up to BUFFER_SIZE. writeExtractedData
	 * writes the first buffer_index entries and then resets it to 0, so every buffer advances in
	 * lockstep.
	 */
	private int buffer_index;
	
	/**
	 * Each buffer has one slot per record waiting to be flushed. contains_data_buffer holds 1 when
	 * both coordinates of the record are real and 0 otherwise.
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
	
	/**
	 * Final visibility per record: bit n is true only when record n passes all five filters.
	 * decideWhichToDisplay rebuilds it as the AND of the five filter sets below.
	 */
	private BitSet display_record;
	
	/**
	 * The five per-filter results. A null set tells decideWhichToDisplay to rebuild that filter
	 * from its temporary file using the panel's current settings.
	 */
	private BitSet availability_bit_set;
	private BitSet qc_bit_set;
	private BitSet terrain_bit_set;
	private BitSet daynight_bit_set;
	private BitSet cloud_bit_set;
	
	
	/**
	 * Sets both the number of records held in memory before a flush and the block length the
	 * filter checks use when reading files back. For example, 250 records are read as blocks of
	 * 100, 100 and 50.
	 */
	private static final int BUFFER_SIZE = 100;
	
	// filter types
	public final static int ALL = 0;
	/**
	 * Values for the type argument of decideWhichToDisplay. Each value names the single bit set to
	 * discard and rebuild, and ALL discards all five.
	 */
	public final static int AVAILABILITY = 1;
	public final static int QC = 2;
	public final static int TERRAIN = 3;
	public final static int DAYNIGHT = 4;
	public final static int CLOUD = 5;
	
	
	/**
	 * Builds a record for one data group, where platform_number 0 marks the baseline group. The
	 * date range starts at the fill value, and initialize then derives every temporary file name
	 * from file_name and platform_number.
	 */
	public EUIasiNCRecord(String file_name, int platform_number,
			String data_group_name, int data_group_type) {

		this.file_name = file_name;
		this.platform_number = platform_number;
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;
		
		
		// check for baseline group
		if (platform_number == 0) {
			is_baseline_group = true;
		}
		
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		
		initialize();
		
		
	} // end of constructor
	
	/**
	 * Used by Externalizable deserialization. file_name is still null and platform_number is 0
	 * here, so initialize builds names containing the text null; readExternal replaces them with
	 * the saved names when the map holds those keys.
	 */
	public EUIasiNCRecord() {
		
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		initialize();
		
		
	} // end of constructor
	
	
	
	
	/**
	 * Only builds path strings and does not create any directory or file. Every path lies in
	 * user.dir/pdisp_dir/files/<file_name> and is named <platform_number> followed by a quantity
	 * suffix, so platform 3's latitude file is 3_latitude.tmp.
	 */
	public void initialize() {

		// The separator comes from the file.separator property so the same code builds valid paths
		// on any platform.
		String base_name = System.getProperty("user.dir")
						+ System.getProperty("file.separator") + "pdisp_dir"
						+ System.getProperty("file.separator") + "files"
						+ System.getProperty("file.separator") + file_name
						+ System.getProperty("file.separator") + platform_number;
		
		
		time_diff_filename = base_name + "_time_difference.tmp";
		dist_diff_filename = base_name + "_distance_difference.tmp";
		contains_data_filename = base_name + "_containsdata.tmp";
		date_filename = base_name + "_date.tmp";
		time_filename = base_name + "_time.tmp";
		lat_filename = base_name + "_latitude.tmp";
		lon_filename = base_name + "_longitude.tmp";
		qc_filename = base_name + "_qc.tmp";
		terrain_filename = base_name + "_terrain.tmp";
		daynight_filename = base_name + "_daynight.tmp";
		cloud_filename = base_name + "_cloud.tmp";
		
		
	} // end of initialize
	

	/**
	 * Must run before extractData, addFillerToTemporaryFiles or finishDataExtraction, because it
	 * opens the output files and allocates the buffers those methods index. Opening a
	 * FileOutputStream on an existing path truncates that file, so each extraction starts the
	 * files empty.
	 */
	@Override
	public void prepareForDataExtraction(int number_of_records) {

		this.number_of_records = number_of_records;
		
		// open data files for writing
		try {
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
		catch (IOException e) {
            e.printStackTrace();
        }

		
		// buffers
		contains_data_buffer = new short[BUFFER_SIZE];
		date_buffer = new int[BUFFER_SIZE];
		time_buffer = new int[BUFFER_SIZE];
		lat_buffer = new float[BUFFER_SIZE];
		lon_buffer = new float[BUFFER_SIZE];
		qc_buffer = new short[BUFFER_SIZE];
		terrain_buffer = new short[BUFFER_SIZE];
		daynight_buffer = new short[BUFFER_SIZE];
		cloud_buffer = new short[BUFFER_SIZE];
		
		
		// fill buffers
		int fill_value = -32768;
		// contains_data starts at 0 (no position) and every other buffer starts at -32768. A slot
		// that extractData leaves unwritten, such as when a variable is missing, therefore still
		// carries a fill value when flushed.
		Arrays.fill(contains_data_buffer, (short) 0);
		Arrays.fill(date_buffer, -32768);
		Arrays.fill(time_buffer, -32768);
		Arrays.fill(lat_buffer, -32768.0F);
		Arrays.fill(lon_buffer, -32768.0F);
		Arrays.fill(qc_buffer, (short) fill_value);
		Arrays.fill(terrain_buffer, (short) fill_value);
		Arrays.fill(daynight_buffer, (short) fill_value);
		Arrays.fill(cloud_buffer, (short) fill_value);
		
		buffer_index = 0;
		
		// The size is only an initial capacity hint, because a BitSet grows when a higher bit is
		// set.
		display_record = new BitSet(this.number_of_records);
		
		
	} // end of prepareForDataExtraction

	
	/**
	 * Has no effect here. The summary buffers are filled only by the Group overload below and by
	 * addFillerToTemporaryFiles.
	 */
	@Override
	public void extractData(short[] fake) {
		// do nothing
		
		
	} // end of extractData

	
	/**
	 * Reads nine variables of one group and, for each record, stores summary values at
	 * buffer_index, flushing after every BUFFER_SIZE records. number_of_records_extracted comes in
	 * as the running total across groups and rises once per record for the progress bar. The new
	 * total is returned so the next group's call continues the count. Any exception is printed,
	 * and the total reached so far is returned.
	 */
	@Override
	public int extractData(Group group, ProgressMonitor monitor, int number_of_records,
			int number_of_records_extracted, int overall_percent,
			int progress_top) {		
		
		try {
			// variables to read
			ArrayFloat.D1 latitude_var;
			ArrayFloat.D1 longitude_var;
			ArrayInt.D1 date_var;
			ArrayInt.D1 time_var;
			ArrayByte.D1 day_night_flag_var;
			ArrayByte.D1 surface_type_var;
			ArrayFloat.D2 temperature_var;
			ArrayByte.D1 number_of_cloud_formations_var;
			ArrayFloat.D2 cloud_amount_var;
			int record_count;
			
			// read variables
			
			// variable description:
			//	latitude
			latitude_var = readFloatArrayD1(group, "latitude");
			
			// variable description:
			//	longitude
			longitude_var = readFloatArrayD1(group, "longitude");
			
			// variable description:
			//	date
			date_var = readIntArrayD1(group, "date");
			
			// variable description:
			//	time
			time_var = readIntArrayD1(group, "time");
			
			// variable description:
			//	day_night_flag
			day_night_flag_var = readByteArrayD1(group, "day_night_flag");
			
			// variable description:
			//	surface_type
			surface_type_var = readByteArrayD1(group, "surface_type");
			
			// variable description:
			//	temperature
			temperature_var = readFloatArrayD2(group, "temperature");
			
			// variable description:
			//	number_of_cloud_formations
			number_of_cloud_formations_var = readByteArrayD1(group, "number_of_cloud_formations");
			
			// variable description:
			//	cloud_amount
			cloud_amount_var = readFloatArrayD2(group, "cloud_amount");
			
			
			// This local holds the per-record count and shadows the field of the same name, which
			// this method leaves unchanged.
			byte number_of_cloud_formations;
			
			// determine number of records to read
			record_count = group.findVariable("latitude").getShape()[0];
			
			// loop over records
			for (int profile=0; profile<record_count; profile++) {

				
				// update monitor
				number_of_records_extracted++;
				// Maps this group's progress into the overall_percent..progress_top span. For
				// example, 20 + (50 / 200) * (60 - 20) = 30. The int cast truncates.
				int percent_extracted = overall_percent
					 + ((int)
					 ((((float) number_of_records_extracted / (float) number_of_records)
					 * ((float) progress_top - (float) overall_percent))));
				// As long as the running count stays at or below number_of_records, the value
				// shown lies between overall_percent and progress_top.
				monitor.setProgress(percent_extracted);
				monitor.setNote("Extracting data: " + percent_extracted + "%");
				
				
				
				
				
				// process variables
				if ((latitude_var != null) && (longitude_var != null))			{
					// A record counts as located only when both coordinates differ from -32768.
					// Otherwise its slot keeps the 0 written at the last buffer fill.
					if ((latitude_var.get(profile) != -32768.0F) && (longitude_var.get(profile) != -32768.0F))
					{
						// has data
						contains_data_buffer[buffer_index] = 1;
					}
				} // end if two variables are not null
				
				
				// Date and time are copied exactly as stored. Their fill values are screened
				// later, when updateDateRange folds the block into the date range.
				if (date_var != null)			{
					date_buffer[buffer_index] = date_var.get(profile);
				} // end if date is not null
				
				
				if (time_var != null)			{
					time_buffer[buffer_index] = time_var.get(profile);
				} // end if time is not null
				

				// Coordinates are copied even when they are -32768, so the latitude and longitude
				// files hold one value for every record, filled or not.
				if (latitude_var != null)			{
					lat_buffer[buffer_index] = latitude_var.get(profile);
				} // end if latitude is not null
				
				
				if (longitude_var != null)			{
					lon_buffer[buffer_index] = longitude_var.get(profile);
				} // end if longitude is not null
				
				
				
				/*
				 *  qc buffer
				 * 
				 *  0 - at least one temperature level has data
				 *  1 - no temperature data
				 * 
				 * */
				qc_buffer[buffer_index] = 1;
				
				// Any real value among the 101 levels sets the code to 0. For example, a record
				// with only level 40 filled is coded 0, and one with all 101 levels at -32768
				// stays 1. A null temperature_var leaves every record at 1.
				if (temperature_var != null)			{
					
					// Reads 101 levels per record, the same count addData uses for level profiles.
					for (int z=0; z<101; z++)			{
						if (temperature_var.get(profile, z) != -32768.0F)				{
							qc_buffer[buffer_index] = 0;
						}
					} // end loop over levels
					
				} // end if temperature is not null
				
				
				
				// terrain buffer

				if (surface_type_var != null)			{
						// Widening the byte to a short keeps its sign, so a byte value of -128 is
						// stored as -128. That is the value the null option of doTerrainCheck
						// matches.
						terrain_buffer[buffer_index] = (short) surface_type_var.get(profile);
				} // end if surface_type is not null

				
				
				// daynight buffer

				if (day_night_flag_var != null)			{
					// Same byte-to-short widening as the terrain code; doDayNightCheck matches
					// codes 0, 1, 2 and -128 from this file.
					daynight_buffer[buffer_index] = (short) day_night_flag_var.get(profile);
				} // end if day_night_flag is not null
				
				
				
				
				/*
				 * cloud buffer
				 * 
				 * Cloud:
				 * 0 - clear (no cloud)
				 * 1 - partly cloudy
				 * 2 - cloudy
				 * -32768 null
				 * 
				 */
				
				cloud_buffer[buffer_index] = -32768;
				
				// Classification sums the first number_of_cloud_formations entries of
				// cloud_amount, skipping -32768 entries. A sum of 0 is clear, above 0 up to 50 is
				// partly cloudy, and above 50 is cloudy. For example, 3 formations with amounts
				// 20, 35 and -32768 sum to 55, giving 2. If either variable is null, the code
				// stays -32768.
				if ((number_of_cloud_formations_var != null) && (cloud_amount_var != null))		{
					
					float total_cloud_amount = 0;
					float cloud_amount_value = 0;
					
					number_of_cloud_formations = number_of_cloud_formations_var.get(profile);
					
					
					// sum the cloud amounts over all cloud formations
					
					if (number_of_cloud_formations == 0)			{
						// With zero formations the record is coded clear without reading
						// cloud_amount at all.
						cloud_buffer[buffer_index] = 0;
					}
					else					{
						for (int level=0; level<number_of_cloud_formations; level++)				{
							
							cloud_amount_value = cloud_amount_var.get(profile,level);
							
							if (cloud_amount_value != -32768.0F)					{
								total_cloud_amount += cloud_amount_value;
							}
							
						} // end loop over levels
						
						// An exact comparison with 0 works here because the total starts at 0 and
						// changes only when a real amount is added.
						if (total_cloud_amount == 0)				{
							cloud_buffer[buffer_index] = 0; // clear
						}
						else if ((total_cloud_amount > 0) && (total_cloud_amount <= 50))		{
							cloud_buffer[buffer_index] = 1; // partly cloudy
						}
						else if (total_cloud_amount > 50)				{
							cloud_buffer[buffer_index] = 2; // cloudy
						}
					}
					
					
				} // end if both cloud variables are not null for this profile
				
				
				
				
				
				
				
				// increment buffer index
				buffer_index++;
				
				// flush data to file if necessary
				if (buffer_index >= BUFFER_SIZE) {
					
					// write to files
					writeExtractedData();
					
					// fill buffers
					int fill_value = -32768;
					// The buffers are refilled after each flush so that slots the next pass does
					// not write, such as those of a missing variable, carry fill values again
					// rather than the previous block's data.
					Arrays.fill(contains_data_buffer, (short) 0);
					Arrays.fill(date_buffer, -32768);
					Arrays.fill(time_buffer, -32768);
					Arrays.fill(lat_buffer, -32768.0F);
					Arrays.fill(lon_buffer, -32768.0F);
					Arrays.fill(qc_buffer, (short) fill_value);
					Arrays.fill(terrain_buffer, (short) fill_value);
					Arrays.fill(daynight_buffer, (short) fill_value);
					Arrays.fill(cloud_buffer, (short) fill_value);
					
					
				} // end if buffer is full
				
				
				
				
				
			} // end of loop over profiles in this group
			
			
			
		} // end of try
		catch (Exception ex) {
			// On failure the records already buffered stay in place, and finishDataExtraction
			// still writes them.
			ex.printStackTrace();
		} // end of catch

		// The caller passes this total back in as number_of_records_extracted for the next group,
		// keeping the progress bar cumulative.
		return number_of_records_extracted;
		
	} // end of extractData

	
	/**
	 * Appends the first buffer_index entries of each buffer to its file as big-endian values:
	 * shorts for contains-data, qc, terrain, day/night and cloud, ints for date and time, and
	 * floats for latitude and longitude. Each buffer is serialized into one byte array so the file
	 * sees a single write per buffer. The date range is updated first because the reset of
	 * buffer_index ends the use of these slots.
	 */
	private void writeExtractedData() {

		ByteArrayOutputStream array_stream;
		DataOutputStream data_stream;
		byte[] byte_array;
		
		
		try {
			
			// update earliest and latest data contained in this dataset
			updateDateRange();
			
			
			// write data
			
			// contains_data buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			// Only slots 0 through buffer_index-1 are written, so a final partial block adds
			// exactly the records collected. For example, 250 records are written as 100, 100,
			// then 50 values.
			for (int i=0; i<buffer_index; i++) {
				data_stream.writeShort(contains_data_buffer[i]);
			}
			// DataOutputStream has no buffer of its own, so the byte array already holds every
			// value without a flush.
			byte_array = array_stream.toByteArray();
			contains_data_file.write(byte_array);
			
			
			// date buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				// Four bytes per record; getUpdatedDateRange reads the date and time files back in
				// matching 4-byte steps.
				data_stream.writeInt(date_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			date_file.write(byte_array);
			
			
			// time buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				data_stream.writeInt(time_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			time_file.write(byte_array);
			
			
			// lat buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				// Four bytes per float. The map plotter receives lat_filename and lon_filename and
				// reads these files by path.
				data_stream.writeFloat(lat_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			lat_file.write(byte_array);
			
			
			// lon buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				data_stream.writeFloat(lon_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			lon_file.write(byte_array);
			
			
			// qc buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				// Two bytes per record, matching the 2 * block_size byte reads in the filter
				// checks.
				data_stream.writeShort(qc_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			qc_file.write(byte_array);

			
			// terrain buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				data_stream.writeShort(terrain_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			terrain_file.write(byte_array);
			
			
			// daynight buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				data_stream.writeShort(daynight_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			daynight_file.write(byte_array);
			
			
			// cloud buffer
			array_stream = new ByteArrayOutputStream( );
			data_stream = new DataOutputStream(array_stream);
			
			for (int i=0; i<buffer_index; i++) {
				data_stream.writeShort(cloud_buffer[i]);
			}
			byte_array = array_stream.toByteArray();
			cloud_file.write(byte_array);
			
			
			// reset buffer_index
			buffer_index = 0;
			

		}
		catch (IOException e) {
			// The index is reset even on failure so the next record cannot run past the end of the
			// 100-slot buffers. The block that failed to write is not retried.
			buffer_index = 0;
            e.printStackTrace();
        }
		
		
	} // end of writeExtractedData
	
	
	/**
	 * Folds the buffered date/time pairs into earliest_data and latest_data, ordering first by
	 * date and then by time within the same date. Pairs where either part is -32768 are skipped.
	 * For example, if earliest holds date D with time 120000, a pair with date D and time 93000
	 * replaces it, because the dates tie and 93000 is smaller.
	 */
	private void updateDateRange() {
	
		for (int i=0; i<buffer_index; i++) {
			
			if ((date_buffer[i] != -32768) && (time_buffer[i] != -32768)) {
				
				
				// earliest
				if ((earliest_data[0] == -32768) 
					|| (date_buffer[i] < earliest_data[0]) 
					|| ((date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1])))
				{
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i];
				}
				
				// latest
				if ((latest_data[0] == -32768) 
						|| (date_buffer[i] > latest_data[0]) 
						|| ((date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1])))
					{
						latest_data[0] = date_buffer[i];
						latest_data[1] = time_buffer[i];
					}
				
			}
			
			
		}
		
		
	} // end of updateDateRange
	
	
	
	/**
	 * Appends number records made purely of fill, so records after them keep the file positions
	 * their record numbers imply. Contains-data gets 0 and every other value gets -32768, and the
	 * buffers flush whenever 100 slots fill, just as in extractData.
	 */
	@Override
	public void addFillerToTemporaryFiles(int number) {
		
		// All three fill values are -32768, narrowed to short or widened to float where a buffer
		// needs it.
		int short_fill_value = -32768;
		int int_fill_value = -32768;
		float float_fill_value = -32768.0F;
		
		
		// loop over number of filler values to add
		for (int i=0; i<number; i++) {
			
			// Writing the slot explicitly, rather than relying on the last refill, matters because
			// extractData may have left earlier slots in this block holding real data.
			contains_data_buffer[buffer_index] = 0;
			date_buffer[buffer_index] = int_fill_value;
			time_buffer[buffer_index] = int_fill_value;
			lat_buffer[buffer_index] = float_fill_value;
			lon_buffer[buffer_index] = float_fill_value;
			qc_buffer[buffer_index] = (short) short_fill_value;
			terrain_buffer[buffer_index] = (short) short_fill_value;
			daynight_buffer[buffer_index] = (short) short_fill_value;
			cloud_buffer[buffer_index] = (short) short_fill_value;
			
			buffer_index++;
			
			// Same flush-and-refill rule as extractData, so a long run of filler spans several
			// blocks safely.
			if (buffer_index >= BUFFER_SIZE) {
				
				// write to file
				writeExtractedData();
				
				// fill buffers
				Arrays.fill(contains_data_buffer, (short) 0);
				Arrays.fill(date_buffer, -32768);
				Arrays.fill(time_buffer, -32768);
				Arrays.fill(lat_buffer, -32768.0F);
				Arrays.fill(lon_buffer, -32768.0F);
				Arrays.fill(qc_buffer, (short) short_fill_value);
				Arrays.fill(terrain_buffer, (short) short_fill_value);
				Arrays.fill(daynight_buffer, (short) short_fill_value);
				Arrays.fill(cloud_buffer, (short) short_fill_value);
					
			} // end if buffer full
			
		} // end loop over filler elements
		
	} // end of addFillerToTemporaryFiles

	
	/**
	 * Last extraction step. It writes whatever remains in the buffers (possibly nothing), drops
	 * the buffers and closes all nine files. extractData and addFillerToTemporaryFiles need
	 * prepareForDataExtraction to run again before further use, because their buffers are gone.
	 */
	@Override
	public void finishDataExtraction() {
		
		// flush buffer
		writeExtractedData();
		

		// free buffers
		contains_data_buffer = null;
		// The buffers are released only after the final write, since writeExtractedData reads
		// them.
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		qc_buffer = null;
		terrain_buffer = null;
		daynight_buffer = null;
		cloud_buffer = null;
		
		// close data files
		try {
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
		catch (IOException e) {
            e.printStackTrace();
        }
		
		
	} // end of finishDataExtraction
	
	
	
	/**
	 * Returns zero or one black location plotter that reads lat_filename and lon_filename. The
	 * baseline group is always plotted and is labelled with its description only when the panel's
	 * satellite-name option is on. Other groups are plotted only when the show-location option is
	 * on, with the same labelling rule.
	 */
	@Override
	public Vector createMapPlotters(PlatformPanel platform_panel) {
		
		// The panel must be an EUIasiNCPlatformPanel; any other PlatformPanel throws
		// ClassCastException here.
		EUIasiNCPlatformPanel panel = (EUIasiNCPlatformPanel) platform_panel;
		
		Vector return_plotters = new Vector();
		
		if (is_baseline_group) {
			String name_text = "";
	
			if (panel.getShowSatName() == true) {
				name_text = getPlatformDescription();
			}
			
			PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black, name_text, number_of_records, is_baseline_group);			
			return_plotters.add(plotter);
		}
		else if (panel.getShowLocation() == true) {
			String name_text = getPlatformDescription();
			
			if (panel.getShowSatName() != true) {
				name_text = "";
			}
			
			PdispLocationPlotter plotter2 = new PdispLocationPlotter(lat_filename, lon_filename, Color.black, name_text, number_of_records, is_baseline_group);			
			return_plotters.add(plotter2);
		}

		return return_plotters;
		
	} // end of createMapPlotters
	
	
	/**
	 * Adds one surface plotter, built from the surface_pressure of the record last loaded by
	 * addData, when the panel's show-surface option is on. The two -32768 arguments are fill
	 * values.
	 */
	@Override
	public Vector createGraphPlotters(PlatformPanel platform_panel) {

		EUIasiNCPlatformPanel panel = (EUIasiNCPlatformPanel) platform_panel;
		
		Vector return_plotters = new Vector();
		
		
		if (panel.getShowSurface() == true) {
			String name_text = getPlatformDescription();

			ProfileSurfacePlotter plotter = new ProfileSurfacePlotter(name_text, surface_pressure, -32768.0F, -32768);			
			return_plotters.add(plotter);
		}

		return return_plotters;
	}

	/**
	 * Resets every filter to pass all records, with one exception: the baseline group's
	 * availability set is computed from the contains-data file with both options on, which for the
	 * baseline still drops records without a location. Does nothing while display_record is null,
	 * that is, before prepareForDataExtraction, setNumberOfCollocations, redecideWhichToDisplay or
	 * readExternal sets it.
	 */
	@Override
	public void turnAllCollocationsOn() {

		// is the display_record initialized?
		if (display_record != null)
		{
			// all are on
			display_record.clear();
			// Clearing and then flipping bits 0 to n-1 gives an all-true set of exactly n records,
			// with nothing set beyond.
			display_record.flip(0, number_of_records);


			// filter bit sets
			if (is_baseline_group) {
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
			
			terrain_bit_set = new BitSet(number_of_records);
			terrain_bit_set.clear();
			terrain_bit_set.flip(0, number_of_records);
			
			daynight_bit_set = new BitSet(number_of_records);
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);
			
			cloud_bit_set = new BitSet(number_of_records);
			cloud_bit_set.clear();
			cloud_bit_set.flip(0, number_of_records);
			
		} // end if display_record is initialized
		
	} // end of turnAllCollocationsOn
	

	/**
	 * Adopts a new record count, replaces display_record and recomputes all five filters from the
	 * panel. The rebuilt set stays in display_record, and this method returns null rather than the
	 * set.
	 */
	@Override
	public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel) {

		this.number_of_records = number_of_records;
		
		display_record = new BitSet(number_of_records);
		turnAllCollocationsOn();
		
		// ALL nulls every filter, so each one is recomputed from its temporary file with the
		// panel's current settings.
		decideWhichToDisplay(ALL, platform_panel);
		
		return null;
		
	} // end of redecideWhichToDisplay

	/**
	 * Discards the bit set named by type, rebuilds any set that is null, and ANDs all five into
	 * display_record. Sets not named by type keep their earlier results, so changing one filter
	 * rereads only one file. An unknown type discards nothing and only recombines the five sets.
	 */
	@Override
	public BitSet decideWhichToDisplay(int type, PlatformPanel platform_panel) {

		
		EUIasiNCPlatformPanel panel = (EUIasiNCPlatformPanel) platform_panel;
		
		switch (type) {
		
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
				
				
		}
		
		
		// The order of the rebuilds does not matter, because each check writes only its own field
		// and reads its own file.
		if (availability_bit_set == null) {
			
			doAvailabilityCheck(panel);
			
		}

		if (qc_bit_set == null) {
			
			doQCCheck(panel);
			
		}

		if (terrain_bit_set == null) {
			
			doTerrainCheck(panel);
			
		}

		if (daynight_bit_set == null) {
			
			doDayNightCheck(panel);
			
		}

		if (cloud_bit_set == null) {
			
			doCloudCheck(panel);
			
		}

		// Starting from all-true lets the ANDs keep exactly the records every filter keeps. For
		// example, a record that passes QC but fails terrain ends up false.
		display_record.clear();
		display_record.flip(0, number_of_records);
		
		// Each check creates its new set before reading. If reading fails early, that set stays
		// mostly false, and the records it never reached drop out here.
		display_record.and(availability_bit_set);		
		display_record.and(qc_bit_set);
		display_record.and(terrain_bit_set);
		display_record.and(daynight_bit_set);
		display_record.and(cloud_bit_set);
		
		// return display_record
		return display_record;
		
	} // end of decideWhichToDisplay

	/**
	 * Builds availability_bit_set from the contains-data file. settings[0] keeps located records
	 * (value 1) and settings[1] keeps records without a location (value 0). With both on, the file
	 * is not read at all. A null panel means both options are on, and for the baseline group the
	 * second option is forced off.
	 */
	private void doAvailabilityCheck(EUIasiNCPlatformPanel panel) {
		boolean[] settings = new boolean[2];

		// get availability check selections
		if (panel != null) {
			settings = panel.getAvailabilitySettings();
		}
		else {
			// The null panel comes from turnAllCollocationsOn, which has no panel to consult.
			Arrays.fill(settings, true);
		}

		availability_bit_set = new BitSet(number_of_records);
		boolean lat_lon_data = settings[0];
		boolean no_lat_lon_data = settings[1];

		// is this the baseline group?
		if (is_baseline_group) {
			// set no_lat_lon_data to false
			no_lat_lon_data = false;
		}

		// With both options on, every record passes without reading the file.
		if (lat_lon_data && no_lat_lon_data) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		} else {

			// Declared outside the try so the finally block can still close it.
			DataInputStream contains_data_stream = null;
			try {
				contains_data_stream = new DataInputStream(
						new FileInputStream(contains_data_filename));

				DataInputStream data_stream;
				byte[] byte_array;

				short buffer_value;
				int block_size;
				boolean bit;

				// Reads the file in blocks of BUFFER_SIZE records, with a shorter last block. For
				// example, 230 records are read as 100, 100, then 30 shorts of 2 bytes each.
				// readFully throws EOFException if the file holds fewer records, and the catch
				// below ends the loop.
				for (int profile_number = 0; profile_number < number_of_records; profile_number += BUFFER_SIZE) {
					// read block of data

					block_size = BUFFER_SIZE;
					if ((profile_number + BUFFER_SIZE) > number_of_records) {
						block_size = number_of_records - profile_number;
					}

					byte_array = new byte[2 * block_size];
					contains_data_stream.readFully(byte_array);
					data_stream = new DataInputStream(new ByteArrayInputStream(
							byte_array));

					for (int profile_offset = 0; profile_offset < block_size; profile_offset++) {

						buffer_value = data_stream.readShort();
						bit = true;

						// filler record
						if (buffer_value == -32768) {
							bit = false;
						}

						// contains latitude/longitude
						if (lat_lon_data != true) {
							if (buffer_value == 1) {
								bit = false;
							}
						}

						// doesn't contain latitude/longitude
						if (no_lat_lon_data != true) {
							if (buffer_value == 0) {
								bit = false;
							}
						}

						// Records not reached, for example after an exception, keep the BitSet
						// default of false.
						availability_bit_set.set(profile_number
								+ profile_offset, bit);

					} // end loop over profiles in this block

				} // end loop over records in this file

				contains_data_stream.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on both paths; after the explicit close above, closing again is harmless,
				// and after an exception it releases the stream.
				EdgeUtils.closeQuietly(contains_data_stream);
			}

		} // end if the check is necessary
	}
		
	/**
	 * Builds qc_bit_set from the qc file with three options. settings[0] keeps value 0 (some
	 * temperature level present), settings[1] keeps 1 (none present) and settings[2] keeps -128. A
	 * record starts visible and is hidden only when its value matches a disabled option, so any
	 * other stored value always passes.
	 */
	private void doQCCheck(EUIasiNCPlatformPanel panel) {

		// Unlike the availability check, this one reads from the panel directly and needs a real
		// panel.
		boolean[] settings = panel.getQCSettings();
	
		qc_bit_set = new BitSet(number_of_records);
		
		boolean good = settings[0];
		boolean bad = settings[1];
		boolean not_checked = settings[2];
		
			
		// With all three options on, the file is skipped and every record passes.
		if ((good) && (bad) && (not_checked)) {
			qc_bit_set.clear();
			qc_bit_set.flip(0,number_of_records);
		}
		else {
			
			
			DataInputStream qc_stream = null;
			try {
				qc_stream = new DataInputStream(new FileInputStream(qc_filename));
				
				DataInputStream data_stream;
				byte[] byte_array;
				
				short buffer_value;
				int block_size;
				boolean bit;
				
				
				for(int profile_number=0; profile_number<number_of_records; profile_number+=BUFFER_SIZE) {
					// read block of data
					
					block_size = BUFFER_SIZE;
					if ((profile_number + BUFFER_SIZE) > number_of_records)		{
						block_size = number_of_records - profile_number;
					}
					
					byte_array = new byte[2 * block_size];
					qc_stream.readFully(byte_array);
					data_stream = new DataInputStream( new ByteArrayInputStream(byte_array) );
					
					for (int profile_offset=0; profile_offset < block_size; profile_offset++) {
						
						buffer_value = data_stream.readShort();
						bit = true;
						
						
						// good
						if (good == false) {
							// Each disabled option clears the bit for its own value only. For
							// example, with good off and bad on, a record coded 0 is hidden and
							// one coded 1 is shown.
							if (buffer_value == 0) {
								bit = false;
							}
						}
						
						// bad
						if (bad == false) {
							if (buffer_value == 1) {
								bit = false;
							}
						}
						
						
						// not checked
						if (not_checked == false) {
							if (buffer_value == -128) {
								bit = false;
							}
						}
						
						
						
						qc_bit_set.set(profile_number + profile_offset, bit);
						
						
					} // end loop over profiles in this block
					
					
				} // end loop over records in this file
				
				
				qc_stream.close();
				
			}
			catch (IOException e) {
	            e.printStackTrace();
	        }
			finally {
				EdgeUtils.closeQuietly(qc_stream);
			}
			
			
		} // end if the check is necessary
		
		
	} // end of doQCCheck
	
	
	/**
	 * Builds terrain_bit_set from the terrain file using seven options: settings[0] to settings[5]
	 * keep surface codes 0 to 5, and settings[6] keeps -128. With all seven on, the file is
	 * skipped. Otherwise each disabled option hides only its own code, and any other stored value
	 * stays visible.
	 */
	private void doTerrainCheck(EUIasiNCPlatformPanel panel) {

		// The panel must supply at least seven settings, read by index below.
		boolean[] settings = panel.getTerrainSettings();
		
		terrain_bit_set = new BitSet(number_of_records);
		
		boolean terrain_0 = settings[0];
		boolean terrain_1 = settings[1];
		boolean terrain_2 = settings[2];
		boolean terrain_3 = settings[3];
		boolean terrain_4 = settings[4];
		boolean terrain_5 = settings[5];
		boolean null_terrain = settings[6];
		
			
		if ((terrain_0) && (terrain_1) && 
				(terrain_2) && (terrain_3) && 
				(terrain_4) && (terrain_5) && 
				(null_terrain)) {
			terrain_bit_set.clear();
			terrain_bit_set.flip(0,number_of_records);
		}
		else {
			
			
			DataInputStream terrain_stream = null;
			try {
				terrain_stream = new DataInputStream(new FileInputStream(terrain_filename));
				
				DataInputStream data_stream;
				byte[] byte_array;
				
				short buffer_value;
				int block_size;
				boolean bit;
				
				
				for(int profile_number=0; profile_number<number_of_records; profile_number+=BUFFER_SIZE) {
					// read block of data
					
					block_size = BUFFER_SIZE;
					if ((profile_number + BUFFER_SIZE) > number_of_records)		{
						block_size = number_of_records - profile_number;
					}
					
					byte_array = new byte[2 * block_size];
					terrain_stream.readFully(byte_array);
					data_stream = new DataInputStream( new ByteArrayInputStream(byte_array) );
					
					for (int profile_offset=0; profile_offset < block_size; profile_offset++) {
						
						buffer_value = data_stream.readShort();
						bit = true;
						
						
						// terrain 0
						if (terrain_0 == false) {
							// For example, with only terrain_2 off, records coded 2 are hidden
							// while codes 0, 1, 3, 4, 5 and -128 stay visible.
							if (buffer_value == 0) {
								bit = false;
							}
						}	
						if (terrain_1 == false) {
							if (buffer_value == 1) {
								bit = false;
							}
						}	
						if (terrain_2 == false) {
							if (buffer_value == 2) {
								bit = false;
							}
						}	
						if (terrain_3 == false) {
							if (buffer_value == 3) {
								bit = false;
							}
						}	
						if (terrain_4 == false) {
							if (buffer_value == 4) {
								bit = false;
							}
						}	
						if (terrain_5 == false) {
							if (buffer_value == 5) {
								bit = false;
							}
						}	
						
						// null
						if (null_terrain == false) {
							if (buffer_value == -128) {
								bit = false;
							}
						}
						
						terrain_bit_set.set(profile_number + profile_offset, bit);
						
						
					} // end loop over profiles in this block
					
					
				} // end loop over records in this file
				
				
				terrain_stream.close();
				
			}
			catch (IOException e) {
	            e.printStackTrace();
	        }
			finally {
				EdgeUtils.closeQuietly(terrain_stream);
			}
			
			
		} // end if the check is necessary
		
		
	} // end of doTerrainCheck
	
	

	/**
	 * Same block-reading pattern over the day/night file. settings[0], [1] and [2] keep codes 0, 1
	 * and 2, settings[3] keeps -128, and with all four on nothing is read.
	 */
	private void doDayNightCheck(EUIasiNCPlatformPanel panel) {

		boolean[] settings = panel.getDayNightSettings();
		
		daynight_bit_set = new BitSet(number_of_records);
		
		boolean day = settings[0];
		boolean night = settings[1];
		boolean mixed = settings[2];
		boolean null_flag = settings[3];
		
			
		if ((day) && (night) && 
				(mixed) && (null_flag)) {
			daynight_bit_set.clear();
			daynight_bit_set.flip(0,number_of_records);
		}
		else {
			
			
			DataInputStream daynight_stream = null;
			try {
				daynight_stream = new DataInputStream(new FileInputStream(daynight_filename));
				
				DataInputStream data_stream;
				byte[] byte_array;
				
				short buffer_value;
				int block_size;
				boolean bit;
				
				
				for(int profile_number=0; profile_number<number_of_records; profile_number+=BUFFER_SIZE) {
					// read block of data
					
					block_size = BUFFER_SIZE;
					if ((profile_number + BUFFER_SIZE) > number_of_records)		{
						block_size = number_of_records - profile_number;
					}
					
					byte_array = new byte[2 * block_size];
					daynight_stream.readFully(byte_array);
					data_stream = new DataInputStream( new ByteArrayInputStream(byte_array) );
					
					for (int profile_offset=0; profile_offset < block_size; profile_offset++) {
						
						buffer_value = data_stream.readShort();
						bit = true;
						
						
						if (day == false) {
							if (buffer_value == 0) {
								bit = false;
							}
						}	
						
						
						if (night == false) {
							if (buffer_value == 1) {
								bit = false;
							}
						}	
						if (mixed == false) {
							if (buffer_value == 2) {
								bit = false;
							}
						}	
						if (null_flag == false) {
							if (buffer_value == -128) {
								bit = false;
							}
						}
						
						daynight_bit_set.set(profile_number + profile_offset, bit);
						
						
					} // end loop over profiles in this block
					
					
				} // end loop over records in this file
				
				
				daynight_stream.close();
				
			}
			catch (IOException e) {
	            e.printStackTrace();
	        }
			finally {
				EdgeUtils.closeQuietly(daynight_stream);
			}
			
			
		} // end if the check is necessary
		
		
	} // end of doDayNightCheck
	
	
	/**
	 * Same pattern over the cloud file, whose codes come from the classification in extractData.
	 * settings[0] keeps 0 (clear), [1] keeps 1 (partly cloudy), [2] keeps 2 (cloudy) and [3] keeps
	 * the -32768 fill.
	 */
	private void doCloudCheck(EUIasiNCPlatformPanel panel) {

		boolean[] settings = panel.getCloudSettings();
		
		cloud_bit_set = new BitSet(number_of_records);
		
		boolean clear = settings[0];
		boolean partly_cloudy = settings[1];
		boolean cloudy = settings[2];
		boolean null_flag = settings[3];
		
			
		if ((clear) && (partly_cloudy) && 
				(cloudy) && (null_flag)) {
			cloud_bit_set.clear();
			cloud_bit_set.flip(0,number_of_records);
		}
		else {
			
			
			DataInputStream cloud_stream = null;
			try {
				cloud_stream = new DataInputStream(new FileInputStream(cloud_filename));
				
				DataInputStream data_stream;
				byte[] byte_array;
				
				short buffer_value;
				int block_size;
				boolean bit;
				
				
				for(int profile_number=0; profile_number<number_of_records; profile_number+=BUFFER_SIZE) {
					// read block of data
					
					block_size = BUFFER_SIZE;
					if ((profile_number + BUFFER_SIZE) > number_of_records)		{
						block_size = number_of_records - profile_number;
					}
					
					byte_array = new byte[2 * block_size];
					cloud_stream.readFully(byte_array);
					data_stream = new DataInputStream( new ByteArrayInputStream(byte_array) );
					
					for (int profile_offset=0; profile_offset < block_size; profile_offset++) {
						
						buffer_value = data_stream.readShort();
						bit = true;
						
						
						if (clear == false) {
							if (buffer_value == 0) {
								bit = false;
							}
						}	
						
						
						if (partly_cloudy == false) {
							if (buffer_value == 1) {
								bit = false;
							}
						}	
						if (cloudy == false) {
							if (buffer_value == 2) {
								bit = false;
							}
						}	
						if (null_flag == false) {
							// The cloud file uses the short fill -32768 as its null rather than
							// -128, because extractData writes -32768 whenever the cloud variables
							// are missing.
							if (buffer_value == -32768) {
								bit = false;
							}
						}
						
						cloud_bit_set.set(profile_number + profile_offset, bit);
						
						
					} // end loop over profiles in this block
					
					
				} // end loop over records in this file
				
				
				cloud_stream.close();
				
			}
			catch (IOException e) {
	            e.printStackTrace();
	        }
			finally {
				EdgeUtils.closeQuietly(cloud_stream);
			}
			
			
		} // end if the check is necessary
		
		
	} // end of doCloudCheck
	
	

	
	/**
	 * Ignores all of its arguments and returns a fresh all-true set of number_of_records bits, so
	 * every record is used.
	 */
	@Override
	public BitSet decideWhichToUseForAutoVstat(int type, boolean lo, boolean lmo, boolean mo, boolean hmo) {
		
		// no filtering for EUIasiNC -- all records are used
		
		// create bitset of proper size
		BitSet display = new BitSet(number_of_records);
				
		// fill with true
		display.clear();
		display.flip(0,number_of_records);

		return display;
		
		
	} // end of decideWhichToUseForAutoVstat

	/**
	 * Has no effect for this class.
	 */
	@Override
	public void addDataBuffer(short[] buffer) {
		
		// do nothing
		
	} // end of addDataBuffer

	/**
	 * Sets the record count and a new, all-false display_record. The filter sets keep whatever
	 * they held until decideWhichToDisplay or turnAllCollocationsOn replaces them.
	 */
	@Override
	public void setNumberOfCollocations(int number_of_collocations) {
		
		number_of_records = number_of_collocations;
		
		
		display_record = new BitSet(number_of_records);
		
		
	} // end of setNumberOfCollocations

	
	/**
	 * Loads every variable of one record into the fields, replacing the previous record, then
	 * derives contains_data and both dewpoint arrays. The profile, table, NarcsData and
	 * collocation-info methods all read these fields, so they describe whichever record was passed
	 * here last.
	 */
	@Override
	public void addData(Group group, int profile_number) {

		latitude = readFloat(group, profile_number, "latitude");
		longitude = readFloat(group, profile_number, "longitude");
		date = readInteger(group, profile_number, "date");
		time = readInteger(group, profile_number, "time");
		amsu_bad_flag = readByte(group, profile_number, "amsu_bad_flag");
		avhrr_processing_flag = readByte(group, profile_number, "avhrr_processing_flag");
		cldnes = readShort(group, profile_number, "cldnes");
		// The cloud arrays are read with a count of 3, and buildParameterTable prints exactly
		// indexes 0, 1 and 2 of each.
		cloud_amount = readFloatArray(group, profile_number, "cloud_amount", 3);
		cloud_phase = readShortArray(group, profile_number, "cloud_phase", 3);
		cloud_top_pressure = readFloatArray(group, profile_number, "cloud_top_pressure", 3);
		cloud_top_temperature = readFloatArray(group, profile_number, "cloud_top_temperature", 3);
		combined_or_iasi_stand_alone = readByte(group, profile_number, "combined_or_iasi_stand_alone");
		day_night_flag = readByte(group, profile_number, "day_night_flag");
		dustcld = readShort(group, profile_number, "dustcld");
		executed_cloud_test = readShort(group, profile_number, "executed_cloud_test");
		// Level profiles all use a count of 101, and the profile and table builders index them in
		// parallel by level.
		first_guess_temperature = readFloatArray(group, profile_number, "first_guess_temperature", 101);
		first_guess_to_iterative_retrieval_flag = readByte(group, profile_number, "first_guess_to_iterative_retrieval_flag");
		first_guess_water_vapor_mixing_ratio = readFloatArray(group, profile_number, "first_guess_water_vapor_mixing_ratio", 101);
		first_guess_ozone = readFloatArray(group, profile_number, "first_guess_ozone", 101);
		iasi_level_1_product_validation_flag = readByte(group, profile_number, "iasi_level_1_product_validation_flag");
		integrated_carbon_dioxide = readFloat(group, profile_number, "integrated_carbon_dioxide");
		integrated_carbon_monoxide = readFloat(group, profile_number, "integrated_carbon_monoxide");
		integrated_methane = readFloat(group, profile_number, "integrated_methane");
		integrated_nitrous_oxide = readFloat(group, profile_number, "integrated_nitrous_oxide");
		integrated_ozone = readFloat(group, profile_number, "integrated_ozone");
		integrated_water_vapor = readFloat(group, profile_number, "integrated_water_vapor");
		iterations_used_for_retrieval = readByte(group, profile_number, "iterations_used_for_retrieval");
		iterative_retrieval_convergence = readByte(group, profile_number, "iterative_retrieval_convergence");
		mhsbad = readByte(group, profile_number, "mhsbad");
		moisture_pressure = readFloatArray(group, profile_number, "moisture_pressure", 101);
		nprovs_closeness = readFloat(group, profile_number, "nprovs_closeness");
		nprovs_distance_difference = readFloat(group, profile_number, "nprovs_distance_difference");
		num_cloud_formation_and_height_assignment_origin = readShort(group, profile_number, "num_cloud_formation_and_height_assignment_origin");
		number_of_cloud_formations = readByte(group, profile_number, "number_of_cloud_formations");
		nwp_forecast_validation_flag = readByte(group, profile_number, "nwp_forecast_validation_flag");
		ozone = readFloatArray(group, profile_number, "ozone", 101);
		ozone_pressure = readFloatArray(group, profile_number, "ozone_pressure", 101);
		ozone_qc = readByte(group, profile_number, "ozone_qc");
		physcheck = readByte(group, profile_number, "physcheck");
		retrieval_initialization = readByte(group, profile_number, "retrieval_initialization");
		satellite_altitude = readFloat(group, profile_number, "satellite_altitude");
		satellite_azimuth_angle = readFloat(group, profile_number, "satellite_azimuth_angle");
		satellite_manouevre_flag = readByte(group, profile_number, "satellite_manouevre_flag");
		satellite_zenith_angle = readFloat(group, profile_number, "satellite_zenith_angle");
		solar_azimuth_angle = readFloat(group, profile_number, "solar_azimuth_angle");
		solar_zenith_angle = readFloat(group, profile_number, "solar_zenith_angle");
		sun_glint_flag = readByte(group, profile_number, "sun_glint_flag");
		// Surface emissivity uses its own count of 12 rather than the level count.
		surface_emissivity = readFloatArray(group, profile_number, "surface_emissivity", 12);
		surface_pressure = readFloat(group, profile_number, "surface_pressure");
		surface_temperature = readFloat(group, profile_number, "surface_temperature");
		surface_temperature_qc = readByte(group, profile_number, "surface_temperature_qc");
		surface_type = readByte(group, profile_number, "surface_type");
		temperature = readFloatArray(group, profile_number, "temperature", 101);
		temperature_pressure = readFloatArray(group, profile_number, "temperature_pressure", 101);
		temperature_qc = readByte(group, profile_number, "temperature_qc");
		thin_cirrus_test = readByte(group, profile_number, "thin_cirrus_test");
		water_vapor_mixing_ratio = readFloatArray(group, profile_number, "water_vapor_mixing_ratio", 101);
		water_vapor_qc = readByte(group, profile_number, "water_vapor_qc");
		
		
		// does this collocation have data
		contains_data = (latitude != -32768.0F);
		
		
		// dewpoint -- retrieved moisture profile
		dewpoint = new float[water_vapor_mixing_ratio.length];
		// Produces one dewpoint per level, and both inputs must be real. For example, a level with
		// a mixing ratio present but moisture_pressure at -32768 becomes -32768.
		for (int level=0; level<water_vapor_mixing_ratio.length; level++) {
				
				
				if ((water_vapor_mixing_ratio[level] != -32768.0F) && (moisture_pressure[level] != -32768.0F)) {
					// compute dewpoint
					dewpoint[level] = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[level], moisture_pressure[level]);
				}
				else {
					dewpoint[level] = -32768.0F;
				}
				
		}
		
		
		// dewpoint -- first guess moisture profile
		first_guess_dewpoint = new float[first_guess_water_vapor_mixing_ratio.length];
		// The first guess uses the same moisture_pressure grid as the retrieval; no separate
		// first-guess pressure is read.
		for (int level=0; level<first_guess_water_vapor_mixing_ratio.length; level++) {
				
				if ((first_guess_water_vapor_mixing_ratio[level] != -32768.0F) && (moisture_pressure[level] != -32768.0F)) {
					// compute dewpoint
					first_guess_dewpoint[level] = EdgeUtils.convertToDewPoint(first_guess_water_vapor_mixing_ratio[level], moisture_pressure[level]);
				}
				else {
					first_guess_dewpoint[level] = -32768.0F;
				}
		}
		
		
	} // end of addData
	
	

	@Override
	public boolean containsData() {

		return contains_data;
		
	} // end of containsData

	/**
	 * Overrides the platform_number test made in the four-argument constructor.
	 */
	@Override
	public void setIsBaselinePlatform(boolean is_baseline_group) {

		this.is_baseline_group = is_baseline_group;
		
	} // end of setIsBaselinePlatform

	@Override
	public int getPlatformType() {

		return data_group_type;
		
	} // end of getPlatformType

	
	/**
	 * data_group_name also labels the profiles, the plotters and the headline of the data table.
	 */
	@Override
	public String getPlatformDescription() {

		return data_group_name;
		
	} // end of getPlatformDescription
	
	
	@Override
	public String getExtraPlatformInfo() {

		return "";
		
	} // end of getExtraPlatformInfo

	@Override
	public float getLatitude() {
		
		return latitude;
		
	} // end of getLatitude
		
	@Override
	public float getLongitude() {
		
		return longitude;
		
	} // end of getLongitude
	

	/**
	 * Splits a YYYYMMDD integer into M/DD/YYYY, padding the day but not the month. For example,
	 * 10307 gives year 1, month 3 and day 7, shown as 3/07/1.
	 */
	@Override
	public String getDateString() {
		
		int temp_year = date / 10000;
        int temp_month = (date % 10000) / 100;
        int temp_day = date % 100;
        String date_string = "" + temp_month + "/";
        if (temp_day < 10) {
            date_string += "0";
        }
        date_string += temp_day + "/" + temp_year;
		
		return date_string;
		
	} // end of getDateString

	@Override
	public int getDate() {
		
		return date;
		
	} // end of getDate

	
	/**
	 * Formats an HHMMSS integer as HH:MM:SS with every part zero-padded. For example, 93005 gives
	 * hour 9, minute 30 and second 5, shown as 09:30:05.
	 */
	@Override
	public String getTimeString() {
		
		int temp_hour = time / 10000;
        int temp_min = (time % 10000) / 100;
        int temp_sec = time % 100;
        String time_string = "" + temp_hour + ":";
        if (temp_hour < 10) {
            time_string = "0" + time_string;
        }
        if (temp_min < 10) {
            time_string += "0" + temp_min + ":";
        }
        else {
            time_string += temp_min + ":";
        }
        if (temp_sec < 10) {
            time_string += "0" + temp_sec;
        }
        else {
            time_string += temp_sec;
        }
		
		return time_string;
		
	} // end of getTimeString

	@Override
	public int getTime() {
		
		return time;
		
	} // end of getTime

	
	
	/**
	 * Opens the time-difference file on every call and reads the float for record profile_number
	 * at byte 4 * profile_number. Returns -32768 when opening or reading fails, for example past
	 * the end of the file.
	 */
	@Override
	public float getTimeDifference(int profile_number) {

		float time_difference = -32768.0F;
		
		DataInputStream time_difference_stream = null;
		try {
			time_difference_stream = new DataInputStream(new FileInputStream(time_diff_filename));
			
			time_difference_stream.skipBytes(profile_number * 4);
			
			time_difference = time_difference_stream.readFloat();
			
			time_difference_stream.close();
		}
		catch(IOException e) {
            e.printStackTrace();
        }
		finally {
			EdgeUtils.closeQuietly(time_difference_stream);
		}
		
		return time_difference;
		
	} // end of getTimeDifference

	
	
	/**
	 * Same per-call lookup as getTimeDifference, over the distance-difference file.
	 */
	@Override
	public float getDistanceDifference(int profile_number) {

		
		float distance_difference = -32768.0F;
		
		DataInputStream distance_stream = null;
		try {
			distance_stream = new DataInputStream(new FileInputStream(dist_diff_filename));
			
			distance_stream.skipBytes(profile_number * 4);
			
			distance_difference = distance_stream.readFloat();
			
			distance_stream.close();
		}
		catch(IOException e) {
            e.printStackTrace();
        }
		finally {
			EdgeUtils.closeQuietly(distance_stream);
		}
		
		return distance_difference;
		
	} // end of getDistanceDifference

	
	/**
	 * Always returns the fill value for this class.
	 */
	@Override
	public int getSeaNonSea() {
		
		return -32768;
		
	} // end of getSeaNonSea
	

	/**
	 * True when at least one temperature level of the loaded record is real. This is the same test
	 * extractData applies for the qc file, where the matching code is 0.
	 */
	@Override
	public boolean getQCFlag() {
		
		boolean qc = false;
		
		for (int level=0; level<temperature.length; level++) {
			
			if (temperature[level] != -32768.0F) {
				qc = true;
			}
			
		}
		
		return qc;
		
	} // end of getQCFlag
	
	
	/**
	 * Builds a NarcsData for the loaded record with one temperature/moisture pair per requested
	 * type. Types 0 and 1 both take the retrieved profiles at index 0, and any other type gets
	 * null. profile_types is all zeros, the description is null, and sea/land and surface type go
	 * in as -32768. Without data, the profile arrays hold nulls, so the entries are null too.
	 */
	@Override
	public NarcsData getDataForNarcs(int[] desired_profile_types){
		
		float latitude = getLatitude();
		float longitude = getLongitude();
		String description = null;
		
		int sea_non_sea = -32768;
		int surface_type = -32768;


		int[] profile_types = new int[desired_profile_types.length];
		Arrays.fill(profile_types, 0);
		
		
		// create profiles
		Vector temperatures = new Vector();
		Vector moistures = new Vector();
		
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] moisture_profiles = getWaterVaporProfiles();
		
		// add profiles in correct order
		for (int q=0; q<desired_profile_types.length; q++) {
			
			if (desired_profile_types[q] == 1) {
				temperatures.add(temperature_profiles[0]);
				moistures.add(moisture_profiles[0]);
			}
			else if (desired_profile_types[q] == 0) {
				temperatures.add(temperature_profiles[0]);
				moistures.add(moisture_profiles[0]);
			}
			else {
				temperatures.add(null);
				moistures.add(null);
			}
			
		} // end loop over profile types
		
		
		
		
		NarcsData narcs_data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, description, sea_non_sea, surface_type, profile_types, surface_pressure, desired_profile_types, temperatures, moistures);  

		
		return narcs_data;
	
	} // end of getDataForNarcs
		
		
	@Override
	public NarcsData getDataForNarcs() {		
		
		int[] profile_types = getProfileTypes();
		
		float latitude = getLatitude();
		float longitude = getLongitude();
		int date = getDate();
		int time = getTime();
		
		String description = null;
		
		int sea_non_sea = -32768;
		int surface_type = -32768;
		int solar_zenith_angle = -32768;
		
		int[] profile_flags = new int[profile_types.length];
		Arrays.fill(profile_flags, 0);
		
		
		// create profiles
		Vector temperatures = new Vector();
		Vector moistures = new Vector();
		
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] moisture_profiles = getWaterVaporProfiles();
		
		// add profiles in correct order
		for (int q=0; q<profile_types.length; q++) {
			
			// getProfileTypes returns {1, 2}, so entry 0 carries the retrieved pair and entry 1,
			// of type 2, is null.
			if (profile_types[q] == 1) {
				temperatures.add(temperature_profiles[0]);
				moistures.add(moisture_profiles[0]);
			}
			else if (profile_types[q] == 0) {
				temperatures.add(temperature_profiles[0]);
				moistures.add(moisture_profiles[0]);
			}
			else {
				temperatures.add(null);
				moistures.add(null);
			}
			
		} // end loop over profile types
		
		
		
		
		NarcsData narcs_data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, description, sea_non_sea, surface_type, solar_zenith_angle, profile_flags, surface_pressure, profile_types, temperatures, moistures, -32768.0F);  

		
		return narcs_data;
		
		
	} // end of getDataForNarcs


	/**
	 * Index 0 is the retrieval, named after the group, and index 1 is the first guess, matching
	 * the order of the Profile arrays built below.
	 */
	@Override
	public String[] getProfileNames() {
		
		String[] profile_names = new String[2];
		profile_names[0] = getPlatformDescription();
		profile_names[1] = "First Guess";
		
		return profile_names;
		
	} // end of getProfileNames
	
	
	/**
	 * Listed in the same order as getProfileNames: 1 for the retrieval and 2 for the first guess.
	 */
	@Override
	public int[] getProfileTypes() {
		
		int[] profile_types = new int[2];
		profile_types[0] = 1;
		profile_types[1] = 2;
		
		return profile_types;
		
	} // end of getProfileTypes
	
	
	/**
	 * Neither profile carries uncertainties, so this method and getProfileHasDistributionID both
	 * return two falses.
	 */
	@Override
	public boolean[] getProfileHasUncertaintyFlags() {
		
		boolean[] has_uncertainty = new boolean[2];
		Arrays.fill(has_uncertainty, false);
		
		return has_uncertainty;
		
	} // end of getProfileHasUncertaintyFlags
	
	
	@Override
	public boolean[] getProfileHasDistributionID() {
		
		boolean[] has_distribution_id = new boolean[2];
		Arrays.fill(has_distribution_id, false);
		
		return has_distribution_id;
		
	} // end of getProfileHasDistributionID

	
	
	/**
	 * Returns the retrieved and first-guess temperature profiles on the temperature_pressure grid,
	 * adding only levels whose value is not -32768. Each profile then goes through cleanProfile
	 * with surface_pressure and is marked type 1. Both entries are null when the loaded record has
	 * no data.
	 */
	@Override
	public Profile[] getTemperatureProfiles() {

		// create return array
		Profile[] return_profiles = new Profile[2];
		
		if (containsData() != true) {
			for (int i=0; i<return_profiles.length; i++) {
				return_profiles[i] = null;
			}
		} 
		else {

			String profile_name = getPlatformDescription();
			
			
			// create retrieved profile
			return_profiles[0] = new Profile(
					0
					, profile_name
					, 0
					, Color.black
					, 1
					, 0
			);
			for (int level=0; level<temperature.length; level++) {
				
				if (temperature[level] != -32768.0F) {
					// add point
					return_profiles[0].addItem(temperature_pressure[level], temperature[level]);
				}
				
			}
			
			// create first guess profile
			return_profiles[1] = new Profile(
					0
					, profile_name
					, 0
					, Color.black
					, 1
					, 0
			);
			// Bounded by temperature.length; addData reads temperature and first_guess_temperature
			// with the same count of 101.
			for (int level=0; level<temperature.length; level++) {
				
				if (first_guess_temperature[level] != -32768.0F) {
					// add point
					return_profiles[1].addItem(temperature_pressure[level], first_guess_temperature[level]);
				}
				
			}

			
			// loop over profiles
			for (int p=0; p<return_profiles.length; p++) {
				
				// Both profiles are cleaned against the same surface_pressure of the loaded
				// record.
				return_profiles[p].cleanProfile(surface_pressure);
				return_profiles[p].setProfileType(1);
				
			} // end loop over profiles

		} // end if the file contains data
		

		return return_profiles;
		
		
	} // end of getTemperatureProfiles
	

	
	/**
	 * Builds dewpoint profiles on the moisture_pressure grid, keeping a level only when both its
	 * pressure and its dewpoint are real. Each profile is cleaned between surface_pressure and a
	 * cap pressure derived from its own temperature profile, so the retrieval and the first guess
	 * can be cut at different heights. Both are marked type 3.
	 */
	@Override
	public Profile[] getDewpointProfiles() {

		// create return array
		Profile[] return_profiles = new Profile[2];
		
		return_profiles[0] = null;

		if (containsData() != true) {
			for (int i=0; i<return_profiles.length; i++) {
				return_profiles[i] = null;
			}
		} 
		else {

			String profile_name = getPlatformDescription();

			
			
			// create retrieved profile
			return_profiles[0] = new Profile(
					0
					, profile_name
					, 0
					, Color.black
					, 1
					, 1
			);
			for (int level=0; level<dewpoint.length; level++) {
				
				if ((moisture_pressure[level] != -32768.0F) && (dewpoint[level] != -32768.0F)) {
					// add point
					return_profiles[0].addItem(moisture_pressure[level], dewpoint[level]);
				}
				
			}
			
			// clean profile -- at moisture profile cap pressure
			float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
					temperature_pressure, temperature
			);
			// The cap comes from the retrieved temperatures; the first-guess profile below uses a
			// cap from first_guess_temperature instead.
			return_profiles[0].cleanProfile(moisture_profile_cap_pressure, surface_pressure);
			
			
			// create first guess profile
			return_profiles[1] = new Profile(
					0
					, profile_name
					, 0
					, Color.black
					, 1
					, 1
			);
			for (int level=0; level<dewpoint.length; level++) {
				
				if ((moisture_pressure[level] != -32768.0F) && (first_guess_dewpoint[level] != -32768.0F)) {
					// add point
					return_profiles[1].addItem(moisture_pressure[level], first_guess_dewpoint[level]);
				}
				
			}
			// clean profile -- at moisture profile cap pressure
			float first_guess_moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
					temperature_pressure, first_guess_temperature
			);
			return_profiles[1].cleanProfile(first_guess_moisture_profile_cap_pressure, surface_pressure);

			
			// loop over profiles
			for (int p=0; p<return_profiles.length; p++) {
				
				// Type 3 distinguishes dewpoint profiles from temperature (1) and mixing ratio
				// (2).
				return_profiles[p].setProfileType(3);
				
			} // end loop over profiles
	
		} // end if the file contains data
		

		return return_profiles;
		
		
	} // end of getDewpointProfiles

	
	/**
	 * Mixing-ratio counterpart of getDewpointProfiles, with the same level test and cap-pressure
	 * cleaning, marked type 2. The array starts as nulls, so a record without data returns two
	 * nulls.
	 */
	public Profile[] getWaterVaporProfiles() {

		// create return array
		Profile[] return_profiles = new Profile[2];
		
		for (int i=0; i<return_profiles.length; i++) {
			return_profiles[i] = null;
		}

		if (containsData() == true) {

			String profile_name = getPlatformDescription();

			
			// create retrieved profile
			return_profiles[0] = new Profile(
					0
					, profile_name
					, 0
					, Color.black
					, 1
					, 1
			);
			for (int level=0; level<water_vapor_mixing_ratio.length; level++) {
				
				if ((moisture_pressure[level] != -32768.0F) && (water_vapor_mixing_ratio[level] != -32768.0F)) {
					// add point
					return_profiles[0].addItem(moisture_pressure[level], water_vapor_mixing_ratio[level]);
				}
				
			}
			
			// clean profile -- at moisture profile cap pressure
			float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
					temperature_pressure, temperature
			);
			return_profiles[0].cleanProfile(moisture_profile_cap_pressure, surface_pressure);
			
			
			// create first guess profile
			return_profiles[1] = new Profile(
					0
					, profile_name
					, 0
					, Color.black
					, 1
					, 1
			);
			for (int level=0; level<first_guess_water_vapor_mixing_ratio.length; level++) {
				
				if ((moisture_pressure[level] != -32768.0F) && (first_guess_water_vapor_mixing_ratio[level] != -32768.0F)) {
					// add point
					return_profiles[1].addItem(moisture_pressure[level], first_guess_water_vapor_mixing_ratio[level]);
				}
				
			}

			// clean profile -- at moisture profile cap pressure
			float first_guess_moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
					temperature_pressure, first_guess_temperature
			);
			return_profiles[1].cleanProfile(first_guess_moisture_profile_cap_pressure, surface_pressure);
			
			
			// loop over profiles
			for (int p=0; p<return_profiles.length; p++) {
				
				return_profiles[p].setProfileType(2);
				
			} // end loop over profiles
	
		} // end if the file contains data
		

		return return_profiles;
		
		
	} // end of getWaterVaporProfiles
	
	
	/**
	 * For each non-null temperature profile, interpolates it to the origin profile's pressures and
	 * stores |interpolated - origin| / sigma at each level. A level is skipped when any of the
	 * three values is -32768. When the record has no data or there is no origin profile, the array
	 * is returned with null entries.
	 */
	@Override
	public Profile[] getTemperatureKProfiles(Profile origin_profile) {
		
		// create return array
		Profile[] return_profiles = getTemperatureProfiles();
		
		
		Profile[] k_temperature_profiles = new Profile[return_profiles.length];
		
		
		if ((containsData() == true) && (origin_profile != null)) {
			
			float[] pressure = origin_profile.getPressures();
			float[] temperature = origin_profile.getValues();
			float[] sigma = origin_profile.getUncertainties();
			
			// loop over return profiles
			
			for (int profile_number=0; profile_number<return_profiles.length; profile_number++) {
				

				if (return_profiles[profile_number] != null) {
					// A K profile is created only for a non-null source. A null source leaves its
					// slot null, and the loop moves on to the next profile.
					k_temperature_profiles[profile_number] = new Profile(
							0
							, "K Temperature"
							, 0
							, Color.black
							, 1
							, 1
					);	
				} // end if return profile is not null
				else {
					continue;
				}

				
				// profile values
				float[] profile_pressure = return_profiles[profile_number].getPressures();
				float[] profile_value = return_profiles[profile_number].getValues();
				
				// interpolate profile values to the origin pressures
				float[] interpolated_data = PressureConverter.interpolateLevelData(
					pressure, profile_pressure, profile_value
				);
			
			
				
				// loop over pressures
				for (int level=0; level<pressure.length; level++) {
					
					float k_value = -32768.0F;
					
					if ((temperature[level] != -32768.0F) && (interpolated_data[level] != -32768.0F) && (sigma[level] != -32768.0F)) {
						
						// For example, an interpolated 250.0, an origin 248.5 and a sigma of 1.5
						// give k = 1.0.
						k_value = Math.abs(interpolated_data[level] - temperature[level]) / sigma[level]; 
					}
					
					
					// k_value stays -32768 only when a guard failed, so this test adds exactly the
					// levels that were computed.
					if (k_value != -32768.0F) {
						// add point
						k_temperature_profiles[profile_number].addItem(pressure[level], k_value);
					}				
					
	 			} // end loop over levels
				
				
			} // end loop over return profiles
			
			
			// loop over profiles
			for (int p=0; p<k_temperature_profiles.length; p++) {
				
				// The K profiles are cleaned against the loaded record's surface_pressure and
				// marked type 1, like temperature profiles.
				k_temperature_profiles[p].cleanProfile(surface_pressure);
				k_temperature_profiles[p].setProfileType(1);
				
			} // end loop over profiles
			
			
		} // end if the collocation contains data and there is an origin profile
		

		return k_temperature_profiles;
		
		
	} // end of getTemperatureKProfiles
	
	
	/**
	 * Moisture counterpart of getTemperatureKProfiles, using the water-vapor profiles as sources.
	 * Each origin moisture value is first converted with EdgeUtils.convertToMixingRatio at its own
	 * pressure, then k = |interpolated mixing ratio - converted value| / sigma. For example, an
	 * interpolated 8.0, a converted 7.0 and a sigma of 0.5 give 2.0.
	 */
	@Override
	public Profile[] getMoistureKProfiles(Profile origin_profile) {
		
		// create return array
		Profile[] return_profiles = getWaterVaporProfiles();
		
		Profile[] k_moisture_profiles = new Profile[return_profiles.length];
		
		
		if ((containsData() == true) && (origin_profile != null)) {
			
			float[] pressure = origin_profile.getPressures();
			float[] moisture = origin_profile.getValues();
			float[] sigma = origin_profile.getUncertainties();
			
			// loop over return profiles
			
			for (int profile_number=0; profile_number<return_profiles.length; profile_number++) {
				
				// create K profile
				if (return_profiles[profile_number] != null) {
					k_moisture_profiles[profile_number] = new Profile(
							0
							, "K Moisture"
							, 0
							, Color.black
							, 1
							, 2
					);	
				} // end if return profile is not null
				else {
					continue;
				}
				

				// profile values
				float[] profile_pressure = return_profiles[profile_number].getPressures();
				float[] profile_value = return_profiles[profile_number].getValues();
				
				// interpolate profile values to the origin pressures
				float[] interpolated_data = PressureConverter.interpolateLevelData(
					pressure, profile_pressure, profile_value
				);
			
			
				// loop over pressures
				for (int level=0; level<pressure.length; level++) {
					
					float k_value = -32768.0F;
					
					// convert moisture in mixing ratio
					float mixing_ratio = -32768.0F;
					
					if (moisture[level] != -32768.0F) {
						// The conversion happens only for real values, so a -32768 moisture value
						// keeps mixing_ratio at -32768 and the level is skipped.
						mixing_ratio = EdgeUtils.convertToMixingRatio(pressure[level], moisture[level]);
					}
					
					if ((mixing_ratio != -32768.0F) && (interpolated_data[level] != -32768.0F) && (sigma[level] != -32768.0F)) {
						
						k_value = Math.abs(interpolated_data[level] - mixing_ratio) / sigma[level]; 
					}
					
					if (k_value != -32768.0F) {
						// add point
						k_moisture_profiles[profile_number].addItem(pressure[level], k_value);
					}				
					
	 			} // end loop over levels
				

			} // end loop over return profiles
			
			// loop over profiles
			for (int p=0; p<k_moisture_profiles.length; p++) {
				
				// Marked type 2 to match the water-vapor profiles they were computed from.
				k_moisture_profiles[p].cleanProfile(surface_pressure);
				k_moisture_profiles[p].setProfileType(2);
				
			} // end loop over profiles
			
			
		} // end if the collocation contains data and there is an origin profile
		

		return k_moisture_profiles;
	
		
	} // end of getMoistureKProfiles

	
	/**
	 * Returns null for this class; no list form is built, and the Group overload of
	 * getVstatProfileData reads the data.
	 */
	@Override
	public Vector getDataForVstats(int profile_number) {

		return null;
		
	} // end of getDataForVstats
	
	/**
	 * Also returns null; only the overload that takes a Group reads data.
	 */
	@Override
	public VstatProfileData getVstatProfileData(int profile_number) {
		return null;
	}
	
	/**
	 * Reads record offset straight from the group, independent of the fields addData set, except
	 * that it overwrites contains_data. profile_number 0 selects the retrieved temperature and
	 * mixing ratio, 1 the first guess, and any other value leaves both at -32768. Levels below the
	 * surface, and moisture above the cap pressure, are blanked. A record without latitude, or any
	 * exception, yields an empty VstatProfileData.
	 */
	@Override
	public VstatProfileData getVstatProfileData(Group group, int profile_number, int offset) {
		
		// profile_number selects the retrieved (0) or first guess (1) profile,
		// offset is the record within the group
		VstatProfileData vstat_data = new VstatProfileData();

		
		try {
			
			/* latitude */
			float latitude = readFloat(group, offset, "latitude");
			
			
			// This assignment changes the shared contains_data field, so a later containsData call
			// reflects this record rather than the one addData loaded.
			contains_data = (latitude != -32768.0F);

			if (contains_data) {
			
				/* longitude */
				float longitude = readFloat(group, offset, "longitude");
				
				/* date */
				int date = readInteger(group, offset, "date");
				
				/* time */
				int time = readInteger(group, offset, "time");
				
						
				/* temperature pressure */
				float[] phy_pressure = readFloatArray(group, offset, "temperature_pressure", 101);
				
				/* moisture pressure */
				float[] int_pressure = readFloatArray(group, offset, "moisture_pressure", 101);
				
				
				/* surface pressure */
				float surface_pressure = readFloat(group, offset, "surface_pressure");
				// A missing surface pressure is replaced by 1100. That value then feeds both the
				// relative-humidity calculation and the below-surface trims.
				if (surface_pressure == -32768.0F) {
					// use default
					surface_pressure = 1100;
				}
				
				
				/* temperature and sigma */
				float[] phy_temperature = new float[101];
				// No sigma variable is read, so both sigma arrays stay entirely -32768 in the
				// result.
				Arrays.fill(phy_temperature, -32768.0F);
				float[] phy_sigma = new float[101];
				Arrays.fill(phy_sigma, -32768.0F);
				
				if (profile_number == 0) {
					phy_temperature = readFloatArray(group, offset, "temperature", 101);
				}
				else if (profile_number == 1) {
					phy_temperature = readFloatArray(group, offset, "first_guess_temperature", 101);
				}
				
				
				/* moisture mixing ratio and sigma */
				float[] int_moisture = new float[101];
				Arrays.fill(int_moisture, -32768.0F);
				float[] int_sigma = new float[101];
				Arrays.fill(int_sigma, -32768.0F);
				
				if (profile_number == 0) {
					int_moisture = readFloatArray(group, offset, "water_vapor_mixing_ratio", 101);
				}
				else if (profile_number == 1) {
					int_moisture = readFloatArray(group, offset, "first_guess_water_vapor_mixing_ratio", 101);
				}
				
				
				// surface type: 0 stays 0, anything else becomes 1
				int surface_type = (readByte(group, offset, "microwave_surface_class") == 0) ? 0 : 1;
				
				String file_name = "eu_iasi";
				
				
				// compute relative humidity profile
				float[] relative_humidity = EdgeUtils.computeRelativeHumidities(
						phy_pressure, phy_temperature, int_pressure, int_moisture, surface_pressure
				);
				
				
				// remove data below surface pressure from temperature profile
				for (int level=0; level<phy_pressure.length; level++) {

					// Pressure increases downward, so a level whose pressure exceeds
					// surface_pressure lies below the surface. For example, with a surface of
					// 1013, a level at 1050 is blanked.
					if (phy_pressure[level] > surface_pressure) {
						phy_temperature[level] = -32768.0F;
						phy_sigma[level] = -32768.0F;
					}
				}
				
				// remove data below surface pressure and/or
				// above the moisture profile cap pressure from moisture profile
				float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
						phy_pressure, phy_temperature
				);
				
				for (int level=0; level<int_pressure.length; level++) {

					// A moisture level is blanked when it is above the cap (pressure smaller than
					// the cap) or below the surface, and relative humidity is blanked on the same
					// levels. The cap is computed from the temperature profile after its own trim.
					if ((int_pressure[level] < moisture_profile_cap_pressure) ||
							(int_pressure[level] > surface_pressure)) {
						int_moisture[level] = -32768.0F;
						int_sigma[level] = -32768.0F;
						relative_humidity[level] = -32768.0F;
					}
				}
				
				
				vstat_data = new VstatProfileData(
						latitude,
						longitude,
						date,
						time,
						surface_type,
						"",
						
						phy_pressure,
						phy_temperature,
						phy_sigma,
				
						int_pressure,
						int_moisture,
						int_sigma,
						
						int_pressure,
						relative_humidity,
						/* cape, cin and level_of_free_convection are not provided */
						surface_pressure, -32768f, -32768f);

			} // end if this profile contains data
		
		
		} // end try
		catch (Exception ex) {
			ex.printStackTrace();
			// Replaces any partly built result with an empty one, so a failure never returns a
			// half-filled record.
			vstat_data = new VstatProfileData();

		} // end catch
		
		
		return vstat_data;
		
		
	} // end of getVstatProfileData
	

	/**
	 * Returns the two live arrays, not copies, as [earliest, latest], each laid out as {date,
	 * time}. They still hold -32768 if no valid pair has been seen.
	 */
	@Override
	public Vector getPlatformDateRange() {

		Vector date_range = new Vector(2);
		
		date_range.addElement(earliest_data);
		date_range.addElement(latest_data);
		
		return date_range;
		
	} // end of getPlatformDateRange

	/**
	 * Rescans the date and time files for the first number_of_collocations records and widens
	 * earliest_data and latest_data with every pair whose date is positive and whose time is
	 * non-negative. The existing values are the starting point, so the range can only grow.
	 */
	@Override
	public Vector getUpdatedDateRange(int number_of_collocations) {
		
		
		DataInputStream date_stream = null;
		DataInputStream time_stream = null;
		try {
			date_stream = new DataInputStream(new FileInputStream(date_filename));
			time_stream = new DataInputStream(new FileInputStream(time_filename));
			
			
			byte[] byte_array;
			
			int date_buffer, time_buffer;
			int block_size;
			
			
			// Both files are read in matching blocks of 4-byte ints, so pair n always combines
			// date n with time n.
			for(int profile_number=0; profile_number<number_of_collocations; profile_number+=BUFFER_SIZE) {
				// read block of data
				
				block_size = BUFFER_SIZE;
				if ((profile_number + BUFFER_SIZE) > number_of_collocations)		{
					block_size = number_of_collocations - profile_number;
				}
				
				// date block
				byte_array = new byte[4 * block_size];
				date_stream.readFully(byte_array);
				DataInputStream date_data_stream = new DataInputStream( new ByteArrayInputStream(byte_array) );
				// time block
				byte_array = new byte[4 * block_size];
				time_stream.readFully(byte_array);
				DataInputStream time_data_stream = new DataInputStream( new ByteArrayInputStream(byte_array) );
				
				for (int profile_offset=0; profile_offset < block_size; profile_offset++) {
					
					// These locals shadow the date_buffer and time_buffer array fields. The
					// validity test below rejects -32768, and also a zero date or any negative
					// time.
					date_buffer = date_data_stream.readInt();
					time_buffer = time_data_stream.readInt();
					
					// check that date and time are not fill
					if (date_buffer > 0 && time_buffer >= 0)
					{					
						// earliest
						if ((earliest_data[0] == -32768) 
							|| (date_buffer < earliest_data[0]) 
							|| ((date_buffer == earliest_data[0]) && (time_buffer < earliest_data[1])))
						{
							earliest_data[0] = date_buffer;
							earliest_data[1] = time_buffer;
						}
						
						// latest
						if ((latest_data[0] == -32768) 
							|| (date_buffer > latest_data[0]) 
							|| ((date_buffer == latest_data[0]) && (time_buffer > latest_data[1])))
						{
							latest_data[0] = date_buffer;
							latest_data[1] = time_buffer;
						}
					}
					
				} // end loop over profiles in this block

				
			} // end loop over records in this file
			
			
			date_stream.close();
			time_stream.close();
			
		}
		catch (IOException e) {
            e.printStackTrace();
        }
		finally {
			EdgeUtils.closeQuietly(date_stream);
			EdgeUtils.closeQuietly(time_stream);
		}
				
		
		return getPlatformDateRange();
		
		
	} // end of getUpdatedDateRange

	
	/**
	 * Returns one row for the loaded record: description, the two coordinates formatted by
	 * EdgeUtils.twoDigits, the date and the time followed by " Z". Returns an empty Vector when
	 * the record has no data.
	 */
	@Override
	public Vector getPlatformCollocationInfo() {
		
		Vector return_vector = new Vector(); 
		
		if (containsData()) {
			
			Vector satellite_info = new Vector(5);
			satellite_info.add(getPlatformDescription());
			String temp_string = EdgeUtils.twoDigits(getLatitude());
			satellite_info.add(temp_string);
			temp_string = EdgeUtils.twoDigits(getLongitude());
			satellite_info.add(temp_string);
			temp_string = getDateString();
			satellite_info.add(temp_string);
			temp_string = getTimeString();
			satellite_info.add(temp_string + " Z");
			
			return_vector.add(satellite_info);
		
		} // end if data exist
		
		return return_vector;
		
	} // end of getPlatformCollocationInfo

	

	
	/**
	 * Returns the temperature, dewpoint and water-vapor Profile arrays, in that order, with each
	 * pressure truncated toward zero according to its size: below 1 to two decimals, below 10 to
	 * one decimal, and otherwise to a whole number. For example, 0.567 becomes 0.56, 7.89 becomes
	 * 7.8 and 850.7 becomes 850.
	 */
	@Override
	public Vector getProfileData() {

		// get data
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] dewpoint_profiles = getDewpointProfiles();
		Profile[] moisture_profiles = getWaterVaporProfiles();
		
		Vector profiles = new Vector(3);
		
		float pressure;
		float p;
		
		// temperature
		for (int profile=0; profile<temp_profiles.length; profile++) {
			if (temp_profiles[profile] != null ) {
				
				for (int p2=0; p2<temp_profiles[profile].getNumberOfPoints(); p2++) {
					
					pressure = temp_profiles[profile].getPressure(p2);
					if (pressure < 1) {
						// Scaling by 100, casting to int and dividing back drops the extra digits
						// without rounding.
						p = (int) (pressure * 100) / 100.0f;
					}
					else if (pressure < 10) {
						p = (int) (pressure * 10) / 10.0f;
					}
					else {
						p = (int) (pressure * 1) / 1.0f;
					}
					temp_profiles[profile].setPressure(p2,p);
					
				}
				
				
			} // end if not null
		}
		// add temp profiles
		profiles.add(temp_profiles);
		
		
		// dewpoint
		for (int profile=0; profile<temp_profiles.length; profile++) {
			if (dewpoint_profiles[profile] != null ) {
				
				for (int p2=0; p2<dewpoint_profiles[profile].getNumberOfPoints(); p2++) {
					
					pressure = dewpoint_profiles[profile].getPressure(p2);
					if (pressure < 1) {
						p = (int) (pressure * 100) / 100.0f;
					}
					else if (pressure < 10) {
						p = (int) (pressure * 10) / 10.0f;
					}
					else {
						p = (int) (pressure * 1) / 1.0f;
					}
					dewpoint_profiles[profile].setPressure(p2,p);
					
				}
				
				
			} // end if not null
		}
		// add more profiles
		profiles.add(dewpoint_profiles);
		
		// moisture
		for (int profile=0; profile<temp_profiles.length; profile++) {
			if (moisture_profiles[profile] != null ) {
				
				for (int p2=0; p2<moisture_profiles[profile].getNumberOfPoints(); p2++) {
					
					pressure = moisture_profiles[profile].getPressure(p2);
					if (pressure < 1) {
						p = (int) (pressure * 100) / 100.0f;
					}
					else if (pressure < 10) {
						p = (int) (pressure * 10) / 10.0f;
					}
					else {
						p = (int) (pressure * 1) / 1.0f;
					}
					moisture_profiles[profile].setPressure(p2,p);
					
				}
				
				
			} // end if not null
		}
		// add more profiles
		profiles.add(moisture_profiles);
		
		
		
		

		return profiles;
		
	} // end of getProfileData
	
	
	/**
	 * @return Vector of display components, or null if this record contains no data
	 */
	@Override
	public Vector getPlatformData() {
		
		// Stays null when the record has no data. Otherwise the components stack top to bottom:
		// blank line, bold group name, blank line, the parameter-table panel, then the level-data
		// label and table panel.
		Vector return_vector = null;
		
		if (contains_data) {

			return_vector = new Vector();
			
			
			// empty line
			return_vector.add(new JLabel(" "));
			
			
			// platform name -- headline
			String platform_type_name = getPlatformDescription();
			
			// JLabel renders text beginning with <html> as HTML, which gives the larger, bold
			// headline.
			String platform_name_string = "<html><font size=+1><b>" + platform_type_name + "</b></font></html>";
			
			JLabel label1 = new JLabel(platform_name_string);
			
			
			return_vector.add(label1);
			
			

			// empty line
			return_vector.add(new JLabel(" "));

			


			// parameter table
			Vector parameter_vector = buildParameterTable();
			
			// add vector to return_vector
			for (int i=0; i<parameter_vector.size(); i++) {
				
				return_vector.add(parameter_vector.elementAt(i));
				
			} // end loop to add components to return vector
			

			
			

			// level data table
			Vector level_vector = buildLevelDataTable();
			
			// add vector to return_vector
			for (int i=0; i<level_vector.size(); i++) {
				return_vector.add(level_vector.elementAt(i));
			} // end loop to add components to return vector
			
			
		} // end if this Collocation contains data


		return return_vector;
		
		
	} // end of getPlatformData

	
	
	
	
	
	/**
	 * Builds a borderless two-column JTable of label/value rows for the loaded record, grouped by
	 * blank rows and ending with 33 rows from Stability. The table is wrapped in a left-aligned
	 * white panel. Values are formatted through cleanString.
	 */
	private Vector buildParameterTable() {
		
		
		// table data
		Vector parameter_vector = new Vector();
		
		// column headers
		Vector column_headers = new Vector();
		// Both headers are blank, and the panel below adds only the table without its header, so
		// only the rows show.
		column_headers.add("");
		column_headers.add("");
		
		// table rows
		Vector data_vector = new Vector();
		Vector row_vector;

		// latitude/longitude row
		row_vector = new Vector(2);
		row_vector.add("Latitude/Longitude:");
		row_vector.add(cleanString(latitude) + " / " + cleanString(longitude));
		data_vector.add(row_vector);
		
		// date/time row
		row_vector = new Vector(2);
		row_vector.add("Date/Time:");
		String date_str = "na";
		String time_str = "na";
		
	    // Unlike getDateString, this pads nothing: for example, 10307 shows as 3/7/1. A -32768
	    // date or time shows as na.
	    if (date != -32768) {
	        int temp_year = date / 10000;
	        int temp_month = (date % 10000) / 100;
	        int temp_day = date % 100;
	        date_str = temp_month + "/" + temp_day + "/" + temp_year;
	    }
	    if (time != -32768) {
	        int temp_hour = time / 10000;
	        int temp_min = (time % 10000) / 100;
	        int temp_sec = time % 100;
	        // Minutes and seconds are padded to two digits but the hour is not, so 93005 shows as
	        // 9:30:05 Z.
	        String temp_min_pad = (temp_min < 10)? "0":"";
	        String temp_sec_pad = (temp_sec < 10)? "0":"";
	        
	        time_str = temp_hour + ":" + temp_min_pad + temp_min + ":" + temp_sec_pad + temp_sec + " Z";
	    }
	    
	    row_vector.add(date_str + "  " + time_str);
	    
	    data_vector.add(row_vector);
	    
	    

	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
	    
	    
	    
		// overall qc flag
		row_vector = new Vector(2);
		row_vector.add("Quality Flag");
		// Shows Pass when any temperature level is present, using the same test as getQCFlag.
		if (getQCFlag()) {
			row_vector.add("Pass");
		}
		else {
			row_vector.add("Fail");
		}
		
	    data_vector.add(row_vector);
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
	    

		// AMSU bad flag
		row_vector = new Vector(2);
		row_vector.add("AMSU Bad Flag");
		row_vector.add(cleanString(amsu_bad_flag));
	    data_vector.add(row_vector);
	    
		// MHS bad flag
		row_vector = new Vector(2);
		row_vector.add("MHS Bad Flag");
		row_vector.add(cleanString(mhsbad));
	    data_vector.add(row_vector);
	    
		// AVHRR processing flag
		row_vector = new Vector(2);
		row_vector.add("AVHRR Processing Flag");
		row_vector.add(cleanString(avhrr_processing_flag));
	    data_vector.add(row_vector);
	    
	    
		// combined or IASI stand alone
		row_vector = new Vector(2);
		row_vector.add("Combined or IASI Stand Alone Flag");
		row_vector.add(cleanString(combined_or_iasi_stand_alone));
	    data_vector.add(row_vector);
	    
	    
	    
	    // First guess to iterative retrieval
		row_vector = new Vector(2);
		row_vector.add("First Guess To Iterative Retrieval Flag");
		row_vector.add(cleanString(first_guess_to_iterative_retrieval_flag));
	    data_vector.add(row_vector);
	    
	    
	    // IASI level 1 product flag
		row_vector = new Vector(2);
		row_vector.add("IASI Leve 1 Product Validation Flag");
		row_vector.add(cleanString(iasi_level_1_product_validation_flag));
	    data_vector.add(row_vector);
	    
	    
	    // Physcheck
		row_vector = new Vector(2);
		row_vector.add("Physcheck");
		row_vector.add(cleanString(physcheck));
	    data_vector.add(row_vector);
	    
	    
	    // Retrieval initialization
		row_vector = new Vector(2);
		row_vector.add("Retrieval Initialization");
		row_vector.add(cleanString(retrieval_initialization));
	    data_vector.add(row_vector);
	    
	    // NWP forecast validation flag
		row_vector = new Vector(2);
		row_vector.add("NWP Forecast Validation Flag");
		row_vector.add(cleanString(nwp_forecast_validation_flag));
	    data_vector.add(row_vector);
	    
	    // iterations used for retrieval
		row_vector = new Vector(2);
		row_vector.add("Iterations Used For Retrieval");
		row_vector.add(cleanString(iterations_used_for_retrieval));
	    data_vector.add(row_vector);
	    
	    // iterative retrieval convergence
		row_vector = new Vector(2);
		row_vector.add("Iterative Retrieval Convergence");
		row_vector.add(cleanString(iterative_retrieval_convergence));
	    data_vector.add(row_vector);
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
	    
		
	    // temperature qc
		row_vector = new Vector(2);
		row_vector.add("Temperature QC");
		row_vector.add(cleanString(temperature_qc));
	    data_vector.add(row_vector);
	    
	    // water vapor qc
		row_vector = new Vector(2);
		row_vector.add("Water Vapor QC");
		row_vector.add(cleanString(water_vapor_qc));
	    data_vector.add(row_vector);
	    
	    // ozone qc
		row_vector = new Vector(2);
		row_vector.add("Ozone QC");
		row_vector.add(cleanString(ozone_qc));
	    data_vector.add(row_vector);
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
	    
	    
		
		

		// surface type
		row_vector = new Vector(2);
		row_vector.add("Surface Type");
		row_vector.add(cleanString(surface_type));
	    data_vector.add(row_vector);
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
		
		
	    
	    // day night flag
		row_vector = new Vector(2);
		row_vector.add("Day/Night Flag");
		// Codes 0 to 2 print as digits, -128 prints as na, and any other value is shown with an
		// "unexpected value" label.
		if (day_night_flag == 0) {
			row_vector.add("0");
		}
		else if (day_night_flag == 1) {
			row_vector.add("1");
		}
		else if (day_night_flag == 2) {
			row_vector.add("2");
		}
		else if (day_night_flag == -128) {
			row_vector.add("na");
		}
		else {
			row_vector.add("unexpected value: " + day_night_flag);
		}
	    data_vector.add(row_vector);
	    
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
		
		
	    // solar_zenith_angle
		row_vector = new Vector(2);
		row_vector.add("Solar Zenith Angle");
		row_vector.add(cleanString(solar_zenith_angle));
	    data_vector.add(row_vector);


	    
	    // solar azimuth angle
		row_vector = new Vector(2);
		row_vector.add("Solar Azimuth Angle");
		row_vector.add(cleanString(solar_azimuth_angle));
	    data_vector.add(row_vector);
	    
	    
	    // satellite zenith angle
		row_vector = new Vector(2);
		row_vector.add("Satellite Zenith Angle");
		row_vector.add(cleanString(satellite_zenith_angle));
	    data_vector.add(row_vector);
	    
	    
	    // satellite azimuth angle
		row_vector = new Vector(2);
		row_vector.add("Satellite Azimuth Angle");
		row_vector.add(cleanString(satellite_azimuth_angle));
	    data_vector.add(row_vector);

	    
	    // satellite manouevre flag
		row_vector = new Vector(2);
		row_vector.add("Satellite Manouevre Flag");
		row_vector.add(cleanString(satellite_manouevre_flag));
	    data_vector.add(row_vector);
	    
	    
	    // sun glint flag
		row_vector = new Vector(2);
		row_vector.add("Sun Glint Flag");
		row_vector.add(cleanString(sun_glint_flag));
	    data_vector.add(row_vector);

	    
	    // satellite altitude
		row_vector = new Vector(2);
		row_vector.add("Satellite Altitude");
		row_vector.add(cleanString(satellite_altitude));
	    data_vector.add(row_vector);
	    

	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
		

	    
	    // surface pressure
		row_vector = new Vector(2);
		row_vector.add("Surface Pressure");
		row_vector.add(cleanString(surface_pressure));
	    data_vector.add(row_vector);
	    
	    // surface temperature
		row_vector = new Vector(2);
		row_vector.add("Surface Temperature");
		row_vector.add(cleanString(surface_temperature));
	    data_vector.add(row_vector);
	    
		// surface temperature qc
		row_vector = new Vector(2);
		row_vector.add("Surface Temperature QC");
		row_vector.add(cleanString(surface_temperature_qc));
	    data_vector.add(row_vector);
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
		

	    
	    // integrated carbon dioxide
		row_vector = new Vector(2);
		row_vector.add("Integrated Carbon Dioxide");
		row_vector.add(cleanString(integrated_carbon_dioxide));
	    data_vector.add(row_vector);
	    
	    
	    // integrated carbon monoxide
		row_vector = new Vector(2);
		row_vector.add("Integrated Carbon Monoxide");
		row_vector.add(cleanString(integrated_carbon_monoxide));
	    data_vector.add(row_vector);
	    
	    
	    // integrated methane
		row_vector = new Vector(2);
		row_vector.add("Integrated Methane");
		row_vector.add(cleanString(integrated_methane));
	    data_vector.add(row_vector);
	    
	    
	    // integrated nitrous oxide
		row_vector = new Vector(2);
		row_vector.add("Integrated Nitrous Oxide");
		row_vector.add(cleanString(integrated_nitrous_oxide));
	    data_vector.add(row_vector);
	    
	    
	    // integrated ozone
		row_vector = new Vector(2);
		row_vector.add("Integrated Ozone");
		row_vector.add(cleanString(integrated_ozone));
	    data_vector.add(row_vector);
	    
	    
	    // integrated water vapor
		row_vector = new Vector(2);
		row_vector.add("Integrated Water Vapor");
		row_vector.add(cleanString(integrated_water_vapor));
	    data_vector.add(row_vector);
	    
	    
		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
		

	    
	    // cldnes
		row_vector = new Vector(2);
		row_vector.add("Cldnes");
		row_vector.add(cleanString(cldnes));
	    data_vector.add(row_vector);
	    
	    
	    // dustcld
		row_vector = new Vector(2);
		row_vector.add("Dustcld");
		row_vector.add(cleanString(dustcld));
	    data_vector.add(row_vector);
	    
	    
	    // executed_cloud_test
		row_vector = new Vector(2);
		row_vector.add("Executed Cloud Test");
		row_vector.add(cleanString(executed_cloud_test));
	    data_vector.add(row_vector);
	    
	    
	    // thin cirrus  test
		row_vector = new Vector(2);
		row_vector.add("Thin Cirrus Test");
		row_vector.add(cleanString(thin_cirrus_test));
	    data_vector.add(row_vector);

	    
	    // number of cloud formations
		row_vector = new Vector(2);
		row_vector.add("Number Of Cloud Formations");
		row_vector.add(cleanString(number_of_cloud_formations));
	    data_vector.add(row_vector);
	    
	    
	    // cloud amount
		row_vector = new Vector(2);
		row_vector.add("Cloud Amount");
		// All three slots are shown whatever number_of_cloud_formations says, with each value
		// formatted by cleanString.
		row_vector.add(cleanString(cloud_amount[0]) + " / " + cleanString(cloud_amount[1]) + " / " + cleanString(cloud_amount[2]));
	    data_vector.add(row_vector);

	    
	    // cloud top pressure
		row_vector = new Vector(2);
		row_vector.add("Cloud Top Pressure");
		row_vector.add(cleanString(cloud_top_pressure[0]) + " / " + cleanString(cloud_top_pressure[1]) + " / " + cleanString(cloud_top_pressure[2]));
	    data_vector.add(row_vector);
	    
	    
	    // cloud top temperature
		row_vector = new Vector(2);
		row_vector.add("Cloud Top Temperature");
		row_vector.add(cleanString(cloud_top_temperature[0]) + " / " + cleanString(cloud_top_temperature[1]) + " / " + cleanString(cloud_top_temperature[2]));
	    data_vector.add(row_vector);

	    
	    // cloud phase
		row_vector = new Vector(2);
		row_vector.add("Cloud Phase");
		row_vector.add(cleanString(cloud_phase[0]) + " / " + cleanString(cloud_phase[1]) + " / " + cleanString(cloud_phase[2]));
	    data_vector.add(row_vector);

	    
		
		

		// empty row
		row_vector = new Vector(2);
		row_vector.add(" ");
		row_vector.add(" ");
		data_vector.add(row_vector);
		
	    
		// Computed from the loaded temperature and mixing-ratio profiles on their own pressure
		// grids. Each of rows 0 to 32 supplies a name, a second field shown in parentheses, a
		// value and units.
		Stability stability_calculations = new Stability(temperature_pressure, temperature, moisture_pressure, water_vapor_mixing_ratio);
		
		for (int i=0; i<33; i++) {
			String[] stability_parameter = stability_calculations.getStabilityParameter(i);
			
			row_vector = new Vector(2);
			row_vector.add(stability_parameter[0] + " (" + stability_parameter[1] + ")");
	
			
			// check for no units
			String string_to_set = stability_parameter[2];
			// Units are appended only when the value is neither empty nor a single space, so a
			// missing value shows without units.
			if ((!string_to_set.equals(" ")) && (!string_to_set.equals("")) ) {
				string_to_set += " " + stability_parameter[3];
			}
			
			row_vector.add(string_to_set);
		    data_vector.add(row_vector);
		}
		
		
		
		// create table
		JTable table = new JTable(data_vector, column_headers);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		// With auto-resize off, the columns take the preferred widths set on the next line instead
		// of being stretched to fill the panel.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		
		// adjust table columns' preferred widths
		EdgeUtils.adjustTableColumnPreferredWidths(table,10);
		
		// panel containing table
	    JPanel table_panel = new JPanel();
	    table_panel.setBackground(Color.white);
	    table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    table_panel.add(table);
	    
	    parameter_vector.add(table_panel);

	    
		return parameter_vector;
		
		
	} // end of buildParameterTable()
	
	

	
	/**
	 * Builds a gridded table with one row per temperature_pressure level. It has three groups of
	 * three columns (pressure, retrieval, first guess for temperature, moisture and ozone),
	 * separated by blank spacer columns. Any cell holding -32768 shows as blank.
	 */
	public Vector buildLevelDataTable() {
		
		// component vector
		Vector component_vector = new Vector();
		
		// empty line
		component_vector.add(new JLabel(" "));
		
		
		// level data name
		String level_name = "<html><font size=+1><b>Level Data</b></font></html>";
		
		JLabel level_label = new JLabel(level_name);
		
		component_vector.add(level_label);
		
		
		
		
		// table data
		// column headers
		Vector column_headers = new Vector();
		
		// first 3
		column_headers.add("Temperature\nPressure");
        // The \n inside these headers is rendered as a line break through MultiLineHeaderRenderer,
        // which is set on every column below.
        column_headers.add("Temperature");
        column_headers.add("First Guess\nTemperature");
        
		// blank
		column_headers.add("     ");
        
        // next 3
		column_headers.add("Moisture\nPressure");
        column_headers.add("Water Vapor\nMixing Ratio");
        column_headers.add("First Guess\nWVMR");
        
		// blank
		column_headers.add("     ");
        
        // last 3
		column_headers.add("Ozone\nPressure");
        column_headers.add("Ozone");
        column_headers.add("First Guess\nOzone");
        
        
		
		// table data
		Vector data_vector = new Vector();
		
		// The row count follows temperature_pressure, and every other level array is indexed by
		// the same row. All nine arrays therefore need at least that many entries; addData reads
		// each with 101.
		for (int row=0; row<temperature_pressure.length; row++) {
			
	        // Eleven cells per row, nine values plus two spacers, matching the eleven column
	        // headers.
	        Vector row_vector = new Vector(11);
	        
	        // first 3
			if (temperature_pressure[row] != -32768.0F) {
				row_vector.add(cleanString(temperature_pressure[row]));
			}
			else {
				row_vector.add(" ");
			}
			
			
			if (temperature[row] != -32768.0F) {
				row_vector.add(cleanString(temperature[row]));
			}
			else {
				row_vector.add(" ");
			}
			
			if (first_guess_temperature[row] != -32768.0F) {
				row_vector.add(cleanString(first_guess_temperature[row]));
			}
			else {
				row_vector.add(" ");
			}

			
			// blank
			row_vector.add("     ");
			
			
	        // next 3
			if (moisture_pressure[row] != -32768.0F) {
				row_vector.add(cleanString(moisture_pressure[row]));
			}
			else {
				row_vector.add(" ");
			}
			
			
			if (water_vapor_mixing_ratio[row] != -32768.0F) {
				row_vector.add(cleanString(water_vapor_mixing_ratio[row]));
			}
			else {
				row_vector.add(" ");
			}
			
			if (first_guess_water_vapor_mixing_ratio[row] != -32768.0F) {
				row_vector.add(cleanString(first_guess_water_vapor_mixing_ratio[row]));
			}
			else {
				row_vector.add(" ");
			}

			
			// blank
			row_vector.add("     ");
			
			
	        // last 3
			if (ozone_pressure[row] != -32768.0F) {
				row_vector.add(cleanString(ozone_pressure[row]));
			}
			else {
				row_vector.add(" ");
			}
			
			
			if (ozone[row] != -32768.0F) {
				row_vector.add(cleanString(ozone[row]));
			}
			else {
				row_vector.add(" ");
			}
			
			if (first_guess_ozone[row] != -32768.0F) {
				row_vector.add(cleanString(first_guess_ozone[row]));
			}
			else {
				row_vector.add(" ");
			}

			
			
			data_vector.add(row_vector);
			
		} // end loop over rows
		
		// create table
		JTable table = new JTable(data_vector, column_headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// multi-line header renderer
		MultiLineHeaderRenderer multi_line_header = new MultiLineHeaderRenderer();
		
		// set the header renderer on all of the columns
		Enumeration columns = table.getColumnModel().getColumns();
		// Every column gets the same renderer instance, so all headers wrap the same way.
		while (columns.hasMoreElements()) {
			((TableColumn)(columns.nextElement())).setHeaderRenderer(multi_line_header);
		}
		
		// adjust table columns' preferred widths
		EdgeUtils.adjustTableColumnPreferredWidths(table,5);
		
		// panel containing table
	    JPanel table_panel = new JPanel();
	    table_panel.setBackground(Color.white);
	    table_panel.setLayout(new BorderLayout());
	    // Because the table sits in a BorderLayout panel rather than a JScrollPane, its header
	    // appears only if it is added explicitly at PAGE_START.
	    table_panel.add(table.getTableHeader(),BorderLayout.PAGE_START);
	    table_panel.add(table,BorderLayout.CENTER);
	    
	    // wrapper panel
	    JPanel table_panel_wrapper = new JPanel();
	    table_panel_wrapper.setBackground(Color.white);
	    table_panel_wrapper.setLayout(new FlowLayout(FlowLayout.LEFT));
	    // The FlowLayout wrapper keeps the table panel at its preferred size, aligned left,
	    // instead of letting the container stretch it.
	    table_panel_wrapper.add(table_panel);
	    
	    component_vector.add(table_panel_wrapper);
		
		
		return component_vector;
		
		
	} // end of buildLevelDataTable
	
	

	
	/**
	 * Writes one HashMap holding the identity fields, file names, record count, buffer index,
	 * display_record and the five filter sets. Per-record values, dewpoints, the date range and
	 * the buffers are not saved. A restored object therefore needs addData before its profile
	 * methods give results, while filtering works from the temporary files.
	 */
	@Override
	public void writeExternal(ObjectOutput stream) 
				throws IOException {
	
		
		HashMap instance_map = new HashMap();
		
		
		// save variables and objects to a HashMap
		
		// strings
		instance_map.put("file_name", file_name);
		instance_map.put("data_group_name", data_group_name);
		// Primitive values are autoboxed to Integer and Boolean, which readExternal casts back.
		instance_map.put("platform_number", platform_number);
		instance_map.put("data_group_type", data_group_type);
		instance_map.put("is_baseline_group", is_baseline_group);
		instance_map.put("contains_data", contains_data);
		instance_map.put("contains_data_filename", contains_data_filename);
		instance_map.put("time_diff_filename", time_diff_filename);
		instance_map.put("dist_diff_filename", dist_diff_filename);
		instance_map.put("date_filename", date_filename);
		instance_map.put("time_filename", time_filename);
		instance_map.put("lat_filename", lat_filename);
		instance_map.put("lon_filename", lon_filename);
		instance_map.put("qc_filename", qc_filename);
		instance_map.put("terrain_filename", terrain_filename);
		instance_map.put("daynight_filename", daynight_filename);
		instance_map.put("cloud_filename", cloud_filename);
		
		
		// ints
		instance_map.put("number_of_records", number_of_records);
		instance_map.put("buffer_index", buffer_index);
		
		// others
		instance_map.put("display_record", display_record);
		
		// A null filter set is stored under its key with a null value. readExternal restores it as
		// null, and the next decideWhichToDisplay rebuilds it.
		instance_map.put("availability_bit_set", availability_bit_set);
		instance_map.put("qc_bit_set", qc_bit_set);
		instance_map.put("terrain_bit_set", terrain_bit_set);
		instance_map.put("daynight_bit_set", daynight_bit_set);
		instance_map.put("cloud_bit_set", cloud_bit_set);
		
		
		
		
		// stream HashMap to file
		stream.writeObject(instance_map);
		
		
		
	} // end of writeExternal

	
	/**
	 * Reads the single HashMap and assigns a field only when its key is present. A missing key
	 * leaves the value set by the no-argument constructor, such as the names built by initialize.
	 */
	@Override
	public void readExternal(ObjectInput stream) 
				throws IOException, ClassNotFoundException
	{
		
		// read HashMap from file
		HashMap instance_map = (HashMap) stream.readObject();
		
	
		// set profile-based variables
				
		if (instance_map.containsKey("file_name")) {
			file_name = (String) instance_map.get("file_name");
		}
		
		if (instance_map.containsKey("data_group_name")) {
			data_group_name = (String) instance_map.get("data_group_name");
		}
		
		if (instance_map.containsKey("platform_number")) {
			// Casting to Integer and assigning to an int unboxes the value saved by writeExternal.
			platform_number = (Integer) instance_map.get("platform_number");
		}
		
		if (instance_map.containsKey("data_group_type")) {
			data_group_type = (Integer) instance_map.get("data_group_type");
		}
		
		if (instance_map.containsKey("is_baseline_group")) {
			is_baseline_group = (Boolean) instance_map.get("is_baseline_group");
		}

		
		if (instance_map.containsKey("contains_data")) {
			contains_data = (Boolean) instance_map.get("contains_data");
		}

		
		if (instance_map.containsKey("contains_data_filename")) {
			contains_data_filename = (String) instance_map.get("contains_data_filename");
		}

		if (instance_map.containsKey("time_diff_filename")) {
			time_diff_filename = (String) instance_map.get("time_diff_filename");
		}

		if (instance_map.containsKey("dist_diff_filename")) {
			dist_diff_filename = (String) instance_map.get("dist_diff_filename");
		}

		if (instance_map.containsKey("date_filename")) {
			date_filename = (String) instance_map.get("date_filename");
		}

		if (instance_map.containsKey("time_filename")) {
			time_filename = (String) instance_map.get("time_filename");
		}

		if (instance_map.containsKey("lat_filename")) {
			lat_filename = (String) instance_map.get("lat_filename");
		}

		if (instance_map.containsKey("lon_filename")) {
			lon_filename = (String) instance_map.get("lon_filename");
		}

		if (instance_map.containsKey("qc_filename")) {
			qc_filename = (String) instance_map.get("qc_filename");
		}

		if (instance_map.containsKey("terrain_filename")) {
			terrain_filename = (String) instance_map.get("terrain_filename");
		}

		if (instance_map.containsKey("daynight_filename")) {
			daynight_filename = (String) instance_map.get("daynight_filename");
		}

		if (instance_map.containsKey("cloud_filename")) {
			cloud_filename = (String) instance_map.get("cloud_filename");
		}

		
		if (instance_map.containsKey("number_of_records")) {
			number_of_records = (Integer) instance_map.get("number_of_records");
		}

		if (instance_map.containsKey("buffer_index")) {
			buffer_index = (Integer) instance_map.get("buffer_index");
		}

		
		// Restoring display_record lets turnAllCollocationsOn work before any extraction has run
		// in this session.
		if (instance_map.containsKey("display_record")) {
			display_record = (BitSet) instance_map.get("display_record");
		}	

		if (instance_map.containsKey("availability_bit_set")) {
			availability_bit_set = (BitSet) instance_map.get("availability_bit_set");
		}
		
		if (instance_map.containsKey("qc_bit_set")) {
			qc_bit_set = (BitSet) instance_map.get("qc_bit_set");
		}
		
		if (instance_map.containsKey("terrain_bit_set")) {
			terrain_bit_set = (BitSet) instance_map.get("terrain_bit_set");
		}
		
		if (instance_map.containsKey("daynight_bit_set")) {
			daynight_bit_set = (BitSet) instance_map.get("daynight_bit_set");
		}
		
		if (instance_map.containsKey("cloud_bit_set")) {
			cloud_bit_set = (BitSet) instance_map.get("cloud_bit_set");
		}
		
		
		
	} // end of readExternal
	
	
	
	
} // end of EUIasiNCRecord class
