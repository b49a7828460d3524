import java.io.Externalizable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Holds one platform's records for a data group. Per-field values are staged in fixed-size
 * buffers, and each field has its own temporary file and output stream.
 */
public class Sonde05Record extends SondePlatform implements Externalizable
{
  /**
   * This value has to stay the same for data written by writeExternal to still be read back into
   * this class.
   */
  static final long serialVersionUID = 1L;

  private int class_version = 1;

  private String file_name;
  private int platform_number;
  private short[] buffer;
  private int data_group_type;
  private String data_group_name;

  private boolean contains_data;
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
  private String ascdes_flag_filename;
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
  private FileOutputStream ascdes_flag_file;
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
  private short[] ascdes_flag_buffer;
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

  private BitSet display_record;

  private BitSet availability_bit_set;
  private BitSet sonde_type_bit_set;
  private BitSet ascdes_flag_bit_set;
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
   * This sets the number of records staged per buffer, and every per-field buffer is sized from
   * it.
   */
  private static final int BUFFER_SIZE = 100;

  /**
   * Selector codes 0 to 30. The codes after ALL follow the same order as the bit sets above, so
   * keep the values distinct and the two lists in step.
   */
  public static final int ALL = 0;
  public static final int AVAILABILITY = 1;
  public static final int SONDE_TYPE = 2;
  public static final int ASC_DES = 3;
  public static final int TERRAIN = 4;
  public static final int SONDE_TIME = 5;
  public static final int DAYNIGHT = 6;
  public static final int DRIFT_FLAG = 7;
  public static final int CLOUD_AMOUNT = 8;
  public static final int NCEP_QC = 9;
  public static final int CLIMATE = 10;   
  public static final int RADCOR = 11;
  public static final int VERT_EXTENT = 12;
  public static final int SUPERAD = 13;   
  public static final int SUPERSAT = 14;
  public static final int DEWPOINT = 15;
  public static final int INVERSION = 16;
  public static final int INV_DEPTH = 17;
  public static final int SURF_INV = 18;
  public static final int WATER = 19;
  public static final int T2_ADJ = 20; 
  public static final int SBL = 21; 
  public static final int HIGH_PRESSURE = 22;
  public static final int NUM_TEMP_LEVELS = 23;
  public static final int NUM_DWPT_LEVELS = 24;
  public static final int TROPOPAUSE = 25;      
  public static final int UTLS = 26; 
  public static final int TPW = 27;
  public static final int NETWORK = 28;
  public static final int SONDE_ID = 29;
  public static final int INSTRUMENT_TYPE = 30;


