/*
 * Wraps one HRRR model record, a 180-entry short array, as a Platform: getters decode fixed
 * positions into latitude, longitude, date, time, surface values and 50-level pressure,
 * temperature, water vapor and dewpoint arrays, and profiles, NARCS and vstat data, plotters and
 * Swing tables are built from these. Bulk extraction must run prepareForDataExtraction, then
 * extractData once per record, then finishDataExtraction; records are staged in 100-slot arrays
 * and appended, one value per record, to temporary files under user.dir/pdisp_dir/files. Later,
 * decideWhichToDisplay reads the contains-data and QC files to build bit sets whose intersection
 * selects the displayed records, and getUpdatedDateRange rescans the date and time files. State is
 * saved and restored through a HashMap in writeExternal and readExternal.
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
 * Because the class implements Externalizable, deserialization calls the public no-argument
 * constructor first and then readExternal, so every field that readExternal does not find keeps
 * the value that constructor gave it.
 */
public class HrrrRecord
    extends Platform
    implements Externalizable
{
    /**
     * Java serialization still compares this UID for Externalizable classes, so changing it makes
     * streams written with the old value unreadable.
     */
    static final long serialVersionUID = 1;
    /**
     * Not put into the map by writeExternal, so a reader cannot see it; compatibility between
     * saved maps rests on which keys are present.
     */
    private int class_version = 1;

    private String file_name;
    private String platform_name;
    private int platform_number;
    private int platform_type;
    private boolean is_baseline_platform;
    private boolean contains_data;
    /**
     * Current raw record. Positions read in this class: 1-2 latitude whole and ten-thousandths,
     * 3-4 longitude likewise, 5 year, 6 month*100+day, 7 hour (taken mod 100), 8
     * minutes*100+seconds, 11 terrain, 12 TPW*100, 13-17 CAPE values, 18 surface pressure*10, 19
     * surface temperature*64, 20-69 level pressures*10, 70-119 level temperatures*64, 120-169
     * water vapor as scaled natural logarithms. The value -32768 marks a missing entry throughout.
     */
    private short[] buffer;
    /**
     * Holds {date, time} in the integer forms of getDate and getTime; a date of -32768 means no
     * bound has been seen yet, which the comparisons in updateDateRange and getUpdatedDateRange
     * test for first. latest_data follows the same rule.
     */
    private int[] earliest_data;
    private int[] latest_data;

    // Absolute path filenames
    private String contains_data_filename;
    /**
     * Each of these files holds one big-endian value per record, in record order, so record k of a
     * file of shorts starts at byte 2k and of a file of ints or floats at byte 4k.
     */
    private String qc_filename;
    private String date_filename;
    private String time_filename;
    /**
     * These two names are built in initialize and read one float at a time by getTimeDifference
     * and getDistanceDifference; no stream in this class writes them.
     */
    private String time_diff_filename;
    private String dist_diff_filename;
    private String lat_filename;
    private String lon_filename;

    // FileOutputStreams of the files
    private FileOutputStream contains_data_file;
    /**
     * Opened in prepareForDataExtraction and closed in finishDataExtraction; writeExtractedData
     * appends to them between those calls.
     */
    private FileOutputStream qc_file;
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;

    // Max number of records this file needs to hold
    private int number_of_records;

    // Number of records in buffers
    private int buffer_index;

    // Buffers for the data to be temporarily kept in before being written to
    // temporary files
    private short[] contains_data_buffer;
    /**
     * Parallel staging arrays of BUFFER_SIZE slots indexed by buffer_index: slot i of each array
     * belongs to the same record, and a record without data keeps the fill values in its slot.
     */
    private short[] qc_buffer;
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;

    /**
     * One bit per record; after decideWhichToDisplay a bit is set only where both
     * availability_bit_set and qc_bit_set are set.
     */
    private BitSet display_record;
    /**
     * Null means the availability filter must be rebuilt on the next decideWhichToDisplay call;
     * decideWhichToDisplay sets it to null for ALL and AVAILABILITY.
     */
    private BitSet availability_bit_set;
    /**
     * Null means the QC filter must be rebuilt; decideWhichToDisplay sets it to null for ALL and
     * QC.
     */
    private BitSet qc_bit_set;

    /**
     * Records per flush during extraction and per read chunk later; for example 250 records are
     * written as chunks of 100 and 100 during extraction and the last 50 in finishDataExtraction.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Decision factors for decideWhichToDisplay; only ALL, AVAILABILITY and QC clear a filter
     * there, while the other values take the default branch and only rebuild filters that are
     * already null.
     */
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    public static final int TERRAIN = 3;
    public static final int DAYNIGHT = 4;
    public static final int CLOUD = 5;



    // Constructor of HrrrRecord.
    public HrrrRecord(short[] data, String platform_name, int platform_type)
    {
        // Builds a record-holding object from one raw array: addDataBuffer copies the first 180
        // entries and sets contains_data; platform_number stays 0 and is_baseline_platform stays
        // false in this constructor.
        this.platform_name = platform_name;
        this.platform_type = platform_type;
        addDataBuffer(data);

        // Both bounds start at -32768 so the first valid date and time seen always replace them.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // Called last because the file names are built from file_name and platform_number, which
        // must already be set.
        initialize();
    }


    // Constructor of HrrrRecord.
    public HrrrRecord(
            String file_name,
            int platform_number,
            String platform_name,
            int platform_type)
    {
        // The flag is recomputed by addDataBuffer; here no record has been loaded yet.
        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.platform_name = platform_name;
        this.platform_type = platform_type;

        // Platform number 0 is treated as the baseline platform: it is always put on the map and
        // its records without data are hidden by doAvailabilityCheck.
        if (platform_number == 0){ is_baseline_platform = true; }

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }


    /**
     * Required by Externalizable; the fields set here are the defaults for any key readExternal
     * does not find.
     */
    public HrrrRecord()
    {
        contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // The names built here use file_name before readExternal has run, so readExternal replaces
        // them with the stored names when the map holds them.
        initialize();
    }


    // Sets the names of the temporary files from file_name and
    // platform_number.
    public void initialize()
    {
        // Set the filenames
        String dir = System.getProperty("user.dir") +
            System.getProperty("file.separator") + "pdisp_dir" +
            System.getProperty("file.separator") + "files" +
            System.getProperty("file.separator") + file_name + 
            System.getProperty("file.separator") + platform_number;

        // For example, with file_name "run" and platform_number 2 the QC file is
        // <user.dir>/pdisp_dir/files/run/2_qc.tmp: the platform number is a name prefix, not a
        // directory, and the run directory must already exist because FileOutputStream does not
        // create directories.
        time_diff_filename = dir + "_time_difference.tmp";
        dist_diff_filename = dir + "_distance_difference.tmp";
        contains_data_filename = dir + "_containsdata.tmp";
        qc_filename = dir + "_qc.tmp";
        date_filename = dir + "_date.tmp";
        time_filename = dir + "_time.tmp";
        lat_filename = dir + "_latitude.tmp";
        lon_filename = dir + "_longitude.tmp";
    }


    // Opens the temporary files and initializes the buffers before the
    // records are extracted.
    //
    // @param number_of_records This is the number of HRRR records for this
    //                          file.
    @Override
    public void prepareForDataExtraction(int number_of_records)
    {
        // Stored before the BitSet below is created so the set is sized for this extraction.
        this.number_of_records = number_of_records;
        // Each FileOutputStream truncates any existing file of that name; an IOException on one
        // open ends the block, so the streams after it keep their previous values and only a stack
        // trace is printed.
        try {
            // Open the temporary files so that they can be written into.
            contains_data_file = new FileOutputStream(contains_data_filename);
            qc_file = new FileOutputStream(qc_filename);
            date_file = new FileOutputStream(date_filename);
            time_file = new FileOutputStream(time_filename);
            lat_file = new FileOutputStream(lat_filename);
            lon_file = new FileOutputStream(lon_filename);
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // Initialize the buffers for the data
        contains_data_buffer = new short[BUFFER_SIZE];
        qc_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];

        // Fill values: 0 in contains_data_buffer means the record had no data, and -32768 marks
        // missing values in the others; a slot that extractData skips for an empty record is
        // written with these values.
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(qc_buffer, (short)-32768);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0f);
        Arrays.fill(lon_buffer, -32768.0f);

        // Counts records staged in the current chunk; it also indexes the slot for the next
        // record.
        buffer_index = 0;

        // Clear the BitSet
        display_record = new BitSet(this.number_of_records);
    }


    // Extracts the information needed from 'buffer' into the buffers, which
    // are written to the temporary files once they are full.
    @Override
    public void extractData(short[] buffer)
    {
        // Only the reference is kept, not a copy; the getters called below read this.buffer, so
        // this assignment must come before them.
        this.buffer = buffer;

        int i=0;
        boolean data_flag = false;
        // Scans until the first entry that is not -32768; a record whose entries are all -32768
        // counts as empty.
        while ((data_flag == false) && (i < this.buffer.length)) {
            if (this.buffer[i] != -32768) {
                data_flag = true;
            }
            i++;
        }
        // The empty record still uses a slot, so the position of each value in the temporary files
        // stays equal to its record number.
        if (!data_flag) {
            // Buffer did not contain any data
            buffer_index++;
        }
        else {
            // Buffer contained data
            contains_data_buffer[buffer_index] = 1;
            // getQC returns 0, so every record with data gets QC value 0 and every empty record
            // keeps -32768 in the QC file.
            qc_buffer[buffer_index] = getQC();
            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            lat_buffer[buffer_index] = getLatitude();
            lon_buffer[buffer_index] = getLongitude();

            buffer_index++;
        }

        // Check if the buffers have reached their max size, and if so write
        // their data to the temporary files.
        if (buffer_index >= BUFFER_SIZE) {
            writeExtractedData();

            // Clear the buffers
            Arrays.fill(contains_data_buffer, (short)0);
            Arrays.fill(qc_buffer, (short)-32768);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768.0f);
            Arrays.fill(lon_buffer, -32768.0f);
        }
    }


    // NetCDF-like data is not used for HRRR.
    @Override
    public int extractData(
            Group group,
            ProgressMonitor pm,
            int max_collocations,
            int collocation_counter,
            int progress_bottom,
            int progress_top)
    {
        // Returns 0 because no collocations are counted for this data.
        return 0;
    }



    /**
     * Writes the first buffer_index slots of each staging array to its stream through an in-memory
     * DataOutputStream, so values are big-endian: shorts take 2 bytes and ints and floats 4 bytes,
     * one write call per file per chunk.
     */
    private void writeExtractedData()
    {
        try {
            // Update the dates ranges, this (hopefully) will make it easier
            // to find the earliest and latest dates.
            updateDateRange();

            byte[] tempbuffer;
            ByteArrayOutputStream baos;
            DataOutputStream dos;

            // Write contains_data_buffer to the contains_data_file
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < buffer_index; i++) {
                dos.writeShort(contains_data_buffer[i]);
            }
            tempbuffer = baos.toByteArray();
            contains_data_file.write(tempbuffer);

            // Write qc_buffer to the qc_file
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < buffer_index; i++) {
                dos.writeShort(qc_buffer[i]);
            }
            tempbuffer = baos.toByteArray();
            qc_file.write(tempbuffer);

            // Write date_buffer to the date_file
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < buffer_index; i++) {
                dos.writeInt(date_buffer[i]);
            }
            tempbuffer = baos.toByteArray();
            date_file.write(tempbuffer);

            // Write time_buffer to the time_file
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < buffer_index; i++) {
                dos.writeInt(time_buffer[i]);
            }
            tempbuffer = baos.toByteArray();
            time_file.write(tempbuffer);

            // Write lat_buffer to the lat_file
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < buffer_index; i++) {
                dos.writeFloat(lat_buffer[i]);
            }
            tempbuffer = baos.toByteArray();
            lat_file.write(tempbuffer);

            // Write lon_buffer to the lon_file
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < buffer_index; i++) {
                dos.writeFloat(lon_buffer[i]);
            }
            tempbuffer = baos.toByteArray();
            lon_file.write(tempbuffer);

            // Reset the index because we have now written the data to the
            // temporary files.
            buffer_index = 0;
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            // Resetting on failure as well keeps the next extractData call from indexing past the
            // last slot of the staging arrays.
            buffer_index = 0;
        }
    }


    // Update the date ranges from the dates and times in the buffers.
    // "Earlier" is defined as an earlier date or, if the date values are the
    // same, then an earlier time.
    //
    // This method should be called every time the buffers are written to the
    // temporary files so that the contents of these buffers are not lost.
    private void updateDateRange()
    {
        // Compares {date, time} pairs in order, date first, then time. For example, with earliest
        // {120704, 183005} a staged {120704, 90000} has the same date and an earlier time, so it
        // becomes the new earliest.
        for (int i = 0; i < buffer_index; i++) {
            // Records missing either the date or the time take no part in the range.
            if ((date_buffer[i] != -32768) &&
                    (time_buffer[i] != -32768)) {

                if ((earliest_data[0] == -32768) ||
                        (date_buffer[i] < earliest_data[0]) ||
                        ((date_buffer[i] == earliest_data[0]) &&
                         (time_buffer[i] < earliest_data[1])))
                {
                    // the earliest data has not yet been set, OR
                    // the date of the current element is less than the
                    //     date of the current earliest element OR
                    // the dates are the same, but the time of the
                    //     current element is less than the time of the
                    //     current earliest element
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }
                if ((latest_data[0] == -32768) ||
                        (date_buffer[i] > latest_data[0]) ||
                        ((date_buffer[i] == latest_data[0]) &&
                         (time_buffer[i] > latest_data[1])))
                {
                    // the latest data has not yet been set, OR
                    // the date of the current element is greater than the
                    //      date of the current latest element OR
                    // the dates are the same, but the time of the
                    //      current element is greater than the time of the
                    //      current latest element
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];
                }
            }
        }
    }


    /**
     * Leaves the temporary files unchanged whatever the count.
     */
    @Override
    public void addFillerToTemporaryFiles(int count)
    {
        // Currently nothing to do for HRRR data.
    }


    @Override
    public void finishDataExtraction()
    {
        // Flushes the partial last chunk; with buffer_index 0 nothing is written to the files.
        writeExtractedData();  // Write any remaining data to the temporary
        // files.
        contains_data_buffer = null;
        qc_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;


        // Close the temporary files because they should no longer
        // need to be written to.
        try {
            // An IOException on one close skips the closes after it.
            contains_data_file.close();
            qc_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    // Method to create all map plotters, PdispLocationPlotter objects, that
    // are required by this object.
    @Override
    public Vector createMapPlotters(PlatformPanel platform_panel)
    {
        // The panel must be a HrrrPlatformPanel; any other type throws ClassCastException here.
        HrrrPlatformPanel temp = (HrrrPlatformPanel)platform_panel;

        Vector locationPlotters = new Vector();
        // The baseline platform always gets a plotter, labelled only when the panel shows names;
        // other platforms get one only when the panel shows locations.
        if (is_baseline_platform) {
            String sat_name = "";
            if (temp.getShowSatName()) {
                sat_name = getPlatformDescription();
            }
            locationPlotters.add(
                new PdispLocationPlotter(
                    lat_filename, lon_filename,
                    Color.black, sat_name, number_of_records,
                    is_baseline_platform));
        }
        else if (temp.getShowLocation()) {
            // The same plotter as for the baseline, with the name blanked when the panel hides
            // names.
            String sat_name = getPlatformDescription();
            if (!temp.getShowSatName()) {
                sat_name = "";
            }
            locationPlotters.add(
                new PdispLocationPlotter(
                    lat_filename, lon_filename,
                    Color.black, sat_name, number_of_records,
                    is_baseline_platform));
        }
        return locationPlotters;
    }


    @Override
    public Vector createGraphPlotters(PlatformPanel platform_panel)
    {
        // Same cast rule as createMapPlotters.
        HrrrPlatformPanel temp = (HrrrPlatformPanel)platform_panel;

        Vector profile_plotters = new Vector();
        // Adds at most one surface plotter; the list is empty when the panel hides the surface.
        if (temp.getShowSurface()) {
            String platform_name = getPlatformDescription();
            // Missing surface pressure stays -32768 and is handed to the plotter unchanged.
            float p = getSurfacePressure();

            profile_plotters.add(new ProfileSurfacePlotter(
                        platform_name, p, -32768.0f,
                        -32768));
        }
        return profile_plotters;
    }


    // Turns on the display of every collocation.  For the baseline platform
    // the availability check is still done with all settings on.
    @Override
    public void turnAllCollocationsOn()
    {
        // A null display_record means no record count has been set yet, and then nothing is
        // changed.
        if (display_record != null) {
            // There are values in the display_record so the granules for this
            // HrrrRecord have been created and just need to be flipped.
            display_record.clear();
            // clear followed by flip(0, n) sets exactly bits 0 to n-1, so a count of 0 leaves the
            // set empty.
            display_record.flip(0, number_of_records);

            if (is_baseline_platform) {
                // With a null panel every setting is on, but for the baseline doAvailabilityCheck
                // still turns off the records without data, which requires reading the
                // contains-data file.
                doAvailabilityCheck(null);
            }
            else {
                // For other platforms every record passes the availability filter without reading
                // any file.
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }

            // Every record passes the QC filter.
            qc_bit_set = new BitSet(number_of_records);
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
    }


    // Sets the "number_of_records" for this platform, turns all
    // collocations on and redoes all display checks.
    //
    // @param number_of_records    This value is the number of collocations
    //     for the date/time range that is selected for this EDGE process.
    // @param platform_panel    This is the PlatformPanel for this platform,
    //     this is always a HrrrPlatformPanel.
    @Override
    public BitSet redecideWhichToDisplay(
            int number_of_records,
            PlatformPanel platform_panel)
    {
        // Stored before the BitSet is created so both match the new count.
        this.number_of_records = number_of_records;
        display_record = new BitSet(this.number_of_records);

        // The filter sets built here are discarded at once, because decideWhichToDisplay with ALL
        // sets both to null and rebuilds them from the panel.
        turnAllCollocationsOn();
        decideWhichToDisplay(ALL, platform_panel);

        // Always returns null; the result stays in display_record for later use.
        return null;
    }


    // Determines whether some or all of the collocations for this platform
    // will be displayed.  Each HRRR platform will have one bit for
    // every collocation.  If a particular bit is true, then the information
    // will be displayed in graph or map.  If the bit is false, then nothing
    // will be displayed.
    // 
    // @param decision_factor   If this value is AVAILABILITY, then only
    //     the availability_bit_set is redone.  If this value is
    //     QC, then only the qc_bit_set bit set is redone.  If this value is
    //     ALL, then everything is redone.
    @Override
    public BitSet decideWhichToDisplay(int decision_factor,
            PlatformPanel platform_panel)
    {
        // Same cast rule as createMapPlotters; the panel supplies the settings read by the two
        // checks.
        HrrrPlatformPanel temp = (HrrrPlatformPanel)platform_panel;

        // Setting a filter to null marks it for rebuilding; a filter that is already null is
        // rebuilt whatever the factor, and one that is not null is kept, so for example QC leaves
        // the previous availability set in place.
        switch (decision_factor) {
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
            default:
                break;
        }

        if (availability_bit_set == null) {
            doAvailabilityCheck(temp);
        }
        if (qc_bit_set == null) {
            doQCCheck(temp);
        }

        // display_record must exist, so setNumberOfCollocations, prepareForDataExtraction or
        // redecideWhichToDisplay has to run first. For example, with 4 records, availability bits
        // {0, 1, 2} and QC bits {1, 2, 3}, the result is bits {1, 2}.
        display_record.clear();
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);
        display_record.and(qc_bit_set);

        return display_record;
    }


    // Builds the availability_bit_set from the availability settings of the
    // panel.  The first setting shows records with data, the second one
    // records without data.  A null panel turns all settings on.
    private void doAvailabilityCheck(HrrrPlatformPanel platform_panel)
    {
        // The panel must return at least two settings; index 0 shows records with data and index 1
        // records without.
        boolean[] settings = new boolean[2];
        if (platform_panel != null) {
            settings = platform_panel.getAvailabilitySettings();
        }
        else {
            Arrays.fill(settings, true);
        }

        availability_bit_set = new BitSet(number_of_records);
        boolean show_with_data = settings[0];
        boolean show_without_data = settings[1];
        // Records without data are never shown for the baseline, whatever the panel says.
        if (is_baseline_platform) {
            show_without_data = false;
        }

        // With both kinds shown the file is not read and every record passes.
        if (show_with_data && show_without_data) {
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        }
        else {
            // Reads the contains-data file in chunks of at most BUFFER_SIZE shorts, 2 bytes each;
            // for 130 records it reads 200 bytes, then 60. If the file is shorter, readFully
            // throws, the exception is printed and the bits not yet set stay clear, so those
            // records are hidden.
            try (DataInputStream dis = new DataInputStream(
                        new FileInputStream(contains_data_filename))) {
                int number_read = 0;
                while (number_read < number_of_records) {
                    int size_to_read = BUFFER_SIZE;
                    if ((number_read + BUFFER_SIZE) > number_of_records) {
                        size_to_read = number_of_records - number_read;
                    }
                    byte[] tempbuffer = new byte[size_to_read * 2];
                    dis.readFully(tempbuffer);
                    DataInputStream buffer_dis =
                        new DataInputStream(new ByteArrayInputStream(tempbuffer));
                    for (int i = 0; i < size_to_read; i++) {
                        short val = buffer_dis.readShort();
                        boolean display = true;
                        // A missing value hides the record in every case; value 1 is hidden only
                        // when records with data are off, value 0 only when records without data
                        // are off, and any other value is shown.
                        if (val == -32768) {
                            display = false;
                        }
                        if (!show_with_data && (val == 1)) {
                            display = false;
                        }
                        if (!show_without_data && (val == 0)) {
                            display = false;
                        }
                        availability_bit_set.set(number_read, display);
                        number_read++;
                    }
                }
                dis.close();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }


    // Builds the qc_bit_set from the QC settings of the panel.  The settings
    // show the records with QC values 0, 1 and missing, in that order.  A
    // null panel turns all settings on.
    private void doQCCheck(HrrrPlatformPanel platform_panel)
    {
        // The panel must return at least three settings, for QC values 0, 1 and -32768 in that
        // order.
        boolean[] settings = new boolean[3];
        if (platform_panel != null) {
            settings = platform_panel.getQCSettings();
        }
        else {
            Arrays.fill(settings, true);
        }

        qc_bit_set = new BitSet(number_of_records);
        // With all three settings on the file is not read and every record passes.
        if (settings[0] && settings[1] && settings[2]) {
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
        else {
            // Same chunked reading as doAvailabilityCheck, 2 bytes per record, with the same
            // effect if the file is shorter than the record count.
            try (DataInputStream dis = new DataInputStream(
                        new FileInputStream(qc_filename))) {
                int number_read = 0;
                while (number_read < number_of_records) {
                    int size_to_read = BUFFER_SIZE;
                    if ((number_read + BUFFER_SIZE) > number_of_records) {
                        size_to_read = number_of_records - number_read;
                    }
                    byte[] tempbuffer = new byte[size_to_read * 2];
                    dis.readFully(tempbuffer);
                    DataInputStream buffer_dis =
                        new DataInputStream(new ByteArrayInputStream(tempbuffer));
                    for (int i = 0; i < size_to_read; i++) {
                        short val = buffer_dis.readShort();
                        // Starts hidden and is shown only when its value matches an enabled
                        // setting, so a value other than 0, 1 or -32768 is always hidden.
                        boolean display = false;
                        if (settings[0] && (val == 0)) {
                            display = true;
                        }
                        if (settings[1] && (val == 1)) {
                            display = true;
                        }
                        if (settings[2] && (val == -32768)) {
                            display = true;
                        }
                        qc_bit_set.set(number_read, display);
                        number_read++;
                    }
                }
                dis.close();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }


    // All collocations are used for an autovstat operation on HRRR data.
    @Override
    public BitSet decideWhichToUseForAutoVstat(
            int layer_attribute,
            boolean cloud_attribute,
            boolean brig_attribute,
            boolean chi_brgm_attribute,
            boolean brig_cirrus_attribute)
    {
        // Every record is used; the layer, cloud and other attributes are ignored.
        BitSet useme_bit_set = new BitSet(number_of_records);
        useme_bit_set.clear();
        useme_bit_set.flip(0, number_of_records);

        return useme_bit_set;
    }


    @Override
    public void addDataBuffer(short[] buffer)
    {
        // Unlike extractData, this copies exactly 180 entries, so a shorter array throws
        // ArrayIndexOutOfBoundsException and entries past 179 are ignored; contains_data ends true
        // if any copied entry is not -32768.
        contains_data = false;
        this.buffer = new short[180];
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = buffer[i];
            if (this.buffer[i] != -32768) {
                contains_data = true;
            }
        }
    }


    // Not needed for HRRR; addDataBuffer(short[] buffer) is used instead.
    @Override
    public void addData(Group root, int record_index)
    {
    }


    @Override
    public void setNumberOfCollocations(int number_of_records)
    {
        // Resets only display_record; the availability and QC sets are kept until
        // decideWhichToDisplay rebuilds them.
        this.number_of_records = number_of_records;
        display_record = new BitSet(this.number_of_records);
    }


    @Override
    public boolean containsData()
    {
        // Reflects the last addDataBuffer call or constructor; extractData does not change it.
        return contains_data;
    }


    @Override
    public void setIsBaselinePlatform(boolean is_baseline_platform)
    {
        // This overrides the rule set by the constructors that platform number 0 is the baseline.
        this.is_baseline_platform = is_baseline_platform;
    }


    @Override
    public int getPlatformType()
    {
        return platform_type;
    }


    @Override
    public String getPlatformDescription()
    {
        return platform_name;
    }


    @Override
    public String getExtraPlatformInfo()
    {
        // No extra information for this platform, so the empty string is returned.
        return "";
    }


    @Override
    public float getLatitude()
    {
        // Whole degrees plus ten-thousandths: buffer[1] = 34 and buffer[2] = 5123 give 34.5123; if
        // either part is missing the result is -32768.
        float val = -32768.0f;
        if ((buffer[1] != -32768) && 
                (buffer[2] != -32768)) {
            val = buffer[1] + ((float)buffer[2] / 10000.0f);
        }
        return val;
    }


    @Override
    public float getLongitude()
    {
        float val = -32768.0f;
        if ((buffer[3] != -32768) &&
                (buffer[4] != -32768))
        {
            // Same scheme as getLatitude: buffer[3] = 97 and buffer[4] = 2500 give 97.25.
            val = buffer[3] + ((float)buffer[4] / 10000.0f);
        }
        return val;
    }


    @Override
    public String getDateString()
    {
        // buffer[6] packs month*100+day, so 704 gives month 7 and day 4 and the string "7/04/"
        // followed by the year; the day is padded to two digits, the month is not, and missing
        // values are not checked here.
        short year = buffer[5];
        int month = buffer[6] / 100;
        int day = buffer[6] % 100;

        String date = "" + month + "/";
        if (day < 10) {
            date += "0";
        }
        date += day + "/" + year;

        return date;
    }


    @Override
    public int getDate()
    {
        int date = -32768;
        if ((buffer[5] != -32768) &&
                (buffer[6] != -32768))
        {
            // Year*10000 + month*100 + day, so a plain integer comparison orders dates by year,
            // then month, then day; year Y with buffer[6] = 704 gives Y*10000 + 704. Both entries
            // are promoted to int, so a short year cannot overflow the product.
            date = (buffer[5] * 10000) + buffer[6];
        }
        return date;
    }


    @Override
    public String getTimeString()
    {
        // buffer[7] is reduced mod 100 to the hour and buffer[8] packs minutes*100+seconds:
        // buffer[7] = 118 and buffer[8] = 3005 give hour 18, minute 30 and second 5, so the string
        // "18:30:05".
        int hours = buffer[7] % 100;
        int minutes = buffer[8] / 100;
        int seconds = buffer[8] % 100;

        String time = "" + hours + ":";
        // The hour is padded by prefixing, after the colon has already been appended.
        if (hours < 10) {
            time = "0" + time;
        }
        if (minutes < 10) {
            time += "0" + minutes + ":";
        }
        else {
            time += minutes + ":";
        }
        if (seconds < 10) {
            time += "0" + seconds;
        }
        else {
            time += seconds;
        }

        return time;
    }


    @Override
    public int getTime()
    {
        int time = -32768;
        if ((buffer[7] != -32768) &&
                (buffer[8] != -32768))
        {
            // Gives HHMMSS as one integer, so later times in a day compare greater: the example
            // above gives 183005. Missing hour or minute-second entries give -32768.
            time = ((buffer[7] % 100) * 10000) + buffer[8];
        }
        return time;
    }


    @Override
    public int getSeaNonSea()
    {
        // Raw terrain code; buildParameterTable shows 0 as Sea and 1 as Land.
        return buffer[11];
    }


    @Override
    public boolean getQCFlag()
    {
        // Always true, so every record reports a passing quality flag and the parameter table
        // always shows Pass.
        return true;
    }


    private short getQC()
    {
        // Constant 0, the QC value written for every record with data during extraction.
        return 0;
    }


    @Override
    public NarcsData getDataForNarcs(int[] profile_types)
    {
        // Builds lists parallel to profile_types: types 1 and 0 both get the single model
        // temperature and water vapor profiles, and any other type gets null. With no data,
        // tprofs[0] and wvprofs[0] are themselves null, so nulls are added for those types too;
        // every quality flag is 0.
        float lat = getLatitude();
        float lon = getLongitude();
        String station_id = null;
        int instrument_type = -32768;
        int land_sea = getSeaNonSea();
        int[] quality_flags = new int[profile_types.length];
        Arrays.fill(quality_flags, 0);
        float surface_pressure = getSurfacePressure();

        Vector temp_profs = new Vector();
        Vector wv_profs = new Vector();
        Profile[] tprofs = getTemperatureProfiles();
        Profile[] wvprofs = getWaterVaporProfiles();

        for (int i = 0; i < profile_types.length; i++) {
            if (profile_types[i] == 1) {
                temp_profs.add(tprofs[0]);
                wv_profs.add(wvprofs[0]);
            }
            else if (profile_types[i] == 0) {
                temp_profs.add(tprofs[0]);
                wv_profs.add(wvprofs[0]);
            }
            else {
                temp_profs.add(null);
                wv_profs.add(null);
            }
        }

        NarcsData data = new NarcsData(
                contains_data, getQCFlag(), lat, lon, station_id,
                instrument_type, land_sea, quality_flags,
                surface_pressure, profile_types,
                temp_profs, wv_profs);
        return data;
    }


    @Override
    public NarcsData getDataForNarcs() {
        // Uses this platform's own profile types, which getProfileTypes fixes at {1}, so the lists
        // get exactly one entry; type 98 is also mapped to the model profiles here, unlike the
        // other overload.
        int[] available_profiles = getProfileTypes();

        float lat = getLatitude();
        float lon = getLongitude();
        int date = getDate();
        int time = getTime();
        String station_id = null;
        int instrument_type = -32768;
        int land_sea = -32768;
        int daynight_flag = -32768;
        int[] quality_flags = new int[available_profiles.length];
        Arrays.fill(quality_flags, 0);
        float sfc_pressure = getSurfacePressure();
        float tpw = getTPW();

        Vector temp_profs = new Vector();
        Vector wv_profs = new Vector();
        Profile[] tprofs = getTemperatureProfiles();
        Profile[] wvprofs = getWaterVaporProfiles();

        for (int i = 0; i < available_profiles.length; i++) {
            if (available_profiles[i] == 1) {
                temp_profs.add(tprofs[0]);
                wv_profs.add(wvprofs[0]);
            }
            else if (available_profiles[i] == 0) {
                temp_profs.add(tprofs[0]);
                wv_profs.add(wvprofs[0]);
            }
            else if (available_profiles[i] == 98) {
                temp_profs.add(tprofs[0]);
                wv_profs.add(wvprofs[0]);
            }
            else {
                temp_profs.add(null);
                wv_profs.add(null);
            }
        }

        NarcsData data = new NarcsData(
                contains_data, getQCFlag(), lat, lon,
                date, time, station_id, instrument_type,
                land_sea, daynight_flag, quality_flags,
                sfc_pressure, available_profiles,
                temp_profs, wv_profs, tpw);
        return data;
    }


    /**
     * Stored in tenths: 10132 gives 1013.2, shown in hPa by buildParameterTable; a missing entry
     * gives -32768.
     */
    private float getSurfacePressure()
    {
        float pres = -32768.0f;
        if (buffer[18] != -32768) {
            pres = (float)buffer[18] / 10.0f;
        }
        return pres;
    }


    @Override
    public String[] getProfileNames()
    {
        // One name, matching the single profile type returned by getProfileTypes.
        String[] prof_names = new String[1];
        prof_names[0] = getPlatformDescription();

        return prof_names;
    }


    @Override
    public int[] getProfileTypes()
    {
        // A single profile of type 1; getDataForNarcs, getVstatProfileData and the flag methods
        // size their arrays from this length.
        int[] prof_type = new int[1];
        prof_type[0] = 1;
        return prof_type;
    }


    @Override
    public boolean[] getProfileHasUncertaintyFlags()
    {
        // Sized from getProfileTypes so it stays one flag per profile type.
        boolean[] flags = new boolean[(getProfileTypes()).length];
        Arrays.fill(flags, false);
        return flags;
    }

    @Override
    public boolean[] getProfileHasDistributionID()
    {
        boolean[] flag = new boolean[1];
        Arrays.fill(flag, false);
        return flag;
    }


    @Override
    public Profile[] getTemperatureProfiles()
    {
        // Holds null when the record has no data; otherwise levels with a missing temperature are
        // left out of the profile.
        Profile[] temp_prof = new Profile[1];

        if (!containsData()) {
            for (int i = 0; i < temp_prof.length; i++) {
                temp_prof[i] = null;
            }
        }
        else {
            float sfc_pres = getSurfacePressure();
            String title = getPlatformDescription();
            temp_prof[0] = new Profile(0, title, 0, Color.black,
                    1, 0);
            float[] pres = getPressures();
            float[] temp = getTemperatures();
            for (int j = 0; j < temp.length; j++) {
                if (temp[j] != -32768.0f) {
                    temp_prof[0].addItem(pres[j], temp[j]);
                }
            }

            for (int i = 0; i < temp_prof.length; i++) {
                // Trimmed against the surface pressure and marked as profile type 1.
                temp_prof[i].cleanProfile(sfc_pres);
                temp_prof[i].setProfileType(1);
            }
        }
        return temp_prof;
    }


    @Override
    public Profile[] getDewpointProfiles()
    {
        // Built like the temperature profile, but marked as type 3 and also trimmed at the cap
        // pressure derived from the pressures and temperatures.
        Profile[] dewpt_prof = new Profile[1];
        dewpt_prof[0] = null;

        if (!containsData()) {
            for (int i = 0; i < dewpt_prof.length; i++) {
                dewpt_prof[i] = null;
            }
        }
        else {
            float sfc_pres = getSurfacePressure();
            String title = getPlatformDescription();
            dewpt_prof[0] = new Profile(0, title, 0, Color.black,
                    1,
                    1);
            float[] pres = getPressures();
            float[] dewpts = getDewpoints();
            for (int j = 0; j < dewpts.length; j++) {
                if (dewpts[j] != -32768.0f) {
                    dewpt_prof[0].addItem(pres[j], dewpts[j]);
                }
            }
            // The cap pressure is computed from this record's temperatures, so moisture levels are
            // limited by where the temperature profile allows.
            float low_pres =
                EdgeUtils.getMoistureProfileCapPressure(pres, getTemperatures());
            dewpt_prof[0].cleanProfile(low_pres, sfc_pres);

            for (int i = 0; i < dewpt_prof.length; i++) {
                dewpt_prof[i].setProfileType(3);
            }
        }
        return dewpt_prof;
    }


    public Profile[] getWaterVaporProfiles()
    {
        // Null when the record has no data; otherwise built from water vapor values like the
        // dewpoint profile, trimmed at the same cap pressure and marked as type 2.
        Profile[] wvprofs = new Profile[1];
        for (int i = 0; i < wvprofs.length; i++) {
            wvprofs[i] = null;
        }

        if (containsData()) {
            float sfc_pres = getSurfacePressure();
            String title = getPlatformDescription();
            wvprofs[0] = new Profile(0, title, 0, Color.black,
                    1,
                    1);
            float[] pres = getPressures();
            float[] wv = getWaterVapors();
            for (int j = 0; j < wv.length; j++) {
                if (wv[j] != -32768.0f) {
                    wvprofs[0].addItem(pres[j], wv[j]);
                }
            }
            float low_pres =
                EdgeUtils.getMoistureProfileCapPressure(pres, getTemperatures());
            wvprofs[0].cleanProfile(low_pres, sfc_pres);

            for (int i = 0; i < wvprofs.length; i++) {
                wvprofs[i].setProfileType(2);
            }
        }
        return wvprofs;
    }


    @Override
    public Profile[] getTemperatureKProfiles(Profile temp_profile)
    {
        // Compares this record's temperatures with a given profile: the model values are
        // interpolated onto the given profile's pressures, and each level gets |model - given| /
        // uncertainty. For example model 250.0, given 252.0 and uncertainty 0.5 give 4.0. Elements
        // stay null when there is no data or no profile is given.
        Profile[] temp_prof = getTemperatureProfiles();
        Profile[] k_prof = new Profile[temp_prof.length];

        if (!containsData() || (temp_profile == null)) {
            // Nothing needs to be done
        }
        else {
            float sfc_pres = getSurfacePressure();
            float[] new_pres = temp_profile.getPressures();
            float[] temp_data = temp_profile.getValues();
            float[] temp_unc = temp_profile.getUncertainties();

            for (int i = 0; i < temp_prof.length; i++) {
                if (temp_prof[i] != null) {
                    k_prof[i] = new Profile(0, "K Temperature",
                            0, Color.black,
                            1,
                            1);
                    float[] temps = PressureConverter.interpolateLevelData(
                            new_pres, temp_prof[i].getPressures(),
                            temp_prof[i].getValues());
                    float val;
                    for (int j = 0; j < new_pres.length; j++) {
                        val = -32768.0f;
                        // A level is skipped when the given value, the interpolated model value or
                        // the uncertainty is missing.
                        if ((temp_data[j] != -32768.0f) &&
                                (temps[j] != -32768.0f) &&
                                (temp_unc[j] != -32768.0f))
                        {
                            val = Math.abs(temps[j] - temp_data[j]) / temp_unc[j];
                        }
                        if (val != -32768.0f) {
                            k_prof[i].addItem(new_pres[j], val);
                        }
                    }
                }
            }

            for (int i = 0; i < k_prof.length; i++) {
                k_prof[i].cleanProfile(sfc_pres);
                k_prof[i].setProfileType(1);
            }
        }
        return k_prof;
    }


    @Override
    public Profile[] getMoistureKProfiles(Profile wv_profile)
    {
        // Works like getTemperatureKProfiles, but each given water vapor value is first converted
        // to a mixing ratio at its pressure before being compared with the interpolated model
        // values.
        Profile[] wv_prof = getWaterVaporProfiles();
        Profile[] k_prof = new Profile[wv_prof.length];

        if (!containsData() || (wv_profile == null)) {
            // Nothing needs to be done
        }
        else {
            float sfc_pres = getSurfacePressure();
            float[] new_pres = wv_profile.getPressures();
            float[] wv = wv_profile.getValues();
            float[] wv_unc = wv_profile.getUncertainties();

            for (int i = 0; i < wv_prof.length; i++) {
                if (wv_prof[i] != null) {
                    k_prof[i] = new Profile(0, "K Moisture",
                            0, Color.black,
                            1,
                            2);
                    float[] wvs = PressureConverter.interpolateLevelData(
                            new_pres, wv_prof[i].getPressures(),
                            wv_prof[i].getValues());
                    float val;
                    float mixing_ratio;
                    for (int j = 0; j < new_pres.length; j++) {
                        val = -32768.0f;
                        mixing_ratio = -32768.0f;
                        if (wv[j] != -32768.0f) {
                            mixing_ratio = EdgeUtils.convertToMixingRatio(
                                    new_pres[j], wv[j]);
                        }
                        if ((mixing_ratio != -32768.0f) &&
                                (wvs[j] != -32768.0f) &&
                                (wv_unc[j] != -32768.0f))
                        {
                            val = Math.abs(wvs[j] - mixing_ratio) / wv_unc[j];
                        }
                        if (val != -32768.0f) {
                            k_prof[i].addItem(new_pres[j], val);
                        }
                    }
                }
            }

            for (int i = 0; i < k_prof.length; i++) {
                k_prof[i].cleanProfile(sfc_pres);
                k_prof[i].setProfileType(2);
            }
        }
        return k_prof;
    }


    @Override
    public Vector getDataForVstats(int profile_type)
    {
        // Returns null for any type other than 1, 0 and 98. Otherwise the ten elements are, in
        // order: pressures, temperatures, filler, pressures, dewpoints, filler, surface pressure,
        // TPW, QC flag and the label "HRRR"; the same all-missing filler array appears at both
        // filler positions.
        Vector vstat_data = null;
        float sfc_pres = getSurfacePressure();
        float tpw = getTPW();
        if ((profile_type == 1) ||
                (profile_type == 0) ||
                (profile_type == 98)) {

            vstat_data = new Vector(10);
            float[] pres = getPressures();
            float[] temps = getTemperatures();
            float[] dew_pt = getDewpoints();
            float[] filler_data = new float[pres.length];
            Arrays.fill(filler_data, -32768.0f);
            vstat_data.add(pres);
            vstat_data.add(temps);
            vstat_data.add(filler_data);
            vstat_data.add(pres);
            vstat_data.add(dew_pt);
            vstat_data.add(filler_data);
            vstat_data.add(Float.valueOf(sfc_pres));
            vstat_data.add(Float.valueOf(tpw));
            vstat_data.add(Boolean.valueOf(getQCFlag()));
            vstat_data.add("HRRR");
        }
        return vstat_data;
    }


    @Override
    public VstatProfileData getVstatProfileData(
            Group vocals_root,
            int profile_code, int record_index)
    {
        return null;
    }


    @Override
    public VstatProfileData getVstatProfileData(int edge_profile_type)
    {
        // An empty VstatProfileData is returned when there is no data or the index is outside the
        // profile types; with getProfileTypes fixed at one entry, only 0 is accepted.
        VstatProfileData vstat = new VstatProfileData();
        int[] profile_types = getProfileTypes();

        if (contains_data && (edge_profile_type >= 0) &&
                (edge_profile_type < profile_types.length)) {

            float lat = getLatitude();
            float lon = getLongitude();
            int date = getDate();
            int time = getTime();
            int land_sea = getSeaNonSea();
            float[] press_data = getPressures();
            float[] temp_data = getTemperatures();
            // Uncertainties are all missing because none are available for this data.
            float[] temp_unc = new float[temp_data.length];
            Arrays.fill(temp_unc, -32768.0f);
            float[] wv_data = getWaterVapors();
            float[] wv_unc = new float[wv_data.length];
            Arrays.fill(wv_unc, -32768.0f);
            float sfc_press = getSurfacePressure();
            // Relative humidity is computed from the unmasked arrays and then masked by the loop
            // below together with the water vapor values.
            float[] rh_data = EdgeUtils.computeRelativeHumidities(
                    press_data, temp_data,
                    press_data, wv_data,
                    sfc_press);
            float volume_scattering_data = -32768.0f;
            float volume_scattering_unc = -32768.0f;


            // Set the surface as the top level and above
            for (int ii = 0; ii < press_data.length; ii++) {
                // A level with a pressure greater than the surface pressure lies below ground and
                // loses its temperature; with missing surface pressure no level is masked.
                if ((sfc_press != -32768.0f) && (press_data[ii] > sfc_press)) {
                    temp_data[ii] = -32768.0f;
                    temp_unc[ii] = -32768.0f;
                }
            }


            // If data falls outside of the calculated cap pressure, we will
            // set wv values equal to bad value
            float cap_pres = EdgeUtils.getMoistureProfileCapPressure(
                    press_data, temp_data);
            for (int ii = 0; ii < press_data.length; ii++) {
                if ((press_data[ii] < cap_pres) ||
                        ((sfc_press != -32768.0f) && (press_data[ii] > sfc_press))) {
                    wv_data[ii] = -32768.0f;
                    wv_unc[ii] = -32768.0f;
                    rh_data[ii] = -32768.0f;
                }
            }


            // The same pressure array serves the temperature, water vapor and relative humidity
            // levels.
            vstat = new VstatProfileData(
                    lat, lon,
                    date, time,
                    land_sea, "",
                    press_data,
                    temp_data, temp_unc,
                    press_data,
                    wv_data, wv_unc,
                    press_data,
                    rh_data,
                    sfc_press,
                    volume_scattering_data,
                    volume_scattering_unc);
        }
        return vstat;
    }


    private float[] getPressures()
    {
        // Fifty levels from entries 20 to 69 in tenths: 8503 gives 850.3; missing entries stay
        // -32768.
        int num_levels = 50;
        float[] press = new float[num_levels];
        for (int i = 0; i < num_levels; i++) {
            if (buffer[i + 20] == -32768) {
                press[i] = -32768.0f;
            }
            else {
                press[i] = (float)buffer[i + 20] / 10.0f;
            }
        }
        return press;
    }


    /**
     * Entries 70 to 119 in 64ths: 18560 gives 290.0. Levels with a pressure greater than the
     * surface pressure are set missing, so nothing below ground is returned.
     */
    private float[] getTemperatures()
    {
        int num_levels = 50;
        float[] temp = new float[num_levels];
        float[] pressure = getPressures();
        float sfc_press = getSurfacePressure();
        for (int i = 0; i < num_levels; i++) {
            if (buffer[i + 70] == -32768){
                temp[i] = -32768.0f;
            }
            else {
                temp[i] = (float)buffer[i + 70] / 64.0f;
            }

            if ((sfc_press != -32768.0f) &&
                    (pressure[i] > sfc_press))
            {
                temp[i] = -32768.0f;
            }
        }
        return temp;
    }


    /**
     * Entries 120 to 169 hold the natural logarithm scaled by 1024: 1024 gives about 2.718 and 0
     * gives 1.0. Below-ground levels are set missing as for temperature.
     */
    private float[] getWaterVapors()
    {
        int num_levels = 50;
        float[] wv = new float[num_levels];
        float[] pressure = getPressures();
        float sfc_press = getSurfacePressure();
        for (int i = 0; i < num_levels; i++) {
            if (buffer[i + 120] == -32768){
                wv[i] = -32768.0f;
            }
            else {
                wv[i] = (float)Math.exp((double)buffer[i + 120] / 1024.0D);
            }

            if ((sfc_press != -32768.0f) &&
                    (pressure[i] > sfc_press))
            {
                wv[i] = -32768.0f;
            }
        }
        return wv;
    }


    /**
     * Derived per level from the water vapor value and its pressure through
     * EdgeUtils.convertToDewPoint, so any level with missing water vapor also has a missing
     * dewpoint.
     */
    private float[] getDewpoints()
    {
        int num_levels = 50;
        float[] dewpt = new float[num_levels];
        float[] wv = getWaterVapors();
        float[] pressure = getPressures();
        float sfc_press = getSurfacePressure();
        for (int i = 0; i < num_levels; i++) {
            if (wv[i] == -32768.0f){
                dewpt[i] = -32768.0f;
            }
            else {
                dewpt[i] = EdgeUtils.convertToDewPoint(wv[i], pressure[i]);
            }

            if ((sfc_press != -32768.0f) &&
                    (pressure[i] > sfc_press))
            {
                dewpt[i] = -32768.0f;
            }
        }
        return dewpt;
    }


    /**
     * Stored in hundredths: 2534 gives 25.34, shown in mm by buildParameterTable.
     */
    private float getTPW()
    {
        float tpw = -32768.0f;
        if (buffer[12] != -32768) {
            tpw = buffer[12] / 100.0f;
        }
        return tpw;
    }


    // Reads the time difference of one record from the temporary file.
    @Override
    public float getTimeDifference(int record_num)
    {
        // record_num starts at 0

        float time_diff = -32768.0f;
        // Opens the file on every call and skips 4 bytes per earlier record, so record 3 starts
        // after 12 bytes; if the file cannot be opened or is too short, the exception is printed
        // and -32768 is returned.
        try (DataInputStream dis =
                new DataInputStream(
                        new FileInputStream(time_diff_filename))) {
            dis.skipBytes(record_num * Float.SIZE / 8);  // go to the
            // appropriate line, and each value in the file is a float, which
            // is a 32 bit value.
            time_diff = dis.readFloat();
            dis.close();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        return time_diff;
    }


    // Reads the distance difference of one record from the temporary file.
    @Override
    public float getDistanceDifference(int record_num)
    {
        // record_num starts at 0

        float dist_diff = -32768.0f;
        // Same layout and behavior as getTimeDifference, read from the distance-difference file.
        try (DataInputStream dis = new DataInputStream(
                    new FileInputStream(dist_diff_filename))) {
            dis.skipBytes(record_num * Float.SIZE / 8);  // go to the
            // appropriate line, and each value in the file is a float, which
            // is a 32 bit value.
            dist_diff = dis.readFloat();
            dis.close();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        return dist_diff;
    }


    // This method has this platform return its date range.
    // 
    // @return The returned Vector is as follows:
    //     Index  Information
    //        0   earliest {date, time}
    //        1   latest {date, time}
    @Override
    public Vector getPlatformDateRange()
    {
        // The Vector holds the arrays themselves, so a caller that changes an element changes this
        // object's range.
        Vector vals = new Vector(2);
        vals.addElement(earliest_data);
        vals.addElement(latest_data);

        return vals;
    }


    // Reads all dates and times from the temporary files and widens the
    // earliest and latest dates where needed.
    @Override
    public Vector getUpdatedDateRange(int number_of_records)
    {
        // Rescans the date and time files, 4 bytes per record each, in chunks of at most 100
        // records; for 250 records each file is read as 400, 400 and 200 bytes. The bounds only
        // widen, because existing values are kept unless a record lies outside them.
        try (DataInputStream date_stream =
                new DataInputStream(
                        new FileInputStream(date_filename));
             DataInputStream time_stream =
                new DataInputStream(
                        new FileInputStream(time_filename))) {
            int date, time;
            byte[] date_buffer, time_buffer;
            int number_read = 0;
            // Set once before the loop; it shrinks only for the last partial chunk, so keeping it
            // unchanged across iterations is enough.
            int size_to_read = BUFFER_SIZE;
            while (number_read < number_of_records) {
                if ((number_read + BUFFER_SIZE) > number_of_records) {
                    size_to_read = number_of_records - number_read;
                }
                date_buffer = new byte[size_to_read * 4];
                time_buffer = new byte[size_to_read * 4];
                date_stream.readFully(date_buffer);
                time_stream.readFully(time_buffer);

                DataInputStream date_dis =
                    new DataInputStream(new ByteArrayInputStream(date_buffer));
                DataInputStream time_dis =
                    new DataInputStream(new ByteArrayInputStream(time_buffer));
                for (int i = 0; i < size_to_read; i++) {
                    date = date_dis.readInt();
                    time = time_dis.readInt();

                    // Only positive dates and non-negative times count, which excludes the -32768
                    // written for records without data.
                    if ((date > 0) && (time >= 0)) {
                        if ((earliest_data[0] == -32768) ||
                                (date < earliest_data[0]) ||
                                ((date == earliest_data[0]) &&
                                 (time < earliest_data[1])))
                        {
                            earliest_data[0] = date;
                            earliest_data[1] = time;
                        }

                        if ((latest_data[0] == -32768) ||
                                (date > latest_data[0]) ||
                                ((date == latest_data[0]) &&
                                 (time > latest_data[1])))
                        {
                            latest_data[0] = date;
                            latest_data[1] = time;
                        }
                    }
                    number_read++;
                }
            }

            date_stream.close();
            time_stream.close();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        return getPlatformDateRange();
    }


    // Returns a Vector with the Platform Collocation Information.  The
    // returned Vector contains another Vector which holds all of the
    // information for the single HRRR record thus getting 2-D information.
    @Override
    public Vector getPlatformCollocationInfo()
    {
        // One row of five strings for a record with data, and an empty Vector otherwise.
        Vector system_info = new Vector();
        if (containsData()) {
            Vector vec = new Vector(5);
            vec.add(getPlatformDescription());
            vec.add(EdgeUtils.twoDigits(getLatitude()));
            vec.add(EdgeUtils.twoDigits(getLongitude()));
            vec.add(getDateString());
            vec.add(getTimeString() + " Z");
            system_info.add(vec);
        }

        return system_info;
    }


    @Override
    public Vector getProfileData()
    {
        // Get and round off all profiles in this object
        Profile[] temp_prof = getTemperatureProfiles();
        Profile[] dew_prof = getDewpointProfiles();
        Profile[] wv_prof = getWaterVaporProfiles();
        float pressure;

        Vector prof;
        prof = new Vector(3);

        // Round of the temperature profiles
        for (int i=0; i < temp_prof.length; i++) {
            if (temp_prof[i] != null) {
                for (int j=0; j < temp_prof[i].getNumberOfPoints(); j++) {
                    pressure = temp_prof[i].getPressure(j);
                    // Truncates rather than rounds: 0.456 becomes 0.45, 5.67 becomes 5.6 and 850.7
                    // becomes 850.
                    if (pressure < 1.0f) {
                        pressure = (float)(int)(pressure * 100) / 100.0f;
                    }
                    else if (pressure < 10.0f) {
                        pressure = (float)(int)(pressure * 10) / 10.0f;
                    }
                    else {
                        pressure = (float)(int)pressure / 1.0f;
                    }
                    temp_prof[i].setPressure(j, pressure);
                }
            }
        }
        prof.add(temp_prof);

        // Round off dewpoint profiles
        for (int i=0; i < temp_prof.length; i++) {
            if (dew_prof[i] != null) {
                for (int j=0; j < dew_prof[i].getNumberOfPoints(); j++) {
                    pressure = dew_prof[i].getPressure(j);
                    if (pressure < 1.0f) {
                        pressure = (float)(int)(pressure * 100) / 100.0f;
                    }
                    else if (pressure < 10.0f) {
                        pressure = (float)(int)(pressure * 10) / 10.0f;
                    }
                    else {
                        pressure = (float)(int)pressure / 1.0f;
                    }
                    dew_prof[i].setPressure(j, pressure);
                }
            }
        }
        prof.add(dew_prof);

        // Now round off the moisture profiles
        for (int i=0; i < temp_prof.length; i++) {
            if (wv_prof[i] != null) {
                for (int j=0; j < wv_prof[i].getNumberOfPoints(); j++) {
                    pressure = wv_prof[i].getPressure(j);
                    if (pressure < 1.0f) {
                        pressure = (float)(int)(pressure * 100) / 100.0f;
                    }
                    else if (pressure < 10.0f) {
                        pressure = (float)(int)(pressure * 10) / 10.0f;
                    }
                    else {
                        pressure = (float)(int)pressure / 1.0f;
                    }
                    wv_prof[i].setPressure(j, pressure);
                }
            }
        }
        prof.add(wv_prof);


        return prof;
    }


    @Override
    public Vector getPlatformData()
    {
        // Null for a record without data; otherwise the order is blank label, header, blank label,
        // parameter panel and level data components.
        Vector platform_data = null;
        if (contains_data) {
            platform_data = new Vector();

            platform_data.add(new JLabel(" "));

            String title = "<html><font size=+1><b>" +
                getPlatformDescription() + "</b></font></html>";

            JLabel header = new JLabel(title);
            platform_data.add(header);

            platform_data.add(new JLabel(" "));

            Vector param_table = buildParameterTable();
            for (int i=0; i < param_table.size(); i++) {
                platform_data.add(param_table.elementAt(i));
            }

            Vector level_data_table = buildLevelDataTable();
            for (int i=0; i < level_data_table.size(); i++) {
                platform_data.add(level_data_table.elementAt(i));
            }
        }
        return platform_data;
    }


    private Vector buildParameterTable()
    {
        // Two columns with empty names; each row is a label and its formatted value, with blank
        // rows separating groups.
        Vector panel_comps = new Vector();

        // Build table column names
        Vector column_names = new Vector();
        column_names.add("");
        column_names.add("");

        // Build row data
        Vector parameter_table = new Vector();
        Vector vec;

        // QC Flag
        vec = new Vector(2);
        vec.add("Quality Flag");
        if (getQCFlag()) {
            vec.add("Pass");
        }
        else {
            vec.add("Fail");
        }
        parameter_table.add(vec);

        // Blank Line
        vec = new Vector(2);
        vec.add(" ");
        vec.add(" ");
        parameter_table.add(vec);

        // Sea or Land
        vec = new Vector(2);
        vec.add("Terrain");
        // Any code other than 0, 1 or -32768 is shown with its raw value.
        if (buffer[11] == 0) {
            vec.add("Sea");
        }
        else if (buffer[11] == 1) {
            vec.add("Land");
        }
        else if (buffer[11] == -32768) {
            vec.add("Missing");
        }
        else {
            vec.add("Unknown Value: " + buffer[11]);
        }
        parameter_table.add(vec);

        // Blank Line
        vec = new Vector(2);
        vec.add(" ");
        vec.add(" ");
        parameter_table.add(vec);

        // Surface Pressure
        vec = new Vector(2);
        vec.add("Surface Pressure");
        float sfc_press = getSurfacePressure();
        if (sfc_press != -32768.0f) {
            vec.add(EdgeUtils.oneDigit(sfc_press) + " hPa");
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // Surface Temperature
        vec = new Vector(2);
        vec.add("Surface Temperature");
        // Surface temperature in 64ths, like the level temperatures: 18560 gives 290.00 deg K.
        if (buffer[19] != -32768.0f) {
            vec.add(EdgeUtils.twoDigits((float)buffer[19] / 64.0f) + " deg K");
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // Total Precipitable Water
        vec = new Vector(2);
        vec.add("Total Precipitable Water");
        if (buffer[12] != -32768) {
            vec.add(EdgeUtils.twoDigits((float)buffer[12] / 100.0f) + " mm");
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // Blank Line
        vec = new Vector();
        vec.add(" ");
        vec.add(" ");
        parameter_table.add(vec);

        // CAPE Surface
        vec = new Vector(2);
        vec.add("CAPE:  Surface");
        // The CAPE entries are shown as stored; dividing by 1.0f only converts them to float for
        // formatting.
        if (buffer[13] != -32768) {
            vec.add(EdgeUtils.twoDigits((float)buffer[13] / 1.0f));
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // CAPE -255 mb
        vec = new Vector(2);
        vec.add("CAPE:  255 mb - 0 mb above ground");
        if (buffer[14] != -32768) {
            vec.add(EdgeUtils.twoDigits((float)buffer[14] / 1.0f));
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // CAPE -180mb
        vec = new Vector(2);
        vec.add("CAPE:  180 mb - 0 mb above ground");
        if (buffer[15] != -32768) {
            vec.add(EdgeUtils.twoDigits((float)buffer[15] / 1.0f));
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // CAPE - 90mb
        vec = new Vector(2);
        vec.add("CAPE:  90 mb - 0 mb above ground");
        if (buffer[16] != -32768) {
            vec.add(EdgeUtils.twoDigits((float)buffer[16] / 1.0f));
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // CAPE - 3000 m
        vec = new Vector(2);
        vec.add("CAPE:  0 - 3000 m above ground");
        if (buffer[17] != -32768) {
            vec.add(EdgeUtils.twoDigits((float)buffer[17] / 1.0f));
        }
        else {
            vec.add("not available");
        }
        parameter_table.add(vec);

        // Blank Line
        vec = new Vector();
        vec.add(" ");
        vec.add(" ");
        parameter_table.add(vec);


        // Create the JTable.  We do not want grid lines, and we want the
        // columns to be resized as necessary.
        JTable table = new JTable(parameter_table, column_names);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(table);

        panel_comps.add(panel);

        return panel_comps;
    }


    public Vector buildLevelDataTable()
    {
        // One row per level, 50 rows; missing values are shown as a single space.
        Vector panel_comps = new Vector();

        panel_comps.add(new JLabel(" "));  // Blank line
        panel_comps.add(new JLabel("<html><font size=+1><b>" + "Level Data" + "</b></font></html>"));

        Vector column_names = new Vector();
        column_names.add("Pressure");
        column_names.add("Temperature");
        column_names.add("Water Vapor\nMixing Ratio");

        // Get all three profiles
        float[] pres = getPressures();
        float[] temp = getTemperatures();
        float[] wv = getWaterVapors();


        Vector vec;
        Vector level_data = new Vector();
        for (int i=0; i < pres.length; i++) {
            vec = new Vector(3);
            if (pres[i] != -32768.0f) {
                // Levels 0 to 36 get two decimals and levels 37 to 49 one decimal.
                if (i <= 36) {
                    vec.add(EdgeUtils.twoDigits(pres[i]));
                }
                else {
                    vec.add(EdgeUtils.oneDigit(pres[i]));
                }
            }
            else {
                vec.add(" ");
            }

            if (temp[i] != -32768.0f) {
                vec.add(EdgeUtils.twoDigits(temp[i]));
            }
            else {
                vec.add(" ");
            }

            if (wv[i] != -32768.0f) {
                // Water vapor gets four decimals.
                vec.add(EdgeUtils.fourDigits(wv[i]));
            }
            else {
                vec.add(" ");
            }
            level_data.add(vec);
        }

        JTable table = new JTable(level_data, column_names);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A single renderer instance is shared by every column header, including the one whose
        // name contains a line break.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

        JPanel panel1 = new JPanel();
        panel1.setBackground(Color.white);
        panel1.setLayout(new BorderLayout());
        // Outside a JScrollPane a JTable does not show its header on its own, so the header is
        // added at the top of the BorderLayout.
        panel1.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel1.add(table, BorderLayout.CENTER);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(panel1);

        panel_comps.add(panel);

        return panel_comps;
    }


    // Writes this object to the provided ObjectOutput using a HashMap
    // for clarity and to ease of extensibility
    @Override
    public void writeExternal(ObjectOutput oo) throws IOException
    {
        // Stores fields under string keys, with primitives autoboxed; the date range, the streams,
        // the staging arrays and class_version are not stored, so after reading, the date range
        // holds the -32768 defaults until getUpdatedDateRange runs.
        HashMap map = new HashMap();



        map.put("file_name", file_name);
        map.put("platform_name", platform_name);
        map.put("platform_number", platform_number);
        map.put("platform_type", platform_type);
        map.put("is_baseline_platform", is_baseline_platform);
        map.put("contains_data", contains_data);
        map.put("buffer", buffer);
        map.put("contains_data_filename", contains_data_filename);
        map.put("qc_filename", qc_filename);
        map.put("time_diff_filename", time_diff_filename);
        map.put("dist_diff_filename", dist_diff_filename);
        map.put("date_filename", date_filename);
        map.put("time_filename", time_filename);
        map.put("lat_filename", lat_filename);
        map.put("lon_filename", lon_filename);
        map.put("number_of_records", number_of_records);
        map.put("buffer_index", buffer_index);
        map.put("display_record", display_record);
        map.put("availability_bit_set", availability_bit_set);
        map.put("qc_bit_set", qc_bit_set);

        oo.writeObject(map);
    }


    // Reads in this HrrrRecord from input using a HashMap to decode
    // the input stream.
    @Override
    public void readExternal(ObjectInput oi)
        throws IOException, ClassNotFoundException
    {
        // Each key is optional, and a missing one leaves the no-argument constructor's value; the
        // key names must match those in writeExternal, and each value must have the type it is
        // cast to.
        HashMap map = (HashMap)oi.readObject();

        if (map.containsKey("file_name")) {
            file_name = (String)map.get("file_name");
        }



        if (map.containsKey("platform_name")) {
            platform_name = (String)map.get("platform_name");
        }
        if (map.containsKey("platform_number")) {
            platform_number = (Integer)map.get("platform_number");
        }
        if (map.containsKey("platform_type")) {
            platform_type = (Integer)map.get("platform_type");
        }
        if (map.containsKey("is_baseline_platform")) {
            is_baseline_platform = (Boolean)map.get("is_baseline_platform");
        }
        if (map.containsKey("contains_data")) {
            contains_data = (Boolean)map.get("contains_data");
        }
        if (map.containsKey("buffer")) {
            buffer = (short[])map.get("buffer");
        }
        if (map.containsKey("contains_data_filename")) {
            contains_data_filename = (String)map.get("contains_data_filename");
        }
        if (map.containsKey("qc_filename")) {
            qc_filename = (String)map.get("qc_filename");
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
