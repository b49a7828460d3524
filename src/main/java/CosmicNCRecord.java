/*
 * Holds one COSMIC occultation record for the pdisp display and turns netCDF collocation groups
 * into per-platform temporary files and Swing views. Extraction runs as prepareForDataExtraction,
 * then extractData or addFillerToTemporaryFiles any number of times, then finishDataExtraction.
 * Each row fills six parallel buffers, which are flushed every BUFFER_SIZE rows into big-endian
 * binary files where entry i belongs to collocation i. decideWhichToDisplay later reads the
 * availability and QC files back into bit sets and ANDs them into display_record. Separately,
 * addData loads one row into the fields, and the profile, Narcs, vstat and table methods build
 * their output from those fields. writeExternal and readExternal persist the identity fields,
 * flags, file names, counters and bit sets, but none of the profile data.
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
import ucar.ma2.ArrayInt;
import ucar.nc2.Group;
import ucar.nc2.Variable;

/**
 *  Represents one COSMIC record in a pdisp display.
 */
public class CosmicNCRecord extends Platform implements Externalizable
{
    /**
     * Externalizable streams still record the class's serialVersionUID, so changing this value
     * makes previously saved project files fail in readObject with a class mismatch.
     */
    static final long serialVersionUID = 1L;

    private int class_version = 1;
    
    /**
     * Name of the collocation file where this record came from
     */
    private String file_name;
    
    /**
     *  Name of the data group represented by this record
     */
    private String data_group_name;

    /**
     * Platform number within the collocation file represented by this record
     */
    private int platform_number;
    
    /**
     * Type of platform represented by this record
     */
    private int data_group_type;
    
    /**
     * Has the baseline parameter been set for this platform
     */
    private boolean is_baseline_group;

    /**
     * Set in addData and in getVstatProfileData from whether latitude is the -32768 sentinel, and
     * checked before any profile, table or collocation-info output is built.
     */
    private boolean contains_data = false;  //does this platform contain data
    
    /* Header */
    private float latitude;
    private float longitude;
    /**
     * date and time are packed integers that the string getters split with /10000, /100 and %100;
     * -32768 marks either one as missing.
     */
    private int   date;
    private int   time;
    /**
     * Quality byte read from quality_flag. getQCFlag fails the record only when it equals 1, while
     * doQCCheck separately filters the stored values 0, 1 and -128.
     */
    private byte  qc;

    private short reference_satellite_id;
    private short occulting_satellite_id;
    
private short occultation_id;

private String file_stamp;
private String source_code_version;
private String inverter;
    
private byte land_mask;    //0 => ocean, includes islands but no lakes, otherwise land inclusive of lake and ice shelf
private float terrain_height;
private float geoidal_surface_height;
private float distance_from_local_curvature_center;
private float nominal_azimuth_angle;

private byte signal_tracking;
private byte occultation_mode;
private byte realtime;
private byte compact_mdl_domain;
private short num_outer_loops_used_for_J_minimization;

private byte type_ob;
private byte diag_oe;
private byte diag_be;   
private byte type_be;
private byte type_cvp;
private byte type_cvq;  
private byte type_wvp;
private short number_original_ob;
private short number_thinned_ob;
private short number_mdl_levels;
private float fgs_min_altitude;
private float fgs_max_altitude;
private float fgs_anl_altitude;
private float mdl_top_altitude;
private float ducting_threshold;
private byte fgs_shows_ducting;
private float ducting_layer_top;
private short number_iterations;

    /* Wet Data */
private short number_wet_levels;
private short number_dry_levels;
private short number_gfs_levels;

    /**
     * Level arrays for the wet profile, indexed by level. Loops that run over one wet array read
     * wet_pressure at the same index, so those arrays have to be the same length.
     */
    private float[] wet_geometric_altitude;
private float[] wet_geodetic_latitude;
private float[] wet_geodetic_longitude;
private float[] wet_geopotential_height;
private float[] wet_pressure;
private float[] wet_water_vapor_pressure;
private float[] wet_temperature;
private float[] wet_specific_humidity;
private float[] wet_relative_humidity;
private float[] wet_water_vapor_mixing_ratio;
private float[] wet_refractivity;

    /* Dry Data */ 
private float[] dry_perigee_latitude;
/**
 * Raw dry level arrays. dry_pressure also serves as the pressure axis that getTemperatureProfiles
 * resamples the wet temperatures onto.
 */
private float[] dry_perigee_longitude;
private float[] dry_perigee_altitude;
private float[] dry_refractivity;
private float[] dry_azimuth;
private float[] dry_pressure;
private float[] dry_temperature;
private float[] dry_L1_bending_angle;
private float[] dry_L2_bending_angle;
private float[] dry_bending_angle;
private float[] dry_impact_height;
private float[] dry_bending_angle_uncertainty;
private float[] dry_bending_angle_confidence;

    /* GFS Data */
private float[] gfs_altitude;
/**
 * gfs_pressure is the pressure axis for every GFS profile and for the mixing-ratio test in
 * getGFSValueQCFlag; the other GFS arrays are read at the same index as it.
 */
private float[] gfs_latitude;
private float[] gfs_longitude;
private float[] gfs_pressure;
private float[] gfs_temperature;
private float[] gfs_vapor_pressure;
private float[] gfs_refractivity;
private float[] gfs_water_vapor_mixing_ratio;

/**
 * Derived in addData by getSurfacePressure as the last non-missing wet pressure, or 1100 when
 * there is none. It bounds every profile cleaning and is drawn by createGraphPlotters.
 */
private float surface_pressure;

    private float[] wet_dewpoint;       //calculated
    private float[] gfs_dewpoint;       //calculated
    
    //earliest and latest date/time pairs of the extracted data
    private int[] earliest_data;
    /**
     * Each pair is {date, time}. A -32768 in slot 0 means no valid entry has been seen yet, and
     * the comparison code uses that to accept the first valid entry unconditionally.
     */
    private int[] latest_data;

    private String contains_data_filename; //for showing availability
    private String date_filename;
    private String time_filename;
    /**
     * These two files are only read here, by getTimeDifference and getDistanceDifference, at 4
     * bytes per entry; nothing in this class writes them.
     */
    private String time_diff_filename;
    private String dist_diff_filename;
    private String lat_filename; //for creating location map
    private String lon_filename;
    private String qc_filename; //for showing qc

    /**
     * Open only between prepareForDataExtraction and finishDataExtraction. writeExtractedData
     * appends one chunk to each of them per flush.
     */
    private FileOutputStream contains_data_file;//for showing availability
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file; //for creating location map
    private FileOutputStream lon_file;
    private FileOutputStream qc_file; //for showing qc

    /**
     * Sizes every bit set and bounds how many entries the availability and QC readers pull from
     * the temporary files.
     */
    private int number_of_records;
    /**
     * Next free slot in the six buffers, and also the count of entries still waiting to be
     * written. writeExtractedData writes exactly this many entries and then resets it to 0.
     */
    private int buffer_index;

    /**
     * Parallel buffers in which slot i of each array holds the same collocation. The contains-data
     * and qc buffers are written as 2-byte shorts; the date, time, latitude and longitude buffers
     * are written as 4-byte ints or floats.
     */
    private short[] contains_data_buffer;
    private int[]   date_buffer;
    private int[]   time_buffer;
    private float[] lat_buffer; //for creating location map
    private float[] lon_buffer;
    private short[] qc_buffer; //for showing qc

    /**
     * Which data points to display after availability and Qc are accounted for
     */
    private BitSet display_record;

    /**
     * Values used by availability and qc features
     */
    private BitSet availability_bit_set;
    /**
     * A null set means stale. decideWhichToDisplay nulls one or both of these according to its
     * reason and rebuilds only the null ones from the temporary files.
     */
    private BitSet qc_bit_set;

    //Flags and Modes
    
    /**
     * Number of entries written to the buffer before they are written to a file
     */
    private final static int BUFFER_SIZE = 100;
    
    /**
     * Reason codes for decideWhichToDisplay. ALL rebuilds both filters, and AVAILABILITY and QC
     * rebuild one each. Any other value, such as TERRAIN, DAYNIGHT or CLOUD, reuses the cached
     * sets and only recombines them.
     */
    public final static int ALL          = 0;
    public final static int AVAILABILITY = 1;
    public final static int QC           = 2;

    public final static int TERRAIN      = 3;
    public final static int DAYNIGHT     = 4;
    public final static int CLOUD        = 5;

