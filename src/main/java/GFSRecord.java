/*
 * Holds one model atmospheric profile record as a 128-value short array and turns it into scaled
 * fields, pressure-level profiles, plotters, statistics input and Swing tables; -32768 marks a
 * missing value throughout. For a run of records, prepareForDataExtraction opens five temporary
 * files, extractData buffers each record's presence flag, date, time, latitude and longitude and
 * flushes every 100 records, and finishDataExtraction flushes the rest and closes the files. Those
 * files, with one entry per record index, are later read back for availability filtering, date
 * ranges and map plotting. The decideWhichToDisplay family keeps two BitSets sized by
 * number_of_records: a cached availability mask and the display mask derived from it.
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
 * Implements Externalizable, so deserialization goes through the public no-arg constructor and
 * then readExternal, which restores only the keys that writeExternal put in its HashMap.
 */
public class GFSRecord extends Platform implements Externalizable {

    static final long serialVersionUID = 0x1L;
    /**
     * Kept in memory only; writeExternal does not store it.
     */
    private int class_version = 1;

    private String file_name;
    private String data_group_name;
    private int platform_number;
    private int data_group_type;
    private boolean is_baseline_group;
    private boolean contains_data;
    /**
     * The current record, indexed by fixed offsets: 3 and 4 latitude and longitude, 5 year, 6
     * month*100+day, 7 and 8 the time fields, 9..34 level pressures, 35..37 surface values, 39..64
     * temperatures, 65..90 relative humidities, 91..116 water vapor, 117..119 TPW and tropopause
     * values.
     */
    private short[] buffer;
    /**
     * Two-element [date, time] pairs for the earliest and latest record seen; -32768 in slot 0
     * means no record has been seen yet.
     */
    private int[] earliest_data;
    private int[] latest_data;

    /**
     * Paths of per-record temporary files, all built by initialize() from file_name and
     * platform_number, so every platform in a file gets its own set.
     */
    private String contains_data_filename;
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;
    private String time_diff_filename;
    private String dist_diff_filename;

    /**
     * Open only between prepareForDataExtraction and finishDataExtraction.
     */
    private FileOutputStream contains_data_file;
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;

    private int number_of_records;
    /**
     * Number of slots filled in the five staging buffers since the last flush, from 0 to
     * BUFFER_SIZE.
     */
    private int buffer_index;
    /**
     * Staging arrays for one batch; slot k holds record (batch start + k). The presence flag is 1
     * for a record with data and 0 otherwise.
     */
    private short[] contains_data_buffer;
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;
    /**
     * One bit per record index, rebuilt by decideWhichToDisplay as all records ANDed with
     * availability_bit_set.
     */
    private BitSet display_record;
    /**
     * Cached availability filter; null forces doAvailabilityCheck to rebuild it from the
     * contains-data file.
     */
    private BitSet availability_bit_set;

    /**
     * Batch size for both writing and reading the temporary files, so at most 100 entries per file
     * are held in memory.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Filter types passed to decideWhichToDisplay; only ALL and AVAILABILITY change its behaviour,
     * and every other value reuses the cached availability mask.
     */
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    public static final int TERRAIN = 3;

    public static final int DAYNIGHT = 4;

    public static final int CLOUD = 5;

    /**
     * Builds a record straight from a data buffer; buf must hold at least 128 values because
     * addDataBuffer copies exactly that many. The baseline flag stays false.
     */
    public GFSRecord(short[] buf, String data_group_name, int data_group_type) {
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        addDataBuffer(buf);

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Builds a record that will later be filled through the extraction calls; platform 0 is
     * treated as the baseline group, which matters for availability filtering and map titles.
     */
    public GFSRecord(String file_name, int platform_number,
            String data_group_name, int data_group_type) {

        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        if (platform_number == 0) {
            is_baseline_group = true;
        }

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * No-arg form required by Externalizable; initialize() runs with file_name still null, and
     * readExternal then overwrites the file names it finds in the stream.
     */
    public GFSRecord() {

        contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    /**
     * Derives every temporary file path from the working directory, the file name and the platform
     * number. For platform 2 the latitude file is
     * <dir>/pdisp_dir/files/<file_name>/2_latitude.tmp. Must run after file_name and
     * platform_number are set.
     */
    public void initialize() {
        String file_base = System.getProperty("user.dir")
                + System.getProperty("file.separator") + "pdisp_dir"
                + System.getProperty("file.separator") + "files"
                + System.getProperty("file.separator") + file_name
                + System.getProperty("file.separator") + platform_number;

        time_diff_filename = file_base + "_time_difference.tmp";
        dist_diff_filename = file_base + "_distance_difference.tmp";

        contains_data_filename = file_base + "_containsdata.tmp";
        date_filename = file_base + "_date.tmp";
        time_filename = file_base + "_time.tmp";
        lat_filename = file_base + "_latitude.tmp";
        lon_filename = file_base + "_longitude.tmp";
    }

    /**
     * Must precede any extractData(short[]) call. It truncates or creates the five output files
     * and allocates fresh staging arrays. If one FileOutputStream fails, the stack trace is
     * printed and the streams after it stay unopened.
     */
    @Override
    public void prepareForDataExtraction(int number_of_records) {
        this.number_of_records = number_of_records;

        try {
            contains_data_file = new FileOutputStream(contains_data_filename);
            date_file = new FileOutputStream(date_filename);
            time_file = new FileOutputStream(time_filename);
            lat_file = new FileOutputStream(lat_filename);
            lon_file = new FileOutputStream(lon_filename);
        } catch (IOException e) {
            e.printStackTrace();
        }

        contains_data_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];
        // Pre-filling with the missing marker means a record that extractData skips for lack of
        // data is still written, as flag 0 and missing date, time and position.
        Arrays.fill(contains_data_buffer, (short) 0);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0f);
        Arrays.fill(lon_buffer, -32768.0f);
        buffer_index = 0;

        // A new empty display mask; decideWhichToDisplay or turnAllCollocationsOn sets its bits
        // later.
        display_record = new BitSet(this.number_of_records);

        return;
    }

    /**
     * Called once per record in order, so buffer_index always matches the record's position within
     * the current batch. Keeps buffer as the current record so that getDate, getTime, getLatitude
     * and getLongitude read from it.
     */
    @Override
    public void extractData(short[] buffer) {

        this.buffer = buffer;

        boolean data_exists = false;
        // Stops at the first non-missing value. A buffer of all -32768 counts as empty and leaves
        // its slot at the fill values.
        for (int i = 0; (!data_exists) && (i < buffer.length); i++) {
            if (buffer[i] != -32768) {
                data_exists = true;
            }
        }

        if (!data_exists) {
            buffer_index++;
        } else {
            contains_data_buffer[buffer_index] = 1;
            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            lat_buffer[buffer_index] = getLatitude();
            lon_buffer[buffer_index] = getLongitude();

            buffer_index++;
        }

        // Flush every BUFFER_SIZE records. The buffers are then refilled with missing markers so
        // that the next batch starts clean. buffer_index itself is reset to 0 inside
        // writeExtractedData, whether or not the writes succeed.
        if (buffer_index >= BUFFER_SIZE) {
            writeExtractedData();
            Arrays.fill(contains_data_buffer, (short) 0);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768.0f);
            Arrays.fill(lon_buffer, -32768.0f);
        }

        return;
    }

    @Override
    public int extractData(Group data_group, ProgressMonitor pm,
            int max_collocations, int collocation_counter, int progress_bottom,
            int progress_top) {
        return 0;
    }

