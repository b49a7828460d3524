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
 * This class contains all of the data from AIRS version 6 for a single collocation
 *
 */
public class AirsVersion06Record extends Platform implements Externalizable {


/**
 * Every value in buffer, in the temporary files and in the float arrays returned below uses -32768
 * as the missing marker. Callers compare against -32768, not null or NaN, so any new field or
 * getter has to keep that convention.
 */
static final long serialVersionUID = 1;

    // class version
private int class_version = 1;

    // information about this AIRS file
private String file_name;
/**
 * Shown by getPlatformDescription and used as the name of the first profile. It is stored under
 * its own key in writeExternal.
 */
private String data_group_name;
private int platform_number;	// baseline file is group 0, collocated platform data files are 1,2,3,...
private int data_group_type;
/**
 * Set to true only by the second constructor when platform_number is 0, or by
 * setIsBaselinePlatform. The first constructor leaves it false. A baseline group is always mapped,
 * and it never shows points that hold no data.
 */
private boolean is_baseline_group;

    // info on whether this contains any data, we will sometimes store "empty" AirsVersion06Records
private boolean contains_data;
    // if it does contain data, this will hold the individual hdf data values for each parameter
private short[] buffer;

    // the earliest and latest granule date/time for this data file
private int[] earliest_data;
/**
 * Element 0 holds a date in the getDate form (year * 10000 + month * 100 + day) and element 1 a
 * time in the getTime form (hour * 10000 + minute * 100 + second). Both stay -32768 until the
 * first point with a valid date and time is seen.
 */
private int[] latest_data;

    // these are the temp files that will contain the extracted data
private String contains_data_filename;
/**
 * Built by initialize() from file_name and platform_number. The time and distance difference files
 * are read here but never written by this class.
 */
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

    // these are the file streams to those files
private FileOutputStream contains_data_file;
/**
 * These streams are open only between prepareForDataExtraction and finishDataExtraction. The time
 * and distance difference files have no stream here.
 */
private FileOutputStream date_file;
private FileOutputStream time_file;
private FileOutputStream lat_file;
private FileOutputStream lon_file;
private FileOutputStream qc_file;
private FileOutputStream terrain_file;
private FileOutputStream daynight_file;
private FileOutputStream cloud_file;

    // this is the number of collocation records in this data file (baseline or collocated matchup)
private int number_of_records;
/**
 * Next free slot in the block arrays below, from 0 to BUFFER_SIZE. It goes back to 0 after each
 * writeExtractedData, even when a write fails.
 */
private int buffer_index;
private short[] contains_data_buffer;
/**
 * These arrays are parallel: slot i of each describes the same point. Each file is written in the
 * same order, so record n sits at byte n * 2 in the short files and at byte n * 4 in the int and
 * float files.
 */
private int[] date_buffer;
private int[] time_buffer;
private float[] lat_buffer;
private float[] lon_buffer;
private short[] qc_buffer;
private short[] terrain_buffer;
private short[] daynight_buffer;
private short[] cloud_buffer;

    // these bit sets control which data points are displayed or not based on availability, QC, terrain, day/night, cloud, etc.
private BitSet display_record;
/**
 * Each filter has one bit per record, and display_record is their intersection. A filter set to
 * null means "rebuild me" in decideWhichToDisplay.
 */
private BitSet availability_bit_set;
private BitSet qc_bit_set;
private BitSet terrain_bit_set;
private BitSet daynight_bit_set;
private BitSet cloud_bit_set;

    // The buffer will hold this many records before it writes them to disk
private static final int BUFFER_SIZE = 100;

    // values for which broad analysis method is requested
public static final int ALL = 0;
/**
 * Values for the analysis_method argument of decideWhichToDisplay. ALL rebuilds all five filters;
 * each other value rebuilds only its own filter.
 */
public static final int AVAILABILITY = 1;
public static final int QC = 2;
public static final int TERRAIN = 3;
public static final int DAYNIGHT = 4;
public static final int CLOUD = 5;


/**
 * Create an AirsVersion06Record object
 *
 */
public AirsVersion06Record ( short[] data, String data_group_name, int data_group_type ) {

    // save arguments
    this.data_group_name = data_group_name;
    // addDataBuffer copies exactly 2500 values, so data must hold at least that many. file_name is
    // not set by this constructor, so initialize() puts the text "null" where the file name goes.
    this.data_group_type = data_group_type;
    addDataBuffer ( data );

    // set up some initial values
    earliest_data = new int[2];
    // A -32768 date means "no range yet". The range checks test element 0 for it before comparing.
    Arrays.fill ( earliest_data, -32768 );
    latest_data = new int[2];
    Arrays.fill ( latest_data, -32768 );

    // get file names
    initialize ();

}

/**
 * constructor that gets called from the "Fix Corrupted Files" code
 * 
 */
public AirsVersion06Record ( String file_name, int platform_number, String data_group_name, int data_group_type ) {

	// save arguments
	this.file_name = file_name;
	this.platform_number = platform_number;
	this.data_group_name = data_group_name;
	this.data_group_type = data_group_type;
	// Only platform 0 is marked as baseline. Any other number keeps the default false.
	if ( this.platform_number == 0 )  is_baseline_group = true;
	// buffer stays null until addDataBuffer or extractData fills it. Among the getters only
	// getSeaNonSea checks for that; the others throw NullPointerException.
	contains_data = false;

	// set up some initial values
	earliest_data = new int[2];
	Arrays.fill ( earliest_data, -32768 );
	latest_data = new int[2];
	Arrays.fill ( latest_data, -32768 );

	// get file names
	initialize ();

}

/**
 * constructor used only for serialization
 *
 */
public AirsVersion06Record () {

    // set up some initial values
    contains_data = false;
    earliest_data = new int[2];
    Arrays.fill ( earliest_data, -32768 );
    latest_data = new int[2];
    Arrays.fill ( latest_data, -32768 );

    // Names built here use a null file_name and platform 0. readExternal replaces them with the
    // stored names whenever those keys are present.
    initialize ();

}

/**
 * Get temporary file names that will hold the extracted data
 *
 */
public void initialize () {

    // Example: user.dir /work, file_name f1 and platform 2 give /work/pdisp_dir/files/f1/2, so the
    // latitude file becomes /work/pdisp_dir/files/f1/2_latitude.tmp. The directory has to exist
    // already, because FileOutputStream does not create missing directories.
    String temp_base_filename = System.getProperty ( "user.dir" ) + System.getProperty ( "file.separator" ) + "pdisp_dir" +
                    System.getProperty ( "file.separator" ) + "files" + System.getProperty ( "file.separator" ) +
                    file_name + System.getProperty ( "file.separator" ) + platform_number;
    time_diff_filename = temp_base_filename + "_time_difference.tmp";
    dist_diff_filename = temp_base_filename + "_distance_difference.tmp";
    contains_data_filename = temp_base_filename + "_containsdata.tmp";
    date_filename = temp_base_filename + "_date.tmp";
    time_filename = temp_base_filename + "_time.tmp";
    lat_filename = temp_base_filename + "_latitude.tmp";
    lon_filename = temp_base_filename + "_longitude.tmp";
    qc_filename = temp_base_filename + "_qc.tmp";
    terrain_filename = temp_base_filename + "_terrain.tmp";
    daynight_filename = temp_base_filename + "_daynight.tmp";
    cloud_filename = temp_base_filename + "_cloud.tmp";

}


    //=============================================================================================
    //
    // Methods to support the creating of the graph and map images
    //
    //=============================================================================================

/**
 * Prepare this for data extraction.  Code will call this once for each file, prior to any
 * extraction for that file
 *
 */
public void prepareForDataExtraction ( int number_of_records ) {

    // save this info
    this.number_of_records = number_of_records;

    // create temporary files that hold data (only create files for derived data that will be visible or can go into the table)
    try {
        // Opening a FileOutputStream truncates an existing file, so running the extraction again
        // replaces the earlier values. If one open fails, the exception is printed and the streams
        // after it are not opened.
        contains_data_file = new FileOutputStream ( contains_data_filename );
        date_file = new FileOutputStream ( date_filename );
        time_file = new FileOutputStream ( time_filename );
        lat_file = new FileOutputStream ( lat_filename );
        lon_file = new FileOutputStream ( lon_filename );
        qc_file = new FileOutputStream ( qc_filename );
        terrain_file = new FileOutputStream ( terrain_filename );
        daynight_file = new FileOutputStream ( daynight_filename );
        cloud_file = new FileOutputStream ( cloud_filename );
    }
    catch ( IOException ioe ) { ioe.printStackTrace(); }

    // initialize buffers (only need this for derived data that will be visible or can go into the table)
    contains_data_buffer = new short[BUFFER_SIZE];
    date_buffer = new int[BUFFER_SIZE];
    time_buffer = new int[BUFFER_SIZE];    
    lat_buffer = new float[BUFFER_SIZE];
    lon_buffer = new float[BUFFER_SIZE];
    qc_buffer = new short[BUFFER_SIZE];
    terrain_buffer = new short[BUFFER_SIZE];
    daynight_buffer = new short[BUFFER_SIZE];
    cloud_buffer = new short[BUFFER_SIZE];
    // Every data slot starts as -32768 and every contains-data slot as 0. A slot that extractData
    // skips for an empty point is therefore written out as missing without any extra work.
    int max_value = -32768;
    Arrays.fill ( contains_data_buffer, (short)0 );
    Arrays.fill ( date_buffer, max_value );
    Arrays.fill ( time_buffer, max_value );
    Arrays.fill ( lat_buffer, (float)max_value );
    Arrays.fill ( lon_buffer, (float)max_value );
    Arrays.fill ( qc_buffer, (short)max_value );
    Arrays.fill ( terrain_buffer, (short)max_value );
    Arrays.fill ( daynight_buffer, (short)max_value );
    Arrays.fill ( cloud_buffer, (short)max_value );
    buffer_index = 0;

    // create the array that tells whether a data point should be displayed or not (used by platform panel)
    display_record = new BitSet ( this.number_of_records );

}

/**
 * Add a data point.  Code will call this once for each point within the data file then call finishDataExtraction() below
 *
 */
public void extractData ( short[] data ) {

    // save this data, older layouts are converted to the latest format first
    if ( data_group_type == PdispGlobals.AIRS_01 ) {
        // Type 400 data is remapped into the 2500-value layout. Any other type is copied as is, so
        // it must already use that layout and reach at least index 1513, which is read below.
        buffer = convertToLatestFormat ( data_group_type, data );
    }
    else {
        buffer = new short[data.length];
        for ( int i=0; i < buffer.length; i++ )
            buffer[i] = data[i];
    }

    // determine whether this point contains any data or not
    boolean contains_data = false;
    // A point counts as present as soon as a single value differs from -32768. The loop stops at
    // the first such value.
    for ( int i=0; (contains_data == false) && (i < buffer.length); i++ ) {
        if ( buffer[i] != -32768 )  contains_data = true;
    }
    if ( contains_data == false ) {
        // An empty point still uses a slot, so that record n in every file stays record n of the
        // collocation set. Its slot keeps the fill values (0 and -32768).
        buffer_index++;
    }
    else {
        contains_data_buffer[buffer_index] = (short)1;

        // save some values into temporary files based on their data types
        date_buffer[buffer_index] = getDate ();
        time_buffer[buffer_index] = getTime ();
        lat_buffer[buffer_index] = getLatitude ();
        lon_buffer[buffer_index] = getLongitude ();
        // The file keeps QC inverted relative to getQCFlag: 0 means pass and 1 means fail. Only
        // empty slots hold -32768. doQCCheck and decideWhichToUseForAutoVstat both read it this
        // way.
        if ( getQCFlag() == true )  qc_buffer[buffer_index] = 0;
        else  qc_buffer[buffer_index] = 1;
        // Index 1513 is the surface type code that buildParameterTable labels (0 coast, 1 land, 2
        // sea, 3 to 7 ice and snow kinds).
        terrain_buffer[buffer_index] = buffer[1513];
        // Code -1 is stored as missing, so the terrain filter treats it through its "missing"
        // setting (index 8).
        if ( terrain_buffer[buffer_index] == -1 )  terrain_buffer[buffer_index] = -32768;
        // Indices 13 to 18 hold the day/night text, one character per short, padded to six
        // characters. trim() removes the padding. Example: 'D','a','y',' ',' ',' ' becomes "Day",
        // which gives 1.
        String temp = "" + (char)buffer[13] + (char)buffer[14] + (char)buffer[15] + (char)buffer[16] +
                        (char)buffer[17] + (char)buffer[18];
        temp = temp.trim();
        daynight_buffer[buffer_index] = -32768;
        // Any text other than these three words keeps -32768, which the day/night filter treats as
        // missing.
        if ( temp.equals("Night") )  daynight_buffer[buffer_index] = 0;
        else if ( temp.equals("Day") )  daynight_buffer[buffer_index] = 1;
        else if ( temp.equals("Both") )  daynight_buffer[buffer_index] = 2;
        // getCloudFlag returns 0, 1 or 2. doCloudCheck reads those codes with its settings 0 to 2.
        cloud_buffer[buffer_index] = (short)getCloudFlag();

        buffer_index++;
    }

    // flush the buffers to disk once they are full
    if ( buffer_index >= BUFFER_SIZE ) {
        // A block is flushed once all 100 slots are used. The refill afterwards is needed because
        // the next block only overwrites the slots it uses. Without it, empty points would inherit
        // the previous block's values.
        writeExtractedData ();
        int max_value = -32768;
        Arrays.fill ( contains_data_buffer, (short)0 );
        Arrays.fill ( date_buffer, max_value );
        Arrays.fill ( time_buffer, max_value );
        Arrays.fill ( lat_buffer, (float)max_value );
        Arrays.fill ( lon_buffer, (float)max_value );
        Arrays.fill ( qc_buffer, (short)max_value );
        Arrays.fill ( terrain_buffer, (short)max_value );
        Arrays.fill ( daynight_buffer, (short)max_value );
        Arrays.fill ( cloud_buffer, (short)max_value );
    }

}

/**
 * addData() is used by platform objects that need access to the
 * base group to extract data
 *
 */
public void addData ( Group data_group, int record_index ) {
    // do nothing, we don't need it
}

/**
 * extractData() is used by platform objects that need access to the
 * base group to extract data
 *
 */
public int extractData ( Group data_group, ProgressMonitor pm, int max_collocations, int collocation_counter, int progress_bottom, int progress_top ) {
    // do nothing
    return 0;
}

/**
 * extractData() and finishDataExtraction() call this to write extracted data to disk
 *
 */
private void writeExtractedData () {

    // write data to disk
    try {

        // update earliest/latest dates
        updateDateRange ();

        // write contains data info
        ByteArrayOutputStream baos = new ByteArrayOutputStream ();
        // Each file is built in memory and written with one call. DataOutputStream writes
        // big-endian, which is what readShort, readInt and readFloat expect when the files are
        // read back. Only the first buffer_index slots are written.
        DataOutputStream dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeShort ( contains_data_buffer[i] );
        }
        byte[] array = baos.toByteArray();
        // Files are written in a fixed order, and each one receives exactly buffer_index values
        // per call. That keeps the record counts of all nine files equal.
        contains_data_file.write ( array );

        // write date data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeInt ( date_buffer[i] );
        }
        array = baos.toByteArray();
        date_file.write ( array );

        // write time data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeInt ( time_buffer[i] );
        }
        array = baos.toByteArray();
        time_file.write ( array );

        // write lat data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeFloat ( lat_buffer[i] );
        }
        array = baos.toByteArray();
        lat_file.write ( array );

        // write lon data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeFloat ( lon_buffer[i] );
        }
        array = baos.toByteArray();
        lon_file.write ( array );

        // write QC data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeShort ( qc_buffer[i] );
        }
        array = baos.toByteArray();
        qc_file.write ( array );

        // write terrain data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeShort ( terrain_buffer[i] );
        }
        array = baos.toByteArray();
        terrain_file.write ( array );

        // write day/night data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeShort ( daynight_buffer[i] );
        }
        array = baos.toByteArray();
        daynight_file.write ( array );

        // write cloud data
        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream ( baos );
        for ( int i=0; i < buffer_index; i++ ) {
            dos.writeShort ( cloud_buffer[i] );
        }
        array = baos.toByteArray();
        cloud_file.write ( array );

        buffer_index = 0;

    }
    catch ( IOException ioe ) { buffer_index = 0; ioe.printStackTrace (); }

}

/**
 * Update the earliest/latest dates from the values currently in the buffers
 *
 */
private void updateDateRange () {

    // update earliest/latest dates
    for ( int i=0; i < buffer_index; i++ ) {

        // if we don't have a valid date/time, continue
        if ( (date_buffer[i] == -32768) || (time_buffer[i] == -32768) )  continue;

        // check if we need to update earliest data
        if ( (earliest_data[0] == -32768) || (date_buffer[i] < earliest_data[0]) ||
                        ((date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1])) ) {
            // Dates are compared first and times only break ties. Both are packed decimal ints
            // (date as year * 10000 + month * 100 + day, time as hour * 10000 + minute * 100 +
            // second), so numeric order matches time order. The -32768 test seeds the range with
            // the first valid point.
            earliest_data[0] = date_buffer[i];
            earliest_data[1] = time_buffer[i];
        }

        // check if we need to update latest data
        if ( (latest_data[0] == -32768) || (date_buffer[i] > latest_data[0]) ||
                        ((date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1])) ) {
            latest_data[0] = date_buffer[i];
            latest_data[1] = time_buffer[i];
        }

    }    

}

