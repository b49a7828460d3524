/*
 * Keeps one record of raw short values for a collocation platform and scales fixed slots of it
 * into position, date, time, pressure grids, temperatures, water vapour and flag values, using
 * -32768 as the missing value throughout. During extraction, prepareForDataExtraction opens nine
 * per-field temporary files. Each extractData call then stages one record into 100-slot arrays,
 * which writeExtractedData appends to the files in big-endian form, and finishDataExtraction
 * flushes the tail and closes the files. The decide methods later reread those files in 100-record
 * chunks into BitSets that are ANDed into display_record. The remaining methods turn the current
 * buffer into Profile arrays, Vstat and Narcs data, and Swing tables.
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
 * Two separate states meet in each instance: the current record in buffer, which every getter
 * reads, and the per-platform temporary files plus filter BitSets, which cover all records of a
 * collocation run by index.
 */
public class CrimssRecord extends Platform implements Externalizable
{
    private int class_version = 1;

    static final long serialVersionUID = 1L;


    /**
     * Directory segment under pdisp_dir/files that initialize puts in every temporary file path.
     * It is null after the short[] and no-argument constructors, and string concatenation then
     * writes the segment as "null".
     */
    private String file_name;

    /** Name of the data group. */
    private String data_group_name;

    /** Number of the platform. */
    private int platform_number;

    /** Integer denoting the type of the platform. */
    private int data_group_type;

    /** Flag telling whether or not this is the baseline platform. */
    private boolean is_baseline_group;

    /** Whether or not any data exists for the record. */
    private boolean contains_data;

    /** Short array to hold the data for the record. */
    private short[] buffer;

    /**
     * Earliest [date, time] pair seen, with date as year*10000 + buffer[6] and time as hour*10000
     * + buffer[8]. Slot 0 holding -32768 means no dated record has been seen yet.
     */
    private int [] earliest_data;
    /**
     * Latest [date, time] pair seen, in the same encoding and with the same -32768 start state as
     * earliest_data.
     */
    private int [] latest_data;

    /**
     * Per-field temporary file paths, all derived by initialize from user.dir, file_name and
     * platform_number. Record i of a short file starts at byte i*2, and record i of an int or
     * float file starts at byte i*4.
     */
    private String contains_data_filename;
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;
    /**
     * These two paths are only read, by getTimeDifference and getDistanceDifference. Nothing in
     * this class opens them for writing.
     */
    private String time_diff_filename;
    private String dist_diff_filename;
    private String qc_filename;
    private String terrain_filename;
    private String daynight_filename;
    private String cloud_filename;
    /**
     * Output streams open only between prepareForDataExtraction and finishDataExtraction;
     * writeExtractedData appends to them.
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
     * Count of records in the current collocation run. It sizes every BitSet and bounds every
     * chunked read of the temporary files.
     */
    private int number_of_records;

    /** Index to keep track of where in the array to put data. */
    private int buffer_index;

    /**
     * Staging arrays, one slot per record, indexed by buffer_index. They hold at most BUFFER_SIZE
     * records before a flush and are nulled by finishDataExtraction.
     */
    private short [] contains_data_buffer;
    private int [] date_buffer;
    private int [] time_buffer;
    private float [] lat_buffer;
    private float [] lon_buffer;
    private short [] qc_buffer;
    private short [] terrain_buffer;
    private short [] daynight_buffer;
    private short [] cloud_buffer;

    /** BitSet indicating whether or not to display this record. */
    private BitSet display_record;

    /**
     * Per-filter results, one bit per record. A null set tells decideWhichToDisplay to rebuild
     * that filter from its temporary file and the panel settings.
     */
    private BitSet availability_bit_set;

    private BitSet qc_bit_set;

    private BitSet terrain_bit_set;

    private BitSet daynight_bit_set;

    private BitSet cloud_bit_set;

    /**
     * Used both as the number of records staged per write and as the number of records read per
     * chunk when filters reread the files.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Selectors for decideWhichToDisplay that say which cached filter set to drop and rebuild. ALL
     * drops all five.
     */
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    public static final int TERRAIN = 3;
    public static final int DAYNIGHT = 4;
    public static final int CLOUD = 5;

    /**
     * Constructor used to create a record.
     *
     * @param data Raw record data for this record.
     * @param data_group_name Data group this record came from.
     * @param data_group_type Data type of the data group this record came
     *                        from.
     */
    public CrimssRecord(short[] data, String data_group_name, int data_group_type)
    {
        // Builds a record around an in-memory copy of data. platform_number stays 0 and file_name
        // stays null, so the file paths from initialize end in "null" and "0_".
        this.data_group_name  = data_group_name;
        this.data_group_type = data_group_type;

        // addDataBuffer copies the array and sets contains_data when any value differs from
        // -32768.
        addDataBuffer(data);

        // Both range arrays start at -32768 so the first dated record replaces them in
        // updateDateRange and getUpdatedDateRange.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // initialize must run after file_name and platform_number are set, because it bakes both
        // into every file path.
        initialize();
    }

    /**
     * Builds a platform that will extract data into temporary files named after file_name and
     * platform_number. No record buffer is set until extractData or addDataBuffer runs.
     */
    public CrimssRecord(String file_name, int platform_number,
                        String data_group_name, int data_group_type)
    {
        this.contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        // Platform number 0 is taken as the baseline group. setIsBaselinePlatform can still change
        // this later.
        if(platform_number == 0)
        {
            is_baseline_group = true;
        }

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Public no-argument constructor, which Externalizable needs to rebuild the object before
     * readExternal fills its fields.
     */
    public CrimssRecord()
    {
        this.contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Builds every temporary file path as
     * <user.dir>/pdisp_dir/files/<file_name>/<platform_number>_<field>.tmp, with separators from
     * file.separator. It does not create the directory.
     */
    public void initialize()
    {
        String common_name =
                System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                "pdisp_dir" +
                System.getProperty("file.separator") +
                "files" +
                System.getProperty("file.separator") +
                file_name +
                System.getProperty("file.separator") +
                platform_number;


        time_diff_filename = common_name + "_time_difference.tmp";
        dist_diff_filename = common_name + "_distance_difference.tmp";

        contains_data_filename = common_name + "_containsdata.tmp";
        date_filename = common_name + "_date.tmp";
        time_filename = common_name + "_time.tmp";
        lat_filename = common_name + "_latitude.tmp";
        lon_filename = common_name + "_longitude.tmp";
        qc_filename = common_name + "_qc.tmp";
        terrain_filename = common_name + "_terrain.tmp";
        daynight_filename = common_name + "_daynight.tmp";
        cloud_filename = common_name + "_cloud.tmp";
    }

    /**
     * Opens (truncating) the nine per-field output files, allocates the staging arrays and an
     * empty display_record. It must be called before the first extractData, and
     * finishDataExtraction must follow the last one.
     */
    public void prepareForDataExtraction(int number_of_records)
    {
        this.number_of_records = number_of_records;

        // All nine opens share one try. If one fails, the trace is printed and the streams after
        // it are not opened in this call.
        try
        {
            contains_data_file =
                    new FileOutputStream(contains_data_filename);
            date_file =
                    new FileOutputStream(date_filename);
            time_file =
                    new FileOutputStream(time_filename);
            lat_file =
                    new FileOutputStream(lat_filename);
            lon_file =
                    new FileOutputStream(lon_filename);
            qc_file =
                    new FileOutputStream(qc_filename);
            terrain_file =
                    new FileOutputStream(terrain_filename);
            daynight_file =
                    new FileOutputStream(daynight_filename);
            cloud_file =
                    new FileOutputStream(cloud_filename);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        // Each staging array holds one batch of BUFFER_SIZE records before writeExtractedData
        // writes it out.
        contains_data_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];
        qc_buffer = new short[BUFFER_SIZE];
        terrain_buffer = new short[BUFFER_SIZE];
        daynight_buffer = new short[BUFFER_SIZE];
        cloud_buffer = new short[BUFFER_SIZE];

        // Unwritten slots must hold the missing value, because records without data only advance
        // buffer_index and never overwrite their slot. So a skipped record is written as 0 in the
        // contains-data file and -32768 elsewhere.
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0f);
        Arrays.fill(lon_buffer, -32768.0f);
        Arrays.fill(qc_buffer, (short)-32768);
        Arrays.fill(terrain_buffer, (short)-32768);
        Arrays.fill(daynight_buffer, (short)-32768);
        Arrays.fill(cloud_buffer, (short)-32768);

        buffer_index = 0;

        // A fresh, all-clear set for this run. turnAllCollocationsOn or decideWhichToDisplay fills
        // it later.
        display_record = new BitSet(this.number_of_records);
    }

    /**
     * Stages one record at slot buffer_index and writes the batch out once BUFFER_SIZE records
     * have been staged. The record also becomes the current buffer, so the getters below read from
     * it.
     */
    public void extractData(short[] buffer)
    {
        this.buffer = buffer;

        // This local flag shadows the field of the same name, so the record-level contains_data
        // field is not changed here.
        boolean contains_data = false;
        // Stops at the first value other than -32768. A record is empty only if every value is
        // -32768 or the array has length 0.
        for(int i = 0; contains_data ==false && i < buffer.length; i++)
        {
            if(buffer[i] != -32768)
            {
                contains_data = true;
            }
        }

        // An empty record keeps the slot's fill values: contains-data 0 and -32768 for every other
        // field.
        if(contains_data == false)
        {
            buffer_index++;
        }
        else
        {
            // 1 marks a record with data. doAvailabilityCheck reads this 1/0 back.
            this.contains_data_buffer[buffer_index] = 1;

            // Date and time are packed as integers, for example an hour of 5 and a buffer[8] of
            // 742 give a time of 50742, so they sort in time order.
            this.date_buffer[buffer_index] = getDate();
            this.time_buffer[buffer_index] = getTime();

            this.lat_buffer[buffer_index] = getLatitude();
            this.lon_buffer[buffer_index] = getLongitude();

            // Slots 161, 170, 166 and 162 are the values buildParameterTable labels as the overall
            // quality, terrain, day/night and cloud flags. The filter checks reread them from
            // these files.
            this.qc_buffer[buffer_index] = buffer[161];
            this.terrain_buffer[buffer_index] = buffer[170];
            this.daynight_buffer[buffer_index] = buffer[166];
            this.cloud_buffer[buffer_index] = buffer[162];

            buffer_index++;
        }

        // With BUFFER_SIZE 100, the 100th call after a flush triggers the next write.
        // writeExtractedData resets buffer_index to 0.
        if(buffer_index >= BUFFER_SIZE)
        {
            writeExtractedData();

            // The refill restores the fill-value invariant, because the next batch's empty records
            // will not overwrite their slots.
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
     * This Group-based overload does no work and always returns 0.
     */
    public int extractData(Group group, ProgressMonitor progress,
                            int max_collocations, int collocation_counter,
                            int progress_bottom, int progress_top)
    {
        return 0;
    }

    /**
     * Appends the first buffer_index staged slots of each field to its file. Each field is encoded
     * big-endian through a DataOutputStream over an in-memory buffer, then written in one call, so
     * record i keeps the same index in all nine files.
     */
    private void writeExtractedData()
    {
        try
        {
            // Runs first because it scans the staged slots that the reset of buffer_index at the
            // end makes stale.
            updateDateRange();

            ByteArrayOutputStream baos =
                    new ByteArrayOutputStream();
            DataOutputStream out_stream =
                    new DataOutputStream(baos);

            // Shorts take 2 bytes each. The readers rely on this when they read size*2 bytes per
            // chunk.
            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeShort(contains_data_buffer[i]);
            }

            byte [] data_bits = baos.toByteArray();

            contains_data_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            // Ints and floats take 4 bytes each, so getUpdatedDateRange reads size*4 bytes per
            // chunk.
            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeInt(date_buffer[i]);
            }

            data_bits = baos.toByteArray();

            date_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeInt(time_buffer[i]);
            }

            data_bits = baos.toByteArray();

            time_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeFloat(lat_buffer[i]);
            }

            data_bits = baos.toByteArray();

            lat_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeFloat(lon_buffer[i]);
            }

            data_bits = baos.toByteArray();

