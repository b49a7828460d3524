/*
 * Holds one ATOVS sounding record as raw 16-bit values, where -32768 marks a missing value, and
 * turns it into scaled positions, packed dates and times, temperature and moisture profiles, map
 * and graph plotters and Swing tables. To process a whole file, callers run
 * prepareForDataExtraction, then one extractData(short[]) call per record in file order, then
 * finishDataExtraction. During that run, each record's position, date, time, QC, terrain,
 * day/night and cloud class is staged in 100-slot arrays and appended big-endian to per-field
 * temporary files. The filter methods later reread those files in 100-record chunks to build one
 * BitSet per filter category, and decideWhichToDisplay ANDs those sets into display_record.
 * Accessors for a single record read the shared buffer field, so whichever of addDataBuffer,
 * extractData or readExternal ran last decides what they report.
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
 * Implements Platform for the ATOVS record layout. Because it is Externalizable, deserialization
 * calls the public no-argument constructor first and then lets readExternal overwrite whatever
 * fields the stored map contains.
 */
public class Atovs1000Record extends Platform implements Externalizable {

	static final long serialVersionUID = 1;

	private int class_version = 1;

	private String file_name; //name of file this record is from

	private String data_group_name;

	/**
	 * Used as the file-name prefix of every temporary file and as the plotter group number. In the
	 * four-argument constructor, a value of 0 also makes this group the baseline.
	 */
	private int platform_number;  //0, 1, etc.

	private int data_group_type;

	/**
	 * A baseline group always produces a map plotter and has its availability filter built from
	 * the contains-data file. Other groups plot only when the panel asks for it, and their
	 * availability set starts fully on.
	 */
	private boolean is_baseline_group;

	/**
	 * True when the current buffer holds at least one value other than -32768. Only addDataBuffer
	 * and readExternal set it; extractData leaves it unchanged. The profile, table, NARCS and
	 * vstat methods return empty, null or all-null results when it is false.
	 */
	private boolean contains_data;

	/**
	 * Fixed offsets into the record, for example 23 and 24 for latitude and longitude in 1/128
	 * units, 44..85 for retrieved temperatures in 1/64 units, and 238..256 for log-coded mixing
	 * ratios. addDataBuffer keeps a 500-value copy, while extractData keeps the caller's array
	 * itself.
	 */
	private short buffer[]; //raw values of the current record

	/**
	 * Each array holds {date, time} packed as getDate and getTime build them: year*10000 +
	 * month*100 + day and hour*10000 + minute*100 + second. A value of -32768 in slot 0 means
	 * nothing has been seen yet, and both range scans test for it before comparing.
	 */
	private int earliest_data[];  //date & time of first/last data points
	private int latest_data[];

	/**
	 * These paths are built by initialize(). writeExtractedData writes the nine files that have
	 * streams below, while the time-difference and distance-difference files are only read here,
	 * by getTimeDifference and getDistanceDifference.
	 */
	private String contains_data_filename;
	private String date_filename;
	private String time_filename;
	private String lat_filename;
	private String lon_filename;
	private String time_diff_filename;
	private String dist_diff_filename;
	private String qc_filename;
	private String terrain_filename;
	private String daynight_filename;
	private String cloud_filename;

	/**
	 * These streams are open only between prepareForDataExtraction and finishDataExtraction. Each
	 * file gains one value per extractData call, which is what lets the readers find record n at
	 * byte n*2 for shorts or n*4 for ints and floats.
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
	 * Sets the length of every bit set and the number of values the file readers expect in each
	 * file. It is set by prepareForDataExtraction, setNumberOfCollocations or
	 * redecideWhichToDisplay.
	 */
	private int number_of_records;
	/**
	 * Next free slot in the staging arrays, running from 0 to BUFFER_SIZE. It returns to 0 after
	 * every flush.
	 */
	private int buffer_index;

	/**
	 * Staging arrays for one batch. Between flushes, slot k belongs to the k-th extractData call
	 * of the batch. Slots of all-fill records keep the reset values: 0 for contains-data and
	 * -32768 everywhere else.
	 */
	private short contains_data_buffer[];
	private int date_buffer[];
	private int time_buffer[];
	private float lat_buffer[];
	private float lon_buffer[];
	private short qc_buffer[];
	private short terrain_buffer[];
	private short daynight_buffer[];
	private short cloud_buffer[];

	/**
	 * Bit n corresponds to record n in the order the temporary files were written.
	 * decideWhichToDisplay rebuilds this set from scratch on every call.
	 */
	private BitSet display_record;	//records which records to display (AND'ing together all of the filter bitmaps)

	//these bit maps record which collocatins to display for all of the filters (AND the
	//bitmaps together to find which collocations to display)
	private BitSet availability_bit_set;
	/**
	 * A null filter set tells decideWhichToDisplay that this category must be recomputed from its
	 * file before the sets are ANDed together.
	 */
	private BitSet qc_bit_set;
	private BitSet terrain_bit_set;
	private BitSet daynight_bit_set;
	private BitSet cloud_bit_set;

	/**
	 * Besides the flush size, this sets the chunk size of every file reader. Multiplied by 5, it
	 * also gives the 500 values addDataBuffer copies, so changing it changes the record length as
	 * well.
	 */
	private static final int BUFFER_SIZE = 100;   //number of records buffered before writing to the temporary files

	//filter categories
	public static final int ALL = 0;
	/**
	 * Category codes for decideWhichToDisplay. ALL clears and recomputes all five filter sets,
	 * each other code clears only its own set, and an unknown code clears nothing, so only sets
	 * that are already null get rebuilt.
	 */
	public static final int AVAILABILITY = 1;
	public static final int QC = 2;
	public static final int TERRAIN = 3;
	public static final int DAYNIGHT = 4;
	public static final int CLOUD = 5;


	/**
	 * Builds a record from a raw buffer alone; addDataBuffer copies 500 values and sets
	 * contains_data. This constructor does not assign file_name or platform_number, so
	 * initialize() builds the paths from their default values, and is_baseline_group stays false
	 * unless setIsBaselinePlatform is called.
	 */
	public Atovs1000Record(short buffer[], String data_group_name, int data_group_type) {
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;

		addDataBuffer(buffer);

		earliest_data = new int[2];
		// -32768 is the "no date yet" sentinel that updateDateRange and getUpdatedDateRange test
		// before comparing.
		Arrays.fill(earliest_data, -32768);

		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);