/**
 * Not used by this platform
 * 
 */
public void addFillerToTemporaryFiles ( int number_of_missing_points ) {

}

/**
 * Wrap up.  Code will call this once for each file, after all points in a file have been processed
 * by extractData()
 *
 */
public void finishDataExtraction () {

    // save any data remaining in the buffers
    writeExtractedData ();

    // set buffers to null
    contains_data_buffer = null;
    // After these arrays are set to null, extractData throws until prepareForDataExtraction
    // allocates them again.
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;
    qc_buffer = null;
    terrain_buffer = null;
    daynight_buffer = null;
    cloud_buffer = null;

    // close files
    try {
        // The streams are closed after the final write. The filter methods open the same files
        // again for reading, so the data has to be complete on disk first.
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
    catch ( IOException ioe ) { ioe.printStackTrace(); }

}

/**
 * This code will call this 1 time to build a vector of MapPlotter objects.  Some Platform objects 
 * may add more than 1 MapPlotter to the vector depending on the data.
 *
 */
public Vector createMapPlotters ( PlatformPanel platform_panel ) {

    // get the platform panel that contains this platform, get the settings in it, and get the vector
    // into which we put plotting instructions
    AirsVersion06PlatformPanel panel = (AirsVersion06PlatformPanel)platform_panel;
    // The cast requires the panel to be an AirsVersion06PlatformPanel; any other PlatformPanel
    // throws ClassCastException.
    Vector plotters = new Vector();

    // if this is the baseline group, we will always display it
    if ( is_baseline_group == true ) {

        // build the platform description
        String platform_description = "";
        // The baseline group is always plotted. Its name is shown only when the panel asks for it.
        if ( panel.getShowSatName() == true )  platform_description = getPlatformDescription();

        // get terrain type map data
        if ( panel.getColorCodeLocation() == true ) {

            // create the terrain settings plotter setting info
            int[] terrain_order = new int[8];
            // terrain_order[k] is the surface code for legend entry k: Sea uses 2, Land 1, Coast
            // 0, Ice (Low) 4, Ice (High) 3, Snow (Low) 7, Snow (High) 5 and Glacier 6. This is the
            // same pairing doTerrainCheck uses for terrain_settings[0] to [7], so the legend and
            // the filter stay in step.
            terrain_order[0] = 2;
            terrain_order[1] = 1;
            terrain_order[2] = 0;
            terrain_order[3] = 4;
            terrain_order[4] = 3;
            terrain_order[5] = 7;
            terrain_order[6] = 5;
            terrain_order[7] = 6;
            // The names and colors are parallel to terrain_order: index k of all three arrays
            // describes one legend entry.
            String[] terrain_names = new String[8];
    	    terrain_names[0] = "Sea";
    	    terrain_names[1] = "Land";
    	    terrain_names[2] = "Coast";
    	    terrain_names[3] = "Ice (Low)";
    	    terrain_names[4] = "Ice (High)";
    	    terrain_names[5] = "Snow (Low)";
    	    terrain_names[6] = "Snow (High)";
    	    terrain_names[7] = "Glacier";
            Color[] terrain_colors = new Color[8];
            terrain_colors[0] = Color.blue;
            terrain_colors[1] = new Color ( 160, 80, 0 );
            terrain_colors[2] = Color.orange;
            terrain_colors[3] = new Color ( 128, 128, 128 );
            terrain_colors[4] = new Color ( 175, 175, 175 );
            terrain_colors[5] = new Color ( 0, 128, 128 );
            terrain_colors[6] = new Color ( 0, 175, 175 );
            terrain_colors[7] = new Color ( 200, 0, 200 );
            // The three arrays are added by position (order, names, colors), so their order in
            // this vector must not change.
            Vector plotter_info = null;
            plotter_info = new Vector(3);
            plotter_info.add ( terrain_order );
            plotter_info.add ( terrain_names );
            plotter_info.add ( terrain_colors );

            // create the plotter
            PdispLocationPlotter plotter =
                            new PdispLocationPlotter ( lat_filename, lon_filename, terrain_filename, plotter_info,
                            platform_description, number_of_records, is_baseline_group );
            plotter.setGroupNumber ( platform_number );
            plotters.add ( plotter );
        }

        // get standard map info (all points will be the same color)
        else {

            // create a single plotter for this platform
            PdispLocationPlotter plotter = new PdispLocationPlotter ( lat_filename, lon_filename, Color.black,
                    platform_description, number_of_records, is_baseline_group );
            plotter.setGroupNumber ( platform_number );
            plotters.add ( plotter );

        }

    }

    // if this is NOT the baseline group, we will only display it if the user wants to
    else if ( panel.getShowLocation() == true ) {

        // build the platform description
        String platform_description = getPlatformDescription();
        // Non-baseline groups reach this point only when the location display is switched on. The
        // name is cleared when it is switched off.
        if ( panel.getShowSatName() == false )  platform_description = "";

        // create a single plotter for this platform, showing all data points
        PdispLocationPlotter plotter = new PdispLocationPlotter ( lat_filename, lon_filename, Color.black,
                platform_description, number_of_records, is_baseline_group );
        plotter.setGroupNumber ( platform_number );
        plotters.add ( plotter );

    }

    // return the plotting instructions
    return plotters;

}

/**
 * This code will call this 1 time to build a vector of GraphPlotter objects.  Some Platform objects
 * may add more than 1 GraphPlotter to the vector depending on the data.
 *
 */
public Vector createGraphPlotters ( PlatformPanel platform_panel ) {

    // This platform adds no graph plotters. Callers get an empty vector, never null.
    return new Vector();

}


    //=============================================================================================
    //
    // Misc methods
    //
    //=============================================================================================

/**
 * Set all points to be displayed based on current user settings
 *
 */
public void turnAllCollocationsOn () {

    // update the array of displayed points
    if ( display_record != null ) {
        // clear() followed by flip(0, n) sets exactly bits 0 to n-1, which means every record is
        // shown. Nothing happens before display_record exists.
        display_record.clear();
        display_record.flip ( 0, number_of_records );
        // For the baseline group the availability file is read with all settings on. Because has_0
        // is forced false for the baseline, its empty points are still hidden.
        if ( is_baseline_group == true )  doAvailabilityCheck ( null );
        else {
        	// Other groups show every record, including empty ones, until a panel setting says
        	// otherwise.
        	availability_bit_set = new BitSet ( number_of_records );
        	availability_bit_set.clear();
        	availability_bit_set.flip ( 0, number_of_records );
        }
        // The other four filters are rebuilt fully on, so only availability can hide anything
        // after this call.
        qc_bit_set = new BitSet ( number_of_records );
        qc_bit_set.clear();
        qc_bit_set.flip ( 0, number_of_records );
        terrain_bit_set = new BitSet ( number_of_records );
        terrain_bit_set.clear();
        terrain_bit_set.flip ( 0, number_of_records );
        daynight_bit_set = new BitSet ( number_of_records );
        daynight_bit_set.clear();
        daynight_bit_set.flip ( 0, number_of_records );
        cloud_bit_set = new BitSet ( number_of_records );
        cloud_bit_set.clear();
        cloud_bit_set.flip ( 0, number_of_records );
    }

}

/**
 * Redo which points get displayed based on the user's settings
 *
 */
public BitSet redecideWhichToDisplay ( int number_of_collocations, PlatformPanel platform_panel ) {

    // save the number of collocations
    this.number_of_records = number_of_collocations;

    // create the array that tells whether a data point should be displayed or not (used by platform panel)
    display_record = new BitSet ( number_of_collocations );

    // turn all points on (reset display_record)
    turnAllCollocationsOn();

    // apply all of the user's filter settings
    decideWhichToDisplay ( ALL, platform_panel );

    // return the array
    return null;

}

/**
 * Deside which points get displayed based on the values in includes_data, qc, terrain, daynight and cloud flags, etc.
 * Code will call this after it creates a new PdispParameterMap so that parameter settings such as minimum/maximum
 * ranges for the new map are applied to this data
 *
 */
public BitSet decideWhichToDisplay ( int filter_type, PlatformPanel platform_panel ) {

    // get cast the panel to the actual platform panel type that this object returns
    AirsVersion06PlatformPanel panel = (AirsVersion06PlatformPanel)platform_panel;

    // reset the bit sets for the requested filter type, then rebuild any that are missing
    switch ( filter_type ) {
        // A filter set to null here is rebuilt just below. Filters that are not named keep their
        // bits, so changing one setting rereads only one file. An unknown value resets nothing,
        // but any filter that is still null is built anyway.
        case ALL: availability_bit_set = null; qc_bit_set = null;
                    terrain_bit_set = null; daynight_bit_set = null; cloud_bit_set = null;  break;
        case AVAILABILITY:	availability_bit_set = null;	break;
        case QC:		qc_bit_set = null;		break;
        case TERRAIN:		terrain_bit_set = null;		break;
        case DAYNIGHT:		daynight_bit_set = null;	break;
        case CLOUD:		cloud_bit_set = null;		break;
    }    
    // The panel must be non-null. The QC, terrain, day/night and cloud checks read it without a
    // null check. Passed here, the panel's availability settings also apply to the baseline group.
    if ( availability_bit_set == null )  doAvailabilityCheck ( panel );
    if ( qc_bit_set == null )  doQCCheck ( panel );
    if ( terrain_bit_set == null )  doTerrainCheck ( panel );
    if ( daynight_bit_set == null )  doDayNightCheck ( panel );
    if ( cloud_bit_set == null )  doCloudCheck ( panel );

    // which points we display is the intersection of all criteria
    display_record.clear ();
    // All n bits are set first, so each and() below can only remove points. A point is shown only
    // if all five filters allow it.
    display_record.flip ( 0, number_of_records );
    // BitSet.and() clears every bit that is false in the argument, including bits beyond its size.
    // A filter built for fewer records therefore hides the trailing points.
    display_record.and ( availability_bit_set );
    display_record.and ( qc_bit_set );
    display_record.and ( terrain_bit_set );
    display_record.and ( daynight_bit_set );
    display_record.and ( cloud_bit_set );

    // return the bitset
    return display_record;

}

/**
 * Do data point availability check, this goes through the availability flags and decides which
 * points to display based on the current user settings
 *
 */
private void doAvailabilityCheck ( AirsVersion06PlatformPanel panel ) {

    // get availability settings
    boolean[] settings = new boolean[2];
    // settings[0] keeps points that hold data (value 1 in the file) and settings[1] keeps empty
    // points (value 0). With no panel, both are on.
    if ( panel != null )  settings = panel.getAvailabilitySettings();  // check the panel if the user is specifying this mode
    else  Arrays.fill ( settings, true );  // no panel -> base group -> show everything

    // create the bit set we will operate on
    availability_bit_set = new BitSet ( number_of_records );

    // if the user wants us to find points with any availability, we can add all points
    boolean has_1 = settings[0];
    boolean has_0 = settings[1];
    // The baseline group never shows empty points, whatever the panel says.
    if ( is_baseline_group == true )  has_0 = false;
    // The file is skipped only when both kinds are kept.
    if ( has_1 && has_0 ) {
        availability_bit_set.clear();
        availability_bit_set.flip ( 0, number_of_records );
    }

    // user wants to filter points, filter them by reading availability info and processing the data
    else {
        try {
 
        	// open the data file that holds the availability values for each data point
                DataInputStream contains_data_dis = new DataInputStream ( new FileInputStream ( contains_data_filename ) );
                try {

		// count the number of updates
		int record = 0;

		// loop, reading the availability values in blocks
		while ( record < number_of_records ) {

	    	    // get the number of records for this loop iteration
	    	    int number_to_read = BUFFER_SIZE;
	    	    // The last block is shorter. Example: 250 records are read as blocks of 100, 100
	    	    // and 50.
	    	    if ( (record + BUFFER_SIZE) > number_of_records )
	        	number_to_read = number_of_records - record;

	    	    // read in the data
	    	    byte[] ubyte_array = new byte[number_to_read * 2];
	    	    // Two bytes per record. readFully throws EOFException if the file holds fewer
	    	    // records than number_of_records. The exception is printed, the bits set so far
	    	    // stay, and the rest stay false.
	    	    contains_data_dis.readFully ( ubyte_array );

            	    // now we have to read ubytes and create shorts from them
            	    DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
            	    for ( int i=0; i < number_to_read; i++ ) {
                	short original_value = dis.readShort ();
                	boolean display = true;

        		// check the additional conditions
        		if ( original_value == (short)-32768 )  display = false;
        		if ( (has_1 == false) && (original_value == 1) )  display = false;
        		if ( (has_0 == false) && (original_value == 0) )  display = false;

	        	// set this point to display or not, the outcome of all checks
			availability_bit_set.set ( record, display );
			record++;

            	    }

        	}
                } finally {
                    contains_data_dis.close();
                }
	}
	catch ( IOException ioe ) { ioe.printStackTrace(); }

    }

}

/**
 * Do data point QC check, this goes through the QC values and decides which points to display based
 * on the current user settings
 *
 */
private void doQCCheck ( AirsVersion06PlatformPanel panel ) {

    // get the QC settings
    boolean[] qc_settings = panel.getQCSettings();

    // create bit set for this parameter, if the user wants to include all QC flags,
    // we don't have to do anything
    qc_bit_set = new BitSet ( number_of_records );
    // qc_settings[0] keeps pass (0), [1] keeps fail (1) and [2] keeps empty slots (-32768). The
    // file is read only when at least one of them is off.
    if ( (qc_settings[0] == true) && (qc_settings[1] == true) && (qc_settings[2] == true) ) {
        qc_bit_set.clear();
        qc_bit_set.flip ( 0, number_of_records );
    }

    // user wants to filter points, filter them by reading qc values and processing the data
    else {
        try {

		// open the data file that holds the QC values for each data point
        	DataInputStream qc_dis = new DataInputStream ( new FileInputStream ( qc_filename ) );
        	try {

		// count the number of points
		int record = 0;

		// loop, reading the QC values in blocks
		while ( record < number_of_records ) {

	    	    // get the number of records for this loop iteration
	    	    int number_to_read = BUFFER_SIZE;
	    	    // Same block sizing as the availability check. Example: 250 records are read as
	    	    // blocks of 100, 100 and 50.
	    	    if ( (record + BUFFER_SIZE) > number_of_records )  number_to_read = number_of_records - record;

	    	    // read in the data
	    	    byte[] ubyte_array = new byte[number_to_read * 2];
	    	    qc_dis.readFully ( ubyte_array );

        	    // now we have to read bytes and create shorts from them
                    DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
                    for ( int i=0; i < number_to_read; i++ ) {
                	short original_value = dis.readShort ();
	                boolean display = true;

			// check the additional conditions
			if ( (qc_settings[0] == false) && (original_value == 0) )  display = false;
        		if ( (qc_settings[1] == false) && (original_value == 1) )  display = false;
        		if ( (qc_settings[2] == false) && (original_value == -32768) )  display = false;

	        	// set this point to display or not, the outcome of all 3 checks
			qc_bit_set.set ( record, display );
	        	record++;

    	            }
		
    	        }
        	} finally {
        		qc_dis.close();
        	}
	}
	catch ( IOException ioe ) { ioe.printStackTrace(); }

    }

}

/**
 * Do data point terrain check, this goes through the terrain values and decides which points to
 * display based on the current user settings
 *
 */
private void doTerrainCheck ( AirsVersion06PlatformPanel panel ) {

    // get the terrain settings
    boolean[] terrain_settings = panel.getTerrainSettings();

    // create bit set for this parameter, if the user wants to include all terrain types,
    // we don't have to do anything
    terrain_bit_set = new BitSet ( number_of_records );
        // Settings 0 to 7 follow the legend order of createMapPlotters, and setting 8 is the
        // missing code. All nine must be on to skip reading the file.
        if ( (terrain_settings[0] == true) && (terrain_settings[1] == true) && (terrain_settings[2] == true) &&
                    (terrain_settings[3] == true) && (terrain_settings[4] == true) && (terrain_settings[5] == true) &&
                    (terrain_settings[6] == true) && (terrain_settings[7] == true) && (terrain_settings[8] == true) ) {
            terrain_bit_set.clear();
            terrain_bit_set.flip ( 0, number_of_records );
        }

        // user wants to filter points, filter them by reading terrain values and processing the data
        else {
        	try {

                    // open the data file that holds the terrain values for each data point
                    DataInputStream terrain_dis = new DataInputStream ( new FileInputStream ( terrain_filename ) );
                    try {

		    // count the number of points
		    int record = 0;

		    // loop, reading the terrain values in blocks
		    while ( record < number_of_records ) {

        	        // get the number of records for this loop iteration
        	        int number_to_read = BUFFER_SIZE;
        	        if ( (record + BUFFER_SIZE) > number_of_records )  number_to_read = number_of_records - record;

            	        // read in the data
            	        byte[] ubyte_array = new byte[number_to_read * 2];
            	        terrain_dis.readFully ( ubyte_array );

                        // now we have to read bytes and create shorts from them
                        DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
                        for ( int i=0; i < number_to_read; i++ ) {
                    	    short original_value = dis.readShort ();
                            boolean display = true;

			    // check the additional conditions
			    if ( (terrain_settings[0] == false) && (original_value == 2) )  display = false;
        		    if ( (terrain_settings[1] == false) && (original_value == 1) )  display = false;
        		    if ( (terrain_settings[2] == false) && (original_value == 0) )  display = false;
        		    if ( (terrain_settings[3] == false) && (original_value == 4) )  display = false;
        		    if ( (terrain_settings[4] == false) && (original_value == 3) )  display = false;
        		    if ( (terrain_settings[5] == false) && (original_value == 7) )  display = false;
        		    if ( (terrain_settings[6] == false) && (original_value == 5) )  display = false;
        		    if ( (terrain_settings[7] == false) && (original_value == 6) )  display = false;
        		    if ( (terrain_settings[8] == false) && (original_value == -32768) )  display = false;

	        	    // set this point to display or not, the outcome of all checks
			    terrain_bit_set.set ( record, display );
	        	    record++;

    	                }

    	        }
                    } finally {
                        terrain_dis.close();
                    }

        	}
        	catch ( IOException ioe ) { ioe.printStackTrace(); }

    }

}

/**
 * Do data point day/night check, this goes through the flags and decides which points to display
 * based on the current user settings
 *
 */
private void doDayNightCheck ( AirsVersion06PlatformPanel panel ) {

    // get the day/night flag settings
    boolean[] daynight_settings = panel.getDayNightSettings();

    // create bit set for this parameter, if the user wants to include all day/night flag types,
    // skip the code in this block
    daynight_bit_set = new BitSet ( number_of_records );
    // Settings are indexed 0 night, 1 day, 2 both and 3 missing. When day and night are both on,
    // "both" points are forced on, so only setting 3 decides whether the file can be skipped. The
    // forced value is written into the array the panel returned.
    if ( (daynight_settings[0] == true) && (daynight_settings[1] == true) ) {

        daynight_settings[2] = true;	        // with both day and night on, "both" points are always shown
        if ( daynight_settings[2] == true ) {
            if ( daynight_settings[3] == true ) {
                daynight_bit_set.clear();
                daynight_bit_set.flip ( 0, number_of_records );
                // Every record is kept, and the file is never opened on this path.
                return;
            }
        }
    }

    // if we got here, the user has at least 1 day/night checkbox turned off, so we will do the check
    try {

        // open the data file that holds the day/night values for each data point
        DataInputStream daynight_dis = new DataInputStream ( new FileInputStream ( daynight_filename ) );
        try {

	// count the number of points
        int record = 0;

	// loop, reading the day/night values in blocks
        while ( record < number_of_records ) {

    	    // get the number of records for this loop iteration
    	    int number_to_read = BUFFER_SIZE;
    	    // Same block sizing as the other checks. Example: 250 records are read as blocks of
    	    // 100, 100 and 50.
    	    if ( (record + BUFFER_SIZE) > number_of_records )  number_to_read = number_of_records - record;

            // read in the data
            byte[] ubyte_array = new byte[number_to_read * 2];
            daynight_dis.readFully ( ubyte_array );

            // now we have to read bytes and create shorts from them
            DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
            for ( int i=0; i < number_to_read; i++ ) {
            	short original_value = dis.readShort ();
                boolean display = true;

		// check the additional conditions
		if ( (daynight_settings[0] == false) && (original_value == 0) )  display = false;
        	if ( (daynight_settings[1] == false) && (original_value == 1) )  display = false;
       		if ( (daynight_settings[2] == false) && (original_value == 2) )  display = false;
       		if ( (daynight_settings[3] == false) && (original_value == -32768) )  display = false;

		// set to display or not, the outcome of all 4 checks
		daynight_bit_set.set ( record, display );
		record++;

            }

        }
        } finally {
            daynight_dis.close();
        }

    }
    catch ( IOException ioe ) { ioe.printStackTrace(); }

}

/**
 * Do data point cloud check, this goes through the cloud flag values and decides which points to
 * display based on the current user settings
 *
 */
private void doCloudCheck ( AirsVersion06PlatformPanel panel ) {

    // get the cloud flag settings
    boolean[] cloud_settings = panel.getCloudSettings();

    // create bit set for this parameter, if the user wants to include all cloud types,
    // we don't have to do anything
    cloud_bit_set = new BitSet ( number_of_records );
    // cloud_settings[0] keeps code 0 (clear), [1] keeps code 1 (over 0 and up to 50 percent), [2]
    // keeps code 2 (over 50 percent) and [3] keeps -32768.
    if ( (cloud_settings[0] == true) && (cloud_settings[1] == true) && (cloud_settings[2] == true) && (cloud_settings[3] == true) ) {
        cloud_bit_set.clear();
        cloud_bit_set.flip ( 0, number_of_records );
    }

    // user wants to filter points, filter them by reading cloud values and processing the data
    else {
	try {

            // open the data file that holds the cloud values for each data point
            DataInputStream cloud_dis = new DataInputStream ( new FileInputStream ( cloud_filename ) );
            try {

	    // count the number of points
	    int record = 0;

	    // loop, reading the cloud values in blocks
	    while ( record < number_of_records ) {

                // get the number of records for this loop iteration
                int number_to_read = BUFFER_SIZE;
            	// Same block sizing as the other checks. Example: 250 records are read as blocks
            	// of 100, 100 and 50.
            	if ( (record + BUFFER_SIZE) > number_of_records )  number_to_read = number_of_records - record;

            	// read in the data
            	byte[] ubyte_array = new byte[number_to_read * 2];
            	cloud_dis.readFully ( ubyte_array );

                // now we have to read bytes and create shorts from them
                DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
                for ( int i=0; i < number_to_read; i++ ) {
                    short original_value = dis.readShort ();
                    boolean display = true;

		    // check the additional conditions
        	    if ( (cloud_settings[0] == false) && (original_value == 0) )  display = false;
        	    if ( (cloud_settings[1] == false) && (original_value == 1) )  display = false;
       		    if ( (cloud_settings[2] == false) && (original_value == 2) )  display = false;
       		    if ( (cloud_settings[3] == false) && (original_value == -32768) )  display = false;

		    // set to display or not, the outcome of all 4 checks
		    cloud_bit_set.set ( record, display );
		    record++;

                }

            }
            } finally {
                cloud_dis.close();
            }

        }
        catch ( IOException ioe ) { ioe.printStackTrace(); }

    }

}

/**
 * Determine which points can be used to calculate the revised surface temperature, this goes through the
 * QC values and terrain values and decides which points to display based on the user settings
 *
 */
public BitSet decideWhichToUseForAutoVstat ( int which_surface_qc, boolean include_pass,
        boolean include_fail, boolean include_sea, boolean include_non_sea ) {

    // create array (used by PdispFrame)
    BitSet use_point = new BitSet ( number_of_records );
    // Every record starts as usable, and each filter below can only clear bits. A point has to
    // pass both the QC and the terrain filters.
    use_point.clear();
    use_point.flip ( 0, number_of_records );

    // filter based on QC flag (if both settings are true, then there is no need to filter)
    if ( (include_pass == false) || (include_fail == false) ) {

        try {

            // open the data file that holds the QC values for each data point
            DataInputStream qc_dis = new DataInputStream ( new FileInputStream ( qc_filename ) );
            try {

            // count the number of points
            int record = 0;

            // loop, reading the QC values in blocks
            while ( record < number_of_records ) {

                // get the number of records for this loop iteration
                int number_to_read = BUFFER_SIZE;
                if ( (record + BUFFER_SIZE) > number_of_records )  number_to_read = number_of_records - record;

            	// read in the data
            	byte[] ubyte_array = new byte[number_to_read * 2];
            	qc_dis.readFully ( ubyte_array );

            	// now we have to read ubytes and create shorts from them
                DataInputStream stream = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
                for ( int i=0; i < number_to_read; i++ ) {

                    // determine if this point should be used or not
                    short value = stream.readShort ();
                    // 0 is pass and 1 is fail, as extractData stores it. Empty slots (-32768) are
                    // never removed by the QC filter.
                    if ( (value == 0) && (include_pass == false) )  use_point.set ( record, false );
                    if ( (value == 1) && (include_fail == false) )  use_point.set ( record, false );
                    record++;

                }

            }
            } finally {
                qc_dis.close();
            }

        }
        catch ( IOException ioe ) { ioe.printStackTrace(); }

    }

    // filter based on terrain flag (if both settings are true, then there is no need to filter)
    if ( (include_sea == false) || (include_non_sea == false) ) {

        try {

            // open the data file that holds the terrain values for each data point
            DataInputStream terrain_dis = new DataInputStream ( new FileInputStream ( terrain_filename ) );
            try {

            // count the number of points
            int record = 0;

            // loop, reading the terrain values in blocks
            while ( record < number_of_records ) {

                // get the number of records for this loop iteration
                int number_to_read = BUFFER_SIZE;
                if ( (record + BUFFER_SIZE) > number_of_records )  number_to_read = number_of_records - record;

                // read in the data
                byte[] ubyte_array = new byte[number_to_read * 2];
                terrain_dis.readFully ( ubyte_array );

            	// now we have to read ubytes and create shorts from them
                DataInputStream stream = new DataInputStream ( new ByteArrayInputStream ( ubyte_array ) );
                for ( int i=0; i < number_to_read; i++ ) {

                    // determine if this point should be used or not
                    short value = stream.readShort ();
                    boolean is_sea = false;
                    // Only code 2 counts as sea. Every other code, including -32768, counts as
                    // non-sea. Example: include_sea false and include_non_sea true removes only
                    // the code 2 points.
                    if ( value == 2 )  is_sea = true;
                    if ( (is_sea == true) && (include_sea == false) )
                            use_point.set ( record, false );
                    if ( (is_sea == false) && (include_non_sea == false) )
                            use_point.set ( record, false );
                    record++;

                }

            }
            } finally {
                terrain_dis.close();
            }

        }
        catch ( IOException ioe ) { ioe.printStackTrace(); }

    }

    return use_point;

}


    //=============================================================================================
    //
    // Methods to return data values
    //
    //=============================================================================================

/**
 * Store the data values for this collocation and determine whether it contains any data
 *
 */
public void addDataBuffer ( short[] data ) {

    contains_data = false;
    // The layout is always 2500 values. A shorter data array throws ArrayIndexOutOfBoundsException
    // and a longer one is cut off. The copy keeps later changes to the caller's array out of this
    // record.
    buffer = new short[2500];

    // save the values and check whether any of them is present
    for ( int i=0; i < buffer.length; i++ )
        buffer[i] = data[i];
    contains_data = false;
    for ( int i=0; (contains_data == false) && (i < buffer.length); i++ ) {
        if ( buffer[i] != -32768 )  contains_data = true;
    }

}

/**
 * Save the number of collocations and create a new display array
 *
 */
public void setNumberOfCollocations ( int number_of_collocations ) {

    // save the number of collocations and create the display_record array which we
    // initialize with all entries set to false (don't display)
    this.number_of_records = number_of_collocations;
    // A new BitSet is all false, so nothing is displayed until turnAllCollocationsOn or
    // decideWhichToDisplay sets the bits.
    this.display_record = new BitSet ( this.number_of_records );

}

/**
 * Records can call this to determine whether they contains data or not
 *
 */
public boolean containsData () {

    return contains_data;

}

/**
 * Set this platform to be the baseline group
 *
 */
public void setIsBaselinePlatform ( boolean is_baseline_group) {

	this.is_baseline_group = is_baseline_group;

}

/**
 * Get the platform type, we need to do this so that other code knows what files
 * to instantiate and which PlatformData object to work with.  One example, the stability
 * code will not work for some platform types. 
 *
 * @return		the data group type
 */
public int getPlatformType () {

    return data_group_type;

}

/**
 * Platform will provide a String that describes the data represented by this object.  Platforms
 * will represent data in a group, swath, or profile
 *
 */
public String getPlatformDescription () {

    return data_group_name;

}

/**
 * Platform will provide a String that contains info, combined with the description, that is enough
 * to represent this data in the data type combo box of the PdispPanel GUI.  The platform's
 * toString() will keep just the data_group_name
 *
 */
public String getExtraPlatformInfo () {

    return "";

}

/**
 * All platform subclasses should be able to return data for the various data
 * values in their object, using these methods
 *
 */
public float getLatitude () {

    // get index and return requested value, return missing value if missing
    float latitude = -32768;
    // Stored in 1/128 degree, so 5760 gives 45.0. The test comes before scaling because -32768 /
    // 128 would give -256.0, which looks like a real number.
    if ( buffer[3] != -32768 )  latitude = buffer[3] / 128f;
    return latitude;

}

public float getLongitude () {

    // get index and return requested value, return missing value if missing
    float longitude = -32768;
    // Same 1/128 degree coding as latitude: -11520 gives -90.0.
    if ( buffer[4] != -32768 )  longitude = buffer[4] / 128f;
    return longitude;

}

public String getDateString () {

    // create the date string as month/day/year
    int year = buffer[5];
    // Index 6 packs month * 100 + day, so 315 gives month 3 and day 15, written as 3/15/ plus the
    // year. The day is padded to two digits and the month is not.
    int month = buffer[6] / 100;
    int date = buffer[6] % 100;
    String date_string = "" + month + "/";
    if ( date < 10 )  date_string = date_string + "0";
    date_string = date_string + date + "/" + year;
    return date_string;

}

public int getDate () {

    // return the date
    int date = -32768;
    // The multiplication is done in int, so it cannot overflow a short. Example: year Y with
    // month/day 315 gives Y * 10000 + 315, which sorts in time order.
    if ( (buffer[5] != -32768) && (buffer[6] != -32768) )
            date = buffer[5] * 10000 + buffer[6];
    return date;

}

public String getTimeString () {

    // create the time string, the hour value needs to be fixed
    int hour = buffer[7] % 100;
    int minute = buffer[8] / 100;
    int second = buffer[8] % 100;
    String time_string = "" + hour + ":";
    if ( hour < 10 )  time_string = "0" + time_string;
    if ( minute < 10 )  time_string = time_string + "0" + minute + ":";
    else  time_string = time_string + minute + ":";
    if ( second < 10 )  time_string = time_string + "0" + second;
    else  time_string = time_string + second;
    return time_string;

}

public int getTime () {

    // return the time, the hour value needs to be fixed
    int time = -32768;
    // Same packing as getTimeString: hour 7 with 4509 gives 74509, that is hour * 10000 + minute *
    // 100 + second, with no leading zero.
    if ( (buffer[7] != -32768) && (buffer[8] != -32768) )  time = (buffer[7] % 100) * 10000 + buffer[8];
    return time;

}

/**
 * Get the time difference between this point and the point at the given index in the set
 * of collocations
 *
 */
public float getTimeDifference ( int index ) {

    float time_difference = -32768;
    try {
        DataInputStream time_dis = new DataInputStream ( new FileInputStream ( time_diff_filename ) );
        try {
        // Record n is the float at byte n * 4, so index 10 skips 40 bytes. The file is opened
        // again on every call. A missing file or a short read returns -32768.
        time_dis.skipBytes ( index * 4 );
        time_difference = time_dis.readFloat ();
        } finally {
            time_dis.close ();
        }
    }
    catch ( IOException ioe ) { ioe.printStackTrace (); }
    return time_difference;

}

/**
 * Get the distance difference between this point and the point at the given index in the set
 * of collocations
 *
 */
public float getDistanceDifference ( int index ) {

    float distance_difference = -32768;
    try {
        DataInputStream dis = new DataInputStream ( new FileInputStream ( dist_diff_filename ) );
        try {
        // Same layout as the time difference file: one 4-byte float per record, so index 10 skips
        // 40 bytes.
        dis.skipBytes ( index * 4 );
        distance_difference = dis.readFloat ();
        } finally {
            dis.close ();
        }
    }
    catch ( IOException ioe ) { ioe.printStackTrace (); }
    return distance_difference;

}

/**
 * Get the sea/nonsea value for this data point. 0=sea, 1=non-sea. -32768 = missing value
 * 
 */
public int getSeaNonSea () {

   	// return the surface type as a sea/non-sea flag
    	int sea_non_sea = 1;
    	if ( buffer != null ) {
        	// Code 2 is sea. Code -1 falls back to the land fraction at index 31, stored in
        	// thousandths: 501 gives 0.501, which is land, and 500 gives 0.5, which is water.
        	// Every other code and a null buffer give 1. -32768 comes back only when the code is
        	// -1 and the fraction is missing.
        	if ( buffer[1513] == 2 )  sea_non_sea = 0;  // ocean
        	else if ( buffer[1513] == -1 ) {
            		if ( buffer[31] == -32768 )    sea_non_sea = -32768;
            		else {
            	    		float f = buffer[31] / 1000f;
            	     		if ( f > 0.5f )		sea_non_sea = 1;  // land
                	    	else			sea_non_sea = 0;  // water
            		}
        	}

   	}

   	// return the sea value
    	return sea_non_sea;

}

/**
 * Returns the qc flag for the data point.  This is a boolean value, true means
 * that the data point is good and false means the points is bad.  The exact
 * meaning of this flag is sensor-specific.
 *
 */
public boolean getQCFlag () {

    boolean qc = true;
    // Index 159 is the maximum pressure with temperature QC 0 or 1, in tenths of a millibar
    // (buildParameterTable shows it divided by 10). 7995 gives 799.5, which fails. 8000 passes. A
    // missing value passes.
    if ( (buffer[159] != -32768) && ((buffer[159] / 10f) < 800) )   qc = false;
    return qc;

}

/**
 * Get the cloud flag for the data point
 *
 */
private int getCloudFlag () {

    int result = -32768;
    float cloud_frac = -32768;
    // Index 1491 is the total cloud fraction in thousandths, turned into percent: 0 gives code 0,
    // 250 (25 percent) gives code 1 and 600 (60 percent) gives code 2.
    if ( buffer[1491] != -32768 )  cloud_frac = buffer[1491] / 1000f * 100f;
    if ( cloud_frac == 0 )  result = 0;
    else if ( (cloud_frac > 0) && (cloud_frac <= 50) )  result = 1;
    else if ( cloud_frac > 50 )  result = 2;
    return result;

}

/**
 * Retrieve and return all data necessary for the ProfileFloatApp to process this platform
 *
 */
public NarcsData getDataForNarcs ( int[] profile_types ) {

	// get the basic collocation information
	float lat = getLatitude();
	float lon = getLongitude();
	// This platform has no id string or instrument type. It always sends null and -32768.
	String id_string = null;
	int instrument_type = -32768;
	int sea_non_sea = getSeaNonSea();
	int qc_fail_flag[] = new int[profile_types.length];
	Arrays.fill ( qc_fail_flag, 0 );
	// There is one QC result per point, so a failure marks every requested profile as failed.
	if ( getQCFlag() == false )  Arrays.fill ( qc_fail_flag, 1 );

	// get surface pressure
	float surface_pressure = getSurfacePressure();

	// retrieve the first guess and mw profiles
	Vector retrieved_temperature_profiles = new Vector();
	Vector retrieved_moisture_profiles = new Vector();
	Profile[] temperature_profile_array = getTemperatureProfiles ();
	Profile[] moisture_profile_array = getWaterVaporProfiles ();
	for ( int i=0; i < profile_types.length; i++ ) {
		// Code 1 selects position 0 (retrieved), 2 selects position 1 (first guess) and 5 selects
		// position 2 (MW-only). Codes 0 and 4 also select position 0. Any other code adds null, so
		// both vectors stay parallel to profile_types. Without data, the profile arrays hold
		// only nulls, so every entry is null.
		if ( profile_types[i] == 1 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[0] );
			retrieved_moisture_profiles.add ( moisture_profile_array[0] );
		}
		else if ( profile_types[i] == 2 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[1] );
			retrieved_moisture_profiles.add ( moisture_profile_array[1] );
		}
		else if ( profile_types[i] == 4 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[0] );
			retrieved_moisture_profiles.add ( moisture_profile_array[0] );
		}
		else if ( profile_types[i] == 5 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[2] );
			retrieved_moisture_profiles.add ( moisture_profile_array[2] );
		}
		else if ( profile_types[i] == 0 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[0] );
			retrieved_moisture_profiles.add ( moisture_profile_array[0] );
		}
		else {
			retrieved_temperature_profiles.add ( null );
			retrieved_moisture_profiles.add ( null );
		}
	}

	// create the collocation "record"
	NarcsData narcs_data = new NarcsData ( contains_data, getQCFlag(), lat, lon, id_string, instrument_type,
	    sea_non_sea, qc_fail_flag, surface_pressure, profile_types,
		retrieved_temperature_profiles, retrieved_moisture_profiles );

	// return the data record
	return narcs_data;

}

