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

/**
 * Record type for one data group. addData fills a single profile's fields for display and
 * statistics. During bulk extraction the class instead streams per-record columns into temporary
 * files, and the display filters later read those files back into bit sets.
 */
public class MirsNCRecord extends Platform implements Externalizable {
    //{{{  Variable definitions and comments
    //------------------------------------------------------------------------------------------------

    static final long serialVersionUID = 1L;
    private int class_version = 1;

    /** the name of the original file that this group was extracted from */
    private String file_name;

    /** the name of the original group that this data was extracted from */
    private String data_group_name;

    /** the platform number of this group */
    private int platform_number;

    /** the type of platform that this group represents */
    private int data_group_type;

    /** true if this group is the baseline for collocations */
    private boolean is_baseline_group;

    /** true if this granule has data */
    private boolean contains_data;

    /** the latitude of the profile */
    private float latitude;

    /** the longitude of the profile */
    private float longitude;

    /** the date of the profile */
    private int date;

    /** the time of the profile */
    private int time;

    /** channel selection field */
    private short[] channel_selection;

    /** channel temperature field */
    private float[] channel_temperature;

    /** chi sq flag field */
    private byte chi_sq_flag;

    /** cloud base pressure field */
    private float cloud_base_pressure;

    /** cloud liquid water field */
    private float cloud_liquid_water;

    /** cloud liquid water profile field */
    private float[] cloud_liquid_water_profile;

    /** cloud thickness field */
    private float cloud_thickness;

    /** cloud top pressure field */
    private float cloud_top_pressure;

    /** convergency rate chi sq field */
    private float convergency_rate_chisq;
    
    /** emmisivity field */
    private float[] emmisivity;

    /** first year sea ice concentration field */
    private float first_year_sea_ice_concentration;
    
    /** granule file name field */
    private String granule_file_name;

    /** granule number field */
    private short granule_number;

    /** granule scan line field */
    private short granule_scan_line;
    
    /** graupel mass profile field */
    private float[] graupel_mass_profile;

    /** ice mass profile field */
    private float[] ice_mass_profile;

    /** integrated graupel water path field */
    private float integrated_graupel_water_path;

    /** integrated ice water path field */
    private float integrated_ice_water_path;

    /** integrated rain water path field */
    private float integrated_rain_water_path;

    /** integrated snow water path field */
    private float integrated_snow_water_path;

    /** liquid water path field */
    private float liquid_water_path;

    /** local zenith angle field */
    private float local_zenith_angle;
    
    /** multiyear sea ice concentration field */
    private float multiyear_sea_ice_concentration;
    
    /** nprovs distance difference field */
    private float nprovs_distance_difference;
    
    /** nprovs time distance field */
    private float nprovs_time_distance;
    
    /** orbital node field */
    private byte orbital_node;
    
    /** precipitation type field */
    private byte precipitation_type;
    
    /** pressure layers field */
    private float[] pressure_layers;
    
    /** pressure levels field */
    private float[] pressure_levels;
    
    /** program release number field */
    private float program_release_number;

    /** program version number field */
    private float program_version_number;

    /** qc flag field */
    private short[] qc_flag;

    /** rain flag field */
    private byte rain_flag;

    /** rain mass profile field */
    private float[] rain_mass_profile;
    
    /** rain rate field */
    private float rain_rate;
    
    /** relative azimuth angle field */
    private float relative_azimuth_angle;

    /** scan position field */
    private short scan_position;

    /** scene type field */
    private byte scene_type;
    
    /** sea ice concentration field */
    private float sea_ice_concentration;

    /** skin temperature field */
    private float skin_temperature;

    /** snow cover field */
    private byte snow_cover;

    /** snow fall rate field */
    private float snow_fall_rate;

    /** snow grain size field */
    private float snow_grain_size;

    /** snow mass profile field */
    private float[] snow_mass_profile;

    /** snow water equivalent field */
    private float snow_water_equivalent;

    /** solar zenith angle field */
    private float solar_zenith_angle;
    
    /** surface moisture field */
    private float surface_moisture;

    /** surface pressure field */
    private float surface_pressure;

    /** surface type field */
    private byte surface_type;

    /** temperature field */
    private float[] temperatures;

    /** total precipitable water for this profile */
    private float total_precipitable_water;

    /** u direction wind speed field */
    private float u_direction_wind_speed;

    /** uncorrected channel temperature field */
    private float[] uncorrected_channel_temperature;

    /** v direction wind speed field */
    private float v_direction_wind_speed;

    /** water vapor mixing ratio field */
    private float[] water_vapor_mixing_ratio;

    /** wind direction field */
    private float wind_direction;

    /** wind speed field */
    private float wind_speed;
    
    /** the dew point profile */
    private float[] dewpoints;

    /** Int to hold information about earliest data */
    private int[] earliest_data;
    
    /** Int to hold information about latest data */
    private int[] latest_data;

    /** the name of the temporary file that the contains data bit is stored in */
    private String contains_data_filename;
    
    /** the name of the temporary file that the date field is stored in */
    private String date_filename;

    /** the name of the temporary file that the time field is stored in */
    private String time_filename;

    /** the name of the temporary file that the time difference for each record is stored in */
    private String time_diff_filename;

    /** the name of the temporary file that the distance difference for each record is stored in */
    private String dist_diff_filename;
    
    /** the name of the temporary file that the latitude is stored in */
    private String lat_filename;

    /** the name of the temporary file that the longitude is stored in */
    private String lon_filename;
    
    /** the name of the temporary file that the emminating qc array is stored in */
    private String qc_filename;
    
    /** the name of the temporary file that the emminating rain_rate array is stored in */
    private String rainrate_filename;
    
    /** the name of the temporary file that the terrain array is stored in */
    private String terrain_filename;
    
    /** the stream used to write the contains data bit to the temporary file */
    private FileOutputStream contains_data_file;
    
    /** the stream used to write the date value to the temporary file */
    private FileOutputStream date_file;

    /** the stream used to write the time value to the temporary file */
    private FileOutputStream time_file;
    
    /** the stream used to write the latitude values to the temporary file */
    private FileOutputStream lat_file;

    /** the stream used to write the longitude values to the temporary file */
    private FileOutputStream lon_file;
    
    /** the stream used to write the emminating qc arrays to the temporary file */
    private FileOutputStream qc_file;
    
    /** the stream used to write the rainrate arrays to the temporary file */
    private FileOutputStream rainrate_file;
    
    /** the stream used to write the terrain arrays to the temporary file */
    private FileOutputStream terrain_file;
    
    /** the number of records in each vector */
    private int number_of_records;

    /** The index of the current value being stored */
    private int buffer_index;

    /** the values of the contains data bit that gets written to the temporary file */
    private short[] contains_data_buffer;
    
    /** the values of the date that gets written to the temporary file */
    private int[] date_buffer;

    /** the values of the time that gets written to the temporary file */
    private int[] time_buffer;
    
    /** the values of the latitude that gets written to the temporary file */
    private float[] lat_buffer;

    /** the values of the longitude that gets written to the temporary file */
    private float[] lon_buffer;
    
    /** the values of the emminating rain rate array that gets written to the temporary file */
    private float[] rainrate_buffer;
    
    /** the values of the emminating qc array that gets written to the temporary file */
    private short[] qc_buffer;
    
    /** the values of the terrain array that gets written to the temporary file */
    private short[] terrain_buffer;
    
    /** The bit set of values to display during a plot operation (Zoom, Pan, etc.) */
    private BitSet display_record;
    
    /** The bit set of records that pass the availability settings */
    private BitSet availability_bit_set;
    
    /** The bit set of quality_control flag settings. true - the record passes the quality control
     * settings, false - the record does not. */
    private BitSet qc_bit_set;
    
    /** The bit set of rain rate data */
    private BitSet rainrate_bit_set;
    
    /** The bit set of terrain data */
    private BitSet terrain_bit_set;
    
    /**
     * Number of records held in memory per column before a flush; the readers use the same chunk
     * size. Records have fixed width, so the file layout does not depend on this value.
     */
    private static final int BUFFER_SIZE = 100;
    
    //Values for different classes of decision for different parameters
    public static final int ALL          = 0;

    /**
     * These selectors, together with ALL above, choose which bit set decideWhichToDisplay discards
     * and rebuilds; ALL discards all four.
     */
    public static final int AVAILABILITY = 1;

    public static final int QC           = 2;
  
    public static final int TERRAIN      = 3;

    public static final int RAIN_RATE    = 4;
    //------------------------------------------------------------------------------------------------
    //}}}

    //{{{  Constructors, initialize(), prepareForDataExtraction()
    //------------------------------------------------------------------------------------------------

