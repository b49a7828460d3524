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
 *  Platform class for COSMIC, Format ver 5.90 data.
 *
 */
public class Cosmic590Record extends Platform implements Externalizable
{

    /** The serial version ID */
    static final long serialVersionUID = 1;

    /** The class version.  Used in serialization. */
    private int class_version = 1;

    /** The name of the data window window in which this group_object lives (needed for temporary file names) */
    private String window_name;

    /** The description from the leaf name */
    private String data_group_name;

    /** The number of this group in the list in the data window (needed for temporary file names) */
    private int group_number;

    /** The type of data contained in this group */
    private int data_group_type;

    /** True if this is the baseline group */
    private boolean is_baseline_group;
        
    /** True if conatins valid data at all */
    private boolean contains_data;

    /** Contains the record the user is viewing */
    private short[] buffer;

    /** The name of the file containing whether or not this record has data */
    private String contains_data_filename;

    /** The name of the file containing the dates for availablilty check */
    private String date_filename;

    /** The name of the file containing the times for availablilty check */
    private String time_filename;

    /** The name of the file containing the latitudes */
    private String lat_filename;

    /** The name of the file containing the longitudes */
    private String lon_filename;

    /** The name of the file containing the qc flag */
    private String qc_filename;

    /** The name of the file containing the time differences */
    private String time_diff_filename;

    /** The name of the file containing the distance difference */
    private String dist_diff_filename;

    /** The stream to write whether or not this record has data */
    private FileOutputStream contains_data_file;

    /** The stream to write the dates */
    private FileOutputStream date_file;

    /** The stream to write the times */
    private FileOutputStream time_file;

    /** The stream to write the latitudes */
    private FileOutputStream lat_file;

    /** The stream to write the longitudes */
    private FileOutputStream lon_file;

    /** The stream to write the qc flag */
    private FileOutputStream qc_file;

    /** The number of records in this data window */
    private int number_of_records;

    /** The index into the buffers */
    private int buffer_index;

    /** Array of integers of size 2 that have the earliest date of data in yyyyymmdd format at 0 position and the hour of day (0 - 24) */
    private int[] earliest_data;

    /** Array of integers of size 2 that have the latest date of data in yyyyymmdd format at 0 position and the hour of day (0 - 24) */
    private int[] latest_data;

    /** The buffer to collect 'contains_data' data before it is written */
    private short[] contains_data_buffer;

    /** The buffer to collector dates before they are written */
    private int[] date_buffer;

    /** The buffer to collector times before they are written */
    private int[] time_buffer;

    /** The buffer to collector latitudes before they are written */
    private float[] lat_buffer;

    /** The buffer to collector longitudes before they are written */
    private float[] lon_buffer;

    /** The buffer to collector qc flags before they are written */
    private short[] qc_buffer;

    /** BitSet indicating which records will be shown in the table */
    private BitSet display_record;

    /** BitSet indicating which records contain data */
    private BitSet availability_bit_set;

    /** BitSet indicating which records pass the qc checks */
    private BitSet qc_bit_set;

    /** The size of the buffer of items */
    private static final int BUFFER_SIZE = 100;

    /**
     * Values for which_update_to_do in decideWhichToDisplay. ALL rebuilds both the availability
     * and qc sets; AVAILABILITY and QC rebuild only that one.
     */
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;

    /** The top pressure of the moisture profile */
    private float TOP_MOISTURE_PRESSURE = 0f;


    /**
    * Constructor for memory-based mode
    * @param data The short array with the record information
    * @param data_group_name The name of the leaf group
    * @param data_group_type The data group type
    */
    public Cosmic590Record (short[] data, String data_group_name, int data_group_type)
    {
        // data must hold at least 5500 shorts. addDataBuffer copies them and sets contains_data.
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        addDataBuffer(data);
    }

    /**
    * Constructor for inventory mode
    * @param window_name The window name
    * @param group_number The group number
    * @param data_group_name The leaf group name
    * @param data_group_type The data group type
    */
    public Cosmic590Record (String window_name, int group_number, String data_group_name, int data_group_type)
    {
        // defaults
        contains_data = false;

        // save properties
        this.window_name = window_name;
        this.group_number = group_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        // the first group is the baseline
        if (group_number == 0) {
            // Group 0 is the baseline. Other groups stay non-baseline unless setIsBaselinePlatform
            // is called.
            is_baseline_group = true;
        }
    }

    /**
    * Blank constructor necessary for Externalization
    */
    public Cosmic590Record()
    {
        // defaults
        contains_data = false;
    }

    /**
     * Must be called before extractData. It opens the six temp files, allocates the 100-slot
     * staging buffers, resets buffer_index and sizes display_record from number_of_records.
     * FileOutputStream truncates any existing file with the same name.
     */
    public void prepareForDataExtraction (int number_of_records)
    {
        // save the value
        this.number_of_records = number_of_records;

        // get the directory
        try {

            // build the path
            String directory = System.getProperty("user.dir") + 
                               System.getProperty("file.separator") + 
                               "pdisp_dir" +
                               System.getProperty("file.separator");

            // create the time and distance difference filenames
            time_diff_filename = directory + window_name + "_" + group_number + "_time_difference.tmp";
            dist_diff_filename = directory + window_name + "_" + group_number + "_distance_difference.tmp";

            // create the availability filename
            contains_data_filename = directory + window_name + "_" + group_number + "_containsdata.tmp";
            // Each group writes six files under <user.dir>/pdisp_dir/, named
            // <window_name>_<group_number>_<kind>.tmp. The pair of window name and group number
            // must therefore be unique among live groups, or their files overwrite each other. If
            // the directory does not exist, the constructor throws, the trace is printed, and none
            // of the later streams in this block are opened.
            contains_data_file = new FileOutputStream(contains_data_filename);

            // create the date filename
            date_filename = directory + window_name + "_" + group_number + "_date.tmp";
            date_file = new FileOutputStream(date_filename);

            // create the time filename
            time_filename = directory + window_name + "_" + group_number + "_time.tmp";
            time_file = new FileOutputStream(time_filename);

            // create the latitude filename
            lat_filename = directory + window_name + "_" + group_number + "_latitude.tmp";
            lat_file = new FileOutputStream(lat_filename);

            // create the longitude filename
            lon_filename = directory + window_name + "_" + group_number + "_longitude.tmp";
            lon_file = new FileOutputStream(lon_filename);

            // create the qc flag filename
            qc_filename = directory + window_name + "_" + group_number + "_qc.tmp";
            qc_file = new FileOutputStream(qc_filename);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // create the buffer
        contains_data_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];
        qc_buffer = new short[BUFFER_SIZE];

        // fill those arrays
        short missing = -32768;
        int imissing = -32768;
        float fmissing = -32768f;

        // Filler values for a slot that gets no record. contains_data gets 0, meaning no data. The
        // other five get -32768, the missing marker tested throughout this class.
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(date_buffer, imissing);
        Arrays.fill(time_buffer, imissing);
        Arrays.fill(lat_buffer, fmissing);
        Arrays.fill(lon_buffer, fmissing);
        Arrays.fill(qc_buffer, missing);

        // initialize the buffer index to 0
        buffer_index = 0;

        // create the display_record bitset
        display_record = new BitSet(this.number_of_records);
    }

    /** Extract datapoints from the buffer and write it to the temp files */
    public void extractData (short[] data)
    {
        // copy the data from the buffer
        buffer = new short[BUFFER_SIZE * 55];
        // The copy has to happen before the getters below run, because getDate, getTime,
        // getLatitude, getLongitude and getQCFlag all read this.buffer. data must hold at least
        // 5500 shorts (100 * 55) or the copy throws. The highest offset any getter in this class
        // reads is 5200 + 199 = 5399, so it stays inside this copy.
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = data[i];
        }

        // check if it has at least one datapoint
        boolean contains_data = false;
        // This local hides the field, so extractData never changes what containsData() reports. A
        // record counts as present when any one of its 5500 shorts differs from -32768.
        for(int i = 0; contains_data == false && i < buffer.length; i++) {
            if (buffer[i] != -32768) {
                contains_data = true;
            }
        }

