import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Holds one platform of sonde records. Field values are gathered in fixed-size buffers and sent to
 * one .tmp file per field. Per-filter BitSets choose which records are displayed.
 */
public class Sonde06Record extends SondePlatform
    implements Externalizable
{
    // (unique) version of this class, for Externalizable unmarshalling.
    static final long serialVersionUID = 1;
    /**
     * Written with the object's data, separately from serialVersionUID.
     */
    private int class_version = 1;

    // If this object is a platform of data, this string specifies
    // the name of the file from which this object's data came.
    private String file_name;
    /**
     * Also used as the file name prefix under the file_name directory, so two objects with the
     * same file_name and platform_number share the same .tmp files.
     */
    private int platform_number;

    // stores data temporarily as it is read from a file.
    private short[] buffer;

    // Used to specify the platform of data.
    private int data_group_type;

    // Holds platform name
    private String data_group_name;
    /**
     * Starts false in the file-based and no-argument constructors. The in-memory constructor
     * leaves the Java default, which is also false.
     */
    private boolean contains_data;

    // earliest_data[0] = date, earliest_data[1] = time
    private int[] earliest_data;

    // latest_data[0] = date, latest_data[1] = time
    private int[] latest_data;

    // true when this object is platform number 0
    private boolean is_baseline_group;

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
    private String product_status_filename;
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
    private String high_pressure_filename;
    private String num_temp_levels_filename;
    private String num_dwpt_levels_filename;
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
    private FileOutputStream product_status_file;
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
    private FileOutputStream high_pressure_file;
    private FileOutputStream num_temp_levels_file;
    private FileOutputStream num_dwpt_levels_file;
    private FileOutputStream tropo_pressure_file;
    private FileOutputStream sonde_id_file;
    private FileOutputStream drift_flag_file;
    private FileOutputStream drift_file;

    private int number_of_records;

    private int buffer_index;

    /**
     * Each *_buffer is paired with the stream and file name of the same stem and is indexed by
     * buffer_index.
     */
    private short[] contains_data_buffer;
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
    private short[] product_status_buffer;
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
    private float[] high_pressure_buffer;
    private float[] tropo_pressure_buffer;
    private short[] num_temp_levels_buffer;
    private short[] num_dwpt_levels_buffer;
    private String[] sonde_id_buffer;
    private short[] drift_flag_buffer;
    private float[][] drift_buffer;

    // Assists with the flexibility required in allowing quality control
    // to be accessed dynamically, ie, overall availability filter, and
    // individual control filters.
    private BitSet display_record;

    /**
     * One BitSet per filter selector defined below, with AVAILABILITY through INSTRUMENT_TYPE.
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
    private BitSet inv_depth_bit_set;
    private BitSet surf_inv_bit_set;
    private BitSet moisture_screen_bit_set;
    private BitSet tier2_adj_bit_set;
    private BitSet sbl_bit_set;

    private BitSet high_pressure_bit_set;
    private BitSet num_temp_levels_bit_set;
    private BitSet num_dwpt_levels_bit_set;
    private BitSet tropopause_bit_set;
    private BitSet utls_bit_set;
    private BitSet tpw_bit_set;
    private BitSet network_bit_set;
    private BitSet sonde_id_bit_set;
    private BitSet instrument_type_bit_set;

    /**
     * Each per-field buffer holds this many records. drift_buffer multiplies it by 359.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Filter selectors, numbered 0 to 29 without gaps. ALL is 0, and every other value picks one
     * filter. A new selector needs a value not already used here.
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
    public static final int RADCOR_FLAG = 10;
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
    public static final int HIGH_PRESSURE = 21;
    public static final int NUM_TEMP_LEVELS = 22;
    public static final int NUM_DWPT_LEVELS = 23;
    public static final int TROPOPAUSE = 24;
    public static final int UTLS = 25;
    public static final int TPW = 26;
    public static final int NETWORK = 27;
    public static final int SONDE_ID = 28;
    public static final int INSTRUMENT_TYPE = 29;

    // this constructor takes the platform's data directly, as an
    // in-memory buffer.
    public Sonde06Record(short[] data, String data_group_name,
                            int data_group_type)
    {
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        // Runs before earliest_data and latest_data are created, so addDataBuffer sees both still
        // null.
        addDataBuffer(data);

        // -32768 marks the date and time as not yet known until real data replaces them.
        earliest_data = new int[2]; // initialization is completed in method
        Arrays.fill(earliest_data, -32768); // below...

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // This constructor never sets file_name, and platform_number keeps its default of 0, so
        // the paths built here contain "null" as the directory and "0" as the prefix.
        initialize();
    }

    // creates a blank platform object whose data is read from a file.
    public Sonde06Record(String file_name, int platform_number,
                            String data_group_name, int data_group_type)
    {
        contains_data = false;  // initialization is completed in method
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        is_baseline_group = false;

        // Only platform number 0 is treated as the baseline group. Every other number, including
        // negatives, leaves it false.
        if(platform_number == 0)
            is_baseline_group = true;

        earliest_data = new int[2]; // initialization below...
        Arrays.fill(earliest_data, -32768);

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    // called by ObjectInputStream only!
    public Sonde06Record()
    {
        // A public no-argument constructor is required for Externalizable objects, because the
        // object is created with it before its contents are read back.
        contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        // initialization is completed in method below...
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768); 
        
        // At this point file_name is still null and platform_number is 0, so the paths built by
        // initialize() contain "null" and "0".
        initialize();
    }
    
    /**
     * Rebuilds every *.tmp path from the current file_name and platform_number. Calling it again
     * after either changes gives new paths but does not touch streams that are already open.
     */
    public void initialize(){
        String file_stem;
        String file_sep;
        String pdisp_dir;

        file_sep = System.getProperty("file.separator");
        pdisp_dir = System.getProperty("user.dir");

        // Every path depends on file_name and platform_number, so both must be set before this
        // runs. For example, file_name "x" and platform 2 give
        // <user.dir>/pdisp_dir/files/x/2_date.tmp for the date data.
        file_stem = pdisp_dir + file_sep + "pdisp_dir" + file_sep +
            "files" + file_sep + file_name + file_sep + platform_number;

        // Paths are built for every field, including time difference and distance difference,
        // which have no stream opened in prepareForDataExtraction.
        time_diff_filename = file_stem + "_time_difference.tmp";
        dist_diff_filename = file_stem + "_distance_difference.tmp";
        contains_data_filename = file_stem + "_containsdata.tmp";
        date_filename = file_stem + "_date.tmp";
        time_filename = file_stem + "_time.tmp";
        lat_filename = file_stem + "_latitude.tmp";
        lon_filename = file_stem + "_longitude.tmp";
        instr_type_filename = file_stem + "_instrumenttype.tmp";
        time_flag_filename = file_stem + "_timeflag.tmp";
        terrain_filename = file_stem + "_terrain.tmp";
        daynight_filename = file_stem + "_daynight.tmp";
        suan_filename = file_stem + "_suan.tmp";
        gcos_filename = file_stem + "_gcos.tmp";
        product_status_filename =  file_stem + "_productstatus.tmp";
        cloud_amount_filename = file_stem + "_cloudamount.tmp";
        vert_extent_filename =  file_stem + "_vertextent.tmp";
        superad_filename = file_stem + "_superad.tmp";
        dewpoint_filename = file_stem + "_dewpoint.tmp";
        climate_limit_filename = file_stem + "_climatelimit.tmp";
        supersat_filename = file_stem + "_supersat.tmp";
        moisture_screen_filename = file_stem + "_moisturescreen.tmp";
        tier2_adj_filename = file_stem + "_tier2adj.tmp";
        sbl_filename = file_stem + "_sbl.tmp";
        utls_filename = file_stem + "_utls.tmp";
        ncep_qc_filename = file_stem + "_ncepqc.tmp";
        ncep_radcor_filename = file_stem + "_ncepradcor.tmp";
        field_radcor_filename = file_stem + "_fieldradcor.tmp";
        sonde_type_filename = file_stem + "_sondetype.tmp";
        tpw_flag_filename = file_stem + "_tpwflag.tmp";
        inversion_filename = file_stem + "_inversion.tmp";
        surf_inv_filename =  file_stem + "_surfinv.tmp";
        inv_depth_filename = file_stem + "_invdepth.tmp";
        high_pressure_filename = file_stem + "_highpressure.tmp";
        num_temp_levels_filename = file_stem + "_numtemplevels.tmp";
        num_dwpt_levels_filename = file_stem + "_numdwptlevels.tmp";
        tropo_pressure_filename = file_stem + "_tropopress.tmp";
        sonde_id_filename = file_stem + "_sondeid.tmp";
        drift_flag_filename = file_stem + "_driftflag.tmp";
        drift_filename = file_stem + "_drift.tmp";
    }

    @Override
    public void prepareForDataExtraction(int number_of_records)
    {
        // -32768 is the smallest short, so it fits without overflow and is used as the "no value"
        // marker in every short buffer.
        short fill_value = -32768;

        // Stored before the streams open, because the BitSet below is sized from this count.
        this.number_of_records = number_of_records;

        // create streams to write the data to
        try
        {
            // Opening each stream creates or truncates its file. If one constructor throws, the
            // streams after it keep their earlier value (null on a fresh object), and the method
            // still goes on to set up the buffers.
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
            instr_type_file =
                new FileOutputStream(instr_type_filename);
            time_flag_file =
                new FileOutputStream(time_flag_filename);
            terrain_file =
                new FileOutputStream(terrain_filename);
            daynight_file =
                new FileOutputStream(daynight_filename);
            suan_file =
                new FileOutputStream(suan_filename);
            gcos_file =
                new FileOutputStream(gcos_filename);
            product_status_file =
                new FileOutputStream(product_status_filename);
            cloud_amount_file =
                new FileOutputStream(cloud_amount_filename);
            vert_extent_file =
                new FileOutputStream(vert_extent_filename);
            superad_file =
                new FileOutputStream(superad_filename);
            dewpoint_file =
                new FileOutputStream(dewpoint_filename);
            climate_limit_file =
                new FileOutputStream(climate_limit_filename);
            supersat_file =
                new FileOutputStream(supersat_filename);
            moisture_screen_file =
                new FileOutputStream(moisture_screen_filename);
            tier2_adj_file =
                new FileOutputStream(tier2_adj_filename);
            sbl_file =
                new FileOutputStream(sbl_filename);
            utls_file =
                new FileOutputStream(utls_filename);

            ncep_qc_file =
                new FileOutputStream(ncep_qc_filename);
            ncep_radcor_file =
                new FileOutputStream(ncep_radcor_filename);
            field_radcor_file =
                new FileOutputStream(field_radcor_filename);

            sonde_type_file =
                new FileOutputStream(sonde_type_filename);
            tpw_flag_file =
                new FileOutputStream(tpw_flag_filename);
            inversion_file =
                new FileOutputStream(inversion_filename);
            surf_inv_file =
                new FileOutputStream(surf_inv_filename);
            inv_depth_file =
                new FileOutputStream(inv_depth_filename);
            high_pressure_file =
                new FileOutputStream(high_pressure_filename);
            num_temp_levels_file =
                new FileOutputStream(num_temp_levels_filename);
            num_dwpt_levels_file =
                new FileOutputStream(num_dwpt_levels_filename);
            tropo_pressure_file =
                new FileOutputStream(tropo_pressure_filename);
            sonde_id_file =
                new FileOutputStream(sonde_id_filename);
            drift_flag_file = 
                new FileOutputStream(drift_flag_filename);
            drift_file = 
                new FileOutputStream(drift_filename);

        }
        // File operation failed
        catch(IOException e)
        {
            // The failure is only printed and not rethrown, so callers cannot tell from the return
            // whether the streams opened.
            e.printStackTrace();
        }

        // initialize the buffers that will temporarily hold data on
        // extraction
        contains_data_buffer = new short[BUFFER_SIZE];
        // All buffers are recreated on every call, so anything still held in the old ones is lost.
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
        product_status_buffer = new short[BUFFER_SIZE];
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
        high_pressure_buffer = new float[BUFFER_SIZE];
        num_temp_levels_buffer = new short[BUFFER_SIZE];
        num_dwpt_levels_buffer = new short[BUFFER_SIZE];
        tropo_pressure_buffer = new float[BUFFER_SIZE];
        sonde_id_buffer = new String[BUFFER_SIZE];
	drift_flag_buffer = new short[BUFFER_SIZE];
	// Each of the 100 record slots holds 359 drift floats. That is 35,900 floats allocated on each
	// call.
	drift_buffer = new float[BUFFER_SIZE][359];

        // since a zero in some buffers has a significance, initialize these
        // buffers to have a value that will not occur in the data i.e. -32768
        Arrays.fill(contains_data_buffer, (short)0);
        // contains_data_buffer, just above, is the one buffer filled with 0 rather than the -32768
        // sentinel, so its unused slots read as zero.
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        // For the float buffers the int -32768 widens exactly to -32768.0f, so it compares equal
        // to the short sentinel once widened.
        Arrays.fill(lat_buffer, -32768);
        Arrays.fill(lon_buffer, -32768);
        Arrays.fill(instr_type_buffer, fill_value);
        Arrays.fill(time_flag_buffer, fill_value);
        Arrays.fill(terrain_buffer, fill_value);
        Arrays.fill(daynight_buffer, fill_value);
        Arrays.fill(suan_buffer, fill_value);
        Arrays.fill(gcos_buffer, fill_value);
        Arrays.fill(product_status_buffer, fill_value);
        Arrays.fill(cloud_amount_buffer, fill_value);
        Arrays.fill(vert_extent_buffer, fill_value);
        Arrays.fill(superad_buffer, fill_value);
        Arrays.fill(dewpoint_buffer, fill_value);
        Arrays.fill(climate_limit_buffer, fill_value);
        Arrays.fill(supersat_buffer, fill_value);
        Arrays.fill(moisture_screen_buffer, fill_value);
        Arrays.fill(tier2_adj_buffer, fill_value);
        Arrays.fill(sbl_buffer, fill_value);
        Arrays.fill(utls_buffer, fill_value);

        Arrays.fill(ncep_qc_buffer, fill_value);
        Arrays.fill(ncep_radcor_buffer, fill_value);
        Arrays.fill(field_radcor_buffer, fill_value);

        Arrays.fill(sonde_type_buffer, fill_value);
        Arrays.fill(tpw_flag_buffer, fill_value);
        Arrays.fill(inversion_buffer, fill_value);
        Arrays.fill(surf_inv_buffer, fill_value);

        Arrays.fill(inv_depth_buffer, -32768);
        Arrays.fill(high_pressure_buffer, -32768);
        Arrays.fill(num_temp_levels_buffer, fill_value);
        Arrays.fill(num_dwpt_levels_buffer, fill_value);
        Arrays.fill(tropo_pressure_buffer, -32768);
        Arrays.fill(drift_flag_buffer, fill_value);

        // Each sonde id slot starts as a six-space string instead of null, so unfilled slots still
        // hold a string.
        for(int i = 0; i < sonde_id_buffer.length ; i++)
        {
            // Six spaces, so an unfilled id has the same length as a blank fixed-width id.
            sonde_id_buffer[i] = "      ";

         // drift_buffer[0].length is 359 for every row, since all rows were created together with
         // the same size.
         for(int j = 0; j < drift_buffer[0].length ; j++)
	    {
	     drift_buffer[i][j] = -32768;
	    }
        }

        // Reset so the next record goes into slot 0 of the freshly filled buffers.
        buffer_index = 0;

        // The size is only an initial capacity hint. All bits start clear, so no record is shown
        // until bits are set.
        display_record = new BitSet(number_of_records);
    }
}