    /**
     * Constructor which sets up a basic platform record.
     *
     * @param file_name          the name of the original file that this group was extracted from
     * @param platform_number    the platform number of this group
     * @param data_group_name    the name of the data group that this data was extracted from
     * @param data_group_type    the type of platform the data in this instance represents
     */
    public MirsNCRecord(String file_name, int platform_number, String data_group_name, int data_group_type) {
        this.file_name = file_name;
        this.platform_number = platform_number;
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        // Platform 0 becomes the baseline; other numbers leave the flag false until
        // setIsBaselinePlatform changes it.
        if (platform_number == 0) {
            this.is_baseline_group = true;
        }
        // -32768 means the date range has no value yet. Only index 0 is checked for it, and both
        // index 0 and index 1 are always set together.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }

    /**
     * Constructor used to create an instance of an MirsNCRecord when reading in a
     * session.
     */
    public MirsNCRecord() {
        // file_name is still null and platform_number 0 here, so initialize builds paths
        // containing "null" and "0". readExternal then replaces them with the saved file names.
        earliest_data = new int[2];
        Arrays.fill(earliest_data, -32768);
        latest_data = new int[2];
        Arrays.fill(latest_data, -32768);
        initialize();
    }
    
    /**
     * Used to initialize this class.
     */
    public void initialize() {
    	//Construct file names for all the temporary files
    	String base_name = System.getProperty ("user.dir") ;
        // With user.dir /home/u, file_name f.nc and platform 2, the base is
        // /home/u/pdisp_dir/files/f.nc/2, giving files such as
        // /home/u/pdisp_dir/files/f.nc/2_latitude.tmp. FileOutputStream does not create the f.nc
        // directory, so it must exist before extraction.
        base_name += System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator") +
        "files" + System.getProperty("file.separator") + file_name + System.getProperty("file.separator")
        + platform_number;

        // The time and distance difference files are only read in this class, through
        // getTimeDifference and getDistanceDifference.
        time_diff_filename = base_name + "_time_difference.tmp";
       	dist_diff_filename = base_name + "_distance_difference.tmp";
       	contains_data_filename = base_name + "_containsdata.tmp";
       	date_filename = base_name + "_date.tmp";
       	time_filename = base_name + "_time.tmp";
       	lat_filename = base_name + "_latitude.tmp";
       	lon_filename = base_name + "_longitude.tmp";
       	qc_filename = base_name + "_qc.tmp";
       	rainrate_filename = base_name + "_rainrate.tmp";
       	terrain_filename = base_name + "_terrain.tmp";
    }
    
    /**
     * This method opens the temporary files and fills the buffers before the data
     * is extracted.
     *
     * @param number_of_records   the total number of records for all platforms.
     */
    public void prepareForDataExtraction(int number_of_records) {
    	// This count covers all platforms. It sizes the display bit set and bounds every read loop
    	// over the temporary files.
    	this.number_of_records = number_of_records;
    	
    	try {
    		    // FileOutputStream truncates any existing file. If one open fails, the streams
    		    // after it in this list are not opened and stay as they were.
    		    contains_data_file = new FileOutputStream(contains_data_filename); 
    		    date_file = new FileOutputStream(date_filename);
    		    time_file = new FileOutputStream(time_filename);
    		    lat_file = new FileOutputStream(lat_filename);
    		    lon_file = new FileOutputStream(lon_filename);
    		    qc_file = new FileOutputStream(qc_filename);
    		    rainrate_file = new FileOutputStream(rainrate_filename);
    		    terrain_file = new FileOutputStream(terrain_filename);
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    	}
    	
    	//initialize the buffers
    	contains_data_buffer = new short[BUFFER_SIZE];
    	date_buffer = new int[BUFFER_SIZE];
    	time_buffer = new int[BUFFER_SIZE];
    	lat_buffer = new float[BUFFER_SIZE];
    	lon_buffer = new float[BUFFER_SIZE];
    	qc_buffer = new short[BUFFER_SIZE];
    	rainrate_buffer = new float[BUFFER_SIZE];
    	terrain_buffer = new short[BUFFER_SIZE];
    	
    	// -32768 is the fill value for every column except contains-data, which starts at 0 to
    	// mean no data.
    	int sfillValue = -32768;
    	int ifillValue = -32768;
        float ffillValue = -32768.0F;
    	
    	Arrays.fill(contains_data_buffer, (short) 0);
    	Arrays.fill(date_buffer, ifillValue);
    	Arrays.fill(time_buffer, ifillValue);
    	Arrays.fill(lat_buffer, ffillValue);
    	Arrays.fill(lon_buffer, ffillValue);
    	Arrays.fill(qc_buffer, (short) sfillValue);
    	Arrays.fill(rainrate_buffer, ffillValue);
    	Arrays.fill(terrain_buffer, (short) sfillValue);
    	
    	//point to the beginning of the buffers
    	buffer_index = 0;
    	
    	// A new BitSet is all false, so nothing is displayed until turnAllCollocationsOn or
    	// decideWhichToDisplay sets the bits.
    	display_record = new BitSet(this.number_of_records);
    }

    /**
     * Not used by this platform.
     *
     * @param collocations    unused
     */
    public void extractData(short[] collocations) 
    {
    }
    
    /**
     * This method is called by the thread that is pulling the data out of
     * the netcdf file associated with each platform and storing it in a memory
     * buffer temporarily to eventually be written to a permanent temporary file to
     * be read in later for plotting or emminating.
     *
     * @param g                     a single group which contains all info for this record
     * @param progress_monitor      the progress monitor to update
     * @param total_count           the total number of records to extracted
     * @param collocation_counter   the number of records currently extracted
     * @param start_progress        the starting percent in the progress monitor's bar
     * @param end_progress          the ending percent in the progress monitor's bar    
     * @return the number of records extracted so far
     */
    public int extractData(Group g, ProgressMonitor progress_monitor,
    		                      int total_count, int collocation_counter, int start_progress, int end_progress) 
    {
    	
    	try {
    		
    		// Each column is filled only when its array was read, so a null result leaves that
    		// column at its fill value for every record of this group.
    		ArrayFloat.D1 aflat = readFloatArrayD1(g, "latitude");
    		ArrayFloat.D1 aflon = readFloatArrayD1(g, "longitude");
    		ArrayInt.D1 aidate = readIntArrayD1(g, "date");
    		ArrayInt.D1 aitime = readIntArrayD1(g, "time");
    		ArrayShort.D2 aqsqc_flag = readShortArrayD2(g, "qc_flag");
    		ArrayFloat.D1 aflqc_flag = readFloatArrayD1(g, "convergency_rate_(chi_sq)");
    		ArrayFloat.D1 afrain_rate = readFloatArrayD1(g, "rain_rate");
    		ArrayByte.D1 abtsurface_type = readByteArrayD1(g, "surface_type");
    		
                // set number of records
                int num_records = g.findVariable("latitude").getShape()[0];
    		
    		for (int k = 0; k < num_records; k++) 
                {
                        //update the progress bar as we read in the data
                        collocation_counter++;
                        // Progress is scaled into the caller's slice of the bar. With start 10,
                        // end 50, total_count 200 and collocation_counter 50, the value is
                        // 10 + 0.25*40 = 20.
                        int progress = start_progress + (int) ((collocation_counter / (float) total_count) *
                        ((float) end_progress - start_progress));
                        progress_monitor.setProgress(progress);
                        progress_monitor.setNote("Extracting data: " + progress + "%");

                        if(aflat != null && aflon != null)
    		        {
                            // A record counts as having data only when both latitude and longitude
                            // are present and neither equals the fill value. Otherwise the slot
                            // keeps the 0 it was filled with.
                            if(aflat.get(k) != -32768.0F && aflon.get(k) != -32768.0F) 
                            {
    			        contains_data_buffer[buffer_index] = (short) 1;
			    }
			}
			
			if(aidate != null)
			{
                            date_buffer[buffer_index] = aidate.get(k);
			}
			 
			if(aitime != null)
			{
			    time_buffer[buffer_index] = aitime.get(k);
			}
			
		        if(aflat != null)
			{
			    lat_buffer[buffer_index] = aflat.get(k); 
			}
			
      			if(aflon != null)
			{	
			    lon_buffer[buffer_index] = aflon.get(k);
			}
			
			if(aqsqc_flag != null && aflqc_flag != null)
			{
			    // This pass/fail rule must stay the same as the one in getQCFlag. Otherwise the qc
			    // slider and the single-profile "Quality Flag" row will disagree about the same
			    // record.
			    int qc_flag_array[] = new int[2];
			    qc_flag_array[0] = aqsqc_flag.get(k, 0);
			    qc_flag_array[1] = aqsqc_flag.get(k, 1);
			    float chi_sq = aflqc_flag.get(k);
			    
			    boolean qc = true;
			    
			    // check the overall qc flag
		            if (qc_flag_array[0] != 0 && qc_flag_array[0] != 1)
                                qc = false;

		            // check for indication of a land pixel contaminating the sea pixel
                            if ((qc_flag_array[1] & 0x0008) == 0x0008)
		                qc = false;
		            
		            // check the value of chisq
		            if (chi_sq < 0 || chi_sq > 2)
		            	qc = false;
		            	
			    if(qc)
			    {
                            // 0 marks a pass and 1 a fail. When either qc input is missing, the
                            // slot keeps its -32768 fill.
                            qc_buffer[buffer_index] = 0;
			    }
			    else
			    {
                            qc_buffer[buffer_index] = 1;
			    }
			
			}
    			
			if(afrain_rate != null)
			{
			    rainrate_buffer[buffer_index] = afrain_rate.get(k);
			}
			if(abtsurface_type != null)
			{
			    // The byte is widened to short with its sign kept, so a byte of -128 is stored as
			    // -128.
			    terrain_buffer[buffer_index] = abtsurface_type.get(k);
			}
			
		    buffer_index++;
			
		    if(buffer_index >= BUFFER_SIZE)
                    {
                        // writeExtractedData sets buffer_index back to 0 whether or not the
                        // writes succeed.
                        writeExtractedData();
                        
                        int sfillValue = -32768;
    	    	    	int ifillValue = -32768;
    		        float ffillValue = -32768.0F;
    		        
                        // The buffers are refilled after a flush, so slots that are not
                        // overwritten before the next flush are written out with their fill
                        // values.
                        Arrays.fill(contains_data_buffer, (short) 0);
                        Arrays.fill(date_buffer, ifillValue);
                        Arrays.fill(time_buffer, ifillValue);
                        Arrays.fill(lat_buffer, ffillValue);
                        Arrays.fill(lon_buffer, ffillValue);
                        Arrays.fill(qc_buffer, (short) sfillValue);
                        Arrays.fill(rainrate_buffer, ffillValue);
                        Arrays.fill(terrain_buffer, (short) sfillValue);
                        
                    }
                            
            }//end k for
                    
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	// The returned count includes this group's records. The caller passes it back in as
    	// collocation_counter so the progress keeps rising across groups.
    	return collocation_counter;
    }
    
    /**
     * This method takes all data currently in the memory buffer and writes them to the
     * appropriate temporary file for this satellite
     *
     */
    private void writeExtractedData() 
    {
    	// updateDateRange runs first because it scans the same first buffer_index entries that
    	// this method discards at the end by setting buffer_index to 0.
    	try {
			//set the start date and end dates
			updateDateRange();
		
    		//Write out the contains data bits
    		ByteArrayOutputStream temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		// DataOutputStream writes big-endian with fixed widths: 2 bytes per short and 4 per
    		// int or float. Record r therefore sits at byte r*2 or r*4, and every reader in this
    		// class relies on that layout.
    		DataOutputStream dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeShort(contains_data_buffer[i]);
    		}
    		byte[] b = temp.toByteArray();
    		// Each flush writes the same number of entries to all eight files, which keeps record
    		// r at the same index in every column.
    		contains_data_file.write(b);
    		
    		
    		//Write out the date
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeInt(date_buffer[i]);
    		}
    		b = temp.toByteArray();
    		date_file.write(b);
    	
    		//Write out the time
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeInt(time_buffer[i]);
    		}
    		b = temp.toByteArray();
    		time_file.write(b);
    		
    		//Write out the latitude
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeFloat(lat_buffer[i]);
    		}
    		b = temp.toByteArray();
    		lat_file.write(b);
    		
