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
 * One HRRR model profile read from a NetCDF group, plus the per-platform temporary files used
 * while collocations are extracted. Throughout, -32768 (or -32768.0F) is the missing-value marker,
 * and any comparison against it must use the same int or float form.
 */
public class HrrrNCRecord extends Platform implements Externalizable
{
    /**
     * Externalizable writes only what writeExternal puts in the map. Changing this UID makes
     * previously saved streams unreadable.
     */
    static final long serialVersionUID = 1L;
    //version of this class
    private int      class_version = 1;

    //platform info
    private String file_name;
    private String data_group_name;
    private int    platform_number;
    private int    data_group_type;
    private boolean is_baseline_group;
    private boolean contains_data = false;
    private float  latitude;
    private float  longitude;
    private int    date;
    private int    time;
    
    //profile data
    private float[] pressures;
    private float[] temperatures;
    private float[] water_vapors;
    private float[] dewpoints;
    private float   terrain;
    private float   tpw;
    private float   surface_pressure;
    private float   surface_temperature;
    private float   cape_surface;
    private float   cape_90;
    private float   cape_180;
    private float   cape_255;
    private float   cape_0;

    //plots data used in extraction
    private int[]    earliest_data;
    private int[]    latest_data;
    private String   contains_data_filename;
    private String   date_filename;
    private String   time_filename;
    private String   time_diff_filename;
    private String   dist_diff_filename;
    private String   lat_filename;
    private String   lon_filename;
    private FileOutputStream  contains_data_file;
    private FileOutputStream  date_file;
    private FileOutputStream  time_file;
    private FileOutputStream  lat_file;
    private FileOutputStream  lon_file;
    private int      number_of_records;
    private int      buffer_index;
    private short[]  contains_data_buffer;
    private int[]    date_buffer;
    private int[]    time_buffer;
    private float[]  lat_buffer;
    private float[]  lon_buffer;
    /**
     * One bit per record: display_record is the final shown set, and availability_bit_set is the
     * cached result of the availability check.
     */
    private BitSet   display_record;
    private BitSet   availability_bit_set;
    /**
     * The number of records held in memory before each flush to the temporary files; it is also
     * the block size for reading them back.
     */
    private static final int BUFFER_SIZE = 100;

    //display modes
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int TERRAIN = 2;
    public static final int DAYNIGHT = 3;
    public static final int CLOUD = 4;

    /******************************************************************************
     * HrrrNCRecord constructor without parameters for use in Externalizable interface
     *
     */
    public HrrrNCRecord()
    {
        // earliest_data and latest_data hold {date, time}. -32768 in slot 0 means no record has
        // been seen yet.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }

    /**************************************************************************
     * Constructor
     *
     */
    public HrrrNCRecord(String _file_name, int _platform_number, String _data_group_name, int _data_group_type)
    {
        file_name = _file_name;
        platform_number = _platform_number;
        data_group_name = _data_group_name;
        data_group_type = _data_group_type;

        // Platform number 0 is always the baseline group. Others can be made baseline later with
        // setIsBaselinePlatform.
        if (_platform_number == 0)
        {
            is_baseline_group = true;
        }

        // Unreported data will be filled with this value.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        // Unreported data will be filled with this value.
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);   	

        initialize();
    }

    /**************************************************************************
     * initialize() - this method will initialize the temporary data file names
     *                used during data extraction.
     *
     */
    public void initialize()
    {

        // initialize temporary file names
        String temp_name = System.getProperty("user.dir") + System.getProperty("file.separator") +
        "pdisp_dir" + System.getProperty("file.separator") + "files" +
        System.getProperty("file.separator") + file_name +
        System.getProperty("file.separator") +	platform_number;

        // time and distance difference files
        time_diff_filename = temp_name + "_time_difference.tmp";
        dist_diff_filename = temp_name + "_distance_difference.tmp";

        // these files get created during data extraction
        contains_data_filename = temp_name + "_containsdata.tmp";
        date_filename = temp_name + "_date.tmp";
        time_filename = temp_name + "_time.tmp";
        lat_filename = temp_name + "_latitude.tmp";
        lon_filename = temp_name + "_longitude.tmp";
    }

    /**********************************************************************************
     * prepareForDataExtraction for this HRRR profile
     *
     */
    public void prepareForDataExtraction(int _number_of_records)
    {
        number_of_records = _number_of_records;

        try {
            //create the temporary files
            contains_data_file = new FileOutputStream(contains_data_filename, 
                    true);
            date_file = new FileOutputStream(date_filename, true);
            time_file = new FileOutputStream(time_filename, true);
            lat_file = new FileOutputStream(lat_filename, true);
            lon_file = new FileOutputStream(lon_filename, true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // initialize buffers
        contains_data_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];

        // Initialize buffers to missing value
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0F);
        Arrays.fill(lon_buffer, -32768.0F);

        // reset index
        buffer_index = 0;

        // initialize which platforms should be displayed variable
        display_record = new BitSet(number_of_records);
    }

    /**************************************************************************
     * extractData for this HRRR profile
     *
     */

    public void extractData(short[] data)
    {
    	// doing nothing here
    }

    /**************************************************************************
     * extractData for this NetCDF HRRR profile
     *
     */
    public int extractData(Group netcdf_group, 
    		               ProgressMonitor progress_monitor, 
    		               int max_collocations, 
    		               int record_count,
    		               int record_start_percent,
    		               int record_end_percent)
    {
        try {
            //variables needed for reading in netcdf data
            ArrayFloat.D1 latitude_array = null;
            ArrayFloat.D1 longitude_array = null;
            ArrayInt.D1 date_array = null;
            ArrayInt.D1 time_array = null;

            // Number of records to read from NetCDF file
            int num_records = 0;
            
            // read in netcdf data
            Variable netCDFVariable = null;

            // netcdf data variables
            netCDFVariable = netcdf_group.findVariable("latitude");
            // The number of records comes from the first dimension of latitude. The other
            // variables are read whole and indexed with the same i.
            num_records = netCDFVariable.getShape()[0];

            // read latitude
            if (netCDFVariable != null)
            {
                latitude_array = (ArrayFloat.D1)netCDFVariable.read();
            }

            //read in longitude
            netCDFVariable = netcdf_group.findVariable("longitude");
            if (netCDFVariable != null)
            {
                longitude_array = (ArrayFloat.D1)netCDFVariable.read();
            }

            //read in date
            netCDFVariable = netcdf_group.findVariable("date");
            if (netCDFVariable != null)
            {
                date_array = (ArrayInt.D1)netCDFVariable.read();
            }

            //read in time
            netCDFVariable = netcdf_group.findVariable("time");
            if (netCDFVariable != null)
            {
                time_array = (ArrayInt.D1)netCDFVariable.read();
            }

            // Loop through all records in this netcdf file and extract data
            for (int i=0; i<num_records; i++)
            {
                //keep track of how many records have been read in this session
            	record_count ++;

                // update progress bar
                int progress_value = record_start_percent + 
                                     (int)((float)record_count / 
                                     		max_collocations * 
                                     		((float)record_end_percent - record_start_percent));
                progress_monitor.setProgress(progress_value);
                progress_monitor.setNote("Extracting data: " + progress_value + "%");

                // write data to buffers
                if ((latitude_array != null) && (longitude_array != null))
                {
                    if ((latitude_array.get(i) != -32768.0F) &&
                    		(longitude_array.get(i) != -32768.0F))
                    {
                        contains_data_buffer[buffer_index] = (short)1;
                    }
                }

                if (date_array != null)
                {
                    date_buffer[buffer_index] = date_array.get(i);
                }

                if (time_array != null)
                {
                    time_buffer[buffer_index] = time_array.get(i);
                }

                if (latitude_array != null)
                {
                    lat_buffer[buffer_index] = latitude_array.get(i);
                }

                if (longitude_array != null)
                {
                    lon_buffer[buffer_index] = longitude_array.get(i);
                }

                // increment buffer index
                buffer_index ++;

                // see if we should write out the buffer to a temporary file
                if (buffer_index >= BUFFER_SIZE)
                {
                    // add buffer data to temporary files
                    writeExtractedData();

                    // reset buffers to missing value
                    Arrays.fill(contains_data_buffer, (short)0);
                    Arrays.fill(date_buffer, -32768);
                    Arrays.fill(time_buffer, -32768);
                    Arrays.fill(lat_buffer, -32768.0F);
                    Arrays.fill(lon_buffer, -32768.0F);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The updated count is returned so the caller can carry it into the next group and keep
        // the progress bar continuous.
        return record_count;
    }
    
    /*******************************************************************************
     * writeExtractedData - Writes extracted data from HRRR profiles to temporary
     *                      files.
     *
     */
    private void writeExtractedData()
    {
        byte[] byte_array;
        ByteArrayOutputStream byteStream;
        DataOutputStream dataStream;

        try {
            // keep track of date range
            updateDateRange();

            // write data to respective files
            // contains_data file
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            for (int i=0; i<buffer_index; i++)
            {
                dataStream.writeShort(contains_data_buffer[i]);
            }
            byte_array = byteStream.toByteArray();
            contains_data_file.write(byte_array);

            // date file
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            for (int i=0; i<buffer_index; i++)
            {
                dataStream.writeInt(date_buffer[i]);
            }
            byte_array = byteStream.toByteArray();
            date_file.write(byte_array);

            // time file
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            for (int i=0; i<buffer_index; i++)
            {
                dataStream.writeInt(time_buffer[i]);
            }
            byte_array = byteStream.toByteArray();
            time_file.write(byte_array);

            // latitude file
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            for (int i=0; i<buffer_index; i++)
            {
                dataStream.writeFloat(lat_buffer[i]);
            }
            byte_array = byteStream.toByteArray();
            lat_file.write(byte_array);

            // longitude file
            byteStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(byteStream);
            for (int i=0; i<buffer_index; i++)
            {
                dataStream.writeFloat(lon_buffer[i]);
            }
            byte_array = byteStream.toByteArray();
            lon_file.write(byte_array);

            // reset buffer_index
            buffer_index = 0;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            buffer_index = 0;
        }
    }

    /*******************************************************************************
     * updateDateRange - uses the filled portion of the data buffers to update the 
     *                   earliest and latest dates for this platform
     *
     */
    private void updateDateRange()
    {
        for (int i=0; i<buffer_index; i++)
        {
            if ((date_buffer[i] != -32768) && 
            		(time_buffer[i] != -32768))
            {
                // check to see if this date is earlier than current earliest date
                if ((earliest_data[0] == -32768) ||
                        (date_buffer[i] < earliest_data[0]) || 
                        ((date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1])))
                {
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }

                // check to see if this date is later than current latest date
                if ((latest_data[0] == -32768) ||
                        (date_buffer[i] > latest_data[0]) ||
                        ((date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1])))
                {
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];
                }
            }
        }
    }