/**
 * Retrieve and return all data necessary for the Narcs plotting to process this platform
 * Note that ProfileFloatApp uses the above getDataForNarcs()
 *
 */
public NarcsData getDataForNarcs () {

	// get profile info
	int[] profile_types = getProfileTypes();
	
	// get the basic collocation information
	float lat = getLatitude();
	float lon = getLongitude();
	// This platform has no sonde id or instrument type. It sends null and -32768.
	String sonde_id = null;
	int instrument_type = -32768;
	int date = getDate();
	int time = getTime();
	int sea_non_sea = getSeaNonSea();
	// Same six-character day/night text as extractData, trimmed before matching: Night 0, Day 1,
	// Both 2, anything else -32768.
	String temp = "" + (char)buffer[13] + (char)buffer[14] + (char)buffer[15] + (char)buffer[16] +
               (char)buffer[17] + (char)buffer[18];
	temp = temp.trim();
	int day_night_flag = -32768;
    if ( temp.equals("Night") )  day_night_flag = 0;
    else if ( temp.equals("Day") )  day_night_flag = 1;
    else if ( temp.equals("Both") )  day_night_flag = 2;
	int qc_fail_flag[] = new int[profile_types.length];
	Arrays.fill ( qc_fail_flag, 0 );
	if ( getQCFlag() == false )  Arrays.fill ( qc_fail_flag, 1 );

	// get surface pressure and tpw
	float surface_pressure = getSurfacePressure();
	float tpw = getTPW();

	// retrieve the first guess and mw profiles
	Vector retrieved_temperature_profiles = new Vector();
	Vector retrieved_moisture_profiles = new Vector();
	Profile[] temperature_profile_array = getTemperatureProfiles ();
	Profile[] moisture_profile_array = getWaterVaporProfiles ();
	for ( int i=0; i < profile_types.length; i++ ) {
		if ( profile_types[i] == 1 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[0] );
			retrieved_moisture_profiles.add ( moisture_profile_array[0] );
		}
		else if ( profile_types[i] == 2 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[1] );
			retrieved_moisture_profiles.add ( moisture_profile_array[1] );
		}
		else if ( profile_types[i] == 4 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[0] );
			retrieved_moisture_profiles.add ( moisture_profile_array[0] );
		}
		else if ( profile_types[i] == 5 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[2] );
			retrieved_moisture_profiles.add ( moisture_profile_array[2] );
		}
		else if ( profile_types[i] == 0 ) {
			retrieved_temperature_profiles.add ( temperature_profile_array[0] );
			retrieved_moisture_profiles.add ( moisture_profile_array[0] );
		}
		else {
			retrieved_temperature_profiles.add ( null );
			retrieved_moisture_profiles.add ( null );
		}
	}

	// create the collocation "record"
	NarcsData narcs_data = new NarcsData ( contains_data, getQCFlag(), lat, lon, date, time,
	    sonde_id, instrument_type, sea_non_sea, day_night_flag, qc_fail_flag, surface_pressure, profile_types,
		retrieved_temperature_profiles, retrieved_moisture_profiles, tpw );

	// return the data record
	return narcs_data;

}

