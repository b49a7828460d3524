/*
 * Holds one record of 7250 scaled shorts describing an atmospheric profile and turns it into map
 * plotters, display filters, profiles, statistics vectors and Swing tables. During extraction,
 * prepareForDataExtraction opens six temporary files, each extractData call copies a record into
 * buffer and appends its presence flag, date, time, position and QC value to 100-entry chunk
 * arrays that are flushed to those files, and finishDataExtraction writes the last partial chunk
 * and closes them. After that, the display filters, the auto-vstat selection and the date range
 * are rebuilt by reading the files back in chunks. The profile, table and vstat methods decode
 * whichever record extractData or addDataBuffer stored last in the shared buffer field, with
 * -32768 meaning missing throughout. Serialization stores the fields as a HashMap keyed by field
 * name.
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
 * Externalizable, so deserialization runs the public no-arg constructor first and then
 * readExternal; any field that readExternal does not set keeps the value that constructor gave it.
 */
public class Cosmic503Record extends Platform implements Externalizable {
    static final long serialVersionUID = 1;
    private int class_version = 1;
    private String file_name;
    private  String data_group_name;
    private  int platform_number;
    private int data_group_type;
    private  boolean is_baseline_group;
    private  boolean contains_data;
    /**
     * Current record: 7250 scaled shorts copied from the caller by extractData or addDataBuffer,
     * with -32768 marking a missing slot. Every decoder below reads it at fixed offsets, so both
     * copy methods overwrite what the profile and table methods will show.
     */
    private  short[] buffer;
    /**
     * Temporary file paths, all built by initialize from file_name and platform_number. The files
     * written during extraction hold one big-endian value per record, so record n sits at byte n*2
     * for shorts and at byte n*4 for ints and floats.
     */
    private  String contains_data_filename;
    private  String date_filename;
    private  String time_filename;
    private  String lat_filename;
    private  String lon_filename;
    private  String time_diff_filename;
    private  String dist_diff_filename;
    private  String qc_filename;
    /**
     * Open only between prepareForDataExtraction and finishDataExtraction; writeExtractedData
     * appends each chunk to them.
     */
    private  FileOutputStream contains_data_file;
    private  FileOutputStream date_file;
    private  FileOutputStream time_file;
    private  FileOutputStream lat_file;
    private  FileOutputStream lon_file;
    private  FileOutputStream qc_file;
    /**
     * Number of records the filters and file readers cover; bits 0 to number_of_records - 1 of
     * each BitSet form the valid range.
     */
    private  int number_of_records;
    /**
     * Next free slot in the chunk arrays, from 0 to BUFFER_SIZE; writeExtractedData writes entries
     * 0 to buffer_index - 1 and then resets it to 0.
     */
    private  int buffer_index;
    /**
     * Chunk arrays for one batch of records, indexed by buffer_index. A slot that extractData does
     * not fill keeps the fill value: 0 for the presence flag, -32768 for the rest.
     */
    private  short[] contains_data_buffer;
    private  int[] date_buffer;
    private  int[] time_buffer;
    private  float[] lat_buffer;
    private  float[] lon_buffer;
    private  short[] qc_buffer;
    /**
     * display_record is the AND of all records with the two cached filters. availability_bit_set
     * and qc_bit_set are kept so that decideWhichToDisplay can rebuild only the filter whose
     * settings changed.
     */
    private  BitSet display_record;
    private  BitSet availability_bit_set;
    private  BitSet qc_bit_set;
    /**
     * earliest_data and latest_data are arrays of {date, time}
     */
    private  int[] earliest_data;
    private  int[] latest_data;
    /**
     * Chunk size in records, used both for the write batches and for the chunked reads of the
     * temporary files.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * filter_type values accepted by decideWhichToDisplay; any other value rebuilds only the
     * filters that are null.
     */
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;


    // Constructors

    /**
     *
     * @param data_buffer short buffer containing the record's data.
     * @param data_group_name The name of this data group.
     * @param data_group_type The data type of this group.
     */
    public Cosmic503Record(short[] data_buffer, String data_group_name, int data_group_type) {
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        // data_buffer must have at least 7250 elements, or the copy throws
        // ArrayIndexOutOfBoundsException. This constructor sets neither file_name nor
        // platform_number, so initialize builds the paths from their default values.
        addDataBuffer(data_buffer);
        // Both date range pairs start as {-32768, -32768}, which updateDateRange and
        // getUpdatedDateRange read as no range yet, so the first valid record sets both ends.
        this.earliest_data = new int[2];
        Arrays.fill(this.earliest_data, -32768);
        this.latest_data = new int[2];
        Arrays.fill(this.latest_data, -32768);
        initialize();
    }

    public Cosmic503Record(String file_name, int platform_number, String data_group_name, int data_group_type) {
        this.contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        // Platform number 0 marks the baseline group, which is always plotted on the map and whose
        // availability filter keeps only records with data.
        if (platform_number == 0)
            this.is_baseline_group = true;
        this.earliest_data = new int[2];
        Arrays.fill(this.earliest_data, -32768);
        this.latest_data = new int[2];
        Arrays.fill(this.latest_data, -32768);
        // Runs last because initialize reads file_name and platform_number to build the temporary
        // paths.
        initialize();
    }

    /**
     * Used by deserialization before readExternal; the paths built here are replaced by those
     * stored in the map whenever the map has them.
     */
    public Cosmic503Record() {
        this.contains_data = false;
        this.earliest_data = new int[2];
        Arrays.fill(this.earliest_data, -32768);
        this.latest_data = new int[2];
        Arrays.fill(this.latest_data, -32768);
        initialize();
    }


    // Public methods
    public void initialize() {
        // Example: with user.dir /work, file_name run1 and platform_number 2 on a system whose
        // separator is '/', the date file is /work/pdisp_dir/files/run1/2_date.tmp. The directory
        // has to exist already, because a FileOutputStream does not create directories.
        String filename = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" +
                System.getProperty("file.separator") + "files" + System.getProperty("file.separator") +
                this.file_name + System.getProperty("file.separator") + platform_number;
        this.time_diff_filename = filename + "_time_difference.tmp";
        this.dist_diff_filename = filename + "_distance_difference.tmp";
        this.contains_data_filename = filename + "_containsdata.tmp";
        this.date_filename = filename + "_date.tmp";
        this.time_filename = filename + "_time.tmp";
        this.lat_filename = filename + "_latitude.tmp";
        this.lon_filename = filename + "_longitude.tmp";
        this.qc_filename = filename + "_qc.tmp";
    }

    /**
     *  Does whatever it needs to do to get itself ready for its data to be extracted.
     *  @param number_of_records Set the number of elements in the BitSet buffers.
     */
    public void prepareForDataExtraction(int number_of_records) {
        // Must run before extractData: it sets the record count, opens the six output files and
        // allocates the chunk arrays. Each FileOutputStream creates its file or truncates an
        // existing one, so earlier extraction output is discarded.
        this.number_of_records = number_of_records;
        try {
            this.contains_data_file = new FileOutputStream(this.contains_data_filename);
            this.date_file = new FileOutputStream(this.date_filename);
            this.time_file = new FileOutputStream(this.time_filename);
            this.lat_file = new FileOutputStream(this.lat_filename);
            this.lon_file = new FileOutputStream(this.lon_filename);
            this.qc_file = new FileOutputStream(this.qc_filename);
        }
        catch (IOException e) {
            // A file that cannot be opened is only reported. The streams after it in the try block
            // stay unopened, and the arrays below are allocated anyway.
            e.printStackTrace();
        }
        this.contains_data_buffer = new short[BUFFER_SIZE];
        this.date_buffer = new int[BUFFER_SIZE];
        this.time_buffer = new int[BUFFER_SIZE];
        this.lat_buffer = new float[BUFFER_SIZE];
        this.lon_buffer = new float[BUFFER_SIZE];
        this.qc_buffer = new short[BUFFER_SIZE];
        // These fill values let an empty record be recorded without extra work: extractData only
        // advances buffer_index for it, and its slot keeps these values.
        float BAD_VALUE = -32768.0F;
        Arrays.fill(this.contains_data_buffer, (short) 0);
        Arrays.fill(this.date_buffer,  -32768);
        Arrays.fill(this.time_buffer,  -32768);
        Arrays.fill(this.lat_buffer, BAD_VALUE);
        Arrays.fill(this.lon_buffer, BAD_VALUE);
        Arrays.fill(this.qc_buffer, (short) -32768);
        this.buffer_index = 0;
        // display_record starts with every bit clear until a filter method sets bits in it.
        this.display_record = new BitSet(this.number_of_records);
    }

    public void extractData(short[] new_buffer) {
        // Copies exactly 7250 shorts from new_buffer, so a shorter array throws. The copy replaces
        // the shared buffer field, so the record decoded here is also the one the profile and
        // table methods see afterwards.
        this.buffer = new short[7250];
        for (int i = 0; i < 7250; i++) {
            this.buffer[i] = new_buffer[i];
        }
        // This local shadows the field of the same name, so this method does not change what
        // containsData() returns.
        boolean contains_data = false;
        // The loop stops at the first slot that is not -32768; a record counts as empty only when
        // all 7250 slots are missing.
        for (int i = 0; contains_data == false && i < this.buffer.length; i++)
            if (this.buffer[i] != -32768) contains_data = true;
        // An empty record still takes one slot, so slot n in every file stays record n; that slot
        // keeps its fill values.
        if (contains_data == false) {
            this.buffer_index++;
        }
        else {
            // getDate, getTime, getLatitude and getLongitude decode the buffer just copied. Each
            // can still return -32768 for a missing slot, even in a record that has data.
            this.contains_data_buffer[this.buffer_index] = 1;
            this.date_buffer[this.buffer_index] = getDate();
            this.time_buffer[this.buffer_index] = getTime();
            this.lat_buffer[this.buffer_index] = getLatitude();
            this.lon_buffer[this.buffer_index] = getLongitude();
            // QC slot: 0 when getQCFlag passes, 1 when it fails, and -32768 left in place for
            // empty records. doQCCheck and decideWhichToUseForAutoVstat read these three values
            // back.
            if (getQCFlag())
                this.qc_buffer[this.buffer_index] = 0;
            else
                this.qc_buffer[this.buffer_index] = 1;
            this.buffer_index++;
        }
        // A full chunk is flushed. Example: the 100th record fills slot 99, buffer_index becomes
        // 100, the chunk is written and the index goes back to 0; the refill stops stale values
        // from reaching empty records of the next chunk.
        if (this.buffer_index >= BUFFER_SIZE) {
            writeExtractedData();
            float BAD_VALUE = -32768.0F;
            Arrays.fill(this.contains_data_buffer, (short) 0);
            Arrays.fill(this.date_buffer,  -32768);
            Arrays.fill(this.time_buffer,  -32768);
            Arrays.fill(this.lat_buffer, BAD_VALUE);
            Arrays.fill(this.lon_buffer, BAD_VALUE);
            Arrays.fill(this.qc_buffer, (short) -32768);
        }
    }

    public int extractData(Group group, ProgressMonitor progress_monitor, int max_collocations, int collocation_counter,
                           int progress_bottom, int progress_top) {
        return 0;
    }

    private void writeExtractedData() {
        try {
            // Runs before buffer_index is reset, so the date range sees exactly the entries about
            // to be written.
            updateDateRange();
            // Each file gets its own DataOutputStream pass, which writes big-endian values: 2
            // bytes per short and 4 per int or float. A full chunk of 100 records writes 200 bytes
            // to the presence and QC files and 400 bytes to each of the other four.
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(byteOutput);
            for (int i = 0; i < this.buffer_index; i++)
                dataOutput.writeShort(this.contains_data_buffer[i]);
            byte[] result = byteOutput.toByteArray();
            this.contains_data_file.write(result);
            byteOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(byteOutput);
            for (int i = 0; i < this.buffer_index; i++)
                dataOutput.writeInt(this.date_buffer[i]);
            result = byteOutput.toByteArray();
            this.date_file.write(result);
            byteOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(byteOutput);
            for (int i = 0; i < this.buffer_index; i++)
                dataOutput.writeInt(this.time_buffer[i]);
            result = byteOutput.toByteArray();
            this.time_file.write(result);
            byteOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(byteOutput);
            for (int i = 0; i < this.buffer_index; i++)
                dataOutput.writeFloat(this.lat_buffer[i]);
            result = byteOutput.toByteArray();
            this.lat_file.write(result);
            byteOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(byteOutput);
            for (int i = 0; i < this.buffer_index; i++)
                dataOutput.writeFloat(this.lon_buffer[i]);
            result = byteOutput.toByteArray();
            this.lon_file.write(result);
            byteOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(byteOutput);
            for (int i = 0; i < this.buffer_index; i++)
                dataOutput.writeShort(this.qc_buffer[i]);
            result = byteOutput.toByteArray();
            this.qc_file.write(result);
        // buffer_index goes back to 0 after the six writes. If a write throws, it is reset as
        // well and the rest of that chunk is lost.
        this.buffer_index = 0;
        }
        catch (IOException e) {
            this.buffer_index = 0;
            e.printStackTrace();
        }
    }