    /**************************************************************************
     * addFillerToTemporaryFiles - To keep profile temporary files in sync
     *                             (same number of data points), this method
     *                             adds filler data to the temporary files.
     *
     */
    public void addFillerToTemporaryFiles(int number_to_add)
    {
        int missing_value = -32768;
        int missing_date = -32768;
        float missing_lat = -32768.0F;

        for (int i=0; i<number_to_add; i++)
        {
            // add missing values to appropriate buffers
            contains_data_buffer[buffer_index] = (short)0;
            date_buffer[buffer_index] = missing_date;
            time_buffer[buffer_index] = missing_value;
            lat_buffer[buffer_index] = missing_lat;
            lon_buffer[buffer_index] = missing_lat;

            // increment buffer index
            buffer_index ++;

            // see if we should write out the buffer to a temporary file
            if (buffer_index >= BUFFER_SIZE)
            {
                // add buffer data to temporary files
                writeExtractedData();

                // reset buffers to missing value
                Arrays.fill(contains_data_buffer, (short)0);
                Arrays.fill(date_buffer, -32768);
                Arrays.fill(time_buffer, -32768);
                Arrays.fill(lat_buffer, -32768.0F);
                Arrays.fill(lon_buffer, -32768.0F);
            }
        }
    }

    /**************************************************************************
     * finishDataExtraction - called once the entire data extraction process
     *                        has finished.  Used to release memory.
     *
     */
    public void finishDataExtraction()
    {
        //write out final buffer data
        writeExtractedData();

        //clean up memory and close the temporary streams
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
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

    }

