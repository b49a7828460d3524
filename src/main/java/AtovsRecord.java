/*
 * Wraps one 750-value short record of ATOVS retrieval output as a Platform and decodes scaled
 * fields at fixed buffer positions into profiles, Swing tables, plotters, NARCS data and vstat
 * data, with -32768 marking a missing value throughout. For a whole file of records the caller
 * runs prepareForDataExtraction, then extractData once per record, then finishDataExtraction. Each
 * record is reduced to flags, date, time and position, staged in 100-entry arrays and appended in
 * big-endian form to per-platform .tmp files. The display filters later reread those files in
 * 100-record chunks and build one BitSet per setting, and decideWhichToDisplay ANDs these into
 * display_record. The buffer field is shared: extractData overwrites it with each record, and
 * every getter, profile builder and table reads whatever record it last holds.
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
  The purpose of this class is to implement the Platform class for each platform record of ATOVS data. 

*/

public class AtovsRecord extends Platform implements Externalizable {
	
    /**
     * Fixed serial version; the stream content itself is defined by writeExternal and
     * readExternal, which exchange a single HashMap.
     */
    static final long serialVersionUID = 1; 
    
    /**
     * Set to 1 by every constructor and not written by writeExternal, so a restored object takes
     * its value from the no-argument constructor.
     */
    private int class_version;

    /**
     * Directory name under pdisp_dir/files that initialize puts into every temporary file path; it
     * stays null unless the four-argument constructor or readExternal sets it.
     */
    private String file_name;
	private String data_group_name;    // this is the name for the platform, like "MetOp-1"
    /**
     * Prefix of each temporary file name and the group number given to the map plotters; the
     * four-argument constructor treats 0 as the baseline group.
     */
    private int platform_number;
	/**
	 * Returned unchanged by getPlatformType.
	 */
	private int data_group_type;
    /**
     * A baseline group always gets a map plotter, and its availability filter never shows records
     * flagged as having no data.
     */
    private boolean is_baseline_group;
	/**
	 * True when the buffer last copied by addDataBuffer holds at least one value other than
	 * -32768; extractData does not update it. It gates the profile builders, getPlatformData,
	 * getPlatformCollocationInfo and getVstatProfileData.
	 */
	private boolean contains_data;
	/**
	 * The current record, read by position in every getter; values are scaled integers.
	 * addDataBuffer installs a 750-value copy, while extractData replaces it with the caller's own
	 * array for each record it processes.
	 */
	private short[] buffer;

    // info to keep track of filenames to hold the display data
    private String contains_data_filename; 
    /**
     * Each of these files holds one value per record in DataOutputStream big-endian form: shorts
     * for contains-data, QC, terrain, day/night and cloud, ints for date and time, and floats for
     * latitude and longitude.
     */
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;
    /**
     * The time and distance difference files are read here as one 4-byte float per record by
     * getTimeDifference and getDistanceDifference.
     */
    private String time_diff_filename;
    private String dist_diff_filename;
    private String qc_filename;
    private String terrain_filename;
    private String daynight_filename;
    private String cloud_filename;

    // earliest and latest date/time of the data, and the output streams to write the display data
    private int[] earliest_data;
    /**
     * earliest_data and latest_data each hold {date as packed by getDate, time as packed by
     * getTime}; both entries stay -32768 until a record with a valid date and time is seen.
     */
    private int[] latest_data;
    /**
     * Output streams that are open only between prepareForDataExtraction and finishDataExtraction;
     * writeExtractedData appends each flushed chunk to them.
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
     * Record count that sizes every BitSet and tells the chunked readers how many values to expect
     * in each temporary file.
     */
    private int number_of_records;
    /**
     * Next free slot in the staging arrays and the count of records waiting to be written; each
     * extractData call advances it by one, empty records included.
     */
    private int buffer_index;

    // buffers to hold selected records of display data
    private short[] contains_data_buffer;
    /**
     * Staging arrays of BUFFER_SIZE entries; a slot used by an empty record keeps its fill value,
     * 0 for contains-data and -32768 for the others.
     */
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;
    private short[] qc_buffer;
    private short[] terrain_buffer;
    private short[] daynight_buffer;
    private short[] cloud_buffer;

    // bit sets to represent whether records are available for display
    private BitSet display_record;
    /**
     * display_record is the AND of the five filter sets below; a filter set left null is rebuilt
     * from its temporary file on the next decideWhichToDisplay call.
     */
    private BitSet availability_bit_set;
    private BitSet qc_bit_set;
    private BitSet terrain_bit_set;
    private BitSet daynight_bit_set;
    private BitSet cloud_bit_set;

    /**
     * Records per staged chunk when writing and per read chunk when filtering; 250 records are
     * written as chunks of 100, 100 and 50 and read back the same way.
     */
    private static final int BUFFER_SIZE = 100;

    // these are static values that indicate which type of bitset to recalculate
    // when decideWhichToDisplay is called
    public static final int ALL = 0;
    /**
     * Codes passed to decideWhichToDisplay; ALL (0) discards every filter set and each other code
     * discards only its own set before the rebuild.
     */
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    public static final int TERRAIN = 3;
    public static final int DAYNIGHT = 4;
    public static final int CLOUD = 5;
	
	/**
	 * Builds a record-only instance: the buffer is copied and the group named, while
	 * platform_number stays 0, file_name stays null when initialize builds the file names, and
	 * is_baseline_group stays false.
	 */
	public AtovsRecord(short[] _buffer, String group_name_, int group_type_) {
        class_version = 1;
		data_group_name = group_name_;
		data_group_type = group_type_;
        
        // need to set up the buffer
        addDataBuffer(_buffer);

        // The date range starts at the -32768 marker in both entries so the first valid record
        // sets both ends.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // set up the filenames
        initialize();
	}

	/**
	 * Constructor for a platform that writes temporary files: fn and platform_number fix the file
	 * paths. The buffer stays null until addDataBuffer or extractData supplies a record, so record
	 * getters must not run before that.
	 */
	public AtovsRecord(String fn, int platform_number, String data_group_name_, int data_group_type_) {
        class_version = 1;
        file_name = fn;
        this.platform_number = platform_number;
		data_group_name = data_group_name_;
		data_group_type = data_group_type_;
        contains_data = false;
        
        // Only platform 0 sets the flag here; any other number leaves it false unless
        // setIsBaselinePlatform changes it later.
        if (this.platform_number == 0) {
            is_baseline_group = true;
        }

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // set up the filenames
        initialize();
	}

    /**
     * Needed for Externalizable, which calls it before readExternal; the file names it builds use
     * a null file_name and platform 0 and are replaced by the saved names whenever readExternal
     * finds them.
     */
    public AtovsRecord() {
        class_version = 1;
        contains_data = false;
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // set up the filenames
        initialize();
    }

    /**
     * Builds each path as user.dir/pdisp_dir/files/<file_name>/<platform_number><suffix>.tmp with
     * the system separator, so platform 3 gets names such as 3_qc.tmp. Only strings are built; no
     * directory is created, and FileOutputStream fails if the directory is absent when the streams
     * are opened.
     */
    public void initialize() {
        String fn_general = System.getProperty("user.dir") + System.getProperty("file.separator") +
                                        "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty("file.separator") +
                                        file_name + System.getProperty("file.separator") + platform_number;

        time_diff_filename = fn_general + "_time_difference.tmp";
        dist_diff_filename = fn_general + "_distance_difference.tmp"; 
        contains_data_filename = fn_general + "_containsdata.tmp";
        date_filename = fn_general + "_date.tmp";
        time_filename = fn_general + "_time.tmp";
        lat_filename = fn_general + "_latitude.tmp";
        lon_filename = fn_general + "_longitude.tmp";
        qc_filename = fn_general + "_qc.tmp";
        terrain_filename = fn_general + "_terrain.tmp";
        daynight_filename = fn_general + "_daynight.tmp";
        cloud_filename = fn_general + "_cloud.tmp";
    }

    /**
     * Starts an extraction pass for rows_used records: opens and truncates the nine output files,
     * allocates and fills the staging arrays, resets buffer_index and creates an empty
     * display_record. If one open fails, the trace is printed and the streams after it in the try
     * block are not opened.
     */
    @Override
    public void prepareForDataExtraction(int rows_used) {
        number_of_records = rows_used;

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
        catch (IOException ioe) { ioe.printStackTrace(); }

        // initialize the buffers
        contains_data_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];
        qc_buffer = new short[BUFFER_SIZE];
        terrain_buffer = new short[BUFFER_SIZE];
        daynight_buffer = new short[BUFFER_SIZE];
        cloud_buffer = new short[BUFFER_SIZE];

        // -32768 marks a missing value in every array, while contains-data starts at 0 so a slot
        // that never receives data reads as an empty record in the availability filter.
        int fill = -32768;
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(date_buffer, fill);
        Arrays.fill(time_buffer, fill);
        Arrays.fill(lat_buffer, (float)fill);
        Arrays.fill(lon_buffer, (float)fill);
        Arrays.fill(qc_buffer, (short)fill);
        Arrays.fill(terrain_buffer, (short)fill);
        Arrays.fill(daynight_buffer, (short)fill);
        Arrays.fill(cloud_buffer, (short)fill);

        buffer_index = 0;

