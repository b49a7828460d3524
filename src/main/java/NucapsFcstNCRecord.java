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

import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;
import ucar.nc2.Variable;

/**
 * One record type that is fed in two passes. In the extraction pass, per-row columns from each
 * netCDF group are appended to temporary files, one slot per row. Later, filter bit sets are built
 * from those files, and addData loads one row at a time for display, profiles and statistics.
 * Every temporary file must hold the same number of slots in the same order, because record n is
 * found purely by its offset.
 */
public class NucapsFcstNCRecord extends Platform implements Externalizable {

    static final long serialVersionUID = 1L;
    
    private int                     class_version = 1;

	//  Record-specific information from group.

	private String                  file_name;
	private String					data_group_name;
	private int						platform_number;
	private int						data_group_type;
	private boolean					is_baseline_group;
	private boolean					contains_data = false;
    private Group                   current_group;
    private int                     current_collocation_index;

	//  Data for the current record.

	private float                   latitude;
    private float                   longitude;
    private int                     date;
    private int                     time;
    private int                     forecast_hour;
    private float[]                 pressures;
    private float[]                 temperatures;
    private float[]                 water_vapors;
    private float[]                 dewpoints;
    private float[]                 ozone_mixing_ratios;
    private float                   total_precipitable_water;
    private float                   surface_pressure;

	private int[]                   earliest_data;							// Earliest date/time that contains data
																			//   [0] - date
																			//   [1] - time

	private int[]                   latest_data;							// Latest date/time that contains data
																			//   [0] - date
																			//   [1] - time

	//  Filenames for temporary files that will hold data used during
	//  collocation processing.

	private String					contains_data_filename;
	private String					fcst_hour_filename;
	private String					press_gap_filename;
	private String					temp_gap_filename;
	private String					wvmr_gap_filename;
    private String                  date_filename;
    private String                  time_filename;
    private String                  time_diff_filename;
    private String                  dist_diff_filename;
	private String                  lat_filename;
	private String                  lon_filename;
	private String					source_filename;

	private FileOutputStream        contains_data_file;
	private FileOutputStream     	fcst_hour_file;
	private FileOutputStream     	press_gap_file;
	private FileOutputStream     	temp_gap_file;
	private FileOutputStream     	wvmr_gap_file;
    private FileOutputStream        date_file;
    private FileOutputStream        time_file;
    private FileOutputStream        lat_file;
    private FileOutputStream        lon_file;
	private FileOutputStream     	source_file;

	private int						number_of_records;
	private int		                buffer_index;
	private short[]                 contains_data_buffer;
	private int[]					date_buffer;
	private int[]					time_buffer;
	private int[]					fcst_hour_buffer;
	private int[]					press_gap_buffer;
	private int[]					temp_gap_buffer;
	private int[]					wvmr_gap_buffer;
	private float[]                 lat_buffer;
	private float[]                 lon_buffer;
	private String[]                source_buffer;

	private BitSet					display_record;
	private BitSet					availability_bit_set;
	private BitSet					fcst_hour_bit_set;
	private BitSet					press_gap_bit_set;
	private BitSet					temp_gap_bit_set;
	private BitSet					wvmr_gap_bit_set;
	private BitSet					source_file_bit_set;

	/**
	 * Block size for buffering and for reading the temporary files. It is also the fixed character
	 * width of each source filename entry.
	 */
	private static final int		BUFFER_SIZE = 100;

	//  Codes for the display filters.

