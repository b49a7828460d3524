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
import ucar.ma2.ArrayInt;
import ucar.ma2.ArrayShort;
import ucar.nc2.Group;
import ucar.nc2.Variable;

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
    /**
     * Passed as the group number to the location, sonde ID and instrument type plotters.
     */
    private int platform_number;
    private int data_group_type;
    private String data_group_name;

    /**
     * This stays false until data is recorded for this platform.
     *
     * Stays false until addData runs. addData sets it only from the latitude fill check; every
     * other variable is still read when it is false.
     *
     * Reset on every call to getVstatProfileData, so it reflects only the last record read.
     *
     * This false is what a read object keeps when the stream has no "contains_data" key.
     */
    private boolean contains_data = false;

    // ===============================================
    // Sonde specific instance variables
    // ===============================================
    //----- Fields -------------------------------
    /**
     * Missing values in this record use the fill value -32768 (float, short or int). The masking
     * loop, calculateHighestPressure and getExtraPlatformInfo all compare against that exact
     * value.
     *
     * Station latitude (degrees, -90 to +90)
     */
    private float latitude;
    /** Station longitude (degrees) */
    private float longitude;

    /** Report date (YYYYMMDD) */
    private int date;
    /** Report time (HHMMSS) */
    private int time;
    /**
     * The per-level arrays (temperature, the moisture arrays and their
     * cfsr/gfs/radiation-corrected variants) are indexed in step with pressure_level. Index i in
     * each one refers to the same pressure level.
     *
     * Measured temperature (deg K)
     */
    private float[] temperature;
    private float[] ascent_rate;
    private float[] balloon_drift_latitude;
    private float[] balloon_drift_longitude;
    private float[] balloon_drift_time_delta;
    private short base_of_low_cloud_height;
    /** height above surface of cloud base (m) */
    private short base_of_low_cloud_height_lut;
    /** Individual calculated tropopause pressures (hPa) */
    private float[] calculated_tropopause_pressure;
    private float[] cfsr_forecast_temperature;
    private float[] cfsr_forecast_water_vapor_mixing_ratio;
    /** cfsr moisture cap flag */
    private byte cfsr_moisture_cap_flag;
    /** cfsr moisture cap pressure (mb) */
    private float cfsr_moisture_cap_pressure;
    /** cfsr reanalysis moisture cap flag */
    private byte cfsr_reanalysis_moisture_cap_flag;
    /** cfsr reanalysis moisture cap pressure (mb) */
    private float cfsr_reanalysis_moisture_cap_pressure;
    private float[] cfsr_reanalysis_temperature;
    /** cfsr reanalysistemp cap flag */
    private byte cfsr_reanalysis_temperature_cap_flag;
    /** cfsr reanalysistemp cap pressure (mb) */
    private float cfsr_reanalysis_temperature_cap_pressure;
    private float[] cfsr_reanalysis_water_vapor_mixing_ratio;
    /** cfsr temp cap flag */
    private byte cfsr_temperature_cap_flag;
    /** cfsr temp cap pressure (mb) */
    private float cfsr_temperature_cap_pressure;
    /** SondeNCProfile climatological limits test */
    private byte climatological_limits_flag;
    /** constant dewpoint depression */
    private byte constant_dewpoint_depression;
    /**  day night flag */
    private byte day_night_flag;
    /** water vapor mixing ratio profile */
    private float[] water_vapor_mixing_ratio;
    /**  dewpoint temperature (supersaturation) flag */
    private byte dewpoint_temperature_flag;
    /**  duplicate sonde flag (0 not a duplicate, 1 accepted duplicate, 2 rejected duplicate) */
    private byte duplicate_sonde_flag;
    /** Station elevation (m) */
    private int elevation;
    /** first increasing pressure (hPa) */
    private float first_increasing_pressure;
    private float[] frost_point_temperature;
    /**  gcos network flag (0 no, 1 yes) */
    private byte gcos_network_flag;
    /** GDP product status (0 checked, 1 accepted) */
    private byte gdp_status;
    private float[] geopotential_height;
    /**
     * Byte flag arrays use -128 for a missing flag. The float arrays use -32768f for a missing
     * value.
     */
    private byte[] geopotential_height_qc_flag;
    private int gfs_analysis_date;
    private float[] gfs_analysis_geopotential_height;
    private float gfs_analysis_latitude;
    private float gfs_analysis_longitude;
    /**
     * Its length sets how many rows the GFS level table has. The other gfs_analysis_* level arrays
     * are indexed with the same k.
     */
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
    /** gfs moisture cap flag */
    private byte gfs_moisture_cap_flag;
    /** gfs moisture cap pressure (mb) */
    private float gfs_moisture_cap_pressure;
    /** gfstemp cap flag */
    private byte gfs_temperature_cap_flag;
    /** gfstemp cap pressure (mb) */
    private float gfs_temperature_cap_pressure;
    /** gruan network flag (0 no, 1 primary, 2 secondary, 3/4 dummy) */
    private byte gruan_network_flag;
    /** high cloud type */
    private short high_cloud_type;
    /** highest interpolated moisture pressure (mb) */
    private float highest_interpolated_moisture_pressure;
    /** highest interpolated pressure (mb) */
    private float highest_interpolated_pressure;
    /** highest water vapor level */
    private float highest_level_water_vapor_mixing_ratio;
    private byte[] humidity_qc_flag;
    /** SondeNCProfile instrument type */
    private short instrument_type;
    /** surface inversion flag */
    private byte inversion_type;
    /** SondeNCProfile launch point solar zenith angle */
    private float launch_point_solar_zenith_angle;
    /** layer precipitable water (mm) */
    private float[] layer_precipitable_water;
    private byte[] level_missing_flag;
    /** SondeNCProfile low cloud amount */
    private short low_cloud_amount;
    /** SondeNCProfile low cloud fraction */
    private float low_cloud_fraction;
    /** SondeNCProfile low cloud type */
    private short low_cloud_type;
    /** lowest interpolated pressure (mb) */
    private float lowest_interpolated_pressure;
    /** lowest water vapor level */
    private float lowest_level_water_vapor_mixing_ratio;
    /** maximum inversion depth (km) */
    private float maximum_inversion_depth;
    /** mid cloud type */
    private short mid_cloud_type;
    /**
     * The field name matches the netCDF variable name read into it, which is spelled the same way.
     */
    private float[] meridonal_wind;
    /** moisture cap pressure (mb) */
    private float moisture_cap_pressure;
    /** moisture data gap flag */
    private byte moisture_data_gap_flag;
    /** moisture profile capped flag */
    private byte moisture_profile_cap_flag;
    /** moisture screening tier 2 adjustment */
    private byte moisture_screening_adjustment;
    /** moisture screening tier 2 flag */
    private byte moisture_screening_tier_2_score;
    /**  moisture surface boundary layer flag */
    private byte moisture_surface_boundary_layer;
    /** ncep radiation corrected flag */
    private byte ncep_radiation_corrected_flag;
    /** ncep screening flag */
    private byte ncep_screening_flag;
    /** pressure above which the first utls anomaly was detected (hPa) */
    private float pressure_above_utls_anomaly;
    /**
     * Handed unchanged to the wind barb plotter together with the first 118 wind values.
     *
     * Pressure levels (hPa)
     *
     * Its length sets how many levels the level table walks. The other per-level arrays are
     * indexed with the same k.
     */
    private float[] pressure_level;
    private float[] pressure_uncertainty;
    private byte[] pressure_qc_flag;
    /** profile inversion flag */
    private byte profile_inversion;
    /** profile superadiabatic flag */
    private byte profile_superadiabatic;
    private float[] radiation_corrected_wvmr;
    private float[] radiation_corrected_temperature;
    /** SondeNCProfile field radiation correction code */
    private short radiation_correction_code;
    private float[] relative_humidity;
    private float[] relative_humidity_correction;
    private float[] relative_humidity_uncertainty;
    private float[] relative_humidity_stddev;
    /** SondeNCProfile report type */
    private short report_type;
    /** reported tropopause pressures (hPa) */
    private float[] reported_tropopause_pressure;
    /** sonde qc flag */
    private byte sonde_qc;
    /** SondeNCProfile station id */
    private String sonde_station_id;
    private byte[] standard_or_significant_level_flag;
    /** suan network flag (0 no, 1 yes) */
    private byte suan_network_flag;
    /**  surface data flag */
    private byte surface_data_flag;
    /** surface dewpoint temperature (deg K)*/
    private float surface_dewpoint_temperature;
    /** surface pressure (mb)*/
    private float surface_pressure;
    /** surface pressure qc flag*/
    private byte surface_pressure_qc;
    /** surface rad cor temp (deg K)*/
    private float surface_radcor_temperature;
    /** surface rh (percent)*/
    private float surface_relative_humidity;
    /** surface rh qc flag*/
    private byte surface_relative_humidity_qc;
    /** surface temperature (deg K)*/
    private float surface_temperature;
    /** surface temp qc flag*/
    private byte surface_temperature_qc;
    /** surface water vapor mixing ratio (g/kg)*/
    private float surface_water_vapor_mixing_ratio;
    /** surface wind direction (deg) */
    private float surface_wind_direction;
    /** surface wind speed (m/s) */
    private float surface_wind_speed;
    /** sondenc synoptic hour */
    private byte synoptic_hour;
    /** raob profile temperature capped pressure (mb) */
    private float temperature_cap_pressure;
    /** temperature data gap flag */
    private byte temperature_data_gap_flag;
    /** temperature_extrapolation_pressure */
    private float temperature_extrapolation_pressure;
    /** raob profile temperature capped */
    private byte temperature_profile_capped;
    private byte[] temperature_qc_flag;
    private float[] temperature_stddev;
    private float[] temperature_uncertainty;
    /** SondeNCProfile station terrain */
    private byte terrain;
    /** text file report flag (0 not special, 1 special) */
    private byte text_file_report_flag;
    /** pressure at top of surface boundary layer (hPa) */
    private float top_of_surface_boundary_layer;
    /** total precipitable water mm */
    private float total_precipitable_water;
    /** total precipitable water category (mm)*/
    private byte total_precipitable_water_category;
    /** tropopause deflection point pressures (hPa) */
    private float[] tropopause_deflection_point_pressure;
    /** reported tropopause pressure (hPa) */
    private float tropopause_pressure;
    /** calculated tropopause pressure (hPa) */
    private float tropopause_pressure_calculated;
    /** tropopause qc flag */
    private byte tropopause_qc_flag;
    /**    uncapped vertical extent flag */
    private byte uncapped_vertical_extent_flag;
    /**       upper tropopause low stratosphere detected anomaly */
    private byte utls_anomaly_detected;
    /** SondeNCProfile vertical extent flag */
    private byte vertical_extent_flag;
    /** virtual temperature conversion flag */
    private byte virtual_temperature_conversion_flag;
    private float[] wind_direction;
    private float[] wind_direction_uncertainty;
    private byte[] wind_qc_flag;
    private float[] wind_speed;
    private float[] wind_speed_uncertainty;
    /** sonde wvmr anomaly */
    private byte wvmr_anomaly;
    /** sonde wvmr event 1 detected */
    private byte wvmr_event_1_detected;
    /** sonde wvmr event 2 detected */
    private byte wvmr_event_2_detected;
    /** sonde wvmr extreme event 1 detected */
    private byte wvmr_extreme_event_1_detected;
    /** sonde wvmr extreme negative event detected */
    private byte wvmr_extreme_negative_event_detected;
    /** sonde wvmr negative event detected */
    private byte wvmr_negative_event_detected;
    private float[] zonal_wind;

    /**
     * These two-slot arrays hold -32768 in both entries until set.
     *
     * Holds a {date, time} pair for the earliest valid record seen so far. -32768 in slot 0 means
     * nothing has been recorded yet, so the first valid record always replaces it.
     */
    private int[] earliest_data;
    /**
     * Same {date, time} layout and -32768 "not yet set" rule as earliest_data, but tracks the
     * latest record.
     */
    private int[] latest_data;

    // Baseline group flag and the filenames of the qc flag files.
    /**
     * Decides whether availability comes from doAvailabilityCheck and whether a location plotter
     * is always drawn.
     */
    private boolean is_baseline_group;

    /**
     * Each of these flag files holds one big-endian short per record, in the same record order as
     * the bitsets.
     */
    private String contains_data_filename;
    private String date_filename;
    private String time_filename;
    /////////////////////////////////
    private String lat_filename;
    private String lon_filename;
    private String time_diff_filename;
    private String dist_diff_filename;
    //Files the record data is read from.
    private String instr_type_filename;
    private String time_flag_filename;
    private String terrain_filename;
    private String daynight_filename;
    private String suan_filename;
    private String gcos_filename;
    private String cloud_amount_filename;
    /**
     * Each of these files holds one value per record, in the same record order as the bit sets.
     */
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
     *
     * One output stream per field. Each flush appends the same number of records to every stream
     * in the same order, so the nth value in each file belongs to the same record.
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
     *
     * The number of records covered by the display and filter bit sets; only bits below this value
     * are set.
     *
     * This count bounds every bitset: only indices 0 to number_of_records-1 are used, and each
     * flag file must hold that many entries.
     *
     * Length of every bit set and the number of values read from each file. Each file must hold
     * at least this many values, or its check stops early.
     *
     * Number of records in every per-record file; one entry per record at the same index.
     */
    private int number_of_records;	// number of records in this record: not all of them may be displayed.
    /**
     * This is the position within the current 100-slot buffers, not within the whole record set.
     *
     * Number of rows currently buffered, which is also the next free slot. Rows 0..buffer_index-1
     * are written on flush; the rest are not.
     */
    private int buffer_index;

    /**
     * These buffers are null until prepareForDataExtraction allocates and resets them to missing
     * values. Flag-type fields are widened to short here, even where the source field is a byte.
     *
     * Per record buffers; all of them are set to null once finishDataExtraction has run.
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
    /**
     * Each id is padded or trimmed to eight chars and written with writeChars at 2 bytes per char,
     * so every record takes 16 bytes in sonde_id_file. The 8-space filler takes 16 bytes.
     */
    private String[] sonde_id_buffer;
    private short[] drift_flag_buffer;
    /**
     * Each row is one record's fixed 359-value drift array.
     *
     * Each row holds 359 floats, matching the inner loops that write and fill it.
     */
    private float[][] drift_buffer;

    // The BitSet that contains the display_record flag.
    /**
     * One bit per record. Its size comes from number_of_records in prepareForDataExtraction, and
     * it is null until that method runs.
     *
     * One bit per record, set when that record passes; each filter below has its own bit set.
     *
     * One bit per record, indexed like the files; a set bit means the record passed that filter.
     */
    private BitSet display_record;

    // These are the BitSets for the various qc checks.
    /**
     * The per-category selections are indexed by record, like display_record. Each field matches
     * one of the selector constants below.
     */
    private BitSet availability_bit_set;	// flag for Y:Y, Y:N, flag -32768 values
    private BitSet sonde_type_bit_set;	// flag for RS80, RS90 and flag -32768 values.
    private BitSet terrain_bit_set;	// flag for complex, mountainous, etc and flag -32768 values.
    private BitSet time_flag_bit_set;	// flag for Ascent, Descent, Level, and Unknown
    private BitSet daynight_bit_set;	// flag for Day and Night
    private BitSet drift_flag_bit_set;	// flag for Drift, Non-drift
    private BitSet cloud_amount_bit_set;	// flag for clear, few, cloudy, fog, etc. and -32768 values
    private BitSet ncep_qc_bit_set;		// flag for Pass, Fail, and -32768
    private BitSet climate_limit_bit_set;	// flag for Inside, Outside, and -32768
    /**
     * Bit i set means record i passes that check. A cleared bit means the record was rejected or
     * was not read.
     */
    private BitSet radcor_bit_set;		// flag for Corrected, Uncorrected, and -32768
    private BitSet vert_extent_bit_set;	// flag for Fail, Pass, Questionable, and -32768
    private BitSet superad_bit_set;		// flag for Positive, Zero, and -32768
    private BitSet supersat_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet dewpoint_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet inversion_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet inv_depth_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet surf_inv_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet moisture_screen_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet tier2_adj_bit_set;	// flag for Yes and -32768
    private BitSet sbl_bit_set;		// flag for Yes and -32768
    private BitSet high_pressure_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet num_temp_levels_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet num_dwpt_levels_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet tropopause_bit_set;	// flag for Pass, Fail, and -32768
    private BitSet utls_bit_set;		// flag for Pass, Fail, and -32768
    private BitSet tpw_bit_set;		// flag for Pass, Fail, and -32768
    private BitSet network_bit_set;		// flag for NWS, Military, Foreign, and -32768
    private BitSet sonde_id_bit_set;	// flag for Vaisala, Astor, Sippican, Marwitz, and -32768
    private BitSet instrument_type_bit_set;	// flag for Pass, Fail and -32768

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

    /**
     * The flag-based form does nothing for this record type.
     */
    @Override
    public void extractData(short[] flags) {


    }

    @Override
    public int extractData(Group grp, ProgressMonitor pm, int nrecs, int recordsDone, int lower, int upper) {

        try {

            ArrayFloat.D1 latitude = readFloatArrayD1(grp, "latitude");
            ArrayFloat.D1 longitude = readFloatArrayD1(grp, "longitude");
            ArrayInt.D1 date = readIntArrayD1(grp, "date");
            ArrayInt.D1 time = readIntArrayD1(grp, "time");

            ArrayShort.D1 instr_type = readShortArrayD1(grp, "instrument_type");
            ArrayByte.D1 synoptic_time = readByteArrayD1(grp, "synoptic_hour");
            ArrayByte.D1 terrain = readByteArrayD1(grp, "terrain");
            ArrayByte.D1 daynight = readByteArrayD1(grp, "day_night_flag");
            ArrayByte.D1 gcos = readByteArrayD1(grp, "gcos_network_flag");
            ArrayShort.D1 lca = readShortArrayD1(grp, "low_cloud_amount");

            ArrayByte.D1 suan = readByteArrayD1(grp, "suan_network_flag");
            ArrayByte.D1 vef = readByteArrayD1(grp, "vertical_extent_flag");
            ArrayByte.D1 supera = readByteArrayD1(grp, "profile_superadiabatic");

            ArrayByte.D1 dp = readByteArrayD1(grp, "dewpoint_temperature_flag");
            ArrayByte.D1 climlim = readByteArrayD1(grp, "climatological_limits_flag");
            ArrayByte.D1 mscore = readByteArrayD1(grp, "moisture_screening_tier_2_score");

            ArrayByte.D1 msadj = readByteArrayD1(grp, "moisture_screening_adjustment");
            ArrayByte.D1 msbl = readByteArrayD1(grp, "moisture_surface_boundary_layer");
            ArrayByte.D1 utls = readByteArrayD1(grp, "utls_anomaly_detected");
            ArrayByte.D1 ncep_qc = readByteArrayD1(grp, "ncep_screening_flag");
            ArrayByte.D1 ncep_radcor = readByteArrayD1(grp, "ncep_radiation_corrected_flag");
            ArrayShort.D1 field_radcor = readShortArrayD1(grp, "radiation_correction_code");

            ArrayFloat.D1 tpw = readFloatArrayD1(grp, "total_precipitable_water");

            ArrayByte.D1 inversion = readByteArrayD1(grp, "profile_inversion");
            ArrayByte.D1 surfinv = readByteArrayD1(grp, "inversion_type");
            ArrayFloat.D1 maxinvdepth = readFloatArrayD1(grp, "maximum_inversion_depth");

            ArrayFloat.D1 trop_pres = readFloatArrayD1(grp, "tropopause_pressure_(calculated)");

            Object[] sid = null;

            Variable statid = grp.findVariable("sonde_station_id");
            if (statid != null) {
                sid = (Object[]) statid.read().copyTo1DJavaArray();
                for (int i = 0; i < sid.length; i++) {
                    if (sid[i] == null) {
                        // Null ids become eight spaces so the cast and length check further down
                        // never meet null.
                        sid[i] = "        ";
                    }
                }
            }

            ArrayFloat.D2 pressure = readFloatArrayD2(grp, "pressure");
            ArrayFloat.D2 bLat = readFloatArrayD2(grp, "balloon_drift_latitude");
            ArrayFloat.D2 bLon = readFloatArrayD2(grp, "balloon_drift_longitude");
            ArrayFloat.D2 bTD = readFloatArrayD2(grp, "balloon_drift_time_delta");

            // how many records are there?

            Variable v = grp.findVariable("latitude");

            // The record count is taken from the first dimension of latitude, so every per-record
            // variable is indexed as if it had that length.
            int nt = v.getShape()[0];

            // Transfer the data from the netcdf file in to the buffers

            for (int k = 0; k < nt; k++) {

                recordsDone++;

                // For example, lower=10, upper=60, nrecs=200 and recordsDone=50 give 10 + 0.25 *
                // 50 = 22.
                int prog = lower + (int) (((float) recordsDone / nrecs) * (upper - lower));

                pm.setProgress(prog);
                pm.setNote("Extracting data: " + prog + "%");

                // set the contains_data flag if this record has data

                if (latitude != null && longitude != null) {
                    // -32768 marks a missing value. The flag is only ever set to 1 here; a record
                    // without a position keeps whatever value the slot already held.
                    if (latitude.get(k) != -32768.0f && longitude.get(k) != -32768.0f) {
                        contains_data_buffer[buffer_index] = 1;
                    }
                }

                // transfer the date and time

                if (date != null) {
                    date_buffer[buffer_index] = date.get(k);
                }

                if (time != null) {
                    time_buffer[buffer_index] = time.get(k);
                }

                if (latitude != null) {
                    lat_buffer[buffer_index] = latitude.get(k);
                }

                if (longitude != null) {
                    lon_buffer[buffer_index] = longitude.get(k);
                }

                if (instr_type != null) {
                    short ss = instr_type.get(k);
                    instr_type_buffer[buffer_index] = ss;
                }

                if (synoptic_time != null) {
                    time_flag_buffer[buffer_index] = synoptic_time.get(k);
                }

                if (terrain != null) {
                    terrain_buffer[buffer_index] = terrain.get(k);

                    if (instr_type != null) {
                        short ss = instr_type.get(k);
                        if (ss == 31 || ss == 96) {
                            // This overrides the terrain value just copied, so instrument types 31
                            // and 96 always get terrain code 5.
                            terrain_buffer[buffer_index] = (byte) 5; // instrument types 31 and 96 get terrain code 5
                        }
                    }
                }

                if (daynight != null) {
                    daynight_buffer[buffer_index] = daynight.get(k);
                }

                if (gcos != null) {
                    gcos_buffer[buffer_index] = gcos.get(k);
                }

                if (lca != null) {
                    cloud_amount_buffer[buffer_index] = lca.get(k);
                }

                if (suan != null) {

                    boolean t1 = false;
                    boolean t2 = false;
                    boolean t3 = false;

                    if (suan.get(k) == 1) {
                        t1 = true;
                    }

                    if (terrain != null) {
                        // This reads the raw terrain value from the file, not the buffer entry
                        // that may have been overridden to 5 above.
                        if (terrain.get(k) == 4) {
                            t2 = true;
                        }
                    }

                    if (instr_type != null) {
                        if (instr_type.get(k) == 31 || instr_type.get(k) == 96) {
                            t3 = true;
                        }
                    }

                    // SUAN is set if any of three conditions holds: the file flag is 1, terrain is
                    // 4, or the instrument type is 31 or 96.
                    if (t1 || t2 || t3) {
                        suan_buffer[buffer_index] = 1;
                    } else {
                        suan_buffer[buffer_index] = 0;
                    }
                }

                if (vef != null) {
                    vert_extent_buffer[buffer_index] = vef.get(k);
                }

                if (supera != null) {
                    superad_buffer[buffer_index] = supera.get(k);
                }

                if (dp != null) {
                    dewpoint_buffer[buffer_index] = dp.get(k);
                }

                if (climlim != null) {
                    climate_limit_buffer[buffer_index] = climlim.get(k);
                }

                if (dp != null) {

                    short ss = dp.get(k);

                    // Only 0 and 1 from the dewpoint flag carry over to the supersaturation flag;
                    // any other value becomes missing.
                    if (ss == 0 || ss == 1) {
                    } else {
                        ss = -32768;
                    }

                    supersat_buffer[buffer_index] = ss;
                }

                if (mscore != null) {
                    moisture_screen_buffer[buffer_index] = mscore.get(k);
                }

                if (msadj != null) {
                    tier2_adj_buffer[buffer_index] = msadj.get(k);
                }

                if (msbl != null) {
                    sbl_buffer[buffer_index] = msbl.get(k);
                }

                if (utls != null) {
                    utls_buffer[buffer_index] = utls.get(k);
                }

                if (ncep_qc != null) {
                    ncep_qc_buffer[buffer_index] = ncep_qc.get(k);
                }

                if (ncep_radcor != null) {
                    ncep_radcor_buffer[buffer_index] = ncep_radcor.get(k);
                }

                if (field_radcor != null) {

                    short b = field_radcor.get(k);

                    // Radiation correction codes collapse to four classes. For example, 4 gives 1,
                    // 5 gives 2, and 8 or a negative code gives 3.
                    if (b == 0) {
                        field_radcor_buffer[buffer_index] = (byte) 0;
                    } else if (b == 1 || b == 2 || b == 4 || b == 6) {
                        field_radcor_buffer[buffer_index] = (byte) 1;
                    } else if (b == 3 || b == 5 || b == 7) {
                        field_radcor_buffer[buffer_index] = (byte) 2;
                    } else {
                        field_radcor_buffer[buffer_index] = (byte) 3;
                    }
                }

                // derived flags

                if (instr_type != null) {
                    if (instr_type.get(k) == 31 || instr_type.get(k) == 96) {
                        sonde_type_buffer[buffer_index] = 1;
                    } else {
                        sonde_type_buffer[buffer_index] = 0;
                    }
                }

                if (tpw != null) {

                    float t = tpw.get(k);

                    //The 5 classifications for TPW are:
                    //
                    //0: 0 - 15
                    //1: 15 - 30
                    //2: 30 - 45
                    //3: 45 - 60
                    //4: 60 +

                    if (t >= 0 && t < 15) {
                        // Negative or NaN totals match no branch, so the slot keeps its previous
                        // value, which is -32768 after a reset.
                        tpw_flag_buffer[buffer_index] = 0;
                    } else if (t >= 15 && t < 30) {
                        tpw_flag_buffer[buffer_index] = 1;
                    } else if (t >= 30 && t < 45) {
                        tpw_flag_buffer[buffer_index] = 2;
                    } else if (t >= 45 && t < 60) {
                        tpw_flag_buffer[buffer_index] = 3;
                    } else if (t >= 60) {
                        tpw_flag_buffer[buffer_index] = 4;
                    }
                }

                if (inversion != null) {
                    inversion_buffer[buffer_index] = inversion.get(k);

                    // Values above 1 are clamped to 1; zero and negative values pass through
                    // unchanged.
                    if (inversion_buffer[buffer_index] > 1) {
                        inversion_buffer[buffer_index] = 1;
                    }

                }

                if (surfinv != null) {
                    surf_inv_buffer[buffer_index] = surfinv.get(k);

                    if (surf_inv_buffer[buffer_index] > 1) {
                        surf_inv_buffer[buffer_index] = 1;
                    }

                }

                if (maxinvdepth != null) {
                    inv_depth_buffer[buffer_index] = maxinvdepth.get(k);
                }

                if (trop_pres != null) {
                    tropo_pressure_buffer[buffer_index] = trop_pres.get(k);
                }

                if (sid != null) {

                    String id = (String) sid[k];

                    // pad or trim identifiers to eight characters

                    if (id.length() == 0) {
                        id = "        ";
                    }
                    id = (id + "        ").substring(0, 8);

                    sonde_id_buffer[buffer_index] = id;

                }

                /*

                    Now the NCEP drift data should be transferred to the buffer.

                    All records have the same latitude and longitude unless there was drift.

                    The idea is that if all the values are identical then the sonde was not drifting.

                    This does mean that a drifting sonde where a sounding happened to return the same lat or lon
                    for 2 consecutive levels would show as not drifting, but it should be unlikely that the values
                    would be exactly the same.

                */

                if (pressure != null && bLat != null && bLon != null && bTD != null) {

                    boolean drift = false;

                    float lt1 = bLat.get(k, 0);
                    float lt2;

                    float ln1 = bLon.get(k, 0);
                    float ln2;

                    // Every level from 1 to 117 is compared against level 0, not against its
                    // neighbour. Any level that differs from level 0, including one holding
                    // -32768, counts as drift.
                    for (int l = 1; l < 118; l++) {

                        lt2 = bLat.get(k, l);
                        ln2 = bLon.get(k, l);

                        if (lt2 != lt1) {
                            drift = true;
                        }
                        if (ln2 != ln1) {
                            drift = true;
                        }
                    }

                    // The flag is inverted: 0 means the sonde drifted, 1 means it did not.
                    if (drift) {
                        drift_flag_buffer[buffer_index] = 0;
                    } else {
                        drift_flag_buffer[buffer_index] = 1;
                    }

                    /*

                       0     - number of measurements
                       1     - max_pressure
                       2     - min_pressure
                       3     - time_delta (max_press)
                       4     - time_delta (min_press)
                       5-122 - lat
                       123-240 - lon
                       241-358 - pressure

                    */

                    for (int l = 0; l < 359; l++) {
                        // All 359 slots start as missing, so the summary slots 0 to 4 stay -32768
                        // unless they are filled below.
                        drift_buffer[buffer_index][l] = -32768.0f;
                    }

                    // Only strictly larger or smaller pressures replace these starting values, so
                    // on a tie the first level's time delta is kept.
                    float maxPressure = 0.0f;
                    float inc1 = -32768.0f;
                    float minPressure = 2000.0f;
                    float inc2 = -32768.0f;

                    int bnum = 0;

                    for (int l = 0; l < 118; l++) {

                        // Level l goes to offsets 5+l, 123+l and 241+l. For example, l=117 lands
                        // at 122, 240 and 358, the last slot.
                        drift_buffer[buffer_index][5 + l] = bLat.get(k, l);
                        drift_buffer[buffer_index][123 + l] = bLon.get(k, l);

                        float p = pressure.get(k, l);

                        if (p != -32768.0f) {
                            // This counts levels whose pressure is not the -32768 marker, so it
                            // ranges from 0 to 118.
                            bnum++;
                        }

                        drift_buffer[buffer_index][241 + l] = p;

                        if (p > maxPressure) {
                            maxPressure = p;
                            inc1 = bTD.get(k, l);
                        }

                        if (p < minPressure) {
                            minPressure = p;
                            inc2 = bTD.get(k, l);
                        }
                    }

                    // If no level replaced the starting value, or that level's time delta is
                    // itself missing, the matching pressure is reported as missing too.
                    if (inc1 == -32768.0f) {
                        maxPressure = -32768.0f;
                    }

                    if (inc2 == -32768.0f) {
                        minPressure = -32768.0f;
                    }

                    drift_buffer[buffer_index][0] = bnum;
                    drift_buffer[buffer_index][1] = maxPressure;
                    drift_buffer[buffer_index][2] = minPressure;
                    drift_buffer[buffer_index][3] = inc1;
                    drift_buffer[buffer_index][4] = inc2;

                }

                // write the buffers out when they are full

                buffer_index++;

                // Buffers hold 100 records. Records from a batch that has not reached 100 stay in
                // the buffers when this method returns.
                if (buffer_index >= 100) {

                    writeExtractedData();

                    // initialise each record in preparation

                    final short sentinel_ss = -32768;
                    final int sentinel_si = -32768;
                    final float sentinel_sf = -32768.0f;

                    // This resets every buffer after the write (contains_data to 0, the rest to
                    // -32768), so fields absent from a later group read as missing rather than
                    // values carried over from the previous batch.
                    Arrays.fill(contains_data_buffer, (short)0);
                    Arrays.fill(date_buffer, sentinel_si);
                    Arrays.fill(time_buffer, sentinel_si);
                    Arrays.fill(lat_buffer, sentinel_sf);
                    Arrays.fill(lon_buffer, sentinel_sf);

                    Arrays.fill(instr_type_buffer, sentinel_ss);
                    Arrays.fill(time_flag_buffer, sentinel_ss);
                    Arrays.fill(terrain_buffer, sentinel_ss);
                    Arrays.fill(daynight_buffer, sentinel_ss);
                    Arrays.fill(suan_buffer, sentinel_ss);
                    Arrays.fill(gcos_buffer, sentinel_ss);
                    Arrays.fill(cloud_amount_buffer, sentinel_ss);

                    Arrays.fill(vert_extent_buffer, sentinel_ss);
                    Arrays.fill(superad_buffer, sentinel_ss);

                    Arrays.fill(dewpoint_buffer, sentinel_ss);
                    Arrays.fill(climate_limit_buffer, sentinel_ss);
                    Arrays.fill(supersat_buffer, sentinel_ss);

                    Arrays.fill(moisture_screen_buffer, sentinel_ss);
                    Arrays.fill(tier2_adj_buffer, sentinel_ss);
                    Arrays.fill(sbl_buffer, sentinel_ss);

                    Arrays.fill(utls_buffer, sentinel_ss);

                    Arrays.fill(ncep_qc_buffer, sentinel_ss);
                    Arrays.fill(ncep_radcor_buffer, sentinel_ss);
                    Arrays.fill(field_radcor_buffer, sentinel_ss);

                    Arrays.fill(sonde_type_buffer, sentinel_ss);

                    Arrays.fill(tpw_flag_buffer, sentinel_ss);

                    Arrays.fill(inversion_buffer, sentinel_ss);
                    Arrays.fill(surf_inv_buffer, sentinel_ss);
                    Arrays.fill(inv_depth_buffer, sentinel_sf);
                    Arrays.fill(tropo_pressure_buffer, sentinel_sf);

                    Arrays.fill(drift_flag_buffer, sentinel_ss);

                    for (int m = 0; m < 100; m++) {
                        sonde_id_buffer[m] = "        ";

                        for (int l = 0; l < 359; l++) {
                            drift_buffer[m][l] = -32768.0f;
                        }

                    }

                }

            }

        } catch (Exception e) {
            // A failure here leaves the partly filled batch in the buffers.
            e.printStackTrace();
        }

        return recordsDone;

    }

    /**
     * Appends the buffered rows of every field to its file as big-endian binary: 2 bytes per
     * short, 4 per int or float. For example, 100 buffered rows add 200 bytes to each short file
     * and 400 to each int or float file.
     */
    private void writeExtractedData(){
        try{
            // Runs before buffer_index is reset, while the buffered dates and times are still in
            // place.
            updateDateRange();
            
            // A fresh stream per field keeps each file's bytes separate. The whole column is built
            // in memory and then handed to the file in a single write.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(contains_data_buffer[i]);
            }
            byte[] outbuff = bos.toByteArray();
            contains_data_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeInt(date_buffer[i]);
            }
            outbuff = bos.toByteArray();
            date_file.write(outbuff);

            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeInt(time_buffer[i]);
            }
            outbuff = bos.toByteArray();
            time_file.write(outbuff);
        
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(lat_buffer[i]);
            }
            outbuff = bos.toByteArray();
            lat_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(lon_buffer[i]);
            }
            outbuff = bos.toByteArray();
            lon_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(instr_type_buffer[i]);
            }
            outbuff = bos.toByteArray();
            instr_type_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(time_flag_buffer[i]);
            }
            outbuff = bos.toByteArray();
            time_flag_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(terrain_buffer[i]);
            }
            outbuff = bos.toByteArray();
            terrain_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(daynight_buffer[i]);
            }
            outbuff = bos.toByteArray();
            daynight_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(suan_buffer[i]);
            }
            outbuff = bos.toByteArray();
            suan_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(gcos_buffer[i]);
            }
            outbuff = bos.toByteArray();
            gcos_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(cloud_amount_buffer[i]);
            }
            outbuff = bos.toByteArray();
            cloud_amount_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(vert_extent_buffer[i]);
            }
            outbuff = bos.toByteArray();
            vert_extent_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(superad_buffer[i]);
            }
            outbuff = bos.toByteArray();
            superad_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(dewpoint_buffer[i]);
            }
            outbuff = bos.toByteArray();
            dewpoint_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(climate_limit_buffer[i]);
            }
            outbuff = bos.toByteArray();
            climate_limit_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(supersat_buffer[i]);
            }
            outbuff = bos.toByteArray();
            supersat_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(moisture_screen_buffer[i]);
            }
            outbuff = bos.toByteArray();
            moisture_screen_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(tier2_adj_buffer[i]);
            }
            outbuff = bos.toByteArray();
            tier2_adj_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(sbl_buffer[i]);
            }
            outbuff = bos.toByteArray();
            sbl_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(utls_buffer[i]);
            }
            outbuff = bos.toByteArray();
            utls_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(ncep_qc_buffer[i]);
            }
            outbuff = bos.toByteArray();
            ncep_qc_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(ncep_radcor_buffer[i]);
            }
            outbuff = bos.toByteArray();
            ncep_radcor_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(field_radcor_buffer[i]);
            }
            outbuff = bos.toByteArray();
            field_radcor_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(sonde_type_buffer[i]);
            }
            outbuff = bos.toByteArray();
            sonde_type_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(tpw_flag_buffer[i]);
            }
            outbuff = bos.toByteArray();
            tpw_flag_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(inversion_buffer[i]);
            }
            outbuff = bos.toByteArray();
            inversion_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(surf_inv_buffer[i]);
            }
            outbuff = bos.toByteArray();
            surf_inv_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(inv_depth_buffer[i]);
            }
            outbuff = bos.toByteArray();
            inv_depth_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(high_pressure_buffer[i]);
            }
            outbuff = bos.toByteArray();
            high_pressure_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(num_temp_levels_buffer[i]);
            }
            outbuff = bos.toByteArray();
            num_temp_levels_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(num_dwpt_levels_buffer[i]);
            }
            outbuff = bos.toByteArray();
            num_dwpt_levels_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeFloat(tropo_pressure_buffer[i]);
            }
            outbuff = bos.toByteArray();
            tropo_pressure_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeChars(sonde_id_buffer[i]);
            }
            outbuff = bos.toByteArray();
            sonde_id_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                dos.writeShort(drift_flag_buffer[i]);
            }
            outbuff = bos.toByteArray();
            drift_flag_file.write(outbuff);
            
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos); 
            for(int i=0; i<buffer_index; i++){
                // 359 floats per row, so 100 rows add 100 * 359 * 4 = 143,600 bytes to drift_file.
                for(int j=0; j<359; j++){
                    dos.writeFloat(drift_buffer[i][j]);
                }
            }
            outbuff = bos.toByteArray();
            drift_file.write(outbuff);
            
            buffer_index = 0;
        } catch (IOException e) {
            // The error is printed and not rethrown, so the caller carries on without knowing the
            // flush failed.
            buffer_index = 0;
            e.printStackTrace();
        }
    }

    /**
     * Scans every slot of date_buffer, not just the first buffer_index. Unused slots are skipped
     * only when they hold -32768, which the refill after each flush in addFillerToTemporaryFiles
     * provides. Order is decided by date first, then time, so a larger date int must mean a later
     * date.
     */
    private void updateDateRange(){
        for(int i=0; i<date_buffer.length; i++){
            // -32768 marks a missing value
            if(date_buffer[i] == -32768 | time_buffer[i] == -32768) continue;
            //update earliest data 
            if(earliest_data[0] == -32768 | date_buffer[i] < earliest_data[0] | (date_buffer[i] == earliest_data[0] & time_buffer[i] < earliest_data[1])){
                // The pair is updated together so the time always stays matched with its date.
                earliest_data[0] = date_buffer[i];
                earliest_data[1] = time_buffer[i];
            }
            // Mirrors the earliest check. With a single valid record, both earliest and latest
            // take its values.
            if(latest_data[0] == -32768 | date_buffer[i] > latest_data[0] | (date_buffer[i] == latest_data[0] & time_buffer[i] > latest_data[1])){
                latest_data[0] = date_buffer[i];
                latest_data[1] = time_buffer[i];
            }
        }
    }

    /**
     * Add filler to the temporary files.  Filler occurs when there are times in the time record that do not have valid data.
     * @param num_times
     */
    @Override
    public void addFillerToTemporaryFiles(int num_times){
        // -32768 marks a missing value
        short short_filler = (short)-32768;
        // The same -32768 marker in each element type, so every buffer can hold it. The date and
        // time checks in updateDateRange compare against this int value.
        int int_filler = -32768;
        float flt_filler = -32768.0F;
                
        // A num_times of zero or less adds no rows.
        for(int j=0; j<num_times; j++){
            // Filler rows get 0 here rather than the -32768 used in every other field.
            contains_data_buffer[buffer_index] = 0;
            // Date and time are set to the marker, so updateDateRange skips these rows.
            date_buffer[buffer_index] = int_filler;
            time_buffer[buffer_index] = int_filler;
            lat_buffer[buffer_index] = flt_filler;
            lon_buffer[buffer_index] = flt_filler;
            instr_type_buffer[buffer_index] = short_filler;
            time_flag_buffer[buffer_index] = short_filler;
            terrain_buffer[buffer_index] = short_filler;
            daynight_buffer[buffer_index] = short_filler;
            suan_buffer[buffer_index] = short_filler;
            gcos_buffer[buffer_index] = short_filler;
            cloud_amount_buffer[buffer_index] = short_filler;
            vert_extent_buffer[buffer_index] = short_filler;
            dewpoint_buffer[buffer_index] = short_filler;
            climate_limit_buffer[buffer_index] = short_filler;
            supersat_buffer[buffer_index] = short_filler;
            moisture_screen_buffer[buffer_index] = short_filler;
            tier2_adj_buffer[buffer_index] = short_filler;
            sbl_buffer[buffer_index] = short_filler;
            utls_buffer[buffer_index] = short_filler;
            ncep_qc_buffer[buffer_index] = short_filler;
            ncep_radcor_buffer[buffer_index] = short_filler;
            field_radcor_buffer[buffer_index] = short_filler;
            sonde_type_buffer[buffer_index] = short_filler;
            tpw_flag_buffer[buffer_index] = short_filler;
            inversion_buffer[buffer_index] = short_filler;
            surf_inv_buffer[buffer_index] = short_filler;
            inv_depth_buffer[buffer_index] = flt_filler;
            tropo_pressure_buffer[buffer_index] = flt_filler;
            drift_flag_buffer[buffer_index] = short_filler;
            // Eight spaces, written as 16 bytes by writeChars.
            sonde_id_buffer[buffer_index] = "        ";
            // Each of the 359 drift values gets the marker, not just the row reference.
            for(int k=0; k<359; k++) drift_buffer[buffer_index][k] = flt_filler;
            buffer_index++;
            // Buffers are flushed once 100 rows are held, so every buffer needs at least 100
            // slots. Rows left below that count stay buffered until a later call reaches 100.
            if(buffer_index >= 100){
                writeExtractedData();
                //update buffers  - set to missing values if applicable
                Arrays.fill(contains_data_buffer, (short)0);
                Arrays.fill(date_buffer, int_filler);
                Arrays.fill(time_buffer, int_filler);
                Arrays.fill(lat_buffer, flt_filler);
                Arrays.fill(lon_buffer, flt_filler);
                Arrays.fill(instr_type_buffer, short_filler);
                Arrays.fill(time_flag_buffer, short_filler);
                Arrays.fill(terrain_buffer, short_filler);
                Arrays.fill(daynight_buffer, short_filler);
                Arrays.fill(suan_buffer, short_filler);
                Arrays.fill(gcos_buffer, short_filler);
                Arrays.fill(cloud_amount_buffer, short_filler);
                Arrays.fill(vert_extent_buffer, short_filler);
                Arrays.fill(superad_buffer, short_filler);
                Arrays.fill(dewpoint_buffer, short_filler);
                Arrays.fill(climate_limit_buffer, short_filler);
                Arrays.fill(supersat_buffer, short_filler);
                Arrays.fill(moisture_screen_buffer, short_filler);
                Arrays.fill(tier2_adj_buffer, short_filler);
                Arrays.fill(sbl_buffer, short_filler);
                Arrays.fill(utls_buffer, short_filler);
                Arrays.fill(ncep_qc_buffer, short_filler);
                Arrays.fill(ncep_radcor_buffer, short_filler);
                Arrays.fill(field_radcor_buffer, short_filler);
                Arrays.fill(sonde_type_buffer, short_filler);
                Arrays.fill(tpw_flag_buffer, short_filler);
                Arrays.fill(inversion_buffer, short_filler);
                Arrays.fill(surf_inv_buffer, short_filler);
                Arrays.fill(inv_depth_buffer, flt_filler);
                Arrays.fill(tropo_pressure_buffer, flt_filler);
                Arrays.fill(drift_flag_buffer, short_filler);
        
                // Arrays.fill is not applied to the String and 2D arrays, so they are reset one
                // element at a time across all 100 slots.
                for(int n=0; n<100; n++){
                    sonde_id_buffer[n] = "        ";
                    for(int k=0; k<359; k++) drift_buffer[n][k] = flt_filler;
                }
            }
        }
    }

		////////////////////////
	@Override
	public void finishDataExtraction()
	{
		// This runs first, while the buffers still hold their contents; they are set to null only
		// afterwards.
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
		high_pressure_buffer = null;
		num_temp_levels_buffer = null;
		num_dwpt_levels_buffer = null;
		tropo_pressure_buffer = null;
		sonde_id_buffer = null;
		drift_flag_buffer = null;
		drift_buffer = null;

		// A single try covers every close, so the first close that throws skips all the closes
		// after it; the exception is only printed and not passed on.
		try
		{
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
			high_pressure_file.close();
			num_temp_levels_file.close();
			num_dwpt_levels_file.close();
			tropo_pressure_file.close();
			sonde_id_file.close();
			drift_flag_file.close();
			drift_file.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

		//////////////////////////////////
	@Override
	public Vector createMapPlotters(PlatformPanel p)
	{
		SondeNCPlatformPanel panel = (SondeNCPlatformPanel)p;

		Vector plotters = new Vector();

		Vector colorCodeData = null;
		// Color coding by class is used only for a baseline group whose panel asks for it;
		// otherwise the plotters draw in a single color.
		if (is_baseline_group && panel.getColorCodeLocation())
		{
			// The three arrays are parallel: index i pairs code, name and color, so code 2 is
			// drawn as "Coast" in (245, 117, 0) and code 0 as "Island (Coast)" in blue.
			int[] individual_color_code = new int[6];
			individual_color_code[0] = 2;
			individual_color_code[1] = 1;
			individual_color_code[2] = 0;
			individual_color_code[3] = 3;
			individual_color_code[4] = 4;
			individual_color_code[5] = 5;
			String[] individual_names = new String[6];
			individual_names[0] = "Coast";
			individual_names[1] = "Land";
			individual_names[2] = "Island (Coast)";
			individual_names[3] = "Island (Inland)";
			individual_names[4] = "Ship";
			individual_names[5] = "Dropsonde";
			Color[] individual_colors = new Color[6];
			individual_colors[0] = new Color(245, 117, 0);
			individual_colors[1] = new Color(160, 80, 0);
			individual_colors[2] = Color.blue;
			individual_colors[3] = new Color(0, 180, 0);
			individual_colors[4] = Color.red;
			individual_colors[5] = Color.magenta;
				// codes, names and colors of the terrain classes
			colorCodeData = new Vector(3);
			colorCodeData.add(individual_color_code);
			colorCodeData.add(individual_names);
			colorCodeData.add(individual_colors);
		}

		// A baseline group always gets a location style plotter, while other groups get one only
		// when the panel asks to show location.
		if (is_baseline_group || panel.getShowLocation())
		{
			Color drawColor = Color.black;
			// Only the first enabled option applies, in the order location only, sonde ID,
			// instrument type; if none is enabled no location style plotter is added.
			if (panel.getShowLocationOnly())
			{
				if (colorCodeData != null)
				{
					PdispLocationPlotter locationPlotter = new PdispLocationPlotter(lat_filename,
						lon_filename, terrain_filename,
						colorCodeData, "", number_of_records, is_baseline_group);
					locationPlotter.setGroupNumber(platform_number);
					plotters.add(locationPlotter);
				}
				else
				{
					PdispLocationPlotter locationPlotter = new PdispLocationPlotter(lat_filename,
						lon_filename, drawColor, "", number_of_records, is_baseline_group);
					locationPlotter.setGroupNumber(platform_number);
					plotters.add(locationPlotter);
				}
			}

			else if (panel.getShowSondeID())
			{
				if (colorCodeData != null)
				{
					SondeIDPlotter sonde_id_plotter = new SondeIDPlotter(lat_filename,
						lon_filename, sonde_id_filename,
						terrain_filename,
						colorCodeData, number_of_records);
					sonde_id_plotter.setIdLength(8);
					sonde_id_plotter.setGroupNumber(platform_number);
					plotters.add(sonde_id_plotter);
				}
				else
				{
					SondeIDPlotter sonde_id_plotter = new SondeIDPlotter(lat_filename,
						lon_filename, sonde_id_filename,
						drawColor, number_of_records);
					sonde_id_plotter.setIdLength(8);
					sonde_id_plotter.setGroupNumber(platform_number);
					plotters.add(sonde_id_plotter);
				}
			}

			else if (panel.getShowInstrumentType())
			{
				if (colorCodeData != null)
				{
					InstrumentTypePlotter instr_plotter = new InstrumentTypePlotter
						(lat_filename, lon_filename, instr_type_filename,
						terrain_filename, colorCodeData, number_of_records);
					instr_plotter.setGroupNumber(platform_number);
					plotters.add(instr_plotter);
				}
				else
				{
					InstrumentTypePlotter instr_plotter = new InstrumentTypePlotter
						(lat_filename, lon_filename, instr_type_filename,
						drawColor, number_of_records);
					instr_plotter.setGroupNumber(platform_number);
					plotters.add(instr_plotter);
				}
			}
		}

		// The drift plotter is added independently of the location options and never receives a
		// group number.
		if (panel.getShowSondeDrift())
		{
			SondeDriftPlotter drift_plotter = new SondeDriftPlotter(lat_filename, lon_filename,
				drift_filename, number_of_records);
			plotters.add(drift_plotter);
		}

		return plotters;
	}

	@Override
	public Vector createGraphPlotters(PlatformPanel p)
	{
		SondeNCPlatformPanel panel = (SondeNCPlatformPanel)p;

		Vector plotters = new Vector();

		if (panel.getShowWindBarbs())
		{
			// The loop reads indices 0 to 117 of wind_direction, wind_speed and wind_qc_flag, so
			// each of those arrays must hold at least 118 entries or an
			// ArrayIndexOutOfBoundsException is thrown.
			short[] new_wind_speeds = new short[118];
			short[] new_wind_directions = new short[118];
			short[] new_wind_qc_flag = new short[118];

			for (int i = 0; i < 118; i++)
			{
				// The float to short cast truncates toward zero, so a speed of 12.7 becomes 12 and
				// a direction of -0.9 becomes 0.
				new_wind_directions[i] = (short)wind_direction[i];
				new_wind_speeds[i] = (short)wind_speed[i];
				new_wind_qc_flag[i] = (short)wind_qc_flag[i];
			}

			plotters.add(new WindBarbPlotter(pressure_level, new_wind_directions,
				new_wind_speeds, new_wind_qc_flag));
		}

		if (panel.getShowSurface())
		{
			String group_description = getPlatformDescription();
				// map the terrain code to a surface type
			int surface_type = -32768;
			// Codes 0 and 2 both give 2, codes 1 and 3 both give 1, and code 4 gives 0; any other
			// code, 5 included, leaves -32768.
			if (terrain == 0)
				surface_type = 2;
			else if (terrain == 1)
				surface_type = 1;
			else if (terrain == 2)
				surface_type = 2;
			else if (terrain == 3)
				surface_type = 1;
			else if (terrain == 4)
				surface_type = 0;

			plotters.add(new ProfileSurfacePlotter(group_description, surface_pressure,
				surface_temperature, surface_type));
		}

		return plotters;
	}

	@Override
	public void turnAllCollocationsOn()
	{
		// With no display_record nothing is reset, including the filter bit sets below.
		if (display_record != null)
		{
			display_record.clear();
			// Clearing and then flipping the range 0 to number_of_records sets exactly bits 0 to
			// n-1; with n = 3, bits 0, 1 and 2 are set and nothing beyond.
			display_record.flip(0, number_of_records);



			// A baseline group takes its availability from doAvailabilityCheck instead of marking
			// every record available.
			if (is_baseline_group)
				doAvailabilityCheck(null);
			else
			{
				availability_bit_set = new BitSet(number_of_records);
				availability_bit_set.clear();
				availability_bit_set.flip(0, number_of_records);
			}

			// Each filter is rebuilt with every record passing, so no earlier selection survives
			// this call.
			sonde_type_bit_set  = new BitSet(number_of_records);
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

			high_pressure_bit_set = new BitSet(number_of_records);
			high_pressure_bit_set.clear();
			high_pressure_bit_set.flip(0, number_of_records);

			num_temp_levels_bit_set = new BitSet(number_of_records);
			num_temp_levels_bit_set.clear();
			num_temp_levels_bit_set.flip(0, number_of_records);

			num_dwpt_levels_bit_set = new BitSet(number_of_records);
			num_dwpt_levels_bit_set.clear();
			num_dwpt_levels_bit_set.flip(0, number_of_records);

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

	@Override
	public BitSet redecideWhichToDisplay(int num_records,
		PlatformPanel p)
	{
		// Both fields must be set before turnAllCollocationsOn, which does nothing while
		// display_record is null and uses number_of_records as the range of bits to set.
		number_of_records = num_records;
		display_record = new BitSet(num_records);

		turnAllCollocationsOn();

		decideWhichToDisplay(ALL, p);

		// This always returns null, so callers cannot use the return value as the selection.
		return null;
	}

	/**
	 *  This method resets the bitset of the given qc test (0 resets all of them),
	 * recomputes every bitset that is not defined, and combines them all into
	 * the display_record bitset.
	 */
	public BitSet decideWhichToDisplay(int check_to_reset, PlatformPanel panel_ref)
	{
		// The cast throws ClassCastException if panel_ref is any other kind of PlatformPanel. A
		// null value passes through the cast unchanged.
		SondeNCPlatformPanel panel = (SondeNCPlatformPanel)panel_ref;

		// Codes 1 to 29 each reset one check, numbered in the order the checks run below. 0 resets
		// all of them. Any other value resets nothing, so only checks that have never been built
		// get computed.
		switch ( check_to_reset )
		{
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
			high_pressure_bit_set = null;
			num_temp_levels_bit_set = null;
			num_dwpt_levels_bit_set = null;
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
		case HIGH_PRESSURE:
			high_pressure_bit_set = null;
			break;
		case NUM_TEMP_LEVELS:
			num_temp_levels_bit_set = null;
			break;
		case NUM_DWPT_LEVELS:
			num_dwpt_levels_bit_set = null;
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

		// Only null bitsets are rebuilt here. A bitset left from an earlier call keeps its old
		// result even if its checkboxes have changed, so a caller that changes one setting must
		// pass that check's code, or 0, to see the change.
		if ( availability_bit_set == null )
			doAvailabilityCheck(panel);

		if ( sonde_type_bit_set == null )
			doSondeTypeCheck(panel);

		if ( terrain_bit_set == null )
			doTerrainCheck(panel);

		if ( time_flag_bit_set == null )
			doTimeFlagCheck(panel);

		if ( daynight_bit_set == null )
			doDayNightCheck(panel);

		if ( drift_flag_bit_set == null )
			doDriftFlagCheck(panel);

		if ( cloud_amount_bit_set == null )
			doCloudAmountCheck(panel);

		if ( ncep_qc_bit_set == null )
			doNcepQCCheck(panel);

		if ( climate_limit_bit_set == null )
			doClimateLimitCheck(panel);

		if ( radcor_bit_set == null )
			doRadcorCheck(panel);

		if ( vert_extent_bit_set == null )
			doVerticalExtentCheck(panel);

		if ( superad_bit_set == null )
			doSuperadiabaticCheck(panel);

		if ( supersat_bit_set == null )
			doSupersaturatedCheck(panel);

		if ( dewpoint_bit_set == null )
			doDewpointCheck(panel);

		if ( inversion_bit_set == null )
			doInversionCheck(panel);

		if ( inv_depth_bit_set == null )
			doInversionDepthCheck(panel);

		if ( surf_inv_bit_set == null )
			doSurfaceInversionCheck(panel);

		if ( moisture_screen_bit_set == null )
			doMoistureScreenCheck(panel);

		if ( tier2_adj_bit_set == null )
			doTier2AdjCheck(panel);

		if ( sbl_bit_set == null )
			doSBLCheck(panel);

		if ( high_pressure_bit_set == null )
			doHighPressureCheck(panel);

		if ( num_temp_levels_bit_set == null )
			doNumTempLevelsCheck(panel);

		if ( num_dwpt_levels_bit_set == null )
			doNumDwptLevelsCheck(panel);

		if ( tropopause_bit_set == null )
			doTropopauseCheck(panel);

		if ( utls_bit_set == null )
			doUTLSCheck(panel);

		if ( tpw_bit_set == null )
			doTPWCheck(panel);

		if ( network_bit_set == null )
			doNetworkCheck(panel);

		if ( sonde_id_bit_set == null )
			doSondeIDCheck(panel);

		if ( instrument_type_bit_set == null )
			doInstrumentTypeCheck(panel);

		// Now that we have calculated the values for each bit, we need to
		// set the bit for this BitSet. Start by flipping all of the bits.
		display_record.clear();
		// Clearing and then flipping leaves exactly bits 0 to number_of_records-1 set, so the ANDs
		// below can only remove records. With zero records the result is empty. display_record
		// must already exist before this method is called.
		display_record.flip(0,number_of_records);

		// and each of the other BitSets with it.
		display_record.and(availability_bit_set);
		// The order of these ANDs does not affect the result: a record is displayed only if its
		// bit is set in every check's bitset.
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
		display_record.and(high_pressure_bit_set);
		display_record.and(num_temp_levels_bit_set);
		display_record.and(num_dwpt_levels_bit_set);
		display_record.and(tropopause_bit_set);
		display_record.and(utls_bit_set);
		display_record.and(tpw_bit_set);
		display_record.and(network_bit_set);
		display_record.and(sonde_id_bit_set);
		display_record.and(instrument_type_bit_set);

		// The same BitSet instance is returned on every call and is cleared and refilled by the
		// next call, so a caller holding it will see later results.
		return display_record;

	}

	/**
	 *  This is the Availability QC test method. Records flagged Y:Y or Y:N are 
	 * kept if their checkbox is set; records flagged -32768 are not displayed.
	 * The data file is read 100 records at a time.
	 */
	private void doAvailabilityCheck(SondeNCPlatformPanel panel)
	{
		boolean[] availability_settings = new boolean[2];

		// This is the only check that accepts a null panel, treating every box as checked. The
		// other checks call methods on panel directly.
		if ( panel != null )
			availability_settings = panel.getAvailabilitySettings();
		else
			Arrays.fill(availability_settings, true);

		// A new BitSet reads all false, so any record the loop below never reaches stays hidden.
		availability_bit_set = new BitSet(number_of_records);

		boolean one_one_flag = availability_settings[0];
		// In the file, code 1 is Y:Y (governed by settings[0]) and code 0 is Y:N (governed by
		// settings[1]). -32768 is always hidden, and any other code is always shown.
		boolean one_zero_flag = availability_settings[1];

		// If this record belongs to the baseline group, records flagged Y:N are
		// never displayed.
		if ( is_baseline_group == true )
		{
			// For the baseline group the Y:N checkbox is ignored. This means the all-checked
			// shortcut below can never be taken, and the flag file is always read.
			one_zero_flag = false;
		}

		// If the availability checkboxes are all checked, then we already know the 
		// result of this check.
		if ( one_one_flag == true && one_zero_flag == true )
		{
			// Set the bit for this record.
			availability_bit_set.clear();
			// With every box checked, the flag file is never opened and all records pass. This
			// also holds when the file is missing.
			availability_bit_set.flip(0,number_of_records);
		}
		// Otherwise, do the slow path.
		else
		{
			int number_of_bytes = 0;
			boolean bit_value = true;
			int loop_counter = 0;
			int records_to_read = 100;

			try
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(contains_data_filename) );
				try {

				while ( loop_counter < number_of_records )
				{
					// Records are read in chunks of at most 100. For example, 250 records are read
					// as 100, 100 and 50.
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					// Each record's flag is one 2-byte big-endian short, so the file must hold at
					// least 2 * number_of_records bytes in record order. A shorter file makes
					// readFully throw EOFException.
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					// The chunk is parsed from memory, so the shorts come out in the same record
					// order as the file.
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Reset the bit value
						bit_value = true;

						// If the general flag = -32768, don't display this data.
						if ( value == -32768 )
							bit_value = false;

						// Check to see if this record was flagged Y:Y.
						if ( value == 1 ) 
						{
							// If it was, and the Y:Y checkbox is not set, don't display this data.
							if ( one_one_flag == false )
								bit_value = false;
						}

						// Check to see if this record was flagged Y:N.
						if ( value == 0 ) 
						{
							// If it was, and the Y:N checkbox is not set, don't display this data.
							if ( one_zero_flag == false )
								bit_value = false;
						}

						// Set the bit for this record.
						availability_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				// On a read error the bitset keeps the bits set so far, and every later record
				// stays false (hidden). The bitset is no longer null, so this check is not retried
				// until its code or 0 is passed in.
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with sonde type. For the station group, the sonde type is 
	 * 'unavailable'. For the network group it is 0 or 1: 1=RS80, 0=RS90.
	 */
	private void doSondeTypeCheck(SondeNCPlatformPanel panel)
	{
		// Three settings are needed. Code 0 is checked against index 0 (RS90), code 1 against
		// index 1 (RS80), and -32768 against index 2. Other codes are always shown.
		boolean[] sonde_type_settings = panel.getSondeTypeSettings();
		sonde_type_bit_set = new BitSet(number_of_records);

		if ( sonde_type_settings[0] == true && sonde_type_settings[1] == true
			 && sonde_type_settings[2] == true )
		{
			// Set the bit for this record.
			sonde_type_bit_set.clear();
			sonde_type_bit_set.flip(0,number_of_records);
		}
		else
		{
			try
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(sonde_type_filename) );
				try {
	
				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;
	
				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );
	
					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();
	
						// Set the default bit value to true.
						bit_value = true;
	
						// Check to see if this station was flagged RS90, and whether the RS90
						// checkbox is unchecked. 
						if ( value == 0 && sonde_type_settings[0] == false )
							bit_value = false;
	
						// Check to see if this station was flagged RS80, and whether the RS80 
						// checkbox is unchecked. 
						if ( value == 1 && sonde_type_settings[1] == false )
							bit_value = false;
	
						// See if this station was flagged unavailable and whether that checkbox is unchecked.
						if ( value == -32768 && sonde_type_settings[2] == false )
							bit_value = false;
	
						// Set the bit for this record.
						sonde_type_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}
	
				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 *  This method deals with terrain type. We have 5 different terrain types: 
	 * Simple, Coastal, Complex, Mountainous, and High Mountain.
	 */
	private void doTerrainCheck(SondeNCPlatformPanel panel)
	{
		// Five settings are needed, and codes 0 to 4 use the same index. In the file-reading path
		// -32768 is hidden whatever the settings, while any other code is shown.
		boolean[] terrain_settings = panel.getTerrainSettings();

		terrain_bit_set = new BitSet(number_of_records);

		if ( terrain_settings[0] == true && 
			 terrain_settings[1] == true &&
			 terrain_settings[2] == true &&
			 terrain_settings[3] == true &&
			 terrain_settings[4] == true )
		{
			// Set the bit for this record.
			terrain_bit_set.clear();
			terrain_bit_set.flip(0,number_of_records);
		}

		else
		{

			try
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(terrain_filename) );
				try {

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'Unavailable', don't display this record.
						if ( value == -32768 )
							bit_value = false;

						// If the flag says this station was simple, and the Simple
						// checkbox is unchecked, set the bit to false.
						if ( value == 0 && terrain_settings[0] == false )
							bit_value = false;

						// If the flag says this station was coastal, and the Coastal
						// checkbox is unchecked, set the bit to false.
						if ( value == 1 && terrain_settings[1] == false )
							bit_value = false;

						// If the flag says this station was complex, and the Complex
						// checkbox is unchecked, set the bit to false.
						if ( value == 2 && terrain_settings[2] == false )
							bit_value = false;

						// If the flag says this station was mountainous, and the Mountainous
						// checkbox is unchecked, set the bit to false.
						if ( value == 3 && terrain_settings[3] == false )
							bit_value = false;

						// If the flag says this station was high_mountain, and the High_Mountain
						// checkbox is unchecked, set the bit to false.
						if ( value == 4 && terrain_settings[4] == false )
							bit_value = false;

						// Set the bit for this record.
						terrain_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with sonde time. We have 4 different times: 
	 * Ascent, Descent, Level, and Unknown
	 */
	private void doTimeFlagCheck(SondeNCPlatformPanel panel)
	{
		// Four settings are needed. File codes 1 to 4 map to indices 0 to 3. Code 0, -32768 or any
		// other value is always shown.
		boolean[] time_flags = panel.getSondeTimeSettings();
		time_flag_bit_set = new BitSet(number_of_records);
	
		if ( time_flags[0] == true &&
			 time_flags[1] == true &&
			 time_flags[2] == true &&
			 time_flags[3] == true )
		{
			// Set the bit for this record.
			time_flag_bit_set.clear();
			time_flag_bit_set.flip(0,number_of_records);
		}
		else
		{
		
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(time_flag_filename) );
				try {

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'ascent time', and the 'ascent time' flag is
						// unchecked, then set the bit to false.
						if ( value == 1 && time_flags[0] == false )
							bit_value = false;

						// If the flag says this station was 'descent time', and the 'descent time'
						// checkbox is unchecked, set the bit to false.
						if ( value == 2 && time_flags[1] == false )
							bit_value = false;

						// If the flag says 'level time', and the 'level time' flag is unchecked,
						// then set the bit to false.
						if ( value == 3 && time_flags[2] == false )
							bit_value = false;

						// If the flag says 'time unknown', and the 'time unknown'
						// flag is unchecked, then set the bit to false.
						if ( value == 4 && time_flags[3] == false )
							bit_value = false;

						// Set the bit for this record.
						time_flag_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with day and night. We have 3 different categories:
	 * day, night, and unknown.
	 */
	private void doDayNightCheck(SondeNCPlatformPanel panel)
	{
		// The settings are ordered day, unknown, night, but the file codes are 0=day, 1=night,
		// 2=unknown. So code 1 is checked against index 2 and code 2 against index 1. Any other
		// code is always shown.
		boolean[] daynight_settings = panel.getDayNightSettings();
		daynight_bit_set = new BitSet(number_of_records);

		if ( daynight_settings[0] == true &&
			 daynight_settings[1] == true &&
			 daynight_settings[2] == true )
		{
			// Set the bit for this record.
			daynight_bit_set.clear();
			daynight_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(daynight_filename) );
				try {

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'Day', and the 'Day' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && daynight_settings[0] == false )
							bit_value = false;

						// If the flag says 'Unknown', and the 'Unknown' flag is unchecked, 
						// then set the bit to false.
						if ( value == 2 && daynight_settings[1] == false )
							bit_value = false;

						// If the flag says 'Nighttime', and the 'Night' flag is unchecked,
						// then set the bit to false.
						if ( value == 1 && daynight_settings[2] == false )
							bit_value = false;

						// Set the bit for this record.
						daynight_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with drift. We have 2 different categories:
	 * drift, non-drift.
	 */
	private void doDriftFlagCheck(SondeNCPlatformPanel panel)
	{
		// Two settings are needed. Code 0 (drift) uses index 0 and code 1 (non-drift) uses index
		// 1. Any other code, including -32768, is always shown.
		boolean[] drift_settings = panel.getDriftFlagSettings();
		drift_flag_bit_set = new BitSet(number_of_records);

		if ( drift_settings[0] == true && 
			 drift_settings[1] == true )
		{
			// Set the bit for this record.
			drift_flag_bit_set.clear();
			drift_flag_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(drift_flag_filename) );
				try {

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;

					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);

					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();

						// Set the default value to true
						bit_value = true;

						// If the flag says 'Drift', and the 'Drift' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && drift_settings[0] == false )
							bit_value = false;

						// If the flag says 'Non-Drift', and the 'Non-Drift' flag is unchecked, 
						// then set the bit to false.
						if ( value == 1 && drift_settings[1] == false )
							bit_value = false;

						// Set the bit for this record.
						drift_flag_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with cloud amount. We have 5 categories:
	 * clear, few, cloudy, clouds_fog, and unknown.
	 */
	private void doCloudAmountCheck(SondeNCPlatformPanel panel)
	{
		// Five settings are needed, indexed by category: clear, few, cloudy, clouds_fog, unknown.
		// They are not indexed by raw file code.
		boolean[] amount_settings = panel.getCloudAmountSettings();
		cloud_amount_bit_set = new BitSet(number_of_records);

		if ( amount_settings[0] == true &&
			 amount_settings[1] == true &&
			 amount_settings[2] == true &&
			 amount_settings[3] == true &&
			 amount_settings[4] == true )
		{
			// Set the bit for this record.
			cloud_amount_bit_set.clear();
			cloud_amount_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(cloud_amount_filename) );
				try {

				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;

				final int clear = 0;
				final int few = 1;
				final int cloudy = 2;
				final int clouds_fog = 3;
				final int unknown = 4;

				boolean flag_0_bool = amount_settings[0];
				boolean flag_1_bool = amount_settings[1];
				boolean flag_2_bool = amount_settings[2];
				boolean flag_3_bool = amount_settings[3];
				boolean flag_4_bool = amount_settings[4];

				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );

					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Every branch of the switch overwrites this initial value.
						int value = 4;
						// Reset the bit value
						bit_value = true;

						// Get the next short
						short input_value = temp_dis.readShort();

						// Sort all of the possible input cloud amount values into the correct categories.
						switch ( input_value )
						{
						// Raw cloud codes fold into five categories. For example, raw 11 becomes
						// few and is governed by amount_settings[1]. Any code not listed,
						// including -32768, falls to unknown.
						case 0: case 1: case 13:
							value = clear;
							break;
						case 2: case 3: case 4: case 11:
							value = few;
							break;
						case 5: case 6: case 7: case 8: case 12:
							value = cloudy;
							break;
						case 9: case 10:
							value = clouds_fog;
							break;
						default:
							value = unknown;
							break;
						}

						// If the cloud amount equals -32768, don't display this record.
						if ( input_value == -32768 )
							bit_value = false;

						// -32768 is already hidden above, so the unknown checkbox only governs the
						// other unlisted raw codes.
						if ( value == clear && flag_0_bool == false )
							bit_value = false;
						if ( value == few && flag_1_bool == false )
							bit_value = false;
						if ( value == cloudy && flag_2_bool == false )
							bit_value = false;
						if ( value == clouds_fog && flag_3_bool == false )
							bit_value = false;
						if ( value == unknown && flag_4_bool == false )
							bit_value = false;

						// Set the bit for this record.
						cloud_amount_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}

				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with the Ncep qc. We have 3 categories: pass, fail, unavailable
	 */
	private void doNcepQCCheck(SondeNCPlatformPanel panel)
	{
		// Three settings are needed. Code 0 (fail) uses index 0, code 1 (pass) uses index 1, and
		// -32768 uses index 2. Other codes are always shown.
		boolean[] ncep_settings = panel.getNcepQCSettings();
		ncep_qc_bit_set = new BitSet(number_of_records);

		if ( ncep_settings[0] == true &&
			 ncep_settings[1] == true &&
			 ncep_settings[2] == true )
		{
			// Set the bit for this record.
			ncep_qc_bit_set.clear();
			ncep_qc_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(ncep_qc_filename) );
				try {
	
				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;
	
				// As in the other checks, a file shorter than 2 * number_of_records bytes ends the
				// loop early through the catch below.
				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );
	
					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();
	
						// Set the default value to true
						bit_value = true;
	
						// If the flag says 'Fail', and the 'Fail' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && ncep_settings[0] == false )
							bit_value = false;
	
						// If the flag says 'Pass', and the 'Pass' flag is unchecked, 
						// then set the bit to false.
						if ( value == 1 && ncep_settings[1] == false )
							bit_value = false;

						// If the flag equals -32768, and that checkbox is unchecked, 
						// then set the bit to false.
						if ( value == -32768 && ncep_settings[2] == false )
							bit_value = false;
	
						// Set the bit for this record.
						ncep_qc_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}
	
				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 *  This method deals with the Climate Limits. We have 3 categories: 
	 * Inside, outside, unavailable
	 */
	private void doClimateLimitCheck(SondeNCPlatformPanel panel)
	{
		// Three settings are needed. Code 0 (inside) uses index 0, code 1 (outside) uses index 1,
		// and -32768 uses index 2. Other codes are always shown.
		boolean[] climate_limits_settings = panel.getClimateSettings();
		climate_limit_bit_set = new BitSet(number_of_records);

		if ( climate_limits_settings[0] == true &&
			 climate_limits_settings[1] == true &&
			 climate_limits_settings[2] == true )
		{
			// Set the bit for this record.
			climate_limit_bit_set.clear();
			climate_limit_bit_set.flip(0,number_of_records);
		}
		else
		{
			try 
			{
				// Create the file input stream and the data input stream
				DataInputStream dis = new DataInputStream( new FileInputStream(climate_limit_filename) );
				try {
	
				int number_of_bytes = 0;
				boolean bit_value = true;
				int loop_counter = 0;
				int records_to_read = 100;
	
				while ( loop_counter < number_of_records )
				{
					records_to_read = 100;
					if ( (loop_counter + 100) > number_of_records )
						records_to_read = number_of_records - loop_counter;
	
					number_of_bytes = records_to_read * 2;
					byte[] temp_data = new byte[number_of_bytes];
					dis.readFully(temp_data);
	
					DataInputStream temp_dis = new DataInputStream( new ByteArrayInputStream(temp_data) );
	
					// Loop through this array of bytes.
					for( int j=0; j<records_to_read; j++ )
					{
						// Pull the next short
						short value = temp_dis.readShort();
	
						// Set the default value to true
						bit_value = true;
	
						// If the flag says 'Inside', and the 'Inside' flag is unchecked, then set the
						// bit to false.
						if ( value == 0 && climate_limits_settings[0] == false )
							bit_value = false;
	
						// If the flag says 'Outside', and the 'Outside' flag is unchecked, 
						// then set the bit to false.
						if ( value == 1 && climate_limits_settings[1] == false )
							bit_value = false;
	
						// If the flag equals -32768, and that checkbox is unchecked, 
						// then set the bit to false.
						if ( value == -32768 && climate_limits_settings[2] == false )
							bit_value = false;
	
						// Set the bit for this record.
						climate_limit_bit_set.set(loop_counter, bit_value);
						// Increase the loop counter by one.
						loop_counter++;
					}
				}
	
				// Close the input stream
				} finally {
					dis.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

     /**
      * Fills radcor_bit_set from two settings arrays. The ncep settings cover codes 0, 1 and
      * -32768 at indexes 0 to 2, and the field settings cover codes 0 to 3 at indexes 0 to 3. The
      * files are opened only when some setting is off.
      */
     private void doRadcorCheck(SondeNCPlatformPanel panel)
     {
         //
         // get ncep and field radcor panel settings
         //
         boolean      ncep_radcor_okay[]
                                          = panel.getNcepRadcorSettings();
         boolean      field_radcor_okay[] = panel.getFieldRadcorSettings();

         // The set is replaced on every call, so results of an earlier run never carry over. A
         // negative number_of_records makes this constructor throw NegativeArraySizeException.
         radcor_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (ncep_radcor_okay[0] && ncep_radcor_okay[1] && ncep_radcor_okay[2]
           && field_radcor_okay[0] && field_radcor_okay[1] && field_radcor_okay[2] 
                                   && field_radcor_okay[3])
         {
             //
             // valid for all.
             //
             radcor_bit_set.clear();
             // Flipping [0, number_of_records) sets exactly one bit per record. With zero records
             // the set stays empty.
             radcor_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  ncep_dis 
                         = new DataInputStream(new FileInputStream(ncep_radcor_filename));
                     DataInputStream  field_dis 
                         = new DataInputStream(new FileInputStream(field_radcor_filename));
                     try {


                     int             count  = 0; 
                     // count advances only in the inner loop, once per record, so the outer loop
                     // ends after exactly number_of_records values.
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         // The last block holds the remainder. For 250 records the blocks are 100,
                         // 100 and 50 values, that is 200, 200 and 100 bytes of shorts.
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         // Two bytes per record, since each value is a short. The block is pulled
                         // into memory with one readFully and then decoded value by value.
                         byte     value_b[]     = new byte[to_read_count * 2];
                         // Both files are read in lockstep, one short per record each, so the n-th
                         // short of each file belongs to record n. readFully throws EOFException
                         // if either file ends before number_of_records values.
                         ncep_dis.readFully(value_b);
                         DataInputStream  ncep_mem_dis 
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         value_b     = new byte[to_read_count * 2];
                         field_dis.readFully(value_b);
                         DataInputStream  field_mem_dis 
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                                 short  ncep_radcor = ncep_mem_dis.readShort();
                                 short  field_radcor = field_mem_dis.readShort();

                                 // The record starts as kept, and any matching cleared setting
                                 // turns it off. Later tests never turn it back on.
                                 boolean  radcor_okay = true;
                                 // A record passes only if no cleared setting matches either of
                                 // its two codes. Codes not listed here always pass.
                                 if ( !ncep_radcor_okay[0]
                                   && ncep_radcor == 0 )
                                     radcor_okay = false;

                                 if ( !ncep_radcor_okay[1]
                                   && ncep_radcor == 1 )
                                     radcor_okay = false;

                                 if ( !ncep_radcor_okay[2]
                                   && ncep_radcor == -32768 )
                                     radcor_okay = false;

                                 // The field settings have no -32768 category, so that value in
                                 // the field file is never rejected here.
                                 if ( !field_radcor_okay[0]
                                   && field_radcor == 0 )
                                     radcor_okay = false;

                                 if ( !field_radcor_okay[1]
                                   && field_radcor == 1 )
                                     radcor_okay = false;

                                 if ( !field_radcor_okay[2]
                                   && field_radcor == 2 )
                                     radcor_okay = false;

                                 if ( !field_radcor_okay[3]
                                   && field_radcor == 3 )
                                     radcor_okay = false;

                                 // Each record's result is stored at its own index, so bit order
                                 // matches file order.
                                 radcor_bit_set.set(count, radcor_okay);
                                 count++;
                         }
                     }
                     } finally {
                         ncep_dis.close();
                         field_dis.close();
                     }
                     
             }
             catch(IOException exc)
             {
                 // On any read failure the method stops. Bits for records not yet reached keep the
                 // cleared default of a new BitSet, so those records read as rejected.
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Vertical extent codes 0, 1 and -32768 map to setting indexes 0, 1 and 2. A cleared setting
      * rejects records with that code, and any other code always passes.
      */
     private void doVerticalExtentCheck(SondeNCPlatformPanel panel) 
     {
         //
         // get vertical extent panel settings
         //
         boolean      verticalExtent[]
                                          = panel.getVerticalExtentSettings();

         vert_extent_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (verticalExtent[0] && verticalExtent[1] && verticalExtent[2])
         {
             //
             // valid for all.
             //
             vert_extent_bit_set.clear();
             vert_extent_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(vert_extent_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        vertical_extent = mem_dis.readShort();

                             if (!verticalExtent[0] 
                                 && vertical_extent == 0)
                                     use_record = false;

                             if (!verticalExtent[1] 
                                 && vertical_extent == 1)
                                     use_record = false;

                             if (!verticalExtent[2] 
                                 && vertical_extent == -32768)
                                     use_record = false;

                             vert_extent_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

    /**
     * Superadiabatic codes: index 0 governs codes of 2 and above, index 1 governs codes below 2,
     * and index 2 governs -32768.
     */
    private void doSuperadiabaticCheck(SondeNCPlatformPanel panel)
     {
         //
         // get superadiabatic panel settings
         //
         boolean      super_adiabatic[]
                                          = panel.getSuperadiabaticSettings();

         superad_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (super_adiabatic[0] && super_adiabatic[1] && super_adiabatic[2])
         {
             //
             // valid for all.
             //
             superad_bit_set.clear();
             superad_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(superad_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        super_adiabatic_code = mem_dis.readShort();

                             // The -32768 code is tested before the range tests because it is also
                             // less than 2. Without this branch it would fall under the setting at
                             // index 1 as well as index 2.
                             if (super_adiabatic_code == -32768)
                             {
                                 if (!super_adiabatic[2])
                                         use_record = false;
                             } else {

                                 if (!super_adiabatic[0] 
                                     && super_adiabatic_code >= 2)
                                         use_record = false;

                                 if (!super_adiabatic[1] 
                                     && super_adiabatic_code < 2)
                                         use_record = false;

                             }

                             superad_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Supersaturated codes: index 0 governs 1, index 1 governs 0, and index 2 governs -32768.
      * Other codes always pass.
      */
     private void doSupersaturatedCheck(SondeNCPlatformPanel panel)
     {
         //
         // get supersaturated panel settings
         //
         boolean      super_saturated[]
                                          = panel.getSupersaturatedSettings();

         supersat_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (super_saturated[0] && super_saturated[1] && super_saturated[2])
         {
             //
             // valid for all.
             //
             supersat_bit_set.clear();
             supersat_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(supersat_filename));
                     try {
                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {

                             boolean      use_record = true;
                             short        supersat_code = mem_dis.readShort();

                             // Index 0 governs code 1 and index 1 governs code 0, the reverse of
                             // the inversion and surface inversion checks.
                             if (!super_saturated[0] 
                                 && supersat_code == 1)
                                     use_record = false;

                             if (!super_saturated[1] 
                                 && supersat_code == 0)
                                     use_record = false;

                             if (!super_saturated[2] 
                                 && supersat_code == -32768)
                                     use_record = false;

                             supersat_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Dewpoint codes: index 0 governs codes below 2, index 1 governs codes of 2 and above, and
      * index 2 governs -32768.
      */
     private void doDewpointCheck(SondeNCPlatformPanel panel)
     {
         //
         // get dewpoint panel settings
         //
         boolean      dewpoint[]
                                          = panel.getDewpointSettings();

         dewpoint_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (dewpoint[0] && dewpoint[1] && dewpoint[2])
         {
             //
             // valid for all.
             //
             dewpoint_bit_set.clear();
             dewpoint_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(dewpoint_filename));
                     try {
                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        dewpoint_code = mem_dis.readShort();

                             // As in the superadiabatic check, -32768 is split off first because
                             // it would otherwise satisfy the "below 2" test and also be rejected
                             // by the setting at index 0.
                             if (dewpoint_code == -32768)
                             {
                                 if (!dewpoint[2])
                                         use_record = false;
                             } else {

                               // Here the index meaning is the reverse of the superadiabatic
                               // check: index 0 governs codes below 2 and index 1 governs codes of
                               // 2 and above.
                               if (!dewpoint[0]
                                  && dewpoint_code < 2)
                                     use_record = false;

                                 if (!dewpoint[1]
                                    && dewpoint_code >= 2)
                                     use_record = false;
                             }

                             dewpoint_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Inversion codes 0, 1 and -32768 map to indexes 0, 1 and 2. Other codes always pass.
      */
     private void doInversionCheck(SondeNCPlatformPanel panel)
     {
         //
         // get inversion panel settings
         //
         boolean      in_version[]
                                          = panel.getInversionSettings();

         inversion_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (in_version[0] && in_version[1] && in_version[2])
         {
             //
             // valid for all.
             //
             inversion_bit_set.clear();
             inversion_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(inversion_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        inversion_code = mem_dis.readShort();

                             if (!in_version[0] 
                                 && inversion_code == 0)
                                 use_record = false;

                             if (!in_version[1]
                                 && inversion_code == 1)
                                 use_record = false;

                             if (!in_version[2]
                                 && inversion_code == -32768)
                                 use_record = false;

                             inversion_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Inversion depth is read as floats and bucketed by range, so the settings array needs four
      * entries. When all four are on, the file is never opened.
      */
     private void doInversionDepthCheck(SondeNCPlatformPanel panel)
     {
         boolean      inv_depth[]  = panel.getInversionDepthSettings();

         inv_depth_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (inv_depth[0] && inv_depth[1] && inv_depth[2] && inv_depth[3])
         {
             //
             // valid for all.
             //
             inv_depth_bit_set.clear();
             inv_depth_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                             = new DataInputStream(new FileInputStream(inv_depth_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         // Depths are 4-byte floats, so each block is to_read_count * 4 bytes. For
                         // 250 records the reads are 400, 400 and 200 bytes.
                         byte     value_b[]     = new byte[to_read_count * 4];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             float        inversion_depth = mem_dis.readFloat();

                             // -32768.0f is exactly representable as a float, so this equality
                             // test is exact. That value and a depth of exactly 0.0 are both
                             // governed by index 3, so clearing index 3 drops both.
                             if (inversion_depth != -32768.0f)
                             {
                                 // The buckets are (0, 1.5], (1.5, 2.5] and above 2.5. For
                                 // example, 1.5 falls under index 0 and 2.5 under index 1.
                                 // Negative depths other than -32768, and NaN, match no test and
                                 // always pass.
                                 if (!inv_depth[0]
                                      && inversion_depth > 0.0f
                                      && inversion_depth <= 1.5f)
                                             use_record = false;

                                 if (!inv_depth[1]
                                     && inversion_depth > 1.5f
                                     && inversion_depth <= 2.5f)
                                             use_record = false;

                                 if (!inv_depth[2] 
                                     && inversion_depth > 2.5f)
                                             use_record = false;

                                 if (!inv_depth[3] 
                                     && inversion_depth == 0.0f)
                                             use_record = false;
                             } 
                             else if (!inv_depth[3])
                             {
                                     use_record = false;
                             }

                             inv_depth_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Surface inversion codes 0, 1 and -32768 map to indexes 0, 1 and 2. Other codes always pass.
      */
     private void doSurfaceInversionCheck(SondeNCPlatformPanel panel)
     {
         //
         // get surface inversion panel settings
         //
         boolean      surf_inv[]
                                          = panel.getSurfaceInversionSettings();

         surf_inv_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (surf_inv[0] && surf_inv[1] && surf_inv[2])
         {
             //
             // valid for all.
             //
             surf_inv_bit_set.clear();
             surf_inv_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream dis 
                         = new DataInputStream(new FileInputStream(surf_inv_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        surface_inversion = mem_dis.readShort();


                             if (!surf_inv[0] 
                                 && surface_inversion == 0)
                                 use_record = false;

                             if (!surf_inv[1] 
                                 && surface_inversion == 1)
                                 use_record = false;

                             if (!surf_inv[2] 
                                 && surface_inversion == -32768)
                                 use_record = false;

                             surf_inv_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Moisture screen categories 0, 1, 2, "3 and above", and -32768 map to indexes 0 to 4.
      * Negative categories other than -32768 always pass.
      */
     private void doMoistureScreenCheck(SondeNCPlatformPanel panel)
     {
         //
         // get water panel settings
         //
         boolean      water_panel[]
                                          = panel.getWaterSettings();

         moisture_screen_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (water_panel[0] && water_panel[1] && water_panel[2] 
                            && water_panel[3] && water_panel[4])
         {
             //
             // valid for all.
             //
             moisture_screen_bit_set.clear();
             moisture_screen_bit_set.flip(0, number_of_records);

                 //
                 // otherwise have to read the data
                 //
             } else {
                 try {
                         DataInputStream dis
                                 = new DataInputStream(new FileInputStream(moisture_screen_filename));
                         try {

                         int             count = 0;
                         for (; count < number_of_records; ) {
                             //
                             // read the records in blocks of at most 100
                             //
                             int to_read_count = 100;
                             if ((count + 100) > number_of_records)
                                 to_read_count = number_of_records - count;

                             byte value_b[] = new byte[to_read_count * 2];

                             dis.readFully(value_b);
                             DataInputStream mem_dis
                                     = new DataInputStream(new ByteArrayInputStream(value_b));

                             for (int to_read = 0; to_read < to_read_count; to_read++) {

                                 boolean use_record = true;
                                 short moisture_screen_cat = mem_dis.readShort();

                                 if (!water_panel[0]
                                         && moisture_screen_cat == 0)
                                     use_record = false;

                                 if (!water_panel[1]
                                         && moisture_screen_cat == 1)
                                     use_record = false;

                                 if (!water_panel[2]
                                         && moisture_screen_cat == 2)
                                     use_record = false;

                                 // The open-ended test means any category of 3 or more, for
                                 // example 7, is governed by index 3.
                                 if (!water_panel[3]
                                         && moisture_screen_cat >= 3)
                                     use_record = false;

                                 if (!water_panel[4]
                                         && moisture_screen_cat == -32768)
                                     use_record = false;

                                 moisture_screen_bit_set.set(count, use_record);
                                 count++;
                             }
                         }
                         } finally {
                             dis.close();
                         }
                 } catch (IOException exc) {
                     exc.printStackTrace();
                 }
             }
    }

     /**
      * Tier2 adjustment flags 0, 1 and -32768 map to indexes 0, 1 and 2. Other flags always pass.
      */
     private void doTier2AdjCheck(SondeNCPlatformPanel panel)
     {
         //
         // get tier2 adjustment panel settings
         //
         boolean      tier2_adj[]  = panel.getTier2AdjustmentSettings();

         tier2_adj_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (tier2_adj[0] && tier2_adj[1] && tier2_adj[2])
         {
             //
             // valid for all.
             //
             tier2_adj_bit_set.clear();
             tier2_adj_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream dis 
                         = new DataInputStream(new FileInputStream(tier2_adj_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        tier2_adjustment_flag = mem_dis.readShort();

                             if (!tier2_adj[0]
                                 && tier2_adjustment_flag == 0)
                                     use_record = false;

                             if (!tier2_adj[1]
                                 && tier2_adjustment_flag == 1)
                                     use_record = false;

                             if (!tier2_adj[2]
                                 && tier2_adjustment_flag == -32768)
                                     use_record = false;

                             tier2_adj_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Surface boundary layer ids 0, 1 and -32768 map to indexes 0, 1 and 2. Other ids always
      * pass.
      */
     private void doSBLCheck(SondeNCPlatformPanel panel)
     {
         //
         // get surface boundary layer panel settings
         //
         boolean      sbl[]  = panel.getSurfaceBoundaryLayerSettings();

         sbl_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (sbl[0] && sbl[1] && sbl[2])
         {
             //
             // valid for all.
             //
             sbl_bit_set.clear();
             sbl_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis 
                         = new DataInputStream(new FileInputStream(sbl_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        surface_boundary_layer_id = mem_dis.readShort();

                             if (!sbl[0] &&
                                 surface_boundary_layer_id == 0)
                                     use_record = false;

                             if (!sbl[1] &&
                                 surface_boundary_layer_id == 1)
                                     use_record = false;

                             if (!sbl[2] &&
                                 surface_boundary_layer_id == -32768)
                                     use_record = false;

                             sbl_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Compares each pressure with the panel threshold. Index 0 rejects pressures below it and
      * index 1 rejects pressures above it.
      */
     private void doHighPressureCheck(SondeNCPlatformPanel panel)
     {
         //
         // get highest pressure panel settings
         //
         boolean      high_pressure[]
                                 = panel.getHighestPressureSettings();
         // The threshold is read even when the all-valid shortcut is taken. It is used only in the
         // per-record comparisons.
         float        highest_pressure  = panel.getHighestPressure();

         high_pressure_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (high_pressure[0]  && high_pressure[1])
         {
             //
             // valid for all.
             //
             high_pressure_bit_set.clear();
             high_pressure_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis
                                    = new DataInputStream(new FileInputStream(high_pressure_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         // Pressures are 4-byte floats read big-endian by DataInputStream, so each
                         // block is to_read_count * 4 bytes.
                         byte     value_b[]     = new byte[to_read_count * 4];

                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             float        pressure = mem_dis.readFloat();


                             // A pressure equal to the threshold passes whatever the settings. NaN
                             // also passes, because both comparisons are false. With both settings
                             // off, only records exactly at the threshold are kept.
                             if (!high_pressure[0]
                                 && pressure < highest_pressure)
                                 use_record = false;

                             if (!high_pressure[1] 
                                    && pressure  > highest_pressure)
                                 use_record = false;

                             high_pressure_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }

     /**
      * Compares each record's level count with show_num. Index 0 rejects counts at or above it,
      * and index 1 rejects counts at or below it.
      */
     private void doNumTempLevelsCheck(SondeNCPlatformPanel panel)
     {
         //
         // get num temperature levels panel settings
         //
         boolean      num_temp_levels[]
                             = panel.getNumTempLevelSettings();
         // The short is widened to int for the comparisons, so no sign or range issue arises
         // against the per-record shorts.
         short             show_num = panel.getNumTempLevels();

         num_temp_levels_bit_set = new BitSet(number_of_records);

         //
         // optimization if data valid for all
         //
         if (num_temp_levels[0]  && num_temp_levels[1])
         {
             //
             // valid for all.
             //
             num_temp_levels_bit_set.clear();
             num_temp_levels_bit_set.flip(0, number_of_records);

         //
         // otherwise have to read the data
         //
         } else {
             try {
                     DataInputStream  dis
                         = new DataInputStream(new FileInputStream(num_temp_levels_filename));
                     try {

                     int             count  = 0; 
                     for (; count < number_of_records; )
                     {
                         //
                         // read the records in blocks of at most 100
                         //
                         int to_read_count  = 100;
                         if ( (count + 100) > number_of_records )
                                 to_read_count = number_of_records - count;

                         byte     value_b[]     = new byte[to_read_count * 2];

                         // Like every other check, a file with fewer than number_of_records shorts
                         // ends the loop through EOFException. The remaining records are left
                         // rejected.
                         dis.readFully(value_b);
                         DataInputStream  mem_dis
                                 = new DataInputStream(new ByteArrayInputStream(value_b));

                         for (int to_read = 0; to_read < to_read_count; to_read++) {
                             boolean      use_record = true;
                             short        num_temp_levels_to_use = mem_dis.readShort();


                             // Unlike the pressure check, both tests include equality, so with
                             // both settings off every record is rejected. With only index 0 off,
                             // records below show_num are kept.
                             if (!num_temp_levels[0]
                                 && num_temp_levels_to_use >= show_num)
                                         use_record = false;

                             if (!num_temp_levels[1]
                                 && num_temp_levels_to_use <= show_num)
                                         use_record = false;

                             num_temp_levels_bit_set.set(count, use_record);
                             count++;
                         }
                     }
                     } finally {
                         dis.close();
                     }
             }
             catch(IOException exc)
             {
                 exc.printStackTrace();
             }
         }
     }   

    /**
     * This method determines which reports meet the criteria for the
     * total number of dew point levels in a record.
     */
    private void doNumDwptLevelsCheck(SondeNCPlatformPanel pnl){
        boolean[]   setting = pnl.getNumDwptLevelSettings();
        short       value = pnl.getNumDwptLevels();

        // The set is rebuilt on each call, so a failed read leaves later records unselected rather
        // than keeping earlier results.
        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(setting[0] && setting[1]){
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(num_dwpt_levels_filename));
            try {
            // Records are read in chunks of at most 100, so 250 records are read as 100, 100 and
            // 50. Every filter file must hold at least number_of_records entries; a shorter file
            // makes readFully throw EOFException, which is caught below, and the records not yet
            // reached stay unselected.
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                // Each entry is a big-endian 16-bit short, so one chunk of 100 is 200 bytes.
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    boolean select = true;
                    short   tmp = buf_dis.readShort();
                    // With value 10, clearing setting[0] keeps only counts below 10, and clearing
                    // setting[1] keeps only counts above 10. A count of exactly 10 is dropped by
                    // either one. With both cleared, every record is dropped.
                    if(!setting[0] && tmp>=value){
                        select = false;
                    }else if(!setting[1] && tmp<=value){
                        select = false;
                    }
                    num_dwpt_levels_bit_set.set(i, select);
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for the
     * pressure at which the tropopause occurs.
     */
    private void doTropopauseCheck(SondeNCPlatformPanel pnl){
        boolean[]   setting = pnl.getTropopauseSettings();
        float[]     value = pnl.getTropopauseLimits();

        tropopause_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(setting[0] && setting[1] && setting[2]){
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(tropo_pressure_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                // Each entry is a big-endian 32-bit float, so one chunk of 100 is 400 bytes.
                buffer = new byte[4*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    boolean select = true;
                    float   dFloat = buf_dis.readFloat();
                    // -32768.0F marks a missing pressure. Only setting[2] decides whether it is
                    // kept, and it never goes through the range tests.
                    if(!setting[2] && dFloat==-32768.0F){
                        select = false;
                    }else if(value != null && (!setting[0] || !setting[1]) && dFloat!=-32768.0F){
                        // With above 200 and below 100, clearing setting[0] drops pressures from
                        // 100 to 200 inclusive, and clearing setting[1] drops those outside that
                        // range.
                        float   above = value[0];
                        float   below = value[1];
                        if(!setting[0] && (dFloat<=above && dFloat>=below)){
                            select = false;
                        }
                        if(!setting[1] && (dFloat>above || dFloat<below)){
                            select = false;
                        }
                    }
                    tropopause_bit_set.set(i, select);
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for the
     * UTLS value (0, 1, 2, 3 or more, and missing).
     */
    private void doUTLSCheck(SondeNCPlatformPanel pnl){
        boolean[]   flags = pnl.getUTLSSettings();
                    
        utls_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(flags[0] && flags[1] && flags[2] && flags[3] && flags[4]){
            utls_bit_set.clear();
            utls_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(utls_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    short   value = buf_dis.readShort();
                    boolean select = true;
                    if(!flags[0] && value==0){
                        select = false;
                    }
                    if(!flags[1] && value==1){
                        select = false;
                    }
                    if(!flags[2] && value==2){
                        select = false;
                    }
                    // flags[3] covers every value of 3 or more. Negative values other than -32768
                    // match no flag, so they are always kept.
                    if(!flags[3] && value>=3){
                        select = false;
                    }
                    if(!flags[4] && value==-32768){
                        select = false;
                    }
                    utls_bit_set.set(i, select);
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for each type of
     * TPW flag (0, 1, 2, 3, 4, and 5 or missing).
     */
    private void doTPWCheck(SondeNCPlatformPanel pnl){
        boolean[]   flags = pnl.getTPWSettings();

        tpw_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(flags[0] && flags[1] && flags[2] && flags[3] && flags[4] && flags[5]){
            tpw_bit_set.clear();
            tpw_bit_set.flip(0, number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(tpw_flag_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    short   value = buf_dis.readShort();
                    boolean select = true;
                    if(!flags[0] && value==0){
                        select = false;
                    }
                    if(!flags[1] && value==1){
                        select = false;
                    }
                    if(!flags[2] && value==2){
                        select = false;
                    }
                    if(!flags[3] && value==3){
                        select = false;
                    }
                    if(!flags[4] && value==4){
                        select = false;
                    }
                    // flags[5] covers both the value 5 and the missing marker -32768. Values above
                    // 5, and negatives other than -32768, are always kept.
                    if(!flags[5] && (value==5 || value==-32768)){
                        select = false;
                    }
                    tpw_bit_set.set(i, select);
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for membership
     * in the GCOS and SUAN networks.
     */
    private void doNetworkCheck(SondeNCPlatformPanel pnl){
        boolean[]   subset = pnl.getGCOSSettings();
        boolean[]   suan_subset = pnl.getSUANESettings();

        network_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(   subset[0] &&   subset[1] &&   subset[2]
           && suan_subset[0] && suan_subset[1] && suan_subset[2] ){
            network_bit_set.clear();
            network_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        byte[] suan_buffer;
        DataInputStream gcos_dis, suan_dis, gcos_buf_dis, suan_buf_dis;
        try{
            // The GCOS and SUAN files are read in lockstep, so entry i of each belongs to the same
            // record. A record is kept only if it passes the tests for both networks.
            gcos_dis = new DataInputStream(new FileInputStream(gcos_filename));
            suan_dis = new DataInputStream(new FileInputStream(suan_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }

                buffer = new byte[2*num_in_buffer];
                gcos_dis.readFully(buffer);
                gcos_buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));

                suan_buffer = new byte[2*num_in_buffer];
                suan_dis.readFully(suan_buffer);
                suan_buf_dis = new DataInputStream(new ByteArrayInputStream(suan_buffer));

                for(int j=0;j<num_in_buffer;i++, j++){
                    short   value = gcos_buf_dis.readShort();
                    short   suan_value = suan_buf_dis.readShort();
                    boolean select = true;
                    if(!subset[0] && value==0){
                        select = false;
                    }
                    if(!subset[1] && value==1){
                        select = false;
                    }
                    if(!subset[2] && value==-32768){
                        select = false;
                    }
                    if(!suan_subset[0] && suan_value==0){
                        select = false;
                    }
                    if(!suan_subset[1] && suan_value==1){
                        select = false;
                    }
                    if(!suan_subset[2] && suan_value==-32768){
                        select = false;
                    }
                    network_bit_set.set(i, select);
                }
            }
            } finally {
                gcos_dis.close();
                suan_dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for the
     * sonde id.
     */
    private void doSondeIDCheck(SondeNCPlatformPanel pnl){
        Vector      collections = pnl.getSondeIDSettings();
        
        // Unlike the other checks, there is no all-selected shortcut here, so the file is always
        // read.
        sonde_id_bit_set = new BitSet(number_of_records);
        
        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(sonde_id_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                // Each id is 8 big-endian 16-bit chars, so 16 bytes per record and 1600 bytes per
                // full chunk.
                buffer = new byte[8*2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    String  value = new String(""+buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar());
                    boolean select = true;
                    // A blank id of eight spaces is always kept. Other ids must equal a Vector
                    // entry exactly, trailing spaces included.
                    if(!collections.contains(value) && !value.equals("        ")){
                        select = false;
                    }
                    sonde_id_bit_set.set(i, select);
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria Instrument Type
     */
    private void doInstrumentTypeCheck(SondeNCPlatformPanel pnl){
        Vector      collections = pnl.getInstrumentTypeSettings();
        
        instrument_type_bit_set = new BitSet(number_of_records);

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(instr_type_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    int     value = buf_dis.readShort();
                    // Records start unselected, so an empty Vector selects nothing.
                    boolean select = false;
                    // The short is widened to int and boxed as an Integer. The Vector's entries
                    // must be Integer for contains to match them.
                    if(collections.contains(value)){
                        select = true;
                    }
                    instrument_type_bit_set.set(i, select);
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Counts the distinct sonde ids among the selected records.
     */
    @Override
    public int getNumberOfUniqueSondes(BitSet records){
        // -32768 is returned only when the file cannot be opened or fully read.
        int     number = -32768;
        try{
            Vector  sondes = new Vector();

            int num_in_buffer;
            byte[] buffer;
            DataInputStream dis, buf_dis;
            dis = new DataInputStream(new FileInputStream(sonde_id_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[8*2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    String  sonde_id = new String(""+buf_dis.readChar()+buf_dis.readChar()+
                                                     buf_dis.readChar()+buf_dis.readChar()+
                                                     buf_dis.readChar()+buf_dis.readChar()+
                                                     buf_dis.readChar()+buf_dis.readChar());
                    // Blank ids are not counted. Records past the length of the given BitSet read
                    // as unselected.
                    if(records.get(i) && !sonde_id.equals("        ")){
                        // Vector.contains is a linear scan, so the time grows with records times
                        // distinct ids.
                        if(!sondes.contains(sonde_id)){
                            sondes.add(sonde_id);
                        }
                    }
                }
            }
            } finally {
                dis.close();
            }
            number = sondes.size();
        }catch(IOException e){
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Lists every distinct instrument type as an Integer, in order of first appearance. The
     * missing value -32768 is included if present.
     */
    @Override
    public Vector   getSondeInstrumentTypes(){
        Vector   sondes = new Vector();
        try{

            int num_in_buffer;
            byte[] buffer;
            DataInputStream dis, buf_dis;
            dis = new DataInputStream(new FileInputStream(instr_type_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    int value = buf_dis.readShort();
                    Integer tmp = Integer.valueOf(value);
                    if(!sondes.contains(tmp)){
                        sondes.add(tmp);
                    }
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        return sondes;
    }

    /**
     * Lists every distinct non-blank sonde id, in order of first appearance.
     */
    @Override
    public Vector   getSondeStationIDs(){
        Vector   sondes = new Vector();
        try{

            int num_in_buffer;
            byte[] buffer;
            DataInputStream dis, buf_dis;
            dis = new DataInputStream(new FileInputStream(sonde_id_filename));
            try {
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[8*2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    String  value = new String(""+buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar());
                    if(!value.equals("        ") && !sondes.contains(value)){
                        sondes.add(value);
                    }
                }
            }
            } finally {
                dis.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        return sondes;
    }

    /**
     * Starts with every record selected and only removes records. The terrain file is opened only
     * when ovpdata or nsdata is false.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int level, boolean do_data, boolean vpdata,
                                               boolean ovpdata, boolean nsdata){
        BitSet  records = new BitSet(number_of_records);
        records.clear();
        records.flip(0, number_of_records);
        
        if(!ovpdata || !nsdata){
            try{
                int num_in_buffer;
                byte[] buffer;
                DataInputStream dis, buf_dis;
                dis = new DataInputStream(new FileInputStream(terrain_filename));
                try {
                for(int i=0;i<number_of_records;){
                    num_in_buffer = 100;
                    if((i+100)>number_of_records){
                        num_in_buffer = number_of_records-i;
                    }
                    buffer = new byte[2*num_in_buffer];
                    dis.readFully(buffer);
                    buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                    for(int j=0;j<num_in_buffer;i++, j++){
                        short   value = buf_dis.readShort();
                        boolean select;
                        switch(value){
                            case 0:
                            case 3:
                            case 4:
                                //Terrain codes 0, 3 and 4 form one group
                                select = true;
                                break;
                            default:
                                select = false;
                                break;
                        }
                        // Records in the 0/3/4 terrain group are dropped when ovpdata is false.
                        // Every other code, including -32768, is dropped when nsdata is false.
                        if(select && !ovpdata){
                            records.set(i, false);
                        }
                        if(!select && !nsdata){
                            records.set(i, false);
                        }
                    }
                }
                } finally {
                    dis.close();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        
        return records;
    }

    @Override
    public void addDataBuffer(short[] buffer){
        
    }

    /**
     * This must be called before any check or query, because number_of_records sets both the
     * length of every bit set and how many entries are read from each file. Calling it again
     * replaces display_record with an empty set.
     */
    @Override
    public void setNumberOfCollocations(int size){
        number_of_records = size;
        display_record = new BitSet(number_of_records);
    }

	/**
	 * Read the sonde data from the netCDF group.
	 * 
	 * @param group netCDF group containing the sonde data
	 * @param record_index index of the record in the group
	 */
	@Override
	public void addData(Group group, int record_index) {
		
    	// read header
		latitude = readFloat(group, record_index, "latitude");
		// The header is read first so that latitude can decide contains_data before the rest of
		// the group is read.
		longitude = readFloat(group, record_index, "longitude");
		date = readInteger(group, record_index, "date");
		time = readInteger(group, record_index, "time");       
        
		// check if contains data (latitude is not a fill value)
		contains_data = (latitude != -32768.0F);
		
		// read the remaining variables
		temperature = readFloatArray(group, record_index, "temperature", 118);
		// Variable names are matched exactly as written, including this spelling, so changing the
		// string changes which variable is read.
		ascent_rate = readFloatArray(group, record_index, "baloon_ascent_rate", 118);
		balloon_drift_latitude = readFloatArray(group, record_index, "balloon_drift_latitude", 118);
		balloon_drift_longitude = readFloatArray(group, record_index, "balloon_drift_longitude", 118);
		balloon_drift_time_delta = readFloatArray(group, record_index, "balloon_drift_time_delta", 118);
		base_of_low_cloud_height = readShort(group, record_index, "base_of_low_cloud_height");
		// The variable name itself contains the parentheses.
		base_of_low_cloud_height_lut = readShort(group, record_index, "base_of_low_cloud_height_(lut)");
		calculated_tropopause_pressure = readFloatArray(group, record_index, "calculated_tropopause_pressure", 5);
		cfsr_forecast_temperature = readFloatArray(group, record_index, "cfsr_forecast_temperature", 118);
		cfsr_forecast_water_vapor_mixing_ratio = readFloatArray(group, record_index, "cfsr_forecast_water_vapor_mixing_ratio", 118);
		cfsr_moisture_cap_flag = readByte(group, record_index, "cfsr_moisture_cap_flag");
		cfsr_moisture_cap_pressure = readFloat(group, record_index, "cfsr_moisture_cap_pressure");
		cfsr_reanalysis_moisture_cap_flag = readByte(group, record_index, "cfsr_reanalysis_moisture_cap_flag");
		cfsr_reanalysis_moisture_cap_pressure = readFloat(group, record_index, "cfsr_reanalysis_moisture_cap_pressure");
		cfsr_reanalysis_temperature = readFloatArray(group, record_index, "cfsr_reanalysis_temperature", 118);
		cfsr_reanalysis_temperature_cap_flag = readByte(group, record_index, "cfsr_reanalysis_temperature_cap_flag");
		cfsr_reanalysis_temperature_cap_pressure = readFloat(group, record_index, "cfsr_reanalysis_temperature_cap_pressure");
		cfsr_reanalysis_water_vapor_mixing_ratio = readFloatArray(group, record_index, "cfsr_reanalysis_water_vapor_mixing_ratio", 118);
		cfsr_temperature_cap_flag = readByte(group, record_index, "cfsr_temperature_cap_flag");
		cfsr_temperature_cap_pressure = readFloat(group, record_index, "cfsr_temperature_cap_pressure");
		climatological_limits_flag = readByte(group, record_index, "climatological_limits_flag");
		constant_dewpoint_depression = readByte(group, record_index, "constant_dewpoint_depression");
		day_night_flag = readByte(group, record_index, "day_night_flag");
		water_vapor_mixing_ratio = readFloatArray(group, record_index, "water_vapor_mixing_ratio", 118);
		dewpoint_temperature_flag = readByte(group, record_index, "dewpoint_temperature_flag");
		duplicate_sonde_flag = readByte(group, record_index, "duplicate_sonde_flag");
		elevation = readInteger(group, record_index, "elevation");
		first_increasing_pressure = readFloat(group, record_index, "first_increasing_pressure");
		frost_point_temperature = readFloatArray(group, record_index, "frost_point_temperature", 118);
		gcos_network_flag = readByte(group, record_index, "gcos_network_flag");
		gdp_status = readByte(group, record_index, "gdp_product_status");
		geopotential_height = readFloatArray(group, record_index, "geopotential_height", 118);
		geopotential_height_qc_flag = readByteArray(group, record_index, "geopotential_height_qc_flag", 118);
		gfs_analysis_date = readInteger(group, record_index, "gfs_analysis_date");
		gfs_analysis_geopotential_height = readFloatArray(group, record_index, "gfs_analysis_geopotential_height", 26);
		gfs_analysis_latitude = readFloat(group, record_index, "gfs_analysis_latitude");
		gfs_analysis_longitude = readFloat(group, record_index, "gfs_analysis_longitude");
		gfs_analysis_pressure = readFloatArray(group, record_index, "gfs_analysis_pressure", 26);
		gfs_analysis_relative_humidity = readFloatArray(group, record_index, "gfs_analysis_relative_humidity", 26);
		gfs_analysis_sea_level_pressure = readFloat(group, record_index, "gfs_analysis_sea_level_pressure");
		gfs_analysis_surface_geopotential_height = readFloat(group, record_index, "gfs_analysis_surface_geopotential_height");
		gfs_analysis_surface_pressure = readFloat(group, record_index, "gfs_analysis_surface_pressure");
		gfs_analysis_surface_temperature = readFloat(group, record_index, "gfs_analysis_surface_temperature");
		gfs_analysis_temperature = readFloatArray(group, record_index, "gfs_analysis_temperature", 26);
		gfs_analysis_time = readByte(group, record_index, "gfs_analysis_time");
		gfs_analysis_tropopause_geopotential_height = readFloat(group, record_index, "gfs_analysis_tropopause_geopotential_height");
		gfs_analysis_tropopause_pressure = readFloat(group, record_index, "gfs_analysis_tropopause_pressure");
		gfs_analysis_tropopause_temperature = readFloat(group, record_index, "gfs_analysis_tropopause_temperature");
		gfs_analysis_tropopause_u_component_wind = readFloat(group, record_index, "gfs_analysis_tropopause_u_component_wind");
		gfs_analysis_tropopause_v_component_wind = readFloat(group, record_index, "gfs_analysis_tropopause_v_component_wind");
		gfs_analysis_u_component_wind = readFloatArray(group, record_index, "gfs_analysis_u_component_wind", 26);
		gfs_analysis_v_component_wind = readFloatArray(group, record_index, "gfs_analysis_v_component_wind", 26);
		gfs_distance_from_sonde = readFloat(group, record_index, "gfs_distance_from_sonde");
		gfs_forecast_background_wvmr = readFloatArray(group, record_index, "gfs_forecast_background_water_vapor_mixing_ratio", 118);
		gfs_forecast_background_temperature = readFloatArray(group, record_index, "gfs_forecast_background_temperature", 118);
		gfs_moisture_cap_flag = readByte(group, record_index, "gfs_moisture_cap_flag");
		gfs_moisture_cap_pressure = readFloat(group, record_index, "gfs_moisture_cap_pressure");
		gfs_temperature_cap_flag = readByte(group, record_index, "gfs_temperature_cap_flag");
		gfs_temperature_cap_pressure = readFloat(group, record_index, "gfs_temperature_cap_pressure");
		gruan_network_flag = readByte(group, record_index, "gruan_network_flag");
		high_cloud_type = readShort(group, record_index, "high_cloud_type");
		highest_interpolated_moisture_pressure = readFloat(group, record_index, "highest_interpolated_moisture_pressure");
		highest_interpolated_pressure = readFloat(group, record_index, "highest_interpolated_pressure");
		highest_level_water_vapor_mixing_ratio = readFloat(group, record_index, "highest_level_water_vapor_mixing_ratio");
		humidity_qc_flag = readByteArray(group, record_index, "humidity_qc_flag", 118);
		instrument_type = readShort(group, record_index, "instrument_type");
		inversion_type = readByte(group, record_index, "inversion_type");
		launch_point_solar_zenith_angle = readFloat(group, record_index, "launch_point_solar_zenith_angle");
		layer_precipitable_water = readFloatArray(group, record_index, "layer_precipitable_water", 18);
		level_missing_flag = readByteArray(group, record_index, "level_missing_flag", 118);
		low_cloud_amount = readShort(group, record_index, "low_cloud_amount");
		low_cloud_fraction = readFloat(group, record_index, "low_cloud_fraction");
		low_cloud_type = readShort(group, record_index, "low_cloud_type");
		lowest_interpolated_pressure = readFloat(group, record_index, "lowest_interpolated_pressure");
		lowest_level_water_vapor_mixing_ratio = readFloat(group, record_index, "lowest_level_water_vapor_mixing_ratio");
		maximum_inversion_depth = readFloat(group, record_index, "maximum_inversion_depth");
		meridonal_wind = readFloatArray(group, record_index, "meridonal_wind", 118);
		mid_cloud_type = readShort(group, record_index, "mid_cloud_type");
		moisture_cap_pressure = readFloat(group, record_index, "moisture_cap_pressure");
		moisture_data_gap_flag = readByte(group, record_index, "moisture_data_gap_flag");
		moisture_profile_cap_flag = readByte(group, record_index, "moisture_profile_cap_flag");
		moisture_screening_adjustment = readByte(group, record_index, "moisture_screening_adjustment");
		moisture_screening_tier_2_score = readByte(group, record_index, "moisture_screening_tier_2_score");
		moisture_surface_boundary_layer = readByte(group, record_index, "moisture_surface_boundary_layer");
		ncep_radiation_corrected_flag = readByte(group, record_index, "ncep_radiation_corrected_flag");
		ncep_screening_flag = readByte(group, record_index, "ncep_screening_flag");
		pressure_above_utls_anomaly = readFloat(group, record_index, "pressure_above_utls_anomaly");
		// This array is read from the variable "pressure". It drives both the masking loop and
		// calculateHighestPressure.
		pressure_level = readFloatArray(group, record_index, "pressure", 118);
		pressure_uncertainty = readFloatArray(group, record_index, "pressure_uncertainty", 118);
		pressure_qc_flag = readByteArray(group, record_index, "pressure_qc_flag", 118);
		profile_inversion = readByte(group, record_index, "profile_inversion");
		profile_superadiabatic = readByte(group, record_index, "profile_superadiabatic");
		radiation_corrected_wvmr = readFloatArray(group, record_index, "radiation_corrected_water_vapor_mixing_ratio", 118);
		radiation_corrected_temperature = readFloatArray(group, record_index, "radiation_corrected_temperature", 118);
		radiation_correction_code = readShort(group, record_index, "radiation_correction_code");
		relative_humidity = readFloatArray(group, record_index, "relative_humidity", 118);
		relative_humidity_correction = readFloatArray(group, record_index, "relative_humidity_correction", 118);
		relative_humidity_uncertainty = readFloatArray(group, record_index, "relative_humidity_uncertainty", 118);
		relative_humidity_stddev = readFloatArray(group, record_index, "relative_humidity_standard_deviation", 118);
		report_type = readShort(group, record_index, "report_type");
		reported_tropopause_pressure = readFloatArray(group, record_index, "reported_tropopause_pressure", 5);
		sonde_qc = readByte(group, record_index, "sonde_qc");
		sonde_station_id = readString(group, record_index, "sonde_station_id");
		standard_or_significant_level_flag = readByteArray(group, record_index, "standard_or_significant_level_flag", 118);
		suan_network_flag = readByte(group, record_index, "suan_network_flag");
		surface_data_flag = readByte(group, record_index, "surface_data_flag");
		surface_dewpoint_temperature = readFloat(group, record_index, "surface_dewpoint_temperature");
		surface_pressure = readFloat(group, record_index, "surface_pressure");
		surface_pressure_qc = readByte(group, record_index, "surface_pressure_qc");
		surface_radcor_temperature = readFloat(group, record_index, "surface_radcor_temperature");
		surface_relative_humidity = readFloat(group, record_index, "surface_relative_humidity");
		surface_relative_humidity_qc = readByte(group, record_index, "surface_relative_humidity_qc");
		// The surface_*, temperature_*, tropopause_*, wind_* and wvmr_* fields assigned from here
		// on are not declared in this class.
		surface_temperature = readFloat(group, record_index, "surface_temperature");
		surface_temperature_qc = readByte(group, record_index, "surface_temperature_qc");
		surface_water_vapor_mixing_ratio = readFloat(group, record_index, "surface_water_vapor_mixing_ratio");
		surface_wind_direction = readFloat(group, record_index, "surface_wind_direction");
		surface_wind_speed = readFloat(group, record_index, "surface_wind_speed");
		synoptic_hour = readByte(group, record_index, "synoptic_hour");
		temperature_cap_pressure = readFloat(group, record_index, "temperature_cap_pressure");
		temperature_data_gap_flag = readByte(group, record_index, "temperature_data_gap_flag");
		temperature_extrapolation_pressure = readFloat(group, record_index, "temperature_extrapolation_pressure");
		temperature_profile_capped = readByte(group, record_index, "temperature_profile_capped");
		temperature_qc_flag = readByteArray(group, record_index, "temperature_qc_flag", 118);
		temperature_stddev = readFloatArray(group, record_index, "standard_deviation_from_temperature_mean", 118);
		temperature_uncertainty = readFloatArray(group, record_index, "temperature_uncertainty", 118);
		terrain = readByte(group, record_index, "terrain");
		text_file_report_flag = readByte(group, record_index, "text_file_report_flag");
		top_of_surface_boundary_layer = readFloat(group, record_index, "top_of_surface_boundary_layer");
		total_precipitable_water = readFloat(group, record_index, "total_precipitable_water");
		total_precipitable_water_category = readByte(group, record_index, "total_precipitable_water_category");
		tropopause_deflection_point_pressure = readFloatArray(group, record_index, "tropopause_deflection_point_pressure", 118);
		tropopause_pressure = readFloat(group, record_index, "tropopause_pressure");
		tropopause_pressure_calculated = readFloat(group, record_index, "tropopause_pressure_(calculated)");
		tropopause_qc_flag = readByte(group, record_index, "tropopause_qc_flag");
		uncapped_vertical_extent_flag = readByte(group, record_index, "uncapped_vertical_extent_flag");
		utls_anomaly_detected = readByte(group, record_index, "utls_anomaly_detected");
		vertical_extent_flag = readByte(group, record_index, "vertical_extent_flag");
		virtual_temperature_conversion_flag = readByte(group, record_index, "virtual_temperature_conversion_flag");
		wind_direction = readFloatArray(group, record_index, "wind_direction", 118);
		wind_direction_uncertainty = readFloatArray(group, record_index, "wind_direction_uncertainty", 118);
		wind_qc_flag = readByteArray(group, record_index, "wind_qc_flag", 118);     
		wind_speed = readFloatArray(group, record_index, "wind_speed", 118);
		wind_speed_uncertainty = readFloatArray(group, record_index, "wind_speed_uncertainty", 118);
		wvmr_anomaly = readByte(group, record_index, "wvmr_anomaly");
		wvmr_event_1_detected = readByte(group, record_index, "wvmr_event_1_detected");
		wvmr_event_2_detected = readByte(group, record_index, "wvmr_event_2_detected");
		wvmr_extreme_event_1_detected = readByte(group, record_index, "wvmr_extreme_event_1_detected");
		wvmr_extreme_negative_event_detected = readByte(group, record_index, "wvmr_extreme_negative_event_detected");
		wvmr_negative_event_detected = readByte(group, record_index, "wvmr_negative_event_detected");
		// The masking below must come after surface_pressure, pressure_level and every masked
		// array have been read.
		zonal_wind = readFloatArray(group, record_index, "zonal_wind", 118);
        
        // double check that any pressures above the surface pressure
        // (or missing pressures) receive missing values across
        // temperature and water vapor
        if (surface_pressure != -32768.0F) {
            // This runs only when surface_pressure is present. If it is fill, no level is masked,
            // not even levels whose pressure is fill. A level whose pressure is greater than the
            // surface pressure lies below the surface. For example, with a surface pressure of
            // 1000 the levels at 1013 and 1050 are masked and the level at 925 is kept.
            for (int i = 0; i < pressure_level.length; ++i) {
                // A fill pressure is masked as well, because values at a level with no pressure
                // cannot be placed in the profile.
                if ((pressure_level[i] == -32768.0F) ||
                		(pressure_level[i] > surface_pressure)) {
                	// Only the temperature and water vapor mixing ratio families are overwritten.
                	// Relative humidity, wind, height and the QC flag arrays keep their values at
                	// masked levels.
                	temperature[i] = -32768.0F;
                	cfsr_forecast_temperature[i] = -32768.0F;
                	cfsr_forecast_water_vapor_mixing_ratio[i] = -32768.0F;
                	cfsr_reanalysis_temperature[i] = -32768.0F;
                	cfsr_reanalysis_water_vapor_mixing_ratio[i] = -32768.0F;
                	water_vapor_mixing_ratio[i] = -32768.0F;
                	gfs_forecast_background_wvmr[i] = -32768.0F;
                	gfs_forecast_background_temperature[i] = -32768.0F;
                	radiation_corrected_wvmr[i] = -32768.0F;
                	radiation_corrected_temperature[i] = -32768.0F;
                }
            }
        }
	}

	/**
	 * Calculate highest pressure for unadjusted temperature and water vapor mixing
	 * ratio profiles.
	 * 
	 * @return calculated highest_interpolated_pressure or fill value if all data are fill
	 */
	private float calculateHighestPressure() {

		// return the highest pressure where we find any non-missing value
		// of temperature or water vapor mixing ratio
		float highest_pressure = 9999.0f;
		// "Highest" means the smallest pressure value, which is the highest altitude. For example,
		// with data at 1000 and 500 and only fill at 300, the result is 500. The method reads the
		// arrays after addData has masked them, so levels below the surface never count.
		for(int i = 0; i < pressure_level.length; ++i) {
			// A level with fill pressure is skipped even if it holds data.
			if (pressure_level[i] != -32768.0F) {
				// A level counts if any one of the ten temperature or mixing ratio profiles has a
				// value there.
				if (temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_reanalysis_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_forecast_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (gfs_forecast_background_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (radiation_corrected_temperature[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}

				if (water_vapor_mixing_ratio[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_forecast_water_vapor_mixing_ratio[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (cfsr_reanalysis_water_vapor_mixing_ratio[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (gfs_forecast_background_wvmr[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}
				if (radiation_corrected_wvmr[i] != -32768.0F) {
					highest_pressure = Math.min(highest_pressure, pressure_level[i]);
				}

			}
		}
		// 9999 is a start value above any real pressure. If it survives, no level had both a
		// pressure and a value, so the fill value is returned instead.
		if (highest_pressure == 9999.0f) {
			highest_pressure = -32768.0F;
		}
		return highest_pressure;
	}

	// set flag for contains data for this data set
	@Override
	public boolean containsData() {
		// Reflects only the latitude check made in addData.
		return contains_data;
	}

	@Override
	public void setIsBaselinePlatform(boolean is_baseline_group) {
		this.is_baseline_group = is_baseline_group;
	}	

	@Override
	public int getPlatformType() {
		return data_group_type;
	}

	@Override
	public String getPlatformDescription() {
		// Before addData runs, sonde_station_id is null and string concatenation yields "SONDE
		// null".
		return "SONDE " + sonde_station_id;
	}

	@Override
	public String getSondeID() {
		// Null until addData has read the station id.
		return sonde_station_id;
	}

	@Override
	public String getExtraPlatformInfo() {
		// A fill instrument type is shown as " (na)", not as the number -32768.
		return instrument_type != -32768 ? " (" + instrument_type + ")" : " (na)";
	}			

	@Override
	public float getLatitude() {
		return latitude;
	}

	@Override
	public float getLongitude() {
		return longitude;
	}

	@Override
	public int getDate() {
		return date;
	}

	@Override
	public String getDateString() {
		
		// date is split by decimal digits as year, then two digits of month, then two of day. For
		// example, 240315 gives year 24, month 3 and day 15.
		int mm = (date % 10000) / 100;
		int dd = date % 100;

		// The month is not zero-padded but the day is, so 240305 becomes "3/05/2024".
		String d = "" + mm + "/";
		if (dd < 10) {
		    d += "0";
		}
		
		int yyyy = date / 10000;
		// Any year value below 2000 has 2000 added, so a two-digit year like 24 becomes 2024.
		if (yyyy < 2000) {
			yyyy += 2000;
		}
		
		// dd is concatenated onto the string, so "/" and yyyy are appended as text rather than
		// added numerically.
		return d += dd + "/" + yyyy;
	}			

	@Override
	public int getTime() {
		return time;
	}

	@Override
	public String getTimeString() {

		// time is read as HHMMSS. For example, 93000 gives hour 9 and minute 30, and the seconds
		// are dropped.
		int hh = time / 10000;
		String hs = "" + hh;
		// Both hour and minute are zero-padded to two digits, so 93000 becomes "09:30".
		if (hh < 10) {
			hs = "0" + hs;
		}

		int mm = (time % 10000) / 100;
		String ms = "" + mm;
		if (mm < 10) {
			ms = "0" + ms;
		}

		return "" + hs + ":" + ms;

	}

  /**
   * Reads the index-th 4-byte big-endian float from time_diff_filename, so index 3 is read from
   * byte offset 12. The file is opened and closed on every call. Any I/O failure is only printed,
   * and the call returns -32768.0F.
   */
  public float getTimeDifference(int index) {
    float time_diff = -32768.0F;

    try {
      DataInputStream dataInput = new DataInputStream(new FileInputStream(time_diff_filename));
      try {
      int offset = index * 4;
      dataInput.skipBytes(offset);
      time_diff = dataInput.readFloat();
      } finally {
          dataInput.close();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    return time_diff;
  }

  /**
   * Same layout and failure rule as getTimeDifference, but reads dist_diff_filename.
   */
  public float getDistanceDifference(int index) {
    float dist_diff = -32768.0F;

    try {
      DataInputStream dataInput = new DataInputStream(new FileInputStream(dist_diff_filename));
      try {
      int offset = index * 4;
      dataInput.skipBytes(offset);
      dist_diff = dataInput.readFloat();
      } finally {
          dataInput.close();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    return dist_diff;
  }

  private int getRaobTimeFlag() {
    return synoptic_hour;
  }

  /**
   * Returns 0 for land when terrain is 0, 3 or 4, and 1 for every other terrain value.
   */
  public int getSeaNonSea() {
    // if terrain is 0,3,4. is a land sounding, other value is sea
    int sea_non_sea = 1;
    if (terrain == 0 || terrain == 3 || terrain == 4) {
      sea_non_sea = 0;
    }
    return (sea_non_sea);
  }

  /**
   * Always true. Every record is reported as passing QC to NARCS and to vstats.
   */
  public boolean getQCFlag() {
    return true;
  }

  /**
   * Builds one temperature/moisture pair per profile type, in given order. Codes 1 and 0 both take
   * profile 0; 93 takes 1, 92 takes 2 and 3 takes 3. Any other code adds null, so both vectors
   * stay aligned with profile_types.
   */
  public NarcsData getDataForNarcs(int[] profile_types) {
    int latlon_flag = getSeaNonSea();

    // Every surface type flag is 0, whatever the terrain.
    int[] surfaceTypeFlags = new int[profile_types.length];
    Arrays.fill(surfaceTypeFlags, 0);

    Vector proftemp = new Vector();
    Vector profdpt = new Vector();

    Profile[] tempProfs = getTemperatureProfiles();
    Profile[] dptProfs = getWaterVaporProfiles();

    for (int i = 0; i < profile_types.length; i++) {
      if (profile_types[i] == 1) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else if (profile_types[i] == 3) {
        proftemp.add(tempProfs[3]);
        profdpt.add(dptProfs[3]);
      }
      else if (profile_types[i] == 92) {
        proftemp.add(tempProfs[2]);
        profdpt.add(dptProfs[2]);
      }
      else if (profile_types[i] == 93) {
        proftemp.add(tempProfs[1]);
        profdpt.add(dptProfs[1]);
      }
      else if (profile_types[i] == 0) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else {
        proftemp.add(null);
        profdpt.add(null);
      }
    }

    boolean file_has_highres_data = contains_data;
    // Instrument types 96 and 31 always report no high-res data, even when the record holds data.
    if (instrument_type == 96 || instrument_type == 31) {
      file_has_highres_data = false;  // Do not do high res reports for these instrument types
    }

    NarcsData ncdata = new NarcsData(file_has_highres_data, getQCFlag(), latitude, longitude, sonde_station_id, instrument_type, latlon_flag, surfaceTypeFlags, surface_pressure, profile_types, proftemp, profdpt);

    return (ncdata);
  }

  /**
   * Uses the codes from getProfileTypes with the same mapping as above. Codes 10 and 98 have no
   * case, so their slots hold null.
   */
  public NarcsData getDataForNarcs() {
    int[] ptype = getProfileTypes();
    int latlon_flag = getSeaNonSea();
    int[] surfaceTypeFlags = new int[ptype.length];
    Arrays.fill(surfaceTypeFlags, 0);

    Vector proftemp = new Vector();
    Vector profdpt = new Vector();

    Profile[] tempProfs = getTemperatureProfiles();
    Profile[] dptProfs = getWaterVaporProfiles();

    for (int i = 0; i < ptype.length; i++) {
      if (ptype[i] == 1) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else if (ptype[i] == 3) {
        proftemp.add(tempProfs[3]);
        profdpt.add(dptProfs[3]);
      }
      else if (ptype[i] == 92) {
        proftemp.add(tempProfs[2]);
        profdpt.add(dptProfs[2]);
      }
      else if (ptype[i] == 93) {
        proftemp.add(tempProfs[1]);
        profdpt.add(dptProfs[1]);
      }
      else if (ptype[i] == 0) {
        proftemp.add(tempProfs[0]);
        profdpt.add(dptProfs[0]);
      }
      else {
        proftemp.add(null);
        profdpt.add(null);
      }
    }

    return new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, sonde_station_id, instrument_type, latlon_flag, day_night_flag, surfaceTypeFlags, surface_pressure, ptype, proftemp, profdpt, total_precipitable_water);
  }

  /**
   * These names, getProfileTypes and the two flag arrays below are parallel six-entry arrays.
   * Index i in one describes profile i in the others, so they must be reordered together.
   */
  public String[] getProfileNames() {
    String[] names = new String[6];

    names[0] = "SONDE";
    names[1] = "  Rad Corr";
    names[2] = "  CFSR Forecast";
    names[3] = "  CFSR Reanalysis";
    names[4] = "  GFS Forecast";
    names[5] = "  GFS Analysis";

    return names;
  }

  public int[] getProfileTypes() {
    int[] profileTypes = new int[6];
    profileTypes[0] = 1;
    profileTypes[1] = 10;
    profileTypes[2] = 92;
    profileTypes[3] = 93;
    profileTypes[4] = 98;
    profileTypes[5] = 3;
    
    return profileTypes;
  }

  public boolean[] getProfileHasUncertaintyFlags() {
    boolean[] hasUncert = new boolean[6];

    hasUncert[0] = false;
    hasUncert[1] = false;
    hasUncert[2] = false;
    hasUncert[3] = false;
    hasUncert[4] = false;
    hasUncert[5] = false;

    return hasUncert;
  }

  public boolean[] getProfileHasDistributionID() {
    boolean[] hasDistributionID = new boolean[6];
    Arrays.fill(hasDistributionID, true);

    return hasDistributionID;
  }

  /**
   * With no data, every entry is null; getDewpointProfiles returns empty profiles instead. Callers
   * must check for null before using an entry.
   */
  public Profile[] getTemperatureProfiles() {
    Profile[] profiles = new Profile[6];

    if (!containsData()) {
      for (int i = 0; i < profiles.length; i++) {
        profiles[i] = null;
      }
    }
    else {

      int type;
      String[] names = getProfileNames();

      type = 0;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      // Keeps a level only when it is not missing, not flagged in level_missing_flag, and at or
      // below the cap (pressure >= cap). A cap of 100 keeps levels at 500 and 100 and drops 50.
      // Every array indexed here must be at least as long as pressure_level.
      for (int i = 0; i < pressure_level.length; i++) {
        if ((temperature[i] != -32768.0F) && (pressure_level[i] >= temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        // The radiation-corrected temperature has no pressure cap.
        if (radiation_corrected_temperature[i] != -32768.0F) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], radiation_corrected_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        if ((cfsr_forecast_temperature[i] != -32768.0F) && (pressure_level[i] >= cfsr_temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], cfsr_forecast_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        if ((cfsr_reanalysis_temperature[i] != -32768.0F) && (pressure_level[i] >= cfsr_reanalysis_temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], cfsr_reanalysis_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      for (int i = 0; i < pressure_level.length; i++) {
        if ((gfs_forecast_background_temperature[i] != -32768.0F) && (pressure_level[i] >= gfs_temperature_cap_pressure)) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], gfs_forecast_background_temperature[i]);
          }
        }
      }
      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 0);
      // This profile uses its own gfs_analysis_pressure levels. level_missing_flag is still
      // indexed by the same i, so it must be at least as long as gfs_analysis_pressure.
      for (int i = 0; i < gfs_analysis_pressure.length; i++) {
        if (gfs_analysis_temperature[i] != -32768.0F) {
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(gfs_analysis_pressure[i], gfs_analysis_temperature[i]);
          }
        }
      }

      // Cleaning against surface_pressure happens only after all six profiles are filled, and
      // every profile is typed as 1.
      for (int i = 0; i < profiles.length; i++) {
        profiles[i].cleanProfile(surface_pressure);
        profiles[i].setProfileType(1);
      }
    }

    return profiles;
  }

  /**
   * Mixing ratios are converted to dew points level by level. With no data, six empty placeholder
   * profiles are returned rather than nulls.
   */
  public Profile[] getDewpointProfiles() {
    Profile[] profiles = new Profile[6];
    if (!containsData()) {
      for (int i = 0; i < profiles.length; i++) {
        profiles[i] = new Profile(i, "profile", 0, Color.black, 1, 1);
      }
    }
    else {

      int type;
      float padCapPressure;
      String[] names = getProfileNames();

      type = 0;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (water_vapor_mixing_ratio[i] != -32768.0F && pressure_level[i] >= moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      // The pad cap comes from the matching temperature array, not the moisture array. This keeps
      // each moisture profile tied to the column it was drawn from.
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        // The radiation-corrected moisture is capped by moisture_cap_pressure.
        if (radiation_corrected_wvmr[i] != -32768.0F && pressure_level[i] >= moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(radiation_corrected_wvmr[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, radiation_corrected_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (cfsr_forecast_water_vapor_mixing_ratio[i] != -32768.0F && pressure_level[i] >= cfsr_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(cfsr_forecast_water_vapor_mixing_ratio[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, cfsr_forecast_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (cfsr_reanalysis_water_vapor_mixing_ratio[i] != -32768.0F && pressure_level[i] >= cfsr_reanalysis_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(cfsr_reanalysis_water_vapor_mixing_ratio[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, cfsr_reanalysis_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);

      type++;
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);
      for (int i = 0; i < pressure_level.length; i++) {
        if (gfs_forecast_background_wvmr[i] != -32768.0F && pressure_level[i] >= gfs_moisture_cap_pressure) {
          float dpt = EdgeUtils.convertToDewPoint(gfs_forecast_background_wvmr[i], pressure_level[i]);
          if (level_missing_flag == null || level_missing_flag[i] == 0) {
            profiles[type].addItem(pressure_level[i], dpt);
          }
        }
      }
      padCapPressure = EdgeUtils.getMoistureProfileCapPressure(pressure_level, gfs_forecast_background_temperature);
      profiles[type].cleanProfile(padCapPressure, surface_pressure);
      type++;

      // Slot 5 (GFS Analysis) stays an empty dew point profile and is never cleaned.
      profiles[type] = new Profile(0, names[type], 0, Color.black, 1, 1);

      // All six profiles, including the empty slot 5, are typed as 3.
      for (int i = 0; i < profiles.length; i++) {
        profiles[i].setProfileType(3);

      }
    }

    return (profiles);
  }

  /**
   * Placeholders are returned when there is no data. Otherwise the dew point profiles are turned
   * back into mixing ratios. The arguments are (pressure, dewpoint), the reverse order from
   * convertToDewPoint.
   */
  private Profile[] getWaterVaporProfiles() {
    Profile[] profiles;

    profiles = new Profile[6];

    for (int i = 0; i < profiles.length; i++) {
      profiles[i] = new Profile(i, "profile", 0, Color.black, 1, 1);

    }

    if (containsData()) {
      profiles = getDewpointProfiles();

      for (int i = 0; i < profiles.length; i++) {
        float[] pressures = profiles[i].getPressures();
        float[] dpts = profiles[i].getValues();
        float[] wvmr = new float[pressures.length];
        for (int j = 0; j < pressures.length; j++) {
          wvmr[j] = EdgeUtils.convertToMixingRatio(pressures[j], dpts[j]);

        }
        profiles[i].setValues(wvmr);
      }
    }
    return profiles;

  }

  /*
   * K values
   */
  public Profile[] getTemperatureKProfiles(Profile reference_profile) {
    Profile[] s1Profiles, kvalProfiles;

    s1Profiles = getTemperatureProfiles();

    kvalProfiles = new Profile[s1Profiles.length];

    // The result always has one slot per data profile. Slots stay null when there is no data, when
    // reference_profile is null, or when the source profile is null.
    if (!containsData() || reference_profile == null) {
      return kvalProfiles;
    }

    float[] l3Pressures = reference_profile.getPressures();
    float[] l3Temps = reference_profile.getValues();
    float[] l3Uncerts = reference_profile.getUncertainties();

    for (int i = 0; i < s1Profiles.length; i++) {
      if (s1Profiles[i] == null) {
        continue;
      }
      kvalProfiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

      float[] l1Interp = PressureConverter.interpolateLevelData(l3Pressures, s1Profiles[i].getPressures(), s1Profiles[i].getValues());

      for (int j = 0; j < l3Pressures.length; j++) {
        float kval = -32768.0F;
        if (l3Temps[j] != -32768.0F && l1Interp[j] != -32768.0F && l3Uncerts[j] != -32768.0F) {
          kval = Math.abs(l1Interp[j] - l3Temps[j]);
          kval = kval / l3Uncerts[j];
        }
        if (kval != -32768.0F) {
          kvalProfiles[i].addItem(l3Pressures[j], kval);
        }
      }
      kvalProfiles[i].cleanProfile(surface_pressure);
      kvalProfiles[i].setProfileType(1);
    }
    return kvalProfiles;

  }

  /**
   * Same K formula as temperature, but done in mixing ratio. Both the dew point profiles and the
   * reference values are converted with convertToMixingRatio before differencing. The reference
   * values are therefore taken as dew points.
   */
  public Profile[] getMoistureKProfiles(Profile reference_profile) {
    Profile[] s2Profiles, kvalProfiles;

    s2Profiles = getDewpointProfiles();

    // we return same number of profile-trailers as there are data profiles
    kvalProfiles = new Profile[s2Profiles.length];

    if (!containsData() || reference_profile == null) {
      return kvalProfiles;
    }

    float[] l3Pressures = reference_profile.getPressures();
    float[] l3Wvmrs = reference_profile.getValues();
    float[] l3Uncerts = reference_profile.getUncertainties();

    for (int i = 0; i < s2Profiles.length; i++) {
      if (s2Profiles[i] == null) {
        continue;
      }
      kvalProfiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

      float[] s2Pressures = s2Profiles[i].getPressures();
      float[] s2Values = s2Profiles[i].getValues();
      float[] s2Wvmr = new float[s2Pressures.length];

      for (int j = 0; j < s2Pressures.length; j++) {
        // Missing dew points stay marked as missing, so the interpolation can skip them rather
        // than convert the marker.
        if (s2Values[j] == -32768.0F) {
          s2Wvmr[j] = -32768.0F;
        }
        else {
          s2Wvmr[j] = EdgeUtils.convertToMixingRatio(s2Pressures[j], s2Values[j]);
        }
      }

      float[] l2Interp = PressureConverter.interpolateLevelData(l3Pressures, s2Pressures, s2Wvmr);

      for (int j = 0; j < l3Pressures.length; j++) {
        float kval = -32768.0F;
        float l3Wvmr = -32768.0F;
        if (l3Wvmrs[j] != -32768.0F) {
          l3Wvmr = EdgeUtils.convertToMixingRatio(l3Pressures[j], l3Wvmrs[j]);
        }
        if (l3Wvmr != -32768.0F && l2Interp[j] != -32768.0F && l3Uncerts[j] != -32768.0F) {
          kval = Math.abs(l2Interp[j] - l3Wvmr);
          kval = kval / l3Uncerts[j];
        }

        if (kval != -32768.0F) {
          kvalProfiles[i].addItem(l3Pressures[j], kval);
        }
      }
      kvalProfiles[i].cleanProfile(surface_pressure);
      // The profile is created with type 2 and typed 2 again after cleaning, unlike the
      // temperature K profiles, which are typed 1.
      kvalProfiles[i].setProfileType(2);
    }

    return kvalProfiles;
  }

  /**
   * Returns ten items in a fixed order: temperature levels, temperatures, temperature
   * uncertainties, moisture levels, moisture values, moisture uncertainties, surface pressure,
   * total precipitable water, QC flag and station id. Codes 0 and 1 use profile 0, 3 uses 3, 93
   * uses 2 and 92 uses 1. Any other code returns null.
   */
  public Vector getDataForVstats(int profile) {
    Vector vdata = null;

    Profile[] profs = getTemperatureProfiles();
    Profile[] wvmrProfs = getDewpointProfiles();

    if (profile == 1 || profile == 0) {
      int profIndex = 0;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      // These are the dew point values from getDewpointProfiles, not mixing ratios.
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);
    }
    else if (profile == 3) {
      int profIndex = 3;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);

    }
    else if (profile == 93) {
      int profIndex = 2;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);

    }
    else if (profile == 92) {
      int profIndex = 1;

      vdata = new Vector(10);
      float[] levels = profs[profIndex].getPressures();
      float[] temps = profs[profIndex].getValues();
      float[] tuncert = profs[profIndex].getUncertainties();

      float[] wvmr_levels = wvmrProfs[profIndex].getPressures();
      float[] wvmr = wvmrProfs[profIndex].getValues();
      float[] wvmr_uncert = wvmrProfs[profIndex].getUncertainties();

      vdata.add(levels);
      vdata.add(temps);
      vdata.add(tuncert);
      vdata.add(wvmr_levels);
      vdata.add(wvmr);
      vdata.add(wvmr_uncert);
      vdata.add(Float.valueOf(surface_pressure));
      vdata.add(Float.valueOf(total_precipitable_water));
      vdata.add(Boolean.valueOf(getQCFlag()));
      vdata.add(sonde_station_id);

    }

    return vdata;

  }

    @Override
    public VstatProfileData getVstatProfileData(Group obj, int source, int recno) {
      VstatProfileData vpd_1 = new VstatProfileData();
    	try {
    		// -32768 marks missing values throughout. It is exactly representable as a float, so
    		// the == comparisons against it are exact.
    		float lat = -32768;
    		float lon = -32768;
    		int dt = -32768;
    		int tm = -32768;
    		float[] fpressure = null;

    		Variable v = obj.findVariable("latitude");
    		if (v!=null) {
    			ArrayFloat.D1 o_1 = (ArrayFloat.D1) v.read(new int[] {recno}, new int[] {1});
    			lat = o_1.get(0);
    		}

    		v = obj.findVariable("longitude");
    		if (v!=null) {
    			ArrayFloat.D1 o_1 = (ArrayFloat.D1) v.read(new int[] {recno}, new int[] {1});
    			lon = o_1.get(0);
    		}

    		v = obj.findVariable("date");
    		if (v!=null) {
    			ArrayInt.D1 o_1 = (ArrayInt.D1) v.read(new int[] {recno}, new int[] {1});
    			dt = o_1.get(0);
    		}

    		v = obj.findVariable("time");
    		if (v!=null) {
    			ArrayInt.D1 o_1 = (ArrayInt.D1) v.read(new int[] {recno}, new int[] {1});
    			tm = o_1.get(0);
    		}

    		// check to see if there is any data
    		contains_data = false;
    		// Forecast profiles (source 5) take their levels from gfs_analysis_pressure; every
    		// other source, the forecast background (4) included, uses the observed "pressure"
    		// levels. The temperature and vapor rows read later are indexed against these levels.
    		if (source!=5) {
    			v = obj.findVariable("pressure");
    		}
    		else { // forecast profile uses the analysis pressure levels
    			v = obj.findVariable("gfs_analysis_pressure");
    		}
    		if (v!=null) {
    			// check to see if there is any valid data at all
    			int[] shape = v.getShape();
    			// Reads only row recno across all shape[1] levels. The variable must be
    			// two-dimensional, record by level.
    			ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {recno,0}, new int[] {1,shape[1]});
    			ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
    			fpressure = new float[shape[1]];
    			for (int z=0;z<shape[1];z++) {
    				fpressure[z] = _o_2.get(z);
    				// One level that is not -32768 is enough to count the record as having data.
    				// The checks below can still clear the flag.
    				if (fpressure[z]!=-32768) {
                                  contains_data = true;
    				}
    			}
    		}

    		// A missing latitude, longitude, date or time, or an absent pressure variable,
    		// discards the whole record. The method then returns the empty VstatProfileData built
    		// at the top.
    		if (lat==-32768) {
    			contains_data = false;
    		}
    		if (lon==-32768) {
    			contains_data = false;
    		}
    		if (dt==-32768) {
    			contains_data = false;
    		}
    		if (tm==-32768) {
    			contains_data = false;
    		}
    		if (fpressure==null) {
    			contains_data = false;
    		}

    		if (contains_data) {
                      float[] ftemperature;
                      float[] ftemperature_quality;

                      float[] fwater_vapor;
                      float[] fwater_vapor_quality;

                      float[] frelative_humidity;

                    // These fills stay in place when source is outside 0 to 5, so such a source
                    // produces all-missing temperature and vapor with caps of 0.
                    ftemperature = new float[fpressure.length];
                    Arrays.fill(ftemperature,-32768);
    	    		ftemperature_quality = new float[fpressure.length];
                    Arrays.fill(ftemperature_quality,-32768);

                    fwater_vapor = new float[fpressure.length];
                    Arrays.fill(fwater_vapor,-32768);
    	    		fwater_vapor_quality = new float[fpressure.length];
                    Arrays.fill(fwater_vapor_quality,-32768);

    			// pick out temperature data
    				surface_pressure = readSurfacePressure(obj,recno);
    			float temperature_max_press = 0;
    			if (source==0) {
    				// Observed profile
    				ftemperature = readTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"temperature_cap_pressure");
    			}
    			else if (source==1) {
    				// Radcor profile
    				ftemperature = readRadcorTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"temperature_cap_pressure");
    			}
    			else if (source==2) {
    				// CFSR profile
    				ftemperature = readCFSRTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"cfsr_temperature_cap_pressure");
    			}
    			else if (source==3) {
    				// CFSRR profile
    				ftemperature = readCFSRReanalysisTemperatures(obj,recno,false);
    				temperature_max_press = readFloat(obj,recno,"cfsr_reanalysis_temperature_cap_pressure");
    			}
    			else if (source==4) {
    				// Forecast background profile
    				ftemperature = readForecastBackgroundTemperatures(obj,recno);
    				temperature_max_press = readFloat(obj,recno,"gfs_temperature_cap_pressure");
    			}
    			else if (source==5) {
    				// Forecast profile
    				ftemperature = readForecastTemperatures(obj,recno);
    				temperature_max_press = readFloat(obj,recno,"gfs_temperature_cap_pressure");
    			}
    			if (ftemperature!=null) {
    				// A missing cap becomes 0, which masks nothing from above. A missing pressure
    				// (-32768) is still below any cap of 0 or more, so those levels always lose
    				// their temperature.
    				if (temperature_max_press==-32768) {
    					temperature_max_press = 0;
    				}
    				// Loops over the temperature length but indexes fpressure, so the temperature
    				// row must have no more levels than the pressure row. Otherwise the index
    				// error is caught below and an empty profile is returned.
    				for (int z=0;z<ftemperature.length;z++) {
    					// if pressure<temperature_max_press then set missing data point
    					// if pressure>surface_pressure then set missing data point
    					if (fpressure[z]<temperature_max_press ||
    							(surface_pressure!=-32768 && fpressure[z]>surface_pressure)) {
    						ftemperature[z] = -32768;
    					}
    				}
    			}
    			else {
    				// The temperature variable is absent for this source, so an all-missing row
    				// the length of the pressure levels is used. This keeps later index loops in
    				// bounds.
    				ftemperature = new float[fpressure.length];
                            Arrays.fill(ftemperature,-32768);
    			}


    			// water vapor
    			float moisture_max_press = 0;
    			if (source==0) {
    				// Observed profile
    				fwater_vapor = readWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"moisture_cap_pressure");
    			}
    			else if (source==1) {
    				// Radcor profile
    				fwater_vapor = readRadcorWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"moisture_cap_pressure");
    			}
    			else if (source==2) {
    				// CFSR profile
    				fwater_vapor = readCFSRWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"cfsr_moisture_cap_pressure");
    			}
    			else if (source==3) {
    				// CFSRR profile
    				fwater_vapor = readCFSRReanalysisWaterVapors(obj,recno,false);
    				moisture_max_press = readFloat(obj,recno,"cfsr_reanalysis_moisture_cap_pressure");
    			}
    			else if (source==4) {
    				// Forecast background profile
    				fwater_vapor = readForecastBackgroundWaterVapors(obj,recno);
    				moisture_max_press = readFloat(obj,recno,"gfs_moisture_cap_pressure");
    			}
    			else if (source==5) {
    				// Forecast profile
    				fwater_vapor = readForecastWaterVapors(obj,recno);
    				moisture_max_press = readFloat(obj,recno,"gfs_moisture_cap_pressure");
    			}
    			if (fwater_vapor!=null) {
    				if (moisture_max_press==-32768) {
    					moisture_max_press = 0;
    				}
                                    float max_press = 0;
                            if (ftemperature!=null) {
                                max_press = EdgeUtils.getMoistureProfileCapPressure(fpressure,ftemperature);
                            }
                    for (int z=0;z<fwater_vapor.length;z++) {
    					// if pressure<moisture_max_press then set missing data point
    					// if pressure>surface_pressure then set missing data point
                        // if pressure<max_press then set missing data point
                                    if (fpressure[z]<moisture_max_press ||
                                        (surface_pressure!=-32768 && fpressure[z]>surface_pressure) ||
                            fpressure[z]<max_press) {
                            fwater_vapor[z] = -32768;
    					}
    				}
    			}
    			else {
    				fwater_vapor = new float[fpressure.length];
                            Arrays.fill(fwater_vapor,-32768);
    			}
                            int platform_type = -32768;
                    // pick out terrain tag
                    byte land_code = readByte(obj,recno,"terrain");
                        // Terrain codes 0, 3 and 4 are land (platform type 0). Any other code is
                        // treated as water (1).
                        if (land_code==0 || land_code==3 || land_code==4) {
                            // land
                            platform_type = 0;
    				        }
                        else {
                            // water
                            platform_type = 1;
    				        }
                            String platform_name = "sonde";
                            String region = "";
                            // quality values are all missing
                            ftemperature_quality = new float[fpressure.length];
                        Arrays.fill(ftemperature_quality,-32768);
                            fwater_vapor_quality = new float[fpressure.length];
                        Arrays.fill(fwater_vapor_quality,-32768);
                        // compute relative humidity, then clip the profiles below the surface pressure
                        frelative_humidity = EdgeUtils.computeRelativeHumidities(fpressure,ftemperature,fpressure,fwater_vapor,surface_pressure);
                        for (int z=0;z<fpressure.length;z++) {
                            if (surface_pressure!=-32768 && fpressure[z]>surface_pressure) {
                                ftemperature[z] = -32768;
                                ftemperature_quality[z] = -32768;
                            }
    				        }
                        // The moisture cap is recomputed here from the surface-clipped
                        // temperatures, so vapor and humidity are cut using the final temperature
                        // profile rather than the one used at 210.
                        float max_press = EdgeUtils.getMoistureProfileCapPressure(fpressure,ftemperature);
    			        for (int z=0;z<fpressure.length;z++) {
    					        // if pressure<max_press then set missing data point
    					        // if pressure>surface_pressure then set missing data point
    					        if (fpressure[z]<max_press || 
                                (surface_pressure!=-32768 && fpressure[z]>surface_pressure)) {
    						        fwater_vapor[z] = -32768;
    				                fwater_vapor_quality[z] = -32768;
    						        frelative_humidity[z] = -32768;
    						    }
    			        }
    				        
                        // The trailing three fields are passed as missing.
                        vpd_1 = new VstatProfileData(
    							lat,lon,
    							dt,tm,
                                platform_type,
    							region,
    							fpressure,
    							ftemperature,
    							ftemperature_quality,
    							fpressure,
    							fwater_vapor,
    							fwater_vapor_quality,
    							fpressure,
    							frelative_humidity,
    							-32768,
    							-32768,
    							-32768
    				);			
     		}
        }
    	catch (Exception e) {
    		e.printStackTrace();
    		vpd_1 = new VstatProfileData();
      	}
    	return vpd_1;
    }

  @Override
  public VstatProfileData getVstatProfileData(int i) {
  	// This overload always returns null. Callers must use the Group-based form.
  	return null;
  }

  /**
   * Flag order is fixed: vertical extent, superadiabatic, constant dewpoint depression, then
   * climatological limits. The fifth slot is always missing.
   */
  private int[] getTier1Flags() {
  	int[] tier1 = new int[5];
	    tier1[0] = (int) vertical_extent_flag;
	    tier1[1] = (int) profile_superadiabatic;
	     tier1[2] = (int) constant_dewpoint_depression;
	    tier1[3] = (int) climatological_limits_flag; 
	    tier1[4] = -32768;
	  	return tier1;
  }

  private int getSondeType() {
    int sondeType = 0;
    // Instrument codes 96 and 0x1f map to sonde type 1. Every other code maps to 0.
    if (instrument_type==(short) 96 || instrument_type==(short) 0x1f) {
       	sondeType = 1;
    }
	else {
     	sondeType = 0;
    }
    return sondeType;
  }

  private float[] getDriftPositions() {
  	// Layout is 5 header slots and then three blocks of 118: latitudes from index 5, longitudes
  	// from 123 and time deltas from 241, for 359 floats in all. pressure_level may hold at most
  	// 118 entries, and each drift array must be at least that long.
  	float[] positions = new float[5 + 118*3]; // lat,lon,time are flattened to a single array for each lat, lon, and time
    Arrays.fill(positions,-32768);
    float max_pressure = 0;
    float max_pressure_time = -32768;		

    	// The search starts at 2000, so any smaller value, -32768 included, can become the
    	// minimum. The maximum starts at 0, so only positive pressures can become it.
    	float min_pressure = 2000;
    	float min_pressure_time = -32768;		
    for (int i=0;i<pressure_level.length;i++) {
    	positions[5+i] = balloon_drift_latitude[i];
    	positions[5+(118)+i] = balloon_drift_longitude[i];
    	positions[5+(236)+i] = balloon_drift_time_delta[i];
    	// Strict comparisons keep the first level on ties. Example: pressures 1000, 850, 500 with
    	// times 0, 300, 900 give max 1000 at time 0 and min 500 at time 900.
    	if (pressure_level[i]>max_pressure) {
      		max_pressure = pressure_level[i];
      		max_pressure_time = balloon_drift_time_delta[i];
    	}
    	if (pressure_level[i]<min_pressure) {
      		min_pressure = pressure_level[i];
      		min_pressure_time = balloon_drift_time_delta[i];
    	}
    }
    // A pressure is kept only when a time was paired with it. If no level qualified, or its time
    // was missing, both the pressure and its time read as missing.
    if (max_pressure_time==-32768) {max_pressure = -32768;}
    if (min_pressure_time==-32768) {min_pressure = -32768;}
    // Header order is level count, max pressure, min pressure, time at max and time at min.
    positions[0] = pressure_level.length;
    positions[1] = max_pressure;
    positions[2] = min_pressure;
    positions[3] = max_pressure_time;
    positions[4] = min_pressure_time;

    return positions;
  }

    /**
     * Returns the short code as a decimal string. It returns "" when the variable is absent or the
     * read fails.
     */
    private String readInstrumentType(Group obj, int index) {
        String str = "";
        try {
            Variable v = obj.findVariable("instrument_type");
            if (v!=null) {
                ArrayShort.D1 o = (ArrayShort.D1) v.read(new int[] {index}, new int[] {1});
                short s = o.get(0);
                str = s+"";
            }
    	}
    	catch (Exception e) {
    		e.printStackTrace();
      	}
        return str;
  }

  private float[] readPressureLevels(Group obj, int index) throws Exception{
        float[] press = null;
    	Variable v = obj.findVariable("pressure");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            press = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
                press[z] = _o_2.get(z);
            }
		}
        return press;
  }

  private float[] readTemperatures(Group obj, int index, boolean keepMissingLevels) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            // These two reads only set locals inside this method. They do not affect the returned
            // row.
            float max_pressure = readFloat(obj,index,"temperature_cap_pressure");
            float surface_pressure = readFloat(obj,index,"surface_pressure");
            if (max_pressure==-32768) {
                max_pressure = (float) 0.0;
            }
            if (surface_pressure==-32768) {
                surface_pressure = (float) 1100.0;
            }
            // Levels whose level_missing_flag is 1 are masked unless the flag argument is true.
            // The flag array is looked up by absolute record index and level.
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }
		}
        return temp;
  }

  private float[] readWaterVapors(Group obj, int index, boolean keepMissingLevels) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            // Same level_missing_flag masking as for temperature, skipped when the flag argument
            // is true.
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                }
            }		
		}
        return vapors;
  }

  private float[] readRadcorTemperatures(Group obj, int index, boolean keepMissingLevels) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("radiation_corrected_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }            
        }
        return temp;
  }

  private float[] readRadcorWaterVapors(Group obj, int index, boolean keepMissingLevels) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("radiation_corrected_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                }
            }            
        }
        return vapors;
  }

  private float[] readCFSRTemperatures(Group obj, int index, boolean keepMissingLevels) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("cfsr_forecast_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }
		}
        return temp;
  }

  private float[] readCFSRWaterVapors(Group obj, int index,boolean keepMissingLevels) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("cfsr_forecast_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                   for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                 }
            }
		}
        return vapors;
  }

  private float[] readCFSRReanalysisTemperatures(Group obj, int index,boolean keepMissingLevels) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("cfsr_reanalysis_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
            if (!keepMissingLevels) {
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					    temp[z] = -32768;
     				    }
                    }
                }
            }
		}
        return temp;
  }

  private float[] readCFSRReanalysisWaterVapors(Group obj, int index,boolean keepMissingLevels) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("cfsr_reanalysis_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
            if (!keepMissingLevels) {            
                ArrayByte.D2 levelMissingFlag = readByteArrayD2(obj,"level_missing_flag");
                if (levelMissingFlag!=null) {
                    for (int z=0;z<shape[1];z++) {
     				    if (levelMissingFlag.get(index,z)==1) {
     					   vapors[z] = -32768;
     				    }
                    }
                }
            }
        }
        return vapors;
  }

  private float[] readForecastPressureLevels(Group obj, int index) throws Exception{
        float[] press = null;
    	Variable v = obj.findVariable("gfs_analysis_pressure");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            press = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			press[z] = _o_2.get(z);
        	}
		}
        return press;
  }

  /**
   * Forecast readers apply no level_missing_flag masking. Their rows are returned as stored.
   */
  private float[] readForecastBackgroundTemperatures(Group obj, int index) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("gfs_forecast_background_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
		}
        return temp;
  }

  private float[] readForecastBackgroundWaterVapors(Group obj, int index) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("gfs_forecast_background_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
        }
        return vapors;
  }

  private float[] readForecastTemperatures(Group obj, int index) throws Exception{
        float[] temp = null;
    	Variable v = obj.findVariable("gfs_analysis_temperature");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            temp = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			temp[z] = _o_2.get(z);
        	}
		}
        return temp;
  }

  private float[] readForecastWaterVapors(Group obj, int index) throws Exception{
        float[] vapors = null;
    	Variable v = obj.findVariable("gfs_analysis_water_vapor_mixing_ratio");
    	if (v!=null) {
            int[] shape = v.getShape();
            ArrayFloat.D2 o_2 = (ArrayFloat.D2) v.read(new int[] {index,0}, new int[] {1,shape[1]});
            ArrayFloat.D1 _o_2 = (ArrayFloat.D1) o_2.reduce();
            vapors = new float[shape[1]];
            for (int z=0;z<shape[1];z++) {
     			vapors[z] = _o_2.get(z);
        	}
		}
        return vapors;
  }

  /**
   * Defaults to 1100 when the variable is absent, so only levels above 1100 are clipped as below
   * ground.
   */
  private float readSurfacePressure(Group obj, int index) throws Exception{
    	float pres = (float) 1100.0;		
    	Variable v = obj.findVariable("surface_pressure");
    	if (v!=null) {
            ArrayFloat.D1 o = (ArrayFloat.D1) v.read(new int[] {index}, new int[] {1});
            pres = o.get(0);
        }
        return pres;
  }

    @Override
    public Vector getPlatformDateRange() {
        // Element 0 is earliest_data and element 1 is latest_data, always in that order.
        Vector dr = new Vector(2);
        dr.addElement(earliest_data);
        dr.addElement(latest_data);
        return dr;
    }

  // Scans the date and time files in groups of up to 100 records and widens
  // the earliest/latest range; -32768 marks a range end not yet set.
  public Vector getUpdatedDateRange( int num_recs ){
    try {
      DataInputStream date_in  = new DataInputStream( new FileInputStream( date_filename ) );
      DataInputStream time_in  = new DataInputStream( new FileInputStream( time_filename ) );
      try {

      byte buffer[];

      int max_per_group = 100;
      int num_read = 0;
      while( num_read < num_recs ){
        int num_in_group = max_per_group;
        // The last group is shortened. For example, 250 records are read as groups of 100, 100 and
        // 50.
        if( num_read+max_per_group > num_recs ){
          num_in_group = num_recs - num_read;
        }
        // Each record is one 4-byte big-endian int, and the date and time files are read in
        // lockstep. If either file ends early, readFully throws, and the range keeps whatever was
        // merged before that point.
        buffer = new byte[ 4*num_in_group ];
        date_in.readFully( buffer );
        DataInputStream dis_date = new DataInputStream( new ByteArrayInputStream( buffer ) );
        buffer = new byte[ 4*num_in_group ];
        time_in.readFully( buffer );
        DataInputStream dis_time = new DataInputStream( new ByteArrayInputStream( buffer ) );

        for( int i=0; i<num_in_group; i++ ){
          int date = dis_date.readInt();
          int time = dis_time.readInt();
          // Records with a non-positive date or a negative time are skipped and never widen the
          // range.
          if( ( date > 0 )&&
              ( time >=0 ) ){
            // Ordering is by date first, with time deciding only between equal dates.
            if( ( earliest_data[0] == -32768 )||
                ( date < earliest_data[0] )||
                ( ( date == earliest_data[0] )&&
                  ( time < earliest_data[1] ) ) ){
              earliest_data[0] = date;
              earliest_data[1] = time;
            }
            if( ( latest_data[0] == -32768 )||
                ( date > latest_data[0] )||
                ( ( date == latest_data[0] )&&
                  ( time > latest_data[1] ) ) ){
              latest_data[0] = date;
              latest_data[1] = time;
            }
          }
          num_read++;
        }
      }
      } finally {
          date_in.close();
          time_in.close();
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    // This runs even after a read failure, so callers may receive a range that was only partly
    // updated.
    return getPlatformDateRange();
  }

  public Vector getPlatformCollocationInfo(){
    Vector collocation_info = new Vector();
    // When there is no data, this returns an empty Vector rather than null.
    if( contains_data ){
      Vector item = new Vector(5);
      item.add("Radiosonde "+sonde_station_id);
      item.add( EdgeUtils.significantDigits( getLatitude(), 2) );
      item.add( EdgeUtils.significantDigits( getLongitude(), 2) );
      item.add( getDateString() );
      item.add( getTimeString()+" Z" );
      collocation_info.add( item );
    }
    return collocation_info;
  }

  public Vector getProfileData(){
    Profile[] temperature_profiles = getTemperatureProfiles();
    Profile[] dewpoint_profiles    = getDewpointProfiles();
    Profile[] water_vapor_profiles = getWaterVaporProfiles();

    float p, round_p;
    // Elements are, in order, the temperature, dewpoint and water vapor profile arrays.
    Vector profile_set = new Vector(3);

    for( int s=0; s<temperature_profiles.length; s++ ){
      if( temperature_profiles[s] != null ){
        for( int i=0; i<temperature_profiles[s].getNumberOfPoints(); i++ ){
          p = temperature_profiles[s].getPressure(i);
          // Pressures are truncated, not rounded, and the profiles are changed in place. For
          // example, 0.567 becomes 0.56, 5.67 becomes 5.6 and 567.8 becomes 567.
          if( p < 1f ) round_p = ( (int)(p*100) )/100f;
          else if( p < 10f ) round_p = ( (int)(p*10) )/10f;
          else round_p = ( (int)p )/1f;
          temperature_profiles[s].setPressure(i, round_p);
        }
      }
    }
    profile_set.add(temperature_profiles);

    for( int s=0; s<temperature_profiles.length; s++ ){
      if( dewpoint_profiles[s] != null ){
        for( int i=0; i<dewpoint_profiles[s].getNumberOfPoints(); i++ ){
          p = dewpoint_profiles[s].getPressure(i);
          if( p < 1f ) round_p = ( (int)(p*100) )/100f;
          else if( p < 10f ) round_p = ( (int)(p*10) )/10f;
          else round_p = ( (int)p )/1f;
          dewpoint_profiles[s].setPressure(i, round_p);
        }
      }
    }
    profile_set.add(dewpoint_profiles);

    for( int s=0; s<temperature_profiles.length; s++ ){
      if( water_vapor_profiles[s] != null ){
        for( int i=0; i<water_vapor_profiles[s].getNumberOfPoints(); i++ ){
          p = water_vapor_profiles[s].getPressure(i);
          if( p < 1f ) round_p = ( (int)(p*100) )/100f;
          else if( p < 10f ) round_p = ( (int)(p*10) )/10f;
          else round_p = ( (int)p )/1f;
          water_vapor_profiles[s].setPressure(i, round_p);
        }
      }
    }
    profile_set.add(water_vapor_profiles);

    return profile_set;
  }

  public Vector getPlatformData(){
    // Unlike getPlatformCollocationInfo, this returns null when there is no data.
    Vector comp_panel_list = null;
    if( contains_data ){
      comp_panel_list = new Vector();
      comp_panel_list.add( new JLabel( " " ) );
      comp_panel_list.add( new JLabel( "<html><font size=+1><b>"+getPlatformDescription()+"</b></font></html>" ) );
      comp_panel_list.add( new JLabel( " " ) );
      Vector param_table = buildParameterTable();
      for( int i=0; i<param_table.size(); i++ ) comp_panel_list.add( param_table.elementAt(i) );

      Vector std_sig_table = buildStandardAndSigLevelTable();
      for( int i=0; i<std_sig_table.size(); i++ ) comp_panel_list.add( std_sig_table.elementAt(i) );

      Vector forecast_analysis_panel = buildForecastAnalysisPanel();
      for( int i=0; i<forecast_analysis_panel.size(); i++ ) comp_panel_list.add( forecast_analysis_panel.elementAt(i) );
    }
    return comp_panel_list;
  }

    /**
     * Builds a two-column label/value JTable of this record's fields in a fixed display order.
     * Returns a Vector whose only element is a white, left-aligned panel holding that table. The
     * profile arrays must be non-null. The three tropopause arrays need at least 5 entries and
     * layer_precipitable_water at least 18, or indexing throws ArrayIndexOutOfBoundsException.
     * Flag values outside the known codes are shown as "unexpected value: n" rather than rejected,
     * so a new code still appears in the table.
     */
    private Vector buildParameterTable () {

        Vector table                        = new Vector();
        Vector columnNames                  = new Vector();
        // Two unnamed columns: the first holds the label, the second the value.
        columnNames.add("");
        columnNames.add("");
        Vector rowVector                    = null;
        String val1                         = null;
        String val2                         = null;

        // Go through all attributes of sonde obs and enter them into vector,
        // each as two elements of a vector

        // lat long
        rowVector       = new Vector(2);
        rowVector.add("Latitude/Longitude:");
        val1            = cleanString(latitude);
        val2            = cleanString(longitude);
        rowVector.add(val1 + " / " + val2);
        table.add(rowVector);
        
        String sDate = "na";
        String sTime = "na";
        int yr, mo, da, hr, mn, sc;
        // The date is packed as YYYYMMDD in an int and unpacked with integer division and
        // remainder. The output is month/day/year with no zero padding. A missing date stays "na".
        if(date != -32768) {
        	yr = date/10000;
        	mo = (date%10000)/100;
        	da = date%100;
        	sDate = mo + "/" + da + "/" + yr;
        }
        // The time is packed as HHMMSS. For example, 93005 gives hr 9, mn 30, sc 5, shown as
        // "9:30:05 Z".
        if(time != -32768) {
        	hr = time/10000;
        	mn = (time%10000)/100;
        	sc = time%100;
        	// Minutes and seconds are padded to two digits by hand; the hour is not padded. For
        	// example, mn 5 and sc 7 become "05" and "07".
        	String smn = ""; if(mn < 10) smn = "0";
        	String ssc = ""; if(sc < 10) ssc = "0";
        	sTime = hr+":"+smn+mn+":"+ssc+sc+" Z";
        }
        // date/time
        rowVector       = new Vector(2);
        rowVector.add("Date/Time:");
        rowVector.add(sDate + "  " + sTime);
        table.add(rowVector);
        // synoptic hour
        rowVector       = new Vector(2);
        rowVector.add("Synoptic Hour");
        // synoptic_hour is a code from 1 to 4, not an hour. 1 to 4 map to 00, 06, 12 and 18 Z.
        if(synoptic_hour == 1)
        	rowVector.add("00 Z");
        else if(synoptic_hour == 2)
        	rowVector.add("06 Z");
        else if(synoptic_hour == 3)
        	rowVector.add("12 Z");
        else if(synoptic_hour == 4)
        	rowVector.add("18 Z");
        else if(synoptic_hour == -128){
        	rowVector.add("na");
        } else
        	rowVector.add("unexpected value: "+synoptic_hour);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector(2);
        // Spacer rows hold a single space in both cells. They separate groups of related fields
        // visually and carry no data.
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        // quality flag
        rowVector       = new Vector(2);
        rowVector.add("Quality Flag");
        // Only a true result from getQCFlag() shows "Pass"; every other case shows "Fail". This
        // row has no "na" case.
        if(getQCFlag() == true)
        	rowVector.add("Pass");
        else
        	rowVector.add("Fail");
        table.add(rowVector);
        // Sonde QC
        rowVector       = new Vector(2);
        rowVector.add("Sonde QC");
        // 0 is shown as "Pass" and 1 as "Fail", the reverse of the true/false sense used for the
        // quality flag above.
        if(sonde_qc == 0)
        	rowVector.add("Pass");
        else if(sonde_qc == 1)
        	rowVector.add("Fail");
        else if(sonde_qc == -128)   	
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+sonde_qc);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector(2);
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        // station id
        rowVector       = new Vector(2);
        rowVector.add("Station ID");
        // The station id is added as is, with no missing-value check, unlike the numeric fields.
        rowVector.add(sonde_station_id);
        table.add(rowVector);
        // instrument type
        
        PdispGlobals ncpsGlobInst = new PdispGlobals ();
        
        rowVector       = new Vector(2);
        rowVector.add("Instrument Type");
        // The missing marker is checked before the lookup, so getRaobInstrumentType never receives
        // -32768. The cell shows the numeric code followed by two spaces and the looked-up text.
        if(instrument_type != -32768) {
        	String intDesc = ncpsGlobInst.getRaobInstrumentType(instrument_type);
        	rowVector.add(""+instrument_type+":  "+intDesc);
        }
        else{
        	val1 = "na";
        	rowVector.add(val1);
        }
        table.add(rowVector);
        // report type
        rowVector       = new Vector(2);
        rowVector.add("Report Type");
        rowVector.add(cleanString(report_type));
        table.add(rowVector);
        // text file report flag
        rowVector       = new Vector(2);
        rowVector.add("Text File Report Flag");
        if(text_file_report_flag == 0)
        	rowVector.add("Not special");
        else if(text_file_report_flag == 1)
        	rowVector.add("Special");
        else if(text_file_report_flag == -128)  
        	rowVector.add("na");     	
        else
        	rowVector.add("unexpected value: "+text_file_report_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // solar zenith angle
        rowVector       = new Vector(2);
        rowVector.add("Solar Zenith Angle");
        rowVector.add(cleanString(launch_point_solar_zenith_angle,"deg"));
        table.add(rowVector);
        
        // day/night
        rowVector       = new Vector(2);
        rowVector.add("Day/Night Flag");
        if(day_night_flag == 0)
        	rowVector.add("Day");
        else if(day_night_flag == 1)
        	rowVector.add("Dusk");
        else if(day_night_flag == 2)
        	rowVector.add("Night");
        else if(day_night_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+day_night_flag);
        table.add(rowVector);
        // station elevation
        rowVector       = new Vector(2);
        rowVector.add("Station Elevation");
        if(elevation != -32768) {
            rowVector.add(cleanString(elevation, "m"));        	
        }
        table.add(rowVector);
        // station terrain
        rowVector       = new Vector(2);
        rowVector.add("Station Terrain");
        if(terrain != -32768) {
            if(terrain == 0)
            	rowVector.add("Island Coast");
            else if(terrain == 1)
            	rowVector.add("Mainland Inland");
            else if(terrain == 2)
            	rowVector.add("Mainland Coast");
            else if(terrain == 3)
            	rowVector.add("Island Inland");
            else if(terrain == 4)
            	rowVector.add("Ship");
        }
        else{
        	rowVector.add("not available");
        }
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);

        
        // GRUAN
        rowVector       = new Vector(2);
        rowVector.add("GRUAN");
        if(gruan_network_flag == 0)
        	rowVector.add("No");
        else if(gruan_network_flag == 1)
        	rowVector.add("Primary");
        else if(gruan_network_flag == 2)
        	rowVector.add("Secondary");
        else if(gruan_network_flag == 3)
        	rowVector.add("Primary (dummy)");
        else if(gruan_network_flag == 4)
        	rowVector.add("Secondary (dummy)");
        else if(gruan_network_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+gruan_network_flag);
        table.add(rowVector);
        // SUAN-250
        rowVector       = new Vector(2);
        rowVector.add("SUAN-250");
        if(suan_network_flag == 0)
        	rowVector.add("No");
        else if(suan_network_flag == 1)
        	rowVector.add("Yes");
        else if(suan_network_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+suan_network_flag);
        table.add(rowVector);
        // GCOS
        rowVector       = new Vector(2);
        rowVector.add("GCOS");
        if(gcos_network_flag == 0)
        	rowVector.add("No");
        else if(gcos_network_flag == 1)
        	rowVector.add("Yes");
        else if(gcos_network_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+gcos_network_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // GDP product status
        rowVector       = new Vector(2);
        rowVector.add("GDP Product Status");
        if(gdp_status == 0)
        	rowVector.add("Checked");
        else if(gdp_status == 1)
        	rowVector.add("Accepted");
        else if(gdp_status == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+gdp_status);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // low cloud type
        rowVector       = new Vector(2);
        rowVector.add("Cloud Type");
        if(low_cloud_type != -32768) {
        	// The single PdispGlobals instance is reused for every cloud lookup. The missing check
        	// again keeps -32768 away from the lookup.
        	String ctypDesc = ncpsGlobInst.getRaobCloudType(low_cloud_type);
        	rowVector.add(""+low_cloud_type+":  "+ctypDesc);
        }
        else{
        	rowVector.add("na");
        }
        table.add(rowVector);
        // low cloud amount
        rowVector       = new Vector(2);
        rowVector.add("Cloud Amount");
        // The amount code is shown with the text from getCloudAmount in the same "code:  text"
        // form as the cloud types.
        if(low_cloud_amount != -32768) {
        	String ctypAmt = ncpsGlobInst.getCloudAmount(low_cloud_amount);
        	rowVector.add(""+low_cloud_amount+":  "+ctypAmt);
        }
        else{
        	rowVector.add("na");
        }
        table.add(rowVector);
        // low cloud fraction
        rowVector       = new Vector(2);
        rowVector.add("Cloud Fraction");
        rowVector.add(cleanString(low_cloud_fraction));
        table.add(rowVector);
        // base of low cloud height
        rowVector       = new Vector(2);
        rowVector.add("Height Above Surface Of Cloud Base");
        rowVector.add(cleanString(base_of_low_cloud_height_lut, "m"));
        table.add(rowVector);
        // mid cloud type
        rowVector       = new Vector(2);
        rowVector.add("Cloud Type (Mid Level)");
        // Mid- and high-level cloud types use the same lookup as the low-level type.
        if(mid_cloud_type != -32768) {
        	String mctypDesc = ncpsGlobInst.getRaobCloudType(mid_cloud_type);
        	rowVector.add(""+mid_cloud_type+":  "+mctypDesc);
        }
        else
        	rowVector.add("na");
        table.add(rowVector);
        // high cloud type
        rowVector       = new Vector(2);
        rowVector.add("Cloud Type (High Level)");
        if(high_cloud_type != -32768) {
        	String hctypDesc = ncpsGlobInst.getRaobCloudType(high_cloud_type);
        	rowVector.add(""+high_cloud_type+":  "+hctypDesc);
        }
        else
        	rowVector.add("na");
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // NCEP screening flag
        rowVector       = new Vector(2);
        rowVector.add("NCEP QC flag");
        if(ncep_screening_flag == 0)
        	rowVector.add("All levels passed");
        else if(ncep_screening_flag == 1)
        	rowVector.add("At least one level failed");
        else if(ncep_screening_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+ncep_screening_flag);
        table.add(rowVector);
        // Climatological Limits
        rowVector       = new Vector(2);
        rowVector.add("Climatological Limits Test");
        if(climatological_limits_flag == 0)
        	rowVector.add("All levels passed");
        else if(climatological_limits_flag == 1)
        	rowVector.add("At least one level failed");
        else if(climatological_limits_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+climatological_limits_flag);
        table.add(rowVector);
        // NCEP Radiation Correction
        rowVector       = new Vector(2);
        rowVector.add("NCEP Radiation Correction");
        if(ncep_radiation_corrected_flag == 0)
        	rowVector.add("0 - No correction");
        else if(ncep_radiation_corrected_flag == 1)
        	rowVector.add("1 - Correction done");
        else if(ncep_radiation_corrected_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+ncep_radiation_corrected_flag);
        table.add(rowVector);
        // SUAP Radiation Correction
        rowVector       = new Vector(2);
        rowVector.add("Field Radiation Correction");
        // Unlike the byte flags, this short code has two distinct "absent" values. 15 is shown as
        // the code's own missing value, and -32768 is shown as "na". Codes 8 to 14 all share one
        // reserved label that includes the number.
        if(radiation_correction_code == 0)
        	rowVector.add("0 - No correction");
        else if(radiation_correction_code == 1)
        	rowVector.add("1 - CIMO solar corrected and CIMO infrared corrected");
        else if(radiation_correction_code == 2)
        	rowVector.add("2 - CIMO solar corrected and infrared corrected");
        else if(radiation_correction_code == 3)
        	rowVector.add("3 - CIMO solar corrected only");
        else if(radiation_correction_code == 4)
        	rowVector.add("4 - Solar and infrared corrected by radiosonde system");
        else if(radiation_correction_code == 5)
        	rowVector.add("5 - Solar correct automatically by radiosonde system");
        else if(radiation_correction_code == 6)
        	rowVector.add("6 - Solar and infrared corrected as specified by country");
        else if(radiation_correction_code == 7)
        	rowVector.add("7 - Solar corrected as specified by country");
        else if(radiation_correction_code >= 8 && radiation_correction_code <= 14)
        	rowVector.add(""+radiation_correction_code+" - Reserved value");
        else if(radiation_correction_code == 15)
        	rowVector.add("15 - Missing value");
        else if(radiation_correction_code == -32768)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+radiation_correction_code);
        table.add(rowVector);
        
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Top of Interpolated Pressure
        rowVector       = new Vector(2);
        rowVector.add("Top Interpolated Pressure");
        rowVector.add(cleanString(highest_interpolated_pressure,"hPa"));
        table.add(rowVector);
        // Bottom of Interpolated Pressure
        rowVector       = new Vector(2);
        rowVector.add("Bottom Interpolated Pressure");
        rowVector.add(cleanString(lowest_interpolated_pressure,"hPa"));
        table.add(rowVector);
        // Top of Interpolated moisture Pressure
        rowVector       = new Vector(2);
        rowVector.add("Top Interpolated Moisture Pressure");
        rowVector.add(cleanString(highest_interpolated_moisture_pressure,"hPa"));
        table.add(rowVector);
        // First Increasing Pressure
        rowVector       = new Vector(2);
        rowVector.add("First Increasing Pressure");
        rowVector.add(cleanString(first_increasing_pressure,"hPa"));
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);

        // UTLS Anomaly Detected
        rowVector       = new Vector(2);
        rowVector.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        // Code 3 means anomalies in both the upper troposphere (1) and the lower stratosphere (2).
        if(utls_anomaly_detected == 0)
        	rowVector.add("No anomaly");
        else if(utls_anomaly_detected == 1)
        	rowVector.add("Upper troposphere");
        else if(utls_anomaly_detected == 2)
        	rowVector.add("Lower stratosphere");
        else if(utls_anomaly_detected == 3)
        	rowVector.add("Both");
        else if(utls_anomaly_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+utls_anomaly_detected);
        table.add(rowVector);
        // Pressure Above First UTLS Anomaly
        rowVector       = new Vector(2);
        rowVector.add("Pressure Above Which First UTLS Anomaly Detected");
        rowVector.add(cleanString(pressure_above_utls_anomaly,"hPa"));
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("RAOB Temperature Capped Flag / Pressure");
        val1            = "";
        if(temperature_profile_capped == 0)
        	val1 = "not capped";
        else if(temperature_profile_capped == 1)
        	val1 = "capped";
        else if(temperature_profile_capped == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+temperature_profile_capped;
        val2 = "";
        // The missing marker is compared exactly. This is reliable because -32768 is exactly
        // representable as a float, so a stored marker matches bit for bit. The unit argument
        // "hPa)" carries the closing parenthesis for the "(" opened just before. Changing the unit
        // text without it leaves the parenthesis unbalanced. The five capped rows that follow use
        // the same pattern.
        if(temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("RAOB Moisture Capped Flag / Pressure");
        val1            = "";
        if(moisture_profile_cap_flag == 0)
        	val1 = "not capped";
        else if(moisture_profile_cap_flag == 1)
        	val1 = "capped";
        else if(moisture_profile_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+moisture_profile_cap_flag;
        val2 = "";
        if(moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // GFS Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("GFS Forecast Temp Capped Flag / Pressure");
        val1            = "";
        if(gfs_temperature_cap_flag == 0)
        	val1 = "not capped";
        else if(gfs_temperature_cap_flag == 1)
        	val1 = "capped";
        else if(gfs_temperature_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+gfs_temperature_cap_flag;
        val2 = "";
        if(gfs_temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(gfs_temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // GFS Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("GFS Forecast Moisture Capped Flag / Pressure");
        val1            = "";
        if(gfs_moisture_cap_flag == 0)
        	val1 = "not capped";
        else if(gfs_moisture_cap_flag == 1)
        	val1 = "capped";
        else if(gfs_moisture_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+gfs_moisture_cap_flag;
        val2 = "";
        if(gfs_moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(gfs_moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // CFSR Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Forecast Temp Capped Flag / Pressure");
        val1            = "";
        if(cfsr_temperature_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_temperature_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_temperature_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_temperature_cap_flag;
        val2 = "";
        if(cfsr_temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // CFSR Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Forecast Moisture Capped Flag / Pressure");
        val1            = "";
        if(cfsr_moisture_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_moisture_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_moisture_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_moisture_cap_flag;
        val2 = "";
        if(cfsr_moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
 
        // CFSR reanalysis Temperature Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Reanalysis Temp Capped Flag / Pressure");
        val1            = "";
        if(cfsr_reanalysis_temperature_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_reanalysis_temperature_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_reanalysis_temperature_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_reanalysis_temperature_cap_flag;
        val2 = "";
        if(cfsr_reanalysis_temperature_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_reanalysis_temperature_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // CFSR reanalysis Humidity Capped
        rowVector       = new Vector(2);
        rowVector.add("CFSR Analysis Moisture Capped Flag / Pressure");
        val1            = "";
        if(cfsr_reanalysis_moisture_cap_flag == 0)
        	val1 = "not capped";
        else if(cfsr_reanalysis_moisture_cap_flag == 1)
        	val1 = "capped";
        else if(cfsr_reanalysis_moisture_cap_flag == -128)
        	val1 = "na";
        else
        	val1 = "unexpected value: "+cfsr_reanalysis_moisture_cap_flag;
        val2 = "";
        if(cfsr_reanalysis_moisture_cap_pressure != -32768.0F)
        	val2 = val1+"   ("+cleanString(cfsr_reanalysis_moisture_cap_pressure, "hPa)");
        else
        	val2 = val1+"   (pressure not available)";
        rowVector.add(val2);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Surface data flag
        rowVector       = new Vector(2);
        rowVector.add("Surface Data Flag");
        if(surface_data_flag == 0)
        	rowVector.add("Good");
        else if(surface_data_flag == 1)
        	rowVector.add("Missing or Bad");
        else if(surface_data_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+surface_data_flag);
        table.add(rowVector);
        // Reported Surface Pressure
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Pressure");
        rowVector.add(cleanString(surface_pressure,"hPa"));
        table.add(rowVector);
        // Reported Surface Pressure QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Pressure QC Flag");
        // The QC flags in this surface group are shown as their raw numbers through cleanString,
        // not mapped to text like the other flags.
        rowVector.add(cleanString(surface_pressure_qc));
        table.add(rowVector);
        // Reported Surface Temperature
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Temperature");
        rowVector.add(cleanString(surface_temperature,"deg K"));
        table.add(rowVector);
        // Reported Surface Temperature QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Temperature QC Flag");
        rowVector.add(cleanString(surface_temperature_qc));
        table.add(rowVector);
        // Reported Radiation Corrected Surface Temperature
        rowVector       = new Vector(2);
        rowVector.add("Reported Rad. Corrected Surface Temp");
        rowVector.add(cleanString(surface_radcor_temperature,"deg K"));
        table.add(rowVector);
        // Reported Surface Water Vapor
        rowVector       = new Vector(2);
        rowVector.add("Surface Water Vapor");
        rowVector.add(cleanString(surface_water_vapor_mixing_ratio,"g/kg"));
        table.add(rowVector);
        // Reported Surface Dewpoint Temperature
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Dewpoint Temp");
        rowVector.add(cleanString(surface_dewpoint_temperature,"deg K"));
        table.add(rowVector);
        // Reported Surface Relative Humidity
        rowVector       = new Vector(2);
        rowVector.add("Surface Relative Humidity");
        rowVector.add(cleanString(surface_relative_humidity,"percent"));
        table.add(rowVector);
        // Reported Surface Relative Humidity QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Reported Surface Humidity QC Flag");
        rowVector.add(cleanString(surface_relative_humidity_qc));
        table.add(rowVector);
        // Reported Surface Wind Direction
        rowVector       = new Vector(2);
        rowVector.add("Surface Wind Direction");
        rowVector.add(cleanString(surface_wind_direction));
        table.add(rowVector);
        // Reported Surface Wind Speed
        rowVector       = new Vector(2);
        rowVector.add("Surface Wind Speed");
        rowVector.add(cleanString(surface_wind_speed));
        table.add(rowVector);
        
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Moisture Tier 2 flag
        rowVector       = new Vector(2);
        rowVector.add("Moisture Screening Tier 2 Flag");
        rowVector.add(cleanString(moisture_screening_tier_2_score));
        table.add(rowVector);
        // Moisture Tier 2 Adjustment
        rowVector       = new Vector(2);
        rowVector.add("Moisture Screening Tier 2 Adjustment");
        // Here -128 is shown as "not tested" instead of the "na" used by the other flags.
        if(moisture_screening_adjustment == 0)
        	rowVector.add("no anomalies");
        else if(moisture_screening_adjustment == 1)
        	rowVector.add("anomalies found");
        else if(moisture_screening_adjustment == -128)
        	rowVector.add("not tested");
        else
        	rowVector.add("unexpected value: "+moisture_screening_adjustment);
        table.add(rowVector);
 
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Profile Inversion flag
        rowVector       = new Vector(2);
        rowVector.add("Inversion Flag");
        if(profile_inversion == 0)
        	rowVector.add("No inversion");
        else if(profile_inversion == 1)
        	rowVector.add("Inversion");
        else if(profile_inversion == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+profile_inversion);
        table.add(rowVector);
 
        // Profile Maximum Inversion Depth
        rowVector       = new Vector(2);
        rowVector.add("Maximum Observed Inversion Depth");
        rowVector.add(cleanString(maximum_inversion_depth,"km"));
        table.add(rowVector);
 
        // Surface Inversion flag
        rowVector       = new Vector(2);
        rowVector.add("Surface Inversion Flag");
        if(inversion_type == 0)
        	rowVector.add("No surface inversion");
        else if(inversion_type == 1)
        	rowVector.add("Surface inversion");
        else if(inversion_type == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+inversion_type);
        table.add(rowVector);
       
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Surface Boundary Layer flag
        rowVector       = new Vector(2);
        rowVector.add("Surface Boundary Layer Flag");
        if(moisture_surface_boundary_layer == 0)
        	rowVector.add("No anomalies");
        else if(moisture_surface_boundary_layer == 1)
        	rowVector.add("Moderate anomalies");
        else if(moisture_surface_boundary_layer == 2)
        	rowVector.add("Severe anomalies");
        else if(moisture_surface_boundary_layer == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+moisture_surface_boundary_layer);
        table.add(rowVector);
        // Top Of Surface Boundary Layer
        rowVector       = new Vector(2);
        rowVector.add("Pressure At Top Of Surface Boundary Layer");
        rowVector.add(cleanString(top_of_surface_boundary_layer,"hPa"));
        table.add(rowVector);
 
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Anomaly flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Anomaly Detected Flag");
        if(wvmr_anomaly == 0)
        	rowVector.add("No");
        else if(wvmr_anomaly == 1)
        	rowVector.add("Yes");
        else if(wvmr_anomaly == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_anomaly);
        table.add(rowVector);
        // Anomaly event 1 flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Event1 Detected Flag");
        if(wvmr_event_1_detected == 0)
        	rowVector.add("No");
        else if(wvmr_event_1_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_event_1_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_event_1_detected);
        table.add(rowVector);
        // Anomaly extreme event 1 flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Extreme Event1 Detected Flag");
        if(wvmr_extreme_event_1_detected == 0)
        	rowVector.add("No");
        else if(wvmr_extreme_event_1_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_extreme_event_1_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_extreme_event_1_detected);
        table.add(rowVector);
        // Anomaly event 2 flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Event2 Detected Flag");
        if(wvmr_event_2_detected == 0)
        	rowVector.add("No");
        else if(wvmr_event_2_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_event_2_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_event_2_detected);
        table.add(rowVector);
        // negative event flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Negative Event Detected Flag");
        if(wvmr_negative_event_detected == 0)
        	rowVector.add("No");
        else if(wvmr_negative_event_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_negative_event_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_negative_event_detected);
        table.add(rowVector);
        // extreme negative event flag
        rowVector       = new Vector(2);
        rowVector.add("Water Vapor Extreme Negative Detected Flag");
        if(wvmr_extreme_negative_event_detected == 0)
        	rowVector.add("No");
        else if(wvmr_extreme_negative_event_detected == 1)
        	rowVector.add("Yes");
        else if(wvmr_extreme_negative_event_detected == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+wvmr_extreme_negative_event_detected);
        table.add(rowVector);
 
        // constant dewpoint depression flag
        rowVector       = new Vector(2);
        rowVector.add("Constant Dewpoint Depression Flag");
        // Codes 1 to 3 are progressively tighter bounds on all dewpoint depressions: 5, then 2.5,
        // then 1 degree.
        if(constant_dewpoint_depression == 0)
        	rowVector.add("None");
        else if(constant_dewpoint_depression == 1)
        	rowVector.add("All dwpt depressions within 5 degrees");
        else if(constant_dewpoint_depression == 2)
        	rowVector.add("All dwpt depressions within 2.5 degrees");
        else if(constant_dewpoint_depression == 3)
        	rowVector.add("All dwpt depressions within 1 degree");
        else if(constant_dewpoint_depression == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+constant_dewpoint_depression);
        table.add(rowVector);
        
        // temperature data gap flag
        rowVector       = new Vector(2);
        rowVector.add("Temperature Data Gap Flag");
        if(temperature_data_gap_flag == 0)
        	rowVector.add("No gap");
        else if(temperature_data_gap_flag == 1)
        	rowVector.add("Gap exists");
        else if(temperature_data_gap_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+temperature_data_gap_flag);
        table.add(rowVector);
        
        // Moisture data gap flag
        rowVector       = new Vector(2);
        rowVector.add("Moisture Data Gap Flag");
        if(moisture_data_gap_flag == 0)
        	rowVector.add("No gap");
        else if(moisture_data_gap_flag == 1)
        	rowVector.add("Gap exists");
        else if(moisture_data_gap_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+moisture_data_gap_flag);
        table.add(rowVector);
 
        // Vertical Extent flag
        rowVector       = new Vector(2);
        rowVector.add("Vertical Extent Flag");
        // Code 0 means the profile extends more than 5 km, and code 1 less than 5 km.
        if(vertical_extent_flag == 0)
        	rowVector.add("Greater than 5 km");
        else if(vertical_extent_flag == 1)
        	rowVector.add("Less than 5 km");
        else if(vertical_extent_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+vertical_extent_flag);
        table.add(rowVector);
        
        // Uncapped Vertical Extent flag
        rowVector       = new Vector(2);
        rowVector.add("Uncapped Vertical Extent Flag");
        if(uncapped_vertical_extent_flag == 0)
        	rowVector.add("Pass");
        else if(uncapped_vertical_extent_flag == 1)
        	rowVector.add("Fail");
        else if(uncapped_vertical_extent_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+uncapped_vertical_extent_flag);
        table.add(rowVector);
 
        // Temperature extrapolation pressure 
        rowVector       = new Vector(2);
        rowVector.add("Temperature Extrapolation Pressure");
        rowVector.add(cleanString(temperature_extrapolation_pressure,"hPa"));
        table.add(rowVector);
        
         // Virtual temperature conversion Flag
        rowVector       = new Vector(2);
        rowVector.add("Virtual Temperature Conversion Flag");
        if(virtual_temperature_conversion_flag == 0)
        	rowVector.add("No conversion");
        else if(virtual_temperature_conversion_flag == 1)
        	rowVector.add("Conversion performed");
        else if(virtual_temperature_conversion_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+virtual_temperature_conversion_flag);
        table.add(rowVector);
        
        // duplicate raob flag
        rowVector       = new Vector(2);
        rowVector.add("Duplicate Raob Flag");
        // Distinguishes an accepted duplicate (1) from a rejected one (2). Both differ from 0, not
        // a duplicate.
        if(duplicate_sonde_flag == 0)
        	rowVector.add("Not a duplicate");
        else if(duplicate_sonde_flag == 1)
        	rowVector.add("Accepted duplicate");
        else if(duplicate_sonde_flag == 2)
        	rowVector.add("Rejected duplicate");
        else if(duplicate_sonde_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+duplicate_sonde_flag);
        table.add(rowVector);
       
       // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);

        // Reported Lowest Tropopause Pressure       
        rowVector       = new Vector(2);
        rowVector.add("Tropopause Pressure (Reported)");
        rowVector.add(cleanString(tropopause_pressure,"hPa"));
        table.add(rowVector);
        // Reported Tropopause Pressure
        val1            = cleanString(reported_tropopause_pressure[0],"hPa");
        val2            = cleanString(reported_tropopause_pressure[1],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(reported_tropopause_pressure[2],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(reported_tropopause_pressure[3],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(reported_tropopause_pressure[4],"hPa");
        val1 = val1+" / "+val2;
        rowVector       = new Vector(2);
        rowVector.add("Reported Tropopause Pressures");
        rowVector.add(val1);
        table.add(rowVector);
 
        // Calculated Lowest Tropopause Pressure  
        rowVector       = new Vector(2);
        rowVector.add("Tropopause Pressure (Calculated)");
        rowVector.add(cleanString(tropopause_pressure_calculated,"hPa"));
        table.add(rowVector); 
        // Calculated Tropopause Pressures   
        val1            = cleanString(calculated_tropopause_pressure[0],"hPa");
        val2            = cleanString(calculated_tropopause_pressure[1],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(calculated_tropopause_pressure[2],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(calculated_tropopause_pressure[3],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(calculated_tropopause_pressure[4],"hPa");
        val1 = val1+" / "+val2;
        rowVector       = new Vector(2);
        rowVector.add("Calculated Tropopause Pressures");
        rowVector.add(val1);      
        table.add(rowVector);
        
        // Tropopause Deflection Points
        val1            = cleanString(tropopause_deflection_point_pressure[0],"hPa");
        val2            = cleanString(tropopause_deflection_point_pressure[1],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(tropopause_deflection_point_pressure[2],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(tropopause_deflection_point_pressure[3],"hPa");
        val1 = val1+" / "+val2;
        val2            = cleanString(tropopause_deflection_point_pressure[4],"hPa");
        val1 = val1+" / "+val2;
        rowVector       = new Vector(2);
        rowVector.add("Tropopause Deflection Point Pressures");
        rowVector.add(val1);      
        table.add(rowVector);
    
        // Tropopause QC Flag
        rowVector       = new Vector(2);
        rowVector.add("Tropopause QC Flag");
        // Codes 0 and 1 split on a tropopause count of two. Code 2 marks a pressure of 500 hPa or
        // more.
        if(tropopause_qc_flag == 0)
        	rowVector.add("count <= 2");
        else if(tropopause_qc_flag == 1)
        	rowVector.add("count > 2");
        else if(tropopause_qc_flag == 2)
        	rowVector.add("pressure >= 500 hPa");
        else if(tropopause_qc_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+tropopause_qc_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Lowest Level Water Vapor Mixing Ratio
        rowVector       = new Vector(2);
        rowVector.add("Lowest Level Water Vapor Mixing Ratio");
        rowVector.add(cleanString(lowest_level_water_vapor_mixing_ratio,"g/kg"));
        table.add(rowVector);
        // Highest Level Water Vapor Mixing Ratio       
        rowVector       = new Vector(2);
        rowVector.add("Highest Level Water Vapor Mixing Ratio");
        rowVector.add(cleanString(highest_level_water_vapor_mixing_ratio,"g/kg"));
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // Profile superadiabatic flag
        rowVector       = new Vector(2);
        rowVector.add("Superadiabatic flag");
        // Codes 0 to 3 grade superadiabatic severity from none to severe.
        if(profile_superadiabatic == 0)
        	rowVector.add("not superadiabatic");
        else if(profile_superadiabatic == 1)
        	rowVector.add("marginally superadiabatic");
        else if(profile_superadiabatic == 2)
        	rowVector.add("moderately superadiabatic");
        else if(profile_superadiabatic == 3)
        	rowVector.add("severely superadiabatic");
        else if(profile_superadiabatic == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+profile_superadiabatic);
        table.add(rowVector);
        // Profile dewpoint temperature flag
        rowVector       = new Vector(2);
        rowVector.add("Dewpoint Temperature (Supersaturation) flag");
        if(dewpoint_temperature_flag == 0)
        	rowVector.add("false");      
        else if(dewpoint_temperature_flag == 1)
        	rowVector.add("true");  
        else if(dewpoint_temperature_flag == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+dewpoint_temperature_flag);
        table.add(rowVector);
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
        
        // tpw category flag
        rowVector       = new Vector(2);
        rowVector.add("Total Precipitable Water Category Flag");
        // Category 0 and -128 both mean there is no category. 0 is shown as "not available" and
        // -128 as "na". Categories 1 to 5 are 15 mm bands, with 5 open-ended above 60 mm.
        if(total_precipitable_water_category == 0)
        	rowVector.add("not available");
        else if(total_precipitable_water_category == 1)
        	rowVector.add("0-15 mm");      
        else if(total_precipitable_water_category == 2)
        	rowVector.add("15-30 mm");  
        else if(total_precipitable_water_category == 3)
        	rowVector.add("30-45 mm");  
        else if(total_precipitable_water_category == 4)
        	rowVector.add("45-60 mm");  
        else if(total_precipitable_water_category == 5)
        	rowVector.add("Greater than 60 mm");  
        else if(total_precipitable_water_category == -128)
        	rowVector.add("na");
        else
        	rowVector.add("unexpected value: "+total_precipitable_water_category);
        table.add(rowVector);
        
        
        // Total Precipitable Water
        rowVector       = new Vector(2);
        rowVector.add("Total Precip Water");
        rowVector.add(cleanString(total_precipitable_water,"mm"));
        table.add(rowVector);
        // place layer precipitable water in vector
        String levNames[] = {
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
        		"1012-1030 mb"
  			    };
        
        // Only the first layer row carries the section label. The following rows leave the label
        // cell blank, so the 18 layers read as one block.
        rowVector       = new Vector(2);
        rowVector.add("Interpolated Layer Precip Water");
        // Level numbers shown are 1-based, while array indices are 0-based. Index 0 is the 200-250
        // mb layer, the top of the list, and index 17 is 1012-1030 mb.
        rowVector.add("Level 1 ("+levNames[0]+") -  "+cleanString(layer_precipitable_water[0],"mm"));
        table.add(rowVector);
        // The bound of 18 must equal the length of levNames. layer_precipitable_water must have at
        // least 18 entries. Changing one without the others throws or drops layers.
        for(int i=1; i<18; i++) {
            rowVector       = new Vector();
            rowVector.add(" ");
            rowVector.add("Level "+(i+1)+" ("+levNames[i]+")  -  "+cleanString(layer_precipitable_water[i],"mm"));
            table.add(rowVector);
        }
        // spacer
        rowVector       = new Vector();
        rowVector.add(" ");
        rowVector.add(" ");
        table.add(rowVector);
       
        // zero-filled mixing ratio array (we need this for the stability indices)
        float wvmrDummy[] = new float[water_vapor_mixing_ratio.length];
        // The order of the four arrays must match the Stability constructor. Every stability row
        // below depends on what this object computes.
        Stability staobj = new Stability(pressure_level, temperature, pressure_level, wvmrDummy);
        // Asks Stability for parameters 0 through 32, one table row each. Changing the count only
        // works if Stability serves that many indices. Each returned array is read at positions 0
        // to 3, so it needs at least four entries.
        for(int i=0; i<33; i++) {
        	String parm[] = staobj.getStabilityParameter(i);
        	rowVector       = new Vector(2);
        	rowVector.add(parm[0]+" ("+parm[1]+")");
        	val1 = parm[2];
        	// The fourth entry is appended after the value only when the value is non-blank. An
        	// empty or single-space value therefore shows no dangling unit.
        	if(!val1.equals(" ") && !val1.equals(""))
        		val1 = val1 + " " + parm[3]; 
        	rowVector.add(val1);
        	table.add(rowVector);
        }
        
        // Both column names are empty strings, so the header text is blank. Every row vector is
        // expected to hold exactly two cells, a label and a value, to match these two columns.
        JTable parmTable                 = new JTable(table, columnNames);
        parmTable.setShowHorizontalLines(false);
        parmTable.setShowVerticalLines  (false);
        
        // Set column widths
        parmTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // The auto-resize mode is switched off before this call. Otherwise JTable would stretch or
        // shrink the columns to fill the width and override the preferred widths set here.
        EdgeUtils.adjustTableColumnPreferredWidths(parmTable, 10);
        
        JPanel panel                    = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout                 (new FlowLayout(FlowLayout.LEFT));
        
        panel.add                       (parmTable);
        
        // attach the panel to an element in a Vector and return the Vector
        Vector vec = new Vector();
        // The caller receives the panel as the only element of this Vector, not the table itself.
        vec.add(panel);
        return vec;
        
    }

    /**
     * Builds the per-level table from the parallel level arrays. Every per-level array must be at
     * least pressure_level.length long. Returns, in order: a spacer label, a title label and the
     * panel holding the table.
     */
    private Vector buildStandardAndSigLevelTable()
    {
        // build the data.
        Vector rowData = new Vector();

        // add space
        rowData.add(new JLabel(" "));

        // add title
        String title = "<html><font size=+1><b>Standard (red) and Significant (white) Level Data</b></font></html>";
        rowData.add(new JLabel(title));
        Vector oneRow = new Vector();

        oneRow.add("Level");
        oneRow.add("Pressure");
        oneRow.add("Pressure\nUncertainty");

        oneRow.add("Obs Temp");
        oneRow.add("Temperature\nUncertainty");
        oneRow.add("Temperature\nStd Dev");
        oneRow.add("Radcor\nTemp");

        oneRow.add("CFSR BACK\nTemp");
        oneRow.add("CFSR\nTemp");
        oneRow.add("GFS 6 Hour\nTemp");

        oneRow.add("Obs Dwpt");
        oneRow.add("Frost Point\nTemperature");
        oneRow.add("Radcor\nDwpt");

        oneRow.add("CFSR BACK\nWVMR");
        oneRow.add("CFSR\nWVMR");
        oneRow.add("GFS 6 Hour\nWVMR");

        oneRow.add("RH");
        oneRow.add("RH\nCorrection");
        oneRow.add("RH\nUncertainty");
        oneRow.add("RH\nStd Dev");
        oneRow.add("Ascent\nRate");
        oneRow.add("Drift\nTime");
        oneRow.add("Drift\nLat");
        oneRow.add("Drift\nLon");
        oneRow.add("Drift\nDistance");
        oneRow.add("Geop\nHeight");

        oneRow.add("Wind Dir");
        oneRow.add("Wind Dir\nUncertainty");
        oneRow.add("Wind\nSpeed");
        oneRow.add("Wind\nUncertainty");
        oneRow.add("Zonal\nWind");
        oneRow.add("Meridonal\nWind");

        oneRow.add("Pressure\nFlag");
        oneRow.add("Temp\nFlag");
        oneRow.add("RH\nFlag");
        oneRow.add("Height\nFlag");
        oneRow.add("Wind\nFlag");
        oneRow.add("Missing\nFlag");

        Vector data = new Vector();
        float sondeLat = this.getLatitude();
        float sondeLon = this.getLongitude();
        // Indexed by displayed row rather than by level. pressure_level.length is enough because
        // numRows never exceeds k.
        boolean[] rowHasSpecialColor = new boolean[pressure_level.length];
        Arrays.fill(rowHasSpecialColor, false);
        // numRows counts kept levels starting from -1, so after each increment it is the 0-based
        // index of the row just added to data, not the level index k. With pressure_level.length =
        // 10 and levels 0, 4 and 7 holding data, rows 0, 1 and 2 are built and numRows ends at 2.
        int numRows = -1;
        for (int k = 0; k < pressure_level.length; k++)
        {
            // Only levels with at least one value or QC flag become rows. A level with nothing but
            // pressure is skipped, and so is its significant-level mark.
            if (rowContainsData(k))
            {
                numRows++;
                // Only a flag of exactly 1 colors the row. Any other value, including -128, leaves
                // it uncolored.
                if (standard_or_significant_level_flag[k] == 1)
                {
                    // row numbers are 0 based.
                    rowHasSpecialColor[numRows] = true;
                }
                else
                    rowHasSpecialColor[numRows] = false;
                // Cells are matched to headers by position only. This row must add exactly one
                // entry per name in oneRow (38) in the same order, or values land under the wrong
                // headings.
                Vector v = new Vector();
                // The Level column numbers displayed rows from 1, so skipped levels leave no gaps.
                // In the example above, level 7 is shown as "3".
                v.add("" + (numRows + 1));
                // Pressure is always shown without a missing check, and it plays no part in
                // deciding whether the level is kept.
                v.add(cleanString(pressure_level[k]));
                // -32768f marks a missing float value and -128 a missing byte flag throughout.
                // Missing cells get a single space so every row keeps all its columns.
                if (pressure_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(pressure_uncertainty[k]));
                }
                else
                    v.add(" ");

                if (temperature[k] != -32768f)
                {
                    v.add(cleanString(temperature[k]));
                }
                else
                    v.add(" ");
                if (temperature_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(temperature_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (temperature_stddev[k] != -32768f)
                {
                    v.add(cleanString(temperature_stddev[k]));
                }
                else
                    v.add(" ");
                if (radiation_corrected_temperature[k] != -32768f)
                {
                    v.add(cleanString(radiation_corrected_temperature[k]));
                }
                else
                    v.add(" ");

                if (cfsr_forecast_temperature[k] != -32768f)
                {
                    v.add(cleanString(cfsr_forecast_temperature[k]));
                }
                else
                    v.add(" ");
                if (cfsr_reanalysis_temperature[k] != -32768f)
                {
                    v.add(cleanString(cfsr_reanalysis_temperature[k]));
                }
                else
                    v.add(" ");
                if (gfs_forecast_background_temperature[k] != -32768f)
                {
                    v.add(cleanString(gfs_forecast_background_temperature[k]));
                }
                else
                    v.add(" ");

                if (water_vapor_mixing_ratio[k] != -32768f)
                {
                    v.add(cleanString(water_vapor_mixing_ratio[k]));
                }
                else
                    v.add(" ");

                if (frost_point_temperature[k] != -32768f)
                {
                    v.add(cleanString(frost_point_temperature[k]));
                }
                else
                    v.add(" ");
                if (radiation_corrected_wvmr[k] != -32768f)
                {
                    v.add(cleanString(radiation_corrected_wvmr[k]));
                }
                else
                    v.add(" ");

                if (cfsr_forecast_water_vapor_mixing_ratio[k] != -32768f)
                {
                    v.add(cleanString(cfsr_forecast_water_vapor_mixing_ratio[k]));
                }
                else
                    v.add(" ");
                if (cfsr_reanalysis_water_vapor_mixing_ratio[k] != -32768f)
                {
                    v.add(cleanString(cfsr_reanalysis_water_vapor_mixing_ratio[k]));
                }
                else
                    v.add(" ");
                if (gfs_forecast_background_wvmr[k] != -32768f)
                {
                    v.add(cleanString(gfs_forecast_background_wvmr[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity_correction[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity_correction[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (relative_humidity_stddev[k] != -32768f)
                {
                    v.add(cleanString(relative_humidity_stddev[k]));
                }
                else
                    v.add(" ");
                if (ascent_rate[k] != -32768f)
                {
                    v.add(cleanString(ascent_rate[k]));
                }
                else
                    v.add(" ");
                if (balloon_drift_time_delta[k] != -32768f)
                {
                    v.add(cleanString(balloon_drift_time_delta[k]));
                }
                else
                    v.add(" ");
                if (balloon_drift_latitude[k] != -32768f)
                {
                    v.add(cleanString(balloon_drift_latitude[k]));
                }
                else
                    v.add(" ");
                if (balloon_drift_longitude[k] != -32768f)
                {
                    v.add(cleanString(balloon_drift_longitude[k]));
                }
                else
                    v.add(" ");
                // The distance is derived from the sonde position and the drift position. It is
                // left blank unless all four coordinates are present. The int -32768 is promoted
                // to float, so the comparison is exact.
                if (sondeLat != -32768 && sondeLon != -32768
                                && balloon_drift_latitude[k] != -32768
                                && balloon_drift_longitude[k] != -32768)
                {
                    v.add(cleanString(EdgeUtils.calculateDistance(sondeLat, sondeLon,
                                    balloon_drift_latitude[k],
                                    balloon_drift_longitude[k])));
                }
                else
                    v.add(" ");
                if (geopotential_height[k] != -32768f)
                {
                    v.add(cleanString(geopotential_height[k]));
                }
                else
                    v.add(" ");

                if (wind_direction[k] != -32768f)
                {
                    v.add(cleanString(wind_direction[k]));
                }
                else
                    v.add(" ");
                if (wind_direction_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(wind_direction_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (wind_speed[k] != -32768f)
                {
                    v.add(cleanString(wind_speed[k]));
                }
                else
                    v.add(" ");
                if (wind_speed_uncertainty[k] != -32768f)
                {
                    v.add(cleanString(wind_speed_uncertainty[k]));
                }
                else
                    v.add(" ");
                if (zonal_wind[k] != -32768f)
                {
                    v.add(cleanString(zonal_wind[k]));
                }
                else
                    v.add(" ");
                if (meridonal_wind[k] != -32768f)
                {
                    v.add(cleanString(meridonal_wind[k]));
                }
                else
                    v.add(" ");
                if (pressure_qc_flag[k] != -128)
                {
                    v.add("" + pressure_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (temperature_qc_flag[k] != -128)
                {
                    v.add("" + temperature_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (humidity_qc_flag[k] != -128)
                {
                    v.add("" + humidity_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (geopotential_height_qc_flag[k] != -128)
                {
                    v.add("" + geopotential_height_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (wind_qc_flag[k] != -128)
                {
                    v.add("" + wind_qc_flag[k]);
                }
                else
                    v.add(" ");
                if (level_missing_flag[k] != -128)
                {
                    v.add("" + level_missing_flag[k]);
                }
                else
                    v.add(" ");

                data.add(v);

            }
        }

        RedCellRenderer theRenderer = new RedCellRenderer();
        // numRows holds the index of the last row, so it is included
        for (int k = 0; k <= numRows; k++)
        {
            if (rowHasSpecialColor[k])
                theRenderer.setRowToColor(k);
        }

        // build the tables
        JTable theTable = new JTable(data, oneRow);
        // Set for Object.class, so it covers every cell, since all cells here are strings.
        theTable.setDefaultRenderer(Object.class, theRenderer);
        theTable.setShowHorizontalLines(true);
        theTable.setShowVerticalLines(true);
        theTable.setGridColor(Color.gray);
        // With auto-resize off, the preferred widths set next are kept instead of being squeezed
        // to the panel width.
        theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Column names containing "\n" need this header renderer to break onto two lines. The
        // default header renderer does not break at "\n".
        MultiLineHeaderRenderer myRenderer = new MultiLineHeaderRenderer();
        Enumeration e = theTable.getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn tc = (TableColumn) e.nextElement();
            tc.setHeaderRenderer(myRenderer);
        }

        int width = 5;
        EdgeUtils.adjustTableColumnPreferredWidths(theTable, width);

        // put the table in a panel
        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new BorderLayout());
        // The table is not inside a JScrollPane, so its header is not shown unless it is placed in
        // the panel explicitly.
        tablePanel.add(theTable.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(theTable, BorderLayout.CENTER);

        // FlowLayout gives the table panel its preferred size and pins it to the left, instead of
        // letting the enclosing layout stretch it.
        JPanel getToLeftSide = new JPanel();
        getToLeftSide.setBackground(Color.white);
        getToLeftSide.setLayout(new FlowLayout(FlowLayout.LEFT));

        getToLeftSide.add(tablePanel);

        rowData.add(getToLeftSide);
        return rowData;
    }

    // true when any value or flag of the level (other than pressure and the missing flag) is present
    private boolean rowContainsData(int row)
    {
        boolean retval = false;

        if (pressure_uncertainty[row] != -32768f)
        {
            retval = true;
        }

        if (temperature[row] != -32768f)
        {
            retval = true;
        }
        if (temperature_uncertainty[row] != -32768f)
        {
            retval = true;
        }
        if (temperature_stddev[row] != -32768f)
        {
            retval = true;
        }
        if (radiation_corrected_temperature[row] != -32768f)
        {
            retval = true;
        }

        if (cfsr_forecast_temperature[row] != -32768f)
        {
            retval = true;
        }
        if (cfsr_reanalysis_temperature[row] != -32768f)
        {
            retval = true;
        }
        if (gfs_forecast_background_temperature[row] != -32768f)
        {
            retval = true;
        }

        if (water_vapor_mixing_ratio[row] != -32768f)
        {
            retval = true;
        }

        if (frost_point_temperature[row] != -32768f)
        {
            retval = true;
        }
        if (radiation_corrected_wvmr[row] != -32768f)
        {
            retval = true;
        }

        if (cfsr_forecast_water_vapor_mixing_ratio[row] != -32768f)
        {
            retval = true;
        }
        if (cfsr_reanalysis_water_vapor_mixing_ratio[row] != -32768f)
        {
            retval = true;
        }
        if (gfs_forecast_background_wvmr[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity_correction[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity_uncertainty[row] != -32768f)
        {
            retval = true;
        }
        if (relative_humidity_stddev[row] != -32768f)
        {
            retval = true;
        }
        if (ascent_rate[row] != -32768f)
        {
            retval = true;
        }
        if (balloon_drift_time_delta[row] != -32768f)
        {
            retval = true;
        }
        if (balloon_drift_latitude[row] != -32768f)
        {
            retval = true;
        }
        if (balloon_drift_longitude[row] != -32768f)
        {
            retval = true;
        }
        if (geopotential_height[row] != -32768f)
        {
            retval = true;
        }

        if (wind_direction[row] != -32768f)
        {
            retval = true;
        }
        if (wind_direction_uncertainty[row] != -32768f)
        {
            retval = true;
        }
        if (wind_speed[row] != -32768f)
        {
            retval = true;
        }
        if (wind_speed_uncertainty[row] != -32768f)
        {
            retval = true;
        }

        if (meridonal_wind[row] != -32768f)
        {
            retval = true;
        }
        if (zonal_wind[row] != -32768f)
        {
            retval = true;
        }
        if (pressure_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (temperature_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (humidity_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (geopotential_height_qc_flag[row] != -128)
        {
            retval = true;
        }
        if (wind_qc_flag[row] != -128)
        {
            retval = true;
        }
        return retval;
    }

    /**
     * Builds a two-column summary of the single GFS values, then a table of GFS analysis levels.
     * Returns, in order: a spacer, a title, the summary panel, a spacer and the level panel.
     */
    private Vector buildForecastAnalysisPanel()
    {
        Vector rowData = new Vector();
        // add space
        rowData.add(new JLabel(" "));
        rowData.add(new JLabel(
                        "<html><font size=+1><b>Forecast and Analysis Data</b></font></html>"));
        // Both column names are empty. The header is never added to a panel, because the table
        // sits directly in a FlowLayout panel, so only label and value cells show.
        Vector oneRow = new Vector();
        oneRow.add("");
        oneRow.add("");

        Vector data = new Vector();
        Vector v = new Vector(2);
        v.add("GFS Analysis Date / Time");
        // Date and time come from separate fields and are joined into one cell as "date / time".
        v.add(cleanString(gfs_analysis_date) + " / "
                        + cleanString(gfs_analysis_time));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Latitude / Longitude");
        v.add(cleanString(gfs_analysis_latitude) + " / "
                        + cleanString(gfs_analysis_longitude));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Distance From Sonde");
        v.add(cleanString(gfs_distance_from_sonde, "km"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Sea Level Pressure");
        v.add(cleanString(gfs_analysis_sea_level_pressure, "hPa"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Surface Pressure");
        v.add(cleanString(gfs_analysis_surface_pressure, "hPa"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Surface Geopotential Height");
        v.add(cleanString(gfs_analysis_surface_geopotential_height, "m"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Surface Temperature");
        v.add(cleanString(gfs_analysis_surface_temperature, "deg K"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause Pressure");
        v.add(cleanString(gfs_analysis_tropopause_pressure, "hPa"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause Geopotential Height");
        v.add(cleanString(gfs_analysis_tropopause_geopotential_height, "m"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause Temperature");
        v.add(cleanString(gfs_analysis_tropopause_temperature, "deg K"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause U Component Wind");
        v.add(cleanString(gfs_analysis_tropopause_u_component_wind, "m/s"));
        data.add(v);
        v = new Vector(2);
        v.add("GFS Analysis Tropopause V Component Wind");
        v.add(cleanString(gfs_analysis_tropopause_v_component_wind, "m/s"));
        data.add(v);

        // build the tables
        JTable theTable = new JTable(data, oneRow);
        theTable.setShowHorizontalLines(false);
        theTable.setShowVerticalLines(false);
        theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        int width = 10;
        EdgeUtils.adjustTableColumnPreferredWidths(theTable, width);

        JPanel getToLeftSide = new JPanel();
        getToLeftSide.setBackground(Color.white);
        getToLeftSide.setLayout(new FlowLayout(FlowLayout.LEFT));

        getToLeftSide.add(theTable);

        rowData.add(getToLeftSide);

        // analysis values per pressure level
        Vector columnNames = new Vector();
        columnNames.add("Pressure");
        columnNames.add("Analysis\nTemperature");
        columnNames.add("Relative\nHumidity");
        columnNames.add("Wind U");
        columnNames.add("Wind V");
        columnNames.add("Geop Height");

        Vector levelData = new Vector();
        // Unlike the sonde table, every GFS level becomes a row, whether or not it holds data. The
        // other gfs_analysis_* level arrays must be at least gfs_analysis_pressure.length long.
        for (int k = 0; k < gfs_analysis_pressure.length; k++)
        {
            // Six cells, matching the six entries of columnNames in order.
            Vector level = new Vector(6);
            // Pressure is always shown. The other five columns are blank when they hold -32768f.
            level.add(EdgeUtils.significantDigits(gfs_analysis_pressure[k], 1));
            if (gfs_analysis_temperature[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_temperature[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_relative_humidity[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_relative_humidity[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_u_component_wind[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_u_component_wind[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_v_component_wind[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_v_component_wind[k], 2));
            }
            else
                level.add(" ");
            if (gfs_analysis_geopotential_height[k] != -32768f)
            {
                level.add(EdgeUtils.significantDigits(gfs_analysis_geopotential_height[k], 2));
            }
            else
                level.add(" ");
            levelData.add(level);
        }

        // add space
        rowData.add(new JLabel(" "));

        JTable levelTable = new JTable(levelData, columnNames);
        levelTable.setShowHorizontalLines(true);
        levelTable.setShowVerticalLines(true);
        levelTable.setGridColor(Color.gray);
        levelTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer myRenderer = new MultiLineHeaderRenderer();
        Enumeration e = levelTable.getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn tc = (TableColumn) e.nextElement();
            tc.setHeaderRenderer(myRenderer);
        }

        EdgeUtils.adjustTableColumnPreferredWidths(levelTable, 5);

        // put the table in a panel
        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new BorderLayout());
        // As above, the header is added by hand because there is no scroll pane.
        tablePanel.add(levelTable.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(levelTable, BorderLayout.CENTER);

        JPanel levelToLeftSide = new JPanel();
        levelToLeftSide.setBackground(Color.white);
        levelToLeftSide.setLayout(new FlowLayout(FlowLayout.LEFT));

        levelToLeftSide.add(tablePanel);

        rowData.add(levelToLeftSide);
        return rowData;
    }

    /**
     * Externalizable saves nothing on its own, including the state of SondePlatform. Only what is
     * put in this map survives a write and read. Each key must be spelled the same here and in
     * readExternal.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // A HashMap accepts null values, so a null String or BitSet field is stored under its key
        // rather than skipped. The reader then restores null for it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("file_name", file_name);
        // Primitive fields are autoboxed to Integer and Boolean here. readExternal casts back to
        // exactly those types, so storing one as another wrapper such as Long would make the read
        // fail with a ClassCastException.
        map.put("platform_number", platform_number);
        map.put("data_group_name", data_group_name);
        map.put("data_group_type", data_group_type);
        map.put("is_baseline_group", is_baseline_group);
        map.put("contains_data", contains_data);
        // filenames
        map.put("contains_data_filename", contains_data_filename);
        map.put("time_diff_filename", time_diff_filename);
        map.put("dist_diff_filename", dist_diff_filename);
        map.put("date_filename", date_filename);
        map.put("time_filename", time_filename);
        map.put("lat_filename", lat_filename);
        map.put("lon_filename", lon_filename);
        map.put("instr_type_filename", instr_type_filename);
        map.put("time_flag_filename", time_flag_filename);
        map.put("terrain_filename", terrain_filename);
        map.put("daynight_filename", daynight_filename);
        map.put("suan_filename", suan_filename);
        map.put("gcos_filename", gcos_filename);
        map.put("cloud_amount_filename", cloud_amount_filename);
        map.put("vert_extent_filename", vert_extent_filename);
        map.put("superad_filename", superad_filename);
        map.put("dewpoint_filename", dewpoint_filename);
        map.put("climate_limit_filename", climate_limit_filename);
        map.put("supersat_filename", supersat_filename);
        map.put("moisture_screen_filename", moisture_screen_filename);
        map.put("tier2_adj_filename", tier2_adj_filename);
        map.put("sbl_filename", sbl_filename);
        map.put("utls_filename", utls_filename);
        map.put("ncep_qc_filename", ncep_qc_filename);
        map.put("ncep_radcor_filename", ncep_radcor_filename);
        map.put("field_radcor_filename", field_radcor_filename);
        map.put("sonde_type_filename", sonde_type_filename);
        map.put("tpw_flag_filename", tpw_flag_filename);
        map.put("inversion_filename", inversion_filename);
        map.put("surf_inv_filename", surf_inv_filename);
        map.put("inv_depth_filename", inv_depth_filename);
        map.put("high_pressure_filename", high_pressure_filename);
        map.put("num_temp_levels_filename", num_temp_levels_filename);
        map.put("num_dwpt_levels_filename", num_dwpt_levels_filename);
        map.put("tropo_pressure_filename", tropo_pressure_filename);
        map.put("sonde_id_filename", sonde_id_filename);
        map.put("drift_flag_filename", drift_flag_filename);
        map.put("drift_filename", drift_filename);
        // misc
        map.put("number_of_records", number_of_records);
        map.put("buffer_index", buffer_index);
        // bitsets
        map.put("display_record", display_record);
        map.put("availability_bit_set", availability_bit_set);
        map.put("sonde_type_bit_set", sonde_type_bit_set);
        map.put("terrain_bit_set", terrain_bit_set);
        map.put("time_flag_bit_set", time_flag_bit_set);
        map.put("daynight_bit_set", daynight_bit_set);
        map.put("drift_flag_bit_set", drift_flag_bit_set);
        map.put("cloud_amount_bit_set", cloud_amount_bit_set);
        map.put("ncep_qc_bit_set", ncep_qc_bit_set);
        map.put("climate_limit_bit_set", climate_limit_bit_set);
        map.put("radcor_bit_set", radcor_bit_set);
        map.put("vert_extent_bit_set", vert_extent_bit_set);
        map.put("superad_bit_set", superad_bit_set);
        map.put("supersat_bit_set", supersat_bit_set);
        map.put("dewpoint_bit_set", dewpoint_bit_set);
        map.put("inversion_bit_set", inversion_bit_set);
        map.put("inv_depth_bit_set", inv_depth_bit_set);
        map.put("surf_inv_bit_set", surf_inv_bit_set);
        map.put("moisture_screen_bit_set", moisture_screen_bit_set);
        map.put("tier2_adj_bit_set", tier2_adj_bit_set);
        map.put("sbl_bit_set", sbl_bit_set);
        map.put("high_pressure_bit_set", high_pressure_bit_set);
        map.put("num_temp_levels_bit_set", num_temp_levels_bit_set);
        map.put("num_dwpt_levels_bit_set", num_dwpt_levels_bit_set);
        map.put("tropopause_bit_set", tropopause_bit_set);
        map.put("utls_bit_set", utls_bit_set);
        map.put("tpw_bit_set", tpw_bit_set);
        map.put("network_bit_set", network_bit_set);
        map.put("sonde_id_bit_set", sonde_id_bit_set);
        map.put("instrument_type_bit_set", instrument_type_bit_set);
        // write the map out
        out.writeObject(map);
    }

    /**
     * Runs on a new instance made through the public no-arg constructor. Any field whose key is
     * absent keeps its initial value: false for contains_data, 0 for the ints, null for the
     * Strings and BitSets. Keys in the map that match no field are ignored.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // The object read here must be a HashMap or a subclass of it, or a ClassCastException
        // follows. The generic types are not checked, which is why the warning is suppressed, so a
        // value of the wrong type only fails at its own cast below.
        HashMap<String, Object> map = (HashMap<String, Object>) in.readObject();
        // only set the fields whose keys the map holds, so check for each item
        // before acting
        if (map.containsKey("platform_number")) {
            // Unboxing into an int throws NullPointerException if the key is present with a null
            // value. writeExternal never stores null for the int and boolean fields, so only a map
            // built some other way hits this.
            platform_number = (Integer) map.get("platform_number");
        }
        if (map.containsKey("file_name")) {
            // containsKey, not a null test on get, decides whether to assign. A key stored with
            // null sets the field to null, while a missing key leaves it untouched.
            file_name = (String) map.get("file_name");
        }
        if (map.containsKey("data_group_type")) {
            data_group_type = (Integer) map.get("data_group_type");
        }
        if (map.containsKey("data_group_name")) {
            data_group_name = (String) map.get("data_group_name");
        }
        if (map.containsKey("contains_data")) {
            // Same unboxing rule as the ints: a present key with a null value throws. A missing
            // key leaves the field at false.
            contains_data = (Boolean) map.get("contains_data");
        }
        if (map.containsKey("is_baseline_group")) {
            is_baseline_group = (Boolean) map.get("is_baseline_group");
        }
        // filenames
        if (map.containsKey("contains_data_filename")) {
            contains_data_filename = (String) map.get("contains_data_filename");
        }
        if (map.containsKey("time_diff_filename")) {
            time_diff_filename = (String) map.get("time_diff_filename");
        }
        if (map.containsKey("dist_diff_filename")) {
            dist_diff_filename = (String) map.get("dist_diff_filename");
        }
        if (map.containsKey("date_filename")) {
            date_filename = (String) map.get("date_filename");
        }
        if (map.containsKey("time_filename")) {
            time_filename = (String) map.get("time_filename");
        }
        if (map.containsKey("lat_filename")) {
            lat_filename = (String) map.get("lat_filename");
        }
        if (map.containsKey("lon_filename")) {
            lon_filename = (String) map.get("lon_filename");
        }
        if (map.containsKey("instr_type_filename")) {
            instr_type_filename = (String) map.get("instr_type_filename");
        }
        if (map.containsKey("time_flag_filename")) {
            time_flag_filename = (String) map.get("time_flag_filename");
        }
        if (map.containsKey("terrain_filename")) {
            terrain_filename = (String) map.get("terrain_filename");
        }
        if (map.containsKey("daynight_filename")) {
            daynight_filename = (String) map.get("daynight_filename");
        }
        if (map.containsKey("suan_filename")) {
            suan_filename = (String) map.get("suan_filename");
        }
        if (map.containsKey("gcos_filename")) {
            gcos_filename = (String) map.get("gcos_filename");
        }
        if (map.containsKey("cloud_amount_filename")) {
            cloud_amount_filename = (String) map.get("cloud_amount_filename");
        }
        if (map.containsKey("vert_extent_filename")) {
            vert_extent_filename = (String) map.get("vert_extent_filename");
        }
        if (map.containsKey("superad_filename")) {
            superad_filename = (String) map.get("superad_filename");
        }
        if (map.containsKey("dewpoint_filename")) {
            dewpoint_filename = (String) map.get("dewpoint_filename");
        }
        if (map.containsKey("climate_limit_filename")) {
            climate_limit_filename = (String) map.get("climate_limit_filename");
        }
        if (map.containsKey("supersat_filename")) {
            supersat_filename = (String) map.get("supersat_filename");
        }
        if (map.containsKey("moisture_screen_filename")) {
            moisture_screen_filename = (String) map.get("moisture_screen_filename");
        }
        if (map.containsKey("tier2_adj_filename")) {
            tier2_adj_filename = (String) map.get("tier2_adj_filename");
        }
        if (map.containsKey("sbl_filename")) {
            sbl_filename = (String) map.get("sbl_filename");
        }
        if (map.containsKey("utls_filename")) {
            utls_filename = (String) map.get("utls_filename");
        }
        if (map.containsKey("ncep_qc_filename")) {
            ncep_qc_filename = (String) map.get("ncep_qc_filename");
        }
        if (map.containsKey("ncep_radcor_filename")) {
            ncep_radcor_filename = (String) map.get("ncep_radcor_filename");
        }
        if (map.containsKey("field_radcor_filename")) {
            field_radcor_filename = (String) map.get("field_radcor_filename");
        }
        if (map.containsKey("sonde_type_filename")) {
            sonde_type_filename = (String) map.get("sonde_type_filename");
        }
        if (map.containsKey("tpw_flag_filename")) {
            tpw_flag_filename = (String) map.get("tpw_flag_filename");
        }
        if (map.containsKey("inversion_filename")) {
            inversion_filename = (String) map.get("inversion_filename");
        }
        if (map.containsKey("surf_inv_filename")) {
            surf_inv_filename = (String) map.get("surf_inv_filename");
        }
        if (map.containsKey("inv_depth_filename")) {
            inv_depth_filename = (String) map.get("inv_depth_filename");
        }
        if (map.containsKey("high_pressure_filename")) {
            high_pressure_filename = (String) map.get("high_pressure_filename");
        }
        if (map.containsKey("num_temp_levels_filename")) {
            num_temp_levels_filename = (String) map.get("num_temp_levels_filename");
        }
        if (map.containsKey("num_dwpt_levels_filename")) {
            num_dwpt_levels_filename = (String) map.get("num_dwpt_levels_filename");
        }
        if (map.containsKey("tropo_pressure_filename")) {
            tropo_pressure_filename = (String) map.get("tropo_pressure_filename");
        }
        if (map.containsKey("sonde_id_filename")) {
            sonde_id_filename = (String) map.get("sonde_id_filename");
        }
        if (map.containsKey("drift_flag_filename")) {
            drift_flag_filename = (String) map.get("drift_flag_filename");
        }
        if (map.containsKey("drift_filename")) {
            drift_filename = (String) map.get("drift_filename");
        }
        // misc
        if (map.containsKey("number_of_records")) {
            // Each field is restored on its own. A stream holding only some of these keys yields
            // an object with the rest at their initial values.
            number_of_records = (Integer) map.get("number_of_records");
        }
        if (map.containsKey("buffer_index")) {
            buffer_index = (Integer) map.get("buffer_index");
        }
        // bitsets
        if (map.containsKey("display_record")) {
            // The field takes the deserialized BitSet itself, so any change made through one field
            // is seen by every field that shared it in the stream.
            display_record = (BitSet) map.get("display_record");
        }
        if (map.containsKey("availability_bit_set")) {
            availability_bit_set = (BitSet) map.get("availability_bit_set");
        }
        if (map.containsKey("sonde_type_bit_set")) {
            sonde_type_bit_set = (BitSet) map.get("sonde_type_bit_set");
        }
        if (map.containsKey("terrain_bit_set")) {
            terrain_bit_set = (BitSet) map.get("terrain_bit_set");
        }
        if (map.containsKey("time_flag_bit_set")) {
            time_flag_bit_set = (BitSet) map.get("time_flag_bit_set");
        }
        if (map.containsKey("daynight_bit_set")) {
            daynight_bit_set = (BitSet) map.get("daynight_bit_set");
        }
        if (map.containsKey("drift_flag_bit_set")) {
            drift_flag_bit_set = (BitSet) map.get("drift_flag_bit_set");
        }
        if (map.containsKey("cloud_amount_bit_set")) {
            cloud_amount_bit_set = (BitSet) map.get("cloud_amount_bit_set");
        }
        if (map.containsKey("ncep_qc_bit_set")) {
            ncep_qc_bit_set = (BitSet) map.get("ncep_qc_bit_set");
        }
        if (map.containsKey("climate_limit_bit_set")) {
            climate_limit_bit_set = (BitSet) map.get("climate_limit_bit_set");
        }
        if (map.containsKey("radcor_bit_set")) {
            radcor_bit_set = (BitSet) map.get("radcor_bit_set");
        }
        if (map.containsKey("vert_extent_bit_set")) {
            vert_extent_bit_set = (BitSet) map.get("vert_extent_bit_set");
        }
        if (map.containsKey("superad_bit_set")) {
            superad_bit_set = (BitSet) map.get("superad_bit_set");
        }
        if (map.containsKey("supersat_bit_set")) {
            supersat_bit_set = (BitSet) map.get("supersat_bit_set");
        }
        if (map.containsKey("dewpoint_bit_set")) {
            dewpoint_bit_set = (BitSet) map.get("dewpoint_bit_set");
        }
        if (map.containsKey("inversion_bit_set")) {
            inversion_bit_set = (BitSet) map.get("inversion_bit_set");
        }
        if (map.containsKey("inv_depth_bit_set")) {
            inv_depth_bit_set = (BitSet) map.get("inv_depth_bit_set");
        }
        if (map.containsKey("surf_inv_bit_set")) {
            surf_inv_bit_set = (BitSet) map.get("surf_inv_bit_set");
        }
        if (map.containsKey("moisture_screen_bit_set")) {
            moisture_screen_bit_set = (BitSet) map.get("moisture_screen_bit_set");
        }
        if (map.containsKey("tier2_adj_bit_set")) {
            tier2_adj_bit_set = (BitSet) map.get("tier2_adj_bit_set");
        }
        if (map.containsKey("sbl_bit_set")) {
            sbl_bit_set = (BitSet) map.get("sbl_bit_set");
        }
        if (map.containsKey("high_pressure_bit_set")) {
            high_pressure_bit_set = (BitSet) map.get("high_pressure_bit_set");
        }
        if (map.containsKey("num_temp_levels_bit_set")) {
            num_temp_levels_bit_set = (BitSet) map.get("num_temp_levels_bit_set");
        }
        if (map.containsKey("num_dwpt_levels_bit_set")) {
            num_dwpt_levels_bit_set = (BitSet) map.get("num_dwpt_levels_bit_set");
        }
        if (map.containsKey("tropopause_bit_set")) {
            tropopause_bit_set = (BitSet) map.get("tropopause_bit_set");
        }
        if (map.containsKey("utls_bit_set")) {
            utls_bit_set = (BitSet) map.get("utls_bit_set");
        }
        if (map.containsKey("tpw_bit_set")) {
            tpw_bit_set = (BitSet) map.get("tpw_bit_set");
        }
        if (map.containsKey("network_bit_set")) {
            network_bit_set = (BitSet) map.get("network_bit_set");
        }
        if (map.containsKey("sonde_id_bit_set")) {
            sonde_id_bit_set = (BitSet) map.get("sonde_id_bit_set");
        }
        if (map.containsKey("instrument_type_bit_set")) {
            instrument_type_bit_set = (BitSet) map.get("instrument_type_bit_set");
        }

    }
}