    /**
     * Appends the first buffer_index staged entries to each of the five files as big-endian
     * values: 2 bytes per flag and 4 per date, time, latitude or longitude. After a full batch of
     * 100, each file therefore grows by 200 or 400 bytes. Position k in every file belongs to the
     * same record, which is what the readers rely on.
     */
    private void writeExtractedData() {

        try {
            // Runs before the writes so the in-memory date range includes this batch even if a
            // later write fails.
            updateDateRange();
            // Each batch is built in memory first and written with a single write() per file.
            ByteArrayOutputStream contains_data_buffer_stream =
                    new ByteArrayOutputStream();
            DataOutputStream data_out =
                    new DataOutputStream(contains_data_buffer_stream);
            for (int i = 0; i < buffer_index; i++) {
                data_out.writeShort(contains_data_buffer[i]);
            }
            byte[] contains_data_buffer_bytes =
                    contains_data_buffer_stream.toByteArray();
            contains_data_file.write(contains_data_buffer_bytes);

            ByteArrayOutputStream date_buffer_stream =
                    new ByteArrayOutputStream();
            data_out = new DataOutputStream(date_buffer_stream);
            for (int i = 0; i < buffer_index; i++) {
                data_out.writeInt(date_buffer[i]);
            }
            byte[] date_buffer_bytes = date_buffer_stream.toByteArray();
            date_file.write(date_buffer_bytes);

            ByteArrayOutputStream time_buffer_stream =
                    new ByteArrayOutputStream();
            data_out = new DataOutputStream(time_buffer_stream);
            for (int i = 0; i < buffer_index; i++) {
                data_out.writeInt(time_buffer[i]);
            }
            byte[] time_buffer_bytes = time_buffer_stream.toByteArray();
            time_file.write(time_buffer_bytes);

            ByteArrayOutputStream lat_buffer_stream =
                    new ByteArrayOutputStream();
            data_out = new DataOutputStream(lat_buffer_stream);
            for (int i = 0; i < buffer_index; i++) {
                data_out.writeFloat(lat_buffer[i]);
            }
            byte[] lat_buffer_bytes = lat_buffer_stream.toByteArray();
            lat_file.write(lat_buffer_bytes);

            ByteArrayOutputStream lon_buffer_stream =
                    new ByteArrayOutputStream();
            data_out = new DataOutputStream(lon_buffer_stream);
            for (int i = 0; i < buffer_index; i++) {
                data_out.writeFloat(lon_buffer[i]);
            }
            byte[] lon_buffer_bytes = lon_buffer_stream.toByteArray();
            lon_file.write(lon_buffer_bytes);
            buffer_index = 0;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Reset here as well, so an IOException mid-flush drops the rest of the batch and does
            // not let the index grow past the array bounds.
            buffer_index = 0;
        }

        return;
    }

    /**
     * Updates earliest_data and latest_data from the staged entries that have both a date and a
     * time. The date is compared first and the time breaks ties, so (D, 120000) is later than (D,
     * 93000).
     */
    private void updateDateRange() {

        for (int i = 0; i < buffer_index; i++) {
            if ((date_buffer[i] != -32768)
                    && (time_buffer[i]
                    != -32768)) {

                if ((earliest_data[0] == -32768)
                        || (date_buffer[i] < earliest_data[0])
                        || ((date_buffer[i] == earliest_data[0])
                        && (time_buffer[i] < earliest_data[1]))) {
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }
                if ((latest_data[0] == -32768)
                        || (date_buffer[i] > latest_data[0])
                        || ((date_buffer[i] == latest_data[0])
                        && (time_buffer[i] > latest_data[1]))) {
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];
                }
            }
        }