	public static final int			ALL = 0;
	public static final int			AVAILABILITY = 1;
	public static final int			FCST_HOUR = 2;
	public static final int			PRESSURE_GAP = 3;
	public static final int			TEMPERATURE_GAP = 4;	
	public static final int			WATER_VAPOR_GAP = 5;
	public static final int			SOURCE_FILE = 6;
	public static final int         TERRAIN = 7;
	public static final int         DAYNIGHT = 8;
	public static final int         CLOUD = 9;

//  Constructor 
	public NucapsFcstNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type) {

	    this.file_name = file_name;
		this.platform_number = platform_number;
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;

		// Platform 0 is the baseline group; setIsBaselinePlatform can override this later.
		if (platform_number == 0) is_baseline_group = true;

		// -32768 in both slots means no date or time seen yet; updateDateRange and
		// getUpdatedDateRange rely on it.
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);

		initialize();
	}

	public NucapsFcstNCRecord() {
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        
        initialize();
	}
	
	/**
	  *
	  *  Initialize filenames.
	  *
	 */
	public void initialize () {

		// Each temporary file lives under user.dir/pdisp_dir/files/<file_name>/ and is prefixed
		// with the platform number, so two platforms of one file do not share files. The no-arg
		// constructor runs this with file_name unset; readExternal then replaces the names when
		// their keys are present.
		String prefix = System.getProperty("user.dir") + System.getProperty("file.separator") +
						"pdisp_dir" + System.getProperty("file.separator") +
						"files" + System.getProperty("file.separator") +
						file_name + System.getProperty("file.separator") +
						platform_number;
	
		time_diff_filename = prefix + "_time_difference.tmp";
		dist_diff_filename = prefix + "_distance_difference.tmp";
		contains_data_filename = prefix + "_containsdata.tmp";
		fcst_hour_filename = prefix + "_fcst_hour.tmp";
		press_gap_filename = prefix + "_press_gap.tmp";
		temp_gap_filename = prefix + "_temp_gap.tmp";
		wvmr_gap_filename = prefix + "_wvmr_gap.tmp";
		date_filename = prefix + "_date.tmp";
		time_filename = prefix + "_time.tmp";
		lat_filename = prefix + "_latitude.tmp";
		lon_filename = prefix + "_longitude.tmp";
		source_filename = prefix + "_source_file.tmp";
	}

	/**
	 * This method should be called once before any records are read in.  It will take
	 * care if initial housekeeping, specific to this record type. 
	 */
	public void prepareForDataExtraction (int number_of_records) {

		this.number_of_records = number_of_records; 

//  Open the file(s) where this data will temporarily be stored.

		try {
			// Opened in append mode, so data from earlier calls or earlier runs with the same
			// names stays in front. Offsets are only right if the files start empty.
			contains_data_file = new FileOutputStream(contains_data_filename, true);
			fcst_hour_file = new FileOutputStream(fcst_hour_filename, true);
			press_gap_file = new FileOutputStream(press_gap_filename, true);
			temp_gap_file = new FileOutputStream(temp_gap_filename, true);
			wvmr_gap_file = new FileOutputStream(wvmr_gap_filename, true);
			date_file = new FileOutputStream(date_filename, true);
			time_file = new FileOutputStream(time_filename, true);
			lat_file = new FileOutputStream(lat_filename, true);
			lon_file = new FileOutputStream(lon_filename, true);
			source_file = new FileOutputStream(source_filename, true);
		} catch (IOException ioe) {ioe.printStackTrace();}

//  Create the buffers and fill with fill values.

		contains_data_buffer = new short[BUFFER_SIZE];
		fcst_hour_buffer = new int[BUFFER_SIZE];
		press_gap_buffer = new int[BUFFER_SIZE];
		temp_gap_buffer = new int[BUFFER_SIZE];
		wvmr_gap_buffer = new int[BUFFER_SIZE];
		date_buffer = new int[BUFFER_SIZE];
		time_buffer = new int[BUFFER_SIZE];
		lat_buffer = new float[BUFFER_SIZE];
		lon_buffer = new float[BUFFER_SIZE];
        source_buffer = new String[BUFFER_SIZE];
		
		Arrays.fill(contains_data_buffer, (short)0);
		Arrays.fill(fcst_hour_buffer, -32768);
		Arrays.fill(press_gap_buffer, -32768);
		Arrays.fill(temp_gap_buffer, -32768);
		Arrays.fill(wvmr_gap_buffer, -32768);
		Arrays.fill(date_buffer, -32768);
		Arrays.fill(time_buffer, -32768);
		Arrays.fill(lat_buffer, -32768.0F);
		Arrays.fill(lon_buffer, -32768.0F);
		
		for (int i=0 ; i < source_buffer.length ; i++)
			source_buffer[i] = "                                                                                                    ";
		
		buffer_index = 0;

//  Initialize the "display records" bit set.

		display_record = new BitSet(number_of_records);
	}

	/**
	 * Whenever this record is read, this method should be called with a short array
	 * which will provide the information necessary for this record type. 
	 * 
	 * @param data A short array of information.
	 * 
	 */
	public void extractData(short[] data) {
	}

	/**
	 * Whenever this record is read, this method should be called with the
	 * netCDF Group for this record to supply the information necessary for
	 * this record type. 
	 *
	 * @param group the netCDF Group object for this record.
	 * @param monitor the ProgressMonitor to display status information. 
	 * @param total_count the total number of records for this platform. 
	 * @param processed_count the current number of processed records for this
	 * platform (less than or equal to total_count).
	 * @param start_percent the percentage displayed by the progress monitor at
	 * the time this method is called.
	 * @param end_percent the percentage displayed by the progress monitor at the
	 * time this method returns. 
	 * 
	 * @return the total number of records read so far 
	 */
	public int extractData(Group group, ProgressMonitor monitor, int total_count, int processed_count, int start_percent, int end_percent) {
		
		try {
			Variable vbl;
			ArrayFloat.D1 lat_array = null;
			ArrayFloat.D1 lon_array = null;
			ArrayInt.D1 date_array = null;
			ArrayInt.D1 time_array = null;
			ArrayInt.D1 forecast_hour_array = null;
			ArrayInt.D1 press_gap_array = null;
			ArrayInt.D1 temp_gap_array = null;
			ArrayInt.D1 wvmr_gap_array = null;
			String source_file_name;

//  Find the latitude, longitude, date and time arrays in the group.

			vbl = group.findVariable("latitude");
			// The row count comes from the latitude variable, or from the date variable when
			// latitude is missing; the other variables are read by the same row index.
			int number_of_rows = 0;
			if (vbl != null) {
				number_of_rows = vbl.getShape()[0];
				lat_array = (ArrayFloat.D1) vbl.read();
			}
	
			vbl = group.findVariable("longitude");
			if (vbl != null) lon_array = (ArrayFloat.D1) vbl.read();
	
			vbl = group.findVariable("date");
			if (vbl != null) date_array = (ArrayInt.D1) vbl.read();
			if (vbl != null && lat_array == null) number_of_rows = vbl.getShape()[0];
	
			vbl = group.findVariable("time");
			if (vbl != null) time_array = (ArrayInt.D1) vbl.read();
	
			vbl = group.findVariable("forecast_hour");
			if (vbl != null) forecast_hour_array = (ArrayInt.D1) vbl.read();
	
			vbl = group.findVariable("gap_in_pressure_profile");
			if (vbl != null) press_gap_array = (ArrayInt.D1) vbl.read();
	
			vbl = group.findVariable("gap_in_temperature_profile");
			if (vbl != null) temp_gap_array = (ArrayInt.D1) vbl.read();
	
			vbl = group.findVariable("gap_in_water_vapor_profile");
			if (vbl != null) wvmr_gap_array = (ArrayInt.D1) vbl.read();
	
			Object[] source_file_list = null;
			vbl = group.findVariable("source_file");
			if (vbl != null) {
				source_file_list = (Object[])vbl.read().copyTo1DJavaArray();

//  Replace any null values with 'blank' string.

				for (int i=0 ; i < source_file_list.length ; i++) {
					if (source_file_list[i] == null)
						 source_file_list[i] = "                                                                                                     ";
				}
			}
					
//  Read each row.

			for (int row = 0 ; row < number_of_rows ; row++) {
				// processed_count runs across all groups of the platform, so the bar moves from
				// start_percent to end_percent over the whole platform. For example, start 20, end
				// 60, 50 of 200 processed gives 20 + 0.25*40 = 30.
				++processed_count;
				int current_percent = start_percent + 
									  (int)(((float)processed_count / total_count) * (end_percent - (float)start_percent));
				monitor.setProgress(current_percent);
				monitor.setNote("Extracting data: " + current_percent + "%");
	
//  Check to see if this row contains data.

				if (lat_array != null && lon_array != null &&
					lat_array.get(row) != -32768.0F &&
					lon_array.get(row) != -32768.0F)
						contains_data_buffer[buffer_index] = (short)0x0001;
		
//  Even if there is no data for this row, the date and time should
//  be saved for the display date range.

				if (date_array != null) date_buffer[buffer_index] = date_array.get(row);
				if (time_array != null) time_buffer[buffer_index] = time_array.get(row);
				if (lat_array != null) lat_buffer[buffer_index] = lat_array.get(row);
				if (lon_array != null) lon_buffer[buffer_index] = lon_array.get(row);
				if (forecast_hour_array != null) fcst_hour_buffer[buffer_index] = forecast_hour_array.get(row);
				if (press_gap_array != null) press_gap_buffer[buffer_index] = press_gap_array.get(row);
				if (temp_gap_array != null) temp_gap_buffer[buffer_index] = temp_gap_array.get(row);
				if (wvmr_gap_array != null) wvmr_gap_buffer[buffer_index] = wvmr_gap_array.get(row);
	
//  Store the source filename.

				if (source_file_list != null) {
					// Null entries were replaced above, so only empty strings need the blank here.
					source_file_name = (String)source_file_list[row];
					if (source_file_name.length() == 0)
						source_file_name = "                                                                                                    ";
					while (source_file_name.length() < BUFFER_SIZE)
						source_file_name += " ";
					source_buffer[buffer_index] = source_file_name;
				}
				
				buffer_index++;
	
//  If the buffer for this record is full, then flush it.
	
				if (buffer_index >= BUFFER_SIZE) {
					writeExtractedData();
		
					Arrays.fill(contains_data_buffer, (short)0);
					Arrays.fill(fcst_hour_buffer, -32768);
					Arrays.fill(press_gap_buffer, -32768);
					Arrays.fill(temp_gap_buffer, -32768);
					Arrays.fill(wvmr_gap_buffer, -32768);
					Arrays.fill(date_buffer, -32768);
					Arrays.fill(time_buffer, -32768);
					Arrays.fill(lat_buffer, -32768.0F);
					Arrays.fill(lon_buffer, -32768.0F);
					
					for (int i=0 ; i < source_buffer.length ; i++)
						source_buffer[i] = "                                                                                                    ";
				}
			}
		} catch (Exception e) {e.printStackTrace();}
		
		return processed_count;
	}

	private void writeExtractedData () {

		try {

//  Update data availability (earliest and latest dates).

			updateDateRange();

//  Write the 'contains data' data.

			ByteArrayOutputStream contains_data_output = new ByteArrayOutputStream();
			DataOutputStream contains_data_data = new DataOutputStream(contains_data_output);
			// Only the filled part of each buffer is written. Each column is built in memory and
			// appended with a single write, big-endian as DataOutputStream defines.
			for (int i=0 ; i < buffer_index ; i++)
				contains_data_data.writeShort(contains_data_buffer[i]);
			byte[] contains_data_array = contains_data_output.toByteArray();
			contains_data_file.write(contains_data_array);

//  Write the 'forecast hour' data.

			ByteArrayOutputStream fcst_hour_output = new ByteArrayOutputStream();
			DataOutputStream fcst_hour_data = new DataOutputStream(fcst_hour_output);
			for (int i=0 ; i < buffer_index ; i++)
				fcst_hour_data.writeInt(fcst_hour_buffer[i]);
			byte[] fcst_hour_array = fcst_hour_output.toByteArray();
			fcst_hour_file.write(fcst_hour_array);

//  Write the 'pressure gap' data.

			ByteArrayOutputStream press_gap_output = new ByteArrayOutputStream();
			DataOutputStream press_gap_data = new DataOutputStream(press_gap_output);
			for (int i=0 ; i < buffer_index ; i++)
				press_gap_data.writeInt(press_gap_buffer[i]);
			byte[] press_gap_array = press_gap_output.toByteArray();
			press_gap_file.write(press_gap_array);

//  Write the 'temp gap' data.

			ByteArrayOutputStream temp_gap_output = new ByteArrayOutputStream();
			DataOutputStream temp_gap_data = new DataOutputStream(temp_gap_output);
			for (int i=0 ; i < buffer_index ; i++)
				temp_gap_data.writeInt(temp_gap_buffer[i]);
			byte[] temp_gap_array = temp_gap_output.toByteArray();
			temp_gap_file.write(temp_gap_array);

//  Write the 'wvmr gap' data.

			ByteArrayOutputStream wvmr_gap_output = new ByteArrayOutputStream();
			DataOutputStream wvmr_gap_data = new DataOutputStream(wvmr_gap_output);
			for (int i=0 ; i < buffer_index ; i++)
				wvmr_gap_data.writeInt(wvmr_gap_buffer[i]);
			byte[] wvmr_gap_array = wvmr_gap_output.toByteArray();
			wvmr_gap_file.write(wvmr_gap_array);

//  Write the 'date' data.

			ByteArrayOutputStream date_output = new ByteArrayOutputStream();
			DataOutputStream date_data = new DataOutputStream(date_output);
			for (int i=0 ; i < buffer_index ; i++)
				date_data.writeInt(date_buffer[i]);
			byte[] date_array = date_output.toByteArray();
			date_file.write(date_array);

//  Write the 'time' data.

			ByteArrayOutputStream time_output = new ByteArrayOutputStream();
			DataOutputStream time_data = new DataOutputStream(time_output);
			for (int i=0 ; i < buffer_index ; i++)
				time_data.writeInt(time_buffer[i]);
			byte[] time_array = time_output.toByteArray();
			time_file.write(time_array);

//  Write the 'latitude' data.

			ByteArrayOutputStream lat_output = new ByteArrayOutputStream();
			DataOutputStream lat_data = new DataOutputStream(lat_output);
			for (int i=0 ; i < buffer_index ; i++)
				lat_data.writeFloat(lat_buffer[i]);
			byte[] lat_array = lat_output.toByteArray();
			lat_file.write(lat_array);

//  Write the 'longitude' data.

			ByteArrayOutputStream lon_output = new ByteArrayOutputStream();
			DataOutputStream lon_data = new DataOutputStream(lon_output);
			for (int i=0 ; i < buffer_index ; i++)
				lon_data.writeFloat(lon_buffer[i]);
			byte[] lon_array = lon_output.toByteArray();
			lon_file.write(lon_array);

//  Write the 'source filename' data.

			ByteArrayOutputStream source_output = new ByteArrayOutputStream();
			DataOutputStream source_data = new DataOutputStream(source_output);
			for (int i=0 ; i < buffer_index ; i++)
				source_data.writeChars(source_buffer[i]);
			byte[] source_array = source_output.toByteArray();
			source_file.write(source_array);

//  Reset the buffer index.

			buffer_index = 0;
		} catch (IOException ioe) {ioe.printStackTrace(); buffer_index = 0;}
	}

	/**
	  *
	  *  Update the 'earliest' and 'latest' dates for this platform
	  *  using the data in this buffer.
	  *
	 */
	private void updateDateRange () {

		for (int i=0 ; i < buffer_index ; i++) {
			// Only slots where both date and time are set count. Comparing date first and then
			// time gives chronological order for the packed YYYYMMDD and HHMMSS integers. For
			// example, 93005 is earlier than 120452 on the same date.
			if (date_buffer[i] != -32768 &&
				time_buffer[i] != -32768) {

				// -32768 in earliest_data[0] means no date seen yet, so the first valid pair sets
				// the range.
				if (earliest_data[0] == -32768 ||
					date_buffer[i] < earliest_data[0] ||
					date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1]) {
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i];
				}

				if (latest_data[0] == -32768 ||
					date_buffer[i] > latest_data[0] ||
					date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1]) {
					latest_data[0] = date_buffer[i];
					latest_data[1] = time_buffer[i];
				}
			}
		}

	}

	/**
	 * This method is called to add a specific number of 'no data' records to
	 * the temporary files that are written by this record.
	 * 
	 * @param filler_count the number of temporary filler records to add. 
	 * 
	 */
	public void addFillerToTemporaryFiles (int filler_count) {

//  Fill the buffers with the specified number of entries.

		int fill_int = -32768;
		float fill_float = -32768.0F;

		// Each filler entry takes one slot in the date, time, position, source and contains-data
		// buffers. This keeps later records aligned with the records counted by number_of_records.
		for (int i=0 ; i < filler_count ; i++) {

			// Filler records are stored as 0, which the availability filter treats as no data.
			contains_data_buffer[buffer_index] = 0;
			date_buffer[buffer_index] = fill_int;
			time_buffer[buffer_index] = fill_int;
			lat_buffer[buffer_index] = fill_float;
			lon_buffer[buffer_index] = fill_float;
            for (int j=0 ; j < source_buffer.length ; j++)
                source_buffer[buffer_index] = "                                                                                                    ";
			buffer_index++;

//  If the buffer for this record is full, then flush it.
	
			if (buffer_index >= BUFFER_SIZE) {
				writeExtractedData();
	
				Arrays.fill(contains_data_buffer, (short)0);
				Arrays.fill(fcst_hour_buffer, -32768);
				Arrays.fill(press_gap_buffer, -32768);
				Arrays.fill(temp_gap_buffer, -32768);
				Arrays.fill(wvmr_gap_buffer, -32768);
				Arrays.fill(date_buffer, -32768);
				Arrays.fill(time_buffer, -32768);
				Arrays.fill(lat_buffer, -32768.0F);
				Arrays.fill(lon_buffer, -32768.0F);
				for (int j=0 ; j < source_buffer.length ; j++)
					source_buffer[j] = "                                                                                                    ";
			}
		}
	}


	/**
	 * This method should be called after the last record is processed in order
	 * to clean-up anything and to write out any information remaining in
	 * buffers.  This is pretty much a "one time" method used to complete the
	 * extraction process. 
	 */
	public void finishDataExtraction() {
		
		writeExtractedData();

		// Buffers are dropped once the last block is flushed. Extracting again needs
		// prepareForDataExtraction, which reallocates them and reopens the files.
		contains_data_buffer = null;
		fcst_hour_buffer = null;
		press_gap_buffer = null;
		temp_gap_buffer = null;
		wvmr_gap_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		source_buffer = null;

		try {
			// Closing ends the extraction pass; the filters reopen the files for reading.
			contains_data_file.close();
			fcst_hour_file.close();
			press_gap_file.close();
			temp_gap_file.close();
			wvmr_gap_file.close();
			date_file.close();
			time_file.close();
			lat_file.close();
			lon_file.close();
			source_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();}
	}
	
	/**
	 * This method should be called with the PlatformPanel for which these map
	 * 'platform plotters' will be used in order to generate and return a Vector
	 * of map plotters for this record type. 
	 * 
	 * @param panel the PlatformPanel to be used to generate these 'map
	 * plotters' for this record type. 
	 * 
	 * @return the proper PlatformPlotters needed for this record type (a
	 * location plotter). 
	 */
	public Vector createMapPlotters(PlatformPanel panel) {

		NucapsFcstNCPlatformPanel tab = (NucapsFcstNCPlatformPanel)panel;
		Vector plotters = new Vector();

		// The baseline always gets a location plotter, with the name shown only when requested.
		// Other groups get one only when location display is on.
		if (is_baseline_group) {
			String description = "";
			if (tab.getShowSatName()) description = getPlatformDescription();
			plotters.addElement(new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
							    description, number_of_records, is_baseline_group));

		} else {
			if (tab.getShowLocation()) {
				String platform_description = getPlatformDescription();
				if (!tab.getShowSatName()) platform_description = "";

				plotters.addElement(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, platform_description,
								    number_of_records, is_baseline_group));
			}
		}

		return plotters;
	}

	/**
	 * This method should be called with the PlatformPanel for which these graph
	 * 'platform plotters' will be used in order to generate and return a Vector
	 * of graph plotters for this record type. 
	 * 
	 * @param panel the PlatformPanel to be used to generate these 'graph
	 * plotters' for this record type. 
	 * 
	 * @return the proper PlatformPlotters needed for this record type (surface
	 * pressure) 
	 */
	public Vector createGraphPlotters(PlatformPanel panel) {

		NucapsFcstNCPlatformPanel tab = (NucapsFcstNCPlatformPanel)panel;
		Vector plotters = new Vector();

//  Surface

		if (tab.getShowSurface()) {
			String platform_description = getPlatformDescription();
			// Uses the surface pressure of the record most recently loaded by addData.
			plotters.addElement(new ProfileSurfacePlotter(platform_description, surface_pressure,
										  -32768.0F, -32768));
		}

		return plotters;
	}

	/**
	 * Resets all filter bit sets so that every record is shown (the baseline
	 * availability filter is recomputed with default settings).
	 */
	public void turnAllCollocationsOn() {

		if (display_record != null) {

			display_record.clear();
			// After clear, flip(0, n) sets exactly bits 0 to n-1; with n of zero the set stays
			// empty.
			display_record.flip(0, number_of_records);
			
			if (is_baseline_group)
				doAvailabilityCheck(null);
			else {
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}
			fcst_hour_bit_set = new BitSet(number_of_records);
			fcst_hour_bit_set.clear();
			fcst_hour_bit_set.flip(0, number_of_records);
			press_gap_bit_set = new BitSet(number_of_records);
			press_gap_bit_set.clear();
			press_gap_bit_set.flip(0, number_of_records);
			temp_gap_bit_set = new BitSet(number_of_records);
			temp_gap_bit_set.clear();
			temp_gap_bit_set.flip(0, number_of_records);
			wvmr_gap_bit_set = new BitSet(number_of_records);
			wvmr_gap_bit_set.clear();
			wvmr_gap_bit_set.flip(0, number_of_records);
			source_file_bit_set = new BitSet(number_of_records);
			source_file_bit_set.clear();
			source_file_bit_set.flip(0, number_of_records);
		}
	}

	/**
	 * Whenever a PlatformPanel control is changed, this method is called with the
	 * number of records associated with this record and the PlatformPanel.
	 * 
	 * @param count The total number of records for this record.
	 * 
	 * @param panel the PlatformPanel, which also controls this record. 
	 * 
	 * @return always null; the display bit set is updated internally.
	 */
	public BitSet redecideWhichToDisplay(int count, PlatformPanel panel) {

		number_of_records = count;
		// The new display set is sized to count before the filters are rebuilt.
		// turnAllCollocationsOn does nothing while display_record is null.
		display_record = new BitSet(count);

		turnAllCollocationsOn();
		decideWhichToDisplay(ALL, panel);
		// The combined bits are kept in display_record; callers needing them use
		// decideWhichToDisplay's return value.
		return null;
	}

	/**
	 * Whenever a control for one of the records is changed, this method is called
	 * to update the display bit set.
	 * 
	 * @param which the filter code (ALL, AVAILABILITY, ...) to recompute.
	 * @param panel the PlatformPanel, which also controls this record.
	 * 
	 * @return the a bit set with the displayable records set (which have bits set
	 * to true). 
	 */
	public BitSet decideWhichToDisplay(int which, PlatformPanel panel) {

		NucapsFcstNCPlatformPanel tab = (NucapsFcstNCPlatformPanel)panel;

//  Clear the existing records.

		switch (which) {

			case ALL:
				availability_bit_set = null;
				fcst_hour_bit_set = null;
				press_gap_bit_set = null;
				temp_gap_bit_set = null;
				wvmr_gap_bit_set = null;
				source_file_bit_set = null;
				break;
			case AVAILABILITY:
				availability_bit_set = null;
				break;
			case FCST_HOUR:
				fcst_hour_bit_set = null;
				break;
			case PRESSURE_GAP:
				press_gap_bit_set = null;
				break;
			case TEMPERATURE_GAP:
				temp_gap_bit_set = null;
				break;
			case WATER_VAPOR_GAP:
				wvmr_gap_bit_set = null;
				break;
			case SOURCE_FILE:
				source_file_bit_set = null;
				break;
		}
		
//  Re-create the data.

		if (availability_bit_set == null)
			doAvailabilityCheck(tab);

		if (fcst_hour_bit_set == null)
			doFcstHourCheck(tab);

		if (press_gap_bit_set == null)
			doPressureGapCheck(tab);

		if (temp_gap_bit_set == null)
			doTemperatureGapCheck(tab);

		if (wvmr_gap_bit_set == null)
			doWaterVaporGapCheck(tab);

		if (source_file_bit_set == null)
			doSourceFileCheck(tab);

//  Combine all of the records and set them to be 'shown' or 'hidden'.

		display_record.clear();
		display_record.flip(0, number_of_records);

		display_record.and(availability_bit_set);
		display_record.and(fcst_hour_bit_set);
		display_record.and(press_gap_bit_set);
		display_record.and(temp_gap_bit_set);
		display_record.and(wvmr_gap_bit_set);
		display_record.and(source_file_bit_set);

		return display_record;
	}

	/**
	 * Builds the availability bit set from the 'contains data' file and the
	 * panel settings (all shown when the panel is null).
	 */
	private void doAvailabilityCheck (NucapsFcstNCPlatformPanel tab) {

		boolean[] settings = new boolean[2];
		if (tab != null)
			settings = tab.getAvailabilitySettings();
		else
			Arrays.fill(settings, true);

		availability_bit_set = new BitSet(number_of_records);

		boolean have_data = settings[0];
		boolean no_data = settings[1];
		// A baseline group never shows rows without data, even when the panel asks for them. The
		// file is then always read, even with both boxes checked.
		if (is_baseline_group) no_data = false;

		if (have_data && no_data) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);

		} else {
			try (DataInputStream data_file = new DataInputStream(new FileInputStream(contains_data_filename))) {
				int record = 0;
				while (true) {
					if (record >= number_of_records) break;

					// Reads in blocks of at most BUFFER_SIZE records. For example, 250 records are
					// read as 100, 100 and 50, and the last block is sized so readFully never asks
					// for bytes past the final record.
					int records_to_read = BUFFER_SIZE;
					if (record+records_to_read > number_of_records)
						records_to_read = number_of_records - record;

					// The contains-data file holds one big-endian short per record, so a block of
					// 100 records is 200 bytes. The other int and float files use 4 bytes per
					// record.
					byte[] temp_array = new byte[records_to_read*2];
					// A file shorter than number_of_records slots ends in EOFException, which is
					// an IOException. It is caught below, so every record not yet reached keeps a
					// clear bit and is hidden.
					data_file.readFully(temp_array);
					DataInputStream temp_data = new DataInputStream(new ByteArrayInputStream(temp_array));
					for (int i=0 ; i < records_to_read ; i++) {
						boolean show_record = true;
						int data = temp_data.readShort();

						// Fill (-32768) is hidden whatever the settings. 0x0001 marks a row with a
						// valid latitude and longitude, and 0x0000 marks a row without one.
						if (data == -32768) show_record = false;
						if (!have_data) {
							if (data == 0x0001) show_record = false;
						}
						if (!no_data) {
							if (data == 0x0000) show_record = false;
						}
						availability_bit_set.set(record, show_record);
						record++;
					}
				}
				data_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();} }

		return;
	}

	/**
	 * Builds the forecast hour bit set from the forecast hour file and the
	 * panel settings (hours 0-12, plus missing).
	 */
	private void doFcstHourCheck (NucapsFcstNCPlatformPanel tab) {

		boolean[] settings = new boolean[14];
		if (tab != null)
			settings = tab.getFcstHourSettings();
		else
			Arrays.fill(settings, true);

		fcst_hour_bit_set = new BitSet(number_of_records);

		boolean show_all = false;
		// When all 14 boxes are checked the file is not read and every record is shown, including
		// hours outside 0 to 12.
		if (settings[0] && settings[1] && settings[2] && settings[3] && settings[4] && 
			settings[5] && settings[6] && settings[7] && settings[8] && settings[9] && 
			settings[10] && settings[11] && settings[12] && settings[13]) show_all = true;

		if (show_all) {
			fcst_hour_bit_set.clear();
			fcst_hour_bit_set.flip(0, number_of_records);

		} else {
			try (DataInputStream data_file = new DataInputStream(new FileInputStream(fcst_hour_filename))) {
				int record = 0;
				while (true) {
					if (record >= number_of_records) break;

					int records_to_read = BUFFER_SIZE;
					if (record+records_to_read > number_of_records)
						records_to_read = number_of_records - record;

					byte[] temp_array = new byte[records_to_read*4];
					data_file.readFully(temp_array);
					DataInputStream temp_data = new DataInputStream(new ByteArrayInputStream(temp_array));
					for (int i=0 ; i < records_to_read ; i++) {
						boolean show_record = false;
						int data = temp_data.readInt();

						// Settings 0 to 12 select forecast hours 0 to 12 by index, and setting 13
						// selects the fill value. Any other stored hour, such as 15, matches
						// nothing and is hidden unless every box is checked.
						for (int fcst_hour=0 ; fcst_hour <= 12 ; fcst_hour++) {
							if (data == fcst_hour && settings[fcst_hour]) show_record = true;
						}

						if (settings[13]) {
							if (data == -32768)
								show_record = true;
						}

						fcst_hour_bit_set.set(record, show_record);
						record++;
					}
				}
				data_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();} }

		return;
	}

	/**
	 * Builds the pressure gap bit set from the pressure gap file and the
	 * panel settings (gap, no gap, missing).
	 */
	private void doPressureGapCheck (NucapsFcstNCPlatformPanel tab) {

		boolean[] settings = new boolean[3];
		if (tab != null)
			settings = tab.getPressureGapSettings();
		else
			Arrays.fill(settings, true);

		press_gap_bit_set = new BitSet(number_of_records);

		boolean show_all = false;
		if (settings[0] && settings[1] && settings[2]) show_all = true;

		if (show_all) {
			press_gap_bit_set.clear();
			press_gap_bit_set.flip(0, number_of_records);

		} else {
			try (DataInputStream data_file = new DataInputStream(new FileInputStream(press_gap_filename))) {
				int record = 0;
				while (true) {
					if (record >= number_of_records) break;

					int records_to_read = BUFFER_SIZE;
					if (record+records_to_read > number_of_records)
						records_to_read = number_of_records - record;

					byte[] temp_array = new byte[records_to_read*4];
					data_file.readFully(temp_array);
					DataInputStream temp_data = new DataInputStream(new ByteArrayInputStream(temp_array));
					for (int i=0 ; i < records_to_read ; i++) {
						boolean show_record = false;
						int data = temp_data.readInt();

						// settings[0] shows a stored 1 (gap), settings[1] a stored 0 (no gap) and
						// settings[2] the fill value. Any other stored value is shown only when
						// all three are checked, because that path skips the file.
						if (settings[0])
							if (data == 1) show_record = true;
						if (settings[1])
							if (data == 0) show_record = true;
						if (settings[2])
							if (data == -32768) show_record = true;

						press_gap_bit_set.set(record, show_record);
						record++;
					}
				}
				data_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();} }

		return;
	}

	/**
	 * Builds the temperature gap bit set from the temperature gap file and
	 * the panel settings (gap, no gap, missing).
	 */
	private void doTemperatureGapCheck (NucapsFcstNCPlatformPanel tab) {

		boolean[] settings = new boolean[3];
		if (tab != null)
			settings = tab.getTemperatureGapSettings();
		else
			Arrays.fill(settings, true);

		temp_gap_bit_set = new BitSet(number_of_records);

		boolean show_all = false;
		if (settings[0] && settings[1] && settings[2]) show_all = true;

		if (show_all) {
			temp_gap_bit_set.clear();
			temp_gap_bit_set.flip(0, number_of_records);

		} else {
			try (DataInputStream data_file = new DataInputStream(new FileInputStream(temp_gap_filename))) {
				int record = 0;
				while (true) {
					if (record >= number_of_records) break;

					int records_to_read = BUFFER_SIZE;
					if (record+records_to_read > number_of_records)
						records_to_read = number_of_records - record;

					byte[] temp_array = new byte[records_to_read*4];
					data_file.readFully(temp_array);
					DataInputStream temp_data = new DataInputStream(new ByteArrayInputStream(temp_array));
					for (int i=0 ; i < records_to_read ; i++) {
						boolean show_record = false;
						int data = temp_data.readInt();

						// Same mapping as the pressure gap filter: index 0 is value 1, index 1 is
						// value 0 and index 2 is the fill value.
						if (settings[0])
							if (data == 1) show_record = true;
						if (settings[1])
							if (data == 0) show_record = true;
						if (settings[2])
							if (data == -32768) show_record = true;

						temp_gap_bit_set.set(record, show_record);
						record++;
					}
				}
				data_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();} }

		return;
	}

	/**
	 * Builds the water vapor gap bit set from the water vapor gap file and
	 * the panel settings (gap, no gap, missing).
	 */
	private void doWaterVaporGapCheck (NucapsFcstNCPlatformPanel tab) {

		boolean[] settings = new boolean[3];
		if (tab != null)
			settings = tab.getWaterVaporGapSettings();
		else
			Arrays.fill(settings, true);

		wvmr_gap_bit_set = new BitSet(number_of_records);

		boolean show_all = false;
		if (settings[0] && settings[1] && settings[2]) show_all = true;

		if (show_all) {
			wvmr_gap_bit_set.clear();
			wvmr_gap_bit_set.flip(0, number_of_records);

		} else {
			try (DataInputStream data_file = new DataInputStream(new FileInputStream(wvmr_gap_filename))) {
				int record = 0;
				while (true) {
					if (record >= number_of_records) break;

					int records_to_read = BUFFER_SIZE;
					if (record+records_to_read > number_of_records)
						records_to_read = number_of_records - record;

					byte[] temp_array = new byte[records_to_read*4];
					data_file.readFully(temp_array);
					DataInputStream temp_data = new DataInputStream(new ByteArrayInputStream(temp_array));
					for (int i=0 ; i < records_to_read ; i++) {
						boolean show_record = false;
						int data = temp_data.readInt();

						// Same mapping as the pressure gap filter: index 0 is value 1, index 1 is
						// value 0 and index 2 is the fill value.
						if (settings[0])
							if (data == 1) show_record = true;
						if (settings[1])
							if (data == 0) show_record = true;
						if (settings[2])
							if (data == -32768) show_record = true;

						wvmr_gap_bit_set.set(record, show_record);
						record++;
					}
				}
				data_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();} }

		return;
	}

	/**
	 * Builds the source file bit set: a record is shown only if its
	 * (trimmed, 100 character) source filename is among the panel's selections.
	 */
	private void doSourceFileCheck (NucapsFcstNCPlatformPanel tab) {

		// tab is used without a null check, so this filter can only be rebuilt with a panel.
		// turnAllCollocationsOn fills source_file_bit_set itself for that reason.
		Vector settings = tab.getSourceFileSettings();

		source_file_bit_set = new BitSet(number_of_records);
		try (DataInputStream data_file = new DataInputStream(new FileInputStream(source_filename))) {
			int record = 0;
			while (true) {
				if (record >= number_of_records) break;

				int records_to_read = BUFFER_SIZE;
				if (record+records_to_read > number_of_records)
					records_to_read = number_of_records - record;

				// Each source entry is BUFFER_SIZE characters written by writeChars at two bytes
				// per char. A block is therefore records_to_read*100*2 bytes, so a full block of
				// 100 records is 20000 bytes. BUFFER_SIZE is both the block length and the fixed
				// filename width here, so changing it changes the layout the writer and this
				// reader share.
				byte[] temp_array = new byte[records_to_read*BUFFER_SIZE*2];
				data_file.readFully(temp_array);
				DataInputStream temp_data = new DataInputStream(new ByteArrayInputStream(temp_array));
				for (int i=0 ; i < records_to_read ; i++) {
					boolean show_record = true;
					String data = "";
					// Exactly 100 chars are read per record and the space padding is trimmed. The
					// panel's selections must therefore be the trimmed names. Vector.contains
					// compares with equals, so case and inner spaces must match exactly.
					for (int j=0 ; j < BUFFER_SIZE ; j++) data += temp_data.readChar();
					data = data.trim();
					temp_data.close();
					
					if (!settings.contains(data)) show_record = false;

					source_file_bit_set.set(record, show_record);
					record++;
				}
			}
			data_file.close();
		} catch (IOException ioe) {ioe.printStackTrace();}
	
		return;
	}

	/**
	 * This method returns a bitset showing whether each profile should be used for
	 * generating auto vstats.  All profiles are used.
	 * 
	 * @return the a bit set with the profiles to be used.
	 */
	public BitSet decideWhichToUseForAutoVstat(int but_not_used, boolean one, boolean two, boolean three, boolean four) {

        // Every record is used; the arguments do not affect the result.
        BitSet set = new BitSet(number_of_records);
        
        set.clear();
        set.flip(0, number_of_records);
        
		return set;
	}

	/**
	 * Whenever this record is read, this method should be called with a short array
	 * which will provide the information necessary for this record type. 
	 * 
	 * @param data A short array of information.
	 * 
	 */
	public void addDataBuffer(short[] data) {
	}

	/**
	 * This method should be called after this record has been read sometime prior
	 * to collocation processing.  It allows this class to prepare any other
	 * information based on the total number of collovation that must be processed.
	 * 
	 * @param number_of_collocations the number of records to be processed.
	 */
	public void setNumberOfCollocations(int number_of_collocations) {

		this.number_of_records = number_of_collocations; 

//  Initialize the "display records" bit set.

		display_record = new BitSet(number_of_collocations);
	}

	/**
	 * Whenever a new record is processed, this method is called with the Group
	 * containing the data to be processed.
	 * 
	 * @param group a netCDF/HDF Group with the data for this record.
	 * @param collocation_number the record number currently being processed. 
	 */
	public void addData(Group group, int collocation_number) {
	
		// The group and index are kept so the parameter and level tables can read more variables
		// for this same record later.
		current_group = group;
		current_collocation_index = collocation_number;

		latitude = readFloat(group, collocation_number, "latitude");
		longitude = readFloat(group, collocation_number, "longitude");
		date = readInteger(group, collocation_number, "date");
		time = readInteger(group, collocation_number, "time");
		forecast_hour = readInteger(group, collocation_number, "forecast_hour");

		// Profiles are read at a fixed 37 levels. The level table indexes the other 37-level
		// arrays by pressures.length, so they must be at least as long.
		pressures = readFloatArray(group, collocation_number, "pressure", 37);
		temperatures = readFloatArray(group, collocation_number, "temperature", 37);
		water_vapors = readFloatArray(group, collocation_number, "water_vapor_mixing_ratio", 37);

        // Unlike getVstatProfileData, this path never reads surface_pressure from the group.
        // Profiles built from addData are cleaned against 1100 hPa.
        surface_pressure = (float)1100; // fixed approximate surface pressure

		total_precipitable_water = readFloat(group, collocation_number, "total_precipitable_water");
			
		// Only latitude decides whether the record has data; longitude is not checked.
		contains_data = (latitude != -32768.0F);
		
		dewpoints = new float[water_vapors.length];
		for (int i=0 ; i < water_vapors.length ; i++)
			if (water_vapors[i] == -32768.0F || pressures[i] == -32768.0F)
				dewpoints[i] = -32768.0F;
			else
				dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapors[i], pressures[i]);
	}

	/**
	 * This method returns a boolean value indicating whether this record contains
	 * any data.
	 * 
	 * @return the boolean value indicating whether this record contains data.
	 */
	public boolean containsData() {

		return contains_data;
	}

	/**
	 * This method should be called once to set whether this record is to be considered
	 * a baseline platform or not.
	 * 
	 * @param is_baseline_group true if this record is baseline platform; false otherwise. 
	 */
    public void setIsBaselinePlatform(boolean is_baseline_group) {

    	this.is_baseline_group = is_baseline_group;
    }

    /**
	 * This method returns the plain integer value for this platform type.
	 * 
	 * @return the plain integer value for this platform type. 
	 */
	public int getPlatformType() {
		return data_group_type;
	}

	/**
	 * This method returns a description for this current record (the data
	 * group name).
	 * 
	 * @return a description for this current record.
	 */
	public String getPlatformDescription() {
		return data_group_name;
	}

	/**
	 * This method returns the forecast hour as extra platform information.
	 * 
	 * @return the forecast hour text, e.g. " (3 hour)". 
	 */
	public String getExtraPlatformInfo () {
		return " (" + forecast_hour + " hour)";
	}

	/**
	 * This method returns the value for latitude for the current record.
	 * 
	 * @return the value for latitude for the current record.
	 */
	public float getLatitude() {
		return latitude;
	}

	/**
	 * This method returns the value for longitude for the current record.
	 * 
	 * @return the value for longitude for the current record.
	 */
	public float getLongitude() {
		return longitude;
	}

	/**
	 * This method returns a formatted date string for the current record.  The
	 * format is M/DD/YYYY.
	 * 
	 * @return a formatted date string for the current record. 
	 */
	public String getDateString() {

		// The date is packed as YYYYMMDD: division by 10000 gives the year, the next two digits
		// the month and the last two the day. The day is zero-padded but the month is not.
		int year = date/10000, month = (date%10000)/100, day = date % 100;
		String datetime = month + "/";
		if (day < 10) datetime += "0";
		datetime += day + "/" + year;
		
		return datetime;
	}

	/**
	 * This method returns the unformatted date value for the current record.
	 * 
	 * @return the unformatted date value for the current record.
	 */
	public int getDate() {
		return date;
	}

	/**
	 * This method returns a formatted time string for the current record.  The
	 * format is HH:MM:SS.  For example, 12:04:52.
	 * 
	 * @return a formatted time string for the current record. 
	 */
	public String getTimeString() {

		// The time is packed as HHMMSS. For example, 93005 gives hour 9, minute 30 and second 5,
		// shown as "09:30:05".
		int hour = time/10000, minute = (time%10000)/100, second = time % 100;
		String time_string = hour + ":";
		if (hour < 10) time_string = "0" + time_string;
		
		if (minute < 10)
			time_string += "0" + minute + ":";
		else
			time_string += minute + ":";
		
		if (second < 10)
			time_string += "0" + second;
		else
			time_string += second;
		
		return time_string;
	}

	/**
	 * This method returns the unformatted time value for the current record.
	 * 
	 * @return the unformatted time value for the current record.
	 */
	public int getTime() {
		return time;
	}

	/**
	 * Reads the time difference for the given entry from the time difference file.
	 */
	public float getTimeDifference(int platform_number) {

		float value = -32768.0F;
		try (DataInputStream data_file = new DataInputStream(new FileInputStream(time_diff_filename))) {
			// One 4-byte float per entry, so entry 3 starts at byte 12. The parameter shadows the
			// platform_number field, and only the parameter is used for the offset. A missing file
			// or short read returns the fill value.
			data_file.skipBytes(platform_number*4);
			value = data_file.readFloat();
			data_file.close();

		} catch (IOException ioe) {ioe.printStackTrace();}
		
		return value;
	}

	/**
	 * Reads the distance difference for the given entry from the distance difference file.
	 */
	public float getDistanceDifference(int platform_number) {

		float value = -32768.0F;
		try (DataInputStream data_file = new DataInputStream(new FileInputStream(dist_diff_filename))) {
			// Same layout as the time difference file: one float per entry at offset entry*4.
			data_file.skipBytes(platform_number*4);
			value = data_file.readFloat();
			data_file.close();

		} catch (IOException ioe) {ioe.printStackTrace();}
		
		return value;
	}

    /**
     * This method returns an int value indicating whether this current record
     * was over a land or ocean(sea).  This record type has no such
     * information, so the fill value is returned.
     * 
     * @return the fill value.
     */
	public int getSeaNonSea() {
			// This record type has no land/sea information, so the fill value is always returned.
			return -32768;
	}

    /**
     * This method returns a boolean value indicating whether this current record
     * passed quality control.  Always true for this record type.
     * 
     * @return true.
     */
	public boolean getQCFlag () {
		return true;
	}

	/**
	 * This method returns a NARCSData object for this record.
	 * 
	 * @param types an array of profile types.
	 * 
	 * @return a NARCSData object for this record. 
	 */
	public NarcsData getDataForNarcs(int[] types) {

		float latitude = getLatitude(), longitude = getLongitude();
		String position = null;
		int sea_non_sea = -32768, difference = -32768;
		// No level counts are reported; every entry stays 0.
		int[] number_of_levels = new int[types.length];
		Arrays.fill(number_of_levels, 0);
		Vector temperatures = new Vector();
		Vector water_vapor = new Vector();

		Profile[] profiles_t = getTemperatureProfiles();
		Profile[] profiles_w = getWaterVaporProfiles();

		for (int j=0 ; j < types.length ; j++) {
			// Types 0 and 1 both take the single profile; any other type gets null. When the
			// record has no data, profiles_t[0] is itself null.
			if (types[j] == 1) {
				temperatures.add(profiles_t[0]);
				water_vapor.add(profiles_w[0]);

			} else if (types[j] == 0) {
				temperatures.add(profiles_t[0]);
				water_vapor.add(profiles_w[0]);

			} else {
				temperatures.add(null);
				water_vapor.add(null);
			}
		}

		NarcsData narcs_data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, position,
											 sea_non_sea, difference, number_of_levels, surface_pressure, types,
											 temperatures, water_vapor);
		return narcs_data;
	}

	/**
	 * This method builds the NARCS profile lists for this record but always
	 * returns null.
	 * 
	 * @return null. 
	 */
	public NarcsData getDataForNarcs() {

		int[] types = getProfileTypes();
		float latitude = getLatitude(), longitude = getLongitude();
		int date = getDate(), time = getTime();
		String position = null;
		int sea_non_sea = -32768, difference = -32768;
		int[] number_of_levels = new int[types.length];
		Arrays.fill(number_of_levels, 0);
		Vector temperatures = new Vector();
		Vector water_vapor = new Vector();

		Profile[] profiles_t = getTemperatureProfiles();
		Profile[] profiles_w = getWaterVaporProfiles();

		for (int j=0 ; j < types.length ; j++) {
			if (types[j] == 1) {
				temperatures.add(profiles_t[0]);
				water_vapor.add(profiles_w[0]);

			} else if (types[j] == 0) {
				temperatures.add(profiles_t[0]);
				water_vapor.add(profiles_w[0]);

			} else {
				temperatures.add(null);
				water_vapor.add(null);
			}
		}

		return null;
	}

	/**
	 * This method returns an array of default profile names for this current
	 * record.
	 * 
	 * @return an array of default profile names for this current record. 
	 */
	public String[] getProfileNames () {

		String[] profile_names = new String[1];
		profile_names[0] = getPlatformDescription();
		return profile_names;
	}

	/**
	 * This method returns an array of profile types for this current
	 * record.
	 * 
	 * @return an array of profile types for this current record. 
	 */
	public int[] getProfileTypes () {

		int[] profile_types = new int[1];
		profile_types[0] = 1;
		return profile_types;
	}

	/**
	 * This method returns an array of boolean values for whether each of the
	 * profiles of this current record has uncertainty values.
	 * 
	 * @return an array of uncertainty flags, one per profile.
	 */
	public boolean[] getProfileHasUncertaintyFlags () {

		boolean[] uncertainty_flags = new boolean[1];
		uncertainty_flags[0] = false;
		return uncertainty_flags;
	}

	/**
	 * This method returns an array of boolean values for whether this current
	 * record contains distribution ids within the data for each of the profile
	 * types for this current record.
	 * 
	 * @return an array of boolean values for whether this current record
	 * contains distribution ids within the data for each of the profile
	 * types for this current record.
	 */
	public boolean[] getProfileHasDistributionID () {

		boolean[] has_id_flags = new boolean[1];
		Arrays.fill(has_id_flags, false);
		return has_id_flags;
	}

	/**
	 * This method returns an array of temperature profiles for this record.  If
	 * a profile is not found or not present, it will contain a null Profile
	 * object.
	 * 
	 * @return an array of temperature profiles for this record.
	 */
	public Profile[] getTemperatureProfiles() {

		Profile[] temperature_profiles = new Profile[1];

		if (!containsData()) {
            for (int i=0 ; i < temperature_profiles.length ; i++)
            	temperature_profiles[i] = null;
           
		} else {
			String description = getPlatformDescription();

			// Temperature profiles use type 1, water vapor 2 and dewpoint 3; the constructor's
			// last argument also differs between them.
			temperature_profiles[0] = new Profile(0, description, 0, Color.black, 1, 0);
            for (int i=0 ; i < temperatures.length ; i++)
                if (temperatures[i] != -32768.0F)
                	temperature_profiles[0].addItem(pressures[i], temperatures[i]);

			for (int i=0 ; i < temperature_profiles.length ; i++) {
            	temperature_profiles[i].cleanProfile(surface_pressure);
            	temperature_profiles[i].setProfileType(1);
			}
		}

		return temperature_profiles;
	}

	/**
	 * This method returns an array of moisture (dewpoint temperatures) profiles
	 * for this current record.  If a profile is not found or not present, it
	 * will contain a null Profile object.
	 * 
	 * @return an array of moisture (dewpoint temperatures) profiles for this
	 * current record.
	 */
	public Profile[] getDewpointProfiles() {

		Profile[] dewpoint_profiles = new Profile[1];
		dewpoint_profiles[0] = null;

		if (!containsData()) {
            for (int i=0 ; i < dewpoint_profiles.length ; i++)
            	dewpoint_profiles[i] = null;

		} else {
			String description = getPlatformDescription();

			dewpoint_profiles[0] = new Profile(0, description, 0, Color.black, 
											   1, 1);

            for (int i=0 ; i < dewpoints.length ; i++)
                if (dewpoints[i] != -32768.0F)
                	dewpoint_profiles[0].addItem(pressures[i], dewpoints[i]);

            // Dewpoints above the cap pressure derived from the temperature profile are cleaned
            // away, as well as those below the surface.
            float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);
			for (int i=0 ; i < dewpoint_profiles.length ; i++) {
            	dewpoint_profiles[i].cleanProfile(cap_pressure, surface_pressure);
            	dewpoint_profiles[i].setProfileType(3);
			}
		}

		return dewpoint_profiles;
	}

	/**
	 * This method returns an array of water vapor (Mixing Ratio Units) profiles
	 * for this current record.  If a profile is not found or not present, it
	 * will contain a null Profile object.
	 * 
	 * @return an array of water vapor (Mixing Ratio Units) profiles for this
	 * current record.
	 */
	public Profile[] getWaterVaporProfiles () {

		Profile[] water_vapor_profiles = new Profile[1];
		for (int i=0 ; i < water_vapor_profiles.length ; i++) water_vapor_profiles[i] = null;

		if (containsData()) {
			String description = getPlatformDescription();

			water_vapor_profiles[0] = new Profile(0, description, 0, Color.black, 1, 1);

            for (int i=0 ; i < water_vapors.length ; i++)
                if (water_vapors[i] != -32768.0F)
                	water_vapor_profiles[0].addItem(pressures[i], water_vapors[i]);

            float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);
			for (int i=0 ; i < water_vapor_profiles.length ; i++) {
            	water_vapor_profiles[i].cleanProfile(cap_pressure, surface_pressure);
            	water_vapor_profiles[i].setProfileType(2);
			}
		}

		return water_vapor_profiles;
	}

	/**
	 * This method computes and returns an array of Profiles holding, at each
	 * level of the given profile, the absolute difference between this
	 * record's interpolated temperature and the given value, divided by the
	 * given uncertainty.
	 * 
	 * @param profile A Profile for a vstat computation.
	 * 
	 * @return an array of K temperature Profiles. 
	 */
	public Profile[] getTemperatureKProfiles(Profile profile) {

		Profile[] original = getTemperatureProfiles();
		Profile[] profiles = new Profile[original.length];

		if (containsData() && profile != null) {
			float[] pressures1 = profile.getPressures(), values1 = profile.getValues(), stddevs1 = profile.getUncertainties();
			
            for (int i=0 ; i < original.length ; i++) {
            	if (original[i] != null) {
            		profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
        			float[] interpolated = PressureConverter.interpolateLevelData(pressures1,
							original[i].getPressures(), original[i].getValues());

            		for (int j=0 ; j < pressures1.length ; j++) {
            			float value = -32768.0F;
            			if (values1[j] != -32768.0F && interpolated[j] != -32768.0F &&
        				    stddevs1[j] != -32768.0F)
            					value = Math.abs(interpolated[j] - values1[j]) / stddevs1[j];
            			if (value != -32768.0F)
	            			profiles[i].addItem(pressures1[j], value);
            		}
            	}
            }
            
			for (int i=0 ; i < profiles.length ; i++) {
            	profiles[i].cleanProfile(surface_pressure);
            	profiles[i].setProfileType(1);
			}
		}

		return profiles;
	}

	/**
	 * This method computes and returns an array of Profiles holding, at each
	 * level of the given profile, the absolute difference between this
	 * record's interpolated mixing ratio and the given value (converted to a
	 * mixing ratio), divided by the given uncertainty.
	 * 
	 * @param profile A Profile for a vstat computation.
	 * 
	 * @return an array of K moisture Profiles. 
	 */
	public Profile[] getMoistureKProfiles (Profile profile) {

		Profile[] original = getWaterVaporProfiles();
		Profile[] profiles = new Profile[original.length];

		if (containsData() && profile != null) {
			float[] pressures1 = profile.getPressures(), values1 = profile.getValues(), stddevs1 = profile.getUncertainties();
			
            for (int i=0 ; i < original.length ; i++) {
            	if (original[i] != null) {
            		profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
        			float[] interpolated = PressureConverter.interpolateLevelData(pressures1,
							original[i].getPressures(), original[i].getValues());

            		for (int j=0 ; j < pressures1.length ; j++) {
            			float value = -32768.0F, air_mr = -32768.0F;
            			if (values1[j] != -32768.0F)
							air_mr = EdgeUtils.convertToMixingRatio(pressures1[j], values1[j]);
            			if (air_mr != -32768.0F && interpolated[j] != -32768.0F &&
        				    stddevs1[j] != -32768.0F)
            					value = Math.abs(interpolated[j] - air_mr) / stddevs1[j];
            			if (value != -32768.0F)
	            			profiles[i].addItem(pressures1[j], value);
            		}
            	}
            }
            
			for (int i=0 ; i < profiles.length ; i++) {
            	profiles[i].cleanProfile(surface_pressure);
            	profiles[i].setProfileType(2);
			}
		}

		return profiles;
	}

	/**
	 * This method returns a Vector of informational necessary to generate Vstat
	 * profiles and data elements.
	 * 
	 * @param method the vstat type to use as the method.
	 * 
	 * @return the Vector of informational necessary to generate Vstat profiles.
	 */
	public Vector getDataForVstats(int method) {

		Vector data = null;

		// Only methods 0, 1 and 98 get data; any other method returns null.
		if (method == 1 || method == 0 || method == 98) {

			data = new Vector(10);

			// One fill array serves as the uncertainty for both the temperature and dewpoint
			// entries. Consumers see no uncertainties for this record type.
			float[] fill_array = new float[pressures.length];
			Arrays.fill(fill_array, -32768.0F);

			// Order is fixed at ten entries: pressures, temperatures, uncertainty, pressures,
			// dewpoints, uncertainty, surface pressure, total precipitable water, QC flag, type
			// tag.
			data.add(pressures);
			data.add(temperatures);
			data.add(fill_array);

			data.add(pressures);
			data.add(dewpoints);
			data.add(fill_array);

			data.add(surface_pressure);
			data.add(total_precipitable_water);
			data.add(getQCFlag());
			data.add("NUCAPS_FCST");
		}

		return data;
	}

	/**
	 * Not supported for this record type.
	 * 
	 * @param record_number the record number.
	 * 
	 * @return null.
	 */
	public VstatProfileData getVstatProfileData(int record_number) {

		return null;
	}

	/**
	 * Reads the profile data for one record from the netCDF Group and
	 * returns it as VstatProfileData.
	 *
	 * @param group the netCDF Group object for this record.
	 * @param profile_code not used. 
	 * @param record_number the index of the record to read from the group.
	 * 
	 */
	public VstatProfileData getVstatProfileData(Group group, int profile_code, int record_number) {
		
		VstatProfileData vstat_data = new VstatProfileData();
		
		try {
			float latitude = -32768.0F, longitude = -32768.0F, surface_pressure = -32768.0F;
			int date = -32768, time = -32768;

            ArrayFloat.D1 parsed_pressures;
            ArrayFloat.D1 parsed_temperatures;
            ArrayFloat.D1 parsed_mrs;
			Variable vbl;

			// These are the record's fields, not locals. A call replaces the arrays loaded by
			// addData, so the current record's display data changes afterwards.
			pressures = null;
			temperatures = null;
			water_vapors = null;

//  Get the latitude for the record.
		
			vbl = group.findVariable("latitude");
			if (vbl != null) {
				// Reads only the one element at record_number (origin {n}, shape {1}), not the
				// whole variable.
				latitude = ((ArrayFloat.D1)vbl.read(new int[]{record_number}, new int[]{1})).get(0);
				// With no usable latitude nothing else is read, and the default VstatProfileData
				// is returned.
				contains_data = latitude != -32768.0F;

			} else
				contains_data = false;

			if (contains_data) {

//  Get the longitude for the record.
		
				vbl = group.findVariable("longitude");
				if (vbl != null)
					longitude = ((ArrayFloat.D1)vbl.read(new int[]{record_number}, new int[]{1})).get(0);

//  Get the date for the record.
		
				vbl = group.findVariable("date");
				if (vbl != null)
					date = ((ArrayInt.D1)vbl.read(new int[]{record_number}, new int[]{1})).get(0);

//  Get the time for the record.
		
				vbl = group.findVariable("time");
				if (vbl != null)
					time = ((ArrayInt.D1)vbl.read(new int[]{record_number}, new int[]{1})).get(0);

//  Get the pressures.

				vbl = group.findVariable("pressure");
				if (vbl != null) {
					int[] shape = vbl.getShape();
					// Reads row record_number across all levels; reduce drops the length-1 first
					// dimension to give a 1-D array.
					parsed_pressures = (ArrayFloat.D1)((ArrayFloat.D2)vbl.read(new int[]{record_number, 0},
																				new int[]{1, shape[1]})).reduce();
					pressures = new float[shape[1]];
					for (int i=0 ; i < shape[1] ; i++) pressures[i] = parsed_pressures.get(i);
				}

//  Get the surface pressure.

				vbl = group.findVariable("surface_pressure");
				if (vbl != null)
					surface_pressure = ((ArrayFloat.D1)vbl.read(new int[]{record_number}, new int[]{1})).get(0);

//  Compute the surface if not available.

				if (surface_pressure == -32768.0F)
					surface_pressure = pressures[pressures.length-1];

				if (surface_pressure == -32768.0F)
					surface_pressure = (float)1100;

//  Get the temperatures.

				vbl = group.findVariable("temperature");
				if (vbl != null) {
					int[] shape = vbl.getShape();
					parsed_temperatures = (ArrayFloat.D1)((ArrayFloat.D2)vbl.read(new int[]{record_number, 0},
																				   new int[]{1, shape[1]})).reduce();
					temperatures = new float[shape[1]];
					for (int i=0 ; i < shape[1] ; i++) {
						// Levels with pressure above the surface pressure lie below ground and are
						// stored as fill.
						if (pressures[i] <= surface_pressure) 
							temperatures[i] = parsed_temperatures.get(i);
						else
							temperatures[i] = -32768.0F;
					}
				}

//  Get the water vapors.

				vbl = group.findVariable("water_vapor_mixing_ratio");
				if (vbl != null) {
					int[] shape = vbl.getShape();
					parsed_mrs = (ArrayFloat.D1)((ArrayFloat.D2)vbl.read(new int[]{record_number, 0},
																		  new int[]{1, shape[1]})).reduce();
					water_vapors = new float[shape[1]];
					for (int i=0 ; i < shape[1] ; i++) {
						if (pressures[i] <= surface_pressure) 
							water_vapors[i] = parsed_mrs.get(i);
						else
							water_vapors[i] = -32768.0F;
					}
				}

//  Read the total precipitable water (not passed on).

				float total_precipitable_water = -32768.0F;
				vbl = group.findVariable("total_precipitable_water");
				if (vbl != null)
					total_precipitable_water = ((ArrayFloat.D1)vbl.read(new int[]{record_number}, new int[]{1})).get(0);

				int sat = -32768;
				String sat_id = "";
				String geo_info = "nucaps_fcst";

				float[] fill_array = new float[temperatures.length];
				Arrays.fill(fill_array, -32768.0F);
				float[] fill_array1 = new float[water_vapors.length];
				Arrays.fill(fill_array1, -32768.0F);

//  Compute the relative humidities.

				float[] relative_humidities = EdgeUtils.computeRelativeHumidities(pressures, temperatures, pressures,
																				  water_vapors, surface_pressure);

//  Set all levels below surface pressure to fill values.

				for (int i=0 ; i < pressures.length ; i++) {
					if (pressures[i] > surface_pressure) {
						temperatures[i] = -32768.0F;
						fill_array[i] = -32768.0F;
					}
				}

//  Clear the moisture values above the cap pressure and below the surface.

				float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);
				for (int i=0 ; i < pressures.length ; i++) {
					// Moisture is kept only between the cap pressure and the surface. For example,
					// with a cap of 300 and a surface of 1000, levels at 250 and 1010 become fill.
					if (pressures[i] < cap_pressure || pressures[i] > surface_pressure) {
						water_vapors[i] = -32768.0F;
						fill_array1[i] = -32768.0F;
						relative_humidities[i] = -32768.0F;
					}
				}

				vstat_data = new VstatProfileData(latitude, longitude, date, time, sat, sat_id,
				            					  pressures, temperatures, fill_array, pressures, water_vapors, 
	            					  			  fill_array1, pressures, relative_humidities, surface_pressure, 
	            					  			  -32768.0F, -32768.0F);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or cast failure yields an empty VstatProfileData instead of a partly filled
			// one.
			vstat_data = new VstatProfileData();
	    }

		return vstat_data;
	}

	/**
	 * This method returns a Vector of the earliest and latest date/time
	 * arrays for this record.
	 * 
	 * @return the Vector with the earliest and latest date/time arrays.
	 */
	public Vector getPlatformDateRange() {
		
		Vector dates = new Vector(2);
		// The live arrays are added, not copies, so changing an element through this Vector
		// changes the record's range.
		dates.addElement(earliest_data);
		dates.addElement(latest_data);
		return dates;
	}

	/**
	 * This method should be called whenever to update the date range after all of the
	 * records have been read. 
	 * 
	 * @param number_of_records the total number of records in this platform.
	 * 
	 * @return a Vector of the earliest and latest date/time arrays for this
	 * record.
	 */
	public Vector getUpdatedDateRange(int number_of_records) {

		try (DataInputStream date_ds = new DataInputStream(new FileInputStream(date_filename));
			 DataInputStream time_ds = new DataInputStream(new FileInputStream(time_filename))) {

			int record = 0;
			while (true) {
				if (record >= number_of_records) break;

				int records_to_read = BUFFER_SIZE;
				if (record+records_to_read > number_of_records)
					records_to_read = number_of_records - record;

				// Date and time files are read in step, 4 bytes per record each, so both must hold
				// the same number of slots.
				byte[] date_array = new byte[records_to_read*4];
				byte[] time_array = new byte[records_to_read*4];
				date_ds.readFully(date_array);
				time_ds.readFully(time_array);
				DataInputStream date_buffer = new DataInputStream(new ByteArrayInputStream(date_array));
				DataInputStream time_buffer = new DataInputStream(new ByteArrayInputStream(time_array));
				for (int i=0 ; i < records_to_read ; i++) {
					int date = date_buffer.readInt();
					int time = time_buffer.readInt();

					// This test accepts any positive date and non-negative time, not only non-fill
					// values. Results merge into the existing range, which can only widen.
					if (date > 0 && time >= 0) {
						if (earliest_data[0] == -32768 ||
							date < earliest_data[0] ||
							date == earliest_data[0] && time < earliest_data[1]) {
							earliest_data[0] = date;
							earliest_data[1] = time;
						}

						if (latest_data[0] == -32768 ||
							date > latest_data[0] ||
							date == latest_data[0] && time > latest_data[1]) {
							latest_data[0] = date;
							latest_data[1] = time;
						}
					}

					record++;
				}
			}
			date_ds.close();
			time_ds.close();
		} catch (IOException ioe) {ioe.printStackTrace();}
	
		return getPlatformDateRange();
	}

	/**
	 * This method returns a Vector of rows of data necessary to generate a 
	 * PlatformCollocationInfoTab component in the PDisp display for this
	 * record.  The order of the columns is:
	 * 
	 * Platform Description
	 * Latitude
	 * Longitude
	 * Date
	 * Time
	 * 
	 * @return the Vector of rows of data necessary to generate the
	 *         PlatformCollocationInfo component.
	 * 
	 */
	public Vector getPlatformCollocationInfo () {
		
		Vector rows = new Vector();

		// With no data the result is an empty Vector, not null.
		if (containsData()) {
			Vector data = new Vector(5);

			data.add(getPlatformDescription());
			data.add(EdgeUtils.twoDigits(getLatitude()));
			data.add(EdgeUtils.twoDigits(getLongitude()));
			data.add(getDateString());
			data.add(getTimeString() + " Z");
			rows.add(data);
		}

		return rows;
	}

	/**
	 * This method returns a Vector with three Profile arrays, one with
	 * temperature data, one with dewpoint data, and one with moisture data. Each 
	 * element in the arrays is the Profile for this current record.
	 * 
	 * @return a Vector of three Profile arrays with temperature, moisture, and
	 * dewpoint data. 
	 */
	public Vector getProfileData () {

		// Each call builds new profiles, so adjusting their pressures here does not touch the
		// stored arrays.
		Profile[] temperature = getTemperatureProfiles();
		Profile[] dewpoint = getDewpointProfiles();
		Profile[] moisture = getWaterVaporProfiles();
		Vector profiles = new Vector(3);

//  Calculate and set the pressure values to be used for the table.
//    2 digits less than 1
//    1 digit less than 10
//    Integer otherwise

		float pressure, adjusted_pressure;
		for (int j=0 ; j < temperature.length ; j++) {
			if (temperature[j] != null) {

				for (int i=0 ; i < temperature[j].getNumberOfPoints() ; i++) {
					pressure = temperature[j].getPressure(i);
					// Pressures are truncated, not rounded, for the table. For example, 0.567
					// becomes 0.56, 5.67 becomes 5.6 and 567.8 becomes 567.
					if (pressure < 1.0) {adjusted_pressure = ((int)(pressure*100)) / 100.0f;
					} else if (pressure < 10.0) {adjusted_pressure = ((int)(pressure*10)) / 10.0f;
					} else {adjusted_pressure = ((int)pressure) / 1.0f;}
					temperature[j].setPressure(i, adjusted_pressure);
				}
			}
		}
		profiles.add(temperature);

		for (int j=0 ; j < temperature.length ; j++) {
			if (dewpoint[j] != null) {

				for (int i=0 ; i < dewpoint[j].getNumberOfPoints() ; i++) {
					pressure = dewpoint[j].getPressure(i);
					if (pressure < 1.0) {adjusted_pressure = ((int)(pressure*100)) / 100.0f;
					} else if (pressure < 10.0) {adjusted_pressure = ((int)(pressure*10)) / 10.0f;
					} else {adjusted_pressure = ((int)pressure) / 1.0f;}
					dewpoint[j].setPressure(i, adjusted_pressure);
				}
			}
		}
		profiles.add(dewpoint);

		for (int j=0 ; j < temperature.length ; j++) {
			if (moisture[j] != null) {

				for (int i=0 ; i < moisture[j].getNumberOfPoints() ; i++) {
					pressure = moisture[j].getPressure(i);
					if (pressure < 1.0) {adjusted_pressure = ((int)(pressure*100)) / 100.0f;
					} else if (pressure < 10.0) {adjusted_pressure = ((int)(pressure*10)) / 10.0f;
					} else {adjusted_pressure = ((int)pressure) / 1.0f;}
					moisture[j].setPressure(i, adjusted_pressure);
				}
			}
		}
		profiles.add(moisture);

		return profiles;
	}

	/**
	 * This method returns a Vector of JComponents which make up a scrollable
	 * composite for display of the information and level data for the current
	 * record.
	 * 
	 * @return a Vector of JComponents which make up a scrollable composite for
	 *         display of the information and level data for the current record.
	 */
	public Vector getPlatformData() {

		// Returns null, not an empty Vector, when the current record has no data.
		Vector total_data = null;
		
		if (contains_data) {
			total_data = new Vector();

			total_data.add(new JLabel(" "));
			total_data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
			total_data.add(new JLabel(" "));
			
			Vector parameter_data = buildParameterTable();
			for (int i=0 ; i < parameter_data.size() ; i++)
				total_data.add(parameter_data.elementAt(i));

			Vector other_data = buildLevelDataTable();
			for (int i=0 ; i < other_data.size() ; i++)
				total_data.add(other_data.elementAt(i));
		}

		return total_data;
	}

	/**
	 * Build and return a Vector holding a panel with the "parameter" table.
	 */
	private Vector buildParameterTable () {

	      Vector components = new Vector();

	      Vector column_names = new Vector();
	      column_names.add("");
	      column_names.add("");

	      Vector data_rows = new Vector();

//  Latitude/longitude row.
      
	      Vector row1 = new Vector(2);
	      row1.add("Latitude/Longitude:");
	      row1.add(cleanString(latitude) + " / " + cleanString(longitude));
	      data_rows.add(row1);

//  Date/time row.
	     
	      Vector row2 = new Vector(2);
	      row2.add("Date/Time:");
	      int year, month, day, hour, minute, second;
	      String date_string, time_string;

	      date_string = "na";
	      // Unlike getDateString, neither month nor day is zero-padded here, and the hour below is
	      // not padded either.
	      if (date != -32768) {
		     year = date / 10000;
		     month = (date % 10000) / 100;
		     day = date % 100;
		     date_string = month + "/" + day + "/" + year;
	      }

	      time_string = "na";
	      if (time != -32768) {
	      	 hour = time / 10000;
	      	 minute = (time % 10000) / 100;
	      	 second = time % 100;
	      	 String min_string = "", sec_string = "";
	      	 if (minute < 10) min_string = "0";
	      	 if (second < 10) sec_string = "0";
	      	 time_string = hour + ":" + min_string + minute + ":" + sec_string + second + " Z";
	      }

	      row2.add(date_string + "  " + time_string);
	      data_rows.add(row2);

//  Blank row.
      
	      Vector row3 = new Vector(2);
	      row3.add(" ");
	      row3.add(" ");
	      data_rows.add(row3);

//  Source file name row.

		  Vector row4 = new Vector(2);
		  row4.add("Source Data File:");
		  // Reads from the group and index saved by addData, so addData must have run first.
		  String value = readString(current_group, current_collocation_index, "source_file");
		  row4.add(value);
		  data_rows.add(row4);

//  Forecast date/time row.
	     
	      Vector row5 = new Vector(2);
	      row5.add("Forecast Source Date/Time:");

		  int forecast_date = readInteger(current_group, current_collocation_index, "source_data_date");
		  int forecast_time = readInteger(current_group, current_collocation_index, "source_data_time");

	      date_string = "na";
	      if (forecast_date != -32768) {
		     year = forecast_date / 10000;
		     month = (forecast_date % 10000) / 100;
		     day = forecast_date % 100;
		     date_string = month + "/" + day + "/" + year;
	      }

	      time_string = "na";
	      if (forecast_time != -32768) {
	      	 hour = forecast_time / 10000;
	      	 minute = (forecast_time % 10000) / 100;
	      	 second = forecast_time % 100;
	      	 String min_string = "", sec_string = "";
	      	 if (minute < 10) min_string = "0";
	      	 if (second < 10) sec_string = "0";
	      	 time_string = hour + ":" + min_string + minute + ":" + sec_string + second + " Z";
	      }

	      row5.add(date_string + "  " + time_string);
	      data_rows.add(row5);
	      
//  Forecast hour row.

		  Vector row6 = new Vector(2);
		  row6.add("Forecast Hour");

		  int fcst_hour = readInteger(current_group, current_collocation_index, "forecast_hour");
		  if (fcst_hour != -32768)
			  row6.add(fcst_hour + "");
		  else
			  row6.add("NA");
		  data_rows.add(row6);

//  Blank row.
      
	      Vector row7 = new Vector(2);
	      row7.add(" ");
	      row7.add(" ");
	      data_rows.add(row7);

//  MU CAPE row.

		  Vector row8 = new Vector(2);
		  row8.add("MU CAPE");

		  float mu_cape = readFloat(current_group, current_collocation_index, "mu_cape");
		  if (mu_cape != -32768.0F)
			  row8.add(cleanString(mu_cape, "J/kg"));
		  else
			  row8.add("NA");
		  data_rows.add(row8);
		  
//  MU CIN row.

		  Vector row9 = new Vector(2);
		  row9.add("MU CIN");

		  float mu_cin = readFloat(current_group, current_collocation_index, "mu_cin");
		  if (mu_cin != -32768.0F)
			  row9.add(cleanString(mu_cin, "J/kg"));
		  else
			  row9.add("NA");
		  data_rows.add(row9);
		  
//  MU EL row.

		  Vector row10 = new Vector(2);
		  row10.add("MU EL");

		  float mu_el = readFloat(current_group, current_collocation_index, "mu_el");
		  if (mu_el != -32768.0F)
			  row10.add(cleanString(mu_el, "m"));
		  else
			  row10.add("NA");
		  data_rows.add(row10);
		  
//  MU LCL row.

		  Vector row11 = new Vector(2);
		  row11.add("MU LCL");

		  float mu_lcl = readFloat(current_group, current_collocation_index, "mu_lcl");
		  if (mu_lcl != -32768.0F)
			  row11.add(cleanString(mu_lcl, "m"));
		  else
			  row11.add("NA");
		  data_rows.add(row11);
		  
//  MU LFC row.

		  Vector row12 = new Vector(2);
		  row12.add("MU LFC");

		  float mu_lfc = readFloat(current_group, current_collocation_index, "mu_lfc");
		  if (mu_lfc != -32768.0F)
			  row12.add(cleanString(mu_lfc, "m"));
		  else
			  row12.add("NA");
		  data_rows.add(row12);

//  Blank row.
      
	      Vector row13 = new Vector(2);
	      row13.add(" ");
	      row13.add(" ");
	      data_rows.add(row13);
		  
//  PBL Height row.

		  Vector row14 = new Vector(2);
		  row14.add("PBL Height");

		  float pbl_height = readFloat(current_group, current_collocation_index, "pbl_height");
		  if (pbl_height != -32768.0F)
			  row14.add(cleanString(pbl_height, "m"));
		  else
			  row14.add("NA");
		  data_rows.add(row14);
		  
//  2m Air Temperature row.

		  Vector row15 = new Vector(2);
		  row15.add("Air Temperature at 2m");

		  float air_temperature_2m = readFloat(current_group, current_collocation_index, "2m_air_temperature");
		  if (air_temperature_2m != -32768.0F)
			  row15.add(cleanString(air_temperature_2m, "deg K"));
		  else
			  row15.add("NA");
		  data_rows.add(row15);
		  
//  2m Specific Humidity row.

		  Vector row16 = new Vector(2);
		  row16.add("Specific Humidity at 2m");

		  float specific_humidity_2m = readFloat(current_group, current_collocation_index, "2m_specific_humidity");
		  if (specific_humidity_2m != -32768.0F)
			  row16.add(cleanString(specific_humidity_2m, "g/kg"));
		  else
			  row16.add("NA");
		  data_rows.add(row16);
		  
//  Surface Pressure row.

		  Vector row17 = new Vector(2);
		  row17.add("Surface Pressure");

		  float surface_pressure = readFloat(current_group, current_collocation_index, "surface_pressure");
		  if (surface_pressure != -32768.0F)
			  row17.add(cleanString(surface_pressure, "hPa"));
		  else
			  row17.add("NA");
		  data_rows.add(row17);
		  
//  Create the table.

	      JTable parameter_table = new JTable(data_rows, column_names);
	      parameter_table.setShowHorizontalLines(false);
	      parameter_table.setShowVerticalLines(false);
	      parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	      EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);

