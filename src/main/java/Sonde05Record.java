/*
 * Holds one radiosonde report as a raw short array, and during a collocation run turns many such
 * reports into per-field temporary files that drive display filtering. Extraction runs
 * prepareForDataExtraction, then extractData once per report, then finishDataExtraction;
 * extractData derives flags into 100-slot buffers, and writeExtractedData appends those to the
 * files in big-endian form. decideWhichToDisplay rebuilds stale per-filter BitSets by reading the
 * files back in blocks of up to 100 records, then ANDs them into display_record. The parsing
 * getters decode the current buffer into levels, profiles, plotters and Swing tables, and
 * writeExternal and readExternal save the state as a HashMap.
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
 * Keeps the last report in buffer for the getters, and separately streams many reports to disk
 * during extraction. The two paths share only buffer, which extractData replaces with each
 * message, so the getters afterwards describe the last message extracted. number_of_records must
 * equal the count of values each temporary file holds before any filter check or file lookup reads
 * them.
 */
public class Sonde05Record extends SondePlatform implements Externalizable
{
  /**
   * Stays 1; writeExternal writes a single HashMap, so the saved form is defined by the map keys
   * rather than by the field layout.
   */
  static final long serialVersionUID = 1L;

  private int class_version = 1;

  /**
   * Only initialize reads this, as one directory level of every temporary path. writeExternal does
   * not save it, and the constructors that leave it unset produce paths containing the text null.
   */
  private String file_name;
  /**
   * Appended to the directory as the file stem, so platform 3 gives names starting 3_. The
   * file-based constructor treats 0 as the baseline group, and createMapPlotters passes this
   * number to each location plotter as its group number.
   */
  private int platform_number;
  // buffer to hold values we extract from the sonde report.
  /**
   * Element 44 is read as the surface flag in createGraphPlotters.
   *
   * Raw record words. Each position holds one field, either a scaled integer or a coded flag,
   * and -32768 marks a missing value.
   */
  private short[] buffer;              // the raw values from the sonde05 message
  /**
   * Returned unchanged by getPlatformType; no logic in this class branches on it.
   */
  private int data_group_type;
  /**
   * Used as the first part of getPlatformDescription and as the name of the first profile in
   * getProfileNames.
   */
  private String data_group_name;

  /**
   * addDataBuffer sets this to true as soon as one copied word differs from -32768. When it is
   * false, the profile, collocation and platform-data methods return null, empty or placeholder
   * results, and getDataForNarcs passes it on as the plot flag.
   */
  private boolean contains_data;
  /**
   * Time/dates of earliest and latest possible data
   */
  private int[] earliest_data;         // {date, time} of the earliest record
  /**
   * Both arrays start as {-32768, -32768}, meaning no record seen yet. updateDateRange and
   * getUpdatedDateRange widen them by comparing the date first and the time only when the dates
   * are equal. writeExternal does not save them.
   */
  private int[] latest_data;           // {date, time} of the latest record

  /**
   * When true, createMapPlotters always builds a location plotter and may colour it by terrain,
   * and the availability filter always hides records whose stored flag is 0.
   */
  private boolean is_baseline_group;

  /**
   * One two-byte flag per record: 1 when extractData decoded the message and 0 for an all-missing
   * message, so doAvailabilityCheck can tell the two apart.
   */
  private String contains_data_filename;
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  /**
   * Only read, by getTimeDifference, as consecutive four-byte floats, one per record;
   * prepareForDataExtraction opens no stream for it.
   */
  private String time_diff_filename;
  /**
   * Only read, by getDistanceDifference, with the same four-byte float layout as the
   * time-difference file.
   */
  private String dist_diff_filename;
  /**
   * Like most flag files below, this holds one big-endian two-byte value per record in extraction
   * order. The date and time files use four-byte ints, and the position, depth and pressure files
   * four-byte floats.
   */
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
  /**
   * Holds six UTF-16 characters per record, 12 bytes, which is why every reader steps through it
   * 12 bytes at a time.
   */
  private String sonde_id_filename;
  private String drift_flag_filename;
  /**
   * Holds 359 four-byte floats per record, 1436 bytes, laid out as getDriftPositions builds them.
   */
  private String drift_filename;

  /**
   * Temporary file output streams
   */
  private FileOutputStream contains_data_file;
  /**
   * These streams are opened by prepareForDataExtraction, which truncates any earlier file.
   * writeExtractedData appends to them and finishDataExtraction closes them. writeExternal does
   * not save them.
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

  /**
   * Exclusive upper bound for every bit set in this class; redecideWhichToDisplay replaces it.
   *
   * This count is shared by every flag file, and each file must hold at least this many two-byte
   * codes. A negative value makes the BitSet constructors below throw NegativeArraySizeException.
   *
   * Sizes every bit set and bounds every file read. Each file is read as one value per record in
   * index order, with bit i taken from the i-th value.
   */
  private int number_of_records;
  // index for the output buffers
  /**
   * Current buffer index
   */
  private int buffer_index;
  // buffers to hold various values we extract from the sonde msg
  /**
   * Buffered file records
   */
  private short[] contains_data_buffer;
  /**
   * Dates as year*10000 + month*100 + day from getDate; year 2005, month 7 and day 4 give
   * 20050704. A slot holds -32768 when any part is missing.
   */
  private int[] date_buffer;
  /**
   * Times from getTime, the hhmm word times 100; 1230 gives 123000.
   */
  private int[] time_buffer;
  /**
   * Latitudes as the raw word divided by 128, so 5120 gives 40.0; the longitude buffer uses the
   * same scale.
   */
  private float[] lat_buffer;
  private float[] lon_buffer;
  /**
   * Instrument codes after getInstrumentType, so a decoded message always stores a value from 0 to
   * 275; only filler slots keep -32768.
   */
  private short[] instr_type_buffer;
  /**
   * Launch-time class 1 to 4 taken from the hour of the report time, or -32768 when the time is
   * missing or the hour is outside 0 to 24.
   */
  private short[] time_flag_buffer;
  /**
   * Terrain code copied from the message, forced to 5 for instrument codes 96 and 31.
   */
  private short[] terrain_buffer;
  private short[] daynight_buffer;
  /**
   * 1 when the SUAN word is 1, the terrain word is 4 or the instrument is 96 or 31; otherwise 0.
   */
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
  /**
   * Field radiation correction reduced by extractData to the four classes 0 to 3.
   */
  private short[] field_radcor_buffer;
  /**
   * 0 or 1 as in getSondeType, where 1 means instrument code 96 or 31.
   */
  private short[] sonde_type_buffer;
  private short[] ascdes_flag_buffer;
  private short[] tpw_flag_buffer;
  private short[] inversion_buffer;
  private short[] surf_inv_buffer;
  /**
   * Maximum inversion depth as raw/10, so 15 gives 1.5; the slot stays -32768 when the message
   * word is missing.
   */
  private float[] inv_depth_buffer;
  /**
   * Lowest significant-level pressure that carries any temperature or dewpoint value, from
   * calculateHighestPressure.
   */
  private float[] high_pressure_buffer;
  private float[] tropo_pressure_buffer;
  /**
   * Count of non-missing corrected temperatures among the 100 levels, so always 0 to 100 for a
   * decoded message.
   */
  private short[] num_temp_levels_buffer;
  private short[] num_dwpt_levels_buffer;
  /**
   * Six-character identifiers. Filler slots hold six spaces, so every record takes the same 12
   * bytes in the file.
   */
  private String[] sonde_id_buffer;
  /**
   * 1 when every drift position matches the first one, 0 when any position differs.
   */
  private short[] drift_flag_buffer;
  /**
   * One 359-float row per slot, copied whole from getDriftPositions.
   */
  private float[][] drift_buffer;

  /**
   * Records to show. Its set bits are the AND of every filter bit set, and it is sized by
   * number_of_records.
   */
  private BitSet display_record;

  /**
   * One bit set per filter, with bit i for record i. decideWhichToDisplay treats null as stale and
   * rebuilds the set from the matching temporary file and the panel.
   */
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
  /**
   * Combines the NCEP and field radiation-correction files into one filter.
   */
  private BitSet radcor_bit_set;
  private BitSet vert_extent_bit_set;
  private BitSet superad_bit_set;   
  private BitSet supersat_bit_set;
  private BitSet dewpoint_bit_set;
  private BitSet inversion_bit_set;
  /**
   * Built from the float depth file rather than a two-byte flag file.
   */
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
  /**
   * Combines the GCOS, SUAN and product-status files into one filter.
   */
  private BitSet network_bit_set;
  /**
   * Filled only from the panel's ID list; it has no all-visible shortcut.
   */
  private BitSet sonde_id_bit_set;
  private BitSet instrument_type_bit_set;

  /**
   * Slot count for every in-memory buffer. extractData and its reset loop compare with the literal
   * 100, so the two values must stay equal.
   */
  private static final int BUFFER_SIZE = 100;

  /**
   * Filter codes passed to decideWhichToDisplay. ALL marks every bit set stale, and each other
   * code marks only its own set.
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
  /**
   * Selects the combined NCEP and field radiation-correction filter.
   */
  public static final int RADCOR = 11;
  public static final int VERT_EXTENT = 12;
  public static final int SUPERAD = 13;   
  public static final int SUPERSAT = 14;
  public static final int DEWPOINT = 15;
  public static final int INVERSION = 16;
  public static final int INV_DEPTH = 17;
  public static final int SURF_INV = 18;
  /**
   * Selects the moisture screen filter.
   */
  public static final int WATER = 19;
  public static final int T2_ADJ = 20; 
  public static final int SBL = 21; 
  public static final int HIGH_PRESSURE = 22;
  public static final int NUM_TEMP_LEVELS = 23;
  public static final int NUM_DWPT_LEVELS = 24;
  public static final int TROPOPAUSE = 25;      
  public static final int UTLS = 26; 
  public static final int TPW = 27;
  /**
   * Selects the combined GCOS, SUAN and product-status filter.
   */
  public static final int NETWORK = 28;
  public static final int SONDE_ID = 29;
  public static final int INSTRUMENT_TYPE = 30;


  /**
   * Builds a record for the getters only. addDataBuffer copies the report and sets contains_data,
   * while file_name and platform_number stay unset, so the temporary paths contain null and 0.
   */
  public Sonde05Record(short[] data, String data_group_name, int data_group_type)
  {
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    addDataBuffer(data);

    // Both ranges start with -32768 for date and time, which the range updaters read as no value
    // yet.
    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Builds a record for extraction. The path parts are stored before initialize derives every
   * temporary file name from them, and platform 0 marks the baseline group.
   */
  public Sonde05Record(String file_name, int platform_number, String data_group_name, int data_group_type)
  {
    contains_data = false;
    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    is_baseline_group = false;
    if(platform_number == 0) is_baseline_group = true;

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);
    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();
  }

  /**
   * Public no-argument constructor that Externalizable needs before readExternal. readExternal
   * replaces the names initialize builds here with any saved names it finds.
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
   * Derives every temporary file name from the working directory, file_name and platform_number;
   * file_name abc and platform 3 give .../pdisp_dir/files/abc/3_date.tmp. FileOutputStream does
   * not create directories, so files/abc must exist before prepareForDataExtraction opens the
   * files.
   */
  public void initialize()
  {
    // temporary per-field files under pdisp_dir/files/<file_name>/<platform_number>
    String dir = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty("file.separator") + file_name + System.getProperty("file.separator") + platform_number;

    // These two names are only read, by getTimeDifference and getDistanceDifference; no stream is
    // opened for them.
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

  /**
   * Starts an extraction run for num_records reports. It opens a fresh output file per field,
   * allocates the 100-slot buffers filled with missing values, and sizes an empty display_record.
   * It must run before the first extractData call, which writes into these buffers and streams.
   */
  @Override
  public void prepareForDataExtraction(int num_records)
  {
    number_of_records = num_records;

    try
    {
      // Opening truncates any file left by an earlier run, so each run rewrites the whole set.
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
      // If one open fails, the stream fields from that one onward keep their prior values, and the
      // error is only printed.
      e.printStackTrace();
    }

    // extractData fills slot buffer_index and flushes everything once 100 slots are used.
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
    // Each row matches the 359 entries getDriftPositions returns.
    drift_buffer = new float[BUFFER_SIZE][359];

    // -32768 is the missing value everywhere in this class, in both the message and the files.
    int fill_value = -32768;

    // Unlike the other fields this defaults to 0, so slots for all-missing messages are written as
    // 0 rather than -32768.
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
    // Sets identifier slots to six spaces and every drift row to -32768, the same reset
    // extractData repeats after each flush.
    for(int i = 0; i < sonde_id_buffer.length; i++)
    {
      sonde_id_buffer[i] = "      ";
      for(int k = 0; k < 359; k++) drift_buffer[i][k] = fill_value;
    }
    // The slot index starts at 0 for the run.
    buffer_index = 0;
    // display_record starts with no bits set; turnAllCollocationsOn or decideWhichToDisplay fills
    // it.
    display_record = new BitSet(number_of_records);
  }

  /**
   * Extract data out of the sond msg, then save it to disk when buffer is full
   *
   * @param b <code>short[]</code> input sonde msg to extract data out of
   */
  @Override
  public void extractData(short[] b) 
  {
    // Keeps a reference, not a copy, so every getter called below and after this call reads this
    // message.
    buffer = b;

    // a msg holding nothing but missing values only advances the index
    boolean missing = true;
    // The loop stops at the first word that is not -32768.
    for (int m=0; missing && (m<buffer.length); m++)
      if (buffer[m] != -32768) missing = false;

    // An all-missing message still takes a slot, and its fill values are written as a filler
    // record. This keeps record i in every file equal to message i.
    if(missing)
    {
      buffer_index += 1;
    }
    else
    {

      contains_data_buffer[buffer_index] = 1;

      // getDate and getTime return -32768 when their words are missing, and updateDateRange skips
      // those slots.
      date_buffer[buffer_index] = getDate();

      time_buffer[buffer_index] = getTime();

      lat_buffer[buffer_index] = (float) buffer[39]/128.0f;

      lon_buffer[buffer_index] = (float) buffer[40]/128.0f;

      // getInstrumentType maps codes below 0 or above 275 to 256, so the instrument tests below
      // compare a clamped code.
      instr_type_buffer[buffer_index] = (short) getInstrumentType();

      // The report time is hhmm, so dividing by 100 gives the hour. 2330 gives hour 23 and class
      // 1; 1145 gives 11 and class 3. Hours outside 0 to 24 leave the slot at -32768.
      if(buffer[38] != -32768)
      {
        int launch_time = buffer[38]/100;
        if(launch_time >= 21 && launch_time <= 24)
        {
          time_flag_buffer[buffer_index] = 1;
        }
        else if(launch_time >= 0 && launch_time < 3)
        {
          time_flag_buffer[buffer_index] = 1;
        }
        else if(launch_time >= 3 && launch_time < 9)
        {
          time_flag_buffer[buffer_index] = 2;
        }
        else if(launch_time >= 9 && launch_time < 15)
        {
          time_flag_buffer[buffer_index] = 3;
        }
        else if(launch_time >= 15 && launch_time < 21)
        {
          time_flag_buffer[buffer_index] = 4;
        }
      }

      // Instrument codes 96 and 31 replace the message terrain with 5. doTerrainCheck never hides
      // code 5, and decideWhichToUseForAutoVstat counts it as non-terrain.
      terrain_buffer[buffer_index] = buffer[44];
      if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31) 
        terrain_buffer[buffer_index] = 5;

      // Day/night, GCOS, product status and cloud amount are copied unchanged, missing values
      // included.
      daynight_buffer[buffer_index] = buffer[2755];
      gcos_buffer[buffer_index] = buffer[160];
      product_status_buffer[buffer_index] = buffer[535];
      cloud_amount_buffer[buffer_index] = buffer[2744];

      // calculate the value for suan flag
      boolean found = false;
      // Any one of the three conditions sets the flag, and none of them treats a missing word as a
      // match.
      if(buffer[159] == 1) found = true;
      if(buffer[44] == 4) found = true;
      if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31) found = true;
      if(!found)
      {
        suan_buffer[buffer_index] = 0;
      }
      else
      {
        suan_buffer[buffer_index] = 1;
      }

      // Vertical extent, superadiabatic, dewpoint and climate-limit words are copied unchanged;
      // getTier1Flags reads the same four words.
      vert_extent_buffer[buffer_index] = buffer[48];
      superad_buffer[buffer_index] = buffer[50];
      dewpoint_buffer[buffer_index] = buffer[67];
      climate_limit_buffer[buffer_index] = buffer[183];
      // only 0 and 1 are valid supersaturation values, anything else becomes missing
      if(buffer[184] != -32768)
      {
        // When the word is missing the slot keeps its -32768 fill, so out-of-range and missing
        // values look the same to doSupersaturatedCheck.
        boolean auto_qc_failure = true;
        if(buffer[184] == 0 || buffer[184] == 1) auto_qc_failure = false;
        if(auto_qc_failure)
        {
          supersat_buffer[buffer_index] = -32768;
        }
        else
        {
          supersat_buffer[buffer_index] = buffer[184];
        }
      }

      // Moisture screen, tier 2, SBL, UTLS, NCEP QC and NCEP radiation-correction words are copied
      // unchanged.
      moisture_screen_buffer[buffer_index] = buffer[69];
      tier2_adj_buffer[buffer_index] = buffer[70];
      sbl_buffer[buffer_index] = buffer[57];
      utls_buffer[buffer_index] = buffer[65];
      ncep_qc_buffer[buffer_index] = buffer[188];
      ncep_radcor_buffer[buffer_index] = buffer[11];

      // Collapses the field radiation code into four classes. 0 stays 0; 1, 2, 4 and 6 give 1; 3,
      // 5 and 7 give 2; anything else, including -32768 and codes 8 to 15, gives 3. doRadcorCheck
      // filters on these classes.
      if(buffer[2747] == 0)
        field_radcor_buffer[buffer_index] = 0;
      else if(buffer[2747] == 1 || buffer[2747] == 2 || buffer[2747] == 4 || buffer[2747] == 6)
        field_radcor_buffer[buffer_index] = 1;
      else if(buffer[2747] == 3 || buffer[2747] == 5 || buffer[2747] == 7)
        field_radcor_buffer[buffer_index] = 2;
      else
        field_radcor_buffer[buffer_index] = 3;
   
      // The value defaults to 0 and is 1 only for instrument codes 96 and 31, matching
      // getSondeType.
      sonde_type_buffer[buffer_index] = 0;
      if(instr_type_buffer[buffer_index] == 96 || instr_type_buffer[buffer_index] == 31) 
        sonde_type_buffer[buffer_index] = 1;

      ascdes_flag_buffer[buffer_index] = buffer[22];

      tpw_flag_buffer[buffer_index] = -32768;

      // Inversion values above 1 become 1, while surface-inversion values above 1 become 0; -32768
      // passes through both as missing.
      inversion_buffer[buffer_index] = buffer[51];
      if(inversion_buffer[buffer_index] > 1) inversion_buffer[buffer_index] = 1;
      surf_inv_buffer[buffer_index] = buffer[66];
      if(surf_inv_buffer[buffer_index] > 1) surf_inv_buffer[buffer_index] = 0;
      // Depth is raw/10, so 15 gives 1.5, the unit doInversionDepthCheck bins on; a missing word
      // leaves the -32768 fill.
      if(buffer[55] != -32768) inv_depth_buffer[buffer_index] = (float) buffer[55]/10.0f;
      // calculateHighestPressure reads this message through the level getters, which is why buffer
      // is assigned first.
      high_pressure_buffer[buffer_index] = calculateHighestPressure();

      // Counts levels whose corrected temperature survives getTemperatures(false), so levels with
      // level flag 1 are not counted; the dewpoint count below follows the same rule.
      num_temp_levels_buffer[buffer_index] = 0;
      float[] t = getTemperatures(false);
      for(int mm = 0; mm < t.length; mm++)
      {
        if(t[mm] != -32768.0f) num_temp_levels_buffer[buffer_index] += 1;
      }

      num_dwpt_levels_buffer[buffer_index] = 0;
      float[] td = getDewpointTemperatures(false);
      for(int mm = 0; mm < td.length; mm++)
      {
        if(td[mm] != -32768.0f) num_dwpt_levels_buffer[buffer_index] += 1;
      }

      // Tropopause pressure is raw/10, so 2505 gives 250.5; a missing word leaves -32768.
      if(buffer[2705] != -32768)
      {
        tropo_pressure_buffer[buffer_index] = (float) buffer[2705]/10.0f;
      }

      // getSondeID always returns six characters, which writeExtractedData relies on for its
      // 12-byte records.
      sonde_id_buffer[buffer_index] = getSondeID();

      // drift flag is set when all drift positions equal the first one
      float[] drift_positions = getDriftPositions();
      // drift_positions[0] holds the number of drift positions. Two series start at offsets 5 and
      // 123, and each entry is compared with the first entry of its series.
      int num_positions = (int) drift_positions[0];
      // drifting becomes true at the first position whose latitude or longitude differs from the
      // first one. The comparisons are exact, and -32768 entries compare like any other value.
      boolean drifting = false;
      float first_lat = drift_positions[5];
      float first_lon = drift_positions[123];

      // num_positions is 100, so entries 1 to 99 of each series are compared.
      for(int mm = 1; mm < num_positions; mm++)
      {
        if(drift_positions[5+mm] != first_lat || drift_positions[123+mm] != first_lon) drifting = true;
      }
      // The flag is the inverse of drifting: 1 means all positions are equal, 0 means the balloon
      // moved.
      drift_flag_buffer[buffer_index] = 0;
      if(!drifting) drift_flag_buffer[buffer_index] = 1;
      // Copies 359 values, so both drift_positions and each drift_buffer row must hold at least 359
      // entries.
      for(int mm = 0; mm < (359); mm++)
      {
        drift_buffer[buffer_index][mm] = drift_positions[mm];
      }

      // The index advances only after every field for this message is set.
      buffer_index += 1;
    }

