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
 * Holds one data group of a collocation file. Extraction writes a has-data flag, date, time,
 * latitude and longitude per record to temporary files, which the display and date-range code read
 * back later. addData loads all fields of one record for profiles and tables. Throughout, -32768
 * (and -32768.0f) marks a missing value.
 */
public class GoesNCRecord extends Platform implements Externalizable{

	/**
	 * Serialization still checks this value when reading an Externalizable object, so changing it
	 * makes previously written objects unreadable.
	 */
	static final long serialVersionUID = 1L;

    //uses pdisp version 1
    private int class_version=1;

    //identifying variables
    private String file_name;
    private String data_group_name;
    private int platform_number;
    private int data_group_type;
    private boolean is_baseline_group;
    private boolean contains_data=false;


//ipns variables
private float latitude;
private float longitude;
private int date;
private int time;
private float bi_directional_reflectance;
private float[] bias_corrected_brightness_temperature;
private short channel_flags_1_to_6;
private short channel_flags_7_to_12;
private short channel_flags_13_to_18;
private float convective_available_potential_energy;
private byte detector_number;
private float[] dewpoint_temperature;
private float[] first_guess_brightness_temperature;
private float[] first_guess_dewpoint_temperature;
private float first_guess_lifted_index;
private float first_guess_surface_dewpoint_temperature;
private float first_guess_surface_temperature;
private float[] first_guess_temperature;
private float first_guess_total_precipitable_water;
private float[] geopotential_heights;
private float lifted_index;
private float long_wave_flux;
private float[] observed_brightness_temperature;
private float precipitable_water_1000_to_900hPa;
private float precipitable_water_900_to_700hPa;
private float precipitable_water_700_to_300hPa;
private float[] pressure;
private short quality_test_flags_1_to_5;
private short quality_test_flags_6_to_10;
private short recursive_filter_flag;
private short retrieval_type;
private byte satellite;
private float satellite_zenith_angle;
private short serial_id;
private float skin_temperature;
private short skin_temperature_channel_selection_flag;
private float solar_zenith_angle;
private float[] sounding_brightness_temperature;
private float surface_dewpoint_temperature;
private float surface_geopotential_height;
private float surface_pressure;
private float surface_temperature;
private float[] temperature;
private float total_precipitable_water;
private byte user_modification_flag;

private float[] water_vapor_mixing_ratio;
private float[] first_guess_water_vapor_mixing_ratio;

    /*
     * this is the earliest date/time for the data group.
     * index 0 is the date and index 1 is the time
     */
private int[] earliest_data;

    /*
     * this is the last date/time for the data group.
     * index 0 is the date and index 1 is the time
     */
    private int[] latest_data;

    //this is the name of the file that has a short to say if the file contains any data
    private String contains_data_filename;

    //this is the name of the file that contains dates for all entries for this platform
    private String date_filename;

    //this is the name of the file that contains times for all entries for this platform
    private String time_filename;

    //this is the name of the file that has time differences
    private String time_diff_filename;

    //this is the name of the file that has distance differences
    private String dist_diff_filename;

    //this is the name of the file that has latitude for all entries
    private String lat_filename;

    //this is the name of the file that has longitude for all entries
    private String lon_filename;

    //these are the output file streams
    private FileOutputStream contains_data_file;
    /**
     * These streams are opened in prepareForDataExtraction and closed in finishDataExtraction.
     */
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;

    /**
     * Number of collocations; it sets the size of the bit sets and how many entries are read back
     * from the temporary files.
     */
    private int number_of_records;
    /**
     * Count of records currently held in the buffers; it is reset to 0 after every flush.
     */
    private int buffer_index;
    private short[] contains_data_buffer;
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;

    /**
     * One bit per record, on when the record is displayed.
     */
    private BitSet display_record;
    /**
     * Cached result of doAvailabilityCheck; null makes decideWhichToDisplay rebuild it.
     */
    private BitSet availability_bit_set;

    /**
     * Records per block, both when writing the temporary files and when reading them back.
     */
    private static final int BUFFER_SIZE=100;


    /**
     * These are the triggers for decideWhichToDisplay; only ALL and AVAILABILITY are handled
     * differently there.
     */
    public static final int ALL = 0;

    public static final int AVAILABILITY = 1;

    public static final int QC = 2;

    public static final int TERRAIN = 3;

    public static final int DAYNIGHT = 4;

    public static final int CLOUD = 5;



    /**
     * Constructeur.
     *
     */
    public GoesNCRecord(String file_name,
                        int platform_number,
                        String data_group_name,
                        int data_group_type) {

        super();
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        // Platform number 0 marks the baseline group. Any other number leaves is_baseline_group
        // false until setIsBaselinePlatform changes it.
        if( platform_number == 0 ) {
            is_baseline_group = true;
        }
        earliest_data = new int[2];
        // -32768 in index 0 means no date has been seen yet; updateDateRange and
        // getUpdatedDateRange test for it.
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }

    /**
     * Constructeur.
     *
     */
    public GoesNCRecord() {

        // Externalizable needs this public no-arg constructor; it runs before readExternal fills
        // in the stored fields.
        super();
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }


    public void initialize() {
        // Paths are <user.dir>/pdisp_dir/files/<file_name>/<platform_number> followed by a suffix
        // per file. Called from the no-arg constructor, file_name is still null, so the paths
        // contain the text null until readExternal replaces them.
        String file_base = System.getProperty("user.dir") +
             System.getProperty("file.separator") + "pdisp_dir" +
             System.getProperty("file.separator") + "files" +
             System.getProperty("file.separator") + file_name +
             System.getProperty("file.separator") + platform_number;
        time_diff_filename = file_base + "_time_difference.tmp";
        dist_diff_filename = file_base + "_distance_difference.tmp";
        contains_data_filename=file_base+"_containsdata.tmp";
        date_filename=file_base+"_date.tmp";
        time_filename=file_base+"_time.tmp";
        lat_filename=file_base+"_latitude.tmp";
        lon_filename=file_base+"_longitude.tmp";
    }


    /**
     * We opens all output files (one for each variable) and get them ready to receive data.
     * We also create arrays will be used to write the output files in blocks.
     *
     * @param number_of_records	the number of collocations in the collocation file
     */
    public void prepareForDataExtraction(int number_of_records) {
        this.number_of_records=number_of_records;
        try {
            // FileOutputStream truncates an existing file, so each extraction starts with empty
            // temporary files. If opening fails, the error is only printed.
            contains_data_file=new FileOutputStream(contains_data_filename);
            date_file=new FileOutputStream(date_filename);
            time_file=new FileOutputStream(time_filename);
            lat_file=new FileOutputStream(lat_filename);
            lon_file=new FileOutputStream(lon_filename);
        } catch( IOException e ) {
            e.printStackTrace();
        }
        contains_data_buffer=new short[BUFFER_SIZE];
        date_buffer=new int[BUFFER_SIZE];
        time_buffer=new int[BUFFER_SIZE];
        lat_buffer=new float[BUFFER_SIZE];
        lon_buffer=new float[BUFFER_SIZE];
        // Slots start as "no data" and fill values; extractData overwrites only what a record
        // provides.
        Arrays.fill(contains_data_buffer, (short)0X0000);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0f);
        Arrays.fill(lon_buffer, -32768.0f);
        buffer_index=0;

