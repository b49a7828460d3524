/*
 * Holds one sonde platform's records and answers display and analysis questions about them in two
 * ways. For a single record, addDataBuffer copies a 3250-short raw record, and
 * mergeStandardAndSignificantArrays interleaves its 18 standard and 100 significant pressure
 * levels into the merged_* arrays, which every getMerged* getter, profile builder and Swing table
 * builder then indexes. For a whole group, prepareForDataExtraction opens one temporary file per
 * field, extractData derives values from each record into 100-slot batch arrays,
 * writeExtractedData appends each full batch, and finishDataExtraction flushes the rest and closes
 * the files, so those calls must run in that order. Later, the do*Check methods stream those files
 * into one BitSet per filter, and decideWhichToDisplay ANDs the sets into display_record,
 * rebuilding only the sets that are null. writeExternal and readExternal save and restore fields
 * through a map keyed by field name.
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
 * Because it implements Externalizable, serialization goes only through writeExternal and
 * readExternal and needs the public no-argument constructor. One object may wrap a single raw
 * record in buffer, or manage a whole group's temporary files and filter sets. Both uses share the
 * merged level arrays and the file paths.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
  /** The class's version number (basically, it's revision number). */
  static final long serialVersionUID = 1L;

  private int class_version = 1;

  // platform information
  private String file_name;
  //Number for given dataset
  private int platform_number;

  /**
   * Returned unchanged by getPlatformType so that callers can compare it with the group type they
   * want.
   */
  private int data_group_type;
  private String data_group_name;
  
  //Determines whether this data group actually contains any data
  private boolean contains_data;
  
  //Actual buffer dataset that stores data
  /**
   * Raw record, indexed at fixed offsets. The value -32768 means missing.
   *
   * Record fields sit at fixed indices in this array. The value -32768 (Short.MIN_VALUE) marks a
   * field as missing throughout.
   *
   * Raw record values are stored as scaled shorts, with -32768 meaning missing. The panels read
   * them at fixed indices.
   */
  private short[] buffer;
  
  /**
   * [0] holds a date and [1] holds a time. -32768 in [0] means nothing has been recorded yet.
   *
   * Each range array holds {date, time}. A -32768 date means no value has been set yet.
   */
  private int[] earliest_data;
  /**
   * Same {date, time} layout and -32768 start as earliest_data. updateDateRange and
   * getUpdatedDateRange only ever move it later, comparing the date first and the time only when
   * the dates are equal.
   */
  private int[] latest_data;

  // Data from merged balloon drift and pressure data.
  // merged_missing_flag_set marks levels with missing value flags set.
  //Merged pressure levels
  /**
   * This must be filled before buildParameterTable runs, and it must hold at least as many
   * levels as the merged dewpoint array. The mixing-ratio loop indexes both arrays with the same
   * counter.
   *
   * Parallel to merged_is_sig_level. The two must have the same length because both are indexed by
   * the same level.
   */
  private float[] merged_pressures;
  //Whether each merged pressure level is significant
  private boolean[] merged_is_sig_level;
  //Whether each merged pressure level has its missing flag set
  private boolean[] merged_missing_flag_set;
  //Indices of the merged pressure levels
  private int[] merged_indices;

  //Determines whether the data group is a baseline group
  private boolean is_baseline_group;
  
  // baseline filenames
  private String contains_data_filename;
  /**
   * Every path below is set by initialize from one base name. Each file holds one fixed-size value
   * per record in record order, so record n starts at byte n times the value size: 2 for shorts, 4
   * for ints and floats, 12 for sonde IDs and 1436 for drift rows.
   */
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String instr_type_filename;
  
  // conditional metadata filenames
  private String time_flag_filename;               /* the name of the time flag file */
  /**
   * Read by doTerrainCheck and decideWhichToUseForAutoVstat. It is also handed to the location,
   * sonde ID and instrument type plotters when map colour coding is on.
   */
  private String terrain_filename;                 /* the name of the terrain flag file */
  private String daynight_filename;                /* the name of the day/night flag file */
  private String suan_filename;
  private String gcos_filename;
  private String cloud_amount_filename;            /* the name of the cloud amount file */
  private String vert_extent_filename;             /* the name of the vertical extent file */
  private String superad_filename;                 /* the name of the superadiabatic flag file */
  private String dewpoint_filename;                /* the name of the saturated dewpoint flag file */
  private String climate_limit_filename;           /* the name of the climatological limit flag file */
  private String supersat_filename;                /* the name of the supersaturated level flag file */
  private String moisture_screen_filename;
  private String tier2_adj_filename;
  private String sbl_filename;
  private String utls_filename;
  private String ncep_qc_filename;                 /* the name of the NCEP QC flag file */
  private String ncep_radcor_filename;             /* the name of the NCEP RADCORR flag file */
  private String field_radcor_filename;            /* the name of the in-field RADCORR flag file */
  private String sonde_type_filename;
  private String tpw_flag_filename;

  // inversion filenames
  private String inversion_filename;               /* the name of the temperature inversion flag file */
  private String surf_inv_filename;
  private String inv_depth_filename;
  private String high_pressure_filename;
  private String num_temp_levels_filename;
  private String num_dwpt_levels_filename;
  private String tropo_pressure_filename;

  // miscellaneous filenames
  private String sonde_id_filename;
  private String drift_flag_filename;              /* the name of the drift flag file */
  /**
   * Holds 359 floats per record in the layout built by getDriftPositions. In the code shown, only
   * SondeDriftPlotter is given this path.
   */
  private String drift_filename;
  
  // file output streams
  private FileOutputStream contains_data_file;
  /**
   * Each stream is opened by prepareForDataExtraction, which truncates any earlier file.
   * writeExtractedData appends to it and finishDataExtraction closes it. Before
   * prepareForDataExtraction runs, the field is null.
   */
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

  // indexing and buffer fields
  //Number of records
  /**
   * Sizes and indexes every bit set below. Each flag file must hold at least this many 2-byte
   * values, or the read stops early. When it is zero, the loops do nothing, but any file not
   * skipped by the all-checked shortcut is still opened.
   *
   * Sizes every bit set and bounds every read loop, so it must be set before any check runs. At
   * zero, each check reads nothing and leaves an empty set.
   */
  private int number_of_records;
  //Which row in the buffer is to be displayed
  private int buffer_index;

  // SONDE_03 J table
  private short[] contains_data_buffer;
  /**
   * These are batch arrays: slot k of every array describes the same record, and buffer_index is
   * the next free slot. They exist only between prepareForDataExtraction and finishDataExtraction,
   * which sets them to null.
   */
  private int[] date_buffer;
  private int[] time_buffer;
  /**
   * Degrees, from the raw short divided by 128, so a raw 5120 becomes 40.0.
   */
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
   * Each entry must be exactly six characters. writeChars stores two bytes per character, and
   * every reader in this class takes 12 bytes per record.
   */
  private String[] sonde_id_buffer;
  private short[] drift_flag_buffer;

  /**
   * One row of 359 floats per batch slot. Slots 0-4 hold the level count and pressure extremes,
   * and latitudes, longitudes and pressures start at 5, 123 and 241, with 118 entries each.
   */
  private float[][] drift_buffer;

  // bit masks
  private BitSet display_record;
  /**
   * Each filter set has one bit per record, and a true bit shows the record. A null set tells
   * decideWhichToDisplay to rebuild it from its file before all the sets are ANDed together.
   */
  private BitSet availability_bit_set;
  private BitSet sonde_type_bit_set;

  /* these are bit sets for the various flag files */
  private BitSet terrain_bit_set;
  private BitSet time_flag_bit_set;

  private BitSet daynight_bit_set;
  private BitSet drift_flag_bit_set;
  
  private BitSet cloud_amount_bit_set;
  private BitSet ncep_qc_bit_set;
  private BitSet climate_limit_bit_set;

  /**
   * Built from two files at once, the NCEP and the in-field radiation correction flags, so a
   * record must pass both groups of boxes.
   */
  private BitSet radcor_bit_set;

  private BitSet vert_extent_bit_set;

  private BitSet superad_bit_set;

  private BitSet supersat_bit_set;
  private BitSet dewpoint_bit_set;

  private BitSet inversion_bit_set;
  // Inversion Depth Check
  private BitSet inv_depth_bit_set;
  // Surface Inversion Check
  private BitSet surf_inv_bit_set;

  // Water Screen Check
  private BitSet moisture_screen_bit_set;
  // Tier 2 Adjustment Check
  private BitSet tier2_adj_bit_set;
  // SBL Check
  private BitSet sbl_bit_set;

  // High Pressure Check
  private BitSet high_pressure_bit_set;
  // Number of Temperature Levels Check
  private BitSet num_temp_levels_bit_set;
  // Number of Dewpoint Levels Check
  private BitSet num_dwpt_levels_bit_set;
  // Tropopause Pressure Check
  private BitSet tropopause_bit_set;
  // UTLS Check
  private BitSet utls_bit_set;
  // TPW Check
  private BitSet tpw_bit_set;

  // GCOS Check
  private BitSet network_bit_set;
  // Sonde ID Check
  private BitSet sonde_id_bit_set;
  /**
   * Unlike most of the filters, doInstrumentTypeCheck has no all-checked shortcut and always reads
   * its file.
   */
  private BitSet instrument_type_bit_set;

  /**
   * Batch size for extraction: extractData flushes when buffer_index reaches this value. The read
   * loops in the check methods also work in chunks of 100, but through their own literal.
   */
  private static final int BUFFER_SIZE = 100;

  // metadata mask types
  public static final int ALL                  =  0;
  /**
   * Filter codes passed as `which` to decideWhichToDisplay. Each code nulls its matching set so
   * that the set is read again. ALL nulls every set, and a code not listed here nulls none.
   */
  public static final int AVAILABILITY         =  1;
  public static final int SONDE_TYPE           =  2;
  public static final int TERRAIN              =  3;
  public static final int SONDE_TIME           =  4;
  public static final int DAYNIGHT             =  5;
  public static final int DRIFT_FLAG           =  6;
  public static final int CLOUD_AMOUNT         =  7;
  public static final int NCEP_QC              =  8;
  public static final int CLIMATE              =  9;
  public static final int RADCOR               = 10;
  public static final int VERT_EXTENT          = 11;
  public static final int SUPERAD              = 12;
  public static final int SUPERSAT             = 13;
  public static final int DEWPOINT             = 14;
  public static final int INVERSION            = 15;
  public static final int INV_DEPTH            = 16;
  public static final int SURF_INV             = 17;
  public static final int WATER                = 18;
  public static final int T2_ADJ               = 19;
  public static final int SBL                  = 20;
  public static final int HIGH_PRESSURE        = 21;
  public static final int NUM_TEMP_LEVELS      = 22;
  public static final int NUM_DWPT_LEVELS      = 23;
  public static final int TROPOPAUSE           = 24;
  public static final int UTLS                 = 25;
  public static final int TPW                  = 26;
  public static final int NETWORK              = 27;
  public static final int SONDE_ID             = 28;
  public static final int INSTRUMENT_TYPE      = 29;

  /**
   * Builds a single-record object from raw values already in memory. addDataBuffer copies and
   * merges them so that the profile, table and NarcsData getters can read that copy.
   */
  public Sonde03Record(short[] data, String data_group_name, int data_group_type)
  {
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // Must run before anything that reads merged_pressures, because addDataBuffer is where the
    // merged arrays are first built.
    addDataBuffer(data);

    // -32768 in slot 0 tells the range updaters that no date has been seen yet, so the first valid
    // date and time replace it.
    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data   = new int[2];
    Arrays.fill(latest_data, -32768);

    // Builds every temporary file path from file_name and platform_number as they stand at this
    // point.
    initialize();
  }

  /**
   * Builds a group object whose records will be streamed through prepareForDataExtraction,
   * extractData and finishDataExtraction into files named from file_name and platform_number.
   */
  public Sonde03Record(String file_name, int platform_number, String data_group_name, int data_group_type)
  {
    contains_data = false;

    this.file_name = file_name;
    this.platform_number = platform_number;

    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // sonde platform number 0 is the baseline container
    is_baseline_group = false;
    // In this constructor, platform number 0 alone marks the baseline group. setIsBaselinePlatform
    // can change the setting later.
    if (platform_number == 0) is_baseline_group = true;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data   = new int[2];
    Arrays.fill(latest_data, -32768);

    // Called last because the paths depend on file_name and platform_number, which are set above.
    initialize();
  }

  // default constructor needed for serialization
  public Sonde03Record()
  {
    contains_data = false;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data   = new int[2];
    Arrays.fill(latest_data, -32768);

    // The paths are built from the default null file_name and zero platform_number. readExternal
    // then overwrites each path whose key is in the saved map.
    initialize();
  }

  /**
   * Sets every temporary file path to
   * user.dir/pdisp_dir/files/<file_name>/<platform_number><suffix>. For example, file_name run1
   * and platform_number 2 give .../pdisp_dir/files/run1/2_date.tmp. Only strings are built here;
   * no directory or file is created.
   */
  public void initialize()
  {
    String base_name = System.getProperty("user.dir") +
                          System.getProperty("file.separator") +
                          "pdisp_dir" +
                          System.getProperty("file.separator") +
                          "files" +
                          System.getProperty("file.separator") +
                          file_name +
                          System.getProperty("file.separator") +
                          platform_number;

    // getTimeDifference and getDistanceDifference read these two files at 4 bytes per record.
    time_diff_filename           = base_name + "_time_difference.tmp";
    dist_diff_filename           = base_name + "_distance_difference.tmp";
    contains_data_filename       = base_name + "_containsdata.tmp";
    date_filename                = base_name + "_date.tmp";
    time_filename                = base_name + "_time.tmp";
    lat_filename                 = base_name + "_latitude.tmp";
    lon_filename                 = base_name + "_longitude.tmp";
    instr_type_filename          = base_name + "_instrumenttype.tmp";
    time_flag_filename           = base_name + "_timeflag.tmp";
    terrain_filename             = base_name + "_terrain.tmp";
    daynight_filename            = base_name + "_daynight.tmp";
    suan_filename                = base_name + "_suan.tmp";
    gcos_filename                = base_name + "_gcos.tmp";
    cloud_amount_filename        = base_name + "_cloudamount.tmp";
    vert_extent_filename         = base_name + "_vertextent.tmp";
    superad_filename             = base_name + "_superad.tmp";
    dewpoint_filename            = base_name + "_dewpoint.tmp";
    climate_limit_filename       = base_name + "_climatelimit.tmp";
    supersat_filename            = base_name + "_supersat.tmp";
    moisture_screen_filename     = base_name + "_moisturescreen.tmp";
    tier2_adj_filename           = base_name + "_tier2adj.tmp";
    sbl_filename                 = base_name + "_sbl.tmp";
    utls_filename                = base_name + "_utls.tmp";
    ncep_qc_filename             = base_name + "_ncepqc.tmp";
    ncep_radcor_filename         = base_name + "_ncepradcor.tmp";
    field_radcor_filename        = base_name + "_fieldradcor.tmp";
    sonde_type_filename          = base_name + "_sondetype.tmp";
    tpw_flag_filename            = base_name + "_tpwflag.tmp";
    inversion_filename           = base_name + "_inversion.tmp";
    surf_inv_filename            = base_name + "_surfinv.tmp";
    inv_depth_filename           = base_name + "_invdepth.tmp";
    high_pressure_filename       = base_name + "_highpress.tmp";
    num_temp_levels_filename     = base_name + "_numtemplevels.tmp";
    num_dwpt_levels_filename     = base_name + "_numdwptlevels.tmp";
    tropo_pressure_filename      = base_name + "_tropopress.tmp";
    sonde_id_filename            = base_name + "_sondeid.tmp";
    drift_flag_filename          = base_name + "_driftflag.tmp";
    drift_filename               = base_name + "_drift.tmp";
  }

  /**
   * Starts an extraction run for a group. It remembers the record count, opens one output stream
   * per field, and allocates 100-slot batch arrays filled with missing markers. It must come
   * before every extractData call and be matched by finishDataExtraction.
   */
  @Override
  public void prepareForDataExtraction(int number_of_records)
  {
    // Stored before display_record is sized from it below. The check methods later use it to bound
    // their reads.
    this.number_of_records = number_of_records;

    try
    {
      // If any open fails, the catch skips every later open, so those streams stay null for this
      // run.
      contains_data_file     = new FileOutputStream(contains_data_filename);
      date_file              = new FileOutputStream(date_filename);
      time_file              = new FileOutputStream(time_filename);
      lat_file               = new FileOutputStream(lat_filename);
      lon_file               = new FileOutputStream(lon_filename);
      instr_type_file        = new FileOutputStream(instr_type_filename);

      time_flag_file         = new FileOutputStream(time_flag_filename);
      terrain_file           = new FileOutputStream(terrain_filename);
      daynight_file          = new FileOutputStream(daynight_filename);
      suan_file              = new FileOutputStream(suan_filename);
      gcos_file              = new FileOutputStream(gcos_filename);
      cloud_amount_file      = new FileOutputStream(cloud_amount_filename);
      vert_extent_file       = new FileOutputStream(vert_extent_filename);
      superad_file           = new FileOutputStream(superad_filename);
      dewpoint_file          = new FileOutputStream(dewpoint_filename);
      climate_limit_file     = new FileOutputStream(climate_limit_filename);
      supersat_file          = new FileOutputStream(supersat_filename);
      moisture_screen_file   = new FileOutputStream(moisture_screen_filename);
      tier2_adj_file         = new FileOutputStream(tier2_adj_filename);
      sbl_file               = new FileOutputStream(sbl_filename);
      utls_file              = new FileOutputStream(utls_filename);

      ncep_qc_file           = new FileOutputStream(ncep_qc_filename);
      ncep_radcor_file       = new FileOutputStream(ncep_radcor_filename);
      field_radcor_file      = new FileOutputStream(field_radcor_filename);
      sonde_type_file        = new FileOutputStream(sonde_type_filename);
      tpw_flag_file          = new FileOutputStream(tpw_flag_filename);
      inversion_file         = new FileOutputStream(inversion_filename);
      surf_inv_file          = new FileOutputStream(surf_inv_filename);
      inv_depth_file         = new FileOutputStream(inv_depth_filename);
      high_pressure_file     = new FileOutputStream(high_pressure_filename);
      num_temp_levels_file   = new FileOutputStream(num_temp_levels_filename);
      num_dwpt_levels_file   = new FileOutputStream(num_dwpt_levels_filename);
      tropo_pressure_file    = new FileOutputStream(tropo_pressure_filename);
      sonde_id_file          = new FileOutputStream(sonde_id_filename);
      drift_flag_file        = new FileOutputStream(drift_flag_filename);
      drift_file             = new FileOutputStream(drift_filename);
    }
    catch (IOException e) { e.printStackTrace(); }

    // Batch arrays for one flush. Drift rows are 359 floats wide to match getDriftPositions.
    contains_data_buffer   = new short[BUFFER_SIZE];
    date_buffer            = new int[BUFFER_SIZE];
    time_buffer            = new int[BUFFER_SIZE];
    lat_buffer             = new float[BUFFER_SIZE];
    lon_buffer             = new float[BUFFER_SIZE];
    instr_type_buffer      = new short[BUFFER_SIZE];

    time_flag_buffer       = new short[BUFFER_SIZE];
    terrain_buffer         = new short[BUFFER_SIZE];
    daynight_buffer        = new short[BUFFER_SIZE];
    suan_buffer            = new short[BUFFER_SIZE];
    gcos_buffer            = new short[BUFFER_SIZE];
    cloud_amount_buffer    = new short[BUFFER_SIZE];
    vert_extent_buffer     = new short[BUFFER_SIZE];
    superad_buffer         = new short[BUFFER_SIZE];
    dewpoint_buffer        = new short[BUFFER_SIZE];
    climate_limit_buffer   = new short[BUFFER_SIZE];
    supersat_buffer        = new short[BUFFER_SIZE];
    moisture_screen_buffer = new short[BUFFER_SIZE];
    tier2_adj_buffer       = new short[BUFFER_SIZE];
    sbl_buffer             = new short[BUFFER_SIZE];
    utls_buffer            = new short[BUFFER_SIZE];

    ncep_qc_buffer         = new short[BUFFER_SIZE];
    ncep_radcor_buffer     = new short[BUFFER_SIZE];
    field_radcor_buffer    = new short[BUFFER_SIZE];
    sonde_type_buffer      = new short[BUFFER_SIZE];
    tpw_flag_buffer        = new short[BUFFER_SIZE];
    inversion_buffer       = new short[BUFFER_SIZE];
    surf_inv_buffer        = new short[BUFFER_SIZE];
    inv_depth_buffer       = new float[BUFFER_SIZE];
    high_pressure_buffer   = new float[BUFFER_SIZE];
    num_temp_levels_buffer = new short[BUFFER_SIZE];
    num_dwpt_levels_buffer = new short[BUFFER_SIZE];
    tropo_pressure_buffer  = new float[BUFFER_SIZE];

    sonde_id_buffer        = new String[BUFFER_SIZE];
    drift_flag_buffer      = new short[BUFFER_SIZE];
    drift_buffer           = new float[BUFFER_SIZE][359];

    // contains_data starts at 0 while every other slot starts at -32768. A slot that is never
    // written therefore still reads as having no data and as all missing.
    Arrays.fill(contains_data_buffer, (short)0);
    Arrays.fill(date_buffer, -32768);
    Arrays.fill(time_buffer, -32768);
    Arrays.fill(lat_buffer,  -32768);
    Arrays.fill(lon_buffer,  -32768);
    Arrays.fill(instr_type_buffer, (short)-32768);

    Arrays.fill(time_flag_buffer,       (short)-32768);
    Arrays.fill(terrain_buffer,         (short)-32768);
    Arrays.fill(daynight_buffer,        (short)-32768);
    Arrays.fill(suan_buffer,            (short)-32768);
    Arrays.fill(gcos_buffer,            (short)-32768);
    Arrays.fill(cloud_amount_buffer,    (short)-32768);
    Arrays.fill(vert_extent_buffer,     (short)-32768);
    Arrays.fill(superad_buffer,         (short)-32768);
    Arrays.fill(dewpoint_buffer,        (short)-32768);
    Arrays.fill(climate_limit_buffer,   (short)-32768);
    Arrays.fill(supersat_buffer,        (short)-32768);
    Arrays.fill(moisture_screen_buffer, (short)-32768);
    Arrays.fill(tier2_adj_buffer,       (short)-32768);
    Arrays.fill(sbl_buffer,             (short)-32768);
    Arrays.fill(utls_buffer,            (short)-32768);

    Arrays.fill(ncep_qc_buffer,         (short)-32768);
    Arrays.fill(ncep_radcor_buffer,     (short)-32768);
    Arrays.fill(field_radcor_buffer,    (short)-32768);
    Arrays.fill(sonde_type_buffer,      (short)-32768);
    Arrays.fill(tpw_flag_buffer,        (short)-32768);
    Arrays.fill(inversion_buffer,       (short)-32768);
    Arrays.fill(surf_inv_buffer,        (short)-32768);

    Arrays.fill(inv_depth_buffer,         -32768.0F);
    Arrays.fill(high_pressure_buffer,     -32768.0F);
    Arrays.fill(num_temp_levels_buffer,   (short)-32768);
    Arrays.fill(num_dwpt_levels_buffer,   (short)-32768);
    Arrays.fill(tropo_pressure_buffer,    -32768.0F);
    Arrays.fill(drift_flag_buffer,        (short)-32768);

    // IDs start as six blanks, so an unfilled slot still writes 12 bytes and keeps the sonde ID
    // file aligned by record.
    for (int k = 0; k < sonde_id_buffer.length; k++)
    {
      sonde_id_buffer[k] = "      ";
      for (int i = 0; i < 359; i++) drift_buffer[k][i] = -32768.0F;
    }

    // Filling starts at slot 0. display_record stays empty until a display decision fills it.
    buffer_index = 0;
    display_record = new BitSet(this.number_of_records);
  }

    /**
     * Processes one raw record. If any value is not -32768, it fills the current batch slot with
     * derived flags, counts and drift data; otherwise it leaves the slot missing. The slot is used
     * either way, so file position n always matches the nth call, and a full batch is then written
     * out.
     */
    @Override
    public void extractData(short [] buffer) {
        // Kept by reference, not copied, so the getters called below read the caller's array. Its
        // contents must not change during this call.
        this.buffer = buffer;
        boolean has_data = false;

        // If all -32768 values then this is not a Sonde 03 Level J record, move on to the next record
        for(int i=0; !has_data && i < buffer.length; i++) {
            // The scan stops at the first value that is not -32768.
            if(buffer[i] != -32768) {
                has_data = true;
            }
        }

        if(!has_data) {
            // An all-missing record still takes a slot. Nothing is written to it, so it keeps the
            // -32768 fill and contains_data stays 0 for that slot.
            buffer_index++;
        } else {

            // Combine standard_data and signif_data arrays into standard_data.
            mergeStandardAndSignificantArrays();

            // The merge above must come first, because the level counts, highest pressure and
            // drift data below all index the merged arrays rebuilt for this record.
            contains_data_buffer[buffer_index] = 1;
            // getDate packs year*10000 + month*100 + day, and getTime gives HHMM*100. Year 2015,
            // month 6 and day 7 at 1230 give 20150607 and 123000.
            date_buffer[buffer_index] = getDate();
            time_buffer[buffer_index] = getTime();
            // Latitude and longitude are raw shorts in 1/128 degree, so -4480 becomes -35.0.
            lat_buffer[buffer_index] = ((float)buffer[39])/128;
            lon_buffer[buffer_index] = ((float)buffer[40])/128;

            // Instrument Type
            instr_type_buffer[buffer_index] = (short)getInstrumentType();

            // Time Flag, derived from the balloon nominal release time
            if(buffer[38] != -32768) {
                // Integer division drops the minutes. A raw 2330 gives hour 23 and flag 1, and 600
                // gives hour 6 and flag 2. An hour outside 0-24 matches no branch, so the slot
                // keeps -32768.
                int hour = buffer[38] / 100;
                if(hour >= 21 && hour <= 24)
                    time_flag_buffer[buffer_index] = 1;
                else if(hour >= 0 && hour < 3)
                    time_flag_buffer[buffer_index] = 1;
                else if(hour >= 3 && hour < 9)
                    time_flag_buffer[buffer_index] = 2;
                else if(hour >= 9 && hour < 15)
                    time_flag_buffer[buffer_index] = 3;
                else if(hour >= 15 && hour < 21)
                    time_flag_buffer[buffer_index] = 4;
            }

            // Terrain
            terrain_buffer[buffer_index] = buffer[44];

            // Instrument types 96 and 31 replace the terrain code with 5. doTerrainCheck never
            // tests that value against a checkbox.
            if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31)
                terrain_buffer[buffer_index] = 5;

            // Day-Night
            daynight_buffer[buffer_index] = buffer[2755];

            // GCOS Status
            gcos_buffer[buffer_index] = buffer[160];

            // Cloud Amount
            cloud_amount_buffer[buffer_index] = buffer[2744];

            // Check SUAN applicability: any one of the tests below makes it applicable

            int A = 0;   // test GCOS Type
            int C = 0;   // test Land-sfc
            int D = 0;   // test instrument type

            // Example: buffer[159]=0, terrain 2 and instrument type 80 leave A, C and D at 0, so
            // SUAN is 0. Changing only the terrain to 4 makes it 1.
            if(buffer[159] == 1)
                A=1;        // GCOS Reporting Type - Operating Observation Reporting

            if(buffer[44] == 4)
                C=1;        // Terrain - Land sfc not included

            if( instr_type_buffer[buffer_index] == 96 ||
                instr_type_buffer[buffer_index] == 31 )
                D=1;

            if((A==0) && (C==0) && (D==0))
                suan_buffer[buffer_index] = 0;
            else
                suan_buffer[buffer_index] = 1;

            // Vertical Extent
            vert_extent_buffer[buffer_index] = buffer[48];

            // Superadiabatic
            superad_buffer[buffer_index] = buffer[50];

            // Dewpoint Technique
            dewpoint_buffer[buffer_index] = buffer[67];

            // Climatological extreme flag
            climate_limit_buffer[buffer_index] = buffer[183];

            // Supersaturation Flag, only 0 and 1 are kept, anything else becomes missing
            if(buffer[184] != -32768) {

                // Example: 1 is kept and 2 becomes -32768. A raw -32768 skips the block and keeps
                // the batch fill, which is the same value.
                short oreq_supersat = buffer[184];
                if((oreq_supersat == 0) || (oreq_supersat == 1))
                    ;
                else
                    oreq_supersat = -32768;

                supersat_buffer[buffer_index] = oreq_supersat;
            }

            // MISMOS Measured Mixing Ratio Moisture Sensor Screen Flag
            moisture_screen_buffer[buffer_index] = buffer[69];

            // MISMOS Measured Mixing Ratio with Tier 2 Adjustment
            tier2_adj_buffer[buffer_index] = buffer[70];

            // Surface Based-Layer Inversion
            sbl_buffer[buffer_index] = buffer[57];

            // UTLS Flag
            utls_buffer[buffer_index] = buffer[65];

            // NCEP Quality Control
            ncep_qc_buffer[buffer_index] = buffer[188];

            // NCEP Radiation Correction Applied Flag
            ncep_radcor_buffer[buffer_index] = buffer[11];

            // Field Radiation Correction: 0 -> 0, 1/2/4/6 -> 1, 3/5/7 -> 2, anything else -> 3
            if(buffer[2747] == 0)
                field_radcor_buffer[buffer_index] = 0;
            else if(buffer[2747] == 1 || buffer[2747] == 2 || buffer[2747] == 4 || buffer[2747] == 6)
                field_radcor_buffer[buffer_index] = 1;
            else if(buffer[2747] == 3 || buffer[2747] == 5 || buffer[2747] == 7)
                field_radcor_buffer[buffer_index] = 2;
            else
                field_radcor_buffer[buffer_index] = 3;

            // Sonde Type (Dropsonde vs Not Dropsonde)
            sonde_type_buffer[buffer_index] = 0;

            // Uses the same instrument test as the terrain override and getSondeType: type 96 or
            // 31 gives 1, and any other type gives 0.
            if( instr_type_buffer[buffer_index] == 96 ||
                instr_type_buffer[buffer_index] == 31 )
                sonde_type_buffer[buffer_index] = 1;


            // TPW Flag
            if(buffer[52] != -32768)
                tpw_flag_buffer[buffer_index] = (short)(buffer[52] - 1);

            // Inversion Flag
            inversion_buffer[buffer_index] = buffer[51];
            // Values above 1 collapse to 1, so 3 becomes 1. Negative values, including -32768,
            // stay as they are.
            if(inversion_buffer[buffer_index] > 1)
                inversion_buffer[buffer_index] = 1;

            // Surface Inversion
            surf_inv_buffer[buffer_index] = buffer[66];
            // Here values above 1 become 0 instead, so 2 reads as no surface inversion.
            if(surf_inv_buffer[buffer_index] > 1)
                surf_inv_buffer[buffer_index] = 0;

            // Inversion Depth
            if(buffer[55] != -32768)
                inv_depth_buffer[buffer_index] = ((float)buffer[55])/10;

            // Highest Pressure
            high_pressure_buffer[buffer_index] = calculateHighestPressure();

            // Temperature Levels
            num_temp_levels_buffer[buffer_index] = 0;
            // Counts levels that have a usable observed temperature. Levels whose missing flag is
            // set are excluded because includeMissing is false.
            float [] temps = getMergedTemperatures(false);
            for(int i=0; i < temps.length; i++) {
                if(temps[i] != -32768.0F)
                    num_temp_levels_buffer[buffer_index]++;
            }

            // Dewpoint Levels
            num_dwpt_levels_buffer[buffer_index] = 0;
            // The same count for observed dewpoints, with the same exclusion of flagged levels.
            float [] dewpts =  getMergedDewpointTemperatures(false);
            for(int i=0; i < dewpts.length; i++) {
                if(dewpts[i] != -32768.0F)
                    num_dwpt_levels_buffer[buffer_index]++;
            }

            //Tropopause Pressure
            if(buffer[2705] != -32768)
                tropo_pressure_buffer[buffer_index] = ((float)buffer[2705])/10;

            // Sonde ID
            sonde_id_buffer[buffer_index] = getSondeID();

            // Drift Flag
            float [] value = getDriftPositions();
            // Slot 0 holds the merged level count, which is at most 118 (18 standard plus 100
            // significant).
            int max_lat_levels = (int)value[0];

            boolean isDrift = false;

            // latitudes start at index 5, longitudes at index 123
            float first_lat = value[5];
            float first_lon = value[123];

            // Any later level whose latitude or longitude differs from the first sets isDrift. A
            // level with no position is -32768 and counts as different unless the first is missing
            // too. With one level or none, the loop does nothing.
            for(int i=1; i < max_lat_levels; i++) {
                if((value[i + 5] != first_lat) || (value[i + 123] != first_lon) ) {
                    isDrift = true;
                }
            }

            // The flag is 1 only when no change of position was found, so a record with a single
            // level always gets 1.
            drift_flag_buffer[buffer_index] = 0;

            // flag is set when the position never changes
            if(!isDrift)
                drift_flag_buffer[buffer_index] = 1;

            // FILL MxV data
            for( int i = 0; i < 359; i++) {
                // Copies the whole 359-float row, including the -32768 padding after the last
                // level.
                drift_buffer[buffer_index][i] = value[i];
            }
            // Advanced only after every field of the slot has been written.
            buffer_index++;

        }

        // Flush the write buffer if full
        if(buffer_index >= BUFFER_SIZE) {
            // Reached after every call, including all-missing records, so a batch closes at 100
            // slots whether or not they held data. The write must come before the fills below,
            // which reset every slot to -32768 (contains_data to 0) so the next batch starts all
            // missing.
            writeExtractedData();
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
            Arrays.fill(high_pressure_buffer, -32768.0F);
            Arrays.fill(num_temp_levels_buffer, (short) -32768);
            Arrays.fill(num_dwpt_levels_buffer, (short) -32768);
            Arrays.fill(tropo_pressure_buffer, -32768.0F);
            Arrays.fill(drift_flag_buffer, (short) -32768);

            for(int i=0; i < BUFFER_SIZE; i++) {
                // IDs reset to six blanks, as in prepareForDataExtraction, so every slot still
                // writes 12 bytes.
                sonde_id_buffer[i]="      ";

                for(int j=0; j < 359; j++)
                    drift_buffer[i][j]=-32768.0F;

            }
        }
    }

    @Override
    public int extractData(Group group, ProgressMonitor monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {
        return 0;
    }

	/**
	 * Appends the first buffer_index slots of every batch array to its file, field by field, then
	 * resets buffer_index. Values pass through DataOutputStream, so each is big-endian: 2 bytes
	 * per short, 4 per int or float, 12 per sonde ID and 1436 per drift row. The check methods,
	 * getDate(int) and getUpdatedDateRange read the files back using these sizes.
	 */
	private void writeExtractedData()
	{
		try
		{
			// Runs first, while the date and time slots still hold this batch.
			updateDateRange();
			
			ByteArrayOutputStream contains_data_bytes = new ByteArrayOutputStream();
			DataOutputStream contains_data_out = new DataOutputStream(contains_data_bytes);
			// buffer_index is 100 after a full batch and smaller on the final flush from
			// finishDataExtraction.
			for (int i = 0; i < buffer_index; i++)
				contains_data_out.writeShort(contains_data_buffer[i]);
			byte[] contains_data_array = contains_data_bytes.toByteArray();
			// Each field's batch is built in memory and handed to its stream in a single write
			// call.
			contains_data_file.write(contains_data_array);
			
			ByteArrayOutputStream date_bytes = new ByteArrayOutputStream();
			DataOutputStream date_out = new DataOutputStream(date_bytes);
			for (int i = 0; i < buffer_index; i++)
				date_out.writeInt(date_buffer[i]);
			byte[] date_array = date_bytes.toByteArray();
			date_file.write(date_array);
			
			ByteArrayOutputStream time_bytes = new ByteArrayOutputStream();
			DataOutputStream time_out = new DataOutputStream(time_bytes);
			for (int i = 0; i < buffer_index; i++)
				time_out.writeInt(time_buffer[i]);
			byte[] time_array = time_bytes.toByteArray();
			time_file.write(time_array);
			
			ByteArrayOutputStream lat_bytes = new ByteArrayOutputStream();
			DataOutputStream lat_out = new DataOutputStream(lat_bytes);
			for (int i = 0; i < buffer_index; i++)
				lat_out.writeFloat(lat_buffer[i]);
			byte[] lat_array = lat_bytes.toByteArray();
			lat_file.write(lat_array);
			
			ByteArrayOutputStream lon_bytes = new ByteArrayOutputStream();
			DataOutputStream lon_out = new DataOutputStream(lon_bytes);
			for (int i = 0; i < buffer_index; i++)
				lon_out.writeFloat(lon_buffer[i]);
			byte[] lon_array = lon_bytes.toByteArray();
			lon_file.write(lon_array);
			
			ByteArrayOutputStream instr_type_bytes = new ByteArrayOutputStream();
			DataOutputStream instr_type_out = new DataOutputStream(instr_type_bytes);
			for (int i = 0; i < buffer_index; i++)
				instr_type_out.writeShort(instr_type_buffer[i]);
			byte[] instr_type_array = instr_type_bytes.toByteArray();
			instr_type_file.write(instr_type_array);
			
			ByteArrayOutputStream time_flag_bytes = new ByteArrayOutputStream();
			DataOutputStream time_flag_out = new DataOutputStream(time_flag_bytes);
			for (int i = 0; i < buffer_index; i++)
				time_flag_out.writeShort(time_flag_buffer[i]);
			byte[] time_flag_array = time_flag_bytes.toByteArray();
			time_flag_file.write(time_flag_array);
			
			ByteArrayOutputStream terrain_bytes = new ByteArrayOutputStream();
			DataOutputStream terrain_out = new DataOutputStream(terrain_bytes);
			for (int i = 0; i < buffer_index; i++)
				terrain_out.writeShort(terrain_buffer[i]);
			byte[] terrain_array = terrain_bytes.toByteArray();
			terrain_file.write(terrain_array);
			
			ByteArrayOutputStream daynight_bytes = new ByteArrayOutputStream();
			DataOutputStream daynight_out = new DataOutputStream(daynight_bytes);
			for (int i = 0; i < buffer_index; i++)
				daynight_out.writeShort(daynight_buffer[i]);
			byte[] daynight_array = daynight_bytes.toByteArray();
			daynight_file.write(daynight_array);
			
			ByteArrayOutputStream suan_bytes = new ByteArrayOutputStream();
			DataOutputStream suan_out = new DataOutputStream(suan_bytes);
			for (int i = 0; i < buffer_index; i++)
				suan_out.writeShort(suan_buffer[i]);
			byte[] suan_array = suan_bytes.toByteArray();
			suan_file.write(suan_array);
			
			ByteArrayOutputStream gcos_bytes = new ByteArrayOutputStream();
			DataOutputStream gcos_out = new DataOutputStream(gcos_bytes);
			for (int i = 0; i < buffer_index; i++)
				gcos_out.writeShort(gcos_buffer[i]);
			byte[] gcos_array = gcos_bytes.toByteArray();
			gcos_file.write(gcos_array);
			
			ByteArrayOutputStream cloud_amount_bytes = new ByteArrayOutputStream();
			DataOutputStream cloud_amount_out = new DataOutputStream(cloud_amount_bytes);
			for (int i = 0; i < buffer_index; i++)
				cloud_amount_out.writeShort(cloud_amount_buffer[i]);
			byte[] cloud_amount_array = cloud_amount_bytes.toByteArray();
			cloud_amount_file.write(cloud_amount_array);
			
			ByteArrayOutputStream vert_extent_bytes = new ByteArrayOutputStream();
			DataOutputStream vert_extent_out = new DataOutputStream(vert_extent_bytes);
			for (int i = 0; i < buffer_index; i++)
				vert_extent_out.writeShort(vert_extent_buffer[i]);
			byte[] vert_extent_array = vert_extent_bytes.toByteArray();
			vert_extent_file.write(vert_extent_array);
			
			ByteArrayOutputStream superad_bytes = new ByteArrayOutputStream();
			DataOutputStream superad_out = new DataOutputStream(superad_bytes);
			for (int i = 0; i < buffer_index; i++)
				superad_out.writeShort(superad_buffer[i]);
			byte[] superad_array = superad_bytes.toByteArray();
			superad_file.write(superad_array);
			
			ByteArrayOutputStream dewpoint_bytes = new ByteArrayOutputStream();
			DataOutputStream dewpoint_out = new DataOutputStream(dewpoint_bytes);
			for (int i = 0; i < buffer_index; i++)
				dewpoint_out.writeShort(dewpoint_buffer[i]);
			byte[] dewpoint_array = dewpoint_bytes.toByteArray();
			dewpoint_file.write(dewpoint_array);
			
			ByteArrayOutputStream climate_limit_bytes = new ByteArrayOutputStream();
			DataOutputStream climate_limit_out = new DataOutputStream(climate_limit_bytes);
			for (int i = 0; i < buffer_index; i++)
				climate_limit_out.writeShort(climate_limit_buffer[i]);
			byte[] climate_limit_array = climate_limit_bytes.toByteArray();
			climate_limit_file.write(climate_limit_array);
			
			ByteArrayOutputStream supersat_bytes = new ByteArrayOutputStream();
			DataOutputStream supersat_out = new DataOutputStream(supersat_bytes);
			for (int i = 0; i < buffer_index; i++)
				supersat_out.writeShort(supersat_buffer[i]);
			byte[] supersat_array = supersat_bytes.toByteArray();
			supersat_file.write(supersat_array);
			
			ByteArrayOutputStream moisture_screen_bytes = new ByteArrayOutputStream();
			DataOutputStream moisture_screen_out = new DataOutputStream(moisture_screen_bytes);
			for (int i = 0; i < buffer_index; i++)
				moisture_screen_out.writeShort(moisture_screen_buffer[i]);
			byte[] moisture_screen_array = moisture_screen_bytes.toByteArray();
			moisture_screen_file.write(moisture_screen_array);
			
			ByteArrayOutputStream tier2_adj_bytes = new ByteArrayOutputStream();
			DataOutputStream tier2_adj_out = new DataOutputStream(tier2_adj_bytes);
			for (int i = 0; i < buffer_index; i++)
				tier2_adj_out.writeShort(tier2_adj_buffer[i]);
			byte[] tier2_adj_array = tier2_adj_bytes.toByteArray();
			tier2_adj_file.write(tier2_adj_array);
			
			ByteArrayOutputStream sbl_bytes = new ByteArrayOutputStream();
			DataOutputStream sbl_out = new DataOutputStream(sbl_bytes);
			for (int i = 0; i < buffer_index; i++)
				sbl_out.writeShort(sbl_buffer[i]);
			byte[] sbl_array = sbl_bytes.toByteArray();
			sbl_file.write(sbl_array);
			
			ByteArrayOutputStream utls_bytes = new ByteArrayOutputStream();
			DataOutputStream utls_out = new DataOutputStream(utls_bytes);
			for (int i = 0; i < buffer_index; i++)
				utls_out.writeShort(utls_buffer[i]);
			byte[] utls_array = utls_bytes.toByteArray();
			utls_file.write(utls_array);
			
			ByteArrayOutputStream ncep_qc_bytes = new ByteArrayOutputStream();
			DataOutputStream ncep_qc_out = new DataOutputStream(ncep_qc_bytes);
			for (int i = 0; i < buffer_index; i++)
				ncep_qc_out.writeShort(ncep_qc_buffer[i]);
			byte[] ncep_qc_array = ncep_qc_bytes.toByteArray();
			ncep_qc_file.write(ncep_qc_array);
			
			ByteArrayOutputStream ncep_radcor_bytes = new ByteArrayOutputStream();
			DataOutputStream ncep_radcor_out = new DataOutputStream(ncep_radcor_bytes);
			for (int i = 0; i < buffer_index; i++)
				ncep_radcor_out.writeShort(ncep_radcor_buffer[i]);
			byte[] ncep_radcor_array = ncep_radcor_bytes.toByteArray();
			ncep_radcor_file.write(ncep_radcor_array);
			
			ByteArrayOutputStream field_radcor_bytes = new ByteArrayOutputStream();
			DataOutputStream field_radcor_out = new DataOutputStream(field_radcor_bytes);
			for (int i = 0; i < buffer_index; i++)
				field_radcor_out.writeShort(field_radcor_buffer[i]);
			byte[] field_radcor_array = field_radcor_bytes.toByteArray();
			field_radcor_file.write(field_radcor_array);
			
			ByteArrayOutputStream sonde_type_bytes = new ByteArrayOutputStream();
			DataOutputStream sonde_type_out = new DataOutputStream(sonde_type_bytes);
			for (int i = 0; i < buffer_index; i++)
				sonde_type_out.writeShort(sonde_type_buffer[i]);
			byte[] sonde_type_array = sonde_type_bytes.toByteArray();
			sonde_type_file.write(sonde_type_array);
			
			ByteArrayOutputStream tpw_flag_bytes = new ByteArrayOutputStream();
			DataOutputStream tpw_flag_out = new DataOutputStream(tpw_flag_bytes);
			for (int i = 0; i < buffer_index; i++)
				tpw_flag_out.writeShort(tpw_flag_buffer[i]);
			byte[] tpw_flag_array = tpw_flag_bytes.toByteArray();
			tpw_flag_file.write(tpw_flag_array);
			
			ByteArrayOutputStream inversion_bytes = new ByteArrayOutputStream();
			DataOutputStream inversion_out = new DataOutputStream(inversion_bytes);
			for (int i = 0; i < buffer_index; i++)
				inversion_out.writeShort(inversion_buffer[i]);
			byte[] inversion_array = inversion_bytes.toByteArray();
			inversion_file.write(inversion_array);
			
			ByteArrayOutputStream surf_inv_bytes = new ByteArrayOutputStream();
			DataOutputStream surf_inv_out = new DataOutputStream(surf_inv_bytes);
			for (int i = 0; i < buffer_index; i++)
				surf_inv_out.writeShort(surf_inv_buffer[i]);
			byte[] surf_inv_array = surf_inv_bytes.toByteArray();
			surf_inv_file.write(surf_inv_array);
			
			ByteArrayOutputStream inv_depth_bytes = new ByteArrayOutputStream();
			DataOutputStream inv_depth_out = new DataOutputStream(inv_depth_bytes);
			for (int i = 0; i < buffer_index; i++)
				inv_depth_out.writeFloat(inv_depth_buffer[i]);
			byte[] inv_depth_array = inv_depth_bytes.toByteArray();
			inv_depth_file.write(inv_depth_array);
			
			ByteArrayOutputStream high_pressure_bytes = new ByteArrayOutputStream();
			DataOutputStream high_pressure_out = new DataOutputStream(high_pressure_bytes);
			for (int i = 0; i < buffer_index; i++)
				high_pressure_out.writeFloat(high_pressure_buffer[i]);
			byte[] high_pressure_array = high_pressure_bytes.toByteArray();
			high_pressure_file.write(high_pressure_array);
			
			ByteArrayOutputStream num_temp_levels_bytes = new ByteArrayOutputStream();
			DataOutputStream num_temp_levels_out = new DataOutputStream(num_temp_levels_bytes);
			for (int i = 0; i < buffer_index; i++)
				num_temp_levels_out.writeShort(num_temp_levels_buffer[i]);
			byte[] num_temp_levels_array = num_temp_levels_bytes.toByteArray();
			num_temp_levels_file.write(num_temp_levels_array);
			
			ByteArrayOutputStream num_dwpt_levels_bytes = new ByteArrayOutputStream();
			DataOutputStream num_dwpt_levels_out = new DataOutputStream(num_dwpt_levels_bytes);
			for (int i = 0; i < buffer_index; i++)
				num_dwpt_levels_out.writeShort(num_dwpt_levels_buffer[i]);
			byte[] num_dwpt_levels_array = num_dwpt_levels_bytes.toByteArray();
			num_dwpt_levels_file.write(num_dwpt_levels_array);
			
			ByteArrayOutputStream tropo_pressure_bytes = new ByteArrayOutputStream();
			DataOutputStream tropo_pressure_out = new DataOutputStream(tropo_pressure_bytes);
			for (int i = 0; i < buffer_index; i++)
				tropo_pressure_out.writeFloat(tropo_pressure_buffer[i]);
			byte[] tropo_pressure_array = tropo_pressure_bytes.toByteArray();
			tropo_pressure_file.write(tropo_pressure_array);
			
			ByteArrayOutputStream sonde_id_bytes = new ByteArrayOutputStream();
			DataOutputStream sonde_id_out = new DataOutputStream(sonde_id_bytes);
			// writeChars emits two bytes per character with no length prefix, so each
			// six-character ID takes exactly 12 bytes.
			for (int i = 0; i < buffer_index; i++)
				sonde_id_out.writeChars(sonde_id_buffer[i]);
			byte[] sonde_id_array = sonde_id_bytes.toByteArray();
			sonde_id_file.write(sonde_id_array);
			
			ByteArrayOutputStream drift_flag_bytes = new ByteArrayOutputStream();
			DataOutputStream drift_flag_out = new DataOutputStream(drift_flag_bytes);
			for (int i = 0; i < buffer_index; i++)
				drift_flag_out.writeShort(drift_flag_buffer[i]);
			byte[] drift_flag_array = drift_flag_bytes.toByteArray();
			drift_flag_file.write(drift_flag_array);
			
			ByteArrayOutputStream drift_bytes = new ByteArrayOutputStream();
			DataOutputStream drift_out = new DataOutputStream(drift_bytes);
			// The rows are written in row-major order: all 359 floats of slot 0, then slot 1, and
			// so on.
			for (int i = 0; i < buffer_index; i++)
				for (int j = 0; j < 359; j++)
					drift_out.writeFloat(drift_buffer[i][j]);
			byte[] drift_array = drift_bytes.toByteArray();
			drift_file.write(drift_array);
			
			// The count is reset after every file has received its batch, which keeps the files
			// aligned by record. An IOException jumps past this line, so later files get none of
			// this batch.
			buffer_index = 0;
		}
		catch (IOException e)
		{
			// Cleared on this path as well, so extraction carries on with an empty batch after a
			// failed write.
			buffer_index = 0;
			e.printStackTrace();
		}
	}

	/**
	 * Widens earliest_data and latest_data to cover every slot in the current batch that has both
	 * a date and a time. Example: with earliest at (20150607, 120000), a slot at (20150607, 0)
	 * becomes the new earliest, while (20150608, 0) can only move latest.
	 */
	private void updateDateRange()
	{
		// -32768 marks a missing date or time
		for (int i = 0; i < buffer_index; i++)
		{
			if (date_buffer[i] != -32768 && time_buffer[i] != -32768)
			{
				// Compares dates first and times only on equal dates. Packed YYYYMMDD and HHMMSS
				// integers sort in calendar order this way.
				if (earliest_data[0] == -32768 || date_buffer[i] < earliest_data[0] || (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1]))
				{
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i];
				}
				if (latest_data[0] == -32768 || date_buffer[i] > latest_data[0] || (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1]))
				{
					latest_data[0] = date_buffer[i];
					latest_data[1] = time_buffer[i];
				}
			}
		}
	}

	public void addFillerToTemporaryFiles(int number_of_records)
	{
		
	}

	/**
	 * Ends an extraction run. It writes the partly filled last batch, drops the batch arrays and
	 * closes every stream. extractData must not run after this, because the arrays it fills are
	 * now null.
	 */
	public void finishDataExtraction()
	{
		// Writes however many slots the last batch holds. With zero slots, each file gets an empty
		// write.
		writeExtractedData();
		
		// The temporary files now hold every extracted value, so the batch arrays are no longer
		// needed.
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
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the map layers for this group from the temporary files. The panel must be a
	 * Sonde03PlatformPanel because it is cast without a check. At most one of the location, sonde
	 * ID and instrument type plotters is added, plus a drift plotter when that is requested.
	 */
	@Override
	public Vector createMapPlotters(PlatformPanel a_panel) {
		Sonde03PlatformPanel local_panel = (Sonde03PlatformPanel) a_panel;
		Vector returnvec = new Vector();
		Color drawColor;
		Vector groupInfo = null;

		// Terrain colour coding applies only to the baseline group with the option on. Otherwise
		// groupInfo stays null and the plotters draw in a single colour.
		if ((is_baseline_group) && (local_panel.getColorCodeLocation())) {
			// indexorder, labels and colors are parallel arrays of six entries. They travel
			// together in groupInfo, in that order, to whichever plotter is built below.
			int indexorder[] =
				{
					2,
					1,
					0,
					3,
					4,
					5 };

			String labels[] = {
				"Coast",
				"Land",
				"Island (Coast)",
				"Island (Inland)",
				"Ship",
				"Dropsonde" };

			Color colors[] =
				{
					new Color(245, 117, 0),
					new Color(160, 80, 0),
					Color.blue,
					new Color(0, 180, 0),
					Color.red,
					Color.magenta };

			groupInfo = new Vector(3);
			groupInfo.add(indexorder);
			groupInfo.add(labels);
			groupInfo.add(colors);
		}

		// The baseline group always enters this block, and other groups only when show-location is
		// on. Even then, a layer is added only if one of the three choices below is set.
		if (is_baseline_group || local_panel.getShowLocation()) {
			drawColor = Color.black;
			// The choices are tested in order: location only, then sonde ID, then instrument type.
			// The first one set wins.
			if (local_panel.getShowLocationOnly()) {
				PdispLocationPlotter newplotter;

				if (groupInfo != null)
					newplotter =
						new PdispLocationPlotter(
							lat_filename,
							lon_filename,
							terrain_filename,
							groupInfo,
							"",
							number_of_records,
							is_baseline_group);
				else
					newplotter =
						new PdispLocationPlotter(
							lat_filename,
							lon_filename,
							drawColor,
							"",
							number_of_records,
							is_baseline_group);
				// Tags the plotter with this group's platform_number.
				newplotter.setGroupNumber(platform_number);
				returnvec.add(newplotter);
			} else if (local_panel.getShowSondeID()){
				SondeIDPlotter newplotter;

				if (groupInfo != null)
					newplotter =
						new SondeIDPlotter(
							lat_filename,
							lon_filename,
							sonde_id_filename,
							terrain_filename,
							groupInfo,
							number_of_records);
				else
					newplotter =
						new SondeIDPlotter(
							lat_filename,
							lon_filename,
							sonde_id_filename,
							drawColor,
							number_of_records);
				newplotter.setGroupNumber(platform_number);
				returnvec.add(newplotter);
			} else if (local_panel.getShowInstrumentType()){
				InstrumentTypePlotter newplotter;

				if (groupInfo != null)
					newplotter =
						new InstrumentTypePlotter(
							lat_filename,
							lon_filename,
							instr_type_filename,
							terrain_filename,
							groupInfo,
							number_of_records);
				else
					newplotter =
						new InstrumentTypePlotter(
							lat_filename,
							lon_filename,
							instr_type_filename,
							drawColor,
							number_of_records);
				newplotter.setGroupNumber(platform_number);
				returnvec.add(newplotter);
			}

		}

		// The drift layer does not depend on the location choice and is added for any group when
		// it is enabled.
		if (local_panel.getShowSondeDrift()) {
			returnvec.add(
				new SondeDriftPlotter(
					lat_filename,
					lon_filename,
					drift_filename,
					number_of_records));
		}

		return returnvec;

	}

	/**
	 * Builds graph layers for the single record in buffer: wind barbs from the packed drift buffer
	 * and a surface marker. Each is added only when its panel option is set.
	 */
	@Override
	public Vector createGraphPlotters(PlatformPanel a_panel) {
		Sonde03PlatformPanel local_panel = (Sonde03PlatformPanel) a_panel;
		Vector returnvec = new Vector();

		if (local_panel.getShowWindBarbs()) {
			//get drift buffer
			short drift_buffer[] = getDriftBuffer();

			// Each profile has 118 levels. The drift buffer must hold at least 1000 shorts,
			// because the last wind flag is read at index 999.
			float tmp_pressures[] = new float[118];
			short tmp_directions[] = new short[118];
			short tmp_speeds[] = new short[118];
			short tmp_flags[] = new short[118];

			for (int i = 0; i < 118; i++) {
				// Pressures are stored in tenths, so a raw 8505 becomes 850.5. Directions start at
				// 646, speeds at 764 and wind flags at 882, each 118 apart.
				tmp_pressures[i] = (1.0f * drift_buffer[i + 56]) / 10;
				// These offsets match where getDriftBuffer writes the wind direction, speed and
				// flag blocks.
				tmp_directions[i] = drift_buffer[i + 646];
				tmp_speeds[i] = drift_buffer[i + 764];
				tmp_flags[i] = drift_buffer[i + 882];
			}

			returnvec.add(new WindBarbPlotter(tmp_pressures,tmp_directions,tmp_speeds,tmp_flags));
		}

		if (local_panel.getShowSurface()) {
			String tmp_str = getPlatformDescription();
			// Surface pressure is stored in whole units. A raw value of zero, below zero or -32768
			// is treated as missing.
			float tmp_press = (1.0f * buffer[153]) / (1);
			if (tmp_press <= 0)
				tmp_press = -32768.0f;

			new PressureLevels();
			PressureLevels.getPressureLevel(tmp_press);

			// The surface temperature is always passed as missing.
			float surface_temperature = -32768.0f;
			int surface_terrain;
			// Maps buffer[44] to surface_terrain: 0 and 2 become 2, 1 and 3 become 1, 4 becomes 0,
			// and anything else becomes the missing value -32768.
			short tmpval = buffer[44];
			if (tmpval == 0)
				surface_terrain = 2;
			else if (tmpval == 1)
				surface_terrain = 1;
			else if (tmpval == 2)
				surface_terrain = 2;
			else if (tmpval == 3)
				surface_terrain = 1;
			else if (tmpval == 4)
				surface_terrain = 0;
			else
				surface_terrain = -32768;

			returnvec.add(
				new ProfileSurfacePlotter(
					tmp_str,
					tmp_press,
					surface_temperature,
					surface_terrain));

		}

		return returnvec;
	}

	/**
	 * Resets every filter to show all records. No file is read except for the baseline
	 * availability check. It does nothing until display_record exists, which
	 * prepareForDataExtraction, setNumberOfCollocations, redecideWhichToDisplay or readExternal
	 * provide.
	 */
	@Override
	public void turnAllCollocationsOn() {
		if (display_record != null) {
			display_record.clear();
			// clear followed by flip(0, n) sets exactly bits 0 to n-1. The same idiom builds each
			// all-pass set below.
			display_record.flip(0, number_of_records);
			if (is_baseline_group) {
				// With a null panel every setting is taken as true. The baseline group then clears
				// draw_true, so only records whose availability value is 1 stay visible.
				doAvailabilityCheck(null);
			} else {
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

	/**
	 * Rebuilds the whole display decision for a new record count. The ALL pass at once discards
	 * the all-on sets made by turnAllCollocationsOn and rebuilds each one from its file. The
	 * result is kept in display_record; the method itself returns null.
	 */
	@Override
	public BitSet redecideWhichToDisplay(
		int number_of_records,
		PlatformPanel a_panel) {
		this.number_of_records = number_of_records;
		display_record = new BitSet(number_of_records);

		turnAllCollocationsOn();

		// 0 recomputes every filter
		decideWhichToDisplay(ALL, a_panel);

		return null;
	}

	/**
	 * Invalidates the filter named by which, rebuilds every filter that is null, and ANDs them all
	 * into display_record. Filters that were not invalidated keep their cached bits, so changing
	 * one checkbox group reads only that group's file again.
	 */
	@Override
	public BitSet decideWhichToDisplay(int which, PlatformPanel a_panel) {
		Sonde03PlatformPanel local_panel = (Sonde03PlatformPanel) a_panel;

		switch (which) {
			case ALL :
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
			case AVAILABILITY :
				availability_bit_set = null;
				break;
			case SONDE_TYPE :
				sonde_type_bit_set = null;
				break;
			case TERRAIN :
				terrain_bit_set = null;
				break;
			case SONDE_TIME :
				time_flag_bit_set = null;
				break;
			case DAYNIGHT :
				daynight_bit_set = null;
				break;
			case DRIFT_FLAG :
				drift_flag_bit_set = null;
				break;
			case CLOUD_AMOUNT :
				cloud_amount_bit_set = null;
				break;
			case NCEP_QC :
				ncep_qc_bit_set = null;
				break;
			case CLIMATE :
				climate_limit_bit_set = null;
				break;
			case RADCOR :
				radcor_bit_set = null;
				break;
			case VERT_EXTENT :
				vert_extent_bit_set = null;
				break;
			case SUPERAD :
				superad_bit_set = null;
				break;
			case SUPERSAT :
				supersat_bit_set = null;
				break;
			case DEWPOINT :
				dewpoint_bit_set = null;
				break;
			case INVERSION :
				inversion_bit_set = null;
				break;
			case INV_DEPTH :
				inv_depth_bit_set = null;
				break;
			case SURF_INV :
				surf_inv_bit_set = null;
				break;
			case WATER :
				moisture_screen_bit_set = null;
				break;
			case T2_ADJ :
				tier2_adj_bit_set = null;
				break;
			case SBL :
				sbl_bit_set = null;
				break;
			case HIGH_PRESSURE :
				high_pressure_bit_set = null;
				break;
			case NUM_TEMP_LEVELS :
				num_temp_levels_bit_set = null;
				break;
			case NUM_DWPT_LEVELS :
				num_dwpt_levels_bit_set = null;
				break;
			case TROPOPAUSE :
				tropopause_bit_set = null;
				break;
			case UTLS :
				utls_bit_set = null;
				break;
			case TPW :
				tpw_bit_set = null;
				break;
			case NETWORK :
				network_bit_set = null;
				break;
			case SONDE_ID :
				sonde_id_bit_set = null;
				break;
			case INSTRUMENT_TYPE :
				instrument_type_bit_set = null;
				break;
			default :
				break;
		}
		// After the switch, any set that is still null is rebuilt, including sets never built
		// before. Every set is therefore non-null by the time the sets are ANDed.
		if (availability_bit_set == null) {
			doAvailabilityCheck(local_panel);
		}
		if (sonde_type_bit_set == null) {
			doSondeTypeCheck(local_panel);
		}
		if (terrain_bit_set == null) {
			doTerrainCheck(local_panel);
		}
		if (time_flag_bit_set == null) {
			doTimeFlagCheck(local_panel);
		}
		if (daynight_bit_set == null) {
			doDayNightCheck(local_panel);
		}
		if (drift_flag_bit_set == null) {
			doDriftFlagCheck(local_panel);
		}
		if (cloud_amount_bit_set == null) {
			doCloudAmountCheck(local_panel);
		}
		if (ncep_qc_bit_set == null) {
			doNcepQCCheck(local_panel);
		}
		if (climate_limit_bit_set == null) {
			doClimateLimitCheck(local_panel);
		}
		if (radcor_bit_set == null) {
			doRadcorCheck(local_panel);
		}
		if (vert_extent_bit_set == null) {
			doVerticalExtentCheck(local_panel);
		}
		if (superad_bit_set == null) {
			doSuperadiabaticCheck(local_panel);
		}
		if (supersat_bit_set == null) {
			doSupersaturatedCheck(local_panel);
		}
		if (dewpoint_bit_set == null) {
			doDewpointCheck(local_panel);
		}
		if (inversion_bit_set == null) {
			doInversionCheck(local_panel);
		}
		if (inv_depth_bit_set == null) {
			doInversionDepthCheck(local_panel);
		}
		if (surf_inv_bit_set == null) {
			doSurfaceInversionCheck(local_panel);
		}
		if (moisture_screen_bit_set == null) {
			doMoistureScreenCheck(local_panel);
		}
		if (tier2_adj_bit_set == null) {
			doTier2AdjCheck(local_panel);
		}
		if (sbl_bit_set == null) {
			doSBLCheck(local_panel);
		}
		if (high_pressure_bit_set == null) {
			doHighPressureCheck(local_panel);
		}
		if (num_temp_levels_bit_set == null) {
			doNumTempLevelsCheck(local_panel);
		}
		if (num_dwpt_levels_bit_set == null) {
			doNumDwptLevelsCheck(local_panel);
		}
		if (tropopause_bit_set == null) {
			doTropopauseCheck(local_panel);
		}
		if (utls_bit_set == null) {
			doUTLSCheck(local_panel);
		}
		if (tpw_bit_set == null) {
			doTPWCheck(local_panel);
		}
		if (network_bit_set == null) {
			doNetworkCheck(local_panel);
		}
		if (sonde_id_bit_set == null) {
			doSondeIDCheck(local_panel);
		}
		if (instrument_type_bit_set == null) {
			doInstrumentTypeCheck(local_panel);
		}

		// Starts with every record on, then removes those rejected by any filter. A filter whose
		// file read failed keeps clear bits for the records it did not reach, which hides those
		// records.
		display_record.clear();
		display_record.flip(0, number_of_records);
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
		display_record.and(high_pressure_bit_set);
		display_record.and(num_temp_levels_bit_set);
		display_record.and(num_dwpt_levels_bit_set);
		display_record.and(tropopause_bit_set);
		display_record.and(utls_bit_set);
		display_record.and(tpw_bit_set);
		display_record.and(network_bit_set);
		display_record.and(sonde_id_bit_set);
		display_record.and(instrument_type_bit_set);

		// Returns the same BitSet object each time, and later calls change it.
		return display_record;
	}

	/**
	 * Builds availability from the contains-data file, where 1 marks a record with data and 0 an
	 * all-missing record. settings[0] governs records with 1 and settings[1] records with 0. When
	 * the file is read, -32768 is always hidden.
	 */
	private void doAvailabilityCheck(Sonde03PlatformPanel local_panel) {
		boolean availability_settings[] = new boolean[2];

		if (local_panel != null)
			availability_settings = local_panel.getAvailabilitySettings();
		else
			Arrays.fill(availability_settings, true);

		availability_bit_set = new BitSet(number_of_records);

		boolean draw_false = availability_settings[0];
		boolean draw_true = availability_settings[1];
		// The baseline group never shows records whose value is 0, whatever the panel says, so for
		// that group the file is always read.
		if (is_baseline_group)
			draw_true = false;

		if (draw_false && draw_true) {
			availability_bit_set.clear();
			availability_bit_set.flip(0, number_of_records);
		} else {
			//read in availabilities
			try {

				DataInputStream tmpin =
					new DataInputStream(
						new FileInputStream(contains_data_filename));
				try {

				int i = 0;
				// Reads in chunks of at most 100 shorts, so 250 records give chunks of 100, 100
				// and 50.
				while (i < number_of_records) {
					int tmparrsize = 100;
					if (i + tmparrsize > number_of_records)
						tmparrsize = number_of_records - i;

					byte tmp_arr[] = new byte[tmparrsize * 2];

					// readFully throws EOFException if the file holds fewer values than
					// number_of_records. The catch below then leaves the remaining bits clear.
					tmpin.readFully(tmp_arr);
					DataInputStream tmpindin =
						new DataInputStream(new ByteArrayInputStream(tmp_arr));

					for (int j = 0; j < tmparrsize; j++) {
						short tmpshort = tmpindin.readShort();

						boolean display = true;
						if (tmpshort == -32768)
							display = false; //missing
						if (!draw_false && tmpshort == 1)
							display = false; //false
						if (!draw_true && tmpshort == 0)
							display = false; //true
						availability_bit_set.set(i, display);
						i++;
					}
				}
				} finally {
					tmpin.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Filters on the sonde type file, where extraction wrote 1 for instrument types 96 and 31 and
	 * 0 for all others. Boxes 0, 1 and 2 govern the values 0, 1 and -32768, and with all three
	 * checked the file is skipped.
	 */
	private void doSondeTypeCheck(Sonde03PlatformPanel local_panel) {
		boolean sonde_type_settings[] = local_panel.getSondeTypeSettings();

		sonde_type_bit_set = new BitSet(number_of_records);

		if (sonde_type_settings[0] && sonde_type_settings[1] && sonde_type_settings[2]) {
			sonde_type_bit_set.clear();
			sonde_type_bit_set.flip(0, number_of_records);
		} else {
			//read in sonde types
			try {

				DataInputStream tmpin =
					new DataInputStream(
						new FileInputStream(sonde_type_filename));
				try {

				int i = 0;
				while (i < number_of_records) {
					int tmparrsize = 100;
					if (i + tmparrsize > number_of_records)
						tmparrsize = number_of_records - i;

					byte tmp_arr[] = new byte[tmparrsize * 2];

					tmpin.readFully(tmp_arr);
					DataInputStream tmpindin =
						new DataInputStream(new ByteArrayInputStream(tmp_arr));

					for (int j = 0; j < tmparrsize; j++) {
						short tmpshort = tmpindin.readShort();

						boolean display = true;

						// Any other value matches no box and always passes.
						if ((!sonde_type_settings[0]) && (tmpshort == 0))
							display = false; //indep
						if ((!sonde_type_settings[1]) && (tmpshort == 1))
							display = false; //dep
						if ((!sonde_type_settings[2])
							&& (tmpshort == -32768))
							display = false; //missing

						sonde_type_bit_set.set(i, display);
						i++;
					}
				}
				} finally {
					tmpin.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

/* ***************************** doTerrainCheck ********************************** */

private void doTerrainCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Five boxes, one per terrain code 0-4. The code read from the file indexes this array
   // directly.
   boolean terrain_flag[] = sondePP.getTerrainSettings();

   terrain_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( terrain_flag[0] == true &&
        terrain_flag[1] == true &&
        terrain_flag[2] == true &&
        terrain_flag[3] == true &&
        terrain_flag[4] == true )
      {
      terrain_bit_set.clear();
      terrain_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(terrain_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            /* test for missing data and don't keep it if it's missing */
            if (current_value == -32768)
               output = false;

            /* weed out stuff they don't want */
            if (current_value >= 0 && current_value <= 4)
               {
               // Example: code 3 with terrain_flag[3] unchecked is hidden. Codes outside 0-4 that
               // are not missing pass, such as the 5 set for instrument types 96 and 31.
               if (terrain_flag[current_value] == false)
                  output = false;
               }

            terrain_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doTerrainCheck()

/* ***************************** doTimeFlagCheck ********************************** */

private void doTimeFlagCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Four boxes, for time flags 1 to 4 in that order.
   boolean sonde_time_flag[] = sondePP.getSondeTimeSettings();

   time_flag_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( sonde_time_flag[0] == true &&
        sonde_time_flag[1] == true &&
        sonde_time_flag[2] == true &&
        sonde_time_flag[3] == true  )
      {
      time_flag_bit_set.clear();
      time_flag_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(time_flag_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         // A short file raises EOFException here. The catch prints it, and the records not yet
         // read keep clear bits, which hides them.
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // Flag k+1 is hidden when box k is unchecked. A missing flag (-32768) matches no box
            // and always passes.
            if (!sonde_time_flag[0] && current_value == 1) output = false;
            if (!sonde_time_flag[1] && current_value == 2) output = false;
            if (!sonde_time_flag[2] && current_value == 3) output = false;
            if (!sonde_time_flag[3] && current_value == 4) output = false;

            time_flag_bit_set.set(n,output);
            n++;
            }
         }

      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doTimeFlagCheck()

/* ***************************** doDayNightCheck ********************************** */

private void doDayNightCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Three boxes mapped out of value order: box 0 governs 0, box 1 governs 2 and box 2 governs 1.
   boolean daynight_flag[] = sondePP.getDayNightSettings();
   short current_value;

   daynight_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( daynight_flag[0] == true &&
        daynight_flag[1] == true &&
        daynight_flag[2] == true )
      {
      daynight_bit_set.clear();
      daynight_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(daynight_filename));
      try {

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // Values other than 0, 1 and 2, including -32768, always pass.
            if (!daynight_flag[0] && current_value == 0) output = false;
            if (!daynight_flag[1] && current_value == 2) output = false;
            if (!daynight_flag[2] && current_value == 1) output = false;

            daynight_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doDayNightCheck()

/* ***************************** doDriftFlagCheck ********************************** */

private void doDriftFlagCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Two boxes: box 0 governs drift flag 0 and box 1 governs flag 1. Any other value passes.
   boolean drift_flag[] = sondePP.getDriftFlagSettings();

   drift_flag_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( drift_flag[0] == true && drift_flag[1] == true )
      {
      drift_flag_bit_set.clear();
      drift_flag_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(drift_flag_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!drift_flag[0] && current_value == 0) output = false;
            if (!drift_flag[1] && current_value == 1) output = false;

            drift_flag_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doDriftFlagCheck()

/* ***************************** doCloudAmountCheck ********************************** */

private void doCloudAmountCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Five boxes that group cloud amount codes into categories rather than one box per code.
   boolean cloud_flag[] = sondePP.getCloudAmountSettings();

   cloud_amount_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( cloud_flag[0] == true &&
        cloud_flag[1] == true &&
        cloud_flag[2] == true &&
        cloud_flag[3] == true &&
        cloud_flag[4] == true )
      {
      cloud_amount_bit_set.clear();
      cloud_amount_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the cloud amount file one by one and keep the
         record if the value matches what is checked in the gui.
       */
      boolean none = cloud_flag[0];
      boolean few = cloud_flag[1];
      boolean scattered = cloud_flag[2];
      boolean broken = cloud_flag[3];
      boolean overcast = cloud_flag[4];
      int codecount;
      in = new DataInputStream(new FileInputStream(cloud_amount_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            boolean output = true;

            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();

            /* there are many different cases, so assign a code to each kind
               of cloud and then in this inner loop just ask if the flag is
               set for that category.
             */
            codecount = 4;
            // Codes 0, 1 and 13 fall in box 0; 2, 3, 4 and 11 in box 1; 5-8 and 12 in box 2; 9 and
            // 10 in box 3. Any other code, such as 14, defaults to box 4. Example: 11 with box 1
            // unchecked is hidden.
            if (current_value == 0 || current_value == 1 || current_value == 13) codecount = 0;
            else if (current_value == 2 || current_value == 3 || current_value == 4 || current_value == 11) codecount = 1;
            else if (current_value == 5 || current_value == 6 || current_value == 7 || current_value == 8 || current_value == 12) codecount = 2;
            else if (current_value == 9 || current_value == 10) codecount = 3;

            /* test for missing data and don't keep it if it's missing */
            if (current_value == -32768) output = false;

            // A missing value also lands in box 4, but the test above has already hidden it,
            // whatever box 4 says.
            if (codecount == 0 && !none) output = false;
            if (codecount == 1 && !few) output = false;
            if (codecount == 2 && !scattered) output = false;
            if (codecount == 3 && !broken) output = false;
            if (codecount == 4 && !overcast) output = false;

            cloud_amount_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doCloudAmountCheck()

/* ***************************** doClimateLimitCheck ********************************** */

private void doClimateLimitCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Three boxes, for 0, 1 and -32768 in that order. Any other value passes.
   boolean climate_flag[] = sondePP.getClimateSettings();

   climate_limit_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( climate_flag[0] == true &&
        climate_flag[1] == true &&
        climate_flag[2] == true )
      {
      climate_limit_bit_set.clear();
      climate_limit_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(climate_limit_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!climate_flag[0] && current_value == 0) output = false;
            if (!climate_flag[1] && current_value == 1) output = false;
            if (!climate_flag[2] && current_value == -32768) output = false;

            climate_limit_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doClimateLimitCheck()

/* ***************************** doNcepQCCheck ********************************** */

private void doNcepQCCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // The same three-box scheme as the climate check: 0, 1, then -32768.
   boolean ncep_qc_flag[] = sondePP.getNcepQCSettings();

   ncep_qc_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( ncep_qc_flag[0] == true &&
        ncep_qc_flag[1] == true &&
        ncep_qc_flag[2] == true )
      {
      ncep_qc_bit_set.clear();
      ncep_qc_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(ncep_qc_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!ncep_qc_flag[0] && current_value == 0) output = false;
            if (!ncep_qc_flag[1] && current_value == 1) output = false;
            if (!ncep_qc_flag[2] && current_value == -32768) output = false;

            ncep_qc_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doNcepQCCheck()

/* ***************************** doRadcorCheck ********************************** */

private void doRadcorCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in_ncep;
   DataInputStream in_field;
   DataInputStream ncep_sub;
   DataInputStream field_sub;

   byte ncep_buffer[];
   byte field_buffer[];

   // ncep_radcor_flag has three boxes (0, 1, -32768) and field_radcor_flag has four (the mapped
   // values 0-3). With all seven checked, both files are skipped.
   boolean ncep_radcor_flag[] = sondePP.getNcepRadcorSettings();
   boolean field_radcor_flag[] = sondePP.getFieldRadcorSettings();

   radcor_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the files,
      every record passes.
    */
   if ( ncep_radcor_flag[0] == true &&
        ncep_radcor_flag[1] == true &&
        ncep_radcor_flag[2] == true &&
        field_radcor_flag[0] == true &&
        field_radcor_flag[1] == true &&
        field_radcor_flag[2] == true &&
        field_radcor_flag[3] == true )
      {
      radcor_bit_set.clear();
      radcor_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of both flag files one by one and keep the record
         if the values match what is checked in the gui.
       */
      in_ncep = new DataInputStream(new FileInputStream(ncep_radcor_filename));
      // Both files are read in step, chunk for chunk, so value n of each refers to record n.
      in_field = new DataInputStream(new FileInputStream(field_radcor_filename));
      try {
      short ncep_current_value;
      short field_current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         ncep_buffer = new byte[to_read*2];
         in_ncep.readFully(ncep_buffer);
         ncep_sub = new DataInputStream(new ByteArrayInputStream(ncep_buffer));
         field_buffer = new byte[to_read*2];
         in_field.readFully(field_buffer);
         field_sub = new DataInputStream(new ByteArrayInputStream(field_buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            ncep_current_value = ncep_sub.readShort();
            field_current_value = field_sub.readShort();
            boolean output = true;

            // A record is hidden if either of its values falls in an unchecked box. For records
            // with data, the field values were already mapped to 0-3 at extraction.
            if (!ncep_radcor_flag[0] && ncep_current_value == 0) output = false;
            if (!ncep_radcor_flag[1] && ncep_current_value == 1) output = false;
            if (!ncep_radcor_flag[2] && ncep_current_value == -32768 ) output = false;
            if (!field_radcor_flag[0] && field_current_value == 0) output = false;
            if (!field_radcor_flag[1] && field_current_value == 1) output = false;
            if (!field_radcor_flag[2] && field_current_value == 2) output = false;
            if (!field_radcor_flag[3] && field_current_value == 3) output = false;

            radcor_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in_ncep.close();
          in_field.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doRadcorCheck()

/* ***************************** doVerticalExtentCheck ********************************** */

private void doVerticalExtentCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Three boxes, for 0, 1 and -32768. Any other value passes.
   boolean vertical_extent_flag[] = sondePP.getVerticalExtentSettings();

   vert_extent_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( vertical_extent_flag[0] == true &&
        vertical_extent_flag[1] == true &&
        vertical_extent_flag[2] == true )
      {
      vert_extent_bit_set.clear();
      vert_extent_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(vert_extent_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!vertical_extent_flag[0] && current_value == 0) output = false;
            if (!vertical_extent_flag[1] && current_value == 1) output = false;
            if (!vertical_extent_flag[2] && current_value == -32768) output = false;

            vert_extent_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doVerticalExtentCheck()

/* ***************************** doSuperadiabaticCheck ********************************** */

private void doSuperadiabaticCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // The boxes group values rather than single codes: box 0 covers 2 and above, box 1 covers
   // values below 2, and box 2 covers -32768.
   boolean superadiabatic_flag[] = sondePP.getSuperadiabaticSettings();

   superad_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( superadiabatic_flag[0] == true &&
        superadiabatic_flag[1] == true &&
        superadiabatic_flag[2] == true )
      {
      superad_bit_set.clear();
      superad_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(superad_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            // Missing is tested first, so -32768 is not counted among the values below 2.
            if (current_value == -32768 )
               {
               if (!superadiabatic_flag[2])
                  output = false;
               }
            else
               {
               // Example: 3 with box 0 unchecked is hidden, and 1 with box 1 unchecked is hidden.
               if (!superadiabatic_flag[0] && current_value >= 2) output = false;
               if (!superadiabatic_flag[1] && current_value < 2) output = false;
               }

            superad_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doSuperadiabaticCheck()

/* ***************************** doSupersaturatedCheck ********************************** */

private void doSupersaturatedCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Box 0 governs 1 and box 1 governs 0, the reverse of value order. Box 2 governs -32768.
   boolean supersaturated_flag[] = sondePP.getSupersaturatedSettings();

   supersat_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( supersaturated_flag[0] == true &&
        supersaturated_flag[1] == true &&
        supersaturated_flag[2] == true )
      {
      supersat_bit_set.clear();
      supersat_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(supersat_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!supersaturated_flag[0] && current_value == 1) output = false;
            if (!supersaturated_flag[1] && current_value == 0) output = false;
            if (!supersaturated_flag[2] && current_value == -32768) output = false;

            supersat_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doSupersaturatedCheck()

/* ***************************** doDewpointCheck ********************************** */

private void doDewpointCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Box 0 covers values below 2, box 1 values of 2 and above, and box 2 covers -32768. This is
   // the reverse of the superadiabatic grouping.
   boolean dewpoint_flag[] = sondePP.getDewpointSettings();

   dewpoint_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( dewpoint_flag[0] == true &&
        dewpoint_flag[1] == true &&
        dewpoint_flag[2] == true )
      {
      dewpoint_bit_set.clear();
      dewpoint_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(dewpoint_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (current_value == -32768 )
               {
               if (!dewpoint_flag[2])
                  output = false;
               }
            else
               {
               // Example: 3 with box 1 unchecked is hidden.
               if (!dewpoint_flag[0] && current_value < 2) output = false;
               if (!dewpoint_flag[1] && current_value >= 2) output = false;
               }

            dewpoint_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doDewpointCheck()

/* ***************************** doInversionCheck ********************************** */

private void doInversionCheck(Sonde03PlatformPanel sondePP)
   {
   DataInputStream in;
   DataInputStream sub;
   byte buffer[];
   // Three boxes, for 0, 1 and -32768. Extraction clamps values above 1 to 1, so no other positive
   // values reach this check.
   boolean inversion_flag[] = sondePP.getInversionSettings();

   inversion_bit_set = new BitSet( number_of_records );

   /* Special case: if they've checked everything, we don't open the file,
      every record passes.
    */
   if ( inversion_flag[0] == true &&
        inversion_flag[1] == true &&
        inversion_flag[2] == true )
      {
      inversion_bit_set.clear();
      inversion_bit_set.flip(0,number_of_records);
      return;
      }

   try
      {
      /* read each value of the flag file one by one and keep the record
         if the value matches what is checked in the gui.
       */
      in = new DataInputStream(new FileInputStream(inversion_filename));
      try {
      short current_value;

      int n = 0;
      while (n < number_of_records)
         {
         /* read in blocks of at most 100 values */
         int block_size = 100;
         int to_read = block_size;

         if (n + block_size > number_of_records)
            to_read = number_of_records - n;

         /* 2 bytes per short */
         buffer = new byte[to_read*2];
         in.readFully(buffer);
         sub = new DataInputStream(new ByteArrayInputStream(buffer));

         for (int i = 0; i < to_read; i++)
            {
            /* now read the next record and see if it's kept or
               discarded
             */
            current_value = sub.readShort();
            boolean output = true;

            if (!inversion_flag[0] && current_value == 0) output = false;
            if (!inversion_flag[1] && current_value == 1) output = false;
            if (!inversion_flag[2] && current_value == -32768) output = false;

            inversion_bit_set.set(n,output);
            n++;
            }
         }
      } finally {
          in.close();
      }
      }
   catch (IOException e)
      {
      e.printStackTrace();
      }
   } // end doInversionCheck()

    /**
     * Filters on inversion depth floats, already divided by 10 at extraction. Boxes 0-2 cover the
     * ranges (0, 1.5], (1.5, 2.5] and above 2.5. Box 3 covers both 0 and -32768.
     */
    private void doInversionDepthCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getInversionDepthSettings();
        float value = 0.0f;
        boolean test_result = true;

        inv_depth_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2] && inversionvalues[3])
        {
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(inv_depth_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    // Four bytes per value, because this file holds floats.
                    byte[] data = new byte[length*4];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = dataIn.readFloat();
                        test_result = true;
                        // Example: 2.0 falls in the second range and is hidden only when box 1 is
                        // unchecked. Negative values other than -32768 match no range and pass.
                        if(value != -32768f)
                        {
                            if(inversionvalues[0]== false)
                                if((value > 0)&&(value <=1.5f))
                                    test_result = false;
                            if(inversionvalues[1] == false)
                                if((value > 1.5f)&&(value<=2.5f))
                                    test_result = false;
                            if(inversionvalues[2] == false)
                                if(value > 2.5f)
                                    test_result = false;
                            if(inversionvalues[3] == false)
                                if(value == 0)
                                    test_result = false;
                        }
                        else
                        {
                            if(inversionvalues[3] == false)
                                test_result = false;
                        }
                        inv_depth_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three boxes, for 0, 1 and -32768. Extraction already turned values above 1 into 0.
     */
    private void doSurfaceInversionCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] inversionvalues = ppanel.getSurfaceInversionSettings();
        short value = 0;
        boolean test_result = true;

        surf_inv_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(inversionvalues[0] && inversionvalues[1] && inversionvalues[2])
        {
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(surf_inv_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = dataIn.readShort();
                        test_result = true;
                        if((inversionvalues[0]== false)&&(value == 0))
                            test_result = false;
                        if((inversionvalues[1] == false)&&(value == 1))
                            test_result = false;
                        if((inversionvalues[2] == false)&&(value == -32768))
                            test_result = false;
                        surf_inv_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Five boxes: 0, 1, 2, 3 and above, and -32768. Because -32768 is not 3 or above, only box 4
     * governs it.
     */
    private void doMoistureScreenCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getWaterSettings();
        short value = 0;
        boolean test_result = true;

        moisture_screen_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1] && settings[2] && settings[3] && settings[4])
        {
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(moisture_screen_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++) {
                        value = dataIn.readShort();
                        test_result = true;
                        if ((settings[0] == false) && (value == 0)) test_result = false;
                        if ((settings[1] == false) && (value == 1)) test_result = false;
                        if ((settings[2] == false) && (value == 2)) test_result = false;
                        if ((settings[3] == false) && (value >= 3)) test_result = false;
                        if ((settings[4] == false) && (value == -32768)) test_result = false;
                        moisture_screen_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three boxes, for 0, 1 and -32768. Any other value passes.
     */
    private void doTier2AdjCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getTier2AdjustmentSettings();
        short value = 0;
        boolean test_result = true;

        tier2_adj_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1] && settings[2])
        {
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(tier2_adj_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = dataIn.readShort();
                        test_result = true;
                        if((settings[0]== false)&&(value == 0))
                            test_result = false;
                        if((settings[1] == false)&&(value == 1))
                            test_result = false;
                        if((settings[2] == false)&&(value == -32768))
                            test_result = false;

                        tier2_adj_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three boxes, for 0, 1 and -32768, so a value of 2 always passes once the file is read.
     */
    private void doSBLCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getSurfaceBoundaryLayerSettings();
        short value = 0;
        boolean test_result = true;

        sbl_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1] && settings[2])
        {
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(sbl_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        value = dataIn.readShort();
                        test_result = true;
                        if((settings[0]== false)&&(value == 0))
                            test_result = false;
                        if((settings[1] == false)&&(value == 1))
                            test_result = false;
                        if((settings[2] == false)&&(value == -32768))
                            test_result = false;
                        sbl_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits records on a pressure value from the panel. Box 0 governs pressures below it and box
     * 1 governs pressures above it. A pressure exactly equal to it always passes.
     */
    private void doHighPressureCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getHighestPressureSettings();
        // The break value is fetched once per rebuild and applies to every record.
        float breakvalue = ppanel.getHighestPressure();
        float value = 0;
        boolean test_result = true;

        high_pressure_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1])
        {
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(high_pressure_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*4];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = dataIn.readFloat();

                        // A stored -32768 counts as below any break value greater than -32768, so
                        // box 0 also governs records with no pressure.
                        if((settings[0]== false)&&(value < breakvalue))
                            test_result = false;
                        if((settings[1]== false)&&(value > breakvalue))
                            test_result = false;

                        high_pressure_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits on a level count from the panel. Unchecking box 0 hides counts at or above it, and
     * unchecking box 1 hides counts at or below it, so unchecking both hides every record.
     * Example: with 20, unchecking box 0 keeps only counts under 20.
     */
    private void doNumTempLevelsCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getNumTempLevelSettings();
        short breakvalue = ppanel.getNumTempLevels();
        short value = 0;
        boolean test_result = true;

        num_temp_levels_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1])
        {
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(num_temp_levels_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = dataIn.readShort();

                        // A batch slot that was never written holds -32768, which counts as below
                        // any break value that is not negative.
                        if((settings[0]== false)&&(value >= breakvalue))
                            test_result = false;
                        if((settings[1]== false)&&(value <= breakvalue))
                            test_result = false;

                        num_temp_levels_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same split as the temperature level check, applied to dewpoint level counts.
     */
    private void doNumDwptLevelsCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getNumDwptLevelSettings();
        short breakvalue = ppanel.getNumDwptLevels();
        short value = 0;
        boolean test_result = true;

        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1])
        {
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(num_dwpt_levels_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = dataIn.readShort();

                        if((settings[0]== false)&&(value >= breakvalue))
                            test_result = false;
                        if((settings[1]== false)&&(value <= breakvalue))
                            test_result = false;

                        num_dwpt_levels_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters on tropopause pressure using a range from the panel: breakvalue[0] is the upper
     * bound and breakvalue[1] the lower. Box 0 covers pressures inside the range, box 1 pressures
     * outside it, and box 2 covers -32768.
     */
    private void doTropopauseCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getTropopauseSettings();
        float[] breakvalue = ppanel.getTropopauseLimits();
        float value = 0;
        boolean test_result = true;

        tropopause_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1] && settings[2])
        {
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(tropo_pressure_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*4];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = dataIn.readFloat();

                        // The missing test comes first. A missing value with box 2 checked skips
                        // the range test and passes.
                        if((settings[2]== false)&&(value == -32768))
                            test_result = false;
                        else if(breakvalue != null && (settings[0]== false || settings[1]== false)&&(value != -32768))
                        {
                            float highest = breakvalue[0];
                            float lowest = breakvalue[1];

                            // Example: with range 100 to 300 and box 0 unchecked, 250 is hidden;
                            // with box 1 unchecked, 350 is hidden. A null range skips both tests.
                            if((settings[0] == false)&&(value <= highest)&&(value >= lowest))
                                test_result = false;
                            if((settings[1] == false)&&((value > highest)||(value < lowest)))
                                test_result = false;
                        }
                        tropopause_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same five categories as the moisture screen check: 0, 1, 2, 3 or more, and -32768.
     */
    private void doUTLSCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getUTLSSettings();
        short value = 0;
        boolean test_result = true;

        utls_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1] && settings[2] && settings[3] && settings[4])
        {
            utls_bit_set.clear();
            utls_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(utls_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = dataIn.readShort();

                        if((settings[0]== false)&&(value == 0))
                            test_result = false;
                        if((settings[1]== false)&&(value == 1))
                            test_result = false;
                        if((settings[2]== false)&&(value == 2))
                            test_result = false;
                        // Values of 3 and above share box 3. -32768 is below 3, so only box 4
                        // governs it.
                        if((settings[3]== false)&&(value >= 3))
                            test_result = false;
                        if((settings[4]== false)&&(value == -32768))
                            test_result = false;

                        utls_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Six boxes. Extraction stored the raw TPW flag minus 1, so raw 1-5 arrive as 0-4 and raw 6 as
     * 5, and box 5 also covers -32768. A raw 0 arrives as -1 and always passes.
     */
    private void doTPWCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in;
        boolean[] settings = ppanel.getTPWSettings();
        short value = 0;
        boolean test_result = true;

        tpw_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(settings[0] && settings[1] && settings[2] && settings[3] && settings[4] && settings[5])
        {
            tpw_bit_set.clear();
            tpw_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(tpw_flag_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data = new byte[length*2];
                    in.readFully(data);
                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                    for(j=0;j<length;j++)
                    {
                        test_result = true;
                        value = dataIn.readShort();

                        if((settings[0]== false)&&(value == 0))
                            test_result = false;
                        if((settings[1]== false)&&(value == 1))
                            test_result = false;
                        if((settings[2]== false)&&(value == 2))
                            test_result = false;
                        if((settings[3]== false)&&(value == 3))
                            test_result = false;
                        if((settings[4]== false)&&(value == 4))
                            test_result = false;
                        if((settings[5]== false)&&((value == 5) || (value == -32768)))
                            test_result = false;

                        tpw_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Combines two files, GCOS and SUAN, each with boxes for 0, 1 and -32768. A record must pass
     * both, and with all six boxes checked both files are skipped.
     */
    private void doNetworkCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int length;
        DataInputStream in2;
        DataInputStream in;
        boolean[] gcosvalues = ppanel.getGCOSSettings();
        boolean[] suanevalues = ppanel.getSUANESettings();
        boolean test_result = true;

        network_bit_set = new BitSet(number_of_records);

        // If all values are true.
        if(gcosvalues[0] && gcosvalues[1] && gcosvalues[2] && suanevalues[0] && suanevalues[1] && suanevalues[2])
        {
            network_bit_set.clear();
            network_bit_set.flip(0, number_of_records);
        }
        else
        {
            try{
                in = new DataInputStream(new FileInputStream(gcos_filename));
                // Both streams advance together chunk by chunk, keeping value n of each aligned
                // with record n.
                in2 = new DataInputStream(new FileInputStream(suan_filename));
                try {

                while(i < number_of_records)
                {
                    length = 100;
                    if((i+length)>number_of_records)
                        length = number_of_records-i;

                    byte[] data1 = new byte[length*2];
                    in.readFully(data1);
                    DataInputStream dataIn1 = new DataInputStream(new ByteArrayInputStream(data1));

                    byte[] data2 = new byte[length*2];
                    in2.readFully(data2);
                    DataInputStream dataIn2 = new DataInputStream(new ByteArrayInputStream(data2));

                    for(j=0;j<length;j++)
                    {
                        short gcosvalue = dataIn1.readShort();
                        short suanevalue = dataIn2.readShort();

                        test_result = true;

                        if((gcosvalues[0]== false)&&(gcosvalue == 0))
                            test_result = false;
                        if((gcosvalues[1]== false)&&(gcosvalue == 1))
                            test_result = false;
                        if((gcosvalues[2]== false)&&(gcosvalue == -32768))
                            test_result = false;

                        if((suanevalues[0]== false)&&(suanevalue == 0))
                            test_result = false;
                        if((suanevalues[1]== false)&&(suanevalue == 1))
                            test_result = false;
                        if((suanevalues[2]== false)&&(suanevalue == -32768))
                            test_result = false;
                        network_bit_set.set(i, test_result);
                        i++;
                    }
                }
                } finally {
                    in.close();
                    in2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only records whose six-character ID is in the panel's Vector. There is no all-pass
     * shortcut, so an empty Vector hides every record.
     */
    private void doSondeIDCheck(Sonde03PlatformPanel ppanel)
    {
        int i = 0;
        int j = 0;
        int k = 0;
        int length;
        DataInputStream in;
        Vector sondeIdsVector = ppanel.getSondeIDSettings();
        char value = 0;
        boolean test_result = true;
        String sondeid = "";


        sonde_id_bit_set = new BitSet(number_of_records);

        try{
            in = new DataInputStream(new FileInputStream(sonde_id_filename));
            try {

            while(i < number_of_records)
            {
                length = 100;
                if((i+length)>number_of_records)
                    length = number_of_records-i;

                // Each sonde id is six two-byte characters.
                byte[] data = new byte[length*12];
                in.readFully(data);
                DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));

                for(j=0;j<length;j++)
                {
                    sondeid = "";
                    // Six readChar calls rebuild the ID that writeChars stored, trailing blanks
                    // included.
                    for(k=0;k<6;k++)
                    {
                        value = dataIn.readChar();
                        sondeid += value;
                    }

                    test_result = true;

                    // Vector.contains compares with equals, so case and padding must match
                    // exactly.
                    if(sondeIdsVector.contains(sondeid) == false)
                        test_result = false;

                    sonde_id_bit_set.set(i, test_result);
                    i++;
                }
            }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

   /**
    * Keeps records whose instrument type is in the panel's Vector, reading two bytes per record.
    * Types below 0 or above 275 were stored as 256 at extraction, so 256 stands for all of them.
    */
   private void doInstrumentTypeCheck(Sonde03PlatformPanel var_select_panel)
   {
      Vector instr_type_settings = var_select_panel.getInstrumentTypeSettings();

      instrument_type_bit_set = new BitSet(number_of_records);


	  try
	  {
         DataInputStream instrument_type_stream = new DataInputStream(new FileInputStream(instr_type_filename));
         try {

		 int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
		    int MAX_SIZE = 100;
		    if(counter + MAX_SIZE > number_of_records)
			   MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*2];
            instrument_type_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
			{
               short instr_type = str_buff.readShort();
			   
               boolean instr_type_good = false;			      
               // The short is widened and boxed to Integer before contains, so only Integer
               // elements equal to the type match.
               if(instr_type_settings.contains((int)instr_type))
                  instr_type_good = true;
               instrument_type_bit_set.set(counter, instr_type_good);
               counter++;
			}
		}

         } finally {
             instrument_type_stream.close();
         }

	   }
      catch(IOException err)
      {
         err.printStackTrace();
      }



      return;

   }

   // returns the counted number of unique sonde ids from records that have TRUE set in the csi_bit_set parameter
   public int getNumberOfUniqueSondes(BitSet csi_bit_set)
   {
      // -32768 is returned only when reading fails before the count is assigned. Otherwise the
      // result is the number of distinct IDs among records whose bit is set in csi_bit_set, which
      // is indexed by record number.
      int count = -32768;
      try
      {
         Vector sonde_vector = new Vector();
         DataInputStream sonde_vector_id_stream = new DataInputStream(new FileInputStream(sonde_id_filename));
         try {

         int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
            int MAX_SIZE = 100;
            if(counter + MAX_SIZE > number_of_records)
               MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*12];
            sonde_vector_id_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
            {
               String sonde_id = "";
               for(int j = 0; j < 6; j++)
               {
                  char[] char_array = new char[1];
                  char_array[0] = str_buff.readChar();
                  sonde_id = sonde_id + new String(char_array);
               }
               //add the string to the Vector
               if(csi_bit_set.get(counter))
                  if(!sonde_vector.contains(sonde_id))
                     sonde_vector.add(sonde_id);
               counter++;
            }

         }
         } finally {
             sonde_vector_id_stream.close();
         }
         count = sonde_vector.size();
      }
      catch(IOException err)
      {
         err.printStackTrace();
      }

      return count;
   }

   /**
    * Lists each stored instrument type once, as Integer values in order of first appearance. If
    * the file cannot be read, it returns whatever was collected before the failure.
    */
   public Vector getSondeInstrumentTypes()
   {
      Vector sonde_vector = new Vector();

     try
      {
         DataInputStream sonde_vector_id_stream = new DataInputStream(new FileInputStream(instr_type_filename));
         try {

         int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
            int MAX_SIZE = 100;
            if(counter + MAX_SIZE > number_of_records)
               MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*2];
            sonde_vector_id_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
            {
               // Boxed to Integer, the same type doInstrumentTypeCheck compares against.
               Integer integer_var = (int) str_buff.readShort();

               //add the type to the Vector
               {
                  if(!sonde_vector.contains(integer_var))
                     sonde_vector.add(integer_var);
               }
               counter++;
            }

         }
         } finally {
             sonde_vector_id_stream.close();
         }
      }
      catch(IOException err)
      {
         err.printStackTrace();
      }

      return sonde_vector;
   }

   /**
    * Lists each stored sonde ID once, in order of first appearance and with blanks kept. Slots
    * that were never filled appear as six blanks.
    */
   public Vector getSondeStationIDs()
   {
      Vector string_vector = new Vector();

     try
      {
         DataInputStream string_vector_stream = new DataInputStream(new FileInputStream(sonde_id_filename));
         try {

         int counter = 0;
         while(counter < number_of_records)
         {
            // read the records in chunks of at most 100
            int MAX_SIZE = 100;
            if(counter + MAX_SIZE > number_of_records)
               MAX_SIZE = number_of_records - counter;
            // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
            byte[] buffer = new byte[MAX_SIZE*12];
            string_vector_stream.readFully(buffer);
            DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

            for(int i = 0; i < MAX_SIZE; i++)
            {
               String sonde_id = "";
               for(int j = 0; j < 6; j++)
               {
                  char[] char_array = new char[1];
                  char_array[0] = str_buff.readChar();
                  sonde_id = sonde_id + new String(char_array);
               }
               //add the string to the Vector
               {
                  if(!string_vector.contains(sonde_id))
                     string_vector.add(sonde_id);
               }
               counter++;
            }
         }
         } finally {
             string_vector_stream.close();
         }
      }
      catch(IOException err)
      {
         err.printStackTrace();
      }

      return string_vector;
   }

   // This function is used to answer this question: based on current select criteria
   // do we want to use all of the records, or leave out the balloon or the non-balloon records ?
   // Return a BitSet flagged with TRUE for each record to be used
   public BitSet decideWhichToUseForAutoVstat(int var_index, boolean include_iter_a, boolean include_iter_c,
									          boolean include_balloon, boolean include_nonballoon)
   {
      // Returns one bit per record, true to include it. Terrain codes 0, 3 and 4 count as balloon,
      // and every other code, missing included, counts as non-balloon. The include flags drop the
      // matching kind.
      BitSet vstat_bs = new BitSet(number_of_records);

      // initially set the BitSet to all include
      vstat_bs.clear();
      vstat_bs.flip(0,number_of_records);

      // When both kinds are wanted, the terrain file is not read at all.
      if(include_balloon && include_nonballoon)
         return vstat_bs;
      else
      {
		 try
		 {
            DataInputStream terrain_stream = new DataInputStream(new FileInputStream(terrain_filename));
            try {

            int counter = 0;
            while(counter < number_of_records)
            {
               // read the records in chunks of at most 100
               int MAX_SIZE = 100;
               if(counter + MAX_SIZE > number_of_records)
                  MAX_SIZE = number_of_records - counter;
               // An integer is 4 Bytes (32 bits), a short is 2 bytes (16 bits)
               byte[] buffer = new byte[MAX_SIZE*2];
               terrain_stream.readFully(buffer);
               DataInputStream str_buff = new DataInputStream(new ByteArrayInputStream(buffer));

               for(int i = 0; i < MAX_SIZE; i++)
               {


                  short terrain_code = str_buff.readShort();

                  boolean is_balloon = false;
                  short balloon = 0;
                  short cruise_ship = 3;
                  short unknown = 4;
                  // Example: code 3 with include_balloon false clears that record's bit, and code
                  // 5 with include_nonballoon false clears it too.
                  if((terrain_code == balloon) || (terrain_code == cruise_ship) ||
                     (terrain_code == unknown))
                  {
                     is_balloon = true;
                  }

                  if(is_balloon && !include_balloon)
                  {
                     vstat_bs.set(counter,false);
                  }

                  if(!is_balloon && !include_nonballoon)
                  {
                     vstat_bs.set(counter,false);
                  }

                  counter++;
               }
            }
            } finally {
                terrain_stream.close();
            }
		 }
         catch(IOException err)
         {
            err.printStackTrace();
         }
      }

      return vstat_bs;
   }

   /*********************************************************************/
   public void addDataBuffer(short[] data)
   {
      // copy data, because it is re-used for each platform;
      // any future calculations must be done on local data,
      // otherwise they are only for last data read in (sonde).
      buffer = new short[3250];
      // Exactly 3250 values are copied, so data must hold at least that many. Any extra values are
      // ignored.
      for(int i=0; i<buffer.length;i++)
         buffer[i] = data[i];

      // contains_data becomes true if any copied value differs from -32768.
      contains_data = false;
      for(int i=0; !contains_data && i< buffer.length; i++)
         if(buffer[i] != -32768)
            contains_data = true;

      // Rebuilds the merged level arrays from this copy, which every profile and table getter
      // needs.
      mergeStandardAndSignificantArrays();

   }

   public void addData(Group grsndp_group,int record_index)
   {
   }

   /**
    * Sets the record count and a fresh, empty display_record so that later filter work uses the
    * new size.
    */
   public void setNumberOfCollocations(int n)
   {
      number_of_records = n;
      display_record = new BitSet(number_of_records);
   }

   // finds the lowest pressure (highest level) that has data in any of the merged arrays
   private float calculateHighestPressure()
   {
      // 9999 starts above any pressure the record is expected to hold and marks that no level
      // qualified.
      float highest = 9999;

      float[] temp_var = getMergedTemperatures(false);
      float[] temp2_var = getMergedForecastTemperatures(false);
      float[] temp3_var = getMergedAnalysisTemperatures(false);
      float[] temp4_var = getMergedGFSForecastTemperatures(false);
      float[] dp_temp_var = getMergedDewpointTemperatures(false);
      float[] qv_temp_var = getMergedForecastMixingRatios(false);
      float[] qv2_temp_var = getMergedAnalysisMixingRatios(false);
      float[] qv3_temp_var = getMergedGFSForecastMixingRatios(false);


         // Takes the lowest pressure among levels where any of the eight arrays has a value.
         // Example: with data only at 850 and 300, the result is 300. With no data at all, the
         // result is -32768.
         for(int i =0; i<merged_pressures.length;i++)
         {
            if(merged_pressures[i] != -32768)
            {
               if(temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(temp2_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(temp3_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(temp4_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(dp_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(qv_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(qv2_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }
               if(qv3_temp_var[i] != -32768)
               {
                  highest = Math.min(highest,(merged_pressures[i]));

               }

            }

         }
      if(highest==9999)
         highest = -32768;
      return highest;
   }

   // This is the method that merges the 'special levels' with the standard levels

   // The complete merged pressure, is_sig_level, missing flag and index arrays are
   // stored in merged_pressures, merged_is_sig_level, merged_missing_flag_set and merged_indices
   private void mergeStandardAndSignificantArrays()
   {

       new PressureLevels();
       float[] std_var = PressureLevels.getStdPressures();
       float[] sig_var = getSigPressures();

      // count the non-missing entries in the std and sig pressure arrays
      int count = 0;
      // Counts the non-missing standard pressures (18 slots) and significant pressures (100
      // slots). The merged arrays are sized to that sum, which is at most 118.
      for(int i =0; i< 18; i++)
      {
         if (std_var[i] != -32768)
         count++;
      }
      for(int i =0; i< 100; i++)
      {
         if (sig_var[i] != -32768)
            count++;
      }

      int merged_array_size = count;
      merged_pressures = new float[merged_array_size];
      Arrays.fill(merged_pressures, -32768);
      merged_is_sig_level = new boolean[merged_array_size];
      Arrays.fill(merged_is_sig_level,true);
      merged_missing_flag_set = new boolean[merged_array_size];
      Arrays.fill(merged_missing_flag_set,false);
      merged_indices = new int[merged_array_size];
      Arrays.fill(merged_indices,0);

      // This loop adds elements from the Std and Sig Pressure arrays, walking both from their last index
      int x_counter = -1;
      int ending_STD_index = 17;
      int ending_SIG_index = 100 - 1;
      // Walks both arrays from their last index, taking at each step the smaller of the two
      // current pressures; ties go to the significant level. Example: a standard tail of 10 and a
      // significant tail of 7 take 7 first. Each non-missing entry is placed exactly once, so
      // x_counter ends at count - 1.
      while(ending_STD_index >= 0 || ending_SIG_index >= 0)
      {
         // skip missing values at the current end of each array
         while(ending_STD_index >= 0 && std_var[ending_STD_index] == -32768)
            ending_STD_index--;
         while(ending_SIG_index >= 0 && sig_var[ending_SIG_index] == -32768)
            ending_SIG_index--;
         if(ending_STD_index < 0 && ending_SIG_index < 0)
            break;


         {
            float std_temp_4_buff = -32768;
            if(ending_STD_index >= 0)
               std_temp_4_buff = std_var[ending_STD_index];

            float sig_temp_4_buff = -32768;
            if(ending_SIG_index >= 0)
               sig_temp_4_buff = sig_var[ending_SIG_index];

            boolean use_std = false;
            // Once one array is used up, the other supplies every remaining level.
            if((std_temp_4_buff == -32768) && sig_temp_4_buff != -32768)
               use_std = false;
            else if((std_temp_4_buff != -32768) && sig_temp_4_buff == -32768)
               use_std = true;
            else if(std_temp_4_buff < sig_temp_4_buff)
               use_std = true;
            if (use_std)
            {
                x_counter++;
                merged_pressures[x_counter] = std_temp_4_buff;
                merged_is_sig_level[x_counter] = false;
                merged_indices[x_counter] = ending_STD_index;

               // A 1 in the missing-flag block (at 482 for standard levels, 2337 for significant)
               // marks the level. The getMerged* methods then skip it unless they are asked for
               // missing levels.
               if(buffer[482+ending_STD_index] == 1)
                  merged_missing_flag_set[x_counter] = true;
               else
                  merged_missing_flag_set[x_counter] = false;
                ending_STD_index--;
            }
            else
            {
               x_counter++;
               merged_pressures[x_counter] = sig_temp_4_buff;
               merged_is_sig_level[x_counter] = true;
               merged_indices[x_counter] = ending_SIG_index;
               if(buffer[2337 + ending_SIG_index] == 1)
                  merged_missing_flag_set[x_counter] = true;
               else
                  merged_missing_flag_set[x_counter] = false;
               ending_SIG_index--;

            }
         }

      }

   }

	public boolean containsData()
	{
	   return contains_data;
	}

	public void setIsBaselinePlatform(boolean is_baseline)
	{
		is_baseline_group = is_baseline;


	}

	/*************************************************
	** This is an inherited abstract method that is defined
	** for returning the group_type for this object, so that
	** other objects can check it against a desired group type.
	**************************************************/
	public int getPlatformType()
	{
		return data_group_type;
	};

	/**
	 * Builds the label from the sonde ID in buffer, so a record must be loaded.
	 */
	public String getPlatformDescription()
	{
	   return "SONDE " + getSondeID();
	};

	public String getExtraPlatformInfo()
	{
	   return " (" + getInstrumentType() + ")";
	};

   /**
    * Each short packs two character codes, in its hundreds and in its last two digits, so 7265
    * gives codes 72 and 65. The result always has six characters, which the 12-byte ID file relies
    * on.
    */
   public String getSondeID()
   {
      // sonde_id is stored in shorts 29-31, two characters per short
      // (each character as a two-digit decimal part of the short)
      char[] return_array = new char[6];
      return_array[0] = (char) (buffer[29] / 100);
      return_array[1] = (char) (buffer[29] % 100);
      return_array[2] = (char) (buffer[30] / 100);
      return_array[3] = (char) (buffer[30] % 100);
      return_array[4] = (char) (buffer[31] / 100);
      return_array[5] = (char) (buffer[31] % 100);

      return new String(return_array);

   }

	/**
	 * Example: 5120 gives 40.0. A stored -32768 is returned as -32768 rather than divided.
	 */
	public float getLatitude()
   {
      // lat is stored in short 39, scaled by 128
      float latitude= -32768;
      if(buffer[39] != -32768)
         latitude= buffer[39] / 128f;
	   return latitude;
   }

	public float getLongitude()
	{
		// lon is stored in short 40, scaled by 128
		float longitude = -32768;
		if(buffer[40] != -32768)
			longitude = buffer[40] / 128f;
		return longitude;
	}

   /**
    * Example: 930 gives hour 9 and minute 30, returned as 09:30.
    */
   public String getTimeString()
   {
      // time is stored in short 38, in 'military' HHMM format
      int hour_int = buffer[38] / 100;
      String hour = "" + hour_int;
      if(hour_int < 10)
         hour = "0" + hour;
      int minute_int = buffer[38] % 100;
      String minute = "" + minute_int;
      if(minute_int < 10)
         minute = "0" + minute;
      return "" + hour + ":" + minute;
   }

   /**
    * Example: 1230 becomes 123000, that is HHMMSS with zero seconds. -32768 is returned unchanged.
    */
   public int getTime()
   {
      // time is stored in short 38, in 'military' HHMM format
	   int hhmm = -32768;
	   if(buffer[38] != -32768)
		   hhmm = (int) buffer[38] * 100;   // move the HHMM digits over 2 places, giving HHMMSS

      return hhmm;
   }

   /**
    * Reads the float for record index from the time difference file at 4 bytes per record. If the
    * file cannot be read, or ends early, the exception is caught and -32768 is returned.
    */
   public float getTimeDifference(int index)
   {
      float diff = -32768;
      try
      {
         DataInputStream buff = new DataInputStream(new FileInputStream(time_diff_filename));
         try {

         //Skip to the location in the stream where we want to be.
         buff.skipBytes(index*4);

         diff = buff.readFloat();

         } finally {
             buff.close();
         }
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return diff;
   }

   public float getDistanceDifference(int index)
   {
      float diff = -32768;
      try
      {
         DataInputStream buff = new DataInputStream(new FileInputStream(dist_diff_filename));
         try {

         //Skip to the location in the stream where we want to be.
         buff.skipBytes(index*4);

         diff = buff.readFloat();

         } finally {
             buff.close();
         }
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return diff;
   }

   /**
    * Uses the same hour bands as the time flag in extractData: 21-24 and 0-2 give 1, 3-8 give 2,
    * 9-14 give 3, 15-20 give 4, and any other hour gives -32768.
    */
   private int getRaobTimeFlag()
   {
      int raob_time_flag = -32768;
      int hr_int = buffer[38] / 100;

      if(hr_int >= 21 && hr_int <= 24)
         raob_time_flag = 1;
      else if(hr_int >= 0 && hr_int < 3)
         raob_time_flag = 1;
      else if(hr_int >= 3 && hr_int < 9)
         raob_time_flag = 2;
      else if(hr_int >= 9 && hr_int < 15)
         raob_time_flag = 3;
      else if(hr_int >= 15 && hr_int < 21)
         raob_time_flag = 4;
      return raob_time_flag;
   }

   /**
    * Example: year 15, month 6 and day 7 give 6/07/2015. A four-digit year is used as stored.
    */
   public String getDateString()
   {
      // return the date as a string in M/DD/YYYY form;
      // the day is padded with a 0 if necessary
      short year_index= 35;
      short month_index= 36;
      short day_index= 37;

      short month = buffer[month_index];
      short day = buffer[day_index];
      String date_string = "" + month + "/";
      if(day < 10)
         date_string += "0";
      int year = buffer[year_index];
      if (year < 100) {
         year += 2000;
      }
      date_string += day +"/"+year;
      return date_string;
   }

	/**
	 * Packs year, month and day as year*10000 + month*100 + day, so 2015, 6 and 7 give 20150607.
	 * If any part is missing, the whole date is -32768.
	 */
	public int getDate()
	{
		int date = -32768;

		// check on our first 3 variables for bad values
		if((buffer[35] != -32768) &&(buffer[36] != -32768) && (buffer[37] != -32768))
		{
			 date = ((int)(buffer[35])*10000) + //year moves over 4 places
					(((int)buffer[36])*100) + // MM moves over 2 places
					((int)buffer[37]) ;   // DD
		}

		return date;
	}

   /**
    * Reads record index from the date file at 4 bytes per record. Returns -32768 if the read
    * fails.
    */
   public int getDate(int index)
   {
      int date = -32768;
      try
      {
         DataInputStream buff = new DataInputStream(new FileInputStream(date_filename));
         try {

         //Skip to the location in the stream where we want to be.
         buff.skipBytes(index*4);

         date = buff.readInt();

         } finally {
             buff.close();
         }
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }

      return date;
   }

	/**
	 * Returns 0 for terrain codes 0, 3 and 4, and 1 for anything else, including when no record is
	 * loaded.
	 */
	public int getSeaNonSea()
	{
		int sea_nonsea;
		// sea_nonsea flag is stored in short 44
		sea_nonsea = 1;
		if(buffer != null)
			if(buffer[44] == 0 || //constant for land sonde
			   buffer[44] == 3 ||//constant for Ship sonde
			   buffer[44] == 4) //constant for Unknown sonde
				sea_nonsea = 0;
		return sea_nonsea;
	}

   /**
    * Always true. It is passed into NarcsData and the vstats Vector as the QC flag.
    */
   public boolean getQCFlag()
   {
      return true;
   }

   /**
    * Builds NarcsData input for the requested distribution IDs. IDs 0 and 1 use profile slot 0, 93
    * uses slot 1, 92 slot 2 and 3 slot 3. Any other ID gets null entries, so both Vectors stay
    * aligned with distr_ids.
    */
   public NarcsData getDataForNarcs(int distr_ids[])
   {
      float lat = getLatitude();
      float lon = getLongitude();
      String sonde_id = getSondeID();
      short instr_type = buffer[43];
      int sea_nonsea = getSeaNonSea();
      int quality_flags[] = new int[distr_ids.length];
      Arrays.fill(quality_flags,0);
      float sfc_p = getSurfacePressure();

      // qc_good starts as contains_data and is forced false below for instrument types 96 and 31.
      boolean qc_good = contains_data;

      /**************************************************************************
      * Populate the temperature and water_vapor Vectors with the correct profile
      * for each of the requested distribution types
      **************************************************************************/
      Vector temp_prof_vector = new Vector();
      Vector wv_prof_vector = new Vector();
      // Without data, the temperature array holds nulls and the water vapour array holds empty
      // profiles, so the Vectors can carry either.
      Profile temperature_profiles[] = getTemperatureProfiles();
      Profile wv_profiles[] = getWaterVaporProfiles();

      for(int i=0; i<distr_ids.length;i++)
      {
         if(distr_ids[i] == 1)
         {
            temp_prof_vector.add(temperature_profiles[0]);
            wv_prof_vector.add(wv_profiles[0]);
         }
         else if (distr_ids[i] == 3)
         {
            temp_prof_vector.add(temperature_profiles[3]);
            wv_prof_vector.add(wv_profiles[3]);
         }
         else if (distr_ids[i] == 92)
         {
            temp_prof_vector.add(temperature_profiles[2]);
            wv_prof_vector.add(wv_profiles[2]);
         }
         else if (distr_ids[i] == 93)
         {
            temp_prof_vector.add(temperature_profiles[1]);
            wv_prof_vector.add(wv_profiles[1]);
         }
         else if(distr_ids[i] == 0)
         {
            temp_prof_vector.add(temperature_profiles[0]);
            wv_prof_vector.add(wv_profiles[0]);
         }
         else
         {
            temp_prof_vector.add(null);
            wv_prof_vector.add(null);
         }
      }


      if(instr_type == 96 || instr_type == 31)
         qc_good = false;

       return new NarcsData( qc_good,getQCFlag(), lat, lon, sonde_id, instr_type,
                  sea_nonsea, quality_flags, sfc_p, distr_ids, temp_prof_vector, wv_prof_vector);
   }

   /**
    * Builds NarcsData input for all four profile types from getProfileTypes. It adds date, time,
    * day/night and TPW to what the other overload supplies.
    */
   public NarcsData getDataForNarcs()
   {

       int distr_ids[] = getProfileTypes();
       float lat = getLatitude();
       float lon = getLongitude();
       int date = getDate();
       int time = getTime();
       String sonde_id = getSondeID();
       short instr_type = buffer[43];
       int sea_nonsea = getSeaNonSea();
       int daynight = -32768;
       // Recodes day/night: raw 0 becomes 1, 1 becomes 2 and 2 becomes 0. Anything else stays
       // -32768.
       if(buffer[2755] == 0)
           daynight = 1;
       else if (buffer[2755] == 1)
           daynight = 2;
       else if(buffer[2755] == 2)
           daynight = 0;
       int quality_flags[] = new int[distr_ids.length];
       Arrays.fill(quality_flags,0);
       float sfc_p = getSurfacePressure();
       float tpw = getTPW();

       /**************************************************************************
        * Populate the temperature and water_vapor Vectors with the correct profile
        * for each of the requested distribution types
        **************************************************************************/
       Vector temp_prof_vector = new Vector();
       Vector wv_prof_vector = new Vector();
       Profile temperature_profiles[] = getTemperatureProfiles();
       Profile wv_profiles[] = getWaterVaporProfiles();

       for(int i=0; i<distr_ids.length;i++)
       {
           if(distr_ids[i] == 1)
           {
               temp_prof_vector.add(temperature_profiles[0]);
               wv_prof_vector.add(wv_profiles[0]);
           }
           else if (distr_ids[i] == 3)
           {
               temp_prof_vector.add(temperature_profiles[3]);
               wv_prof_vector.add(wv_profiles[3]);
           }
           else if (distr_ids[i] == 92)
           {
               temp_prof_vector.add(temperature_profiles[2]);
               wv_prof_vector.add(wv_profiles[2]);
           }
           else if (distr_ids[i] == 93)
           {
               temp_prof_vector.add(temperature_profiles[1]);
               wv_prof_vector.add(wv_profiles[1]);
           }
           else if(distr_ids[i] == 0)
           {
               temp_prof_vector.add(temperature_profiles[0]);
               wv_prof_vector.add(wv_profiles[0]);
           }
           else
           {
               temp_prof_vector.add(null);
               wv_prof_vector.add(null);
           }
       }

      // This overload passes contains_data as it is and does not clear it for instrument types 96
      // and 31.
      return new NarcsData(contains_data,
                                   getQCFlag(),
                                   lat, lon, date,
                                   time, sonde_id,
                                   instr_type, sea_nonsea,
                                   daynight, quality_flags, sfc_p,
                                   distr_ids,
                                   temp_prof_vector, wv_prof_vector, tpw);
   }

   /**
    * Raw whole units with no missing test, so a raw -32768 comes back as -32768.0, the same
    * missing marker.
    */
   private float getSurfacePressure()
   {
      float surface_pressure;
      surface_pressure = (float)buffer[153] / 1f;

      return surface_pressure;
   }

   /**
    * Types below 0 or above 275, including -32768, become 256. For example, 300 gives 256 and 80
    * stays 80.
    */
   private int getInstrumentType()
   {

      short instr_type = buffer[43];

      // out-of-range types are mapped to 256
      if(instr_type < 0 || instr_type > 275)
         instr_type = 256;

      return instr_type;
   }

   /**
    * Labels for the four profile slots, in the order used by getProfileTypes and the profile
    * getters.
    */
   public String[] getProfileNames()
   {
      String[] name_list = new String[4];

         name_list[0] = "SONDE";
         name_list[1] = "   CFSR BACK";
         name_list[2] = "   CFSR";
         name_list[3] = "   GFS 6 Hour";

      return name_list;
   }

   /**
    * Distribution IDs per slot: 1 for observed, then 93, 92 and 3. getDataForNarcs and
    * getDataForVstats map these IDs back to slots.
    */
   public int[] getProfileTypes()
   {
      int[] type_list = new int[4];
      type_list[0] = 1;
      type_list[1] = 93;
      type_list[2] = 92;
      type_list[3] = 3;
      return type_list;
   }

   public boolean[] getProfileHasUncertaintyFlags()
   {
      boolean[] flag_list = new boolean[4];
      flag_list[0] = false;
      flag_list[1] = false;
      flag_list[2] = false;
      flag_list[3] = false;

      return flag_list;
   }

   public boolean[] getProfileHasDistributionID()
   {
      boolean[] flag_list = new boolean[4];

      Arrays.fill(flag_list,true); // every profile has a distribution ID

      return flag_list;
   }

   /**
    * Returns four temperature profiles: observed, CFSR forecast, CFSR analysis and GFS forecast,
    * each cut at its own capped pressure. Without data, all four slots are null.
    */
   public Profile[] getTemperatureProfiles()
   {

      Profile[] temp_profiles;

      if(!containsData())
      {
         temp_profiles = new Profile[4];
         for (int i=0;  i< temp_profiles.length; i++)
            temp_profiles[i] = null;
      }
      else
      {
         //Get and store surface pressure here to final fill in prof
         float surface_pressure = getSurfacePressure();

         temp_profiles = new Profile[4];
         int prof = 0;
         temp_profiles[prof] = new Profile(0,"Radiosonde",
                              0,Color.black,1,0);
         float temp_values[] = getMergedTemperatures(false);
        // A level is skipped when its value is missing or its pressure is below the cap, that is,
        // higher in the atmosphere. A missing cap reads as 0, which skips nothing.
        for(int i=0; i < merged_pressures.length; i++)
           if(temp_values[i] == -32768 || merged_pressures[i] < getObservedCappedTemperaturePressure())
              continue;
           else
              temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         prof++;
         temp_profiles[prof] = new Profile(0,"   Forecast",
                              0,Color.black,1,0);
         temp_values = getMergedForecastTemperatures(false);
         for(int i=0; i < merged_pressures.length; i++)
            if(temp_values[i] == -32768 || merged_pressures[i] < getCFSRForecastCappedTemperaturePressure())
               continue;
            else
               temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         prof++;
         temp_profiles[prof] = new Profile(0,"   Re-analysis",
                              0,Color.black,1,0);
         temp_values = getMergedAnalysisTemperatures(false);
         for(int i=0; i < merged_pressures.length; i++)
            if(temp_values[i] == -32768 || merged_pressures[i] < getCFSRAnalysisCappedTemperaturePressure())
               continue;
            else
               temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         prof++;
         temp_profiles[prof] = new Profile(0,"   Forecast",
            0,Color.black,1,0);
         temp_values = getMergedGFSForecastTemperatures(false);
         for(int i=0; i < merged_pressures.length; i++)
            if(temp_values[i] == -32768 || merged_pressures[i] < getGFSForecastCappedTemperaturePressure())
               continue;
            else
               temp_profiles[prof].addItem(merged_pressures[i],temp_values[i]);

         // every time we add a profile, we need to call 'cleanProfile' on it
         for(int i=0; i < temp_profiles.length; i++)
         {
            // Every profile is cleaned against the surface pressure and marked as type 1 after it
            // is filled.
            temp_profiles[i].cleanProfile(surface_pressure);
            temp_profiles[i].setProfileType(1);
         }
      }
      return temp_profiles;
   }

	/**
	 * Returns four dewpoint profiles in the same slot order as the temperature profiles. Slot 0
	 * uses observed dewpoints, and the other slots convert model mixing ratios to dewpoint with
	 * EdgeUtils. Without data, it returns four empty profiles rather than nulls.
	 */
	@Override
	public Profile[] getDewpointProfiles() {
		Profile[] profiles = new Profile[4];
		if (!containsData()) {
			for (int k = 0; k < profiles.length; k++)
				profiles[k] = new Profile(k, "profile", 0, Color.black, 1, 1);
			return profiles;
		}
		final float p0 = getSurfacePressure();
		int j = 0;
		int i = 0;
		profiles[j] = new Profile(0, "Radiosonde", 0, Color.black, 1, 1);
		float[] dts = getMergedDewpointTemperatures(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getObservedCappedDewpointPressure()) {
				    profiles[j].addItem(merged_pressures[i], dts[i]);
				}
			}
		}
		// The moisture top comes from the matching temperature array, so each dewpoint profile is
		// cut where its own temperatures end.
		float en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		j++;
		profiles[j] = new Profile(0, "   Forecast", 0, Color.black, 1, 1);
		dts = getMergedForecastMixingRatios(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getCFSRForecastCappedDewpointPressure()) {
					// Each mixing ratio is converted at its own level's pressure.
					float dp = EdgeUtils.convertToDewPoint(dts[i], merged_pressures[i]);
				    profiles[j].addItem(merged_pressures[i], dp);
				}
			}
		}
		en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedForecastTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		j++;
		profiles[j] = new Profile(0, "   Re-analysis", 0, Color.black, 1, 1);
		dts = getMergedAnalysisMixingRatios(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getCFSRAnalysisCappedDewpointPressure()) {
					float dp = EdgeUtils.convertToDewPoint(dts[i], merged_pressures[i]);
				    profiles[j].addItem(merged_pressures[i], dp);
				}
			}
		}
		en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedAnalysisTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		j++;
		profiles[j] = new Profile(0, "   Forecast", 0, Color.black, 1, 1);
		dts = getMergedGFSForecastMixingRatios(false);
		for (i = 0; i < merged_pressures.length; i++) {
			if (dts[i] != -32768.0F) {
				if (merged_pressures[i] >= getGFSForecastCappedDewpointPressure()) {
					float dp = EdgeUtils.convertToDewPoint(dts[i], merged_pressures[i]);
				    profiles[j].addItem(merged_pressures[i], dp);
				}
			}
		}
		en_tmaxp = EdgeUtils.getMoistureProfileCapPressure(merged_pressures, getMergedGFSForecastTemperatures(false));
		profiles[j].cleanProfile(en_tmaxp, p0);
		// All four profiles are marked as type 3 once they are filled.
		for (j = 0; j < profiles.length; j++) profiles[j].setProfileType(3);
		return profiles;
	}

	/**
	 * Derives water vapour profiles by converting each dewpoint profile's values to mixing ratio
	 * at its pressures. Without data, it returns four empty profiles.
	 */
	private Profile[] getWaterVaporProfiles() {
		Profile[] wmrp = new Profile[4];
		for (int i = 0; i < wmrp.length; i++)
			wmrp[i] = new Profile(i, "profile", 0, Color.black, 1, 1);
	    if (containsData()) {
	    	wmrp = getDewpointProfiles();
		    for (int i = 0; i < wmrp.length; i++) {
			    float[] ptmp = wmrp[i].getPressures();
			    float[] ttmp = wmrp[i].getValues();
			    // The values array is converted in place and then set back on the profile.
			    for (int j = 0; j < ptmp.length; j++)
			    	ttmp[j] = EdgeUtils.convertToMixingRatio(ptmp[j], ttmp[j]);
			    wmrp[i].setValues(ttmp);
		    }
	    }
		return wmrp;
	}

	/**
	 * Interpolates each temperature profile onto the reference pressures and stores |interpolated
	 * - reference| / uncertainty for each level. Example: 250.5 against 250.0 with uncertainty
	 * 0.25 gives 2.0. Returns an array of nulls when there is no data or no reference.
	 */
	@Override
	public Profile[] getTemperatureKProfiles(Profile reference_profile) {
		Profile[] tempps = getTemperatureProfiles();
		Profile[] tmpks = new Profile[tempps.length];
		if (!containsData() || reference_profile == null) {
			return tmpks;
		}
		float ps = getSurfacePressure();
		float[] dp = reference_profile.getPressures();
		float[] dv = reference_profile.getValues();
		float[] duv = reference_profile.getUncertainties();
		for (int i = 0; i < tempps.length; i++) {
			if (tempps[i] != null) {
				tmpks[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
				float[] tp = tempps[i].getPressures();
				float[] tv = tempps[i].getValues();
				// tti is indexed up to dp.length, so the interpolation must return one value per
				// reference pressure.
				float[] tti = PressureConverter.interpolateLevelData(dp, tp, tv);
				for (int j = 0; j < dp.length; j++) {
					float ak = -32768.0F;
					// A level is dropped if the reference value, the interpolated value or the
					// uncertainty is missing.
					if (dv[j] == -32768.0F || tti[j] == -32768.0F || duv[j] == -32768.0F) ak = -32768.0F;
					else
						ak = Math.abs(tti[j] - dv[j]) / duv[j];
					if (ak != -32768.0F) tmpks[i].addItem(dp[j], ak);
				}
				tmpks[i].cleanProfile(ps);
				tmpks[i].setProfileType(1);
			}
		}
		return tmpks;
	}

	/**
	 * Computes the same score as the temperature version, but in mixing-ratio space: |interpolated
	 * ratio - reference ratio| / uncertainty. The results are marked as type 2.
	 */
	@Override
	public Profile[] getMoistureKProfiles(Profile reference_profile) {
		Profile[] dewpoints = getDewpointProfiles();
		Profile[] dpks = new Profile[dewpoints.length];
		if (!containsData() || reference_profile == null) {
			return dpks;
		}
		float ps = getSurfacePressure();
		float[] tp = reference_profile.getPressures();
		float[] tv = reference_profile.getValues();
		float[] tuv = reference_profile.getUncertainties();
		for (int i = 0; i < dewpoints.length; i++) {
			if (dewpoints[i] != null) {
				dpks[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
				float[] dpp = dewpoints[i].getPressures();
				float[] dpv = dewpoints[i].getValues();
				float[] wmr = new float[dpp.length];
				for (int j = 0; j < dpp.length; j++) {
					if (dpv[j] == -32768.0F) {
						wmr[j] = -32768.0F;
					} else {
						wmr[j] = EdgeUtils.convertToMixingRatio(dpp[j], dpv[j]);
					}
				}
				// Comparison is done in mixing-ratio space: dewpoints are converted first, then
				// interpolated onto the pressures of reference_profile.
				float[] dpi = PressureConverter.interpolateLevelData(tp, dpp, wmr);
				for (int j = 0; j < tp.length; j++) {
					float ak = -32768.0F;
					float wmr0 = -32768.0F;
					// reference_profile values are treated as dewpoints and converted the same way, so
					// both sides of the difference are mixing ratios.
					if (tv[j] != -32768.0F) wmr0 = EdgeUtils.convertToMixingRatio(tp[j], tv[j]);
					if (wmr0 == -32768.0F || dpi[j] == -32768.0F || tuv[j] == -32768.0F) ak = -32768.0F;
					else
						ak = Math.abs(dpi[j] - wmr0) / tuv[j];
					if (ak != -32768.0F) dpks[i].addItem(tp[j], ak);
				}
				dpks[i].cleanProfile(ps);
				dpks[i].setProfileType(2);
			}
		}
		return dpks;
	}

	/**
	 * Packs ten entries for the profile slot chosen by dtype: temperature pressures, values and
	 * uncertainties; dewpoint pressures, values and uncertainties; then surface pressure, TPW, the
	 * QC flag and the sonde ID.
	 */
	@Override
	public Vector getDataForVstats(int dtype) {
		Vector vdata = null;
		float ps = getSurfacePressure();
		float tpw = getTPW();
		Profile[] tempps = getTemperatureProfiles();
		Profile[] dewps = getDewpointProfiles();
		// dtype 0 and 1 both select slot 0, 93 selects 1, 92 selects 2 and 3 selects 3. Any other
		// value returns null.
		if (dtype != 1 && dtype != 0) {
			if (dtype == 93) {
				vdata = new Vector<>(10);
				float[] tp = tempps[1].getPressures();
				float[] tv = tempps[1].getValues();
				float[] tuv = tempps[1].getUncertainties();
				float[] dp = dewps[1].getPressures();
				float[] dv = dewps[1].getValues();
				float[] duv = dewps[1].getUncertainties();
				vdata.add(tp);
				vdata.add(tv);
				vdata.add(tuv);
				vdata.add(dp);
				vdata.add(dv);
				vdata.add(duv);
				vdata.add(Float.valueOf(ps));
				vdata.add(Float.valueOf(tpw));
				vdata.add(Boolean.valueOf(getQCFlag()));
				vdata.add(getSondeID());
			} else if (dtype == 92) {
				vdata = new Vector<>(10);
				float[] tp = tempps[2].getPressures();
				float[] tv = tempps[2].getValues();
				float[] tuv = tempps[2].getUncertainties();
				float[] dp = dewps[2].getPressures();
				float[] dv = dewps[2].getValues();
				float[] duv = dewps[2].getUncertainties();
				vdata.add(tp);
				vdata.add(tv);
				vdata.add(tuv);
				vdata.add(dp);
				vdata.add(dv);
				vdata.add(duv);
				vdata.add(Float.valueOf(ps));
				vdata.add(Float.valueOf(tpw));
				vdata.add(Boolean.valueOf(getQCFlag()));
				vdata.add(getSondeID());
			} else if (dtype == 3) {
				vdata = new Vector<>(10);
				float[] tp = tempps[3].getPressures();
				float[] tv = tempps[3].getValues();
				float[] tuv = tempps[3].getUncertainties();
				float[] dp = dewps[3].getPressures();
				float[] dv = dewps[3].getValues();
				float[] duv = dewps[3].getUncertainties();
				vdata.add(tp);
				vdata.add(tv);
				vdata.add(tuv);
				vdata.add(dp);
				vdata.add(dv);
				vdata.add(duv);
				vdata.add(Float.valueOf(ps));
				vdata.add(Float.valueOf(tpw));
				vdata.add(Boolean.valueOf(getQCFlag()));
				vdata.add(getSondeID());
			}
		} else {
			vdata = new Vector<>(10);
			float[] tp = tempps[0].getPressures();
			float[] tv = tempps[0].getValues();
			float[] tuv = tempps[0].getUncertainties();
			float[] dp = dewps[0].getPressures();
			float[] dv = dewps[0].getValues();
			float[] duv = dewps[0].getUncertainties();
			vdata.add(tp);
			vdata.add(tv);
			vdata.add(tuv);
			vdata.add(dp);
			vdata.add(dv);
			vdata.add(duv);
			vdata.add(Float.valueOf(ps));
			vdata.add(Float.valueOf(tpw));
			vdata.add(Boolean.valueOf(getQCFlag()));
			vdata.add(getSondeID());
		}
		return vdata;
	}

	@Override
	public VstatProfileData getVstatProfileData(Group g, int dtype, int record_index) {
		return null;
	}

	/**
	 * Builds VstatProfileData for a slot index (0 observed, 1 CFSR forecast, 2 CFSR analysis, 3
	 * GFS forecast), not for a distribution ID. An empty object comes back when there is no data
	 * or the index is outside 0-3.
	 */
	@Override
	public VstatProfileData getVstatProfileData(int dtype) {
		VstatProfileData vdata = new VstatProfileData();
		int[] ln = getProfileTypes();
		if (!contains_data) return vdata;
	    if (dtype < 0 || dtype >= ln.length) {
	    	return vdata;
	    }
	    float lat = getLatitude();
	    float lon = getLongitude();
	    int date = getDate();
	    int time = getTime();
	    int stype = getSeaNonSea();
	    getSondeID();
	    float surfacePressure;
	    // Temperature and dewpoint share merged_pressures itself as their pressure array, and
	    // nothing below writes to it.
	    float[] tp = merged_pressures;
	    float[] dp = merged_pressures;
	    float[] tv = getMergedTemperatures(false);
		float tmax = getObservedCappedTemperaturePressure();
		if (dtype == 1) {
			tv = getMergedForecastTemperatures(false);
			tmax = getCFSRForecastCappedTemperaturePressure();
		} else if (dtype == 2) {
			tv = getMergedAnalysisTemperatures(false);
			tmax = getCFSRAnalysisCappedTemperaturePressure();
		} else if (dtype == 3) {
			tv = getMergedGFSForecastTemperatures(false);
			// The GFS slot has no temperature cap; a cap of 0 keeps every level.
			tmax = 0.0F;
		}
		// Levels above the cap, that is with lower pressure, are blanked.
		for (int i = 0; i < tp.length; i++) {
			if (tp[i] < tmax) tv[i] = -32768.0F;
		}
	    float[] tuv = new float[tp.length];
	    Arrays.fill(tuv, -32768.0F);
	    float[] dv = getMergedDewpointTemperatures(false);
		float dmax = getObservedCappedDewpointPressure();
		// Slot 0 converts observed dewpoints to mixing ratios, so every slot reaches the relative
		// humidity step in the same units.
		if (dtype == 0) {
			for (int i = 0; i < dv.length; i++) dv[i] = EdgeUtils.convertToMixingRatio(dp[i], dv[i]);
		} else if (dtype == 1) {
			dv = getMergedForecastMixingRatios(false);
			dmax = getCFSRForecastCappedDewpointPressure();
		} else if (dtype == 2) {
			dv = getMergedAnalysisMixingRatios(false);
			dmax = getCFSRAnalysisCappedDewpointPressure();
		} else if (dtype == 3) {
			dv = getMergedGFSForecastMixingRatios(false);
			dmax = getGFSForecastCappedDewpointPressure();
		}
		for (int i = 0; i < dp.length; i++) {
			if (dp[i] < dmax) dv[i] = -32768.0F;
		}
	    float[] duv = new float[dp.length];
	    Arrays.fill(duv, -32768.0F);
	    surfacePressure = getSurfacePressure();
	    // Relative humidity is computed before the surface and moisture-top masking below, and the
	    // same masks are then applied to it.
	    float[] rh = EdgeUtils.computeRelativeHumidities(tp, tv, dp, dv, surfacePressure);
	    for (int i = 0; i < tp.length; i++) {
	    	// Levels below ground, whose pressure is above the surface pressure, lose their
	    	// temperatures.
	    	if (surfacePressure != -32768.0F && tp[i] > surfacePressure) {
	    		tv[i] = -32768.0F;
	    		tuv[i] = -32768.0F;
	    	}
	    }
		// The moisture top comes from the masked temperatures. Dewpoint, its uncertainty and RH
		// are blanked above that top and below ground.
		final float tp0 = EdgeUtils.getMoistureProfileCapPressure(tp, tv);
	    for (int i = 0; i < tp.length; i++) {
	    	if (tp[i] < tp0 || (surfacePressure != -32768.0F && tp[i] > surfacePressure)) {
	    		dv[i] = -32768.0F;
	    		duv[i] = -32768.0F;
	    		rh[i] = -32768.0F;
	    	}
	    }
	    return new VstatProfileData(lat, lon, date, time, stype, "", tp, tv, tuv, dp, dv, duv,
	    		dp, rh, surfacePressure, -32768.0F, -32768.0F);
	}

	/**
	 * Reads 19 values from buffer[113] onward in thousandths, so 1250 gives 1.25. Anything under
	 * 0.001 becomes -32768.
	 */
	private float[] getWaterVapors() {
		float[] wvs = new float[19];
		Arrays.fill(wvs, -32768.0F);
		for (int i = 0; i < 19; i++) {
			if (buffer[i + 113] != -32768) {
				wvs[i] = buffer[i + 113] / 1000.0F;
				if (wvs[i] < 0.001F) wvs[i] = -32768.0F;
			}
		}
		return wvs;
	}

	/**
	 * The 26 pressure levels of the forecast and analysis table, in ascending order from 10 to
	 * 1000.
	 */
	private float[] getAnalysisPressures() {
		return new float[] {10.0F, 20.0F, 30.0F, 50.0F, 70.0F, 100.0F, 150.0F, 200.0F, 250.0F, 300.0F, 350.0F, 
				400.0F, 450.0F, 500.0F, 550.0F, 600.0F, 650.0F, 700.0F, 750.0F, 800.0F, 850.0F, 900.0F, 925.0F, 950.0F, 975.0F, 1000.0F};
	}

	// Significant levels are read from a separate block of the buffer.
	private float[] getMergedTemperatures(boolean includeMissing) {
		// One value per merged level, all starting as missing.
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				// Standard levels read from a block starting at 194 and significant levels from
				// one at 637. merged_indices gives the position within the block.
				int index = 194 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 637 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				// Converts tenths of a degree Celsius to kelvin: -523 gives -52.3 + 273.15 =
				// 220.85.
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}

	/**
	 * Same layout as getMergedTemperatures, with blocks at 212 and 737.
	 */
	private float[] getMergedRadcorTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 212 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 737 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}

	/**
	 * Blocks at 230 and 837, converted to kelvin in the same way.
	 */
	private float[] getMergedForecastTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 230 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 837 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}

	/**
	 * Blocks at 500 and 2437, converted to kelvin in the same way.
	 */
	private float[] getMergedAnalysisTemperatures(boolean includeMissing) {
		float[] temps = new float[merged_pressures.length];
		Arrays.fill(temps, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 500 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 2437 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				temps[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return temps;
	}

	/**
	 * Blocks at 248 and 937. Dewpoints are stored like temperatures, in tenths of a degree
	 * Celsius.
	 */
	private float[] getMergedDewpointTemperatures(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 248 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 937 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return dewpoints;
	}

	/**
	 * Blocks at 266 and 1037, with the same conversion to kelvin.
	 */
	private float[] getMergedRadcorDewpointTemperatures(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 266 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 1037 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 10.0F + 273.15F;
			}
		}
		return dewpoints;
	}

	/**
	 * Blocks at 284 and 1137, in thousandths, so 1250 gives 1.25. Unlike the analysis and GFS
	 * ratios, small or zero values are kept.
	 */
	private float[] getMergedForecastMixingRatios(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 284 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 1137 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 1000.0F;
			}
		}
		return dewpoints;
	}

	/**
	 * Blocks at 518 and 2537. Values under 0.001, including a raw zero, become missing.
	 */
	private float[] getMergedAnalysisMixingRatios(boolean includeMissing) {
		float[] dewpoints = new float[merged_pressures.length];
		Arrays.fill(dewpoints, -32768.0F);
		for (int i = 0; i < merged_pressures.length; i++) {
			if (includeMissing || !merged_missing_flag_set[i]) {
				int index = 518 + merged_indices[i];
				if (merged_is_sig_level[i]) {
					index = 2537 + merged_indices[i];
				}
				if (buffer[index] == -32768) continue;
				dewpoints[i] = buffer[index] / 1000.0F;
				if (dewpoints[i] < 0.001F) dewpoints[i] = -32768.0F;
			}
		}
		return dewpoints;
	}

  /**
   * Blocks at 302 and 1237, in hundredths, so 12345 gives 123.45.
   */
  private float[] getMergedBalloonDriftTimes(boolean get_missing_levels) {

    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 302 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1237 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 100.0F;
        }
      }
    }

    return result;
  }

  /**
   * Blocks at 320 and 1337, in 1/128 degree.
   */
  private float[] getMergedBalloonDriftLatitudes(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 320 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1337 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 128.0F;
        }
      }
    }

    return result;
  }

  /**
   * Blocks at 338 and 1437, in 1/128 degree.
   */
  private float[] getMergedBalloonDriftLongitudes(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 338 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1437 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 128.0F;
        }
      }
    }

    return result;
  }

  /**
   * Blocks at 356 and 1537. Significant levels under 80 and standard levels under 100 are divided
   * by 10 using integer division, so 20655 gives 2065.
   */
  private int[] getMergedGeopotentialHeights(boolean get_missing_levels) {
    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 356 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1537 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          int divisor = 1;
          if (merged_is_sig_level[i] == true && merged_pressures[i] < 80.0F) {
            divisor = 10;
          }
          if (merged_is_sig_level[i] == false && merged_pressures[i] < 100.0F) {
            divisor = 10;
          }
          result[i] = buffer[index] / divisor;
        }
      }
    }

    return result;
  }

  /**
   * Blocks at 374 and 1637, used as stored.
   */
  private float[] getMergedWindDirections(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 374 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1637 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 1.0F;
        }
      }
    }

    return result;
  }

  /**
   * Blocks at 392 and 1737, used as stored.
   */
  private float[] getMergedWindSpeeds(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 392 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1737 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 1.0F;
        }
      }
    }

    return result;
  }

  /**
   * Only significant levels have pressure flags, read from 1837. Standard levels always return
   * -32768.
   */
  private int[] getMergedPressureFlags(boolean get_missing_levels) {
    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);
    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 1837 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          result[i] = buffer[index];
        }
      }
    }
    return result;
  }

  /**
   * Blocks at 410 and 1937. The raw short is returned as it is, so -32768 passes through
   * unchanged.
   */
  private int[] getMergedTemperatureFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 410 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 1937 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  /**
   * Blocks at 428 and 2037, returned as raw values.
   */
  private int[] getMergedHumidityFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 428 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2037 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  /**
   * Blocks at 446 and 2137, returned as raw values.
   */
  private int[] getMergedGeopotentialHeightFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 446 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2137 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  /**
   * Blocks at 464 and 2237, returned as raw values. getDriftBuffer packs them into its wind flag
   * block.
   */
  private int[] getMergedWindFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 464 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2237 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  /**
   * Blocks at 482 and 2337, the same values that mergeStandardAndSignificantArrays tests for 1.
   */
  private int[] getMergedMissingFlags(boolean get_missing_levels) {

    int[] result = new int[merged_pressures.length];
    Arrays.fill(result, -32768);

    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 482 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2337 + merged_indices[i];
        }
        result[i] = buffer[index];
      }
    }

    return result;
  }

  /**
   * Blocks at 2917 and 2953, converted from tenths of a degree Celsius to kelvin.
   */
  private float[] getMergedGFSForecastTemperatures(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);
    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index = 2917 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index = 2953 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = (((float) buffer[index]) / 10.0F) + 273.15F;
        }
      }
    }
    return result;
  }

  /**
   * Blocks at 2935 and 3053, in thousandths. Values under 0.001 become missing.
   */
  private float[] getMergedGFSForecastMixingRatios(boolean get_missing_levels) {
    float[] result = new float[merged_pressures.length];
    Arrays.fill(result, -32768.0F);
    for (int i = 0; i < merged_pressures.length; i++) {
      if (get_missing_levels == true || merged_missing_flag_set[i] == false) {
        int index
                = 2935 + merged_indices[i];
        if (merged_is_sig_level[i] == true) {
          index
                  = 3053 + merged_indices[i];
        }
        if (buffer[index] != -32768) {
          result[i] = ((float) buffer[index]) / 1000.0F;
          if (result[i] < 0.001F) {
            result[i] = -32768.0F;
          }
        }
      }
    }
    return result;
  }

  /**
   * Each capped pressure is stored in tenths, so 1000 gives 100.0. A missing value gives 0, so a
   * caller that drops pressures below the cap drops nothing.
   */
  private float getObservedCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2899]
            != -32768) {
      result
              = ((float) buffer[2899])
              / 10.0F;
    }
    return result;
  }

  /**
   * Observed dewpoint cap from buffer[2900], with the same scaling and the same 0 when missing.
   */
  private float getObservedCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2900]
            != -32768) {
      result
              = ((float) buffer[2900])
              / 10.0F;
    }
    return result;
  }

  /**
   * GFS forecast temperature cap from buffer[2902]. getTemperatureProfiles uses it, while
   * getVstatProfileData uses 0 for its GFS slot instead.
   */
  private float getGFSForecastCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2902]
            != -32768) {
      result
              = ((float) buffer[2902])
              / 10.0F;
    }
    return result;
  }

  /**
   * GFS forecast dewpoint cap from buffer[2904], with the same scaling.
   */
  private float getGFSForecastCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2904]
            != -32768) {
      result
              = ((float) buffer[2904])
              / 10.0F;
    }
    return result;
  }

  /**
   * CFSR forecast temperature cap from buffer[2906], with the same scaling.
   */
  private float getCFSRForecastCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2906]
            != -32768) {
      result
              = ((float) buffer[2906])
              / 10.0F;
    }
    return result;
  }

  /**
   * CFSR forecast dewpoint cap from buffer[2908], with the same scaling.
   */
  private float getCFSRForecastCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2908]
            != -32768) {
      result
              = ((float) buffer[2908])
              / 10.0F;
    }
    return result;
  }

  /**
   * CFSR analysis temperature cap from buffer[2910], with the same scaling.
   */
  private float getCFSRAnalysisCappedTemperaturePressure() {
    float result = 0.0F;
    if (buffer[2910]
            != -32768) {
      result
              = ((float) buffer[2910])
              / 10.0F;
    }
    return result;
  }

  /**
   * CFSR analysis dewpoint cap from buffer[2912], with the same scaling.
   */
  private float getCFSRAnalysisCappedDewpointPressure() {
    float result = 0.0F;
    if (buffer[2912]
            != -32768) {
      result
              = ((float) buffer[2912])
              / 10.0F;
    }
    return result;
  }

  private float[] getSigPressures() {

    // Pressure levels for sig level data are stored in tenths.

    float[] result = new float[100];

    // Example: 8505 becomes 850.5. Entries stay at their raw index so that merged_indices can
    // point back into the significant blocks.
    for (int i = 0; i < 100; i++) {
      if (buffer[i + 537]
              == -32768) {
        result[i] = -32768.0F;
      } else {
        result[i] = ((float) buffer[i + 537])
                / 10.0F;
      }
    }
    return result;
  }

  /**
   * Four stored flags plus a fixed -32768. buildParameterTable shows only the first four.
   */
  private int[] getTier1Flags() {

    int[] result = new int[5];
    result[0] = (int) buffer[48];
    result[1] = (int) buffer[50];
    result[2] = (int) buffer[67];
    result[3] = (int) buffer[183];
    result[4] = -32768;

    return result;
  }

  private int getSondeType() {
    // 1 for instrument types 96 and 31, 0 otherwise
    int result = 0;
    int raob_inst_type = getInstrumentType();
    if (raob_inst_type == 96 || raob_inst_type == 31) {
      result = 1;
    }
    return result;
  }

  /**
   * Builds the 359-float drift row: [0] is the level count, [1] and [2] the highest and lowest
   * merged pressure, and [3] and [4] the drift times at those pressures. Latitudes, longitudes and
   * pressures follow in 118-slot blocks starting at 5, 123 and 241.
   */
  private float[] getDriftPositions() {

    float[] result = new float[359];
    Arrays.fill(result, -32768.0F);

    // maxP starts at 0 and minP at 2000, so any real pressure replaces them. On ties, the first
    // level found is kept.
    float maxP = 0.0F;
    float minP = 2000.0F;
    float maxpt = -32768.0F;
    float minpt = -32768.0F;
    
    float[] merged_lats = getMergedBalloonDriftLatitudes(false);
    float[] merged_lons = getMergedBalloonDriftLongitudes(false);
    float[] merged_times = getMergedBalloonDriftTimes(false);

    // Fill vector with latitudes, longitudes and pressures in a fixed order.

    for (int i = 0; i < merged_pressures.length; i++) {

      result[
              5
              + i]
              = merged_lats[i];
      result[
              123
              + i]
              = merged_lons[i];
      result[
              241
              + i]
              = merged_pressures[i];
      
      if (merged_pressures[i] > maxP) {
          maxP = merged_pressures[i];
          maxpt = merged_times[i];
      }          
      if (merged_pressures[i] < minP) {
          minP = merged_pressures[i];
          minpt = merged_times[i];
      }
    }

    // If the time at a pressure extreme is missing, mark that pressure
    // as missing too.
    
    if (maxpt == -32768.0F)  maxP=-32768.0F;
    if (minpt == -32768.0F)  minP=-32768.0F;

    // Slots beyond the level count keep -32768. With no levels, both times stay missing, so both
    // extreme pressures become -32768 as well.
    result[
            0]
            = merged_pressures.length;
    result[1] = maxP;
    result[2] = minP;
    result[3] = maxpt;
    result[4] = minpt;
    return result;
  }

  /**
   * Packs one record into 1000 shorts for the wind barb plotter. Header values sit in 0-14 and the
   * level count at 55. Eight 118-slot blocks follow from 56: pressure x10, drift time, latitude
   * x128, longitude x128, distance x10, wind direction, wind speed and wind flag.
   * createGraphPlotters reads the last three back at 646, 764 and 882.
   */
  private short[] getDriftBuffer() {

    short[] drift_buffer = new short[1000];
    Arrays.fill(drift_buffer, (short) -32768);

    // Sonde id
    String id = getSondeID();
    // Six characters, one per short; getSondeID always returns six.
    for (int i = 0; i < 6; i++) {
      drift_buffer[i] = (short) id.charAt(i);
    }

    drift_buffer[6] = buffer[35];
    drift_buffer[7] = buffer[36];
    drift_buffer[8] = buffer[37];
    drift_buffer[9] = buffer[38];
    // Time flags 1 to 4 become 6, 12, 18 and 24.
    drift_buffer[10] = (short) (getRaobTimeFlag() * 6);
    drift_buffer[11] = buffer[39];
    drift_buffer[12] = buffer[40];

    // Sonde type
    drift_buffer[13] = (short) getSondeType();

    drift_buffer[14] = buffer[161];

    // Drift and wind data per merged level
    int wind_pos = 55;
    float[] times = getMergedBalloonDriftTimes(false);
    float[] lats = getMergedBalloonDriftLatitudes(false);
    float[] lons = getMergedBalloonDriftLongitudes(false);
    float[] wind_dirs = getMergedWindDirections(false);
    float[] wind_speeds = getMergedWindSpeeds(false);
    int[] wind_flags = getMergedWindFlags(false);

    int num_points = merged_pressures.length;
    float[] distances = new float[num_points];
    Arrays.fill(distances, -32768.0F);

    float drop_lat = getLatitude();
    float drop_lon = getLongitude();

    for (int i = 0; i < num_points; i++) {
      if (drop_lat != -32768.0F
              && drop_lon != -32768.0F
              && lats[i] != -32768.0F
              && lons[i] != -32768.0F) {
        // Distance from the launch position to each level's drift position. It is computed only
        // when all four coordinates are present.
        distances[i] = EdgeUtils.calculateDistance(drop_lat, drop_lon, lats[i],
        		lons[i]);
      }
    }

    drift_buffer[wind_pos++] = (short) num_points;
    for (int i = 0; i < num_points; i++) {
      // Pressures go back to tenths, so 850.5 becomes 8505. Casting a float to a short truncates.
      drift_buffer[wind_pos + i] = (short) (merged_pressures[i] * 10.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) times[i];
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) (lats[i] * 128.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) (lons[i] * 128.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) (distances[i] * 10.0F);
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) wind_dirs[i];
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) wind_speeds[i];
    }
    wind_pos += 118;
    for (int i = 0; i < num_points; i++) {
      drift_buffer[wind_pos + i] = (short) wind_flags[i];
    }

    return drift_buffer;
  }

  private float getTPW() {

    // TPW from buffer is in hundredths.

    float result = -32768.0F;
    if (buffer[162] != -32768) {
      // Example: 2534 gives 25.34.
      result = ((float) buffer[162]) / 100.0F;
    }
    return result;
  }

  /**
   * Returns the live earliest and latest arrays, not copies, so later updates show through.
   */
  @Override
  public Vector getPlatformDateRange() {
      
    Vector result = new Vector(2);
    result.addElement(earliest_data);
    result.addElement(latest_data);
    return result;
  }

  /**
   * Reads the first n_drops dates and times from the files again and widens the range with each
   * pair that has a positive date and a time that is not negative. The range is only widened,
   * never reset, so earlier values remain.
   */
  @Override
  public Vector getUpdatedDateRange(int n_drops) {
      
      try {
        DataInputStream date_data = new DataInputStream(new FileInputStream(
            date_filename));
        DataInputStream time_data = new DataInputStream(new FileInputStream(
            time_filename));
        try {
        final int groups = 100;
        int index = 0;

        while (index < n_drops) {
            int n_grouped_drops = groups;
            if (index + groups > n_drops) {
                n_grouped_drops = n_drops - index;

            }
            byte[] date_bytes = new byte[n_grouped_drops * 4];
            byte[] time_bytes = new byte[n_grouped_drops * 4];
            date_data.readFully(date_bytes);
            time_data.readFully(time_bytes);
            DataInputStream date_input = new DataInputStream(
                    new ByteArrayInputStream(date_bytes));
            DataInputStream time_input = new DataInputStream(
                    new ByteArrayInputStream(time_bytes));

            for (int i = 0; i < n_grouped_drops; i++) {
                int date = date_input.readInt();
                int time = time_input.readInt();
                // The -32768 fill fails both tests, so unwritten slots are ignored.
                if (date > 0 && time >= 0) {
                    if (earliest_data[0] == -32768
                            || date < earliest_data[0]
                            || (date == earliest_data[0] && time < earliest_data[1])) {
                        earliest_data[0] = date;
                        earliest_data[1] = time;
                    }
                    if (latest_data[0] == -32768 || date > latest_data[0]
                            || (date == latest_data[0] && time > latest_data[1])) {
                        latest_data[0] = date;
                        latest_data[1] = time;
                    }
                }
                index++;
            }
        }
        } finally {
            date_data.close();
            time_data.close();
        }
    } catch (IOException ioe) {
        ioe.printStackTrace();
    }
      
      return getPlatformDateRange();
  }

  /**
   * Returns one row of five display values for a record with data, and an empty Vector otherwise.
   */
  @Override
  public Vector getPlatformCollocationInfo() {
    Vector result = new Vector();
    if (contains_data) {
      Vector row_data = new Vector(5);
      row_data.add("Radiosonde "
              + getSondeID());
      row_data.add(EdgeUtils.significantDigits(
              getLatitude(), 2));
      row_data.add(EdgeUtils.significantDigits(
              getLongitude(), 2));
      row_data.add(getDateString());
      row_data.add(getTimeString() + " Z");
      result.add(row_data);
    }
    return result;
  }

  /**
   * Returns the temperature, dewpoint and water vapour profiles with pressures truncated for
   * display: 0.456 becomes 0.45, 5.67 becomes 5.6 and 850.7 becomes 850. Null profiles, as from a
   * record without data, are skipped.
   */
  @Override
  public Vector getProfileData() {
      
      Profile[] temp_profiles = getTemperatureProfiles();
      Profile[] dew_profiles = getDewpointProfiles();
      Profile[] wvp_profiles = getWaterVaporProfiles();
      Vector result = new Vector(3);
      
      // Convert pressures to use the most significant digits only
      for (int i=0; i<temp_profiles.length; i++) {
          if (temp_profiles[i] != null) {
              for (int j=0; j<temp_profiles[i].getNumberOfPoints(); j++) {
                  final float p = temp_profiles[i].getPressure(j);
                  float new_p;
                  if (p < 1.0f)
                      new_p = ((int) (p * 100.0f)) / 100.0f;
                  else if (p < 10.0f)
                      new_p = ((int) (p * 10.0f)) / 10.0f;
                  else
                      new_p = ((int) p) / 1.0f;
                  temp_profiles[i].setPressure(j, new_p);
              }
          }
      }
      
      result.add(temp_profiles);
      
      for (int i=0; i<temp_profiles.length; i++) {
          if (dew_profiles[i] != null) {
              for (int j=0; j<dew_profiles[i].getNumberOfPoints(); j++) {
                  final float p = dew_profiles[i].getPressure(j);
                  float new_p;
                  if (p < 1.0f)
                      new_p = ((int) (p * 100.0f)) / 100.0f;
                  else if (p < 10.0f)
                      new_p = ((int) (p * 10.0f)) / 10.0f;
                  else
                      new_p = ((int) p) / 1.0f;
                  dew_profiles[i].setPressure(j, new_p);
              }
          }
      }
      
      result.add(dew_profiles);
      
      for (int i=0; i<temp_profiles.length; i++) {
          if (wvp_profiles[i] != null) {
              for (int j=0; j<wvp_profiles[i].getNumberOfPoints(); j++) {
                  final float p = wvp_profiles[i].getPressure(j);
                  float new_p;
                  if (p < 1.0f)
                      new_p = ((int) (p * 100.0f)) / 100.0f;
                  else if (p < 10.0f)
                      new_p = ((int) (p * 10.0f)) / 10.0f;
                  else
                      new_p = ((int) p) / 1.0f;
                  wvp_profiles[i].setPressure(j, new_p);
              }
          }
      }
      
      result.add(wvp_profiles);
      return result;
  }

  /**
   * Returns null when the record holds no data. Otherwise it returns a title, the parameter table,
   * the level table and the forecast and analysis panel, in that order.
   */
  @Override
  public Vector getPlatformData() {
    
      Vector result = null;
      if (contains_data) {
          result = new Vector();
          result.add(new JLabel(" "));
          result.add(new JLabel("<html>" + "<font size=+1>" + "<b>"
                  + getPlatformDescription() + "</b>" + "</font>"
                  + "</html>"));
          result.add(new JLabel(" "));
            
          Vector parameter_table = buildParameterTable();
          for (int i = 0; i < parameter_table.size(); i++) {
              result.add(parameter_table.elementAt(i));
          }
            
          Vector pr_z_ta_rh_table
                  = buildStandardAndSigLevelTable();
          for (int i = 0; i < pr_z_ta_rh_table.size(); i++) {
              result.add(pr_z_ta_rh_table.elementAt(i));
          }
            
          Vector gfs_panel
                  = buildForecastAnalysisPanel();
          for (int i = 0; i < gfs_panel.size(); i++) {
              result.add(gfs_panel.elementAt(i));
          }
      }
      return result;
  }

    /**
    * Builds a panel holding a table of the parameters of this record.
    */
    private Vector buildParameterTable()
    {
        // Each row is a two-element Vector of label and value. A value cell shows "not available"
        // for -32768 and a short text for each known code.
        Vector p = new Vector();

        Vector colHead = new Vector();
        colHead.add("");
        colHead.add("");
        /*---------------------------------------------------*/
        /* create and fill a Vector of (Parameter,Value) rows */
        /*---------------------------------------------------*/
        Vector rows = new Vector();

        Vector r = null;
        r = new Vector(2); r.add("Station ID");
        r.add( getSondeID() );
        rows.add(r);
        r = new Vector(2); r.add("Day of Report");
        // If any part of the date is missing, the row shows "not available" rather than a partial
        // date.
        if (buffer[(35)] == -32768
            || buffer[(36)] == -32768
            || buffer[(37)] == -32768) {
          r.add("not available");
        } else {
          r.add( getDateString() );
        }
        rows.add(r);
        r = new Vector(2); r.add("Observation Time");
        if (buffer[(38)] == -32768) {
          r.add("not available");
        } else {
          // Example: 930 gives 9:30 Z. Minutes under 10 are zero-padded, but the hour is not.
          int hr = buffer[(38)]/100;
          int min = buffer[(38)] % 100;
          String time = hr+":";
          if (min < 10) time = time + "0";
          time = time + (min + " Z");
          r.add(time);
        }
        rows.add(r);
        r = new Vector(2); r.add("Solar Zenith Angle");
        // The angle is stored in 1/128 degree, so 5760 shows as 45 deg.
        if (buffer[(2754)] == -32768) { r.add("not available"); }
        else  { r.add( EdgeUtils.significantDigits(buffer[(2754)]/128.f,2) + " deg"); }
        rows.add(r);
        r = new Vector(2); r.add("Day/Night Flag");
        if (buffer[(2755)]== 0) { r.add("0:  Day"); }
        else if (buffer[(2755)]== 1) { r.add("1:  Dusk"); }
        else if (buffer[(2755)]== 2) { r.add("2:  Night"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Station Elevation");
        if (buffer[(41)] == -32768) { r.add("not available"); }
        else  { r.add( buffer[(41)] + " m"); }
        rows.add(r);
        r = new Vector(2); r.add("Station Terrain");
        if (buffer[(44)] == -32768) { r.add("not available"); }
        else if (buffer[(44)] == 0) { r.add("Island Coast"); }
        else if (buffer[(44)] == 1) { r.add("Mainland Inland"); }
        else if (buffer[(44)] == 2) { r.add("Mainland Coast"); }
        else if (buffer[(44)] == 3) { r.add("Island Inland"); }
        else if (buffer[(44)] == 4) { r.add("Ship"); }
        rows.add(r);
        // The code-to-text lookups for instrument type, cloud type and cloud amount come from
        // PdispGlobals.
        PdispGlobals pglob = new PdispGlobals();
        r = new Vector(2); r.add("Instrument Type");
        if (buffer[(43)] == -32768) { r.add("not available"); }
        else  { r.add("" + buffer[(43)] + ":  "
                      + pglob.getRaobInstrumentType(buffer[(43)])); }
        rows.add(r);
        r = new Vector(2); r.add("Report Type");
        if (buffer[(42)] == -32768) { r.add("not available"); }
        else  { r.add("" + buffer[(42)]); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // GRUAN, SUAN and GCOS flags
        r = new Vector(2); r.add("GRUAN");
        if (buffer[(161)] == -32768) { r.add("not available"); }
        else if (buffer[(161)] == 0) { r.add("No"); }
        else if (buffer[(161)] == 1) { r.add("Primary"); }
        else if (buffer[(161)] == 2) { r.add("Secondary"); }
        else if (buffer[(161)] == 3) { r.add("Primary (dummy)"); }
        else if (buffer[(161)] == 4) { r.add("Secondary (dummy)"); }
        rows.add(r);
        r = new Vector(2); r.add("SUAN-250");
        if (buffer[(159)] == -32768) { r.add("not available"); }
        else if (buffer[(159)] == 0) { r.add("No"); }
        else if (buffer[(159)] == 1) { r.add("Yes"); }
        rows.add(r);
        r = new Vector(2); r.add("GCOS");
        if (buffer[(160)] == -32768) { r.add("not available"); }
        else if (buffer[(160)] == 0) { r.add("No"); }
        else if (buffer[(160)] == 1) { r.add("Yes"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Solar Zenith Angle");
        if (buffer[(2754)] == -32768) { r.add("not available"); }
        else  { r.add( EdgeUtils.significantDigits(buffer[(2754)]/128.f,2) + " deg"); }
        rows.add(r);
        r = new Vector(2); r.add("Day/Night/Dusk Flag");
        if (buffer[(2755)] == 0) { r.add("0:  Day"); }
        else if (buffer[(2755)]== 1) { r.add("1:  Dusk"); }
        else if (buffer[(2755)]== 2) { r.add("2:  Night"); }
        else { r.add("not available"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Cloud Parameters
        r = new Vector(2); r.add("Cloud Type");
        if (buffer[(2745)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2745)] + ":  " + pglob.getRaobCloudType(buffer[(2745)])); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Amount");
        if (buffer[(2744)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2744)] + ":  " + pglob.getCloudAmount(buffer[(2744)])); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Fraction");
        if (buffer[(2746)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2746)]/1000.f,3) ); }
        rows.add(r);
        r = new Vector(2); r.add("Height Above Surface Of Cloud Base");
        if (buffer[(2749)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2749)] + " m"); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Type (Mid Level)");
        if (buffer[(2750)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2750)] + ":  " + pglob.getRaobCloudType(buffer[(2750)])); }
        rows.add(r);
        r = new Vector(2); r.add("Cloud Type (High Level)");
        if (buffer[(2751)] == -32768) { r.add("not available"); }
        else { r.add("" + buffer[(2751)] + ":  " + pglob.getRaobCloudType(buffer[(2751)])); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Quality Control flags
        r = new Vector(2); r.add("NCEP QC flag");
        if (buffer[(188)] == 0) { r.add("All levels passed"); }
        else if (buffer[(188)] == 1) { r.add("At least one level failed"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Climatological Limits Test");
        if (buffer[(183)] == -32768) { r.add("not available"); }
        else if (buffer[(183)] == 0) { r.add("All levels passed"); }
        else if (buffer[(183)] == 1) { r.add("At least one level failed"); }
        rows.add(r);
        r = new Vector(2); r.add("NCEP Radiation Correction");
        if (buffer[(11)] == -32768) { r.add("not available"); }
        else if (buffer[(11)] == 0) { r.add("0 - No correction"); }
        else if (buffer[(11)] == 1) { r.add("1 - Correction done"); }
        rows.add(r);
        r = new Vector(2); r.add("Field Radiation Correction");
        if (buffer[(2747)] == -32768) { r.add("not available"); }
        else if (buffer[(2747)] == 0) { r.add("0 - No correction"); }
        else if (buffer[(2747)] == 1) { r.add("1 - CIMO solar corrected and CIMO infrared corrected"); }
        else if (buffer[(2747)] == 2) { r.add("2 - CIMO solar corrected and infrared corrected"); }
        else if (buffer[(2747)] == 3) { r.add("3 - CIMO solar corrected only"); }
        else if (buffer[(2747)] == 4) { r.add("4 - Solar and infrared corrected by radiosonde system"); }
        else if (buffer[(2747)] == 5) { r.add("5 - Solar correct automatically by radiosonde system"); }
        else if (buffer[(2747)] == 6) { r.add("6 - Solar and infrared corrected as specified by country"); }
        else if (buffer[(2747)] == 7) { r.add("7 - Solar corrected as specified by country"); }
        else if (buffer[(2747)] >= 8 && buffer[(2747)] <= 14) { r.add(buffer[(2747)] + " - Reserved value"); }
        else if (buffer[(2747)] == 15) { r.add("15 - Missing value"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Top and Bottom of Sounding fields
        r = new Vector(2); r.add("Top Interpolated Pressure");
        if (buffer[(46)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(46)]/10.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Bottom Interpolated Pressure");
        if (buffer[(45)] == -32768) { r.add("not available"); }
        else { r.add(EdgeUtils.significantDigits( buffer[(45)]/10.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Top Interpolated Moisture Pressure");
        if (buffer[(58)] == -32768) { r.add("not available"); }
        else { r.add(EdgeUtils.significantDigits( buffer[(58)]/10.f,1) + " mb"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Tropopause Anomaly Flags 
        r = new Vector(2); r.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        if (buffer[(65)] == 0) { r.add("0: No anomaly"); }
        else if (buffer[(65)] == 1) { r.add("1: Upper troposphere"); }
        else if (buffer[(65)] == 2) { r.add("2: Lower stratosphere"); }
        else if (buffer[(65)] == 3) { r.add("3: Both"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Pressure Above Which First UTLS Anomaly Detected");
        if (buffer[(181)] == -32768) { r.add("not available"); }
        else { r.add(EdgeUtils.significantDigits( buffer[(181)]/10.f,1) + " mb"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Capped fields
        r = new Vector(2); r.add("RAOB Temp Capped Flag");
        String raobT_flag_string = "";
        String raobT_pres_string = "";
        // Each capped row joins the flag text with its pressure, which is stored in tenths. For
        // example, flag 1 with a raw 5000 shows as capped at 500 mb.
        if (buffer[(49)] == -32768) { raobT_flag_string = "not available"; }
        else if (buffer[(49)] == 0) { raobT_flag_string = "0:  not capped"; }
        else if (buffer[(49)] == 1) { raobT_flag_string = "1:  capped"; }
        else { raobT_flag_string = "undefined value: " + buffer[(49)]; }
        if (buffer[(2899)] == -32768) { raobT_pres_string="   (pressure not available)"; }
        else { raobT_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2899)]/10.f,1) + " mb)"; }
        r.add(raobT_flag_string+raobT_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("RAOB Moisture Capped Flag");
        String raobq_flag_string = "";
        String raobq_pres_string = "";
        if (buffer[(53)] == -32768) { raobq_flag_string = "not available"; }
        else if (buffer[(53)] == 0) { raobq_flag_string = "0:  not capped"; }
        else if (buffer[(53)] == 1) { raobq_flag_string = "1:  capped"; }
        else { raobq_flag_string = "undefined value: " + buffer[(53)]; }
        if (buffer[(2900)] == -32768) { raobq_pres_string="   (pressure not available)"; }
        else { raobq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2900)]/10.f,1) + " mb)"; }
        r.add(raobq_flag_string+raobq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Forecast Temp Capped Flag");
        String fcstT_flag_string = "";
        String fcstT_pres_string = "";
        if (buffer[(2901)] == -32768) { fcstT_flag_string = "not available"; }
        else if (buffer[(2901)] == 0) { fcstT_flag_string = "0:  not capped"; }
        else if (buffer[(2901)] == 1) { fcstT_flag_string = "1:  capped"; }
        else { fcstT_flag_string = "undefined value: " + buffer[(2901)]; }
        if (buffer[(2902)] == -32768) { fcstT_pres_string="   (pressure not available)"; }
        else { fcstT_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2902)]/10.f,1) + " mb)"; }
        r.add(fcstT_flag_string+fcstT_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("Forecast Moisture Capped Flag");
        String fcstq_flag_string = "";
        String fcstq_pres_string = "";
        if (buffer[(2903)] == -32768) { fcstq_flag_string = "not available"; }
        else if (buffer[(2903)] == 0) { fcstq_flag_string = "0:  not capped"; }
        else if (buffer[(2903)] == 1) { fcstq_flag_string = "1:  capped"; }
        else { fcstq_flag_string = "undefined value: " + buffer[(2903)]; }
        if (buffer[(2904)] == -32768) { fcstq_pres_string="   (pressure not available)"; }
        else { fcstq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2904)]/10.f,1) + " mb)"; }
        r.add(fcstq_flag_string+fcstq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("CFSR Forecast Temp Capped Flag");
        String cfsrf_flag_string = "";
        String cfsrf_pres_string = "";
        if (buffer[(2905)] == -32768) { cfsrf_flag_string = "not available"; }
        else if (buffer[(2905)] == 0) { cfsrf_flag_string = "0:  not capped"; }
        else if (buffer[(2905)] == 1) { cfsrf_flag_string = "1:  capped"; }
        else { cfsrf_flag_string = "undefined value: " + buffer[(2905)]; }
        if (buffer[(2906)] == -32768) { cfsrf_pres_string="   (pressure not available)"; }
        else { cfsrf_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2906)]/10.f,1) + " mb)"; }
        r.add(cfsrf_flag_string+cfsrf_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("CFSR Forecast Moisture Capped Flag");
        String cfsrfq_flag_string = "";
        String cfsrfq_pres_string = "";
        if (buffer[(2907)] == -32768) { cfsrfq_flag_string = "not available"; }
        else if (buffer[(2907)] == 0) { cfsrfq_flag_string = "0:  not capped"; }
        else if (buffer[(2907)] == 1) { cfsrfq_flag_string = "1:  capped"; }
        else { cfsrfq_flag_string = "undefined value: " + buffer[(2907)]; }
        if (buffer[(2908)] == -32768) { cfsrfq_pres_string="   (pressure not available)"; }
        else { cfsrfq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2908)]/10.f,1) + " mb)"; }
        r.add(cfsrfq_flag_string+cfsrfq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("CFSR Analysis Temp Capped Flag");
        String cfsrafT_flag_string = "";
        String cfsrafT_pres_string = "";
        if (buffer[(2909)] == -32768) { cfsrafT_flag_string = "not available"; }
        else if (buffer[(2909)] == 0) { cfsrafT_flag_string = "0:  not capped"; }
        else if (buffer[(2909)] == 1) { cfsrafT_flag_string = "1:  capped"; }
        else { cfsrafT_flag_string = "undefined value: " + buffer[(2909)]; }
        if (buffer[(2910)] == -32768) { cfsrafT_pres_string="   (pressure not available)"; }
        else { cfsrafT_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2910)]/10.f,1) + " mb)"; }
        r.add(cfsrafT_flag_string+cfsrafT_pres_string);
        rows.add(r);
        r = new Vector(2); r.add("CFSR Analysis Moisture Capped Flag");
        String cfsraq_flag_string = "";
        String cfsraq_pres_string = "";
        if (buffer[(2911)] == -32768) { cfsraq_flag_string = "not available"; }
        else if (buffer[(2911)] == 0) { cfsraq_flag_string = "0:  not capped"; }
        else if (buffer[(2911)] == 1) { cfsraq_flag_string = "1:  capped"; }
        else { cfsraq_flag_string = "undefined value: " + buffer[(2911)]; }
        if (buffer[(2912)] == -32768) { cfsraq_pres_string="   (pressure not available)"; }
        else { cfsraq_pres_string =   "   (" + EdgeUtils.significantDigits(buffer[(2912)]/10.f,1) + " mb)"; }
        r.add(cfsraq_flag_string+cfsraq_pres_string);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Reported Surface values
        r = new Vector(2); r.add("Surface Data Flag");
        if (buffer[(54)] == 0) { r.add("0:  Good"); }
        else if (buffer[(54)] == 1) { r.add("1:  Missing or Bad"); }
        else { r.add("not available"); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Pressure");
        if (buffer[(2735)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2735)]/10.f, 2) ); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Temperature");
        if (buffer[(2736)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2736)]/10.f, 2) );}
        rows.add(r);
        r = new Vector(2); r.add("Reported Rad. Corrected Surface Temp");
        if (buffer[(2737)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2737)]/10.f, 2) );}
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Dewpoint Temp");
        if (buffer[(2738)] == -32768) { r.add("not available"); }
        else { r.add( EdgeUtils.significantDigits(buffer[(2738)]/10.f, 2) + " deg C" );}
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Pressure QC Flag");
        if (buffer[(2739)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2739)]); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Temperature QC Flag");
        if (buffer[(2740)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2740)]); }
        rows.add(r);
        r = new Vector(2); r.add("Reported Surface Humidity QC Flag");
        if (buffer[(2741)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2741)]); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Wind Direction");
        if (buffer[(2742)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2742)]); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Wind Speed");
        if (buffer[(2743)] == -32768) { r.add("not available"); }
        else { r.add(""+buffer[(2743)]); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Tier 1 Flags");
        int[] flags = getTier1Flags();
        // Only the first four tier 1 flags are shown; the fixed fifth value is left out.
        r.add(""+flags[0]+"  "+flags[1]+"  "+flags[2]+"  "+flags[3]);
        rows.add(r);
        r = new Vector(2); r.add("Tier 2 Flag");
        String str = "not available";
        if (buffer[(69)] != -32768) {
          str = ""+buffer[(69)];
        }
        r.add(""+str);
        rows.add(r);
        r = new Vector(2); r.add("Tier 2 Adjust 1");
        if (buffer[(70)] == -32768) { r.add("not tested"); }
        else if (buffer[(70)] == 0) { r.add("no anomalies"); }
        else if (buffer[(70)] == 1) { r.add("anomalies found"); }
        else { r.add("undefined value: " + buffer[(70)]); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Inversion Information
        r = new Vector(2); r.add("Inversion Flag");
        if (buffer[(51)] != -32768) {
          if (buffer[(51)] == 0) { r.add("0: No inversion"); }
          else if (buffer[(51)] == 1) { r.add("1: Inversion"); }
          else { r.add("Other: " + buffer[(51)]); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Maximum Observed Inversion Depth");
        if (buffer[(55)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(55)]/10.f,1) +  " km"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Inversion Flag");
        if (buffer[(66)] != -32768) {
          if (buffer[(66)] == 0) { r.add("0: No surface inversion"); }
          else if (buffer[(66)] == 1) { r.add("1: Surface inversion"); }
          else { r.add("Other: " + buffer[(66)]); }
        } else { r.add("not available");}
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Surface boundary layer information
        r = new Vector(2); r.add("Surface Boundary Layer Flag");
        if (buffer[(57)] != -32768) {
          if (buffer[(57)] == 0) { r.add("0 - No Anomalies"); }
          else if (buffer[(57)] == 1) { r.add("1 - Moderate Anomalies"); }
          else if (buffer[(57)] == 2) { r.add("2 - Severe Anomalies"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Pressure At Top Of Surface Boundary Layer");
        if (buffer[(151)] == -32768) { r.add("not available"); } 
        else  { r.add(EdgeUtils.significantDigits(buffer[(151)]/1.f,1) +  " mb"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Water Vapor Information
        r = new Vector(2); r.add("Water Vapor Anomaly Detected Flag");
        if (buffer[(59)] != -32768) {
          if (buffer[(59)] == 0) { r.add("No"); }
          else if (buffer[(59)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Event1 Detected Flag");
        if (buffer[(60)] != -32768) {
          if (buffer[(60)] == 0) { r.add("No"); }
          else if (buffer[(60)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Extreme Event1 Detected Flag");
        if (buffer[(61)] != -32768) {
          if (buffer[(61)] == 0) { r.add("No"); }
          else if (buffer[(61)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Event2 Detected Flag");
        if (buffer[(62)] != -32768) {
          if (buffer[(62)] == 0) { r.add("No"); }
          else if (buffer[(62)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Negative Event Detected Flag");
        if (buffer[(63)] != -32768) {
          if (buffer[(63)] == 0) { r.add("No"); }
          else if (buffer[(63)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Water Vapor Extreme Negative Detected Flag");
        if (buffer[(64)] != -32768) {
          if (buffer[(64)] == 0) { r.add("No"); }
          else if (buffer[(64)] == 1) { r.add("Yes"); }
        } else { r.add("not available");}
        rows.add(r);
        // Others
        r = new Vector(2); r.add("Constant Dewpoint Depression Flag");
        if (buffer[(67)] != -32768) {
          if (buffer[(67)] == 0) { r.add("0 - None");}
          else if (buffer[(67)] == 1) { r.add("1 - All dwpt depressions within 5 degrees");}
          else if (buffer[(67)] == 2) { r.add("2 - All dwpt depressions within 2.5 degrees");}
          else if (buffer[(67)] == 3) { r.add("3 - All dwpt depressions within 1 degree");}
        } else { r.add("not available");}
        rows.add(r);
        r = new Vector(2); r.add("Duplicate Raob Flag");
        if (buffer[(68)] != -32768) {
          if (buffer[(68)] == 0) { r.add("0 - Not Duplicate"); }
          else if (buffer[(68)] == 1) { r.add("1 - Accepted Duplicate"); }
          else if (buffer[(68)] == 2) { r.add("2 - Rejected Duplicate"); }
        } else { r.add("not available");}
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Reported Tropopause Pressure");
        if (buffer[(152)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(152)]/1.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Calculated Tropopause Pressures");
        String tropstr = "";
        // Five calculated tropopause pressures, from 2729 to 2733 in tenths, joined with slashes.
        // Missing entries show as na.
        for (int k=0; k<5; k++) {
          if (k != 0) { tropstr = tropstr + " / "; }
          if (buffer[2729+k] != -32768) {
            tropstr = tropstr + (EdgeUtils.significantDigits(buffer[2729+k]/10.f,1) + " mb");
          }
          else tropstr = tropstr + "na";
        }
        r.add(tropstr);
        rows.add(r);
        r = new Vector(2); r.add("Deflection Point Pressures");
        String defstr = "";
        // The same format for the five deflection point pressures starting at 2699.
        for (int k=0; k<5; k++) {
          if (k != 0) { defstr = defstr + " / "; }
          if (buffer[2699+k] != -32768) {
            defstr = defstr + (EdgeUtils.significantDigits(buffer[2699+k]/10.f,1) + " mb");
          }
          else defstr = defstr + "na";
        }
        r.add(defstr);
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Surface Pressure");
        if (buffer[(153)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(153)]/1.f,1) + " mb"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Temperature");
        if (buffer[(154)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(154)]/64.f,2) + " deg K"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Water Vapor");
        // Water vapour is stored as 1024 times its natural log, so a raw 1024 shows exp(1), about
        // 2.72 g/kg.
        if (buffer[(155)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits((float)Math.exp(buffer[(155)]/1024.),3) + " g/kg"); }
        rows.add(r);
        r = new Vector(2); r.add("Surface Dewpoint Temp");
        if (buffer[(156)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(156)]/64.f,2) + " deg K"); }
        rows.add(r);
        r = new Vector(2); r.add("WVapor At Lowest Level");
        if (buffer[(157)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits((float)Math.exp(buffer[(157)]/1024.),3) + " g/kg"); }
        rows.add(r);
        r = new Vector(2); r.add("WVapor At Highest Level");
        if (buffer[(158)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits((float)Math.exp(buffer[(158)]/1024.),3) + " g/kg"); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("Superadiabatic flag");
        short superadiabatic = buffer[(50)];
        if (superadiabatic == 0) { r.add("0:   not superadiabatic"); }
        else if (superadiabatic == 1) { r.add("1:   marginally superadiabatic"); }
        else if (superadiabatic == 2) { r.add("2:   moderately superadiabatic"); }
        else if (superadiabatic == 3) { r.add("3:   severly superadiabatic"); }
        else if (superadiabatic == -32768) { r.add("missing"); }
        else { r.add("unknown value: " + superadiabatic); }
        rows.add(r);
        r = new Vector(2); r.add("Supersaturation flag");
        short supersaturation = buffer[(184)];
        if (supersaturation == 0) { r.add("0:   false"); }
        else if (supersaturation == 1) { r.add("1:   true"); }
        else if (supersaturation == -32768) { r.add("missing"); }
        else { r.add("unknown value: " + supersaturation); }
        rows.add(r);
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        r = new Vector(2); r.add("TPW flag");
        short tpw = buffer[(52)];
        if (tpw == 0) { r.add("0:   not available"); }
        else if (tpw == 1) { r.add("1:   0-15 mm"); }
        else if (tpw == 2) { r.add("2:   15-30 mm"); }
        else if (tpw == 3) { r.add("3:   30-45 mm"); }
        else if (tpw == 4) { r.add("4:   45-60 mm"); }
        else if (tpw == 5) { r.add("5:   Greater than 60 mm");}
        else { r.add("missing"); }
        rows.add(r);
        r = new Vector(2); r.add("Total Precip Water");
        if (buffer[(162)] == -32768) { r.add("not available"); }
        else  { r.add(EdgeUtils.significantDigits(buffer[(162)]/100.f,2) +  " mm"); }
        rows.add(r);
        // Eighteen layers, one per label. Their values are read from 163 to 180, divided by 100
        // and labelled mm.
        String levelStr[] = { "200-250 mb", "250-300 mb", "300-350 mb",
                           "350-400 mb", "400-430 mb", "430-475 mb",
                           "475-500 mb", "500-570 mb", "570-620 mb",
                           "620-670 mb", "670-700 mb", "700-780 mb",
                           "780-850 mb", "850-920 mb", "920-950 mb",
                           "950-1000 mb", "1000-1012 mb", "1012-1030 mb" };
        r = new Vector(2); r.add("Interpolated Layer Precip Water");
        if (buffer[(163)] != -32768) {
          r.add("Level 1 ("+levelStr[0]+") -  "
                + EdgeUtils.twoDigits(buffer[(163)]/100.f) + " mm");
        }
        else r.add("Level 1 ("+levelStr[0]+") -  not available");
        rows.add(r);
        for (int i = 1; i < levelStr.length; i++) {
          r = new Vector(); r.add(" ");
          String label = "Level " + (i+1) + " (" + levelStr[i] + ")" + "  -  ";
          if (buffer[(163+i)] != -32768) {
            label = label + EdgeUtils.twoDigits(buffer[(163+i)]/100.f) + " mm";
          }
          else label = label + "not available";
          r.add(label);
          rows.add(r);
        }
        // Blank line
        r = new Vector(); r.add(" "); r.add(" ");
        rows.add(r);
        // Stability parameters
        float[] temps = getMergedTemperatures(true);
        float[] dwtps = getMergedDewpointTemperatures(true);
        float[] wvpr = new float[dwtps.length];
        for (int i=0; i<dwtps.length; i++) {
          wvpr[i] = EdgeUtils.convertToMixingRatio(merged_pressures[i],dwtps[i]);
        }
        Stability st = new Stability(merged_pressures,temps,merged_pressures,wvpr);
        // Stability is asked for parameters 0 to 32. Each answer holds label parts in [0] and [1],
        // the value in [2] and the unit in [3], and the unit is appended only to a value that is
        // not blank.
        for (int i = 0; i < 33; i++) {
          String[] stab = st.getStabilityParameter(i);
          r = new Vector(2); r.add(stab[0] + " (" + stab[1] + ")");
          String val = stab[2];
          if (!val.equals(" ") && !val.equals("")) val = val + " " + stab[3];
          r.add(val);
          rows.add(r);
        }
        /* ----------------- */
        /* write the results */
        /* ----------------- */
        JTable table = new JTable(rows,colHead);

        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table,10);

        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add( table );

        p.add( panel );

        return p;
    }

  /**
   * Builds the level table: one row per merged level that has any value, with 25 columns from
   * level number to missing flag. RedCellRenderer colours the rows of standard levels.
   */
  private Vector buildStandardAndSigLevelTable()
    {

        // Build Vector to Return to Caller with the following entries:
        // BLANK (JLabel), empty title (JLabel), and the panel holding
        // the JTable.
        //
        Vector panel_components = new Vector();


        // First add an Empty label and a Title Label to the
        // return Vector.
        // ==========================================================
        panel_components.add( new JLabel(" ") );
        String title_str =
             "<html><font size=+1><b>Standard (red) and Significant (white) Level Data</b></font></html>";
        panel_components.add( new JLabel(title_str) );


        // Define Column Headers.  Note:  more than one row of column
        // header labels will be shown, the new JTable renderer
        // handles multi-row headers.
        // ==========================================================
        Vector headers = new Vector();
        headers.add ("Level");
        headers.add ("Pressure");
        headers.add ("Obs Temp");
        headers.add ("Radcor\nTemp");
        headers.add ("CFSR BACK\nTemp");
        headers.add ("CFSR\nTemp");
	headers.add ("GFS 6 Hour\nTemp");
        headers.add ("Obs Dwpt");
        headers.add ("Radcor\nDwpt");
        headers.add ("CFSR BACK\nWVMR");
        headers.add ("CFSR\nWVMR");
        headers.add ("GFS 6 Hour\nWVMR");
        headers.add ("Drift\nTime");
        headers.add ("Drift\nLat");
        headers.add ("Drift\nLon");
        headers.add ("Drift\nDistance");
        headers.add ("Geop\nHeight");
        headers.add ("Wind Dir");
        headers.add ("Wind\nSpeed");
        headers.add ("Pressure\nFlag");
        headers.add ("Temp\nFlag");
        headers.add ("RH\nFlag");
        headers.add ("Height\nFlag");
        headers.add ("Wind\nFlag");
        headers.add ("Missing\nFlag");


        // Format the data for the JTable to display
        // ==========================================================
        Vector rows = new Vector();

        float sta_lat = this.getLatitude();
        float sta_lon = this.getLongitude();

        // Every array here includes flagged levels (true), so the table shows levels that the
        // filters and profiles leave out.
        float[] mrg_temp =
                     this.getMergedTemperatures(true);
        float[] mrg_rcr_temp =
                     this.getMergedRadcorTemperatures(true);
        float[] mrg_cfo_temp =
                     this.getMergedForecastTemperatures(true);
        float[] mrg_cfa_temp =
                     this.getMergedAnalysisTemperatures(true);
        float[] mrg_gfo_temp =
                     this.getMergedGFSForecastTemperatures(true);
        float[] mrg_dwpt =
                     this.getMergedDewpointTemperatures(true);
        float[] mrg_rcr_dwpt =
                     this.getMergedRadcorDewpointTemperatures(true);
        float[] mrg_cfo_mix =
                     this.getMergedForecastMixingRatios(true);
        float[] mrg_cfa_mix =
                     this.getMergedAnalysisMixingRatios(true);
        float[] mrg_gfo_mix =
                     this.getMergedGFSForecastMixingRatios(true);
        float[] mrg_dft = this.getMergedBalloonDriftTimes(true);
        float[] mrg_dlt = this.getMergedBalloonDriftLatitudes(true);
        float[] mrg_dln = this.getMergedBalloonDriftLongitudes(true);
        int[] mrg_hgt = this.getMergedGeopotentialHeights(true);
        float[] mrg_wdr = this.getMergedWindDirections(true);
        float[] mrg_wsp = this.getMergedWindSpeeds(true);
        int[] pqm = this.getMergedPressureFlags(true);
        int[] tqm = this.getMergedTemperatureFlags(true);
        int[] dqm = this.getMergedHumidityFlags(true);
        int[] hqm = this.getMergedGeopotentialHeightFlags(true);
        int[] wqm = this.getMergedWindFlags(true);
        int[] qmm = this.getMergedMissingFlags(true);

        // Create table rows (or entries) for all levels except for
        // rows that do not have any attribute data.
        //
        boolean brow[] = new boolean[this.merged_pressures.length];
        // brow is indexed by table row rather than by merged level, because empty levels get no
        // row.
        Arrays.fill(brow,false);
        int irow = -1;

        for (int i = 0; i < this.merged_pressures.length; i++) {

          // The missing flag column is not part of this test, so a level holding only a missing
          // flag is left out.
          if ( this.rowContainsData(
                           mrg_temp[i], mrg_rcr_temp[i], mrg_cfo_temp[i],
                           mrg_cfa_temp[i], mrg_gfo_temp[i], mrg_dwpt[i],
                           mrg_rcr_dwpt[i], mrg_cfo_mix[i],
                           mrg_cfa_mix[i], mrg_gfo_mix[i], mrg_dft[i],
                           mrg_dlt[i], mrg_dln[i], mrg_hgt[i],
                           mrg_wdr[i], mrg_wsp[i], pqm[i], tqm[i],
                           dqm[i], hqm[i], wqm[i]) ) {

            irow++;
            // Standard levels, not significant ones, are the rows to colour.
            brow[irow] = !this.merged_is_sig_level[i];

            Vector row = new Vector();
            row.add(""+(irow+1));
            row.add( EdgeUtils.significantDigits
                                      (this.merged_pressures[i], 3) );

            if (mrg_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_temp[i], 2));
            else
                row.add(" ");

            if (mrg_rcr_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_rcr_temp[i], 2));
            else
                row.add(" ");

            if (mrg_cfo_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfo_temp[i], 2));
            else
                row.add(" ");

            if (mrg_cfa_temp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfa_temp[i], 2));
            else
                row.add(" ");

            if (mrg_gfo_temp[i] != -32768.0F)
		row.add( EdgeUtils.significantDigits
			 (mrg_gfo_temp[i], 2));
            else
		row.add(" ");


            if (mrg_dwpt[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_dwpt[i], 2));
            else
                row.add(" ");

            if (mrg_rcr_dwpt[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_rcr_dwpt[i], 2));
            else
                row.add(" ");

            if (mrg_cfo_mix[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfo_mix[i], 3));
            else
                row.add(" ");

            if (mrg_cfa_mix[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_cfa_mix[i], 3));
            else
                row.add(" ");

	    if (mrg_gfo_mix[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
			 (mrg_gfo_mix[i], 3));

            else
                row.add(" ");

            if (mrg_dft[i] != -32768.0F)
                row.add( EdgeUtils.twoDigits(mrg_dft[i]));
            else
                row.add(" ");

            if (mrg_dlt[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_dlt[i], 2));
            else
                row.add(" ");

            if (mrg_dln[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_dln[i], 2));
            else
                row.add(" ");

            // Distance from the station position to the drift position, shown only when all four
            // coordinates are present.
            if ( sta_lat != -32768.0F &&
                 sta_lon != -32768.0F &&
                 mrg_dlt[i] != -32768.0F &&
                 mrg_dln[i] != -32768.0F )
              row.add( EdgeUtils.significantDigits(
                           EdgeUtils.calculateDistance(
                                     sta_lat, sta_lon, mrg_dlt[i], mrg_dln[i]), 2) );
            else
              row.add(" ");


            if (mrg_hgt[i] != -32768)
               row.add( ""+mrg_hgt[i] );
            else
                row.add(" ");

            if (mrg_wdr[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_wdr[i], 2));
            else
                row.add(" ");

            if (mrg_wsp[i] != -32768.0F)
                row.add( EdgeUtils.significantDigits
                                       (mrg_wsp[i], 2));
            else
                row.add(" ");

            if (pqm[i] != -32768)
               row.add( ""+pqm[i] );
            else
                row.add(" ");

            if (tqm[i] != -32768)
               row.add( ""+tqm[i] );
            else
                row.add(" ");

            if (dqm[i] != -32768)
               row.add( ""+dqm[i] );
            else
                row.add(" ");

            if (hqm[i] != -32768)
               row.add( ""+hqm[i] );
            else
                row.add(" ");

            if (wqm[i] != -32768)
               row.add( ""+wqm[i] );
            else
                row.add(" ");

            if (qmm[i] != -32768)
               row.add( ""+qmm[i] );
            else
                 row.add(" ");


            // Add the row to the rows Vector to be shown in JTable.
            rows.add(row);

          }
        }


        // Create a RedCellRenderer instance that colors the rows
        // of standard levels.
        //
        RedCellRenderer rcr = new RedCellRenderer();
        // Colours rows 0 to irow whose level is standard. irow is -1 when no row was added, so
        // nothing is coloured.
        for (int jrow = 0; jrow <= irow ; jrow++) {
          if ( brow[jrow] ) rcr.setRowToColor(jrow);
        }


        // Create a JTable to contain the rows and column headers
        // with attributes.  Set necessary attributes for the JTable
        // and then add a multi-line header specific renderer to deal
        // with the multiple lines of headers.
        // ==========================================================
        JTable table = new JTable(rows, headers);
        table.setDefaultRenderer(Object.class, rcr);

        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
               ((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
        }
	EdgeUtils.adjustTableColumnPreferredWidths(table, 5);
        // Create panel to hold the displayed table.
        //
        JPanel tableArea = new JPanel();
        tableArea.setBackground(Color.white);
        tableArea.setLayout(new BorderLayout());
        tableArea.add(table.getTableHeader(),BorderLayout.PAGE_START);
        tableArea.add(table,BorderLayout.CENTER);

        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        tablePanel.add(tableArea);

        panel_components.add( tablePanel );

        return panel_components;

  }

  /**
   * Returns true when any argument differs from its missing marker (-32768 or -32768.0), and false
   * when all are missing.
   */
  private boolean rowContainsData(float mrg_temp,
                                  float mrg_rcr_temp,
                                  float mrg_cfo_temp,
                                  float mrg_cfa_temp,
				  float mrg_gfo_temp,
                                  float mrg_dwpt,
                                  float mrg_rcr_dwpt,
                                  float mrg_cfo_mix,
                                  float mrg_cfa_mix,
				  float mrg_gfo_mix,
                                  float mrg_dft,
                                  float mrg_dlt,
                                  float mrg_dln,
                                  int mrg_hgt,
                                  float mrg_wdr,
                                  float mrg_wsp,
                                  int pqm,
                                  int tqm,
                                  int dqm,
                                  int hqm,
                                  int wqm ) {
 
      boolean rVal = false; 

      if (mrg_temp != -32768.0F)
          rVal = true;
      if (mrg_rcr_temp != -32768.0F)
          rVal = true;
      if (mrg_cfo_temp != -32768.0F)
          rVal = true;
      if (mrg_cfa_temp != -32768.0F)
          rVal = true;
      if (mrg_gfo_temp != -32768.0F)
          rVal = true;
      if (mrg_dwpt != -32768.0F)
          rVal = true;
      if (mrg_rcr_dwpt != -32768.0F)
          rVal = true;
      if (mrg_cfo_mix != -32768.0F)
          rVal = true;
      if (mrg_cfa_mix != -32768.0F)
          rVal = true;
      if (mrg_gfo_mix != -32768.0F)
          rVal = true;
      if (mrg_dft != -32768.0F)
          rVal = true;
      if (mrg_dlt != -32768.0F)
          rVal = true;
      if (mrg_dln != -32768.0F)
          rVal = true;
      if (mrg_hgt != -32768)
          rVal = true;
      if (mrg_wdr != -32768.0F)
          rVal = true;
      if (mrg_wsp != -32768.0F)
          rVal = true;
      if (pqm != -32768)
          rVal = true;
      if (tqm != -32768)
          rVal = true;
      if (dqm != -32768)
          rVal = true;
      if (hqm != -32768)
          rVal = true;
      if (wqm != -32768)
          rVal = true;

      return rVal;

  }

  /**
   * Builds the forecast and analysis section. It holds a summary table of analysis time, grid
   * distance and surface and tropopause values, then a 26-row table of values at the analysis
   * pressures.
   */
  private Vector buildForecastAnalysisPanel() {

        // Build Vector to Return to Caller with the following entries:
        // BLANK (JLabel), Title (JLabel), the panel holding the summary
        // JTable, BLANK (JLabel), and the panel holding the level JTable.
        //
        Vector panel_components = new Vector();



        // First add an Empty label and the Table Title Label to the
        // return Vector.
        // ==========================================================
        panel_components.add( new JLabel(" ") );
        String title_str =
             "<html><font size=+1><b>Forecast and Analysis Data</b></font></html>";
        panel_components.add( new JLabel(title_str) );


        // Define empty Column Headers for the summary table.
        // ==========================================================
        Vector headers1 = new Vector();
        headers1.add ("");
        headers1.add ("");


        // Format the data for the JTable to display
        // ==========================================================
        Vector rows1 = new Vector();

        // Analysis Time (DAY / YEAR_AND_MO / HR)
        // ==========================================================
        Vector row1_0 = new Vector(2);
        row1_0.add("Analysis Time");

        short day = buffer[2759];
        short year_and_mo = buffer[2760];
        // year_and_mo packs the year and month, so 1506 gives year 15 and month 06. With day 7 and
        // hour 12, the cell shows 15/06/7  12 Z.
        int year = year_and_mo / 100;
        int mo   = year_and_mo % 100;
        short hour = buffer[2761];
        String date_info = "" + year +
               "/" ;
        if (mo<10)
              date_info = date_info + "0";
        date_info = date_info + mo +
               "/" + day +
               "  " + hour +
               " Z";

        // The string is built first and replaced if any part is missing.
        if ( day == -32768 ||
               year_and_mo == -32768 ||
               hour == -32768)
          date_info = "not available";
        row1_0.add(date_info);


        // Distance from RAOB to grid point
        // ==========================================================
        Vector row1_1 = new Vector(2);
        row1_1.add("Distance from RAOB to grid point");

        if ( buffer[2762] != -32768 ) {

            // Stored in tenths of a kilometre, so 125 shows as 12.5 km.
            float distance_from_raob_to_grid = (float) buffer[2762] / 10.0f;
            String distance_info = ""+distance_from_raob_to_grid +" km";
            row1_1.add(distance_info);
            }
        else {
            row1_1.add("not available");
        }

        // Add row1_'s to rows Vector to be displayed in JTable
        // ==========================================================
        rows1.add(row1_0);
        rows1.add(row1_1);

        // Blank Row to Separate
        // ==========================================================
        Vector row1_2 = new Vector();
        row1_2.add("");
        row1_2.add("");
        rows1.add(row1_2);


        // Tropopause Pressure
        // ==========================================================
        Vector row1_3 = new Vector();
        row1_3.add("Tropopause Pressure");

        if ( buffer[2897] != -32768) {
            float trop_prs = (float) buffer[2897] / 10.0f;
            String trop_prs_info = ""+trop_prs+" mb";
            row1_3.add(trop_prs_info);
            }
        else {
            row1_3.add("not available");
           }

        // Tropopause Temperature
        // ==========================================================
        Vector row1_4 = new Vector();
        row1_4.add("Tropopause Temperature");

        if ( buffer[2791] != -32768) {
            float trop_tem = (float) buffer[2791] / 10.0f;
            float trop_tem_val = trop_tem + 273.15F;
            String trop_tem_info = ""+trop_tem_val+" deg K";
            row1_4.add(trop_tem_info);
            }
        else {
            row1_4.add("not available");
           }

        // Tropopause U Wind Component
        // ==========================================================
        Vector row1_5 = new Vector();
        row1_5.add("Tropopause U-component Wind");

        if ( buffer[2840] != -32768) {
            float trop_uwd = (float) buffer[2840] / 100.0f;
            String trop_uwd_info = ""+trop_uwd+" m/s";
            row1_5.add(trop_uwd_info);
            }
        else {
            row1_5.add("not available");
           }

        // Tropopause V Wind Component
        // ==========================================================
        Vector row1_6 = new Vector();
        row1_6.add("Tropopause V-component Wind");

        if ( buffer[2867] != -32768) {
            float trop_vwd = (float) buffer[2867] / 100.0f;
            String trop_vwd_info = ""+trop_vwd+" m/s";
            row1_6.add(trop_vwd_info);
            }
        else {
            row1_6.add("not available");
           }

        // Tropopause Geopotential Height
        // ==========================================================
        Vector row1_8 = new Vector();
        row1_8.add("Tropopause Geopotential Height");

        if ( buffer[2895] != -32768) {
            float trop_hgt = (float) buffer[2895] / 100.0f;
            String trop_hgt_info = ""+trop_hgt+" dm";
            row1_8.add(trop_hgt_info);
            }
        else {
            row1_8.add("not available");
           }



        // Add row1_'s to rows Vector to be displayed in JTable
        // =====================================================
        rows1.add(row1_3);
        rows1.add(row1_4);
        rows1.add(row1_5);
        rows1.add(row1_6);
        rows1.add(row1_8);

        // Blank Row to Separate
        // ==========================================================
        Vector row1_9 = new Vector();
        row1_9.add("");
        row1_9.add("");
        rows1.add(row1_9);


        // Surface Pressure
        // ==========================================================
        Vector row1_10 = new Vector();
        row1_10.add("Surface Pressure");

        if ( buffer[2896] != -32768) {
            float sfc_pres = (float) buffer[2896] / 10.0f;
            String sfc_pres_info = ""+sfc_pres+" mb";
            row1_10.add(sfc_pres_info);
            }
        else {
            row1_10.add("not available");
           }

        // Mean Sea Level Pressure
        // ==========================================================
        Vector row1_11 = new Vector();
        row1_11.add("Mean Sea Level");

        if ( buffer[2898] != -32768) {
            float mslp = (float) buffer[2898] / 10.0f;
            String mslp_info = ""+mslp+" mb";
            row1_11.add(mslp_info);
            }
        else {
            row1_11.add("not available");
           }

        // Surface Temperature
        // ==========================================================
        Vector row1_12 = new Vector();
        row1_12.add("Surface Temperature");

        if ( buffer[2790] != -32768) {
            float sfc_tem = (float) buffer[2790] / 10.0f;
            float sfc_tem_val = sfc_tem + 273.15F;
            String sfc_tem_info = ""+sfc_tem_val+" deg K";
            row1_12.add(sfc_tem_info);
            }
        else {
            row1_12.add("not available");
           }

        // Temperature 2 m Above Ground
        // ==========================================================
        Vector row1_13 = new Vector();
        row1_13.add("Temperature (2 m above ground)");

        if ( buffer[2789] != -32768) {
            float sfc_tem = (float) buffer[2789] / 10.0f;
            float sfstm_val = sfc_tem + 273.15F;
            String sfstm_info = ""+sfstm_val+" deg K";
            row1_13.add(sfstm_info);
            }
        else {
            row1_13.add("not available");
           }


        // Relative Humidity 2 m Above Ground
        // ==========================================================
        Vector row1_14 = new Vector();
        row1_14.add("Relative Humidity (2 m above ground)");

        if ( buffer[2813] != -32768) {
            float rh2m = (float) buffer[2813] / 10.0f;
            String rh2m_info = ""+rh2m+" %";
            row1_14.add(rh2m_info);
            }
        else {
            row1_14.add("not available");
           }

        // Surface Geopotential Height
        // ==========================================================
        Vector row1_15 = new Vector();
        row1_15.add("Surface Geopotential Height");

        if ( buffer[2894] != -32768) {
            float sfc_hgt = (float) buffer[2894] / 100.0f;
            String sfc_hgt_info = ""+sfc_hgt+" dm";
            row1_15.add(sfc_hgt_info);
            }
        else {
            row1_15.add("not available");
           }

        // Surface Ice Cover
        // ==========================================================
        Vector row1_16 = new Vector();
        row1_16.add("Surface Ice Cover");

        if ( buffer[2899] != -32768) {
            float sfc_ice = (float) buffer[2899] / 100.0f;
            String sfc_ice_info = ""+sfc_ice;
            row1_16.add(sfc_ice_info);
            }
        else {
            row1_16.add("not available");
           }

        // Surface Land Cover
        // ==========================================================
        Vector row1_17 = new Vector();
        row1_17.add("Surface Land Cover");

        if ( buffer[2900] != -32768) {
            float sfc_land = (float) buffer[2900] / 100.0f;
            String sfc_land_info = ""+sfc_land;
            row1_17.add(sfc_land_info);
            }
        else {
            row1_17.add("not available");
           }


        // Add row1_'s to rows Vector to be displayed in JTable
        // =====================================================
        rows1.add(row1_10);
        rows1.add(row1_11);
        rows1.add(row1_12);
        rows1.add(row1_13);
        rows1.add(row1_14);
        rows1.add(row1_15);
        rows1.add(row1_16);
        rows1.add(row1_17);


        // Create a JTable to contain the summary rows and set the
        // necessary attributes for it.
        // ==========================================================
        JTable table1 = new JTable(rows1, headers1);

        table1.setShowHorizontalLines(false);
        table1.setShowVerticalLines(false);
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	EdgeUtils.adjustTableColumnPreferredWidths(table1, 10);

        // Create panel for first table
        // ============================
        JPanel tablePanel1 = new JPanel();
        tablePanel1.setBackground(Color.white);
        tablePanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        tablePanel1.add(table1);

        panel_components.add(tablePanel1);


        // Define Column Headers.  Note:  more than one row of column
        // header labels will be shown, the new JTable renderer
        // handles multi-row headers.
        // ==========================================================
        Vector headers2 = new Vector();
        headers2.add ("Pressure");
        headers2.add ("Standard Level\nForecast Temp");
        headers2.add ("Analysis\nTemperature");
        headers2.add ("Relative\nHumidity");
        headers2.add ("Wind U");
        headers2.add ("Wind V");
        headers2.add ("Geop Height");


        // Format the data for the JTable to display
        // ==========================================================
        Vector rows2 = new Vector();

        String forTemp = "";
        // f lists the 26 pressures in ascending order, and row i shows f[i].
        float[] f = this.getAnalysisPressures();
        float[] mft = this.getMergedForecastTemperatures(false);
        for (int i = 0; i < 26; i++) {

             Vector row2 = new Vector(7);

             row2.add(EdgeUtils.significantDigits(f[i], 1));

             // Find the standard level matching this analysis pressure.
             int k = -32768;
             // Finds the standard level whose pressure equals f[i] exactly. If several match, the
             // last one wins; if none does, the forecast cell stays blank.
             for (int j = 0; j < this.merged_pressures.length; j++) {
                 if (!this.merged_is_sig_level[j] &&
                     this.merged_pressures[j] == f[i]) {
                   k = j;
                 }
             }
             forTemp = "";
             if (k != -32768) {
               if (mft[k] != -32768.0F)
                 forTemp = EdgeUtils.significantDigits(mft[k],2);
             }
             row2.add(forTemp);


             String anlTp = "";
             // The analysis blocks are stored in reverse order: the temperature for row i is at
             // 2788 - i, so pressure 10 reads 2788 and 1000 reads 2763.
             if (buffer[2788-i] != -32768) {
               float anl_tem = (float) buffer[2788-i] / 10.0f;
               anlTp = EdgeUtils.significantDigits(anl_tem + 273.15F, 2);
             }
             row2.add(anlTp);

             String anlRh = "";
             // RH and geopotential height are read only for i above 4, that is for pressures of
             // 100 and up. The rows for 10 to 70 leave them blank.
             if ( i > 4 && buffer[2817-i] != -32768) {
               float anl_rh = (float) buffer[2817-i] / 100.0f;
               anlRh = EdgeUtils.significantDigits(anl_rh, 2);
             }
             row2.add(anlRh);

             String anlWndU = "";
             if (buffer[2839-i] != -32768) {
               float uanl_wind = (float) buffer[2839-i] / 100.0f;
               anlWndU = EdgeUtils.significantDigits(uanl_wind, 2);
             }
             row2.add(anlWndU);

             String anlWndV = "";
             if (buffer[2866-i] != -32768) {
               float vanl_wind = (float) buffer[2866-i] / 100.0f;
               anlWndV = EdgeUtils.significantDigits(vanl_wind, 2);
             }
             row2.add(anlWndV);

             String anlGpHt = "";
             if ( i > 4 && buffer[2893-i] != -32768) {
               float anl_hgt = (float) buffer[2893-i] / 10.0f;
               anlGpHt = EdgeUtils.significantDigits(anl_hgt, 1);
             }
             row2.add(anlGpHt);

             rows2.add(row2);

        }


        panel_components.add( new JLabel(" ") );

        JTable table = new JTable(rows2, headers2);

        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setGridColor(Color.gray);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
               ((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
        }
	EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

        // Create panel to hold the displayed table.
        //
        JPanel tableArea = new JPanel();
        tableArea.setBackground(Color.white);
        tableArea.setLayout(new BorderLayout());
        tableArea.add(table.getTableHeader(),BorderLayout.PAGE_START);
        tableArea.add(table,BorderLayout.CENTER);

        JPanel tablePanel = new JPanel();
        tablePanel.setBackground(Color.white);
        tablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        tablePanel.add(tableArea);

        panel_components.add( tablePanel );


        return panel_components;

  }

    //Writes all fields into one map keyed by field name
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Only the named fields are stored. Open streams, batch arrays, earliest_data and
        // latest_data are not. Boxed numbers, strings, arrays and BitSets are all written together
        // in the map by one writeObject call.
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("file_name", this.file_name);
        hm.put("platform_number", this.platform_number);
        hm.put("data_group_name", this.data_group_name);
        hm.put("data_group_type", this.data_group_type);

        hm.put("is_baseline_group", this.is_baseline_group);
        hm.put("contains_data", this.contains_data);
        hm.put("buffer", this.buffer);
        hm.put("merged_pressures", this.merged_pressures);

        hm.put("merged_is_sig_level", this.merged_is_sig_level);
        hm.put("merged_missing_flag_set", this.merged_missing_flag_set);
        hm.put("merged_indices", this.merged_indices);

        hm.put("contains_data_filename", this.contains_data_filename);
        hm.put("time_diff_filename", this.time_diff_filename);
        hm.put("dist_diff_filename", this.dist_diff_filename);
        hm.put("date_filename", this.date_filename);

        hm.put("time_filename", this.time_filename);
        hm.put("lat_filename", this.lat_filename);
        hm.put("lon_filename", this.lon_filename);
        hm.put("instr_type_filename", this.instr_type_filename);

        hm.put("time_flag_filename", this.time_flag_filename);
        hm.put("terrain_filename", this.terrain_filename);
        hm.put("daynight_filename", this.daynight_filename);

        hm.put("suan_filename", this.suan_filename);
        hm.put("gcos_filename", this.gcos_filename);
        hm.put("cloud_amount_filename", this.cloud_amount_filename);
        hm.put("vert_extent_filename", this.vert_extent_filename);

        hm.put("superad_filename", this.superad_filename);
        hm.put("dewpoint_filename", this.dewpoint_filename);
        hm.put("climate_limit_filename", this.climate_limit_filename);
        hm.put("supersat_filename", this.supersat_filename);

        hm.put("moisture_screen_filename", this.moisture_screen_filename);
        hm.put("tier2_adj_filename", this.tier2_adj_filename);
        hm.put("sbl_filename", this.sbl_filename);
        hm.put("utls_filename", this.utls_filename);

        hm.put("ncep_qc_filename", this.ncep_qc_filename);
        hm.put("ncep_radcor_filename", this.ncep_radcor_filename);
        hm.put("field_radcor_filename", this.field_radcor_filename);
        hm.put("sonde_type_filename", this.sonde_type_filename);

        hm.put("tpw_flag_filename", this.tpw_flag_filename);
        hm.put("inversion_filename", this.inversion_filename);
        hm.put("surf_inv_filename", this.surf_inv_filename);
        hm.put("inv_depth_filename", this.inv_depth_filename);

        hm.put("high_pressure_filename", this.high_pressure_filename);
        hm.put("num_temp_levels_filename", this.num_temp_levels_filename);
        hm.put("num_dwpt_levels_filename", this.num_dwpt_levels_filename);
        hm.put("tropo_pressure_filename", this.tropo_pressure_filename);

        hm.put("sonde_id_filename", this.sonde_id_filename);
        hm.put("drift_flag_filename", this.drift_flag_filename);
        hm.put("drift_filename", this.drift_filename);
        hm.put("number_of_records", this.number_of_records);

        hm.put("buffer_index", this.buffer_index);
        hm.put("display_record", this.display_record);
        hm.put("availability_bit_set", this.availability_bit_set);
        hm.put("sonde_type_bit_set", this.sonde_type_bit_set);

        hm.put("terrain_bit_set", this.terrain_bit_set);
        hm.put("time_flag_bit_set", this.time_flag_bit_set);
        hm.put("daynight_bit_set", this.daynight_bit_set);
        hm.put("drift_flag_bit_set", this.drift_flag_bit_set);

        hm.put("cloud_amount_bit_set", this.cloud_amount_bit_set);
        hm.put("ncep_qc_bit_set", this.ncep_qc_bit_set);
        hm.put("climate_limit_bit_set", this.climate_limit_bit_set);
        hm.put("radcor_bit_set", this.radcor_bit_set);

        hm.put("vert_extent_bit_set", this.vert_extent_bit_set);
        hm.put("superad_bit_set", this.superad_bit_set);
        hm.put("supersat_bit_set", this.supersat_bit_set);
        hm.put("dewpoint_bit_set", this.dewpoint_bit_set);

        hm.put("inversion_bit_set", this.inversion_bit_set);
        hm.put("inv_depth_bit_set", this.inv_depth_bit_set);
        hm.put("surf_inv_bit_set", this.surf_inv_bit_set);
        hm.put("moisture_screen_bit_set", this.moisture_screen_bit_set);

        hm.put("tier2_adj_bit_set", this.tier2_adj_bit_set);
        hm.put("sbl_bit_set", this.sbl_bit_set);
        hm.put("high_pressure_bit_set", this.high_pressure_bit_set);
        hm.put("num_temp_levels_bit_set", this.num_temp_levels_bit_set);

        hm.put("num_dwpt_levels_bit_set", this.num_dwpt_levels_bit_set);
        hm.put("tropopause_bit_set", this.tropopause_bit_set);
        hm.put("utls_bit_set", this.utls_bit_set);
        hm.put("tpw_bit_set", this.tpw_bit_set);

        hm.put("network_bit_set", this.network_bit_set);
        hm.put("sonde_id_bit_set", this.sonde_id_bit_set);
        hm.put("instrument_type_bit_set", this.instrument_type_bit_set);

        out.writeObject(hm);

    }

    //Restores each field whose key is present in the map
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Restores each field whose key is present. An absent key leaves the value set by the
        // no-argument constructor, including a date range of -32768. The cast requires the stream
        // to hold a HashMap.
        HashMap<String, Object> hm = (HashMap<String, Object>) in.readObject();

        if (hm.containsKey("platform_number")) {
            this.platform_number = (int) hm.get("platform_number");
        }
        if (hm.containsKey("file_name")) {
            this.file_name = (String) hm.get("file_name");
        }
        if (hm.containsKey("data_group_type")) {
            this.data_group_type = (int) hm.get("data_group_type");
        }
        if (hm.containsKey("data_group_name")) {
            this.data_group_name = (String) hm.get("data_group_name");
        }
        if (hm.containsKey("contains_data")) {
            this.contains_data = (boolean) hm.get("contains_data");
        }
        if (hm.containsKey("is_baseline_group")) {
            this.is_baseline_group = (boolean) hm.get("is_baseline_group");
        }
        if (hm.containsKey("buffer")) {
            this.buffer = (short[]) hm.get("buffer");
        }

        if (hm.containsKey("merged_pressures")) {
            this.merged_pressures = (float[]) hm.get("merged_pressures");
        }
        if (hm.containsKey("merged_is_sig_level")) {
            this.merged_is_sig_level = (boolean[]) hm.get("merged_is_sig_level");
        }
        if (hm.containsKey("merged_missing_flag_set")) {
            this.merged_missing_flag_set = (boolean[]) hm.get("merged_missing_flag_set");
        }
        if (hm.containsKey("merged_indices")) {
            this.merged_indices = (int[]) hm.get("merged_indices");
        }
        if (hm.containsKey("contains_data_filename")) {
            this.contains_data_filename = (String) hm.get("contains_data_filename");
        }
        if (hm.containsKey("time_diff_filename")) {
            this.time_diff_filename = (String) hm.get("time_diff_filename");
        }
        if (hm.containsKey("dist_diff_filename")) {
            this.dist_diff_filename = (String) hm.get("dist_diff_filename");
        }
        if (hm.containsKey("date_filename")) {
            this.date_filename = (String) hm.get("date_filename");
        }
        if (hm.containsKey("time_filename")) {
            this.time_filename = (String) hm.get("time_filename");
        }
        if (hm.containsKey("lat_filename")) {
            this.lat_filename = (String) hm.get("lat_filename");
        }
        if (hm.containsKey("lon_filename")) {
            this.lon_filename = (String) hm.get("lon_filename");
        }
        if (hm.containsKey("instr_type_filename")) {
            this.instr_type_filename = (String) hm.get("instr_type_filename");
        }
        if (hm.containsKey("time_flag_filename")) {
            this.time_flag_filename = (String) hm.get("time_flag_filename");
        }
        if (hm.containsKey("terrain_filename")) {
            this.terrain_filename = (String) hm.get("terrain_filename");
        }
        if (hm.containsKey("daynight_filename")) {
            this.daynight_filename = (String) hm.get("daynight_filename");
        }
        if (hm.containsKey("suan_filename")) {
            this.suan_filename = (String) hm.get("suan_filename");
        }
        if (hm.containsKey("gcos_filename")) {
            this.gcos_filename = (String) hm.get("gcos_filename");
        }
        if (hm.containsKey("cloud_amount_filename")) {
            this.cloud_amount_filename = (String) hm.get("cloud_amount_filename");
        }
        if (hm.containsKey("vert_extent_filename")) {
            this.vert_extent_filename = (String) hm.get("vert_extent_filename");
        }
        if (hm.containsKey("superad_filename")) {
            this.superad_filename = (String) hm.get("superad_filename");
        }
        if (hm.containsKey("dewpoint_filename")) {
            this.dewpoint_filename = (String) hm.get("dewpoint_filename");
        }
        if (hm.containsKey("climate_limit_filename")) {
            this.climate_limit_filename = (String) hm.get("climate_limit_filename");
        }
        if (hm.containsKey("supersat_filename")) {
            this.supersat_filename = (String) hm.get("supersat_filename");
        }
        if (hm.containsKey("moisture_screen_filename")) {
            this.moisture_screen_filename = (String) hm.get("moisture_screen_filename");
        }
        if (hm.containsKey("tier2_adj_filename")) {
            this.tier2_adj_filename = (String) hm.get("tier2_adj_filename");
        }
        if (hm.containsKey("sbl_filename")) {
            this.sbl_filename = (String) hm.get("sbl_filename");
        }
        if (hm.containsKey("utls_filename")) {
            this.utls_filename = (String) hm.get("utls_filename");
        }
        if (hm.containsKey("ncep_qc_filename")) {
            this.ncep_qc_filename = (String) hm.get("ncep_qc_filename");
        }
        if (hm.containsKey("ncep_radcor_filename")) {
            this.ncep_radcor_filename = (String) hm.get("ncep_radcor_filename");
        }
        if (hm.containsKey("field_radcor_filename")) {
            this.field_radcor_filename = (String) hm.get("field_radcor_filename");
        }
        if (hm.containsKey("sonde_type_filename")) {
            this.sonde_type_filename = (String) hm.get("sonde_type_filename");
        }
        if (hm.containsKey("tpw_flag_filename")) {
            this.tpw_flag_filename = (String) hm.get("tpw_flag_filename");
        }
        if (hm.containsKey("inversion_filename")) {
            this.inversion_filename = (String) hm.get("inversion_filename");
        }
        if (hm.containsKey("surf_inv_filename")) {
            this.surf_inv_filename = (String) hm.get("surf_inv_filename");
        }
        if (hm.containsKey("inv_depth_filename")) {
            this.inv_depth_filename = (String) hm.get("inv_depth_filename");
        }
        if (hm.containsKey("high_pressure_filename")) {
            this.high_pressure_filename = (String) hm.get("high_pressure_filename");
        }
        if (hm.containsKey("num_temp_levels_filename")) {
            this.num_temp_levels_filename = (String) hm.get("num_temp_levels_filename");
        }
        if (hm.containsKey("num_dwpt_levels_filename")) {
            this.num_dwpt_levels_filename = (String) hm.get("num_dwpt_levels_filename");
        }
        if (hm.containsKey("tropo_pressure_filename")) {
            this.tropo_pressure_filename = (String) hm.get("tropo_pressure_filename");
        }
        if (hm.containsKey("sonde_id_filename")) {
            this.sonde_id_filename = (String) hm.get("sonde_id_filename");
        }
        if (hm.containsKey("drift_flag_filename")) {
            this.drift_flag_filename = (String) hm.get("drift_flag_filename");
        }
        if (hm.containsKey("drift_filename")) {
            this.drift_filename = (String) hm.get("drift_filename");
        }
        if (hm.containsKey("number_of_records")) {
            this.number_of_records = (int) hm.get("number_of_records");
        }
        if (hm.containsKey("buffer_index")) {
            this.buffer_index = (int) hm.get("buffer_index");
        }
        if (hm.containsKey("display_record")) {
            this.display_record = (BitSet) hm.get("display_record");
        }
        if (hm.containsKey("availability_bit_set")) {
            this.availability_bit_set = (BitSet) hm.get("availability_bit_set");
        }
        if (hm.containsKey("sonde_type_bit_set")) {
            this.sonde_type_bit_set = (BitSet) hm.get("sonde_type_bit_set");
        }
        if (hm.containsKey("terrain_bit_set")) {
            this.terrain_bit_set = (BitSet) hm.get("terrain_bit_set");
        }
        if (hm.containsKey("time_flag_bit_set")) {
            this.time_flag_bit_set = (BitSet) hm.get("time_flag_bit_set");
        }
        if (hm.containsKey("daynight_bit_set")) {
            this.daynight_bit_set = (BitSet) hm.get("daynight_bit_set");
        }
        if (hm.containsKey("drift_flag_bit_set")) {
            this.drift_flag_bit_set = (BitSet) hm.get("drift_flag_bit_set");
        }
        if (hm.containsKey("cloud_amount_bit_set")) {
            this.cloud_amount_bit_set = (BitSet) hm.get("cloud_amount_bit_set");
        }
        if (hm.containsKey("ncep_qc_bit_set")) {
            this.ncep_qc_bit_set = (BitSet) hm.get("ncep_qc_bit_set");
        }
        if (hm.containsKey("climate_limit_bit_set")) {
            this.climate_limit_bit_set = (BitSet) hm.get("climate_limit_bit_set");
        }
        if (hm.containsKey("radcor_bit_set")) {
            this.radcor_bit_set = (BitSet) hm.get("radcor_bit_set");
        }
        if (hm.containsKey("vert_extent_bit_set")) {
            this.vert_extent_bit_set = (BitSet) hm.get("vert_extent_bit_set");
        }
        if (hm.containsKey("superad_bit_set")) {
            this.superad_bit_set = (BitSet) hm.get("superad_bit_set");
        }
        if (hm.containsKey("supersat_bit_set")) {
            this.supersat_bit_set = (BitSet) hm.get("supersat_bit_set");
        }
        if (hm.containsKey("dewpoint_bit_set")) {
            this.dewpoint_bit_set = (BitSet) hm.get("dewpoint_bit_set");
        }
        if (hm.containsKey("inversion_bit_set")) {
            this.inversion_bit_set = (BitSet) hm.get("inversion_bit_set");
        }
        if (hm.containsKey("inv_depth_bit_set")) {
            this.inv_depth_bit_set = (BitSet) hm.get("inv_depth_bit_set");
        }
        if (hm.containsKey("surf_inv_bit_set")) {
            this.surf_inv_bit_set = (BitSet) hm.get("surf_inv_bit_set");
        }
        if (hm.containsKey("moisture_screen_bit_set")) {
            this.moisture_screen_bit_set = (BitSet) hm.get("moisture_screen_bit_set");
        }
        if (hm.containsKey("tier2_adj_bit_set")) {
            this.tier2_adj_bit_set = (BitSet) hm.get("tier2_adj_bit_set");
        }
        if (hm.containsKey("sbl_bit_set")) {
            this.sbl_bit_set = (BitSet) hm.get("sbl_bit_set");
        }
        if (hm.containsKey("high_pressure_bit_set")) {
            this.high_pressure_bit_set = (BitSet) hm.get("high_pressure_bit_set");
        }
        if (hm.containsKey("num_temp_levels_bit_set")) {
            this.num_temp_levels_bit_set = (BitSet) hm.get("num_temp_levels_bit_set");
        }
        if (hm.containsKey("num_dwpt_levels_bit_set")) {
            this.num_dwpt_levels_bit_set = (BitSet) hm.get("num_dwpt_levels_bit_set");
        }
        if (hm.containsKey("tropopause_bit_set")) {
            this.tropopause_bit_set = (BitSet) hm.get("tropopause_bit_set");
        }
        if (hm.containsKey("utls_bit_set")) {
            this.utls_bit_set = (BitSet) hm.get("utls_bit_set");
        }
        if (hm.containsKey("tpw_bit_set")) {
            this.tpw_bit_set = (BitSet) hm.get("tpw_bit_set");
        }
        if (hm.containsKey("network_bit_set")) {
            this.network_bit_set = (BitSet) hm.get("network_bit_set");
        }
        if (hm.containsKey("sonde_id_bit_set")) {
            this.sonde_id_bit_set = (BitSet) hm.get("sonde_id_bit_set");
        }
        if (hm.containsKey("instrument_type_bit_set")) {
            this.instrument_type_bit_set = (BitSet) hm.get("instrument_type_bit_set");
        }
    }
}
