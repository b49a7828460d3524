import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Platform record for sonde data that stages each field in fixed-size buffers and opens one temp
 * file per field. As an Externalizable, the class controls its own serialized form.
 */
public class Sonde03Record extends SondePlatform implements Externalizable
{
  /** The class's version number (basically, it's revision number). */
  static final long serialVersionUID = 1L;

  private int class_version = 1;

  // platform information
  private String file_name;
  /**
   * Also the leading part of every temp file name, and 0 marks the baseline group.
   */
  private int platform_number;

  private int data_group_type;
  private String data_group_name;
  
  private boolean contains_data;
  
  private short[] buffer;
  
  private int[] earliest_data;
  private int[] latest_data;

  private float[] merged_pressures;
  private boolean[] merged_is_sig_level;
  private boolean[] merged_missing_flag_set;
  private int[] merged_indices;

  private boolean is_baseline_group;
  
  // baseline filenames
  private String contains_data_filename;
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String instr_type_filename;
  
  // conditional metadata filenames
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

  // inversion filenames
  private String inversion_filename;
  private String surf_inv_filename;
  private String inv_depth_filename;
  private String high_pressure_filename;
  private String num_temp_levels_filename;
  private String num_dwpt_levels_filename;
  private String tropo_pressure_filename;

  // miscellaneous filenames
  private String sonde_id_filename;
  private String drift_flag_filename;
  private String drift_filename;
  
  // file output streams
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

  // indexing and buffer fields
  private int number_of_records;
  private int buffer_index;

  /**
   * Per-field staging arrays, each BUFFER_SIZE long and indexed by buffer_index. They are null
   * until prepareForDataExtraction runs.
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

  private float[][] drift_buffer;

  // bit masks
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
   * Every per-field buffer holds this many records, and buffer_index is reset to 0 whenever the
   * buffers are reallocated.
   */
  private static final int BUFFER_SIZE = 100;

  // metadata mask types
  public static final int ALL                  =  0;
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
   * This constructor builds a record from an in-memory short array. file_name and platform_number
   * keep their field defaults (null and 0), initialize still builds its paths from those values,
   * and is_baseline_group stays false.
   */
  public Sonde03Record(short[] data, String data_group_name, int data_group_type)
  {
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    addDataBuffer(data);

    // Two slots each, preset to -32768 so that they read as unset.
    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data   = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * File-backed record. file_name and platform_number are assigned before initialize runs, so the
   * paths include them.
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
    if (platform_number == 0) is_baseline_group = true;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data   = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  // default constructor needed for serialization
  public Sonde03Record()
  {
    // file_name and platform_number are still unset here, so the paths initialize builds use null
    // and 0.
    contains_data = false;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data   = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Derives every per-field temp file path from file_name and platform_number. It only builds
   * names and opens nothing.
   */
  public void initialize()
  {
    // Every temp file goes in <user.dir>/pdisp_dir/files/<file_name>/ and its name starts with the
    // platform number. For file_name "run1" and platform 3 on a Unix layout, the date file is
    // <user.dir>/pdisp_dir/files/run1/3_date.tmp. So file_name and platform_number must be set
    // before this runs.
    String base_name = System.getProperty("user.dir") +
                          System.getProperty("file.separator") +
                          "pdisp_dir" +
                          System.getProperty("file.separator") +
                          "files" +
                          System.getProperty("file.separator") +
                          file_name +
                          System.getProperty("file.separator") +
                          platform_number;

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

  @Override
  public void prepareForDataExtraction(int number_of_records)
  {
    // Kept to size display_record below.
    this.number_of_records = number_of_records;

    // Each constructor opens and truncates its file, and FileOutputStream does not create the
    // parent directory built by initialize, so that directory must already exist. The first
    // failure is only printed: the streams after it keep whatever they held before, and the method
    // still goes on to allocate the buffers.
    try
    {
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
    // Each record carries 359 drift values, so one batch holds 100 x 359 = 35,900 floats, about
    // 140 KB.
    drift_buffer           = new float[BUFFER_SIZE][359];

    // Every unset slot holds -32768, the smallest short value, whether the buffer is short, int or
    // float, so one fill value marks a missing entry in all of them. Only contains_data starts at
    // 0.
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

    for (int k = 0; k < sonde_id_buffer.length; k++)
    {
      // Six blanks make an unset sonde id a fixed six-character string, so the slot is never null.
      sonde_id_buffer[k] = "      ";
      for (int i = 0; i < 359; i++) drift_buffer[k][i] = -32768.0F;
    }

    buffer_index = 0;
    // This is sized to the total record count rather than to BUFFER_SIZE because it covers every
    // record. The size is only an initial capacity, and a negative count throws
    // NegativeArraySizeException.
    display_record = new BitSet(this.number_of_records);
  }

}