        //initialize the display bits
        display_record=new BitSet(number_of_records);
    }


    /**
     * Does nothing for this platform.
     */
    public void extractData(short[] flag_buffers) {
    }


    /**
     * Extracts latitude, longitude, date and time for every record in the group
     * into the temporary files and updates the progress monitor.
     *
     * @return the updated number of collocations examined
     */
    public int extractData(Group group,
                            ProgressMonitor monitor,
                            int max_collocations,
                            int collocations_examined,
                            int progress_low,
                            int progress_high) {

        try {
               ArrayFloat.D1 latitude = readFloatArrayD1(group,"latitude");
                ArrayFloat.D1 longitude = readFloatArrayD1(group,"longitude");
                ArrayInt.D1 date = readIntArrayD1(group,"date");
                ArrayInt.D1 time = readIntArrayD1(group,"time");

            // The record count comes from the first dimension of the latitude variable. The other
            // three arrays are indexed with the same record numbers.
            int array_length =group.findVariable("latitude").getShape()[0];

            for( int record_number = 0; record_number < array_length; record_number++ ) {
                collocations_examined++;

                //update the progress bar
                int collocations_percent_complete = progress_low +
                    (int)( (float)collocations_examined / (float)max_collocations * ((float)progress_high - (float)progress_low ) );
                // Progress is scaled into the progress_low to progress_high range. For example,
                // low 10, high 50 and 25 of 100 collocations examined give 10 + 0.25 * 40 = 20.
                monitor.setProgress( collocations_percent_complete );
                monitor.setNote("Extracting data: " +
                       collocations_percent_complete +
                       "%");

                if( latitude != null &&
                    longitude != null &&
                        latitude.get(record_number) !=
                            -32768.0f &&
                            longitude.get(record_number) !=
                                -32768.0f ) {
                // Only a record whose latitude and longitude both differ from -32768 is marked 1.
                // Every other slot keeps the 0 it was filled with, which doAvailabilityCheck reads
                // as "no data".
                contains_data_buffer[buffer_index]=1;
                }

                // When an array is null, the slot keeps its fill value.
                if( date!=null ) date_buffer[buffer_index]=date.get(record_number);
                if( time!=null ) time_buffer[buffer_index]=time.get(record_number);
                if( latitude !=null )
                    lat_buffer[buffer_index]=latitude.get(record_number);
                if( longitude !=null )
                    lon_buffer[buffer_index]=longitude.get(record_number);

                //increment our buffer index
                buffer_index++;

                //if we've reached the max amount of data we want in a buffer, then put the data in the output file
                if( buffer_index>=BUFFER_SIZE ) {
                    writeExtractedData();
                    // writeExtractedData only resets the index, so the buffers are refilled with
                    // fill values here. Otherwise a record lacking a date, time or location would
                    // inherit the value left in the same slot by the previous block. The contains
                    // buffer goes back to 0 because extractData only ever sets it to 1.
                    Arrays.fill(contains_data_buffer, (short)0X0000);
                    Arrays.fill(date_buffer, -32768);
                    Arrays.fill(time_buffer, -32768);
                    Arrays.fill(lat_buffer, -32768.0f);
                    Arrays.fill(lon_buffer, -32768.0f);
                }

            }

        } catch( Exception e ) {
            // Any exception stops the loop, and the count returned includes only the records
            // examined before it.
            e.printStackTrace();
        }

        return collocations_examined;
    }

    //writes the buffered values to the temporary files and resets the buffer index
    private void writeExtractedData() {

        try {
        // This must run before the index is reset below, because it scans only the first
        // buffer_index entries.
        updateDateRange();
        ByteArrayOutputStream byte_stream_short=new ByteArrayOutputStream();
        DataOutputStream output_short=new DataOutputStream(byte_stream_short);
        // DataOutputStream writes big-endian values, 2 bytes per short and 4 per int or float.
        // Record n therefore sits at byte offset n*2 in the contains file and n*4 in the others.
        // doAvailabilityCheck and getUpdatedDateRange read the files back with these sizes.
        for( int i=0; i<buffer_index; i++ ) {
            output_short.writeShort( contains_data_buffer[i] );
        }
        byte[] buffer_short=byte_stream_short.toByteArray();
        contains_data_file.write(buffer_short);

        ByteArrayOutputStream byte_stream_int=new ByteArrayOutputStream();
        DataOutputStream output_int=new DataOutputStream(byte_stream_int);
        for( int i=0; i<buffer_index; i++ ) {
            output_int.writeInt( date_buffer[i] );
            }
        byte[] buffer_int=byte_stream_int.toByteArray();
        date_file.write(buffer_int);

        byte_stream_int=new ByteArrayOutputStream();
        output_int=new DataOutputStream(byte_stream_int);
        for( int i=0; i<buffer_index; i++ ) {
            output_int.writeInt( time_buffer[i] );
        }
        buffer_int=byte_stream_int.toByteArray();
        time_file.write(buffer_int);

        ByteArrayOutputStream byte_stream_float=new ByteArrayOutputStream();
        DataOutputStream output_float=new DataOutputStream(byte_stream_float);
        for( int i=0; i<buffer_index; i++ ) {
            output_float.writeFloat( lat_buffer[i] );
        }
        byte[] buffer_float=byte_stream_float.toByteArray();
        lat_file.write(buffer_float);

        byte_stream_float=new ByteArrayOutputStream();
        output_float=new DataOutputStream(byte_stream_float);
        for( int i=0; i<buffer_index; i++ ) {
            output_float.writeFloat( lon_buffer[i] );
        }
        buffer_float=byte_stream_float.toByteArray();
        lon_file.write(buffer_float);

        // The index is reset after all five files have been written, and by the catch below when
        // a write fails. The buffer contents themselves are left as they are.
        buffer_index=0;
        } catch( IOException ioe ) {
            ioe.printStackTrace();
            buffer_index=0;
        }
    }

    /*
     * Updates earliest_data and latest_data with the dates and times
     * currently held in the buffers.
     */
    private void updateDateRange() {
        for( int it=0; it<buffer_index; it++ ) {
            // Only entries with both a date and a time different from -32768 count towards the
            // range.
            if( date_buffer[it] != -32768 &&
                    time_buffer[it] != -32768 ) {
                // An earliest date of -32768 means no valid entry has been seen yet. Dates are
                // compared first, and times only break ties. For example, 20050301/120000 replaces
                // 20050301/130000 but not 20050228/235959.
                if( earliest_data[0]==-32768 ||
                    date_buffer[it]<earliest_data[0]  ||
                    (date_buffer[it]==earliest_data[0] && time_buffer[it]<earliest_data[1]) ) {
                    earliest_data[0]=date_buffer[it];
                    earliest_data[1]=time_buffer[it];
                }
                if( latest_data[0]==-32768 ||
                    (date_buffer[it]>latest_data[0] ||
                    (date_buffer[it]==latest_data[0] && time_buffer[it]>latest_data[1])) ) {
                    latest_data[0]=date_buffer[it];
                    latest_data[1]=time_buffer[it];
                }
            }
        }
    }

    /**
     * this method adds fill values to the temporary files for the given
     * number of records.
     */
    public void addFillerToTemporaryFiles(int number_total) {
        int contains_fill=-32768;
        int fill_int=-32768;
        float fill_float=-32768.0f;
        for( int i=0; i<(number_total); i++ ) {
            // Filler records are written as "no data" (0), with fill values for date, time,
            // latitude and longitude, so each temporary file keeps one entry per collocation.
            contains_data_buffer[buffer_index]=0x0000;
            date_buffer[buffer_index]=fill_int;
            time_buffer[buffer_index]=fill_int;
            lat_buffer[buffer_index]=fill_float;
            lon_buffer[buffer_index]=fill_float;
            //increment the buffer index now that we've done something
            buffer_index++;
            if( buffer_index>=BUFFER_SIZE ) {
                writeExtractedData();
                // After a flush here the contains buffer is refilled with 0, as in extractData, so
                // a slot that extractData later leaves unset reads as "no data".
                Arrays.fill(contains_data_buffer, (short)0X0000);
                Arrays.fill(date_buffer, -32768);
                Arrays.fill(time_buffer, -32768);
                Arrays.fill(lat_buffer, -32768.0f);
                Arrays.fill(lon_buffer, -32768.0f);
            }
        }
    }

    /**
     * We close all output files used for data extraction of the current collocation file.
     */
    public void finishDataExtraction() {
        writeExtractedData();
        // The buffers are released, so prepareForDataExtraction must run again before any further
        // extraction.
        contains_data_buffer=null;
        date_buffer=null;
        time_buffer=null;
        lat_buffer=null;
        lon_buffer=null;
        try {
            contains_data_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
        } catch( IOException e ) {
            e.printStackTrace();
        }
    }

    /**
     * This method returns a Vector containing map plotters that can be passed to a map panel.
     */
    public Vector createMapPlotters(PlatformPanel platform_panel) {
        // The panel must be a GoesNCPlatformPanel, otherwise the cast throws ClassCastException.
        GoesNCPlatformPanel goes_platform_panel=(GoesNCPlatformPanel)platform_panel;
        Vector map_plotters=new Vector();
        // The baseline is always plotted, with its name only when the panel asks for names.
        // Another group is plotted only when the panel shows locations.
        if( is_baseline_group ) {
            String station_description="";
            if( goes_platform_panel.getShowSatName() )
                station_description=getPlatformDescription();
            //add a locationplotter for the baseline platform
            map_plotters.add ( new PdispLocationPlotter(lat_filename,
                                                    lon_filename,
                                                    Color.black,
                                                    station_description,
                                                    number_of_records,
                                                    is_baseline_group));
        } else if( goes_platform_panel.getShowLocation() ) {
            String station_description=getPlatformDescription();
            if( !goes_platform_panel.getShowSatName() ) {
               station_description="";
            }
        map_plotters.add ( new PdispLocationPlotter(lat_filename,
                                               lon_filename,
                                               Color.black,
                                               station_description,
                                               number_of_records,
                                               is_baseline_group));
        }
        return map_plotters;
    }

    /**
     * This method returns a Vector containing graph plotters that can be passed to a graph panel.
     */
    public Vector createGraphPlotters(PlatformPanel platform_panel ) {
        GoesNCPlatformPanel goes_platform_panel = (GoesNCPlatformPanel)platform_panel;
        Vector graph_plotters=new Vector();
        if( goes_platform_panel.getShowSurface() ) {
            String station_description=getPlatformDescription();
            // After addData, surface_pressure is the value read from the file, or 1100 when that
            // value is missing.
            graph_plotters.add( new ProfileSurfacePlotter(station_description, surface_pressure, -32768.0f, -32768) );
        }
        return graph_plotters;
    }



    /**
     * Turns all collocations on. For the baseline group the availability
     * bit set is rebuilt with doAvailabilityCheck; otherwise every record is
     * marked as available.
     */
    public void turnAllCollocationsOn() {
        // Nothing happens until one of prepareForDataExtraction, setNumberOfCollocations or
        // redecideWhichToDisplay has created the display bits. flip(0, n) on a cleared set turns
        // on bits 0 to n-1.
        if(display_record!=null) {
            display_record.clear();
            display_record.flip(0, number_of_records);
            if( is_baseline_group ) {
                //the baseline uses the default availability settings
                doAvailabilityCheck(null);
            } else {
              availability_bit_set=new BitSet(number_of_records);
              availability_bit_set.clear();
              availability_bit_set.flip(0, number_of_records);
            }
        }
    }

    //this is more like whichToDisplay. It tells pdisp what it should display
    public BitSet redecideWhichToDisplay(int number_records,
                                     PlatformPanel platform_panel) {
        number_of_records=number_records;
        display_record=new BitSet(number_of_records);
        turnAllCollocationsOn();
        decideWhichToDisplay(ALL, platform_panel);
        // The result is always null; the recomputed bits remain in display_record.
        return null;
    }

    public BitSet decideWhichToDisplay(int trigger, PlatformPanel platform_panel) {
        // ALL and AVAILABILITY discard the cached availability bits, so they are rebuilt from the
        // panel settings. Any other trigger reuses the bits computed last time.
        GoesNCPlatformPanel goes_platform_panel = (GoesNCPlatformPanel)platform_panel;
        switch(trigger) {
            case ALL:
                availability_bit_set=null;
                break;
            case AVAILABILITY:
                availability_bit_set=null;
                break;
            default:
                break;
        }
        //now we need to check for availability if it has to be recomputed
        if( availability_bit_set==null ) doAvailabilityCheck(goes_platform_panel);
        // display_record must already have been created by prepareForDataExtraction,
        // setNumberOfCollocations or redecideWhichToDisplay. Every record is turned on here and
        // then masked by availability.
        display_record.clear();
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);
        return display_record;
    }

    /*
     * Builds the availability bit set from the contains data file and the
     * panel's availability settings (all enabled if no panel is given).
     */
    private void doAvailabilityCheck(GoesNCPlatformPanel platform_panel) {
        boolean[] availability_settings=new boolean[2];
        // Without a panel both settings default to true. Index 0 says whether records with data
        // are wanted, index 1 whether records without data are wanted.
        if( platform_panel != null ) availability_settings=platform_panel.getAvailabilitySettings();
        else Arrays.fill(availability_settings, true);
        availability_bit_set=new BitSet(number_of_records);
        boolean want_data=availability_settings[0];
        boolean want_no_data=availability_settings[1];
        //records without data are never shown for the baseline group
                if( is_baseline_group ) want_no_data=false;
        // When both kinds are wanted every record is available, and the contains file is not read
        // at all.
        if( want_data && want_no_data ) {
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
        } else { //if either setting is set to false
            DataInputStream stream_contain=null;
            try {
                stream_contain=new DataInputStream(new FileInputStream(contains_data_filename));
                //loop so that we read a buffer's worth of data at a time
                int overall_location=0;
                // The contains file is read in blocks of at most BUFFER_SIZE shorts (2 bytes
                // each), e.g. 250 records as 100, 100 and 50. If the file holds fewer entries,
                // readFully throws an EOFException, caught below, and the remaining bits stay
                // clear.
                while( overall_location<number_of_records ) {
                    int read_length=BUFFER_SIZE;
                    if( overall_location+BUFFER_SIZE > number_of_records ) {
                        read_length=number_of_records-overall_location;
                    }
                    //read in a buffer of contains data
                    byte[] buffer_contain=new byte[read_length*2];
                    stream_contain.readFully(buffer_contain);
                    DataInputStream input_contain=new DataInputStream(new ByteArrayInputStream(buffer_contain));
                    for( int i=0; i<read_length; i++ ) {
                        short contains_data_val=input_contain.readShort();
                            // A value of -32768 is never displayed. A 1 is dropped when records
                            // with data are not wanted, and a 0 is dropped when records without
                            // data are not wanted.
                            boolean set_to_display=true;
                            if( contains_data_val==-32768 ) set_to_display=false;
                            if( !want_data && contains_data_val==1 ) set_to_display=false;
                            if( !want_no_data && contains_data_val==0 ) set_to_display=false;
                            availability_bit_set.set(overall_location, set_to_display);
                        overall_location++;
                    }
                }
            stream_contain.close();
            } catch( IOException e ) {
                e.printStackTrace();
            } finally {
                EdgeUtils.closeQuietly(stream_contain);
            }
        }
    }

    /**
     * This method is called by pdisp to find out which collocations
     * should be used by auto vstat.
     * Since the NC files contain no automatic vstat information, we have nothing
     * to do and will return a bit set with everything as true.
     */
    public BitSet decideWhichToUseForAutoVstat(int vstat_type,
                                               boolean use_preflagged_data,
                                               boolean use_preflagged_exclusions,
                                               boolean use_user_flagged_data,
                                               boolean use_user_flagged_exclusions) {

        // Every record is marked usable, and all arguments are ignored.
        BitSet use_for_vstat=new BitSet(number_of_records);
        use_for_vstat.clear();
        use_for_vstat.flip(0, number_of_records);
        return use_for_vstat;

    }


    /**
     * Does nothing for this platform.
     */
    public void addDataBuffer(short[] data_buffers) {
    }


    /**
     * Sets the number of collocations and creates an empty display bit set for them.
     */
    public void setNumberOfCollocations(int number_collocations) {
        number_of_records=number_collocations;
        // The new bit set has every record turned off until a display decision is made.
        display_record=new BitSet(number_of_records);
    }


    /**
     * We read all of the data of the given record into this object.
     *
     * @param group		the netcdf file group containing our data
     * @param record_number	the zero-based record to extract data from
     */
    public void addData(Group group, int record_number) {
        // Every field of one record is read, each array with its expected length: 18 for
        // brightness temperatures, 40 for level data. The values stay until the next call and feed
        // the getters, profiles and tables.
        latitude=readFloat(group, record_number,"latitude");
        longitude=readFloat(group, record_number,"longitude");
        date=readInteger(group, record_number,"date");
        time=readInteger(group, record_number,"time");
        bi_directional_reflectance=readFloat(group, record_number,"bi-directional_reflectance");
        bias_corrected_brightness_temperature =
            readFloatArray(group, record_number,"bias_corrected_brightness_temperature", 18);
        channel_flags_1_to_6=readShort(group, record_number,"channel_flags_1_to_6");
        channel_flags_7_to_12=readShort(group, record_number,"channel_flags_7_to_12");
        channel_flags_13_to_18=readShort(group, record_number,"channel_flags_13_to_18");
        convective_available_potential_energy=readFloat(group, record_number,"convective_available_potential_energy");
        detector_number=readByte(group, record_number,"detector_number");
        dewpoint_temperature=readFloatArray(group, record_number,"dewpoint_temperature",40);
        first_guess_brightness_temperature=readFloatArray(group, record_number,"first_guess_brightness_temperature",18);
        first_guess_dewpoint_temperature=readFloatArray(group, record_number,"first_guess_dewpoint_temperature",40);
        first_guess_lifted_index=readFloat(group, record_number,"first_guess_lifted_index");
        first_guess_surface_dewpoint_temperature=readFloat(group, record_number,"first_guess_surface_dewpoint_temperature");
        first_guess_surface_temperature=readFloat(group, record_number,"first_guess_surface_temperature");
        first_guess_temperature=readFloatArray(group, record_number,"first_guess_temperature",40);
        first_guess_total_precipitable_water=readFloat(group, record_number,"first_guess_total_precipitable_water");
        geopotential_heights=readFloatArray(group, record_number,"geopotential_heights",40);
        lifted_index=readFloat(group, record_number,"lifted_index");
        long_wave_flux=readFloat(group, record_number,"long_wave_flux");
        observed_brightness_temperature=readFloatArray(group, record_number,"observed_brightness_temperature",18);
        precipitable_water_1000_to_900hPa=readFloat(group, record_number,"precipitable_water_1000_to_900hPa");
        precipitable_water_900_to_700hPa=readFloat(group, record_number,"precipitable_water_900_to_700hPa");
        precipitable_water_700_to_300hPa=readFloat(group, record_number,"precipitable_water_700_to_300hPa");
        pressure=readFloatArray(group, record_number,"pressure",40);
        quality_test_flags_1_to_5=readShort(group, record_number,"quality_test_flags_1_to_5");
        quality_test_flags_6_to_10=readShort(group, record_number,"quality_test_flags_6_to_10");
        recursive_filter_flag=readShort(group, record_number,"recursive_filter_flag");
        retrieval_type=readShort(group, record_number,"retrieval_type");
        satellite=readByte(group, record_number,"satellite");
        satellite_zenith_angle=readFloat(group, record_number,"satellite_zenith_angle");
        serial_id=readShort(group, record_number,"serial_id");
        skin_temperature=readFloat(group, record_number,"skin_temperature");
        skin_temperature_channel_selection_flag=readShort(group, record_number,"skin_temperature_channel_selection_flag");
        solar_zenith_angle=readFloat(group, record_number,"solar_zenith_angle");
        sounding_brightness_temperature=readFloatArray(group, record_number,"sounding_brightness_temperature",18);
        surface_dewpoint_temperature=readFloat(group, record_number,"surface_dewpoint_temperature");
        surface_geopotential_height=readFloat(group, record_number,"surface_geopotential_height");
        surface_pressure=readFloat(group, record_number,"surface_pressure");
        surface_temperature=readFloat(group, record_number,"surface_temperature");
        temperature=readFloatArray(group, record_number,"temperature",40);
        total_precipitable_water=readFloat(group, record_number,"total_precipitable_water");
        user_modification_flag=readByte(group, record_number,"user_modification_flag");

        // Whether the current record has data depends on the latitude alone.
        contains_data=(latitude!=-32768.0f);

        //1100 hPa is used when the surface pressure is missing; mixing ratios are computed from the dewpoints
        if( surface_pressure==-32768.0f ) surface_pressure=1100.0f;
        // The loop indexes pressure and the first guess dewpoints with the dewpoint level index,
        // so all three arrays must have the dewpoint array's length (40 as read above). A level
        // whose dewpoint or pressure is -32768 gets -32768.
        water_vapor_mixing_ratio=new float[dewpoint_temperature.length];
        first_guess_water_vapor_mixing_ratio=new float[first_guess_dewpoint_temperature.length];
        for( int i=0; i<dewpoint_temperature.length; i++ ) {
            if( dewpoint_temperature[i]!=-32768.0f &&
                pressure[i]!=-32768.0f ) {
                water_vapor_mixing_ratio[i]=EdgeUtils.convertToMixingRatio(pressure[i], dewpoint_temperature[i]);
            } else {
                water_vapor_mixing_ratio[i]=-32768.0f;
            }
            if( first_guess_dewpoint_temperature[i]!=-32768.0f &&
                pressure[i]!=-32768.0f ) {
                first_guess_water_vapor_mixing_ratio[i]=EdgeUtils.convertToMixingRatio(pressure[i], first_guess_dewpoint_temperature[i]);
            } else {
                first_guess_water_vapor_mixing_ratio[i]=-32768.0f;
            }
        }
    }

    /**
     * Returns a boolean as to whether the profile contains data.
     */
    public boolean containsData() {
	return contains_data;
    }
    /**
     * Sets whether this is the baseline platform.
     */
    public void setIsBaselinePlatform(boolean is_baseline_file) {
	is_baseline_group=is_baseline_file;
    }
    /**
     * Returns the data group type of this platform.
     */
    public int getPlatformType() {
	return data_group_type;
    }
    /**
     * Returns the platform name for the current collocation.
     */
    public String getPlatformDescription() {
        return data_group_name;
    }

    /**
     * Returns a string containing extra information to be printed with the collocation in a vstat
     * report. For goes, we have nothing to do.
     */
    public String getExtraPlatformInfo() {
	return "";
    }

    /**
     * Returns the latitude of the current collocation.
     */
    public float getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude of the current collocation.
     */
    public float getLongitude() {
        return longitude;
    }

    /**
     * Returns the date of the current collocation as a string.
     */
    public String getDateString() {
        // The date is YYYYMMDD. For example, 20050307 gives "3/07/2005": the month is not padded
        // but the day is.
        int year=date/10000;
        int month=date%10000/100;
        int day=date%100;
        String date_s=""+month+"/";
        if( day<10 ) date_s+="0";
        date_s+=day+"/"+year;
        return date_s;
    }

    /**
     * Returns the date of the current collocation as an integer in the format YYYYMMDD.
     */
    public int getDate() {
        return date;
    }

    /**
     * Returns the time of the current collocation as a string.
     */
    public String getTimeString() {
        // The time is HHMMSS. For example, 93005 gives "09:30:05", with each part padded to two
        // digits.
        int hour=time/10000;
        int minute=time%10000/100;
        int second=time%100;
        String time_s=""+hour+":";
        if( hour<10 ) time_s="0"+time_s;
        if( minute<10 ) time_s+="0"+minute+":";
        else time_s+=minute+":";
        if( second<10 ) time_s+="0"+second;
        else time_s+=second;
        return time_s;
    }

    /**
     * Returns the time of the current collocation as an integer in the format HHMMSS.
     */
    public int getTime() {
        return time;
    }

    /**
     * Returns the time difference between the other platform and the baseline.
     */
    public float getTimeDifference(int record_number) {
        // The file is opened on every call, skipping 4 bytes per earlier record. The result is
        // -32768 when the file cannot be read or holds too few entries.
        float time_diff=-32768.0f;
        DataInputStream stream_time_diff=null;
        try {
            stream_time_diff=new DataInputStream(new FileInputStream(time_diff_filename));
            stream_time_diff.skipBytes(record_number*4);
            time_diff=stream_time_diff.readFloat();
            stream_time_diff.close();
        } catch( IOException e ) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(stream_time_diff);
        }
        return time_diff;
    }

    /**
     * Returns the distance difference between the other platform and the baseline.
     */
    public float getDistanceDifference(int record_number) {
        // This reads the distance difference file the same way getTimeDifference reads its file.
        float dist_diff=-32768.0f;
        DataInputStream stream_dist_diff=null;
        try {
            stream_dist_diff=new DataInputStream(new FileInputStream(dist_diff_filename));
            stream_dist_diff.skipBytes(record_number*4);
            dist_diff=stream_dist_diff.readFloat();
            stream_dist_diff.close();
        } catch( IOException e ) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(stream_dist_diff);
        }
        return dist_diff;
    }

    /**
     * Tells whether the given location is over a sea or land area.
     *
     * @return always the fill value, since it cannot be determined.
     */
    public int getSeaNonSea() {
    	return -32768;
    }

    /**
     * This method returns a quality flag value for the location of
     * the goes profile. It always returns passing (i.e. true).
     *
     * @return 	 Always true.
     */
    public boolean getQCFlag() {
        return true;
    }



     /**
     * This method creates a special NarcsData object with only the data for
     * the profiles specified in the parameter's field.
     */
    public NarcsData getDataForNarcs(int[] profile_types) {
        float latitude=getLatitude();
        float longitude=getLongitude();
        String platform_name=null;
        int wmo_block_number=-32768;
        int wmo_station_number=-32768;
        int [] level_flags = new int [profile_types.length];
        Arrays.fill(level_flags, 0);
        Vector temperature_profiles=new Vector();
        Vector moisture_profiles=new Vector();
        Profile[] ipns_temperature_profiles=getTemperatureProfiles(); //Temperature profiles
        Profile[] ipns_moisture_profiles=getWaterVaporProfiles(); //Moisture profiles
        //we loop though and get the profiles that we want to save for our variable
        for( int i=0; i<profile_types.length; i++ ) {
            // Types 0 and 1 both take the retrieved profile at index 0, so the first guess at
            // index 1 is never passed on. Any other type adds null entries so the vectors stay
            // aligned with profile_types. When the record has no data, the retrieved entries are
            // null as well.
            if( profile_types[i]==1 ) {
                //Add profiles to vector
                temperature_profiles.add(ipns_temperature_profiles[0]);
                moisture_profiles.add(ipns_moisture_profiles[0]);
            } else if( profile_types[i]==0 ) {
               //Add profiles to vector
                temperature_profiles.add(ipns_temperature_profiles[0]);
                moisture_profiles.add(ipns_moisture_profiles[0]);
            } else {
                temperature_profiles.add(null);
                moisture_profiles.add(null);
            }
        }
        NarcsData narcs_data=new NarcsData(contains_data,
                    getQCFlag(),
                latitude,
                longitude,
                platform_name,
                wmo_block_number,
                wmo_station_number,
                level_flags,
                surface_pressure,
                profile_types,
                temperature_profiles,
                moisture_profiles);
        return narcs_data;
    }

    /**
     * This method creates a special NarcsData object to be used by the Extract Data
     * screen in Computation Mode. It holds location, date, time, a quality flag
     * and the profiles for all of the profile types.
     */

    public NarcsData getDataForNarcs() {
        int [] profile_types=getProfileTypes();
        float latitude=getLatitude();
        float longitude=getLongitude();
        int date=getDate();
        int time=getTime();
        String platform_name=null;
        int wmo_block_number=-32768;
        int wmo_station_number=-32768;
        int wmo_release_system=-32768;
        int [] level_flags = new int [profile_types.length];
        Arrays.fill(level_flags, 0);
        Vector temperature_profiles=new Vector();
        Vector moisture_profiles=new Vector();
        Profile[] ipns_temperature_profiles=getTemperatureProfiles(); //Temperature profiles
        Profile[] ipns_moisture_profiles=getWaterVaporProfiles(); //Moisture profiles
        //we loop though and get the profiles that we want to save for our variable
        for( int i=0; i<profile_types.length; i++ ) {
            // With the types from getProfileTypes, {1, 2}, the first entry gets the retrieved
            // profiles and the second gets nulls.
            if( profile_types[i]==1 ) {
                //Add profiles to vector
                temperature_profiles.add(ipns_temperature_profiles[0]);
                moisture_profiles.add(ipns_moisture_profiles[0]);
            } else if( profile_types[i]==0 ) {
               //Add profiles to vector
                temperature_profiles.add(ipns_temperature_profiles[0]);
                moisture_profiles.add(ipns_moisture_profiles[0]);
            } else {
                temperature_profiles.add(null);
                moisture_profiles.add(null);
            }
        }
        NarcsData narcs_data=new NarcsData(contains_data,
                               getQCFlag(),
                               latitude,
                               longitude,
                           date,
                           time,
                               platform_name,
                               wmo_block_number,
                               wmo_station_number,
                               wmo_release_system,
                               level_flags,
                               surface_pressure,
                               profile_types,
                               temperature_profiles,
                               moisture_profiles,
                           -32768.0f);

        return narcs_data;
    }

    /**
     * Get the names of the profiles that are stored.  Note that this is not the
     * station name.
     *
     * @return the profile names
     */
    public String[] getProfileNames() {
        String[] names=new String[2];
        names[0]=getPlatformDescription();
        names[1]="  First Guess";
        return names;
    }

    /**
     * Get the types of profiles that are available in the file.
     *
     * @return the profile types
     */
    public int [] getProfileTypes() {
        // The order matches getProfileNames: the retrieved profile first, the first guess second.
        int[] types=new int[2];
        types[0]=1;
        types[1]=2;
        return types;
    }

    /**
     * Get an indicator of which profiles have associated uncertainity values
     * in a profile.  This value is used by pdisp to determine which options
     * that user should be given in the profiling screen.
     *
     * @return true or false
     */
    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] has_uncertainity=new boolean[2];
        has_uncertainity[0]=false;
        has_uncertainity[1]=false;
        return has_uncertainity;
    }

    /**
     * Get an indicator of which profiles have associated Distribution IDs
     * in a profile. This value is used by pdisp to determine which options
     * that user should be given in the profiling screen.
     *
     * @return For each profile, does it have a Distribution ID.
     */
    public boolean[] getProfileHasDistributionID() {
        boolean[] has_distribution_id=new boolean[2];
        Arrays.fill(has_distribution_id, false);
        return has_distribution_id;
    }


    /**
     * Get an array of temperature profiles: the retrieved temperature and the
     * first guess temperature.
     *
     * @return the array of temperature profiles
     */
    public Profile[] getTemperatureProfiles() {
        Profile[] profiles=new Profile[2];
            // Both entries are null when the record has no data; otherwise both are filled.
            if( !containsData() ) {
            for( int i=0; i<profiles.length; i++ ) {
                profiles[i]=null;
            }
            } else {
                //shortcut so that we don't have to keep calling this function
                String plotter_label = getPlatformDescription();
                profiles[0]=new Profile(0,
                                    plotter_label,
                                    0,
                                    Color.black,
                                1,
                                        0);
                //add all of the temperature data to the profile
                for( int i=0; i<temperature.length; i++ ) {
                    // Levels whose temperature is -32768 are left out. Each kept value is paired
                    // with the pressure at the same level index.
                    if( temperature[i]!=-32768.0f )
                        profiles[0].addItem(pressure[i], temperature[i]);
                }
                //now create our profiles for first guess
                profiles[1]=new Profile(0,
                                        "first_guess",
                                        0,
                                        Color.black,
                                        1,
                                        0);
                //add first guess temperature
                for( int i=0; i<first_guess_temperature.length; i++ ) {
                    if( first_guess_temperature[i]!=-32768.0f )
                        profiles[1].addItem(pressure[i], first_guess_temperature[i]);
                }
                // The type codes set by the three profile getters are 1 for temperature, 3 for
                // dewpoint and 2 for mixing ratio.
                for( int i=0; i<profiles.length; i++ ) {
                    //we want to do this so that it won't extrapolate
                    profiles[i].cleanProfile(surface_pressure);
                    //loop through and set the units
                    profiles[i].setProfileType(1);
                }
            }
	    return profiles;
    }

    /**
     * Returns dew point temperature profiles that are contained in the file.
     *
     * @return the array of dew point temperautre profiles.
     */
    public Profile[] getDewpointProfiles() {
        Profile[] profiles=new Profile[2];
        profiles[0]=null;
            if( !containsData() ) {
            for( int i=0; i<profiles.length; i++ ) {
                profiles[i]=null;
            }
            } else {
                //shortcut so that we don't have to keep calling this function
                String plotter_label = getPlatformDescription();
                profiles[0]=new Profile(0,
                                    plotter_label,
                                    0,
                                    Color.black,
                                1,
                                        1);
                //dewpoint data
                for( int i=0; i<dewpoint_temperature.length; i++ ) {
                    if( dewpoint_temperature[i]!=-32768.0f )
                        profiles[0].addItem(pressure[i], dewpoint_temperature[i]);
                }
                // The retrieved dewpoints are cut at the cap pressure derived from the retrieved
                // temperatures and at the surface pressure. The first guess below uses the first
                // guess temperatures for its cap.
                float cap_pressure=EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
                //clean the profile to the highest reported level
                profiles[0].cleanProfile(cap_pressure, surface_pressure);
                //now create our profiles for first guess
                profiles[1]=new Profile(0,
                                        "first_guess",
                                        0,
                                        Color.black,
                                        1,
                                        1);
                //add first guess dewpoint temperature
                for( int i=0; i<first_guess_dewpoint_temperature.length; i++ ) {
                    if( first_guess_dewpoint_temperature[i]!=-32768.0f )
                        profiles[1].addItem(pressure[i], first_guess_dewpoint_temperature[i]);
                }
                //get the guess cap pressure
                float guess_cap_pressure=EdgeUtils.getMoistureProfileCapPressure(pressure, first_guess_temperature);
                //clean the profile to be only up until the cap pressure
                profiles[1].cleanProfile(guess_cap_pressure, surface_pressure);
                //loop through and set the units
                for( int i=0; i<profiles.length; i++ ) {
                    profiles[i].setProfileType(3);
                }
            }
            return profiles;
    }

    /**
     * Gets the water vapor mixing ratio profiles that are contained in the file.
     *
     * @return the array of the water vapor mixing ratio profiles.
     */
    public Profile[] getWaterVaporProfiles() {
        Profile[] profiles=new Profile[2];
        for( int i=0; i<profiles.length; i++ ) {
            profiles[i]=null;
            }
            // Both entries stay null when the record has no data.
            if( containsData() ) {
                //shortcut so that we don't have to keep calling this function
                String plotter_label = getPlatformDescription();
                profiles[0]=new Profile(0,
                                    plotter_label,
                                    0,
                                    Color.black,
                                1,
                                        1);
                //water_vapor_mixing_ratio data
                for( int i=0; i<water_vapor_mixing_ratio.length; i++ ) {
                    if( water_vapor_mixing_ratio[i]!=-32768.0f )
                        profiles[0].addItem(pressure[i], water_vapor_mixing_ratio[i]);
                }
                // As for dewpoints, the retrieved profile is limited by the cap from the retrieved
                // temperatures, and the first guess by the cap from the first guess temperatures.
                float cap_pressure=EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
                //clean the profile to the highest reported level
                profiles[0].cleanProfile(cap_pressure, surface_pressure);
                //now create our profiles for first guess
                profiles[1]=new Profile(0,
                                        "first_guess",
                                        0,
                                        Color.black,
                                        1,
                                        1);
                //add first guess water vapor mixing ratio
                for( int i=0; i<first_guess_water_vapor_mixing_ratio.length; i++ ) {
                    if( first_guess_water_vapor_mixing_ratio[i]!=-32768.0f )
                        profiles[1].addItem(pressure[i], first_guess_water_vapor_mixing_ratio[i]);
                }
                //get the guess cap pressure
                float guess_cap_pressure=EdgeUtils.getMoistureProfileCapPressure(pressure, first_guess_temperature);
                //clean the profile to be only up until the cap pressure
                profiles[1].cleanProfile(guess_cap_pressure, surface_pressure);
                //loop through and set the units
                for( int i=0; i<profiles.length; i++ ) {
                    profiles[i].setProfileType(2);
                }
            }

            return profiles;
    }

    /**
     * Compute the K Index profiles for this temperature profile.
     *
     * @param current_temperature_profile the current temperature profile we are
     *                                    computing the K Index wrt
     * @return the K Index profiles
     */
    public Profile[] getTemperatureKProfiles(Profile current_temperature_profile) {
        //get all of the temperature profiles
        Profile[] temperature_profiles=getTemperatureProfiles();
        // Each K profile sits at the same index as the temperature profile it was computed from.
        // All entries stay null when there is no data or no current profile.
        Profile[] k_profiles=new Profile[temperature_profiles.length];
        if( containsData() && current_temperature_profile!=null ) {
            //get the current profile we are comparing against
            float[] current_pressure=current_temperature_profile.getPressures();
            float[] current_values=current_temperature_profile.getValues();
            float[] current_uncertainties=current_temperature_profile.getUncertainties();
            //compute new profiles for each temperature profile
            for( int i=0; i<temperature_profiles.length; i++ ) {
                // Both entries are non-null here, since containsData() makes
                // getTemperatureProfiles fill both.
                if( temperature_profiles[i]!=null ) {
                    k_profiles[i]=new Profile(0,
                                "K Temperature",
                                0,
                                Color.black,
                                1,
                                            1  );
                    //Here we interpolate the profiles to the current profile
                    float[] interpolated_dewpoints=PressureConverter.interpolateLevelData(
                                    current_pressure,
                                    temperature_profiles[i].getPressures(),
                                    temperature_profiles[i].getValues());
                    //loop and compute the K values
                    for( int j=0; j<current_pressure.length; j++ ) {
                        float k_value=-32768.0f;
                        // A level missing any of the three inputs gets no point in the K profile.
                        if( current_values[j]!=-32768.0f &&
                            interpolated_dewpoints[j] != -32768.0f &&
                            current_uncertainties[j] != -32768.0f ) {
                            // K is the absolute difference divided by the current uncertainty. For
                            // example, interpolated 250.0, current 251.5 and uncertainty 0.5 give
                            // 3.0.
                            k_value=( Math.abs(interpolated_dewpoints[j] - current_values[j]) )/
                                                    current_uncertainties[j];
                        }
                        //add our k value/pressure level to the profile
                        if( k_value!=-32768.0f )
                            k_profiles[i].addItem(current_pressure[j], k_value);
                    }
                }
            }
            //loop through and set the units and clean the profiles
            for( int i=0; i<k_profiles.length; i++ ) {
                //we want to do this so that it won't extrapolate
                k_profiles[i].cleanProfile(surface_pressure);
                //loop through and set the units
                k_profiles[i].setProfileType(1);
            }
        }
        return k_profiles;
    }

    /**
     * Compute the K Index for this moisture profile.  We determine
     * the K Index profiles from the moisture dewpoint data.
     *
     * @param current_moisture_profile  the current moisture profile we are
     *                                  computing the K Index wrt
     * @return the K Index profiles
     */
    public Profile[] getMoistureKProfiles(Profile current_moisture_profile) {
        //get all of the moisture profiles
        Profile[] moisture_profiles=getWaterVaporProfiles();
        Profile[] k_profiles=new Profile[moisture_profiles.length];
        // An array of nulls is returned when the record has no data or no current profile is
        // given.
        if( containsData() && current_moisture_profile!=null ) {
            //get the current profile we are comparing against
            float[] current_pressure=current_moisture_profile.getPressures();
            float[] current_values=current_moisture_profile.getValues();
            float[] current_uncertainties=current_moisture_profile.getUncertainties();
            //compute new profiles for each moisture profile
            for( int i=0; i<moisture_profiles.length; i++ ) {
                if( moisture_profiles[i]!=null ) {
                    k_profiles[i]=new Profile(0,
                                "K Moisture",
                                0,
                                Color.black,
                                1,
                                            2  );
                    //Here we interpolate the profiles to the current profile
                    float[] interpolated_dewpoints=PressureConverter.interpolateLevelData(
                                    current_pressure,
                                    moisture_profiles[i].getPressures(),
                                    moisture_profiles[i].getValues());
                    //loop and compute the K values
                    for( int j=0; j<current_pressure.length; j++ ) {
                        float k_value=-32768.0f;
                        //this should be mixing ratio, and since we input dewpoint,
                        //we need to compute mixing ratio from the dewpoint values.
                        float mixing_ratio=-32768.0f;
                        // The current profile holds dewpoints, so each is converted to mixing
                        // ratio at its own pressure. It is then compared with the mixing ratios
                        // interpolated from getWaterVaporProfiles.
                        if( current_values[j] != -32768.0f ) {
                            mixing_ratio=EdgeUtils.convertToMixingRatio(current_pressure[j], current_values[j]);
                        }
                        if( mixing_ratio!=-32768.0f &&
                            interpolated_dewpoints[j] != -32768.0f &&
                            current_uncertainties[j] != -32768.0f ) {
                            // For example, interpolated 8.0, computed 7.0 and uncertainty 0.5 give
                            // 2.0.
                            k_value=( Math.abs(interpolated_dewpoints[j] - mixing_ratio) )/
                                                    current_uncertainties[j];
                        }
                        //add our k value/pressure level to the profile
                        if( k_value!=-32768.0f )
                            k_profiles[i].addItem(current_pressure[j], k_value);
                    }
                }
            }
            //loop through and set the units
            for( int i=0; i<k_profiles.length; i++ ) {
                //we want to do this so that it won't extrapolate
                k_profiles[i].cleanProfile(surface_pressure);
                //loop through and set the units
                k_profiles[i].setProfileType(2);
            }
        }
            return k_profiles;
    }


    /**
     * This method returns the data of the current record needed for vstats,
     * or null for an unsupported profile type.
     */
    public Vector getDataForVstats(int profile_type) {
        Vector data = null;

        // Types 1, 0 and 98 all give the same retrieved data; any other type returns null.
        if( profile_type == 1 ||
            profile_type == 0 ||
            profile_type == 98 ) {


            //allocate the result vector
            data = new Vector(10);

            //default missing values
            float[] pressure_fill = new float[pressure.length];
            Arrays.fill(pressure_fill, -32768.0f);
            float missing_value = -32768.0f;

            //put in all the data
            data.add(pressure);
            data.add(temperature);
            data.add(pressure_fill);

            data.add(pressure);
            data.add(dewpoint_temperature);
            data.add(pressure_fill);

            data.add(new Float(surface_pressure));
            data.add(new Float(missing_value)); //missing tropopause pressure

            data.add(new Boolean(getQCFlag()));

            data.add("Goes"); //type of observation station source is

        }
        return data;
    }


    /**
     * Not supported for this platform.
     */
    public VstatProfileData getVstatProfileData(int index) {
        return null;
    }


    /**
     * This method extracts a single profile from the netcdf file
     * without having to read in the whole thing.
     */
    public VstatProfileData getVstatProfileData( Group group,
                                                 int profile_type,
                                                 int record_number) {

        VstatProfileData data = null;
        try {

            float latitude = readFloat(group, record_number, "latitude");
            // This overwrites contains_data for the whole object. Afterwards containsData()
            // describes this record rather than the one loaded by addData.
            contains_data = (latitude!=-32768.0f);

            if( contains_data ) {

            float longitude = readFloat(group, record_number, "longitude");
            int date = readInteger(group, record_number, "date");
            int time = readInteger(group, record_number, "time");

            float[] pressure = readFloatArray(group, record_number, "pressure", 40);
            float surface_pressure = readFloat(group, record_number, "surface_pressure");

            //use 1100 hPa when the surface pressure is missing
            if( surface_pressure==-32768.0f ) surface_pressure = 1100.0f;


            //get temperature data
            float [] temperature = new float [40];
            Arrays.fill(temperature, -32768.0f);
            float [] temperature_uncertainty = new float [40];
            Arrays.fill(temperature_uncertainty, -32768.0f);
            // Type 0 reads the retrieved temperature and type 1 the first guess. Any other type
            // leaves temperature and moisture all -32768. The uncertainties are always -32768.
            if( profile_type == 0 ) {
                temperature = readFloatArray(group, record_number, "temperature", 40);
            } else if( profile_type == 1 ) {
                temperature = readFloatArray(group, record_number, "first_guess_temperature", 40);
            }



            //get moisture data
            float [] moisture = new float [40];
            Arrays.fill(moisture, -32768.0f);
            float [] moisture_uncertainty = new float [40];
            Arrays.fill(moisture_uncertainty, -32768.0f);

            if( profile_type == 0 ) {
                // Moisture is returned as mixing ratio, converted from the dewpoints at each
                // pressure level.
                moisture = EdgeUtils.convertToMixingRatio(pressure, readFloatArray(group, record_number, "dewpoint_temperature", 40) );
            } else if( profile_type == 1 ) {
                moisture = EdgeUtils.convertToMixingRatio(pressure, readFloatArray(group, record_number, "first_guess_dewpoint_temperature", 40) );
            }

            //return missing values for fields not used
            int station_id = -32768;
            int procedure_type = -32768;
            String platform_type = "goes";

            // Relative humidity is computed before the masking below, and is later masked only
            // where moisture is masked.
            float[] relative_humidity = EdgeUtils.computeRelativeHumidities( pressure, temperature, pressure, moisture, surface_pressure );

            float[] relative_humidity_pressure = pressure;

            //return missing tropopause pressure
            float tropopause_pressure = -32768.0f;


            //invalidate temperatures below the surface pressure
            for( int z_count = 0; z_count < pressure.length; ++z_count ) {

                // A pressure higher than the surface pressure is a level below the ground, e.g.
                // 1000 hPa under a surface of 950 hPa.
                if( pressure[z_count] > surface_pressure ) {
                    temperature[z_count] = -32768.0f;
                    temperature_uncertainty[z_count] = -32768.0f;
                }
            }


            //invalidate moisture above the cap pressure and below the surface pressure
            float cap_pressure = EdgeUtils.getMoistureProfileCapPressure( pressure, temperature );
            for( int z_count = 0; z_count < pressure.length; ++z_count ) {
                if( pressure[z_count] < cap_pressure || pressure[z_count] > surface_pressure ) {
                    //invalidate
                    moisture[z_count] = -32768.0f;
                    moisture_uncertainty[z_count] = -32768.0f;
                    relative_humidity[z_count] = -32768.0f;
                }
            }


                // The same pressure array serves as the level grid for temperature, moisture and
                // relative humidity.
                data=new VstatProfileData(
                        latitude,
                        longitude,
                        date,
                        time,
                        procedure_type,
                        "",
                        pressure,
                        temperature,
                        temperature_uncertainty,
                        pressure,
                        moisture,
                        moisture_uncertainty,
                        relative_humidity_pressure,
                        relative_humidity,
                        surface_pressure,
                        tropopause_pressure,
                        -32768.0f
                );
            } else {
                // Records without data, and any exception below, give an empty VstatProfileData,
                // so callers never receive null.
                data = new VstatProfileData();
            }

        } catch( Exception e ) {
            e.printStackTrace();

            //so that we don't return null from the method
            data = new VstatProfileData();
        }

        return data;
    }



    /**
     * This method returns the earliest and latest data in a group datafile.
     */
    public Vector getPlatformDateRange() {
        Vector dates=new Vector(2);
        // The arrays themselves are returned, not copies, so a caller changing them changes the
        // stored range. Each array is [date, time] and holds -32768 while unknown.
        dates.addElement(earliest_data);
        dates.addElement(latest_data);
        return dates;
    }


    /**
     * This method updates the earliest and latest data in the group
     * from the date and time files and returns the date range.
     */
    public Vector getUpdatedDateRange(int number_records) {
        DataInputStream stream_date=null;
        DataInputStream stream_time=null;
        try {
            stream_date=new DataInputStream(new FileInputStream(date_filename));
            stream_time=new DataInputStream(new FileInputStream(time_filename));
                //loop so that we read a buffer's worth of data from each file at a time
                int overall_location=0;
                // Both files are read in lock-step, BUFFER_SIZE records at a time, 4 bytes per
                // value. With 250 records the reads cover 100, 100 and 50 records. A file shorter
                // than number_records makes readFully throw an EOFException, which is caught below
                // and leaves the range as far as it got.
                while( overall_location<number_records ) {
                    int read_length=BUFFER_SIZE;
                    if( overall_location+BUFFER_SIZE > number_records ) {
                        read_length=number_records-overall_location;
                    }
                    //read in a buffer of data
                    byte[] buffer_date=new byte[read_length*4];
                    byte[] buffer_time=new byte[read_length*4];
                    stream_date.readFully(buffer_date);
                    stream_time.readFully(buffer_time);
                    DataInputStream input_date=new DataInputStream(new ByteArrayInputStream(buffer_date));
                    DataInputStream input_time=new DataInputStream(new ByteArrayInputStream(buffer_time));
                    for( int i=0; i<read_length; i++ ) {
                        int date_val=input_date.readInt();
                        int time_val=input_time.readInt();
                        //if we have a valid date, then update the earliest and latest data for this group
                        if( date_val > 0 && time_val >= 0 ) {
                            if( earliest_data[0]==-32768 ||
                                date_val<earliest_data[0]  ||
                                (date_val==earliest_data[0] && time_val<earliest_data[1]) ) {
                                earliest_data[0]=date_val;
                                earliest_data[1]=time_val;
                            }
                            if( latest_data[0]==-32768 ||
                                (date_val>latest_data[0] ||
                                (date_val==latest_data[0] && time_val>latest_data[1])) ) {
                                latest_data[0]=date_val;
                                latest_data[1]=time_val;
                            }
                        }
                        overall_location++;
                    }
                }
            stream_date.close();
            stream_time.close();
        } catch( IOException e ) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(stream_date);
            EdgeUtils.closeQuietly(stream_time);
        }
        return getPlatformDateRange();
    }

    /**
     * This method gathers collocation information that will be used by the collocation info panel.
     *
     * @return  A Vector that includes:
     *          vector index     data
     *          ------------     ----
     *              0            Platform description
     *              1            Latitude
     *              2            Longitude
     *              3            Date
     *              4            Time
     */
    public Vector getPlatformCollocationInfo() {

    	Vector collocation_data = new Vector();

		// Without data the returned Vector is empty rather than null.
		if( containsData() ) {
	    	//add the info to the collocation data Vector
	    	Vector collocation_info = new Vector(5);
				collocation_info.add(getPlatformDescription());
				collocation_info.add(EdgeUtils.twoDigits(getLatitude()));
				collocation_info.add(EdgeUtils.twoDigits(getLongitude()));
				collocation_info.add(getDateString());
				collocation_info.add(getTimeString()+" Z");
	    	collocation_data.add(collocation_info);
		}

    	return collocation_data;
    }


    /**
     * This method gathers profile data that will be used by a number of data panels.
     *
     * @return  A Vector that includes arrays of profiles:
     *          vector index     data
     *          ------------     ----
     *              0            temperature profiles
     *              1            dewpoint temperature profiles
     *              2            water vapor mixing ratio profiles
     */
    public Vector getProfileData() {

        Vector profile_data = new Vector(3);

	      // These profiles are newly built from primitive values, so the in-place rounding below
	      // leaves the stored level arrays unchanged.
	      Profile [] temperature_profile_array = getTemperatureProfiles();
	      Profile [] dewpoint_profile_array = getDewpointProfiles();
	      Profile [] water_vapor_profile_array = getWaterVaporProfiles();


		//Make pressures round

		//Temperature
		for( int x = 0; x < temperature_profile_array.length; x++ ) {

                    if( temperature_profile_array[x]!=null ) {

                        for( int i=0; i<temperature_profile_array[x].getNumberOfPoints(); i++ ) {
                                float pressure=temperature_profile_array[x].getPressure(i);
                                float pressure_use;
                                // Pressures are truncated, not rounded: to two decimals below 1,
                                // one decimal below 10, and whole numbers otherwise. So 0.567
                                // gives 0.56, 5.67 gives 5.6 and 850.9 gives 850.
                                if( pressure < 1 ) {
                                   pressure_use = ((int)(pressure*100))/100f;
                                } else if( pressure < 10 ) {
                                   pressure_use = ((int)(pressure*10))/10f;
                                } else {
                                   pressure_use = ((int)pressure)/1f;
                                }

                                temperature_profile_array[x].setPressure(i, pressure_use);
                        }
                    }
		}

		profile_data.add(temperature_profile_array);



		//Dewpoint
		for( int x = 0; x < temperature_profile_array.length; x++ ) {

                    // The loop bound uses the temperature array's length; all three getters return
                    // two entries.
                    if( dewpoint_profile_array[x]!=null ) {

                        for( int i=0; i<dewpoint_profile_array[x].getNumberOfPoints(); i++ ) {
                                float pressure=dewpoint_profile_array[x].getPressure(i);
                                float pressure_use;
                                if( pressure < 1 ) {
                                   pressure_use = ((int)(pressure*100))/100f;
                                } else if( pressure < 10 ) {
                                   pressure_use = ((int)(pressure*10))/10f;
                                } else {
                                   pressure_use = ((int)pressure)/1f;
                                }

                                dewpoint_profile_array[x].setPressure(i, pressure_use);
                        }
                    }
		}

		profile_data.add(dewpoint_profile_array);



		//Water Vapor Mixing Ratio
		for( int x = 0; x < temperature_profile_array.length; x++ ) {

                    if( water_vapor_profile_array[x]!=null ) {

                        for( int i=0; i<water_vapor_profile_array[x].getNumberOfPoints(); i++ ) {
                                float pressure=water_vapor_profile_array[x].getPressure(i);
                                float pressure_use;
                                if( pressure < 1 ) {
                                   pressure_use = ((int)(pressure*100))/100f;
                                } else if( pressure < 10 ) {
                                   pressure_use = ((int)(pressure*10))/10f;
                                } else {
                                   pressure_use = ((int)pressure)/1f;
                                }

                                water_vapor_profile_array[x].setPressure(i, pressure_use);
                        }
                    }
		}

		profile_data.add(water_vapor_profile_array);


    	return profile_data;
    }




    /**
     * This method returns all of the parameters that can be shown in the parameter panel.
     */
    public Vector getPlatformData() {
        Vector platform_data=null;
        // Without data this returns null, not an empty Vector.
        if( contains_data ) {
            platform_data=new Vector();
            platform_data.add(new JLabel(" "));
            platform_data.add(new JLabel("<html><font size=+1><b>"+
                getPlatformDescription() +"</b></font></html>"));

            platform_data.add(new JLabel(" "));
            Vector parameter_table=buildParameterTable();
            for( int i=0; i<parameter_table.size(); i++ ) {
                platform_data.add(parameter_table.elementAt(i));
            }
            Vector level_data_table=buildLevelDataTable();
            for( int i=0; i<level_data_table.size(); i++ ) {
                platform_data.add(level_data_table.elementAt(i));
            }
            Vector brightness_temperature_table=buildBrightnessTemperatureTable();
            for( int i=0; i<brightness_temperature_table.size(); i++ ) {
                platform_data.add(brightness_temperature_table.elementAt(i));
            }
        }
        return platform_data;
    }

    /**
     * This method builds a table with parameter data in it. It returns it in a
     * Vector that is designed to be used on a platform data panel
     */
    private Vector buildParameterTable() {
        Vector parameter_data = new Vector();
        //create a table to display the value
        Vector columns=new Vector();
        columns.add("");
        columns.add("");
        Vector information=new Vector();
        Vector latitude_longitude=new Vector(2);
        latitude_longitude.add("Latitude/Longitude:");
        latitude_longitude.add(cleanString(latitude)+" / "+cleanString(longitude));
        information.add(latitude_longitude);
        Vector date_time=new Vector(2);
        date_time.add("Date/Time:");
        String date_s="na";
        String time_s="na";
        // Unlike getDateString, neither month nor day is padded here, so 20050307 gives 3/7/2005.
        // Minutes and seconds are padded.
        if( date!=-32768 ) {
            int year=date/10000;
            int month=date%10000/100;
            int day=date%100;
            date_s=month+"/"+day+"/"+year;
        }
        if( time!=-32768 ) {
            int hour=time/10000;
            int minute=time%10000/100;
            int second=time%100;
            String minute_s="";
            if( minute<10 ) minute_s="0";
            String second_s="";
            if( second<10 ) second_s="0";
            time_s=hour+":"+minute_s+minute+":"+second_s+second+" Z";
        }
        date_time.add(date_s+"  "+time_s);
        information.add(date_time);
        Vector spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector quality_flag=new Vector(2);
        quality_flag.add("Quality Flag");
        if( getQCFlag() ) quality_flag.add("Pass");
        else quality_flag.add("Fail");
        information.add(quality_flag);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector detector_number_=new Vector(2);
        detector_number_.add("Detector Number");
        detector_number_.add(cleanString(detector_number));
        information.add(detector_number_);
        Vector retrieval_t=new Vector(2);
        retrieval_t.add("Retrieval Type");
        retrieval_t.add(cleanString(retrieval_type));
        information.add(retrieval_t);
        Vector serial_id_=new Vector(2);
        serial_id_.add("Serial ID");
        serial_id_.add(cleanString(serial_id));
        information.add(serial_id_);
        Vector user_modification_flag_=new Vector(2);
        user_modification_flag_.add("User Modification Flag");
        user_modification_flag_.add(cleanString(user_modification_flag));
        information.add(user_modification_flag_);
        Vector quality_test_flags_1_to_5_=new Vector(2);
        quality_test_flags_1_to_5_.add("Quality Test Flags 1-5");
        quality_test_flags_1_to_5_.add(cleanString(quality_test_flags_1_to_5));
        information.add(quality_test_flags_1_to_5_);
        Vector quality_test_flags_6_to_10_=new Vector(2);
        quality_test_flags_6_to_10_.add("Quality Test Flags 6-10");
        quality_test_flags_6_to_10_.add(cleanString(quality_test_flags_6_to_10));
        information.add(quality_test_flags_6_to_10_);
        Vector channel_flags_1_to_6_=new Vector(2);
        channel_flags_1_to_6_.add("Channel Flags 1-6");
        channel_flags_1_to_6_.add(cleanString(channel_flags_1_to_6));
        information.add(channel_flags_1_to_6_);
        Vector channel_flags_7_to_12_=new Vector(2);
        channel_flags_7_to_12_.add("Channel Flags 7-12");
        channel_flags_7_to_12_.add(cleanString(channel_flags_7_to_12));
        information.add(channel_flags_7_to_12_);
        Vector channel_flags_13_to_18_=new Vector(2);
        channel_flags_13_to_18_.add("Channel Flags 13-18");
        channel_flags_13_to_18_.add(cleanString(channel_flags_13_to_18));
        information.add(channel_flags_13_to_18_);
        Vector recursive_filter_flag_=new Vector(2);
        recursive_filter_flag_.add("Recursive Filter Flag");
        recursive_filter_flag_.add(cleanString(recursive_filter_flag));
        information.add(recursive_filter_flag_);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector solar_zenith_a=new Vector(2);
        solar_zenith_a.add("Solar Zenith Angle");
        solar_zenith_a.add(cleanString(solar_zenith_angle));
        information.add(solar_zenith_a);
        Vector satellite_zenith_a=new Vector(2);
        satellite_zenith_a.add("Satellite Zenith Angle");
        satellite_zenith_a.add(cleanString(satellite_zenith_angle));
        information.add(satellite_zenith_a);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector bi_directional_reflectance_=new Vector(2);
        bi_directional_reflectance_.add("Bi-directional Reflectance");
        bi_directional_reflectance_.add(cleanString(bi_directional_reflectance));
        information.add(bi_directional_reflectance_);
        Vector long_wave_flux_=new Vector(2);
        long_wave_flux_.add("Long Wave Flux");
        long_wave_flux_.add(cleanString(long_wave_flux));
        information.add(long_wave_flux_);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector convective_available_potential_energy_=new Vector(2);
        convective_available_potential_energy_.add("Convective Available Potential Energy");
        convective_available_potential_energy_.add(cleanString(convective_available_potential_energy));
        information.add(convective_available_potential_energy_);
        Vector lifted_index_=new Vector(2);
        lifted_index_.add("Lifted Index");
        lifted_index_.add(cleanString(lifted_index));
        information.add(lifted_index_);
        Vector first_guess_lifted_index_=new Vector(2);
        first_guess_lifted_index_.add("First Guess Lifted Index");
        first_guess_lifted_index_.add(cleanString(first_guess_lifted_index));
        information.add(first_guess_lifted_index_);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector skin_temperature_=new Vector(2);
        skin_temperature_.add("Skin Temperature");
        skin_temperature_.add(cleanString(skin_temperature));
        information.add(skin_temperature_);
        Vector skin_temperature_channel_selection_flag_=new Vector(2);
        skin_temperature_channel_selection_flag_.add("Skin Temperature Channel Selection Flag");
        skin_temperature_channel_selection_flag_.add(cleanString(skin_temperature_channel_selection_flag));
        information.add(skin_temperature_channel_selection_flag_);
        Vector surface_pressure_=new Vector(2);
        surface_pressure_.add("Surface Pressure");
        surface_pressure_.add(cleanString(surface_pressure));
        information.add(surface_pressure_);
        Vector surface_temperature_=new Vector(2);
        surface_temperature_.add("Surface Temperature");
        surface_temperature_.add(cleanString(surface_temperature));
        information.add(surface_temperature_);
        Vector surface_dewpoint_temperature_=new Vector(2);
        surface_dewpoint_temperature_.add("Surface Dewpoint Temperature");
        surface_dewpoint_temperature_.add(cleanString(surface_dewpoint_temperature));
        information.add(surface_dewpoint_temperature_);
        Vector surface_geopotential_height_=new Vector(2);
        surface_geopotential_height_.add("Surface Geopotential Height");
        surface_geopotential_height_.add(cleanString(surface_geopotential_height));
        information.add(surface_geopotential_height_);
        Vector first_guess_surface_temperature_=new Vector(2);
        first_guess_surface_temperature_.add("First Guess Surface Temperature");
        first_guess_surface_temperature_.add(cleanString(first_guess_surface_temperature));
        information.add(first_guess_surface_temperature_);
        Vector first_guess_surface_dewpoint_temperature_=new Vector(2);
        first_guess_surface_dewpoint_temperature_.add("First Guess Surface Dewpoint Temperature");
        first_guess_surface_dewpoint_temperature_.add(cleanString(first_guess_surface_dewpoint_temperature));
        information.add(first_guess_surface_dewpoint_temperature_);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        Vector total_precipitable_water_=new Vector(2);
        total_precipitable_water_.add("Total Precipitable Water");
        total_precipitable_water_.add(cleanString(total_precipitable_water));
        information.add(total_precipitable_water_);
        Vector first_guess_total_precipitable_water_=new Vector(2);
        first_guess_total_precipitable_water_.add("First Guess Total Precipitable Water");
        first_guess_total_precipitable_water_.add(cleanString(first_guess_total_precipitable_water));
        information.add(first_guess_total_precipitable_water_);
        Vector precipitable_water_700_to_300hPa_=new Vector(2);
        precipitable_water_700_to_300hPa_.add("Precipitable Water (300 hPa to 700 hPa)");
        precipitable_water_700_to_300hPa_.add(cleanString(precipitable_water_700_to_300hPa));
        information.add(precipitable_water_700_to_300hPa_);
        Vector precipitable_water_900_to_700hPa_=new Vector(2);
        precipitable_water_900_to_700hPa_.add("Precipitable Water (700 hPa to 900 hPa)");
        precipitable_water_900_to_700hPa_.add(cleanString(precipitable_water_900_to_700hPa));
        information.add(precipitable_water_900_to_700hPa_);
        Vector precipitable_water_1000_to_900hPa_=new Vector(2);
        precipitable_water_1000_to_900hPa_.add("Precipitable Water (900 hPa to 1000 hPa)");
        precipitable_water_1000_to_900hPa_.add(cleanString(precipitable_water_1000_to_900hPa));
        information.add(precipitable_water_1000_to_900hPa_);
        spacer=new Vector(2);
            spacer.add(" ");
            spacer.add(" ");
        information.add(spacer);
        // The temperature and the moisture inputs share the same pressure levels.
        Stability stability_params=new Stability(pressure,
                                             temperature,
                                             pressure, //we functionally use the pressures from the temperature data
                                             water_vapor_mixing_ratio);
        //loop through and add the stability stuff too
        for( int i=0; i<33; i++ ) {
            String [] stability = stability_params.getStabilityParameter(i);
            Vector stability_row=new Vector(2);
            stability_row.add(stability[0]+" ("+stability[1]+")");
            String value_plus_units=stability[2];
            if( !value_plus_units.equals(" ") && !value_plus_units.equals("") )
                    value_plus_units+=" "+stability[3];
            stability_row.add(value_plus_units);
            information.add(stability_row);
        }
        //add the table to the platform data vector
        JTable parameter_table = new JTable(information, columns);
        parameter_table.setShowHorizontalLines(false);
        parameter_table.setShowVerticalLines(false);
        parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);
        //this part is so that the table is left justified
        JPanel panel=new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(parameter_table);
        parameter_data.add(panel);
        return parameter_data;
    }

    public Vector buildLevelDataTable() {
        Vector level_data=new Vector();
        level_data.add(new JLabel(" "));
        level_data.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));
        //build the level data table
        Vector columns=new Vector();
        columns.add("Pressure");
        columns.add("Temperature");
        columns.add("First Guess\nTemperature");
        columns.add("Dewpoint\nTemperature");
        columns.add("Water Vapor\nMixing Ratio");
        columns.add("First Guess\nDewpoint\nTemperature");
        columns.add("First Guess\nWVMR");
        columns.add("Geopotential\nHeights");
        Vector rows=new Vector();
        //loop through and add data in levels
        for( int i=0; i<pressure.length; i++ ) {
            Vector row=new Vector(8);

            if( pressure[i] != -32768.0f )
                row.add(cleanString(pressure[i]));
            else
                row.add(" ");

            if( temperature[i] != -32768.0f )
                row.add(cleanString(temperature[i]));
            else
                row.add(" ");

            if( first_guess_temperature[i] != -32768.0f )
                row.add(cleanString(first_guess_temperature[i]));
            else
                row.add(" ");

            if( dewpoint_temperature[i] != -32768.0f )
                row.add(cleanString(dewpoint_temperature[i]));
            else
                row.add(" ");

            if( water_vapor_mixing_ratio[i] != -32768.0f )
                row.add(cleanString(water_vapor_mixing_ratio[i]));
            else
                row.add(" ");

            if( first_guess_dewpoint_temperature[i] != -32768.0f )
                row.add(cleanString(first_guess_dewpoint_temperature[i]));
            else
                row.add(" ");

            if( first_guess_water_vapor_mixing_ratio[i] != -32768.0f )
                row.add(cleanString(first_guess_water_vapor_mixing_ratio[i]));
            else
                row.add(" ");

            if( geopotential_heights[i] != -32768.0f )
                row.add(cleanString(geopotential_heights[i]));
            else
                row.add(" ");

            if( temperature[i] != -32768.0f )
                row.add(cleanString(temperature[i]));
            else
                row.add(" ");

            rows.add(row);
        }
        //set up the JTable for the data
        JTable table=new JTable(rows,columns);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //create a cell renderer that will put title headers on several lines
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        // Every column gets the same renderer so the "\n" in the titles is shown as separate
        // lines.
        Enumeration en = table.getColumnModel().getColumns();
        while( en.hasMoreElements() ) {
            ((TableColumn)en.nextElement()).setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        //create a panel to put in the table header and table
        JPanel sub_panel = new JPanel();
        sub_panel.setBackground(Color.white);
        sub_panel.setLayout(new BorderLayout());
        sub_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        sub_panel.add(table, BorderLayout.CENTER);
        JPanel panel=new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        //add the table to the profile
        panel.add(sub_panel);
        level_data.add(panel);
        return level_data;
    }

    public Vector buildBrightnessTemperatureTable() {
        Vector brightness_temperature_data=new Vector();
         //add a label to the platform data Vector for the brightness temperature data
        brightness_temperature_data.add(new JLabel(" "));
        brightness_temperature_data.add(new JLabel("<html><font size=+1><b>Brightness Temperature Data</b></font></html>"));
        //build the brightness temperature table
        Vector columns=new Vector();
        columns.add("Sounding\nBrightness Temp");
        columns.add("Observed\nBrightness Temp");
        columns.add("Bias Corrected\nBrightness Temp");
        columns.add("First Guess\nBrightness Temp");
        Vector rows=new Vector();
        //loop through and add data for each channel
        for( int i=0; i<sounding_brightness_temperature.length; i++ ) {
            Vector row=new Vector(4);
            if( sounding_brightness_temperature[i] != -32768.0f )
                row.add(cleanString(sounding_brightness_temperature[i]));
            else
                row.add(" ");
            if( observed_brightness_temperature[i] != -32768.0f )
                row.add(cleanString(observed_brightness_temperature[i]));
            else
                row.add(" ");
            if( bias_corrected_brightness_temperature[i] != -32768.0f )
                row.add(cleanString(bias_corrected_brightness_temperature[i]));
            else
                row.add(" ");
                if( first_guess_brightness_temperature[i] != -32768.0f )
                row.add(cleanString(first_guess_brightness_temperature[i]));
            else
                row.add(" ");
            rows.add(row);
        }
        //set up the JTable for the data
        JTable table=new JTable(rows,columns);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //create a cell renderer that will put title headers on two lines
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration en = table.getColumnModel().getColumns();
        while( en.hasMoreElements() ) {
            ((TableColumn)en.nextElement()).setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        //create a panel to put in the table header and table
        JPanel sub_panel = new JPanel();
        sub_panel.setBackground(Color.white);
        sub_panel.setLayout(new BorderLayout());
        sub_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        sub_panel.add(table, BorderLayout.CENTER);
        JPanel panel=new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        //add the table to the profile
        panel.add(sub_panel);
        brightness_temperature_data.add(panel);
        return brightness_temperature_data;
    }

    /**
     * We write the object as a HashMap of named fields, so that fields can be
     * added or removed later without breaking reading.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Only identification, file names, counts and bit sets are stored. The record values and
        // the earliest and latest dates are not, so they keep their initial values after
        // readExternal.
        HashMap object_info=new HashMap();
        object_info.put("file_name", file_name);
        object_info.put("data_group_name", data_group_name);
        object_info.put("platform_number", new Integer(platform_number));
        object_info.put("data_group_type", new Integer(data_group_type));
        object_info.put("is_baseline_group", new Boolean(is_baseline_group));
        object_info.put("contains_data", new Boolean(contains_data));
        object_info.put("contains_data_filename", contains_data_filename);
        object_info.put("time_diff_filename", time_diff_filename);
        object_info.put("dist_diff_filename", dist_diff_filename);
        object_info.put("date_filename", date_filename);
        object_info.put("time_filename", time_filename);
        object_info.put("lat_filename", lat_filename);
        object_info.put("lon_filename", lon_filename);
        object_info.put("number_of_records", new Integer(number_of_records));
        object_info.put("buffer_index", new Integer(buffer_index));
        object_info.put("display_record", display_record);
        object_info.put("availability_bit_set", availability_bit_set);
        out.writeObject(object_info);
    }

    /**
     * This methods reads the object from the HashMap written by writeExternal.
     * Only the fields present in the map are set.
     */
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // A key that is absent leaves the value set by the no-arg constructor. For file names,
        // that is the path initialize built from a null file_name and platform 0.
        HashMap object_info=(HashMap)input.readObject();
        if( object_info.containsKey("file_name")) file_name=(String)object_info.get("file_name");
        if( object_info.containsKey("data_group_name")) data_group_name=(String)object_info.get("data_group_name");
        if( object_info.containsKey("platform_number")) platform_number=((Integer)object_info.get("platform_number")).intValue();
        if( object_info.containsKey("data_group_type")) data_group_type=((Integer)object_info.get("data_group_type")).intValue();
        if( object_info.containsKey("is_baseline_group")) is_baseline_group=((Boolean)object_info.get("is_baseline_group")).booleanValue();
        if( object_info.containsKey("contains_data")) contains_data=((Boolean)object_info.get("contains_data")).booleanValue();
        if( object_info.containsKey("contains_data_filename")) contains_data_filename=(String)object_info.get("contains_data_filename");
        if( object_info.containsKey("time_diff_filename")) time_diff_filename=(String)object_info.get("time_diff_filename");
        if( object_info.containsKey("dist_diff_filename")) dist_diff_filename=(String)object_info.get("dist_diff_filename");
        if( object_info.containsKey("date_filename")) date_filename=(String)object_info.get("date_filename");
        if( object_info.containsKey("time_filename")) time_filename=(String)object_info.get("time_filename");
        if( object_info.containsKey("lat_filename")) lat_filename=(String)object_info.get("lat_filename");
        if( object_info.containsKey("lon_filename")) lon_filename=(String)object_info.get("lon_filename");
        if( object_info.containsKey("number_of_records")) number_of_records=((Integer)object_info.get("number_of_records")).intValue();
        if( object_info.containsKey("buffer_index")) buffer_index=((Integer)object_info.get("buffer_index")).intValue();
        if( object_info.containsKey("display_record")) display_record=(BitSet)object_info.get("display_record");
        if( object_info.containsKey("availability_bit_set")) availability_bit_set=(BitSet)object_info.get("availability_bit_set");
    }
}