  /**
   * Builds a record from an existing data array. file_name and platform_number keep their defaults
   * here, and initialize still builds paths from them.
   */
  public Sonde05Record(short[] data, String data_group_name, int data_group_type)
  {
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    addDataBuffer(data);

    earliest_data = new int[2];
    // -32768 is the same fill value the buffers use, so these bounds read as unset until they are
    // overwritten.
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Builds a record that will be filled through the temporary files named after file_name and
   * platform_number.
   */
  public Sonde05Record(String file_name, int platform_number, String data_group_name, int data_group_type)
  {
    contains_data = false;
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    is_baseline_group = false;
    // Platform number 0 is what marks the baseline group. Every other number leaves
    // is_baseline_group false.
    if(platform_number == 0) is_baseline_group = true;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Externalizable needs a public no-argument constructor to create the instance before
   * readExternal fills it in.
   */
  public Sonde05Record()
  {
    contains_data = false;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Builds the temporary file paths from file_name and platform_number, so both must be set before
   * this runs. The last path part is a file-name prefix, not a directory. With file_name "a" and
   * platform 3, the date file is <user.dir>/pdisp_dir/files/a/3_date.tmp. Nothing here creates the
   * directory files/<file_name>.
   */
  public void initialize()
  {
    // temporary per-field files under pdisp_dir/files/<file_name>/<platform_number>
    String dir = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty("file.separator") + file_name + System.getProperty("file.separator") + platform_number;

    // These two paths are built here, but prepareForDataExtraction opens no stream for them.
    time_diff_filename = dir + "_time_difference" + ".tmp";
    dist_diff_filename = dir + "_distance_difference" + ".tmp";

    contains_data_filename = dir + "_containsdata" + ".tmp";
    date_filename = dir + "_date" + ".tmp";
    time_filename = dir + "_time" + ".tmp";
    lat_filename = dir + "_latitude" + ".tmp";
    lon_filename = dir + "_longitude" + ".tmp";

    instr_type_filename = dir + "_instrumenttype" + ".tmp";
    time_flag_filename = dir + "_timeflag" + ".tmp";
    terrain_filename = dir + "_terrain" + ".tmp";
    daynight_filename = dir + "_daynight" + ".tmp";
    suan_filename = dir + "_suan" + ".tmp";
    gcos_filename = dir + "_gcos" + ".tmp";
    product_status_filename = dir + "_productstatus" + ".tmp";
    cloud_amount_filename = dir + "_cloudamount" + ".tmp";
    vert_extent_filename = dir + "_vertextent" + ".tmp";
    superad_filename = dir + "_superad" + ".tmp";
    dewpoint_filename = dir + "_dewpoint" + ".tmp";
    climate_limit_filename = dir + "_climatelimit" + ".tmp";
    supersat_filename = dir + "_supersat" + ".tmp";
    moisture_screen_filename = dir + "_moisturescreen" + ".tmp";
    tier2_adj_filename = dir + "_tier2adj" + ".tmp";
    sbl_filename = dir + "_sbl" + ".tmp";
    utls_filename = dir + "_utls" + ".tmp";

    ncep_qc_filename = dir + "_ncepqc" + ".tmp";
    ncep_radcor_filename = dir + "_ncepradcor" + ".tmp";
    field_radcor_filename = dir + "_fieldradcor" + ".tmp";

    sonde_type_filename = dir + "_sondetype" + ".tmp";
    ascdes_flag_filename = dir + "_ascdes_flag" + ".tmp";
    tpw_flag_filename = dir + "_tpwflag" + ".tmp";
    inversion_filename = dir + "_inversion" + ".tmp";
    surf_inv_filename = dir + "_surfinv" + ".tmp";
    inv_depth_filename = dir + "_invdepth" + ".tmp";
    high_pressure_filename = dir + "_highpressure" + ".tmp";
    num_temp_levels_filename = dir + "_numtemplevels" + ".tmp";
    num_dwpt_levels_filename = dir + "_numdwptlevels" + ".tmp";
    tropo_pressure_filename = dir + "_tropopress" + ".tmp";
    sonde_id_filename = dir + "_sondeid" + ".tmp";
    drift_flag_filename = dir + "_driftflag" + ".tmp";
    drift_filename = dir + "_drift" + ".tmp";
  }

  @Override
  public void prepareForDataExtraction(int num_records)
  {
    // Kept so that display_record can be sized for the expected record count.
    number_of_records = num_records;

    try
    {
      // FileOutputStream truncates an existing file, so calling this again discards whatever an
      // earlier extraction wrote to the same paths.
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
      product_status_file = new FileOutputStream(product_status_filename);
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
      ascdes_flag_file = new FileOutputStream(ascdes_flag_filename);
      tpw_flag_file = new FileOutputStream(tpw_flag_filename);
      inversion_file = new FileOutputStream(inversion_filename);
      surf_inv_file = new FileOutputStream(surf_inv_filename);
      inv_depth_file = new FileOutputStream(inv_depth_filename);
      high_pressure_file = new FileOutputStream(high_pressure_filename);
      num_temp_levels_file = new FileOutputStream(num_temp_levels_filename);
      num_dwpt_levels_file = new FileOutputStream(num_dwpt_levels_filename);
      tropo_pressure_file = new FileOutputStream(tropo_pressure_filename);
      sonde_id_file = new FileOutputStream(sonde_id_filename);
      drift_flag_file = new FileOutputStream(drift_flag_filename);
      drift_file = new FileOutputStream(drift_filename);
    } catch(IOException e)
    {
      e.printStackTrace();
    }

    // Every buffer has BUFFER_SIZE slots, one per record. buffer_index is the shared slot
    // position, so all buffers must keep the same length.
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
    ascdes_flag_buffer = new short[BUFFER_SIZE];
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
    // Each record slot carries 359 drift values, so this is 100 x 359 = 35,900 floats. The 359 is
    // repeated in the fill loop below, and the two must match.
    drift_buffer = new float[BUFFER_SIZE][359];

    // -32768 is Short.MIN_VALUE, so the casts to short and float below keep the value exact in
    // every buffer type.
    int fill_value = -32768;

    // The contains-data buffer starts at 0 rather than the fill value.
    Arrays.fill(contains_data_buffer, (short)0);
    Arrays.fill(date_buffer, fill_value);
    Arrays.fill(time_buffer, fill_value);
    Arrays.fill(lat_buffer, (float)fill_value);
    Arrays.fill(lon_buffer, (float)fill_value);

    Arrays.fill(instr_type_buffer, (short)fill_value);
    Arrays.fill(time_flag_buffer, (short)fill_value);
    Arrays.fill(terrain_buffer, (short)fill_value);
    Arrays.fill(daynight_buffer, (short)fill_value);
    Arrays.fill(suan_buffer, (short)fill_value);
    Arrays.fill(gcos_buffer, (short)fill_value);
    Arrays.fill(product_status_buffer, (short)fill_value);
    Arrays.fill(cloud_amount_buffer, (short)fill_value);
    Arrays.fill(vert_extent_buffer, (short)fill_value);
    Arrays.fill(superad_buffer, (short)fill_value);
    Arrays.fill(dewpoint_buffer, (short)fill_value);
    Arrays.fill(climate_limit_buffer, (short)fill_value);
    Arrays.fill(supersat_buffer, (short)fill_value);
    Arrays.fill(moisture_screen_buffer, (short)fill_value);
    Arrays.fill(tier2_adj_buffer, (short)fill_value);
    Arrays.fill(sbl_buffer, (short)fill_value);
    Arrays.fill(utls_buffer, (short)fill_value);
    Arrays.fill(ncep_qc_buffer, (short)fill_value);
    Arrays.fill(ncep_radcor_buffer, (short)fill_value);
    Arrays.fill(field_radcor_buffer, (short)fill_value);
    Arrays.fill(sonde_type_buffer, (short)fill_value);
    Arrays.fill(ascdes_flag_buffer, (short)fill_value);
    Arrays.fill(tpw_flag_buffer, (short)fill_value);
    Arrays.fill(inversion_buffer, (short)fill_value);
    Arrays.fill(surf_inv_buffer, (short)fill_value);
    Arrays.fill(inv_depth_buffer, (float)fill_value);
    Arrays.fill(high_pressure_buffer, (float)fill_value);
    Arrays.fill(num_temp_levels_buffer, (short)fill_value);
    Arrays.fill(num_dwpt_levels_buffer, (short)fill_value);
    Arrays.fill(tropo_pressure_buffer, (float)fill_value);
    Arrays.fill(drift_flag_buffer, (short)fill_value);
    // The bound is sonde_id_buffer.length, which equals BUFFER_SIZE, so the same loop also covers
    // every row of drift_buffer.
    for(int i = 0; i < sonde_id_buffer.length; i++)
    {
      // Ids start as a blank string of six characters, not null.
      sonde_id_buffer[i] = "      ";
      for(int k = 0; k < 359; k++) drift_buffer[i][k] = fill_value;
    }
    // Reset only here, so a new extraction always starts writing at slot 0.
    buffer_index = 0;
    // number_of_records is only the starting size hint; BitSet grows past it. A negative count
    // throws NegativeArraySizeException.
    display_record = new BitSet(number_of_records);
  }

}