            lon_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeShort(qc_buffer[i]);
            }

            data_bits = baos.toByteArray();

            qc_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeShort(terrain_buffer[i]);
            }

            data_bits = baos.toByteArray();

            terrain_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeShort(daynight_buffer[i]);
            }

            data_bits = baos.toByteArray();

            daynight_file.write(data_bits);

            baos = new ByteArrayOutputStream();
            out_stream = new DataOutputStream(baos);

            for(int i = 0; i < buffer_index; i++)
            {
                out_stream.writeShort(cloud_buffer[i]);
            }

            data_bits = baos.toByteArray();

            cloud_file.write(data_bits);

            // The reset marks the staging arrays as empty. The caller refills them with missing
            // values next.
            buffer_index = 0;
        }
        catch(IOException e)
        {
            // buffer_index is reset even on failure, so the next batch starts at slot 0 and any
            // unwritten records of this batch are dropped.
            buffer_index = 0;
            e.printStackTrace();
        }
    }

    /**
     * Widens earliest_data and latest_data over the staged slots, skipping any slot whose date or
     * time is -32768. Records are compared by date first and by time only when the dates match.
     * For example, with earliest [D, 60000], a slot at [D, 50742] becomes the new earliest.
     */
    private void updateDateRange()
    {
        for(int i = 0; i < buffer_index; i++)
        {
            if(this.date_buffer[i] != -32768 &&
                    this.time_buffer[i] != -32768)
            {
                // A -32768 in slot 0 means no earliest value yet, so the first valid record is
                // always taken.
                if(earliest_data[0] == -32768 ||
                        date_buffer[i] < earliest_data[0] ||
                        ( date_buffer[i] == earliest_data[0] &&
                                time_buffer[i] < earliest_data[1] ) )
                {
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }

                if(latest_data[0] == -32768  ||
                        date_buffer[i] > latest_data[0]    ||
                        ( date_buffer[i] == latest_data[0] &&
                                time_buffer[i] > latest_data[1] ) )
                {
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];            
                }
            }
        }
    }

    /**
     * Does nothing, whatever number_of_records is.
     */
    public void addFillerToTemporaryFiles(int number_of_records){}

    /**
     * Writes the last, partly filled batch, frees the staging arrays and closes the nine streams.
     * After this, extractData would fail on the null arrays until prepareForDataExtraction runs
     * again.
     */
    public void finishDataExtraction()
    {
        // Writes out any staged records still held in a partly filled batch. If buffer_index is 0,
        // nothing is written.
        writeExtractedData();

        contains_data_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;
        qc_buffer = null;
        terrain_buffer = null;
        daynight_buffer = null;
        cloud_buffer = null;

        try
        {
            // The closes share one try, so an exception on one close leaves the remaining streams
            // open.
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
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Return a vector of map plotters based on the given PlatformPanel
     * object.
     *
     * @param platform_panel PlatformPanel object containing information
     *                       about which map plotters to create.
     * @return Vector of map plotters.
     */
    public Vector createMapPlotters(PlatformPanel platform_panel)
    {
        // Cast to a CrimssPlatformPanel object.
        CrimssPlatformPanel crimss_panel = (CrimssPlatformPanel)platform_panel;

        // Holds at most one location plotter.
        Vector graph_plotters = new Vector();

        // The baseline group always gets a location plotter, whatever the show-location setting.
        // Its label is left empty unless the show-satellite-name setting is on.
        if(is_baseline_group)
        {            
            String platform_description = "";

            if(crimss_panel.getShowSatName() == true)
            {
                platform_description = getPlatformDescription();
            }

            // The plotter gets the latitude and longitude file paths, so those files must already
            // have been written by a finished extraction.
            PdispLocationPlotter location_plotter = new
                PdispLocationPlotter(lat_filename, lon_filename, Color.black,
                                     platform_description, number_of_records,
                                     is_baseline_group);

            location_plotter.setGroupNumber(platform_number);

            graph_plotters.add(location_plotter);
        }
        else if(crimss_panel.getShowLocation() == true)
        {
            String platform_description = getPlatformDescription();

            if(crimss_panel.getShowSatName() == false)
            {
                platform_description = "";
            }

            PdispLocationPlotter location_plotter = new
                PdispLocationPlotter(lat_filename, lon_filename, Color.black,
                                     platform_description, number_of_records,
                                     is_baseline_group);

            location_plotter.setGroupNumber(platform_number);

            graph_plotters.add(location_plotter);
        }

        return graph_plotters;
    }

    /**
     * Return a vector of graph plotters based on the given PlatformPanel
     * object.
     *
     * @param platform_panel PlatformPanel object containing information
     *                       about which graph plotters to create.
     * @return Vector of graph plotters.
     */

    public Vector createGraphPlotters(PlatformPanel platform_panel)
    {
        // Cast to a CrimssPlatformPanel object.
        CrimssPlatformPanel crimss_panel = (CrimssPlatformPanel)platform_panel;

        // Holds at most one surface plotter, built from the current buffer.
        Vector base_frame_plotters = new Vector();

        if(crimss_panel.getShowSurface() == true)
        {
            String platform_description = getPlatformDescription();

            float surface_pressure = getSurfacePressure();

            float skin_temp = -32768.0f;
            // Skin temperature is stored times 64, for example a raw value of 19200 gives 300.0.
            // It stays -32768 when missing.
            if(buffer[28] != -32768)
            {
                skin_temp = buffer[28] / 64.0f;
            }

            base_frame_plotters.add(new ProfileSurfacePlotter(platform_description,
                                                              surface_pressure,
                                                              skin_temp,
                                                              -32768));
        }

        return base_frame_plotters;
    }

    /**
     * Sets every record visible and rebuilds the five filter sets so each one passes everything.
     * The exception is a baseline group's availability set, which is read from the file. It does
     * nothing until display_record exists.
     */
    public void turnAllCollocationsOn()
    {
        if(display_record != null)
        {
            display_record.clear();
            // clear followed by flip(0, n) sets bits 0 to n-1. The same idiom builds all-pass sets
            // throughout this class.
            display_record.flip(0, number_of_records);

            if(is_baseline_group == true)
            {
                // With a null panel, both availability settings are true, but doAvailabilityCheck
                // forces show_no_data off for the baseline. So records without data stay hidden.
                doAvailabilityCheck(null);
            }
            else
            {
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
     * Resizes the run to number_of_records, rebuilds every filter from the panel and stores the
     * result in display_record. The return value is always null, so callers must read the result
     * elsewhere.
     */
    public BitSet redecideWhichToDisplay(int number_of_records,
                                          PlatformPanel platform_panel)
    {
        this.number_of_records = number_of_records;

        display_record = new BitSet(number_of_records);

        // The all-pass sets built here are then dropped by the ALL case of decideWhichToDisplay,
        // which rebuilds all five from the panel.
        turnAllCollocationsOn();

        decideWhichToDisplay(ALL, platform_panel);

        return null;
    }

    /**
     * Drops the cached set that display_record_type names, rebuilds any set that is null, and
     * returns display_record as the AND of all five. Changing only the cloud setting, for example,
     * rereads only the cloud file. display_record must already exist, which
     * prepareForDataExtraction, setNumberOfCollocations or redecideWhichToDisplay ensure.
     */
    public BitSet decideWhichToDisplay(int display_record_type,
                                       PlatformPanel platform_panel)
    {
        // Cast to a CrimssPlatformPanel object.
        CrimssPlatformPanel crimss_panel = (CrimssPlatformPanel)platform_panel;

        // An unknown type drops nothing, so only sets that are already null get rebuilt.
        switch(display_record_type)
        {
            case ALL :
                availability_bit_set = null;
                qc_bit_set = null;
                terrain_bit_set = null;
                daynight_bit_set = null;
                cloud_bit_set = null;
                break;

            case AVAILABILITY :
                availability_bit_set = null;
                break;

            case QC :
                qc_bit_set = null;
                break;

            case TERRAIN :
                terrain_bit_set = null;
                break;

            case DAYNIGHT :
                daynight_bit_set = null;
                break;

            case CLOUD :
                cloud_bit_set = null;
                break;
        }

        if(availability_bit_set == null)
        {
            doAvailabilityCheck(crimss_panel);
        }

        if(qc_bit_set == null)
        {
            doQCCheck(crimss_panel);
        }

        if(terrain_bit_set == null)
        {
            doTerrainCheck(crimss_panel);
        }

        if(daynight_bit_set == null)
        {
            doDayNightCheck(crimss_panel);
        }

        if(cloud_bit_set == null)
        {
            doCloudCheck(crimss_panel);
        }

        // The result starts with all records set, and each filter can only clear bits, so a record
        // shows only if every filter passes it.
        display_record.clear();

        display_record.flip(0, number_of_records);

        display_record.and(availability_bit_set);
        display_record.and(qc_bit_set);

        display_record.and(terrain_bit_set);
        display_record.and(daynight_bit_set);
        display_record.and(cloud_bit_set);

        return display_record;
    }

    /**
     * Builds availability_bit_set from the 1/0 contains-data file and two settings: index 0 shows
     * records with data, and index 1 shows records without. A null panel means both settings are
     * on.
     */
    private void doAvailabilityCheck(CrimssPlatformPanel crimss_panel)
    {
        boolean [] availability_settings = new boolean[2];

        if(crimss_panel != null)
        {
            availability_settings =
                crimss_panel.getAvailabilitySettings();
        }
        else
        {
            Arrays.fill(availability_settings, true);
        }

        availability_bit_set = new BitSet(number_of_records);

        boolean show_data = availability_settings[0];
        boolean show_no_data = availability_settings[1];

        // The baseline group never shows records without data, whatever the panel says.
        if(is_baseline_group == true)
        {
            show_no_data = false;
        }

        // When both kinds are shown, no file read is needed and every record passes.
        if(show_data == true && show_no_data == true)
        {
            availability_bit_set.clear();

            availability_bit_set.flip(0, number_of_records);
        }
        else
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(contains_data_filename)))
            {

                // Reads in chunks of BUFFER_SIZE records. For example, 250 records read as 100,
                // 100 and 50. i advances inside the inner loop, so it stays the absolute record
                // index.
                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    // readFully throws EOFException if the file is shorter than the run. The catch
                    // below then leaves the unread records' bits clear, which hides them.
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        short contains_data_value = byte_stream.readShort();

                        boolean have_data = true;

                        // Any value other than 0 or 1 passes here unless it is -32768.
                        if(contains_data_value == -32768)
                        {
                            have_data = false;
                        }

                        if(show_data == false && contains_data_value == 1)
                        {
                            have_data = false;
                        }

                        if(show_no_data == false && contains_data_value == 0)
                        {
                            have_data = false;
                        }
                        availability_bit_set.set(i, have_data);
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds qc_bit_set from the quality-flag file. Settings 0 to 3 pass flag values 0 to 3, and
     * setting 4 passes the missing value -32768. Other values always pass. The panel must be
     * non-null.
     */
    private void doQCCheck(CrimssPlatformPanel crimss_panel)
    {
        boolean [] qc_settings =
            crimss_panel.getQCSettings();

        qc_bit_set = new BitSet(number_of_records);

        // Only when all five settings are on is the file read skipped.
        if(qc_settings[0] == true && qc_settings[1] == true &&
           qc_settings[2] == true && qc_settings[3] == true &&
           qc_settings[4])
        {
            qc_bit_set.clear();

            qc_bit_set.flip(0, number_of_records);
        }
        else
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(qc_filename)))
            {

                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        short qc_value = byte_stream.readShort();

                        boolean have_data = true;

                        if(qc_settings[0] == false && qc_value == 0)
                        {
                            have_data = false;
                        }

                        if(qc_settings[1] == false && qc_value == 1)
                        {
                            have_data = false;
                        }

                        if(qc_settings[2] == false && qc_value == 2)
                        {
                            have_data = false;
                        }

                        if(qc_settings[3] == false && qc_value == 3)
                        {
                            have_data = false;
                        }

                        if(qc_settings[4] == false && qc_value == -32768)
                        {
                            have_data = false;
                        }

                        qc_bit_set.set(i, have_data);
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds terrain_bit_set the same way: settings 0 to 2 cover terrain values 0 to 2 (sea, land
     * and coast in buildParameterTable), and setting 3 covers -32768. The panel must be non-null.
     */
    private void doTerrainCheck(CrimssPlatformPanel crimss_panel)
    {
        boolean [] terrain_settings =
            crimss_panel.getTerrainSettings();

        terrain_bit_set = new BitSet(number_of_records);

        if(terrain_settings[0] == true && terrain_settings[1] == true &&
           terrain_settings[2] == true && terrain_settings[3] == true)
        {
            terrain_bit_set.clear();

            terrain_bit_set.flip(0, number_of_records);
        }
        else
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(terrain_filename)))
            {

                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        short terrain_value = byte_stream.readShort();

                        boolean have_data = true;

                        if(terrain_settings[0] == false && terrain_value == 0)
                        {
                            have_data = false;
                        }

                        if(terrain_settings[1] == false && terrain_value == 1)
                        {
                            have_data = false;
                        }

                        if(terrain_settings[2] == false && terrain_value == 2)
                        {
                            have_data = false;
                        }

                        if(terrain_settings[3] == false && terrain_value == -32768)
                        {
                            have_data = false;
                        }

                        terrain_bit_set.set(i, have_data);
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds daynight_bit_set: settings 0 and 1 cover the values buildParameterTable labels day
     * and night, and setting 2 covers -32768. The panel must be non-null.
     */
    private void doDayNightCheck(CrimssPlatformPanel crimss_panel)
    {
        boolean [] daynight_settings =
            crimss_panel.getDayNightSettings();

        daynight_bit_set = new BitSet(number_of_records);

        if(daynight_settings[0] == true && daynight_settings[1] == true &&
           daynight_settings[2] == true)
        {
            daynight_bit_set.clear();

            daynight_bit_set.flip(0, number_of_records);
        }
        else
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(daynight_filename)))
            {

                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        short daynight_value = byte_stream.readShort();

                        boolean have_data = true;

                        if(daynight_settings[0] == false && daynight_value == 0)
                        {
                            have_data = false;
                        }

                        if(daynight_settings[1] == false && daynight_value == 1)
                        {
                            have_data = false;
                        }

                        if(daynight_settings[2] == false && daynight_value == -32768)
                        {
                            have_data = false;
                        }

                        daynight_bit_set.set(i, have_data);
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds cloud_bit_set: settings 0 to 2 cover clear, partly cloudy and cloudy, and setting 3
     * covers -32768. The panel must be non-null.
     */
    private void doCloudCheck(CrimssPlatformPanel crimss_panel)
    {
        boolean [] cloud_settings =
            crimss_panel.getCloudSettings();

        cloud_bit_set = new BitSet(number_of_records);

        if(cloud_settings[0] == true && cloud_settings[1] == true &&
           cloud_settings[2] == true && cloud_settings[3] == true)
        {
            cloud_bit_set.clear();

            cloud_bit_set.flip(0, number_of_records);
        }
        else
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(cloud_filename)))
            {

                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        short cloud_value = byte_stream.readShort();

                        boolean have_data = true;

                        if(cloud_settings[0] == false && cloud_value == 0)
                        {
                            have_data = false;
                        }

                        if(cloud_settings[1] == false && cloud_value == 1)
                        {
                            have_data = false;
                        }

                        if(cloud_settings[2] == false && cloud_value == 2)
                        {
                            have_data = false;
                        }

                        if(cloud_settings[3] == false && cloud_value == -32768)
                        {
                            have_data = false;
                        }

                        cloud_bit_set.set(i, have_data);
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a fresh set of records to use, reading the quality and terrain files directly
     * without touching the cached filter sets. allow_a and allow_b keep quality-good and
     * quality-bad records, and allow_c and allow_d keep terrain-good and terrain-bad records. When
     * both flags of a pair are true, that file is not read.
     */
    public BitSet decideWhichToUseForAutoVstat(int display_record_type,
                                               boolean allow_a,
                                               boolean allow_b,
                                               boolean allow_c,
                                               boolean allow_d)
    {
        BitSet record_bit_set = new BitSet(number_of_records);
        record_bit_set.clear();
        record_bit_set.flip(0, number_of_records);

        if(allow_a == false || allow_b == false)
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(qc_filename)))
            {

                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        boolean is_good = true;

                        short value = byte_stream.readShort();

                        // Types 0, 1, 2 and 4 count a record as good only at quality 0. Type 5
                        // accepts 0 or 2, and type 6 accepts 0 or 1, matching the per-type rules
                        // in getDataForNarcs. Any other type treats every record as good.
                        if(display_record_type == 1)
                        {
                            if(value == 0)
                            {
                                is_good = true;
                            }
                            else
                            {
                                is_good = false;
                            }
                        }
                        else if(display_record_type == 2)
                        {
                            if(value == 0)
                            {
                                is_good = true;
                            }
                            else
                            {
                                is_good = false;
                            }
                        }
                        else if(display_record_type == 4)
                        {
                            if(value == 0)
                            {
                                is_good = true;
                            }
                            else
                            {
                                is_good = false;
                            }
                        }
                        else if(display_record_type == 5)
                        {
                            if(value == 0 || value == 2)
                            {
                                is_good = true;
                            }
                            else
                            {
                                is_good = false;
                            }
                        }
                        else if(display_record_type == 6)
                        {
                            if(value == 0 || value == 1)
                            {
                                is_good = true;
                            }
                            else
                            {
                                is_good = false;
                            }
                        }
                        else if(display_record_type == 0)
                        {
                            if(value == 0)
                            {
                                is_good = true;
                            }
                            else
                            {
                                is_good = false;
                            }
                        }

                        // A flag set to false removes the matching class. With allow_a and allow_b
                        // both false, every record is removed.
                        if(allow_a == false && is_good == true)
                        {
                            record_bit_set.set(i, false);
                        }

                        if(allow_b == false && is_good == false)
                        {
                            record_bit_set.set(i, false);
                        }
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        if(allow_c == false || allow_d == false)
        {
            try(DataInputStream data_stream =
                    new DataInputStream(new FileInputStream(terrain_filename)))
            {

                for(int i = 0; i < number_of_records; )
                {
                    int size = BUFFER_SIZE;
                    if((i + BUFFER_SIZE) > number_of_records)
                    {
                        size = number_of_records - i;
                    }

                    byte [] bytes = new byte[size * 2];
                    data_stream.readFully(bytes);

                    DataInputStream byte_stream =
                        new DataInputStream(new ByteArrayInputStream(bytes));

                    for(int j = 0; j < size; j++, i++)
                    {
                        boolean is_good = true;

                        short value = byte_stream.readShort();

                        // Terrain values 1 and 2 (land and coast) count as bad. Sea, missing and
                        // any other value count as good.
                        if(value == 1 || value == 2)
                        {
                            is_good = false;
                        }

                        if(allow_c == false && is_good == true)
                        {
                            record_bit_set.set(i, false);
                        }

                        if(allow_d == false && is_good == false)
                        {
                            record_bit_set.set(i, false);
                        }
                    }
                }

                data_stream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        return record_bit_set;
    }

    /**
     * Set the data for this record.
     *
     * @param data Raw record data for this record.
     */
    public void addDataBuffer(short[] data)
    {
        // Copies the array, so later changes to data do not reach this record. contains_data ends
        // true only if some value is not -32768, so an empty array leaves it false.
        this.contains_data = false;

        this.buffer = new short[data.length];

        for(int i = 0; i < buffer.length; i++)
        {
            buffer[i] = data[i];

            if(buffer[i] != -32768)
            {
                contains_data = true;
            }
        }
    }

    /**
     * This Group-based loader does nothing.
     */
    public void addData(Group element, int record_index)
    {
        // Do nothing.
    }

    /**
     * Set the number of collocations.
     *
     * @param number_of_collocations Number of the collocations.
     */
    public void setNumberOfCollocations(int number_of_collocations)
    {
        // Resizes the run and replaces display_record with an all-clear set. Earlier filter
        // results are not cleared and may be sized for a different count.
        this.number_of_records = number_of_collocations;

        this.display_record = new BitSet(this.number_of_records);
    }

    /**
     * Return whether or not this data group contains any data.
     */
    public boolean containsData()
    {
        return contains_data;
    }

    /**
     * Set whether or not this group is the baseline group.
     *
     * @param is_baseline_group True if this group is the baseline group.
     */
    public void setIsBaselinePlatform(boolean is_baseline_group){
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

    /**
     * Latitude is stored times 128, for example a raw value of 5120 gives 40.0. A raw -32768
     * returns the float missing value.
     */
    public float getLatitude()
    {
        float latitude = -32768.0f;

        if(buffer[3] != -32768)
        {
            latitude = buffer[3] / 128.0f;
        }

        return latitude;
    }

    /**
     * Longitude uses the same scale, for example -9600 gives -75.0.
     */
    public float getLongitude()
    {
        float longitude = -32768.0f;

        if(buffer[4] != -32768)
        {
            longitude = buffer[4] / 128.0f;
        }

        return longitude;
    }

    /**
     * Reads buffer[6] as month*100 + day, for example 307 gives month 3 and day 7. The day is
     * zero-padded and the month is not, giving "3/07/" followed by the raw year in buffer[5].
     */
    public String getDateString()
    {
        short year = buffer[5];
        short temp_day_of_year = buffer[6];

        int month = temp_day_of_year / 100;
        int day_of_month = temp_day_of_year % 100;

        String date = "" + month + "/";

        if(day_of_month < 10)
        {
            date += "0";
        }

        date += day_of_month + "/" + year;

        return date;
    }

    /**
     * Packs year*10000 + buffer[6], so with buffer[6] below 10000, integer order matches date
     * order. It returns -32768 if either part is missing.
     */
    public int getDate()
    {
        int date = -32768;

        if(buffer[5] != -32768 &&
           buffer[6] != -32768)
        {
            date = (buffer[5] * 10000) + buffer[6];
        }

        return date;
    }

    /**
     * Takes the hour as buffer[7] % 100, and the minute and second from buffer[8] as MMSS. For
     * example, 5 and 742 give "05:07:42". The hour is zero-padded by prefixing the already built
     * "5:".
     */
    public String getTimeString()
    {
        int hour = buffer[7] % 100;
        int minute = buffer[8] / 100;
        int second = buffer[8] % 100;

        String time = "" + hour + ":";

        if(hour < 10)
        {
            time = "0" + time;
        }

        if(minute < 10)
        {
            time += "0" + minute + ":";
        }
        else
        {
            time += minute + ":";
        }

        if(second < 10)
        {
            time += "0" + second;
        }
        else
        {
            time += second;
        }

        return time;
    }

    /**
     * Packs hour*10000 + MMSS, for example 5 and 742 give 50742. This matches the time order used
     * in the date-range comparisons.
     */
    public int getTime()
    {
        int time = -32768;

        if(buffer[7] != -32768 &&
           buffer[8] != -32768)
        {
            int hour = buffer[7] % 100;
            time = (hour * 10000) + buffer[8];
        }

        return time;
    }

    /**
     * Opens the file on every call, skips index*4 bytes and reads one big-endian float. Any
     * IOException, including running past the end, returns -32768 after printing the trace.
     */
    public float getTimeDifference(int index)
    {
        float time_diff = -32768.0f;

        try(DataInputStream in_stream =
                new DataInputStream(new FileInputStream(time_diff_filename)))
        {

            int skip = index * 4;

            in_stream.skipBytes(skip);

            time_diff = in_stream.readFloat();

            in_stream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return time_diff;
    }

    /**
     * Reads the float for record index from the distance-difference file, in the same way as
     * getTimeDifference, with -32768 on failure.
     */
    public float getDistanceDifference(int index)
    {
        float dist_diff = -32768.0f;

        try(DataInputStream in_stream =
                new DataInputStream(new FileInputStream(dist_diff_filename)))
        {

            int skip = index * 4;

            in_stream.skipBytes(skip);

            dist_diff = in_stream.readFloat();

            in_stream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return dist_diff;
    }

    /**
     * Returns 1 for terrain values 1 or 2 and 0 otherwise, including when there is no buffer or
     * the terrain value is missing.
     */
    public int getSeaNonSea()
    {
        int sea_non_sea = 0;

        if(buffer != null) 
        {
          if(buffer[170] == 1 || buffer[170] == 2)
          {
              sea_non_sea = 1;
          }
        }

        return sea_non_sea;
    }

    /**
     * False only when the overall quality flag is 3. Missing and other values count as usable.
     */
    public boolean getQCFlag()
    {
        boolean use_data = true;

        if(buffer[161] == 3)
        {
            use_data = false;
        }

        return use_data;
    }

    /**
     * Builds Narcs input for the requested profile types from the current buffer. Types 0, 1 and 4
     * use profile set 0, type 6 uses set 1 and type 5 uses set 2, and each gets its own quality
     * value. Unknown types add null entries.
     */
    public NarcsData getDataForNarcs(int[] necessary_profiles)
    {
        float lat = getLatitude();
        float lon = getLongitude();
        String station_id = null;
        int instrument_type = -32768;
        int land_sea = getSeaNonSea();

        int [] profile_qc = new int[necessary_profiles.length];
        // This whole-record QC fill only survives for entries with an unknown type. Every known
        // type overwrites its own slot in the loop.
        Arrays.fill(profile_qc, 0);
        if(!getQCFlag())
        {
            Arrays.fill(profile_qc, 1);
        }

        float surface_press = getSurfacePressure();

        Vector temperature_profile = new Vector();
        Vector moisture_profile = new Vector();

        Profile temperature_profiles[] = getTemperatureProfiles();
        // Both arrays hold three entries, which are null when the record has no data. So null
        // profiles are added in that case.
        Profile moisture_profiles[] = getWaterVaporProfiles();

        for(int i = 0; i < necessary_profiles.length; i++)
        {
            if(necessary_profiles[i] == 1)
            {
                temperature_profile.add(temperature_profiles[0]);
                moisture_profile.add(moisture_profiles[0]);

                // Quality 0 passes for types 1, 4 and 0. Type 5 also passes at quality 2 and type
                // 6 at quality 1. Everything else gets 1.
                if(buffer[161] == 0 )
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 4)
            {
                temperature_profile.add(temperature_profiles[0]);
                moisture_profile.add(moisture_profiles[0]);

                if(buffer[161] == 0 )
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 5)
            {
                temperature_profile.add(temperature_profiles[2]);
                moisture_profile.add(moisture_profiles[2]);

                if(buffer[161] == 0 || buffer[161] == 2)
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 6)
            {
                temperature_profile.add(temperature_profiles[1]);
                moisture_profile.add(moisture_profiles[1]);

                if(buffer[161] == 0 || buffer[161] == 1)
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 0)
            {
                temperature_profile.add(temperature_profiles[0]);
                moisture_profile.add(moisture_profiles[0]);

                if(buffer[161] == 0)
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else
            {
                temperature_profile.add(null);
                moisture_profile.add(null);
            }
        }

        NarcsData nc_data =
            new NarcsData(contains_data, getQCFlag(), lat, lon, station_id,
                          instrument_type, land_sea, profile_qc,
                          surface_press, necessary_profiles,
                          temperature_profile, moisture_profile);
        
        return nc_data;
    }

    /**
     * Same mapping as the overload, but for the fixed types {1, 6, 5} from getProfileTypes. It
     * also adds date, time, day/night and total precipitable water.
     */
    public NarcsData getDataForNarcs()
    {
        int [] necessary_profiles = getProfileTypes();

        float lat = getLatitude();
        float lon = getLongitude();

        int date = getDate();
        int time = getTime();

        String station_id = null;
        int instrument_type = -32768;

        int land_sea = getSeaNonSea();

        int [] profile_qc = new int[necessary_profiles.length];
        Arrays.fill(profile_qc, 0);
        if(!getQCFlag())
        {
            Arrays.fill(profile_qc, 1);
        }

        // Inverts the stored flag: stored 0 (day in buildParameterTable) becomes 1, stored 1
        // becomes 0, and anything else stays -32768.
        int day_night = -32768;
        if(buffer[166] == 0)
        {
            day_night = 1;
        }
        else if(buffer[166] == 1)
        {
            day_night = 0;
        }

        float surface_press = getSurfacePressure();

        float tpw = getTPW();

        Vector temperature_profile = new Vector();
        Vector moisture_profile = new Vector();

        Profile temperature_profiles[] = getTemperatureProfiles();
        Profile moisture_profiles[] = getWaterVaporProfiles();

        for(int i = 0; i < necessary_profiles.length; i++)
        {
            if(necessary_profiles[i] == 1)
            {
                temperature_profile.add(temperature_profiles[0]);
                moisture_profile.add(moisture_profiles[0]);

                if(buffer[161] == 0 )
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 4)
            {
                temperature_profile.add(temperature_profiles[0]);
                moisture_profile.add(moisture_profiles[0]);

                if(buffer[161] == 0 )
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 5)
            {
                temperature_profile.add(temperature_profiles[2]);
                moisture_profile.add(moisture_profiles[2]);

                if(buffer[161] == 0 || buffer[161] == 2)
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 6)
            {
                temperature_profile.add(temperature_profiles[1]);
                moisture_profile.add(moisture_profiles[1]);

                if(buffer[161] == 0 || buffer[161] == 1)
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else if(necessary_profiles[i] == 0)
            {
                temperature_profile.add(temperature_profiles[0]);
                moisture_profile.add(moisture_profiles[0]);

                if(buffer[161] == 0)
                {
                    profile_qc[i] = 0;
                }
                else
                {
                    profile_qc[i] = 1;
                }
            }
            else
            {
                temperature_profile.add(null);
                moisture_profile.add(null);
            }
        }

        NarcsData nc_data =
            new NarcsData(contains_data,
                          getQCFlag(),
                          lat,
                          lon,
                          date,
                          time,
                          station_id,
                          instrument_type,
                          land_sea,
                          day_night,
                          profile_qc,
                          surface_press,
                          necessary_profiles,
                          temperature_profile,
                          moisture_profile,
                          tpw);

        return nc_data;
    }

    /**
     * Surface pressure is stored times 10, for example a raw value of 10132 gives 1013.2. A raw
     * -32768 gives -32768.0.
     */
    private float getSurfacePressure()
    {
        float surface_press = -32768.0f;
        if(buffer[27] != -32768)
        {
            surface_press = buffer[27] / 10.0f;
        }

        return surface_press;
    }

    /**
     * Name order matches getProfileTypes and the index order of every Profile array here:
     * retrieved, then infrared, then microwave.
     */
    public String [] getProfileNames()
    {
        String profile_names[] = new String[3] ;

        profile_names[0] = getPlatformDescription();
        profile_names[1] = "   Infrared (IP)";
        profile_names[2] = "   Microwave (IP)";

        return profile_names;
    }

    /**
     * Type codes per profile index. getDataForNarcs maps 1 to set 0, 6 to set 1 and 5 to set 2.
     */
    public int [] getProfileTypes()
    {
        int profile_types [] = new int[3];
        profile_types[0] = 1;
        profile_types[1] = 6;
        profile_types[2] = 5;

        return profile_types;
    }

    /**
     * All three profile sets report no uncertainty values.
     */
    public boolean [] getProfileHasUncertaintyFlags()
    {
        boolean has_uncertainty[] = new boolean[3];

        has_uncertainty[0] = false;
        has_uncertainty[1] = false;
        has_uncertainty[2] = false;

        return has_uncertainty;
    }

    public boolean [] getProfileHasDistributionID()
    {
        boolean has_distribution_id[] = new boolean[3];
        Arrays.fill(has_distribution_id, false);

        return has_distribution_id;
    }

    /**
     * Returns three temperature profiles: set 0 on the 42-level grid, and sets 1 and 2 on the
     * shared 101-level grid. Missing values are skipped, each profile is cleaned against surface
     * pressure and its type is set to 1. If the record has no data, the array holds three nulls.
     */
    public Profile [] getTemperatureProfiles()
    {
        Profile temperature_profiles[] = new Profile[3];

        if(!containsData())
        {      
            for(int i = 0; i < temperature_profiles.length; i++)
            {
                temperature_profiles[i] = null;
            }
        }
        else
        {
            float surface_pressure = getSurfacePressure();

            String profile_name = getPlatformDescription();

            int index = 0;

            temperature_profiles[index] = new Profile(0, profile_name, 0, Color.black, 1, 0);

            float temp_press[] = getTemperaturePressureLevels();
            float temp_temp[] = getRetrievedTemperatures();

            for(int i = 0; i < temp_temp.length; i++)
            {
                // Levels below the surface are already -32768 from getRetrievedTemperatures, so
                // this test drops both missing and below-ground points.
                if(temp_temp[i] != -32768.0f)
                {
                    temperature_profiles[index].addItem(temp_press[i], temp_temp[i]);
                }
            }

            index++;

            temperature_profiles[index] = new Profile(0, profile_name, 0, Color.black, 1, 0);

            float press[] = getPressureLevels();
            float ir_temp[] = getInfraredTemperatures();

            for(int i = 0; i < ir_temp.length; i++)
            {
                if(ir_temp[i] != -32768.0f)
                {
                    temperature_profiles[index].addItem(press[i], ir_temp[i]);
                }
            }

            index++;

            temperature_profiles[index] = new Profile(0, profile_name, 0, Color.black, 1, 0);

            float mw_temp[] = getMicrowaveTemperatures();

            for(int i = 0; i < mw_temp.length; i++)
            {
                if(mw_temp[i] != -32768.0f)
                {
                    temperature_profiles[index].addItem(press[i], mw_temp[i]);
                }
            }

            for(int i = 0; i < temperature_profiles.length; i++)
            {
                temperature_profiles[i].cleanProfile(surface_pressure);
                temperature_profiles[i].setProfileType(1);
            }
        }

        return temperature_profiles;
    }

    /**
     * Returns three dewpoint profiles, type 3, built like the temperature profiles. Each is also
     * cut at a cap pressure from EdgeUtils that is computed from the temperatures of the same set.
     */
    public Profile [] getDewpointProfiles()
    {
        Profile dewpoint_profiles[] = new Profile[3];

        if(!containsData())
        {      
            for(int i = 0; i < dewpoint_profiles.length; i++)
            {
                dewpoint_profiles[i] = null;
            }
        }
        else
        {
            float surface_pressure = getSurfacePressure();

            String profile_name = getPlatformDescription();

            int index = 0;

            dewpoint_profiles[index] =
                new Profile(0, profile_name, 0, Color.black, 1, 1);

            float moisture_press[] = getMoisturePressureLevels();
            float moisture_dew[] = getRetrievedDewpoints();

            for(int i = 0; i < moisture_dew.length; i++)
            {
                if(moisture_dew[i] != -32768.0f)
                {
                    dewpoint_profiles[index].addItem(moisture_press[i], moisture_dew[i]);
                }
            }

            // The cap uses the retrieved temperatures on the 42-level grid with the 22-level
            // moisture grid as given. Set 0 is then cleaned between that cap and the surface.
            float moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(moisture_press, getRetrievedTemperatures());
            dewpoint_profiles[0].cleanProfile(moisture_profile_pressure, surface_pressure);

            index++;

            dewpoint_profiles[index] =
                new Profile(0, profile_name, 0, Color.black, 1, 1);

            float press[] = getPressureLevels();
            float ir_dew[] = getInfraredDewpoints();

            for(int i = 0; i < ir_dew.length; i++)
            {
                if(ir_dew[i] != -32768.0f)
                {
                    dewpoint_profiles[index].addItem(press[i], ir_dew[i]);
                }
            }

            moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(press, getInfraredTemperatures());
            dewpoint_profiles[index].cleanProfile(moisture_profile_pressure, surface_pressure);

            index++;

            dewpoint_profiles[index] =
                new Profile(0, profile_name, 0, Color.black, 1, 1);

            float mw_dew[] = getMicrowaveDewpoints();

            for(int i = 0; i < mw_dew.length; i++)
            {
                if(mw_dew[i] != -32768.0f)
                {
                    dewpoint_profiles[index].addItem(press[i], mw_dew[i]);
                }
            }

            moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(press, getMicrowaveTemperatures());
            dewpoint_profiles[index].cleanProfile(moisture_profile_pressure, surface_pressure);

            for(int i = 0; i < dewpoint_profiles.length; i++)
            {
                dewpoint_profiles[i].setProfileType(3);
            }
        }

        return dewpoint_profiles;
    }

    /**
     * Returns three water vapour profiles, type 2, on the moisture grid (set 0) or the 101-level
     * grid (sets 1 and 2). Each is capped and cleaned like the dewpoint profiles. All entries stay
     * null when there is no data.
     */
    public Profile [] getWaterVaporProfiles()
    {
        Profile water_vapor_profiles[] = new Profile[3];

        for(int i = 0; i < water_vapor_profiles.length; i++)
        {
            water_vapor_profiles[i] = null;
        }

        if(containsData())
        {
            float surface_pressure = getSurfacePressure();

            String profile_name = getPlatformDescription();

            int index = 0;

            water_vapor_profiles[index] =
                new Profile(0, profile_name, 0, Color.black, 1, 1);

            float water_vapor[] = getRetrievedWaterVapors();
            float moisture_press[] = getMoisturePressureLevels();

            for(int i = 0; i < water_vapor.length; i++)
            {
                if(water_vapor[i] != -32768.0f)
                {
                    water_vapor_profiles[index].addItem(moisture_press[i], water_vapor[i]);
                }
            }

            float moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(moisture_press, getRetrievedTemperatures());
            water_vapor_profiles[0].cleanProfile(moisture_profile_pressure, surface_pressure);

            index++;

            water_vapor_profiles[index] =
                new Profile(0, profile_name, 0, Color.black, 1, 1);

            float ir_water_vapor[] = getInfraredWaterVapors();
            float ir_press[] = getPressureLevels();

            for(int i = 0; i < ir_water_vapor.length; i++)
            {
                if(ir_water_vapor[i] != -32768.0f)
                {
                    water_vapor_profiles[index].addItem(ir_press[i], ir_water_vapor[i]);
                }
            }

            moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(ir_press, getInfraredTemperatures());
            water_vapor_profiles[index].cleanProfile(moisture_profile_pressure, surface_pressure);

            index++;

            water_vapor_profiles[index] =
                new Profile(0, profile_name, 0, Color.black, 1, 1);

            float mw_water_vapor[] = getMicrowaveWaterVapors();

            for(int i = 0; i < mw_water_vapor.length; i++)
            {
                if(mw_water_vapor[i] != -32768.0f)
                {
                    // The microwave values share the 101-level grid read into ir_press.
                    water_vapor_profiles[index].addItem(ir_press[i], mw_water_vapor[i]);
                }
            }

            moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(ir_press, getMicrowaveTemperatures());
            water_vapor_profiles[index].cleanProfile(moisture_profile_pressure, surface_pressure);

            for(int i = 0; i < water_vapor_profiles.length; i++)
            {
                water_vapor_profiles[i].setProfileType(2);
            }
        }

        return water_vapor_profiles;
    }

    /**
     * Returns, per temperature set, the K value |own - other| / uncertainty at each of
     * other_profile's pressures. For example, 250.0 against 248.0 with uncertainty 1.0 gives 2.0.
     * The result holds nulls when there is no data or no other profile.
     */
    public Profile [] getTemperatureKProfiles(Profile other_profile)
    {
        Profile use_profiles[] = getTemperatureProfiles();

        Profile temperature_k_profiles[] = new Profile[use_profiles.length];

        if(containsData() && other_profile != null)
        {
            float surface_pressure = getSurfacePressure();

            float [] press = other_profile.getPressures();

            float [] parameter = other_profile.getValues();
            float [] uncertainty = other_profile.getUncertainties();

            for(int i = 0; i < use_profiles.length; i++)
            {
                if(use_profiles[i] != null)
                {
                    temperature_k_profiles[i] =
                        new Profile(0, "K Temperature", 0, Color.black, 1, 1);

                    // Interpolates this set onto the other profile's pressures, so index j lines
                    // up with parameter[j] and uncertainty[j].
                    float [] use_values =
                        PressureConverter.interpolateLevelData(press, use_profiles[i].getPressures(),
                                                               use_profiles[i].getValues());

                    for(int j = 0; j < press.length; j++)
                    {
                        float k_value = -32768.0f;

                        if(parameter[j] != -32768.0f &&
                           use_values[j] != -32768.0f &&
                           uncertainty[j] != -32768.0f)
                        {
                            // An uncertainty of 0 gives Infinity under float division, and
                            // Infinity is not the sentinel, so that point is still added.
                            k_value = Math.abs(use_values[j] - parameter[j]) / uncertainty[j];
                        }

                        if(k_value != -32768.0f)
                        {
                            temperature_k_profiles[i].addItem(press[j], k_value);
                        }
                    }
                }
            }

            for(int i = 0; i < temperature_k_profiles.length; i++)
            {
                temperature_k_profiles[i].cleanProfile(surface_pressure);
                temperature_k_profiles[i].setProfileType(1);
            }
        }

        return temperature_k_profiles;
    }

    /**
     * Like getTemperatureKProfiles but on the water vapour sets. It first converts the other
     * profile's value at each level with EdgeUtils.convertToMixingRatio before the difference.
     */
    public Profile [] getMoistureKProfiles(Profile other_profile)
    {
        Profile use_profiles[] = getWaterVaporProfiles();

        Profile moisture_k_profiles[] = new Profile[use_profiles.length];

        if(containsData() && other_profile != null)
        {
            float surface_pressure = getSurfacePressure();

            float [] press = other_profile.getPressures();

            float [] parameter = other_profile.getValues();
            float [] uncertainty = other_profile.getUncertainties();

            for(int i = 0; i < use_profiles.length; i++)
            {
                if(use_profiles[i] != null)
                {
                    moisture_k_profiles[i] =
                        new Profile(0, "K Moisture", 0, Color.black, 1, 2);

                    float [] use_values =
                        PressureConverter.interpolateLevelData(press, use_profiles[i].getPressures(),
                                                               use_profiles[i].getValues());

                    for(int j = 0; j < press.length; j++)
                    {
                        float k_value = -32768.0f;

                        float use_parameter = -32768.0f;

                        if(parameter[j] != -32768.0f)
                        {
                            use_parameter =
                                EdgeUtils.convertToMixingRatio(press[j], parameter[j]);
                        }

                        if(use_parameter != -32768.0f &&
                           use_values[j] != -32768.0f &&
                           uncertainty[j] != -32768.0f)
                        {
                            k_value = Math.abs(use_values[j] - use_parameter) / uncertainty[j];
                        }

                        if(k_value != -32768.0f)
                        {
                            moisture_k_profiles[i].addItem(press[j], k_value);
                        }
                    }
                }
            }

            for(int i = 0; i < moisture_k_profiles.length; i++)
            {
                moisture_k_profiles[i].cleanProfile(surface_pressure);
                moisture_k_profiles[i].setProfileType(2);
            }
        }

        return moisture_k_profiles;
    }

    /**
     * Returns ten entries for a type: temperature pressures, temperatures, QC, moisture pressures,
     * dewpoints, QC, surface pressure, TPW, a quality-pass flag and a source string. Types 0, 1
     * and 4 use the retrieved grids, 6 uses infrared and 5 uses microwave. Any other type returns
     * null.
     */
    public Vector getDataForVstats(int type)
    {
        Vector vector = null;

        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();

        if(type == 1 ||
           type == 0 ||
           type == 4 )
        {
            vector = new Vector(10);

            float temp_p[] = getTemperaturePressureLevels();
            float moisture_p[] = getMoisturePressureLevels();
            float ret_temp[] = getRetrievedTemperatures();
            float ret_moisture[] = getRetrievedDewpoints();
            // The QC arrays are all -32768, giving one per level with none set.
            float qc[] = new float[temp_p.length];
            Arrays.fill(qc, -32768.0f);
            float qc2[] = new float[moisture_p.length];
            Arrays.fill(qc2, -32768.0f);

            boolean quality_control_flag = false;
            if(buffer[161] == 0)
            {
                quality_control_flag = true;
            }

            vector.add(temp_p);
            vector.add(ret_temp);
            vector.add(qc);
            vector.add(moisture_p);
            vector.add(ret_moisture);
            vector.add(qc2);
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(quality_control_flag);
            vector.add("CRIMSS");
        }
        else if(type == 6)
        {
            vector = new Vector(10);

            float press[] = getPressureLevels();
            float ir_temp[] = getInfraredTemperatures();
            float ir_dew[] = getInfraredDewpoints();
            float qc[] = new float[press.length];
            Arrays.fill(qc, -32768.0f);

            boolean quality_control_flag = false;
            // Infrared data passes at quality 0 or 1, and microwave data at 0 or 2, as in
            // getDataForNarcs.
            if(buffer[161] == 0 || buffer[161] == 1)
            {
                quality_control_flag = true;
            }

            vector.add(press);
            vector.add(ir_temp);
            // The same pressure and QC arrays fill both the temperature and moisture positions,
            // since both profiles use the 101-level grid.
            vector.add(qc);
            vector.add(press);
            vector.add(ir_dew);
            vector.add(qc);
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(quality_control_flag);
            vector.add("CRIMSS");
        }
        else if(type == 5)
        {
            vector = new Vector(10);

            float press[] = getPressureLevels();
            float mw_temp[] = getMicrowaveTemperatures();
            float mw_dewpoint[] = getMicrowaveDewpoints();
            float qc[] = new float[press.length];
            Arrays.fill(qc, -32768.0f);

            boolean quality_control_flag = false;
            if(buffer[161] == 0 || buffer[161] == 2)
            {
                quality_control_flag = true;
            }

            vector.add(press);
            vector.add(mw_temp);
            vector.add(qc);
            vector.add(press);
            vector.add(mw_dewpoint);
            vector.add(qc);
            vector.add(surface_pressure);
            vector.add(tpw);
            vector.add(quality_control_flag);
            vector.add("CRIMSS");
        }

        return vector;
    }

    /**
     * This Group-based form always returns null.
     */
    public VstatProfileData getVstatProfileData(Group element,
                                                int vstat_profile_type,
                                                int specific_profile_index)
    {
        return null;
    }

    /**
     * vstat_profile_type is a profile index 0 to 2 (retrieved, infrared, microwave), not a type
     * code. When there is no data or the index is out of range, an empty VstatProfileData from the
     * no-argument constructor is returned.
     */
    public VstatProfileData getVstatProfileData(int vstat_profile_type)
    {
        VstatProfileData profile_data = new VstatProfileData();

        int [] all_vstat_profile_types = getProfileTypes();

        if(contains_data == true &&
           vstat_profile_type >= 0 &&
           vstat_profile_type < all_vstat_profile_types.length)
        {
            float lat = getLatitude();
            float lon = getLongitude();

            int date = getDate();
            int time = getTime();

            int land_sea = getSeaNonSea();
            String blacklist_id = "crimss";

            // Temperature data.
            float temp_p[] = getTemperaturePressureLevels();

            float temp_temp[] = null;

            if(vstat_profile_type == 0)
            {
                 temp_temp = getRetrievedTemperatures();
            }
            else if(vstat_profile_type == 1)
            {
                 temp_temp = getInfraredTemperatures();
            }
            else if(vstat_profile_type == 2)
            {
                 temp_temp = getMicrowaveTemperatures();
            }

            // QC is sized to the 42-level temperature grid and holds only missing values.
            float temp_qc[] = new float[temp_p.length];
            Arrays.fill(temp_qc, -32768);

            // Moisture data.
            float moisture_p[] = getMoisturePressureLevels();

            float moisture_tpw[] = null;

            if(vstat_profile_type == 0)
            {
                moisture_tpw = getRetrievedWaterVapors();
            }
            else if(vstat_profile_type == 1)
            {
                moisture_tpw = getInfraredWaterVapors();
            }
            else if(vstat_profile_type == 2)
            {
                moisture_tpw = getMicrowaveWaterVapors();
            }

            float moisture_qc[] = new float[moisture_p.length];
            Arrays.fill(moisture_qc, -32768);

            float surface_pressure = getSurfacePressure();

            // Relative humidity is computed before the trimming below, so its levels are cut
            // afterwards in step with the moisture values.
            float moisture_rh[] =
                EdgeUtils.computeRelativeHumidities(temp_p, temp_temp, moisture_p,
                                                    moisture_tpw, surface_pressure);

            // Eliminate temperature data and QC flags for levels
            // below the surface.

            for(int i = 0; i < temp_p.length; i++)
            {
                // A level is below ground when its pressure is greater than the surface pressure.
                // A missing surface pressure disables the cut.
                if(surface_pressure != -32768.0f &&
                   temp_p[i] > surface_pressure)
                {
                    temp_temp[i] = -32768.0f;

                    temp_qc[i] = -32768.0f;
                }
            }

            // Eliminate data and QC flags from the moisture array
            // for levels with pressures less than the
            // moisture_profile_pressure or greater than the
            // surface_pressure.
            float moisture_profile_pressure =
                EdgeUtils.getMoistureProfileCapPressure(temp_p, temp_temp);

            for(int i = 0; i < moisture_p.length; i++)
            {
                // Moisture levels above the cap pressure (smaller pressure) or below the surface
                // lose their value, QC and relative humidity together.
                if(moisture_p[i] < moisture_profile_pressure ||
                   (surface_pressure != -32768.0f &&
                    moisture_p[i] > surface_pressure))
                {
                    moisture_tpw[i] = -32768.0f;

                    moisture_qc[i] = -32768.0f;

                    moisture_rh[i] =  -32768.0f;
                }
            }

            profile_data =
                new VstatProfileData(lat, lon, date, time, land_sea, "",
                                     temp_p, temp_temp, temp_qc,
                                     moisture_p, moisture_tpw, moisture_qc,
                                     moisture_p, moisture_rh, surface_pressure,
                                     -32768.0f, -32768.0f);
        }

        return profile_data;
    }

    /**
     * Reads 42 pressures from slots 33 to 74. The first 8 are stored times 1000 and the rest times
     * 10, for example a raw 5000 at i=2 gives 5.0 and a raw 8500 at i=30 gives 850.0.
     */
    private float[] getTemperaturePressureLevels()
    {
        float press[] = new float[42];

        final int TEMP_PRESS_OFFSET = 33;

        for(int i = 0; i < press.length; i++)
        {
            // A missing raw value becomes the float -32768. It is smaller than any surface
            // pressure, so below-ground checks never blank it.
            if(buffer[i + TEMP_PRESS_OFFSET] == -32768)
            {
                press[i] = -32768;
            }
            else if(i < 8)
            {
                press[i] = buffer[i + TEMP_PRESS_OFFSET] / 1000.0f;
            }
            else
            {
                press[i] = buffer[i + TEMP_PRESS_OFFSET] / 10.0f;
            }
        }

        return press;
    }

    /**
     * Reads 101 pressures from slots 584 to 684, with scales chosen by level: divided by 10000
     * below index 14, by 1000 below 31, by 100 below 65, and by 10 after that. For example, a raw
     * 5000 at i=70 gives 500.0.
     */
    private float[] getPressureLevels()
    {
        float press[] = new float[101];

        final int PRESS_OFFSET = 584;

        for(int i = 0; i < press.length; i++)
        {
            if(buffer[i + PRESS_OFFSET] == -32768)
            {
                press[i] = -32768;
            }
            else if(i < 14)
            {
                press[i] = buffer[i + PRESS_OFFSET] / 10000.0f;
            }
            else if(i < 31)
            {
                press[i] = buffer[i + PRESS_OFFSET] / 1000.0f;
            }
            else if(i < 65)
            {
                press[i] = buffer[i + PRESS_OFFSET] / 100.0f;
            }
            else
            {
                press[i] = buffer[i + PRESS_OFFSET] / 10.0f;
            }
        }

        return press;
    }

    /**
     * Reads 22 moisture pressures from slots 117 to 138, stored times 10.
     */
    private float[] getMoisturePressureLevels()
    {
        float press[] = new float[22];

        final int MOISTURE_PRESS_OFFSET = 117;

        for(int i = 0; i < press.length; i++)
        {
            if(buffer[i + MOISTURE_PRESS_OFFSET] == -32768)
            {
                press[i] = -32768;
            }
            else
            {
                press[i] = buffer[i + MOISTURE_PRESS_OFFSET] / 10.0f;
            }
        }

        return press;
    }

    /**
     * Reads 42 temperatures from slots 75 to 116, stored times 64 (a raw 16000 gives 250.0).
     * Levels whose pressure exceeds a known surface pressure are set to -32768.
     */
    private float[] getRetrievedTemperatures()
    {
        float temperature[] = new float[42];

        final int TEMPERATURE_OFFSET = 75;

        float press[] = getTemperaturePressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < temperature.length; i++)
        {
            if(buffer[i + TEMPERATURE_OFFSET] == -32768)
            {
                temperature[i] = -32768.0f;
            }
            else
            {
                temperature[i] = buffer[i + TEMPERATURE_OFFSET] / 64.0f;
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                temperature[i] = -32768.0f;
            }
        }

        return temperature;
    }

    /**
     * Reads 101 temperatures from slots 180 to 280 on the getPressureLevels grid, with the same
     * scale and below-ground rule.
     */
    private float[] getInfraredTemperatures()
    {
        float temperature[] = new float[101];

        final int TEMPERATURE_OFFSET = 180;

        float press[] = getPressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < temperature.length; i++)
        {
            if(buffer[i + TEMPERATURE_OFFSET] == -32768)
            {
                temperature[i] = -32768.0f;
            }
            else
            {
                temperature[i] = buffer[i + TEMPERATURE_OFFSET] / 64.0f;
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                temperature[i] = -32768.0f;
            }
        }

        return temperature;
    }

    /**
     * Reads 101 temperatures from slots 382 to 482. These per-level blocks sit back to back in the
     * buffer, ahead of the pressure block at 584.
     */
    private float[] getMicrowaveTemperatures()
    {
        float temperature[] = new float[101];

        final int TEMPERATURE_OFFSET = 382;

        float press[] = getPressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < temperature.length; i++)
        {
            if(buffer[i + TEMPERATURE_OFFSET] == -32768)
            {
                temperature[i] = -32768.0f;
            }
            else
            {
                temperature[i] = buffer[i + TEMPERATURE_OFFSET] / 64.0f;
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                temperature[i] = -32768.0f;
            }
        }

        return temperature;
    }

    /**
     * Reads 22 values from slots 139 to 160, stored times 1000 (a raw 12345 gives 12.345).
     * Anything below 0.001 becomes missing, including raw zero, negatives and -32768, and so do
     * levels below the surface.
     */
    private float[] getRetrievedWaterVapors()
    {
        float water_vapor[] = new float[22];

        final int WATER_VAPOR_OFFSET = 139;

        float press[] = getMoisturePressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < water_vapor.length; i++)
        {
            if(buffer[i + WATER_VAPOR_OFFSET] == -32768)
            {
                water_vapor[i] = -32768.0f;
            }
            else
            {
                water_vapor[i] = buffer[i + WATER_VAPOR_OFFSET] / 1000.0f;
            }

            if(water_vapor[i] < 0.001f)
            {
                water_vapor[i] = -32768.0f;
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                water_vapor[i] = -32768.0f;
            }
        }

        return water_vapor;
    }

    /**
     * Reads 101 values from slots 281 to 381 with the same scale, floor and below-ground rules.
     */
    private float[] getInfraredWaterVapors()
    {
        float water_vapor[] = new float[101];

        final int WATER_VAPOR_OFFSET = 281;

        float press[] = getPressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < water_vapor.length; i++)
        {
            if(buffer[i + WATER_VAPOR_OFFSET] == -32768)
            {
                water_vapor[i] = -32768.0f;
            }
            else
            {
                water_vapor[i] = buffer[i + WATER_VAPOR_OFFSET] / 1000.0f;
            }

            if(water_vapor[i] < 0.001f)
            {
                water_vapor[i] = -32768.0f;
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                water_vapor[i] = -32768.0f;
            }
        }

        return water_vapor;
    }

    /**
     * Reads 101 values from slots 483 to 583 with the same rules.
     */
    private float[] getMicrowaveWaterVapors()
    {
        float water_vapor[] = new float[101];

        final int WATER_VAPOR_OFFSET = 483;

        float press[] = getPressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < water_vapor.length; i++)
        {
            if(buffer[i + WATER_VAPOR_OFFSET] == -32768)
            {
                water_vapor[i] = -32768.0f;
            }
            else
            {
                water_vapor[i] = buffer[i + WATER_VAPOR_OFFSET] / 1000.0f;
            }

            if(water_vapor[i] < 0.001f)
            {
                water_vapor[i] = -32768.0f;
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                water_vapor[i] = -32768.0f;
            }
        }

        return water_vapor;
    }

    /**
     * Converts each retrieved water vapour value with its level pressure through
     * EdgeUtils.convertToDewPoint. Missing or below-ground levels stay -32768.
     */
    private float[] getRetrievedDewpoints()
    {
        float dew[] = new float[22];

        float water_vapor[] = getRetrievedWaterVapors();
        float press[] = getMoisturePressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < dew.length; i++)
        {
            if(water_vapor[i] == -32768.0f)
            {
                dew[i] = -32768.0f;
            }
            else
            {
                dew[i] = EdgeUtils.convertToDewPoint(water_vapor[i], press[i]);
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                dew[i] = -32768.0f;
            }
        }

        return dew;
    }

    private float[] getInfraredDewpoints()
    {
        float dew[] = new float[101];

        float water_vapor[] = getInfraredWaterVapors();
        float press[] = getPressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < dew.length; i++)
        {
            if(water_vapor[i] == -32768.0f)
            {
                dew[i] = -32768.0f;
            }
            else
            {
                dew[i] = EdgeUtils.convertToDewPoint(water_vapor[i], press[i]);
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                dew[i] = -32768.0f;
            }
        }

        return dew;
    }

    private float[] getMicrowaveDewpoints()
    {
        float dew[] = new float[101];

        float water_vapor[] = getMicrowaveWaterVapors();
        float press[] = getPressureLevels();
        float surface_pressure = getSurfacePressure();

        for(int i = 0; i < dew.length; i++)
        {
            if(water_vapor[i] == -32768.0f)
            {
                dew[i] = -32768.0f;
            }
            else
            {
                dew[i] = EdgeUtils.convertToDewPoint(water_vapor[i], press[i]);
            }

            if(surface_pressure != -32768.0f &&
               press[i] > surface_pressure)
            {
                dew[i] = -32768.0f;
            }
        }

        return dew;
    }

    /**
     * Integrates the retrieved water vapour over the moisture pressure grid through EdgeUtils,
     * passing -32768 for the two optional bounds.
     */
    private float getTPW()
    {
        float tpw = EdgeUtils.calculateTPW(getRetrievedWaterVapors(), getMoisturePressureLevels(),
                                           -32768.0f, -32768.0f);

        return tpw;
    }

    /**
     * Returns the live earliest and latest arrays, not copies, so later range updates show through
     * a vector that was returned earlier.
     */
    public Vector getPlatformDateRange()
    {
        Vector date_range = new Vector(2);

        date_range.addElement(earliest_data);
        date_range.addElement(latest_data);

        return date_range;
    }

    /**
     * Widens the stored range by rereading the first currently_loaded date and time records from
     * their files, without resetting it first. Only records with a date above 0 and a time of at
     * least 0 count. An IOException keeps whatever range was reached.
     */
    public Vector getUpdatedDateRange(int currently_loaded)
    {
        try(DataInputStream date_stream =
                    new DataInputStream(new FileInputStream(date_filename));
            DataInputStream time_stream =
                    new DataInputStream(new FileInputStream(time_filename)))
        {

            for(int i = 0; i < currently_loaded; )
            {
                int size = BUFFER_SIZE;
                if((i + BUFFER_SIZE) > currently_loaded)
                {
                    size = currently_loaded - i;
                }

                // Date and time records are 4-byte ints, so each chunk reads size*4 bytes from
                // each file in step.
                byte [] date_bytes = new byte[size * 4];
                byte [] time_bytes = new byte[size * 4];

                date_stream.readFully(date_bytes);
                time_stream.readFully(time_bytes);

                DataInputStream date_byte_stream =
                        new DataInputStream(
                                new ByteArrayInputStream(date_bytes));
                DataInputStream time_byte_stream =
                        new DataInputStream(
                                new ByteArrayInputStream(time_bytes));

                for(int j = 0; j < size; j++, i++)
                {
                    int date_value = date_byte_stream.readInt();
                    int time_value = time_byte_stream.readInt();

                    if(date_value > 0 && time_value >= 0)
                    {
                        if(earliest_data[0] == -32768 ||
                                date_value < earliest_data[0] ||
                                ( date_value == earliest_data[0] &&
                                        time_value < earliest_data[1] ) )
                        {
                            earliest_data[0] = date_value;
                            earliest_data[1] = time_value;
                        }

                        if(latest_data[0] == -32768  ||
                                date_value > latest_data[0]    ||
                                ( date_value == latest_data[0] &&
                                        time_value > latest_data[1] ) )
                        {
                            latest_data[0] = date_value;
                            latest_data[1] = time_value;
                        }
                    }
                }
            }

            date_stream.close();
            time_stream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }


        return getPlatformDateRange();
    }

    /**
     * Returns one row of name, latitude, longitude, date and "HH:MM:SS Z" time for the current
     * record, or an empty vector when it has no data.
     */
    public Vector getPlatformCollocationInfo()
    {
        Vector data_vector = new Vector();

        if(containsData())
        {
            Vector collocation_data = new Vector(5);

            String platform_name = getPlatformDescription();
            collocation_data.add(platform_name);

            String latitude = EdgeUtils.twoDigits(getLatitude());
            collocation_data.add(latitude);

            String longitude = EdgeUtils.twoDigits(getLongitude());
            collocation_data.add(longitude);

            String date = getDateString();
            collocation_data.add(date);

            String time = getTimeString() + " Z";
            collocation_data.add(time);

            data_vector.add(collocation_data);
        }

        return data_vector;
    }

    /**
     * Returns the temperature, dewpoint and water vapour arrays, in that order, with each pressure
     * truncated for display. Pressures below 1 keep two decimals (0.0567 gives 0.05), those below
     * 10 keep one (5.37 gives 5.3), and larger ones keep the whole number (850.9 gives 850.0).
     */
    public Vector getProfileData()
    {
        Profile temperature_profiles[] = getTemperatureProfiles();
        Profile dewpoint_profiles[] = getDewpointProfiles();
        Profile water_vapor_profiles[] = getWaterVaporProfiles();

        Vector all_profiles = new Vector(3);

        for(int j = 0; j < temperature_profiles.length; j++)
        {
            if(temperature_profiles[j] != null)
            {
                for(int k = 0; k < temperature_profiles[j].getNumberOfPoints(); k++)
                {
                    float press = temperature_profiles[j].getPressure(k);

                    if(press < 1.0f)
                    {
                        press = (int)(press * 100) / 100.0f;
                    }
                    else if(press < 10.0f)
                    {
                        press = (int)(press * 10) / 10.0f;
                    }
                    else
                    {
                        press = (int)press / 1.0f;
                    }

                    temperature_profiles[j].setPressure(k, press);
                }
            }
        }

        all_profiles.add(temperature_profiles);

        // All three arrays have length 3, so the temperature array's length bounds the dewpoint
        // and water vapour loops too.
        for(int j = 0; j < temperature_profiles.length; j++)
        {
            if(dewpoint_profiles[j] != null)
            {
                for(int k = 0; k < dewpoint_profiles[j].getNumberOfPoints(); k++)
                {
                    float press = dewpoint_profiles[j].getPressure(k);

                    if(press < 1.0f)
                    {
                        press = (int)(press * 100) / 100.0f;
                    }
                    else if(press < 10.0f)
                    {
                        press = (int)(press * 10) / 10.0f;
                    }
                    else
                    {
                        press = (int)press / 1.0f;
                    }

                    dewpoint_profiles[j].setPressure(k, press);
                }
            }
        }

        all_profiles.add(dewpoint_profiles);

        for(int j = 0; j < temperature_profiles.length; j++)
        {
            if(water_vapor_profiles[j] != null)
            {
                for(int k = 0; k < water_vapor_profiles[j].getNumberOfPoints(); k++)
                {
                    float press = water_vapor_profiles[j].getPressure(k);

                    if(press < 1.0f)
                    {
                        press = (int)(press * 100) / 100.0f;
                    }
                    else if(press < 10.0f)
                    {
                        press = (int)(press * 10) / 10.0f;
                    }
                    else
                    {
                        press = (int)press / 1.0f;
                    }

                    water_vapor_profiles[j].setPressure(k, press);
                }
            }
        }

        all_profiles.add(water_vapor_profiles);

        return all_profiles;
    }

    /**
     * Returns null when the record has no data. Otherwise it returns the components in display
     * order: spacer, bold name label, spacer, the parameter table panel, then the level-data title
     * and table.
     */
    public Vector getPlatformData()
    {
        Vector platform_data = null;

        if(contains_data)
        {
            platform_data = new Vector();

            platform_data.add(new JLabel(" "));

            String satellite_name =
                getPlatformDescription();

            satellite_name = "<html><font size=+1><b>" +
                         satellite_name + "</b></font></html>";

            JLabel satellite_label = new JLabel(satellite_name);

            platform_data.add(satellite_label);

            platform_data.add(new JLabel(" "));

            Vector parameter_table = buildParameterTable();

            for(int i = 0; i < parameter_table.size(); i++)
            {
                Object obj = parameter_table.elementAt(i);

                platform_data.add(obj);
            }

            Vector level_data_table = buildLevelDataTable();

            for(int i = 0; i < level_data_table.size(); i++)
            {
                Object obj = level_data_table.elementAt(i);

                platform_data.add(obj);
            }
        }

        return platform_data;
    }

    /**
     * Builds a two-column, headerless table of flags and scalar values from the current buffer.
     * Each known code is shown with its label, -32768 as "not available" and any other code as
     * "Invalid value".
     */
    private Vector buildParameterTable()
    {
        Vector data_vector = new Vector();

        Vector column_names = new Vector();
        column_names.add("");
        column_names.add("");

        Vector data = new Vector();

        Vector row_vector = new Vector(2);

        row_vector.add("Overall Quality Flag");
        if(buffer[161] == 0)
        {
            row_vector.add("0: High (IR + MW)");
        }
        else if(buffer[161] == 1)
        {
            row_vector.add("1: Low (IR Only)");
        }
        else if(buffer[161] == 2)
        {
            row_vector.add("2: Low (MW Only)");
        }
        else if(buffer[161] == 3)
        {
            row_vector.add("3: Poor (non-converged)");
        }
        else if(buffer[161] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[161]);
        }

        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("IR+MW Convergence Flag");
        if(buffer[167]== 0)
        {
            row_vector.add("0: Converged");
        }
        else if(buffer[167] == 1)
        {
            row_vector.add("1: Did Not Converge");
        }
        else if(buffer[167] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[167]);
        }

        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("MW Convergence Flag");
        if(buffer[168]== 0)
        {
            row_vector.add("0: Converged");
        }
        else if(buffer[168] == 1)
        {
            row_vector.add("1: Did Not Converge");
        }
        else if(buffer[168] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[168]);
        }

        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Non-LTE Flag");
        if(buffer[169] == 0)
        {
            row_vector.add("0: LTE");
        }
        else if(buffer[169] == 1)
        {
            row_vector.add("1: Non-LTE");
        }
        else if(buffer[169] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[169]);
        }

        data.add(row_vector);

        // Rows of two spaces act as blank separators between groups of parameters.
        row_vector = new Vector(2);
        row_vector.add(" ");
        row_vector.add(" ");
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Terrain");
        if(buffer[170] == 0)
        {
            row_vector.add("0: Sea");
        }
        else if(buffer[170] == 1)
        {
            row_vector.add("1: Land");
        }
        else if(buffer[170] == 2)
        {
            row_vector.add("2: Coast");
        }
        else if(buffer[170] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[170]);
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Land Fraction");
        // Land fraction is stored times 1000, for example 750 gives 0.75.
        if(buffer[26] != -32768)
        {
            row_vector.add(EdgeUtils.twoDigits(buffer[26] / 1000.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Ice Indicator");
        if(buffer[163]== 0)
        {
            row_vector.add("0: No Ice");
        }
        else if(buffer[163] == 1)
        {
            row_vector.add("1: Ice On Water");
        }
        else if(buffer[163] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[163]);
        }
        data.add(row_vector);

        row_vector = new Vector(2);
        row_vector.add(" ");
        row_vector.add(" ");
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Day/Night Flag");
        if(buffer[166] == 0)
        {
            row_vector.add("0: Day");
        }
        else if(buffer[166] == 1)
        {
            row_vector.add("1: Night");
        }
        else if(buffer[166] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[166]);
        }

        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Cloud Flag");
        if(buffer[162] == 0)
        {
            row_vector.add("0: Clear");
        }
        else if(buffer[162] == 1)
        {
            row_vector.add("1: Partly Cloudy");
        }
        else if(buffer[162] == 2)
        {
            row_vector.add("2: Cloudy");
        }
        else if(buffer[162] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[162]);
        }

        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Rain Flag");
        if(buffer[164] == 0)
        {
            row_vector.add("0: No Detectable Precipitation");
        }
        else if(buffer[164] == 1)
        {
            row_vector.add("1: Precipitation Detected");
        }
        else if(buffer[164] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[164]);
        }

        data.add(row_vector);

        row_vector = new Vector(2);
        row_vector.add(" ");
        row_vector.add(" ");
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Orbit Number");
        if(buffer[15]!= -32768)
        {
            row_vector.add(buffer[15] + "");
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Data Frame");
        if(buffer[12]!= -32768)
        {
            row_vector.add(buffer[12] + "");
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Scan Line");
        if(buffer[13]!= -32768)
        {
            row_vector.add(buffer[13] + "");
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Field Of View");
        if(buffer[14]!= -32768)
        {
            row_vector.add(buffer[14] + "");
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Data Frame");
        if(buffer[11]== -32768)
        {
            row_vector.add(buffer[12] + "");
        }
        else if(buffer[11] == 0)
        {
            row_vector.add("0: descending");
        }
        else if(buffer[11] == 1)
        {
            row_vector.add("1: ascending");
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("FORnum");
        if(buffer[16]!= -32768)
        {
            row_vector.add(buffer[16] + "");
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Cell Size");
        if(buffer[165]== 0)
        {
            row_vector.add("0: 9 FOVs used");
        }
        else if(buffer[165] == 1)
        {
            row_vector.add("1: 4 FOVs used");
        }
        else if(buffer[165] == 2)
        {
            row_vector.add("2: 1 FOV used");
        }
        else if(buffer[165] == 3)
        {
            row_vector.add("3: No retrieval");
        }
        else if(buffer[165] == -32768)
        {
            row_vector.add("not available");
        }
        else
        {
            row_vector.add("Invalid value: " + buffer[165]);
        }
        data.add(row_vector);

        row_vector = new Vector(2);
        row_vector.add(" ");
        row_vector.add(" ");
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Solar Azimuth Angle");
        if(buffer[21]!= -32768)
        {
            // The four angles are stored times 128, for example 5760 gives 45.0.
            row_vector.add(EdgeUtils.twoDigits(buffer[21] / 128.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Solar Zenith Angle");
        if(buffer[22]!= -32768)
        {
            row_vector.add(EdgeUtils.twoDigits(buffer[22] / 128.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Satellite Azimuth Angle");
        if(buffer[23]!= -32768)
        {
            row_vector.add(EdgeUtils.twoDigits(buffer[23] / 128.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Satellite Zenith Angle");
        if(buffer[24]!= -32768)
        {
            row_vector.add(EdgeUtils.twoDigits(buffer[24] / 128.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Surface Height");
        if(buffer[25]!= -32768)
        {
            row_vector.add(EdgeUtils.oneDigit(buffer[25] / 10.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Surface Pressure");
        if(buffer[27]!= -32768)
        {
            row_vector.add(EdgeUtils.oneDigit(buffer[27] / 10.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);

        row_vector.add("Skin Temperature");
        if(buffer[28]!= -32768)
        {
            row_vector.add(EdgeUtils.twoDigits(buffer[28] / 64.0f));
        }
        else
        {
            row_vector.add("not available");
        }
        data.add(row_vector);

        row_vector = new Vector(2);
        row_vector.add(" ");
        row_vector.add(" ");
        data.add(row_vector);

        // Slots 691 to 710 are turned into 40 bytes: each short is byte-swapped and then written
        // big-endian. Single bytes are then cast to char and cut into fields of 4, 4, 4, 4, 8 and
        // 16 bytes.
        byte strbytes[] = null;

        try
        {
            ByteArrayOutputStream baos =
                new ByteArrayOutputStream(20 * 2);

            DataOutputStream data_out_stream =
                new DataOutputStream(baos);

            final int DATA_INDEX = 691;
            for(int i = 0; i < 20; i++)
            {
                data_out_stream.writeShort(
                    EdgeUtils.shortByteSwap(buffer[DATA_INDEX + i]));
            }

            strbytes = baos.toByteArray();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        // strbytes stays null only if the in-memory write failed, and the six text rows are then
        // left out.
        if(strbytes != null)
        {
          row_vector = new Vector(2);

          row_vector.add("Distributer");
          String str = "";
          for(int i = 0; i < 4; i++)
          {
              str += (char)strbytes[0 + i];
          }
          row_vector.add(str);

          data.add(row_vector);

          row_vector = new Vector(2);

          row_vector.add("Mission Name");
          str = "";
          for(int i = 0; i < 4; i++)
          {
              str += (char)strbytes[4 + i];
          }
          row_vector.add(str);

          data.add(row_vector);

          row_vector = new Vector(2);

          row_vector.add("Dataset Source");
          str = "";
          for(int i = 0; i < 4; i++)
          {
              str += (char)strbytes[8 + i];
          }
          row_vector.add(str);

          data.add(row_vector);

          row_vector = new Vector(2);

          row_vector.add("Platform Short Name");
          str = "";
          for(int i = 0; i < 4; i++)
          {
              str += (char)strbytes[12 + i];
          }
          row_vector.add(str);

          data.add(row_vector);

          row_vector = new Vector(2);

          row_vector.add("Creation Date");
          str = "";
          for(int i = 0; i < 8; i++)
          {
              str += (char)strbytes[16 + i];
          }
          row_vector.add(str);

          data.add(row_vector);

          row_vector = new Vector(2);

          row_vector.add("Creation Time");
          str = "";
          for(int i = 0; i < 16; i++)
          {
              str += (char)strbytes[24 + i];
          }
          row_vector.add(str);

          data.add(row_vector);
        }

        // Column widths are set from content with 10 pixels of padding, and auto-resize is off so
        // the widths hold.
        JTable data_table = new JTable(data, column_names);

        data_table.setShowHorizontalLines(false);
        data_table.setShowVerticalLines(false);

        data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(data_table, 10);

        JPanel data_table_panel = new JPanel();
        data_table_panel.setBackground(Color.white);
        data_table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        data_table_panel.add(data_table);

        data_vector.add(data_table_panel);

        return data_vector;
    }

    /**
     * Builds the level table by merging the 42-level temperature grid, the 22-level moisture grid
     * and the 101-level grid into one row per distinct pressure. Each row holds the temperatures
     * and water vapour values found at that pressure, or blanks.
     */
    public Vector buildLevelDataTable()
    {
        Vector data_vector = new Vector();
        data_vector.add(new JLabel(" "));

        String titleStr =
            "<html><font size=+1><b>Level Data" +
                "</b></font></html>";

        JLabel titleLabel = new JLabel(titleStr);
        data_vector.add(titleLabel);

        Vector column_names = new Vector();
        column_names.add("Pressure");

        column_names.add("Ret\nTemp");
        column_names.add("IR\nTemp");
        column_names.add("MW\nTemp");

        column_names.add(" ");

        column_names.add("Ret\nWVMR");
        column_names.add("IR\nWVMR");
        column_names.add("MW\nWVMR");

        float temp_press[] = getTemperaturePressureLevels();
        float ret_temp[] = getRetrievedTemperatures();

        float moisture_press[] = getMoisturePressureLevels();
        float ret_wvmr[] = getRetrievedWaterVapors();

        float press[] = getPressureLevels();
        float ir_temp[] = getInfraredTemperatures();
        float mw_temp[] = getMicrowaveTemperatures();

        float ir_wvmr[] = getInfraredWaterVapors();
        float mw_wvmr[] = getMicrowaveWaterVapors();

        int temp_ndx = 0;
        int moisture_ndx = 0;
        int ip_ndx = 0;

        Vector data = new Vector();

        // Merge the three pressure grids, one table row per distinct pressure.
        while(temp_ndx < temp_press.length ||
              moisture_ndx < moisture_press.length ||
              ip_ndx < press.length)
        {
            // 32768 stands in for an exhausted grid. It is larger than any scaled pressure, so
            // Math.min never picks it while another grid still has levels.
            float next_temp_press = 32768;
            float next_moisture_press = 32768;
            float next_ip_press = 32768;

            if(temp_ndx < temp_press.length)
            {
                next_temp_press = temp_press[temp_ndx];
            }

            if(moisture_ndx < moisture_press.length)
            {
                next_moisture_press = moisture_press[moisture_ndx];
            }

            if(ip_ndx < press.length)
            {
                next_ip_press = press[ip_ndx];
            }

            // The row pressure is the smallest pending level. Missing pressures (-32768) are
            // smallest of all, so they come out first as rows with blank values.
            float use_press =
                Math.min(Math.min(next_temp_press,
                                  next_moisture_press),
                         next_ip_press);

            String use_temp_press = null;
            String use_ret_temp = " ";

            String use_ret_wvmr = " ";

            String use_ir_temp = " ";
            String use_mw_temp = " ";

            String use_ir_wvmr = " ";
            String use_mw_wvmr = " ";

            boolean has_ret_temp = false;

            boolean has_ir_temp = false;
            boolean has_mw_temp = false;

            boolean has_ret_wvmr = false;

            boolean has_ir_wvmr = false;
            boolean has_mw_wvmr = false;

            if(temp_ndx < temp_press.length)
            {
                // A value is shown only if its grid is at this exact pressure and the value is not
                // missing. For example, next levels 100.0, 100.0 and 86.0 give a first row at 86.0
                // with only the 101-level columns filled.
                if(use_press == temp_press[temp_ndx] &&
                   ret_temp[temp_ndx] != -32768.0f)
                {
                    has_ret_temp = true;
                }
            }

            if(moisture_ndx < moisture_press.length)
            {
                if(use_press == moisture_press[moisture_ndx] &&
                   ret_wvmr[moisture_ndx] != -32768.0f)
                {
                    has_ret_wvmr = true;
                }
            }

            if(ip_ndx < press.length)
            {
                if(use_press == press[ip_ndx])
                {
                    if(ir_temp[ip_ndx] != -32768.0f)
                    {
                        has_ir_temp = true;
                    }

                    if(mw_temp[ip_ndx] != -32768.0f)
                    {
                        has_mw_temp = true;
                    }

                    if(ir_wvmr[ip_ndx] != -32768.0f)
                    {
                        has_ir_wvmr = true;
                    }

                    if(mw_wvmr[ip_ndx] != -32768.0f)
                    {
                        has_mw_wvmr = true;
                    }
                }
            }

            Vector row1_vector = new Vector(7);

            use_temp_press = EdgeUtils.twoDigits(use_press);
            row1_vector.add(use_temp_press);

            if(has_ret_temp)
            {
                use_ret_temp = EdgeUtils.twoDigits(ret_temp[temp_ndx]);
            }
            row1_vector.add(use_ret_temp);

            if(has_ir_temp)
            {
                use_ir_temp = EdgeUtils.twoDigits(ir_temp[ip_ndx]);
            }
            row1_vector.add(use_ir_temp);

            if(has_mw_temp)
            {
                use_mw_temp = EdgeUtils.twoDigits(mw_temp[ip_ndx]);
            }
            row1_vector.add(use_mw_temp);

            row1_vector.add(" ");

            if(has_ret_wvmr)
            {
                use_ret_wvmr = EdgeUtils.fourDigits(ret_wvmr[moisture_ndx]);
            }
            row1_vector.add(use_ret_wvmr);

            if(has_ir_wvmr)
            {
                use_ir_wvmr = EdgeUtils.fourDigits(ir_wvmr[ip_ndx]);
            }
            row1_vector.add(use_ir_wvmr);

            if(has_mw_wvmr)
            {
                use_mw_wvmr = EdgeUtils.fourDigits(mw_wvmr[ip_ndx]);
            }
            row1_vector.add(use_mw_wvmr);

            data.add(row1_vector);

            // Every grid at the row pressure advances, so equal pressures share one row. At least
            // one index moves each pass, which ends the loop.
            if(temp_ndx < temp_press.length)
            {
                if(use_press == temp_press[temp_ndx])
                {
                    temp_ndx++;
                }
            }

            if(moisture_ndx < moisture_press.length)
            {
                if(use_press == moisture_press[moisture_ndx])
                {
                    moisture_ndx++;
                }
            }

            if(ip_ndx < press.length)
            {
                if(use_press == press[ip_ndx])
                {
                    ip_ndx++;
                }
            }
        }

        JTable data_table = new JTable(data, column_names);

        data_table.setShowHorizontalLines(true);
        data_table.setShowVerticalLines(true);

        data_table.setGridColor(Color.gray);

        data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Headers contain "\n" line breaks and are drawn by MultiLineHeaderRenderer for every
        // column.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration on_numbers = data_table.getColumnModel().
            getColumns();
        while(on_numbers.hasMoreElements())
        {
            ((TableColumn)on_numbers.nextElement()).setHeaderRenderer(
                renderer);
        }

        EdgeUtils.adjustTableColumnPreferredWidths(data_table, 5);

        JPanel data_table_panel = new JPanel();
        data_table_panel.setBackground(Color.white);
        data_table_panel.setLayout(new BorderLayout());

        // The header is added by hand because the table is not inside a JScrollPane, which is what
        // normally shows a JTable header.
        data_table_panel.add(data_table.getTableHeader(), BorderLayout.PAGE_START);
        data_table_panel.add(data_table, BorderLayout.CENTER);

        JPanel final_panel = new JPanel();
        final_panel.setBackground(Color.white);
        final_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        final_panel.add(data_table_panel);

        data_vector.add(final_panel);

        return data_vector;
    }

    /**
     * Saves the state as a HashMap keyed by field name, with primitives boxed. The open streams,
     * staging arrays and date range are not saved, and neither are class_version or any Platform
     * state.
     */
    public void writeExternal(ObjectOutput out) throws IOException{

    
        HashMap serialize = new HashMap();

        serialize.put("file_name", file_name);

        serialize.put("data_group_name", data_group_name);

        serialize.put("platform_number", platform_number);

        serialize.put("data_group_type", data_group_type);

        serialize.put("is_baseline_group", is_baseline_group);

        serialize.put("contains_data", contains_data);

        serialize.put("buffer", buffer);

        serialize.put("contains_data_filename", contains_data_filename);

        serialize.put("time_diff_filename", time_diff_filename);

        serialize.put("dist_diff_filename", dist_diff_filename);

        serialize.put("date_filename", date_filename);
        serialize.put("time_filename", time_filename);
        serialize.put("lat_filename", lat_filename);
        serialize.put("lon_filename", lon_filename);
        serialize.put("qc_filename", qc_filename);
        serialize.put("terrain_filename", terrain_filename);
        serialize.put("daynight_filename", daynight_filename);
        serialize.put("cloud_filename", cloud_filename);
        serialize.put("number_of_records", number_of_records);

        serialize.put("buffer_index", buffer_index);

        serialize.put("display_record", display_record);

        serialize.put("availability_bit_set", availability_bit_set);

        serialize.put("qc_bit_set", qc_bit_set);
        serialize.put("terrain_bit_set", terrain_bit_set);
        serialize.put("daynight_bit_set", daynight_bit_set);
        serialize.put("cloud_bit_set", cloud_bit_set);

        // The whole state goes out as one object, so readExternal must read exactly one map back.
        out.writeObject(serialize);

  }

   /**
    * Restores fields from the saved map. The no-argument constructor has already run, so any
    * absent key leaves its default: -32768 date ranges and paths built from a null file_name.
    * Present keys replace them, including the saved file paths.
    */
   public void readExternal(ObjectInput in) throws
            IOException, ClassNotFoundException{
        // A stream holding anything other than a HashMap fails here with ClassCastException.
        HashMap deserialize = ( HashMap )in.readObject();

        if (deserialize.containsKey("file_name")) {  
 
             file_name =
                ( String )deserialize.get("file_name");

        }

        if (deserialize.containsKey("data_group_name")) {  
 
             data_group_name =
                ( String )deserialize.get("data_group_name");

        }

        if (deserialize.containsKey("platform_number")) {  
 
             // Numbers come back as boxed Integer values and are unboxed. A key mapped to null
             // would throw NullPointerException.
             platform_number =
                ((Integer)deserialize.get("platform_number")).
                   intValue();

        }

        if (deserialize.containsKey("data_group_type")) {  
 
             data_group_type =
                ((Integer)deserialize.get("data_group_type")).
                   intValue();

        }

        if (deserialize.containsKey("is_baseline_group")) {  
 
             is_baseline_group =
                (( Boolean )deserialize.get("is_baseline_group")).booleanValue();

        }

        if (deserialize.containsKey("contains_data")) {  
 
             contains_data =
                (( Boolean )deserialize.get("contains_data")).booleanValue();

        }

        if (deserialize.containsKey("buffer")) {  
 
             // The record buffer comes back as the stored array itself, so every getter works on
             // the restored record at once.
             buffer =
                ( short[])deserialize.get("buffer");

        }

        if (deserialize.containsKey("contains_data_filename")) {  
 
             contains_data_filename =
                ( String )deserialize.get("contains_data_filename");

        }

        if (deserialize.containsKey("time_diff_filename")) {  
 
             time_diff_filename =
                ( String )deserialize.get("time_diff_filename");

        }

        if (deserialize.containsKey("dist_diff_filename")) {  
 
             dist_diff_filename =
                ( String )deserialize.get("dist_diff_filename");

        }

       if (deserialize.containsKey("date_filename")) {  
 
             date_filename =
                ( String )deserialize.get("date_filename");

        }

       if (deserialize.containsKey("time_filename")) {  
 
             time_filename =
                ( String )deserialize.get("time_filename");

        }

         if (deserialize.containsKey("lat_filename")) { 
 
             lat_filename =
                ( String )deserialize.get("lat_filename");

        }

        if (deserialize.containsKey("lon_filename")) {  
 
             lon_filename =
                ( String )deserialize.get("lon_filename");

        }

         if (deserialize.containsKey("qc_filename")) {  
 
             qc_filename =
                ( String )deserialize.get("qc_filename");

        }

         if (deserialize.containsKey("terrain_filename")) {  
 
             terrain_filename =
                ( String )deserialize.get("terrain_filename");

        }

         if (deserialize.containsKey("daynight_filename")) {  
 
             daynight_filename =
                ( String )deserialize.get("daynight_filename");

        }

         if (deserialize.containsKey("cloud_filename")) {  
 
             cloud_filename =
                ( String )deserialize.get("cloud_filename");

        }

         if (deserialize.containsKey("number_of_records")) {  
 
             number_of_records =
                ((Integer)deserialize.get("number_of_records")).
                   intValue();

        }

         if (deserialize.containsKey("buffer_index")) {  
 
             buffer_index =
                ((Integer)deserialize.get("buffer_index")).
                   intValue();

        }

        // Restored BitSets keep their saved bits. Rebuilding them needs the temporary files at the
        // restored paths to still exist.
        if (deserialize.containsKey("display_record")) {  
 
             display_record =
                ( BitSet )deserialize.get("display_record");

        }

         if (deserialize.containsKey("availability_bit_set")) {  
 
             availability_bit_set =
                ( BitSet )deserialize.get("availability_bit_set");

        }

        if (deserialize.containsKey("qc_bit_set")) {  
 
             qc_bit_set =
                ( BitSet )deserialize.get("qc_bit_set");

        }

         if (deserialize.containsKey("terrain_bit_set")) {  
 
             terrain_bit_set =
                ( BitSet )deserialize.get("terrain_bit_set");

        }

         if (deserialize.containsKey("daynight_bit_set")) {  
 
             daynight_bit_set =
                ( BitSet )deserialize.get("daynight_bit_set");

        }

         if (deserialize.containsKey("cloud_bit_set")) {  
 
             cloud_bit_set =
                ( BitSet )deserialize.get("cloud_bit_set");

        }

  }
}
