/*
 * Holds one radiosonde record as a 3000-word short buffer and turns it into profiles, Swing
 * tables, map and graph plotters, and per-record screening sets. Extraction runs in a fixed order:
 * prepareForDataExtraction opens one temporary file per derived field, extractData and
 * addFillerToTemporaryFiles fill 100-row buffers that writeExtractedData appends to those files,
 * and finishDataExtraction flushes the rest and closes them. The do*Check methods reread those
 * files to build one BitSet per criterion, and decideWhichToDisplay ANDs these into
 * display_record. The merged_ arrays built by mergeStandardAndSignificantArrays index buffer for
 * every per-level accessor, so they must be rebuilt whenever buffer changes.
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

import ucar.ma2.ArrayByte;
import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;

/**
 * This class contains the methods and attributes for a sonde data record.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    /**
     * Class version id that Java serialization checks when an instance is read back; the field
     * contents themselves go through writeExternal and readExternal, not default serialization.
     */
    static final long serialVersionUID = 1L;

    private int class_version = 1;

    /**
     * Name of the data file this record belongs to. initialize concatenates it into every
     * temporary file path as a directory level, so the constructors that receive it store it
     * before calling initialize. readExternal restores it along with the file names already built
     * from it.
     */
    private String file_name;

    /**
     * Group number of this record. It forms the file name prefix of every temporary file, is
     * passed to the map plotters through setGroupNumber, and the file-based constructor treats 0
     * as the baseline group.
     */
    private int platform_number;

    /**
     * Changes three behaviours: the map gets terrain colour coding only for the baseline group, a
     * baseline group is plotted whatever the location setting, and doAvailabilityCheck never shows
     * records without data for it. Set from platform_number 0 in the file constructor or later
     * through setIsBaselinePlatform.
     */
    private boolean is_baseline_group;

    /**
     * Passed as the first argument to convertToLatestFormat when a 2000-word record arrives, and
     * returned unchanged by getPlatformType.
     */
    private int data_group_type;

    /**
     * Stored by the constructors and carried through writeExternal and readExternal under the key
     * data_group_name.
     */
    private String data_group_name;

    /*
      Layout of the decompressed buffer as read by the methods below.
      Missing values are stored as -32768.

        buffer[113]  = 19 water vapors (log-encoded, exp(value/1024))

      Mandatory-level offsets (indexed by merged_indices):
        buffer[194] = temperature
        buffer[212] = radiation-corrected temperature
        buffer[230] = forecast temperature
        buffer[248] = dewpoint temperature
        buffer[266] = radiation-corrected dewpoint temperature
        buffer[284] = forecast mixing ratio
        buffer[302] = balloon drift-time
        buffer[320] = balloon drift-latitude
        buffer[338] = balloon drift-longitude
        buffer[356] = geopotential height
        buffer[374] = wind direction
        buffer[392] = wind speed
        buffer[410] = temperature flag
        buffer[428] = humidity flag
        buffer[500] = analysis temperature
        buffer[518] = analysis mixing ratio

      Significant-level offsets (indexed by merged_indices):
        buffer[637]  = temperature
        buffer[737]  = radiation-corrected temperature
        buffer[837]  = forecast temperature
        buffer[937]  = dewpoint temperature
        buffer[1037] = radiation-corrected dewpoint temperature
        buffer[1137] = forecast mixing ratio
        buffer[1237] = balloon drift-time
        buffer[1337] = balloon drift-latitude
        buffer[1437] = balloon drift-longitude
        buffer[1537] = geopotential height
        buffer[1637] = wind direction
        buffer[1737] = wind speed
        buffer[1837] = pressure flag
        buffer[1937] = temperature flag
        buffer[2037] = humidity flag
        buffer[2437] = analysis temperature
        buffer[2537] = analysis mixing ratio

      Fixed analysis levels:
        buffer[2763] = 26 temperatures
        buffer[2792] = 21 relative humidities
    */
    /*
      Decompression-related fields.
    */
    /** True if contains data, false if cannot be read for some reason. */
    private boolean contains_data;

    // A buffer for a raw raob.
    //  buffer holds the raw record words from which the Sonde01Record
    //  was read in; -32768 marks a missing value.
    /**
     * Surface pressure is read from index 153 and the terrain code from index 44.
     *
     * Sonde01 data as shorts.
     */
    private short[] buffer;

    /**
     * Two slots, [date, time]. -32768 in slot 0 means no dated row has been seen yet.
     * updateDateRange widens this and latest_data across every flush.
     *
     * Two elements, date then time; -32768 in the date slot means no record has set it yet.
     */
    private int[] earliest_data;

    /**
     * Newest [date, time] pair seen, mirroring earliest_data. Both arrays start as [-32768,
     * -32768] in every constructor, and getPlatformDateRange hands out these same array objects
     * rather than copies, so callers see later updates.
     */
    private int[] latest_data;

    /**
     * Availability file: one big-endian short per row, 1 for a record that had any non-missing
     * word and 0 for empty records and filler rows. doAvailabilityCheck reads it back.
     */
    private String contains_data_filename;

    /**
     * One 4-byte int per row from getDate, packed as year*10000+month*100+day, so year 2010, month
     * 3, day 7 is stored as 20100307; -32768 when any part is missing. getDate(int) and
     * getUpdatedDateRange read it back by row.
     */
    private String date_filename;

    /**
     * One 4-byte int per row from getTime, which is the hhmm word times 100, so 12:30 is stored as
     * 123000; -32768 when missing.
     */
    private String time_filename;

    /**
     * One float per row, the latitude word divided by 128, so a word of 4864 is stored as 38.0.
     * The map plotters read this file together with the longitude file row by row.
     */
    private String lat_filename;

    /**
     * One float per row, the longitude word divided by 128, read row for row with the latitude
     * file.
     */
    private String lon_filename;

    /**
     * No method in this class writes this file; getTimeDifference reads float number n from it at
     * byte offset 4n.
     */
    private String time_diff_filename;

    /**
     * No method in this class writes this file either; getDistanceDifference reads it the same way
     * as the time difference file, 4 bytes per record.
     */
    private String dist_diff_filename;

    //filenames
    private String instr_type_filename;

    /**
     * Rows hold 1 to 4 for the four six-hour bins of the observation hour, or -32768 when the time
     * word is missing or the hour falls outside 0 to 24.
     */
    private String time_flag_filename;

    /**
     * Rows hold the terrain word buffer[44], except that instrument types 96 and 31 are written as
     * 5. Read by doTerrainCheck, the terrain-coloured map plotters and
     * decideWhichToUseForAutoVstat.
     */
    private String terrain_filename;

    /**
     * Rows copy buffer[2755]; buildParameterTable labels 0 as day, 1 as dusk and 2 as night, and
     * doDayNightCheck screens on these codes.
     */
    private String daynight_filename;

    /**
     * Rows hold 1 when buffer[159] is 1, the terrain word is 4, or the instrument type is 96 or
     * 31, and 0 otherwise. doNetworkCheck reads it in step with the GCOS file.
     */
    private String suan_filename;

    /**
     * Rows copy buffer[160], which the parameter table shows as GCOS yes or no.
     */
    private String gcos_filename;

    /**
     * Rows copy the raw cloud amount word buffer[2744]; doCloudAmountCheck folds its codes into
     * five classes only when it reads the file back.
     */
    private String cloud_amount_filename;

    /**
     * Rows copy buffer[48]; doVerticalExtentCheck screens values 0, 1 and missing.
     */
    private String vert_extent_filename;

    /**
     * Rows copy the superadiabatic word buffer[50]; doSuperadiabaticCheck splits the codes at 2.
     */
    private String superad_filename;

    /**
     * Rows copy buffer[67], the constant dewpoint depression code that doDewpointCheck splits at
     * 2.
     */
    private String dewpoint_filename;

    /**
     * Rows copy buffer[183], the climatological limits result that the parameter table shows as
     * passed (0) or failed (1).
     */
    private String climate_limit_filename;

    /**
     * Rows keep buffer[184] only when it is 0 or 1; any other value, missing included, is stored
     * as -32768.
     */
    private String supersat_filename;

    /**
     * Rows copy buffer[69], the word the parameter table shows as the initial tier 2 flag;
     * doMoistureScreenCheck reads it back.
     */
    private String moisture_screen_filename;

    /**
     * Rows copy buffer[70]; doTier2AdjCheck screens values 0, 1 and missing.
     */
    private String tier2_adj_filename;

    /**
     * Rows copy buffer[57], the surface boundary layer code shown in the parameter table.
     */
    private String sbl_filename;

    /**
     * Rows copy buffer[65], the UTLS anomaly code 0 to 3 shown in the parameter table.
     */
    private String utls_filename;

    /**
     * Rows copy buffer[188], the NCEP QC word; doNcepQCCheck screens 0, 1 and missing.
     */
    private String ncep_qc_filename;

    /**
     * Rows copy buffer[11]; the parameter table shows 0 as no correction and 1 as correction done.
     */
    private String ncep_radcor_filename;

    /**
     * Rows hold a group 0 to 3 derived in extractData from the field radiation correction code
     * buffer[2747].
     */
    private String field_radcor_filename;

    /**
     * Rows hold 1 for instrument types 96 and 31 and 0 for every other extracted record; only
     * filler rows hold -32768.
     */
    private String sonde_type_filename;

    /**
     * Rows hold a 0 to 4 band of the total precipitable water in 15 mm steps, or -32768 when the
     * value is missing or negative.
     */
    private String tpw_flag_filename;

    /**
     * Rows hold the inversion word buffer[51] with every code above 1 collapsed to 1.
     */
    private String inversion_filename;

    /**
     * Rows hold buffer[66] with every code above 1 turned into 0, leaving 1 only for the surface
     * inversion code.
     */
    private String surf_inv_filename;

    /**
     * One float per row: buffer[55] divided by 10, the inversion depth that the parameter table
     * labels in km.
     */
    private String inv_depth_filename;

    /**
     * One float per row: the first calculated tropopause pressure buffer[2729] divided by 10.
     */
    private String tropo_pressure_filename;

    /**
     * Six chars per row written with writeChars, so every row is 12 bytes and the readers step
     * through the file in 12-byte records.
     */
    private String sonde_id_filename;

    /**
     * Rows hold 1 when every drift position of the record equals the first one and 0 when any
     * differs.
     */
    private String drift_flag_filename;

    /**
     * 359 floats per row in the getDriftPositions layout, so row n starts at byte 1436n of the
     * file.
     */
    private String drift_filename;

    /**
     * Output streams for the files named above. prepareForDataExtraction opens them, which
     * truncates any earlier file of the same name, writeExtractedData appends each batch, and
     * finishDataExtraction closes them.
     */
    private FileOutputStream contains_data_file;

    private FileOutputStream date_file;

    private FileOutputStream time_file;

    private FileOutputStream lat_file;

    private FileOutputStream lon_file;

    private FileOutputStream instr_type_file;

    private FileOutputStream time_flag_file;

    private FileOutputStream terrain_file;

    private FileOutputStream daynight_file;

    private FileOutputStream suan_file;

    private FileOutputStream gcos_file;

    private FileOutputStream cloud_amount_file;

    private FileOutputStream vert_extent_file;

    private FileOutputStream superad_file;

    private FileOutputStream dewpoint_file;

    private FileOutputStream climate_limit_file;

    private FileOutputStream supersat_file;

    private FileOutputStream moisture_screen_file;

    private FileOutputStream tier2_adj_file;

    private FileOutputStream sbl_file;

    private FileOutputStream utls_file;

    private FileOutputStream ncep_qc_file;

    private FileOutputStream ncep_radcor_file;

    private FileOutputStream field_radcor_file;

    private FileOutputStream sonde_type_file;

    private FileOutputStream tpw_flag_file;

    private FileOutputStream inversion_file;

    private FileOutputStream surf_inv_file;

    private FileOutputStream inv_depth_file;

    private FileOutputStream tropo_pressure_file;

    private FileOutputStream sonde_id_file;

    private FileOutputStream drift_flag_file;

    /**
     * Receives 1436 bytes per flushed row, by far the largest of the temporary files.
     */
    private FileOutputStream drift_file;

    // bitset construction information
    //number of records in each data file
    private int number_of_records;

    /**
     * Next free row in the 100-row buffers and also the number of rows writeExtractedData flushes;
     * it returns to 0 after each flush.
     */
    private int buffer_index;

    /**
     * Row buffers, BUFFER_SIZE entries each and one per temporary file, filled in the same row
     * order. They exist only between prepareForDataExtraction and finishDataExtraction, which sets
     * them to null.
     */
    private int[] date_buffer;

    private int[] time_buffer;

    private float[] lat_buffer;

    private float[] lon_buffer;

    private short[] instr_type_buffer;

    private short[] time_flag_buffer;

    private short[] terrain_buffer;

    private short[] daynight_buffer;

    private short[] suan_buffer;

    private short[] gcos_buffer;

    private short[] cloud_amount_buffer;

    private short[] vert_extent_buffer;

    private short[] superad_buffer;

    private short[] dewpoint_buffer;

    private short[] climate_limit_buffer;

    private short[] supersat_buffer;

    private short[] moisture_screen_buffer;

    private short[] tier2_adj_buffer;

    private short[] sbl_buffer;

    private short[] utls_buffer;

    private short[] ncep_qc_buffer;

    private short[] ncep_radcor_buffer;

    private short[] field_radcor_buffer;

    private short[] sonde_type_buffer;

    private short[] tpw_flag_buffer;

    private short[] inversion_buffer;

    private short[] surf_inv_buffer;

    private float[] inv_depth_buffer;

    private float[] tropo_pressure_buffer;

    private String[] sonde_id_buffer;

    private short[] drift_flag_buffer;

    /**
     * 100 rows of 359 floats, about 144 KB, holding the drift layout of each buffered record.
     */
    private float[][] drift_buffer;

    // Collocation visibility bitsets
    private BitSet display_record;

    /**
     * Each criterion set has bit n for record n. A null set means it must be recomputed, which is
     * how decideWhichToDisplay redoes only the criteria whose panel settings changed.
     */
    private BitSet availability_bit_set;

    private BitSet sonde_type_bit_set;

    private BitSet terrain_bit_set;

    private BitSet time_flag_bit_set;

    private BitSet daynight_bit_set;

    private BitSet drift_flag_bit_set;

    private BitSet cloud_amount_bit_set;

    private BitSet ncep_qc_bit_set;

    private BitSet climate_limit_bit_set;

    private BitSet radcor_bit_set;

    private BitSet vert_extent_bit_set;

    private BitSet superad_bit_set;

    private BitSet supersat_bit_set;

    private BitSet dewpoint_bit_set;

    private BitSet inversion_bit_set;

    //checked switches
    private BitSet inv_depth_bit_set;

    private BitSet surf_inv_bit_set;

    private BitSet moisture_screen_bit_set;

    private BitSet tier2_adj_bit_set;

    private BitSet sbl_bit_set;

    private BitSet tropopause_bit_set;

    private BitSet utls_bit_set;

    private BitSet tpw_bit_set;

    private BitSet network_bit_set;

    private BitSet sonde_id_bit_set;

    private BitSet instrument_type_bit_set;

    /**
     * Availability row buffer: 1 for extracted records with data and 0 for empty records and
     * filler rows, never -32768.
     */
    private short[] contains_data_buffer;

    /**
     * For merged level k, the index into the 18-word standard blocks or the 100-word significant
     * blocks, chosen by merged_is_sig_level[k]. Every getMerged* method adds it to a per-field
     * base offset.
     */
    private int[] merged_indices;

    /**
     * True where the record's missing-flag word for that level (482+i for standard, 2337+i for
     * significant) equals 1; most getMerged* calls skip such levels unless asked to include them.
     */
    private boolean[] merged_missing_flag_set;
    /**
     * True for a significant level and false for a standard one; it picks which base offset the
     * getMerged* methods add to merged_indices.
     */
    private boolean[] merged_is_sig_level;
    /**
     * The merged_ arrays run in parallel with one entry per merged level, so they must all have
     * the same length.
     *
     * Pressure of each merged standard and significant level. Every merged array used by the table
     * builders must be at least this long and indexed the same way.
     */
    private float[] merged_pressures;

    /**
     * Rows held in memory per field before writeExtractedData appends them to the files; with 359
     * floats per drift row this bounds the memory held between flushes.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Selector values for decideWhichToDisplay: ALL recomputes every criterion, and each other
     * value recomputes only its own bit set.
     */
    public static final int ALL = 0;

    public static final int AVAILABILITY = 1;

    public static final int SONDE_TYPE = 2;

    public static final int TERRAIN = 3;

    /**
     * Selects the time flag bit set, built from the six-hour bins of the observation hour.
     */
    public static final int SONDE_TIME = 4;

    public static final int DAYNIGHT = 5;

    public static final int DRIFT_FLAG = 6;

    public static final int CLOUD_AMOUNT = 7;

    public static final int NCEP_QC = 8;

    public static final int CLIMATE = 9;

    /**
     * Selects the combined set that screens both the NCEP and the field radiation correction
     * files.
     */
    public static final int RADCOR = 10;

    public static final int VERT_EXTENT = 11;

    public static final int SUPERAD = 12;

    public static final int SUPERSAT = 13;

    public static final int DEWPOINT = 14;

    public static final int INVERSION = 15;

    public static final int INV_DEPTH = 16;

    public static final int SURF_INV = 17;

    /**
     * Selects the moisture screen bit set built from the tier 2 initial flag file.
     */
    public static final int WATER = 18;

    public static final int T2_ADJ = 19;

    public static final int SBL = 20;

    public static final int TROPOPAUSE = 21;

    public static final int UTLS = 22;

    public static final int TPW = 23;

    /**
     * Selects the combined set that screens both the GCOS and the SUAN files.
     */
    public static final int NETWORK = 24;

    /**
     * Selects the set built by matching each record's six-char id against the panel's list.
     */
    public static final int SONDE_ID = 25;

    public static final int INSTRUMENT_TYPE = 26;

    /**
     * Creates a record from a data buffer.
     *
     * @param data            data buffer
     * @param data_group_name data group name
     * @param data_group_type data group type
     */
    public Sonde01Record(short[] data, String data_group_name, int data_group_type) {
        // This form loads a buffer directly and sets no file name or platform number, so
        // initialize builds its paths from the field defaults.
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        // addDataBuffer converts or copies the words, sets contains_data and builds the merged
        // level arrays, so the record's accessors work right after construction.
        addDataBuffer(data);
        // initialize earliest and latest data indices
        earliest_data = new int[2];
        // -32768 in the date slot tells updateDateRange and getUpdatedDateRange that no dated row
        // has been seen yet.
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }

    /**
     * Creates a record for the given data file and platform number.
     *
     * @param file_name       the data file name
     * @param platform_number the platform number; 0 marks the baseline group
     * @param data_group_name data group name
     * @param data_group_type data group type
     */
    public Sonde01Record(String file_name, int platform_number, String data_group_name, int data_group_type) {
        // No buffer is loaded here; contains_data stays false until addDataBuffer runs, and
        // extraction fills the temporary files instead.
        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        is_baseline_group = false;
        // Platform 0 marks the baseline group; setIsBaselinePlatform can change this later.
        if (platform_number == 0) {
            is_baseline_group = true;
        }
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        // Runs after file_name and platform_number are stored, so the temporary file names include
        // them.
        initialize();
    }

    /**
     * The default no-arg constructor.
     */
    public Sonde01Record() {
        // Externalizable requires a public no-arg constructor; deserialization calls it first and
        // readExternal then overwrites the fields that were saved, including the file names built
        // here.
        contains_data = false;
        // initialize the earliest and latest data indices
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }

    /**
     * Constructs filenames for temporary files used to accumulate data.
     */
    public void initialize() {
        // Paths have the form user.dir/pdisp_dir/files/<file_name>/<platform_number>_<suffix>.tmp;
        // for file_name a.dat and platform 2 the date file is .../files/a.dat/2_date.tmp.
        // FileOutputStream does not create missing directories, so that directory must exist
        // before prepareForDataExtraction.
        String base_path = System.getProperty("user.dir") + System.getProperty("file.separator") +
                "pdisp_dir" + System.getProperty("file.separator") + "files" +
                System.getProperty("file.separator") + file_name +
                System.getProperty("file.separator") +
                platform_number;
        // No method in this class writes these two files; getTimeDifference and
        // getDistanceDifference only read them.
        time_diff_filename = base_path + "_time_difference.tmp";
        dist_diff_filename = base_path + "_distance_difference.tmp";
        contains_data_filename = base_path + "_containsdata.tmp";
        date_filename = base_path + "_date.tmp";
        time_filename = base_path + "_time.tmp";
        lat_filename = base_path + "_latitude.tmp";
        lon_filename = base_path + "_longitude.tmp";
        instr_type_filename = base_path + "_instrumenttype.tmp";
        time_flag_filename = base_path + "_timeflag.tmp";
        terrain_filename = base_path + "_terrain.tmp";
        daynight_filename = base_path + "_daynight.tmp";
        suan_filename = base_path + "_suan.tmp";
        gcos_filename = base_path + "_gcos.tmp";
        cloud_amount_filename = base_path + "_cloudamount.tmp";
        vert_extent_filename = base_path + "_vertextent.tmp";
        superad_filename = base_path + "_superad.tmp";
        dewpoint_filename = base_path + "_dewpoint.tmp";
        climate_limit_filename = base_path + "_climatelimit.tmp";
        supersat_filename = base_path + "_supersat.tmp";
        moisture_screen_filename = base_path + "_moisturescreen.tmp";
        tier2_adj_filename = base_path + "_tier2adj.tmp";
        sbl_filename = base_path + "_sbl.tmp";
        utls_filename = base_path + "_utls.tmp";
        ncep_qc_filename = base_path + "_ncepqc.tmp";
        ncep_radcor_filename = base_path + "_ncepradcor.tmp";
        field_radcor_filename = base_path + "_fieldradcor.tmp";
        sonde_type_filename = base_path + "_sondetype.tmp";
        tpw_flag_filename = base_path + "_tpwflag.tmp";
        inversion_filename = base_path + "_inversion.tmp";
        surf_inv_filename = base_path + "_surfinv.tmp";
        inv_depth_filename = base_path + "_invdepth.tmp";
        tropo_pressure_filename = base_path + "_tropopress.tmp";
        sonde_id_filename = base_path + "_sondeid.tmp";
        drift_flag_filename = base_path + "_driftflag.tmp";
        drift_filename = base_path + "_drift.tmp";
    }

    /**
     * Opens the temporary output files and creates the data buffers
     * before data are extracted.
     *
     * @param number_of_records number of records in file
     */
    @Override
    public void prepareForDataExtraction(int number_of_records) {
        // Stored first because display_record and every later block loop use it as the row count.
        this.number_of_records = number_of_records;
        // Each FileOutputStream truncates an existing file of that name. An IOException,
        // FileNotFoundException included, skips the remaining opens and is only printed.
        try {
            contains_data_file = new FileOutputStream(contains_data_filename);
            date_file = new FileOutputStream(date_filename);
            time_file = new FileOutputStream(time_filename);
            lat_file = new FileOutputStream(lat_filename);
            lon_file = new FileOutputStream(lon_filename);
            instr_type_file = new FileOutputStream(instr_type_filename);
            time_flag_file = new FileOutputStream(time_flag_filename);
            terrain_file = new FileOutputStream(terrain_filename);
            daynight_file = new FileOutputStream(daynight_filename);
            suan_file = new FileOutputStream(suan_filename);
            gcos_file = new FileOutputStream(gcos_filename);
            cloud_amount_file = new FileOutputStream(cloud_amount_filename);
            vert_extent_file = new FileOutputStream(vert_extent_filename);
            superad_file = new FileOutputStream(superad_filename);
            dewpoint_file = new FileOutputStream(dewpoint_filename);
            climate_limit_file = new FileOutputStream(climate_limit_filename);
            supersat_file = new FileOutputStream(supersat_filename);
            moisture_screen_file = new FileOutputStream(moisture_screen_filename);
            tier2_adj_file = new FileOutputStream(tier2_adj_filename);
            sbl_file = new FileOutputStream(sbl_filename);
            utls_file = new FileOutputStream(utls_filename);
            ncep_qc_file = new FileOutputStream(ncep_qc_filename);
            ncep_radcor_file = new FileOutputStream(ncep_radcor_filename);
            field_radcor_file = new FileOutputStream(field_radcor_filename);
            sonde_type_file = new FileOutputStream(sonde_type_filename);
            tpw_flag_file = new FileOutputStream(tpw_flag_filename);
            inversion_file = new FileOutputStream(inversion_filename);
            surf_inv_file = new FileOutputStream(surf_inv_filename);
            inv_depth_file = new FileOutputStream(inv_depth_filename);
            tropo_pressure_file = new FileOutputStream(tropo_pressure_filename);
            sonde_id_file = new FileOutputStream(sonde_id_filename);
            drift_flag_file = new FileOutputStream(drift_flag_filename);
            drift_file = new FileOutputStream(drift_filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // create data buffers
        contains_data_buffer = new short[BUFFER_SIZE];
        // The row buffers are allocated fresh on every call, so a second extraction pass starts
        // from empty buffers.
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer = new float[BUFFER_SIZE];
        lon_buffer = new float[BUFFER_SIZE];
        instr_type_buffer = new short[BUFFER_SIZE];
        time_flag_buffer = new short[BUFFER_SIZE];
        terrain_buffer = new short[BUFFER_SIZE];
        daynight_buffer = new short[BUFFER_SIZE];
        suan_buffer = new short[BUFFER_SIZE];
        gcos_buffer = new short[BUFFER_SIZE];
        cloud_amount_buffer = new short[BUFFER_SIZE];
        vert_extent_buffer = new short[BUFFER_SIZE];
        superad_buffer = new short[BUFFER_SIZE];
        dewpoint_buffer = new short[BUFFER_SIZE];
        climate_limit_buffer = new short[BUFFER_SIZE];
        supersat_buffer = new short[BUFFER_SIZE];
        moisture_screen_buffer = new short[BUFFER_SIZE];
        tier2_adj_buffer = new short[BUFFER_SIZE];
        sbl_buffer = new short[BUFFER_SIZE];
        utls_buffer = new short[BUFFER_SIZE];
        ncep_qc_buffer = new short[BUFFER_SIZE];
        ncep_radcor_buffer = new short[BUFFER_SIZE];
        field_radcor_buffer = new short[BUFFER_SIZE];
        sonde_type_buffer = new short[BUFFER_SIZE];
        tpw_flag_buffer = new short[BUFFER_SIZE];
        inversion_buffer = new short[BUFFER_SIZE];
        surf_inv_buffer = new short[BUFFER_SIZE];
        inv_depth_buffer = new float[BUFFER_SIZE];
        tropo_pressure_buffer = new float[BUFFER_SIZE];
        sonde_id_buffer = new String[BUFFER_SIZE];
        drift_flag_buffer = new short[BUFFER_SIZE];
        // Each drift row has 359 floats, matching the slots filled by getDriftPositions.
        drift_buffer = new float[BUFFER_SIZE][359];
        // fill each buffer completely with data missing flags
        int missing_value = 0xffff8000;
        // Availability starts at 0 rather than -32768, so unfilled rows read as records without
        // data in doAvailabilityCheck.
        Arrays.fill(contains_data_buffer, (short) 0);
        Arrays.fill(date_buffer, missing_value);
        Arrays.fill(time_buffer, missing_value);
        Arrays.fill(lat_buffer, -32768.0F);
        Arrays.fill(lon_buffer, -32768.0F);
        Arrays.fill(instr_type_buffer, (short) missing_value);
        Arrays.fill(time_flag_buffer, (short) missing_value);
        Arrays.fill(terrain_buffer, (short) missing_value);
        Arrays.fill(daynight_buffer, (short) missing_value);
        Arrays.fill(suan_buffer, (short) missing_value);
        Arrays.fill(gcos_buffer, (short) missing_value);
        Arrays.fill(cloud_amount_buffer, (short) missing_value);
        Arrays.fill(vert_extent_buffer, (short) missing_value);
        Arrays.fill(superad_buffer, (short) missing_value);
        Arrays.fill(dewpoint_buffer, (short) missing_value);
        Arrays.fill(climate_limit_buffer, (short) missing_value);
        Arrays.fill(supersat_buffer, (short) missing_value);
        Arrays.fill(moisture_screen_buffer, (short) missing_value);
        Arrays.fill(tier2_adj_buffer, (short) missing_value);
        Arrays.fill(sbl_buffer, (short) missing_value);
        Arrays.fill(utls_buffer, (short) missing_value);
        Arrays.fill(ncep_qc_buffer, (short) missing_value);
        Arrays.fill(ncep_radcor_buffer, (short) missing_value);
        Arrays.fill(field_radcor_buffer, (short) missing_value);
        Arrays.fill(sonde_type_buffer, (short) missing_value);
        Arrays.fill(tpw_flag_buffer, (short) missing_value);
        Arrays.fill(inversion_buffer, (short) missing_value);
        Arrays.fill(surf_inv_buffer, (short) missing_value);
        Arrays.fill(inv_depth_buffer, -32768.0F);
        Arrays.fill(tropo_pressure_buffer, -32768.0F);
        Arrays.fill(drift_flag_buffer, (short) missing_value);
        // set sonde ids to an empty string and drift values to missing
        for (int row = 0; row < BUFFER_SIZE; row++) {
            // Blank ids are six spaces so the fixed six-char stride that the id readers rely on
            // also holds for rows without a sonde.
            sonde_id_buffer[row] = "      ";
            for (int col = 0; col < 359; col++) {
                drift_buffer[row][col] = -32768.0F;
            }
        }
        // buffer index is set to zero
        buffer_index = 0;
        // create a bit set for indicating data records on the display
        display_record = new BitSet(this.number_of_records);
    }

    /**
     * Extracts one sonde record into the internal buffers.
     *
     * @param record_buffer the sonde record data
     */
    @Override
    public void extractData(short[] record_buffer) 
    {
        // A record of 2000 values is in an older layout and needs to be
        // converted to the latest format. Otherwise the first 3000 values are used.

        if (record_buffer.length == 2000)
            buffer = Sonde01Record.convertToLatestFormat(data_group_type, record_buffer);
		else
		{
        	// Records of any length other than 2000 must hold at least 3000 words or the copy
        	// throws ArrayIndexOutOfBoundsException; words past 3000 are dropped.
        	buffer = new short[3000];
        	for (int i=0; i<3000; i++)
        		buffer[i] = record_buffer[i];
		} 

        // One word other than -32768 is enough to treat the record as present; the loop stops at
        // the first one.
        boolean containsData = false;

        for (int i = 0; containsData == false && i < 3000; i++) 
        {
            if (buffer[i] != -32768) 
            {
                containsData = true;
                break;
            }
        }

        // An all-missing record still advances the index, so its slot keeps whatever the buffers
        // already hold. After a flush that is the -32768 missing value, and 0 for contains_data.
        if (containsData == false) 
        {
            buffer_index += 1;
        }
        else
        {
            // If we have a sig and std combined then combine the two arrays.
            mergeStandardAndSignificantArrays();

            // Marks the row as holding data; doAvailabilityCheck reads this 1 back as available.
            contains_data_buffer[buffer_index] = 1;
            // getDate packs buffer[35], buffer[36] and buffer[37] as year*10000+month*100+day, and
            // getTime gives the hhmm word times 100; each is -32768 when missing.
            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            // Position words are in 1/128 degree units, so a latitude word of 4864 becomes 38.0.
            lat_buffer[buffer_index] = buffer[39] / 128.0F;

            lon_buffer[buffer_index] = buffer[40] / 128.0F;

            // Need instrument ID to determine if this is a balloon
            instr_type_buffer[buffer_index] = (short) getInstrumentType();

            // Time flag
            if (buffer[38] != -32768) 
            {
                // buffer[38] holds hhmm, so dividing by 100 gives the hour. A word of 2330 gives
                // hour 23 and flag 1, 745 gives 7 and flag 2, 1300 gives flag 3 and 1800 flag 4;
                // hours outside 0 to 24 leave the preset -32768.
                int hour = buffer[38] / 100;
                if (hour >= 21 && hour <= 24)
                    time_flag_buffer[buffer_index] = 1;
                else if (hour >= 0 && hour < 3)
                    time_flag_buffer[buffer_index] = 1;
                else if (hour >= 3 && hour < 9)
                    time_flag_buffer[buffer_index] = 2;
                else if (hour >= 9 && hour < 15)
                    time_flag_buffer[buffer_index] = 3;
                else if (hour >= 15 && hour < 21)
                    time_flag_buffer[buffer_index] = 4;
            }

            // terrain type
            terrain_buffer[buffer_index] = buffer[44];

            // balloon instruments get terrain type 5
            if (instr_type_buffer[buffer_index] == 96
                    || instr_type_buffer[buffer_index] == 31)
                terrain_buffer[buffer_index] = (short) 5;

            // The day/night flag is copied from the record.
            daynight_buffer[buffer_index] = buffer[2755];

            // test for GCOS format data
            gcos_buffer[buffer_index] = buffer[160];

            // cloud amount 
            cloud_amount_buffer[buffer_index] = buffer[2744];
            // SUAN
            boolean is_gcos = false;
            // buffer[159] is the word the parameter table shows as SUAN-250; a value of 1 counts
            // toward the SUAN flag.
            if (buffer[159] == 1)
                is_gcos = true;

            boolean is_ship = false;
            // Terrain code 4 is the one the parameter table shows as Ship.
            if (buffer[44] == 4)
                is_ship = true;

            boolean is_balloon = false;
            // Instrument types 96 and 31 also set the sonde type and the terrain override to 5.
            if (instr_type_buffer[buffer_index] == 96
                    || instr_type_buffer[buffer_index] == 31)
                is_balloon = true;

            // The SUAN flag is 1 if any of the three tests holds and 0 otherwise; a land station
            // with buffer[159] equal to 0 and an instrument type other than 96 or 31 gets 0.
            if (is_gcos == false && is_ship == false && is_balloon == false)
                suan_buffer[buffer_index] = (short) 0;
            else
                suan_buffer[buffer_index] = (short) 1;

            // Copied unchanged; doVerticalExtentCheck later screens the values 0, 1 and missing.
            vert_extent_buffer[buffer_index] = buffer[48];

            // SuperAd
            superad_buffer[buffer_index] = buffer[50];

            // dew point
            dewpoint_buffer[buffer_index] = buffer[67];

            // climate limit
            climate_limit_buffer[buffer_index] = buffer[183];

            // supersaturation
            if (buffer[184] != -32768) 
            {
                // Only 0 and 1 pass through; any other non-missing code is stored as -32768, and a
                // missing word leaves the preset -32768.
                if (buffer[184] == 0 || buffer[184] == 1)
                {
                    supersat_buffer[buffer_index] = buffer[184];
                }
                else
                    supersat_buffer[buffer_index] = -32768;
            }

            // moisture screen
            moisture_screen_buffer[buffer_index] = buffer[69];

            // tier-2 humidity correction
            tier2_adj_buffer[buffer_index] = buffer[70];
		
            // SBL
            sbl_buffer[buffer_index] = buffer[57];

            // UTLS
            utls_buffer[buffer_index] = buffer[65];

            // NCEP_QC
            ncep_qc_buffer[buffer_index] = buffer[188];

            // NCEP_RADCOR
            ncep_radcor_buffer[buffer_index] = buffer[11];

            // FIELD_RADCOR - derived from the radiation correction type.
            if (buffer[2747] == 0)
                field_radcor_buffer[buffer_index] = (short) 0;
            else if (buffer[2747] == 1 || buffer[2747] == 2
                    || buffer[2747] == 4 || buffer[2747] == 6)
                field_radcor_buffer[buffer_index] = (short) 1;
            else if (buffer[2747] == 3 || buffer[2747] == 5
                    || buffer[2747] == 7)
                field_radcor_buffer[buffer_index] = (short) 2;
            else
                field_radcor_buffer[buffer_index] = (short) 3;

            // Sonde type
            sonde_type_buffer[buffer_index] = (short) 0;
            // Sonde type is 1 for instrument types 96 and 31 and stays 0 for every other record,
            // so extracted rows never hold -32768 here.
            if (instr_type_buffer[buffer_index] == 96
                    || instr_type_buffer[buffer_index] == 31)
                sonde_type_buffer[buffer_index] = (short) 1;

            // TPW flag
            tpw_flag_buffer[buffer_index] = (short) -32768;
            // Preset to missing first so a missing or negative water amount keeps -32768.
            if (buffer[162] != -32768) 
            {
                // buffer[162] is in hundredths of a millimetre, so 3250 gives 32.5 and falls in
                // the 30 to 45 band, flag 2; each band is 15 mm wide and 60 or more gives 4.
                float tpw = buffer[162] / 100.0F;
                if (tpw >= 0.0F && tpw < 15.0F)
                    tpw_flag_buffer[buffer_index] = (short) 0;
                else if (tpw >= 15.0F && tpw < 30.0F)
                    tpw_flag_buffer[buffer_index] = (short) 1;
                else if (tpw >= 30.0F && tpw < 45.0F)
                    tpw_flag_buffer[buffer_index] = (short) 2;
                else if (tpw >= 45.0F && tpw < 60.0F)
                    tpw_flag_buffer[buffer_index] = (short) 3;
                else if (tpw >= 60.0F)
                    tpw_flag_buffer[buffer_index] = (short) 4;
            }

            // Temperature Inversion
            inversion_buffer[buffer_index] = buffer[51];
            // Inversion codes above 1 collapse to 1, so the file holds 0, 1 or -32768 for the
            // inversion check.
            if (inversion_buffer[buffer_index] > 1)
                inversion_buffer[buffer_index] = (short) 1;

            // Surface Inversion
            surf_inv_buffer[buffer_index] = buffer[66];
            // Surface inversion codes above 1, such as the inversion-aloft code 2, become 0,
            // leaving 1 only for a surface inversion.
            if (surf_inv_buffer[buffer_index] > 1)
                surf_inv_buffer[buffer_index] = (short) 0;

            // Depth is stored in tenths, so a word of 25 becomes 2.5; a missing word leaves the
            // preset -32768.
            if (buffer[55] != -32768)
                inv_depth_buffer[buffer_index] = (buffer[55] / 10.0f);

            // Only the first of the five calculated tropopause pressures is kept, in tenths, so
            // 2505 becomes 250.5.
            if (buffer[2729] != -32768)
                tropo_pressure_buffer[buffer_index] = (buffer[2729] / 10.0f);

            // getSondeID always yields six chars, which keeps the id file at 12 bytes per row.
            sonde_id_buffer[buffer_index] = getSondeID();
		
            // getDriftPositions puts the level count in slot 0, drift latitudes from slot 5 and
            // longitudes from slot 123.
            float[] drifts = getDriftPositions();
            int nDriftSamples = (int) drifts[0];
            boolean isDrift = false;
            float lat = drifts[5];
            float lon = drifts[123];
            // Compares every later level with the first; one difference in latitude or longitude
            // marks the sounding as drifting. Missing positions count as values, so a mix of
            // missing and real positions also counts as drift.
            for (int jj = 1; jj < nDriftSamples; jj++) 
            {
                if (drifts[5 + jj] != lat || drifts[123 + jj] != lon)
                    isDrift = true;
            }
            // flag is set when all drift positions are identical
            drift_flag_buffer[buffer_index] = (short) 0;
            if (isDrift == false)
                drift_flag_buffer[buffer_index] = (short) 1;

            // All 359 slots are copied, including the count and pressure extremes in slots 0 to 4.
            for (int jj = 0; jj < 359; jj++)
                drift_buffer[buffer_index][jj] = drifts[jj];

            // The index advances only after every field of the row is set.
            buffer_index += 1;
        }

        // Check if we've reached the limit of our internal buffers; if so,
        // write them out and reset them to missing values.
        if (buffer_index >= BUFFER_SIZE) 
        {
            // writeExtractedData flushes all 100 rows and sets buffer_index back to 0 before the
            // rows are refilled below.
            writeExtractedData();

            // Reset values must match what an unset field should read as, because later records
            // only overwrite the fields whose tests apply to them.
            Arrays.fill(contains_data_buffer, (short) 0);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768.0F);
            Arrays.fill(lon_buffer, -32768.0F);
            Arrays.fill(instr_type_buffer, (short) -32768);
            Arrays.fill(time_flag_buffer, (short) -32768);
            Arrays.fill(terrain_buffer, (short) -32768);
            Arrays.fill(daynight_buffer, (short) -32768);
            Arrays.fill(suan_buffer, (short) -32768);
            Arrays.fill(gcos_buffer, (short) -32768);
            Arrays.fill(cloud_amount_buffer, (short) -32768);
            Arrays.fill(vert_extent_buffer, (short) -32768);
            Arrays.fill(superad_buffer, (short) -32768);
            Arrays.fill(dewpoint_buffer, (short) -32768);
            Arrays.fill(climate_limit_buffer, (short) -32768);
            Arrays.fill(supersat_buffer, (short) -32768);
            Arrays.fill(moisture_screen_buffer, (short) -32768);
            Arrays.fill(tier2_adj_buffer, (short) -32768);
            Arrays.fill(sbl_buffer, (short) -32768);
            Arrays.fill(utls_buffer, (short) -32768);
            Arrays.fill(ncep_qc_buffer, (short) -32768);
            Arrays.fill(ncep_radcor_buffer, (short) -32768);
            Arrays.fill(field_radcor_buffer, (short) -32768);
            Arrays.fill(sonde_type_buffer, (short) -32768);
            Arrays.fill(tpw_flag_buffer, (short) -32768);
            Arrays.fill(inversion_buffer, (short) -32768);
            Arrays.fill(surf_inv_buffer, (short) -32768);
            Arrays.fill(inv_depth_buffer, -32768.0F);
            Arrays.fill(tropo_pressure_buffer, -32768.0F);
            Arrays.fill(drift_flag_buffer, (short) -32768);

            // Ids and drift rows are reset separately since Arrays.fill cannot fill a String array
            // with blanks per row and the drift rows are nested arrays.
            for (int i = 0; i < BUFFER_SIZE; i++) 
            {
                sonde_id_buffer[i] = "      ";
                for (int j = 0; j < 359; j++)
                    drift_buffer[i][j] = -32768.0F;
            }
        }
    }

	@Override
	public int extractData(Group group_to_process, ProgressMonitor progressMonitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top)
	{
		return 0;
	}

    /**
     * Appends rows 0 to buffer_index-1 of every row buffer to its file. Each field is serialized
     * big-endian through a DataOutputStream into memory and then written in one call; ints and
     * floats take 4 bytes, shorts 2, ids 12 and drift rows 1436. Every file therefore grows by the
     * same number of rows per call, which the fixed-stride readers depend on.
     */
    private void writeExtractedData() {
        try {
            // The date range is widened first, from the rows still in memory, so a failed write
            // does not lose the range.
            updateDateRange();

            ByteArrayOutputStream contains_data_stream = new ByteArrayOutputStream();
            DataOutputStream contains_data_out = new DataOutputStream(contains_data_stream);
            for (int i = 0; i < buffer_index; i++) {
                contains_data_out.writeShort(contains_data_buffer[i]);
            }
            // The whole batch for one field goes to the file in a single write.
            byte[] contains_data_arr = contains_data_stream.toByteArray();
            contains_data_file.write(contains_data_arr);

            ByteArrayOutputStream date_stream = new ByteArrayOutputStream();
            DataOutputStream date_out = new DataOutputStream(date_stream);
            for (int i = 0; i < buffer_index; i++) {
                date_out.writeInt(date_buffer[i]);
            }
            byte[] date_arr = date_stream.toByteArray();
            date_file.write(date_arr);

            ByteArrayOutputStream time_stream = new ByteArrayOutputStream();
            DataOutputStream time_out = new DataOutputStream(time_stream);
            for (int i = 0; i < buffer_index; i++) {
                time_out.writeInt(time_buffer[i]);
            }
            byte[] time_arr = time_stream.toByteArray();
            time_file.write(time_arr);

            ByteArrayOutputStream lat_stream = new ByteArrayOutputStream();
            DataOutputStream lat_out = new DataOutputStream(lat_stream);
            for (int i = 0; i < buffer_index; i++) {
                lat_out.writeFloat(lat_buffer[i]);
            }
            byte[] lat_arr = lat_stream.toByteArray();
            lat_file.write(lat_arr);

            ByteArrayOutputStream lon_stream = new ByteArrayOutputStream();
            DataOutputStream lon_out = new DataOutputStream(lon_stream);
            for (int i = 0; i < buffer_index; i++) {
                lon_out.writeFloat(lon_buffer[i]);
            }
            byte[] lon_arr = lon_stream.toByteArray();
            lon_file.write(lon_arr);

            ByteArrayOutputStream instr_type_stream = new ByteArrayOutputStream();
            DataOutputStream instr_type_out = new DataOutputStream(instr_type_stream);
            for (int i = 0; i < buffer_index; i++) {
                instr_type_out.writeShort(instr_type_buffer[i]);
            }
            byte[] instr_type_arr = instr_type_stream.toByteArray();
            instr_type_file.write(instr_type_arr);

            ByteArrayOutputStream time_flag_stream = new ByteArrayOutputStream();
            DataOutputStream time_flag_out = new DataOutputStream(time_flag_stream);
            for (int i = 0; i < buffer_index; i++) {
                time_flag_out.writeShort(time_flag_buffer[i]);
            }
            byte[] time_flag_arr = time_flag_stream.toByteArray();
            time_flag_file.write(time_flag_arr);

            ByteArrayOutputStream terrain_stream = new ByteArrayOutputStream();
            DataOutputStream terrain_out = new DataOutputStream(terrain_stream);
            for (int i = 0; i < buffer_index; i++) {
                terrain_out.writeShort(terrain_buffer[i]);
            }
            byte[] terrain_arr = terrain_stream.toByteArray();
            terrain_file.write(terrain_arr);

            ByteArrayOutputStream daynight_stream = new ByteArrayOutputStream();
            DataOutputStream daynight_out = new DataOutputStream(daynight_stream);
            for (int i = 0; i < buffer_index; i++) {
                daynight_out.writeShort(daynight_buffer[i]);
            }
            byte[] daynight_arr = daynight_stream.toByteArray();
            daynight_file.write(daynight_arr);

            ByteArrayOutputStream suan_stream = new ByteArrayOutputStream();
            DataOutputStream suan_out = new DataOutputStream(suan_stream);
            for (int i = 0; i < buffer_index; i++) {
                suan_out.writeShort(suan_buffer[i]);
            }
            byte[] suan_arr = suan_stream.toByteArray();
            suan_file.write(suan_arr);

            ByteArrayOutputStream gcos_stream = new ByteArrayOutputStream();
            DataOutputStream gcos_out = new DataOutputStream(gcos_stream);
            for (int i = 0; i < buffer_index; i++) {
                gcos_out.writeShort(gcos_buffer[i]);
            }
            byte[] gcos_arr = gcos_stream.toByteArray();
            gcos_file.write(gcos_arr);

            ByteArrayOutputStream cloud_amount_stream = new ByteArrayOutputStream();
            DataOutputStream cloud_amount_out = new DataOutputStream(cloud_amount_stream);
            for (int i = 0; i < buffer_index; i++) {
                cloud_amount_out.writeShort(cloud_amount_buffer[i]);
            }
            byte[] cloud_amount_arr = cloud_amount_stream.toByteArray();
            cloud_amount_file.write(cloud_amount_arr);

            ByteArrayOutputStream vert_extent_stream = new ByteArrayOutputStream();
            DataOutputStream vert_extent_out = new DataOutputStream(vert_extent_stream);
            for (int i = 0; i < buffer_index; i++) {
                vert_extent_out.writeShort(vert_extent_buffer[i]);
            }
            byte[] vert_extent_arr = vert_extent_stream.toByteArray();
            vert_extent_file.write(vert_extent_arr);

            ByteArrayOutputStream superad_stream = new ByteArrayOutputStream();
            DataOutputStream superad_out = new DataOutputStream(superad_stream);
            for (int i = 0; i < buffer_index; i++) {
                superad_out.writeShort(superad_buffer[i]);
            }
            byte[] superad_arr = superad_stream.toByteArray();
            superad_file.write(superad_arr);

            ByteArrayOutputStream dewpoint_stream = new ByteArrayOutputStream();
            DataOutputStream dewpoint_out = new DataOutputStream(dewpoint_stream);
            for (int i = 0; i < buffer_index; i++) {
                dewpoint_out.writeShort(dewpoint_buffer[i]);
            }
            byte[] dewpoint_arr = dewpoint_stream.toByteArray();
            dewpoint_file.write(dewpoint_arr);

            ByteArrayOutputStream climate_stream = new ByteArrayOutputStream();
            DataOutputStream climate_out = new DataOutputStream(climate_stream);
            for (int i = 0; i < buffer_index; i++) {
                climate_out.writeShort(climate_limit_buffer[i]);
            }
            byte[] climate_arr = climate_stream.toByteArray();
            climate_limit_file.write(climate_arr);

            ByteArrayOutputStream supersat_stream = new ByteArrayOutputStream();
            DataOutputStream supersat_out = new DataOutputStream(supersat_stream);
            for (int i = 0; i < buffer_index; i++) {
                supersat_out.writeShort(supersat_buffer[i]);
            }
            byte[] supersat_arr = supersat_stream.toByteArray();
            supersat_file.write(supersat_arr);

            ByteArrayOutputStream moisture_stream = new ByteArrayOutputStream();
            DataOutputStream moisture_out = new DataOutputStream(moisture_stream);
            for (int i = 0; i < buffer_index; i++) {
                moisture_out.writeShort(moisture_screen_buffer[i]);
            }
            byte[] moisture_arr = moisture_stream.toByteArray();
            moisture_screen_file.write(moisture_arr);

            ByteArrayOutputStream tier2_stream = new ByteArrayOutputStream();
            DataOutputStream tier2_out = new DataOutputStream(tier2_stream);
            for (int i = 0; i < buffer_index; i++) {
                tier2_out.writeShort(tier2_adj_buffer[i]);
            }
            byte[] tier2_arr = tier2_stream.toByteArray();
            tier2_adj_file.write(tier2_arr);

            ByteArrayOutputStream sbl_stream = new ByteArrayOutputStream();
            DataOutputStream sbl_out = new DataOutputStream(sbl_stream);
            for (int i = 0; i < buffer_index; i++) {
                sbl_out.writeShort(sbl_buffer[i]);
            }
            byte[] sbl_arr = sbl_stream.toByteArray();
            sbl_file.write(sbl_arr);

            ByteArrayOutputStream utls_stream = new ByteArrayOutputStream();
            DataOutputStream utls_out = new DataOutputStream(utls_stream);
            for (int i = 0; i < buffer_index; i++) {
                utls_out.writeShort(utls_buffer[i]);
            }
            byte[] utls_arr = utls_stream.toByteArray();
            utls_file.write(utls_arr);

            ByteArrayOutputStream ncep_qc_stream = new ByteArrayOutputStream();
            DataOutputStream ncep_qc_out = new DataOutputStream(ncep_qc_stream);
            for (int i = 0; i < buffer_index; i++) {
                ncep_qc_out.writeShort(ncep_qc_buffer[i]);
            }
            byte[] ncep_qc_arr = ncep_qc_stream.toByteArray();
            ncep_qc_file.write(ncep_qc_arr);

            ByteArrayOutputStream ncep_radcor_stream = new ByteArrayOutputStream();
            DataOutputStream ncep_radcor_out = new DataOutputStream(ncep_radcor_stream);
            for (int i = 0; i < buffer_index; i++) {
                ncep_radcor_out.writeShort(ncep_radcor_buffer[i]);
            }
            byte[] ncep_radcor_arr = ncep_radcor_stream.toByteArray();
            ncep_radcor_file.write(ncep_radcor_arr);

            ByteArrayOutputStream field_radcor_stream = new ByteArrayOutputStream();
            DataOutputStream field_radcor_out = new DataOutputStream(field_radcor_stream);
            for (int i = 0; i < buffer_index; i++) {
                field_radcor_out.writeShort(field_radcor_buffer[i]);
            }
            byte[] field_radcor_arr = field_radcor_stream.toByteArray();
            field_radcor_file.write(field_radcor_arr);

            ByteArrayOutputStream sonde_type_stream = new ByteArrayOutputStream();
            DataOutputStream sonde_type_out = new DataOutputStream(sonde_type_stream);
            for (int i = 0; i < buffer_index; i++) {
                sonde_type_out.writeShort(sonde_type_buffer[i]);
            }
            byte[] sonde_type_arr = sonde_type_stream.toByteArray();
            sonde_type_file.write(sonde_type_arr);

            ByteArrayOutputStream tpw_flag_stream = new ByteArrayOutputStream();
            DataOutputStream tpw_flag_out = new DataOutputStream(tpw_flag_stream);
            for (int i = 0; i < buffer_index; i++) {
                tpw_flag_out.writeShort(tpw_flag_buffer[i]);
            }
            byte[] tpw_flag_arr = tpw_flag_stream.toByteArray();
            tpw_flag_file.write(tpw_flag_arr);

            ByteArrayOutputStream inversion_stream = new ByteArrayOutputStream();
            DataOutputStream inversion_out = new DataOutputStream(inversion_stream);
            for (int i = 0; i < buffer_index; i++) {
                inversion_out.writeShort(inversion_buffer[i]);
            }
            byte[] inversion_arr = inversion_stream.toByteArray();
            inversion_file.write(inversion_arr);

            ByteArrayOutputStream surf_inv_stream = new ByteArrayOutputStream();
            DataOutputStream surf_inv_out = new DataOutputStream(surf_inv_stream);
            for (int i = 0; i < buffer_index; i++) {
                surf_inv_out.writeShort(surf_inv_buffer[i]);
            }
            byte[] surf_inv_arr = surf_inv_stream.toByteArray();
            surf_inv_file.write(surf_inv_arr);

            ByteArrayOutputStream inv_depth_stream = new ByteArrayOutputStream();
            DataOutputStream inv_depth_out = new DataOutputStream(inv_depth_stream);
            for (int i = 0; i < buffer_index; i++) {
                inv_depth_out.writeFloat(inv_depth_buffer[i]);
            }
            byte[] inv_depth_arr = inv_depth_stream.toByteArray();
            inv_depth_file.write(inv_depth_arr);

            ByteArrayOutputStream tropo_pressure_stream = new ByteArrayOutputStream();
            DataOutputStream tropo_pressure_out = new DataOutputStream(tropo_pressure_stream);
            for (int i = 0; i < buffer_index; i++) {
                tropo_pressure_out.writeFloat(tropo_pressure_buffer[i]);
            }
            byte[] tropo_pressure_arr = tropo_pressure_stream.toByteArray();
            tropo_pressure_file.write(tropo_pressure_arr);

            ByteArrayOutputStream sonde_id_stream = new ByteArrayOutputStream();
            DataOutputStream sonde_id_out = new DataOutputStream(sonde_id_stream);
            for (int i = 0; i < buffer_index; i++) {
                // writeChars emits two bytes per char with no length or separator. Every id,
                // blank ones included, has six chars, so each row takes 12 bytes.
                sonde_id_out.writeChars(sonde_id_buffer[i]);
            }
            byte[] sonde_id_arr = sonde_id_stream.toByteArray();
            sonde_id_file.write(sonde_id_arr);

            ByteArrayOutputStream drift_flag_stream = new ByteArrayOutputStream();
            DataOutputStream drift_flag_out = new DataOutputStream(drift_flag_stream);
            for (int i = 0; i < buffer_index; i++) {
                drift_flag_out.writeShort(drift_flag_buffer[i]);
            }
            byte[] drift_flag_arr = drift_flag_stream.toByteArray();
            drift_flag_file.write(drift_flag_arr);

            ByteArrayOutputStream drift_stream = new ByteArrayOutputStream();
            DataOutputStream drift_out = new DataOutputStream(drift_stream);
            for (int i = 0; i < buffer_index; i++) {
                for (int j = 0; j < 359; j++) {
                    drift_out.writeFloat(drift_buffer[i][j]);
                }
            }
            byte[] drift_arr = drift_stream.toByteArray();
            drift_file.write(drift_arr);

            // Reset here so the next record starts at row 0; the callers then refill the buffers
            // with missing values.
            buffer_index = 0;
        } catch (IOException e) {
            // On an IOException, files written before the failing one already hold this batch and
            // later files do not.
            buffer_index = 0;
            // The stack trace is the only report of a failed write; extraction carries on with the
            // next batch.
            e.printStackTrace();
        }
    }

    /**
     * Scans the rows about to be flushed and widens earliest_data and latest_data, comparing dates
     * first and times only on equal dates. With earliest [20100307, 120000], a row [20100307, 0]
     * replaces it while a row [20100308, 0] does not.
     */
    private void updateDateRange() {
        for (int i = 0; i < buffer_index; i++) {
            // -32768 marks a missing date or time
            if (date_buffer[i] == -32768 || time_buffer[i] == -32768) {
                continue;
            }
            // -32768 in the date slot means nothing was set yet, so the first dated row becomes
            // both the earliest and the latest.
            if ((earliest_data[0] == -32768) || (date_buffer[i] < earliest_data[0]) || ((date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1]))) {
                earliest_data[0] = date_buffer[i];
                earliest_data[1] = time_buffer[i];
            }
            if ((latest_data[0] == -32768) || (date_buffer[i] > latest_data[0]) || ((date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1]))) {
                latest_data[0] = date_buffer[i];
                latest_data[1] = time_buffer[i];
            }
        }
    }

    /**
     * Appends num_records rows that read as missing, so the temporary files keep one row per
     * collocation slot even where no record exists. Flushes whenever 100 rows are full, so any
     * count can be added.
     */
    @Override
    public void addFillerToTemporaryFiles(int num_records) {
        // The float buffers receive -32768 widened to -32768.0, the same value their readers test
        // for.
        int filler = -32768;
        for (int i = 0; i < num_records; i++) {
            // 0 marks no data for the availability check, the same value empty records get.
            contains_data_buffer[buffer_index] = 0;
            date_buffer[buffer_index] = filler;
            time_buffer[buffer_index] = filler;
            lat_buffer[buffer_index] = filler;
            lon_buffer[buffer_index] = filler;
            instr_type_buffer[buffer_index] = (short) filler;
            time_flag_buffer[buffer_index] = (short) filler;
            terrain_buffer[buffer_index] = (short) filler;
            daynight_buffer[buffer_index] = (short) filler;
            suan_buffer[buffer_index] = (short) filler;
            gcos_buffer[buffer_index] = (short) filler;
            cloud_amount_buffer[buffer_index] = (short) filler;
            vert_extent_buffer[buffer_index] = (short) filler;
            dewpoint_buffer[buffer_index] = (short) filler;
            climate_limit_buffer[buffer_index] = (short) filler;
            supersat_buffer[buffer_index] = (short) filler;
            moisture_screen_buffer[buffer_index] = (short) filler;
            tier2_adj_buffer[buffer_index] = (short) filler;
            sbl_buffer[buffer_index] = (short) filler;
            utls_buffer[buffer_index] = (short) filler;
            ncep_qc_buffer[buffer_index] = (short) filler;
            ncep_radcor_buffer[buffer_index] = (short) filler;
            field_radcor_buffer[buffer_index] = (short) filler;
            sonde_type_buffer[buffer_index] = (short) filler;
            tpw_flag_buffer[buffer_index] = (short) filler;
            inversion_buffer[buffer_index] = (short) filler;
            surf_inv_buffer[buffer_index] = (short) filler;
            inv_depth_buffer[buffer_index] = filler;
            tropo_pressure_buffer[buffer_index] = filler;
            drift_flag_buffer[buffer_index] = (short) filler;
            // A blank id of six spaces still adds 12 bytes to the id file.
            sonde_id_buffer[buffer_index] = "      ";
            for (int j = 0; j < 359; j++) {
                drift_buffer[buffer_index][j] = filler;
            }
            // Advancing before the full check keeps the flush at exactly 100 rows.
            buffer_index++;

            // flush a full buffer and reset it to the filler value
            if (buffer_index >= BUFFER_SIZE) {
                // The same flush path as extractData, so filler and real rows can alternate freely
                // within a batch.
                writeExtractedData();
                Arrays.fill(contains_data_buffer, (short) 0);
                Arrays.fill(date_buffer, filler);
                Arrays.fill(time_buffer, filler);
                Arrays.fill(lat_buffer, filler);
                Arrays.fill(lon_buffer, filler);
                Arrays.fill(instr_type_buffer, (short) filler);
                Arrays.fill(time_flag_buffer, (short) filler);
                Arrays.fill(terrain_buffer, (short) filler);
                Arrays.fill(daynight_buffer, (short) filler);
                Arrays.fill(suan_buffer, (short) filler);
                Arrays.fill(gcos_buffer, (short) filler);
                Arrays.fill(cloud_amount_buffer, (short) filler);
                Arrays.fill(vert_extent_buffer, (short) filler);
                Arrays.fill(superad_buffer, (short) filler);
                Arrays.fill(dewpoint_buffer, (short) filler);
                Arrays.fill(climate_limit_buffer, (short) filler);
                Arrays.fill(supersat_buffer, (short) filler);
                Arrays.fill(moisture_screen_buffer, (short) filler);
                Arrays.fill(tier2_adj_buffer, (short) filler);
                Arrays.fill(sbl_buffer, (short) filler);
                Arrays.fill(utls_buffer, (short) filler);
                Arrays.fill(ncep_qc_buffer, (short) filler);
                Arrays.fill(ncep_radcor_buffer, (short) filler);
                Arrays.fill(field_radcor_buffer, (short) filler);
                Arrays.fill(sonde_type_buffer, (short) filler);
                Arrays.fill(tpw_flag_buffer, (short) filler);
                Arrays.fill(inversion_buffer, (short) filler);
                Arrays.fill(surf_inv_buffer, (short) filler);
                Arrays.fill(inv_depth_buffer, filler);
                Arrays.fill(tropo_pressure_buffer, filler);
                Arrays.fill(drift_flag_buffer, (short) filler);

                // Blank ids and missing drift values are restored per row after each flush.
                for (int j = 0; j < BUFFER_SIZE; j++) {
                    sonde_id_buffer[j] = "      ";
                    for (int k = 0; k < 359; k++) {
                        drift_buffer[j][k] = filler;
                    }
                }
            }
        }
    }

    /**
     * Flushes the partial last batch, drops the row buffers and closes every file. Afterwards the
     * row buffers are null, so extractData and addFillerToTemporaryFiles need
     * prepareForDataExtraction again.
     */
    @Override
    public void finishDataExtraction() {
        // Rows after the last full batch are written here; buffer_index can be anything from 0 to
        // 99.
        writeExtractedData();

        contains_data_buffer = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer = null;
        lon_buffer = null;
        instr_type_buffer = null;
        time_flag_buffer = null;
        terrain_buffer = null;
        daynight_buffer = null;
        suan_buffer = null;
        gcos_buffer = null;
        cloud_amount_buffer = null;
        vert_extent_buffer = null;
        superad_buffer = null;
        dewpoint_buffer = null;
        climate_limit_buffer = null;
        supersat_buffer = null;
        moisture_screen_buffer = null;
        tier2_adj_buffer = null;
        sbl_buffer = null;
        utls_buffer = null;
        ncep_qc_buffer = null;
        ncep_radcor_buffer = null;
        field_radcor_buffer = null;
        sonde_type_buffer = null;
        tpw_flag_buffer = null;
        inversion_buffer = null;
        surf_inv_buffer = null;
        inv_depth_buffer = null;
        tropo_pressure_buffer = null;
        sonde_id_buffer = null;
        drift_flag_buffer = null;
        drift_buffer = null;

        // The first close that throws skips the remaining closes; the exception is only printed.
        try {
            contains_data_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
            instr_type_file.close();
            time_flag_file.close();
            terrain_file.close();
            daynight_file.close();
            suan_file.close();
            gcos_file.close();
            cloud_amount_file.close();
            vert_extent_file.close();
            superad_file.close();
            dewpoint_file.close();
            climate_limit_file.close();
            supersat_file.close();
            moisture_screen_file.close();
            tier2_adj_file.close();
            sbl_file.close();
            utls_file.close();
            ncep_qc_file.close();
            ncep_radcor_file.close();
            field_radcor_file.close();
            sonde_type_file.close();
            tpw_flag_file.close();
            inversion_file.close();
            surf_inv_file.close();
            inv_depth_file.close();
            tropo_pressure_file.close();
            sonde_id_file.close();
            drift_flag_file.close();
            drift_file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map layers for this group from the temporary files: at most one of a location,
     * sonde id or instrument type layer, plus an optional drift layer. Terrain colour coding is
     * used only for the baseline group with colour coding switched on.
     */
    @Override
    public Vector createMapPlotters(PlatformPanel pp) {

        // The panel must be a Sonde01PlatformPanel or the cast throws ClassCastException.
        Sonde01PlatformPanel pp0 = (Sonde01PlatformPanel) pp;
        Vector master_plotter_vector = new Vector();

        Vector terrain_info_vector = null;

        if (is_baseline_group && pp0.getColorCodeLocation()) {
            // Codes, labels and colours run in parallel, so index k pairs a terrain code with its
            // label and colour. Code 5 is the value extractData writes for instrument types 96 and
            // 31.
            int[] terrain_codes_array = new int[6];
            terrain_codes_array[0] = 2;
            terrain_codes_array[1] = 1;
            terrain_codes_array[2] = 0;
            terrain_codes_array[3] = 3;
            terrain_codes_array[4] = 4;
            terrain_codes_array[5] = 5;

            String[] terrain_description_array = new String[6];
            terrain_description_array[0] = "Coast";
            terrain_description_array[1] = "Land";
            terrain_description_array[2] = "Island (Coast)";
            terrain_description_array[3] = "Island (Inland)";
            terrain_description_array[4] = "Ship";
            terrain_description_array[5] = "Dropsonde";

            Color[] terrain_color_array = new Color[6];
            terrain_color_array[0] = new Color(245, 117, 0);
            terrain_color_array[1] = new Color(160, 80, 0);
            terrain_color_array[2] = Color.blue;
            terrain_color_array[3] = new Color(0, 180, 0);
            terrain_color_array[4] = Color.red;
            terrain_color_array[5] = Color.magenta;

            // The plotters receive a Vector of exactly these three arrays in this order.
            terrain_info_vector = new Vector(3);
            terrain_info_vector.add(terrain_codes_array);
            terrain_info_vector.add(terrain_description_array);
            terrain_info_vector.add(terrain_color_array);
        }

        // Non-baseline groups are plotted only when the panel asks for locations; the baseline
        // group is plotted in either case.
        if (is_baseline_group || pp0.getShowLocation()) {
            Color platform_color = Color.black;
            // Only one layer is added here: location only takes precedence over sonde id, which
            // takes precedence over instrument type.
            if (pp0.getShowLocationOnly()) {
                if (terrain_info_vector != null) {
                    PdispLocationPlotter dop = new PdispLocationPlotter(lat_filename, lon_filename, terrain_filename,
                            terrain_info_vector, "", number_of_records, is_baseline_group);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                } else {
                    PdispLocationPlotter dop = new PdispLocationPlotter(lat_filename, lon_filename,
                            platform_color, "", number_of_records, is_baseline_group);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                }
            } else if (pp0.getShowSondeID()) {
                if (terrain_info_vector != null) {
                    SondeIDPlotter dop = new SondeIDPlotter(lat_filename, lon_filename,
                            sonde_id_filename,
                            terrain_filename, terrain_info_vector, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                } else {
                    SondeIDPlotter dop = new SondeIDPlotter(lat_filename, lon_filename,
                            sonde_id_filename, platform_color, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                }
            } else if (pp0.getShowInstrumentType()) {
                if (terrain_info_vector != null) {
                    InstrumentTypePlotter dop = new InstrumentTypePlotter(lat_filename, lon_filename,
                            instr_type_filename, terrain_filename, terrain_info_vector, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                } else {
                    InstrumentTypePlotter dop = new InstrumentTypePlotter(lat_filename, lon_filename,
                            instr_type_filename, platform_color, number_of_records);
                    dop.setGroupNumber(platform_number);
                    master_plotter_vector.add(dop);
                }
            }
        }

        // The drift layer does not depend on the location choice or the baseline flag, and it is
        // given no group number.
        if (pp0.getShowSondeDrift()) {
            SondeDriftPlotter dop = new SondeDriftPlotter(lat_filename, lon_filename,
                    drift_filename, number_of_records);

            master_plotter_vector.add(dop);
        }

        // Add more plotters to this Vector to be used for map display
        return master_plotter_vector;
    }

    /**
     * Builds per-record graph layers: wind barbs from the packed drift layout and a surface marker
     * from the surface pressure and terrain words.
     */
    @Override
    public Vector createGraphPlotters(PlatformPanel pp) {

        // The same cast as for the map layers; any other panel type throws ClassCastException.
        Sonde01PlatformPanel pp0 = (Sonde01PlatformPanel) pp;
        Vector master_plotter_vector = new Vector();

        if (pp0.getShowWindBarbs()) {

            // getDriftBuffer packs this record into a 1000-short layout built from the current
            // buffer and merged arrays, not from the drift file; the local name hides the field of
            // the same name.
            short[] drift_buffer = getDriftBuffer();
            // 118 is the largest merged level count, 18 standard plus 100 significant levels.
            int number_of_levels = 118;

            float[] profile_pressures = new float[number_of_levels];
            short[] direction_array = new short[number_of_levels];
            short[] speed_array = new short[number_of_levels];
            short[] quality_array = new short[number_of_levels];

            for (int level_counter = 0; level_counter < number_of_levels; level_counter++) {
                // The drift buffer holds consecutive blocks of 118 values: pressures start at 56 (28
                // * 2) and are divided by 10, directions start at 646, speeds at 764 (646 + 118)
                // and quality at 882 (764 + 118). The buffer must therefore hold at least 1000
                // shorts. For example, a raw pressure of 8505 gives 850.5.
                profile_pressures[level_counter] = drift_buffer[level_counter + 28 * 2] / 10f;
                direction_array[level_counter] = drift_buffer[level_counter + 646];
                speed_array[level_counter] = drift_buffer[level_counter + 764];
                quality_array[level_counter] = drift_buffer[level_counter + 882];
            }

            WindBarbPlotter barb_plotter = new WindBarbPlotter(profile_pressures, direction_array, speed_array,
                    quality_array);
            master_plotter_vector.add(barb_plotter);
        }

        if (pp0.getShowSurface()) {

            String report_type = getPlatformDescription();

            // buffer[153] is taken as whole mb here; zero, negative values and the -32768 marker
            // all become missing.
            float psfc = buffer[153] / 1f;
            if (psfc <= 0) {
                psfc = -32768f;
            }
            new PressureLevels();
            PressureLevels.getPressureLevel(psfc);
            if (usesNewPressureLevels()) {
                PressureLevels.getNewAtovsTempPressureLevel(psfc);
            }
            // Surface temperature is passed to the plotter as missing.
            float surface_temperature = -32768f;

            int surface_terrain = -32768;
            // The terrain code at buffer[44] picks the surface terrain class: 0 and 2 give 2, 1 and
            // 3 give 1, and 4 gives 0. Any other code leaves it at -32768.
            short terrain_type = buffer[44];
            if (terrain_type == 0) {
                surface_terrain = 2;
            } else if (terrain_type == 1) {
                surface_terrain = 1;
            } else if (terrain_type == 2) {
                surface_terrain = 2;
            } else if (terrain_type == 3) {
                surface_terrain = 1;
            } else if (terrain_type == 4) {
                surface_terrain = 0;
            }

            ProfileSurfacePlotter profile_surface_plotter = new ProfileSurfacePlotter(report_type,
                    psfc, surface_temperature, surface_terrain);
            master_plotter_vector.add(profile_surface_plotter);

        }

        // Add more plotters to this Vector to be used for graph display
        return master_plotter_vector;
    }

    /**
     * Resets every criterion bit set to all-true for number_of_records records, except
     * availability for the baseline group, which doAvailabilityCheck recomputes so empty records
     * stay hidden. Does nothing until display_record exists.
     */
    @Override
    public void turnAllCollocationsOn() {

        if (display_record != null) {

            // clear followed by flip(0, n) sets exactly bits 0 to n-1.
            display_record.clear();
            display_record.flip(0, number_of_records);

            if (is_baseline_group) {
                // A null panel makes doAvailabilityCheck use all-true settings; the baseline rule
                // then still turns the unavailable setting off.
                doAvailabilityCheck(null);
            } else {
                // Non-baseline groups show every record, with or without data, after this reset.
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }

            sonde_type_bit_set = new BitSet(number_of_records);
            sonde_type_bit_set.clear();
            sonde_type_bit_set.flip(0, number_of_records);

            terrain_bit_set = new BitSet(number_of_records);
            terrain_bit_set.clear();
            terrain_bit_set.flip(0, number_of_records);

            time_flag_bit_set = new BitSet(number_of_records);
            time_flag_bit_set.clear();
            time_flag_bit_set.flip(0, number_of_records);

            daynight_bit_set = new BitSet(number_of_records);
            daynight_bit_set.clear();
            daynight_bit_set.flip(0, number_of_records);

            drift_flag_bit_set = new BitSet(number_of_records);
            drift_flag_bit_set.clear();
            drift_flag_bit_set.flip(0, number_of_records);

            cloud_amount_bit_set = new BitSet(number_of_records);
            cloud_amount_bit_set.clear();
            cloud_amount_bit_set.flip(0, number_of_records);

            ncep_qc_bit_set = new BitSet(number_of_records);
            ncep_qc_bit_set.clear();
            ncep_qc_bit_set.flip(0, number_of_records);

            climate_limit_bit_set = new BitSet(number_of_records);
            climate_limit_bit_set.clear();
            climate_limit_bit_set.flip(0, number_of_records);

            radcor_bit_set = new BitSet(number_of_records);
            radcor_bit_set.clear();
            radcor_bit_set.flip(0, number_of_records);

            vert_extent_bit_set = new BitSet(number_of_records);
            vert_extent_bit_set.clear();
            vert_extent_bit_set.flip(0, number_of_records);

            superad_bit_set = new BitSet(number_of_records);
            superad_bit_set.clear();
            superad_bit_set.flip(0, number_of_records);

            supersat_bit_set = new BitSet(number_of_records);
            supersat_bit_set.clear();
            supersat_bit_set.flip(0, number_of_records);

            dewpoint_bit_set = new BitSet(number_of_records);
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);

            inversion_bit_set = new BitSet(number_of_records);
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);

            inv_depth_bit_set = new BitSet(number_of_records);
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);

            surf_inv_bit_set = new BitSet(number_of_records);
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);

            moisture_screen_bit_set = new BitSet(number_of_records);
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);

            tier2_adj_bit_set = new BitSet(number_of_records);
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);

            sbl_bit_set = new BitSet(number_of_records);
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);

            tropopause_bit_set = new BitSet(number_of_records);
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);

            utls_bit_set = new BitSet(number_of_records);
            utls_bit_set.clear();
            utls_bit_set.flip(0, number_of_records);

            tpw_bit_set = new BitSet(number_of_records);
            tpw_bit_set.clear();
            tpw_bit_set.flip(0, number_of_records);

            network_bit_set = new BitSet(number_of_records);
            network_bit_set.clear();
            network_bit_set.flip(0, number_of_records);

            sonde_id_bit_set = new BitSet(number_of_records);
            sonde_id_bit_set.clear();
            sonde_id_bit_set.flip(0, number_of_records);

            instrument_type_bit_set = new BitSet(number_of_records);
            instrument_type_bit_set.clear();
            instrument_type_bit_set.flip(0, number_of_records);
        }
    }

    /**
     * Resizes to num_records and recomputes every criterion from the panel. The combined set is
     * left in display_record; the method's own return value is null.
     */
    @Override
    public BitSet redecideWhichToDisplay(int num_records, PlatformPanel pp) {

        number_of_records = num_records;

        // A new display_record is needed so turnAllCollocationsOn, which does nothing while it is
        // null, runs its reset.
        display_record = new BitSet(num_records);
        turnAllCollocationsOn();
        // ALL nulls every criterion set, so each is rebuilt from the panel with the new record
        // count.
        decideWhichToDisplay(ALL, pp);

        return null;
    }

    /**
     * Nulling a criterion's bit set marks it for recomputation: ALL nulls every set and a specific
     * selector nulls one. Any set already null, for instance one missing from deserialized data,
     * is rebuilt too. The result is the AND of all 26 sets over records 0 to number_of_records-1.
     */
    @Override
    public BitSet decideWhichToDisplay(int bit_set_index, PlatformPanel pp) {

        // Every do*Check except doAvailabilityCheck reads its settings from this panel, so it must
        // not be null.
        Sonde01PlatformPanel pp0 = (Sonde01PlatformPanel) pp;

        // Selector values not listed fall through the switch, and then only sets that are already
        // null are rebuilt.
        switch (bit_set_index) {

            case ALL:
                availability_bit_set = null;
                sonde_type_bit_set = null;
                terrain_bit_set = null;
                time_flag_bit_set = null;
                daynight_bit_set = null;
                drift_flag_bit_set = null;
                cloud_amount_bit_set = null;
                ncep_qc_bit_set = null;
                climate_limit_bit_set = null;
                radcor_bit_set = null;
                vert_extent_bit_set = null;
                superad_bit_set = null;
                supersat_bit_set = null;
                dewpoint_bit_set = null;
                inversion_bit_set = null;
                inv_depth_bit_set = null;
                surf_inv_bit_set = null;
                moisture_screen_bit_set = null;
                tier2_adj_bit_set = null;
                sbl_bit_set = null;
                tropopause_bit_set = null;
                utls_bit_set = null;
                tpw_bit_set = null;
                network_bit_set = null;
                sonde_id_bit_set = null;
                instrument_type_bit_set = null;
                break;

            case AVAILABILITY:
                availability_bit_set = null;
                break;

            case SONDE_TYPE:
                sonde_type_bit_set = null;
                break;

            case TERRAIN:
                terrain_bit_set = null;
                break;

            case SONDE_TIME:
                time_flag_bit_set = null;
                break;

            case DAYNIGHT:
                daynight_bit_set = null;
                break;

            case DRIFT_FLAG:
                drift_flag_bit_set = null;
                break;

            case CLOUD_AMOUNT:
                cloud_amount_bit_set = null;
                break;

            case NCEP_QC:
                ncep_qc_bit_set = null;
                break;

            case CLIMATE:
                climate_limit_bit_set = null;
                break;

            case RADCOR:
                radcor_bit_set = null;
                break;

            case VERT_EXTENT:
                vert_extent_bit_set = null;
                break;

            case SUPERAD:
                superad_bit_set = null;
                break;

            case SUPERSAT:
                supersat_bit_set = null;
                break;

            case DEWPOINT:
                dewpoint_bit_set = null;
                break;

            case INVERSION:
                inversion_bit_set = null;
                break;

            case INV_DEPTH:
                inv_depth_bit_set = null;
                break;

            case SURF_INV:
                surf_inv_bit_set = null;
                break;

            case WATER:
                moisture_screen_bit_set = null;
                break;

            case T2_ADJ:
                tier2_adj_bit_set = null;
                break;

            case SBL:
                sbl_bit_set = null;
                break;

            case TROPOPAUSE:
                tropopause_bit_set = null;
                break;

            case UTLS:
                utls_bit_set = null;
                break;

            case TPW:
                tpw_bit_set = null;
                break;

            case NETWORK:
                network_bit_set = null;
                break;

            case SONDE_ID:
                sonde_id_bit_set = null;
                break;

            case INSTRUMENT_TYPE:
                instrument_type_bit_set = null;
                break;
        }

        // Each check writes only its own set, so the order of these rebuilds does not change the
        // result.
        if (availability_bit_set == null) {
            doAvailabilityCheck(pp0);
        }
        if (sonde_type_bit_set == null) {
            doSondeTypeCheck(pp0);
        }
        if (terrain_bit_set == null) {
            doTerrainCheck(pp0);
        }
        if (time_flag_bit_set == null) {
            doTimeFlagCheck(pp0);
        }
        if (daynight_bit_set == null) {
            doDayNightCheck(pp0);
        }
        if (drift_flag_bit_set == null) {
            doDriftFlagCheck(pp0);
        }
        if (cloud_amount_bit_set == null) {
            doCloudAmountCheck(pp0);
        }
        if (ncep_qc_bit_set == null) {
            doNcepQCCheck(pp0);
        }
        if (climate_limit_bit_set == null) {
            doClimateLimitCheck(pp0);
        }
        if (radcor_bit_set == null) {
            doRadcorCheck(pp0);
        }
        if (vert_extent_bit_set == null) {
            doVerticalExtentCheck(pp0);
        }
        if (superad_bit_set == null) {
            doSuperadiabaticCheck(pp0);
        }
        if (supersat_bit_set == null) {
            doSupersaturatedCheck(pp0);
        }
        if (dewpoint_bit_set == null) {
            doDewpointCheck(pp0);
        }
        if (inversion_bit_set == null) {
            doInversionCheck(pp0);
        }
        if (inv_depth_bit_set == null) {
            doInversionDepthCheck(pp0);
        }
        if (surf_inv_bit_set == null) {
            doSurfaceInversionCheck(pp0);
        }
        if (moisture_screen_bit_set == null) {
            doMoistureScreenCheck(pp0);
        }
        if (tier2_adj_bit_set == null) {
            doTier2AdjCheck(pp0);
        }
        if (sbl_bit_set == null) {
            doSBLCheck(pp0);
        }
        if (tropopause_bit_set == null) {
            doTropopauseCheck(pp0);
        }
        if (utls_bit_set == null) {
            doUTLSCheck(pp0);
        }
        if (tpw_bit_set == null) {
            doTPWCheck(pp0);
        }
        if (network_bit_set == null) {
            doNetworkCheck(pp0);
        }
        if (sonde_id_bit_set == null) {
            doSondeIDCheck(pp0);
        }
        if (instrument_type_bit_set == null) {
            doInstrumentTypeCheck(pp0);
        }

        // Starts with every record on and then drops each record that any criterion rejects.
        display_record.clear();
        display_record.flip(0, number_of_records);

        // A record stays visible only if every one of the 26 criterion sets kept its bit.
        display_record.and(availability_bit_set);
        display_record.and(sonde_type_bit_set);
        display_record.and(terrain_bit_set);
        display_record.and(time_flag_bit_set);
        display_record.and(daynight_bit_set);
        display_record.and(drift_flag_bit_set);
        display_record.and(cloud_amount_bit_set);
        display_record.and(ncep_qc_bit_set);
        display_record.and(climate_limit_bit_set);
        display_record.and(radcor_bit_set);
        display_record.and(vert_extent_bit_set);
        display_record.and(superad_bit_set);
        display_record.and(supersat_bit_set);
        display_record.and(dewpoint_bit_set);
        display_record.and(inversion_bit_set);
        display_record.and(inv_depth_bit_set);
        display_record.and(surf_inv_bit_set);
        display_record.and(moisture_screen_bit_set);
        display_record.and(tier2_adj_bit_set);
        display_record.and(sbl_bit_set);
        display_record.and(tropopause_bit_set);
        display_record.and(utls_bit_set);
        display_record.and(tpw_bit_set);
        display_record.and(network_bit_set);
        display_record.and(sonde_id_bit_set);
        display_record.and(instrument_type_bit_set);

        // Returns the live field, so later calls change the set the caller holds.
        return display_record;
    }

    /**
     * Builds availability_bit_set from the contains-data file: value 1 shows when available
     * records are wanted, 0 when unavailable ones are wanted, and -32768 never shows. With both
     * wanted and a non-baseline group, the file is skipped and every record shows.
     */
    private void doAvailabilityCheck(Sonde01PlatformPanel pp0) {

        // Two flags: [0] shows records with data and [1] records without data.
        boolean[] availability_settings = new boolean[2];

        if (pp0 != null) {
            availability_settings = pp0.getAvailabilitySettings();
        } else {
            Arrays.fill(availability_settings, true);
        }

        availability_bit_set = new BitSet(number_of_records);

        boolean show_available = availability_settings[0];
        boolean show_unavailable = availability_settings[1];

        // Baseline groups never show records without data, so for them the file is read on every
        // call.
        if (is_baseline_group) {
            show_unavailable = false;
        }

        if (show_available && show_unavailable) {

            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);

        } else {

            FileInputStream fis;
            DataInputStream dis;
            short s;

            try {
                fis = new FileInputStream(contains_data_filename);
                dis = new DataInputStream(fis);
                try {

                // Reads at most 100 two-byte values per block; 250 records are read as 200, 200
                // and 100 bytes.
                int byte_chunk = 100;
                int rec_counter = 0;

                byte[] temp_byte_array;
                DataInputStream dis2;

                while (rec_counter < number_of_records) {

                    // The last block is shortened to the records that remain.
                    if ((rec_counter + byte_chunk) > number_of_records) {
                        byte_chunk = number_of_records - rec_counter;
                    }

                    temp_byte_array = new byte[2 * byte_chunk];
                    // readFully throws EOFException if the file holds fewer rows than
                    // number_of_records; the exception is printed and the bits not yet reached
                    // stay clear.
                    dis.readFully(temp_byte_array);

                    dis2 = new DataInputStream(new ByteArrayInputStream(temp_byte_array));

                    for (int temp_buff_counter = 0; temp_buff_counter < byte_chunk; temp_buff_counter++) {

                        s = dis2.readShort();

                        boolean show_rec = true;

                        if (s == -32768) {
                            show_rec = false;
                        }

                        if (s == 1 && !show_available) {
                            show_rec = false;
                        }
                        if (s == 0 && !show_unavailable) {
                            show_rec = false;
                        }

                        // Bit index equals record index because rows were written in record order.
                        availability_bit_set.set(rec_counter, show_rec);

                        rec_counter = rec_counter + 1;
                    }

                }

                } finally {
                    dis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Filters on the sonde type file: setting [0] keeps type 0, [1] keeps type 1 and [2] keeps
     * missing rows, which only filler rows hold.
     */
    private void doSondeTypeCheck(Sonde01PlatformPanel pp0) {

        // Unlike doAvailabilityCheck there is no null-panel path; the panel must be given.
        boolean[] soundingtype_settings = pp0.getSondeTypeSettings();

        sonde_type_bit_set = new BitSet(number_of_records);

        // When all three settings are on, every record passes, missing ones included.
        if (soundingtype_settings[0] && soundingtype_settings[1] && soundingtype_settings[2]) {

            sonde_type_bit_set.clear();
            sonde_type_bit_set.flip(0, number_of_records);

        } else {

            FileInputStream fis;
            DataInputStream dis;
            short s;

            try {
                fis = new FileInputStream(sonde_type_filename);
                dis = new DataInputStream(fis);
                try {

                int byte_chunk = 100;
                int rec_counter = 0;

                byte[] temp_byte_array;
                DataInputStream dis2;

                while (rec_counter < number_of_records) {

                    if ((rec_counter + byte_chunk) > number_of_records) {
                        byte_chunk = number_of_records - rec_counter;
                    }

                    temp_byte_array = new byte[2 * byte_chunk];
                    dis.readFully(temp_byte_array);

                    dis2 = new DataInputStream(new ByteArrayInputStream(temp_byte_array));

                    for (int temp_buff_counter = 0; temp_buff_counter < byte_chunk; temp_buff_counter++) {

                        s = dis2.readShort();

                        boolean show_rec = true;

                        // Each unchecked box hides only its own value, so a record is shown unless
                        // its value's box is off.
                        if (soundingtype_settings[0] == false) {
                            if (s == 0) {
                                show_rec = false;
                            }
                        }
                        if (soundingtype_settings[1] == false) {
                            if (s == 1) {
                                show_rec = false;
                            }
                        }
                        if (soundingtype_settings[2] == false) {
                            if (s == -32768) {
                                show_rec = false;
                            }
                        }

                        sonde_type_bit_set.set(rec_counter, show_rec);

                        rec_counter = rec_counter + 1;
                    }

                }

                } finally {
                    dis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Settings [0] to [4] are indexed directly by the stored terrain code 0 to 4. Missing rows are
     * dropped whenever this check reads the file, and codes outside 0 to 4, such as the 5 written
     * for instrument types 96 and 31, always pass.
     */
    private void doTerrainCheck(Sonde01PlatformPanel pp0) {

        boolean[] terrain_settings = pp0.getTerrainSettings();

        terrain_bit_set = new BitSet(number_of_records);

        // Only when all five boxes are on is the file skipped and every record shown, missing ones
        // included.
        if (terrain_settings[0] && terrain_settings[1] && terrain_settings[2] && terrain_settings[3] && terrain_settings[4]) {

            terrain_bit_set.clear();
            terrain_bit_set.flip(0, number_of_records);

        } else {

            FileInputStream fis;
            DataInputStream dis;
            short s;

            try {
                fis = new FileInputStream(terrain_filename);
                dis = new DataInputStream(fis);
                try {

                int byte_chunk = 100;
                int rec_counter = 0;

                byte[] temp_byte_array;
                DataInputStream dis2;

                while (rec_counter < number_of_records) {

                    if ((rec_counter + byte_chunk) > number_of_records) {
                        byte_chunk = number_of_records - rec_counter;
                    }

                    temp_byte_array = new byte[2 * byte_chunk];
                    dis.readFully(temp_byte_array);

                    dis2 = new DataInputStream(new ByteArrayInputStream(temp_byte_array));

                    for (int temp_buff_counter = 0; temp_buff_counter < byte_chunk; temp_buff_counter++) {

                        s = dis2.readShort();

                        boolean show_rec = true;

                        // The range test guards the array index, so a code of 5 or any other value
                        // outside 0 to 4 never reaches terrain_settings.
                        if (s == -32768) {
                            show_rec = false;
                        } else if (s >= 0 && s <= 4 && terrain_settings[s] == false) {
                            show_rec = false;
                        }

                        terrain_bit_set.set(rec_counter, show_rec);

                        rec_counter = rec_counter + 1;
                    }

                }

                } finally {
                    dis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Settings [0] to [3] map to time flags 1 to 4; missing rows and any other value always pass.
     */
    private void doTimeFlagCheck(Sonde01PlatformPanel panel) {
        boolean [] time_settings = panel.getSondeTimeSettings();
        time_flag_bit_set = new BitSet( number_of_records );
        if(time_settings[0] && time_settings[1] && time_settings[2] && time_settings[3]) {
            time_flag_bit_set.clear();
            time_flag_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream time_flags_input = new DataInputStream( new FileInputStream(time_flag_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    // This local byte array hides the buffer field inside the loop.
                    byte[] buffer = new byte[recs_to_read*2];
                    time_flags_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        short value = buffer_in.readShort();
                        boolean display = true;
                        if( !time_settings[0]) {
                            if(value == 1) display = false;
                        }
                        if( !time_settings[1]) {
                            if(value == 2) display = false;
                        }
                        if( !time_settings[2]) {
                            if(value == 3) display = false;
                        }
                        if( !time_settings[3]) {
                            if(value == 4) display = false;
                        }
                        time_flag_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    time_flags_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Settings map out of numeric order: [0] hides code 0, [1] hides code 2 and [2] hides code 1.
     * The parameter table names 0 day, 1 dusk and 2 night. Missing rows always pass.
     */
    private void doDayNightCheck(Sonde01PlatformPanel panel) {
        boolean [] daynight_settings = panel.getDayNightSettings();
        daynight_bit_set = new BitSet( number_of_records );
        if(daynight_settings[0] && daynight_settings[1] && daynight_settings[2]) {
            daynight_bit_set.clear();
            daynight_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream day_night_input = new DataInputStream( new FileInputStream(daynight_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    day_night_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        short value = buffer_in.readShort();
                        boolean display = true;
                        if( !daynight_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !daynight_settings[1]) {
                            if(value == 2) display = false;
                        }
                        if( !daynight_settings[2]) {
                            if(value == 1) display = false;
                        }
                        
                        daynight_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    day_night_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * [0] hides drift flag 0, where positions vary, and [1] hides flag 1, where all positions are
     * equal; missing rows always pass.
     */
    private void doDriftFlagCheck(Sonde01PlatformPanel panel) {
        boolean [] drift_settings = panel.getDriftFlagSettings();
        drift_flag_bit_set = new BitSet( number_of_records );
        if(drift_settings[0] && drift_settings[1]) {
            drift_flag_bit_set.clear();
            drift_flag_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream drift_flag_input = new DataInputStream( new FileInputStream(drift_flag_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    drift_flag_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        short value = buffer_in.readShort();
                        boolean display = true;
                        if( !drift_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !drift_settings[1]) {
                            if(value == 1) display = false;
                        }
                        drift_flag_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    drift_flag_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Folds each stored code into five classes before testing: 0, 1 and 13 are clear; 2 to 4 and
     * 11 few; 5 to 8 and 12 scattered; 9 and 10 broken; anything else overcast. A code of 6 is
     * scattered and is hidden when box [2] is off.
     */
    private void doCloudAmountCheck(Sonde01PlatformPanel panel) {
        boolean [] cloud_settings = panel.getCloudAmountSettings();
        cloud_amount_bit_set = new BitSet( number_of_records );
        if(cloud_settings[0] && cloud_settings[1] && cloud_settings[2] && cloud_settings[3] && cloud_settings[4]) {
            cloud_amount_bit_set.clear();
            cloud_amount_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                // Class numbers match the settings indices, so class k is shown only when box k is
                // on.
                final int CLEAR = 0;
                final int FEW = 1;
                final int SCATTERED = 2;
                final int BROKEN = 3;                
                final int OVERCAST = 4;
                final boolean show_clear = cloud_settings[0];
                final boolean show_few = cloud_settings[1];
                final boolean show_scattered = cloud_settings[2];
                final boolean show_broken = cloud_settings[3];
                final boolean show_overcast = cloud_settings[4];
                DataInputStream cloud_amount_input = new DataInputStream( new FileInputStream(cloud_amount_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    cloud_amount_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        boolean display = true;
                        final short value = buffer_in.readShort();
                        // Overcast is the default class, so codes not listed below, the missing
                        // marker included, fall into it.
                        int flag_value = OVERCAST;
                        if( value == 0 || value == 1 || value == 13) flag_value = CLEAR;
                        else if( value == 2 || value == 3 || value == 4 || value == 11) flag_value = FEW;
                        else if( value == 5 || value == 6 || value == 7 || value == 8 || value == 12) flag_value = SCATTERED;
                        else if( value == 9 || value == 10) flag_value = BROKEN;
                        // Missing rows are dropped whenever this check reads the file, that is
                        // whenever any box is off.
                        if(value == Short.MIN_VALUE) display = false;
                        if(flag_value == CLEAR && !show_clear) {
                            display = false;
                        }
                        if(flag_value == FEW && !show_few) {
                            display = false;
                        }
                        if(flag_value == SCATTERED && !show_scattered) {
                            display = false;
                        }
                        if(flag_value == BROKEN && !show_broken) {
                            display = false;
                        }
                        if(flag_value == OVERCAST && !show_overcast) {
                            display = false;
                        }
                        cloud_amount_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    cloud_amount_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * [0] hides code 0, [1] hides code 1 and [2] hides missing; other codes always pass. The
     * parameter table names 0 all levels passed and 1 at least one level failed.
     */
    private void doNcepQCCheck(Sonde01PlatformPanel panel) {
        boolean [] ncep_settings = panel.getNcepQCSettings();
        ncep_qc_bit_set = new BitSet( number_of_records );
        if(ncep_settings[0] && ncep_settings[1] && ncep_settings[2] ) {
            ncep_qc_bit_set.clear();
            ncep_qc_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream ncep_qc_input = new DataInputStream( new FileInputStream(ncep_qc_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    ncep_qc_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        
                        if( !ncep_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !ncep_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !ncep_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        ncep_qc_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    ncep_qc_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Same three-box scheme as the NCEP QC check, applied to the climatological limits word.
     */
    private void doClimateLimitCheck(Sonde01PlatformPanel panel) {
        boolean [] climate_limit_settings = panel.getClimateSettings();
        climate_limit_bit_set = new BitSet( number_of_records );
        if(climate_limit_settings[0] && climate_limit_settings[1] && climate_limit_settings[2] ) {
            climate_limit_bit_set.clear();
            climate_limit_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream climate_input = new DataInputStream( new FileInputStream(climate_limit_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    climate_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        
                        if( !climate_limit_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !climate_limit_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !climate_limit_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        climate_limit_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    climate_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Combines two files read in lockstep: NCEP radiation correction flags (0, 1, missing) and
     * field correction groups 0 to 3 from extractData. A record is hidden if either file's value
     * has its box off; field group 2, for example, comes from raw codes 3, 5 or 7.
     */
    private void doRadcorCheck(Sonde01PlatformPanel panel) {
        boolean [] ncep_radcor_settings = panel.getNcepRadcorSettings();
        boolean [] field_radcor_settings = panel.getFieldRadcorSettings();
        radcor_bit_set = new BitSet( number_of_records );
        // The file reads are skipped only when all seven boxes across both settings arrays are on.
        if(ncep_radcor_settings[0] && ncep_radcor_settings[1] && ncep_radcor_settings[2] &&
                field_radcor_settings[0] && field_radcor_settings[1] && field_radcor_settings[2] &&
                field_radcor_settings[3]) {
            radcor_bit_set.clear();
            radcor_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream ncep_radcor_input = new DataInputStream( new FileInputStream(ncep_radcor_filename));
                // Both streams are read in equal blocks so their rows stay aligned record for
                // record.
                DataInputStream field_radcor_input = new DataInputStream( new FileInputStream(field_radcor_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] ncep_buffer = new byte[recs_to_read*2];
                    ncep_radcor_input.readFully(ncep_buffer);
                    DataInputStream ncep_buffer_in = new DataInputStream( new ByteArrayInputStream(ncep_buffer));
                    byte[] field_buffer = new byte[recs_to_read*2];
                    field_radcor_input.readFully(field_buffer);
                    DataInputStream field_buffer_in = new DataInputStream( new ByteArrayInputStream(field_buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        boolean display = true;
                        final short ncep_value = ncep_buffer_in.readShort();
                        final short field_value = field_buffer_in.readShort();

                        // Only missing NCEP values have a box; codes other than 0 and 1 always
                        // pass this half.
                        if( !ncep_radcor_settings[0]) {
                            if(ncep_value == 0) display = false;
                        }
                        if( !ncep_radcor_settings[1]) {
                            if(ncep_value == 1) display = false;
                        }
                        if( !ncep_radcor_settings[2]) {
                            if(ncep_value == Short.MIN_VALUE) display = false;
                        }

                        // The field groups have no missing box because extractData writes 3 for
                        // missing and unknown raw codes as well.
                        if( !field_radcor_settings[0]) {
                            if(field_value == 0) display = false;
                        }
                        if( !field_radcor_settings[1]) {
                            if(field_value == 1) display = false;
                        }
                        if( !field_radcor_settings[2]) {
                            if(field_value == 2) display = false;
                        }
                        if( !field_radcor_settings[3]) {
                            if(field_value == 3) display = false;
                        }

                        radcor_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    ncep_radcor_input.close();
                    field_radcor_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Same three-box scheme as the NCEP QC check, applied to the vertical extent word.
     */
    private void doVerticalExtentCheck(Sonde01PlatformPanel panel) {
        boolean [] vert_extent_settings = panel.getVerticalExtentSettings();
        vert_extent_bit_set = new BitSet( number_of_records );
        if(vert_extent_settings[0] && vert_extent_settings[1] && vert_extent_settings[2] ) {
            vert_extent_bit_set.clear();
            vert_extent_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream vert_extent_input = new DataInputStream( new FileInputStream(vert_extent_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    vert_extent_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        
                        if( !vert_extent_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !vert_extent_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !vert_extent_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        vert_extent_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    vert_extent_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Two bands split at 2: [0] hides codes 2 and above, [1] hides codes below 2, and [2] hides
     * missing. The parameter table names 2 moderately and 3 severely superadiabatic.
     */
    private void doSuperadiabaticCheck(Sonde01PlatformPanel panel) {
        boolean [] superadiabatic_settings = panel.getSuperadiabaticSettings();
        superad_bit_set = new BitSet( number_of_records );
        if(superadiabatic_settings[0] && superadiabatic_settings[1] && superadiabatic_settings[2] ) {
            superad_bit_set.clear();
            superad_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                final int SATURATED_ABOVE = 2;
                DataInputStream superadiabatic_input = new DataInputStream( new FileInputStream(superad_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    superadiabatic_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        // Missing is tested first so the marker, being below 2, is not caught by
                        // the lower band.
                        if(value == Short.MIN_VALUE) {
                            if(!superadiabatic_settings[2]) display = false;
                        }
                        else {
                            if( !superadiabatic_settings[0]) {
                                if(value >= SATURATED_ABOVE) display = false;
                            }
                            if( !superadiabatic_settings[1]) {
                                if(value < (SATURATED_ABOVE) ) display = false;
                            }
                            
                        }
                        superad_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    superadiabatic_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Settings run opposite to the codes: [0] hides code 1 and [1] hides code 0, with [2] for
     * missing.
     */
    private void doSupersaturatedCheck(Sonde01PlatformPanel panel) {
        boolean [] supersaturated_settings = panel.getSupersaturatedSettings();
        supersat_bit_set = new BitSet( number_of_records );
        if(supersaturated_settings[0] && supersaturated_settings[1] && supersaturated_settings[2] ) {
            supersat_bit_set.clear();
            supersat_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream supersaturated_input = new DataInputStream( new FileInputStream(supersat_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    supersaturated_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        if( !supersaturated_settings[0]) {
                            if(value == 1) display = false;
                        }
                        if( !supersaturated_settings[1]) {
                            if(value == 0) display = false;
                        }
                        if( !supersaturated_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        supersat_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    supersaturated_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Splits at 2 like the superadiabatic check but with the boxes swapped: [0] hides codes below
     * 2, [1] hides 2 and above, and [2] hides missing. The parameter table lists constant dewpoint
     * depression codes 0 to 3.
     */
    private void doDewpointCheck(Sonde01PlatformPanel panel) {
        boolean [] dewpoint_settings = panel.getDewpointSettings();
        dewpoint_bit_set = new BitSet( number_of_records );
        if(dewpoint_settings[0] && dewpoint_settings[1] && dewpoint_settings[2] ) {
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                final int DUPLICATE = 2;
                DataInputStream dewpoint_input = new DataInputStream( new FileInputStream(dewpoint_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    dewpoint_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        // Missing is handled first so -32768 is not treated as a code below 2.
                        if(value == Short.MIN_VALUE) {
                            if(!dewpoint_settings[2]) display = false;
                        }
                        else {
                            if( !dewpoint_settings[0]) {
                                if(value < DUPLICATE) display = false;
                            }
                            if( !dewpoint_settings[1]) {
                                if(value >= DUPLICATE) display = false;
                            }

                        }
                        dewpoint_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    dewpoint_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

    /**
     * Same three-box scheme applied to the inversion file, whose codes extractData already reduced
     * to 0 or 1.
     */
    private void doInversionCheck(Sonde01PlatformPanel panel) {
        boolean [] inversion_settings = panel.getInversionSettings();
        inversion_bit_set = new BitSet( number_of_records );
        if(inversion_settings[0] && inversion_settings[1] && inversion_settings[2] ) {
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);
        }
        else {
            try {
                DataInputStream inversion_input = new DataInputStream( new FileInputStream(inversion_filename));
                try {
                int recs_read = 0;
                while(recs_read < number_of_records) {
                    int recs_to_read = 100;
                    if( (recs_read + 100) > number_of_records) recs_to_read = number_of_records - recs_read;
                    byte[] buffer = new byte[recs_to_read*2];
                    inversion_input.readFully(buffer);
                    DataInputStream buffer_in = new DataInputStream( new ByteArrayInputStream(buffer));
                    for( int rec = 0; rec < recs_to_read; rec++) {
                        final short value = buffer_in.readShort();
                        boolean display = true;
                        if( !inversion_settings[0]) {
                            if(value == 0) display = false;
                        }
                        if( !inversion_settings[1]) {
                            if(value == 1) display = false;
                        }
                        if( !inversion_settings[2]) {
                            if(value == Short.MIN_VALUE) display = false;
                        }
                        inversion_bit_set.set(recs_read, display);
                        recs_read++;
                    }
                }
                } finally {
                    inversion_input.close();
                }
            } catch (IOException ioerr) { ioerr.printStackTrace(); }
        }
    }

	/**When an inversion depth check is requested - Iterates the number of records,
	tests the user settings, and sets the bit to on or off */
	private void doInversionDepthCheck(Sonde01PlatformPanel panel)	{
		//user settings for each inversion depth range
		boolean[] arr = panel.getInversionDepthSettings();
		// Boxes map to depth ranges: [0] for 0 to 1.5, [1] for 1.5 to 2.5, [2] above 2.5 and [3]
		// for zero depth; each range excludes its lower bound.
		inv_depth_bit_set = new BitSet(number_of_records);
		// if all of these check boxes are selected, then this means the user
		// wishes to see everything, so don't bother checking the values in the
		// file
		if (arr[0] && arr[1] && arr[2] && arr[3])	{
			inv_depth_bit_set.clear();
			inv_depth_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(inv_depth_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = (number_of_records - counter);
					}
					// Depths are floats, so a block takes 4 bytes per record.
					byte[] b = new byte[4 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index)	{
						float f = t.readFloat();
						boolean state = true;
						//not a missing value: screen it by depth range
						if (f != -32768f)	{
							//zero depth
							if ( (arr[3] == false) && (f == 0)){	state = false;	}
							//depth in (0, 1.5]
							if ( (arr[0] == false) && (f > 0) && (f <= 1.5f)){	state = false;	}
							//depth in (1.5, 2.5]
							if ( (arr[1] == false) && (f > 1.5f) && (f <= 2.5f))	{	state = false;	}
							//depth above 2.5
							if ( (arr[2] == false) && ( f > 2.5f))	{	state = false;	}
						}
						else{	//missing value
							// Missing depths are controlled by the same box as zero depth, so with
							// [3] off both 0.0 and -32768 rows are hidden.
							if (arr[3] == false)	{	state = false;	}	
						}
						inv_depth_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				//close the dude
				} finally {
					s.close();
				}
			}
			//catch errs
			catch (IOException e ){
				// On failure the bit set keeps whatever bits were set before the error.
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**Inversion on the surface, same deal as before**/
	private void doSurfaceInversionCheck(Sonde01PlatformPanel panel)	{
		// [0] hides 0, [1] hides 1 and [2] hides missing. extractData already turned codes above 1
		// into 0, so an inversion-aloft record counts as 0 here.
		boolean[] arr = panel.getSurfaceInversionSettings();
		surf_inv_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			surf_inv_bit_set.clear();
			surf_inv_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(surf_inv_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						//basically, if it is a missing value, and the user
						//has selected not to want the data, toss it out
						if (arr[2] == false && bite == -32768)	{	state = false;	}
						surf_inv_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**moisture screen*/
	private void doMoistureScreenCheck(Sonde01PlatformPanel panel)	{
		// Five boxes for codes 0, 1, 2, three or more, and missing; negative codes other than the
		// missing marker always pass.
		boolean[] arr = panel.getWaterSettings();
		moisture_screen_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr[3] && arr[4])	{
			moisture_screen_bit_set.clear();
			moisture_screen_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(moisture_screen_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == 2)	{	state = false;	}
						if (arr[3] == false && bite >= 3)	{	state = false;	}	//3 or more
						if (arr[4] == false && bite == -32768)	{	state = false;	}	//missing
						moisture_screen_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**tier 2 adjustment*/
	private void doTier2AdjCheck(Sonde01PlatformPanel panel)	{
		// Three boxes for codes 0, 1 and missing on the tier 2 adjustment word.
		boolean[] arr = panel.getTier2AdjustmentSettings();
		tier2_adj_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			tier2_adj_bit_set.clear();
			tier2_adj_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(tier2_adj_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}	//N
						if (arr[1] == false && bite == 1)	{	state = false;	}	//Y
						if (arr[2] == false && bite == -32768)	{	state = false;	}	// Missing
						tier2_adj_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**surface boundary layer*/
	private void doSBLCheck(Sonde01PlatformPanel panel)	{
		// Three boxes for codes 0, 1 and missing; higher codes, such as the severe anomaly code 2
		// of the parameter table, always pass.
		boolean[] arr = panel.getSurfaceBoundaryLayerSettings();
		sbl_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			sbl_bit_set.clear();
			sbl_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(sbl_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}	//N
						if (arr[1] == false && bite == 1)	{	state = false;	}	//Y
						if (arr[2] == false && bite == -32768)	{	state = false;	}	// Missing
						sbl_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**tropopause pressure*/
	private void doTropopauseCheck(Sonde01PlatformPanel panel)	{
		// The panel supplies two limits used as low = limits[0] and high = limits[1]. Box [0]
		// hides values with high <= value <= low, box [1] hides values outside that band, and [2]
		// hides missing. With limits 400 and 100, a pressure of 250 is hidden when [0] is off and
		// 450 when [1] is off.
		boolean[] arr = panel.getTropopauseSettings();
		// A null limits array leaves only the missing-value test in effect.
		float[] limits = panel.getTropopauseLimits();
		tropopause_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2])	{
			tropopause_bit_set.clear();
			tropopause_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(tropo_pressure_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					// Tropopause pressures are floats, 4 bytes per record.
					byte[] b = new byte[4 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						float bite = t.readFloat();
						boolean state = true;
						//missing value the user wants omitted
						if (arr[2] == false && bite == -32768) {	state = false;	}
						//a real value while one of the ranges is unwanted:
						//screen it against the limits
						if ( limits != null && (arr[0] == false || arr[1] == false) && bite != -32768){
							float low  = limits[0];
							float high = limits[1];
							if (arr[0] == false && bite <= low && bite >= high)	{	state = false;	}
							if (arr[1] == false && (bite > low || bite < high))	{	state = false;	}
						}	//if
						tropopause_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**Upper Troposphere Lower stratosphere*/
	private void doUTLSCheck(Sonde01PlatformPanel panel)	{
		// Five boxes for UTLS codes 0, 1, 2, three or more, and missing.
		boolean[] arr = panel.getUTLSSettings();
		utls_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr[3] && arr[4])	{
			utls_bit_set.clear();
			utls_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(utls_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == 2)	{	state = false;	}
						if (arr[3] == false && bite >= 3)	{	state = false;	}	//3 or more
						if (arr[4] == false && bite == -32768)	{	state = false;	}	// missing
						utls_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**TPW flg*/
	private void doTPWCheck(Sonde01PlatformPanel panel)	{
		// Six boxes: [0] to [4] for the 15 mm bands 0 to 4 and [5] for a value of 5 or missing.
		boolean[] arr = panel.getTPWSettings();
		tpw_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr[3] && arr[4] && arr[5])	{
			tpw_bit_set.clear();
			tpw_bit_set.flip(0, number_of_records);
		}
		else	{
			try	{
				DataInputStream s = new DataInputStream(new FileInputStream(tpw_flag_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == 2)	{	state = false;	}
						if (arr[3] == false && bite == 3)	{	state = false;	}
						if (arr[4] == false && bite == 4)	{	state = false;	}
						if (arr[5] == false && (bite == 5 || bite == -32768) )	{	state = false;	}	//5 or missing
						tpw_bit_set.set(counter, state);
						counter++;
					}	//end of second for loop
				}
				} finally {
					s.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**GCOS and SUANE network screening*/
	private void doNetworkCheck(Sonde01PlatformPanel panel)	{
		// GCOS and SUAN files are read in lockstep; each has its own three boxes for 0, 1 and
		// missing, and either can hide a record.
		boolean[] arr = panel.getGCOSSettings();	//GCOS settings
		boolean[] arr2 = panel.getSUANESettings();
		network_bit_set = new BitSet(number_of_records);
		if (arr[0] && arr[1] && arr[2] && arr2[0] && arr2[1] && arr2[2])	{
			network_bit_set.clear();
			network_bit_set.flip(0, number_of_records);
		}
		else	{
		try	{
				DataInputStream s = new DataInputStream(new FileInputStream(gcos_filename));
				DataInputStream s2 = new DataInputStream(new FileInputStream(suan_filename));
				try {
				int counter = 0;
				while (counter < number_of_records)	{
					int count = 100;
					if ( counter+100 > number_of_records)	{
						count = number_of_records - counter;
					}
					// Both files hold shorts, so both blocks are 2 bytes per record and stay
					// aligned.
					byte[] b = new byte[2 * count];
					s.readFully(b);
					DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
					byte[] c = new byte[2 * count];
					s2.readFully(c);
					DataInputStream u = new DataInputStream(new ByteArrayInputStream(c));
					for ( int index = 0; index < count; ++index) {
						short bite = t.readShort();
						short bite2 = u.readShort();
						boolean state = true;
						if (arr[0] == false && bite == 0)	{	state = false;	}	
						if (arr[1] == false && bite == 1)	{	state = false;	}
						if (arr[2] == false && bite == -32768)	{	state = false;	}
						if ( (arr2[0] == false) && (bite2 == 0))	{	state = false;	}
						if ( (arr2[1] == false) && (bite2 == 1))	{	state = false;	}
						if ( (arr2[2] == false) && (bite2 == -32768))	{	state = false;	}
						network_bit_set.set(counter, state);
						counter++;
					}
				}
				} finally {
					s.close();
					s2.close();
				}
			}
			catch (IOException e ){
				e.printStackTrace();
			}	//end of IOException catch
		}	//else
	}	//end of method

/**sonde id*/
	private void doSondeIDCheck(Sonde01PlatformPanel panel)	{
		// There is no all-on shortcut here: every record is looked up and shows only if its
		// six-char id, blank rows being six spaces, is in the panel's Vector. Vector.contains uses
		// equals, so the panel must hold Strings of exactly six characters.
		Vector v = panel.getSondeIDSettings();
		sonde_id_bit_set = new BitSet(number_of_records);
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_id_filename));
			try {
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[12 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					// readChar reads the two bytes writeChars wrote per char, giving back the six
					// chars of the row.
					String str = "";
					str += t.readChar();	//build it  up by char
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					boolean state = true;
					if (v.contains(str) == false)	{
						state = false;
					}
					sonde_id_bit_set.set(counter, state);
					counter++;
				}
			}
			} finally {
				s.close();
			}
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//end of IOException catch
	}	//end of method

/**instrument type*/
	private void doInstrumentTypeCheck(Sonde01PlatformPanel panel)	{
		// Each record's type is boxed as an Integer so Vector.contains matches Integer entries; a
		// Short or Long entry holding the same number would not be equal.
		Vector v = panel.getInstrumentTypeSettings();
		instrument_type_bit_set = new BitSet(number_of_records);
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(instr_type_filename));
			try {
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[2 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					Integer str = (int) t.readShort();	//read number as Integer to match the vector
					boolean state = true;
					if (v.contains(str) == false)	{
						state = false;
					}
					instrument_type_bit_set.set(counter, state);
					counter++;
				}
			}
			} finally {
				s.close();
			}
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//end of IOException catch
	}	//end of method

/**counts the unique sonde ids among the records set in the bitset*/
	@Override
	public int getNumberOfUniqueSondes(BitSet bitset)	{
		// -32768 is returned if the file cannot be opened or holds fewer than number_of_records
		// rows, because the exception skips the size assignment.
		int num = -32768;
		try	{
			Vector v = new Vector();
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_id_filename));
			try {
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[12 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					String str = "";
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					// Only records whose bit is set count; duplicates are found with
					// Vector.contains, so the work grows with records times distinct ids.
					if (bitset.get(counter) == true && v.contains(str) == false)	{
						v.add(str);
					}
					counter++;
				}
			}
			} finally {
				s.close();
			}
			num = v.size();
		}
		catch (IOException e ){
			e.printStackTrace();
		}
		return (num);
	}

//----------------------------------------------------------------------------------------------

/**unique instrument types*/
	@Override
	public Vector getSondeInstrumentTypes()	{
		// Distinct types across every row in first-appearance order, regardless of the display
		// bits; filler rows contribute -32768.
		Vector v = new Vector();
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(instr_type_filename));
			try {
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[2 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					// The values are read from instr_type_filename, in 2-byte records. Each
					// distinct value is kept once, in order of first appearance.
					Integer first = (int) t.readShort();
					if (v.contains(first) == false)	{
						v.add(first);
					}	//if
					counter++;
				}	//for
			}	//while
			} finally {
				s.close();
			}
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//IO Exception Catch
		return (v);
	}	//method

/**get unique station ids*/
	@Override
	public Vector getSondeStationIDs()	{
		// Distinct ids across every row in first-appearance order; empty and filler rows add the
		// blank six-space id.
		Vector v = new Vector();
		try	{
			DataInputStream s = new DataInputStream(new FileInputStream(sonde_id_filename));
			try {
			int counter = 0;
			while (counter < number_of_records)	{
				int count = 100;
				if ( counter+100 > number_of_records)	{
					count = number_of_records - counter;
				}
				byte[] b = new byte[12 * count];
				s.readFully(b);
				DataInputStream t = new DataInputStream(new ByteArrayInputStream(b));
				for ( int index = 0; index < count; ++index) {
					String str = "";
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					str += t.readChar();
					if (v.contains(str) == false)	{
						v.add(str);
					}	//if
					counter++;
				}	//for
			}	//while
			} finally {
				s.close();
			}
		}
		catch (IOException e ){
			e.printStackTrace();
		}	//IO
		return (v);
	}	//method

	@Override
	public BitSet decideWhichToUseForAutoVstat(int var_code,
			boolean baseline_in_list1, boolean baseline_in_list2,
			boolean want_sat_over_sea, boolean want_sat_over_not_sea) {
		// Starts with every record selected; records are cleared only when one side of the sea
		// split is unwanted.
		BitSet retval = new BitSet(this.number_of_records);
		retval.clear();
		retval.flip(0, this.number_of_records);
		if ((!want_sat_over_sea) || (!want_sat_over_not_sea)) {
			try {
				// the terrain file holds one short per collocated record
				DataInputStream dis = new DataInputStream(
						new FileInputStream(this.terrain_filename));
				try {
				int max_read_at_once = 100;
				int total_num_read = 0;
				while (total_num_read < this.number_of_records) {
					int num_to_read = max_read_at_once;
					if (total_num_read + max_read_at_once > this.number_of_records)
						num_to_read = this.number_of_records - total_num_read;
					byte[] byte_data = new byte[num_to_read * 2];
					dis.readFully(byte_data);
					DataInputStream dis2 = new DataInputStream(
							new ByteArrayInputStream(byte_data));
					for (int j = 0; j < num_to_read; j++) {
						short land_val = dis2.readShort();
						boolean over_sea = false;
						// Codes 0, 3 and 4 count as sea, like getSeaNonSea. Anything else counts
						// as not sea, including missing and the 5 written for instrument types 96
						// and 31.
						if ((land_val == 0) || (land_val == 3)
								|| (land_val == 4))
							over_sea = true;
						if ((over_sea) && (!want_sat_over_sea))
							retval.set(total_num_read, false);
						if ((!over_sea) && (!want_sat_over_not_sea))
							retval.set(total_num_read, false);
						total_num_read++;
					}
				}
				} finally {
					dis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retval;
	}

	/**
	 * Loads a raw record outside the extraction pass: converts 2000-word records, copies the first
	 * 3000 words of others, sets contains_data and rebuilds the merged level arrays that every
	 * profile and table accessor needs.
	 */
	@Override
	public void addDataBuffer(short[] in_buffer) {
		// records of 2000 values use the older layout and are converted
		if (in_buffer.length == 2000) {
			this.buffer = convertToLatestFormat(this.data_group_type, in_buffer);
		} else {
			// As in extractData, other lengths must hold at least 3000 words.
			this.buffer = new short[3000];
			for (int j = 0; j < 3000; j++)
				this.buffer[j] = in_buffer[j];
		}
		this.contains_data = false;
		// Stops at the first word that is not -32768.
		for (int j = 0; (!this.contains_data) && (j < this.buffer.length); j++) {
			if (this.buffer[j] != -32768)
				this.contains_data = true;
		}
		// Must follow the buffer assignment, because it reads pressures and missing flags from the
		// new buffer.
		mergeStandardAndSignificantArrays();
	}

	@Override
	public void addData(Group group, int record_index) {
	}

	/**
	 * Replaces display_record with an empty set of the new size; the criterion sets keep their old
	 * contents until decideWhichToDisplay rebuilds them.
	 */
	@Override
	public void setNumberOfCollocations(int num_records) {
		this.number_of_records = num_records;
		this.display_record = new BitSet(this.number_of_records);
	}

	/**
	 * Builds the merged level arrays by walking the first 18 standard pressures and the 100
	 * significant pressures from buffer[537] onward, each from its last index down, taking the
	 * smaller pressure next. On equal pressures the significant level is taken first. If standard
	 * index 17 holds 10 and significant index 99 holds 15, level 0 is standard 10 with index 17
	 * and level 1 is significant 15 with index 99.
	 */
	private void mergeStandardAndSignificantArrays() {
		new PressureLevels();
		float[] std_pressures = PressureLevels.getStdPressures();
		float[] sig_pressures = getSigPressures();

		int total_num_levels_found = 0;
		// Counts non-missing levels so every merged_ array gets the same length, one entry per
		// merged level.
		for (int j = 0; j < 18; j++) {
			if (std_pressures[j] != -32768.0F)
				total_num_levels_found++;
		}
		for (int j = 0; j < 100; j++) {
			if (sig_pressures[j] != -32768.0F)
				total_num_levels_found++;
		}

		// The four arrays are replaced, not resized, so references taken from an earlier record
		// keep the old levels.
		this.merged_pressures = new float[total_num_levels_found];
		java.util.Arrays.fill(this.merged_pressures, -32768.0F);
		this.merged_is_sig_level = new boolean[total_num_levels_found];
		java.util.Arrays.fill(this.merged_is_sig_level, true);
		this.merged_missing_flag_set = new boolean[total_num_levels_found];
		java.util.Arrays.fill(this.merged_missing_flag_set, false);
		this.merged_indices = new int[total_num_levels_found];
		java.util.Arrays.fill(this.merged_indices, 0);

		int num_levels_merged = -1;
		// Both walks start at the last index and only ever move down.
		int min_i_std = 17;
		int min_i_sig = 99;
		while ((min_i_std >= 0) || (min_i_sig >= 0)) {
			// Missing pressures are skipped before each comparison, so only real levels are
			// merged.
			while ((min_i_std >= 0) && (std_pressures[min_i_std] == -32768.0F))
				min_i_std--;
			while ((min_i_sig >= 0) && (sig_pressures[min_i_sig] == -32768.0F))
				min_i_sig--;
			float min_p_std = -32768.0F;
			if (min_i_std >= 0) {
				min_p_std = std_pressures[min_i_std];
			}
			float min_p_sig = -32768.0F;
			if (min_i_sig >= 0) {
				min_p_sig = sig_pressures[min_i_sig];
			}

			boolean use_std_level = false;
			// When only one list has a level left that list is used; when both do, the lower
			// pressure wins and a tie goes to the significant level.
			if ((min_p_std == -32768.0F) && (min_p_sig != -32768.0F)) {
				use_std_level = false;
			} else if ((min_p_std != -32768.0F) && (min_p_sig == -32768.0F)) {
				use_std_level = true;
			} else if (min_p_std < min_p_sig)
				use_std_level = true;
			if (use_std_level) {
				num_levels_merged++;
				this.merged_pressures[num_levels_merged] = min_p_std;
				this.merged_is_sig_level[num_levels_merged] = false;
				this.merged_indices[num_levels_merged] = min_i_std;
				// Standard level i keeps its missing flag at buffer[482+i]; 1 marks the level as
				// flagged.
				if (this.buffer[(482 + min_i_std)] == 1)
					this.merged_missing_flag_set[num_levels_merged] = true;
				else
					this.merged_missing_flag_set[num_levels_merged] = false;
				min_i_std--;
			} else {
				num_levels_merged++;
				this.merged_pressures[num_levels_merged] = min_p_sig;
				this.merged_is_sig_level[num_levels_merged] = true;
				this.merged_indices[num_levels_merged] = min_i_sig;
				// Significant level i keeps its missing flag at buffer[2337+i].
				if (this.buffer[(2337 + min_i_sig)] == 1)
					this.merged_missing_flag_set[num_levels_merged] = true;
				else
					this.merged_missing_flag_set[num_levels_merged] = false;
				min_i_sig--;
			}
		}
	}

	@Override
	public boolean containsData() {
		return this.contains_data;
	}

	/**
	 * The new value affects availability screening and map styling on their next call.
	 */
	@Override
	public void setIsBaselinePlatform(boolean _is_baseline_group) {
		this.is_baseline_group = _is_baseline_group;
	}

	/**
	 * A value of 1 in buffer[10] makes createGraphPlotters also request the alternate pressure
	 * level set.
	 */
	private boolean usesNewPressureLevels() {
		boolean retval = false;
		if (this.buffer[10] == 1) {
			retval = true;
		}
		return retval;
	}

	@Override
	public int getPlatformType() {
		return this.data_group_type;
	}

	@Override
	public String getPlatformDescription() {
		return "SONDE";
	}

	/**
	 * The instrument type word in parentheses; a type of 52 gives " (52)".
	 */
	@Override
	public String getExtraPlatformInfo() {
		return " (" + getInstrumentType() + ")";
	}

	/**
	 * Each of buffer[29], buffer[30] and buffer[31] packs two char codes as first*100+second, so a
	 * word of 7271 gives codes 72 and 71, the chars H and G.
	 */
	@Override
	public String getSondeID() {
		char[] temp_data = new char[6];
		temp_data[0] = (char) (this.buffer[29] / 100);
		temp_data[1] = (char) (this.buffer[29] % 100);
		temp_data[2] = (char) (this.buffer[30] / 100);
		temp_data[3] = (char) (this.buffer[30] % 100);
		temp_data[4] = (char) (this.buffer[31] / 100);
		temp_data[5] = (char) (this.buffer[31] % 100);
		return new String(temp_data);
	}

	/**
	 * Words are 1/128 degree, so -4480 gives -35.0; a missing word gives -32768.0.
	 */
	@Override
	public float getLatitude() {
		float retval = -32768.0F;
		if (this.buffer[39] != -32768)
			retval = this.buffer[39] / 128.0F;
		return retval;
	}

	@Override
	public float getLongitude() {
		float retval = -32768.0F;
		if (this.buffer[40] != -32768)
			retval = this.buffer[40] / 128.0F;
		return retval;
	}

	/**
	 * Formats the hhmm word with both parts padded to two digits, so 905 gives 09:05.
	 */
	@Override
	public String getTimeString() {
		int hour = this.buffer[38] / 100;
		String hour_str = hour + "";
		if (hour < 10)
			hour_str = "0" + hour_str;
		int minute = this.buffer[38] % 100;
		String minute_str = minute + "";
		if (minute < 10)
			minute_str = "0" + minute;
		return hour_str + ":" + minute_str;
	}

	/**
	 * hhmm times 100 gives an hhmmss value, so 1230 becomes 123000; the date range code compares
	 * these within a date.
	 */
	@Override
	public int getTime() {
		if (this.buffer[38] != -32768) {
			return this.buffer[38] * 100;
		}
		return -32768;
	}

	/**
	 * Reads float number collocated_record from the time difference file by skipping 4 bytes per
	 * earlier record; -32768 stays when the file or the row cannot be read.
	 */
	@Override
	public float getTimeDifference(int collocated_record) {
		float retval = -32768.0F;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(
					this.time_diff_filename));
			try {
			dis.skipBytes(collocated_record * 4);
			retval = dis.readFloat();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Same 4-byte stride as getTimeDifference, applied to the distance difference file.
	 */
	@Override
	public float getDistanceDifference(int collocated_record) {
		float retval = -32768.0F;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(
					this.dist_diff_filename));
			try {
			dis.skipBytes(collocated_record * 4);
			retval = dis.readFloat();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Gives -32768 for every record; getDriftBuffer multiplies it by 6.
	 */
	private int getRaobTimeFlag() {
		return -32768;
	}

	/**
	 * Formats month/day/year from buffer[36], buffer[37] and buffer[35], padding only the day:
	 * month 3, day 7 and year 2010 give 3/07/2010.
	 */
	@Override
	public String getDateString() {
		String date_str = "";

		short m = this.buffer[36];
		short d = this.buffer[37];

		date_str = date_str + m + '/';

		if (d < 10) {
			date_str = date_str + '0';
		}
		date_str = date_str + d + '/';

		short y = this.buffer[35];
		date_str = date_str + y;
		return date_str;
	}

	/**
	 * Year 2010, month 3 and day 7 give 20100307; any missing part gives -32768.
	 */
	@Override
	public int getDate() {
		if ((this.buffer[35] != -32768) && (this.buffer[36] != -32768)
				&& (this.buffer[37] != -32768)) {
			return this.buffer[35] * 10000 + this.buffer[36] * 100
					+ this.buffer[37];
		}
		return -32768;
	}

	/**
	 * Reads row collocated_record of the date file written during extraction, 4 bytes per row.
	 */
	public int getDate(int collocated_record) {
		int retval = -32768;
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(
					this.date_filename));
			try {
			dis.skipBytes(collocated_record * 4);
			retval = dis.readInt();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * 0 for terrain codes 0, 3 and 4 and 1 otherwise, including a missing code or a null buffer.
	 */
	@Override
	public int getSeaNonSea() {
		int retval = 1;
		if ((this.buffer != null) && ((this.buffer[44] == 0)
				|| (this.buffer[44] == 3) || (this.buffer[44] == 4)))
			retval = 0;
		return retval;
	}

	@Override
	public boolean getQCFlag() {
		return true;
	}

	/**
	 * Selects one temperature and one moisture profile per requested origin type: types 0 and 1
	 * take profile 0, type 3 takes profile 1, and any other type adds null so both vectors stay
	 * index-aligned with origin_types_contained. Records with instrument type 96 or 31 report no
	 * data.
	 */
	@Override
	public NarcsData getDataForNarcs(int[] origin_types_contained) {
		float lat = getLatitude();
		float lon = getLongitude();
		String sonde_id = getSondeID();
		short inst_type = this.buffer[43];
		int sea_non_sea = getSeaNonSea();
		// Every distance difference index is 0.
		int[] distance_diff_inds = new int[origin_types_contained.length];
		Arrays.fill(distance_diff_inds, 0);
		float surface_pressure = getSurfacePressure();

		Vector my_temperature_profiles = new Vector();
		Vector my_dew_point_profiles = new Vector();
		Profile[] all_temperature_profiles = getTemperatureProfiles();
		// getWaterVaporProfiles gives dewpoint profiles converted to mixing ratios, or empty
		// placeholders when there is no data.
		Profile[] all_dew_point_profiles = getWaterVaporProfiles();
		for (int j = 0; j < origin_types_contained.length; j++)
			if (origin_types_contained[j] == 1) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else if (origin_types_contained[j] == 3) {
				my_temperature_profiles.add(all_temperature_profiles[1]);
				my_dew_point_profiles.add(all_dew_point_profiles[1]);
			} else if (origin_types_contained[j] == 0) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else {
				my_temperature_profiles.add(null);
				my_dew_point_profiles.add(null);
			}
		boolean local_contains_data = this.contains_data;
		if ((inst_type == 96) || (inst_type == 31))
			local_contains_data = false;
		return new NarcsData(local_contains_data, getQCFlag(), lat, lon,
				sonde_id, inst_type, sea_non_sea, distance_diff_inds,
				surface_pressure, origin_types_contained,
				my_temperature_profiles, my_dew_point_profiles);
	}

	/**
	 * Uses the types from getProfileTypes, 1, 3, 91 and 98, so only the first two entries get
	 * profiles and the last two are null.
	 */
	@Override
	public NarcsData getDataForNarcs() {
		int[] origin_types_contained = getProfileTypes();

		float lat = getLatitude();
		float lon = getLongitude();
		int date = getDate();
		int time = getTime();
		String sonde_id = getSondeID();
		short inst_type = this.buffer[43];
		int sea_non_sea = getSeaNonSea();
		// Maps the day/night word to data_type: 0 gives 1, 1 gives 2, 2 gives 0, and anything else
		// -32768.
		int data_type = -32768;
		if (this.buffer[2755] == 0) {
			data_type = 1;
		} else if (this.buffer[2755] == 1)
			data_type = 2;
		else if (this.buffer[2755] == 2) {
			data_type = 0;
		}
		int[] distance_diff_inds = new int[origin_types_contained.length];
		Arrays.fill(distance_diff_inds, 0);
		float surface_pressure = getSurfacePressure();
		float tpw = getTPW();

		Vector my_temperature_profiles = new Vector();
		Vector my_dew_point_profiles = new Vector();
		Profile[] all_temperature_profiles = getTemperatureProfiles();
		Profile[] all_dew_point_profiles = getWaterVaporProfiles();
		for (int j = 0; j < origin_types_contained.length; j++)
			if (origin_types_contained[j] == 1) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else if (origin_types_contained[j] == 3) {
				my_temperature_profiles.add(all_temperature_profiles[1]);
				my_dew_point_profiles.add(all_dew_point_profiles[1]);
			} else if (origin_types_contained[j] == 0) {
				my_temperature_profiles.add(all_temperature_profiles[0]);
				my_dew_point_profiles.add(all_dew_point_profiles[0]);
			} else {
				my_temperature_profiles.add(null);
				my_dew_point_profiles.add(null);
			}
		return new NarcsData(this.contains_data, getQCFlag(), lat, lon, date,
				time, sonde_id, inst_type, sea_non_sea, data_type,
				distance_diff_inds, surface_pressure, origin_types_contained,
				my_temperature_profiles, my_dew_point_profiles, tpw);
	}

	/**
	 * buffer[153] taken as whole mb; the missing marker gives -32768.0, which callers test for.
	 */
	private float getSurfacePressure() {
		return this.buffer[153] / 1.0F;
	}

	private int getInstrumentType() {
		return this.buffer[43];
	}

	/**
	 * Names are index-aligned with getProfileTypes and with the four profiles built by
	 * getTemperatureProfiles.
	 */
	@Override
	public String[] getProfileNames() {
		String[] retval = new String[4];
		retval[0] = "SONDE";
		retval[0] = "Observed";
		retval[1] = "   Forecast";
		retval[2] = "   Re-Analysis";
		retval[3] = "   Fcst Analysis";
		return retval;
	}

	/**
	 * Codes for the four profile slots in the same order as getProfileNames.
	 */
	@Override
	public int[] getProfileTypes() {
		int[] retval = new int[4];
		retval[0] = 1;
		retval[1] = 3;
		retval[2] = 91;
		retval[3] = 98;
		return retval;
	}

	/**
	 * None of the four profiles carries uncertainties; the vstat precision arrays are all -32768
	 * to match.
	 */
	@Override
	public boolean[] getProfileHasUncertaintyFlags() {
		boolean[] retval = new boolean[4];
		retval[0] = false;
		retval[1] = false;
		retval[2] = false;
		retval[3] = false;
		return retval;
	}

	@Override
	public boolean[] getProfileHasDistributionID() {
		boolean[] retval = new boolean[4];
		Arrays.fill(retval, true);
		return retval;
	}

	/**
	 * Builds four profiles in slot order: observed, forecast, re-analysis and forecast analysis.
	 * The first three use merged levels with flagged levels dropped and the fourth the 26 fixed
	 * analysis pressures; each is cleaned against the surface pressure and typed 1. Without data
	 * all four slots are null.
	 */
	@Override
	public Profile[] getTemperatureProfiles() {
		Profile[] retval = new Profile[4];
		if (!containsData()) {
			for (int j = 0; j < retval.length; j++)
				retval[j] = null;
		} else {
			float surface_pressure = getSurfacePressure();
			int profile_index = 0;

			retval[profile_index] = new Profile(0, "Radiosonde", 0,
					Color.black, 1, 0);
			float[] observed_temps = getMergedTemperatures(false);
			// Only non-missing levels are added, so profile lengths can differ from
			// merged_pressures.
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (observed_temps[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							observed_temps[j]);
			}
			profile_index++;

			retval[profile_index] = new Profile(0, "   Forecast", 0,
					Color.black, 1, 0);
			float[] forecast_temps = getMergedForecastTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (forecast_temps[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							forecast_temps[j]);
			}
			profile_index++;

			retval[profile_index] = new Profile(0, "   Re-analysis", 0,
					Color.black, 1, 0);
			float[] analysis_temps = getMergedAnalysisTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (analysis_temps[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							analysis_temps[j]);
			}
			profile_index++;

			retval[profile_index] = new Profile(0, "   Fcst Analysis", 0,
					Color.black, 1, 0);
			// Fixed-level temperatures come back in increasing pressure order to match
			// getAnalysisPressures index for index.
			float[] fcst_analysis_temps = getAnalysisTemperatures();
			float[] fcst_analysis_pressures = getAnalysisPressures();
			for (int j = 0; j < 26; j++) {
				if (fcst_analysis_temps[j] != -32768.0F)
					retval[profile_index].addItem(fcst_analysis_pressures[j],
							fcst_analysis_temps[j]);
			}

			// Runs only when data exist, when all four slots hold profiles.
			for (int j = 0; j < retval.length; j++) {
				retval[j].cleanProfile(surface_pressure);
				retval[j].setProfileType(1);
			}
		}
		return retval;
	}

	/**
	 * Four moisture profiles in the same slot order; forecast and analysis mixing ratios are
	 * turned into dewpoints level by level. Each profile is capped at the pressure EdgeUtils
	 * derives from a temperature profile, and all are typed 3.
	 */
	@Override
	public Profile[] getDewpointProfiles() {
		Profile[] retval = new Profile[4];
		if (!containsData()) {
			for (int j = 0; j < retval.length; j++)
				retval[j] = null;
		} else {
			float surface_pressure = getSurfacePressure();
			int profile_index = 0;

			retval[profile_index] = new Profile(0, "Radiosonde", 0,
					Color.black, 1, 1);
			float[] observed_dewpoints = getMergedDewpointTemperatures(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (observed_dewpoints[j] != -32768.0F)
					retval[profile_index].addItem(this.merged_pressures[j],
							observed_dewpoints[j]);
			}
			// The observed profile's cap comes from the observed merged temperatures.
			float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
					this.merged_pressures, getMergedTemperatures(false));
			retval[profile_index].cleanProfile(cap_pressure, surface_pressure);
			profile_index++;

			retval[profile_index] = new Profile(0, "   Forecast", 0,
					Color.black, 1, 1);
			float[] forecast_mixing_ratios = getMergedForecastMixingRatios(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (forecast_mixing_ratios[j] != -32768.0F) {
					// Mixing ratios below 0.001 were already turned into -32768 and skipped, so
					// only real values are converted.
					float dewpoint = EdgeUtils.convertToDewPoint(
							forecast_mixing_ratios[j], this.merged_pressures[j]);
					retval[profile_index].addItem(this.merged_pressures[j],
							dewpoint);
				}
			}
			float forecast_cap_pressure = EdgeUtils
					.getMoistureProfileCapPressure(this.merged_pressures,
							getMergedForecastTemperatures(false));
			retval[profile_index].cleanProfile(forecast_cap_pressure,
					surface_pressure);
			profile_index++;

			retval[profile_index] = new Profile(0, "   Re-analysis", 0,
					Color.black, 1, 1);
			float[] analysis_mixing_ratios = getMergedAnalysisMixingRatios(false);
			for (int j = 0; j < this.merged_pressures.length; j++) {
				if (analysis_mixing_ratios[j] != -32768.0F) {
					float dewpoint = EdgeUtils.convertToDewPoint(
							analysis_mixing_ratios[j], this.merged_pressures[j]);
					retval[profile_index].addItem(this.merged_pressures[j],
							dewpoint);
				}
			}
			float analysis_cap_pressure = EdgeUtils
					.getMoistureProfileCapPressure(this.merged_pressures,
							getMergedAnalysisTemperatures(false));
			retval[profile_index].cleanProfile(analysis_cap_pressure,
					surface_pressure);
			profile_index++;

			retval[profile_index] = new Profile(0, "   Fcst Analysis", 0,
					Color.black, 1, 1);
			float[] fcst_analysis_water_vapors = getAnalysisWaterVapors();
			float[] fcst_analysis_pressures = getAnalysisPressures();
			// water vapor levels start at the sixth analysis pressure level
			for (int j = 0; j < 21; j++) {
				if (fcst_analysis_water_vapors[j] != -32768.0F) {
					// Index j+5 lines the 21 vapor values up with the fixed pressures 100 to 1000.
					float dewpoint = EdgeUtils.convertToDewPoint(
							fcst_analysis_water_vapors[j],
							fcst_analysis_pressures[j + 5]);
					retval[profile_index].addItem(
							fcst_analysis_pressures[j + 5], dewpoint);
				}
			}
			// The forecast analysis profile is capped with the merged forecast temperatures.
			float fcst_analysis_cap_pressure = EdgeUtils
					.getMoistureProfileCapPressure(this.merged_pressures,
							getMergedForecastTemperatures(false));
			retval[profile_index].cleanProfile(fcst_analysis_cap_pressure,
					surface_pressure);

			for (int j = 0; j < retval.length; j++)
				retval[j].setProfileType(3);
		}
		return retval;
	}

	/**
	 * Without data, returns four empty placeholder profiles. With data, converts each dewpoint
	 * profile's values to mixing ratios at their own pressures and writes them back through
	 * setValues.
	 */
	private Profile[] getWaterVaporProfiles() {
		Profile[] retval = new Profile[4];
		for (int j = 0; j < retval.length; j++)
			retval[j] = new Profile(j, "profile", 0, Color.black, 1, 1);
		if (containsData()) {
			// Replaces the placeholders with the four dewpoint profiles.
			retval = getDewpointProfiles();
			for (int j = 0; j < retval.length; j++) {
				float[] pressures = retval[j].getPressures();
				float[] values = retval[j].getValues();
				for (int k = 0; k < pressures.length; k++)
					values[k] = EdgeUtils.convertToMixingRatio(pressures[k],
							values[k]);
				retval[j].setValues(values);
			}
		}
		return retval;
	}

	/**
	 * For each non-null temperature profile, interpolates it to the observation pressures and
	 * stores the absolute difference from the observed value divided by its uncertainty. An
	 * interpolated 250.0, observed 251.5 and uncertainty 0.5 give 3.0.
	 */
	@Override
	public Profile[] getTemperatureKProfiles(Profile observation_temp_profile) {
		Profile[] temp_profiles = getTemperatureProfiles();
		Profile[] retval = new Profile[temp_profiles.length];
		// Without data or an observation profile, every slot of the result stays null.
		if ((containsData()) && (observation_temp_profile != null)) {
			float surface_pressure = getSurfacePressure();

			float[] obs_pressures = observation_temp_profile.getPressures();
			float[] obs_temperature = observation_temp_profile.getValues();
			float[] obs_uncert = observation_temp_profile.getUncertainties();
			for (int i = 0; i < temp_profiles.length; i++)
				if (temp_profiles[i] != null) {
					retval[i] = new Profile(0, "K Temperature", 0, Color.black,
							1, 1);
					float[] interpolated_temps = PressureConverter
							.interpolateLevelData(obs_pressures,
									temp_profiles[i].getPressures(),
									temp_profiles[i].getValues());
					for (int j = 0; j < obs_pressures.length; j++) {
						float k_value = -32768.0F;
						// A level gets a value only when the observed value, the interpolated
						// value and the uncertainty are all present.
						if ((obs_temperature[j] != -32768.0F)
								&& (interpolated_temps[j] != -32768.0F)
								&& (obs_uncert[j] != -32768.0F)) {
							k_value = Math.abs(interpolated_temps[j]
									- obs_temperature[j]) / obs_uncert[j];
						}

						if (k_value != -32768.0F)
							retval[i].addItem(obs_pressures[j], k_value);
					}
					retval[i].cleanProfile(surface_pressure);
					retval[i].setProfileType(1);
				}
		}
		return retval;
	}

  /**
   * This method constructs, for each dewpoint profile of this sonde,
   * a profile of the absolute difference between the dewpoint profile's
   * mixing ratio (interpolated to the pressures of reference_profile) and the
   * mixing ratio computed from reference_profile's values, divided by
   * reference_profile's uncertainties.  Elements whose dewpoint profile is
   * null stay null.
   *
   * @param  reference_profile  the baseline platform's dewpoint profile,
   *                    against which this sonde is compared.
   */
  public Profile[] getMoistureKProfiles(Profile reference_profile)
    {
      // One entry per dewpoint profile slot, four in all; slots follow the dewpoint profile order.
      Profile[] dew_profiles = getDewpointProfiles();
      
      // The result is index-aligned with dew_profiles. Slots for null dewpoint profiles, and every
      // slot when there is no data or reference_profile is null, stay null.
      Profile[] k_profiles = new Profile[dew_profiles.length];

    
      /*
        If there's no data or if the argument reference_profile is null, just
        return the array containing the null elements.
      */
     
      if( containsData() && (reference_profile != null) )
      {
        float surface_pres = getSurfacePressure();
        float[] t_pres = reference_profile.getPressures();
        float[] t_temp = reference_profile.getValues();
        float[] t_prec = reference_profile.getUncertainties();
        
        
        /*
          For each existing profile, calculate the K values.
        */
        for(int n=0;n < dew_profiles.length; n++)
          if( dew_profiles[n] != null )
          {
            k_profiles[n] = new Profile(0, "K Moisture", 0, Color.black, 1,2);
            
            float[] d_pres = dew_profiles[n].getPressures();
            float[] d_temp = dew_profiles[n].getValues();
            float[] d_comp = new float[d_pres.length];
    
            // Missing dewpoints are passed on as -32768 instead of being converted.
            for(int i=0;i<d_pres.length;i++)
            {
              if(d_temp[i] == -32768.0f)
                d_comp[i] = -32768.0f;
              else
                d_comp[i] = EdgeUtils.convertToMixingRatio(d_pres[i], 
                                        d_temp[i]);
            } 
               
            // The converted mixing ratios are interpolated to the reference pressures so the loop
            // below can compare level by level.
            d_temp = PressureConverter.interpolateLevelData(t_pres, d_pres, 
                                             d_comp);   
            
            
            /*
              For each level, calculate the difference between the
              dewpoint mixing ratio and the mixing ratio at the
              observed temperature, scaled by the uncertainty.
            */
            for(int i=0;i<t_pres.length; i++)
            {
              float k_val = -32768.0f;
              float m_g = -32768.0f;
              
              // m_g is the mixing ratio computed from the reference profile's value at that
              // pressure.
              if( t_temp[i] != -32768.0f )
                m_g = EdgeUtils.convertToMixingRatio(t_pres[i], t_temp[i]);
              
              // A dewpoint mixing ratio of 5.0, m_g of 4.2 and precision of 0.4 give 2.0.
              if( (m_g != -32768.0f) 
                 && (d_temp[i] != -32768.0f)
                 && (t_prec[i] != -32768.0f) )
                k_val = java.lang.Math.abs(d_temp[i] - m_g)/t_prec[i];
              
              if( k_val != -32768.0f)
                k_profiles[n].addItem(t_pres[i], k_val);
             
            }
            k_profiles[n].cleanProfile(surface_pres);
            k_profiles[n].setProfileType(2);
            
          }
        
      }
    
      return k_profiles;    
    }

  /**
   * This method returns the data necessary for computing adjusted vertical
   * statistics.  The precision arrays are filled with -32768 and have the
   * length of the merged pressure array.
   * 
   * index 0 -- array of temperature pressures
   * index 1 -- array of temperature values
   * index 2 -- array of temperature precisions
   * index 3 -- array of moisture pressures
   * index 4 -- array of dewpoint values
   * index 5 -- array of moisture precisions
   * index 6 -- surface pressure
   * index 7 -- TPW
   * index 8 -- qc flag
   * index 9 -- sonde id
   * 
   * @param  prof_type  0 or 1 for observed data, 3 for forecast data,
   *                    91 for merged analysis data, 92 for the fixed
   *                    analysis levels.  Any other value returns null.
   */
  public Vector getDataForVstats(int prof_type)
    {
    Vector data = null;
    float surface_pres = getSurfacePressure();
    float t_p = getTPW();
    // The same all-missing array object fills both precision slots of each result.
    float[] dummy_prec = new float[merged_pressures.length];
    Arrays.fill(dummy_prec, -32768.0f);
    
    
    // Types 0 and 1 both give the observed temperatures and dewpoints on merged levels.
    if( (prof_type == 0) ||
        (prof_type == 1) )
    {
      data = new Vector(10);
      
      
      float[] temps = getMergedTemperatures(false);
      float[] dpts = getMergedDewpointTemperatures(false);
      
      data.add(merged_pressures);
      data.add(temps);
      data.add(dummy_prec);
      data.add(merged_pressures);
      data.add(dpts);
      data.add(dummy_prec);
      // Scalars are boxed so all ten entries fit in one Vector.
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }
    else if(prof_type == 3)
    {
      data = new Vector(10);
      
      
      float[] temps = getMergedForecastTemperatures(false);
      float[] dpts = getMergedForecastMixingRatios(false);
      
      /*
         Convert the mixing ratios to dewpoints.
      */
      float[] new_dpts = new float[dpts.length];
    
      // Levels whose mixing ratio is missing stay -32768 as dewpoints.
      Arrays.fill(new_dpts, -32768.0f);
      
      for(int i=0; i<merged_pressures.length; i++)
        if( dpts[i] != -32768.0f )
          new_dpts[i] = EdgeUtils.convertToDewPoint(dpts[i],merged_pressures[i]);
      
      data.add(merged_pressures);
      data.add(temps);
      data.add(dummy_prec);
      data.add(merged_pressures);
      data.add(new_dpts);
      data.add(dummy_prec);
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }
    else if(prof_type == 91)
    {
      // Same ten-entry layout as the forecast case, using the merged analysis values.
      data = new Vector(10);
      
      
      float[] temps = getMergedAnalysisTemperatures(false);
      float[] dpts = getMergedAnalysisMixingRatios(false);
      
      
      /*
         Convert the mixing ratios to dewpoints.
      */
      float[] new_dpts = new float[dpts.length];
    
      Arrays.fill(new_dpts, -32768.0f);
      
      for(int i=0; i<merged_pressures.length; i++)
        if( dpts[i] != -32768.0f )
          new_dpts[i] = EdgeUtils.convertToDewPoint(dpts[i],merged_pressures[i]);
      
      data.add(merged_pressures);
      data.add(temps);
      data.add(dummy_prec);
      data.add(merged_pressures);
      data.add(new_dpts);
      data.add(dummy_prec);
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }
    else if(prof_type == 92)
    {
      // Type 92 uses the 26 fixed analysis pressures instead of merged levels.
      data = new Vector(10);
      
      
      float[] pres = getAnalysisPressures();
      float[] temps = getAnalysisTemperatures();
      float[] wvs = getAnalysisWaterVapors();
      // The water vapors match the highest analysis pressures.
      float[] dpts = new float[pres.length];
      Arrays.fill(dpts, -32768.0f);
      // The 21 values land at indices 5 to 25, since 26 pressures minus 21 values gives an offset
      // of 5.
      System.arraycopy(wvs, 0, dpts, pres.length - wvs.length, wvs.length);
      
      
      /*
         Convert the mixing ratios to dewpoints.
      */
      float[] new_dpts = new float[dpts.length];
    
      Arrays.fill(new_dpts, -32768.0f);
      
      for(int i=0; i<pres.length; i++)
        if( dpts[i] != -32768.0f )
          new_dpts[i] = EdgeUtils.convertToDewPoint(dpts[i],pres[i]);
      
      data.add(pres);
      data.add(temps);
      data.add(dummy_prec);
      data.add(pres);
      data.add(new_dpts);
      data.add(dummy_prec);
      data.add(new Float(surface_pres));
      data.add(new Float(t_p));
      data.add(new Boolean(getQCFlag()));
      data.add(getSondeID());
    }    

    return data;
    }

  /**
   * Not supported for this sonde type; always returns null.
   * 
   * @param  ps_data_group   the NetCDF group
   * @param  prof_type       the profile type
   * @param  r_num           the record number
   */
  public VstatProfileData getVstatProfileData(Group ps_data_group, 
                                              int prof_type, int r_num)
    {return null;}

   /**
   * This method constructs a VstatProfileData object for the given
   * profile index: 0 for observed data, 1 for forecast data, 2 for
   * merged analysis data and 3 for the fixed analysis levels.
   *
   * @param  prof_index  the profile index
   * @return  the profile data, or an empty VstatProfileData object if
   *          this record has no data or the index is out of range.
   */
  public VstatProfileData getVstatProfileData(int prof_index)
    {
      // Without data or with an out-of-range index, this empty object is what the caller gets.
      VstatProfileData ret_data = new VstatProfileData();
      int[] t_array = getProfileTypes();
     
      // Without data or with an out-of-range index, the empty object built above is
      // returned.
      if( contains_data && (prof_index >= 0) &&
          (prof_index < t_array.length) )
      {
        float lat = getLatitude();
        float lon = getLongitude();
        int date = getDate();
        int time = getTime();
        int sea_non_sea = getSeaNonSea();
        getSondeID();
        float[] pres = merged_pressures;
        float surface_pres = getSurfacePressure();
        // Observed temperatures are the default and are replaced for indices 1 to 3.
        float[] temps = getMergedTemperatures(false);


        if( prof_index == 1 )
          temps = getMergedForecastTemperatures(false);
        else if(prof_index == 2)
          temps = getMergedAnalysisTemperatures(false);
        else if(prof_index == 3)
        {
          pres = getAnalysisPressures();
          temps = getAnalysisTemperatures();
        }


        float[] t_prec = new float[pres.length];
        Arrays.fill(t_prec, -32768.0f);

        float[] m_vals = null;

        if( prof_index == 0 )
        {
          float[] d_temps = getMergedDewpointTemperatures(false);

          // Observed moisture is converted from dewpoints to mixing ratios on merged levels.
          m_vals = EdgeUtils.convertToMixingRatio(merged_pressures, 
                                      d_temps);     
        }
        else if(prof_index == 1)
          m_vals = getMergedForecastMixingRatios(false);
        else if(prof_index == 2)
          m_vals = getMergedAnalysisMixingRatios(false);
        else if(prof_index == 3)
        { 
          pres = getAnalysisPressures();
          float[] wvs = getAnalysisWaterVapors();
          m_vals = new float[pres.length];
          Arrays.fill(m_vals, -32768.0f);
          // Same offset-5 placement as in getDataForVstats: the 21 vapor values fill indices 5 to
          // 25.
          System.arraycopy(wvs, 0, m_vals, pres.length - wvs.length, wvs.length);
        }

        float[] m_prec = new float[pres.length];
        Arrays.fill(m_prec, -32768.0f);

        // Relative humidities are computed before the surface and cap screening below.
        float[] rel_hum = EdgeUtils.computeRelativeHumidities(pres, temps, 
                               pres, m_vals, surface_pres);   


        /*
          Now we clean up the profiles: drop temperatures below the
          surface.
        */  
        for(int i=0;i<pres.length;i++)
          if( surface_pres != -32768.0f && pres[i] > surface_pres )
        {
          // Pressures above the surface pressure lie below ground: with a surface of 1000.0, the
          // 1013.0 level is cleared.
          temps[i] = -32768.0f;
          t_prec[i] = -32768.0f;
        }
  
        // The cap pressure is derived after the below-ground temperatures are cleared.
        float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pres,temps);

        /*
          Drop moisture above the cap pressure or below the surface.
        */
        for(int i=0;i<pres.length;i++)
          if( (pres[i] < cap_pressure) || (surface_pres != -32768.0f && pres[i] > surface_pres))
        {
          // Moisture above the cap, meaning at lower pressure, or below ground is cleared along
          // with its precision and relative humidity.
          m_vals[i] = -32768.0f;
          m_prec[i] = -32768.0f;
          rel_hum[i] = -32768.0f;
        }
        
        ret_data = new  VstatProfileData(lat, lon, date, time,
                                   sea_non_sea, 
                                   "", pres, temps, t_prec, pres, 
                                   m_vals, m_prec, pres, rel_hum, 
                                   surface_pres, -32768.0f, 
                                   -32768.0f);
      }

      return ret_data;  
    }

  /**
   * An array of 19 water vapors decoded from buffer[113].
   */
  private float[] getWaterVapors()
    {
      float[] ret_values = new float[19];
      Arrays.fill(ret_values, -32768.0f);
      for(int i=0; i<19;i++)
        if( buffer[i+113] != -32768 )
        {
          // Log-encoded: the value is exp(word/1024), so 0 gives 1.0 and 1024 about 2.718; results
          // under 0.001 become missing.
          ret_values[i] = (float)(java.lang.Math.exp((double)buffer[i+113]/
                                   1024.00));                     
          if( ret_values[i] < .001f )
            ret_values[i] = -32768.0f;
        }
      return ret_values;
    }

  /**
   * An array of 26 analysis temperatures in increasing order of pressure.
   */
  private float[] getAnalysisTemperatures()
    {
      // Words at 2763 to 2788 are tenths of a degree Celsius; index i lands at 25-i so the array
      // runs in increasing pressure. A word of -555 gives 217.65 K.
      float[] ret_values = new float[26];
      
      for(int i=0;i<26;i++)
        if( buffer[i+2763] != -32768 )
          ret_values[25-i] = (buffer[i+2763]/10.00f)+273.15f;
        else
          ret_values[25-i] = -32768.0f;
          
      return ret_values;
    }

  /**
   * An array of 21 analysis water vapors, matching the 21 highest
   * pressures of getAnalysisPressures().
   */
  private float[] getAnalysisWaterVapors()
    {
      float[] d_vals = new float[21];
      Arrays.fill(d_vals, -32768.0f);
      /*
         First get the temperatures.
      */
      
      float[] temps = getAnalysisTemperatures();
      // The pressures are in the same increasing order as the temperatures, so index i+5 of both
      // refers to one level.
      float[] pres = getAnalysisPressures();
      float[] rel_hum = new float[21];
      
      // Reverses the 21 relative humidity words like the temperatures; words of 1 or below count
      // as missing, so a reported 0 stays missing.
      for(int i=20; i>=0; i--)
        if( buffer[i+2792] > 1 )
        {
          // Stored as hundredths of a percent, so a stored 4500 becomes 45.0. The conversion below
          // then scales this by 0.01, giving 0.45 times the saturation mixing ratio.
          rel_hum[20-i] = buffer[i+2792]/100.0f;
        }  
        else
        {
          // The missing marker and small words both end up here.
          rel_hum[20-i] = -32768.0f;
        } 
      
      /*
        Now convert the rel hums to mixing ratios. 
      */  
      for(int i=0;i<21;i++)
        if( rel_hum[i] != -32768.0f )
        {  
          float mr = -32768.0f;
          /*
            If the profile relative humidity is 0, then leave the moisture
            value missing.
          */
          if( (rel_hum[i] > 0.0f) &&
              (temps[i+5] != -32768.0f) )
          {
            // At the level's pressure and temperature this gives the saturation value: a relative
            // humidity of 45.0 and a saturation of 8.0 give 0.01*45*8 = 3.6.
            float m_g = EdgeUtils.convertToMixingRatio(pres[i+5], 
                                       temps[i+5]);
            mr = 0.01f*rel_hum[i]*m_g;
          }
          
          d_vals[i] = mr;
          // Below 0.001 counts as missing, which also catches the -32768 left when the humidity is
          // not positive or the temperature is missing.
          if( d_vals[i] < .001f )
            d_vals[i] = -32768.0f;
        }
      
      return d_vals;
    }

  /**
   * The 26 fixed analysis pressure levels in increasing order.
   */
  private float[] getAnalysisPressures()
    {
      // A new array is returned on each call, so callers may change it freely.
      float[] p = {10f, 20f,30f,50f,70f,100f,150f,200f,250f,300f,350f,400f,
                    450f, 500f, 550f, 600f,650f,700f,750f,800f,850f,900f,
                    925f,950f,975f,1000f};
                  
      return p;
    } 

  /**
   * This method returns an array of observed temperatures, or -32768,
   * for each merged level of the sounding.
   * <br><br>
   * The decompressed record uses buffer[194] (buffer[637] for
   * significant levels) for this value. 
   */
  private float[] getMergedTemperatures(boolean use_missing_flag)
    {
      // Standard level k reads buffer[194+merged_indices[k]] and a significant level
      // buffer[637+merged_indices[k]]. Tenths of a degree Celsius become Kelvin, so 152 gives
      // 288.35. A true argument includes levels whose missing flag is set.
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          // Standard blocks are 18 words wide and significant blocks 100, so the offsets for
          // different fields never overlap.
          int adjust_index = 194 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 637 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
     return adjusted_temps;
    }

  /**
   * This method returns an array of radiation-bias-corrected 
   * temperatures for the merged levels of the sounding, or -32768
   * if a corrected value is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[212] (buffer[737] for
   * significant levels) for this value. 
   */
  private float[] getMergedRadcorTemperatures(boolean use_missing_flag)
    {
      // Same scheme with bases 212 and 737 for the radiation-corrected temperatures.
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 212 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 737 + merged_indices[i];
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }
      }
      
      return adjusted_temps;
    }

  /**
   * This method returns an array of forecast temperatures for the
   * merged levels of the sounding, or -32768 if a value is unavailable
   * for a particular level.
   * <br><br>
   * The decompressed record uses buffer[230] (buffer[837] for
   * significant levels) for this value. 
   */
  private float[] getMergedForecastTemperatures(boolean use_missing_flag)
    {
      // Same scheme with bases 230 and 837 for forecast temperatures.
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 230 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 837 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
      return adjusted_temps;
    }

   /**
   * This method returns an array of analysis temperatures for the
   * merged levels of the sounding, or -32768 if a value is unavailable
   * for a particular level.
   * <br><br>
   * The decompressed record uses buffer[500] (buffer[2437] for
   * significant levels) for this value. 
   */
  private float[] getMergedAnalysisTemperatures(boolean use_missing_flag)
    {
      // Same scheme with bases 500 and 2437 for analysis temperatures.
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 500 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 2437 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
      return adjusted_temps;
    }

  /**
   * This method returns an array of dew point temperatures for 
   * the merged levels of the sounding, or -32768 if a value is
   * unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[248] (buffer[937] for
   * significant levels) for this value. 
   */
  private float[] getMergedDewpointTemperatures(boolean use_missing_flag)
    {
      // Same scheme with bases 248 and 937; dewpoints also come back in Kelvin, so -100 gives
      // 263.15.
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 248 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 937 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }
      }
      
      return adjusted_temps;
    }

  /**
   * This method returns an array of radiation-bias-corrected 
   * dewpoint temperatures for the merged levels of the sounding,
   * or -32768 if a corrected value is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[266] (buffer[1037] for
   * significant levels) for this value. 
   */
  private float[] getMergedRadcorDewpointTemperatures(boolean use_missing_flag)
    {
      // Same scheme with bases 266 and 1037 for radiation-corrected dewpoints.
      float[] adjusted_temps = new float[merged_pressures.length];
      Arrays.fill(adjusted_temps, -32768.0f);
       for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 266 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1037 + merged_indices[i];
  
          if(buffer[adjust_index] != -32768)
            adjusted_temps[i] = (buffer[adjust_index]/10.00f)+273.15f;
        }  
      }
      
      return adjusted_temps;
    }

   /**
   * This method returns an array of forecast mixing ratios for the 
   * merged levels of the sounding, or -32768 if a value is 
   * unavailable for a particular level or below 0.001.
   * <br><br>
   * The decompressed record uses buffer[284] (buffer[1137] for
   * significant levels) for this value. 
   */
  private float[] getMergedForecastMixingRatios(boolean use_missing_flag)
    {
      // Bases 284 and 1137; the words are log-encoded as exp(word/1024), so -1024 gives about
      // 0.368.
      float[] adjusted_mrs = new float[merged_pressures.length];
      Arrays.fill(adjusted_mrs, -32768.0f);
      
      for(int i=0;i<merged_pressures.length;i++)
        if( (use_missing_flag) || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 284 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 1137 + merged_indices[i];
            
            
          if(buffer[adjust_index] != -32768)
          { 
            adjusted_mrs[i] = (float)(java.lang.Math.exp( (double) buffer[adjust_index]/
                                             1024.00));
            
            // Values under 0.001 count as missing so they are not converted to dewpoints.
            if( adjusted_mrs[i] < 0.001f)
              adjusted_mrs[i] = -32768.0f; 
          }
        }
        
      return adjusted_mrs;
    }

  /**
   * This method returns an array of analysis mixing ratios for the 
   * merged levels of the sounding, or -32768 if a value is 
   * unavailable for a particular level or below 0.001.
   * <br><br>
   * The decompressed record uses buffer[518] (buffer[2537] for
   * significant levels) for this value. 
   */
  private float[] getMergedAnalysisMixingRatios(boolean use_missing_flag)
    {
      // Bases 518 and 2537, with the same log decoding and 0.001 floor as the forecast mixing
      // ratios.
      float[] adjusted_mrs = new float[merged_pressures.length];
      Arrays.fill(adjusted_mrs, -32768.0f);
      
      for(int i=0;i<merged_pressures.length;i++)
        if( (use_missing_flag) || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 518 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 2537 + merged_indices[i];
            
            
          if(buffer[adjust_index] != -32768)
          { 
            adjusted_mrs[i] = (float)(java.lang.Math.exp( (double) buffer[adjust_index]/
                                             1024.00));
                                                                                                                             
            if( adjusted_mrs[i] < 0.001f)
              adjusted_mrs[i] = -32768.0f;
          }  
        }
        
      return adjusted_mrs;
    }

  /**
   * This method returns an array of balloon drift-times for the merged 
   * levels of the sounding, or -32768 if the drift time is unavailable 
   * for a particular level.  These drift times are relative to the
   * release time returned by the {@link #getTime} method.
   * <br><br>
   * The decompressed record uses buffer[302] (buffer[1237] for
   * significant levels) for this value. 
   */
  private float[] getMergedBalloonDriftTimes(boolean use_missing_flag)
    {
      // Bases 302 and 1237; times are stored in hundredths, so 1250 gives 12.5.
      float[] adjusted_drift_times = new float[merged_pressures.length];
      Arrays.fill(adjusted_drift_times, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 302 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1237 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            adjusted_drift_times[i] = (buffer[adjust_index]/100.00f);
        }
      }

      return adjusted_drift_times;
    }

  private float[] getMergedBalloonDriftLatitudes(boolean use_missing_flag)
    {
      // Bases 320 and 1337; positions are in 1/128 degree, so 5120 gives 40.0.
      float[] lat_drift = new float[merged_pressures.length];
      Arrays.fill(lat_drift, -32768.0f);
      
      for(int i=0; i<merged_pressures.length; i++)
      {
       
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
                
          int adjust_index = 320 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 1337 + merged_indices[i];
            
          
          if(buffer[adjust_index] != -32768)
          { 
            lat_drift[i]  = (float)buffer[adjust_index]/128.00f;
          }
        }  
        
         
      }
      return lat_drift;        
    }

  private float[] getMergedBalloonDriftLongitudes(boolean use_missing_flag)
    {
      // Bases 338 and 1437, decoded in 1/128 degree like the latitudes.
      float[] lon_drift = new float[merged_pressures.length];
      Arrays.fill(lon_drift, -32768.0f);
      
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
            int adjust_index = 338 + merged_indices[i];
          
          if(merged_is_sig_level[i])
            adjust_index = 1437 + merged_indices[i];
            
            
          
          if(buffer[adjust_index] != -32768)
          { 
            lon_drift[i] = (float)buffer[adjust_index]/128.00f;
          }
        }
         
      }
      
      return lon_drift;
    }

  /**
   * This method returns an array of geopotential heights for the 
   * merged levels of the sounding, or -32768 if the geopotential
   * height is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[356] (buffer[1537] for
   * significant levels) for this value. 
   */
  private int[] getMergedGeopotentialHeights(boolean use_missing_flag)
    {
      // Bases 356 and 1537; heights are whole numbers, divided by 10 only at low pressures.
      int[] height = new int[merged_pressures.length];
      Arrays.fill(height, -32768);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 356 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1537 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
          {
            // Heights at pressures below 100 (80 for significant
            // levels) are stored scaled by ten.
            int div_factor = 1;
            
            if(merged_is_sig_level[i])
            {
              if(merged_pressures[i] < 80)
                div_factor = 10;
               
            }
            else
            {
              if(merged_pressures[i] < 100)
                div_factor = 10;
               
            }
                
            // Integer division truncates: a standard word of 16345 at 50 mb gives 1634.
            height[i] = buffer[adjust_index]/div_factor;
          }
        }
      }
    
      return height;
    }

  /**
   * This method retrieves an array of wind directions for the 
   * merged levels of the sounding, or -32768 if the wind direction
   * is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[374] (buffer[1637] for
   * significant levels) for this value. 
   */
  private float[] getMergedWindDirections(boolean use_missing_flag)
    {
      // Bases 374 and 1637; directions are whole values with no scaling.
      float[] wind_dir = new float[merged_pressures.length];
      Arrays.fill(wind_dir, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 374 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1637 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            wind_dir[i] = (buffer[adjust_index]/1.00f);
        }  
      }
      
      return wind_dir;
    }

  /**
   * This method retrieves an array of wind speeds for the 
   * merged levels of the sounding, or -32768 if the wind speed
   * is unavailable for a particular level.
   * <br><br>
   * The decompressed record uses buffer[392] (buffer[1737] for
   * significant levels) for this value. 
   */
  private float[] getMergedWindSpeeds(boolean use_missing_flag)
    {
      // Bases 392 and 1737; speeds are whole values with no scaling.
      float[] wind_speed = new float[merged_pressures.length];
      Arrays.fill(wind_speed, -32768.0f);
      for(int i=0; i<merged_pressures.length;i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index = 392 + merged_indices[i];
  
          if(merged_is_sig_level[i])
            adjust_index = 1737 + merged_indices[i];
  
  
          if(buffer[adjust_index] != -32768)
            wind_speed[i] = (buffer[adjust_index]/1.00f);
        }  
      }

      return wind_speed;
    }

  /**
   * Pressure flags exist only for significant levels; other levels
   * stay -32768.
   */
  private int[] getMergedPressureFlags(boolean use_missing_flag)
    {
      // Only significant levels get a value here; standard levels stay -32768 whatever the buffer
      // holds.
      int[] creation_flag = new int[merged_pressures.length];
      Arrays.fill(creation_flag, -32768);
      
      
      for(int i=0; i<merged_pressures.length; i++)
      {
        if(use_missing_flag || (!merged_missing_flag_set[i]) )
        {
          int adjust_index  = 1837 + merged_indices[i];
          if(merged_is_sig_level[i])
            creation_flag[i] = buffer[adjust_index];
          
                         
        }   
        
      }
      return  creation_flag;
    }

  private int[] getMergedTemperatureFlags(boolean use_missing_flag)
    {
     // Bases 410 and 1937; flag words are copied without a missing test, so a -32768 word passes
     // through as -32768.
     int[] creation_flag = new int[merged_pressures.length];
     Arrays.fill(creation_flag, -32768);
    
     for(int i=0; i<merged_pressures.length; i++)
     {
      if(use_missing_flag || (!merged_missing_flag_set[i]) )
      {
        int adjust_index  = 410 + merged_indices[i];
        if(merged_is_sig_level[i])
          adjust_index = 1937 + merged_indices[i];      
        
          creation_flag[i] = buffer[adjust_index];
                         
      }   
        
     }
     return  creation_flag;
    }

  private int[] getMergedHumidityFlags(boolean use_missing_flag)
    {
     // Bases 428 and 2037, copied without a missing test like the temperature flags.
     int[] creation_flag = new int[merged_pressures.length];
     Arrays.fill(creation_flag, -32768);
    
     for(int i=0; i<merged_pressures.length; i++)
     {
      if(use_missing_flag || (!merged_missing_flag_set[i]) )
      {
        int adjust_index  = 428 + merged_indices[i];
        if(merged_is_sig_level[i])
          adjust_index = 2037 + merged_indices[i];
        
        creation_flag[i] = buffer[adjust_index];
        
      } 
          
     }
     return  creation_flag;
    }

	private int[] getMergedGeopotentialHeightFlags(boolean include_zlevels)
	{
		// Bases 446 and 2137; include_zlevels plays the part that use_missing_flag plays in the
		// other accessors.
		int[]	flags = new int[merged_pressures.length];
		Arrays.fill(flags, -32768);

		int		ri;
		for (int res=0; res<merged_pressures.length; res++)
		{
			if (include_zlevels || !merged_missing_flag_set[res])
			{
				ri = 446 + merged_indices[res];
				if (merged_is_sig_level[res])
					ri = 2137 + merged_indices[res];
				
				flags[res] = (int)buffer[ri];
			}
		}

		return flags;
		
	}

	private int[] getMergedWindFlags(boolean include_zlevels)
	{
		// Bases 464 and 2237 for the wind quality flags.
		int[]	flags = new int[merged_pressures.length];
		Arrays.fill(flags, -32768);

		int		ri;
		for (int res=0; res<merged_pressures.length; res++)
		{
			if (include_zlevels || !merged_missing_flag_set[res])
			{
				ri = 464 + merged_indices[res];
				if (merged_is_sig_level[res])
					ri = 2237 + merged_indices[res];
				
				flags[res] = (int)buffer[ri];
			}
		}

		return flags;

	}

	private int[] getMergedMissingFlags(boolean include_zlevels)
	{
		// Bases 482 and 2337, the same words mergeStandardAndSignificantArrays tests; 1 marks a
		// flagged level.
		int[]	flags = new int[merged_pressures.length];
		Arrays.fill(flags, -32768);

		int		ri;
		for (int res=0; res<merged_pressures.length; res++)
		{
			if (include_zlevels || !merged_missing_flag_set[res])
			{
				ri = 482 + merged_indices[res];
				if (merged_is_sig_level[res])
					ri = 2337 + merged_indices[res];
				
				flags[res] = (int)buffer[ri];
			}
		}

		return flags;

	}

	private float[] getSigPressures()
	{
		// Significant pressures are stored in tenths, so 8505 gives 850.5.
		float[]	pres = new float[100];

		for (int res=0; res<100; res++)
		{
			if (buffer[res+537] == -32768)
			{
				pres[res] = (float)-32768;
			} 
			
			else
			{
				pres[res] = (float)buffer[res+537] / (float)10;
			}
		}

		return pres;

	}

	private int[] getTier1Flags()
	{
		// Five zeros; buildParameterTable prints the first four.
		return new int[5];
	}

	private int	getSondeType()
	{
		// 1 for instrument types 96 and 31 and 0 otherwise, including missing: the same rule
		// extractData writes to the sonde type file.
		int		type = 0;
		int		itype = getInstrumentType();

		if (itype != -32768)
		{
			if (itype == 96 || itype == 31)
				type = 1;
		}
		
		return type;
	}

	/**
	 *
	 * 0 - balloon drift count
	 * 1 - max balloon drift pressure
	 * 2 - min balloon drift pressure
	 * 3 - time of max balloon drift pressure
	 * 4 - time of min balloon drift pressure
	 * 5 - 122 balloon drift latitudes
	 * 123 - 122 balloon drift longitudes
	 * 241 - 122 balloon drift pressures
	 */
	private float[] getDriftPositions()
	{
		float[]	positions = new float[359];
		Arrays.fill(positions, (float)-32768);

		// The maximum starts at 0 and the minimum at 2000, so any level pressure between them
		// replaces them; pressures 10, 500 and 1000 give a maximum of 1000 and a minimum of 10.
		float	maxdriftpres = 0;
		float	maxdrifttime = (float)-32768;
		float	mindriftpres = 2000;
		float	mindrifttime = (float)-32768;
		
		float[]	driftlats = getMergedBalloonDriftLatitudes(false);
		float[]	driftlons = getMergedBalloonDriftLongitudes(false);
		float[]	drifttime = getMergedBalloonDriftTimes(false);

		// With at most 118 merged levels, the highest slots reached are 122, 240 and 358, so the
		// three 118-slot blocks fit the 359 floats exactly.
		for (int driftindex=0; driftindex<merged_pressures.length; driftindex++)
		{
			positions[5+driftindex] = driftlats[driftindex];
			positions[123+driftindex] = driftlons[driftindex];
			positions[241+driftindex] = merged_pressures[driftindex];

			if (merged_pressures[driftindex] > maxdriftpres)
			{
				maxdriftpres = merged_pressures[driftindex];
				maxdrifttime = drifttime[driftindex];
			}

			if (merged_pressures[driftindex] < mindriftpres)
			{
				mindriftpres = merged_pressures[driftindex];
				mindrifttime = drifttime[driftindex];
			}
		}

		// A missing drift time at an extreme level makes that extreme pressure missing too.
		if (maxdrifttime == -32768) maxdriftpres = -32768;
		if (mindrifttime == -32768) mindriftpres = -32768;
		
		// The level count is stored as a float in slot 0; extractData reads it back as an int to
		// bound its drift comparison.
		positions[0] = (float)merged_pressures.length;
		positions[1] = maxdriftpres;
		positions[2] = mindriftpres;
		positions[3] = maxdrifttime;
		positions[4] = mindrifttime;

		return positions;
	}

	private short[] getDriftBuffer()
	{
		// 1000 shorts all preset to -32768; the C-numbered comments count from 1, so C1 is d[0].
		short[]	d = new short[1000];

		Arrays.fill(d, (short)-32768);

		// C1-C6: Sonde ID
		String	sID = getSondeID();		
		// getSondeID always returns six chars, so charAt stays in range.
		for (int IDi=0; IDi<6; IDi++)
		{
			d[IDi] = (short)sID.charAt(IDi);
		}

		// C7-C10: copied from the record buffer
		d[6] = buffer[35];

		d[7] = buffer[36];

		d[8] = buffer[37];

		d[9] = buffer[38];

		// C11: RAOB Time
		// time flag * 6
		d[10] = (short)(getRaobTimeFlag() * 6);

		// C12-C13: copied from the record buffer
		d[11] = buffer[39];

		d[12] = buffer[40];

		// C14: Sonde Type
		d[13] = (short)getSondeType();

		// C15: copied from the record buffer
		d[14] = buffer[161];

		float[]	drifttime = getMergedBalloonDriftTimes(false);
		float[]	driftlats = getMergedBalloonDriftLatitudes(false);
		float[]	driftlons = getMergedBalloonDriftLongitudes(false);
		float[]	windsdirs = getMergedWindDirections(false);
		float[]	windspeed = getMergedWindSpeeds(false);
		int[]	windsflag = getMergedWindFlags(false);


		// Drift distances from the station
		float[]	driftdist = new float[merged_pressures.length];
		// A distance is filled only when both the station and the drift position are known;
		// otherwise it stays -32768.
		Arrays.fill(driftdist, (float)-32768);

		float	stationlat = getLatitude();
		float	stationlon = getLongitude();

		for (int driftindex=0; driftindex<merged_pressures.length; driftindex++)
		{
			if (stationlat != -32768 && stationlon != -32768)
			{
				if (driftlats[driftindex] != -32768 && driftlons[driftindex] != -32768)
				{
					driftdist[driftindex] = EdgeUtils.calculateDistance(stationlat, stationlon, driftlats[driftindex], driftlons[driftindex]);
				}
			}
		}	

		// C56: Number of levels
		d[55] = (short)merged_pressures.length;

		// C57-C178: Pressure * 10
		for (int resi=0; resi<merged_pressures.length; resi++)
		{
			// Pressures are scaled by 10 and truncated, so 850.5 becomes 8505. Each block is 118
			// wide, so the blocks starting at 56, 174 and so on up to 882 never overlap and the
			// last ends at index 999.
			d[(resi+56)] = (short)(merged_pressures[resi] * (float)10);

			// C179-C300: Drift Time
			d[(resi+174)] = (short)drifttime[resi];

			// C301-C422: Latitude of Balloon Drift * 128
			d[(resi+292)] = (short)(driftlats[resi] * (float)128);

			// C423-C544: Longitude of Balloon Drift * 128
			d[(resi+410)] = (short)(driftlons[resi] * (float)128);

			// C545-C666: Balloon Drift Distance * 10 (truncated)
			d[(resi+528)] = (short)(driftdist[resi] * (float)10);

			// C667-C788: Wind Direction
			d[(resi+646)] = (short)(windsdirs[resi]);


			// C789-C910: Wind Speed
			d[(resi+764)] = (short)(windspeed[resi]);

			// C911-C1032: Wind Quality Flags
			d[(resi+882)] = (short)windsflag[resi];
		}

		return d;
	}

	/**
	 * buffer[162] in hundredths of a millimetre: 3250 gives 32.5; missing stays -32768.
	 */
	private float	getTPW()
	{
		// Total Precipitable Water

		float	tpw = -32768;	

		if (buffer[162] != -32768)
		{
			tpw = buffer[162] / 100.0F;
		}

                return tpw;
	}

    private String readInstrumentType(ucar.nc2.Group g, int recnum) {
        
        String ret = "";
        
        try {
            // Returns an empty string when the variable is absent or the read fails; otherwise the
            // value read becomes its decimal string.
            ucar.nc2.Variable var = g.findVariable("instrument_type");
            if ( var != null ) {
                int [] o = new int[1];
                o[0] = recnum;
                int [] r = new int[1];
                r[0] = 1;
                ArrayShort.D1 ant = (ArrayShort.D1)var.read(o,r);
                ret = ""+ant.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
        
    } // readInstumentType()

    /**
     * Reads row recnum of a 2-D variable with origin {recnum, 0} and shape {1, number of levels};
     * reduce() drops the length-1 record dimension so the result indexes levels directly. Returns
     * null when the variable is absent.
     */
    private float[] readPressureLevels(ucar.nc2.Group g, int recnum) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("pressure_level");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
        }
        
        return ret;
        
    }

    /**
     * When include_zlevels is false, levels whose level_missing_flag byte is 1 become -32768; the
     * flags are read with the same origin and shape as the temperatures.
     */
    private float[] readTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("air_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 missing_flags = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( missing_flags.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;        
        
    } // readTemperatures()

    /**
     * Same row read and missing-flag screening as readTemperatures, applied to
     * dew_point_temperature.
     */
    private float[] readDewpointTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("dew_point_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 missing_flags = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( missing_flags.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    }

    /**
     * Same pattern applied to cfsr_forecast_temperature.
     */
    private float[] readCFSRTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_forecast_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 missing_flags = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( missing_flags.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRTemperatures

    /**
     * Same pattern applied to cfsr_forecast_water_vapor_mixing_ratio.
     */
    private float[] readCFSRWaterVapors(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_forecast_water_vapor_mixing_ratio");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 missing_flags = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( missing_flags.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRWaterVapors

    /**
     * Same pattern applied to cfsr_reanalysis_temperature.
     */
    private float[] readCFSRReanalysisTemperatures(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_reanalysis_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 missing_flags = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( missing_flags.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRReanalysisTemperatures

    /**
     * Same pattern applied to cfsr_reanalysis_water_vapor_mixing_ratio.
     */
    private float[] readCFSRReanalysisWaterVapors(ucar.nc2.Group g, int recnum, boolean include_zlevels) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("cfsr_reanalysis_water_vapor_mixing_ratio");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
            // If we aren't supposed to include zlevels filter them out
            if ( !include_zlevels ) {
                var = g.findVariable("level_missing_flag");
                if ( var != null ) {
                    ArrayByte.D1 missing_flags = (ArrayByte.D1)((ArrayByte.D2)var.read(o,r)).reduce();
                    for ( int i = 0; i < shape[1]; i++ ) {
                        if ( missing_flags.get(i) == 1 ) {
                            ret[i] = -32768;
                        }
                    }
                }
            }
            
        }
        
        return ret;
        
    } // readCFSRReanalysisWaterVapors

    /**
     * Reads the gfs_analysis_pressure row without missing-flag screening.
     */
    private float[] readForecastPressureLevels(ucar.nc2.Group g, int recnum) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("gfs_analysis_pressure");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
        }
        
        return ret;
        
    } // readForecastPressureLevels    

    /**
     * Reads the gfs_analysis_temperature row without missing-flag screening.
     */
    private float[] readForecastTemperatures(ucar.nc2.Group g, int recnum) throws Exception {
        
        float [] ret = null;
        
        ucar.nc2.Variable var = g.findVariable("gfs_analysis_temperature");
        if ( var != null ) {
            int [] shape = var.getShape();
            int [] o = new int[2];
            o[0] = recnum;
            o[1] = 0;
            int [] r = new int[2];
            r[0] = 1;
            r[1] = shape[1];
            ArrayFloat.D1 ant = (ArrayFloat.D1)((ArrayFloat.D2)var.read(o,r)).reduce();
            ret = new float[shape[1]];
            for ( int i = 0; i < shape[1]; i++ ) {
                ret[i] = ant.get(i);
            }
            
        }
        
        return ret;
        
    } // forecast temperatures

    private float[] readForecastDewpointTemperatures(ucar.nc2.Group g, int recnum) throws Exception {
        
        // Dewpoint forecasts are not read; always returns null.
        return null;
    } // forecast dewpoint temperatures    

    /**
     * Defaults to 1100 when the surface_pressure variable is absent.
     */
    private float readSurfacePressure(ucar.nc2.Group g, int recnum) throws Exception {
        
        float ret = 1100;
        ucar.nc2.Variable var = g.findVariable("surface_pressure");
        if ( var != null ) {
            int [] o = new int[1];
            o[0] = recnum;
            int [] r = new int[1];
            r[0] = 1;
            ret = ((ArrayFloat.D1)var.read(o,r)).get(0);
        }
        
        return ret;
        
    } // readSurfacePressure()

    /**
     * Returns the live earliest_data and latest_data arrays, each [date, time]; later updates show
     * through, and changes by the caller change this record's range.
     */
    @Override
    public Vector getPlatformDateRange() {
    
        Vector	v = new Vector(2);
        
        v.addElement(earliest_data);
        v.addElement(latest_data);
        
        return v;
    }

    /**
     * Rereads the date and time files in step and widens the stored range with every row that has
     * a positive date and a non-negative time, so -32768 rows are skipped.
     */
    @Override
    public Vector getUpdatedDateRange(int number_of_records) {
 
        DataInputStream	record_date;
        DataInputStream	record_time;

        try
        {
        
            // If a file holds fewer than number_of_records ints, readFully throws. The IOException
            // is printed, and the range found up to that point is returned.
            record_date = new DataInputStream(
                new FileInputStream(date_filename));
            record_time = new DataInputStream(
                new FileInputStream(time_filename));
            try {
        
            // Records are read in blocks of at most 100
            int retrieveRecords = 100;
            int index=0;
            while ( index < number_of_records ) {
                // The last block is shortened to what remains; for example, number_of_records 250
                // reads blocks of 100, 100 and 50.
                if ( (index+100) > number_of_records ) {
                    retrieveRecords = number_of_records - index;    
                }
                byte [] dates = new byte[retrieveRecords*4];
                byte [] times = new byte[retrieveRecords*4];
                record_date.readFully(dates);
                record_time.readFully(times);
                DataInputStream date = new DataInputStream(new ByteArrayInputStream(dates));
                DataInputStream time = new DataInputStream(new ByteArrayInputStream(times));
                for ( int i = 0; i < retrieveRecords; i++ ) {
                    int d = date.readInt();
                    int t = time.readInt();
                    
                    // Any date of 0 or below or a negative time is skipped here, beyond the -32768
                    // marker that updateDateRange tests.
                    if ( d > 0 && t >= 0 ) {
                        if ( earliest_data[0] == -32768 ||
                             d < earliest_data[0] || 
                             ( d == earliest_data[0] && 
                               t < earliest_data[1]) ) {
                            earliest_data[0] = d;
                            earliest_data[1] = t;
                        }
                    
                        if ( latest_data[0] == -32768 ||
                             d > latest_data[0]  || 
                             ( d == latest_data[0] && 
                               t > latest_data[1]) ) {
                            latest_data[0] = d;
                            latest_data[1] = t;
                        }
                    }

                    index++;
                }
            } // for rows

            } finally {
                record_date.close();
                record_time.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    
        return getPlatformDateRange();
    }

    /**
     * Without data the result is an empty Vector; with data it holds one row of label, latitude,
     * longitude, date and time with a Z suffix.
     */
    @Override
    public Vector getPlatformCollocationInfo() {
    
        Vector rv = new Vector();
        
        if ( contains_data ) {
            Vector tmp = new Vector(5);
            
            tmp.add("Radiosonde " + getSondeID());
            // Positions are rounded through significantDigits with 2 as its second argument.
            tmp.add(EdgeUtils.significantDigits(getLatitude(), 2));
            tmp.add(EdgeUtils.significantDigits(getLongitude(), 2));
            
            tmp.add(getDateString());        
            tmp.add(getTimeString() + " Z");

            rv.add(tmp);
        }
        
        return rv;


    }    

    /**
     * Returns the temperature, dewpoint and mixing ratio profiles with pressures truncated by
     * size: below 1 to two decimals, below 10 to one and otherwise to whole values, so 0.456 gives
     * 0.45, 7.89 gives 7.8 and 850.7 gives 850. The profiles are changed in place.
     */
    @Override
    public Vector getProfileData() {
    
        Profile	t[] = getTemperatureProfiles();
        Profile	d[] = getDewpointProfiles();
        // Without data, t and d hold nulls and w holds empty placeholders, all of length 4.
        Profile	w[] = getWaterVaporProfiles();

        Vector	v = new Vector(3);

	// Remove excessive decimal places!
	for ( int i = 0; i < t.length; i++ )
	{
		if ( t[i] != null )
		{
			for ( int j = 0; j < t[i].getNumberOfPoints(); j++ )
			{
				// Data resolution
				float		p = t[i].getPressure(j);
				float		tmpcalc;
		
				if (p < (float)1)
				{
					// 2 decimal places
					tmpcalc = (int)(p * 100) / (float)100;
				}
				else if (p < (float)10)
				{
					// 1 decimal place
					tmpcalc = (int)(p * 10) / (float)10;
				}
				else
				{
					// no decimal places
					tmpcalc = (int)p / (float)1;
				}	
		
				t[i].setPressure(j, tmpcalc);
			}
		}
	}
        v.add(t);
	// All three arrays have four entries, so t.length bounds each loop.
	for ( int i = 0; i < t.length; i++ )
	{
		if ( d[i] != null )
		{
			for ( int j = 0; j < d[i].getNumberOfPoints(); j++ )
			{
				// Data resolution
				float		p = d[i].getPressure(j);
				float		tmpcalc;
		
				if (p < (float)1)
				{
					// 2 decimal places
					tmpcalc = (int)(p * 100) / (float)100;
				}
				else if (p < (float)10)
				{
					// 1 decimal place
					tmpcalc = (int)(p * 10) / (float)10;
				}
				else
				{
					// no decimal places
					tmpcalc = (int)p / (float)1;
				}	
		
				d[i].setPressure(j, tmpcalc);
			}
		}
	}
        v.add(d);
	for ( int i = 0; i < t.length; i++ )
	{
		if ( w[i] != null )
		{
			for ( int j = 0; j < w[i].getNumberOfPoints(); j++ )
			{
				// Data resolution
				float		p = w[i].getPressure(j);
				float		tmpcalc;
		
				if (p < (float)1)
				{
					// 2 decimal places
					tmpcalc = (int)(p * 100) / (float)100;
				}
				else if (p < (float)10)
				{
					// 1 decimal place
					tmpcalc = (int)(p * 10) / (float)10;
				}
				else
				{
					// no decimal places
					tmpcalc = (int)p / (float)1;
				}	
		
				w[i].setPressure(j, tmpcalc);
			}
		}
	}
        v.add(w);

        return v;
    }

    /**
     * null without data; otherwise a Vector of Swing components: a spacer, the title, then the
     * parameter table, the standard and significant level table and the forecast and analysis
     * panel, in that order.
     */
    @Override
    public Vector getPlatformData() {
    
        Vector	v = null;

        if (contains_data)
        {
            v = new Vector();

            // Buffer row

            v.add(new JLabel(" "));

            // Titles
            JLabel	j;



            j = new JLabel("<html><font size=+1><b>" + getPlatformDescription() + 
                        "</b></font></html>");
            v.add(j);

            // buffer
            v.add(new JLabel(" "));

            // Parameter Table
            Vector	t_parm;
            // Each builder returns a Vector of components, and their elements are appended one by
            // one so the caller sees one flat list.
            t_parm = buildParameterTable();

            for (int k=0; k<t_parm.size(); k++)
            {
                v.add(t_parm.elementAt(k));
            }

            // Standard / Sig Level Table
            Vector	t_stdsig;
            t_stdsig = buildStandardAndSigLevelTable();
            
            for (int k=0; k<t_stdsig.size(); k++)
            {
                v.add(t_stdsig.elementAt(k));
            }

            // Forecasts & Analysis Table
            Vector	t_forecast;
            t_forecast = buildForecastAnalysisPanel();
            
            for (int k=0; k<t_forecast.size(); k++)
            {
                v.add(t_forecast.elementAt(k));
            }
        }
        
        return v;    
    }

  /**
   * Builds a two-column label and value JTable from fixed buffer words, most shown as not
   * available when they hold -32768 and decoded or scaled otherwise, followed by 33 stability
   * parameters. The table is returned in a one-element Vector, wrapped in a white left-aligned
   * panel.
   */
  private Vector buildParameterTable() {
    // Construct the information table values to be displayed.
    Vector result = new Vector();
    // Two empty header names give the table its two columns.
    Vector dummy_header = new Vector();
    dummy_header.add("");
    dummy_header.add("");
    Vector table_data = new Vector();

    // Station ID.
    Vector this_row = new Vector(2);
    this_row.add("Station ID");
    this_row.add(this.getSondeID());
    table_data.add(this_row);
    // Date.
    this_row = new Vector(2);
    this_row.add("Day of Report");
    // The date is shown only when year, month and day are all present.
    if (buffer[35] == Short.MIN_VALUE ||
        buffer[36] == Short.MIN_VALUE ||
        buffer[37] == Short.MIN_VALUE ) {
            this_row.add("not available");
    } else {
        this_row.add(this.getDateString());
    }
    table_data.add(this_row);
    // Observation time.
    this_row = new Vector(2);
    this_row.add("Observation Time");
    if (buffer[38] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // The hhmm word is split into parts: 905 gives 9:05 Z, with the hour left unpadded.
        int hours = buffer[38] / 100;
        int minutes = buffer[38] % 100;
        String time = "" + hours + ":";
        if (minutes < 10) {
            time = time + "0";
        }
        time = time + minutes + " Z";
        this_row.add(time);
    }
    table_data.add(this_row);
    // Elevation.
    this_row = new Vector(2);
    this_row.add("Station Elevation");
    if (buffer[41] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[41] + " m");
    }
    table_data.add(this_row);
    // Terrain.
    this_row = new Vector(2);
    this_row.add("Station Terrain");
    // Terrain codes 0 to 4 get names here; another non-missing code adds no value cell.
    if (buffer[44] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[44] == 0) {
            this_row.add("Island Coast");
        } else if (buffer[44] == 1) {
            this_row.add("Mainland Inland");
        } else if (buffer[44] == 2) {
            this_row.add("Mainland Coast");
        } else if (buffer[44] == 3) {
            this_row.add("Island Inland");
        } else if (buffer[44] == 4) {
            this_row.add("Ship");
        }
    }
    table_data.add(this_row);
    // Instrument Type.
    PdispGlobals globals = new PdispGlobals();
    this_row = new Vector(2);
    this_row.add("Instrument Type");
    if (buffer[43] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // The code and the name from PdispGlobals are shown together, such as the code followed by
        // its name.
        this_row.add(""+buffer[43]+":  "+globals.getRaobInstrumentType(buffer[43]));
    }
    table_data.add(this_row);
    // Observation Type.
    this_row = new Vector(2);
    this_row.add("Report Type");
    if (buffer[42] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(""+buffer[42]);
    }
    table_data.add(this_row);
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // GRUAN.
    this_row = new Vector(2);
    this_row.add("GRUAN");
    if (buffer[161] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[161] == (short) 0) {
            this_row.add("No");
        } else if (buffer[161] == (short) 1) {
            this_row.add("Primary");
        } else if (buffer[161] == (short) 2) {
            this_row.add("Secondary");
        } else if (buffer[161] == (short) 3) {
            this_row.add("Primary (dummy)");
        } else if (buffer[161] == (short) 4) {
            this_row.add("Secondary (dummy)");
        }
    }
    table_data.add(this_row);
    // SUAN-250.
    this_row = new Vector(2);
    this_row.add("SUAN-250");
    if (buffer[159] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[159] == (short) 0) {
            this_row.add("No");
        } else if (buffer[159] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    // GCOS.
    this_row = new Vector(2);
    this_row.add("GCOS");
    if (buffer[160] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[160] == (short) 0) {
            this_row.add("No");
        } else if (buffer[160] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Solar Zenith Angle.
    this_row = new Vector(2);
    this_row.add("Solar Zenith Angle");
    if (buffer[2754] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Integer division by 128 gives whole degrees before formatting, so 5824 gives 45.
        this_row.add("" + EdgeUtils.twoDigits(buffer[2754] / 128) + " deg");
    }
    table_data.add(this_row);
    // Day/Night/Dusk flag.
    this_row = new Vector(2);
    this_row.add("Day/Night/Dusk Flag");
    // Only 0, 1 and 2 have names; every other value, missing included, shows as not available.
    if (buffer[2755] == (short) 0) {
        this_row.add("0:  Day");
    } else if (buffer[2755] == (short) 1) {
        this_row.add("1:  Dusk");
    } else if (buffer[2755] == (short) 2) {
        this_row.add("2:  Night");
    } else {
        this_row.add("not available");
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Cloud type.
    this_row = new Vector(2);
    this_row.add("Cloud Type");
    if (buffer[2745] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(""+buffer[2745]+":  "+globals.getRaobCloudType(buffer[2745]));
    }
    table_data.add(this_row);
    // Cloud amount.
    this_row = new Vector(2);
    this_row.add("Cloud Amount");
    if (buffer[2744] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(""+buffer[2744]+":  "+globals.getCloudAmount(buffer[2744]));
    }
    table_data.add(this_row);
    // Cloud Fraction.
    this_row = new Vector(2);
    this_row.add("Cloud Fraction");
    if (buffer[2746] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Thousandths, so a word of 750 is shown as 0.750.
        this_row.add(EdgeUtils.threeDigits(((float) buffer[2746] / 1000.0f)));
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Quality control flag.
    this_row = new Vector(2);
    this_row.add("NCEP QC flag");
    // Sonde type 1, instrument types 96 and 31, is shown as not tested whatever buffer[188] holds.
    if (this.getSondeType() == 1) {
        this_row.add("Not Tested");
    } else {
        if (buffer[188] == (short) 0) {
            this_row.add("All levels passed");
        } else if (buffer[188] == (short) 1) {
            this_row.add("At least one level failed");
        } else {
            this_row.add("not available");
        }
    }
    table_data.add(this_row);
    // Climatology.
    this_row = new Vector(2);
    this_row.add("Climatological Limits Test");
    if (buffer[183] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[183] == (short) 0) {
            this_row.add("All levels passed");
        } else if (buffer[183] == (short) 1) {
            this_row.add("At least one level failed");
        }
    }
    table_data.add(this_row);
    // Radiation corrections.
    this_row = new Vector(2);
    this_row.add("NCEP Radiation Correction");
    if (buffer[11] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[11] == (short) 0) {
            this_row.add("0 - No correction");
        } else if (buffer[11] == (short) 1) {
            this_row.add("1 - Correction done");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Field Radiation Correction");
    if (buffer[2747] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[2747] == (short) 0) {
            this_row.add("0 - No correction");
        } else if (buffer[2747] == (short) 1) {
            this_row.add("1 - CIMO solar corrected and CIMO infrared corrected");
        } else if (buffer[2747] == (short) 2) {
            this_row.add("2 - CIMO solar corrected and infrared corrected");
        } else if (buffer[2747] == (short) 3) {
            this_row.add("3 - CIMO solar corrected only");
        } else if (buffer[2747] == (short) 4) {
            this_row.add("4 - Solar and infrared corrected by radiosonde system");
        } else if (buffer[2747] == (short) 5) {
            this_row.add("5 - Solar correct automatically by radiosonde system");
        } else if (buffer[2747] == (short) 6) {
            this_row.add("6 - Solar and infrared corrected as specified by country");
        } else if (buffer[2747] == (short) 7) {
           this_row.add("7 - Solar corrected as specified by country");
        } else if (buffer[2747] >= (short) 8 && buffer[2747] <= (short) 14) {
           // Codes 8 to 14 are shown with their number and the reserved label.
           this_row.add("" + buffer[2747] + " - Reserved value");
        } else if (buffer[2747] == (short) 15) {
           this_row.add("15 - Missing value");
        }
     }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Interpolated heights.
    this_row = new Vector(2);
    this_row.add("Top Interpolated Pressure");
    if (buffer[46] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Tenths of a millibar, so 3005 is shown as 300.5 mb.
        this_row.add(EdgeUtils.oneDigit((float)buffer[46] / 10) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Bottom Interpolated Pressure");
    if (buffer[45] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[45] / 10) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Top Interpolated Moisture Pressure");
    if (buffer[58] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[58] / 10) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Pressure At Top Of Surface Boundary Layer");
    if (buffer[151] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // This word is whole millibars, unlike the interpolated pressures above it.
        this_row.add(EdgeUtils.oneDigit((float)buffer[151] / 1) + " mb");
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // UTLS flag.
    this_row = new Vector(2);
    this_row.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
    // Codes 0 to 3 have names; anything else, missing included, shows as not available.
    if (buffer[65] == (short) 0) {
        this_row.add("0: No anomaly");
    } else if (buffer[65] == (short) 1) {
        this_row.add("1: Upper troposphere");
    } else if (buffer[65] == (short) 2) {
        this_row.add("2: Lower stratosphere");
    } else if (buffer[65] == (short) 3) {
        this_row.add("3: Both");
    } else {
        this_row.add("not available");
    }
    table_data.add(this_row);
    // Pressure above which first UTLS anomaly detected.
    this_row = new Vector(2);
    this_row.add("Pressure Above Which First UTLS Anomaly Detected");
    if (buffer[181] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[181] / 10) + " mb");
    }
    table_data.add(this_row);
    // Surface data flag.
    this_row = new Vector(2);
    this_row.add("Surface Data Flag");
    if (buffer[54] == (short) 0) {
        this_row.add("0:  Good");
    } else if (buffer[54] == (short) 1) {
        this_row.add("1:  Missing or Bad");
    } else {
        this_row.add("not available");
    }
    table_data.add(this_row);
    // Reported surface values.
    this_row = new Vector(2);
    this_row.add("Reported Surface Pressure");
    if (buffer[2735] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Reported surface values are in tenths, so -55 is shown as -5.50.
        this_row.add(EdgeUtils.twoDigits((float) buffer[2735]/10.0f));
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Temperature");
    if (buffer[2736] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float) buffer[2736]/10.0f));
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Rad. Corrected Surface Temp");
    if (buffer[2737] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float) buffer[2737]/10.0f));
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Dewpoint Temp");
    if (buffer[2738] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float) buffer[2738]/10.0f) + " deg C");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Pressure QC Flag");
    if (buffer[2739] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2739]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Temperature QC Flag");
    if (buffer[2740] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2740]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Reported Surface Humidity QC Flag");
    if (buffer[2741] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2741]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Wind Direction");
    if (buffer[2742] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2742]);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Wind Speed");
    if (buffer[2743] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add("" + buffer[2743]);
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // qc tiers 1 & 2.
    this_row = new Vector(2);
    this_row.add("Tier 1 Flags");
    // Only four of the five tier 1 flags are printed.
    int[] flags = getTier1Flags();
    this_row.add("" + flags[0] + "  " + flags[1] + "  " + flags[2] + "  " + flags[3]);
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Tier 2 Flag (initial/adjusted/final)");
    String init_string = "not available";
    String adj_string = "not available";
    String final_string = "not available";
    // Initial.
    if (buffer[69] != Short.MIN_VALUE) {
         init_string = "" + buffer[69];
    }
    this_row.add("" + init_string);
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Inversion information.
    this_row = new Vector(2);
    this_row.add("Inversion Flag");
    if (buffer[51] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[51] == (short) 0) {
            this_row.add("0: No Inversion");
        } else if (buffer[51] == (short) 1) {
            this_row.add("1: Inversion with depth <= 2.5 km");
        } else if (buffer[51] == (short) 2) {
            this_row.add("2: Inversion with depth > 2.5 km");
        } else if (buffer[51] == (short) 3) {
            this_row.add("3: Multiple inversions");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Maximum Observed Inversion Depth");
    if (buffer[55] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Tenths of a kilometre, so 25 is shown as 2.5 km.
        this_row.add(EdgeUtils.oneDigit((float)buffer[55] / 10) + " km");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Inversion Type Flag");
    if (buffer[66] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[66] == (short) 0) {
            this_row.add("0: No inversion");
        } else if (buffer[66] == (short) 1) {
            this_row.add("1: Surface inversion");
        } else if (buffer[66] == (short) 2) {
            this_row.add("2: Inversion aloft only");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Surface layer information.
    this_row = new Vector(2);
    this_row.add("Surface Boundary Layer Flag");
    if (buffer[57] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[57] == (short) 0) {
            this_row.add("0 - No Anomalies");
        } else if (buffer[57] == (short) 1) {
            this_row.add("1 - Moderate Anomalies");
        } else if (buffer[57] == (short) 2) {
            this_row.add("2 - Severe Anomalies");
        }
    }
    table_data.add(this_row);
    // Capped profile flags.
    this_row = new Vector(2);
    this_row.add("Temperature Profile Capped Flag");
    if (buffer[49] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[49] == (short) 0) {
            this_row.add("Not Capped");
        } else if (buffer[49] == (short) 1) {
            this_row.add("Capped");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Moisture Profile Capped Flag");
    if (buffer[53] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[53] == (short) 0) {
            this_row.add("Not Capped");
        } else if (buffer[53] == (short) 1) {
            this_row.add("Capped");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Water vapor flags
    this_row = new Vector(2);
    this_row.add("Water Vapor Anomaly Detected Flag");
    if (buffer[59] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[59] == (short) 0) {
            this_row.add("No");
        } else if (buffer[59] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Event1 Detected Flag");
    if (buffer[60] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[60] == (short) 0) {
            this_row.add("No");
        } else if (buffer[60] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Extreme Event1 Detected Flag");
    if (buffer[61] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[61] == (short) 0) {
            this_row.add("No");
        } else if (buffer[61] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Event2 Detected Flag");
    if (buffer[62] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[62] == (short) 0) {
            this_row.add("No");
        } else if (buffer[62] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Negative Event Detected Flag");
    if (buffer[63] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[63] == (short) 0) {
            this_row.add("No");
        } else if (buffer[63] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Water Vapor Extreme Negative Detected Flag");
    if (buffer[64] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[64] == (short) 0) {
            this_row.add("No");
        } else if (buffer[64] == (short) 1) {
            this_row.add("Yes");
        }
    }
    table_data.add(this_row);
    // Other flags.
    this_row = new Vector(2);
    this_row.add("Constant Dewpoint Depression Flag");
    if (buffer[67] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[67] == (short) 0) {
            this_row.add("0 - None");
        } else if (buffer[67] == (short) 1) {
            this_row.add("1 - All dwpt depressions within 5 degrees");
        } else if (buffer[67] == (short) 2) {
            this_row.add("2 - All dwpt depressions within 2.5 degrees");
        } else if (buffer[67] == (short) 3) {
            this_row.add("3 - All dwpt depressions within 1 degree");
        }
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Duplicate Raob Flag");
    if (buffer[68] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        if (buffer[68] == (short) 0) {
            this_row.add("0 - Not Duplicate");
        } else if (buffer[68] == (short) 1) {
            this_row.add("1 - Accepted Duplicate");
        } else if (buffer[68] == (short) 2) {
            this_row.add("2 - Rejected Duplicate");
        }
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Tropopause.
    this_row = new Vector(2);
    this_row.add("Reported Tropopause Pressure");
    if (buffer[152] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float)buffer[152] / 1) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Calculated Tropopause Pressures");
    String press_string = "";
    // Five calculated tropopause pressures at buffer[2729] to buffer[2733] in tenths, joined with
    // slashes and na for missing, such as 250.5 mb / na / na / na / na.
    for (int i = 0; i < 5; i++) {
      if (i != 0) press_string += " / ";
      if (buffer[2729+i] == Short.MIN_VALUE) {
        // Not present.
          press_string += "na";
      } else {
        press_string += EdgeUtils.oneDigit((float)buffer[2729+i] / 10) + " mb";
      }
    }
    this_row.add(press_string);
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Deflection Point Pressures");
    press_string = "";
    // The same formatting for the five deflection point pressures at buffer[2699] to buffer[2703].
    for (int i = 0; i < 5; i++) {
      if (i != 0) press_string += " / ";
      if (buffer[2699+i] == Short.MIN_VALUE) {
        // Not present.
          press_string += "na";
      } else {
        press_string += EdgeUtils.oneDigit((float)buffer[2699+i] / 10) + " mb";
      }
    }
    this_row.add(press_string);
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Flag levels.
    this_row = new Vector(2);
    this_row.add("Surface Pressure");
    if (buffer[153] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.oneDigit((float)buffer[153] / 1) + " mb");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Temperature");
    if (buffer[154] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Surface temperatures are stored in 1/64 K, so 18432 is shown as 288.00 deg K.
        this_row.add(EdgeUtils.twoDigits((float)buffer[154] / 64) + " deg K");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Water Vapor");
    if (buffer[155] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Water vapor words are log-encoded, exp(word/1024) in g/kg.
        this_row.add(EdgeUtils.threeDigits((float)(java.lang.Math.exp((double)buffer[155]/1024))) + " g/kg");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Surface Dewpoint Temp");
    if (buffer[156] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.twoDigits((float)buffer[156] / 64) + " deg K");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("WVapor At Lowest Level");
    if (buffer[157] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.threeDigits((float)(java.lang.Math.exp((double)buffer[157]/1024))) + " g/kg");
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("WVapor At Highest Level");
    if (buffer[158] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        this_row.add(EdgeUtils.threeDigits((float)(java.lang.Math.exp((double)buffer[158]/1024))) + " g/kg");
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Anomaly flags.
    this_row = new Vector(2);
    this_row.add("Superadiabatic flag");
    short superadiabatic = buffer[50];
    // Known codes are shown with their meaning and any other value with its raw number.
    if (superadiabatic == 0) {
      this_row.add("0:   not superadiabatic");
    } else if (superadiabatic == 1) {
      this_row.add("1:   marginally superadiabatic");
    } else if (superadiabatic == 2) {
      this_row.add("2:   moderately superadiabatic");
    } else if (superadiabatic == 3) {
      this_row.add("3:   severly superadiabatic");
    } else if (superadiabatic == Short.MIN_VALUE) {
      this_row.add("missing");
    } else {
      this_row.add("unknown value: " + superadiabatic);
    }
    table_data.add(this_row);
    this_row = new Vector(2);
    this_row.add("Supersaturation flag");
    short supersat = buffer[184];
    if (supersat == 0) {
      this_row.add("0:   false");
    } else if (supersat == 1) {
      this_row.add("1:   true");
    } else if (supersat == Short.MIN_VALUE) {
      this_row.add("missing");
    } else {
      this_row.add("unknown value: " +  supersat);
    }
    table_data.add(this_row);
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Total Precipitable Water.
    this_row = new Vector(2);
    this_row.add("Total Precip Water");
    if (buffer[162] == Short.MIN_VALUE) {
        this_row.add("not available");
    } else {
        // Hundredths of a millimetre, so 3250 is shown as 32.50 mm.
        this_row.add(EdgeUtils.twoDigits((float)buffer[162] / 100) + " mm");
    }
    table_data.add(this_row);
    // Precipitable Water in each layer.
    String[] layers = {
                        "200-250 mb",
                        "250-300 mb",
                        "300-350 mb",
                        "350-400 mb",
                        "400-430 mb",
                        "430-475 mb",
                        "475-500 mb",
                        "500-570 mb",
                        "570-620 mb",
                        "620-670 mb",
                        "670-700 mb",
                        "700-780 mb",
                        "780-850 mb",
                        "850-920 mb",
                        "920-950 mb",
                        "950-1000 mb",
                        "1000-1012 mb",
                        "1012-1030 mb",
                      };
    // Layer k, from 1 to 18, reads buffer[162+k] in hundredths of a millimetre; only the first row
    // carries the row label.
    this_row = new Vector(2);
    this_row.add("Interpolated Layer Precip Water");
    this_row.add("Level 1 (" + layers[0] + ") -  " + (buffer[163] == Short.MIN_VALUE ? "not available" : EdgeUtils.twoDigits((float)buffer[163] / 100) + " mm"));
    table_data.add(this_row);
    for (int i = 1; i < layers.length; i++) {
       this_row = new Vector();
       this_row.add(" ");
       String t_string = "Level " + (i+1) + " (" + layers[i] + ")  -  ";
       if (buffer[163+i] == Short.MIN_VALUE) {
          t_string = t_string + "not available";
       } else {
          t_string = t_string + EdgeUtils.twoDigits((float)buffer[163+i] / 100) + " mm";
       }
       this_row.add(t_string);
       table_data.add(this_row);
    }
    // Spacer.
    this_row = new Vector();
    this_row.add(" ");
    this_row.add(" ");
    table_data.add(this_row);
    // Stability gets every level, flagged ones included, with dewpoints turned into mixing ratios;
    // a missing dewpoint is passed to convertToMixingRatio as -32768.
    float[] temps = getMergedTemperatures(true);
    float[] dwpts =  getMergedDewpointTemperatures(true);
    float[] wvps = new float[dwpts.length];
    for (int i = 0; i < dwpts.length; i++) {
      wvps[i] = EdgeUtils.convertToMixingRatio(merged_pressures[i], dwpts[i]);
    }
    Stability stab = new Stability(merged_pressures, temps, merged_pressures, wvps);

    String[] parameter_data;
    // Stability parameters 0 to 32, each giving a name, units, a value and value units; the units
    // are appended only to a non-blank value.
    for (int index = 0; index < 33; index++) {
        parameter_data = stab.getStabilityParameter(index);
        this_row = new Vector(2);
        this_row.add(parameter_data[0] + " (" + parameter_data[1] + ")");
        String t_string = parameter_data[2];
        if (!(t_string.equals(" ")) && !(t_string.equals("")))
            t_string = t_string + " " + parameter_data[3];
        this_row.add(t_string);
        table_data.add(this_row);
    }
    // Display the table, formatted.
    JTable table = new JTable(table_data, dummy_header);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    // Auto-resize is off so adjustTableColumnPreferredWidths sets each column's width, here with a
    // margin argument of 10.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(table, 10);
    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(table);
    result.add(panel);
    return result;
  }

    /**
     * One row per merged level in increasing pressure, skipping standard levels whose missing flag
     * is 1 while keeping flagged significant levels. Standard rows are coloured by
     * RedCellRenderer, addressed by their displayed row index.
     */
    public Vector buildStandardAndSigLevelTable() {
        Vector data = new Vector();

        data.add(new JLabel(" "));
        String text = "<html><font size=+1><b>Standard (red) " +
                            "and Significant (white) Level Data" +
                       "</b></font></html>";
        data.add(new JLabel(text));

        // construct empty table
        Vector headers = new Vector();
        headers.add("Level");
        headers.add("Pressure");
        headers.add("Obs Temp");
        headers.add("Radcor\nTemp");
        headers.add("Fcst Temp");
        headers.add("Analysis\nTemp");
        headers.add("Obs Dwpt");
        headers.add("Radcor\nDwpt");
        headers.add("Fcst WVMR");
        headers.add("Analysis\nWVMR");
        headers.add("Drift\nTime");
        headers.add("Drift\nLat");
        headers.add("Drift\nLon");
        headers.add("Drift\nDistance");
        headers.add("Geop\nHeight");
        headers.add("Wind Dir");
        headers.add("Wind\nSpeed");
        headers.add("Pressure\nFlag");
        headers.add("Temp\nFlag");
        headers.add("RH\nFlag");
        headers.add("Height\nFlag");
        headers.add("Wind\nFlag");
        headers.add("Missing\nFlag");


        // add data to the table one row at a time
        Vector row;
        Vector rows = new Vector();
        float lat = getLatitude();
        float lon = getLongitude();

        // merged standard and significant level values
        float[] merged_obs_temperatures = getMergedTemperatures(true);
        // All columns are fetched with a true argument so flagged significant levels still show
        // their values.
        float[] merged_radcor_obs_temperatures = getMergedRadcorTemperatures(true);
        float[] merged_forecast_temperatures = getMergedForecastTemperatures(true);
        float[] merged_analysis_temperatures = getMergedAnalysisTemperatures(true);
        float[] merged_obs_dewpoint_temperatures = getMergedDewpointTemperatures(true);
        float[] merged_radcor_obs_dewpoint_temperatures = getMergedRadcorDewpointTemperatures(true);
        float[] merged_forecast_mixing_ratios = getMergedForecastMixingRatios(true);
        float[] merged_analysis_mixing_ratios = getMergedAnalysisMixingRatios(true);
        float[] merged_drift_times = getMergedBalloonDriftTimes(true);
        float[] merged_drift_lats = getMergedBalloonDriftLatitudes(true);
        float[] merged_drift_lons = getMergedBalloonDriftLongitudes(true);
        int[] merged_geopotential_heights = getMergedGeopotentialHeights(true);
        float[] merged_wind_directions = getMergedWindDirections(true);
        float[] merged_wind_speeds = getMergedWindSpeeds(true);
        int[] merged_pressure_flags = getMergedPressureFlags(true);
        int[] merged_temperature_flags = getMergedTemperatureFlags(true);
        int[] merged_rh_flags = getMergedHumidityFlags(true);
        int[] merged_height_flags = getMergedGeopotentialHeightFlags(true);
        int[] merged_wind_flags = getMergedWindFlags(true);
        int[] merged_missing_flags = getMergedMissingFlags(true);

        // Sized to every merged level but filled only up to lastRowIndex, so each index here
        // matches a displayed table row even when levels are skipped.
        boolean[] isStandard = new boolean[merged_pressures.length];
        Arrays.fill(isStandard, false);
        // -1 means no row shown yet; each shown level advances it before use, so row numbers start
        // at 1.
        int lastRowIndex = -1;

        for (int ii = 0; ii< merged_pressures.length; ii++) {
            // Flagged standard levels are left out entirely, and later rows are numbered without
            // gaps.
            if (!merged_is_sig_level[ii] && merged_missing_flags[ii] == 1) continue;

            lastRowIndex++;
            isStandard[lastRowIndex] = !merged_is_sig_level[ii];

            row = new Vector();
            row.add(""+(lastRowIndex+1));
            row.add(EdgeUtils.oneDigit(merged_pressures[ii]));
            if (merged_obs_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_obs_temperatures[ii]));
            else
               row.add(" ");
            if (merged_radcor_obs_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_radcor_obs_temperatures[ii]));
            else
               row.add(" ");
            if (merged_forecast_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_forecast_temperatures[ii]));
            else
               row.add(" ");
            if (merged_analysis_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_analysis_temperatures[ii]));
            else
               row.add(" ");
            if (merged_obs_dewpoint_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_obs_dewpoint_temperatures[ii]));
            else
               row.add(" ");
            if (merged_radcor_obs_dewpoint_temperatures[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_radcor_obs_dewpoint_temperatures[ii]));
            else
               row.add(" ");
            if (merged_forecast_mixing_ratios[ii] != -32768.0f)
               row.add(EdgeUtils.threeDigits(merged_forecast_mixing_ratios[ii]));
            else
               row.add(" ");
            if (merged_analysis_mixing_ratios[ii] != -32768.0f)
               row.add(EdgeUtils.threeDigits(merged_analysis_mixing_ratios[ii]));
            else
               row.add(" ");
            if (merged_drift_times[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_drift_times[ii]));
            else
               row.add(" ");
            if (merged_drift_lats[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_drift_lats[ii]));
            else
               row.add(" ");
            if (merged_drift_lons[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_drift_lons[ii]));
            else
               row.add(" ");
            // The drift distance column needs both the station position and the level's drift
            // position.
            if (lat != -32768.0f && lon != -32768.0f &&
                merged_drift_lats[ii] != -32768.0f &&
                merged_drift_lons[ii] != -32768.0f)
            {
               row.add(EdgeUtils.twoDigits(
                  EdgeUtils.calculateDistance(lat, lon,
                                              merged_drift_lats[ii],
                                              merged_drift_lons[ii])));
            }
            else
               row.add(" ");
            if (merged_geopotential_heights[ii] != -32768)
               row.add(""+merged_geopotential_heights[ii]);
            else
               row.add(" ");
            if (merged_wind_directions[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_wind_directions[ii]));
            else
               row.add(" ");
            if (merged_wind_speeds[ii] != -32768.0f)
               row.add(EdgeUtils.twoDigits(merged_wind_speeds[ii]));
            else
               row.add(" ");
            if (merged_pressure_flags[ii] != -32768)
               row.add(""+merged_pressure_flags[ii]);
            else
               row.add(" ");
            if (merged_temperature_flags[ii] != -32768)
               row.add(""+merged_temperature_flags[ii]);
            else
               row.add(" ");
            if (merged_rh_flags[ii] != -32768)
               row.add(""+merged_rh_flags[ii]);
            else
               row.add(" ");
            if (merged_height_flags[ii] != -32768)
               row.add(""+merged_height_flags[ii]);
            else
               row.add(" ");
            if (merged_wind_flags[ii] != -32768)
               row.add(""+merged_wind_flags[ii]);
            else
               row.add(" ");
            if (merged_missing_flags[ii] != -32768)
               row.add(""+merged_missing_flags[ii]);
            else
               row.add(" ");

            rows.add(row);
        }

        // Row indices are registered after all rows are built, so they match the rows as shown.
        RedCellRenderer redCellRenderer = new RedCellRenderer();
        // lastRowIndex is the last filled row index, so the bound is inclusive. It stays -1 when
        // no row was added, and then nothing is coloured.
        for (int i=0; i<=lastRowIndex; i++) {
           if (isStandard[i]) {
              redCellRenderer.setRowToColor(i);
           }
        }

        JTable table = new JTable(rows, headers);
        table.setDefaultRenderer(Object.class, redCellRenderer);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn column = (TableColumn) e.nextElement();
            column.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new BorderLayout());
        // The header is added by hand because the table is not inside a JScrollPane, which would
        // otherwise show it.
        panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(table, BorderLayout.CENTER);
        JPanel tmp = new JPanel();
        tmp.setBackground(Color.white);
        tmp.setLayout(new FlowLayout(FlowLayout.LEFT));
        tmp.add(panel);
        data.add(tmp);

        return data;
    }

    /**
     * Builds two tables: scalar forecast and analysis values from fixed buffer words, then 26 rows
     * for the fixed analysis pressures that pair the standard-level forecast temperature with
     * analysis words read at decreasing addresses.
     */
    public Vector buildForecastAnalysisPanel() {
        Vector data = new Vector();
        data.add(new JLabel(" "));

        String text = "<html><font size=+1><b>Forecast and Analysis Data</b></font></html>";
        data.add(new JLabel(text));

        Vector columnNames = new Vector();
        columnNames.add("");
        columnNames.add("");

        Vector rows = new Vector();
        Vector row;

        row = new Vector(2);
        row.add("Analysis Time");
        short year = buffer[2759];
        short mmdd = buffer[2760];
        // buffer[2760] packs month*100+day, so 307 gives month 3 and day 7.
        int mon = mmdd/100;
        int day = mmdd%100;
        short hour = buffer[2761];
        String tmp = "" + mon + "/";
        if (day < 10) tmp += "0";
        tmp += day + "/" + year + "  " + hour + " Z";
        // The string is built before the missing test but used only when year, month and hour are
        // all present.
        if (year != -32768 &&
            mmdd != -32768 &&
            hour != -32768) {
            row.add(tmp);
        }
        else row.add("not available");
        rows.add(row);

        float dist;
        row = new Vector(2);
        row.add("Distance from RAOB to grid point");
        if (buffer[2762] != -32768) {
            // Distance in tenths of a kilometre, so 125 is shown as 12.5 km.
            dist = buffer[2762]/10.0f;
            row.add(""+dist+" km");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("");
        row.add("");
        rows.add(row);

        float number;
        row = new Vector();
        row.add("Tropopause Pressure");
        if (buffer[2897] != -32768) {
            number = buffer[2897]/10.0f;
            row.add(""+number+" mb");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause Temperature");
        if (buffer[2791] != -32768) {
            // Temperatures are tenths of a degree Celsius converted to Kelvin.
            number = buffer[2791]/10.0f + 273.15f;
            row.add(""+number+" deg K");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause U-component Wind");
        if (buffer[2840] != -32768) {
            number = buffer[2840]/100.0f;
            row.add(""+number+" m/s");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause V-component Wind");
        if (buffer[2867] != -32768) {
            number = buffer[2867]/100.0f;
            row.add(""+number+" m/s");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Tropopause Geopotential Height");
        if (buffer[2895] != -32768) {
            number = buffer[2895]/100.0f;
            row.add(""+number+" dm");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("");
        row.add("");
        rows.add(row);

        row = new Vector();
        row.add("Surface Pressure");
        if (buffer[2896] != -32768) {
            number = buffer[2896]/10.0f;
            row.add(""+number+" mb");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Mean Sea Level");
        if (buffer[2898] != -32768) {
            number = buffer[2898]/10.0f;
            row.add(""+number+" mb");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Temperature");
        if (buffer[2790] != -32768) {
            number = buffer[2790]/10.0f + 273.15f;
            row.add(""+number+" deg K");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Temperature (2 m above ground)");
        if (buffer[2789] != -32768) {
            number = buffer[2789]/10.0f + 273.15f;
            row.add(""+number+" deg K");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Relative Humidity (2 m above ground)");
        if (buffer[2813] != -32768) {
            number = buffer[2813]/10.0f;
            row.add(""+number+" %");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Geopotential Height");
        if (buffer[2894] != -32768) {
            number = buffer[2894]/100.0f;
            row.add(""+number+" dm");
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Ice Cover");
        if (buffer[2899] != -32768) {
            number = buffer[2899]/100.0f;
            row.add(""+number);
        }
        else row.add("not available");
        rows.add(row);

        row = new Vector();
        row.add("Surface Land Cover");
        if (buffer[2900] != -32768) {
            number = buffer[2900]/100.0f;
            row.add(""+number);
        }
        else row.add("not available");
        rows.add(row);

        JTable table = new JTable(rows, columnNames);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table, 10);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(table);
        data.add(panel);

        Vector headers = new Vector();
        headers.add("Pressure");
        headers.add("Standard Level\nForecast Temp");
        headers.add("Analysis\nTemperature");
        headers.add("Relative\nHumidity");
        headers.add("Wind U");
        headers.add("Wind V");
        headers.add("Geop Height");

        rows = new Vector();
        // Row i uses pressure i of the fixed list in increasing order.
        float[] analysis_pressures = getAnalysisPressures();
        float[] merged_forecast_temperatures = getMergedForecastTemperatures(false);

        for (int i=0; i<26; i++) {
            row = new Vector(7);
            row.add(EdgeUtils.oneDigit(analysis_pressures[i]));

            int ind = Integer.MIN_VALUE;
            // Exact float equality picks the standard merged level at that pressure; a later match
            // replaces an earlier one, and no match leaves the cell blank.
            for (int ii=0; ii<merged_pressures.length; ii++) {
               if (!merged_is_sig_level[ii] && merged_pressures[ii] == analysis_pressures[i]) ind = ii;
            }

            String num = "";
            if (ind != Integer.MIN_VALUE) {
               if (merged_forecast_temperatures[ind] != -32768.0f)
                  num = EdgeUtils.twoDigits(merged_forecast_temperatures[ind]);
            }

            // Fcst Temp
            row.add(num);

            // Analysis Temp
            num = "";
            // The stored words run the other way from the pressure list, so word 2788-i pairs with
            // row i, matching the 2763+(25-i) used by getAnalysisTemperatures.
            if (buffer[2788-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2788-i]/10.0f + 273.15f);
            row.add(num);

            // Relative Humidity
            num = "";
            // Humidity exists only for i above 4, pressures of 100 and more; 2817-i runs from 2812
            // down to 2792, the same 21 words getAnalysisWaterVapors reads.
            if (i > 4 && buffer[2817-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2817-i]/100.0f);
            row.add(num);

            // Wind U
            num = "";
            // U winds read words 2839 down to 2814 in hundredths of a metre per second.
            if (buffer[2839-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2839-i]/100.0f);
            row.add(num);

            // Wind V
            num = "";
            // V winds read words 2866 down to 2841 in hundredths.
            if (buffer[2866-i] != -32768)
               num = EdgeUtils.twoDigits(buffer[2866-i]/100.0f);
            row.add(num);

            // Geopotential Height
            num = "";
            // Heights exist only for i above 4 and read words 2888 down to 2868 in tenths.
            if (i > 4 && buffer[2893-i] != -32768)
               num = EdgeUtils.oneDigit(buffer[2893-i]/10.0f);
            row.add(num);

            rows.add(row);

        } // end for (int i=0; i<26; i++)

        data.add(new JLabel(" "));
        table = new JTable(rows, headers);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn column = (TableColumn) e.nextElement();
            column.setHeaderRenderer(renderer);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        JPanel panel2 = new JPanel();
        panel2.setBackground(Color.white);
        panel2.setLayout(new BorderLayout());
        panel2.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel2.add(table, BorderLayout.CENTER);
        JPanel tmp2 = new JPanel();
        tmp2.setBackground(Color.white);
        tmp2.setLayout(new FlowLayout(FlowLayout.LEFT));
        tmp2.add(panel2);
        data.add(tmp2);

        return data;
    }

    /**
     * Maps a 2000-word record of the older layout into the 3000-word layout: every slot starts as
     * -32768, selected words and blocks are copied to their new positions, and words with no old
     * source stay missing.
     */
    public static short[] convertToLatestFormat(int platform_number, short[] buffer) {
        int i;
        short[] converted_buffer = new short[3000];

        //Every slot starts out as the missing value marker
        for (i = 0; i < converted_buffer.length; i++) {
            converted_buffer[i] = Short.MIN_VALUE;
        }

        //Copy each block of the old layout to its position in the new one
        for (i = 0; i < 48; i++) {
            // Words 0 to 47 keep their positions, which covers the date, time, position, id and
            // terrain words.
            converted_buffer[i] = buffer[i];
        }

        converted_buffer[10] = buffer[10];
        converted_buffer[11] = buffer[11];

        converted_buffer[49] = buffer[49];
        converted_buffer[50] = buffer[50];
        converted_buffer[51] = buffer[51];
        converted_buffer[52] = buffer[52];
        converted_buffer[54] = buffer[54];

        // Words 71 to 150 keep their positions.
        for (i = 71; i < 151; i++) {
            converted_buffer[i] = buffer[i];
        }

        converted_buffer[152] = buffer[152];
        converted_buffer[153] = buffer[153];
        converted_buffer[154] = buffer[154];
        converted_buffer[155] = buffer[155];
        converted_buffer[156] = buffer[156];
        converted_buffer[157] = buffer[157];
        converted_buffer[158] = buffer[158];

        // Words 162 to 182 keep their positions, covering the total and layer precipitable water.
        for (i = 162; i < 183; i++) {
            converted_buffer[i] = buffer[i];
        }

        // Nine 18-word standard-level blocks, from 194 through 355, keep their offsets.
        for (i = 0; i < 18; i++) {
            converted_buffer[194 + i] = buffer[194 + i];
            converted_buffer[212 + i] = buffer[212 + i];
            converted_buffer[230 + i] = buffer[230 + i];
            converted_buffer[248 + i] = buffer[248 + i];
            converted_buffer[266 + i] = buffer[266 + i];
            converted_buffer[284 + i] = buffer[284 + i];
            converted_buffer[302 + i] = buffer[302 + i];
            converted_buffer[320 + i] = buffer[320 + i];
            converted_buffer[338 + i] = buffer[338 + i];
        }

        // Three standard-level blocks move: old 356 to 410, old 374 to 428 and old 410 to 482, the
        // missing-flag block that the merge reads.
        for (i = 0; i < 18; i++) {
            converted_buffer[410 + i] = buffer[356 + i];
            converted_buffer[428 + i] = buffer[374 + i];
            converted_buffer[482 + i] = buffer[410 + i];
        }

        converted_buffer[536] = buffer[428];

        // The first ten significant-level blocks shift by 108, such as old 429 to 537 for
        // pressures and old 529 to 637 for temperatures; the next three shift by 408 and the last
        // by 508. The significant blocks at 1537, 1637 and 1737 get no source and stay missing.
        for (i = 0; i < 100; i++) {
            converted_buffer[537 + i] = buffer[429 + i];
            converted_buffer[637 + i] = buffer[529 + i];
            converted_buffer[737 + i] = buffer[629 + i];
            converted_buffer[837 + i] = buffer[729 + i];
            converted_buffer[937 + i] = buffer[829 + i];
            converted_buffer[1037 + i] = buffer[929 + i];
            converted_buffer[1137 + i] = buffer[1029 + i];
            converted_buffer[1237 + i] = buffer[1129 + i];
            converted_buffer[1337 + i] = buffer[1229 + i];
            converted_buffer[1437 + i] = buffer[1329 + i];
            converted_buffer[1837 + i] = buffer[1429 + i];
            converted_buffer[1937 + i] = buffer[1529 + i];
            converted_buffer[2037 + i] = buffer[1629 + i];
            converted_buffer[2337 + i] = buffer[1829 + i];
        }

        // Old words 1959 to 1970 become 2735 to 2746, the reported surface values and cloud words
        // of the parameter table.
        converted_buffer[2735] = buffer[1959];
        converted_buffer[2736] = buffer[1960];
        converted_buffer[2737] = buffer[1961];
        converted_buffer[2738] = buffer[1962];
        converted_buffer[2739] = buffer[1963];
        converted_buffer[2740] = buffer[1964];
        converted_buffer[2741] = buffer[1965];
        converted_buffer[2742] = buffer[1966];
        converted_buffer[2743] = buffer[1967];
        converted_buffer[2744] = buffer[1968];
        converted_buffer[2745] = buffer[1969];
        converted_buffer[2746] = buffer[1970];

        // Old words 1729 to 1770 go to 2637 to 2678 and old 1771 to 1789 to 2679 to 2697.
        for (i = 0; i < 42; i++) {
            converted_buffer[2637 + i] = buffer[i + 1729];
        }
        for (i = 0; i < 19; i++) {
            converted_buffer[2679 + i] = buffer[i + 1771];
        }

        // A negative instrument type, the missing marker included, becomes 256.
        if (converted_buffer[43] < 0) {
            converted_buffer[43] = 256;
        }

        return converted_buffer;
    }

    /**
     * Writes one HashMap keyed by field name, with ints and booleans autoboxed. Row buffers, open
     * streams and the date range arrays are not included, so a restored record can display and
     * filter from its files but cannot continue an extraction.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        HashMap sonde_data = new HashMap();

        sonde_data.put("file_name", file_name);
        sonde_data.put("platform_number", platform_number);

        sonde_data.put("data_group_name", data_group_name);
        sonde_data.put("data_group_type", data_group_type);
        sonde_data.put("is_baseline_group", is_baseline_group);
        sonde_data.put("contains_data", contains_data);
        // The buffer and merged arrays are saved together, so a restored record does not need to
        // rerun the merge.
        sonde_data.put("buffer", buffer);

        sonde_data.put("merged_pressures", merged_pressures);
        sonde_data.put("merged_is_sig_level", merged_is_sig_level);
        sonde_data.put("merged_missing_flag_set", merged_missing_flag_set);
        sonde_data.put("merged_indices", merged_indices);

        sonde_data.put("contains_data_filename", contains_data_filename);
        sonde_data.put("time_diff_filename", time_diff_filename);
        sonde_data.put("dist_diff_filename", dist_diff_filename);
        sonde_data.put("date_filename", date_filename);
        sonde_data.put("time_filename", time_filename);
        sonde_data.put("lat_filename", lat_filename);
        sonde_data.put("lon_filename", lon_filename);
        sonde_data.put("instr_type_filename", instr_type_filename);
        sonde_data.put("time_flag_filename", time_flag_filename);
        sonde_data.put("terrain_filename", terrain_filename);
        sonde_data.put("daynight_filename", daynight_filename);
        sonde_data.put("suan_filename", suan_filename);
        sonde_data.put("gcos_filename", gcos_filename);
        sonde_data.put("cloud_amount_filename", cloud_amount_filename);
        sonde_data.put("vert_extent_filename", vert_extent_filename);
        sonde_data.put("superad_filename", superad_filename);
        sonde_data.put("dewpoint_filename", dewpoint_filename);
        sonde_data.put("climate_limit_filename", climate_limit_filename);
        sonde_data.put("supersat_filename", supersat_filename);
        sonde_data.put("moisture_screen_filename", moisture_screen_filename);
        sonde_data.put("tier2_adj_filename", tier2_adj_filename);
        sonde_data.put("sbl_filename", sbl_filename);
        sonde_data.put("utls_filename", utls_filename);
        sonde_data.put("ncep_qc_filename", ncep_qc_filename);
        sonde_data.put("ncep_radcor_filename", ncep_radcor_filename);
        sonde_data.put("field_radcor_filename", field_radcor_filename);
        sonde_data.put("sonde_type_filename", sonde_type_filename);
        sonde_data.put("tpw_flag_filename", tpw_flag_filename);
        sonde_data.put("inversion_filename", inversion_filename);
        sonde_data.put("surf_inv_filename", surf_inv_filename);
        sonde_data.put("inv_depth_filename", inv_depth_filename);
        sonde_data.put("tropo_pressure_filename", tropo_pressure_filename);
        sonde_data.put("sonde_id_filename", sonde_id_filename);
        sonde_data.put("drift_flag_filename", drift_flag_filename);
        sonde_data.put("drift_filename", drift_filename);
        sonde_data.put("number_of_records", number_of_records);
        sonde_data.put("buffer_index", buffer_index);
        // Criterion sets go in as they are; null ones are stored as null values and come back
        // null, which marks them for rebuilding.
        sonde_data.put("display_record", display_record);
        sonde_data.put("availability_bit_set", availability_bit_set);
        sonde_data.put("sonde_type_bit_set", sonde_type_bit_set);
        sonde_data.put("terrain_bit_set", terrain_bit_set);
        sonde_data.put("time_flag_bit_set", time_flag_bit_set);
        sonde_data.put("daynight_bit_set", daynight_bit_set);
        sonde_data.put("drift_flag_bit_set", drift_flag_bit_set);
        sonde_data.put("cloud_amount_bit_set", cloud_amount_bit_set);
        sonde_data.put("ncep_qc_bit_set", ncep_qc_bit_set);
        sonde_data.put("climate_limit_bit_set", climate_limit_bit_set);
        sonde_data.put("radcor_bit_set", radcor_bit_set);
        sonde_data.put("vert_extent_bit_set", vert_extent_bit_set);
        sonde_data.put("superad_bit_set", superad_bit_set);
        sonde_data.put("supersat_bit_set", supersat_bit_set);
        sonde_data.put("dewpoint_bit_set", dewpoint_bit_set);
        sonde_data.put("inversion_bit_set", inversion_bit_set);
        sonde_data.put("inv_depth_bit_set", inv_depth_bit_set);
        sonde_data.put("surf_inv_bit_set", surf_inv_bit_set);
        sonde_data.put("moisture_screen_bit_set", moisture_screen_bit_set);
        sonde_data.put("tier2_adj_bit_set", tier2_adj_bit_set);
        sonde_data.put("sbl_bit_set", sbl_bit_set);
        sonde_data.put("tropopause_bit_set", tropopause_bit_set);
        sonde_data.put("utls_bit_set", utls_bit_set);
        sonde_data.put("tpw_bit_set", tpw_bit_set);
        sonde_data.put("network_bit_set", network_bit_set);
        sonde_data.put("sonde_id_bit_set", sonde_id_bit_set);
        sonde_data.put("instrument_type_bit_set", instrument_type_bit_set);

        // The whole state is one object in the stream, so readExternal must read exactly one
        // object back.
        out.writeObject(sonde_data);
    }

    /**
     * Each key is optional: absent keys leave the value the no-arg constructor set, so maps with
     * fewer keys still load. Values are cast back by field type, so a key holding another type
     * throws ClassCastException.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // The no-arg constructor has already built default file names and date range arrays before
        // this runs.
        HashMap data = (HashMap) in.readObject();

        if (data.containsKey("file_name")) {
            file_name = (String) data.get("file_name");
        }
        if (data.containsKey("platform_number")) {
            // The cast from Object to int unboxes an Integer; a null value here would throw
            // NullPointerException.
            platform_number = (int) data.get("platform_number");
        }
        if (data.containsKey("data_group_name")) {
            data_group_name = (String) data.get("data_group_name");
        }
        if (data.containsKey("data_group_type")) {
            data_group_type = (int) data.get("data_group_type");
        }
        if (data.containsKey("is_baseline_group")) {
            is_baseline_group = (boolean) data.get("is_baseline_group");
        }
        if (data.containsKey("contains_data")) {
            contains_data = (boolean) data.get("contains_data");
        }
        if (data.containsKey("buffer")) {
            buffer = (short[]) data.get("buffer");
        }
        if (data.containsKey("merged_pressures")) {
            merged_pressures = (float[]) data.get("merged_pressures");
        }
        if (data.containsKey("merged_is_sig_level")) {
            merged_is_sig_level = (boolean[]) data.get("merged_is_sig_level");
        }
        if (data.containsKey("merged_missing_flag_set")) {
            merged_missing_flag_set = (boolean[]) data.get("merged_missing_flag_set");
        }
        if (data.containsKey("merged_indices")) {
            merged_indices = (int[]) data.get("merged_indices");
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
        if (data.containsKey("instr_type_filename")) {
            instr_type_filename = (String) data.get("instr_type_filename");
        }
        if (data.containsKey("time_flag_filename")) {
            time_flag_filename = (String) data.get("time_flag_filename");
        }
        if (data.containsKey("terrain_filename")) {
            terrain_filename = (String) data.get("terrain_filename");
        }
        if (data.containsKey("daynight_filename")) {
            daynight_filename = (String) data.get("daynight_filename");
        }
        if (data.containsKey("suan_filename")) {
            suan_filename = (String) data.get("suan_filename");
        }
        if (data.containsKey("gcos_filename")) {
            gcos_filename = (String) data.get("gcos_filename");
        }
        if (data.containsKey("cloud_amount_filename")) {
            cloud_amount_filename = (String) data.get("cloud_amount_filename");
        }
        if (data.containsKey("vert_extent_filename")) {
            vert_extent_filename = (String) data.get("vert_extent_filename");
        }
        if (data.containsKey("superad_filename")) {
            superad_filename = (String) data.get("superad_filename");
        }
        if (data.containsKey("dewpoint_filename")) {
            dewpoint_filename = (String) data.get("dewpoint_filename");
        }
        if (data.containsKey("climate_limit_filename")) {
            climate_limit_filename = (String) data.get("climate_limit_filename");
        }
        if (data.containsKey("supersat_filename")) {
            supersat_filename = (String) data.get("supersat_filename");
        }
        if (data.containsKey("moisture_screen_filename")) {
            moisture_screen_filename = (String) data.get("moisture_screen_filename");
        }
        if (data.containsKey("tier2_adj_filename")) {
            tier2_adj_filename = (String) data.get("tier2_adj_filename");
        }
        if (data.containsKey("ncep_radcor_filename")) {
            ncep_radcor_filename = (String) data.get("ncep_radcor_filename");
        }
        if (data.containsKey("sbl_filename")) {
            sbl_filename = (String) data.get("sbl_filename");
        }
        if (data.containsKey("utls_filename")) {
            utls_filename = (String) data.get("utls_filename");
        }
        if (data.containsKey("ncep_qc_filename")) {
            ncep_qc_filename = (String) data.get("ncep_qc_filename");
        }
        if (data.containsKey("field_radcor_filename")) {
            field_radcor_filename = (String) data.get("field_radcor_filename");
        }
        if (data.containsKey("sonde_type_filename")) {
            sonde_type_filename = (String) data.get("sonde_type_filename");
        }
        if (data.containsKey("tpw_flag_filename")) {
            tpw_flag_filename = (String) data.get("tpw_flag_filename");
        }
        if (data.containsKey("inversion_filename")) {
            inversion_filename = (String) data.get("inversion_filename");
        }
        if (data.containsKey("surf_inv_filename")) {
            surf_inv_filename = (String) data.get("surf_inv_filename");
        }
        if (data.containsKey("inv_depth_filename")) {
            inv_depth_filename = (String) data.get("inv_depth_filename");
        }
        if (data.containsKey("tropo_pressure_filename")) {
            tropo_pressure_filename = (String) data.get("tropo_pressure_filename");
        }
        if (data.containsKey("sonde_id_filename")) {
            sonde_id_filename = (String) data.get("sonde_id_filename");
        }
        if (data.containsKey("drift_flag_filename")) {
            drift_flag_filename = (String) data.get("drift_flag_filename");
        }
        if (data.containsKey("drift_filename")) {
            drift_filename = (String) data.get("drift_filename");
        }
        if (data.containsKey("number_of_records")) {
            number_of_records = (int) data.get("number_of_records");
        }
        if (data.containsKey("buffer_index")) {
            buffer_index = (int) data.get("buffer_index");
        }
        // A stored display set is restored as is; its size follows the number_of_records saved
        // with it.
        if (data.containsKey("display_record")) {
            display_record = (BitSet) data.get("display_record");
        }
        if (data.containsKey("availability_bit_set")) {
            availability_bit_set = (BitSet) data.get("availability_bit_set");
        }
        if (data.containsKey("sonde_type_bit_set")) {
            sonde_type_bit_set = (BitSet) data.get("sonde_type_bit_set");
        }
        if (data.containsKey("terrain_bit_set")) {
            terrain_bit_set = (BitSet) data.get("terrain_bit_set");
        }
        if (data.containsKey("time_flag_bit_set")) {
            time_flag_bit_set = (BitSet) data.get("time_flag_bit_set");
        }
        if (data.containsKey("daynight_bit_set")) {
            daynight_bit_set = (BitSet) data.get("daynight_bit_set");
        }
        if (data.containsKey("drift_flag_bit_set")) {
            drift_flag_bit_set = (BitSet) data.get("drift_flag_bit_set");
        }
        if (data.containsKey("cloud_amount_bit_set")) {
            cloud_amount_bit_set = (BitSet) data.get("cloud_amount_bit_set");
        }
        if (data.containsKey("ncep_qc_bit_set")) {
            ncep_qc_bit_set = (BitSet) data.get("ncep_qc_bit_set");
        }
        if (data.containsKey("climate_limit_bit_set")) {
            climate_limit_bit_set = (BitSet) data.get("climate_limit_bit_set");
        }
        if (data.containsKey("radcor_bit_set")) {
            radcor_bit_set = (BitSet) data.get("radcor_bit_set");
        }
        if (data.containsKey("vert_extent_bit_set")) {
            vert_extent_bit_set = (BitSet) data.get("vert_extent_bit_set");
        }
        if (data.containsKey("superad_bit_set")) {
            superad_bit_set = (BitSet) data.get("superad_bit_set");
        }
        if (data.containsKey("supersat_bit_set")) {
            supersat_bit_set = (BitSet) data.get("supersat_bit_set");
        }
        if (data.containsKey("dewpoint_bit_set")) {
            dewpoint_bit_set = (BitSet) data.get("dewpoint_bit_set");
        }
        if (data.containsKey("inversion_bit_set")) {
            inversion_bit_set = (BitSet) data.get("inversion_bit_set");
        }
        if (data.containsKey("inv_depth_bit_set")) {
            inv_depth_bit_set = (BitSet) data.get("inv_depth_bit_set");
        }
        if (data.containsKey("surf_inv_bit_set")) {
            surf_inv_bit_set = (BitSet) data.get("surf_inv_bit_set");
        }
        if (data.containsKey("moisture_screen_bit_set")) {
            moisture_screen_bit_set = (BitSet) data.get("moisture_screen_bit_set");
        }
        if (data.containsKey("tier2_adj_bit_set")) {
            tier2_adj_bit_set = (BitSet) data.get("tier2_adj_bit_set");
        }
        if (data.containsKey("sbl_bit_set")) {
            sbl_bit_set = (BitSet) data.get("sbl_bit_set");
        }
        if (data.containsKey("tropopause_bit_set")) {
            tropopause_bit_set = (BitSet) data.get("tropopause_bit_set");
        }
        if (data.containsKey("utls_bit_set")) {
            utls_bit_set = (BitSet) data.get("utls_bit_set");
        }
        if (data.containsKey("tpw_bit_set")) {
            tpw_bit_set = (BitSet) data.get("tpw_bit_set");
        }
        if (data.containsKey("network_bit_set")) {
            network_bit_set = (BitSet) data.get("network_bit_set");
        }
        if (data.containsKey("sonde_id_bit_set")) {
            sonde_id_bit_set = (BitSet) data.get("sonde_id_bit_set");
        }
        if (data.containsKey("instrument_type_bit_set")) {
            instrument_type_bit_set = (BitSet) data.get("instrument_type_bit_set");
        }
    }
}
