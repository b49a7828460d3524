/*
 * Builds one NetCDF group's records into a platform. It extracts per-record availability, QC
 * flags, date, time and coordinates into eight append-mode temporary files, and later reads those
 * files back into BitSets that pick which records to display. The required call order is: the
 * constructor runs initialize to name the files, prepareForDataExtraction opens streams and
 * 100-slot buffers, extractData and addFillerToTemporaryFiles fill and flush those buffers, and
 * finishDataExtraction flushes the rest and closes the files. decideWhichToDisplay then intersects
 * an availability set and a QC set, each rebuilt from the files. Separately, addData or
 * getVstatProfileData load one record's level arrays into fields, which the profile, NARCS, vstats
 * and table builders read.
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

import ucar.ma2.Array;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;
import ucar.nc2.Variable;

/**
 * Platform record for ECMWF profiles read from NetCDF groups.
 */
public class EcmwfNCRecord extends Platform implements Externalizable
{
	static final long serialVersionUID = 1L;

	// version of the serialized form
	private int class_version = 1;

	// basic data fields used for displaying the platform to the
	// screen, for example
	private String file_name;
	/**
	 * Returned by getPlatformDescription, so it names profiles, plot labels and table titles.
	 */
	private String data_group_name;

        /**
         * Forms the last part of each temporary file stem; a value of 0 makes the constructor mark
         * this as the baseline group.
         */
        private int platform_number;
	/**
	 * Reported unchanged by getPlatformType.
	 */
	private int data_group_type;
	/**
	 * When true, createMapPlotters always adds a location plotter, and doAvailabilityCheck never
	 * keeps records whose coordinates are missing.
	 */
	private boolean is_baseline_group;
        /**
         * True only when the latest record loaded by addData or getVstatProfileData had a non-fill
         * latitude; every profile builder returns nulls while this is false.
         */
        private boolean contains_data = false;

        private float latitude;
        private float longitude;
        /**
         * Read as year*10000 + month*100 + day by getDateString and buildParameterTable, and as
         * hours*10000 + minutes*100 + seconds for time.
         */
        private int date;
        private int time;

        /**
         * Level arrays are index-aligned with pressures, so element j of each array belongs to the
         * pressure in pressures[j]; -32768.0f marks a missing level.
         */
        private float pressures[];
        private float temperatures[];
        private float water_vapors[];
        private float dewpoints[];
        private float ozone_mixing_ratios[];
        private float tpw;
        private float skin_temperature;

        /**
         * addData fixes this at 1100.0f, while getVstatProfileData takes it from the last pressure
         * level; profiles and masks drop levels with larger pressure.
         */
        private float surface_pressure;


        /**
         * Each array is a {date, time} pair; Short.MIN_VALUE in slot 0 means no valid record has
         * been seen yet.
         */
        private int earliest_data[];
        private int latest_data[];

        // file names to hold extracted data
        private String  contains_data_filename;
	private String  qc_temp_filename;
	private String  qc_wvap_filename;
	private String  qc_ozone_filename;

        /**
         * Only read in this class, by getTimeDifference and getDistanceDifference, as one 4-byte
         * float per record.
         */
        private String time_diff_filename;
        private String dist_diff_filename;

        private String date_filename;
        private String time_filename;
	private String  lat_filename;
	private String  lon_filename;

        // FileOutputStreams (for creating temporary files to hold extracted data)
        private FileOutputStream contains_data_file;
	private FileOutputStream qc_temp_file;
	private FileOutputStream qc_wvap_file;
	private FileOutputStream qc_ozone_file;


        private FileOutputStream date_file;
        private FileOutputStream time_file;
	private FileOutputStream lat_file;
	private FileOutputStream lon_file;

        // extra room we need for arrays or temp storage
        private int number_of_records;
        /**
         * Next free slot, shared by all eight buffers so that one index addresses the same record
         * in each; writeExtractedData resets it to 0.
         */
        private int buffer_index;
        /**
         * Holds 1 when a record has both coordinates, 0 when it does not, and Short.MIN_VALUE for
         * slots refilled after a flush.
         */
        private short contains_data_buffer[];
        private short qc_temp_buffer[];
        private short qc_wvap_buffer[];
        private short qc_ozone_buffer[];

        private int date_buffer[];
        private int time_buffer[];
	private float lat_buffer[];
	private float lon_buffer[];

        // filtering or user-decided collocation selection
        private BitSet display_record;
        /**
         * Cached results of the availability and QC file scans; a null value forces
         * decideWhichToDisplay to rebuild that set.
         */
        private BitSet availability_bit_set;
	private BitSet qc_bit_set;

        /**
         * Records held in memory before each flush to the files; the read-back loops also read the
         * files in chunks of this many records.
         */
        private final static int BUFFER_SIZE = 100;

	// for predefined collocation/plot types
	// (for example, in plotting)
	public static final int ALL = 0;
	/**
	 * decideWhichToDisplay uses AVAILABILITY and QC to rebuild only that cached set, and ALL to
	 * rebuild both; TERRAIN, DAYNIGHT and CLOUD match no case there, so both caches are reused.
	 */
	public static final int AVAILABILITY = 1;
	public static final int QC = 2;
	public static final int TERRAIN = 3;
	public static final int DAYNIGHT = 4;
	public static final int CLOUD = 5;

	/**
	 * The fields must be assigned before initialize runs, because the file stem is built from
	 * file_name and platform_number.
	 */
	public EcmwfNCRecord(String file_name,
			   int platform_number,
			   String data_group_name,
			   int data_group_type)
	{
	    this.file_name = file_name;

	    this.platform_number = platform_number;
	    this.data_group_name = data_group_name;
	    this.data_group_type = data_group_type;

	    // Only platform number 0 becomes the baseline; any other number leaves the flag at its
	    // default of false until setIsBaselinePlatform changes it.
	    if(platform_number == 0)
		is_baseline_group = true;
	    
	    // Short.MIN_VALUE is the "unset" marker that updateDateRange and getUpdatedDateRange test
	    // before taking the first real date.
	    earliest_data = new int[2];
	    java.util.Arrays.fill(earliest_data, Short.MIN_VALUE);

	    latest_data = new int[2];
	    java.util.Arrays.fill(latest_data, Short.MIN_VALUE);

	    initialize();
        }

	/**
	 * Used by Externalizable deserialization; file_name is still null here, so the names that
	 * initialize builds contain the text "null" until readExternal restores the stored names.
	 */
	public EcmwfNCRecord()
	{
	    earliest_data = new int[2];
	    java.util.Arrays.fill(earliest_data, Short.MIN_VALUE);

	    latest_data = new int[2];
	    java.util.Arrays.fill(latest_data, Short.MIN_VALUE);

	    initialize();
	}

	/**
	 * Builds every temporary file path as
	 * user.dir/pdisp_dir/files/<file_name>/<platform_number><suffix>.tmp. For example, platform 3
	 * gets ".../3_latitude.tmp" for latitudes. The directory itself is not created here.
	 */
	public void initialize()
	{
	    // create (unique) names for temporary files of
            // lat, lon and QC flags

            String user_dir = System.getProperty("user.dir");
            // Each group in the same file gets its own stem because platform_number is part of the
            // name.
            String file_stem = user_dir + System.getProperty("file.separator") +
                               "pdisp_dir" +
                               System.getProperty("file.separator") +
                               "files" +
                               System.getProperty("file.separator") +
                               file_name +
                               System.getProperty("file.separator") +
                               platform_number;

	    // The time and distance difference files are only named here; nothing in this class writes
	    // them.
	    time_diff_filename =  file_stem + "_time_difference" + ".tmp";
	    dist_diff_filename =  file_stem + "_distance_difference" + ".tmp";

	    contains_data_filename = file_stem + "_containsdata" + ".tmp";
	    qc_temp_filename =  file_stem + "_qc_temp" + ".tmp";
	    qc_wvap_filename =  file_stem + "_qc_wvap" + ".tmp";
	    qc_ozone_filename =  file_stem + "_qc_ozone" + ".tmp";

	    date_filename =  file_stem + "_date" + ".tmp";
	    time_filename =  file_stem + "_time" + ".tmp";

	    lat_filename =  file_stem + "_latitude" + ".tmp";
	    lon_filename =  file_stem + "_longitude" + ".tmp";
	}

	/**
	 * Must run before extractData or addFillerToTemporaryFiles, because it opens the eight output
	 * streams and allocates the buffers they write into. The streams open in append mode, so bytes
	 * already in a file are kept and new records follow them.
	 */
	public void prepareForDataExtraction(int number_of_records)
	{
	    this.number_of_records = number_of_records;

	    // If any stream fails to open, the error is printed and the streams opened after it stay
	    // null.
	    try
	    {
		contains_data_file = new FileOutputStream(contains_data_filename, true);
		qc_temp_file = new FileOutputStream(qc_temp_filename, true);
		qc_wvap_file = new FileOutputStream(qc_wvap_filename, true);
		qc_ozone_file = new FileOutputStream(qc_ozone_filename, true);
		date_file = new FileOutputStream(date_filename, true);
		time_file = new FileOutputStream(time_filename, true);
		lat_file = new FileOutputStream(lat_filename, true);
		lon_file = new FileOutputStream(lon_filename, true);
	    }
	    catch(IOException ex1)
            {
                ex1.printStackTrace();
            }

            // temporary storage
            contains_data_buffer = new short[BUFFER_SIZE];
            qc_temp_buffer = new short[BUFFER_SIZE];
            qc_wvap_buffer = new short[BUFFER_SIZE];
            qc_ozone_buffer = new short[BUFFER_SIZE];

            date_buffer = new int[BUFFER_SIZE];
            time_buffer = new int[BUFFER_SIZE];
	    lat_buffer = new float[BUFFER_SIZE];
	    lon_buffer = new float[BUFFER_SIZE];

            short fill_value = Short.MIN_VALUE;
            // The first batch starts with contains_data set to 0 (no data), while refills after
            // each flush use Short.MIN_VALUE, which doAvailabilityCheck always hides.
            java.util.Arrays.fill(contains_data_buffer, (short)0);
            java.util.Arrays.fill(qc_temp_buffer, fill_value);
            java.util.Arrays.fill(qc_wvap_buffer, fill_value);
            java.util.Arrays.fill(qc_ozone_buffer, fill_value);

            // Dates and times use Short.MIN_VALUE as their fill, and coordinates use -32768.0f,
            // the same number as a float.
            int ifill = Short.MIN_VALUE;
            java.util.Arrays.fill(date_buffer, ifill);
            java.util.Arrays.fill(time_buffer, ifill);

            float ffill = -32768.0f;
            java.util.Arrays.fill(lat_buffer, ffill);
            java.util.Arrays.fill(lon_buffer, ffill);

            buffer_index = 0;
            // The BitSet size is only a capacity hint; bits beyond number_of_records stay clear.
            display_record = new BitSet(number_of_records);
	}