        return;
    }

    @Override
    public void addFillerToTemporaryFiles(int number_of_records) {
    }

    /**
     * Flushes the last partial batch, which can be empty when the record count is a multiple of
     * 100, then drops the staging arrays and closes the files. extractData must not be called
     * again until prepareForDataExtraction allocates new arrays.
     */
    @Override
    public void finishDataExtraction() {

        writeExtractedData();

        contains_data_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;

        try {
            // If one close() throws, the streams after it are not closed.
            contains_data_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Returns at most one location plotter, fed from the latitude and longitude temporary files.
     * The baseline group always gets one and shows its name only when the panel asks for names.
     * Other groups get one only when the panel's location option is on. The panel must be a
     * GFSPlatformPanel.
     */
    @Override
    public Vector createMapPlotters(PlatformPanel panel) {
        GFSPlatformPanel gfs_panel = (GFSPlatformPanel) panel;
        Vector map_plotters = new Vector();

        if (is_baseline_group) {
            String title = "";
            if (gfs_panel.getShowSatName()) {
                title = getPlatformDescription();
            }
            map_plotters.add(new PdispLocationPlotter(lat_filename,
                    lon_filename,
                    Color.black,
                    title, number_of_records,
                    is_baseline_group));
        } else if (gfs_panel.getShowLocation()) {
            String title = getPlatformDescription();
            if (!gfs_panel.getShowSatName()) {
                title = "";
            }
            map_plotters.add(new PdispLocationPlotter(lat_filename,
                    lon_filename,
                    Color.black,
                    title, number_of_records,
                    is_baseline_group));
        }

        return map_plotters;
    }

    /**
     * Uses the record currently in buffer: surface pressure is buffer[35]/10 and surface
     * temperature buffer[36]/64, for example 17600 gives 275.0.
     */
    @Override
    public Vector createGraphPlotters(PlatformPanel panel) {
        GFSPlatformPanel gfs_panel = (GFSPlatformPanel) panel;
        Vector graph_plotters = new Vector();

        if (gfs_panel.getShowSurface()) {
            String title = getPlatformDescription();
            float surface_pressure = getSurfacePressure();
            float surface_temperature = -32768.0f;
            if (buffer[36] != -32768) {
                surface_temperature = buffer[36] / 64.0f;
            }
            graph_plotters.add(new ProfileSurfacePlotter(title,
                    surface_pressure,
                    surface_temperature,
                    -32768));
        }

        return graph_plotters;
    }

    /**
     * Does nothing until a display mask exists. The baseline group rebuilds its availability mask
     * with every setting on, but doAvailabilityCheck still hides its records that have no data.
     * Other groups get an all-true availability mask.
     */
    @Override
    public void turnAllCollocationsOn() {

        if (display_record != null) {
            display_record.clear();
            display_record.flip(0, number_of_records);
            if (is_baseline_group) {
                doAvailabilityCheck(null);
            } else {
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }
        }

        return;
    }

    /**
     * Resizes the display mask for a new record count and rebuilds it with filter type ALL. The
     * result is left in display_record, and the method returns null.
     */
    @Override
    public BitSet redecideWhichToDisplay(int number_of_records,
            PlatformPanel panel) {

        this.number_of_records = number_of_records;
        display_record = new BitSet(number_of_records);

        turnAllCollocationsOn();
        decideWhichToDisplay(ALL, panel);

        return null;
    }

    /**
     * Requires display_record to exist already. Types ALL and AVAILABILITY discard the cached
     * mask; ALL falls through to AVAILABILITY. The mask is then recomputed from the panel's
     * settings, and every other type reuses the cache.
     */
    @Override
    public BitSet decideWhichToDisplay(int type,
            PlatformPanel panel) {
        GFSPlatformPanel gfs_panel = (GFSPlatformPanel) panel;

        switch (type) {
            case ALL:
                availability_bit_set = null;
            case AVAILABILITY:
                availability_bit_set = null;
            default:
                break;
        }

        if (availability_bit_set == null) {
            doAvailabilityCheck(gfs_panel);
        }

        // Starts from all records on and keeps only those the availability mask allows.
        display_record.clear();
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);

        return display_record;
    }

    /**
     * Builds availability_bit_set from two panel flags: show records with data, and show records
     * without data. A null panel means both are on. When both end up on, no file is read.
     * Otherwise the contains-data file is read back in chunks of up to 100 shorts. With 250
     * records the reads are 100, 100 and 50.
     */
    private void doAvailabilityCheck(GFSPlatformPanel panel) {
        boolean[] availability_settings = new boolean[2];
        if (panel != null) {
            availability_settings = panel.getAvailabilitySettings();
        } else {
            Arrays.fill(availability_settings, true);
        }
        availability_bit_set = new BitSet(number_of_records);

        boolean show_with_data = availability_settings[0];
        boolean show_without_data = availability_settings[1];
        // The baseline group never shows records without data
        if (is_baseline_group) {
            show_without_data = false;
        }

        if (show_with_data && show_without_data) {
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        } else {
            DataInputStream contains_data_file_stream = null;
            try {
                contains_data_file_stream = new DataInputStream(
                        new FileInputStream(contains_data_filename));

                for (int i = 0; i < number_of_records;) {
                    int num_to_read;
                    if (i + BUFFER_SIZE > number_of_records) {
                        num_to_read = number_of_records - i;
                    } else {
                        num_to_read = BUFFER_SIZE;
                    }
                    byte[] contains_data_bytes = new byte[2 * num_to_read];
                    // readFully throws EOFException when the file holds fewer entries than
                    // number_of_records. The exception is printed and the bits not yet set stay
                    // false, so those records are hidden.
                    contains_data_file_stream.readFully(contains_data_bytes);
                    DataInputStream data_in =
                            new DataInputStream(new ByteArrayInputStream(contains_data_bytes));
                    for (int j = 0; j < num_to_read; j++) {
                        short contains_data = data_in.readShort();
                        boolean displayed = true;
                        // A -32768 entry is hidden under any setting; a 1 is hidden only when
                        // records with data are off, and a 0 only when records without data are
                        // off.
                        if (contains_data == -32768) {
                            displayed = false;
                        }
                        if (!show_with_data && contains_data == 1) {
                            displayed = false;
                        }
                        if (!show_without_data && contains_data == 0) {
                            displayed = false;
                        }
                        availability_bit_set.set(i, displayed);
                        i++;
                    }
                }

                contains_data_file_stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                EdgeUtils.closeQuietly(contains_data_file_stream);
            }
        }

        return;
    }

    /**
     * Ignores the type and the QC and terrain flags; every record index is selected.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int type,
            boolean qc_pass, boolean not_qc_fail, boolean terrain_signif,
            boolean not_terrain_signif) {

        BitSet which_to_use = new BitSet(number_of_records);

        which_to_use.clear();
        which_to_use.flip(0, number_of_records);

        return which_to_use;
    }

    /**
     * Copies exactly 128 values, so the source must be at least that long, and a longer source is
     * cut to 128. contains_data becomes true if any copied value is not -32768.
     */
    @Override
    public void addDataBuffer(short[] buffer) {

        contains_data = false;

        this.buffer = new short[128];
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = buffer[i];
            if (this.buffer[i] != -32768) {
                contains_data = true;
            }
        }

        return;
    }

    @Override
    public void addData(Group data_group, int index) {
        return;
    }

    /**
     * Sizes a new, empty display mask. The availability mask and the temporary files are left as
     * they are.
     */
    @Override
    public void setNumberOfCollocations(int number_of_records) {

        this.number_of_records = number_of_records;
        display_record = new BitSet(this.number_of_records);

        return;
    }

    @Override
    public boolean containsData() {
        return contains_data;
    }

    @Override
    public void setIsBaselinePlatform(boolean value) {
        is_baseline_group = value;

        return;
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
        return "";
    }

    /**
     * Stored as hundredths of a degree times 1.28, that is value/128: 4864 gives 38.0.
     */
    @Override
    public float getLatitude() {
        float latitude = -32768.0f;
        if (buffer[3] != -32768) {
            latitude = buffer[3] / 128.0f;
        }

        return latitude;
    }

    @Override
    public float getLongitude() {
        float longitude = -32768.0f;
        if (buffer[4] != -32768) {
            longitude = buffer[4] / 128.0f;
        }

        return longitude;
    }

    /**
     * Builds month/day/year with the day padded to two digits. buffer[6] = 1203 gives "12/03/"
     * followed by the year; the month is not padded.
     */
    @Override
    public String getDateString() {
        short year = buffer[5];
        int month = buffer[6] / 100;
        int day = buffer[6] % 100;

        String s = "" + month + "/";
        if (day < 10) {
            s += "0";
        }
        s += day + "/" + year;

        return s;
    }

    /**
     * Packs year*10000 + month*100+day into one int, so comparing dates as ints orders them in
     * time; missing when either field is missing.
     */
    @Override
    public int getDate() {
        int date;
        if ((buffer[5] == -32768)
                || (buffer[6] == -32768)) {

            date = -32768;
        } else {
            date = buffer[5] * 10000 + buffer[6];
        }

        return date;
    }

    /**
     * The hour is buffer[7] modulo 100, and buffer[8] holds minute*100+second. For buffer[7] =
     * 2305 and buffer[8] = 930 the result is "05:09:30". The hour is padded by prefixing "0" to
     * the already built "5:".
     */
    @Override
    public String getTimeString() {
        int hour = buffer[7] % 100;
        int minute = buffer[8] / 100;
        int second = buffer[8] % 100;

        String s = "" + hour + ":";

        if (hour < 10) {
            s = "0" + s;
        }

        if (minute < 10) {
            s += "0" + minute + ":";
        } else {
            s += minute + ":";
        }

        if (second < 10) {
            s += "0" + second;
        } else {
            s += second;
        }

        return s;
    }

    /**
     * Same fields as getTimeString packed as hour*10000 + minute*100 + second; the example above
     * gives 50930.
     */
    @Override
    public int getTime() {
        int time;
        if ((buffer[7] == -32768)
                || (buffer[8] == -32768)) {

            time = -32768;
        } else {
            time = (buffer[7] % 100) * 10000 + buffer[8];
        }

        return time;
    }

    /**
     * Reads one 4-byte big-endian float at position collocation_number from the time difference
     * file, reopening the file on every call. Any I/O error, including a file shorter than the
     * position, leaves the result at -32768.
     */
    @Override
    public float getTimeDifference(int collocation_number) {
        float time_diff = -32768.0f;

        DataInputStream time_diff_file = null;
        try {
            time_diff_file = new DataInputStream(
                    new FileInputStream(time_diff_filename));
            time_diff_file.skipBytes(collocation_number * 4);
            time_diff = time_diff_file.readFloat();
            time_diff_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(time_diff_file);
        }

        return time_diff;
    }

    /**
     * Same lookup as getTimeDifference, against the distance difference file.
     */
    @Override
    public float getDistanceDifference(int collocation_number) {
        float distance_diff = -32768.0f;

        DataInputStream distance_diff_file = null;
        try {
            distance_diff_file = new DataInputStream(
                    new FileInputStream(dist_diff_filename));
            distance_diff_file.skipBytes(collocation_number * 4);
            distance_diff = distance_diff_file.readFloat();
            distance_diff_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(distance_diff_file);
        }

        return distance_diff;
    }

    @Override
    public int getSeaNonSea() {
        return -32768;
    }

    @Override
    public boolean getQCFlag() {
        return true;
    }

    /**
     * Each requested profile type gets one entry in both lists. The dewpoint list is filled from
     * getWaterVaporProfiles, and both profile arrays hold null when the record has no data.
     */
    @Override
    public NarcsData getDataForNarcs(int[] which_profiles) {

        float latitude = getLatitude();
        float longitude = getLongitude();
        String station_id = null;
        int instrument_type = -32768;
        int terrain_flag = -32768;
        int[] quality_flags = new int[which_profiles.length];
        Arrays.fill(quality_flags, 0);
        float sfc_pressure = getSurfacePressure();

        Vector temperature_profiles = new Vector();
        Vector dewpoint_profiles = new Vector();
        Profile[] temperature_profiles_array = getTemperatureProfiles();
        Profile[] dewpoint_profiles_array = getWaterVaporProfiles();
        // Types 1 and 0 both map to the single model profile, and any other type gets null. All
        // quality flags stay 0.
        for (int i = 0; i < which_profiles.length; i++) {
            if (which_profiles[i] == 1) {
                temperature_profiles.add(temperature_profiles_array[0]);
                dewpoint_profiles.add(dewpoint_profiles_array[0]);
            } else if (which_profiles[i] == 0) {
                temperature_profiles.add(temperature_profiles_array[0]);
                dewpoint_profiles.add(dewpoint_profiles_array[0]);
            } else {
                temperature_profiles.add(null);
                dewpoint_profiles.add(null);
            }
        }
        NarcsData data = new NarcsData(contains_data, getQCFlag(), latitude,
                longitude, station_id, instrument_type, terrain_flag,
                quality_flags, sfc_pressure, which_profiles,
                temperature_profiles, dewpoint_profiles);

        return data;
    }

    /**
     * Same lookup as the overload, for the profile types from getProfileTypes (a single type 1).
     * It also passes date, time and TPW, and leaves the day/night, instrument and terrain flags
     * missing.
     */
    @Override
    public NarcsData getDataForNarcs() {

        int[] which_profiles = getProfileTypes();
        float latitude = getLatitude();
        float longitude = getLongitude();
        int date = getDate();
        int time = getTime();
        String station_id = null;
        int instrument_type = -32768;
        int terrain_flag = -32768;
        int daynight_flag = -32768;
        int[] quality_flags = new int[which_profiles.length];
        Arrays.fill(quality_flags, 0);
        float sfc_pressure = getSurfacePressure();
        float tpw = getTPW();

        Vector temperature_profiles = new Vector();
        Vector dewpoint_profiles = new Vector();
        Profile[] temperature_profiles_array = getTemperatureProfiles();
        Profile[] dewpoint_profiles_array = getWaterVaporProfiles();
        // Types 1 and 0 both take the single profile at index 0, and any other type adds null, as
        // in the overload.
        for (int i = 0; i < which_profiles.length; i++) {
            if (which_profiles[i] == 1) {
                temperature_profiles.add(temperature_profiles_array[0]);
                dewpoint_profiles.add(dewpoint_profiles_array[0]);
            } else if (which_profiles[i] == 0) {
                temperature_profiles.add(temperature_profiles_array[0]);
                dewpoint_profiles.add(dewpoint_profiles_array[0]);
            } else {
                temperature_profiles.add(null);
                dewpoint_profiles.add(null);
            }
        }
        NarcsData data = new NarcsData(contains_data, getQCFlag(),
                latitude, longitude, date, time,
                station_id, instrument_type, terrain_flag,
                daynight_flag, quality_flags,
                sfc_pressure, which_profiles, temperature_profiles,
                dewpoint_profiles, tpw);

        return data;
    }

    /**
     * buffer[35]/10, for example 10132 gives 1013.2. -32768.0f means missing and turns off every
     * below-surface mask in the level getters.
     */
    private float getSurfacePressure() {
        float surface_pressure = -32768.0f;
        if (buffer[35] != -32768) {
            surface_pressure = buffer[35] / 10.0f;
        }

        return surface_pressure;
    }

    @Override
    public String[] getProfileNames() {
        String[] profile_names = new String[1];
        profile_names[0] = getPlatformDescription();
        return profile_names;
    }

    @Override
    public int[] getProfileTypes() {
        int[] which_profiles = new int[1];
        which_profiles[0] = 1;

        return which_profiles;
    }

    @Override
    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] is_retrieval = new boolean[1];
        is_retrieval[0] = false;
        return is_retrieval;
    }

    @Override
    public boolean[] getProfileHasDistributionID() {
        boolean[] bool = new boolean[1];
        Arrays.fill(bool, false);
        return bool;
    }

    /**
     * Returns a one-element array: null when the record has no data, otherwise a type 1 profile.
     * Only levels with a temperature are added, and cleanProfile is applied with the surface
     * pressure.
     */
    @Override
    public Profile[] getTemperatureProfiles() {
        Profile[] profiles = new Profile[1];

        if (!containsData()) {
            for (int profile_num = 0; profile_num < profiles.length;
                    profile_num++) {

                profiles[profile_num] = null;
            }
        } else {
            float surface_pressure = getSurfacePressure();

            String title = getPlatformDescription();
            profiles[0] = new Profile(0,
                    title,
                    0,
                    Color.black,
                    1,
                    0);

            float[] pressures = getPressures();
            float[] temperatures = getTemperatures();
            for (int i = 0; i < temperatures.length; i++) {
                if (temperatures[i] != -32768.0f) {
                    profiles[0].addItem(pressures[i], temperatures[i]);
                }
            }
            for (int profile_num = 0; profile_num < profiles.length;
                    profile_num++) {

                profiles[profile_num].cleanProfile(surface_pressure);
                profiles[profile_num].setProfileType(1);
            }
        }

        return profiles;
    }

    /**
     * Like getTemperatureProfiles, but built from derived dewpoints, marked type 3, and clipped
     * between the moisture cap pressure, taken from the temperature profile, and the surface
     * pressure.
     */
    @Override
    public Profile[] getDewpointProfiles() {
        Profile[] profiles = new Profile[1];
        profiles[0] = null;

        if (!containsData()) {
            for (int profile_num = 0; profile_num < profiles.length;
                    profile_num++) {

                profiles[profile_num] = null;
            }
        } else {
            float surface_pressure = getSurfacePressure();

            String title = getPlatformDescription();
            profiles[0] = new Profile(0,
                    title,
                    0,
                    Color.black,
                    1,
                    1);

            float[] pressures = getPressures();
            float[] values = getDewpoints();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != -32768.0f) {
                    profiles[0].addItem(pressures[i], values[i]);
                }
            }
            float lowest_pressure =
                    EdgeUtils.getMoistureProfileCapPressure(pressures,
                    getTemperatures());
            profiles[0].cleanProfile(lowest_pressure, surface_pressure);
            for (int profile_num = 0; profile_num < profiles.length;
                    profile_num++) {

                profiles[profile_num].setProfileType(3);
            }
        }

        return profiles;
    }

    /**
     * Same construction as getDewpointProfiles using the raw water vapor values, marked type 2.
     */
    public Profile[] getWaterVaporProfiles() {
        Profile[] profiles = new Profile[1];
        for (int profile_num = 0; profile_num < profiles.length; profile_num++) {
            profiles[profile_num] = null;
        }

        if (containsData()) {
            float surface_pressure = getSurfacePressure();

            String title = getPlatformDescription();
            profiles[0] = new Profile(0,
                    title,
                    0,
                    Color.black,
                    1,
                    1);

            float[] pressures = getPressures();
            float[] values = getWaterVapors();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != -32768.0f) {
                    profiles[0].addItem(pressures[i], values[i]);
                }
            }
            float lowest_pressure =
                    EdgeUtils.getMoistureProfileCapPressure(pressures,
                    getTemperatures());
            profiles[0].cleanProfile(lowest_pressure, surface_pressure);
            for (int profile_num = 0; profile_num < profiles.length;
                    profile_num++) {

                profiles[profile_num].setProfileType(2);
            }
        }

        return profiles;
    }

    /**
     * For each reference level, k = |model temperature interpolated to that pressure - reference
     * value| / reference uncertainty. A model 250.0, reference 248.5 and uncertainty 0.5 give k =
     * 3.0. Levels where any of the three values is missing are left out. Without data or a
     * reference profile, the single slot stays null.
     */
    @Override
    public Profile[] getTemperatureKProfiles(Profile profile) {
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] temperature_k_profiles =
                new Profile[temperature_profiles.length];

        if (containsData() && (profile != null)) {
            float surface_pressure = getSurfacePressure();

            float[] profile_pressures = profile.getPressures();
            float[] profile_values = profile.getValues();
            float[] profile_uncertainties = profile.getUncertainties();

            for (int q = 0; q < temperature_profiles.length; q++) {
                if (temperature_profiles[q] != null) {
                    temperature_k_profiles[q] =
                            new Profile(0,
                            "K Temperature",
                            0,
                            Color.black,
                            1,
                            1);
                    float[] profile_interpolated = PressureConverter.interpolateLevelData(profile_pressures,
                            temperature_profiles[q].getPressures(),
                            temperature_profiles[q].getValues());

                    for (int i = 0; i < profile_pressures.length; i++) {
                        float k_value = -32768.0f;
                        if ((profile_values[i] != -32768.0f)
                                && (profile_interpolated[i] != -32768.0f)
                                && (profile_uncertainties[i] != -32768.0f)) {

                            k_value = Math.abs(profile_interpolated[i]
                                    - profile_values[i])
                                    / profile_uncertainties[i];
                        }
                        if (k_value != -32768.0f) {
                            temperature_k_profiles[q].addItem(profile_pressures[i],
                                    k_value);
                        }
                    }
                }
            }

            for (int profile_num = 0; profile_num < temperature_k_profiles.length;
                    profile_num++) {

                temperature_k_profiles[profile_num].cleanProfile(surface_pressure);
                temperature_k_profiles[profile_num].setProfileType(1);
            }
        }

        return temperature_k_profiles;
    }

    /**
     * Same k computation as getTemperatureKProfiles against the water vapor profile, after
     * converting each reference value to a mixing ratio at its pressure with
     * EdgeUtils.convertToMixingRatio.
     */
    @Override
    public Profile[] getMoistureKProfiles(Profile profile) {
        Profile[] moisture_profiles = getWaterVaporProfiles();
        Profile[] moisture_k_profiles = new Profile[moisture_profiles.length];

        if (containsData() && (profile != null)) {
            float surface_pressure = getSurfacePressure();

            float[] profile_pressures = profile.getPressures();
            float[] profile_values = profile.getValues();
            float[] profile_uncertainties = profile.getUncertainties();

            for (int q = 0; q < moisture_profiles.length; q++) {
                if (moisture_profiles[q] != null) {
                    moisture_k_profiles[q] = new Profile(0,
                            "K Moisture",
                            0,
                            Color.black,
                            1,
                            2);
                    float[] moisture_interpolated = PressureConverter.interpolateLevelData(profile_pressures,
                            moisture_profiles[q].getPressures(),
                            moisture_profiles[q].getValues());

                    for (int i = 0; i < profile_pressures.length; i++) {
                        float moisture_value = -32768.0f;
                        float k_value = -32768.0f;
                        if (profile_values[i] != -32768.0f) {
                            moisture_value =
                                    EdgeUtils.convertToMixingRatio(profile_pressures[i],
                                    profile_values[i]);
                        }
                        if ((moisture_value != -32768.0f)
                                && (moisture_interpolated[i] != -32768.0f)
                                && (profile_uncertainties[i] != -32768.0f)) {

                            k_value = Math.abs(moisture_interpolated[i]
                                    - moisture_value)
                                    / profile_uncertainties[i];
                        }
                        if (k_value != -32768.0f) {
                            moisture_k_profiles[q].addItem(profile_pressures[i],
                                    k_value);
                        }
                    }
                }
            }

            for (int profile_num = 0; profile_num < moisture_k_profiles.length;
                    profile_num++) {

                moisture_k_profiles[profile_num].cleanProfile(surface_pressure);
                moisture_k_profiles[profile_num].setProfileType(2);
            }
        }

        return moisture_k_profiles;
    }

    /**
     * Only types 0 and 1 produce data; any other type returns null. The 10 elements are the
     * pressures, temperatures and uncertainties, then the pressures, dewpoints and uncertainties
     * again, then surface pressure, TPW, QC flag and the label "GFS". The pressure array and the
     * all-missing uncertainty array are the same objects in both triples.
     */
    @Override
    public Vector getDataForVstats(int profile_type_input) {
        Vector vstats_data = null;
        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();

        if (profile_type_input == 1 ||
                profile_type_input == 0) {
            vstats_data = new Vector(10);
            float[] pressures = getPressures();
            float[] temperatures = getTemperatures();
            float[] dewpoints = getDewpoints();
            float[] uncertainties = new float[pressures.length];
            Arrays.fill(uncertainties,
                    -32768.0f);

            vstats_data.add(pressures);
            vstats_data.add(temperatures);
            vstats_data.add(uncertainties);
            vstats_data.add(pressures);
            vstats_data.add(dewpoints);
            vstats_data.add(uncertainties);
            vstats_data.add(surface_pressure);
            vstats_data.add(tpw);
            vstats_data.add(getQCFlag());
            vstats_data.add("GFS");
        }

        return vstats_data;
    }

    @Override
    public VstatProfileData getVstatProfileData(Group data_group,
            int profile_code, int record_index) {
        return null;
    }

    /**
     * Only record number 0 with data fills the result, since getProfileTypes has one entry;
     * anything else returns an empty VstatProfileData. Relative humidities are derived from
     * temperature and water vapor, not read from the buffer.
     */
    @Override
    public VstatProfileData getVstatProfileData(int record_number) {

        VstatProfileData vstat_profile_data = new VstatProfileData();
        int[] which_profiles = getProfileTypes();
        if (contains_data && (record_number >= 0)
                && (record_number < which_profiles.length)) {

            float latitude = getLatitude();
            float longitude = getLongitude();
            int date = getDate();
            int time = getTime();
            int sea_nonsea = getSeaNonSea();
            float[] temperature_pressures = getPressures();
            float[] temperatures = getTemperatures();
            float[] temperature_uncertainties = new float[temperature_pressures.length];
            Arrays.fill(temperature_uncertainties, -32768.0f);
            float[] moisture_pressures = getPressures();
            float[] water_vapors = getWaterVapors();
            float[] moisture_uncertainties = new float[moisture_pressures.length];
            Arrays.fill(moisture_uncertainties, -32768.0f);
            float sfc_pressure = getSurfacePressure();
            float[] water_vapor_pressures = moisture_pressures;
            float[] relative_humidities =
                    EdgeUtils.computeRelativeHumidities(temperature_pressures,
                    temperatures,
                    water_vapor_pressures,
                    water_vapors,
                    sfc_pressure);

            // Blanks temperatures at levels whose pressure is higher than the surface pressure,
            // which lie below the ground.
            for (int level = 0; level < temperature_pressures.length; level++) {
                if ((sfc_pressure != -32768.0f)
                        && (temperature_pressures[level] > sfc_pressure)) {
                    temperatures[level] = -32768.0f;
                    temperature_uncertainties[level] = -32768.0f;
                }
            }
            float lowest_moisture_pressure =
                    EdgeUtils.getMoistureProfileCapPressure(temperature_pressures,
                    temperatures);
            // Moisture values are kept only between the cap pressure and the surface. Relative
            // humidity is blanked at the same levels so the three moisture arrays stay aligned.
            for (int level = 0; level < water_vapor_pressures.length; level++) {
                if ((water_vapor_pressures[level] < lowest_moisture_pressure)
                        || ((sfc_pressure != -32768.0f)
                        && (water_vapor_pressures[level] > sfc_pressure))) {

                    water_vapors[level] = -32768.0f;
                    moisture_uncertainties[level] = -32768.0f;
                    relative_humidities[level] = -32768.0f;
                }
            }

            vstat_profile_data = new VstatProfileData(latitude, longitude,
                    date, time, sea_nonsea, "", temperature_pressures,
                    temperatures, temperature_uncertainties,
                    moisture_pressures, water_vapors, moisture_uncertainties,
                    water_vapor_pressures, relative_humidities, sfc_pressure,
                    -32768.0f,
                    -32768.0f);
        }

        return vstat_profile_data;
    }

    /**
     * 26 levels from buffer[9..34] at value/10: 8500 gives 850.0. Every level getter returns
     * arrays of this length, indexed the same way.
     */
    private float[] getPressures() {
        float[] pressures = new float[26];
        Arrays.fill(pressures, -32768.0f);
        for (int i = 0; i < pressures.length; i++) {
            if (buffer[i + 9] != -32768) {
                pressures[i] = buffer[i + 9] / 10.0f;
            }
        }

        return pressures;
    }

    /**
     * buffer[39..64]/64, for example 17600 gives 275.0. Levels with a pressure higher than the
     * surface pressure are set to missing whatever the buffer holds.
     */
    private float[] getTemperatures() {
        float[] temperatures = new float[26];
        Arrays.fill(temperatures, -32768.0f);
        float[] pressures = getPressures();
        float sfc_pressure = getSurfacePressure();
        for (int i = 0; i < temperatures.length; i++) {
            if (buffer[i + 39] != -32768) {
                temperatures[i] = buffer[i + 39] / 64.0f;
            }
            if ((sfc_pressure != -32768.0f)
                    && (pressures[i] > sfc_pressure)) {

                temperatures[i] = -32768.0f;
            }
        }

        return temperatures;
    }

    /**
     * buffer[91..116]/1000, for example 5250 gives 5.25, with the same below-surface masking as
     * getTemperatures.
     */
    private float[] getWaterVapors() {

        float[] water_vapors = new float[26];
        Arrays.fill(water_vapors, -32768.0f);
        float[] pressures = getPressures();
        float sfc_pressure = getSurfacePressure();
        for (int i = 0; i < water_vapors.length; i++) {
            if (buffer[i + 91] != -32768) {
                water_vapors[i] = buffer[i + 91] / 1000.0f;
            }
            if ((sfc_pressure != -32768.0f)
                    && (pressures[i] > sfc_pressure)) {

                water_vapors[i] = -32768.0f;
            }
        }

        return water_vapors;
    }

    /**
     * Converts each available water vapor value at its level's pressure to a dewpoint, then
     * applies the same below-surface masking.
     */
    private float[] getDewpoints() {

        float[] dewpoints = new float[26];
        Arrays.fill(dewpoints, -32768.0f);
        float[] water_vapors = getWaterVapors();
        float[] pressures = getPressures();
        float sfc_pressure = getSurfacePressure();
        for (int i = 0; i < dewpoints.length; i++) {
            if (water_vapors[i] != -32768.0f) {
                dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapors[i],
                        pressures[i]);
            }
            if ((sfc_pressure != -32768.0f)
                    && (pressures[i] > sfc_pressure)) {

                dewpoints[i] = -32768.0f;
            }
        }

        return dewpoints;
    }

    /**
     * buffer[65..90]/100, for example 8725 gives 87.25, masked below the surface.
     */
    private float[] getRelativeHumidities() {

        float[] relative_humidities = new float[26];
        Arrays.fill(relative_humidities, -32768.0f);
        float[] pressures = getPressures();
        float sfc_pressure = getSurfacePressure();
        for (int i = 0; i < relative_humidities.length; i++) {
            if (buffer[i + 65] != -32768.0f) {
                relative_humidities[i] = buffer[i + 65] / 100.0f;
            }
            if ((sfc_pressure != -32768.0f)
                    && (pressures[i] > sfc_pressure)) {

                relative_humidities[i] = -32768.0f;
            }
        }

        return relative_humidities;
    }

    /**
     * buffer[117]/100, for example 254 gives 2.54.
     */
    private float getTPW() {
        float tpw = -32768.0f;
        if (buffer[117] != -32768) {
            tpw = buffer[117] / 100.0f;
        }

        return tpw;
    }

    /**
     * Puts the earliest_data and latest_data arrays themselves into the vector, so callers see
     * later updates and their own changes reach this record.
     */
    @Override
    public Vector getPlatformDateRange() {
        Vector date_range = new Vector(2);
        date_range.addElement(earliest_data);
        date_range.addElement(latest_data);

        return date_range;
    }

    /**
     * Widens the stored range using the first numcollocations entries of the date and time files,
     * read in chunks of up to 100. The existing range is not reset first. Only entries with date >
     * 0 and time >= 0 count, which leaves out the -32768 fill of records without data.
     */
    @Override
    public Vector getUpdatedDateRange(int numcollocations) {

        DataInputStream date_file_stream = null;
        DataInputStream time_file_stream = null;
        try {
            date_file_stream = new DataInputStream(
                    new FileInputStream(date_filename));
            time_file_stream = new DataInputStream(
                    new FileInputStream(time_filename));

            for (int i = 0; i < numcollocations;) {
                int num_to_read;
                if (i + BUFFER_SIZE > numcollocations) {
                    num_to_read = numcollocations - i;
                } else {
                    num_to_read = BUFFER_SIZE;
                }

                byte[] date_bytes = new byte[4 * num_to_read];
                byte[] time_bytes = new byte[4 * num_to_read];
                date_file_stream.readFully(date_bytes);
                time_file_stream.readFully(time_bytes);

                DataInputStream date_data =
                        new DataInputStream(new ByteArrayInputStream(date_bytes));
                DataInputStream time_data =
                        new DataInputStream(new ByteArrayInputStream(time_bytes));

                for (int j = 0; j < num_to_read; j++) {
                    int date = date_data.readInt();
                    int time = time_data.readInt();
                    if ((date > 0) && (time >= 0)) {
                        if ((earliest_data[0] == -32768)
                                || (date < earliest_data[0])
                                || ((date == earliest_data[0])
                                && (time < earliest_data[1]))) {
                            earliest_data[0] = date;
                            earliest_data[1] = time;
                        }
                        if ((latest_data[0] == -32768)
                                || (date > latest_data[0])
                                || ((date == latest_data[0])
                                && (time > latest_data[1]))) {
                            latest_data[0] = date;
                            latest_data[1] = time;
                        }
                    }
                    i++;
                }
            }
            date_file_stream.close();
            time_file_stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EdgeUtils.closeQuietly(date_file_stream);
            EdgeUtils.closeQuietly(time_file_stream);
        }

        return getPlatformDateRange();
    }

    /**
     * One row of name, latitude, longitude, date and "hh:mm:ss Z" for a record with data;
     * otherwise an empty vector.
     */
    @Override
    public Vector getPlatformCollocationInfo() {
        Vector data = new Vector();
        if (containsData()) {
            Vector data_element = new Vector(5);
            data_element.add(getPlatformDescription());
            data_element.add(EdgeUtils.twoDigits(getLatitude()));
            data_element.add(EdgeUtils.twoDigits(getLongitude()));
            data_element.add(getDateString());
            data_element.add(getTimeString() + " Z");
            data.add(data_element);
        }

        return data;
    }

    /**
     * Returns the temperature, dewpoint and water vapor profile arrays, in that order, with
     * pressures truncated for display. Below 1 they keep two decimals, below 10 one decimal, and
     * otherwise none, so 0.456 becomes 0.45, 5.67 becomes 5.6 and 850.7 becomes 850.0. The
     * profiles are built on each call, so the rounding does not touch buffer.
     */
    @Override
    public Vector getProfileData() {
        Profile[] temps = getTemperatureProfiles();
        Profile[] dewpts = getDewpointProfiles();
        Profile[] moisture = getWaterVaporProfiles();
        Vector data = new Vector(3);

        float round_to_val = 1.0f;
        for (int j = 0; j < temps.length; j++) {
            if (temps[j] != null) {
                for (int i = 0; i < temps[j].getNumberOfPoints(); i++) {
                    float pressure = temps[j].getPressure(i);
                    if (pressure < 1) {
                        round_to_val = ((int) (pressure * 100)) / 100.0f;
                    } else if (pressure < 10) {
                        round_to_val = ((int) (pressure * 10)) / 10.0f;
                    } else {
                        round_to_val = ((int) pressure) / 1.0f;
                    }

                    temps[j].setPressure(i, round_to_val);
                }
            }
        }
        data.add(temps);
        for (int j = 0; j < temps.length; j++) {
            if (dewpts[j] != null) {
                for (int i = 0; i < dewpts[j].getNumberOfPoints(); i++) {
                    float pressure = dewpts[j].getPressure(i);
                    if (pressure < 1) {
                        round_to_val = ((int) (pressure * 100)) / 100.0f;
                    } else if (pressure < 10) {
                        round_to_val = ((int) (pressure * 10)) / 10.0f;
                    } else {
                        round_to_val = ((int) pressure) / 1.0f;
                    }

                    dewpts[j].setPressure(i, round_to_val);
                }
            }
        }
        data.add(dewpts);
        for (int j = 0; j < temps.length; j++) {
            if (moisture[j] != null) {
                for (int i = 0; i < moisture[j].getNumberOfPoints(); i++) {
                    float pressure = moisture[j].getPressure(i);
                    if (pressure < 1) {
                        round_to_val = ((int) (pressure * 100)) / 100.0f;
                    } else if (pressure < 10) {
                        round_to_val = ((int) (pressure * 10)) / 10.0f;
                    } else {
                        round_to_val = ((int) pressure) / 1.0f;
                    }

                    moisture[j].setPressure(i, round_to_val);
                }
            }
        }
        data.add(moisture);
        return data;
    }

    /**
     * Returns null for a record without data. Otherwise it returns, in order, a spacer, a title
     * label and another spacer, then the parameter table components and the level table
     * components.
     */
    @Override
    public Vector getPlatformData() {
        Vector platform_data_components = null;

        if (contains_data) {
            platform_data_components = new Vector();
            platform_data_components.add(new JLabel(" "));
            platform_data_components.add(new JLabel("<html><font size=+1><b>"
                    + getPlatformDescription()
                    + "</b></font></html>"));
            platform_data_components.add(new JLabel(" "));
            Vector parameter_table_components = buildParameterTable();
            for (int i = 0; i < parameter_table_components.size(); i++) {
                platform_data_components.add(parameter_table_components.elementAt(i));
            }
            Vector level_data_table_components = buildLevelDataTable();
            for (int i = 0; i < level_data_table_components.size(); i++) {
                platform_data_components.add(level_data_table_components.elementAt(i));
            }
        }

        return platform_data_components;
    }

    /**
     * Builds a two-column name/value table. Blank rows separate the surface, tropopause, TPW and
     * stability groups, and missing buffer values show as "not available". The table sits directly
     * in a left-aligned FlowLayout panel, not in a scroll pane, so no column header is shown.
     */
    private Vector buildParameterTable() {

        Vector parameter_table_components = new Vector();

        Vector column_names = new Vector();
        column_names.add("");
        column_names.add("");
        Vector table_data = new Vector();

        Vector row;

        // Surface QC
        row = new Vector(2);
        row.add("Quality Flag");
        if (getQCFlag() == true) {
            row.add("Pass");
        } else {
            row.add("Fail");
        }
        table_data.add(row);
        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        table_data.add(row);

        // Surface pressure
        row = new Vector(2);
        row.add("Surface Pressure");
        if (buffer[35] != -32768.0f) {
            row.add(EdgeUtils.oneDigit(buffer[35] / 10.0f));
        } else {
            row.add("not available");
        }
        table_data.add(row);

        // Surface temperature
        row = new Vector(2);
        row.add("Surface Temperature");
        if (buffer[36] != -32768.0f) {
            row.add(EdgeUtils.oneDigit(buffer[36] / 64.0f));
        } else {
            row.add("not available");
        }
        table_data.add(row);

        // Surface relative humidity
        row = new Vector(2);
        row.add("Surface Relative Humidity");
        if (buffer[37] != -32768.0f) {
            row.add(EdgeUtils.oneDigit(buffer[37] / 100.0f));
        } else {
            row.add("not available");
        }
        table_data.add(row);
        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        table_data.add(row);

        // Tropopause Pressure
        row = new Vector(2);
        row.add("Tropopause Pressure");
        if (buffer[118] != -32768.0f) {
            row.add(EdgeUtils.oneDigit(buffer[118] / 10.0f));
        } else {
            row.add("not available");
        }
        table_data.add(row);

        // Tropopause temperature
        row = new Vector(2);
        row.add("Tropopause Temperature");
        if (buffer[119] != -32768.0f) {
            row.add(EdgeUtils.oneDigit(buffer[119] / 64.0f));
        } else {
            row.add("not available");
        }
        table_data.add(row);
        row = new Vector(2);
        row.add(" ");
        row.add(" ");
        table_data.add(row);

        // TPW
        row = new Vector(2);
        row.add("Total Precipitable Water");
        if (buffer[117] != -32768) {
            row.add(EdgeUtils.twoDigits(buffer[117] / 100.0f));
        } else {
            row.add("not available");
        }
        table_data.add(row);

        // Stability parameters
        row = new Vector();
        row.add(" ");
        row.add(" ");
        table_data.add(row);
        float[] pressures = getPressures();
        float[] temperatures = getTemperatures();
        float[] dewpoints = getDewpoints();
        // Stability is given mixing ratios derived from the dewpoints, which are in turn derived
        // from the buffer's water vapor values.
        float[] water_vapor_mixing_ratios = new float[dewpoints.length];
        for (int i = 0; i < dewpoints.length; i++) {
            water_vapor_mixing_ratios[i] =
                    EdgeUtils.convertToMixingRatio(pressures[i], dewpoints[i]);
        }
        Stability stability_data = new Stability(pressures, temperatures,
                pressures, water_vapor_mixing_ratios);
        // Asks Stability for 33 parameters by index. The row label is element 0 with element 1 in
        // parentheses, and element 3 is appended to the value only when the value is not blank.
        for (int i = 0; i < 33; i++) {
            String[] stability_parameter =
                    stability_data.getStabilityParameter(i);
            row = new Vector(2);
            row.add(stability_parameter[0] + " ("
                    + stability_parameter[1] + ")");
            String value = stability_parameter[2];
            if ((!value.equals(" ")) && (!value.equals(""))) {
                value += " " + stability_parameter[3];
            }
            row.add(value);
            table_data.add(row);
        }

        JTable parameters_table = new JTable(table_data, column_names);
        parameters_table.setShowHorizontalLines(false);
        parameters_table.setShowVerticalLines(false);
        parameters_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(parameters_table, 10);

        JPanel parameters_panel = new JPanel();
        parameters_panel.setBackground(Color.white);
        parameters_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        parameters_panel.add(parameters_table);
        parameter_table_components.add(parameters_panel);

        return parameter_table_components;
    }

    public static short[] convertToLatestFormat(int previous_version,
            short[] previous_data) {

        // Returns an all-missing record in the current format
        short[] new_data = new short[212];
        Arrays.fill(new_data, (short) -32768);

        return new_data;
    }

    /**
     * One row per level with pressure, temperature, water vapor and relative humidity, and blank
     * cells for missing values. The "\n" in the column names is shown as two-line headers by
     * MultiLineHeaderRenderer.
     */
    public Vector buildLevelDataTable() {

        Vector level_data_table_components = new Vector();

        String label_text = "Level Data";
        level_data_table_components.add(new JLabel(" "));
        level_data_table_components.add(new JLabel("<html><font size=+1><b>"
                + label_text
                + "</b></font></html>"));

        Vector column_names = new Vector();
        column_names.add("Pressure");
        column_names.add("Temperature");
        column_names.add("Water Vapor\nMixing Ratio");
        column_names.add("Relative\nHumidity");

        float[] pressures = getPressures();
        float[] temperatures = getTemperatures();
        float[] water_vapor_mixing_ratios = getWaterVapors();
        float[] relative_humidities = getRelativeHumidities();

        Vector table_data = new Vector();
        for (int i = 0; i < pressures.length; i++) {
            Vector data_row = new Vector(3);
            if (pressures[i] != -32768.0f) {
                if (i <= 36) {
                    data_row.add(EdgeUtils.twoDigits(pressures[i]));
                } else {
                    data_row.add(EdgeUtils.oneDigit(pressures[i]));
                }
            } else {
                data_row.add(" ");
            }
            if (temperatures[i] != -32768.0f) {
                data_row.add(EdgeUtils.twoDigits(temperatures[i]));
            } else {
                data_row.add(" ");
            }
            if (water_vapor_mixing_ratios[i] != -32768.0f) {
                data_row.add(EdgeUtils.fourDigits(water_vapor_mixing_ratios[i]));
            } else {
                data_row.add(" ");
            }
            if (relative_humidities[i] != -32768.0f) {
                data_row.add(EdgeUtils.twoDigits(relative_humidities[i]));
            } else {
                data_row.add(" ");
            }
            table_data.add(data_row);
        }
        JTable level_data_table = new JTable(table_data, column_names);
        level_data_table.setShowHorizontalLines(true);
        level_data_table.setShowVerticalLines(true);
        level_data_table.setGridColor(Color.gray);
        level_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer multiline_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = level_data_table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(multiline_renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(level_data_table, 5);

        JPanel table = new JPanel();
        table.setBackground(Color.white);
        table.setLayout(new BorderLayout());
        // The header has to be added by hand because a JTable outside a JScrollPane does not show
        // its header on its own.
        table.add(level_data_table.getTableHeader(), BorderLayout.PAGE_START);
        table.add(level_data_table, BorderLayout.CENTER);

        // The outer FlowLayout panel keeps the table at its preferred width instead of stretching
        // it across the container.
        JPanel table2 = new JPanel();
        table2.setBackground(Color.white);
        table2.setLayout(new FlowLayout(FlowLayout.LEFT));

        table2.add(table);
        level_data_table_components.add(table2);

        return level_data_table_components;
    }

    /**
     * Stores identity, the current buffer, file names, record count and both BitSets under string
     * keys. The open streams, staging arrays and date range are not written, so after reading back
     * the date range starts unset. Ints and booleans are boxed as Integer and Boolean, which
     * readExternal's casts expect.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        HashMap data = new HashMap();

        data.put("file_name", file_name);
        data.put("data_group_name", data_group_name);
        data.put("platform_number", platform_number);
        data.put("data_group_type", data_group_type);
        data.put("is_baseline_group", is_baseline_group);

        data.put("contains_data", contains_data);
        data.put("buffer", buffer);

        data.put("contains_data_filename", contains_data_filename);
        data.put("time_diff_filename", time_diff_filename);
        data.put("dist_diff_filename", dist_diff_filename);
        data.put("date_filename", date_filename);
        data.put("time_filename", time_filename);
        data.put("lat_filename", lat_filename);
        data.put("lon_filename", lon_filename);

        data.put("number_of_records", number_of_records);
        data.put("buffer_index", buffer_index);

        data.put("display_record", display_record);
        data.put("availability_bit_set", availability_bit_set);

        out.writeObject(data);
    }

    /**
     * Each field is restored only if its key is present, so fields missing from the stream keep
     * the values set by the no-arg constructor. A key present with a value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {

        HashMap data = (HashMap) in.readObject();

        if (data.containsKey("file_name")) {
            file_name = (String) data.get("file_name");
        }
        if (data.containsKey("data_group_name")) {
            data_group_name = (String) data.get("data_group_name");
        }
        if (data.containsKey("platform_number")) {
            platform_number = ((Integer) data.get("platform_number")).intValue();
        }
        if (data.containsKey("data_group_type")) {
            data_group_type = ((Integer) data.get("data_group_type")).intValue();
        }
        if (data.containsKey("is_baseline_group")) {
            is_baseline_group = ((Boolean) data.get("is_baseline_group")).booleanValue();
        }

        if (data.containsKey("contains_data")) {
            contains_data = ((Boolean) data.get("contains_data")).booleanValue();
        }
        if (data.containsKey("buffer")) {
            buffer = (short[]) data.get("buffer");
        }

        if (data.containsKey("contains_data_filename")) {
            contains_data_filename = (String) data.get("contains_data_filename");
        }
        if (data.containsKey("time_diff_filename")) {
            time_diff_filename = (String) data.get("time_diff_filename");
        }
        if (data.containsKey("dist_diff_filename")) {
            dist_diff_filename = (String) data.get("dist_diff_filename");
        }
        if (data.containsKey("date_filename")) {
            date_filename = (String) data.get("date_filename");
        }
        if (data.containsKey("time_filename")) {
            time_filename = (String) data.get("time_filename");
        }
        if (data.containsKey("lat_filename")) {
            lat_filename = (String) data.get("lat_filename");
        }
        if (data.containsKey("lon_filename")) {
            lon_filename = (String) data.get("lon_filename");
        }

        if (data.containsKey("number_of_records")) {
            number_of_records = ((Integer) data.get("number_of_records")).intValue();
        }
        if (data.containsKey("buffer_index")) {
            buffer_index = ((Integer) data.get("buffer_index")).intValue();
        }

        if (data.containsKey("display_record")) {
            display_record = (BitSet) data.get("display_record");
        }
        if (data.containsKey("availability_bit_set")) {
            availability_bit_set = (BitSet) data.get("availability_bit_set");
        }
    }
}