/**
 * Get the surface pressure value
 * 
 */
private float getSurfacePressure () {

	// get the first guess surface pressure, in mb
	float surface_pressure = -32768;
	if ( (buffer[157] != -9999) && (buffer[157] != -32768) ) {
		// Index 157 is a 1-based level number ("Last Pressure Index"). Level k is read from
		// buffer[55 + k - 1], so level 1 is buffer[55] and level 100 is buffer[154]. The values
		// -9999 and -32768 mean there is no level. Example: 10132 in tenths gives 1013.2 mb.
		int surface_pressure_index = 55 + buffer[157] - 1;
		if ( buffer[surface_pressure_index] != -32768 ) {
			if ( surface_pressure_index <= 20 )  surface_pressure = buffer[surface_pressure_index] / 1000f;
			else  surface_pressure = buffer[surface_pressure_index] / 10f;
		}
	}

	// return the surface pressure
	return surface_pressure;

}

/**
 * Returns the names of the profiles available to this object
 *
 */
public String[] getProfileNames () {

	// get names for profiles
	String[] profile_names = new String[3];
	// These names are parallel to getProfileTypes and to positions 0 to 2 of every profile array
	// below.
	profile_names[0] = getPlatformDescription();
	profile_names[1] = "  First Guess";
	profile_names[2] = "  MW-Only";

	// return the profile names
	return profile_names;

}

/**
 * Returns an array of integers identifying which profiles are available to this
 * object: retrieved (1), first guess (2) and MW-only (5).
 *
 */
public int[] getProfileTypes () {

	// return profile types
	int[] profile_types = new int[3];
	// Codes 1, 2 and 5 sit at positions 0, 1 and 2. getDataForNarcs maps each code back to the
	// same position, so the two methods must change together.
	profile_types[0] = 1;
	profile_types[1] = 2;
	profile_types[2] = 5;
	return profile_types;

}

/**
 * Returns an array of booleans that is parallel to the array of profile
 * types and identifies whether a profile that may be available will have 
 * uncertainty values.  A profile will always have this value
 * set to false when the profile is not available
 *
 */
public boolean[] getProfileHasUncertaintyFlags () {

	// return the array
	boolean[] flags = new boolean[3];
	// Only the retrieved profile has uncertainties (getTemperatureUncertainties and
	// getMixingRatioUncertainties). The first guess and MW-only profiles have none.
	flags[0] = true;
	flags[1] = false;
	flags[2] = false;
	return flags;

}

/**
 * Returns an array of booleans that is parallel to the array of profile
 * types and identifies whether a profile that may be available will have 
 * a distribution id.
 *
 */
public boolean[] getProfileHasDistributionID () {

	// return the array
	boolean[] flags = new boolean[3];
	Arrays.fill ( flags, false );
	return flags;

}

/**
 * Returns the temperature profile
 *
 */
public Profile[] getTemperatureProfiles () {

	// create array for profiles
	Profile[] profile_array = new Profile[3];
	// Without data, all three entries are null. getProfileData and the K profile methods skip null
	// entries.
	if ( containsData() == false ) {
		for ( int i=0; i < 3; i++ )  profile_array[i] = null;
	}
	else {

		// get the surface pressure
		float surface_pressure = getSurfacePressure();

		// create a profile to hold this
		int profile_number = 0;
		String description = getPlatformDescription();
		profile_array[profile_number] = new Profile ( profile_number, description, 0, Color.black, 1, 0 );

		// get the data and add it to the profile
		float[] levels = getPressureLevels();
		float[] values = getRetrievedTemps();
		float[] errors = getTemperatureUncertainties();
		for ( int i=0; i < values.length; i++ ) {
			// A level is added only when both the pressure and the value are present. The
			// retrieved profile gets a symmetric error bar from -error to +error.
			if ( (levels[i] != -32768) && (values[i] != -32768) )
				profile_array[profile_number].addItem ( levels[i], values[i], -errors[i], errors[i] );
		}

		// create a profile for first guess temperature
		profile_number++;
		String first_guess = "  1st Guess";
		profile_array[profile_number] = new Profile ( profile_number, first_guess, 0, Color.black, 1, 0 );

		// get the data and add it to the profile
		values = getFirstGuessTemps();
		// The first guess temperatures share the same pressure levels as the retrieved ones.
		for ( int i=0; i < values.length; i++ ) {
			if ( (levels[i] != -32768) && (values[i] != -32768) )
				profile_array[profile_number].addItem ( levels[i], values[i] );
		}

		// create a profile for mw temperature
		profile_number++;
		String mw_only = "  MW-only";
		profile_array[profile_number] = new Profile ( profile_number, mw_only, 0, Color.black, 1, 0 );

		// get the data and add it to the profile
		values = getMWOnlyTemps();
		for ( int i=0; i < values.length; i++ ) {
			if ( (levels[i] != -32768) && (values[i] != -32768) )
				profile_array[profile_number].addItem ( levels[i], values[i] );
		}

		// clean up the profiles (remove dupes, negative pressures, and values below the surface)
		for ( int i=0; i < profile_array.length; i++ ) {
			// Cleaning runs after all three profiles are built. One surface pressure cuts all of
			// them.
			profile_array[i].cleanProfile ( surface_pressure );
			profile_array[i].setProfileType(1);
		}

	}

	// return the array
	return profile_array;

}

/**
 * Returns the dewpoint profile
 *
 */
public Profile[] getDewpointProfiles () {

	// create array for profiles
	Profile[] profile_array = new Profile[3];
	profile_array[0] = null;
	if ( containsData() == false ) {
		for ( int i=0; i < 3; i++ )  profile_array[i] = null;
	}
	else {

		// get the surface pressure
		float surface_pressure = getSurfacePressure();

		// create a profile to hold this
		int profile_number = 0;
		String description = getPlatformDescription();
		profile_array[profile_number] = new Profile ( profile_number, description, 0, Color.black, 1, 1 );

		// get the levels and dewpoint values
		float[] levels = getMoisturePressureLevels();
		// Moisture values sit on the half levels from getMoisturePressureLevels, not on the
		// temperature levels.
		float[] values = getRetrievedDewpoints();
		float[] errors = getMixingRatioUncertainties();
		for ( int i=0; i < levels.length; i++ ) {
			if ( (values[i] != -32768) && (levels[i] != -32768) ) {
				profile_array[profile_number].addItem ( levels[i], values[i], -errors[i], errors[i] );
			}
		}

		// clean up the profile
		float cap_pressure_retrieved = EdgeUtils.getMoistureProfileCapPressure ( levels, getRetrievedTemps() );
		profile_array[profile_number].cleanProfile ( cap_pressure_retrieved, surface_pressure );

		// add the first guess dewpoint profile
		String first_guess = "  1st Guess";
		profile_number++;
		profile_array[profile_number] = new Profile ( profile_number, first_guess, 0, Color.black, 1, 1 );

		// get the first guess dewpoint values (the conversion result is not used)
		values = getFirstGuessDewpoints();
		for ( int i=0; i < levels.length; i++ ) {
			if ( (values[i] != -32768) && (levels[i] != -32768) ) {
				EdgeUtils.convertToDewPoint ( values[i], levels[i] );
				profile_array[profile_number].addItem ( levels[i], values[i] );
			}
		}

		// clean up the profile
		float cap_pressure_first_guess = EdgeUtils.getMoistureProfileCapPressure ( levels, getFirstGuessTemps() );
		profile_array[profile_number].cleanProfile ( cap_pressure_first_guess, surface_pressure );

		// add the mw only dewpoint profile
		String mw_only = "  MW-only";
		profile_number++;
		profile_array[profile_number] = new Profile ( profile_number, mw_only, 0, Color.black, 1, 1 );

		// get the mw only dewpoint values
		values = getMWOnlyDewpoints();
		for ( int i=0; i < levels.length; i++ ) {
			if ( (values[i] != -32768) && (levels[i] != -32768) )
				 profile_array[profile_number].addItem ( levels[i], values[i] );
		}

		// clean up the profile
		float cap_pressure_mw_only = EdgeUtils.getMoistureProfileCapPressure ( levels, getMWOnlyTemps() );
		profile_array[profile_number].cleanProfile ( cap_pressure_mw_only, surface_pressure );

		// set profile type to dewpoint
		for ( int i=0; i < profile_array.length; i++ )
			profile_array[i].setProfileType(3);

	}

	// return the array
	return profile_array;


}

/**
 * Returns the water vapor profile
 * 
 */
private Profile[] getWaterVaporProfiles () {

	// create array for profiles
	Profile[] profile_array = new Profile[3];
	if ( containsData() == false ) {
		for ( int i=0; i < 3; i++ )  profile_array[i] = null;
	}
	else {

		// get the surface pressure
		float surface_pressure = getSurfacePressure();

		// create a profile to hold this
		int profile_number = 0;
		String description = getPlatformDescription();
		profile_array[profile_number] = new Profile ( profile_number, description, 0, Color.black, 1, 1 );

		// get the data and add it to the profile
		float[] values = getRetrievedWaterVapor();
		// Water vapor uses the half levels, so index i here is not the same pressure as index i of
		// a temperature profile.
		float[] levels = getMoisturePressureLevels();
		for ( int i=0; i < values.length; i++ ) {
			if ( (values[i] != -32768) && (levels[i] != -32768) )
				profile_array[profile_number].addItem ( levels[i], values[i] );
		}

		// clean up the profile (remove aloft)
		float cap_pressure_retrieved = EdgeUtils.getMoistureProfileCapPressure ( levels, getRetrievedTemps() );
		profile_array[profile_number].cleanProfile ( cap_pressure_retrieved, surface_pressure );

		// create a profile for first guess water vapor
		profile_number++;
		String first_guess = "  1st Guess";
		profile_array[profile_number] = new Profile ( profile_number, first_guess, 0, Color.black, 1, 1 );

		// get the data and add it to the profile
		values = getFirstGuessWaterVapor();
		for ( int i=0; i < values.length; i++ ) {
			if ( (values[i] != -32768) && (levels[i] != -32768) )
				profile_array[profile_number].addItem ( levels[i], values[i] );
		}

		// clean up the profile (remove aloft values)
		float cap_pressure_first_guess = EdgeUtils.getMoistureProfileCapPressure ( levels, getFirstGuessTemps() );
		profile_array[profile_number].cleanProfile ( cap_pressure_first_guess, surface_pressure );

		// create a profile for the mw water vapor
		profile_number++;
		String mw_only = "  MW-only";
		profile_array[profile_number] = new Profile ( profile_number, mw_only, 0, Color.black, 1, 1 );

		// get the data and add it to the profile
		values = getMWOnlyWaterVapor();
		for ( int i=0; i < values.length; i++ ) {
			if ( (values[i] != -32768) && (levels[i] != -32768) )
				profile_array[profile_number].addItem ( levels[i], values[i] );
		}

		// clean up the profile (remove aloft values)
		float cap_pressure_mw_only = EdgeUtils.getMoistureProfileCapPressure ( levels, getMWOnlyTemps() );
		profile_array[profile_number].cleanProfile ( cap_pressure_mw_only, surface_pressure );

		// set profile type to water vapor
		for ( int i=0; i < profile_array.length; i++ ) {
			profile_array[i].setProfileType(2);
		}

	}

	// return the array
	return profile_array;

}