	// not used by this platform
        public void extractData(short parmod[])
	{
	    // Does nothing; group-based extraction goes through the Group overload below.
	    return;
	}

	/**
	 * Reads the location, date/time and QC variables of the group
	 * into the local buffers, writing the buffers to the temporary
	 * files whenever they are full.
	 */
	public int extractData(Group group,
			       ProgressMonitor monitor,
			       int total_number_of_records,
			       int current_number_of_records,
			       int start_amount,
			       int end_amount)
	{

	    // The record count comes from the first present variable, checked in the order latitude,
	    // longitude, date, time. Any variable that is absent leaves its buffer slots at their fill
	    // values. The method returns the running record counter advanced by the records read.
	    try
	    {
		// get variable arrays from group
		ArrayFloat.D1 lats = null;
		ArrayFloat.D1 lons = null;
		ArrayInt.D1 dates = null;
		ArrayInt.D1 times = null;
		ArrayShort.D1 nprovs_temperature_qc = null;
		ArrayShort.D1 nprovs_moisture_qc = null;
		ArrayShort.D1 nprovs_ozone_qc = null;

		// Each cast assumes a one-dimensional array of exactly that element type; any other shape
		// or type throws, which the catch below prints, and the rest of the group is skipped.
		Variable v1 = group.findVariable("latitude");
		if(v1 != null)
		    lats = (ArrayFloat.D1)v1.read();

		v1 = group.findVariable("longitude");
		if(v1 != null)
		    lons = (ArrayFloat.D1)v1.read();

		v1 = group.findVariable("date");
		if(v1 != null)
		    dates = (ArrayInt.D1)v1.read();

		v1 = group.findVariable("time");
		if(v1 != null)
		    times = (ArrayInt.D1)v1.read();

		v1 = group.findVariable("nprovs_temperature_qc");
		if(v1 != null)
		    nprovs_temperature_qc = (ArrayShort.D1)v1.read();

		v1 = group.findVariable("nprovs_moisture_qc");
		if(v1 != null)
		    nprovs_moisture_qc = (ArrayShort.D1)v1.read();

		v1 = group.findVariable("nprovs_ozone_qc");
		if(v1 != null)
		    nprovs_ozone_qc = (ArrayShort.D1)v1.read();

		// If none of the four variables exists, num_records stays 0 and the group adds nothing to
		// the files.
		int num_records = 0;
		if(lats != null)
		    num_records = (int)lats.getSize();
		else if(lons != null)
		    num_records = (int)lons.getSize();
		else if(dates != null)
		    num_records = (int)dates.getSize();
		else if(times != null)
		    num_records = (int)times.getSize();

		int progress_value = 0;

		// loop through the records in the group
		for(int k=0; k<num_records; k++)
		{
		    // increment our local and global counters
		    current_number_of_records++;
		    // Maps the overall fraction done into the range from start_amount to end_amount. For
		    // example, with start 10, end 90, total 200 and current 50, the result is 10 + 0.25*80
		    // = 30, which the note then shows as "30%".
		    progress_value = start_amount +
				     (int)
				     (
				       ((float)current_number_of_records /
				        (float)total_number_of_records) *
				       ((float)end_amount - (float)start_amount)
				     );


		    // set the new value for the progress monitor
		    monitor.setProgress(progress_value);
		    monitor.setNote("Extracting data: " + progress_value + "%");

		    // A record counts as having data only if both coordinate arrays exist and neither
		    // value at k is the -32768.0f fill.
		    if(lats != null && lons != null &&
		            lats.get(k) != -32768.0f &&
			    lons.get(k) != -32768.0f)
		    {
			contains_data_buffer[buffer_index] = 1;
		    }
		    else
			contains_data_buffer[buffer_index] = 0;

		    // The next line overwrites the slot only when the variable exists, so absent variables
		    // leave the fill that was set at preparation or after the last flush.
		    if(dates != null)
			date_buffer[buffer_index] = dates.get(k);

		    if(times != null)
			time_buffer[buffer_index] = times.get(k);

		    if(lats != null)
			lat_buffer[buffer_index] = lats.get(k);

		    if(lons != null)
			lon_buffer[buffer_index] = lons.get(k);

		    if(nprovs_temperature_qc != null)
			qc_temp_buffer[buffer_index] = nprovs_temperature_qc.get(k);

		    if(nprovs_moisture_qc != null)
			qc_wvap_buffer[buffer_index] = nprovs_moisture_qc.get(k);

		    if(nprovs_ozone_qc != null)
			qc_ozone_buffer[buffer_index] = nprovs_ozone_qc.get(k);

		    // check Buffer Size limit
		    buffer_index++;


		    // Flushing at exactly BUFFER_SIZE keeps buffer_index inside the arrays;
		    // writeExtractedData resets it to 0.
		    if(buffer_index >= BUFFER_SIZE)
		    {
			// write data to the file
			writeExtractedData();

			// The refill stops values from a previous batch from leaking into slots that a later
			// group, missing some variable, never writes.
			short fill_value = Short.MIN_VALUE;
			java.util.Arrays.fill(contains_data_buffer, fill_value);
			java.util.Arrays.fill(qc_temp_buffer, fill_value);
			java.util.Arrays.fill(qc_wvap_buffer, fill_value);
			java.util.Arrays.fill(qc_ozone_buffer, fill_value);

			int ifill = Short.MIN_VALUE;
			java.util.Arrays.fill(date_buffer, ifill);
			java.util.Arrays.fill(time_buffer, ifill);

			float ffill = -32768.0f;
			java.util.Arrays.fill(lat_buffer, ffill);
			java.util.Arrays.fill(lon_buffer, ffill);

		    }
		}
	    }
	    catch(Exception ex1)
	    {
		ex1.printStackTrace();
	    }

	    // Callers pass this value back as current_number_of_records for the next group, so
	    // progress keeps counting across groups.
	    return current_number_of_records;
	}

        /**
         * Must run while buffer_index still counts the buffered records, because updateDateRange
         * scans the same slots before the index is reset. Each file gets buffer_index big-endian
         * values: shorts take 2 bytes, and ints and floats take 4. Since every file receives the
         * same count, record i sits at byte i*2 or i*4 in each file.
         */
        private void writeExtractedData()
	{
            // data was just extracted, so update our date range
            updateDateRange();

	    try
	    {

		// Each buffer is first serialised into a byte array, so every file receives a single write
		// call per flush.
		ByteArrayOutputStream b3 = new ByteArrayOutputStream();
		DataOutputStream dout3 = new DataOutputStream(b3);
		for(int k=0; k<buffer_index; k++)
		    dout3.writeShort(contains_data_buffer[k]);
		byte array3[] = b3.toByteArray();
		contains_data_file.write(array3);

		ByteArrayOutputStream b4 = new ByteArrayOutputStream();
		DataOutputStream dout4 = new DataOutputStream(b4);
		for(int k=0; k<buffer_index; k++)
		    dout4.writeShort(qc_temp_buffer[k]);
		byte array4[] = b4.toByteArray();
		qc_temp_file.write(array4);

		ByteArrayOutputStream b5 = new ByteArrayOutputStream();
		DataOutputStream dout5 = new DataOutputStream(b5);
		for(int k=0; k<buffer_index; k++)
		    dout5.writeShort(qc_wvap_buffer[k]);
		byte array5[] = b5.toByteArray();
		qc_wvap_file.write(array5);

		ByteArrayOutputStream b6 = new ByteArrayOutputStream();
		DataOutputStream dout6 = new DataOutputStream(b6);
		for(int k=0; k<buffer_index; k++)
		    dout6.writeShort(qc_ozone_buffer[k]);
		byte array6[] = b6.toByteArray();
		qc_ozone_file.write(array6);

		ByteArrayOutputStream b7 = new ByteArrayOutputStream();
		DataOutputStream dout7 = new DataOutputStream(b7);
		for(int k=0; k<buffer_index; k++)
		    dout7.writeInt(date_buffer[k]);
		byte array7[] = b7.toByteArray();
		date_file.write(array7);

		ByteArrayOutputStream b8 = new ByteArrayOutputStream();
		DataOutputStream dout8 = new DataOutputStream(b8);
		for(int k=0; k<buffer_index; k++)
		    dout8.writeInt(time_buffer[k]);
		byte array8[] = b8.toByteArray();
		time_file.write(array8);

		ByteArrayOutputStream b9 = new ByteArrayOutputStream();
		DataOutputStream dout9 = new DataOutputStream(b9);
		for(int k=0; k<buffer_index; k++)
		    dout9.writeFloat(lat_buffer[k]);
		byte array9[] = b9.toByteArray();
		lat_file.write(array9);

		ByteArrayOutputStream b10 = new ByteArrayOutputStream();
		DataOutputStream dout10 = new DataOutputStream(b10);
		for(int k=0; k<buffer_index; k++)
		    dout10.writeFloat(lon_buffer[k]);
		byte array10[] = b10.toByteArray();
		lon_file.write(array10);

		// Resetting the index lets the next record start at slot 0 of the refilled buffers.
		buffer_index = 0;
	    }
	    catch(IOException ex)
            {
                // The index is also reset after a write error, so later records do not run past
                // the end of the buffers.
                buffer_index = 0;
                ex.printStackTrace();
            }
        }