    /**
     * newly added data may have changed the date range, so updateDateRange checks the extracted data to see
     * if the date range should be updated
     */
    private void updateDateRange() {
        // Compares (date, time) pairs by date first and by time only when dates are equal.
        // Example: earliest {20200315, 120000} and entry {20200315, 93000} give earliest
        // {20200315, 93000}; entry {20200314, 235959} would replace it on date alone. Entries
        // missing either part are skipped.
        for (int i = 0; i < this.buffer_index; i++) {
            if (this.date_buffer[i] != -32768 &&
                    this.time_buffer[i] != -32768) {
                // A date of -32768 means no range yet, so the first valid entry sets that end.
                if (this.earliest_data[0] == -32768) {
                    this.earliest_data[0] = this.date_buffer[i];
                    this.earliest_data[1] = this.time_buffer[i];
                }
                else if (this.date_buffer[i] < this.earliest_data[0] ||
                        (this.date_buffer[i] == this.earliest_data[0] && this.time_buffer[i] < this.earliest_data[1])) {
                    this.earliest_data[0] = this.date_buffer[i];
                    this.earliest_data[1] = this.time_buffer[i];
                }
                if (this.latest_data[0] == -32768) {
                    this.latest_data[0] = this.date_buffer[i];
                    this.latest_data[1] = this.time_buffer[i];
                }
                else if (this.date_buffer[i] > this.latest_data[0] ||
                        (this.date_buffer[i] == this.latest_data[0] && this.time_buffer[i] > this.latest_data[1])) {
                    this.latest_data[0] = this.date_buffer[i];
                    this.latest_data[1] = this.time_buffer[i];
                }
            }
        }
    }

    public void addFillerToTemporaryFiles(int unwritten_records) {
    }