/**
 * Returns the temperature/K profile for the given temperature
 *
 */
public Profile[] getTemperatureKProfiles ( Profile observation_temperature_profile ) {

	// create array for profiles
	Profile[] temperature_profile_array = getTemperatureProfiles();
	Profile[] profile_array = new Profile[temperature_profile_array.length];
	// The early return gives an array of nulls with the same length as the temperature array.
	if ( (containsData() == false) || (observation_temperature_profile == null) )
		return profile_array;

	// get the surface pressure
	float surface_pressure = getSurfacePressure();

	// get the observation temperature data
	float[] observation_pressures = observation_temperature_profile.getPressures();
	float[] observation_temperatures = observation_temperature_profile.getValues();
	float[] observation_uncertainties = observation_temperature_profile.getUncertainties();

	// get the retrieved temperature pressures, temperature and k value
	for ( int i=0; i < temperature_profile_array.length; i++ ) {
		if ( temperature_profile_array[i] == null )  continue;
		// One K profile is built for each temperature profile that exists, at the same position.
		profile_array[i] = new Profile ( 0, "K Temperature", 0, Color.black, 1, 1 );

		// get the retrieved temperatures and interpolate on the observation profile pressures
		float[] interpolated_retrieved_temperatures =
			PressureConverter.interpolateLevelData ( observation_pressures, temperature_profile_array[i].getPressures(),
			temperature_profile_array[i].getValues() );

		// loop through the profile points and calculate the k values for each layer
		for ( int j=0; j < observation_pressures.length; j++ ) {

			// calculate the k value
			float k_value = -32768;
			// k is |retrieved - observed| / uncertainty, using the retrieved temperature
			// interpolated to the observed pressures. Example: 250.0 and 248.5 with an uncertainty
			// of 0.5 give 3.0. A zero uncertainty gives Infinity (float division).
			if ( (observation_temperatures[j] != -32768) && (interpolated_retrieved_temperatures[j] != -32768) &&
				(observation_uncertainties[j] != -32768) )
				k_value = Math.abs (interpolated_retrieved_temperatures[j] - observation_temperatures[j]) / observation_uncertainties[j];
			if ( k_value != -32768 )
				profile_array[i].addItem ( observation_pressures[j], k_value );

		}

	}

	// clean up the profiles (remove dupes, negative pressures, and values below the surface)
	for ( int i=0; i < profile_array.length; i++ ) {
		profile_array[i].cleanProfile ( surface_pressure );
		profile_array[i].setProfileType(1);
	}

	// return the profiles
	return profile_array;

}

/**
 * Returns the moisture/K profile for the given moisture profile
 *
 */
public Profile[] getMoistureKProfiles ( Profile observation_moisture_profile ) {

	// create array for profiles
	Profile[] moisture_profile_array = getWaterVaporProfiles();
	Profile[] profile_array = new Profile[moisture_profile_array.length];
	if ( (containsData() == false) || (observation_moisture_profile == null) )
		return profile_array;

	// get the surface pressure
	float surface_pressure = getSurfacePressure();

	// get the observation moisture data
	float[] observation_pressures = observation_moisture_profile.getPressures();
	float[] observation_moistures = observation_moisture_profile.getValues();
	float[] observation_uncertainties = observation_moisture_profile.getUncertainties();

	// get the retrieved moisture pressures, values and k value
	for ( int i=0; i < moisture_profile_array.length; i++ ) {
		if ( moisture_profile_array[i] == null )  continue;
		profile_array[i] = new Profile ( 0, "K Moisture", 0, Color.black, 1, 2 );

		// get the retrieved values and interpolate on the observation profile pressures
		float[] interpolated_retrieved_moistures =
			PressureConverter.interpolateLevelData ( observation_pressures, moisture_profile_array[i].getPressures(),
			moisture_profile_array[i].getValues() );

		// loop through the profile points and calculate the k values for each layer
		for ( int j=0; j < observation_pressures.length; j++ ) {

			// calculate the k value
			float mixing_ratio = -32768;
			float k_value = -32768;
			// The observed moisture is turned into a mixing ratio at its own pressure before it is
			// compared with the retrieved water vapor values.
			if ( observation_moistures[j] != -32768f )
				mixing_ratio = EdgeUtils.convertToMixingRatio ( observation_pressures[j], observation_moistures[j] );
			// A level gets a k value only when the mixing ratio, the interpolated retrieved value
			// and the uncertainty are all present.
			if ( (mixing_ratio != -32768f) && (interpolated_retrieved_moistures[j] != -32768f) &&
				(observation_uncertainties[j] != -32768f) )
				k_value = Math.abs (interpolated_retrieved_moistures[j] - mixing_ratio) / observation_uncertainties[j];
			if ( k_value != -32768 )
				profile_array[i].addItem ( observation_pressures[j], k_value );

		}

	}

	// clean up the profiles (remove dupes, negative pressures, and values below the surface)
	for ( int i=0; i < profile_array.length; i++ ) {
		profile_array[i].cleanProfile ( surface_pressure );
		profile_array[i].setProfileType(2);
	}

	// return the profiles
	return profile_array;

}

/**
 * Return the data necessary for the VstatApp
 *
 */
public Vector getDataForVstats ( int profile_type ) {

	    // create the return vector
	    Vector data_vector = null;
	    // Each branch fills ten entries in this fixed order: levels, temperatures, temperature
	    // uncertainties, moisture levels, dewpoints, moisture uncertainties, surface pressure,
	    // TPW, QC flag and "AIRS". Any profile_type other than 0, 1, 2 or 5 returns null.
	    float[] levels = getPressureLevels();
	    float[] dewpoint_levels = getMoisturePressureLevels();
	    float surface_pressure = getSurfacePressure();
	    float tpw = getTPW();

	    // retrieved temperature and dewpoint
	    if ( (profile_type == 0) || (profile_type == 1) ) {

	    	// get the retrieved profile
	    	data_vector = new Vector(10);
	    	float[] retrieved_temperatures = getRetrievedTemps();
			float[] retrieved_temperature_uncertainties = getTemperatureUncertainties();
			float[] dewpoints = getRetrievedDewpoints();
			float[] dewpoint_uncertainties = getMixingRatioUncertainties();

			// add the data to the vector
	    	data_vector.add ( levels );
	    	data_vector.add ( retrieved_temperatures );
	    	data_vector.add ( retrieved_temperature_uncertainties );
	    	data_vector.add ( dewpoint_levels );
	    	data_vector.add ( dewpoints );
	    	data_vector.add ( dewpoint_uncertainties );
	    	data_vector.add ( surface_pressure );
	    	data_vector.add ( tpw );
	    	data_vector.add ( getQCFlag() );
	    	String data_type = "AIRS";
	    	data_vector.add ( data_type );

    	    } // End if

	    // first guess temperature and dewpoint
	    else if ( profile_type == 2 ) {

    	    	// get the first guess profile
	   	data_vector = new Vector(10);
	   	float[] first_guess_temperatures = getFirstGuessTemps();
	    	float[] first_guess_dewpoints = getFirstGuessDewpoints();

		// uncertainties are not provided
		float[] uncertainties = new float[levels.length];
		// The same array object fills both the temperature and the moisture uncertainty slots, so
		// a change through one slot shows in the other.
		Arrays.fill ( uncertainties, -32768f );

	    	// add the data to the vector
	    	data_vector.add ( levels );
	    	data_vector.add ( first_guess_temperatures );
	    	data_vector.add ( uncertainties );
	    	data_vector.add ( dewpoint_levels );
	    	data_vector.add ( first_guess_dewpoints );
	    	data_vector.add ( uncertainties );
	    	data_vector.add ( surface_pressure );
	    	data_vector.add ( tpw );
	    	data_vector.add ( getQCFlag() );
	    	String data_type = "AIRS";
	    	data_vector.add ( data_type );

    	    } // End if

	    // mw only temperature and dewpoint
	    else if ( profile_type == 5 ) {

    	    	// get the mw only profile
	   	data_vector = new Vector(10);
	   	float[] mw_temperatures = getMWOnlyTemps();
	    	float[] mw_dewpoints = getMWOnlyDewpoints();

		// uncertainties are not provided
		float[] uncertainties = new float[levels.length];
		Arrays.fill ( uncertainties, -32768f );

	    	// add the data to the vector
	    	data_vector.add ( levels );
	    	data_vector.add ( mw_temperatures );
	    	data_vector.add ( uncertainties );
	    	data_vector.add ( dewpoint_levels );
	    	data_vector.add ( mw_dewpoints );
	    	data_vector.add ( uncertainties );
	    	data_vector.add ( surface_pressure );
	    	data_vector.add ( tpw );
	    	data_vector.add ( getQCFlag() );
	    	String data_type = "AIRS";
	    	data_vector.add ( data_type );

    	    } // End if mw only

	    // return the vector
	    return data_vector;

}

/**
 * Not used by this platform
 *
 */
public VstatProfileData getVstatProfileData ( Group data_group, int profile_code, int record_index ) {

	// do nothing, we don't need this here
	return null;

}

/**
 * Input is the index of the requested profile
 *
 */
public VstatProfileData getVstatProfileData ( int which_profile ) {

	// create the data object
	VstatProfileData profile_data = new VstatProfileData();

	// make sure there is data and request is valid
	int[] profile_types = getProfileTypes();
	// which_profile is a position from 0 to 2 (retrieved, first guess, MW-only), not a type code
	// from getProfileTypes. Out-of-range positions and records without data get an empty
	// VstatProfileData.
	if ( (contains_data == false) || (which_profile < 0) || (which_profile >= profile_types.length) )
		return profile_data;

	// retrieve data based on requested profile type
	float latitude = getLatitude();
	float longitude = getLongitude();
	int date = getDate();
	int time = getTime();
	int sea_non_sea = getSeaNonSea();
	String surface_type = "";
	float[] pressure_levels = getPressureLevels();
	float[] retrieved_temperatures = null;
	if ( which_profile == 0 )  retrieved_temperatures = getRetrievedTemps();
	else if ( which_profile == 1 )  retrieved_temperatures = getFirstGuessTemps();
	else if ( which_profile == 2 )  retrieved_temperatures = getMWOnlyTemps();
	// The uncertainties are the retrieved ones whichever profile is selected.
	float[] retrieved_temperature_uncertainties = getTemperatureUncertainties();
	float[] dewpoint_levels = getMoisturePressureLevels();
	float[] dewpoints = null;
	if ( which_profile == 0 )  dewpoints = getRetrievedWaterVapor();
	else if ( which_profile == 1 )  dewpoints = getFirstGuessWaterVapor();
	else if ( which_profile == 2 )  dewpoints = getMWOnlyWaterVapor();
	float[] dewpoint_uncertainties = getMixingRatioUncertainties();
	float surface_pressure = getSurfacePressure();

	// convert moisture to relative humidity, this method interpolates and sets missing values
	float[] relative_humidities = EdgeUtils.computeRelativeHumidities (
		pressure_levels, retrieved_temperatures, dewpoint_levels, dewpoints, surface_pressure );

	// remove temperature values below the surface
	for ( int i=0; i < pressure_levels.length; i++ ) {
		// A pressure greater than the surface pressure lies below the ground, so those levels are
		// cleared.
		if ( (surface_pressure != -32768) && (pressure_levels[i] > surface_pressure) ) {
			retrieved_temperatures[i] = -32768;
			retrieved_temperature_uncertainties[i] = -32768;
		}
	}

	// remove values aloft
	float cap_pressure = EdgeUtils.getMoistureProfileCapPressure ( dewpoint_levels, retrieved_temperatures );
	// Moisture is kept only between the cap pressure from the selected temperatures and the
	// surface pressure. Relative humidity is cleared at the same levels.
	for ( int i=0; i < dewpoint_levels.length; i++ ) {
		if ( (dewpoint_levels[i] < cap_pressure) || ((surface_pressure != -32768) && (dewpoint_levels[i] > surface_pressure)) ) {
			dewpoints[i] = -32768;
			dewpoint_uncertainties[i] = -32768;
			relative_humidities[i] = -32768;
		}
	}

	// store the data
	profile_data = new VstatProfileData ( latitude, longitude, date, time, sea_non_sea,
		surface_type, pressure_levels, retrieved_temperatures, retrieved_temperature_uncertainties,
		dewpoint_levels, dewpoints, dewpoint_uncertainties, dewpoint_levels, relative_humidities,
		surface_pressure, -32768, -32768 );

	// return the data
	return profile_data;

}

private float[] getPressureLevels () {

	// get the pressure levels, missing values stay -32768
    float[] levels = new float[100];
    // Levels that are not present stay -32768.
    Arrays.fill ( levels, -32768 );

    // copy over the values
    for ( int i=0; i < 100; i++ ) {
        if ( buffer[i+55] != -32768 ) {
            // Levels 0 to 19 are stored in thousandths of a millibar and the rest in tenths. So 16
            // gives 0.016 and 110 gives 11.0, matching the magnitudes of new_levels in
            // convertToLatestFormat.
            if ( i <= 19 )  levels[i] = buffer[i+55] / 1000f;  // these values are packed
            else  levels[i] = buffer[i+55] / 10f;
        }
    }

    // return levels
    return levels;

}

private float[] getMoisturePressureLevels () {

    // moisture levels lie halfway between adjacent pressure levels
    float[] levels = new float[100];
    Arrays.fill ( levels, -32768 );
    float[] full_levels = getPressureLevels();
    // Half level i lies midway between full levels i-1 and i: 11.0 and 12.6 give 11.8. If either
    // neighbor is missing, the level stays -32768, and the truncation below leaves -32768
    // unchanged because it is a whole number.
    for ( int i=99; i > 0; i-- ) {
        if ( (full_levels[i] != -32768) && (full_levels[i-1] != -32768) )
            levels[i] = full_levels[i] - ((full_levels[i] - full_levels[i-1]) / 2.0f);
        // Truncated toward zero, to hundredths below index 10 and to tenths above.
        if ( i < 10 )  levels[i] = (int)(levels[i] * 100) / 100f;
        else		levels[i] = (int)(levels[i] * 10) / 10f;
        // 986.0 and 1013.9 give 999.95, which truncates to 999.9. That value is set back to 1000.
        if ( levels[i] == 999.9f )  levels[i] = 1000;
    }
    // Level 0 has no level above it, so it takes full level 0 truncated to hundredths.
    levels[0] = ((int)(full_levels[0] * 100)) / 100f;

    return levels;

}