        // initialize the bit set
        display_record = new BitSet(number_of_records);
    }

    /**
     * Stages one record. A record whose values are all -32768 only advances buffer_index and
     * leaves fill values in its slot; any other record is decoded through the getters. After 100
     * slots the chunk is written and the arrays refilled.
     */
    @Override
    public void extractData(short[] buffer_) {

        // The getters below read the field, so it must be replaced before decoding; after this
        // call, getters and plotters see this record.
        buffer = buffer_;
        
        boolean found_data = false;
        int i = 0;

        // Stops at the first value that is not -32768, so a single real value is enough to treat
        // the record as having data.
        while (found_data == false && i < buffer.length) {
            if (buffer[i] != -32768) {
                found_data = true;
            }
            i++;
        }

        if (found_data == false) {  // check for empty buffer
            buffer_index++;
        } else {

            // 1 marks a record with data; the 0 fill left in empty slots is the other availability
            // code.
            contains_data_buffer[buffer_index] = 1;

            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            lat_buffer[buffer_index] = getLatitude();
            lon_buffer[buffer_index] = getLongitude();

            // Stored inverted: 0 when getQCFlag passes, meaning observation quality below 2, and 1
            // when it fails; doQCCheck and decideWhichToUseForAutoVstat read these codes.
            if (getQCFlag())  qc_buffer[buffer_index] = 0;
            else  qc_buffer[buffer_index] = 1;


            // Terrain and day/night codes are copied raw from positions 29 and 30, with -32768
            // kept as the missing value.
            terrain_buffer[buffer_index] = buffer[29];


            daynight_buffer[buffer_index] = buffer[30];


            // Cloud code 0, 1, 2 or -32768 as mapped by getCloudFlag from the retrieval flag.
            cloud_buffer[buffer_index] = (short)getCloudFlag();

            buffer_index++;
         
        }

        // Flushes once 100 slots are filled; writeExtractedData resets buffer_index to 0, and
        // refilling stops values from the old chunk appearing in empty slots of the next one.
        if (buffer_index >= BUFFER_SIZE) {

            writeExtractedData();

            // reset the buffers

            int fill = -32768;
            Arrays.fill(contains_data_buffer, (short)0);
            Arrays.fill(date_buffer, fill);
            Arrays.fill(time_buffer, fill);
            Arrays.fill(lat_buffer, (float)fill);
            Arrays.fill(lon_buffer, (float)fill);
            Arrays.fill(qc_buffer, (short)fill);
            Arrays.fill(terrain_buffer, (short)fill);
            Arrays.fill(daynight_buffer, (short)fill);
            Arrays.fill(cloud_buffer, (short)fill);
        
        } // end if

    }

    /**
     * Does nothing with a Group and always returns 0.
     */
    @Override
    public int extractData(Group g, ProgressMonitor pm, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) { return 0; }

    /**
     * Writes the first buffer_index entries of each staging array to its file, one array at a
     * time, building each block in a ByteArrayOutputStream so every file gets a single write per
     * chunk. Shorts take 2 bytes, ints and floats 4, which the chunked readers rely on: 100
     * records are 200 bytes in a short file and 400 in an int file.
     */
    private void writeExtractedData() {
        try {
            // keep track of the earliest and latest date/time in the buffered records
            updateDateRange();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeShort(contains_data_buffer[i]);

            byte[] array = bos.toByteArray();
            contains_data_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++) 
                dos.writeInt(date_buffer[i]);

            array = bos.toByteArray();
            date_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeInt(time_buffer[i]);
            
            array = bos.toByteArray();
            time_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeFloat(lat_buffer[i]);
            
            array = bos.toByteArray();
            lat_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeFloat(lon_buffer[i]);

            array = bos.toByteArray();
            lon_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeShort(qc_buffer[i]);

            array = bos.toByteArray();
            qc_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeShort(terrain_buffer[i]);

            array = bos.toByteArray();
            terrain_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeShort(daynight_buffer[i]);

            array = bos.toByteArray();
            daynight_file.write(array);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            for (int i = 0; i < buffer_index; i++)
                dos.writeShort(cloud_buffer[i]);

            array = bos.toByteArray();
            cloud_file.write(array);

            // The index is reset after the writes, and also after an IOException, which loses
            // the rest of that chunk.
            buffer_index = 0;

        } catch (IOException ioe) { buffer_index = 0; ioe.printStackTrace(); }
    }

    /**
     * Widens earliest_data and latest_data over the staged slots, skipping any slot whose date or
     * time is -32768. Dates are compared first and times only on equal dates; with earliest {D,
     * 120000}, a slot {D, 90000} replaces it while {D+1, 0} does not.
     */
    private void updateDateRange() {

        for (int i = 0; i < buffer_index; i++) {

            if (date_buffer[i] != -32768 &&
                time_buffer[i] != -32768) {

                if (    earliest_data[0] == -32768 ||
                        date_buffer[i] < earliest_data[0] ||
                        (   date_buffer[i] == earliest_data[0] && 
                            time_buffer[i] < earliest_data[1] )    ) {

                        earliest_data[0] = date_buffer[i];
                        earliest_data[1] = time_buffer[i];
                }

                if (    latest_data[0] == -32768 ||
                        date_buffer[i] > latest_data[0] ||
                        (   date_buffer[i] == latest_data[0] && 
                            time_buffer[i] > latest_data[1] )   )  {

                        latest_data[0] = date_buffer[i];
                        latest_data[1] = time_buffer[i];

                }
            }
        }
    }

    @Override
    public void addFillerToTemporaryFiles(int num_records) {
        // no filler records are added to ATOVS data
    }

    /**
     * Must follow the last extractData call: the final writeExtractedData flushes the partial
     * chunk, such as the last 50 of 250 records, before the streams are closed.
     */
    @Override
    public void finishDataExtraction() {
        // empty the last data_buffer
        // Files are closed only after this final write. The staging arrays are dropped here, so
        // extractData cannot be called again until prepareForDataExtraction has rebuilt them.
        writeExtractedData();

        // clean up
        contains_data_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;
        qc_buffer = null;
        terrain_buffer = null;
        daynight_buffer = null;
        cloud_buffer = null;

        try {
            // A close that throws skips the closes after it in this block; the trace is printed
            // and the method returns normally.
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
        catch (IOException ioe) { ioe.printStackTrace(); }

    }

	/**
	 * Returns zero or one location plotter built from the latitude and longitude files. The
	 * baseline group always gets one, colour-coded by the terrain file when the panel asks for it;
	 * any other group gets a black plotter only when the panel's show-location option is on,
	 * otherwise the vector comes back empty.
	 */
	@Override
	public Vector createMapPlotters(PlatformPanel pp) {
		
        AtovsPlatformPanel atpp = (AtovsPlatformPanel)pp;
        
        	Vector VectorOfPlotters = new Vector();

        	// For the baseline group the platform name is passed to the plotter only when the
        	// panel's satellite-name option is on; otherwise an empty description is used.
        	if (is_baseline_group) {

            		String platform_description = "";
            		if (atpp.getShowSatName() == true)
           	    		platform_description = getPlatformDescription();

           	 	// here we need to check if this group should be color coded (it's baseline and it's land/sea)
           	 	if (atpp.getColorCodeLocation() == true) {

               			int[] m_hdf_values = null;
              				// legend_parts holds three parallel five-entry arrays of terrain
              				// codes, names and colours, so entry k of each describes one code; the
              				// codes are the terrain values written by extractData to the terrain
              				// file.
              				int[] HDFValues = new int[5];
               			HDFValues[0] = 0; // sea
                			HDFValues[1] = 1; // land
                			HDFValues[2] = 2; // coast
                			HDFValues[3] = 10; // ice
                			HDFValues[4] = 11; // snow
                			String[] Categories = new String[5];
                			Categories[0] = "Sea";
                			Categories[1] = "Land";
                			Categories[2] = "Coast";
                			Categories[3] = "Ice";
                			Categories[4] = "Snow";
                			Color[] Colors = new Color[5];
                			Colors[0] = Color.blue;
                			Colors[1] = new Color(160, 80, 0);
                			Colors[2] = Color.orange;
                			Colors[3] = new Color(128, 128, 128);
               				Colors[4] = new Color(175, 175, 175);

               	 			Vector legend_parts = new Vector(3);
               	 			legend_parts.add(HDFValues);
               	 			legend_parts.add(Categories);
        				legend_parts.add(Colors);

					// The colour-coded plotter gets the terrain file name in addition to the
					// latitude and longitude files and the legend.
					PdispLocationPlotter aqp = new PdispLocationPlotter( 
										lat_filename, 
										lon_filename,
                                        terrain_filename,
										legend_parts, 
										platform_description,
                    					number_of_records, 
                    					is_baseline_group );

					aqp.setGroupNumber(platform_number);
					VectorOfPlotters.add(aqp);

              		} else {
           	     		// normal location plotter
           	     		PdispLocationPlotter aqp = new PdispLocationPlotter( 
                                                lat_filename, 
                                                lon_filename, 
                                                Color.black, 
                                                platform_description,
                                                number_of_records,
                                                is_baseline_group );

                		aqp.setGroupNumber(platform_number);
           		     	VectorOfPlotters.add(aqp);
        		}

        	} else if (atpp.getShowLocation() == true) {

        		// Non-baseline groups take the platform name by default and drop it when the
        		// satellite-name option is off, which ends with the same result as the baseline
        		// branch.
        		String platform_description = getPlatformDescription();

           		if (atpp.getShowSatName() == false) 
               	 		platform_description = "";
           
            		PdispLocationPlotter aqp = new PdispLocationPlotter( 
                                            lat_filename, 
                                            lon_filename, 
                                            Color.black, 
                                            platform_description,
                                        	number_of_records,
                                        	is_baseline_group );

            		aqp.setGroupNumber(platform_number);

            		VectorOfPlotters.add(aqp);
        	}

        	return VectorOfPlotters;
    };

    /**
     * Builds cloud and surface plotters from the record currently in buffer, so the record of
     * interest must be loaded first; each enabled panel option adds one plotter, giving zero to
     * two entries.
     */
    @Override
    public Vector createGraphPlotters(PlatformPanel pp) {
        AtovsPlatformPanel atpp = (AtovsPlatformPanel)pp;
        Vector VectorOfPlotters = new Vector();

        if (atpp.getShowClouds() == true) {
            String platform_description = getPlatformDescription();

            // Position 439 is used unscaled; 1250 and -777 are both turned into -32768, and a
            // missing raw value is already -32768 after the division by 1.
            float cloud_top_pres = ((float)buffer[439] / 1.0f);      // scale factor, float value
            if ((cloud_top_pres == 1250.0f) || (cloud_top_pres == -777.0f))  cloud_top_pres = -32768.0f;

            float cloud_top_temp = -32768.0f;                       // scale factor, float value
            // Scaled by 1/64, so 14720 becomes 230.0; a result of 0 or -777 is treated as missing
            // as well.
            if (buffer[438] != -32768)      cloud_top_temp = ((float)buffer[438] / 64.0f);
            if ((cloud_top_temp == 0.0f) || (cloud_top_temp == -777.0f))  cloud_top_temp = -32768.0f;

            // Position 440 is used unscaled; 0 and -777 count as missing.
            float cloud_amount = ((float)buffer[440] / 1.0f);     
            if ((cloud_amount == 0.0f) || (cloud_amount == -777.0f))  cloud_amount = -32768.0f;

            boolean contains_aerosol = false;
            // Any positive value counts as aerosol; 0, negative values and -32768 do not.
            if (buffer[445] > 0) {
                contains_aerosol = true;
            }

            ProfileCloudPlotter cp = new ProfileCloudPlotter(   platform_description, 
                                                                cloud_top_pres, 
                                                                cloud_top_temp, 
                                                                cloud_amount, 
                                                                contains_aerosol );


            VectorOfPlotters.add(cp);
        }

        if (atpp.getShowSurface() == true) {
            String platform_description = getPlatformDescription();

            // Surface pressure comes from the surface level; a non-positive result counts as
            // missing, and then no surface temperature is looked up.
            float surface_pressure = getSurfacePressure();
            if (surface_pressure <= 0.0f)  surface_pressure = -32768.0f;
            float surface_temp = -32768.0f;
            if (surface_pressure != -32768.0f) {
                // getSurfaceLevel is 1-based while getRetrievedTempValue takes a 0-based offset,
                // so level 40 reads buffer[44 + 39], position 83. The pressure check above keeps a
                // -32768 level from reaching this index.
                surface_temp = getRetrievedTempValue(getSurfaceLevel()-1);
                if (surface_temp <= 0.0f)  surface_temp = -32768.0f;
            }

            // Raw terrain code from position 29, -32768 when missing.
            short terrain_value = buffer[29];

            ProfileSurfacePlotter sp = new ProfileSurfacePlotter(   platform_description, 
                                                                    surface_pressure, 
                                                                    surface_temp, 
                                                                    terrain_value );

            VectorOfPlotters.add(sp);
        }

        return VectorOfPlotters;
    }

    /**
     * Resets every filter to show all number_of_records records, except that the baseline group
     * rebuilds availability from the contains-data file with default settings, which drops records
     * with no data. Nothing happens while display_record is null, before prepareForDataExtraction,
     * setNumberOfCollocations or redecideWhichToDisplay has created it.
     */
    @Override
    public void turnAllCollocationsOn() {

        if (display_record != null) {
            display_record.clear();
            // clear followed by flip(0, n) sets exactly bits 0 to n-1; a new BitSet starts with
            // every bit clear whatever size is passed.
            display_record.flip(0, number_of_records);

            // the following line redecides availability for the baseline group.
            if (is_baseline_group)  doAvailabilityCheck(null);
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
        }
    }


    /* Calls decideWhichToDisplay with a value of 0 to indicate that all of 
     * the constituent bit sets should be checked.
     */
    @Override
    public BitSet redecideWhichToDisplay(int numRecords, PlatformPanel pp) {

        // Resizes to numRecords, resets every filter to on and then rebuilds all five sets from
        // the panel. The combined set is kept in display_record and this method returns null.
        number_of_records = numRecords;
        display_record = new BitSet(number_of_records);

        turnAllCollocationsOn();

        decideWhichToDisplay(ALL, pp);

        return null;  
    }

    /* 
     * changed_type indicates which setting was changed from the display panel.
     * decideWhichToDisplay sets the constituent bit sets to null for the 
     * type that was changed and all types if changed_type = ALL (0).  If the 
     * type is null, then the bit set for that type is recalculated.
     */
    @Override
    public BitSet decideWhichToDisplay(int changed_type, PlatformPanel pp) {
        // The panel is needed: every rebuild except availability calls it directly. An unknown
        // code discards nothing, so only sets that are already null get rebuilt; TERRAIN, for
        // example, rereads just the terrain file and reuses the other four sets.
        AtovsPlatformPanel cpp = (AtovsPlatformPanel)pp;

        // this handles all the settings that are local to AtovsRecord
        switch (changed_type) {
            case (ALL) :
                availability_bit_set = null;
                qc_bit_set = null;
                terrain_bit_set = null;
                daynight_bit_set = null;
                cloud_bit_set = null;
                break;
            case (AVAILABILITY) :
                availability_bit_set = null;
                break;
            case (QC) :
                qc_bit_set = null;
                break;
            case (TERRAIN) :
                terrain_bit_set = null;
                break;
            case (DAYNIGHT) :
                daynight_bit_set = null;
                break;
            case (CLOUD) :
                cloud_bit_set = null;
             }

        // Each check reads its own file and assigns only its own field, so the order of the
        // rebuilds does not matter.
        if (availability_bit_set == null)   doAvailabilityCheck(cpp);
        if (qc_bit_set == null)   doQCCheck(cpp);
        if (terrain_bit_set == null)   doTerrainCheck(cpp);
        if (daynight_bit_set == null)   doDayNightCheck(cpp);
        if (cloud_bit_set == null)   doCloudCheck(cpp);

        // Starts from all n bits on and ANDs each filter, so a record is shown only when every
        // filter keeps it. Every rebuild assigns a new BitSet before it reads, so all five sets
        // are non-null here even after a read error.
        display_record.clear();
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);
        display_record.and(qc_bit_set);
        display_record.and(terrain_bit_set);
        display_record.and(daynight_bit_set);
        display_record.and(cloud_bit_set);


        // The returned set is display_record itself, so later calls change what the caller holds.
        return display_record;
    }

    /**
     * Builds availability_bit_set from the contains-data codes, 1 for data and 0 for empty. With
     * no panel both options count as on, but the baseline group always turns the not-available
     * option off, so for the baseline the file is read and empty records are dropped. With both
     * options on every bit is set without reading the file.
     */
    private void doAvailabilityCheck(AtovsPlatformPanel p_panel) {

        // read the availability settings, or show everything when there is no panel
        int arraySize = 2;
        boolean[] availability_settings = new boolean[arraySize];
        if (p_panel != null) {
            availability_settings = p_panel.getAvailabilitySettings();
        } else {
            Arrays.fill(availability_settings, true); // we set all the values to true
        } 
        
        availability_bit_set = new BitSet(number_of_records);
        
        // settings[0] keeps records with data and settings[1] keeps empty records.
        boolean show_available = availability_settings[0];
        boolean show_not_available = availability_settings[1];
        if (is_baseline_group) { // the baseline group never shows records flagged 0
            show_not_available = false;
        }
        
        if (show_available && show_not_available) { // show all records
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        } else { // filter the records by their contains-data flag

            // Reads the file in chunks of up to 100 shorts: num_loops full chunks plus one
            // remainder, so 250 records read 100, 100 and 50, and 200 records end with a
            // zero-length read. A file shorter than number_of_records entries makes readFully
            // throw, leaving the remaining bits clear.
            try (DataInputStream contains_data_in = new DataInputStream(new FileInputStream(contains_data_filename))) {

                int num_loops = number_of_records / BUFFER_SIZE;
                for (int i = 0; i < num_loops+1; i++) {

                    int current_buffer_size = BUFFER_SIZE;
                    if (i == num_loops) {   // last loop
                        current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                    }

                    byte[] array = new byte[2 * current_buffer_size];
                    contains_data_in.readFully(array);

                    DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                    for (int j = 0; j < current_buffer_size; j++) {

                        short cd = dis.readShort();

                        boolean add_record = true;
                        // -32768 is dropped whatever the settings; 0 and 1 are dropped only when
                        // their option is off, and any other value is kept.
                        if (cd == -32768) add_record = false;
                        if (show_available == false && cd == 1) add_record = false;
                        if (show_not_available == false && cd == 0) add_record = false; 

                        if (add_record) {
                            // The bit index is chunk * 100 + position, the same order in which
                            // writeExtractedData appended the records.
                            availability_bit_set.set(i * BUFFER_SIZE + j);
                        } else {
                            availability_bit_set.set(i * BUFFER_SIZE + j, false);
                        }

                    } // end for (int j... inner for loop

                } // end for (int i... outer for loop
                    
                contains_data_in.close();
            } catch (IOException ioe) { ioe.printStackTrace(); }
        }
    }

    /**
     * QC codes in the file are 0 for pass and 1 for fail as written by extractData; settings[0],
     * [1] and [2] keep passing, failing and missing records. Values other than these three codes
     * are always kept.
     */
    private void doQCCheck(AtovsPlatformPanel p_panel) {

        boolean[] qc_settings = p_panel.getQCSettings();
        qc_bit_set = new BitSet(number_of_records);

        if (qc_settings[0] && qc_settings[1] && qc_settings[2]) {
            // this boolean check is to save some time.  the else statement
            // turns each check on or off and can take awhile to run.  
            // since all three are true, we just want to leave them on
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        } else {

            try (DataInputStream qc_in = new DataInputStream(new FileInputStream(qc_filename))) {

                int num_loops = number_of_records / BUFFER_SIZE;
                for (int i = 0; i < num_loops+1; i++) {

                    int current_buffer_size = BUFFER_SIZE;
                    if (i == num_loops) {   // last loop
                        current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                    }

                    // Two bytes per short, so a full chunk is 200 bytes.
                    byte[] array = new byte[2 * current_buffer_size];
                    qc_in.readFully(array);

                    DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                    for (int j = 0; j < current_buffer_size; j++) {

                        short qc = dis.readShort();

                        boolean add_record = true;
                        if (qc_settings[0] == false && qc == 0) add_record = false;
                        if (qc_settings[1] == false && qc == 1) add_record = false;
                        if (qc_settings[2] == false && qc == -32768) add_record = false;

                        if (add_record) {
                            qc_bit_set.set(i * BUFFER_SIZE + j);
                        } else {
                            qc_bit_set.set(i * BUFFER_SIZE + j, false);
                        }

                    } // end for (int j...

                } // end for (int i...

                qc_in.close();
            } catch (IOException ioe) { ioe.printStackTrace(); }
        }
    }

    /**
     * settings[0] to settings[4] control terrain codes 0, 1, 2, 10 and 11 in that order and
     * settings[5] controls -32768; other codes are always kept. With only settings[3] off, records
     * with code 10, shown as Ice in the parameter table, are cleared and the rest kept.
     */
    private void doTerrainCheck(AtovsPlatformPanel p_panel) {

        boolean[] terrain_settings = p_panel.getTerrainSettings();
        terrain_bit_set = new BitSet(number_of_records);

        if ( terrain_settings[0] && terrain_settings[1] && terrain_settings[2] &&
             terrain_settings[3] && terrain_settings[4] && terrain_settings[5]) {
            // this boolean check is to save some time.  the else statement
            // turns each check on or off and can take awhile to run.  
            // since all six are true, we just want to leave them on
            terrain_bit_set.clear();
            terrain_bit_set.flip(0, number_of_records);
        } else {

            try (DataInputStream terrain_in = new DataInputStream(new FileInputStream(terrain_filename))) {

                int num_loops = number_of_records / BUFFER_SIZE;
                for (int i = 0; i < num_loops+1; i++) {

                    int current_buffer_size = BUFFER_SIZE;
                    if (i == num_loops) {   // last loop
                        current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                    }

                    byte[] array = new byte[2 * current_buffer_size];
                    terrain_in.readFully(array);

                    DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                    for (int j = 0; j < current_buffer_size; j++) {

                        short terrain = dis.readShort();

                        boolean add_record = true;
                        if (terrain_settings[0] == false && terrain == 0) add_record = false;
                        if (terrain_settings[1] == false && terrain == 1) add_record = false;
                        if (terrain_settings[2] == false && terrain == 2) add_record = false;
                        if (terrain_settings[3] == false && terrain == 10) add_record = false;
                        if (terrain_settings[4] == false && terrain == 11) add_record = false;
                        if (terrain_settings[5] == false && terrain == -32768) add_record = false;

                        if (add_record) {
                            terrain_bit_set.set(i * BUFFER_SIZE + j);
                        } else {
                            terrain_bit_set.set(i * BUFFER_SIZE + j, false);
                        }

                    } // end for (int j..

                } //end for (int i..

                terrain_in.close();
            } catch (IOException ioe) { ioe.printStackTrace(); }
        }
    }

    /**
     * Codes 0 and 1 come from position 30, labelled Night and Day in the parameter table;
     * settings[2] controls records with neither code. The early return also writes true into
     * settings[2] of the array the panel returned.
     */
    private void doDayNightCheck(AtovsPlatformPanel p_panel) {

        boolean[] daynight_settings = p_panel.getDayNightSettings();
        daynight_bit_set = new BitSet(number_of_records);

        if (daynight_settings[0] && daynight_settings[1]) {
            // when both night and day are shown, records without a flag are shown
            // as well, so every record stays on
            daynight_settings[2] = true;
            daynight_bit_set.clear();
            daynight_bit_set.flip(0, number_of_records);
            return;
        }

        // Chunked read as in doAvailabilityCheck; on an IOException the bits not yet set stay
        // clear.
        try (DataInputStream daynight_in = new DataInputStream(new FileInputStream(daynight_filename))) {

            int num_loops = number_of_records / BUFFER_SIZE;
            for (int i = 0; i < num_loops+1; i++) {

                int current_buffer_size = BUFFER_SIZE;
                if (i == num_loops) {   // last loop
                    current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                }

                byte[] array = new byte[2 * current_buffer_size];
                daynight_in.readFully(array);

                DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                for (int j = 0; j < current_buffer_size; j++) {

                    short daynight = dis.readShort();

                    boolean add_record = true;
                    if (daynight_settings[0] == false && daynight == 0) add_record = false;
                    if (daynight_settings[1] == false && daynight == 1) add_record = false;
                    if (daynight_settings[2] == false && daynight == -32768) add_record = false;

                    if (add_record) {
                        daynight_bit_set.set(i * BUFFER_SIZE + j);
                    } else {
                        daynight_bit_set.set(i * BUFFER_SIZE + j, false);
                    }

                } //end for (int j..

            } //end for (int i..

            daynight_in.close();
        } catch (IOException ioe) { ioe.printStackTrace(); }
    }

    /**
     * settings[0] to settings[2] control cloud codes 0, 1 and 2 from getCloudFlag, and settings[3]
     * controls -32768, which covers every retrieval flag other than 0, 16 and 32.
     */
    private void doCloudCheck(AtovsPlatformPanel p_panel) {

        boolean[] cloud_settings = p_panel.getCloudSettings();
        cloud_bit_set = new BitSet(number_of_records);

        if ( cloud_settings[0] && cloud_settings[1] && cloud_settings[2] && cloud_settings[3]) {
            // this boolean check is to save some time.  the else statement
            // turns each check on or off and can take awhile to run.  
            // since all four are true, we just want to leave them on
            cloud_bit_set.clear();
            cloud_bit_set.flip(0, number_of_records);
        } else {

            try (DataInputStream cloud_in = new DataInputStream(new FileInputStream(cloud_filename))) {

                int num_loops = number_of_records / BUFFER_SIZE;
                for (int i = 0; i < num_loops+1; i++) {

                    int current_buffer_size = BUFFER_SIZE;
                    if (i == num_loops) {   // last loop
                        current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                    }

                    byte[] array = new byte[2 * current_buffer_size];
                    cloud_in.readFully(array);

                    DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                    for (int j = 0; j < current_buffer_size; j++) {

                        short cloud = dis.readShort();

                        boolean add_record = true;
                        if (cloud_settings[0] == false && cloud == 0) add_record = false;
                        if (cloud_settings[1] == false && cloud == 1) add_record = false;
                        if (cloud_settings[2] == false && cloud == 2) add_record = false;
                        if (cloud_settings[3] == false && cloud == -32768) add_record = false;

                        if (add_record) {
                            cloud_bit_set.set(i * BUFFER_SIZE + j);
                        } else {
                            cloud_bit_set.set(i * BUFFER_SIZE + j, false);
                        }

                    } // end for (int j..

                } // end for (int i..

                cloud_in.close();
            } catch (IOException ioe) { ioe.printStackTrace(); }
        }
    }

    /* 
     * Returns a bit set with the bits set for the records that should be used for vstats.
     * This method reads the qc, cloud, and terrain info from the files and clears the bits
     * of the records that don't match the given settings.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int profile_type, boolean show_qc0A, boolean show_qc1A,
                                                                boolean show_seaA, boolean show_coastA) {

        // Starts with every record kept and only clears bits, so the three passes combine as an
        // AND. display_record and the five filter sets are not touched.
        BitSet qc_bset = new BitSet(number_of_records);

        qc_bset.clear();
        qc_bset.flip(0, number_of_records);

        // if the qc 0 or qc 1 check boxes are not selected, then we need to check the qc data for
        // each record and only display the ones that are checked.  if both are checked, then we can
        // ignore the qc data.
        if (show_qc0A == false || show_qc1A == false) { 

            // QC codes other than 0 and 1, -32768 included, are never cleared by this pass.
            try (DataInputStream qc_in = new DataInputStream(new FileInputStream(qc_filename))) {

                int num_loops = number_of_records / BUFFER_SIZE;
                for (int i = 0; i < num_loops+1; i++) {

                    int current_buffer_size = BUFFER_SIZE;
                    if (i == num_loops) {   // last loop
                        current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                    }

                    byte[] array = new byte[2 * current_buffer_size];
                    qc_in.readFully(array);

                    DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                    for (int j = 0; j < current_buffer_size; j++) {

                        short qc = dis.readShort();

                        // check for the qc 0 and 1 settings
                        if (qc == 0 && show_qc0A == false)
                            qc_bset.set(i * BUFFER_SIZE + j, false);
                        if (qc == 1 && show_qc1A == false)
                            qc_bset.set(i * BUFFER_SIZE + j, false);

                    } // end for (int j...

                } // end for (int i...

                qc_in.close();
            } catch (IOException ioe) { ioe.printStackTrace(); }
        }

        // profile type 4 keeps only records with a cloud code of 0 or 1 (clear or N-Star),
        // profile type 5 drops those records
        try (DataInputStream cloud_in = new DataInputStream(new FileInputStream(cloud_filename))) {

            // The cloud file is read for every profile_type, but only types 4 and 5 change bits.
            // Type 4 also clears -32768, because it is neither 0 nor 1.
            int num_loops = number_of_records / BUFFER_SIZE;
            for (int i = 0; i < num_loops+1; i++) {

                int current_buffer_size = BUFFER_SIZE;
                if (i == num_loops) {   // last loop
                    current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                }

                byte[] array = new byte[2 * current_buffer_size];
                cloud_in.readFully(array);

                DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                for (int j = 0; j < current_buffer_size; j++) {

                    short cloud = dis.readShort();

                    if (profile_type == 4) {
                        if (cloud != 0 && cloud != 1)
                            qc_bset.set(i * BUFFER_SIZE + j, false);
                    } else if (profile_type == 5 && (cloud == 0 || cloud == 1)) {
                        qc_bset.set(i * BUFFER_SIZE + j, false);
                    }

                } //inner for (int j...

            }  // outer for (int i...

            cloud_in.close();
        } catch (IOException ioe) { ioe.printStackTrace(); }

        // lastly, if sea or non-sea records are not wanted, check the terrain of each record
        // and clear the bits of the unwanted ones.
            
        if (show_seaA == false || show_coastA == false) {

             // Only terrain code 0 counts as sea; every other value, including -32768, is governed
             // by show_coastA. With show_seaA true and show_coastA false, only code 0 records
             // stay.
             try (DataInputStream terrain_in = new DataInputStream(new FileInputStream(terrain_filename))) {

                 int num_loops = number_of_records / BUFFER_SIZE;
                 for (int i = 0; i < num_loops+1; i++) {

                     int current_buffer_size = BUFFER_SIZE;
                     if (i == num_loops) {   // last loop
                         current_buffer_size = number_of_records - (i * BUFFER_SIZE);
                     }

                     byte[] array = new byte[2 * current_buffer_size];
                     terrain_in.readFully(array);

                     DataInputStream dis = new DataInputStream( new ByteArrayInputStream(array));

                     for (int j = 0; j < current_buffer_size; j++) {

                         short terrain = dis.readShort();

                         boolean display_non_land = false;

                         if (terrain == 0) 
                             display_non_land = true;

                         if (display_non_land == true && show_seaA == false)
                             qc_bset.set(i * BUFFER_SIZE + j, false);

                         if (display_non_land == false && show_coastA == false)
                             qc_bset.set(i * BUFFER_SIZE + j, false);
                        
                     } // end for (int j..

                 } //end for (int i..

                 terrain_in.close();
             } catch (IOException ioe) { ioe.printStackTrace(); }
        }


        return qc_bset;
                                                                         
    }


	/**
	 * Copies exactly the first 750 values of d into a new array, so d must hold at least 750
	 * values, and sets contains_data when any copied value is not -32768. Later changes to d do
	 * not reach the record.
	 */
	@Override
	public void addDataBuffer(short[] d) {
        // There is no need to break up the data buffer for ATOVS
		contains_data = false;
	
		// Every position read in this class lies within these 750 values; the highest is 539, the
		// last MHS shrunk brightness temperature.
		buffer = new short[750];

		// at this point, let's make a quick exam of the buffer to 
		// check for at least one data value.
		
		for (int i = 0; i < 750; i++) {
			buffer[i] = d[i];
			if (buffer[i] != -32768)	contains_data = true;
		}
		
    }

	/**
	 * Sets the record count and replaces display_record with an empty set, so nothing is shown
	 * until decideWhichToDisplay or turnAllCollocationsOn fills it; the five filter sets are left
	 * as they were.
	 */
	@Override
	public void setNumberOfCollocations(int col_num) {
		
		number_of_records = col_num;
		display_record = new BitSet(number_of_records);
	}

	/**
	 * Does nothing for this platform.
	 */
	@Override
	public void addData(Group vdata, int col_index) {}

	@Override
	public boolean containsData() {
		return contains_data;
	}
	
	@Override
	public void setIsBaselinePlatform(boolean ibp) {
		is_baseline_group = ibp;
	}

    /**
     * Chooses between the two pressure tables for this record: a value of 1 at position 11 selects
     * the new ATOVS levels, and any other value, -32768 included, selects the standard levels.
     */
    private boolean usesNewPressureLevels() {

        boolean new_levels = false;

        int sea_non_sea = buffer[11];

        // a flag of 1 marks records that use the new pressure levels
        if (sea_non_sea == 1) {
            new_levels = true;
        }

        return new_levels;
    }

	@Override
	public int getPlatformType() { return data_group_type; }

	@Override
	public String getPlatformDescription() { return data_group_name; }

    // we provide NO extra info
	@Override
	public String getExtraPlatformInfo() {
		return "";
    }

    // ATOVS latitude and longitude values have a scaling factor of 0.0078125
	@Override
	public float getLatitude() { 
        // Raw value over 128, so 5120 gives 40.0 and -6400 gives -50.0; -32768 stays the missing
        // marker instead of becoming -256.
        float result = -32768.0f;

        if (buffer[23] != -32768)   result = buffer[23] / 128.0f;

        return result;
    }

    // same as getLatitude
	@Override
	public float getLongitude() { 
        float result = -32768.0f;

        // Same scaling at position 24, so -12800 gives -100.0.
        if (buffer[24] != -32768)   result = buffer[24] / 128.0f;

        return result;
    }

    /**
     * Builds month/day/year: month is the last two digits of position 25 and day the leading
     * digits of position 26, so 307 and 1514 give month 7 and day 15. The day gets a leading zero
     * and the month does not.
     */
    @Override
    public String getDateString() {
        short year = buffer[18];
        int month = buffer[25] - (buffer[25] / 100) * 100;
        int day = buffer[26] / 100;

        String output = month + "/";
        if (day < 10)    output = output + "0";
        output = output + day + "/" + year;

        return output;
    }

    /**
     * Packs year*10000 + month*100 + day into one int so dates compare as numbers; month 7 and day
     * 15 add 715. Any of the three raw fields missing gives -32768.
     */
    @Override
    public int getDate() {
        if ((buffer[18] == -32768) ||
            (buffer[25] == -32768) ||
            (buffer[26] == -32768) )  return -32768; 

        int year = (int)buffer[18];
        int month = buffer[25] - (buffer[25] / 100) * 100;
        int day = buffer[26] / 100;

        int output = (year*10000) + (month*100) + day;

        return output;
    }


    /**
     * Hour is the last two digits of position 26, minute and second the two digit pairs of
     * position 27, so 1514 and 3045 give 14:30:45; each part is padded to two digits.
     */
    @Override
    public String getTimeString() {
        int hour = buffer[26] - (buffer[26] / 100) * 100;
        int minute = buffer[27] / 100;
        int second = buffer[27] - (buffer[27] / 100) * 100;

        String output = hour + ":";
        if (hour < 10)    output = "0" + output;
        if (minute < 10)    output = output + "0" + minute + ":";
        else    output = output + minute + ":";
        if (second < 10)    output = output + "0" + second;
        else    output = output + second;
        
        return output;
    }

    /**
     * Same split as getTimeString, packed as hour*10000 + minute*100 + second, so the example
     * gives 143045; missing position 26 or 27 gives -32768.
     */
    @Override
    public int getTime() {
        if ((buffer[26] == -32768) ||
            (buffer[27] == -32768) )  return -32768;  

        int hour = buffer[26] - (buffer[26] / 100) * 100;
        int minute = buffer[27] / 100;
        int second = buffer[27] - (buffer[27] / 100) * 100;

        int output = (hour*10000) + (minute*100) + second;

        return output;
    }

    /**
     * Opens the time-difference file on every call and reads the 4-byte float for record index, so
     * index 3 skips 12 bytes. An IOException, including reading past the end, prints a trace and
     * returns -32768.
     */
    @Override
    public float getTimeDifference(int index) {
        float result = -32768.0f;

        try (DataInputStream dis = new DataInputStream(new FileInputStream(time_diff_filename))) {

            dis.skipBytes(index * 4);

            result = dis.readFloat();

            dis.close();
        } catch (IOException ioe) { ioe.printStackTrace(); }

        return result;
    }

    /**
     * Same access pattern as getTimeDifference on the distance-difference file.
     */
    @Override
    public float getDistanceDifference(int index) {
        float result = -32768.0f;

        try (DataInputStream dis = new DataInputStream(new FileInputStream(dist_diff_filename))) {

            dis.skipBytes(index * 4);

            result = dis.readFloat();

            dis.close();
        } catch (IOException ioe) { ioe.printStackTrace(); }

        return result;
    }

	/**
	 * Returns 0 only for terrain code 0 at position 29; every other code, -32768 included, and a
	 * null buffer give 1.
	 */
	@Override
	public int getSeaNonSea() {
		int result = 1; // I'm going to say that a value of 1 means non-sea, or land essentially.

        if (buffer != null)
            if ((int)buffer[29] == 0) result = 0; // now make it a sea type. That's the only sea-type value.

        return result;
    }

    // an observation quality of 2 or higher is bad
	@Override
	public boolean getQCFlag() { 
        // -32768 is below 2, so a record without an observation quality passes.
        boolean result = true; // good
        
        if (buffer[40] >= 2) result = false; // bad

		return result;
    }

    // retrieval flag 0 is clear, 16 is N-Star and 32 is cloudy
    private int getCloudFlag() { 
        // Compresses retrieval flags 0, 16 and 32 to codes 0, 1 and 2 for the cloud file and
        // filters; 48, labelled No HIRS in the parameter table, and any other value become -32768.
        int result = -32768;
        
        if (buffer[41] == 0) result = 0; // clear
        else if (buffer[41] == 32) result = 2; // cloudy
        else if (buffer[41] == 16) result = 1;  // N-Star
        
		return result;
    }

    // unlike getDataForNarcs(), this method does not return the date, time,
    // day/night flag or total precipitable water
    @Override
    public NarcsData getDataForNarcs(int[] displayed_profiles) {

        // Builds a NARCS entry for the current record and the requested profile codes: 0 and 1
        // take retrieved profile 0, 2 the first guess, 3 the GFS forecast, 4 profile 0 only when
        // the retrieval flag is 0 or 16, and 5 profile 0 only when it is anything else. Unknown
        // codes add null. Each code adds one entry to both vectors, so they stay aligned with
        // displayed_profiles.
        float lat = getLatitude();
        float lon = getLongitude();

        String contributor_name = null;
        
        int instrument_type = -32768;

        int s_n_s = getSeaNonSea();
        
        // Every entry gets the same record-level value: 0 when getQCFlag passes and 1 when it
        // fails.
        int[] qc = new int[displayed_profiles.length];

        Arrays.fill(qc, 0);
        if (getQCFlag() == false) Arrays.fill(qc, 1);

        float surface_pressure = getSurfacePressure();

        Vector temp_profiles = new Vector(); 
        Vector wv_profiles = new Vector();
        // Both arrays are five nulls when the record has no data, so the vectors then carry nulls;
        // water vapour entry 2 is a profile with no points.
        Profile[] old_profiles = getTemperatureProfiles();
        Profile[] old_wv_profiles = getWaterVaporProfiles();

        for (int i = 0; i < displayed_profiles.length; i++) {
            if (displayed_profiles[i] == 1) {
                temp_profiles.add(old_profiles[0]); 
                wv_profiles.add(old_wv_profiles[0]);
            }
            else if (displayed_profiles[i] == 2) {
                temp_profiles.add(old_profiles[1]); 
                wv_profiles.add(old_wv_profiles[1]);
            }
            else if (displayed_profiles[i] == 3) {
                temp_profiles.add(old_profiles[2]); 
                wv_profiles.add(old_wv_profiles[2]);
            }
            else if (displayed_profiles[i] == 4) { // for cloud masked
                if (buffer[41] != 0 && buffer[41] != 16) {
                    temp_profiles.add(null); 
                    wv_profiles.add(null);
                } else {
                    temp_profiles.add(old_profiles[0]); 
                    wv_profiles.add(old_wv_profiles[0]);
                }
            }
            else if (displayed_profiles[i] == 5) { // for cloud masked
                if (buffer[41] != 0 && buffer[41] != 16) {
                    temp_profiles.add(old_profiles[0]); 
                    wv_profiles.add(old_wv_profiles[0]);
                } else {
                    temp_profiles.add(null); 
                    wv_profiles.add(null);
                }
            }
            else if (displayed_profiles[i] == 0) {
                temp_profiles.add(old_profiles[0]); 
                wv_profiles.add(old_wv_profiles[0]);
            }
            else { // none of the above
                temp_profiles.add(null); 
                wv_profiles.add(null);
            }
        }

        return new NarcsData(   contains_data,
                                getQCFlag(),
                                lat,
                                lon,
                                contributor_name,
                                instrument_type,
                                s_n_s,
                                qc,
                                surface_pressure,
                                displayed_profiles,
                                temp_profiles,
                                wv_profiles   );
    }


    /**
     * Same profile mapping as the overload above, applied to codes 1 to 5 from getProfileTypes,
     * with date, time, the day/night code and total precipitable water added.
     */
    @Override
    public NarcsData getDataForNarcs() {

        int[] displayed_profiles = getProfileTypes();

        float lat = getLatitude();
        float lon = getLongitude();

        int date = getDate();
        int time = getTime();

        String contributor_name = null;
        
        int instrument_type = -32768;

        int s_n_s = getSeaNonSea();

        int day_night = -32768;  // 0 = night, 1 = day
        // Only codes 0 and 1 pass through from position 30; any other value stays -32768.
        if (buffer[30] == 0) day_night = 0;
        if (buffer[30] == 1) day_night = 1;
        
        int[] qc = new int[displayed_profiles.length];

        Arrays.fill(qc, 0);
        if (getQCFlag() == false) Arrays.fill(qc, 1);

        float surface_pressure = getSurfacePressure();

        // Position 259 over 128, or -32768 when missing.
        float tpw = getTPW();

        Vector temp_profiles = new Vector(); 
        Vector wv_profiles = new Vector();
        Profile[] old_profiles = getTemperatureProfiles();
        Profile[] old_wv_profiles = getWaterVaporProfiles();

        for (int i = 0; i < displayed_profiles.length; i++) {
            if (displayed_profiles[i] == 1) {
                temp_profiles.add(old_profiles[0]); 
                wv_profiles.add(old_wv_profiles[0]);
            }
            else if (displayed_profiles[i] == 2) {
                temp_profiles.add(old_profiles[1]); 
                wv_profiles.add(old_wv_profiles[1]);
            }
            else if (displayed_profiles[i] == 3) {
                temp_profiles.add(old_profiles[2]); 
                wv_profiles.add(old_wv_profiles[2]);
            }
            else if (displayed_profiles[i] == 4) { // for cloud masked
                if (buffer[41] != 0 && buffer[41] != 16) {
                    temp_profiles.add(null);
                    wv_profiles.add(null);
                } else {
                    temp_profiles.add(old_profiles[0]); 
                    wv_profiles.add(old_wv_profiles[0]);
                }
            }
            else if (displayed_profiles[i] == 5) { // for cloud masked
                if (buffer[41] != 0 && buffer[41] != 16) {
                    temp_profiles.add(old_profiles[0]); 
                    wv_profiles.add(old_wv_profiles[0]);
                } else {
                    temp_profiles.add(null); 
                    wv_profiles.add(null);
                }
            }
            else if (displayed_profiles[i] == 0) {
                temp_profiles.add(old_profiles[0]); 
                wv_profiles.add(old_wv_profiles[0]);
            }
            else { // none of the above
                temp_profiles.add(null); 
                wv_profiles.add(null);
            }
        }

        return new NarcsData(   contains_data,
                                getQCFlag(),
                                lat,
                                lon,
                                date,
                                time,
                                contributor_name,
                                instrument_type,
                                s_n_s,
                                day_night,
                                qc,
                                surface_pressure,
                                displayed_profiles,
                                temp_profiles,
                                wv_profiles,
                                tpw                           );
    }

    /**
     * 1-based surface level from position 324, capped at 40 so 45 gives 40; -32768 passes through
     * unchanged because it is below 40, and callers test for it.
     */
    private int getSurfaceLevel() {
        
        return Math.min(buffer[324], 40);
    }

    /**
     * Looks up the pressure of the surface level in the table chosen by usesNewPressureLevels; a
     * missing level leaves -32768, while other values are passed to the lookup as they are.
     */
    private float getSurfacePressure() {

        float result = -32768.0f;

        int p_index = getSurfaceLevel();

        // now let's lookup the pressure value of the surface level we found. 
        // (if we found one)
        if (p_index != -32768) {
            if (usesNewPressureLevels())  result = PressureLevels.getNewAtovsTempPressure(p_index);
            else   result = PressureLevels.getPressure(p_index);
        }

        return result;
    }


    /**
     * Month is the last two digits of position 19 and the zero-padded day the leading digits of
     * position 20, so 307 and 1512 give 7/15; either field missing gives an empty string.
     * buildParameterTable adds the year.
     */
    public String getForecastDateString() {

        String output = "";

        if (buffer[19] == -32768 || 
            buffer[20] == -32768 )   return output;

        int month = buffer[19] - (buffer[19] / 100) * 100;
        int day = buffer[20] / 100;

        output = month + "/";
        if (day < 10)    output = output + "0";
        output = output + day;

        return output;
    }

    /**
     * Joins the hour offset at position 436 with the forecast hour, the last two digits of
     * position 20, so 6 and 1512 give 6 hr@12Z. A missing offset gives ? hr @ and a missing
     * position 20 leaves the hour out.
     */
    public String getForecastTimeString() {
        String output = "";
        
        short dt = buffer[436];
        if (dt != -32768)  output = output + dt + " hr@";
        else  output = "? hr @ ";

        if (buffer[20] != -32768) {
            int hour = buffer[20] - (buffer[20] / 100) * 100;
            output = output + hour + "Z";
        }

        return output;
    }


	@Override
	public String[] getProfileNames() {
	
		// Five labels, the same count as the profile arrays and the type codes below.
		String[] names = new String[5];
	
		names[0] = getPlatformDescription();
		names[1] = "1st Guess";
		names[2] = "GFS Fcst";
		names[3] = "IR + MW";
		names[4] = "Microwave";

        return names;
    }

	@Override
	public int[] getProfileTypes() {
	
		// Codes 1 to 5; the getDataForNarcs mapping sends 1, 2 and 3 to profile entries 0, 1 and 2
		// and uses 4 and 5 for the two cloud-dependent selections.
		int[] types = new int[5];
	
		types[0] = 1;
		types[1] = 2;
		types[2] = 3;
		types[3] = 4;
		types[4] = 5;

        return types;
    }

	@Override
	public boolean[] getProfileHasUncertaintyFlags() {
	
		// No ATOVS profile carries uncertainties, so all five flags are false.
		boolean[] has_uncertainty = new boolean[5];
	
		Arrays.fill(has_uncertainty, false);
    		
		return has_uncertainty;
    }
	
	@Override
	public boolean[] getProfileHasDistributionID() {
	
		// All five flags are false for the same reason.
		boolean[] has_distribution_id = new boolean[5];
    		
		Arrays.fill(has_distribution_id, false);
		
		return has_distribution_id;
    }

    /**
     * Temperature pressure table for this record, new ATOVS levels or standard levels;
     * getRetrievedTemps and getRetrievedGuessTemps blank their 42 levels against it by the same
     * array index.
     */
    private float[] getPressureLevels() {

        float[] p_levels = PressureLevels.getNewAtovsTempPressures();

        if (!usesNewPressureLevels())  p_levels = PressureLevels.getPressures();

        return p_levels;
    }

    /**
     * Moisture pressure table chosen the same way, used by the 19-level water vapour and dewpoint
     * arrays.
     */
    private float[] getMoisturePressureLevels() {

        float[] p_levels = PressureLevels.getNewAtovsMoisturePressures();

        if (!usesNewPressureLevels())  p_levels = PressureLevels.getWVPressures();

        return p_levels;
    }

	/**
	 * Returns five temperature profiles for the current record, or five nulls when it has no data:
	 * entry 0 retrieved, 1 first guess, 2 GFS forecast, 3 retrieved with -32768 values unless the
	 * cloud code is 0, and 4 retrieved unmasked. Array index i of the retrieved arrays is placed
	 * at table level i+1.
	 */
	@Override
	public Profile[] getTemperatureProfiles() {
			
			Profile[] desired_profiles = new Profile[5];

			if (containsData() == false) {
				for (int i = 0; i < desired_profiles.length; i++)
					desired_profiles[i] = null;
			} else {

    			// Position 430 is in tenths of a millibar, so 9850 gives 985.0; GFS levels at a
    			// greater pressure are left out.
    			float fcast_pressure = (float)buffer[430]/10.0f;
                float surface_pressure = getSurfacePressure();
    			String description;

				description = getPlatformDescription();
				desired_profiles[0] = new Profile(0,
								description,
								0,
								Color.black,
		      		              	1,
								0);
			
                float[] retrieved_temps = getRetrievedTemps();

                // Levels at -32768, including those blanked below the surface by
                // getRetrievedTemps, are skipped rather than added.
                for (int i = 0; i < 42; i++)   if (retrieved_temps[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsTempPressure(i+1);
                    else   pres = PressureLevels.getPressure(i+1);


                    desired_profiles[0].addItem(pres, retrieved_temps[i]);
                }
			
				description = "   1st Guess";
					desired_profiles[1] = new Profile(0,
										description,
										0,
										Color.black,
				      		              		1,
										0);
				
				float[] retrieved_guess_temps = getRetrievedGuessTemps();

                // Only positive first-guess temperatures are added, which also drops -32768.
                for (int i = 0; i < 42; i++)   if (retrieved_guess_temps[i] > 0.0f) {
                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsTempPressure(i+1);
                    else   pres = PressureLevels.getPressure(i+1);
                    
                    desired_profiles[1].addItem(pres, retrieved_guess_temps[i]);
                } 
			
	    		description = "   GFS Fcst";
		    		desired_profiles[2] = new Profile(0,
		    							description,
		    							0,
		    							Color.black,
				      		            		1,
		    							0);
				
				float[] gfs_temps = getGFSTemps();

                // The 24 GFS levels use their own pressure table, level i+1 for array index i.
                for (int i = 0; i < 24; i++) {

                    float p = PressureLevels.getGFSTempPressure(i+1);
                    if (gfs_temps[i] > 0.0f && p <= fcast_pressure)
                        desired_profiles[2].addItem(p, gfs_temps[i]); 
                }
                
                description = getPlatformDescription();
				desired_profiles[3] = new Profile(0,
									description,
									0,
									Color.black,
									1,
									0);
		
				float[] cloud_masked_temps = getRetrievedTemps();

                for (int i = 0; i < 42; i++)   if (cloud_masked_temps[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsTempPressure(i+1);
                    else   pres = PressureLevels.getPressure(i+1);

                    // A record whose cloud code is not 0 keeps every level but with value -32768,
                    // so the profile has points and no usable temperatures; code 1 (N-Star) counts
                    // as not clear here.
                    if (getCloudFlag() == 0) desired_profiles[3].addItem(pres, cloud_masked_temps[i]);
                    else desired_profiles[3].addItem(pres, -32768.0f);
                }
			
				description = getPlatformDescription();
				desired_profiles[4] = new Profile(0,
									description,
									0,
									Color.black,
				      		      	1,
									0);
				
                float retrieved_unmasked_temps[] = getRetrievedTemps();

                for (int i = 0; i < 42; i++)   if (retrieved_unmasked_temps[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsTempPressure(i+1);
                    else   pres = PressureLevels.getPressure(i+1);

                    desired_profiles[4].addItem(pres, retrieved_unmasked_temps[i]);
                } 

                // clean the profiles of values that are below the surface pressure
                for (int i = 0; i < desired_profiles.length; i++) {
                    // Every entry is non-null on this branch, which cleanProfile and
                    // setProfileType need.
                    desired_profiles[i].cleanProfile(surface_pressure);

                    desired_profiles[i].setProfileType(1);
                }
            			
            }
			
			return desired_profiles;
	}
	
	/**
	 * Same five-entry layout as getTemperatureProfiles, with dewpoints on the 19 moisture levels
	 * and type 3 on every entry. Each profile is trimmed between the surface pressure and a cap
	 * that EdgeUtils finds from a temperature profile: retrieved temperatures for entries 0, 3 and
	 * 4, first-guess temperatures for entry 1 and GFS temperatures on GFS pressures for entry 2.
	 */
	@Override
	public Profile[] getDewpointProfiles() { 
	
			Profile[] desired_profiles = new Profile[5];

			if (containsData() == false) {
				for (int i = 0; i < desired_profiles.length; i++)
					desired_profiles[i] = null;
			} else {

                float surface_pressure = getSurfacePressure();

				String description = getPlatformDescription();
				desired_profiles[0] = new Profile(0,
								description,
								0,
								Color.black,
					      		      	1,
								1);

                float retrieved_dewpoints[] = getRetrievedDewpoints();

                for (int i = 0; i < 19; i++)   if (retrieved_dewpoints[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   pres = PressureLevels.getWVPressure(i+1);
                    
                    desired_profiles[0].addItem(pres, retrieved_dewpoints[i]);
                }

                float dewpoint_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());  

                desired_profiles[0].cleanProfile(dewpoint_cap, surface_pressure);
			
                description = "   1st Guess";
		    		desired_profiles[1] = new Profile(0,
		    							description,
			    						0,
			    						Color.black,
					      		      	1,
			    						1);

				float[] retrieved_1st_guess_dewpoints = getRetrievedGuessDewpoints();

				// A value above -32768 is the only test for first-guess dewpoints, so negative
				// dewpoints stay in.
				for (int i = 0; i < 19; i++) if (retrieved_1st_guess_dewpoints[i] > -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else pres = PressureLevels.getWVPressure(i+1);
                    
						desired_profiles[1].addItem(pres, retrieved_1st_guess_dewpoints[i]);
				}

                float guess_dewpoint_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedGuessTemps());

                desired_profiles[1].cleanProfile(guess_dewpoint_cap, surface_pressure);
			
				description = "   GFS Fcst";
		    	desired_profiles[2] = new Profile(0,
		    										description,
		    										0,
		    										Color.black,
				      		            				1,
		    										1);
				
                float[] GFSdewpoints = getGFSDewpoints();

                // GFS dewpoints have 17 levels, each placed at GFS water vapour level i+1.
                for (int i = 0; i < GFSdewpoints.length; i++) {

                    float p = PressureLevels.getGFSWaterVaporPressure(i+1);
                    if (GFSdewpoints[i] > 0.0f)
                        desired_profiles[2].addItem(p, GFSdewpoints[i]);
                }

                float gfs_dewpoint_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getGFSTempPressures(), getGFSTemps());

                desired_profiles[2].cleanProfile(gfs_dewpoint_cap, surface_pressure);
			

		    	description = getPlatformDescription();
		    	desired_profiles[3] = new Profile(0,
											description,
											0,
											Color.black,
					      		      		1,
											1);
				
                float dp_cloud_masked[] = getRetrievedDewpoints();
                
                for (int i = 0; i < 19; i++)   if (dp_cloud_masked[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   pres = PressureLevels.getWVPressure(i+1);

                    // Same clear-only masking as the cloud-masked temperature profile.
                    if (getCloudFlag() == 0) desired_profiles[3].addItem(pres, dp_cloud_masked[i]);
                    else desired_profiles[3].addItem(pres, -32768.0f);
                } 

                float cloud_masked_dewpoint_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());

                desired_profiles[3].cleanProfile(cloud_masked_dewpoint_cap, surface_pressure);
			
		    	description = getPlatformDescription();
		    	desired_profiles[4] = new Profile(0,
										description,
										0,
										Color.black,
					      		      	1,
										1);
				
                float dp_unmasked[] = getRetrievedDewpoints();

                for (int i = 0; i < 19; i++)   if (dp_unmasked[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   pres = PressureLevels.getWVPressure(i+1);
                    
                    desired_profiles[4].addItem(pres, dp_unmasked[i]);
                } 

                float unmasked_dewpoint_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());  

                desired_profiles[4].cleanProfile(unmasked_dewpoint_cap, surface_pressure);

                for (int i = 0; i < desired_profiles.length; i++) {

                    desired_profiles[i].setProfileType(3);
                }
			
			}
			return desired_profiles;
	}
	
	/**
	 * Mixing-ratio counterpart of getDewpointProfiles with type 2 on every entry; the array starts
	 * as five nulls and stays so when the record has no data. Entry 2 is created with the label
	 * Profile and receives no points, so it is non-null but empty.
	 */
	public Profile[] getWaterVaporProfiles() { 
	
			Profile[] desired_profiles = new Profile[5];

            for (int i = 0; i < desired_profiles.length; i++) desired_profiles[i] = null;

			if (containsData() == true) {

                float surface_pressure = getSurfacePressure();

				String description = getPlatformDescription();
				desired_profiles[0] = new Profile(0,
								description,
								0,
								Color.black,
					      		      	1,
								1);

                float wv_retrieved[] = getRetrievedWaterVapor();

                for (int i = 0; i < 19; i++)   if (wv_retrieved[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   pres = PressureLevels.getWVPressure(i+1);
                    
                    desired_profiles[0].addItem(pres, wv_retrieved[i]);
                } 

                float water_vapor_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());  

                desired_profiles[0].cleanProfile(water_vapor_cap, surface_pressure);


				description = "   1st Guess";
					desired_profiles[1] = new Profile(0,
										description,
										0,
										Color.black,
										1,
										1);
				
                float wv_guess[] = getRetrievedGuessWVapors();

                // A value above -32768 is the only test for first-guess vapours;
                // getRetrievedGuessWVapors has already replaced values below 0.001 with -32768.
                for (int i = 0; i < 19; i++) if (wv_guess[i] > -32768.0f) {

                    float levels_pressure;
                    if (usesNewPressureLevels()) levels_pressure = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   levels_pressure = PressureLevels.getWVPressure(i+1);

                    float pres = levels_pressure;   // pressure level 

                    desired_profiles[1].addItem(pres, wv_guess[i]);
                } 

                float guess_water_vapor_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedGuessTemps());  

                desired_profiles[1].cleanProfile(guess_water_vapor_cap, surface_pressure);


				description = "   Profile";
		    		desired_profiles[2] = new Profile(0,
		    							description,
		    							0,
		    							Color.black,
				      		            		1,
		    							1);


		    	description = getPlatformDescription();
		    	desired_profiles[3] = new Profile(0,
									description,
									0,
									Color.black,
					      		      	1,
									1);
					
                float wv_cloud_masked[] = getRetrievedWaterVapor();
                            
                for (int i = 0; i < 19; i++)   if (wv_cloud_masked[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   pres = PressureLevels.getWVPressure(i+1);

                    // Same clear-only masking as the other cloud-masked profiles.
                    if (getCloudFlag() == 0) desired_profiles[3].addItem(pres, wv_cloud_masked[i]);
                    else desired_profiles[3].addItem(pres, -32768.0f);
                }

                float cloud_water_vapor_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());  

                desired_profiles[3].cleanProfile(cloud_water_vapor_cap, surface_pressure);
				
		    	description = getPlatformDescription();
		    	desired_profiles[4] = new Profile(0,
										description,
										0,
										Color.black,
					      		      	1,
										1);
		
                float wv_unmasked[] = getRetrievedWaterVapor();

                for (int i = 0; i < 19; i++)   if (wv_unmasked[i] != -32768.0f) {

                    float pres;
                    if (usesNewPressureLevels()) pres = PressureLevels.getNewAtovsMoisturePressure(i+1);
                    else   pres = PressureLevels.getWVPressure(i+1);
                    
                    desired_profiles[4].addItem(pres, wv_unmasked[i]);
                } 

                float unmasked_water_vapor_cap = EdgeUtils.getMoistureProfileCapPressure(PressureLevels.getPressures(), getRetrievedTemps());  

                desired_profiles[4].cleanProfile(unmasked_water_vapor_cap, surface_pressure);

                for (int i = 0; i < desired_profiles.length; i++) {

                    desired_profiles[i].setProfileType(2);
                }
			
			}
			return desired_profiles;
	}
	
	/**
	 * For each non-null temperature profile, interpolates it onto the NCEP pressures and stores
	 * the absolute difference divided by the NCEP uncertainty per level, so 252 against 250 with
	 * uncertainty 1.0 gives 2.0. Levels where any input is -32768 are skipped. With no data or no
	 * NCEP profile the result is five nulls.
	 */
	@Override
	public Profile[] getTemperatureKProfiles(Profile ncep_profile) {
		
		Profile[] sat_profile = getTemperatureProfiles();
		Profile[] result = new Profile[sat_profile.length];	
		
		if (containsData() == false || ncep_profile == null)
			return result;
		else {
                    float surface_pressure = getSurfacePressure();

                    float[] ncep_pres = ncep_profile.getPressures();
                    float[] ncep_data = ncep_profile.getValues();
                    float[] ncep_temperature_50 = ncep_profile.getUncertainties();

                    for (int i = 0; i < sat_profile.length; i++) 
                            if (sat_profile[i] != null) {

                                    result[i] = new Profile(	0,
                                                                            "K Temperature",
                                                                            0,
                                                                            Color.black,
                                                                            1,
                                                                            1);
                                    // sat_on_ncep is indexed by the same j as ncep_pres, ncep_data
                                    // and the uncertainties.
                                    float[] sat_on_ncep = PressureConverter.interpolateLevelData(ncep_pres, sat_profile[i].getPressures(), sat_profile[i].getValues());
                                    
                                    for (int j = 0; j < ncep_pres.length; j++) {

                                        float value = -32768.0f;	

                                        if (ncep_data[j] != -32768.0f && sat_on_ncep[j] != -32768.0f && ncep_temperature_50[j] != -32768.0f)
                                                value = Math.abs(sat_on_ncep[j] - ncep_data[j])/ncep_temperature_50[j];

                                        if (value != -32768.0f)
                                                result[i].addItem(ncep_pres[j], value);	
                                    }
                                    
                            }
                            
                    // clean the profiles of values that are below the surface pressure
                    for (int i = 0; i < result.length; i++) {
                        result[i].cleanProfile(surface_pressure);
                        
                        result[i].setProfileType(1);
                    }

                }
		
		return result;
	}
	
	/**
	 * Moisture version of getTemperatureKProfiles over getWaterVaporProfiles, with type 2; each
	 * NCEP value is first turned into a mixing ratio at its pressure by
	 * EdgeUtils.convertToMixingRatio before the comparison.
	 */
	@Override
	public Profile[] getMoistureKProfiles(Profile ncep_profile) {

		Profile[] sat_profile = getWaterVaporProfiles();
		Profile[] result = new Profile[sat_profile.length];	
		
		if (containsData() == false || ncep_profile == null)
			return result;
		else {

                    float surface_pressure = getSurfacePressure();

                    float[] ncep_pres = ncep_profile.getPressures();
                    float[] ncep_data = ncep_profile.getValues();
                    float[] ncep_wv_50 = ncep_profile.getUncertainties();

                    for (int i = 0; i < sat_profile.length; i++) 
                            if (sat_profile[i] != null) {

                                    result[i] = new Profile(	0,
                                                                            "K Moisture",
                                                                            0,
                                                                            Color.black,
                                                                            1,
                                                                            2);

                                    float[] sat_on_ncep = PressureConverter.interpolateLevelData(ncep_pres, sat_profile[i].getPressures(),sat_profile[i]. getValues());

                                    for (int j = 0; j < ncep_pres.length; j++) {	

                                        float value = -32768.0f;
                                        float wv = -32768.0f;	

                                        // A missing NCEP value is not converted, so the level is
                                        // skipped below.
                                        if (ncep_data[j] != -32768.0f)
                                            wv = EdgeUtils.convertToMixingRatio(ncep_pres[j], ncep_data[j]);

                                        if (wv != -32768.0f && sat_on_ncep[j] != -32768.0f && ncep_wv_50[j] != -32768.0f)
                                            value = Math.abs(sat_on_ncep[j] - wv)/ncep_wv_50[j];

                                        if (value != -32768.0f)
                                            result[i].addItem(ncep_pres[j], value);	
                                    }
                            }
                    // clean the profiles of values that are below the surface pressure
                    for (int i = 0; i < result.length; i++) {
                        result[i].cleanProfile(surface_pressure);
                        
                        result[i].setProfileType(2);
                    }

		}
		
		return result;
	}


	/**
	 * Returns a ten-element Vector laid out as the index comments show: temperature pressures,
	 * temperatures, an all -32768 array, moisture pressures, dewpoints, another all -32768 array,
	 * the deepest pressure, total precipitable water, the QC pass flag and the label ATOVS.
	 * Indexes 0, 1 and 5 give retrieved data, 2 first guess, 3 GFS and 4 clear-only retrieved; any
	 * other index returns null.
	 */
	@Override
	public Vector getDataForVstats(int profile_index) { 
	
		Vector Vstat_data = null;

        float[] pressures = PressureLevels.getPressures();
        float[] wv_pressures = PressureLevels.getWVPressures();

        if (usesNewPressureLevels()) {

            pressures = PressureLevels.getNewAtovsTempPressures();
            wv_pressures = PressureLevels.getNewAtovsMoisturePressures();
        }

        float[] dataA = new float[pressures.length];
        Arrays.fill(dataA, -32768.0f);
        float[] dataB = new float[wv_pressures.length];
        Arrays.fill(dataB, -32768.0f);
        // Stays 1000 mb when the surface level is -32768 or not positive.
        float pres_max = 1000.0f;

        float tpw = getTPW();

        int surface_level = getSurfaceLevel();

        // Entries with a pressure above pres_max are set to -32768 in the arrays PressureLevels
        // returned; with a surface at 850 mb, every entry above 850 is blanked.
        if (surface_level > 0) {

            pres_max = PressureLevels.getPressure(surface_level);
            if (usesNewPressureLevels()) 
                pres_max = PressureLevels.getNewAtovsTempPressure(surface_level);

            for (int i = 0; i < pressures.length; i++) {
                if (pressures[i] > pres_max) {
                    pressures[i] = -32768.0f;
                }
            }

            for (int i = 0; i < wv_pressures.length; i++) {
                if (wv_pressures[i] > pres_max) {
                    wv_pressures[i] = -32768.0f;
                }
            }

        }

        
		// Indexes 0, 1 and 5 all give the same retrieved data with no cloud masking.
		if (profile_index == 1 || profile_index == 0 || profile_index == 5) { // retrieved 
			Vstat_data = new Vector(10);

			float[] RetrievedTemps = getRetrievedTemps();
			float[] RetrievedDewpoints = getRetrievedDewpoints();

            Vstat_data.add(pressures);              		// index 0
            Vstat_data.add(RetrievedTemps);                 // index 1
            Vstat_data.add(dataA);            		        // index 2
            Vstat_data.add(wv_pressures);                   // index 3
            Vstat_data.add(RetrievedDewpoints);             // index 4
            Vstat_data.add(dataB);            		        // index 5
            Vstat_data.add((Float)pres_max);         	    // index 6
            Vstat_data.add((Float)tpw);                     // index 7
            Vstat_data.add((Boolean)getQCFlag());           // index 8
            Vstat_data.add("ATOVS");              	        // index 9

		} else if (profile_index == 2) { // first guess
			Vstat_data = new Vector(10);

			float[] Retrieved1stGuessTemps = getRetrievedGuessTemps();
			float[] Retrieved1stGuessDewpoints = getRetrievedGuessDewpoints();

            Vstat_data.add(pressures);                      // index 0
            Vstat_data.add(Retrieved1stGuessTemps);          // index 1
            Vstat_data.add(dataA);            	            // index 2
            Vstat_data.add(wv_pressures);                   // index 3
            Vstat_data.add(Retrieved1stGuessDewpoints);      // index 4
            Vstat_data.add(dataB);            	            // index 5
            Vstat_data.add((Float)pres_max);        		// index 6
            Vstat_data.add((Float)tpw);                	    // index 7
            Vstat_data.add((Boolean)getQCFlag());	        // index 8
            Vstat_data.add("ATOVS");             	        // index 9

		} else if (profile_index == 4) { // cloud
			Vstat_data = new Vector(10);

			float[] RetrievedCloudTemps = getRetrievedTemps();
			float[] RetrievedCloudDewpoints = getRetrievedDewpoints();
			
			// Any cloud code other than 0, N-Star included, blanks every temperature and dewpoint
			// while the pressure arrays stay.
			if (getCloudFlag() != 0) { // 0 is clear
				for (int i = 0; i < RetrievedCloudTemps.length; i++) {
					RetrievedCloudTemps[i] = -32768.0f;
				}
				for (int i = 0; i < RetrievedCloudDewpoints.length; i++) {
					RetrievedCloudDewpoints[i] = -32768.0f;
				}
			}
		
            Vstat_data.add(pressures);                      // index 0
            Vstat_data.add(RetrievedCloudTemps);            // index 1
            Vstat_data.add(dataA);                         // index 2
            Vstat_data.add(wv_pressures);                   // index 3
            Vstat_data.add(RetrievedCloudDewpoints);        // index 4
            Vstat_data.add(dataB);            	            // index 5
            Vstat_data.add((Float)pres_max);		        // index 6
            Vstat_data.add((Float)tpw);                	    // index 7
            Vstat_data.add((Boolean)getQCFlag());		    // index 8
            Vstat_data.add("ATOVS");                	    // index 9

		} else if (profile_index == 3) { // gfs
			Vstat_data = new Vector(10);

			float[] gfs_temp_pressures = PressureLevels.getGFSTempPressures();
			float[] gfs_wv_pressures = PressureLevels.getGFSWaterVaporPressures();

            // GFS pressures are cut at the forecast pressure instead of the surface, while index 6
            // still carries pres_max from the retrieved surface level.
            float fcast_pressure = (float)buffer[430]/10.0f;

            for (int i = 0; i < gfs_temp_pressures.length; i++) {
                if (gfs_temp_pressures[i] > fcast_pressure) {
                    gfs_temp_pressures[i] = -32768.0f;
                }
            }

            for (int i = 0; i < gfs_wv_pressures.length; i++) {
                if (gfs_wv_pressures[i] > fcast_pressure) {
                    gfs_wv_pressures[i] = -32768.0f;
                }
            }

			float[] GFSTemps = getGFSTemps();
		    float[] GFSDewpoints = getGFSDewpoints();
            float[] dataC = new float[gfs_temp_pressures.length];
            Arrays.fill(dataC, -32768.0f);
            float[] dataD = new float[gfs_wv_pressures.length];
            Arrays.fill(dataD, -32768.0f);

            Vstat_data.add(gfs_temp_pressures);     		// index 0
            Vstat_data.add(GFSTemps);                	 	// index 1
            Vstat_data.add(dataC);            	            // index 2
            Vstat_data.add(gfs_wv_pressures);               // index 3
            Vstat_data.add(GFSDewpoints);                   // index 4
            Vstat_data.add(dataD);            	            // index 5
            Vstat_data.add((Float)pres_max);		        // index 6
            Vstat_data.add((Float)tpw);                    	// index 7
            Vstat_data.add((Boolean)getQCFlag());		    // index 8
            Vstat_data.add("ATOVS");              	        // index 9
		}
		
        return Vstat_data;
	}

    @Override
    public VstatProfileData getVstatProfileData(Group vdata, int profile_index, int record_index) {
        return null;
    }


    /**
     * Builds profile data for profile_num 0 to 4: 0 retrieved, 1 first guess, 2 GFS temperatures
     * on GFS pressures with all moisture -32768, 3 retrieved blanked unless the cloud code is 0,
     * and 4 retrieved. This 0-based numbering differs from getDataForVstats. Out-of-range numbers
     * or a record without data give an empty VstatProfileData from its no-argument constructor.
     */
    @Override
    public VstatProfileData getVstatProfileData(int profile_num) {

        VstatProfileData data = new VstatProfileData();

        int[] prof_types = getProfileTypes();
        
        if (contains_data == true ) {

            if (profile_num >= 0 && profile_num < prof_types.length) {

                float lat = getLatitude();
                float lon = getLongitude();
                int date = getDate();
                int time = getTime();
                int s_n_s = getSeaNonSea();

                String contributor_name = "atovs";

                float[] pres = getPressureLevels();

                if (usesNewPressureLevels())  pres = PressureLevels.getNewAtovsTempPressures();

                if (profile_num == 2)  pres = PressureLevels.getGFSTempPressures();
                
                float[] temps = null;

                if (profile_num == 0)  temps = getRetrievedTemps();
                else if (profile_num == 1)  temps = getRetrievedGuessTemps();
                else if (profile_num == 2)  temps = getGFSTemps();
                else if (profile_num == 3) {   // cloud
                    temps = getRetrievedTemps();
                    int cloud_flag = getCloudFlag();

                    if (cloud_flag != 0) {   // not clear
                        Arrays.fill(temps, -32768.0f);
                    }
                }
                else if (profile_num == 4)  temps = getRetrievedTemps();  // unmasked

				float[] temps_50 = new float[pres.length];
				Arrays.fill(temps_50, -32768.0f);

                float[] wv_pres = PressureLevels.getWVPressures();

                if (usesNewPressureLevels())  wv_pres = PressureLevels.getNewAtovsMoisturePressures();
				
                float[] vapors = null;

                if (profile_num == 0)  vapors = getRetrievedWaterVapor();
                else if (profile_num == 1)  vapors = getRetrievedGuessWVapors();
                else if (profile_num == 2) {   // gfs
                    // The retrieved array is fetched only to get a 19-entry array, which is then
                    // filled with -32768.
                    vapors = getRetrievedWaterVapor();
                    Arrays.fill(vapors, -32768.0f);
                }
                else if (profile_num == 3) {  //cloud
                    vapors = getRetrievedWaterVapor();

                    int cloud_flag = getCloudFlag();

                    if (cloud_flag != 0) {   // not clear
                        Arrays.fill(vapors, -32768.0f);
                    }
                }
                else if (profile_num == 4) {   // unmasked
                    vapors = getRetrievedWaterVapor();
                }


                float[] wvapors_50 = new float[wv_pres.length];
				Arrays.fill(wvapors_50, -32768.0f);

                float surface_press = getSurfacePressure();

                // Relative humidities are computed before the blanking below and then cleared on
                // the same moisture levels as the vapours.
                float[] rel_humidities = EdgeUtils.computeRelativeHumidities(pres, temps, wv_pres, vapors, surface_press);

				// Temperatures at a greater pressure than the surface are blanked; with a missing
				// surface pressure nothing is blanked.
				for (int i = 0; i < pres.length; i++) if (surface_press != -32768.0f && pres[i] > surface_press) {

                    temps[i] = -32768.0f;
                    temps_50[i] = -32768.0f;
				}

                // The cap pressure is found from the blanked temperatures; moisture levels at a
                // lower pressure than the cap, or below the surface, are cleared in all three
                // moisture arrays.
                float cap_pres = EdgeUtils.getMoistureProfileCapPressure(pres, temps);

                for (int i = 0; i < wv_pres.length; i++) if (wv_pres[i] < cap_pres || (surface_press != -32768.0f && wv_pres[i] > surface_press)) {

                    vapors[i] = -32768.0f;
                    wvapors_50[i] = -32768.0f;
                    rel_humidities[i] = -32768.0f;
                }
					
                data = new VstatProfileData(    lat,
                                                lon,
                                                date,
                                                time,
                                                s_n_s,
                                                "",
                                                pres,
                                                temps,
                                                temps_50,
                                                wv_pres,
                                                vapors,
                                                wvapors_50,
                                                wv_pres,
                                                rel_humidities,
                                                surface_press,
                                                -32768.0f,
                                                -32768.0f   );
            }
        } 

        return data;
    }   


	/*** Start of private methods ***/
	
	private float[] getRetrievedTemps() {
	
		// 42 temperatures from positions 44 to 85 scaled by 1/64, so 17280 gives 270.0; levels
		// whose table pressure is greater than the surface pressure are set to -32768.
		float[] rtemps = new float[42];
    	
    		float[] pres_levels = getPressureLevels();
    		float surface_pres = getSurfacePressure();

    		for (int i = 0; i < 42; i++) {

    			if (buffer[44+i] == -32768) rtemps[i] = -32768.0f;
    			else rtemps[i] = (float)buffer[44+i] / 64.0f;

    			if (surface_pres != -32768.0f && pres_levels[i] > surface_pres) rtemps[i] = -32768.0f;
    		}
		
		return rtemps;
    	}

	/**
	 * Single level from position 44 + level_index with the same 1/64 scale and no surface
	 * blanking; level_index is 0-based.
	 */
	private float getRetrievedTempValue(int level_index) {
	
    	float ret_val = -32768.0f;
	
    		if (buffer[44+level_index] != -32768)
    			ret_val = (float)buffer[44+level_index] / 64.0f;
    	
    		return ret_val;
	}
    
    private float[] getRetrievedWaterVapor() {
	
    		// 19 mixing ratios from positions 238 to 256, stored as natural logarithms times 1024,
    		// so 0 gives 1.0 and 1024 about 2.718. Results below 0.001, from raw values of -7074
    		// or less, count as missing, as do levels below the surface.
    		float[] rwvapors = new float[19];
	    
    		float[] pres_levels = getMoisturePressureLevels();
		float surface_pres = getSurfacePressure();

    		for (int i = 0; i < 19; i++) {

    			if (buffer[238+i] == -32768) rwvapors[i] = -32768.0f;
    			else rwvapors[i] = (float)Math.exp((double)buffer[238+i] / 1024.0);

    			if (rwvapors[i] < 0.001f) rwvapors[i] = -32768.0f;

    			if (surface_pres != -32768.0f && pres_levels[i] > surface_pres) rwvapors[i] = -32768.0f;
    		}
    		
    		// the last two values are nulled out for every water vapor array.
    		rwvapors[17] = -32768.0f;
    		rwvapors[18] = -32768.0f;
		
		return rwvapors;
    }

	/**
	 * Turns each retrieved mixing ratio into a dewpoint at its moisture pressure with
	 * EdgeUtils.convertToDewPoint; missing ratios, including the last two levels, stay -32768.
	 */
	private float[] getRetrievedDewpoints() {
	
		float[] rdpoints = new float[19];

    		float[] rwvapors = getRetrievedWaterVapor();
    		
    		float[] pres_levels = getMoisturePressureLevels();
		float surface_pres = getSurfacePressure();

    		for (int i = 0; i < 19; i++) {

    			if (rwvapors[i] == -32768.0f) rdpoints[i] = -32768.0f;
    			else rdpoints[i] = EdgeUtils.convertToDewPoint(rwvapors[i], pres_levels[i]);

    			if (surface_pres != -32768.0f && pres_levels[i] > surface_pres) rdpoints[i] = -32768.0f;
            }
		return rdpoints;
	}

    /**
     * 24 GFS temperatures from positions 126 to 149 scaled by 1/64, with no surface blanking;
     * getTemperatureProfiles and getDataForVstats cut them at the forecast pressure instead.
     */
    private float[] getGFSTemps() {

		float[] gtemps = new float[24];
    	
    		for (int i = 0; i < 24; i++) {

    			if (buffer[126+i] == -32768) gtemps[i] = -32768.0f;
    			else gtemps[i] = (float)buffer[126+i] / 64.0f;
    		}
    		
    		return gtemps;
    }

	/**
	 * Decodes only 17 values from positions 471 to 487 with the same exp(raw/1024) rule and 0.001
	 * floor; the array has 19 entries to match the retrieved moisture arrays, and entries 17 and
	 * 18 are set to -32768.
	 */
	private float[] getGFSWaterVapor() {
	
		float[] gwvapors = new float[19];
    	
    		for (int i = 0; i < 17; i++) {

    			if (buffer[471+i] == -32768) gwvapors[i] = -32768.0f;
    			else gwvapors[i] = (float)Math.exp((double)buffer[471+i] / 1024.0);
    			if (gwvapors[i] < 0.001f) gwvapors[i] = -32768.0f;
    			 
    		}
    		
    		// the last two values are nulled out for every water vapor array.
    		gwvapors[17] = -32768.0f;
    		gwvapors[18] = -32768.0f;
    		
    		return gwvapors;
    }
    
    private float[] getGFSDewpoints() {
	
    		// 17 dewpoints, one per decoded GFS vapour, each at the GFS water vapour pressure of
    		// level i+1.
    		float[] gdpoints = new float[17];

 		float[] gwvapors = getGFSWaterVapor();
		    
    		for (int i = 0; i < 17; i++) {

                   if (gwvapors[i] == -32768.0f) gdpoints[i] = -32768.0f;
                   else {
                       // use the GFS pressure of the level
                       float gfs_pres = PressureLevels.getGFSWaterVaporPressure(i+1);

    		       gdpoints[i] = EdgeUtils.convertToDewPoint(gwvapors[i], gfs_pres);
                   }
    		}


    		return gdpoints;
	}


	private float[] getRetrievedGuessTemps() {
	
		// 42 first-guess temperatures from positions 330 to 371, 1/64 scale, blanked below the
		// surface like getRetrievedTemps.
		float[] rgtemps = new float[42];
    	
		float[] pres_levels = getPressureLevels();
		float surface_pres = getSurfacePressure();

    		for (int i = 0; i < 42; i++) {

			if (buffer[330+i] == -32768) rgtemps[i] = -32768.0f;
			else rgtemps[i] = (float)buffer[330+i] / 64.0f;

			if (surface_pres != -32768.0f && pres_levels[i] > surface_pres) rgtemps[i] = -32768.0f;
    		}
    	
    		return rgtemps;
	}

    private float[] getRetrievedGuessWVapors() {
	
			// 19 first-guess mixing ratios from positions 372 to 390 decoded and blanked like
			// getRetrievedWaterVapor.
			float[] rgwvapors = new float[19];
		    
			float[] pres_levels = getMoisturePressureLevels();
			float surface_pres = getSurfacePressure();

    		for (int i = 0; i < 19; i++) {
			    if (buffer[372+i] == -32768) rgwvapors[i] = -32768.0f;
			    else rgwvapors[i] = (float)Math.exp((double)buffer[372+i] / 1024.0);
			    if (rgwvapors[i] < 0.001f) rgwvapors[i] = -32768.0f;

			    if (surface_pres != -32768.0f && pres_levels[i] > surface_pres) rgwvapors[i] = -32768.0f;
    		}
    		
    		// the last two values are nulled out for every water vapor array.
    		rgwvapors[17] = -32768.0f;
    		rgwvapors[18] = -32768.0f;
    		
    		return rgwvapors;
    }

	private float[] getRetrievedGuessDewpoints() {
	
			// First-guess dewpoints from the first-guess mixing ratios, with the same missing and
			// surface rules as getRetrievedDewpoints.
			float[] rgdpoints = new float[19];

			float[] rgwvapors = getRetrievedGuessWVapors();
			
			float[] pres_levels = getMoisturePressureLevels();
			float surface_pres = getSurfacePressure();

    		for (int i = 0; i < 19; i++) {

    			if (rgwvapors[i] == -32768.0f) rgdpoints[i] = -32768.0f;
    			else rgdpoints[i] = EdgeUtils.convertToDewPoint(rgwvapors[i], pres_levels[i]);
    			
    			if (surface_pres != -32768.0f && pres_levels[i] > surface_pres) rgdpoints[i] = -32768.0f;
    		}
	
			return rgdpoints;
	}

    private float getTPW() {
	
		// Position 259 over 128, so 3200 gives 25.0.
		float ret_val = -32768.0f;
    	
    		if (buffer[259] != -32768)
    			ret_val = (float)buffer[259] / 128.0f;
    	
    		return ret_val;
    	}

    @Override
    public Vector getPlatformDateRange() {

        // The Vector holds the live earliest_data and latest_data arrays, so later updates are
        // visible to whoever kept it.
        Vector return_vector = new Vector(2);
        return_vector.addElement(earliest_data);
        return_vector.addElement(latest_data);

        return return_vector;
    }

    @Override
    public Vector getUpdatedDateRange(int numRecords) {

        // Rereads numRecords dates and times in chunks of 100, 400 bytes per file per chunk, and
        // widens the stored range; it never narrows it, so existing bounds stay unless a record
        // lies outside them.
        try (DataInputStream dates_in = new DataInputStream(new FileInputStream(date_filename));
             DataInputStream times_in = new DataInputStream(new FileInputStream(time_filename))) {

            int num_loops = numRecords / BUFFER_SIZE;
            for (int i = 0; i < num_loops+1; i++) {

                int current_buffer_size = BUFFER_SIZE;
                if (i == num_loops) {   // last loop
                    current_buffer_size = numRecords - (i * BUFFER_SIZE);
                }

                byte[] array_dates = new byte[4 * current_buffer_size];
                byte[] array_times = new byte[4 * current_buffer_size];
                dates_in.readFully(array_dates);
                times_in.readFully(array_times);

                DataInputStream dis_dates = new DataInputStream( new ByteArrayInputStream(array_dates));
                DataInputStream dis_times = new DataInputStream( new ByteArrayInputStream(array_times));

                for (int j = 0; j < current_buffer_size; j++) {

                    int date = dis_dates.readInt();
                    int time = dis_times.readInt();

                    // Only dates above 0 and times of 0 or more count, which drops the -32768 fill
                    // written for empty records.
                    if (date > 0 && time >= 0) {

                        if (    earliest_data[0] == -32768 ||
                                date < earliest_data[0] ||
                                (   date == earliest_data[0] && 
                                    time < earliest_data[1] )    ) {

                                earliest_data[0] = date;
                                earliest_data[1] = time;
                        }

                        if (    latest_data[0] == -32768 ||
                                date > latest_data[0] ||
                                (   date == latest_data[0] && 
                                    time > latest_data[1] )   )  {

                                latest_data[0] = date;
                                latest_data[1] = time;

                        }
                    }
                }
            }

            dates_in.close();
            times_in.close();
        } catch (IOException ioe) { ioe.printStackTrace(); }

        return getPlatformDateRange();
    }

    @Override
    public Vector getPlatformCollocationInfo() {

        Vector return_vector = new Vector();

        // Without data the Vector stays empty; otherwise it holds two five-column rows of name,
        // latitude, longitude, date and time.
        if (containsData()) {

            Vector platform = new Vector(5);

            platform.add(getPlatformDescription());
            platform.add(EdgeUtils.twoDigits(getLatitude()));
            platform.add(EdgeUtils.twoDigits(getLongitude()));
            platform.add(getDateString());
            String time = getTimeString() + " Z";
            platform.add(time);

            return_vector.add(platform);

            //now add the ncep model information

            Vector ncep = new Vector(5);

            // The second row places the GFS forecast at the same latitude and longitude as the
            // retrieval, with the forecast date and time strings.
            ncep.add("   GFS Forecast");
            ncep.add(EdgeUtils.twoDigits(getLatitude()));
            ncep.add(EdgeUtils.twoDigits(getLongitude()));
            ncep.add(getForecastDateString());
            time = getForecastTimeString();
            ncep.add(time);

            return_vector.add(ncep);

        }

        return return_vector;
    }

    @Override
    public Vector getProfileData() {
        
        // Builds fresh profile arrays on every call, so the pressure changes below do not reach
        // other callers.
        Profile[] temp_prof = getTemperatureProfiles();
        Profile[] dp_prof = getDewpointProfiles();
        Profile[] wv_prof = getWaterVaporProfiles();

        Vector return_vector = new Vector(3);

        // round the pressures: two decimals below 1 mb, one decimal below 10 mb,
        // whole numbers otherwise

        for (int i = 0; i < temp_prof.length; i++)  if (temp_prof[i] != null)   for (int j = 0; j < temp_prof[i].getNumberOfPoints(); j++) {

            float p = temp_prof[i].getPressure(j);
            float new_p;
            
            // The int cast truncates rather than rounds: 0.456 becomes 0.45, 5.67 becomes 5.6 and
            // 123.9 becomes 123.
            if (p < 1)  new_p = (int)(p * 100f)/100f;
            else   
                if ( p < 10 ) new_p = (int)(p * 10f)/10f;
                else new_p = (int)p / 1f;

            temp_prof[i].setPressure(j, new_p);           
        }

        return_vector.add(temp_prof);


        for (int i = 0; i < temp_prof.length; i++)  if (dp_prof[i] != null)   for (int j = 0; j < dp_prof[i].getNumberOfPoints(); j++) {

            float p = dp_prof[i].getPressure(j);
            float new_p;

            if (p < 1)  new_p = (int)(p * 100f)/100f;
            else
                if ( p < 10 ) new_p = (int)(p * 10f)/10f;
                else new_p = (int)p / 1f;

            dp_prof[i].setPressure(j, new_p);
        }

        return_vector.add(dp_prof);


        for (int i = 0; i < temp_prof.length; i++)  if (wv_prof[i] != null)   for (int j = 0; j < wv_prof[i].getNumberOfPoints(); j++) {

            float p = wv_prof[i].getPressure(j);
            float new_p;

            if (p < 1)  new_p = (int)(p * 100f)/100f;
            else
                if ( p < 10 ) new_p = (int)(p * 10f)/10f;
                else new_p = (int)p / 1f;

            wv_prof[i].setPressure(j, new_p);
        }

        return_vector.add(wv_prof);


        return return_vector;
    }

    @Override
    public Vector getPlatformData() {

        // Returns null when the record has no data; otherwise a spacer, the bold platform name,
        // another spacer and then the components of the parameter, level and brightness
        // temperature tables in that order.
        Vector info_vector = null;

        if (contains_data) {
            
            info_vector = new Vector();

            info_vector.add(new JLabel(" "));
            JLabel title = new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>");
            info_vector.add(title);
            info_vector.add(new JLabel(" "));

            Vector param_vector = buildParameterTable();
            for (int i = 0; i < param_vector.size(); i++)
                info_vector.add(param_vector.elementAt(i));

            Vector level_vector = buildLevelDataTable();
            for (int i = 0; i < level_vector.size(); i++)
                info_vector.add(level_vector.elementAt(i));

            Vector bt_vector = buildBrightnessTemperatureTable();
            for (int i = 0; i < bt_vector.size(); i++)
                info_vector.add(bt_vector.elementAt(i));
        }

        return info_vector;
    }

    private Vector buildParameterTable() {

        // Builds a two-column borderless JTable of label and value rows for the current record,
        // with blank rows as separators, and returns it in a left-aligned white panel as the only
        // element. Raw fields equal to -32768 show as not available; scaled fields use the
        // getters' divisors, such as 128 for angles and positions and 64 for temperatures.
        Vector parameter_vector = new Vector();

        // first we have to build the column headers.  we need two columns w/ blank headers
        Vector columns = new Vector();

        String header1 = "";
        columns.add(header1);
        String header2 = "";
        columns.add(header2);

        // now we make each row of data
        Vector rows = new Vector();

        Vector row;
        row = new Vector(2);
        row.add("Quality Flag");
        if (getQCFlag())   row.add("Pass");
        else    row.add("Fail");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Satellite Number");
        if (buffer[1] != -32768)   row.add("" + buffer[1]);
        else row.add("not available");
        rows.add(row);
            
        row = new Vector(2);
        row.add("Data Frame");
        if (buffer[2] != -32768)   row.add("" + buffer[2]);
        else row.add("not available");
        rows.add(row);
            
        row = new Vector(2);
        row.add("Retrieval Grid Point");
        if (buffer[22] != -32768)   row.add("" + buffer[22]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Beginning/Ending Orbit");
        if (buffer[3] != -32768 && buffer[4] != -32768)  row.add("" + buffer[3] + " / " + buffer[4]);
        else row.add("not available");
        rows.add(row);
            
        row = new Vector(2);
        row.add("Retrieval Date/Time");
        row.add("" + getDateString() + "   " + getTimeString()); 
        rows.add(row);
            
        row = new Vector(2);
        row.add("Latitude/Longitude");
        if (buffer[23] != -32768 && buffer[24] != -32768) 
            row.add(EdgeUtils.twoDigits(buffer[23] / 128f) + " / " + EdgeUtils.twoDigits(buffer[24] / 128f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Forecast Date/Time");
        if (buffer[19] != -32768 && buffer[20] != -32768) {
            // The forecast year is 2000 plus the leading digits of position 19.
            int year = 2000 + (buffer[19] / 100);
            row.add("" + getForecastDateString() + "/" + year + "  " + getForecastTimeString());
        }   else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Surface Elevation");
        if (buffer[10] != -32768)   row.add("" + buffer[10] + " m");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Spot Confidence");
        if (buffer[21] != -32768)   row.add("" + buffer[21]);
        else row.add("not available");
        rows.add(row);
            
        row = new Vector(2);
        row.add("Precip Flag");
        // Only codes 0 and 1 get a label; anything else shows as not available.
        if ((buffer[28]) == 0) row.add("No Precip");
        else if ((buffer[28]) == 1) row.add("Precipitating");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Terrain Type");
        String text = "not available";
        // These labels give the meaning of the terrain codes used by the terrain filter and by the
        // map legend.
        if (buffer[29] == 0)   text = "Sea";
        else if (buffer[29] == 1) text = "Land";
        else if (buffer[29] == 2) text = "Coast";
        else if (buffer[29] == 10) text = "Ice";
        else if (buffer[29] == 11) text = "Snow";
        row.add(text); 
        rows.add(row);
  
        row = new Vector(2);
        row.add("Day/Night Flag");
        if (buffer[30] == 0)   row.add("Night");
        else if (buffer[30] == 1)   row.add("Day");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Test/Production Version Number");
        if (buffer[31] != -32768)   row.add("" + buffer[31]);
        else row.add("not available");
        rows.add(row);
            
        row = new Vector(2);
        row.add("Processing Flag");
        if (buffer[32] != -32768)   row.add("" + buffer[32]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Geographic Bin Number");
        if (buffer[35] != -32768)   row.add("" + buffer[35]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Solar Zenith Angle");
        if (buffer[33] != -32768)   row.add("" + EdgeUtils.twoDigits(buffer[33] / 128f) + " deg");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Satellite Zenith Angle");
        if (buffer[34] != -32768)   row.add("" + EdgeUtils.twoDigits(buffer[34] / 128f) + " deg");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Solar Azimuth Angle");
        if (buffer[36] != -32768)   row.add("" + EdgeUtils.twoDigits(buffer[36] / 128f) + " deg");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("HIRS Spot Number");
        if (buffer[37] != -32768)   row.add("" + buffer[37]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Orbital Node");
        if (buffer[38] ==   0)   row.add("Ascending");
        else if (buffer[38] == 1)   row.add("Descending");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Superadiabatic Flag");
        if (buffer[39] != -32768)   row.add("" + buffer[39]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Observation Quality");
        if (buffer[40] != -32768)   row.add("" + buffer[40]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("AMSU-A BT Sigma Flag");
        // Sigma flags use 0 for pass and 1 for fail; other values show as not available.
        if (buffer[5] == 0)   row.add("Pass");
        else if (buffer[5] == 1)   row.add("Fail");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("MHS BT Sigma Flag");
        if (buffer[6] == 0)   row.add("Pass");
        else if (buffer[6] == 1)   row.add("Fail");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Retrieval Flag");
        // The four retrieval flag values shown here are the ones getCloudFlag reads; 48 has a
        // label here but no cloud code there.
        if (buffer[41] == 0)    row.add("Clear");
        else if (buffer[41] == 32)   row.add("Cloudy");
        else if (buffer[41] == 48)   row.add("No HIRS");
        else if (buffer[41] == 16)   row.add("N-Star");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Filter Test Value");
        if (buffer[42] != -32768)   row.add("" + buffer[42]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Channel Combination Flag");
        if (buffer[43] != -32768)   row.add("" + buffer[43]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Tropopause Temperature");
        // Tropopause temperature uses the 1/64 scale, while the tropopause pressure below is shown
        // unscaled.
        if (buffer[257] != -32768)   row.add("" + EdgeUtils.twoDigits(buffer[257] / 64f) + " deg K");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Tropopause Pressure");
        if (buffer[258] != -32768)   row.add("" + EdgeUtils.oneDigit(buffer[258] / 1f) + " mb");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Total Precip Water");
        if (buffer[259] != -32768)   row.add(EdgeUtils.twoDigits(buffer[259] / 128f));
        else row.add("not available");
        rows.add(row);
            
        // Fifteen layer precipitable water values from positions 260 to 274 over 128, labelled
        // only on the first row; the next loops do the same for 15 virtual temperatures at 275 to
        // 289 over 64 and 20 thicknesses at 290 to 309 unscaled.
        for (int i = 0; i < 15; i++) {

            row = new Vector(2);
            if (i == 0) row.add("Layer Precip Water");
            else row.add(" ");
            if (buffer[260+i] != -32768)   row.add(EdgeUtils.twoDigits(buffer[260+i] / 128f));
            else row.add("not available");
            rows.add(row);
        }

        for (int i = 0; i < 15; i++) {

            row = new Vector(2);
            if (i == 0) row.add("Layer Mean Virt Temp");
            else row.add(" ");
            if (buffer[275+i] != -32768)   row.add(EdgeUtils.twoDigits(buffer[275+i] / 64f));
            else row.add("not available");
            rows.add(row);
        }

        for (int i = 0; i < 20; i++) {

            row = new Vector(2);
            if (i == 0) row.add("Layer Thicknesses");
            else row.add(" ");
            if (buffer[290+i] != -32768)   row.add("" + buffer[290+i] / 1f);
            else row.add("not available");
            rows.add(row);
            }
        
        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Sea Surface Temperature");
        if (buffer[322] != -32768)   row.add(EdgeUtils.twoDigits(buffer[322] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Derived Skin Temp");
        if (buffer[323] != -32768)   row.add(EdgeUtils.twoDigits(buffer[323] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Surface Model Level");
        text = "not available";
        // Shows the raw level with its pressure from the table chosen by usesNewPressureLevels;
        // here the value is not capped at 40 as getSurfaceLevel does.
        if (buffer[324] != -32768) {
            text = "" + buffer[324];

            if (usesNewPressureLevels()) 
                text += "  (" + PressureLevels.getNewAtovsTempPressure(buffer[324]) + " mb)";
            else   
                text += "  (" + PressureLevels.getPressure(buffer[324]) +" mb)";
	    }
        row.add(text);
        rows.add(row);

        row = new Vector(2);
        row.add("Retrieved Surface Temp");
        if (buffer[325] != -32768)   row.add(EdgeUtils.twoDigits(buffer[325] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("WVapor Corr HIRS Chan 8");
        if (buffer[326] != -32768)   row.add(EdgeUtils.twoDigits(buffer[326] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Surf Temp Est HIRS Chan 8");
        if (buffer[327] != -32768)   row.add(EdgeUtils.twoDigits(buffer[327] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Surf Temp Est HIRS Chan 18");
        if (buffer[328] != -32768)   row.add(EdgeUtils.twoDigits(buffer[328] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Surf Temp Est HIRS Chan 19");
        if (buffer[329] != -32768)   row.add(EdgeUtils.twoDigits(buffer[329] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("NCEP Fcst Potential Temp");
        // Potential temperature uses 1/64 and relative humidity 1/256.
        if (buffer[426] != -32768)   row.add(EdgeUtils.twoDigits(buffer[426] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("NCEP Fcst Rel Humidity");
        if (buffer[427] != -32768)   row.add(EdgeUtils.twoDigits(buffer[427] / 256f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("NCEP Fcst Surface Temp");
        if (buffer[428] != -32768)   row.add(EdgeUtils.twoDigits(buffer[428] / 64f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Adj NCEP Fcst Surf Pressure");
        // Both surface pressure and forecast pressure below are in tenths of a millibar.
        if (buffer[429] != -32768)   row.add("" + EdgeUtils.oneDigit(buffer[429] / 10f) + " mb");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Forecast Pressure");
        if (buffer[430] != -32768)   row.add("" + EdgeUtils.oneDigit(buffer[430] / 10f) + " mb");
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Pot Temp time - Fcst Time");
        // Position 431 is shown over 100, and the two time fields after it unscaled.
        if (buffer[431] != -32768)   row.add("" + buffer[431] / 100f);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Time Diff (Sat - Fcst)");
        if (buffer[435] != -32768)   row.add("" + buffer[435]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Stability Fcst Increment");
        if (buffer[436] != -32768)   row.add("" + buffer[436]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Stability Departure");
        // The three departures use a 1/512 scale.
        if (buffer[432] != -32768)   row.add(EdgeUtils.twoDigits(buffer[432] / 512f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Lower Departure");
        if (buffer[433] != -32768)   row.add(EdgeUtils.twoDigits(buffer[433] / 512f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Upper Departure");
        if (buffer[434] != -32768)   row.add(EdgeUtils.twoDigits(buffer[434] / 512f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Cloud Liquid Water");
        if (buffer[437] != -32768)   row.add("" + buffer[437]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Cloud Top Temperature");
        if (buffer[438] != -32768) {
            // After scaling, 0 means clear and -777 missing, the same values createGraphPlotters
            // turns into -32768.
            float cloud_temp = (float)buffer[438] / 64.0f;

            if (cloud_temp == 0) row.add("Clear");
            else if (cloud_temp == -777) row.add("Missing");
            else row.add(EdgeUtils.twoDigits(cloud_temp));

        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Cloud Top Pressure");
        if (buffer[439] != -32768) {
            // The raw short is compared directly with 1250 and -777.
            if (buffer[439] == 1250.0f) row.add("Clear");
            else if (buffer[439] == -777.0f) row.add("Missing");
            else row.add("" + buffer[439]);
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Cloud Amount");
        if (buffer[440] != -32768) {
            // The amount is shown over 100, with 0 as clear and -777 as missing.
            float cloud_amount = (float)buffer[440] / 100.0f;
            if (cloud_amount == 0) row.add("Clear");
            else if (cloud_amount == -777) row.add("Missing");
            else row.add(EdgeUtils.twoDigits(cloud_amount));
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Aerosol Amount");
        if (buffer[445] != -32768) {
            // Aerosol is shown over 100, with -777 as missing.
            float aerosol = (float)buffer[445] / 100.0f;
            if (aerosol == -777) row.add("Missing");
            else row.add(EdgeUtils.twoDigits(aerosol));

        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Total Ozone");
        if (buffer[441] != -32768)   row.add("" + buffer[441]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("TPW (300mb to 500mb)");
        if (buffer[442] != -32768)   row.add(EdgeUtils.twoDigits(buffer[442] / 128f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("TPW (500mb to 700mb)");
        if (buffer[443] != -32768)   row.add(EdgeUtils.twoDigits(buffer[443] / 128f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("TPW (700mb to 1000mb)");
        if (buffer[444] != -32768)   row.add(EdgeUtils.twoDigits(buffer[444] / 128f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Polar Redundancy Flag");
        if (buffer[446] != -32768)   row.add("" + buffer[446]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Outgoing Longwave Radiation");
        if (buffer[447] != -32768)   row.add(EdgeUtils.oneDigit(buffer[447] / 10f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Layer Cooling Rate (10mb to 240mb)");
        // The four layer cooling rates use a 1/1000 scale.
        if (buffer[448] != -32768)   row.add(EdgeUtils.twoDigits(buffer[448] / 1000f));
        else row.add("not available");
        rows.add(row);
            
        row = new Vector(2);
        row.add("Layer Cooling Rate (240mb to 500mb)");
        if (buffer[449] != -32768)   row.add(EdgeUtils.twoDigits(buffer[449] / 1000f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Layer Cooling Rate (500mb to 700mb)");
        if (buffer[450] != -32768)   row.add(EdgeUtils.twoDigits(buffer[450] / 1000f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Layer Cooling Rate (700mb to 1000mb)");
        if (buffer[451] != -32768)   row.add(EdgeUtils.twoDigits(buffer[451] / 1000f));
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Cloud Comparison Flag");
        if (buffer[452] != -32768)   row.add("" + buffer[452]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Library Search Closeness (pho)");
        if (buffer[453] != -32768)   row.add("" + buffer[453]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Superadiabatic Level");
        if (buffer[454] != -32768)   row.add("" + buffer[454]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("HIRS/AMSU-A Gross Temp Flag");
        if (buffer[455] != -32768)   row.add("" + buffer[455]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Channel Avail Flags (HIRS 1-16)");
        if (buffer[456] != -32768) {

            // Integer.toBinaryString sign-extends the short to 32 bits, so padding to 32
            // characters and keeping the last 16 shows exactly the field's 16 bits: 5 gives
            // 0000000000000101 and -1 gives sixteen 1s.
            String bit_val = Integer.toBinaryString(buffer[456]);
            for (int i = bit_val.length(); i < 32; i++)   bit_val = "0" + bit_val;

            row.add(bit_val.substring(16));
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Chan Avail Flags (H17-20, A1-12)");
        if (buffer[457] != -32768) {

            String bit_val = Integer.toBinaryString(buffer[457]);
            for (int i = bit_val.length(); i < 32; i++)   bit_val = "0" + bit_val;

            row.add(bit_val.substring(16));
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Chan Avail Flags (A13-15, B1-5)");
        if (buffer[458] != -32768) {

            String bit_val = Integer.toBinaryString(buffer[458]);
            for (int i = bit_val.length(); i < 32; i++)   bit_val = "0" + bit_val;

            row.add(bit_val.substring(16));
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        rows.add(row);

        row = new Vector(2);
        row.add("Collocated AMSU-B Spot Number");
        if (buffer[459] != -32768)   row.add("" + buffer[459]);
        else row.add("not available");
        rows.add(row);

        row = new Vector(2);
        row.add("Ozone Quality Flag");
        if (buffer[470] != -32768)   row.add("" + buffer[470]);
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add(" ");
        row.add(" ");
        rows.add(row);

        // The stability section uses the retrieved temperatures and dewpoints of the current
        // record, turning each dewpoint back into a mixing ratio at its moisture pressure before
        // both profiles go to Stability.
        float[] p_levels = getPressureLevels();
        float[] temps = getRetrievedTemps();
        float[] wv_p_levels = getMoisturePressureLevels();
        float[] dewpoints = getRetrievedDewpoints();

        // the stability parameters are computed from mixing ratios
        float[] mixing_ratios = new float[dewpoints.length];
        for (int i = 0; i < dewpoints.length; i++)
            mixing_ratios[i] = EdgeUtils.convertToMixingRatio(wv_p_levels[i], dewpoints[i]);

        Stability sc = new Stability(   p_levels, 
                                        temps, 
                                        wv_p_levels, 
                                        mixing_ratios);
        
        // One row per stability parameter index 0 to 32; values[0] is shown with values[1] in
        // brackets, and values[3] is appended to values[2] only when values[2] is not blank.
        for (int j = 0; j < 33; j++) {

            String[] values = sc.getStabilityParameter(j);
            
            row = new Vector(2);
            row.add(values[0] + " (" + values[1] + ")");

            String this_val = values[2];
            if (!this_val.equals(" ") && !this_val.equals(""))    this_val += " " + values[3];

            row.add(this_val);
            
            rows.add(row);
        }


        int PREFERRED_COLUMN_WIDTH = 10;

        // Auto-resize is off, so the widths set by EdgeUtils stay fixed and the FlowLayout panel
        // sizes itself to the table.
        JTable t = new JTable(rows, columns);

        t.setShowHorizontalLines(false);
        t.setShowVerticalLines(false);
        t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(t, PREFERRED_COLUMN_WIDTH);

        JPanel coll_panel = new JPanel();
        coll_panel.setBackground(Color.white);
        coll_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        coll_panel.add(t);

        parameter_vector.add(coll_panel);

        return parameter_vector;
    }

    public Vector buildLevelDataTable() {

        // Builds a gridded seven-column table with one row per pressure in the union of the
        // record's 42 temperature levels and 24 fixed levels, sorted ascending, and returns a
        // spacer, a bold title and the wrapped table.
        Vector level_vector = new Vector();

        level_vector.add(new JLabel(" "));
        JLabel name = new JLabel("<html><font size=+1><b>Level Data</b></font></html>");
        level_vector.add(name);


        // first we have to build the column headers.
        Vector columns = new Vector();

        columns.add("Pressure");
        columns.add("Retrieved\nTemperature");
        columns.add("First Guess\nTemperature");
        columns.add("GFS Fcst\nTemperature");
        columns.add("Water Vapor\nMixing Ratio");
        columns.add("First Guess\nWVMR");
        columns.add("GFS Fcst\nWVMR");


        // there is one row for each retrieved temperature level and each standard
        // (GFS) level, and we look up all the values for that row.


        float[] pressures = getPressureLevels();

        // 24 fixed levels; index k here is also the GFS level, so 10 mb reads GFS temperature
        // position 126 and 1000 mb position 149.
        float[] standard_pres = { 10, 20, 30, 50, 70, 100, 150, 200, 250, 300, 350, 
                                400, 450, 500, 550, 600, 650, 700, 750, 
                                800, 850, 900, 950, 1000 };

        // add all the values in pres (the retrieved temp pressures) and all 
        // the values in standard_pres (the standard, hardcoded values) to a vector,
        // but no duplicates.
        Vector sorted_vector = new Vector();
        // Autoboxing stores Float values and contains compares with Float.equals, so a fixed level
        // equal to a retrieved level is added only once.
        for (int i = 0; i < pressures.length; i++)    sorted_vector.add(pressures[i]);
        
        for (int i = 0; i < standard_pres.length; i++)   {

            if (!sorted_vector.contains(standard_pres[i]))   sorted_vector.add(standard_pres[i]);
        }

        // copy this vector to sorted_pres and sort the elements
        float[] sorted_pres = new float[sorted_vector.size()];
        for (int i = 0; i < sorted_vector.size(); i++)  sorted_pres[i] = (Float)sorted_vector.elementAt(i);

        // Arrays.sort gives ascending pressure, so the first row holds the lowest pressure.
        Arrays.sort(sorted_pres);


        // now we make each row of data
        Vector rows = new Vector();

        Vector row;
        for (int i = 0; i < sorted_pres.length; i++) {

            row = new Vector(7);

            int temper_index = -32768;
            int gfs_index = -32768;

            // When a pressure occurs more than once in the table, the last matching index is kept.
            for (int j = 0; j < pressures.length; j++) {

                if (sorted_pres[i] == pressures[j])    temper_index = j;
            }

            // The cells below read retrieved temperature at 44 + index, first guess at 330 + index
            // and GFS at 126 + gfs_index, all over 64. Vapour cells start at temperature index 23
            // because 215 + 23 = 238 and 349 + 23 = 372 are where the retrieved and first-guess
            // vapours begin, and at fixed index 8 (250 mb) because 463 + 8 = 471 begins the GFS
            // vapours.
            for (int j = 0; j < standard_pres.length; j++) {

                if (sorted_pres[i] == standard_pres[j])    gfs_index = j;
            
            }
 
            // Pressure column
            row.add(EdgeUtils.oneDigit(sorted_pres[i]));

            // Retrieved Temperature column
            if (temper_index != -32768 && buffer[44+temper_index] != -32768)
                    row.add(EdgeUtils.twoDigits((float)buffer[44+temper_index] / 64f));
            else row.add(" ");
  
            // First Guess Temperature column
            if (temper_index != -32768 && buffer[330+temper_index] != -32768)
                    row.add(EdgeUtils.twoDigits((float)buffer[330+temper_index] / 64f));
            else row.add(" ");

            // GFS Fcst Temperature column
            if (gfs_index != -32768 && buffer[126+gfs_index] != -32768)
                    row.add(EdgeUtils.twoDigits((float)buffer[126+gfs_index] / 64f));
            else row.add(" ");

            // Retrieved Water Vapor column
            if (temper_index >= 23 && temper_index != -32768 && buffer[215+temper_index] != -32768)
                    row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[215+temper_index] / 1024.0)));
            else row.add(" ");

            // First Guess Water Vapor column
            if (temper_index >= 23 && temper_index != -32768 && buffer[349+temper_index] != -32768)
                    row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[349+temper_index] / 1024.0)));
            else row.add(" ");

            // GFS Fcst Water Vapor column
            if (gfs_index != -32768 && gfs_index >= 8 && buffer[463+gfs_index] != -32768)
                    row.add(EdgeUtils.fourDigits((float)Math.exp((double)buffer[463+gfs_index] / 1024.0)));
            else row.add(" ");

            // Every row holds seven cells, with a blank string wherever a level has no value, so
            // the JTable columns stay aligned.
            rows.add(row);
        }

        JTable t = new JTable(rows, columns);

        t.setShowHorizontalLines(true);
        t.setShowVerticalLines(true);
        t.setGridColor(Color.gray);
        t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One renderer instance is shared by every column header.
        MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();

        // replace the renderer for each column with a multi line header
        Enumeration e = t.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn tc = (TableColumn)e.nextElement();
            tc.setHeaderRenderer(mlhr);
        }

        // Widths are set by EdgeUtils after the renderers are installed, so the two-line headers
        // are in place when widths are computed.
        EdgeUtils.adjustTableColumnPreferredWidths(t, 5);

        JPanel coll_panel = new JPanel();
        coll_panel.setBackground(Color.white);
        coll_panel.setLayout(new BorderLayout());
        
        // The header is added by hand because the table is not inside a JScrollPane, which would
        // otherwise show it.
        coll_panel.add(t.getTableHeader(), BorderLayout.PAGE_START);
        coll_panel.add(t, BorderLayout.CENTER);

        JPanel flow_panel = new JPanel();
        flow_panel.setBackground(Color.white);
        flow_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        flow_panel.add(coll_panel);

        level_vector.add(flow_panel);

        return level_vector;

    }



    public Vector buildBrightnessTemperatureTable() {

        // Builds a five-column table of 40 channel rows, 20 HIRS, 15 AMSU-A and 5 MHS, separated
        // by blank rows, each value over 64 or blank when missing.
        Vector desired_vector = new Vector();

        desired_vector.add(new JLabel(" "));
        JLabel name = new JLabel("<html><font size=+1><b>Brightness Temperatures</b></font></html>");
        desired_vector.add(name);


        // first we have to build the column headers.
        Vector columns = new Vector();

        columns.add("Level");
        columns.add("Limb Corr\nBTemp");
        columns.add("Non-Limb Corr\nBTemp");
        columns.add("First Guess\nBTemp");
        columns.add("Shrunk\nBTemp");


        // now we make each row of data
        Vector rows = new Vector();

        Vector row;

        String[] list = { "HIRS 1", "HIRS 2", "HIRS 3", "HIRS 4", "HIRS 5", "HIRS 6",
                                "HIRS 7", "HIRS 8", "HIRS 9", "HIRS 10", "HIRS 11",
                                "HIRS 12", "HIRS 13", "HIRS 14", "HIRS 15", "HIRS 16", 
                                "HIRS 17", "HIRS 18", "HIRS 19", "HIRS 20"  };

        for (int i = 0; i < 20; i++) {

            row = new Vector(5);

            row.add(list[i]);

            // HIRS channel i+1 reads limb corrected from 86+i, non-limb corrected from 161+i,
            // first guess from 391+i and shrunk from 500+i, so HIRS 20 reads positions 105, 180,
            // 410 and 519.
            if (buffer[86+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[86+i] / 64f));
            else row.add(" ");

            if (buffer[161+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[161+i] / 64f));
            else row.add(" ");

            if (buffer[391+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[391+i] / 64f));
            else row.add(" ");

            if (buffer[500+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[500+i] / 64f));
            else row.add(" ");

            rows.add(row);
        }

        row = new Vector(5);
        row.add(" ");
        row.add(" ");
        row.add(" ");
        row.add(" ");
        row.add(" ");
        rows.add(row);

        String[] list_amsu_a = { "AMSU-A 1", "AMSU-A 2", "AMSU-A 3", "AMSU-A 4", 
                                "AMSU-A 5", "AMSU-A 6", "AMSU-A 7", "AMSU-A 8", 
                                "AMSU-A 9", "AMSU-A 10", "AMSU-A 11", "AMSU-A 12", 
                                "AMSU-A 13", "AMSU-A 14", "AMSU-A 15" };

        for (int i = 0; i < 15; i++) {

            row = new Vector(5);

            row.add(list_amsu_a[i]);

            // AMSU-A channel i+1 reads 106+i, 181+i, 411+i and 520+i, so channel 15 reads 120,
            // 195, 425 and 534.
            if (buffer[106+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[106+i] / 64f));
            else row.add(" ");

            if (buffer[181+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[181+i] / 64f));
            else row.add(" ");

            if (buffer[411+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[411+i] / 64f));
            else row.add(" ");

            if (buffer[520+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[520+i] / 64f));
            else row.add(" ");

            rows.add(row);
        }

        row = new Vector(5);
        row.add(" ");
        row.add(" ");
        row.add(" ");
        row.add(" ");
        row.add(" ");
        rows.add(row);

        String[] list_mhs = { "MHS 1", "MHS 2", "MHS 3", "MHS 4", "MHS 5" };

        for (int i = 0; i < 5; i++) {

            row = new Vector(5);

            row.add(list_mhs[i]);

            if (buffer[460+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[460+i] / 64f));
            else row.add(" ");

            if (buffer[465+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[465+i] / 64f));
            else row.add(" ");

            // Only MHS channels 3 to 5 have a first-guess value, read from positions 310 to 312;
            // channels 1 and 2 get a blank cell so each row keeps five cells.
            if (i >= 2) {

                if (buffer[308+i] != -32768)
                    row.add(EdgeUtils.twoDigits((float)buffer[308+i] / 64f));
                else row.add(" ");
            } else row.add(" ");

            if (buffer[535+i] != -32768)
                row.add(EdgeUtils.twoDigits((float)buffer[535+i] / 64f));
            else row.add(" ");

            rows.add(row);
        }

        JTable t = new JTable(rows, columns);

        t.setShowHorizontalLines(true);
        t.setShowVerticalLines(true);
        t.setGridColor(Color.gray);
        t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();

        // replace the renderer for each column with a multi line header
        Enumeration e = t.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn tc = (TableColumn)e.nextElement();
            tc.setHeaderRenderer(mlhr);
        }

        // Same fixed-width layout and header handling as the level data table.
        EdgeUtils.adjustTableColumnPreferredWidths(t, 5);

        JPanel coll_panel = new JPanel();
        coll_panel.setBackground(Color.white);
        coll_panel.setLayout(new BorderLayout());

        coll_panel.add(t.getTableHeader(), BorderLayout.PAGE_START);
        coll_panel.add(t, BorderLayout.CENTER);

        JPanel flow_panel = new JPanel();
        flow_panel.setBackground(Color.white);
        flow_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        flow_panel.add(coll_panel);

        desired_vector.add(flow_panel);

        return desired_vector;

    }


    @Override
    public void writeExternal(ObjectOutput oo) throws IOException { 

        // Writes one HashMap from field name to boxed value, so readExternal can skip absent keys
        // and the order of entries does not matter. The open streams, staging arrays, date range
        // and class_version are not written.
        HashMap hash = new HashMap();

        hash.put("file_name", file_name);
        hash.put("data_group_name", data_group_name);
        hash.put("platform_number", platform_number);
        hash.put("data_group_type", data_group_type);
        hash.put("is_baseline_group", is_baseline_group);
        hash.put("contains_data", contains_data);
        hash.put("buffer", buffer);
        hash.put("contains_data_filename", contains_data_filename);
        hash.put("time_diff_filename", time_diff_filename);
        hash.put("dist_diff_filename", dist_diff_filename);
        hash.put("date_filename", date_filename);
        hash.put("time_filename", time_filename);
        hash.put("lat_filename", lat_filename);
        hash.put("lon_filename", lon_filename);
        hash.put("qc_filename", qc_filename);
        hash.put("terrain_filename", terrain_filename);
        hash.put("daynight_filename", daynight_filename);
        hash.put("cloud_filename", cloud_filename);
        hash.put("number_of_records", number_of_records);
        hash.put("buffer_index", buffer_index);
        hash.put("display_record", display_record);
        hash.put("availability_bit_set", availability_bit_set);
        hash.put("qc_bit_set", qc_bit_set);
        hash.put("terrain_bit_set", terrain_bit_set);
        hash.put("daynight_bit_set", daynight_bit_set);
        hash.put("cloud_bit_set", cloud_bit_set);

        oo.writeObject(hash);
    }


    @Override
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {

        // Runs on an object just built by the no-argument constructor, so any absent key keeps
        // that constructor's value: file names built from a null file_name, a -32768 date range
        // and no buffer. getUpdatedDateRange can rebuild the range from the date and time files.
        // Each cast expects the type writeExternal stored and throws ClassCastException otherwise.
        HashMap hash = (HashMap)oi.readObject();

        if (hash.containsKey("file_name"))   file_name = (String)hash.get("file_name");
        if (hash.containsKey("data_group_name"))   data_group_name = (String)hash.get("data_group_name");
        if (hash.containsKey("platform_number"))   platform_number = (Integer)hash.get("platform_number");
        if (hash.containsKey("data_group_type"))   data_group_type = (Integer)hash.get("data_group_type");
        if (hash.containsKey("is_baseline_group"))   is_baseline_group = (Boolean)hash.get("is_baseline_group");
        if (hash.containsKey("contains_data"))   contains_data = (Boolean)hash.get("contains_data");
        if (hash.containsKey("buffer"))   buffer = (short[])hash.get("buffer");
        if (hash.containsKey("contains_data_filename"))   contains_data_filename = (String)hash.get("contains_data_filename");
        if (hash.containsKey("time_diff_filename"))   time_diff_filename = (String)hash.get("time_diff_filename");
        if (hash.containsKey("dist_diff_filename"))   dist_diff_filename = (String)hash.get("dist_diff_filename");
        if (hash.containsKey("date_filename"))   date_filename = (String)hash.get("date_filename");
        if (hash.containsKey("time_filename"))   time_filename = (String)hash.get("time_filename");
        if (hash.containsKey("lat_filename"))   lat_filename = (String)hash.get("lat_filename");
        if (hash.containsKey("lon_filename"))   lon_filename = (String)hash.get("lon_filename");
        if (hash.containsKey("qc_filename"))   qc_filename = (String)hash.get("qc_filename");
        if (hash.containsKey("terrain_filename"))   terrain_filename = (String)hash.get("terrain_filename");
        if (hash.containsKey("daynight_filename"))   daynight_filename = (String)hash.get("daynight_filename");
        if (hash.containsKey("cloud_filename"))   cloud_filename = (String)hash.get("cloud_filename");
        if (hash.containsKey("number_of_records"))   number_of_records = (Integer)hash.get("number_of_records");
        if (hash.containsKey("buffer_index"))   buffer_index = (Integer)hash.get("buffer_index");
        if (hash.containsKey("display_record"))   display_record = (BitSet)hash.get("display_record");
        if (hash.containsKey("availability_bit_set"))   availability_bit_set = (BitSet)hash.get("availability_bit_set");
        if (hash.containsKey("qc_bit_set"))   qc_bit_set = (BitSet)hash.get("qc_bit_set");
        if (hash.containsKey("terrain_bit_set"))   terrain_bit_set = (BitSet)hash.get("terrain_bit_set");
        if (hash.containsKey("daynight_bit_set"))   daynight_bit_set = (BitSet)hash.get("daynight_bit_set");
        if (hash.containsKey("cloud_bit_set"))   cloud_bit_set = (BitSet)hash.get("cloud_bit_set");

    }



}