    /**
     * Flushes the partial last chunk, which writes zero bytes when buffer_index is 0, and then
     * drops the chunk arrays. extractData therefore needs another prepareForDataExtraction before
     * it can run again.
     */
    public void finishDataExtraction() {
        writeExtractedData();
        this.contains_data_buffer = null;
        this.date_buffer = null;
        this.time_buffer = null;
        this.lat_buffer = null;
        this.lon_buffer = null;
        this.qc_buffer = null;
        // The streams are closed in order; if one close throws, the streams after it are not
        // closed in this block.
        try {
            this.contains_data_file.close();
            this.date_file.close();
            this.time_file.close();
            this.lat_file.close();
            this.lon_file.close();
            this.qc_file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * tpanel must be a Cosmic503PlatformPanel, or the cast throws ClassCastException.
     */
    public Vector createMapPlotters(PlatformPanel tpanel) {
        Cosmic503PlatformPanel ptpanel = (Cosmic503PlatformPanel) tpanel;
        Vector ob = new Vector();
        // The baseline group is always plotted, and the panel only decides whether its name label
        // is shown. Other groups are plotted only when location display is on. In both cases the
        // Vector holds zero or one plotter, which reads positions from the lat and lon files for
        // number_of_records records.
        if (is_baseline_group) {
            String platform_name = "";
            if (ptpanel.getShowSatName())
                platform_name = this.getPlatformDescription();
            PdispLocationPlotter location_plotter = new PdispLocationPlotter(this.lat_filename, this.lon_filename,
                    Color.black, platform_name, this.number_of_records, this.is_baseline_group);
            location_plotter.setGroupNumber(this.platform_number);
            ob.add(location_plotter);
        }
        else {
            if (ptpanel.getShowLocation()) {
                String platform_name = this.getPlatformDescription();
                if (ptpanel.getShowSatName() == false)
                    platform_name = "";
                PdispLocationPlotter location_plotter = new PdispLocationPlotter(this.lat_filename, this.lon_filename,
                        Color.black, platform_name, this.number_of_records, this.is_baseline_group);
                location_plotter.setGroupNumber(this.platform_number);
                ob.add(location_plotter);
            }
        }
        return ob;
    }

    public Vector createGraphPlotters(PlatformPanel tpanel) {
        return new Vector();
    }

    /**
     * Does nothing until display_record exists, which prepareForDataExtraction,
     * setNumberOfCollocations or redecideWhichToDisplay provide. It sets every display bit and
     * rebuilds both filters with every setting on, but does not AND them into display_record.
     */
    public void turnAllCollocationsOn() {
        if (this.display_record != null) {
            this.display_record.clear();
            this.display_record.flip(0, this.number_of_records);
            // For the baseline group, doAvailabilityCheck(null) turns both settings on and then
            // forces the second one off. Its availability filter therefore keeps only records
            // whose presence flag is 1, and it reads the presence file to find them.
            if (this.is_baseline_group) {
                doAvailabilityCheck(null);
            }
            else {
                // For other groups, every record passes the availability filter.
                this.availability_bit_set = new BitSet(this.number_of_records);
                this.availability_bit_set.clear();
                this.availability_bit_set.flip(0, this.number_of_records);
            }
            this.qc_bit_set = new BitSet(this.number_of_records);
            this.qc_bit_set.clear();
            this.qc_bit_set.flip(0, this.number_of_records);
        }
    }

    /**
     * Resizes to the new record count, resets the filters through turnAllCollocationsOn, and then
     * decideWhichToDisplay(ALL) rebuilds both filters from the panel. The filtered set is left in
     * display_record, and the caller receives null.
     */
    public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel tpanel) {
        this.number_of_records = number_of_records;
        this.display_record = new BitSet(number_of_records);
        turnAllCollocationsOn();
        decideWhichToDisplay(ALL, tpanel);
        return null;
    }

    /**
     * filter_type (ALL, AVAILABILITY or QC) picks which cached filter to drop and rebuild. A filter
     * that is not dropped is reused, and any other value rebuilds only the filters that are still
     * null. display_record must already exist, and the rebuilt filters read the temporary files,
     * so extraction must be finished.
     */
    public BitSet decideWhichToDisplay(int filter_type, PlatformPanel tpanel) {
        // tpanel must be a Cosmic503PlatformPanel. It also has to be non-null whenever the QC
        // filter is rebuilt, because doQCCheck reads the panel's settings directly.
        Cosmic503PlatformPanel ptpanel = (Cosmic503PlatformPanel) tpanel;
        switch (filter_type) {
            case ALL:
                this.availability_bit_set = null;
                this.qc_bit_set = null;
                break;
            case AVAILABILITY:
                this.availability_bit_set = null;
                break;
            case QC:
                this.qc_bit_set = null;
                break;
            default:
                break;
        }
        if (this.availability_bit_set == null) {
            doAvailabilityCheck(ptpanel);
        }
        if (this.qc_bit_set == null) {
            doQCCheck(ptpanel);
        }
        // Starts from all records 0 to n-1 and ANDs in both filters. Example: n = 5, availability
        // {0, 1, 3} and QC {1, 2, 3} give {1, 3}.
        this.display_record.clear();
        this.display_record.flip(0, this.number_of_records);
        this.display_record.and(this.availability_bit_set);
        this.display_record.and(this.qc_bit_set);
        return this.display_record;
    }

    /**
     * Settings: element 0 keeps records whose presence flag is 1, and element 1 keeps records
     * whose flag is 0. A null panel turns both on.
     */
    private void doAvailabilityCheck(Cosmic503PlatformPanel ptpanel) {
        boolean[] check_boxes = new boolean[2];
        if (ptpanel != null)
            check_boxes = ptpanel.getAvailabilitySettings();
        else
            Arrays.fill(check_boxes, true);
        this.availability_bit_set = new BitSet(this.number_of_records);
        boolean ob = check_boxes[0];
        boolean sat_obs = check_boxes[1];
        // The baseline group never keeps flag-0 records, whatever the panel says.
        if (this.is_baseline_group)
            sat_obs = false;
        // Only the case with both settings on skips the file; in it every record passes.
        if (ob == true && sat_obs == true) {
            this.availability_bit_set.clear();
            this.availability_bit_set.flip(0, this.number_of_records);
        }
        else {
            try (DataInputStream in = new DataInputStream(new FileInputStream(
                        this.contains_data_filename))) {
                // Reads the presence file in chunks of BUFFER_SIZE shorts, shrinking the last
                // chunk to what is left. Example: 250 records are read as 100, 100 and 50 shorts,
                // that is 200, 200 and 100 bytes.
                int read_chunk_size = BUFFER_SIZE;
                int record_number = 0;
                while (record_number < this.number_of_records) {// get data
                    // in chunks
                    if (record_number + BUFFER_SIZE > this.number_of_records)
                        read_chunk_size = this.number_of_records
                                - record_number;
                    byte chunk[] = new byte[read_chunk_size * 2];
                    // readFully throws EOFException when the file holds fewer records than
                    // number_of_records. The exception is printed, and records not yet reached
                    // keep a clear bit, so they are hidden.
                    in.readFully(chunk);
                    DataInputStream chunk_in = new DataInputStream(
                            new ByteArrayInputStream(chunk));
                    for (int i = 0; i < read_chunk_size; i++) {
                        short boolean_value = chunk_in.readShort();
                        boolean collocation_qualifies = true;
                        // Value -32768 never qualifies. Example with ob on and sat_obs off: flag 1
                        // passes and flag 0 fails.
                        if (boolean_value == (short) -32768)
                            collocation_qualifies = false;
                        if (ob == false && boolean_value == 1)
                            collocation_qualifies = false;
                        if (sat_obs == false && boolean_value == 0)
                            collocation_qualifies = false;
                        this.availability_bit_set.set(record_number,
                                collocation_qualifies);
                        record_number++;
                    }
                }
                in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ptpanel must not be null. Its three settings keep QC values 0 (passed), 1 (failed) and
     * -32768 (the slot of an empty record), in that order.
     */
    private void doQCCheck(Cosmic503PlatformPanel ptpanel) {
        boolean[] check_boxes = ptpanel.getQCSettings();
        this.qc_bit_set = new BitSet(this.number_of_records);
        // With all three settings on, every record passes and the file is not read.
        if (check_boxes[0] == true && check_boxes[1] == true && check_boxes[2] ==true) {
            this.qc_bit_set.clear();
            this.qc_bit_set.flip(0, this.number_of_records);
        }
        else {
            // Uses the same chunked read as the availability check; a QC file that ends early
            // leaves the unread records filtered out.
            try (DataInputStream in = new DataInputStream(new FileInputStream(this.qc_filename))) {
                int read_chunk_size = BUFFER_SIZE;
                int record_number = 0;
                while (record_number < this.number_of_records) {// get data
                    // in chunks
                    if (record_number + BUFFER_SIZE > this.number_of_records)
                        read_chunk_size = this.number_of_records
                                - record_number;
                    byte chunk[] = new byte[read_chunk_size * 2];
                    in.readFully(chunk);
                    DataInputStream chunk_in = new DataInputStream(
                            new ByteArrayInputStream(chunk));
                    for (int i = 0; i < read_chunk_size; i++) {
                        short value = chunk_in.readShort();
                        boolean collocation_qualifies = true;
                        // Example with only the first setting on: value 0 passes, and values 1 and
                        // -32768 fail.
                        if (check_boxes[0] == false && value == 0)
                            collocation_qualifies = false;
                        if (check_boxes[1] == false && value == 1)
                            collocation_qualifies = false;
                        if (check_boxes[2] == false && value == (short) -32768)
                            collocation_qualifies = false;
                        this.qc_bit_set.set(record_number,  collocation_qualifies);
                        record_number++;
                    }
                }
                in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts with every record selected and only clears bits. use_good_ones off drops QC value 0,
     * and use_bad_ones off drops value 1. Records holding -32768 stay selected, and when both of
     * those flags are on the QC file is not read at all.
     */
    public BitSet decideWhichToUseForAutoVstat(int type, boolean use_good_ones, boolean use_bad_ones,
                                               boolean use_questionable_ones, boolean use_filled_ones) {
        BitSet collocation_checkboxes;
        collocation_checkboxes = new BitSet(this.number_of_records);
        collocation_checkboxes.clear();
        collocation_checkboxes.flip(0, this.number_of_records);
        if (use_good_ones == false || use_bad_ones == false) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(this.qc_filename))) {
                int read_chunk_size = BUFFER_SIZE;
                int record_number = 0;
                while (record_number < this.number_of_records) {// get data
                    // in chunks
                    if (record_number + BUFFER_SIZE > this.number_of_records)
                        read_chunk_size = this.number_of_records
                                - record_number;
                    byte chunk[] = new byte[read_chunk_size * 2];
                    // If the file ends early, the read stops with a printed EOFException. Records
                    // not yet reached stay selected here, unlike in the display filters.
                    in.readFully(chunk);
                    DataInputStream chunk_in = new DataInputStream(
                            new ByteArrayInputStream(chunk));
                    for (int i = 0; i < read_chunk_size; i++) {
                        short value = chunk_in.readShort();
                        if (value == 0 && use_good_ones == false)
                            collocation_checkboxes.set(record_number, false);
                        if (value == 1 && use_bad_ones == false)
                            collocation_checkboxes.set(record_number, false);
                        record_number++;
                    }
                }
                in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return collocation_checkboxes;
    }

    /**
     * Makes the same 7250-short copy as extractData and also records in contains_data whether any
     * slot is present. The profile, table and vstat methods check that flag, so call this before
     * them.
     */
    public void addDataBuffer(short[] new_buffer) {
        this.buffer = new short[7250];
        for (int i = 0; i < 7250; i++) {
            this.buffer[i] = new_buffer[i];
        }
        this.contains_data = false;
        for (int i = 0; this.contains_data == false && i < this.buffer.length; i++)
            if (this.buffer[i] != -32768)
                this.contains_data = true;
    }

    public void addData(Group root_group, int record_index) {

    }

    /**
     * Replaces display_record with an empty set of the new size. The cached filters keep their old
     * contents until decideWhichToDisplay rebuilds them.
     */
    public void setNumberOfCollocations(int number) {
        this.number_of_records = number;
        this.display_record = new BitSet(this.number_of_records);
    }

    public boolean containsData() {
        return this.contains_data;
    }


    /**
     * Overrides the platform-number-0 rule set by the constructor; this affects createMapPlotters
     * and the availability filter.
     */
    public void setIsBaselinePlatform(boolean is_baseline) {
        this.is_baseline_group = is_baseline;
    }

    public int getPlatformType() {
        return this.data_group_type;
    }

    public String getPlatformDescription() {
        return this.data_group_name;
    }

    /**
     *
     * @return blank, since there is no extra information
     */
    public String getExtraPlatformInfo() {
        return "";
    }

    public float getLatitude() {
        // Latitude is stored times 128. Example: 4480 / 128 = 35.0. A short holds at most 32767,
        // which allows values up to about 256.
        return buffer[3] != -32768 ? buffer[3] / (float) 128.0 : -32768.0F;
    }

    public float getLongitude() {
        // Uses the same scale as latitude, so a stored -11520 gives -90.0.
        return buffer[4] != -32768 ? buffer[4] / (float) 128.0 : -32768.0F;
    }

    public String getDateString() {
        // buffer[5] is the year and buffer[6] packs month*100 + day. Example: 2020 and 315 give
        // month 3 and day 15, so the text is 3/15/2020; day 5 is padded to 3/05/2020, but the
        // month is never padded. Missing slots are not checked here.
        int year = buffer[5];
        int month = buffer[6] / 100;
        int day = buffer[6] % 100;
        String date_string = "" + month + "/";
        if (day < 10) date_string += "0";
        date_string += day + "/" + year;
        return date_string;
    }

    /**
     *
     * @return The current record's date as yyyymmdd, or -32768 if the date is invalid.
     */
    public int getDate() {
        // Example: year 2020 and month-day 315 give 2020 * 10000 + 315 = 20200315. The shorts are
        // promoted to int, so the product does not overflow.
        return buffer[5] != -32768 && buffer[6] != -32768 ?
                (buffer[5] * 10000 + buffer[6]) : -32768;
    }

    public String getTimeString() {
        // buffer[7] % 100 gives the hour, and buffer[8] packs minute*100 + second. Example: 12 and
        // 3045 give 12:30:45, and hour 7 gives 07:30:45.
        int hour = buffer[7] % 100;
        int minute = buffer[8] / 100;
        int second = buffer[8] % 100;
        String time_string = "" + hour + ":";
        if (hour < 10) time_string = "0" + time_string;
        if (minute < 10)
            time_string += "0" + minute + ":";
        else
            time_string += minute + ":";
        if (second < 10)
            time_string += "0" + second;
        else
            time_string += second;
        return time_string;
    }

    /**
     * @return The current record's time as hhmmss, or -32768 if the time is invalid.
     */
    public int getTime() {
        // Example: 12 and 3045 give 12 * 10000 + 3045 = 123045. Only the last two digits of
        // buffer[7] are kept, so 112 also gives hour 12.
        return buffer[7] != -32768 && buffer[8] != -32768 ?
                (buffer[7] % 100 * 10000 + buffer[8]) : -32768;
    }

    /**
     * @param collocation_number record index of the collocation to return the time difference for
     * @return The time difference stored in the temporary time difference file for that record, or -32768
     *              if it could not be read.
     */
    public float getTimeDifference(int collocation_number) {
        // Record n's float is read at byte offset n * 4 of the time difference file, big-endian as
        // DataInputStream reads it. If the file is missing or the record lies past its end, the
        // IOException is printed and -32768 is returned.
        float time_difference = -32768.0F;
        try (DataInputStream td_file = new DataInputStream(
                    new FileInputStream(time_diff_filename))) {
            td_file.skipBytes(collocation_number * 4);
            time_difference = td_file.readFloat();
            td_file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return time_difference;
    }

    /**
     * @param collocation_number record index of the collocation to return the distance difference for
     * @return The distance difference stored in the temporary distance difference file for that record, or
     *              -32768 if it could not be read.
     */
    public float getDistanceDifference(int collocation_number) {
        // Same offset rule as getTimeDifference, applied to the distance difference file.
        float distance_difference = -32768.0F;
        try (DataInputStream dd_file = new DataInputStream(new FileInputStream(dist_diff_filename))) {
            dd_file.skipBytes(collocation_number * 4);
            distance_difference = dd_file.readFloat();
            dd_file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return distance_difference;
    }

    /**
     * @return 0 for ocean, 1 for land, -32768 for missing data.
     */
    public int getSeaNonSea() {
        return buffer[81];
    }

    /**
     * @return true if the quality is acceptable, false otherwise. Returns true if the quality information is
     *              unknown.
     */
    public boolean getQCFlag() {
        // Fails when buffer[12] is exactly 1 or when the GFS check fails; any other buffer[12]
        // value, -32768 included, passes.
        boolean qc = true;
        if (buffer[12] == 1) qc =  false;
        if (!getGFSValueQCFlag()) qc = false;
        return qc;
    }

    /**
     *  Checks the GFS levels whose pressure is at least 200: the record fails if either of the two
     *  exponent-encoded values stored for such a level is below 1.0E-4. Levels without a pressure are skipped.
     */
    private boolean getGFSValueQCFlag() {
        // GFS pressures are stored times 10, so a level reaches the 200 test from a stored 2000
        // upward, and a missing pressure counts as 0 and is skipped. A value fails when exp(v /
        // 1024) < 1.0E-4, that is for a stored v below about 1024 * ln(1.0E-4) = -9431; for
        // example, -9500 fails.
        boolean qc = true;
        float gfs_pressure;
        for (int i = 0; i < 50; i++) {
            gfs_pressure = 0;
            if (this.buffer[6750 + i] != -32768) gfs_pressure = buffer[6750 + i] / (float) 10.0;
            if (gfs_pressure >= 200) {
                if (this.buffer[6850 + i] != -32768 &&
                        (float) Math.exp((double) buffer[6850 + i] / 1024) < 1.0E-4f)
                    qc = false;
                if (this.buffer[7050 + i] != -32768 &&
                        (float) Math.exp((double) buffer[7050 + i] / 1024) < 1.0E-4f)
                    qc = false;
            }
        }
        return qc;
    }

    /**
     * Maps profile type codes to array slots: 1 and 0 to slot 0 (retrieved), 3 to slot 1 (GFS) and
     * 7 to slot 2 (raw dry). Any other code adds null to both vectors, so each vector has one
     * entry per element of profile_type_array.
     */
    public NarcsData getDataForNarcs(int[] profile_type_array) {
        float latitude = this.getLatitude();
        float longitude = this.getLongitude();
        String station_id = null;
        int instrument_type = -32768;
        int sea_non_sea_flag = getSeaNonSea();
        // One QC flag per requested profile: all 0 when getQCFlag passes, all 1 when it fails.
        int[] qc_flag_array = new int[profile_type_array.length];
        Arrays.fill(qc_flag_array, 0);
        if (this.getQCFlag() == false) Arrays.fill(qc_flag_array, 1);
        float surface_pressure = getSurfacePressure();
        Vector temperature_profile_vector = new Vector();
        Vector dewpoint_profile_vector = new Vector();
        // Without data both arrays hold only nulls, so every vector entry is null. The second
        // vector is filled from getWaterVaporProfiles, whose slots 1 and 2 are Profiles without
        // points.
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getWaterVaporProfiles();
        // profile types as returned by getProfileTypes(), with 0 mapped to the retrieved profile
        for (int i = 0; i < profile_type_array.length; i++) {
            if (profile_type_array[i] == 1) {
                temperature_profile_vector.add(temperature_profiles[0]);
                dewpoint_profile_vector.add(dewpoint_profiles[0]);
            }
            else if (profile_type_array[i] == 3){
                temperature_profile_vector.add(temperature_profiles[1]);
                dewpoint_profile_vector.add(dewpoint_profiles[1]);
            }
            else if (profile_type_array[i] == 7) {
                temperature_profile_vector.add(temperature_profiles[2]);
                dewpoint_profile_vector.add(dewpoint_profiles[2]);
            }
            else if (profile_type_array[i] == 0) {
                temperature_profile_vector.add(temperature_profiles[0]);
                dewpoint_profile_vector.add(dewpoint_profiles[0]);
            }
            else {
                temperature_profile_vector.add(null);
                dewpoint_profile_vector.add(null);
            }
        }
        // getQCFlag is evaluated again for the record flag; it reads only buffer, so the result
        // agrees with qc_flag_array.
        NarcsData narcs_data = new NarcsData(this.contains_data, this.getQCFlag(), latitude, longitude, station_id,
                instrument_type, sea_non_sea_flag, qc_flag_array, surface_pressure, profile_type_array,
                temperature_profile_vector, dewpoint_profile_vector);
        return narcs_data;
    }

    /**
     * Same profile mapping as the other overload, with the types taken from getProfileTypes() plus
     * date, time and TPW. The day/night flag passed here is -32768.
     */
    public NarcsData getDataForNarcs() {
        int[] profile_type_array = getProfileTypes();
        float latitude = this.getLatitude();
        float longitude = this.getLongitude();
        int date = this.getDate();
        int time = this.getTime();
        String station_id = null;
        int instrument_type = -32768;
        int sea_non_sea_flag = getSeaNonSea();
        int daynight_flag = -32768;
        int[] qc_flag_array = new int[profile_type_array.length];
        Arrays.fill(qc_flag_array, 0);
        if (this.getQCFlag() == false) Arrays.fill(qc_flag_array, 1);
        float surface_pressure = getSurfacePressure();
        // TPW comes from EdgeUtils.calculateTPW applied to the retrieved water vapor and pressure
        // levels, with -32768 passed for both limits.
        float tpw = getTPW();
        Vector temperature_profile_vector = new Vector();
        Vector dewpoint_profile_vector = new Vector();
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getWaterVaporProfiles();
        for (int i = 0; i < profile_type_array.length; i++) {
            if (profile_type_array[i] == 1) {
                temperature_profile_vector.add(temperature_profiles[0]);
                dewpoint_profile_vector.add(dewpoint_profiles[0]);
            }
            else if (profile_type_array[i] == 3){
                temperature_profile_vector.add(temperature_profiles[1]);
                dewpoint_profile_vector.add(dewpoint_profiles[1]);
            }
            else if (profile_type_array[i] == 7) {
                temperature_profile_vector.add(temperature_profiles[2]);
                dewpoint_profile_vector.add(dewpoint_profiles[2]);
            }
            else if (profile_type_array[i] == 0) {
                temperature_profile_vector.add(temperature_profiles[0]);
                dewpoint_profile_vector.add(dewpoint_profiles[0]);
            }
            else {
                temperature_profile_vector.add(null);
                dewpoint_profile_vector.add(null);
            }
        }
        NarcsData narcs_data = new NarcsData(this.contains_data, this.getQCFlag(), latitude, longitude, date, time,
                station_id, instrument_type, sea_non_sea_flag, daynight_flag, qc_flag_array, surface_pressure, profile_type_array,
                temperature_profile_vector, dewpoint_profile_vector, tpw);
        return narcs_data;
    }

    /**
     * @return the last valid pressure level, taken as the surface pressure
     */
    private float getSurfacePressure() {
        // Each present level overwrites the result, so the surface pressure is the present level
        // with the highest index, not the largest value. Example: if only levels 0 to 120 are
        // present, pressure[120] is returned; with none present, the result is -32768.
        float surface_pressure = -32768.0F;
        float[] pressure = getPressureLevels();
        int i = 0;
        for (i = 0; i < pressure.length; i++)
            if (pressure[i] != -32768.0F)
                surface_pressure = pressure[i];
        return surface_pressure;
    }

    /**
     * @return Array of three Strings, one for each of the profile types returned by the method getProfileTypes().
     *          The strings simply describe the profile and are used to label to profiles on the graph screen.
     */
    public String[] getProfileNames() {
        String[] profile_names = new String[3];
        profile_names[0] = this.getPlatformDescription();
        profile_names[1] = "  GFS Forecast";
        profile_names[2] = "  Raw Dry";
        return profile_names;
    }

    /**
     * The codes come in the order retrieved, GFS, raw dry. getDataForNarcs and getDataForVstats
     * map these same codes, and the profile arrays use the same slot order.
     */
    public int[] getProfileTypes() {
        int[] profile_types = new int[3];
        profile_types[0] = 1;
        profile_types[1] = 3;
        profile_types[2] = 7;
        return profile_types;
    }

    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] has_uncertainties = new boolean[3];
        has_uncertainties[0] = false;
        has_uncertainties[1] = false;
        has_uncertainties[2] = false;
        return has_uncertainties;
    }

    public boolean[] getProfileHasDistributionID() {
        boolean[] has_distribution_id = new boolean[3];
        Arrays.fill(has_distribution_id, true);
        return has_distribution_id;
    }


    /**
     *      Builds Profile objects for the retrieved, the GFS and the raw dry temperatures.
     *
     * @return      an array of three Profiles, all null if the record contains no data.
     */
    public Profile[] getTemperatureProfiles() {
        // The slot order follows getProfileTypes, and each builder's argument becomes the first
        // Profile constructor argument.
        Profile[] temperature_profiles = new Profile[3];
        if (this.containsData() == false) {
            for (int i = 0; i < 3; i++) temperature_profiles[i] = null;
        }
        else {
            temperature_profiles[0] = this.buildObservedTemperatureProfile(0);
            temperature_profiles[1] = this.buildGFSTemperatureProfile(1);
            temperature_profiles[2] = this.buildRawDryTemperatureProfile(2);
        }
        return temperature_profiles;
    }

    /**
     * Interpolates the retrieved temperatures onto the raw dry pressure levels.
     */
    private Profile buildObservedTemperatureProfile(int platform_id) {
        // The retrieved temperatures sit on up to 200 levels from getPressureLevels. Each of the
        // 300 raw dry pressure levels gets a value from EdgeUtils.interpolateTemperature, and only
        // pairs where both the pressure and the result are present are added.
        String id = this.getPlatformDescription();
        Profile temperature_profile = new Profile(platform_id, id, 0, Color.black, 1, 0);
        float[] pressure = getPressureLevels();
        float[] raw_pressure = getRawPressureLevels();
        float[] atmosphere_temp = getRetrievedTemps();
        float[] raw_temp = new float[raw_pressure.length];
        Arrays.fill(raw_temp, -32768.0F);
        for (int i = 0; i < raw_pressure.length; i++) {
            raw_temp[i] = EdgeUtils.interpolateTemperature(raw_pressure[i], atmosphere_temp, pressure);
        }
        for (int i = 0; i < raw_temp.length; i++)
            if (raw_pressure[i] != -32768.0F && raw_temp[i] != -32768.0F)
                temperature_profile.addItem(raw_pressure[i], raw_temp[i]);
        // The surface pressure comes from the retrieved levels, and the GFS and raw dry profiles
        // below also use it.
        temperature_profile.cleanProfile(this.getSurfacePressure());
        temperature_profile.setProfileType(1);
        return temperature_profile;
    }

    private Profile buildGFSTemperatureProfile(int platform_id) {
        // Uses 50 levels, from slots 6750 (pressure, stored times 10) and 6800 (temperature,
        // stored times 64); a level missing either value is skipped.
        Profile temperature_profile = new Profile(platform_id, "   GFS Fcst", 0, Color.black, 1, 0);
        float[] pressure = getGFSPressureLevels();
        float[] temperature = getGFSTemps();
        for (int i = 0; i < temperature.length; i++) {
            if (pressure[i] != -32768.0F && temperature[i] != -32768.0F)
                temperature_profile.addItem(pressure[i], temperature[i]);
        }
        temperature_profile.cleanProfile(this.getSurfacePressure());
        temperature_profile.setProfileType(1);
        return temperature_profile;
    }

    private Profile buildRawDryTemperatureProfile(int platform_id) {
        // Uses 300 levels, from slots 4300 (pressure) and 4600 (temperature, stored times 64).
        Profile temperature_profile = new Profile(platform_id, "   Raw Dry", 0, Color.black, 1, 0);
        float[] pressure = getRawPressureLevels();
        float[] temperature = getRawTemps();
        for (int i = 0; i < temperature.length; i++) {
            if (pressure[i] != -32768.0F && temperature[i] != -32768.0F) {
                temperature_profile.addItem(pressure[i], temperature[i]);
            }
        }
        temperature_profile.cleanProfile(this.getSurfacePressure());
        temperature_profile.setProfileType(1);
        return temperature_profile;
    }


    /**
     * Uses the same three-slot layout as getTemperatureProfiles, with profile type 3.
     */
    public Profile[] getDewpointProfiles() {
        Profile[] dewpoint_profiles = new Profile[3];
        dewpoint_profiles[0] = null;
        if (this.containsData() == false) {
            for (int i = 0; i < 3; i++) dewpoint_profiles[i] = null;
        }
        else {
            dewpoint_profiles[0] = this.buildDewpointProfile(0);
            dewpoint_profiles[1] = this.buildGFSDewpointProfile(1);
            dewpoint_profiles[2] = this.buildRawDryDewpointProfile(2);
        }
        return dewpoint_profiles;
    }

    /**
     * Dewpoints are derived from the retrieved water vapor. The cap pressure passed to
     * cleanProfile comes from EdgeUtils.getMoistureProfileCapPressure applied to the retrieved
     * temperatures.
     */
    private Profile buildDewpointProfile(int platform_id) {
        String id = this.getPlatformDescription();
        Profile dewpoint_profile = new Profile(platform_id, id, 0, Color.black, 1, 1);
        float[] pressure = getPressureLevels();
        float[] dewpoint = getRetrievedDewpoints();               // Dewpoints
        for (int i = 0; i < dewpoint.length; i++)
            if (dewpoint[i] != -32768.0F)
                dewpoint_profile.addItem(pressure[i], dewpoint[i]);
        dewpoint_profile.cleanProfile(
                EdgeUtils.getMoistureProfileCapPressure(pressure, getRetrievedTemps()),
                this.getSurfacePressure());
        dewpoint_profile.setProfileType(3);
        return dewpoint_profile;
    }

    /**
     * Same steps as the retrieved dewpoint profile, on the 50 GFS levels, with the cap pressure
     * taken from the GFS temperatures.
     */
    private Profile buildGFSDewpointProfile(int platform_id) {
        Profile dewpoint_profile = new Profile(platform_id, "   GFS Fcst", 0, Color.black, 1, 1);
        float[] pressure = getGFSPressureLevels();
        float[] dewpoint = getGFSDewpoints();
        for (int i = 0; i < dewpoint.length; i++)                    // Dewpoints
            if (dewpoint[i] != -32768.0F) {
                dewpoint_profile.addItem(pressure[i], dewpoint[i]);
            }
        dewpoint_profile.cleanProfile(
                EdgeUtils.getMoistureProfileCapPressure(pressure, getGFSTemps()),
                this.getSurfacePressure());
        dewpoint_profile.setProfileType(3);
        return dewpoint_profile;
    }

    private Profile buildRawDryDewpointProfile(int platform_id) {
        // No raw dry moisture is decoded, so this Profile has no points when cleanProfile runs.
        Profile dewpoint_profile = new Profile(platform_id, "   Raw Dry", 0, Color.black, 1, 1);
        dewpoint_profile.cleanProfile(this.getSurfacePressure());
        dewpoint_profile.setProfileType(3);
        return dewpoint_profile;
    }

    /**
     * Only slot 0 holds data. Slots 1 and 2 get Profiles without points, so callers that index all
     * three find non-null entries whenever the record has data.
     */
    public Profile[] getWaterVaporProfiles() {
        Profile[] water_vapor_profiles = new Profile[3];
        for (int i = 0; i < water_vapor_profiles.length; i++) water_vapor_profiles[i] = null;
        if (this.containsData() == true) {
            water_vapor_profiles[0] = this.buildWaterVaporProfile(0);
            water_vapor_profiles[1] = new Profile(1, "profile", 0, Color.black, 1, 1);
            water_vapor_profiles[2] = new Profile(2, "profile", 0, Color.black, 1, 1);
        }
        return water_vapor_profiles;
    }

    /**
     * The values come from getRetrievedWaterVapor, which already blanks values below 0.001 and
     * levels below the surface; the profile type is 2.
     */
    private Profile buildWaterVaporProfile (int platform_id) {
        String id = this.getPlatformDescription();
        Profile water_vapor_profile = new Profile(platform_id, id, 0, Color.black, 1, 1);
        float[] water_vapor = getRetrievedWaterVapor();
        float[] pressure = getPressureLevels();
        for (int i = 0; i < water_vapor.length; i++)
            if (water_vapor[i] != -32768.0F)
                water_vapor_profile.addItem(pressure[i], water_vapor[i]);
        water_vapor_profile.cleanProfile(
                EdgeUtils.getMoistureProfileCapPressure(pressure, getRetrievedTemps()),
                this.getSurfacePressure());
        water_vapor_profile.setProfileType(2);
        return water_vapor_profile;
    }

    /**
     * For each level of the baseline profile: k = |interpolated value - baseline| / uncertainty. Example:
     * 250.0 against 248.5 with uncertainty 0.5 gives 3.0. An uncertainty of 0 gives an infinite k,
     * or NaN when the difference is also 0. With no data or no baseline profile, the array is returned
     * with all nulls.
     */
    public Profile[] getTemperatureKProfiles(Profile baseline_profile) {
          Profile[] temperature_profiles =
                getTemperatureProfiles();
        Profile[] return_profiles =
                new Profile[temperature_profiles.length];
        if (this.containsData() == false ||
                baseline_profile == null)
            return return_profiles;
        // The baseline's pressures, values and uncertainties are read by the same level index, so
        // the value and uncertainty arrays must be at least as long as the pressure array.
        float surface_pressure = getSurfacePressure();
        float[] mean_profile_pressure = baseline_profile.getPressures();
        float[] mean_profile_temperature = baseline_profile.getValues();
        float[] mean_profile_temperature_uncertainty =
                baseline_profile.getUncertainties();
        for (int i = 0; i < return_profiles.length; i++) {
            // Null slots are skipped and stay null in the result.
            if (temperature_profiles[i] == null) continue;
            return_profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1,
                    1);
            // Each record profile is interpolated onto the baseline pressures, so the level
            // indices line up with the baseline arrays.
            float[] model_temperature_interpolated =
                    PressureConverter.interpolateLevelData(
                    mean_profile_pressure,
                            temperature_profiles[i].getPressures(),
                            temperature_profiles[i].getValues());
            for (int level = 0; level < mean_profile_pressure.length; level++) {
                float k_value = -32768.0F;
                if (mean_profile_temperature[level] != -32768.0F &&
                        model_temperature_interpolated[level] != -32768.0F &&
                        mean_profile_temperature_uncertainty[level] != -32768.0F)
                    k_value = Math.abs(model_temperature_interpolated[level]
                            - mean_profile_temperature[level])
                            / mean_profile_temperature_uncertainty[level];
                if (k_value != -32768.0F)
                    return_profiles[i].addItem(mean_profile_pressure[level],
                            k_value);
            }
        }
        // When data is present, all three temperature profiles are non-null, so every slot has a
        // Profile to clean here.
        for (int i = 0; i < return_profiles.length; i++) {
            return_profiles[i].cleanProfile(surface_pressure);
            return_profiles[i].setProfileType(1);
        }
        return return_profiles;
    }

    /**
     * Same k computation as the temperature version. Each baseline value first goes through
     * EdgeUtils.convertToMixingRatio and is then compared with the interpolated water vapor.
     */
    public Profile[] getMoistureKProfiles(Profile baseline_profile) {
        Profile[] water_vapor_profiles = getWaterVaporProfiles();
        Profile[] return_profiles = new Profile[water_vapor_profiles.length];
        if (this.containsData() == false ||
                baseline_profile == null)
            return return_profiles;
        float surface_pressure = getSurfacePressure();
        float[] mean_profile_pressure = baseline_profile.getPressures();
        float[] mean_profile_values = baseline_profile.getValues();
        float[] mean_profile_value_uncertainty = baseline_profile.getUncertainties();
        for (int i = 0; i < return_profiles.length; i++) {
            if (water_vapor_profiles[i] == null)
                continue;
            return_profiles[i] = new Profile(0, "K Moisture", 0, Color.black,
                    1, 2);
            // Interpolated onto the baseline pressures, as in the temperature version.
            float[] model_prior_interpolated = PressureConverter
                    .interpolateLevelData(mean_profile_pressure,
                            water_vapor_profiles[i].getPressures(),
                            water_vapor_profiles[i].getValues());
            for (int level = 0; level < mean_profile_pressure.length; level++) {
                float k = -32768.0F;
                // relative_humidity holds the baseline value after EdgeUtils.convertToMixingRatio,
                // or -32768 when the baseline value is missing; in that case the level gets no k.
                float relative_humidity = -32768.0F;
                if (mean_profile_values[level] != -32768.0F)
                    relative_humidity = EdgeUtils.convertToMixingRatio(mean_profile_pressure[level],
                            mean_profile_values[level]);
                if (relative_humidity != -32768.0F &&
                        model_prior_interpolated[level] != -32768.0F &&
                        mean_profile_value_uncertainty[level] != -32768.0F)
                    k = Math.abs(model_prior_interpolated[level]
                            - relative_humidity)
                            / mean_profile_value_uncertainty[level];
                if (k != -32768.0F)
                    return_profiles[i].addItem(mean_profile_pressure[level], k);
            }
        }
        // getWaterVaporProfiles fills all three slots when data is present, so none of them is
        // null here.
        for (int i = 0; i < return_profiles.length; i++) {
            return_profiles[i].cleanProfile(surface_pressure);
            return_profiles[i].setProfileType(2);
        }
        return return_profiles;
    }

    // Returns temperature pressures, temperatures and their uncertainties, dewpoint pressures, dewpoints and
    // their uncertainties, then surface pressure, TPW, the QC flag and the satellite id.
    public Vector getDataForVstats (int profile_type, int target_level) {
        Vector parameters = null;
        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();
        // Builds an id from up to six shorts at buffer[40] to buffer[45], two characters per
        // short: the high byte first, then the value % 128. Example: 16706 gives characters 65 and
        // 66. Missing slots are skipped.
        String sat_id = "";
        for (int i = 0; i < 6; i++) {
            short char_num = buffer[40 + i];
            if (char_num == -32768)
                continue;
            byte first_byte = (byte) (char_num >> 8);
            byte second_byte = (byte) (char_num % 128);
            sat_id = sat_id + (char) first_byte + (char) second_byte;
        }
        // Types 0 and 1 use the retrieved levels, type 3 the GFS levels, and type 7 the raw dry
        // levels with every dewpoint missing; any other type returns null.
        if (profile_type == 1 ||
                profile_type == 0) {
            parameters = new Vector(10);
            float[] temperature_pressure = getPressureLevels();
            float[] temperatures = getRetrievedTemps();
            // The dewpoints share the temperature pressure array object.
            float[] dewpoint_pressure = temperature_pressure;
            float[] dewpoints = getRetrievedDewpoints();
            // One all-missing uncertainty array fills both uncertainty positions, so both entries
            // refer to the same array object.
            float[] uncertainty = new float[temperature_pressure.length];
            Arrays.fill(uncertainty, -32768.0F);
            parameters.add(temperature_pressure);
            parameters.add(temperatures);
            parameters.add(uncertainty);
            parameters.add(dewpoint_pressure);
            parameters.add(dewpoints);
            parameters.add(uncertainty);
            // The last four entries are boxed: surface pressure and TPW as Float, the QC flag as
            // Boolean, and then the id String.
            parameters.add(surface_pressure);
            parameters.add(tpw);
            parameters.add(this.getQCFlag());
            parameters.add(sat_id);
        }
        else if (profile_type == 3) {
            parameters = new Vector(10);
            float[] temperature_pressure = getGFSPressureLevels();
            float[] temperatures = getGFSTemps();
            float[] dewpoint_pressure = temperature_pressure;
            float[] dewpoints = getGFSDewpoints();
            float[] uncertainty = new float[temperature_pressure.length];
            Arrays.fill(uncertainty, -32768.0F);
            parameters.add(temperature_pressure);
            parameters.add(temperatures);
            parameters.add(uncertainty);
            parameters.add(dewpoint_pressure);
            parameters.add(dewpoints);
            parameters.add(uncertainty);
            parameters.add(surface_pressure);
            parameters.add(tpw);
            parameters.add(this.getQCFlag());
            parameters.add(sat_id);
        }
        else if (profile_type == 7) {
            parameters = new Vector(10);
            float[] temperature_pressure = getRawPressureLevels();
            float[] temperatures = getRawTemps();
            float[] dewpoint_pressure = temperature_pressure;
            float[] uncertainty = new float[temperature_pressure.length];
            Arrays.fill(uncertainty, -32768.0F);
            float[] dewpoints = new float[temperature_pressure.length];
            Arrays.fill(dewpoints, -32768.0F);
            parameters.add(temperature_pressure);
            parameters.add(temperatures);
            parameters.add(uncertainty);
            parameters.add(dewpoint_pressure);
            parameters.add(dewpoints);
            parameters.add(uncertainty);
            parameters.add(surface_pressure);
            parameters.add(tpw);
            parameters.add(this.getQCFlag());
            parameters.add(sat_id);
        }
        return parameters;
    }

    /**
     * Builds the same ten-entry layout, but from built Profiles, so missing levels are already
     * dropped; for types 0 and 1 the temperatures lie on the raw dry levels.
     */
    public Vector getDataForVstats(int profile_type) {
        Vector parameters = null;
        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();
        String sat_id = "";
        for (int i = 0; i < 6; i++) {
            short char_num = buffer[40 + i];
            if (char_num == -32768)
                continue;
            byte first_byte = (byte) (char_num >> 8);
            byte second_byte = (byte) (char_num % 128);
            sat_id = sat_id + (char) first_byte + (char) second_byte;
        }
        if (profile_type == 1 ||
                profile_type == 0) {
            parameters = new Vector(9);
            Profile temperature_profile = buildObservedTemperatureProfile(0);
            Profile dewpoint_profile = buildDewpointProfile(0);
            // The dewpoint pressures come from the dewpoint Profile, so the two pressure arrays
            // can differ in length before padding.
            float[] temperature_pressure = temperature_profile.getPressures();
            float[] temperatures = temperature_profile.getValues();
            float[] dewpoint_pressure = dewpoint_profile.getPressures();
            float[] dewpoints = dewpoint_profile.getValues();
            // copy the profiles into arrays of 200 levels, padded with -32768
            float[] pd = new float[200];
            Arrays.fill(pd, -32768.0F);
            // Each array is copied into 200 slots padded with -32768. Example: a 250-point profile
            // keeps its first 200 points, and a 120-point profile fills 120 slots and leaves 80 at
            // -32768.
            int number_of_values =
                    Math.min(temperature_pressure.length, 200);
            for (int i = 0; i < number_of_values; i++)
                pd[i] = temperature_pressure[i];
            float[] tp = new float[200];
            Arrays.fill(tp, -32768.0F);
            number_of_values =
                    Math.min(temperatures.length, 200);
            for (int i = 0; i < number_of_values; i++)
                tp[i] = temperatures[i];
            float[] dp = new float[200];
            Arrays.fill(dp, -32768.0F);
            number_of_values =
                    Math.min(dewpoint_pressure.length, 200);
            for (int i = 0; i < number_of_values; i++)
                dp[i] = dewpoint_pressure[i];
            float[] dd = new float[200];
            Arrays.fill(dd, -32768.0F);
            number_of_values =
                    Math.min(dewpoints.length, 200);
            for (int i = 0; i < number_of_values; i++)
                dd[i] = dewpoints[i];
            // The uncertainty array is sized to the padded pressures and fills both uncertainty
            // positions.
            float[] uncertainty = new float[pd.length];
            Arrays.fill(uncertainty, -32768.0F);
            parameters.add(pd);
            parameters.add(tp);
            parameters.add(uncertainty);
            parameters.add(dp);
            parameters.add(dd);
            parameters.add(uncertainty);
            parameters.add(surface_pressure);
            parameters.add(tpw);
            parameters.add(this.getQCFlag());
            parameters.add(sat_id);
        } else if (profile_type == 3) {
            parameters = new Vector(10);
            Profile temperature_profile = buildGFSTemperatureProfile(0);
            Profile dewpoint_profile = buildGFSDewpointProfile(0);
            float[] temperature_pressure = temperature_profile.getPressures();
            float[] temperatures = temperature_profile.getValues();
            float[] dewpoint_pressure = dewpoint_profile.getPressures();
            float[] dewpoints = dewpoint_profile.getValues();
            // Type 3 is not padded: the arrays keep the Profile lengths, and temperature and
            // dewpoint each get their own uncertainty array.
            float[] uncertainty = new float[temperature_pressure.length];
            Arrays.fill(uncertainty, -32768.0F);
            float[] dewpoint_uncertainty = new float[dewpoint_pressure.length];
            Arrays.fill(dewpoint_uncertainty, -32768.0F);
            parameters.add(temperature_pressure);
            parameters.add(temperatures);
            parameters.add(uncertainty);
            parameters.add(dewpoint_pressure);
            parameters.add(dewpoints);
            parameters.add(dewpoint_uncertainty);
            parameters.add(surface_pressure);
            parameters.add(tpw);
            parameters.add(this.getQCFlag());
            parameters.add(sat_id);
        } else if (profile_type == 7) {
            parameters = new Vector(10);
            // Type 7 takes the raw dry temperature Profile and pairs it with an all-missing
            // dewpoint array of the same length.
            Profile temperature_profile = buildRawDryTemperatureProfile(0);
            float[] temperature_pressure = temperature_profile
                    .getPressures();
            float[] temperatures = temperature_profile.getValues();
            float[] dewpoint_pressure = temperature_pressure;
            float[] uncertainty = new float[temperature_pressure.length];
            Arrays.fill(uncertainty, -32768.0F);
            float[] dewpoints = new float[temperature_pressure.length];
            Arrays.fill(dewpoints, -32768.0F);
            parameters.add(temperature_pressure);
            parameters.add(temperatures);
            parameters.add(uncertainty);
            parameters.add(dewpoint_pressure);
            parameters.add(dewpoints);
            parameters.add(uncertainty);
            parameters.add(surface_pressure);
            parameters.add(tpw);
            parameters.add(this.getQCFlag());
            parameters.add(sat_id);
        }
        return parameters;
    }


    public VstatProfileData getVstatProfileData(Group group, int profile_code, int record_index) {
        return null;
    }

    /**
     * @param profile_type index into the array returned by getProfileTypes(): 0 retrieved, 1 GFS, 2 raw dry.
     * @return         the profile data for that type, or an empty VstatProfileData if the record has no data
     *                 or the index is out of range.
     */
    public VstatProfileData getVstatProfileData(int profile_type) {
        VstatProfileData vstat = new VstatProfileData();
        int[] profiles = getProfileTypes();
        if (this.contains_data == false ||
                profile_type < 0 || profile_type >= profiles.length)
            return vstat;
        float latitude = getLatitude();
        float longitude = getLongitude();
        int date = getDate();                 // yyyymmdd format
        int time = getTime();                 // hhmmss format
        int sea_flag = getSeaNonSea();
        float[] profile_pressures = getPressureLevels();
        float[] profile_values = null;
        // Slot 0 uses the observed Profile, whose values lie on raw dry levels with the missing
        // points removed. Slots 1 and 2 use the decoded GFS or raw dry arrays directly.
        if (profile_type == 0) {
            Profile temp_profile = buildObservedTemperatureProfile(0);
            profile_values = temp_profile.getValues();
            profile_pressures = temp_profile.getPressures();
        }
        else if (profile_type == 1) {
            profile_pressures = getGFSPressureLevels();
            profile_values = getGFSTemps();
        }
        else if (profile_type == 2) {
            profile_pressures = getRawPressureLevels();
            profile_values = getRawTemps();
        }
        float[] profile_uncertainties = new float[profile_pressures.length];
        Arrays.fill(profile_uncertainties, -32768.0F);
        // Moisture defaults to the retrieved levels. Only slot 1 switches to the 50 GFS levels;
        // slot 2 keeps the retrieved levels with every value missing.
        float[] moisture_pressure = getPressureLevels();
        float[] moisture_values = null;
        if (profile_type == 0) {
            moisture_values = getRetrievedWaterVapor();
        }
        else if (profile_type == 1) {
            moisture_pressure = getGFSPressureLevels();
            moisture_values = getGFSWaterVapor();
        }
        else if (profile_type == 2) {
            moisture_values = new float[moisture_pressure.length];
            Arrays.fill(moisture_values, -32768.0F);
        }
        float[] moisture_uncertainties = new float[moisture_pressure.length];
        Arrays.fill(moisture_uncertainties, -32768.0F);
        float surface_pressure = this.getSurfacePressure();
        // The relative humidities are computed before any blanking, from the full arrays; the loop
        // further down blanks them along the moisture levels.
        float[] relative_humidities = EdgeUtils.computeRelativeHumidities(profile_pressures, profile_values,
                moisture_pressure, moisture_values, surface_pressure);
        // Levels whose pressure is greater than the surface pressure lie below the surface and are
        // set to missing. Example: a surface of 1005.0 blanks a level at 1010.0 and keeps one at
        // 1000.0. These arrays are new on each call, so no shared state changes.
        for (int i = 0; i < profile_pressures.length; i++) {
            if (surface_pressure != -32768.0F && profile_pressures[i] > surface_pressure) {
                profile_values[i] = -32768.0F;
                profile_uncertainties[i] = -32768.0F;
            }
        }
        // The cap is taken after that blanking, from the values that remain.
        float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(profile_pressures,
                profile_values);
        for (int i = 0; i < moisture_pressure.length; i++) {
            // Moisture is kept only for levels between the cap pressure and the surface pressure,
            // both limits included.
            if ((moisture_pressure[i] < moisture_profile_cap_pressure) ||
                    (surface_pressure != -32768.0F && moisture_pressure[i] > surface_pressure)) {
                moisture_values[i] = -32768.0F;
                moisture_uncertainties[i] = -32768.0F;
                relative_humidities[i] = -32768.0F;
            }
        }
        float sea_surface_temperature = -32768;
        vstat = new VstatProfileData(latitude, longitude, date, time,
                sea_flag, "", profile_pressures, profile_values, profile_uncertainties,
                moisture_pressure, moisture_values, moisture_uncertainties, moisture_pressure,
                relative_humidities, surface_pressure, sea_surface_temperature, -32768.0F);
        return vstat;
    }


    // retrieved temperature and dewpoint profile values (these are values at each level
    // retrieved from the line-by-line atm retrieval product)
    private float[] getPressureLevels() {
        // Slots 1000 to 1199. The first 70 levels are stored times 1000, so they hold at most
        // 32.767; the rest are stored times 10, up to 3276.7. Example: 1500 at level 10 gives 1.5,
        // and 8500 at level 100 gives 850.0.
        float[] temperature_pressure_profile = new float[200];
        for (int i = 0; i < temperature_pressure_profile.length; i++)
            if (buffer[1000 + i] == (short) -32768)
                temperature_pressure_profile[i] = -32768.0F;
            else if (i < 70)
                temperature_pressure_profile[i] = (float) buffer[1000 + i] / (float) 1000.0;
            else temperature_pressure_profile[i] = buffer[1000 + i] / (float) 10.0;
        return temperature_pressure_profile;
    }

    private float[] getWaterVaporPressures() {
        // Slots 1200 to 1399, decoded as exp(v / 1024): a stored 0 gives 1.0, and 2048 gives about
        // 7.389.
        float[] water_vapor_pressure = new float[200];
        for (int i = 0; i < water_vapor_pressure.length; i++)
            if (buffer[1200 + i] == (short) -32768)
                water_vapor_pressure[i] = -32768.0F;
            else
                water_vapor_pressure[i] = (float) Math.exp((double) buffer[1200 + i] / 1024);
        return water_vapor_pressure;
    }

    private float[] getRetrievedTemps() {
        // Slots 1400 to 1599, stored times 64: 18000 gives 281.25. Levels whose pressure exceeds
        // the surface pressure from getSurfacePressure are set to missing.
        float[] temps = new float[200];
        float[] pressures = getPressureLevels();
        float surface_pressure = getSurfacePressure();
        for (int i = 0; i < temps.length; i++) {
            if (buffer[1400 + i] == (short) -32768)
                temps[i] = -32768.0F;
            else
                temps[i] = buffer[1400 + i] / (float) 64.0;
            if (surface_pressure != -32768.0F) {
                if (pressures[i] > surface_pressure)
                    temps[i] = -32768.0F;
            }
        }
        return temps;
    }

    /**
     * The values are log-encoded like the pressures. Anything below 0.001 is treated as missing,
     * which is any stored v below about 1024 * ln(0.001) = -7073. The levels are compared with the
     * surface pressure using the pressure levels from buffer[1000] onward.
     */
    private float[] getRetrievedWaterVapor() {
        // Slots 2000 to 2199. A missing slot is already below 0.001, so the threshold test leaves
        // it at -32768.
        float[] water_vapor = new float[200];
        float[] water_vapor_pressure = getPressureLevels();
        float surface_pressure = getSurfacePressure();
        for (int i = 0; i < water_vapor.length; i++) {
            if (buffer[2000 + i] == (short) -32768)
                water_vapor[i] = -32768.0F;
            else
                water_vapor[i] = (float) Math.exp((double) buffer[2000 + i] / 1024);
            if (water_vapor[i] < 0.001f) water_vapor[i] = -32768.0F;
            if (surface_pressure != -32768.0F) {
                if (water_vapor_pressure[i] > surface_pressure)
                    water_vapor[i] = -32768.0F;
            }
        }
        return water_vapor;
    }


    private float[] getRetrievedDewpoints() {
        // Each present water vapor value is converted by EdgeUtils.convertToDewPoint with the
        // pressure of its level; missing or blanked values stay -32768.
        float[] dewpoints = new float[200];
        float[] retrieved_water_vapor = getRetrievedWaterVapor();
        float[] retrieved_pressure = getPressureLevels();
        for (int i = 0; i < 200; i++) {
            if (retrieved_water_vapor[i] == -32768.0F)
                dewpoints[i] = -32768.0F;
            else
                dewpoints[i] = EdgeUtils.convertToDewPoint(retrieved_water_vapor[i], retrieved_pressure[i]);
        }
        return dewpoints;
    }

    private float[] getGFSPressureLevels() {
        // Slots 6750 to 6799, stored times 10: 8500 gives 850.0.
        float[] gfs_pressures = new float[50];
        for (int i = 0; i < gfs_pressures.length; i++) {
            if (buffer[i + 6750] == -32768)
                gfs_pressures[i] = -32768.0F;
            else
                gfs_pressures[i] = (float) buffer[i + 6750] / (float) 10.0;
        }
        return gfs_pressures;
    }

    private float[] getGFSTemps() {
        // Slots 6800 to 6849, stored times 64, as for the retrieved temperatures.
        float[] gfs_temperatures = new float[50];
        for (int i = 0; i < gfs_temperatures.length; i++) {
            if (buffer[i + 6800] == -32768)
                gfs_temperatures[i] = -32768.0F;
            else {
                gfs_temperatures[i] = buffer[i + 6800] / (float) 64.0;
            }
        }
        return gfs_temperatures;
    }

    private float[] getGFSWaterVapor() {
        // Slots 7050 to 7099, decoded as exp(v / 1024); values below 0.001 become missing. Unlike
        // the retrieved values, no level is blanked against the surface pressure.
        float[] gfs_water_vapor = new float[50];
        for (int i = 0; i < gfs_water_vapor.length; i++) {
            if (buffer[7050 + i] == -32768)
                gfs_water_vapor[i] = -32768.0F;
            else {
                gfs_water_vapor[i] = (float) Math.exp((double) buffer[7050 + i] / 1024);
            }
            if (gfs_water_vapor[i] < 0.001f) gfs_water_vapor[i] = -32768.0F;
        }
        return gfs_water_vapor;
    }

    private float[] getGFSDewpoints() {
        // Each present GFS water vapor value is converted with its GFS pressure level; missing
        // values stay -32768.
        float[] gfs_dewpoints = new float[50];
        float[] gfs_water_vapor = getGFSWaterVapor();
        float[] gfs_pressures = getGFSPressureLevels();
        for (int i = 0; i < gfs_dewpoints.length; i++) {
            if (gfs_water_vapor[i] == -32768.0F)
                gfs_dewpoints[i] = -32768.0F;
            else {
                gfs_dewpoints[i] = EdgeUtils.convertToDewPoint(gfs_water_vapor[i], gfs_pressures[i]);
            }
        }
        return gfs_dewpoints;
    }

    private float[] getRawPressureLevels() {
        // Slots 4300 to 4599. The first 150 levels are stored times 1000 and the rest times 10,
        // the same two scales as the retrieved levels.
        float[] raw_pressure = new float[300];
        for (int i = 0; i < raw_pressure.length; i++) {
            if (buffer[i + 4300] == -32768)
                raw_pressure[i] = -32768.0F;
            else {
                if (i < 150)
                    raw_pressure[i] = (float) buffer[i + 4300] / (float) 1000.0;
                else
                    raw_pressure[i] = (float) buffer[i + 4300] / (float) 10.0;
            }
        }
        return raw_pressure;
    }

    private float[] getRawTemps() {
        // Slots 4600 to 4899, stored times 64.
        float[] raw_temp = new float[300];
        for (int i = 0; i < raw_temp.length; i++) {
            if (buffer[i + 4600] == -32768)
                raw_temp[i] = -32768.0F;
            else {
                raw_temp[i] = buffer[i + 4600] / (float) 64.0;
            }
        }
        return raw_temp;
    }

    private float getTPW() {
        // Both limits are passed to EdgeUtils.calculateTPW as -32768.
        float TPW_min = -32768.0F;
        float TPW_max = -32768.0F;
        float tpw = EdgeUtils.calculateTPW(getRetrievedWaterVapor(), getPressureLevels(),
                TPW_min, TPW_max);
        return tpw;
    }

    /**
     *
     * @return A two element vector holding the earliest and the latest {date, time} arrays. Both hold -32768
     *              while the date range is unknown.
     */
    public Vector getPlatformDateRange() {
        // The Vector holds the live earliest_data and latest_data arrays, so any change made
        // through it alters this record's range.
        Vector date_vector = new Vector(2);
        date_vector.addElement(earliest_data);
        date_vector.addElement(latest_data);
        return date_vector;
    }

    /**
     *      Reads the saved date and time files and widens the date range to cover the records read.
     * @param number_of_collocations number of records to read from the files.
     *      @return the date range as returned by getPlatformDateRange()
     */
    public Vector getUpdatedDateRange(int number_of_collocations) {
        // Reads the date and time files side by side, 4 bytes per record each, in chunks of up to
        // 100. The range only widens: the values already in earliest_data and latest_data are kept
        // unless a record falls outside them.
        try (DataInputStream date_file = new DataInputStream(new FileInputStream(this.date_filename));
             DataInputStream time_file = new DataInputStream(new FileInputStream(this.time_filename))) {
            int time = -32768;
            int date = -32768;
            int read_chunk_size = BUFFER_SIZE;
            int record_number = 0;
            while (record_number < number_of_collocations) {                                 // get data in chunks
                if ((record_number + BUFFER_SIZE) > number_of_collocations)
                    read_chunk_size = number_of_collocations - record_number;
                byte date_chunk[] = new byte[read_chunk_size * 4];
                byte time_chunk[] = new byte[read_chunk_size * 4];
                // If either file ends early, readFully throws EOFException, which is printed; the
                // range then covers only the records read before that point.
                date_file.readFully(date_chunk);
                time_file.readFully(time_chunk);
                DataInputStream date_chunk_in = new DataInputStream(new ByteArrayInputStream(date_chunk));
                DataInputStream time_chunk_in = new DataInputStream(new ByteArrayInputStream(time_chunk));
                for (int i = 0; i < read_chunk_size; i++) {
                    date = date_chunk_in.readInt();
                    time = time_chunk_in.readInt();
                    // Records with a date of 0 or less, or a negative time, are skipped; this
                    // covers the -32768 fill of empty records.
                    if (date <= 0 || time < 0) {
                        record_number++;
                        continue;
                    }
                    if (this.earliest_data[0] == -32768) {
                        this.earliest_data[0] = date;
                        this.earliest_data[1] = time;
                    }
                    else if (date < this.earliest_data[0] ||
                            (date == this.earliest_data[0] && time < this.earliest_data[1])) {
                        this.earliest_data[0] = date;
                        this.earliest_data[1] = time;
                    }
                    if (this.latest_data[0] == -32768) {
                        this.latest_data[0] = date;
                        this.latest_data[1] = time;
                        }
                    else if (date > this.latest_data[0] ||
                            (date == this.latest_data[0] && time > this.latest_data[1])) {
                        this.latest_data[0] = date;
                        this.latest_data[1] = time;
                        }
                    record_number++;
                }
            }
            date_file.close();
            time_file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return this.getPlatformDateRange();
    }

    /**
     * @return         Returns a Vector containing strings: platform name, latitude, longitude, date, and time
     */
    public Vector getPlatformCollocationInfo() {
        // Without data the Vector is empty. Otherwise it holds one inner Vector of five strings,
        // with latitude and longitude formatted by EdgeUtils.twoDigits and a ' Z' suffix on the
        // time.
        Vector vector = new Vector();
        if (containsData() == true) {
            Vector vector2 = new Vector(5);
            vector2.add(getPlatformDescription());
            vector2.add(EdgeUtils.twoDigits(getLatitude()));
            vector2.add(EdgeUtils.twoDigits(getLongitude()));
            vector2.add(getDateString());
            vector2.add(getTimeString() + " Z");
            vector.add(vector2);
        }
        return vector;
    }

    /**
     * @return vector of Profile arrays containing all the profiles to be displayed: an array of temperature
     *              profiles, an array of dewpoint profiles and an array of water vapor profiles, with the
     *              pressures rounded off.
     */
    public Vector getProfileData() {
        // Builds fresh profiles and truncates their pressures in place: to two decimals below 1,
        // to one decimal below 10, and to whole numbers otherwise. Example: 0.456 gives 0.45, 5.67
        // gives 5.6, and 850.9 gives 850.0.
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getDewpointProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();
        Vector vector = new Vector(3);
        for (int i = 0; i < temperature_profiles.length; i++) {
            if (temperature_profiles[i] == null) continue;
            for (int j = 0; j < temperature_profiles[i].getNumberOfPoints(); j++) {
                float pressure = temperature_profiles[i].getPressure(j);
                float rounded_off;
                if (pressure < 1) rounded_off = (int) (pressure * 100) / (float) 100.0;
                else if (pressure < 10) rounded_off = (int) (pressure * 10) / (float) 10.0;
                else rounded_off = (int) pressure / (float) 1.0;
                temperature_profiles[i].setPressure(j, rounded_off);
            }
        }
        vector.add(temperature_profiles);
        // All three arrays have length 3, so bounding the dewpoint and water vapor loops by
        // temperature_profiles.length covers every slot.
        for (int i = 0; i < temperature_profiles.length; i++) {
            if (dewpoint_profiles[i] == null) continue;
            for (int j = 0; j < dewpoint_profiles[i].getNumberOfPoints(); j++) {
                float pressure = dewpoint_profiles[i].getPressure(j);
                float rounded_off;
                if (pressure < 1) rounded_off = (int) (pressure * 100) / (float) 100.0;
                else if (pressure < 10) rounded_off = (int) (pressure * 10) / (float) 10.0;
                else rounded_off = (int) pressure / (float) 1.0;
                dewpoint_profiles[i].setPressure(j, rounded_off);
            }
        }
        vector.add(dewpoint_profiles);
        for (int i = 0; i < temperature_profiles.length; i++) {
            if (water_vapor_profiles[i] == null) continue;
            for (int j = 0; j < water_vapor_profiles[i].getNumberOfPoints(); j++) {
                float pressure = water_vapor_profiles[i].getPressure(j);
                float rounded_off;
                if (pressure < 1) rounded_off = (int) (pressure * 100) / (float) 100.0;
                else if (pressure < 10) rounded_off = (int) (pressure * 10) / (float) 10.0;
                else rounded_off = (int) pressure / (float) 1.0;
                water_vapor_profiles[i].setPressure(j, rounded_off);
            }
        }
        vector.add(water_vapor_profiles);
        return vector;
    }

    /**
     * @return         Returns a list of JLabels and JTables containing all the string data to be displayed
     *                    in a text display for one collocation.
     */
    public Vector getPlatformData() {
        // Returns null, not an empty Vector, when the record has no data. Otherwise the order is a
        // blank label, the bold name, another blank label, the parameter table, and then the
        // level, raw dry and GFS tables, each with its own heading labels.
        Vector vector = null;
        if (this.contains_data == true) {
            vector = new Vector();
            vector.add(new JLabel(" "));
            vector.add(new JLabel("<html><font size=+1><b>" + this.getPlatformDescription() +
                    "</b></font></html>"));
            vector.add(new JLabel(" "));
            Vector temp_vector = buildParameterTable();
            for (int i = 0; i < temp_vector.size(); i++)
                vector.add(temp_vector.elementAt(i));
            temp_vector = buildWetDataTable();
            for (int i = 0; i < temp_vector.size(); i++)
                vector.add(temp_vector.elementAt(i));
            temp_vector = buildDryDataTable();
            for (int i = 0; i < temp_vector.size(); i++)
                vector.add(temp_vector.elementAt(i));

            temp_vector = buildGFSDataTable();
            for (int i = 0; i < temp_vector.size(); i++)
                vector.add(temp_vector.elementAt(i));

        }
        return vector;
    }

    /**
     *      Puts up a table containing the basic parameters for this record as extracted from the file stamp
     *      and levels in the record slot, followed by the stability indices.
     *      @return a Vector containing a panel with a two column table of parameter names and values.
     */
    private Vector buildParameterTable() {
        // Two columns with empty headers; each row is a Vector of name and text, rows of two
        // spaces act as separators, and missing slots show 'not available'.
        Vector parameter_vector = new Vector();
        Vector columns = new Vector();
        columns.add("");
        columns.add("");
        Vector table_data = new Vector();
        Vector row_data = new Vector(2);
        String id = "Quality Flag";
        row_data.add(id);
        // buffer[13] shows 0 as Passed, 1 as Failed, and any other value as its raw number.
        if (this.buffer[13] == 0)
            row_data.add("Passed");
        else if (this.buffer[13] == 1)
            row_data.add("Failed");
        else
            row_data.add("Undefined: " + this.buffer[13]);
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "Data Frame Number";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[9]  != -32768)
            row_data.add("" + this.buffer[9]);
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Occultation ID";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[16]  != -32768)
            row_data.add("" + this.buffer[16]);
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Reference Sat ID";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[14]  != -32768)
            row_data.add("" + this.buffer[14]);
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Occulting Sat ID";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[15]  != -32768)
            row_data.add("" + this.buffer[15]);
        else
            row_data.add("not available");
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "File Stamp";
        row_data = new Vector(2);
        row_data.add(id);
        String file_stamp = "";
        String true_stamp = "";
        // Up to 24 shorts from buffer[17] to buffer[40], each giving two characters (high byte,
        // then value % 128); missing slots are skipped.
        for (int i = 0; i < 24; i++) {
            short char_num = this.buffer[17 + i];
            if (char_num != -32768) {
                byte first_byte = (byte) (char_num >> 8);
                byte second_byte = (byte) ((int) char_num % 128);
                file_stamp = file_stamp + (char) first_byte + (char) second_byte;
                true_stamp += (char) char_num;
             }
        }
         row_data.add(file_stamp);
         table_data.add(row_data);
        id = "Source Code Version";
        row_data = new Vector(2);
        row_data.add(id);
        String source_code_version = "";
        // buffer[41] to buffer[50], decoded two characters per short in the same way.
        for (int i = 0; i < 10; i++) {
            short char_num = this.buffer[41 + i];
            if (char_num != -32768) {
                byte first_byte = (byte) (char_num >> 8);
                byte second_byte = (byte) ((int) char_num % 128);
                source_code_version = source_code_version + (char) first_byte + (char) second_byte;
            }
        }
        row_data.add(source_code_version);
        table_data.add(row_data);
        id = "Inverter";
        row_data = new Vector(2);
        row_data.add(id);
        String inverter = "";
        // buffer[51] to buffer[70], decoded in the same way.
        for (int i = 0; i < 20; i++) {
            short char_num = this.buffer[51 + i];
            if (char_num != -32768) {
                byte first_byte = (byte) (char_num >> 8);
                byte second_byte = (byte) ((int) char_num % 128);
                inverter = inverter + (char) first_byte + (char) second_byte;
            }
        }
        row_data.add(inverter);
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "Terrain";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[81]  == 0)
            row_data.add("" + this.buffer[81] + ": Ocean, including islands but no lakes");
        else if (this.buffer[81]  == 1)
            row_data.add("" + this.buffer[81] + ": Land, inclusive of lake and ice shelf");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Terrain Height At Bottom Of Occultation";
        row_data = new Vector(2);
        row_data.add(id);
        // Scaled values are divided as doubles: 125 in buffer[82] shows as 1.25 km.
        if (this.buffer[82] != -32768)
            row_data.add("" + (double) this.buffer[82]  / 100.0 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Height Of Geoidal Surface";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[83] != -32768)
            row_data.add("" + (double) this.buffer[83]  / 100.0 + " m");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Dist From Curvature Center";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[84]  != -32768)
            row_data.add("" + (double) this.buffer[84]  / 1.0 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Nominal Azimuth Angle";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[85]  != -32768)
            row_data.add("" + (double) this.buffer[85]  / 100.0 + " deg");
        else
            row_data.add("not available");
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "Signal Tracking";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[86]  != -32768)
            row_data.add("" + this.buffer[86] );
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Occultation Mode";
        row_data = new Vector(2);
        row_data.add(id);
        // Coded fields show a label for each known code, 'not available' for -32768 and
        // 'unexpected value' followed by the raw number for anything else.
        if (this.buffer[87]  == 1)
            row_data.add("" + this.buffer[87] + ": rising");
        else if (this.buffer[87]  == -1)
            row_data.add("" + this.buffer[87] + ": setting");
        else if (this.buffer[87]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[87]);
        table_data.add(row_data);
        id = "Processing Mode";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[88]  == 0)
            row_data.add("" + this.buffer[88]  + ": real time");
        else if (this.buffer[88]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[88]);
        table_data.add(row_data);
        id = "Compact MDL Domain";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[89]  == 1)
            row_data.add("1: computation grid does not cover altitudes lower than ob bottom");
        else if (this.buffer[89]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[89]);
        table_data.add(row_data);
        id = "Number Of Outer Loops For J Minimization";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[90]  != -32768)
            row_data.add("" + this.buffer[90]  );
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Type OB";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[91]  == 3)
            row_data.add("3: refractivity derived via variational BA optimization");
        else if (this.buffer[91]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[91]);
        table_data.add(row_data);
        id = "Diag OE";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[92]  == 2)
            row_data.add("2: diagonal elements of R: Hollingsworth-Lonnberg (monthly, 5 deg zonal)");
        else if (this.buffer[92]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[92]);
        table_data.add(row_data);
        id = "Diag BE";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[93]  == 2)
            row_data.add("2: diagonal elements of B: Hollingsworth-Lonnberg (monthly, 5 deg zonal)");
        else if (this.buffer[93]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[93]);
        table_data.add(row_data);
        id = "Type BE";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[94]  == 4)
            row_data.add("4: NMC Multivariate (T-q-p)");
        else if (this.buffer[94]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[94]);
        table_data.add(row_data);
        id = "Type Of Pressure Control Variable";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[95]  == 2)
            row_data.add("2: Lowest level pressure");
        else if (this.buffer[95]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[95]);
        table_data.add(row_data);
        id = "Type Of Moisture Control Variable";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[96]  == 4)
            row_data.add("4: Pseudo relative humidity");
        else if (this.buffer[96]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[96]);
        table_data.add(row_data);
        id = "Type Of WVP Formulation";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[97]  == 1)
            row_data.add("1: Hyland and Wexler (liquid/ice)");
        else if (this.buffer[97]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[97]);
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "Number of OB Samples in Original Data";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[98]  != -32768)
            row_data.add("" + this.buffer[98]  );
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Number of OB Samples After Data Thinning";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[99]  != -32768)
            row_data.add("" + this.buffer[99]  );
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Number of Levels of the Computational Grid";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[100]  != -32768)
            row_data.add("" + this.buffer[100]  );
        else
            row_data.add("not available");
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "Bottom of NWP First Guess Profile";
        row_data = new Vector(2);
        row_data.add(id);
        // Heights are stored in hundredths of a km, so 150 shows as 1.5 km.
        if (this.buffer[101]  != -32768)
            row_data.add("" + (double) this.buffer[101]  / 100 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Top of NWP First Guess Profile";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[102]  != -32768)
            row_data.add("" + (double) this.buffer[102]  / 100 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Bottom of 1DVAR Analysis Output";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[103]  != -32768)
            row_data.add("" + (double) this.buffer[103]  / 100 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Top Of Computational Grid";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[104]  != -32768)
            row_data.add("" + (double) this.buffer[104]  / 100 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Relaxed Threshold Of Refractivity Gradient";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[105]  != -32768)
            row_data.add("" + (double) this.buffer[105]  / 100 + " N/km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        id = "Atmospheric Ducting Flag";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[106]  == 0)
            row_data.add("0: no indication of atmospheric ducting");
        else if (this.buffer[106]  == 1)
            row_data.add("1: suggested occurrence of critical refraction");
        else if (this.buffer[106]  == -32768)
            row_data.add("not available");
        else
            row_data.add("unexpected value: " + this.buffer[106]);
        table_data.add(row_data);
        id = "Top Of Ducting Layer In First Guess Profile";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[107]  != -32768)
            row_data.add("" + (double) this.buffer[107]  / 100 + " km");
        else
            row_data.add("not available");
        table_data.add(row_data);
        id = "Number Of Gradient Evaluations For J Minimization";
        row_data = new Vector(2);
        row_data.add(id);
        if (this.buffer[108]  != -32768)
            row_data.add("" + this.buffer[108] );
        else
            row_data.add("not available");
        table_data.add(row_data);
        row_data = new Vector(2);
        row_data.add(" ");
        row_data.add(" ");
        table_data.add(row_data);
        // The stability indices are computed from the retrieved temperatures and from mixing
        // ratios converted from the retrieved dewpoints, all on the retrieved pressure levels.
        float[] temperature_pressures = getPressureLevels();
        float[] retrieved_temps = getRetrievedTemps();
        float[] dewpoint_pressures = getPressureLevels();
        float[] retrieved_dewpoints = getRetrievedDewpoints();
        float[] retrieved_mixing_ratios = new float[retrieved_dewpoints.length];
        for (int i = 0; i < retrieved_dewpoints.length; i++)
            retrieved_mixing_ratios[i] = EdgeUtils.convertToMixingRatio(dewpoint_pressures[i], retrieved_dewpoints[i]);
        Stability stability = new Stability (temperature_pressures, retrieved_temps, dewpoint_pressures,
                retrieved_mixing_ratios);
        // There are 33 indices. For each, elements 0 and 1 form the label as 'a (b)' and element 2
        // is the value, with element 3 appended unless the value is blank or empty.
        for (int i = 0; i < 33; i++) {
            String[] values_for_index = stability.getStabilityParameter(i);
            row_data = new Vector(2);
            row_data.add(values_for_index[0] + " (" + values_for_index[1] + ")");
            String data_value = values_for_index[2];
            if (data_value.equals(" ") == false && data_value.equals("") == false)
                data_value += " " + values_for_index[3];
            row_data.add(data_value);
            table_data.add(row_data);
        }
        // The table goes into a left-aligned FlowLayout panel without its header component, since
        // both column names are empty.
        JTable parameter_table = new JTable(table_data, columns);
        parameter_table.setShowHorizontalLines(false);
        parameter_table.setShowVerticalLines(false);
        parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(parameter_table);
        parameter_vector.add(panel);
        return parameter_vector;
    }

    /**
     *      Builds the table of the level data of this record.
     * @return     A vector containing the labels and the panel holding the table.
     */
    public Vector buildWetDataTable() {
        // One row per retrieved level, 200 rows, read from fixed slot blocks: altitude 200,
        // pressure 1000, temperature 1400, the log-encoded blocks 1200, 1600, 1800 and 2000 shown
        // as exp(v / 1024), refractivity 2200, geopotential height 800, latitude 400 and longitude
        // 600. Missing slots show as a single space.
        Vector vector = new Vector();
        vector.add(new JLabel(" "));
        vector.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));
        Vector columns = new Vector();
        columns.add("Altitude");
        columns.add("Pressure");
        columns.add("Temperature");
        columns.add("Vapor\nPressure");
        columns.add("Specific\nHumidity");
        columns.add("Relative\nHumidity");
        columns.add("Water Vapor\nMixing Ratio\n");
        columns.add("Refractivity");
        columns.add("Geopotential\nHeight");
        columns.add("Latitude");
        columns.add("Longitude");
        Vector table_data = new Vector();
        for (int i = 0; i < 200; i++) {
            Vector row_data = new Vector(11);
            if (this.buffer[200 + i] != -32768)
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[200 + i] / (float) 100.0));
            else
                row_data.add(" ");
            // Pressure uses the same two scales as getPressureLevels: times 1000 for the first 70
            // rows and times 10 after that.
            if (this.buffer[1000 + i] != -32768)                                            // pressure
              if (i < 70)
                 row_data.add(EdgeUtils.fourDigits((float) this.buffer[1000 + i] / (float) 1000.0));
               else
                 row_data.add(EdgeUtils.oneDigit((float) this.buffer[1000 + i]  / (float) 10.0));
            else
                 row_data.add(" ");
            if (this.buffer[1400 + i] != -32768)                                          // temperature
                 row_data.add(EdgeUtils.twoDigits((float) this.buffer[1400 + i] / (float) 64.0));
            else
                 row_data.add(" ");
            if (this.buffer[1200 + i] != -32768)                                            // vapor pressure
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[1200 + i] / (float) 1024.0)));
            else
                 row_data.add(" ");
            if (this.buffer[1600 + i] != -32768)                                            // specific humidity
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[1600 + i] / (float) 1024.0)));
            else
                 row_data.add(" ");
            if (this.buffer[1800 + i] != -32768)                                            // relative humidity
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[1800 + i] / (float) 1024.0)));
            else
                 row_data.add(" ");
            if (this.buffer[2000 + i] != -32768)                                            // water vapor mixing ratio
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[2000 + i] / (float) 1024.0)));
            else
                 row_data.add(" ");
            // Refractivity changes scale at row 80: times 1000 before it and times 10 from it on.
            if (this.buffer[2200 + i] != -32768)                                          // refractivity
                if (i < 80)
                   row_data.add(EdgeUtils.fourDigits(this.buffer[2200 + i] / (float) 1000.0));
                else
                   row_data.add(EdgeUtils.oneDigit(this.buffer[2200 + i] / (float) 10.0));
            else
                row_data.add(" ");
            if (this.buffer[800 + i] != -32768)                                          // geopotential height
                row_data.add(EdgeUtils.twoDigits(this.buffer[800 + i] / (float) 100.0));
            else
                row_data.add(" ");
            if (this.buffer[400 + i] != -32768)                                            // latitude
                row_data.add(EdgeUtils.oneDigit((float) this.buffer[400 + i] / (float) 128.0));
            else
                 row_data.add(" ");
            if (this.buffer[600 + i] != -32768)                                           // longitude
                row_data.add(EdgeUtils.oneDigit((float) this.buffer[600 + i] / (float) 128.0));
            else
                 row_data.add(" ");
            table_data.add(row_data);
        }
        JTable wet_data_table = new JTable(table_data, columns);
        wet_data_table.setShowHorizontalLines(true);
        wet_data_table.setShowVerticalLines(true);
        wet_data_table.setGridColor(Color.gray);
        wet_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        // The column names contain newlines, and each column's header is given the one shared
        // MultiLineHeaderRenderer.
        Enumeration enum1 = wet_data_table.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            TableColumn col = (TableColumn) enum1.nextElement();
            col.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(wet_data_table, 5);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new BorderLayout());
        // A JTable outside a JScrollPane does not show its header by itself, so the header
        // component is placed above the table in the BorderLayout.
        panel.add(wet_data_table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(wet_data_table, BorderLayout.CENTER);
        JPanel flow_layout_panel = new JPanel();
        flow_layout_panel.setBackground(Color.white);
        flow_layout_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        flow_layout_panel.add(panel);
        vector.add(flow_layout_panel);
        return vector;
    }

    /**
     * 300 rows, one per raw dry level, from slot blocks of 300: altitude 3400, pressure 4300,
     * temperature 4600, the bending angle blocks 4900, 5200 and 5500 and the uncertainty 6100
     * shown as exp(v / 1024), confidence 6400, impact height 5800, azimuth 4000, refractivity
     * 3700, latitude 2800 and longitude 3100.
     */
    public Vector buildDryDataTable() {
        Vector vector = new Vector();
        vector.add(new JLabel(" "));
        vector.add(new JLabel("<html><font size=+1><b>Raw Dry Data</b></font></html>"));
        Vector columns = new Vector();
        columns.add("Altitude");
        columns.add("Pressure");
        columns.add("Temperature");
        columns.add("L1\nBending\nAngle");
        columns.add("L2\nBending\nAngle");
        columns.add("Ionospere\nCorrected\nBend Ang");
        columns.add("Bending\nAngle\nUncertainty");
        columns.add("Bending\nAngle\nConfidence");
        columns.add("Impact\nHeight");
        columns.add("Azimuth");
        columns.add("Refractivity");
        columns.add("Latitude");
        columns.add("Longitude");
        Vector table_data = new Vector();
        for (int i = 0; i < 300; i++) {
            Vector row_data = new Vector(13);
            if (this.buffer[3400 + i] != -32768)
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[3400 + i] / (float) 100.0));
            else
                row_data.add(" ");
            // Pressure and refractivity change from times 1000 to times 10 at row 150.
            if (this.buffer[4300 + i] != -32768)                      // pressure
                if (i < 150)
                    row_data.add(EdgeUtils.fourDigits((float) this.buffer[4300 + i] / (float) 1000.0));
                else
                    row_data.add(EdgeUtils.oneDigit((float) this.buffer[4300 + i] / (float) 10.0));
            else
                row_data.add(" ");
            if (this.buffer[4600 + i] != -32768)                      // temperature
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[4600 + i] / (float) 64.0));
            else
                row_data.add(" ");
            if (this.buffer[4900 + i] != -32768)                      // L1 BA
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[4900 + i] / (float)1024.0 )));
            else
                row_data.add(" ");
            if (this.buffer[5200 + i] != -32768)                      // L2 BA
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[5200 + i] / (float)1024.0 )));
            else
                row_data.add(" ");
            if (this.buffer[5500 + i] != -32768)                      // Iono BA
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[5500 + i] / (float)1024.0 )));
            else
                row_data.add(" ");
            if (this.buffer[6100 + i] != -32768)                      // BA Uncertainty
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[6100 + i] / (float)1024.0 )));
            else
                row_data.add(" ");
            if (this.buffer[6400 + i] != -32768)                      // BA Confidence
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[6400 + i] / (float) 100.0));
            else
                row_data.add(" ");
            if (this.buffer[5800 + i] != -32768)                      // Impact Height
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[5800 + i] / (float) 100.0));
            else
                row_data.add(" ");
            if (this.buffer[4000 + i] != -32768)                      // Azimuth
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[4000 + i] / (float) 100.0));
            else
                row_data.add(" ");
            if (this.buffer[3700 + i] != -32768)                      // refractivity
                if (i < 150)
                    row_data.add(EdgeUtils.fourDigits((float) this.buffer[3700 + i] / (float) 1000.0));
                else
                    row_data.add(EdgeUtils.oneDigit((float) this.buffer[3700 + i] / (float) 10.0));
            else
                row_data.add(" ");
            if (this.buffer[2800 + i] != -32768)                      // latitude
                row_data.add(EdgeUtils.oneDigit((float) this.buffer[2800 + i] / (float) 128.0));
            else
                row_data.add(" ");
            if (this.buffer[3100 + i] != -32768)                      // longitude
                row_data.add(EdgeUtils.oneDigit((float) this.buffer[3100 + i] / (float) 128.0));
            else
                row_data.add(" ");
            table_data.add(row_data);
        }
        JTable dry_data_table = new JTable(table_data, columns);
        dry_data_table.setShowHorizontalLines(true);
        dry_data_table.setShowVerticalLines(true);
        dry_data_table.setGridColor(Color.gray);
        dry_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = dry_data_table.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            TableColumn col = (TableColumn) enum1.nextElement();
            col.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(dry_data_table, 5);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new BorderLayout());
        panel.add(dry_data_table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(dry_data_table, BorderLayout.CENTER);
        JPanel flow_layout_panel = new JPanel();
        flow_layout_panel.setBackground(Color.white);
        flow_layout_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        flow_layout_panel.add(panel);
        vector.add(flow_layout_panel);
        return vector;
    }

    /**
     * 50 rows from slot blocks of 50: altitude 6700, pressure 6750, temperature 6800, the
     * log-encoded blocks 6850 and 7050, refractivity 7000, latitude 6900 and longitude 6950.
     */
    public Vector buildGFSDataTable() {
        Vector vector = new Vector();
        vector.add(new JLabel(" "));
        vector.add(new JLabel("<html><font size=+1><b>NCEP GFS Data</b></font></html>"));
        Vector columns = new Vector();
        columns.add("Altitude");
        columns.add("Pressure");
        columns.add("Temperature");
        columns.add("Vapor\nPressure");
        columns.add("Product\nMixing Ratio");
        columns.add("Refractivity");
        columns.add("Latitude");
        columns.add("Longitude");
        Vector table_data = new Vector();
        for (int i = 0; i < 50; i++) {
            Vector row_data = new Vector(8);
            if (this.buffer[6700 + i] != -32768)                           // altitude
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[6700 + i] / (float) 100.0));
            else
                row_data.add(" ");
            if (this.buffer[6750 + i] != -32768)                      // pressure
                 row_data.add(EdgeUtils.oneDigit((float) this.buffer[6750 + i] / (float) 10.0));
            else
                row_data.add(" ");
            if (this.buffer[6800 + i] != -32768)                        // temperature
                row_data.add(EdgeUtils.twoDigits((float) this.buffer[6800 + i] / (float) 64.0));
            else
                row_data.add(" ");
            if (this.buffer[6850 + i] != -32768)                            // vapor pressure
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[6850 + i] / (float) 1024.0)));
            else
                row_data.add(" ");
            if (this.buffer[7050 + i] != -32768)                            // product mixing ratio
                row_data.add(EdgeUtils.fourDigits((float) Math.exp((double) this.buffer[7050 + i] / (float) 1024.0)));
            else
                 row_data.add(" ");
            // Refractivity: the first 10 rows are stored times 1000 and shown with one digit, and
            // later rows are stored times 10 and shown with two digits.
            if (this.buffer[7000 + i] != -32768)                          // refractivity
                if (i < 10)
                   row_data.add(EdgeUtils.oneDigit(this.buffer[7000 + i] / (float) 1000.0));
                else
                   row_data.add(EdgeUtils.twoDigits(this.buffer[7000 + i] / (float) 10.0));
            else
                row_data.add(" ");
            if (this.buffer[6900 + i] != -32768)                          // latitude
                row_data.add(EdgeUtils.oneDigit((float) this.buffer[6900 + i] / (float) 128.0));
            else
                row_data.add(" ");
            if (this.buffer[6950 + i] != -32768)                           // longitude
                row_data.add(EdgeUtils.oneDigit((float) this.buffer[6950 + i] / (float) 128.0));
            else
                 row_data.add(" ");
            table_data.add(row_data);
        }
        JTable gfs_data_table = new JTable(table_data, columns);
        gfs_data_table.setShowHorizontalLines(true);
        gfs_data_table.setShowVerticalLines(true);
        gfs_data_table.setGridColor(Color.gray);
        gfs_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = gfs_data_table.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            TableColumn col = (TableColumn) enum1.nextElement();
            col.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(gfs_data_table, 5);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new BorderLayout());
        panel.add(gfs_data_table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(gfs_data_table, BorderLayout.CENTER);
        JPanel flow_layout_panel = new JPanel();
        flow_layout_panel.setBackground(Color.white);
        flow_layout_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        flow_layout_panel.add(panel);
        vector.add(flow_layout_panel);
        return vector;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes one HashMap keyed by field name, with ints and booleans boxed. Open streams,
        // chunk arrays, class_version and the date range are not written, so after readExternal
        // they hold what the no-arg constructor set: no streams or chunk arrays, and a {-32768,
        // -32768} range.
        HashMap hashMap = new HashMap();
        hashMap.put("file_name", this.file_name);
        hashMap.put("data_group_name", this.data_group_name);
        hashMap.put("platform_number", this.platform_number);
        hashMap.put("data_group_type", this.data_group_type);
        hashMap.put("is_baseline_group", this.is_baseline_group);
        hashMap.put("contains_data", this.contains_data);
        hashMap.put("buffer", buffer);
        hashMap.put("contains_data_filename", this.contains_data_filename);
        hashMap.put("time_diff_filename", this.time_diff_filename);
        hashMap.put("dist_diff_filename", this.dist_diff_filename);
        hashMap.put("date_filename", this.date_filename);
        hashMap.put("time_filename", this.time_filename);
        hashMap.put("lat_filename", this.lat_filename);
        hashMap.put("lon_filename", this.lon_filename);
        hashMap.put("qc_filename", this.qc_filename);
        hashMap.put("number_of_records", this.number_of_records);
        hashMap.put("buffer_index", this.buffer_index);
        // The BitSets are stored as they are, so the display set and both filters are restored
        // without reading the temporary files again.
        hashMap.put("display_record", this.display_record);
        hashMap.put("availability_bit_set", this.availability_bit_set);
        hashMap.put("qc_bit_set", this.qc_bit_set);
        out.writeObject(hashMap);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Only keys present in the map are applied; a missing key leaves that field at its
        // constructor value. Each cast requires the stored value to have the type writeExternal
        // puts under that key.
        HashMap hashMap = (HashMap) in.readObject();
        if (hashMap.containsKey("file_name")) this.file_name = (String) hashMap.get("file_name");
        if (hashMap.containsKey("data_group_name")) this.data_group_name = (String) hashMap.get("data_group_name");
        if (hashMap.containsKey("platform_number")) this.platform_number = (int) hashMap.get("platform_number");
        if (hashMap.containsKey("data_group_type")) this.data_group_type = (int) hashMap.get("data_group_type");
        if (hashMap.containsKey("is_baseline_group")) this.is_baseline_group = (boolean) hashMap.get("is_baseline_group");
        if (hashMap.containsKey("contains_data")) this.contains_data = (boolean) hashMap.get("contains_data");
        if (hashMap.containsKey("buffer")) this.buffer = (short[]) hashMap.get("buffer");
        if (hashMap.containsKey("contains_data_filename")) this.contains_data_filename = (String) hashMap.get("contains_data_filename");
        if (hashMap.containsKey("time_diff_filename")) this.time_diff_filename = (String) hashMap.get("time_diff_filename");
        if (hashMap.containsKey("dist_diff_filename")) this.dist_diff_filename = (String) hashMap.get("dist_diff_filename");
        if (hashMap.containsKey("date_filename")) this.date_filename = (String) hashMap.get("date_filename");
        if (hashMap.containsKey("time_filename")) this.time_filename = (String) hashMap.get("time_filename");
        if (hashMap.containsKey("lat_filename")) this.lat_filename = (String) hashMap.get("lat_filename");
        if (hashMap.containsKey("lon_filename")) this.lon_filename = (String) hashMap.get("lon_filename");
        if (hashMap.containsKey("qc_filename")) this.qc_filename = (String) hashMap.get("qc_filename");
        if (hashMap.containsKey("number_of_records")) this.number_of_records = (int) hashMap.get("number_of_records");
        if (hashMap.containsKey("buffer_index")) this.buffer_index = (int) hashMap.get("buffer_index");
        if (hashMap.containsKey("display_record")) this.display_record = (BitSet) hashMap.get("display_record");
        if (hashMap.containsKey("availability_bit_set")) this.availability_bit_set = (BitSet) hashMap.get("availability_bit_set");
        if (hashMap.containsKey("qc_bit_set")) this.qc_bit_set = (BitSet) hashMap.get("qc_bit_set");
    }
}