    /**
     * Create a new common database format record
     * @param file_name - name of the cdb file where this record came from
     * @param platform_number - platform number within the cdb file where this record came from
     * @param data_group_name - name of the group where this record came from
     * @param data_group_type - type of platform that created this record
     */    
    public CosmicNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type)
    {
        // Only platform 0 becomes the baseline here. setIsBaselinePlatform or readExternal can
        // change that flag later.
        this.file_name       = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        if(platform_number == 0)
        {
            is_baseline_group = true;
        }
        // A -32768 in both slots marks the range as empty until updateDateRange or
        // getUpdatedDateRange sees a valid entry.
        earliest_data = new int[2];
        earliest_data[0] = -32768;
        earliest_data[1] = -32768;
        latest_data = new int[2];
        latest_data[0] = -32768;
        latest_data[1] = -32768;

        // initialize has to run after file_name and platform_number are assigned, because the
        // temporary file names are built from those two fields.
        initialize();
    }

    /**
     * Create a new common database format record
     * Used when reading an object from a project file
     */    
    public CosmicNCRecord()
    {
        // Externalizable needs this public no-argument constructor. readExternal then overwrites
        // the fields, including the file names that initialize derives here from the still-unset
        // file_name and platform_number.
        earliest_data = new int[2];
        earliest_data[0] = -32768;
        earliest_data[1] = -32768;
        latest_data = new int[2];
        latest_data[0] = -32768;
        latest_data[1] = -32768;

        initialize();
    }
    
    /**
     * Create the names for this platforms temporary files
     */
    public void initialize()
    {
        // Builds <user.dir>/pdisp_dir/files/<file_name>/<platform_number>. For platform 3 the
        // latitude file is therefore .../files/<file_name>/3_latitude.tmp, so all platforms of one
        // collocation file share a directory and are told apart by the number prefix.
        String pdisp_dir = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir"
                + System.getProperty("file.separator") + "files"
                + System.getProperty("file.separator") + file_name + System.getProperty("file.separator") + platform_number;
          
        // No directory is created here. The FileOutputStream calls in prepareForDataExtraction
        // need the parent directory to exist already.
        this.time_diff_filename     = pdisp_dir + "_time_difference.tmp";
        this.dist_diff_filename     = pdisp_dir + "_distance_difference.tmp";
        this.contains_data_filename = pdisp_dir + "_containsdata.tmp";
        this.date_filename       = pdisp_dir + "_date.tmp";
        this.time_filename       = pdisp_dir + "_time.tmp";
        this.lat_filename        = pdisp_dir + "_latitude.tmp";
        this.lon_filename        = pdisp_dir + "_longitude.tmp";
        this.qc_filename         = pdisp_dir + "_qc.tmp";
    }
    
    /**
     * Do necessary setup before extracting data
     */
    public void prepareForDataExtraction(int number_of_records)
    {
        // Has to be called before extractData, addFillerToTemporaryFiles or finishDataExtraction,
        // because those methods use the streams and buffers created here.
        this.number_of_records = number_of_records;
        try
        {
            // Each FileOutputStream truncates an existing file of that name, so a new extraction
            // starts the files over. If one fails to open, the exception is only printed and the
            // streams after it stay unopened.
            contains_data_file = new FileOutputStream(contains_data_filename);
            date_file = new FileOutputStream(date_filename);
            time_file = new FileOutputStream(time_filename);
            lat_file  = new FileOutputStream(lat_filename);
            lon_file  = new FileOutputStream(lon_filename);
            qc_file   = new FileOutputStream(qc_filename);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        contains_data_buffer = new short[BUFFER_SIZE];
        date_buffer = new int[BUFFER_SIZE];
        time_buffer = new int[BUFFER_SIZE];
        lat_buffer  = new float[BUFFER_SIZE];
        lon_buffer  = new float[BUFFER_SIZE];
        qc_buffer   = new short[BUFFER_SIZE];

        // The buffers start at the missing sentinels, so a slot that is never written still reads
        // as missing. contains_data_buffer starts at 0, which means no data.
        Arrays.fill(contains_data_buffer, (short)0);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768.0f);
        Arrays.fill(lon_buffer, -32768.0f);
        Arrays.fill(qc_buffer, (short)-32768);
        buffer_index = 0;  //index to the next place to write in the buffer

        // Sized to the expected record count; bits stay off until turnAllCollocationsOn or
        // decideWhichToDisplay sets them.
        display_record = new BitSet(this.number_of_records);
    }

    /**
     * Unused by this platform
     */
    public void extractData(short data[])
    {
    }

    /**
     * Extract data from the given collocation group to be written out
     * @param cdb_group - the CDB group from which the data is extracted
     * @param monitor - ProgressMonitor Object
     * @param data_size - size of the updated data set (this is an estimated number)
     * @param current_progress - number of collocations processed already
     * @param progress_bottom - bottom of the progress range, in percent
     * @param progress_top - top of the progress range, in percent
     * @return the updated number of collocations processed
     */
    public int extractData(Group cdb_group, ProgressMonitor monitor, int data_size, int current_progress, int progress_bottom, int progress_top)
    {
        // The return value is current_progress plus the number of rows processed, and that count
        // includes rows processed before an exception.
        int total_progress = current_progress;

        try{
            // Whole columns are read once before the loop, so the per-row loop only indexes
            // arrays. A null result is treated as an absent variable and leaves that row's value
            // at its sentinel.
            ArrayFloat.D1 lat_var   = readFloatArrayD1(cdb_group, "latitude");
            ArrayFloat.D1 lon_var   = readFloatArrayD1(cdb_group, "longitude");
            ArrayInt.D1 year_var    = readIntArrayD1(cdb_group, "date");
            ArrayInt.D1 time_var    = readIntArrayD1(cdb_group, "time");
            ArrayByte.D1 qc_var    = readByteArrayD1(cdb_group, "quality_flag");

            // Two-dimensional model arrays indexed [collocation][level]. They are used only for
            // the mixing-ratio QC test below.
            ArrayFloat.D2  pressures_var = readFloatArrayD2(cdb_group, "gfs_pressure");
            ArrayFloat.D2  e_pressures_var = readFloatArrayD2(cdb_group, "gfs_vapor_pressure");
            ArrayFloat.D2  wvmr_var = readFloatArrayD2(cdb_group, "gfs_water_vapor_mixing_ratio");

            // Get the number of collocations for this data group
            Variable lat_v    = cdb_group.findVariable("latitude");
            // The row count comes from the first dimension of the latitude variable, and every
            // other column is indexed with the same row number.
            int number_of_collocations = lat_v.getShape()[0];

            for(int lcv = 0; lcv < number_of_collocations; lcv++)
            {
                // The per-row defaults are the missing sentinels, and they are kept whenever a
                // column is absent.
                float latitude   = -32768.0f;
                float longitude  = -32768.0f;
                int   date       = -32768;
                int   time       = -32768;
                short qc         = (short)-32768;

                total_progress++;
                // Progress is mapped into the progress_bottom..progress_top range. For bottom
                // 10, top 50, total 25 and data_size 100, that gives 10 + (int)(0.25 * 40) = 20.
                // data_size is an estimate, so the percentage can go past progress_top.
                int percent = progress_bottom + (int)((float)total_progress/(float)data_size*((float)progress_top - (float)progress_bottom));

                monitor.setProgress(percent);
                monitor.setNote("Extracting data: " + percent + "%");

                // Availability becomes 1 only when latitude and longitude are both non-missing.
                // Otherwise the slot keeps the 0 it was filled with, which is why this buffer is
                // refilled with 0 after every flush instead of keeping the previous chunk's 1s.
                if(lat_var != null && lon_var != null)
                {
                    if(lat_var.get(lcv) != -32768.0f && lon_var.get(lcv) != -32768.0f)
                    {
                        contains_data_buffer[buffer_index] = 1;
                    }
                }                

                if(year_var != null)
                {
                    date = year_var.get(lcv);
                }

                if(time_var != null)
                {
                    time         = time_var.get(lcv);
                }

                if(lat_var != null)
                {
                    latitude = lat_var.get(lcv);
                }

                if(lon_var != null)
                {
                    longitude = lon_var.get(lcv);
                }

                if(qc_var != null)
                {
                    qc = qc_var.get(lcv);
                }

                // Every slot except contains_data_buffer is overwritten for every row, so stale
                // values from an earlier chunk cannot survive in these buffers.
                lat_buffer[buffer_index]   = latitude;
                lon_buffer[buffer_index]   = longitude;
                date_buffer[buffer_index]  = date;

                time_buffer[buffer_index]  = time;
                qc_buffer[buffer_index]    = qc;

                //Filtering model data, only for records that passed qc so far
              if(qc_buffer[buffer_index] == 0)
              {
                // All three model arrays must be present. If any of them is null, the row keeps
                // the qc value read from quality_flag.
                if(pressures_var != null && e_pressures_var != null && wvmr_var != null)
                {
                    // The loop runs to the narrowest level dimension of the three model variables.
                    int lcv2_max = pressures_var.getShape()[1];
                    int v_test   = e_pressures_var.getShape()[1];
                    if(v_test < lcv2_max)
                    {
                        lcv2_max = v_test;
                    }
                    v_test   = wvmr_var.getShape()[1];
                    if(v_test < lcv2_max)
                    {
                        lcv2_max = v_test;
                    }

                    for(int lcv2 = 0; lcv2 < lcv2_max; lcv2++)
                    {
                        float pressure = pressures_var.get(lcv, lcv2);
                        if(pressure >= 200.0f) //test only tropospheric values only
                        {
                            float vapor_pressure = e_pressures_var.get(lcv, lcv2);
                            float wvmr = wvmr_var.get(lcv, lcv2);

                            if(pressure != -32768.0f)
                            {
                                if(pressure < 0.0001f)
                                {
                                    qc_buffer[buffer_index] = 1;
                                }
                            }

                            // On a level at pressure 200 or more, a mixing ratio below 0.0001
                            // changes the row's qc from 0 to 1, and doQCCheck then filters the row
                            // as a failed record. For example, pressure 500 with a mixing ratio of
                            // 0.00005 sets qc to 1, while a level at pressure 150 is never tested.
                            // getQCFlag applies the same test to a loaded record.
                            if(wvmr != -32768.0f)
                            {
                                if(wvmr < 0.0001f)
                                {
                                    qc_buffer[buffer_index] = 1;
                                }
                            }
                        }
                    }
                }
              }


                // The slot is committed only after all six fields are written. Reaching
                // BUFFER_SIZE flushes the full chunk, and the refills below restore the sentinels.
                buffer_index++;

                if(buffer_index >= BUFFER_SIZE)
                {
                    // writeExtractedData resets buffer_index to 0, so the next row goes into slot
                    // 0.
                    writeExtractedData();
                    int missing_int = -32768;
                    Arrays.fill(contains_data_buffer, (short)0);
                    Arrays.fill(date_buffer, missing_int);
                    Arrays.fill(time_buffer, missing_int);
                    Arrays.fill(lat_buffer, -32768.0f);
                    Arrays.fill(lon_buffer, -32768.0f);
                    Arrays.fill(qc_buffer, (short)missing_int);
                }
            }
        }
        catch(Exception e)
        {
            // An exception stops this group mid-loop. Rows already buffered stay pending and go
            // out with the next flush or with finishDataExtraction, while the remaining rows of
            // the group are not buffered.
            e.printStackTrace();
        }
        return total_progress;
    }

    /**
     * Write out extracted data to the temp files
     */
    private void writeExtractedData()
    {
        // updateDateRange runs first, while buffer_index still counts the pending entries. Each
        // buffer is then encoded by DataOutputStream, which writes big-endian, and written in one
        // call. Entry i of a file therefore sits at byte i*2 in the short files and at byte i*4 in
        // the int and float files, which is the layout the readers assume.
        try
        {
            //update date range
            updateDateRange();

            //contains data
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos       = new DataOutputStream(baos);
            // Only the first buffer_index entries are written, so the partial chunk flushed by
            // finishDataExtraction adds exactly its leftover rows.
            for(int lcv = 0; lcv < buffer_index; lcv++)
            {
                dos.writeShort(contains_data_buffer[lcv]);
            }
            byte[] output      = baos.toByteArray();
            contains_data_file.write(output);

            //date
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(int lcv = 0; lcv < buffer_index; lcv++)
            {
                dos.writeInt(date_buffer[lcv]);
            }
            output      = baos.toByteArray();
            date_file.write(output);

            //time
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(int lcv = 0; lcv < buffer_index; lcv++)
            {
                dos.writeInt(time_buffer[lcv]);
            }
            output      = baos.toByteArray();
            time_file.write(output);

            //lat
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(int lcv = 0; lcv < buffer_index; lcv++)
            {
                dos.writeFloat(lat_buffer[lcv]);
            }
            output      = baos.toByteArray();
            lat_file.write(output);

            //lon
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(int lcv = 0; lcv < buffer_index; lcv++)
            {
                dos.writeFloat(lon_buffer[lcv]);
            }
            output      = baos.toByteArray();
            lon_file.write(output);

            //qc
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(int lcv = 0; lcv < buffer_index; lcv++)
            {
                dos.writeShort(qc_buffer[lcv]);
            }
            output      = baos.toByteArray();
            qc_file.write(output);

            // The index is reset after the six writes, and also on an IOException, which loses
            // the rest of that chunk.
            buffer_index = 0;
        }
        catch(IOException e)
        {
            buffer_index = 0;
            e.printStackTrace();
        }
    }

    /**
     * Folds the pending buffer entries into earliest_data and latest_data, comparing dates first
     * and times only when the dates are equal. Entries with a missing date or time are skipped.
     * For example, with earliest {100, 50}, an entry {100, 30} replaces it, while an entry {101,
     * 0} does not.
     */
    private void updateDateRange()
    {
        for(int lcv = 0; lcv < buffer_index; lcv++)
        {
            if(date_buffer[lcv] != -32768 && time_buffer[lcv] != -32768)
            {
                if(earliest_data[0] == -32768 || date_buffer[lcv] < earliest_data[0] ||
                  (date_buffer[lcv] == earliest_data[0] && time_buffer[lcv] < earliest_data[1]))
                {
                    earliest_data[0] = date_buffer[lcv];
                    earliest_data[1] = time_buffer[lcv];
                }
                if(latest_data[0] == -32768 || date_buffer[lcv] > latest_data[0] ||
                  (date_buffer[lcv] == latest_data[0] && time_buffer[lcv] > latest_data[1]))
                {
                    latest_data[0]   = date_buffer[lcv];
                    latest_data[1]   = time_buffer[lcv];
                }
            }
        }
    }
    
    /**
     * Add missing values to the temporary files 
     * @param number_of_fillers - the number of missing values to add
     */
    public void addFillerToTemporaryFiles(int number_of_fillers)
    {
        // Each filler takes one slot exactly like a real row, so the rows that follow keep their
        // positions in the files. A filler carries availability 0 and the missing sentinels.
        int missing_int    = -32768;
        float missing_float = -32768.0f;
            
        for(int lcv = 0; lcv < number_of_fillers; lcv++)
        {
            // The buffers must exist, so this works only between prepareForDataExtraction and
            // finishDataExtraction.
            contains_data_buffer[buffer_index] = (short)0;
            date_buffer[buffer_index]          = missing_int;
            time_buffer[buffer_index]          = missing_int;
            lat_buffer[buffer_index]           = missing_float;
            lon_buffer[buffer_index]           = missing_float;
            qc_buffer[buffer_index]            = (short)missing_int;

            buffer_index++;
            if(buffer_index >= BUFFER_SIZE)
            {
                writeExtractedData();
                // Here the availability buffer is refilled with 0, as after a flush in
                // extractData. doAvailabilityCheck filters 0 entries by the "no" choice.
                Arrays.fill(contains_data_buffer, (short)0);
                Arrays.fill(date_buffer, missing_int);
                Arrays.fill(time_buffer, missing_int);
                Arrays.fill(lat_buffer, missing_float);
                Arrays.fill(lon_buffer, missing_float);
                Arrays.fill(qc_buffer, (short)missing_int);
            }
        }
    }
    
    /**
     * Finish the data extraction process 
     */
    public void finishDataExtraction()
    {
        // Flushes whatever is left, which may be fewer than BUFFER_SIZE entries or none, and then
        // drops the buffers. After this, extractData and addFillerToTemporaryFiles cannot run
        // again until prepareForDataExtraction is called.
        writeExtractedData();

        contains_data_buffer   = null;
        date_buffer = null;
        time_buffer = null;
        lat_buffer  = null;
        lon_buffer  = null;
        qc_buffer   = null;

        try
        {        
            // Closing completes the six temporary files that the availability, QC, date-range and
            // map readers open later.
            contains_data_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
            qc_file.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a list LocationMapPlotter objects for this platform
     * @param display_settings - User choices to say what should be drawn
     * @return list of LocationMapPlotter objects for this platform
     */
    public Vector createMapPlotters(PlatformPanel display_settings)
    {
        // The panel must be a CosmicNCPlatformPanel; any other PlatformPanel throws
        // ClassCastException here.
        CosmicNCPlatformPanel settings = (CosmicNCPlatformPanel)display_settings;
        Vector location_map_plotters = new Vector();

        String label = "";
        // The baseline group always gets a location plotter, labelled only when the satellite name
        // is shown. Other groups get one only when locations are switched on. Both kinds read the
        // latitude and longitude temporary files, so they depend on a finished extraction.
        if(is_baseline_group)
        {
            if(settings.getShowSatName())
            {
                label = getPlatformDescription();
            }
            location_map_plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, label, number_of_records, is_baseline_group));
        }
        else
        {
            //location symbol for all platforms
            if(settings.getShowLocation())
            {
                label = getPlatformDescription();
                if(!settings.getShowSatName())
                {
                    label = "";
                }
                location_map_plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black, label, number_of_records, is_baseline_group));
            }
        }
        
        return location_map_plotters;
    }

    /**
     * Creates a list GraphPlotter objects for this platform
     * @param display_settings - User choices to say what should be drawn
     * @return list of GraphPlotter objects for this platform
     */
    public Vector createGraphPlotters(PlatformPanel display_settings)
    {
        CosmicNCPlatformPanel settings = (CosmicNCPlatformPanel)display_settings;
        Vector graph_plotters = new Vector();

        // Adds one surface marker at surface_pressure when the surface option is on; the other two
        // arguments are the -32768 sentinel.
        if(settings.getShowSurface())
        {
            String label = getPlatformDescription();
            graph_plotters.add(new ProfileSurfacePlotter(label, surface_pressure, -32768.0f, -32768));
        }

        return graph_plotters;
    }

    /**
     * Turns all collocations on
     */
    public void turnAllCollocationsOn()
    {
        // Does nothing until display_record exists, that is, until prepareForDataExtraction,
        // setNumberOfCollocations or redecideWhichToDisplay has run.
        if(display_record != null)
        {
            display_record.clear();
            // Calling clear and then flip(0, n) sets bits 0 to n-1 and nothing beyond them; every
            // all-on set in this class is built this way.
            display_record.flip(0, number_of_records);

            if(is_baseline_group)
            {
                // A baseline group still filters here. With null settings, doAvailabilityCheck
                // shows everything except rows without data, because baseline groups never show
                // those.
                doAvailabilityCheck(null);
            }
            else
            {
                availability_bit_set = new BitSet(number_of_records);
                availability_bit_set.clear();
                availability_bit_set.flip(0, number_of_records);
            }
            
            qc_bit_set = new BitSet(number_of_records);
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
    }

    /**
     * Based on the number of collocations to be displayed this algorithm tells which ones should be displayed
     * @param number_of_records - the number of collocations in this group
     */
    public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel panel)
    {
        // Rebuilds display_record at the new size, turns everything on, and reapplies the panel's
        // filters with ALL. The result is kept in display_record, and this method returns null.
        this.number_of_records = number_of_records;

        display_record = new BitSet(number_of_records);

        turnAllCollocationsOn();
        decideWhichToDisplay(ALL, panel);
        
        return null;
    }

    /**
     * Based on the settings from the display options this algorithm tells which collocations in this group should be displayed
     * @param reason - The reason why this function is being called
     * @param panel - user lookup settings
     */
    public BitSet decideWhichToDisplay(int reason, PlatformPanel panel)
    {
        // The cast requires a CosmicNCPlatformPanel, and doQCCheck reads the panel's settings
        // directly, so panel must be non-null whenever the QC set is rebuilt.
        CosmicNCPlatformPanel settings = (CosmicNCPlatformPanel)panel;

        // Nulling a set marks it stale, and the checks below rebuild only stale sets. The TERRAIN,
        // DAYNIGHT and CLOUD reasons match no case and reuse both cached sets.
        switch(reason)
        {
            case ALL:
                availability_bit_set = null;
                qc_bit_set  = null;
                break;
            case AVAILABILITY:
                availability_bit_set   = null;
                break;
            case QC:
                qc_bit_set = null;
                break;
        }
        if(availability_bit_set == null)
        {
            doAvailabilityCheck(settings);
        }
        if(qc_bit_set == null)
        {
            doQCCheck(settings);
        }

        // display_record must already exist. It is reset to all-on and then ANDed with both
        // filters, so a record is shown only if both allow it. For example, availability {0,1,1}
        // and qc {1,1,0} leave only record 1 shown.
        display_record.clear();
        display_record.flip(0, number_of_records);
        display_record.and(availability_bit_set);
        display_record.and(qc_bit_set);

        return display_record;
    }

    /**
     * Search all collocations to decide which ones meet data availability requirement
     * @param panel - user lookup settings, or null to show everything
     */
    private void doAvailabilityCheck(CosmicNCPlatformPanel panel)
    {
        // Two choices: [0] shows rows with data (value 1) and [1] shows rows without data (value
        // 0). A null panel turns both on.
        boolean availability_settings[] = new boolean[2];

        if(panel != null)
        {
            availability_settings = panel.getAvailabilitySettings();
        }
        else
        {
            Arrays.fill(availability_settings, true);
        }

        availability_bit_set = new BitSet(number_of_records);

        boolean show_yes_availability = availability_settings[0];
        boolean show_no_availability  = availability_settings[1];
        if(is_baseline_group)  //baseline platforms never show records without data
        {
            show_no_availability = false;
        }

        // With both choices on, the file is not read at all and every record is on.
        if(show_yes_availability && show_no_availability)
        {
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
        }
        else
        {
            DataInputStream dis = null;
            try
            {
                // Reads the 2-byte entries in chunks of at most BUFFER_SIZE, so 250 records are
                // read as 200, 200 and 100 bytes. A short file makes readFully throw EOFException,
                // an IOException, and the bits not yet reached stay clear.
                dis = new DataInputStream(new FileInputStream(contains_data_filename));
                int lcv2 = 0;
                while(lcv2 < number_of_records)
                {
                    int number_to_read = BUFFER_SIZE;
                    if(lcv2 + BUFFER_SIZE > number_of_records)
                    {
                        number_to_read = number_of_records - lcv2;
                    }
                    
                    byte data[] = new byte[number_to_read * 2];
                    dis.readFully(data);
                    DataInputStream t_dis = new DataInputStream(new ByteArrayInputStream(data));

                    for(int lcv = 0; lcv < number_to_read; lcv++)
                    {
                        short t_short = t_dis.readShort();
                        boolean set = true;

                        // In this branch the -32768 value is always hidden, whatever the two
                        // choices are.
                        if(t_short == -32768)
                        {
                            set = false;
                        }

                        if(!show_yes_availability && t_short == 1)
                        {
                            set = false;
                        }

                        if(!show_no_availability && t_short == 0)
                        {
                            set = false;
                        }
                        availability_bit_set.set(lcv2, set);
                        lcv2++;
                    }
                }
                dis.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                EdgeUtils.closeQuietly(dis);
            }
        }
    }

    /**
     * Search all collocations to decide which ones meet the QC requirement
     * @param panel - user lookup settings
     */
    private void doQCCheck(CosmicNCPlatformPanel panel)
    {
        // Three choices: [0] keeps qc 0, [1] keeps qc 1 and [2] keeps qc -128. When the file is
        // read, any other stored value, such as the -32768 filler, is kept.
        boolean qc_settings[] = panel.getQCSettings();

        qc_bit_set = new BitSet(number_of_records);

        // With all three choices on, the file is not read and every record is on.
        if(qc_settings[0] && qc_settings[1] && qc_settings[2])
        {
            qc_bit_set.clear();
            qc_bit_set.flip(0, number_of_records);
        }
        else
        {
            DataInputStream dis = null;
            try
            {
                // Uses the same chunked 2-byte read as doAvailabilityCheck; a short file leaves
                // the remaining bits clear.
                dis = new DataInputStream(new FileInputStream(qc_filename));
                int lcv2 = 0;
                while(lcv2 < number_of_records)
                {
                    int number_to_read = BUFFER_SIZE;
                    if(lcv2 + BUFFER_SIZE > number_of_records)
                    {
                        number_to_read = number_of_records - lcv2;
                    }
                    
                    byte data[] = new byte[number_to_read * 2];
                    dis.readFully(data);
                    DataInputStream t_dis = new DataInputStream(new ByteArrayInputStream(data));

                    for(int lcv = 0; lcv < number_to_read; lcv++)
                    {
                        short t_short = t_dis.readShort();
                        boolean set = true;
                        
                        if(!qc_settings[0] && t_short == 0)
                        {
                            set = false;
                        }
                        if(!qc_settings[1] && t_short == 1)
                        {
                            set = false;
                        }
                        if(!qc_settings[2] && t_short == -128)
                        {
                            set = false;
                        }

                        qc_bit_set.set(lcv2, set);
                        lcv2++;
                    }
                }
                dis.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                EdgeUtils.closeQuietly(dis);
            }
        }
    }

    /**
     * Decide which collocations should be used for autonomous vstats
     * @return bit set with true values representing those collocations that should be used in vstats 
     */
    public BitSet decideWhichToUseForAutoVstat(int criteria, boolean use_sea, boolean use_non_sea, boolean use_problematic, boolean use_ungraded)
    {
        // Ignores all of its arguments and selects every record, bits 0 to number_of_records - 1.
        BitSet display = new BitSet(number_of_records);
        display.clear();
        display.flip(0, number_of_records);
        return display;
    }
    
    /**
     * Adds a data buffer to a particular collocation group
     * @param buffer - an array of data
     */
    public void addDataBuffer(short[] buffer)
    {
        //unused
    }

    /**
     * Sets the number of collocations in this data group
     * @param number_of_collocations - number of collocations in this data group
     */
    public void setNumberOfCollocations(int number_of_collocations)
    {
        // Replaces display_record with an empty set of the new size and leaves the filter sets as
        // they are. Records stay off until turnAllCollocationsOn or decideWhichToDisplay runs.
        this.number_of_records = number_of_collocations;

        display_record = new BitSet(this.number_of_records);
    }

    /**
     * Reads COSMIC data from cdb group and saves a local copy to this object
     * @param cdb_group - cdb group with COSMIC data from the cdb file represented by this object
     * @param row - row within the cdb file represented by this object
     */
    public void addData(Group cdb_group, int row)
    {
        // Reads one row into the fields, reading each variable by name through the inherited row
        // readers. The derived values at the end of the method depend on the arrays read here.
        latitude         = readFloat(cdb_group, row, "latitude");
        longitude        = readFloat(cdb_group, row, "longitude");

        date = readInteger(cdb_group, row, "date");
        time    = readInteger(cdb_group, row, "time");        
        qc            = readByte(cdb_group, row, "quality_flag");       

        reference_satellite_id = readShort(cdb_group, row, "reference_satellite_id");
        occulting_satellite_id      =  readShort(cdb_group, row, "occulting_satellite_id");
       occultation_id     = readShort(cdb_group, row, "occultation_id");
       file_stamp    = readString(cdb_group, row, "file_stamp");
       source_code_version     = readString(cdb_group, row, "source_code_version");
       inverter           =  readString(cdb_group, row, "inverter");

       land_mask      =  readByte(cdb_group, row, "land_mask");
       terrain_height     =  readFloat(cdb_group, row, "terrain_height");
       geoidal_surface_height       = readFloat(cdb_group, row, "geiodal_surface_height");
       distance_from_local_curvature_center    =   readFloat(cdb_group, row, "distance_from_local_curvature_center");
      nominal_azimuth_angle    =   readFloat(cdb_group, row, "nominal_azimuth_angle");

       signal_tracking      =  readByte(cdb_group, row, "signal_tracking");
       occultation_mode     =   readByte(cdb_group, row, "occultation_mode");
       realtime     =   readByte(cdb_group, row, "realtime"); 
       compact_mdl_domain      =   readByte(cdb_group, row, "compact_mdl_domain");
       num_outer_loops_used_for_J_minimization    =  readShort(cdb_group, row, "num_outer_loops_used_for_J_minimization");

       type_ob      =   readByte(cdb_group, row, "type_ob"); 
       diag_oe     =   readByte(cdb_group, row, "diag_oe");
       diag_be       =  readByte(cdb_group, row, "diag_be");
       type_be     =  readByte(cdb_group, row, "type_be"); 
        type_cvp    =   readByte(cdb_group, row, "type_cvp");
        type_cvq    =   readByte(cdb_group, row, "type_cvq");
        type_wvp    =   readByte(cdb_group, row, "type_wvp");
        number_original_ob      =   readShort(cdb_group, row, "number_original_ob");
        number_thinned_ob       =  readShort(cdb_group, row, "number_thinned_ob");
        number_mdl_levels      =  readShort(cdb_group, row, "number_mdl_levels");
        fgs_min_altitude       =  readFloat(cdb_group, row, "fgs_min_altitude");
        fgs_max_altitude       =  readFloat(cdb_group, row, "fgs_max_altitude");
        fgs_anl_altitude        =  readFloat(cdb_group, row, "fgs_anl_altitude");
       mdl_top_altitude        =  readFloat(cdb_group, row, "mdl_top_altitude");
       ducting_threshold        =  readFloat(cdb_group, row, "ducting_threshold");
       fgs_shows_ducting        =   readByte(cdb_group, row, "fgs_shows_ducting"); 
       ducting_layer_top       =  readFloat(cdb_group, row, "ducting_layer_top");
       number_iterations       =  readShort(cdb_group, row, "number_iterations");

        number_wet_levels = readShort(cdb_group, row, "number_wet_levels");
        number_dry_levels = readShort(cdb_group, row, "number_dry_levels");
        number_gfs_levels = readShort(cdb_group, row, "number_gfs_levels");

        wet_geometric_altitude  = readFloatArray(cdb_group, row, "wet_geometric_altitude");
        wet_geodetic_latitude = readFloatArray(cdb_group, row, "wet_geodetic_latitude");
        wet_geodetic_longitude = readFloatArray(cdb_group, row, "wet_geodetic_longitude");
        wet_geopotential_height = readFloatArray(cdb_group, row, "wet_geopotential_height");
        wet_pressure = readFloatArray(cdb_group, row, "wet_pressure");
        wet_water_vapor_pressure = readFloatArray(cdb_group, row, "wet_water_vapor_pressure");
        wet_temperature = readFloatArray(cdb_group, row, "wet_temperature");
        wet_specific_humidity = readFloatArray(cdb_group, row, "wet_specific_humidity");
        wet_relative_humidity = readFloatArray(cdb_group, row, "wet_relative_humidity");
        wet_water_vapor_mixing_ratio = readFloatArray(cdb_group, row, "wet_water_vapor_mixing_ratio");
        wet_refractivity = readFloatArray(cdb_group, row, "wet_refractivity");

        //dry data
        dry_perigee_latitude = readFloatArray(cdb_group, row, "dry_perigee_latitude");
        dry_perigee_longitude = readFloatArray(cdb_group, row, "dry_perigee_longitude");
        dry_perigee_altitude = readFloatArray(cdb_group, row, "dry_perigee_altitude");
        dry_refractivity = readFloatArray(cdb_group, row, "dry_refractivity");
        dry_azimuth = readFloatArray(cdb_group, row, "dry_azimuth");
        dry_pressure = readFloatArray(cdb_group, row, "dry_pressure");
        dry_temperature = readFloatArray(cdb_group, row, "dry_temperature");
        dry_L1_bending_angle    = readFloatArray(cdb_group, row, "dry_L1_bending_angle");
        dry_L2_bending_angle   = readFloatArray(cdb_group, row, "dry_L2_bending_angle");
        dry_bending_angle = readFloatArray(cdb_group, row, "dry_bending_angle");
        dry_impact_height = readFloatArray(cdb_group, row, "dry_impact_height");
        dry_bending_angle_uncertainty = readFloatArray(cdb_group, row, "dry_bending_angle_uncertainty");
        dry_bending_angle_confidence = readFloatArray(cdb_group, row, "dry_bending_angle_confidence");

        //gfs data
        gfs_altitude = readFloatArray(cdb_group, row, "gfs_altitude");
        gfs_latitude = readFloatArray(cdb_group, row, "gfs_latitude");
        gfs_longitude = readFloatArray(cdb_group, row, "gfs_longitude");
        gfs_pressure = readFloatArray(cdb_group, row, "gfs_pressure");
        gfs_temperature = readFloatArray(cdb_group, row, "gfs_temperature");
        gfs_vapor_pressure = readFloatArray(cdb_group, row, "gfs_vapor_pressure");
        gfs_refractivity = readFloatArray(cdb_group, row, "gfs_refractivity");
        gfs_water_vapor_mixing_ratio = readFloatArray(cdb_group, row, "gfs_water_vapor_mixing_ratio");

        //a record without a latitude has no data
        contains_data = (latitude != -32768.0f);

        // Has to follow the wet_pressure read, because getSurfacePressure scans that array.
        surface_pressure = getSurfacePressure();

        //create dewpoint and gfs dewpoint profile
        if(wet_water_vapor_mixing_ratio != null) //This could present problems if mixing_ratio has a different size than pressure
        {
            wet_dewpoint = new float[wet_water_vapor_mixing_ratio.length];
            // Each level gets a dewpoint from the mixing ratio and pressure at the same index, or
            // -32768 when either is missing, so the dewpoint array lines up level by level with
            // the mixing ratio.
            for(int lcv = 0; lcv < wet_water_vapor_mixing_ratio.length; lcv++)
            {
                if(wet_water_vapor_mixing_ratio[lcv] != -32768.0f && wet_pressure[lcv] != -32768.0f)
                {
                    wet_dewpoint[lcv] = EdgeUtils.convertToDewPoint(wet_water_vapor_mixing_ratio[lcv], wet_pressure[lcv]);
                }
                else
                {
                    wet_dewpoint[lcv] = -32768.0f;
                }
            }
        }
        if(gfs_water_vapor_mixing_ratio != null) //This could present problems if mixing_ratio has a different size than pressure
        {
            gfs_dewpoint = new float[gfs_water_vapor_mixing_ratio.length];
            for(int lcv = 0; lcv < gfs_water_vapor_mixing_ratio.length; lcv++)
            {
                if(gfs_water_vapor_mixing_ratio[lcv] != -32768.0f && gfs_pressure[lcv] != -32768.0f)
                {
                    gfs_dewpoint[lcv] = EdgeUtils.convertToDewPoint(gfs_water_vapor_mixing_ratio[lcv], gfs_pressure[lcv]);
                }
                else
                {
                    gfs_dewpoint[lcv] = -32768.0f;
                }
            }
        }
    }

    /**
     * Return if this platform has data to display
     * @return if this platform has data to display
     */
    public boolean containsData()
    {
        return contains_data;
    }

    /**
     * Set if this platform is a baseline platform
     * @param is_baseline - if this platform is a baseline platform
     */
    public void setIsBaselinePlatform(boolean is_baseline)
    {
        // Changes how availability is filtered and how the map label is chosen, but does not
        // rebuild any bit set; the next decideWhichToDisplay call picks up the change.
        is_baseline_group = is_baseline;
    }

    /**
     * Returns the type of platform that is represented by this record
     * @return the type of platform that is represented by this record
     */
    public int getPlatformType()
    {
        return data_group_type;
    }

    /**
     * Returns the name of the data group represented by this record
     * @return the name of the data group represented by this record
     */
    public String getPlatformDescription()
    {
        return data_group_name;
    }

    /**
     * Return extra information unique to this types of platform
     * @return extra information unique to this types of platform
     */
    public String getExtraPlatformInfo()
    {
        return "";
    }

    /**
     * Returns the value of the latitude variable for this record
     * @return the value of the latitude variable for this record
     */
    public float getLatitude()
    {
        return latitude;
    }

    /**
     * Returns the value of the longitude variable for this record
     * @return the value of the longitude variable for this record
     */
    public float getLongitude()
    {
        return longitude;
    }

    /**
     * Returns the date for this record in a string format
     * @return Returns the date for this record in a string format
     */
    public String getDateString()
    {
        // Splits the packed date with /10000, then the middle two digits, then the last two. 71105
        // gives year 7, month 11 and day 5, and the string "11/05/7"; only the day is zero-padded.
        int year  = date / 10000;
        int month = (date % 10000) / 100;
        int day   = date % 100;
        
        // From here on the local String shadows the date field; the split above has already used
        // the field.
        String date = "" + month + "/";
        if(day < 10)
        {
            date += "0";
        }
        date += day + "/" + year;
        return date;
    }

    /**
     * Returns the value of the date variable for this record
     * @return the value of the date variable for this record
     */
    public int getDate()
    {
        return date;
    }

    /**
     * Returns the time for this record in a string format
     * @return Returns the time for this record in a string format
     */
    public String getTimeString()
    {
        // 93005 gives hour 9, minute 30 and second 5. The hour, minute and second are each padded
        // to two digits, giving "09:30:05".
        int hour   = time / 10000;
        int minute = (time % 10000) / 100;
        int second = time % 100;

        String time = "" + hour + ":";
        if(hour < 10)
        {
            time = "0" + time;
        }
        if(minute < 10)
        {
            time += "0" + minute + ":";
        }
        else
        {
            time += minute + ":";
        }

        if(second < 10)
        {
            time += "0" + second;
        }
        else
        {
            time += second;
        }

        return time;
    }

    /**
     * Returns the value of the time variable for this record
     * @return the value of the time variable for this record
     */
    public int getTime()
    {
        return time;
    }

    /**
     * Returns the difference between the time of this record and the given record
     * @param platform_number - platform to compare this record against
     * @return the difference between the time of this record and the given record
     */
    public float getTimeDifference(int platform_number)
    {
        // The parameter shadows the field and selects the entry, so entry n is the float at byte
        // n*4. The method returns -32768 when the file cannot be opened or is too short, because
        // readFloat then throws and the exception is caught.
        float time = -32768.0f;
        DataInputStream dis = null;
        try
        {
            dis = new DataInputStream(new FileInputStream(time_diff_filename));
            dis.skipBytes(platform_number*4);//each time difference entry is 4 bytes long
            
            time = dis.readFloat();
            dis.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            EdgeUtils.closeQuietly(dis);
        }
        
        return time;
    }

    /**
     * Returns the distance between this record and the given record
     * @param platform_number - platform to compare this record against
     * @return the distance between this record and the given record
     */
    public float getDistanceDifference(int platform_number)
    {
        // Uses the same 4-byte indexing and -32768 result as getTimeDifference, on the distance
        // file.
        float distance = -32768.0f;
        DataInputStream dis = null;
        try
        {
            dis = new DataInputStream(new FileInputStream(dist_diff_filename));
            dis.skipBytes(platform_number*4);//each distance difference entry is 4 bytes long
            
            distance = dis.readFloat();
            dis.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            EdgeUtils.closeQuietly(dis);
        }
        
        return distance;
    }

    /**
     * Return if this platform is in land or water
     * @return -32768 to show that this type of platform has no origin field
     */
    public int getSeaNonSea()
    {
        return -32768;
    }

    /**
     * Return the QC flag for this record
     * @return the QC flag for this record
     */
    public boolean getQCFlag()
    {
        // Fails the record when its qc byte is 1, or when the loaded GFS profile fails the same
        // mixing-ratio test that extractData applies. Any other qc value passes here.
        boolean qc_flag = true;
        if(qc == 1)
        {
            qc_flag = false;
        }
        if(!getGFSValueQCFlag())
        {
            qc_flag = false;
        }

        return qc_flag;
    }
    
    /**
     * Returns false when any GFS level at pressure 200 or more has a mixing ratio below 0.0001.
     * Levels below that pressure and missing mixing ratios are ignored.
     * gfs_water_vapor_mixing_ratio must be non-null whenever gfs_pressure is.
     */
    private boolean getGFSValueQCFlag()
    {
        boolean qc_flag = true;
        if(gfs_pressure != null)
        {
            for(int lcv = 0; lcv < gfs_pressure.length && lcv < gfs_water_vapor_mixing_ratio.length; lcv++)
            {
                float pressure = gfs_pressure[lcv];

                if(pressure >= 200.0f) //test only tropospheric values only
                {
                    if(pressure != -32768.0f)
                    {
                        if(pressure < 0.0001f)
                        {
                            qc_flag = false;
                        }
                    }
                    
                    // gfs_water_vapor_mixing_ratio is indexed by the gfs_pressure index; the loop
                    // stops at the shorter of the two.
                    if(gfs_water_vapor_mixing_ratio[lcv] != -32768.0f)
                    {
                        if(gfs_water_vapor_mixing_ratio[lcv] < 0.0001f)
                        {
                            qc_flag = false;
                        }
                    }
                }
            }
        }
        
        return qc_flag;
    }
    
    /**
     * Returns the value of surface pressure
     */
    private float getSurfacePressure()
    {
        // value is overwritten on every non-missing level, so the last non-missing wet pressure in
        // array order wins: {1000, 850, -32768} gives 850. With no wet pressures the default 1100
        // is returned.
        float value = 1100.0f;
        
        if(wet_pressure != null)
        {
            for(int lcv = 0; lcv < wet_pressure.length; lcv++)
            {
                if(wet_pressure[lcv] != -32768.0f)
                {
                    value = wet_pressure[lcv];
                }
            }
        }

        return value;
    }

    /**
     * Return data from this record for use by Narcs
     * @param types - list of Narcs profile types related to this record
     * @return object with data from this record for use by Narcs
     */
    public NarcsData getDataForNarcs(int types[])
    {
        float latitude  = getLatitude();
        float longitude = getLongitude();
        String station_id = null;
        int instrument_type   = -32768;
        int terrain_flag   = -32768;
        // One quality flag per requested type, all set to 0.
        int[] quality_flags = new int[types.length];
        Arrays.fill(quality_flags, 0);
        
        Vector temperature_profile  = new Vector();
        Vector moisture_profile     = new Vector();
        Profile[] all_temperature_profiles = getTemperatureProfiles();
        Profile[] all_moisture_profiles    = getWaterVaporProfiles();

        // Types 1 and 0 both map to profile 0, the wet profile, and every other type gets null
        // placeholders, so types {1, 3, 7} give {wet, null, null}. Without data profile 0 is
        // itself null, so only nulls are added either way.
        for(int lcv = 0; lcv < types.length; lcv++)
        {
            if(types[lcv] == 1)
            {
                temperature_profile.add(all_temperature_profiles[0]);
                moisture_profile.add(all_moisture_profiles[0]);
            }
            else if(types[lcv] == 0)
            {
                temperature_profile.add(all_temperature_profiles[0]);
                moisture_profile.add(all_moisture_profiles[0]);
            }
            else
            {
                temperature_profile.add(null);  //this keeps the profiles Vectors in the same order as the types Vector
                moisture_profile.add(null);
            }
        }

        // The QC flag is recomputed from the loaded record, and surface_pressure is the field set
        // by addData.
        NarcsData data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, station_id, instrument_type, terrain_flag, quality_flags,
                                        surface_pressure, types, temperature_profile, moisture_profile);

        return data;
    }

    /**
     * Return data from this record for use by Narcs
     * @return object with data from this record for use by Narcs
     */
    public NarcsData getDataForNarcs()
    {
        // Uses getProfileTypes, so with {1, 3, 7} only the first slot holds profiles and the other
        // two are null.
        int types[]       = getProfileTypes();
        float latitude    = getLatitude();
        float longitude   = getLongitude();
        int date          = getDate();
        int time          = getTime();
        
        String station_id = null;
        int instrument_type     = -32768;
        int terrain_flag     = -32768;
        int daynight_flag      = -32768;
        int[] quality_flags = new int[types.length];
        Arrays.fill(quality_flags, 0);
        
        Vector temperature_profile  = new Vector();
        Vector moisture_profile     = new Vector();
        Profile[] all_temperature_profiles = getTemperatureProfiles();
        Profile[] all_moisture_profiles    = getWaterVaporProfiles();

        for(int lcv = 0; lcv < types.length; lcv++)
        {
            if(types[lcv] == 1)
            {
                temperature_profile.add(all_temperature_profiles[0]);
                moisture_profile.add(all_moisture_profiles[0]);
            }
            else if(types[lcv] == 0)
            {
                temperature_profile.add(all_temperature_profiles[0]);
                moisture_profile.add(all_moisture_profiles[0]);
            }
            else
            {
                temperature_profile.add(null);  //this keeps the profiles Vectors in the same order as the types Vector
                moisture_profile.add(null);
            }
        }

        NarcsData data = new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, station_id, instrument_type, terrain_flag, daynight_flag, quality_flags,
                                        surface_pressure, types, temperature_profile, moisture_profile, -32768.0f);

        return data;
    }

    /**
     * Returns list of profile name associated with each temperature and moisture profile
     * @return list of profile name associated with each temperature and moisture profile
     */
    public String[] getProfileNames()
    {
        // Index 0 is the wet profile, 1 the GFS profile and 2 the raw dry profile, which is the
        // order of every Profile array this class builds.
        String[] profile_names = new String[3];
        profile_names[0] = getPlatformDescription();
        profile_names[1] = "  NCEP GFS";
        profile_names[2] = "  Raw Dry";

        return profile_names;
    }

    /**
     * Returns list of what profile type is associated with each temperature and moisture profile
     * @return list of what profile type is associated with each temperature and moisture profile
     */
    public int[] getProfileTypes()
    {
        // Matched by position to getProfileNames; getDataForNarcs gives profiles only to positions
        // whose type is 0 or 1.
        int[] profile_types = new int[3];
        profile_types[0] = 1;
        profile_types[1] = 3;
        profile_types[2] = 7;

        return profile_types;
    }

    /**
     * Returns list of flags indicating if the profiles have uncertainties or not
     * @return list of flags indicating if the profiles have uncertainties or not
     */
    public boolean[] getProfileHasUncertaintyFlags()
    {
        // No profile of this record carries uncertainties, at any of the three positions.
        boolean[] uncertainty_flags = new boolean[3];
        uncertainty_flags[0] = false;
        uncertainty_flags[1] = false;
        uncertainty_flags[2] = false;

        return uncertainty_flags;
    }

    /**
     * Returns list of flags indicating if the profiles have distributions or not
     * @return list of flags indicating if the profiles have distributions or not
     */
    public boolean[] getProfileHasDistributionID()
    {
        boolean[] distribution_id_flags = new boolean[3];
        Arrays.fill(distribution_id_flags, false);

        return distribution_id_flags;
    }

    /**
     * Return a list of Profile objects
     * @return a list of Profile objects
     */
    public Profile[] getTemperatureProfiles()
    {
        // Returns three profiles, or three nulls when the record has no data.
        Profile[] temperature_profiles = new Profile[3];

        if(!containsData())
        {
            for(int lcv = 0; lcv < temperature_profiles.length; lcv++)
            {
                temperature_profiles[lcv] = null;
            }
        }
        else
        {

            String profile_name = getPlatformDescription();
            // The wet temperature is resampled onto the dry pressure levels, and profile 0 is then
            // plotted against dry_pressure. Without dry pressures, the wet temperatures are
            // plotted against wet_pressure.
            float[] corrected_wet_temperature = wet_temperature;

            if(dry_pressure != null)//interpolate the wet temperatures to the dry pressure levels
            {
                corrected_wet_temperature = new float[dry_pressure.length];
                Arrays.fill(corrected_wet_temperature, -32768.0f);
                for(int lcv = 0; lcv < dry_pressure.length; lcv++)
                {
                    // Each dry level gets a temperature interpolated from the wet profile; levels
                    // left at -32768 are skipped when the profile is built below.
                    corrected_wet_temperature[lcv] = EdgeUtils.interpolateTemperature(dry_pressure[lcv], wet_temperature, wet_pressure);
                }

            }

            temperature_profiles[0] = new Profile(0, profile_name, 0, Color.black, 1, 0);
            for(int lcv = 0; lcv < corrected_wet_temperature.length; lcv++)
            {
                if(corrected_wet_temperature[lcv] != -32768.0f)
                {
                    // dry_pressure or wet_pressure is chosen by the same null test as above, so
                    // the pressure axis always belongs to the array that was looped over.
                    temperature_profiles[0].addItem((dry_pressure != null ? dry_pressure[lcv] : wet_pressure[lcv]), corrected_wet_temperature[lcv]);
                }
            }

            //GFS
            temperature_profiles[1] = new Profile(0, "ncep_gfs", 0, Color.black, 1, 0);
            if(gfs_temperature != null)
            {
                for(int lcv = 0; lcv < gfs_temperature.length; lcv++)
                {
                    if(gfs_temperature[lcv] != -32768.0f)
                    {
                        // Missing GFS temperatures are skipped, and gfs_pressure is read at the
                        // same index as the temperature.
                        temperature_profiles[1].addItem(gfs_pressure[lcv], gfs_temperature[lcv]);
                    }
                }
            }
            
            //raw dry
            temperature_profiles[2] = new Profile(0, "raw_dry", 0, Color.black, 1, 0);
            // A null dry_temperature leaves the raw dry profile empty but non-null.
            if(dry_temperature != null)
            {
                for(int lcv = 0; lcv < dry_temperature.length; lcv++)
                {
                    if(dry_temperature[lcv] != -32768.0f)
                    {
                        temperature_profiles[2].addItem(dry_pressure[lcv], dry_temperature[lcv]);
                    }
                }
            }

            //clean all profiles down to the surface pressure
            for(int lcv = 0; lcv < temperature_profiles.length; lcv++)
            {
                // Every entry is non-null in this branch, so each one is cleaned and typed. The
                // cleaning uses the surface_pressure field.
                temperature_profiles[lcv].cleanProfile(surface_pressure);
                temperature_profiles[lcv].setProfileType(1);
            }
        }
        return temperature_profiles;
    }

    /**
     * Return a list of Profile objects
     * @return a list of Profile objects
     */
    public Profile[] getDewpointProfiles()
    {
        // Returns three dewpoint profiles, or three nulls when the record has no data.
        Profile[] dewpoint_profiles = new Profile[3];
        dewpoint_profiles[0] = null;

        if(!containsData())
        {
            for(int lcv = 0; lcv < dewpoint_profiles.length; lcv++)
            {
                dewpoint_profiles[lcv] = null;
            }
        }
        else
        {

            String profile_name = getPlatformDescription();

            //wet_dewpoint
            dewpoint_profiles[0] = new Profile(0, profile_name, 0, Color.black, 1, 1);
            if(wet_dewpoint != null)
            {
                for(int lcv = 0; lcv < wet_dewpoint.length; lcv++)
                {
                    if(wet_dewpoint[lcv] != -32768.0f)
                    {
                        dewpoint_profiles[0].addItem(wet_pressure[lcv], wet_dewpoint[lcv]);
                    }
                }
            }

            // The cap pressure comes from the wet pressures and temperatures. cleanProfile gets it
            // together with surface_pressure, the same pair that getVstatProfileData uses to blank
            // moisture outside its range.
            float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(wet_pressure, wet_temperature);

            dewpoint_profiles[0].cleanProfile(cap_pressure, surface_pressure);

            //GFS (the dewpoint is calculated from water vapor mixing ratio (wvmr))
            dewpoint_profiles[1] = new Profile(0, "gfs_forecast", 0, Color.black, 1, 1);
            if(gfs_dewpoint != null)
            {
                for(int lcv = 0; lcv < gfs_dewpoint.length; lcv++)
                {
                    if(gfs_dewpoint[lcv] != -32768.0f)
                    {
                        dewpoint_profiles[1].addItem(gfs_pressure[lcv], gfs_dewpoint[lcv]);
                    }
                }
            }

            //GFS cleaning
            cap_pressure = EdgeUtils.getMoistureProfileCapPressure(gfs_pressure, gfs_temperature);

            dewpoint_profiles[1].cleanProfile(cap_pressure, surface_pressure);

            //raw dry (no dewpoint data)
            dewpoint_profiles[2] = new Profile(0, "raw_dry", 0, Color.black, 1, 1);


            //mark the profile type of all profiles
            for(int lcv = 0; lcv < dewpoint_profiles.length; lcv++)
            {
                // The raw dry slot holds an empty profile rather than null, so this loop can type
                // all three entries without a null check.
                dewpoint_profiles[lcv].setProfileType(3);
            }
        }
        return dewpoint_profiles;
    }

    /**
     * Builds the three mixing-ratio profiles in wet, GFS, raw dry order, or three nulls without
     * data. With data, wet_water_vapor_mixing_ratio must be non-null, since the wet loop reads its
     * length directly.
     */
    public Profile[] getWaterVaporProfiles()
    {
        Profile[] moisture_profiles = new Profile[3];

        for(int lcv = 0; lcv < moisture_profiles.length; lcv++)
        {
            moisture_profiles[lcv] = null;
        }

        if(containsData())
        {

            String profile_name = getPlatformDescription();

            //wet water vapor mixing ratio
            moisture_profiles[0] = new Profile(0, profile_name, 0, Color.black, 1, 1);
            for(int lcv = 0; lcv < wet_water_vapor_mixing_ratio.length; lcv++)
            {
                if(wet_water_vapor_mixing_ratio[lcv] != -32768.0f)
                {
                    moisture_profiles[0].addItem(wet_pressure[lcv], wet_water_vapor_mixing_ratio[lcv]);
                }
            }
            
            float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(wet_pressure, wet_temperature);

            moisture_profiles[0].cleanProfile(cap_pressure, surface_pressure);

            //GFS water vapor mixing ratio
            moisture_profiles[1] = new Profile(0, "gfs_forecast", 0, Color.black, 1, 1);
            if(gfs_water_vapor_mixing_ratio != null)
            {
                for(int lcv = 0; lcv < gfs_water_vapor_mixing_ratio.length; lcv++)
                {
                    if(gfs_water_vapor_mixing_ratio[lcv] != -32768.0f)
                    {
                        moisture_profiles[1].addItem(gfs_pressure[lcv], gfs_water_vapor_mixing_ratio[lcv]);
                    }
                }
            }

            //GFS cleaning
            cap_pressure = EdgeUtils.getMoistureProfileCapPressure(gfs_pressure, gfs_temperature);

            moisture_profiles[1].cleanProfile(cap_pressure, surface_pressure);

            //raw dry
            moisture_profiles[2] = new Profile(0, "raw_dry", 0, Color.black, 1, 1);

            //mark the profile type of all profiles
            for(int lcv = 0; lcv < moisture_profiles.length; lcv++)
            {
                moisture_profiles[lcv].setProfileType(2);
            }
        }
        return moisture_profiles;
    }

    /**
     * For each temperature profile create an error profile using the uncertainties of the given profile
     * @return a list of Profile objects
     */
    public Profile[] getTemperatureKProfiles(Profile t_profile)
    {
        // Resamples each of the three profiles onto the reference profile's pressures and stores k
        // = |value - reference| / reference uncertainty at each reference level. For example, a
        // reference of 250 with uncertainty 2 and a resampled value of 253 give k = 1.5.
        Profile[] temperature_profiles = getTemperatureProfiles();

        Profile[] k_profiles = new Profile[temperature_profiles.length];

        if(containsData() && t_profile != null)
        {
            float old_pressure[] = t_profile.getPressures();
            float old_temp[] = t_profile.getValues();
            float old_std_dev[] = t_profile.getUncertainties();

            for(int lcv = 0; lcv < temperature_profiles.length; lcv++)
            {
                if(temperature_profiles[lcv] != null)
                {
                    k_profiles[lcv] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);

                    float new_temp[] = PressureConverter.interpolateLevelData(old_pressure, temperature_profiles[lcv].getPressures(),
                            temperature_profiles[lcv].getValues());

                    for(int lcv2 = 0; lcv2 < old_pressure.length; lcv2++)
                    {
                        float k = -32768.0f;

                        // A level is skipped when any of the three inputs is the -32768 sentinel.
                        if(old_temp[lcv2] != -32768.0f && new_temp[lcv2] != -32768.0f && 
                           old_std_dev[lcv2] != -32768.0f)
                        {
                            k = Math.abs(new_temp[lcv2] - old_temp[lcv2])/old_std_dev[lcv2];
                        }

                        if(k != -32768.0f)
                        {
                            k_profiles[lcv].addItem(old_pressure[lcv2], k);
                        }
                    }
                }
            }

            //clean all profiles down to the surface pressure
            for(int lcv = 0; lcv < k_profiles.length; lcv++)
            {
                // With data, getTemperatureProfiles returns three non-null profiles, so every
                // k_profiles entry exists by now. Without data or without a reference, the method
                // returns three nulls.
                k_profiles[lcv].cleanProfile(surface_pressure);
                k_profiles[lcv].setProfileType(1);
            }
        }
        return k_profiles;
    }

    /**
     * For each moisture profile create an error profile using the uncertainties of the given profile
     * @return a list of Profile objects
     */
    public Profile[] getMoistureKProfiles(Profile m_profile)
    {
        // Follows getTemperatureKProfiles but works on the mixing-ratio profiles, and returns
        // three nulls without data or without a reference.
        Profile[] moisture_profiles = getWaterVaporProfiles();

        Profile[] k_profiles = new Profile[moisture_profiles.length];

        if(containsData() && m_profile != null)
        {
            float old_pressure[] = m_profile.getPressures();
            float old_moisture[] = m_profile.getValues();
            float old_std_dev[]  = m_profile.getUncertainties();

            for(int lcv = 0; lcv < moisture_profiles.length; lcv++)
            {
                if(moisture_profiles[lcv] != null)
                {
                    k_profiles[lcv] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);

                    float new_moisture[] = PressureConverter.interpolateLevelData(old_pressure, moisture_profiles[lcv].getPressures(),
                                                                                  moisture_profiles[lcv].getValues());

                    for(int lcv2 = 0; lcv2 < old_pressure.length; lcv2++)
                    {
                        float k = -32768.0f;
                        float t_old_moisture = -32768.0f;

                        if(old_moisture[lcv2] != -32768.0f)
                        {
                            //moisture profile is converted to a mixing ratio so comparisons can be made
                            t_old_moisture = EdgeUtils.convertToMixingRatio(old_pressure[lcv2], old_moisture[lcv2]);
                        }

                        if(t_old_moisture != -32768.0f && new_moisture[lcv2] != -32768.0f && 
                           old_std_dev[lcv2] != -32768.0f)
                        {
                            // The reference value is converted to a mixing ratio before the
                            // difference is taken, while its uncertainty is used unchanged as the
                            // divisor.
                            k = Math.abs(new_moisture[lcv2] - t_old_moisture)/old_std_dev[lcv2];
                        }

                        if(k != -32768.0f)
                        {
                            k_profiles[lcv].addItem(old_pressure[lcv2], k);
                        }
                    }
                }
            }

            //clean all profiles down to the surface pressure
            for(int lcv = 0; lcv < k_profiles.length; lcv++)
            {
                k_profiles[lcv].cleanProfile(surface_pressure);
                k_profiles[lcv].setProfileType(2);
            }
        }
        return k_profiles;
    }

    /** 
     * Returns dynamic properties for this record to use in vstat plots
     * @param arrayType - type of array data to use in plotting.
     */
    public Vector getDataForVstats(int arrayType)
    {
        Vector vstat_properties = null;
        // Only array types 0, 1 and 98 produce data; any other value returns null. wet_pressure
        // must be non-null, because the background array is sized from it.
        if(arrayType == 1 || arrayType == 0 || arrayType == 98)
        {
            vstat_properties = new Vector(10);

            float raw_temperature_bkg[] = new float[wet_pressure.length];
            Arrays.fill(raw_temperature_bkg, -32768.0f);
            float raw_rh_bkg            = -32768.0f;
            
            // The ten entries are positional: pressure, temperature, background temperature,
            // pressure, dewpoint, background, surface pressure, background relative humidity, QC
            // flag and platform label. The same background array object appears twice, and the
            // float and boolean values are autoboxed to Float and Boolean.
            vstat_properties.add(wet_pressure);
            vstat_properties.add(wet_temperature);
            vstat_properties.add(raw_temperature_bkg);
            vstat_properties.add(wet_pressure);
            vstat_properties.add(wet_dewpoint);
            vstat_properties.add(raw_temperature_bkg);
            vstat_properties.add(surface_pressure);
            vstat_properties.add(raw_rh_bkg);
            vstat_properties.add(getQCFlag());
            vstat_properties.add("Cosmic");
        }
        return vstat_properties;
    }

    /**
     * Creates a VstatProfileData from the conventional format
     * @param cdbGroup - group containing all the data
     * @param displayType - 0 wet profile, 1 GFS profile, 2 dry profile
     * @param record - row within the group
     * @return Pdisp common data V-Stat profile data
     */
    public VstatProfileData getVstatProfileData(Group cdbGroup, int displayType, int record)
    {
        // Reads one row straight from the group instead of using the fields loaded by addData, but
        // it overwrites the contains_data field from that row's latitude.
        VstatProfileData vstatData = new VstatProfileData();

        try
        {
            float lat   = readFloat(cdbGroup, record, "latitude");
            contains_data = (lat != -32768.0f);

            if(contains_data)
            {
                float lon            = readFloat(cdbGroup, record, "longitude");
                int date             = readInteger(cdbGroup, record, "date");
                int time             = readInteger(cdbGroup, record, "time");

                // This is a local value, so the record's surface_pressure field keeps the value
                // from getSurfacePressure().
                float surface_pressure = 1100.0f;//do not use the model surface pressure for cosmic

                float[] background_pressure = null;
                float[] background_temperature = null;
                // displayType selects the source arrays. Any value other than 0, 1 or 2 leaves
                // them null, so the length read below throws and the catch returns an empty
                // object.
                if(displayType == 0)
                {
                    background_pressure = readFloatArray(cdbGroup, record, "wet_pressure");
                    background_temperature = readFloatArray(cdbGroup, record, "wet_temperature");
                }
                else if(displayType == 1)
                {
                    background_pressure = readFloatArray(cdbGroup, record, "gfs_pressure");
                    background_temperature = readFloatArray(cdbGroup, record, "gfs_temperature");
                }
                else if(displayType == 2)
                {
                    background_pressure = readFloatArray(cdbGroup, record, "dry_pressure");
                    background_temperature = readFloatArray(cdbGroup, record, "dry_temperature");
                }

                float[] background_dewpoint = new float[background_pressure.length];
                Arrays.fill(background_dewpoint, -32768.0f);

                float foreground_pressure[]    = null;
                float foreground_h2o_vapor[]   = null;
                if(displayType == 0)
                {
                    foreground_pressure    = readFloatArray(cdbGroup, record, "wet_pressure", 100);//first 100 entries
                    foreground_h2o_vapor   = readFloatArray(cdbGroup, record, "wet_water_vapor_mixing_ratio", 100);
                }
                else if(displayType == 1)
                {
                    foreground_pressure    = readFloatArray(cdbGroup, record, "gfs_pressure", 100);//first 100 entries
                    foreground_h2o_vapor   = readFloatArray(cdbGroup, record, "gfs_water_vapor_mixing_ratio", 100);
                }
                else if(displayType == 2)
                {
                    // Dry profiles have no moisture, so the foreground shares the background
                    // pressure array and gets an all-missing mixing ratio.
                    foreground_pressure    = background_pressure;
                    foreground_h2o_vapor   = new float[foreground_pressure.length];
                    Arrays.fill(foreground_h2o_vapor, -32768.0f);
                }

                float foreground_dewpoint[] = new float[foreground_pressure.length];
                Arrays.fill(foreground_dewpoint, -32768.0f);

                int surface_type;
                // surface_type is 0 when the row's byte is 2, and 1 for every other value.
                if(readByte(cdbGroup, record, "surface_type") == 2)
                {
                    surface_type = 0;
                }
                else
                {
                    surface_type = 1;
                }

                // Relative humidity is computed before any masking, so the masks below blank
                // values afterwards instead of changing the inputs.
                float foreground_rel_humidity[] = EdgeUtils.computeRelativeHumidities(background_pressure, background_temperature,
                                                                                      foreground_pressure, foreground_h2o_vapor, surface_pressure);

                //remove values below the surface
                for(int lcv = 0; lcv < background_pressure.length; lcv++)
                {
                    // Background levels at a pressure above 1100 lie below the fixed surface and
                    // lose their temperature and dewpoint: 1150 is blanked, while 1000 is kept.
                    if(background_pressure[lcv] > surface_pressure)
                    {
                        background_temperature[lcv] = -32768.0f;
                        background_dewpoint[lcv]    = -32768.0f;
                    }
                }

                //remove moisture values above the cap pressure or below the surface
                float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(background_pressure, background_temperature);
                // The cap pressure is computed after the masking above, so it sees the masked
                // temperatures. A foreground level is blanked when its pressure is below the cap
                // or above 1100.
                for(int lcv = 0; lcv < foreground_pressure.length; lcv++)
                {
                    if(foreground_pressure[lcv] < cap_pressure || foreground_pressure[lcv] > surface_pressure)
                    {
                        foreground_h2o_vapor[lcv]    = -32768.0f;
                        foreground_dewpoint[lcv]     = -32768.0f;
                        foreground_rel_humidity[lcv] = -32768.0f;
                    }
                }

                // foreground_pressure is passed twice, once beside the mixing ratio and dewpoint
                // and once beside the relative humidity.
                vstatData = new VstatProfileData(lat, lon, date, time, surface_type, "",
                                   background_pressure, background_temperature, background_dewpoint,
                                   foreground_pressure, foreground_h2o_vapor, foreground_dewpoint, foreground_pressure, foreground_rel_humidity,
                                   -32768.0f, -32768.0f, -32768.0f);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any failure while reading the row gives an empty VstatProfileData and never a
            // partial one. contains_data may already have been changed by then.
            vstatData = new VstatProfileData();
        }
        
        return vstatData;
    }

    /** 
     * Not used by this platform
     * @param display_type - type of data that will be used to plot
     * @return null
     */
    public VstatProfileData getVstatProfileData(int display_type)
    {
        //unused
        return null;
    }

    /**
     * Return the earliest and latest date that this record has
     * @return the earliest and latest date that this record has
     */
    public Vector getPlatformDateRange()
    {
        // The vector holds the live two-element arrays, not copies, so later range updates show
        // through a vector returned earlier.
        Vector date_range = new Vector(2);
        date_range.addElement(earliest_data);
        date_range.addElement(latest_data);
        
        return date_range;
    }

    /**
     * Return the earliest and latest date that this record has
     * @param number_of_collocations - number of collocations to read
     * @return the earliest and latest date that this record has
     */
    public Vector getUpdatedDateRange(int number_of_collocations)
    {
        // Merges the file contents into the current range instead of starting over. An entry
        // counts only when its date is positive and its time is non-negative, which also excludes
        // the -32768 sentinel.
        DataInputStream date_dis  = null;
        DataInputStream time_dis  = null;
        try
        {
            date_dis  = new DataInputStream(new FileInputStream(date_filename));
            time_dis  = new DataInputStream(new FileInputStream(time_filename));

            int lcv2 = 0;
            while(lcv2 < number_of_collocations)
            {
                int number_to_read = BUFFER_SIZE;
                if(lcv2 + BUFFER_SIZE > number_of_collocations)
                {
                    number_to_read = number_of_collocations - lcv2;
                }
                
                // Dates and times are 4-byte ints, read in chunks of up to BUFFER_SIZE entries;
                // for 250 collocations the chunks are 100, 100 and 50 entries. If either file is
                // shorter than number_of_collocations, readFully throws. The exception is caught
                // below, the files are closed, and the range found so far is returned.
                byte date_data[] = new byte[number_to_read * 4];
                byte time_data[] = new byte[number_to_read * 4];

                date_dis.readFully(date_data);
                time_dis.readFully(time_data);

                DataInputStream date_t_dis = new DataInputStream(new ByteArrayInputStream(date_data));
                DataInputStream time_t_dis = new DataInputStream(new ByteArrayInputStream(time_data));

                for(int lcv = 0; lcv < number_to_read; lcv++)
                {
                    int date = date_t_dis.readInt();
                    int time = time_t_dis.readInt();

                    // For example, with latest {100, 50}, an entry {100, 80} moves latest to {100,
                    // 80}, while an entry whose time is -32768 fails the time test and is ignored.
                    if(date > 0 && time >= 0)
                    {
                        if(earliest_data[0] == -32768 || date < earliest_data[0] ||
                          (date == earliest_data[0] && time < earliest_data[1]))
                        {
                            earliest_data[0] = date;
                            earliest_data[1] = time;
                        }
                        if(latest_data[0] == -32768 || date > latest_data[0] ||
                          (date == latest_data[0] && time > latest_data[1]))
                        {
                            latest_data[0]   = date;
                            latest_data[1]   = time;
                        }
                    }
                    lcv2++;
                }
            }

        
            //close files
            date_dis.close();
            time_dis.close();        
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            EdgeUtils.closeQuietly(date_dis);
            EdgeUtils.closeQuietly(time_dis);
        }
        return getPlatformDateRange();
    }

    /**
     * Return information about this collocation
     * @return a Vector with one entry containing an array of collocations information
     */
    public Vector getPlatformCollocationInfo()
    {
        Vector collocations = new Vector();
        // Gives one five-column row (name, latitude, longitude, date, and time with a Z suffix)
        // when the record has data, and an empty vector otherwise.
        if(containsData())
        {
            Vector collocation = new Vector(5);
            collocation.add(getPlatformDescription());
            collocation.add(EdgeUtils.twoDigits(getLatitude()));
            collocation.add(EdgeUtils.twoDigits(getLongitude()));
            collocation.add(getDateString());
            collocation.add(getTimeString() + " Z");
            collocations.add(collocation);
        }

        return collocations;
    }

    /**
     * Return a list of all the profiles for this record (fixes rounding issues)
     * @return a list of all the profiles for this record
     */
    public Vector getProfileData()
    {
        // Builds fresh profiles, truncates their pressures in place, and returns them as
        // {temperature, dewpoint, moisture}.
        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] dewpoint_profiles = getDewpointProfiles();
        Profile[] moisture_profiles = getWaterVaporProfiles();

        //pressure rounding fix
        Vector profiles = new Vector(3);

        for(int lcv = 0; lcv < temperature_profiles.length; lcv++)
        {
            if(temperature_profiles[lcv] != null)
            {
                for(int lcv2 = 0; lcv2 < temperature_profiles[lcv].getNumberOfPoints(); lcv2++)
                {
                    float p = temperature_profiles[lcv].getPressure(lcv2);

                    // Truncates rather than rounds, with a precision set by magnitude: 0.567
                    // becomes 0.56, 5.67 becomes 5.6 and 567.8 becomes 567.
                    if(p < 1.0f)
                    {
                        p = (float)((int)(p * 100f))/100f;
                    }
                    else if(p < 10.0f)
                    {
                        p = (float) ((int)(p * 10f))/10f;
                    }
                    else
                    {
                        p = (float) ((int)p)/1f;
                    }
                    temperature_profiles[lcv].setPressure(lcv2, p);
                }
            }
        }
        profiles.add(temperature_profiles);

        //pressure rounding fix
        for(int lcv = 0; lcv < temperature_profiles.length; lcv++)
        {
            // All three arrays have length 3, so the temperature array's length also bounds the
            // dewpoint and moisture loops.
            if(dewpoint_profiles[lcv] != null)
            {
                for(int lcv2 = 0; lcv2 < dewpoint_profiles[lcv].getNumberOfPoints(); lcv2++)
                {
                    float p = dewpoint_profiles[lcv].getPressure(lcv2);

                    if(p < 1.0f)
                    {
                        p = (float)((int)(p * 100f))/100f;
                    }
                    else if(p < 10.0f)
                    {
                        p = (float) ((int)(p * 10f))/10f;
                    }
                    else
                    {
                        p = (float) ((int)p)/1f;
                    }
                    dewpoint_profiles[lcv].setPressure(lcv2, p);
                }
            }
        }

        profiles.add(dewpoint_profiles);

        //pressure rounding fix
        for(int lcv = 0; lcv < temperature_profiles.length; lcv++)
        {
            if(moisture_profiles[lcv] != null)
            {
                for(int lcv2 = 0; lcv2 < moisture_profiles[lcv].getNumberOfPoints(); lcv2++)
                {
                    float p = moisture_profiles[lcv].getPressure(lcv2);

                    if(p < 1.0f)
                    {
                        p = (float)((int)(p * 100f))/100f;
                    }
                    else if(p < 10.0f)
                    {
                        p = (float) ((int)(p * 10f))/10f;
                    }
                    else
                    {
                        p = (float) ((int)p)/1f;
                    }
                    moisture_profiles[lcv].setPressure(lcv2, p);
                }
            }
        }
        profiles.add(moisture_profiles);


        return profiles;
    }

    /**
     * Get swing components showing all the values of this record
     * this is used for printing and displaying details for this platform
     * @return list of components, or null if this record has no data
     */
    public Vector getPlatformData()
    {
        Vector platform_data = null;        

        // Returns null without data. Otherwise the order is a blank label, the title and a blank
        // label, then the parameter panel, then the level, raw dry and GFS sections, each made of
        // a blank label, a title and a table panel.
        if(contains_data)
        {
            platform_data = new Vector();
            platform_data.add(new JLabel(" "));
            platform_data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
            platform_data.add(new JLabel(" "));

            //parameter table
            Vector basic_data = buildParameterTable();
            for(int lcv = 0; lcv < basic_data.size(); lcv++)
            {
                platform_data.add(basic_data.elementAt(lcv));
            }
            
            //wet level data
            Vector meas_data = buildLevelDataTable();
            for(int lcv = 0; lcv < meas_data.size(); lcv++)
            {
                platform_data.add(meas_data.elementAt(lcv));
            }

            //dry data
            Vector dry_data = buildRawDryDataTable();
            for(int lcv = 0; lcv < dry_data.size(); lcv++)
            {
                platform_data.add(dry_data.elementAt(lcv));
            }

            //gfs stuff
            Vector gfs_data = buildGFSDataTable();
            for(int lcv = 0; lcv < gfs_data.size(); lcv++)
            {
                platform_data.add(gfs_data.elementAt(lcv));
            }
        }

        return platform_data;
    }

    private Vector buildParameterTable()
    {
        // Builds a two-column name/value table with empty headers inside a left-aligned panel and
        // returns it as a one-element vector.
        Vector parameter_table = new Vector();

        //Header
        Vector header = new Vector();
        header.add("");
        header.add("");
        Vector rows = new Vector();

        //location
        Vector row2 = new Vector(2);
            row2.add("Latitude/Longitude:");
        row2.add(cleanString(latitude) + " / " + cleanString(longitude));
        rows.add(row2);

        //date/time
        Vector row3 = new Vector(2);
            row3.add("Date/Time:");

        String date_string = "na";
        String time_string = "na";

        // Unlike getDateString, the day is not padded here, so 71105 shows as 11/5/7, and the
        // sentinel shows as na.
        if(date != -32768)
        {
            int year  = date / 10000;
            int month = (date % 10000) / 100;
            int day   = date % 100;
            date_string = month + "/" + day + "/" + year;
        }

        if(time != -32768)
        {

            // Minutes and seconds are padded but hours are not, so 93005 shows as 9:30:05 Z.
            int hours   = time / 10000;
            int minutes = (time % 10000) / 100;
            int seconds = time % 100;
            String minute_pad = "";
            if(minutes < 10)
            {
                minute_pad = "0";
            }
            String second_pad = "";
            if(seconds < 10)
            {
                second_pad = "0";
            }
            time_string = hours + ":" + minute_pad + minutes + ":" + second_pad + seconds + " Z";
        }

        row3.add(date_string + "  " + time_string);
        rows.add(row3);

        //blank row
        Vector row4 = new Vector(2);
        row4.add(" ");
        row4.add(" ");
        rows.add(row4);

            //qc flag
            Vector row5 = new Vector(2);
               row5.add("Quality Flag");
               // Pass or Fail comes from getQCFlag, so the GFS mixing-ratio test can fail a record
               // whose qc byte is 0.
               if(getQCFlag())
               {
                   row5.add("Pass");
               }
               else
               {
                   row5.add("Fail");
               }
               rows.add(row5);

        //blank row
        Vector row22 = new Vector(2);
        row22.add(" ");
        row22.add(" ");
        rows.add(row22);

        Vector row23 = new Vector(2);
        row23.add("File Stamp");
        row23.add(file_stamp);
        rows.add(row23);

        Vector row6 = new Vector(2);
        row6.add("Reference Satellite ID");
        row6.add(cleanString(reference_satellite_id));
        rows.add(row6);

        Vector row7 = new Vector(2);
        row7.add("Occulting Satellite ID");
        row7.add(cleanString(occulting_satellite_id));
        rows.add(row7);

        Vector row8 = new Vector(2);
        row8.add("Occultation ID");
        row8.add(cleanString(occultation_id));
        rows.add(row8);

        Vector row9 = new Vector(2);
        row9.add("Source Code Version");
        row9.add(source_code_version);
        rows.add(row9);

        Vector row10 = new Vector(2);
        row10.add("Inverter");
        row10.add(inverter);
        rows.add(row10);

     Vector row10x = new Vector(2);//blank
     row10x.add(" ");
     row10x.add(" ");
     rows.add(row10x);

     Vector row10a = new Vector(2);
     String land = "";
     // Any value other than 0 is shown as land.
     if(land_mask == 0)
     {
         land = "Ocean, including islands but no lakes"; 
     }
     else
     {
         land = "Land, inclusive of lake and ice shelf";
     }
     row10a.add("Land Mask");
     row10a.add(land);
     rows.add(row10a);

        Vector row10b = new Vector(2);
        row10b.add("Terrain Height");
        row10b.add(cleanString(terrain_height) + " km");
        rows.add(row10b);

        Vector row10c = new Vector(2);
        row10c.add("Geoidal Surface Height");
        row10c.add(cleanString(geoidal_surface_height) + " m");
        rows.add(row10c);

        Vector row10d = new Vector(2);
        row10d.add("Distance From Local Curvature Center");
        row10d.add(cleanString(distance_from_local_curvature_center) + " km");
        rows.add(row10d);

        Vector row10e = new Vector(2);
        row10e.add("Nominal Azimuth Angle");
        row10e.add(cleanString(nominal_azimuth_angle) + " deg");
        rows.add(row10e);

     Vector row26 = new Vector(2);//blank
     row26.add(" ");
     row26.add(" ");
     rows.add(row26);

        Vector row11 = new Vector(2);
        row11.add("Signal Tracking");
        row11.add(cleanString(signal_tracking));
        rows.add(row11);

        Vector row11x = new Vector(2);
        row11x.add("Occultation Mode");
        row11x.add(cleanString(occultation_mode));
        rows.add(row11x);

        Vector row11xx = new Vector(2);
        row11xx.add("Realtime");
        row11xx.add(cleanString(realtime));
        rows.add(row11xx);

        Vector row11xxx = new Vector(2);
        row11xxx.add("Compact MDL Domain");
        row11xxx.add(cleanString(compact_mdl_domain));
        rows.add(row11xxx);

        Vector row11xxxx = new Vector(2);
        row11xxxx.add("Num Loop For J Minimization");
        row11xxxx.add(cleanString(num_outer_loops_used_for_J_minimization));
        rows.add(row11xxxx);

     Vector row27 = new Vector(2);//blank
     row27.add(" ");
     row27.add(" ");
     rows.add(row27);

        Vector row12 = new Vector(2);
        row12.add("Type OB");
        row12.add(cleanString(type_ob));
        rows.add(row12);

        Vector row12a = new Vector(2);
        row12a.add("Diag OE");
        row12a.add(cleanString(diag_oe));
        rows.add(row12a);

        Vector row12b = new Vector(2);
        row12b.add("Diag BE");
        row12b.add(cleanString(diag_be));
        rows.add(row12b);

Vector row12c = new Vector(2);
row12c.add("Type BE");
row12c.add(cleanString(type_be));
rows.add(row12c);

Vector row12d = new Vector(2);
row12d.add("Type CVP");
row12d.add(cleanString(type_cvp));
rows.add(row12d);

Vector row12e = new Vector(2);
row12e.add("Type CVQ");
row12e.add(cleanString(type_cvq));
rows.add(row12e);

Vector row12f = new Vector(2);
row12f.add("Type WVP");
row12f.add(cleanString(type_wvp));
rows.add(row12f);

Vector row12g = new Vector(2);
row12g.add("Number of Original OB");
row12g.add(cleanString(number_original_ob));
rows.add(row12g);

Vector row12h = new Vector(2);
row12h.add("Number of Thinned OB");
row12h.add(cleanString(number_thinned_ob));
rows.add(row12h);

Vector row12i = new Vector(2);
row12i.add("Number of MDL levels");
row12i.add(cleanString(number_mdl_levels));
rows.add(row12i);

     Vector row12x = new Vector(2);//blank
     row12x.add(" ");
     row12x.add(" ");
     rows.add(row12x);

Vector row12j = new Vector(2);
row12j.add("FGS Minimum Altitude");
row12j.add(cleanString(fgs_min_altitude) + " km");
rows.add(row12j);

Vector row12k = new Vector(2);
row12k.add("FGS Maximum Altitude");
row12k.add(cleanString(fgs_max_altitude) + " km");
rows.add(row12k);

Vector row12l = new Vector(2);
row12l.add("FGS ANL Altitude");
row12l.add(cleanString(fgs_anl_altitude) + " km");
rows.add(row12l);

Vector row12m = new Vector(2);
row12m.add("MDL Top Altitude");
row12m.add(cleanString(mdl_top_altitude) + " km");
rows.add(row12m);

Vector row12xx = new Vector(2);//blank
row12xx.add(" ");
row12xx.add(" ");
rows.add(row12xx);

Vector row12n = new Vector(2);
row12n.add("Ducting Threshold");
row12n.add(cleanString(ducting_threshold) + " n-unit/km");
rows.add(row12n);

Vector row12o = new Vector(2);
row12o.add("FGS Show Ducting");
row12o.add(cleanString(fgs_shows_ducting));
rows.add(row12o);

Vector row12p = new Vector(2);
row12p.add("Ducting Layer Top");
row12p.add(cleanString(ducting_layer_top));
rows.add(row12p);

Vector row12q = new Vector(2);
row12q.add("Number of Gradient Evaluations");
row12q.add(cleanString(number_iterations));
rows.add(row12q);

        // wet_pressure is passed twice, once paired with the temperatures and once paired with the
        // mixing ratios.
        Stability wet_stability = new Stability(wet_pressure, wet_temperature, wet_pressure, wet_water_vapor_mixing_ratio);

        // Asks for parameters 0 through 32. Each reply is four strings, shown as "first (second)"
        // and "third fourth", and the fourth is appended only when the third is not blank. For
        // example, {"A", "B", "1.5", "C"} gives the row "A (B)" and "1.5 C".
        for(int lcv = 0; lcv < 33; lcv++)
        {
            String[] stability_data = wet_stability.getStabilityParameter(lcv);
            Vector row = new Vector(2);
            row.add(stability_data[0] + " (" + stability_data[1] + ")");
            String value = stability_data[2];
            if(!value.equals(" ") && !value.equals(""))
            {
                value += " " + stability_data[3];
            }
            row.add(value);
            rows.add(row);
        }

        //create table
        JTable data_table = new JTable(rows, header);
        
        //configure table to show lines in a particular way
        data_table.setShowHorizontalLines(false);
        data_table.setShowVerticalLines(false);

        //allow horizontal scrolling
        data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // With auto-resize off, the widths set by adjustTableColumnPreferredWidths stay as set.
        // This table has no visible header, because a JTable shows its header only inside a
        // JScrollPane or when the header is added explicitly.
        EdgeUtils.adjustTableColumnPreferredWidths(data_table, 10);

        //left-align table
        JPanel panel  = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(data_table);

        //save table to vector that gets returned
        parameter_table.add(panel);

        return parameter_table;
    }

    /**
     * Creates a list of swing components showing the wet level data:
     * a blank label, a title label and a panel holding the table
     * @return list of Objects
     */
    public Vector buildLevelDataTable()
    {
        // Returns three components: a blank label, a title and a left-aligned panel holding an
        // eleven-column table of the wet levels.
        Vector level_data_table = new Vector();
        level_data_table.add(new JLabel(" "));
        level_data_table.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

        Vector header = new Vector();
        header.add("Latitude");
        header.add("Longitude");
        header.add("Geopotential\nHeight");
        header.add("Altitude");
        header.add("Pressure");
        header.add("Vapor Pressure");
        header.add("Temperature");
 header.add("Water Vapor\nMixing Ratio");
 header.add("Specific\nHumidity");
 header.add("Relative\nHumidity");
 header.add("Refractivity");

        //wet data
        int t_number_of_rows = 0;
        // The row count is the length of the longest of the eleven wet arrays, so arrays of
        // different lengths still fit and shorter columns leave blank cells.
        if(wet_geometric_altitude != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_geometric_altitude.length);
        }
        if(wet_geodetic_latitude != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_geodetic_latitude.length);
        }
     if(wet_geodetic_longitude != null)
     {
            t_number_of_rows = Math.max(t_number_of_rows, wet_geodetic_longitude.length);
     }
        if(wet_geopotential_height != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_geopotential_height.length);
        }
        if(wet_pressure != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_pressure.length);
        }
        if(wet_water_vapor_pressure != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_water_vapor_pressure.length);
        }
        if(wet_temperature != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_temperature.length);
        }
        if(wet_specific_humidity != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_specific_humidity.length);
        }
        if(wet_relative_humidity != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_relative_humidity.length);
        }
     if(wet_water_vapor_mixing_ratio != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_water_vapor_mixing_ratio.length);
        }
        if(wet_refractivity != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, wet_refractivity.length);
        }

        // Every cell starts as a single space and keeps it when the value is missing, so the table
        // never holds null.
        String[][] data_table = new String[t_number_of_rows][11];
        for(int lcv1 = 0; lcv1 < t_number_of_rows; lcv1++)
        {
            for(int lcv2 = 0; lcv2 < 11; lcv2++)
            {
                data_table[lcv1][lcv2] = " ";
            }
        }

        //only add data if it exists
        if(wet_geodetic_latitude != null)
        {
            // Column indices follow the header order, with geopotential height in column 2 and
            // altitude in column 3. Each reverse loop writes a given cell at most once, so the
            // loop direction does not change the result.
            for(int lcv = wet_geodetic_latitude.length - 1; lcv >= 0; lcv--)
            {
                if(wet_geodetic_latitude[lcv] != -32768.0f)
                {
                    data_table[lcv][0] = cleanString(wet_geodetic_latitude[lcv]);
                }
            }
        }
     if(wet_geodetic_longitude != null)
     {
            for(int lcv = wet_geodetic_longitude.length - 1; lcv >= 0; lcv--)
            {
                if(wet_geodetic_longitude[lcv] != -32768.0f)
                {
                    data_table[lcv][1] = cleanString(wet_geodetic_longitude[lcv]);
                }
            }
        }
        if(wet_geopotential_height != null)
        {
            for(int lcv = wet_geopotential_height.length - 1; lcv >= 0; lcv--)
            {
                if(wet_geopotential_height[lcv] != -32768.0f)
                {
                    data_table[lcv][2] = cleanString(wet_geopotential_height[lcv]);
                }
            }
        }
     if(wet_geometric_altitude != null)
     {
            for(int lcv = wet_geometric_altitude.length - 1; lcv >= 0; lcv--)
            {
                if(wet_geometric_altitude[lcv] != -32768.0f)
                {
                    data_table[lcv][3] = cleanString(wet_geometric_altitude[lcv]);
                }
            }
        }
        if(wet_pressure != null)
        {
            for(int lcv = wet_pressure.length - 1; lcv >= 0; lcv--)
            {
                if(wet_pressure[lcv] != -32768.0f)
                {
                    data_table[lcv][4] = cleanString(wet_pressure[lcv]);
                }
            }
        }
        if(wet_water_vapor_pressure != null)
        {
            for(int lcv = wet_water_vapor_pressure.length - 1; lcv >= 0; lcv--)
            {
                if(wet_water_vapor_pressure[lcv] != -32768.0f)
                {
                    data_table[lcv][5] = cleanString(wet_water_vapor_pressure[lcv]);
                }
            }
        }
        if(wet_temperature != null)
        {
            for(int lcv = wet_temperature.length - 1; lcv >= 0; lcv--)
            {
                if(wet_temperature[lcv] != -32768.0f)
                {
                    data_table[lcv][6] = cleanString(wet_temperature[lcv]);
                }
            }
        }
     if(wet_water_vapor_mixing_ratio != null)
     {
            for(int lcv = wet_water_vapor_mixing_ratio.length - 1; lcv >= 0; lcv--)
            {
                if(wet_water_vapor_mixing_ratio[lcv] != -32768.0f)
                {
                    data_table[lcv][7] = cleanString(wet_water_vapor_mixing_ratio[lcv]);
                }
            }
        }
     if(wet_specific_humidity != null)
     {
            for(int lcv = wet_specific_humidity.length - 1; lcv >= 0; lcv--)
            {
                if(wet_specific_humidity[lcv] != -32768.0f)
                {
                    data_table[lcv][8] = cleanString(wet_specific_humidity[lcv]);
                }
            }
        }
     if(wet_relative_humidity != null)
     {
            for(int lcv = wet_relative_humidity.length - 1; lcv >= 0; lcv--)
            {
                if(wet_relative_humidity[lcv] != -32768.0f)
                {
                    data_table[lcv][9] = cleanString(wet_relative_humidity[lcv]);
                }
            }
        }
     if(wet_refractivity != null)
     {
            for(int lcv = wet_refractivity.length - 1; lcv >= 0; lcv--)
            {
                if(wet_refractivity[lcv] != -32768.0f)
                {
                    data_table[lcv][10] = cleanString(wet_refractivity[lcv]);
                }
            }
        }

        //create table
        Vector rows = new Vector();
        for(int lcv1 = 0; lcv1 < t_number_of_rows; lcv1++)
        {
            Vector row = new Vector(11);
            for(int lcv2 = 0; lcv2 < 11; lcv2++)
            {
                row.add(data_table[lcv1][lcv2]);
            }
            rows.add(row);
        }
        JTable print_table = new JTable(rows, header);

        //configure table to show lines in a particular way
        print_table.setShowHorizontalLines(true);
        print_table.setShowVerticalLines(true);
        print_table.setGridColor(Color.gray);
        print_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One MultiLineHeaderRenderer instance is shared by all columns; several header labels
        // contain newline characters.
        MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
        for (Enumeration t_enum = print_table.getColumnModel().getColumns(); t_enum.hasMoreElements() ;)
        {
            ((TableColumn)t_enum.nextElement()).setHeaderRenderer(mlhr);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(print_table, 5);

        JPanel wrapper_panel  = new JPanel();
        wrapper_panel.setBackground(Color.white);
        wrapper_panel.setLayout(new BorderLayout());
        // The header is placed by hand at the top of a BorderLayout panel, because a JTable
        // outside a JScrollPane does not show its header on its own.
        wrapper_panel.add(print_table.getTableHeader(), BorderLayout.PAGE_START);
        wrapper_panel.add(print_table, BorderLayout.CENTER);

        //left-align table
        JPanel panel  = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(wrapper_panel);

        level_data_table.add(panel);

        return level_data_table;
    }

    /**
     * Builds the raw dry section the same way as buildLevelDataTable: a blank label, a title and a
     * panel with a thirteen-column table whose row count is the length of the longest dry array.
     */
    public Vector buildRawDryDataTable()
    {
        Vector raw_dry_table = new Vector();
        raw_dry_table.add(new JLabel(" "));
        raw_dry_table.add(new JLabel("<html><font size=+1><b>Raw Dry Data</b></font></html>"));

        Vector header = new Vector();
        header.add("Latitude");
        header.add("Longitude");
        header.add("Altitude");
        header.add("Pressure");
        header.add("Temperature");
        header.add("Refractivity");
        header.add("Azimuth");
        header.add("L1\nBending Angle");
        header.add("L2\nBending Angle");
        header.add("Bending\nAngle");
        header.add("Impact\nHeight");
        header.add("Bending Angle\nUncertainty");
        header.add("Bending Angle\nConfidence");

        //raw dry data
        int t_number_of_rows = 0;
        if(dry_perigee_latitude != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_perigee_latitude.length);
        }
        if(dry_perigee_longitude != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_perigee_longitude.length);
        }
     if(dry_perigee_altitude != null)
     {
            t_number_of_rows = Math.max(t_number_of_rows, dry_perigee_altitude.length);
        }
     if(dry_refractivity != null)
     {
            t_number_of_rows = Math.max(t_number_of_rows, dry_refractivity.length);
        }
        if(dry_azimuth != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_azimuth.length);
        }
        if(dry_pressure != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_pressure.length);
        }
        if(dry_temperature != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_temperature.length);
        }
        if(dry_L1_bending_angle != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_L1_bending_angle.length);
        }
        if(dry_L2_bending_angle != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_L2_bending_angle.length);
        }
      if(dry_bending_angle != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_bending_angle.length);
        }
     if(dry_impact_height != null)
     {
            t_number_of_rows = Math.max(t_number_of_rows, dry_impact_height.length);
        }
       if(dry_bending_angle_uncertainty != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_bending_angle_uncertainty.length);
        }
      if(dry_bending_angle_confidence != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, dry_bending_angle_confidence.length);
        }

        String[][] data_table = new String[t_number_of_rows][13];
        for(int lcv1 = 0; lcv1 < t_number_of_rows; lcv1++)
        {
            for(int lcv2 = 0; lcv2 < 13; lcv2++)
            {
                data_table[lcv1][lcv2] = " ";
            }
        }

        //only add data if it exists
        if(dry_perigee_latitude != null)
        {
            // Columns follow the header order: perigee latitude, longitude and altitude, then
            // pressure, temperature, refractivity and azimuth, the three bending angles, impact
            // height, uncertainty and confidence.
            for(int lcv = dry_perigee_latitude.length - 1; lcv >= 0; lcv--)
            {
                if(dry_perigee_latitude[lcv] != -32768.0f)
                {
                    data_table[lcv][0] = cleanString(dry_perigee_latitude[lcv]);
                }
            }
        }
     if(dry_perigee_longitude != null)
     {
            for(int lcv = dry_perigee_longitude.length - 1; lcv >= 0; lcv--)
            {
                if(dry_perigee_longitude[lcv] != -32768.0f)
                {
                    data_table[lcv][1] = cleanString(dry_perigee_longitude[lcv]);
                }
            }
        }
        if(dry_perigee_altitude != null)
        {
            for(int lcv = dry_perigee_altitude.length - 1; lcv >= 0; lcv--)
            {
                if(dry_perigee_altitude[lcv] != -32768.0f)
                {
                    data_table[lcv][2] = cleanString(dry_perigee_altitude[lcv]);
                }
            }
        }
        if(dry_pressure != null)
        {
            for(int lcv = dry_pressure.length - 1; lcv >= 0; lcv--)
            {
                if(dry_pressure[lcv] != -32768.0f)
                {
                    data_table[lcv][3] = cleanString(dry_pressure[lcv]);
                }
            }
        }
        if(dry_temperature != null)
        {
            for(int lcv = dry_temperature.length - 1; lcv >= 0; lcv--)
            {
                if(dry_temperature[lcv] != -32768.0f)
                {
                    data_table[lcv][4] = cleanString(dry_temperature[lcv]);
                }
            }
        }
     if(dry_refractivity != null)
     {
            for(int lcv = dry_refractivity.length - 1; lcv >= 0; lcv--)
            {
                if(dry_refractivity[lcv] != -32768.0f)
                {
                    data_table[lcv][5] = cleanString(dry_refractivity[lcv]);
                }
            }
        }
     if(dry_azimuth != null)
     {
            for(int lcv = dry_azimuth.length - 1; lcv >= 0; lcv--)
            {
                if(dry_azimuth[lcv] != -32768.0f)
                {
                    data_table[lcv][6] = cleanString(dry_azimuth[lcv]);
                }
            }
        }
     if(dry_L1_bending_angle != null)
     {
            for(int lcv = dry_L1_bending_angle.length - 1; lcv >= 0; lcv--)
            {
                if(dry_L1_bending_angle[lcv] != -32768.0f)
                {
                    data_table[lcv][7] = cleanString(dry_L1_bending_angle[lcv]);
                }
            }
        }
     if(dry_L2_bending_angle != null)
     {
            for(int lcv = dry_L2_bending_angle.length - 1; lcv >= 0; lcv--)
            {
                if(dry_L2_bending_angle[lcv] != -32768.0f)
                {
                    data_table[lcv][8] = cleanString(dry_L2_bending_angle[lcv]);
                }
            }
        }
     if(dry_bending_angle != null)
     {
            for(int lcv = dry_bending_angle.length - 1; lcv >= 0; lcv--)
            {
                if(dry_bending_angle[lcv] != -32768.0f)
                {
                    data_table[lcv][9] = cleanString(dry_bending_angle[lcv]);
                }
            }
        }
     if(dry_impact_height != null)
     {
            for(int lcv = dry_impact_height.length - 1; lcv >= 0; lcv--)
            {
                if(dry_impact_height[lcv] != -32768.0f)
                {
                    data_table[lcv][10] = cleanString(dry_impact_height[lcv]);
                }
            }
        }
       if(dry_bending_angle_uncertainty != null)
       {
            for(int lcv = dry_bending_angle_uncertainty.length - 1; lcv >= 0; lcv--)
            {
                if(dry_bending_angle_uncertainty[lcv] != -32768.0f)
                {
                    data_table[lcv][11] = cleanString(dry_bending_angle_uncertainty[lcv]);
                }
            }
        }
      if(dry_bending_angle_confidence != null)
      {
            for(int lcv = dry_bending_angle_confidence.length - 1; lcv >= 0; lcv--)
            {
                if(dry_bending_angle_confidence[lcv] != -32768.0f)
                {
                    data_table[lcv][12] = cleanString(dry_bending_angle_confidence[lcv]);
                }
            }
        }

        //create table
        Vector rows = new Vector();
        for(int lcv1 = 0; lcv1 < t_number_of_rows; lcv1++)
        {
            Vector row = new Vector(13);
            for(int lcv2 = 0; lcv2 < 13; lcv2++)
            {
                row.add(data_table[lcv1][lcv2]);
            }
            rows.add(row);
        }
        JTable print_table = new JTable(rows, header);

        //configure table to show lines in a particular way
        print_table.setShowHorizontalLines(true);
        print_table.setShowVerticalLines(true);
        print_table.setGridColor(Color.gray);

        //display the table all in one line with a horziontal scroll bar instead of making the frame very large
        print_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
        for (Enumeration t_enum = print_table.getColumnModel().getColumns(); t_enum.hasMoreElements() ;)
        {
            ((TableColumn)t_enum.nextElement()).setHeaderRenderer(mlhr);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(print_table, 5);

        JPanel wrapper_panel  = new JPanel();
        wrapper_panel.setBackground(Color.white);
        wrapper_panel.setLayout(new BorderLayout());
        wrapper_panel.add(print_table.getTableHeader(), BorderLayout.PAGE_START);
        wrapper_panel.add(print_table, BorderLayout.CENTER);

        //left-align table
        JPanel panel  = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(wrapper_panel);

        raw_dry_table.add(panel);

        return raw_dry_table;
    }

    /**
     * Creates a list of swing components showing the NCEP GFS data:
     * a blank label, a title label and a panel holding the table
     * @return list of Objects
     */
    public Vector buildGFSDataTable()
    {
        Vector gfs_table = new Vector();
        gfs_table.add(new JLabel(" "));
        gfs_table.add(new JLabel("<html><font size=+1><b>NCEP GFS Data</b></font></html>"));

        Vector header = new Vector();
        header.add("NCEP GFS\nPressure");
        header.add("NCEP GFS\nVapor Pressure");
        header.add("NCEP GFS\nTemperature");
        header.add("NCEP GFS\nWVMR");
        header.add("NCEP GFS\nLatitude");
        header.add("NCEP GFS\nLongitude");
        header.add("NCEP GFS\nRefractivity");
        header.add("NCEP GFS\nMean_Sea_Level\nAltitude");

        //gfs profile data
        int t_number_of_rows = 0;
        // The row count is the length of the longest of the eight GFS arrays; shorter columns
        // leave single-space cells.
        if(gfs_altitude != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_altitude.length);
        }
     if(gfs_latitude != null)
     {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_latitude.length);
        }
     if(gfs_longitude != null)
     {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_longitude.length);
        }
        if(gfs_pressure != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_pressure.length);
        }
        if(gfs_temperature != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_temperature.length);
        }
        if(gfs_vapor_pressure != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_vapor_pressure.length);
        }
        if(gfs_refractivity != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_refractivity.length);
        }
     if(gfs_water_vapor_mixing_ratio != null)
        {
            t_number_of_rows = Math.max(t_number_of_rows, gfs_water_vapor_mixing_ratio.length);
        }

        String[][] data_table = new String[t_number_of_rows][8];
        for(int lcv1 = 0; lcv1 < t_number_of_rows; lcv1++)
        {
            for(int lcv2 = 0; lcv2 < 8; lcv2++)
            {
                data_table[lcv1][lcv2] = " ";
            }
        }

        //only add data if it exists
        if(gfs_pressure != null)
        {
            // Column order matches the header, which puts pressure, vapor pressure, temperature
            // and mixing ratio before the location columns and the altitude last.
            for(int lcv = gfs_pressure.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_pressure[lcv] != -32768.0f)
                {
                    data_table[lcv][0] = cleanString(gfs_pressure[lcv]);
                }
            }
        }
        if(gfs_vapor_pressure != null)
        {
            for(int lcv = gfs_vapor_pressure.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_vapor_pressure[lcv] != -32768.0f)
                {
                    data_table[lcv][1] = cleanString(gfs_vapor_pressure[lcv]);
                }
            }
        }
        if(gfs_temperature != null)
        {
            for(int lcv = gfs_temperature.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_temperature[lcv] != -32768.0f)
                {
                    data_table[lcv][2] = cleanString(gfs_temperature[lcv]);
                }
            }
        }
     if(gfs_water_vapor_mixing_ratio != null)
     {
            for(int lcv = gfs_water_vapor_mixing_ratio.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_water_vapor_mixing_ratio[lcv] != -32768.0f)
                {
                    data_table[lcv][3] = cleanString(gfs_water_vapor_mixing_ratio[lcv]);
                }
            }
        }
     if(gfs_latitude != null)
     {
            for(int lcv = gfs_latitude.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_latitude[lcv] != -32768.0f)
                {
                    data_table[lcv][4] = cleanString(gfs_latitude[lcv]);
                }
            }
        }
     if(gfs_longitude != null)
     {
            for(int lcv = gfs_longitude.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_longitude[lcv] != -32768.0f)
                {
                    data_table[lcv][5] = cleanString(gfs_longitude[lcv]);
                }
            }
        }
     if(gfs_refractivity != null)
     {
            for(int lcv = gfs_refractivity.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_refractivity[lcv] != -32768.0f)
                {
                    data_table[lcv][6] = cleanString(gfs_refractivity[lcv]);
                }
            }
        }
     if(gfs_altitude != null)
     {
            for(int lcv = gfs_altitude.length - 1; lcv >= 0; lcv--)
            {
                if(gfs_altitude[lcv] != -32768.0f)
                {
                    data_table[lcv][7] = cleanString(gfs_altitude[lcv]);
                }
            }
        }
        //create table
        Vector rows = new Vector();
        for(int lcv1 = 0; lcv1 < t_number_of_rows; lcv1++)
        {
            Vector row = new Vector(8);
            for(int lcv2 = 0; lcv2 < 8; lcv2++)
            {
                row.add(data_table[lcv1][lcv2]);
            }
            rows.add(row);
        }
        JTable print_table = new JTable(rows, header);

        //configure table to show lines in a particular way
        print_table.setShowHorizontalLines(true);
        print_table.setShowVerticalLines(true);
        print_table.setGridColor(Color.gray);

        //display the table all in one line with a horziontal scroll bar instead of making the frame very large
        print_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
        for (Enumeration t_enum = print_table.getColumnModel().getColumns(); t_enum.hasMoreElements() ;)
        {
            ((TableColumn)t_enum.nextElement()).setHeaderRenderer(mlhr);
        }
        EdgeUtils.adjustTableColumnPreferredWidths(print_table, 5);

        JPanel wrapper_panel  = new JPanel();
        wrapper_panel.setBackground(Color.white);
        wrapper_panel.setLayout(new BorderLayout());
        wrapper_panel.add(print_table.getTableHeader(), BorderLayout.PAGE_START);
        wrapper_panel.add(print_table, BorderLayout.CENTER);

        //left-align table
        JPanel panel  = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(wrapper_panel);
        gfs_table.add(panel);

        return gfs_table;
    }

    /**
     * Serializes the object in a format that is easy to re-create the object from.
     * @param out serialization stream
     */
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        // Stores only the identity fields, flags, file names, counters and the three bit sets,
        // keyed by field name in one HashMap. The loaded profile data and the date range are not
        // saved, so after readExternal they keep the values set by the no-argument constructor.
        HashMap array_map = new HashMap();
        array_map.put("file_name"        , file_name);
        array_map.put("data_group_name"        , data_group_name);
        // The int and boolean fields are autoboxed, which is why readExternal casts them to
        // Integer and Boolean.
        array_map.put("platform_number"        , platform_number);
        array_map.put("data_group_type"        , data_group_type);
        array_map.put("is_baseline_group"      , is_baseline_group);
        array_map.put("contains_data"          , contains_data);
        array_map.put("contains_data_filename" , contains_data_filename);
        array_map.put("time_diff_filename"     , time_diff_filename);
        array_map.put("dist_diff_filename"     , dist_diff_filename);
        array_map.put("date_filename"          , date_filename);
        array_map.put("time_filename"          , time_filename);
        array_map.put("lat_filename"           , lat_filename);
        array_map.put("lon_filename"           , lon_filename);
        array_map.put("qc_filename"            , qc_filename);

        array_map.put("number_of_records", number_of_records);
        array_map.put("buffer_index"     , buffer_index);

        // A null bit set is stored under its key with a null value, and readExternal restores it
        // as null, which decideWhichToDisplay then treats as stale.
        array_map.put("display_record"       , display_record);
        array_map.put("availability_bit_set" , availability_bit_set);
        array_map.put("qc_bit_set"           , qc_bit_set);

        out.writeObject(array_map);
    }

    /**
     * Deserializes the object to recreate it the same state it was in when it was serialized.
     * @param in deserialization stream
     */
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // Each key is applied only when present, so a map that lacks a key leaves the value set by
        // the no-argument constructor. The streams and buffers are not restored, so a new
        // extraction needs prepareForDataExtraction first.
        HashMap array_map = (HashMap) in.readObject();

        if(array_map.containsKey("file_name"))
        {
            file_name = (String)array_map.get("file_name");
        }
        if(array_map.containsKey("data_group_name"))
        {
            data_group_name = (String)array_map.get("data_group_name");
        }
        if(array_map.containsKey("platform_number"))
        {
            platform_number = ((Integer)array_map.get("platform_number")).intValue();
        }
        if(array_map.containsKey("data_group_type"))
        {
            data_group_type = ((Integer)array_map.get("data_group_type")).intValue();
        }
        if(array_map.containsKey("is_baseline_group"))
        {
            is_baseline_group = ((Boolean)array_map.get("is_baseline_group")).booleanValue();
        }
        if(array_map.containsKey("contains_data"))
        {
            contains_data = ((Boolean)array_map.get("contains_data")).booleanValue();
        }
        if(array_map.containsKey("contains_data_filename"))
        {
            contains_data_filename = (String)array_map.get("contains_data_filename");
        }
        if(array_map.containsKey("time_diff_filename"))
        {
            time_diff_filename = (String)array_map.get("time_diff_filename");
        }
        if(array_map.containsKey("dist_diff_filename"))
        {
            dist_diff_filename = (String)array_map.get("dist_diff_filename");
        }
        if(array_map.containsKey("date_filename"))
        {
            date_filename = (String)array_map.get("date_filename");
        }
        if(array_map.containsKey("time_filename"))
        {
            time_filename = (String)array_map.get("time_filename");
        }
        if(array_map.containsKey("lat_filename"))
        {
            lat_filename = (String)array_map.get("lat_filename");
        }
        if(array_map.containsKey("lon_filename"))
        {
            lon_filename = (String)array_map.get("lon_filename");
        }
        if(array_map.containsKey("qc_filename"))
        {
            qc_filename = (String)array_map.get("qc_filename");
        }
        if(array_map.containsKey("number_of_records"))
        {
            number_of_records = ((Integer)array_map.get("number_of_records")).intValue();
        }
        if(array_map.containsKey("buffer_index"))
        {
            buffer_index = ((Integer)array_map.get("buffer_index")).intValue();
        }

        if(array_map.containsKey("display_record"))
        {
            display_record = (BitSet)array_map.get("display_record");
        }
        if(array_map.containsKey("availability_bit_set"))
        {
            availability_bit_set = (BitSet)array_map.get("availability_bit_set");
        }
        if(array_map.containsKey("qc_bit_set"))
        {
            qc_bit_set = (BitSet)array_map.get("qc_bit_set");
        }
    }
}
