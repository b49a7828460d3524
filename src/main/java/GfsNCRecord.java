/*
 * Holds one GFS data group (a platform) that a NetCDF file stores record by record. It collects
 * per-record location, date and availability data into seven temporary binary files, and loads one
 * record's profiles on request for plots, tables and NARCS and vstat exports. Extraction runs in a
 * fixed order: prepareForDataExtraction opens the files and buffers, extractData and
 * addFillerToTemporaryFiles fill 100-record buffers that are flushed to disk, and
 * finishDataExtraction flushes the rest and closes the files. Afterwards decideWhichToDisplay
 * reads the contains-data file back into bit sets that choose which records to show. addData loads
 * one record into the per-record fields that the profile and table methods read.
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

import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;

/**
 * A Platform for NetCDF groups whose state falls into three parts: the identity fields, the fields
 * of the one record last loaded by addData, and the extraction buffers and output streams. Those
 * buffers and streams exist only between prepareForDataExtraction and finishDataExtraction.
 */
public class GfsNCRecord extends Platform implements Externalizable {

	static final long serialVersionUID = 0x1L;
	private int class_version = 1;
	
	/**
	 * Name of the file's subfolder under pdisp_dir/files, used by initialize() to build the
	 * temporary file paths.
	 */
	private String file_name;
	private String data_group_name;
	/**
	 * Together with file_name, forms the temporary file prefix; a value of 0 also marks the group
	 * as the baseline in the first constructor.
	 */
	private int platform_number;
	private int data_group_type;
	private boolean is_baseline_group;
	/**
	 * True when the last record read by addData or getVstatProfileData(Group, ...) had a latitude
	 * other than the -32768 fill value; most profile and table methods return null or empty
	 * results when it is false.
	 */
	private boolean contains_data = false;

	private float latitude;
	
	private float longitude;
	
	private int date;
	
	private int time;
	
	/**
	 * Per-level arrays of the current record, read with length 26 by addData; all four are indexed
	 * by the same level, so pressure[i] is the level of temperature[i] and the others.
	 */
	private float[] pressure;
	
	private float[] temperature;
	
	private float[] water_vapor_mixing_ratio;
	
	private float[] relative_humidity;
	
	/**
	 * Derived in addData from water_vapor_mixing_ratio and pressure at each level; -32768 where
	 * either input is missing.
	 */
	private float[] dewpoints;
	
	private float surface_pressure;
	
	private float surface_temperature;
	
	private float surface_water_vapor_mixing_ratio;
	
	private float surface_relative_humidity;
	
	private float tropopause_pressure;
	
	private float tropopause_temperature;
	
	private float total_precipitable_water;
	
	/**
	 * Pair {date, time} of the earliest record seen; -32768 in slot 0 means none has been seen
	 * yet. Updated during extraction and by getUpdatedDateRange.
	 */
	private int[] earliest_data;
	
	/**
	 * Pair {date, time} of the latest record seen, with the same -32768 "none yet" rule as
	 * earliest_data.
	 */
	private int[] latest_data;
	
	/**
	 * Paths of the temporary files. Record k is stored at byte offset 2k in the contains-data file
	 * (shorts) and at 4k in the others (ints or floats), so all files must keep the same record
	 * order.
	 */
	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String lat_filename;
	private String lon_filename;
	
	/**
	 * Open only between prepareForDataExtraction and finishDataExtraction; writeExtractedData
	 * appends to them.
	 */
	private FileOutputStream contains_data_file;
	private FileOutputStream date_file;
	private FileOutputStream time_file;
	private FileOutputStream lat_file;
	private FileOutputStream lon_file;
	
	/**
	 * Number of records the bit sets and the file readers cover; the availability loop reads
	 * exactly this many entries from the contains-data file.
	 */
	private int number_of_records;
	
	/**
	 * Index of the next free slot in the five buffers; after each flush it returns to 0, so it is
	 * always below BUFFER_SIZE between calls.
	 */
	private int buffer_index;
	/**
	 * 1 marks a record with both latitude and longitude present, 0 marks a record without them or
	 * a filler record.
	 */
	private short[] contains_data_buffer;
	private int[] date_buffer;
	private int[] time_buffer;
	private float[] lat_buffer;
	private float[] lon_buffer;
	
	/**
	 * Result of decideWhichToDisplay, with bit k set when record k should be shown; the same
	 * object is returned to callers, not a copy.
	 */
	private BitSet display_record;
	/**
	 * Bit k set when record k passes the availability settings; left null between a type ALL or
	 * AVAILABILITY request and the next doAvailabilityCheck.
	 */
	private BitSet availability_bit_set;
	
	/**
	 * Records held in memory before a flush; it also sets the chunk size used when the files are
	 * read back.
	 */
	private static final int BUFFER_SIZE = 100;
	
	/**
	 * Request types for decideWhichToDisplay; both cause the availability set to be rebuilt from
	 * disk.
	 */
	public static final int ALL = 0;
	public static final int AVAILABILITY = 1;
	