        // add "filler" records if doesn't contain data
        if (contains_data == false) {
            // An empty record still takes a slot, so slot i in every temp file stays lined up with
            // record i. The slot keeps the filler values from the last Arrays.fill: 0 in the
            // contains_data buffer and -32768 in the other five.
            buffer_index++;
        }
        // it contains data, add data to buffers
        else {
            contains_data_buffer[buffer_index] = 1;
            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            lat_buffer[buffer_index] = this.getLatitude();
            lon_buffer[buffer_index] = this.getLongitude();
            if (getQCFlag()) {
                // The qc file holds 0 for a record that passed and 1 for one that failed. A filler
                // slot keeps -32768. doQCCheck and decideWhichToUseForAutoVstat test exactly these
                // three codes.
                qc_buffer[buffer_index] = 0;
            }
            else {
                qc_buffer[buffer_index] = 1;
            }

            buffer_index++;
        }

        
        // if we have reached the buffer size, write the data and reset index
        if (buffer_index >= BUFFER_SIZE) {
            // A full block of BUFFER_SIZE slots is written here. The refill below then puts the
            // filler values back, so the next empty records are written as 0 / -32768 and not as
            // values left over from the previous block.
            writeExtractedData();
            // re-fill arrays
            short missing = -32768;
            int imissing = -32768;
            float fmissing = -32768f;

            Arrays.fill(contains_data_buffer, (short)0);
            Arrays.fill(date_buffer, imissing);
            Arrays.fill(time_buffer, imissing);
            Arrays.fill(lat_buffer, fmissing);
            Arrays.fill(lon_buffer, fmissing);
            Arrays.fill(qc_buffer, missing);
        }
    }

    /** Legacy method from abstract class no equivalent needed here **/
    public int extractData (Group recpar, ProgressMonitor monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top)
    {
        return 0;
    }

    /** write whats in the data buffers out to temporary files */
    private void writeExtractedData ()
    {
        try {

            // write the availability data
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            DataOutputStream d1 = new DataOutputStream(b1);
            // DataOutputStream writes big-endian. Each slot takes 2 bytes in the contains_data and
            // qc files and 4 bytes in the date, time, latitude and longitude files, and every
            // reader below relies on these widths. Only the first buffer_index slots are written,
            // which lets finishDataExtraction flush a partial block.
            for (int i = 0; i < buffer_index; i++) {
                d1.writeShort(contains_data_buffer[i]);
            }

            // write the string
            byte[] string_chars = b1.toByteArray();
            contains_data_file.write(string_chars);

            // write the date data
            b1 = new ByteArrayOutputStream();
            d1 = new DataOutputStream(b1);
            for (int i = 0; i < buffer_index; i++) {
                d1.writeInt(date_buffer[i]);
            }

            // write the string
            byte[] date_chars = b1.toByteArray();
            date_file.write(date_chars);

            // write the time data
            b1 = new ByteArrayOutputStream();
            d1 = new DataOutputStream(b1);
            for (int i = 0; i < buffer_index; i++) {
                d1.writeInt(time_buffer[i]);
            }

            // write the string
            byte[] time_chars = b1.toByteArray();
            time_file.write(time_chars);

            // write the latitude data
            b1 = new ByteArrayOutputStream();
            d1 = new DataOutputStream(b1);
            for (int i = 0; i < buffer_index; i++) {
                d1.writeFloat(lat_buffer[i]);
            }

            // write the string
            byte[] lat_chars = b1.toByteArray();
            lat_file.write(lat_chars);


            // write the longitude data
            b1 = new ByteArrayOutputStream();
            d1 = new DataOutputStream(b1);
            for (int i = 0; i < buffer_index; i++) {
                d1.writeFloat(lon_buffer[i]);
            }

            // write the string
            byte[] lon_chars = b1.toByteArray();
            lon_file.write(lon_chars);

            // write the qc data
            b1 = new ByteArrayOutputStream();
            d1 = new DataOutputStream(b1);
            for (int i = 0; i < buffer_index; i++) {
                d1.writeShort(qc_buffer[i]);
            }

            // write the string
            byte[] qc_chars = b1.toByteArray();
            qc_file.write(qc_chars);

            // Reset after the six files have been written, and also after an IOException, so the
            // next record lands in slot 0 of the staging buffers.
            buffer_index = 0;

        }
        catch (IOException e) {
            buffer_index = 0;
            e.printStackTrace();
        }
    }

    /** Legacy method from abstract class. No equivalent is needed here. */
    public void addFillerToTemporaryFiles(int number_of_fillers)
    {
        // nothing needed here
    }

    /** Method to allow the group_object to do clean-up operations when data extraction is done */
    public void finishDataExtraction ()
    {
        // write whats in the buffers to file
        writeExtractedData();

        // set everything to null
        contains_data_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;
        qc_buffer = null;

        // now close the files
        try {
            // The staging buffers are already null at this point. Another extractData call
            // therefore needs a new prepareForDataExtraction first.
            contains_data_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
            qc_file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and return vector of map plotters for the window based on a panel view.
     */
    public Vector createMapPlotters (PlatformPanel panel)
    {
        // although this is a platform panel here, we really need a Cosmic590GroupPanel
        Cosmic590GroupPanel group_panel = (Cosmic590GroupPanel)panel;

        // create a vector to contain the plotters
        Vector plotters = new Vector();

        // we need two different kinds of plotters, one for the baseline data and one for the regular data
        if (is_baseline_group == true) {
            // The panel must be a Cosmic590GroupPanel or the cast above throws. The baseline group
            // always gets a plotter, and its name label is shown only when getShowSatName is true.
            String group_name = "";
            if (group_panel.getShowSatName() == true) {
                group_name = getGroupDescription();
            }

            PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black, group_name, number_of_records, is_baseline_group);
            plotter.setGroupNumber(group_number);
            plotters.add(plotter);
        }
        // normal group, only add plotters if show_location is true
        else {
            // Other groups get a plotter only when the panel shows locations, so the returned
            // vector can be empty.
            if (group_panel.getShowLocation() == true) {
                String group_name = getGroupDescription();
                if (group_panel.getShowSatName() == false) {
                    group_name = "";
                }
                PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename, Color.black, group_name, number_of_records, is_baseline_group);
                plotter.setGroupNumber(group_number);
                plotters.add(plotter);
            }
        }

        // return the vector of plotters
        return plotters;
    }

    /**
     * Create and return vector of graph plotters for the group based on a panel view
     */
    public Vector createGraphPlotters (PlatformPanel panel)
    {
        // create a vector to contain the plotters
        Vector plotters = new Vector();

        // no plotters will be returned for this group since show_graph will always be false

        // return the vector of plotters
        return plotters;
    }

    /** Method to tell this record of Platform to turn all of it's collocations 'on' */
    public void turnAllCollocationsOn ()
    {
        // update display_record if necessary
        if (display_record != null) {
            // Does nothing until display_record exists. clear followed by flip(0, n) sets exactly
            // bits 0 to n-1.
            display_record.clear();
            display_record.flip(0, number_of_records);

            // if this is the baseline, it always has data
            if(is_baseline_group) {
                // For the baseline group the availability set comes from doAvailabilityCheck,
                // which reads the file, instead of being set to all ones.
                doAvailabilityCheck(null);
            }
            else {
                // set the availability bitset
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }

            // set the qc bitset
            qc_bit_set = new BitSet(number_of_records);
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
    }

    /** Intialize the BitSet for this group based on the number_of_collocations */
    public BitSet redecideWhichToDisplay (int number_of_collocations, PlatformPanel panel)
    {
        // save the number_of_collocations
        this.number_of_records = number_of_collocations;

        // re-set the display_records BitSet
        display_record = new BitSet(number_of_records);

        // turn all the collocations on 
        turnAllCollocationsOn();

        // now decide which to display
        decideWhichToDisplay(ALL, panel);

        // nothing is returned here
        return null;
    }

    /** Method to find which records will be displayed and return a BitSet of them */
    public BitSet decideWhichToDisplay (int which_update_to_do, PlatformPanel panel)
    {
        // cast the panel
        Cosmic590GroupPanel group_panel = (Cosmic590GroupPanel)panel;

        // set the relavent BitSets to null if there has been a change
        switch (which_update_to_do) {
            // ALL drops both cached sets, while AVAILABILITY and QC drop only their own. A dropped
            // set is rebuilt from its temp file below, so this switch decides which files are read
            // again. Any other value keeps both sets and only combines them again.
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

        // check if the availability bitset is null and recreate it if needed
        if (availability_bit_set == null) {
            // A null set after the switch also covers the first call, before either set has been
            // built.
            doAvailabilityCheck(group_panel);
        }

        // check if the qc bitset is null and recreate it if needed
        if (qc_bit_set == null) {
            doQCCheck(group_panel);
        }

        // re-initialize the display_record BitSet
        display_record.clear();
        display_record.flip(0, number_of_records);

        // AND with the two bitsets
        display_record.and(availability_bit_set);
        display_record.and(qc_bit_set);

        // return the filtered field
        return display_record;
    }

    /** checks the availablity */
    private void doAvailabilityCheck (Cosmic590GroupPanel group_panel)
    {
        // get the availability settings from the group panel
        boolean[] settings = new boolean[2];
        // With no panel, as in the call from turnAllCollocationsOn, both settings default to true:
        // records with and without data are both allowed.
        if (group_panel != null) {
            settings = group_panel.getAvailabilitySettings();
        }
        else {
            Arrays.fill(settings, true);
        }

        // create the new bitset
        availability_bit_set = new BitSet(number_of_records);

        // check if anything needs to be done
        boolean no_data = settings[0];
        // settings[0] allows entries marked 0 (no data) and settings[1] allows entries marked 1
        // (has data). For the baseline group has_data is forced to false, so the file is always
        // read and entries marked 1 are hidden by this check.
        boolean has_data = settings[1];
        if (is_baseline_group == true) {
            has_data = false;
        }

        // When both kinds are allowed every record passes, so the temp file is not opened.
        if (no_data == true && has_data == true) {
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        }
        else {

            // read the data in buffered reads from the file
            DataInputStream date_in = null;
            try {

                // open the file for reading
                date_in = new DataInputStream(new FileInputStream(contains_data_filename));

                int i = 0;
                // The file is read in chunks of at most 100 shorts (2 bytes each). With 250
                // records the chunks are 100, 100 and 50. If the file holds fewer entries,
                // readFully throws EOFException and the trace is printed. Every record not yet
                // reached keeps the default false bit and stays hidden.
                while (i < number_of_records) {

                    // read 100 records at a time
                    int number_to_read = 100;
                    if (i + 100 > number_of_records) {
                        number_to_read = number_of_records - i;
                    }

                    // read the buffer
                    byte[] buf = new byte[2 * number_to_read];
                    date_in.readFully(buf);
                    DataInputStream d_buf = new DataInputStream(new ByteArrayInputStream(buf));

                    // because of the way short positions will be in the buffers, we need to use a temporary array for them
                    short[] readings = new short[number_to_read];

                    // read the short data from the buffer
                    for (int j = 0; j < number_to_read; j++) {
                        readings[j] = d_buf.readShort();

                        // check if it contains data
                        boolean display_data = true;
                        // An entry of -32768 is hidden whatever the settings are.
                        if (readings[j] == -32768) {
                            display_data = false;
                        }
                        if (no_data == false && readings[j] == 1) {
                            display_data = false;
                        }
                        if (has_data == false && readings[j] == 0) {
                            display_data = false;
                        }

                        // set the bitset
                        availability_bit_set.set(i, display_data);

                        i++;
                    }
                }

                date_in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                EdgeUtils.closeQuietly(date_in);
            }
        }
        
    }

    /** checks the qc flag */
    private void doQCCheck (Cosmic590GroupPanel group_panel)
    {
        // get the qc settings from the group panel
        boolean[] settings = group_panel.getQCSettings();

        // create the new bitset
        qc_bit_set = new BitSet(number_of_records);

        // if all the values are on, then don't have to read the tmp file
        if (settings[0] == true && settings[1] == true && settings[2] == true) {
            // group_panel must not be null here, unlike in doAvailabilityCheck. settings[0], [1]
            // and [2] allow records whose qc entry is 0 (passed), 1 (failed) and -32768 (filler).
            // With all three on, every bit is set without reading the file.
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
        // at least one was turned off
        else {

            // read the data in buffered reads from the file
            DataInputStream date_in = null;
            try {

                // open the file for reading
                date_in = new DataInputStream(new FileInputStream(qc_filename));

                int i = 0;
                // Same chunked read as the availability check: at most 100 two-byte entries per
                // readFully. A short file leaves the remaining bits false.
                while (i < number_of_records) {

                    // read 100 records at a time
                    int number_to_read = 100;
                    if (i + 100 > number_of_records) {
                        number_to_read = number_of_records - i;
                    }

                    // read the buffer
                    byte[] buf = new byte[2 * number_to_read];
                    date_in.readFully(buf);
                    DataInputStream d_buf = new DataInputStream(new ByteArrayInputStream(buf));

                    // because of the way short positions will be in the buffers, we need to use a temporary array for them
                    short[] readings = new short[number_to_read];

                    // read the short data from the buffer
                    for (int j = 0; j < number_to_read; j++) {
                        readings[j] = d_buf.readShort();

                        // check if it contains data
                        boolean display_data = true;
                        if (settings[0] == false && readings[j] == 0) {
                            display_data = false;
                        }
                        if (settings[1] == false && readings[j] == 1) {
                            display_data = false;
                        }
                        if (settings[2] == false && readings[j] == -32768) {
                            display_data = false;
                        }

                        // set the bitset
                        qc_bit_set.set(i, display_data);

                        i++;
                    }
                }

                date_in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                EdgeUtils.closeQuietly(date_in);
            }
        }
        
    }

    /** 
     *  Creates a BitSet based on which records should be used based upon the parameters passed in.  
     */
    public BitSet decideWhichToUseForAutoVstat (int which_field, boolean absolute_temp, boolean absolute_wv, boolean absolute_moisture, boolean absolute_refractivity)
    {
        // create the bitset
        BitSet bit_set = new BitSet(number_of_records);
        // Starts with every record selected and only ever clears bits. The qc file is read only
        // when at least one of the two flags is false. absolute_temp false drops records whose qc
        // entry is 0 (passed), and absolute_wv false drops those with 1 (failed). Filler entries
        // (-32768) are never dropped here.
        bit_set.clear();
        bit_set.flip(0, number_of_records);

        // now go through and find the ones that shouldn't show
        if (absolute_temp == false || absolute_wv == false) {
            // read the data in buffered reads from the file
            DataInputStream date_in = null;
            try {

                // open the file for reading
                date_in = new DataInputStream(new FileInputStream(qc_filename));

                int i = 0;
                while (i < number_of_records) {

                    // read 100 records at a time
                    int number_to_read = 100;
                    if (i + 100 > number_of_records) {
                        number_to_read = number_of_records - i;
                    }

                    // read the buffer
                    byte[] buf = new byte[2 * number_to_read];
                    date_in.readFully(buf);
                    DataInputStream d_buf = new DataInputStream(new ByteArrayInputStream(buf));

                    // because of the way short positions will be in the buffers, we need to use a temporary array for them
                    short[] readings = new short[number_to_read];

                    // read the short data from the buffer
                    for (int j = 0; j < number_to_read; j++) {
                        readings[j] = d_buf.readShort();

                        if (readings[j] == 0 && absolute_temp == false) {
                            bit_set.set(i, false);
                        }
                        if (readings[j] == 1 && absolute_wv == false) {
                            bit_set.set(i, false);
                        }

                        i++;
                    }
                }

                date_in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                EdgeUtils.closeQuietly(date_in);
            }
        }

        return bit_set;
    }

    /** Set the datapoints */
    public void addDataBuffer (short[] data)
    {
        // assign the buffer
        buffer = new short[BUFFER_SIZE * 55];

        // copy the data from the buffer
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = data[i];
        }

        // check if it has at least one datapoint
        contains_data = false;
        // Unlike extractData, this sets the contains_data field, which gates every profile builder
        // and both collocation tables.
        for(int i = 0; contains_data == false && i < buffer.length; i++) {
            if (buffer[i] != -32768) {
                contains_data = true;
            }
        }
    }

    /** Extracts the needed information from the recpar structure */
    public void addData (Group gp, int record_index)
    {
    }

    /** Set the number of collocation records */
    public void setNumberOfCollocations (int number_of_records)
    {
        // Replaces display_record with an all-false set. Nothing is shown until
        // turnAllCollocationsOn or decideWhichToDisplay fills it.
        this.number_of_records = number_of_records;

        // create the display_record BitSet
        display_record = new BitSet(this.number_of_records);
    }

    /** Whether this group contains any data */
    public boolean containsData ()
    {
        return contains_data;
    }

    /** Set a group as baseline */
    public void setIsBaselinePlatform(boolean is_baseline)
    {
        this.is_baseline_group = is_baseline;
    }

    /** 
     *  Retrun this Platform's date range as a Vector with oldest date in position 0 and newest in 1.  
     *  Each element is an int[] of size 2, with date in yyyyymmdd format in position 0 and time as hour of day (24 hr time) in position 1.
     *  NOTE: the return value can be null if contains_data is false
     */
    public Vector getPlatformDateRange()
    {
        // Either element can be null if no range was set. The arrays themselves are returned, not
        // copies, so a caller that changes them changes this object's range.
        Vector dates = new Vector(2);
        dates.addElement(earliest_data);
        dates.addElement(latest_data);

        return dates;
    }

    /** Reads the date and time files and updates the earliest and latest dates */
    public Vector getUpdatedDateRange(int number_of_collocations)
    {
        // open and read through date and time files to see if have a new latest date
        DataInputStream date_in = null;
        DataInputStream time_in = null;
        try {

            // open the files to be read
            date_in = new DataInputStream(new FileInputStream(date_filename));
            time_in = new DataInputStream(new FileInputStream(time_filename));

            int i = 0;
            // earliest_data and latest_data are created at the first accepted record if not yet
            // set. -32768 in position 0 means no date yet, so the first accepted record sets both.
            // The date and time files are read in step, 4 bytes per entry and at most 100 entries
            // at a time.
            while (i < number_of_collocations) {

                // read the date/time 100 records at a time
                int number_to_read = 100;
                if (i + 100 > number_of_collocations) {
                    number_to_read = number_of_collocations - i;
                }

                // read the buffer
                byte[] buf_date = new byte[4 * number_to_read];
                byte[] buf_time = new byte[4 * number_to_read];
                date_in.readFully(buf_date);
                time_in.readFully(buf_time);
                DataInputStream d_buf_date = new DataInputStream(new ByteArrayInputStream(buf_date));
                DataInputStream d_buf_time = new DataInputStream(new ByteArrayInputStream(buf_time));

                int[] readings_date = new int[number_to_read];
                int[] readings_time = new int[number_to_read];

                // read the date and time data from the buffer
                for (int j = 0; j < number_to_read; j++) {
                    // Filler slots hold -32768 in both files and fail the date > 0 test, so they
                    // never change the range.
                    readings_date[j] = d_buf_date.readInt();
                    readings_time[j] = d_buf_time.readInt();

                    // if change either the earliest or latest, need to update
                    if (readings_date[j] > 0 && readings_time[j] >= 0) {
                        if (earliest_data == null) {
                            earliest_data = new int[] {-32768, -32768};
                        }
                        if (latest_data == null) {
                            latest_data = new int[] {-32768, -32768};
                        }
                        // earliest or equals and less than
                        if (earliest_data[0] == -32768 || readings_date[j] < earliest_data[0] || 
                            (readings_date[j] == earliest_data[0] && readings_time[j] < earliest_data[1])) {
                            // On the same date the time decides. For example, 93000 and 140000 on
                            // one date keep 93000 as the earliest and 140000 as the latest.
                            earliest_data[0] = readings_date[j];
                            earliest_data[1] = readings_time[j];
                        }

                        // latest or equals and greater than
                        if (latest_data[0] == -32768 || readings_date[j] > latest_data[0] || 
                            (readings_date[j] == latest_data[0] && readings_time[j] > latest_data[1])) {
                            latest_data[0] = readings_date[j];
                            latest_data[1] = readings_time[j];
                        }
                    }

                    i++;
                }
            }

            // close the streams
            date_in.close();
            time_in.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            EdgeUtils.closeQuietly(date_in);
            EdgeUtils.closeQuietly(time_in);
        }

        return getPlatformDateRange();
    }

    /** Return the collocation data necessary for the Platform Collocation Table*/
    public Vector getPlatformCollocationInfo ()
    {
        Vector collocation_table_data = new Vector();

        // add the data only if it contains data
        if (containsData() == true) {
            Vector collocation_table_row = new Vector(5);

            // add the data
            collocation_table_row.add(getPlatformDescription());
            collocation_table_row.add(EdgeUtils.twoDigits(getLatitude()));
            collocation_table_row.add(EdgeUtils.twoDigits(getLongitude()));
            collocation_table_row.add(getDateString());
            collocation_table_row.add(getTimeString() + " Z");

            // add the row to the main model
            collocation_table_data.add(collocation_table_row);
        }

        return collocation_table_data;
    }

    /** Returns what type of data this group object has */
    public int getGroupType ()
    {
        return data_group_type;
    }

    /** Legacy method.  Returns what type of data this record contains. */
    public int getPlatformType ()
    {
        return data_group_type;
    }


    /** Returns a short description of this group that can be used to show in plots or ideally tables.  This gets the description from the name of the leaf data group. */
    public String getGroupDescription ()
    {
        return data_group_name;
    }

    /** Gets the description of this type of data. */
    public String getPlatformDescription ()
    {
        return data_group_name;
    }


    /** Returns any information specific to this group that would be useful to have in a table */
    public String getExtraGroupInfo ()
    {
        return "";
    }

    /** Legacy method, no longer needed */
    public String getExtraPlatformInfo ()
    {
        return "";
    }

    /** Returns the global latitude */
    public float getLatitude()
    {
        // Latitude is stored scaled by 128, so raw 5120 gives 40.0. A missing raw value is
        // returned as -32768f and is not divided.
        return (buffer[3] != -32768) ? (float)buffer[3] / 128f : -32768f;
    }

    /** Returns the global longitude */
    public float getLongitude()
    {
        // Same scaling as latitude: raw -10240 gives -80.0.
        return (buffer[4] != -32768) ? (float)buffer[4] / 128f : -32768f;
    }

    /** Returns the global date in mm/dd/yyyy format */
    public String getDateString()
    {
        // buffer[6] holds month * 100 + day. 705 gives month 7 and day 5, printed as 7/05/
        // followed by the year. The day is padded to two digits; the month is not.
        short year = buffer[5];
        int month = buffer[6] / 100;
        int day = buffer[6] % 100;

        // build the string
        String date_string = "" + month + "/";
        if (day < 10) {
            date_string += "0";
        }
        date_string += day + "/" + year;

        return date_string;
    }

    /** Returns the global date as a single int in yyyymmdd format if available and < 0 if not */
    public int getDate()
    {
        // Combined as year * 10000 + buffer[6], so buffer[6] must hold month * 100 + day. If
        // either field is missing the result is -32768, which getUpdatedDateRange skips because it
        // accepts only dates above 0.
        return (buffer[5] != -32768 && 
                buffer[6] != -32768) ? ((int)buffer[5])*10000 + ((int)buffer[6]) : -32768;
    }

    /** Returns the global time in hr:min:sec format */
    public String getTimeString()
    {
        // Only the last two digits of buffer[7] are used as the hour, and buffer[8] holds minutes
        // * 100 + seconds. buffer[7] = 13 and buffer[8] = 905 give 13:09:05.
        int hr = buffer[7] % 100;
        int min = buffer[8] / 100;
        int sec = buffer[8] % 100;

        // build the string
        String time_string = "" + hr + ":";
        if (hr < 10) {
            time_string = "0" + time_string;
        }
        if (min < 10) {
            time_string += "0" + min + ":";
        }
        else {
            time_string += min + ":";
        }
        if (sec < 10) {
            time_string += "0" + sec;
        }
        else {
            time_string += sec;
        }

        return time_string;
    }

    /** Returns the global time in hrmmss format if available and < 0 if not */
    public int getTime()
    {
        // Same fields as getTimeString, packed as hhmmss: 13 and 905 give 130905.
        return (buffer[7] != -32768 && 
                buffer[8] != -32768) ? (buffer[7] % 100)*10000 + ((int)buffer[8]) : -32768;
    }

    /** Returns whether sea or non-sea */
    public int getSeaNonSea ()
    {
        int sea_non_sea = -32768;
        // Only 0 and 1 are passed through. Anything else, including the missing marker, becomes
        // -32768.
        if (buffer[14] == 0) {
            sea_non_sea = 0;
        }
        else if (buffer[14] == 1) {
            sea_non_sea = 1;
        }

        return sea_non_sea;
    }

    /** Returns whether the global qcflag passed this test */
    public boolean getQCFlag ()
    {
        boolean passed = true;

        // Only an explicit 1 fails, so a missing value or any other value counts as passed.
        if (buffer[13] == 1) {
            passed = false;
        }

        return passed;
    }

    /** Direct call to the object is memory-based mode to transfer it's data for narcs */
    public NarcsData getDataForNarcs (int[] selected_profiles)
    {
        // set all the different pieces of information
        boolean contains_data = this.contains_data;
        float lat = this.getLatitude();
        float lon = this.getLongitude();
        String station_id = null;
        int instrument_type = -32768;
        int sea_non_sea = this.getSeaNonSea();
        int[] quality_flags = new int[selected_profiles.length];
        // Every selected profile gets the same QC value: 0 if the record passed, 1 if it failed.
        Arrays.fill(quality_flags, 0);
        if (getQCFlag() == false) {
            Arrays.fill(quality_flags, 1);
        }
        float surface_pressure = getSurfacePressure();

        // create vector that needs to be passed in
	    Vector retrieved_temps = new Vector();
	    Vector retrieved_dewpoints = new Vector();

	    // get the profiles
        Profile[] temp_profiles = getTemperatureProfiles();
        Profile[] dew_profiles = getWaterVaporProfiles();

        // set the temperature profiles
        for (int i = 0; i < selected_profiles.length; i++) {
		    // Profile codes map to array positions: 1 and 0 to 0, 1000 to 1, 1001 to 2, 7 to 3,
		    // the order of getProfileTypes. Any other code adds null to both vectors so they stay
		    // index-aligned with selected_profiles. When the record has no data the arrays hold
		    // only nulls, so nulls are added for known codes as well.
		    if (selected_profiles[i] == 1) {
			    retrieved_temps.add(temp_profiles[0]);
			    retrieved_dewpoints.add(dew_profiles[0]);
		    }
		    else if (selected_profiles[i] == 1000) {
			    retrieved_temps.add(temp_profiles[1]);
			    retrieved_dewpoints.add(dew_profiles[1]);
		    }
		    else if (selected_profiles[i] == 1001) {
			    retrieved_temps.add(temp_profiles[2]);
			    retrieved_dewpoints.add(dew_profiles[2]);
		    }
		    else if (selected_profiles[i] == 7) {
			    retrieved_temps.add(temp_profiles[3]);
			    retrieved_dewpoints.add(dew_profiles[3]);
		    }
            else if(selected_profiles[i] == 0) {
			    retrieved_temps.add(temp_profiles[0]);
			    retrieved_dewpoints.add(dew_profiles[0]);
            }
		    else {
			    retrieved_temps.add(null);
			    retrieved_dewpoints.add(null);
		    }

        }

        // This overload sends no date, time or TPW; the no-argument overload below adds them.
        return new NarcsData(contains_data, getQCFlag(), lat, lon, station_id, instrument_type, sea_non_sea, quality_flags, surface_pressure,
                             selected_profiles, retrieved_temps, retrieved_dewpoints);
    }

    /** Direct call to the object is memory-based mode to transfer it's data for narcs.  All information is returned */
    public NarcsData getDataForNarcs ()
    {
        // get the profile types
        int[] selected_profiles = getProfileTypes();

        // set all the different pieces of information
        boolean contains_data = this.contains_data;
        float lat = this.getLatitude();
        float lon = this.getLongitude();
        int date = getDate();
        int time = getTime();
        String station_id = null;
        int instrument_type = -32768;
        int sea_non_sea = this.getSeaNonSea();
        int daynight_flag = -32768;  /* day/night isn't used */
        int[] quality_flags = new int[selected_profiles.length];
        Arrays.fill(quality_flags, 0);
        if (getQCFlag() == false) {
            Arrays.fill(quality_flags, 1);
        }
        float surface_pressure = getSurfacePressure();
        // Only this overload passes date, time and TPW. station_id and instrument_type have no
        // source in this record and go out as null and -32768.
        float tpw = this.getTPW();

        // create vector that needs to be passed in
	    Vector retrieved_temps = new Vector();
	    Vector retrieved_dewpoints = new Vector();

	    // get the profiles
        Profile[] temp_profiles = getTemperatureProfiles();
        Profile[] dew_profiles = getWaterVaporProfiles();

        // set the temperature and water vapor profiles
        for (int i = 0; i < selected_profiles.length; i++) {
		    if (selected_profiles[i] == 1) {
			    retrieved_temps.add(temp_profiles[0]);
			    retrieved_dewpoints.add(dew_profiles[0]);
		    }
		    else if (selected_profiles[i] == 1000) {
			    retrieved_temps.add(temp_profiles[1]);
			    retrieved_dewpoints.add(dew_profiles[1]);
		    }
		    else if (selected_profiles[i] == 1001) {
			    retrieved_temps.add(temp_profiles[2]);
			    retrieved_dewpoints.add(dew_profiles[2]);
		    }
		    else if (selected_profiles[i] == 7) {
			    retrieved_temps.add(temp_profiles[3]);
			    retrieved_dewpoints.add(dew_profiles[3]);
		    }
            else if(selected_profiles[i] == 0) {
			    retrieved_temps.add(temp_profiles[0]);
			    retrieved_dewpoints.add(dew_profiles[0]);
            }
		    else {
			    retrieved_temps.add(null);
			    retrieved_dewpoints.add(null);
		    }
        }

        return new NarcsData(contains_data, getQCFlag(), lat, lon, date, time, station_id, instrument_type, sea_non_sea, daynight_flag,
                             quality_flags, surface_pressure, selected_profiles, retrieved_temps, retrieved_dewpoints, tpw);
    }

    /** Get the measured surface pressure of this instance of data (the last valid pressure level) */
    private float getSurfacePressure ()
    {
        float surface_pressure = -32768f;

        // just take the last valid pressure level returned
        float[] pressures = getPressureLevels();
        // Keeps the non-missing entry with the highest index, not the largest value. If no level
        // is valid it returns -32768f, and the temperature and water vapor getters then skip their
        // surface cut-off.
        for (int i = 0; i < pressures.length; i++) {
            if (pressures[i] != -32768f) {
                surface_pressure = pressures[i];
            }
        }

        return surface_pressure;
    }

    /** Get the profile names */
    public String[] getProfileNames ()
    {
        // Names follow the same order as getProfileTypes and the profile arrays: retrieved, ECMWF,
        // AVN, Raw Dry.
        String[] profile_names = new String[4];
	    profile_names[0] = getGroupDescription();
	    profile_names[1] = "  from ECMWF";
	    profile_names[2] = "  from AVN";
        profile_names[3] = "  Raw Dry";

        return profile_names;
    }

    /** Get the profile types */
    public int[] getProfileTypes ()
    {
        int[] profile_types = new int[4];
	    // getDataForNarcs and getDataForVstats test for these codes, and both also accept 0 as the
	    // retrieved profile.
	    profile_types[0] = 1;
	    profile_types[1] = 1000;
	    profile_types[2] = 1001;
	    profile_types[3] = 7;

        return profile_types;
    }

    /** Whether the profiles have uncertainty information or not */
    public boolean[] getProfileHasUncertaintyFlags ()
    {
        boolean[] flags = new boolean[4];
	    flags[0] = false;
	    flags[1] = false;
	    flags[2] = false;
        flags[3] = false;

        return flags;
    }

    /** Whether the profiles have distribution ID or not */
    public boolean[] getProfileHasDistributionID ()
    {
        boolean[] flags = new boolean[4];
	    Arrays.fill(flags, true);

        return flags;
    }

    /** Returns the temperature profiles */
    public Profile[] getTemperatureProfiles ()
    {
        // create the proposed array
        Profile[] retrieved_temps = new Profile[4];

        // if does not contain data, don't even try
        if (containsData() == false) {
            for (int i = 0; i < retrieved_temps.length; i++) {
                retrieved_temps[i] = null;
            }
        }
        // it contains data, extract it
        else {
            // get the new Profiles
            retrieved_temps[0] = buildObservedTemperatureProfile(0);
            // This order fixes the positions used everywhere else: 0 retrieved, 1 ECMWF, 2 AVN, 3
            // Raw Dry. When the record has no data, all four are null.
            retrieved_temps[1] = buildECMWFTemperatureProfile(1);
            retrieved_temps[2] = buildAVNTemperatureProfile(2);
            retrieved_temps[3] = buildRawDryTemperatureProfile(3);
        }

        return retrieved_temps;
    }

    /** Create and return the retrieved temperature profile for this data */
    private Profile buildObservedTemperatureProfile (int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        // Levels missing either the pressure or the temperature are left out, so a profile can
        // have fewer than 200 points. setProfileType then marks the profile as temperature (1).
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 0);

        // add the data and create the profile
        float[] pressures = getPressureLevels();
        float[] temps = getRetrievedTemps();
        for (int i = 0; i < temps.length; i++) {
            if (pressures[i] != -32768f && temps[i] != -32768f) {
                profile.addItem(pressures[i], temps[i]);
            }
        }
        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(1);

        return profile;
    }

    /** Create and return the ECMWF temperature profile for this data */
    private Profile buildECMWFTemperatureProfile(int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 0);

        // add the data and create the profile
        float[] pressures = getECMWFPressureLevels();
        float[] temps = getECMWFTemps();
        for (int i = 0; i < temps.length; i++) {
            if (pressures[i] != -32768f && temps[i] != -32768f) {
                profile.addItem(pressures[i], temps[i]);
            }
        }

        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(1);

        return profile;
    }

    /** Create and return the AVN temperature profile for this data */
    private Profile buildAVNTemperatureProfile(int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 0);

        // add the data and create the profile
        float[] pressures = getAVNPressureLevels();
        float[] temps = getAVNTemps();
        for (int i = 0; i < temps.length; i++) {
            if (pressures[i] != -32768f && temps[i] != -32768f) {
                profile.addItem(pressures[i], temps[i]);
            }
        }

        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(1);

        return profile;
    }

    /** Create and return the Raw Dry temperature profile for this data */
    private Profile buildRawDryTemperatureProfile (int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = "   Raw Dry";
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 0);

        // add the data and create the profile
        float[] pressures = getRawPressureLevels();
        float[] temps = getRawTemps();
        for (int i = 0; i < temps.length; i++) {
            if (pressures[i] != -32768f && temps[i] != -32768f) {
                profile.addItem(pressures[i], temps[i]);
            }
        }

        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(1);

        return profile;
    }

    /** Returns the dewpoint profiles */
    public Profile[] getDewpointProfiles ()
    {
        // create the proposed array
        Profile[] dewpoints = new Profile[4];
        dewpoints[0] = null;

        // if does not contain data, don't even try
        if (containsData() == false) {
            for (int i = 0; i < dewpoints.length; i++) {
                dewpoints[i] = null;
            }
        }
        // it contains data, extract it
        else {
            // get the new Profiles
            dewpoints[0] = buildDewpointProfile(0);
            dewpoints[1] = buildECMWFDewpointProfile(1);
            dewpoints[2] = buildAVNDewpointProfile(2);
            dewpoints[3] = buildRawDryDewpointProfile(3);
        }

        return dewpoints;
    }

    /** Create and return the retrieved dewpoint profile for this data */
    private Profile buildDewpointProfile (int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);

        // add the data and create the profile
        float[] pressures = getPressureLevels();
        float[] dewpoints = getRetrievedDewpoints();
        float surface_pressure = getSurfacePressure();
        for (int i = 0; i < dewpoints.length; i++) {
            // Only levels between TOP_MOISTURE_PRESSURE and the surface pressure are kept. A
            // missing pressure (-32768) fails the lower bound as long as TOP_MOISTURE_PRESSURE is
            // above it. If the surface pressure itself is -32768f, only the lower bound applies.
            if (dewpoints[i] != -32768f && pressures[i] >= TOP_MOISTURE_PRESSURE && (surface_pressure == -32768f || pressures[i] <= surface_pressure)) {
                profile.addItem(pressures[i], dewpoints[i]);
            }
        }

        profile.cleanProfile(surface_pressure);
        profile.setProfileType(3);

        return profile;
    }

    /** Create and return the ECMWF dewpoint profile for this data */
    private Profile buildECMWFDewpointProfile(int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);

        // add the data and create the profile
        float[] pressures = getECMWFPressureLevels();
        float[] dewpoints = getECMWFDewpoints();
        float surface_pressure = getSurfacePressure();
        for (int i = 0; i < dewpoints.length; i++) {
            if (dewpoints[i] != -32768f && pressures[i] >= TOP_MOISTURE_PRESSURE && (surface_pressure == -32768f || pressures[i] <= surface_pressure)) {
                profile.addItem(pressures[i], dewpoints[i]);
            }
        }

        profile.cleanProfile(surface_pressure);
        profile.setProfileType(3);

        return profile;
    }

    /** Create and return the AVN dewpoint profile for this data */
    private Profile buildAVNDewpointProfile(int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);

        // add the data and create the profile
        float[] pressures = getAVNPressureLevels();
        float[] dewpoints = getAVNDewpoints();
        float surface_pressure = getSurfacePressure();
        for (int i = 0; i < dewpoints.length; i++) {
            if (dewpoints[i] != -32768f && pressures[i] >= TOP_MOISTURE_PRESSURE && (surface_pressure == -32768f || pressures[i] <= surface_pressure)) {
                profile.addItem(pressures[i], dewpoints[i]);
            }
        }

        profile.cleanProfile(surface_pressure);
        profile.setProfileType(3);

        return profile;
    }

    /** Create and return the Raw Dry dewpoint profile for this data */
    private Profile buildRawDryDewpointProfile (int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = "   Raw Dry";
        // Raw Dry has no moisture data, so this profile has no points. It is still returned so
        // that position 3 is non-null like the others.
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);
        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(3);

        return profile;
    }


    /** Returns the moisture profiles */
    public Profile[] getWaterVaporProfiles ()
    {
        // create the proposed array
        Profile[] moisture_profiles = new Profile[4];
        for (int i = 0; i < moisture_profiles.length; i++) {
            moisture_profiles[i] = null;
        }

        // actually contains data, so extract it
        if (containsData()) {
            moisture_profiles[0] = buildWaterVaporProfile(0);
            moisture_profiles[1] = buildECMWFWaterVaporProfile(1);
            moisture_profiles[2] = buildAVNWaterVaporProfile(2);
            // Position 3 gets an empty profile for the same reason as the Raw Dry dewpoint.
            moisture_profiles[3] = new Profile(2, "profile", 0, Color.black, 1, 1);
        }

        return moisture_profiles;
    }

    /** Create and return the retrieved water vapor profile for this data */
    private Profile buildWaterVaporProfile (int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);

        // add the data and create the profile
        float[] vapors = getRetrievedWaterVapor();
        float[] pressures = getPressureLevels();
        for (int i = 0; i < vapors.length; i++) {
            // A missing pressure fails the lower bound. There is no surface bound here, but
            // getRetrievedWaterVapor has already blanked levels whose pressure is above the
            // surface pressure.
            if (vapors[i] != -32768f && pressures[i] >= TOP_MOISTURE_PRESSURE) {
                profile.addItem(pressures[i], vapors[i]);
            }
        }
        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(2);

        return profile;
    }

    /** Create and return the ECMWF water vapor profile for this data */
    private Profile buildECMWFWaterVaporProfile(int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);

        // add the data and create the profile
        float[] vapors = getECMWFWaterVapor();
        float[] pressures = getECMWFPressureLevels();
        for (int i = 0; i < vapors.length; i++) {
            if (vapors[i] != -32768f && pressures[i] >= TOP_MOISTURE_PRESSURE) {
                profile.addItem(pressures[i], vapors[i]);
            }
        }

        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(2);

        return profile;
    }

    /** Create and return the AVN water vapor profile for this data */
    private Profile buildAVNWaterVaporProfile(int old_narcs_profile_type)
    {
        // create a new profile and add the data
        String group_name = getGroupDescription();
        Profile profile = new Profile(old_narcs_profile_type, group_name, 0, Color.black, 1, 1);

        // add the data and create the profile
        float[] wv = getAVNWaterVapor();
        float[] pressures = getAVNPressureLevels();
        for (int i = 0; i < wv.length; i++) {
            if (wv[i] != -32768f && pressures[i] >= TOP_MOISTURE_PRESSURE) {
                profile.addItem(pressures[i], wv[i]);
            }
        }

        profile.cleanProfile(getSurfacePressure());
        profile.setProfileType(2);

        return profile;
    }

    /** 
     *  Get an array of K temperature profiles to compare temperatures with.
     */
    public Profile[] getTemperatureKProfiles (Profile baseline_profile)
    {
        // go through the available profiles and see if they've got data
        Profile[] listed_profiles = getTemperatureProfiles();

        // create the return array
        Profile[] profiles = new Profile[listed_profiles.length];

        // only do the work if it has data and an observation
        if (containsData() && baseline_profile != null) {

            // get the surface pressure of the observation
            float tropopause_pressure = getSurfacePressure();

            // get a merged array of pressures
            float[] pres = baseline_profile.getPressures();
            float[] temp = baseline_profile.getValues();
            float[] unc = baseline_profile.getUncertainties();

            // The pressure, value and uncertainty arrays of baseline_profile are read with the same
            // index, so they must have the same length. The interpolated array is also read with
            // that index for every observed level.
            for (int i = 0; i < listed_profiles.length; i++) {
                // there is something in this position, create a new K temperature profile
                if (listed_profiles[i] != null) {

                    // create the new K profile
                    profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

                    // build the K profile data
                    float[] interp_temp = PressureConverter.interpolateLevelData(pres, listed_profiles[i].getPressures(), listed_profiles[i].getValues());

                    // go through all the levels and calculate the abs(delta T)/delta T
                    for (int j = 0; j < pres.length; j++) {
                        float k_temp = -32768f;

                        // check to make sure there's something to divide by
                        if (temp[j] != -32768f && interp_temp[j] != -32768f && 
                            unc[j] != -32768f) {
                            // K is the absolute difference divided by the observation's
                            // uncertainty. A difference of 1.5 with an uncertainty of 0.5 gives
                            // 3.0. A level with any input missing is left out.
                            float change = Math.abs(interp_temp[j] - temp[j]);
                            k_temp = change  / unc[j];
                        }

                        if (k_temp != -32768f) {
                            profiles[i].addItem(pres[j], k_temp);
                        }
                    }
                }
            }

            // finish all profiles in this array
            for (int i = 0; i < profiles.length; i++) {
                // Every slot is non-null here because getTemperatureProfiles fills all four
                // positions whenever containsData() is true.
                profiles[i].cleanProfile(tropopause_pressure);
                profiles[i].setProfileType(1);
            }
        }

        return profiles;
    }

    /** 
     *  Get an array of K moisture profiles to compare moistures with.
     */
    public Profile[] getMoistureKProfiles (Profile baseline_profile)
    {
        // go through the available profiles and see if they've got data
        Profile[] listed_profiles = getWaterVaporProfiles();

        // create the return array
        Profile[] profiles = new Profile[listed_profiles.length];

        // only do the work if it has data and an observation
        if (containsData() && baseline_profile != null) {

            // get the surface pressure of the observation
            float tropopause_pressure = getSurfacePressure();

            // get a merged array of pressures
            float[] pres = baseline_profile.getPressures();
            float[] temp = baseline_profile.getValues();
            float[] unc = baseline_profile.getUncertainties();

            for (int i = 0; i < listed_profiles.length; i++) {
                // there is something in this position, create a new K moisture profile
                if (listed_profiles[i] != null) {

                    // create the new K profile
                    profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

                    // build the K profile data
                    float[] interp_temp = PressureConverter.interpolateLevelData(pres, listed_profiles[i].getPressures(), listed_profiles[i].getValues());

                    // go through all the levels and calculate the abs(delta T)/delta T
                    for (int j = 0; j < pres.length; j++) {
                        float k_temp = -32768f;

                        // get the cosmic temperature in mixing ratio units
                        float dewpoint_mixing_ratio = -32768f;
                        if (temp[j] != -32768f) {
                            // The observation value is converted with
                            // EdgeUtils.convertToMixingRatio at its own pressure before the
                            // difference is taken. A missing observation value skips the level.
                            dewpoint_mixing_ratio = EdgeUtils.convertToMixingRatio(pres[j], temp[j]);
                        }

                        // check to make sure there's something to divide by
                        if (dewpoint_mixing_ratio != -32768f && 
                            interp_temp[j] != -32768f && unc[j] != -32768f) {
                            float change = Math.abs(interp_temp[j] - dewpoint_mixing_ratio);
                            k_temp = change  / unc[j];
                        }

                        if (k_temp != -32768f) {
                            profiles[i].addItem(pres[j], k_temp);
                        }
                    }
                }
            }

            // finish all profiles in this array
            for (int i = 0; i < profiles.length; i++) {
                // As with temperature, getWaterVaporProfiles fills all four positions when the
                // record has data, so no slot is null here.
                profiles[i].cleanProfile(tropopause_pressure);
                profiles[i].setProfileType(2);
            }
        }

        return profiles;
    }

    /** 
     *  Get the profiled data from a memory-based group to produce the auto vstats
     */
    public VstatProfileData getVstatProfileData (Group group, int profile_code, int record_index)
    {
        // a memory based group should never get here
        return null;
    }

    /** Gets the profile data necessary for vstats from this group */
    public VstatProfileData getVstatProfileData (int profile_type)
    {
        // create and return the empty object
        return new VstatProfileData();
    }

    /** 
     *  Get the data that would determine if it's a good or bad profile data instance.  
     *  The order of the elements in the vector is : Ptemps, Ttemps, TempsQCData, Pdews, Txis, DewQCData, SrfcPrs, Tpw, QC Flag, Station type
     **/
    public Vector getDataForVstats (int profile_type)
    {
        Vector vector = null;

        // get the surface pressure
        float surface_pressure = getSurfacePressure();

        // get the tpw
        float tpw = getTPW();

        // create the station type
        String station_type = "";
        // Up to six shorts from offset 40 each add two characters, high byte first. Missing shorts
        // add nothing, so the string can be shorter than 12 characters.
        for (int i = 0; i < 6; i++) {
            short short_value = buffer[40 + i];
            if (short_value != -32768) {
                byte first_byte = (byte)(short_value >> 8);
                byte second_byte = (byte)(short_value % 128);
                station_type = station_type + (char)first_byte + (char)second_byte;
            }
        }

        // build the vector and add the appropriate data
        if (profile_type == 1 || profile_type == 0) {
            // create the vector and get all the data
            vector = new Vector(10);
            // The element order must match the class comment. The pressure array is shared by
            // positions 0 and 3, and one all-missing uncertainty array is shared by positions 2
            // and 5, so callers must not change them in place.
            float[] pressures = getPressureLevels();
            float[] temps = getRetrievedTemps();
            float[] dewpoints = getRetrievedDewpoints();
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            vector.add(unc);
            vector.add(pressures);
            vector.add(dewpoints);
            vector.add(unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }
        else if (profile_type == 1000) {
            // create the vector and get all the data
            vector = new Vector(10);
            float[] pressures = getECMWFPressureLevels();
            float[] temps = getECMWFTemps();
            float[] dewpoints = getECMWFDewpoints();
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            vector.add(unc);
            vector.add(pressures);
            vector.add(dewpoints);
            vector.add(unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }
        else if (profile_type == 1001) {
            // create the vector and get all the data
            vector = new Vector(10);
            float[] pressures = getAVNPressureLevels();
            float[] temps = getAVNTemps();
            float[] dewpoints = getAVNDewpoints();
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            vector.add(unc);
            vector.add(pressures);
            vector.add(dewpoints);
            vector.add(unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }
        else if (profile_type == 7) {
            // create the vector and get all the data
            vector = new Vector(10);
            float[] pressures = getRawPressureLevels();
            float[] temps = getRawTemps();
            // Raw Dry has no moisture data, so the dewpoint slot is an all-missing array of the
            // same length.
            float[] dewpoints = new float[pressures.length];
            Arrays.fill(dewpoints, -32768f);
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            vector.add(unc);
            vector.add(pressures);
            vector.add(dewpoints);
            vector.add(unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }

        return vector;
    }

    /** Same as getDataForVstats(int) but built from the cleaned profiles */
    public Vector getDataForVstats (int profile_type, int surface_type_method)
    {
        Vector vector = null;

        // get the surface pressure and make a empty array
        float surface_pressure = getSurfacePressure();

        // get the tpw
        float tpw = getTPW();

        // create the station type
        String station_type = "";
        for (int i = 0; i < 6; i++) {
            short short_value = buffer[40 + i];
            if (short_value != -32768) {
                byte first_byte = (byte)(short_value >> 8);
                byte second_byte = (byte)(short_value % 128);
                station_type = station_type + (char)first_byte + (char)second_byte;
            }
        }

        // build the vector and add the appropriate data
        if (profile_type == 1 || profile_type == 0) {
            // create the vector and get all the data
            vector = new Vector(9);
            Profile temp_profile = buildObservedTemperatureProfile(0);
            Profile moisture_profile = buildDewpointProfile(0);
            float[] temp_pressures = temp_profile.getPressures();
            float[] temps = temp_profile.getValues();
            float[] moisture_pressures = moisture_profile.getPressures();
            float[] dewpoints = moisture_profile.getValues();

            // temperature profile data
            float[] pressures = new float[200];
            Arrays.fill(pressures, -32768f);
            int max = Math.min(temp_pressures.length, pressures.length);
            for (int i = 0; i < max; i++) {
                pressures[i] = temp_pressures[i];
            }
            float[] temp_temps = new float[200];
            Arrays.fill(temp_temps, -32768f);
            max = Math.min(temps.length, temp_temps.length);
            for (int i = 0; i < max; i++) {
                temp_temps[i] = temps[i];
            }

            // moisture profile data
            float[] moisture_p = new float[200];
            Arrays.fill(moisture_p, -32768f);
            max = Math.min(moisture_pressures.length, moisture_p.length);
            for (int i = 0; i < max; i++) {
                moisture_p[i] = moisture_pressures[i];
            }
            float[] moisture_temp = new float[200];
            Arrays.fill(moisture_temp, -32768f);
            max = Math.min(dewpoints.length, moisture_temp.length);
            for (int i = 0; i < max; i++) {
                moisture_temp[i] = dewpoints[i];
            }

            // create dummy arrays
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);
            vector.add(pressures);
            vector.add(temp_temps);
            vector.add(unc);
            vector.add(moisture_p);
            vector.add(moisture_temp);
            vector.add(unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }
        else if (profile_type == 1000) {
            // create the vector and get all the data
            vector = new Vector(10);
            // The profiles are rebuilt and cleaned on every call; nothing is cached between calls.
            Profile temp_profile = buildECMWFTemperatureProfile(0);
            Profile moisture_profile = buildECMWFDewpointProfile(0);
            float[] pressures = temp_profile.getPressures();
            float[] temps = temp_profile.getValues();
            float[] moisture_p = moisture_profile.getPressures();
            float[] moisture_temp = moisture_profile.getValues();
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);
            float[] moisture_unc = new float[moisture_p.length];
            Arrays.fill(moisture_unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            vector.add(unc);
            vector.add(moisture_p);
            vector.add(moisture_temp);
            vector.add(moisture_unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }
        else if (profile_type == 1001) {
            // create the vector and get all the data
            vector = new Vector(10);
            Profile temp_profile = buildAVNTemperatureProfile(0);
            Profile moisture_profile = buildAVNDewpointProfile(0);
            float[] pressures = temp_profile.getPressures();
            float[] temps = temp_profile.getValues();
            float[] moisture_p = moisture_profile.getPressures();
            float[] moisture_temp = moisture_profile.getValues();
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);
            float[] moisture_unc = new float[moisture_p.length];
            Arrays.fill(moisture_unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            vector.add(unc);
            vector.add(moisture_p);
            vector.add(moisture_temp);
            vector.add(moisture_unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }
        else if (profile_type == 7) {
            // create the vector and get all the data
            vector = new Vector(10);
            Profile temp_profile = buildRawDryTemperatureProfile(0);
            float[] pressures = temp_profile.getPressures();
            float[] temps = temp_profile.getValues();
            float[] unc = new float[pressures.length];
            Arrays.fill(unc, -32768f);
            float[] moisture_unc = new float[pressures.length];
            Arrays.fill(moisture_unc, -32768f);

            // create dummy arrays
            vector.add(pressures);
            vector.add(temps);
            // Positions 2, 4 and 5 are all-missing arrays, because Raw Dry has neither moisture
            // nor uncertainty data.
            vector.add(moisture_unc);
            vector.add(pressures);
            vector.add(unc);
            vector.add(moisture_unc);

            // QC and station information
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(getQCFlag());
            vector.add(station_type);
        }

        return vector;
    }

    /** Get the time difference for the corresponding collocation record */
    public float getTimeDifference (int index)
    {
        float time_diff = -32768f;

        // open up the stream for reading
        DataInputStream time_diff_stream = null;
        try {
            // Each entry is a 4-byte float, so record 10 starts at byte 40. Any read failure,
            // including an index past the end of the file, is printed and -32768f is returned.
            time_diff_stream = new DataInputStream(new FileInputStream(this.time_diff_filename));

            // skip to and read in the correct value
            time_diff_stream.skipBytes(index * 4);
            time_diff = time_diff_stream.readFloat();

            // close the stream
            time_diff_stream.close();
        }
        catch (IOException e) {
            	e.printStackTrace();
        }
        finally {
            EdgeUtils.closeQuietly(time_diff_stream);
        }

        return time_diff;
    }

    /** Get the distance difference for the corresponding collocation record */
    public float getDistanceDifference (int index)
    {
        float dist_diff = -32768f;

        // open up the stream for reading
        DataInputStream dist_diff_stream = null;
        try {
            // Same layout as the time difference file: 4 bytes per record, with -32768f returned
            // on any read failure.
            dist_diff_stream = new DataInputStream(new FileInputStream(this.dist_diff_filename));

            // skip to and read in the correct value
            dist_diff_stream.skipBytes(index * 4);
            dist_diff = dist_diff_stream.readFloat();

            // close the stream
            dist_diff_stream.close();
        }
        catch (IOException e) {
            	e.printStackTrace();
        }
        finally {
            EdgeUtils.closeQuietly(dist_diff_stream);
        }

        return dist_diff;
    }

    /** Returns the pressure levels from the current data */
	private float[] getPressureLevels ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		// Each level getter reads 200 consecutive shorts from its own block; level pressures, for
		// example, are at 1000 to 1199. A missing raw value maps to -32768f.
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[1000 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				// The first 70 levels are divided by 1000 and the rest by 10. Raw 2500 is
				// therefore 2.5 at level 10 but 250.0 at level 100.
				if (i < 70) {
					pressure[i] = (float)buffer[1000 + i] / 1000;
				}
				else {
					pressure[i] = (float)buffer[1000 + i] / 10;
				}
			}
		}

        return pressure;
    }

    /** Returns the pressure levels from the current ECMWF data */
	private float[] getECMWFPressureLevels ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[3200 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				pressure[i] = (float)buffer[3200 + i] / 10;
			}
		}

        return pressure;
    }

    /** Returns the pressure levels from the current AVN data */
	private float[] getAVNPressureLevels ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[4400 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				pressure[i] = (float)buffer[4400 + i] / 10;
			}
		}

        return pressure;
    }

    /** Returns the pressure levels that are measured on the moisture profiles */
	private float[] getWaterVaporPressures ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[1200 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				// The raw value is 1024 times the natural log of the result. Raw 0 gives 1.0 and
				// raw 1024 gives e, about 2.718.
				pressure[i] = (float)Math.exp((double)buffer[1200 + i] / 1024);
			}
		}

        return pressure;
    }

    /** Returns the pressure levels that are measured on the ECMWF moisture profiles */
	private float[] getECMWFWaterVaporPressures ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[3400 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				// Unlike getWaterVaporPressures, these values are divided by 10 with no exp.
				pressure[i] = (float)((double)buffer[3400 + i] / 10);
			}
		}

        return pressure;
    }

    /** Returns the pressure levels that are measured on the AVN moisture profiles */
	private float[] getAVNWaterVaporPressures ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[4600 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				pressure[i] = (float)((double)buffer[4600 + i] / 10);
			}
		}

        return pressure;
    }

    /** Returns the retrieved temperature data from the current data */
	private float[] getRetrievedTemps ()
	{
		// cycle through all the records and add as appropriate
		float[] temps = new float[200];
        float[] pressures = getPressureLevels();
        float surface_pressure = getSurfacePressure();
		for(int i = 0; i < temps.length; i++) {
			if (buffer[1400 + i] == -32768 ) {
				temps[i] = -32768f;
			}
			else {
				// Scaled by 64: raw 17600 gives 275.0.
				temps[i] = (float)buffer[1400 + i] / 64;
			}

            // get rid of any values abover the surface pressure
            if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
                temps[i] = -32768f;
            }
		}

        return temps;
    }

    /** Returns the ECMWF temperature data from the current data */
	private float[] getECMWFTemps ()
	{
		// cycle through all the records and add as appropriate
		float[] temps = new float[200];
        float[] pressures = getECMWFPressureLevels();
        // The cut-off compares ECMWF pressures with the surface pressure from the retrieved levels
        // at offset 1000.
        float surface_pressure = getSurfacePressure();
		for(int i = 0; i < temps.length; i++) {
			if (buffer[3000 + i] == -32768 ) {
				temps[i] = -32768f;
			}
			else {
				temps[i] = (float)buffer[3000 + i] / 64;
			}

            // get rid of any values abover the surface pressure
            if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
                temps[i] = -32768f;
            }
		}

        return temps;
    }

    /** Returns the AVN temperature data from the current data */
	private float[] getAVNTemps ()
	{
		// cycle through all the records and add as appropriate
		float[] temps = new float[200];
        float[] pressures = getAVNPressureLevels();
        float surface_pressure = getSurfacePressure();
		for(int i = 0; i < temps.length; i++) {
			if (buffer[4200 + i] == -32768 ) {
				temps[i] = -32768f;
			}
			else {
				temps[i] = (float)buffer[4200 + i] / 64;
			}

            // get rid of any values abover the surface pressure
            if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
                temps[i] = -32768f;
            }
		}

        return temps;
    }

    /** Returns the retrieved water vapor from the current data */
	private float[] getRetrievedWaterVapor ()
	{
		// cycle through all the records and add as appropriate
		float[] water_vapor = new float[200];
        float[] pressures = getPressureLevels();
        float surface_pressure = getSurfacePressure();
		for(int i = 0; i < water_vapor.length; i++) {
			if (buffer[2000 + i] == -32768 ) {
				water_vapor[i] = -32768f;
			}
			else {
                water_vapor[i] = (float)Math.exp((double)buffer[2000 + i] / 1024);
			}

            // if the value is less than 0.001, then QC failed
            if (water_vapor[i] < 0.001f ) {
                water_vapor[i] = -32768f;
            }

            // get rid of any values abover the surface pressure
            if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
                water_vapor[i] = -32768f;
            }
		}

        return water_vapor;
    }

    /** Returns the ECMWF water vapor from the current data */
	private float[] getECMWFWaterVapor ()
	{
		// cycle through all the records and add as appropriate
		float[] water_vapor = new float[200];
        float[] pressures = getECMWFPressureLevels();
        float surface_pressure = getSurfacePressure();
		for(int i = 0; i < water_vapor.length; i++) {
			if (buffer[4000 + i] == -32768 ) {
				water_vapor[i] = -32768f;
			}
			else {
                water_vapor[i] = (float)(Math.exp((double)buffer[4000 + i] / 1024));
			}

            // if the value is less than 0.001, then QC failed
            if (water_vapor[i] < 0.001f ) {
                water_vapor[i] = -32768f;
            }

            // get rid of any values abover the surface pressure
            if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
                water_vapor[i] = -32768f;
            }
		}

        return water_vapor;
    }

    /** Returns the AVN water vapor from the current data */
	private float[] getAVNWaterVapor ()
	{
		// cycle through all the records and add as appropriate
		float[] water_vapor = new float[200];
        float[] pressures = getAVNPressureLevels();
        float surface_pressure = getSurfacePressure();
		for(int i = 0; i < water_vapor.length; i++) {
			if (buffer[5200 + i] == -32768 ) {
				water_vapor[i] = -32768f;
			}
			else {
                water_vapor[i] = (float)Math.exp((double)buffer[5200 + i] / 1024);
			}

            // if the value is less than 0.001, then QC failed
            if (water_vapor[i] < 0.001f ) {
                water_vapor[i] = -32768f;
            }

            // get rid of any values abover the surface pressure
            if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
                water_vapor[i] = -32768f;
            }
		}

        return water_vapor;
    }

    /** Returns the retrieved dewpoints from the current data */
	private float[] getRetrievedDewpoints ()
	{
		// cycle through all the records and add as appropriate
		float[] dewpoints = new float[200];
        float[] water_vapor = getRetrievedWaterVapor();
        float[] pressures = getPressureLevels();
		for(int i = 0; i < dewpoints.length; i++) {
			// A dewpoint is computed only where the water vapor value survived the missing, 0.001
			// and surface checks.
			if (water_vapor[i] == -32768f ) {
				dewpoints[i] = -32768f;
			}
			else {
                dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor[i], pressures[i]);
			}
		}

        return dewpoints;
    }

    /** Returns the ECMWF dewpoints from the current data */
	private float[] getECMWFDewpoints ()
	{
		// cycle through all the records and add as appropriate
		float[] dewpoints = new float[200];
        float[] water_vapor = getECMWFWaterVapor();
        float[] pressures = getECMWFPressureLevels();
		for(int i = 0; i < dewpoints.length; i++) {
			if (water_vapor[i] == -32768f ) {
				dewpoints[i] = -32768f;
			}
			else {
                dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor[i], pressures[i]);
			}
		}

        return dewpoints;
    }

    /** Returns the AVN dewpoints from the current data */
	private float[] getAVNDewpoints ()
	{
		// cycle through all the records and add as appropriate
		float[] dewpoints = new float[200];
        float[] water_vapor = getAVNWaterVapor();
        float[] pressures = getAVNPressureLevels();
		for(int i = 0; i < dewpoints.length; i++) {
			if (water_vapor[i] == -32768f ) {
				dewpoints[i] = -32768f;
			}
			else {
                dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor[i], pressures[i]);
			}
		}

        return dewpoints;
    }

    /** Returns the raw dry pressure levels from the current data */
	private float[] getRawPressureLevels ()
	{
		// cycle through all the records and add as appropriate
		float[] pressure = new float[200];
		for(int i = 0; i < pressure.length; i++) {
			if (buffer[2400 + i] == -32768 ) {
				pressure[i] = -32768f;
			}
			else {
				// Same split as getPressureLevels, but at 80 levels: raw 2500 is 2.5 at level 79
				// and 250.0 at level 80.
				if (i < 80) {
					pressure[i] = (float)buffer[2400 + i] / 1000;
				}
				else {
					pressure[i] = (float)buffer[2400 + i] / 10;
				}
			}

		}

        return pressure;
    }

    /** Returns the raw dry temperature data from the current data */
	private float[] getRawTemps ()
	{
		// cycle through all the records and add as appropriate
		float[] temps = new float[200];
		for(int i = 0; i < temps.length; i++) {
			if (buffer[2600 + i] == -32768 ) {
				temps[i] = -32768f;
			}
			else {
				temps[i] = (float)buffer[2600 + i] / 64;
			}
		}

        return temps;
    }

    /** Return the total precipitable water */
    private float getTPW ()
    {
        // The water vapor is paired with the level pressures at offset 1000.
        float tpw = EdgeUtils.calculateTPW(getRetrievedWaterVapor(), getPressureLevels(), 
                                           -32768f, -32768f);

        return tpw;
    }

    /**
    * Method for producing information for the group collocation table
    * The vector will only have one element in it: a vector of 5 elements (cosmic data only makes one group)
    * and the elements are:
    *   satellite 1 me    (Group Name)
    *   satellite 1 lat   (Latitude)
    *   satellite 1 lon   (Longitude)
    *   satellite 1 date  (Observation Date)
    *   satellite 1 time  (Time)
    */
    public Vector getGroupCollocationInfo()
    {
        Vector group_info = new Vector();

        // A group without data returns an empty vector, not a row of missing values.
        if (containsData() == true) {
            Vector table_row = new Vector(5);
            table_row.add(getGroupDescription());

            // add data
            table_row.add(EdgeUtils.twoDigits(getLatitude()));
            table_row.add(EdgeUtils.twoDigits(getLongitude()));
            table_row.add(getDateString());
            table_row.add(getTimeString() + " Z");

            // add this row
            group_info.add(table_row);
        }

        return group_info;
    }

    /**
    * Returns a vector of three elements: the temperature, dewpoint and water vapor profile arrays,
    * with their pressures rounded
    */
    public Vector getProfileData()
    {
        // create the profiles
        Profile[] temp_profile = getTemperatureProfiles();
        Profile[] dew_profile = getDewpointProfiles();
        Profile[] water_vapor_profile = getWaterVaporProfiles();

        // create the statedata vector
        Vector all_profiles = new Vector(3);

        // get all the temperature profiles
        for (int j = 0; j < temp_profile.length; j++) {
            if (temp_profile[j] != null) {
                for (int i = 0; i < temp_profile[j].getNumberOfPoints(); i++) {
                    float pressure = temp_profile[j].getPressure(i);
                    // Pressures are truncated, not rounded: 0.4567 becomes 0.45, 5.67 becomes 5.6
                    // and 850.7 becomes 850.
                    if (pressure < 1) {
                        pressure = (int)(pressure * 100) / 100f;
                    }
                    else if (pressure < 10) {
                        pressure = (int)(pressure * 10) / 10f;
                    }
                    else {
                        pressure =  (int)pressure / 1;
                    }
                    // Changes the profile built at the start of this call, which is the one
                    // returned.
                    temp_profile[j].setPressure(i, pressure);
                }
            }
        }
        all_profiles.add(temp_profile);
	
        // get all the dewpoint profiles
	    for (int j = 0; j < temp_profile.length; j++) {
            // All three arrays have four entries, so the temperature array's length also bounds
            // this loop.
            if(dew_profile[j] != null) {
                for(int i = 0; i < dew_profile[j].getNumberOfPoints(); i++) {
                    float pressure = dew_profile[j].getPressure(i);
				    if(pressure < 1){
					    pressure = (int)(pressure * 100) / 100f;
				    }
				    else if(pressure < 10) {
					    pressure = (int)(pressure * 10) / 10f;
				    }
				    else {
    					pressure =  (int)pressure / 1;
                    }
                    dew_profile[j].setPressure(i, pressure);
                }
            }
        }
        all_profiles.add(dew_profile);

	    // get all the water vapor profiles
	    for (int j = 0; j < temp_profile.length; j++) {
            if (water_vapor_profile[j] != null) {
                for(int i = 0; i < water_vapor_profile[j].getNumberOfPoints(); i++) {
                    float pressure = water_vapor_profile[j].getPressure(i);
				    if(pressure < 1) {
					    pressure = (int)(pressure * 100) / 100f;
				    }
				    else if(pressure < 10) {
					    pressure = (int)(pressure * 10) / 10f;
				    }
				    else {
					    pressure =  (int)pressure / 1;
                    }
                    water_vapor_profile[j].setPressure(i, pressure);
                }
            }
        }
        all_profiles.add(water_vapor_profile);

        // return the vector
        return all_profiles;
    }

    /** Get any data specific to this format that should be printed in a special display panel. */
    public Vector getPlatformData()
    {
        // make sure there is some data, otherwise send back null
        Vector data_rows = null;

        // panel has data
        if (contains_data == true) {
            // create vector to hold the rows
            data_rows = new Vector();

            // add label to the display rows vector
            data_rows.add(new JLabel(" "));
            data_rows.add(new JLabel("<html><font size=+1><b>" + getGroupDescription() + "</b></font></html>"));
            data_rows.add(new JLabel(" "));
        
            // build the gridbag to show
            Vector table_gbc = buildParameterTable();
            for (int i = 0; i < table_gbc.size(); i++) {
                data_rows.add(table_gbc.elementAt(i));
            }

            table_gbc = buildWetDataTable();
            for (int i = 0; i < table_gbc.size(); i++) {
                data_rows.add(table_gbc.elementAt(i));
            }

        }

        // null when the record has no data. Otherwise the vector holds three labels, the parameter
        // panel, and then the two labels and panel from buildWetDataTable.
        return data_rows;
    }

    /** Builds the panel table containing the COSMIC parameters */
	private Vector buildParameterTable()
	{
		Vector gbc_vector = new Vector();
		
		// create the panel
		Vector table_column_headers = new Vector();
		table_column_headers.add("");
		table_column_headers.add("");
		
		// create the model for the vector and cycle through the info
		Vector data = new Vector();

		Vector temp_row = new Vector(2);
		temp_row.add("Quality Flag");
		// Same field as getQCFlag, shown three ways: 0 passed, 1 failed, and any other value
		// printed raw.
		if (buffer[13] == 0) {
			temp_row.add("Passed");
		}
		else if (buffer[13] == 1) {
			temp_row.add("Failed");
		}
		else {
			temp_row.add("Undefined: " + buffer[13]);
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add(" ");
		temp_row.add(" ");
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add("~100 hPa Pressure");
		// When the value is missing the row gets only the label, with no value cell.
		if (buffer[2] != -32768) {
			temp_row.add(""+ ((float)buffer[2] / 10) + " hPa");
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add("~100 hPa Latitude");
		if (buffer[3] != -32768) {
			temp_row.add("" + EdgeUtils.twoDigits( (float)buffer[3] / 128f));
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add("~100 hPa Longitude");
		if (buffer[4] != -32768) {
			temp_row.add("" + EdgeUtils.twoDigits( (float)buffer[4] / 128f));
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add("Latitude of Perigee Point");
		if (buffer[10] != -32768) {
			temp_row.add("" + EdgeUtils.twoDigits( (float)buffer[10] / 128f) + " deg");
		}
		else {
			temp_row.add("not available");
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add("Longitude of Perigee Point");
		if (buffer[11] != -32768) {
			temp_row.add("" + EdgeUtils.twoDigits( (float)buffer[11] / 128f) + " deg");
		}
		else {
			temp_row.add("not available");
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add(" ");
		temp_row.add(" ");
		data.add(temp_row);

        temp_row = new Vector(2);
		temp_row.add("File Stamp");
		String stamp = "";
        // One character per short, from offsets 17 to 40. Missing shorts are skipped.
        for (int i = 0; i < 24; i++) {
            if (buffer[17 + i] != -32768) {
                stamp += (char)buffer[17 + i];
            }
        }
		temp_row.add(stamp);
		data.add(temp_row);

        temp_row = new Vector(2);
		temp_row.add("Version");
		String version = "";
        for (int i = 0; i < 10; i++) {
            // Offsets 41 to 50, one character per short.
            if (buffer[41 + i] != -32768) {
                version += (char)buffer[41 + i];
            }
        }
		temp_row.add(version);
		data.add(temp_row);

        temp_row = new Vector(2);
		temp_row.add("Version");
		String station = "";
        for (int i = 0; i < 30; i++) {
            // Offsets 51 to 80, one character per short.
            if (buffer[51 + i] != -32768) {
                station += (char)buffer[51 + i];
            }
        }
		temp_row.add(station);
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add(" ");
		temp_row.add(" ");
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add("Terrain");
		if (buffer[81] == 0) {
			temp_row.add("0: Ocean, including islands but no lakes");
		}
		else if (buffer[81] == 1) {
			temp_row.add("1: Land, inclusive of lakes and ice shelfs");
		}
		else {
			temp_row.add("Undefined: " + buffer[81]);
		}
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add(" ");
		temp_row.add(" ");
		data.add(temp_row);

		temp_row = new Vector(2);
		temp_row.add(" ");
		temp_row.add(" ");
		data.add(temp_row);

        // create the table from the model
        JTable table = new JTable(data, table_column_headers);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // adjust column sizes
		EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

        // put the table in a panel
        JPanel paramter_table_panel = new JPanel();
		paramter_table_panel.setBackground(Color.white);
		paramter_table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		paramter_table_panel.add(table);
		gbc_vector.add(paramter_table_panel);

		return gbc_vector;
	}
	
	/** Builds the table containing the COSMIC wet data */
	public Vector buildWetDataTable()
	{
		Vector gbc_vector = new Vector();

		gbc_vector.add(new JLabel (" "));
		gbc_vector.add(new JLabel ("<html><font size=+1><b>Level Data</b></font></html>"));
		
		// create the column header panel
		Vector table_column_headers = new Vector();
        table_column_headers.add("Altitude");
		table_column_headers.add("Pressure");
		table_column_headers.add("Geopotential\nHeight");
		table_column_headers.add("Temperature");
		table_column_headers.add("ECMWF\nTemps");
		table_column_headers.add("AVN\nTemps");
        table_column_headers.add("Altitude of\nWV Profile");
		table_column_headers.add("ECMWF WV\nPressures");
		table_column_headers.add("AVN WV\nPressures");
		table_column_headers.add("Water Vapor\nPressures");
		table_column_headers.add("ECMWF Vapor\nPressures");
		table_column_headers.add("AVN Vapor\nPressures");
		table_column_headers.add("WVMR");
		table_column_headers.add("ECMWF\nWVMR");
        table_column_headers.add("AVN\nWVMR");
        table_column_headers.add("Relative\nHumidity");
        table_column_headers.add("ECMWF\nRH");
        table_column_headers.add("AVN\nRH");
		table_column_headers.add("Specific\nHumidity");
		table_column_headers.add("ECMWF\nSPH");
        table_column_headers.add("AVN\nSPH");
        table_column_headers.add("Refractivity");
        table_column_headers.add("Dry\nPressures");
        table_column_headers.add("Dry\nTemps");
        table_column_headers.add("Latitude");
        table_column_headers.add("Longitude");
		
		// create the model for the vector and cycle through the info
		Vector data = new Vector();
		// One row per level, 200 rows in all. Each of the 26 columns reads the same level index
		// from its own block, and a missing value shows as a blank cell.
		for(int i = 0; i < 200; i++) {
			Vector temp_row = new Vector(11);

			// add altitude
			if (buffer[200 + i] != -32768 ) {
				temp_row.add(EdgeUtils.twoDigits( (float)buffer[200 + i] / 100f));
			}
			else {
				temp_row.add(" ");
			}

			// add Pressure
			if (buffer[1000 + i] != -32768 ) {
				if (i < 70) {
					temp_row.add(EdgeUtils.fourDigits( (float)buffer[1000 + i] / 1000f));
				}
				else {
					temp_row.add(EdgeUtils.oneDigit( (float)buffer[1000+ i] / 10f));
				}
			}
			else {
				temp_row.add(" ");
			}

			// add Geopotential Height
			if (buffer[800 + i] != -32768 ) {
				temp_row.add(EdgeUtils.twoDigits( (float)buffer[800 + i] / 100f));
			}
			else {
				temp_row.add(" ");
			}

			// add Temperature
			if (buffer[1400 + i] != -32768 ) {
				temp_row.add(EdgeUtils.twoDigits( (float)buffer[1400 + i] / 64f));
			}
			else {
				temp_row.add(" ");
			}

            // add ECMWF Temps
			if (buffer[3000 + i] != -32768 ) {
				temp_row.add(EdgeUtils.twoDigits( (float)buffer[3000 + i] / 64f));
			}
			else {
				temp_row.add(" ");
			}

            // add AVN Temps
			if (buffer[4200 + i] != -32768 ) {
				temp_row.add(EdgeUtils.twoDigits( (float)buffer[4200 + i] / 64f));
			}
			else {
				temp_row.add(" ");
			}

			// add Altitude of WV Profile
			if (buffer[2800 + i] != -32768 ) {
				temp_row.add(EdgeUtils.twoDigits( (float)buffer[2800 + i] / 64.0f));
			}
			else {
				temp_row.add(" ");
			}

			// add ECMWF WV Pressures
			if (buffer[3200 + i] != -32768 ) {
				temp_row.add(EdgeUtils.oneDigit( (float)buffer[3200 + i] / 10f));
			}
			else {
				temp_row.add(" ");
			}

            // add AVN WV Pressures
			if (buffer[4400 + i] != -32768 ) {
				temp_row.add(EdgeUtils.oneDigit( (float)buffer[4400 + i] / 10f));
			}
			else {
				temp_row.add(" ");
			}

            // add Water Vapor Pressures
			if (buffer[1200 + i] != -32768 ) {
				temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[1200 + i] / 1024.0f)));
			}
			else {
				temp_row.add(" ");
			}

			// add ECMWF Vapor Pressures (may be negative)
			if (buffer[3400 + i] != -32768 ) {
                // Raw -1000 is shown as the word Negative instead of exp(-1000/1024), which would
                // be about 0.377.
                if (buffer[3400 + i] == (short)-1000) {
                    temp_row.add("Negative");
                }
                else {
                    temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[3400 + i] / 1024.0f)));
                }
			}
			else {
				temp_row.add(" ");
			}

            // add AVN Vapor Pressures
			if (buffer[4600 + i] != -32768 ) {
                if (buffer[4600 + i] == (short)-1000) {
                    temp_row.add("Negative");
                }
                else {
                    temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[4600 + i] / 1024.0f)));
                }
			}
			else {
				temp_row.add(" ");
			}

			// add WVMR
			if (buffer[2000 + i] != -32768 ) {
				temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[2000 + i] / 1024.0f)));
			}
			else {
				temp_row.add(" ");
			}

			// add ECMWF WVMR
			if (buffer[4000 + i] != -32768 ) {
				temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[4000 + i] / 1024.0f)));
			}
			else {
				temp_row.add(" ");
			}

            // add AVN WVMR
			if (buffer[5200 + i] != -32768 ) {
				temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[5200 + i] / 1024.0f)));
			}
			else {
				temp_row.add(" ");
			}

            // add Relative Humidity
			if (buffer[1800 + i] != -32768 ) {
				temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[1800 + i] / 1024.0f)));
			}
			else {
				temp_row.add(" ");
			}

			// add ECMWF RH (may be negative)
			if (buffer[3800 + i] != -32768 ) {
                if (buffer[3800 + i] == (short)-1000) {
                    temp_row.add("Negative");
                }
                else {
                    temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[3800 + i] / 1024.0f)));
                }
			}
			else {
				temp_row.add(" ");
			}

            // add AVN RH (may be negative)
			if (buffer[5000 + i] != -32768 ) {
                if (buffer[5000 + i] == (short)-1000) {
                    temp_row.add("Negative");
                }
                else {
                    temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[5000 + i] / 1024.0f)));
                }
			}
			else {
				temp_row.add(" ");
			}

            // add Specific Humidity
			if (buffer[1600 + i] != -32768 ) {
				temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[1600 + i] / 1024.0f)));
			}
			else {
				temp_row.add(" ");
			}

            // add ECMWF SPH (may be negative)
			if (buffer[3600 + i] != -32768 ) {
                if (buffer[3600 + i] == (short)-1000) {
                    temp_row.add("Negative");
                }
                else {
                    temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[3600 + i] / 1024.0f)));
                }
			}
			else {
				temp_row.add(" ");
			}

            // add AVN SPH (may be negative)
			if (buffer[4800 + i] != -32768 ) {
                if (buffer[4800 + i] == (short)-1000) {
                    temp_row.add("Negative");
                }
                else {
                    temp_row.add(EdgeUtils.fourDigits( (float)Math.exp((double)buffer[4800 + i] / 1024.0f)));
                }
			}
			else {
				temp_row.add(" ");
			}

            // add Refractivity
			if (buffer[2200 + i] != -32768 ) {
				// The first 80 levels are divided by 1000 and shown with four decimals; the rest
				// are divided by 10 and shown with one decimal.
				if (i < 80) {
					temp_row.add(EdgeUtils.fourDigits( (float)buffer[2200 + i] / 1000f));
				}
				else {
					temp_row.add(EdgeUtils.oneDigit( (float)buffer[2200 + i] / 10f));
				}
			}
			else {
				temp_row.add(" ");
			}


			// add Dry Pressures
			if (buffer[2400 + i] != -32768 ) {
				// In this column levels 0 to 79 use the divisor 1000, as in getRawPressureLevels.
				if (i < 80) {
					temp_row.add(EdgeUtils.fourDigits( (float)buffer[2400 + i] / 1000f));
				}
				else {
					temp_row.add(EdgeUtils.oneDigit( (float)buffer[2400 + i] / 10f));
				}
			}
			else {
				temp_row.add(" ");
			}

			// add Dry Temps
			if (buffer[2600 + i] != -32768 ) {
                temp_row.add(EdgeUtils.twoDigits( (float)buffer[2600 + i] / 64.0f));
			}
			else {
				temp_row.add(" ");
			}

            // add Latitude
			if (buffer[400 + i] != -32768 ) {
				temp_row.add(EdgeUtils.oneDigit( (float)buffer[400 + i] / 128.0f));
			}
			else {
				temp_row.add(" ");
			}

            // add Longitude
			if (buffer[600 + i] != -32768 ) {
				temp_row.add(EdgeUtils.oneDigit( (float)buffer[600 + i] / 128.0f));
			}
			else {
				temp_row.add(" ");
			}
		
			// add this row
			data.add(temp_row);
		}
		
		JTable table = new JTable(data, table_column_headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// adjust column sizes
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		// The same renderer instance is set on every column; several header texts above contain
		// \n.
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
		}
		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
		
		// put the header and table in separate panels
		JPanel header_panel = new JPanel();
		header_panel.setBackground(Color.white);
		header_panel.setLayout(new BorderLayout());
		// A JTable outside a JScrollPane does not show its header, so the header is added to the
		// panel above the table.
		header_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
		header_panel.add(table, BorderLayout.CENTER);
		
        // put the table in a panel
        JPanel wet_data_table = new JPanel();
		wet_data_table.setBackground(Color.white);
		wet_data_table.setLayout(new FlowLayout(FlowLayout.LEFT));
		wet_data_table.add(header_panel);
		gbc_vector.add(wet_data_table);

		return gbc_vector;
	}

    /** Write this record to a java-specific format */
    public void writeExternal (ObjectOutput out) throws IOException
    {
        // this is done by the hash map
        HashMap writer_map = new HashMap();
        // Fields are stored in a map keyed by field name so that readExternal can tolerate missing
        // keys. Primitives are boxed to Integer and Boolean, and readExternal casts them back to
        // those types. The output streams, the staging buffers, the date range arrays and the time
        // and distance difference filenames are not written.
        writer_map.put("window_name", window_name);
        writer_map.put("data_group_name", data_group_name);
        writer_map.put("group_number", group_number);
        writer_map.put("data_group_type", data_group_type);
        writer_map.put("is_baseline_group", is_baseline_group);
        writer_map.put("contains_data", contains_data);
        writer_map.put("buffer", buffer);
        writer_map.put("contains_data_filename", contains_data_filename);
        writer_map.put("date_filename", date_filename);
        writer_map.put("time_filename", time_filename);
        writer_map.put("lat_filename", lat_filename);
        writer_map.put("lon_filename", lon_filename);
        writer_map.put("qc_filename", qc_filename);
        writer_map.put("number_of_records", number_of_records);
        writer_map.put("buffer_index", buffer_index);
        writer_map.put("display_record", display_record);
        writer_map.put("availability_bit_set", availability_bit_set);
        writer_map.put("qc_bit_set", qc_bit_set);

        // write the hash map
        out.writeObject(writer_map);
    }
    
    
    /**
     * Set the values for this object from values that have been stored.
     */
    public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read all the data pieces
        HashMap reader_map = (HashMap)in.readObject();

        // Each field is set only when its key is present; otherwise it keeps the value left by the
        // no-argument constructor. A value of another type makes the cast throw
        // ClassCastException. After reading, no output stream is open, so extraction cannot
        // continue on this object.
        if (reader_map.containsKey("window_name") == true) {
            this.window_name = (String)reader_map.get("window_name");
        }
        if (reader_map.containsKey("data_group_name") == true) {
            this.data_group_name = (String)reader_map.get("data_group_name");
        }
        if (reader_map.containsKey("group_number") == true) {
            this.group_number = ((Integer)reader_map.get("group_number")).intValue();
        }
        if (reader_map.containsKey("data_group_type") == true) {
            this.data_group_type = ((Integer)reader_map.get("data_group_type")).intValue();
        }
        if (reader_map.containsKey("is_baseline_group") == true) {
            this.is_baseline_group = ((Boolean)reader_map.get("is_baseline_group")).booleanValue();
        }
        if (reader_map.containsKey("contains_data") == true) {
            this.contains_data = ((Boolean)reader_map.get("contains_data")).booleanValue();
        }
        if (reader_map.containsKey("buffer") == true) {
            this.buffer = (short[])reader_map.get("buffer");
        }
        if (reader_map.containsKey("contains_data_filename") == true) {
            this.contains_data_filename = (String)reader_map.get("contains_data_filename");
        }
        if (reader_map.containsKey("date_filename") == true) {
            this.date_filename = (String)reader_map.get("date_filename");
        }
        if (reader_map.containsKey("time_filename") == true) {
            this.time_filename = (String)reader_map.get("time_filename");
        }
        if (reader_map.containsKey("lat_filename") == true) {
            this.lat_filename = (String)reader_map.get("lat_filename");
        }
        if (reader_map.containsKey("lon_filename") == true) {
            this.lon_filename = (String)reader_map.get("lon_filename");
        }
        if (reader_map.containsKey("qc_filename") == true) {
            this.qc_filename = (String)reader_map.get("qc_filename");
        }
        if (reader_map.containsKey("number_of_records") == true) {
            this.number_of_records = ((Integer)reader_map.get("number_of_records")).intValue();
        }
        if (reader_map.containsKey("buffer_index") == true) {
            this.buffer_index = ((Integer)reader_map.get("buffer_index")).intValue();
        }
        if (reader_map.containsKey("display_record") == true) {
            this.display_record = (BitSet)reader_map.get("display_record");
        }
        if (reader_map.containsKey("availability_bit_set") == true) {
            this.availability_bit_set = (BitSet)reader_map.get("availability_bit_set");
        }
        if (reader_map.containsKey("qc_bit_set") == true) {
            this.qc_bit_set = (BitSet)reader_map.get("qc_bit_set");
        }
    }
}
