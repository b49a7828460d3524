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
 * Holds one record as a buffer of 2000 short values. During extraction it streams per-record
 * fields to temporary files, so only the BitSets and the current record stay in memory.
 * Throughout, -32768 marks a missing value, both in the buffer and in the files.
 */
public class AirsVersion1Record extends Platform implements Externalizable {
	static final long serialVersionUID = 1;
	private int class_version = 1;
	private String file_name;
	private String data_group_name;
	private int platform_number;
	private int data_group_type;
	private boolean is_baseline_group;
	private boolean contains_data;
	private short[] buffer;
	// limited data availability info
	// maintained as integer array: date, time
	private int[] earliest_data;
	private int[] latest_data;
	// temporary files
	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	private String lat_filename;
	private String lon_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String qc_filename;
	private FileOutputStream contains_data_file;
	private FileOutputStream date_file;
	private FileOutputStream time_file;
	private FileOutputStream lat_file;
	private FileOutputStream lon_file;
	private FileOutputStream qc_file;
	// data required in memory at all times
	private int number_of_records;
	// data related to a single buffer
	private int buffer_index;
	// buffers of extracted values, written out to the temporary files
	private short[] contains_data_buffer;
	private int[] date_buffer;
	private int[] time_buffer;
	private float[] lat_buffer;
	private float[] lon_buffer;
	private short[] qc_buffer;
	// These are used to decide which rows we care about. 
	private BitSet display_record;
	private BitSet availability_bit_set;
	private BitSet qc_bit_set;
	// size of buffers to have in memory
	private static final int BUFFER_SIZE = 100;
	// keys used to indicate whether the decideWhichToDisplay method should consider all data,
	// or just the data that fits one of the other cases
	public static final int ALL = 0;
	public static final int AVAILABILITY = 1;
	public static final int QC = 2;

	// creates a record from a data buffer
	public AirsVersion1Record(short[] buffer, String data_group_name, int data_group_type) {
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;
		addDataBuffer(buffer);
		earliest_data = new int[2];
		// -32768 in both slots means no date range has been seen yet.
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		initialize();
	}
	
	// constructor used when only using this object for record extraction
	public AirsVersion1Record(String file_name, int data_group_number, String data_group_name, int data_group_type) {
		contains_data = false;
		this.file_name = file_name;
		platform_number = data_group_number;
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;
		// Group number 0 marks the baseline group.
		if (data_group_number == 0) {
			is_baseline_group = true;
		}
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		initialize();
	}