//  Put the JTable object in a panel so it will display correctly.

	      JPanel panel = new JPanel();
	      panel.setBackground(Color.white);
	      panel.setLayout(new FlowLayout(FlowLayout.LEFT));
	      panel.add(parameter_table);

	      components.add(panel);

	return components;
	}

	/**
	 * Build and return a Vector holding the title and a panel with the
	 * Level Data table.
	 */
	public Vector buildLevelDataTable () {

		Vector components = new Vector();
		components.add(new JLabel(" "));
		components.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

        // Create Column Names
        Vector column_names = new Vector();

        column_names.add("Pressure");
        column_names.add("Altitude");
        column_names.add("Altitude\nStd Dev");
        column_names.add("Temperature");
        column_names.add("Temperature\nStd Dev");
        column_names.add("WVMR");
        column_names.add("WVMR\nStd Dev");
        column_names.add("Excess WVMR");
        column_names.add("Excess WVMR\nStd Dev");
        column_names.add("U Wind");
        column_names.add("U Wind\nStd Dev");
        column_names.add("V Wind");
        column_names.add("V Wind\nStd Dev");
        column_names.add("W Wind");
        column_names.add("W Wind\nStd Dev");
        column_names.add("Number of\nParcels");

//  Get all of the level data.

		float[] pressure = pressures;
		float[] altitude = readFloatArray(current_group, current_collocation_index, "altitude", 37);
		float[] altitude_stddev = readFloatArray(current_group, current_collocation_index, "altitude_stddev", 37);
		float[] temperature_stddev = readFloatArray(current_group, current_collocation_index, "temperature_stddev", 37);
		float[] wvmr_stddev = readFloatArray(current_group, current_collocation_index, "wvmr_stddev", 37);
		float[] wvmr_above100rh = readFloatArray(current_group, current_collocation_index, "wvmr_above_100_rh", 37);
		float[] wvmr_above100rh_stddev = readFloatArray(current_group, current_collocation_index, "wvmr_above_100_rh_stddev", 37);
		float[] u_wind = readFloatArray(current_group, current_collocation_index, "eastward_wind_u", 37);
		float[] u_wind_stddev = readFloatArray(current_group, current_collocation_index, "eastward_wind_u_stddev", 37);
		float[] v_wind = readFloatArray(current_group, current_collocation_index, "northward_wind_u", 37);
		float[] v_wind_stddev = readFloatArray(current_group, current_collocation_index, "northward_wind_u_stddev", 37);
		float[] w_wind = readFloatArray(current_group, current_collocation_index, "upward_wind_w", 37);
		float[] w_wind_stddev = readFloatArray(current_group, current_collocation_index, "upward_wind_w_stddev", 37);
		float[] number_of_parcels = readFloatArray(current_group, current_collocation_index, "num_parcels", 37);

        Vector all_rows = new Vector();

        // Rows follow the pressures array; each 37-level array read below must be at least that
        // long.
        for (int i=0 ; i < pressure.length ; i++) {
           Vector one_row = new Vector(4);

           if (pressure[i] != -32768.0F)
		      one_row.add(cleanString(pressure[i]));
           else
			   one_row.add(" ");
              
           if (altitude[i] != -32768.0F)
			  one_row.add(cleanString(altitude[i]));
           else
			   one_row.add(" ");

           if (altitude_stddev[i] != -32768.0F)
			  one_row.add(cleanString(altitude_stddev[i]));
           else
			   one_row.add(" ");

           if (temperatures[i] != -32768.0F)
			  one_row.add(cleanString(temperatures[i]));
           else
			   one_row.add(" ");

           if (temperature_stddev[i] != -32768.0F)
			  one_row.add(cleanString(temperature_stddev[i]));
           else
			   one_row.add(" ");

           if (water_vapors[i] != -32768.0F)
              one_row.add(cleanString(water_vapors[i]));
           else
              one_row.add(" ");

           if (wvmr_stddev[i] != -32768.0F)
              one_row.add(cleanString(wvmr_stddev[i]));
           else
              one_row.add(" ");

           if (wvmr_above100rh[i] != -32768.0F)
              one_row.add(cleanString(wvmr_above100rh[i]));
           else
              one_row.add(" ");

           if (wvmr_above100rh_stddev[i] != -32768.0F)
              one_row.add(cleanString(wvmr_above100rh_stddev[i]));
           else
              one_row.add(" ");

           if (u_wind[i] != -32768.0F)
              one_row.add(cleanString(u_wind[i]));
           else
              one_row.add(" ");

           if (u_wind_stddev[i] != -32768.0F)
              one_row.add(cleanString(u_wind_stddev[i]));
           else
              one_row.add(" ");

           if (v_wind[i] != -32768.0F)
              one_row.add(cleanString(v_wind[i]));
           else
              one_row.add(" ");

           if (v_wind_stddev[i] != -32768.0F)
              one_row.add(cleanString(v_wind_stddev[i]));
           else
              one_row.add(" ");

           if (w_wind[i] != -32768.0F)
              one_row.add(cleanString(w_wind[i]));
           else
              one_row.add(" ");

           if (w_wind_stddev[i] != -32768.0F)
              one_row.add(cleanString(w_wind_stddev[i]));
           else
              one_row.add(" ");

           if (number_of_parcels[i] != -32768.0F)
              one_row.add(cleanString(number_of_parcels[i]));
           else
              one_row.add(" ");

           all_rows.add(one_row);
        }

//  Create the JTable object
      
        JTable levels_table = new JTable(all_rows, column_names);
		levels_table.setShowHorizontalLines(true);
		levels_table.setShowVerticalLines(true);
		levels_table.setGridColor(Color.gray);
		levels_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

//  Create the "Multi Line" header renderer so we can have a carriage return
//  in between the two words in a column header.

		MultiLineHeaderRenderer jtable_renderer = new MultiLineHeaderRenderer();
		Enumeration df = levels_table.getColumnModel().getColumns();
		while (df.hasMoreElements()) {
			((TableColumn)df.nextElement()).setHeaderRenderer(jtable_renderer);
		}

	EdgeUtils.adjustTableColumnPreferredWidths(levels_table, 5);

//  Put the JTable object in a panel so it will display correctly.

		JPanel panel2 = new JPanel();
		panel2.setBackground(Color.white);
		panel2.setLayout(new BorderLayout());
		// The header is added by hand because the table is not inside a scroll pane, which would
		// otherwise show it.
		panel2.add(levels_table.getTableHeader(), BorderLayout.PAGE_START);
		panel2.add(levels_table, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(panel2);

		components.add(panel);

		return components;
	}
	
	// Implement the Externalizable interface

    public void writeExternal(ObjectOutput out) throws IOException {

    	// Only identity, file names, counts and filter bits are saved. Current-record data and
    	// buffers are not kept, and class_version is not written. Keys must match those read in
    	// readExternal.
    	HashMap map = new HashMap();
		map.put("file_name", file_name);
		map.put("data_group_name", data_group_name);
		map.put("platform_number", Integer.valueOf(platform_number));
		map.put("data_group_type", Integer.valueOf(data_group_type));
		map.put("is_baseline_group", Boolean.valueOf(is_baseline_group));
		map.put("contains_data", Boolean.valueOf(contains_data));
		
		map.put("contains_data_filename", contains_data_filename);
		map.put("fcst_hour_filename", fcst_hour_filename);
		map.put("press_gap_filename", press_gap_filename);
		map.put("temp_gap_filename", temp_gap_filename);
		map.put("wvmr_gap_filename", wvmr_gap_filename);
		map.put("time_diff_filename", time_diff_filename);
		map.put("dist_diff_filename", dist_diff_filename);
		map.put("date_filename", date_filename);
		map.put("time_filename", time_filename);
		map.put("lat_filename", lat_filename);
		map.put("lon_filename", lon_filename);
		map.put("source_filename", source_filename);
					
		map.put("number_of_records", Integer.valueOf(number_of_records));
		map.put("buffer_index", Integer.valueOf(buffer_index));
			
		map.put("display_record", display_record);
		map.put("availability_bit_set", availability_bit_set);
		map.put("fcst_hour_bit_set", fcst_hour_bit_set);
		map.put("press_gap_bit_set", press_gap_bit_set);
		map.put("temp_gap_bit_set", temp_gap_bit_set);
		map.put("wvmr_gap_bit_set", wvmr_gap_bit_set);
		map.put("source_file_bit_set", source_file_bit_set);
					
		out.writeObject(map);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	    
		HashMap map = (HashMap)in.readObject();
		// Each key is optional: a missing key leaves the value set by the no-arg constructor, so
		// older maps still load.
		if (map.containsKey("file_name")) file_name = (String)map.get("file_name");
		if (map.containsKey("data_group_name")) data_group_name = (String)map.get("data_group_name");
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
		if (map.containsKey("fcst_hour_filename"))
			fcst_hour_filename = (String)map.get("fcst_hour_filename");
		if (map.containsKey("press_gap_filename"))
			press_gap_filename = (String)map.get("press_gap_filename");
		if (map.containsKey("temp_gap_filename"))
			temp_gap_filename = (String)map.get("temp_gap_filename");
		if (map.containsKey("wvmr_gap_filename"))
			wvmr_gap_filename = (String)map.get("wvmr_gap_filename");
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
		if (map.containsKey("source_filename"))
			source_filename = (String)map.get("source_filename");

		if (map.containsKey("number_of_records"))
			number_of_records = ((Integer)map.get("number_of_records")).intValue();
		if (map.containsKey("buffer_index"))
			buffer_index = ((Integer)map.get("buffer_index")).intValue();
		// Restored bit sets are used as-is; they are rebuilt only when decideWhichToDisplay clears
		// them.
		if (map.containsKey("display_record")) display_record = (BitSet)map.get("display_record");
		if (map.containsKey("availability_bit_set"))
			availability_bit_set = (BitSet)map.get("availability_bit_set");
		if (map.containsKey("fcst_hour_bit_set"))
			fcst_hour_bit_set = (BitSet)map.get("fcst_hour_bit_set");
		if (map.containsKey("press_gap_bit_set"))
			press_gap_bit_set = (BitSet)map.get("press_gap_bit_set");
		if (map.containsKey("temp_gap_bit_set"))
			temp_gap_bit_set = (BitSet)map.get("temp_gap_bit_set");
		if (map.containsKey("wvmr_gap_bit_set"))
			wvmr_gap_bit_set = (BitSet)map.get("wvmr_gap_bit_set");
		if (map.containsKey("source_file_bit_set"))
			source_file_bit_set = (BitSet)map.get("source_file_bit_set");
	}
}