    		//Write out the longitude
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeFloat(lon_buffer[i]);
    		}
    		b = temp.toByteArray();
    		lon_file.write(b);
    		
    		//Write out the qc bits
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeShort(qc_buffer[i]);
    		}
    		b = temp.toByteArray();
    		qc_file.write(b);
    		
    		//Write out the rainrate
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeFloat(rainrate_buffer[i]);
    		}
    		b = temp.toByteArray();
    		rainrate_file.write(b);
    		
    		//Write out the terrain
    		temp = new ByteArrayOutputStream(); //buffer to hold the data being written
    		dos_temp = new DataOutputStream(temp);
    		for (int i = 0; i < buffer_index; i++) { 
    			dos_temp.writeShort(terrain_buffer[i]);
    		}
    		b = temp.toByteArray();
    		terrain_file.write(b);
    		
    		//Set the buffer index to the beginning
    		buffer_index = 0;
    	} catch(IOException ioe) {
    		ioe.printStackTrace();
    		buffer_index = 0;
    	}
    }
    
    /**
     *  This method is called to find the new end date and start date that
     *  is displayed in the platform panel.
     */
    private void updateDateRange()
    {
		// Slots where either date or time holds the -32768 fill are skipped. Filler and missing
		// records therefore never widen the range.
		for (int i = 0; i < buffer_index; i++) {		
			//as a default, set the earliest date and time if it is currently not set
		    if (date_buffer[i] != -32768 && time_buffer[i] != -32768) {
				// Dates are compared first and times only break ties, so the pair orders like a
				// single timestamp. Index 0 of each range array is the date and index 1 the time.
				if (earliest_data[0] == -32768 || 
						date_buffer[i] < earliest_data[0] ||
						(date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1])) {
					earliest_data[0] = date_buffer[i];
					earliest_data[1] = time_buffer[i]; 
				} 
				
				if (latest_data[0] == -32768 ||
						date_buffer[i] > latest_data[0] ||
						(date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1])) {
					latest_data[0] = date_buffer[i];
					latest_data[1] = time_buffer[i];
				}
		    }
		}	
    }
    
    /**
     * This method is used to add extra records to the temporary files that do not
     * contain any data (but are needed to allow platforms that are different sizes to
     * line up).
     *
     * @param number_of_records        the number of records to add
     *
     */
    public void addFillerToTemporaryFiles(int number_of_records) 
    {
    	int sfillValue = -32768;
    	int ifillValue = -32768;
        float ffillValue = -32768.0F;
        
        // Filler records take up record positions just like real ones, keeping record indexes in
        // line with larger platforms. Their contains-data value of 0 makes the availability check
        // treat them as records without data.
        for (int i = 0; i < number_of_records; i++) {
        	//add all sorts of data to the buffers
        	contains_data_buffer[buffer_index] = 0;
        	date_buffer[buffer_index] = ifillValue;
        	time_buffer[buffer_index] = ifillValue;
        	lat_buffer[buffer_index] = ffillValue;
        	lon_buffer[buffer_index] = ffillValue;
        	qc_buffer[buffer_index] = (short) sfillValue;
        	rainrate_buffer[buffer_index] = ffillValue;
        	terrain_buffer[buffer_index] = (short) sfillValue;
        	
        	//move buffer index to the next location
        	++buffer_index;
        	
        	//see if we need to write to disk yet
        	if (buffer_index >= BUFFER_SIZE) {
        		writeExtractedData(); //write out all data currently in the buffers

                Arrays.fill(contains_data_buffer, (short) 0);
                Arrays.fill(date_buffer, ifillValue);
                Arrays.fill(time_buffer, ifillValue);
                Arrays.fill(lat_buffer, ffillValue);
                Arrays.fill(lon_buffer, ffillValue);
                Arrays.fill(qc_buffer, (short) sfillValue);
                Arrays.fill(rainrate_buffer, ffillValue);
                Arrays.fill(terrain_buffer, (short) sfillValue);
        	}
        }
    }

    /**
     * This method is called once all the data has been extracted. 
     * It writes any remaining data in the buffers to disk, 
     * deletes the buffer arrays and closes the streams.
     *
     */
    public void finishDataExtraction() 
    {
        writeExtractedData();
    	//delete the data memory buffers
    	contains_data_buffer = null;
    	date_buffer = null;
    	time_buffer = null;
    	lat_buffer = null;
    	lon_buffer = null;
    	qc_buffer = null;
    	rainrate_buffer = null;
    	terrain_buffer = null;
    	    	
    	//Close the temporary file streams
    	try {
    	    contains_data_file.close();
    		date_file.close();
    		time_file.close();
    		lat_file.close();
    		lon_file.close();
    		qc_file.close();
    		rainrate_file.close();
    		terrain_file.close();
    		
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }

    //------------------------------------------------------------------------------------------------
    //}}}

    //{{{  createPlotters() methods, and affiliated methods
    //------------------------------------------------------------------------------------------------

    /**
     * This method creates a vector of plotters for the PlatformPanel to use
     * to plot the data.
     *
     * @param panel    the PlatformPanel that the plotters will be used in
     */
    public Vector createMapPlotters(PlatformPanel panel) {
        // The panel must be a MirsNCPlatformPanel, or the cast throws ClassCastException.
        MirsNCPlatformPanel platformpanel = (MirsNCPlatformPanel) panel;
        Vector plotters = new Vector();

        // The baseline group is always plotted. Other groups are plotted only when the panel shows
        // locations. In both cases the name is blank unless satellite names are shown.
        if (is_baseline_group) {
            String station_name = "";
            if (platformpanel.getShowSatName())
                station_name = getPlatformDescription();
            plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, 
            		Color.black, station_name, number_of_records, is_baseline_group));
        }else { //add a plotter for this group
	        if ((platformpanel).getShowLocation()) {
	    		String station_name = getPlatformDescription();
	    		if (!platformpanel.getShowSatName()) station_name = "";
	            plotters.add(new PdispLocationPlotter(
	            lat_filename, lon_filename, Color.black, station_name, number_of_records, is_baseline_group));
            	}
        }

        return plotters;
    }
    
    /**
     * This method creates a vector of plotters for the VstatPlatformPanel to use
     * to plot the data.
     *
     * @param panel    the VstatPlatformPanel that the plotters will be used in
     */
    public Vector createGraphPlotters(PlatformPanel panel) {
        MirsNCPlatformPanel vstatpanel = (MirsNCPlatformPanel) panel;
        Vector plotters = new Vector();

        if ((vstatpanel).getShowSurface()) {

        	String description = getPlatformDescription();

       		// The surface line uses the surface_pressure of the profile last loaded by addData.
       		plotters.add(new ProfileSurfacePlotter(description, surface_pressure, -32768.0F, -32768));
        }

        return plotters;
    }
    
    /**
     * This method is used to turn on all collocations for this group.
     *
     */
    public void turnAllCollocationsOn() {
    	// display_record is null until prepareForDataExtraction, setNumberOfCollocations or
    	// readExternal sets it, and then there is nothing to turn on.
    	if (display_record == null) return; 
    	
    	//update records to display bit set.
    	display_record.clear();
    	display_record.flip(0, number_of_records); 
    	
    	//update other bit sets as well
    	if (is_baseline_group) doAvailabilityCheck(null);
    	else {
    		availability_bit_set = new BitSet(number_of_records);
    		availability_bit_set.clear();
    		availability_bit_set.flip(0, number_of_records);
    	}
    	qc_bit_set = new BitSet(number_of_records);
    	qc_bit_set.clear();
    	qc_bit_set.flip(0, number_of_records);
    	
    	rainrate_bit_set = new BitSet(number_of_records);
    	rainrate_bit_set.clear();
    	rainrate_bit_set.flip(0, number_of_records);
    	
    	terrain_bit_set = new BitSet(number_of_records);
    	terrain_bit_set.clear();
    	terrain_bit_set.flip(0, number_of_records);
    }
    
    /***
     * This method is used to make sure the number of collocations is updated. This
     * is used when re-collocate is pushed and new platforms get added.
     * 
     * @param number_of_collocations    the new number of collocations
     * @return always null
     */
    public BitSet redecideWhichToDisplay(int number_of_collocations, PlatformPanel panel) {
    	// The count is changed before the bit sets are rebuilt because every check method sizes
    	// its set and its read loop from number_of_records.
    	this.number_of_records = number_of_collocations;
    	
    	display_record = new BitSet(number_of_collocations);
    	
    	//reset the display bit
        turnAllCollocationsOn();
        
        //reset all the bit sets
        decideWhichToDisplay(ALL, panel);
        
        // The rebuilt set is not returned; callers get it from decideWhichToDisplay.
        return null;
    }
    
    /**
     * This method returns a BitSet of all the records that should be displayed.
     *
     * @param reset_bit_sets    which bit sets to rebuild
     * @param panel       the platform panel that needs to know which records to plot
     * @return all the records that should be displayed (based on the decision criteria)
     */
    public BitSet decideWhichToDisplay(int reset_bit_sets, PlatformPanel panel) 
    {
    	//get the MirsNCPlatformPanel that has a map on it.
    	MirsNCPlatformPanel mp = (MirsNCPlatformPanel) panel;
    	
    	//depending on which slider moved, reset bitsets as needed so they can be potentially
    	//updated below
    	switch(reset_bit_sets) {
    	// ALL drops all four sets. Each other selector drops only its own set, so the remaining
    	// filters keep their earlier result without reading their files again.
    	case ALL: 
    		availability_bit_set = null;
    		qc_bit_set = null;
    		rainrate_bit_set = null;
    		terrain_bit_set = null;
    		break;
    	
    	case AVAILABILITY:
    		availability_bit_set = null;
    		break;
    	
    	case QC:
    		qc_bit_set = null;
    		break;
    		
    	case TERRAIN:
    		terrain_bit_set = null;
    		break;
    		
    	case RAIN_RATE:
    		rainrate_bit_set = null;
    		break;
    		
    	default:
    		break;
    	}
    	
    	//create any bit sets that do not exist
    	if (availability_bit_set == null) doAvailabilityCheck(mp);
    	if (qc_bit_set == null)           doQCCheck(mp);
    	if (rainrate_bit_set == null) doRainRateCheck(mp);
    	if (terrain_bit_set == null) doTerrainCheck(mp);
    	
    	//now set the display bit set
    	display_record.clear();
    	// Starting from all records set and and-ing each filter means a record is shown only when
    	// every filter passes it. Bits at or beyond number_of_records stay clear.
    	display_record.flip(0, number_of_records); 
    	
    	//the display_bit_set is updated by performing multiple
    	//and() operations to the display_bit_set with each record availability bit set
    	display_record.and(availability_bit_set);
    	display_record.and(qc_bit_set);
    	display_record.and(rainrate_bit_set);
    	display_record.and(terrain_bit_set);
    	
    	// Return the display_bit_set
    	return display_record;
    }
    
    /**
     * This method is used to decide what records from this group should be displayed based on the 
     * availability bit on the slider panel.
     */
    private void doAvailabilityCheck(MirsNCPlatformPanel mp) {
    	
    	boolean[] availability = new boolean[2];
    	
    	// A null panel counts as every setting being on. turnAllCollocationsOn passes null for the
    	// baseline group, which still hides records without data because of the baseline rule
    	// below.
    	if (mp != null) availability = mp.getAvailabilitySettings();
    	else Arrays.fill(availability, true);
    	
    	// New BitSets start all false, which is why the loop below can set each bit without
    	// clearing first.
    	availability_bit_set = new BitSet(number_of_records);
    	
    	//if all is turned on, no need for complicated algorithm - take shortcut
    	//baseline group doesn't take into account the NA value
    	boolean range_available = availability[0];
    	boolean na_available = availability[1];
    	
    	// The baseline group never shows records without data, even when the NA setting is on. So
    	// for the baseline the shortcut below is only taken if the panel turns both settings on
    	// and the group is not the baseline.
    	if (is_baseline_group) na_available = false;
    	
    	if (range_available && na_available)
    	{
    		//we want to see all records - so just turn all the bits in the bit set on
    		availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
    	} else {
    		try (DataInputStream fis = new DataInputStream( new FileInputStream(contains_data_filename))) {

    			int i = 0;
    			// Reads the contains-data file in chunks of BUFFER_SIZE shorts. With 250 records
    			// the chunks are 100, 100 and 50 values, which is 200, 200 and 100 bytes.
    			while(i < number_of_records)
    			{
    				//figure out the size of the buffer we need to read in
    				int size = BUFFER_SIZE;
    				if (i + BUFFER_SIZE > number_of_records) size = number_of_records - i;
    				
    				//read in useful values
    				byte[] temp = new byte[size * 2];

    				//Read in all the bytes
    				fis.readFully(temp);

    				//Convert temp to a DataInputStream to allow reads of all basic data types
    				DataInputStream dis_temp = new DataInputStream(new ByteArrayInputStream(temp));

    				//fill in the buffer with the data from the buffer
    				for (int j = 0; j < size; j++, i++) {
    					
    					short availability_value = dis_temp.readShort();
    					
    					//The default value for this bit is true
    					boolean value = true;

    					// Values written by extraction are 1 for a record with data and 0 for one
    					// without. A -32768 value is hidden whatever the settings are.
    					if (availability_value == -32768)
    						value = false;

    					//records that contain data are hidden when the range setting is off
    					if (!range_available && availability_value == 1)
    						value = false;

    					//records without data are hidden when the NA setting is off
    					if (!na_available && availability_value == 0)
    						value = false;

    					//set the value in the availability bit set - this can be done w/o checking to 
    					//see what the current bit is set at because this is the only place this bit set 
    					//is changed so it is 0 by default
    					availability_bit_set.set(i, value);
    				}
    			}

    			fis.close();
    		} catch (IOException ioe)
    		{
    			ioe.printStackTrace();
    		}
    	}
    }
    
    /**
     * This method is used to decide what records from this group should be displayed based on the 
     * qc bit on the slider panel.
     */
    private void doQCCheck(MirsNCPlatformPanel mp) {
    	
    	// The panel must not be null here; unlike doAvailabilityCheck, there is no default when it
    	// is missing.
    	boolean[] qc_settings = mp.getQCSettings();
    	
    	qc_bit_set = new BitSet(number_of_records);
    	// The set starts all false, so if the read fails part way, the remaining records are
    	// hidden.
    	qc_bit_set.clear();
    	
    	//if all is turned on, no need for complicated algorithm - take shortcut
    	if (qc_settings[0] && qc_settings[1] && qc_settings[2]) {
    		qc_bit_set.flip(0, number_of_records); 
    	} else {
    		try (DataInputStream fis = new DataInputStream(new FileInputStream(qc_filename))) {

    			int i = 0;
    			while(i < number_of_records)
    			{
    				//figure out the size of the buffer we need to read in
    				int size = BUFFER_SIZE;
    				if (i + BUFFER_SIZE > number_of_records) size = number_of_records - i;
    				
    				//read in useful values
    				byte[] temp = new byte[size * 2];

    				//Read in all the bytes
    				fis.readFully(temp);

    				//Convert temp to a DataInputStream to allow reads of all basic data types
    				DataInputStream dis_temp = new DataInputStream(new ByteArrayInputStream(temp));

    				//fill in the buffer with the data from the buffer
    				for (int j = 0; j < size; j++, i++) {
    					
    					short qc_value = dis_temp.readShort();
    					
    					//The default value for this bit is true
    					boolean value = true;

    					// Setting 0 hides values below 2 and setting 1 hides values of 2 and
    					// above. Extraction writes only 0 for a pass, 1 for a fail and -32768 when
    					// a qc input is missing, so all three of those fall under setting 0.
    					if(!qc_settings[0] && qc_value < 2)
    						value = false;
    					if(!qc_settings[1] && qc_value >= 2)
    						value = false;
    					// The -128 check is separate from the two range checks. A value that is
    					// below 2 and equal to -128 is hidden if either setting 0 or setting 2 is
    					// off.
    					if (!qc_settings[2] && qc_value == -128)
    						value = false;

    					//set the value in the qc bit set - this can be done w/o checking to 
    					//see what the current bit is set at because this is the only place this bit set 
    					//is changed so it is 0 by default
    					qc_bit_set.set(i, value);
    				}
    			}

    			fis.close();
    		} catch (IOException ioe)
    		{
    			ioe.printStackTrace();
    		}
    	
    	}
    }
    
    /**
     * This method is used to decide what records from this group should be displayed based on the 
     * rainrate bit on the slider panel.
     */
    private void doRainRateCheck(MirsNCPlatformPanel mp) {
    	
    	boolean[] rainrate_settings = mp.getRainRateSettings();
    	
    	rainrate_bit_set = new BitSet(number_of_records);
    	rainrate_bit_set.clear();
    	
    	//if all is turned on, no need for complicated algorithm - take shortcut
    	if (rainrate_settings[0] && rainrate_settings[1] && rainrate_settings[2]) {
    		rainrate_bit_set.flip(0, number_of_records); 
    	} else {
    		try (DataInputStream fis = new DataInputStream(new FileInputStream(rainrate_filename))) {

    			int i = 0;
    			while(i < number_of_records)
    			{
    				//figure out the size of the buffer we need to read in
    				int size = BUFFER_SIZE;
    				if (i + BUFFER_SIZE > number_of_records) size = number_of_records - i;
    				
    				//read in useful values
    				byte[] temp = new byte[size * 4]; // size of float here

    				//Read in all the bytes
    				fis.readFully(temp);

    				//Convert temp to a DataInputStream to allow reads of all basic data types
    				DataInputStream dis_temp = new DataInputStream(new ByteArrayInputStream(temp));

    				//fill in the buffer with the data from the buffer
    				for (int j = 0; j < size; j++, i++) {
    					
    					float rainrate_value = dis_temp.readFloat();
    					
    					//The default value for this bit is true
    					boolean value = true;

    					// Setting 0 hides a rain rate of exactly zero, setting 1 hides positive
    					// rates and setting 2 hides the -32768 fill. Negative values other than
    					// the fill are never hidden.
    					if (!rainrate_settings[0] && rainrate_value == 0)
    						value = false;
    					if (!rainrate_settings[1] && rainrate_value > 0)
    						value = false;
    					if (!rainrate_settings[2] && rainrate_value == -32768.0F)
    						value = false;

    					//set the value in the rainrate bit set - this can be done w/o checking to 
    					//see what the current bit is set at because this is the only place this bit set 
    					//is changed so it is 0 by default
    					rainrate_bit_set.set(i, value);
    				}
    			}

    			fis.close();
    		} catch (IOException ioe)
    		{
    			ioe.printStackTrace();
    		}
    	
    	}
    }
    
    /**
     * This method is used to decide what records from this group should be displayed based on the 
     * terrain bit on the slider panel.
     */
    private void doTerrainCheck(MirsNCPlatformPanel mp) {
    	// The panel must not be null, and the array it returns needs at least five entries.
    	boolean[] terrain_settings = mp.getTerrainSettings();
    	
    	terrain_bit_set = new BitSet(number_of_records);
    	
    	//if all is turned on, no need for complicated algorithm - take shortcut
    	if (terrain_settings[0] && terrain_settings[1] && terrain_settings[2]
    	                                                                  && terrain_settings[3] && terrain_settings[4]) {
    		terrain_bit_set.clear();
    		terrain_bit_set.flip(0, number_of_records); 
    	} else {
    		try (DataInputStream fis = new DataInputStream(new FileInputStream(terrain_filename))) {

    			int i = 0;
    			while(i < number_of_records)
    			{
    				//figure out the size of the buffer we need to read in
    				int size = BUFFER_SIZE;
    				if (i + BUFFER_SIZE > number_of_records) size = number_of_records - i;
    				
    				//read in useful values
    				byte[] temp = new byte[size * 2];

    				//Read in all the bytes
    				fis.readFully(temp);

    				//Convert temp to a DataInputStream to allow reads of all basic data types
    				DataInputStream dis_temp = new DataInputStream(new ByteArrayInputStream(temp));

    				//fill in the buffer with the data from the buffer
    				for (int j = 0; j < size; j++, i++) {
    					
    					short terrain_value = dis_temp.readShort();
    					
    					//The default value for this bit is true
    					boolean value = true;

    					// The settings indexes do not follow the surface codes in order. Setting 1
    					// governs code 2, which buildParameterTable labels "land", and setting 2
    					// governs code 1, labelled "sea ice". Settings 0, 3 and 4 govern codes 0,
    					// 3 and -128.
    					if(!terrain_settings[0] && terrain_value == 0)
    						value = false;
    					if(!terrain_settings[1] && terrain_value == 2)
    						value = false;
    					if(!terrain_settings[2] && terrain_value == 1)
    						value = false;
    					if(!terrain_settings[3] && terrain_value == 3)
    						value = false;
    					// A terrain value matching none of these codes, such as the -32768 fill
    					// for a group with no surface_type, always stays visible.
    					if (!terrain_settings[4] && terrain_value == -128)
    						value = false;

    					//set the value in the terrain bit set - this can be done w/o checking to 
    					//see what the current bit is set at because this is the only place this bit set 
    					//is changed so it is 0 by default
    					terrain_bit_set.set(i, value);
    				}
    			}

    			fis.close();
    		} catch (IOException ioe)
    		{
    			ioe.printStackTrace();
    		}

    	}
    }
    
    
    /**
     * All records of this group are used for automated verification statistics.
     *
     * @return a BitSet with every record set
     */
    public BitSet decideWhichToUseForAutoVstat(int method, boolean qc, boolean two_km_slider,
    		boolean four_km_slider, boolean eight_km_slider) {
    	// The arguments are ignored; every record is always used.
    	BitSet use_bit_set = new BitSet(number_of_records);
    	
    	use_bit_set.clear();
	
	use_bit_set.flip(0, number_of_records); 
    	
    	return use_bit_set;
    }
    
    public void addDataBuffer(short[] collocations) {
    }
    
    /**
     * This method sets the number of collocations and resets the display bit set.
     *
     * @param number_of_records    the number of collocations
     */
    public void setNumberOfCollocations(int number_of_records) {
        // The new display set is all false until turnAllCollocationsOn or decideWhichToDisplay
        // fills it.
        this.number_of_records = number_of_records;
        display_record = new BitSet(this.number_of_records);
    }
    
    //------------------------------------------------------------------------------------------------
    //}}}


    //{{{  addData(Group g, int record_index), containsData()
    //------------------------------------------------------------------------------------------------


    /**
     * This method will store all data for a single record in a member
     * field.  This method is called by the PlatformDecoder when extracting
     * single profiles.  The second argument is used to pick out one of the multiple
     * records in the Group.
     *
     * @param g               a single group which contains at least one record of
     *                        all the info for this record
     * @param record_index    the index into the netcdf data that identifies the record
     *                        to grab for this object
     */
    public void addData(Group g, int record_index)
    {
    	// Array lengths are fixed here: 22 per channel, 100 per layer, 101 per level and 4 qc
    	// words. The level and channel tables index their arrays by pressure_layers and
    	// channel_selection length, so these sizes must stay equal within each group.
    	latitude               = readFloat(g,record_index,"latitude");
		longitude              = readFloat(g,record_index,"longitude");
		date                   = readInteger(g,record_index,"date");
		time                   = readInteger(g,record_index,"time");
		channel_selection      = readShortArray(g,record_index,"channel_selection", 22);
		channel_temperature    = readFloatArray(g,record_index,"channel_temperature", 22);
		chi_sq_flag            = readByte(g,record_index,"chi_sq_flag");
		cloud_base_pressure    = readFloat(g,record_index,"cloud_base_pressure");
		cloud_liquid_water     = readFloat(g,record_index,"cloud_liquid_water");
		cloud_liquid_water_profile = readFloatArray(g,record_index,"cloud_liquid_water_profile",
				                                100);
		cloud_thickness        = readFloat(g,record_index,"cloud_thickness");
		cloud_top_pressure     = readFloat(g,record_index,"cloud_top_pressure");
		convergency_rate_chisq = readFloat(g,record_index,"convergency_rate_(chi_sq)");
		emmisivity             = readFloatArray(g,record_index,"emmisivity", 22);
		first_year_sea_ice_concentration  = readFloat(g,record_index,"first_year_sea_ice_concentration");
		granule_file_name      = readString(g,record_index,"granule_file_name");
		granule_number         = readShort(g,record_index,"granule_number");
		granule_scan_line      = readShort(g,record_index,"granule_scan_line");
		graupel_mass_profile   = readFloatArray(g,record_index,"graupel_mass_profile", 100);
		ice_mass_profile       = readFloatArray(g,record_index,"ice_mass_profile", 100);
	    integrated_graupel_water_path = readFloat(g,record_index,"integrated_graupel_water_path");
	    integrated_ice_water_path     = readFloat(g,record_index,"integrated_ice_water_path");
	    integrated_rain_water_path    = readFloat(g,record_index,"integrated_rain_water_path");
	    integrated_rain_water_path    = readFloat(g,record_index,"integrated_rain_water_path");
	    integrated_snow_water_path    = readFloat(g,record_index,"integrated_snow_water_path");
	    liquid_water_path             = readFloat(g,record_index,"liquid_water_path");
		local_zenith_angle            = readFloat(g,record_index,"local_zenith_angle");
		multiyear_sea_ice_concentration = readFloat(g,record_index,"multiyear_sea_ice_concentration");
		nprovs_distance_difference      = readFloat(g,record_index,"nprovs_distance_difference");
		nprovs_time_distance            = readFloat(g,record_index,"nprovs_time_distance");
		orbital_node                    = readByte(g,record_index,"orbital_node");
		precipitation_type              = readByte(g,record_index,"precipitation_type");
		pressure_layers                 = readFloatArray(g,record_index,"pressure_layers", 100);
		pressure_levels                 = readFloatArray(g,record_index,"pressure_levels", 101);
		program_release_number          = readFloat(g,record_index,"program_release_number");
		program_version_number          = readFloat(g,record_index,"program_version_number");
		qc_flag                         = readShortArray(g,record_index,"qc_flag", 4);
		rain_flag                       = readByte(g,record_index,"rain_flag");
		rain_mass_profile               = readFloatArray(g,record_index,"rain_mass_profile", 100);
		rain_rate                       = readFloat(g,record_index,"rain_rate");
		relative_azimuth_angle          = readFloat(g,record_index,"relative_azimuth_angle");
		scan_position                   = readShort(g,record_index,"scan_position");
		scene_type                      = readByte(g,record_index,"scene_type");
		sea_ice_concentration           = readFloat(g,record_index,"sea_ice_concentration");
		skin_temperature                = readFloat(g,record_index,"skin_temperature");
		snow_cover                      = readByte(g,record_index,"snow_cover");
		snow_fall_rate                  = readFloat(g,record_index,"snow_fall_rate");
		snow_grain_size                 = readFloat(g,record_index,"snow_grain_size");
		snow_mass_profile               = readFloatArray(g,record_index,"snow_mass_profile", 100);
		snow_water_equivalent           = readFloat(g,record_index,"snow_water_equivalent");
		solar_zenith_angle              = readFloat(g,record_index,"solar_zenith_angle");
		surface_moisture                = readFloat(g,record_index,"surface_moisture");
		surface_pressure                = readFloat(g,record_index,"surface_pressure");
		surface_type                    = readByte(g,record_index,"surface_type");
		temperatures                    = readFloatArray(g,record_index,"temperature", 100);
		total_precipitable_water        = readFloat(g,record_index,"total_precipitable_water");
		u_direction_wind_speed          = readFloat(g,record_index,"u_direction_wind_speed");
		uncorrected_channel_temperature = readFloatArray(g,record_index,"uncorrected_channel_temperature",
				                                22);
		v_direction_wind_speed          = readFloat(g,record_index,"v_direction_wind_speed");
		water_vapor_mixing_ratio        = readFloatArray(g,record_index,"water_vapor_mixing_ratio",
				                              100);
		wind_direction                  = readFloat(g,record_index,"wind_direction");
		wind_speed                      = readFloat(g,record_index,"wind_speed");
		
		// Only latitude decides contains_data; a record with a valid latitude and a fill longitude
		// still counts as having data.
		contains_data = (latitude != -32768.0F);
		
		// Dew points are paired by index with pressure_layers, so water_vapor_mixing_ratio must
		// not be longer than it. A fill in either input gives a fill dew point.
		dewpoints = new float[water_vapor_mixing_ratio.length];
        for (int i = 0; i < water_vapor_mixing_ratio.length; i++) {
            if (water_vapor_mixing_ratio[i] == -32768.0F ||
            		pressure_layers[i] == -32768.0F) {
                dewpoints[i] = -32768.0F;
            } else dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i],
                        pressure_layers[i]);
        }

    }

    /**
     * This method states if this platform contains any data.
     *
     * @return    true if this platform contains any data
     */
    public boolean containsData() { return contains_data; }

    /**
     * This method marks one of the platforms as the baseline platform,
     * used when collocating platforms.
     *
     * @param is_baseline_group    true if this group is the baseline group
     */
    public void setIsBaselinePlatform(boolean is_baseline_group) 
    {
        this.is_baseline_group = is_baseline_group;
    }
    //------------------------------------------------------------------------------------------------
    //}}}

    //{{{  getPlatformDescription(), getting data methods
    //------------------------------------------------------------------------------------------------

    /**
     * Return an ID indicating what type of platform this object represents.
     *
     * @return    the type of platform this object represents (as an int)
     */
    public int getPlatformType() { return data_group_type; }

    /**
     * This method returns a description of the platform that data was
     * extracted from.
     *
     * @return    the name of the data group that this data came from
     */
    public String getPlatformDescription() {
    	return data_group_name;
    }

    /**
     * This method returns some extra information about the platform that
     * might be used to sort it along with other platforms of the same
     * type.
     *
     * @return    the extra information as a String
     */
    public String getExtraPlatformInfo() {
    	return "";
    }

    /**
     * This method returns the latitude of the profile.
     *
     * @return    the latitude of the profile
     */
    public float getLatitude() { return latitude; }

    /**
     * This method returns the longitude of the profile.
     *
     * @return    the longitude of the profile
     */
    public float getLongitude() { return longitude; }

    /**
     * This method returns the date of the profile.
     *
     * @return    the date of the profile as a String
     */
    public String getDateString() {
		// date is read as yyyymmdd, giving month/dd/yyyy: the day is zero-padded but the month is
		// not.
		int year = date/10000;
		int month = (date%10000) / 100;
		String date_string = month + "/";
		int day = date % 100;
		if (day < 10) date_string += "0";
		date_string += day + "/" + year;
		return date_string;
    }

    /** 
     * This method returns the date of the profile.
     * 
     * @return the date
     */
    public int getDate() {
    	return date;
    }
    
    /**
     * This method returns the time of the profile.
     *
     * @return    the time of the profile
    */ 
    public String getTimeString() {
		// time is read as hhmmss. For example, 93005 gives hours 9, minutes 30 and seconds 5,
		// shown as "09:30:05".
		int hours = (time / 10000);
		int minutes = ((time%10000) / 100);

		String time_string = "";

		int seconds = (time % 100);

		if (hours < 10) 
			time_string += "0";
		time_string += "" + hours + ":";
				
		if (minutes < 10) 
			time_string += "0" + minutes + ":";
		else
			time_string += minutes + ":";
				
		if (seconds < 10) 
			time_string += "0" + seconds;
		else
			time_string += seconds;
		
		return time_string;

    }
    
    /** 
     * This method returns the time of the profile.
     * 
     * @return the time
     */
    public int getTime() {
    	return time;
    }

    /**
     * This method provides a fast way to jump to a particular plottable's time
     * difference value.
     *
     * @return    the time difference value as a float
    */
    public float getTimeDifference(int record_number) {
	    float time_difference = -32768.0F; //shouldn't happen
    	
        try (DataInputStream ds = new DataInputStream(new FileInputStream(time_diff_filename))) {
            // Each record is a 4-byte float, so record n starts at byte n*4. The file is opened
            // for every call.
            ds.skipBytes(record_number * 4);
            time_difference = ds.readFloat();
    	    ds.close();
        }catch (IOException ioe) {
	    // If the file is missing or too short, the method returns the -32768 value set above.
	    ioe.printStackTrace();
	 }
		
		return time_difference;
	} 
    
    /**
     * This method provides a fast way to jump to a particular plottable's distance
     * difference value.
     *
     * @return    the distance difference value as a float
    */
    public float getDistanceDifference(int record_number) {
	    float distance_difference = -32768.0F; //shouldn't happen
    	
        try (DataInputStream ds = new DataInputStream(new FileInputStream(dist_diff_filename))) {
    	    ds.skipBytes(record_number * 4);
            distance_difference = ds.readFloat();
   	    ds.close();
    	    	
        }catch (IOException ioe) {
	    ioe.printStackTrace();
	 }
		
	return distance_difference;

    } 

    /**
     * This platform has no sea/non-sea value.
     *
     * @return    the fill value
     */
    public int getSeaNonSea() {
        // The fill value is returned for every record.
        return -32768;
    }

    /**
     * This method states if the profile passes the quality control checks.
     *
     * @return    true if the qc flags and the chi sq value are good
     */
    public boolean getQCFlag() {
        // Needs qc_flag from addData; before that qc_flag is null and this throws
        // NullPointerException.
        boolean qc = true;

        // check the overall qc flag
        if (qc_flag[0] != 0 && qc_flag[0] != 1)
            qc = false;

        // check for indication of a land pixel contaminating the sea pixel
        if ((qc_flag[1] & 0x0008) == 0x0008)
            qc = false;

        // check the value of chisq
        if (convergency_rate_chisq < 0 || convergency_rate_chisq > 2)
            qc = false;

        return qc;
    }
 
    //------------------------------------------------------------------------------------------------
    //}}}

    //{{{  getNarcsData() implementation methods
    //------------------------------------------------------------------------------------------------

    /**
     * Return a data point that the user selected.
     *
     * @param profile_types    the type of each profile to extract
     * @return    a NarcsData object that contains the extracted data
     */
    public NarcsData getDataForNarcs(int[] profile_types) 
       {
        float lat = getLatitude();
        float lon = getLongitude();
        String source = null;
        int source_number = -32768;
        int distance = -32768;
        int[] profile_flags = new int[profile_types.length];
        Arrays.fill(profile_flags, 0);

        Vector data_vector = new Vector();
        Vector uncertainty_vector = new Vector();

        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();

        for (int i = 0; i < profile_types.length; i++) {
            // Types 1 and 0 both get the temperature profile, and any other type gets null in both
            // vectors. The vectors therefore stay the same length as profile_types.
            if (profile_types[i] == 1) {
                data_vector.add(temperature_profiles[0]);
                uncertainty_vector.add(water_vapor_profiles[0]);
            } else if (profile_types[i] == 0) {
                data_vector.add(temperature_profiles[0]);
                uncertainty_vector.add(water_vapor_profiles[0]);
            } else {
                data_vector.add(null);
                uncertainty_vector.add(null);
            }
        }

        return new NarcsData(contains_data, getQCFlag(), lat, lon, source, source_number, distance,
                profile_flags, surface_pressure, profile_types, data_vector, uncertainty_vector);
        }

    public NarcsData getDataForNarcs() {
        int[] profile_types = getProfileTypes();
        float lat = getLatitude();
        float lon = getLongitude();
        int date = getDate();
        int time = getTime();
        String source = null;
        int source_number = -32768;
        int distance = -32768;
        int qc = -32768;
        int[] profile_flags = new int[profile_types.length];
        Arrays.fill(profile_flags, 0);

        Vector data_vector = new Vector();
        Vector uncertainty_vector = new Vector();

        Profile[] temperature_profiles = getTemperatureProfiles();
        Profile[] water_vapor_profiles = getWaterVaporProfiles();

        for (int i = 0; i < profile_types.length; i++) {
            if (profile_types[i] == 1) {
                data_vector.add(temperature_profiles[0]);
                uncertainty_vector.add(water_vapor_profiles[0]);
            } else if (profile_types[i] == 0) {
                data_vector.add(temperature_profiles[0]);
                uncertainty_vector.add(water_vapor_profiles[0]);
            } else {
                data_vector.add(null);
                uncertainty_vector.add(null);
            }
        }

        return new NarcsData(contains_data, getQCFlag(), lat, lon, date, time, source, source_number,
                distance, qc, profile_flags, surface_pressure, profile_types, data_vector,
                uncertainty_vector, total_precipitable_water);
    }

    /**
     * Return the names for the profiles that this object contains.
     * The returned String[] must be the same length as the one getProfileTypes()
     * returns.
     *
     * @return    Strings describing the profiles of this object
     */
    public String[] getProfileNames() {
        // Must stay the same length as getProfileTypes, which also returns one entry.
        String[] names = new String[1];
        names[0] = getPlatformDescription();
        return names;
    }

    /**
     * Return an int[] indicating what the profiles in this object represent.
     *
     * @return    the types that each profile in this object represent (as ints)
     */
    public int[] getProfileTypes() {
        int[] types = new int[1];
        types[0] = 1;
        return types;
    }

    /**
     * This method states if each profile in this object has uncertainty flags.
     * The boolean at position zero in the array returned would be true if
     * the temperature profile in this object has uncertainty flags and
     * so on.
     *
     * @return    a boolean[] with the appropriate flags set
     */
    public boolean[] getProfileHasUncertaintyFlags() {
        boolean[] flags = new boolean[1];
        flags[0] = false;
        return flags;
    }

    /**
     * This method states if each profile in this object has a distribution id.
     *
     * @return    a boolean[] with the appropriate flags set
     */
    public boolean[] getProfileHasDistributionID() {
        boolean[] flags = new boolean[1];
        Arrays.fill(flags, false);
        return flags;
    }

    /**
     * Return the temperature profile from this platform.  The order of
     * this array must be the same as the ones returned by getProfileTypes()
     * and getProfileNames().
     *
     * @return    all temperature profiles contained in this object
     */
    public Profile[] getTemperatureProfiles() {
        Profile[] profiles = new Profile[1];
        // Returns a one-element array holding null when there is no data, so callers must check
        // each element.
        if (!containsData()) {
            for (int i = 0; i < profiles.length; i++) {
                profiles[i] = null;
            }
        } else {
            String description = getPlatformDescription();
            Color color = Color.black;
            profiles[0] = new Profile(0, description, 0, color, 
            		1, 0);

            for (int i = 0; i < temperatures.length; i++) {
                // Temperature fills are skipped but their pressures are not checked. Each kept
                // point pairs pressure_layers[i] with temperatures[i].
                if (temperatures[i] != -32768.0F) {
                    profiles[0].addItem(pressure_layers[i], temperatures[i]);
                }
            }
            
            for (int i = 0; i < profiles.length; i++) {
                profiles[i].cleanProfile(surface_pressure);
                profiles[i].setProfileType(1);
            }
        }
        return profiles;
    }

    /**
     * Return the dewpoint profile from this platform.  The order of
     * this array must be the same as the ones returned by getProfileTypes()
     * and getProfileNames().
     *
     * @return    all dewpoint profiles contained in this object
     */
    public Profile[] getDewpointProfiles() {
    	Profile[] profiles = new Profile[1];
    	profiles[0] = null;
        if (!containsData()) {
            for (int i = 0; i < profiles.length; i++) {
                profiles[i] = null;
            }
        } else {
            String description = getPlatformDescription();
            Color color = Color.black;

            profiles[0] = new Profile(0, description, 0, color, 
            		1, 1);

            for (int i = 0; i < dewpoints.length; i++) {
                if (dewpoints[i] != -32768.0F)
                    profiles[0].addItem(pressure_layers[i], dewpoints[i]);
            }

            // The cap pressure comes from the temperature profile. Moisture points above the cap
            // or below the surface are then dropped.
            float cap_pres = EdgeUtils.getMoistureProfileCapPressure(pressure_layers, temperatures);

            /**
             * Clean the profile from any points that are above the
             * moisture profile cap or below the surface pressure.
             */
            profiles[0].cleanProfile(cap_pres, surface_pressure);
            
            for (int i = 0; i < profiles.length; i++) {
            	profiles[i].setProfileType(3);
            }
        }
        return profiles;
    }

    /** This method returns the water vapor mixing ratio profiles.
     */
    public Profile[] getWaterVaporProfiles() {
        Profile[] profiles = new Profile[1];
        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = null;
        }
        if (containsData()) {
            String description = getPlatformDescription();
            Color color = Color.black;
            profiles[0] = new Profile(0, description, 0, color, 
            		1, 1);
            for (int i = 0; i < water_vapor_mixing_ratio.length; i++) {
                if (water_vapor_mixing_ratio[i] != -32768.0F)
                    profiles[0].addItem(pressure_layers[i],
                                        water_vapor_mixing_ratio[i]);
            }
            
            float cap_pres = EdgeUtils.getMoistureProfileCapPressure(pressure_layers, temperatures);
            /**
             * Clean the profile from any points that are above the
             * moisture profile cap or below the surface pressure
             */
            profiles[0].cleanProfile(cap_pres, surface_pressure);
            
            for (int i = 0; i < profiles.length; i++) {
                profiles[i].setProfileType(2);
            }
        }
        return profiles;
    }

    /**
     * Return the temperature uncertainty profiles from this platform, with the
     * primary profiles added, if needed.  The order of
     * this array must be the same as as the ones returned by getProfileTypes()
     * and getProfileNames().
     *
     * @return    all temperature uncertainty profiles contained in this object,
     *            with the primary profiles added as one point in the uncertainty
     *            profiles
     */
    public Profile[] getTemperatureKProfiles(Profile primary_profile) {
        Profile[] temperatures = getTemperatureProfiles();
        Profile[] k_profiles = new Profile[temperatures.length];

        // Without data or a primary profile, the array is returned with null elements.
        if (containsData() && primary_profile != null) {
            float[] primary_pressures = primary_profile.getPressures();
            float[] primary_values = primary_profile.getValues();
            float[] primary_uncertainties = primary_profile.getUncertainties();

            for (int i = 0; i < temperatures.length; i++) {
                if (temperatures[i] != null) {
                    k_profiles[i] = new Profile(0, "K Temperature",
                            0, Color.black, 1, 1);

                    float[] interpolated_values =
                        PressureConverter.interpolateLevelData(
                            primary_pressures, temperatures[i].getPressures(),
                            temperatures[i].getValues());

                    for (int j = 0; j < primary_pressures.length; j++) {
                        float k_value = -32768.0F;
                        if (primary_values[j] != -32768.0F &&
                                interpolated_values[j] != -32768.0F &&
                                primary_uncertainties[j] != -32768.0F) {
                            // K is the distance from the primary value in units of the primary
                            // uncertainty. For example, an interpolated 250, a primary 252 and an
                            // uncertainty 1 give 2.
                            k_value = Math.abs(interpolated_values[j] -
                                    primary_values[j]) /
                                    primary_uncertainties[j];
                        }

                        // Levels where any input holds the fill value produce no point at all, so
                        // the K profile can have fewer points than the primary.
                        if (k_value != -32768.0F) {
                            k_profiles[i].addItem(primary_pressures[j],
                                    k_value);
                        }
                    }
                }
            }
            for (int i = 0; i < k_profiles.length; i++) {
                k_profiles[i].cleanProfile(surface_pressure);
                k_profiles[i].setProfileType(1);
            }
        }
        return k_profiles;
    }

    /**
     * Return the moisture uncertainty profiles from this platform, with the
     * primary profiles added, if needed.  The order of
     * this array must be the same as as the ones returned by getProfileTypes()
     * and getProfileNames().
     *
     * @return    all moisture uncertainty profiles contained in this object,
     *            with the primary profiles added as one point in the uncertainty
     *            profiles
     */
    public Profile[] getMoistureKProfiles(Profile primary_profile_to_use) {
    	Profile[] moistures = getWaterVaporProfiles();
        Profile[] k_profiles = new Profile[moistures.length];

        if (containsData() && primary_profile_to_use != null) {
            float[] primary_pressures = primary_profile_to_use.getPressures();
            float[] primary_values = primary_profile_to_use.getValues();
            float[] primary_uncertainties = primary_profile_to_use.getUncertainties();

            for (int i = 0; i < moistures.length; i++) {
                if (moistures[i] != null) {
                    k_profiles[i] = new Profile(0, "K Moisture",
                            0, Color.black,
                            1, 2);

                    float[] interpolated_values =
                        PressureConverter.interpolateLevelData(
                            primary_pressures, moistures[i].getPressures(),
                            moistures[i].getValues());

                    for (int j = 0; j < primary_pressures.length; j++) {
                        float k_value = -32768.0F;

                        float new_primary_value = -32768.0F;
                        // the primary profile is converted to mixing ratio
                        if (primary_values[j] != -32768.0F) {
                            new_primary_value =
                                EdgeUtils.convertToMixingRatio(primary_pressures[j],
                                    primary_values[j]);
                        }
                        if (new_primary_value != -32768.0F &&
                                interpolated_values[j] != -32768.0F &&
                                primary_uncertainties[j] != -32768.0F) {
                            k_value =
                                Math.abs(interpolated_values[j] -
                                    new_primary_value) /
                                    primary_uncertainties[j];
                        }
                        if (k_value != -32768.0F) {
                            k_profiles[i].addItem(primary_pressures[j],
                                    k_value);
                        }
                    }
                }
            }
            for (int i = 0; i < k_profiles.length; i++) {
                k_profiles[i].cleanProfile(surface_pressure);
                k_profiles[i].setProfileType(2);
            }
        }
        return k_profiles;

    }
    //------------------------------------------------------------------------------------------------
    //}}}

    //{{{  getVstatsData() implementation methods
    //------------------------------------------------------------------------------------------------

    /**
     * Return a Vector that contains the data the Vstats needs to be able to
     * calculate verification statistics.  The order of what the Vector should
     * contain is as follows:
     *
     * <ul>A float[] describing the temperature pressure levels.</ul>
     * <ul>A float[] containing the temperature profile data.</ul>
     * <ul>A float[] containing the temperature uncertainty profile data.</ul>
     * <ul>A float[] describing the moisture pressure levels.</ul>
     * <ul>A float[] containing the moisture profile data.</ul>
     * <ul>A float[] containing the moisture uncertainty profile data.</ul>
     * <ul>A float containing the profile's surface pressure.</ul>
     * <ul>A float containing the source's estimated precip water.</ul>
     * <ul>A Boolean saying if the profile passes quality control.</ul>
     * <ul>A String describing the name/platform of the profile.</ul>
     *
     * @param data_type                         the type of data required for verification
     *                                          (0, 1 or 98)
     * @return    a Vector of data objects needed to calculate verification statistics (if the
     *            requested flag isn't supported, returns null)
     */
    public Vector getDataForVstats(int data_type) 
    {
        Vector temp = null;
        	
        // Only data types 0, 1 and 98 are answered; any other type returns null.
        if (data_type == 1 || data_type == 0 || data_type == 98)
        {
	        temp = new Vector(10);
	        
	        String name = "Mirs";
	        
	        // One fill array is shared by both uncertainty slots, so changing one changes the
	        // other.
	        float[] fill_values = new float[pressure_layers.length];
            Arrays.fill(fill_values, -32768.0F);
	
	        // The order of the ten entries is fixed by the comment above. The moisture slot holds
	        // dew points, and the floats and boolean are added as boxed objects.
	        temp.add(pressure_layers);
	        temp.add(temperatures);
	        temp.add(fill_values);       // add in no uncertainty data
	        temp.add(pressure_layers);   
	        temp.add(dewpoints);
	        temp.add(fill_values);

	        temp.add(surface_pressure);
	        temp.add(total_precipitable_water);
	        boolean has_qc = getQCFlag();
	        temp.add(has_qc);
	
	        temp.add(name);
        }
        
        return temp;
    }

    /**
     * This method returns the temperature and moisture profile that is needed by
     * Vstats from this specified group.
     *
     * @param g                                 the group to read the record from
     * @param data_type                         the type of data required for verification
     * @param record_index                      the record number to read
     * @return    a VstatProfileData object that contains all profiles needed by Vstats
     *            (an empty object if the record contains no data)
     */
    public VstatProfileData getVstatProfileData(Group g, int data_type, int record_index) 
    {
        VstatProfileData data = new VstatProfileData();
        try {
            float latitude   = readFloat(g,record_index,"latitude");
            // This assigns the contains_data field, not a local, so calling this method changes
            // what containsData() and the profile getters report for this object.
            contains_data = (latitude != -32768.0F);
            
            // only send data back if there really is data
            if (contains_data) {
               
            	float longitude   = readFloat(g,record_index,"longitude");

            	int date = readInteger(g,record_index,"date");
            	int time = readInteger(g,record_index,"time");
               
    	        float[] pressures = readFloatArray(g,record_index,
                       "pressure_layers", 100);

                float surface_pressure = readFloat(g,record_index,"surface_pressure");
                // A missing surface pressure is treated as 1100, so no layer is dropped as lying
                // below the surface unless its pressure exceeds 1100.
                if (surface_pressure == -32768.0F) surface_pressure = 1100.0F;
     
    	        float[] t = readFloatArray(g,record_index,
                  "temperature", 100);

        	    float[] h = readFloatArray(g,record_index,
                  "water_vapor_mixing_ratio", 100);

		        // The copies in this method come straight from the group and are independent of
		        // the fields filled by addData.
		        float[] t_k = new float[t.length];
		        Arrays.fill(t_k, -32768.0F);

		        float[] h_k = new float[h.length];
		        Arrays.fill(h_k, -32768.0F);
                        
                //surface_type gets changed to a single "land/sea"
                //type for verification (0 - water, 1 - land)
                int surface_type = readByte(g,record_index, "surface_type") == 0 ? 0 : 1;
	
    	        String source = "mirs";
    	       
                // Relative humidity is computed from the untrimmed profiles. Only afterwards is it
                // blanked at the same layers as the moisture values.
                float[] rh = EdgeUtils.computeRelativeHumidities(pressures, t, pressures, h,
                        surface_pressure);
                
                //do initial correction to the temperature profile
                for (int i = 0; i < pressures.length; i++) {
                	
                	//If the pressure is below the surface get rid of the data
                	if (pressures[i] > surface_pressure) {
                		t[i] = -32768.0F;
                		t_k[i] = -32768.0F;
                	}
                }
                
                //figure out how high of a pressure to top off the moisture profile at
                float cap_pres = EdgeUtils.getMoistureProfileCapPressure(pressures, t);
                
                //clean up that moisture profile
                for (int i = 0; i < pressures.length; i++) {
                	
                	//If the pressure is below the surface get rid of the data
                	//Also, limit the moisture profile depth to the cap pressure
                    if (pressures[i] < cap_pres || pressures[i] > surface_pressure) {
                        h[i] = -32768.0F;
                        h_k[i] = -32768.0F;
                        rh[i] = -32768.0F;
                    }
                }
                
    	        data = new VstatProfileData(latitude, longitude,
    	        		date, time, surface_type,
    	        		"", pressures, t, t_k, pressures, h, h_k, pressures, rh,
	                    surface_pressure, -32768.0F, -32768.0F);
            }
            // When the latitude is the fill value, this returns the empty VstatProfileData created
            // above rather than null.
            return data;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the reads or conversions yields an empty object, the same result
            // as a record without data.
            return new VstatProfileData(); 
        }
    }
    
    /**
     * Not supported by this platform.
     *
     * @param record_index    the record number
     * @return        always null
     */
    public VstatProfileData getVstatProfileData(int record_index) {
    	return null;
    }
    
    /**
     * This method is called to get the date range for each platform. 
     *
     * @return    the Vector that contains the date range for the platform
     */
    public Vector getPlatformDateRange() {
		Vector date_vector = new Vector(2);
		// The stored arrays themselves are returned, not copies, so later range updates show
		// through in the returned Vector.
		date_vector.addElement(earliest_data);
		date_vector.addElement(latest_data);
		return date_vector;
    }
    
    /**
     * This method reads the date and time temporary files to update the
     * date range of this platform.
     *
     * @param number_of_records the total number of records in the list
     */
    public Vector getUpdatedDateRange(int number_of_records) {
        try (DataInputStream date = new DataInputStream( new FileInputStream(date_filename));
        	 DataInputStream time = new DataInputStream( new FileInputStream(time_filename))) {
        	
			int i = 0;
			// Both files are read in step, 4 bytes per int. The range is only ever extended, never
			// reset, so it combines with whatever the range already held.
			while(i < number_of_records)
			{
				//figure out the size of the buffer we need to read in
				int size = BUFFER_SIZE;
				if (i + BUFFER_SIZE > number_of_records) size = number_of_records - i;
				
				//read in useful values
				byte[] date_temp = new byte[size * 4];
				byte[] time_temp = new byte[size * 4];

				//Read in all the bytes
				date.readFully(date_temp);
                time.readFully(time_temp);

				//Convert temp to a DataInputStream to allow reads of all basic data types
				DataInputStream dis_date_temp = new DataInputStream(new ByteArrayInputStream(date_temp));
				DataInputStream dis_time_temp = new DataInputStream(new ByteArrayInputStream(time_temp));

				//fill in the buffer with the data from the buffer
				for (int j = 0; j < size; j++, i++) {
					int temp_date = dis_date_temp.readInt();
					int temp_time = dis_time_temp.readInt();
					
					//only use the temp date and time if it is real data
					if (temp_date <= 0 || temp_time < 0) continue;
					
					//as a default, set the earliest date and time if it is currently not set
					if (earliest_data[0] == -32768 || 
							temp_date < earliest_data[0] ||
							(temp_date == earliest_data[0] && temp_time < earliest_data[1])) {
						earliest_data[0] = temp_date;
						earliest_data[1] = temp_time; 
					} 
					
					if (latest_data[0] == -32768 ||
							temp_date > latest_data[0] ||
							(temp_date == latest_data[0] && temp_time > latest_data[1])) {
						latest_data[0] = temp_date;
						latest_data[1] = temp_time;
					}
				}
			}
			
			date.close();
			time.close();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
    	
    	return getPlatformDateRange();
    }
    
    /**
     * This is used to return the information about this platform so that collocation
     * lines can be drawn.
     * 
     * @return    a vector containing platform name, lat, lon, date and time
     */
    public Vector getPlatformCollocationInfo() {
    	Vector collocation_info = new Vector();
    	
    	// The Vector is empty when there is no data; otherwise it holds one five-element entry.
    	if (containsData()) {
	    	Vector temp = new Vector(5);
	    	
	    	temp.add(getPlatformDescription());
	    	temp.add(EdgeUtils.twoDigits(getLatitude()));
	    	temp.add(EdgeUtils.twoDigits(getLongitude()));
	    	temp.add(getDateString());
	    	temp.add(getTimeString() + " Z");
	    	
	    	collocation_info.add(temp);
    	}
    	
    	return collocation_info;
    }

    public Vector getProfileData() {

        final Profile[] temperature_profile = getTemperatureProfiles();
        final Profile[] dewpoint_profile = getDewpointProfiles();
        final Profile[] water_vapor_mixing_ratio_profile = getWaterVaporProfiles();

        /* round the pressures of all profiles for display */
        float pres;
        // The pressures are truncated, not rounded. For example, 0.567 becomes 0.56, 5.67 becomes
        // 5.6 and 567.8 becomes 567. Only the profile copies built above change, not
        // pressure_layers.
        for(int i=0; i < temperature_profile.length; i++){
            if(temperature_profile[i] != null){
                for(int j=0; j < temperature_profile[i].getNumberOfPoints(); j++){
                    pres = temperature_profile[i].getPressure(j);
                    if(pres < 1){
                        pres = (int)(pres * 100) / 100f;
                    }else if(pres < 10){
                        pres = (int)(pres * 10) / 10f;
                    }else{
                        pres = (int)pres / 1f;
                    }
                    temperature_profile[i].setPressure(j, pres);
                }
            }
        }

        // All three profile arrays have one element, so the temperature length bounds each loop.
        for(int i=0; i < temperature_profile.length; i++){ /* the length's the same as the dewpoint profile */
            if(dewpoint_profile[i] != null){
                for(int j=0; j < dewpoint_profile[i].getNumberOfPoints(); j++){
                    pres = dewpoint_profile[i].getPressure(j);
                    if(pres < 1){
                        pres = (int)(pres * 100) / 100f;
                    }else if(pres < 10){
                        pres = (int)(pres * 10) / 10f;
                    }else{
                        pres = (int)pres / 1f;
                    }
                    dewpoint_profile[i].setPressure(j, pres);
                }
            }
        }

        for(int i=0; i < temperature_profile.length; i++){ /* the length's the same as the mixing ratio profile */
            if(water_vapor_mixing_ratio_profile[i] != null){
                for(int j=0; j < water_vapor_mixing_ratio_profile[i].getNumberOfPoints(); j++){
                    pres = water_vapor_mixing_ratio_profile[i].getPressure(j);
                    if(pres < 1){
                        pres = (int)(pres * 100) / 100f;
                    }else if(pres < 10){
                        pres = (int)(pres * 10) / 10f;
                    }else{
                        pres = (int)pres / 1f;
                    }
                    water_vapor_mixing_ratio_profile[i].setPressure(j, pres);
                }
            }
        }


        Vector test = new Vector(3);
        test.add(temperature_profile);
        test.add(dewpoint_profile);
        test.add(water_vapor_mixing_ratio_profile);
        return test;

    }


    /**
     * This method is used to return a Vector full of data
     * that the PlatformInfoFrame should display about the
     * platform.
     *
     * @return    the Vector full of components to display
     */
    public Vector getPlatformData() {
        /**
         * if no data, return null
         */
        if (!contains_data) return null;
        
        // The order is fixed: blank label, title, blank label, then the parameter, level and
        // channel components.
        Vector data = new Vector();

        JLabel temp = new JLabel(" ");       
        data.add(temp);

        temp = new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>");       
        data.add(temp);
        
        temp = new JLabel(" ");
        data.add(temp); 
        
        Vector parameter_vector = buildParameterTable();
        for (int i = 0; i < parameter_vector.size(); i++) data.add(parameter_vector.elementAt(i));
        
        Vector levels_vector = buildLevelDataTable();
        for (int i = 0; i < levels_vector.size(); i++) data.add(levels_vector.elementAt(i));
        
        Vector channels_vector = buildChannelDataTable();
        for (int i = 0; i < channels_vector.size(); i++) data.add(channels_vector.elementAt(i));
        
        return data;	

    }
    
    /**
     * This method builds a JTable that shows all data stored in this
     * profile.
     *
     * @return a vector of components to add to the profile panel
     *         in a column
     */
    private Vector buildParameterTable() {
        Vector parameter_vector = new Vector();

    	Vector headers = new Vector();
    	headers.add("");
    	headers.add("");
    	
    	Vector rows = new Vector(); //each Vector in rows
    	
    	//build lat and lon row
    	Vector temp = new Vector(2);
    	temp.add("Latitude/Longitude:");
    	temp.add(cleanString(latitude) + " / " + cleanString(longitude));
    	
    	rows.add(temp);
    	
    	//build date and time row
    	temp = new Vector(2);
    	temp.add("Date/Time:");
    	String date_string = "na";
    	String time_string = "na";
    	
    	// Unlike getDateString, the day is not zero-padded here; a fill date or time is shown as
    	// "na".
    	if (date != -32768) {
    		int year = date/10000;
    		int month = (date%10000) / 100;
    		int day = date % 100;
    		date_string = month + "/" + day + "/" + year;
    	}
    	
    	if (time != -32768) {
    		int hours = (time/10000);
    		int minutes = ((time%10000) / 100);    	
    		int seconds = (time % 100);
    			
    		int minutes_diff = 0;	
    		if (minutes < 10) minutes_diff = 1;
    		
    		int seconds_diff = 0;
    		if (seconds < 10) seconds_diff = 1;
    			
    		// Minutes and seconds are zero-padded but hours are not. For example, 93005 gives
    		// "9:30:05 Z".
    		time_string = hours + ":" + ((minutes_diff == 1) ? "0" : "") + minutes + ":" + 
    		((seconds_diff == 1) ? "0" : "") + seconds + " Z";
    	}
    	
    	temp.add(date_string + "  " + time_string); 
    	
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	//build quality flag row
    	temp = new Vector(2);
    	temp.add("Quality Flag");
    	if (getQCFlag()) {
    		temp.add("Pass");
    	} else {
    		temp.add("Fail");
    	}
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("QC Flag");
    	temp.add(cleanString(qc_flag[0]) + " / " + cleanString(qc_flag[1]) + " / " + 
    	cleanString(qc_flag[2]) + " / " + cleanString(qc_flag[3]));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Convergency Rate (chi sq)");
    	temp.add(cleanString(convergency_rate_chisq));
    	rows.add(temp);
    	
    	//print out the chi_sq_flag as a word - "Good, Questionable, and Bad"
    	temp = new Vector(2);
    	temp.add("Convergency Rate Flag");
    	// -128 is shown as "na", and any other unlisted code is shown with its number so
    	// unexpected values stay visible.
    	if (chi_sq_flag == 0) {
    		temp.add("good");
    	} else if (chi_sq_flag == 1) {
    		temp.add("questionable");
    	} else if (chi_sq_flag == 2) {
    		temp.add("bad");
    	} else if (chi_sq_flag == -128) {
    		temp.add("na");
    	} else {
    		temp.add("unexpected value: " + chi_sq_flag);
    	}
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Granule File Name");
    	temp.add(granule_file_name);
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Granule Number");
    	temp.add(cleanString(granule_number));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Granule Scan Line");
    	temp.add(cleanString(granule_scan_line));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Scan Position");
    	temp.add(cleanString(scan_position));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Scene Type");
    	temp.add(cleanString(scene_type));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Program Release / Version Number");
    	temp.add(cleanString(program_release_number) + " / " + cleanString(program_version_number)); 	
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	//print out the orbital_node as a word - "ascending" or "descending"
    	temp = new Vector(2);
    	temp.add("Orbital Node");
    	if (orbital_node == 0) {
    		temp.add("ascending");
    	} else if (orbital_node == 1) {
    		temp.add("descending");
    	} else if (orbital_node == -128) {
    		temp.add("na");
    	} else {
    		temp.add("unexpected value: " + orbital_node); 
    	}
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	//print out the surface_type as a word - "sea", "sea ice", "land", "snow"
    	temp = new Vector(2);
    	temp.add("Surface Type");
    	if (surface_type == 0) {
    		temp.add("sea");
    	} else if (surface_type == 1) {
    		temp.add("sea ice");
    	} else if (surface_type == 2) {
    		temp.add("land");
    	} else if (surface_type == 3) {
    		temp.add("snow");
    	} else if (surface_type == -128) {
    		temp.add("na");
    	} else {
    		temp.add("unexpected value: " + surface_type);
    	}
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Solar Zenith Angle");
    	temp.add(cleanString(solar_zenith_angle));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add("Local Zenith Angle");
    	temp.add(cleanString(local_zenith_angle));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add("Relative Azimuth Angle");
    	temp.add(cleanString(relative_azimuth_angle));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Precipitation Type");
    	temp.add(cleanString(precipitation_type));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add("Rain Flag");
    	if (rain_flag == 0) {
    		temp.add("no rain");
    	} else if (rain_flag == 1) {
    		temp.add("rain");
    	} else if (rain_flag == -128) {
    		temp.add("na");
    	} else {
    		temp.add("unexpected value: " + rain_flag);
    	}
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add("Rain Rate");
    	temp.add(cleanString(rain_rate));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);

    	temp = new Vector(2);
    	temp.add("Snow Cover");
    	temp.add(cleanString(snow_cover));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add("Snow Fall Rate");
    	temp.add(cleanString(snow_fall_rate));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add("Snow Grain Size");
    	temp.add(cleanString(snow_grain_size));
    	rows.add(temp);

    	temp = new Vector(2);
    	temp.add("Snow Water Equivalent");
    	temp.add(cleanString(snow_water_equivalent));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Sea Ice Concentration");
    	temp.add(cleanString(sea_ice_concentration));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Fist Year Sea Ice Concentration");
    	temp.add(cleanString(first_year_sea_ice_concentration));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Multi Year Sea Ice Concentration");
    	temp.add(cleanString(multiyear_sea_ice_concentration));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Cloud Base Pressure");
    	temp.add(cleanString(cloud_base_pressure));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Cloud Top Pressure");
    	temp.add(cleanString(cloud_top_pressure));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Cloud Thickness");
    	temp.add(cleanString(cloud_thickness));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Cloud Liquid Water");
    	temp.add(cleanString(cloud_liquid_water));
    	rows.add(temp);
    
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Total Precipitable Water");
    	temp.add(cleanString(total_precipitable_water));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Liquid Water Path");
    	temp.add(cleanString(liquid_water_path));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Integrated Rain Water Path");
    	temp.add(cleanString(integrated_rain_water_path));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Integrated Graupel Water Path");
    	temp.add(cleanString(integrated_graupel_water_path));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Integrated Ice Water Path");
    	temp.add(cleanString(integrated_ice_water_path));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Integrated Snow Water Path");
    	temp.add(cleanString(integrated_snow_water_path));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Surface Pressure");
    	temp.add(cleanString(surface_pressure));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Skin Temperature");
    	temp.add(cleanString(skin_temperature));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Surface Moisture");
    	temp.add(cleanString(surface_moisture));
    	rows.add(temp);
  	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Wind Direction");
    	temp.add(cleanString(wind_direction));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("Wind Speed");
    	temp.add(cleanString(wind_speed));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("U-Direction Wind Speed");
    	temp.add(cleanString(u_direction_wind_speed));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add("V-Direction Wind Speed");
    	temp.add(cleanString(v_direction_wind_speed));
    	rows.add(temp);
    	
    	temp = new Vector(2);
    	temp.add(" ");
    	temp.add(" ");
    	rows.add(temp);
    	
    	//calculate and display different stability indices
        Stability stability = new Stability(pressure_layers, temperatures,
                                            pressure_layers, water_vapor_mixing_ratio);
        // Rows for the 33 stability parameters, indexes 0 to 32. Units are appended only when a
        // value is present.
        for (int j = 0; j < 33; j++) {
            final String[] param = stability.getStabilityParameter(j);
            temp = new Vector(2);
            String text = param[0] + " (" + param[1] + ')';
            temp.add(text);
            String number = param[2];
            if (!number.equals(" ") && !number.equals("")) number += " " + param[3];
            temp.add(number);
            rows.add(temp);
        }
    	
    	JTable parameter_table = new JTable(rows, headers);
    	parameter_table.setShowHorizontalLines(false);
    	parameter_table.setShowVerticalLines(false);
    	parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);
    	
    	JPanel parameter_panel = new JPanel();
    	parameter_panel.setBackground(Color.white);
    	parameter_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	
    	parameter_panel.add(parameter_table);
    	
    	parameter_vector.add(parameter_panel);
    	
    	return parameter_vector;
    }
    
    /**
     * This method builds a JTable that shows all data for a particular
     * level.
     *
     * @return a vector of components to add to the profile panel
     *         in a column
     */
    public Vector buildLevelDataTable() {

        Vector levels_vector = new Vector();

        JLabel temp = new JLabel(" ");
        levels_vector.add(temp);
        temp = new JLabel("<html><font size=+1><b>Level Data</b></font></html>");
        levels_vector.add(temp);


    	Vector headers = new Vector();
    	//set up the table core
    	headers.add("Pressure");
    	headers.add("Temperature");
    	headers.add("Water Vapor\nMixing Ratio");
    	headers.add("Cloud Liquid\nWater");
    	headers.add("Rain Mass\nProfile");
    	headers.add("Graupel Mass\nProfile");
    	headers.add("Ice Mass\nProfile");
    	headers.add("Snow Mass\nProfile");
        
    	Vector rows = new Vector(); //each Vector in rows
    	
    	// Every profile array is indexed by the pressure_layers position, and fill values show as
    	// blank cells.
    	for (int i = 0; i < pressure_layers.length; i++) {
    		Vector temp1 = new Vector(4);
    		
    		if(pressure_layers[i] != -32768.0F)
    			temp1.add(cleanString(pressure_layers[i]));
    		else
    			temp1.add(" ");
    		
    		if(temperatures[i] != -32768.0F) 
    			temp1.add(cleanString(temperatures[i]));
    		else
    			temp1.add(" ");
    		
    		if(water_vapor_mixing_ratio[i] != -32768.0F) 
    			temp1.add(cleanString(water_vapor_mixing_ratio[i]));
    		else
    			temp1.add(" ");
    		
    		if(cloud_liquid_water_profile[i] != -32768.0F) 
    			temp1.add(cleanString(cloud_liquid_water_profile[i]));
    		else
    			temp1.add(" ");
    		
    		if(rain_mass_profile[i] != -32768.0F) 
    			temp1.add(cleanString(rain_mass_profile[i]));
    		else
    			temp1.add(" ");
    		
    		if(graupel_mass_profile[i] != -32768.0F) 
    			temp1.add(cleanString(graupel_mass_profile[i]));
    		else
    			temp1.add(" ");
    		
    		if(ice_mass_profile[i] != -32768.0F) 
    			temp1.add(cleanString(ice_mass_profile[i]));
    		else
    			temp1.add(" ");
    		
    		if(snow_mass_profile[i] != -32768.0F) 
    			temp1.add(cleanString(snow_mass_profile[i]));
    		else
    			temp1.add(" ");
    		
    		rows.add(temp1);
    	}

    	JTable levels_table = new JTable(rows, headers);
    	levels_table.setShowHorizontalLines(true);
    	levels_table.setShowVerticalLines(true);
    	levels_table.setGridColor(Color.gray);
    	levels_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
    	MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration enume = levels_table.getColumnModel().getColumns();
        while (enume.hasMoreElements()) {
            ((TableColumn)enume.nextElement()).setHeaderRenderer(renderer);
        }
        
        EdgeUtils.adjustTableColumnPreferredWidths(levels_table, 5);
        
        JPanel levels_panel = new JPanel();
        levels_panel.setBackground(Color.white);
    	levels_panel.setLayout(new BorderLayout());
    	levels_panel.add(levels_table.getTableHeader(), BorderLayout.PAGE_START);
    	levels_panel.add(levels_table, BorderLayout.CENTER);
    	
        JPanel wrapper_panel = new JPanel();
        wrapper_panel.setBackground(Color.white);
    	wrapper_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	
    	wrapper_panel.add(levels_panel);
    	
    	levels_vector.add(wrapper_panel);
    	
    	return levels_vector;
    }
    
    /**
     * This method builds a JTable that shows all data for a particular
     * channel.
     *
     * @return a vector of components to add to the profile panel
     *         in a column
     */
    public Vector buildChannelDataTable() {

        Vector channels_vector = new Vector();

        JLabel temp = new JLabel(" ");
        channels_vector.add(temp);
        temp = new JLabel("<html><font size=+1><b>Channel Data</b></font></html>");
        channels_vector.add(temp);


    	Vector headers = new Vector();
    	//set up the table core
    	headers.add("Channel");
    	headers.add("Channel\nSelection");
    	headers.add("Channel\nTemperature");
    	headers.add("Uncorrected\nChannel\nTemperature");
    	headers.add("Emmisivity");
    	
    	Vector rows = new Vector(); //each Vector in rows
    	
    	for (int i = 0; i < channel_selection.length; i++) {
    		Vector temp1 = new Vector(4);
    		
    		//add channel index to the first column
    		temp1.add((i+1) + "");
    		
    		if(channel_selection[i] != -32768.0F)
    			temp1.add(cleanString(channel_selection[i]));
    		else
    			temp1.add(" ");
    		
    		if(channel_temperature[i] != -32768.0F)
    			temp1.add(cleanString(channel_temperature[i]));
    		else
    			temp1.add(" ");
    		
    		if(uncorrected_channel_temperature[i] != -32768.0F) 
    			temp1.add(cleanString(uncorrected_channel_temperature[i]));
    		else
    			temp1.add(" ");
    		
    		if(emmisivity[i] != -32768.0F)
    			temp1.add(cleanString(emmisivity[i]));
    		else
    			temp1.add(" ");
    		
    		rows.add(temp1);
    	}

    	JTable channels_table = new JTable(rows, headers);
    	channels_table.setShowHorizontalLines(true);
    	channels_table.setShowVerticalLines(true);
    	channels_table.setGridColor(Color.gray);
    	channels_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
    	MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration enume = channels_table.getColumnModel().getColumns();
        while (enume.hasMoreElements()) {
            ((TableColumn)enume.nextElement()).setHeaderRenderer(renderer);
        }
        
        EdgeUtils.adjustTableColumnPreferredWidths(channels_table, 5);
        
        JPanel channels_panel = new JPanel();
        channels_panel.setBackground(Color.white);
    	channels_panel.setLayout(new BorderLayout());
    	channels_panel.add(channels_table.getTableHeader(), BorderLayout.PAGE_START);
    	channels_panel.add(channels_table, BorderLayout.CENTER);
    	
        JPanel wrapper_panel = new JPanel();
        wrapper_panel.setBackground(Color.white);
    	wrapper_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	
    	wrapper_panel.add(channels_panel);
    	
    	channels_vector.add(wrapper_panel);
    	
    	return channels_vector;
    }
    //------------------------------------------------------------------------------------------------

    //{{{  writeExternal(), readExternal()
    //------------------------------------------------------------------------------------------------
    /**
     * This method serializes this class object to an ObjectOutputStream.
     *
     * @param out                     the ObjectOutput object to write to
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
	//All data about this object is stored in a HashMap so if versioning comes into play
        //it is simple to figure out what values are stored/set
        HashMap data_hashmap = new HashMap();

        // Only file names, flags, counts and bit sets are saved. The single-profile fields,
        // buffers, streams and date range are not, so a restored object reads the existing
        // temporary files but shows an empty date range until getUpdatedDateRange runs.
        data_hashmap.put("file_name", file_name);
        data_hashmap.put("data_group_name", data_group_name);
        data_hashmap.put("platform_number", platform_number);
        data_hashmap.put("data_group_type", data_group_type);
        data_hashmap.put("is_baseline_group", is_baseline_group);
        data_hashmap.put("contains_data", contains_data);
        data_hashmap.put("contains_data_filename", contains_data_filename);
        data_hashmap.put("time_diff_filename", time_diff_filename);
        data_hashmap.put("dist_diff_filename", dist_diff_filename);
        data_hashmap.put("date_filename", date_filename);
        data_hashmap.put("time_filename", time_filename);
        data_hashmap.put("lat_filename", lat_filename);
        data_hashmap.put("lon_filename", lon_filename);
        data_hashmap.put("qc_filename", qc_filename);
        data_hashmap.put("rainrate_filename", rainrate_filename);
        data_hashmap.put("terrain_filename", terrain_filename);
        data_hashmap.put("number_of_records", number_of_records);
        data_hashmap.put("buffer_index", buffer_index);
        data_hashmap.put("display_record", display_record);
    	data_hashmap.put("availability_bit_set", availability_bit_set);
    	data_hashmap.put("qc_bit_set", qc_bit_set);
    	data_hashmap.put("rainrate_bit_set", rainrate_bit_set);
    	data_hashmap.put("terrain_bit_set", terrain_bit_set);
        
        out.writeObject(data_hashmap);
        
    }



    /**
     * This method de-serializes this class object from an ObjectInputStream.
     *
     * @param in                        the ObjectInput object to read from
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
    	// Keys and value types must match those written in writeExternal. A missing key keeps the
    	// value set by the no-argument constructor.
    	HashMap data_hashmap = (HashMap) in.readObject();
    	
        //Retrieve all data about the object from the hashmap.
        //if any of the variables inside the map are not there, do not set
        //the values of those variables (this accounts for differences in
        //versions as the number of items saved in the hashmap maybe be different)
        if (data_hashmap.containsKey("file_name"))
        	file_name                    = (String) data_hashmap.get("file_name");
        if (data_hashmap.containsKey("data_group_name"))
        	data_group_name              = (String) data_hashmap.get("data_group_name");
        // Primitives were saved boxed, so each is cast to its wrapper type before unboxing.
        if (data_hashmap.containsKey("platform_number"))
        	platform_number              = ((Integer) data_hashmap.get("platform_number")).intValue();
        if (data_hashmap.containsKey("data_group_type"))
        	data_group_type              = ((Integer) data_hashmap.get("data_group_type")).intValue();
        if (data_hashmap.containsKey("is_baseline_group"))
        	is_baseline_group            = ((Boolean) data_hashmap.get("is_baseline_group")).booleanValue();
        if (data_hashmap.containsKey("contains_data"))
        	contains_data                = ((Boolean) data_hashmap.get("contains_data")).booleanValue();
        if (data_hashmap.containsKey("contains_data_filename"))
        	contains_data_filename       = (String) data_hashmap.get("contains_data_filename");
        if (data_hashmap.containsKey("time_diff_filename"))
        	time_diff_filename             = (String) data_hashmap.get("time_diff_filename");
        if (data_hashmap.containsKey("dist_diff_filename"))
        	dist_diff_filename             = (String) data_hashmap.get("dist_diff_filename");
        if (data_hashmap.containsKey("date_filename"))
        	date_filename             = (String) data_hashmap.get("date_filename");
        if (data_hashmap.containsKey("time_filename"))
        	time_filename             = (String) data_hashmap.get("time_filename");
        if (data_hashmap.containsKey("lat_filename"))
        	lat_filename             = (String) data_hashmap.get("lat_filename");
        if (data_hashmap.containsKey("lon_filename"))
        	lon_filename             = (String) data_hashmap.get("lon_filename");
        if (data_hashmap.containsKey("qc_filename"))
        	qc_filename             = (String) data_hashmap.get("qc_filename");
        if (data_hashmap.containsKey("rainrate_filename"))
        	rainrate_filename             = (String) data_hashmap.get("rainrate_filename");
        if (data_hashmap.containsKey("terrain_filename"))
        	terrain_filename             = (String) data_hashmap.get("terrain_filename");
        if (data_hashmap.containsKey("number_of_records"))
            number_of_records                  = ((Integer) data_hashmap.get("number_of_records")).intValue();
        if (data_hashmap.containsKey("buffer_index"))
            buffer_index                  = ((Integer) data_hashmap.get("buffer_index")).intValue();
        if (data_hashmap.containsKey("display_record"))
    	    display_record                  = (BitSet) data_hashmap.get("display_record");
        if (data_hashmap.containsKey("availability_bit_set"))
        	   availability_bit_set   = (BitSet) data_hashmap.get("availability_bit_set");
    	if (data_hashmap.containsKey("qc_bit_set"))
    		   qc_bit_set                  = (BitSet) data_hashmap.get("qc_bit_set");
    	if (data_hashmap.containsKey("rainrate_bit_set"))
    		   rainrate_bit_set                   = (BitSet) data_hashmap.get("rainrate_bit_set");
    	if (data_hashmap.containsKey("terrain_bit_set"))
    		   terrain_bit_set                   = (BitSet) data_hashmap.get("terrain_bit_set");	
    }

    //------------------------------------------------------------------------------------------------
    //}}}
}
