/*
 * Wraps one AIRS retrieval record, held as a 2000-element array of 16-bit values where -32768
 * marks a missing value, and turns it into profiles, tables and statistics inputs. During
 * extraction, prepareForDataExtraction opens one temporary file per per-record field. extractData
 * then runs once per collocation, decoding date, time, position, QC, terrain, day/night and cloud
 * values into 100-entry buffers that writeExtractedData flushes. finishDataExtraction writes the
 * last partial chunk and closes the files. Display filtering later rereads those files in
 * 100-record chunks and builds one BitSet per criterion, which decideWhichToDisplay caches and
 * ANDs together. Older record layouts are mapped onto the current one by convertToLatestFormat,
 * and the object's state is serialized through a HashMap keyed by field name.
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

/**
 * An instance plays two roles at once: it decodes the single record in buffer for profiles and
 * tables, and it tracks the temporary files and filter bit sets of a whole group of collocations
 * identified by file_name and platform_number.
 */
public class AirsRecord extends Platform implements Externalizable {
	
	static final long serialVersionUID = 1L;
	
	/**
	 * Not written by writeExternal and not read back by readExternal, so the serialized map
	 * carries no version entry.
	 */
	private int class_version = 1;
	private String file_name, data_group_name;
	private int platform_number, data_group_type;
	private boolean is_baseline_group, contains_data;
	/**
	 * Decoded record in the current 2000-value layout, as built by addDataBuffer or extractData;
	 * every getter below reads fixed offsets of this array, such as 3 and 4 for position or 149 to
	 * 248 for retrieved temperatures.
	 */
	private short[] buffer;
	/**
	 * Each holds a pair {date as YYYYMMDD, time as HHMMSS}, with -32768 in slot 0 meaning no valid
	 * time has been seen yet; updateDateRange and getUpdatedDateRange only ever widen the range.
	 */
	private int[] earliest_data, latest_data;
	
	/* filenames of files holding extracted data */
	private String contains_data_filename, date_filename, time_filename, lat_filename,
		lon_filename, time_diff_filename, dist_diff_filename, qc_filename,
		terrain_filename, daynight_filename, cloud_filename;
	
	/* output streams for extracted data */
	private FileOutputStream contains_data_file, date_file, time_file, lat_file,
		lon_file, qc_file, terrain_file, daynight_file, cloud_file;

	/* bookkeeping variables for data extraction */
	private int number_of_records, buffer_index;
	
	/* buffers to hold a few collocations worth of extracted data */
	private short[] contains_data_buffer, qc_buffer, terrain_buffer, daynight_buffer,
	cloud_buffer;
	/**
	 * Date and time are kept as ints because the YYYYMMDD and HHMMSS encodings do not fit in a
	 * short.
	 */
	private int[] date_buffer, time_buffer;
	private float[] lat_buffer, lon_buffer;
	
	/* bit set for decide which records to include in profiles */
	private BitSet display_record;
	/**
	 * Per-criterion filter results; a null entry means decideWhichToDisplay must recompute that
	 * criterion from its temporary file before ANDing it into display_record.
	 */
	private BitSet availability_bit_set, qc_bit_set, terrain_bit_set, daynight_bit_set, cloud_bit_set;

	/**
	 * Record count per write flush and per read chunk; with 250 records the readers below read
	 * chunks of 100, 100 and 50, so files must hold whole records in the same order they were
	 * written.
	 */
	private static final int BUFFER_SIZE = 100;
	
	/* Different things decideWhichToDisplay can base its decision on */
	public static final int ALL = 0; // make decision based on all info available
	public static final int AVAILABILITY = 1; // make decision based on data availability
	public static final int QC = 2; // make decision based on QC flag
	public static final int TERRAIN = 3; // make decision based on terrain type
	public static final int DAYNIGHT = 4; // make decision based on day/night flag
	public static final int CLOUD = 5; // make decision based on cloud info
	
	/* Constructor from raw record data */
	public AirsRecord(short[] shorts, String group_name, int group_type)
	{
		this.data_group_name = group_name;
		this.data_group_type = group_type;
		
		// Decodes the raw shorts first; platform_number stays 0 and file_name null here, so
		// initialize builds paths containing the text "null" and is_baseline_group stays false.
		addDataBuffer(shorts);
		
		// Both range arrays start as {-32768, -32768}, the "nothing seen yet" marker that the
		// range-update comparisons test for.
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		// Runs after the fields it reads (file_name, platform_number) are set, since the temporary
		// file names are derived from them.
		initialize();
	}

	/* Constructor for a group whose data is kept in temporary files; platform number 0 marks the baseline */
	public AirsRecord(String file_name, int platform_number, String group_name, int group_type) {
		this.file_name = file_name;
		this.platform_number = platform_number;
		this.data_group_name = group_name;
		this.data_group_type = group_type;
		
		// Platform number 0 is the only value that marks the baseline group; every other number
		// leaves the flag false.
		if(platform_number == 0)
			is_baseline_group = true;
		
		// No record has been decoded yet, so containsData() reports false until addDataBuffer or
		// readExternal sets it.
		contains_data = false;
		
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		initialize();
	}
	
	/* Required Externalizable constructor */
	public AirsRecord() {
		// Serialization creates the object through this constructor and then readExternal
		// overwrites fields from the stored map; any key missing from the map keeps the value set
		// here.
		contains_data = false;
		
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		
		initialize();
	}
	
	/**
	 * Sets up file names of files used to temporarily store data and displayed info 
	 */
	public void initialize() {
		// Uses the platform's separator so the same path code works on systems that use either
		// slash.
		String file_separator = System.getProperty("file.separator");
		// All temporary files live under the working directory, in pdisp_dir/files/<file_name>/.
		String loc = System.getProperty("user.dir") + file_separator + "pdisp_dir" + file_separator;
		loc += "files" + file_separator + file_name + file_separator;
		// The platform number becomes the file name prefix, so platform 2 gets names such as
		// 2_date.tmp and 2_qc.tmp; two records with the same file_name and platform_number share
		// the same files.
		loc += platform_number;
		// The time and distance difference files are only read in this class, through
		// getTimeDifference and getDistanceDifference.
		time_diff_filename = loc + "_time_difference.tmp";
		dist_diff_filename = loc + "_distance_difference.tmp";
		contains_data_filename = loc + "_containsdata.tmp";
		date_filename = loc + "_date.tmp";
		time_filename = loc + "_time.tmp";
		lat_filename = loc + "_latitude.tmp";
		lon_filename = loc + "_longitude.tmp";
		qc_filename = loc + "_qc.tmp";
		terrain_filename = loc + "_terrain.tmp";
		daynight_filename = loc + "_daynight.tmp";
		cloud_filename = loc + "_cloud.tmp";
	}
	
	/**
	 * Prepares all the temporary files used by this object for data extraction.
	 */
	public void prepareForDataExtraction(int number_of_records) {
		
		// This count sizes display_record and later bounds every chunked file read, so it must
		// match the number of extractData calls that follow.
		this.number_of_records = number_of_records;
		
		// Each FileOutputStream creates or truncates its file; if one fails to open, the later
		// ones in this block are not opened and the error is only printed.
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
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		// Extraction buffers hold one chunk of BUFFER_SIZE collocations; index buffer_index is the
		// next free slot.
		contains_data_buffer = new short[BUFFER_SIZE];
		date_buffer = new int[BUFFER_SIZE];
		time_buffer = new int[BUFFER_SIZE];
		lat_buffer = new float[BUFFER_SIZE];
		lon_buffer = new float[BUFFER_SIZE];
		qc_buffer = new short[BUFFER_SIZE];
		terrain_buffer = new short[BUFFER_SIZE];
		daynight_buffer = new short[BUFFER_SIZE];
		cloud_buffer = new short[BUFFER_SIZE];
		// Slots start at the missing markers (0 for availability, -32768 elsewhere) because
		// extractData skips filling them for a record with no data and only advances the index.
		Arrays.fill(contains_data_buffer, (short)0);
		Arrays.fill(date_buffer, -32768);
		Arrays.fill(time_buffer, -32768);
		Arrays.fill(lat_buffer, -32768.0f);
		Arrays.fill(lon_buffer, -32768.0f);
		Arrays.fill(qc_buffer, (short)-32768);
		Arrays.fill(terrain_buffer, (short)-32768);
		Arrays.fill(daynight_buffer, (short)-32768);
		Arrays.fill(cloud_buffer, (short)-32768);
		
		// The chunk starts empty, so the first extractData call writes slot 0.
		buffer_index = 0;
		
		// Starts with every bit false; bits become true only through turnAllCollocationsOn or
		// decideWhichToDisplay.
		display_record = new BitSet(this.number_of_records);
		
	}
	
	/**
	 * Extracts data from the shorts array and adds it to temporary data files 
	 * for future use.
	 * @param shorts array to extract data from
	 */
	public void extractData(short[] shorts) {
		// Must follow prepareForDataExtraction, which allocates the arrays and opens the streams
		// used here; shorts must hold at least 2000 values for the non-converted path.
		if(data_group_type == PdispGlobals.AIRS_01)
			buffer = convertToLatestFormat(data_group_type, shorts);
		else {
			// The record is copied into a new array, so the caller's array can be reused for the
			// next record.
			buffer = new short[2000];
			for(int i = 0; i < 2000; i++)
				buffer[i] = shorts[i];
		}
		
		// This local flag shadows the field of the same name, so extraction never changes what
		// containsData() reports.
		boolean contains_data = false;
		for(int i = 0; !contains_data && i < buffer.length; i++)
			if(buffer[i] != -32768)
				contains_data = true;
		
		// An all-missing record still takes one slot, keeping record n at position n in every
		// file; its slot keeps the fill values set at the last reset.
		if(!contains_data) {
			buffer_index++;
		} else {
			// Writing 1 marks a record that has data; the availability filter reads 1 as a
			// success, 0 as a failure and -32768 as unknown.
			contains_data_buffer[buffer_index] = 1;
			date_buffer[buffer_index] = getDate();
			time_buffer[buffer_index] = getTime();
			lat_buffer[buffer_index] = getLatitude();
			lon_buffer[buffer_index] = getLongitude();
			// QC is stored inverted relative to the boolean: 0 for a passing mid-layer flag and 1
			// otherwise, which is the coding doQCCheck and decideWhichToUseForAutoVstat expect.
			if(getQCFlag())
				qc_buffer[buffer_index] = 0;
			else
				qc_buffer[buffer_index] = 1;
			// Terrain code comes from offset 33, where 2 means sea for getSeaNonSea; a stored -1
			// is rewritten to -32768 so the filters treat it as missing.
			terrain_buffer[buffer_index] = buffer[33];
			if(terrain_buffer[buffer_index] == -1)
				terrain_buffer[buffer_index] = -32768;
			// Six values at offsets 13 to 18 are read as characters and trimmed, so text stored as
			// "Day   " compares equal to "Day".
			String day_night = ((char)buffer[13] + "" + (char)buffer[14] + "" + (char)buffer[15] + "" + (char)buffer[16] + "" + (char)buffer[17] + "" + (char)buffer[18]).trim();
			daynight_buffer[buffer_index] = -32768;
			if(day_night.equals("Night"))
				daynight_buffer[buffer_index] = 0;
			else if(day_night.equals("Day"))
				daynight_buffer[buffer_index] = 1;
			else if(day_night.equals("Both"))
				daynight_buffer[buffer_index] = 2;
			// Cloud cover is coded 0, 1 or 2 by getCloudFlag, or -32768 when not derivable.
			cloud_buffer[buffer_index] = (short)getCloudFlag();
			buffer_index++;
		}
		
		// Once 100 slots are used the chunk is flushed; writeExtractedData resets buffer_index to
		// 0 even when writing fails.
		if(buffer_index >= BUFFER_SIZE) {
			writeExtractedData();
			// The refill is needed because empty records only advance the index and rely on these
			// fill values already being in place.
			Arrays.fill(contains_data_buffer, (short)0);
			Arrays.fill(date_buffer, -32768);
			Arrays.fill(time_buffer, -32768);
			Arrays.fill(lat_buffer, -32768.0f);
			Arrays.fill(lon_buffer, -32768.0f);
			Arrays.fill(qc_buffer, (short)-32768);
			Arrays.fill(terrain_buffer, (short)-32768);
			Arrays.fill(daynight_buffer, (short)-32768);
			Arrays.fill(cloud_buffer, (short)-32768);
		}
		
	}
	
	/**
	 * Group based extraction is not used by this record type.
	 * @return always 0
	 */
	public int extractData(Group g, ProgressMonitor progress_monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) { return 0; }
	