	public GfsNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type) {
		
		this.file_name = file_name;
		this.platform_number = platform_number;
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;
		// Platform number 0 is treated as the baseline group, which changes plotting and
		// availability rules; setIsBaselinePlatform can override this later.
		if(platform_number == 0) {
			is_baseline_group = true;
		}
		
		// Both date-range pairs start at -32768 so that the first valid record replaces them in
		// updateDateRange and getUpdatedDateRange.
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		initialize();
		
	}
	
	/**
	 * Used when the object is restored through Externalizable; readExternal then replaces the
	 * fields and paths built here with stored values.
	 */
	public GfsNCRecord() {
		
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		initialize();
		
	}
	
	public void initialize() {
		
		// Builds <user.dir>/pdisp_dir/files/<file_name>/<platform_number> as a prefix; with the
		// no-arg constructor, file_name is null and the concatenation puts the text "null" in the
		// path until readExternal restores the stored paths.
		String base_path = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty("file.separator") + file_name + System.getProperty("file.separator") + platform_number;
		time_diff_filename = base_path + "_time_difference.tmp";
		dist_diff_filename = base_path + "_distance_difference.tmp";
		contains_data_filename = base_path + "_containsdata.tmp";
		date_filename = base_path + "_date.tmp";
		time_filename = base_path + "_time.tmp";
		lat_filename = base_path + "_latitude.tmp";
		lon_filename = base_path + "_longitude.tmp";
		
	}

	@Override
	public void prepareForDataExtraction(int num_records) {
		
		// Must run before extractData or addFillerToTemporaryFiles, since those write into the
		// buffers and streams created here.
		number_of_records = num_records;
		
		try {
		    // FileOutputStream truncates an existing file, so a new extraction overwrites earlier
		    // data, and it does not create the parent folders. If one open fails, the exception is
		    // printed and the later streams stay null.
		    contains_data_file = new FileOutputStream(contains_data_filename);
		    date_file = new FileOutputStream(date_filename);
		    time_file = new FileOutputStream(time_filename);
		    lat_file = new FileOutputStream(lat_filename);
		    lon_file = new FileOutputStream(lon_filename);
		} catch(IOException ex) {
			ex.printStackTrace();
		}
		
		contains_data_buffer = new short[BUFFER_SIZE];
		date_buffer = new int[BUFFER_SIZE];
		time_buffer = new int[BUFFER_SIZE];
		lat_buffer = new float[BUFFER_SIZE];
		lon_buffer = new float[BUFFER_SIZE];
		
		// Buffers start filled with the fill values so any slot not set by a record still carries
		// a recognisable missing marker.
		Arrays.fill(contains_data_buffer,(short)0);
		Arrays.fill(date_buffer,-32768);
		Arrays.fill(time_buffer,-32768);
		Arrays.fill(lat_buffer,-32768.0f);
		Arrays.fill(lon_buffer,-32768.0f);
		
		buffer_index = 0;
			
		// A new BitSet has every bit clear; display bits are only set later by
		// turnAllCollocationsOn or decideWhichToDisplay.
		display_record = new BitSet(number_of_records);

	}

	@Override
	public void extractData(short[] buffer) {
		// not used for netcdf files
	}
	
	/**
	 * Copies the latitude, longitude, date and time of every record in the group into the buffers,
	 * flushing to disk each time 100 records pile up, and returns cur advanced by the group's
	 * record count so the caller can chain groups into one progress scale.
	 */
	@Override
	public int extractData(Group group, ProgressMonitor progressMonitor, int max, int cur, int startPercent, int maxPercent) {
		
		try {
			
			// The four columns are read once per group rather than per record; a null column
			// leaves its buffer slot at the fill value set by the last reset.
			ArrayFloat.D1 lat = readFloatArrayD1(group, "latitude");
			ArrayFloat.D1 lon = readFloatArrayD1(group, "longitude");
			ArrayInt.D1 date = readIntArrayD1(group, "date");
			ArrayInt.D1 time = readIntArrayD1(group, "time");
			// The record count comes from the first dimension of the latitude variable, so the
			// other columns are assumed to have at least that many entries.
			int nRecs = group.findVariable("latitude").getShape()[0];
			for(int n = 0; n < nRecs; n++) {
				
				cur++;
				// Maps overall progress into the caller's percent window, for example startPercent
				// 10, maxPercent 90, max 200 and cur 50 give 10 + 0.25 * 80 = 30.
				int percent = startPercent + (int)(((float)cur/max)*(maxPercent - startPercent));
	            progressMonitor.setProgress(percent);
	            progressMonitor.setNote("Extracting data: " + percent + "%");
				
				// record extract data to buffer
				if(lat != null && lon != null) {
					// Only the flag is set here; slots without a valid location keep the 0 the
					// buffer was filled with after the last flush.
					if(lat.get(n) != -32768 && lon.get(n) != -32768) {
						contains_data_buffer[buffer_index] = (short)1;
					}
				}
				
				if(date != null) {
					date_buffer[buffer_index] = date.get(n);
				}
				
				if(time != null) {
					time_buffer[buffer_index] = time.get(n);
				}
				
				if(lat != null) {
					lat_buffer[buffer_index] = lat.get(n);
				}
				
				if(lon != null) {
					lon_buffer[buffer_index] = lon.get(n);
				}
				
				buffer_index++;
				
				// write extracted data to temporary disk files
				if(buffer_index >= BUFFER_SIZE) {
					
					// writeExtractedData resets buffer_index to 0, and the refill below restores
					// fill values so the next batch starts from the same state as
					// prepareForDataExtraction left.
					writeExtractedData();
					
					Arrays.fill(contains_data_buffer,(short)0);
					Arrays.fill(date_buffer,-32768);
					Arrays.fill(time_buffer,-32768);
					Arrays.fill(lat_buffer,-32768.0f);
					Arrays.fill(lon_buffer,-32768.0f);
					
				}
				
			}
		} catch(Exception ex) {
			// Any exception ends the group early but still returns the count reached so far;
			// records already in the buffer stay there for the next flush.
			ex.printStackTrace();
		}
		
		return cur;
		
	}
	
	/**
	 * Appends the first buffer_index entries of each buffer to its file as big-endian
	 * DataOutputStream values and empties the buffer. Each column is encoded in memory first, so
	 * each file gets a single write call per flush.
	 */
	private void writeExtractedData() {
		
		// write buffer data to temporary files
		try {
			
			// keep track of earliest and latest data observations
			updateDateRange();

			// The date range must be updated before buffer_index is reset below, because
			// updateDateRange scans only the first buffer_index slots.
			ByteArrayOutputStream contains_data_baos = new ByteArrayOutputStream();
			DataOutputStream contains_data_dos = new DataOutputStream(contains_data_baos); 
			for(int i = 0; i < buffer_index; i++) {
				contains_data_dos.writeShort(contains_data_buffer[i]);
			}
			byte[] contains_data_buf = contains_data_baos.toByteArray();
			contains_data_file.write(contains_data_buf);
			
			ByteArrayOutputStream date_baos = new ByteArrayOutputStream();
			DataOutputStream date_dos = new DataOutputStream(date_baos); 
			for(int i = 0; i < buffer_index; i++) {
				date_dos.writeInt(date_buffer[i]);
			}
			byte[] date_buf = date_baos.toByteArray();
			date_file.write(date_buf);
			
			ByteArrayOutputStream time_baos = new ByteArrayOutputStream();
			DataOutputStream time_dos = new DataOutputStream(time_baos); 
			for(int i = 0; i < buffer_index; i++) {
				time_dos.writeInt(time_buffer[i]);
			}
			byte[] time_buf = time_baos.toByteArray();
			time_file.write(time_buf);
		    
			ByteArrayOutputStream lat_baos = new ByteArrayOutputStream();
			DataOutputStream lat_dos = new DataOutputStream(lat_baos); 
			for(int i = 0; i < buffer_index; i++) {
				lat_dos.writeFloat(lat_buffer[i]);
			}
			byte[] lat_buf = lat_baos.toByteArray();
			lat_file.write(lat_buf);
			
			ByteArrayOutputStream lon_baos = new ByteArrayOutputStream();
			DataOutputStream lon_dos = new DataOutputStream(lon_baos); 
			for(int i = 0; i < buffer_index; i++) {
				lon_dos.writeFloat(lon_buffer[i]);
			}
			byte[] lon_buf = lon_baos.toByteArray();
			lon_file.write(lon_buf);
			
			buffer_index = 0;
		    
		} catch(IOException ex) {
			ex.printStackTrace();
			// The index is reset even after a failed write, so the batch is dropped and the next
			// records do not overflow the 100-slot buffers.
			buffer_index = 0;
		}

	}
	
	/**
	 * Folds the buffered records into earliest_data and latest_data by comparing (date, time)
	 * pairs: date first, then time. For example {20230715, 120000} is replaced as earliest by
	 * {20230715, 60000}. Records with either value at -32768 are skipped.
	 */
	private void updateDateRange() {
		
		for(int i = 0; i < buffer_index; i++) {
			if(date_buffer[i] != -32768 && time_buffer[i] != -32768) {
				if(earliest_data[0] == -32768 || date_buffer[i] < earliest_data[0] || (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1])) {
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i];
				}
				if(latest_data[0] == -32768 || date_buffer[i] > latest_data[0] || (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1])) {
					latest_data[0] = date_buffer[i];
					latest_data[1] = time_buffer[i];
				}
			}
		}
		
	}
	
	/**
	 * Appends num fill records, with flag 0 and every value -32768, so the temporary files keep
	 * counting record positions for records this group does not supply. It uses the same
	 * flush-every-100 rule as extractData.
	 */
	@Override
	public void addFillerToTemporaryFiles(int num) {
		
		int int_bad_value = -32768;
		float float_bad_value = -32768.0f;
		
		// make up filler buffer data
		for(int i = 0; i < num; i++) {
			
			// The slot is set explicitly because a slot can hold values from an earlier record
			// until the next flush refills the buffer.
			contains_data_buffer[buffer_index] = (short)0;
			date_buffer[buffer_index] = int_bad_value;
			time_buffer[buffer_index] = int_bad_value;
			lat_buffer[buffer_index] = float_bad_value;
			lon_buffer[buffer_index] = float_bad_value;
			
			buffer_index++;
			
			// write extracted data to temporary disk files
			if(buffer_index >= BUFFER_SIZE) {
				
				writeExtractedData();
				
				Arrays.fill(contains_data_buffer,(short)0);
				Arrays.fill(date_buffer,-32768);
				Arrays.fill(time_buffer,-32768);
				Arrays.fill(lat_buffer,-32768.0f);
				Arrays.fill(lon_buffer,-32768.0f);
				
			}
			
		}
		
	}
	
	@Override
	public void finishDataExtraction() {
		
		
		// Flushes the last partial batch; with buffer_index 0 it writes nothing but still runs the
		// range update over zero entries.
		writeExtractedData();
		
		// Dropping the buffers means another extraction needs prepareForDataExtraction first;
		// extractData or filler calls made now would dereference null arrays.
		contains_data_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		
		try {
			contains_data_file.close();
		    date_file.close();
		    time_file.close();
		    lat_file.close();
		    lon_file.close();
		} catch(IOException ex) {
			ex.printStackTrace();
		}

	}
	
	@Override
	public Vector createMapPlotters(PlatformPanel platformPanel) {
		
		// The panel must be a GfsNCPlatformPanel or the cast throws ClassCastException.
		GfsNCPlatformPanel gfsplatformPanel = (GfsNCPlatformPanel)platformPanel;
		
		Vector plotters = new Vector();

		// The baseline group always gets a location plotter and the panel only decides its label;
		// any other group is plotted only when the panel's show-location option is on.
		if(is_baseline_group) {
			String platform_description = "";
			if(gfsplatformPanel.getShowSatName()) {
				platform_description = getPlatformDescription();
			}
			plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, platform_description, number_of_records, is_baseline_group));
		} else if(gfsplatformPanel.getShowLocation()) {
			String platform_description = getPlatformDescription();
			if(gfsplatformPanel.getShowSatName() == false) {
				platform_description = "";
			}
			plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, platform_description, number_of_records, is_baseline_group));
		}

		return plotters;
		
	}
	
	@Override
	public Vector createGraphPlotters(PlatformPanel platformPanel) {
		
		GfsNCPlatformPanel gfsplatformPanel = (GfsNCPlatformPanel)platformPanel;
		
		Vector plotters = new Vector();
		
		if(gfsplatformPanel.getShowSurface()) {
			
			String platform_description = getPlatformDescription();
			// Uses the surface pressure of the record last loaded by addData; the two extra
			// arguments are passed as the -32768 fill value.
			plotters.add(new ProfileSurfacePlotter(platform_description,surface_pressure,-32768.0f,-32768));	
		
		}

		return plotters;
		
	}
	
	@Override
	public void turnAllCollocationsOn() {
		
		// Does nothing before display_record exists, which is before prepareForDataExtraction,
		// setNumberOfCollocations or redecideWhichToDisplay has run.
		if(display_record == null) {
			return;
		} else {
			display_record.clear();
			// clear() then flip(0, n) sets exactly bits 0 to n-1, a pattern used throughout this
			// class for an all-true set.
			display_record.flip(0,number_of_records);
			if(is_baseline_group) {
				// With a null panel, doAvailabilityCheck uses all-true settings but still turns
				// off the observation-locations setting for the baseline, so only records flagged
				// 1 in the contains-data file stay available.
				doAvailabilityCheck(null);
			}
			else {
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0,number_of_records);
			}
		}
		
	}
	
	@Override
	public BitSet redecideWhichToDisplay(int num_records, PlatformPanel platformPanel) {
		
		// Resizes the display set for a new record count and rebuilds it under type ALL; the
		// rebuilt set stays in display_record and the method itself always returns null.
		number_of_records = num_records;
		display_record = new BitSet(number_of_records);
		turnAllCollocationsOn();
		decideWhichToDisplay(ALL,platformPanel);
		return null;
		
	}
	
	@Override
	public BitSet decideWhichToDisplay(int type, PlatformPanel platformPanel) {
		
		GfsNCPlatformPanel gfsplatformPanel = (GfsNCPlatformPanel)platformPanel;
		
		// Both named types discard the current availability set to force a reread of the
		// contains-data file; any other type value reuses the set from the previous check.
		switch(type) {
			case ALL:
				availability_bit_set = null;
				break;
			case AVAILABILITY:
				availability_bit_set = null;
				break;
		}
		
		if(availability_bit_set == null) {
			doAvailabilityCheck(gfsplatformPanel);
		}
		
		display_record.clear();
		display_record.flip(0,number_of_records);
		
		// The result is the all-true range intersected with availability, so bits at or beyond
		// number_of_records are always clear.
		display_record.and(availability_bit_set);
		
		return display_record;
		
	}
	
	/**
	 * Builds availability_bit_set from the panel's two settings and the contains-data file.
	 * Setting 0 allows records flagged 1 and setting 1 allows records flagged 0; with both on,
	 * every record is available without reading the file.
	 */
	private void doAvailabilityCheck(GfsNCPlatformPanel platformPanel) {

		boolean[] availability_settings = new boolean[2];
		
		if(platformPanel != null) {
			// The panel's array is used in place of the new one, so it must have at least two
			// entries.
			availability_settings = platformPanel.getAvailabilitySettings();
		} else {
			Arrays.fill(availability_settings, true);
		}
		
		// create a new bit set
		availability_bit_set = new BitSet(number_of_records);
		
		boolean display_all_data = availability_settings[0];
		boolean display_only_observation_locations_setting = availability_settings[1];
		
		if(is_baseline_group) {
			
			// turn off this setting if dealing with the baseline data
			display_only_observation_locations_setting = false;
			
		}
		
		if(display_all_data && display_only_observation_locations_setting) {
			availability_bit_set.clear();
			availability_bit_set.flip(0,number_of_records);
		} else {
		
			try {
				
				try (DataInputStream contains_data_dis = new DataInputStream(new FileInputStream(contains_data_filename))) {
				
				// Availability array
				int num_records_processed = 0;
				// Reads the file in chunks of at most 100 shorts; for example 250 records are read
				// as 100, 100 and 50. readFully throws EOFException if the file holds fewer than
				// number_of_records entries, which ends the loop through the catch below.
				while(num_records_processed < number_of_records) {
					
					int group_size = BUFFER_SIZE;
					if(num_records_processed + BUFFER_SIZE > number_of_records) {
						group_size = number_of_records - num_records_processed;
					}
					
					byte[] contains_data_bytes = new byte[group_size*2];
					contains_data_dis.readFully(contains_data_bytes);
					
					// decide which pieces of data are available
					DataInputStream dis = new DataInputStream(new ByteArrayInputStream(contains_data_bytes));
					for(int i = 0; i < group_size; i++) {
							
						short contain_data = dis.readShort();
						// Trace: with settings {false, true}, a record flagged 1 is turned off by
						// the first test and a record flagged 0 stays on. With settings {true,
						// false}, only records flagged 1 stay on.
						boolean record_is_available = true;
						if(contain_data == -32768) {
							record_is_available = false;
						}
						
						if(!display_all_data && contain_data == (short)1) {
							record_is_available = false;
						}
						if(!display_only_observation_locations_setting && contain_data == (short)0) {
							record_is_available = false;
						}
						
						// set(index, boolean) writes both true and false, so the bit matches the
						// decision even though the set starts clear.
						availability_bit_set.set(num_records_processed, record_is_available);
						num_records_processed++;
						
					}
					
				}
				
				contains_data_dis.close();
				}
				
			} catch(IOException ex) {
				ex.printStackTrace();
			}
			
		}
		
	}
	
	@Override
	public BitSet decideWhichToUseForAutoVstat(int algorithm_type, boolean radiance_qc, boolean channel5, boolean surface_check, boolean stability_test) {
		
		// Every record is selected whatever algorithm or test flags are passed.
		BitSet bit_set = new BitSet(number_of_records);
	
		bit_set.clear();
		bit_set.flip(0,number_of_records);
		
		return bit_set;
		
	}

	@Override
	public void addDataBuffer(short[] data) {
		// does nothing for netcdf
	}
	
	@Override
	public void setNumberOfCollocations(int number_of_records) {
		
		// correct the bit set
		this.number_of_records = number_of_records;
		// A new, all-clear display set sized for the new count; the availability set is not
		// touched here.
		display_record = new BitSet(this.number_of_records);
		
	}
	
	/**
	 * Loads record n of the group into the per-record fields read by the profile, table and export
	 * methods. Later calls overwrite them, so those methods always describe the record loaded
	 * last.
	 */
	@Override
	public void addData(Group group, int n) {
		
		latitude = readFloat(group, n, "latitude");
		longitude = readFloat(group, n, "longitude");
		date = readInteger(group, n, "date");
		time = readInteger(group, n, "time");
		pressure = readFloatArray(group, n, "pressure", 26);
		temperature = readFloatArray(group, n, "temperature", 26);
		water_vapor_mixing_ratio = readFloatArray(group, n, "water_vapor_mixing_ratio", 26);
		relative_humidity = readFloatArray(group, n, "relative_humidity", 26);
		surface_pressure = readFloat(group, n, "surface_pressure");
		surface_temperature = readFloat(group, n, "surface_temperature");
		surface_water_vapor_mixing_ratio = readFloat(group, n, "surface_water_vapor_mixing_ratio");
		surface_relative_humidity = readFloat(group, n, "surface_relative_humidity");
		tropopause_pressure = readFloat(group, n, "tropopause_pressure");
		tropopause_temperature = readFloat(group, n, "tropopause_temperature");
		total_precipitable_water = readFloat(group, n, "total_precipitable_water");
		
		// Only latitude decides whether the record counts as having data; longitude and the
		// profiles are not checked.
		contains_data = latitude != -32768.0f;
		
		// Uses the mixing ratio array's length, so pressure must be at least as long.
		dewpoints = new float[water_vapor_mixing_ratio.length];
		for(int i = 0; i < water_vapor_mixing_ratio.length; i++) {
			// A level gets a dewpoint only when both inputs are present; otherwise it keeps the
			// fill value so later filters skip it.
			if(water_vapor_mixing_ratio[i] != -32768.0f && pressure[i] != -32768.0f) {
				dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i], pressure[i]);
			} else {
				dewpoints[i] = -32768.0f;
			}
		}
		
	}
	
	@Override
	public boolean containsData() {
		
		return contains_data;
		
	}
	
	@Override
	public void setIsBaselinePlatform(boolean is_baseline) {
		
		is_baseline_group = is_baseline;
		
	}
	
	@Override
	public int getPlatformType() {
		
		return data_group_type;
		
	}
	
	@Override
	public String getPlatformDescription() {
		
		return data_group_name;
		
	}
	
	@Override
	public String getExtraPlatformInfo() {
		
		return "";
		
	}
	
	@Override
	public float getLatitude() {
		
		return latitude;
		
	}
	
	@Override
	public float getLongitude() {
		
		return longitude;
		
	}
	
	@Override
	public String getDateString() {
		
		// yyyymmdd
		int y = date/10000;
		// Splits a yyyymmdd integer, for example 20230715 gives year 2023, month 7 and day 15,
		// shown as "7/15/2023"; the day is padded to two digits but the month is not.
		int m = (date % 10000)/100;
		int d = date % 100;
		
		String date_str = "";
		date_str = date_str + m + "/";
		if(d < 10) {
			date_str = date_str + "0";
		}
		date_str = date_str + d + "/" + y;
		
		return date_str;
		
	}
	
	@Override
	public int getDate() {
		
		return date;
		
	}
	
	@Override
	public String getTimeString() {
		
		// hhmmss
		int h = time/10000;
		// Splits an hhmmss integer; for example 93005 gives "9:", the hour pad makes it "09:",
		// then "09:30:" and finally "09:30:05".
		int m = (time % 10000)/100;
		int s = time % 100;
		
		String time_str = "";
		time_str = time_str + h + ":";
		if(h < 10) {
			time_str = "0" + time_str;
		}
		if(m < 10) {
			time_str = time_str + "0" + m + ":";
		} else {
			time_str = time_str + m + ":";
		}
		
		if(s < 10) {
			time_str = time_str + "0" + s;
		} else {
			time_str = time_str + s;
		}
		
		return time_str;
		
	}
	
	@Override
	public int getTime() {
		
		return time;
		
	}
	
	@Override
	public float getTimeDifference(int position) {
		
		float time_difference = -32768.0f;
		
		try {
			
			// Record k's float sits at byte offset 4k. If the file is absent or too short, the
			// exception is printed and the -32768 default is returned.
			try (DataInputStream time_difference_dis = new DataInputStream(new FileInputStream(time_diff_filename))) {
			
			time_difference_dis.skipBytes(position*4);
			time_difference = time_difference_dis.readFloat();
				
			time_difference_dis.close();
			}
			
		} catch(IOException ex) {
			ex.printStackTrace();
		}
		
		return time_difference;
		
	}
	
	@Override
	public float getDistanceDifference(int position) {
		
		float distance_difference = -32768.0f;
		
		try {
			
			try (DataInputStream distance_difference_dis = new DataInputStream(new FileInputStream(dist_diff_filename))) {
			
			distance_difference_dis.skipBytes(position*4);
			distance_difference = distance_difference_dis.readFloat();
				
			distance_difference_dis.close();
			}
			
		} catch(IOException ex) {
			ex.printStackTrace();
		}
		
		return distance_difference;
		
	}
	
	@Override
	public int getSeaNonSea() {
		
		// No sea/non-sea information is kept for this platform, so the fill value is always
		// returned.
		return -32768;
		
	}
	
	@Override
	public boolean getQCFlag() {
		
		// No quality flag is kept, so every record passes.
		return true;
		
	}
	
	@Override
	public NarcsData getDataForNarcs(int[] narcs_profile_types) {
		
		float latitude = getLatitude();
		float longitude = getLongitude();
		
		String station_id = null;
		int instrument_type = -32768;
		int terrain_flag = -32768;
		
		// The two Vectors end up with one entry per requested type, in request order, so index i
		// of each list lines up with narcs_profile_types[i].
		int[] profile_flags = new int[narcs_profile_types.length];
		Arrays.fill(profile_flags, 0);
		Vector narcs_temperature_profiles = new Vector();
		Vector narcs_moisture_profiles = new Vector();
		
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] wv_profiles = getWaterVaporProfiles();
		
		// stuff the temperature and water vapor profiles in the correct order for narcs
		for(int i = 0; i < narcs_profile_types.length; i++) {
			
			// Types 1 and 0 both receive the single temperature and water vapor profile; any other
			// type gets null placeholders to keep the positions aligned.
			if(narcs_profile_types[i] == 1) {
				
				narcs_temperature_profiles.add(temp_profiles[0]);
				narcs_moisture_profiles.add(wv_profiles[0]);
				
			} else if(narcs_profile_types[i] == 0) {
				
				narcs_temperature_profiles.add(temp_profiles[0]);
				narcs_moisture_profiles.add(wv_profiles[0]);
				
			} else {
				
				narcs_temperature_profiles.add(null);
				narcs_moisture_profiles.add(null);
				
			}
			
		}

		return new NarcsData(contains_data, getQCFlag(), latitude, longitude, station_id, instrument_type, terrain_flag, profile_flags, surface_pressure, narcs_profile_types, narcs_temperature_profiles, narcs_moisture_profiles);
		
	}
	
	@Override
	public NarcsData getDataForNarcs() {
		
		// Requests the platform's own profile types, which is the single type 1 from
		// getProfileTypes.
		int[] narcs_profile_types = getProfileTypes();
		
		float latitude = getLatitude();
		float longitude = getLongitude();
		
		int date = getDate();
		int time = getTime();
		
		String station_id = null;
		int instrument_type = -32768;
		int terrain_flag = -32768;
		int daynight_flag = -32768;
		
		int[] profile_flags = new int[narcs_profile_types.length];
		Arrays.fill(profile_flags, 0);
		Vector narcs_temperature_profiles = new Vector();
		Vector narcs_moisture_profiles = new Vector();
		
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] wv_profiles = getWaterVaporProfiles();
		
		// stuff the temperature and water vapor profiles in the correct order for narcs
		for(int i = 0; i < narcs_profile_types.length; i++) {
			
			if(narcs_profile_types[i] == 1) {
				
				narcs_temperature_profiles.add(temp_profiles[0]);
				narcs_moisture_profiles.add(wv_profiles[0]);
				
			} else if(narcs_profile_types[i] == 0) {
				
				narcs_temperature_profiles.add(temp_profiles[0]);
				narcs_moisture_profiles.add(wv_profiles[0]);
				
			} else {
				
				narcs_temperature_profiles.add(null);
				narcs_moisture_profiles.add(null);
				
			}
			
		}

		// Unlike the other overload, this one also passes date, time, a day/night flag at the fill
		// value and total precipitable water.
		return new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, station_id, instrument_type, terrain_flag, daynight_flag, profile_flags, surface_pressure, narcs_profile_types, narcs_temperature_profiles, narcs_moisture_profiles,total_precipitable_water);
	}

	@Override
	public String[] getProfileNames() {
		
		String[] profile_names = new String[1];
		profile_names[0] = getPlatformDescription();
		
		return profile_names;
		
	}
	
	@Override
	public int[] getProfileTypes() {
		
		int[] profile_types = new int[1];
		// One profile per record, reported as type 1.
		profile_types[0] = 1;
		
		return profile_types;
		
	}
	
	@Override
	public boolean[] getProfileHasUncertaintyFlags() {
		
		boolean[] has_uncertainties = new boolean[1];
		has_uncertainties[0] = false;			// no uncertainties
		
		return has_uncertainties;
		
	}
	
	@Override
	public boolean[] getProfileHasDistributionID() {
		
		boolean[] has_distribution_id = new boolean[1];
		Arrays.fill(has_distribution_id, false);	// no distribution id
		
		return has_distribution_id;
		
	}

	@Override
	public Profile[] getTemperatureProfiles() {
		
		Profile[] temperature_profiles = new Profile[1];
		
		// The array always has one slot; without data that slot is null, and callers must check
		// it.
		if(!containsData()) {
			for(int i = 0; i < temperature_profiles.length; i++) {					
				temperature_profiles[i] = null;
			}
			return temperature_profiles;
		}

		String profile_name = getPlatformDescription();
		temperature_profiles[0] = new Profile(0,profile_name,0,Color.black,1,0);
		
		// Levels with a missing temperature are skipped, so the profile can hold fewer than 26
		// points.
		for(int i = 0; i < temperature.length; i++) {
			if(temperature[i] != -32768.0f) {
				temperature_profiles[0].addItem(pressure[i], temperature[i]);
			}
		}
		
		// clean up the profiles
		for(int i = 0; i < temperature_profiles.length; i++) {
			// Trims the profile using the record's surface pressure.
			temperature_profiles[i].cleanProfile(surface_pressure);
			temperature_profiles[i].setProfileType(1);
		}
		
		// return the profiles
		return temperature_profiles;
		
	}
	
	@Override
	public Profile[] getDewpointProfiles() {
		
		// Dewpoints come from the array derived in addData, and the profile is marked as type 3.
		Profile[] wv_profiles = new Profile[1];
		wv_profiles[0] = null;
		
		if(!containsData()) {
			for(int i = 0; i < wv_profiles.length; i++) {					
				wv_profiles[i] = null;
			}
			return wv_profiles;
		}

		String profile_name = getPlatformDescription();
		wv_profiles[0] = new Profile(0,profile_name,0,Color.black,1,1);
		
		for(int i = 0; i < dewpoints.length; i++) {
			if(dewpoints[i] != -32768.0f) {
				wv_profiles[0].addItem(pressure[i], dewpoints[i]);
			}
		}
		
		// clean up the profiles
		float cap_pres = EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
		// Moisture profiles are trimmed on both ends: at the cap pressure derived from the
		// temperature profile and at the surface pressure.
		wv_profiles[0].cleanProfile(cap_pres, surface_pressure);
		for(int i = 0; i < wv_profiles.length; i++) {
			wv_profiles[i].setProfileType(3);
		}
		
		// return the profiles
		return wv_profiles;
		
	}
	
	public Profile[] getWaterVaporProfiles() {
		
		Profile[] wv_profiles = new Profile[1];	
		
		for(int i = 0; i < wv_profiles.length; i++) {
			wv_profiles[i] = null;
		}
		
		if(!containsData()) {
			return wv_profiles;
		}

		String profile_name = getPlatformDescription();
		wv_profiles[0] = new Profile(0,profile_name,0,Color.black,1,1);
		
		// Raw mixing ratios are used here, unlike the dewpoint version, and the profile is marked
		// as type 2.
		for(int i = 0; i < water_vapor_mixing_ratio.length; i++) {
			if(water_vapor_mixing_ratio[i] != -32768.0f) {
				wv_profiles[0].addItem(pressure[i], water_vapor_mixing_ratio[i]);
			}
		}
		
		// clean up the profiles
		float cap_pres = EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
		wv_profiles[0].cleanProfile(cap_pres, surface_pressure);
		for(int i = 0; i < wv_profiles.length; i++) {
			wv_profiles[i].setProfileType(2);
		}
		
		// return the profiles
		return wv_profiles;
		
	}
	
	/**
	 * Compares this record's temperature profile with a reference profile level by level and
	 * returns |interpolated - reference| / uncertainty at each reference pressure. The result is
	 * null when there is no data or no reference.
	 */
	@Override
	public Profile[] getTemperatureKProfiles(Profile absolute_profile) {
		
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] temp_k_profiles = new Profile[temp_profiles.length];
		
		if(!containsData()) {
			for(int i = 0; i < temp_k_profiles.length; i++) {					
				temp_k_profiles[i] = null;
			}
			return temp_k_profiles;
		}

		if(absolute_profile == null) {
			for(int i = 0; i < temp_k_profiles.length; i++) {					
				temp_k_profiles[i] = null;
			}
			return temp_k_profiles;
		}
		
		float[] profile_pressures = absolute_profile.getPressures();
		float[] profile_values = absolute_profile.getValues();
		float[] profile_uncertainties = absolute_profile.getUncertainties();
		
		for(int i = 0; i < temp_profiles.length; i++) {					
			
			if(temp_profiles[i] != null) {

				temp_k_profiles[i] = new Profile(0,"K Temperature",0,Color.black,1,1);
				
				// The interpolated array is read with the reference profile's indices, so entry j
				// lines up with profile_pressures[j].
				float[] iac_data = PressureConverter.interpolateLevelData(profile_pressures, temp_profiles[i].getPressures(), temp_profiles[i].getValues());
				
				for(int j = 0; j < profile_pressures.length; j++) {
					
					float k_value = -32768.0f;
					
					if(profile_values[j] != -32768.0f && iac_data[j] != -32768.0f && profile_uncertainties[j] != -32768.0f) {
						// For example, interpolated 250.0, reference 252.0 and uncertainty 1.0
						// give a k value of 2.0; a level where any input is missing is left out of
						// the result.
						k_value = (Math.abs(iac_data[j] - profile_values[j])/profile_uncertainties[j]);
					}
					
					if(k_value != -32768.0f) {
						temp_k_profiles[i].addItem(profile_pressures[j], k_value);
					}
					
				}
				
			}
			
		}
		
		// clean up the profiles
		for(int i = 0; i < temp_k_profiles.length; i++) {
			temp_k_profiles[i].cleanProfile(surface_pressure);
			temp_k_profiles[i].setProfileType(1);
		}
			
		// return the profiles
		return temp_k_profiles;
		
	}
	
	/**
	 * Same level-by-level k computation as the temperature version, against the mixing-ratio
	 * profile.
	 */
	@Override
	public Profile[] getMoistureKProfiles(Profile absolute_profile) {
			
		Profile[] wv_profiles = getWaterVaporProfiles();
		Profile[] wv_k_profiles = new Profile[wv_profiles.length];
		
		if(!containsData()) {
			for(int i = 0; i < wv_k_profiles.length; i++) {					
				wv_k_profiles[i] = null;
			}
			return wv_k_profiles;
		}

		if(absolute_profile == null) {
			for(int i = 0; i < wv_k_profiles.length; i++) {					
				wv_k_profiles[i] = null;
			}
			return wv_k_profiles;
		}

		float[] profile_pressures = absolute_profile.getPressures();
		float[] profile_values = absolute_profile.getValues();
		float[] profile_uncertainties = absolute_profile.getUncertainties();
		
		for(int i = 0; i < wv_profiles.length; i++) {					
			
			if(wv_profiles[i] != null) {

				wv_k_profiles[i] = new Profile(0,"K Moisture",0,Color.black,1,2);
				
				float[] iac_data = PressureConverter.interpolateLevelData(profile_pressures, wv_profiles[i].getPressures(), wv_profiles[i].getValues());
				
				for(int j = 0; j < profile_pressures.length; j++) {
					
					float k_value = -32768.0f;
					
					float profile_mixing_ratio = -32768.0f;
					if(profile_values[j] != -32768.0f) {
						// The reference values are converted to mixing ratios at their pressures
						// before the comparison, so both sides share one unit.
						profile_mixing_ratio = EdgeUtils.convertToMixingRatio(profile_pressures[j],profile_values[j]);
					}
					
					if(profile_mixing_ratio != -32768.0f && iac_data[j] != -32768.0f && profile_uncertainties[j] != -32768.0f) {
						k_value = (Math.abs(iac_data[j] - profile_mixing_ratio)/profile_uncertainties[j]);
					} 
					
					if(k_value != -32768.0f) {
						wv_k_profiles[i].addItem(profile_pressures[j], k_value);
					}
					
				}
				
			}
		}
		
		// clean up the profiles
		for(int i = 0; i < wv_k_profiles.length; i++) {
			wv_k_profiles[i].cleanProfile(surface_pressure);
			wv_k_profiles[i].setProfileType(2);
		}
		
		// return the profiles
		return wv_k_profiles;
		
	}
	
	@Override
	public Vector getDataForVstats(int vstat_type) {

		Vector vstat_data = null;

		// Data is built only for vstat types 0, 1 and 98; any other type returns null.
		if(vstat_type == 1 || vstat_type == 0 || vstat_type == 98) {

			vstat_data = new Vector(10);

			float[] pressures = pressure;
			float[] temperatures = temperature;
			// The temperature uncertainties are all fill values, and the same array object is also
			// passed as the mixing-ratio uncertainties, so a change to one entry shows in both.
			float[] temperature_uncertainties = new float[pressures.length];
			Arrays.fill(temperature_uncertainties, -32768.0f);
			float[] mixing_ratio_pressures = pressures;
			// The moisture slot receives the dewpoint array, not the raw mixing ratios.
			float[] mixing_ratio_values = dewpoints;
			float[] mixing_ratio_uncertainties = temperature_uncertainties;

			// pressures, temperatures, temperature_uncertainties, mixing_ratio_pressures, mixing_ratio_values, mixing_ratio_uncertainties, surface_pressure, total_precipitable_water, qc_flag, name
			vstat_data.add(pressures);
			// Order matters to the consumer: pressures, temperatures, temperature uncertainties,
			// mixing-ratio pressures, mixing-ratio values, their uncertainties, surface pressure,
			// total precipitable water, QC flag, then the name.
			vstat_data.add(temperatures);
			vstat_data.add(temperature_uncertainties);
			vstat_data.add(mixing_ratio_pressures);
			vstat_data.add(mixing_ratio_values);
			vstat_data.add(mixing_ratio_uncertainties);
			vstat_data.add(surface_pressure);
			vstat_data.add(total_precipitable_water);
			vstat_data.add(getQCFlag());
			vstat_data.add("GFS");

		}
		
		return vstat_data;

	}

	@Override
	public VstatProfileData getVstatProfileData(int vstat_type) {
		
		return null;
		
	}

	/**
	 * Reads record n straight from the group without changing the per-record fields, except
	 * contains_data, which it updates as a side effect. Records without a latitude get an empty
	 * VstatProfileData.
	 */
	@Override
	public VstatProfileData getVstatProfileData(Group group, int vstat_type, int n) {

		VstatProfileData data = new VstatProfileData();

		try {

			float latitude = readFloat(group, n, "latitude");
			contains_data = latitude != -32768.0f;

			if(contains_data) {

				float longitude = readFloat(group, n, "longitude");

				int date = readInteger(group, n, "date");

				int time = readInteger(group, n, "time");

				float[] temperature_pressures = readFloatArray(group, n, "pressure", 26);
				float surface_pressure = readFloat(group, n, "surface_pressure");
				// A missing surface pressure is replaced by 1100 so the below-surface masking
				// still has a limit; with 1100, a level at 1050 stays while a level at 1150 is
				// blanked.
				if(surface_pressure == -32768.0f) {
					surface_pressure = 1100.0f;
				}

				float[] temperatures = readFloatArray(group, n, "temperature", 26);
				float[] mixing_ratios = readFloatArray(group, n, "water_vapor_mixing_ratio", 26);
				float[] relative_humidities = readFloatArray(group, n, "relative_humidity", 26);

				// Passed as the fill value, while the total precipitable water read by addData is
				// not used here.
				int total_precipitable_water = -32768;

				float[] temperature_uncertainties = new float[temperatures.length];
				Arrays.fill(temperature_uncertainties, -32768.0f);

				float[] mixing_ratio_uncertainties = new float[mixing_ratios.length];
				Arrays.fill(mixing_ratio_uncertainties, -32768.0f);

				// do not allow temperature data beneath the surface pressure
				for(int i = 0; i < temperature_pressures.length; i++) {
					// Pressure grows toward the ground, so levels with a larger pressure than the
					// surface are below it; for example, a 1050 level is blanked under a surface
					// of 1013.
					if(temperature_pressures[i] > surface_pressure) {
						temperatures[i] = -32768.0f;
						temperature_uncertainties[i] = -32768.0f;
					}
				}

				// The cap is computed after the below-surface temperatures are blanked, so those
				// levels do not feed into it.
				float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressures, temperatures);

				// do not allow moisture data that has a pressure less than the moisture profile cap or beneath the surface pressure
				for(int i = 0; i < temperature_pressures.length; i++) {
					// Relative humidity is blanked together with mixing ratio so the two moisture
					// columns always cover the same levels.
					if(temperature_pressures[i] < moisture_profile_cap_pressure || temperature_pressures[i] > surface_pressure) {
						mixing_ratios[i] = -32768.0f;
						mixing_ratio_uncertainties[i] = -32768.0f;
						relative_humidities[i] = -32768.0f;
					}
				}

				float modis_surface_height = -32768.0f;
				float modis_terrain_height = -32768.0f;

				data = new VstatProfileData(latitude,longitude,date,time,total_precipitable_water,"",temperature_pressures,temperatures,temperature_uncertainties,temperature_pressures,mixing_ratios,mixing_ratio_uncertainties,temperature_pressures,relative_humidities,surface_pressure,modis_surface_height,modis_terrain_height);
			
			}

		} catch(Exception ex) {
			ex.printStackTrace();
			// Any read failure returns an empty object instead of a partly filled one.
			data = new VstatProfileData();
		}

		return data;

	}
	
	@Override
	public Vector getPlatformDateRange() {
		
		Vector date_range = new Vector(2);
		
		// The live arrays are added, not copies, so later range updates show in a Vector already
		// returned.
		date_range.addElement(earliest_data);
		date_range.addElement(latest_data);
		
		return date_range;
		
	}
	
	@Override
	public Vector getUpdatedDateRange(int num_records) {
		
		try {
			
			try (DataInputStream date_dis = new DataInputStream(new FileInputStream(date_filename));
					DataInputStream time_dis = new DataInputStream(new FileInputStream(time_filename))) {
			
			// read the dates and times in groups
			int num_records_processed = 0;
			while(num_records_processed < num_records) {
				
				int group_size = BUFFER_SIZE;
				if(num_records_processed + BUFFER_SIZE > num_records) {
					group_size = num_records - num_records_processed;
				}
				
				// Chunks of at most 100 ints per file, 4 bytes each, read in step so entry i of
				// both chunks belongs to the same record.
				byte[] date_bytes = new byte[group_size*4];
				byte[] time_bytes = new byte[group_size*4];
				date_dis.readFully(date_bytes);
				time_dis.readFully(time_bytes);
				
				// update the earliest and latest observations
				DataInputStream date_data_dis = new DataInputStream(new ByteArrayInputStream(date_bytes));
				DataInputStream time_data_dis = new DataInputStream(new ByteArrayInputStream(time_bytes));
				for(int i = 0; i < group_size; i++) {
						
					int new_date = date_data_dis.readInt();
					int new_time = time_data_dis.readInt();
					
					// Unlike updateDateRange, this accepts only positive dates and non-negative
					// times, so the -32768 fill values are excluded along with any other negative
					// value.
					if(new_date > 0 && new_time >= 0) {
						if(earliest_data[0] == -32768 || new_date < earliest_data[0] || (new_date == earliest_data[0] && new_time < earliest_data[1])) {
							earliest_data[0] = new_date;
							earliest_data[1] = new_time;
						}
						if(latest_data[0] == -32768 || new_date > latest_data[0] || (new_date == latest_data[0] && new_time > latest_data[1])) {
							latest_data[0] = new_date;
							latest_data[1] = new_time;
						}
					}
					
					num_records_processed++;
					
				}
				
			}
			
			date_dis.close();
			time_dis.close();
			}
			
		} catch(IOException ex) {
			ex.printStackTrace();
		}
		
		// Also returned when reading fails, so the result is the range as far as the files were
		// read.
		return getPlatformDateRange();
		
	}
	
	@Override
	public Vector getPlatformCollocationInfo() {
		
		Vector platform_collocation_info = new Vector();
		
		// see if the platform contains data
		if(containsData()) {
			
			// One inner Vector of five entries in the order name, latitude, longitude, date, time;
			// the outer Vector stays empty for a record without data.
			Vector collocation_info = new Vector(5);	// will hold (name,latitude,longitude,date,time)
			
			collocation_info.add(getPlatformDescription());
			collocation_info.add(EdgeUtils.twoDigits(getLatitude()));
			collocation_info.add(EdgeUtils.twoDigits(getLongitude()));
			collocation_info.add(getDateString());
			collocation_info.add(getTimeString() + " Z");
			
			platform_collocation_info.add(collocation_info);
			
		}
		
		return platform_collocation_info;
		
	}
	
	@Override
	public Vector getProfileData() {
		
		Profile[] temperature_profiles;
		Profile[] dewpoint_profiles;
		Profile[] water_vapor_profiles;
		
		temperature_profiles = getTemperatureProfiles();
		dewpoint_profiles = getDewpointProfiles();
		water_vapor_profiles = getWaterVaporProfiles();		
			
		Vector profiles = new Vector(3);
		
		// add temperature profiles to profile vector
		for(int i = 0; i < temperature_profiles.length; i++) {
			// Pressures are truncated for display by magnitude: 0.4567 becomes 0.45, 5.67 becomes
			// 5.6 and 850.7 becomes 850. The profiles are new objects on each call, so this does
			// not affect other callers.
			if(temperature_profiles[i] != null) {
				for(int j = 0; j < temperature_profiles[i].getNumberOfPoints(); j++) {
					float pres = temperature_profiles[i].getPressure(j);
					float new_pres = 0;
					if(pres < 1) {
						new_pres = (int)(pres*100)/100.0f;
					} else if(pres < 10) {
						new_pres = (int)(pres*10)/10.0f;
					} else {
						new_pres = (int)pres/1.0f;
					}
					temperature_profiles[i].setPressure(j, new_pres);
				}
			}
		}
		// The three arrays are added in a fixed order: temperature, dewpoint, then water vapor.
		profiles.add(temperature_profiles);
		
		// add dewpoint profiles to profile vector
		for(int i = 0; i < temperature_profiles.length; i++) {
			// All three profile arrays have length one, so the temperature array's length also
			// bounds the dewpoint and water vapor loops.
			if(dewpoint_profiles[i] != null) {
				for(int j = 0; j < dewpoint_profiles[i].getNumberOfPoints(); j++) {
					float pres = dewpoint_profiles[i].getPressure(j);
					float new_pres = 0;
					if(pres < 1) {
						new_pres = (int)(pres*100)/100.0f;
					} else if(pres < 10) {
						new_pres = (int)(pres*10)/10.0f;
					} else {
						new_pres = (int)pres/1.0f;
					}
					dewpoint_profiles[i].setPressure(j, new_pres);
				}
			}
		}
		profiles.add(dewpoint_profiles);
		
		// add water vapor profiles to profile vector
		for(int i = 0; i < temperature_profiles.length; i++) {
			if(water_vapor_profiles[i] != null) {
				for(int j = 0; j < water_vapor_profiles[i].getNumberOfPoints(); j++) {
					float pres = water_vapor_profiles[i].getPressure(j);
					float new_pres = 0;
					if(pres < 1) {
						new_pres = (int)(pres*100)/100.0f;
					} else if(pres < 10) {
						new_pres = (int)(pres*10)/10.0f;
					} else {
						new_pres = (int)pres/1.0f;
					}
					water_vapor_profiles[i].setPressure(j, new_pres);
				}
			}
		}
		profiles.add(water_vapor_profiles);
			
		// return profiles vector
		return profiles;
		
	}
	
	@Override
	public Vector getPlatformData() {
		
		Vector data = null;
		
		// Returns null rather than an empty Vector when the current record has no data.
		if(contains_data) {
		
			// create a vector to hold all the pieces of data information 
			data = new Vector();
			data.add(new JLabel(" "));
			data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
			data.add(new JLabel(" "));
			
			// add the parameter table
			Vector parameter_table_items = buildParameterTable();
			for(int i = 0; i < parameter_table_items.size(); i++) {
				data.add(parameter_table_items.elementAt(i));
			}
			
			// add the level data table
			Vector level_data_table_items = buildLevelDataTable();
			for(int i = 0; i < level_data_table_items.size(); i++) {
				data.add(level_data_table_items.elementAt(i));
			}
			
		}
		
		return data;
		
	}
	
	private Vector buildParameterTable() {
		
		Vector data = new Vector();
			
		// create table headers
		Vector param_col_names = new Vector();
		param_col_names.add("");
		param_col_names.add("");
		
		// create table parameters
		Vector param_rows = new Vector();
		
		Vector row = new Vector(2);
		row.add("Latitude/Longitude:");
		row.add(cleanString(latitude) + " / " + cleanString(longitude)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Date/Time:");
		String date_str = "na";
		String time_str = "na";
		// Unlike getDateString, the day is not padded here, so 20230705 shows as "7/5/2023".
		if(date != -32768) {
			int y = date/10000;
			int m = (date % 10000)/100;
			int d = date % 100;
			date_str = m + "/" + d + "/" + y;
		}
		if(time != -32768) {
			int h = time/10000;
			int m = (time % 10000)/100;
			int s = time % 100;
			// Minutes and seconds are padded and the hour is not, so 93005 shows as "9:30:05 Z".
			String tmp_minutes = m < 10 ? "0" : "";
			String tmp_seconds = s < 10 ? "0" : ""; 
			time_str = h + ":" + tmp_minutes + m + ":" + tmp_seconds + s + " Z";
		}
		row.add(date_str + "  " + time_str);
		param_rows.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		param_rows.add(row);
			
		row = new Vector(2);
		row.add("Quality Flag");
		if(getQCFlag()) {
			row.add("Pass");
		} else {
			row.add("Fail");
		}
		param_rows.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Surface Pressure");
		row.add(cleanString(surface_pressure)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Surface Temperature");
		row.add(cleanString(surface_temperature)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Surface Water Vapor Mixing Ratio");
		row.add(cleanString(surface_water_vapor_mixing_ratio)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Surface Relative Humidity");
		row.add(cleanString(surface_relative_humidity)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		param_rows.add(row);
			
		row = new Vector(2);
		row.add("Total Precipitable Water");
		row.add(cleanString(total_precipitable_water)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Tropopause Pressure");
		row.add(cleanString(tropopause_pressure)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add("Tropopause Temperature");
		row.add(cleanString(tropopause_temperature)); 
		param_rows.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		param_rows.add(row);
		
		// The pressure array is passed for both the temperature and moisture levels, since every
		// level shares one pressure grid.
		Stability stability = new Stability(pressure, temperature, pressure, water_vapor_mixing_ratio);
		// Exactly 33 stability parameters are requested. Element 0 with element 1 in parentheses
		// forms the label, element 2 is the value, and element 3 is appended only when the value
		// is not blank.
		for(int i = 0; i < 33; i++) {
			String[] stability_info = stability.getStabilityParameter(i);
			row = new Vector(2);
			row.add(stability_info[0] + " (" + stability_info[1] + ")");
			String stability_value = stability_info[2];
			if(!stability_value.equals(" ") && !stability_value.equals("")) {
				stability_value += " " + stability_info[3];
			}
			row.add(stability_value); 
			param_rows.add(row);
		}
			
		// create the parameter table
		JTable parameter_table = new JTable(param_rows,param_col_names);
		parameter_table.setShowHorizontalLines(false);
		parameter_table.setShowVerticalLines(false);
		parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		EdgeUtils.adjustTableColumnPreferredWidths(parameter_table,10);
		
		JPanel parameter_table_panel = new JPanel();
		parameter_table_panel.setBackground(Color.white);
		parameter_table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		parameter_table_panel.add(parameter_table);
		
		data.add(parameter_table_panel);
		
		return data;
		
	}
	
	public Vector buildLevelDataTable() {
		
		Vector data = new Vector();
		
		// add spacer		
		data.add(new JLabel(" "));
		
		data.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));
		
		// create table headers
		Vector level_col_names = new Vector();
		level_col_names.add("Pressure");
		level_col_names.add("Temperature");
		level_col_names.add("Water Vapor\nMixing Ratio");
		level_col_names.add("Relaive\nHumidity");
		
		// create table data items
		Vector level_rows = new Vector();
		
		// One row per pressure level; temperature, mixing ratio and humidity are read at the same
		// index, so all four arrays must be at least as long as pressure.
		for(int i = 0; i < pressure.length; i++) {
			
			Vector row = new Vector(4);
			
			if(pressure[i] != -32768.0f) {
				row.add(cleanString(pressure[i]));
			} else {
				row.add(" ");
			}
			
			if(temperature[i] != -32768.0f) {
				row.add(cleanString(temperature[i]));
			} else {
				row.add(" ");
			}
			
			if(water_vapor_mixing_ratio[i] != -32768.0f) {
				row.add(cleanString(water_vapor_mixing_ratio[i]));
			} else {
				row.add(" ");
			}
			
			// This column is blanked on -128.0, not on the -32768 used by the other columns.
			if(relative_humidity[i] != -128.0f) {
				row.add(cleanString(relative_humidity[i]));
			} else {
				row.add(" ");
			}
			
			level_rows.add(row);
			
		}
		
		// create the level data table
		JTable level_table = new JTable(level_rows,level_col_names);
		level_table.setShowHorizontalLines(true);
		level_table.setShowVerticalLines(true);
		level_table.setGridColor(Color.gray);
		level_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	    // One renderer is shared by every column so the "\n" in the header names can display as
	    // two lines.
	    MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();

		Enumeration<TableColumn> e = level_table.getColumnModel().getColumns(); 
		while( e.hasMoreElements() ){
		    e.nextElement().setHeaderRenderer(headerRenderer);
		}

		EdgeUtils.adjustTableColumnPreferredWidths(level_table,5);

		// create table panel for wrapping the level data table
		JPanel level_table_panel = new JPanel();
		level_table_panel.setBackground(Color.white);
		level_table_panel.setLayout(new BorderLayout());
		// The header is added to the panel by hand because the table is not inside a scroll pane,
		// which would otherwise show it.
		level_table_panel.add(level_table.getTableHeader(),BorderLayout.PAGE_START);
		level_table_panel.add(level_table,BorderLayout.CENTER);
		
		JPanel table_panel = new JPanel();
		table_panel.setBackground(Color.white);
		table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		table_panel.add(level_table_panel);
		
		data.add(table_panel);
		
		return data;
		
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		
		// Fields are stored under their own names in one map, so readExternal can skip absent
		// keys. The per-record values, the date-range pairs and the buffers are not stored.
		HashMap map = new HashMap();
		
		map.put("file_name",file_name);
		map.put("data_group_name",data_group_name);
		map.put("platform_number",platform_number);
		map.put("data_group_type",data_group_type);
		map.put("is_baseline_group",is_baseline_group);
		map.put("contains_data",contains_data);
		map.put("contains_data_filename",contains_data_filename);
		map.put("time_diff_filename",time_diff_filename);
		map.put("dist_diff_filename",dist_diff_filename);
		map.put("date_filename",date_filename);
		map.put("time_filename",time_filename);
		map.put("lat_filename",lat_filename);
		map.put("lon_filename",lon_filename);
		map.put("number_of_records",number_of_records);
		map.put("buffer_index",buffer_index);
		// BitSet is Serializable, so both sets are written with the map; a null set is stored as a
		// null value.
		map.put("display_record",display_record);
		map.put("availability_bit_set",availability_bit_set);
		
		// write map to object output stream
		out.writeObject(map);
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		
		// Only keys present in the map overwrite fields; others keep what the no-arg constructor
		// set, including the -32768 date ranges.
		HashMap map = (HashMap)in.readObject();
	
		if(map.containsKey("file_name")) {
			file_name = (String)map.get("file_name");
		}
		if(map.containsKey("data_group_name")) {
			data_group_name = (String)map.get("data_group_name");
		}
		if(map.containsKey("platform_number")) {
			// Casting to Integer and unboxing throws NullPointerException if the stored value is
			// null.
			platform_number = (Integer)map.get("platform_number");
		}
		if(map.containsKey("data_group_type")) {
			data_group_type = (Integer)map.get("data_group_type");
		}
		if(map.containsKey("is_baseline_group")) {
			is_baseline_group = (Boolean)map.get("is_baseline_group");
		}
		if(map.containsKey("contains_data")) {
			contains_data = (Boolean)map.get("contains_data");
		}
		if(map.containsKey("contains_data_filename")) {
			contains_data_filename = (String)map.get("contains_data_filename");
		}
		if(map.containsKey("time_diff_filename")) {
			time_diff_filename = (String)map.get("time_diff_filename");
		}
		if(map.containsKey("dist_diff_filename")) {
			dist_diff_filename = (String)map.get("dist_diff_filename");
		}
		if(map.containsKey("date_filename")) {
			date_filename = (String)map.get("date_filename");
		}
		if(map.containsKey("time_filename")) {
			time_filename = (String)map.get("time_filename");
		}
		if(map.containsKey("lat_filename")) {
			lat_filename = (String)map.get("lat_filename");
		}
		if(map.containsKey("lon_filename")) {
			lon_filename = (String)map.get("lon_filename");
		}
		if(map.containsKey("number_of_records")) {
			number_of_records = (Integer)map.get("number_of_records");
		}
		if(map.containsKey("buffer_index")) {
			buffer_index = (Integer)map.get("buffer_index");
		}
		// After restoration, display_record can be non-null while the buffers and streams stay
		// null, so display decisions work but extraction needs prepareForDataExtraction again.
		if(map.containsKey("display_record")) {
			display_record = (BitSet)map.get("display_record");
		}
		if(map.containsKey("availability_bit_set")) {
			availability_bit_set = (BitSet)map.get("availability_bit_set");
		}
		
	}
	
}