	// constructor for use by deserializer
	public AirsVersion1Record() {
		contains_data = false;
		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);
		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);
		initialize();
	}
	
	/**
	Creates file names and objects used to create/access files.
	*/
	public void initialize() {
		// Files live at <user.dir>/pdisp_dir/files/<file_name>/<platform_number>_<field>.tmp; for
		// example, platform 2 writes 2_date.tmp. The directory must already exist for the
		// FileOutputStreams to open. readExternal replaces these names with the stored ones.
		String extractor_file_name = System.getProperty("user.dir") + System.getProperty("file.separator") +
				"pdisp_dir" + System.getProperty("file.separator") + "files" +
				System.getProperty("file.separator") + file_name + System.getProperty("file.separator") + platform_number;
		time_diff_filename = extractor_file_name + "_time_difference.tmp";
		dist_diff_filename = extractor_file_name + "_distance_difference.tmp";
		contains_data_filename = extractor_file_name + "_containsdata.tmp";
		date_filename = extractor_file_name + "_date.tmp";
		time_filename = extractor_file_name + "_time.tmp";
		lat_filename = extractor_file_name + "_latitude.tmp";
		lon_filename = extractor_file_name + "_longitude.tmp";
		qc_filename = extractor_file_name + "_qc.tmp";
	}

    /**
     * Opens and truncates the six temporary files and resets the write buffers; this must run
     * before extractData. A failure to open is only printed, which leaves that stream null.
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
		} catch (IOException e) {
			e.printStackTrace();
		}

		// allocate buffers
		contains_data_buffer = new short[BUFFER_SIZE];
		date_buffer = new int[BUFFER_SIZE];
		time_buffer = new int[BUFFER_SIZE];
		lat_buffer = new float[BUFFER_SIZE];
		lon_buffer = new float[BUFFER_SIZE];
		qc_buffer = new short[BUFFER_SIZE];
		Arrays.fill(contains_data_buffer, (short) 0);
		Arrays.fill(date_buffer, -32768);
		Arrays.fill(time_buffer, -32768);
		Arrays.fill(lat_buffer, -32768f);
		Arrays.fill(lon_buffer, -32768f);
		Arrays.fill(qc_buffer, (short) -32768);
		buffer_index = 0;
		// allocate memory that must be available
		display_record = new BitSet(this.number_of_records);
    }
	
	/**
	Extract the data required, to put records into buffers, and write them out as necessary.
	@param buffer	Contains the data to extract.
	*/
	public void extractData(short[] buffer) {
		// The caller's array is referenced, not copied. The getters below read it directly, so the
		// caller may overwrite it only after this call returns.
		this.buffer = buffer;

		// check whether any data has been set
		boolean data_present = false;
		for (int i = 0; !data_present && i < buffer.length; i++) {
			if (buffer[i] != -32768) {
				data_present = true;
			}
		}
		// A row whose values are all missing still takes a slot, so position n in every temporary
		// file always matches record n. Its fields keep the fill defaults: contains flag 0 and
		// -32768 everywhere else.
		if (!data_present) {
			// leave data in this record set to default values, aside from index
			buffer_index++;
		} else {
			contains_data_buffer[buffer_index] = 1;
			date_buffer[buffer_index] = getDate();
			time_buffer[buffer_index] = getTime();
			lat_buffer[buffer_index] = getLatitude();
			lon_buffer[buffer_index] = getLongitude();
			// QC is stored as 0 for passed and 1 for failed. doQCCheck and
			// decideWhichToUseForAutoVstat read these same codes, and -32768 is left for rows
			// without data.
			if (getQCFlag()) {
				qc_buffer[buffer_index] = 0;
			} else {
				qc_buffer[buffer_index] = 1;
			}
			buffer_index++;
		}

		// write out buffers if necessary
		if (buffer_index >= BUFFER_SIZE) {
			writeExtractedData();
			Arrays.fill(contains_data_buffer, (short) 0);
			Arrays.fill(date_buffer, -32768);
			Arrays.fill(time_buffer, -32768);
			Arrays.fill(lat_buffer, -32768f);
			Arrays.fill(lon_buffer, -32768f);
			Arrays.fill(qc_buffer, (short) -32768);
		}
	}
	
	/**
	Extraction from a Group is not used for this platform; always returns 0.
	*/
	public int extractData(Group file, ProgressMonitor progress_monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {
		return 0;
	}
	/**
	 * Each file gets only the first buffer_index entries, written big-endian by DataOutputStream.
	 * Contains-data and qc take 2 bytes per record; date, time, latitude and longitude take 4.
	 * Record n of the date file therefore starts at byte 4n. The date range is updated first
	 * because it reads these same buffers.
	 */
	private void writeExtractedData() {
		try {
			updateDateRange();

			// contains_data
			ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
			DataOutputStream outStream = new DataOutputStream(bufStream);
			for (int i = 0; i < buffer_index; i++) {
				outStream.writeShort(contains_data_buffer[i]);
			}
			byte[] output_array = bufStream.toByteArray();
	   		contains_data_file.write(output_array);

			// date
			bufStream = new ByteArrayOutputStream();
			outStream = new DataOutputStream(bufStream);
			for (int i = 0; i < buffer_index; i++) {
				outStream.writeInt(date_buffer[i]);
			}
			output_array = bufStream.toByteArray();
	   		date_file.write(output_array);

			// time
			bufStream = new ByteArrayOutputStream();
			outStream = new DataOutputStream(bufStream);
			for (int i = 0; i < buffer_index; i++) {
				outStream.writeInt(time_buffer[i]);
			}
			output_array = bufStream.toByteArray();
	   		time_file.write(output_array);

			// latitude
			bufStream = new ByteArrayOutputStream();
			outStream = new DataOutputStream(bufStream);
			for (int i = 0; i < buffer_index; i++) {
				outStream.writeFloat(lat_buffer[i]);
			}
			output_array = bufStream.toByteArray();
	   		lat_file.write(output_array);

			// longitude
			bufStream = new ByteArrayOutputStream();
			outStream = new DataOutputStream(bufStream);
			for (int i = 0; i < buffer_index; i++) {
				outStream.writeFloat(lon_buffer[i]);
			}
			output_array = bufStream.toByteArray();
	   		lon_file.write(output_array);
	   		
	   		// qc
	   		bufStream = new ByteArrayOutputStream();
			outStream = new DataOutputStream(bufStream);
			for (int i = 0; i < buffer_index; i++) {
				outStream.writeShort(qc_buffer[i]);
			}
			output_array = bufStream.toByteArray();
	   		qc_file.write(output_array);

			buffer_index = 0;
		} catch (IOException e) {
			buffer_index = 0;
			e.printStackTrace();
		}
	}
	/**
	 * Rows lacking either a date or a time are ignored. Dates compare as yyyymmdd integers, and
	 * times as hhmmss only when the dates are equal. For the same date, 143025 is earlier than
	 * 150000.
	 */
	private void updateDateRange() {
		for (int i = 0; i < buffer_index; i++) {
			if (date_buffer[i] == -32768) {
				continue;
			} else if (time_buffer[i] == -32768) {
				continue;
			}
			// update earliest date/time if necessary
			if (earliest_data[0] == -32768 || date_buffer[i] < earliest_data[0]) {
				earliest_data[0] = date_buffer[i];
				earliest_data[1] = time_buffer[i];
			} else if (date_buffer[i] == earliest_data[0]) {
				if (time_buffer[i] < earliest_data[1]) {
					earliest_data[1] = time_buffer[i];
				}
			}
			
			// update latest date/time if necessary
			if (latest_data[0] == -32768 || date_buffer[i] > latest_data[0]) {
				latest_data[0] = date_buffer[i];
				latest_data[1] = time_buffer[i];
			} else if (date_buffer[i] == latest_data[0]) {
				if (time_buffer[i] > latest_data[1]) {
					latest_data[1] = time_buffer[i];
				}
			}
		}
	}

	public void addFillerToTemporaryFiles(int filler_size) {}

	/**
	Finish extraction of data, by writing any partial buffers, and closing the output files.
	Eliminates unneeded data members.
	*/
	public void finishDataExtraction() {
		// write out final buffer
		writeExtractedData();
		// clear data not needed once writing is done
		contains_data_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		qc_buffer = null;
		// close files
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
    Create PdispLocationPlotter objects.
    @param platform_panel	The panel holding the display settings.
    */
	public Vector createMapPlotters(PlatformPanel platform_panel) {
		// The baseline group always gets a plotter; other groups get one only when location
		// display is on. The group name is shown only when getShowSatName is set.
		AirsVersion1PlatformPanel airs_panel = (AirsVersion1PlatformPanel) platform_panel;
		Vector plotters = new Vector();
		if (is_baseline_group) {
			PdispLocationPlotter map_plotter;
			String data_group_description = "";
			if (airs_panel.getShowSatName()) {
				data_group_description = getPlatformDescription();
			}
			map_plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
					data_group_description, number_of_records, is_baseline_group);
			map_plotter.setGroupNumber(platform_number);
			plotters.add(map_plotter);
		} else if (airs_panel.getShowLocation()) {
			String data_group_description = getPlatformDescription();
			if (!airs_panel.getShowSatName()) {
				data_group_description = "";
			}
			PdispLocationPlotter map_plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
					data_group_description, number_of_records, is_baseline_group);
			map_plotter.setGroupNumber(platform_number);
			plotters.add(map_plotter);
		}
		return plotters;
	}
	
	/**
	Nothing to plot for graphs for AIRS data.
	*/
	public Vector createGraphPlotters(PlatformPanel platform_panel) {
		return new Vector();
	}
	
	/**
	Sets all the BitSets to 1 for all the indices.
	*/
	public void turnAllCollocationsOn() {
		// Does nothing until display_record has been allocated by prepareForDataExtraction,
		// setNumberOfCollocations or redecideWhichToDisplay.
		if (display_record != null) {
			display_record.clear();
			display_record.flip(0, number_of_records);
			if (is_baseline_group) {
				doAvailabilityCheck(null);
			} else {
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
	Resets the number of records and recomputes which records to display.
	*/
	public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel) {
		// Reallocates display_record for the new count, turns everything on, then recomputes both
		// filters by passing ALL.
		this.number_of_records = number_of_records;
		display_record = new BitSet(number_of_records);
		turnAllCollocationsOn();
		decideWhichToDisplay(ALL, platform_panel);
		return null;
	}

	/**
	Use the provided event information in conjunction with our availability range
	to decide if we have anything to display.
	@param changed_event	This will take on 1 of the 3 static values defined above.
							It indicates what the desired behavior of this method is.
	*/
	public BitSet decideWhichToDisplay(int changed_event, PlatformPanel platform_panel) {
		// changed_event picks which filter is rebuilt from the files. A filter not named here is
		// reused from an earlier call as it stands; ALL rebuilds both.
		AirsVersion1PlatformPanel airs_panel = (AirsVersion1PlatformPanel) platform_panel;
		// clear bit sets as necessary
		switch (changed_event) {
			case ALL:
				availability_bit_set = null;
				qc_bit_set = null;
				break;
			case AVAILABILITY:
				availability_bit_set = null;
				break;
			case QC:
				qc_bit_set = null;
				break;
		}

		if (availability_bit_set == null) {
			doAvailabilityCheck(airs_panel);
		}

		if (qc_bit_set == null) {
			doQCCheck(airs_panel);
		}
		
		// Clear all data before moving on; don't assume that everything was 
		// set to false previously.
		display_record.clear();
		// Flip everything on, then narrow it down with the other bit sets.
		display_record.flip(0, number_of_records);
		display_record.and(availability_bit_set);
		display_record.and(qc_bit_set);

		// The live display_record is returned, not a copy, so the next call changes what the
		// caller holds.
		return display_record;
	}
	
	/**
	 * A null panel allows both kinds. Rows with data (flag 1) count as "basic" and empty rows
	 * (flag 0) as "other". The baseline group never shows empty rows, so turnAllCollocationsOn
	 * hides them there.
	 */
	private void doAvailabilityCheck(AirsVersion1PlatformPanel airs_panel) {
		boolean[] showTypes = new boolean[2];
		if (airs_panel != null) {
			showTypes = airs_panel.getAvailabilitySettings();
		} else {
			Arrays.fill(showTypes, true);
		}
		availability_bit_set = new BitSet(number_of_records);
		boolean basic_allowed = showTypes[0];
		boolean other_allowed = showTypes[1];
		// for the baseline group, we don't want to use the "other" option
		if (is_baseline_group) {
			other_allowed = false;
		}
		
		if (basic_allowed && other_allowed) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		} else {
			try {
				DataInputStream containsDataStream = new DataInputStream(new FileInputStream(contains_data_filename));
				try {
				// Reads in chunks of at most BUFFER_SIZE records; 250 records are read as 100, 100
				// and 50 shorts (200, 200 and 100 bytes). If the file holds fewer records,
				// readFully throws EOFException, which is printed, and the remaining bits stay
				// clear.
				for (int readRecords = 0; readRecords < number_of_records; ) {
					// read some amount of data
					int readAmount = BUFFER_SIZE;
					if (readRecords + readAmount > number_of_records) {
						readAmount = number_of_records - readRecords;
					}
					byte[] byteBuf = new byte[readAmount * 2];
					containsDataStream.readFully(byteBuf);
					DataInputStream bufStream = new DataInputStream(new ByteArrayInputStream(byteBuf));
					
					// determine what is available
					for (int i = 0; i < readAmount; i++) {
						short current_value = bufStream.readShort();
						boolean current_availability = true;
						if (current_value == -32768) {
							current_availability = false;
						}
						if (!basic_allowed && (current_value == 1)) {
							current_availability = false;
						}
						if (!other_allowed && (current_value == 0)) {
							current_availability = false;
						}
						availability_bit_set.set(readRecords, current_availability);
						readRecords++;
					}
				}
				} finally {
					containsDataStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * qcTypes[0] keeps passed rows (0), qcTypes[1] keeps failed rows (1), and qcTypes[2] keeps
	 * rows with no data (-32768). The panel must not be null here.
	 */
	private void doQCCheck(AirsVersion1PlatformPanel airs_panel) {
		boolean[] qcTypes = airs_panel.getQCSettings();
		qc_bit_set = new BitSet(number_of_records);
		if (qcTypes[0] && qcTypes[1] && qcTypes[2]) {
			qc_bit_set.clear();
			qc_bit_set.flip(0, number_of_records);
		} else {
			// read in & compare values against bit sets
			try {
				DataInputStream qcStream = new DataInputStream(new FileInputStream(qc_filename));
				try {
				for (int readRecords = 0; readRecords < number_of_records; ) {
					// read some amount of data
					int readAmount = BUFFER_SIZE;
					if (readRecords + readAmount > number_of_records) {
						readAmount = number_of_records - readRecords;
					}
					byte[] byteBuf = new byte[readAmount * 2];
					qcStream.readFully(byteBuf);
					DataInputStream bufStream = new DataInputStream(new ByteArrayInputStream(byteBuf));
					
					// determine what is available
					for (int i = 0; i < readAmount; i++) {
						short current_value = bufStream.readShort();
						boolean current_availability = true;
						if (!qcTypes[0] && (current_value == 0)) {
							current_availability = false;
						}
						if (!qcTypes[1] && (current_value == 1)) {
							current_availability = false;
						}
						if (!qcTypes[2] && (current_value == -32768)) {
							current_availability = false;
						}
						qc_bit_set.set(readRecords, current_availability);
						readRecords++;
					}
				}
				} finally {
					qcStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	Decide which records to use for vstat autocollocation, based on the QC flags.
	@param basic_allowed	Whether records that passed QC are used.
	@param other_allowed	Whether records that failed QC are used.
	*/
	public BitSet decideWhichToUseForAutoVstat(int data_group_number, boolean basic_allowed, boolean other_allowed, boolean poor_flat_vert_allowed, boolean bad_allowed) {
		// Rows whose qc is -32768 are always kept. The file is read only when one of the two kinds
		// is excluded.
		BitSet vstat_bit_set = new BitSet(number_of_records);
		vstat_bit_set.clear();
		vstat_bit_set.flip(0, number_of_records);

		if (!basic_allowed || !other_allowed) {
			try {
				DataInputStream qcStream = new DataInputStream(new FileInputStream(qc_filename));
				try {
				for (int readRecords = 0; readRecords < number_of_records; ) {
					// read some amount of data
					int readAmount = BUFFER_SIZE;
					if (readRecords + readAmount > number_of_records) {
						readAmount = number_of_records - readRecords;
					}
					byte[] byteBuf = new byte[readAmount * 2];
					qcStream.readFully(byteBuf);
					DataInputStream bufStream = new DataInputStream(new ByteArrayInputStream(byteBuf));
					
					// determine what is available
					for (int i = 0; i < readAmount; i++) {
						short current_value = bufStream.readShort();
						if (current_value == 0 && !basic_allowed) {
							vstat_bit_set.set(readRecords, false);
						}
						if (current_value == 1 && !other_allowed) {
							vstat_bit_set.set(readRecords, false);
						}
						readRecords++;
					}
				}
				} finally {
					qcStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return vstat_bit_set;
	}

	/**
	Copies the first 2000 values of the given buffer and notes whether any data is present.
	*/
	public void addDataBuffer(short[] full_buffer) {
		// full_buffer needs at least 2000 values; anything beyond that is ignored. Copying keeps
		// this record independent of the caller's array. Any value other than -32768 marks the
		// record as holding data.
		contains_data = false;
		buffer = new short[2000];
		for (int i = 0; i < 2000; i++) {
			buffer[i] = full_buffer[i];
			if (buffer[i] != -32768) {
				contains_data = true;
			}
		}
	}
	/**
	Not used for this platform.
	*/
	public void addData(Group file, int current_row) {}

	/**
	Just sets the number of collocations to a default value and allocates BitSet.
	*/
	public void setNumberOfCollocations(int number_of_records) {
		this.number_of_records = number_of_records;
		display_record = new BitSet(this.number_of_records);
	}

	/**
	Is there any data associated with this platform object?
	*/
	public boolean containsData() {
		return contains_data;
	}

	/**
	Determine whether this object represents the baseline platform.
	*/
	public void setIsBaselinePlatform(boolean is_baseline_platform) {
		is_baseline_group = is_baseline_platform;
	}

	/**
	Get the platform type. Should not need to be used; use getPlatformDescription() instead.
	*/
	public int getPlatformType() {
		return data_group_type;
	}

	/**
	Returns the String description of the Platform.
	*/
	public String getPlatformDescription() {
		return data_group_name;
	}

	/**
	Returns the three temperature QA flags as extra info.
	*/
	public String getExtraPlatformInfo() {
		return " (" + buffer[125] + "/" + buffer[126] + "/" + buffer[127] + ")";
	}

	/**
	Get the geolocation latitude in degrees.
	*/
	public float getLatitude() {
		float tmp = -32768f;
		if (buffer[3] != -32768) {
			// Latitude is stored scaled by 128: 4608 gives 36.0 degrees.
			tmp = ((float) buffer[3]) / 128.0f;
		}
		return tmp;
	}

	/**
	Get the geolocation longitude in degrees.
	*/
	public float getLongitude() {
		float tmp = -32768f;
		if (buffer[4] != -32768) {
			tmp = ((float) buffer[4]) / 128.0f;
		}
		return tmp;
	}

	/**
	Get the filled date as a String in form (MM/DD/YYYY).
	*/
	public String getDateString() {
		// buffer[6] packs month*100+day, so 315 gives "3/15/" followed by the year. Only the day
		// is zero-padded: 305 gives "3/05/".
		short year = buffer[5];
		int month_of_year = buffer[6] / 100;
		int day_of_month = buffer[6] % 100;
		String date_string = "" + month_of_year + "/";
		if (day_of_month < 10) {
			date_string += "0";
		}
		date_string += day_of_month + "/" + year;
		return date_string;
	}
	/**
	 * Packs year*10000 + month*100 + day into one int, so later dates compare greater. A year Y
	 * with month/day 315 gives Y0315. If either part is missing the result is -32768.
	 */
	public int getDate() {
		int date = -32768;
		if (buffer[5] != -32768 && buffer[6] != -32768) {
			date = buffer[5] * 10000 + buffer[6];
		}
		return date;
	}

	/**
	Get the time as a String in form (HH:MM:SS).
	*/
	public String getTimeString() {
		// Only the last two digits of buffer[7] are used as the hour, and buffer[8] packs
		// minute*100+second. For example, buffer[7]=9 and buffer[8]=507 give "09:05:07".
		int hour_of_day = buffer[7] % 100;
		int min_of_hour = buffer[8] / 100;
		int sec_of_min = buffer[8] % 100;
		String time_string = "" + hour_of_day + ":";
		if (hour_of_day < 10) {
			time_string = "0" + time_string;
		}
		if (min_of_hour < 10) {
			time_string += "0" + min_of_hour + ":";
		} else {
			time_string += min_of_hour + ":";
		}
		if (sec_of_min < 10) {
			time_string += "0" + sec_of_min;
		} else {
			time_string += sec_of_min;
		}
		return time_string;
	}
	/**
	 * Packs hhmmss: hour 14 with 3025 gives 143025, so times compare in order within a day. As in
	 * getTimeString, only the last two digits of buffer[7] count.
	 */
	public int getTime() {
		int time = -32768;
		if (buffer[7] != -32768 && buffer[8] != -32768) {
			time = (buffer[7] % 100) * 10000 + buffer[8];
		}
		return time;
	}

	/**
	Get time difference from the baseline platform.
	@param current_record	Indicates which record to retrieve data for.
	*/
	public float getTimeDifference(int current_record) {
		float time_diff = -32768f;

		try {
			// Each record is one 4-byte float, so record n starts at byte 4n. The file is reopened
			// on every call, and any IOException returns -32768.
			DataInputStream timeStream = new DataInputStream(new FileInputStream(time_diff_filename));
			try {
			timeStream.skipBytes(current_record * 4);
			time_diff = timeStream.readFloat();
			} finally {
				timeStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return time_diff;
	}

	/**
	Get distance difference from the baseline platform.
	@param current_record	Indicates which record to retrieve data for.
	*/
	public float getDistanceDifference(int current_record) {
		float dist_diff = -32768f;

		try {
			// Same layout as the time-difference file: 4 bytes per record.
			DataInputStream distStream = new DataInputStream(new FileInputStream(dist_diff_filename));
			try {
			distStream.skipBytes(current_record * 4);
			dist_diff = distStream.readFloat();
			} finally {
				distStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dist_diff;
	}

	/**
	Get the sea/nonsea flag.
	@return Returns -32768 for AIRS_V1 data.
	*/
	public int getSeaNonSea() {
		return -32768;
	}
	
	/**
	Get the QC flag. A value of true means it passed, and a value of false means it failed.
	*/
	public boolean getQCFlag() {
		boolean flag_value = true;
		// Passes only when buffer[126] is exactly 0; a missing value (-32768) counts as failed.
		if (buffer[126] != 0) {
			flag_value = false;
		}
		return flag_value;
	}
	
	/**
	Get the NarcsData object to store this platform's relevant data.
	@param types	Which profile types to return.
	*/
	public NarcsData getDataForNarcs(int[] types) {
		// Latitude.
		float latitude = getLatitude();
		// Longitude.
		float longitude = getLongitude();
		// Sonde id.
		String sonde_id = null;
		// Instrument type.
		int instrument_type = -32768;
		// Terrain.
		int terrain = -32768;
		// Quality flag.
		int[] quality_flag = new int[types.length];
		Arrays.fill(quality_flag, 0);
		if (!getQCFlag()) {
			Arrays.fill(quality_flag, 1);
		}
		// Pressure at surface.
		float pressure_surface = getSurfacePressure();
		// Temperature profiles.
		Vector temp_profiles = new Vector();
		// Water vapor profiles.
		Vector water_vapor_profiles = new Vector();
		Profile[] temperature_vector = getTemperatureProfiles();
		Profile[] water_vapor_vector = getWaterVaporProfiles();
		// Keeps both output vectors aligned with types. Types 0, 1 and 4 take the retrieved
		// profile, 5 takes the MW-only one, and any other type gets a null entry.
		for (int i = 0; i < types.length; i++) {
			if (types[i] == 1) {
				temp_profiles.add(temperature_vector[0]);
				water_vapor_profiles.add(water_vapor_vector[0]);
			} else if (types[i] == 4) {
				temp_profiles.add(temperature_vector[0]);
				water_vapor_profiles.add(water_vapor_vector[0]);
			} else if (types[i] == 5) {
				temp_profiles.add(temperature_vector[1]);
				water_vapor_profiles.add(water_vapor_vector[1]);
			} else if (types[i] == 0) {
				temp_profiles.add(temperature_vector[0]);
				water_vapor_profiles.add(water_vapor_vector[0]);
			} else {
				temp_profiles.add(null);
				water_vapor_profiles.add(null);
			}
		}

		return new NarcsData(contains_data, getQCFlag(), latitude, longitude, sonde_id,
				instrument_type, terrain, quality_flag, pressure_surface, types,
				temp_profiles, water_vapor_profiles);
	}

	public NarcsData getDataForNarcs() {
		// Profile types.
		int[] types = getProfileTypes();
		// Latitude.
		float latitude = getLatitude();
		// Longitude.
		float longitude = getLongitude();
		// Date.
		int date = getDate();
		// Time.
		int time = getTime();
		// Sonde id.
		String sonde_id = null;
		// Instrument type.
		int instrument_type = -32768;
		// Terrain.
		int terrain = -32768;
		// Day/night.
		int daynight = -32768;
		// Quality flag.
		int[] quality_flag = new int[types.length];
		Arrays.fill(quality_flag, 0);
		if (!getQCFlag()) {
			Arrays.fill(quality_flag, 1);
		}
		// Pressure at surface.
		float surface_pressure = getSurfacePressure();
		// Total precipitable water.
		float tpw = getTPW();
		// Temperature profiles.
		Vector temp_profiles = new Vector();
		// Water vapor profiles.
		Vector water_vapor_profiles = new Vector();
		Profile[] temperature_vector = getTemperatureProfiles();
		Profile[] water_vapor_vector = getWaterVaporProfiles();
		// Same type mapping as the other getDataForNarcs.
		for (int i = 0; i < types.length; i++) {
			if (types[i] == 1) {
				temp_profiles.add(temperature_vector[0]);
				water_vapor_profiles.add(water_vapor_vector[0]);
			} else if (types[i] == 4) {
				temp_profiles.add(temperature_vector[0]);
				water_vapor_profiles.add(water_vapor_vector[0]);
			} else if (types[i] == 5) {
				temp_profiles.add(temperature_vector[1]);
				water_vapor_profiles.add(water_vapor_vector[1]);
			} else if (types[i] == 0) {
				temp_profiles.add(temperature_vector[0]);
				water_vapor_profiles.add(water_vapor_vector[0]);
			} else {
				temp_profiles.add(null);
				water_vapor_profiles.add(null);
			}
		}

		return new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, sonde_id,
				instrument_type, terrain, daynight, quality_flag, surface_pressure,
				types, temp_profiles, water_vapor_profiles, tpw);
	}

	private float getSurfacePressure() {
		float pressure;
		// Stored in tenths: 10132 gives 1013.2.
		if (buffer[115] == -32768) {
			pressure = -32768f;
		} else {
			pressure = ((float) buffer[115]) / 10f;
		}
		return pressure;
	}

	/**
	The profile names.
	*/
	public String[] getProfileNames() {
		String[] profile_names = new String[2];
		profile_names[0] = getPlatformDescription();
		profile_names[1] = "  MW-Only";
		return profile_names;
	}

	/**
	Get an array of the profile types, based upon the profile names.
	*/
	public int[] getProfileTypes() {
		// Index 0 (type 1) is the retrieved profile and index 1 (type 5) is MW-only. This order
		// matches getProfileNames and the Profile arrays.
		int[] types = new int[2];
		types[0] = 1;
		types[1] = 5;
		return types;
	}

	/**
	Indicates the flags that are set for uncertainty for each type.
	*/
	public boolean[] getProfileHasUncertaintyFlags() {
		boolean[] has_uncertainty_flags = new boolean[2];
		has_uncertainty_flags[0] = false;
		has_uncertainty_flags[1] = false;
		return has_uncertainty_flags;
	}


	/**
	Indicates the flags that are set for distribution_id for each type.
	*/
	public boolean[] getProfileHasDistributionID() {
		boolean[] has_distribution_id = new boolean[2];
		Arrays.fill(has_distribution_id, false);
		return has_distribution_id;
	}

	/**
	Get the profile data. The vector will contain 3 arrays of Profile objects: the
	temperature, dewpoint and water vapor profiles. The Profiles are in same order as
	the Strings given in getProfileNames() and the ints given in getProfileTypes().
	*/
	public Vector getProfileData() {
		Profile[] temperatures = getTemperatureProfiles();
		Profile[] dewpoints = getDewpointProfiles();
		Profile[] moistures = getWaterVaporProfiles();
		Vector profile_data = new Vector(3);
		// round to the appropriate number of decimal places
		float pressure = 0f;
		for (int i = 0; i < temperatures.length; i++) {
			if (temperatures[i] == null) {
				continue;
			}
			for (int j = 0; j < temperatures[i].getNumberOfPoints(); j++) {
				pressure = temperatures[i].getPressure(j);
				// Pressures are truncated, not rounded: 0.456 becomes 0.45, 5.67 becomes 5.6 and
				// 123.9 becomes 123. The Profiles are changed in place, but each call builds new
				// ones.
				if (pressure < 1f) {
					pressure = (int)(pressure * 100f) / 100f;
				} else if (pressure < 10f) {
					pressure = (int)(pressure * 10f) / 10f;
				} else {
					pressure = (int)pressure / 1f;
				}
				temperatures[i].setPressure(j, pressure);
			}
		}
		profile_data.add(temperatures);
		for (int i = 0; i < temperatures.length; i++) {
			if (dewpoints[i] == null) {
				continue;
			}
			for (int j = 0; j < dewpoints[i].getNumberOfPoints(); j++) {
				pressure = dewpoints[i].getPressure(j);
				if (pressure < 1f) {
					pressure = (int)(pressure * 100f) / 100f;
				} else if (pressure < 10f) {
					pressure = (int)(pressure * 10f) / 10f;
				} else {
					pressure = (int)pressure / 1f;
				}
				dewpoints[i].setPressure(j, pressure);
			}
		}
		profile_data.add(dewpoints);
		for (int i = 0; i < temperatures.length; i++) {
			if (moistures[i] == null) {
				continue;
			}
			for (int j = 0; j < moistures[i].getNumberOfPoints(); j++) {
				pressure = moistures[i].getPressure(j);
				if (pressure < 1f) {
					pressure = (int)(pressure * 100f) / 100f;
				} else if (pressure < 10f) {
					pressure = (int)(pressure * 10f) / 10f;
				} else {
					pressure = (int)pressure / 1f;
				}
				moistures[i].setPressure(j, pressure);
			}
		}
		profile_data.add(moistures);
		return profile_data;
	}


	/**
	Get the temperature profiles for this Platform.
	*/
	public Profile[] getTemperatureProfiles() {
		Profile[] temperatures = new Profile[2];
		// With no data both entries are null, and callers skip nulls.
		if (!containsData()) {
			for (int i = 0; i < 2; i++) {
				temperatures[i] = null;
			}
		} else {
			float surface_pressure = getSurfacePressure();

			// First temperature profile.
			String platform_description = getPlatformDescription();
			temperatures[0] = new Profile(0, platform_description, 0, Color.black, 1, 0);
			float[] pressures = getPressureLevels();
			float[] values = getRetrievedTemps();
			for (int i = 0; i < values.length; i++) {
				if (pressures[i] != -32768f && values[i] != -32768f) {
					temperatures[0].addItem(pressures[i], values[i]);
				}
			}

			// Second temperature profile.
			temperatures[1] = new Profile(1, "  MW-only", 0, Color.black, 1, 0);
			float[] mw_temps = getMWOnlyTemps();
			for (int i = 0; i < mw_temps.length; i++) {
				if (pressures[i] != -32768f && mw_temps[i] != -32768f) {
					temperatures[1].addItem(pressures[i], mw_temps[i]);
				}
			}

			// clean profiles that were under the surface pressure
			for (int i = 0; i < temperatures.length; i++) {
				temperatures[i].cleanProfile(surface_pressure);
				// Type 1 marks temperature; getDewpointProfiles uses 3 and getWaterVaporProfiles
				// uses 2.
				temperatures[i].setProfileType(1);
			}
		}

		return temperatures;
	}

	/**
	Get the dewpoint temperature profiles for this Platform.
	*/
	public Profile[] getDewpointProfiles() {
		Profile[] temperatures = new Profile[2];
		temperatures[0] = null;
		if (!containsData()) {
			for (int i = 0; i < 2; i++) {
				temperatures[i] = null;
			}
		} else {
			// surface pressure
			float surface_pressure = getSurfacePressure();

			// First temperature profile.
			String platform_description = getPlatformDescription();
			temperatures[0] = new Profile(0, platform_description, 0, Color.black, 1, 1);
			float[] pressures = getWaterVaporPressures();
			float[] dewpoints = getRetrievedDewpoints();
			for (int i = 0; i < dewpoints.length; i++) {
				if (dewpoints[i] != -32768f && pressures[i] != -32768f) {
					temperatures[0].addItem(pressures[i], dewpoints[i]);
				}
			}
			// clean profile that was under the surface pressure AND above profile cap
			float[] temperature_pressures = getPressureLevels();
			float[] temperature_values = getRetrievedTemps();
			float profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressures, temperature_values);
			temperatures[0].cleanProfile(profile_cap_pressure, surface_pressure);

			// Second temperature profile.
			temperatures[1] = new Profile(0, "  mw-only", 0, Color.black, 1, 1);

			for (int i = 0; i < temperatures.length; i++) {
				temperatures[i].setProfileType(3);
			}
		}

		return temperatures;
	}

	/**
	Get the water vapor profiles for this Platform.
	*/
	public Profile[] getWaterVaporProfiles() {
		Profile[] water_vapors = new Profile[2];
		if (!containsData()) {
			for (int i = 0; i < 2; i++) {
				water_vapors[i] = null;
			}
		} else {
			float surface_pressure = getSurfacePressure();

			// First water vapor profile.
			String platform_description = getPlatformDescription();
			water_vapors[0] = new Profile(0, platform_description, 0, Color.black, 1, 1);
			float[] retrieved_water_vapor = getRetrievedWaterVapor();
			float[] pressures = getWaterVaporPressures();
			for (int i = 0; i < retrieved_water_vapor.length; i++) {
				if (retrieved_water_vapor[i] != -32768f && pressures[i] != -32768f) {
					water_vapors[0].addItem(pressures[i], retrieved_water_vapor[i]);
				}
			}
			// cap profile
			float[] temperature_values = getRetrievedTemps();
			float profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, temperature_values);
			water_vapors[0].cleanProfile(profile_cap_pressure, surface_pressure);

			// Second water vapor profile.
			water_vapors[1] = new Profile(0, "  mw-only", 0, Color.black, 1, 1);
			// clean profile that was under the surface pressure
			for (int i = 0; i < water_vapors.length; i++) {
				water_vapors[i].cleanProfile(surface_pressure);
				water_vapors[i].setProfileType(2);
			}
		}

		return water_vapors;
	}

	/**
	Take in some profile of observed temperatures and compute diffs from ones
	retrieved for AIRS.
	@param observed_profile	The observed temperatures for a particular profile.
	*/
	public Profile[] getTemperatureKProfiles(Profile observed_profile) {
		Profile[] k_temps = getTemperatureProfiles();
		Profile[] k_profiles = new Profile[k_temps.length];
		// the AIRS K profiles don't matter if there's no data, or there's no observed profile
		if (!containsData() || observed_profile == null) {
			return k_profiles;
		}

		float surface_pressure = getSurfacePressure();
		float[] observed_pressures = observed_profile.getPressures();
		float[] observed_temps = observed_profile.getValues();
		float[] uncertainties = observed_profile.getUncertainties();

		for (int i = 0; i < k_temps.length; i++) {
			if (k_temps[i] == null) {
				continue;
			}
			k_profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

			// interpolate AIRS temps to observed pressures
			float[] interpolated_k_temps = PressureConverter.interpolateLevelData(observed_pressures,
				k_temps[i].getPressures(), k_temps[i].getValues());

			for (int j = 0; j < observed_pressures.length; j++) {
				float k_value = -32768f;

				if (observed_temps[j] != -32768f &&
						interpolated_k_temps[j] != -32768f &&
						uncertainties[j] != -32768f) {
					// K is the absolute difference in units of the observed uncertainty: retrieved
					// 290, observed 288 and uncertainty 0.5 give 4.0. Levels where any input is
					// missing are left out.
					k_value = Math.abs(interpolated_k_temps[j] - observed_temps[j]) / uncertainties[j];
				}

				if (k_value == -32768f) {
					continue;
				}
				k_profiles[i].addItem(observed_pressures[j], k_value);
			}
		}

		for (int i = 0; i < k_profiles.length; i++) {
			k_profiles[i].cleanProfile(surface_pressure);
			k_profiles[i].setProfileType(1);
		}

		return k_profiles;
	}

	/**
	Take in some profile of observed water vapor and compute diffs from ones
	retrieved for AIRS.
	@param observed_profile	The observed water vapors for a particular profile.
	*/
	public Profile[] getMoistureKProfiles(Profile observed_profile) {
		Profile[] k_water_vapors = getWaterVaporProfiles();
		Profile[] k_profiles = new Profile[k_water_vapors.length];
		// the AIRS K profiles don't matter if there's no data, or there's no observed profile
		if (!containsData() || observed_profile == null) {
			return k_profiles;
		}

		float surface_pressure = getSurfacePressure();
		float[] observed_pressures = observed_profile.getPressures();
		float[] observed_values = observed_profile.getValues();
		float[] uncertainties = observed_profile.getUncertainties();

		for (int i = 0; i < k_water_vapors.length; i++) {
			if (k_water_vapors[i] == null) {
				continue;
			}
			k_profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

			// interpolate AIRS water vapors to observed pressures
			float[] interpolated_k_water_vapors = PressureConverter.interpolateLevelData(observed_pressures,
				k_water_vapors[i].getPressures(), k_water_vapors[i].getValues());

			for (int j = 0; j < observed_pressures.length; j++) {
				float k_value = -32768f;
				float mixing_ratio = -32768f;

				// compute the mixing ratio that corresponds to the specific humidity value
				if (observed_values[j] != -32768f) {
					mixing_ratio = EdgeUtils.convertToMixingRatio(observed_pressures[j], observed_values[j]);
				}

				if (mixing_ratio != -32768f &&
						interpolated_k_water_vapors[j] != -32768f &&
						uncertainties[j] != -32768f) {
					// Same K measure, taken against the mixing ratio computed from the observed
					// value.
					k_value = Math.abs(interpolated_k_water_vapors[j] - mixing_ratio) / uncertainties[j];
				}

				if (k_value == -32768f) {
					continue;
				}
				k_profiles[i].addItem(observed_pressures[j], k_value);
			}
		}

		for (int i = 0; i < k_profiles.length; i++) {
			k_profiles[i].cleanProfile(surface_pressure);
			k_profiles[i].setProfileType(2);
		}

		return k_profiles;
	}

	/**
	Get the data that will be used to calculate Vstats data.
	*/
	public Vector getDataForVstats(int profile_index) {
		// The Vector holds 10 items in this order: pressures, temperatures, pressure
		// uncertainties, pressures, dewpoints, pressure uncertainties, surface pressure, TPW, QC
		// flag and source name. Indices 0 and 1 give the retrieved data and 5 the MW-only data;
		// any other index returns null.
		Vector data_for_vstats = null;
		float[] pressures = getPressureLevels();
		float[] pressure_uncertainties = new float[pressures.length];
		Arrays.fill(pressure_uncertainties, -32768f);
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();
		if (profile_index == 1 || profile_index == 0) {
			data_for_vstats = new Vector(10);
			float[] temperatures = getRetrievedTemps();
			float[] dewpoints = getRetrievedDewpoints();
			data_for_vstats.add(pressures);
			data_for_vstats.add(temperatures);
			data_for_vstats.add(pressure_uncertainties);
			data_for_vstats.add(pressures);
			data_for_vstats.add(dewpoints);
			data_for_vstats.add(pressure_uncertainties);
			data_for_vstats.add(Float.valueOf(surface_pressure));
			data_for_vstats.add(Float.valueOf(tpw));
			data_for_vstats.add(Boolean.valueOf(getQCFlag()));
			data_for_vstats.add("AIRS");
		} else if (profile_index == 5) {
			data_for_vstats = new Vector(10);
			float[] temperatures = getMWOnlyTemps();
			// there are no MW-only dewpoints
			float[] dewpoints = new float[temperatures.length];
			Arrays.fill(dewpoints, -32768f);
			data_for_vstats.add(pressures);
			data_for_vstats.add(temperatures);
			data_for_vstats.add(pressure_uncertainties);
			data_for_vstats.add(pressures);
			data_for_vstats.add(dewpoints);
			data_for_vstats.add(pressure_uncertainties);
			data_for_vstats.add(Float.valueOf(surface_pressure));
			data_for_vstats.add(Float.valueOf(tpw));
			data_for_vstats.add(Boolean.valueOf(getQCFlag()));
			data_for_vstats.add("AIRS");
		}

		return data_for_vstats;
	}

	/**
	Not supported for this platform; always returns null.
	*/
	public VstatProfileData getVstatProfileData(Group file, int profile_code, int record_index) {
		return null;
	}

	public VstatProfileData getVstatProfileData(int profile_index) {
		VstatProfileData vdata = new VstatProfileData();
		// make sure there is data, and the profile_index is valid
		int[] profile_types = getProfileTypes();
		// Only indices 0 and 1 are accepted; otherwise an empty VstatProfileData is returned.
		if (!contains_data || profile_index < 0 || profile_index >= profile_types.length) {
			return vdata;
		}

		// location/satellite info
		float latitude = getLatitude();
		float longitude = getLongitude();
		int date = getDate();
		int time = getTime();
		int sea_nonsea = getSeaNonSea();
		String satellite_name = "airs";

		float[] pressures = getPressureLevels();
		float[] temperatures = null;
		if (profile_index == 0) {
			temperatures = getRetrievedTemps();
		} else if (profile_index == 1) {
			temperatures = getMWOnlyTemps();
		}
		// for now there are no temperature uncertainties
		float[] temperature_uncertainties = new float[pressures.length];
		Arrays.fill(temperature_uncertainties, -32768f);
		float[] dewpoint_pressures = getWaterVaporPressures();
		float[] dewpoints = null;
		if (profile_index == 0) {
			dewpoints = getRetrievedWaterVapor();
		} else if (profile_index == 1) {
			dewpoints = getRetrievedWaterVapor();
			Arrays.fill(dewpoints, -32768f);
		}
		// for now there are no dewpoint uncertainties
		float[] dewpoint_uncertainties = new float[dewpoint_pressures.length];
		Arrays.fill(dewpoint_uncertainties, -32768f);
		float surface_pressure = getSurfacePressure();
		float[] relative_humidities = EdgeUtils.computeRelativeHumidities(pressures, temperatures,
			dewpoint_pressures, dewpoints, surface_pressure);

		// clean up Profile so we don't have extra values below surface pressure
		for (int i = 0; i < pressures.length; i++) {
			if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
				temperatures[i] = -32768f;
				temperature_uncertainties[i] = -32768f;
			}
		}
		float profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(dewpoint_pressures, temperatures);
		for (int i = 0; i < dewpoint_pressures.length; i++) {
			if (dewpoint_pressures[i] < profile_cap_pressure || (surface_pressure != -32768f && dewpoint_pressures[i] > surface_pressure)) {
				dewpoints[i] = -32768f;
				dewpoint_uncertainties[i] = -32768f;
				relative_humidities[i] = -32768f;
			}
		}

		vdata = new VstatProfileData(latitude, longitude, date, time,
			sea_nonsea, "",
			pressures, temperatures, temperature_uncertainties,
			dewpoint_pressures, dewpoints, dewpoint_uncertainties,
			dewpoint_pressures, relative_humidities, surface_pressure,
			-32768f, -32768f);

		return vdata;
	}

	/**
	 * Returns 28 levels with the highest pressure first: buffer[69] lands in pressures[0] and
	 * buffer[42] in pressures[27]. Values are in tenths, so 10000 gives 1000.0. Levels above
	 * buffer[122]/10 become -32768. If buffer[122] is itself -32768, the limit is -3276.8 and
	 * every level is dropped.
	 */
	private float[] getPressureLevels() {
		float[] pressures = new float[28];
		// profile cap pressure is viewed as being correct (122)
		float max_pressure = ((float) buffer[122]) / 10f;
		// switch order so array starts with highest pressure
		for (int i = 0; i < 28; i++) {
			// values for 42 - 69
			if (buffer[42 + i] == -32768) {
				pressures[pressures.length - 1 - i] = -32768f;
			} else {
				pressures[pressures.length - 1 - i] = ((float) buffer[42 + i]) / 10f;
				// throw out pressure if it is above range at which temperatures are considered bad
				if (pressures[pressures.length - 1 - i] > max_pressure) {
					pressures[pressures.length - 1 - i] = -32768f;
				}
			}
		}
		return pressures;
	}
	/**
	 * Fixed 14 levels, lowest pressure first, with the same buffer[122] limit applied.
	 */
	private float[] getWaterVaporPressures() {
		// fixed water vapor pressure levels
		float[] pressures = new float[14];
		pressures[0] = 62.5f;
		pressures[1] = 88.8f;
		pressures[2] = 131.3f;
		pressures[3] = 181.3f;
		pressures[4] = 231.3f;
		pressures[5] = 281.3f;
		pressures[6] = 362.5f;
		pressures[7] = 462.5f;
		pressures[8] = 562.5f;
		pressures[9] = 662.5f;
		pressures[10] = 793.8f;
		pressures[11] = 896.9f;
		pressures[12] = 971.8f;
		pressures[13] = 1062.5f;

		// profile cap pressure is viewed as being correct (122)
		float max_pressure = ((float) buffer[122]) / 10f;
		// remove indicated values below profile cap pressure
		for (int i = 0; i < 14; i++) {
			if (pressures[i] > max_pressure) {
				pressures[i] = -32768f;
			}
		}

		return pressures;
	}
	/**
	 * Values are scaled by 64, so 18496 gives 289.0. They are stored in reverse, like
	 * getPressureLevels.
	 */
	private float[] getRetrievedTemps() {
		float[] temperatures = new float[28];
		float[] pressures = getPressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 28; i++) {
			// values for 128 - 155
			if (buffer[128 + i] == -32768) {
				temperatures[temperatures.length - 1 - i] = -32768f;
			} else {
				// divide by 64, to get actual value, since they were scaled by 64
				temperatures[temperatures.length - 1 - i] = ((float) buffer[128 + i]) / 64f;
			}
			// set the value to be missing if it is below the surface pressure
			if (surface_pressure != -32768f && pressures[temperatures.length - 1 - i] > surface_pressure) {
				temperatures[temperatures.length - 1 - i] = -32768f;
			}
		}
		return temperatures;
	}
	private float[] getMWOnlyTemps() {
		float[] temperatures = new float[28];
		float[] pressures = getPressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 28; i++) {
			// values for 494 - 521
			if (buffer[494 + i] == -32768) {
				temperatures[temperatures.length - 1 - i] = -32768f;
			} else {
				// divide by 64, to get actual value, since they were scaled by 64
				temperatures[temperatures.length - 1 - i] = ((float) buffer[494 + i]) / 64f;
			}
			// set the value to be missing if it is below the surface pressure
			if (surface_pressure != -32768f && pressures[temperatures.length - 1 - i] > surface_pressure) {
				temperatures[temperatures.length - 1 - i] = -32768f;
			}
		}
		return temperatures;
	}
	private float[] getRetrievedWaterVapor() {
		float[] water_vapors = new float[14];
		// obtain the pressure levels
		float[] pressures = getWaterVaporPressures();
		float surface_pressure = getSurfacePressure();
		
		for (int i = 0; i < 14; i++) {
			// values for 547 - 560
			if (buffer[547 + i] == -32768) {
				water_vapors[water_vapors.length - 1 - i] = -32768f;
			} else {
				// Stored as a natural log scaled by 1024: 0 gives 1.0, -7073 gives about 0.0010
				// and is kept, and -7074 falls below the 0.001 cutoff.
				water_vapors[water_vapors.length - 1 - i] = (float) Math.exp(((double) buffer[547 + i]) / (2 * 512));
			}
			// set the value to be missing if it is below a cutoff value of 0.001
			if (water_vapors[water_vapors.length - 1 - i] < 0.001f) {
				water_vapors[water_vapors.length - 1 - i] = -32768f;
			}
			// make all value below the surface pressure missing
			if (surface_pressure != -32768f && pressures[water_vapors.length - 1 - i] > surface_pressure) {
				water_vapors[water_vapors.length - 1 - i] = -32768f;
			}
		}
		return water_vapors;
	}
	/**
	 * Entries line up index for index with getWaterVaporPressures.
	 */
	private float[] getRetrievedDewpoints() {
		float[] dewpoints = new float[14];
		float[] water_vapors = getRetrievedWaterVapor();
		float[] pressures = getWaterVaporPressures();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 14; i++) {
			if (water_vapors[i] == -32768f) {
				dewpoints[i] = -32768f;
			} else {
				dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapors[i], pressures[i]);
			}

			// set the value to be missing if it is below the surface pressure
			if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
				dewpoints[i] = -32768f;
			}
		}

		return dewpoints;
	}

	/**
	Calculate the total precipitable water for this profile, if possible.
	*/
	private float getTPW() {
		float[] retrieved_water_vapor = getRetrievedWaterVapor();
		float[] pressures = getWaterVaporPressures();

		// no surface pressure is passed on
		float surface_pressure = -32768f;

		// TPW is computed without a surface pressure.
		return EdgeUtils.calculateTPW(retrieved_water_vapor, pressures, surface_pressure, -32768f);
	}

	/**
	Returns a Vector containing 2 items, each of type int[]. The first
	object is the earliest collocation info, and the second is the latest collocation.
	*/
	public Vector getPlatformDateRange() {
		Vector date_range = new Vector(2);
		date_range.addElement(earliest_data);
		date_range.addElement(latest_data);

		return date_range;
	}
	/**
	 * Adds to the range already held in earliest_data and latest_data rather than starting over,
	 * and returns those same arrays. Rows with date at most 0 or time below 0, which includes
	 * -32768, are skipped. A file shorter than number_of_records ends the scan with a printed
	 * EOFException.
	 */
	public Vector getUpdatedDateRange(int number_of_records) {
		try {
			DataInputStream dateReader = new DataInputStream(new FileInputStream(date_filename));
			DataInputStream timeReader = new DataInputStream(new FileInputStream(time_filename));
			try {
			for (int i = 0; i < number_of_records; ) {
				// read some amount of data
				int readAmount = BUFFER_SIZE;
				if (i + readAmount > number_of_records) {
					readAmount = number_of_records - i;
				}
				byte[] dateBytes = new byte[readAmount * 4];
				byte[] timeBytes = new byte[readAmount * 4];
				dateReader.readFully(dateBytes);
				timeReader.readFully(timeBytes);
				DataInputStream dateStream = new DataInputStream(new ByteArrayInputStream(dateBytes));
				DataInputStream timeStream = new DataInputStream(new ByteArrayInputStream(timeBytes));

				for (int j = 0; j < readAmount; j++) {
					int date = dateStream.readInt();
					int time = timeStream.readInt();

					// i counts records read, so skipped rows must advance it too; otherwise the
					// outer loop would read past the files.
					if (date <= 0 || time < 0) {
						i++;
						continue;
					}
					// update earliest date/time if necessary
					// earliest date & time can't be less than 0
					if (earliest_data[0] == -32768 || date < earliest_data[0]) {
						earliest_data[0] = date;
						earliest_data[1] = time;
					} else if (date == earliest_data[0]) {
						if (time < earliest_data[1]) {
							earliest_data[1] = time;
						}
					}
					
					// update latest date/time if necessary
					if (latest_data[0] == -32768 || date > latest_data[0]) {
						latest_data[0] = date;
						latest_data[1] = time;
					} else if (date == latest_data[0]) {
						if (time > latest_data[1]) {
							latest_data[1] = time;
						}
					}
					i++;
				}
			}
			} finally {
				dateReader.close();
				timeReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return getPlatformDateRange();
	}

	/**
	Get a Vector of Vectors. There will only be one Vector added to the Vector,
	and again it will be also a Vector. The first String is the Platform description
	and its value is returned from getPlatformDescription(). The second String is the track
	latitude, the third is track longitude, the fourth is the date (mm/dd/yyyy),
	and the fifth is the time (hh:mm:ss).
	*/
	public Vector getPlatformCollocationInfo() {
		// The single inner Vector holds the description, latitude, longitude, date and time.
		Vector platform_collocation_info = new Vector();
		if (containsData()) {
			Vector vector_of_platform_info = new Vector(5);
			vector_of_platform_info.add(getPlatformDescription());
			vector_of_platform_info.add(EdgeUtils.twoDigits(getLatitude()));
			vector_of_platform_info.add(EdgeUtils.twoDigits(getLongitude()));
			vector_of_platform_info.add(getDateString());
			vector_of_platform_info.add(getTimeString() + " Z");
			platform_collocation_info.add(vector_of_platform_info);
		}

		return platform_collocation_info;
	}

	/**
	Get a Vector of the temperature Profiles for this
	Platform, or an empty Vector if there is no data.
	*/
	public Vector getTemperatureData() {
		Vector temperature_data = new Vector();
		if (containsData()) {
			Profile[] temperatures = getTemperatureProfiles();
			if (temperatures[0] != null) {
				temperatures[0].setLabel("Retrieval");
			}
			for (int i = 0; i < temperatures.length; i++) {
				if (temperatures[i] == null) {
					continue;
				}
				temperature_data.add(temperatures[i]);
			}
		}
		return temperature_data;
	}

	/**
	Get a Vector of the dewpoint temperature Profiles for this
	Platform, or an empty Vector if there is no data.
	*/
	public Vector getDewpointTemperatureData() {
		Vector dewpoint_data = new Vector();
		if (containsData()) {
			Profile[] dewpoints = getDewpointProfiles();
			if (dewpoints[0] != null) {
				dewpoints[0].setLabel("Retrieval");
			}
			for (int i = 0; i < dewpoints.length; i++) {
				if (dewpoints[i] == null) {
					continue;
				}
				dewpoint_data.add(dewpoints[i]);
			}
		}
		return dewpoint_data;
	}

	/**
	Get a Vector of the water vapor Profiles for this
	Platform, or an empty Vector if there is no data.
	*/
	public Vector getWaterVaporData() {
		Vector water_vapor_data = new Vector();
		if (containsData()) {
			Profile[] water_vapors = getWaterVaporProfiles();
			if (water_vapors[0] != null) {
				water_vapors[0].setLabel("Retrieval");
			}
			for (int i = 0; i < water_vapors.length; i++) {
				if (water_vapors[i] == null) {
					continue;
				}
				water_vapor_data.add(water_vapors[i]);
			}
		}
		return water_vapor_data;
	}	

	/**
	getPlatformData() Retrieves data for this Platform. Returns a Vector of labels and
	table panels if there is data for the Platform, or null if there is no data.
	*/
	public Vector getPlatformData() {
		Vector platform_data = null;
		// if there is no data then return null
		if (contains_data) {
			platform_data = new Vector();
			JLabel toAdd;
			platform_data.add(new JLabel(" "));
			toAdd = new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>");
			platform_data.add(toAdd);
			platform_data.add(new JLabel(" "));

			// Put in parameter data table.
			Vector parameter_table = buildParameterTable();
			for (int i = 0; i < parameter_table.size(); i++) {
				platform_data.add(parameter_table.elementAt(i));
			}

			// Put in layer data table.
			Vector layer_table = buildLayerDataTable();
			for (int i = 0; i < layer_table.size(); i++) {
				platform_data.add(layer_table.elementAt(i));
			}
		}

		return platform_data;
	}

	/*
	Build the 1st table, which contains all the parameters.
	*/
	private Vector buildParameterTable() {
		Vector parameter_table = new Vector();
		// Add column headers.
		Vector column_headers = new Vector();
		column_headers.add("");
		column_headers.add("");
		Vector rows = new Vector();

		// Quality Flag
		Vector row_data = new Vector(2);
		row_data.add("Quality Flag");
		if (getQCFlag()) {
			row_data.add("Pass");
		} else {
			row_data.add("Fail");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector(2);
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// Retrieval Flag
		row_data = new Vector(2);
		row_data.add("Retrieval Flag");
		if (buffer[9] != -32768) {
			row_data.add("" + buffer[9]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Sat Altitude At Nadir
		row_data = new Vector(2);
		row_data.add("Sat Altitude At Nadir");
		if (buffer[14] != -32768) {
			// Stored in tenths of a kilometre: 7050 gives 705.0 km.
			float tmp = (float) buffer[14] / 10f;
			row_data.add(EdgeUtils.oneDigit(tmp) + " km");
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Sat Altitude Roll Angle At Nadir
		row_data = new Vector(2);
		row_data.add("Sat Altitude Roll Angle At Nadir");
		if (buffer[15] != -32768) {
			// Angles here and below are stored scaled by 128: 5760 gives 45.0.
			float tmp = (float) buffer[15] / 128f;
			row_data.add(EdgeUtils.oneDigit(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Sat Altitude Pitch Angle At Nadir
		row_data = new Vector(2);
		row_data.add("Sat Altitude Pitch Angle At Nadir");
		if (buffer[16] != -32768) {
			float tmp = (float) buffer[16] / 128f;
			row_data.add(EdgeUtils.oneDigit(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Sat Altitude Yaw Angle At Nadir
		row_data = new Vector(2);
		row_data.add("Sat Altitude Yaw Angle At Nadir");
		if (buffer[17] != -32768) {
			float tmp = (float) buffer[17] / 128f;
			row_data.add(EdgeUtils.oneDigit(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector(2);
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// Sat Geolocation QA Flag
		row_data = new Vector(2);
		row_data.add("Sat Geolocation QA Flag");
		if (buffer[18] != -32768) {
			row_data.add("" + buffer[18]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Glint Geolocation QA Flag
		row_data = new Vector(2);
		row_data.add("Glint Geolocation QA Flag");
		if (buffer[19] != -32768) {
			row_data.add("" + buffer[19]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Moon Geolocation QA Flag
		row_data = new Vector(2);
		row_data.add("Moon Geolocation QA Flag");
		if (buffer[20] != -32768) {
			row_data.add("" + buffer[20]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Footprint Geolocation QA Flag
		row_data = new Vector(2);
		row_data.add("Footprint Geolocation QA Flag");
		if (buffer[21] != -32768) {
			row_data.add("" + buffer[21]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Sat Zenith Geolocation QA Flag
		row_data = new Vector(2);
		row_data.add("Sat Zenith Geolocation QA Flag");
		if (buffer[22] != -32768) {
			row_data.add("" + buffer[22]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Demgeoga Geolocation QA Flag
		row_data = new Vector(2);
		row_data.add("Demgeoga Geolocation QA Flag");
		if (buffer[23] != -32768) {
			row_data.add("" + buffer[23]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector(2);
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// Nadir TAI Year
		row_data = new Vector(2);
		row_data.add("Nadir TAI Year");
		if (buffer[24] != -32768) {
			row_data.add("" + buffer[24]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Nadir TAI Month/Day
		row_data = new Vector(2);
		row_data.add("Nadir TAI Month/Day");
		if (buffer[25] != -32768) {
			row_data.add("" + buffer[25]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Nadir TAI Hour
		row_data = new Vector(2);
		row_data.add("Nadir TAI Hour");
		if (buffer[26] != -32768) {
			row_data.add("" + buffer[26]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Nadir TAI Minute/Second
		row_data = new Vector(2);
		row_data.add("Nadir TAI Minute/Second");
		if (buffer[27] != -32768) {
			row_data.add("" + buffer[27]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector(2);
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// Sat Geodetic Latitude
		row_data = new Vector(2);
		row_data.add("Sat Geodetic Latitude");
		if (buffer[28] != -32768) {
			float tmp = (float) buffer[28] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Sat Geodetic Longitude
		row_data = new Vector(2);
		row_data.add("Sat Geodetic Longitude");
		if (buffer[29] != -32768) {
			float tmp = (float) buffer[29] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Orbital Node
		row_data = new Vector(2);
		row_data.add("Orbital Node");
		if (buffer[30] == 65) {
			row_data.add("Ascending");
		} else if (buffer[30] == 68) {
			row_data.add("Descending");
		} else if (buffer[30] == 69) {
			row_data.add("E");
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Spacecraft Zenith Angle
		row_data = new Vector(2);
		row_data.add("Spacecraft Zenith Angle");
		if (buffer[31] != -32768) {
			float tmp = (float) buffer[31] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Spacecraft Azimuth Angle
		row_data = new Vector(2);
		row_data.add("Spacecraft Azimuth Angle");
		if (buffer[32] != -32768) {
			float tmp = (float) buffer[32] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Solar Zenith Angle
		row_data = new Vector(2);
		row_data.add("Solar Zenith Angle");
		if (buffer[33] != -32768) {
			float tmp = (float) buffer[33] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Solar Azimuth Angle
		row_data = new Vector(2);
		row_data.add("Solar Azimuth Angle");
		if (buffer[34] != -32768) {
			float tmp = (float) buffer[34] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Solar Geodetic Latitude
		row_data = new Vector(2);
		row_data.add("Solar Geodetic Latitude");
		if (buffer[35] != -32768) {
			float tmp = (float) buffer[35] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Solar Geodetic Longitude
		row_data = new Vector(2);
		row_data.add("Solar Geodetic Longitude");
		if (buffer[36] != -32768) {
			float tmp = (float) buffer[36] / 128f;
			row_data.add(EdgeUtils.twoDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector(2);
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// Footprint to Sun Glint Distance
		row_data = new Vector(2);
		row_data.add("Footprint to Sun Glint Distance");
		if (buffer[37] != -32768) {
			row_data.add("" + buffer[37]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Mean Topography
		row_data = new Vector(2);
		row_data.add("Mean Topography");
		if (buffer[38] != -32768) {
			// Stored in thousandths: 1500 gives 1.5.
			float tmp = ((float) buffer[38]) / 1000f;
			row_data.add(EdgeUtils.fourDigits(tmp) + " meters");
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Topography Error Estimate
		row_data = new Vector(2);
		row_data.add("Topography Error Estimate");
		if (buffer[39] != -32768) {
			float tmp = ((float) buffer[39]) / 1000f;
			row_data.add(EdgeUtils.fourDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Land Fraction
		row_data = new Vector(2);
		row_data.add("Land Fraction");
		if (buffer[40] != -32768) {
			float tmp = ((float) buffer[40]) / 1000f;
			row_data.add(EdgeUtils.fourDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Land Fraction Error Estimate
		row_data = new Vector(2);
		row_data.add("Land Fraction Error Estimate");
		if (buffer[41] != -32768) {
			float tmp = ((float) buffer[41]) / 1000f;
			row_data.add(EdgeUtils.fourDigits(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector(2);
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// Surface Pressure Guess QA Flag
		row_data = new Vector(2);
		row_data.add("Surface Pressure Guess QA Flag");
		if (buffer[114] != -32768) {
			row_data.add("" + buffer[114]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Surface Pressure Guess QA Flag, shown twice
		row_data = new Vector(2);
		row_data.add("Surface Pressure Guess QA Flag");
		if (buffer[114] != -32768) {
			row_data.add("" + buffer[114]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Surface Pressure 1st Guess
		row_data = new Vector(2);
		row_data.add("Surface Pressure 1st Guess");
		if (buffer[115] != -32768) {
			float tmp = ((float) buffer[115]) / 10f;
			row_data.add(EdgeUtils.oneDigit(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Max Pressure at which Temp QA=0
		row_data = new Vector(2);
		row_data.add("Max Pressure at which Temp QA=0");
		if (buffer[121] != -32768) {
			float tmp = ((float) buffer[121]) / 10f;
			row_data.add(EdgeUtils.oneDigit(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// Max Pressure at which Temp QA=0/1
		row_data = new Vector(2);
		row_data.add("Max Pressure at which Temp QA=0/1");
		if (buffer[122] != -32768) {
			float tmp = ((float) buffer[122]) / 10f;
			row_data.add(EdgeUtils.oneDigit(tmp));
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// QA Flag For Temp Above
		row_data = new Vector(2);
		row_data.add("QA Flag For Temp Above");
		if (buffer[125] != -32768) {
			row_data.add("" + buffer[125]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// QA Flag For Temp Above/Below
		row_data = new Vector(2);
		row_data.add("QA Flag For Temp Above/Below");
		if (buffer[126] != -32768) {
			row_data.add("" + buffer[126]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// QA Flag For Temp Below
		row_data = new Vector(2);
		row_data.add("QA Flag For Temp Below");
		if (buffer[127] != -32768) {
			row_data.add("" + buffer[127]);
		} else {
			row_data.add("not available");
		}
		rows.add(row_data);

		// An empty line.
		row_data = new Vector();
		row_data.add(" ");
		row_data.add(" ");
		rows.add(row_data);

		// stability parameters
		float[] pressures = getPressureLevels();
		float[] temperatures = getRetrievedTemps();
		float[] water_vapor_pressures = getWaterVaporPressures();
		float[] dewpoints = getRetrievedDewpoints();
		float[] mixing_ratios = new float[dewpoints.length];
		for (int i = 0; i < dewpoints.length; i++) {
			mixing_ratios[i] = EdgeUtils.convertToMixingRatio(water_vapor_pressures[i], dewpoints[i]);
		}
		Stability stability = new Stability(pressures, temperatures, water_vapor_pressures, mixing_ratios);
		// Add parameters
		for (int i = 0; i < 33; i++) {
			// Each parameter has four strings: [0] and [1] form the label, [2] is the value and
			// [3] the unit.
			String[] parameter_data = stability.getStabilityParameter(i);
			row_data = new Vector(2);
			row_data.add(parameter_data[0] + " (" + parameter_data[1] + ")");
			// append the unit only when there is a value
			String value = parameter_data[2];
			if (!value.equals(" ") && !value.equals("")) {
				value += " " + parameter_data[3];
			}
			row_data.add(value);
			rows.add(row_data);
		}

		// Create and add table to parameter_table.
		JTable table = new JTable(rows, column_headers);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

		JPanel table_panel = new JPanel();
		table_panel.setBackground(Color.white);
		table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		table_panel.add(table);
		parameter_table.add(table_panel);

		return parameter_table;
	}

	/**
	Build the 2nd table, which contains all the layer data.
	*/
	public Vector buildLayerDataTable() {
		Vector layer_data_table = new Vector();

		// Heading
		layer_data_table.add(new JLabel(" "));
		JLabel toAdd = new JLabel("<html><font size=+1><b>Layer Data</b></font></html>");
		layer_data_table.add(toAdd);

		// Headers.
		Vector headers = new Vector();
		headers.add("Pressure");
		headers.add("Atmospheric\nTemperature");
		headers.add("Temperature\nError Estimate");
		headers.add("MW-Only\nTemperature");
		headers.add("Water Vapor\nMixing Ratio");
		headers.add("WVMR\nError Est");
		headers.add("Satur Mixing Ratio\nEquilibrium");
		headers.add("Satur Mixing Ratio\nLiquid");
		headers.add("Ozone\nMixing Ratio");
		headers.add("Ozone\nError Est");
		headers.add("Geopotential\nHeights");
		headers.add("Geop Height\nMW-Only");

		// Add rows, starting with highest pressure level
		Vector rows = new Vector();
		Vector row_values;
		float tmp = 0f;
		// Rows run from index 27 down to 0, the same highest-pressure-first order as
		// getPressureLevels.
		for (int i = 27; i >= 0; i--) {
			row_values = new Vector(12);
			if (buffer[42 + i] != -32768) {
				tmp = ((float) buffer[42 + i]) / 10f;
				row_values.add(EdgeUtils.oneDigit(tmp));
			} else {
				row_values.add(" ");
			}
			if (buffer[128 + i] != -32768) {
				tmp = ((float) buffer[128 + i]) / 64f;
				row_values.add(EdgeUtils.twoDigits(tmp));
			} else {
				row_values.add(" ");
			}
			if (buffer[156 + i] != -32768) {
				tmp = ((float) buffer[156 + i]) / 64f;
				row_values.add(EdgeUtils.twoDigits(tmp));
			} else {
				row_values.add(" ");
			}
			if (buffer[494 + i] != -32768) {
				tmp = ((float) buffer[494 + i]) / 64f;
				row_values.add(EdgeUtils.twoDigits(tmp));
			} else {
				row_values.add(" ");
			}
			// fill the rest of the arrays so they line up with pressures
			if (i < 14) {
				if (buffer[547 + i] != -32768) {
					tmp = (float) Math.exp((double) (buffer[547 + i]) / (2 * 512));
					row_values.add(EdgeUtils.fourDigits(tmp));
				} else {
					row_values.add(" ");
				}
				if (buffer[561 + i] != -32768) {
					tmp = (float) Math.exp((double) (buffer[561 + i]) / (2 * 512));
					row_values.add(EdgeUtils.fourDigits(tmp));
				} else {
					row_values.add(" ");
				}
				if (buffer[577 + i] != -32768) {
					tmp = (float) Math.exp((double) (buffer[577 + i]) / (2 * 512));
					row_values.add(EdgeUtils.fourDigits(tmp));
				} else {
					row_values.add(" ");
				}
				if (buffer[591 + i] != -32768) {
					tmp = (float) Math.exp((double) (buffer[591 + i]) / (2 * 512));
					row_values.add(EdgeUtils.fourDigits(tmp));
				} else {
					row_values.add(" ");
				}
			} else {
				row_values.add(" ");
				row_values.add(" ");
				row_values.add(" ");
				row_values.add(" ");
			}
			if (buffer[624 + i] != -32768) {
				tmp = (float) Math.exp((double) (buffer[624 + i]) / (2 * 512));
				row_values.add(EdgeUtils.fourDigits(tmp));
			} else {
				row_values.add(" ");
			}
			if (buffer[652 + i] != -32768) {
				// values are stored as log scaled by 2^10
				tmp = (float) Math.exp((double) (buffer[652 + i]) / (2 * 512));
				row_values.add(EdgeUtils.fourDigits(tmp));
			} else {
				row_values.add(" ");
			}
			if (buffer[772 + i] != -32768) {
				row_values.add("" + buffer[772 + i]);
			} else {
				row_values.add(" ");
			}
			if (buffer[800 + i] != -32768) {
				row_values.add("" + buffer[800 + i]);
			} else {
				row_values.add(" ");
			}
			rows.add(row_values);
		}

		// Create the JTable and JTableHeader.
		JTable table = new JTable(rows, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// set table headers to be rendered specially
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
		}

		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
		JPanel table_panel = new JPanel();
		table_panel.setBackground(Color.white);
		table_panel.setLayout(new BorderLayout());
		table_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
		table_panel.add(table, BorderLayout.CENTER);
		JPanel final_panel = new JPanel();
		final_panel.setBackground(Color.white);
		final_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		final_panel.add(table_panel);

		layer_data_table.add(final_panel);

		return layer_data_table;
	}

	// Externalizable methods
	public void writeExternal(ObjectOutput output) throws IOException {
		// Fields are stored in a HashMap by name, and readExternal reads the same keys. Open
		// streams, write buffers and earliest_data/latest_data are not saved, so a restored record
		// has no date range until getUpdatedDateRange runs. Primitives are boxed as Integer and
		// Boolean, and readExternal casts them back.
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
   
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		// A key absent from the map leaves the value set by the no-arg constructor.
		HashMap map = (HashMap)input.readObject();
      
      // Use HashMap containsKey() so that missing entries are skipped.
      if (map.containsKey("file_name")) {
      	file_name = (String)map.get("file_name");
      }
      if (map.containsKey("data_group_name")) {
      	data_group_name = (String)map.get("data_group_name");
      }
      if (map.containsKey("platform_number")) {
      	platform_number = ((Integer)map.get("platform_number")).intValue();
      }
      if (map.containsKey("data_group_type")) {
      	data_group_type = ((Integer)map.get("data_group_type")).intValue();
      }
      if (map.containsKey("is_baseline_group")) {
      	is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
      }
      if (map.containsKey("contains_data")) {
      	contains_data = ((Boolean)map.get("contains_data")).booleanValue();
      }
      if (map.containsKey("buffer")) {
      	buffer = (short[])map.get("buffer");
      }
      if (map.containsKey("contains_data_filename")) {
      	contains_data_filename = (String)map.get("contains_data_filename");
      }
      if (map.containsKey("time_diff_filename")) {
      	time_diff_filename = (String)map.get("time_diff_filename");
      }
      if (map.containsKey("dist_diff_filename")) {
      	dist_diff_filename = (String)map.get("dist_diff_filename");
      }

      if (map.containsKey("date_filename")) {
      	date_filename = (String)map.get("date_filename");
      }
      if (map.containsKey("time_filename")) {
      	time_filename = (String)map.get("time_filename");
      }
      if (map.containsKey("lat_filename")) {
      	lat_filename = (String)map.get("lat_filename");
      }
      if (map.containsKey("lon_filename")) {
      	lon_filename = (String)map.get("lon_filename");
      }
      if (map.containsKey("qc_filename")) {
      	qc_filename = (String)map.get("qc_filename");
      }
      if (map.containsKey("number_of_records")) {
      	number_of_records = (Integer)map.get("number_of_records");
      }
      if (map.containsKey("buffer_index")) {
      	buffer_index = (Integer)map.get("buffer_index");
      }
      if (map.containsKey("display_record")) {
      	display_record = (BitSet)map.get("display_record");
      }
      if (map.containsKey("availability_bit_set")) {
      	availability_bit_set = (BitSet)map.get("availability_bit_set");
      }
      if (map.containsKey("qc_bit_set")) {
      	qc_bit_set = (BitSet)map.get("qc_bit_set");
      }
   }
}