		initialize();
	}



	/**
	 * Builds a record for one data group of a file before extraction. No buffer is loaded, so
	 * contains_data stays false until addDataBuffer runs.
	 */
	public Atovs1000Record(String file_name,
			int platform_number,
			String data_group_name,
			int data_group_type) {

		contains_data = false;

		this.file_name = file_name;
		this.platform_number = platform_number;
		this.data_group_name = data_group_name;
		this.data_group_type = data_group_type;
		// Only platform 0 becomes the baseline; any other number leaves the flag false.
		if (platform_number == 0) {
			is_baseline_group = true;
		} //if platform number is 0, then first satellite (baseline)

		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);

		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);

		// Must run after file_name and platform_number are assigned, because the temporary paths
		// are built from them.
		initialize();
	}


	/**
	 * Required by Externalizable: deserialization calls this constructor, so the values it sets
	 * remain for any key that readExternal does not find.
	 */
	public Atovs1000Record() {
		contains_data = false;

		earliest_data = new int[2];
		Arrays.fill(earliest_data, -32768);

		latest_data = new int[2];
		Arrays.fill(latest_data, -32768);

		initialize();
	}



	/**
	 * Derives every temporary path as user.dir/pdisp_dir/files/file_name/ followed by the platform
	 * number and a field suffix. For example, file_name "a" and platform 1 give
	 * .../files/a/1_latitude.tmp, so the platforms of one file share a directory and differ only
	 * by prefix. The directory itself is not created here.
	 */
	public void initialize() {
		String temp_dir = System.getProperty("user.dir") + System.getProperty("file.separator") +
		"pdisp_dir" + System.getProperty("file.separator") +
		"files" + System.getProperty("file.separator") +
		file_name + System.getProperty("file.separator") +
		platform_number;

		time_diff_filename = temp_dir + "_time_difference.tmp";
		dist_diff_filename = temp_dir + "_distance_difference.tmp";
		contains_data_filename = temp_dir + "_containsdata.tmp";
		date_filename = temp_dir + "_date.tmp";
		time_filename = temp_dir + "_time.tmp";
		lat_filename = temp_dir + "_latitude.tmp";
		lon_filename = temp_dir + "_longitude.tmp";
		qc_filename = temp_dir + "_qc.tmp";
		terrain_filename = temp_dir + "_terrain.tmp";
		daynight_filename = temp_dir + "_daynight.tmp";
		cloud_filename = temp_dir + "_cloud.tmp";
	}



	@Override
	public void prepareForDataExtraction(int number_of_records) {

		this.number_of_records = number_of_records;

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
		catch (IOException ioe) {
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

		// These are the same values restored after each flush, so an all-fill record that is
		// skipped leaves exactly these in its slot.
		Arrays.fill(contains_data_buffer, (short)0);
		Arrays.fill(date_buffer, -32768);
		Arrays.fill(time_buffer, -32768);
		Arrays.fill(lat_buffer, -32768.f);
		Arrays.fill(lon_buffer, -32768.f);
		Arrays.fill(qc_buffer, (short)-32768);
		Arrays.fill(terrain_buffer, (short)-32768);
		Arrays.fill(daynight_buffer, (short)-32768);
		Arrays.fill(cloud_buffer, (short)-32768);

		buffer_index = 0;

		// Starts with every bit clear; bits are set only later by the filter methods.
		display_record = new BitSet(this.number_of_records);
	}



	@Override
	public void extractData(short[] buffer) {
		//set this to the current real buffer (used by other functions to get data from to put into temporary 
		//holding buffers...
		this.buffer = buffer;

		// The scan stops at the first value that is not -32768; a record made up entirely of
		// -32768 is treated as absent.
		boolean not_fill = false;

		//determine if the buffer contains data
		for (int i = 0; not_fill == false && i < buffer.length; i++) {
			if (buffer[i] != -32768)
				not_fill = true; 
		}

		// An absent record still uses up a slot, so later records keep their positions in the
		// files. Its slot keeps the reset values, for example contains-data 0 and date -32768.
		if (not_fill == false) {
			//move to next spot in buffers
			buffer_index++;
		}
		else {
			contains_data_buffer[buffer_index] = 1;
			// Date and time are packed integers, or -32768 when any of their source fields is
			// fill; updateDateRange skips such slots.
			date_buffer[buffer_index] = getDate();
			time_buffer[buffer_index] = getTime();
			lat_buffer[buffer_index] = getLatitude();
			lon_buffer[buffer_index] = getLongitude();
			// The QC file stores 0 for a passing record and 1 for a failing one, the reverse of
			// the boolean. doQCCheck and decideWhichToUseForAutoVstat read it with that meaning.
			if (getQCFlag() == true) {
				qc_buffer[buffer_index] = 0;
			}
			else {
				qc_buffer[buffer_index] = 1;
			}
			// Terrain and day/night codes are stored raw. The filters later compare them with 0,
			// 1, 2, 10, 11 and with 0, 1 respectively.
			terrain_buffer[buffer_index] = buffer[29];
			daynight_buffer[buffer_index] = buffer[30];
			// The cloud class is stored as 0 for clear, 1 for n-star, 2 for cloudy and -32768 for
			// anything else.
			cloud_buffer[buffer_index] = (short)getCloudFlag();

			buffer_index++;
		}

		// Flushes a full batch: after 100 calls, the slots are written and buffer_index returns to
		// 0. The refill then restores the sentinel values that later absent records rely on.
		if (buffer_index >= BUFFER_SIZE) {
			writeExtractedData();

			Arrays.fill(contains_data_buffer, (short)0);
			Arrays.fill(date_buffer, -32768);
			Arrays.fill(time_buffer, -32768);
			Arrays.fill(lat_buffer, -32768.f);
			Arrays.fill(lon_buffer, -32768.f);
			Arrays.fill(qc_buffer, (short)-32768);
			Arrays.fill(terrain_buffer, (short)-32768);
			Arrays.fill(daynight_buffer, (short)-32768);
			Arrays.fill(cloud_buffer, (short)-32768);
		}
	}


	/**
	 * This implementation of extractData() does nothing
	 */

	@Override
	public int extractData(Group grp, ProgressMonitor pm, int max_collocations, int collocation_counter, int progress_bottom, int pm_max) {
		//don't do anything for ATOVS data (handled in extractData(short[])
		return 0;
	}



	/**
	 * Appends slots 0..buffer_index-1 of each staging array to its file in the fixed-width
	 * big-endian form of DataOutputStream: 2 bytes per short and 4 per int or float. A full batch
	 * of 100 therefore adds 200 bytes to the QC file and 400 to the date file, which keeps record
	 * n at the byte offset the readers assume.
	 */
	private void writeExtractedData() {

		try {

			// Must run before buffer_index is reset, because it scans only the filled slots of
			// this batch.
			updateDateRange();  //update earliest_data & latest_data 

			ByteArrayOutputStream baos;
			DataOutputStream dos;
			byte[] outbuffer;


			// Each field is assembled in its own in-memory buffer, so each file receives one write
			// call per batch.
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeShort(contains_data_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			contains_data_file.write(outbuffer);
     

			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeInt(date_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			date_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeInt(time_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			time_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeFloat(lat_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			lat_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeFloat(lon_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			lon_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeShort(qc_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			qc_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeShort(terrain_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			terrain_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeShort(daynight_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			daynight_file.write(outbuffer);


			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < buffer_index; i++) {
				dos.writeShort(cloud_buffer[i]);
			}
			outbuffer = baos.toByteArray();
			cloud_file.write(outbuffer);


			// Reset only after every file has been written. The catch block resets it too, so the
			// next extractData call cannot index past the end of the arrays.
			buffer_index = 0;
		}
		catch (IOException ioe) {
			buffer_index = 0;
			ioe.printStackTrace();
		}
	}




	/**
	 * Folds the current batch into the running range, comparing dates first and times only when
	 * dates are equal; the packed integers sort in chronological order. For example, an earliest
	 * value of {D, 120000} and a slot with date D and time 93000 is replaced, because 93000 <
	 * 120000. Slots where either value is -32768 are ignored.
	 */
	private void updateDateRange() {
		for (int i = 0; i < buffer_index; i++) {
			if (date_buffer[i] != -32768) {
				if (time_buffer[i] != -32768) {
					//get earliest data
					if (earliest_data[0] == -32768 ||
							date_buffer[i] < earliest_data[0] ||
							(date_buffer[i] == earliest_data[0] &&
									time_buffer[i] < earliest_data[1])) {
						earliest_data[0] = date_buffer[i];
						earliest_data[1] = time_buffer[i];
					}
					//get latest data
					if (latest_data[0] == -32768 ||
							date_buffer[i] > latest_data[0] ||
							(date_buffer[i] == latest_data[0] &&
									time_buffer[i] > latest_data[1])) {
						latest_data[0] = date_buffer[i];
						latest_data[1] = time_buffer[i];
					}
				}
			}
		}
	}



	/**
	 * This implementation of this function does nothing (no filler is needed in the
	 * files created with prepareForDataExtraction()).
	 */

	@Override
	public void addFillerToTemporaryFiles(int number_of_records) {
		return;
	}



	@Override
	public void finishDataExtraction() {
		//there's still data in the buffer that wasn't writen so do it now
		writeExtractedData();

		contains_data_buffer = null;
		date_buffer = null;
		time_buffer = null;
		lat_buffer = null;
		lon_buffer = null;
		qc_buffer = null;
		terrain_buffer = null;
		daynight_buffer = null;
		cloud_buffer =null;

		try {
			// The filter and date-range readers open these same paths afresh; they expect the
			// complete contents written here.
			contains_data_file.close();  //close files, they were opened in prepareForDataExtraction
			date_file.close();
			time_file.close();
			lat_file.close();
			lon_file.close();
			qc_file.close();
			terrain_file.close();
			daynight_file.close();
			cloud_file.close();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}



	@Override
	public Vector createMapPlotters(PlatformPanel panel) {

		Atovs1000PlatformPanel current_panel = (Atovs1000PlatformPanel)panel;

		Vector plotter = new Vector();

		// The baseline group is always plotted; only its label and its colouring depend on the
		// panel settings.
		if (is_baseline_group == true) {
			String plotter_desc = "";
			if (current_panel.getShowSatName() == true) {
				plotter_desc = getPlatformDescription();
			}

			//see if should draw different colors for different geograpic areas
			if (current_panel.getColorCodeLocation() == true) {
				Object shape = null;

				//surface data types      
				int surface_data_types[] = new int[] {0, 1, 2, 10 ,11};  //sea, land, coast, ice, snow

				//data type text descriptions
				String surface_data_type_text[] = new String[] {"Sea", "Land", "Coast", "Ice", "Snow"};

				//define colors for each type
				Color surface_data_type_color[] = new Color[5];
				surface_data_type_color[0] = Color.blue;
				surface_data_type_color[1] = new Color(160, 80, 0); //land is brown
				surface_data_type_color[2] = Color.orange;
				surface_data_type_color[3] = new Color(128, 128, 128); //gray
				surface_data_type_color[4] = new Color(175, 175, 175);

				Vector surface_data_type_vector = new Vector(3, 0);
				surface_data_type_vector.addElement(surface_data_types);
				surface_data_type_vector.addElement(surface_data_type_text);
				surface_data_type_vector.addElement(surface_data_type_color);

				PdispLocationPlotter atovs_plotter = new PdispLocationPlotter(lat_filename,
						lon_filename,
						terrain_filename, 
						surface_data_type_vector,
						plotter_desc,
						number_of_records, is_baseline_group);
				atovs_plotter.setGroupNumber(platform_number);
				plotter.add(atovs_plotter);
			} 
			else {
				PdispLocationPlotter atovs_plotter = new PdispLocationPlotter(lat_filename,
						lon_filename,
						Color.black,   
						plotter_desc,
						number_of_records, is_baseline_group);
				atovs_plotter.setGroupNumber(platform_number);
				plotter.add(atovs_plotter);
			}
		}
		else {   //non-baseline group 

			// Non-baseline groups appear only when the panel's show-location option is on, and
			// they are always drawn in black.
			if (current_panel.getShowLocation() == true) {
				String plotter_desc = getPlatformDescription();
				if (current_panel.getShowSatName() == false) {
					plotter_desc = "";
				}

				PdispLocationPlotter atovs_plotter = new PdispLocationPlotter(lat_filename,  
						lon_filename,
						Color.black,
						plotter_desc,
						number_of_records, is_baseline_group);
				atovs_plotter.setGroupNumber(platform_number);
				plotter.add(atovs_plotter);
			}

		} //end else non-baseline group

		return plotter;
	}



	@Override
	public Vector createGraphPlotters(PlatformPanel panel) {

		Atovs1000PlatformPanel current_panel = (Atovs1000PlatformPanel)panel;

		Vector plotter = new Vector();

		if (current_panel.getShowClouds() == true) {
			String plotter_desc = getPlatformDescription();

			// The cloud-top value is read unscaled. 1250 and -777 become -32768, matching the
			// "Clear" and "Missing" labels that the parameter table shows for the same field.
			float cloud_top_height = buffer[439] / 1.f;
			if (cloud_top_height == 1250.f || cloud_top_height == -777.f)
				cloud_top_height = -32768.f;

			float cloud_top_temperature = -32768.f;
			// Temperature is stored in 1/64 units, so raw 14720 gives 230.0. After scaling, 0 and
			// -777 also become -32768.
			if (buffer[438] != -32768)
				cloud_top_temperature = buffer[438] / 64.f;
			if (cloud_top_temperature == 0 || cloud_top_temperature == -777.f)
				cloud_top_temperature = -32768.f;

			// Cloud amount is passed unscaled here, and 0 or -777 becomes -32768.
			float cloud_amount = buffer[440] / 1.f;
			if (cloud_amount == 0 || cloud_amount == -777.f)
				cloud_amount = -32768.f;

			boolean has_aerosol = false;
			// Any positive aerosol value counts as present; 0, negative values and fill do not.
			if (buffer[445] > 0)
				has_aerosol = true;

			plotter.add(new ProfileCloudPlotter(plotter_desc,
					cloud_top_height,
					cloud_top_temperature,
					cloud_amount,
					has_aerosol));
		}

		if (current_panel.getShowSurface() == true) {
			String plotter_desc = getPlatformDescription();

			// A surface pressure of zero or below is treated as missing.
			float surface_pressure = getSurfacePressure();
			if (surface_pressure <= 0.f) {
				surface_pressure = -32768.f;
			}

			float surface_temp = -32768.f;
			// Surface temperature is computed only when the pressure is known. This also rules out
			// a -32768 surface level, which would otherwise become a negative buffer index.
			if (surface_pressure != -32768.f) {
				surface_temp = getRetrievedTempValue(getSurfaceLevel() - 1);  //subtract 1 because getSurfaceLevel() returns the 
				//level (1-index) surface is on
				if (surface_temp <= 0.) {
					surface_temp = -32768.f;
				}
			}

			// This is the raw terrain code, the same field the terrain filter and the map
			// colouring use.
			short terrain_type = buffer[29];

			plotter.add(new ProfileSurfacePlotter(plotter_desc,
					surface_pressure,
					surface_temp,
					terrain_type));
		}
		
		return plotter;
	}



	@Override
	public void turnAllCollocationsOn() {
		if (display_record != null) {
			display_record.clear();
			// clear() followed by flip(0, n) turns on exactly bits 0..n-1, so n = 3 gives {0, 1,
			// 2}. Every all-on set below uses the same pattern.
			display_record.flip(0, number_of_records);

			if (is_baseline_group == true) {
				doAvailabilityCheck(null);
			}
			else {   //no need to do any checking for this data (no filter panel options), set this to display all
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}

			// Apart from availability, every filter starts all on for every group.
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



	@Override
	public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel panel) {
		this.number_of_records = number_of_records;

		// A fresh display_record is needed first, because turnAllCollocationsOn does nothing while
		// display_record is null.
		display_record = new BitSet(number_of_records);

		turnAllCollocationsOn();  

		decideWhichToDisplay(ALL, panel);

		return null;  // the bitmap is not returned because all filters are being recomputed
	}



	@Override
	public BitSet decideWhichToDisplay(int category, PlatformPanel panel) {

		Atovs1000PlatformPanel current_panel = (Atovs1000PlatformPanel)panel;

		//reset which to display for this category (or for all categories
		//if ALL is given)
		switch (category) {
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


		//availability panel check
		if (availability_bit_set == null) {
			doAvailabilityCheck(current_panel);
		}

		//qc panel check
		if (qc_bit_set == null) {
			doQCCheck(current_panel);
		}

		//terrain panel check
		if (terrain_bit_set == null) {
			doTerrainCheck(current_panel);
		}

		//daynight panel check
		if (daynight_bit_set == null) {
			doDayNightCheck(current_panel);
		}

		//cloud panel check
		if (cloud_bit_set == null) {
			doCloudCheck(current_panel);
		}

		//turn off any collocations that has been turned off
		//in any of the filter panels (a logical AND of all
		//the bitmaps)
		display_record.clear();
		// Starting with all bits on limits the result to bits 0..number_of_records-1 before the
		// ANDs; any bit beyond that range stays off.
		display_record.flip(0, number_of_records);
		display_record.and(availability_bit_set);
		display_record.and(qc_bit_set);
		display_record.and(terrain_bit_set);
		display_record.and(daynight_bit_set);
		display_record.and(cloud_bit_set);

		return display_record;
	}



	/**
	 * do availability check to decide which records are to be displayed/used.
	 * 
	 * @panel			- current panel (null selects all settings)
	 */
	private void doAvailabilityCheck(Atovs1000PlatformPanel current_panel) {
		//get availability panel settings
		boolean do_availability_settings[] = new boolean[2];
		// The contains-data file holds 1 for a record that had data. Setting index 0 controls
		// those records through show_retrieval, and index 1 controls the value-0 records through
		// show_1stguess.
		if (current_panel != null) {
			do_availability_settings = current_panel.getAvailabilitySettings();
		}
		else {  //no panel, so turn all settings on
			Arrays.fill(do_availability_settings, true);
		}
		availability_bit_set = new BitSet(number_of_records);

		boolean show_retrieval = do_availability_settings[0];
		boolean show_1stguess = do_availability_settings[1];

		//can't show 1st guess on baseline group
		if (is_baseline_group == true)
			show_1stguess = false;


		// For a baseline group the first-guess switch is always off, so this shortcut is never
		// taken there and the file is always read.
		if (show_retrieval == true && show_1stguess == true) {
			//not filtering on this panel
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);  //select ALL to display	    
		}
		else {
			// Reads the contains-data file in chunks of at most 100 shorts; for example, 250
			// records are read as 100, 100 and 50 values, that is 200, 200 and 100 bytes.
			// readFully throws EOFException if the file is shorter than number_of_records*2 bytes,
			// and any records not reached by then stay hidden, because a new BitSet starts clear.
			try (DataInputStream dis = new DataInputStream(new FileInputStream(contains_data_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						//assume all on, and then turn the ones
						//that don't match what we're looking
						//for off
						boolean decision = true;

						// As written by extractData, the values are 1 for a record with data and 0
						// for an all-fill record. So with retrieval on and first guess off, only
						// records with data stay visible.
						if (value == -32768) {
							decision = false;
						}

						if (show_retrieval == false && value == 1) {
							decision = false;
						}
						if (show_1stguess == false && value == 0) {
							decision = false;
						}

						// index advances once per record, which keeps bit n tied to record n
						// across chunk boundaries.
						availability_bit_set.set(index++, decision);
					} // for (i...
				}  // while(...

				dis.close(); //close input stream on contains_data_filename
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}



	/**
	 * do qc check to decide which records are to be displayed/used.
	 * 
	 * @current_panel			- current panel
	 */
	private void doQCCheck(Atovs1000PlatformPanel current_panel) {

		// Setting index 0 keeps QC-pass records (file value 0), index 1 keeps QC-fail records
		// (value 1) and index 2 keeps all-fill records (-32768). Unlike the availability check,
		// this one requires a panel.
		boolean qc_settings[] = current_panel.getQCSettings();

		qc_bit_set = new BitSet(number_of_records);

		//if all on, don't check file...
		if (qc_settings[0] == true &&
				qc_settings[1] == true &&
				qc_settings[2] == true) {
			qc_bit_set.clear();
			qc_bit_set.flip(0, number_of_records);  //select ALL to display	       
		}
		else {  //one or more of the qc options are off
			// Uses the same chunked reading as the availability check, 2 bytes per record.
			try (DataInputStream dis = new DataInputStream(new FileInputStream(qc_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						//assume all on, and then turn the ones
						//that don't match what we're looking
						//for off
						boolean decision = true;

						// For example, settings {true, false, true} hide exactly the records whose
						// stored value is 1, the QC failures.
						if (qc_settings[0] == false && value == 0) {
							decision = false;
						}
						if (qc_settings[1] == false && value == 1) {
							decision = false;
						}
						if (qc_settings[2] == false && value == -32768) {
							decision = false;
						}

						qc_bit_set.set(index++, decision);
					} // for (i...
				} // while (...

				dis.close(); //close input stream on qc_filename
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}



	/**
	 * do terrain check to decide which records are to be displayed/used.
	 * 
	 * @current_panel			- current panel
	 */
	private void doTerrainCheck(Atovs1000PlatformPanel current_panel) {
		// Settings 0..5 map to terrain codes 0, 1, 2, 10, 11 and fill (-32768), in the same order
		// as the map's legend of sea, land, coast, ice and snow. Codes outside that list are never
		// hidden.
		boolean terrain_settings[] = current_panel.getTerrainSettings();

		terrain_bit_set = new BitSet(number_of_records);

		//if all on, don't check file...
		if (terrain_settings[0] == true &&
				terrain_settings[1] == true &&
				terrain_settings[2] == true &&
				terrain_settings[3] == true &&
				terrain_settings[4] == true &&
				terrain_settings[5] == true) {

			terrain_bit_set.clear();
			terrain_bit_set.flip(0, number_of_records);  //select ALL to display	       
		}
		else {  //some surface types are off so need to read data file
			// The terrain file holds the raw terrain field copied by extractData, or -32768 for
			// all-fill records.
			try (DataInputStream dis = new DataInputStream(new FileInputStream(terrain_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						//assume all on, and then turn the ones
						//that don't match what we're looking
						//for off
						boolean decision = true;

						if (terrain_settings[0] == false && value == 0) {
							decision = false;
						}
						if (terrain_settings[1] == false && value == 1) {
							decision = false;
						}
						if (terrain_settings[2] == false && value == 2) {
							decision = false;
						}
						// Codes 10 and 11 are the ones the map legend labels ice and snow.
						if (terrain_settings[3] == false && value == 10) {
							decision = false;
						}
						if (terrain_settings[4] == false && value == 11) {
							decision = false;
						}
						if (terrain_settings[5] == false && value == -32768) {
							decision = false;
						}

						terrain_bit_set.set(index++, decision);
					} // for (i...
				} // while (...

				dis.close(); //close input stream on terrain_filename
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}



	/**
	 * do daynight check to decide which records are to be displayed/used.
	 * 
	 * @current_panel			- current panel
	 */
	private void doDayNightCheck(Atovs1000PlatformPanel current_panel) {
		// Setting index 0 controls night (0), index 1 day (1) and index 2 records whose day/night
		// value is fill.
		boolean daynight_settings[] = current_panel.getDayNightSettings();

		daynight_bit_set = new BitSet(number_of_records);

		//if day and night are on, turn fill values on too and don't check file...
		if (daynight_settings[0] == true &&
				daynight_settings[1] == true &&
				(daynight_settings[2] = true) == true) {

			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);  //select ALL to display	       
		}
		else {  //day or night is off so need to read data file

			// The file holds the raw day/night field, or -32768 for all-fill records.
			try (DataInputStream dis = new DataInputStream(new FileInputStream(daynight_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						//assume all on, and then turn the ones
						//that don't match what we're looking
						//for off
						boolean decision = true;

						if (daynight_settings[0] == false && value == 0) { //night
							decision = false;
						}
						if (daynight_settings[1] == false && value == 1) { //day
							decision = false;
						}
						if (daynight_settings[2] == false && value == -32768) { //fill value
							decision = false;
						}

						daynight_bit_set.set(index++, decision);
					} // for (i...
				} // while (...

				dis.close(); //close input stream on daynight_filename
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}



	/**
	 * do cloud check to decide which records are to be displayed/used.
	 * 
	 * @current_panel			- current panel
	 */
	private void doCloudCheck(Atovs1000PlatformPanel current_panel) {
		// Settings 0..3 map to the stored cloud classes 0 clear, 1 n-star, 2 cloudy, and fill. A
		// raw flag of 0x30, or any other unlisted code, was stored as fill, so setting 3 controls
		// those records too.
		boolean cloud_settings[] = current_panel.getCloudSettings();

		cloud_bit_set = new BitSet(number_of_records);

		//if all on, don't check file...
		if (cloud_settings[0] == true &&
				cloud_settings[1] == true &&
				cloud_settings[2] == true &&
				cloud_settings[3] == true) {

			cloud_bit_set.clear();
			cloud_bit_set.flip(0, number_of_records);  //select ALL to display	       
		}
		else {  //some cloud types are off so need to read data file
			// The cloud file holds the classes produced by getCloudFlag during extraction.
			try (DataInputStream dis = new DataInputStream(new FileInputStream(cloud_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						//assume all on, and then turn the ones
						//that don't match what we're looking
						//for off
						boolean decision = true;

						if (cloud_settings[0] == false && value == 0) { //clear
							decision = false;
						}
						if (cloud_settings[1] == false && value == 1) { //n-star
							decision = false;
						}
						if (cloud_settings[2] == false && value == 2) { //cloudy
							decision = false;
						}
						if (cloud_settings[3] == false && value == -32768) { //fill value
							decision = false;
						}

						cloud_bit_set.set(index++, decision);
					} // for (i...
				} // while (...

				dis.close(); //close input stream on cloud_filename
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}



	@Override
	public BitSet decideWhichToUseForAutoVstat(int category, boolean do_qc_good,
			boolean do_qc_bad,
			boolean do_sea, 
			boolean do_land) {

		BitSet decide_bit_set = new BitSet(number_of_records);

		//start with all used, and then exclude ones that don't match what we're looking
		//for
		decide_bit_set.clear();
		decide_bit_set.flip(0, number_of_records);

		//check qc options
		if (do_qc_good == false || do_qc_bad == false) {
			// Read only when one of the two QC options is off; with both on, no QC value can clear
			// a bit.
			try (DataInputStream dis = new DataInputStream(new FileInputStream(qc_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						if (value == 0 && do_qc_good == false) {
							decide_bit_set.set(index, false);
						}

						if (value == 1 && do_qc_bad == false) {
							decide_bit_set.set(index, false);
						}

						index++;
					} // for
				} // while
				dis.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}  // if (do_qc_good...

		//check terrain (sea or non-sea) options
		if (do_sea == false || do_land == false) {
			try (DataInputStream dis = new DataInputStream(new FileInputStream(terrain_filename))) {

				int index = 0;
				while (index < number_of_records) {
					int total_count = BUFFER_SIZE;
					if (index + BUFFER_SIZE > number_of_records) {
						total_count = number_of_records - index;
					}

					byte temp[] = new byte[total_count * 2];
					dis.readFully(temp);

					DataInputStream byte_array_dis = new DataInputStream(new ByteArrayInputStream(temp));

					for (int i = 0; i < total_count; i++) {
						short value = byte_array_dis.readShort();

						boolean is_sea = false;
						if (value == 0) { //sea
							is_sea = true;
						}

						if (is_sea == true && do_sea == false) {
							decide_bit_set.set(index, false);   //turn record off
						}

						if (is_sea == false && do_land == false) {
							decide_bit_set.set(index, false);   //turn record off
						}

						index++;
					} // for
				} // while 
				dis.close();
			} catch (IOException ioe) { 
				ioe.printStackTrace(); 
			}    
		}  // if (do_sea...


		return decide_bit_set;
	}



	@Override
	public void addData(Group grp, int record_index) {
		//do nothing, addDataBuffer(short buffer[]) is used for ATOVS data
	}



	@Override
	public void addDataBuffer(short buffer[]) {
		contains_data = false;
		this.buffer = new short[BUFFER_SIZE * 5];
		for (int i = 0; i < BUFFER_SIZE * 5; i++) {
			// The loop runs through all 500 values even after finding data, because the copy has
			// to finish.
			this.buffer[i] = buffer[i];
			if (this.buffer[i] != -32768) {
				contains_data = true;  //if any of the values are not fill values, then this buffer contains data
			} 
		}
	}



	@Override
	public void setNumberOfCollocations(int number_of_records) {
		this.number_of_records = number_of_records;
		display_record = new BitSet(this.number_of_records);
	}



	@Override
	public boolean containsData() {
		return contains_data;
	}



	@Override
	public void setIsBaselinePlatform(boolean is_baseline_platform) {
		this.is_baseline_group = is_baseline_platform;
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
		//ATOVS-1000 currently has no extra platform information displayed...
		return "";
	}



	@Override
	public float getLatitude() {
		if (buffer[23] != -32768) {
			return (buffer[23] / 128.f);
		} else {
			return -32768.f;
		}
	}



	@Override
	public float getLongitude() {
		if (buffer[24] != -32768) {
			return (buffer[24] / 128.f);
		} else {
			return -32768.f;
		}
	}



	@Override
	public String getDateString() {
		short year = buffer[18];
		// The month is the last two digits of buffer[25]. buffer[26] packs day*100 + hour, so
		// dividing it by 100 gives the day.
		int month = buffer[25] % 100;
		int day = buffer[26] / 100;

		String date = "" + month + "/";
		if (day < 10)
			date += "0";
		date += day + "/" + year;

		return date;
	}


	@Override
	public int getDate() {
		if (buffer[18] == -32768 ||
				buffer[25] == -32768 ||
				buffer[26] == -32768)
			return -32768;
		else {
			int year_time = buffer[18] * 10000;
			int month_time = (buffer[25] % 100) * 100;
			int day_time = (buffer[26] / 100);

			return (year_time + month_time + day_time);
		}
	}


	@Override
	public String getTimeString() {
		int hours = buffer[26] % 100;
		int min = buffer[27] / 100;
		int seconds = buffer[27] % 100;

		String time = "" + hours + ":";
		if (hours < 10)
			time = "0" + time;
		if (min < 10)
			time = time + "0" + min + ":";
		else
			time = time + min + ":";
		if (seconds < 10)
			time = time + "0" + seconds;
		else
			time = time + seconds;

		return time;
	}


	@Override
	public int getTime() {
		if (buffer[26] == -32768 ||
				buffer[27] == -32768)
			return -32768;
		else {
			int hour_time = (buffer[26] % 100) * 10000;
			return (hour_time + buffer[27]);
		}
	}



	@Override
	public float getTimeDifference(int collocation_number) {
		float answer = -32768.f;

		try (DataInputStream dis = new DataInputStream(new FileInputStream(time_diff_filename))) {
			//each value is a 4 byte float, so skip to the wanted collocation
			dis.skipBytes(collocation_number * 4);
			answer = dis.readFloat();
			dis.close();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return answer;
	}



	@Override
	public float getDistanceDifference(int collocation_number) {
		float answer = -32768.f; 

		try (DataInputStream dis = new DataInputStream(new FileInputStream(dist_diff_filename))) {
			//each value is a 4 byte float, so skip to the wanted collocation
			dis.skipBytes(collocation_number * 4);
			answer = dis.readFloat();
			dis.close();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return answer;
	}



	@Override
	public int getSeaNonSea() {
		int sea = 1;  //defaults to non-sea, if it finds it is sea it will change it to 0 (0 is sea)
		if (buffer != null) {
			if (buffer[29] == 0) {
				sea = 0;
			}
		}

		return sea;
	}



	@Override
	public boolean getQCFlag() {
		boolean retval = true;
		if (buffer[40] == 0 || buffer[40] == 1) {
			retval = true;
		}
		else {
			//any other observation quality value (including fill value) fails
			retval = false;
		}

		return retval;
	}



	/**
	 * Maps the raw retrieval flag to the class codes 0, 1 and 2 that are stored in the cloud file
	 * and used by the cloud filter. 0x30, which the parameter table labels "No HIRS", and every
	 * other value give -32768.
	 */
	private int getCloudFlag() {
		int retrieval_flag = -32768;
		if (buffer[41] == 0) { //clear
			retrieval_flag =  0;
		} 
		else if (buffer[41] == 0x20) { //cloudy
			retrieval_flag = 2;
		}
		else if (buffer[41] == 0x10) { //n-star
			retrieval_flag = 1;
		}

		return retrieval_flag;
	}


	@Override
	public NarcsData getDataForNarcs() {

		int[] profile_types = getProfileTypes();
		float lat = getLatitude();
		float lon = getLongitude();
		int date = getDate();
		int time = getTime();
		String sonde_id = null;
		int instrument_type = -32768;
		int sea_non_sea = getSeaNonSea();
		int day_night = -32768;
		// Day/night is passed as 0 or 1, and any other raw value as -32768.
		if (buffer[30] == 0)
			day_night = 0;
		else if (buffer[30] == 1)
			day_night = 1;
		// Every QC entry has the same value: 0 for all profiles when the record passes, 1 when it
		// fails.
		int qc_flags[] = new int[profile_types.length];
		Arrays.fill(qc_flags, 0);
		//set to 1 if false
		if (getQCFlag() == false) {
			Arrays.fill(qc_flags, 1);
		}
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();

		Vector temp_profile = new Vector();
		Vector moisture_profile = new Vector();

		// When contains_data is false, both arrays hold only nulls, so every vector entry is null
		// whatever the type.
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] moisture_profiles = getWaterVaporProfiles();


		for (int i = 0; i < profile_types.length; i++) {
			if (profile_types[i] == 1) {  //atmospheric temps
				temp_profile.add(temp_profiles[0]);
				moisture_profile.add(moisture_profiles[0]);
			} 
			else if (profile_types[i] == 2) {  //1st guess
				temp_profile.add(temp_profiles[1]);
				moisture_profile.add(moisture_profiles[1]);
			}
			else if (profile_types[i] == 4) {  //ir+mw atmospheric temps
				// Raw flag 0 is clear and 0x10 is n-star, the same codes getCloudFlag maps to
				// classes 0 and 1.
				if (buffer[41] == 0 || buffer[41] == 0x10) { //clear or n-star
					temp_profile.add(temp_profiles[0]);
					moisture_profile.add(moisture_profiles[0]);
				}
				else {
					temp_profile.add(null);
					moisture_profile.add(null);
				}
			} 
			else if (profile_types[i] == 5) {  //mw atmospheric temps
				if (buffer[41] == 0 || buffer[41] == 0x10) { //clear or n-star
					temp_profile.add(null);
					moisture_profile.add(null);
				}
				else {
					temp_profile.add(temp_profiles[0]);
					moisture_profile.add(moisture_profiles[0]);
				}
			} 
			else if (profile_types[i] == 0) {
				temp_profile.add(temp_profiles[0]);
				moisture_profile.add(moisture_profiles[0]);
			}
			else {
				temp_profile.add(null);
				moisture_profile.add(null);
			}
		}


		return new NarcsData(contains_data,
				getQCFlag(),
				lat,
				lon,
				date,
				time,
				sonde_id,
				instrument_type,
				sea_non_sea,
				day_night,
				qc_flags,
				surface_pressure,
				profile_types,
				temp_profile,
				moisture_profile,
				tpw);
	}


	@Override
	public NarcsData getDataForNarcs(int[] for_profile_types) {

		float lat = getLatitude();
		float lon = getLongitude();
		//omit date&time
		String sonde_id = null;
		int instrument_type = -32768;
		int sea_non_sea = getSeaNonSea();
		int qc_flags[] = new int[for_profile_types.length];
		Arrays.fill(qc_flags, 0);
		//set to 1 if false
		if (getQCFlag() == false) {
			Arrays.fill(qc_flags, 1);
		}
		float surface_pressure = getSurfacePressure();


		Vector temp_profile = new Vector();
		Vector moisture_profile = new Vector();

		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] moisture_profiles = getWaterVaporProfiles();


		for (int i = 0; i < for_profile_types.length; i++) {
			if (for_profile_types[i] == 1) {  //atmospheric temps
				temp_profile.add(temp_profiles[0]);
				moisture_profile.add(moisture_profiles[0]);
			} 
			else if (for_profile_types[i] == 2) {  //1st guess
				temp_profile.add(temp_profiles[1]);
				moisture_profile.add(moisture_profiles[1]);
			}
			else if (for_profile_types[i] == 4) {  //ir+mw atmospheric temps
				if (buffer[41] == 0 || buffer[41] == 0x10) { //clear or n-star
					temp_profile.add(temp_profiles[0]);
					moisture_profile.add(moisture_profiles[0]);
				}
				else {
					temp_profile.add(null);
					moisture_profile.add(null);
				}
			} 
			else if (for_profile_types[i] == 5) {  //mw atmospheric temps
				if (buffer[41] == 0 || buffer[41] == 0x10) { //clear or n-star
					temp_profile.add(null);
					moisture_profile.add(null);
				}
				else {
					temp_profile.add(temp_profiles[0]);
					moisture_profile.add(moisture_profiles[0]);
				}
			} 
			else if (for_profile_types[i] == 0) {
				temp_profile.add(temp_profiles[0]);
				moisture_profile.add(moisture_profiles[0]);
			}
			else {
				temp_profile.add(null);
				moisture_profile.add(null);
			}
		}


		return new NarcsData(contains_data,
				getQCFlag(),
				lat,
				lon,
				sonde_id,
				instrument_type,
				sea_non_sea,
				qc_flags,
				surface_pressure,
				for_profile_types,
				temp_profile,
				moisture_profile);
	}



	private int getSurfaceLevel() {
		//level is capped at 40
		int level = Math.min(buffer[324], 40);

		return level;
	}



	private float getSurfacePressure() {
		// Converts the 1-based surface level to a pressure through PressureLevels; a missing level
		// gives -32768.
		float pressure = -32768.f;

		int surface_level = getSurfaceLevel();
		if (surface_level != -32768) {
			pressure = PressureLevels.getPressure(surface_level);
		}

		return pressure;
	}



	@Override
	public String[] getProfileNames() {
		String names[] = new String[4];
		names[0] = getPlatformDescription();
		names[1] = "1st Guess";
		names[2] = "IR + MW";
		names[3] = "Microwave";

		return names;
	}



	@Override
	public int[] getProfileTypes() {
		int types[] = new int[4];
		types[0] = 1;  //atmospheric temperatures 
		types[1] = 2;  //1st guess
		types[2] = 4;  //ir+mw atmospheric temperatures
		types[3] = 5;  //mw atmospheric temperatures

		return types;
	}



	@Override
	public boolean[] getProfileHasUncertaintyFlags() {
		boolean has_flags[] = new boolean[4]; //no profile has uncertainties
		Arrays.fill(has_flags, false);

		return has_flags;
	}



	@Override
	public boolean[] getProfileHasDistributionID() {
		boolean has_flags[] = new boolean[4];
		Arrays.fill(has_flags, false);

		return has_flags;
	}



	@Override
	public Profile[] getTemperatureProfiles() {

		Profile[] temp_profiles = new Profile[4];

		if (containsData() == false) {
			for (int i = 0; i < temp_profiles.length; i++) {
				temp_profiles[i] = null;
			}
		}
		else {
			float surface_pressure = getSurfacePressure();

			String plotter_desc = getPlatformDescription();
			temp_profiles[0] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					0);
			float temp_values[] = getRetrievedTemps();
			for (int i = 0; i < 42; i++) {
				if (temp_values[i] != -32768.f) {
					temp_profiles[0].addItem(PressureLevels.getPressure(i + 1), temp_values[i]);
				}
			}

			plotter_desc = "   1st Guess";
			temp_profiles[1] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					0);
			temp_values = getRetrievedGuessTemps();
			for (int i = 0; i < 42; i++) {
				// The first guess keeps only positive temperatures, so both zero and fill are
				// dropped.
				if (temp_values[i] > 0.f) {
					temp_profiles[1].addItem(PressureLevels.getPressure(i + 1), temp_values[i]);
				}
			}

			plotter_desc = getPlatformDescription();
			temp_profiles[2] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					0);
			temp_values = getRetrievedTemps();
			for (int i = 0; i < 42; i++) {
				if (temp_values[i] != -32768.f &&
						getCloudFlag() == 0) { // 0 means clear
					temp_profiles[2].addItem(PressureLevels.getPressure(i + 1), temp_values[i]);
				} 
				else {
					temp_profiles[2].addItem(PressureLevels.getPressure(i + 1), -32768.f);
				}
			}

			plotter_desc = getPlatformDescription();
			temp_profiles[3] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					0);
			temp_values = getRetrievedTemps();
			for (int i = 0; i < 42; i++) {
				if (temp_values[i] != -32768.f) {
					temp_profiles[3].addItem(PressureLevels.getPressure(i + 1), temp_values[i]);
				} 
			}

			// Every profile is trimmed against the surface pressure and tagged as type 1,
			// including profile 2, whose missing points were added as -32768.
			for (int i = 0; i < temp_profiles.length; i++) {
				temp_profiles[i].cleanProfile(surface_pressure);
				temp_profiles[i].setProfileType(1);
			}
		}

		return temp_profiles;
	}




	@Override
	public Profile[] getDewpointProfiles() {

		Profile[] dewpoint_profiles = new Profile[4];

		if (containsData() == false) {
			for (int i = 0; i < dewpoint_profiles.length; i++) {
				dewpoint_profiles[i] = null;
			}
		}
		else {
			float surface_pressure = getSurfacePressure();

			String plotter_desc = getPlatformDescription();
			dewpoint_profiles[0] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			float dewpoint_values[] = getRetrievedDewpoints();
			for (int i = 0; i < 19; i++) {
				if (dewpoint_values[i] != -32768.f) { 
					dewpoint_profiles[0].addItem(PressureLevels.getPressure(i + 24), dewpoint_values[i]);
				}
			}
			// The cap uses the retrieval temperatures for profiles 0, 2 and 3 and the first-guess
			// temperatures for profile 1.
			float moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());
			dewpoint_profiles[0].cleanProfile(moisture_cap, surface_pressure);  


			plotter_desc = "   1st Guess";
			dewpoint_profiles[1] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			dewpoint_values = getRetrievedGuessDewpoints();
			for (int i = 0; i < 19; i++) {
				// The first guess keeps every value above -32768, which drops only fill.
				if (dewpoint_values[i] > -32768.f) {
					dewpoint_profiles[1].addItem(PressureLevels.getPressure(i + 24), dewpoint_values[i]);
				}
			}
			moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedGuessTemps());
			dewpoint_profiles[1].cleanProfile(moisture_cap, surface_pressure);  


			plotter_desc = getPlatformDescription();
			dewpoint_profiles[2] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			dewpoint_values = getRetrievedDewpoints();
			for (int i = 0; i < 19; i++) {
				if (dewpoint_values[i] != -32768.f &&
						getCloudFlag() == 0) { // 0 means clear
					dewpoint_profiles[2].addItem(PressureLevels.getPressure(i + 24), dewpoint_values[i]);
				} 
				else {
					dewpoint_profiles[2].addItem(PressureLevels.getPressure(i + 24), -32768.f);
				}
			}
			moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());
			dewpoint_profiles[2].cleanProfile(moisture_cap, surface_pressure);  


			plotter_desc = getPlatformDescription();
			dewpoint_profiles[3] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			dewpoint_values = getRetrievedDewpoints();
			for (int i = 0; i < 19; i++) {
				if (dewpoint_values[i] != -32768.f) {  
					dewpoint_profiles[3].addItem(PressureLevels.getPressure(i + 24), dewpoint_values[i]);
				} 
			}
			moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());
			dewpoint_profiles[3].cleanProfile(moisture_cap, surface_pressure);  

			for (int i = 0; i < dewpoint_profiles.length; i++) {
				dewpoint_profiles[i].setProfileType(3);
			}
		}

		return dewpoint_profiles;
	}



	public Profile[] getWaterVaporProfiles() {

		Profile[] water_profiles = new Profile[4];

		if (containsData() == false) {
			for (int i = 0; i < water_profiles.length; i++) {
				water_profiles[i] = null;
			}
		}
		else {
			float surface_pressure = getSurfacePressure();

			String plotter_desc = getPlatformDescription();
			water_profiles[0] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			float mixing_values[] = getRetrievedWaterVapor();
			for (int i = 0; i < 19; i++) {
				if (mixing_values[i] != -32768.f) { 
					water_profiles[0].addItem(PressureLevels.getPressure(i + 24), mixing_values[i]);
				}
			}
			float moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());
			water_profiles[0].cleanProfile(moisture_cap, surface_pressure);  


			plotter_desc = "   1st Guess";
			water_profiles[1] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			mixing_values = getRetrievedGuessWVapors();
			for (int i = 0; i < 19; i++) {
				if (mixing_values[i] > -32768.f) {
					water_profiles[1].addItem(PressureLevels.getPressure(i + 24), mixing_values[i]);
				}
			}
			moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedGuessTemps());
			water_profiles[1].cleanProfile(moisture_cap, surface_pressure);  


			plotter_desc = getPlatformDescription();
			water_profiles[2] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			mixing_values = getRetrievedWaterVapor();
			for (int i = 0; i < 19; i++) {
				if (mixing_values[i] != -32768.f &&
						getCloudFlag() == 0) { // 0 means clear
					water_profiles[2].addItem(PressureLevels.getPressure(i + 24), mixing_values[i]);
				} 
				else {
					water_profiles[2].addItem(PressureLevels.getPressure(i + 24), -32768.f);
				}
			}
			moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());
			water_profiles[2].cleanProfile(moisture_cap, surface_pressure);  


			plotter_desc = getPlatformDescription();
			water_profiles[3] = new Profile(0,
					plotter_desc,
					0,
					Color.black,
					1,
					1);
			mixing_values = getRetrievedWaterVapor();
			for (int i = 0; i < 19; i++) {
				if (mixing_values[i] != -32768.f) { 
					water_profiles[3].addItem(PressureLevels.getPressure(i + 24), mixing_values[i]);
				} 
				else {
					water_profiles[3].addItem(PressureLevels.getPressure(i + 24), -32768.f);
				}
			}
			moisture_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());
			water_profiles[3].cleanProfile(moisture_cap, surface_pressure);  

			for (int i = 0; i < water_profiles.length; i++) {
				water_profiles[i].setProfileType(2);
			}
		}

		return water_profiles;
	}




	@Override
	public Profile[] getTemperatureKProfiles(Profile nci_profile) {
		Profile[] all_kprofiles = getTemperatureProfiles();
		Profile[] temp_profiles = new Profile[all_kprofiles.length];

		if (containsData() == false) {
			//do nothing, already set profiles to null
		}
		else {
			//if nci_profile is null no need to do kprofile
			if (nci_profile != null) {
				float surface_pressure = getSurfacePressure();

				String plotter_desc;
				float pressure, temp, nci_temp, uncertainty;

				//get these only once, not once per nci profile
				float[] nci_pressures = nci_profile.getPressures();
				float[] nci_values = nci_profile.getValues();
				float[] nci_uncertainties = nci_profile.getUncertainties();

				for (int i = 0; i < all_kprofiles.length; i++) {
					if (all_kprofiles[i] != null) {
						plotter_desc = "K Temperature";
						temp_profiles[i] = new Profile(0,
								plotter_desc,
								0,
								Color.black,
								1,
								1);

						// PressureConverter returns one value per reference pressure, which is why
						// index j below serves both arrays.
						float[] grid_values = PressureConverter.interpolateLevelData(nci_pressures,
								all_kprofiles[i].getPressures(),
								all_kprofiles[i].getValues());

						for (int j = 0; j < nci_pressures.length; j++) {
							pressure = nci_pressures[j];
							nci_temp = nci_values[j];
							temp = grid_values[j];
							uncertainty = nci_uncertainties[j];

							//do calculation here
							float temp_calc = -32768.f;
							if (nci_temp != -32768.f &&
									temp != -32768.f &&
									uncertainty != -32768.f) {  
								temp_calc = Math.abs(temp - nci_temp) / uncertainty; //abs((grid temp - profile temp) / uncertaintiy) 
							}

							//at this point, if temp_calc does not have a real value, it should be empty, so don't bother adding it...
							if (temp_calc != -32768.f) {
								temp_profiles[i].addItem(pressure, temp_calc);
							} 			        
						} //for (j =...
					}
				}   //for (i =...

				// All four entries exist at this point because, when the record has data, every
				// base profile is non-null and gets a K profile.
				for (int i = 0; i < temp_profiles.length; i++) {
					temp_profiles[i].cleanProfile(surface_pressure);
					temp_profiles[i].setProfileType(1);
				}
			} //if (nci_profile != null
		} //if (containsData...

		return temp_profiles;	
	}



	@Override
	public Profile[] getMoistureKProfiles(Profile nci_profile) {
		Profile[] all_kprofiles = getWaterVaporProfiles();
		Profile[] moisture_profiles = new Profile[all_kprofiles.length];

		if (containsData() == false) {
			//do nothing, already set profiles to null
		}
		else {
			if (nci_profile != null) {
				float surface_pressure = getSurfacePressure();

				String plotter_desc;
				float pressure, moisture, nci_moisture, uncertainty;

				//get these only once, not once per nci profile
				float[] nci_pressures = nci_profile.getPressures();
				float[] nci_values = nci_profile.getValues();
				float[] nci_uncertainties = nci_profile.getUncertainties();	    

				for (int i = 0; i < all_kprofiles.length; i++) {
					if (all_kprofiles[i] != null) {
						plotter_desc = "K Moisture";
						moisture_profiles[i] = new Profile(0,
								plotter_desc,
								0,
								Color.black,
								1,
								2);

						float[] grid_values = PressureConverter.interpolateLevelData(nci_pressures,
								all_kprofiles[i].getPressures(),
								all_kprofiles[i].getValues());

						for (int j = 0; j< nci_pressures.length; j++) {
							pressure = nci_pressures[j];
							nci_moisture = nci_values[j];
							moisture = grid_values[j];
							uncertainty = nci_uncertainties[j];

							//values left at the fill value are not added to the profile
							float moisture_calc = -32768.f;
							float mixing_ratio = -32768.f;

							//get mixing ration for the pressure
							if (nci_moisture != -32768.f) {
								mixing_ratio = EdgeUtils.convertToMixingRatio(pressure, nci_moisture);
							}

							//check that the fill values are not set
							if (mixing_ratio != -32768.f &&
									moisture != -32768.f &&
									uncertainty != -32768.f) {
								moisture_calc = Math.abs(moisture - mixing_ratio) / uncertainty; //abs((grid - mixing) / uncert)
							}

							if (moisture_calc != -32768.f) {
								moisture_profiles[i].addItem(pressure, moisture_calc);
							} 			        
						} //for (j =...
					}
				}  //for (i =...

				for (int i = 0; i < moisture_profiles.length; i++) {
					moisture_profiles[i].cleanProfile(surface_pressure);  
					moisture_profiles[i].setProfileType(2);
				}
			} //if (nci_profile != null...
		} //if (containsData...

		return moisture_profiles;
	}



	@Override
	public Vector getDataForVstats(int for_ctype_category) {
		Vector nci_data = null;

		// 1000 is used when the surface level is missing; in that case no level is masked.
		float surface_pressure = 1000.f;
		float tpw = getTPW();

		//make sure levels and the pressures below it will not be used
		//(set to the fill_value) if the level is above the surface
		float[] pressure_levels = PressureLevels.getPressures();
		float[] moisture_pressure_levels = PressureLevels.getWVPressures();
		int surface_level = getSurfaceLevel();
		if (surface_level != -32768) {
			surface_pressure = PressureLevels.getPressure(surface_level);
			// Levels whose pressure is above the surface pressure lie below ground; with a surface
			// of 850, for example, every level above 850 becomes -32768 in both pressure arrays.
			for (int i = 0; i < pressure_levels.length; i++) {
				if (pressure_levels[i] > surface_pressure) {
					pressure_levels[i] = -32768.f;
				}
			}
			for (int i = 0; i < moisture_pressure_levels.length; i++) {
				if (moisture_pressure_levels[i] > surface_pressure) {
					moisture_pressure_levels[i] = -32768.f;
				}
			}
		} 

		float[] no_uncertainties_temps = new float[pressure_levels.length];  
		Arrays.fill(no_uncertainties_temps, -32768.f); 
		float[] no_uncertainties_dew = new float[moisture_pressure_levels.length];
		Arrays.fill(no_uncertainties_dew, -32768.f);


		//categories 0, 1 and 5 use the retrieved values, 4 (IR + MW) drops cloudy
		//retrievals and 2 uses the 1st guess; any other category returns null
		if (for_ctype_category == 1 ||
				for_ctype_category == 0 ||
				for_ctype_category == 5) {

			nci_data = new Vector(10);

			//just get rows of data and pass them back...	    
			float[] temperatures = getRetrievedTemps();
			float[] dew_point = getRetrievedDewpoints();

			nci_data.add(pressure_levels);  //press
			nci_data.add(temperatures);  //temp
			nci_data.add(no_uncertainties_temps);  //no uncert temp
			nci_data.add(moisture_pressure_levels);  //dew press
			nci_data.add(dew_point);  //dew
			nci_data.add(no_uncertainties_dew);  //no uncert dew
			nci_data.add(Float.valueOf(surface_pressure));  //surf press as Float
			nci_data.add(Float.valueOf(tpw));  //tpw as Float
			nci_data.add(Boolean.valueOf(getQCFlag()));  //qc flag as Boolean
			nci_data.add("ATOVS");  //set org as string

		}
		else if (for_ctype_category == 4) {
			float[] temperatures = getRetrievedTemps();
			float[] dew_point = getRetrievedDewpoints();

			// Only class 0, clear, keeps values; n-star counts as not clear here.
			if (getCloudFlag() != 0) {  //not clear, so set everything to missing
				Arrays.fill(temperatures, -32768.f);
				Arrays.fill(dew_point, -32768.f);
			}

			nci_data = new Vector(10);

			nci_data.add(pressure_levels);  //press
			nci_data.add(temperatures);  //temp
			nci_data.add(no_uncertainties_temps);  //no uncert temp
			nci_data.add(moisture_pressure_levels);  //dew press
			nci_data.add(dew_point);  //dew
			nci_data.add(no_uncertainties_dew);  //no uncert dew
			nci_data.add(Float.valueOf(surface_pressure));  //surf press as Float
			nci_data.add(Float.valueOf(tpw));  //tpw as Float
			nci_data.add(Boolean.valueOf(getQCFlag()));  //qc flag as Boolean
			nci_data.add("ATOVS");  //set org as string
		}
		else if (for_ctype_category == 2) {
			float[] temperaturesx = getRetrievedGuessTemps();
			float[] dew_pointx = getRetrievedGuessDewpoints();

			nci_data = new Vector(10);

			nci_data.add(pressure_levels);  //press
			nci_data.add(temperaturesx);  //temp
			nci_data.add(no_uncertainties_temps);  //no uncert temp
			nci_data.add(moisture_pressure_levels);  //dew press
			nci_data.add(dew_pointx);  //dew
			nci_data.add(no_uncertainties_dew);  //no uncert dew
			nci_data.add(Float.valueOf(surface_pressure));  //surf press as Float
			nci_data.add(Float.valueOf(tpw));  //tpw as Float
			nci_data.add(Boolean.valueOf(getQCFlag()));  //qc flag as Boolean
			nci_data.add("ATOVS");  //set org as string
		}

		return nci_data;
	}



	@Override
	public VstatProfileData getVstatProfileData(Group grp, int for_profile_type, int index) {
		//do nothing, not used for ATOVS-1000 data
		return null;
	}



	@Override
	public VstatProfileData getVstatProfileData(int for_profile_type) {
		VstatProfileData data = new VstatProfileData();

		int[] profile_types = getProfileTypes();
		if (contains_data && for_profile_type >= 0 && for_profile_type < profile_types.length) {
			float lat = getLatitude();
			float lon = getLongitude();
			int date = getDate();
			int time = getTime();
			int sea_non_sea = getSeaNonSea();
			String org = "atovs";

			float[] pressure_levels = getPressureLevels();
			float[] temp_values = null;
			if (for_profile_type == 0) {
				temp_values = getRetrievedTemps();
			}
			else if (for_profile_type == 1) {
				temp_values = getRetrievedGuessTemps();
			}
			else if (for_profile_type == 2) {
				temp_values = getRetrievedTemps();
				if (getCloudFlag() != 0) {  //ir+mw only for clear retrievals
					Arrays.fill(temp_values, -32768.f);
				}
			}
			else if (for_profile_type == 3) {
				temp_values = getRetrievedTemps();
			}
			float[] temp_uncertainties = new float[pressure_levels.length];
			Arrays.fill(temp_uncertainties, -32768.f);

			float[] moisture_pressure_levels = PressureLevels.getWVPressures();
			float[] mixing_values = null;
			if (for_profile_type == 0) {
				mixing_values = getRetrievedWaterVapor();
			}
			else if (for_profile_type == 1) {
				mixing_values = getRetrievedGuessWVapors();
			}
			else if (for_profile_type == 2) {
				mixing_values = getRetrievedWaterVapor();
				if (getCloudFlag() != 0) {
					Arrays.fill(mixing_values, -32768.f);
				}
			}
			else if (for_profile_type == 3) {
				mixing_values = getRetrievedWaterVapor();
			}
			float[] mixing_uncertainties = new float[moisture_pressure_levels.length];
			Arrays.fill(mixing_uncertainties, -32768.f);

			float surface_pressure = getSurfacePressure();
			// Relative humidities are computed before the masking below and are then masked on the
			// moisture index only.
			float[] rel_humidities = EdgeUtils.computeRelativeHumidities(pressure_levels, temp_values,
					moisture_pressure_levels, mixing_values, surface_pressure);

			//no values below ground
			for (int i = 0; i < pressure_levels.length; i++) {
				if (surface_pressure != -32768.f && pressure_levels[i] > surface_pressure) {
					temp_values[i] = -32768.f;
					temp_uncertainties[i] = -32768.f;
				}
			}

			//no moisture values above the moisture cap or below ground
			float moisture_cap = EdgeUtils.getMoistureProfileCapPressure(pressure_levels, temp_values);
			for (int i = 0; i < moisture_pressure_levels.length; i++) {
				if (moisture_pressure_levels[i] < moisture_cap || (surface_pressure != -32768.f && moisture_pressure_levels[i] > surface_pressure)) {
					mixing_values[i] = -32768.f;
					mixing_uncertainties[i] = -32768.f;
					rel_humidities[i] = -32768.f;
				}
			}

			data = new VstatProfileData(lat,
					lon,
					date,
					time,
					sea_non_sea,
					"",
					pressure_levels,
					temp_values,
					temp_uncertainties,
					moisture_pressure_levels,
					mixing_values,
					mixing_uncertainties,
					moisture_pressure_levels,
					rel_humidities,
					surface_pressure,
					-32768.f,
					-32768.f);
		}

		return data;
	}



	/**
	 * Returns the pressure level values of the atovs file.
	 *
	 * @return - array of float values representing the pressure level values of the atovs file
	 */

	private float[] getPressureLevels() {
		float pressures[] = PressureLevels.getPressures();

		return pressures;
	}



	/**
	 * Returns the water vapor pressure level values of the atovs file.
	 *
	 * @return - array of float values representing the water vapor pressure level values of the atovs file
	 */

	private float[] getMoisturePressureLevels() {
		float pressures[] = PressureLevels.getWVPressures();

		return pressures;
	}



	/**
	 * Returns the retrieved atmospheric temperatures for the retrieved profile.
	 *
	 * @return - array of float values representing the retrieved atmospheric temperatures for the retrieved profile
	 */

	private float[] getRetrievedTemps() {

		float[] temps = new float[42];  //42 temp values

		//hard coded loop and buffer starting points
		//every entry of temps should be assigned appropriate value before done with method
		float[] pressures = getPressureLevels();
		float surface_pressure = getSurfacePressure();
		for (int i = 0; i < 42; i++) {
			if (buffer[i + 44] == -32768) {
				temps[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				temps[i] = (float)(buffer[i + 44]) / 64.f;
			}

			//make sure there are no value below ground
			if (surface_pressure != -32768.f &&
					pressures[i] > surface_pressure) {
				temps[i] = -32768.f;
			}   
		}

		return temps;
	}



	/**
	 * Reads a single level of the same field without the below-ground mask; callers pass a 0-based
	 * level index.
	 */
	private float getRetrievedTempValue(int index) {
		float temp = -32768.f;

		if (buffer[index + 44] != -32768) {
			//convert from 1/64 values
			temp = (float)(buffer[index + 44]) / 64.f;
		}

		return temp;
	}



	/**
	 * Returns the retrieved water vapor values.
	 *
	 * @return - array of float values representing the retrieved water vapor values
	 */

	private float[] getRetrievedWaterVapor() {

		float[] wvapors = new float[19];  //19 water vapor values

		//hard coded loop and buffer starting points
		//every entry of values should be assigned appropriate value before done with method
		float[] pressures = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 19; i++) {
			if (buffer[i + 238] == -32768) {
				wvapors[i] = -32768.f;
			}
			else {
				wvapors[i] = (float)Math.exp((double)buffer[i + 238] / 1024.);
			}

			if (wvapors[i] < .001f) {
				wvapors[i] = -32768.f;
			}

			//make sure there are no value below ground
			if (surface_pressure != -32768.f &&
					pressures[i] > surface_pressure) {
				wvapors[i] = -32768.f;
			}    
		}

		//the last two levels (17 & 18) are always set to fill values
		wvapors[17] = -32768.f;
		wvapors[18] = -32768.f;

		return wvapors;
	}



	/**
	 * Returns the retrieved dewpoint values.
	 *
	 * @return - array of float values representing dewpoint values
	 */

	private float[] getRetrievedDewpoints() {

		float[] dewpoints = new float[19];  //19 dewpoint values
		float[] wvapors = getRetrievedWaterVapor();

		//hard coded loop and buffer starting points
		//every entry of dewpoints should be assigned appropriate value before done with method
		float[] pressures = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 19; i++) {

			if (wvapors[i] == -32768.f) {
				dewpoints[i] = -32768.f;
			}
			else {
				// convertToDewPoint takes the mixing ratio first and the pressure second.
				dewpoints[i] = EdgeUtils.convertToDewPoint(wvapors[i], pressures[i]);
			}

			//make sure there are no value below ground
			if (surface_pressure != -32768.f &&
					pressures[i] > surface_pressure) {
				dewpoints[i] = -32768.f;
			}
		}		

		return dewpoints;
	}



	/**
	 * Returns the limb corrected HIRS/AMSU-A brightness temperatures.
	 *
	 * @return - array of float values representing the limb corrected HIRS/AMSU-A brightness temperatures
	 */

	private float[] getRetrievedBTemps() {

		float[] temps = new float[35];  //35 temp values

		//every entry of temps should be assigned appropriate value before done with method
		for (int i = 0; i < 35; i++) {
			if (buffer[i + 86] == -32768) {
				temps[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				temps[i] = (float)(buffer[i + 86]) / 64.f;
			}
		}

		return temps;
	}



	/**
	 * Returns the retrieved atmospheric first-guess temperatures for the first guess retrieved profile.
	 *
	 * @return - array of float values representing the atmospheric first-guess temperatures for the first-guess retrieved profile
	 */

	private float[] getRetrievedGuessTemps() {

		float[] temps = new float[42];  //42 temp values

		//hard coded loop and buffer starting points
		//every entry of temps should be assigned appropriate value before done with method
		float[] pressures = getPressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 42; i++) {
			if (buffer[i + 330] == -32768) {
				temps[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				temps[i] = (float)(buffer[i + 330]) / 64.f;
			}

			//make sure there are no value below ground
			if (surface_pressure != -32768.f &&
					pressures[i] > surface_pressure) {
				temps[i] = -32768.f;
			}
		}

		return temps;
	}



	/**
	 * Returns the retrieved atmospheric first-guess water vapor values for the first guess retrieved profile.
	 *
	 * @return - array of float values representing the atmospheric first-guess water vapor values for the first-guess retrieved profile
	 */

	private float[] getRetrievedGuessWVapors() {

		float[] wvapors = new float[19];  //19 water vapor values

		//hard coded loop and buffer starting points
		//every entry of values should be assigned appropriate value before done with method
		float[] pressures = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 19; i++) {
			if (buffer[i + 372] == -32768) {
				wvapors[i] = -32768.f;
			}
			else {
				wvapors[i] = (float)Math.exp((double)buffer[i + 372] / 1024.);
			}

			if (wvapors[i] < .001f) {   // for filter out little number which cause the dew to go out of range
				wvapors[i] = -32768.f;
			}

			//make sure there are no value below ground
			if (surface_pressure != -32768.f &&
					pressures[i] > surface_pressure) {
				wvapors[i] = -32768.f;
			}    
		}

		//the last two levels (17 & 18) are always set to fill values
		wvapors[17] = -32768.f;
		wvapors[18] = -32768.f;

		return wvapors;
	}



	/**
	 * Returns the retrieved first-guess dewpoint values.
	 *
	 * @return - array of float values representing dewpoint values
	 */

	private float[] getRetrievedGuessDewpoints() {

		float[] dewpoints = new float[19];  //19 dewpoint values
		float[] wvapors = getRetrievedGuessWVapors();

		//hard coded loop and buffer starting points
		//every entry of dewpoints should be assigned appropriate value before done with method
		float[] pressures = getMoisturePressureLevels();
		float surface_pressure = getSurfacePressure();

		for (int i = 0; i < 19; i++) {
			if (wvapors[i] == -32768.f) {
				dewpoints[i] = -32768.f;
			}
			else {
				dewpoints[i] = EdgeUtils.convertToDewPoint(wvapors[i], pressures[i]);
			}

			//make sure there are no value below ground
			if (surface_pressure != -32768.f &&
					pressures[i] > surface_pressure) {
				dewpoints[i] = -32768.f;
			}    
		}

		return dewpoints;
	}



	/**
	 * Returns the first-guess HIRS/AMSU-A brightness temperatures.
	 *
	 * @return - array of float values representing the first-guess HIRS/AMSU-A brightness temperatures
	 */

	private float[] getRetrievedGuessBTemps() {

		float[] temps = new float[35];  //35 temp values

		//every entry of temps should be assigned appropriate value before done with method
		for (int i = 0; i < 35; i++) {
			if (buffer[i + 391] == -32768) {
				temps[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				temps[i] = (float)(buffer[i + 391]) / 64.f;
			}
		}

		return temps;
	}



	/**
	 * Returns the HIRS/AMSU-A brightness temperatures without limb correction.
	 *
	 * @return - array of float values representing the HIRS/AMSU-A brightness temperatures without limb correction
	 */

	private float[] getNonLimbCorrectedTemps() {

		float[] temps = new float[35];  //35 temp values

		//every entry of temps should be assigned appropriate value before done with method
		for (int i = 0; i < 35; i++) {
			if (buffer[i + 161] == -32768) {
				temps[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				temps[i] = (float)(buffer[i + 161]) / 64.f;
			}
		}

		return temps;
	}



	/**
	 * Returns the AMSU-B bright temperature with limb correction.
	 *
	 * @return - array of float values representing the AMSU-B bright temperatures with limb correction
	 */

	private float[] getLimbCorrectedAmsuB() {

		float[] amsuB = new float[5];

		for (int i = 0; i < 5; i++) {
			if (buffer[i + 460] == -32768) {
				amsuB[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				amsuB[i] = (float)(buffer[i + 460]) / 64.f;
			}
		}

		return amsuB;
	}



	/**
	 * Returns the AMSU-B bright temperature without limb correction.
	 *
	 * @return - array of float values representing the AMSU-B bright temperatures without limb correction
	 */

	private float[] getNonLimbCorrectedAmsuB() {

		float[] amsuB = new float[5];

		for (int i = 0; i < 5; i++) {
			if (buffer[i + 465] == -32768) {
				amsuB[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				amsuB[i] = (float)(buffer[i + 465]) / 64.f;
			}
		}

		return amsuB;
	}



	/**
	 * Returns the retrieved atmospheric first-guess's AMSU-B value for the first guess retrieved profile.
	 *
	 * @return - array of float values representing the atmospheric first-guess's AMSU-B value for the first-guess retrieved profile
	 */

	private float[] getGuessAmsuB() {

		float[] amsuB = new float[5];

		//the first two not contained in 1stguessAMSU-B, so assign to fill value
		amsuB[0] = -32768.f;
		amsuB[1] = -32768.f;

		for (int i = 2; i < 5; i++) {
			if (buffer[i + 308] == -32768) {
				amsuB[i] = -32768.f;
			}
			else {
				//convert from 1/64 values
				amsuB[i] = (float)(buffer[i + 308]) / 64.f;
			}
		}

		return amsuB;
	}



	/**
	 * Reads buffer[259] in 1/128 units, so raw 3200 gives 25.0.
	 */
	private float getTPW() {
		float tpw = -32768.f;

		if (buffer[259] != -32768) {
			//get from 1/128 values
			tpw = (float)buffer[259] / 128.f;
		}

		return tpw;
	}



	@Override
	public Vector getPlatformDateRange() {
		Vector retval = new Vector(2);
		retval.addElement(earliest_data);
		retval.addElement(latest_data);

		return retval;
	}



	@Override
	public Vector getUpdatedDateRange(int number_of_records) {
		int index = 0;
		int date, time;

		try (DataInputStream date_dis = new DataInputStream(new FileInputStream(date_filename));
			 DataInputStream time_dis = new DataInputStream(new FileInputStream(time_filename))) {

			while (index < number_of_records) {
				int total_count = BUFFER_SIZE;
				if (index + BUFFER_SIZE > number_of_records) {
					total_count = number_of_records - index;
				}

				byte date_temp[] = new byte[total_count * 4];
				byte time_temp[] = new byte[total_count * 4];

				date_dis.readFully(date_temp);
				time_dis.readFully(time_temp);

				DataInputStream date_byte_array_dis = new DataInputStream(new ByteArrayInputStream(date_temp));
				DataInputStream time_byte_array_dis = new DataInputStream(new ByteArrayInputStream(time_temp));

				for (int i = 0; i < total_count; i++) {
					date = date_byte_array_dis.readInt();
					time = time_byte_array_dis.readInt();

					if (date > 0 && time >= 0) {
						//get earliest data
						if (earliest_data[0] == -32768 ||
								date < earliest_data[0] ||
								(date == earliest_data[0] &&
										time < earliest_data[1])) {
							earliest_data[0] = date;
							earliest_data[1] = time;
						}
						//get latest data
						if (latest_data[0] == -32768 ||
								date > latest_data[0] ||
								(date == latest_data[0] &&
										time > latest_data[1])) {
							latest_data[0] = date;
							latest_data[1] = time;
						}       
					}

					index++;
				}
			}  

			date_dis.close();
			time_dis.close();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return getPlatformDateRange();
	}



	@Override
	public Vector getPlatformCollocationInfo() {
		Vector collocation_info = new Vector();
		if (containsData() == true) {
			Vector atovs_info = new Vector(5);
			atovs_info.add(getPlatformDescription());    // Platform Name
			atovs_info.add(EdgeUtils.twoDigits(getLatitude())); // Latitude
			atovs_info.add(EdgeUtils.twoDigits(getLongitude()));// Longitude
			atovs_info.add(getDateString());                    // Date
			atovs_info.add(getTimeString() + " Z");             // Time
			collocation_info.add(atovs_info);
		}

		return collocation_info;
	}



	@Override
	public Vector getProfileData() {

		Profile[] temp = getTemperatureProfiles();
		Profile[] dew = getDewpointProfiles();
		Profile[] mixing = getWaterVaporProfiles();
		//truncate the pressures: 2 decimals below 1, 1 decimal below 10,
		//whole numbers otherwise
		for (int i = 0; i < temp.length; i++) { 
			if (temp[i] != null) { 
				for (int j = 0; j < temp[i].getNumberOfPoints(); j++) { 
					float value = temp[i].getPressure(j);
					if (value < 1.f) {
						value = (int)(value * 100.f) / 100.f;
					} 
					else if (value < 10.f) {
						value = (int)(value * 10.f) / 10.f;
					} 
					else {
						value = (int)(value) / 1.f;
					}

					temp[i].setPressure(j, value);
				}
			} 
		}  

		Vector all_profiles = new Vector(3);
		all_profiles.add(temp);

		// The dewpoint and mixing-ratio arrays have the same four entries as the temperature
		// array, so temp.length bounds these loops too.
		for (int i = 0; i < temp.length; i++) { 
			if (dew[i] != null) { 
				for (int j = 0; j < dew[i].getNumberOfPoints(); j++) { 
					float value = dew[i].getPressure(j);
					if (value < 1.f) {
						value = (int)(value * 100.f) / 100.f;
					} 
					else if (value < 10.f) {
						value = (int)(value * 10.f) / 10.f;
					} 
					else {
						value = (int)(value) / 1.f;
					}

					dew[i].setPressure(j, value);
				}
			} 
		}  

		all_profiles.add(dew);

		for (int i = 0; i < temp.length; i++) { 
			if (mixing[i] != null) { 
				for (int j = 0; j < mixing[i].getNumberOfPoints(); j++) { 
					float value = mixing[i].getPressure(j);
					if (value < 1.f) {
						value = (int)(value * 100.f) / 100.f;
					} 
					else if (value < 10.f) {
						value = (int)(value * 10.f) / 10.f;
					} 
					else {
						value = (int)(value) / 1.f;
					}

					mixing[i].setPressure(j, value);
				}
			} 
		}

		all_profiles.add(mixing);

		return all_profiles;
	}



	/**
	 * Returns a vector of Strings and Components to be displayed when a data point
	 * of this platform type is right clicked in the map view.
	 *
	 * @return the Strings and Components that contain the information about the 
	 * Platform
	 */

	@Override
	public Vector getPlatformData() {
		Vector data = null;  //inititialize to null, only return valid vector if contains data

		if (contains_data == true) {
			data = new Vector();

			data.add(new JLabel(" "));
			data.add(new JLabel("<html><font size=+1><b>" +
					getPlatformDescription() +
					"</b></font></html>"));  //Platform Name

			data.add(new JLabel(" "));
			//blank line

			Vector data_table = buildParameterTable();
			for (int i = 0; i < data_table.size(); i++) {
				data.add(data_table.elementAt(i));
			}

			Vector level_table = buildLevelDataTable(); 
			for (int i = 0; i < level_table.size(); i++) {
				data.add(level_table.elementAt(i));
			}

			Vector temp_table = buildBrightnessTemperatureTable();
			for (int i = 0; i < temp_table.size(); i++) {
				data.add(temp_table.elementAt(i));
			}
		}

		return data;
	}



	/**
	 * Returns the parameter table component to be added to the popup window.
	 *
	 * @return the parameters JTable within a Vector of Components
	 */

	private Vector buildParameterTable() {
		Vector data = new Vector();

		JTable table;

		Vector column_headers = new Vector();
		column_headers.add("");
		//blank header
		column_headers.add("");

		Vector all_rows = new Vector();

		Vector row;

		row = new Vector(2);
		row.add("Quality Flag");
		if (getQCFlag() == true)  {
			row.add("Pass");
		}  
		else { 
			row.add("Fail");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Satellite Number");
		if (buffer[1] != -32768) {
			row.add("" + buffer[1]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Data Frame");
		if (buffer[2] != -32768) {
			row.add("" + buffer[2]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Retrieval Grid Point");
		if (buffer[22] != -32768) {
			row.add("" + buffer[22]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Beginning/Ending Orbit");
		if (buffer[3] == -32768 || buffer[4] == -32768) {
			row.add("not available");
		}
		else {
			row.add("" + buffer[3] + " / " + buffer[4]);
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Retrieval Date");
		row.add(getDateString());
		all_rows.add(row);

		row = new Vector(2);
		row.add("Retrieval Time");
		row.add(getTimeString());
		all_rows.add(row);

		row = new Vector(2);
		row.add("Latitude/Longitude");
		if (buffer[23] == -32768 || buffer[24] == -32768) {
			row.add("not available");
		}
		else {
			// Uses the same 1/128 scaling as getLatitude and getLongitude.
			String lat = EdgeUtils.twoDigits((float)buffer[23] / 128.f);
			String lon = EdgeUtils.twoDigits((float)buffer[24] / 128.f);
			row.add(lat + " / " + lon);
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Surface Elevation");
		if (buffer[10] != -32768) {
			row.add(buffer[10] + " m");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Spot Confidence");
		if (buffer[21] != -32768) {
			row.add("" + buffer[21]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Precip Flag");
		if (buffer[28] == 0) {
			row.add("No Precip");
		}
		else if (buffer[28] == 1) {
			row.add("Precipitating");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Terrain Type");
		String terrain_type = "not available";
		if (buffer[29] == 0) {
			terrain_type = "Sea";
		}
		else if (buffer[29] == 1) {
			terrain_type = "Land";   
		}
		else if (buffer[29] == 2) {
			terrain_type = "Coast";   
		}
		else if (buffer[29] == 10) {
			terrain_type = "Ice";   
		}
		else if (buffer[29] == 11) {
			terrain_type = "Snow";   
		}
		row.add(terrain_type);
		all_rows.add(row);

		row = new Vector(2);
		row.add("Day/Night Flag");
		if (buffer[30] == 0) {
			row.add("Night");
		} 
		else if (buffer[30] == 1) {
			row.add("Day");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Test/Production Version Number");
		if (buffer[31] != -32768) {
			row.add("" + buffer[31]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Processing Flag");
		if (buffer[32] != -32768) {
			row.add("" + buffer[32]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Geographic Bin Number");
		if (buffer[35] != -32768) {
			row.add("" + buffer[35]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Solar Zenith Angle");
		if (buffer[33] != -32768) {
			// The angles are stored in 1/128 units.
			row.add(EdgeUtils.twoDigits(buffer[33] / 128.f) + " deg");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Satellite (local) Zenith Angle");
		if (buffer[34] != -32768) {
			row.add(EdgeUtils.twoDigits(buffer[34] / 128.f) + " deg");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Solar Azimuth Angle");
		if (buffer[36] != -32768) {
			row.add(EdgeUtils.twoDigits(buffer[36] / 128.f) + " deg");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("HIRS Spot Number");
		if (buffer[37] != -32768) {
			row.add("" + buffer[37]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Orbital Node");
		if (buffer[38] == 0) {
			row.add("" + "Ascending");
		} 
		else if (buffer[38] == 1) {
			row.add("" + "Descending");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Superadiabatic Flag");
		if (buffer[39] != -32768) {
			row.add("" + buffer[39]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Observation Quality");
		if (buffer[40] != -32768) {
			row.add("" + buffer[40]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Retrieval Flag");
		if (buffer[41] == 0) {
			row.add("Clear");
		}
		else if (buffer[41] == 0x20) {
			row.add("Cloudy");
		}
		else if (buffer[41] == 0x30) {
			row.add("No HIRS");
		}
		else if (buffer[41] == 0x10) {
			row.add("N-Star");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Filter Test Value");
		if (buffer[42] != -32768) {
			row.add("" + buffer[42]);
		}
		else {
			row.add("not available");
		} 	
		all_rows.add(row);

		row = new Vector(2);
		row.add("Channel Combination Flag");
		if (buffer[43] != -32768) {
			row.add("" + (int)buffer[43]);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Tropopause Temperature");
		if (buffer[257] != -32768) {
			String trop_temp = EdgeUtils.twoDigits(buffer[257] / 64.f);
			row.add(trop_temp + " deg K");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Tropopause Pressure");
		if (buffer[258] != -32768) {
			// The tropopause pressure is stored unscaled.
			String trop_pres = EdgeUtils.oneDigit((float)buffer[258] / 1.f);
			row.add(trop_pres + " mb");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Total Precip Water");
		if (buffer[259] != -32768) {
			String tpw = EdgeUtils.twoDigits((float)buffer[259] / 128.f);
			row.add(tpw);
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		// Fifteen rows from buffer[260..274] in 1/128 units; only the first row carries the label.
		for (int i = 0; i < 15; i++) {
			row = new Vector(2);
			if (i == 0)
				row.add("Layer Precip Water");
			else
				row.add("" + " ");

			if (buffer[260 + i] != -32768) {
				row.add(EdgeUtils.twoDigits((float)buffer[260 + i] / 128.f));
			}
			else {
				row.add("not available");
			}
			all_rows.add(row);
		}

		// Fifteen rows from buffer[275..289] in 1/64 units.
		for (int i = 0; i < 15; i++) {
			row = new Vector(2);
			if (i == 0) {
				row.add("Layer Mean Virt Temp");
			}
			else {
				row.add("" + " ");
			}
			if (buffer[275 + i] != -32768) {
				row.add(EdgeUtils.twoDigits((float)buffer[275 + i] / 64.f));
			}
			else {
				row.add("not available");
			}
			all_rows.add(row);
		}

		// Twenty unscaled thicknesses from buffer[290..309].
		for (int i = 0; i < 20; i++) {
			row = new Vector(2);
			if (i == 0) {
				row.add("Layer Thicknesses");
			}
			else {
				row.add("" + " ");   
			}
			if (buffer[290 + i] != -32768) {
				row.add(buffer[290 + i] / 1.f + "");
			}
			else {
				row.add("not available");
			}
			all_rows.add(row);
		}

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Sea Surface Temperature");
		if (buffer[322] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[322] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Derived Skin Temp");
		if (buffer[323] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[323] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Surface Model Level");
		if (buffer[324] != -32768) {
			// Shows the raw, uncapped level together with its pressure.
			row.add(buffer[324] + "  (" + PressureLevels.getPressure(buffer[324]) + " mb)");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Retrieved Surface Temp");
		if (buffer[325] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[325] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("WVapor Corr HIRS Chan 8");
		if (buffer[326] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[326] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Surf Temp Est HIRS Chan 8");
		if (buffer[327] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[327] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Surf Temp Est HIRS Chan 18");
		if (buffer[328] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[328] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Surf Temp Est HIRS Chan 19");
		if (buffer[329] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[329] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("NCEP Fcst Potential Temp");
		if (buffer[426] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[426] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("NCEP Fcst Rel Humidity"); 
		if (buffer[427] != -32768) {
			// Relative humidity is stored in 1/256 units.
			row.add(EdgeUtils.twoDigits((float)buffer[427] / 256.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("NCEP Fcst Surface Temp");
		if (buffer[428] != -32768) {
			row.add(EdgeUtils.twoDigits((float)buffer[428] / 64.f));
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Adj NCEP Fcst Surf Pressure");
		if (buffer[429] != -32768) {
			// Pressures are stored in tenths, so raw 10132 is divided to 1013.2 before formatting.
			String press = EdgeUtils.oneDigit((float)buffer[429] / 10.f);
			row.add(press + " mb");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Forecast Pressure");
		if (buffer[430] != -32768) {
			String press = EdgeUtils.oneDigit((float)buffer[430] / 10.f);
			row.add(press + " mb");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Pot Temp time - Fcst Time");
		if (buffer[431] != -32768) {
			// This time difference is stored in hundredths.
			row.add(buffer[431] / 100.f + "");
		}
		else {
			row.add("not available");
		}
		all_rows.add(row);

		row = new Vector(2);
		row.add("Time Diff (Sat - Fcst)");
		if (buffer[435] != -32768) 
			row.add(buffer[435] + "");
		else 
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Stability Fcst Increment");
		if (buffer[436] != -32768) 
			row.add(buffer[436] + "");
		else 
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Stability Departure");
		// The departures are stored in 1/512 units.
		if (buffer[432] != -32768) 
			row.add(EdgeUtils.twoDigits((float)buffer[432] / 512.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Lower Departure");
		if (buffer[433] != -32768) 
			row.add(EdgeUtils.twoDigits((float)buffer[433] / 512.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Upper Departure");
		if (buffer[434] != -32768) 
			row.add(EdgeUtils.twoDigits((float)buffer[434] / 512.f));
		else 
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Cloud Liquid Water");
		if (buffer[437] != -32768) 
			row.add(buffer[437] + "");
		else 
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Cloud Top Temperature");
		if (buffer[438] != -32768) {  
			float val = buffer[438] / 64.f;
			// A scaled value of 0 is shown as "Clear" and -777 as "Missing".
			if (val == 0) 
				row.add("Clear");
			else if (val == -777.f) 
				row.add("Missing");
			else
				row.add(EdgeUtils.twoDigits(val));
		}
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Cloud Top Pressure");
		if (buffer[439] == -32768)
			row.add("not available");
		else if (buffer[439] == 1250.f)
			row.add("Clear");
		else if (buffer[439] == -777.f)
			row.add("Missing");
		else
			row.add(buffer[439] + "");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Cloud Amount");
		if (buffer[440] != -32768) {
			// Cloud amount is divided by 100 for this table.
			float val = buffer[440] / 100.f;
			if (val == 0)
				row.add("Clear");
			else if (val == -777.f)
				row.add("Missing");
			else
				row.add(EdgeUtils.twoDigits(val));
		}
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Aerosol Amount");
		if (buffer[445] != -32768) {
			float val = buffer[445] / 100.f;
			if (val == -777.f)
				row.add("Missing");
			else 
				row.add(EdgeUtils.twoDigits(val));
		}
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Total Ozone");
		if (buffer[441] != -32768) 
			row.add(buffer[441] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("TPW (300mb to 500mb)");
		// The layer TPW values use the same 1/128 units as the total.
		if (buffer[442] != -32768) 
			row.add(EdgeUtils.twoDigits(buffer[442] / 128.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("TPW (500mb to 700mb)");
		if (buffer[443] != -32768) 
			row.add(EdgeUtils.twoDigits(buffer[443] / 128.f));
		else 
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("TPW (700mb to 1000mb)");
		if (buffer[444] != -32768) 
			row.add(EdgeUtils.twoDigits(buffer[444] / 128.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Polar Redundancy Flag");
		if (buffer[446] != -32768) 
			row.add(buffer[446] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Outgoing Longwave Radiation");
		// Outgoing longwave radiation is stored in tenths and the cooling rates in thousandths.
		if (buffer[447] != -32768) 
			row.add(EdgeUtils.oneDigit((float)buffer[447] / 10.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Layer Cooling Rate (10mb to 240mb)");
		if (buffer[448] != -32768) 
			row.add(EdgeUtils.threeDigits((float)buffer[448] / 1000.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Layer Cooling Rate (240mb to 500mb)");
		if (buffer[449] != -32768) 
			row.add(EdgeUtils.threeDigits((float)buffer[449] / 1000.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Layer Cooling Rate (500mb to 700mb)");
		if (buffer[450] != -32768) 
			row.add(EdgeUtils.threeDigits((float)buffer[450] / 1000.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Layer Cooling Rate (700mb to 1000mb)");
		if (buffer[451] != -32768) 
			row.add(EdgeUtils.threeDigits((float)buffer[451] / 1000.f));
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Cloud Comparison Flag");
		if (buffer[452] != -32768) 
			row.add(buffer[452] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Library Search Closeness (pho)");
		if (buffer[453] != -32768) 
			row.add(buffer[453] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Superadiabatic Level");
		if (buffer[454] != -32768) 
			row.add(buffer[454] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("HIRS/AMSU-A Gross Temp Flag");
		if (buffer[455] != -32768) 
			row.add(buffer[455] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Channel Avail Flags (HIRS 1-16)");
		if (buffer[456] != -32768) {
			// Integer.toBinaryString sign-extends the short to 32 bits, so padding to 32
			// characters and keeping the last 16 shows exactly the 16 flag bits: raw 5 shows
			// 0000000000000101 and raw -2 shows 1111111111111110.
			String bin = Integer.toBinaryString(buffer[456]);
			for (int i = bin.length(); i < 32; i++) {
				bin = "0" + bin;
			}
			row.add("" + bin.substring(16));
		}
		else {
			row.add("not available");
		}   
		all_rows.add(row);

		row = new Vector(2);
		row.add("Chan Avail Flags (H17-20, A1-12)");
		if (buffer[457] != -32768)  {
			String bin = Integer.toBinaryString(buffer[457]);
			for (int i = bin.length(); i < 32; i++) {
				bin = "0" + bin;
			}
			row.add("" + bin.substring(16));  
		} else { 
			row.add("not available");
		}   
		all_rows.add(row);

		row = new Vector(2);
		row.add("Chan Avail Flags (A13-15, B1-5)");
		if (buffer[458] != -32768) {
			String bin = Integer.toBinaryString(buffer[458]);
			for (int i = bin.length(); i < 32; i++) {
				bin = "0" + bin;
			}
			row.add("" + bin.substring(16));
		} else {
			row.add("not available");
		}   
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Collocated AMSU-B Spot Number");
		if (buffer[459] != -32768) 
			row.add(buffer[459] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add("Ozone Quality Flag");
		if (buffer[470] != -32768) 
			row.add(buffer[470] + "");
		else
			row.add("not available");
		all_rows.add(row);

		row = new Vector(2);
		row.add(" ");
		row.add(" ");
		all_rows.add(row);


		//recompute stability parameters for display
		float[] press = this.getPressureLevels();
		float[] temp = this.getRetrievedTemps();
		float[] moisture_press = this.getMoisturePressureLevels();
		float[] retrieved_dew = this.getRetrievedDewpoints();
		float[] retrieved_mix = new float[retrieved_dew.length];
		// The Stability calculation needs mixing ratios, so the displayed dewpoints are converted
		// back at their moisture pressures.
		for (int i = 0; i < retrieved_dew.length; i++) {
			retrieved_mix[i] = EdgeUtils.convertToMixingRatio(moisture_press[i], retrieved_dew[i]);
		}
		Stability vstats_parameters = new Stability(press, temp, moisture_press, retrieved_mix);

		// Reads 33 parameters by index; each entry holds name, unit, value and QC flag, in that
		// order.
		for (int i = 0; i < 33; i++) {
			//contains stability name, unit, value, and qc flag
			String[] stab = vstats_parameters.getStabilityParameter(i);
			row = new Vector(2);
			row.add(stab[0] + " (" + stab[1] + ")");
			String stab_val = stab[2];
			// The QC flag is appended only when the value is not blank, so parameters without a
			// value show as blank.
			if (stab_val.equals(" ") == false && stab_val.equals("") == false) {
				//has a qc flag so add it to value
				stab_val += " " + stab[3];
			}
			row.add(stab_val);
			all_rows.add(row);
		}



		// The column headers are empty strings, and because the table is not placed in a scroll
		// pane, Swing does not display its header.
		table = new JTable(all_rows, column_headers);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		//don't let user resize...
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	 
		EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

		//components need to be wrapped in panels for custom layouts to work...
		JPanel wrap_pane = new JPanel();
		wrap_pane.setBackground(Color.white);
		wrap_pane.setLayout(new FlowLayout(FlowLayout.LEFT));
		wrap_pane.add(table);


		data.add(wrap_pane);

		return data;
	}


	/**
	 * Returns the level data table component and title to be added to the popup window.
	 *
	 * @return the level data JTable and title within a Vector of Strings and Components
	 */

	public Vector buildLevelDataTable() {
		Vector data = new Vector();

		data.add(new JLabel(" "));

		data.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

		JTable table;

		Vector column_headers = new Vector();
		column_headers.add("Pressure");
		column_headers.add("Atmospheric\nTemperature");
		column_headers.add("1st Guess\nTemperature");
		column_headers.add("Water Vapor\nMixing Ratio");
		column_headers.add("1st Guess\nWVMR");
		column_headers.add("Geopotential\nHeight");

		Vector all_rows = new Vector();

		Vector row;

		for (int i = 0; i < 42; i++) {
			row = new Vector(6);
			row.add(EdgeUtils.twoDigits(PressureLevels.getPressure(i + 1)));

			if (buffer[44 + i] != -32768) {
				row.add(EdgeUtils.twoDigits((float)buffer[44 + i] / 64.f));
			}   
			else {
				row.add(" ");
			}

			if (buffer[330 + i] != -32768) {
				row.add(EdgeUtils.twoDigits((float)buffer[330 + i] / 64.f));
			}   
			else {
				row.add(" ");
			}

			if (i >= 23  && buffer[215 + i] != -32768) {
				float value = (float)(Math.exp((double)buffer[215 + i] / 1024.));
				row.add(EdgeUtils.fourDigits(value));
			}   
			else {
				row.add(" ");
			}

			if (i >= 23 && buffer[349 + i] != -32768) {
				float guess = (float)(Math.exp((double)buffer[349 + i] / 1024.));
				row.add(EdgeUtils.fourDigits(guess));
			}
			else {
				row.add(" ");
			}      

			// Geopotential heights come from buffer[196..237]. The first 20 rows are whole units
			// and the rest are tenths, so raw 12345 in row 25 is divided to 1234.5.
			if (buffer[196 + i] != -32768) {
				if (i < 20)
					row.add(EdgeUtils.oneDigit((float)buffer[196 + i] / 1.f));
				else
					row.add(EdgeUtils.oneDigit((float)buffer[196 + i] / 10.f));
			}
			else {
				row.add(" ");
			}

			all_rows.add(row);
		}

		table = new JTable(all_rows, column_headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	 

		MultiLineHeaderRenderer table_renderer = new MultiLineHeaderRenderer();
		Enumeration enumK = table.getColumnModel().getColumns();
		//set the renderer class on every column header (multi-line headers)
		while (enumK.hasMoreElements()) {
			((TableColumn)enumK.nextElement()).setHeaderRenderer(table_renderer);
		}

		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
		//header and table are wrapped together so the header is shown
		JPanel wrap_pane = new JPanel();
		wrap_pane.setBackground(Color.white);
		wrap_pane.setLayout(new BorderLayout());
		wrap_pane.add(table.getTableHeader(), BorderLayout.PAGE_START);
		wrap_pane.add(table, BorderLayout.CENTER);

		JPanel outer_wrap_pane = new JPanel();
		outer_wrap_pane.setBackground(Color.white);
		outer_wrap_pane.setLayout(new FlowLayout(FlowLayout.LEFT));
		outer_wrap_pane.add(wrap_pane);



		data.add(outer_wrap_pane);

		return data;
	}


	/**
	 * Returns the brightness temperature table component and title to be added to the popup window.
	 *
	 * @return the brightness temperature JTable and title within a Vector of Strings and Components
	 */

	public Vector buildBrightnessTemperatureTable() {
		Vector data = new Vector();

		data.add(new JLabel(" "));

		data.add(new JLabel("<html><font size=+1><b>Brightness Temperatures</b></font></html>"));

		JTable table;

		Vector column_headers = new Vector();
		column_headers.add("Level");	 
		column_headers.add("Limb Corr\nBTemp");
		column_headers.add("Non-Limb Corr\nBTemp");
		column_headers.add("1st Guess\nBTemp");

		String[] HIRS_levels = {"HIRS 1",
				"HIRS 2",
				"HIRS 3",
				"HIRS 4",
				"HIRS 5",
				"HIRS 6",
				"HIRS 7",
				"HIRS 8",
				"HIRS 9",
				"HIRS 10",
				"HIRS 11",
				"HIRS 12",
				"HIRS 13",
				"HIRS 14",
				"HIRS 15",
				"HIRS 16",
				"HIRS 17",
				"HIRS 18",
				"HIRS 19",
				"HIRS 20",
				"AMSU-A 1",
				"AMSU-A 2",
				"AMSU-A 3",
				"AMSU-A 4",
				"AMSU-A 5",
				"AMSU-A 6",
				"AMSU-A 7",
				"AMSU-A 8",
				"AMSU-A 9",
				"AMSU-A 10",
				"AMSU-A 11",
				"AMSU-A 12",
				"AMSU-A 13",
				"AMSU-A 14",
				"AMSU-A 15"};

		Vector all_rows = new Vector();
		Vector row;

		// The column order is limb-corrected, uncorrected, then first guess, which is why temp2 is
		// filled before temp1 in each row.
		float[] temp = getRetrievedBTemps();
		float[] temp2 = getNonLimbCorrectedTemps();
		float[] temp1 = getRetrievedGuessBTemps();

		for (int i = 0; i < 35; i++) {
			row = new Vector(4);
			row.add(HIRS_levels[i]);

			if (temp[i] != -32768.f)
				row.add(EdgeUtils.twoDigits(temp[i]));
			else
				row.add(" ");

			if (temp2[i] != -32768.f)
				row.add(EdgeUtils.twoDigits(temp2[i]));
			else
				row.add(" ");

			if (temp1[i] != -32768.f)
				row.add(EdgeUtils.twoDigits(temp1[i]));
			else
				row.add(" ");

			all_rows.add(row);

			// Index 19 is HIRS 20 and index 34 is AMSU-A 15, the last row of each instrument.
			if ((i == 19) || (i == 34)) {
				row = new Vector(4);  //format...
				row.add(" ");
				row.add(" ");
				row.add(" ");
				row.add(" ");
				all_rows.add(row);
			}
		}

		float[] temp3 = getLimbCorrectedAmsuB();
		float[] temp4 = getNonLimbCorrectedAmsuB();
		float[] temp5 = getGuessAmsuB();

		String[] MHS_levels = {"MHS 1",
				"MHS 2",
				"MHS 3", 
				"MHS 4", 
				"MHS 5"};

		for (int i = 0; i < 5; i++) {
			row = new Vector(4);
			row.add(MHS_levels[i]);

			if (temp3[i] != -32768.f) 
				row.add(EdgeUtils.twoDigits(temp3[i]));
			else
				row.add(" ");

			if (temp4[i] != -32768.f) 
				row.add(EdgeUtils.twoDigits(temp4[i]));
			else
				row.add(" ");

			if (temp5[i] != -32768.f) 
				row.add(EdgeUtils.twoDigits(temp5[i]));
			else
				row.add(" ");

			all_rows.add(row);
		}


		table = new JTable(all_rows, column_headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	 

		MultiLineHeaderRenderer table_renderer = new MultiLineHeaderRenderer();
		Enumeration enumK = table.getColumnModel().getColumns();
		//set the renderer class on every column header (multi-line headers)
		while (enumK.hasMoreElements()) {
			((TableColumn)enumK.nextElement()).setHeaderRenderer(table_renderer);
		}

		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
		//header and table are wrapped together so the header is shown
		JPanel wrap_pane = new JPanel();
		wrap_pane.setBackground(Color.white);
		wrap_pane.setLayout(new BorderLayout());
		wrap_pane.add(table.getTableHeader(), BorderLayout.PAGE_START);
		wrap_pane.add(table, BorderLayout.CENTER);

		JPanel outer_wrap_pane = new JPanel();
		outer_wrap_pane.setBackground(Color.white);
		outer_wrap_pane.setLayout(new FlowLayout(FlowLayout.LEFT));
		outer_wrap_pane.add(wrap_pane);

		data.add(outer_wrap_pane);

		return data;    
	}   


	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		//write a hash map back (store pdisp layer values in here)
		HashMap serialize_data = new HashMap();

		serialize_data.put("file_name", file_name);
		serialize_data.put("data_group_name", data_group_name);
		serialize_data.put("platform_number", platform_number);
		serialize_data.put("data_group_type", data_group_type);
		serialize_data.put("is_baseline_group", is_baseline_group);
		serialize_data.put("contains_data", contains_data);
		serialize_data.put("buffer", buffer);
		serialize_data.put("contains_data_filename", contains_data_filename);
		serialize_data.put("time_diff_filename", time_diff_filename);
		serialize_data.put("dist_diff_filename", dist_diff_filename);
		serialize_data.put("date_filename", date_filename);
		serialize_data.put("time_filename", time_filename);
		serialize_data.put("lat_filename", lat_filename);
		serialize_data.put("lon_filename", lon_filename);
		serialize_data.put("qc_filename", qc_filename);
		serialize_data.put("terrain_filename", terrain_filename);
		serialize_data.put("daynight_filename", daynight_filename);
		serialize_data.put("cloud_filename", cloud_filename);
		serialize_data.put("number_of_records", number_of_records);
		serialize_data.put("buffer_index", buffer_index);
		serialize_data.put("display_record", display_record);
		serialize_data.put("availability_bit_set", availability_bit_set);
		serialize_data.put("qc_bit_set", qc_bit_set);
		serialize_data.put("terrain_bit_set", terrain_bit_set);
		serialize_data.put("daynight_bit_set", daynight_bit_set);
		serialize_data.put("cloud_bit_set", cloud_bit_set);

		out.writeObject(serialize_data);
	}



	@Override
	public void readExternal(ObjectInput in)
	throws IOException,
	ClassNotFoundException {

		HashMap serialize_data = (HashMap)in.readObject();

		if (serialize_data.containsKey("file_name")) {
			file_name = (String)serialize_data.get("file_name");
		}
		if (serialize_data.containsKey("data_group_name")) {
			data_group_name = (String)serialize_data.get("data_group_name");
		}
		if (serialize_data.containsKey("platform_number")) {
			platform_number = ((Integer)serialize_data.get("platform_number")).intValue();
		}
		if (serialize_data.containsKey("data_group_type")) {
			data_group_type = ((Integer)serialize_data.get("data_group_type")).intValue();
		}
		if (serialize_data.containsKey("is_baseline_group")) {
			is_baseline_group = ((Boolean)serialize_data.get("is_baseline_group")).booleanValue();
		}
		if (serialize_data.containsKey("contains_data")) {
			contains_data = ((Boolean)serialize_data.get("contains_data")).booleanValue();
		}
		if (serialize_data.containsKey("buffer")) {
			// The buffer is restored as stored, which includes null if the record was written
			// before any buffer was loaded.
			buffer = (short[])serialize_data.get("buffer");
		}
		if (serialize_data.containsKey("contains_data_filename")) {
			contains_data_filename = (String)serialize_data.get("contains_data_filename");
		}
		if (serialize_data.containsKey("time_diff_filename")) {
			time_diff_filename = (String)serialize_data.get("time_diff_filename");
		}
		if (serialize_data.containsKey("dist_diff_filename")) {
			dist_diff_filename = (String)serialize_data.get("dist_diff_filename");
		}
		if (serialize_data.containsKey("date_filename")) {
			date_filename = (String)serialize_data.get("date_filename");
		}
		if (serialize_data.containsKey("time_filename")) {
			time_filename = (String)serialize_data.get("time_filename");
		}
		if (serialize_data.containsKey("lat_filename")) {
			lat_filename = (String)serialize_data.get("lat_filename");
		}
		if (serialize_data.containsKey("lon_filename")) {
			lon_filename = (String)serialize_data.get("lon_filename");
		}
		if (serialize_data.containsKey("qc_filename")) {
			qc_filename = (String)serialize_data.get("qc_filename");
		}
		if (serialize_data.containsKey("terrain_filename")) {
			terrain_filename = (String)serialize_data.get("terrain_filename");
		}
		if (serialize_data.containsKey("daynight_filename")) {
			daynight_filename = (String)serialize_data.get("daynight_filename");
		}
		if (serialize_data.containsKey("cloud_filename")) {
			cloud_filename = (String)serialize_data.get("cloud_filename");
		}
		if (serialize_data.containsKey("number_of_records")) {
			number_of_records = ((Integer)serialize_data.get("number_of_records")).intValue();
		}
		if (serialize_data.containsKey("buffer_index")) {
			buffer_index = ((Integer)serialize_data.get("buffer_index")).intValue();
		}
		if (serialize_data.containsKey("display_record")) {
			display_record = (BitSet)serialize_data.get("display_record");
		}
		if (serialize_data.containsKey("availability_bit_set")) {
			availability_bit_set = (BitSet)serialize_data.get("availability_bit_set");
		}
		if (serialize_data.containsKey("qc_bit_set")) {
			qc_bit_set = (BitSet)serialize_data.get("qc_bit_set");
		}
		if (serialize_data.containsKey("terrain_bit_set")) {
			terrain_bit_set = (BitSet)serialize_data.get("terrain_bit_set");
		}
		if (serialize_data.containsKey("daynight_bit_set")) {
			daynight_bit_set = (BitSet)serialize_data.get("daynight_bit_set");
		}
		if (serialize_data.containsKey("cloud_bit_set")) {
			cloud_bit_set = (BitSet)serialize_data.get("cloud_bit_set");
		}
	}

}