	/**
	 * Writes data from buffer arrays to temporary data files.
	 */
	private void writeExtractedData() {
		try {
			
			// The date range is folded in before the chunk is written because buffer_index is
			// reset at the end of the write.
			updateDateRange();
			
			// Each field is serialized big-endian through DataOutputStream into memory and written
			// with one call, so every file grows by buffer_index entries of 2 bytes (shorts) or 4
			// bytes (ints and floats).
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			// Only the used slots are written, so the final partial chunk written by
			// finishDataExtraction stays aligned with the record count.
			for(int i = 0; i < buffer_index; i++)
				data.writeShort(contains_data_buffer[i]);
			byte[] raw_data = bytes.toByteArray();
			contains_data_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeInt(date_buffer[i]);
			raw_data = bytes.toByteArray();
			date_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeInt(time_buffer[i]);
			raw_data = bytes.toByteArray();
			time_file.write(raw_data);
				
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeFloat(lat_buffer[i]);
			raw_data = bytes.toByteArray();
			lat_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeFloat(lon_buffer[i]);
			raw_data = bytes.toByteArray();
			lon_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeShort(qc_buffer[i]);
			raw_data = bytes.toByteArray();
			qc_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeShort(terrain_buffer[i]);
			raw_data = bytes.toByteArray();
			terrain_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeShort(daynight_buffer[i]);
			raw_data = bytes.toByteArray();
			daynight_file.write(raw_data);
			
			bytes = new ByteArrayOutputStream();
			data = new DataOutputStream(bytes);
			for(int i = 0; i < buffer_index; i++)
				data.writeShort(cloud_buffer[i]);
			raw_data = bytes.toByteArray();
			cloud_file.write(raw_data);
			
			// Resetting here starts the next chunk at slot 0, matching the fill done by
			// extractData after the flush.
			buffer_index = 0;
			
		} catch(IOException e) {
			// The index is reset on failure too, so extraction continues with the next chunk
			// instead of rewriting the failed slots.
			buffer_index = 0;
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the date range of data for the platform.
	 */
	private void updateDateRange() {
		// Scans only the used slots of the current chunk and skips any with a missing date or
		// time.
		for(int i = 0; i < buffer_index; i++) {
			if(date_buffer[i] == -32768 || time_buffer[i] == -32768)
				continue;
			// Compares by date first and time second, so 20080115/123045 is earlier than
			// 20080115/130000, which is in turn earlier than 20080116/000100.
			if(earliest_data[0] == -32768 || (date_buffer[i] < earliest_data[0] ||
					(date_buffer[i] == earliest_data[0] &&
					time_buffer[i] < earliest_data[1]))) {
				earliest_data[0] = date_buffer[i];
				earliest_data[1] = time_buffer[i];
			}
			// Ties on both date and time leave the stored latest pair unchanged.
			if(latest_data[0] == -32768 || (date_buffer[i] > latest_data[0] || 
					(date_buffer[i] == latest_data[0] &&
					time_buffer[i] > latest_data[1]))) {
				latest_data[0] = date_buffer[i];
				latest_data[1] = time_buffer[i];
			}
		}
	}

	/**
	 * Not used by this record type.
	 * @param number_of_records
	 */
	public void addFillerToTemporaryFiles(int number_of_records) { }

	/**
	 * Closes all data output streams used in extraction of data.
	 */
	public void finishDataExtraction() {
		// Flushes the last partial chunk before the buffers are dropped; after this call,
		// extractData needs a new prepareForDataExtraction.
		writeExtractedData();
		
		// Dropping the arrays lets their memory be reclaimed once extraction is over.
		contains_data_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		qc_buffer = null;
		terrain_buffer = null;
		daynight_buffer = null;
		cloud_buffer = null;
		
		// If one close fails, the streams after it in this block are not closed.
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
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	// ---------------------------- Methods related to plotting collocations on maps ---------------------
	
	public Vector createMapPlotters(PlatformPanel p) {
		
		// The cast means the panel passed in must be an AirsPlatformPanel, or a ClassCastException
		// results.
		AirsPlatformPanel apanel = (AirsPlatformPanel)p;
		
		Vector map_plotters = new Vector();
		
		// The baseline group is always plotted; other groups are plotted only when the panel's
		// location option is on.
		if(is_baseline_group) {
			String baseline_name = "";
			if(apanel.getShowSatName())
				baseline_name = getPlatformDescription();
			if(apanel.getColorCodeLocation()) {
				
				// Legend order pairs each label with a terrain code, the same pairing used by the
				// settings indices in doTerrainCheck (for example Sea with code 2 and Coast with
				// code 0).
				int[] legend_order = new int[] { 2, 1, 0, 4, 3, 7, 5, 6 };
				String[] legend_labels = new String[] {"Sea", "Land", "Coast", 
						"Ice (Low)", "Ice (High)", "Snow (Low)", "Snow (High)", "Glacier"};
				Color[] legend_colors = new Color[] {Color.blue, new Color(160, 80, 0), Color.orange, 
						new Color(128, 128, 128), new Color(175, 175, 175),
						new Color(0, 128, 128), new Color(0, 175, 175), new Color(200, 0, 200)};
				Vector legend_parts = new Vector(3);
				legend_parts.add(legend_order);
				legend_parts.add(legend_labels);
				legend_parts.add(legend_colors);
				
				// Colour-coded plotting needs the terrain file alongside latitude and longitude,
				// because each point's colour comes from its terrain code.
				PdispLocationPlotter pdispLocationPlotter = new PdispLocationPlotter(lat_filename, lon_filename, terrain_filename,
						legend_parts, baseline_name, number_of_records, is_baseline_group);
				pdispLocationPlotter.setGroupNumber(platform_number);
				map_plotters.add(pdispLocationPlotter);
			} else {
				PdispLocationPlotter locationPlotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
						baseline_name, number_of_records, is_baseline_group);
				locationPlotter.setGroupNumber(platform_number);
				map_plotters.add(locationPlotter);
			}
			
		} else if(apanel.getShowLocation()) {
			// The platform name is shown only when the panel asks for names; otherwise an empty
			// label is used.
			String platform_name = getPlatformDescription();
			if(!apanel.getShowSatName())
				platform_name = "";
			PdispLocationPlotter locationPlotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
					platform_name, number_of_records, is_baseline_group);
			locationPlotter.setGroupNumber(platform_number);
			map_plotters.add(locationPlotter);
		}
		// The Vector is empty for a non-baseline group whose location display is switched off.
		return map_plotters;
	}
	
	/**
	 * This record type contributes no graph plotters.
	 */
	public Vector createGraphPlotters(PlatformPanel p) {
		return new Vector();
	}
	
	public void turnAllCollocationsOn() {
		// Does nothing until display_record exists, which happens through
		// prepareForDataExtraction, setNumberOfCollocations, redecideWhichToDisplay or
		// readExternal.
		if(display_record != null) {
			
			display_record.clear();
			// Clearing and then flipping the range 0 to number_of_records sets exactly those bits;
			// with 5 records, bits 0 to 4 become true.
			display_record.flip(0, number_of_records);
			
			// The baseline group never shows failed records, so its availability set is computed
			// from the file with all-true settings, which excludes records coded 0 or -32768.
			if(is_baseline_group)
				doAvailabilityCheck(null);
			else {
				// Every cached criterion set is rebuilt fully true, so a later
				// decideWhichToDisplay for one criterion ANDs with permissive sets for the others.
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
	}
	
	/**
	 * Recomputes which collocations are displayed based on the current 
	 * settings of the platform panel.
	 * @return always null
	 */
	public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel) {
		// The count is updated first because turnAllCollocationsOn and every check size their sets
		// with it.
		this.number_of_records = number_of_records;
		display_record = new BitSet(number_of_records);
		turnAllCollocationsOn();
		decideWhichToDisplay(ALL, platform_panel);
		// The decided bits are left in display_record; callers get nothing back from this method.
		return null;
	}
	
	/**
	 * Decides which collocations should not be plotted based on the user's input.
	 * @param check the criterion whose cached bit set is recomputed (ALL
	 * recomputes every criterion); cached results of other criteria are reused
	 * @return BitSet where bit n tells whether the nth collocation is displayed
	 */
	public BitSet decideWhichToDisplay(int check, PlatformPanel platform_panel) {
		
		AirsPlatformPanel panel = (AirsPlatformPanel)platform_panel;
		
		// Clears only the cached set of the requested criterion; a check value outside 0 to 5
		// clears none, and then only sets that are already null are recomputed.
		switch(check) {
			case ALL: {
				availability_bit_set = null;
				qc_bit_set = null;
				terrain_bit_set = null;
				daynight_bit_set = null;
				cloud_bit_set = null;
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
			case TERRAIN: {
				terrain_bit_set = null;
				break;
			}
			case DAYNIGHT: {
				daynight_bit_set = null;
				break;
			}
			case CLOUD: {
				cloud_bit_set = null;
				break;
			}
		}
		
		// Any null set is rebuilt, so the first call after deserialization or after ALL recomputes
		// all five criteria from the panel settings.
		if(availability_bit_set == null)
			doAvailabilityCheck(panel);
		if(qc_bit_set == null)
			doQCCheck(panel);
		if(terrain_bit_set == null)
			doTerrainCheck(panel);
		if(daynight_bit_set == null)
			doDayNightCheck(panel);
		if(cloud_bit_set == null)
			doCloudCheck(panel);
		
		// Starts with every record shown, then each AND removes records rejected by any one
		// criterion.
		display_record.clear();
		display_record.flip(0, number_of_records);

		// A bit survives only if all five criteria keep it; a record rejected by QC stays hidden
		// even if its terrain is allowed.
		display_record.and(availability_bit_set);
		display_record.and(qc_bit_set);
		display_record.and(terrain_bit_set);
		display_record.and(daynight_bit_set);
		display_record.and(cloud_bit_set);
		
		return display_record;
	}
	
	/**
	 * Checks if the user has made a choice to display or not to display 
	 * collocations based on their data availability. If a collocation 
	 * does not meet the criteria set in the MapControlPanel, it will not be added.
	 */
	private void doAvailabilityCheck(AirsPlatformPanel panel) {
		
		// With no panel, both availability settings are taken as true.
		boolean[] settings = new boolean[2];
		if(panel != null)
			settings = panel.getAvailabilitySettings();
		else
			Arrays.fill(settings, true);
		
		availability_bit_set = new BitSet(number_of_records);
		
		// Index 0 keeps records with data and index 1 keeps records without data.
		boolean use_success = settings[0];
		boolean use_failure = settings[1];
		// The baseline group overrides the panel and never keeps records coded 0.
		if(is_baseline_group)
			use_failure = false;
		// When both outcomes are kept, no file read is needed and every bit is set.
		if(use_success && use_failure) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		} else {
			try {
				// The file must hold at least number_of_records shorts; if it is shorter,
				// readFully throws an EOFException that is printed, and bits not reached stay
				// false.
				DataInputStream dis = new DataInputStream(new FileInputStream(contains_data_filename));
				try {
				// Reads in chunks of BUFFER_SIZE records, two bytes each; with 250 records the
				// chunks are 100, 100 and 50.
				for(int i = 0; i < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(i + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - i;
					
					// The last chunk is trimmed so the read never asks for bytes beyond the final
					// record.
					byte[] shorts = new byte[current_buffer_size * 2];
					dis.readFully(shorts);
					DataInputStream data_in = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++) {	
						
						// The loop counter i is advanced inside the inner loop, so the outer for
						// has no update clause.
						short contains_data = data_in.readShort();
						
						boolean include = true;
						// A -32768 availability value is always excluded, whatever the settings.
						if(contains_data == -32768)
							include = false;
						
						if(!use_success && contains_data == 1)
							include = false;
						if(!use_failure && contains_data == 0)
							include = false;
						
						// Bit i is set explicitly either way, so a false result is recorded rather
						// than left as the default.
						availability_bit_set.set(i, include);
						i++;
					}
					
				}
				} finally {
					// Closing in finally releases the file handle even when a read fails partway.
					dis.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Checks if the user has made a choice to display or not to display 
	 * collocations based on their quality control criteria. If a collocation 
	 * does not meet the criteria set in the MapControlPanel, it will not be added.
	 */
	private void doQCCheck(AirsPlatformPanel panel) {
		
		// Unlike the availability check, this one needs a non-null panel; index 0 keeps passing
		// records (stored 0), index 1 keeps failing records (stored 1) and index 2 keeps records
		// stored as -32768.
		boolean[] settings = panel.getQCSettings();
		qc_bit_set = new BitSet(number_of_records);
		// All three options on means every record passes, so the file is not read.
		if(settings[0] && settings[1] && settings[2]) {
			qc_bit_set.clear();
			qc_bit_set.flip(0, number_of_records);
		} else {
			try {
				DataInputStream dis = new DataInputStream(new FileInputStream(qc_filename));
				try {
				for(int i = 0; i < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(i + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - i;
					
					byte[] shorts = new byte[current_buffer_size * 2];
					dis.readFully(shorts);
					DataInputStream data_in = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++) {	
						
						// Values are the inverted QC codes written by extractData, so 0 here means
						// the mid-layer flag was 0.
						short good_qc = data_in.readShort();
						
						boolean include = true;
						
						// Each unchecked option removes only its own code; a record whose value
						// matches no disabled option stays included.
						if(!settings[0] && good_qc == 0)
							include = false;
						if(!settings[1] && good_qc == 1)
							include = false;
						if(!settings[2] && good_qc == -32768)
							include = false;
						
						qc_bit_set.set(i, include);
						i++;
					}
					
				}
				} finally {
					dis.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
		
	}
	
	/**
	 * Checks if the user has made a choice to display or not to display 
	 * collocations based on their terrain type. If a collocation 
	 * does not meet the criteria set in the MapControlPanel, it will not be added.
	 */
	private void doTerrainCheck(AirsPlatformPanel panel) {
		
		// The panel supplies ten options: indices 0 to 7 pair with terrain codes 2, 1, 0, 4, 3, 7,
		// 5 and 6, and index 8 covers missing terrain.
		boolean[] settings = panel.getTerrainSettings();
		terrain_bit_set = new BitSet(number_of_records);
		// Index 9 takes part only in this all-on test; no per-record test below reads it.
		if(settings[0] && settings[1] && settings[2] && settings[3] && settings[4] && settings[5] && settings[6] && settings[7] && settings[8] && settings[9]) {
			terrain_bit_set.clear();
			terrain_bit_set.flip(0, number_of_records);
		} else {
			try {
				DataInputStream dis = new DataInputStream(new FileInputStream(terrain_filename));
				try {
				for(int i = 0; i < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(i + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - i;
					
					byte[] shorts = new byte[current_buffer_size * 2];
					dis.readFully(shorts);
					DataInputStream data_in = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++) {	
						
						short terrain_type = data_in.readShort();
						
						boolean include = true;
						
						// The mapping follows the legend order used in createMapPlotters, so index
						// 0 (Sea) removes code 2 and index 2 (Coast) removes code 0.
						if(!settings[0] && terrain_type == 2)
							include = false;
						if(!settings[1] && terrain_type == 1)
							include = false;
						if(!settings[2] && terrain_type == 0)
							include = false;
						if(!settings[3] && terrain_type == 4)
							include = false;
						if(!settings[4] && terrain_type == 3)
							include = false;
						if(!settings[5] && terrain_type == 7)
							include = false;
						if(!settings[6] && terrain_type == 5)
							include = false;
						if(!settings[7] && terrain_type == 6)
							include = false;
						// Missing terrain, including a stored -1 rewritten during extraction, is
						// removed only when option 8 is off.
						if(!settings[8] && terrain_type == -32768)
							include = false;
						
						terrain_bit_set.set(i, include);
						i++;
					}
					
				}
				} finally {
					dis.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Checks if the user has made a choice to display or not to display 
	 * collocations based on their day/night criteria. If a collocation 
	 * does not meet the criteria set in the MapControlPanel, it will not be added.
	 */
	private void doDayNightCheck(AirsPlatformPanel panel) {
		
		// Option 0 keeps night (stored 0), 1 keeps day (1), 2 keeps "Both" (2) and 3 keeps
		// unrecognised or missing text (-32768).
		boolean[] settings = panel.getDayNightSettings();
		daynight_bit_set = new BitSet(number_of_records);
		
		// All four on skips the file read and keeps every record.
		if(settings[0] && settings[1] && settings[2] && settings[3]) {
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);
		} else {
			try {
				DataInputStream dis = new DataInputStream(new FileInputStream(daynight_filename));
				try {
				for(int i = 0; i < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(i + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - i;
					
					byte[] shorts = new byte[current_buffer_size * 2];
					dis.readFully(shorts);
					DataInputStream data_in = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++) {	
						
						// Codes come from the trimmed day/night text matched in extractData.
						short daynight_flag = data_in.readShort();
						
						boolean include = true;
						
						if(!settings[0] && daynight_flag == 0)
							include = false;
						if(!settings[1] && daynight_flag == 1)
							include = false;
						if(!settings[2] && daynight_flag == 2)
							include = false;
						if(!settings[3] && daynight_flag == -32768)
							include = false;
						
						daynight_bit_set.set(i, include);
						i++;
					}
					
				}
				} finally {
					dis.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Checks if the user has made a choice to display or not to display 
	 * collocations based on their cloud criteria. If a collocation 
	 * does not meet the criteria set in the MapControlPanel, it will not be added.
	 */
	private void doCloudCheck(AirsPlatformPanel panel) {
		
		// Options 0 to 2 keep cloud codes 0, 1 and 2 from getCloudFlag, and option 3 keeps -32768.
		boolean[] settings = panel.getCloudSettings();
		cloud_bit_set = new BitSet(number_of_records);
		if(settings[0] && settings[1] && settings[2] && settings[3]) {
			cloud_bit_set.clear();
			cloud_bit_set.flip(0, number_of_records);
		} else {
			try {
				DataInputStream dis = new DataInputStream(new FileInputStream(cloud_filename));
				try {
				for(int i = 0; i < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(i + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - i;
					
					byte[] shorts = new byte[current_buffer_size * 2];
					dis.readFully(shorts);
					DataInputStream data_in = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++) {	
						
						// Each value is the cloud code written during extraction, read back in
						// record order.
						short cloud_flag = data_in.readShort();
						
						boolean include = true;
						
						// An unchecked option removes only records carrying its exact code.
						if(!settings[0] && cloud_flag == 0)
							include = false;
						if(!settings[1] && cloud_flag == 1)
							include = false;
						if(!settings[2] && cloud_flag == 2)
							include = false;
						if(!settings[3] && cloud_flag == -32768)
							include = false;
						
						cloud_bit_set.set(i, include);
						i++;
					}
					
				}
				} finally {
					dis.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
		
	}
	
	
	
	// --------------------------------- VSTATS related methods -----------------------------------
	
	public BitSet decideWhichToUseForAutoVstat(int vstat_type, boolean quality_in,
			boolean quality_out, boolean sea_in, boolean sea_out) {
		
		// Starts with all records selected, then clears bits for every QC or terrain class the
		// caller excludes.
		BitSet bitset = new BitSet(number_of_records);
		
		bitset.clear();
		bitset.flip(0, number_of_records);
		
		// The QC file is read only when one of the two classes is excluded; records with -32768 QC
		// match neither test and stay selected.
		if(!quality_in || !quality_out) {
			try {
				DataInputStream data_in = new DataInputStream(new FileInputStream(qc_filename));
				try {
				for(int record_index = 0; record_index < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(record_index + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - record_index;
					
					byte[] shorts = new byte[current_buffer_size * 2];
					data_in.readFully(shorts);
					DataInputStream data = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++, record_index++) {	
						
						short good_qc = data.readShort();
						// Stored 0 is a passing mid-layer flag, matched by quality_in; stored 1 is
						// failing, matched by quality_out.
						if(good_qc == 0 && !quality_in)
							bitset.set(record_index, false);
						if(good_qc == 1 && !quality_out)
							bitset.set(record_index, false);
						
					}
					
				}
				} finally {
					data_in.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
		
		// The terrain pass is independent of the QC pass, so a record must survive both.
		if(!sea_in || !sea_out) {
			try {
				DataInputStream data_in = new DataInputStream(new FileInputStream(terrain_filename));
				try {
				for(int record_index = 0; record_index < number_of_records;) {
					
					int current_buffer_size = BUFFER_SIZE;
					if(record_index + BUFFER_SIZE > number_of_records)
						current_buffer_size = number_of_records - record_index;
					
					byte[] shorts = new byte[current_buffer_size * 2];
					data_in.readFully(shorts);
					DataInputStream data = new DataInputStream(new ByteArrayInputStream(shorts));
					
					for(int j = 0; j < current_buffer_size; j++, record_index++) {	
						
						short terrain_type = data.readShort();
						// Only code 2 counts as sea; every other code, including -32768, is
						// treated as non-sea.
						boolean sea_non_sea = false;
						if(terrain_type == 2)
							sea_non_sea = true;
						
						// For example, with sea_in true and sea_out false, every non-sea record is
						// cleared and sea records keep their QC result.
						if(sea_non_sea && !sea_in)
							bitset.set(record_index, false);
						if(!sea_non_sea && !sea_out)
							bitset.set(record_index, false);
						
					}
					
				}
				} finally {
					data_in.close();
				}
			} catch(IOException e) { e.printStackTrace(); }
		}
		
		return bitset;
	}

	
	
	// ---------------------------- Constructing data object for various uses ---------------
	
	/**
	 * Add raw record data in the form of 16-bit shorts.
	 * @param shorts raw record data
	 */
	public void addDataBuffer(short[] shorts) {
		contains_data = false;
		// Records of type AIRS_01 are in an older layout and are remapped; any other type is
		// copied as is, taking its first 2000 values.
		if(data_group_type == PdispGlobals.AIRS_01) {
			buffer = convertToLatestFormat(data_group_type, shorts);
		} else {
			// A fresh array is built, so later changes to the caller's array do not reach this
			// record.
			buffer = new short[2000];
			for(int i = 0; i < 2000; i++)
				buffer[i] = shorts[i];
		}
		
		// A record counts as having data if any one of its 2000 values is not the -32768 marker.
		contains_data = false;
		for(int i = 0; !contains_data && i < buffer.length; i++)
			if(buffer[i] != -32768)
				contains_data = true;
	}
	
	/**
	 * Not used by this record type.
	 * @param g Group to get data from
	 * @param record_index index of the record in the group
	 */
	public void addData(Group g, int record_index) { }
	
	/**
	 * Sets the number of collocations recorded in this AirsRecord
	 * @param number_of_records number of records
	 */
	public void setNumberOfCollocations(int number_of_records) {
		// Replacing display_record starts a new all-false set sized for the new count; the cached
		// criterion sets are not touched.
		this.number_of_records = number_of_records;
		display_record = new BitSet(this.number_of_records);
	}
	
	/**
	 * Returns whether or not this AirsRecord contains actual data
	 * @return true if this AirsRecord contains data
	 */
	public boolean containsData() {
		return contains_data;
	}
	
	/**
	 * Sets whether or not this AirsRecord is a baseline platform.
	 * @param is_baseline_group true if this AirsRecord is a baseline platform
	 */
	public void setIsBaselinePlatform(boolean is_baseline_group) {
		this.is_baseline_group = is_baseline_group;
	}
	
	/**
	 * Returns the type of this platform
	 * @return platform type
	 */
	public int getPlatformType() {
		return data_group_type;
	}
	
	/**
	 * Returns the title of this AirsRecord.
	 * @return AirsRecord platform line
	 */
	public String getPlatformDescription() {
		return data_group_name; 
	}
	
	/** 
	 * Returns extra information about the record: the mid layer temperature
	 * quality flag in parentheses.
	 * @return extra record specific information
	 */
	public String getExtraPlatformInfo() {
		// Offset 147 holds the mid-layer temperature quality flag, the same value getQCFlag tests.
		return " (" + buffer[147] + ")";
	}
	
	/** 
	 * Returns the latitude associated with this AirsRecord
	 * @return latitude
	 */
	public float getLatitude() {
		float lat = -32768.0f;
		// Latitude is stored in units of 1/128 degree; a raw 5120 gives 40.0.
		if(buffer[3] != -32768)
			lat = (float)buffer[3] / 128.0f;
		return lat;
	}
	
	/** 
	 * Returns the longitude associated with this AirsRecord
	 * @return longitude
	 */
	public float getLongitude() {
		float lon = -32768.0f;
		if(buffer[4] != -32768)
			lon = (float)buffer[4] / 128.0f;
		return lon;
	}
	
	/**
	 * Returns the date, formatted nicely, associated with this AirsRecord
	 * @return date String in the format month/DD/year
	 */
	public String getDateString() {
		// Offset 5 holds the year and offset 6 holds month*100+day.
		short year = buffer[5];
		int date = buffer[6];
		// A raw 115 splits into month 1 and day 15, producing "1/15/2008" for year 2008; only the
		// day gets a leading zero.
		int month = date/100;
		date %= 100;
		String date_str = month + "/";
		if(date < 10)
			date_str += "0";
		date_str += date + "/" + year;
		return date_str;
	}

	/**
	 * Returns the date of this AirsRecord in integer format
	 * @return date in the format YYYYMMDD
	 */
	public int getDate() {
		int date = -32768;
		// The year times 10000 plus MMDD gives YYYYMMDD, so year 2008 and 115 give 20080115;
		// either part missing gives -32768.
		if(buffer[5] != -32768 && buffer[6] != -32768)
			date = buffer[5] * 10000 + buffer[6];
		return date;
	}
	
	
	/**
	 * Returns the time associated with this AirsRecord in the format HH:MM:SS
	 * @return time formated String
	 */
	public String getTimeString() {
		int hour_field = buffer[7];
		// Only the last two digits of the hour field are used, so 12 and 112 both give hour 12.
		int hour = hour_field%100;
		// Offset 8 holds minutes*100+seconds, so a raw 3045 yields 30 minutes and 45 seconds,
		// shown as 12:30:45 for hour 12.
		int minute = buffer[8]/100;
		int seconds = buffer[8]%100;
		String times = hour + ":";
		if(hour < 10)
			times = "0" + times;
		if(minute < 10)
			times = times + "0" + minute + ":";
		else
			times = times + minute + ":";
		if(seconds < 10)
			times = times + "0" + seconds;
		else
			times = times + seconds + "";
		return times;
	}

	/**
	 * Returns the time of this AirsRecord in integer format
	 * @return time in the format HHMMSS
	 */
	public int getTime() {
		int time = -32768;
		// Hour times 10000 plus MMSS gives HHMMSS, so hour 12 and 3045 give 123045; the
		// multiplication applies to the remainder, not the raw hour field.
		if(buffer[7] != -32768 && buffer[8] != -32768)
			time = buffer[7]%100 * 10000 + buffer[8];
		return time;
	}
	
	/** 
	 * Returns the time difference stored for the given record index
	 * @return time difference
	 */
	public float getTimeDifference(int record_index) {
		float time_difference = -32768.0f;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(time_diff_filename));
			try {
			// The file holds one 4-byte float per record in record order, so record 3 is read from
			// byte offset 12; any read failure returns -32768.
			dis.skipBytes(record_index * 4);
			time_difference = dis.readFloat();
			} finally {
				dis.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		return time_difference;
	}
	
	/** 
	 * Returns the distance difference stored for the given record index
	 * @return distance difference
	 */
	public float getDistanceDifference(int record_index) {
		float distance_difference = -32768.0f;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(dist_diff_filename));
			try {
			dis.skipBytes(record_index * 4);
			distance_difference = dis.readFloat();
			} finally {
				dis.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		return distance_difference;
	}
	
	/** 
	 * Returns an int representing if the location is a sea or non-sea location.
	 * @return 0 if it is a sea location, otherwise 1
	 */
	public int getSeaNonSea() {
		int sea_non_sea = 1;
		// Safe to call before any record is decoded: with no buffer, the answer is 1 (non-sea).
		if(buffer != null && buffer[33] == 2)
			sea_non_sea = 0;
		return sea_non_sea;
	}
	
	/** 
	 * Returns whether or not the QC flag is good (true) or bad (false)
	 * @return true if QC flag = 0
	 */
	public boolean getQCFlag() {
		boolean pass = true;
		// Only an exact 0 passes; a missing -32768 flag counts as failing.
		if(buffer[147] != 0)
			pass = false;
		return pass;
	}
	
	/** 
	 * Returns a value that indicates the amount of cloud cover the region
	 * being observed has.  Computed by summing the cloud fractions of the
	 * reported cloud layers.
	 * @return cloud cover value
	 */
	private int getCloudFlag() {
		int cloud = -32768;
		// Offset 1167 holds the layer count and fractions start at 1172, one per layer.
		short number_of_cloud_layers = buffer[1167];
		// Zero layers means clear sky; a negative count such as -32768 skips the loop below and
		// also yields 0.
		if(number_of_cloud_layers == 0)
			cloud = 0;
		else {
			float cloud_fraction = 0;
			// Missing layer fractions are left out of the sum rather than making the whole result
			// missing.
			for(int i = 0; i < number_of_cloud_layers; i++)
				if(buffer[1172 + i] != -32768)
					cloud_fraction += (float)buffer[1172 + i];
			// Layer fractions 20 and 40 sum to 60 and give code 2; a sum of 30 gives 1; a negative
			// sum leaves -32768.
			if(cloud_fraction == 0)
				cloud = 0;
			else if(cloud_fraction > 0 && cloud_fraction <= 50)
				cloud = 1;
			else if(cloud_fraction > 50)
				cloud = 2;
		}
		return cloud;
	}

	/**
	 * Returns data needed for doing NARCS operations on this AirsRecord
	 * @return NarcsData object that holds data needed to do NARCS operations
	 */
	public NarcsData getDataForNarcs(int[] profile_types) {
		float latitude = getLatitude();
		float longitude = getLongitude();
		String sonde_id = null;
		int instrument_type = -32768;
		int sea_non_sea = getSeaNonSea();
		// Every requested profile shares the single mid-layer QC result: 0 if it passes and 1 if
		// it fails.
		int[] qc_flags = new int[profile_types.length];
		Arrays.fill(qc_flags, 0);
		if(!getQCFlag())
			Arrays.fill(qc_flags, 1);
		float surface_pressure = getSurfacePressure();
		
		Vector temperature_profile_list = new Vector();
		Vector water_vapor_profile_list = new Vector();
		
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] water_vapor_profiles = getWaterVaporProfiles();
		// Profile codes 0, 1 and 4 take the retrieved profile (index 0), code 2 the first guess
		// (1) and code 5 the MW-only profile (2).
		for(int i = 0; i < profile_types.length; i++) {
			if(profile_types[i] == 1) {
				temperature_profile_list.add(temperature_profiles[0]);
				water_vapor_profile_list.add(water_vapor_profiles[0]);
			} else if(profile_types[i] == 2) {
				temperature_profile_list.add(temperature_profiles[1]);
				water_vapor_profile_list.add(water_vapor_profiles[1]);
			} else if(profile_types[i] == 4) {
				temperature_profile_list.add(temperature_profiles[0]);
				water_vapor_profile_list.add(water_vapor_profiles[0]);
			} else if(profile_types[i] == 5) {
				temperature_profile_list.add(temperature_profiles[2]);
				water_vapor_profile_list.add(water_vapor_profiles[2]);
			} else if(profile_types[i] == 0) {
				temperature_profile_list.add(temperature_profiles[0]);
				water_vapor_profile_list.add(water_vapor_profiles[0]);
			} else {
				// Unknown codes keep a null slot, so both lists stay aligned with profile_types.
				temperature_profile_list.add(null);
				water_vapor_profile_list.add(null);
			}
		}
		
		// When the record holds no data, both profile arrays are all null, so every list entry
		// passed here is null.
		return new NarcsData(contains_data, getQCFlag(), latitude, longitude, sonde_id,
				instrument_type, sea_non_sea, qc_flags, surface_pressure, profile_types,
				temperature_profile_list, water_vapor_profile_list);
	}
	
	/**
	 * Returns data needed for doing NARCS operations on this AirsRecord
	 * @return NarcsData object that holds data needed to do NARCS operations
	 */
	public NarcsData getDataForNarcs() {
		// Uses this record's own three profile codes {1, 2, 5}, so the lists hold retrieved, first
		// guess and MW-only profiles in that order.
		int[] profile_types = getProfileTypes();
		
		float latitude = getLatitude();
		float longitude = getLongitude();
		int date_int = getDate();
		int time = getTime();
		String sonde_id = null;
		int instrument_type = -32768;
		int sea_non_sea = getSeaNonSea();
		int day_night = -32768;
		// Same trimmed day/night decoding as extractData: "Night" 0, "Day" 1, "Both" 2, anything
		// else -32768.
		String daynight = ((char)buffer[13] + "" + (char)buffer[14] + "" + (char)buffer[15] + "" + (char)buffer[16] + "" + (char)buffer[17] + "" + (char)buffer[18]).trim();
		if(daynight.equals("Night"))
			day_night = 0;
		else if(daynight.equals("Day"))
			day_night = 1;
		else if(daynight.equals("Both"))
			day_night = 2;
		// One QC entry per profile type, all sharing the mid-layer pass/fail result.
		int[] qc_flags = new int[profile_types.length];
		Arrays.fill(qc_flags, 0);
		if(!getQCFlag())
			Arrays.fill(qc_flags, 1);
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();
		
		Vector temperature_profile_list = new Vector();
		Vector water_vapor_profile_list = new Vector();
		
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] water_vapor_profiles = getWaterVaporProfiles();
		for(int i = 0; i < profile_types.length; i++) {
			if(profile_types[i] == 1) {
				temperature_profile_list.add(temperature_profiles[0]);
				water_vapor_profile_list.add(water_vapor_profiles[0]);
			} else if(profile_types[i] == 2) {
				temperature_profile_list.add(temperature_profiles[1]);
				water_vapor_profile_list.add(water_vapor_profiles[1]);
			} else if(profile_types[i] == 4) {
				temperature_profile_list.add(temperature_profiles[0]);
				water_vapor_profile_list.add(water_vapor_profiles[0]);
			} else if(profile_types[i] == 5) {
				temperature_profile_list.add(temperature_profiles[2]);
				water_vapor_profile_list.add(water_vapor_profiles[2]);
			} else if(profile_types[i] == 0) {
				temperature_profile_list.add(temperature_profiles[0]);
				water_vapor_profile_list.add(water_vapor_profiles[0]);
			} else {
				temperature_profile_list.add(null);
				water_vapor_profile_list.add(null);
			}
		}
		
		return new NarcsData(contains_data, getQCFlag(), latitude, longitude, date_int,
				time, sonde_id, instrument_type, sea_non_sea, day_night, qc_flags,
				surface_pressure, profile_types, temperature_profile_list, water_vapor_profile_list, tpw);
	}
	
	/**
	 * Returns the surface pressure
	 * @return surface pressure value
	 */
	private float getSurfacePressure() {
		float surface_pressure = -32768.0f;
		// Offset 136 holds pressure in tenths of a millibar, so a raw 10132 gives 1013.2.
		if(buffer[136] != -32768)
			surface_pressure = (float)buffer[136] / 10.0f;
		return surface_pressure;
	}
	
	/**
	 * Returns the names of the profiles
	 * @return profile names
	 */
	public String[] getProfileNames() {
		// Names line up by index with getProfileTypes and with the arrays from the profile
		// builders.
		String[] names = new String[3];
		names[0] = getPlatformDescription();
		names[1] = "  First Guess";
		names[2] = "  MW-Only";
		return names;
	}
	
	/**
	 * Returns an integer array that indicates the types of profiles read
	 * @return profile types
	 */
	public int[] getProfileTypes() {
		// Codes 1, 2 and 5 are the same codes mapped to profile indices 0, 1 and 2 in
		// getDataForNarcs and getDataForVstats.
		int[] profile_types = new int[3];
		profile_types[0] = 1;
		profile_types[1] = 2;
		profile_types[2] = 5;
		return profile_types;
	}
	
	/**
	 * Returns an array of booleans that represent whether or not certain 
	 * profiles have uncertainty values or not.
	 * @return boolean values of whether or not uncertainties exist
	 */
	public boolean[] getProfileHasUncertaintyFlags() {
		// Only the retrieved profile carries uncertainties, matching getTemperatureProfiles, which
		// adds error bars only to index 0.
		boolean[] profile_has_uncertainty = new boolean[3];
		profile_has_uncertainty[0] = true;
		profile_has_uncertainty[1] = false;
		profile_has_uncertainty[2] = false;
		return profile_has_uncertainty;
	}
	
	/**
	 * Use to indicate if the given profile indexes have uncertainties that
	 * represent Edge style distribution IDs.
	 * @return true for the profile indexes that have Edge style distribution IDs
	 */
	public boolean[] getProfileHasDistributionID() {
		boolean[] profile_has_distribution_id = new boolean[3];
		Arrays.fill(profile_has_distribution_id, false);
		return profile_has_distribution_id;
	}
	
	/**
	 * Returns Profile objects to the AIRS retrieved atmosphere temperatures
	 * @return Profile array of temperatures
	 */
	public Profile[] getTemperatureProfiles() {
		Profile[] temperature_profiles = new Profile[3];
		// A record without data yields three null slots, which callers such as getProfileData and
		// the K-profile builders test for.
		if(!containsData()) {
			for(int i = 0; i < 3; i++)
				temperature_profiles[i] = null;
			return temperature_profiles;
		}
		
		float surface_pressure = getSurfacePressure();
		
		// retrieved atmos
		String description = getPlatformDescription();
		
		// The retrieved temperature profile is labelled with the group name; the other two use
		// fixed labels.
		temperature_profiles[0] = new Profile(0, description, 0, Color.black, 1, 0);
		
		float[] pressure_levels = getPressureLevels();
		float[] air_temperature = getRetrievedTemps();
		float[] air_temperature_error = getTemperatureUncertainties();
		
		// A level is added only when both its pressure and temperature exist; the uncertainty is
		// given as a symmetric minus and plus bound.
		for(int i = 0; i < air_temperature.length; i++)
			if(pressure_levels[i] != -32768.0f && air_temperature[i] != -32768.0f)
				temperature_profiles[0].addItem(pressure_levels[i], air_temperature[i], -air_temperature_error[i], air_temperature_error[i]);
		
		// first guess
		temperature_profiles[1] = new Profile(1, "  1st Guess", 0, Color.black, 1, 0);
		// First guess and MW-only values come from other buffer ranges but share the same 100
		// pressure levels.
		float[] air_temperature_first_guess = getFirstGuessTemps();
		for(int i = 0; i < air_temperature_first_guess.length; i++)
			if(pressure_levels[i] != -32768.0f && air_temperature_first_guess[i] != -32768.0f)
				temperature_profiles[1].addItem(pressure_levels[i], air_temperature_first_guess[i]);
		
		// mw only
		temperature_profiles[2] = new Profile(2, "  MW-only", 0, Color.black, 1, 0);
		float[] air_temperature_mw_only = getMWOnlyTemps();
		for(int i = 0; i < air_temperature_mw_only.length; i++)
			if(pressure_levels[i] != -32768.0f && air_temperature_mw_only[i] != -32768.0f)
				temperature_profiles[2].addItem(pressure_levels[i], air_temperature_mw_only[i]);
		
		// Every profile gets the same surface-pressure cleanup and type 1 after all three are
		// filled.
		for(int i = 0; i < temperature_profiles.length; i++) {
			temperature_profiles[i].cleanProfile(surface_pressure);
			temperature_profiles[i].setProfileType(1);
		}
		
		return temperature_profiles;
	}
	
	/*
	 * Returns Profile objects for the dew point data, as well as the 
	 * first guess and MW only dew point data
	 * @return array of dew point Profile objects
	 */
	public Profile[] getDewpointProfiles() {
		Profile[] dewpoint_profiles = new Profile[3];
		dewpoint_profiles[0] = null;
		if(!containsData()) {
			for(int i = 0; i < 3; i++)
				dewpoint_profiles[i] = null;
			return dewpoint_profiles;
		}
		
		float surface_pressure = getSurfacePressure();
		
		// dew point
		String description = getPlatformDescription();
		dewpoint_profiles[0] = new Profile(0, description, 0, Color.black, 1, 1);
		// Moisture uses its own 100 levels, which differ from the temperature levels at each
		// index.
		float[] pressure_levels = getMoisturePressureLevels();
		float[] dew_point = getRetrievedDewpoints();
		float[] dew_point_error = getMixingRatioUncertainties();
		for(int i = 0; i < pressure_levels.length; i++)
			if(dew_point[i] != -32768.0f && pressure_levels[i] != -32768.0f)
				dewpoint_profiles[0].addItem(pressure_levels[i], dew_point[i], -dew_point_error[i], dew_point_error[i]);
		
		// Each moisture profile is capped using the temperatures of its own kind, for example
		// first-guess temperatures for the first-guess dew points.
		float moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, getRetrievedTemps());
		dewpoint_profiles[0].cleanProfile(moistureProfileCapPressure, surface_pressure);
		
		// first guess
		dewpoint_profiles[1] = new Profile(1, "  1st Guess", 0, Color.black, 1, 1);
		// These values come out of getFirstGuessDewpoints already converted to dew points, and are
		// added as they are.
		float [] dew_point_first_guess = getFirstGuessDewpoints();
		for(int i = 0; i < dew_point_first_guess.length; i++)
			if(dew_point_first_guess[i] != -32768.0f) {
				if(pressure_levels[i] != -32768.0f) {
					EdgeUtils.convertToDewPoint(dew_point_first_guess[i], pressure_levels[i]);
					dewpoint_profiles[1].addItem(pressure_levels[i], dew_point_first_guess[i]);
				}
			}
		moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, getFirstGuessTemps());
		dewpoint_profiles[1].cleanProfile(moistureProfileCapPressure, surface_pressure);
		
		// mw only
		dewpoint_profiles[2] = new Profile(2, "  MW-only", 0, Color.black, 1, 1);
		float[] dew_point_mw_only = getMWOnlyDewpoints();
		for(int i = 0; i < dew_point_mw_only.length; i++)
			if(dew_point_mw_only[i] != -32768.0f) {
				if(pressure_levels[i] != -32768.0f) {
					EdgeUtils.convertToDewPoint(dew_point_mw_only[i], pressure_levels[i]);
					dewpoint_profiles[2].addItem(pressure_levels[i], dew_point_mw_only[i]);
				}
			}
		moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, getMWOnlyTemps());
		dewpoint_profiles[2].cleanProfile(moistureProfileCapPressure, surface_pressure);
		
		// All three dew point profiles get type 3, separate from water vapor (2) and temperature
		// (1).
		for(int i = 0; i < dewpoint_profiles.length; i++) {
			dewpoint_profiles[i].setProfileType(3);
		}
		
		return dewpoint_profiles;
	}
	
	/**
	 * Returns Profile objects for the water vapor data, as well as the 
	 * first guess and MW only water vapor data
	 * @return array of water vapor Profile objects
	 */
	private Profile[] getWaterVaporProfiles() {
		Profile[] water_vapor_profiles = new Profile[3];
		if(!containsData()) {
			for(int i = 0; i < 3; i++)
				water_vapor_profiles[i] = null;
			return water_vapor_profiles;
		}
		
		float surface_pressure = getSurfacePressure();
		
		// water vapor
		String description = getPlatformDescription();
		water_vapor_profiles[0] = new Profile(0, description, 0, Color.black, 1, 1);
		// Values are mixing ratios decoded from log form; the same moisture levels pair with them
		// index by index.
		float[] wv_mixing_ratio = getRetrievedWaterVapor();
		float[] pressure_levels = getMoisturePressureLevels();
		for(int i = 0; i < wv_mixing_ratio.length; i++)
			if(wv_mixing_ratio[i] != -32768.0f && pressure_levels[i] != -32768.0f)
				water_vapor_profiles[0].addItem(pressure_levels[i], wv_mixing_ratio[i]);
		
		// The cap pressure derives from the retrieved temperatures on the moisture levels, and
		// cleanProfile receives it together with the surface pressure.
		float moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, getRetrievedTemps());
		water_vapor_profiles[0].cleanProfile(moistureProfileCapPressure, surface_pressure);
		
		// first guess
		water_vapor_profiles[1] = new Profile(1, "  1st Guess", 0, Color.black, 1, 1);
		float[] wv_mixing_ratio_first_guess = getFirstGuessWaterVapor();
		for(int i = 0; i < wv_mixing_ratio_first_guess.length; i++)
			if(wv_mixing_ratio_first_guess[i] != -32768.0f && pressure_levels[i] != -32768.0f)
				water_vapor_profiles[1].addItem(pressure_levels[i], wv_mixing_ratio_first_guess[i]);
		
		moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, getFirstGuessTemps());
		water_vapor_profiles[1].cleanProfile(moistureProfileCapPressure, surface_pressure);
		
		// mw only
		water_vapor_profiles[2] = new Profile(2, "  MW-only", 0, Color.black, 1, 1);
		float[] wv_mixing_ratio_mw_only = getMWOnlyWaterVapor();
		for(int i = 0; i < wv_mixing_ratio_mw_only.length; i++)
			if(wv_mixing_ratio_mw_only[i] != -32768.0f && pressure_levels[i] != -32768.0f)
				water_vapor_profiles[2].addItem(pressure_levels[i], wv_mixing_ratio_mw_only[i]);
		
		moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, getMWOnlyTemps());
		water_vapor_profiles[2].cleanProfile(moistureProfileCapPressure, surface_pressure);
		
		for(int i = 0; i < water_vapor_profiles.length; i++) {
			water_vapor_profiles[i].setProfileType(2);
		}
		
		return water_vapor_profiles;
	}
	
	/**
	 * Computes K profiles for the temperature fields: the absolute difference
	 * from the source profile divided by the source uncertainty
	 * @param source_temperature_profile the primary profile for which the 
	 * comparisons are to be based on
	 * @return array of Profile objects, one per temperature profile
	 */
	public Profile[] getTemperatureKProfiles(Profile source_temperature_profile) {
	    // Rebuilds this record's temperature profiles and compares each with the source on the
	    // source's pressure levels.
	    Profile[] temperature_profiles = getTemperatureProfiles();
	    Profile[] k_array_profiles = new Profile[temperature_profiles.length];
	    
	    // Without data or without a source, the result is an array of three nulls.
	    if(containsData() && source_temperature_profile != null) {
			float surface_pressure = getSurfacePressure();
			
			float[] source_pressures = source_temperature_profile.getPressures();
			float[] source_values = source_temperature_profile.getValues();
			float[] source_uncertainties = source_temperature_profile.getUncertainties();
			
			for(int i = 0; i < temperature_profiles.length; i++) {
				if(temperature_profiles[i] != null) {
					k_array_profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
					// Values of this profile are interpolated onto the source pressures, so
					// comparisons[j] matches source_values[j].
					float[] comparisons = PressureConverter.interpolateLevelData(source_pressures, temperature_profiles[i].getPressures(), temperature_profiles[i].getValues());
					for(int j = 0; j < source_pressures.length; j++) {
						float value = -32768.0f;
						// K is the absolute difference in units of source uncertainty: 250.5
						// against 250.0 with uncertainty 0.5 gives 1.0; any missing input skips
						// the level.
						if(source_values[j] != -32768.0f && comparisons[j] != -32768.0f && source_uncertainties[j] != -32768.0f)
							value = Math.abs(comparisons[j] - source_values[j]) / source_uncertainties[j];
						if(value != -32768.0f)
							k_array_profiles[i].addItem(source_pressures[j], value);
					}
				}
			}
			
			// This loop assumes each slot was filled, which holds here because a record with data
			// builds all three temperature profiles.
			for(int i = 0; i < k_array_profiles.length; i++) {
				k_array_profiles[i].cleanProfile(surface_pressure);
				k_array_profiles[i].setProfileType(1);
			}
		}
		
		return k_array_profiles;
	}
	
	/**
	 * Computes K profiles for the moisture fields: the absolute difference
	 * from the source mixing ratio divided by the source uncertainty
	 * @param source_moisture_profile the primary profile for which the 
	 * comparisons are to be based on
	 * @return array of Profile objects, one per water vapor profile
	 */
	public Profile[] getMoistureKProfiles(Profile source_moisture_profile) {
	    Profile[] moisture_profiles = getWaterVaporProfiles();
	    Profile[] k_array_profiles = new Profile[moisture_profiles.length];
	    
	    if(containsData() && source_moisture_profile != null) {
			float surface_pressure = getSurfacePressure();
			
			float[] source_pressures = source_moisture_profile.getPressures();
			float[] source_values = source_moisture_profile.getValues();
			float[] source_uncertainties = source_moisture_profile.getUncertainties();
			
			for(int i = 0; i < moisture_profiles.length; i++) {
				if(moisture_profiles[i] != null) {
					k_array_profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
					// The interpolated values are this record's mixing ratios on the source
					// pressures.
					float[] comparisons = PressureConverter.interpolateLevelData(source_pressures, moisture_profiles[i].getPressures(), moisture_profiles[i].getValues());
					for(int j = 0; j < source_pressures.length; j++) {
						float value = -32768.0f;
						float source_mr = -32768.0f;
						// The source value is converted to a mixing ratio at its pressure first,
						// so both sides of the difference are mixing ratios.
						if(source_values[j] != -32768.0f)
							source_mr = EdgeUtils.convertToMixingRatio(source_pressures[j], source_values[j]);
						if(source_mr != -32768.0f && comparisons[j] != -32768.0f && source_uncertainties[j] != -32768.0f)
							value = Math.abs(comparisons[j] - source_mr) / source_uncertainties[j];
						if(value != -32768.0f)
							k_array_profiles[i].addItem(source_pressures[j], value);
					}
				}
			}
			
			for(int i = 0; i < k_array_profiles.length; i++) {
				k_array_profiles[i].cleanProfile(surface_pressure);
				k_array_profiles[i].setProfileType(2);
			}
		}
		
		return k_array_profiles;
	}
	
	/**
	 * Returns the data needed to do Vstat statistics on this AirsRecord record.
	 * @return Vstat data in a Vector, or null for an unknown profile type
	 */
	public Vector getDataForVstats(int profile_type) {
		Vector data = null;
		
		float[] pressure_levels = getPressureLevels();
		float[] wv_pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();
		
		// Codes 0 and 1 both give the retrieved fields with their uncertainties; codes other than
		// 0, 1, 2 and 5 return null.
		if(profile_type == 1 || profile_type == 0) {
			
			data = new Vector(10);
			
			float[] temperature = getRetrievedTemps();
			float[] t_uncert = getTemperatureUncertainties();
			float[] wv_temperature = getRetrievedDewpoints();
			float[] wv_uncert = getMixingRatioUncertainties();
			
			// The ten entries always come in this order: temperature pressures, temperatures,
			// temperature errors, moisture pressures, dew points, dew point errors, surface
			// pressure, TPW, QC flag and the "AIRS" tag.
			data.add(pressure_levels);
			data.add(temperature);
			data.add(t_uncert);
			data.add(wv_pressure_levels);
			data.add(wv_temperature);
			data.add(wv_uncert);
			data.add(surface_pressure);
			data.add(tpw);
			data.add(getQCFlag());
			data.add("AIRS");
		} else if(profile_type == 2) {
			
			data = new Vector(10);
			float[] first_guess_temps = getFirstGuessTemps();
			float[] first_guess_wv = getFirstGuessDewpoints();
			// First guess fields have no uncertainties, so an all-missing array is supplied.
			float[] t_uncert = new float[pressure_levels.length];
			Arrays.fill(t_uncert, -32768.0f);
			data.add(pressure_levels);
			data.add(first_guess_temps);
			data.add(t_uncert);
			data.add(wv_pressure_levels);
			data.add(first_guess_wv);
			// The same missing-uncertainty array fills both error slots; it is sized from the
			// temperature levels, which match the 100 moisture levels in count.
			data.add(t_uncert);
			data.add(surface_pressure);
			data.add(tpw);
			data.add(getQCFlag());
			data.add("AIRS");
		} else if(profile_type == 5) {

			data = new Vector(10);
			float[] mw_temps = getMWOnlyTemps();
			float[] mw_wv = getMWOnlyDewpoints();
			float[] t_uncert = new float[pressure_levels.length];
			Arrays.fill(t_uncert, -32768.0f);
			data.add(pressure_levels);
			data.add(mw_temps);
			data.add(t_uncert);
			data.add(wv_pressure_levels);
			data.add(mw_wv);
			data.add(t_uncert);
			data.add(surface_pressure);
			data.add(tpw);
			data.add(getQCFlag());
			data.add("AIRS");
		}
		
		return data;
	}
	
	/**
	 * Group based Vstat data is not used by this record type.
	 * @param g Group record to gather data from
	 * @param profile_code profile code
	 * @param record index
	 * @return always null
	 */
	public VstatProfileData getVstatProfileData(Group g, int profile_code, int record) { return null; }
	
	/**
	 * Returns data necessary for VstatProfiles
	 * @param profile_type index of the profile (0 retrieved, 1 first guess, 2 MW only)
	 * @return VstatProfileData object
	 */
	public VstatProfileData getVstatProfileData(int profile_type) {
		
		VstatProfileData data = new VstatProfileData();
		int[] profile_types = getProfileTypes();
		// The argument is an index 0 to 2 into the profile list, not a profile code; out-of-range
		// values or a record without data return an empty VstatProfileData.
		if(contains_data && profile_type >= 0 && profile_type < profile_types.length) {
			
			float latitude = getLatitude();
			float longitude = getLongitude();
			int date = getDate();
			int time = getTime();
			int sea_non_sea = getSeaNonSea();
			String sea_non_sea_string = "";
			
			// Temperatures and moisture come from fresh arrays built by the getters, so the
			// masking below never changes the buffer.
			float[] pressures = getPressureLevels();
			float[] temperatures = null; 
			if(profile_type == 0)
				temperatures = getRetrievedTemps();
			else if(profile_type == 1)
				temperatures = getFirstGuessTemps();
			else if(profile_type == 2)
				temperatures = getMWOnlyTemps();
			// Error arrays stay at -32768 since only the retrieved profile has uncertainties in
			// the buffer, and they are not used here.
			float[] temperature_errors = new float[pressures.length];
			Arrays.fill(temperature_errors, -32768.0f);
			
			float[] wv_pressures = getMoisturePressureLevels();
			float[] dewpoints = null;
			// The moisture array holds mixing ratios from the water vapor getters and is passed as
			// the dew point argument of VstatProfileData.
			if(profile_type == 0)
				dewpoints = getRetrievedWaterVapor(); 
			else if(profile_type == 1)
				dewpoints = getFirstGuessWaterVapor();
			else if(profile_type == 2)
				dewpoints = getMWOnlyWaterVapor();
			float[] dewpoint_errors = new float[wv_pressures.length];
			Arrays.fill(dewpoint_errors, -32768.0f);
			
			float surface_pressure = getSurfacePressure();
			
			// Relative humidity is computed before masking, so it uses the unmasked temperature
			// and moisture values.
			float[] relative_humidities = EdgeUtils.computeRelativeHumidities(pressures, temperatures, wv_pressures, dewpoints, surface_pressure);
			
			// The getters return fresh arrays, so masking here does not affect the buffer. If the
			// surface pressure is missing (-32768), no level is blanked.
			for(int i = 0; i < pressures.length; i++) {
				if(surface_pressure != -32768.0f && pressures[i] > surface_pressure) {
					temperatures[i] = -32768.0f;
					temperature_errors[i] = -32768.0f;
				}
			}
			
			// The cap is computed from the moisture levels and the already masked temperatures.
			float moistureProfileCapPressure = EdgeUtils.getMoistureProfileCapPressure(wv_pressures, temperatures);
			
			// Moisture is kept only between the cap and the surface. As with temperatures, a
			// missing surface pressure skips the surface test.
			for(int i = 0; i < wv_pressures.length; i++) {
				if(wv_pressures[i] < moistureProfileCapPressure || (surface_pressure != -32768.0f && wv_pressures[i] > surface_pressure)) {
					dewpoints[i] = -32768.0f;
					dewpoint_errors[i] = -32768.0f;
					relative_humidities[i] = -32768.0f;
				}
			}
			
			// Moisture pressures are passed twice, once for the moisture profile and once for the
			// relative humidity profile; the last two values are passed as missing.
			data = new VstatProfileData(latitude, longitude, 
					date, time, sea_non_sea, sea_non_sea_string, 
					pressures, temperatures, temperature_errors,
					wv_pressures, dewpoints, dewpoint_errors,
					wv_pressures, relative_humidities, surface_pressure,
					-32768.0f, -32768.0f);
		}
		return data;
	}
	
	// ----------------------------- Methods to extract data from the buffer -------------------------
	
	/**
	 * Returns a float array holding the fixed 100 temperature pressure levels.
	 * @return array of pressure level values
	 */
	private float[] getPressureLevels() {
		// The fixed 100 temperature levels rise from 0.016 mb to 1100 mb; index i pairs with
		// buffer offsets i+149, i+249, i+563, i+663 and i+967.
		float[] pressure_levels = new float[100];
		pressure_levels[0] = 0.016f;
		pressure_levels[1] = 0.038f;
		pressure_levels[2] = 0.076f;
		pressure_levels[3] = 0.136f;
		pressure_levels[4] = 0.224f;
		pressure_levels[5] = 0.345f;
		pressure_levels[6] = 0.506f;
		pressure_levels[7] = 0.713f;
		pressure_levels[8] = 0.975f;
		pressure_levels[9] = 1.297f;
		pressure_levels[10] = 1.687f;
		pressure_levels[11] = 2.152f;
		pressure_levels[12] = 2.7f;
		pressure_levels[13] = 3.339f;
		pressure_levels[14] = 4.077f;
		pressure_levels[15] = 4.92f;
		pressure_levels[16] = 5.877f;
		pressure_levels[17] = 6.956f;
		pressure_levels[18] = 8.165f;
		pressure_levels[19] = 9.511f;
		pressure_levels[20] = 11.0f;
		pressure_levels[21] = 12.6f;
		pressure_levels[22] = 14.4f;
		pressure_levels[23] = 16.4f;
		pressure_levels[24] = 18.5f;
		pressure_levels[25] = 20.9f;
		pressure_levels[26] = 23.4f;
		pressure_levels[27] = 26.1f;
		pressure_levels[28] = 29.1f;
		pressure_levels[29] = 32.2f;
		pressure_levels[30] = 35.6f;
		pressure_levels[31] = 39.2f;
		pressure_levels[32] = 43.1f;
		pressure_levels[33] = 47.1f;
		pressure_levels[34] = 51.5f;
		pressure_levels[35] = 56.1f;
		pressure_levels[36] = 60.9f;
		pressure_levels[37] = 66.1f;
		pressure_levels[38] = 71.5f;
		pressure_levels[39] = 77.2f;
		pressure_levels[40] = 83.2f;
		pressure_levels[41] = 89.5f;
		pressure_levels[42] = 96.1f;
		pressure_levels[43] = 103.0f;
		pressure_levels[44] = 110.2f;
		pressure_levels[45] = 117.7f;
		pressure_levels[46] = 125.6f;
		pressure_levels[47] = 133.8f;
		pressure_levels[48] = 142.3f;
		pressure_levels[49] = 151.2f;
		pressure_levels[50] = 160.4f;
		pressure_levels[51] = 170.0f;
		pressure_levels[52] = 180.0f;
		pressure_levels[53] = 190.3f;
		pressure_levels[54] = 200.9f;
		pressure_levels[55] = 212.0f;
		pressure_levels[56] = 223.4f;
		pressure_levels[57] = 235.2f;
		pressure_levels[58] = 247.4f;
		pressure_levels[59] = 259.9f;
		pressure_levels[60] = 272.9f;
		pressure_levels[61] = 286.2f;
		pressure_levels[62] = 300.0f;
		pressure_levels[63] = 314.1f;
		pressure_levels[64] = 328.6f;
		pressure_levels[65] = 343.6f;
		pressure_levels[66] = 358.9f;
		pressure_levels[67] = 374.7f;
		pressure_levels[68] = 390.8f;
		pressure_levels[69] = 407.4f;
		pressure_levels[70] = 424.4f;
		pressure_levels[71] = 441.8f;
		pressure_levels[72] = 459.7f;
		pressure_levels[73] = 477.9f;
		pressure_levels[74] = 496.6f;
		pressure_levels[75] = 515.7f;
		pressure_levels[76] = 535.2f;
		pressure_levels[77] = 555.1f;
		pressure_levels[78] = 575.5f;
		pressure_levels[79] = 596.3f;
		pressure_levels[80] = 617.5f;
		pressure_levels[81] = 639.1f;
		pressure_levels[82] = 661.1f;
		pressure_levels[83] = 683.6f;
		pressure_levels[84] = 706.5f;
		pressure_levels[85] = 729.8f;
		pressure_levels[86] = 753.6f;
		pressure_levels[87] = 777.7f;
		pressure_levels[88] = 802.3f;
		pressure_levels[89] = 827.3f;
		pressure_levels[90] = 852.7f;
		pressure_levels[91] = 878.6f;
		pressure_levels[92] = 904.8f;
		pressure_levels[93] = 931.5f;
		pressure_levels[94] = 958.5f;
		pressure_levels[95] = 986.0f;
		pressure_levels[96] = 1013.9f;
		pressure_levels[97] = 1042.2f;
		pressure_levels[98] = 1070.9f;
		pressure_levels[99] = 1100.0f;
		return pressure_levels;
	}
	
	/**
	 * Returns a float array holding the fixed 100 moisture pressure levels.
	 * @return array of pressure level values
	 */
	private float[] getMoisturePressureLevels() {
		// The 100 moisture levels, from 0.009 mb to 1085.3 mb, pair index by index with offsets
		// i+355, i+455, i+765, i+865 and i+1067.
		float[] moisture_pressure_levels = new float[100];
		moisture_pressure_levels[0] = 0.009f;
		moisture_pressure_levels[1] = 0.025f;
		moisture_pressure_levels[2] = 0.055f;
		moisture_pressure_levels[3] = 0.104f;
		moisture_pressure_levels[4] = 0.177f;
		moisture_pressure_levels[5] = 0.280f;
		moisture_pressure_levels[6] = 0.420f;
		moisture_pressure_levels[7] = 0.604f;
		moisture_pressure_levels[8] = 0.837f;
		moisture_pressure_levels[9] = 1.128f;
		moisture_pressure_levels[10] = 1.483f;
		moisture_pressure_levels[11] = 1.910f;
		moisture_pressure_levels[12] = 2.416f;
		moisture_pressure_levels[13] = 3.009f;
		moisture_pressure_levels[14] = 3.696f;
		moisture_pressure_levels[15] = 4.485f;
		moisture_pressure_levels[16] = 5.384f;
		moisture_pressure_levels[17] = 6.401f;
		moisture_pressure_levels[18] = 7.544f;
		moisture_pressure_levels[19] = 8.821f;
		moisture_pressure_levels[20] = 10.20f;
		moisture_pressure_levels[21] = 11.80f;
		moisture_pressure_levels[22] = 13.50f;
		moisture_pressure_levels[23] = 15.40f;
		moisture_pressure_levels[24] = 17.40f;
		moisture_pressure_levels[25] = 19.70f;
		moisture_pressure_levels[26] = 22.10f;
		moisture_pressure_levels[27] = 24.70f;
		moisture_pressure_levels[28] = 27.60f;
		moisture_pressure_levels[29] = 30.60f;
		moisture_pressure_levels[30] = 33.90f;
		moisture_pressure_levels[31] = 37.40f;
		moisture_pressure_levels[32] = 41.10f;
		moisture_pressure_levels[33] = 45.10f;
		moisture_pressure_levels[34] = 49.30f;
		moisture_pressure_levels[35] = 53.70f;
		moisture_pressure_levels[36] = 58.50f;
		moisture_pressure_levels[37] = 63.50f;
		moisture_pressure_levels[38] = 68.70f;
		moisture_pressure_levels[39] = 74.30f;
		moisture_pressure_levels[40] = 80.10f;
		moisture_pressure_levels[41] = 86.30f;
		moisture_pressure_levels[42] = 92.70f;
		moisture_pressure_levels[43] = 99.50f;
		moisture_pressure_levels[44] = 106.5f;
		moisture_pressure_levels[45] = 113.9f;
		moisture_pressure_levels[46] = 121.6f;
		moisture_pressure_levels[47] = 129.7f;
		moisture_pressure_levels[48] = 138.0f;
		moisture_pressure_levels[49] = 146.7f;
		moisture_pressure_levels[50] = 155.8f;
		moisture_pressure_levels[51] = 165.2f;
		moisture_pressure_levels[52] = 175.0f;
		moisture_pressure_levels[53] = 185.1f;
		moisture_pressure_levels[54] = 195.6f;
		moisture_pressure_levels[55] = 206.4f;
		moisture_pressure_levels[56] = 217.6f;
		moisture_pressure_levels[57] = 229.2f;
		moisture_pressure_levels[58] = 241.2f;
		moisture_pressure_levels[59] = 253.6f;
		moisture_pressure_levels[60] = 266.3f;
		moisture_pressure_levels[61] = 279.5f;
		moisture_pressure_levels[62] = 293.0f;
		moisture_pressure_levels[63] = 307.0f;
		moisture_pressure_levels[64] = 321.3f;
		moisture_pressure_levels[65] = 336.0f;
		moisture_pressure_levels[66] = 351.2f;
		moisture_pressure_levels[67] = 366.7f;
		moisture_pressure_levels[68] = 382.7f;
		moisture_pressure_levels[69] = 399.1f;
		moisture_pressure_levels[70] = 415.9f;
		moisture_pressure_levels[71] = 433.1f;
		moisture_pressure_levels[72] = 450.7f;
		moisture_pressure_levels[73] = 468.7f;
		moisture_pressure_levels[74] = 487.2f;
		moisture_pressure_levels[75] = 506.1f;
		moisture_pressure_levels[76] = 525.4f;
		moisture_pressure_levels[77] = 545.1f;
		moisture_pressure_levels[78] = 565.2f;
		moisture_pressure_levels[79] = 585.8f;
		moisture_pressure_levels[80] = 606.8f;
		moisture_pressure_levels[81] = 628.2f;
		moisture_pressure_levels[82] = 650.1f;
		moisture_pressure_levels[83] = 672.3f;
		moisture_pressure_levels[84] = 695.0f;
		moisture_pressure_levels[85] = 718.1f;
		moisture_pressure_levels[86] = 741.6f;
		moisture_pressure_levels[87] = 765.6f;
		moisture_pressure_levels[88] = 790.0f;
		moisture_pressure_levels[89] = 814.8f;
		moisture_pressure_levels[90] = 840.0f;
		moisture_pressure_levels[91] = 865.6f;
		moisture_pressure_levels[92] = 891.6f;
		moisture_pressure_levels[93] = 918.1f;
		moisture_pressure_levels[94] = 944.9f;
		moisture_pressure_levels[95] = 972.2f;
		moisture_pressure_levels[96] = 1000.0f;
		moisture_pressure_levels[97] = 1028.0f;
		moisture_pressure_levels[98] = 1056.5f;
		moisture_pressure_levels[99] = 1085.3f;
		return moisture_pressure_levels;
	}
	
	/**
	 * Returns a float array holding values for the retrieved temperatures 
	 * from the buffer array.
	 * @return array of temperature values
	 */
	private float[] getRetrievedTemps() {
		// Each call builds new arrays, so callers may change the result freely.
		float[] retrieved_temps = new float[100];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			// Temperatures are stored in units of 1/64 kelvin; a raw 16000 gives 250.0.
			if(buffer[i+149] == -32768)
				retrieved_temps[i] = -32768.0f;
			else
				retrieved_temps[i] = (float)buffer[i+149] / 64.0f;
			// Levels with pressure greater than the surface pressure are blanked, but only when
			// the surface pressure is known.
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					retrieved_temps[i] = -32768.0f;
		}
		return retrieved_temps;
	}
	
	/**
	 * Returns a float array holding values for the temperature uncertainties 
	 * from the buffer array.
	 * @return array of temperature uncertainty values
	 */
	private float[] getTemperatureUncertainties() {
		float[] temperature_uncertainties = new float[100];
		// Uncertainties are not blanked below the surface, unlike the temperatures.
		Arrays.fill(temperature_uncertainties, -32768.0f);
		for(int i = 0; i < 100; i++)
			if(buffer[i+249] != -32768)
				temperature_uncertainties[i] = (float)buffer[i+249] / 64.0f;
		return temperature_uncertainties;
	}
	
	/**
	 * Returns a float array holding values for the first guess temperatures 
	 * from the buffer array.
	 * @return array of temperature values
	 */
	private float[] getFirstGuessTemps() {
		float[] first_guess_temps = new float[100];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			if(buffer[i+967] == -32768)
				first_guess_temps[i] = -32768.0f;
			else
				first_guess_temps[i] = (float)buffer[i+967] / 64.0f;
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					first_guess_temps[i] = -32768.0f;
		}
		return first_guess_temps;
	}
	
	/**
	 * Returns a float array holding values for the MW only temperatures 
	 * from the buffer array.
	 * @return array of temperature values
	 */
	private float[] getMWOnlyTemps() {
		float[] mw_only_temps = new float[100];
		float[] pressure_levels = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			if(buffer[i+563] == -32768)
				mw_only_temps[i] = -32768.0f;
			else
				mw_only_temps[i] = (float)buffer[i+563] / 64.0f;
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					mw_only_temps[i] = -32768.0f;
		}
		return mw_only_temps;
	}
	
	/**
	 * Returns a float array holding values for the retrieved water vapor 
	 * from the buffer array.
	 * @return array of water vapor values
	 */
	private float[] getRetrievedWaterVapor() {
		float[] wv_mixing_ratio = new float[100];
		float[] pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			// Water vapor is stored as 1024 times its natural log; a raw 0 decodes to 1.0 and 1024
			// to about 2.718.
			if(buffer[i+355] == -32768)
				wv_mixing_ratio[i] = -32768.0f;
			else
				wv_mixing_ratio[i] = (float)Math.exp((double)buffer[i+355] / 1024.0);
			// Values under 0.001 are treated as missing; this also keeps -32768 set from the line
			// above, since it is less than 0.001.
			if(wv_mixing_ratio[i] < 0.001f)
				wv_mixing_ratio[i] = -32768.0f;
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					wv_mixing_ratio[i] = -32768.0f;
		}
		return wv_mixing_ratio;
	}
	
	/**
	 * Returns a float array holding values for the water vapor uncertainties 
	 * from the buffer array.
	 * @return array of water vapor uncertainty values
	 */
	private float[] getMixingRatioUncertainties() {
		float[] wv_mixing_ratio_uncertainty = new float[100];
		Arrays.fill(wv_mixing_ratio_uncertainty, -32768.0f);
		for(int i = 0; i < 100; i++)
			if(buffer[i+455] != -32768)
				wv_mixing_ratio_uncertainty[i] = (float)Math.exp((double)buffer[i+455] / 1024.0);
		return wv_mixing_ratio_uncertainty;
	}
	
	/**
	 * Returns a float array holding values for the first guess water vapor 
	 * from the buffer array.
	 * @return array of water vapor values
	 */
	private float[] getFirstGuessWaterVapor() {
		float[] wv_mixing_ratio = new float[100];
		float[] pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			// Same log decoding, lower cutoff and surface masking as the retrieved water vapor,
			// read from offset 1067.
			if(buffer[i+1067] == -32768)
				wv_mixing_ratio[i] = -32768.0f;
			else
				wv_mixing_ratio[i] = (float)Math.exp((double)buffer[i+1067] / 1024.0);
			if(wv_mixing_ratio[i] < 0.001f)
				wv_mixing_ratio[i] = -32768.0f;
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					wv_mixing_ratio[i] = -32768.0f;
		}
		return wv_mixing_ratio;
	}
	
	/**
	 * Returns a float array holding values for the MW only water vapor 
	 * from the buffer array.
	 * @return array of water vapor values
	 */
	private float[] getMWOnlyWaterVapor() {
		float[] mw_only_wv = new float[100];
		float[] pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			// MW-only water vapor lives at offset 765 and is decoded like the retrieved field.
			if(buffer[i+765] == -32768)
				mw_only_wv[i] = -32768.0f;
			else
				mw_only_wv[i] = (float)Math.exp((double)buffer[i+765] / 1024.0);
			if(mw_only_wv[i] < 0.001f)
				mw_only_wv[i] = -32768.0f;
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					mw_only_wv[i] = -32768.0f;
		}
		return mw_only_wv;
	}
	
	/**
	 * Returns a float array holding dew points computed from the retrieved
	 * water vapor.
	 * @return array of dew point values
	 */
	private float[] getRetrievedDewpoints() {
		float[] dew_points = new float[100];
		float[] mixing_ratios = getRetrievedWaterVapor();
		float[] pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		// A missing mixing ratio stays missing; otherwise the conversion uses the moisture
		// pressure at the same index.
		for(int i = 0; i < 100; i++) {
			if(mixing_ratios[i] == -32768.0f)
				dew_points[i] = -32768.0f;
			else
				dew_points[i] = EdgeUtils.convertToDewPoint(mixing_ratios[i], pressure_levels[i]);
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					dew_points[i] = -32768.0f;
		}
		return dew_points;
	}
	
	/**
	 * Returns a float array holding dew points computed from the first guess
	 * water vapor.
	 * @return array of dew point values
	 */
	private float[] getFirstGuessDewpoints() {
		float[] dew_points = new float[100];
		float[] mixing_ratios = getFirstGuessWaterVapor();
		float[] pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			if(mixing_ratios[i] == -32768.0f)
				dew_points[i] = -32768.0f;
			else
				dew_points[i] = EdgeUtils.convertToDewPoint(mixing_ratios[i], pressure_levels[i]);
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					dew_points[i] = -32768.0f;
		}
		return dew_points;
	}
	
	/**
	 * Returns a float array holding dew points computed from the MW only
	 * water vapor.
	 * @return array of dew point values
	 */
	private float[] getMWOnlyDewpoints() {
		float[] mw_only_dewpoints = new float[100];
		float[] mixing_ratios = getMWOnlyWaterVapor();
		float[] pressure_levels = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();
		for(int i = 0; i < 100; i++) {
			if(mixing_ratios[i] == -32768.0f)
				mw_only_dewpoints[i] = -32768.0f;
			else
				mw_only_dewpoints[i] = EdgeUtils.convertToDewPoint(mixing_ratios[i], pressure_levels[i]);
			if(surface_pressure != -32768.0f)
				if(pressure_levels[i] > surface_pressure)
					mw_only_dewpoints[i] = -32768.0f;
		}
		return mw_only_dewpoints;
	}
	
	/**
	 * Returns the TPW (total precipitable water) from the buffer array.
	 * @return TPW value
	 */
	private float getTPW() {
		float tpw = -32768.0f;
		// TPW is stored in hundredths, so a raw 2534 gives 25.34 (kg/m^2 in the parameter table).
		if(buffer[555] != -32768)
			tpw = (float)buffer[555] / 100.0f;
		return tpw;
	}
	
	// ------------------- Return data for various uses in Pdisp -------------------------
	
	/**
	 * Returns the range of dates for which this AirsRecord contains data
	 * @return Vector, the first element containing the earliest date the
	 * AirsRecord contains data and the second element containing the latest date
	 */
	public Vector getPlatformDateRange() {
		Vector date_range = new Vector(2);
		// The Vector holds the live range arrays rather than copies, so later range updates show
		// through it.
		date_range.addElement(earliest_data);
		date_range.addElement(latest_data);
		return date_range;
	}
	
	/**
	 * Reads temporary files and updates the date range for which this
	 * AirsRecord has data.
	 */
	public Vector getUpdatedDateRange(int number_of_records_in_concatenated_group) {
		try {
			// Date and time files are read in step, so entry n of each belongs to the same record.
			DataInputStream dis_date = new DataInputStream(new FileInputStream(date_filename));
			DataInputStream dis_time = new DataInputStream(new FileInputStream(time_filename));
			try {
			for(int i = 0; i < number_of_records_in_concatenated_group;) {
				
				int current_buffer_size = BUFFER_SIZE;
				if(i + BUFFER_SIZE > number_of_records_in_concatenated_group)
					current_buffer_size = number_of_records_in_concatenated_group - i;
				
				// Dates and times are 4-byte ints, so each chunk needs four bytes per record.
				byte[] shorts_date = new byte[current_buffer_size * 4];
				byte[] shorts_time = new byte[current_buffer_size * 4];
				dis_date.readFully(shorts_date);
				dis_time.readFully(shorts_time);
				DataInputStream data_in_date = new DataInputStream(new ByteArrayInputStream(shorts_date));
				DataInputStream data_in_time = new DataInputStream(new ByteArrayInputStream(shorts_time));
				
				for(int j = 0; j < current_buffer_size; j++, i++) {	
					int date = data_in_date.readInt();
					int time = data_in_time.readInt();
					// Only positive dates and non-negative times count; -32768 entries for empty
					// records are skipped.
					if(date > 0 && time >= 0) {
						// The range is compared against the stored pair without resetting it
						// first, so this can only widen the range.
						if(earliest_data[0] == -32768 || (date < earliest_data[0] ||
								(date == earliest_data[0] &&
								time < earliest_data[1]))) {
							earliest_data[0] = date;
							earliest_data[1] = time;
						}
						if(latest_data[0] == -32768 || date > latest_data[0] ||
								(date == latest_data[0] &&
								time > latest_data[1])) {
							latest_data[0] = date;
							latest_data[1] = time;
						}
					}
				}
			}
			} finally {
				dis_date.close();
				dis_time.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		// Returns the range even after a read error, covering whatever was read before the
		// failure.
		return getPlatformDateRange();
	}
	
	/** 
	 * Returns a simple Vector of AirsRecord display info
	 * @return Vector holding one Vector of display attributes if data exists
	 */
	public Vector getPlatformCollocationInfo() {
		Vector group_displays = new Vector();
		// A record without data yields an empty Vector; otherwise one five-entry row of name,
		// latitude, longitude, date and time.
		if(containsData()) {
			Vector attributes = new Vector(5);
			attributes.add(getPlatformDescription());
			attributes.add(EdgeUtils.twoDigits(getLatitude()));
			attributes.add(EdgeUtils.twoDigits(getLongitude()));
			attributes.add(getDateString());
			attributes.add(getTimeString() + " Z");
			group_displays.add(attributes);
		}
		return group_displays;
	}
	
	/** 
	 * Returns a simple Vector of AirsRecord profiles with rounded pressures.
	 * @return Vector of temperature, dew point and water vapor profile arrays
	 */
	public Vector getProfileData() {
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] dewpoint_profiles = getDewpointProfiles();
		Profile[] water_vapor_profiles = getWaterVaporProfiles();
		
		Vector profiles = new Vector(3);
		
		//round pressures
		for(int i = 0; i < temperature_profiles.length; i++) {
			// Pressures are truncated rather than rounded: 0.016 becomes 0.01, 4.077 becomes 4.0
			// and 1013.9 becomes 1013.
			if(temperature_profiles[i] != null)
				for(int j = 0; j < temperature_profiles[i].getNumberOfPoints(); j++) {
					float pressure = temperature_profiles[i].getPressure(j);
					float round = 0;
					// The tiers keep two decimals below 1 mb, one decimal below 10 mb and whole
					// numbers above.
					if(pressure < 1)
						round = ((int)(pressure * 100.0f)) / 100.0f;
					else if(pressure < 10)
						round = ((int)(pressure * 10.0f)) / 10.0f;
					else
						round = ((int)(pressure)) / 1.0f;
					temperature_profiles[i].setPressure(j, round);
				}
		}
		profiles.add(temperature_profiles);
		// All three arrays have three slots, so the temperature array length bounds the dew point
		// and water vapor loops too.
		for(int i = 0; i < temperature_profiles.length; i++) {
			if(dewpoint_profiles[i] != null)
				for(int j = 0; j < dewpoint_profiles[i].getNumberOfPoints(); j++) {
					float pressure = dewpoint_profiles[i].getPressure(j);
					float round = 0;
					if(pressure < 1)
						round = ((int)(pressure * 100.0f)) / 100.0f;
					else if(pressure < 10)
						round = ((int)(pressure * 10.0f)) / 10.0f;
					else
						round = ((int)(pressure)) / 1.0f;
					dewpoint_profiles[i].setPressure(j, round);
				}
		}
		profiles.add(dewpoint_profiles);
		for(int i = 0; i < temperature_profiles.length; i++) {
			if(water_vapor_profiles[i] != null)
				for(int j = 0; j < water_vapor_profiles[i].getNumberOfPoints(); j++) {
					float pressure = water_vapor_profiles[i].getPressure(j);
					float round = 0;
					if(pressure < 1)
						round = ((int)(pressure * 100.0f)) / 100.0f;
					else if(pressure < 10)
						round = ((int)(pressure * 10.0f)) / 10.0f;
					else
						round = ((int)(pressure)) / 1.0f;
					water_vapor_profiles[i].setPressure(j, round);
				}
		}
		profiles.add(water_vapor_profiles);
		
		return profiles;
	}
	
	
	/**
	 * Returns a simple Vector containing AirsRecord information.
	 * @return Vector of display components, or null if there is no data
	 */
	public Vector getPlatformData() {
		Vector data = null;
		
		// Returns null for a record without data, not an empty Vector.
		if(contains_data) {
			
			data = new Vector();
			
			data.add(new JLabel(" "));
			
			data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
			data.add(new JLabel(" "));

			// The title, the parameter table and the layer table are added in that order, one
			// component after another.
			Vector parameter_table = buildParameterTable();
			for(int i = 0; i < parameter_table.size(); i++)
				data.add(parameter_table.elementAt(i));
			
			Vector layer_data_table = buildLayerDataTable();
			for(int i = 0; i < layer_data_table.size(); i++)
				data.add(layer_data_table.elementAt(i));
		}
		
		return data;
	}
	
	/**
	 * Builds a table of parameter values.
	 * @return Vector containing the table
	 */
	private Vector buildParameterTable() {
		Vector data = new Vector();
		
		Vector column_headers = new Vector();
		column_headers.add("");
		column_headers.add("");
		
		Vector row_data = new Vector();
		Vector row;
		
		// Every row has two cells, label and value; rows holding two spaces act as visual
		// separators.
		row = new Vector(2);
		
		row.add("Quality Flag");
		if(getQCFlag())
			row.add("Pass");
		else
			row.add("Fail");
		
		row_data.add(row);
		row = new Vector(2);
		
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Data Frame");
		// Raw values are shown as-is, with "not available" wherever the -32768 marker appears.
		if(buffer[12] != -32768)
			row.add((int)buffer[12] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Day/Night Flag");
		// The day/night text is shown untrimmed, unlike the trimmed comparison in extractData.
		row.add((char)buffer[13] + "" + (char)buffer[14] + "" + (char)buffer[15] + "" + (char)buffer[16] + "" + (char)buffer[17] + "" + (char)buffer[18]);
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Orbital Node");
		// Ten values at offsets 19 to 28 form the orbital node text that convertToLatestFormat
		// writes for older records.
		row.add((char)buffer[19] + "" + (char)buffer[20] + "" + (char)buffer[21] + "" + (char)buffer[22] + "" + (char)buffer[23] + "" + (char)buffer[24] + "" + (char)buffer[25] + "" + (char)buffer[26] + "" + (char)buffer[27] + "" + (char)buffer[28]);
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Mean Topography");
		if(buffer[29] != -32768)
			row.add(buffer[29] + " m");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Land Fraction");
		// Land fraction is stored in thousandths, so a raw 250 is shown as 0.25 to four digits.
		if(buffer[31] != -32768)
			row.add(EdgeUtils.fourDigits((float)buffer[31] / 1000.0f));
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface Pressure Guess Quality Flag");
		if(buffer[135] != -32768)
			row.add(buffer[135] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface Pressure Guess Value");
		// Pressure fields in this table share the tenths-of-a-millibar scaling used by
		// getSurfacePressure.
		if(buffer[136] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[136] / 10.0f) + " mb");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Index of pressure above surface");
		if(buffer[137] != -32768)
			row.add(buffer[137] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Index of highest pressure quality = 0");
		if(buffer[138] != -32768)
			row.add(buffer[138] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Index of highest pressure quality = 0 or 1");
		if(buffer[139] != -32768)
			row.add(buffer[139] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Maximum pressure where quality = 0");
		if(buffer[140] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[140] / 10.0f) + " mb");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Maximum pressure where quality = 0 or 1");
		if(buffer[141] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[141] / 10.0f) + " mb");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Pressure mid-top");
		if(buffer[142] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[142] / 10.0f) + " mb");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Pressure bottom-mid");
		if(buffer[143] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[143] / 10.0f) + " mb");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Index of pressure level nearest mid-top");
		if(buffer[144] != -32768)
			row.add(buffer[144] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Index of pressure level nearest bottom-mid");
		if(buffer[145] != -32768)
			row.add(buffer[145] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Temperature Quality Flag - top layer");
		if(buffer[146] != -32768)
			row.add(buffer[146] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Temperature Quality Flag - mid layer");
		if(buffer[147] != -32768)
			row.add(buffer[147] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Temperature Quality Flag - bottom layer");
		if(buffer[148] != -32768)
			row.add(buffer[148] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Quality Flag for surface fields");
		if(buffer[351] != -32768)
			row.add(buffer[351] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Quality Flag for water vapor fields");
		if(buffer[354] != -32768)
			row.add(buffer[354] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface Skin Temperature");
		if(buffer[352] != -32768)
			row.add(EdgeUtils.twoDigits(((float)buffer[352] / 64.0f)) + " K");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface Skin Temperature Error");
		if(buffer[353] != -32768)
			row.add(EdgeUtils.twoDigits(((float)buffer[353] / 64.0f)) + " K");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Total Precipitable Water");
		// TPW is formatted here directly from offset 555 with the same scaling as getTPW.
		if(buffer[555] != -32768)
			row.add(EdgeUtils.twoDigits(((float)buffer[555] / 100.0f)) + " kg/m^2");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Total Precipitable Water Error");
		if(buffer[556] != -32768)
			row.add(EdgeUtils.twoDigits(((float)buffer[556] / 100.0f)) + " kg/m^2");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Tropopause Pressure");
		if(buffer[557] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[557] / 10.0f) + " mb");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Tropopause Temperature");
		if(buffer[558] != -32768)
			row.add(EdgeUtils.twoDigits((float)buffer[558] / 64.0f) + " K");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Tropopause Geopotential Height");
		if(buffer[559] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[559] / 1.0f) + " m");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface geopotential height above sea level");
		if(buffer[560] != -32768)
			row.add(EdgeUtils.oneDigit((float)buffer[560] / 1.0f) + " m");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		row_data.add(row);

		row = new Vector(2);
		row.add("Quality flag for MW-only temperature (above 201 mb)");
		if(buffer[561] != -32768)
			row.add(buffer[561] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Quality flag for MW-only temperature (below 201 mb)");
		if(buffer[562] != -32768)
			row.add(buffer[562] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Quality flag for MW-only temperature (above 201 mb)");
		if(buffer[763] != -32768)
			row.add(buffer[763] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface temperature after first retrieval");
		if(buffer[965] != -32768)
			row.add(EdgeUtils.twoDigits((float)buffer[965] / 64.0f) + " K");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Surface air temperature after first retrieval");
		if(buffer[966] != -32768)
			row.add(EdgeUtils.twoDigits((float)buffer[966] / 64.0f) + " K");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Number of cloud layers");
		// Cloud fields shown here are the same offsets that getCloudFlag reads.
		if(buffer[1167] != -32768)
			row.add(buffer[1167] + "");
		else
			row.add("not available");
		row_data.add(row);
		
		row = new Vector(2);
		// Layer 1 and layer 2 values share one cell, each side showing "not available" on its own
		// when missing.
		row.add("Cloud Fraction (Layer 1/2)");
		String str1 = "not available";
		String str2 = "not available";
		if(buffer[1172] != -32768)
			str1 = (int)buffer[1172] + "";
		if(buffer[1173] != -32768)
			str2 = (int)buffer[1173] + "";
		row.add(str1 + " / " + str2);
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Cloud Top Pressure (Layer 1/2)");
		str1 = "not available";
		str2 = "not available";
		if(buffer[1170] != -32768)
			str1 = buffer[1170] + "";
		if(buffer[1171] != -32768)
			str2 = buffer[1171] + "";
		row.add(str1 + " / " + str2);
		row_data.add(row);
		
		row = new Vector(2);
		row.add("Cloud Top Temperature (Layer 1/2)");
		str1 = "not available";
		str2 = "not available";
		if(buffer[1168] != -32768)
			str1 = buffer[1168] + "";
		if(buffer[1169] != -32768)
			str2 = buffer[1169] + "";
		row.add(str1 + " / " + str2);
		row_data.add(row);
		
		row = new Vector();
		row.add(" ");
		row.add(" ");
		row_data.add(row);
		
		float[] pressure_levels = getPressureLevels();
		float[] retrieved_temps = getRetrievedTemps();
		float[] moisture_pressure_levels = getMoisturePressureLevels();
		float[] dew_points = getRetrievedDewpoints();
		// The stability routine takes mixing ratios, so the dew points are converted back at each
		// moisture level.
		float[] mixing_ratios = new float[dew_points.length];
		for(int i = 0; i < dew_points.length; i++)
			mixing_ratios[i] = EdgeUtils.convertToMixingRatio(moisture_pressure_levels[i], dew_points[i]);
		
		// Retrieved temperatures here are already blanked below the surface by getRetrievedTemps.
		Stability stability = new Stability(pressure_levels, retrieved_temps, moisture_pressure_levels, mixing_ratios);
		// Exactly 33 parameters are listed; each entry gives name, a bracketed second field, value
		// and unit, and the unit is appended only to a non-blank value.
		for(int i = 0; i < 33; i++) {
			String[] stability_parameter = stability.getStabilityParameter(i);
			row = new Vector(2);
			row.add(stability_parameter[0] + " (" +stability_parameter[1] + ")" );
			String value = stability_parameter[2];
			if(!value.equals(" ") && !value.equals(""))
				value += " " + stability_parameter[3];
			row.add(value);
			row_data.add(row);
		}
		
		// The two-column table uses empty headers and no grid lines so it reads as a list.
		JTable data_table = new JTable(row_data, column_headers);
		data_table.setShowHorizontalLines(false);
		data_table.setShowVerticalLines(false);
		data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Auto-resize is off so the width helper sets each column's preferred width instead.
		EdgeUtils.adjustTableColumnPreferredWidths(data_table, 10);
		
		// A left-aligned FlowLayout keeps the table at its preferred size instead of stretching
		// it.
		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(data_table);
		
		data.add(panel);
		
		return data;
	}
	
	/**
	 * Builds a table containing the layer data values.
	 * @return Vector containing the table
	 */
	public Vector buildLayerDataTable() {
		Vector table_data = new Vector();
		
		// A blank label and a bold heading come before the table panel in the returned Vector.
		table_data.add(new JLabel(" "));
		table_data.add(new JLabel("<html><font size=+1><b>Layer Data Values</b></font></html>"));
		
		// Header text uses "\n" to break lines, which the multi-line renderer set below displays.
		Vector column_headers = new Vector();
			column_headers.add("Pressure");
			column_headers.add("Atmospheric\nTemperature");
			column_headers.add("Temperature\nError");
			column_headers.add("MW\nTemperature");
			column_headers.add("Cldy Regression\nTemperature");
			column_headers.add("Air Temp\nAfter 1st Retr");
			column_headers.add("Water Vapor\nMixing Ratio");
			column_headers.add("Water Vapor\nError");
			column_headers.add("MW\nWater Vapor");
			column_headers.add("Cldy Regression\nWVMR");
			column_headers.add("WVMR\nAfter 1st Retr");
		
		float[] pressure_levels = getPressureLevels();
		
		Vector data_rows = new Vector();
		
		// One row per standard level with eleven cells, read straight from the buffer, so levels
		// below the surface are not blanked here.
		for(int i = 0; i < 100; i++) {
			Vector row = new Vector(11);
			// The first 20 levels, all under 10 mb, get four digits; the rest get one decimal.
			if(pressure_levels[i] != -32768.0f)
				if(i < 20)
					row.add(EdgeUtils.fourDigits(pressure_levels[i]));
				else
					row.add(EdgeUtils.oneDigit(pressure_levels[i]));
			else
				row.add(" ");

			// Temperature columns decode raw/64 and moisture columns decode exp(raw/1024), as the
			// getters do, but without the 0.001 cutoff.
			if(buffer[i+149] != -32768)
				row.add(EdgeUtils.twoDigits((float)buffer[i+149] / 64.0f));
			else
				row.add(" ");
			if(buffer[i+249] != -32768)
				row.add(EdgeUtils.twoDigits(((float)buffer[i+249] / 64.0f)));
			else
				row.add(" ");
			if(buffer[i+563] != -32768)
				row.add(EdgeUtils.twoDigits((float)buffer[i+563] / 64.0f));
			else
				row.add(" ");
			if(buffer[i+663] != -32768)
				row.add(EdgeUtils.twoDigits(((float)buffer[i+663] / 64.0f)));
			else
				row.add(" ");
			if(buffer[i+967] != -32768)
				row.add(EdgeUtils.twoDigits((float)buffer[i+967] / 64.0f));
			else
				row.add(" ");

			// The cloudy-regression ranges at offsets 663 and 865 are used only in this table.
			if(buffer[i+355] != -32768)
				row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[i+355] / 1024.0)));
			else
				row.add(" ");
			if(buffer[i+455] != -32768)
				row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[i+455] / 1024.0)));
			else
				row.add(" ");
			if(buffer[i+765] != -32768)
				row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[i+765] / 1024.0)));
			else
				row.add(" ");
			if(buffer[i+865] != -32768)
				row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[i+865] / 1024.0)));
			else
				row.add(" ");
			if(buffer[i+1067] != -32768)
				row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[i+1067] / 1024.0)));
			else
				row.add(" ");

			data_rows.add(row);
		}
		
		// Grid lines are kept here because the table has many numeric columns.
		JTable data_table = new JTable(data_rows, column_headers);
		data_table.setShowHorizontalLines(true);
		data_table.setShowVerticalLines(true);
		data_table.setGridColor(Color.gray);
		data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
	    // Every column gets the same renderer so the "\n" header breaks show.
	    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
	    Enumeration enumK = data_table.getColumnModel().getColumns();
	    while(enumK.hasMoreElements()) ((TableColumn)enumK.nextElement()).setHeaderRenderer(renderer);
	    
	    EdgeUtils.adjustTableColumnPreferredWidths(data_table, 5);
	    
		JPanel small_panel = new JPanel();
		small_panel.setBackground(Color.white);
		small_panel.setLayout(new BorderLayout());
		// The header is added explicitly because a JTable only shows its header on its own when
		// placed in a scroll pane.
		small_panel.add(data_table.getTableHeader(), BorderLayout.PAGE_START);
		small_panel.add(data_table, BorderLayout.CENTER);
		
		JPanel bottom_panel = new JPanel();
		bottom_panel.setBackground(Color.white);
		bottom_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		bottom_panel.add(small_panel);

		table_data.add(bottom_panel);
		
		return table_data;
	}
	
	/**
	 * Converts older AIRS formats to a single 16-bit format. This is to be 
	 * applied to AIRS L2 record data.
	 * @return converted data in the most recent L2 format
	 */
	public static short[] convertToLatestFormat(int group_type, short[] buffer) {
		// Builds a new 2000-value record; any offset not copied or interpolated stays at -32768,
		// so fields such as the temperature uncertainties and first-guess profiles are absent for
		// converted records.
		short[] new_buffer = new short[2000];

		// Pre-filling with the missing marker lets the unmapped slots read as "not available"
		// everywhere.
		for(int i = 0; i < new_buffer.length; i++)
			new_buffer[i] = -32768;
		
		new_buffer[0] = buffer[0];
		new_buffer[1] = buffer[1];
		new_buffer[2] = buffer[2];
		new_buffer[3] = buffer[3];
		new_buffer[4] = buffer[4];
		new_buffer[5] = buffer[5];
		new_buffer[6] = buffer[6];
		new_buffer[7] = buffer[7];
		new_buffer[8] = buffer[8];
		
		// orbital node text
		if(buffer[30] == 'A') {
			// The old layout holds a single letter at offset 30, which is expanded to the
			// ten-character text the current layout keeps at 19 to 28; any other letter leaves
			// those slots missing.
			new_buffer[19] = 'A';
			new_buffer[20] = 's';
			new_buffer[21] = 'c';
			new_buffer[22] = 'e';
			new_buffer[23] = 'n';
			new_buffer[24] = 'd';
			new_buffer[25] = 'i';
			new_buffer[26] = 'n';
			new_buffer[27] = 'g';
			new_buffer[28] = ' ';
		} else if(buffer[30] == 'D') {
			new_buffer[19] = 'D';
			new_buffer[20] = 'e';
			new_buffer[21] = 's';
			new_buffer[22] = 'c';
			new_buffer[23] = 'e';
			new_buffer[24] = 'n';
			new_buffer[25] = 'd';
			new_buffer[26] = 'i';
			new_buffer[27] = 'n';
			new_buffer[28] = 'g';
		}
		
		// Topography and land fraction move from old offsets 38 to 41 to new offsets 29 to 32.
		new_buffer[29] = buffer[38];
		new_buffer[30] = buffer[39];
		new_buffer[31] = buffer[40];
		new_buffer[32] = buffer[41];
		
		// Pressure and quality fields are copied one by one from scattered old offsets; the
		// pairing is not in ascending order, so each line must be kept as is.
		new_buffer[135] = buffer[114];
		new_buffer[136] = buffer[115];
		new_buffer[137] = buffer[116];
		new_buffer[138] = buffer[123];
		new_buffer[139] = buffer[124];
		new_buffer[140] = buffer[121];
		new_buffer[141] = buffer[122];
		new_buffer[142] = buffer[117];
		new_buffer[143] = buffer[119];
		new_buffer[144] = buffer[118];
		new_buffer[145] = buffer[100];
		new_buffer[146] = buffer[125];
		new_buffer[147] = buffer[126];
		new_buffer[148] = buffer[127];
		
		// The old layout holds 28 temperature levels and 14 moisture levels, which are
		// interpolated onto the 100 standard levels below.
		float[] pressures = new float[28];
		float[] temperatures = new float[28];
		float[] wv_pressures = new float[14];
		float[] wv_mixing_ratios = new float[14];
		
		// Values are decoded (pressure raw/10, temperature raw/64) and stored in reverse order, so
		// old entry 0 lands at index 27.
		for(int i = 0; i < 28; i++) {
			if(buffer[i+42] != -32768)
				pressures[27-i] = (float)buffer[i+42] / 10.0f;
			else
				pressures[27-i] = -32768.0f;
			if(buffer[i+128] != -32768)
				temperatures[27-i] = (float)buffer[i+128] / 64.0f;
			else
				temperatures[27-i] = -32768.0f;
		}
		
		// The 14 moisture pressures are the last 14 entries of the reversed pressure array, paired
		// with mixing ratios that are also reversed.
		for(int i = 0; i < 14; i++) {
			// Moisture values are decoded from the same log scale, exp(raw/1024), used in the
			// current layout.
			wv_pressures[i] = pressures[i+14];
			if(buffer[i+547] != -32768)
				wv_mixing_ratios[13-i] = (float)Math.exp(((float)buffer[i+547] / 1024.0f));
			else
				wv_mixing_ratios[13-i] = -32768.0f;
		}
		
		// These copies of the standard levels must stay equal to getPressureLevels and
		// getMoisturePressureLevels, because the getters decode offsets 149 and 355 against those
		// tables.
		float[] pressure_levels = new float[100];
		pressure_levels[0] = 0.016f;
		pressure_levels[1] = 0.038f;
		pressure_levels[2] = 0.076f;
		pressure_levels[3] = 0.136f;
		pressure_levels[4] = 0.224f;
		pressure_levels[5] = 0.345f;
		pressure_levels[6] = 0.506f;
		pressure_levels[7] = 0.713f;
		pressure_levels[8] = 0.975f;
		pressure_levels[9] = 1.297f;
		pressure_levels[10] = 1.687f;
		pressure_levels[11] = 2.152f;
		pressure_levels[12] = 2.700f;
		pressure_levels[13] = 3.339f;
		pressure_levels[14] = 4.077f;
		pressure_levels[15] = 4.920f;
		pressure_levels[16] = 5.877f;
		pressure_levels[17] = 6.956f;
		pressure_levels[18] = 8.165f;
		pressure_levels[19] = 9.511f;
		pressure_levels[20] = 11.00f;
		pressure_levels[21] = 12.60f;
		pressure_levels[22] = 14.40f;
		pressure_levels[23] = 16.40f;
		pressure_levels[24] = 18.50f;
		pressure_levels[25] = 20.90f;
		pressure_levels[26] = 23.40f;
		pressure_levels[27] = 26.10f;
		pressure_levels[28] = 29.10f;
		pressure_levels[29] = 32.20f;
		pressure_levels[30] = 35.60f;
		pressure_levels[31] = 39.20f;
		pressure_levels[32] = 43.10f;
		pressure_levels[33] = 47.10f;
		pressure_levels[34] = 51.50f;
		pressure_levels[35] = 56.10f;
		pressure_levels[36] = 60.90f;
		pressure_levels[37] = 66.10f;
		pressure_levels[38] = 71.50f;
		pressure_levels[39] = 77.20f;
		pressure_levels[40] = 83.20f;
		pressure_levels[41] = 89.50f;
		pressure_levels[42] = 96.10f;
		pressure_levels[43] = 103.0f;
		pressure_levels[44] = 110.2f;
		pressure_levels[45] = 117.7f;
		pressure_levels[46] = 125.6f;
		pressure_levels[47] = 133.8f;
		pressure_levels[48] = 142.3f;
		pressure_levels[49] = 151.2f;
		pressure_levels[50] = 160.4f;
		pressure_levels[51] = 170.0f;
		pressure_levels[52] = 180.0f;
		pressure_levels[53] = 190.3f;
		pressure_levels[54] = 200.9f;
		pressure_levels[55] = 212.0f;
		pressure_levels[56] = 223.4f;
		pressure_levels[57] = 235.2f;
		pressure_levels[58] = 247.4f;
		pressure_levels[59] = 259.9f;
		pressure_levels[60] = 272.9f;
		pressure_levels[61] = 286.2f;
		pressure_levels[62] = 300.0f;
		pressure_levels[63] = 314.1f;
		pressure_levels[64] = 328.6f;
		pressure_levels[65] = 343.6f;
		pressure_levels[66] = 358.9f;
		pressure_levels[67] = 374.7f;
		pressure_levels[68] = 390.8f;
		pressure_levels[69] = 407.4f;
		pressure_levels[70] = 424.4f;
		pressure_levels[71] = 441.8f;
		pressure_levels[72] = 459.7f;
		pressure_levels[73] = 477.9f;
		pressure_levels[74] = 496.6f;
		pressure_levels[75] = 515.7f;
		pressure_levels[76] = 535.2f;
		pressure_levels[77] = 555.1f;
		pressure_levels[78] = 575.5f;
		pressure_levels[79] = 596.3f;
		pressure_levels[80] = 617.5f;
		pressure_levels[81] = 639.1f;
		pressure_levels[82] = 661.1f;
		pressure_levels[83] = 683.6f;
		pressure_levels[84] = 706.5f;
		pressure_levels[85] = 729.8f;
		pressure_levels[86] = 753.6f;
		pressure_levels[87] = 777.7f;
		pressure_levels[88] = 802.3f;
		pressure_levels[89] = 827.3f;
		pressure_levels[90] = 852.7f;
		pressure_levels[91] = 878.6f;
		pressure_levels[92] = 904.8f;
		pressure_levels[93] = 931.5f;
		pressure_levels[94] = 958.5f;
		pressure_levels[95] = 986.0f;
		pressure_levels[96] = 1013.9f;
		pressure_levels[97] = 1042.2f;
		pressure_levels[98] = 1070.9f;
		pressure_levels[99] = 1100.0f;
		
		float[] moisture_pressure_levels = new float[100];
		moisture_pressure_levels[0] = 0.009f;
		moisture_pressure_levels[1] = 0.025f;
		moisture_pressure_levels[2] = 0.055f;
		moisture_pressure_levels[3] = 0.104f;
		moisture_pressure_levels[4] = 0.177f;
		moisture_pressure_levels[5] = 0.280f;
		moisture_pressure_levels[6] = 0.420f;
		moisture_pressure_levels[7] = 0.604f;
		moisture_pressure_levels[8] = 0.837f;
		moisture_pressure_levels[9] = 1.128f;
		moisture_pressure_levels[10] = 1.483f;
		moisture_pressure_levels[11] = 1.910f;
		moisture_pressure_levels[12] = 2.416f;
		moisture_pressure_levels[13] = 3.009f;
		moisture_pressure_levels[14] = 3.696f;
		moisture_pressure_levels[15] = 4.485f;
		moisture_pressure_levels[16] = 5.384f;
		moisture_pressure_levels[17] = 6.401f;
		moisture_pressure_levels[18] = 7.544f;
		moisture_pressure_levels[19] = 8.821f;
		moisture_pressure_levels[20] = 10.20f;
		moisture_pressure_levels[21] = 11.80f;
		moisture_pressure_levels[22] = 13.50f;
		moisture_pressure_levels[23] = 15.40f;
		moisture_pressure_levels[24] = 17.40f;
		moisture_pressure_levels[25] = 19.70f;
		moisture_pressure_levels[26] = 22.10f;
		moisture_pressure_levels[27] = 24.70f;
		moisture_pressure_levels[28] = 27.60f;
		moisture_pressure_levels[29] = 30.60f;
		moisture_pressure_levels[30] = 33.90f;
		moisture_pressure_levels[31] = 37.40f;
		moisture_pressure_levels[32] = 41.10f;
		moisture_pressure_levels[33] = 45.10f;
		moisture_pressure_levels[34] = 49.30f;
		moisture_pressure_levels[35] = 53.70f;
		moisture_pressure_levels[36] = 58.50f;
		moisture_pressure_levels[37] = 63.50f;
		moisture_pressure_levels[38] = 68.70f;
		moisture_pressure_levels[39] = 74.30f;
		moisture_pressure_levels[40] = 80.10f;
		moisture_pressure_levels[41] = 86.30f;
		moisture_pressure_levels[42] = 92.70f;
		moisture_pressure_levels[43] = 99.50f;
		moisture_pressure_levels[44] = 106.5f;
		moisture_pressure_levels[45] = 113.9f;
		moisture_pressure_levels[46] = 121.6f;
		moisture_pressure_levels[47] = 129.7f;
		moisture_pressure_levels[48] = 138.0f;
		moisture_pressure_levels[49] = 146.7f;
		moisture_pressure_levels[50] = 155.8f;
		moisture_pressure_levels[51] = 165.2f;
		moisture_pressure_levels[52] = 175.0f;
		moisture_pressure_levels[53] = 185.1f;
		moisture_pressure_levels[54] = 195.6f;
		moisture_pressure_levels[55] = 206.4f;
		moisture_pressure_levels[56] = 217.6f;
		moisture_pressure_levels[57] = 229.2f;
		moisture_pressure_levels[58] = 241.2f;
		moisture_pressure_levels[59] = 253.6f;
		moisture_pressure_levels[60] = 266.3f;
		moisture_pressure_levels[61] = 279.5f;
		moisture_pressure_levels[62] = 293.0f;
		moisture_pressure_levels[63] = 307.0f;
		moisture_pressure_levels[64] = 321.3f;
		moisture_pressure_levels[65] = 336.0f;
		moisture_pressure_levels[66] = 351.2f;
		moisture_pressure_levels[67] = 366.7f;
		moisture_pressure_levels[68] = 382.7f;
		moisture_pressure_levels[69] = 399.1f;
		moisture_pressure_levels[70] = 415.9f;
		moisture_pressure_levels[71] = 433.1f;
		moisture_pressure_levels[72] = 450.7f;
		moisture_pressure_levels[73] = 468.7f;
		moisture_pressure_levels[74] = 487.2f;
		moisture_pressure_levels[75] = 506.1f;
		moisture_pressure_levels[76] = 525.4f;
		moisture_pressure_levels[77] = 545.1f;
		moisture_pressure_levels[78] = 565.2f;
		moisture_pressure_levels[79] = 585.8f;
		moisture_pressure_levels[80] = 606.8f;
		moisture_pressure_levels[81] = 628.2f;
		moisture_pressure_levels[82] = 650.1f;
		moisture_pressure_levels[83] = 672.3f;
		moisture_pressure_levels[84] = 695.0f;
		moisture_pressure_levels[85] = 718.1f;
		moisture_pressure_levels[86] = 741.6f;
		moisture_pressure_levels[87] = 765.6f;
		moisture_pressure_levels[88] = 790.0f;
		moisture_pressure_levels[89] = 814.8f;
		moisture_pressure_levels[90] = 840.0f;
		moisture_pressure_levels[91] = 865.6f;
		moisture_pressure_levels[92] = 891.6f;
		moisture_pressure_levels[93] = 918.1f;
		moisture_pressure_levels[94] = 944.9f;
		moisture_pressure_levels[95] = 972.2f;
		moisture_pressure_levels[96] = 1000.0f;
		moisture_pressure_levels[97] = 1028.0f;
		moisture_pressure_levels[98] = 1056.5f;
		moisture_pressure_levels[99] = 1085.3f;

		// interpolate the old levels onto the 100 standard levels
		for(int i = 0; i < 100; i++) {
			// Interpolated temperatures are encoded back to 1/64 units, so 250.0 K becomes 16000;
			// levels the interpolation cannot fill stay -32768.
			float temp = EdgeUtils.interpolateTemperature(pressure_levels[i], temperatures, pressures);
			if(temp != -32768.0f)
				new_buffer[i+149] = (short)(temp * 64.0f);
		}
		
		for(int i = 0; i < 100; i++) {
			// The same interpolation routine is applied to mixing ratios against the moisture
			// pressures.
			float mixing_ratio = EdgeUtils.interpolateTemperature(moisture_pressure_levels[i], wv_mixing_ratios, wv_pressures);
			// Mixing ratios are stored back in log form: 2.0 gives ln(2)*1024, about 709.8, which
			// the cast truncates to 709.
			if(mixing_ratio != -32768.0f)
				new_buffer[i+355] = (short)(Math.log(mixing_ratio) * 1024.0);
		}
		
		// Surface fields and the water vapor quality flag are copied straight into offsets 349 to
		// 354.
		new_buffer[349] = buffer[184];
		new_buffer[350] = buffer[185];
		new_buffer[351] = buffer[186];
		new_buffer[352] = buffer[187];
		new_buffer[353] = buffer[188];
		new_buffer[354] = buffer[546];
		
		// TPW, tropopause, MW quality and cloud fields are copied to their current offsets;
		// offsets 557, 559 and 1167 are not filled and stay missing.
		new_buffer[555] = buffer[575];
		new_buffer[556] = buffer[576];
		new_buffer[558] = buffer[770];
		new_buffer[560] = buffer[828];
		new_buffer[561] = buffer[492];
		new_buffer[562] = buffer[493];
		new_buffer[1168] = buffer[830];
		new_buffer[1169] = buffer[832];
		new_buffer[1170] = buffer[833];
		new_buffer[1171] = buffer[835];
		new_buffer[1172] = buffer[836];
		new_buffer[1173] = buffer[838];
		new_buffer[1174] = buffer[839];
		
		// The result has the same 2000-value shape that addDataBuffer and extractData expect for
		// non-converted records.
		return new_buffer;
	}

	/**
	 * Writes one HashMap keyed by field name, with ints and booleans boxed; open streams,
	 * extraction buffers and the date range are not stored.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Keying by name lets readExternal skip any key that is absent, so a map without a
		// later-added field still loads.
		HashMap values = new HashMap();
		
		values.put("file_name", file_name);
		values.put("data_group_name", data_group_name);
		values.put("platform_number", platform_number);
		values.put("data_group_type", data_group_type);
		values.put("is_baseline_group", is_baseline_group);
		values.put("contains_data", contains_data);
		values.put("buffer", buffer);
		
		// Filename fields
		values.put("contains_data_filename", contains_data_filename);
		values.put("time_diff_filename", time_diff_filename);
		values.put("dist_diff_filename", dist_diff_filename);
		values.put("date_filename", date_filename);
		values.put("time_filename", time_filename);
		values.put("lat_filename", lat_filename);
		values.put("lon_filename", lon_filename);
		values.put("qc_filename", qc_filename);
		values.put("terrain_filename", terrain_filename);
		values.put("daynight_filename", daynight_filename);
		values.put("cloud_filename", cloud_filename);
		
		values.put("number_of_records", number_of_records);
		values.put("buffer_index", buffer_index);
		
		// bitsets
		values.put("display_record", display_record);
		values.put("availability_bit_set", availability_bit_set);
		values.put("qc_bit_set", qc_bit_set);
		values.put("terrain_bit_set", terrain_bit_set);
		values.put("daynight_bit_set", daynight_bit_set);
		values.put("cloud_bit_set", cloud_bit_set);
		
		// The whole state goes out as a single object, so readExternal must read exactly one
		// object back.
		out.writeObject(values);
	}
	/**
	 * Runs after the no-argument constructor, so the date range arrays start at -32768 again and
	 * are not restored from the map.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The cast expects the single HashMap written by writeExternal; any other object type
		// throws ClassCastException.
		HashMap values = (HashMap)in.readObject();
		
		// Each field is assigned only if its key exists; a missing key keeps the value set by the
		// no-argument constructor.
		if(values.containsKey("file_name"))
			file_name = (String)values.get("file_name");
		if(values.containsKey("data_group_name"))
			data_group_name = (String)values.get("data_group_name");
		if(values.containsKey("platform_number"))
			platform_number = (Integer)values.get("platform_number");
		if(values.containsKey("data_group_type"))
			data_group_type = (Integer)values.get("data_group_type");
		if(values.containsKey("is_baseline_group"))
			is_baseline_group = (Boolean)values.get("is_baseline_group");
		if(values.containsKey("contains_data"))
			contains_data = (Boolean)values.get("contains_data");
		if(values.containsKey("buffer"))
			buffer = (short[])values.get("buffer");
		
		// Filename fields
		if(values.containsKey("contains_data_filename"))
			contains_data_filename = (String)values.get("contains_data_filename");
		if(values.containsKey("time_diff_filename"))
			time_diff_filename = (String)values.get("time_diff_filename");
		if(values.containsKey("dist_diff_filename"))
			dist_diff_filename = (String)values.get("dist_diff_filename");
		if(values.containsKey("date_filename"))
			date_filename = (String)values.get("date_filename");
		if(values.containsKey("time_filename"))
			time_filename = (String)values.get("time_filename");
		if(values.containsKey("lat_filename"))
			lat_filename = (String)values.get("lat_filename");
		if(values.containsKey("lon_filename"))
			lon_filename = (String)values.get("lon_filename");
		if(values.containsKey("qc_filename"))
			qc_filename = (String)values.get("qc_filename");
		if(values.containsKey("terrain_filename"))
			terrain_filename = (String)values.get("terrain_filename");
		if(values.containsKey("daynight_filename"))
			daynight_filename = (String)values.get("daynight_filename");
		if(values.containsKey("cloud_filename"))
			cloud_filename = (String)values.get("cloud_filename");
		
		// The count restored here bounds the chunked reads, so it must still match the records in
		// the temporary files.
		if(values.containsKey("number_of_records"))
			number_of_records = (Integer)values.get("number_of_records");
		if(values.containsKey("buffer_index"))
			buffer_index = (Integer)values.get("buffer_index");
		
		// bitsets
		if(values.containsKey("display_record"))
			display_record = (BitSet)values.get("display_record");
		// Restored criterion sets are reused by decideWhichToDisplay; a set stored as null is
		// rebuilt from its file on the next decision.
		if(values.containsKey("availability_bit_set"))
			availability_bit_set = (BitSet)values.get("availability_bit_set");
		if(values.containsKey("qc_bit_set"))
			qc_bit_set = (BitSet)values.get("qc_bit_set");
		if(values.containsKey("terrain_bit_set"))
			terrain_bit_set = (BitSet)values.get("terrain_bit_set");
		if(values.containsKey("daynight_bit_set"))
			daynight_bit_set = (BitSet)values.get("daynight_bit_set");
		if(values.containsKey("cloud_bit_set"))
			cloud_bit_set = (BitSet)values.get("cloud_bit_set");
	}
	
}
