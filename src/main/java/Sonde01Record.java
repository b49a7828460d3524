import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**
 * This class contains the methods and attributes for a sonde data record.
 */
public class Sonde01Record extends SondePlatform implements Externalizable {

    static final long serialVersionUID = 1L;

    /**
     * This is separate from serialVersionUID. It is an int field on the instance.
     */
    private int class_version = 1;

    private String file_name;

    private int platform_number;

    private boolean is_baseline_group;

    private int data_group_type;

    private String data_group_name;

    private boolean contains_data;

    private short[] buffer;

    private int[] earliest_data;

    private int[] latest_data;

    private String contains_data_filename;

    private String date_filename;

    private String time_filename;

    private String lat_filename;

    private String lon_filename;

    private String time_diff_filename;

    private String dist_diff_filename;

    private String instr_type_filename;

    private String time_flag_filename;

    private String terrain_filename;

    private String daynight_filename;

    private String suan_filename;

    private String gcos_filename;

    private String cloud_amount_filename;

    private String vert_extent_filename;

    private String superad_filename;

    private String dewpoint_filename;

    private String climate_limit_filename;

    private String supersat_filename;

    private String moisture_screen_filename;

    private String tier2_adj_filename;

    private String sbl_filename;

    private String utls_filename;

    private String ncep_qc_filename;

    private String ncep_radcor_filename;

    private String field_radcor_filename;

    private String sonde_type_filename;

    private String tpw_flag_filename;

    private String inversion_filename;

    private String surf_inv_filename;

    private String inv_depth_filename;

    private String tropo_pressure_filename;

    private String sonde_id_filename;

    private String drift_flag_filename;

    private String drift_filename;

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

    private FileOutputStream drift_file;

    private int number_of_records;

    private int buffer_index;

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

    private float[][] drift_buffer;

    private BitSet display_record;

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

    private short[] contains_data_buffer;

    private int[] merged_indices;

    private boolean[] merged_missing_flag_set;
    private boolean[] merged_is_sig_level;
    private float[] merged_pressures;

    /**
     * This is the row count of every per-field buffer created in prepareForDataExtraction and the
     * bound of the row loop there.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * ALL is 0. Values 1 to 26 follow the declaration order of the BitSet fields above, from
     * availability_bit_set to instrument_type_bit_set, with WATER at the position of
     * moisture_screen_bit_set.
     */
    public static final int ALL = 0;

    public static final int AVAILABILITY = 1;

    public static final int SONDE_TYPE = 2;

    public static final int TERRAIN = 3;

    public static final int SONDE_TIME = 4;

    public static final int DAYNIGHT = 5;

    public static final int DRIFT_FLAG = 6;

    public static final int CLOUD_AMOUNT = 7;

    public static final int NCEP_QC = 8;

    public static final int CLIMATE = 9;

    public static final int RADCOR = 10;

    public static final int VERT_EXTENT = 11;

    public static final int SUPERAD = 12;

    public static final int SUPERSAT = 13;

    public static final int DEWPOINT = 14;

    public static final int INVERSION = 15;

    public static final int INV_DEPTH = 16;

    public static final int SURF_INV = 17;

    public static final int WATER = 18;

    public static final int T2_ADJ = 19;

    public static final int SBL = 20;

    public static final int TROPOPAUSE = 21;

    public static final int UTLS = 22;

    public static final int TPW = 23;

    public static final int NETWORK = 24;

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
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        // addDataBuffer runs before earliest_data and latest_data are created and before
        // initialize builds the file names. This constructor never sets file_name or
        // platform_number, so both keep their defaults when initialize runs.
        addDataBuffer(data);
        // initialize earliest and latest data indices
        earliest_data = new int[2];
        // Both two-element index arrays start at -32768, the same missing flag the data buffers
        // use.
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
        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        is_baseline_group = false;
        // Platform number 0 is the only value that marks the baseline group. Every other number,
        // including negatives, leaves it false.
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
     * The default no-arg constructor.
     */
    public Sonde01Record() {
        // Externalizable needs a public no-arg constructor to create the instance before its state
        // is read. It must still set up the index arrays and file names that the other
        // constructors set up.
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
        // Example: file_name "abc" and platform_number 3 give
        // <user.dir>/pdisp_dir/files/abc/3_date.tmp. The platform number is the start of each file
        // name, and the directory named file_name is the one that must exist when the streams are
        // opened.
        String base_path = System.getProperty("user.dir") + System.getProperty("file.separator") +
                "pdisp_dir" + System.getProperty("file.separator") + "files" +
                System.getProperty("file.separator") + file_name +
                System.getProperty("file.separator") +
                platform_number;
        // These two names are built here, but prepareForDataExtraction opens no stream for them.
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
        // This count sizes display_record below. It is stored before the files are opened, so it
        // is kept even if an open fails.
        this.number_of_records = number_of_records;
        // FileOutputStream truncates an existing file, so each call starts every temporary file
        // empty. Streams opened by an earlier call are not closed here.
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
        // Each of the 100 rows holds 359 drift values, all set to the missing flag by the loop
        // below.
        drift_buffer = new float[BUFFER_SIZE][359];
        // fill each buffer completely with data missing flags
        int missing_value = 0xffff8000;
        // This buffer starts at 0, not at the missing flag, so a row that is never written reads
        // as 0.
        Arrays.fill(contains_data_buffer, (short) 0);
        Arrays.fill(date_buffer, missing_value);
        Arrays.fill(time_buffer, missing_value);
        // The float buffers use -32768.0F directly because there is no short cast to produce the
        // flag.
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
            // Each id row starts as a non-null String, so the rows can be read without a null
            // check.
            sonde_id_buffer[row] = "";
            for (int col = 0; col < 359; col++) {
                drift_buffer[row][col] = -32768.0F;
            }
        }
        // buffer index is set to zero
        buffer_index = 0;
        // create a bit set for indicating data records on the display
        display_record = new BitSet(this.number_of_records);
    }
}