        /**
         * Orders records by date first, then time, and skips records whose date or time is fill.
         * For example, with an earliest pair of (D, 120000) and a record at (D, 60000), the dates
         * are equal and the time is smaller, so the record becomes the new earliest.
         */
        private void updateDateRange()
	{
	    // data was just extracted, so update our date range,
	    // if necessary
	    for(int k=0; k<buffer_index; k++)
	    {
		// ignore fill values here
		if(date_buffer[k] == Short.MIN_VALUE ||
		    time_buffer[k] == Short.MIN_VALUE)
		{
		    continue;
		}

		// get min and max date
		if(earliest_data[0] == Short.MIN_VALUE ||
		    date_buffer[k] < earliest_data[0] ||
		    ( ( date_buffer[k] == earliest_data[0]) &&
		      ( time_buffer[k] < earliest_data[1] ) ))
		{
		    // Date and time are copied together so the pair always describes one record.
		    earliest_data[0] = date_buffer[k];
		    earliest_data[1] = time_buffer[k];
		}

		if(latest_data[0] == Short.MIN_VALUE ||
		    date_buffer[k] > latest_data[0] ||
		    ( ( date_buffer[k] == latest_data[0] ) &&
		      ( time_buffer[k] > latest_data[1]) ))
		{
		    latest_data[0] = date_buffer[k];
		    latest_data[1] = time_buffer[k];
	        }
	    }
	}

        /**
         * Pads the temporary files with N empty records so each record index stays aligned across
         * the eight files, for example when a group has no data. contains_data is set to 0 here,
         * which doAvailabilityCheck reads as "no data" rather than as fill. The QC buffers are not
         * set per record: their slots from buffer_index onward still hold Short.MIN_VALUE from the
         * last fill, and they are refilled after each flush, so padded records read back as QC fill.
         */
        public void addFillerToTemporaryFiles(int number_of_records)
        {
            // Same fill values as prepareForDataExtraction: Short.MIN_VALUE for shorts and ints,
            // -32768.0f for floats.
            short sfill = Short.MIN_VALUE;
            int ifill = Short.MIN_VALUE;
            float ffill = -32768.0f;
	    for(int k=0; k<number_of_records; k++)
	    {
		// Setting 0 instead of fill makes padded records count as "no data", which
		// doAvailabilityCheck can still show for non-baseline groups.
		contains_data_buffer[buffer_index] = 0;
		date_buffer[buffer_index] = ifill;
		time_buffer[buffer_index] = ifill;
		lat_buffer[buffer_index] = ffill;
		lon_buffer[buffer_index] = ffill;

		buffer_index++;

		if(buffer_index >= BUFFER_SIZE)
		{
		    writeExtractedData();
	            java.util.Arrays.fill(contains_data_buffer, sfill);
	            java.util.Arrays.fill(qc_temp_buffer, sfill);
	            java.util.Arrays.fill(qc_wvap_buffer, sfill);
	            java.util.Arrays.fill(qc_ozone_buffer, sfill);
	            java.util.Arrays.fill(date_buffer, ifill);
	            java.util.Arrays.fill(time_buffer, ifill);
	            java.util.Arrays.fill(lat_buffer, ffill);
	            java.util.Arrays.fill(lon_buffer, ffill);
	        }
	    }
	}



	/**
	 * Writes the last partial batch (fewer than BUFFER_SIZE records) and then closes the streams.
	 * After this call the buffers are null, so a further extractData or addFillerToTemporaryFiles
	 * call needs a new prepareForDataExtraction first.
	 */
	public void finishDataExtraction()
	{
	    // finish writing/flushing out the buffer
	    writeExtractedData();

	    // get rid of buffers
	    contains_data_buffer = null;
	    qc_temp_buffer = null;
	    qc_wvap_buffer = null;
	    qc_ozone_buffer = null;

	    date_buffer = null;
	    time_buffer = null;
	    lat_buffer = null;
	    lon_buffer = null;

	    try
	    {
		contains_data_file.close();
		qc_temp_file.close();
		qc_wvap_file.close();
		qc_ozone_file.close();

		date_file.close();
		time_file.close();
		lat_file.close();
		lon_file.close();
	    }
	    catch(IOException ex1)
	    {
		ex1.printStackTrace();
	    }
	}

	/**
	 * Returns zero or one location plotter, fed from the latitude and longitude temporary files.
	 * The baseline group always gets one; other groups get one only while the panel shows
	 * locations. The label is the description only when the panel shows satellite names.
	 */
	public java.util.Vector createMapPlotters(PlatformPanel parent)
	{
        PdispLocationPlotter pdisploc;
	    EcmwfNCPlatformPanel psp = (EcmwfNCPlatformPanel)parent;
	    java.util.Vector v = new java.util.Vector();

            // Casting the panel assumes it is an EcmwfNCPlatformPanel; any other PlatformPanel
            // throws ClassCastException.
            if(is_baseline_group)
	    {
		String desc = "";
		if(psp.getShowSatName())
		    desc = getPlatformDescription();

		pdisploc = new PdispLocationPlotter(lat_filename,
						    lon_filename,
						    java.awt.Color.black,
						    desc,
						    number_of_records,
						    is_baseline_group);
	        v.add(pdisploc);
	    }
	    else if(psp.getShowLocation())
	    {
		String desc = getPlatformDescription();
		if(!psp.getShowSatName())
		    desc = "";

		pdisploc = new PdispLocationPlotter(lat_filename,
				lon_filename,
				java.awt.Color.black,
				desc,
				number_of_records,
				is_baseline_group);

	        v.add(pdisploc);
	    }

	    return v;
	}

	/**
	 * Adds one surface plotter while the panel shows the surface, built from the current
	 * surface_pressure and the two fill values used in this class.
	 */
	public java.util.Vector createGraphPlotters(PlatformPanel parent)
	{
	    EcmwfNCPlatformPanel psp = (EcmwfNCPlatformPanel)parent;
	    java.util.Vector v = new java.util.Vector();

	    // surface profile plotter
	    if(psp.getShowSurface())
	    {
		String desc = getPlatformDescription();
		ProfileSurfacePlotter psurf_plotter = new ProfileSurfacePlotter(
			desc,
			surface_pressure,
			-32768.0f,
			Short.MIN_VALUE);
		v.add(psurf_plotter);
	    }

	    return v;
        }

	/**
	 * flip(0, n) after clear sets exactly bits 0 to n-1. A baseline group rebuilds availability
	 * with no panel, so all flags count as accepted, except that no-data records are still
	 * dropped. Other groups mark every record available. qc_bit_set is left as it is.
	 */
	public void turnAllCollocationsOn()
	{
	    if(display_record != null)
	    {
		display_record.clear();
                display_record.flip(0, number_of_records);


	        // The null panel makes doAvailabilityCheck accept all data; the baseline rule then
	        // hides only records without coordinates or with fill.
	        if(is_baseline_group)
		{
 		    doAvailabilityCheck(null);
		}
                else
		{
 		    availability_bit_set = new BitSet(number_of_records);
		    availability_bit_set.clear();
	  	    availability_bit_set.flip(0, number_of_records);
        	}
	    }
	}

