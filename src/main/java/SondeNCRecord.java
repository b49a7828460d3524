import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**
 * One sonde platform's record. During extraction each per-record field is collected in a
 * fixed-size buffer and written to its own append-mode temporary file. The BitSets hold per-record
 * selections.
 */
public class SondeNCRecord extends SondePlatform implements Externalizable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    static final long serialVersionUID = 1L;

    private int class_version = 1;

    private String file_name;
    private int platform_number;
    private int data_group_type;
    private String data_group_name;

    /**
     * This stays false until data is recorded for this platform.
     */
    private boolean contains_data = false;

    private float latitude;
    private float longitude;

    private int date;
    private int time;
    private float[] temperature;
    private float[] ascent_rate;
    private float[] balloon_drift_latitude;
    private float[] balloon_drift_longitude;
    private float[] balloon_drift_time_delta;
    private short base_of_low_cloud_height;
    private short base_of_low_cloud_height_lut;
    private float[] calculated_tropopause_pressure;
    private float[] cfsr_forecast_temperature;
    private float[] cfsr_forecast_water_vapor_mixing_ratio;
    private byte cfsr_moisture_cap_flag;
    private float cfsr_moisture_cap_pressure;
    private byte cfsr_reanalysis_moisture_cap_flag;
    private float cfsr_reanalysis_moisture_cap_pressure;
    private float[] cfsr_reanalysis_temperature;
    private byte cfsr_reanalysis_temperature_cap_flag;
    private float cfsr_reanalysis_temperature_cap_pressure;
    private float[] cfsr_reanalysis_water_vapor_mixing_ratio;
    private byte cfsr_temperature_cap_flag;
    private float cfsr_temperature_cap_pressure;
    private byte climatological_limits_flag;
    private byte constant_dewpoint_depression;
    private byte day_night_flag;
    private float[] water_vapor_mixing_ratio;
    private byte dewpoint_temperature_flag;
    private byte duplicate_sonde_flag;
    private int elevation;
    private float first_increasing_pressure;
    private float[] frost_point_temperature;
    private byte gcos_network_flag;
    private byte gdp_status;
    private float[] geopotential_height;
    private byte[] geopotential_height_qc_flag;
    private int gfs_analysis_date;
    private float[] gfs_analysis_geopotential_height;
    private float gfs_analysis_latitude;
    private float gfs_analysis_longitude;
    private float[] gfs_analysis_pressure;
    private float[] gfs_analysis_relative_humidity;
    private float gfs_analysis_sea_level_pressure;
    private float gfs_analysis_surface_geopotential_height;
    private float gfs_analysis_surface_pressure;
    private float gfs_analysis_surface_temperature;
    private float[] gfs_analysis_temperature;
    private byte gfs_analysis_time;
    private float gfs_analysis_tropopause_geopotential_height;
    private float gfs_analysis_tropopause_pressure;
    private float gfs_analysis_tropopause_temperature;
    private float gfs_analysis_tropopause_u_component_wind;
    private float gfs_analysis_tropopause_v_component_wind;
    private float[] gfs_analysis_u_component_wind;
    private float[] gfs_analysis_v_component_wind;
    private float gfs_distance_from_sonde;
    private float[] gfs_forecast_background_wvmr;
    private float[] gfs_forecast_background_temperature;
    private byte gfs_moisture_cap_flag;
    private float gfs_moisture_cap_pressure;
    private byte gfs_temperature_cap_flag;
    private float gfs_temperature_cap_pressure;
    private byte gruan_network_flag;
    private short high_cloud_type;
    private float highest_interpolated_moisture_pressure;
    private float highest_interpolated_pressure;
    private float highest_level_water_vapor_mixing_ratio;
    private byte[] humidity_qc_flag;
    private short instrument_type;
    private byte inversion_type;
    private float launch_point_solar_zenith_angle;
    private float[] layer_precipitable_water;
    private byte[] level_missing_flag;
    private short low_cloud_amount;
    private float low_cloud_fraction;
    private short low_cloud_type;
    private float lowest_interpolated_pressure;
    private float lowest_level_water_vapor_mixing_ratio;
    private float maximum_inversion_depth;
    private short mid_cloud_type;
    private float[] meridonal_wind;
    private float moisture_cap_pressure;
    private byte moisture_data_gap_flag;
    private byte moisture_profile_cap_flag;
    private byte moisture_screening_adjustment;
    private byte moisture_screening_tier_2_score;
    private byte moisture_surface_boundary_layer;
    private byte ncep_radiation_corrected_flag;
    private byte ncep_screening_flag;
    private float pressure_above_utls_anomaly;
    private float[] pressure_level;
    private float[] pressure_uncertainty;
    private byte[] pressure_qc_flag;
    private byte profile_inversion;
    private byte profile_superadiabatic;
    private float[] radiation_corrected_wvmr;
    private float[] radiation_corrected_temperature;
    private short radiation_correction_code;
    private float[] relative_humidity;
    private float[] relative_humidity_correction;
    private float[] relative_humidity_uncertainty;
    private float[] relative_humidity_stddev;
    private short report_type;
    private float[] reported_tropopause_pressure;
    private byte sonde_qc;
    private String sonde_station_id;
    private byte[] standard_or_significant_level_flag;
    private byte suan_network_flag;
    private byte surface_data_flag;
    private float surface_dewpoint_temperature;
    private float surface_pressure;
    private byte surface_pressure_qc;
    private float surface_radcor_temperature;
    private float surface_relative_humidity;
    private byte surface_relative_humidity_qc;
    private float surface_temperature;
    private byte surface_temperature_qc;
    private float surface_water_vapor_mixing_ratio;
    private float surface_wind_direction;
    private float surface_wind_speed;
    private byte synoptic_hour;
    private float temperature_cap_pressure;
    private byte temperature_data_gap_flag;
    private float temperature_extrapolation_pressure;
    private byte temperature_profile_capped;
    private byte[] temperature_qc_flag;
    private float[] temperature_stddev;
    private float[] temperature_uncertainty;
    private byte terrain;
    private byte text_file_report_flag;
    private float top_of_surface_boundary_layer;
    private float total_precipitable_water;
    private byte total_precipitable_water_category;
    private float[] tropopause_deflection_point_pressure;
    private float tropopause_pressure;
    private float tropopause_pressure_calculated;
    private byte tropopause_qc_flag;
    private byte uncapped_vertical_extent_flag;
    private byte utls_anomaly_detected;
    private byte vertical_extent_flag;
    private byte virtual_temperature_conversion_flag;
    private float[] wind_direction;
    private float[] wind_direction_uncertainty;
    private byte[] wind_qc_flag;
    private float[] wind_speed;
    private float[] wind_speed_uncertainty;
    private byte wvmr_anomaly;
    private byte wvmr_event_1_detected;
    private byte wvmr_event_2_detected;
    private byte wvmr_extreme_event_1_detected;
    private byte wvmr_extreme_negative_event_detected;
    private byte wvmr_negative_event_detected;
    private float[] zonal_wind;

    /**
     * These two-slot arrays hold -32768 in both entries until set.
     */
    private int[] earliest_data;
    private int[] latest_data;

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

    /**
     * The streams are null until prepareForDataExtraction opens them. Each one pairs with the file
     * name of the same prefix above.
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
    private FileOutputStream high_pressure_file;
    private FileOutputStream num_temp_levels_file;
    private FileOutputStream num_dwpt_levels_file;
    private FileOutputStream tropo_pressure_file;
    private FileOutputStream sonde_id_file;
    private FileOutputStream drift_flag_file;
    private FileOutputStream drift_file;

    /**
     * This is the total expected record count for the extraction. It is separate from BUFFER_SIZE,
     * which caps only what is held in memory at once.
     */
    private int number_of_records;
    /**
     * This is the position within the current 100-slot buffers, not within the whole record set.
     */
    private int buffer_index;

    /**
     * These buffers are null until prepareForDataExtraction allocates and resets them to missing
     * values. Flag-type fields are widened to short here, even where the source field is a byte.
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
    /**
     * Each row is one record's fixed 359-value drift array.
     */
    private float[][] drift_buffer;

    /**
     * One bit per record. Its size comes from number_of_records in prepareForDataExtraction, and
     * it is null until that method runs.
     */
    private BitSet display_record;

    /**
     * The per-category selections are indexed by record, like display_record. Each field matches
     * one of the selector constants below.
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

    // *************************************************************
    // Constants

    private static final int BUFFER_SIZE = 100;

    // *************************************************************
    // Bit set constants

    public static final int ALL = 0;
    /**
     * These are the selectors for the per-category BitSets. ALL is 0 and the categories run from 1
     * to 29, each value distinct. Adding a category means appending a new number here.
     */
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
    public static final int HIGH_PRESSURE = 21;
    public static final int NUM_TEMP_LEVELS = 22;
    public static final int NUM_DWPT_LEVELS = 23;
    public static final int TROPOPAUSE = 24;
    public static final int UTLS = 25;
    public static final int TPW = 26;
    public static final int NETWORK = 27;
    public static final int SONDE_ID = 28;
    public static final int INSTRUMENT_TYPE = 29;

    // *************************************************************

    public SondeNCRecord(String file_name, int platform_number,
            String data_group_name, int data_group_type)
    {
        // The file name and platform number together determine every temporary file path built in
        // initialize, so they must be set before it runs.
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        is_baseline_group = false;
        // Platform number 0 marks the baseline group. Every other number leaves it false.
        if (platform_number == 0) is_baseline_group = true;

        earliest_data = new int[2];
        // -32768 is the missing-value marker used throughout this class. Both slots start missing
        // until real data is seen.
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // initialize must run after the fields above are assigned, because the file names are
        // built from file_name and platform_number.
        initialize();
    }

    // *************************************************************
    // Constructor for creating object via Externalizable

    public SondeNCRecord()
    {
        // Externalizable requires a public no-arg constructor. Here file_name is still null and
        // platform_number is 0, so initialize builds its names from those values.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        initialize();
    }

    // *************************************************************
    // Initialize - sets up the temporary file names

    private void initialize()
    {
        // This prefix is shared by every temporary file of this file/platform pair. Two records
        // with the same pair therefore write to the same files.
        String base_name;

        // Set up temporary files for use during extraction

        base_name = System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                "pdisp_dir" +
                System.getProperty("file.separator") +
                "files" +
                System.getProperty("file.separator") +
                file_name +
                System.getProperty("file.separator") +
                platform_number;
        // These two names are set here, but no stream field is declared for them.
        time_diff_filename = base_name + "_time_difference.tmp";
        dist_diff_filename = base_name + "_distance_difference.tmp";
        // Each suffix must stay unique per field, or two streams would append into the same file.
        contains_data_filename = base_name + "_containsdata.tmp";
        date_filename = base_name + "_date.tmp";
        time_filename = base_name + "_time.tmp";
        lat_filename = base_name + "_latitude.tmp";
        lon_filename = base_name + "_longitude.tmp";
        instr_type_filename = base_name + "_instrumenttype.tmp";
        time_flag_filename = base_name + "_timeflag.tmp";
        terrain_filename = base_name + "_terrain.tmp";
        daynight_filename = base_name + "_daynight.tmp";
        suan_filename = base_name + "_suan.tmp";
        gcos_filename = base_name + "_gcos.tmp";
        cloud_amount_filename = base_name + "_cloudamount.tmp";
        vert_extent_filename = base_name + "_vertextent.tmp";
        superad_filename = base_name + "_superad.tmp";
        dewpoint_filename = base_name + "_dewpoint.tmp";
        climate_limit_filename = base_name + "_climatelimit.tmp";
        supersat_filename = base_name + "_supersat.tmp";
        moisture_screen_filename = base_name + "_moisturescreen.tmp";
        tier2_adj_filename = base_name + "_tier2adj.tmp";
        sbl_filename = base_name + "_sbl.tmp";
        utls_filename = base_name + "_utls.tmp";
        ncep_qc_filename = base_name + "_ncepqc.tmp";
        ncep_radcor_filename = base_name + "_ncepradcor.tmp";
        field_radcor_filename = base_name + "_fieldradcor.tmp";
        sonde_type_filename = base_name + "_sondetype.tmp";
        tpw_flag_filename = base_name + "_tpwflag.tmp";
        inversion_filename = base_name + "_inversion.tmp";
        surf_inv_filename = base_name + "_surfinv.tmp";
        inv_depth_filename = base_name + "_invdepth.tmp";
        high_pressure_filename = base_name + "_highpress.tmp";
        num_temp_levels_filename = base_name + "_numtemplevels.tmp";
        num_dwpt_levels_filename = base_name + "_numdwptlevels.tmp";
        tropo_pressure_filename = base_name + "_tropopress.tmp";
        sonde_id_filename = base_name + "_sondeid.tmp";
        drift_flag_filename = base_name + "_driftflag.tmp";
        drift_filename = base_name + "_drift.tmp";
    }

    // *************************************************************
    // Prepares the output files and buffers for extracting data

    @Override
    public void prepareForDataExtraction(int number_of_records)
    {
        // This count sizes display_record below. A negative value makes the BitSet constructor
        // throw NegativeArraySizeException after the files are already open. Zero is allowed.
        this.number_of_records = number_of_records;

        // Every stream opens in append mode, so output from earlier calls or earlier runs is kept
        // and extended rather than truncated. The opens run in sequence, so if one throws, that
        // stream and all later ones are not reassigned by this call.
        try {

            // Open data output files

            contains_data_file = new FileOutputStream(contains_data_filename, true);
            date_file = new FileOutputStream(date_filename, true);
            time_file = new FileOutputStream(time_filename, true);
            lat_file = new FileOutputStream(lat_filename, true);
            lon_file = new FileOutputStream(lon_filename, true);
            instr_type_file = new FileOutputStream(instr_type_filename, true);
            time_flag_file = new FileOutputStream(time_flag_filename, true);
            terrain_file = new FileOutputStream(terrain_filename, true);
            daynight_file = new FileOutputStream(daynight_filename, true);
            suan_file = new FileOutputStream(suan_filename, true);
            gcos_file = new FileOutputStream(gcos_filename, true);
            cloud_amount_file = new FileOutputStream(cloud_amount_filename, true);
            vert_extent_file = new FileOutputStream(vert_extent_filename, true);
            superad_file = new FileOutputStream(superad_filename, true);
            dewpoint_file = new FileOutputStream(dewpoint_filename, true);
            climate_limit_file = new FileOutputStream(climate_limit_filename, true);
            supersat_file = new FileOutputStream(supersat_filename, true);
            moisture_screen_file = new FileOutputStream(moisture_screen_filename, true);
            tier2_adj_file = new FileOutputStream(tier2_adj_filename, true);
            sbl_file = new FileOutputStream(sbl_filename, true);
            utls_file = new FileOutputStream(utls_filename, true);
            ncep_qc_file = new FileOutputStream(ncep_qc_filename, true);
            ncep_radcor_file = new FileOutputStream(ncep_radcor_filename, true);
            field_radcor_file = new FileOutputStream(field_radcor_filename, true);
            sonde_type_file = new FileOutputStream(sonde_type_filename, true);
            tpw_flag_file = new FileOutputStream(tpw_flag_filename, true);
            inversion_file = new FileOutputStream(inversion_filename, true);
            surf_inv_file = new FileOutputStream(surf_inv_filename, true);
            inv_depth_file = new FileOutputStream(inv_depth_filename, true);
            high_pressure_file = new FileOutputStream(high_pressure_filename, true);
            num_temp_levels_file = new FileOutputStream(num_temp_levels_filename, true);
            num_dwpt_levels_file = new FileOutputStream(num_dwpt_levels_filename, true);
            tropo_pressure_file = new FileOutputStream(tropo_pressure_filename, true);
            sonde_id_file = new FileOutputStream(sonde_id_filename, true);
            drift_flag_file = new FileOutputStream(drift_flag_filename, true);
            drift_file = new FileOutputStream(drift_filename, true);

        }
        catch (IOException e) {
            // The exception is printed and swallowed, so the buffers below are still allocated and
            // the method returns normally.
            e.printStackTrace();
        }

        // Create buffers for collecting data and writing to disk

        contains_data_buffer = new short[BUFFER_SIZE];
        // Every buffer holds BUFFER_SIZE (100) records. Slot i in each buffer refers to the same
        // record, so all buffers must keep the same length.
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
        high_pressure_buffer = new float[BUFFER_SIZE];
        num_temp_levels_buffer = new short[BUFFER_SIZE];
        num_dwpt_levels_buffer = new short[BUFFER_SIZE];
        tropo_pressure_buffer = new float[BUFFER_SIZE];
        // Strings default to null until the loop below fills them.
        sonde_id_buffer = new String[BUFFER_SIZE];
        drift_flag_buffer = new short[BUFFER_SIZE];
        // Each record gets a fixed row of 359 drift values. At 100 records that is 35,900 floats,
        // about 143,600 bytes, allocated on every call.
        drift_buffer = new float[BUFFER_SIZE][359];

        // Fill ancillary buffers with missing values

        Arrays.fill(contains_data_buffer, (short)0);
        // contains_data is filled with 0 instead of the missing marker, so an unfilled slot reads
        // as "no data". The other buffers use -32768, the smallest short, as missing:
        // (short)-32768 for short buffers and -32768.0F for float buffers.
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0F);
        Arrays.fill(lon_buffer, -32768.0F);
        Arrays.fill(instr_type_buffer, (short)-32768);
        Arrays.fill(time_flag_buffer, (short)-32768);
        Arrays.fill(terrain_buffer, (short)-32768);
        Arrays.fill(daynight_buffer, (short)-32768);
        Arrays.fill(suan_buffer, (short)-32768);
        Arrays.fill(gcos_buffer, (short)-32768);
        Arrays.fill(cloud_amount_buffer, (short)-32768);
        Arrays.fill(vert_extent_buffer, (short)-32768);
        Arrays.fill(superad_buffer, (short)-32768);
        Arrays.fill(dewpoint_buffer, (short)-32768);
        Arrays.fill(climate_limit_buffer, (short)-32768);
        Arrays.fill(supersat_buffer, (short)-32768);
        Arrays.fill(moisture_screen_buffer, (short)-32768);
        Arrays.fill(tier2_adj_buffer, (short)-32768);
        Arrays.fill(sbl_buffer, (short)-32768);
        Arrays.fill(utls_buffer, (short)-32768);
        Arrays.fill(ncep_qc_buffer, (short)-32768);
        Arrays.fill(ncep_radcor_buffer, (short)-32768);
        Arrays.fill(field_radcor_buffer, (short)-32768);
        Arrays.fill(sonde_type_buffer, (short)-32768);
        Arrays.fill(tpw_flag_buffer, (short)-32768);
        Arrays.fill(inversion_buffer, (short)-32768);
        Arrays.fill(surf_inv_buffer, (short)-32768);
        Arrays.fill(inv_depth_buffer, -32768.0F);
        Arrays.fill(high_pressure_buffer, -32768.0F);
        Arrays.fill(num_temp_levels_buffer, (short)-32768);
        Arrays.fill(num_dwpt_levels_buffer, (short)-32768);
        Arrays.fill(tropo_pressure_buffer, -32768.0F);
        // drift_flag uses the same missing marker as the other short buffers, while the drift
        // values themselves are reset in the loop below.
        Arrays.fill(drift_flag_buffer, (short)-32768);
        // The drift rows are reset in this same loop, which relies on sonde_id_buffer and
        // drift_buffer both having BUFFER_SIZE rows. If one of them is resized alone, this loop
        // either skips rows or goes out of bounds.
        for (int i = 0; i < sonde_id_buffer.length; i++) {
            // An unset id is eight spaces rather than null or empty, so every slot has the same
            // fixed width.
            sonde_id_buffer[i] = "        ";
            for (int j = 0; j < 359; j++) {
                drift_buffer[i][j] = -32768.0F;
            }
        }

        // Filling restarts at the first slot of the freshly reset buffers.
        buffer_index = 0;

        // Bit set sized for all display records

        display_record = new BitSet(this.number_of_records);
    }

}