    // write data to disk if buffer is full
    if(buffer_index >= 100)
    {
      // write data to disk
      writeExtractedData();

      // reset buffers
      short short_missing = -32768;
      // These reset values mirror the fill used in prepareForDataExtraction. The time flag,
      // supersaturation, inversion depth and tropopause are written only under conditions, so they
      // depend on each slot starting at -32768.
      int int_missing = -32768;
      float float_missing = -32768.0f;
      // contains_data goes back to 0, the value a filler slot must carry.
      Arrays.fill(contains_data_buffer, (short)0);
      Arrays.fill(date_buffer, int_missing);
      Arrays.fill(time_buffer, int_missing);
      Arrays.fill(lat_buffer, float_missing);
      Arrays.fill(lon_buffer, float_missing);
      Arrays.fill(instr_type_buffer, short_missing);

      Arrays.fill(time_flag_buffer, short_missing);
      Arrays.fill(terrain_buffer, short_missing);
      Arrays.fill(daynight_buffer, short_missing);
      Arrays.fill(suan_buffer, short_missing);
      Arrays.fill(gcos_buffer, short_missing);
      Arrays.fill(product_status_buffer, short_missing);
      Arrays.fill(cloud_amount_buffer, short_missing);
      Arrays.fill(vert_extent_buffer, short_missing);
      Arrays.fill(superad_buffer, short_missing);
      Arrays.fill(dewpoint_buffer, short_missing);
      Arrays.fill(climate_limit_buffer, short_missing);
      Arrays.fill(supersat_buffer, short_missing);
      Arrays.fill(moisture_screen_buffer, short_missing);
      Arrays.fill(tier2_adj_buffer, short_missing);
      Arrays.fill(sbl_buffer, short_missing);
      Arrays.fill(utls_buffer, short_missing);
      Arrays.fill(ncep_qc_buffer, short_missing);
      Arrays.fill(ncep_radcor_buffer, short_missing);
      Arrays.fill(field_radcor_buffer, short_missing);
      Arrays.fill(sonde_type_buffer, short_missing);
      Arrays.fill(ascdes_flag_buffer, short_missing);
      Arrays.fill(tpw_flag_buffer, short_missing);
      Arrays.fill(inversion_buffer, short_missing);
      Arrays.fill(surf_inv_buffer, short_missing);
      Arrays.fill(inv_depth_buffer, float_missing);
      Arrays.fill(high_pressure_buffer, float_missing);
      Arrays.fill(num_temp_levels_buffer, short_missing);
      Arrays.fill(num_dwpt_levels_buffer, short_missing);
      Arrays.fill(tropo_pressure_buffer, float_missing);
      Arrays.fill(drift_flag_buffer, short_missing);

      // Covers every one of the 100 slots, so leftover IDs and drift rows cannot leak into the
      // next batch.
      for(int mm = 0; mm < 100; mm++)
      {
        sonde_id_buffer[mm] = "      ";
        for(int nn = 0; nn < 359; nn++)
        {
          drift_buffer[mm][nn] = float_missing;
        }
      }
    }
  }

  /**
   * Satisfies the Group-based extraction entry point; it reads nothing and always returns 0.
   */
  @Override
  public int extractData (Group group, ProgressMonitor pmo, int max_collocations,  int collocation_counter, int progress_bottom, int progress_top) {
	  return(0);
  }

    /**
     * Writes extracted data to temporary files
     */
    private void writeExtractedData() {
        // Only slots 0 to buffer_index-1 are written, so a final partial batch adds exactly that
        // many records to each file.
        try {
            // Runs before the writes, so the date range includes this batch even if a write then
            // fails.
            updateDateRange();
            
            // Each field is encoded big-endian into a byte array and written with one call, so
            // every file grows by the same record count per flush.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            
            /* Contains data buffered data to file */
            for(int i = 0; i < buffer_index; i++) {
                // doAvailabilityCheck reads these two-byte flags back.
                dos.writeShort(contains_data_buffer[i]);
            }
            
            byte[] backingArray = baos.toByteArray();
            contains_data_file.write(backingArray);
            
            /* Date data of buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Four bytes per date, matching the readInt calls in getDate(int) and
                // getUpdatedDateRange.
                dos.writeInt(date_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            date_file.write(backingArray);
            
            /* Time data of buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // getUpdatedDateRange reads the times back in lockstep with the dates, four bytes
                // each.
                dos.writeInt(time_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            time_file.write(backingArray);
            
            /* Latitude buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Floats take four bytes each; the map plotters get the latitude and longitude
                // files by name.
                dos.writeFloat(lat_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            lat_file.write(backingArray);
            
            /* Longitude buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                dos.writeFloat(lon_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            lon_file.write(backingArray);
            
            /* Instrument type buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doInstrumentTypeCheck, getSondeInstrumentTypes and the instrument-type
                // plotter.
                dos.writeShort(instr_type_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            instr_type_file.write(backingArray);
            
            /* Time flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doTimeFlagCheck.
                dos.writeShort(time_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            time_flag_file.write(backingArray);
            
            /* Terrain buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doTerrainCheck, decideWhichToUseForAutoVstat and, for the baseline
                // group, the location plotters.
                dos.writeShort(terrain_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            terrain_file.write(backingArray);
            
            /* Day/night flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doDayNightCheck.
                dos.writeShort(daynight_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            daynight_file.write(backingArray);
            
            /* Station usability flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doNetworkCheck together with the GCOS and product-status files.
                dos.writeShort(suan_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            suan_file.write(backingArray);
            
            /* GCOS status flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Second of the three files doNetworkCheck reads in lockstep.
                dos.writeShort(gcos_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            gcos_file.write(backingArray);
            
            /* Product status flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Third of the three files doNetworkCheck reads in lockstep.
                dos.writeShort(product_status_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            product_status_file.write(backingArray);
            
            /* Cloud amount flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doCloudAmountCheck, which groups the raw codes into five classes.
                dos.writeShort(cloud_amount_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            cloud_amount_file.write(backingArray);
            
            /* Vertical extent flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doVerticalExtentCheck.
                dos.writeShort(vert_extent_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            vert_extent_file.write(backingArray);
            
            /* Superadiabatic flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doSuperadiabaticCheck.
                dos.writeShort(superad_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            superad_file.write(backingArray);
            
            /* Dewpoint depression flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doDewpointCheck.
                dos.writeShort(dewpoint_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            dewpoint_file.write(backingArray);
            
            /* Climatological limits flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doClimateLimitCheck.
                dos.writeShort(climate_limit_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            climate_limit_file.write(backingArray);
            
            /* Supersaturation flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doSupersaturatedCheck.
                dos.writeShort(supersat_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            supersat_file.write(backingArray);
            
            /* Moisture screen flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doMoistureScreenCheck.
                dos.writeShort(moisture_screen_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            moisture_screen_file.write(backingArray);
            
            /* Tier 2 adjustment flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doTier2AdjCheck.
                dos.writeShort(tier2_adj_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            tier2_adj_file.write(backingArray);
            
            /* Significant boundary layer flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doSBLCheck.
                dos.writeShort(sbl_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            sbl_file.write(backingArray);
            
            /* Upper troposphere/lower stratosphere flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doUTLSCheck.
                dos.writeShort(utls_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            utls_file.write(backingArray);
            
            /* NCEP QC status flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doNcepQCCheck.
                dos.writeShort(ncep_qc_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            ncep_qc_file.write(backingArray);
            
            /* NCEP radiation correction applied flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // doRadcorCheck reads this file in lockstep with the field radiation-correction
                // file.
                dos.writeShort(ncep_radcor_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            ncep_radcor_file.write(backingArray);
            
            /* Field radiation correction applied flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Holds the four classes extractData derives, not the raw code.
                dos.writeShort(field_radcor_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            field_radcor_file.write(backingArray);
            
            /* Sonde type flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doSondeTypeCheck.
                dos.writeShort(sonde_type_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            sonde_type_file.write(backingArray);
            
            /* Ascent/Descent flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doAscendingDescendingFlagCheck.
                dos.writeShort(ascdes_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            ascdes_flag_file.write(backingArray);
            
            /* Total precipitable water retrieval flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doTPWCheck.
                dos.writeShort(tpw_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            tpw_flag_file.write(backingArray);
            
            /* Inversion flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doInversionCheck.
                dos.writeShort(inversion_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            inversion_file.write(backingArray);
            
            /* Surface inversion flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doSurfaceInversionCheck.
                dos.writeShort(surf_inv_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            surf_inv_file.write(backingArray);
            
            /* Inversion depth buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Inversion depth is written as floats, so doInversionDepthCheck reads four bytes
                // per record.
                dos.writeFloat(inv_depth_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            inv_depth_file.write(backingArray);
            
            /* High pressure buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Written as floats and compared against the panel threshold by
                // doHighPressureCheck.
                dos.writeFloat(high_pressure_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            high_pressure_file.write(backingArray);
            
            /* Number of temperature levels buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doNumTempLevelsCheck.
                dos.writeShort(num_temp_levels_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            num_temp_levels_file.write(backingArray);
            
            /* Number of dewpoint levels buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doNumDwptLevelsCheck.
                dos.writeShort(num_dwpt_levels_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            num_dwpt_levels_file.write(backingArray);
            
            /* Tropopause pressure buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Written as floats, so doTropopauseCheck reads four bytes per record.
                dos.writeFloat(tropo_pressure_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            tropo_pressure_file.write(backingArray);
            
            /* Sonde identifier buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // writeChars emits two bytes per character, 12 bytes for a six-character ID;
                // readers rebuild it with six readChar calls.
                dos.writeChars(sonde_id_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            sonde_id_file.write(backingArray);
            
            /* Drift flag buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Read by doDriftFlagCheck.
                dos.writeShort(drift_flag_buffer[i]);
            }
            
            backingArray = baos.toByteArray();
            drift_flag_file.write(backingArray);
            
            /* Drift buffered data to file */
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            for(int i = 0; i < buffer_index; i++) {
                // Every row writes all 359 floats, 1436 bytes per record.
                for(int j = 0; j < 359; j++) {
                    dos.writeFloat(drift_buffer[i][j]);
                }
            }
            
            backingArray = baos.toByteArray();
            // After an IOException the files written before the failure already hold this batch
            // while the later ones do not.
            drift_file.write(backingArray);

            /* Reset buffer index */
            buffer_index = 0;
        } catch (IOException ioe) {
            // Resetting here also after a failure keeps extractData from writing past slot 99 on
            // its next call.
            buffer_index = 0;
            ioe.printStackTrace();
        }
    }

    /**
     * Updates the range of earliest possible to latest possible times spanned by the data
     */
    private void updateDateRange() {
        // Tracks the earliest and latest (date, time) among the buffered slots, skipping any slot
        // with -32768 in either field. Slots (20050704, 123000) and (20050703, 180000) leave the
        // second as earliest and the first as latest.
        for(int i = 0; i < buffer_index; i++) {
            if(date_buffer[i] != Short.MIN_VALUE && time_buffer[i] != Short.MIN_VALUE) {
                // -32768 in the stored date means nothing has been seen yet, so the first valid
                // slot always becomes both bounds.
                if(earliest_data[0] == Short.MIN_VALUE || date_buffer[i] < earliest_data[0] ||
                        (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1])) {
                    earliest_data[0] = date_buffer[i];
                    earliest_data[1] = time_buffer[i];
                }
                
                if(latest_data[0] == Short.MIN_VALUE || date_buffer[i] > latest_data[0] ||
                        (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1])) {
                    latest_data[0] = date_buffer[i];
                    latest_data[1] = time_buffer[i];
                }
            }
        }
    }

    /**
     * Writes nothing; the only filler records come from extractData receiving an all-missing
     * message.
     */
    @Override
    public void addFillerToTemporaryFiles(int records) { }

    /**
     * Ends an extraction run: it flushes the remaining slots, drops the buffers and closes every
     * stream. Call it once after the last extractData, because extractData afterwards would reach
     * the null buffers.
     */
    @Override
    public void finishDataExtraction() {
        /* Writes any buffered data to the temporary records */
        writeExtractedData();
        
        /* Releases the space consumed by the buffers */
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
        product_status_buffer = null;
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
        ascdes_flag_buffer = null;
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
        
        /* Closes all temporary file output streams */
        try {
            // Any IOException from these closes is only printed.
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
            product_status_file.close();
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
            ascdes_flag_file.close();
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
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
    }

   /**
    * Returns the map plotters the panel asks for: at most one location-style plotter and
    * optionally a drift plotter. All of them read the temporary files by name and use
    * number_of_records as the record count.
    */
   @Override
   public Vector createMapPlotters(PlatformPanel panel)
   {
      // The cast throws ClassCastException for any other panel type.
      Sonde05PlatformPanel sonde_panel = (Sonde05PlatformPanel)panel;

      Vector all_plotters       = new Vector();
      Vector location_plot_info = null;
      
      // Terrain colouring applies only to the baseline group; otherwise location plotters draw in
      // black.
      if (is_baseline_group && sonde_panel.getColorCodeLocation())
      {
         // The six entries line up with the six descriptions and colours. Read with a terrain code
         // as index, code 0 (Island Coast in buildParameterTable) gives entry 2, Island (Coast),
         // and code 5, set for instruments 96 and 31, gives Dropsonde.
         int[] type_id_translation = { 2, 1, 0, 3, 4, 5 };

         String[] type_description = { "Coast", "Land",
            "Island (Coast)", "Island (Inland)", "Ship", "Dropsonde" };

         Color[] type_color = { new Color(245, 117, 0), new Color(160, 80, 0),
            Color.blue, new Color(0, 180, 0), Color.red, Color.magenta };

         // Packed in the order translation, descriptions, colours.
         location_plot_info = new Vector(3);
         location_plot_info.add(type_id_translation);
         location_plot_info.add(type_description);
         location_plot_info.add(type_color);
      }

      // The baseline group always gets a location plotter, even when the panel hides locations.
      if (is_baseline_group || sonde_panel.getShowLocation())
      {
         Color location_color = Color.black;

         // Only one of location-only, sonde ID and instrument type is used, in that order of
         // priority; if none is selected, no location plotter is added.
         if (sonde_panel.getShowLocationOnly())
         {
            PdispLocationPlotter plotter;

            if (location_plot_info != null)
            {
               // With location_plot_info the plotter also gets the terrain file, which the colour
               // table is keyed by.
               plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                          terrain_filename, location_plot_info,
                                          "", number_of_records, is_baseline_group);
            }
            else
               plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                          location_color, "",
                                          number_of_records, is_baseline_group);
            
            // Tags the plotter with this group's number.
            plotter.setGroupNumber(platform_number);
            all_plotters.add(plotter);
         }
         else
         if (sonde_panel.getShowSondeID())
         {
            SondeIDPlotter plotter;

            if (location_plot_info != null)
            {
               plotter = new SondeIDPlotter(lat_filename, lon_filename,
                                            sonde_id_filename, terrain_filename,
                                            location_plot_info, number_of_records);
            }
            else
               plotter = new SondeIDPlotter(lat_filename, lon_filename,
                                            sonde_id_filename, location_color,
                                            number_of_records);
            
            plotter.setGroupNumber(platform_number);
            all_plotters.add(plotter);
         }
         else
         if (sonde_panel.getShowInstrumentType())
         {
            InstrumentTypePlotter plotter;

            if (location_plot_info != null)
            {
               plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                   instr_type_filename, terrain_filename,
                                                   location_plot_info, number_of_records);
            }
            else
               plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                   instr_type_filename, location_color,
                                                   number_of_records);
            
            plotter.setGroupNumber(platform_number);
            all_plotters.add(plotter);
         }
      }

      // Drift plotting does not depend on the location choice and uses the 359-float drift file.
      if (sonde_panel.getShowSondeDrift())
         all_plotters.add(new SondeDriftPlotter(lat_filename, lon_filename,
                                                drift_filename, number_of_records));

      return all_plotters;
   } /* createMapPlotters() */

   /**
    * Builds graph overlays for the single report in buffer: wind barbs from the drift buffer, and
    * a surface marker from the surface pressure and the terrain word.
    */
   @Override
   public Vector createGraphPlotters(PlatformPanel panel)
   {
      Sonde05PlatformPanel sonde_panel = (Sonde05PlatformPanel)panel;

      Vector all_plotters = new Vector();

      WindBarbPlotter wind_barb_plotter;
      ProfileSurfacePlotter surface_plotter;

      if (sonde_panel.getShowWindBarbs())
      {
         // getDriftBuffer packs per-level values into 1000 shorts. Pressures start at 56,
         // directions at 646, speeds at 764, and the distance series used here as confidence at
         // 882.
         short[] drift_buffer = getDriftBuffer();

         float[] pressure   = new float[118];
         short[] direction  = new short[118];
         short[] speed      = new short[118];
         short[] confidence = new short[118];

         int record_start    = 56;
         int direction_start = 646;
         int speed_start     = 764;
         int conf_start      = 882;

         // Only the first 100 entries of each series are filled from levels, so indexes 100 to 117
         // read the -32768 fill, which gives pressure -3276.8.
         for (int half_km = 0; half_km < 118; half_km++)
         {
            // Dividing by 10 undoes the factor of 10 in getDriftBuffer, so 850.0 stored as 8500
            // comes back as 850.0.
            pressure[half_km]   = (float)drift_buffer[half_km + record_start] / 10f;
            direction[half_km]  =         drift_buffer[half_km + direction_start];
            speed[half_km]      =         drift_buffer[half_km + speed_start];
            confidence[half_km] =         drift_buffer[half_km + conf_start];
         }

         wind_barb_plotter = new WindBarbPlotter(pressure, direction, speed,
                                                 confidence);

         all_plotters.add(wind_barb_plotter);
      }

      if (sonde_panel.getShowSurface())
      {
         String plot_title = getPlatformDescription();

         float pressure = getSurfacePressure();

         // A zero or negative surface pressure is treated as missing.
         if (pressure <= 0f)
            pressure = -32768f;
         
         new PressureLevels();
         PressureLevels.getPressureLevel(pressure);
         
         float geopotential = -32768f;

         // Uses the raw terrain word of the current report. Codes 0 and 2 give surface type 2, 1
         // and 3 give 1, and 4 gives 0; anything else, including -32768, leaves -32768.
         short flag = buffer[44];

         int surface_type = -32768;

         if (flag == 0)
            surface_type = 2;
         else
         if (flag == 1)
            surface_type = 1;
         else
         if (flag == 2)
            surface_type = 2;
         else
         if (flag == 3)
            surface_type = 1;
         else
         if (flag == 4)
            surface_type = 0;

         surface_plotter = new ProfileSurfacePlotter(plot_title, pressure, geopotential, surface_type);

         all_plotters.add(surface_plotter);
      }

      return all_plotters;
   } /* createGraphPlotters() */

   /**
    * Resets every filter to all-visible for number_of_records records and sets all bits of
    * display_record. For the baseline group the availability filter is rebuilt from the file,
    * because those records still hide flag 0.
    */
   @Override
   public void turnAllCollocationsOn()
   {
      // Nothing happens before display_record exists, that is before prepareForDataExtraction,
      // setNumberOfCollocations, redecideWhichToDisplay or readExternal supplies one.
      if (display_record != null)
      {
         // clear then flip(0, n) sets exactly bits 0 to n-1, the all-visible state; a new BitSet
         // alone has every bit false.
         display_record.clear();
         display_record.flip(0, number_of_records);
         
         if (is_baseline_group)
            doAvailabilityCheck(null);
         else
         {
            // Non-baseline groups show every record regardless of the stored availability flag.
            availability_bit_set = new BitSet(number_of_records);
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
         }
         
         sonde_type_bit_set     = new BitSet(number_of_records);
         sonde_type_bit_set.clear();
         sonde_type_bit_set.flip(0, number_of_records);

         ascdes_flag_bit_set    = new BitSet(number_of_records);
         ascdes_flag_bit_set.clear();
         ascdes_flag_bit_set.flip(0, number_of_records);

         terrain_bit_set        = new BitSet(number_of_records);
         terrain_bit_set.clear();
         terrain_bit_set.flip(0, number_of_records);
         
         time_flag_bit_set      = new BitSet(number_of_records);
         time_flag_bit_set.clear();
         time_flag_bit_set.flip(0, number_of_records);
         
         daynight_bit_set       = new BitSet(number_of_records);
         daynight_bit_set.clear();
         daynight_bit_set.flip(0, number_of_records);
         
         drift_flag_bit_set     = new BitSet(number_of_records);
         drift_flag_bit_set.clear();
         drift_flag_bit_set.flip(0, number_of_records);
         
         cloud_amount_bit_set   = new BitSet(number_of_records);
         cloud_amount_bit_set.clear();
         cloud_amount_bit_set.flip(0, number_of_records);
         
         ncep_qc_bit_set        = new BitSet(number_of_records);
         ncep_qc_bit_set.clear();
         ncep_qc_bit_set.flip(0, number_of_records);
         
         climate_limit_bit_set  = new BitSet(number_of_records);
         climate_limit_bit_set.clear();
         climate_limit_bit_set.flip(0, number_of_records);
         
         radcor_bit_set         = new BitSet(number_of_records);
         radcor_bit_set.clear();
         radcor_bit_set.flip(0, number_of_records);
         
         vert_extent_bit_set    = new BitSet(number_of_records);
         vert_extent_bit_set.clear();
         vert_extent_bit_set.flip(0, number_of_records);
         
         superad_bit_set        = new BitSet(number_of_records);
         superad_bit_set.clear();
         superad_bit_set.flip(0, number_of_records);
         
         supersat_bit_set       = new BitSet(number_of_records);
         supersat_bit_set.clear();
         supersat_bit_set.flip(0, number_of_records);
         
         dewpoint_bit_set       = new BitSet(number_of_records);
         dewpoint_bit_set.clear();
         dewpoint_bit_set.flip(0, number_of_records);
         
         inversion_bit_set      = new BitSet(number_of_records);
         inversion_bit_set.clear();
         inversion_bit_set.flip(0, number_of_records);
         
         inv_depth_bit_set      = new BitSet(number_of_records);
         inv_depth_bit_set.clear();
         inv_depth_bit_set.flip(0, number_of_records);
         
         surf_inv_bit_set       = new BitSet(number_of_records);
         surf_inv_bit_set.clear();
         surf_inv_bit_set.flip(0, number_of_records);
         
         moisture_screen_bit_set   = new BitSet(number_of_records);
         moisture_screen_bit_set.clear();
         moisture_screen_bit_set.flip(0, number_of_records);
         
         tier2_adj_bit_set      = new BitSet(number_of_records);
         tier2_adj_bit_set.clear();
         tier2_adj_bit_set.flip(0, number_of_records);
         
         sbl_bit_set            = new BitSet(number_of_records);
         sbl_bit_set.clear();
         sbl_bit_set.flip(0, number_of_records);
         
         high_pressure_bit_set  = new BitSet(number_of_records);
         high_pressure_bit_set.clear();
         high_pressure_bit_set.flip(0, number_of_records);
         
         num_temp_levels_bit_set   = new BitSet(number_of_records);
         num_temp_levels_bit_set.clear();
         num_temp_levels_bit_set.flip(0, number_of_records);

         num_dwpt_levels_bit_set   = new BitSet(number_of_records);
         num_dwpt_levels_bit_set.clear();
         num_dwpt_levels_bit_set.flip(0, number_of_records);

         tropopause_bit_set     = new BitSet(number_of_records);
         tropopause_bit_set.clear();
         tropopause_bit_set.flip(0, number_of_records);
         
         utls_bit_set           = new BitSet(number_of_records);
         utls_bit_set.clear();
         utls_bit_set.flip(0, number_of_records);
         
         tpw_bit_set            = new BitSet(number_of_records);
         tpw_bit_set.clear();
         tpw_bit_set.flip(0, number_of_records);
         
         network_bit_set        = new BitSet(number_of_records);
         network_bit_set.clear();
         network_bit_set.flip(0, number_of_records);
         
         sonde_id_bit_set       = new BitSet(number_of_records);
         sonde_id_bit_set.clear();
         sonde_id_bit_set.flip(0, number_of_records);
         
         instrument_type_bit_set = new BitSet(number_of_records);
         instrument_type_bit_set.clear();
         instrument_type_bit_set.flip(0, number_of_records);
      }
   } /* turnAllCollocationsOn() */

   /**
    * Resizes to a new record count, resets every filter, then rebuilds them all from the panel.
    * The combined mask is left in display_record, and this method itself returns null.
    */
   @Override
   public BitSet redecideWhichToDisplay(int number_of_records,
                                        PlatformPanel panel)
   {
      // Must come before turnAllCollocationsOn, which sizes every bit set from this field.
      this.number_of_records = number_of_records;
      display_record = new BitSet(number_of_records);

      // decideWhichToDisplay(ALL) then nulls and rebuilds every filter from the files and the
      // panel.
      turnAllCollocationsOn();
      decideWhichToDisplay(ALL, panel);

      return null;
   } /* redecideWhichToDisplay() */

   /**
    * Marks the filter named by filter_type as stale, rebuilds every null bit set from its file and
    * the panel, then ANDs them all into display_record and returns it. Sets left from earlier
    * calls are reused as they are, so only changed filters cost a file read.
    */
   @Override
   public BitSet decideWhichToDisplay(int filter_type, PlatformPanel panel)
   {
      Sonde05PlatformPanel sonde_panel = (Sonde05PlatformPanel)panel;

      // if the selection panel is changing, then for that panel the bit set
      // will be initially set to null (indicating it needs to be created).
      // it will then be populated later in this method.

      switch (filter_type)
      {
         case ALL:  // recompute every bit set

                   // Nulling marks each set for rebuild by the checks that follow the switch.
                   availability_bit_set   = null;
                   sonde_type_bit_set     = null;
                   ascdes_flag_bit_set    = null;
                   terrain_bit_set        = null;
                   time_flag_bit_set      = null;
                   daynight_bit_set       = null;
                   drift_flag_bit_set     = null;
                   cloud_amount_bit_set   = null;
                   ncep_qc_bit_set        = null;
                   climate_limit_bit_set  = null;
                   radcor_bit_set         = null;
                   vert_extent_bit_set    = null;
                   superad_bit_set        = null;
                   supersat_bit_set       = null;
                   dewpoint_bit_set       = null;
                   inversion_bit_set      = null;
                   inv_depth_bit_set      = null;
                   surf_inv_bit_set       = null;
                   moisture_screen_bit_set   = null;
                   tier2_adj_bit_set      = null;
                   sbl_bit_set            = null;
                   high_pressure_bit_set  = null;
                   num_temp_levels_bit_set   = null;
                   num_dwpt_levels_bit_set   = null;
                   tropopause_bit_set     = null;
                   utls_bit_set           = null;
                   tpw_bit_set            = null;
                   network_bit_set        = null;
                   sonde_id_bit_set       = null;
                   instrument_type_bit_set = null;
                   break;

         // A code matching no case marks nothing, so only sets that were already null are rebuilt.
         case AVAILABILITY:  availability_bit_set   = null; break;
         case SONDE_TYPE:  sonde_type_bit_set     = null; break;
         case ASC_DES:  ascdes_flag_bit_set    = null; break;
         case TERRAIN:  terrain_bit_set        = null; break;
         case SONDE_TIME:  time_flag_bit_set      = null; break;
         case DAYNIGHT:  daynight_bit_set       = null; break;
         case DRIFT_FLAG:  drift_flag_bit_set     = null; break;
         case CLOUD_AMOUNT:  cloud_amount_bit_set   = null; break;
         case NCEP_QC:  ncep_qc_bit_set        = null; break;
         case CLIMATE:  climate_limit_bit_set  = null; break;
         case RADCOR:  radcor_bit_set         = null; break;
         case VERT_EXTENT:  vert_extent_bit_set    = null; break;
         case SUPERAD:  superad_bit_set        = null; break;
         case SUPERSAT:  supersat_bit_set       = null; break;
         case DEWPOINT:  dewpoint_bit_set       = null; break;
         case INVERSION:  inversion_bit_set      = null; break;
         case INV_DEPTH:  inv_depth_bit_set      = null; break;
         case SURF_INV:  surf_inv_bit_set       = null; break;
         case WATER:  moisture_screen_bit_set   = null; break;
         case T2_ADJ:  tier2_adj_bit_set      = null; break;
         case SBL:  sbl_bit_set            = null; break;
         case HIGH_PRESSURE:  high_pressure_bit_set  = null; break;
         case NUM_TEMP_LEVELS:  num_temp_levels_bit_set   = null; break;
         case NUM_DWPT_LEVELS:  num_dwpt_levels_bit_set   = null; break;
         case TROPOPAUSE:  tropopause_bit_set     = null; break;
         case UTLS:  utls_bit_set           = null; break;
         case TPW:  tpw_bit_set            = null; break;
         case NETWORK:  network_bit_set        = null; break;
         case SONDE_ID:  sonde_id_bit_set       = null; break;
         case INSTRUMENT_TYPE:  instrument_type_bit_set = null; break;
      }

      // Each check reads its own file in full when any of its settings is off; with every setting
      // on it only sets all bits, apart from the sonde ID and instrument type checks, which always
      // read.
      if (availability_bit_set == null)
         doAvailabilityCheck(sonde_panel);

      if (sonde_type_bit_set == null)
         doSondeTypeCheck(sonde_panel);

      if (ascdes_flag_bit_set == null)
         doAscendingDescendingFlagCheck(sonde_panel);

      if (terrain_bit_set == null)
         doTerrainCheck(sonde_panel);

      if (time_flag_bit_set == null)
         doTimeFlagCheck(sonde_panel);

      if (daynight_bit_set == null)
         doDayNightCheck(sonde_panel);

      if (drift_flag_bit_set == null)
         doDriftFlagCheck(sonde_panel);

      if (cloud_amount_bit_set == null)
         doCloudAmountCheck(sonde_panel);

      if (ncep_qc_bit_set == null)
         doNcepQCCheck(sonde_panel);

      if (climate_limit_bit_set == null)
         doClimateLimitCheck(sonde_panel);

      if (radcor_bit_set == null)
         doRadcorCheck(sonde_panel);

      if (vert_extent_bit_set == null)
         doVerticalExtentCheck(sonde_panel);

      if (superad_bit_set == null)
         doSuperadiabaticCheck(sonde_panel);

      if (supersat_bit_set == null)
         doSupersaturatedCheck(sonde_panel);

      if (dewpoint_bit_set == null)
         doDewpointCheck(sonde_panel);

      if (inversion_bit_set == null)
         doInversionCheck(sonde_panel);

      if (inv_depth_bit_set == null)
         doInversionDepthCheck(sonde_panel);

      if (surf_inv_bit_set == null)
         doSurfaceInversionCheck(sonde_panel);

      if (moisture_screen_bit_set == null)
         doMoistureScreenCheck(sonde_panel);

      if (tier2_adj_bit_set == null)
         doTier2AdjCheck(sonde_panel);

      if (sbl_bit_set == null)
         doSBLCheck(sonde_panel);

      if (high_pressure_bit_set == null)
         doHighPressureCheck(sonde_panel);

      if (num_temp_levels_bit_set == null)
         doNumTempLevelsCheck(sonde_panel);

      if (num_dwpt_levels_bit_set == null)
         doNumDwptLevelsCheck(sonde_panel);

      if (tropopause_bit_set == null)
         doTropopauseCheck(sonde_panel);

      if (utls_bit_set == null)
         doUTLSCheck(sonde_panel);

      if (tpw_bit_set == null)
         doTPWCheck(sonde_panel);

      if (network_bit_set == null)
         doNetworkCheck(sonde_panel);

      if (sonde_id_bit_set == null)
         doSondeIDCheck(sonde_panel);

      if (instrument_type_bit_set == null)
         doInstrumentTypeCheck(sonde_panel);

      // Starting from all-visible means a record survives only if every filter keeps it. Each
      // check creates its set before any file access, so none of the sets is null here even after
      // a read error.
      display_record.clear();
      display_record.flip(0, number_of_records);
      display_record.and(availability_bit_set);
      display_record.and(sonde_type_bit_set);
      display_record.and(ascdes_flag_bit_set);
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

      // Returns the field itself, so later calls change what the caller holds.
      return display_record;
   } /* decideWhichToDisplay() */

   /**
    * Builds availability_bit_set from the contains-data file, where 1 means decoded and 0 means an
    * all-missing message. The first setting shows 1s and the second shows 0s; a stored -32768 is
    * always hidden. A null panel counts as both settings on.
    */
   private void doAvailabilityCheck(Sonde05PlatformPanel panel)
   {
      boolean[] availability_setting = new boolean[2];

      if (panel != null)
         availability_setting = panel.getAvailabilitySettings();
      else
         Arrays.fill(availability_setting, true);

      availability_bit_set = new BitSet(number_of_records);

      // for the baseline group, records flagged 0 are never displayed,
      // whatever the panel settings

      boolean display_success      = availability_setting[0];
      boolean display_ship_success = availability_setting[1];

      if (is_baseline_group)
         display_ship_success = false;
      
      // check for trivial case, we can go fast!

      if (display_success && display_ship_success)
      {
         // With both settings on, every record is visible and the file is not opened.
         availability_bit_set.clear();
         availability_bit_set.flip(0, number_of_records);
      }
      else
      {
         // otherwise each record's stored flag decides, read in blocks of 100

         try
         {
            DataInputStream dis = new DataInputStream(
                                      new FileInputStream(
                                        contains_data_filename));
            try {

            int i = 0;

            // Reads up to 100 values per pass, so 250 records take blocks of 100, 100 and 50.
            while (i < number_of_records)
            {
               int block_size = 100;

               if (i + block_size > number_of_records)
                  block_size = number_of_records - i;

               // Two bytes per record.
               byte[] byte_buffer = new byte[block_size * 2];

               // readFully throws EOFException when the file holds fewer values than
               // number_of_records. The catch below prints it, and the remaining bits stay false,
               // which hides those records.
               dis.readFully(byte_buffer);

               DataInputStream bdis = new DataInputStream(
                                           new ByteArrayInputStream(
                                               byte_buffer));

               for (int j = 0; j < block_size; j++)
               {
                  short value = bdis.readShort();

                  boolean bit = true;

                  if (value == -32768)
                     bit = false;

                  if (value == 1 && ! display_success)
                     bit = false;

                  if (value == 0 && ! display_ship_success)
                     bit = false;

                  availability_bit_set.set(i, bit);

                  i++;
               }
            }

            } finally {
                // Closing in finally releases the file even when readFully throws.
                dis.close();
            }
         }
         catch (IOException ioe)
         {
            ioe.printStackTrace();
         }
      }
   } /* doAvailabilityCheck() */

   /**
    * Filters on the sonde type file. With a setting off, setting 0 hides type 0, setting 1 hides
    * type 1 (instrument codes 96 and 31) and setting 2 hides -32768; other values are always kept.
    */
   private void doSondeTypeCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getSondeTypeSettings();

            sonde_type_bit_set = new BitSet(number_of_records);

            // Settings 0, 1 and 2 decide whether the file is read, and the array must hold at
            // least three entries.
            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(sonde_type_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     // chunk counts records, not blocks, and also serves as the bit index.
                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         // A short file ends the read with EOFException, leaving the later bits
                         // false.
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        sonde_type_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                // With every setting on, all records, missing ones included, are shown without
                // opening the file.
                sonde_type_bit_set.clear();
                sonde_type_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * With a setting off, setting 0 hides ascending (1), setting 1 hides descending (2) and
     * setting 2 hides -32768, following the labels in buildParameterTable; any other value is
     * kept.
     */
    private void doAscendingDescendingFlagCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getAscendingDescendingSettings();

            ascdes_flag_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(ascdes_flag_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 2) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        ascdes_flag_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                ascdes_flag_bit_set.clear();
                ascdes_flag_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * Five settings, one per terrain code 0 to 4, used as array indexes. -32768 is hidden whenever
     * any setting is off, and codes outside 0 to 4, such as 5 for instruments 96 and 31, are
     * always kept.
     */
    private void doTerrainCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getTerrainSettings();

            terrain_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0])
               ||(!settings_bool_array[1])
               ||(!settings_bool_array[2])
               ||(!settings_bool_array[3])
               ||(!settings_bool_array[4])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(terrain_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();
                                        boolean bit_value = true;

                                        if(value == Short.MIN_VALUE) bit_value = false;

                                        // The range test keeps the value usable as an index into
                                        // the settings array.
                                        if( (value >=0) && (value <= 4) ){
                                           if(!settings_bool_array[value]) bit_value = false;
                                        }

                                        terrain_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                terrain_bit_set.clear();
                terrain_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * With a setting off, settings 0 to 3 hide launch-time classes 1 to 4; -32768 has no setting
     * and is always kept.
     */
    private void doTimeFlagCheck(Sonde05PlatformPanel panel) {

             boolean[] settings_bool_array = panel.getSondeTimeSettings();

             time_flag_bit_set = new BitSet(number_of_records);

                if( (!settings_bool_array[0])
                    || (!settings_bool_array[1])
                    || (!settings_bool_array[2])
                    || (!settings_bool_array[3])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(time_flag_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 2) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == 3) ) bit_value = false;
                                        if( (!settings_bool_array[3])&&(value == 4) ) bit_value = false;

                                        time_flag_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                time_flag_bit_set.clear();
                time_flag_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * The settings map to codes out of order: setting 0 hides 0 (Day), setting 1 hides 2 (Night)
     * and setting 2 hides 1 (Dusk), by the labels in buildParameterTable. Missing values have no
     * setting and are kept.
     */
    private void doDayNightCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getDayNightSettings();

            daynight_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(daynight_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 2) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == 1) ) bit_value = false;

                                        daynight_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                daynight_bit_set.clear();
                daynight_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * With a setting off, setting 0 hides flag 0 (positions moved) and setting 1 hides flag 1 (all
     * positions equal); -32768 is always kept.
     */
    private void doDriftFlagCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getDriftFlagSettings();

            drift_flag_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(drift_flag_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;

                                        drift_flag_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                drift_flag_bit_set.clear();
                drift_flag_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * Groups the raw cloud codes into five classes and hides a record when the setting for its
     * class is off. This check tests for all settings on first, the reverse of the sibling checks,
     * with the same result.
     */
    private void doCloudAmountCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getCloudAmountSettings();

            cloud_amount_bit_set = new BitSet(number_of_records);

            if(settings_bool_array[0]
                &&settings_bool_array[1]
                &&settings_bool_array[2]
                &&settings_bool_array[3]
                &&settings_bool_array[4]){

                cloud_amount_bit_set.clear();
                cloud_amount_bit_set.flip(0,number_of_records);

            }else{

                  try {

                     // The class numbers double as indexes into the settings array.
                     final int CLEAR_SKY = 0;
                     final int FEW_CLOUDS = 1;
                     final int SCATTERED_CLOUDS = 2;
                     final int BROKEN_CLOUDS = 3;
                     final int OVERCAST = 4;

                     boolean clear_sky_flag  = settings_bool_array[CLEAR_SKY] ;
                     boolean few_clouds_flag = settings_bool_array[FEW_CLOUDS] ;
                     boolean scattered_clouds_flag = settings_bool_array[SCATTERED_CLOUDS] ;
                     boolean broken_clouds_flag = settings_bool_array[BROKEN_CLOUDS] ;
                     boolean overcast_flag = settings_bool_array[OVERCAST] ;

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(cloud_amount_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                       short value = input_stream2.readShort();

                                       int value_type = OVERCAST;
                                       boolean flag = true;

                                       // map the raw cloud code onto one of the five settings groups
                                       switch (value){
                                          // Codes 0, 1 and 13 count as clear sky; 2 to 4 and 11 as
                                          // few clouds; 5 to 8 and 12 as scattered; 9 and 10 as
                                          // broken; every other code, -32768 included, as
                                          // overcast.
                                          case (0):
                                          case (1):
                                          case (13):
                                               value_type = CLEAR_SKY;
                                               break;
                                          case (2):
                                          case (3):
                                          case (4):
                                          case (11):
                                               value_type = FEW_CLOUDS;
                                               break;
                                          case (5):
                                          case (6):
                                          case (7):
                                          case (8):
                                          case (12):
                                               value_type = SCATTERED_CLOUDS;
                                               break;
                                          case (9):
                                          case (10):
                                               value_type =  BROKEN_CLOUDS;
                                               break;
                                          default:
                                              value_type =  OVERCAST;
                                       }
                                       // Once any setting is off, missing values are hidden
                                       // whatever the overcast setting says.
                                       if(value == Short.MIN_VALUE) flag = false;
                                       if((value_type == CLEAR_SKY)
                                          && (clear_sky_flag == false) ) flag = false;
                                       if((value_type == FEW_CLOUDS)
                                          && (few_clouds_flag == false) ) flag = false;
                                       if((value_type == SCATTERED_CLOUDS)
                                          && (scattered_clouds_flag == false) ) flag = false;
                                       if((value_type == BROKEN_CLOUDS)
                                          && (broken_clouds_flag == false) ) flag = false;
                                       if((value_type == OVERCAST)
                                          && (overcast_flag == false) ) flag = false;

                                       cloud_amount_bit_set.set(chunk, flag  );
                                       chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }
    }

    /**
     * With a setting off, setting 0 hides 0 (all levels passed), setting 1 hides 1 (at least one
     * level failed) and setting 2 hides -32768, following the labels in buildParameterTable.
     */
    private void doNcepQCCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getNcepQCSettings();

            ncep_qc_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(ncep_qc_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        ncep_qc_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                ncep_qc_bit_set.clear();
                ncep_qc_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * Uses the same 0, 1 and -32768 coding as the NCEP QC check, here for the climatological
     * limits test.
     */
    private void doClimateLimitCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getClimateSettings();

            climate_limit_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(climate_limit_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        climate_limit_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                climate_limit_bit_set.clear();
                climate_limit_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * Reads two files in lockstep and keeps a record only if neither its NCEP value nor its field
     * class is hidden. The NCEP settings cover 0, 1 and -32768, and the field settings cover the
     * classes 0 to 3 from extractData.
     */
    private void doRadcorCheck(Sonde05PlatformPanel panel) {

            boolean[] ncep_settings_bool_array = panel.getNcepRadcorSettings();
            boolean[] field_settings_bool_array = panel.getFieldRadcorSettings();

            radcor_bit_set = new BitSet(number_of_records);

            if((!ncep_settings_bool_array[0]) || (!ncep_settings_bool_array[1]) || (!ncep_settings_bool_array[2])
            || (!field_settings_bool_array[0]) || (!field_settings_bool_array[1]) || (!field_settings_bool_array[2]) || (!field_settings_bool_array[3])){

                  try {

                     // Both files must hold number_of_records values; the shorter one ends the
                     // loop with EOFException.
                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(ncep_radcor_filename));

                     DataInputStream input_stream2 = new DataInputStream(
                                                    new FileInputStream(field_radcor_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         //   from each of the two files.
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream3 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                         byte[] input_bytes2 = new byte[chunk_size*2];
                         input_stream2.readFully(input_bytes2); // reads a chunk

                         DataInputStream input_stream4 = new DataInputStream(new ByteArrayInputStream(input_bytes2));

                                  for( int j=0; j<chunk_size; j++){

                                        short ncep_value = input_stream3.readShort();
                                        short field_value = input_stream4.readShort();

                                        boolean bit_value = true;

                                        // A single hidden value in either file clears the bit,
                                        // since each test can only set it false.
                                        if( (!ncep_settings_bool_array[0])&&(ncep_value == 0) ) bit_value = false;
                                        if( (!ncep_settings_bool_array[1])&&(ncep_value == 1) ) bit_value = false;
                                        if( (!ncep_settings_bool_array[2])&&(ncep_value == Short.MIN_VALUE) ) bit_value = false;

                                        if( (!field_settings_bool_array[0])&&(field_value == 0) ) bit_value = false;
                                        if( (!field_settings_bool_array[1])&&(field_value == 1) ) bit_value = false;
                                        if( (!field_settings_bool_array[2])&&(field_value == 2) ) bit_value = false;
                                        if( (!field_settings_bool_array[3])&&(field_value == 3) ) bit_value = false;

                                        radcor_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                         input_stream2.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                radcor_bit_set.clear();
                radcor_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * Three settings for 0, 1 and -32768 of the vertical-extent flag; other values are always
     * kept.
     */
    private void doVerticalExtentCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getVerticalExtentSettings();

            vert_extent_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(vert_extent_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        if( (!settings_bool_array[0])&&(value == 0) ) bit_value = false;
                                        if( (!settings_bool_array[1])&&(value == 1) ) bit_value = false;
                                        if( (!settings_bool_array[2])&&(value == Short.MIN_VALUE) ) bit_value = false;

                                        vert_extent_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                vert_extent_bit_set.clear();
                vert_extent_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * With a setting off, setting 0 hides values of 2 and up (moderate and severe by the labels in
     * buildParameterTable), setting 1 hides values below 2 and setting 2 hides -32768. Negative
     * values other than -32768 fall into the below-2 group.
     */
    private void doSuperadiabaticCheck(Sonde05PlatformPanel panel) {

            boolean[] settings_bool_array = panel.getSuperadiabaticSettings();

            superad_bit_set = new BitSet(number_of_records);

            if((!settings_bool_array[0]) || (!settings_bool_array[1]) || (!settings_bool_array[2])){

                  try {

                     DataInputStream input_stream = new DataInputStream(
                                                    new FileInputStream(superad_filename));
                     try {

                     //-- Process 100 records of data at a time.
                     // ------------------------------------

                     int chunk = 0;

                     while(chunk < number_of_records){

                         int chunk_size = 100;

                         if( (chunk+chunk_size) > number_of_records)
                               chunk_size = number_of_records - chunk;

                         // - read in a chunk of up to 100 records
                         // ---------------------------------

                         byte[] input_bytes = new byte[chunk_size*2];
                         input_stream.readFully(input_bytes); // reads a chunk

                         DataInputStream input_stream2 = new DataInputStream(new ByteArrayInputStream(input_bytes));

                                  for( int j=0; j<chunk_size; j++){

                                        short value = input_stream2.readShort();

                                        boolean bit_value = true;

                                        // -32768 is tested first, so it never falls into the
                                        // below-2 group.
                                        if(value == Short.MIN_VALUE ){

                                             if(!settings_bool_array[2]) bit_value = false;

                                        }else{

                                             if( (!settings_bool_array[0])&&(value >= 2) ) bit_value = false;
                                             if( (!settings_bool_array[1])&&(value < 2) ) bit_value = false;
                                        }

                                        superad_bit_set.set(chunk, bit_value );

                                        chunk++;
                                 }
                     }
                     } finally {
                         input_stream.close();
                     }

                 }catch(IOException exception){
                     exception.printStackTrace();
                 }

            }else{

                superad_bit_set.clear();
                superad_bit_set.flip(0,number_of_records);

            }
    }

    /**
     * With a setting off, setting 0 hides 1, setting 1 hides 0 and setting 2 hides -32768.
     * extractData stored every other raw value as -32768, so these three cover the file.
     */
    private void doSupersaturatedCheck(Sonde05PlatformPanel cur_panel) {
        
        // first check panel options, compare to file values
        boolean[] user_settings = cur_panel.getSupersaturatedSettings();

        supersat_bit_set = new BitSet(number_of_records); // false by default
       
        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            supersat_bit_set.clear();
            supersat_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            // Records per block; bytesRead is the block length in bytes, two per record.
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(supersat_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;
                // A final partial block, so 250 records end with 50 records, 100 bytes.
                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                // num_read counts bytes, so the loop stops after bytesRead/2 values.
                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();
                    if (user_settings[0] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    supersat_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * With a setting off, setting 0 hides values below 2, setting 1 hides values of 2 and up, and
     * setting 2 hides -32768. By the labels in buildParameterTable, flags 0 and 1 go with setting
     * 0 and flags 2 and 3 with setting 1.
     */
    private void doDewpointCheck(Sonde05PlatformPanel cur_panel) {
        // first check panel options, compare to file values
        boolean[] user_settings = cur_panel.getDewpointSettings();

        dewpoint_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(dewpoint_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;
                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();
                    // special case for the -32768 missing value
                    if (cur_val == Short.MIN_VALUE) {
                        if (user_settings[2] == false) {
                            keep_val = false;
                        }
                    } else {
                        // Missing values were handled above, so these two tests see only reported
                        // flags.
                        if (user_settings[0] == false) {
                            if (cur_val < 2) {
                                keep_val = false;
                            }
                        }
                        if (user_settings[1] == false) {
                            if (cur_val >= 2) {
                                keep_val = false;
                            }
                        }
                    }
                    dewpoint_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Settings cover 0, 1 and -32768. extractData clamps values above 1 to 1, so these are the
     * usual values, and any other value is kept.
     */
    private void doInversionCheck(Sonde05PlatformPanel cur_panel) {
        
        boolean[] user_settings = cur_panel.getInversionSettings();

        inversion_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(inversion_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();
                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    inversion_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Bins depth in km (raw/10): setting 0 hides (0, 1.5], setting 1 hides (1.5, 2.5], setting 2
     * hides values above 2.5, and setting 3 hides both -32768 and exactly 0. A depth of 2.0 falls
     * in the second bin, and negative depths other than -32768 are never hidden.
     */
    private void doInversionDepthCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getInversionDepthSettings();

        inv_depth_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true
                && user_settings[3] == true) {
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(inv_depth_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 4)

                byte[] buffer;
                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 4];
                    bytesRead = (number_of_records - i) * 4;
                } else {
                    // Floats take four bytes, so full blocks are 400 bytes.
                    buffer = new byte[MAX_TO_READ * 4];
                    bytesRead = MAX_TO_READ * 4;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    float cur_val = data.readFloat();

                    if (cur_val == -32768.0f) {
                        if (user_settings[3] == false) {
                            keep_val = false;
                        }
                    } else {
                        if (user_settings[0] == false) {
                            if (cur_val > 0 && cur_val <= 1.5f) {
                                keep_val = false;
                            }
                        }
                        if (user_settings[1] == false) {
                            if (cur_val > 1.5f && cur_val <= 2.5f) {
                                keep_val = false;
                            }
                        }
                        if (user_settings[2] == false) {
                            if (cur_val > 2.5f) {
                                keep_val = false;
                            }
                        }

                        // Setting 3 also covers a depth of exactly 0, which no range bin includes.
                        if (user_settings[3] == false) {
                            if (cur_val == 0) {
                                keep_val = false;
                            }
                        }
                    }

                    inv_depth_bit_set.set(i, keep_val);
                    i++;
                    num_read += 4;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Settings cover 0, 1 and -32768. extractData turns values above 1 into 0, so those records
     * follow the 0 setting.
     */
    private void doSurfaceInversionCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getSurfaceInversionSettings();
        surf_inv_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(surf_inv_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    surf_inv_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }

            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Five settings: 0, 1, 2, any value of 3 or more, and -32768. Negative values other than
     * -32768 are always kept.
     */
    private void doMoistureScreenCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getWaterSettings();
        moisture_screen_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true
                && user_settings[2] == true && user_settings[3] == true
                && user_settings[4] == true) {
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(moisture_screen_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == 2) {
                            keep_val = false;
                        }
                    }
                    // One setting covers every value of 3 or more.
                    if (user_settings[3] == false) {
                        if (cur_val >= 3) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[4] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    moisture_screen_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }

            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Settings cover 0 (no anomalies), 1 (anomalies found) and -32768 (not tested), following the
     * Tier 2 Adjust labels in buildParameterTable.
     */
    private void doTier2AdjCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getTier2AdjustmentSettings();
        tier2_adj_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(tier2_adj_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    tier2_adj_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Settings cover 0, 1 and -32768 only, so value 2, labelled severe in buildParameterTable, has
     * no setting and is always kept.
     */
    private void doSBLCheck(Sonde05PlatformPanel cur_panel) {

        boolean[] user_settings = cur_panel.getSurfaceBoundaryLayerSettings();
        sbl_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(sbl_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val == 0) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val == 1) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[2] == false) {
                        if (cur_val == Short.MIN_VALUE) {
                            keep_val = false;
                        }
                    }
                    sbl_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Compares each record's highest pressure with the panel threshold. With a setting off,
     * setting 0 hides values below it and setting 1 hides values above it; a value equal to it is
     * always kept. A missing -32768 counts as below any threshold above -32768, so threshold 100
     * hides missing records when setting 0 is off.
     */
    private void doHighPressureCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getHighestPressureSettings();
        float user_value = cur_panel.getHighestPressure();

        high_pressure_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true) {
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(high_pressure_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 4)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 4];
                    bytesRead = (number_of_records - i) * 4;
                } else {
                    buffer = new byte[MAX_TO_READ * 4];
                    bytesRead = MAX_TO_READ * 4;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    float cur_val = data.readFloat();

                    if (user_settings[0] == false) {
                        if (cur_val < user_value) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val > user_value) {
                            keep_val = false;
                        }
                    }
                    high_pressure_bit_set.set(i, keep_val);
                    i++;
                    num_read += 4;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * With a setting off, setting 0 hides counts at or above the threshold and setting 1 hides
     * counts at or below it, so with both off every record is hidden. Threshold 20 hides a count
     * of 20 under either setting.
     */
    private void doNumTempLevelsCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getNumTempLevelsSettings();
        short user_value = cur_panel.getNumTempLevels();

        num_temp_levels_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true) {
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(num_temp_levels_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val >= user_value) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val <= user_value) {
                            keep_val = false;
                        }
                    }
                    num_temp_levels_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * Same rule as the temperature-level check, applied to the dewpoint level counts.
     */
    private void doNumDwptLevelsCheck(Sonde05PlatformPanel cur_panel) {
        boolean[] user_settings = cur_panel.getNumDwptLevelsSettings();
        short user_value = cur_panel.getNumDwptLevels();

        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true) {
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(num_dwpt_levels_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 2)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 2];
                    bytesRead = (number_of_records - i) * 2;
                } else {
                    buffer = new byte[MAX_TO_READ * 2];
                    bytesRead = MAX_TO_READ * 2;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    short cur_val = data.readShort();

                    if (user_settings[0] == false) {
                        if (cur_val >= user_value) {
                            keep_val = false;
                        }
                    }
                    if (user_settings[1] == false) {
                        if (cur_val <= user_value) {
                            keep_val = false;
                        }
                    }
                    num_dwpt_levels_bit_set.set(i, keep_val);
                    i++;
                    num_read += 2;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

    }

    /**
     * With a setting off, setting 2 hides missing pressures, setting 0 hides pressures inside
     * [limits[1], limits[0]] and setting 1 hides pressures outside it. With limits 300 and 100,
     * 250 is inside and 80 outside.
     */
    private void doTropopauseCheck(Sonde05PlatformPanel cur_panel) {
        
        boolean[] user_settings = cur_panel.getTropopauseSettings();
        // Index 0 is used as the upper limit and index 1 as the lower.
        float[] user_values = cur_panel.getTropopauseLimits(); // upper and lower limits

        tropopause_bit_set = new BitSet(number_of_records);

        // see if all are set to include, if so clear the set and flip it
        // to avoid all the extra checks
        if (user_settings[0] == true && user_settings[1] == true && user_settings[2] == true) {
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);
            return;
        }

        // read through the file in chunks of 100
        try {
            int bytesRead;
            int MAX_TO_READ = 100;

            DataInputStream dis = new DataInputStream(new FileInputStream(tropo_pressure_filename));
            try {

            for (int i = 0; i < number_of_records;) {
                // this will equal the number of full and partial reads of MAX_TO_READ
                // records (based on size of each record 4)

                byte[] buffer;

                if (i + MAX_TO_READ > number_of_records) {
                    // read partial block
                    buffer = new byte[(number_of_records - i) * 4];
                    bytesRead = (number_of_records - i) * 4;
                } else {
                    buffer = new byte[MAX_TO_READ * 4];
                    bytesRead = MAX_TO_READ * 4;
                }

                dis.readFully(buffer);

                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                int num_read = 0;

                while (num_read < bytesRead) {
                    boolean keep_val = true;
                    float cur_val = data.readFloat();

                    if (user_settings[2] == false) {
                        if (cur_val == -32768.0f) {
                            keep_val = false;
                        }
                    }

                    // if both are true we don't need to compare it to the value
                    // this is only used if at least one is false
                    if (!(user_settings[0] == true && user_settings[1] == true)) {
                        // get upper and lower limit and compare cur_val to it
                        if (cur_val != -32768.0f && user_values != null) {
                            // Missing values skip the range tests, so only setting 2 decides them;
                            // a null limits array skips the range tests too.
                            float greater = user_values[0];
                            float lesser = user_values[1];

                            if (user_settings[0] == false) {
                                if (cur_val <= greater && cur_val >= lesser) {
                                    keep_val = false;
                                }
                            }
                            if (user_settings[1] == false) {
                                if (cur_val > greater || cur_val < lesser) {
                                    keep_val = false;
                                }
                            }
                        }
                    }

                    tropopause_bit_set.set(i, keep_val);
                    i++;
                    num_read += 4;
                }
            }
            } finally {
                dis.close();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }
    }

	/**
	 * Five settings for 0, 1, 2, values of 3 or more, and -32768, the codes labelled no anomaly,
	 * upper troposphere, lower stratosphere and both in buildParameterTable.
	 */
	private void doUTLSCheck(Sonde05PlatformPanel p) 
	{
		boolean[] settings = p.getUTLSSettings();
		utls_bit_set = new BitSet(number_of_records);
		
		if ( !settings[0] || !settings[1] || !settings[2] || !settings[3] || !settings[4] )
		{
			try
			{
				DataInputStream str = new DataInputStream(new FileInputStream(utls_filename));
				try {
				int done = 0;		
				// to_read shrinks only for the final block, so 250 records read 100, 100 and 50.
				int to_read = 100;
				while ( done < number_of_records )
				{
					if ( done + 100 > number_of_records )
						to_read = number_of_records - done;
					byte[] bytes = new byte[to_read*2];
					str.readFully(bytes);
					DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
					for ( int i = 0; i < to_read; i++ )
					{
						short val = tmp_str.readShort();
						boolean set = true;
						if ( !settings[0] && (val == 0) )
							set = false;
						if ( !settings[1] && (val == 1) )
							set = false;
						if ( !settings[2] && (val == 2) )
							set = false;
						if ( !settings[3] && (val >= 3) )
							set = false;
						if ( !settings[4] && (val == -32768) )
							set = false;
						utls_bit_set.set(done,set);
						done++;
					}
				}
				} finally {
					str.close();
				}
			}
			catch (IOException e) { e.printStackTrace(); }
		}
		else
		{
			//all enabled
			utls_bit_set.clear();
			utls_bit_set.flip(0,number_of_records);
		}		
	}

	/**
	 * Six settings for codes 0 to 5; the sixth covers both 5 and -32768.
	 */
	private void doTPWCheck(Sonde05PlatformPanel p) 
	{
		boolean[] settings = p.getTPWSettings();
		tpw_bit_set = new BitSet(number_of_records);
		
		if ( !settings[0] || !settings[1] || !settings[2] || !settings[3] || !settings[4] || !settings[5] )
		{
			try
			{
				DataInputStream str = new DataInputStream(new FileInputStream(tpw_flag_filename));
				try {
				int done = 0;		
				int to_read = 100;
				while ( done < number_of_records )
				{
					if ( done + 100 > number_of_records )
						to_read = number_of_records - done;
					byte[] bytes = new byte[to_read*2];
					str.readFully(bytes);
					DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
					for ( int i = 0; i < to_read; i++ )
					{
						short val = tmp_str.readShort();
						boolean set = true;
						if ( !settings[0] && (val == 0) )
							set = false;
						if ( !settings[1] && (val == 1) )
							set = false;
						if ( !settings[2] && (val == 2) )
							set = false;						
						if ( !settings[3] && (val == 3) )
							set = false;						
						if ( !settings[4] && (val == 4) )
							set = false;						
						if ( !settings[5] && ((val == 5) || (val == -32768)) )
							set = false;											
						tpw_bit_set.set(done,set);
						done++;
					}
				}
				} finally {
					str.close();
				}
			}
			catch (IOException e) { e.printStackTrace(); }
		}
		else
		{
			//all enabled
			tpw_bit_set.clear();
			tpw_bit_set.flip(0,number_of_records);
		}		
	}	

	/**
	 * Reads the GCOS, SUAN and product-status files in lockstep. Each has settings for 0, 1 and
	 * -32768, and a record must pass all nine to stay visible.
	 */
	private void doNetworkCheck(Sonde05PlatformPanel p) 
	{
		boolean[] gcos_settings = p.getGCOSSettings();
		boolean[] suan_settings = p.getSUANESettings();
		boolean[] prod_settings = p.getProductStatusSettings();		
		network_bit_set = new BitSet(number_of_records);
		
		if ( !gcos_settings[0] || !gcos_settings[1] || !gcos_settings[2] || 
				!suan_settings[0] || !suan_settings[1] || !suan_settings[2] || 
				!prod_settings[0] || !prod_settings[1] || !prod_settings[2] )
		{
			try
			{
				// All three files must hold number_of_records values, since each block is read
				// from every one.
				DataInputStream str = new DataInputStream(new FileInputStream(gcos_filename));
				DataInputStream str2 = new DataInputStream(new FileInputStream(suan_filename));				
				DataInputStream str3 = new DataInputStream(new FileInputStream(product_status_filename));
				try {
								
				int done = 0;		
				int to_read = 100;
				while ( done < number_of_records )
				{
					if ( done + 100 > number_of_records )
						to_read = number_of_records - done;
					
					
					byte[] bytes = new byte[to_read*2];
					str.readFully(bytes);
					DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
					byte[] bytes2 = new byte[to_read*2];
					str2.readFully(bytes2);					
					DataInputStream tmp_str2 = new DataInputStream(new ByteArrayInputStream(bytes2));
							
					byte[] bytes3 = new byte[to_read*2];
					str3.readFully(bytes3);
					DataInputStream tmp_str3 = new DataInputStream(new ByteArrayInputStream(bytes3));					
					
					for ( int i = 0; i < to_read; i++ )
					{
						short val = tmp_str.readShort();
						short val2 = tmp_str2.readShort();
						short val3 = tmp_str3.readShort();						
						boolean set = true;
						
						if ( !gcos_settings[0] && (val == 0) )
							set = false;
						if ( !gcos_settings[1] && (val == 1) )
							set = false;
						if ( !gcos_settings[2] && (val == -32768) )
							set = false;
						
						if ( !suan_settings[0] && (val2 == 0) )
							set = false;
						if ( !suan_settings[1] && (val2 == 1) )
							set = false;	
						if ( !suan_settings[2] && (val2 == -32768) )
							set = false;		
						
						if ( !prod_settings[0] && (val3 == 0) )
							set = false;
						if ( !prod_settings[1] && (val3 == 1) )
							set = false;	
						if ( !prod_settings[2] && (val3 == -32768) )
							set = false;								
						
						network_bit_set.set(done,set);
						done++;
					}
				}
				} finally {
					str.close();
					str2.close();
					str3.close();
				}
			}
			catch (IOException e) { e.printStackTrace(); }
		}
		else
		{
			//all enabled
			network_bit_set.clear();
			network_bit_set.flip(0,number_of_records);
		}		
	}		

	/**
	 * Keeps only records whose six-character ID is in the panel's Vector. There is no all-on
	 * shortcut, so the file is read on every rebuild, and an empty Vector hides every record.
	 */
	private void doSondeIDCheck(Sonde05PlatformPanel p) 
	{
		Vector id_settings = p.getSondeIDSettings();		
		sonde_id_bit_set = new BitSet(number_of_records);
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(sonde_id_filename));
			try {
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				// Twelve bytes per ID, two per UTF-16 character.
				byte[] bytes = new byte[to_read*12];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					String sondeID = "" + tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar() 
					+ tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar();					
					boolean set = true;
					// Vector.contains compares with equals, so IDs must match exactly, trailing
					// spaces included; filler records carry six spaces.
					if ( !id_settings.contains(sondeID) )
						set = false;					
					sonde_id_bit_set.set(done,set);
					done++;
				}
			}
			} finally {
				str.close();
			}
		}
		catch (IOException e) { e.printStackTrace(); }
	}		

	/**
	 * Keeps only records whose instrument code is in the panel's Vector. The code is boxed to
	 * Integer before contains, so only Integer elements can match.
	 */
	private void doInstrumentTypeCheck(Sonde05PlatformPanel p) 
	{
		Vector type_settings = p.getInstrumentTypeSettings();
		instrument_type_bit_set = new BitSet(number_of_records);
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(instr_type_filename));
			try {
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*2];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					short val = tmp_str.readShort();
					boolean set = false;
					if ( type_settings.contains((int)val) )
						set = true;					
					instrument_type_bit_set.set(done,set);
					done++;
				}
			}
			} finally {
				str.close();
			}
		}
		catch (IOException e) { e.printStackTrace(); }
	}	

	/**
	 * Counts distinct IDs among the records whose bit is set in b, reading the ID file in 12-byte
	 * records. It returns -32768 if the file cannot be read in full.
	 */
	public int getNumberOfUniqueSondes(BitSet b)
	{
		int num = -32768;
		
		try
		{
			Vector sonde_ids = new Vector();
			DataInputStream str = new DataInputStream(new FileInputStream(sonde_id_filename));
			try {
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*12];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					String sondeID = "" + tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar() 
					+ tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar();					
					// b is queried for every record index; Vector.contains is linear, so the cost
					// grows with records times distinct IDs.
					if ( b.get(done) && !sonde_ids.contains(sondeID) )
						sonde_ids.add(sondeID);
					done++;
				}
			}
			} finally {
				str.close();
			}
			
			num = sonde_ids.size();
		}
		catch (IOException e) { e.printStackTrace(); }	
		
		return num;
	}

	/**
	 * Lists the distinct instrument codes over all records as Integers in first-seen order; filler
	 * records add -32768.
	 */
	public Vector getSondeInstrumentTypes()
	{
		Vector types = new Vector();
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(instr_type_filename));
			try {
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*2];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					Integer inst_type = (int) tmp_str.readShort();
					if ( !types.contains(inst_type) )
						types.add(inst_type);
					done++;
				}
			}
			} finally {
				str.close();
			}
		}
		catch (IOException e) { e.printStackTrace(); }
		
		return types;
	}	

	/**
	 * Lists the distinct six-character IDs in first-seen order; filler records add six spaces.
	 */
	public Vector getSondeStationIDs()
	{
		Vector ids = new Vector();
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(sonde_id_filename));
			try {
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*12];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					String id = "" + tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar() 
					+ tmp_str.readChar() + tmp_str.readChar() + tmp_str.readChar();
					if ( !ids.contains(id) )
						ids.add(id);
					done++;
				}
			}
			} finally {
				str.close();
			}
		}
		catch (IOException e) { e.printStackTrace(); }
		
		return ids;
	}

	/**
	 * Returns all records when both flags are true. Otherwise it hides records by terrain class,
	 * counting codes 0, 3 and 4 as terrain and every other code, 5 and -32768 included, as
	 * non-terrain.
	 */
	public BitSet decideWhichToUseForAutoVstat(int platform_type, boolean is_sea, boolean is_raob,
			boolean use_terrain, boolean use_non_terrain)
	{
		BitSet b = new BitSet(number_of_records);
		b.clear();
		b.flip(0,number_of_records);
		
		if ( use_terrain && use_non_terrain )
			return b;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(terrain_filename));
			try {
			int done = 0;		
			int to_read = 100;
			while ( done < number_of_records )
			{
				if ( done + 100 > number_of_records )
					to_read = number_of_records - done;
				byte[] bytes = new byte[to_read*2];
				str.readFully(bytes);
				DataInputStream tmp_str = new DataInputStream(new ByteArrayInputStream(bytes));
				
				for ( int i = 0; i < to_read; i++ )
				{
					short v = tmp_str.readShort();
					boolean is_terrain = false;
					// The same three codes make getSeaNonSea return 0.
					if ( (v == 0) || (v == 3) || (v == 4) )
						is_terrain = true;
					if ( is_terrain && !use_terrain )
						b.set(done, false);
					if ( !is_terrain && !use_non_terrain )
						b.set(done, false);					
					done++;
				}
			}
			} finally {
				str.close();
			}
		}
		catch (IOException e) { e.printStackTrace(); }		
		
		return b;
	}	

	/**
	 * Copies the first 4250 words of b, so a shorter b throws ArrayIndexOutOfBoundsException. It
	 * then sets contains_data according to whether any copied word differs from -32768.
	 */
	public void addDataBuffer(short[] b) 
	{
		// The copy keeps this record independent of later changes to b.
		buffer = new short[4250];
		for ( int i = 0; i < 4250; i++ )
			buffer[i] = b[i];
		
		contains_data = false;
		int i = 0;
		while ( !contains_data && (i < buffer.length) )
		{
			if ( buffer[i] != -32768 )
				contains_data = true;
			i++;
		}		
	}

	/**
	 * Accepts a Group record without storing anything.
	 */
	public void addData(Group g, int record_index) {}

	/**
	 * Sets the record count and an empty display_record. Filters sized for the old count are
	 * rebuilt only when decideWhichToDisplay next marks them stale.
	 */
	public void setNumberOfCollocations(int num) 
	{
		number_of_records = num;
		display_record = new BitSet(number_of_records);
	}

	/**
	 * Returns the lowest pressure among levels that have any corrected or uncorrected temperature
	 * or dewpoint. Levels at 1000, 500 and 10 that all have values give 10. It returns -32768 when
	 * no level qualifies.
	 */
	private float calculateHighestPressure()
	{
		// 9999 exceeds any real pressure, so the first qualifying level replaces it, and an
		// unchanged 9999 means none did.
		float highest = 9999;
		
		float[] sig_pres = getSigPressures();
		float[] temperature = getTemperatures(false);
		float[] unc_temperature = getUncorrectedTemperatures(false);
		float[] dewpoint = getDewpointTemperatures(false);
		float[] unc_dewpoint = getUncorrectedDewpointTemperatures(false);
		
		// All five arrays come in the same reversed level order from the getters, so index i
		// refers to the same level in each.
		for ( int i = 0; i < sig_pres.length; i++ )
		{
			if ( sig_pres[i] != -32768.0F )
			{			
				if ( temperature[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);
				if ( unc_temperature[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);
				if ( dewpoint[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);
				if ( unc_dewpoint[i] != -32768.0F )
					highest = Math.min(highest,sig_pres[i]);	
			}
		}
		
		if ( highest == 9999 )
			highest = -32768.0F;
		
		return highest;
	}	

	public boolean containsData() { return contains_data; }

	public void setIsBaselinePlatform(boolean b) { is_baseline_group = b; }

	public int getPlatformType() { return data_group_type; }

	/**
	 * The group name followed by a space and the current report's six-character ID.
	 */
	public String getPlatformDescription() { return data_group_name + " " + getSondeID(); }

	/**
	 * Shows the clamped instrument code, so a raw 300 shows as (256).
	 */
	public String getExtraPlatformInfo() { return " (" + getInstrumentType() + ")"; }

	/**
	 * Builds a six-character ID from three words of two characters each. A missing word leaves its
	 * two characters as spaces, so the result always has six characters.
	 */
	public String getSondeID()
	{
		char[] id = new char[6];
		
		id[0] = ' '; id[1] = ' '; id[2] = ' '; 
		id[3] = ' '; id[4] = ' '; id[5] = ' ';
		
		// each short packs two characters as first*100 + second
		if ( buffer[29] != -32768 )
		{
			// Integer division and remainder split the word, so 7275 gives character codes 72 and
			// 75.
			id[0] = (char)(buffer[29] / 100);
			id[1] = (char)(buffer[29] % 100);		
		}
		
		if ( buffer[30] != -32768 )
		{
			id[2] = (char)(buffer[30] / 100);
			id[3] = (char)(buffer[30] % 100);		
		}
		
		if ( buffer[31] != -32768 )
		{
			id[4] = (char)(buffer[31] / 100);
			id[5] = (char)(buffer[31] % 100);		
		}
		
		return new String(id);
	}

	/**
	 * Raw/128, so 5120 gives 40.0; -32768 when the word is missing.
	 */
	public float getLatitude() 
	{ 
		float value = -32768.0F;
		if ( buffer[39] != -32768 )
			value = buffer[39] / 128.f;
		return value; 
	}

	public float getLongitude() 
	{ 
		float value = -32768.0F;
		if ( buffer[40] != -32768 )
			value = buffer[40] / 128.f;
		return value; 
	}

	/**
	 * Formats the hhmm word as HH:MM, so 905 gives 09:05.
	 */
	public String getTimeString() 
	{ 
		int hr_value = buffer[38] / 100;
		String hr = "" + hr_value; 
		if ( hr_value < 10 ) hr = "0" + hr;
		int min_value = buffer[38] % 100;
		String min = "" + min_value; 
		if ( min_value < 10 ) min = "0" + min;		
		return "" + hr + ":" + min; 
	}

	/**
	 * Multiplies hhmm by 100, so 1230 gives 123000; -32768 when missing.
	 */
	public int getTime() 
	{ 
		int value = -32768;
		if ( buffer[38] != -32768 )
			value = buffer[38] * 100;			
		return value; 
	}

	/**
	 * Reads the float for record index after skipping index*4 bytes. Any IOException, including a
	 * short file, leaves the result at -32768.
	 */
	public float getTimeDifference(int index)
	{
		float min = -32768.0F;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(time_diff_filename));
			try {
			str.skipBytes(index*4);
			min = str.readFloat();
			} finally {
				str.close();
			}
		}
		catch (IOException ee) { ee.printStackTrace(); }	

		return min; 
	}

	public float getDistanceDifference(int index)
	{
		float km = -32768.0F;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(dist_diff_filename));
			try {
			str.skipBytes(index*4);
			km = str.readFloat();
			} finally {
				str.close();
			}
		}
		catch (IOException ee) { ee.printStackTrace(); }	

		return km; 
	}	

	/**
	 * Maps the report hour to classes 1 to 4 exactly as extractData does for the time flag; other
	 * hours give -32768.
	 */
	private int getRaobTimeFlag()
	{
		int raob_flag = -32768;

		int hr = buffer[38] / 100;
		
		if ( (hr >= 21) && (hr <= 24) )
			raob_flag = 1;
		else if ( (hr >= 0) && (hr < 3) )
			raob_flag = 1;
		else if ( (hr >= 3) && (hr < 9) )
			raob_flag = 2;
		else if ( (hr >= 9) && (hr < 15) )
			raob_flag = 3;
		else if ( (hr >= 15) && (hr < 21) )
			raob_flag = 4;		
		
		return raob_flag;
	}

	/**
	 * Formats as month/day/year, padding only the day, and adds 2000 to years below 100; year 5,
	 * month 7 and day 4 give 7/04/2005.
	 */
	public String getDateString()
	{
		short m = buffer[36];
		short d = buffer[37];		
		String date = "" + m + "/";
		if ( d < 10 )
			date += "0";
		int y = buffer[35];
		if ( y < 100 )
			y += 2000;		
		date += (d + "/" + y);		
		return date; 
	}

	/**
	 * Packs year*10000 + month*100 + day, so 2005, 7 and 4 give 20050704; any missing part gives
	 * -32768.
	 */
	public int getDate() 
	{ 
		int value = -32768;
		if ( (buffer[35] != -32768) && (buffer[36] != -32768) 
				&& (buffer[37] != -32768) )
		{
			value = (buffer[35] * 10000) + (buffer[36] * 100) + buffer[37];
		}		
		return value; 
	}

	/**
	 * Reads the four-byte date for record index from the date file; any IOException gives -32768.
	 */
	public int getDate(int index)
	{
		int date = -32768;
		
		try
		{
			DataInputStream str = new DataInputStream(new FileInputStream(date_filename));
			try {
			str.skipBytes(index*4);
			date = str.readInt();
			} finally {
				str.close();
			}
		}
		catch (IOException ee) { ee.printStackTrace(); }	

		return date; 
	}	

	/**
	 * Returns 0 for terrain codes 0, 3 and 4 and 1 otherwise, including for a null buffer or a
	 * missing terrain word.
	 */
	public int getSeaNonSea()
	{ 
		int sea_non_sea = 1;
		if ( buffer != null )
		{
			if ( (buffer[44] == 0) || (buffer[44] == 3) || (buffer[44] == 4) )
			{
				//sonde is inland
				sea_non_sea = 0;
			}
		}		
		
		return sea_non_sea; 
	}

	/**
	 * Always true; every caller in this class passes it through unchanged.
	 */
	public boolean getQCFlag() { return true; }

    /**
     * Packs location, ID, raw instrument code, sea flag, surface pressure and per-request
     * temperature and moisture profiles for NARCS. Requested types 0 and 1 both take profile 0,
     * and any other type gets null entries, keeping the Vectors index-aligned with profiles.
     */
    public NarcsData getDataForNarcs(int[] profiles)
    {
        float latitude = getLatitude();
        float longitude = getLongitude();
        String sondeID = getSondeID();
        // Uses the unclamped word, unlike getInstrumentType, so out-of-range codes pass through.
        short instrumentType = buffer[43];
        int sea = getSeaNonSea();
        int[] qcFlags = new int[profiles.length];
        Arrays.fill(qcFlags,0);

        float surfacePressure = getSurfacePressure();

        Vector temperatureData = new Vector();
        Vector moistureData = new Vector();

        // When contains_data is false the temperature array holds nulls, while the moisture array
        // holds empty profiles.
        Profile[] tempKProfiles = getTemperatureProfiles();
        Profile[] moistureKProfiles = getWaterVaporProfiles();

        for(int i=0;i<profiles.length;i++)
        {
            //  select the T/Moisture profiles for each requested profile type
           if(profiles[i] == 1)
           {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
            else if(profiles[i] == 0)
            {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
           else
           {
             temperatureData.add(null);
             moistureData.add(null);
           }
        }

        //  determine if this sounding should be plotted
        boolean plot = contains_data;
        // Instrument codes 96 and 31 are never plotted.
        if(instrumentType == 96 || instrumentType == 31)
        {
            plot = false;
        }

        NarcsData data = new NarcsData(plot, getQCFlag(), latitude, longitude, sondeID, instrumentType, sea, qcFlags, surfacePressure, profiles, temperatureData, moistureData);

        return data;
    }

    /**
     * Same packing as the other overload for this record's own profile types {1, 90}, plus date,
     * time, day/night class and total precipitable water. Type 90 matches neither branch, so it
     * gets null entries.
     */
    public NarcsData getDataForNarcs()
    {
        int[] profiles = getProfileTypes();
        float latitude = getLatitude();
        float longitude = getLongitude();
        int jdate = getDate();
        int time = getTime();
        String sondeID = getSondeID();
        short instrumentType = buffer[43];
        int sea = getSeaNonSea();
        int ACMFlag = -32768;

        // Maps day/night words 0, 1 and 2 (Day, Dusk, Night in buildParameterTable) to 1, 2 and 0;
        // any other value stays -32768.
        if(buffer[2755] == 0)
        {
            ACMFlag = 1;
        }
        else if(buffer[2755] == 1)
        {
            ACMFlag = 2;
        }
        else if(buffer[2755] == 2)
        {
            ACMFlag = 0;
        }

        int[] qcFlags = new int[profiles.length];
        Arrays.fill(qcFlags,0);
        float surfacePressure = getSurfacePressure();
        float totalPrecipitableWater = getTPW();

        Vector temperatureData = new Vector();
        Vector moistureData = new Vector();

        Profile[] tempKProfiles = getTemperatureProfiles();
        Profile[] moistureKProfiles = getWaterVaporProfiles();

        for(int i=0;i<profiles.length;i++)
        {
            //  select the T/Moisture profiles for each requested profile type
           if(profiles[i] == 1)
           {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
            else if(profiles[i] == 0)
            {
               temperatureData.add(tempKProfiles[0]);
               moistureData.add(moistureKProfiles[0]);
           }
           else
           {
             temperatureData.add(null);
             moistureData.add(null);
           }
        }


        NarcsData data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, jdate, time, sondeID, instrumentType, sea, ACMFlag, qcFlags, surfacePressure, profiles, temperatureData, moistureData, totalPrecipitableWater);

        return data;
    }

    /**
     * Raw/10, so 10132 gives 1013.2; -32768 when missing.
     */
    private float getSurfacePressure()
    {
        float pressure = buffer[2735] / 10f;
        if(buffer[2735] == -32768) pressure = -32768f;
        return pressure;
    }

    /**
     * Clamps codes below 0 or above 275 to 256, so 300 gives 256, and -32768 also becomes 256.
     */
    private int getInstrumentType()
    {
        short instType = buffer[43];

        if(instType < 0 || instType > 275)
            instType = 256;

        return instType;
    }

    /**
     * Two names in the same order as getProfileTypes: the group name, then the uncorrected
     * profile.
     */
    public String[] getProfileNames()
    {
        String[] names = new String[2];

        names[0] = data_group_name;
        names[1] = "   Uncorrected";

        return names;
    }

    /**
     * Type 1 for the corrected profile and 0x5a, that is 90, for the uncorrected one;
     * getDataForVstats uses 90 to select profile 1.
     */
    public int[] getProfileTypes()
    {
        int[] profileTypes = new int[2];
        profileTypes[0] = 1;
        profileTypes[1] = 0x5a;

        return profileTypes;
    }

    /**
     * Only the corrected profile carries uncertainties.
     */
    public boolean[] getProfileHasUncertaintyFlags()
    {
        boolean[] hasUncertainty = new boolean[2];
        hasUncertainty[0] = true;
        hasUncertainty[1] = false;
        return hasUncertainty;
    }

    /**
     * Both profiles report a distribution ID.
     */
    public boolean[] getProfileHasDistributionID()
    {
        boolean[] hasDistID = new boolean[2];
        Arrays.fill(hasDistID, true);
        return hasDistID;
    }

    /**
     * Builds two temperature profiles in kelvin: index 0 from corrected temperatures with
     * uncertainties plus the surface point, and index 1 from uncorrected temperatures. Both keep
     * only levels whose pressure is at least the capped pressure, and cleanProfile then trims them
     * against the surface pressure.
     */
    public Profile[] getTemperatureProfiles()
    {
        Profile[] profiles = new Profile[2];

        int index = 0;

        // With no data both entries stay null, which callers must check.
        if(!containsData())
        {
          for(int i=0;i<profiles.length;i++)
          {
             profiles[i] = null;
          }
        }
        else
        {
            float surfacePressure = getSurfacePressure();

            float[] pressure = getSigPressures();

            index = 0;

            //  build the corrected profile
            profiles[index] = new Profile(0, "Radiosonde", 0, Color.black, 1, 0);
            float[] correctedTemps = getTemperatures(false);
            float[] correctedTempUncertainty = getTemperatureUncertainties(false);
            // The loop covers all 100 level slots in the order getSigPressures returns.
            for(int i=0; i < 100; i++)
            {
                // getObservedCappedTemperaturePressure is 0 when missing, so every level with a
                // real pressure passes. A cap of 10.0 drops levels with pressure below 10, and
                // -32768 pressures always fail.
                if(correctedTemps[i] != -32768f && pressure[i] >= getObservedCappedTemperaturePressure())
                {
                    profiles[index].addItem(pressure[i], correctedTemps[i], -correctedTempUncertainty[i], correctedTempUncertainty[i]);
                }
            }

            // The surface temperature comes from its own slot and is added with -32768
            // uncertainties. Raw 150 gives 288.15.
            float sfcTemp = -32768f;
            if(buffer[2736] != -32768)
               sfcTemp = buffer[2736] / 10f + 273.15f;

            if(surfacePressure != -32768f && sfcTemp != -32768.0f) profiles[index].addItem(surfacePressure,sfcTemp, -32768f, -32768f);
            
            profiles[index].sortLevels();
            
            index++;

            //  build the uncorrected profile
            profiles[index] = new Profile(0, "Uncorrected", 0, Color.black, 1, 0);
            // The uncorrected profile gets no surface point and no uncertainties.
            float[] uncorrectedTemps = getUncorrectedTemperatures(false);
            for(int i=0; i < 100; i++)
            {
                if(uncorrectedTemps[i] != -32768f && pressure[i] >= getObservedCappedTemperaturePressure())
                {
                    profiles[index].addItem(pressure[i], uncorrectedTemps[i]);
                }
            }

            for(int i=0;i<profiles.length;i++)
            {
                profiles[i].cleanProfile(surfacePressure);
                profiles[i].setProfileType(1);
            }
        }


        return profiles;
    }

    /**
     * Builds two dewpoint profiles in kelvin: index 0 from corrected dewpoints with mixing-ratio
     * uncertainties plus the surface dewpoint, and index 1 from uncorrected dewpoints. Each is
     * trimmed at a moisture cap that EdgeUtils computes from the matching temperature series, and
     * at the surface pressure.
     */
    public Profile[] getDewpointProfiles()
    {
        Profile[] profiles = new Profile[2];

        int index = 0;

        if(!containsData())
        {
          for(int i=0;i<profiles.length;i++)
          {
             profiles[i] = null;
          }
        }
        else
        {
            float surfacePressure = getSurfacePressure();

            float[] pressure = getSigPressures();

            index = 0;

            //  build the corrected profile
            profiles[index] = new Profile(0, "RadiosondeDT", 0, Color.black, 1, 1);
            float[] correctedTemps = getDewpointTemperatures(false);
            // The uncertainties come from getMixingRatioUncertainties, so they are in mixing-ratio
            // terms while the values are dewpoints.
            float[] correctedTempUncertainty = getMixingRatioUncertainties(false);
            // pressure.length is 100, so this covers the same levels as the temperature loop.
            for(int i=0; i < pressure.length; i++)
            {
                if(correctedTemps[i] != -32768f && pressure[i] >= getObservedCappedDewpointPressure())
                {
                    profiles[index].addItem(pressure[i], correctedTemps[i], -correctedTempUncertainty[i], correctedTempUncertainty[i]);
                }
            }

            // The surface dewpoint comes from its own slot, converted like the surface
            // temperature: raw 50 gives 278.15.
            float sfcDewpoint = -32768f;
            if(buffer[2738] != -32768)
               sfcDewpoint = buffer[2738] / 10f + 273.15f;

            if(surfacePressure != -32768f && sfcDewpoint != -32768.0f) profiles[index].addItem(surfacePressure,sfcDewpoint, -32768f, -32768f);

            profiles[index].sortLevels();
            // The cap comes from the corrected temperatures for this profile and from the
            // uncorrected ones for the next.
            float cappedDewpointPressure = EdgeUtils.getMoistureProfileCapPressure(pressure, getTemperatures(false));
            profiles[index].cleanProfile(cappedDewpointPressure,surfacePressure);

            index++;

            //  build the uncorrected profile
            profiles[index] = new Profile(0, "RadiosondeDT", 0, Color.black, 1, 1);
            float[] uncorrectedTemps = getUncorrectedDewpointTemperatures(false);
            for(int i=0; i < pressure.length; i++)
            {
                if(uncorrectedTemps[i] != -32768f && pressure[i] >= getObservedCappedDewpointPressure())
                {
                    profiles[index].addItem(pressure[i], uncorrectedTemps[i]);
                }

            }
            cappedDewpointPressure = EdgeUtils.getMoistureProfileCapPressure(pressure, getUncorrectedTemperatures(false));
            profiles[index].cleanProfile(cappedDewpointPressure,surfacePressure);


            for(int i=0;i<profiles.length;i++)
            {
                profiles[i].setProfileType(3);
            }
        }


        return profiles;
    }

    /**
     * Returns the dewpoint profiles with each value converted to mixing ratio at its own pressure.
     * With no data it returns two empty profiles rather than nulls.
     */
    private Profile[] getWaterVaporProfiles()
    {
        Profile[] moistureProfiles = new Profile[2];

        for(int i=0;i<moistureProfiles.length;i++)
           moistureProfiles[i] = new Profile(i,"profile",0,Color.black,1,1);

       if(containsData())
       {
          moistureProfiles = getDewpointProfiles();

          //  convert all of the profiles to mixing ratio
          for(int i=0; i< moistureProfiles.length;i++)
          {
             float[] pressures = moistureProfiles[i].getPressures();
             float[] DT = moistureProfiles[i].getValues();
             for(int j=0;j< pressures.length;j++)
             {
                // Converts in place in the array from getValues, then stores it with setValues.
                DT[j] = EdgeUtils.convertToMixingRatio(pressures[j], DT[j]);
             }
             moistureProfiles[i].setValues(DT);
          }
       }
       
       return moistureProfiles;
    }

    /**
     * For each sounding profile, interpolates its values to the target's pressures and returns
     * |sounding - target| / target uncertainty per level, so 250 against 249 with uncertainty 0.5
     * gives 2.0. Levels where any of the three values is -32768 are left out.
     */
    public Profile[] getTemperatureKProfiles(Profile targetProfile)
    {
        Profile[] temperatureKProfiles = getTemperatureProfiles();
        Profile[] KProfiles = new Profile[temperatureKProfiles.length];

        if(containsData() && targetProfile != null)
        {
            float surfacePressure = getSurfacePressure();
            float[] pressure = targetProfile.getPressures();
            float[] t = targetProfile.getValues();
            float[] tu = targetProfile.getUncertainties();

            for(int i=0;i<temperatureKProfiles.length;i++)
            {
                if(temperatureKProfiles[i] != null)
               {
                KProfiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
                // Interpolating at the target's pressures makes index j line up with t and tu.
                float[] t_soundingValue = PressureConverter.interpolateLevelData(pressure, temperatureKProfiles[i].getPressures(),temperatureKProfiles[i].getValues());

                for(int j =0; j<pressure.length; j++)
                {
                     float item_value = -32768;
                     if(t[j] != -32768 && t_soundingValue[j] != -32768 && tu[j] != -32768)
                     {
                          item_value = Math.abs(t_soundingValue[j] - t[j]) / tu[j];
                     }
                     if(item_value != -32768)
                        KProfiles[i].addItem(pressure[j], item_value);

                }

                KProfiles[i].cleanProfile(surfacePressure);
                KProfiles[i].setProfileType(1);
               }
            }
        }

        return KProfiles;
    }

    /**
     * Same as the temperature version but in mixing ratio: both dewpoints are converted at the
     * target pressure before the difference is divided by the target uncertainty.
     */
    public Profile[] getMoistureKProfiles(Profile targetProfile)
    {
        Profile[] moistureKProfiles = getDewpointProfiles();
        Profile[] KProfiles = new Profile[moistureKProfiles.length];

        if(containsData() && targetProfile != null)
        {
            float surfacePressure = getSurfacePressure();
            float[] pressure = targetProfile.getPressures();
            float[] dt = targetProfile.getValues();
            float[] dt_uu = targetProfile.getUncertainties();

            for(int i=0;i<moistureKProfiles.length;i++)
            {
                if(moistureKProfiles[i] != null)
               {
                KProfiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
                float[] dt_soundingValue = PressureConverter.interpolateLevelData(pressure, moistureKProfiles[i].getPressures(),moistureKProfiles[i].getValues());
                for(int j =0; j<pressure.length; j++)
                {
                     float item_value = -32768;
                     float q = -32768;
                     float q_soundingValue = -32768;
                     if(dt[j] != -32768)
                         q = EdgeUtils.convertToMixingRatio(pressure[j], dt[j]);
                     if(dt_soundingValue[j] != -32768)
                         q_soundingValue = EdgeUtils.convertToMixingRatio(pressure[j], dt_soundingValue[j]);
                     if(q != -32768 && q_soundingValue != -32768 && dt_uu[j] != -32768)
                     {
                          // Mixing ratios 5.0 and 4.0 with uncertainty 0.5 give 2.0.
                          item_value = Math.abs(q_soundingValue - q) / dt_uu[j];
                     }
                     if(item_value != -32768)
                        KProfiles[i].addItem(pressure[j], item_value);

                }

                KProfiles[i].cleanProfile(surfacePressure);
                KProfiles[i].setProfileType(2);
               }
            }
        }

        return KProfiles;
    }

    /**
     * Returns ten items for the requested profile in fixed order: temperature pressures, values
     * and uncertainties, dewpoint pressures, values and uncertainties, surface pressure, total
     * precipitable water, QC flag and ID. Types 0 and 1 use profile 0 and type 90 uses profile 1;
     * any other type, or no data, returns null.
     */
    public Vector getDataForVstats(int type)
    {
        Vector data = null;
        float surface_pressure = getSurfacePressure();
        float tpw = getTPW();
        Profile[] temperatureProfiles = getTemperatureProfiles();
        Profile[] dewpointProfiles = getDewpointProfiles();

        // temperatureProfiles[0] is null only when there is no data, and then dewpointProfiles[0]
        // is null too, so this test guards the dewpoint reads.
        if((type == 1 || type == 0) && temperatureProfiles[0] != null)
        {
            data = new Vector(10);

            float[] anl_p = temperatureProfiles[0].getPressures();
            float[] anl_t = temperatureProfiles[0].getValues();
            float[] anl_tu = temperatureProfiles[0].getUncertainties();

            float[] anl_dt_p = dewpointProfiles[0].getPressures();
            float[] anl_dt = dewpointProfiles[0].getValues();
            float[] anl_dt_uu = dewpointProfiles[0].getUncertainties();

            data.add(anl_p);
            data.add(anl_t);
            data.add(anl_tu);
            data.add(anl_dt_p);
            data.add(anl_dt);
            data.add(anl_dt_uu);
            data.add(surface_pressure);
            data.add(tpw);
            data.add(getQCFlag());
            data.add(getSondeID());
        }

        // The two conditions never hold together, so at most one Vector is built.
        if(type == 90 && temperatureProfiles[1] != null)
        {
            data = new Vector(10);

            float[] anl_p = temperatureProfiles[1].getPressures();
            float[] anl_t = temperatureProfiles[1].getValues();
            float[] anl_tu = temperatureProfiles[1].getUncertainties();

            float[] anl_dt_p = dewpointProfiles[1].getPressures();
            float[] anl_dt = dewpointProfiles[1].getValues();
            float[] anl_dt_uu = dewpointProfiles[1].getUncertainties();

            data.add(anl_p);
            data.add(anl_t);
            data.add(anl_tu);
            data.add(anl_dt_p);
            data.add(anl_dt);
            data.add(anl_dt_uu);
            data.add(surface_pressure);
            data.add(tpw);
            data.add(getQCFlag());
            data.add(getSondeID());

        }
        
        return data;
    }

      /**
       * The Group-based variant always returns null.
       */
      public VstatProfileData getVstatProfileData(Group gdt,int type,int id)
      {
         return null;
      }

      /**
       * Returns temperature, mixing ratio and relative humidity for profile_id 0 or 1, masking
       * levels below the surface (pressure above the surface pressure) and moisture above the cap.
       * An out-of-range id or no data returns an empty VstatProfileData.
       */
      public VstatProfileData getVstatProfileData(int profile_id)
      {
         VstatProfileData vstatprofiles = new VstatProfileData();
         int[] profiles = getProfileTypes();

         if(contains_data && profile_id >=0 && profile_id < profiles.length)
         {
            float lat = getLatitude();
            float lon = getLongitude();
            int date = getDate();
            int time = getTime();
            int sea = getSeaNonSea();
            String sondeType = getSondeID();
            
            Profile[] temperatureKProfiles = getTemperatureProfiles();
            float[] t_anl_p = temperatureKProfiles[profile_id].getPressures();
            float[] t_anl_t = temperatureKProfiles[profile_id].getValues();
            float[] t_anl_tu = temperatureKProfiles[profile_id].getUncertainties();


            Profile[] moistureKProfiles = getWaterVaporProfiles();
            float[] m_anl_p = moistureKProfiles[profile_id].getPressures();
            float[] m_anl_q = moistureKProfiles[profile_id].getValues();
            float[] m_anl_qu = moistureKProfiles[profile_id].getUncertainties();

            float sfcpress = getSurfacePressure();
            // Humidity is computed before masking, so the masks that follow also blank rh at the
            // moisture levels they remove.
            float[] rh = EdgeUtils.computeRelativeHumidities(t_anl_p, t_anl_t, m_anl_p, m_anl_q, sfcpress);

            //  filter out data greater than the surface
            for(int i=0;i < t_anl_p.length;i++)
            {
               // A missing surface pressure skips this mask.
               if(sfcpress != -32768f && t_anl_p[i] > sfcpress)
               {
                  t_anl_t[i] = -32768;
                  t_anl_tu[i] = -32768;
               }
            }
            // The cap is taken from the temperatures after the surface mask.
            float capPressure = EdgeUtils.getMoistureProfileCapPressure(t_anl_p,t_anl_t);
            for(int i=0;i < m_anl_p.length;i++)
            {
               if(m_anl_p[i] < capPressure || (sfcpress != -32768f && m_anl_p[i] > sfcpress))
               {
                  m_anl_q[i] = -32768;
                  m_anl_qu[i] = -32768;
                  rh[i] = -32768;
               }              
            }

            // m_anl_p is passed twice, once as moisture pressures and once as humidity pressures,
            // because rh is indexed like m_anl_p above.
            vstatprofiles = new VstatProfileData(lat,lon,date,time,sea,"",t_anl_p,t_anl_t,t_anl_tu,
                                                      m_anl_p, m_anl_q, m_anl_qu, m_anl_p, rh,
                                                      sfcpress, -32768f, -32768f);

         }

         return vstatprofiles;
      }

      /**
       * Decodes 19 water-vapour words as exp(raw/1024), so 0 gives 1.0 and 1024 about 2.718.
       * Results below 0.001, and missing words, give -32768.
       */
      private float[] getWaterVapors()
      {
         float[] values = new float[19];

         Arrays.fill(values,-32768f);

         for(int i=0;i<19;i++)
         {
            if(buffer[i+113] != -32768)
               values[i] = (float)Math.exp(buffer[i+113] / 1024d);

            // A missing word leaves -32768, which is below 0.001 and so stays -32768.
            if(values[i] < 0.001f) values[i] = -32768f;
         }

         return values;
      }

    /**
     * Decodes 100 level temperatures as raw/10 + 273.15, so 150 gives 288.15, storing message
     * level i at index 99-i. With uncorr false, levels whose flag word is 1 stay -32768; with true
     * every level is decoded.
     */
    private float[] getTemperatures(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && (buffer[i+637]) != -32768)
           {
               //m_trwl
               values[99-i] = buffer[i+637] / 10f + 273.15f;
           }
       }
        return values;
    }

    /**
     * Same layout and flag rule as getTemperatures, applied to the dewpoint words.
     */
    private float[] getDewpointTemperatures(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+937] != -32768)
           {
               //  m_umwl
               values[99-i] = buffer[i+937] / 10f + 273.15f;
           }
       }

        return values;
    }

    /**
     * Drift times as raw/100, with the same level order and flag rule.
     */
    private float[] getBalloonDriftTimes(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1237] != -32768)
           {
              values[99-i] = buffer[i+1237] / 100f;
           }
       }
       
       return values;
    }

    /**
     * Drift latitudes as raw/128; the longitude getter uses the same scale.
     */
    private float[] getBalloonDriftLatitudes(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1337] != -32768)
           {
                values[99-i] = buffer[i+1337] / 128f;
           }
       }
       
       return values;
    }

    private float[] getBalloonDriftLongitudes(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1437] != -32768)
           {
               values[99-i] = buffer[i+1437] / 128f;
           }
       }   
       return values;
    }

    /**
     * Heights are raw words, multiplied by 10 at levels whose pressure (raw/10) is below 80, so
     * pressure 50.0 with raw 2000 gives 20000.
     */
    private int[] getGeopotentialHeights(boolean uncorr)
    {
        int[] values = new int[100];
        Arrays.fill(values,-32768);
       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1537] != -32768)
           {
                // correct the level data if the integer value would lose significance
               int scaleFactor = 1;
               float item_value1 = -32768;

               // The pressure read here is in message order, index i, matching buffer[i+1537].
               if(buffer[i+537] != -32768)
                 item_value1 = (buffer[i+537] / 10f);

               if(item_value1 != -32768 && item_value1 < 80) scaleFactor = 10;

               values[99-i] = buffer[i+1537] * scaleFactor;
           }
       }

       return values;
    }

    /**
     * Wind directions are the raw words as floats.
     */
    private float[] getWindDirections(boolean uncorr)
    {
        float[] values = new float[100];
        Arrays.fill(values,-32768f);

       for(int i=0;i<100;i++)
       {
           int surface_flag = 0;
           if(buffer[i + 2337] == 1) surface_flag = 1;
           if((uncorr == true || surface_flag == 0) && buffer[i+1637] != -32768)
           {
               values[99-i] = buffer[i+1637] / 1f;
           }
       }

       return values;
    }

    // following are parsing routines to extract displayable data from the
    // message buffer.

	private float[] getWindSpeeds( boolean qc_flg ) {
	    // Wind speeds as raw floats, in the same order and with the same flag rule as the other
	    // level getters; qc_flg true includes flagged levels.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[1737+i] != -32768) {
	            ret[99-i] = (float)buffer[1737+i]/1.0F;
	        }
	    }
	    
	    return ret;
	}

	private int[] getMissingFlags( boolean qc_flg ) {
	    // Returns the level flag words themselves in reversed order. With qc_flg false, levels
	    // flagged 1 come back as -32768, so only true shows every flag.
	    int[] ret = new int[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true) {
	            ret[99-i] = buffer[2337+i];
	        }
	    }
	    
	    return ret;
	}

	private float[] getFrostPointTemperatures( boolean qc_flg ) {
	    // Frost-point values are raw/10 without the 273.15 offset the temperature getters add.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3171+i] != -32768) {
	            ret[99-i] = (float)buffer[3171+i]/10.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getTemperatureRadiationCorrections( boolean qc_flg ) {
	    // Radiation corrections as raw/1000, so 250 gives 0.25.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3271+i] != -32768) {
	            ret[99-i] = (float)buffer[3271+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getUncorrectedTemperatures( boolean qc_flg ) {
	    // Uncorrected temperatures, raw/10 + 273.15, read from their own block of 100 words.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[1837+i] != -32768) {
	            ret[99-i] = ((float)buffer[1837+i]/10.0F) + 273.15F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getUncorrectedRelativeHumidities( boolean qc_flg ) {
	    // Uncorrected relative humidity as raw/1000.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[1937+i] != -32768) {
	            ret[99-i] = (float)buffer[1937+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getUncorrectedDewpointTemperatures( boolean qc_flg ) {
	    // Uncorrected dewpoints, raw/10 + 273.15.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[2037+i] != -32768) {
	            ret[99-i] = ((float)buffer[2037+i]/10.0F) + 273.15F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getTemperatureUncertainties( boolean qc_flg ) {
	    // Temperature uncertainties as raw/1000, so 500 gives 0.5; getTemperatureProfiles uses
	    // them as a symmetric error bar.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3371+i] != -32768) {
	            ret[99-i] = (float)buffer[3371+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getRelativeHumidities( boolean qc_flg ) {
	    // Relative humidity as raw/1000, so 850 gives 0.85.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3471+i] != -32768) {
	            ret[99-i] = (float)buffer[3471+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getHumidityCorrections( boolean qc_flg ) {
	    // Humidity corrections as raw/1000.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3571+i] != -32768) {
	            ret[99-i] = (float)buffer[3571+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getHumidityUncertainties( boolean qc_flg ) {
	    // Humidity uncertainties as raw/1000, in the same units as getRelativeHumidities.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3671+i] != -32768) {
	            ret[99-i] = (float)buffer[3671+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private float[] getMixingRatioUncertainties( boolean qc_flg ) {
	    // Scales each level's humidity uncertainty by mixing ratio over relative humidity, unc *
	    // (w / max(rh, 0.01)); w 10, rh 0.5 and unc 0.05 give 1.0. Levels missing pressure,
	    // dewpoint, rh or its uncertainty stay -32768.
	    float[] ret        = new float[100];
	    float[] rh         = getRelativeHumidities(qc_flg);
	    float[] rh_unc     = getHumidityUncertainties(qc_flg);
	    float[] sigPres    = getSigPressures();
	    float[] sigDewPts  = getDewpointTemperatures(qc_flg);
	    int i;
	    float mixRatio, tmp;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
            mixRatio = -32768.0F;
	        if (sigPres[i] != -32768.0F &&
	            sigDewPts[i] != -32768.0F) {
	            mixRatio = EdgeUtils.convertToMixingRatio(sigPres[i],
	                sigDewPts[i]);
	        }

	        sig_qc = 0;
	        include_qc_flg = false;
	        // The inputs are already in reversed order, so output index i is message level 99-i,
	        // and its flag word is at 2337 + 99 - i.
	        if(buffer[99 - i + 2337] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && mixRatio  != -32768.0F &&
	           rh_unc[i] != -32768.0F &&
	           rh[i]     != -32768.0F) {
	           // The floor of 0.01 keeps a zero humidity from causing a division by zero.
	           tmp = Math.max(rh[i], (float)0.01);
	           ret[i] = rh_unc[i] * (mixRatio / tmp);
	        }
	    }
	    
	    return ret;
	}

	private float[] getVolumeMixingRatios( boolean qc_flg ) {
	    // Volume mixing ratios as raw/1000.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3771+i] != -32768) {
	            ret[99-i] = (float)buffer[3771+i]/1000.0F;
	        }
	    }
	    
	    return ret;
	}

	private int[] getGeometricHeights( boolean qc_flg ) {
	    // Returns the raw height words as ints in reversed order, with the same flag rule as the
	    // other level getters.
	    int[] ret = new int[100];
	    float scale_factor;
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    float[] sigPressures = getSigPressures();
	    
	    Arrays.fill(ret, -32768);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true) {
	        	// heights are stored unscaled at every pressure level
	        	scale_factor = 1.0F;
	        	if (sigPressures[99 - i] <= 80.0F) {
	        		scale_factor = 1.0F;
	        	}
	        	if(buffer[3871+i] != -32768) {
	        		ret[99-i] = (int)((float)buffer[3871+i] * scale_factor);
	        	}
	        }
	    }
	    
	    return ret;
	}

	private float[] getPressureUncertainties( boolean qc_flg ) {
	    // Pressure uncertainties as raw/100.
	    float[] ret = new float[100];
	    int i;
	    int sig_qc;
	    boolean include_qc_flg;
	    
	    Arrays.fill(ret, -32768.0F);
	    
	    for(i=0; i<100; i++) {
	        sig_qc = 0;
	        include_qc_flg = false;
	        if(buffer[2337+i] == 1) {
	            sig_qc = 1;
	        }
	        if(qc_flg || sig_qc == 0) {
	            include_qc_flg = true;
	        }
	        if(include_qc_flg == true && buffer[3971+i] != -32768) {
	            ret[99-i] = (float)buffer[3971+i]/100.0F;
	        }
	    }
	    
	    return ret;
	}

	/**
	 * Returns raw/10, or 0 when missing; 0 lets every level with a real pressure pass the pressure
	 * >= cap tests in the profile builders.
	 */
	private float getObservedCappedTemperaturePressure() {
	    float ret = 0.0F;
	    
	    if(buffer[2899] != -32768) {
	        ret = (float)buffer[2899]/10.0F;
	    }
	    
	    return ret;
	}

	/**
	 * Same rule as the temperature cap, for the dewpoint profiles.
	 */
	private float getObservedCappedDewpointPressure() {
	    float ret = 0.0F;
	    
	    if(buffer[2900] != -32768) {
	        ret = (float)buffer[2900]/10.0F;
	    }
	    
	    return ret;
	}

	/**
	 * Decodes the 100 level pressures in the same reversed order as the other level getters. No
	 * flag rule applies here, so every level's pressure is returned.
	 */
	private float[] getSigPressures() {
	    float[] ret = new float[100];
	    int i;
	    
	    for(i=0; i<100; i++) {
	        if(buffer[537+i] == -32768) {
	            ret[99-i] = -32768.0F;
	        } else {
                // when buffer[2753] is 2, the levels from index 80 onward
                // are stored in thousandths instead of tenths
                if (buffer[2753] == 2 && 537+i >= 617) {
                    // At such a level raw 5000 gives 5.0 rather than 500.0.
                    ret[99-i] = (float)buffer[537+i]/1000.0F;
                } else {
                    ret[99-i] = (float)buffer[537+i]/10.0F;
                }
	            // Exactly 999.9 is rounded to 1000.0.
	            if(ret[99-i] == 999.9F) { 
	                ret[99-i] = 1000.0F;
	            }
	        } 
	    }
	    
	    return ret;
	}

	/**
	 * The four tier-1 flag words plus a fifth entry of -32768; buildParameterTable prints only the
	 * first four.
	 */
	private int[] getTier1Flags() {
	    int[] ret = new int[5];
	    
	    ret[0] = buffer[48];
	    ret[1] = buffer[50];
	    ret[2] = buffer[67];
	    ret[3] = buffer[183];
	    ret[4] = -32768;        // this is a filler
	    
	    return ret;
	}

	/**
	 * 1 for instrument codes 96 and 31 after clamping, otherwise 0.
	 */
	private int getSondeType() {
	    int ret;
	    int instrument;
	    
	    ret = 0;
	    instrument = getInstrumentType();
	    if(instrument == 96 || instrument == 31) {
	    	ret = 1;
	    }
	    
	    return ret;
	}

	/**
	 * Packs 359 floats: [0] the level count 100, [1] and [2] the highest and lowest pressure, [3]
	 * and [4] their drift times, then drift latitudes from 5, longitudes from 123 and pressures
	 * from 241, 100 each. Entries 105 to 122, 223 to 240 and 341 to 358 stay -32768.
	 */
	private float[] getDriftPositions() {
	    float[] ret = new float[359];
	    float[] lats, lons;
	    float[] bdrift_ts;
	    float[] sigPres;
	    float max_pressure, min_pressure;
	    float max_ts, min_ts;
	    int i;
	    
	    Arrays.fill(ret, -32768.0F);
	    max_pressure = (float)0.0;
	    min_pressure = (float)2000.0;
	    max_ts = -32768.0F;
	    min_ts = -32768.0F;
	    
	    lats = getBalloonDriftLatitudes(false);
	    lons = getBalloonDriftLongitudes(false);
	    bdrift_ts = getBalloonDriftTimes(false);
	    sigPres = getSigPressures();
	    for(i=0; i<sigPres.length; i++) {
	        ret[5+i] = lats[i];
	        ret[123+i] = lons[i];
	        ret[241+i] = sigPres[i];
	        
	        if(sigPres[i] > max_pressure) {
	            max_pressure = sigPres[i];
	            max_ts = bdrift_ts[i];
	        }
	        if(sigPres[i] < min_pressure) {
	            min_pressure = sigPres[i];
	            min_ts = bdrift_ts[i];
	        }
	    }
	    // A pressure bound whose drift time is missing is reported as -32768.
	    if(max_ts == -32768.0F) max_pressure = -32768.0F;
	    if(min_ts == -32768.0F) min_pressure = -32768.0F;
	    
	    ret[0] = sigPres.length;
	    ret[1] = max_pressure;
	    ret[2] = min_pressure;
	    ret[3] = max_ts;
	    ret[4] = min_ts;
	    
	    return ret;
	}

	/**
	 * Packs a 1000-short record. Entries 0 to 14 hold six ID characters, the date and time words,
	 * the synoptic hour, the position, the sonde type and the GRUAN word. From 55 come the level
	 * count and eight 100-entry series starting at 56, 174, 292, 410, 528, 646, 764 and 882; every
	 * other entry stays -32768.
	 */
	private short[] getDriftBuffer() {
	    short[] ret = new short[1000];
	    float[] bdrift_ts;      // time of balloon drift
	    float[] bdrift_lats;    // balloon drift latitude
	    float[] bdrift_lons;    // balloon drift longitude
	    float[] sigPres;        // significant pressure levels
	    int[]   dist;
	    float[] offsets;
	    float[] wind_dir;
	    float[] wind_spd;
	    int     i;
	    float   latitude, longitude;
	    String  sonde_id;
	    
	    Arrays.fill(ret, (short) -32768);
	    sonde_id = getSondeID();
	    // getSondeID always has six characters, so charAt(5) is valid.
	    for(i=0; i<6; i++) {
	        ret[i] = (short)sonde_id.charAt(i);
	    }
	    ret[ 6] = buffer[35];
	    ret[ 7] = buffer[36];
	    ret[ 8] = buffer[37];
	    ret[ 9] = buffer[38];
	    ret[10] = (short)(getRaobTimeFlag() * 6); // synoptic time in hours
	    ret[11] = buffer[39];
	    ret[12] = buffer[40];
	    ret[13] = (short)getSondeType();      // type
	    ret[14] = buffer[161];
	    bdrift_ts = getBalloonDriftTimes(false);
	    bdrift_lats = getBalloonDriftLatitudes(false);
	    bdrift_lons = getBalloonDriftLongitudes(false);
	    wind_dir = getWindDirections(false);
	    wind_spd = getWindSpeeds(false);
	    // dist stays all zeros, so the series at 882 holds 0 for every level.
	    dist = new int[wind_spd.length];
	    Arrays.fill(dist, 0);

	    sigPres = getSigPressures();
	    offsets = new float[sigPres.length];
	    Arrays.fill(offsets, -32768.0F);
	    
	    latitude = getLatitude();
	    longitude = getLongitude();
	    // distance from the platform position to each drift position
	    for(i=0; i<sigPres.length; i++) {
	        if(latitude  != -32768.0F &&
	           longitude != -32768.0F &&
	           bdrift_lats[i] != -32768.0F &&
	           bdrift_lons[i] != -32768.0F) {
    	        // Distances are stored at 528 times 10 and truncated, so 12.34 becomes 123.
    	        offsets[i] = EdgeUtils.calculateDistance(latitude, longitude,
	            bdrift_lats[i], bdrift_lons[i]);
	        }
	    }
	    
	    ret[55] = (short)sigPres.length;
	    for(i=0; i<sigPres.length; i++) {
	        // Scaling by 10 or 128 and truncating to short reverses the decoding done by the
	        // getters, so 850.0 stores 8500.
	        ret[i+56] = (short)(sigPres[i] * 10.0F);
	        ret[i+174] = (short)bdrift_ts[i];
	        ret[i+292] = (short)(bdrift_lats[i] * 128.0F);
	        ret[i+410] = (short)(bdrift_lons[i] * 128.0F);
	        ret[i+528] = (short)(offsets[i] * 10.0F);
	        ret[i+646] = (short)wind_dir[i];
	        ret[i+764] = (short)wind_spd[i];
	        ret[i+882] = (short)dist[i];
	    }
	    
	    return ret;
	}

	/**
	 * Raw/100, so 2534 gives 25.34; -32768 when missing.
	 */
	private float getTPW() {
	    float ret = -32768.0F;
	    
	    if(buffer[162] != -32768) {
	        ret = (float)buffer[162]/100.0F;
	    }
	    
	    return ret;
	}	

	// Next, functions inherited from SondePlatform 
	// 
	@Override
	public Vector getPlatformDateRange() {
	    // Returns the two live arrays, so later range updates show through in the Vector.
	    Vector ret = new Vector(2);
	    
	    ret.addElement(earliest_data);
	    ret.addElement(latest_data);
	    
	    return ret;
	}

	/**
	 * Rescans the first number_of_records dates and times from the files and widens the stored
	 * range. The count comes from the parameter, which hides the field. Entries with a
	 * non-positive date or a negative time, such as -32768, are skipped.
	 */
	@Override
	public Vector getUpdatedDateRange( int number_of_records ) {
	    int i;
	    int c;
	    DataInputStream date_in, time_in;
	    byte[] data_buf, time_buf;
	    DataInputStream in_str, time_str;
	    
	    try {
	        date_in = new DataInputStream(new FileInputStream(date_filename));
	        // Both files are opened from their start, so the first number_of_records entries of each
	        // are read, in lockstep. Each entry is one 4-byte big-endian int.
	        time_in = new DataInputStream(new FileInputStream(time_filename));
	        try {

	        i = 0;
	        while(i < number_of_records) {
	            c = 100;
	            if((i + 100) > number_of_records) {
	                c = number_of_records - i;
	            }
	            data_buf = new byte[c*4];
	            time_buf = new byte[c*4];
	            date_in.readFully(data_buf);
	            time_in.readFully(time_buf);
	            in_str = new DataInputStream(new ByteArrayInputStream(data_buf));
	            time_str = new DataInputStream(new ByteArrayInputStream(time_buf));
	            
	            for(int j = 0; j < c; j++) {
	                int ndate, ntime;
	                
	                ndate = in_str.readInt();
	                ntime = time_str.readInt();
	                if(ndate > 0 && ntime >= 0) { // covers missing data case
	                    if(earliest_data[0] == -32768 ||
	                       ndate < earliest_data[0] || (ndate == earliest_data[0] &&
	                       ntime < earliest_data[1])) {
	                        earliest_data[0] = ndate;
	                        earliest_data[1] = ntime;
	                    } 
	                    if(latest_data[0] == -32768 ||
	                       ndate > latest_data[0] || (ndate == latest_data[0] &&
	                       ntime > latest_data[1])) {
	                        latest_data[0] = ndate;
	                        latest_data[1] = ntime;
	                    }
	                }

	                i++;
	            }
	        }
	        
	        } finally {
	        	date_in.close();
	        	time_in.close();
	        }
	    } catch(IOException e) {
	        e.printStackTrace();
	    }
	    
	    // The Vector holds the same arrays the loop just updated.
	    return getPlatformDateRange();
	}

	/**
	 * One row for the collocation list: a label with the ID, latitude and longitude to two digits,
	 * the date, and the time followed by Z. The list is empty when the report has no data.
	 */
	@Override
	public Vector getPlatformCollocationInfo() {
	    Vector ret = new Vector();
	    Vector temp;
        String tempS;
        
        if(contains_data == true) {    
            temp = new Vector(5);
            temp.add("Radiosonde " + getSondeID());
	        temp.add(EdgeUtils.significantDigits(getLatitude(), 2));
	        temp.add(EdgeUtils.significantDigits(getLongitude(), 2));
	        tempS = getDateString();
	        temp.add(tempS);
	        tempS = getTimeString() + " Z";
	        temp.add(tempS);
     
	        ret.add(temp);
	    }
	    
	    return ret;
	}

	/**
	 * Returns temperature, dewpoint and water-vapour profiles with pressures truncated for
	 * display: below 1 to two decimals, below 10 to one, otherwise to whole numbers. 0.567 gives
	 * 0.56, 5.67 gives 5.6 and 850.7 gives 850.
	 */
	@Override
	public Vector getProfileData() {
        Profile[] temps, dewpoints, wvss;
        Vector ret;
        float pressure, adj_pres;
        
        temps = getTemperatureProfiles();
        dewpoints = getDewpointProfiles();
        wvss = getWaterVaporProfiles();
        
        ret =  new Vector(3);
        
        for(int i = 0; i < temps.length; i++) {
            if(temps[i] != null) {
                for(int j = 0; j < temps[i].getNumberOfPoints(); j++) {
                    pressure = temps[i].getPressure(j);
                    if(pressure < 1.0F) {
                        adj_pres = (int)(pressure * 100.0F) / 100.0F;
                    } else if(pressure < 10.0F) { 
                        adj_pres = (int)(pressure * 10.0F) / 10.0F;
                    } else {
                        adj_pres = (int)(pressure) / 1.0F;
                    }
                    temps[i].setPressure(j, adj_pres);
                }
            }
        }            
        ret.add(temps);
        
        // All three arrays have two entries, so bounding by temps.length covers each of them.
        for(int i = 0; i < temps.length; i++) {
            if(dewpoints[i] != null) {
                for(int j = 0; j < dewpoints[i].getNumberOfPoints(); j++) {
                    pressure = dewpoints[i].getPressure(j);
                    if(pressure < 1.0F) {
                        adj_pres = (int)(pressure * 100.0F) / 100.0F;
                    } else if(pressure < 10.0F) { 
                        adj_pres = (int)(pressure * 10.0F) / 10.0F;
                    } else {
                        adj_pres = (int)(pressure) / 1.0F;
                    }
                    dewpoints[i].setPressure(j, adj_pres);
                }
            }
        }            
        ret.add(dewpoints);

        for(int i = 0; i < temps.length; i++) {
            if(wvss[i] != null) {
                for(int j = 0; j < wvss[i].getNumberOfPoints(); j++) {
                    pressure = wvss[i].getPressure(j);
                    if(pressure < 1.0F) {
                        adj_pres = (int)(pressure * 100.0F) / 100.0F;
                    } else if(pressure < 10.0F) { 
                        adj_pres = (int)(pressure * 10.0F) / 10.0F;
                    } else {
                        adj_pres = (int)(pressure) / 1.0F;
                    }
                    wvss[i].setPressure(j, adj_pres);
                }
            }
        }            
        ret.add(wvss);
        
        
        return ret;
	}

	/**
	 * Builds the detail panel items: spacer labels, a title with the description, then the
	 * parameter table and the level table. Returns null when the report has no data.
	 */
	@Override
	public Vector getPlatformData() {
	    Vector ret;
	    
	    ret = null;
	    
	    if(contains_data == true) {
	        ret = new Vector();
	        
	        ret.add(new JLabel(" "));
	        ret.add(new JLabel("<html><font size=+1><b>" + 
	                           getPlatformDescription() + "</b></font></html>"));
	        ret.add(new JLabel(" "));
                
            Vector t05_table = buildParameterTable();
            for(int i=0; i<t05_table.size(); i++) ret.add(t05_table.elementAt(i));
                
            Vector pLevelTable = buildPressureLevelTable();
            for (int i=0; i < pLevelTable.size(); i++) ret.add(pLevelTable.elementAt(i));
	    }
	    
	    return ret;
	}

    private Vector buildParameterTable()
    {
        /**
         * This method builds the parameter listing for the current file. Columns are:
         * #1 - clue text describing parameter, generic terms used, not tied to file
         * #2 - value of said parameter, this includes file's value, plus any interpretation of that value
         * The output is returned as element 0 in a vector.
         */
        Vector rv = new Vector();

        // Two blank column headers; every row is a two-element Vector of label and text.
        Vector column = new Vector();
        column.add("");
        column.add("");

        Vector prms = new Vector();

        Vector tmp = new Vector(2);
        tmp.add("Station ID");
        tmp.add(getSondeID());
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Day of Report");
        // Day of Report needs all three date words.
        if(buffer[35] != -32768 && buffer[36] != -32768 && buffer[37] != -32768)
        {
            tmp.add(getDateString());
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Observation Time");
        if(buffer[38] != -32768)
        {
            // Hour and minute come from hhmm, and only the minute is padded, so 905 gives 9:05 Z.
            int hour = buffer[38] / 100;
            int minute = buffer[38] % 100;
            String time_str = "" + hour + ":";
            if(minute < 10)
            {
                time_str += "0";
            }
            tmp.add(time_str + minute + " Z");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Ascending/Descending Flag");
        if(buffer[22] == 1)
        {
            tmp.add("1:  ascending");
        }
        else if(buffer[22] == 2)
        {
            tmp.add("2:  descending");
        }
        else if(buffer[22] == -32768)
        {
            tmp.add("not available");
        }
        else
        {
            tmp.add("unexpected value:  " + buffer[22]);
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Solar Zenith Angle");
        // The angle is raw/128, so 5760 gives 45.0.
        if(buffer[2754] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2754]/128.0f, 2) + " deg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Day/Night Flag");
        if(buffer[2755] == 0)
        {
            tmp.add("0:  Day");
        }
        else if(buffer[2755] == 1)
        {
            tmp.add("1:  Dusk");
        }
        else if(buffer[2755] == 2)
        {
            tmp.add("2:  Night");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Station Elevation");
        if(buffer[41] != -32768)
        {
            tmp.add("" + buffer[41] + " m");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Station Terrain");
        // A terrain value outside 0 to 4 adds no second cell, leaving the row with only its label.
        if(buffer[44] != -32768)
        {
            if(buffer[44] == 0)
            {
                tmp.add("Island Coast");
            }
            else if(buffer[44] == 1)
            {
                tmp.add("Mainland Inland");
            }
            else if(buffer[44] == 2)
            {
                tmp.add("Mainland Coast");
            }
            else if(buffer[44] == 3)
            {
                tmp.add("Island Inland");
            }
            else if(buffer[44] == 4)
            {
                tmp.add("Ship");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        // Supplies the instrument, cloud type and cloud amount lookups used below.
        PdispGlobals pdg = new PdispGlobals();

        tmp = new Vector(2);
        tmp.add("Instrument Type");
        if(buffer[43] != -32768)
        {
            tmp.add("" + buffer[43] + ":  " + pdg.getRaobInstrumentType(buffer[43]));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Report Type");
        if(buffer[42] != -32768)
        {
            tmp.add("" + buffer[42]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        // Rows of two spaces separate the groups in the table.
        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Product Status Flag");
        if(buffer[535] != -32768)
        {
            if(buffer[535] == 0)
            {
                tmp.add("Checked (not approved)");
            }
            else if(buffer[535] == 1)
            {
                tmp.add("Approved");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GRUAN");
        if(buffer[161] != -32768)
        {
            if(buffer[161] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[161] == 1)
            {
                tmp.add("Primary");
            }
            else if(buffer[161] == 2)
            {
                tmp.add("Secondary");
            }
            else if(buffer[161] == 3)
            {
                tmp.add("Primary (dummy)");
            }
            else if(buffer[161] == 4)
            {
                tmp.add("Secondary (dummy)");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("SUAN-250");
        if(buffer[159] != -32768)
        {
            if(buffer[159] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[159] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GCOS");
        if(buffer[160] != -32768)
        {
            if(buffer[160] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[160] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Solar Zenith Angle");
        if(buffer[2754] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2754]/128.0f, 2) + " deg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Day/Night/Dusk Flag");
        if(buffer[2755] == 0)
        {
            tmp.add("0:  Day");
        }
        else if(buffer[2755] == 1)
        {
            tmp.add("1:  Dusk");
        }
        else if(buffer[2755] == 2)
        {
            tmp.add("2:  Night");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Cloud Type");
        if(buffer[2745] != -32768)
        {
            tmp.add("" + buffer[2745] + ":  " + pdg.getRaobCloudType(buffer[2745]));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Cloud Amount");
        if(buffer[2744] != -32768)
        {
            tmp.add("" + buffer[2744] + ":  " + pdg.getCloudAmount(buffer[2744]));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector(2);
        tmp.add("Cloud Fraction");
        if(buffer[2746] != -32768)
        {
            // The fraction is raw/1000, so 750 gives 0.75.
            tmp.add(EdgeUtils.significantDigits(buffer[2746]/1000.0f,3));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);



        tmp = new Vector(2);
        tmp.add("NCEP QC flag");
        if(buffer[188] == 0)
        {
            tmp.add("All levels passed");
        }
        else if(buffer[188] == 1)
        {
            tmp.add("At least one level failed");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Climatological Limits Test");
        if(buffer[183] != -32768)
        {
            if(buffer[183] == 0)
            {
                tmp.add("All levels passed");
            }
            else if(buffer[183] == 1)
            {
                tmp.add("At least one level failed");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("NCEP Radiation Correction");
        if(buffer[11] != -32768)
        {
            if(buffer[11] == 0)
            {
                tmp.add("0 - No correction");
            }
            else if(buffer[11] == 1)
            {
                tmp.add("1 - Correction done");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Field Radiation Correction");
        if(buffer[2747] != -32768)
        {
            if(buffer[2747] == 0)
            {
                tmp.add("0 - No correction");
            }
            else if(buffer[2747] == 1)
            {
                tmp.add("1 - CIMO solar corrected and CIMO infrared corrected");
            }
            else if(buffer[2747] == 2)
            {
                tmp.add("2 - CIMO solar corrected and infrared corrected");
            }
            else if(buffer[2747] == 3)
            {
                tmp.add("3 - CIMO solar corrected only");
            }
            else if(buffer[2747] == 4)
            {
                tmp.add("4 - Solar and infrared corrected by radiosonde system");
            }
            else if(buffer[2747] == 5)
            {
                tmp.add("5 - Solar correct automatically by radiosonde system");
            }
            else if(buffer[2747] == 6)
            {
                tmp.add("6 - Solar and infrared corrected as specified by country");
            }
            else if(buffer[2747] == 7)
            {
                tmp.add("7 - Solar corrected as specified by country");
            }
            else if(buffer[2747] >= 8 && buffer[2747] <= 14)
            {
                tmp.add("" + buffer[2747] + " - Reserved value");
            }
            else if(buffer[2747] == 15)
            {
                tmp.add("15 - Missing value");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Top Interpolated Pressure");
        // Pressures here are raw/10 in mb.
        if(buffer[46] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[46]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Bottom Interpolated Pressure");
        if(buffer[45] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[45]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Top Interpolated Moisture Pressure");
        if(buffer[58] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[58]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        if(buffer[65] == 0)
        {
            tmp.add("0: No anomaly");
        }
        else if(buffer[65] == 1)
        {
            tmp.add("1: Upper troposphere");
        }
        else if(buffer[65] == 2)
        {
            tmp.add("2: Lower stratosphere");
        }
        else if(buffer[65] == 3)
        {
            tmp.add("3: Both");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Pressure Above Which First UTLS Anomaly Detected");
        if(buffer[181] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[181]/10.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("RAOB Temp Capped Flag");
        String str = "";
        // Each capped-flag row joins the flag text with its pressure, raw/10, in parentheses.
        if(buffer[49] == -32768)
        {
            str = "not available";
        }
        else if(buffer[49] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[49] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[49];
        }
        if(buffer[2899] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2899]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("RAOB Moisture Capped Flag");
        str = "";
        if(buffer[53] == -32768)
        {
            str = "not available";
        }
        else if(buffer[53] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[53] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[53];
        }
        if(buffer[2900] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2900]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GFS Forecast Temp Capped Flag");
        str = "";
        if(buffer[2901] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2901] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2901] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2901];
        }
        if(buffer[2902] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2902]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("GFS Forecast Moisture Capped Flag");
        str = "";
        if(buffer[2903] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2903] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2903] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2903];
        }
        if(buffer[2904] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2904]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("CFSR Forecast Temp Capped Flag");
        str = "";
        if(buffer[2905] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2905] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2905] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2905];
        }
        if(buffer[2906] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2906]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);


        tmp = new Vector(2);
        tmp.add("CFSR Forecast Moisture Capped Flag");
        str = "";
        if(buffer[2907] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2907] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2907] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2907];
        }
        if(buffer[2908] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2908]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("CFSR Analysis Temp Capped Flag");
        str = "";
        if(buffer[2909] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2909] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2909] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2909];
        }
        if(buffer[2910] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2910]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);


        tmp = new Vector(2);
        tmp.add("CFSR Analysis Moisture Capped Flag");
        str = "";
        if(buffer[2911] == -32768)
        {
            str = "not available";
        }
        else if(buffer[2911] == 0)
        {
            str = "0:  not capped";
        }
        else if(buffer[2911] == 1)
        {
            str = "1:  capped";
        }
        else
        {
            str = "undefined value: " + buffer[2911];
        }
        if(buffer[2912] != -32768)
        {
            str += "   (" + EdgeUtils.significantDigits(buffer[2912]/10.0f, 1) + " mb)";
        }
        else
        {
            str += "   (pressure not available)";
        }
        tmp.add(str);
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Data Flag");
        if(buffer[54] == 0)
        {
            tmp.add("0:  Good");
        }
        else if(buffer[54] == 1)
        {
            tmp.add("1:  Missing or Bad");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Pressure");
        if(buffer[2735] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2735]/10.0f, 1));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Temperature");
        if(buffer[2736] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2736]/10.0f, 2));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Relative Humidity");
        if(buffer[2737] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2737]/10.0f, 2));
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Dewpoint Temp");
        if(buffer[2738] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[2738]/10.0f, 2) + " deg C");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Pressure QC Flag");
        if(buffer[2739] != -32768)
        {
            tmp.add("" + buffer[2739]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Temperature QC Flag");
        if(buffer[2740] != -32768)
        {
            tmp.add("" + buffer[2740]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Surface Humidity QC Flag");
        if(buffer[2741] != -32768)
        {
            tmp.add("" + buffer[2741]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Wind Direction");
        if(buffer[2742] != -32768)
        {
            tmp.add("" + buffer[2742]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Wind Speed");
        if(buffer[2743] != -32768)
        {
            tmp.add("" + buffer[2743]);
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Tier 1 Flags");
        // Prints the first four tier-1 flag words separated by two spaces.
        int[] t1f = getTier1Flags();
        tmp.add("" + t1f[0] + "  " + t1f[1] + "  " + t1f[2] + "  " + t1f[3]);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Tier 2 Flag");
        String value = "not available";
        if(buffer[69] != -32768)
        {
            value = "" + buffer[69];
        }
        tmp.add("" + value);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Tier 2 Adjust 1");
        if(buffer[70] == -32768)
        {
            tmp.add("not tested");
        }
        else if(buffer[70] == 0)
        {
            tmp.add("no anomalies");
        }
        else if(buffer[70] == 1)
        {
            tmp.add("anomalies found");
        }
        else
        {
            tmp.add("undefined value: " + buffer[70]);
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Inversion Flag");
        if(buffer[51] != -32768)
        {
            if(buffer[51] == 0)
            {
                tmp.add("0: No inversion");
            }
            else if(buffer[51] == 1)
            {
                tmp.add(("1: Inversion"));
            }
            else
            {
                tmp.add("Other: " + buffer[51]);
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Maximum Observed Inversion Depth");
        if(buffer[55] != -32768)
        {
            tmp.add(EdgeUtils.significantDigits(buffer[55]/10.0f, 1) + " km");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Inversion Flag");
        if(buffer[66] != -32768)
        {
            if(buffer[66] == 0)
            {
                tmp.add("0: No surface inversion");
            }
            else if(buffer[66] == 1)
            {
                tmp.add(("1: Surface inversion"));
            }
            else
            {
                tmp.add("Other: " + buffer[66]);
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Boundary Layer Flag");
        if(buffer[57] != -32768)
        {
            if(buffer[57] == 0)
            {
                tmp.add("0 - No Anomalies");
            }
            else if(buffer[57] == 1)
            {
                tmp.add("1 - Moderate Anomalies");
            }
            else if(buffer[57] == 2)
            {
                tmp.add("2 - Severe Anomalies");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Pressure At Top Of Surface Boundary Layer");
        if(buffer[151] != -32768)
        {
            // This word is shown unscaled, unlike the raw/10 pressures above.
            tmp.add(EdgeUtils.significantDigits(buffer[151]/1.0f, 1) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Anomaly Detected Flag");
        if(buffer[59] != -32768)
        {
            if(buffer[59] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[59] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Event1 Detected Flag");
        if(buffer[60] != -32768)
        {
            if(buffer[60] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[60] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Extreme Event1 Detected Flag");
        if(buffer[61] != -32768)
        {
            if(buffer[61] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[61] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Event2 Detected Flag");
        if(buffer[62] != -32768)
        {
            if(buffer[62] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[62] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Negative Event Detected Flag");
        if(buffer[63] != -32768)
        {
            if(buffer[63] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[63] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Water Vapor Extreme Negative Detected Flag");
        if(buffer[64] != -32768)
        {
            if(buffer[64] == 0)
            {
                tmp.add("No");
            }
            else if(buffer[64] == 1)
            {
                tmp.add("Yes");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Constant Dewpoint Depression Flag");
        if(buffer[67] != -32768)
        {
            if(buffer[67] == 0)
            {
                tmp.add("0 - None");
            }
            else if(buffer[67] == 1)
            {
                tmp.add("1 - All dwpt depressions within 5 degrees");
            }
            else if(buffer[67] == 2)
            {
                tmp.add("2 - All dwpt depressions within 2.5 degrees");
            }
            else if(buffer[67] == 3)
            {
                tmp.add("3 - All dwpt depressions within 1 degree");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Duplicate Raob Flag");
        if(buffer[68] != -32768)
        {
            if(buffer[68] == 0)
            {
                tmp.add("0 - Not Duplicate");
            }
            else if(buffer[68] == 1)
            {
                tmp.add("1 - Accepted Duplicate");
            }
            else if(buffer[68] == 2)
            {
                tmp.add("2 - Rejected Duplicate");
            }
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Reported Tropopause Pressure");
        if(buffer[152] != -32768)
        {
            // The reported tropopause pressure is shown unscaled.
            tmp.add(EdgeUtils.twoDigits(buffer[152]/1.0f) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Calculated Tropopause Pressures");
        String pressures = "";
        // Five calculated tropopause pressures, raw/10, joined with slashes; missing ones show na.
        for(int i=0; i < 5; i++)
        {
            if(i != 0)
            {
                pressures += " / ";
            }
            if(buffer[2729+i] != -32768)
            {
                pressures += EdgeUtils.oneDigit(buffer[2729+i] / 10.0f) + " mb";
            }
            else
            {
                pressures += "na";
            }
        }
        tmp.add(pressures);
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Deflection Point Pressures");
        pressures = "";
        for(int i=0; i < 5; i++)
        {
            if(i != 0)
            {
                pressures += " / ";
            }
            // Five deflection-point pressures from their own block, in the same format.
            if(buffer[2699+i] != -32768)
            {
                pressures += EdgeUtils.oneDigit(buffer[2699+i] / 10.0f) + " mb";
            }
            else
            {
                pressures += "na";
            }
        }
        tmp.add(pressures);
        prms.add(tmp);


        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Pressure");
        if(buffer[153] != -32768)
        {
            tmp.add(EdgeUtils.oneDigit(buffer[153] / 1.0f) + " mb");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Temperature");
        if(buffer[154] != -32768)
        {
            // Raw/64 in kelvin, so 18432 gives 288.0.
            tmp.add(EdgeUtils.twoDigits(buffer[154] / 64.0f) + " deg K");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Water Vapor");
        if(buffer[155] != -32768)
        {
            // Water vapour decodes as exp(raw/1024), as in getWaterVapors.
            tmp.add(EdgeUtils.threeDigits((float) Math.exp(buffer[155]/1024.0)) + " g/kg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Surface Dewpoint Temp");
        if(buffer[156] != -32768)
        {
            tmp.add(EdgeUtils.twoDigits(buffer[156] / 64.0f) + " deg K");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("WVapor At Lowest Level");
        if(buffer[157] != -32768)
        {
            tmp.add(EdgeUtils.threeDigits((float) Math.exp(buffer[157]/1024.0)) + " g/kg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("WVapor At Highest Level");
        if(buffer[158] != -32768)
        {
            tmp.add(EdgeUtils.threeDigits((float) Math.exp(buffer[158]/1024.0)) + " g/kg");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Superadiabatic flag");
        short flag = buffer[50];
        if(flag == 0)
        {
            tmp.add("0:   not superadiabatic");
        }
        else if(flag == 1)
        {
            tmp.add("1:   marginally superadiabatic");
        }
        else if(flag == 2)
        {
            tmp.add("2:   moderately superadiabatic");
        }
        else if(flag == 3)
        {
            tmp.add("3:   severly superadiabatic");
        }
        else if(flag == -32768)
        {
            tmp.add("missing");
        }
        else
        {
            tmp.add("unknown value: " + flag);
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Supersaturation flag");
        flag = buffer[184];
        if(flag == 0)
        {
            tmp.add("0:   false");
        }
        else if(flag == 1)
        {
            tmp.add("1:   true");
        }
        else if(flag == -32768)
        {
            tmp.add("missing");
        }
        else
        {
            tmp.add("unknown value: " + flag);
        }
        prms.add(tmp);

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("TPW flag");
        // The displayed TPW class comes straight from the message word; 0 to 5 are labelled and
        // anything else shows as missing.
        flag = buffer[52];
        if(flag == 0)
        {
            tmp.add("0:   not available");
        }
        else if(flag == 1)
        {
            tmp.add("1:   0-15 mm");
        }
        else if(flag == 2)
        {
            tmp.add("2:   15-30 mm");
        }
        else if(flag == 3)
        {
            tmp.add("3:   30-45 mm");
        }
        else if(flag == 4)
        {
            tmp.add("4:   45-60 mm");
        }
        else if(flag == 5)
        {
            tmp.add("5:   Greater than 60 mm");
        }
        else
        {
            tmp.add("missing");
        }
        prms.add(tmp);

        tmp = new Vector(2);
        tmp.add("Total Precip Water");
        // Total precipitable water is raw/100, as in getTPW.
        if(buffer[162] != -32768)
        {
            tmp.add(EdgeUtils.twoDigits(buffer[162]/100.0f) + " mm");
        }
        else
        {
            tmp.add("not available");
        }
        prms.add(tmp);

        // Eighteen layer labels, one per word from 163 onward.
        String[] titles = {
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

        tmp = new Vector(2);
        tmp.add("Interpolated Layer Precip Water");
        // The first layer row carries the table label; the rest use a blank label.
        String level1 = "Level 1 (" + titles[0] + ") -  ";
        if(buffer[163] != -32768)
        {
            level1 += EdgeUtils.twoDigits(buffer[163]/100.0f) + " mm";
        }
        else
        {
            level1 += "not available";
        }
        tmp.add(level1);
        prms.add(tmp);

        // Rows 2 to 18 read words 164 to 180.
        for(int i=1; i<18; i++)
        {
            tmp = new Vector();
            tmp.add(" ");
            String tmp2 = "Level " + (i + 1) + " (" + titles[i] + ")  -  ";
            if(buffer[163+i] != -32768)
            {
                tmp2 += EdgeUtils.twoDigits(buffer[163+i] / 100.0f) + " mm";
            }
            else
            {
                tmp2 += "not available";
            }
            tmp.add(tmp2);
            prms.add(tmp);
        }

        tmp = new Vector();
        tmp.add(" ");
        tmp.add(" ");
        prms.add(tmp);

        // The stability parameters use every level, flagged ones included, with the pressure
        // series serving as both dry and moisture pressures.
        float[] bar = getSigPressures();
        float[] tDry = getTemperatures(true);
        float[] tDew = getDewpointTemperatures(true);
        float[] mxR = new float[tDew.length];
        // Mixing ratio at each level from its pressure and dewpoint; missing inputs reach
        // convertToMixingRatio as they are.
        for(int i=0; i<tDew.length; i++)
        {
            mxR[i] = EdgeUtils.convertToMixingRatio(bar[i], tDew[i]);
        }

        Stability stab = new Stability(bar, tDry, bar, mxR);

        // Stability supplies 33 parameter rows. Each shows its first two strings as a (b) and the
        // third string, followed by the fourth when the third is not blank.
        for(int i=0; i<33; i++)
        {
            String[] values = stab.getStabilityParameter(i);
            Vector row = new Vector(2);
            row.add(values[0] + " (" + values[1] + ")");
            String rvStr = values[2];
            if(!rvStr.equals(" ") && !rvStr.equals(""))
            {
                rvStr += " " + values[3];
            }
            row.add(rvStr);
            prms.add(row);
        }

        // Gridlines are off, and EdgeUtils sets the preferred column widths with a padding of 10.
        JTable table = new JTable(prms, column);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        EdgeUtils.adjustTableColumnPreferredWidths(table, 10);
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        panel.add(table);

        rv.add(panel);
        return rv;
    }

	/**
	 * Builds the level table: one row for each level with any value present, numbered from 1 in
	 * the order getSigPressures returns, with blanks for missing cells. Every getter is called
	 * with true, so flagged levels are included.
	 */
	private Vector buildPressureLevelTable() {

		Vector table_information = new Vector();

		table_information.add(new JLabel(" "));

		String header_title = "<html><font size=+1><b>Significant Level Data</b></font></html>";

		table_information.add(new JLabel(header_title));

		// There are 27 titles, and each row adds exactly 27 cells in the same order, spacer
		// columns included. A new column needs a title and a cell at the same position.
		Vector column_titles = new Vector();
		column_titles.add("Level");
		column_titles.add("Pressure");
		column_titles.add("Pressure\nUncert");
		column_titles.add("   ");
		column_titles.add("Obs\nTemp");
		column_titles.add("Uncorr\nTemp");
		column_titles.add("Radcor");
		column_titles.add("Temp\nUncert");
		column_titles.add("Frost\nTemp");
		column_titles.add("   ");
		column_titles.add("Obs\nDwpt");
		column_titles.add("Uncorr\nDwpt");
		column_titles.add("Rel\nHumidity");
		column_titles.add("Uncorr\nRel Hum");
		column_titles.add("Humidity\nCorr");
		column_titles.add("Humidity\nUncert");
		column_titles.add("Volume\nMix Ratio");
		column_titles.add("   ");
		column_titles.add("Drift\nTime");
		column_titles.add("Drift\nLat");
		column_titles.add("Drift\nLon");
		column_titles.add("Drift\nDistance");
		column_titles.add("Geop\nHeight");
		column_titles.add("Geom\nHeight");
		column_titles.add("Wind Dir");
		column_titles.add("Wind\nSpeed");
		column_titles.add("Missing\nFlag");

		Vector table_data = new Vector();

		float launch_latitude = getLatitude();
		float launch_longitude = getLongitude();

		// Every array comes in the same reversed level order, so index i is one level across all
		// columns.
		float[] pressure_uncertainty_array = getPressureUncertainties(true);
		float[] ob_temperature_array = getTemperatures(true);
		float[] uncorrected_temperature_array = getUncorrectedTemperatures(true);
		float[] temperature_frost_point_array = getFrostPointTemperatures(true);
		float[] radiation_correction_array = getTemperatureRadiationCorrections(true);
		float[] temperature_uncertainty_array = getTemperatureUncertainties(true);
		float[] ob_dewpoint_temperature_array = getDewpointTemperatures(true);
		float[] uncorrected_dewpoint_temperature_array = getUncorrectedDewpointTemperatures(true);
		float[] relative_humidity_array = getRelativeHumidities(true);
		float[] uncorrected_relative_humidity_array = getUncorrectedRelativeHumidities(true);
		float[] humidity_correction_array = getHumidityCorrections(true);
		float[] humidity_uncertainty_array = getHumidityUncertainties(true);
		float[] volume_mixing_ratio_array = getVolumeMixingRatios(true);
		float[] drift_time_array = getBalloonDriftTimes(true);
		float[] drift_latitude_array = getBalloonDriftLatitudes(true);
		float[] drift_longitude_array = getBalloonDriftLongitudes(true);
		int[] geopotential_height_array = getGeopotentialHeights(true);
		int[] geometric_height_array = getGeometricHeights(true);
		float[] wind_direction_array = getWindDirections(true);
		float[] wind_speed_array = getWindSpeeds(true);
		int[] missing_data_flag_array = getMissingFlags(true);

		float[] signficant_level_pressure_array = getSigPressures();

		// rows to be drawn in red, indexed by table row
		boolean[] red_row_array = new boolean[signficant_level_pressure_array.length];
		// Every entry stays false here, so no row is coloured.
		Arrays.fill(red_row_array, false);

		// index of the last table row added so far
	  int row_index = -1;

		// i walks the 100 levels, while row_index counts only the rows added.
		for (int i=0; i<signficant_level_pressure_array.length; i++) {

			// The level pressure is not part of this test, so a level with only a pressure is
			// skipped.
			boolean row_contains_data = rowContainsData(ob_temperature_array[i],
																									uncorrected_temperature_array[i],
																									temperature_frost_point_array[i],
																									radiation_correction_array[i],
																									temperature_uncertainty_array[i],
																									ob_dewpoint_temperature_array[i],
																									uncorrected_dewpoint_temperature_array[i],
																									relative_humidity_array[i],
																									uncorrected_relative_humidity_array[i],
																									humidity_correction_array[i],
																									humidity_uncertainty_array[i],
																									drift_time_array[i],
																									drift_latitude_array[i],
																									drift_longitude_array[i],
																									geopotential_height_array[i],
																									wind_direction_array[i],
																									wind_speed_array[i],
																									volume_mixing_ratio_array[i],
																									geometric_height_array[i],
																									pressure_uncertainty_array[i]);

			if (row_contains_data) {

				row_index++;
				red_row_array[row_index] = false;

			  Vector row_vector = new Vector();

		    // The row label is the 1-based row count, not the level index.
		    row_vector.add("" + (row_index + 1));
			  row_vector.add(EdgeUtils.threeDigits(signficant_level_pressure_array[i]));

				// -32768 marks a missing value
				if (pressure_uncertainty_array[i] != -32768.0F)
			    row_vector.add(EdgeUtils.twoDigits(pressure_uncertainty_array[i]));
			  else
			    row_vector.add(" ");

			  // A blank spacer cell separates the pressure columns from the temperature columns.
			  row_vector.add(" ");

				if (ob_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(ob_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (uncorrected_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(uncorrected_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (radiation_correction_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(radiation_correction_array[i]));
				else
				  row_vector.add(" ");

				if (temperature_uncertainty_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(temperature_uncertainty_array[i]));
				else
				  row_vector.add(" ");

				if (temperature_frost_point_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.oneDigit(temperature_frost_point_array[i]));
				else
				  row_vector.add(" ");

				row_vector.add(" ");

				if (ob_dewpoint_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(ob_dewpoint_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (uncorrected_dewpoint_temperature_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(uncorrected_dewpoint_temperature_array[i]));
				else
				  row_vector.add(" ");

				if (relative_humidity_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(relative_humidity_array[i]));
				else
				  row_vector.add(" ");

				if (uncorrected_relative_humidity_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(uncorrected_relative_humidity_array[i]));
				else
				  row_vector.add(" ");

				if (humidity_correction_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(humidity_correction_array[i]));
				else
				  row_vector.add(" ");

				if (humidity_uncertainty_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(humidity_uncertainty_array[i]));
				else
				  row_vector.add(" ");

				if (volume_mixing_ratio_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.threeDigits(volume_mixing_ratio_array[i]));
				else
				  row_vector.add(" ");

				row_vector.add(" ");

				if (drift_time_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(drift_time_array[i]));
				else
				  row_vector.add(" ");

				if (drift_latitude_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(drift_latitude_array[i]));
				else
				  row_vector.add(" ");

				if (drift_longitude_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(drift_longitude_array[i]));
				else
				  row_vector.add(" ");

				// Distance from the launch point to the drift position, computed only when all
				// four coordinates are present.
				if (launch_latitude != -32768.0F &&
						launch_longitude != -32768.0F &&
						drift_latitude_array[i] != -32768.0F &&
						drift_longitude_array[i] != -32768.0F) {
				  row_vector.add(EdgeUtils.twoDigits(EdgeUtils.calculateDistance(launch_latitude, launch_longitude, drift_latitude_array[i], drift_longitude_array[i])));
				}
				else
				  row_vector.add(" ");

				if (geopotential_height_array[i] != -32768)
				  row_vector.add(geopotential_height_array[i] + "");
				else
				  row_vector.add(" ");

				if (geometric_height_array[i] != -32768)
				  row_vector.add(geometric_height_array[i] + "");
				else
				  row_vector.add(" ");

				if (wind_direction_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(wind_direction_array[i]));
				else
				  row_vector.add(" ");

				if (wind_speed_array[i] != -32768.0F)
				  row_vector.add(EdgeUtils.twoDigits(wind_speed_array[i]));
				else
				  row_vector.add(" ");

				if (missing_data_flag_array[i] != -32768)
				  row_vector.add(missing_data_flag_array[i] + "");
				else
			    row_vector.add(" ");

				table_data.add(row_vector);
			}
		}

		RedCellRenderer cell_renderer = new RedCellRenderer();

		// Marks the rows flagged in red_row_array on the renderer.
		for (int i=0; i<row_index; i++)
		  if (red_row_array[i])
	 		  cell_renderer.setRowToColor(i);

		JTable table = new JTable(table_data, column_titles);

		// this next line sets the renderer for ALL cells of ANY type
		table.setDefaultRenderer(Object.class, cell_renderer);

		// Grey grid lines, with column widths kept at their preferred sizes.
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Each column gets this header renderer, for the titles that contain a newline.
		MultiLineHeaderRenderer dhr = new MultiLineHeaderRenderer();

		Enumeration e = table.getColumnModel().getColumns();
  	while (e.hasMoreElements())
    	((TableColumn)e.nextElement()).setHeaderRenderer(dhr);

		EdgeUtils.adjustTableColumnPreferredWidths(table, 5);

		// The header is added to the panel by hand because the table is not inside a JScrollPane,
		// which would show it automatically.
		JPanel scrolled_panel = new JPanel();
		scrolled_panel.setBackground(Color.white);
		scrolled_panel.setLayout(new BorderLayout());

		scrolled_panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
		scrolled_panel.add(table, BorderLayout.CENTER);

		JPanel table_panel = new JPanel();
		table_panel.setBackground(Color.white);
		table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		table_panel.add(scrolled_panel);

		table_information.add(table_panel);

		return table_information;
	}

	/**
	 * Returns true when any one of the twenty values differs from the missing value -32768; the
	 * name check_floats covers the int arguments too.
	 */
	private boolean rowContainsData(float t_ob, float t_uncor, float t_frost, 
		                              float t_cor, float t_uncert, float td_ob, 
		                              float td_uncor, float rh_ob, float rh_uncor, 
		                              float rh_cor, float rh_uncert, float drift_time, 
																	float drift_lat, float drift_lon, 
																	int geopotential_height, float wind_direction, 
																	float wind_speed, float mixing_ratio, 
																	float geometric_height, float sigpress_uncert) {

		boolean check_floats = false;

		if (t_ob != -32768.0F) check_floats = true;
		if (t_uncor != -32768.0F) check_floats = true;
		if (t_frost != -32768.0F) check_floats = true;
		if (t_cor != -32768.0F) check_floats = true;
		if (t_uncert != -32768.0F) check_floats = true;
		if (td_ob != -32768.0F) check_floats = true;
		if (td_uncor != -32768.0F) check_floats = true;
		if (rh_ob != -32768.0F) check_floats = true;
		if (rh_uncor != -32768.0F) check_floats = true;
		if (rh_cor != -32768.0F) check_floats = true;
		if (rh_uncert != -32768.0F) check_floats = true;
		if (drift_time != -32768.0F) check_floats = true;
		if (drift_lat != -32768.0F) check_floats = true;
		if (drift_lon != -32768.0F) check_floats = true;
		if (geopotential_height != -32768) check_floats = true;
		if (wind_direction != -32768.0F) check_floats = true;
		if (wind_speed != -32768.0F) check_floats = true;
		if (mixing_ratio != -32768.0F) check_floats = true;
		if (geometric_height != -32768.0F) check_floats = true;
		if (sigpress_uncert != -32768.0F) check_floats = true;

		return check_floats;
	}

	// serialization
  
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {

		// Saves the state as one HashMap of named values, so readExternal can skip absent keys;
		// ints and booleans are boxed. file_name, climate_limit_filename, the date range, the
		// streams and the per-field buffers are not saved.
		HashMap sonde = new HashMap();

		sonde.put("platform_number", platform_number);
		sonde.put("data_group_type", data_group_type);
		sonde.put("data_group_name", data_group_name);
		// The report array itself goes into the map, so the restored record's getters describe
		// this report.
		sonde.put("buffer", buffer);
		sonde.put("contains_data", contains_data);
		sonde.put("is_baseline_group", is_baseline_group);

		sonde.put("contains_data_filename", contains_data_filename);
		sonde.put("time_diff_filename", time_diff_filename);
		sonde.put("dist_diff_filename", dist_diff_filename);
		sonde.put("date_filename", date_filename);
		sonde.put("time_filename", time_filename);
		sonde.put("lat_filename", lat_filename);
		sonde.put("lon_filename", lon_filename);
		sonde.put("instr_type_filename", instr_type_filename);
		sonde.put("time_flag_filename", time_flag_filename);
		sonde.put("terrain_filename", terrain_filename);
		sonde.put("daynight_filename", daynight_filename);
		sonde.put("suan_filename", suan_filename);
		sonde.put("gcos_filename", gcos_filename);
		sonde.put("product_status_filename", product_status_filename);
		sonde.put("cloud_amount_filename", cloud_amount_filename);
		sonde.put("vert_extent_filename", vert_extent_filename);
		sonde.put("superad_filename", superad_filename);
		sonde.put("dewpoint_filename", dewpoint_filename);
		sonde.put("supersat_filename", supersat_filename);
		sonde.put("moisture_screen_filename", moisture_screen_filename);
		sonde.put("tier2_adj_filename", tier2_adj_filename);
		sonde.put("sbl_filename", sbl_filename);
		sonde.put("utls_filename", utls_filename);
		sonde.put("ncep_qc_filename", ncep_qc_filename);
		sonde.put("ncep_radcor_filename", ncep_radcor_filename);
		sonde.put("field_radcor_filename", field_radcor_filename);
		sonde.put("sonde_type_filename", sonde_type_filename);
		sonde.put("ascdes_flag_filename", ascdes_flag_filename);
		sonde.put("tpw_flag_filename", tpw_flag_filename);
		sonde.put("inversion_filename", inversion_filename);
		sonde.put("surf_inv_filename", surf_inv_filename);
		sonde.put("inv_depth_filename", inv_depth_filename);
		sonde.put("high_pressure_filename", high_pressure_filename);
		sonde.put("num_temp_levels_filename", num_temp_levels_filename);
		sonde.put("num_dwpt_levels_filename", num_dwpt_levels_filename);
		sonde.put("tropo_pressure_filename", tropo_pressure_filename);
		sonde.put("sonde_id_filename", sonde_id_filename);
		sonde.put("drift_flag_filename", drift_flag_filename);
		sonde.put("drift_filename", drift_filename);

		// Bit sets are saved as they are, null ones included, so a restored record keeps which
		// filters were stale.
		sonde.put("number_of_records", number_of_records);
		sonde.put("buffer_index", buffer_index);
		sonde.put("display_record", display_record);

		sonde.put("availability_bit_set", availability_bit_set);
		sonde.put("sonde_type_bit_set", sonde_type_bit_set);
		sonde.put("ascdes_flag_bit_set", ascdes_flag_bit_set);
		sonde.put("terrain_bit_set", terrain_bit_set);
		sonde.put("time_flag_bit_set", time_flag_bit_set);
		sonde.put("daynight_bit_set", daynight_bit_set);
		sonde.put("drift_flag_bit_set", drift_flag_bit_set);
		sonde.put("cloud_amount_bit_set", cloud_amount_bit_set);
  	sonde.put("ncep_qc_bit_set", ncep_qc_bit_set);
 		sonde.put("climate_limit_bit_set", climate_limit_bit_set);
 		sonde.put("radcor_bit_set", radcor_bit_set);
 		sonde.put("vert_extent_bit_set", vert_extent_bit_set);
 		sonde.put("superad_bit_set", superad_bit_set);
 		sonde.put("supersat_bit_set", supersat_bit_set);
 		sonde.put("dewpoint_bit_set", dewpoint_bit_set);
		sonde.put("inversion_bit_set", inversion_bit_set);
		sonde.put("inv_depth_bit_set", inv_depth_bit_set);
		sonde.put("surf_inv_bit_set", surf_inv_bit_set);
		sonde.put("moisture_screen_bit_set", moisture_screen_bit_set);
		sonde.put("tier2_adj_bit_set", tier2_adj_bit_set);
		sonde.put("sbl_bit_set", sbl_bit_set);
		sonde.put("high_pressure_bit_set", high_pressure_bit_set);
		sonde.put("num_temp_levels_bit_set", num_temp_levels_bit_set);
		sonde.put("num_dwpt_levels_bit_set", num_dwpt_levels_bit_set);
		sonde.put("tropopause_bit_set", tropopause_bit_set);
		sonde.put("utls_bit_set", utls_bit_set);
        sonde.put("tpw_bit_set", tpw_bit_set);
		sonde.put("network_bit_set", network_bit_set);
        sonde.put("sonde_id_bit_set", sonde_id_bit_set);
 		sonde.put("instrument_type_bit_set", instrument_type_bit_set);

		// The whole map is written as one object.
		output.writeObject(sonde);
	}

  //========================================================================
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		// stream should contain Java HashMap containing selected data
		HashMap props = (HashMap) in.readObject();

     // Restores every key present in the saved HashMap and leaves fields at the values the
     // no-argument constructor set when a key is absent. Values are cast back to Integer, Boolean,
     // String, short[] and BitSet.
     if(props.containsKey(                 "platform_number")) {platform_number                  = ((Integer) props.get("platform_number")                 ).intValue();}
     if(props.containsKey(                "data_group_type")) {data_group_type                   = ((Integer) props.get("data_group_type")                   ).intValue();}
    if(props.containsKey(                 "data_group_name")) {data_group_name                           = (String) props.get("data_group_name");}
    if(props.containsKey(                "is_baseline_group")) {is_baseline_group                       = ((Boolean) props.get("is_baseline_group")    ).booleanValue();}
    if(props.containsKey(                     "contains_data")) {contains_data                               = ((Boolean) props.get("contains_data")    ).booleanValue();}
          // With the restored buffer, the getters describe the saved report.
          if(props.containsKey(                           "buffer")) {buffer                                     = (short[]) props.get("buffer");}
    if(props.containsKey(        "contains_data_filename")) {contains_data_filename              = (String) props.get("contains_data_filename");}
    if(props.containsKey(               "time_diff_filename")) {time_diff_filename                     = (String) props.get("time_diff_filename");}
    if(props.containsKey(               "dist_diff_filename")) {dist_diff_filename                     = (String) props.get("dist_diff_filename");}
    if(props.containsKey(                     "date_filename")) {date_filename                               = (String) props.get("date_filename");}
    if(props.containsKey(                     "time_filename")) {time_filename                               = (String) props.get("time_filename");}
    if(props.containsKey(                      "lat_filename")) {lat_filename                                  = (String) props.get("lat_filename");}
    if(props.containsKey(                      "lon_filename")) {lon_filename                                  = (String) props.get("lon_filename");}
    if(props.containsKey(        "instr_type_filename")) {instr_type_filename              = (String) props.get("instr_type_filename");}
    if(props.containsKey(                "time_flag_filename")) {time_flag_filename                   = (String) props.get("time_flag_filename");}
    if(props.containsKey(                  "terrain_filename")) {terrain_filename                       = (String) props.get("terrain_filename");}
    if(props.containsKey(                "daynight_filename")) {daynight_filename                   = (String) props.get("daynight_filename");}
    if(props.containsKey(                     "suan_filename")) {suan_filename                               = (String) props.get("suan_filename");}
    if(props.containsKey(                     "gcos_filename")) {gcos_filename                               = (String) props.get("gcos_filename");}
    if(props.containsKey(      "product_status_filename")) {product_status_filename           = (String) props.get("product_status_filename");}
    if(props.containsKey(       "cloud_amount_filename")) {cloud_amount_filename              = (String) props.get("cloud_amount_filename");}
    if(props.containsKey(         "vert_extent_filename")) {vert_extent_filename                    = (String) props.get("vert_extent_filename");}
    if(props.containsKey(                   "superad_filename")) {superad_filename                           = (String) props.get("superad_filename");}
    if(props.containsKey(                 "dewpoint_filename")) {dewpoint_filename                         = (String) props.get("dewpoint_filename");}
    // climate_limit_filename is not stored; it lies beside the dewpoint file, as the constructor names it.
    if(dewpoint_filename != null) {climate_limit_filename = dewpoint_filename.substring(0, dewpoint_filename.length() - "_dewpoint.tmp".length()) + "_climatelimit.tmp";}
    if(props.containsKey(                 "supersat_filename")) {supersat_filename                         = (String) props.get("supersat_filename");}
        if(props.containsKey(        "moisture_screen_filename")) {moisture_screen_filename            = (String) props.get("moisture_screen_filename");}
    if(props.containsKey(            "tier2_adj_filename")) {tier2_adj_filename                        = (String) props.get("tier2_adj_filename");}
    if(props.containsKey(                        "sbl_filename")) {sbl_filename                                       = (String) props.get("sbl_filename");}
    if(props.containsKey(                      "utls_filename")) {utls_filename                                   = (String) props.get("utls_filename");}
    if(props.containsKey(              "ncep_qc_filename")) {ncep_qc_filename                           = (String) props.get("ncep_qc_filename");}
    if(props.containsKey(            "ncep_radcor_filename")) {ncep_radcor_filename                = (String) props.get("ncep_radcor_filename");}
    if(props.containsKey(           "field_radcor_filename")) {field_radcor_filename              = (String) props.get("field_radcor_filename");}
    if(props.containsKey(            "sonde_type_filename")) {sonde_type_filename                  = (String) props.get("sonde_type_filename");}
    if(props.containsKey(            "ascdes_flag_filename")) {ascdes_flag_filename                  = (String) props.get("ascdes_flag_filename");}
    if(props.containsKey(                "tpw_flag_filename")) {tpw_flag_filename                          = (String) props.get("tpw_flag_filename");}
    if(props.containsKey(                "inversion_filename")) {inversion_filename                      = (String) props.get("inversion_filename");}
    if(props.containsKey(               "surf_inv_filename")) {surf_inv_filename                        = (String) props.get("surf_inv_filename");}
    if(props.containsKey(                "inv_depth_filename")) {inv_depth_filename                      = (String) props.get("inv_depth_filename");}
    if(props.containsKey(       "high_pressure_filename")) {high_pressure_filename              = (String) props.get("high_pressure_filename");}
    if(props.containsKey(     "num_temp_levels_filename")) {num_temp_levels_filename           = (String) props.get("num_temp_levels_filename");}
    if(props.containsKey(     "num_dwpt_levels_filename")) {num_dwpt_levels_filename           = (String) props.get("num_dwpt_levels_filename");}
    if(props.containsKey(     "tropo_pressure_filename")) {tropo_pressure_filename              = (String) props.get("tropo_pressure_filename");}
    if(props.containsKey(                  "sonde_id_filename")) {sonde_id_filename                            = (String) props.get("sonde_id_filename");}
    if(props.containsKey(              "drift_flag_filename")) {drift_flag_filename                    = (String) props.get("drift_flag_filename");}
    if(props.containsKey(                       "drift_filename")) {drift_filename                              = (String) props.get("drift_filename");}
		// number_of_records bounds every later file read, so it must match the restored files.
		if(props.containsKey(                 "number_of_records")) {number_of_records                 = ((Integer) props.get("number_of_records")                 ).intValue();}
		if(props.containsKey(                      "buffer_index")) {buffer_index                      = ((Integer) props.get("buffer_index")        ).intValue();}
    // A restored display_record also lets turnAllCollocationsOn run, since that method does
    // nothing while it is null.
    if(props.containsKey(                    "display_record")) {display_record                          = (BitSet) props.get("display_record");}
    if(props.containsKey(              "availability_bit_set")) {availability_bit_set            = (BitSet) props.get("availability_bit_set");}
    if(props.containsKey(                "sonde_type_bit_set")) {sonde_type_bit_set                = (BitSet) props.get("sonde_type_bit_set");}
    if(props.containsKey(                "ascdes_flag_bit_set")) {ascdes_flag_bit_set              = (BitSet) props.get("ascdes_flag_bit_set");}
    if(props.containsKey(                   "terrain_bit_set")) {terrain_bit_set                       = (BitSet) props.get("terrain_bit_set");}
    if(props.containsKey(                 "time_flag_bit_set")) {time_flag_bit_set                   = (BitSet) props.get("time_flag_bit_set");}
    if(props.containsKey(                 "daynight_bit_set")) {daynight_bit_set                       = (BitSet) props.get("daynight_bit_set");}
    if(props.containsKey(               "drift_flag_bit_set")) {drift_flag_bit_set                 = (BitSet) props.get("drift_flag_bit_set");}
    if(props.containsKey(            "cloud_amount_bit_set")) {cloud_amount_bit_set             = (BitSet) props.get("cloud_amount_bit_set");}
    if(props.containsKey(                 "ncep_qc_bit_set")) {ncep_qc_bit_set                         = (BitSet) props.get("ncep_qc_bit_set");}
    if(props.containsKey(           "climate_limit_bit_set")) {climate_limit_bit_set                 = (BitSet) props.get("climate_limit_bit_set");}
    if(props.containsKey(                  "radcor_bit_set")) {radcor_bit_set                               = (BitSet) props.get("radcor_bit_set");}
    if(props.containsKey(            "vert_extent_bit_set")) {vert_extent_bit_set               = (BitSet) props.get("vert_extent_bit_set");}
    if(props.containsKey(                   "superad_bit_set")) {superad_bit_set                             = (BitSet) props.get("superad_bit_set");}
    if(props.containsKey(                 "supersat_bit_set")) {supersat_bit_set                         = (BitSet) props.get("supersat_bit_set");}
    if(props.containsKey(                 "dewpoint_bit_set")) {dewpoint_bit_set                         = (BitSet) props.get("dewpoint_bit_set");}
    if(props.containsKey(               "inversion_bit_set")) {inversion_bit_set                     = (BitSet) props.get("inversion_bit_set");}
    if(props.containsKey(                "inv_depth_bit_set")) {inv_depth_bit_set                       = (BitSet) props.get("inv_depth_bit_set");}
    if(props.containsKey(               "surf_inv_bit_set")) {surf_inv_bit_set                       = (BitSet) props.get("surf_inv_bit_set");}
    if(props.containsKey(        "moisture_screen_bit_set")) {moisture_screen_bit_set         = (BitSet) props.get("moisture_screen_bit_set");}
    if(props.containsKey(            "tier2_adj_bit_set")) {tier2_adj_bit_set                     = (BitSet) props.get("tier2_adj_bit_set");}
    if(props.containsKey(                        "sbl_bit_set")) {sbl_bit_set                                     = (BitSet) props.get("sbl_bit_set");}
    if(props.containsKey(        "high_pressure_bit_set")) {high_pressure_bit_set            = (BitSet) props.get("high_pressure_bit_set");}
    if(props.containsKey(     "num_temp_levels_bit_set")) {num_temp_levels_bit_set         = (BitSet) props.get("num_temp_levels_bit_set");}
    if(props.containsKey(     "num_dwpt_levels_bit_set")) {num_dwpt_levels_bit_set         = (BitSet) props.get("num_dwpt_levels_bit_set");}
    if(props.containsKey(             "tropopause_bit_set")) {tropopause_bit_set                     = (BitSet) props.get("tropopause_bit_set");}
    if(props.containsKey(                     "utls_bit_set")) {utls_bit_set                                 = (BitSet) props.get("utls_bit_set");}
    if(props.containsKey(                       "tpw_bit_set")) {tpw_bit_set                                     = (BitSet) props.get("tpw_bit_set");}
    if(props.containsKey(               "network_bit_set")) {network_bit_set                         = (BitSet) props.get("network_bit_set");}
    if(props.containsKey(                 "sonde_id_bit_set")) {sonde_id_bit_set                         = (BitSet) props.get("sonde_id_bit_set");}
    if(props.containsKey(           "instrument_type_bit_set")) {instrument_type_bit_set       = (BitSet) props.get("instrument_type_bit_set");}
  }
}