	/**
	 * Resets the record count, rebuilds display_record and recomputes both caches through the ALL
	 * case; the selection stays in display_record, and this method itself returns null.
	 */
	public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel pppanel)
	{
	    // redecide which to display
	    this.number_of_records = number_of_records;
	    display_record = new BitSet(number_of_records);
	    turnAllCollocationsOn();
	    decideWhichToDisplay(ALL, pppanel);
	    // The null return does not carry the result; callers that need the selection must get it
	    // another way, for example from decideWhichToDisplay.
	    return null;
	}

	/**
	 * Clears the caches named by type, rebuilds any cache that is null, and then ANDs both caches
	 * into display_record. For example, with availability {0,1,2} and QC {1,2,3} over 4 records,
	 * the result is {1,2}. The same BitSet object is returned each time and is changed in place.
	 */
	public BitSet decideWhichToDisplay(int type, PlatformPanel pppanel)
	{
	    EcmwfNCPlatformPanel psp = (EcmwfNCPlatformPanel)pppanel;
	    // check our collocation cache

	    switch(type)
	    {
		// ALL drops both caches; AVAILABILITY and QC drop only their own, so an unchanged filter
		// is not recomputed from disk.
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

	    // Both caches must be non-null before the AND below; these checks ensure that even when
	    // the type matched no case.
	    if( availability_bit_set == null )
	    {
		// doAvailabilityCheck
		doAvailabilityCheck(psp);
	    }

	    if( qc_bit_set == null )
	    {
		// doQCCheck
		doQCCheck(psp);
	    }

            // Starting from all ones makes the two ANDs the only filters applied.
            display_record.clear();
	    display_record.flip(0, number_of_records);

 	    display_record.and(availability_bit_set);
 	    display_record.and(qc_bit_set);

	    return display_record;
	}

	/**
	 * Builds availability_bit_set from the contains_data file. Slot 0 of the settings accepts
	 * records with data, and slot 1 accepts records without data. A fill value (Short.MIN_VALUE)
	 * is always hidden. With "has data" only, records holding 1 are kept; with "no data" only,
	 * records holding 0 are kept; with neither, every record is hidden.
	 */
	private void doAvailabilityCheck(EcmwfNCPlatformPanel psp)
	{
            // get availability of Has Data / No Data flags
            boolean take_data[] = new boolean[2];

            // With no panel, both flags default to true, which the baseline rule below then
            // narrows.
            if(psp != null)
                take_data = psp.getAvailabilitySettings();
            else
                java.util.Arrays.fill(take_data, true);

            availability_bit_set = new BitSet(number_of_records);

            // The baseline group never shows records without data, so no_data is forced false
            // before the shortcut test.
            boolean has_data = take_data[0];
            boolean no_data = take_data[1];

            // but first, is it a baseline group?
            if(is_baseline_group)
            {
		no_data = false;
	    }

	    // When both are accepted, every record is set without reading the file, which also keeps
	    // records whose stored value is fill.
	    if( has_data == true && no_data == true )
	    {
	        availability_bit_set.clear();
		availability_bit_set.flip(0, number_of_records);
	    }
	    else
	    {
		try
		{
		    DataInputStream input_data_file = new DataInputStream(
				new FileInputStream(contains_data_filename));
		    try
		    {

		    int index = 0;
		    while(index < number_of_records)
		    {
			// Reads at most BUFFER_SIZE records per pass; the last pass reads only what is left,
			// for example 250 records are read as 100, 100, 50.
			int remaining = BUFFER_SIZE;
			if((index+BUFFER_SIZE) > number_of_records)
			    remaining = number_of_records - index;

			// Each stored value is a 2-byte short, so a pass of 100 records reads 200 bytes.
			// readFully throws at end of file, and the catch below then leaves the remaining bits
			// clear.
			byte data_contains_data[] = new byte[remaining*2];

			// put buffered data into the arrays
			input_data_file.readFully(data_contains_data);

			DataInputStream temp_data_file = new DataInputStream(
			       new ByteArrayInputStream(data_contains_data));

			for(int k=0; k<remaining; k++)
			{
			    // The record's bit is set from the three rules below, which only ever turn display
			    // off.
			    short ss = temp_data_file.readShort();
			    boolean display = true;

			    if(ss == Short.MIN_VALUE)
			        display = false;
			    if(has_data == false && ss == 1)
			        display = false;
			    if(no_data == false && ss == 0)
			        display = false;

			    availability_bit_set.set(index, display);
			    index++;
			}

		    }
		    }
		    finally
		    {
			input_data_file.close();
		    }
		}
		catch(IOException ex1)
		{
		    ex1.printStackTrace();
		}
	    }
	}

	/**
	 * Builds qc_bit_set from the three QC files. The nine settings form three groups of three, for
	 * temperature, moisture and ozone, accepting stored values 0, 1 and fill in that order. A
	 * record is kept only if all three of its values are accepted, so any other stored value hides
	 * it unless every setting is true.
	 */
	private void doQCCheck(EcmwfNCPlatformPanel psp)
	{
            // get data checked by temperature, moisture, ozone qc
            boolean p_qc[] = new boolean[9];
            if(psp != null)
                p_qc = psp.getQCSettings();
            else
                java.util.Arrays.fill(p_qc, true);

            qc_bit_set = new BitSet(number_of_records);

	    // When all nine are true, every record is kept without opening the files.
	    if( p_qc[0] == true && p_qc[1] == true && p_qc[2] == true &&
	        p_qc[3] == true && p_qc[4] == true && p_qc[5] == true &&
	        p_qc[6] == true && p_qc[7] == true && p_qc[8] == true )
	    {
	        qc_bit_set.clear();
		qc_bit_set.flip(0, number_of_records);
	    }
	    else
	    {
		try
		{
		    DataInputStream input_temp_file = new DataInputStream(
				new FileInputStream(qc_temp_filename));
		    // Starting at null lets the finally block close only the streams that actually opened.
		    DataInputStream input_wvap_file = null;
		    DataInputStream input_ozone_file = null;
		    try
		    {
		    input_wvap_file = new DataInputStream(
				new FileInputStream(qc_wvap_filename));
		    input_ozone_file = new DataInputStream(
				new FileInputStream(qc_ozone_filename));

		    int index = 0;
		    while(index < number_of_records)
		    {
			// Chunking matches doAvailabilityCheck: at most BUFFER_SIZE records, 2 bytes each,
			// read from all three files per pass.
			int remaining = BUFFER_SIZE;
			if((index+BUFFER_SIZE) > number_of_records)
			    remaining = number_of_records - index;

			byte data_temp_qc_flag[] = new byte[remaining*2];
			byte data_wvap_qc_flag[] = new byte[remaining*2];
			byte data_ozone_qc_flag[] = new byte[remaining*2];

			// put buffered data into the arrays
			input_temp_file.readFully(data_temp_qc_flag);
			input_wvap_file.readFully(data_wvap_qc_flag);
			input_ozone_file.readFully(data_ozone_qc_flag);

			DataInputStream temp_data_temp_qc_file = new DataInputStream(
			       new ByteArrayInputStream(data_temp_qc_flag));
			DataInputStream temp_data_wvap_qc_file = new DataInputStream(
			       new ByteArrayInputStream(data_wvap_qc_flag));
			DataInputStream temp_data_ozone_qc_file = new DataInputStream(
			       new ByteArrayInputStream(data_ozone_qc_flag));

			// The three streams advance together, so the k-th short of each belongs to the same
			// record.
			for(int k=0; k<remaining; k++)
			{
			    short ss_temp = temp_data_temp_qc_file.readShort();
			    short ss_wvap = temp_data_wvap_qc_file.readShort();
			    short ss_ozone = temp_data_ozone_qc_file.readShort();

			    boolean qc_temp_ok = false;
			    boolean qc_wvap_ok = false;
			    boolean qc_ozone_ok = false;

			    // For example, if only setting 2 is false, a record whose temperature QC value is
			    // fill is hidden, while values 0 and 1 still pass.
			    if( p_qc[0] == true && ss_temp == 0 )
				qc_temp_ok = true;
			    if( p_qc[1] == true && ss_temp == 1 )
				qc_temp_ok = true;
			    if( p_qc[2] == true && ss_temp == Short.MIN_VALUE )
				qc_temp_ok = true;

			    if( p_qc[3] == true && ss_wvap == 0 )
				qc_wvap_ok = true;
			    if( p_qc[4] == true && ss_wvap == 1 )
				qc_wvap_ok = true;
			    if( p_qc[5] == true && ss_wvap == Short.MIN_VALUE )
				qc_wvap_ok = true;

			    if( p_qc[6] == true && ss_ozone == 0 )
				qc_ozone_ok = true;
			    if( p_qc[7] == true && ss_ozone == 1 )
				qc_ozone_ok = true;
			    if( p_qc[8] == true && ss_ozone == Short.MIN_VALUE )
				qc_ozone_ok = true;

		            // A value that no accepted setting matches leaves its *_ok flag false, which
		            // hides the record.
		            boolean display = false;
			    if( qc_temp_ok == true && qc_wvap_ok == true && qc_ozone_ok == true)
				display = true;

			    qc_bit_set.set(index, display);
			    index++;
			}

		    }
		    }
		    finally
		    {
			input_temp_file.close();
			if(input_wvap_file != null)
			    input_wvap_file.close();
			if(input_ozone_file != null)
			    input_ozone_file.close();
		    }
		}
		catch(IOException ex1)
		{
		    ex1.printStackTrace();
		}
	    }
	}

	/**
	 * Decides which collocations to use in the
	 * auto validation statistics calculations.
	 * All collocations are used for this platform.
	 */
	public BitSet decideWhichToUseForAutoVstat(int vstat_type,
	   boolean take_limb,
	   boolean take_day,
	   boolean take_night,
	   boolean take_day_limb)
	{
	    // Sets bits 0 to number_of_records-1; the method ignores all of its arguments.
	    BitSet bs = new BitSet(number_of_records);
	    bs.clear();
	    bs.flip(0, number_of_records);
	    return bs;
	}

	/** not used by this platform **/
	public void addDataBuffer(short buf[])
	{
	}

        /**
         * Installs an empty display_record of the new size; the cached availability and QC sets
         * are left unchanged.
         */
        public void setNumberOfCollocations(int number_of_records)
        {
            this.number_of_records = number_of_records;
            display_record = new BitSet(number_of_records);
        }

	/**
	 * Loads one record from the group into the display fields, reading the level arrays as 91
	 * levels. contains_data depends on latitude alone. Dewpoints are derived only where both water
	 * vapour and pressure are present; all other levels get -32768.0f.
	 */
	public void addData(Group group, int record_index)
	{
		// read all of the information from the group
		// and place it into data members
	    latitude = readFloat(group, record_index, "latitude");
	    longitude = readFloat(group, record_index, "longitude");
	    date = readInteger(group, record_index, "date");
	    time = readInteger(group, record_index, "time");

	    pressures = readFloatArray(group, record_index, "pressure_level", 91);
	    temperatures = readFloatArray(group, record_index, "temperature", 91);
	    water_vapors = readFloatArray(group, record_index, "water_vapor_mixing_ratio", 91);
	    ozone_mixing_ratios = readFloatArray(group, record_index, "ozone_mixing_ratio", 91);

	    tpw = readFloat(group, record_index, "total_precipitable_water");
	    skin_temperature = readFloat(group, record_index, "skin_temperature");

            // A fixed surface pressure means that cleanProfile calls on this record only drop
            // levels with pressure above 1100.
            this.surface_pressure = 1100.0f;

            contains_data = latitude != -32768.0f;

        	// compute the dewpoint
                dewpoints = new float[water_vapors.length];
                for(int k=0; k<water_vapors.length; k++)
                {
                    if(water_vapors[k] != -32768.0f && pressures[k] != -32768.0f)
                        dewpoints[k] = EdgeUtils.convertToDewPoint(
                                            water_vapors[k], pressures[k]);
                    else
                        dewpoints[k] = -32768.0f;
                }
	}

        public boolean containsData()
	{
            return contains_data;
        }

	public void setIsBaselinePlatform(boolean is_baseline_group)
	{
	    this.is_baseline_group = is_baseline_group;
	}

	public int getPlatformType()
	{
	    return data_group_type;
	}

        public String getPlatformDescription()
	{
            return data_group_name;
        }

        public String getExtraPlatformInfo()
	{
            return "";
        }

        public float getLatitude()
	{
            return latitude;
        }

        public float getLongitude()
	{
            return longitude;
        }

        /**
         * Formats month/day/year with the day padded to two digits and the month not padded; the
         * year is date/10000.
         */
        public String getDateString()
	{
	    int y = date/10000;
	    int m = (date%10000)/100;
	    int d = date%100;
	    String dstring = "" + m + "/";
	    if( d < 10 )
	    {
		dstring = dstring + "0";
	    }
	    dstring = dstring + d + "/" + y;

            return dstring;
        }

        public int getDate()
	{
            return date;
        }

        /**
         * For example, 93005 gives h=9, m=30, s=5; the hour gets a leading zero, giving
         * "09:30:05".
         */
        public String getTimeString()
	{
	    int h = time/10000;
	    int m = (time%10000)/100;
	    int s = time%100;
	    String tstring;
	    tstring = "" + h + ":";
	    if( h < 10 )
	    {
	        tstring = "0" + tstring;
	    }
	    if( m < 10 )
	    {
	        tstring = tstring  + "0" + m + ":";
	    }
	    else
	    {
	        tstring = tstring + m + ":";
	    }
	    if( s < 10 )
	    {
	        tstring = tstring + "0" + s;
	    }
	    else
	    {
	        tstring = tstring + s;
	    }

	    return tstring;
        }

        public int getTime()
	{
            return time;
        }

        /**
         * Opens the file on every call and skips index*4 bytes to reach the record's float. Any
         * I/O error, including an index past the end of the file, returns -32768.0f.
         */
        public float getTimeDifference(int index)
	{
	    float data = -32768.0f;
	    try
	    {
		DataInputStream input = new DataInputStream(
			new FileInputStream(this.time_diff_filename));
		try
		{
		    // The offset assumes one 4-byte float per record, starting at record 0.
		    input.skipBytes(index*4);
		    data = input.readFloat();
		}
		finally
		{
		    input.close();
		}
	    }
	    catch(IOException ex2)
	    {
		ex2.printStackTrace();
	    }
	    return data;
        }

        public float getDistanceDifference(int index)
	{
	    float data = -32768.0f;
	    try
	    {
		DataInputStream input = new DataInputStream(
			new FileInputStream(this.dist_diff_filename));
		try
		{
		    input.skipBytes(index*4);
		    data = input.readFloat();
		}
		finally
		{
		    input.close();
		}
	    }
	    catch(IOException ex2)
	    {
		ex2.printStackTrace();
	    }
	    return data;
        }

        /**
         * This platform has no surface type, so the fill value is returned.
         */
        public int getSeaNonSea()
	{
            return Short.MIN_VALUE;
	}

	/**
	 * No quality rejection is applied at record level; every record reports passing.
	 */
	public boolean getQCFlag()
	{
	    return true;
	}

	/**
	 * Profile types 0 and 1 both map to the first temperature and water vapour profiles, and any
	 * other type adds nulls, so both vectors stay the same length as the request. When the record
	 * has no data, those first profiles are null themselves.
	 */
	public NarcsData getDataForNarcs(int profile[])
	{
	    float latitude = getLatitude();
	    float longitude = getLongitude();

	    java.lang.String station_id = null;
	    int instrument_type = Short.MIN_VALUE;
	    int surface_type = Short.MIN_VALUE;
	    int quality_flags[] = new int[profile.length];
	    java.util.Arrays.fill(quality_flags, 0);
	    float surface_pressure = this.surface_pressure;
	    int profile_types[] = profile; // requested profile types
	    java.util.Vector temperatures = new java.util.Vector();
	    java.util.Vector vapors = new java.util.Vector();

	    Profile temps[] = getTemperatureProfiles();
	    Profile vapor[] = getWaterVaporProfiles();

	    // what types of profile types do they want?
	    for(int k=0; k<profile_types.length; k++)
	    {
		// quality_flags has one zero per requested type, matching the vector lengths.
		if(profile_types[k] == 1)
		{
		    temperatures.add(temps[0]);
		    vapors.add(vapor[0]);
		}
		else if(profile_types[k] == 0)
		{
		    temperatures.add(temps[0]);
		    vapors.add(vapor[0]);
		}
		else
		{
		    temperatures.add(null);
		    vapors.add(null);
		}
	    }

	    NarcsData nv = new NarcsData(contains_data,
		 getQCFlag(), latitude, longitude,
		 station_id, instrument_type, surface_type, quality_flags,
		 surface_pressure, profile_types, temperatures, vapors);

	    return nv;
	}

	/**
	 * The request is fixed by getProfileTypes to a single type, 1, so each vector gets exactly one
	 * entry.
	 */
	public NarcsData getDataForNarcs()
	{
	    //****************************************************
	    // based on temperature and moisture data, return
	    // a set of profile data for narcs
	    //****************************************************

	    int profile[] = getProfileTypes();

	    float latitude = getLatitude();
	    float longitude = getLongitude();
	    int date = getDate();
	    int time = getTime();
	    java.lang.String station_id = null;
	    int instrument_type = Short.MIN_VALUE;
	    int surface_type = Short.MIN_VALUE;
	    int daynight_flag = Short.MIN_VALUE;
	    int quality_flags[] = new int[profile.length];
	    java.util.Arrays.fill(quality_flags, 0);
	    float surface_pressure = this.surface_pressure;
	    int profile_types[] = profile; // profile types of this platform
	    java.util.Vector temperatures = new java.util.Vector();
	    java.util.Vector vapors = new java.util.Vector();
	    Profile temps[] = getTemperatureProfiles();
	    Profile vapor[] = getWaterVaporProfiles();

	    // what types of profile types do they want?
	    for(int k=0; k<profile_types.length; k++)
	    {
		if(profile_types[k] == 1)
		{
		    temperatures.add(temps[0]);
		    vapors.add(vapor[0]);
		}
		else if(profile_types[k] == 0)
		{
		    temperatures.add(temps[0]);
		    vapors.add(vapor[0]);
		}
		else
		{
		    temperatures.add(null);
		    vapors.add(null);
		}
	    }
	    // Unlike the overload above, this form also passes date, time, a fill day/night flag and
	    // tpw.
	    NarcsData nv = new NarcsData(contains_data,
	     getQCFlag(), latitude, longitude, date, time,
	     station_id, instrument_type, surface_type,
	     daynight_flag,  quality_flags, surface_pressure,
	     profile_types, temperatures, vapors, tpw);
	    return nv;
    }

	public String[] getProfileNames()
	{
	    String profile_names[] = new String[1];
	    profile_names[0] = getPlatformDescription();
	    return profile_names;
	}

	/**
	 * One profile of type 1, matching the single profile built by getTemperatureProfiles.
	 */
	public int[] getProfileTypes()
	{
	    int type_array[] = new int[1];
	    type_array[0] = 1; // temperature
 	    return type_array;
	}

	/**
	 * Tells whether each profile has an uncertainty
	 * profile to be plotted with it.
	 */
	public boolean[] getProfileHasUncertaintyFlags()
	{
	    boolean has_uncertainty[] = new boolean[1];
	    has_uncertainty[0] = false;
            return has_uncertainty;
	}

	public boolean[] getProfileHasDistributionID()
	{
	    boolean is_diu[] = new boolean[1];
	    java.util.Arrays.fill(is_diu, false);
	    return is_diu;
	}


	/**
	 * Returns a one-element array: null when the record has no data, otherwise a profile of every
	 * non-fill temperature paired with its pressure, cleaned at surface_pressure and tagged type
	 * 1.
	 */
	public Profile[] getTemperatureProfiles()
	{
	    Profile profile[] = new Profile[1];

	    if(!containsData())
	    {
		for(int k=0; k<profile.length; k++)
		    profile[k] = null;
		return profile;
	    }

	    String name = getPlatformDescription();

	    // create the temperature profile
	    profile[0] = new Profile(0,
		name,
		0,
		java.awt.Color.black,
		1,
		0);

	    // Levels whose temperature is fill are skipped, so the profile can have fewer than 91
	    // points.
	    for(int j=0; j<temperatures.length; j++)
	    {
		if(temperatures[j] != -32768.0f)
		    profile[0].addItem(pressures[j], temperatures[j]);
	    }

	    // clean the profile at surface pressure
	    for(int k=0; k<profile.length; k++)
	    {
		// The single-argument cleanProfile bounds the profile at surface_pressure only, with no
		// upper cap as the moisture profiles have.
		profile[k].cleanProfile(surface_pressure);
		profile[k].setProfileType(1);
	    }


            return profile;
	}

	/**
	 * Like the temperature profile, but built from dewpoints and bounded between the moisture cap
	 * pressure (from pressures and temperatures) and surface_pressure, tagged type 3.
	 */
	public Profile[] getDewpointProfiles()
	{
            Profile dewpoint_profile[] = new Profile[1];
            dewpoint_profile[0] = null;
	    if(!containsData())
	    {
		for(int k=0; k<dewpoint_profile.length; k++)
		    dewpoint_profile[k] = null;
		return dewpoint_profile;
	    }

	    String name = getPlatformDescription();

	    // create the dewpoint profile
	    dewpoint_profile[0] = new Profile(0,
		name,
		0,
		java.awt.Color.black,
		1,
		1);

	    // Dewpoints here were computed by addData; levels where that could not be done hold
	    // -32768.0f and are skipped.
	    for(int j=0; j<dewpoints.length; j++)
	    {
		if(dewpoints[j] != -32768.0f)
		    dewpoint_profile[0].addItem(pressures[j], dewpoints[j]);
	    }

	    // pressure above which moisture is not used
	    float tropo_pres = EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);

            // clean the dewpoint profile
	    for(int k=0; k<dewpoint_profile.length; k++)
	    {
		// cleanProfile with Tropopause pressure
		dewpoint_profile[k].cleanProfile(tropo_pres, surface_pressure);
		dewpoint_profile[k].setProfileType(3);
	    }

            return dewpoint_profile;
	}

	/**
	 * Built from non-fill water vapour mixing ratios, bounded between the moisture cap pressure
	 * and surface_pressure, and tagged type 2.
	 */
	public Profile[] getWaterVaporProfiles()
	{
	    Profile profile[] = new Profile[1];

	    for(int k=0; k<profile.length; k++)
		profile[k] = null;

	    if(!containsData())
	    {
		return profile;
	    }

	    String name = getPlatformDescription();

	    // create the ecmwf profiles
	    profile[0] = new Profile(0,
		name,
		0,
		java.awt.Color.black,
		1,
		1);

	    for(int j=0; j<water_vapors.length; j++)
	    {
		if(water_vapors[j] != -32768.0f)
		    profile[0].addItem(pressures[j], water_vapors[j]);
	    }

	    float tropo_pres = EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);

            // clean the water vapor profile
	    for(int k=0; k<profile.length; k++)
	    {
		profile[k].cleanProfile(tropo_pres, surface_pressure);
		profile[k].setProfileType(2);
	    }

	    return profile;
	}

	/**
	 * Return an array of temperature profiles. Scale those
	 * profiles for a raob profile.
	 */
	public Profile[] getTemperatureKProfiles(Profile baseline_profile)
	{
	    // Each K value is |interpolated - raob| / raob uncertainty at a baseline pressure. For
	    // example, interpolated 250.0, raob 248.5 and uncertainty 0.5 give 3.0. With no data or no
	    // baseline profile, the returned array holds nulls.
	    Profile ecmwf_profiles[] = this.getTemperatureProfiles();
	    Profile k_profiles[] = new Profile[ecmwf_profiles.length];

	    // This platform's profile is computed first, so the returned array always has its length,
	    // even on the early return.
	    if(!containsData() || baseline_profile == null)
	    {
		return k_profiles;
	    }

	    float raob_pressures[] = baseline_profile.getPressures();
	    float raob_temps[] = baseline_profile.getValues();
	    float raob_uncertainties[] = baseline_profile.getUncertainties();

	    // interpolate the temperature profile
	    for(int k=0; k<k_profiles.length; k++)
	    {
		if(ecmwf_profiles[k] != null)
		{
		    k_profiles[k] = new Profile(0,
				"K Temperature",
				0,
				java.awt.Color.black,
				1,
				1);


		    // interpolateLevelData puts this platform's values onto the baseline's pressures, so
		    // interp_profile[j] lines up with raob_pressures[j].
		    float interp_profile[] =
			 PressureConverter.interpolateLevelData(
			 raob_pressures,
			 ecmwf_profiles[k].getPressures(),
			 ecmwf_profiles[k].getValues());

		    for(int j=0; j<raob_pressures.length; j++)
		    {
			float value = -32768.0f;

			if( raob_temps[j] != -32768.0f &&
			    interp_profile[j] != -32768.0f &&
			    raob_uncertainties[j] != -32768.0f )
			{
			    // A level is kept only when the raob value, the interpolated value and the
			    // uncertainty are all non-fill.
			    value = Math.abs(interp_profile[j] - raob_temps[j])/raob_uncertainties[j];
			}
			if(value != -32768.0f)
			    k_profiles[k].addItem(raob_pressures[j], value);
		    }
		}
	    }

	    // clean the temperature profiles
	    for(int k=0; k<k_profiles.length; k++)
	    {
		k_profiles[k].cleanProfile(surface_pressure);
		k_profiles[k].setProfileType(1);
	    }

	    return k_profiles;
	}

	/**
	 * Return an array of Moisture K profiles
	 *    Scale those profiles for a raob profile.
	 */
	public Profile[] getMoistureKProfiles(Profile baseline_profile)
	{
	    // Same scheme as getTemperatureKProfiles, except that each raob moisture value is first
	    // converted by EdgeUtils.convertToMixingRatio so that it can be compared with this
	    // platform's mixing ratios.
	    Profile ecmwf_profiles[] = this.getWaterVaporProfiles();
	    Profile k_profiles[] = new Profile[ecmwf_profiles.length];

	    if(!containsData()  || baseline_profile == null)
	    {
		return k_profiles;
	    }

	    float raob_pressures[] = baseline_profile.getPressures();
	    float raob_vapors[] = baseline_profile.getValues();
	    float raob_uncertainties[] = baseline_profile.getUncertainties();

	    // interpolate the moisture profile
	    for(int k=0; k<k_profiles.length; k++)
	    {
		if(ecmwf_profiles[k] != null)
		{
		    k_profiles[k] = new Profile(0,
						"K Moisture",
						0,
						java.awt.Color.black,
						1,
						2);

		    float interp_profile[] =
			 PressureConverter.interpolateLevelData(
			 raob_pressures,
			 ecmwf_profiles[k].getPressures(),
			 ecmwf_profiles[k].getValues());

		    for(int j=0; j<raob_pressures.length; j++)
		    {
			float value = -32768.0f;

			// convert the raob value to a mixing ratio
			float conv_val = -32768.0f;

			// Without the conversion, the raob value would be compared in different units; a fill
			// value skips the conversion and the level.
			if(raob_vapors[j] != -32768.0f)
			     conv_val = EdgeUtils.convertToMixingRatio(
						raob_pressures[j], raob_vapors[j]);

			if( conv_val != -32768.0f &&
			    interp_profile[j] != -32768.0f &&
			    raob_uncertainties[j] != -32768.0f )

			{
			    value = Math.abs(interp_profile[j] - conv_val) /
				    raob_uncertainties[j];
			}
			if(value != -32768.0f)
			    k_profiles[k].addItem(raob_pressures[j], value);
		    }
		}
	    }

	    // clean the moisture profiles
	    for(int k=0; k<k_profiles.length; k++)
	    {
		k_profiles[k].cleanProfile(surface_pressure);
		k_profiles[k].setProfileType(2);
	    }

	    return k_profiles;
	}

	/**
	 * Returns a vector of data used for the validation statistics
	 * plots, or null if the statistics type is not supported.
	 *
	 * The vector holds, in order: pressures, temperatures,
	 * mandatory temperatures (all fill), pressures, dewpoints,
	 * mandatory dewpoints (all fill), surface pressure,
	 * total precipitable water, the QC flag and the name of
	 * the data source.
	 */
	public Vector getDataForVstats(int vstat_type)
	{
		// Only vstat types 0, 1 and 98 return data; any other type returns null.
		Vector field_data = null;

		// only these statistics types are supported
		if(vstat_type != 1 &&
			vstat_type != 0 &&
			vstat_type != 98)
		{
			return field_data;
		}

	 	field_data = new Vector(10);

		// mandatory level values are not available
		float mand_fill[] = new float[pressures.length];
		Arrays.fill(mand_fill, -32768.0f);

		// temperatures
		field_data.add(pressures);
		// The same pressures array is added for both the temperature and dewpoint triples, so
		// changes through one entry show in the other.
		field_data.add(temperatures);
		field_data.add(mand_fill);

		// dewpoints
		field_data.add(pressures);
		field_data.add(dewpoints);
		field_data.add(mand_fill);

		// surface pressure
		field_data.add(Float.valueOf(surface_pressure));

		// total precipitable water
		field_data.add(Float.valueOf(tpw));

		// flag indicating the quality control
		field_data.add(Boolean.valueOf(getQCFlag()));

		// The source name is fixed, whatever the group description.
		field_data.add("ECMWF");

		return field_data;
	}

	public VstatProfileData getVstatProfileData(int data_type){ return null; }

	public VstatProfileData getVstatProfileData(Group group,
	                                             int vstat_type,
	                                             int index)
	{
	    // Reads only record index from the group and overwrites the instance fields pressures,
	    // temperatures, water_vapors, contains_data and surface_pressure, so later display calls
	    // see this record. vstat_type is not used. Any exception, and any record without latitude
	    // data, produces an empty VstatProfileData.
	    VstatProfileData vprofdata = new VstatProfileData();

	    try
	    {
		float lat = -32768.0f;
		float lon = -32768.0f;
		int date = -32768;
		int time = -32768;

		// Clearing the level arrays first means that a record lacking some variable does not
		// inherit levels from the previous call.
		pressures = null;
		temperatures = null;
		water_vapors = null;

		Variable v1 = group.findVariable("latitude");
		if(v1 != null)
		{
		    // The origin {index} with shape {1} reads a single value, so the whole variable is
		    // never loaded.
		    ArrayFloat.D1 values = (ArrayFloat.D1)v1.read(new int[]{index}, new int[]{1});
		    lat = values.get(0);
		    contains_data = lat != -32768.0f;
		}
		else
		{
 		    contains_data = false;
		}

		// Longitude, date, time and levels are read only for records with a non-fill latitude.
		if(contains_data)
		{
		    v1 = group.findVariable("longitude");
		    if(v1 != null)
		    {
			ArrayFloat.D1 values = (ArrayFloat.D1)v1.read(new int[]{index}, new int[]{1});
			lon = values.get(0);
		    }

		    v1 = group.findVariable("date");
		    if(v1 != null)
		    {
			ArrayInt.D1 values = (ArrayInt.D1)v1.read(new int[]{index}, new int[]{1});
			date = values.get(0);
		    }

		    v1 = group.findVariable("time");
		    if(v1 != null)
		    {
			ArrayInt.D1 values = (ArrayInt.D1)v1.read(new int[]{index}, new int[]{1});
			time = values.get(0);
		    }

		    v1 = group.findVariable("pressure_level");
		    if(v1 != null)
		    {
			int dims[] = v1.getShape();
			// Origin {index, 0} with shape {1, dims[1]} reads one full row; reduce() drops the
			// size-1 dimension to give a 1-D array.
			Array ar = v1.read(new int[]{index,0}, new int[]{1,dims[1]});
			ArrayFloat.D1 vals = (ArrayFloat.D1)(((ArrayFloat.D2)ar).reduce());
			pressures = new float[dims[1]];
			for(int j=0; j<dims[1]; j++)
			    pressures[j] = vals.get(j);
		    }

		    // get the surface pressure
		    surface_pressure = pressures[90];
		    // The last level, index 90, is taken as the surface; when it is fill, 1100.0f is used,
		    // as in addData.
		    if(surface_pressure == -32768.0f)
			surface_pressure = 1100.0f;

		    v1 = group.findVariable("temperature");
		    if(v1 != null)
		    {
			int dims[] = v1.getShape();
			Array ar = v1.read(new int[]{index,0}, new int[]{1,dims[1]});
			ArrayFloat.D1 vals = (ArrayFloat.D1)(((ArrayFloat.D2)ar).reduce());
			temperatures = new float[dims[1]];
			for(int j=0; j<dims[1]; j++)
			{
			    // Levels with pressure above the surface are set to fill here, so later steps see
			    // them as missing.
			    if(pressures[j] <= surface_pressure)
				temperatures[j] = vals.get(j);
			    else
 				temperatures[j] = -32768.0f;
			}
		    }

		    v1 = group.findVariable("water_vapor_mixing_ratio");
		    if(v1 != null)
		    {
			int dims[] = v1.getShape();
			Array ar = v1.read(new int[]{index,0}, new int[]{1,dims[1]});
			ArrayFloat.D1 vals = (ArrayFloat.D1)(((ArrayFloat.D2)ar).reduce());
			water_vapors = new float[dims[1]];
			for(int j=0; j<dims[1]; j++)
			{
			    if(pressures[j] <= surface_pressure)
				water_vapors[j] = vals.get(j);
			    else
 				water_vapors[j] = -32768.0f;
			}
		    }

		    float tpw = -32768.0f;
		    v1 = group.findVariable("total_precipitable_water");
		    if(v1 != null)
		    {
			ArrayFloat.D1 values = (ArrayFloat.D1)v1.read(new int[]{index}, new int[]{1});
			tpw = values.get(0);
		    }

		    //------------------------------------
		    // (1) create the vstat profile data
		    //------------------------------------
		    int profile_type = -32768;
		    // No uncertainties are available, so both uncertainty arrays are all fill, one entry
		    // per level.
		    float temp_uncertainties[] = new float[temperatures.length];
		    java.util.Arrays.fill(temp_uncertainties, -32768.0f);

		    float h2o_uncertainties[] = new float[water_vapors.length];
		    java.util.Arrays.fill(h2o_uncertainties, -32768.0f);

        			// Relative humidity is computed before the moisture mask below, which then
        			// blanks the same levels in h2o_rel.
        			float h2o_rel[] = EdgeUtils.computeRelativeHumidities(
        					pressures,
						temperatures,
						pressures,
						water_vapors,
						surface_pressure);

		    //************************************
		    // Add fill values outside the valid
		    // part of the profiles
		    //************************************
		    for(int k=0; k<pressures.length; k++)
		    {
			if(pressures[k] > surface_pressure)
			{
			    temperatures[k] = -32768.0f;
			    temp_uncertainties[k] = -32768.0f;
			}
		    }
		    // The cap pressure is computed after levels below the surface are blanked, so it uses
		    // only valid temperatures.
		    float trop_pres = EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);

		    for(int k=0; k<pressures.length; k++)
		    {
			// Moisture is kept only between the cap pressure and the surface; for example, with a
			// cap of 300 and a surface of 1000, levels at 250 and 1010 become fill.
			if(pressures[k] < trop_pres || pressures[k] > surface_pressure)
			{
			    water_vapors[k] = -32768.0f;
			    h2o_uncertainties[k] = -32768.0f;
			    h2o_rel[k] = -32768.0f;
			}
		    }

		    // The same pressures array is passed as the pressure grid for temperature, moisture
		    // and relative humidity.
		    vprofdata = new VstatProfileData(lat, lon, date, time,
			     profile_type, "",
			     pressures, temperatures, temp_uncertainties,
			     pressures, water_vapors, h2o_uncertainties,
			     pressures, h2o_rel, -32768.0f, -32768.0f, -32768.0f);
		}
		else
		{
		    vprofdata = new VstatProfileData();
		}
	    }
	    catch(Exception e)
	    {
 		    e.printStackTrace();
		    // Callers always get an object back, never null, even after a failure.
		    vprofdata = new VstatProfileData();
	    }
	    return vprofdata;
        }


	/**
	 * Return a Vector that contains two int arrays holding
	 * the earliest date/time and the latest date/time of
	 * the platform.
	 */
	public Vector getPlatformDateRange()
	{
            // Returns the live arrays, not copies, so a caller that changes them changes this
            // platform's range.
            Vector dates = new Vector(2);
            dates.addElement(earliest_data);
	    dates.addElement(latest_data);
	    return dates;
	}

        /**
         * Rescans the stored dates and times and returns the
         * updated date range.
         */
        public Vector getUpdatedDateRange(int number_of_records)
        {
		// Widens the current range with every record in the date and time files and never narrows
		// it. Records with date <= 0 or time < 0 are skipped; this covers the Short.MIN_VALUE
		// fill.
		try
		{
		    DataInputStream input_date_file = new DataInputStream(
		        				new FileInputStream(date_filename));

		    DataInputStream input_time_file = null;
		    try
		    {
		    input_time_file = new DataInputStream(
		                                new FileInputStream(time_filename));

		    int index = 0;
		    // Reads 4-byte ints in chunks of at most BUFFER_SIZE records from both files in step,
		    // so record k of each file pairs up.
		    while(index < number_of_records)
		    {
		        int remaining = BUFFER_SIZE;
		        if((index+BUFFER_SIZE) > number_of_records)
		            remaining = number_of_records - index;

		        byte data_dummy_date[] = new byte[remaining*4];
		        byte data_dummy_time[] = new byte[remaining*4];

		        // put buffered data into the arrays
		        input_date_file.readFully(data_dummy_date);
		        input_time_file.readFully(data_dummy_time);

		        DataInputStream temp_data_date_file = new DataInputStream(
		            new ByteArrayInputStream(data_dummy_date));
		        DataInputStream temp_data_time_file = new DataInputStream(
		            new ByteArrayInputStream(data_dummy_time));

		        for(int k=0; k<remaining; k++)
		        {
		            int date = temp_data_date_file.readInt();
		            int time = temp_data_time_file.readInt();

		            // The index still advances for skipped records, keeping the two files in step
		            // with the record count.
		            if(date <= 0 || time < 0)
		            {
		                index++;
		                continue;
		            }

		            // set min and max date
		            if(earliest_data[0] == Short.MIN_VALUE ||
		               date < earliest_data[0] ||
		                ((date == earliest_data[0]) && (time < earliest_data[1])) )
		            {
		                earliest_data[0] = date;
		                earliest_data[1] = time;
		            }

		            if(latest_data[0] == Short.MIN_VALUE ||
		               date > latest_data[0] ||
		                ((date == latest_data[0]) && (time > latest_data[1])) )
		            {
		                latest_data[0] = date;
		                latest_data[1] = time;
		            }
                    index++;
                }
            }
		    }
		    finally
		    {
			input_date_file.close();
			if(input_time_file != null)
			    input_time_file.close();
		    }
		}
		catch(IOException ex1)
                {
                    ex1.printStackTrace();
                }

                // The result holds the same live arrays that getPlatformDateRange returns.
                return getPlatformDateRange();
	}

	/**
	 * Return a Vector that contains one row per collocation
	 * within this platform object (which will be 0 or 1);
	 * each row holds the description, latitude, longitude,
	 * date and time of the collocation.
	 */
	public Vector getPlatformCollocationInfo()
	{
	    // One row at most, because this object holds a single loaded record.
	    Vector plist = new Vector();

	    if(containsData())
	    {
		Vector data_vec = new Vector(5);
		data_vec.add(getPlatformDescription());
		data_vec.add(EdgeUtils.twoDigits(getLatitude()));
		data_vec.add(EdgeUtils.twoDigits(getLongitude()));

		data_vec.add(getDateString());
		data_vec.add(getTimeString() + " Z");

		plist.add(data_vec);
	    }
	    return plist;
	}

    	public Vector getProfileData()
	{
	    // Pressures are truncated toward zero, not rounded: below 1 to two decimals (0.4567
	    // becomes 0.45), below 10 to one decimal (5.678 becomes 5.6), and otherwise to a whole
	    // number (850.9 becomes 850). The results go into a vector in the order temperature,
	    // dewpoint, water vapour.
	    Profile temp_profiles[] = getTemperatureProfiles();
	    Profile dew_profiles[] = getDewpointProfiles();
	    Profile wvap_profiles[] = getWaterVaporProfiles();

            /** ROUNDING PRESSURE CALC **/
	    float pres;
	    for(int k=0; k<temp_profiles.length; k++)
	    {
		if(temp_profiles[k] != null)
		{
		    for(int j=0; j<temp_profiles[k].getNumberOfPoints(); j++)
		    {
			pres = temp_profiles[k].getPressure(j);
			// The float cast back to int and division keep only the wanted decimals; for example,
			// 0.4567*100 = 45.67, truncated to 45, gives 0.45.
			if(pres < 1.0f)
                            pres = ((int)(pres*100.0f)/100.0f);
			else if(pres < 10.0f)
                            pres = ((int)(pres*10.0f)/10.0f);
			else
			    pres = ((int)(pres*1.0f)/1.0f);
			temp_profiles[k].setPressure(j, pres);
		    }
		}
	    }

	    // All three loops run over temp_profiles.length; the three arrays each hold one entry, so
	    // the counts match.
	    Vector data_vec = new Vector(3);
            data_vec.add(temp_profiles);

	    for(int k=0; k<temp_profiles.length; k++)
	    {
		if(dew_profiles[k] != null)
		{
		    for(int j=0; j<dew_profiles[k].getNumberOfPoints(); j++)
		    {
			pres = dew_profiles[k].getPressure(j);
			if(pres < 1.0f)
                            pres = ((int)(pres*100.0f)/100.0f);
			else if(pres < 10.0f)
                            pres = ((int)(pres*10.0f)/10.0f);
			else
			    pres = ((int)(pres*1.0f)/1.0f);
			dew_profiles[k].setPressure(j, pres);
		    }
		}
	    }
            data_vec.add(dew_profiles);

	    for(int k=0; k<temp_profiles.length; k++)
	    {
		if(wvap_profiles[k] != null)
		{
		    for(int j=0; j<wvap_profiles[k].getNumberOfPoints(); j++)
		    {
			pres = wvap_profiles[k].getPressure(j);
			if(pres < 1.0f)
                            pres = ((int)(pres*100.0f)/100.0f);
			else if(pres < 10.0f)
                            pres = ((int)(pres*10.0f)/10.0f);
			else
			    pres = ((int)(pres*1.0f)/1.0f);
			wvap_profiles[k].setPressure(j, pres);
		    }
		}
	    }
            data_vec.add(wvap_profiles);

	    return data_vec;
	}

	public Vector getPlatformData()
	{
	    Vector objects = null;

	    // Returns null when the record has no data, otherwise a spacer, a title label, the
	    // parameter table panel and the level table panel in that order.
	    if(contains_data)
	    {
		objects = new Vector();
		objects.add(new JLabel(" "));

		JLabel label = new JLabel("<html><font size=+1><b>" +
					   getPlatformDescription() +
					   "</b></font></html>");
		objects.add(label);
		objects.add(new JLabel(" "));

		// table with latitude and longitude, etc
		Vector vec = buildParameterTable();
                for(int k=0; k<vec.size(); k++)
		    objects.add(vec.elementAt(k));

                // table with level data
		vec = buildLevelDataTable();
                for(int k=0; k<vec.size(); k++)
		    objects.add(vec.elementAt(k));
	    }

	    return objects;
	}

	private Vector buildParameterTable()
	{
            Vector objects = new Vector();

	    Vector colvec = new Vector();
	    colvec.add("");
	    colvec.add("");

	    Vector vec = new Vector();

            Vector v1 = new Vector(2);
	    v1.add("Latitude/Longitude:");
	    v1.add(cleanString(latitude) + " / " +
		   cleanString(longitude));
            vec.add(v1);

	    v1 = new Vector(2);
	    v1.add("Date/Time:");
		String d_str = "na";
		String t_str = "na";

	    if(date != Short.MIN_VALUE)
	    {
		// Unlike getDateString, the day here is not padded; for example, month 7 and day 4 give
		// "7/4/" followed by the year.
		d_str  = "" + (date%10000)/100 + "/" + date%100 + "/" + date/10000;
	    }
	    if(time != Short.MIN_VALUE)
	    {
		String h = "" + (time/10000);
		String m = "" + (time%10000)/100;
		if((time%10000)/100 < 10)
		    m = "0" + m;
		String s = "" + time % 100;
		if(time % 100 < 10)
		    s = "0" + s;

		t_str  = h + ":" + m + ":" + s + " Z";
	    }
	    v1.add(d_str + "  " + t_str);
	    vec.add(v1);

	    v1 = new Vector(2);
	    v1.add(" ");
	    v1.add(" ");
	    vec.add(v1);

	    v1 = new Vector(2);
	    v1.add("Quality Flag");
	    if(getQCFlag())
		v1.add("Pass");
	    else
		v1.add("Fail");
	    vec.add(v1);

	    v1 = new Vector(2);
	    v1.add(" ");
	    v1.add(" ");
	    vec.add(v1);


	    v1 = new Vector(2);
	    v1.add("Total Precipitable Water");
	    v1.add(cleanString(tpw));
	    vec.add(v1);

	    v1 = new Vector(2);
	    v1.add("Skin Temperature");
	    v1.add(cleanString(skin_temperature));
	    vec.add(v1);

	    v1 = new Vector(2);
	    v1.add(" ");
	    v1.add(" ");
	    vec.add(v1);

	    // STABILITY DATA
	    Stability stability = new Stability(pressures, temperatures, pressures, water_vapors);
            // Indexes 0 to 32 of Stability are listed; each result gives a label from values[0]
            // and values[1] and a value from values[2], with values[3] appended unless the value
            // is blank.
            for(int k=0; k<33; k++)
	    {
		String values[] = stability.getStabilityParameter(k);
	        v1 = new Vector(2);
		String index_string = values[0] + " (" + values[1] + ")";
		v1.add(index_string);

		String value_string = values[2];
		if(!value_string.equals(" ") && !value_string.equals(""))
		    value_string = values[2] + " " + values[3];
		v1.add(value_string);
	        vec.add(v1);
	    }		
		
	    // build the table
	    JTable table = new JTable(vec, colvec);
	    table.setShowHorizontalLines(false);
	    table.setShowVerticalLines(false);
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

            JPanel p = new JPanel();
            p.setBackground(Color.white);
	    p.setLayout(new FlowLayout(FlowLayout.LEFT));
	    p.add(table);
            objects.add(p);
	    return objects;
        }

	public Vector buildLevelDataTable()
        {
            Vector objects = new Vector();

	    objects.add(new JLabel(" "));
	    JLabel label = new JLabel(
			    "<html><font size=+1><b>Level Data</b></font></html>");
	    objects.add(label);

	    Vector colvec = new Vector();
	    colvec.add("Pressure");
	    colvec.add("Temperature");
	    colvec.add("Water Vapor\nMixing Ratio");
	    colvec.add("Ozone\nMixing Ratio");

	    Vector vec = new Vector();

	    for(int k=0; k<pressures.length; k++)
	    {
                Vector v1 = new Vector(4);

		// Fill levels show as a blank cell, so rows stay aligned with the pressure index.
		if(pressures[k] != -32768.0f)
		    v1.add(cleanString(pressures[k]));
		else
		    v1.add(" ");

		if(temperatures[k] != -32768.0f)
		    v1.add(cleanString(temperatures[k]));
		else
		    v1.add(" ");

		if(water_vapors[k] != -32768.0f)
		    v1.add(cleanString(water_vapors[k]));
		else
		    v1.add(" ");

		// Ozone blanks use -128.0f as their fill, not the -32768.0f used by the other columns.
		if(ozone_mixing_ratios[k] != -128.0f)
		    v1.add(cleanString(ozone_mixing_ratios[k]));
		else
		    v1.add(" ");

                vec.add(v1);
	    }

	    // build the table
	    JTable table = new JTable(vec, colvec);
	    table.setShowHorizontalLines(true);
	    table.setShowVerticalLines(true);
	    table.setGridColor(Color.gray);
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	    // The column titles contain a newline, and each column is given the
	    // MultiLineHeaderRenderer for its header.
	    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
	    Enumeration enumeration = table.getColumnModel().getColumns();
	    while(enumeration.hasMoreElements())
                ((TableColumn)enumeration.nextElement()).setHeaderRenderer(renderer);

	    EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

            JPanel p = new JPanel();
            p.setBackground(Color.white);
	    p.setLayout(new BorderLayout());
	    p.add(table.getTableHeader(), BorderLayout.PAGE_START);
	    p.add(table, BorderLayout.CENTER);
	    JPanel pp = new JPanel();
	    pp.setBackground(Color.white);
	    pp.setLayout(new FlowLayout(FlowLayout.LEFT));
	    pp.add(p);
            objects.add(pp);
	    return objects;
        }

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
	    // Stores only identifiers, file names, counts and BitSets; level data, coordinates, date
	    // range, buffers and streams are not saved. Primitives are boxed into Integer and Boolean,
	    // which readExternal casts back.
	    HashMap fields = new HashMap();

	    fields.put("file_name", file_name);
	    fields.put("data_group_name", data_group_name);
	    fields.put("platform_number", platform_number);
	    fields.put("data_group_type", data_group_type);
	    fields.put("is_baseline_group", is_baseline_group);
	    fields.put("contains_data", contains_data);
	    fields.put("contains_data_filename", contains_data_filename);
	    fields.put("qc_temp_filename", qc_temp_filename);
	    fields.put("qc_wvap_filename", qc_wvap_filename);
	    fields.put("qc_ozone_filename", qc_ozone_filename);

	    fields.put("time_diff_filename", time_diff_filename);
	    fields.put("dist_diff_filename", dist_diff_filename);

	    fields.put("date_filename", date_filename);
	    fields.put("time_filename", time_filename);
	    fields.put("lat_filename", lat_filename);
	    fields.put("lon_filename", lon_filename);

	    fields.put("number_of_records", number_of_records);
	    fields.put("buffer_index", buffer_index);

	    fields.put("display_record", display_record);
	    fields.put("availability_bit_set", availability_bit_set);
	    fields.put("qc_bit_set", qc_bit_set);

	    // Writing one HashMap lets readExternal accept a stream that lacks some keys.
	    out.writeObject(fields);
	}

	public void readExternal(ObjectInput in)
	       throws IOException, ClassNotFoundException
	{
            // Each key is optional: an absent key leaves the value set by the no-arg constructor.
            // Each cast must match the boxed type written by writeExternal, or a
            // ClassCastException is thrown.
            HashMap fields = (HashMap)in.readObject();
	    if(fields.containsKey("file_name"))
	        file_name = (String)fields.get("file_name");
	    if(fields.containsKey("data_group_name"))
	            data_group_name = (String)fields.get("data_group_name");
	    if(fields.containsKey("platform_number"))
	            platform_number = ((Integer)fields.get("platform_number")).intValue();
	    if(fields.containsKey("data_group_type"))
		    data_group_type = ((Integer)fields.get("data_group_type")).intValue();
	    if(fields.containsKey("is_baseline_group"))
	            is_baseline_group = ((Boolean)fields.get("is_baseline_group")).booleanValue();
	    if(fields.containsKey("contains_data"))
		            contains_data = ((Boolean)fields.get("contains_data")).booleanValue();

	    if(fields.containsKey("contains_data_filename"))
	            contains_data_filename = (String)fields.get("contains_data_filename");

	    if(fields.containsKey("qc_temp_filename"))
	            qc_temp_filename = (String)fields.get("qc_temp_filename");
	    if(fields.containsKey("qc_wvap_filename"))
	            qc_wvap_filename = (String)fields.get("qc_wvap_filename");
	    if(fields.containsKey("qc_ozone_filename"))
	            qc_ozone_filename = (String)fields.get("qc_ozone_filename");

	    if(fields.containsKey("time_diff_filename"))
		        time_diff_filename = (String)fields.get("time_diff_filename");
	    if(fields.containsKey("dist_diff_filename"))
		        dist_diff_filename = (String)fields.get("dist_diff_filename");

	    if(fields.containsKey("date_filename"))
			    date_filename = (String)fields.get("date_filename");
	    if(fields.containsKey("time_filename"))
			    time_filename = (String)fields.get("time_filename");
	    if(fields.containsKey("lat_filename"))
			    lat_filename = (String)fields.get("lat_filename");
	    if(fields.containsKey("lon_filename"))
			    lon_filename = (String)fields.get("lon_filename");

	    if(fields.containsKey("number_of_records"))
	            number_of_records = ((Integer)fields.get("number_of_records")).intValue();
	    if(fields.containsKey("buffer_index"))
	            buffer_index = ((Integer)fields.get("buffer_index")).intValue();

	    if(fields.containsKey("display_record"))
	            display_record = (BitSet)fields.get("display_record");
	    if(fields.containsKey("availability_bit_set"))
	            availability_bit_set = (BitSet)fields.get("availability_bit_set");
	    if(fields.containsKey("qc_bit_set"))
	            qc_bit_set = (BitSet)fields.get("qc_bit_set");

	}
}