private float[] getRetrievedTemps () {

    float[] data_values = new float[100];
    float[] levels = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        // Levels 170 to 269 are stored in 1/64 K: 16000 gives 250.0. Levels below the surface are
        // cleared only when the surface pressure is known.
        if ( buffer[i+170] == (short)-32768 )  data_values[i] = -32768;
        else				data_values[i] = buffer[i+170] / 64f;
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getTemperatureUncertainties () {

    float[] data_values = new float[100];
    Arrays.fill ( data_values, -32768 );
    for ( int i=0; i < 100; i++ ) {
        // Levels 370 to 469 use the same 1/64 K coding as the temperatures.
        if ( buffer[i+370] != (short)-32768 )  data_values[i] = buffer[i+370] / 64f;
    }

    return data_values;

}

private float[] getFirstGuessTemps () {

    float[] data_values = new float[100];
    float[] levels = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        // First guess temperatures sit at 1920 to 2019, with the same 1/64 K coding and surface
        // cut.
        if ( buffer[i+1920] == (short)-32768 )  data_values[i] = -32768;
        else				data_values[i] = buffer[i+1920] / 64f;
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getMWOnlyTemps () {

    float[] data_values = new float[100];
    float[] levels = getPressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        // MW-only temperatures sit at 1515 to 1614, with the same coding.
        if ( buffer[i+1515] == (short)-32768 )  data_values[i] = -32768;
        else				data_values[i] = buffer[i+1515] / 64f;
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getRetrievedWaterVapor () {

    float[] data_values = new float[100];
    float[] levels = getMoisturePressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        if ( buffer[i+535] == (short)-32768 )  data_values[i] = -32768;
        else				data_values[i] = (float)Math.exp ( buffer[i+535] / 1024.0 );
        if ( data_values[i] < 0.001f )  data_values[i] = -32768;
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getMixingRatioUncertainties () {

    float[] data_values = new float[100];
    Arrays.fill ( data_values, -32768 );
    for ( int i=0; i < 100; i++ ) {
        // Same 1024 * ln coding as the water vapor values. There is no threshold and no surface
        // cut.
        if ( buffer[i+735] != (short)-32768 )
            data_values[i] = (float)Math.exp ( buffer[i+735] / 1024.0 );
    }

    return data_values;

}

private float[] getFirstGuessWaterVapor () {

    float[] data_values = new float[100];
    float[] levels = getMoisturePressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        // First guess water vapor sits at 2020 to 2119, with the same log coding, 0.001 floor and
        // surface cut.
        if ( buffer[i+2020] == (short)-32768 )  data_values[i] = -32768;
        else				data_values[i] = (float)Math.exp ( buffer[i+2020] / 1024.0 );
        if ( data_values[i] < 0.001f )  data_values[i] = -32768;
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getMWOnlyWaterVapor () {

    float[] data_values = new float[100];
    float[] levels = getMoisturePressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        // MW-only water vapor sits at 1718 to 1817, with the same coding.
        if ( buffer[i+1718] == (short)-32768 )  data_values[i] = -32768;
        else				data_values[i] = (float)Math.exp ( buffer[i+1718] / 1024.0 );
        if ( data_values[i] < 0.001f )  data_values[i] = -32768;
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getRetrievedDewpoints () {

    float[] data_values = new float[100];
    float[] dewpoint_values = getRetrievedWaterVapor();
    float[] levels = getMoisturePressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        // Each value is converted at its own half-level pressure. Missing water vapor stays
        // missing.
        if ( dewpoint_values[i] == -32768f )  data_values[i] = -32768;
        else				data_values[i] = EdgeUtils.convertToDewPoint ( dewpoint_values[i], levels[i] );
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getFirstGuessDewpoints () {

    float[] data_values = new float[100];
    float[] dewpoint_values = getFirstGuessWaterVapor();
    float[] levels = getMoisturePressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        if ( dewpoint_values[i] == -32768f )  data_values[i] = -32768;
        else				data_values[i] = EdgeUtils.convertToDewPoint ( dewpoint_values[i], levels[i] );
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float[] getMWOnlyDewpoints () {

    float[] data_values = new float[100];
    float[] dewpoint_values = getMWOnlyWaterVapor();
    float[] levels = getMoisturePressureLevels();
    float surface_pressure = getSurfacePressure();
    for ( int i=0; i < 100; i++ ) {
        if ( dewpoint_values[i] == -32768f )  data_values[i] = -32768;
        else				data_values[i] = EdgeUtils.convertToDewPoint ( dewpoint_values[i], levels[i] );
        if ( (surface_pressure != -32768) && (levels[i] > surface_pressure) )
            data_values[i] = -32768;
    }

    return data_values;

}

private float getTPW () {

    float tpw = -32768;
    if ( buffer[532] != -32768 )
        tpw = (float)Math.exp ( buffer[532] / 1024f);
    // The returned value is computed from the retrieved water vapor profile over the half levels.
    tpw = EdgeUtils.calculateTPW ( getRetrievedWaterVapor(), getMoisturePressureLevels(), -32768, -32768 );

    return tpw;

}


    //=============================================================================================
    //
    // Methods that handle animating the track
    //
    //=============================================================================================

/**
 * Ask the platform for its date range, this returns an array holding the earliest and latest dates/times
 * of the data represented by this object
 *
 */
public Vector getPlatformDateRange () {

    // return the date range
    Vector data = new Vector(2);
    // The stored arrays themselves are returned, not copies, so a caller that changes them changes
    // this object's range.
    data.addElement ( earliest_data );
    data.addElement ( latest_data );
    return data;

}

/**
 * Platform should update its date range (but only the values that have changed) and return a
 * Vector containing two int[] arrays
 *
 */
public Vector getUpdatedDateRange ( int number_of_points ) {

    // update minimum/maximum date/time values
    try {

        // open date and time files
        DataInputStream date_dis = new DataInputStream ( new FileInputStream ( date_filename ) );
        // Both files are read in lockstep, 4 bytes per record. Record n of the date file matches
        // record n of the time file.
        DataInputStream time_dis = new DataInputStream ( new FileInputStream ( time_filename ) );
        try {

        // count the number of points
        int points_read = 0;

        // loop, reading ints
        while ( points_read < number_of_points ) {

            // get the number of records for this loop iteration
            int number_to_read = BUFFER_SIZE;
            // Same block sizing as the filters: 250 points are read as blocks of 100, 100 and 50.
            if ( (points_read + BUFFER_SIZE) > number_of_points )
                number_to_read = number_of_points - points_read;

            // read in the data
            byte[] ubyte_array1 = new byte[number_to_read * 4];
            byte[] ubyte_array2 = new byte[number_to_read * 4];
            date_dis.readFully ( ubyte_array1 );
            time_dis.readFully ( ubyte_array2 );

            // now we have to read bytes and create ints from them
            DataInputStream dis1 = new DataInputStream ( new ByteArrayInputStream ( ubyte_array1 ) );
            DataInputStream dis2 = new DataInputStream ( new ByteArrayInputStream ( ubyte_array2 ) );
            for ( int i=0; i < number_to_read; i++ ) {

                // get a couple of values
                int date = dis1.readInt ();
                int time = dis2.readInt ();

                // update dates, only for valid date/time values
                if ( (date > 0) && (time >= 0) ) {
                    if ( (earliest_data[0] == -32768) || (date < earliest_data[0]) ||
                                    ((date == earliest_data[0]) && (time < earliest_data[1])) ) {
                        earliest_data[0] = date;
                        earliest_data[1] = time;
                    }
                    if ( (latest_data[0] == -32768) || (date > latest_data[0]) ||
                                    ((date == latest_data[0]) && (time > latest_data[1])) ) {
                        latest_data[0] = date;
                        latest_data[1] = time;
                    }
                }

                points_read++;

            }


        }

        // close the files
        } finally {
            date_dis.close();
            time_dis.close();
        }

    }
    catch ( IOException ioe ) { ioe.printStackTrace(); }

    // finally, return the date range
    return getPlatformDateRange();

}

/**
 * Ask the platform for a Vector of row Vectors describing its collocations
 *
 */
public Vector getPlatformCollocationInfo() {

    // build the data and return it
    Vector data_vector = new Vector();
    // This gives at most one row, with five columns: description, latitude, longitude, date and
    // time with " Z".
    if ( containsData() == true ) {
        Vector row = new Vector(5);
        row.add ( getPlatformDescription() );
        row.add ( EdgeUtils.twoDigits(getLatitude()) );
        row.add ( EdgeUtils.twoDigits(getLongitude()) );
        row.add ( getDateString() );
        row.add ( getTimeString() + " Z" );
        data_vector.add ( row );
    }
    return data_vector;

}


    //=============================================================================================
    //
    // Methods that GraphFrame uses
    //
    //=============================================================================================

/**
 * Create the profile data to be used in graphing
 *
 */
public Vector getProfileData() {

	// get the temperature and dewpoint profiles
	Profile[] temperature = getTemperatureProfiles();
	Profile[] dewpoint = getDewpointProfiles();
	Profile[] moisture = getWaterVaporProfiles();

	// round off the pressuers so they will line up in the table
	for ( int i=0; i < temperature.length; i++ ) {
		if ( temperature[i] == null )  continue;
		for ( int j=0; j < temperature[i].getNumberOfPoints(); j++ ) {
			float p = temperature[i].getPressure(j);
			// Pressures are truncated, not rounded: below 1 to hundredths (0.976 gives 0.97),
			// below 10 to tenths (4.077 gives 4.0), otherwise to whole numbers (1013.9 gives
			// 1013.0). The profile is changed in place.
			if ( p < 1f )  p = 
			    ( (int)(p*100) ) / 100f;
			else if ( p < 10f ) p =
			    ( (int)(p*10) ) / 10f;
			else		p =
			    (int)p / 1f;
			temperature[i].setPressure(j,p);
		}
	}

	// build the profile vector
	Vector profile_data = new Vector ( 3 );
	profile_data.add ( temperature );
	
	// round off the pressuers so they will line up in the table
	for ( int i=0; i < temperature.length; i++ ) {
		// All three arrays have length 3, so temperature.length bounds this loop and the next.
		if ( dewpoint[i] == null )  continue;
		for ( int j=0; j < dewpoint[i].getNumberOfPoints(); j++ ) {
			float p = dewpoint[i].getPressure(j);
			if ( p < 1f )  p = 
			    ( (int)(p*100) ) / 100f;
			else if ( p < 10f ) p =
			    ( (int)(p*10) ) / 10f;
			else		p =
			    (int)p / 1f;
			dewpoint[i].setPressure(j,p);
		}
	}
	profile_data.add ( dewpoint );
	
	for ( int i=0; i < temperature.length; i++ ) {
		if ( moisture[i] == null )  continue;
		for ( int j=0; j < moisture[i].getNumberOfPoints(); j++ ) {
			float p = moisture[i].getPressure(j);
			if ( p < 1f )  p = 
			    ( (int)(p*100) ) / 100f;
			else if ( p < 10f ) p =
			    ( (int)(p*10) ) / 10f;
			else		p =
			    (int)p / 1f;
			moisture[i].setPressure(j,p);
		}
	}
	profile_data.add ( moisture );

	// return the data
	return profile_data;

}


    //=============================================================================================
    //
    // Methods that PlatformPanel uses
    //
    //=============================================================================================

/**
 * Return all data needed for the Information tab
 *
 */
public Vector getPlatformData () {

    // return if no data
    Vector data_components = null;
    // Returns null, not an empty vector, when there is no data.
    if ( contains_data == false )  return data_components;

    // create the data object, add a blank line and the file description
    data_components = new Vector();

    data_components.add ( new JLabel(" ") );
    // The HTML text makes the JLabel render the name in a larger font.
    String description = "<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>";
    data_components.add ( new JLabel(description) );
    data_components.add ( new JLabel(" ") );

    // build tables and add them to the data components vector
    Vector table_vector = buildParameterTable();
    for ( int i=0; i < table_vector.size(); i++ )
            data_components.add ( table_vector.elementAt(i) );
    table_vector = buildLayerDataTable();
    for ( int i=0; i < table_vector.size(); i++ )
            data_components.add ( table_vector.elementAt(i) );

    // return the vector
    return data_components;

}

    // build a JTable of the single-value parameters and return the panel holding it
    private Vector buildParameterTable() {

    	    // create the Vector to return
    	    Vector vector = new Vector();

        // create the table
        Vector table_column_names = new Vector();
        table_column_names.add ( "" );
        table_column_names.add ( "" );
        Vector data_vector = new Vector();

        // quality flag
        Vector temp_vector = new Vector(2);
        temp_vector.add ( "Quality Flag" );
        if ( getQCFlag() == true )  temp_vector.add ( "Pass" );
        else				temp_vector.add ( "Fail" );
        data_vector.add ( temp_vector );

        // blank line
        temp_vector = new Vector(2);
        temp_vector.add ( " " );
        temp_vector.add ( " " );
        data_vector.add ( temp_vector );

        // granule number
        temp_vector = new Vector(2);
        temp_vector.add ( "Granule Number (within day)" );
        if ( buffer[9] != -32768 )	temp_vector.add ( "" + buffer[9] );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // scan sets in granule
        temp_vector = new Vector(2);
        temp_vector.add ( "Scan Sets In Granule" );
        if ( buffer[10] != -32768 )	temp_vector.add ( "" + buffer[10] );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // spot number
        temp_vector = new Vector(2);
        temp_vector.add ( "Spot number" );
        if ( buffer[11] != -32768 )	temp_vector.add ( "" + buffer[11] );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // day/night flag
        temp_vector = new Vector(2);
        temp_vector.add ( "Day/Night Flag" );
        // The day/night text is shown untrimmed, padding included.
        temp_vector.add ( "" + (char)buffer[13] + (char)buffer[14] + (char)buffer[15] + (char)buffer[16] +
                        (char)buffer[17] + (char)buffer[18] );
        data_vector.add ( temp_vector );

        // orbit node
        temp_vector = new Vector(2);
        temp_vector.add ( "Orbital Node" );
        // Indices 19 to 28 hold ten characters of orbit node text. convertToLatestFormat fills the
        // same range.
        temp_vector.add ( "" + (char)buffer[19] + (char)buffer[20] + (char)buffer[21] + (char)buffer[22] +
                    (char)buffer[23] + (char)buffer[24] + (char)buffer[25] + (char)buffer[26] +
                    (char)buffer[27] + (char)buffer[28] );
        data_vector.add ( temp_vector );

        // mean topography
        temp_vector = new Vector(2);
        temp_vector.add ( "Mean Topography" );
        if ( buffer[29] != -32768 )	temp_vector.add ( "" + buffer[29] + " m" );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // mean topography error
        temp_vector = new Vector(2);
        temp_vector.add ( "Mean Topography Error" );
        if ( buffer[30] != -32768 )	temp_vector.add ( "" + buffer[30] + " m" );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // land fraction
        temp_vector = new Vector(2);
        temp_vector.add ( "Land Fraction" );
        // The fraction is stored in thousandths: 750 shows as 0.75.
        if ( buffer[31] != -32768 )	temp_vector.add ( EdgeUtils.fourDigits(buffer[31]/1000f) );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // land fraction error
        temp_vector = new Vector(2);
        temp_vector.add ( "Land Fraction Error" );
        if ( buffer[32] != -32768 )	temp_vector.add ( EdgeUtils.fourDigits(buffer[32]/1000f) );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // surface type
        temp_vector = new Vector(2);
        temp_vector.add ( "Surface Type" );
        if ( buffer[1513] == 0 )	temp_vector.add ( "0: coast" );
        else if ( buffer[1513] == 1 )	temp_vector.add ( "1: land" );
        else if ( buffer[1513] == 2 )	temp_vector.add ( "2: sea" );
        else if ( buffer[1513] == 3 )	temp_vector.add ( "3: sea ice (high mw emmissivity)" );
        else if ( buffer[1513] == 4 )	temp_vector.add ( "4: sea ice (low emmissivity)" );
        else if ( buffer[1513] == 5 )	temp_vector.add ( "5: snow (high freq mw scattering)" );
        else if ( buffer[1513] == 6 )	temp_vector.add ( "6: glacier snow" );
        else if ( buffer[1513] == 7 )	temp_vector.add ( "7: snow (low freq mw scattering" );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // blank line
        temp_vector = new Vector(2);
        temp_vector.add ( " " );
        temp_vector.add ( " " );
        data_vector.add ( temp_vector );

        // solar zenith angle
        temp_vector = new Vector(2);
        temp_vector.add ( "Solar Zenith Angle" );
        // Stored in hundredths of a degree: 4550 shows as 45.5 deg.
        if ( buffer[34] != -32768 )  temp_vector.add ( EdgeUtils.fourDigits(buffer[34]/100f) + " deg" );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // blank line
        temp_vector = new Vector(2);
        temp_vector.add ( " " );
        temp_vector.add ( " " );
        data_vector.add ( temp_vector );

        // surface pressure and qc flags
        temp_vector = new Vector(2);
        temp_vector.add ( "Surface Pressure First Guess" );
        String text = "";
        if ( buffer[155] != -32768 ) {
            // Tenths of a millibar. The QC code follows at index 156.
            text = EdgeUtils.fourDigits(buffer[155]/10f);
            if ( buffer[156] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[156] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[156] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // surface skin temperature and qc flag
        temp_vector = new Vector(2);
        temp_vector.add ( "Surface Skin Temperature" );
        text = "";
        if ( buffer[162] != -32768 ) {
            // The 1/64 K coding is used here and for the error at index 164.
            text = EdgeUtils.twoDigits(buffer[162]/64f);
            if ( buffer[163] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[163] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[163] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
            if ( buffer[164] != -32768 )
                text = text + "   (error estimate = " + EdgeUtils.twoDigits(buffer[164]/64f) + ")";
            else text = text + "   (no error estimate)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // surface air temperature and qc flag
        temp_vector = new Vector(2);
        temp_vector.add ( "Surface Air Temperature" );
        text = "";
        if ( buffer[470] != -32768 ) {
            text = EdgeUtils.twoDigits(buffer[470]/64f);
            if ( buffer[471] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[471] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[471] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
            if ( buffer[472] != -32768 )
                text = text + "   (error estimate = " + EdgeUtils.twoDigits(buffer[472]/64f) + ")";
            else text = text + "   (no error estimate)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // temperature after first retrieval
        temp_vector = new Vector(2);
        temp_vector.add ( "Surface temperature after first retrieval" );
        text = "";
        if ( buffer[1918] != -32768 )	temp_vector.add ( EdgeUtils.twoDigits(buffer[1918]/64f) + " K" );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );
        temp_vector = new Vector(2);
        temp_vector.add ( "Surface air temperature after first retrieval" );
        if ( buffer[1919] != -32768 )	temp_vector.add ( EdgeUtils.twoDigits(buffer[1919]/64f) + " K" );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // last pressure index
        temp_vector = new Vector(2);
        temp_vector.add ( "Last Pressure Index" );
        if ( buffer[157] != -32768 )	temp_vector.add ( "" + buffer[157] );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // pressure where quality = 0
        temp_vector = new Vector(2);
        temp_vector.add ( "Max pressure with temperature qc = 0" );
        text = "";
        if ( buffer[158] != -32768 ) {
            text = text + EdgeUtils.oneDigit(buffer[158]/10f);
            if ( buffer[160] != -32768 )
                text = text + "   (index = " + buffer[160] + ")";
            else text = text + "   (index is missing)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // pressure where quality = 0 or 1
        temp_vector = new Vector(2);
        temp_vector.add ( "Max pressure with temperature qc = 0 or 1" );
        text = "";
        if ( buffer[159] != -32768 ) {
            text = text + EdgeUtils.oneDigit(buffer[159]/10f);
            if ( buffer[161] != -32768 )
                text = text + "   (index = " + buffer[161] + ")";
            else text = text + "   (index is missing)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // tropopause height and qc flag
        temp_vector = new Vector(2);
        temp_vector.add ( "Tropopause Height" );
        text = "";
        if ( buffer[526] != -32768 ) {
            text = EdgeUtils.oneDigit(buffer[526]/10f) + " mb";
            if ( buffer[527] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[527] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[527] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // temperature at tropopause height and qc flag
        temp_vector = new Vector(2);
        temp_vector.add ( "Tropopause Temperature" );
        text = "";
        if ( buffer[528] != -32768 ) {
            text = EdgeUtils.twoDigits(buffer[528]/64f) + " deg K";
            if ( buffer[529] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[529] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[529] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // blank line
        temp_vector = new Vector(2);
        temp_vector.add ( " " );
        temp_vector.add ( " " );
        data_vector.add ( temp_vector );

        // total precipitable water vapor and qc flag
        temp_vector = new Vector(2);
        temp_vector.add ( "Total Precipitable Water" );
        text = "";
        if ( buffer[532] != -32768 ) {
            // This uses the same 1024 * ln coding as the water vapor profiles, for both the value
            // and its error.
            text = EdgeUtils.fourDigits((float)Math.exp(buffer[532]/1024f));
            if ( buffer[533] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[533] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[533] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
            if ( buffer[534] != -32768 )
                text = text + "   (error estimate = " + EdgeUtils.fourDigits((float)Math.exp(buffer[534]/1024f)) + ")";
            else text = text + "   (no error estimate)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // blank line
        temp_vector = new Vector(2);
        temp_vector.add ( " " );
        temp_vector.add ( " " );
        data_vector.add ( temp_vector );

        // number of cloud layers, supports up to 2 layers
        temp_vector = new Vector(2);
        temp_vector.add ( "Number of cloud layers" );
        if ( buffer[1493] != -32768 )  temp_vector.add ( "" + buffer[1493] );
        else				temp_vector.add ( "not available" );
        data_vector.add ( temp_vector );

        // Cloud fraction in layers 1 and 2
        temp_vector = new Vector(2);
        temp_vector.add ( "Cloud Fraction (Layer 1/2)" );
        String text1 = "not available";
        String text2 = "not available";
        if ( buffer[1502] != -32768 )  text1 = "" + EdgeUtils.twoDigits(buffer[1502]/1000f);
        if ( buffer[1503] != -32768 )  text2 = "" + EdgeUtils.twoDigits(buffer[1503]/1000f);
        temp_vector.add ( text1 + " / " + text2 );
        data_vector.add ( temp_vector );

        // Cloud top pressure for layers 1 and 2
        temp_vector = new Vector(2);
        temp_vector.add ( "Cloud Top Pressure (Layer 1/2)" );
        text1 = "not available";
        text2 = "not available";
        if ( buffer[1498] != -32768 )  text1 = "" + EdgeUtils.oneDigit(buffer[1498]/10f);
        if ( buffer[1499] != -32768 )  text2 = "" + EdgeUtils.oneDigit(buffer[1499]/10f);
        temp_vector.add ( text1 + " / " + text2 );
        data_vector.add ( temp_vector );

        // Cloud Top Temperature (Layer 1/2) 
        temp_vector = new Vector(2);
        temp_vector.add ( "Cloud Top Temperature (Layer 1/2)" );
        text1 = "not available";
        text2 = "not available";
        if ( buffer[1494] != -32768 )  text1 = "" + EdgeUtils.twoDigits(buffer[1494]/64f);
        if ( buffer[1495] != -32768 )  text2 = "" + EdgeUtils.twoDigits(buffer[1495]/64f);
        temp_vector.add ( text1 + " / " + text2 );
        data_vector.add ( temp_vector );

        // total cloud fraction
        temp_vector = new Vector(2);
        temp_vector.add ( "Total Cloud Fraction" );
        text = "";
        if ( buffer[1491] != -32768 ) {
            text = EdgeUtils.twoDigits(buffer[1491]/1000f);
            if ( buffer[1492] == 0 )  text = text + "   (qc = high)";
            else if ( buffer[1492] == 1 )  text = text + "   (gc = good)";
            else if ( buffer[1492] == 2 )  text = text + "   (qc = poor)";
            else				text = text + "   (no qc value)";
        }
        else	text = "not available";
        temp_vector.add ( text );
        data_vector.add ( temp_vector );

        // blank line
        temp_vector = new Vector();
        temp_vector.add ( " " );
        temp_vector.add ( " " );
        data_vector.add ( temp_vector );

        // create stability objects
        float[] temperature_levels = getPressureLevels();
        float[] temperatures = getRetrievedTemps();
        float[] dewpoint_levels = getMoisturePressureLevels();
        float[] dewpoints = getRetrievedDewpoints();
        float[] mixing_ratios = new float[dewpoints.length];
        for ( int i=0; i < dewpoints.length; i++ )
            mixing_ratios[i] = EdgeUtils.convertToMixingRatio ( dewpoint_levels[i], dewpoints[i] );
        // The stability input pairs the retrieved temperatures on full levels with mixing ratios
        // on half levels.
        Stability stability = new Stability ( temperature_levels, temperatures, dewpoint_levels, mixing_ratios );

        // loop through stability methods
        for ( int i=0; i < 33; i++ ) {
            String[] si = stability.getStabilityParameter ( i );
            temp_vector = new Vector(2);
            temp_vector.add ( si[0] + " (" + si[1] + ")" );
            text = si[2];
            // A unit is added only after a non-blank value, so empty results stay empty.
            if ( text.equals(" ") == false && (text.equals("") == false) )  text = text + " " + si[3];
            temp_vector.add ( text );
            data_vector.add ( temp_vector );
        }

        // create the table
        JTable table = new JTable ( data_vector, table_column_names );
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table,10);

        // create a panel to hold the table and return it
        JPanel table_panel =  new JPanel();
        table_panel.setBackground(Color.white);
        table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        table_panel.add(table);
        vector.add(table_panel);
        return vector;

    }

    // build a JTable of the per-layer values and return the components holding it
    public Vector buildLayerDataTable() {

    	    // create the Vector to return
    	    Vector vector = new Vector();

        // create titles
        vector.add ( new JLabel(" ") );
        vector.add ( new JLabel("<html><font size=+1><b>Layer Data Values</b></font></html>") );
        Vector column_names = new Vector();
        column_names.add ( "Pressure" );
        column_names.add ( "Atmospheric\nTemperature" ); 
        column_names.add ( "Temperature\nError Est" );
        column_names.add ( "Temperature\nQC" );
        column_names.add ( "MW\nTemperature" ); 
        column_names.add ( "MW\nQC" ); 
        column_names.add ( "After Regression\nTemperature" );
        column_names.add ( "Water Vapor\nMixing Ratio" );
        column_names.add ( "Water Vapor\nError Est" );
        column_names.add ( "Water Vapor\nQC" ); 
        column_names.add ( "MW\nWater Vapor" );
        column_names.add ( "MW WVap\nQC" ); 
        column_names.add ( "After Regression\nWVMR" );
        float[] levels = getPressureLevels();

        // loop, adding each row to the array
        String text = "";
        Vector data = new Vector();
        // One row per level, 13 cells in the order of column_names. Blank cells use " ", so every
        // row has the same length.
        for ( int i=0; i < 100; i++ ) {
            Vector data_column = new Vector(11);
            if ( levels[i] != -32768 ) {
                // The first 20 levels are below 10 mb and need four digits. The rest need one.
                if ( i < 20 )  text = EdgeUtils.fourDigits(levels[i]);
                else			text = EdgeUtils.oneDigit(levels[i]);
                data_column.add ( text );
            }
            else  data_column.add ( " " );
            // temperature
            if ( buffer[170+i] != -32768 )
                data_column.add ( EdgeUtils.twoDigits(buffer[170+i]/64f) );
            else  data_column.add ( " " );
            if ( buffer[370+i] != -32768 )
                data_column.add ( EdgeUtils.twoDigits(buffer[370+i]/64f) );
            else  data_column.add ( " " );
            // QC codes 0, 1 and 2 are shown as high, good and poor. Any other value leaves the
            // cell blank.
            if ( buffer[270+i] == 0 )	data_column.add ( "0: high" );
            else if ( buffer[270+i] == 1 )  data_column.add ( "1: good" );
            else if ( buffer[270+i] == 2 )  data_column.add ( "2: poor" );
            else				data_column.add ( " " );
            if ( buffer[1515+i] != -32768 )
                data_column.add ( EdgeUtils.twoDigits(buffer[1515+i]/64f) );
            else  data_column.add ( " " );
            if ( buffer[1615+i] == 0 )  data_column.add ( "0: high" );
            else if ( buffer[1615+i] == 1 )  data_column.add ( "1: good" );
            else if ( buffer[1615+i] == 2 )  data_column.add ( "2: poor" );
            else				data_column.add ( " " );
            if ( buffer[1920+i] != -32768 )
                data_column.add ( EdgeUtils.twoDigits(buffer[1920+i]/64f) );
            else  data_column.add ( " " );
            // water vapor
            if ( buffer[535+i] != -32768 )
                data_column.add ( EdgeUtils.fourDigits((float)Math.exp(buffer[535+i]/1024.0)) );
            else  data_column.add ( " " );
            if ( buffer[735+i] != -32768 )
                data_column.add ( EdgeUtils.fourDigits((float)Math.exp(buffer[735+i]/1024.0)) );
            else  data_column.add ( " " );
            if ( buffer[635+i] == 0 )  data_column.add ( "0: high" );
            else if ( buffer[635+i] == 1 )  data_column.add ( "1: good" );
            else if ( buffer[635+i] == 2 )  data_column.add ( "2: poor" );
            else				data_column.add ( " " );
            if ( buffer[1718+i] != -32768 )
                data_column.add ( EdgeUtils.fourDigits((float)Math.exp(buffer[1718+i]/1024.0)) );
            else  data_column.add ( " " );
            if ( buffer[1818+i] == 0 )  data_column.add ( "0: high" );
            else if ( buffer[1818+i] == 1 )  data_column.add ( "1: good" );
            else if ( buffer[1818+i] == 2 )  data_column.add ( "2: poor" );
            else				data_column.add ( " " );
            if ( buffer[2020+i] != -32768 )
                data_column.add ( EdgeUtils.fourDigits((float)Math.exp(buffer[2020+i]/1024.0)) );
            else  data_column.add ( " " );
            data.add ( data_column );
       }

       // create the table 
       JTable table = new JTable ( data, column_names );
       table.setShowHorizontalLines(true);
       table.setShowVerticalLines(true);
       table.setGridColor(Color.gray);
       table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       // Every column gets the renderer, because each name carries a "\n" line break.
       MultiLineHeaderRenderer header_renderer = new MultiLineHeaderRenderer();
       Enumeration enumeration = table.getColumnModel().getColumns();
       while ( enumeration.hasMoreElements() )
           ((TableColumn)enumeration.nextElement()).setHeaderRenderer(header_renderer);
       EdgeUtils.adjustTableColumnPreferredWidths(table,5);

       // create a panel to hold the table and return it
       JPanel table_panel =  new JPanel();
       table_panel.setBackground(Color.white);
       table_panel.setLayout(new BorderLayout());
       // A JTable shows its header by itself only inside a JScrollPane. Here the header is placed
       // by hand above the table.
       table_panel.add(table.getTableHeader(),BorderLayout.PAGE_START);
       table_panel.add(table,BorderLayout.CENTER);
       JPanel temp_panel = new JPanel();
       temp_panel.setBackground(Color.white);
       temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
       temp_panel.add(table_panel);
       vector.add(temp_panel);
       return vector;

    }

    /**
     * Method that contains the algorithm which transforms old hdf data vectors into the newest format
     *
     */
    public static short[] convertToLatestFormat ( int data_group_type, short[] data ) {

    	// these hold the results
    	short[] new_data = new short[2500];
    	// Every slot starts missing, and only the fields copied below are filled. data must hold
    	// at least 840 values, since index 839 is read.
    	for ( int i=0; i < new_data.length; i++ )  new_data[i] = (short)-32768;

        	new_data[0] = data[0];
        	new_data[1] = data[1];
        	new_data[2] = data[2];
        	new_data[3] = data[3];
        	new_data[4] = data[4];
        	new_data[5] = data[5];
        	new_data[6] = data[6];
        	new_data[7] = data[7];
        	new_data[8] = data[8];
        	// Writes the ten-character orbit node text at 19 to 28, padded with a blank when
        	// needed. If neither letter matches, the slots stay missing.
        	if ( data[30] == 'A' ) {
        	    new_data[19] = (short)'A';
        	    new_data[20] = (short)'s';
        	    new_data[21] = (short)'c';
        	    new_data[22] = (short)'e';
        	    new_data[23] = (short)'n';
        	    new_data[24] = (short)'d';
        	    new_data[25] = (short)'i';
        	    new_data[26] = (short)'n';
        	    new_data[27] = (short)'g';
        	    new_data[28] = (short)' ';
        	}
        	else if ( data[30] == 'D' ) {
        	    new_data[19] = (short)'D';
        	    new_data[20] = (short)'e';
        	    new_data[21] = (short)'s';
        	    new_data[22] = (short)'c';
        	    new_data[23] = (short)'e';
        	    new_data[24] = (short)'n';
        	    new_data[25] = (short)'d';
        	    new_data[26] = (short)'i';
        	    new_data[27] = (short)'n';
        	    new_data[28] = (short)'g';
        	}
        	new_data[29] = data[38];
        	new_data[30] = data[39];
        	new_data[31] = data[40];
        	new_data[32] = data[41];
   		new_data[135] = data[114];
        	new_data[136] = data[115];
        	new_data[137] = data[116];
		new_data[138] = data[123];
		new_data[139] = data[124];
		new_data[140] = data[121];
		new_data[141] = data[122];
		new_data[142] = data[117];
		new_data[143] = data[119];
		new_data[144] = data[118];
        	new_data[145] = data[100];
		new_data[146] = data[125];
      		new_data[147] = data[126];
		new_data[148] = data[127];

        	// unpack the old temperature and mixing ratio profiles, reversing their level order
        	float[] version_5_levels = new float[28];
        	float[] version_5_temperatures = new float[28];
        	float[] top_version_5_levels = new float[14];
        	float[] top_version_5_mixing_ratios = new float[14];
        	// The old profiles have 28 levels in the opposite order: old index i goes to 27 - i.
        	// Levels are decoded from tenths and temperatures from 1/64.
        	for ( int i=0; i < 28; i++ ) {
        	    if ( data[42+i] != (short)-32768 )	version_5_levels[27-i] = data[42+i] / 10f;
        	    else				version_5_levels[27-i] = -32768;
        	    if ( data[128+i] == (short)-32768 )	version_5_temperatures[27-i] = -32768;
        	    else				version_5_temperatures[27-i] = data[128+i] / 64f;
        	}
        	for ( int i=0; i < 14; i++ ) {
        	    // Mixing ratios exist only for 14 levels. They use reversed positions 14 to 27 of
        	    // the level array, and their own order is reversed the same way.
        	    top_version_5_levels[i] = version_5_levels[14+i];
        	    if ( data[547+i] == (short)-32768 )	top_version_5_mixing_ratios[13-i] = -32768;
        	    else				top_version_5_mixing_ratios[13-i] = (float)Math.exp ( data[547+i] / 1024f );
        	}
        	// The fixed 100 levels the old temperatures are interpolated onto.
        	float[] new_levels = new float[100];
        	new_levels[0] = 0.016f;
        	new_levels[1] = 0.038f;
        	new_levels[2] = 0.076f;
        	new_levels[3] = 0.136f;
        	new_levels[4] = 0.224f;
        	new_levels[5] = 0.345f;
        	new_levels[6] = 0.506f;
        	new_levels[7] = 0.713f;
        	new_levels[8] = 0.975f;
        	new_levels[9] = 1.297f;
        	new_levels[10] = 1.687f;
        	new_levels[11] = 2.152f;
        	new_levels[12] = 2.7f;
        	new_levels[13] = 3.339f;
        	new_levels[14] = 4.077f;
        	new_levels[15] = 4.92f;
        	new_levels[16] = 5.877f;
        	new_levels[17] = 6.956f;
        	new_levels[18] = 8.165f;
        	new_levels[19] = 9.511f;
        	new_levels[20] = 11.0f;
        	new_levels[21] = 12.6f;
        	new_levels[22] = 14.4f;
        	new_levels[23] = 16.4f;
        	new_levels[24] = 18.5f;
        	new_levels[25] = 20.9f;
        	new_levels[26] = 23.4f;
        	new_levels[27] = 26.1f;
        	new_levels[28] = 29.1f;
        	new_levels[29] = 32.2f;
        	new_levels[30] = 35.6f;
        	new_levels[31] = 39.2f;
        	new_levels[32] = 43.1f;
        	new_levels[33] = 47.1f;
        	new_levels[34] = 51.5f;
        	new_levels[35] = 56.1f;
        	new_levels[36] = 60.9f;
        	new_levels[37] = 66.1f;
        	new_levels[38] = 71.5f;
        	new_levels[39] = 77.2f;
        	new_levels[40] = 83.2f;
        	new_levels[41] = 89.5f;
        	new_levels[42] = 96.1f;
        	new_levels[43] = 103.0f;
        	new_levels[44] = 110.2f;
        	new_levels[45] = 117.7f;
        	new_levels[46] = 125.6f;
        	new_levels[47] = 133.8f;
        	new_levels[48] = 142.3f;
        	new_levels[49] = 151.2f;
        	new_levels[50] = 160.4f;
        	new_levels[51] = 170.0f;
        	new_levels[52] = 180.0f;
        	new_levels[53] = 190.3f;
        	new_levels[54] = 200.9f;
        	new_levels[55] = 212.0f;
        	new_levels[56] = 223.4f;
        	new_levels[57] = 235.2f;
        	new_levels[58] = 247.4f;
        	new_levels[59] = 259.9f;
        	new_levels[60] = 272.9f;
        	new_levels[61] = 286.2f;
        	new_levels[62] = 300.0f;
        	new_levels[63] = 314.1f;
        	new_levels[64] = 328.6f;
        	new_levels[65] = 343.6f;
        	new_levels[66] = 358.9f;
        	new_levels[67] = 374.7f;
        	new_levels[68] = 390.8f;
        	new_levels[69] = 407.4f;
        	new_levels[70] = 424.4f;
        	new_levels[71] = 441.8f;
        	new_levels[72] = 459.7f;
        	new_levels[73] = 477.9f;
        	new_levels[74] = 496.6f;
        	new_levels[75] = 515.7f;
        	new_levels[76] = 535.2f;
        	new_levels[77] = 555.1f;
        	new_levels[78] = 575.5f;
        	new_levels[79] = 596.3f;
        	new_levels[80] = 617.5f;
        	new_levels[81] = 639.1f;
        	new_levels[82] = 661.1f;
        	new_levels[83] = 683.6f;
        	new_levels[84] = 706.5f;
        	new_levels[85] = 729.8f;
        	new_levels[86] = 753.6f;
        	new_levels[87] = 777.7f;
        	new_levels[88] = 802.3f;
        	new_levels[89] = 827.3f;
        	new_levels[90] = 852.7f;
        	new_levels[91] = 878.6f;
        	new_levels[92] = 904.8f;
        	new_levels[93] = 931.5f;
        	new_levels[94] = 958.5f;
        	new_levels[95] = 986.0f;
        	new_levels[96] = 1013.9f;
        	new_levels[97] = 1042.2f;
        	new_levels[98] = 1070.9f;
        	new_levels[99] = 1100.0f;
        	// The fixed 100 levels the old mixing ratios are interpolated onto.
        	float[] new_mixing_ratio_levels = new float[100];
        	new_mixing_ratio_levels[0] = 0.009f;
        	new_mixing_ratio_levels[1] = 0.025f;
        	new_mixing_ratio_levels[2] = 0.055f;
        	new_mixing_ratio_levels[3] = 0.104f;
        	new_mixing_ratio_levels[4] = 0.177f;
        	new_mixing_ratio_levels[5] = 0.280f;
        	new_mixing_ratio_levels[6] = 0.420f;
        	new_mixing_ratio_levels[7] = 0.604f;
        	new_mixing_ratio_levels[8] = 0.837f;
        	new_mixing_ratio_levels[9] = 1.128f;
        	new_mixing_ratio_levels[10] = 1.483f;
        	new_mixing_ratio_levels[11] = 1.91f;
        	new_mixing_ratio_levels[12] = 2.416f;
        	new_mixing_ratio_levels[13] = 3.009f;
        	new_mixing_ratio_levels[14] = 3.696f;
        	new_mixing_ratio_levels[15] = 4.485f;
        	new_mixing_ratio_levels[16] = 5.384f;
        	new_mixing_ratio_levels[17] = 6.401f;
        	new_mixing_ratio_levels[18] = 7.544f;
        	new_mixing_ratio_levels[19] = 8.821f;
        	new_mixing_ratio_levels[20] = 10.20f;
        	new_mixing_ratio_levels[21] = 11.80f;
        	new_mixing_ratio_levels[22] = 13.50f;
        	new_mixing_ratio_levels[23] = 15.40f;
        	new_mixing_ratio_levels[24] = 17.40f;
        	new_mixing_ratio_levels[25] = 19.70f;
        	new_mixing_ratio_levels[26] = 22.10f;
        	new_mixing_ratio_levels[27] = 24.70f;
        	new_mixing_ratio_levels[28] = 27.60f;
        	new_mixing_ratio_levels[29] = 30.60f;
        	new_mixing_ratio_levels[30] = 33.90f;
        	new_mixing_ratio_levels[31] = 37.40f;
        	new_mixing_ratio_levels[32] = 41.10f;
        	new_mixing_ratio_levels[33] = 45.10f;
        	new_mixing_ratio_levels[34] = 49.30f;
        	new_mixing_ratio_levels[35] = 53.70f;
        	new_mixing_ratio_levels[36] = 58.50f;
        	new_mixing_ratio_levels[37] = 63.50f;
        	new_mixing_ratio_levels[38] = 68.70f;
        	new_mixing_ratio_levels[39] = 74.30f;
        	new_mixing_ratio_levels[40] = 80.10f;
        	new_mixing_ratio_levels[41] = 86.30f;
        	new_mixing_ratio_levels[42] = 92.70f;
        	new_mixing_ratio_levels[43] = 99.50f;
        	new_mixing_ratio_levels[44] = 106.5f;
        	new_mixing_ratio_levels[45] = 113.9f;
        	new_mixing_ratio_levels[46] = 121.6f;
        	new_mixing_ratio_levels[47] = 129.7f;
        	new_mixing_ratio_levels[48] = 138.0f;
        	new_mixing_ratio_levels[49] = 146.7f;
        	new_mixing_ratio_levels[50] = 155.8f;
        	new_mixing_ratio_levels[51] = 165.2f;
        	new_mixing_ratio_levels[52] = 175.0f;
        	new_mixing_ratio_levels[53] = 185.1f;
        	new_mixing_ratio_levels[54] = 195.6f;
        	new_mixing_ratio_levels[55] = 206.4f;
        	new_mixing_ratio_levels[56] = 217.6f;
        	new_mixing_ratio_levels[57] = 229.2f;
        	new_mixing_ratio_levels[58] = 241.2f;
        	new_mixing_ratio_levels[59] = 253.6f;
        	new_mixing_ratio_levels[60] = 266.3f;
        	new_mixing_ratio_levels[61] = 279.5f;
        	new_mixing_ratio_levels[62] = 293.0f;
        	new_mixing_ratio_levels[63] = 307.0f;
        	new_mixing_ratio_levels[64] = 321.3f;
        	new_mixing_ratio_levels[65] = 336.0f;
        	new_mixing_ratio_levels[66] = 351.2f;
        	new_mixing_ratio_levels[67] = 366.7f;
        	new_mixing_ratio_levels[68] = 382.7f;
        	new_mixing_ratio_levels[69] = 399.1f;
        	new_mixing_ratio_levels[70] = 415.9f;
        	new_mixing_ratio_levels[71] = 433.1f;
        	new_mixing_ratio_levels[72] = 450.7f;
        	new_mixing_ratio_levels[73] = 468.7f;
        	new_mixing_ratio_levels[74] = 487.2f;
        	new_mixing_ratio_levels[75] = 506.1f;
        	new_mixing_ratio_levels[76] = 525.4f;
        	new_mixing_ratio_levels[77] = 545.1f;
        	new_mixing_ratio_levels[78] = 565.2f;
        	new_mixing_ratio_levels[79] = 585.8f;
        	new_mixing_ratio_levels[80] = 606.8f;
        	new_mixing_ratio_levels[81] = 628.2f;
        	new_mixing_ratio_levels[82] = 650.1f;
        	new_mixing_ratio_levels[83] = 672.3f;
        	new_mixing_ratio_levels[84] = 695.0f;
        	new_mixing_ratio_levels[85] = 718.1f;
        	new_mixing_ratio_levels[86] = 741.6f;
        	new_mixing_ratio_levels[87] = 765.6f;
        	new_mixing_ratio_levels[88] = 790.0f;
        	new_mixing_ratio_levels[89] = 814.8f;
        	new_mixing_ratio_levels[90] = 840.0f;
        	new_mixing_ratio_levels[91] = 865.6f;
        	new_mixing_ratio_levels[92] = 891.6f;
        	new_mixing_ratio_levels[93] = 918.1f;
        	new_mixing_ratio_levels[94] = 944.9f;
        	new_mixing_ratio_levels[95] = 972.2f;
        	new_mixing_ratio_levels[96] = 1000.0f;
        	new_mixing_ratio_levels[97] = 1028.0f;
        	new_mixing_ratio_levels[98] = 1056.5f;
        	new_mixing_ratio_levels[99] = 1085.3f;
        	for ( int i=0; i < 100; i++ ) {
        	    float value = EdgeUtils.interpolateTemperature ( new_levels[i], version_5_temperatures, version_5_levels );
        	    // Values are stored back in the codings the getters decode: temperature * 64 and
        	    // 1024 * ln(mixing ratio). The cast truncates, so 250.01 * 64 = 16000.64 becomes
        	    // 16000. Levels the interpolation cannot reach stay -32768.
        	    if ( value != -32768f )  new_data[149+i] = (short)( value * 64 );
        	    value = EdgeUtils.interpolateTemperature ( new_mixing_ratio_levels[i], top_version_5_mixing_ratios, top_version_5_levels );
        	    if ( value != -32768f )  new_data[355+i] = (short)(Math.log(value) * 1024);
        	}

        	// copy over a few other values that are the same for both, put them at the correct index
        	new_data[349] = data[184];
        	new_data[350] = data[185];
        	new_data[351] = data[186];
        	new_data[352] = data[187];
        	new_data[353] = data[188];
        	new_data[354] = data[546];
        	new_data[555] = data[575];
        	new_data[556] = data[576];
		new_data[558] = data[770];
        	new_data[560] = data[828];
        	new_data[561] = data[492];
        	new_data[562] = data[493];
        	new_data[1168] = data[830];
        	new_data[1169] = data[832];
        	new_data[1170] = data[833];
        	new_data[1171] = data[835];
        	new_data[1172] = data[836];
        	new_data[1173] = data[838];
        	new_data[1174] = data[839];

    	return new_data;

    }

    //=============================================================================================
    //
    // Methods that management serialization/deserialization
    //
    //=============================================================================================

public void writeExternal(ObjectOutput data_out) throws IOException {

   	// create the hash map and populate it with data
   	HashMap<String, Object> map = new HashMap<String, Object>();
   	// A keyed map is written instead of a fixed field sequence, so readExternal can skip keys that
   	// are absent. Primitives are stored boxed. Streams, block arrays and the date range are not
   	// stored.
   	map.put ( "file_name", file_name );
   	map.put ( "data_group_name", data_group_name );
   	map.put ( "platform_number", platform_number );
   	map.put ( "data_group_type", data_group_type );
   	map.put ( "is_baseline_group", is_baseline_group );
   	map.put ( "contains_data", contains_data );
   	map.put ( "buffer", buffer );
   	map.put ( "contains_data_filename", contains_data_filename );
   	map.put ( "time_diff_filename", time_diff_filename );
   	map.put ( "dist_diff_filename", dist_diff_filename );
   	map.put ( "date_filename", date_filename );
   	map.put ( "time_filename", time_filename );
   	map.put ( "lat_filename", lat_filename );
   	map.put ( "lon_filename", lon_filename );
   	map.put ( "qc_filename", qc_filename );
   	map.put ( "terrain_filename", terrain_filename );
   	map.put ( "daynight_filename", daynight_filename );
   	map.put ( "cloud_filename", cloud_filename );
   	map.put ( "number_of_records", number_of_records );
   	map.put ( "buffer_index", buffer_index );
   	map.put ( "display_record", display_record );
   	map.put ( "availability_bit_set", availability_bit_set );
   	map.put ( "qc_bit_set", qc_bit_set );
   	map.put ( "terrain_bit_set", terrain_bit_set );
   	map.put ( "daynight_bit_set", daynight_bit_set );
   	map.put ( "cloud_bit_set", cloud_bit_set );

   	// write out the hash map and we are done
  	data_out.writeObject ( map );

}

/**
 * Each key is optional. An absent key keeps the value set by the no-arg constructor, including its
 * file names and the -32768 date range. A bit set stored as null comes back null and is rebuilt by
 * decideWhichToDisplay. A stored value of another type throws ClassCastException.
 */
@SuppressWarnings("unchecked")
public void readExternal(ObjectInput data_in) throws IOException, ClassNotFoundException {

   	// read in the hash map
   	HashMap<String, Object> map = (HashMap<String, Object>)data_in.readObject();

    	// and get the data out of the map if the key exists (check is necessary for backwards compatibility)
   	if ( map.containsKey ( "file_name" ) == true )
   	    	file_name = (String)map.get ( "file_name" );
   	if ( map.containsKey ( "data_group_name" ) == true )
   	    	data_group_name = (String)map.get ( "data_group_name" );
   	if ( map.containsKey ( "platform_number" ) == true )
   	    	platform_number = (Integer)map.get ( "platform_number" );
   	if ( map.containsKey ( "data_group_type" ) == true )
   	    	data_group_type = (Integer)map.get ( "data_group_type" );
   	if ( map.containsKey ( "is_baseline_group" ) == true )
   	    	is_baseline_group = (Boolean)map.get ( "is_baseline_group" );
   	if ( map.containsKey ( "contains_data" ) == true )
   	    	contains_data = (Boolean)map.get ( "contains_data" );
   	if ( map.containsKey ( "buffer" ) == true )
   	    	buffer = (short[])map.get ( "buffer" );
   	if ( map.containsKey ( "contains_data_filename" ) == true )
   	    	contains_data_filename = (String)map.get ( "contains_data_filename" );
   	if ( map.containsKey ( "time_diff_filename" ) == true )
   	    	time_diff_filename = (String)map.get ( "time_diff_filename" );
   	if ( map.containsKey ( "dist_diff_filename" ) == true )
   	    	dist_diff_filename = (String)map.get ( "dist_diff_filename" );
   	if ( map.containsKey ( "date_filename" ) == true )
   	    	date_filename = (String)map.get ( "date_filename" );
   	if ( map.containsKey ( "time_filename" ) == true )
   	    	time_filename = (String)map.get ( "time_filename" );
   	if ( map.containsKey ( "lat_filename" ) == true )
   	    	lat_filename = (String)map.get ( "lat_filename" );
   	if ( map.containsKey ( "lon_filename" ) == true )
   	    	lon_filename = (String)map.get ( "lon_filename" );
   	if ( map.containsKey ( "qc_filename" ) == true )
   	    	qc_filename = (String)map.get ( "qc_filename" );
   	if ( map.containsKey ( "terrain_filename" ) == true )
   	    	terrain_filename = (String)map.get ( "terrain_filename" );
   	if ( map.containsKey ( "daynight_filename" ) == true )
   	    	daynight_filename = (String)map.get ( "daynight_filename" );
   	if ( map.containsKey ( "cloud_filename" ) == true )
   	    	cloud_filename = (String)map.get ( "cloud_filename" );
   	if ( map.containsKey ( "number_of_records" ) == true )
   	    	number_of_records = (Integer)map.get ( "number_of_records" );
   	if ( map.containsKey ( "buffer_index" ) == true )
   	    	buffer_index = (Integer)map.get ( "buffer_index" );
   	if ( map.containsKey ( "display_record" ) == true )
   	    	display_record = (BitSet)map.get ( "display_record" );
   	if ( map.containsKey ( "availability_bit_set" ) == true )
   	    	availability_bit_set = (BitSet)map.get ( "availability_bit_set" );
   	if ( map.containsKey ( "qc_bit_set" ) == true )
   	    	qc_bit_set = (BitSet)map.get ( "qc_bit_set" );
   	if ( map.containsKey ( "terrain_bit_set" ) == true )
   	    	terrain_bit_set = (BitSet)map.get ( "terrain_bit_set" );
   	if ( map.containsKey ( "daynight_bit_set" ) == true )
   	    	daynight_bit_set = (BitSet)map.get ( "daynight_bit_set" );
   	if ( map.containsKey ( "cloud_bit_set" ) == true )
   	    	cloud_bit_set = (BitSet)map.get ( "cloud_bit_set" );

}

}
