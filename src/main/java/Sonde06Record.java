/*
 * Turns flat radiosonde records of 16-bit values, where -32768 marks a missing value, into
 * per-field temporary files, display filters, plots, profiles and text tables. Extraction runs in
 * a fixed order: prepareForDataExtraction first, then extractData once per record, which fills
 * 100-slot column buffers that writeExtractedData flushes as big-endian binary, then
 * finishDataExtraction, which flushes the remainder and closes the streams. The filter methods
 * read those files back in blocks of 100 values and build one BitSet each, and
 * decideWhichToDisplay ANDs the BitSets into display_record. The level accessors decode whichever
 * record buffer holds into reversed 100-level arrays, which feed the profile, Vstat, NARCS and
 * table builders.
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

public class Sonde06Record extends SondePlatform
    implements Externalizable
{
    // (unique) version of this class, for Externalizable unmarshalling.
    static final long serialVersionUID = 1;
    private int class_version = 1;

    // If this object is a platform of data, this string specifies
    // the name of the file from which this object's data came.
    private String file_name;
    // ******************************
    // ****** Member Variables ******
    // ******************************
    /**
     * Also used as the file name prefix under the file_name directory, so two objects with the
     * same file_name and platform_number share the same .tmp files.
     *
     * Data
     */
    private int platform_number;

    // stores data temporarily as it is read from a file.
    // Input data buffer
    /*
     * Class variables
     */
    // buffer
    /**
     * Element 44 is read as the quality code for the surface plot in createGraphPlotters.
     *
     * A flat record of 16-bit values in which -32768 marks a missing value. Each level field is a
     * block of 100 entries starting at a fixed offset: pressure at 537, temperature at 637,
     * radiation corrected temperature at 737, dewpoint at 937, radiation corrected dewpoint at
     * 1037, drift time at 1237, drift latitude at 1337, drift longitude at 1437, height at 1537,
     * wind direction at 1637, wind speed at 1737 and frost point at 3171. The surface-level flag
     * is at 2337.
     */
    private short[] buffer;           // the radiosonde data buffer

    // Used to specify the platform of data.
    private int data_group_type;

    // Holds platform name
    private String data_group_name;
    /**
     * Set by addDataBuffer: it becomes true once any of the 5000 copied values differs from
     * -32768. extractData never changes it, so after file extraction it keeps the false set by the
     * file constructor. While it is false, the profile builders return nulls, getPlatformData
     * returns null, getPlatformCollocationInfo returns an empty vector and getVstatProfileData
     * returns an empty object.
     */
    private boolean contains_data;    // whether this record contains valid data

    // earliest_data[0] = date, earliest_data[1] = time
    /* The following arrays store the dates and times of the earliest
       and latest data found in this file. */
    private int[] earliest_data;      // [date,time] of earliest data in this station

    // latest_data[0] = date, latest_data[1] = time
    private int[] latest_data;        // [date,time] of latest data in this station

    // true when this object is platform number 0
    private boolean is_baseline_group;

    /**
     * initialize builds each path field from here down as file_stem plus a fixed suffix. The
     * extraction streams write to these paths, and the filter and lookup methods reopen the files
     * under the same names. Writers and readers therefore agree only while both use these fields.
     * readExternal can replace the paths with saved ones.
     */
    private String contains_data_filename;
    // filenames of files that contain certain information regarding
    // the soundings that are part of this sonde06 record
    private String date_filename;     // the filename of the binary date database
    private String time_filename;     // the filename of the binary time database
    private String lat_filename;
    private String lon_filename;
    /**
     * The time and distance difference paths are only read, by getTimeDifference and
     * getDistanceDifference, each as one 4-byte float per record. No stream in this class writes
     * to them.
     */
    private String time_diff_filename;
    private String dist_diff_filename;
    private String instr_type_filename;
    // Filenames for the checks
    private String time_flag_filename;
    private String terrain_filename;
    private String daynight_filename;
    private String suan_filename;
    private String gcos_filename;
    private String product_status_filename;
    private String cloud_amount_filename;
    private String vert_extent_filename;
    private String superad_filename;
    // The name of the dewpoint file
    private String dewpoint_filename;
    /**
     * This path is the only one that writeExternal does not store. readExternal rebuilds it from
     * dewpoint_filename, so the two paths must keep the same stem.
     */
    private String climate_limit_filename;
    private String supersat_filename;
    // The name of the moisture screen filename
    private String moisture_screen_filename;
    // The name of the tier 2 adjustment filename
    private String tier2_adj_filename;
    // The name of the surface boundary layer filename
    private String sbl_filename;
    // The name of the UTLS filename
    private String utls_filename;

    private String ncep_qc_filename;
    private String ncep_radcor_filename;
    private String field_radcor_filename;

    private String sonde_type_filename;
    private String tpw_flag_filename;
    // The name of the inversion filename
    private String inversion_filename;
    // The name of the surface inversion filename
    private String surf_inv_filename;
    // the name of the inversion depth file
    private String inv_depth_filename;
    // The name of the high_pressure filename
    private String high_pressure_filename;
    // The name of the number of temp levels filename
    private String num_temp_levels_filename;
    // The name of the number of dewpoint filename
    private String num_dwpt_levels_filename;
    // The name of the tropopause pressure filename
    private String tropo_pressure_filename;
    /**
     * Each record in the sonde ID file takes 12 bytes: six characters, which writeChars writes at
     * two bytes each. Every reader of this file multiplies its block count by 12 for that reason.
     */
    private String sonde_id_filename;
    private String drift_flag_filename;
    /**
     * Each record in the drift file is 359 big-endian floats, that is 1436 bytes, laid out as
     * getDriftPositions builds them.
     */
    private String drift_filename;
    //Temporary file variables
    //Defines which fields (if any) contain data for the current time
    private FileOutputStream contains_data_file;
    /*The date and time of the reported sounding.
     */
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    //The latitude and longitude
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;
    /*The instrument type and time reference flag for this coordinate.
     */
    private FileOutputStream instr_type_file;
    private FileOutputStream time_flag_file;
    /*The type of terrain that this sounding came from.
     */
    private FileOutputStream terrain_file;
    /*Whether or not it was day or night when this sounding was taken.
     */
    private FileOutputStream daynight_file;
    /*SUAN entry. */
    private FileOutputStream suan_file;
    /*GCOS GRUAN Label entry. */
    private FileOutputStream gcos_file;
    /*Product Status entry. */
    private FileOutputStream product_status_file;
    /*Cloud Amount entry. */
    private FileOutputStream cloud_amount_file;
    /*Vertical Extent entry. */
    private FileOutputStream vert_extent_file;
    /*Superadiabatic flag. */
    private FileOutputStream superad_file;
    /*The type of dew point reported. */
    private FileOutputStream dewpoint_file;
    /*Climate limit flag. */
    private FileOutputStream climate_limit_file;
    /*Supersaturation flag. */
    private FileOutputStream supersat_file;
    /*Moisture screen flag. */
    private FileOutputStream moisture_screen_file;
    /*Tier-2 Adjustment flag. */
    private FileOutputStream tier2_adj_file;
    /*Special level flag. */
    private FileOutputStream sbl_file;
    /*UTLS indicator. */
    private FileOutputStream utls_file;

    /*The NCEP QC flags for this measurement.
     */
    private FileOutputStream ncep_qc_file;
    /*The NCEP radiosonde corrections applied to this measurement.
     */
    private FileOutputStream ncep_radcor_file;
    /*The field radiation correction code.
     */
    private FileOutputStream field_radcor_file;

    /*The sonde type that was used for this measurement. */
    private FileOutputStream sonde_type_file;
    /*Total precipitable water flag. */
    private FileOutputStream tpw_flag_file;
    /*Inversion identifier. */
    private FileOutputStream inversion_file;
    /*Surface-based inversion flag. */
    private FileOutputStream surf_inv_file;
    /*Inversion Depth. */
    private FileOutputStream inv_depth_file;
    /*High Pressure Part. */
    private FileOutputStream high_pressure_file;
    /*Number of levels with valid temperature. */
    private FileOutputStream num_temp_levels_file;
    /*Number of levels with valid dewpoint. */
    private FileOutputStream num_dwpt_levels_file;
    /*The tropopause pressure. */
    private FileOutputStream tropo_pressure_file;
    /*The sonde serial ID. */
    private FileOutputStream sonde_id_file;
    /*The wind drift flag. */
    private FileOutputStream drift_flag_file;
    /*The 359 wind drift values per record.
     */
    private FileOutputStream drift_file;

    // The number of records in the platform at present
    // number of collocations in this record
    /**
     * Length of every filter bit set. Bits at this index and above are never set, so they never
     * count as displayed.
     *
     * Every check file read below must hold at least this many 2-byte values. Bit indices run
     * from 0 to number_of_records - 1.
     */
    private int number_of_records;

    // Index of the next record in the extracted data buffers
    //The index at which the next data will be added to one of the buffers
    private int buffer_index;

    // Buffers for the extracted single level data records
    //Variable buffers, flushed to the temporary files by writeExtractedData
    private short[] contains_data_buffer;
    /**
     * Dates come from getDate as year*10000 + month*100 + day, so buffer values 2007, 7 and 4 give
     * 20070704. Times come from getTime, so a stored 1230 gives 123000. Both are written as 4-byte
     * ints and read back by getUpdatedDateRange and getDate(int).
     */
    private int[] date_buffer;
    private int[] time_buffer;
    /**
     * Latitude and longitude are the raw words divided by 128, with no missing check. So 5760
     * gives 45.0, and a missing -32768 gives -256.0.
     */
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
    /**
     * These float buffers hold values already scaled. Inversion depth and tropopause pressure are
     * converted from tenths, and high pressure is the result of calculateHighestPressure.
     */
    private float[] inv_depth_buffer;
    private float[] high_pressure_buffer;
    private float[] tropo_pressure_buffer;
    private short[] num_temp_levels_buffer;
    private short[] num_dwpt_levels_buffer;
    /**
     * Every entry stays exactly six characters, six spaces when unused. writeChars emits two bytes
     * per character, and every reader of the sonde ID file assumes 12 bytes per record.
     */
    private String[] sonde_id_buffer;
    // Sounding drift
    private short[] drift_flag_buffer;
    /**
     * One row of 359 floats per slot, copied from getDriftPositions and written row after row by
     * writeExtractedData.
     */
    private float[][] drift_buffer;

    // Assists with the flexibility required in allowing quality control
    // to be accessed dynamically, ie, overall availability filter, and
    // individual control filters.
    // the one dimension bitset which represents how each internal bitset is logically ANDed together
    // bit set of the records to display, sized to the number of collocations
    private BitSet display_record;

    /**
     * One BitSet per filter selector defined below, with AVAILABILITY through INSTRUMENT_TYPE.
     *
     * Each filter holds one bit per record, and a set bit means the record passes that filter. A
     * null filter is rebuilt from the panel on the next decideWhichToDisplay call.
     */
    private BitSet availability_bit_set;
    // Bit sets for the checks
    private BitSet sonde_type_bit_set;
    private BitSet terrain_bit_set;
    private BitSet time_flag_bit_set;
    private BitSet daynight_bit_set;
    private BitSet drift_flag_bit_set;
    private BitSet cloud_amount_bit_set;
    private BitSet ncep_qc_bit_set;
    private BitSet climate_limit_bit_set;
    /**
     * radcor_bit_set combines two files, the NCEP code and the remapped field radiation correction
     * code. One cleared bit therefore means that either code is excluded.
     */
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
    // bit sets for each of the variable files to check, a bit is set for
    // each record that is to be included given the current VSTAT parameters
    private BitSet tpw_bit_set;
    /**
     * network_bit_set combines the GCOS, SUAN and product status files. sonde_id_bit_set and
     * instrument_type_bit_set are built by looking each record up in a list of accepted values
     * rather than by testing fixed flag settings.
     */
    private BitSet network_bit_set;
    private BitSet sonde_id_bit_set;
    private BitSet instrument_type_bit_set;

    /**
     * extractData compares buffer_index with the literal 100, and its clearing loops run to 100
     * and 359. This constant and those literals must change together, or a batch would overrun or
     * be flushed early.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Selector values for decideWhichToDisplay. ALL discards every filter, and each other value
     * discards one filter, which is then rebuilt from the panel. WATER selects the moisture screen
     * filter, SONDE_TIME the time flag filter and RADCOR_FLAG the combined radiation correction
     * filter.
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
        // No file name or platform number is passed, so file_name stays null and platform_number
        // stays 0 when initialize builds the temporary paths.
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        // addDataBuffer copies the first 5000 values and sets contains_data. data must hold at
        // least 5000 entries, or the copy throws ArrayIndexOutOfBoundsException.
        addDataBuffer(data);

        // -32768 in earliest_data[0] or latest_data[0] means that no date has been seen yet.
        // updateDateRange and getUpdatedDateRange replace either pair on the first valid date.
        earliest_data = new int[2]; // initialization is completed in method
        Arrays.fill(earliest_data, -32768); // below...

        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);

        // initialize reads file_name and platform_number, so it has to run after they are set.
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

        // Platform 0 becomes the baseline group. Its availability filter always hides records
        // without data, turnAllCollocationsOn reads its availability file, and createMapPlotters
        // always draws its locations. setIsBaselinePlatform can change the flag later.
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
        // Used when an Externalizable object is restored: this constructor runs first, then
        // readExternal overwrites every field whose key is present. Paths built here from a null
        // file_name survive only when the stream lacks their keys.
        contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        // initialization is completed in method below...
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768); 
        
        initialize();
    }
    
    /**
     * Builds every temporary path from user.dir, a pdisp_dir/files directory, file_name and
     * platform_number. With user.dir /work, file_name runA and platform 2, the date path is
     * /work/pdisp_dir/files/runA/2_date.tmp. Nothing here creates the directory, so opening a
     * stream in it fails while it does not exist.
     */
    public void initialize(){
        String file_stem;
        String file_sep;
        String pdisp_dir;

        file_sep = System.getProperty("file.separator");
        pdisp_dir = System.getProperty("user.dir");

        file_stem = pdisp_dir + file_sep + "pdisp_dir" + file_sep +
            "files" + file_sep + file_name + file_sep + platform_number;

        // The time and distance difference files use the same stem as the rest, so all files of
        // one platform sit side by side in one directory.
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

    /**
     * Must run before the first extractData call. It records the record count, opens one output
     * stream per field and allocates the 100-slot buffers filled with missing markers. The same
     * number_of_records later sizes every filter BitSet and tells each reader how many values a
     * file holds.
     */
    @Override
    public void prepareForDataExtraction(int number_of_records)
    {
        short fill_value = -32768;

        this.number_of_records = number_of_records;

        // create streams to write the data to
        try
        {
            // FileOutputStream without the append flag truncates an existing file. A second
            // extraction for the same file_name and platform therefore replaces the earlier output
            // instead of adding to it.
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
            // After a failure, the stream being opened and every later one keep their previous
            // values, while the buffers below are still allocated.
            e.printStackTrace();
        }

        // initialize the buffers that will temporarily hold data on
        // extraction
        contains_data_buffer = new short[BUFFER_SIZE];
        // Slot k of every buffer describes the same input record. All buffers are therefore
        // indexed together by buffer_index and flushed together by writeExtractedData.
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
	// 359 matches the length of the array that getDriftPositions returns, so each row takes one
	// such array whole.
	drift_buffer = new float[BUFFER_SIZE][359];

        // since a zero in some buffers has a significance, initialize these
        // buffers to have a value that will not occur in the data i.e. -32768
        Arrays.fill(contains_data_buffer, (short)0);
        // contains_data_buffer was just filled with 0 as its empty value, unlike these buffers,
        // which use -32768. The availability filter therefore reads 0 for an all-missing record
        // and 1 for a decoded one, while -32768 appears only where nothing was ever written.
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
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

        // Six spaces keep an unused sonde ID slot at 12 bytes in the file. The inner loop sets row
        // i of drift_buffer to -32768 across all 359 columns.
        for(int i = 0; i < sonde_id_buffer.length ; i++)
        {
            sonde_id_buffer[i] = "      ";

         for(int j = 0; j < drift_buffer[0].length ; j++)
	    {
	     drift_buffer[i][j] = -32768;
	    }
        }

        buffer_index = 0;

        // display_record starts with every bit clear. Only turnAllCollocationsOn or
        // decideWhichToDisplay fills it.
        display_record = new BitSet(number_of_records);
    }

    /**
     *  Method that extracts the values of one sounding record into the buffers
     */
    @Override
    public void extractData(short b[])
    {
        // Get a reference to the buffer of sounding data
        buffer = b;

        // Make sure the this record contains some sounding data that is not all missing
        boolean missing_data = false;
        // Decodes one record into slot buffer_index of every column buffer. It keeps a reference
        // to b as buffer, so the accessors called below, and any called later, read this record.
        // missing_data becomes true as soon as any value differs from -32768, so true means that
        // the record holds data.
        for (int ii=0; missing_data == false && ii < buffer.length; ii++) {
            if(buffer[ii] != -32768)
                missing_data = true;
        }
        if (missing_data == false) {
            // An all-missing record still uses up a slot, so there is one output row per input
            // record. Its slot keeps the fill from the last clear: -32768, and 0 for contains_data.
            buffer_index++;
        }
        else {
            int int_val;

            // Mark this record as containing data
            contains_data_buffer[buffer_index] = 1;

            // Set up the data header buffers
            date_buffer[buffer_index] = getDate();
            // getDate and getTime return -32768 when any part is missing, and updateDateRange
            // skips such slots when it widens the range.
            time_buffer[buffer_index] = getTime();
            // No missing check is made here. 5760 / 128 gives 45.0, but a missing -32768 gives
            // -256.0 rather than the -32768 marker.
            lat_buffer[buffer_index] = buffer[39] / 128f;
            lon_buffer[buffer_index] = buffer[40] / 128f;

            // getInstrumentType maps any value outside 0 to 275, -32768 included, to 256. This
            // buffer therefore never holds the missing marker for a decoded record.
            instr_type_buffer[buffer_index] = (short) getInstrumentType();

            // By default do not set the Time Flag.  Otherwise set it from the
            // hour of the sounding.
            if (buffer[38] != -32768) {
                // buffer[38] is hhmm, so dividing by 100 keeps the hour. 1430 gives 14 and flag 3,
                // 2300 gives 23 and flag 1, and 0045 gives 0 and flag 1. An hour above 24 matches
                // no branch and leaves the -32768 fill.
                int_val = buffer[38]/100;  // Get the hours
                if (int_val >= 21 && int_val <= 24)
                    time_flag_buffer[buffer_index] = 1;
                else if (int_val >= 0 && int_val < 3)
                    time_flag_buffer[buffer_index] = 1;
                else if (int_val >= 3 && int_val < 9)
                    time_flag_buffer[buffer_index] = 2;
                else if (int_val >= 9 && int_val < 15)
                    time_flag_buffer[buffer_index] = 3;
                else if (int_val >= 15 && int_val < 21)
                    time_flag_buffer[buffer_index] = 4;
            }

            // Terrain comes from buffer[44]. The same raw value also drives the SUAN test below
            // and getSeaNonSea, while the override to 5 changes only the stored terrain file.
            int_val = buffer[44];
            terrain_buffer[buffer_index] = (short) int_val;

            // Instrument types 96 and 31 get a terrain value of 5
            if (instr_type_buffer[buffer_index] == 0x60 || instr_type_buffer[buffer_index] == 0x1F)
                terrain_buffer[buffer_index] = 5;

            int_val = buffer[2755];
            // Day/night code from buffer[2755]. buildParameterTable labels 0 as day, 1 as dusk and
            // 2 as night, and doDayNightCheck tests those three codes.
            daynight_buffer[buffer_index] = (short) int_val;

            int_val = buffer[160];
            // The GCOS code, and the product status code after it, feed doNetworkCheck together
            // with the SUAN flag computed below.
            gcos_buffer[buffer_index] = (short) int_val;

            int_val = buffer[535];
            product_status_buffer[buffer_index] = (short) int_val;

            int_val = buffer[2744];
            cloud_amount_buffer[buffer_index] = (short) int_val;

            // The SUAN flag is set when any of the following conditions holds
            boolean two_f_flag = false;
            // SUAN is 1 when buffer[159] is 1, when the terrain code is 4, or when the instrument
            // type is 0x60 or 0x1F; otherwise it is 0. For example, buffer[159] 0, terrain 4 and
            // instrument 52 give 1.
            boolean niv_flag = false;
            boolean suag96_flag = false;

            if (buffer[159] == 1) { two_f_flag = true; }
            if (buffer[44] == 4) { niv_flag = true; }
            if (instr_type_buffer[buffer_index] == 0x60
                 || instr_type_buffer[buffer_index] == 0x1F) {
                suag96_flag = true;
            }
            if(two_f_flag == false && niv_flag == false && suag96_flag == false)
                int_val = 0;
            else
                int_val = 1;
            suan_buffer[buffer_index] = (short) int_val;

            int_val = buffer[48];
            // The vertical extent, superadiabatic, dewpoint and climate limit values come from
            // buffer[48], [50], [67] and [183], the same four indices that getTier1Flags reports.
            vert_extent_buffer[buffer_index] = (short) int_val;

            int_val = buffer[50];
            superad_buffer[buffer_index] = (short) int_val;

            int_val = buffer[67];
            dewpoint_buffer[buffer_index] = (short) int_val;

            int_val = buffer[183];
            climate_limit_buffer[buffer_index] = (short) int_val;

            // Only 0 and 1 are valid supersaturation flags
            if (buffer[184] != -32768) {
                // Any value other than 0 or 1 is stored as -32768, so the supersaturation filter's
                // missing setting covers it. A missing source value leaves the fill unchanged.
                int_val = buffer[184];
                if (int_val != 0 && int_val != 1)
                    int_val = -32768;
                supersat_buffer[buffer_index] = (short) int_val;
            }

            int_val = buffer[69];
            // buffer[69] is the value buildParameterTable shows as the Tier 2 flag.
            // doMoistureScreenCheck sorts it into 0, 1, 2, 3 and above, or missing.
            moisture_screen_buffer[buffer_index] = (short) int_val;

            int_val = buffer[70];
            tier2_adj_buffer[buffer_index] = (short) int_val;

            int_val = buffer[57];
            sbl_buffer[buffer_index] = (short) int_val;

            int_val = buffer[65];
            utls_buffer[buffer_index] = (short) int_val;

            int_val = buffer[188];
            // ncep_qc comes from buffer[188] and ncep_radcor from buffer[11], both stored raw.
            // Their filters test 0, 1 and -32768 and let any other value pass.
            ncep_qc_buffer[buffer_index] = (short) int_val;

            int_val = buffer[11];
            ncep_radcor_buffer[buffer_index] = (short) int_val;

            // Remap the contents of buffer[2747] to the values 0 to 3
            int_val = buffer[2747];
            // Source codes fold into four groups: 0 stays 0; 1, 2, 4 and 6 become 1; 3, 5 and 7
            // become 2; everything else, including 15 and -32768, becomes 3. A stored 5 is
            // therefore filtered by the field setting with index 2.
            if (int_val == 0)
                field_radcor_buffer[buffer_index] = 0;
            else if (int_val == 1 || int_val == 2 || int_val == 4 || int_val == 6)
                field_radcor_buffer[buffer_index] = 1;
            else if (int_val == 3 || int_val == 5 || int_val == 7)
                field_radcor_buffer[buffer_index] = 2;
            else
                field_radcor_buffer[buffer_index] = 3;

            // Sounding type
            int_val = 0;
            // Same rule as getSondeType: instrument types 0x60 and 0x1F give 1, and any other type
            // gives 0.
            if (instr_type_buffer[buffer_index] == 0x60 || instr_type_buffer[buffer_index] == 0x1F)
                int_val = 1;
            sonde_type_buffer[buffer_index] = (short) int_val;

            // TPW Flag
            int_val = -32768;
            // Every decoded record gets -32768 here. doTPWCheck therefore sees only that value,
            // which it groups with code 5 under its sixth setting.
            tpw_flag_buffer[buffer_index] = (short) int_val;

            int_val = buffer[51];
            // Values above 1 are clamped to 1, while 0, -32768 and other negative values stay as
            // they are. The inversion filter lets negative values other than -32768 pass.
            inversion_buffer[buffer_index] = (short) int_val;

            // A value of buffer[51] > 1 does not match up with valid flags
            if (inversion_buffer[buffer_index] > 1) {
                inversion_buffer[buffer_index] = 1;
            }

            int_val = buffer[66];
            // Surface inversion values above 1 become 0, the opposite of the clamp used for the
            // inversion flag.
            surf_inv_buffer[buffer_index] = (short) int_val;

            // A value of buffer[66] > 1 does not match up with valid flags
            if (surf_inv_buffer[buffer_index] > 1) {
                surf_inv_buffer[buffer_index] = 0;
            }

            // Depth is stored in tenths, so 15 gives 1.5. A missing depth leaves the -32768 fill,
            // which doInversionDepthCheck puts in its last category together with a depth of 0.
            if (buffer[55] != -32768) {
                inv_depth_buffer[buffer_index] = (float) buffer[55]/10;
            }

            // Setup the sounding ranges
            high_pressure_buffer[buffer_index] = calculateHighestPressure();

            // Count the non-missing temperature levels
            float[] float_array = getTemperatures(false);
            // calculateHighestPressure, just before, stores the smallest pressure that has any
            // temperature or dewpoint, or -32768. getTemperatures(false) skips levels flagged as
            // surface data, so those never count, and the count is at most 100.
            int_val = 0;
            for (int ii = 0; ii < float_array.length; ii++) {
                if (float_array[ii] != -32768)
                    int_val++;
            }
            num_temp_levels_buffer[buffer_index] = (short) int_val;

            // Count the non-missing dewpoint temperature levels
            float_array = getDewpointTemperatures(false);
            int_val = 0;
            for (int ii = 0; ii < float_array.length; ii++) {
                if (float_array[ii] != -32768)
                    int_val++;
            }
            num_dwpt_levels_buffer[buffer_index] = (short) int_val;

            // Tropopause pressure
            if (buffer[2705] != -32768) {
                // Tropopause pressure is stored in tenths: 2505 gives 250.5.
                tropo_pressure_buffer[buffer_index] = (float) buffer[2705]/10;
            }

            // Sonde ID
            sonde_id_buffer[buffer_index] = getSondeID();

            // Check the drift records for latitude or longitude changes.  If there
            // are none then the sounding is not drifting.
            float[] drift_positions = getDriftPositions();
            // getDriftPositions puts the level count in element 0, latitudes from element 5 and
            // longitudes from element 123. Every level is compared with the first. Any difference,
            // including a missing -32768 beside a real value, marks drift.
            int num_positions = (int) drift_positions[0];
            boolean drift_flag = false;
            float f_lat = drift_positions[5];
            float f_lon = drift_positions[123];
            for (int ii = 1; ii < num_positions; ii++) {
                if (drift_positions[5+ii] != f_lat || drift_positions[123+ii] != f_lon) {
                    drift_flag = true;
                }
            }

            // Set the drift flag value
            drift_flag_buffer[buffer_index] = 0;
            // The stored flag is the inverse of drift_flag: 1 when no position changed and 0 when
            // one did. doDriftFlagCheck's setting 0 therefore covers drifting soundings and
            // setting 1 steady ones.
            if (drift_flag == false)
                drift_flag_buffer[buffer_index] = 1;
            
            // Save the drift position array
            for (int ii=0; ii<359; ii++) {
                // The whole 359-value array is copied, including the count and the extreme
                // pressures in its first five elements.
                drift_buffer[buffer_index][ii] = drift_positions[ii];
            }

            // Update the buffer index
            buffer_index++;
        }

        // Write the buffered records
        if (buffer_index >= 100) {
            // When 100 slots are full, the batch is written and the buffers are reset to missing.
            // writeExtractedData also resets buffer_index to 0, so the next record lands in slot
            // 0. With 250 records, batches are written after records 100 and 200, and
            // finishDataExtraction writes the last 50.
            writeExtractedData();

            // Clear the buffers
            Arrays.fill(contains_data_buffer, (short)0);
            // The clear mirrors the fill in prepareForDataExtraction. An all-missing record in the
            // next batch therefore gets 0 for contains_data and -32768 for every other field.
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768f);
            Arrays.fill(lon_buffer, -32768f);

            Arrays.fill(instr_type_buffer, (short)-32768);
            Arrays.fill(time_flag_buffer, (short)-32768);
            Arrays.fill(terrain_buffer, (short)-32768);
            Arrays.fill(daynight_buffer, (short)-32768);
            Arrays.fill(suan_buffer, (short)-32768);
            Arrays.fill(gcos_buffer, (short)-32768);
            Arrays.fill(product_status_buffer, (short)-32768);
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
            Arrays.fill(inv_depth_buffer, -32768f);
            Arrays.fill(high_pressure_buffer, -32768f);
            Arrays.fill(num_temp_levels_buffer, (short)-32768);
            Arrays.fill(num_dwpt_levels_buffer, (short)-32768);
            Arrays.fill(tropo_pressure_buffer, -32768f);
            Arrays.fill(drift_flag_buffer, (short)-32768);
            // The sonde IDs go back to six spaces and every drift value back to -32768.
            for (int ii=0; ii<100; ii++) {
                sonde_id_buffer[ii] = "      ";
                for (int jj=0; jj<359; jj++) {
                    drift_buffer[ii][jj] = -32768f;
                }
            }
        }

        return;
    }

    /**
     * Method that extracts the data from a NetCDF Group structure.
     * Not supported for this record type; no rows are read.
     */
    @Override
    public int extractData(Group g, ProgressMonitor pbar, int max_collocations, int collocation_counter,
                           int progress_bottom, int progress_top) {

        // All arguments are ignored, and 0 rows are always reported.
        return 0;

    }

		//Flushes the buffered values to the temporary files
		private void writeExtractedData(){
			// Writes slots 0 to buffer_index - 1 of every buffer to its stream. A DataOutputStream
			// first encodes each field big-endian into a byte array, which is then written in one
			// call. Shorts take 2 bytes, ints and floats 4, a sonde ID 12 and a drift row 1436, so
			// each file is an array of fixed-size values that readers index by record number.
			try {
				
				// The date range must be updated before buffer_index is reset, because
				// updateDateRange scans only the slots below it.
				updateDateRange();
				ByteArrayOutputStream contains_data_bytes = new ByteArrayOutputStream();
				DataOutputStream contains_data_out = new DataOutputStream(contains_data_bytes);
				for(int i=0; i<buffer_index; i++){
					contains_data_out.writeShort(contains_data_buffer[i]);
				}
				byte[] contains_data_array = contains_data_bytes.toByteArray();
				// The whole encoded block goes out in a single write, one file call per field per
				// batch.
				contains_data_file.write(contains_data_array);
				
				// Dates and times are written as 4-byte ints, so readers use four bytes per record
				// for these two files, as getDate(int) and getUpdatedDateRange do.
				ByteArrayOutputStream date_bytes = new ByteArrayOutputStream();
				DataOutputStream date_out = new DataOutputStream(date_bytes);
				for(int i=0; i<buffer_index; i++){
					date_out.writeInt(date_buffer[i]);
				}
				byte[] date_array = date_bytes.toByteArray();
				date_file.write(date_array);
				
				ByteArrayOutputStream time_bytes = new ByteArrayOutputStream();
				DataOutputStream time_out = new DataOutputStream(time_bytes);
				for(int i=0; i<buffer_index; i++){
					time_out.writeInt(time_buffer[i]);
				}
				byte[] time_array = time_bytes.toByteArray();
				time_file.write(time_array);
				
				// Latitudes and longitudes are written as 4-byte floats.
				ByteArrayOutputStream lat_bytes = new ByteArrayOutputStream();
				DataOutputStream lat_out = new DataOutputStream(lat_bytes);
				for(int i=0; i<buffer_index; i++){
					lat_out.writeFloat(lat_buffer[i]);
				}
				byte[] lat_array = lat_bytes.toByteArray();
				lat_file.write(lat_array);
				
				ByteArrayOutputStream lon_bytes = new ByteArrayOutputStream();
				DataOutputStream lon_out = new DataOutputStream(lon_bytes);
				for(int i=0; i<buffer_index; i++){
					lon_out.writeFloat(lon_buffer[i]);
				}
				byte[] lon_array = lon_bytes.toByteArray();
				lon_file.write(lon_array);
				
				ByteArrayOutputStream instr_type_bytes = new ByteArrayOutputStream();
				DataOutputStream instr_type_out = new DataOutputStream(instr_type_bytes);
				for(int i=0; i<buffer_index; i++){
					instr_type_out.writeShort(instr_type_buffer[i]);
				}
				byte[] instr_type_array = instr_type_bytes.toByteArray();
				instr_type_file.write(instr_type_array);
				
				ByteArrayOutputStream time_flag_bytes = new ByteArrayOutputStream();
				DataOutputStream time_flag_out = new DataOutputStream(time_flag_bytes);
				for(int i=0; i<buffer_index; i++){
					time_flag_out.writeShort(time_flag_buffer[i]);
				}
				byte[] time_flag_array = time_flag_bytes.toByteArray();
				time_flag_file.write(time_flag_array);
				
				ByteArrayOutputStream terrain_bytes = new ByteArrayOutputStream();
				DataOutputStream terrain_out = new DataOutputStream(terrain_bytes);
				for(int i=0; i<buffer_index; i++){
					terrain_out.writeShort(terrain_buffer[i]);
				}
				byte[] terrain_array = terrain_bytes.toByteArray();
				terrain_file.write(terrain_array);
				
				ByteArrayOutputStream daynight_bytes = new ByteArrayOutputStream();
				DataOutputStream daynight_out = new DataOutputStream(daynight_bytes);
				for(int i=0; i<buffer_index; i++){
					daynight_out.writeShort(daynight_buffer[i]);
				}
				byte[] daynight_array = daynight_bytes.toByteArray();
				daynight_file.write(daynight_array);
				
				ByteArrayOutputStream suan_bytes = new ByteArrayOutputStream();
				DataOutputStream suan_out = new DataOutputStream(suan_bytes);
				for(int i=0; i<buffer_index; i++){
					suan_out.writeShort(suan_buffer[i]);
				}
				byte[] suan_array = suan_bytes.toByteArray();
				suan_file.write(suan_array);
				
				ByteArrayOutputStream gcos_bytes = new ByteArrayOutputStream();
				DataOutputStream gcos_out = new DataOutputStream(gcos_bytes);
				for(int i=0; i<buffer_index; i++){
					gcos_out.writeShort(gcos_buffer[i]);
				}
				byte[] gcos_array = gcos_bytes.toByteArray();
				gcos_file.write(gcos_array);
				
				ByteArrayOutputStream product_status_bytes = new ByteArrayOutputStream();
				DataOutputStream product_status_out = new DataOutputStream(product_status_bytes);
				for(int i=0; i<buffer_index; i++){
					product_status_out.writeShort(product_status_buffer[i]);
				}
				byte[] product_status_array = product_status_bytes.toByteArray();
				product_status_file.write(product_status_array);
				
				ByteArrayOutputStream cloud_amount_bytes = new ByteArrayOutputStream();
				DataOutputStream cloud_amount_out = new DataOutputStream(cloud_amount_bytes);
				for(int i=0; i<buffer_index; i++){
					cloud_amount_out.writeShort(cloud_amount_buffer[i]);
				}
				byte[] cloud_amount_array = cloud_amount_bytes.toByteArray();
				cloud_amount_file.write(cloud_amount_array);
				
				ByteArrayOutputStream vert_extent_bytes = new ByteArrayOutputStream();
				DataOutputStream vert_extent_out = new DataOutputStream(vert_extent_bytes);
				for(int i=0; i<buffer_index; i++){
					vert_extent_out.writeShort(vert_extent_buffer[i]);
				}
				byte[] vert_extent_array = vert_extent_bytes.toByteArray();
				vert_extent_file.write(vert_extent_array);
				
				ByteArrayOutputStream superad_bytes = new ByteArrayOutputStream();
				DataOutputStream superad_out = new DataOutputStream(superad_bytes);
				for(int i=0; i<buffer_index; i++){
					superad_out.writeShort(superad_buffer[i]);
				}
				byte[] superad_array = superad_bytes.toByteArray();
				superad_file.write(superad_array);
				
				ByteArrayOutputStream dewpoint_bytes = new ByteArrayOutputStream();
				DataOutputStream dewpoint_out = new DataOutputStream(dewpoint_bytes);
				for(int i=0; i<buffer_index; i++){
					dewpoint_out.writeShort(dewpoint_buffer[i]);
				}
				byte[] dewpoint_array = dewpoint_bytes.toByteArray();
				dewpoint_file.write(dewpoint_array);
				
				ByteArrayOutputStream climate_limit_bytes = new ByteArrayOutputStream();
				DataOutputStream climate_limit_out = new DataOutputStream(climate_limit_bytes);
				for(int i=0; i<buffer_index; i++){
					climate_limit_out.writeShort(climate_limit_buffer[i]);
				}
				byte[] climate_limit_array = climate_limit_bytes.toByteArray();
				climate_limit_file.write(climate_limit_array);
				
				ByteArrayOutputStream supersat_bytes = new ByteArrayOutputStream();
				DataOutputStream supersat_out = new DataOutputStream(supersat_bytes);
				for(int i=0; i<buffer_index; i++){
					supersat_out.writeShort(supersat_buffer[i]);
				}
				byte[] supersat_array = supersat_bytes.toByteArray();
				supersat_file.write(supersat_array);
				
				ByteArrayOutputStream moisture_screen_bytes = new ByteArrayOutputStream();
				DataOutputStream moisture_screen_out = new DataOutputStream(moisture_screen_bytes);
				for(int i=0; i<buffer_index; i++){
					moisture_screen_out.writeShort(moisture_screen_buffer[i]);
				}
				byte[] moisture_screen_array = moisture_screen_bytes.toByteArray();
				moisture_screen_file.write(moisture_screen_array);
				
				ByteArrayOutputStream tier2_adj_bytes = new ByteArrayOutputStream();
				DataOutputStream tier2_adj_out = new DataOutputStream(tier2_adj_bytes);
				for(int i=0; i<buffer_index; i++){
					tier2_adj_out.writeShort(tier2_adj_buffer[i]);
				}
				byte[] tier2_adj_array = tier2_adj_bytes.toByteArray();
				tier2_adj_file.write(tier2_adj_array);
				
				ByteArrayOutputStream sbl_bytes = new ByteArrayOutputStream();
				DataOutputStream sbl_out = new DataOutputStream(sbl_bytes);
				for(int i=0; i<buffer_index; i++){
					sbl_out.writeShort(sbl_buffer[i]);
				}
				byte[] sbl_array = sbl_bytes.toByteArray();
				sbl_file.write(sbl_array);
				
				ByteArrayOutputStream utls_bytes = new ByteArrayOutputStream();
				DataOutputStream utls_out = new DataOutputStream(utls_bytes);
				for(int i=0; i<buffer_index; i++){
					utls_out.writeShort(utls_buffer[i]);
				}
				byte[] utls_array = utls_bytes.toByteArray();
				utls_file.write(utls_array);
				
				ByteArrayOutputStream ncep_qc_bytes = new ByteArrayOutputStream();
				DataOutputStream ncep_qc_out = new DataOutputStream(ncep_qc_bytes);
				for(int i=0; i<buffer_index; i++){
					ncep_qc_out.writeShort(ncep_qc_buffer[i]);
				}
				byte[] ncep_qc_array = ncep_qc_bytes.toByteArray();
				ncep_qc_file.write(ncep_qc_array);
				
				ByteArrayOutputStream ncep_radcor_bytes = new ByteArrayOutputStream();
				DataOutputStream ncep_radcor_out = new DataOutputStream(ncep_radcor_bytes);
				for(int i=0; i<buffer_index; i++){
					ncep_radcor_out.writeShort(ncep_radcor_buffer[i]);
				}
				byte[] ncep_radcor_array = ncep_radcor_bytes.toByteArray();
				ncep_radcor_file.write(ncep_radcor_array);
				
				ByteArrayOutputStream field_radcor_bytes = new ByteArrayOutputStream();
				DataOutputStream field_radcor_out = new DataOutputStream(field_radcor_bytes);
				for(int i=0; i<buffer_index; i++){
					field_radcor_out.writeShort(field_radcor_buffer[i]);
				}
				byte[] field_radcor_array = field_radcor_bytes.toByteArray();
				field_radcor_file.write(field_radcor_array);
				
				ByteArrayOutputStream sonde_type_bytes = new ByteArrayOutputStream();
				DataOutputStream sonde_type_out = new DataOutputStream(sonde_type_bytes);
				for(int i=0; i<buffer_index; i++){
					sonde_type_out.writeShort(sonde_type_buffer[i]);
				}
				byte[] sonde_type_array = sonde_type_bytes.toByteArray();
				sonde_type_file.write(sonde_type_array);
				
				ByteArrayOutputStream tpw_flag_bytes = new ByteArrayOutputStream();
				DataOutputStream tpw_flag_out = new DataOutputStream(tpw_flag_bytes);
				for(int i=0; i<buffer_index; i++){
					tpw_flag_out.writeShort(tpw_flag_buffer[i]);
				}
				byte[] tpw_flag_array = tpw_flag_bytes.toByteArray();
				tpw_flag_file.write(tpw_flag_array);
				
				ByteArrayOutputStream inversion_bytes = new ByteArrayOutputStream();
				DataOutputStream inversion_out = new DataOutputStream(inversion_bytes);
				for(int i=0; i<buffer_index; i++){
					inversion_out.writeShort(inversion_buffer[i]);
				}
				byte[] inversion_array = inversion_bytes.toByteArray();
				inversion_file.write(inversion_array);
				
				ByteArrayOutputStream surf_inv_bytes = new ByteArrayOutputStream();
				DataOutputStream surf_inv_out = new DataOutputStream(surf_inv_bytes);
				for(int i=0; i<buffer_index; i++){
					surf_inv_out.writeShort(surf_inv_buffer[i]);
				}
				byte[] surf_inv_array = surf_inv_bytes.toByteArray();
				surf_inv_file.write(surf_inv_array);
				
				// Inversion depth, high pressure and tropopause pressure are floats. Their filters
				// read four bytes per record, unlike the two bytes of the short-valued files.
				ByteArrayOutputStream inv_depth_bytes = new ByteArrayOutputStream();
				DataOutputStream inv_depth_out = new DataOutputStream(inv_depth_bytes);
				for(int i=0; i<buffer_index; i++){
					inv_depth_out.writeFloat(inv_depth_buffer[i]);
				}
				byte[] inv_depth_array = inv_depth_bytes.toByteArray();
				inv_depth_file.write(inv_depth_array);
				
				ByteArrayOutputStream high_pressure_bytes = new ByteArrayOutputStream();
				DataOutputStream high_pressure_out = new DataOutputStream(high_pressure_bytes);
				for(int i=0; i<buffer_index; i++){
					high_pressure_out.writeFloat(high_pressure_buffer[i]);
				}
				byte[] high_pressure_array = high_pressure_bytes.toByteArray();
				high_pressure_file.write(high_pressure_array);
				
				ByteArrayOutputStream num_temp_levels_bytes = new ByteArrayOutputStream();
				DataOutputStream num_temp_levels_out = new DataOutputStream(num_temp_levels_bytes);
				for(int i=0; i<buffer_index; i++){
					num_temp_levels_out.writeShort(num_temp_levels_buffer[i]);
				}
				byte[] num_temp_levels_array = num_temp_levels_bytes.toByteArray();
				num_temp_levels_file.write(num_temp_levels_array);
				
				ByteArrayOutputStream num_dwpt_levels_bytes = new ByteArrayOutputStream();
				DataOutputStream num_dwpt_levels_out = new DataOutputStream(num_dwpt_levels_bytes);
				for(int i=0; i<buffer_index; i++){
					num_dwpt_levels_out.writeShort(num_dwpt_levels_buffer[i]);
				}
				byte[] num_dwpt_levels_array = num_dwpt_levels_bytes.toByteArray();
				num_dwpt_levels_file.write(num_dwpt_levels_array);
				
				ByteArrayOutputStream tropo_pressure_bytes = new ByteArrayOutputStream();
				DataOutputStream tropo_pressure_out = new DataOutputStream(tropo_pressure_bytes);
				for(int i=0; i<buffer_index; i++){
					tropo_pressure_out.writeFloat(tropo_pressure_buffer[i]);
				}
				byte[] tropo_pressure_array = tropo_pressure_bytes.toByteArray();
				tropo_pressure_file.write(tropo_pressure_array);
				
				ByteArrayOutputStream sonde_id_bytes = new ByteArrayOutputStream();
				DataOutputStream sonde_id_out = new DataOutputStream(sonde_id_bytes);
				for(int i=0; i<buffer_index; i++){
					// writeChars writes each character as two bytes. getSondeID and the fills
					// always give six characters, so each record adds exactly 12 bytes.
					sonde_id_out.writeChars(sonde_id_buffer[i]);
				}
				byte[] sonde_id_array = sonde_id_bytes.toByteArray();
				sonde_id_file.write(sonde_id_array);
				
				ByteArrayOutputStream drift_flag_bytes = new ByteArrayOutputStream();
				DataOutputStream drift_flag_out = new DataOutputStream(drift_flag_bytes);
				for(int i=0; i<buffer_index; i++){
					drift_flag_out.writeShort(drift_flag_buffer[i]);
				}
				byte[] drift_flag_array = drift_flag_bytes.toByteArray();
				drift_flag_file.write(drift_flag_array);
				
				ByteArrayOutputStream drift_bytes = new ByteArrayOutputStream();
				DataOutputStream drift_out = new DataOutputStream(drift_bytes);
				// Rows follow one another, so record r starts at byte r * 1436 of the drift file.
				for(int i=0; i<buffer_index; i++){
					for(int j=0; j<359; j++){
						drift_out.writeFloat(drift_buffer[i][j]);
					}
				}
				byte[] drift_array = drift_bytes.toByteArray();
				drift_file.write(drift_array);
				
				//Resets the buffer counter, so the buffers can be reused to store other data
				buffer_index = 0;
				
				
			} catch (IOException e) {
				// On an IOException, the files written before the failing one already hold this
				// batch and the later ones do not.
				buffer_index = 0;
				e.printStackTrace();
			}
		}

		//Updates the date range using the currently-buffered values of the date/time arrays
		private void updateDateRange() {
			// Only slots whose date and time are both present count. The date decides first and
			// the time breaks ties. With the earliest pair at (20070101, 120000), a slot with
			// (20070101, 60000) replaces it and one with (20070102, 0) does not.
			for(int i=0; i<buffer_index; i++){
				if(date_buffer[i] != -32768 && time_buffer[i] != -32768){
					if(earliest_data[0] == -32768 || date_buffer[i]<earliest_data[0] || (date_buffer[i]==earliest_data[0] && time_buffer[i]<earliest_data[1])){
						earliest_data[0] = date_buffer[i];
						earliest_data[1] = time_buffer[i];
					}
					if(latest_data[0] == -32768 || date_buffer[i]>latest_data[0] || (date_buffer[i]==latest_data[0] && time_buffer[i]>latest_data[1])){
						latest_data[0] = date_buffer[i];
						latest_data[1] = time_buffer[i];
					}
				}
			}
		}

		//No filler is written for this record type
		@Override
		public void addFillerToTemporaryFiles(int number_of_records){}

		/**
		 * Closes out extraction. Everything is flushed, and then the buffers are dropped and the
		 * files closed. It must run once, after the last record; afterwards the buffers are null
		 * and the streams closed.
		 */
		@Override
		public void finishDataExtraction(){
				
			// Writes the partly filled last batch, for example the final 50 of 250 records. When
			// the count is a multiple of 100, buffer_index is already 0 and nothing is added to
			// the files.
			writeExtractedData();
			
			//Deallocates the buffers
			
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
				
			try {
				// The streams close in order inside one try block, so an IOException from one
				// close leaves the streams after it open.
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
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

    /**
     * Builds this platform's map plotters from the panel settings. A baseline group with colour
     * coding gets terrain categories. Locations are drawn for the baseline group, or when the
     * panel asks, using one of location only, sonde ID or instrument type, in that order of
     * priority. The drift plotter is added on its own test.
     */
    public Vector createMapPlotters(PlatformPanel _panel) {
        Sonde06PlatformPanel panel = (Sonde06PlatformPanel)_panel;
        Vector plotters = new Vector();
        Vector land_info = null;
        /////////////////////////////////
        // Color coded location option
        /////////////////////////////////
        // Since the codes for the surface type are not contiguous we need
        // this table to convert the surface type to a contiguous set of
        // color indexes.
        if (is_baseline_group && panel.getColorCodeLocation()) {
            // The three arrays are parallel. Codes 2, 1, 0, 3 and 4 match the names
            // buildParameterTable gives these terrain values, and 5 is the terrain that
            // extractData stores for instrument types 0x60 and 0x1F.
            int[] value_code_ary = { 2, 1, 0, 3, 4, 5 };
            String[] category_label_ary = { "Coast", "Land", "Island (Coast)",
                                            "Island (Inland)", "Ship", "Dropsonde" };
            Color[] color_table = { new Color(245,  117,  0),   // orange
                                    new Color(160,  80,  0),    // brown
                                    Color.blue,
                                    new Color(0,    180, 0 ),   // green
                                    Color.red,
                                    Color.magenta };
            land_info = new Vector(3);    // Format required by PdispLocationPlotter
            land_info.add(value_code_ary);
            land_info.add(category_label_ary);
            land_info.add(color_table);
        }

        //////////////////////
        // location option
        //////////////////////
        // determine the color to draw the location squares
        if (is_baseline_group || panel.getShowLocation()) {
            // Black is used whenever land_info is null, which is for non-baseline groups or when
            // colour coding is off.
            Color color = Color.black;
                /////////////////////
                // location only option
                /////////////////////
                if (panel.getShowLocationOnly()) {
                    // With land_info, the plotter also gets the terrain file, so each record can
                    // take its category; without it, every location uses the single colour.
                    if (land_info != null) {
                        PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                                                                terrain_filename, land_info, "",
                                                                                number_of_records,
                                                                                is_baseline_group);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    } else {
                        PdispLocationPlotter plotter = new PdispLocationPlotter(lat_filename, lon_filename,
                                                                                color, "", number_of_records,
                                                                                is_baseline_group);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    }
                }
                /////////////////////
                // sonde identifier option
                /////////////////////
                else if (panel.getShowSondeID()) {
                    // The sonde ID plotter gets the 12-byte ID file written by writeExtractedData,
                    // alongside the latitude and longitude files.
                    if (land_info != null) {
                        SondeIDPlotter plotter = new SondeIDPlotter(lat_filename, lon_filename, sonde_id_filename,
                                                                    terrain_filename, land_info, number_of_records);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
					} else {
                        SondeIDPlotter plotter = new SondeIDPlotter(lat_filename, lon_filename, sonde_id_filename,
                                                                    color, number_of_records);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    }
                } 
                //////////////////////
                // instrument type
                //////////////////////
                else if (panel.getShowInstrumentType()) {
                    // The instrument type file holds the clamped codes, so an out-of-range or
                    // missing type appears there as 256.
                    if (land_info != null) {
                        InstrumentTypePlotter plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                                                  instr_type_filename, terrain_filename,
                                                                                  land_info, number_of_records);

                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    } else {
                        InstrumentTypePlotter plotter = new InstrumentTypePlotter(lat_filename, lon_filename,
                                                                                  instr_type_filename, color,
                                                                                  number_of_records);
                        plotter.setGroupNumber(platform_number);
                        plotters.add(plotter);
                    }
                }
            }

        ////////////////////
        // sonde drift option
        ////////////////////
        if (panel.getShowSondeDrift()) {
            // Added for any group, baseline or not, whenever the panel asks. It receives the drift
            // file of 359-float rows.
            plotters.add(new SondeDriftPlotter(lat_filename, lon_filename, drift_filename, number_of_records));
        }

        return plotters;
    }

    /**
     * Builds graph plotters from the record currently held in buffer, which is the last one given
     * to extractData or addDataBuffer, not from the temporary files.
     */
    public Vector createGraphPlotters (PlatformPanel _panel) {
        Sonde06PlatformPanel panel = (Sonde06PlatformPanel)_panel;
        Vector plotters = new Vector();

        /////////////////////////////////////////////////////////////////////
        // Wind barb option
        /////////////////////////////////////////////////////////////////////
        if (panel.getShowWindBarbs()) {
            // getDriftBuffer packs slices of 118 entries, and only the first 100 entries of each
            // slice are written. Entries 100 to 117 of every slice stay -32768. This local array
            // shadows the drift_buffer field.
            short[] drift_buffer = getDriftBuffer();

            float l[] = new float[118];
            short d[] = new short[118];
            short s[] = new short[118];
            short f[] = new short[118];

            // the pressure levels are stored as integers with the value
            // the mandatory level * 10. To display the true value of
            // the mandatory levels in the Y, a float value is used.
            for (int i = 0; i < 118; ++i)   {
                 // Pressures were stored times 10 as shorts, so 850.0 became 8500 and comes back
                 // here as 850.0. The unwritten entries become -3276.8.
                 l[i] = (float)drift_buffer[i+56] / 10.0f;
                 d[i] = drift_buffer[i+646]; // wind direction
                 s[i] = drift_buffer[i+764]; // wind velocities
                 f[i] = drift_buffer[i+882]; // wind flags
            }
            plotters.add(new WindBarbPlotter(l, d, s, f));
        }
        /////////////////////////////////////////////////////////////////////
        // Surface plot option
        /////////////////////////////////////////////////////////////////////
        if (panel.getShowSurface()) {
            String description = getPlatformDescription();
            // A zero or negative surface pressure is treated as missing, and so is the -32768 that
            // getSurfacePressure returns.
            float pressure = getSurfacePressure();
            if (pressure <= 0.0f)
                pressure = -32768.0f;
            new PressureLevels();
            PressureLevels.getPressureLevel(pressure);

            float temperature = -32768.0f;

            // The quality code is taken from buffer[44].
            int profile_type = -32768;
            // Terrain codes map to profile types: 1 and 3 give 1, 0 and 2 give 2, and 4 gives 0.
            // Any other value, -32768 included, leaves -32768.
            short quality_code = buffer[44];
            if (quality_code == 0)
                profile_type = 2;
            else if (quality_code == 1)
                profile_type = 1;
            else if (quality_code == 2)
                profile_type = 2;
            else if (quality_code == 3)
                   profile_type = 1;
            else if (quality_code == 4)
                profile_type = 0;
            plotters.add(new ProfileSurfacePlotter(description, pressure,
                                                   temperature, profile_type));
        }
        return plotters;
    }

    /**
     * Marks every record as displayed and replaces each filter with an all-pass set. The baseline
     * availability filter is the exception: it is rebuilt from its file with no panel. Nothing
     * happens while display_record is null.
     */
    public void turnAllCollocationsOn() {
        if (display_record != null) {
            display_record.clear();
            display_record.flip(0, number_of_records);

            // With a null panel, doAvailabilityCheck starts with both switches on, but the
            // baseline rule turns no_data off. Records whose slot was all missing are therefore
            // still hidden.
            if (is_baseline_group == true)
                doAvailabilityCheck(null);
            else {
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }

            // A new BitSet starts clear, so flip(0, number_of_records) alone sets exactly bits 0
            // to number_of_records - 1. Each filter below is built the same way.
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
     * Resizes the display state to a new record count and turns everything on. It then rebuilds
     * every filter from the panel through the ALL selector, so the all-pass sets from
     * turnAllCollocationsOn are replaced. The result is left in display_record.
     */
    public BitSet redecideWhichToDisplay( int number_of_records , PlatformPanel _panel) {
        this.number_of_records = number_of_records;
        this.display_record = new BitSet(number_of_records);
        turnAllCollocationsOn();
        // go down the line, and filter out the collocations that need to be
        // eliminated based on the current user selection.
        decideWhichToDisplay( ALL, _panel );

        // Returns null; the display bitset is updated in place.
        return null;
    }

    /**
     * Drops the filter named by which_changed, or all of them for ALL, rebuilds any filter that is
     * null, then ANDs them all into display_record. A selector outside 0 to 29 drops nothing, so
     * such a call only rebuilds filters that are already null. display_record must already exist;
     * prepareForDataExtraction, setNumberOfCollocations or redecideWhichToDisplay creates it.
     */
    public BitSet decideWhichToDisplay( int which_changed, PlatformPanel _panel ) {
        Sonde06PlatformPanel panel = (Sonde06PlatformPanel)_panel;
        //////////////////////////////////////////////////////////////////////////
        // Which changed is the int representing which bitset needs to be recalculated
        // because the user interface changed.
        //////////////////////////////////////////////////////////////////////////

        //////////////////////////////////
        // setting the user interface changed conditions
        //////////////////////////////////
        switch(which_changed) {
            case (ALL):   // changed everything!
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
            case ( AVAILABILITY ):
                availability_bit_set = null;
                break;
            case ( SONDE_TYPE ):
                sonde_type_bit_set = null;
                break;
            case ( TERRAIN ):
                terrain_bit_set = null;
                break;
            case ( SONDE_TIME ):
                time_flag_bit_set = null;
                break;
            case ( DAYNIGHT ):
                daynight_bit_set = null;
                break;
            case ( DRIFT_FLAG ):
                drift_flag_bit_set = null;
                break;
            case ( CLOUD_AMOUNT ):
                cloud_amount_bit_set = null;
                break;
            case ( NCEP_QC ):
                ncep_qc_bit_set = null;
                break;
            case ( CLIMATE ):
                climate_limit_bit_set = null;
                break;
            case ( RADCOR_FLAG ):
                radcor_bit_set = null;
                break;
            case ( VERT_EXTENT ):
                vert_extent_bit_set = null;
                break;
            case ( SUPERAD ):
                superad_bit_set = null;
                break;
            case ( SUPERSAT ):
                supersat_bit_set = null;
                break;
            case ( DEWPOINT ):
                dewpoint_bit_set = null;
                break;
            case ( INVERSION ):
                inversion_bit_set = null;
                break;
            case ( INV_DEPTH ):
                inv_depth_bit_set = null;
                break;
            case ( SURF_INV ):
                surf_inv_bit_set = null;
                break;
            case ( WATER ):
                moisture_screen_bit_set = null;
                break;
            case ( T2_ADJ ):
                tier2_adj_bit_set = null;
                break;
            case ( SBL ):
                sbl_bit_set = null;
                break;
            case ( HIGH_PRESSURE ):
                high_pressure_bit_set = null;
                break;
            case ( NUM_TEMP_LEVELS ):
                num_temp_levels_bit_set = null;
                break;
            case ( NUM_DWPT_LEVELS ):
                num_dwpt_levels_bit_set = null;
                break;
            case ( TROPOPAUSE ):
                tropopause_bit_set = null;
                break;
            case ( UTLS ):
                utls_bit_set = null;
                break;
            case ( TPW ):
                tpw_bit_set = null;
                break;
            case ( NETWORK ):
                network_bit_set = null;
                break;
            case ( SONDE_ID ):
                sonde_id_bit_set = null;
                break;
            case ( INSTRUMENT_TYPE ):
                instrument_type_bit_set = null;
                break;
        }

        //////////////////////////////////
        // reassembling the filter components for really two reasons
        // the user interface changed, or it is currently null
        //////////////////////////////////
        if( availability_bit_set == null )
            doAvailabilityCheck(panel);
        // Rebuilding every null filter, not just the one that changed, also covers filters left
        // null by readExternal when a key was absent.
        if( sonde_type_bit_set == null )
            doSondeTypeCheck(panel);
        if( terrain_bit_set == null )
            doTerrainCheck(panel);
        if( time_flag_bit_set == null )
            doTimeFlagCheck(panel);
        if( daynight_bit_set == null )
            doDayNightCheck(panel);
        if( drift_flag_bit_set == null )
            doDriftFlagCheck(panel);
        if( cloud_amount_bit_set == null )
            doCloudAmountCheck(panel);
        if( ncep_qc_bit_set == null )
            doNcepQCCheck(panel);
        if( climate_limit_bit_set == null )
            doClimateLimitCheck(panel);
        if( radcor_bit_set == null )
            doRadcorCheck(panel);
        if( vert_extent_bit_set == null )
            doVerticalExtentCheck(panel);
        if( superad_bit_set == null )
            doSuperadiabaticCheck(panel);
        if( supersat_bit_set == null )
            doSupersaturatedCheck(panel);
        if( dewpoint_bit_set == null )
            doDewpointCheck(panel);
        if( inversion_bit_set == null )
            doInversionCheck(panel);
        if( inv_depth_bit_set == null )
            doInversionDepthCheck(panel);
        if( surf_inv_bit_set == null )
            doSurfaceInversionCheck(panel);
        if( moisture_screen_bit_set == null )
            doMoistureScreenCheck(panel);
        if( tier2_adj_bit_set == null )
            doTier2AdjCheck(panel);
        if( sbl_bit_set == null )
            doSBLCheck(panel);
        if( high_pressure_bit_set == null )
            doHighPressureCheck(panel);
        if( num_temp_levels_bit_set == null )
            doNumTempLevelsCheck(panel);
        if( num_dwpt_levels_bit_set == null )
            doNumDwptLevelsCheck(panel);
        if( tropopause_bit_set == null )
            doTropopauseCheck(panel);
        if( utls_bit_set == null )
            doUTLSCheck(panel);
        if( tpw_bit_set == null )
            doTPWCheck(panel);
        if( network_bit_set == null )
            doNetworkCheck(panel);
        if( sonde_id_bit_set == null )
            doSondeIDCheck(panel);
        if( instrument_type_bit_set == null )
            doInstrumentTypeCheck(panel);

        // The result starts with all bits set for the record range, and each AND removes the
        // records one filter rejects. With three records, availability 110 and terrain 011 give
        // 010. A filter whose file read failed partway keeps its unread bits clear, which hides
        // those records.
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

        // The returned BitSet is display_record itself, not a copy, so the next call changes what
        // the caller holds.
        return(display_record);
    }

    /**
     * Builds the availability filter from the contains_data file. That file holds 1 for a decoded
     * record, 0 for an all-missing one and -32768 for a slot never written. With panel settings
     * (true, false) on a non-baseline group, records with 1 pass and records with 0 are hidden.
     * The baseline group always behaves as if no_data were false.
     */
    private void doAvailabilityCheck(Sonde06PlatformPanel panel) {
        /////////////////////////////////////////////////////////
        //  The possible values for the collocations that you
        // want to turn on. The order is as follows
        //
        // 0: data       - data available
        // 1: no_data    - no data available
        /////////////////////////////////////////////////////////
        boolean active_switches[] = new boolean[2];

        // Note: If panel is null, then all switches are on
        if (panel != null) {
            // The panel's array must hold at least two entries: data first, then no_data.
            active_switches = panel.getAvailabilitySettings();
        } else {
            Arrays.fill(active_switches, true);
        }

        availability_bit_set = new BitSet(number_of_records);

        boolean data = active_switches[0];
        boolean no_data = active_switches[1];

        if (is_baseline_group)
            no_data = false;

        try {
            // The file is skipped only when both switches are still on. For the baseline group
            // that never happens, since no_data has been forced off.
            if ((data == true) && (no_data == true)) {
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            } else {
                DataInputStream availability_file =
                    new DataInputStream(new FileInputStream(contains_data_filename));
                try {

                int record_number = 0;
                while (record_number < number_of_records) {
                    // Read the availability data in blocks of 100 records
                    // To prevent having to allocate buffers that are too
                    // big.
                    int record_count = 100;
                    // Reading in blocks of 100 keeps the scratch array small. 250 records are read
                    // as 100, 100 and then 50 values.
                    if (record_number + 100 > number_of_records)
                        record_count = number_of_records - record_number;
                    byte[] block = new byte[record_count * 2];
                    // readFully throws EOFException when the file holds fewer than
                    // number_of_records values. The catch prints it, and the bits not yet set stay
                    // clear.
                    availability_file.readFully(block);

                    DataInputStream stream = new DataInputStream(new ByteArrayInputStream(block));

                    for (int i = 0; i < record_count; ++i) {
                        short value = stream.readShort();
                        boolean defined = true;
                        // -32768 is always hidden here. Values other than -32768, 0 and 1 pass.
                        if (value == -32768) {
                            defined = false;
                        }

                        if (value == 1 && data == false)
                            defined = false;

                        if (value == 0 && no_data == false)
                            defined = false;

                        availability_bit_set.set(record_number, defined);
                        ++record_number;
                    }
                }
                } finally {
                    availability_file.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Sonde type settings: index 0 covers code 0, 1 covers code 1 and 2 covers -32768. Decoded
	 * records carry 0 or 1 from extractData, and -32768 appears only in all-missing slots. Any
	 * other value passes, and the panel array needs at least three entries.
	 */
	private void doSondeTypeCheck(Sonde06PlatformPanel p)
	{
		boolean sonde_type_settings[] = p.getSondeTypeSettings();
		// Setup the bit set so that all the records are false initially
		sonde_type_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if(sonde_type_settings[0] && sonde_type_settings[1] && sonde_type_settings[2])
		{
			// Just clear the set and flag all as allowed
			sonde_type_bit_set.clear();
			sonde_type_bit_set.flip(0,number_of_records);
		}
		else
		{
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(sonde_type_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				// Each pass reads up to 100 two-byte values and sets one bit per record. numread
				// counts records across blocks and is the bit index.
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						if(!sonde_type_settings[0] &&(check_val == 0))
							allow = false;
						if(!sonde_type_settings[1] &&(check_val == 1))
							allow = false;
						
						if(!sonde_type_settings[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						sonde_type_bit_set.set(numread,allow);
						numread++;
					}			
				}
				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}

	}

	/**
	 * Terrain settings are indexed by codes 0 to 4. When any setting is off, missing terrain is
	 * hidden, and a code from 0 to 4 passes only if its setting is on. Any other code passes,
	 * including the 5 that extractData gives instrument types 0x60 and 0x1F.
	 */
	private void doTerrainCheck(Sonde06PlatformPanel p)
	{
		boolean terrain_settings[] = p.getTerrainSettings();
		
		// Setup the bit set so that all the records are false initially
		terrain_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if(terrain_settings[0] && terrain_settings[1] && terrain_settings[2] && terrain_settings[3] && terrain_settings[4])
		{
			// Just clear the set and flag all as allowed
			terrain_bit_set.clear();
			terrain_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(terrain_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						if((check_val ==  Short.MIN_VALUE))
							allow = false;
						
						// The range test is what makes it legal to use check_val as an array
						// index. For example, code 3 with setting 3 false hides the record.
						if((check_val >= 0) && check_val <= 4)
						{
							if(!terrain_settings[check_val])
								allow = false;
						}
						
						terrain_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}
			
	}

	/**
	 * Settings 0 to 3 cover time flags 1 to 4. A record launched at 1430 has flag 3 and is hidden
	 * when setting 2 is off. Missing flags match no test and pass.
	 */
	private void doTimeFlagCheck(Sonde06PlatformPanel p)
	{
		boolean sondeTimeSettings[] = p.getSondeTimeSettings();
		
		// Setup the bit set so that all the records are false initially
		time_flag_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if(sondeTimeSettings[0] && sondeTimeSettings[1] && sondeTimeSettings[2] && sondeTimeSettings[3])
		{
			// Just clear the set and flag all as allowed
			time_flag_bit_set.clear();
			time_flag_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(time_flag_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						if(!sondeTimeSettings[0] && (check_val ==  1))
							allow = false;
						if(!sondeTimeSettings[1] && (check_val ==  2))
							allow = false;
						if(!sondeTimeSettings[2] && (check_val ==  3))
							allow = false;
						if(!sondeTimeSettings[3] && (check_val ==  4))
							allow = false;
						
						time_flag_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Day/night codes are 0 for day, 1 for dusk and 2 for night, but the settings are ordered day,
	 * night, dusk. Setting 1 therefore tests code 2 and setting 2 tests code 1. Missing codes
	 * pass.
	 */
	private void doDayNightCheck( Sonde06PlatformPanel p)
	{
		boolean dayNightSettings[] = p.getDayNightSettings();
		
		// Setup the bit set so that all the records are false initially
		daynight_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (dayNightSettings[0] && dayNightSettings[1] && dayNightSettings[2])
		{
			// Just clear the set and flag all as allowed
			daynight_bit_set.clear();
			daynight_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(daynight_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						if(!dayNightSettings[0] && (check_val ==  0))
							allow = false;
						if(!dayNightSettings[1] && (check_val ==  2))
							allow = false;
						if(!dayNightSettings[2] && (check_val ==  1))
							allow = false;
						
						daynight_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * extractData stores 0 for a drifting sounding and 1 for a steady one, so setting 0 covers
	 * drifting records and setting 1 steady ones. Missing values pass.
	 */
	private void doDriftFlagCheck(Sonde06PlatformPanel p)
	{
		boolean driftFlagSettings[] = p.getDriftFlagSettings();
		
		// Setup the bit set so that all the records are false initially
		drift_flag_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (driftFlagSettings[0] && driftFlagSettings[1])
		{
			// Just clear the set and flag all as allowed
			drift_flag_bit_set.clear();
			drift_flag_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(drift_flag_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort();
						boolean allow = true;
						if(!driftFlagSettings[0] && (check_val ==  0))
							allow = false;
						if(!driftFlagSettings[1] && (check_val ==  1))
							allow = false;
						
						drift_flag_bit_set.set(numread,allow);
						numread++;
					}			
				}
				
				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Cloud amount codes are sorted into five groups, and each group has one setting. Once any
	 * setting is off, -32768 is always hidden, even though it also falls into the last group.
	 */
	private void doCloudAmountCheck(Sonde06PlatformPanel p)
	{
		boolean cloudAmountSettings[] = p.getCloudAmountSettings();
		
		// Setup the bit set so that all the records are false initially
		cloud_amount_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (cloudAmountSettings[0] && cloudAmountSettings[1] && cloudAmountSettings[2] && cloudAmountSettings[3] && cloudAmountSettings[4])
		{
			// Just clear the set and flag all as allowed
			cloud_amount_bit_set.clear();
			cloud_amount_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				// The group numbers double as setting indices, so this_val_type == 0 below means
				// the ZERO_0P group.
				final int ZERO_0P = 0, ONE_TO_3P = 1, FOUR_TO_8P = 2, NINE_OR_10P = 3, TH_MV = 4;
				
				boolean WANT0P = cloudAmountSettings[ZERO_0P];
				boolean WANT13P = cloudAmountSettings[ONE_TO_3P];
				boolean WANT48P = cloudAmountSettings[FOUR_TO_8P];
				boolean WANT910P = cloudAmountSettings[NINE_OR_10P];
				boolean WANTTHMV = cloudAmountSettings[TH_MV];
				
				DataInputStream in = new DataInputStream( new FileInputStream(cloud_amount_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val, this_val_type;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						// Is this a 0p sky cover value?
						if( (check_val == 0) || (check_val == 1) || (check_val == 13))
							this_val_type = ZERO_0P;
						// 1_TO_3P
						else if ( (check_val == 2) || (check_val == 3) || (check_val == 4) || (check_val == 11))
							this_val_type = ONE_TO_3P;
						// 4to8p
						else if ( (check_val == 5) || (check_val == 6) || (check_val == 7) || (check_val == 8) || (check_val == 12))
							this_val_type = FOUR_TO_8P;
						// 9or10P
						else if( (check_val == 9) || (check_val == 10))
							this_val_type = NINE_OR_10P;
						else
							this_val_type = TH_MV;
						
						// For example, code 11 falls into group 1 and is hidden when setting 1 is
						// off. Code 14 falls into the last group along with every unlisted value.
						if(check_val == Short.MIN_VALUE)
							allow = false;
						if((this_val_type == 0) && !WANT0P)
							allow = false;
						if((this_val_type == 1) && !WANT13P)
							allow = false;
						if((this_val_type == 2) && !WANT48P)
							allow = false;
						if((this_val_type == 3) && !WANT910P)
							allow = false;
						if((this_val_type == 4) && !WANTTHMV)
							allow = false;
						
						cloud_amount_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Setting 0 covers code 0, setting 1 covers code 1 and setting 2 covers -32768; other codes
	 * pass. The codes come raw from buffer[188].
	 */
	private void doNcepQCCheck(Sonde06PlatformPanel p)
	{
		boolean ncepQCSettings[] = p.getNcepQCSettings();
		
		// Setup the bit set so that all the records are false initially
		ncep_qc_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (ncepQCSettings[0] && ncepQCSettings[1] && ncepQCSettings[2])
		{
			// Just clear the set and flag all as allowed
			ncep_qc_bit_set.clear();
			ncep_qc_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(ncep_qc_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(!ncepQCSettings[0] &&(check_val == 0))
							allow = false;
						if(!ncepQCSettings[1] &&(check_val == 1))
							allow = false;
						if(!ncepQCSettings[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						ncep_qc_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Same three-way rule as the NCEP QC filter, applied to the climate limit codes from
	 * buffer[183].
	 */
	private void doClimateLimitCheck(Sonde06PlatformPanel p)
	{
		boolean climateSettings[] = p.getClimateSettings();
		
		// Setup the bit set so that all the records are false initially
		climate_limit_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if ( climateSettings[0] && climateSettings[1] && climateSettings[2])
		{
			// Just clear the set and flag all as allowed
			climate_limit_bit_set.clear();
			climate_limit_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(climate_limit_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(!climateSettings[0] &&(check_val == 0))
							allow = false;
						if(!climateSettings[1] &&(check_val == 1))
							allow = false;
						if(!climateSettings[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						climate_limit_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Reads the NCEP and field radiation correction files in lockstep, one value each per record.
	 * A record is hidden if either code is excluded. The NCEP settings test 0, 1 and -32768, and
	 * the field settings test the remapped codes 0 to 3.
	 */
	private void doRadcorCheck(Sonde06PlatformPanel p)
	{
		boolean NCEPRadcor[] = p.getNcepRadcorSettings();
		boolean FIELDRadcor[] = p.getFieldRadcorSettings();
		
		// Setup the bit set so that all the records are false initially
		radcor_bit_set = new BitSet(number_of_records);
		
		// If every setting is selected, allow all the records
		if ( NCEPRadcor[0] && NCEPRadcor[1] && NCEPRadcor[2] && FIELDRadcor[0] && FIELDRadcor[1] && FIELDRadcor[2] && FIELDRadcor[3])
		{
			// Just clear the set and flag all as allowed
			radcor_bit_set.clear();
			radcor_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream ncep = new DataInputStream( new FileInputStream(ncep_radcor_filename));
				DataInputStream field = new DataInputStream( new FileInputStream(field_radcor_filename));
				try {
				byte[ ] scratch_array_ncep, scratch_array_field;
				int numread = 0;
				DataInputStream access_data_array_ncep = null;
				DataInputStream access_data_array_field = null;
				int block_counter = 100;
				short check_val_ncep, check_val_field;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array_ncep = new byte[2 * block_counter];
					ncep.readFully(scratch_array_ncep);
					access_data_array_ncep = new DataInputStream(new ByteArrayInputStream(scratch_array_ncep));
					
					scratch_array_field = new byte[2 * block_counter];
					// Both files must hold at least number_of_records values. Equal block sizes
					// keep index i on the same record in both arrays.
					field.readFully(scratch_array_field);
					access_data_array_field = new DataInputStream(new ByteArrayInputStream(scratch_array_field));
					
					
					for(int i = 0; i < block_counter; i++)
					{
						check_val_ncep = access_data_array_ncep.readShort();
						check_val_field = access_data_array_field.readShort();
						boolean allow = true;
						
						if(!NCEPRadcor[0] &&(check_val_ncep == 0))
							allow = false;
						if(!NCEPRadcor[1] &&(check_val_ncep == 1))
							allow = false;
						if(!NCEPRadcor[2] && (check_val_ncep == Short.MIN_VALUE))
							allow = false;
						if(!FIELDRadcor[0] &&(check_val_field == 0))
							allow = false;
						if(!FIELDRadcor[1] &&(check_val_field == 1))
							allow = false;
						if(!FIELDRadcor[2] &&(check_val_field == 2))
							allow = false;
						if(!FIELDRadcor[3] &&(check_val_field == 3))
							allow = false;
						
						radcor_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					ncep.close();
					field.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Vertical extent codes from buffer[48]: setting 0 covers 0, setting 1 covers 1 and setting 2
	 * covers -32768. Other values pass.
	 */
	private void doVerticalExtentCheck(Sonde06PlatformPanel p)
	{
		boolean vertExtent[] = p.getVerticalExtentSettings();
		
		// Setup the bit set so that all the records are false initially
		vert_extent_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if (vertExtent[0] && vertExtent[1] && vertExtent[2])
		{
			// Just clear the set and flag all as allowed
			vert_extent_bit_set.clear();
			vert_extent_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(vert_extent_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(!vertExtent[0] &&(check_val == 0))
							allow = false;
						if(!vertExtent[1] &&(check_val == 1))
							allow = false;
						if(!vertExtent[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						vert_extent_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * Superadiabatic values are sorted into categories rather than matched. A stored 3 is NO and
	 * is hidden when setting 0 is off, and a stored 1 is YES and is hidden when setting 1 is off.
	 */
	private void doSuperadiabaticCheck(Sonde06PlatformPanel p)
	{
		boolean SuperAD[] = p.getSuperadiabaticSettings();
		
		// Setup the bit set so that all the records are false initially
		superad_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if ( SuperAD[0] && SuperAD[1] && SuperAD[2]) 
		{
			// Just clear the set and flag all as allowed
			superad_bit_set.clear();
			superad_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				// Value categories: NO for values >= 2, YES for values < 2, NOV for missing
				final int NO = 0, YES = 1, NOV = 2;
				int superad_type;
				
				DataInputStream in = new DataInputStream( new FileInputStream(superad_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(check_val == Short.MIN_VALUE)
							superad_type = NOV;
						else if (check_val >= 2)
							superad_type = NO;
						else
							superad_type = YES;
						
						if(superad_type == NOV)
						{
							if(!SuperAD[2])
								allow = false;
						}
						else 
						{
							if(!SuperAD[0] && (superad_type == NO))
								allow = false;
							if(!SuperAD[1] && (superad_type == YES))
								allow = false;
						}	
						
						superad_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

	/**
	 * The settings run opposite to the codes: setting 0 tests value 1 and setting 1 tests value 0,
	 * while setting 2 covers -32768. extractData has already turned values other than 0 and 1 into
	 * -32768.
	 */
	private void doSupersaturatedCheck(Sonde06PlatformPanel p)
	{
		boolean SuperSat[] = p.getSupersaturatedSettings();
		
		// Setup the bit set so that all the records are false initially
		supersat_bit_set = new BitSet(number_of_records);
		// If every setting is selected, allow all the records
		if ( SuperSat[0] && SuperSat[1] && SuperSat[2]) 
		{
			// Just clear the set and flag all as allowed
			supersat_bit_set.clear();
			supersat_bit_set.flip(0, number_of_records);
		}
		else
		{	
			try
			{
				DataInputStream in = new DataInputStream( new FileInputStream(supersat_filename));
				try {
				byte[ ] scratch_array;
				int numread = 0;
				DataInputStream access_data_array = null;
				int block_counter = 100;
				short check_val;
				
				while(numread < number_of_records)
				{
					if(numread + block_counter > number_of_records)
						block_counter = number_of_records - numread;
					
					scratch_array = new byte[2 * block_counter];
					in.readFully(scratch_array);
					
					access_data_array = new DataInputStream(new ByteArrayInputStream(scratch_array));
					for(int i = 0; i < block_counter; i++)
					{
						check_val = access_data_array.readShort(); 
						boolean allow = true;
						
						if(!SuperSat[0] &&(check_val == 1))
							allow = false;
						if(!SuperSat[1] &&(check_val == 0))
							allow = false;
						if(!SuperSat[2] && (check_val == Short.MIN_VALUE))
							allow = false;
						
						supersat_bit_set.set(numread,allow);
						numread++;
					}			
				}

				} finally {
					in.close();
				}
			}
			catch(IOException e)
			{ e.printStackTrace();	}
		}	
	}

    /**
     * Dewpoint codes from buffer[67] are split at 2. Setting 0 off hides values below 2, setting 1
     * off hides 2 and above, and setting 2 off hides -32768. A stored 3 is hidden only by setting
     * 1.
     */
    private void doDewpointCheck(Sonde06PlatformPanel pnl){


        boolean[] dewpoint_filter = pnl.getDewpointSettings();

        dewpoint_bit_set = new BitSet(number_of_records);


        if (dewpoint_filter[0] &&
                dewpoint_filter[1] &&
                dewpoint_filter[2]){
            dewpoint_bit_set.clear();
            dewpoint_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(dewpoint_filename));
                try {
                // Create loop to read from dewpoint_filename
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;
                        if (value == Short.MIN_VALUE){
                            if (!dewpoint_filter[2])
                                include = false;
                        } else {
                            if (!dewpoint_filter[0]){
                                //We are on MALF
                                if (value < 2)
                                    include = false;
                            }

                            if (!dewpoint_filter[1]){
                                //We are on OK
                                if (value >= 2)
                                    include = false;
                            }
                        }

                        dewpoint_bit_set.set(counter++, include);
                    }

                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }



        }
    }

    /**
     * Inversion codes are 0 or 1 after the clamp in extractData, or -32768. Settings 0, 1 and 2
     * test them in that order, and any other negative value passes.
     */
    private void doInversionCheck(Sonde06PlatformPanel pnl){

        boolean[] inversion_filter = pnl.getInversionSettings();

        inversion_bit_set = new BitSet(number_of_records);

        if (inversion_filter[0] &&
                inversion_filter[1] &&
                inversion_filter[2]) {
            inversion_bit_set.clear();
            inversion_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(inversion_filename));
                try {
                // Create loop to read from inv file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        if (!inversion_filter[0] && value == 0)
                            include = false;
                        if (!inversion_filter[1] && value == 1)
                            include = false;
                        if (!inversion_filter[2] && value == Short.MIN_VALUE)
                            include = false;

                        inversion_bit_set.set(counter++, include);
                    }

                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depths are 4-byte floats. Setting 0 covers depths above 0 up to 1.5, setting 1 those above
     * 1.5 up to 2.5, and setting 2 those above 2.5. Setting 3 covers both a depth of 0 and the
     * missing -32768. A depth of 2.0 is hidden when setting 1 is off, and negative depths other
     * than -32768 pass.
     */
    private void doInversionDepthCheck(Sonde06PlatformPanel pnl){

        boolean[] inv_depth_filter = pnl.getInversionDepthSettings();

        inv_depth_bit_set = new BitSet(number_of_records);

        if (inv_depth_filter[0] &&
                inv_depth_filter[1] &&
                inv_depth_filter[2] &&
                inv_depth_filter[3]) {
            inv_depth_bit_set.clear();
            inv_depth_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(inv_depth_filename));
                try {
                // Create loop to read from inv depth file
                int counter = 0;
                while (counter < number_of_records){

                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    // Four bytes per record here rather than two, since this file holds floats.
                    byte[]  byteArray = new byte[numread * 4];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        float value = dis.readFloat();
                        boolean include = true;

                        // Comparing a float with Short.MIN_VALUE works because -32768 widens
                        // exactly to -32768.0.
                        if (value != Short.MIN_VALUE){
                            if (!inv_depth_filter[0] && value > 0 && value <= 1.5)
                                include = false;
                            if (!inv_depth_filter[1] && value > 1.5 && value <= 2.5)
                                include = false;
                            if (!inv_depth_filter[2] && value > 2.5)
                                include = false;
                            if (!inv_depth_filter[3] && value == 0)
                                include = false;
                        } else {
                            if (!inv_depth_filter[3])
                                include = false;
                        }


                        inv_depth_bit_set.set(counter++, include);
                    }


                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Surface inversion codes are 0 or 1, since extractData maps larger values to 0, or -32768.
     * Settings 0, 1 and 2 test them in that order.
     */
    private void doSurfaceInversionCheck(Sonde06PlatformPanel pnl){

        boolean[] surf_inv_filter = pnl.getSurfaceInversionSettings();

        surf_inv_bit_set = new BitSet(number_of_records);

        if (surf_inv_filter[0] &&
                surf_inv_filter[1] &&
                surf_inv_filter[2]) {
            surf_inv_bit_set.clear();
            surf_inv_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(surf_inv_filename));
                try {
                // Create loop to read from surf inv_file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        if (!surf_inv_filter[0] && value == 0)
                            include = false;
                        if (!surf_inv_filter[1] && value == 1)
                            include = false;
                        if (!surf_inv_filter[2] && value == Short.MIN_VALUE)
                            include = false;

                        surf_inv_bit_set.set(counter++, include);
                    }

                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moisture screen codes come from buffer[69]. Settings 0, 1 and 2 test codes 0, 1 and 2,
     * setting 3 covers every code from 3 up, and setting 4 covers -32768. Negative codes other
     * than -32768 pass.
     */
    private void doMoistureScreenCheck(Sonde06PlatformPanel pnl){

        boolean[] mscr_filter = pnl.getWaterSettings();

        moisture_screen_bit_set = new BitSet(number_of_records);

        if (mscr_filter[0] &&
                mscr_filter[1] &&
                mscr_filter[2] &&
                mscr_filter[3] &&
                mscr_filter[4]) {
            moisture_screen_bit_set.clear();
            moisture_screen_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(moisture_screen_filename));
                try {
                // Create loop to read from moisture screen file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;


                        if (value == Short.MIN_VALUE){
                            //It's MISSING
                            if (!mscr_filter[4])
                                include = false;
                        } else {

                            if (!mscr_filter[0] && value == 0)
                                //We're on DEW_PT_EXCLUDE
                                include = false;
                            if (!mscr_filter[1] && value == 1)
                                //We're on RH_EXCLUDE
                                include = false;
                            if (!mscr_filter[2] && value == 2)
                                //We're on MIXING_RATIO_EXCULDE
                                include = false;
                            if (!mscr_filter[3] && value >= 3)
                                //We're on SPECIFIC_HUMIDITY_EXCLUDE
                                include = false;
                        }

                        moisture_screen_bit_set.set(counter++, include);
                    }

                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tier 2 adjustment codes from buffer[70]: the settings test 0, 1 and -32768 in that order,
     * and other values pass.
     */
    private void doTier2AdjCheck(Sonde06PlatformPanel pnl){

        boolean[] t2a_filter = pnl.getTier2AdjustmentSettings();

        tier2_adj_bit_set = new BitSet(number_of_records);

        if (t2a_filter[0] &&
                t2a_filter[1] &&
                t2a_filter[2]) {
            tier2_adj_bit_set.clear();
            tier2_adj_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(tier2_adj_filename));
                try {
                // Create loop to read from tier 2 adjustment file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        if (!t2a_filter[0] && value == 0)
                            //we're on ADJUSTED
                            include = false;
                        if (!t2a_filter[1] && value == 1)
                            //we're on DEFAULT
                            include = false;
                        if (!t2a_filter[2] && value == Short.MIN_VALUE)
                            //we're on MISSING
                            include = false;

                        tier2_adj_bit_set.set(counter++, include);
                    }

                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SBL codes from buffer[57]: the settings test 0, 1 and -32768. buildParameterTable also
     * labels a code 2, which matches no setting here and always passes.
     */
    private void doSBLCheck(Sonde06PlatformPanel pnl){

        boolean[] sbl_filter = pnl.getSurfaceBoundaryLayerSettings();

        sbl_bit_set = new BitSet(number_of_records);

        if (sbl_filter[0] &&
                sbl_filter[1] &&
                sbl_filter[2]) {
            sbl_bit_set.clear();
            sbl_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(sbl_filename));
                try {
                // Create loop to read from sbl file
                int counter = 0;
                while (counter < number_of_records){

                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        if (!sbl_filter[0] && value == 0)
                            //we're on SBL
                            include = false;
                        if (!sbl_filter[1] && value == 1)
                            //we're on NOT
                            include = false;
                        if (!sbl_filter[2] && value == Short.MIN_VALUE)
                            //we're on MISSING
                            include = false;

                        sbl_bit_set.set(counter++, include);
                    }


                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares each record's highest pressure with the panel's threshold. Setting 0 off hides
     * values below it and setting 1 off hides values above it, while a value equal to it always
     * passes. With a threshold of 100, a record at 50 is hidden when setting 0 is off. A missing
     * -32768 counts as below any threshold above it.
     */
    private void doHighPressureCheck(Sonde06PlatformPanel pnl){

        boolean[] press_filter = pnl.getHighestPressureSettings();

        float global_press = pnl.getHighestPressure();

        high_pressure_bit_set = new BitSet(number_of_records);

        if (press_filter[0] &&
                press_filter[1]) {
            high_pressure_bit_set.clear();
            high_pressure_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(high_pressure_filename));
                try {
                // Create loop to read from high pressure file
                int counter = 0;
                while (counter < number_of_records){

                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    // High pressures are floats, four bytes per record.
                    byte[]  byteArray = new byte[numread * 4];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        float value = dis.readFloat();

                        if (!press_filter[0] && value < global_press)
                            //we're on BELOW
                            include = false;
                        if (!press_filter[1] && value > global_press)
                            //we're on ABOVE
                            include = false;

                        high_pressure_bit_set.set(counter++, include);
                    }


                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares each level count with the panel's number N. Setting 0 off hides counts of N and
     * more, and setting 1 off hides counts of N and less, so a count equal to N is hidden by
     * either. With N at 20, a count of 25 is hidden when setting 0 is off.
     */
    private void doNumTempLevelsCheck(Sonde06PlatformPanel pnl){

        boolean[] num_levels_filter = pnl.getNumTempLevelsSettings();

        short global_num = pnl.getNumTempLevels();

        num_temp_levels_bit_set = new BitSet(number_of_records);

        if (num_levels_filter[0] &&
                num_levels_filter[1]) {
            num_temp_levels_bit_set.clear();
            num_temp_levels_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(num_temp_levels_filename));
                try {
                // Create loop to read from number of temp levels file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        short value = dis.readShort();

                        if (!num_levels_filter[0] && value >= global_num)
                            //we're on LESS_THAN
                            include = false;
                        if (!num_levels_filter[1] && value <= global_num)
                            //we're on MORE_THAN
                            include = false;

                        num_temp_levels_bit_set.set(counter++, include);
                    }


                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same comparison as the temperature level filter, applied to the dewpoint level counts and
     * the panel's dewpoint number.
     */
    private void doNumDwptLevelsCheck(Sonde06PlatformPanel pnl){

        boolean[] num_levels_filter = pnl.getNumDwptLevelsSettings();

        short global_num = pnl.getNumDwptLevels();

        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        if (num_levels_filter[0] &&
                num_levels_filter[1]) {
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(num_dwpt_levels_filename));
                try {
                // Create loop to read from number of dewpoint levels file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        short value = dis.readShort();

                        if (!num_levels_filter[0] && value >= global_num)
                            //we're on LESS_THAN
                            include = false;
                        if (!num_levels_filter[1] && value <= global_num)
                            //we're on MORE_THAN
                            include = false;

                        num_dwpt_levels_bit_set.set(counter++, include);
                    }


                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tropopause pressures are 4-byte floats. Missing values are hidden only by setting 2 and skip
     * the range test. All values skip it when settings 0 and 1 are both on or the panel gives no
     * limits. press_range[0] is read as the upper bound and press_range[1] as the lower one.
     */
    private void doTropopauseCheck(Sonde06PlatformPanel pnl){

        boolean[] range_filter = pnl.getTropopauseSettings();
        float[] press_range = pnl.getTropopauseLimits();


        tropopause_bit_set = new BitSet(number_of_records);

        if (range_filter[0] &&
                range_filter[1] &&
                range_filter[2]) {
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(tropo_pressure_filename));
                try {
                // Create loop to read from tropopause pressure file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 4];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        boolean include = true;
                        float value = dis.readFloat();

                        if (!range_filter[2] && value == Short.MIN_VALUE)
                            //we're on missing
                            include = false;

                        if ((range_filter[0] && range_filter[1]) || value == Short.MIN_VALUE || press_range == null){
                            // nothing further to filter
                        } else {


                            float press_max = press_range[0];
                            float press_min = press_range[1];

                            // With limits 300 and 100, a value of 200 is within the range and is
                            // hidden when setting 0 is off. A value of 350 is outside and is
                            // hidden when setting 1 is off. Both bounds count as within.
                            if (!range_filter[0] && value <= press_max && value >= press_min)
                                //we're on within
                                include = false;
                            if (!range_filter[1] && (value > press_max || value < press_min) )
                                //we're on outside
                                include = false;


                        }

                        tropopause_bit_set.set(counter++, include);
                    }


                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UTLS codes from buffer[65]: settings 0 to 2 test codes 0 to 2, setting 3 covers every code
     * from 3 up, and setting 4 covers -32768. buildParameterTable labels code 3 as both.
     */
    private void doUTLSCheck(Sonde06PlatformPanel pnl){

        boolean[] utls_filter = pnl.getUTLSSettings();

        utls_bit_set = new BitSet(number_of_records);

        if (utls_filter[0] &&
                utls_filter[1] &&
                utls_filter[2] &&
                utls_filter[3] &&
                utls_filter[4]) {
            utls_bit_set.clear();
            utls_bit_set.flip(0, number_of_records);
        } else {
            try{
                // Open file to read from
                DataInputStream ds =
                        new DataInputStream(
                                new FileInputStream(utls_filename));
                try {
                // Create loop to read from UTLS file
                int counter = 0;
                while (counter < number_of_records){
                    int numread = 100;
                    if ( counter + numread > number_of_records )
                        numread = number_of_records - counter;

                    byte[]  byteArray = new byte[numread * 2];
                    ds.readFully(byteArray);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(byteArray));

                    for (int i = 0; i < numread; i++){
                        short value = dis.readShort();
                        boolean include = true;

                        if (!utls_filter[0] && value == 0)
                            //we're on NEITHER
                            include = false;
                        if (!utls_filter[1] && value == 1)
                            //we're on PARTIAL
                            include = false;
                        if (!utls_filter[2] && value == 2)
                            //we're on COMPLETE
                            include = false;
                        if (!utls_filter[3] && value >= 3)
                            //we're on TROPOSPHERE
                            include = false;
                        if (!utls_filter[4] && value == Short.MIN_VALUE)
                            //we're on MISSING
                            include = false;

                        utls_bit_set.set(counter++, include);
                    }

                }
                } finally {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	/*
	 * Checks each record for the given conditions so only the subset that are
	 * allowed for a particular variable display remain as part of this object
	 */

	private void doTPWCheck(Sonde06PlatformPanel panel) {

		// Six settings cover TPW codes 0 to 5, and the sixth setting also covers -32768. The panel
		// array must have at least six entries.
		boolean[] accepted_tpw_codes = panel.getTPWSettings();

		// if every button is checked then every record is included
		// without reading the file
		tpw_bit_set = new BitSet(number_of_records);

		// The file is read only when some setting is off. Otherwise every record passes through
		// the else branch without any file access.
		boolean check_required = false;
		for (int i = 0; i < 6; i++) {
			if (!accepted_tpw_codes[i]) {
				check_required = true;
			}
		}

		if (check_required) {

			try {
				DataInputStream binary_reader = new DataInputStream(
						new FileInputStream(tpw_flag_filename));
				try {

				// loop through all records in blocks of 100 and set the
				// bit of each record that is to be included
				int count = 0;
				byte[] bytes;
				int num_to_read;
				DataInputStream binary_data;
				while (count < number_of_records) {
					num_to_read = 100;
					if ((count + 100) > number_of_records) {
						num_to_read = number_of_records - count;
					}
					bytes = new byte[num_to_read * 2];
					binary_reader.readFully(bytes);
					binary_data = new DataInputStream(new ByteArrayInputStream(
							bytes));
					int temp_short;
					boolean record_needed;
					// read in all the data items as shorts
					for (int i = 0; i < num_to_read; i++) {
						temp_short = binary_data.readShort();
						record_needed = true;
						if (!accepted_tpw_codes[0] && temp_short == 0)
							record_needed = false;
						if (!accepted_tpw_codes[1] && temp_short == 1)
							record_needed = false;
						if (!accepted_tpw_codes[2] && temp_short == 2)
							record_needed = false;
						if (!accepted_tpw_codes[3] && temp_short == 3)
							record_needed = false;
						if (!accepted_tpw_codes[4] && temp_short == 4)
							record_needed = false;
						// extractData writes -32768 for every decoded record, so this is the test
						// that decides those records.
						if (!accepted_tpw_codes[5]
								&& (temp_short == 5 || temp_short == -32768)) {
							record_needed = false;
						}
						// if the record is not needed then set the
						// bit to not include
						tpw_bit_set.set(count, record_needed);
						count++;
					}
					// end of for counter to go through each short in the
					// byte array that was read in block by block
				}
				} finally {
					binary_reader.close();
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		} else {
			tpw_bit_set.clear();
			tpw_bit_set.flip(0, number_of_records);
		}

	}

	private void doNetworkCheck(Sonde06PlatformPanel panel) {

		// Each of the three panel arrays needs at least three entries: code 0, code 1 and -32768,
		// in that order.
		boolean[] accepted_gcos_codes = panel.getGCOSSettings();
		boolean[] accepted_suan_codes = panel.getSUANESettings();
		boolean[] accepted_status_codes = panel
				.getProductStatusSettings();

		network_bit_set = new BitSet(number_of_records);

		// A single excluded setting in any of the three groups forces all three files to be read.
		boolean check_required = false;
		for (int i = 0; i < 3; i++) {
			if (!accepted_gcos_codes[i]) {
				check_required = true;
			}
			if (!accepted_suan_codes[i]) {
				check_required = true;
			}
			if (!accepted_status_codes[i]) {
				check_required = true;
			}
		}

		if (check_required) {

			try {
				DataInputStream gcos_binary_reader = new DataInputStream(
						new FileInputStream(gcos_filename));
				DataInputStream suan_binary_reader = new DataInputStream(
						new FileInputStream(suan_filename));
				DataInputStream status_binary_reader = new DataInputStream(
						new FileInputStream(product_status_filename));
				try {

				// loop through all records in blocks of 100 and set the
				// bit of each record that is to be included
				int count = 0;
				byte[] gcos_bytes;
				byte[] suan_bytes;
				byte[] status_bytes;
				int num_to_read;
				DataInputStream gcos_binary_data;
				DataInputStream suan_binary_data;
				DataInputStream status_binary_data;
				while (count < number_of_records) {
					num_to_read = 100;
					if ((count + 100) > number_of_records) {
						num_to_read = number_of_records - count;
					}
					gcos_bytes = new byte[num_to_read * 2];
					gcos_binary_reader.readFully(gcos_bytes);
					gcos_binary_data = new DataInputStream(
							new ByteArrayInputStream(gcos_bytes));
					suan_bytes = new byte[num_to_read * 2];
					suan_binary_reader.readFully(suan_bytes);
					suan_binary_data = new DataInputStream(
							new ByteArrayInputStream(suan_bytes));
					status_bytes = new byte[num_to_read * 2];
					status_binary_reader.readFully(status_bytes);
					status_binary_data = new DataInputStream(
							new ByteArrayInputStream(status_bytes));

					boolean record_needed;
					int gcos_temp_int, suan_temp_int, product_status_temp_int;
					// read in all the data items as shorts
					for (int i = 0; i < num_to_read; i++) {
						// The three reads advance together, so values at the same position belong
						// to the same record. A record must pass all nine tests to keep its bit.
						gcos_temp_int = gcos_binary_data.readShort();
						suan_temp_int = suan_binary_data.readShort();
						product_status_temp_int = status_binary_data
								.readShort();
						record_needed = true;
						if (!accepted_gcos_codes[0] && gcos_temp_int == 0)
							record_needed = false;
						if (!accepted_gcos_codes[1] && gcos_temp_int == 1)
							record_needed = false;
						if (!accepted_gcos_codes[2]
								&& gcos_temp_int == -32768)
							record_needed = false;
						if (!accepted_suan_codes[0] && suan_temp_int == 0)
							record_needed = false;
						if (!accepted_suan_codes[1] && suan_temp_int == 1)
							record_needed = false;
						if (!accepted_suan_codes[2]
								&& suan_temp_int == -32768)
							record_needed = false;
						if (!accepted_status_codes[0]
								&& product_status_temp_int == 0)
							record_needed = false;
						if (!accepted_status_codes[1]
								&& product_status_temp_int == 1)
							record_needed = false;
						if (!accepted_status_codes[2]
								&& product_status_temp_int == -32768)
							record_needed = false;
						network_bit_set.set(count, record_needed);
						count++;
					}
				}
				} finally {
					gcos_binary_reader.close();
					suan_binary_reader.close();
					status_binary_reader.close();
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		} else {
			network_bit_set.clear();
			network_bit_set.flip(0, number_of_records);
		}

	}

	/*
	 * Retrieve from display settings which sonde IDs can be displayed, then
	 * check against the sonde that is associated with this record if it should
	 * be displayed or not
	 */
	private void doSondeIDCheck(Sonde06PlatformPanel panel) {

		// Unlike most filters, this one has no all-on shortcut. Every record's six-character ID is
		// read and looked up with equals in the panel's vector. A record whose ID is absent from
		// the vector is hidden, including the six spaces of a missing ID, so an empty vector hides
		// every record.
		Vector accepted_sonde_codes = panel.getSondeIDSettings();

		sonde_id_bit_set = new BitSet(number_of_records);

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(sonde_id_filename));
			try {

			// loop through all records in blocks of 100 and set the
			// bit of each record that is to be included
			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				// Twelve bytes per record: six two-byte characters.
				bytes = new byte[num_to_read * 12];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				boolean record_needed;
				String file_sonde_id_string;
				for (int i = 0; i < num_to_read; i++) {
					// The six readChar calls rebuild the exact string getSondeID produced. The
					// vector's entries must therefore match character for character, trailing
					// spaces included.
					file_sonde_id_string = ""
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar()
							+ binary_data.readChar();
					record_needed = true;
					// now loop through all the sondes vector to check if this
					// string occurs within it
					if (!accepted_sonde_codes.contains(file_sonde_id_string))
						record_needed = false;
					// set the bit that it is to be included
					sonde_id_bit_set.set(count, record_needed);
					count++;
				}
			}
			} finally {
				binary_reader.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

	}

	private void doInstrumentTypeCheck(Sonde06PlatformPanel panel) {

		// A record passes only when its instrument code is in the panel's vector, so an empty
		// vector hides every record.
		Vector accepted_instrumentation_codes = panel
				.getInstrumentTypeSettings();

		instrument_type_bit_set = new BitSet(number_of_records);

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(instr_type_filename));
			try {

			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;

			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 2];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				int instrument_type_int;
				boolean record_needed;
				for (int i = 0; i < num_to_read; i++) {
					// contains uses equals on the autoboxed Integer, so the vector must hold
					// Integer objects. A Short with the same number does not match.
					instrument_type_int = binary_data.readShort();
					record_needed = false;
					// see if this instrument type is among the accepted codes
					if (accepted_instrumentation_codes
							.contains(instrument_type_int)) {
						record_needed = true;
					}
					instrument_type_bit_set.set(count, record_needed);
					count++;
				}
			}
			} finally {
				binary_reader.close();
			}

		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

	}

	/*
	 * ======================================================================
	 * =============
	 * 
	 * Methods to retrieve and/or return data
	 * 
	 * ========================================================================
	 * ===========
	 */

	/*
	 * Unique Sonde methods - count how many unique sonde IDs there are in this
	 * collocation
	 */

	@Override
	public int getNumberOfUniqueSondes(BitSet bs) {
		// Counts the distinct sonde IDs among records whose bit is set in bs; bits beyond the
		// length of bs read as false. For IDs A, B, A with bits 1, 0, 1 the answer is 1. A read
		// failure returns -32768 instead of a count.
		int number_of_unique_sondes = -32768;
		try {
			Vector tmp_unique_sondes = new Vector();
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(sonde_id_filename));
			try {

			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 12];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				String tmp_string;
				for (int i = 0; i < num_to_read; i++) {
					tmp_string = "" + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar();
					// only count sondes that are included in the bit set
					if (bs.get(count)) {
						// Vector.contains is a linear search, so the work grows with the number of
						// records times the number of distinct IDs.
						if (!tmp_unique_sondes.contains(tmp_string)) {
							tmp_unique_sondes.add(tmp_string);
						}
					}
					count++;
				}
			}
			} finally {
				binary_reader.close();
			}
			number_of_unique_sondes = tmp_unique_sondes.size();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return number_of_unique_sondes;
	}

	/*
	 * method to get a Vector of Integers which gives a list of the unique
	 * instrument types (as int) present in this record
	 */
	@Override
	public Vector getSondeInstrumentTypes() {

		// Lists each stored instrument code once, in order of first appearance, over all records
		// with no filter applied. All-missing slots contribute -32768, and clamped codes appear as
		// 256.
		Vector tmp_sonde_types = new Vector();

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(instr_type_filename));
			try {

			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 2];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				Integer instrument_type_int;
				for (int i = 0; i < num_to_read; i++) {
					instrument_type_int = (int) binary_data.readShort();
					// only add instrument types that are not yet listed
					if (!tmp_sonde_types.contains(instrument_type_int)) {
						tmp_sonde_types.add(instrument_type_int);
					}
					count++;
				}
			}
			} finally {
				binary_reader.close();
			}

		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return tmp_sonde_types;
	}

	/*
	 * method to return a Vector of unique sonde IDs as the raw value (6
	 * characters) with no formatting or processing done on the sonde ID
	 */

	@Override
	public Vector getSondeStationIDs() {

		// Collects each distinct six-character ID once, in order of first appearance, over all
		// records. A slot without an ID contributes six spaces.
		Vector tmp_unique_sonde_ids = new Vector();
		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(sonde_id_filename));
			try {

			// loop through all records in blocks of 100 and collect the
			// sonde IDs that are not yet listed
			int count = 0;
			byte[] bytes;
			int num_to_read;
			DataInputStream binary_data;
			while (count < number_of_records) {
				num_to_read = 100;
				if ((count + 100) > number_of_records) {
					num_to_read = number_of_records - count;
				}
				bytes = new byte[num_to_read * 12];
				binary_reader.readFully(bytes);
				binary_data = new DataInputStream(new ByteArrayInputStream(
						bytes));

				String tmp_string;
				for (int i = 0; i < num_to_read; i++) {
					tmp_string = "" + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar() + binary_data.readChar()
							+ binary_data.readChar();
					if (!tmp_unique_sonde_ids.contains(tmp_string)) {
						tmp_unique_sonde_ids.add(tmp_string);
					}
					count++;
				}
			}
			} finally {
				binary_reader.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return tmp_unique_sonde_ids;
	}

	// method to return which collocations are included or not
	// in the automated vstat process, the TERRAIN_CODE of the collocations
	// is used by the auto selection so some auto runs will have some
	// collocations in and some not, given the terrain codes
	@Override
	public BitSet decideWhichToUseForAutoVstat(int number,
			boolean is_one_metre, boolean is_climate,
			boolean include_terrain_codes, boolean include_other_terrain_codes) {

		// Starts with every record kept and reads the terrain file unless both terrain groups are
		// wanted. Codes 0, 3 and 4 form one group, the same codes getSeaNonSea maps to 0.
		// Everything else, including 5 and -32768, forms the other group. A record is dropped when
		// its group is not wanted; number, is_one_metre and is_climate are not consulted.
		BitSet return_bs = new BitSet(number_of_records);
		return_bs.clear();
		return_bs.flip(0, number_of_records);

		// if values from both are to be accepted then every record is kept
		if (!include_terrain_codes || !include_other_terrain_codes) {

			try {
				DataInputStream binary_reader = new DataInputStream(
						new FileInputStream(terrain_filename));
				try {

				int count = 0;
				byte[] bytes;
				int num_to_read;
				DataInputStream binary_data;
				while (count < number_of_records) {
					num_to_read = 100;
					if ((count + 100) > number_of_records) {
						num_to_read = number_of_records - count;
					}
					bytes = new byte[num_to_read * 2];
					binary_reader.readFully(bytes);
					binary_data = new DataInputStream(
							new ByteArrayInputStream(bytes));

					int terrain_code;
					boolean use_as_terrain_code_record;
					for (int i = 0; i < num_to_read; i++) {
						terrain_code = binary_data.readShort();
						use_as_terrain_code_record = false;
						if (terrain_code == 0 || terrain_code == 3
								|| terrain_code == 4) {
							use_as_terrain_code_record = true;
						}
						if (use_as_terrain_code_record) {
							// if the program is not trying to use this
							// value then clear the bit so this record is
							// ignored
							if (!include_terrain_codes) {
								// With include_terrain_codes false and the other group wanted, a
								// record with terrain 4 loses its bit while a record with terrain
								// 1 keeps it.
								return_bs.set(count, false);
							}
						} else {
							// not using this record for the terrain codes
							// but if other terrain types are not being used
							// by the automated program
							// then ignore this record
							if (!include_other_terrain_codes) {
								return_bs.set(count, false);
							}
						}
						count++;
					}
				}
				} finally {
					binary_reader.close();
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}

		return return_bs;
	}

	/*
	 * ======================================================================
	 * =============
	 * 
	 * Methods for the TEMP structure of sondes
	 * 
	 * ========================================================================
	 * ===========
	 */

	/*
	 * Copies the first 5000 values of the given buffer and records whether
	 * any of them holds a value.
	 */
	@Override
	public void addDataBuffer(short[] the_buffer) {

		// Unlike extractData, which keeps the caller's array, this copies into a new array, so
		// later changes to the_buffer do not reach this record. Every offset the accessors read,
		// the highest being 4470, lies inside the copy.
		buffer = new short[5000];
		for (int i = 0; i < 5000; i++) {
			buffer[i] = the_buffer[i];
		}

		// loop through the buffer to see if it contains any values,
		// if it does then set the boolean flag to true
		contains_data = false;
		// The loop stops at the first value other than -32768.
		for (int i = 0; (contains_data == false && i < buffer.length); i++) {
			if (buffer[i] != -32768)
				contains_data = true;
		}
	}

	/**
	 * Adding from a NetCDF group has no effect for this record type.
	 */
	@Override
	public void addData(Group g, int num) {
	}

	// sets the number of collocations, so that the bit set can be setup
	// with the correct size
	@Override
	public void setNumberOfCollocations(int num_of_collocations) {
		// Only display_record is resized. The filters keep their old sizes until
		// decideWhichToDisplay or turnAllCollocationsOn rebuilds them.
		number_of_records = num_of_collocations;
		display_record = new BitSet(number_of_records);
	}

	/**
	 * Scans the 100 levels and keeps the smallest pressure that has any of the four temperature or
	 * dewpoint readings. All five arrays use the same reversed level order, so index i names one
	 * level in each. If levels at 1000 and 500 carry temperatures and the level at 50 carries
	 * none, the result is 500.
	 */
	private float calculateHighestPressure() {
		float highest_pressure = 9999f;
		float bad_data_value = -32768;
		float[] sig_pressures = getSigPressures();
		float[] temperatures = getTemperatures(false);
		float[] uncorrected_temperatures = getUncorrectedTemperatures(false);
		float[] dewpoint_temperatures = getDewpointTemperatures(false);
		float[] uncorrected_dewpoint_temperatures = getUncorrectedDewpointTemperatures(false);
		// loop through the levels and determine which levels have values
		for (int i = 0; i < sig_pressures.length; i++) {
			if (sig_pressures[i] != bad_data_value) {
				// if the temperature value is a defined value then the
				// pressure is relevant
				if (temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
				if (uncorrected_temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
				if (dewpoint_temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
				if (uncorrected_dewpoint_temperatures[i] != bad_data_value) {
					highest_pressure = Math.min(highest_pressure,
							sig_pressures[i]);
				}
			}
		}
		// 9999 is the start value. If no level qualified, it is still there and becomes -32768.
		if (highest_pressure == 9999f)
			highest_pressure = bad_data_value;
		return highest_pressure;
	}

	@Override
	public boolean containsData() {
		return contains_data;
	}

	@Override
	public void setIsBaselinePlatform(boolean val) {
		is_baseline_group = val;
	}

	@Override
	public int getPlatformType() {
		return data_group_type;
	}

	@Override
	public String getPlatformDescription() {
		// The description is the group name, a space and the six-character ID from getSondeID, so
		// it always ends with six characters.
		return "" + data_group_name + " " + getSondeID();
	}

	@Override
	public String getExtraPlatformInfo() {
		// The clamped instrument type in parentheses, for example " (52)", or " (256)" when the
		// type is missing or out of range.
		return " (" + getInstrumentType() + ")";
	}

	@Override
	public String getSondeID() {
		// Each of buffer[29], [30] and [31] packs two character codes, the hundreds and the
		// remainder. 6566 gives codes 65 and 66, that is A and B. A missing word leaves its two
		// characters as spaces, so the result is always six characters long, which the 12-byte
		// file layout needs.
		char[] sonde_id_characters = new char[6];
		sonde_id_characters[0] = ' ';
		sonde_id_characters[1] = ' ';
		sonde_id_characters[2] = ' ';
		sonde_id_characters[3] = ' ';
		sonde_id_characters[4] = ' ';
		sonde_id_characters[5] = ' ';
		if (buffer[29] != -32768) {
			sonde_id_characters[0] = (char) (buffer[29] / 100);
			sonde_id_characters[1] = (char) (buffer[29] % 100);
		}
		if (buffer[30] != -32768) {
			sonde_id_characters[2] = (char) (buffer[30] / 100);
			sonde_id_characters[3] = (char) (buffer[30] % 100);
		}
		if (buffer[31] != -32768) {
			sonde_id_characters[4] = (char) (buffer[31] / 100);
			sonde_id_characters[5] = (char) (buffer[31] % 100);
		}
		return new String(sonde_id_characters);
	}

	@Override
	public float getLatitude() {
		// Stored in 1/128ths of a degree: 5760 gives 45.0 and -1920 gives -15.0.
		return (buffer[39] != -32768) ? (float) (buffer[39]) / (float) 128
				: -32768f;
	}

	// longitude logic
	@Override
	public float getLongitude() {
		return (buffer[40] != -32768) ? (float) (buffer[40]) / (float) 128
				: -32768f;
	}

	@Override
	public String getTimeString() {
		// buffer[38] is hhmm: 905 gives hours 9 and minutes 5, padded to "09:05". No missing check
		// is made here.
		int hours = buffer[38] / 100;
		String return_str = "" + hours;
		if (hours < 10)
			return_str = "0" + return_str;
		int minutes = buffer[38] % 100;
		String tmp_min_str = "" + minutes;
		if (minutes < 10)
			tmp_min_str = "0" + minutes;
		return_str = "" + return_str + ":" + tmp_min_str;
		return return_str;
	}

	@Override
	public int getTime() {
		// Appends two zero digits, so 1230 becomes 123000. This is the form stored in the time
		// file and compared by updateDateRange.
		return (buffer[38] != -32768) ? (buffer[38] * 100) : -32768;
	}

	/*
	 * method passed the index of where this sonde is stored within the file
	 * that contains its time difference value
	 */

	@Override
	public float getTimeDifference(int index) {
		// Reads the float at position index of the time difference file. If index points past the
		// end, skipBytes stops short and readFloat throws EOFException. That exception is caught,
		// so the result stays -32768.
		float time_diff = -32768;

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(time_diff_filename));
			try {
			// skip through records, multiply by 4 because these are 4 byte
			// floats
			binary_reader.skipBytes(index * 4);
			time_diff = binary_reader.readFloat();
			} finally {
				binary_reader.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return time_diff;
	}

	/*
	 * method passed the index of where this sonde is stored within the file
	 * that contains its distance difference value
	 */

	@Override
	public float getDistanceDifference(int index) {
		// Same lookup as getTimeDifference, in the distance difference file.
		float dist_diff = -32768;

		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(dist_diff_filename));
			try {
			// skip through records, multiply by 4 because these are 4 byte
			// floats
			binary_reader.skipBytes(index * 4);
			dist_diff = binary_reader.readFloat();
			} finally {
				binary_reader.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		return dist_diff;
	}

	/*
	 * Method to map the hour of the RAOB launch time to one of four 6 hour
	 * windows (flags 1 to 4)
	 */

	private int getRaobTimeFlag() {
		// Buckets the launch hour the same way extractData does: 21 to 24 and 0 to 2 give 1, 3 to
		// 8 give 2, 9 to 14 give 3, and 15 to 20 give 4. A missing time gives hour -327, which
		// matches nothing, so the result is -32768.
		int raob_observation_time_flag = -32768;

		int time_rounded_to_thousands = buffer[38] / 100;
		if (time_rounded_to_thousands >= 21 && time_rounded_to_thousands <= 24) {
			raob_observation_time_flag = 1;
		} else if (time_rounded_to_thousands >= 0
				&& time_rounded_to_thousands < 3) {
			raob_observation_time_flag = 1;
		} else if (time_rounded_to_thousands >= 3
				&& time_rounded_to_thousands < 9) {
			raob_observation_time_flag = 2;
		} else if (time_rounded_to_thousands >= 9
				&& time_rounded_to_thousands < 15) {
			raob_observation_time_flag = 3;
		} else if (time_rounded_to_thousands >= 15
				&& time_rounded_to_thousands < 21) {
			raob_observation_time_flag = 4;
		}
		return raob_observation_time_flag;
	}

	@Override
	public String getDateString() {
		// Builds month/day/year with the day padded and the month not: month 7, day 4 and year 7
		// give "7/04/2007".
		short month = buffer[36];
		short day = buffer[37];
		String tmp_date_str = "" + month + "/";
		if (day < 10)
			tmp_date_str = tmp_date_str + "0";
		int year = buffer[35];
		// Any year below 100 has 2000 added, so a stored 7 becomes 2007.
		if (year < 100)
			year = year + 2000;
		tmp_date_str = tmp_date_str + day + "/" + year;
		return tmp_date_str;
	}

	@Override
	public int getDate() {
		// Packs year*10000 + month*100 + day without adjusting the year. So 2007, 7 and 4 give
		// 20070704, while a stored year of 7 gives 70704. The packed form sorts by date as a plain
		// int.
		return (buffer[35] != -32768 && buffer[36] != -32768 && buffer[37] != -32768) ? (buffer[35]
				* 10000 + buffer[36] * 100 + buffer[37])
				: -32768;
	}

	/**
	 * Reads the int at position index of the date file, four bytes per record. A read past the end
	 * leaves -32768.
	 */
	public int getDate(int index) {
		int date = -32768;
		try {
			DataInputStream binary_reader = new DataInputStream(
					new FileInputStream(date_filename));
			try {
			binary_reader.skipBytes(index * 4);
			date = binary_reader.readInt();
			} finally {
				binary_reader.close();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return date;
	}

	@Override
	public int getSeaNonSea() {
		// Terrain codes 0, 3 and 4 give 0, and any other code gives 1. 1 is also returned when no
		// buffer is held.
		int sea_non_sea_flag = 1;
		if (buffer != null) {
			if (buffer[44] == 0 || buffer[44] == 3 || buffer[44] == 4) {
				sea_non_sea_flag = 0;
			}
		}
		return sea_non_sea_flag;
	}

	@Override
	public boolean getQCFlag() {
		// Every record of this type is reported as passing QC.
		return true;
	}

	@Override
	public NarcsData getDataForNarcs(int[] profile_types) {

		// Uses the raw instrument code from buffer[43] rather than the clamped one. The level
		// pressure bit array is all zeros and sized to profile_types.
		float latitude;
		float longitude;
		String sonde_id;
		short instrument_type_int;
		int sea_non_sea_flag;
		int[] level_pressure_bit_array = new int[profile_types.length];
		float surface_pressure;
		Vector nat_profiles = new Vector();
		Vector nat_gp_profiles = new Vector();

		latitude = getLatitude();
		longitude = getLongitude();
		sonde_id = getSondeID();
		instrument_type_int = buffer[43];
		sea_non_sea_flag = getSeaNonSea();
		Arrays.fill(level_pressure_bit_array, 0);

		surface_pressure = getSurfacePressure();

		Profile[] temp_profiles_array = getTemperatureProfiles();
		Profile[] dewpoint_profiles_array = getWaterVaporProfiles();
		// Flags 0 and 1 both add the first temperature and water vapour profile. Any other flag
		// adds null, so both vectors stay aligned with profile_types by position.
		for (int i = 0; i < profile_types.length; i++) {
			if (profile_types[i] == 1) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else if (profile_types[i] == 0) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else {
				nat_profiles.add(null);
				nat_gp_profiles.add(null);
			}
		}

		// Instrument types 96 and 31, the same values as 0x60 and 0x1F, are reported as holding no
		// data.
		boolean this_contains_data = this.contains_data;
		if (instrument_type_int == 96 || instrument_type_int == 31) {
			this_contains_data = false;
		}

		return new NarcsData(this_contains_data, getQCFlag(), latitude,
				longitude, sonde_id, instrument_type_int, sea_non_sea_flag,
				level_pressure_bit_array, surface_pressure, profile_types,
				nat_profiles, nat_gp_profiles);
	}

	@Override
	public NarcsData getDataForNarcs() {

		// Uses getProfileTypes, which gives 1, 97 and 94. Only the first entry of each vector
		// holds profiles, and the other two hold null.
		int[] nat_temp_flags;
		float latitude;
		float longitude;
		int date;
		String sonde_id;
		short instrument_type_int;
		int sea_non_sea_flag;
		int raob_time_flag;
		int[] level_pressure_bit_array;
		float surface_pressure;
		Vector nat_profiles;
		Vector nat_gp_profiles;

		nat_temp_flags = getProfileTypes();

		latitude = getLatitude();
		longitude = getLongitude();
		date = getDate();
		sonde_id = getSondeID();
		instrument_type_int = buffer[43];
		sea_non_sea_flag = getSeaNonSea();

		raob_time_flag = -32768;
		// The NARCS time flag comes from the day/night code: 0 gives 1, 1 gives 2, 2 gives 0 and
		// anything else gives -32768.
		if (buffer[2755] == 0) {
			raob_time_flag = 1;
		} else if (buffer[2755] == 1) {
			raob_time_flag = 2;
		} else if (buffer[2755] == 2) {
			raob_time_flag = 0;
		}

		level_pressure_bit_array = new int[nat_temp_flags.length];
		Arrays.fill(level_pressure_bit_array, 0);

		// surface pressure
		surface_pressure = getSurfacePressure();

		// retrieve tpw
		float tpw = getTPW();

		nat_profiles = new Vector();
		nat_gp_profiles = new Vector();
		Profile[] temp_profiles_array = getTemperatureProfiles();
		Profile[] dewpoint_profiles_array = getWaterVaporProfiles();
		for (int i = 0; i < nat_temp_flags.length; i++) {
			if (nat_temp_flags[i] == 1) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else if (nat_temp_flags[i] == 0) {
				nat_profiles.add(temp_profiles_array[0]);
				nat_gp_profiles.add(dewpoint_profiles_array[0]);
			} else {
				nat_profiles.add(null);
				nat_gp_profiles.add(null);
			}
		}

		// Unlike the other overload, this one passes contains_data unchanged, with no exclusion
		// for instrument types 96 and 31, and adds the date, time and TPW.
		return new NarcsData(this.contains_data, getQCFlag(), latitude,
				longitude, date, getTime(), sonde_id, instrument_type_int,
				sea_non_sea_flag, raob_time_flag, level_pressure_bit_array,
				surface_pressure, nat_temp_flags, nat_profiles,
				nat_gp_profiles, tpw);
	}

	private float getSurfacePressure() {
		// Stored in tenths: 10132 gives 1013.2.
		if (buffer[2735] == -32768) return -32768.0f;
		return ((float) buffer[2735] / (float) 10);
	}

	private int getInstrumentType() {
		// Codes outside 0 to 275, -32768 included, are reported as 256.
		int instrument_type = buffer[43];
		if (instrument_type < 0 || instrument_type > 275) {
			instrument_type = 256;
		}
		return instrument_type;
	}

    /**
     * Get the names of the profiles retrieved from the profile methods,
     * in the same order as getProfileTypes().
     * @return an array of profile names
     */
    @Override
    public String[] getProfileNames() {
        // Index k here lines up with index k of getProfileTypes, getProfileHasUncertaintyFlags and
        // getProfileHasDistributionID, and with the arrays the profile methods return.
        String names[] = new String[3];
        names[0] = data_group_name;
        names[1] = "Radiation Corr";
        names[2] = "Frostpoint";

        return names;
    }

    /**
     * Get the profile types that can be added to the profile array
     * retrieved from "getProfiles()".  Profile types tell users what the
     * profile represents in the real world.
     * @return an array of ids describing the profile types
     */
    @Override
    public int [] getProfileTypes() {
        int ids[] = new int[3];
        // getDataForVstats treats 0 or 1 as index 0, 97 as index 1 and 94 as index 2.
        ids[0] = 1;
        ids[1] = 97;
        ids[2] = 94;

        return ids;
    }

    /**
     * Gets the uncertainty profile flags contained in the profile types.
     * This returns the flags that tell whether or not a profile has an
     * uncertainty profile associated with each profile type.
     * @return an array of booleans for each profile type
     */
    @Override
    public boolean [] getProfileHasUncertaintyFlags() {
        boolean flags[] = new boolean[3];

        // Only the first profile gets uncertainties, which matches getTemperatureProfiles: it adds
        // the uncertainty pair for that profile alone.
        flags[0] = true;
        flags[1] = false;
        flags[2] = false;

        return flags;
    }

	/**
	 * Gets the distribution id flags contained in the profile types.
	 * This returns the flags that tell whether or not a profile has a
	 * distribution id associated with each profile type.
	 * @return an array of booleans for each profile type
	 */
		@Override
		public boolean [] getProfileHasDistributionID() {
				boolean flags[] = new boolean[3];
				
				flags[0] = true;
				flags[1] = true;
				flags[2] = true;
				
				return flags;
		}

    /**
     * Method that reads pressure/temperature information from the raw data
     * arrays and converts it to pressure/temperature Profile objects.
     * Each element of the array holds data for a different layer.
     * For example 0 = AVTPP, 1 = RTPP, 2 = frost point.  AVTPP will
     * also contain a corresponding uncertainty profile.
     * @return array of Profile objects
     */
    @Override
    public Profile[] getTemperatureProfiles() {
		// Returns three nulls when no data is held. Otherwise it builds the original, radiation
		// corrected and frost point temperature profiles over the same reversed pressure levels.
		// Only levels with pressure at or above the observed cap pressure are kept.
		Profile profiles[] = new Profile[3];

        if (!containsData()) {
            for (int i = 0; i < profiles.length; i++) {
                profiles[i] = null;
            }
        }
        else {
            float pressures[];
            float temperatures[];
            float unc_temperatures[];
            float surface_pressure;
            float surface_temperature;
            int layer = 0;

            // Surface pressure comes from buffer[2735] in tenths. The surface point is added to
            // the first profile only.
            surface_pressure = getSurfacePressure();
            // Stored in tenths of a degree; e.g. 153 gives 15.3 + 273.15 = 288.45.
            surface_temperature = (buffer[2736] != -32768) ?
                buffer[2736]/10.0f + 273.15f : -32768.0f;
			pressures = getSigPressures();

            // Extract original temperature profile  (AVTPP)
            profiles[layer] = new Profile(0, "Radiosonde",
                0, Color.black, 1,
                0);
            temperatures = getTemperatures(false);
            unc_temperatures = getTemperatureUncertainties(false);
            for (int i = 0; i < temperatures.length; i++) {
                // getObservedCappedTemperaturePressure returns 0 when the cap is missing. Every
                // level with a real, positive pressure then passes, while a missing -32768
                // pressure never does.
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedTemperaturePressure()) {
                    // The uncertainty goes in as a symmetric pair, minus first and then plus.
                    profiles[layer].addItem(pressures[i],
                        temperatures[i],
                        -unc_temperatures[i],
                        unc_temperatures[i]);
                }
            }
            if (surface_pressure != -32768.0f && surface_temperature != -32768.0f) {
                profiles[layer].addItem(surface_pressure,
                    surface_temperature,
                    -32768.0f,
                    -32768.0f);
            }
			// Only the first profile is sorted, since only it receives the extra surface point out
			// of level order.
			profiles[layer].sortLevels();
			layer++;
			
			// Extract radiation corrected profile (RTPP)
            profiles[layer] = new Profile(0, "Radiation Corr",
                0, Color.black, 1,
                0);
            temperatures = getRadcorTemperatures(false);
            for (int i = 0; i < temperatures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedTemperaturePressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i]);
                }
            }
			layer++;

			// Extract frost point profile
            profiles[layer] = new Profile(0, "Frostpoint",
                0, Color.black, 1,
                0);
            // Frost point values are the stored tenths, without the 273.15 offset the other
            // temperature readers add.
            temperatures = getFrostpointTemperatures(false);
            for (int i = 0; i < temperatures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedTemperaturePressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i]);
                }
            }
			
			// Clean profiles and set profile-type flags here
			for (int i = 0; i < profiles.length; i++) {
				// cleanProfile receives the surface pressure, and every profile is tagged type 1.
				profiles[i].cleanProfile(surface_pressure);
				profiles[i].setProfileType(1);
			}
        }
        return profiles;
    }

    /**
     * Method that reads pressure/dewpoint information from the raw data
     * arrays and converts it to pressure/dewpoint Profile objects.
     * Each element of the array holds data for a different layer,
     * a different kind of profile, etc.  For example 0 = original,
     * 1 = radiation corrected, 2 = frost point (left empty).  The types of
     * profiles that will be retrieved is the same as the type of profiles
     * listed in getProfileTypes().
     * @return array of Profile objects
     */
    @Override
    public Profile[] getDewpointProfiles() {
		// Returns three nulls when no data is held. Otherwise it builds the original and radiation
		// corrected dewpoint profiles and an empty frost point profile, all tagged type 3. The
		// first two are trimmed by a moisture cap pressure that EdgeUtils derives from a
		// temperature array.
		Profile profiles[] = new Profile[3];
		
		getWaterVapors();
		
        if (!containsData()) {
            for (int i = 0; i < profiles.length; i++) {
                profiles[i] = null;
            }
        }
        else {
            float pressures[];
            float temperatures[];
            float unc_dewpoints[];
            float surface_pressure;
            float surface_dewpoint;
            int layer = 0;

            surface_pressure = getSurfacePressure();
            surface_dewpoint = (buffer[2738] != -32768) ?
                buffer[2738]/10.0f + 273.15f : -32768.0f;
			pressures = getSigPressures();

            // Extract original dewpoint profile
            profiles[layer] = new Profile(0, "RadiosondeDT",
                0, Color.black, 1,
                1);
            temperatures = getDewpointTemperatures(false);
            // The dewpoint uncertainties come from getMixingRatioUncertainties, which uses the
            // same reversed level order as the dewpoints.
            unc_dewpoints = getMixingRatioUncertainties(false);
            for (int i = 0; i < pressures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedDewpointPressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i],
                        -unc_dewpoints[i],
                        unc_dewpoints[i]);
                }
            }
            if (surface_pressure != -32768.0f && surface_dewpoint != -32768.0f) {
                profiles[layer].addItem(surface_pressure,
                    surface_dewpoint,
                    -32768.0f,
                    -32768.0f);
            }
			profiles[layer].sortLevels();
			// Original moisture profiles need to have extra data removed.
			float base_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getTemperatures(false));
			// The original profile's cap comes from the corrected temperatures. The radiation
			// corrected profile's cap comes from the uncorrected temperatures instead.
			profiles[layer].cleanProfile(base_pressure, surface_pressure);
			layer++;
			
			// Extract radiation corrected profile
            profiles[layer] = new Profile(0, "Radiation Corr",
                0, Color.black, 1,
                1);
            temperatures = getRadcorDewpointTemperatures(false);
            for (int i = 0; i < pressures.length; i++) {
                if (temperatures[i] != -32768.0f &&
                    pressures[i] >= getObservedCappedDewpointPressure()) {
                    profiles[layer].addItem(pressures[i],
                        temperatures[i]);
                }
            }
			base_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getUncorrectedTemperatures(false));
			profiles[layer].cleanProfile(base_pressure, surface_pressure);
			layer++;

			// Frost point profile has no dewpoint data
            profiles[layer] = new Profile(0, "Frostpoint",
                0, Color.black, 1,
                1);
			
			// Set profile-type flags here
			for (int i = 0; i < profiles.length; i++) {
				profiles[i].setProfileType(3);
			}
        }
        return profiles;
    }

    /**
     * Method that reads pressure/mixing_ratio information from the raw data
     * arrays and converts it to pressure/mixing_ratio Profile objects.
     * This method is private for internal use of this class instance.
     * @return array of Profile objects
     */
    private Profile[] getWaterVaporProfiles() {
        // When no data is held, this returns three empty placeholder profiles, never nulls, so
        // callers can index them. Otherwise it takes the dewpoint profiles and rewrites each value
        // as a mixing ratio at that value's pressure.
        Profile profiles[] = new Profile[3];

        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = new Profile(i, "profile",
                0, Color.black, 1,
                1);
        }
        if (containsData()) {
			profiles = getDewpointProfiles();
			for (int l = 0; l < profiles.length; l++) {
				float prs[] = profiles[l].getPressures();
				float values[] = profiles[l].getValues();
				for (int p = 0; p < prs.length; p++) {
					values[p] = EdgeUtils.convertToMixingRatio(prs[p],
						values[p]);
				}
				// setValues puts the converted array back. The returned profiles thus hold mixing
				// ratios but keep the dewpoint profiles' pressures and uncertainties.
				profiles[l].setValues(values);
			}
        }
        return profiles;
    }

    /**
     * Method that compares each temperature profile to the given profile.
     * Each level holds the absolute difference divided by the given
     * profile's uncertainty.
     * @param profile Profile to compare against
     * @return array of Profile objects, null where there is no data
     */
    @Override
    public Profile[] getTemperatureKProfiles(Profile profile) {
        // For each temperature profile, interpolates to the reference profile's pressures and
        // stores |interpolated - reference| / uncertainty at each level. With 250.5 against 250.0
        // and an uncertainty of 0.25, k is 2.0. Levels with any missing input are left out. The
        // entries stay null when there is no data or no reference.
        Profile temperature_profiles[] = getTemperatureProfiles();
        Profile profiles[] = new Profile[temperature_profiles.length];

        if (containsData() && profile != null) {
            float surface_pressure = getSurfacePressure();
            float pressures[] = profile.getPressures();
            float values[] = profile.getValues();
            float uncertainties[] = profile.getUncertainties();
            for (int l = 0; l < temperature_profiles.length; l++) {
                if (temperature_profiles[l] != null) {
                    profiles[l] = new Profile(0, "K Temperature",
                        0, Color.black, 1,
                        1);
                    float interpolated[] = PressureConverter.interpolateLevelData(pressures,
                        temperature_profiles[l].getPressures(), temperature_profiles[l].getValues());
                    for (int p = 0; p < pressures.length; p++) {
                        float k = -32768.0f;
                        if (values[p] != -32768.0f && interpolated[p] != -32768.0f &&
                            uncertainties[p] != -32768.0f) {
                            k = Math.abs(interpolated[p] - values[p]) / uncertainties[p];
                        }
                        if (k != -32768.0f) {
                            profiles[l].addItem(pressures[p], k);
                        }
                    }
                    profiles[l].cleanProfile(surface_pressure);
                    profiles[l].setProfileType(1);
                }
            }
        }
        return profiles;
    }

    /**
     * Method that compares each dewpoint profile to the given profile as
     * mixing ratios.  Each level holds the absolute difference divided by
     * the given profile's uncertainty.
     * @param profile Profile to compare against
     * @return array of Profile objects, null where there is no data
     */
    @Override
    public Profile[] getMoistureKProfiles(Profile profile) {
        // Works like the temperature version, except that both the reference and the interpolated
        // dewpoints are first converted to mixing ratios at the reference pressure. The reference
        // uncertainty then divides their absolute difference. The results are tagged type 2.
        Profile moisture_profiles[] = getDewpointProfiles();
        Profile profiles[] = new Profile[moisture_profiles.length];

        if (containsData() && profile != null) {
            float surface_pressure = getSurfacePressure();
            float pressures[] = profile.getPressures();
            float values[] = profile.getValues();
            float uncertainties[] = profile.getUncertainties();
            for (int l = 0; l < moisture_profiles.length; l++) {
                if (moisture_profiles[l] != null) {
                    profiles[l] = new Profile(0, "K Moisture",
                        0, Color.black, 1,
                        2);
                    float interpolated[] = PressureConverter.interpolateLevelData(pressures,
                        moisture_profiles[l].getPressures(), moisture_profiles[l].getValues());
                    for (int p = 0; p < pressures.length; p++) {
                        float k = -32768.0f;
                        float reference_mr = -32768.0f;
                        if (values[p] != -32768.0f) {
                            reference_mr = EdgeUtils.convertToMixingRatio(pressures[p], values[p]);
                        }
                        float sonde_mr = -32768.0f;
                        if (interpolated[p] != -32768.0f) {
                            sonde_mr = EdgeUtils.convertToMixingRatio(pressures[p], interpolated[p]);
                        }
                        if (reference_mr != -32768.0f && sonde_mr != -32768.0f &&
                            uncertainties[p] != -32768.0f) {
                            k = Math.abs(sonde_mr - reference_mr) / uncertainties[p];
                        }
                        if (k != -32768.0f) {
                            profiles[l].addItem(pressures[p], k);
                        }
                    }
                    profiles[l].cleanProfile(surface_pressure);
                    profiles[l].setProfileType(2);
                }
            }
        }
        return profiles;
    }

    /**
     * Method that will return a Vector of values for doing
     * Virtual Vertical Stats plots.  This implementation uses
     * a generic design to return a Vector that should be parsed
     * in the same manner by each implementation of SondePlatform.
	 * @see #getVstatProfileData
	 * @return Vector of profile data, or null if there is none
	 */
	@Override
	public Vector getDataForVstats(int profile_type) {
		// Selects a profile by type code: 0 or 1 picks index 0, 97 index 1 and 94 index 2, and any
		// other code returns null. The vector always has ten elements in a fixed order:
		// temperature pressures, values and uncertainties; moisture pressures, values and
		// uncertainties; then surface pressure, TPW, QC flag and sonde ID.
		Vector data = null;
		float surface_pressure = getSurfacePressure();
		float pw = getTPW();
		Profile[] temperature_profiles = getTemperatureProfiles();
		Profile[] moisture_profiles = getDewpointProfiles();
		if ((profile_type == 1) || 
			(profile_type == 0)) {
			// Temperature and dewpoint profiles are null together when no data is held, so testing
			// the temperature entry also guards the moisture one.
			if (temperature_profiles[0] != null) { 
				data = new Vector(10);
				float temp_pres[] = temperature_profiles[0].getPressures();
				float t_1_temp[] = temperature_profiles[0].getValues();
				float unc_1_temp[] = temperature_profiles[0].getUncertainties();
				// Despite their local names, these three take the moisture profile's pressures,
				// values and uncertainties, in that order.
				float mr_temp[] = moisture_profiles[0].getPressures();
				float unc_mr_temp[] = moisture_profiles[0].getValues();
				float pres_levels[] = moisture_profiles[0].getUncertainties();

				data.add(temp_pres);
				data.add(t_1_temp);
				data.add(unc_1_temp);
				data.add(mr_temp);
				data.add(unc_mr_temp);
				data.add(pres_levels);
				data.add(new Float(surface_pressure));
				data.add(new Float(pw));
				data.add(new Boolean(getQCFlag()));
				data.add(getSondeID());
			}
		}
		if (profile_type == 97) {
			if (temperature_profiles[1] != null) { 
				data = new Vector(10);
				float temp_pres[] = temperature_profiles[1].getPressures();
				float t_1_temp[] = temperature_profiles[1].getValues();
				float unc_1_temp[] = temperature_profiles[1].getUncertainties();
				float mr_temp[] = moisture_profiles[1].getPressures();
				float unc_mr_temp[] = moisture_profiles[1].getValues();
				float pres_levels[] = moisture_profiles[1].getUncertainties();

				data.add(temp_pres);
				data.add(t_1_temp);
				data.add(unc_1_temp);
				data.add(mr_temp);
				data.add(unc_mr_temp);
				data.add(pres_levels);
				data.add(new Float(surface_pressure));
				data.add(new Float(pw));
				data.add(new Boolean(getQCFlag()));
				data.add(getSondeID());
			}
		}
		if (profile_type == 94) {
			if (temperature_profiles[2] != null) { 
				data = new Vector(10);
				float temp_pres[] = temperature_profiles[2].getPressures();
				float t_1_temp[] = temperature_profiles[2].getValues();
				float unc_1_temp[] = temperature_profiles[2].getUncertainties();
				float mr_temp[] = moisture_profiles[2].getPressures();
				float unc_mr_temp[] = moisture_profiles[2].getValues();
				float pres_levels[] = moisture_profiles[2].getUncertainties();

				data.add(temp_pres);
				data.add(t_1_temp);
				data.add(unc_1_temp);
				data.add(mr_temp);
				data.add(unc_mr_temp);
				data.add(pres_levels);
				data.add(new Float(surface_pressure));
				data.add(new Float(pw));
				data.add(new Boolean(getQCFlag()));
				data.add(getSondeID());
			}
		}
		return data;
	}

    /**
     * Not supported for this record type.
     * @param gid Group id
     * @param profile_code int value of a valid profile type above
     * @param record_index int index of the record in the group
     * @return always null
     */
    @Override
    public VstatProfileData getVstatProfileData(Group gid, int profile_code, int record_index) {
        return null;
    }

    /**
     * Method that returns a VstatProfileData that contains data representing
     * the profile data stored in this instance for the profile level given.
     * Static coloring and default units are used, reliant upon the kind of 
     * implementation dependent upon the profile level given.
     * @param profile_level int value of a valid profile type above
     * @return VstatProfileData object to be used in Virtual Vertical Stats
     */
    @Override
    public VstatProfileData getVstatProfileData(int profile_level) {
        // profile_level is an index into getProfileTypes, 0 to 2, not a type code. With no data,
        // or with an index out of range, an empty VstatProfileData is returned.
        VstatProfileData data = new VstatProfileData();
        int profile_types[] = getProfileTypes();

        if (contains_data && profile_level >= 0 &&
            profile_level < profile_types.length) {

            float latitude = getLatitude();
            float longitude = getLongitude();
            int data_date = getDate();
            int data_time = getTime();
            int surface_type = getSeaNonSea();
            getSondeID();
			String description = "";
			Profile temperature_profiles[] = getTemperatureProfiles();
			float temperature_pressures[] = temperature_profiles[profile_level].getPressures();
			float temperatures[] = temperature_profiles[profile_level].getValues();
			float temperature_uncertainties[] = temperature_profiles[profile_level].getUncertainties();

			Profile moisture_profiles[] = getWaterVaporProfiles();
			float moisture_pressures[] = moisture_profiles[profile_level].getPressures();
			float mixing_ratios[] = moisture_profiles[profile_level].getValues();
			float mixing_ratio_uncertainties[] = moisture_profiles[profile_level].getUncertainties();
			float display_pressures[] = moisture_pressures;
            float surface_pressure = getSurfacePressure();
            // Relative humidities are computed before the masking below. They are then masked
            // along with the mixing ratios, so the three arrays agree.
            float relative_humidities[] = EdgeUtils.computeRelativeHumidities(temperature_pressures,
                temperatures, moisture_pressures, mixing_ratios, surface_pressure);

            // Remove temperature data below the surface.
            for (int i = 0; i < temperature_pressures.length; i++) {
                // A temperature level with a higher pressure than the surface lies below ground
                // and is set missing. With the surface at 950, a level at 1000 is dropped.
                if (surface_pressure != -32768.0f && temperature_pressures[i] > surface_pressure) 
				{
					temperatures[i] = -32768.0f;
					temperature_uncertainties[i] = -32768.0f;
				}
            }
            // The moisture cap is derived from the temperatures after masking. Moisture levels
            // above the cap (lower pressure) or below the surface are set missing.
            float moisture_base = EdgeUtils.getMoistureProfileCapPressure(temperature_pressures, temperatures);
            for (int i = 0; i < moisture_pressures.length; i++) {
                if (moisture_pressures[i] < moisture_base ||
                    (surface_pressure != -32768.0f && moisture_pressures[i] > surface_pressure)) {
                    mixing_ratios[i] = -32768.0f;
					mixing_ratio_uncertainties[i] = -32768.0f;
                    relative_humidities[i] = -32768.0f;
                }
            }
            data = new VstatProfileData(
                latitude,
                longitude,
                data_date,
                data_time,
                surface_type,
                description,
                temperature_pressures,
                temperatures,
                temperature_uncertainties,
                moisture_pressures,
                mixing_ratios,
                mixing_ratio_uncertainties,
                display_pressures,
                relative_humidities,
                surface_pressure,
                -32768.0f, 
                -32768.0f);
        }
        return data;
    }

    /**
     * Converts the dewpoints to mixing ratios at the pressure levels.
     * @return mixing ratios at the pressure levels
     */ 
	private float [] getWaterVapors() {
		// Converts each dewpoint using the pressure at the same reversed index. Missing values go
		// to the conversion unchanged.
		float mixingRatios[];
		float dewpoints[] = getDewpointTemperatures(false);
		float pressures[] = getSigPressures();

		mixingRatios = new float[dewpoints.length];
		Arrays.fill(mixingRatios, -32768.0f);
		for (int i = 0; i < dewpoints.length; i++) {
			mixingRatios[i] = EdgeUtils.convertToMixingRatio(pressures[i], dewpoints[i]);
		}
		return mixingRatios;
	}

    /** 
     * Read temperature measurement data from AVTPP section.
     * @return array of temperature values
     */ 
	private float [] getTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        // Source index i is written to output index 99 - i, so the output runs in the opposite
        // order to the record. Levels whose surface flag buffer[2337 + i] is 1 are skipped unless
        // include_surface_data is set. Values are tenths of a degree Celsius turned into kelvin:
        // 153 at i = 0 gives 288.45 at index 99.
        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[637 + i] != -32768) {
                temperatures[100 - i - 1] = (buffer[637 + i]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read radiation corrected temperatures from RTPP section.
     * @return array of temperature values
     */ 
	private float [] getRadcorTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];		
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // Same layout and conversion as getTemperatures, read from the block at 737.
            if (buffer[i + 737] != -32768) {
                temperatures[100 - i - 1] = (buffer[i + 737]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read frost point temperatures.
     * @return array of frost point values
     */ 
	private float [] getFrostpointTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // No 273.15 offset here, so -755 gives -75.5.
            if (buffer[(i) + 3171] != -32768) {
                temperatures[100 - i - 1] = (buffer[(i) + 3171]/10.0f);
            }
        }
		return temperatures;
	}

    /** 
     * Read dewpoint measurement data from ADPP section.
     * @return array of dewpoint values
     */ 
	private float [] getDewpointTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // Same conversion as the temperatures, read from the block at 937: -50 gives 268.15.
            if (buffer[(i) + 937] != -32768) {
                temperatures[100 - i - 1] = (buffer[(i) + 937]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read radiation corrected dewpoints; zero values are skipped.
     * @return array of dewpoint temperature values
     */ 
	private float [] getRadcorDewpointTemperatures(boolean include_surface_data) {
		float temperatures[] = new float[100];
        Arrays.fill(temperatures, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // Zero is treated like -32768 here, so a stored 0 does not become 273.15.
            if (buffer[i + 1037] != -32768 &&
                buffer[i + 1037] != 0) {
                temperatures[100 - i - 1] = (buffer[i + 1037]/10.0f) + 273.15f;
            }
        }
		return temperatures;
	}

    /** 
     * Read balloon drift times data from BDTP section.
     * @return array of balloon drift time values
     */ 
	private float [] getBalloonDriftTimes(boolean include_surface_data) {
		float times[] = new float[100];
        Arrays.fill(times, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // Drift times are stored in hundredths: 6050 gives 60.5.
            if (buffer[i + 1237] != -32768) {
                times[100 - i - 1] = buffer[i + 1237] / 100.0f;
            }
        }
		return times;
	}

    /** Read balloon drift longitudes data from BDLO section.
     * @return array of balloon drift longitude values
     */ 
    private float [] getBalloonDriftLongitudes(boolean include_surface_data) {
        float longitudes[] = new float[100];
        Arrays.fill(longitudes, -32768.0f);

        for (int i = 0; i < 100; i++) {
            boolean part_of_surface_data = false;
            if (buffer[i + 2337] == 1) {
                part_of_surface_data = true;
            }
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // Longitudes are stored in 1/128ths, like the station position.
            if (buffer[i + 1437] != -32768) {
                
				longitudes[100 - i - 1] = 
					(float)buffer[i + 1437] /128.0f;
            }
        }
        return longitudes;
	}

    /** 
     * Read balloon drift latitude data from BDLP section
     * @return array of balloon drift latitude values
     */ 
	private float [] getBalloonDriftLatitudes(boolean include_surface_data) {
		float latitudes[] = new float[100];
        Arrays.fill(latitudes, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1337] != -32768) {
                
				// Values are stored times 128, so we have to change it back
				latitudes[100 - i - 1] = 
					(float)buffer[i + 1337] /128.0f;
            }
        }
		return latitudes;
	}

    /** Read geopotential height values from GPHP section.
     * @return array of geopotential height values
     */ 
	private int [] getGeopotentialHeights(boolean include_surface_data) {
		int heights[] = new int[100];
        Arrays.fill(heights, -32768);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            // Heights at pressures below 80 are stored in units of 10. A stored 1850 at pressure
            // 50.0 gives 18500, while the same value at 500.0 stays 1850. The pressure is read
            // here at plain tenths, without the finer scale getSigPressures applies when
            // buffer[2753] is 2.
            if (buffer[i + 1537] != -32768) {
                // If the level pressure is known and less than 80,
                // multiplier is 10, otherwise 1.
                int multiplier = 1;
                float pressure = -32768.0f;
                if (buffer[i + 537] != -32768) {
                    pressure = (buffer[i + 537]/10.0f);
                }
                
                if (pressure != -32768.0f &&
                    pressure < 80) {
                    multiplier = 10;
                }
                heights[100 - i - 1] = buffer[i + 1537] * multiplier;
            }
        }
		return heights;
	}

    /** 
     * Read wind data from WDRP section
     * @return array of wind direction values
     */ 
	private float [] getWindDirections(boolean include_surface_data) {
		float winds[] = new float[100];
        Arrays.fill(winds, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1637] != -32768) {
                // Wind directions, and the wind speeds below, are taken as stored, with no
                // scaling.
                winds[100 - i - 1] = buffer[i + 1637] / 1;
            }
        }
		return winds;
	}

    /** 
     * Read wind speeds from WSPP section.
     * @return array of wind speed values
     */ 
	private float [] getWindSpeeds(boolean include_surface_data) {
		float winds[] = new float[100];
        Arrays.fill(winds, -32768.0f);

        for (int i = 0; i < 100; i++) {
			boolean part_of_surface_data = false;
			if (buffer[i + 2337] == 1) {
				part_of_surface_data = true;
			}
            if (!include_surface_data && part_of_surface_data) {
                continue;
            }
            if (buffer[i + 1737] != -32768) {
                winds[100 - i - 1] = buffer[i + 1737] / 1;
            }
        }
		return winds;
	}

	/**
	 * Returns the raw surface flags in reversed order. Without merge, flagged levels stay -32768,
	 * so only unflagged values such as 0 appear.
	 */
	private int[] getMissingFlags(boolean merge) {
		
		int[] temp_data = new int[100];
		Arrays.fill(temp_data,-32768);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// plot the data in reverse order
			if (merge || !flag)
				temp_data[99 - ii] = buffer[2337 + ii];
		}
		
		return temp_data;
		
	}

	/**
	 * Gives the same values as getFrostpointTemperatures for the same argument. The level table
	 * calls this one, and the profiles call the other.
	 */
	private float[] getFrostPointTemperatures(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3171 + ii] != -32768))
				temp_data[99 - ii] = buffer[3171 + ii] / 10f;
		}
		
		return temp_data;
		
	}

	private float[] getTemperatureRadiationCorrections(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// Corrections are stored in thousandths: 1250 gives 1.25.
			if ((merge || !flag) && (buffer[3271 + ii] != -32768))
				temp_data[99 - ii] = buffer[3271 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getUncorrectedTemperatures(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// Tenths of a degree Celsius turned into kelvin, read from the block at 1837;
			// calculateHighestPressure and the dewpoint cap use these.
			if ((merge || !flag) && (buffer[1837 + ii] != -32768))
				temp_data[99 - ii] = (buffer[1837 + ii] / 10f) + 273.15f;
		}
		
		return temp_data;
		
	}

	private float[] getUncorrectedRelativeHumidities(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[1937 + ii] != -32768))
				temp_data[99 - ii] = buffer[1937 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getUncorrectedDewpointTemperatures(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// Read from the block at 2037 and converted like getUncorrectedTemperatures.
			if ((merge || !flag) && (buffer[2037 + ii] != -32768))
				temp_data[99 - ii] = (buffer[2037 + ii] / 10f) + 273.15f;
		}
		
		return temp_data;
		
	}

	private float[] getTemperatureUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// Uncertainties are stored in thousandths: 250 gives 0.25. The correlated uncertainty
			// readers below use the same scale on their own blocks.
			if ((merge || !flag) && (buffer[3371 + ii] != -32768))
				temp_data[99 - ii] = buffer[3371 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getTemporallyCorrelatedTempUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4071 + ii] != -32768))
				temp_data[99 - ii] = buffer[4071 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getSpatiallyCorrelatedTempUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4171 + ii] != -32768))
				temp_data[99 - ii] = buffer[4171 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getRelativeHumidities(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// Relative humidity is stored in thousandths as a fraction: 500 gives 0.5, the form
			// getMixingRatioUncertainties divides by.
			if ((merge || !flag) && (buffer[3471 + ii] != -32768))
				temp_data[99 - ii] = buffer[3471 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getHumidityCorrections(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3571 + ii] != -32768))
				temp_data[99 - ii] = buffer[3571 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getHumidityUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3671 + ii] != -32768))
				temp_data[99 - ii] = buffer[3671 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getTemporallyCorrelatedRHUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4271 + ii] != -32768))
				temp_data[99 - ii] = buffer[4271 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	private float[] getSpatiallyCorrelatedRHUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[4371 + ii] != -32768))
				temp_data[99 - ii] = buffer[4371 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	/**
	 * Scales each relative humidity uncertainty by mixing ratio over relative humidity, with the
	 * humidity floored at 0.01 so that a zero cannot divide. With humidity 0.5, uncertainty 0.05
	 * and mixing ratio 8, the result is 0.05 * 8 / 0.5 = 0.8.
	 */
	private float[] getMixingRatioUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		float[] rh_data = getRelativeHumidities(merge);
		float[] rhu_data = getHumidityUncertainties(merge);
		float[] pres = getSigPressures();
		float[] td_data = getDewpointTemperatures(merge);
		
		for (int ii = 0; ii < 100; ii++) {
			
			float mixing_ratio = -32768f;
			if (pres[ii] != -32768f && td_data[ii] != -32768f)
				mixing_ratio = EdgeUtils.convertToMixingRatio(pres[ii], td_data[ii]);
			
			// leave the value missing if the level is flagged, unless merging
			// (the arrays above are already in reverse order)
			boolean flag = false;
			// The arrays above are reversed, so the flag for output index ii sits at 2337 + 99 -
			// ii.
			if (buffer[2337 + 99 - ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (mixing_ratio != -32768f) 
					&& (rhu_data[ii] != -32768f) && (rh_data[ii] != -32768f))
				temp_data[ii] = rhu_data[ii] * (mixing_ratio / Math.max(rh_data[ii],0.01f));
		}
		
		return temp_data;	
		
	}

	private float[] getVolumeMixingRatios(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if ((merge || !flag) && (buffer[3771 + ii] != -32768))
				temp_data[99 - ii] = buffer[3771 + ii] / 1000f;
		}
		
		return temp_data;
		
	}

	/**
	 * Heights come from the block at 3871 in reversed order, cast to int. The pressure test picks
	 * a factor that is 1 in both branches.
	 */
	private int[] getGeometricHeights(boolean merge) {
		
		int[] temp_data = new int[100];
		Arrays.fill(temp_data,-32768);
		
		float[] pres = getSigPressures();
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			if (merge || !flag) {
				
				// scaling factor for levels at or above 80 mb (currently unity)
				float factor = 1.0f;
				if (pres[99-ii] <= 80)
					factor = 1.0f / 1.0f;
				
				if (buffer[3871 + ii] != -32768)
					temp_data[99-ii] = (int) (buffer[3871 + ii] * factor);
				
			}
			
		}
		
		return temp_data;
		
	}

	private float[] getPressureUncertainties(boolean merge) {
		
		float[] temp_data = new float[100];
		Arrays.fill(temp_data,-32768f);
		
		for (int ii = 0; ii < 100; ii++) {
			
			// leave the value missing if the level is flagged, unless merging
			boolean flag = false;
			if (buffer[2337 + ii] == 1)
				flag = true;
			
			// Pressure uncertainties are stored in hundredths: 150 gives 1.5.
			if ((merge || !flag) && (buffer[3971 + ii] != -32768))
				temp_data[99 - ii] = buffer[3971 + ii] / 100f;
		}
		
		return temp_data;
		
	}

	/**
	 * The cap pressure is stored in tenths. The method returns 0 when it is missing, which makes
	 * the profile tests keep every level with a real pressure.
	 */
	private float getObservedCappedTemperaturePressure() {	
		//pressure value from buffer
		float pres = 0;
		if (buffer[2899] != -32768)
			pres = buffer[2899] / 10f;
		return pres;
	}

	private float getObservedCappedDewpointPressure() {	
		//pressure value from buffer
		float pres = 0;
		if (buffer[2900] != -32768)
			pres = buffer[2900] / 10f;
		return pres;
	}

	/**
	 * Pressures from the block at 537 in reversed order, in tenths: 8500 gives 850.0. When
	 * buffer[2753] is 2, source entries from 617 on, which land at output indices 0 to 19, use
	 * thousandths instead, so 5000 there gives 5.0. A stored 9999 becomes 1000.0.
	 */
	private float[] getSigPressures() {
		
		float[] temp_data = new float[100];
		
		for (int ii = 0; ii < 100; ii++) {
			
			// check for missing values
			if (buffer[537 + ii] == -32768) {
				
				temp_data[99-ii] = -32768f;
				
			} else {
			
				// from index 617 on, values use a finer scale when buffer[2753] is 2
				if (buffer[2753] == 2 && (537+ii >= 617))
					temp_data[99-ii] = buffer[537 + ii] / 1000f;
				else
					temp_data[99-ii] = buffer[537 + ii] / 10f;
								
				// treat 999.9 as 1000

				if (temp_data[99-ii] == 999.9f)
					temp_data[99-ii] = 1000.0f;
			}
		}
		
		return temp_data;
		
	}

	/**
	 * The order matches the vertical extent, superadiabatic, dewpoint and climate limit values
	 * that extractData stores. buildParameterTable prints the first four.
	 */
	private int[] getTier1Flags() {
		
		// the last of the five flags is not available and stays missing
		
		int[] tier1 = new int[5];
		
		tier1[0] = (int) buffer[48];
		tier1[1] = (int) buffer[50];
		tier1[2] = (int) buffer[67];
		tier1[3] = (int) buffer[183];
		tier1[4] = -32768;
		
		return tier1;
		
	}

	private int getSondeType() {
		// instrument types 0x60 and 0x1f map to sonde type 1, all others to 0
		
		int sondetype = 0;
		int instr_type = getInstrumentType();
		if (instr_type == 0x60 || instr_type == 0x1f)
			sondetype = 1;
		
		return sondetype;
	}

	/**
	 * Builds a 359-float array. Element 0 is the level count, always 100; elements 1 and 3 are the
	 * largest pressure and its drift time; elements 2 and 4 are the smallest pressure and its
	 * time. Latitudes start at 5, longitudes at 123 and pressures at 241. Each slice has room for
	 * 118 values but holds 100, leaving -32768 in the rest.
	 */
	private float[] getDriftPositions() {
		
		float[] temp_data = new float[359];
		Arrays.fill(temp_data,-32768f);
		
		float max_press = 0;
		float max_press_t = -32768f;
		float min_press = 2000;
		float min_press_t = -32768f;
		
		float[] lat = getBalloonDriftLatitudes(false);
		float[] lon = getBalloonDriftLongitudes(false);
		float[] time = getBalloonDriftTimes(false);
		float[] press = getSigPressures();
		
		// With pressures 1000 and 10 at drift times 0 and 90, the maximum is 1000 at time 0 and
		// the minimum is 10 at time 90.
		for (int ii = 0; ii < press.length; ii++) {
			
			// load the data into the buffer starting at index 5
			// to leave room for the count and min/max values
			
			temp_data[5 + ii] = lat[ii];
			temp_data[123 + ii] = lon[ii];
			temp_data[241 + ii] = press[ii];
			
			// compare to see if this is the highest or lowest
			
			if (press[ii] > max_press) {
				max_press = press[ii];
				max_press_t = time[ii];
			}
			
			if (press[ii] < min_press) {
				min_press = press[ii];
				min_press_t = time[ii];
			}
			
		}

		// set the pressure to missing if its time is missing
		
		if (max_press_t == -32768f)
			max_press = -32768f;
		
		// Drift times skip surface-flagged levels. An extreme that falls on such a level therefore
		// has no time, and its pressure is reported missing.
		if (min_press_t == -32768f)
			min_press = -32768f;
		
		// load the count and max/min pressure values into the first 5 elements
		
		temp_data[0] = (float) press.length;
		temp_data[1] = max_press;
		temp_data[2] = min_press;
		temp_data[3] = max_press_t;
		temp_data[4] = min_press_t;
		
		return temp_data;
		
	}

	private short[] getDriftBuffer() {
		
		// Packs one sounding into 1000 shorts. Elements 0 to 5 hold the ID characters, 6 to 9 the
		// raw date and time words, 10 the time flag times 6, 11 and 12 the raw position, 13 the
		// sonde type, 14 buffer[161] and 55 the level count. Slices of 118 then start at 56:
		// pressure times 10, time, latitude and longitude times 128, distance times 10, wind
		// direction, wind speed, and a zero slice at 882.
		short[] temp_data = new short[1000];
		Arrays.fill(temp_data,(short) -32768);
		
		// copy the sonde ID
		
		String id = getSondeID();
		
		for (int ii = 0; ii < 6; ii++)
			temp_data[ii] = (short) id.charAt(ii);
		
		// copy the header values
		
		temp_data[ 6] = buffer[35];
		temp_data[ 7] = buffer[36];
		temp_data[ 8] = buffer[37];
		temp_data[ 9] = buffer[38];
		// Flag 3 gives 18. A missing flag, -32768, times 6 is -196608, which the short cast wraps
		// to 0.
		temp_data[10] = (short) ((short) getRaobTimeFlag() * 6);
		temp_data[11] = buffer[39];
		temp_data[12] = buffer[40];  
        temp_data[13] = (short) getSondeType();
		temp_data[14] = buffer[161];
		
		// retrieve the arrays needed to fill the rest of the buffer
		
		float[] time = getBalloonDriftTimes(false);
		float[] lat = getBalloonDriftLatitudes(false);
		float[] lon = getBalloonDriftLongitudes(false);
		float[] wdir = getWindDirections(false);
		float[] wspd = getWindSpeeds(false);
		int[] u = new int[wspd.length];
		Arrays.fill(u,0);
		float[] pres = getSigPressures();
		float[] dist = new float[pres.length];
		Arrays.fill(dist,-32768f);
		
		// Distances are filled only where both the station and the level have a position. The rest
		// stay -32768.
		float slat = getLatitude();
		float slon = getLongitude();
		
		// produce the distances from the site
		
		for (int ii = 0; ii < pres.length; ii++)
			if ((slat != -32768f) && (slon != -32768f) &&
					(lat[ii] != -32768f) && (lon[ii] != -32768f))
				dist[ii] = EdgeUtils.calculateDistance(slat,slon,lat[ii],lon[ii]);
		
		// load the number of records
		
		temp_data[55] = (short) pres.length;
		
		// copy the per-level values
		
		for (int ii = 0; ii < pres.length; ii++) {
			// The short casts wrap large products. A missing pressure, -32768 * 10 = -327680,
			// becomes 0, and a missing latitude or longitude times 128 also wraps to 0, while a
			// missing time stays -32768.
			temp_data[ 56 + ii] = (short) (pres[ii]*10);
			temp_data[174 + ii] = (short) time[ii];
			temp_data[292 + ii] = (short) (lat[ii]*128);
			temp_data[410 + ii] = (short) (lon[ii]*128);
			temp_data[528 + ii] = (short) (dist[ii]*10);
			temp_data[646 + ii] = (short) wdir[ii];
			temp_data[764 + ii] = (short) wspd[ii];
			temp_data[882 + ii] = (short) u[ii];
		}
		
		return temp_data;
		
	}

	private float getTPW() {
		// Total precipitable water is stored in hundredths: 2534 gives 25.34.
		float tpw = -32768f;
		if (buffer[162] != -32768)
			tpw = buffer[162] / 100f;
		return tpw;
	}

	@Override
	public Vector getPlatformDateRange() {
		
		// The vector holds the live earliest_data and latest_data arrays, so later range updates
		// show through it.
		Vector tempvec = new Vector(2);
		
		// return the earliest and latest date/times from this station
		
		tempvec.addElement(earliest_data);
		tempvec.addElement(latest_data);
		
		return tempvec;
		
	}

	@Override
	public Vector getUpdatedDateRange(int number_of_records) {
		
		// Widens the stored range using every record in the date and time files, read in lockstep
		// in blocks of 100. Only dates above 0 with times of 0 or more count, which excludes
		// -32768. A short file ends the scan through the caught exception, and the updates made so
		// far are kept.
		try {
		
			DataInputStream file1 = new DataInputStream(new FileInputStream(date_filename));
			DataInputStream file2 = new DataInputStream(new FileInputStream(time_filename));
			try {
			
			int record_count = 0;
			
			while (record_count < number_of_records) {
				
				int block_size = 100;
				if (record_count + 100 > number_of_records)
					block_size = number_of_records - record_count;
				
				byte[] dates_buffer = new byte[block_size * 4];
				byte[] times_buffer = new byte[block_size * 4];
				
				file1.readFully(dates_buffer);
				file2.readFully(times_buffer);
				
				DataInputStream dates = new DataInputStream(new ByteArrayInputStream(dates_buffer));
				DataInputStream times = new DataInputStream(new ByteArrayInputStream(times_buffer));
				
				for (int ii = 0; ii < block_size; ii++) {
					
					// test this date to see if it is earlier or later than
                    // the stored range
                    
					int newdate = dates.readInt();
					int newtime = times.readInt();
					
					if (newdate > 0 && newtime >= 0) {

						if (earliest_data[0] == -32768 || newdate < earliest_data[0] ||
								newdate == earliest_data[0] && newtime < earliest_data[1]) {
							earliest_data[0] = newdate;
							earliest_data[1] = newtime;
						}

						if (latest_data[0] == -32768 || newdate > latest_data[0] ||
								newdate == latest_data[0] && newtime > latest_data[1]) {
							latest_data[0] = newdate;
							latest_data[1] = newtime;
						}
						
					}
					
					record_count++;
					
				}
				
			}
			
			} finally {
				file1.close();
				file2.close();
			}
			
		} catch (IOException err) {
			err.printStackTrace();
		}
		
		return getPlatformDateRange();
		
	}

	@Override
	public Vector getPlatformCollocationInfo() {
		
		// returns a vector whose elements correspond to a collocation,
		//  which is a 5-element vector containing the following
		//  (strings) for display in the description panel
		//     sta id, lat, lon, date, time
		
		Vector collocs = new Vector();
		
		// At most one row is returned. It holds the ID, the latitude and longitude passed through
		// EdgeUtils.significantDigits with 2, the date string, and the time string followed by "
		// Z".
		if (contains_data) {
			
			Vector collocation = new Vector(5);

			collocation.add("Radiosonde " + getSondeID());
			collocation.add(EdgeUtils.significantDigits(getLatitude(),2));
			collocation.add(EdgeUtils.significantDigits(getLongitude(),2));
			collocation.add(getDateString());
			collocation.add(getTimeString() + " Z");

			collocs.add(collocation);
			
		}
		
		return collocs;
		
	}

	@Override
	public Vector getProfileData() {
		
		// Returns a vector of three Profile arrays (temperature, dewpoint and water vapour) with
		// pressures truncated: below 1 to two decimals, below 10 to one decimal, and otherwise to
		// a whole number. So 0.456 gives 0.45, 5.67 gives 5.6 and 850.7 gives 850.
		Profile[] temp_prof = getTemperatureProfiles();
		Profile[] dewp_prof = getDewpointProfiles();
		Profile[] vapr_prof = getWaterVaporProfiles();
		
		Vector profiles = new Vector(3);
		
		// always adding three objects - there can be null elements in each
		for (int ii = 0; ii < temp_prof.length; ++ii) {
			if (temp_prof[ii] != null) {

				for(int jj = 0; jj < temp_prof[ii].getNumberOfPoints(); ++jj) {
					float ftmpval = temp_prof[ii].getPressure(jj);
					if(ftmpval < 1.0f) {
						ftmpval = ((int)(ftmpval * 100)) / 100f;
					} else if(ftmpval < 10.0f) {
						ftmpval = ((int)(ftmpval * 10)) / 10f;
					} else {
						ftmpval = ((int)(ftmpval / 1));
					}
					temp_prof[ii].setPressure(jj, ftmpval);
				}
			}
		}
		profiles.add(temp_prof);

		// All three loops use temp_prof.length as the bound. Each profile method returns three
		// entries, so the bound fits the other arrays too.
		for (int ii = 0; ii < temp_prof.length; ++ii) {
			if (dewp_prof[ii] != null) {
				for(int jj = 0; jj < dewp_prof[ii].getNumberOfPoints(); ++jj) {
					float ftmpval = dewp_prof[ii].getPressure(jj);
					if(ftmpval < 1.0f) {
						ftmpval = ((int)(ftmpval * 100)) / 100f;
					} else if(ftmpval < 10.0f) {
						ftmpval = ((int)(ftmpval * 10)) / 10f;
					} else {
						ftmpval = ((int)(ftmpval / 1));
					}
					dewp_prof[ii].setPressure(jj, ftmpval);
				}
			}
		}
		profiles.add(dewp_prof);

		for (int ii = 0; ii < temp_prof.length; ++ii) {
			if (vapr_prof[ii] != null) {
				for(int jj = 0; jj < vapr_prof[ii].getNumberOfPoints(); ++jj) {
					float ftmpval = vapr_prof[ii].getPressure(jj);
					if(ftmpval < 1.0f) {
						ftmpval = ((int)(ftmpval * 100)) / 100f;
					} else if(ftmpval < 10.0f) {
						ftmpval = ((int)(ftmpval * 10)) / 10f;
					} else {
						ftmpval = ((int)(ftmpval / 1));
					}
					vapr_prof[ii].setPressure(jj, ftmpval);
				}
			}
		}
		profiles.add(vapr_prof);

		return profiles;
		
	}

	@Override
	public Vector getPlatformData() {
		
		// Returns null when there is no data. Otherwise it returns a blank label, the description
		// as a bold title, then the components of the parameter table and the level table.
		Vector text = null;
		
		if (contains_data) {
			
			text = new Vector();
			
			text.add(new JLabel(" "));

			text.add(new JLabel("<html><font size=+1><b>" +
					getPlatformDescription() +
					"</b></font></html>"));
			
			text.add(new JLabel(" "));

			Vector sig_param_table = buildParameterTable();
			
			for (int ii = 0; ii < sig_param_table.size(); ii++)
				text.add(sig_param_table.elementAt(ii));

			Vector sig_data_table = buildPressureLevelTable();
			
			for (int ii = 0; ii < sig_data_table.size(); ii++)
				text.add(sig_data_table.elementAt(ii));
				
		}
		
		return text;
		
	}

    /**
     * Builds a two-column table of header values from buffer, one row per item, with blank rows
     * between groups. Most items print "not available" for -32768 and a label for each known code.
     */
    private Vector buildParameterTable() {
        int k;
        Vector v = new Vector();
        Vector columnNames = new Vector();
        columnNames.add("");
        columnNames.add("");
        Vector data = new Vector();
        Vector vv;
        short s;
        int tempInt;
        String tempString;

        // Station ID
        vv = new Vector(2);
        vv.add("Station ID");
        vv.add(getSondeID());
        data.add(vv);

        // Day of Report
        vv = new Vector(2);
        vv.add("Day of Report");
        if ((buffer[35] == -32768) || (buffer[36] == -32768) || (buffer[37] == -32768))
            vv.add("not available");
        else vv.add(getDateString());
        data.add(vv);

        // Observation Time
        vv = new Vector(2);
        vv.add("Observation Time");
        if (buffer[38] == -32768) {
            vv.add("not available");
        } else {
            // 905 gives "9:05 Z"; unlike getTimeString, this does not pad the hour.
            tempInt = buffer[38]/100;
            tempString = ""+tempInt+":";
            tempInt = buffer[38]%100;
            if (tempInt < 10) tempString += "0";
            tempString += tempInt+" Z";
            vv.add(tempString);
        }
        data.add(vv);

        // Solar Zenith Angle
        vv = new Vector(2);
        vv.add("Solar Zenith Angle");
        // The zenith angle is stored in 1/128ths of a degree, like the positions.
        if (buffer[2754] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2754]/128f, 2) + " deg");
        data.add(vv);

        // Day/Night Flag
        vv = new Vector(2);
        vv.add("Day/Night Flag");
        // The code is kept in s and compared as a short: 0, 1 and 2 get labels, and anything else
        // prints as not available.
        s = buffer[2755];
        if (s == 0) vv.add("0:  Day");
        else if (s == 1) vv.add("1:  Dusk");
        else if (s == 2) vv.add("2:  Night");
        else vv.add("not available");
        data.add(vv);

        // Station Elevation
        vv = new Vector(2);
        vv.add("Station Elevation");
        if (buffer[41] == -32768) vv.add("not available");
        else vv.add(""+buffer[41]+" m");
        data.add(vv);

        // Station Terrain
        vv = new Vector(2);
        vv.add("Station Terrain");
        if (buffer[44] == -32768) {
            vv.add("not available");
        } else {
            // Codes outside 0 to 4 add no value cell, so the row holds only its label.
            if (buffer[44] == 0) vv.add("Island Coast");
            else if (buffer[44] == 1) vv.add("Mainland Inland");
            else if (buffer[44] == 2) vv.add("Mainland Coast");
            else if (buffer[44] == 3) vv.add("Island Inland");
            else if (buffer[44] == 4) vv.add("Ship");
        }
        data.add(vv);

        // The instrument, cloud type and cloud amount names come from lookups on PdispGlobals.
        PdispGlobals pdisp = new PdispGlobals();

        // Instrument Type
        vv = new Vector(2);
        vv.add("Instrument Type");
        if (buffer[43] == -32768) vv.add("not available");
        else vv.add(""+buffer[43]+":  "+pdisp.getRaobInstrumentType(buffer[43]));
        data.add(vv);

        // Report Type
        vv = new Vector(2);
        vv.add("Report Type");
        // The report type is printed as its raw number.
        if (buffer[42] == -32768) vv.add("not available");
        else vv.add(""+buffer[42]);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Product Status Flag
        vv = new Vector(2);
        vv.add("Product Status Flag");
        if (buffer[535] == -32768) vv.add("not available");
        else {
            if (buffer[535] == 0) vv.add("Checked (not approved)");
            else if (buffer[535] == 1) vv.add("Approved");
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // GRUAN
        vv = new Vector(2);
        vv.add("GRUAN");
        // buffer[161] is the same value that getDriftBuffer copies into element 14; codes 0 to 4
        // get labels here.
        if (buffer[161] == -32768) vv.add("not available");
        else {
            if (buffer[161] == 0) vv.add("No");
            else if (buffer[161] == 1) vv.add("Primary");
            else if (buffer[161] == 2) vv.add("Secondary");
            else if (buffer[161] == 3) vv.add("Primary (dummy)");
            else if (buffer[161] == 4) vv.add("Secondary (dummy)");
        }
        data.add(vv);

        // SUAN
        vv = new Vector(2);
        vv.add("SUAN-250");
        // This row shows the raw buffer[159], whereas the SUAN file holds the flag extractData
        // derives from it, the terrain and the instrument type.
        if (buffer[159] == -32768) vv.add("not available");
        else {
            if (buffer[159] == 0) vv.add("No");
            else if (buffer[159] == 1) vv.add("Yes");
        }
        data.add(vv);

        // GCOS
        vv = new Vector(2);
        vv.add("GCOS");
        if (buffer[160] == -32768) vv.add("not available");
        else {
            if (buffer[160] == 0) vv.add("No");
            else if (buffer[160] == 1) vv.add("Yes");
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Solar Zenith Angle
        vv = new Vector(2);
        vv.add("Solar Zenith Angle");
        if (buffer[2754] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2754]/128f, 2) + " deg");
        data.add(vv);

        // Day/Night/Dusk Flag
        vv = new Vector(2);
        vv.add("Day/Night/Dusk Flag");
        if (buffer[2755] == 0) vv.add("0:  Day");
        else if (buffer[2755] == 1) vv.add("1:  Dusk");
        else if (buffer[2755] == 2) vv.add("2:  Night");
        else vv.add("not available");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Cloud Type
        vv = new Vector(2);
        vv.add("Cloud Type");
        if (buffer[2745] == -32768) vv.add("not available");
        else vv.add(""+buffer[2745]+":  "+pdisp.getRaobCloudType(buffer[2745]));
        data.add(vv);

        // Cloud Amount
        vv = new Vector(2);
        vv.add("Cloud Amount");
        if (buffer[2744] == -32768) vv.add("not available");
        else vv.add(""+buffer[2744]+":  "+pdisp.getCloudAmount(buffer[2744]));
        data.add(vv);

        // Cloud Fraction
        vv = new Vector(2);
        vv.add("Cloud Fraction");
        if (buffer[2746] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits(buffer[2746]/1000f, 3));
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // NCEP QC flag
        vv = new Vector(2);
        vv.add("NCEP QC flag");
        // Any value other than 0 or 1, -32768 included, prints as not available.
        if (buffer[188] == 0) vv.add("All levels passed");
        else if (buffer[188] == 1) vv.add("At least one level failed");
        else vv.add("not available");
        data.add(vv);

        // Climatological Limits Test
        vv = new Vector(2);
        vv.add("Climatological Limits Test");
        // Climate limit codes other than -32768, 0 and 1 add no value cell.
        if (buffer[183] == -32768) vv.add("not available");
        else {
            if (buffer[183] == 0) vv.add("All levels passed");
            else if (buffer[183] == 1) vv.add("At least one level failed");
        }
        data.add(vv);

        // NCEP Radiation Correction
        vv = new Vector(2);
        vv.add("NCEP Radiation Correction");
        if (buffer[11] == -32768) vv.add("not available");
        else {
            if (buffer[11] == 0) vv.add("0 - No correction");
            else if (buffer[11] == 1) vv.add("1 - Correction done");
        }
        data.add(vv);

        // Field Radiation Correction
        vv = new Vector(2);
        vv.add("Field Radiation Correction");
        if (buffer[2747] == -32768) vv.add("not available");
        else {
            // Codes 8 to 14 print as reserved and 15 as missing. This table shows the source code,
            // not the remapped group that the field filter uses.
            if (buffer[2747] == 0) vv.add("0 - No correction");
            else if (buffer[2747] == 1) vv.add("1 - CIMO solar corrected and CIMO infrared corrected");
            else if (buffer[2747] == 2) vv.add("2 - CIMO solar corrected and infrared corrected");
            else if (buffer[2747] == 3) vv.add("3 - CIMO solar corrected only");
            else if (buffer[2747] == 4) vv.add("4 - Solar and infrared corrected by radiosonde system");
            else if (buffer[2747] == 5) vv.add("5 - Solar correct automatically by radiosonde system");
            else if (buffer[2747] == 6) vv.add("6 - Solar and infrared corrected as specified by country");
            else if (buffer[2747] == 7) vv.add("7 - Solar corrected as specified by country");
            else if (buffer[2747] >= 8 && buffer[2747] <= 14) vv.add("" + buffer[2747] + " - Reserved value");
            else if (buffer[2747] == 15) vv.add("15 - Missing value");
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Top Interpolated Pressure
        vv = new Vector(2);
        vv.add("Top Interpolated Pressure");
        // The interpolated pressures are stored in tenths and shown with one decimal.
        if (buffer[46] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[46]/10f, 1) + " mb");
        data.add(vv);

        // Bottom Interpolated Pressure
        vv = new Vector(2);
        vv.add("Bottom Interpolated Pressure");
        if (buffer[45] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[45]/10f, 1) + " mb");
        data.add(vv);

        // Top Interpolated Moisture Pressure
        vv = new Vector(2);
        vv.add("Top Interpolated Moisture Pressure");
        if (buffer[58] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[58]/10f, 1) + " mb");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag
        vv = new Vector(2);
        vv.add("Upper Tropopause / Lower Stratosphere (UTLS) Anomaly Flag");
        // Codes 0 to 3 are labelled, and anything else, -32768 included, prints as not available.
        if (buffer[65] == 0) vv.add("0: No anomaly");
        else if (buffer[65] == 1) vv.add("1: Upper troposphere");
        else if (buffer[65] == 2) vv.add("2: Lower stratosphere");
        else if (buffer[65] == 3) vv.add("3: Both");
        else vv.add("not available");
        data.add(vv);

        // Pressure Above Which First UTLS Anomaly Detected
        vv = new Vector(2);
        vv.add("Pressure Above Which First UTLS Anomaly Detected");
        if (buffer[181] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[181]/10f, 1)+" mb");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // RAOB Temp Capped Flag
        vv = new Vector(2);
        vv.add("RAOB Temp Capped Flag");
        tempString = "";
        if (buffer[49] == -32768) tempString += "not available";
        else if (buffer[49] == 0) tempString += "0:  not capped";
        else if (buffer[49] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[49];
        // The cap pressure, in tenths, is appended even when the flag itself is missing.
        if (buffer[2899] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2899]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // RAOB Moisture Capped Flag
        vv = new Vector(2);
        vv.add("RAOB Moisture Capped Flag");
        tempString = "";
        if (buffer[53] == -32768) tempString += "not available";
        else if (buffer[53] == 0) tempString += "0:  not capped";
        else if (buffer[53] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[53];
        if (buffer[2900] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2900]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // GFS Forecast Temp Capped Flag
        vv = new Vector(2);
        vv.add("GFS Forecast Temp Capped Flag");
        tempString = "";
        if (buffer[2901] == -32768) tempString += "not available";
        else if (buffer[2901] == 0) tempString += "0:  not capped";
        else if (buffer[2901] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2901];

        if (buffer[2902] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2902]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // GFS Forecast Moisture Capped Flag
        vv = new Vector(2);
        vv.add("GFS Forecast Moisture Capped Flag");
        tempString = "";
        if (buffer[2903] == -32768) tempString += "not available";
        else if (buffer[2903] == 0) tempString += "0:  not capped";
        else if (buffer[2903] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2903];
        if (buffer[2904] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2904]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // CFSR Forecast Temp Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Forecast Temp Capped Flag");
        tempString = "";
        if (buffer[2905] == -32768) tempString += "not available";
        else if (buffer[2905] == 0) tempString += "0:  not capped";
        else if (buffer[2905] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2905];
        if (buffer[2906] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2906]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // CFSR Forecast Moisture Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Forecast Moisture Capped Flag");
        tempString = "";
        if (buffer[2907] == -32768) tempString += "not available";
        else if (buffer[2907] == 0) tempString += "0:  not capped";
        else if (buffer[2907] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2907];
        if (buffer[2908] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2908]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // CFSR Analysis Temp Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Analysis Temp Capped Flag");
        tempString = "";
        if (buffer[2909] == -32768) tempString += "not available";
        else if (buffer[2909] == 0) tempString += "0:  not capped";
        else if (buffer[2909] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2909];
        if (buffer[2910] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2910]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // CFSR Analysis Moisture Capped Flag
        vv = new Vector(2);
        vv.add("CFSR Analysis Moisture Capped Flag");
        tempString = "";
        if (buffer[2911] == -32768) tempString += "not available";
        else if (buffer[2911] == 0) tempString += "0:  not capped";
        else if (buffer[2911] == 1) tempString += "1:  capped";
        else tempString += "undefined value: "+buffer[2911];
        if (buffer[2912] != -32768)
            tempString += "   ("+EdgeUtils.significantDigits((float)buffer[2912]/10f, 1)+" mb)";
        else tempString += "   (pressure not available)";
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Surface Data Flag
        vv = new Vector(2);
        vv.add("Surface Data Flag");
        // 0 and 1 are labelled, and other values print as not available.
        if (buffer[54] == 0) vv.add("0:  Good");
        else if (buffer[54] == 1) vv.add("1:  Missing or Bad");
        else vv.add("not available");
        data.add(vv);

        // Reported Surface Pressure
        vv = new Vector(2);
        vv.add("Reported Surface Pressure");
        // Surface pressure in tenths, the same word getSurfacePressure reads.
        if (buffer[2735] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2735]/10f, 1));
        data.add(vv);

        // Reported Surface Temperature
        vv = new Vector(2);
        vv.add("Reported Surface Temperature");
        if (buffer[2736] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2736]/10f, 2));
        data.add(vv);

        // Surface Relative Humidity
        vv = new Vector(2);
        vv.add("Surface Relative Humidity");
        if (buffer[2737] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2737]/10f, 2));
        data.add(vv);

        // Reported Surface Dewpoint Temp
        vv = new Vector(2);
        vv.add("Reported Surface Dewpoint Temp");
        if (buffer[2738] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[2738]/10f, 2) + " deg C");
        data.add(vv);

        // Reported Surface Pressure QC Flag
        vv = new Vector(2);
        vv.add("Reported Surface Pressure QC Flag");
        if (buffer[2739] == -32768) vv.add("not available");
        else vv.add(""+buffer[2739]);
        data.add(vv);

        // Reported Surface Temperature QC Flag
        vv = new Vector(2);
        vv.add("Reported Surface Temperature QC Flag");
        if (buffer[2740] == -32768) vv.add("not available");
        else vv.add(""+buffer[2740]);
        data.add(vv);

        // Reported Surface Humidity QC Flag
        vv = new Vector(2);
        vv.add("Reported Surface Humidity QC Flag");
        if (buffer[2741] == -32768) vv.add("not available");
        else vv.add(""+buffer[2741]);
        data.add(vv);

        // Surface Wind Direction
        vv = new Vector(2);
        vv.add("Surface Wind Direction");
        if (buffer[2742] == -32768) vv.add("not available");
        else vv.add(""+buffer[2742]);
        data.add(vv);

        // Surface Wind Speed
        vv = new Vector(2);
        vv.add("Surface Wind Speed");
        if (buffer[2743] == -32768) vv.add("not available");
        else vv.add(""+buffer[2743]);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Tier 1 Flags
        vv = new Vector(2);
        vv.add("Tier 1 Flags");
        // Only the first four Tier 1 flags are printed; the fifth is always -32768.
        int[] tier1 = getTier1Flags();
        String tier1string = ""+tier1[0]+"  "+tier1[1]+"  "+tier1[2]+"  "+tier1[3];
        vv.add(tier1string);
        data.add(vv);

        // Tier 2 Flag
        vv = new Vector(2);
        vv.add("Tier 2 Flag");
        tempString = "not available";
        if (buffer[69] != -32768) tempString = ""+buffer[69];
        vv.add(""+tempString);
        data.add(vv);

        // Tier 2 Adjust 1
        vv = new Vector(2);
        vv.add("Tier 2 Adjust 1");
        // A missing tier 2 adjustment prints as not tested rather than not available.
        if (buffer[70] == -32768) vv.add("not tested");
        else if (buffer[70] == 0) vv.add("no anomalies");
        else if (buffer[70] == 1) vv.add("anomalies found");
        else vv.add("undefined value: "+buffer[70]);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Inversion Flag
        vv = new Vector(2);
        vv.add("Inversion Flag");
        // Values other than 0 and 1 print with an Other: prefix and their raw number.
        if (buffer[51] != -32768) {
            if (buffer[51] == 0) vv.add("0: No inversion");
            else if (buffer[51] == 1) vv.add("1: Inversion");
            else vv.add("Other: "+buffer[51]);
        } else {
            vv.add("not available");
        }
        data.add(vv);

        // Maximum Observed Inversion Depth
        vv = new Vector(2);
        vv.add("Maximum Observed Inversion Depth");
        if (buffer[55] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[55]/10f, 1) + " km");
        data.add(vv);

        // Surface Inversion Flag
        vv = new Vector(2);
        vv.add("Surface Inversion Flag");
        if (buffer[66] == -32768) {
            vv.add("not available");
        } else {
            if (buffer[66] == 0) vv.add("0: No surface inversion");
            else if (buffer[66] == 1) vv.add("1: Surface inversion");
            else vv.add("Other: "+buffer[66]);
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Surface Boundary Layer Flag
        vv = new Vector(2);
        vv.add("Surface Boundary Layer Flag");
        // SBL codes 0 to 2 are labelled; any other non-missing value adds no value cell.
        if (buffer[57] == -32768) vv.add("not available");
        else {
            if (buffer[57] == 0) {
                vv.add("0 - No Anomalies");
            } else if (buffer[57] == 1) {
                vv.add("1 - Moderate Anomalies");
            } else if (buffer[57] == 2) {
                vv.add("2 - Severe Anomalies");
            }
        }
        data.add(vv);

        // Pressure At Top Of Surface Boundary Layer
        vv = new Vector(2);
        vv.add("Pressure At Top Of Surface Boundary Layer");
        // Unlike most pressures in this table, this one is divided by 1, not 10.
        if (buffer[151] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.significantDigits((float)buffer[151]/1f, 1) + " mb");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Water Vapor Anomaly Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Anomaly Detected Flag");
        // Each water vapour flag row labels 0 as No and 1 as Yes.
        if (buffer[59] == -32768) vv.add("not available");
        else {
            if (buffer[59] == 0) vv.add("No");
            else if (buffer[59] == 1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Event1 Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Event1 Detected Flag");
        if (buffer[60] == -32768) vv.add("not available");
        else {
            if (buffer[60]==0) vv.add("No");
            else if (buffer[60]==1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Extreme Event1 Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Extreme Event1 Detected Flag");
        if (buffer[61] == -32768) vv.add("not available");
        else {
            if (buffer[61]==0) vv.add("No");
            else if (buffer[61]==1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Event2 Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Event2 Detected Flag");
        if (buffer[62] == -32768) vv.add("not available");
        else {
            if (buffer[62]==0) vv.add("No");
            else if (buffer[62]==1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Negative Event Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Negative Event Detected Flag");
        if (buffer[63] == -32768) vv.add("not available");
        else {
            if (buffer[63] == 0) vv.add("No");
            else if (buffer[63] == 1) vv.add("Yes");
        }
        data.add(vv);

        // Water Vapor Extreme Negative Detected Flag
        vv = new Vector(2);
        vv.add("Water Vapor Extreme Negative Detected Flag");
        if (buffer[64] == -32768) vv.add("not available");
        else {
            if (buffer[64] == 0) vv.add("No");
            else if (buffer[64] == 1) vv.add("Yes");
        }
        data.add(vv);

        // Constant Dewpoint Depression Flag
        vv = new Vector(2);
        vv.add("Constant Dewpoint Depression Flag");
        // Codes 0 to 3 of buffer[67], the dewpoint value the dewpoint filter splits at 2.
        if (buffer[67] == -32768) vv.add("not available");
        else {
            if (buffer[67] == 0) vv.add("0 - None");
            else if (buffer[67] == 1) vv.add("1 - All dwpt depressions within 5 degrees");
            else if (buffer[67] == 2) vv.add("2 - All dwpt depressions within 2.5 degrees");
            else if (buffer[67] == 3) vv.add("3 - All dwpt depressions within 1 degree");
        }
        data.add(vv);

        // Duplicate Raob Flag
        vv = new Vector(2);
        vv.add("Duplicate Raob Flag");
        // Duplicate codes 0 to 2 are labelled.
        if (buffer[68] == -32768) vv.add("not available");
        else {
            if (buffer[68] == 0) {
                vv.add("0 - Not Duplicate");
            } else if (buffer[68] == 1) {
                vv.add("1 - Accepted Duplicate");
            } else if (buffer[68] == 2) {
                vv.add("2 - Rejected Duplicate");
            }
        }
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Reported Tropopause Pressure
        vv = new Vector(2);
        vv.add("Reported Tropopause Pressure");
        // Reported tropopause pressure is taken as stored, while the calculated pressures below
        // are in tenths.
        if (buffer[152] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[152]/1f) + " mb");
        data.add(vv);

        // Calculated Tropopause Pressures
        vv = new Vector(2);
        vv.add("Calculated Tropopause Pressures");
        tempString = "";
        for (k = 0; k < 5; k++) {
            if (k != 0) tempString += " / ";
            // Five calculated pressures from buffer[2729] on are joined with " / ", and missing
            // ones show as na.
            if (buffer[2729+k] == -32768) tempString += "na";
            else tempString += EdgeUtils.oneDigit((float)buffer[2729+k]/10f)+" mb";
        }
        vv.add(tempString);
        data.add(vv);

        // Deflection Point Pressures
        vv = new Vector(2);
        vv.add("Deflection Point Pressures");
        tempString = "";
        for (k = 0; k < 5; k++) {
            if (k != 0) tempString += " / ";
            // Five deflection point pressures from buffer[2699] on, formatted the same way.
            if (buffer[2699+k] == -32768) tempString += "na";
            else tempString += EdgeUtils.oneDigit((float)buffer[2699+k]/10f)+" mb";
        }
        vv.add(tempString);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Surface Pressure
        vv = new Vector(2);
        vv.add("Surface Pressure");
        // Taken as stored, not in tenths.
        if (buffer[153] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.oneDigit((float)buffer[153]/1f) + " mb");
        data.add(vv);

        // Surface Temperature
        vv = new Vector(2);
        vv.add("Surface Temperature");
        // Stored in 1/64ths of a kelvin: 18880 gives 295.00.
        if (buffer[154] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[154]/64f) + " deg K");
        data.add(vv);

        // Surface Water Vapor
        vv = new Vector(2);
        vv.add("Surface Water Vapor");
        // Stored as a natural logarithm times 1024: 0 gives exp(0) = 1.000, and 1024 gives about
        // 2.718.
        if (buffer[155] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.threeDigits((float)Math.exp((double)buffer[155]/1024.)) + " g/kg");
        data.add(vv);

        // Surface Dewpoint Temp
        vv = new Vector(2);
        vv.add("Surface Dewpoint Temp");
        if (buffer[156] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[156]/64f) + " deg K");
        data.add(vv);

        // WVapor At Lowest Level
        vv = new Vector(2);
        vv.add("WVapor At Lowest Level");
        if (buffer[157] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.threeDigits((float)Math.exp((double)buffer[157]/1024.)) + " g/kg");
        data.add(vv);

        // WVapor At Highest Level
        vv = new Vector(2);
        vv.add("WVapor At Highest Level");
        if (buffer[158] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.threeDigits((float)Math.exp((double)buffer[158]/1024.)) + " g/kg");
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // Superadiabatic flag
        vv = new Vector(2);
        vv.add("Superadiabatic flag");
        s = buffer[50];
        // Superadiabatic codes 0 to 3 are labelled, -32768 prints as missing and other values
        // print raw.
        if (s == 0) vv.add("0:   not superadiabatic");
        else if (s == 1) vv.add("1:   marginally superadiabatic");
        else if (s == 2) vv.add("2:   moderately superadiabatic");
        else if (s == 3) vv.add("3:   severly superadiabatic");
        else if (s == -32768) vv.add("missing");
        else vv.add("unknown value: "+s);
        data.add(vv);

        // Supersaturation flag
        vv = new Vector(2);
        vv.add("Supersaturation flag");
        s = buffer[184];
        // The raw buffer[184] is shown, before the extraction step that turns other values into
        // -32768.
        if (s == 0) vv.add("0:   false");
        else if (s == 1) vv.add("1:   true");
        else if (s == -32768) vv.add("missing");
        else vv.add("unknown value: "+s);
        data.add(vv);

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        // TPW flag
        vv = new Vector(2);
        vv.add("TPW flag");
        // This reads buffer[52]; the TPW file itself holds only -32768 for decoded records.
        s = buffer[52];
        if (s == 0) vv.add("0:   not available");
        else if (s == 1) vv.add("1:   0-15 mm");
        else if (s == 2) vv.add("2:   15-30 mm");
        else if (s == 3) vv.add("3:   30-45 mm");
        else if (s == 4) vv.add("4:   45-60 mm");
        else if (s == 5) vv.add("5:   Greater than 60 mm");
        else vv.add("missing");
        data.add(vv);

        // Total Precip Water
        vv = new Vector(2);
        vv.add("Total Precip Water");
        // Total precipitable water in hundredths, as getTPW reads it.
        if (buffer[162] == -32768) vv.add("not available");
        else vv.add(EdgeUtils.twoDigits((float)buffer[162]/100f) + " mm");
        data.add(vv);

        // Interpolated Layer Precip Water
        String[] layers = {
                "200-250 mb", "250-300 mb", "300-350 mb", "350-400 mb", "400-430 mb", "430-475 mb", "475-500 mb",
                "500-570 mb", "570-620 mb", "620-670 mb", "670-700 mb", "700-780 mb", "780-850 mb", "850-920 mb",
                "920-950 mb", "950-1000 mb", "1000-1012 mb", "1012-1030 mb"
        };
        vv = new Vector(2);
        vv.add("Interpolated Layer Precip Water");
        vv.add("Level 1 ("+layers[0]+") -  "+EdgeUtils.twoDigits((float)buffer[163]/100f) + " mm");

        data.add(vv);
        // Levels 2 to 18 read buffer[164] to buffer[180], each paired with its layer name.
        for (k = 1; k < 18; k++) {
            vv = new Vector();
            vv.add(" ");
            tempString = "Level "+(k+1)+" ("+layers[k]+")  -  ";
            if (buffer[163+k] == -32768) tempString += "not available";
            else tempString += EdgeUtils.twoDigits((float)buffer[163+k]/100f) + " mm";
            vv.add(tempString);
            data.add(vv);
        }

        // blank row
        vv = new Vector();
        vv.add(" ");
        vv.add(" ");
        data.add(vv);

        //
        // stability parameters
        //
        float[] heights = getSigPressures();
        // getSigPressures fills both the heights and the pressures that Stability receives.
        // Temperatures and dewpoints include surface levels, and each dewpoint is converted to a
        // mixing ratio at its level.
        float[] temps = getTemperatures(true);
        float[] dwpts = getDewpointTemperatures(true);
        float[] wvaps = new float[dwpts.length];
        float[] pressures = heights;

        for (k = 0; k < dwpts.length; k++) {
            wvaps[k] = EdgeUtils.convertToMixingRatio(heights[k], dwpts[k]);
        }
        Stability s2 = new Stability(heights, temps, pressures, wvaps);
        String[] sA;
        // Stability supplies 33 parameters. Each row joins sA[0] and sA[1] in its label and adds
        // sA[3] after sA[2] when sA[2] is not blank.
        for (k = 0; k < 33; k++) {
            sA = s2.getStabilityParameter(k);
            vv = new Vector(2);
            vv.add(sA[0]+" ("+sA[1]+")");
            tempString = sA[2];
            if (!tempString.equals(" ") && !tempString.equals("")) tempString += " "+sA[3];
            vv.add(tempString);
            data.add(vv);
        }

        JTable table = new JTable(data, columnNames);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Grid lines are off, and EdgeUtils sets column widths from the content.
        EdgeUtils.adjustTableColumnPreferredWidths(table,10);

        JPanel p = new JPanel();
        p.setBackground(Color.white);
        p.setLayout(new FlowLayout(FlowLayout.LEFT));
        p.add(table);
        v.add(p);
        return v;
    }

	/**
	 * Builds the level table: one row per reversed level that has at least one value, with cells
	 * in the same order as the header names and blanks where values are missing. The header names
	 * contain line breaks that the multi-line renderer shows.
	 */
	private Vector buildPressureLevelTable () { // significant pressure levels
		Vector vector = new Vector ();
		vector.add (new JLabel (" "));
		String title = "<html><font size=+1><b>Significant Level Data</b></font></html>";
		vector.add (new JLabel (title));
        Vector names = new Vector ();
        names.add ("Level");
        names.add ("Pressure");
        names.add ("Pressure\nUncert");        
        names.add ("   ");
        names.add ("Obs\nTemp");
        names.add ("Temp\nUncert");
        names.add ("Temp Corr\nTemp\nUncert");        
        names.add ("Spc Corr\nTemp\nUncert");
        names.add ("Temp\nRad\nCorr");        
        names.add ("Radcor\nTemp");
        names.add ("Frostpoint\nTemp");
        names.add ("   ");
        names.add ("Obs\nDwpt");
        names.add ("Radcor\nDwpt");
        names.add ("Volume\nMix Ratio");
        names.add ("Rel\nHumidity");        
        names.add ("Rel Hum\nCorr");
        names.add ("Red Hum\nUncert");
        names.add ("Temp Corr\nRel Hum\nUncert");        
        names.add ("Spc Corr\nRel Hum\nUncert");
        names.add ("   ");
        names.add ("Drift\nTime");
        names.add ("Drift\nLat");
        names.add ("Drift\nLon");
        names.add ("Drift\nDistance");
        names.add ("Geop\nHeight");
        names.add ("Geom\nHeight");
        names.add ("Wind Dir");
        names.add ("Wind\nSpeed");
        names.add ("Missing\nFlag");
		Vector data = new Vector ();
		
		float parsec_latitude = getLatitude ();
		float parsec_longitude = getLongitude ();
		
		float[] pressureUncert = getPressureUncertainties (true);
		float[] temps = getTemperatures (true);
		float[] tempUncert = getTemperatureUncertainties (true);
		float[] ttcUncert = getTemporallyCorrelatedTempUncertainties (true);
		float[] stcUncert = getSpatiallyCorrelatedTempUncertainties (true);
		float[] tempRadCorr = getTemperatureRadiationCorrections (true);
		float[] radcorTemps = getRadcorTemperatures (true);
		float[] frostpointTemps = getFrostPointTemperatures (true);
		float[] dewpointTemps = getDewpointTemperatures (true);
		float[] radcorDwptTemps = getRadcorDewpointTemperatures (true);
		float[] volumeMixRatio = getVolumeMixingRatios (true);
		float[] relHumid = getRelativeHumidities (true);
		float[] rhCorr = getHumidityCorrections (true);
		float[] rhUncert = getHumidityUncertainties (true);
		float[] ttcRHUncert = getTemporallyCorrelatedRHUncertainties (true);
		float[] stcRHUncert = getSpatiallyCorrelatedRHUncertainties (true);
		float[] balloon_time = getBalloonDriftTimes (true);
		float[] balloon_lat = getBalloonDriftLatitudes (true);
		float[] balloon_lon = getBalloonDriftLongitudes (true);
		int[] geopotential_height = getGeopotentialHeights (true);  
		int[] geometric_height = getGeometricHeights (true);		
		float[] wind_dir = getWindDirections (true);
		float[] wind_speed = getWindSpeeds (true);
		int[] missing_flag = getMissingFlags (true);
		float[] sig_pressures = getSigPressures ();
		
		boolean[] highlighted_line = new boolean [sig_pressures.length];
		Arrays.fill (highlighted_line, false);
		
		// Row numbers count only the levels shown, so a level with no data produces no row and the
		// next shown level takes the next number.
		int line_num = -1;
		for (int i = 0; i < sig_pressures.length; i++) {
			// Pressure and the missing flag are not part of this test, so a level that has only a
			// pressure produces no row.
			if (rowContainsData (temps [i], tempUncert [i], ttcUncert [i], stcUncert [i], tempRadCorr [i], radcorTemps [i],
				frostpointTemps [i], dewpointTemps [i], radcorDwptTemps [i], volumeMixRatio [i], relHumid [i],
				rhCorr [i], rhUncert [i], ttcRHUncert [i], stcRHUncert [i] , balloon_time [i], balloon_lat [i],
				balloon_lon [i], geopotential_height [i], wind_dir [i], wind_speed [i], geometric_height [i], 
				pressureUncert [i])) {
				line_num++;
				highlighted_line [line_num] = false;
				Vector row = new Vector ();
				row.add ("" + (line_num + 1));
				row.add (EdgeUtils.threeDigits (sig_pressures [i]));
				if (pressureUncert [i] != -32768.0F) row.add (EdgeUtils.twoDigits (pressureUncert [i]));
																													else row.add (" ");
				row.add (" ");
				if (temps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (temps [i]));
																													else row.add (" ");
				if (tempUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (tempUncert [i]));
																													else row.add (" ");
				if (ttcUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (ttcUncert [i]));
																													else row.add (" ");
				if (stcUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (stcUncert [i]));
																													else row.add (" ");
				if (tempRadCorr [i] != -32768.0F) row.add (EdgeUtils.threeDigits (tempRadCorr [i]));
																													else row.add (" ");
				if (radcorTemps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (radcorTemps [i]));
																													else row.add (" ");
				if (frostpointTemps [i] != -32768.0F) row.add (EdgeUtils.oneDigit (frostpointTemps [i]));
																													else row.add (" ");
				row.add (" ");
				if (dewpointTemps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (dewpointTemps [i]));
																													else row.add (" ");
				if (radcorDwptTemps [i] != -32768.0F) row.add (EdgeUtils.twoDigits (radcorDwptTemps [i]));
																													else row.add (" ");
				if (volumeMixRatio [i] != -32768.0F) row.add (EdgeUtils.threeDigits (volumeMixRatio [i]));
																													else row.add (" ");
				if (relHumid [i] != -32768.0F) row.add (EdgeUtils.threeDigits (relHumid [i]));
																													else row.add (" ");
				if (rhCorr [i] != -32768.0F) row.add (EdgeUtils.threeDigits (rhCorr [i]));
																													else row.add (" ");
				if (rhUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (rhUncert [i]));
																													else row.add (" ");
				if (ttcRHUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (ttcRHUncert [i]));
																													else row.add (" ");
				if (stcRHUncert [i] != -32768.0F) row.add (EdgeUtils.threeDigits (stcRHUncert [i]));
																													else row.add (" ");
				row.add (" ");
				if (balloon_time [i] != -32768.0F) row.add (EdgeUtils.twoDigits (balloon_time [i]));
																													else row.add (" ");
				if (balloon_lat [i] != -32768.0F) row.add (EdgeUtils.twoDigits (balloon_lat [i]));
																													else row.add (" ");
				if (balloon_lon [i] != -32768.0F) row.add (EdgeUtils.twoDigits (balloon_lon [i]));
																													else row.add (" ");
				// Drift distance from the station position to the balloon position, computed only
				// when all four coordinates are present.
				if ((parsec_latitude == -32768.0F) || (parsec_longitude == -32768.0F) || 
					(balloon_lat [i] == -32768.0F) || (balloon_lon [i] == -32768.0F))
					row.add (" ");
				else row.add (EdgeUtils.twoDigits (EdgeUtils.calculateDistance (parsec_latitude, parsec_longitude, balloon_lat [i], balloon_lon [i])));
				if (geopotential_height [i] != -32768) row.add ("" + geopotential_height [i]);
																													else row.add (" ");

				if (geometric_height [i] != -32768) row.add ("" + geometric_height [i]);
                                                                                                                                    else row.add (" ");
				if (wind_dir [i] != -32768.0F) row.add (EdgeUtils.twoDigits (wind_dir [i]));
																													else row.add (" ");
				if (wind_speed [i] != -32768.0F) row.add (EdgeUtils.twoDigits (wind_speed [i]));
																													else row.add (" ");
				if (missing_flag [i] != -32768) row.add ("" + missing_flag [i]);
				else row.add (" ");
				data.add (row);
			} // if rowContainsData
			
		} // for (int i = 0; i < sig_pressures.length; i++)
		RedCellRenderer rend = new RedCellRenderer ();
		// now configure it so it will work in red and black
		for (int i=0; i < line_num; i++) {
			if (highlighted_line [i]) { // if this line is to be in color
				rend.setRowToColor (i);
			}
		}
		JTable table = new JTable (data, names);
		table.setDefaultRenderer (Object.class, rend);
		table.setShowHorizontalLines (true);
		table.setShowVerticalLines (true);
		table.setGridColor (Color.gray);
		table.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		// Every column gets the multi-line header renderer, so the line breaks in the names stack
		// the header text.
		MultiLineHeaderRenderer hr = new MultiLineHeaderRenderer ();
		Enumeration enumerate = table.getColumnModel ().getColumns ();
		while (enumerate.hasMoreElements ()) {
			((TableColumn) enumerate.nextElement ()).setHeaderRenderer (hr);
		}
		EdgeUtils.adjustTableColumnPreferredWidths (table, 5);
		JPanel panel = new JPanel ();
		panel.setBackground (Color.white);
		panel.setLayout (new BorderLayout ());
		// A JTable shows its header by itself only inside a scroll pane, so here the header is
		// placed into the panel's top position by hand.
		panel.add (table.getTableHeader (), BorderLayout.PAGE_START);
		panel.add (table, BorderLayout.CENTER);
		JPanel jp = new JPanel ();
		jp.setBackground (Color.white);
		jp.setLayout (new FlowLayout (FlowLayout.LEFT));
		jp.add (panel);
		vector.add (jp);
		return vector;
	}	

// must return true if even a single data value is found 
	private boolean rowContainsData (float val1, float val2, float val3, float val4, float val5, float val6, float val7, float val8, 
		float val9, float val10, float val11, float val12, float val13, float val14, float val15, float val16, float val17, float val18, 
		int val19, float val20, float val21, float val22, float val23) {
		// True when any argument differs from -32768. val19 is the only int and is compared as
		// one.
		boolean value = false;
		if (val1 != -32768.0F) value = true;
		if (val2 != -32768.0F) value = true;
		if (val3 != -32768.0F) value = true;
		if (val4 != -32768.0F) value = true;
		if (val5 != -32768.0F) value = true;
		if (val6 != -32768.0F) value = true;
		if (val7 != -32768.0F) value = true;
		if (val8 != -32768.0F) value = true;
		if (val9 != -32768.0F) value = true;
		if (val10 != -32768.0F) value = true;
		if (val11 != -32768.0F) value = true;
		if (val12 != -32768.0F) value = true;
		if (val13 != -32768.0F) value = true;
		if (val14 != -32768.0F) value = true;
		if (val15 != -32768.0F) value = true;
		if (val16 != -32768.0F) value = true;
		if (val17 != -32768.0F) value = true;
		if (val18 != -32768.0F) value = true;
		if (val19 != -32768) value = true;
		if (val20 != -32768.0F) value = true;
		if (val21 != -32768.0F) value = true;
		if (val22 != -32768.0F) value = true;
		if (val23 != -32768.0F) value = true;
		return value;
	}

	@Override
	public void writeExternal(ObjectOutput aOutputStream) throws IOException {
		// Stores the state as a HashMap keyed by field name and writes it as one object.
		// file_name, earliest_data, latest_data, climate_limit_filename, the column buffers and
		// the streams are not stored. The keys must match the ones readExternal looks up.
		HashMap value = new HashMap ();
		value.put ("platform_number", new Integer (platform_number));
		value.put ("data_group_type", new Integer (data_group_type));
		value.put ("data_group_name", data_group_name);
		// buffer and the BitSets go into the map by reference and are serialized together with it
		// when writeObject runs.
		value.put ("buffer", buffer);
		value.put ("contains_data", new Boolean (contains_data));
		value.put ("is_baseline_group", new Boolean (is_baseline_group));
		value.put ("contains_data_filename", contains_data_filename);
		value.put ("time_diff_filename", time_diff_filename);
		value.put ("dist_diff_filename", dist_diff_filename);
		value.put ("date_filename", date_filename);
		value.put ("time_filename", time_filename);
		value.put ("lat_filename", lat_filename);
		value.put ("lon_filename", lon_filename);
		value.put ("instr_type_filename", instr_type_filename);
		value.put ("time_flag_filename", time_flag_filename);
		value.put ("terrain_filename", terrain_filename);
		value.put ("daynight_filename", daynight_filename);
		value.put ("suan_filename", suan_filename);
		value.put ("gcos_filename", gcos_filename);
		value.put ("product_status_filename", product_status_filename);
		value.put ("cloud_amount_filename", cloud_amount_filename);
		value.put ("vert_extent_filename", vert_extent_filename);
		value.put ("superad_filename", superad_filename);
		value.put ("dewpoint_filename", dewpoint_filename);
		value.put ("supersat_filename", supersat_filename);
		value.put ("moisture_screen_filename", moisture_screen_filename);
		value.put ("tier2_adj_filename", tier2_adj_filename);
		value.put ("sbl_filename", sbl_filename);
		value.put ("utls_filename", utls_filename);
		value.put ("ncep_qc_filename", ncep_qc_filename);
		value.put ("ncep_radcor_filename", ncep_radcor_filename);
		value.put ("field_radcor_filename", field_radcor_filename);
		value.put ("sonde_type_filename", sonde_type_filename);
		value.put ("tpw_flag_filename", tpw_flag_filename);
		value.put ("inversion_filename", inversion_filename);
		value.put ("surf_inv_filename", surf_inv_filename);
		value.put ("inv_depth_filename", inv_depth_filename);
		value.put ("high_pressure_filename", high_pressure_filename);
		value.put ("num_temp_levels_filename", num_temp_levels_filename);
		value.put ("num_dwpt_levels_filename", num_dwpt_levels_filename);
		value.put ("tropo_pressure_filename", tropo_pressure_filename);
		value.put ("sonde_id_filename", sonde_id_filename);
		value.put ("drift_flag_filename", drift_flag_filename);
		value.put ("drift_filename", drift_filename);
		value.put ("number_of_records", new Integer (number_of_records));
		value.put ("buffer_index", new Integer (buffer_index));
		value.put ("display_record", display_record);
		value.put ("availability_bit_set", availability_bit_set);
		value.put ("sonde_type_bit_set", sonde_type_bit_set);
		value.put ("terrain_bit_set", terrain_bit_set);
		value.put ("time_flag_bit_set", time_flag_bit_set);
		value.put ("daynight_bit_set", daynight_bit_set);
		value.put ("drift_flag_bit_set", drift_flag_bit_set);
		value.put ("cloud_amount_bit_set", cloud_amount_bit_set);
		value.put ("ncep_qc_bit_set", ncep_qc_bit_set);
		value.put ("climate_limit_bit_set", climate_limit_bit_set);
		value.put ("radcor_bit_set", radcor_bit_set);
		value.put ("vert_extent_bit_set", vert_extent_bit_set);
		value.put ("superad_bit_set", superad_bit_set);
		value.put ("supersat_bit_set", supersat_bit_set);
		value.put ("dewpoint_bit_set", dewpoint_bit_set);
		value.put ("inversion_bit_set", inversion_bit_set);
		value.put ("inv_depth_bit_set", inv_depth_bit_set);
		value.put ("surf_inv_bit_set", surf_inv_bit_set);
		value.put ("moisture_screen_bit_set", moisture_screen_bit_set);
		value.put ("tier2_adj_bit_set", tier2_adj_bit_set);
		value.put ("sbl_bit_set", sbl_bit_set);
		value.put ("high_pressure_bit_set", high_pressure_bit_set);
		value.put ("num_temp_levels_bit_set", num_temp_levels_bit_set);
		value.put ("num_dwpt_levels_bit_set", num_dwpt_levels_bit_set);
		value.put ("tropopause_bit_set", tropopause_bit_set);
		value.put ("utls_bit_set", utls_bit_set);
		value.put ("tpw_bit_set", tpw_bit_set);
		value.put ("network_bit_set", network_bit_set);
		value.put ("sonde_id_bit_set", sonde_id_bit_set);
		value.put ("instrument_type_bit_set", instrument_type_bit_set);
		aOutputStream.writeObject (value);
	}

   // Restores the fields from a map read from the stream; a field whose key is absent keeps its value.
   @Override
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
   {
      // Each value is cast to the type its key was written with. The Integer and Boolean values
      // unbox into the primitive fields.
      HashMap map = (HashMap) input.readObject();
      
      if(map.containsKey("platform_number"))
         platform_number = (Integer)map.get("platform_number");
      if(map.containsKey("data_group_type"))
         data_group_type = (Integer)map.get("data_group_type");              
      if(map.containsKey("data_group_name"))
         data_group_name = (String)map.get("data_group_name");
      if(map.containsKey("is_baseline_group"))
         is_baseline_group = (Boolean)map.get("is_baseline_group");        
      if(map.containsKey("contains_data"))
         contains_data = (Boolean)map.get("contains_data");
      if(map.containsKey("buffer"))
         buffer = (short[])map.get("buffer");               
      if(map.containsKey("contains_data_filename"))
         contains_data_filename = (String)map.get("contains_data_filename");              

      if(map.containsKey("time_diff_filename"))
         time_diff_filename = (String)map.get("time_diff_filename");              
      if(map.containsKey("dist_diff_filename"))
         dist_diff_filename = (String)map.get("dist_diff_filename");              

      if(map.containsKey("date_filename"))
         date_filename = (String)map.get("date_filename");              
      if(map.containsKey("time_filename"))
         time_filename = (String)map.get("time_filename");      
      if(map.containsKey("lat_filename"))
         lat_filename = (String)map.get("lat_filename");              
      if(map.containsKey("lon_filename"))
         lon_filename = (String)map.get("lon_filename");              
      
      if(map.containsKey("instr_type_filename"))
         instr_type_filename = (String)map.get("instr_type_filename");
      if(map.containsKey("time_flag_filename"))
         time_flag_filename = (String)map.get("time_flag_filename");
      if(map.containsKey("terrain_filename"))
         terrain_filename = (String)map.get("terrain_filename");
      if(map.containsKey("daynight_filename"))
         daynight_filename = (String)map.get("daynight_filename");
      if(map.containsKey("suan_filename"))
         suan_filename = (String)map.get("suan_filename");
      if(map.containsKey("gcos_filename"))
         gcos_filename = (String)map.get("gcos_filename");
      if(map.containsKey("product_status_filename"))
         product_status_filename = (String)map.get("product_status_filename");
      if(map.containsKey("cloud_amount_filename"))
         cloud_amount_filename = (String)map.get("cloud_amount_filename");
      if(map.containsKey("vert_extent_filename"))
         vert_extent_filename = (String)map.get("vert_extent_filename");
      if(map.containsKey("superad_filename"))
         superad_filename = (String)map.get("superad_filename");
      // The dewpoint path is restored before the climate limit path is derived from it. A dewpoint
      // path ending in 2_dewpoint.tmp yields one ending in 2_climatelimit.tmp.
      if(map.containsKey("dewpoint_filename"))
         dewpoint_filename = (String)map.get("dewpoint_filename");
      // climate_limit_filename is not stored; it lies beside the dewpoint file, as the constructor
      // names it.
      if(dewpoint_filename != null)
         climate_limit_filename = dewpoint_filename.substring(0,
            dewpoint_filename.length() - "_dewpoint.tmp".length()) + "_climatelimit.tmp";
      if(map.containsKey("supersat_filename"))
         supersat_filename = (String)map.get("supersat_filename");
      if(map.containsKey("moisture_screen_filename"))
         moisture_screen_filename = (String)map.get("moisture_screen_filename");
      if(map.containsKey("tier2_adj_filename"))
         tier2_adj_filename = (String)map.get("tier2_adj_filename");
      if(map.containsKey("sbl_filename"))
         sbl_filename = (String)map.get("sbl_filename");
      if(map.containsKey("utls_filename"))
         utls_filename = (String)map.get("utls_filename");
      if(map.containsKey("ncep_qc_filename"))
         ncep_qc_filename = (String)map.get("ncep_qc_filename");
      if(map.containsKey("ncep_radcor_filename"))
         ncep_radcor_filename = (String)map.get("ncep_radcor_filename");
      if(map.containsKey("field_radcor_filename"))
         field_radcor_filename = (String)map.get("field_radcor_filename");
      if(map.containsKey("sonde_type_filename"))
         sonde_type_filename = (String)map.get("sonde_type_filename");
      if(map.containsKey("tpw_flag_filename"))
         tpw_flag_filename = (String)map.get("tpw_flag_filename");
      if(map.containsKey("inversion_filename"))
         inversion_filename = (String)map.get("inversion_filename");
      if(map.containsKey("surf_inv_filename"))
         surf_inv_filename = (String)map.get("surf_inv_filename");
      if(map.containsKey("inv_depth_filename"))
         inv_depth_filename = (String)map.get("inv_depth_filename");
      if(map.containsKey("high_pressure_filename"))
         high_pressure_filename = (String)map.get("high_pressure_filename");
      if(map.containsKey("num_temp_levels_filename"))
         num_temp_levels_filename = (String)map.get("num_temp_levels_filename");
      if(map.containsKey("num_dwpt_levels_filename"))
         num_dwpt_levels_filename = (String)map.get("num_dwpt_levels_filename");
      if(map.containsKey("tropo_pressure_filename"))
         tropo_pressure_filename = (String)map.get("tropo_pressure_filename");
      if(map.containsKey("sonde_id_filename"))
         sonde_id_filename = (String)map.get("sonde_id_filename");
      if(map.containsKey("drift_flag_filename"))
         drift_flag_filename = (String)map.get("drift_flag_filename");
      if(map.containsKey("drift_filename"))
         drift_filename = (String)map.get("drift_filename");
      
      // number_of_records must come back along with the paths, since every filter and reader uses
      // it to know how many values each file holds.
      if(map.containsKey("number_of_records"))
         number_of_records = (Integer)map.get("number_of_records");      
      if(map.containsKey("buffer_index"))
         buffer_index = (Integer)map.get("buffer_index");
      
      // The restored BitSets keep their saved sizes. decideWhichToDisplay rebuilds only the ones
      // that are null.
      if(map.containsKey("display_record"))
         display_record = (BitSet)map.get("display_record");
      if(map.containsKey("availability_bit_set"))
         availability_bit_set = (BitSet)map.get("availability_bit_set");                     
      
      if(map.containsKey("sonde_type_bit_set"))
         sonde_type_bit_set = (BitSet)map.get("sonde_type_bit_set");            
      if(map.containsKey("terrain_bit_set"))
         terrain_bit_set = (BitSet)map.get("terrain_bit_set");                  
      if(map.containsKey("time_flag_bit_set"))
         time_flag_bit_set = (BitSet)map.get("time_flag_bit_set");      
      if(map.containsKey("daynight_bit_set"))
         daynight_bit_set = (BitSet)map.get("daynight_bit_set");                  
      if(map.containsKey("drift_flag_bit_set"))
         drift_flag_bit_set = (BitSet)map.get("drift_flag_bit_set");            
      if(map.containsKey("cloud_amount_bit_set"))
         cloud_amount_bit_set = (BitSet)map.get("cloud_amount_bit_set");            
      if(map.containsKey("ncep_qc_bit_set"))
         ncep_qc_bit_set = (BitSet)map.get("ncep_qc_bit_set");            
      if(map.containsKey("climate_limit_bit_set"))
         climate_limit_bit_set = (BitSet)map.get("climate_limit_bit_set");            
      if(map.containsKey("radcor_bit_set"))
         radcor_bit_set = (BitSet)map.get("radcor_bit_set");            
      if(map.containsKey("vert_extent_bit_set"))
         vert_extent_bit_set = (BitSet)map.get("vert_extent_bit_set");            
      if(map.containsKey("superad_bit_set"))
         superad_bit_set = (BitSet)map.get("superad_bit_set");            
      if(map.containsKey("supersat_bit_set"))
         supersat_bit_set = (BitSet)map.get("supersat_bit_set");            
      if(map.containsKey("dewpoint_bit_set"))
         dewpoint_bit_set = (BitSet)map.get("dewpoint_bit_set");            
      if(map.containsKey("inversion_bit_set"))
         inversion_bit_set = (BitSet)map.get("inversion_bit_set");            
      if(map.containsKey("inv_depth_bit_set"))
         inv_depth_bit_set = (BitSet)map.get("inv_depth_bit_set");            
      if(map.containsKey("surf_inv_bit_set"))
         surf_inv_bit_set = (BitSet)map.get("surf_inv_bit_set");            
      if(map.containsKey("moisture_screen_bit_set"))
         moisture_screen_bit_set = (BitSet)map.get("moisture_screen_bit_set");            
      if(map.containsKey("tier2_adj_bit_set"))
         tier2_adj_bit_set = (BitSet)map.get("tier2_adj_bit_set");            
      if(map.containsKey("sbl_bit_set"))
         sbl_bit_set = (BitSet)map.get("sbl_bit_set");            
      if(map.containsKey("high_pressure_bit_set"))
         high_pressure_bit_set = (BitSet)map.get("high_pressure_bit_set");            
      if(map.containsKey("num_temp_levels_bit_set"))
         num_temp_levels_bit_set = (BitSet)map.get("num_temp_levels_bit_set");            
      if(map.containsKey("num_dwpt_levels_bit_set"))
         num_dwpt_levels_bit_set = (BitSet)map.get("num_dwpt_levels_bit_set");            
      if(map.containsKey("tropopause_bit_set"))
         tropopause_bit_set = (BitSet)map.get("tropopause_bit_set");            
      if(map.containsKey("utls_bit_set"))
         utls_bit_set = (BitSet)map.get("utls_bit_set");            
      if(map.containsKey("tpw_bit_set"))
         tpw_bit_set = (BitSet)map.get("tpw_bit_set");            
      if(map.containsKey("network_bit_set"))
         network_bit_set = (BitSet)map.get("network_bit_set");            
      if(map.containsKey("sonde_id_bit_set"))
         sonde_id_bit_set = (BitSet)map.get("sonde_id_bit_set");            
      if(map.containsKey("instrument_type_bit_set"))
         instrument_type_bit_set = (BitSet)map.get("instrument_type_bit_set");            
   }
}
