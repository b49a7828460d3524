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
 * ECMWF platform record. Missing values are marked with -32768 throughout.
 */
public class Ecmwf02Record
    extends Platform
    implements Externalizable {

    static final long serialVersionUID = 1L;

    private int class_version = 1;

    /** Name of the data file this platform record belongs to; used to build the temporary file paths. */
    private String file_name;

    /** Name of the satellite or flight name for this platform.*/
    private String platform_name;

    /** Number of this platform within the data file; 0 marks the baseline platform. */
    private int platform_number;

    /** Platform type. */
    private int platform_type;

    /** Is this platform a baseline platform. */
    private boolean is_baseline_platform;

    /** Is there data for this record. */
    private boolean contains_data;

    /** ECMWF data buffer. */
    private short[] buffer;

    /** Earliest data date and time for the entire platform. */
    private int[] earliest_data;

    /** Latest data date and time for the entire platform. */
    private int[] latest_data;

    /* The following are for file I/O of the various parameters. */

    /** Filename where the contains-data flags are stored on a per-record basis */
    private String contains_data_filename;

    /** Filename where the temperature QC data are stored on a per-record basis */
    private String qc_temp_filename;

    /** Filename where the water vapor QC data are stored on a per-record basis */
    private String qc_wvap_filename;

    /** Filename where the ozone QC data are stored on a per-record basis */
    private String qc_ozone_filename;

    /** Filename where the date data are stored on a per-record basis */
    private String date_filename;

    /** Filename where the time data are stored on a per-record basis */
    private String time_filename;

    /** Filename where the time difference data are stored on a per-record basis */
    private String time_diff_filename;

    /** Filename where the distance difference data are stored on a per-record basis */
    private String dist_diff_filename;

    /** Filename where the latitude data are stored on a per-record basis */
    private String lat_filename;

    /** Filename where the longitude data are stored on a per-record basis */
    private String lon_filename;

    /** Output stream containing the has-data? field. */
    private FileOutputStream contains_data_file;

    /** Output stream containing the temperature QC flags. */
    private FileOutputStream qc_temp_file;

    /** Output stream containing the water vapor QC flags. */
    private FileOutputStream qc_wvap_file;

    /** Output stream containing the ozone QC flags. */
    private FileOutputStream qc_ozone_file;

    /** Output stream containing the dates. */
    private FileOutputStream date_file;

    /** Output stream containing the times. */
    private FileOutputStream time_file;

    /** Output stream containing the latitudes. */
    private FileOutputStream lat_file;

    /** Output stream containing the longitudes. */
    private FileOutputStream lon_file;

    /** Number of records (collocations). */
    private int number_of_records;

    /** Index of current buffer record. */
    private int buffer_index;

    /** Buffer containing the contains-data flag values. */
    private short[] contains_data_buffer;

    /** Buffer containing the temperature QC data. */
    private short[] qc_temp_buffer;

    /** Buffer containing the water vapor QC data. */
    private short[] qc_wvap_buffer;

    /** Buffer containing the ozone QC data. */
    private short[] qc_ozone_buffer;

    /** Buffer containing the date values. */
    private int[] date_buffer;

    /** Buffer containing the time values. */
    private int[] time_buffer;

    /** Buffer containing the latitude data. */
    private float[] lat_buffer;

    /** Buffer containing the longitude data. */
    private float[] lon_buffer;

    /** Bit set indicating which records to display on the map or to be overlaid. */
    private BitSet display_record;

    /** Bit set indicating which records to display via the availability check. */
    private BitSet availability_bit_set;

    /** Bit set indicating which records to display via the QC check. */
    private BitSet qc_bit_set;

    /** Size of the buffer for holding data to write to disk. */
    private static final int BUFFER_SIZE = 100;

    /** Flag indicating when both the availability and QC tests should be performed. */
    public static final int ALL = 0;

    /** Flag indicating when only the availability test should be performed. */
    public static final int AVAILABILITY = 1;

    /** Flag indicating when only the QC test should be performed. */
    public static final int QC = 2;

    /** Flag indicating when only the terrain test should be performed. */
    public static final int TERRAIN = 3;

    /** Flag indicating when only the day/night test should be performed. */
    public static final int DAYNIGHT = 4;

    /** Flag indicating when only the cloud test should be performed. */
    public static final int CLOUD = 5;

    /** Creates a new instance of Ecmwf02Record and loads the data into it.
     *  @param data the ecmwf data.
     *  @param platform_name name of the satellite or flight name for this platform.
     *  @param platform_type the platform type; 800 denotes the old buffer format.
     */
    public Ecmwf02Record(short[] data, String platform_name, int platform_type) {
        this.platform_name = platform_name;
        this.platform_type = platform_type;

        // This runs before initialize(), so the parsed buffer is in place while file_name is still
        // null.
        addDataBuffer(data);

        // Set the dates to missing.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Creates a new instance of Ecmwf02Record and sets the filename, platform_number, platform_name,
     *  and platform type values.
     * @param file_name name of the data file this platform belongs to.
     * @param platform_number number of this platform within the file; 0 is the baseline platform.
     * @param platform_name name of the satellite or flight name for this platform.
     * @param platform_type the platform type; 800 denotes the old buffer format.
     */
    public Ecmwf02Record(String file_name, int platform_number, String platform_name, int platform_type) {
        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.platform_name = platform_name;
        this.platform_type = platform_type;
        // Only number 0 sets the baseline flag here. A nonzero number leaves it false.
        if (platform_number == 0) {
            is_baseline_platform = true;
        }

        // Set the dates to missing.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Creates a new instance of Ecmwf02Record.
     */
    public Ecmwf02Record() {
        contains_data = false;

        // Set the dates to missing.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Initializes information for this Platform.
     */
    public void initialize() {
        // The path has the form <user.dir>/pdisp_dir/files/<file_name>/<platform_number>, with a
        // suffix per parameter. The directory must already exist, because FileOutputStream does
        // not create it. A null file_name becomes the text "null" in the path.
        String file_location = System.getProperty("user.dir") + System.getProperty("file.separator")
            + "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty(
            "file.separator") + file_name + System.getProperty("file.separator") + platform_number;

        time_diff_filename = file_location + "_time_difference.tmp";
        dist_diff_filename = file_location + "_distance_difference.tmp";
        contains_data_filename = file_location + "_containsdata.tmp";
        qc_temp_filename = file_location + "_qc_temp.tmp";
        qc_wvap_filename = file_location + "_qc_wvap.tmp";
        qc_ozone_filename = file_location + "_qc_ozone.tmp";
        date_filename = file_location + "_date.tmp";
        time_filename = file_location + "_time.tmp";
        lat_filename = file_location + "_latitude.tmp";
        lon_filename = file_location + "_longitude.tmp";
    }

    /**
     * Called when a new NetCDF file read is started. Can do any setup that is needed for data extraction.
     * Creates the appropriate files for temporary storage of data for graph/map plotting.
     * @param number_of_records how many collocations are in the file.
     */
    @Override
    public void prepareForDataExtraction(int number_of_records) {
        this.number_of_records = number_of_records;

        // Open the filestreams.
        try {
            // FileOutputStream truncates any existing file, so starting a new extraction discards
            // the earlier temporary data for this file and platform.
            contains_data_file = new FileOutputStream(contains_data_filename);
            qc_temp_file = new FileOutputStream(qc_temp_filename);
            qc_wvap_file = new FileOutputStream(qc_wvap_filename);
            qc_ozone_file = new FileOutputStream(qc_ozone_filename);
            date_file = new FileOutputStream(date_filename);
            time_file = new FileOutputStream(time_filename);
            lat_file = new FileOutputStream(lat_filename);
            lon_file = new FileOutputStream(lon_filename);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Allocate the buffers.
        contains_data_buffer = new short[BUFFER_SIZE];
        qc_temp_buffer = new short[BUFFER_SIZE];
        qc_wvap_buffer = new short[BUFFER_SIZE];
        qc_ozone_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];

        // Fill the buffers with their respective missing values.
        Arrays.fill(contains_data_buffer, (short) 0);
        Arrays.fill(qc_temp_buffer, (short) -32768);
        Arrays.fill(qc_wvap_buffer, (short) -32768);
        Arrays.fill(qc_ozone_buffer, (short) -32768);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0F);
        Arrays.fill(lon_buffer, -32768.0F);

        // Initialize stuff.
        buffer_index = 0;

        // Create the BitSet to hold which collocations to display.
        display_record = new BitSet(number_of_records);
    }

    /**
     * Extracts the graph plotting data for this profile from the NetCDF file and
     *  writes it to temporary storage.
     * @param buffer the buffer of data to extract.
     */
    @Override
    public void extractData(short[] buffer) {
        boolean has_nondefault_data = false;

        // Set the data buffer to the given data.
        this.buffer = buffer;

        // Find out if there's any interesting data in this NetCDF file.
        int i = 0;
        // The scan runs on the buffer as given, before any old-format conversion. It stops at the
        // first entry that is not -32768.
        while (!has_nondefault_data && (i < this.buffer.length)) {
            if (this.buffer[i] != -32768) {
                has_nondefault_data = true;
            }
            i++;
        }
        // An all-missing buffer still advances buffer_index. Its slot keeps the fill values:
        // contains-data 0 and -32768 everywhere else. This keeps slot position equal to record
        // number in every temporary file.
        if (!has_nondefault_data) {

            // No data found in this buffer of data.
            buffer_index++;
        }
        else {

            // Convert the old format to the latest format.
            if (platform_type == PdispGlobals.ECMWF) {
                // The conversion happens before getQC, getDate and the other getters run, because
                // they read fixed offsets of the current layout.
                this.buffer = convertToLatestFormat(platform_type, this.buffer);
            }

            // Create all of our data points to write.
            contains_data_buffer[buffer_index] = (short) 1;

            // QC short values
            short[] qc_values = getQC();
            qc_temp_buffer[buffer_index] = qc_values[0];
            qc_wvap_buffer[buffer_index] = qc_values[1];
            qc_ozone_buffer[buffer_index] = qc_values[2];

            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();

            lat_buffer[buffer_index] = getLatitude();
            lon_buffer[buffer_index] = getLongitude();

            // Increment the buffer index and see if it's time to write the output.
            buffer_index++;
        }
        // Once 100 slots are used they are flushed to disk. The buffers are then refilled with
        // their missing values, so that skipped records written later read as "no data".
        if (buffer_index >= BUFFER_SIZE) {

            // Buffer is full.  Write the data to disk and reinitialize for later use.
            writeExtractedData();

            // Reset the buffers with their respective missing values.
            Arrays.fill(contains_data_buffer, (short) 0);
            Arrays.fill(qc_temp_buffer, (short) -32768);
            Arrays.fill(qc_wvap_buffer, (short) -32768);
            Arrays.fill(qc_ozone_buffer, (short) -32768);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768.0F);
            Arrays.fill(lon_buffer, -32768.0F);
        }
    }

    /**
     * This is not to be used, and will simply return.
     * @param ncFile not used here.
     * @param progressMonitor not used here.
     * @param max_collocations not used here.
     * @param collocation_counter not used here.
     * @param progress_bottom not used here.
     * @param progress_top not used here.
     * @return ignored.
     */
    @Override
    public int extractData(Group ncFile, ProgressMonitor progressMonitor,
        int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {
        return 0;
    }

    /**
     * Writes the extracted graph plotting data to disk, so that it may be used later.
     */
    private void writeExtractedData() {
        // Each temporary file receives the first buffer_index entries, big-endian through
        // DataOutputStream. Shorts take 2 bytes and ints and floats take 4. The readers size their
        // byte arrays as 2 or 4 times the record count, so these widths must match them. Entry i
        // of every file belongs to the same record.
        try {

            // Update the date ranges.
            updateDateRange();

            // Write contains_data.
            ByteArrayOutputStream output_bytes = new ByteArrayOutputStream();
            DataOutputStream output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeShort(contains_data_buffer[i]);
            }
            byte[] output_array = output_bytes.toByteArray();
            this.contains_data_file.write(output_array);

            // Write flag.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeShort(qc_temp_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.qc_temp_file.write(output_array);

            // Write flag.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeShort(qc_wvap_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.qc_wvap_file.write(output_array);

            // Write flag.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeShort(qc_ozone_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.qc_ozone_file.write(output_array);

            // Write the date.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeInt(date_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.date_file.write(output_array);

            // Write the time.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeInt(time_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.time_file.write(output_array);

            // Write the latitude.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeFloat(lat_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.lat_file.write(output_array);

            // Write the longitude.
            output_bytes = new ByteArrayOutputStream();
            output_data = new DataOutputStream(output_bytes);
            for (int i = 0; i < buffer_index; i++) {
                output_data.writeFloat(lon_buffer[i]);
            }
            output_array = output_bytes.toByteArray();
            this.lon_file.write(output_array);

            buffer_index = 0;

        } catch (IOException e) {
            buffer_index = 0;
            e.printStackTrace();
        }
    }

    /**
     * Checks to see if the buffered records are later or earlier in the date range
     *  than any previous one.  The date and time will need to be extracted manually
     *  before this method is called.
     */
    private void updateDateRange() {
        // Slots whose date or time is -32768 are ignored. The earliest and latest values are
        // compared by date first and by time only on equal dates. Each date is always stored
        // together with its own time. For example, a stored earliest of (D, 120000) and a slot (D,
        // 093000) move the earliest time to 093000.
        for (int i = 0; i < buffer_index; i++) {
            if ((date_buffer[i] != -32768)
                && (time_buffer[i] != -32768)) {
                if ((earliest_data[0] == -32768)
                    || (date_buffer[i] < earliest_data[0])) {
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }
                else if (date_buffer[i] == earliest_data[0]) {
                    if (time_buffer[i] < earliest_data[1]) {
                        earliest_data[0] = date_buffer[i];
                        earliest_data[1] = time_buffer[i];
                    }
                }
                if ((latest_data[0] == -32768)
                    || (date_buffer[i] > latest_data[0])) {
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];
                }
                else if (date_buffer[i] == latest_data[0]) {
                    if (time_buffer[i] > latest_data[1]) {
                        latest_data[0] = date_buffer[i];
                        latest_data[1] = time_buffer[i];
                    }
                }
            }
        }
    }

    /**
     * Fillers are not used for this platform.
     * @param number_of_records the number of filler records to add.
     */
    @Override
    public void addFillerToTemporaryFiles(int number_of_records) {
        // Do nothing here.
    }

    /**
     * Called when the NetCDF file is finished being read. Can do any cleanup that is needed.
     */
    @Override
    public void finishDataExtraction() {

        // Write the extracted data to disk.
        writeExtractedData();

        // Deallocate the buffers.
        contains_data_buffer = null;
        qc_temp_buffer = null;
        qc_wvap_buffer = null;
        qc_ozone_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;

        // Close the filestreams.
        try {
            // After this point the buffers are null. extractData cannot run again until
            // prepareForDataExtraction reallocates the buffers and reopens these streams.
            contains_data_file.close();
            qc_temp_file.close();
            qc_wvap_file.close();
            qc_ozone_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the location plotter for this platform according to the panel settings.
     * @param platform_panel has the information on what to plot.
     * @return Vector containing the plotters.
     */
    @Override
    public Vector createMapPlotters(PlatformPanel platform_panel) {
        Ecmwf02PlatformPanel ecmwf_panel = (Ecmwf02PlatformPanel) platform_panel;

        Vector plotters = new Vector();

        if (is_baseline_platform) {
            String platform_title = "";
            if (ecmwf_panel.getShowSatName()) {
                platform_title = getPlatformDescription();
            }
            // A baseline platform is always plotted. Its label shows only when the satellite name
            // is requested.
            plotters.add(new PdispLocationPlotter(lat_filename, lon_filename,
                    Color.black, platform_title, number_of_records, is_baseline_platform));
        }
        else {
            // Other platforms are plotted only when location display is on.
            if (ecmwf_panel.getShowLocation()) {
                String platform_title = getPlatformDescription();
                if (!ecmwf_panel.getShowSatName()) {
                    platform_title = "";
                }
                plotters.add(new PdispLocationPlotter(lat_filename, lon_filename,
                    Color.black, platform_title, number_of_records, is_baseline_platform));
            }
        }

        return plotters;
    }

    /**
     * Checks for the boolean profile choices, and creates the appropriate plotters for them.
     * @param platform_panel has the information on what to plot.
     * @return Vector containing the plotters.
     */
    @Override
    public Vector createGraphPlotters(PlatformPanel platform_panel) {

        Ecmwf02PlatformPanel ecmwf_panel = (Ecmwf02PlatformPanel) platform_panel;
        Vector plotters = new Vector();

        if (ecmwf_panel.getShowSurface()) {
            String description = getPlatformDescription();
            float surface_pressure = getSurfacePressure();

            plotters.add(new ProfileSurfacePlotter(description, surface_pressure,
                    -32768.0F, -32768));
        }

        return plotters;
    }

    /**
     * Turns all the collocations on by selecting all bits in the BitSet.
     */
    @Override
    public void turnAllCollocationsOn() {

        if (display_record != null) {

            // Select all the bits.
            display_record.clear();
            // A BitSet constructor size is only a capacity hint. The flip over [0,
            // number_of_records) is what actually turns on exactly number_of_records bits.
            display_record.flip(0, number_of_records);

            if (is_baseline_platform) {
                // For the baseline, "all on" still hides records without data, through the
                // null-panel path of the availability check.
                doAvailabilityCheck(null);
            }
            else {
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
     * Redecides the display for only the locations plot.
     * @param number_of_records how many collocations are available for this swath.
     * @param platform_panel the GUI information of what to display.
     * @return null; the decision is kept in this record.
     */
    @Override
    public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel) {
        this.number_of_records = number_of_records;
        // The sets built by turnAllCollocationsOn are discarded again by the ALL pass that
        // follows, which recomputes them from the panel. The result is kept in display_record, and
        // null is returned.
        display_record = new BitSet(this.number_of_records);
        turnAllCollocationsOn();
        this.decideWhichToDisplay(Ecmwf02Record.ALL, platform_panel);
        return null;
    }

    /**
     * Decides whether to display a certain collocation, based on the current settings of the user.
     * @param type the type of filtering to decide for. One of: ALL, AVAILABILITY,
     *         QC, DAYNIGHT, CLOUD
     * @param platform_panel the Ecmwf02PlatformPanel for this type of data.
     * @return a BitSet containing bits which identify whether or not to display the
     *         record with the number of that bit index.
     */
    @Override
    public BitSet decideWhichToDisplay(int type, PlatformPanel platform_panel) {

        // First decide if there is any available data to display.
        Ecmwf02PlatformPanel ecmwf_panel = (Ecmwf02PlatformPanel) platform_panel;

        // ALL, AVAILABILITY and QC discard the cached sets so that they are rebuilt from the
        // panel. Every other type, such as TERRAIN, DAYNIGHT or CLOUD, reuses whatever sets are
        // cached and rebuilds only the ones that are null.
        switch (type) {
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
            doAvailabilityCheck(ecmwf_panel);
        }

        if (qc_bit_set == null) {
            doQCCheck(ecmwf_panel);
        }

        // display_record must already exist, being allocated by prepareForDataExtraction,
        // setNumberOfCollocations or redecideWhichToDisplay. It is reset to all records and then
        // narrowed by both filters. The same BitSet instance is returned each time, so callers
        // hold a live view.
        display_record.clear();
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);
        display_record.and(qc_bit_set);

        return display_record;
    }

    /**
     * Decides whether all data is valid based on a per-record basis.
     * @param ecmwf_panel container indicating what to display.
     */
    private void doAvailabilityCheck(Ecmwf02PlatformPanel ecmwf_panel) {
        // A null panel means both choices are on. For a baseline platform the no-data choice is
        // still turned off below, so only records flagged 1 remain.
        boolean[] availability_array = new boolean[2];
        if (ecmwf_panel != null) {
            availability_array = ecmwf_panel.getAvailabilitySettings();
        }
        else {
            Arrays.fill(availability_array, true);
        }
        availability_bit_set = new BitSet(number_of_records);
        boolean show_containsdata = availability_array[0];
        boolean show_nodata = availability_array[1];
        // A baseline platform never shows records without data, whatever the panel says.
        if (is_baseline_platform) {
            show_nodata = false;
        }

        // First let's decide which collocations to display based on this choice.
        if (show_containsdata && show_nodata) {
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        }
        else {
            DataInputStream input_stream = null;
            try {
                input_stream = new DataInputStream(new FileInputStream(contains_data_filename));
                int record_index = 0;
                // If the file holds fewer flags than number_of_records, readFully throws inside
                // the catch. The bits for the records not yet read stay clear, so those records
                // are hidden.
                while (record_index < number_of_records) {
                    int length_of_read_buffer = BUFFER_SIZE;
                    if ((record_index + length_of_read_buffer) > number_of_records) {
                        length_of_read_buffer = number_of_records - record_index;
                    }

                    // Each contains-data flag is a 2-byte short, so a chunk of n records is 2n
                    // bytes. Records are read in chunks of at most 100, and the last chunk holds
                    // the remainder. For example, 250 records are read as 100, 100 and 50.
                    byte[] input_buffer = new byte[2 * length_of_read_buffer];
                    input_stream.readFully(input_buffer);
                    DataInputStream input_data = new DataInputStream(new ByteArrayInputStream(input_buffer));

                    for (int i = 0; i < length_of_read_buffer; i++) {
                        short data_value = input_data.readShort();
                        boolean display_this_record = true;
                        // -32768 is hidden regardless of the settings. Only 0 and 1 are governed
                        // by the two choices.
                        if (data_value == -32768) {
                            display_this_record = false;
                        }
                        if (!show_containsdata) {
                            if (data_value == (short) 1) {
                                display_this_record = false;
                            }
                        }
                        if (!show_nodata) {
                            if (data_value == (short) 0) {
                                display_this_record = false;
                            }
                        }

                        availability_bit_set.set(record_index, display_this_record);
                        record_index++;
                    }
                }
                input_stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                EdgeUtils.closeQuietly(input_stream);
            }
        }
    }

    /**
     * Decides whether all data within an acceptable range based on a per-record basis.
     * @param ecmwf_panel container indicating what to display.
     */
    private void doQCCheck(Ecmwf02PlatformPanel ecmwf_panel) {
        // Settings 0-2: temperature pass/suspect/bad, 3-5: water vapor, 6-8: ozone.
        boolean[] qc_array = new boolean[9];
        if (ecmwf_panel != null) {
            qc_array = ecmwf_panel.getQCSettings();
        }
        else {
            Arrays.fill(qc_array, true);
        }
        qc_bit_set = new BitSet(number_of_records);
        // When all nine settings are on, every record passes and none of the three QC files is
        // opened.
        if (qc_array[0] && qc_array[1] && qc_array[2]
            && qc_array[3] && qc_array[4] && qc_array[5]
            && qc_array[6] && qc_array[7] && qc_array[8]) {
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
        else {

            DataInputStream input_stream_temp = null;
            DataInputStream input_stream_wvap = null;
            DataInputStream input_stream_ozone = null;
            try {
                input_stream_temp = new DataInputStream(new FileInputStream(qc_temp_filename));
                input_stream_wvap = new DataInputStream(new FileInputStream(qc_wvap_filename));
                input_stream_ozone = new DataInputStream(new FileInputStream(qc_ozone_filename));

                int record_index = 0;
                while (record_index < number_of_records) {
                    int length_of_read_buffer = BUFFER_SIZE;
                    if ((record_index + length_of_read_buffer) > number_of_records) {
                        length_of_read_buffer = number_of_records - record_index;
                    }

                    byte[] input_buffer_temp = new byte[2 * length_of_read_buffer];
                    input_stream_temp.readFully(input_buffer_temp);
                    byte[] input_buffer_wvap = new byte[2 * length_of_read_buffer];
                    input_stream_wvap.readFully(input_buffer_wvap);
                    byte[] input_buffer_ozone = new byte[2 * length_of_read_buffer];
                    input_stream_ozone.readFully(input_buffer_ozone);

                    DataInputStream input_data_temp = new DataInputStream(
                        new ByteArrayInputStream(input_buffer_temp));
                    DataInputStream input_data_wvap = new DataInputStream(
                        new ByteArrayInputStream(input_buffer_wvap));
                    DataInputStream input_data_ozone = new DataInputStream(
                        new ByteArrayInputStream(input_buffer_ozone));

                    for (int i = 0; i < length_of_read_buffer; i++) {
                        // read in each QC value so we know which records to plot
                        short qc_temp = input_data_temp.readShort();
                        short qc_wvap = input_data_wvap.readShort();
                        short qc_ozone = input_data_ozone.readShort();

                        boolean display_this_record_temp = false;
                        boolean display_this_record_wvap = false;
                        boolean display_this_record_ozone = false;
                        boolean display_this_record = true;

                        // Each species has three settings. The first matches a stored 0, the
                        // second a stored 1 and the third a stored -32768. Any other stored value
                        // matches none of them, so the record is hidden whenever this filtering
                        // runs.
                        if (qc_array[0] == true && qc_temp == 0) {
                            display_this_record_temp = true;
                        }
                        if (qc_array[1] == true && qc_temp == 1) {
                            display_this_record_temp = true;
                        }
                        if (qc_array[2] == true && qc_temp == -32768) {
                            display_this_record_temp = true;
                        }

                        if (qc_array[3] == true && qc_wvap == 0) {
                            display_this_record_wvap = true;
                        }
                        if (qc_array[4] == true && qc_wvap == 1) {
                            display_this_record_wvap = true;
                        }
                        if (qc_array[5] == true && qc_wvap == -32768) {
                            display_this_record_wvap = true;
                        }

                        if (qc_array[6] == true && qc_ozone == 0) {
                            display_this_record_ozone = true;
                        }
                        if (qc_array[7] == true && qc_ozone == 1) {
                            display_this_record_ozone = true;
                        }
                        if (qc_array[8] == true &&
                            qc_ozone == -32768) {
                            display_this_record_ozone = true;
                        }

                        // A record is shown only when all three species match an enabled setting.
                        // For example, temperature 0 with its first setting on, water vapor 1 with
                        // its second setting off, and any ozone value together hide the record.
                        if (!display_this_record_temp || !display_this_record_wvap ||
                            !display_this_record_ozone) {
                            display_this_record = false;
                        }

                        qc_bit_set.set(record_index, display_this_record);
                        record_index++;
                    }
                }
                input_stream_temp.close();
                input_stream_wvap.close();
                input_stream_ozone.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                EdgeUtils.closeQuietly(input_stream_temp);
                EdgeUtils.closeQuietly(input_stream_wvap);
                EdgeUtils.closeQuietly(input_stream_ozone);
            }
        }
    }

    /**
     * Decides which profiles to use for the autovstats generation.
     * @param autovstat_profile_type the user preference on what profile type(s) to use.
     * @param temp whether temperature values are available for autovstats.
     * @param wvap whether water vapor values are available for autovstats.
     * @param o3 whether ozone values are available for autovstats.
     * @param clcv whether cloud fraction values are available for autovstats.
     * @return a BitSet of decisions on which collocations have what can be used for autovstats.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int autovstat_profile_type, boolean temp,
        boolean wvap, boolean o3, boolean clcv) {

        // These are always qualified collocations.
        BitSet use_this_record = new BitSet(number_of_records);
        // Every record qualifies, whatever the arguments.
        use_this_record.clear();
        use_this_record.flip(0, number_of_records);
        return use_this_record;
    }

    /**
     * Adds a fresh buffer of data.
     * @param data the new buffer of data.
     */
    @Override
    public void addDataBuffer(short[] data) {
        contains_data = false;

        // Convert the old format buffer to the latest format.
        if (platform_type == PdispGlobals.ECMWF) {
            buffer = convertToLatestFormat(platform_type, data);
        }
        else {
            // A current-format buffer is copied, not shared, and only its first 382 entries are
            // taken. A shorter array throws ArrayIndexOutOfBoundsException.
            buffer = new short[382];
            for (int i = 0; i < 382; i++) {
                buffer[i] = data[i];
            }
        }

        int i = 0;
        // contains_data is judged on the stored buffer, after conversion. An old-format buffer
        // whose copied entries are all -32768 therefore counts as empty.
        while ((!contains_data) && (i < buffer.length)) {
            if (buffer[i] != -32768) {
                contains_data = true;
            }
            i++;
        }
    }

    /**
     * This is not to be used, and returns immediately.
     * @param ncFile not used here.
     * @param offset not used here.
     */
    @Override
    public void addData(Group ncFile, int offset) {
    }

    /**
     * Sets the number of collocations for this platform.
     * @param number_of_records the number to set to.
     */
    @Override
    public void setNumberOfCollocations(int number_of_records) {
        // Changing the count replaces display_record with an empty set. Bits must be chosen again
        // before they mean anything.
        this.number_of_records = number_of_records;
        display_record = new BitSet(this.number_of_records);
    }

    /**
     * Returns whether or not this record contains any non-bogus data.
     * @return boolean indicating if this record contains data.
     */
    @Override
    public boolean containsData() {
        return contains_data;
    }

    /**
     * Sets the flag indicating this is a baseline platform.
     * @param is_baseline_platform boolean indicating whether this is a baseline platform.
     */
    @Override
    public void setIsBaselinePlatform(boolean is_baseline_platform) {
        this.is_baseline_platform = is_baseline_platform;
    }

    /**
     * Returns the platform type currently being displayed.
     * @return int indicating the type of platform currently being displayed.
     */
    @Override
    public int getPlatformType() {
        return platform_type;
    }

    /**
     * Returns the title of the platform currently being displayed.  This will
     *  also be used in the label section of the platform.
     * @return String containing the title of the platform.
     */
    @Override
    public String getPlatformDescription() {
        return platform_name;
    }

    /**
     * Returns any information specific only to this platform record; there is none here.
     * @return an empty String.
     */
    @Override
    public String getExtraPlatformInfo() {
        return "";
    }

    /**
     * Returns the latitude of the platform currently being displayed.
     * @return float value for the latitude of the currently displayed platform.
     */
    @Override
    public float getLatitude() {
        // Latitude is stored in 1/128 degree. For example, raw 4480 gives 35.0 and raw -10240
        // gives -80.0.
        return (buffer[3] != -32768) ? (buffer[3] / 128f)
            : -32768.0F;
    }

    /**
     * Returns the longitude of the platform currently being displayed.
     * @return float value for the longitude of the currently displayed platform.
     */
    @Override
    public float getLongitude() {
        // Longitude uses the same 1/128 scaling as latitude. For example, raw -15360 gives -120.0.
        return (buffer[4] != -32768) ? (buffer[4] / 128f)
            : -32768.0F;
    }

    /**
     * Returns the date of the platform currently being displayed.
     * @return String containing the date of the currently displayed platform.
     */
    @Override
    public String getDateString() {
        // The year is shown unpadded. Entry 6 is split as month = value / 100 and day = value %
        // 100. For example, 305 gives month 3 and day 5.
        short year = buffer[5];

        //calculate month
        int month = buffer[6] / 100;

        //calculate day
        int day = buffer[6] % 100;

        //construct the date
        String return_string = "" + month + "/";
        // Only the day gets a leading zero, so 305 prints as "3/05/" followed by the year.
        if (day < 10) {
            return_string += "0";
        }

        return return_string + day + "/" + year;
    }

    /**
     * Returns the date of the platform currently being displayed.
     * @return int containing the date of the currently displayed platform.
     */
    @Override
    public int getDate() {
        // Entry 5 holds the year and entry 6 holds month*100 + day, so the result has the form
        // YYYYMMDD. For example, a year Y with entry 6 = 305 gives Y*10000 + 305. -32768 is
        // returned when either part is missing.
        return ((buffer[5] != -32768)
            && (buffer[6] != -32768)) ? (buffer[5] * 10000 +
            buffer[6]) : -32768;
    }

    /**
     * Returns the time of the platform currently being displayed.
     * @return String containing the time of the currently displayed platform.
     */
    @Override
    public String getTimeString() {
        // This uses the same split as getTime. For example, 7 and 905 give "07:09:05".
        int hour = buffer[7] % 100;
        int min = buffer[8] / 100;
        int sec = buffer[8] % 100;

        //construct the time
        String return_string = "" + hour + ":";
        if (hour < 10) {
            return_string = "0" + return_string;
        }
        if (min < 10) {
            return_string = return_string + "0" + min + ":";
        }
        else {
            return_string = return_string + min + ":";
        }
        if (sec < 10) {
            return_string = return_string + "0" + sec;
        }
        else {
            return_string += sec;
        }
        return return_string;
    }

    /**
     * Returns the time of the platform currently being displayed.
     * @return int containing the time of the currently displayed platform.
     */
    @Override
    public int getTime() {
        // Only the last two digits of entry 7 are used as the hour. Entry 8 holds minute*100 +
        // second. For example, entry 7 = 12 and entry 8 = 3045 give 123045.
        return ((buffer[7] != -32768)
            && (buffer[8] != -32768)) ? (
            (buffer[7] % 100) * 10000 + buffer[8]) : -32768;
    }

    /**
     * The sea/non-sea flag is not available here.
     * @return the missing value.
     */
    @Override
    public int getSeaNonSea() {
        return -32768;
    }

    /**
     * Since there is no QC flag here, we will return true.
     * @return boolean indicating whether this collocation passes QC checks.
     */
    @Override
    public boolean getQCFlag() {
        return true;
    }

    /**
     * Returns the QC values. (INQC parameters.)
     * @return short[] containing the INQC values for temperature, water vapor, and ozone.
     */
    private short[] getQC() {
        short[] qc_values = new short[3];

        // These three fixed offsets are the per-species QC values written to the QC temp files. A
        // buffer converted from the old format always yields -32768 here. The QC check then treats
        // such a record as falling in the third category of each species.
        qc_values[0] = buffer[370]; // temp
        qc_values[1] = buffer[371]; // wvap
        qc_values[2] = buffer[372]; // ozone

        return qc_values;
    }

    /**
     * Returns the fields and values needed for NARCS ingest of the
     *  currently displayed record.
     * @return NarcsData containing the data for the currently displayed
     *         record.
     * @param profileTypes what profile types to use as the flags for the "has data?" field.
     */
    @Override
    public NarcsData getDataForNarcs(int[] profileTypes) {
        float latitude = getLatitude();
        float longitude = getLongitude();
        String station_id = null;
        int instrument_type = -32768;
        int terrain_flag = -32768;
        int[] quality_flags = new int[profileTypes.length];
        // Profile counts are reported as 0 for every type.
        Arrays.fill(quality_flags, 0);
        float surface_pressure = getSurfacePressure();
        Vector profiles_temperature = new Vector();
        Vector profiles_water_vapor = new Vector();
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();
        for (int i_prof = 0; i_prof < profileTypes.length; i_prof++) {
            // Profile types 0 and 1 both receive the single profile at index 0.
            if (profileTypes[i_prof] == 1) {
                profiles_temperature.add(temperature_profiles[0]);
                profiles_water_vapor.add(water_vapor_profiles[0]);
            }
            else if (profileTypes[i_prof] == 0) {
                profiles_temperature.add(temperature_profiles[0]);
                profiles_water_vapor.add(water_vapor_profiles[0]);
            }
            else {
                // The null entries keep each Vector position aligned with profileTypes.
                profiles_temperature.add(null); //these won't be used
                profiles_water_vapor.add(null);
            }
        }

        return new NarcsData(containsData(), getQCFlag(),
            latitude, longitude, station_id, instrument_type, terrain_flag,
            quality_flags, surface_pressure, profileTypes, profiles_temperature, profiles_water_vapor);
    }

    /**
     * Returns the fields and values needed for NARCS ingest of the
     *  currently displayed record.
     * @return NarcsData containing the data for the currently displayed
     *         record.
     */
    @Override
    public NarcsData getDataForNarcs() {

        int[] profileTypes = getProfileTypes();

        float latitude = getLatitude();

        float longitude = getLongitude();

        int date = getDate();

        int time = getTime();

        String station_id = null;
        int instrument_type = -32768;
        int terrain_flag = -32768;
        int daynight_flag = -32768;
        int[] quality_flags = new int[profileTypes.length];
        Arrays.fill(quality_flags, 0);
        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();
        Vector profiles_temperature = new Vector();
        Vector profiles_water_vapor = new Vector();
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();
        for (int i_prof = 0; i_prof < profileTypes.length; i_prof++) {
            if (profileTypes[i_prof] == 1) {
                profiles_temperature.add(temperature_profiles[0]);
                profiles_water_vapor.add(water_vapor_profiles[0]);
            }
            else if (profileTypes[i_prof] == 0) {
                profiles_temperature.add(temperature_profiles[0]);
                profiles_water_vapor.add(water_vapor_profiles[0]);
            }
            else {
                profiles_temperature.add(null); //these won't be used
                profiles_water_vapor.add(null);
            }
        }

        return new NarcsData(containsData(), getQCFlag(),
            latitude, longitude, date, time, station_id, instrument_type,
            terrain_flag, daynight_flag, quality_flags, surface_pressure, profileTypes,
            profiles_temperature, profiles_water_vapor, tpw);
    }

    /**
     * Returns the surface pressure for this record.
     * @return the surface pressure for this record.
     */
    private float getSurfacePressure() {
        // The result is the pressure of the highest-indexed non-missing level, not a maximum
        // search. When every level is missing it is -32768.0. Temperature, water vapor, dewpoint
        // and ozone all blank the levels whose pressure exceeds this value.
        float surface_pressure = -32768.0F;
        float[] pressures = getPressures();
        for (int i = 0; i < pressures.length; i++) {
            if (pressures[i] != -32768.0F) {
                surface_pressure = pressures[i];
            }
        }
        return surface_pressure;
    }

    /**
     * Returns the names of the profile.
     * @return String array containing the platform description as its name.
     */
    @Override
    public String[] getProfileNames() {
        String[] profileNames = new String[1];
        profileNames[0] = getPlatformDescription();
        return profileNames;
    }

    /**
     * Returns the types of the profiles.
     * @return profile as a temperature.
     */
    @Override
    public int[] getProfileTypes() {
        int[] profileTypes = new int[1];
        profileTypes[0] = 1;
        return profileTypes;
    }

    /**
     * The different profiles do not have an associated uncertainty value with them.
     * @return array of booleans indicating no uncertainties for these profiles.
     */
    @Override
    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] profileHasUncertaintyFlags = new boolean[1];
        profileHasUncertaintyFlags[0] = false;
        return profileHasUncertaintyFlags;
    }

    /**
     * The different profiles do not have an associated distribution ID with them.
     * @return array of booleans indicating no distribution ID for these profiles.
     */
    @Override
    public boolean[] getProfileHasDistributionID() {
        boolean[] profileHasDistributionIDFlags = new boolean[1];
        // A single profile with no distribution ID.
        Arrays.fill(profileHasDistributionIDFlags, false);
        return profileHasDistributionIDFlags;
    }

    /**
     * Returns all of the Temperature Profiles for this record.
     * @return list of Profiles of Temperature.
     */
    @Override
    public Profile[] getTemperatureProfiles() {
        Profile[] temperature_profiles = new Profile[1];

        // The array always has length 1. Its single element is null when the record holds no data,
        // so callers must check for null before using it.
        if (!containsData()) {
        	for(int i = 0; i < temperature_profiles.length; ++i)
        	    temperature_profiles[i] = null;
        	return temperature_profiles;
        }

        float surface_pressure = getSurfacePressure();

        String description = getPlatformDescription();

        temperature_profiles[0] = new Profile(
            0, description, 0, Color.black,
            1, 0);

        float[] pressures = getPressures();
        float[] temperatures = getTemperatures();

        // Missing levels are left out instead of being stored as -32768, so a profile can have
        // fewer than 91 points.
        for (int i = 0; i < temperatures.length; i++) {
            if (temperatures[i] != -32768.0F) {
                temperature_profiles[0].addItem(pressures[i], temperatures[i]);
            }
        }

        for (int i = 0; i < temperature_profiles.length; i++) {
            temperature_profiles[i].cleanProfile(surface_pressure);
            temperature_profiles[i].setProfileType(1);
        }

        return temperature_profiles;
    }

    /**
     * Returns all of the Dewpoint Profiles for this record.
     * @return list of Profiles of Dewpoint.
     */
    @Override
    public Profile[] getDewpointProfiles() {
        Profile[] dewpoint_profiles = new Profile[1];
        dewpoint_profiles[0] = null;

        if (!containsData()) {
            for (int i = 0; i < dewpoint_profiles.length; i++) {
                dewpoint_profiles[i] = null;
            }
            return dewpoint_profiles;
        }

        float surface_pressure = getSurfacePressure();

        String description = getPlatformDescription();

        dewpoint_profiles[0] = new Profile(
            0, description, 0, Color.black,
            1, 1);

        float[] pressures = getPressures();
        float[] dewpoints = getDewpoints();
        for (int i = 0; i < dewpoints.length; i++) {
            if (dewpoints[i] != -32768.0F) {
                dewpoint_profiles[0].addItem(pressures[i], dewpoints[i]);
            }
        }

        // Moisture levels above the cap pressure (lower pressure) are trimmed, and so are levels
        // below the surface. The cap is computed from the full pressure and temperature arrays.
        float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getTemperatures());
        dewpoint_profiles[0].cleanProfile(cap_pressure, surface_pressure);
        for (int i = 0; i < dewpoint_profiles.length; i++) {
            dewpoint_profiles[i].setProfileType(3);
        }

        return dewpoint_profiles;
    }

    /**
     * Returns all of the Water Vapor Profiles for this record.
     * @return list of Profiles of Water Vapor.
     */
    public Profile[] getWaterVaporProfiles() {
        Profile[] water_vapor_profiles = new Profile[1];
        for (int i = 0; i < water_vapor_profiles.length; i++) {
            water_vapor_profiles[i] = null;
        }

        // The element stays null when there is no data. The null fill above makes that explicit.
        if (!containsData()) {
            return water_vapor_profiles;
        }

        float surface_pressure = getSurfacePressure();

        String description = getPlatformDescription();

        water_vapor_profiles[0] = new Profile(
            0, description, 0, Color.black,
            1, 1);

        float[] pressures = getPressures();
        float[] water_vapors = getWaterVapors();

        for (int i = 0; i < water_vapors.length; i++) {
            if (water_vapors[i] != -32768.0F) {
                water_vapor_profiles[0].addItem(pressures[i], water_vapors[i]);
            }
        }

        float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getTemperatures());
        water_vapor_profiles[0].cleanProfile(cap_pressure, surface_pressure);
        for (int i = 0; i < water_vapor_profiles.length; i++) {
            water_vapor_profiles[i].setProfileType(2);
        }

        return water_vapor_profiles;
    }

    /**
     * Returns the Profiles of Temperature in K space.
     * @param baseline_profile the baseline Profile to level interpolate the eta to.
     * @return list of in-K Profiles of Temperature.
     */
    @Override
    public Profile[] getTemperatureKProfiles(Profile baseline_profile) {
        Profile[] eta_temperature_profiles = getTemperatureProfiles();
        // This array starts as all nulls, and that is what is returned when there is no data or no
        // reference profile.
        Profile[] eta_temperature_interpolated_k_profiles = new Profile[eta_temperature_profiles.length];

        if (!containsData() || (baseline_profile == null)) {
            return eta_temperature_interpolated_k_profiles;
        }

        float surface_pressure = getSurfacePressure();

        float[] dr_pressures = baseline_profile.getPressures();
        float[] dr_temperatures = baseline_profile.getValues();
        float[] dr_uncertainties = baseline_profile.getUncertainties();

        // Only show the values if the bin is available.
        for (int i = 0; i < eta_temperature_profiles.length; i++) {
            if (eta_temperature_profiles[i] != null) {
                eta_temperature_interpolated_k_profiles[i] = new Profile(
                        0, "K Temperature", 0, Color.black,
                        1, 1);

                // Interpolate the eta to the dr values for this profile.
                float[] eta_interpolated_temperatures =
                    PressureConverter.interpolateLevelData(dr_pressures,
                        eta_temperature_profiles[i].getPressures(),
                        eta_temperature_profiles[i].getValues());

                // Determine the distribution value for each bin.
                for (int k = 0; k < dr_pressures.length; k++) {
                    float distribution_value = -32768.0F;

                    // First calculate the distribution value.
                    if ((dr_temperatures[k] != -32768.0F)
                        && (eta_interpolated_temperatures[k] != -32768.0F)
                        && (dr_uncertainties[k] != -32768.0F)) {
                        // Each bin's value is the absolute difference divided by the reference
                        // uncertainty. For example, an interpolated value of 250.0, a reference of
                        // 251.0 and an uncertainty of 0.5 give 2.0. A bin is skipped when any of
                        // the three inputs is -32768.
                        distribution_value = Math.abs(eta_interpolated_temperatures[k] - dr_temperatures[k])
                            / dr_uncertainties[k];
                    }


                    // Add to the Profile containing the data to plot.
                    if (distribution_value != -32768.0F) {
                        eta_temperature_interpolated_k_profiles[i].addItem(dr_pressures[k], distribution_value);
                    }
                }
            }
        }

        // Each element is non-null here, because containsData() being true means the base profile
        // above was built.
        for (int i = 0; i < eta_temperature_interpolated_k_profiles.length; i++) {
            eta_temperature_interpolated_k_profiles[i].cleanProfile(surface_pressure);
            eta_temperature_interpolated_k_profiles[i].setProfileType(1);
        }

        return eta_temperature_interpolated_k_profiles;
    }

    /**
     * Returns the Profiles of Water Vapor in K space.
     * @param baseline_profile the baseline Profile to level interpolate the eta to.
     * @return list of in-K Profiles of Water Vapor.
     */
    @Override
    public Profile[] getMoistureKProfiles(Profile baseline_profile) {
        Profile[] eta_water_vapor_profiles = getWaterVaporProfiles();
        Profile[] eta_water_vapor_interpolated_k_profiles = new Profile[eta_water_vapor_profiles.length];

        if (!containsData() || (baseline_profile == null)) {
            return eta_water_vapor_interpolated_k_profiles;
        }

        float surface_pressure = getSurfacePressure();

        float[] dr_pressures = baseline_profile.getPressures();
        float[] dr_water_vapors = baseline_profile.getValues();
        float[] dr_uncertainties = baseline_profile.getUncertainties();

        // Only show the values if the bin is available.
        for (int i = 0; i < eta_water_vapor_profiles.length; i++) {
            if (eta_water_vapor_profiles[i] != null) {
                eta_water_vapor_interpolated_k_profiles[i] = new Profile(
                        0, "K Moisture", 0, Color.black,
                        1, 2);

                // Interpolate the eta to the dr values for this profile.
                float[] eta_interpolated_water_vapors =
                    PressureConverter.interpolateLevelData(dr_pressures,
                        eta_water_vapor_profiles[i].getPressures(),
                        eta_water_vapor_profiles[i].getValues());

                // Determine the distribution value for each bin.
                for (int k = 0; k < dr_pressures.length; k++) {
                    float distribution_value = -32768.0F;
                    float water_vapor_mixing_ratio = -32768.0F;

                    // First calculate the distribution value.
                    if (dr_water_vapors[k] != -32768.0F) {
                        // The reference water vapor is converted to a mixing ratio before the
                        // comparison. Only the reference side is converted, and the interpolated
                        // side is used as it is.
                        water_vapor_mixing_ratio =
                            EdgeUtils.convertToMixingRatio(dr_pressures[k], dr_water_vapors[k]);
                    }

                    if ((water_vapor_mixing_ratio != -32768.0F)
                        && (eta_interpolated_water_vapors[k] != -32768.0F)
                        && (dr_uncertainties[k] != -32768.0F)) {
                        distribution_value = Math.abs(eta_interpolated_water_vapors[k] -
                            water_vapor_mixing_ratio) / dr_uncertainties[k];
                    }

                    // Add to the Profile containing the data to plot.
                    if (distribution_value != -32768.0F) {
                        eta_water_vapor_interpolated_k_profiles[i].addItem(dr_pressures[k], distribution_value);
                    }
                }
            }
        }

        for (int i = 0; i < eta_water_vapor_interpolated_k_profiles.length; i++) {
            eta_water_vapor_interpolated_k_profiles[i].cleanProfile(surface_pressure);
            eta_water_vapor_interpolated_k_profiles[i].setProfileType(2);
        }

        return eta_water_vapor_interpolated_k_profiles;
    }

    /**
     * Returns all of the data necessary to create a vstatimage.
     * @param vstat_type the type of vstat image to generate.
     * @return Vector containing the necessary data to create a vstat image based on the given
     *         data in this record, or null for unsupported types.
     */
    @Override
    public Vector getDataForVstats(int vstat_type) {

        Vector data = null;

        float surface_pressure = getSurfacePressure();
        float cloud_fraction = getTPW();

        // Only vstat types 0, 1 and 98 are supported. Any other type returns null.
        if ((vstat_type == 1) || (vstat_type == 0)
            || (vstat_type == 98)) {

            // This is the size of the vector buffer for holding data.
            data = new Vector(10);

            // Get all of our data.
            float[] pressures = getPressures();
            float[] temperatures = getTemperatures();
            float[] temperature_uncertainties = new float[pressures.length];
            float[] dewpoints = getDewpoints();
            // This array is the same object as temperature_uncertainties. The fill on the next
            // line therefore sets both to all -32768.
            float[] dewpoint_uncertainties = temperature_uncertainties;
            Arrays.fill(temperature_uncertainties, -32768.0F);

            // Construct our data vector.
            data.add(pressures);
            data.add(temperatures);
            data.add(temperature_uncertainties);
            data.add(pressures); // These are the water vapor pressures, which we want to be the same as the temperatures.
            data.add(dewpoints);
            data.add(dewpoint_uncertainties);
            data.add(surface_pressure);
            data.add(cloud_fraction);
            data.add(getQCFlag());
            data.add("ECMWF");

        }

        return data;
    }


    /**
     * Get the VstatProfileData representation of this Platform's data, so we can create
     * VSTAT images and use RLBL.
     * @param ncFile the NetCDF file holding the data.
     * @param profile_code the code of the profile to get.
     * @param record_index the record number of where to get the data from.
     * @return null, since this is not available here.
     */
    @Override
    public VstatProfileData getVstatProfileData(Group ncFile, int profile_code, int record_index) {
        // Vstats are not available this way for this dataset.
        return null;
    }

    /**
     * Get the VstatProfileData representation of the given profile of this record.
     * @param recordNumber index of the profile.
     * @return VstatProfileData containing the data, or blank data if not available.
     */
    @Override
    public VstatProfileData getVstatProfileData(int recordNumber) {

        VstatProfileData vsrpd = new VstatProfileData();
        int[] profileTypes = getProfileTypes();

        // getProfileTypes has length 1, so only record number 0 yields data. Any other number
        // returns an empty VstatProfileData.
        if (contains_data && (recordNumber >= 0) && (recordNumber < profileTypes.length)) {
            float latitude = getLatitude();
            float longitude = getLongitude();
            int date = getDate();
            int time = getTime();
            int sea_non_sea_flag = getSeaNonSea();
            String info_string = "";

            float[] temperature_pressures = getPressures();
            float[] temperature_values = getTemperatures();
            float[] temperature_uncertainties = new float[temperature_values.length];
            Arrays.fill(temperature_uncertainties, -32768.0F);
            // Both of these aliases share the temperature pressure array, so all three profiles
            // use the same levels.
            float[] water_vapor_pressures = temperature_pressures;
            float[] water_vapor_values = getWaterVapors();
            float[] water_vapor_uncertainties = new float[water_vapor_values.length];
            Arrays.fill(water_vapor_uncertainties, -32768.0F);
            float[] relative_humidity_pressures = temperature_pressures;
            float surface_pressure = getSurfacePressure();
            // Relative humidity is computed before the temperatures are blanked below the surface,
            // so it sees the unblanked values.
            float[] relative_humidity_values = EdgeUtils.computeRelativeHumidities(temperature_pressures,
                temperature_values, water_vapor_pressures, water_vapor_values, surface_pressure);
            for (int i = 0; i < temperature_pressures.length; i++) {
                if (temperature_pressures[i] > surface_pressure) {
                    temperature_values[i] = -32768.0F;
                    temperature_uncertainties[i] = -32768.0F;
                }
            }
            // The cap is computed from the temperatures after the blanking below the surface.
            float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressures,
                temperature_values);
            for (int i = 0; i < temperature_pressures.length; i++) {
                // Moisture is kept only between the cap pressure and the surface pressure,
                // inclusive. Each moisture array is blanked at the same indices.
                if ((temperature_pressures[i] < cap_pressure) || (temperature_pressures[i] > surface_pressure)) {
                    water_vapor_values[i] = -32768.0F;
                    water_vapor_uncertainties[i] = -32768.0F;
                    relative_humidity_values[i] = -32768.0F;
                }
            }

            vsrpd = new VstatProfileData(latitude, longitude, date, time, sea_non_sea_flag,
                info_string, temperature_pressures, temperature_values, temperature_uncertainties,
                water_vapor_pressures, water_vapor_values, water_vapor_uncertainties,
                relative_humidity_pressures, relative_humidity_values, surface_pressure,
                -32768.0F, -32768.0F);
        }

        return vsrpd;
    }

    /**
     * Returns the pressure data in the record.
     * @return float array containing the pressure values.
     */
    private float[] getPressures() {
        // Pressure levels occupy buffer entries 9 to 99, one per level for 91 levels. The first 36
        // levels (i 0 to 35) are stored in hundredths and the rest in tenths. For example, raw 5
        // at i = 0 gives 0.05, and raw 8500 at i = 50 gives 850.0. A raw -32768 stays -32768.0
        // rather than being scaled.
        float[] pressure_array = new float[91];
        for (int i = 0; i < 91; i++) {
            if (buffer[i + 9] == -32768) {
                pressure_array[i] = -32768.0F;
            }
            else {
                if (i <= 35) {
                    pressure_array[i] = buffer[i + 9] / 100f;
                }
                else {
                    pressure_array[i] = buffer[i + 9] / 10f;
                }
            }
        }

        return pressure_array;
    }

    /**
     * Returns the temperature data in the record.
     * @return float array containing the temperature values.
     */
    private float[] getTemperatures() {
        float[] temperature_array = new float[91];
        float[] pressure_array = getPressures();
        float surface_pressure = getSurfacePressure();

        for (int i = 0; i < 91; i++) {
            if (buffer[i + 100] == -32768) {
                temperature_array[i] = -32768.0F;
            }
            else {
                // Temperature is stored in 1/64 K. For example, raw 18000 gives 281.25.
                temperature_array[i] = buffer[i + 100] / 64f;
            }

            // Catch any leftover garbage and blank it out.
            if (surface_pressure != -32768.0F) {
                if (pressure_array[i] > surface_pressure) {
                    temperature_array[i] = -32768.0F;
                }
            }
        }

        return temperature_array;
    }

    /**
     * Returns the Water Vapor data in the record.
     * @return float array containing the Water Vapor values.
     */
    private float[] getWaterVapors() {
        float[] water_vapor_array = new float[91];
        float[] pressure_array = getPressures();
        float surface_pressure = getSurfacePressure();

        for (int i = 0; i < 91; i++) {
            if (buffer[i + 191] == -32768) {
                water_vapor_array[i] = -32768.0F;
            }
            else {
                // Water vapor is stored in thousandths. For example, raw 5250 gives 5.25.
                water_vapor_array[i] = buffer[i + 191] / 1000f;
            }

            // Catch any leftover garbage and blank it out.
            if (surface_pressure != -32768.0F) {
                if (pressure_array[i] > surface_pressure) {
                    water_vapor_array[i] = -32768.0F;
                }
            }
        }

        return water_vapor_array;
    }

    /**
     * The Dewpoints are derived from the Water Vapor data here.
     * @return float array containing the Dewpoint values.
     */
    private float[] getDewpoints() {
        float[] dewpoint_array = new float[91];
        float[] water_vapors = getWaterVapors();
        float[] pressure_array = getPressures();
        float surface_pressure = getSurfacePressure();

        for (int i = 0; i < 91; i++) {
            if (water_vapors[i] == -32768.0F) {
                dewpoint_array[i] = -32768.0F;
            }
            else {
                dewpoint_array[i] = EdgeUtils.convertToDewPoint(water_vapors[i], pressure_array[i]);
            }

            // Catch any leftover garbage and blank it out.
            if (surface_pressure != -32768.0F) {
                if (pressure_array[i] > surface_pressure) {
                    dewpoint_array[i] = -32768.0F;
                }
            }
        }

        return dewpoint_array;
    }

    /**
     * The Ozone mixing ratios are returned from here.
     * @return float array containing the Ozone values.
     */
    private float[] getOzoneMixingRatios() {
        float[] ozone_mixing_ratio_array = new float[91];
        float[] pressure_array = getPressures();
        float surface_pressure = getSurfacePressure();

        for (int i = 0; i < 91; i++) {
            if (buffer[i + 284] == -32768) {
                ozone_mixing_ratio_array[i] = -32768.0F;
            }
            else {
                // Ozone is stored as a natural log scaled by 1024. For example, raw 0 gives 1.0
                // and raw -1024 gives about 0.368.
                ozone_mixing_ratio_array[i] = (float) Math.exp((buffer[i + 284] / 1024d));
            }

            // Catch any leftover garbage and blank it out.
            if (surface_pressure != -32768.0F) {
                if (pressure_array[i] > surface_pressure) {
                    ozone_mixing_ratio_array[i] = -32768.0F;
                }
            }
        }

        return ozone_mixing_ratio_array;
    }

    /**
     * Gets the total precipitable water value.
     * @return the total precipitable water value.
     */
    private float getTPW() {
        float total_precipitable_water = -32768.0F;
        if (buffer[282] != -32768) {
            // Total precipitable water is stored in hundredths. For example, raw 2534 gives 25.34.
            total_precipitable_water = buffer[282] / 100f;
        }
        return total_precipitable_water;
    }

    /**
     * Get the collocation's amount of time difference.
     * @param collocation_number which collocation to get.
     * @return the amount of time difference for the given collocation number,
     *         as a float.
     */
    @Override
    public float getTimeDifference(int collocation_number) {
        float time_difference = -32768.0F;

        DataInputStream input_file = null;
        try {
            input_file = new DataInputStream(new FileInputStream(time_diff_filename));
            // Each collocation takes 4 bytes, so collocation n starts at byte 4n. A missing or
            // short file is caught and returns -32768.0.
            input_file.skipBytes((collocation_number) * 4);
            time_difference = input_file.readFloat();
            input_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(input_file);
        }

        return time_difference;
    }

    /**
     * Get the collocation's amount of distance difference.
     * @param collocation_number which collocation to get.
     * @return the amount of distance difference for the given collocation number,
     *         as a float.
     */
    @Override
    public float getDistanceDifference(int collocation_number) {
        float distance_difference = -32768.0F;

        DataInputStream input_file = null;
        try {
            input_file = new DataInputStream(new FileInputStream(dist_diff_filename));
            input_file.skipBytes((collocation_number) * 4);
            distance_difference = input_file.readFloat();
            input_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(input_file);
        }

        return distance_difference;
    }

    /**
     * Returns a Vector with the earliest date and time as an int[] at index 0 and
     *  the latest date and time as an int[] at index 1.
     * @return Vector with the date range.
     */
    @Override
    public Vector getPlatformDateRange() {
        Vector date_range = new Vector(2);
        // The arrays themselves are added, not copies. Later updates by this record show through
        // to earlier callers, and changes made by a caller alter this record.
        date_range.addElement(earliest_data);
        date_range.addElement(latest_data);
        return date_range;
    }

    /**
     * Checks datatimes against the overall date range, and adjusts it if necessary.
     * @param number_of_records the number of records in the dataset.
     * @return a Vector with one element of int[] that has the earliest date
     *         and time and one element of int[] that has the latest date and time.
     */
    @Override
    public Vector getUpdatedDateRange(int number_of_records) {
        DataInputStream input_stream_date = null;
        DataInputStream input_stream_time = null;
        try {
            input_stream_date = new DataInputStream(new FileInputStream(date_filename));
            input_stream_time = new DataInputStream(new FileInputStream(time_filename));

            int record_index = 0;
            while (record_index < number_of_records) {
                int length_of_read_buffer = BUFFER_SIZE;
                if ((record_index + length_of_read_buffer) > number_of_records) {
                    length_of_read_buffer = number_of_records - record_index;
                }

                // Dates and times are 4-byte ints, so each chunk of up to 100 records needs 4
                // bytes per record. A file shorter than number_of_records ends in an EOFException
                // from readFully. That exception is caught, and the range gathered so far is kept.
                byte[] input_buffer_date = new byte[4 * length_of_read_buffer];
                byte[] input_buffer_time = new byte[4 * length_of_read_buffer];
                input_stream_date.readFully(input_buffer_date);
                input_stream_time.readFully(input_buffer_time);

                DataInputStream input_data_date = new DataInputStream(
                    new ByteArrayInputStream(input_buffer_date));
                DataInputStream input_data_time = new DataInputStream(
                    new ByteArrayInputStream(input_buffer_time));

                for (int i = 0; i < length_of_read_buffer; i++) {
                    int date = input_data_date.readInt();
                    int time = input_data_time.readInt();

                    // Non-positive dates and negative times are skipped, which covers the -32768
                    // fill slots. record_index still advances, so the two streams stay aligned.
                    if ((date <= 0) || (time < 0)) {
                        record_index++;
                        continue;
                    }

                    // The result is merged into the existing earliest and latest values rather
                    // than starting fresh. Repeated calls can only widen the range.
                    if ((earliest_data[0] == -32768)
                        || (date < earliest_data[0])) {
                        earliest_data[0] = date;
                        earliest_data[1] = time;
                    }
                    else if (date == earliest_data[0]) {
                        if (time < earliest_data[1]) {
                            earliest_data[0] = date;
                            earliest_data[1] = time;
                        }
                    }
                    if ((latest_data[0] == -32768)
                        || (date > latest_data[0])) {
                        latest_data[0] = date;
                        latest_data[1] = time;
                    }
                    else if (date == latest_data[0]) {
                        if (time > latest_data[1]) {
                            latest_data[0] = date;
                            latest_data[1] = time;
                        }
                    }
                    record_index++;
                }
            }
            input_stream_date.close();
            input_stream_time.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(input_stream_date);
            EdgeUtils.closeQuietly(input_stream_time);
        }

        return getPlatformDateRange();
    }

    /**
     * Returns the collocation information, such as date, time, latitude, and longitude
     *  for this platform.  This is one entry for this platform.
     * @return Vector of platform collocation information.
     * Row 0: Platform Description
     * Row 1: Latitude
     * Row 2: Longitude
     * Row 3: Date
     * Row 4: Time ("HH:mm:ss Z")
     */
    @Override
    public Vector getPlatformCollocationInfo() {
        Vector platform_panel_info = new Vector();

        // No data gives an empty Vector, not null.
        if (containsData()) {
            Vector row = new Vector(5);
            row.add(getPlatformDescription());
            row.add(EdgeUtils.twoDigits(getLatitude()));
            row.add(EdgeUtils.twoDigits(getLongitude()));
            row.add(getDateString());
            row.add(getTimeString() + " Z");
            platform_panel_info.add(row);
        }

        return platform_panel_info;
    }

    /**
     * This will be used in a table, so that different user interfaces don't have
     * to do platform-specific work to display the data.
     * @return Vector of the profile data.
     */
    @Override
    public Vector getProfileData() {
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getDewpointProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();
        Vector profile_data = new Vector(3);
        for (int i = 0; i < temperature_profiles.length; i++) {
            if (temperature_profiles[i] != null) {
                for (int k = 0; k < temperature_profiles[i].getNumberOfPoints(); k++) {
                    float curr_pressure = temperature_profiles[i].getPressure(k);
                    float new_pressure;
                    // Pressures are truncated toward zero for display, not rounded. Below 1 two
                    // decimals are kept, so 0.057 becomes 0.05. Below 10 one decimal is kept, so
                    // 5.67 becomes 5.6. Otherwise the whole number is kept, so 850.7 becomes
                    // 850.0. Only the profiles built in this call are changed.
                    if (curr_pressure < 1.0f) {
                        new_pressure = ((int) (curr_pressure * 100.0f)) / 100.0f;
                    }
                    else if (curr_pressure < 10.0f) {
                        new_pressure = ((int) (curr_pressure * 10.0f)) / 10.0f;
                    }
                    else {
                        new_pressure = ((int) curr_pressure) / 1.0f;
                    }
                    temperature_profiles[i].setPressure(k, new_pressure);
                }
            }
        }
        profile_data.add(temperature_profiles);
        // Every profile array has length 1, so the temperature length also bounds the dewpoint and
        // water vapor loops.
        for (int i = 0; i < temperature_profiles.length; i++) {
            if (dewpoint_profiles[i] != null) {
                for (int k = 0; k < dewpoint_profiles[i].getNumberOfPoints(); k++) {
                    float curr_pressure = dewpoint_profiles[i].getPressure(k);
                    float new_pressure;
                    if (curr_pressure < 1.0f) {
                        new_pressure = ((int) (curr_pressure * 100.0f)) / 100.0f;
                    }
                    else if (curr_pressure < 10.0f) {
                        new_pressure = ((int) (curr_pressure * 10.0f)) / 10.0f;
                    }
                    else {
                        new_pressure = ((int) curr_pressure) / 1.0f;
                    }
                    dewpoint_profiles[i].setPressure(k, new_pressure);
                }
            }
        }
        profile_data.add(dewpoint_profiles);
        for (int i = 0; i < temperature_profiles.length; i++) {
            if (water_vapor_profiles[i] != null) {
                for (int k = 0; k < water_vapor_profiles[i].getNumberOfPoints(); k++) {
                    float curr_pressure = water_vapor_profiles[i].getPressure(k);
                    float new_pressure;
                    if (curr_pressure < 1.0f) {
                        new_pressure = ((int) (curr_pressure * 100.0f)) / 100.0f;
                    }
                    else if (curr_pressure < 10.0f) {
                        new_pressure = ((int) (curr_pressure * 10.0f)) / 10.0f;
                    }
                    else {
                        new_pressure = ((int) curr_pressure) / 1.0f;
                    }
                    water_vapor_profiles[i].setPressure(k, new_pressure);
                }
            }
        }
        profile_data.add(water_vapor_profiles);
        return profile_data;
    }

    /**
     * This will return all the data that is needed to display all of the parameters in a tabular format,
     *  along with all other profile-specific information.
     * @return Vector of Vectors containing the GUI components.
     */
    @Override
    public Vector getPlatformData() {

        // Create the return variable.
        Vector return_stuff = null;

        // Only build the components if there is data for this record.
        if (contains_data) {

            // Create the Vector containing the GUI components.
            return_stuff = new Vector();

            // Add a little whitespace.
            return_stuff.add(new JLabel(" "));

            // Add the name of the platform.
            return_stuff.add(new JLabel("<html><font size=+1><b>" +
                getPlatformDescription() + "</b></font></html>"));

            // Add a little whitespace.
            return_stuff.add(new JLabel(" "));

            // Create the elements of the Vector containing the Parameter data.
            // Grab the Parameter table components.
            Vector parameter_table_components = buildParameterTable();
            for (int i = 0; i < parameter_table_components.size(); i++) {
                return_stuff.add(parameter_table_components.elementAt(i));
            }

            // Create the elements of the Vector containing the Level data.
            // Grab the Level data table components.
            Vector level_data_table_components = buildLevelDataTable();
            for (int i = 0; i < level_data_table_components.size(); i++) {
                return_stuff.add(level_data_table_components.elementAt(i));
            }
        }

        // The result is null when the record has no data, so callers must check for it.
        return return_stuff;
    }

    /**
     * Creates all of the tabular information about the fields of this data.
     * @return Vector containing the GUI components.
     */
    private Vector buildParameterTable() {
        Vector parameter_table_components = new Vector();

        Vector column_header = new Vector();
        column_header.add("");
        column_header.add("");

        Vector rows = new Vector();

        Vector qc_info = new Vector(2);
        qc_info.add("Quality Flag");
        // getQCFlag always returns true, so this row always reads "Pass".
        if (getQCFlag()) {
            qc_info.add("Pass");
        }
        else {
            qc_info.add("Fail");
        }
        rows.add(qc_info);

        // This row and the one at 2119 are blank spacer rows in the two-column table.
        Vector sacs = new Vector(2);
        sacs.add(" ");
        sacs.add(" ");
        rows.add(sacs);

        Vector surface_pressure = new Vector(2);
        surface_pressure.add("Surface Pressure");
        float surface_pressure_float = getSurfacePressure();
        if (surface_pressure_float != -32768.0F) {
            surface_pressure.add(EdgeUtils.oneDigit(surface_pressure_float) + " hPa");
        }
        else {
            surface_pressure.add("not available");
        }
        rows.add(surface_pressure);
        Vector advanced_microwave_sounding_unit_A_surface_temperature = new Vector(2);
        advanced_microwave_sounding_unit_A_surface_temperature.add("Skin Temperature");
        // Entry 283 is skin temperature in 1/64 K. For example, raw 17600 gives 275.00. Buffers
        // converted from the old format always show "not available" here.
        if (buffer[283] != -32768.0F) {
            advanced_microwave_sounding_unit_A_surface_temperature.add(EdgeUtils.twoDigits(buffer[283] / 64.0f)
                + " deg K");
        }
        else {
            advanced_microwave_sounding_unit_A_surface_temperature.add("not available");
        }
        rows.add(advanced_microwave_sounding_unit_A_surface_temperature);
        Vector total_precipitable_water = new Vector(2);
        total_precipitable_water.add("Total Precipitable Water");
        // Entry 282 uses the same hundredths scaling as getTPW.
        if (buffer[282] != -32768) {
            total_precipitable_water.add(EdgeUtils.twoDigits(buffer[282] / 100.0f) + " mm");
        }
        else {
            total_precipitable_water.add("not available");
        }
        rows.add(total_precipitable_water);

        Vector stability_color = new Vector();
        stability_color.add(" ");
        stability_color.add(" ");
        rows.add(stability_color);

        float[] temperature_pressure_array = getPressures();
        float[] temperature_array = getTemperatures();
        float[] water_vapor_pressure_array = temperature_pressure_array;
        float[] water_vapor_array = getWaterVapors();

        // Create all the Stability parameters to go with the other parameter.
        Stability stability = new Stability(temperature_pressure_array, temperature_array,
            water_vapor_pressure_array, water_vapor_array);

        // Display the stability parameters.
        for (int i = 0; i < 33; i++) {
            String[] stability_parameter = stability.getStabilityParameter(i);
            Vector stability_row = new Vector(2);
            stability_row.add(stability_parameter[0] + " (" + stability_parameter[1] + ")");
            String stability_result_and_uom = stability_parameter[2];
            // The unit is appended only when a result is present, so blank results stay blank.
            if (!stability_result_and_uom.equals(" ") && !stability_result_and_uom.equals("")) {
                stability_result_and_uom += (" " + stability_parameter[3]);
            }
            stability_row.add(stability_result_and_uom);
            rows.add(stability_row);
        }

        // Create the table.
        JTable cloud_info_table = new JTable(rows, column_header);
        cloud_info_table.setShowHorizontalLines(false);
        cloud_info_table.setShowVerticalLines(false);
        // Auto-resize is off so that the widths chosen by adjustTableColumnPreferredWidths are
        // kept.
        cloud_info_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(cloud_info_table, 10);
        JPanel panel_for_cloud_info = new JPanel();
        panel_for_cloud_info.setBackground(Color.white);
        panel_for_cloud_info.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel_for_cloud_info.add(cloud_info_table);
        parameter_table_components.add(panel_for_cloud_info);

        return parameter_table_components;
    }

    /**
     * Creates the level data table of this data.
     * @return Vector containing the GUI components.
     */
    public Vector buildLevelDataTable() {
        Vector level_data_table_components = new Vector();

        // Add some whitespace.
        level_data_table_components.add(new JLabel(" "));

        // Add a title.
        level_data_table_components.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

        // Create the list of columns.
        Vector columns = new Vector();
        columns.add("Pressure");
        columns.add("Temperature");
        columns.add("Water Vapor\nMixing Ratio");
        columns.add("Ozone\nMixing Ratio");

        // Create the array of rows.
        float[] pressure_array = getPressures();
        float[] temperature_array = getTemperatures();
        float[] water_vapor_array = getWaterVapors();
        float[] ozone_mixing_ratio_array = getOzoneMixingRatios();

        Vector data = new Vector();

        for (int i = 0; i < pressure_array.length; i++) {
            Vector row = new Vector(3);

            if (pressure_array[i] != -32768.0F) {
                if (i <= 36) {
                    row.add(EdgeUtils.twoDigits(pressure_array[i]));
                }
                else {
                    row.add(EdgeUtils.oneDigit(pressure_array[i]));
                }
            }
            else {
                row.add(" ");
            }
            if (temperature_array[i] != -32768.0F) {
                row.add(EdgeUtils.twoDigits(temperature_array[i]));
            }
            else {
                row.add(" ");
            }
            if (water_vapor_array[i] != -32768.0F) {
                row.add(EdgeUtils.fourDigits(water_vapor_array[i]));
            }
            else {
                row.add(" ");
            }
            if (ozone_mixing_ratio_array[i] != -32768.0F) {
                row.add(EdgeUtils.fourDigits(ozone_mixing_ratio_array[i]));
            }
            else {
                row.add(" ");
            }
            data.add(row);
        }

        // Create the table containing the data.
        JTable data_table = new JTable(data, columns);
        data_table.setShowHorizontalLines(true);
        data_table.setShowVerticalLines(true);
        data_table.setGridColor(Color.gray);
        data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration en = data_table.getColumnModel().getColumns();
        while (en.hasMoreElements()) {
            ((TableColumn) en.nextElement()).setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(data_table, 5);

        JPanel panel_for_header_and_data = new JPanel();
        panel_for_header_and_data.setBackground(Color.white);
        panel_for_header_and_data.setLayout(new BorderLayout());
        // The table is not inside a JScrollPane, so its header has to be added by hand or it would
        // not appear.
        panel_for_header_and_data.add(data_table.getTableHeader(), BorderLayout.PAGE_START);
        panel_for_header_and_data.add(data_table, BorderLayout.CENTER);

        // Wrap this in a JPanel so that it can not automatically be set to full-width.
        JPanel panel_for_main_title = new JPanel();
        panel_for_main_title.setBackground(Color.white);
        panel_for_main_title.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel_for_main_title.add(panel_for_header_and_data);
        level_data_table_components.add(panel_for_main_title);

        return level_data_table_components;
    }

    /**
     * Used for converting the buffer of data from the old format
     *  to the latest format.  This is neccessary to reconcile the different format
     *  buffers.
     * @param platform_type the format of the buffer.
     * @param data the platform buffer of data.
     * @return the buffer of data for this old type put into the current buffer arrangement.
     */
    public static short[] convertToLatestFormat(int platform_type, short[] data) {
        // Rebuilds an old-format buffer (platform type 800) in the current 382-entry layout.
        // Entries 0 to 282 are copied unchanged. Entry 283 (skin temperature) and entries 284 to
        // 374 (ozone) are forced to -32768. The Arrays.fill leaves every later entry, including
        // the QC slots 370 to 372, at -32768. The input must therefore hold at least 283 values.
        short[] converted_buffer = new short[382];
        Arrays.fill(converted_buffer, (short) -32768);

        for (int i = 0; i < 283; i++) {
            converted_buffer[i] = data[i];
        }

        // Skin temperature is not present in the old format.
        converted_buffer[283] = -32768;

        // Reset the missing ozone profile data.
        for (int i = 0; i < 91; i++) {
            converted_buffer[284 + i] = -32768;
        }

        return converted_buffer;
    }

    /**
     * Implementation of writeExternal which Ecmwf02Record implements for Externalizable.
     * @param out - the stream to write the object to
     * @throws IOException Includes any I/O exceptions that may occur.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Primitives go in autoboxed, as Integer and Boolean. readExternal casts them back under
        // the same keys, so a key and its type must change in both places together. Streams,
        // per-field buffers and the date range are not saved.
        HashMap hm = new HashMap();

        // Save the other member variables.
        hm.put("file_name", file_name);
        hm.put("platform_name", platform_name);
        hm.put("platform_number", platform_number);
        hm.put("platform_type", platform_type);
        hm.put("is_baseline_platform", is_baseline_platform);
        hm.put("contains_data", contains_data);
        hm.put("buffer", buffer);
        hm.put("contains_data_filename", contains_data_filename);
        hm.put("qc_temp_filename", qc_temp_filename);
        hm.put("qc_wvap_filename", qc_wvap_filename);
        hm.put("qc_ozone_filename", qc_ozone_filename);
        hm.put("time_diff_filename", time_diff_filename);
        hm.put("dist_diff_filename", dist_diff_filename);
        hm.put("date_filename", date_filename);
        hm.put("time_filename", time_filename);
        hm.put("lat_filename", lat_filename);
        hm.put("lon_filename", lon_filename);
        hm.put("number_of_records", number_of_records);
        hm.put("buffer_index", buffer_index);
        hm.put("display_record", display_record);
        hm.put("availability_bit_set", availability_bit_set);
        hm.put("qc_bit_set", qc_bit_set);

        out.writeObject(hm);
    }

    /**
     * Implementation of readExternal which Ecmwf02Record implements for Externalizable.
     * @param in - where to read the object from
     * @throws java.io.IOException is thrown because of any I/O exceptions that may occur.
     * @throws java.lang.ClassNotFoundException is thrown because one of the classes can not be found.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Each field is set only if its key is present. Absent keys keep the values from the
        // no-arg constructor, which Externalizable uses to create the instance. initialize() is
        // not called, so the temporary file names come only from the map. The date range restarts
        // at -32768.
        HashMap hm = (HashMap) in.readObject();

        if (hm.containsKey("file_name")) {
            file_name = (String) hm.get("file_name");
        }
        if (hm.containsKey("platform_name")) {
            platform_name = (String) hm.get("platform_name");
        }
        if (hm.containsKey("platform_number")) {
            platform_number = ((Integer) hm.get("platform_number")).intValue();
        }
        if (hm.containsKey("platform_type")) {
            platform_type = ((Integer) hm.get("platform_type")).intValue();
        }
        if (hm.containsKey("is_baseline_platform")) {
            is_baseline_platform = ((Boolean) hm.get("is_baseline_platform")).booleanValue();
        }
        if (hm.containsKey("contains_data")) {
            contains_data = ((Boolean) hm.get("contains_data")).booleanValue();
        }
        if (hm.containsKey("buffer")) {
            buffer = (short[]) hm.get("buffer");
        }
        if (hm.containsKey("contains_data_filename")) {
            contains_data_filename = (String) hm.get("contains_data_filename");
        }
        if (hm.containsKey("qc_temp_filename")) {
            qc_temp_filename = (String) hm.get("qc_temp_filename");
        }
        if (hm.containsKey("qc_wvap_filename")) {
            qc_wvap_filename = (String) hm.get("qc_wvap_filename");
        }
        if (hm.containsKey("qc_ozone_filename")) {
            qc_ozone_filename = (String) hm.get("qc_ozone_filename");
        }
        if (hm.containsKey("time_diff_filename")) {
            time_diff_filename = (String) hm.get("time_diff_filename");
        }
        if (hm.containsKey("dist_diff_filename")) {
            dist_diff_filename = (String) hm.get("dist_diff_filename");
        }
        if (hm.containsKey("date_filename")) {
            date_filename = (String) hm.get("date_filename");
        }
        if (hm.containsKey("time_filename")) {
            time_filename = (String) hm.get("time_filename");
        }
        if (hm.containsKey("lat_filename")) {
            lat_filename = (String) hm.get("lat_filename");
        }
        if (hm.containsKey("lon_filename")) {
            lon_filename = (String) hm.get("lon_filename");
        }
        if (hm.containsKey("number_of_records")) {
            number_of_records = ((Integer) hm.get("number_of_records")).intValue();
        }
        if (hm.containsKey("buffer_index")) {
            buffer_index = ((Integer) hm.get("buffer_index")).intValue();
        }
        if (hm.containsKey("display_record")) {
            display_record = (BitSet) hm.get("display_record");
        }
        if (hm.containsKey("availability_bit_set")) {
            availability_bit_set = (BitSet) hm.get("availability_bit_set");
        }
        if (hm.containsKey("qc_bit_set")) {
            qc_bit_set = (BitSet) hm.get("qc_bit_set");
        }
    }

}