    /***************************************************************************
     * createMapPlotters
     *
     */
    public Vector createMapPlotters(PlatformPanel platform_panel)
    {
        HrrrNCPlatformPanel my_panel = (HrrrNCPlatformPanel)platform_panel;
        Vector map_plotter_list = new Vector();

        //create list of plotters to send to Map()
        if (is_baseline_group == true)
        {
            //want to display this placemark in every map, no matter what
            String color_code = "";
            if (my_panel.getShowSatName() == true)
            {
                color_code = getPlatformDescription();
            }
            map_plotter_list.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, color_code,
                    number_of_records, is_baseline_group));
        }
        else if (my_panel.getShowLocation() == true)
        {
            //label the marks with the platform name if requested
            String color_code = getPlatformDescription();
            // For other groups the label is the platform description unless satellite names are
            // off.
            if (my_panel.getShowSatName() == false)
            {
                color_code = "";
            } 

            map_plotter_list.add
            (new PdispLocationPlotter(lat_filename, lon_filename, Color.black, color_code,
                    number_of_records, is_baseline_group));   
        } //end of else (showing locations)

        return map_plotter_list;
    }

    /***************************************************************************
     * createGraphPlotters
     *
     */
    public Vector createGraphPlotters(PlatformPanel platform_panel)
    {
        HrrrNCPlatformPanel my_platform_panel = (HrrrNCPlatformPanel)platform_panel;
        Vector graph_plotters = new Vector();

        //list of plotters to send to Map()
        if (my_platform_panel.getShowSurface() == true)
        {
            String description = getPlatformDescription();
            graph_plotters.add(new ProfileSurfacePlotter(description, surface_pressure,
                    -32768.0F, -32768));
        }

        return graph_plotters;
    }

    /*******************************************************************************
     * public void turnAllCollocationsOn()
     *
     */
    public void turnAllCollocationsOn()
    {
        // Nothing happens until prepareForDataExtraction, setNumberOfCollocations or readExternal
        // has created display_record.
        if (display_record != null)
        {
            //all collocations on in this method
            display_record.clear();
            //flip sets all values in range to true
            display_record.flip(0, number_of_records);

            //Also set the availability bitset
            if (is_baseline_group == true)
            {
                //baseline bitset is built from the availability check
                doAvailabilityCheck(null);
            }
            else
            {
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }   	
        } //end of if non-null check on bitset 
    } //end of turnAllCollocationsOn()

    /*******************************************************************************
     * Resets the number of records and decides which are displayed by default.
     * 
     * @param int
     * @param PlatformPanel
     * @return BitSet
     *
     */
    public BitSet redecideWhichToDisplay(int num_collocations, PlatformPanel ppanel)
    {
        //Need to initialize the display_record and call appropriate
        // method to decide which records are displayed by default
        number_of_records = num_collocations;
        display_record = new BitSet(number_of_records);
        turnAllCollocationsOn();  //creates new availability_bitset (dups display_record)
        decideWhichToDisplay(ALL, ppanel);

        return null;
    }

    /*******************************************************************************
     * decideWhichToDisplay - Method called in order to decide which records should
     *                        be displayed.
     *
     * @param int - mode
     * @param PlatformPanel
     * @return BitSet - which records should be displayed by default.
     *
     */
    public BitSet decideWhichToDisplay(int mode, PlatformPanel platform_panel)
    {
    	HrrrNCPlatformPanel my_panel = (HrrrNCPlatformPanel)platform_panel;

        // code to do different modes
        switch (mode)
        {
        case ALL: 
            availability_bit_set = null;
            break;

        case AVAILABILITY:
            //force redecision on availability mode
            availability_bit_set = null;
            break;

        case TERRAIN:
            break;

        case DAYNIGHT:
            break;

        case CLOUD:
            break;
        }

        if (availability_bit_set == null)
        {
            // availability bit set needs to be initialized
            doAvailabilityCheck(my_panel);  //creates new bitset
        }

        //now do logical <and> operation on display_record and availability bitset
        display_record.clear();
        display_record.flip(0, number_of_records);   //sets all true
        display_record.and(availability_bit_set);

        return display_record;
    } //end of decideWhichToDisplay()

    /*******************************************************************************
     * doAvailabilityCheck() - This method determines whether or not each record is
     *                         available to be displayed and sets the availability
     *                         bitset accordingly.
     *
     */
    private void doAvailabilityCheck(HrrrNCPlatformPanel my_panel)
    {
    	boolean[] av_settings = new boolean[2];
        //availability settings is boolean[] containing settings from panel
        if (my_panel != null)
        {
            av_settings = my_panel.getAvailabilitySettings();
        }
        else
        {
            // With no panel, both settings default to true. Only non-baseline groups then get an
            // all-true set without touching the file.
            Arrays.fill(av_settings, true);
        }

        // A new BitSet starts all false, so any record the file does not cover stays hidden.
        availability_bit_set = new BitSet(number_of_records);
        //decide which records are displayed based on availability_settings
        boolean show_unretrieved = av_settings[0];
        boolean show_retrieved = av_settings[1];

        // for the baseline group, set show_retrieved to false
        if (is_baseline_group)
        {
            show_retrieved = false;
        }

        if ((show_unretrieved == true) && (show_retrieved == true))
        {
            //easy exit case.  If both set to true, then bitset is all true
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        }
        else
        {
            //must recalculate availability bit set from the contains_data file
            try (DataInputStream contains_data_stream = 
                    new DataInputStream(new FileInputStream(contains_data_filename))) {

                // The contains_data file holds one 2-byte big-endian short per record, so each
                // block reads num_to_read * 2 bytes. For example, 250 records are read as 100, 100
                // and 50. The file needs at least number_of_records entries; a short file throws
                // EOFException, and every bit not yet set stays false.
                int counter = 0;
                while (counter < number_of_records)
                {
                    //determine how many to read in
                    int num_to_read = BUFFER_SIZE;
                    if (counter + num_to_read > number_of_records)
                    {
                        num_to_read = number_of_records - counter;
                    }
                    //for reading in data
                    byte[] buffer_array = new byte[num_to_read * 2];
                    DataInputStream buffer_ds;

                    // read in data
                    contains_data_stream.readFully(buffer_array);

                    buffer_ds = new DataInputStream(new ByteArrayInputStream(buffer_array));

                    for (int i=0; i<num_to_read; i++)
                    {
                        //set data values to variables
                        short temp_short = buffer_ds.readShort();
                        boolean set_bit = true;

                        //no data for this record
                        if (temp_short == -32768)
                        {
                            set_bit = false;
                        }

                        //go through each possibility
                        if ((show_unretrieved == false) && (temp_short == 1))
                        {
                            set_bit = false;
                        }

                        if ((show_retrieved == false) && (temp_short == 0))
                        {
                            set_bit = false;
                        }

                        availability_bit_set.set(counter, set_bit);
                        counter++;
                    } //end of reading in a block
                } //end of while reading all

                //close data files
                contains_data_stream.close();

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } //end of else
    } //end of doAvailabilityCheck()


    /*******************************************************************************
     * decideWhichToUseForAutoVstat - decides which profile data should be used
     *      for the automatic vstat operation.
     *
     *      This implementation does nothing other than turn all records ON.
     *
     * @param int  - profile_type
     * @param boolean - do_lat_lon_criteria
     * @param boolean - do_cost_criteria
     * @param boolean - do_redundency_criteria
     * @param boolean - do_tpw_criteria
     * @return BitSet
     *
     */
    public BitSet decideWhichToUseForAutoVstat(int profile_type, boolean do_lat_lon_criteria,
    		boolean do_cost_criteria, boolean do_redundency_criteria, boolean do_tpw_criteria)
    {
        // The criteria arguments are not consulted; every record is marked for use.
        BitSet automatic_vstat_bit_set = new BitSet(number_of_records);
        automatic_vstat_bit_set.clear();
        automatic_vstat_bit_set.flip(0, number_of_records);
        return automatic_vstat_bit_set;
    }

    /*******************************************************************************
     * method used for data extraction from alias files
     * 
     * @param short[]
     * @return void
     *
     */
    public void addDataBuffer(short[] data_array)
    {
    	// doing nothing here
    }

    /*******************************************************************************
     * Public method for setting the number of expected collocations.
     *
     * @param number
     * @return void
     *
     */
    public void setNumberOfCollocations(int number)
    {
        // This replaces display_record with an all-false set of the new size. Any previous display
        // decision is lost.
        number_of_records = number;

        // initialize which platforms should be displayed variable
        display_record = new BitSet(number_of_records);
    }

    /*******************************************************************************
     * addData method adds the data from the passed NetCDF group to this 
     * HrrrNCRecord
     *
     */
    public void addData(Group netcdf_group, int rec_index)
    {
        latitude = readFloat(netcdf_group, rec_index, "latitude");
        longitude = readFloat(netcdf_group, rec_index, "longitude");
        date = readInteger(netcdf_group, rec_index, "date");
        time = readInteger(netcdf_group, rec_index, "time");

        //read in the level data
        pressures         =  readFloatArray(netcdf_group,
        		                                  rec_index,
        		                                  "pressure_level",
        		                                  50);
        temperatures      =  readFloatArray(netcdf_group,
        		                              rec_index,
        		                             "temperature",
        		                             50);
        water_vapors      =  readFloatArray(netcdf_group,
        		                              rec_index,
        		                              "water_vapor_mixing_ratio",
        		                              50);

        // terrain is read as a short and stored as a float. buildParameterTable maps 0 to sea and
        // 1 to land.
        terrain              = readShort(netcdf_group, rec_index, "terrain");
        tpw                  = readFloat(netcdf_group, rec_index, "total_precipitable_water");
        surface_pressure     = readFloat(netcdf_group, rec_index, "surface_pressure");
        surface_temperature  = readFloat(netcdf_group, rec_index, "surface_temperature");
        cape_surface         = readFloat(netcdf_group, rec_index, "CAPE_surface");
        cape_90              = readFloat(netcdf_group, rec_index, "CAPE_90_to_0_mb_above_ground");
        cape_180             = readFloat(netcdf_group, rec_index, "CAPE_180_to_0_mb_above_ground");
        cape_255             = readFloat(netcdf_group, rec_index, "CAPE_255_to_0_mb_above_ground");
        cape_0               = readFloat(netcdf_group, rec_index, "CAPE_0_to_3000_m_above_ground");

        // record has data if latitude is reported
        if (latitude != -32768.0F)
        {
            contains_data = true;
        }
        else
        {
            contains_data = false;
        }

        // calculate the dewpoints
        dewpoints = new float[water_vapors.length];
        for (int i=0; i<water_vapors.length; i++)
        {
            if ((water_vapors[i] != -32768.0F) &&
                    (pressures[i] != -32768.0F))
            {
            	dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapors[i],
            			                                             pressures[i]);
            }
            else
            {
                dewpoints[i] = -32768.0F;
            }
        }
    }

    /****************************************************
     * containsData - returns whether or not this HRRR
     *                record has data
     *
     */
    public boolean containsData()
    {
        return contains_data;
    }

    /****************************************************
     * public void setIsBaselinePlatform(boolean)
     *
     */
    public void setIsBaselinePlatform(boolean is_baseline_platform)
    {
        is_baseline_group = is_baseline_platform;
    }

    /****************************************************
     * getPlatformType - returns the type of platform
     *
     */
    public int getPlatformType()
    {
        return data_group_type;
    }

    /****************************************************
     * getPlatformDescription
     *
     */
    public String getPlatformDescription()
    {
        return data_group_name;
    }

    /****************************************************
     * getExtraPlatformInfo
     *
     */
    public String getExtraPlatformInfo()
    {
        return "";
    }

    /****************************************************
     * getLatitude
     *
     */
    public float getLatitude()
    {
        return latitude;
    }	

    /****************************************************
     * getLongitude
     *
     */
    public float getLongitude()
    {
        return longitude;
    }

    /****************************************************
     * getDateString - returns this HRRR profile's date
     *                 as a string in the format of
     *                 M/DD/YYYY
     *
     */
    public String getDateString()
    {
        // extract year, month, and day from date
        int year = date / 10000;
        int month = (date % 10000) / 100;
        int day = date % 100;

        // construct the date string
        String date_str = "" + month + "/";
        if (day < 10) date_str += "0";
        date_str += day + "/" + year;

        // return the date string
        return date_str;
    }

    /****************************************************
     * getDate
     *
     */
    public int getDate()
    {
        return date;
    }

    /****************************************************
     * getTimeString
     *
     */
    public String getTimeString()
    {
        // extract hours, minutes, and seconds from time
        int hours = time / 10000;
        int minutes = (time % 10000) / 100;
        int seconds = time % 100;

        // construct time string
        String time_string = "" + hours + ":";
        // Hours are padded by putting "0" in front of the whole string built so far. For example,
        // 93005 gives "09:30:05".
        if (hours < 10)
        {
            time_string = "0" + time_string;
        }

        if (minutes < 10)
        {
            time_string += "0" + minutes + ":";
        }
        else
        {
            time_string += minutes + ":";
        }

        if (seconds < 10)
        {
            time_string += "0" + seconds;
        }
        else
        {
            time_string += seconds;
        }

        // return the time string
        return time_string;
    }

    /****************************************************
     * getTime
     *
     */
    public int getTime()
    {
        return time;
    }

    /****************************************************
     * getTimeDifference - returns the time difference
     *                     stored for the specified profile
     *
     */
    public float getTimeDifference(int profile_index)
    {
        float time_diff = -32768.0F;

        // read in time difference for the specified profile
        try (DataInputStream ds = new DataInputStream(new FileInputStream(time_diff_filename))) {
            // Each record takes one 4-byte float, so record n starts at byte n * 4. The file is
            // reopened on every call. If the index is past the end, the read fails and -32768 is
            // returned.
            ds.skipBytes(profile_index * 4);
            time_diff = ds.readFloat();

            // close file
            ds.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return time_diff;
    }

    /****************************************************
     * getDistanceDifference - returns the distance difference
     *                         stored for the specified profile
     *
     */
    public float getDistanceDifference(int profile_index)
    {
        float dist_diff = -32768.0F;

        //read in distance difference for the specified profile
        try (DataInputStream ds = new DataInputStream(new FileInputStream(dist_diff_filename))) {
            // This uses the same layout as the time-difference file, with one 4-byte float per
            // record.
            ds.skipBytes(profile_index * 4);
            dist_diff = ds.readFloat();

            //close file
            ds.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dist_diff;
    }

    /****************************************************
     * getSeaNonSea - always returns the missing value
     *                for this record.
     *
     */
    public int getSeaNonSea()
    {
        // There is no sea flag for this record, so the missing marker is always returned.
        return -32768;
    }

    /****************************************************
     * getQCFlag - method returns boolean value indicating
     *             whether this record has passed QC;
     *             always true
     *
     */
    public boolean getQCFlag()
    {
        // Every record of this type reports QC as passed.
        return true;
    }

    /****************************************************
     * getDataForNarcs - method returns this HrrrNCRecord's
     *                   data in a NarcsData object 
     *                   for constructing a Vstat.
     *
     */
    public NarcsData getDataForNarcs (int[] _profile_types)
    {
        float      narcs_latitude;
        float      narcs_longitude;
        float      narcs_surface_pressure;
        int[]      quality_flags;           // one flag per profile type
        Vector     temperature_profiles;       //vector of Profile
        Vector     water_vapor_profiles;       //vector of Profile
        boolean    qc_flag;

        // retrieve values
        narcs_latitude  = this.getLatitude();
        narcs_longitude = this.getLongitude();

        String station_id = null;  //would never be set for HRRR
        int instrument_type = -32768;
        int terrain_flag = -32768;
        // No levels are split into pieces for this model, so every count is 0.
        quality_flags = new int[_profile_types.length]; //all zeros for HRRR model
        Arrays.fill(quality_flags, 0);
        narcs_surface_pressure = surface_pressure;
        qc_flag = this.getQCFlag();  //returns true

        //split data into available pieces
        temperature_profiles = new Vector();
        water_vapor_profiles = new Vector();

        Profile[] hrrr_temperature_profiles = this.getTemperatureProfiles();
        Profile[] hrrr_water_vapor_profiles = this.getWaterVaporProfiles();

        //narcs data requires that profiles exist for every requested level
        for (int i=0; i<_profile_types.length; i++)
        {
            // Types 1 and 0 both get the record's single profile, so that NarcsData has an entry
            // for every requested type. Every other type gets a null entry, keeping positions
            // aligned with _profile_types.
            if (_profile_types[i] == 1)
            {
                temperature_profiles.add(hrrr_temperature_profiles[0]);
                water_vapor_profiles.add(hrrr_water_vapor_profiles[0]);
            }
            else if (_profile_types[i] == 0)
            {
                temperature_profiles.add(hrrr_temperature_profiles[0]);
                water_vapor_profiles.add(hrrr_water_vapor_profiles[0]);
            }
            else
            {
                // fill in as null
                temperature_profiles.add(null);
                water_vapor_profiles.add(null);
            }
        }

        return new NarcsData(contains_data,
                qc_flag,
                narcs_latitude,
                narcs_longitude,
                station_id,
                instrument_type,
                terrain_flag,
                quality_flags,
                narcs_surface_pressure,
                _profile_types,
                temperature_profiles,
                water_vapor_profiles);
    } //end of getDataForNarcs

    /****************************************************
     * getDataForNarcs - method returns this HrrrNCRecord's
     *                   data in a NarcsData object
     *
     */
    public NarcsData getDataForNarcs()
    {
        //assume can only receive its available data
        int[]      profile_types;

        float      narcs_latitude;
        float      narcs_longitude;
        int        narcs_date;
        int        narcs_time;
        float      narcs_surface_pressure;
        int[]      quality_flags;           // one flag per profile type
        Vector     temperature_profiles;       //vector of Profile
        Vector     water_vapor_profiles;       //vector of Profile
        boolean    qc_flag;

        // retrieve values
        profile_types   = this.getProfileTypes();
        narcs_latitude  = this.getLatitude();
        narcs_longitude = this.getLongitude();				
        narcs_date      = this.getDate();
        narcs_time      = this.getTime();

        String station_id = null;  //would never be set for HRRR
        int instrument_type = -32768;
        int terrain_flag = -32768;
        int daynight_flag = -32768;
        quality_flags = new int[profile_types.length]; //all zeros for HRRR model
        Arrays.fill(quality_flags, 0);
        narcs_surface_pressure = surface_pressure;
        qc_flag = this.getQCFlag();  //returns true

        //split data into available pieces
        temperature_profiles = new Vector();
        water_vapor_profiles = new Vector();

        Profile[] hrrr_temperature_profiles = this.getTemperatureProfiles();
        Profile[] hrrr_water_vapor_profiles = this.getWaterVaporProfiles();

        //narcs data requires that profiles exist for every requested level
        for (int i=0; i<profile_types.length; i++)
        {
            if (profile_types[i] == 1)
            {
                temperature_profiles.add(hrrr_temperature_profiles[0]);
                water_vapor_profiles.add(hrrr_water_vapor_profiles[0]);
            }
            else if (profile_types[i] == 0)
            {
                temperature_profiles.add(hrrr_temperature_profiles[0]);
                water_vapor_profiles.add(hrrr_water_vapor_profiles[0]);
            }
            else
            {
                // fill in as null
                temperature_profiles.add(null);
                water_vapor_profiles.add(null);
            }
        }

        return new NarcsData(contains_data,
                qc_flag,
                narcs_latitude,
                narcs_longitude,
                narcs_date,
                narcs_time,
                station_id,
                instrument_type,
                terrain_flag,
                daynight_flag,
                quality_flags,
                narcs_surface_pressure,
                profile_types,
                temperature_profiles,
                water_vapor_profiles,
                tpw);
    } //end of getDataForNarcs

    /****************************************************
     * getProfileNames - returns an array of Strings,
     *                   providing a name for each
     *                   set of profile level data
     *                   available
     *
     */
    public String[] getProfileNames()
    {
        String[] profile_names = new String[1];
        profile_names[0] = getPlatformDescription() + " Analysis";

        return profile_names;
    }

    /****************************************************
     * getProfileTypes - returns an array of integers
     *                   listing every profile type
     *                   that this record can provide
     *
     */
    public int[] getProfileTypes()
    {
        int[] profile_types = new int[1];
        // 98 is the only profile type this record offers. getDataForVstats accepts it together
        // with 0 and 1.
        profile_types[0] = 98;

        return profile_types;
    }


    /****************************************************
     * getProfileHasUncertaintyFlags
     *
     */

    public boolean[] getProfileHasUncertaintyFlags()
    {
        boolean[] fields = new boolean[1];
        fields[0] = false;

        return fields;
    }

    /****************************************************
     * getProfileHasDistributionID
     *
     */

    public boolean[] getProfileHasDistributionID()
    {
        boolean[] has_distribution_id = new boolean[1];
        Arrays.fill(has_distribution_id, false);
        return has_distribution_id;
    }

    /****************************************************
     * getTemperatureProfiles - method returns a Profile[]
     *                          containing a Profile for
     *                          each of this Platform's
     *                          temperature profile.
     *
     */
    public Profile[] getTemperatureProfiles()
    {
        Profile[] temperature_profiles = new Profile[1];

        // When there is no data, the single profile slot is null. Callers must check each slot
        // before use.
        if (containsData() == false)
        {
            // set all profiles to null
            for (int i=0; i<temperature_profiles.length; i++)
            {
                temperature_profiles[i] = null;
            }
        }
        else
        {
            String description = getPlatformDescription();

            temperature_profiles[0]  = new Profile(0,
            		                               description, 
            		                               0, 
            		                               Color.black, 
            		                               1, 
                                                   0);

            // Only reported temperatures are added, each paired with the pressure at the same
            // index.
            for (int j = 0; j < temperatures.length; j++)
            {
                if (temperatures[j] != -32768.0F)
                {
                    temperature_profiles[0].addItem(pressures[j],  temperatures[j]);
                }
            }

            // Generate the temperature_profiles profile
            for (int i=0; i<temperature_profiles.length; i++)
            {
                //need to clean up profile to remove below surface
                temperature_profiles[i].cleanProfile(surface_pressure);
                temperature_profiles[i].setProfileType(1);
            }
        }

        return temperature_profiles;
    }

    /****************************************************
     * getDewpointProfiles - method returns a Profile[]
     *                       containing a Profile for
     *                       each of this Platform's
     *                       dewpoint profiles.
     *
     */
    public Profile[] getDewpointProfiles()
    {
        Profile[] dewpoint_profiles = new Profile[1];
        dewpoint_profiles[0] = null;

        if (containsData() == false)
        {
            // set all profiles to null
            for (int i=0; i<dewpoint_profiles.length; i++)
            {
                dewpoint_profiles[i] = null;
            }
        }
        else
        {
            String description = getPlatformDescription();

            dewpoint_profiles[0] = new Profile(0, description,
            		                               0, Color.black, 1, 1);

            for (int j = 0; j < dewpoints.length; j++)
            {
                if (dewpoints[j] != -32768.0F)
                {
                    dewpoint_profiles[0].addItem(pressures[j],  dewpoints[j]);
                }
            }

            //find the cap pressure for the moisture profile
            float min_pressure = EdgeUtils.getMoistureProfileCapPressure(
            		pressures, temperatures);

            // Generate the dewpoint_profiles profile
            for (int i=0; i<dewpoint_profiles.length; i++)
            {
                //need to clean up profile to remove below surface
                dewpoint_profiles[i].cleanProfile(min_pressure, surface_pressure);
                dewpoint_profiles[i].setProfileType(3);
            }
        }

        return dewpoint_profiles;
    }

    /**************************************************************************
     * getWaterVaporProfiles - method returns a Profile[]
     *                         containing a Profile for
     *                         each of this Platform's
     *                         water vapor profiles
     *
     */
    public Profile[] getWaterVaporProfiles()
    {
        // Slots start null so the no-data branch can simply return the array.
        Profile[] water_vapor_profiles = new Profile[1];
        for (int i=0; i<water_vapor_profiles.length; i++)
        {
            water_vapor_profiles[i] = null;
        }

        if (containsData() == false)
        {
            // set all profiles to null already done above
        }
        else
        {
            String description = getPlatformDescription();

            water_vapor_profiles[0] = new Profile(0, description,
                    0, Color.black, 1, 1);

            for (int j = 0; j < water_vapors.length; j++)
            {
                if (water_vapors[j] != -32768.0F)
                {	
                    water_vapor_profiles[0].addItem(pressures[j],  water_vapors[j]);
                }
            }

            //find the cap pressure for the moisture profile
            float min_pressure = EdgeUtils.getMoistureProfileCapPressure(
            		pressures, temperatures);

            // Generate the water_vapor_profiles profile
            for (int i=0; i<water_vapor_profiles.length; i++)
            {
                //need to clean up profile to remove below surface
                water_vapor_profiles[i].cleanProfile(min_pressure, surface_pressure);
                water_vapor_profiles[i].setProfileType(2);
            }
        }

        return water_vapor_profiles;
    }

    /****************************************************
     * getTemperatureKProfiles - method returns a Profile[]
     *                           containing a profile of
     *                           K values calculated from
     *                           the passed Profile.
     *
     * The parameter is expected to be an err profile.
     *
     */
    public Profile[] getTemperatureKProfiles(Profile baseline_profile)
    {
        Profile[] temp_profiles = null;
        temp_profiles = getTemperatureProfiles();

        // check to make sure that this HRRR profile contains data
        // and baseline_profile is not null
        Profile[] temperature_k_profiles = new Profile[temp_profiles.length];
        // Null K profiles are returned when the record has no data or no reference profile is
        // given.
        if ((containsData() == false) || (baseline_profile == null))
        {
            // set all profiles to null
            for (int i=0; i<temperature_k_profiles.length; i++)
            {
                temperature_k_profiles[i] = null;
            }
        }
        else
        {
            // need to interpolate the profiles to the pressure levels of
            // the baseline_profile
            float[] interpolation_pressures = baseline_profile.getPressures();
            float[] interpolation_err = baseline_profile.getValues();

            // K value data uses uncertainties for error
            float[] interpolation_error = baseline_profile.getUncertainties();

            // generate the K profile for each temperature profile
            for (int i=0; i<temp_profiles.length; i++)
            {
                if (temp_profiles[i] != null)
                {
                    // create the new profile
                    temperature_k_profiles[i] = new Profile(0, "K Temperature",
                            0, Color.black, 1, 1);

                    // The model profile is interpolated onto the reference profile's pressure
                    // levels so the two can be compared level by level.
                    float[] u3_mp = PressureConverter.interpolateLevelData(interpolation_pressures,
                                    temp_profiles[i].getPressures(),
                                    temp_profiles[i].getValues());

                    // loop through each interpolation pressure value
                    for (int j=0; j<interpolation_pressures.length; j++)
                    {
                        float k_value = -32768.0F;
                        
                        if ((interpolation_err[j] != -32768.0F) &&
                            (u3_mp[j] != -32768.0F) &&
                            (interpolation_error[j] != -32768.0F))
                        {
                            // K is the distance from the reference value in units of its
                            // uncertainty. For example, model 250.0, reference 248.5 and
                            // uncertainty 1.5 give K = 1.0. A level is skipped if any of the three
                            // inputs is missing.
                            k_value = Math.abs(u3_mp[j] - interpolation_err[j]) / interpolation_error[j];
                        }

                        // check k_value
                        if (k_value != -32768.0F)
                        {
                            temperature_k_profiles[i].addItem(interpolation_pressures[j], k_value);
                        }
                    }
                }
            }

            // clean up each K profile
            for (int i=0; i<temperature_k_profiles.length; i++)
            {
                temperature_k_profiles[i].cleanProfile(surface_pressure);
                temperature_k_profiles[i].setProfileType(1);
            }
        }

        return temperature_k_profiles;
    }

    /****************************************************
     * getMoistureKProfiles - method returns a Profile[]
     *                        containing a profile of
     *                        K values calculated from
     *                        the passed Profile
     *
     * The parameter is expected to be an err profile.
     *
     */
    public Profile[] getMoistureKProfiles(Profile baseline_profile)
    {
        Profile[] moisture_profiles = null;
        moisture_profiles = getWaterVaporProfiles();

        // check to make sure that this HRRR profile contains data
        // and baseline_profile is not null
        Profile[] moisture_k_profiles = new Profile[moisture_profiles.length];
        if ((containsData() == false) || (baseline_profile == null))
        {
            // set all profiles to null
            for (int i=0; i<moisture_k_profiles.length; i++)
            {
                moisture_k_profiles[i] = null;
            }
        }
        else
        {
            // need to interpolate the profiles to the pressure levels of
            // the baseline_profile
            float[] interpolation_pressures = baseline_profile.getPressures();
            float[] interpolation_err = baseline_profile.getValues();

            // K value data uses uncertainties for error
            float[] interpolation_error = baseline_profile.getUncertainties();

            // generate the K profile for each moisture profile
            for (int i=0; i<moisture_profiles.length; i++)
            {
                if (moisture_profiles[i] != null)
                {
                    // create the new profile
                    moisture_k_profiles[i] = new Profile(0, "K Moisture",
                            0, Color.black, 1, 2);

                    float[] u3_mp = PressureConverter.interpolateLevelData(interpolation_pressures,
                                    moisture_profiles[i].getPressures(),
                                    moisture_profiles[i].getValues());

                    // loop through each interpolation pressure value
                    for (int j=0; j<interpolation_pressures.length; j++)
                    {
                        float k_value = -32768.0F;
                        float u2 = -32768.0F;

                        if (interpolation_err[j] != -32768.0F)
                        {
                            // The reference moisture value is converted to a mixing ratio at its
                            // pressure before comparison, so it is in the same quantity as the
                            // model water vapor.
                            u2 = EdgeUtils.convertToMixingRatio(
                            		interpolation_pressures[j], interpolation_err[j]);
                        }

                        // check values used for calculations
                        if ((u2 != -32768.0F) &&
                        		(u3_mp[j] != -32768.0F) &&
                        		(interpolation_error[j] != -32768.0F))
                        {
                            // For example, model 8.0, converted reference 7.0 and uncertainty 0.5
                            // give K = 2.0.
                            k_value = Math.abs(u3_mp[j] - u2) / interpolation_error[j];
                        }

                        // check k_value
                        if (k_value != -32768.0F)
                        {
                            moisture_k_profiles[i].addItem(interpolation_pressures[j], k_value);
                        }
                    }
                }
            }

            // clean up each K profile
            for (int i=0; i<moisture_k_profiles.length; i++)
            {
                moisture_k_profiles[i].cleanProfile(surface_pressure);
                moisture_k_profiles[i].setProfileType(2);
            }
        }//end of else - neither null

        return moisture_k_profiles;
    }

    /***************************************************
     * getDataForVstats
     * 
     * @return Vector
     *
     * public method for gathering the data needed to do verification
     * profile statistics for HRRR, NetCDF format.	   
     *
     */

    public Vector getDataForVstats(int type)
    {
        Vector profile_data = null;

        // The vector layout is fixed, and readers depend on it: pressures, temperatures,
        // uncertainties, pressures, dewpoints, uncertainties, surface pressure, tpw, QC flag,
        // source name. Any other type returns null.
        if ((type == 1)    ||
       	   (type == 0)  ||
           (type == 98)) 
        {
            profile_data = new Vector(10);

            // Load the objects into the Vector.
            float[] uncertainties = new float[pressures.length];
            Arrays.fill(uncertainties, -32768.0F);
            profile_data.add(pressures);
            profile_data.add(temperatures);
            profile_data.add(uncertainties);

            profile_data.add(pressures);
            profile_data.add(dewpoints);
            profile_data.add(uncertainties);

            // surface_pressure and tpw are stored boxed as Float.
            profile_data.add(surface_pressure);
            profile_data.add(tpw);

            // Add the boolean telling whether the QC test was passed to the Vector.
            profile_data.add(Boolean.valueOf(getQCFlag()));

            // Add profile type
            profile_data.add("HRRR");
        }
        else
        {
            // Do nothing
        }

        return profile_data;
    }

    /**************************************************************************
     * Public method for getting a VstatProfileData object for verification
     *     statistics for non-narcs verification profiles.
     * Implements one of the Platform abstract methods.
     *
     */
    public VstatProfileData getVstatProfileData(int os_profile_origin)
    {
        // Always returns null for this record type.
        return null;
    }

    /**************************************************************************
     * Public method for getting a VstatProfileData object for verification
     *	statistics from the given record of the NetCDF group.
     *
     */
    public VstatProfileData getVstatProfileData(
    		Group netcdf_group,
    		int dummy_index,
    		int rec_index)
    {
        VstatProfileData output_data;

        try {

            // set defaults
            float out_lat  = -32768.0F;
            float out_lon  = -32768.0F;
            int out_date   = -32768;
            int out_time   = -32768;
            String source  = "";
            float[] t_err_levels    = null;
            float[] u_err_levels    = null;
            Variable myVariable     = null;

            // This call overwrites the record's own level arrays, surface values and tpw with the
            // requested record. They are cleared first so a record without a variable cannot carry
            // over values from an earlier call.
            pressures = null;
            temperatures = null;
            water_vapors = null;

            // read in latitude
            myVariable = netcdf_group.findVariable("latitude");
            if (myVariable != null)
            {
                // read in latitude for this observation
                ArrayFloat.D1 temp_lat = (ArrayFloat.D1)myVariable.read
                (new int[] {rec_index}, new int[] {1});
                out_lat = temp_lat.get(0);
            }

            // Latitude alone decides whether the record has data. Without it the rest is not read,
            // and an empty VstatProfileData is returned.
            if (out_lat == -32768.0F)
            {
                // can't do vstats if missing location
                this.contains_data = false;
            }
            else
            {
                this.contains_data = true;
            }

            // if we have no lat - return an empty record
            if (this.contains_data == true)
            {
                // read in longitude
                myVariable = netcdf_group.findVariable("longitude");
                if (myVariable != null)
                {
                    // read in longitude for this observation
                    ArrayFloat.D1 temp_lon = (ArrayFloat.D1)myVariable.read
                    (new int[] {rec_index}, new int[] {1});
                    out_lon = temp_lon.get(0);
                }

                // read in date
                myVariable = netcdf_group.findVariable("date");
                if (myVariable != null)
                {
                    //read in date for this observation
                    ArrayInt.D1 temp_date = (ArrayInt.D1)myVariable.read
                    (new int[] {rec_index}, new int[] {1});
                    out_date = temp_date.get(0);
                }

                // read in time
                myVariable= netcdf_group.findVariable("time");
                if (myVariable != null)
                {
                    //read in time for this observation
                    ArrayInt.D1 temp_time = (ArrayInt.D1)myVariable.read
                    (new int[] {rec_index}, new int[] {1});
                    out_time = temp_time.get(0);
                }

                //read in surface_pressure
                myVariable = netcdf_group.findVariable("surface_pressure");
                if (myVariable != null)
                {
                    //read in surface_pressure for this observation
                    ArrayFloat.D1 temp_surf_p = (ArrayFloat.D1)myVariable.read
                    (new int[] {rec_index}, new int[] {1});
                    surface_pressure = temp_surf_p.get(0);
                }
                else
                {
                    surface_pressure = -32768.0F;
                }

                //read in surface_temperature
                myVariable = netcdf_group.findVariable("surface_temperature");
                if (myVariable != null)
                {
                    //read in surface_temperature for this observation
                    ArrayFloat.D1 temp_surf_t = (ArrayFloat.D1)myVariable.read
                    (new int[] {rec_index}, new int[] {1});
                    surface_temperature = temp_surf_t.get(0);
                }
                else
                {
                    surface_temperature = -32768.0F;
                }

                //read in tpw
                myVariable = netcdf_group.findVariable("total_precipitable_water");
                if (myVariable != null)
                {
                    //read in total_precipitable_water for this observation
                    ArrayFloat.D1 temp_tpw = (ArrayFloat.D1)myVariable.read
                    (new int[] {rec_index}, new int[] {1});
                    tpw = temp_tpw.get(0);
                }
                else
                {
                    tpw = -32768.0F;
                }

                //read in level data - use pressure_level as indicator of number of levels
                myVariable = netcdf_group.findVariable("pressure_level");
                if (myVariable != null)
                {
                    //figure out how many levels we are dealing with - read in the row
                    int[] grib_shape = myVariable.getShape();
                    // The read takes origin {rec_index, 0} and shape {1, levels}, so it gets one
                    // row. reduce() then drops the length-1 record dimension, leaving a 1-D array
                    // of the levels.
                    ArrayFloat.D1 my_array = (ArrayFloat.D1)((ArrayFloat.D2)myVariable.read
                            (new int[] {rec_index,0}, new int[] {1,grib_shape[1]})).reduce();

                    pressures = new float[grib_shape[1]];
                    for (int i=0; i<grib_shape[1]; i++)
                    {
                        pressures[i] = my_array.get(i);                 
                    }
                }

                // make sure there is a surface pressure
                if (surface_pressure == -32768.0F)
                {
                    // just set surface pressure to top level
                    surface_pressure = 1100;
                }

                // read in temperature profile data
                myVariable = netcdf_group.findVariable("temperature");
                if (myVariable != null)
                {
                    //figure out how many levels we are dealing with
                    int[] grib_shape = myVariable.getShape();
                    ArrayFloat.D1 my_array = 
                    	(ArrayFloat.D1)((ArrayFloat.D2)myVariable.read
                            (new int[] {rec_index,0}, new int[] {1,grib_shape[1]})).reduce();

                    // blank out levels below the surface
                    temperatures = new float[grib_shape[1]];
                    for (int i=0; i<grib_shape[1]; i++)
                    {
                        if (pressures[i] <= surface_pressure)
                        {
                            temperatures[i] = my_array.get(i);                  	
                        }
                        else
                        {
                            temperatures[i] = -32768.0F;
                        }
                    }
                }

                // read in water vapor profile
                myVariable = netcdf_group.findVariable("water_vapor_mixing_ratio");
                if (myVariable != null)
                {
                    //figure out how many levels we are dealing with
                    int[] grib_shape = myVariable.getShape();
                    ArrayFloat.D1 my_array = 
                    	(ArrayFloat.D1)((ArrayFloat.D2)myVariable.read
                            (new int[] {rec_index, 0}, new int[] {1,grib_shape[1]})).reduce();

                    // blank out levels below the surface
                    water_vapors = new  float[grib_shape[1]];
                    for (int i=0; i<grib_shape[1]; i++)
                    {
                        if (pressures[i] <= surface_pressure)
                        {
                            water_vapors[i] = my_array.get(i);
                        }
                        else
                        {
                            water_vapors[i] = -32768.0F;
                        }
                    }
                } //end of water vapor read in

                int level_type = -32768;

                // initialize arrays - currently not reading in these uncertainty values
                t_err_levels = new float[temperatures.length];
                Arrays.fill(t_err_levels, -32768.0F);

                u_err_levels = new float[water_vapors.length];
                Arrays.fill(u_err_levels, -32768.0F);

                // temporary use of humidity values
                float[] relative_humidity = 
                	EdgeUtils.computeRelativeHumidities(pressures,
                			                                  temperatures,
                			                                  pressures,
                			                                  water_vapors,
                			                                  surface_pressure);

                //set temperatures below the surface to missing
                for (int i=0; i<pressures.length; i++)
                {
                    if (pressures[i] > surface_pressure)
                    {
                        temperatures[i] = -32768.0F;
                        t_err_levels[i] = -32768.0F;
                    }
                }

                //find the cap pressure for the moisture profile
                float min_pressure = 
                	EdgeUtils.getMoistureProfileCapPressure(pressures, temperatures);

                // Moisture is kept only between the cap pressure (the moisture top found from the
                // temperatures) and the surface. A level is blanked if it is above the cap (lower
                // pressure) or below the ground (higher pressure than the surface).
                for (int i=0; i<pressures.length; i++)
                {
                    if ((pressures[i] < min_pressure) ||
                            (pressures[i] > surface_pressure))
                    {
                        water_vapors[i] = -32768.0F;
                        u_err_levels[i] = -32768.0F;
                        relative_humidity[i] = -32768.0F;
                    }
                }

                //create the data object
                output_data =
                    new VstatProfileData(out_lat,
                            out_lon,
                            out_date,
                            out_time,
                            level_type,
                            source,
                            pressures,
                            temperatures,
                            t_err_levels,
                            pressures, 
                            water_vapors,
                            u_err_levels,
                            pressures,
                            relative_humidity,
                            -32768.0F,
                            -32768.0F,
                            -32768.0F);

            } //end of if contains data  
            else
            {
                output_data = new VstatProfileData();
            } //end of if does not contain data

        } //end of try
        catch (Exception e)
        {
            //print exception error message
            e.printStackTrace();

            // return a empty record
            output_data = new VstatProfileData();
        } //end of catch

        return output_data;
    } //end of getVstatProfileData(Group, int, int)

    /**************************************************************************
     * For checking what time frame data is available for this collocation.
     *
     * @return Vector of integers containing the earliest (element 0) and
     *                        latest (element 1) time data was collected.
     *
     */
    public Vector getPlatformDateRange()
    {
        // The vector holds the arrays themselves, not copies, so later range updates show through
        // to earlier callers.
        Vector range = new Vector(2);
        range.addElement(earliest_data);
        range.addElement(latest_data);

        return range;
    }

    /**************************************************************************
     * NetCDF Specific method for determining the date limits of a NetCDF holdings
     * file.
     *
     * @return Vector containing date limits
     *
     */
    public Vector getUpdatedDateRange(int number_of_records)
    {
        // read in date information from temporary files
        try (DataInputStream date_ds = new DataInputStream(new FileInputStream(date_filename));
             DataInputStream time_ds = new DataInputStream(new FileInputStream(time_filename))) {

            int counter = 0;
            // The date and time files are read in lockstep, 4 bytes per int, so entry i of each
            // file belongs to the same record.
            while (counter < number_of_records)
            {
                //determine how many to read in
                int num_to_read = BUFFER_SIZE;
                if (counter + num_to_read > number_of_records)
                {
                    num_to_read = number_of_records - counter;
                }
                //for reading in data
                byte[] date_array = new byte[num_to_read * 4];
                byte[] time_array = new byte[num_to_read * 4];
                DataInputStream date_buffer_ds;
                DataInputStream time_buffer_ds;

                // read in data
                date_ds.readFully(date_array);
                time_ds.readFully(time_array);

                date_buffer_ds = new DataInputStream (new ByteArrayInputStream(date_array));
                time_buffer_ds = new DataInputStream (new ByteArrayInputStream(time_array));

                for (int i=0; i<num_to_read; i++)
                {
                    //set data values to variables
                    int temp_date = date_buffer_ds.readInt();
                    int temp_time = time_buffer_ds.readInt();
                    int nodata_value = -32768;

                    // only do if data reported
                    if ((temp_date > 0) && (temp_time >= 0))
                    {
                        // check to see if this date is earlier than current earliest date
                        if ((earliest_data[0] == nodata_value) ||
                                (temp_date < earliest_data[0]) || 
                                ((temp_date == earliest_data[0]) && (temp_time < earliest_data[1])))
                        {
                            earliest_data[0] = temp_date;
                            earliest_data[1] = temp_time;
                        }

                        // check to see if this date is later than current latest date
                        if ((latest_data[0] == nodata_value) ||
                                (temp_date > latest_data[0]) ||
                                ((temp_date == latest_data[0]) && (temp_time > latest_data[1])))
                        {
                            latest_data[0] = temp_date;
                            latest_data[1] = temp_time;
                        }
                    }

                    // increment counter
                    counter ++;
                }
            }

            // close files
            date_ds.close();
            time_ds.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return getPlatformDateRange();
    }

    /**************************************************************************
     * For getting various pieces of information about this collocation.
     *
     * @return Vector
     *
     */
    public Vector getPlatformCollocationInfo()
    {
        Vector platform_info = new Vector();

        // The result holds one row when there is data, and is empty otherwise.
        if (containsData() == true)
        {
            Vector platform_info_row = new Vector(5);

            // add platform name
            platform_info_row.add(getPlatformDescription());

            // add latitude (in DD.dd format)
            platform_info_row.add(EdgeUtils.twoDigits(getLatitude()));

            // add longitude (in DD.dd format)
            platform_info_row.add(EdgeUtils.twoDigits(getLongitude()));

            // add date
            platform_info_row.add(getDateString());

            // add time
            String time_string = getTimeString() + " Z";
            platform_info_row.add(time_string);

            // add this record to platform_info
            platform_info.add(platform_info_row);
        }

        return platform_info;
    }

    /****************************************************
     * getProfileData - returns this record's profile
     *                  data in a Vector
     *
     * Vector format: (0) - Profile[] temperature profiles
     *                (1) - Profile[] dewpoint profiles
     *                (2) - Profile[] water vapor mixing ratio profiles
     *
     */
    public Vector getProfileData()
    {
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getDewpointProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();


        // truncate the precision of the pressure values
        for (int i=0; i<temperature_profiles.length; i++)
        {
            if (temperature_profiles[i] != null)
            {
                for (int j=0; j<temperature_profiles[i].getNumberOfPoints(); j++)
                {
                    // Pressures are cut down by casting to int, not rounded: below 1 mb two
                    // decimals are kept (0.456 -> 0.45), below 10 mb one decimal (5.67 -> 5.6),
                    // otherwise whole millibars (850.7 -> 850). This changes the Profile objects,
                    // but they are built fresh on each call.
                    float current_pressure = temperature_profiles[i].getPressure(j);
                    float new_pressure = 0;

                    // below 1 mb
                    if (current_pressure < 1)
                    {
                        // get precision down two decimal places
                        new_pressure = ((int)(current_pressure * 100)) / (float)100;
                    }
                    else if (current_pressure < 10)
                    {
                        // get precision down to one decimal place
                        new_pressure = ((int)(current_pressure * 10)) / (float)10;
                    }
                    else
                    {
                        // get rid of precision per mb
                        new_pressure = (int)current_pressure / (float)1;
                    }

                    // set the new pressure
                    temperature_profiles[i].setPressure(j, new_pressure);
                }
            }
        }

        // now add profiles to the data vector
        Vector temp_profile_data = new Vector(3);
        temp_profile_data.add(temperature_profiles);

        // truncate the precision of the pressure values
        for (int i=0; i<temperature_profiles.length; i++)
        {
            if (dewpoint_profiles[i] != null)
            {
                for (int j=0; j<dewpoint_profiles[i].getNumberOfPoints(); j++)
                {
                    float current_pressure = dewpoint_profiles[i].getPressure(j);
                    float new_pressure = 0;

                    // below 1 mb
                    if (current_pressure < 1)
                    {
                        // get precision down two decimal places
                        new_pressure = ((int)(current_pressure * 100)) / (float)100;
                    }
                    else if (current_pressure < 10)
                    {
                        // get precision down to one decimal place
                        new_pressure = ((int)(current_pressure * 10)) / (float)10;
                    }
                    else
                    {
                        // get rid of precision per mb
                        new_pressure = (int)current_pressure / (float)1;
                    }

                    // set the new pressure
                    dewpoint_profiles[i].setPressure(j, new_pressure);
                }
            }
        }

        temp_profile_data.add(dewpoint_profiles);

        // truncate the precision of the pressure values
        for (int i=0; i<temperature_profiles.length; i++)
        {
            if (water_vapor_profiles[i] != null)
            {
                for (int j=0; j<water_vapor_profiles[i].getNumberOfPoints(); j++)
                {
                    float current_pressure = water_vapor_profiles[i].getPressure(j);
                    float new_pressure = 0;

                    // below 1 mb
                    if (current_pressure < 1)
                    {
                        // get precision down two decimal places
                        new_pressure = ((int)(current_pressure * 100)) / (float)100;
                    }
                    else if (current_pressure < 10)
                    {
                        // get precision down to one decimal place
                        new_pressure = ((int)(current_pressure * 10)) / (float)10;
                    }
                    else
                    {
                        // get rid of precision per mb
                        new_pressure = (int)current_pressure / (float)1;
                    }

                    // set the new pressure
                    water_vapor_profiles[i].setPressure(j, new_pressure);
                }
            }
        }
        temp_profile_data.add(water_vapor_profiles);

        return temp_profile_data;
    }

    /*************************************************************************
     * getPlatformData - returns a Vector of Java Graphics objects representing
     *                   this record's platform data: the platform name label,
     *                   the parameter table and the level data table.
     *
     */
    public Vector getPlatformData()
    {
        Vector data_vector = null;

        // make sure we have data
        if (contains_data == true)
        {
            // create vector to store objects
            data_vector = new Vector();
            data_vector.add(new JLabel(" "));

            // platform name
            data_vector.add(new JLabel("<html><font size=+1><b>" + 
                    getPlatformDescription() + "</b></font></html>"));
            data_vector.add(new JLabel(" "));

            // build the Parameter table
            Vector parameter_components = buildParameterTable();

            // add the components to data_vector
            for (int i=0; i<parameter_components.size(); i++)
            {
                data_vector.add(parameter_components.elementAt(i));
            }

            // build the LevelData table
            Vector level_data_comps = buildLevelDataTable();

            // add the components to data_vector
            for (int i=0; i<level_data_comps.size(); i++)
            {
                data_vector.add(level_data_comps.elementAt(i));
            }
        }

        return data_vector;
    }

    /*************************************************************************
     * buildParameterTable - builds the JTable for the parameter data used
     *                       by this HRRR profile
     *
     */
    private Vector buildParameterTable()
    {
        Vector comps = new Vector();

        // create the JTable for "Parameter" data
        Vector parameter_column_names = new Vector();
        parameter_column_names.add("");
        parameter_column_names.add("");

        // create vector of rows to display
        Vector parameter_data_rows = new Vector();
        Vector param1_row = new Vector(2);
        param1_row.add("Latitude/Longitude:");
        param1_row.add(cleanString(latitude) + " / " + cleanString(longitude));
        parameter_data_rows.add(param1_row);

        Vector param2_row = new Vector(2);
        param2_row.add("Date/Time:");
        String date_string = "na";
        String time_string = "na";
        // A missing date or time shows as "na". Unlike getDateString, the day is not padded here;
        // minutes and seconds are, for example 93005 -> "9:30:05 Z".
        if (date != -32768)
        {
            // extract year, month, and day from date
            int year = date / 10000;
            int month = (date % 10000) / 100;
            int day = date % 100;

            // construct the date string
            date_string = "" + month + "/" + day + "/" + year;
        }
        if (time != -32768)
        {
            // extract hours, minutes, and seconds from time
            int hours = time / 10000;
            int minutes = (time % 10000) / 100;
            int seconds = time % 100;

            // construct time string
            String minute_prefix = "";
            if (minutes < 10)
            {
                minute_prefix = "0";
            }
            String second_prefix = "";
            if (seconds < 10)
            {
                second_prefix = "0";
            }
            time_string = hours + ":" + minute_prefix + minutes + ":" + second_prefix + seconds + " Z";
        }
        param2_row.add(date_string + "  " + time_string);
        parameter_data_rows.add(param2_row);

        // blank row
        Vector blank_row = new Vector(2);
        blank_row.add(" ");
        blank_row.add(" ");
        parameter_data_rows.add(blank_row);

        // QC pass/fail:
        Vector qc_row = new Vector(2);
        qc_row.add("Quality Flag");
        if (getQCFlag() == true)
        {
            qc_row.add("Pass");
        }
        else
        {
            qc_row.add("Fail");
        }
        parameter_data_rows.add(qc_row);

        // blank row
        blank_row = new Vector(2);
        blank_row.add(" ");
        blank_row.add(" ");
        parameter_data_rows.add(blank_row);

        // terrain
        Vector terrain_row = new Vector(2);
        terrain_row.add("Terrain");
        // Only 0 and 1 have labels; any other value is shown raw.
        if (terrain == 0)
        {
            terrain_row.add("0:  Sea");
        }
        else if (terrain == 1)
        {
            terrain_row.add("1:  Land");
        }
        else
        {
            terrain_row.add("Unknown Value (" + terrain + ")");
        }
        parameter_data_rows.add(terrain_row);

        // surface pressure
        Vector surface_pressure_row = new Vector(2);
        surface_pressure_row.add("Surface Pressure");
        surface_pressure_row.add(cleanString(surface_pressure));
        parameter_data_rows.add(surface_pressure_row);

        // surface temperature
        Vector surface_temp_row = new Vector(2);
        surface_temp_row.add("Surface Temperature");
        surface_temp_row.add(cleanString(surface_temperature));
        parameter_data_rows.add(surface_temp_row);

        // total precipitable water
        Vector tpw_row = new Vector(2);
        tpw_row.add("Total Precipitable Water");
        tpw_row.add(cleanString(tpw));
        parameter_data_rows.add(tpw_row);

        // blank row
        blank_row = new Vector(2);
        blank_row.add(" ");
        blank_row.add(" ");
        parameter_data_rows.add(blank_row);

        // CAPE values
        Vector cape_surf_row = new Vector(2);
        cape_surf_row.add("CAPE - Surface");
        cape_surf_row.add(cleanString(cape_surface));
        parameter_data_rows.add(cape_surf_row);

        Vector cape_90_row = new Vector(2);
        cape_90_row.add("CAPE - 90 to 0 mb above ground");
        cape_90_row.add(cleanString(cape_90));
        parameter_data_rows.add(cape_90_row);

        Vector cape_180_row = new Vector(2);
        cape_180_row.add("CAPE - 180 to 0 mb above ground");
        cape_180_row.add(cleanString(cape_180));
        parameter_data_rows.add(cape_180_row);

        Vector cape_255_row = new Vector(2);
        cape_255_row.add("CAPE - 255 to 0 mb above ground");
        cape_255_row.add(cleanString(cape_255));
        parameter_data_rows.add(cape_255_row);

        Vector cape_0_row = new Vector(2);
        cape_0_row.add("CAPE - 0 to 3000 m above ground");
        cape_0_row.add(cleanString(cape_0));
        parameter_data_rows.add(cape_0_row);

        // build the table
        JTable parameter_table = new JTable(parameter_data_rows, parameter_column_names);
        parameter_table.setShowHorizontalLines(false);
        parameter_table.setShowVerticalLines(false);
        parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // adjust column widths to fix size of data contained
        int col_spacing = 10;
        EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, col_spacing);

        // build the JPanel to store this table
        JPanel temp_panel = new JPanel();
        temp_panel.setBackground(Color.white);
        temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        temp_panel.add(parameter_table);

        // add this JPanel to comps and return
        comps.add(temp_panel);
        return comps;
    }

    /*************************************************************************
     * buildLevelDataTable - builds the JTable for the level data used
     *                       by this HRRR profile
     *
     */
    public Vector buildLevelDataTable()
    {
        Vector comps = new Vector();

        // create the vector of java Graphics components to be returned
        // Format: blank label, "Level Data" label, panel with level data table

        // add "Level Data" label
        comps.add(new JLabel(" "));
        comps.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

        // create the JTable for "Level Data" data
        Vector level_data_column_names = new Vector();
        level_data_column_names.add("Pressure");
        level_data_column_names.add("Temperature");
        // The "\n" splits the header across two lines through MultiLineHeaderRenderer.
        level_data_column_names.add("Water Vapor\nMixing Ratio");

        // create vector of rows to display
        Vector level_data_rows = new Vector();
        Vector level_row;

        // Rows follow pressures.length. temperatures and water_vapors must be at least that long.
        // Missing values show as blank cells.
        for (int i=0; i<pressures.length; i++)
        {
            level_row = new Vector(4);

            // make sure there is data at this level
            if (pressures[i] != -32768.0F)
            {
                level_row.add(cleanString(pressures[i]));
            }
            else
            {
                level_row.add(" ");
            }

            // make sure there is data at this level
            if (temperatures[i] != -32768.0F)
            {
                level_row.add(cleanString(temperatures[i]));
            }
            else
            {
                level_row.add(" ");
            }

            // make sure there is data at this level
            if (water_vapors[i] != -32768.0F)
            {
                level_row.add(cleanString(water_vapors[i]));
            }
            else
            {
                level_row.add(" ");
            }

            // add row to the list of rows
            level_data_rows.add(level_row);
        }

        // create the Level Data table
        JTable level_data_table = new JTable(level_data_rows, level_data_column_names);
        level_data_table.setShowHorizontalLines(true);
        level_data_table.setShowVerticalLines(true);
        level_data_table.setGridColor(Color.gray);
        level_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // format the header
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration enumK = level_data_table.getColumnModel().getColumns();
        while (enumK.hasMoreElements()) {
            ((TableColumn)enumK.nextElement()).setHeaderRenderer(renderer);
        }

        // adjust column widths to fix size of data contained
        int col_spacing = 5;
        EdgeUtils.adjustTableColumnPreferredWidths(level_data_table, col_spacing);

        // place header separately in a panel
        JPanel table_panel = new JPanel();
        table_panel.setBackground(Color.white);
        table_panel.setLayout(new BorderLayout());
        // The header is added to the panel by hand because the table is not inside a JScrollPane,
        // which would otherwise place it.
        table_panel.add(level_data_table.getTableHeader(), BorderLayout.PAGE_START);
        table_panel.add(level_data_table, BorderLayout.CENTER);

        // build the JPanel to store this table
        JPanel temp_panel = new JPanel();
        temp_panel.setBackground(Color.white);
        temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        temp_panel.add(table_panel);

        // add "Level Data" table to comps
        comps.add(temp_panel);

        return comps;
    }


    /****************************************************
     * writeExternal - writes this HrrrNCRecord's important
     *                 information to a file
     *
     */
    public void writeExternal(ObjectOutput oo) throws IOException
    {
        //hashmap initial
        HashMap hash_map = new HashMap();

        // no class_version information written

        //platform data
        hash_map.put("file_name", file_name);
        hash_map.put("data_group_name", data_group_name);
        hash_map.put("platform_number", Integer.valueOf(platform_number));
        hash_map.put("data_group_type", Integer.valueOf(data_group_type));
        hash_map.put("is_baseline_group", Boolean.valueOf(is_baseline_group));
        hash_map.put("contains_data", Boolean.valueOf(contains_data));

        //common data
        hash_map.put("contains_data_filename", contains_data_filename);
        hash_map.put("time_diff_filename", time_diff_filename);
        hash_map.put("dist_diff_filename", dist_diff_filename);
        hash_map.put("date_filename", date_filename);
        hash_map.put("time_filename", time_filename);
        hash_map.put("lat_filename", lat_filename);
        hash_map.put("lon_filename", lon_filename);

        hash_map.put("number_of_records", Integer.valueOf(number_of_records));
        hash_map.put("buffer_index", Integer.valueOf(buffer_index));
        hash_map.put("display_record", display_record);
        hash_map.put("availability_bit_set", availability_bit_set);

        //write the hashmap
        oo.writeObject(hash_map);

    } //end of writeExternal

    /*******************************************************
     * public void readExternal(java.io.ObjectInput)
     *
     */
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
    {
        //read in hashmap to variables
        HashMap hash_map = (HashMap)oi.readObject();

        // always check if key is in the map first

        //platform data
        if (hash_map.containsKey("file_name"))
        {
            file_name = (String)hash_map.get("file_name");
        }
        if (hash_map.containsKey("data_group_name"))
        {
            data_group_name = (String)hash_map.get("data_group_name");
        }
        if (hash_map.containsKey("platform_number"))
        {
            platform_number = ((Integer)hash_map.get("platform_number")).intValue();
        }
        if (hash_map.containsKey("data_group_type"))
        {
            data_group_type = ((Integer)hash_map.get("data_group_type")).intValue();
        }
        if (hash_map.containsKey("is_baseline_group"))
        {
            is_baseline_group = ((Boolean)hash_map.get("is_baseline_group")).booleanValue();
        }
        if (hash_map.containsKey("contains_data"))
        {
            contains_data = ((Boolean)hash_map.get("contains_data")).booleanValue();
        }

        //common data
        if (hash_map.containsKey("contains_data_filename"))
        {
            // The stored file names replace the ones initialize() built in the no-arg constructor,
            // which used a null file name and platform 0.
            contains_data_filename = (String)hash_map.get("contains_data_filename");
        }
        if (hash_map.containsKey("time_diff_filename"))
        {
            time_diff_filename = (String)hash_map.get("time_diff_filename");
        }
        if (hash_map.containsKey("dist_diff_filename"))
        {
            dist_diff_filename = (String)hash_map.get("dist_diff_filename");
        }

        if (hash_map.containsKey("date_filename"))
        {
            date_filename = (String)hash_map.get("date_filename");
        }

        if (hash_map.containsKey("time_filename"))
        {
            time_filename = (String)hash_map.get("time_filename");
        }

        if (hash_map.containsKey("lat_filename"))
        {
            lat_filename = (String)hash_map.get("lat_filename");
        }
        if (hash_map.containsKey("lon_filename"))
        {
            lon_filename = (String)hash_map.get("lon_filename");
        }

        if (hash_map.containsKey("number_of_records"))
        {
            number_of_records = ((Integer)hash_map.get("number_of_records")).intValue();
        }
        if (hash_map.containsKey("buffer_index"))
        {
            buffer_index = ((Integer)hash_map.get("buffer_index")).intValue();
        }
        if (hash_map.containsKey("display_record"))
        {
            // display_record and availability_bit_set may be read back as null if they were null
            // when written.
            display_record = (BitSet)hash_map.get("display_record");
        }
        if (hash_map.containsKey("availability_bit_set"))
        {
            availability_bit_set = (BitSet)hash_map.get("availability_bit_set");
        }
    } //end of readExternal
} //end of HrrrNCRecord
