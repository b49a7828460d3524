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
 * A PDISP record class that holds all of the data and methods to
 * access it for a single record in a CRIMSS or NGAS file.
 */

public class CrimssNgasRecord extends Platform implements Externalizable
{
    static final long serialVersionUID = 1L;

    private int class_version = 1;

    private String file_name;

    // ------------------
    // General info about the record.

    // The data_group_name can be from the global attribute satellite_id or
    // it is passed in by the user
    // it is used to distinguish between multiple CrimssNgasRecord
    // classes for the same platform number built form the same netcdf file
    private String data_group_name;
    private int platform_number;
    private int data_group_type;
    private boolean is_baseline_group;
    private boolean contains_data;

    // Buffer to temporarily hold the data that was read in before it is written
    // to the temporary files
    private short buffer[];

   // Earliest and latest date and time for which this record contains data.
    private int earliest_data[];
    private int latest_data[];

    // -------------------
    // Local storage for data elements:
    // contains data - short 0 or 1 /is a location available
    private String contains_data_filename;
    // date - int
    private String date_filename;
    //  time - int
    private String time_filename;
    //  lat
    private String lat_filename;
    // lon
    private String lon_filename;
    // time difference filename
    private String time_diff_filename;
    // distance difference filename
    private String dist_diff_filename;
    // QC (IRMW)
    private String qc_irmw_filename;
    // QC (MW)
    private String qc_mw_filename;
    // terrain  short
    private String terrain_filename;
    // day/night
    private String daynight_filename;
    // cloud flag short
    private String cloud_filename;

    private FileOutputStream contains_data_file;
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;
    private FileOutputStream qc_irmw_file;
    private FileOutputStream qc_mw_file;
    private FileOutputStream terrain_file;
    private FileOutputStream daynight_file;
    private FileOutputStream cloud_file;

    /**
     * This is the count of locations in the temp files; every bit set and every block read covers
     * indexes 0 to number_of_records-1.
     */
    private int number_of_records;
    /**
     * This is the next free slot in the write arrays. It reaches 100 at most before a write resets
     * it to 0.
     */
    private int buffer_index;

    // Buffers for data.
    private short[] contains_data_buffer;
    private int[] date_buffer;
    private int[] time_buffer;

    private float[] lat_buffer;
    private float[] lon_buffer;
    private short[] qc_irmw_buffer;
    private short[] qc_mw_buffer;
    private short[] terrain_buffer;
    private short[] daynight_buffer;
    private short[] cloud_buffer;

    // Bit set containing locations to display, based on availability.
    private BitSet display_record;

    // Bitsets for the different availability filters.
    private BitSet availability_bit_set;
    private BitSet qc_bit_set;
    private BitSet terrain_bit_set;
    private BitSet daynight_bit_set;
    private BitSet cloud_bit_set;

    // Size of the local buffers to use when reading and writing
    private static final int BUFFER_SIZE = 100;

    // Filter types.
    public static final int ALL = 0;
    /**
     * These are the values for the first argument of decideWhichToDisplay. Any other value
     * rebuilds only the filters that are already null.
     */
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    public static final int TERRAIN = 3;
    public static final int DAYNIGHT = 4;
    public static final int CLOUD = 5;

    /**
     * Construct a CrimssNgas record using data from an existing buffer.
     *
     * @param buffer The data buffer.
     * @param group_name The group name for this platform number, based on
     *                   the CRIMSS or NGAS file.
     * @param group_type The group type for this platform number, based on
     *                   the CRIMSS or NGAS software ID.
     */
    public CrimssNgasRecord(short[] buffer, String group_name, int group_type)
              {

       this.data_group_name = group_name;
       this.data_group_type = group_type;

       // Fill the data buffer.
       this.addDataBuffer( buffer );

       // Set the dates to missing.
       earliest_data = new int[2];
       // Short.MIN_VALUE in the date slot means no date has been seen yet; updateDateRange and
       // getUpdatedDateRange test for it.
       Arrays.fill(earliest_data, Short.MIN_VALUE);
       latest_data = new int[2];
       Arrays.fill(latest_data, Short.MIN_VALUE);

       // Set up the filenames and other initializations.
       initialize();

    }

    /**
     * Construct an CRIMSS or NGAS  record based on an existing set of
     * temporary files.
     *
     * @param file_name The name of the CRIMSS or NGAS file.
     * @param platform_number The platform number for this record, based on
     *                        the CRIMSS or NGAS file.
     * @param group_name The group name for this platform number, based on
     *                   the CRIMSS or NGAS file.
     * @param group_type The group type for this platform number, based on
     *                   the CRIMSS or NGAS file attributes.
     */
    public CrimssNgasRecord(
              String file_name,
              int platform_number,
              String group_name,
              int group_type )

       {

       contains_data = false;

       this.file_name = file_name;
       this.platform_number = platform_number;
       this.data_group_name = group_name;
       this.data_group_type = group_type;

       // Platform number 0 marks the baseline group; setIsBaselinePlatform can change this later.
       if ( platform_number == 0 )
          {
          is_baseline_group = true;
          }

       // Set the dates to missing.
       earliest_data = new int[2];
       Arrays.fill(earliest_data, Short.MIN_VALUE);
       latest_data = new int[2];
       Arrays.fill(latest_data, Short.MIN_VALUE);

       // Set up the filenames and other initializations.
       initialize();
       }

    /**
     * Construct an empty CRIMSS or NGAS  record.  This is used for writing objects.
     */
    public CrimssNgasRecord( )
       {

       // Externalizable requires this public no-argument constructor. readExternal then replaces
       // the file names that initialize builds here.
       contains_data = false;

       // Set the dates to missing.
       earliest_data = new int[2];
       Arrays.fill(earliest_data, Short.MIN_VALUE);
       latest_data = new int[2];
       Arrays.fill(latest_data, Short.MIN_VALUE);

       // Set up the filenames and other initializations.
       initialize();
       }


    /**
     * Name the temp filenames and set up data elements.
     */
    public void initialize()
       {
       String file_dir = System.getProperty("user.dir") +
             System.getProperty("file.separator") +
             "pdisp_dir" + System.getProperty("file.separator") + "files" +
             System.getProperty("file.separator");

       // Files go under <user.dir>/pdisp_dir/files/<file_name>/ with names such as 3_latitude.tmp
       // for platform 3. Two records built from the same file name and platform number share the
       // same temp files.
       String file_prefix = file_dir + file_name + System.getProperty("file.separator") +
             platform_number;

       // Filenames.
       this.time_diff_filename = file_prefix+ "_time_difference.tmp";
       this.dist_diff_filename = file_prefix+ "_distance_difference.tmp";
       this.contains_data_filename = file_prefix + "_containsdata.tmp";
       this.date_filename = file_prefix + "_date.tmp";
       this.time_filename = file_prefix + "_time.tmp";
       this.lat_filename = file_prefix + "_latitude.tmp";
       this.lon_filename = file_prefix + "_longitude.tmp";
       this.qc_irmw_filename = file_prefix + "_qc_irmw.tmp";
       this.qc_mw_filename = file_prefix + "_qc_mw.tmp";
       this.terrain_filename = file_prefix + "_terrain.tmp";
       this.daynight_filename = file_prefix + "_daynight.tmp";
       this.cloud_filename = file_prefix + "_cloud.tmp";
       }

    /**
     *===============================================================
     * Extract the data.
     *===============================================================
     */

    /**
     * Prepare for data extraction by creating storage, etc.
     *
     * This method is called once, when the extraction begins.
     *
     * @param number_of_records The number of location records to be
     *                          extracted.
     */
    public void prepareForDataExtraction( int number_of_records )
       {

       this.number_of_records = number_of_records;

       // Set up the temp data files.
       try
          {
          contains_data_file = new FileOutputStream(contains_data_filename);
          date_file = new FileOutputStream(date_filename);
          time_file = new FileOutputStream(time_filename);
          lat_file = new FileOutputStream(lat_filename);
          lon_file = new FileOutputStream(lon_filename);
          qc_irmw_file = new FileOutputStream(qc_irmw_filename);
          qc_mw_file = new FileOutputStream(qc_mw_filename);

          terrain_file = new FileOutputStream(terrain_filename);
          daynight_file = new FileOutputStream(daynight_filename);
          cloud_file = new FileOutputStream(cloud_filename);
          }
       catch (IOException f)
          {
	  f.printStackTrace();
          }

       // Create the local storage buffers.
       contains_data_buffer = new short[BUFFER_SIZE];
       date_buffer = new int[BUFFER_SIZE];
       time_buffer = new int[BUFFER_SIZE];
       lat_buffer = new float[BUFFER_SIZE];
       lon_buffer = new float[BUFFER_SIZE];

       short fill_value = Short.MIN_VALUE;
       // Slots for locations that extractData skips are never written, so these starting values
       // are what such slots hold: 0 for contains-data and Short.MIN_VALUE everywhere else.
       Arrays.fill(contains_data_buffer, (short) 0);
       Arrays.fill(date_buffer, Short.MIN_VALUE);

       Arrays.fill(time_buffer, Short.MIN_VALUE);

       Arrays.fill(lat_buffer, Short.MIN_VALUE);
       Arrays.fill(lon_buffer, Short.MIN_VALUE);

       qc_irmw_buffer = new short[BUFFER_SIZE];
       qc_mw_buffer = new short[BUFFER_SIZE];
       terrain_buffer = new short[BUFFER_SIZE];
       daynight_buffer = new short[BUFFER_SIZE];
       cloud_buffer = new short[BUFFER_SIZE];

       // Fill the buffers with missing data.
       Arrays.fill(qc_irmw_buffer, fill_value);
       Arrays.fill(qc_mw_buffer, fill_value);
       Arrays.fill(terrain_buffer, fill_value);
       Arrays.fill(daynight_buffer, fill_value);
       Arrays.fill(cloud_buffer, fill_value);

       buffer_index = 0;

       // Initialize what we'll look at while plotting.
       display_record = new BitSet( this.number_of_records );

       } // End prepareForDataExtraction().

    /**
     * Extract data for a single location.
     *
     * This method is called once for each location.
     *
     * @param buffer The data at this particular location.
     */
    public void extractData(short[] buffer)
       {
       // The getters called below (getDate, getTime, getLatitude, getLongitude) read this field,
       // so it must point at the current location before they run. The buffer needs at least 930
       // values, since index 929 is read.
       this.buffer = buffer;

       // This local shadows the field of the same name; extraction never changes the field.
       int contains_data = 0;

       // Check for any data at this location.
       for ( int i = 0; contains_data == 0 && i < buffer.length; i++ )
          {
          if ( buffer[i] != Short.MIN_VALUE )
             {
             contains_data = 1;
             }
          }

        // Load data into buffers, or increment the buffer index
        // if contains_data is false (already filled with missing data)

        if ( contains_data == 0 )
          {
          // A location with no data still takes one slot, left holding the fill values, so entry n
          // of every temp file always belongs to location n. Every reader that walks the files in
          // blocks, and each skipBytes offset, relies on that alignment.
          buffer_index++;
          }
       else
          {
          contains_data_buffer[buffer_index] = 1;
          date_buffer[buffer_index] = getDate();
          time_buffer[buffer_index] = getTime();
          lat_buffer[buffer_index] = getLatitude();
          lon_buffer[buffer_index] = getLongitude();
          qc_irmw_buffer[buffer_index] = buffer[919];
          qc_mw_buffer[buffer_index] = buffer[922];
          // Ice mass overrides the terrain type with code 10
          short terrain_val = buffer[928];
          // An ice flag of 1 replaces the terrain code with 10, the value doTerrainCheck tests for
          // its fourth setting. The underlying sea, land or coast code is not kept in the temp
          // file.
          if ( buffer[929] == 1 )
             {
             terrain_val = 10;
             }
          terrain_buffer[buffer_index] = terrain_val;

          daynight_buffer[buffer_index] = buffer[926];
          cloud_buffer[buffer_index] = buffer[927];

          buffer_index++;
          }


       // Every time the buffer is full, write the data and reset the buffers.
       if ( buffer_index >= BUFFER_SIZE )
          {
          // Each of the ten files gets buffer_index entries, then the arrays go back to fill
          // values for the next batch of up to 100 locations.
          this.writeExtractedData();

          short fill_value = Short.MIN_VALUE;
          Arrays.fill(contains_data_buffer, (short) 0);
          Arrays.fill(date_buffer, Short.MIN_VALUE);

          Arrays.fill(time_buffer, Short.MIN_VALUE);

          Arrays.fill(lat_buffer, Short.MIN_VALUE);
          Arrays.fill(lon_buffer, Short.MIN_VALUE);
          Arrays.fill(qc_irmw_buffer, fill_value);
          Arrays.fill(qc_mw_buffer, fill_value);
          Arrays.fill(terrain_buffer, fill_value);
          Arrays.fill(daynight_buffer, fill_value);
          Arrays.fill(cloud_buffer, fill_value);
          }

       } // End extractData().

    @Override
public int extractData(Group subDiv, ProgressMonitor pbar,
                    int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {

      // not used. only here to satisfy platform inheritance
      return 0;

    } // extractData() for netcdf groups

    /**
     * Helper method to write the data from extractData to the temp files.
     */
    private void writeExtractedData()
       {
       // The date range is taken from this batch first, because updateDateRange scans the same
       // slots up to buffer_index, and the index is cleared at the end.
       try
          {
          // Update the date range for this new data.
          this.updateDateRange();

          // Write the buffers.
          ByteArrayOutputStream contains_data_bytes = new ByteArrayOutputStream();
          DataOutputStream contains_data_data = new DataOutputStream(contains_data_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             // Each temp file is a flat run of big-endian values, one per location: 2 bytes for
             // shorts, 4 for ints and floats. Location n therefore starts at byte 2n or 4n, which
             // is what the block readers assume.
             contains_data_data.writeShort(contains_data_buffer[i]);
             }
          byte[] c = contains_data_bytes.toByteArray();
          contains_data_file.write(c);

          ByteArrayOutputStream date_bytes = new ByteArrayOutputStream();
          DataOutputStream date_data = new DataOutputStream(date_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             date_data.writeInt(date_buffer[i]);
             }
          byte[] d = date_bytes.toByteArray();
          date_file.write(d);


          ByteArrayOutputStream time_bytes = new ByteArrayOutputStream();
          DataOutputStream time_data = new DataOutputStream(time_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             time_data.writeInt(time_buffer[i]);
             }
          byte[] t = time_bytes.toByteArray();
          time_file.write(t);

          ByteArrayOutputStream lat_bytes = new ByteArrayOutputStream();
          DataOutputStream lat_data = new DataOutputStream(lat_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             lat_data.writeFloat(lat_buffer[i]);
             }
          byte[] y = lat_bytes.toByteArray();
          lat_file.write(y);


          ByteArrayOutputStream lon_bytes = new ByteArrayOutputStream();
          DataOutputStream lon_data = new DataOutputStream(lon_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             lon_data.writeFloat(lon_buffer[i]);
             }
          byte[] x = lon_bytes.toByteArray();
          lon_file.write(x);

         ByteArrayOutputStream qc_irmw_bytes = new ByteArrayOutputStream();
          DataOutputStream qc_irmw_data = new DataOutputStream(qc_irmw_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             qc_irmw_data.writeShort(qc_irmw_buffer[i]);
             }
          byte[] q = qc_irmw_bytes.toByteArray();
          qc_irmw_file.write(q);

          ByteArrayOutputStream qc_mw_bytes = new ByteArrayOutputStream();
          DataOutputStream qc_mw_data = new DataOutputStream(qc_mw_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             qc_mw_data.writeShort(qc_mw_buffer[i]);
             }
          q = qc_mw_bytes.toByteArray();
          qc_mw_file.write(q);


          ByteArrayOutputStream terrain_bytes = new ByteArrayOutputStream();
          DataOutputStream terrain_data = new DataOutputStream(terrain_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             terrain_data.writeShort(terrain_buffer[i]);
             }
          byte[] h = terrain_bytes.toByteArray();
          terrain_file.write(h);


          ByteArrayOutputStream daynight_bytes = new ByteArrayOutputStream();
          DataOutputStream daynight_data = new DataOutputStream(daynight_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             daynight_data.writeShort(daynight_buffer[i]);
             }
          byte[] w = daynight_bytes.toByteArray();
          daynight_file.write(w);


          ByteArrayOutputStream cloud_bytes = new ByteArrayOutputStream();
          DataOutputStream cloud_data = new DataOutputStream(cloud_bytes);
          for ( int i = 0; i < buffer_index; i++ )
             {
             cloud_data.writeShort(cloud_buffer[i]);
             }
          byte[] u = cloud_bytes.toByteArray();
          cloud_file.write(u);


          // Reset only after all ten files are written, since every loop above counts up to
          // buffer_index. The caller refills the arrays with fill values afterwards.
          buffer_index = 0;

          }
       catch ( IOException a )
          {
           buffer_index = 0;
           a.printStackTrace();
          }

       } // End writeExtractedData().

    /**
     * For each new record, check the date to see if it expands the
     * current date range.
     */
    private void updateDateRange()
       {
       // Check each record in the buffer for new date info.
       for ( int i = 0; i < buffer_index; i++ )
          {
          // Make sure the date is not missing.
          if ( date_buffer[i] != Short.MIN_VALUE && time_buffer[i] != Short.MIN_VALUE )
             {
             // Check if the earliest date yet.
             if ( earliest_data[0] == Short.MIN_VALUE ||
                   date_buffer[i] < earliest_data[0] ||
                   (date_buffer[i] == earliest_data[0] &&
                    time_buffer[i] < earliest_data[1]) )
                {
                // Dates compare first, and times only break ties, so 20150312 at 143507 is earlier
                // than 20150312 at 150000. A stored date of Short.MIN_VALUE means no range has
                // been recorded yet.
                earliest_data[0] = date_buffer[i];
                earliest_data[1] = time_buffer[i];
                }

             // Check if the latest date yet.
             if ( latest_data[0] == Short.MIN_VALUE ||
                   date_buffer[i] > latest_data[0] ||
                   (date_buffer[i] == latest_data[0] &&
                    time_buffer[i] > latest_data[1]) )
                {
                latest_data[0] = date_buffer[i];
                latest_data[1] = time_buffer[i];
                }
             }
          }


       } // End updateDateRange().

    /**
     * Add filler for the time and distance temp files.
     */
    public void addFillerToTemporaryFiles( int size )
       {
       // These platforms do not have separate files for
       // time and distance difference.
       return;
       }


    /**
     * Complete the data extraction process, by flushing any
     * remaining data from the buffers to the temp files.  Then
     * close the temp files and clean up storage.
     */
    public void finishDataExtraction()
       {
       // Flush any remaining data from the buffers.
       // After this the write arrays are null, so extractData must not be called again until
       // prepareForDataExtraction has run.
       this.writeExtractedData();
       contains_data_buffer = null;
       date_buffer = null;
       time_buffer = null;
       lat_buffer = null;
       lon_buffer = null;
       qc_irmw_buffer = null;
       qc_mw_buffer = null;
       terrain_buffer = null;
       daynight_buffer = null;
       cloud_buffer = null;

       // Close the temp data files.
       try
          {

          contains_data_file.close();
          date_file.close();
          time_file.close();
          lat_file.close();
          lon_file.close();
          qc_irmw_file.close();
          qc_mw_file.close();
          terrain_file.close();
          daynight_file.close();
          cloud_file.close();
          }
        catch(IOException f){
	   f.printStackTrace();
        }


       } // End finishDataExtraction().


    /**
     *===============================================================
     * Methods used for creating plots.
     *===============================================================
     */

    /**
     * Create a set of Location Plotters that will plot this record
     * on a map.
     *
     * @param The CrimssNgas Platform Panel associated with this
     *        record.
     *
     * @return A set of plotters.
     */
    public Vector createMapPlotters( PlatformPanel platform_panel )
       {
       CrimssNgasPlatformPanel cpf_panel = (CrimssNgasPlatformPanel)platform_panel;
       Vector location_plotters = new Vector();

       // The baseline group is always plotted, whatever getShowLocation says; only its label
       // depends on the panel.
       if ( is_baseline_group == true )
          {
          String description = "";
          if ( cpf_panel.getShowSatName() )
             {
             description = this.getPlatformDescription();
             }
          PdispLocationPlotter plotter = new PdispLocationPlotter(this.lat_filename,
                this.lon_filename, Color.black, description, this.number_of_records, this.is_baseline_group);
          plotter.setGroupNumber(this.platform_number);
          // Add it to the vector of plotters.
          location_plotters.add(plotter);
          plotter = null;
          }
       else
          {
          if ( cpf_panel.getShowLocation() )
             {
             String description = this.getPlatformDescription();
             if ( !cpf_panel.getShowSatName() )
                {
                description = "";
                }

             PdispLocationPlotter plotter = new PdispLocationPlotter(this.lat_filename,
                   this.lon_filename, Color.black, description, this.number_of_records, this.is_baseline_group);
             plotter.setGroupNumber(this.platform_number);
             // Add it to the vector of plotters.
             location_plotters.add(plotter);
             plotter = null;
             }
          }

       return location_plotters;

       } // End createMapPlotters().

    /**
     * Create a set of Graph Plotters that will plot this record
     * on a set of graphs.
     *
     * @param The CrimssNgas Platform Panel associated with this
     *        record.
     *
     * @return A set of plotters.
     */
     public Vector createGraphPlotters(PlatformPanel platform_panel)
       {
       CrimssNgasPlatformPanel ss_panel = (CrimssNgasPlatformPanel)platform_panel;
       Vector graph_plotters = new Vector();
       if ( ss_panel.getShowSurface() )
          {
          String label = getPlatformDescription();
          float surface_pressure = getSurfacePressure();
          // Pressures of 0 or less count as missing. Skin temperature is only used when a pressure
          // is present, and a scaled value of 0 or less also counts as missing.
          if ( surface_pressure <= 0 )
             {
             surface_pressure = Short.MIN_VALUE;
             }
          float skin_temp = Short.MIN_VALUE;
          if ( surface_pressure != Short.MIN_VALUE )
             {
                // skin temperature
                if ( buffer[227] != Short.MIN_VALUE )
                   {
                   skin_temp = (float)buffer[227] / (float)64.0;
                   }
                if ( skin_temp <= 0 )
                   {
                   skin_temp = Short.MIN_VALUE;
                   }
             }
          graph_plotters.add(new ProfileSurfacePlotter(label,
                surface_pressure, skin_temp , Short.MIN_VALUE ));
          }


       return graph_plotters;

       } // End createGraphPlotters().

    /**
     * When the user requests that all locations be shown (on
     * a map or on graphs), every location should be turned on (by
     * the CrimssNgasPlatformPanel) and all of the bit
     * sets should be turned on here.
     */
    public void turnAllCollocationsOn()
       {
       if ( display_record != null )
          {
          // Get rid of the old bit set, and create a fresh one.
          display_record.clear();

          // Set all of the values to true.
          display_record.flip(0,number_of_records);

          // Set up the availability bit set.
          if (is_baseline_group)
             {  // The baseline group still filters out missing locations.
             // Passing null leaves both availability choices on, but doAvailabilityCheck still
             // hides missing and empty locations for the baseline group.
             doAvailabilityCheck(null);
             }
          else
             {
             // Non-baseline groups keep every location, including those with no data.
             availability_bit_set = new BitSet(number_of_records);
             availability_bit_set.clear();
             availability_bit_set.flip(0,number_of_records);
             }

          qc_bit_set = new BitSet(number_of_records);
          qc_bit_set.clear();
          qc_bit_set.flip(0,number_of_records);

          terrain_bit_set = new BitSet(number_of_records);
          terrain_bit_set.clear();
          terrain_bit_set.flip(0,number_of_records);

          daynight_bit_set = new BitSet(number_of_records);
          daynight_bit_set.clear();
          daynight_bit_set.flip(0,number_of_records);

          cloud_bit_set = new BitSet(number_of_records);
          cloud_bit_set.clear();
          cloud_bit_set.flip(0,number_of_records);

          }

       } // End turnAllCollocationsOn().

    /**
     * Decide which collocations to show based on the
     * users choice in the CrimssNgasPlatformPanel.  This function
     * should reset all bit sets, so that every collocation filter
     * is re-computed.
     *
     * @param number_of_records Number of record to consider.
     * @param platform_panel The platform panel to get availability settings from.
     *
     * @return Always null.
     */
    public BitSet redecideWhichToDisplay( int number_of_records,
          PlatformPanel platform_panel )
       {
       // Reset the number of records.
       this.number_of_records = number_of_records;

       // Get rid of the old bit set, and create a fresh one.
       display_record = new BitSet( this.number_of_records );

       // Let the panel decide which collocations to display.
       this.turnAllCollocationsOn();
       // turnAllCollocationsOn fills the bit sets, and ALL then clears them again, so the final
       // sets come from the panel settings.
       this.decideWhichToDisplay(ALL, platform_panel);

       // This always returns null; the combined result is left in display_record.
       return null;

       } // End redecideWhichToDisplay().

    /**
     * Decide which collocations to show.
     *
     * @param which One of the filter types. If ALL is specified,
     * then all the filters are set to null and will be re-computed.
     *
     * @param panel The panel to get state information from.
     *
     * @return A BitSet indicating which collocations to show.
     */
    public BitSet decideWhichToDisplay( int which, PlatformPanel platform_panel )
       {
       CrimssNgasPlatformPanel cpf_panel = (CrimssNgasPlatformPanel)platform_panel;

       // Check if we need to update a particular filter.
       switch (which)
          {
          // ALL drops every cached filter, so all five are rebuilt from the temp files and the
          // current panel settings. The other cases rebuild one filter and reuse the rest.
          case ALL:
             this.availability_bit_set = null;
             this.qc_bit_set = null;
             this.terrain_bit_set = null;
             this.daynight_bit_set = null;
             this.cloud_bit_set = null;

             break;
          case AVAILABILITY:
             this.availability_bit_set = null;
             break;
          case QC:
             this.qc_bit_set = null;
             break;
          case TERRAIN:
             this.terrain_bit_set = null;
             break;
          case DAYNIGHT:
             this.daynight_bit_set = null;
             break;
          case CLOUD:
             this.cloud_bit_set = null;
             break;
          default:
             break;

          }

       // Check each of the filters to see if we need to filter out
       // any collocations.

       if ( this.availability_bit_set == null )
          {
          doAvailabilityCheck(cpf_panel);
          }

       if ( this.qc_bit_set == null )
          {
          doQCCheck(cpf_panel);
          }

       if ( this.terrain_bit_set == null )
          {
          doTerrainCheck(cpf_panel);
          }

       if ( this.daynight_bit_set == null )
          {
          doDayNightCheck(cpf_panel);
          }

       if ( this.cloud_bit_set == null )
          {
          doCloudCheck( cpf_panel);
          }

       // Create the bit set by combining all of the filters.
       this.display_record.clear();
       this.display_record.flip(0, this.number_of_records);
       // A location shows only if all five filters keep it. Each filter set must be non-null here;
       // the checks above rebuild any that were reset. display_record must already exist, set by
       // prepareForDataExtraction, setNumberOfCollocations or redecideWhichToDisplay.
       this.display_record.and(this.availability_bit_set);
       this.display_record.and(this.qc_bit_set);
       this.display_record.and(this.terrain_bit_set);
       this.display_record.and(this.daynight_bit_set);
       this.display_record.and(this.cloud_bit_set);

       return this.display_record;

       } // End decideWhichToDisplay()

    /**
     * Find out which collocations/locations to show for Availability.
     * Use the given panel's display filters, or show everything
     * when no panel is given.
     *
     * @param panel The panel to get display filters from.
     */
    private void doAvailabilityCheck(CrimssNgasPlatformPanel cpf_panel)
       {
       // With no panel, both choices default to shown. Index 0 covers locations with data (flag
       // 1), index 1 locations without data (flag 0).
       boolean[] to_show = new boolean[2];
       if( cpf_panel != null ) {

           to_show = cpf_panel.getAvailabilitySettings();
       }
       else  {
           Arrays.fill(to_show, Boolean.valueOf(true));
       }
       this.availability_bit_set = new BitSet( this.number_of_records );

       boolean show_one = to_show[0];
       boolean show_zero = to_show[1];
       // The baseline group never shows locations without data.
       if ( this.is_baseline_group == true )
          {
          // Forcing this off means the baseline group always reads the file, so its missing and
          // empty locations stay hidden even when called from turnAllCollocationsOn.
          show_zero = false;
          }

       if ( (show_zero != false) && (show_one != false) )
          {
          this.availability_bit_set.clear();
          // clear and then flip(0, n) sets exactly bits 0 to n-1. A fresh BitSet starts all clear.
          this.availability_bit_set.flip(0, this.number_of_records);
          }
       // Otherwise, check the availability of each collocation that we have.
       else
          {
          DataInputStream file = null;
          try
             {
             file = new DataInputStream(
                   new FileInputStream(this.contains_data_filename) );

             int record = 0;
             while ( record < this.number_of_records )
                {
                // Read in a block of records.
                int count = BUFFER_SIZE;
                // The last block may be short: 250 records are read as 100, 100 and 50.
                if ( record+BUFFER_SIZE > this.number_of_records )
                   {
                   count = this.number_of_records - record;
                   }
                // This file holds two bytes per location. If it has fewer than number_of_records
                // entries, readFully throws EOFException, which is caught below; the bits not yet
                // reached stay clear and those locations are hidden.
                byte[] bbuffer = new byte[count*2];
                file.readFully(bbuffer);
                DataInputStream dbuffer = new DataInputStream(
                      new ByteArrayInputStream(bbuffer));

                // Check each record in this block.
                for ( int i = 0; i < count; i++ )
                   {
                   // Read the data availability.
                   short boolValue = dbuffer.readShort();

                   // Determine if the user wants this type of data to show.
                   boolean show = true;

                   // missing is always off
                   if ( boolValue == Short.MIN_VALUE )
                      {
                      // The fill value is hidden whatever the user picked.
                      show = false;
                      }
                   // Locations with data are turned on/off by the user.
                   if ( show_one == false && boolValue == 1 )
                      {
                      show = false;
                      }
                   // Locations without data are turned on/off by the user.
                   if ( show_zero == false && boolValue == 0 )
                      {
                      show = false;
                      }

                   // Update the bit set.
                   if ( show == false )
                      {
                      this.availability_bit_set.set(record,false);
                      }

                   else
                      {
                      this.availability_bit_set.set(record);
                      }

                   record++;

                   } // for :  records in this block.

                } // while : each block of records.

             file.close();
             }

          catch (IOException e)
             {
             e.printStackTrace();
             }
          finally
             {
             EdgeUtils.closeQuietly(file);
             }
          } // when filters are turned on

       } // End doAvailabilityCheck().

    /**
     * Find out which collocations to show for QC.
     * Use the given panel's quality control display filters.
     *
     * @param panel The panel to get settings from.
     */
    private void doQCCheck(CrimssNgasPlatformPanel cpf_panel)
       {
      // QC for IRMW and MW from the color for qc data panel
      boolean[] irmwqc_show = cpf_panel.getIRMWQCSettings();
      boolean[] mwqc_show = cpf_panel.getMWQCSettings();
      this.qc_bit_set = new BitSet( this.number_of_records );

       // Only need to worry about this if the settings are not all turned on
       if ((irmwqc_show[0] == true) && (irmwqc_show[1] == true) &&
            (irmwqc_show[2] == true) && (mwqc_show[0] == true) &&
             (mwqc_show[1] == true) && (mwqc_show[2] == true))
          {
          // With all six choices on there is nothing to filter, so neither file is read.
          this.qc_bit_set.clear();
          this.qc_bit_set.flip(0, this.number_of_records);
          }
       // Otherwise, check the temp files to decide the availability to turn off
       else
          {
          DataInputStream qc_irmwfile = null;
          DataInputStream qc_mwfile = null;
          try
             {

             qc_irmwfile = new DataInputStream(
                   new FileInputStream(this.qc_irmw_filename) );
             qc_mwfile = new DataInputStream(
                   new FileInputStream(this.qc_mw_filename) );

             int record = 0;
             while ( record < this.number_of_records )
                {
                // Read in a block of records.
                int count = BUFFER_SIZE;
                if ( record+BUFFER_SIZE > this.number_of_records )
                   {
                   count = this.number_of_records - record;
                   }
                byte[] qc_irmwbbuffer = new byte[count*2];
                qc_irmwfile.readFully(qc_irmwbbuffer);
                DataInputStream qc_irmwbbuffercopy = new DataInputStream(
                      new ByteArrayInputStream(qc_irmwbbuffer));

                byte[] qc_mwbbuffer = new byte[count*2];
                qc_mwfile.readFully(qc_mwbbuffer);
                DataInputStream qc_mwbbuffercopy = new DataInputStream(
                      new ByteArrayInputStream(qc_mwbbuffer));

                // Check each record in this block.
                for ( int i = 0; i < count; i++ )
                   {
                   // Read the qc
                   short irmw_qc = qc_irmwbbuffercopy.readShort();
                   short mw_qc = qc_mwbbuffercopy.readShort();

                   // Determine if the user wants this type of data to show.
                   boolean show_record = true;

                   // Check all  qc possibilities
                   if ((!irmwqc_show[0]) && (irmw_qc == 0) )
                      {
                      // A record is hidden if either its IRMW flag or its MW flag is rejected.
                      // Setting index 0 matches flag 0, index 1 matches flag 1 and index 2 matches
                      // missing. Any other flag value is always kept.
                      show_record = false;
                      }
                   if ((!irmwqc_show[1]) && (irmw_qc == 1) )
                       {
                       show_record = false;
                       }
                   if ((!irmwqc_show[2]) && (irmw_qc == Short.MIN_VALUE) )
                       {
                       show_record = false;
                       }
                   if ((!mwqc_show[0]) && (mw_qc == 0) )
                       {
                       show_record = false;
                       }
                   if ((!mwqc_show[1]) && (mw_qc == 1) )
                       {
                       show_record = false;
                       }
                   if ((!mwqc_show[2]) && (mw_qc == Short.MIN_VALUE) )
                       {
                       show_record = false;
                       }

                   if ( show_record == false )
                      {
                      this.qc_bit_set.set(record,false);
                      }
                   else
                      {
                      this.qc_bit_set.set(record);
                      }

                   record++;

                   } // for :  records in this block.

                }  // while loop on qc files

             qc_irmwfile.close();
             qc_mwfile.close();
             }

         catch(IOException e)
            {
               e.printStackTrace();
            }
         finally
            {
               EdgeUtils.closeQuietly(qc_irmwfile);
               EdgeUtils.closeQuietly(qc_mwfile);
            }
          } // when qc filters are turned on

       } // End  doQCCheck().

    /**
     * Find out which records to show for Terrain.
     * Use the given panel's display filters.
     * @param panel The panel to get settings from.
     */
    private void doTerrainCheck(CrimssNgasPlatformPanel cpf_panel)
       {
       // Terrain from framework panel
       boolean[] terrain_show = cpf_panel.getTerrainSettings();
       this.terrain_bit_set = new BitSet( this.number_of_records );

       // Only need to worry about this if the settings are not all turned on
       if ((terrain_show[0] == true) && (terrain_show[1] == true) &&
           (terrain_show[2] == true) && (terrain_show[3] == true) &&
           (terrain_show[4] == true))
          {
          this.terrain_bit_set.clear();
          this.terrain_bit_set.flip(0, this.number_of_records);
          }
       // Otherwise, check the  file to decide the availability to turn off
       else
          {
          DataInputStream qcfile = null;
          try
             {

             qcfile = new DataInputStream(
                   new FileInputStream(this.terrain_filename) );

             int record = 0;
             while ( record < this.number_of_records )
                {
                // Read in a block of records.
                int count = BUFFER_SIZE;
                if ( record+BUFFER_SIZE > this.number_of_records )
                   {
                   count = this.number_of_records - record;
                   }
                byte[] qcbbuffer = new byte[count*2];
                qcfile.readFully(qcbbuffer);
                DataInputStream qcbbuffercopy = new DataInputStream(
                      new ByteArrayInputStream(qcbbuffer));

                // Check each record in this block.
                for ( int i = 0; i < count; i++ )
                   {
                   // Read the terrain code
                   short qc = qcbbuffercopy.readShort();

                   // Determine if the user wants this type of data to show.
                   boolean show_record = true;

                   // Check all terrain possibilities
                   if ((!terrain_show[0]) && (qc == 0) )
                      {
                      // Setting indexes 0, 1 and 2 match terrain codes 0, 1 and 2, and index 4
                      // matches missing. Other codes always stay shown.
                      show_record = false;
                      }
                   if ((!terrain_show[1]) && (qc == 1) )
                       {
                       show_record = false;
                       }
                   if ((!terrain_show[2]) && (qc == 2) )
                       {
                       show_record = false;
                       }
                    // Code 10 is the ice-mass value written by extractData, so this setting
                    // filters ice whatever the surface underneath.
                    if ((!terrain_show[3]) && (qc == 10) )
                       {
                       show_record = false;
                       }
                   if ((!terrain_show[4]) && (qc == Short.MIN_VALUE) )
                       {
                       show_record = false;
                       }

                   if ( show_record == false )
                      {
                      this.terrain_bit_set.set(record,false);
                      }
                   else
                      {
                      this.terrain_bit_set.set(record);
                      }

                   record++;

                   } // for :  records in this block.

                }  // while loop on terrain file

             qcfile.close();
             }
         catch(IOException k)
            {
               k.printStackTrace();
            }
         finally
            {
               EdgeUtils.closeQuietly(qcfile);
            }

          }  // testing whether filters turned on

       } // End  doTerrainCheck().

      /**
     * Find out which records to show for day/night .
     * Use the given panel's display filters.
     *
     * @param panel The panel to get settings from.
     */
    private void doDayNightCheck(CrimssNgasPlatformPanel cpf_panel)
       {
       // daynight from framework panel
       boolean[] daynight_show = cpf_panel.getDayNightSettings();
       this.daynight_bit_set = new BitSet( this.number_of_records );
       // Only need to worry about this if the settings are not all turned on
       if ((daynight_show[0] == true) && (daynight_show[1] == true) &&
          (daynight_show[2] == true))
          {
          this.daynight_bit_set.clear();
          this.daynight_bit_set.flip(0, this.number_of_records);
          }
       // Otherwise, check the  file to decide the availability to turn off
       else
          {
          DataInputStream qcfile = null;
          try
             {

             qcfile = new DataInputStream(
                   new FileInputStream(this.daynight_filename) );

             int record = 0;
             while ( record < this.number_of_records )
                {
                // Read in a block of records.
                int count = BUFFER_SIZE;
                if ( record+BUFFER_SIZE > this.number_of_records )
                   {
                   count = this.number_of_records - record;
                   }
                byte[] qcbbuffer = new byte[count*2];
                qcfile.readFully(qcbbuffer);
                DataInputStream qcbbuffercopy = new DataInputStream(
                      new ByteArrayInputStream(qcbbuffer));

                // Check each record in this block.
                for ( int i = 0; i < count; i++ )
                   {
                   // Read the day/night flag
                   short qc = qcbbuffercopy.readShort();

                   // Determine if the user wants this type of data to show.
                   boolean show_record = true;

                   // Check all day/night possibilities
                   if ((!daynight_show[0]) && (qc == 0) )
                      {
                      // Index 0 matches 0, index 1 matches 1 and index 2 matches missing. Other
                      // values always stay shown.
                      show_record = false;
                      }
                   if ((!daynight_show[1]) && (qc == 1) )
                       {
                       show_record = false;
                       }
                   if ((!daynight_show[2]) && (qc == Short.MIN_VALUE) )
                       {
                       show_record = false;
                       }

                   if ( show_record == false )
                      {
                      this.daynight_bit_set.set(record,false);
                      }
                   else
                      {
                      this.daynight_bit_set.set(record);
                      }

                   record++;

                   } // for :  records in this block.

                }  // while loop on  file

             qcfile.close();
             }
         catch(IOException j)
            {
               j.printStackTrace();
            }
         finally
            {
               EdgeUtils.closeQuietly(qcfile);
            }
          }  // testing whether filters turned on

       } // End  doDayNightCheck().

     /**
     * Find out which records to show for Cloud    */
    private void doCloudCheck(CrimssNgasPlatformPanel cpf_panel)
       {
       // Cloud from framework panel
       boolean[] cloud_show = cpf_panel.getCloudSettings();
       this.cloud_bit_set = new BitSet( this.number_of_records );
       // Only need to worry about this if the settings are not all turned on
       if ((cloud_show[0] == true) && (cloud_show[1] == true) &&
           (cloud_show[2] == true) && (cloud_show[3] == true))
          {
          this.cloud_bit_set.clear();
          this.cloud_bit_set.flip(0, this.number_of_records);
          }
       // Otherwise, check the  temp  file to decide the availability to turn off
       else
          {
          DataInputStream qcfile = null;
          try
             {

             qcfile = new DataInputStream(
                   new FileInputStream(this.cloud_filename) );

             int record = 0;
             while ( record < this.number_of_records )
                {
                // Read in a block of records.
                int count = BUFFER_SIZE;
                if ( record + BUFFER_SIZE > this.number_of_records )
                   {
                   count = this.number_of_records - record;
                   }
                byte[] qcbbuffer = new byte[count*2];
                qcfile.readFully(qcbbuffer);
                DataInputStream qcbbuffercopy = new DataInputStream(
                      new ByteArrayInputStream(qcbbuffer));

                // Check each record in this block.
                for ( int i = 0; i < count; i++ )
                   {
                   // Read the cloud flag
                   short qc = qcbbuffercopy.readShort();

                   // Determine if the user wants this type of data to show.
                   boolean show_record = true;

                   // Check all cloud possibilities
                   if ((!cloud_show[0]) && (qc == 0) )
                      {
                      // Indexes 0 to 2 match cloud codes 0 to 2, and index 3 matches missing.
                      // Other values always stay shown.
                      show_record = false;
                      }
                   if ((!cloud_show[1]) && (qc == 1) )
                       {
                       show_record = false;
                       }
                   if ((!cloud_show[2]) && (qc == 2) )
                       {
                       show_record = false;
                       }
                   if ((!cloud_show[3]) && (qc == Short.MIN_VALUE) )
                       {
                       show_record = false;
                       }
                   if ( show_record == false )
                      {
                      this.cloud_bit_set.set(record,false);
                      }
                   else
                      {
                      this.cloud_bit_set.set(record);
                      }

                   record++;

                   } // for :  records in this block.

                }  // while loop on  file

             qcfile.close();
             }
         catch(IOException j)
            {
               j.printStackTrace();
            }
         finally
            {
               EdgeUtils.closeQuietly(qcfile);
            }
          }  // testing whether filters turned on

       } // End  doCloudCheck().

    /**
     * Every record is used for auto Vstats on CrimssNgas Platforms.
     */
    public BitSet decideWhichToUseForAutoVstat(int which, boolean option1,
          boolean option2, boolean option3, boolean option4)
       {
          BitSet mw_using = new BitSet(number_of_records);
          mw_using.clear();
          // Every location is used, and the arguments are ignored.
          mw_using.flip(0,number_of_records);
          return mw_using;
       }


    /**
     * Stores data in  buffer for later use
     */
   public void addDataBuffer(short[] addData)
      {
      contains_data=false;
      buffer = new short[1500];
      for (int i=0; i<1500; i++)
      {
         // addData must hold at least 1500 values, or this throws ArrayIndexOutOfBoundsException;
         // anything past 1500 is dropped. Because the values are copied into a new array, later
         // changes to the caller's array do not reach this record.
         buffer[i]=addData[i];
         if (buffer[i] != Short.MIN_VALUE) {
            // One non-fill value anywhere is enough to mark the record as having data.
            contains_data=true;
         }
     }
      } // End addDataBuffer().

      /**
      * Dummy routine because this is a netcdf read
      */
      public void addData(Group grp, int recordNum)
      {

      }  // addData for netcdf

     /**
     * Set the number of collocations for this platform.
     * From the netcdf file
     */
   public void setNumberOfCollocations(int count)
     {
       number_of_records = count;
       // This replaces the display set with an empty one of the new size.
       display_record = new BitSet( number_of_records );

     } // End setNumberOfCollocations().


      /**
       * Whether or not a record actually has data.
       *
       * @return true if there is data, false otherwise.
       */
     public boolean containsData(){
       return contains_data;
     }

    /**
     * Set whether this is a baseline platform or not.
     */
    public void setIsBaselinePlatform( boolean is_baseline )
       {
       this.is_baseline_group = is_baseline;
       }

    /**
     * Get the platform type (the data group type).
     */
    public int getPlatformType()
    {
       return this.data_group_type;
    }

     /**
      * Get by which this user chose to identify this platform.
      * For CRIMSS and NGAS files this comes from
      * The satellite_id global attribute of the data
      * @return The description of this platform.
      */
     public String getPlatformDescription() {
         return this.data_group_name;

     } // End getPlatformDescription().

    /**
     * Get extra info that could be requested from the Information Panel
     */
    public String getExtraPlatformInfo()
    {
       return "";
    }


    /**
     * Location (latitude/longitude) for the surface point.
     */
    public float getLatitude() {
       // data number 3
       return (buffer[3] != Short.MIN_VALUE) ? (float)buffer[3]/ (float)128.0 : Short.MIN_VALUE;
    }

    /**
     * Latitude and longitude are both stored in 128ths of a degree: 5120 gives 40.0 and -9600
     * gives -75.0. The fill value passes through as Short.MIN_VALUE.
     */
    public float getLongitude() {
         // data number 4
        return (buffer[4] != Short.MIN_VALUE) ? (float)(buffer[4]) / (float)128.0 : Short.MIN_VALUE;
    }
    /**
     * Date that this sounding nominally occurred.
     *
     * @return A string representing the date, in the format MM/DD/YYYY.
     */
    public String getDateString()
      {
       // data numbers 5 and 6
       String date_text;

       short year = buffer[5];
       // buffer[6] holds month*100 + day, so 312 with year 2015 gives "3/12/2015". The day gets a
       // leading zero, but the month does not.
       int month = buffer[6]/ 100;
       int day = buffer[6] % 100;
       date_text = "" + month + "/";
       if ( day < 10 )
          {
          date_text = date_text + "0";
          }

       date_text = date_text + day + "/" + year;

       return date_text;
      }

      public int getDate()
      {
         // Packs year and month-day into one sortable int: year 2015 with buffer[6] = 312 gives
         // 20150312. If either part is missing, the result is Short.MIN_VALUE.
         return buffer[5] != Short.MIN_VALUE && buffer[6] != Short.MIN_VALUE ? 10000*buffer[5] + buffer[6] : Short.MIN_VALUE;
      }



    /**
     * Time that this sounding nominally occurred.
     *
     * @return A string representing the time, in hours:minutes:seconds.
     */
    public String getTimeString()
       {
        // data numbers 7 &  8
       int hour = buffer[7] % 100;
       // buffer[8] holds minutes*100 + seconds. With buffer[7] = 7 and buffer[8] = 503, the text
       // is "07:05:03".
       int minutes = buffer[8] / 100;
       int seconds = buffer[8] % 100;
       String time_text = "" + hour + ":";
       if ( hour < 10 )
          {
          // The zero goes in front of the whole "h:" text, so hour 7 becomes "07:".
          time_text = "0" + time_text;
          }
       if ( minutes < 10 )
          {
          time_text = time_text + "0" + minutes + ":";
          }
       else
          {
          time_text = time_text + minutes + ":";
          }

       if ( seconds < 10 )
          {
          time_text = time_text + "0" + seconds;
          }
       else
          {
          time_text = time_text + seconds;
          }

       return time_text;
       }

   public int getTime()
   {
       // The hour is taken modulo 100 and placed ahead of minutes and seconds: buffer[7] = 14 and
       // buffer[8] = 3507 give 143507. Comparing date first and then time therefore orders
       // locations in time.
       return buffer[7] != Short.MIN_VALUE && buffer[8] != Short.MIN_VALUE  ? 10000*(buffer[7]%100) + buffer[8] : Short.MIN_VALUE;
   }
    /**
     * Get the time difference from the data.  It is the difference
     * between when the data representing a particular "index"
     * location occurred and the time when the baseline data
     * for that location occurred.
     *
     * @param index The index of the location.
     */
    public float getTimeDifference( int index )
       {
       float time_diff = Short.MIN_VALUE;

       DataInputStream file = null;

       try
          {
          // No extraction path in this class writes the time difference file;
          // addFillerToTemporaryFiles returns at once. If the file is absent or holds fewer than
          // index+1 floats, the IOException is caught and the missing value is returned.
          file = new DataInputStream(new FileInputStream(
                this.time_diff_filename) );

          // Skip to our location (index * size of float = 4).
          file.skipBytes(index*4);

          // Read the time difference.
          time_diff = file.readFloat();
          file.close();
          file = null;
          }
       catch(IOException e)
          {
          e.printStackTrace();
          }
       finally
          {
          EdgeUtils.closeQuietly(file);
          }

       return time_diff;

       } // End getTimeDifference().


    /**
      * Get the distance difference from the data.  It is the difference
      * between the location of the data representing a particular "index"
      * location and the location of the baseline data
      * for that location .
      *
      * @param index The index of the location.
      */
    public float getDistanceDifference( int index )
       {
       float dist_diff = Short.MIN_VALUE;
       DataInputStream file = null;

       try
          {
          // The same holds for the distance file: if it cannot be opened or is too short, the
          // result is the missing value.
          file = new DataInputStream(new FileInputStream(
                this.dist_diff_filename) );

          // Skip to our location (index * size of float = 4).
          file.skipBytes(index*4);

          // Read the distance difference.
          dist_diff = file.readFloat();
          file.close();
          file = null;
          }
       catch(IOException e)
          {
          e.printStackTrace();
          }
       finally
          {
          EdgeUtils.closeQuietly(file);
          }

       return dist_diff;

       } // End getDistanceDifference().

    /**
     * Sea/non-sea code for this location.
     * Not available for CRIMSS_NGAS, so always missing.
     *
     * @return The missing value.
     */
    public int getSeaNonSea()
     {
       return Short.MIN_VALUE;
     }  // getSeaNonSea

    /**
     * Get the terrain code for the NSATRECS.
     * Not available, so always missing.
     */
    private int getTerrain()
     {
        return Short.MIN_VALUE;
     }  //  getTerrain()

    /**
     * Was this sounding considered a good sounding (suitable for use in
     * analysis).  Both the IRMW and the MW QC flags must be 0.
     *
     * @return True if it was a good sounding, false otherwise.
     */
    public boolean getQCFlag()
       {
       boolean good_sounding = true;

       // Both flags must be exactly 0, so a missing flag (Short.MIN_VALUE) counts as a failure.
       if ( (buffer[919] != 0) || (buffer[922] != 0) )
          {
          good_sounding = false;
          }

       return good_sounding;

       } // End getQCFlag().

    /**
     * Get the cloud code for NARCS values.
     * Not available, so always missing.
     */
    private int getCloudFlag()
     {
       return Short.MIN_VALUE;
     }  // getCloudFlag()

    /**
     * Get the data that is required for reading and writing
     * NARCS files.  Not available for this platform.
     *
     * @return null.
     */
    public NarcsData getDataForNarcs()
       {
       return null;

       } // End getDataForNarcs().

    public NarcsData getDataForNarcs(int[] profile_types)
       {

       return null;
    }

    /**
     * The instrument type is not available, so always missing.
     */
    public int getNarcsInstrumentType()
       {
       return Short.MIN_VALUE;

       } // End getNarcsInstrumentType()


    /**
     * Get the Quality Control flag (0 for good, 1 for bad) which
     * is needed for writing NARCS files.
     *
     * @return The Quality Control flag.
     */
    public int getNarcsQCFlag()
       {
       int nqc = 1;
       if ( getQCFlag() == true )
          {
           // NARCS uses 0 for good, the reverse of getQCFlag returning true.
           nqc = 0;
          }
       return nqc;
       }

    /**
     * Return Terrain  needed narcs writer
     */
    public int getNarcsTerrainFlag()
       {
          return Short.MIN_VALUE;

       }

    /**
     * Return Cloud Flag
     */
    public int getNarcsCloudFlag()
       {
        int cloud_flag = getCloudFlag();
        // Codes above 1 collapse to 1. With getCloudFlag as shown, the missing value passes
        // through unchanged.
        if (cloud_flag > 1) cloud_flag = 1;
          return cloud_flag;

       }

    /**
     * Return GRUAN Flag
     */
    public boolean getNarcsGruanFlag()
       {
        return false;  // This is not a radiosonde so we can assume this is false
       }

      /**
     * No station ID is available for this platform.
     */
    public String getNarcsStationID()
       {
       return "";
       }

    public float getSurfacePressure()
       {
          // A missing pressure stays Short.MIN_VALUE, and the level getters skip their
          // below-surface test when they see it.
          float surf_pres =Short.MIN_VALUE;
          if (buffer[228] != Short.MIN_VALUE )
            {
            // Stored in tenths: 10132 gives 1013.2.
            surf_pres = (float)buffer[228] / (float)10.0;
            }
          return surf_pres;
       } // End getSurfacePressure().


    /**
     * Get the surface data for this sounding by placing it into
     * a Vector for ease in display on GUI
     *
     * @return A Vector of data - Sat Description, Pressure, Skin Temp, Terrain
     */
    public Vector getSurfaceData()
       {
       Vector data = new Vector(4);

       data.add(this.getPlatformDescription());
       data.add(getSurfacePressure());


       float skin_temp= Short.MIN_VALUE;
       if (buffer[227] != Short.MIN_VALUE )
          {
          skin_temp = (float)buffer[227] / (float)64.0;
          }

       data.add(skin_temp);

       // getTerrain always gives the missing value, so the fourth entry is always Short.MIN_VALUE.
       data.add(getTerrain());


       return data;

       } // End getSurfaceData().

    /**
     * Get names of profiles available for this sounding.
     * This is used for plotting or use on the statistics edge.
     */
    public String[] getProfileNames()
       {
       String[] profile_names = new String[2];
       profile_names[0] = getPlatformDescription();
       profile_names[1] = "Microwave";


       return profile_names;

       } // End getProfileNames()

    /**
     * Get types of profiles available for this sounding.
     * This is used for plotting or use on the statistics edge of the GUI.
     */
    public int[] getProfileTypes()
       {
       int[] profile_types =new int[2];

       // Types pair by index with the names from getProfileNames: retrieved is 1 and microwave is
       // 5.
       profile_types[0] = 1;
       profile_types[1] = 5;


       return profile_types;

       } // End getProfileTypes().


     /**
      * Is there an uncertainily value associated with this profile.
      * This is used when creating or plotting a profile to indicate
      * that you should check or create uncertainty arrays.
      * For this platform there is no uncertainty value (false)
      */
    public boolean []getProfileHasUncertaintyFlags()
     {
        boolean[] uncert_flags = new boolean[2];
        uncert_flags[0] = false;
        uncert_flags[1] = false;


        return uncert_flags;
     }


     /**
      * Is there an uncertainily distribution id associated with this profile.
      * This is used when creating or plotting a profile to indicate an ID representing an uncertainty distribution
      * is included with each obs.
      */
   public boolean []getProfileHasDistributionID()
     {
        boolean[] dist_flags = new boolean[2];
        Arrays.fill(dist_flags, Boolean.valueOf(false));

        return dist_flags;
     }

    /**
     * Get temperature profiles available for this sounding.
     *
     * temperatureProfiles[0] - retrieved
     * temperatureProfiles[1] - microwave
     *
     * @return The profiles.
     */
    public Profile[] getTemperatureProfiles()
       {
       Profile[] temperature_profiles = new Profile[2];

       // If there is no data, return empty profiles.
       if ( containsData() == false )
          {
          // Without data both entries stay null, so callers must check each entry.
          for ( int k = 0; k < temperature_profiles.length; k++ )
             {
             temperature_profiles[k] = null;
             }
          }

       // Return with data.
       else
          {
            float surface_pressure = getSurfacePressure();
            String name = getPlatformDescription();
              temperature_profiles[0] = new Profile(0,
                   name, 0, Color.black, 1, 0);
              float[] pressure_vals = getPressureLevels();
              float[]  retr_temps = getRetrievedTemps();
              for ( int i = 0; i < retr_temps.length; i++ )
                 {
                 if ( retr_temps[i] !=Short.MIN_VALUE )
                    {
                    temperature_profiles[0].addItem(pressure_vals[i], retr_temps[i]);
                    }
                 }
              temperature_profiles[1] = new Profile(1,
                 "microwave", 0, Color.black, 1, 0);
              float[] microwaveTemp = getMicrowaveTemperatures();
              for ( int i = 0; i < microwaveTemp.length; i++ )
                 {
                 if ( microwaveTemp[i] !=Short.MIN_VALUE )
                    {
                    temperature_profiles[1].addItem(pressure_vals[i],microwaveTemp[i]);
                    }
                 }

          // Clean up all of the profiles.
          for ( int i = 0; i < temperature_profiles.length; i++ )
             {
             temperature_profiles[i].cleanProfile(surface_pressure);
             temperature_profiles[i].setProfileType(1);
             }

          }

       return temperature_profiles;

       } // End getTemperatureProfiles().

    /**
     * Get dewpoint profiles for this sounding.
     *
     * Dewpoint is calculated from the retrieved water vapor and
     * thus will extend to the cap pressure for the temperature.
     *
     * @return The profiles.
     */
    public Profile[] getDewpointProfiles()
       {
       Profile[] dewpoint_profiles = new Profile[2];
       dewpoint_profiles[0] = null;

       // If there is no data, return empty profiles.
       if ( containsData() == false )
          {
          for ( int k = 0; k < dewpoint_profiles.length; k++ )
             {
             dewpoint_profiles[k] = null;
             }
          }

       // Return with data.
       else
          {
            float surface_pressure = getSurfacePressure();
            String name = getPlatformDescription();
           dewpoint_profiles[0] = new Profile(0,
                 name, 0, Color.black, 1, 1);
           float[] pressure_vals = getPressureLevels();
           float[] retr_dews = getRetrievedDewpoints();
              for ( int i = 0; i < retr_dews.length; i++ )
                 {
                 if ( retr_dews[i] !=Short.MIN_VALUE )
                    {
                    dewpoint_profiles[0].addItem(pressure_vals[i], retr_dews[i]);
                    }
                 }
          // make sure dewpoints only included at temperature retr levels
           float temperature_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
                 pressure_vals, getRetrievedTemps());
           // The retrieved dewpoints are trimmed twice, first at the cap from the retrieved
           // temperatures and later at the cap from the microwave temperatures. The microwave
           // profile gets neither trim.
           dewpoint_profiles[0].cleanProfile(temperature_cap_pressure, surface_pressure);
           // and fill in microwave computed values inside moisture layer
           dewpoint_profiles[1] = new Profile(1,
                "microwave", 0, Color.black, 1, 1);
           float[] microwaveDewpoint = getMicrowaveDewpoints();
           for ( int i = 0; i < microwaveDewpoint.length; i++ )
              {
              if ( microwaveDewpoint[i] != Short.MIN_VALUE )
                 {
                 dewpoint_profiles[1].addItem(pressure_vals[i], microwaveDewpoint[i]);
                 }
              }
           float cap_press_new = EdgeUtils.getMoistureProfileCapPressure(pressure_vals, getMicrowaveTemperatures());
           dewpoint_profiles[0].cleanProfile(cap_press_new, surface_pressure);



          // Set the type of all of the profiles.
          for ( int i = 0; i < dewpoint_profiles.length; i++ )
             {
             dewpoint_profiles[i].setProfileType(3);
             }

          }

       return dewpoint_profiles;

       } // End getDewpointProfiles().

       public Profile[] getWaterVaporProfiles()
          {
          Profile[] mixing_ratio_profiles = new Profile[2];
          for ( int k = 0; k < mixing_ratio_profiles.length; k++ )
                mixing_ratio_profiles[k] = null;
          // If there is no data, return empty profiles.
           if ( containsData() == true )
              {
              float surface_pressure = getSurfacePressure();
              String name = getPlatformDescription();
              mixing_ratio_profiles[0] = new Profile(0,
                   name, 0, Color.black, 1, 1);
              float[] retr_wv = getRetrievedWaterVapor();
              float[] pressure_vals = getPressureLevels();
              for ( int i = 0; i < retr_wv.length; i++ )
                 {
                 if ( retr_wv[i] !=Short.MIN_VALUE )
                    {
                    mixing_ratio_profiles[0].addItem(pressure_vals[i], retr_wv[i]);
                    }
                 }
           // make sure water vapor only included at temperature retr levels
           float temperature_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(
                 pressure_vals, getRetrievedTemps());
           // As with dewpoint, the retrieved profile is trimmed at both caps, and the microwave
           // profile is not trimmed.
           mixing_ratio_profiles[0].cleanProfile(temperature_cap_pressure, surface_pressure);
           // and fill in microwave computed values inside moisture layer
           mixing_ratio_profiles[1] = new Profile(1,
                "microwave", 0, Color.black, 1, 1);
           float[] microwaveWV = getMicrowaveWaterVapor();

           for ( int i = 0; i < microwaveWV.length; i++ )
              {
              if ( microwaveWV[i] != Short.MIN_VALUE )
                 {
                 mixing_ratio_profiles[1].addItem(pressure_vals[i], microwaveWV[i]);
                 }
              }
           float cap_press_new = EdgeUtils.getMoistureProfileCapPressure(pressure_vals, getMicrowaveTemperatures());
           mixing_ratio_profiles[0].cleanProfile(cap_press_new, surface_pressure);
           // Set the type of all of the profiles.
          for ( int i = 0; i < mixing_ratio_profiles.length; i++ )
             {
             mixing_ratio_profiles[i].setProfileType(2);
             }
          }

          return mixing_ratio_profiles;

          } // End getWaterVaporProfiles().


     /**
     * Get temperature-K profiles available for this sounding.  A baseline
     * profile is used to calculate K profiles from the temperature profiles.
     *
     * @param baseline_profile The baseline temperature profile.
     *
     * @return The K profiles.
     */
    public Profile[] getTemperatureKProfiles( Profile baseline_profile)
       {
       Profile[] t_prof = this.getTemperatureProfiles();

       // Entries stay null when there is no data or no radiosonde profile.
       Profile[] temp_K_profiles = new Profile[t_prof.length];
       if ( containsData() == true && baseline_profile != null)
          {

          float surface_pressure = getSurfacePressure();

          float[] rs_pressures = baseline_profile.getPressures();
          float[] rs_values = baseline_profile.getValues();
          float[] rs_unc = baseline_profile.getUncertainties();

          for ( int i = 0; i < t_prof.length; i++ )
             {
             if ( t_prof[i] != null )
                {

                // Set up the temperature K profile.
                temp_K_profiles[i] = new Profile(0, "K Temperature", 0,
                      Color.black, 1, 1);

                /*
                 * Interpolate the data.
                 */
                float[] profile_pressures = t_prof[i].getPressures();
                float[] profile_values = t_prof[i].getValues();

                // Interpolate the radiosonde temperatures and
                // uncertainties at these locations.
                float[] interpolated_rs_values =
                      PressureConverter.interpolateLevelData(
                      profile_pressures, rs_pressures, rs_values);
                float[] interpolated_rs_unc =
                      PressureConverter.interpolateLevelData(
                      profile_pressures, rs_pressures,
                      rs_unc);

                // At each level, calculate |ours-theirs|/uncertainty.
                float level_k = Short.MIN_VALUE;
                for ( int j = 0; j < profile_pressures.length; j++ )
                   {
                   level_k = Short.MIN_VALUE;

                   // At each level, calculate K.
                   if ( interpolated_rs_values[j] != Short.MIN_VALUE &&
                         profile_values[j] != Short.MIN_VALUE &&
                         interpolated_rs_unc[j] != Short.MIN_VALUE )
                      {
                      // K is the difference measured in units of radiosonde uncertainty: 250.0
                      // against 251.5 with an uncertainty of 0.5 gives 3.0. Levels where any of
                      // the three values is missing are left out.
                      level_k = Math.abs(profile_values[j] -
                                         interpolated_rs_values[j])/
                                         interpolated_rs_unc[j];
                      }

                   // Add this level to the K profile.
                   if ( level_k != Short.MIN_VALUE )
                      {
                      temp_K_profiles[i].addItem(profile_pressures[j],
                                              level_k);
                      }
                   }
               }
           }

        // Clean up all of the profiles.
        for ( int i = 0; i < temp_K_profiles.length; i++ )
           {
             temp_K_profiles[i].cleanProfile( surface_pressure);
             temp_K_profiles[i].setProfileType(1);
           }
         }

      return temp_K_profiles;

      } // End getTemperatureKProfiles().


    /**
     * Get moisture-K (mixing ratio) profiles for this sounding.  A
     * baseline profile is used to calculate K profiles.
     *
     * @param baseline_profile The baseline moisture profile.
     */
    public Profile[] getMoistureKProfiles(Profile baseline_profile)
       {
       Profile[] wv_profiles = this.getWaterVaporProfiles();
       Profile[] mr_K_profiles = new Profile[wv_profiles.length];

       // If there is data, construct the profile.
       if ( containsData() == true && baseline_profile != null)
           {

           float surface_pressure = getSurfacePressure();

          float[] rs_pressures = baseline_profile.getPressures();
          float[] rs_values = baseline_profile.getValues();
          float[] rs_unc = baseline_profile.getUncertainties();

          for ( int i = 0; i < wv_profiles.length; i++ )
             {
             if ( wv_profiles[i] != null )
                {
                // Set up the moisture K profile.
                mr_K_profiles[i] = new Profile(0, "K Moisture", 0,
                      Color.black, 1, 2);

                /*
                 * Interpolate the data.
                 */
                float[] profile_pressures = wv_profiles[i].getPressures();
                float[] profile_values = wv_profiles[i].getValues();


                // Interpolate the radiosonde water vapor
                // and uncertainties at these locations.
                float[] interpolated_rs_values =
                      PressureConverter.interpolateLevelData(
                      profile_pressures, rs_pressures, rs_values);
                float[] interpolated_rs_unc =
                      PressureConverter.interpolateLevelData(
                      profile_pressures, rs_pressures,
                      rs_unc);

                for ( int pressure_index = 0; pressure_index <
                      profile_pressures.length; pressure_index++ )
                   {
                   // Convert RS water vapor to mixing ratio.
                   if ( interpolated_rs_values[pressure_index] != Short.MIN_VALUE)
                      {
                      // The radiosonde value is turned into a mixing ratio at this level's
                      // pressure before the comparison, since the profile holds mixing ratios.
                      interpolated_rs_values[pressure_index] =
                          EdgeUtils.convertToMixingRatio(
                          profile_pressures[pressure_index],
                          interpolated_rs_values[pressure_index]);
                     }

                   // At each level, calculate K.
                   float level_k = Short.MIN_VALUE;
                   if ( interpolated_rs_values[pressure_index] != Short.MIN_VALUE &&
                         profile_values[pressure_index] != Short.MIN_VALUE &&
                         interpolated_rs_unc[pressure_index] != Short.MIN_VALUE )
                      {
                      level_k = Math.abs(profile_values[pressure_index] -
                                         interpolated_rs_values[pressure_index])/
                                         interpolated_rs_unc[pressure_index];
                      }

                   // Add this level to the K profile.
                   if ( level_k != Short.MIN_VALUE )
                      {
                      mr_K_profiles[i].addItem(profile_pressures[pressure_index],
                                               level_k);
                      }
                   }

                }
             }

           // Clean up all of the profiles.
          for ( int i = 0; i < mr_K_profiles.length; i++ )
             {
               mr_K_profiles[i].cleanProfile(surface_pressure);
               mr_K_profiles[i].setProfileType(2);
             }
           }

       return mr_K_profiles;

       } // End getMoistureKProfiles().

       /**
       * Get temperature and dewpoint data for the Vstats edge.
       * Bases 0 and 1 use the retrieved profiles, base 5 the microwave
       * profiles; any other base gives null.
       *
       * @return A Vector containing:
       *              float[] temperature pressure levels
       *              float[] temperatures
       *              float[] temperature errors (missing)
       *              float[] dewpoint pressure levels
       *              float[] dewpoints
       *              float[] dewpoint errors (missing)
       *              Float surface pressure
       *              Float lifted index (missing)
       *              Boolean QC flag
       *              String source name
       */
     public Vector getDataForVstats(int vstatBase)
       {
       Vector data = null;

       float surface_pressure = getSurfacePressure();
       float lifted_index = Short.MIN_VALUE;

       // Bases 0 and 1 give the retrieved profiles, base 5 the microwave ones, and any other base
       // gives null. Each getPressureLevels call builds a new array, so the two pressure arrays
       // can be changed independently.
       if ((vstatBase == 0) ||  (vstatBase == 1)) {
          data = new Vector(10);

          float[] pressures = this.getPressureLevels();
          float[] pressures2 = this.getPressureLevels();
          float[] wind = this.getRetrievedTemps();
          float[] wind2 = this.getRetrievedDewpoints();

          // no temperature errors available
          float[] windError = new float[pressures.length];
          Arrays.fill(windError, Short.MIN_VALUE);

          // no dewpoint errors available
          float[] error = new float[pressures2.length];
          Arrays.fill(error, Short.MIN_VALUE);

          data.add(pressures);
          data.add(wind);
          data.add(windError);
          data.add(pressures2);
          data.add(wind2);
          data.add(error);
          data.add(new Float(surface_pressure));
          data.add(new Float(lifted_index));
          data.add(new Boolean(this.getQCFlag()));

         data.add("CRIMSS");

          }
       else if (vstatBase == 5) { //  compare the microwave profiles
            data = new Vector(10);

            float[] instrument_pressures = this.getPressureLevels();
            float[] instrument_press2 = this.getPressureLevels();
            float[] instrument_wind = this.getMicrowaveTemperatures();
            float[] instrument_wind2 =  this.getMicrowaveDewpoints();

            //the instrument presently has no additional error
            float[] instrument_error = new float[instrument_pressures.length];
            Arrays.fill(instrument_error, Short.MIN_VALUE);
            float[] instrument_error2 = new float[instrument_press2.length];
            Arrays.fill(instrument_error2, Short.MIN_VALUE);

            data.add(instrument_pressures);
            data.add(instrument_wind);
            data.add(instrument_error);
            data.add(instrument_press2);
            data.add(instrument_wind2);
            data.add(instrument_error2);

            data.add(new Float(surface_pressure));
            data.add(new Float(lifted_index));
            data.add(new Boolean(this.getQCFlag()));

            data.add("CRIMSS");
          }


       return data;

       } // End getDataForVstats().

    /**
     * Not available for this platform.
     *
     * @return null.
     */
    public VstatProfileData getVstatProfileData(Group subDiv, int profile_code,
                   int record_index)
       {

       return null;

       } // End getVstatProfileData().

     /**
     * Get the profile data used for computing the error statistics
     * on the Vstats edge.  Base 0 uses the retrieved profiles, any
     * other valid base the microwave profiles.
     *
     * @return VstatsProfile
     */
    public VstatProfileData getVstatProfileData(int vstatBase)
       {
       VstatProfileData vprofdata =  new VstatProfileData();

       // Only bases 0 and 1 pass the range test below, because there are two profile types. Any
       // other base, or a record without data, gets the empty object.
       int[] profileType = getProfileTypes();

       // when no data no filling for this sounding
       if ((contains_data == false) || (vstatBase < 0) || (vstatBase >= profileType.length))
               return vprofdata;

       // First collect all of the data required to make a profile.

       float obs_lat = getLatitude();
       float obs_lon = getLongitude();
       int date = getDate();
       int obs_time = getTime();
       int sfc_type = getSeaNonSea();
       String ID = "crimss_ngas";


       // Next the temperature data in the file for the sounding
       float[] t_pressures = getPressureLevels();
       float [] t_values = null;
       if (vstatBase == 0) {
          t_values = getRetrievedTemps();
       }
       else {
           t_values = getMicrowaveTemperatures();
        }
       // there is not individual temperature errors for retrievals
       float[] t_uncertainties = new float[t_pressures.length];
       Arrays.fill(t_uncertainties, Short.MIN_VALUE);

                // Next the water vapor data in the file for the sounding
       float[] wv_pressures = getPressureLevels();      // same pressure levels in this file
       float[] wv_values = null;
       if (vstatBase == 0) {
          wv_values=getRetrievedWaterVapor();
       }

       else {
          wv_values=getMicrowaveWaterVapor();
       }

       // there is not individual water vapor errors for retrievals
       float[] wv_uncertainties = new float[wv_pressures.length];
       Arrays.fill(wv_uncertainties, Short.MIN_VALUE);
       float[] relative_humidities = null;

       float platform_surface_press = getSurfacePressure();
       // Relative humidities are computed from the full arrays, then blanked at the same levels as
       // the moisture below.
       relative_humidities =  EdgeUtils.computeRelativeHumidities(t_pressures, t_values,
                wv_pressures, wv_values, platform_surface_press);

       // Remove temperatures below the surface.
       for (int i = 0; i < t_pressures.length; i++) {
          // Temperatures below ground are blanked before the moisture cap is found, so the cap
          // comes from the temperatures that remain.
          if (platform_surface_press != Short.MIN_VALUE && t_pressures[i] > platform_surface_press) {
             t_values[i] = Short.MIN_VALUE;
             t_uncertainties[i] = Short.MIN_VALUE;
          }
       }

       // Remove moisture above the moisture cap or below the surface.
       float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(t_pressures, t_values);
       for (int i = 0; i < wv_pressures.length; i++) {
          if (wv_pressures[i] < cap_pressure ||
              (platform_surface_press != Short.MIN_VALUE && wv_pressures[i] > platform_surface_press)) {
             wv_values[i] = Short.MIN_VALUE;
             wv_uncertainties[i] = Short.MIN_VALUE;
             relative_humidities[i] = Short.MIN_VALUE;
          }
       }

       vprofdata = new VstatProfileData(obs_lat, obs_lon, date, obs_time, sfc_type, "",
                                      t_pressures, t_values, t_uncertainties, wv_pressures,
                                      wv_values, wv_uncertainties,
                                      wv_pressures, relative_humidities,
                                      platform_surface_press,Short.MIN_VALUE, Short.MIN_VALUE);


    return vprofdata;

   } // End getVstatProfileData().


   /**
    * Get array of pressure levels from data numbers 25-125.
    * The first 20 levels are scaled by 1000, the rest by 10.
    */
   private float[]  getPressureLevels()
    {
   float[] pressures = new float[101];
   int start_index = 25;    //DATA NUMBER 25
   for (int i=0; i < 101; i++)
         {
            // Fill values stay as the fill value. Otherwise the first 20 levels are stored in
            // thousandths and the rest in tenths, so 5 gives 0.005 and 10132 gives 1013.2. A fresh
            // array is built on every call.
            if (buffer[start_index + i] == Short.MIN_VALUE) {
                pressures[i] = Short.MIN_VALUE;
            }
             else if (i < 20)
                  {
                    pressures[i] =  (float)(buffer[start_index + i]) / (float)(1000.00);
                  }
             else
                  {
                   pressures[i] = (float)buffer[start_index + i]/(float)(10.0);
                   }
         }

        return pressures;
     } // End getPressureLevels().


    /**
    * Get array of retrieved temps in structure
    * Data numbers 126-226
    */
    private float[] getRetrievedTemps()
     {
    float[] retrTemps = new float[101];
    int end_index =  226;
    int start_index = 126;    //DATA NUMBER 126
    int ind = 0;
    float surf_pres = getSurfacePressure();
    float[] pressure_vals = getPressureLevels();
    for (int i=0; ind <=  end_index - start_index; i++)
      {
            // i and ind always advance together, so this reads the 101 values at 126 to 226 into
            // slots 0 to 100, matching the pressure slots.
            if (buffer[start_index + ind] == Short.MIN_VALUE)
                retrTemps[i] = Short.MIN_VALUE;
            else {
              // Stored in 64ths: 18560 gives 290.0.
              retrTemps[i] = (float)buffer[start_index + ind]/(float)64.0;
            }
            // and now only use for levels above the surface
            if (surf_pres  != Short.MIN_VALUE) { // if surface pressure is fill then don't do this test
               // Pressure grows toward the ground, so a level with a higher pressure than the
               // surface lies below it and is blanked.
               if (pressure_vals[i]  >   surf_pres) {
                   retrTemps[i] = Short.MIN_VALUE;
            }
         }

       ind++;
    }
      return retrTemps;
     } // End  getRetrievedTemps().


    /**
     * Get array of microwave temperatures on structure
     * Data numbers  1041->1141
     */
    private float[] getMicrowaveTemperatures()
     {
    float[] mwTemps = new float[101];
    int end_index = 1141;
    int start_index = 1041;    //DATA NUMBER 1041
    int ind = 0;
    float surf_pres = getSurfacePressure();
    float[] pressure_vals = getPressureLevels();
    for (int i=0; ind <=  end_index - start_index; i++)
      {
            if (buffer[start_index + ind] == Short.MIN_VALUE)
                mwTemps[i] = Short.MIN_VALUE;
            else {
              // Uses the same 64ths scaling and 101-slot layout as getRetrievedTemps, read from
              // 1041 to 1141.
              mwTemps[i] = (float)buffer[start_index + ind]/(float)64.0;
            }
            // and now only use for levels above the surface
            if (surf_pres  != Short.MIN_VALUE) { // if surface pressure is fill then don't do this test
               if (pressure_vals[i]  >   surf_pres) {
                   mwTemps[i] = Short.MIN_VALUE;
            }
         }

       ind++;
    }
      return mwTemps;
     } // End  getMicrowaveTemperatures().


     /**
    * Get array of retrieved water vapor mixing ratios
    * Data numbers 229-329
    */
    private float[] getRetrievedWaterVapor()
     {
    float[] retrWV = new float[101];
    int end_index = 329;
    int start_index = 229;    //DATA NUMBER 229
    int ind = 0;
    float surf_pres = getSurfacePressure();
    float[] pressure_vals = getPressureLevels();
    for (int i=0; ind <=  end_index - start_index; i++)
      {
            if (buffer[start_index + ind] == Short.MIN_VALUE) {
                retrWV[i] = Short.MIN_VALUE;
            }
            else {
               // value in buffer is ln (mixing ratio)
               retrWV[i] = (float)(Math.exp(buffer[start_index + ind]/(float)1024.0));
            }
            // Very low values are treated as missing
            if (retrWV[i] < 0.001F) {
               // Values below 0.001 become missing. With exp(v/1024), that is any stored v below
               // about -7074, since ln 0.001 × 1024 is about -7073.6; for example, 2048 gives
               // exp(2), about 7.39. A fill value set above also falls under this test and stays
               // missing.
               retrWV[i] = Short.MIN_VALUE;
            }
            // and now only use for levels above the surface
            if (surf_pres  != Short.MIN_VALUE) { // if surface pressure is fill then don't do this test
               if (pressure_vals[i]  >   surf_pres) {
                   retrWV[i] = Short.MIN_VALUE;
            }
         }

       ind++;
    }
      return retrWV;
     } // End  getRetrievedWaterVapor().


    /**
     * Get array of microwave water vapor mixing ratios
     * Data numbers  1142->1242
     */
    private float[] getMicrowaveWaterVapor()
     {
    float[] mwWV = new float[101];
    int end_index = 1242;
    int start_index = 1142;    //DATA NUMBER 1142
    int ind = 0;
    float surf_pres = getSurfacePressure();
    float[] pressure_vals = getPressureLevels();
    for (int i=0; ind <=  end_index - start_index; i++)
      {
            if (buffer[start_index + ind] == Short.MIN_VALUE) {
                mwWV[i] = Short.MIN_VALUE;
            }
            else {
               // value in buffer is ln (mixing ratio)
               mwWV[i] = (float)(Math.exp(buffer[start_index + ind]/(float)1024.0));
           }
           // Very low values are treated as missing
           if (mwWV[i] < 0.001F) {
              // This uses the same log decoding and 0.001 floor as getRetrievedWaterVapor, read
              // from 1142 to 1242.
              mwWV[i] = Short.MIN_VALUE;
         }
            // and now only use for levels above the surface
           if (surf_pres  != Short.MIN_VALUE) { // if surface pressure is fill then don't do this test
               if (pressure_vals[i]  >   surf_pres) {
                   mwWV[i] = Short.MIN_VALUE;
                }
             }
           ind++;
        }
      return mwWV;
     } // End  getMicrowaveWaterVapor().

    /**
     * Get array of retrieved dewpoints,
     * computed from the retrieved wv mixing ratios
     */
    private float[] getRetrievedDewpoints()
     {
    float[] retrievedDewpoints = new float[101];
    float[] retrievedWV = getRetrievedWaterVapor();
    float[] pressure_vals = getPressureLevels();
    float surf_pres = getSurfacePressure();
    for (int i=0; i<101; i++) {

      if (retrievedWV[i] == Short.MIN_VALUE) {
         retrievedDewpoints[i] = Short.MIN_VALUE;
      }
      else {
            // Dewpoint also needs the level pressure, so the water vapor and pressure arrays must
            // share the same 101-slot layout.
            retrievedDewpoints[i] = EdgeUtils.convertToDewPoint(retrievedWV[i], pressure_vals[i]);
      }
      // and now only use for levels above the surface
      if (surf_pres  != Short.MIN_VALUE) { // if surface pressure is fill then don't do this test
               if (pressure_vals[i]  >   surf_pres) {
                   retrievedDewpoints[i] = Short.MIN_VALUE;
            }
         }
       }

    return retrievedDewpoints;
     } // End  getRetrievedDewpoints().


    /**
     * Get array of microwave dewpoints,
     * computed from the microwave wv mixing ratios
     */
    private float[] getMicrowaveDewpoints()
     {
    float[] mwDewpoints = new float[101];
    float[] mwWV = getMicrowaveWaterVapor();
    float[] pressure_vals = getPressureLevels();
    float surf_pres = getSurfacePressure();
    for (int i=0; i<101; i++) {
         if (mwWV[i] == Short.MIN_VALUE) {
          mwDewpoints[i] = Short.MIN_VALUE;
      }
      else {
            mwDewpoints[i] = EdgeUtils.convertToDewPoint(mwWV[i], pressure_vals[i]);
      }
     // and now only use for levels above the surface
      if (surf_pres  != Short.MIN_VALUE) { // if surface pressure is fill then don't do this test
               if (pressure_vals[i]  >   surf_pres) {
                   mwDewpoints[i] = Short.MIN_VALUE;
            }
         }
       }

    return mwDewpoints;
     } // End  getMicrowaveDewpoints().


      /**
       * Get the date range for this specific platform.  These dates should
       * be updated once all of the data has been read in.  They can
       * be updated in updateDateRange().
       *
       * @return  A Vector with two elements:
       *     [0] Earliest ([0] = date, [1] = time).
       *     [1] Latest ([0] = date, [1] = time).
       *     Each is an int[2].
       */
      public Vector getPlatformDateRange()
       {
       // The stored arrays themselves are returned, not copies, so later range updates show
       // through in them.
       Vector dates = new Vector(2);

       // Add the earliest date.
       dates.addElement(earliest_data);

       // Add the latest date.
       dates.addElement(latest_data);

       return dates;
       } // End getPlatformDateRange().

      /**
       * Determine the dates of all locations for this particular
       * CRIMSS or NGAS platform from the temp files.
       *
       * @return  A Vector with two elements:
       *     [0] Earliest ([0] = date, [1] = time).
       *     [1] Latest ([0] = date, [1] = time).
       *     Each is an int[2].
       */
      public Vector getUpdatedDateRange(int number_of_records)
       {
       // Read in the dates.
       DataInputStream date_file = null;
       DataInputStream time_file = null;
       try
          {
          date_file = new DataInputStream(new FileInputStream(
                                               this.date_filename));
          time_file = new DataInputStream(new FileInputStream(
                                            this.time_filename));

          int record = 0;
          while ( record < number_of_records )
             {
             // Read in a block of records.
             int count = BUFFER_SIZE;
             if ( record+BUFFER_SIZE > number_of_records )
                {
                count = number_of_records - record;
                }
             // Dates and times are 4-byte ints, so a block of count locations is count*4 bytes in
             // each file.
             byte[] date_bbuffer = new byte[count*4];
             byte[] time_bbuffer = new byte[count*4];

             date_file.readFully(date_bbuffer);
             time_file.readFully(time_bbuffer);

             DataInputStream date_dbuffer = new DataInputStream(
                                                new ByteArrayInputStream(date_bbuffer));
             DataInputStream time_dbuffer = new DataInputStream(
                                                new ByteArrayInputStream(time_bbuffer));

             // Check each record in this block.
             for ( int i = 0; i < count; i++ )
                {
                // Read the date and time.
                int date = date_dbuffer.readInt();
                // Only positive dates and non-negative times count, which skips the fill value.
                // The result is merged into the existing range rather than replacing it.
                int time = time_dbuffer.readInt();

                // Make sure the date & time looks good.
                if ( date > 0 && time >= 0 )
                   {
                   // Check if the earliest yet.
                   if ( earliest_data[0] == Short.MIN_VALUE ||
                         date < earliest_data[0] ||
                         (date == earliest_data[0] &&
                          time < earliest_data[1]) )
                      {
                      earliest_data[0] = date;
                      earliest_data[1] = time;
                      }

                   // Check if the latest yet.
                   if ( latest_data[0] == Short.MIN_VALUE ||
                         date > latest_data[0] ||
                         (date == latest_data[0] &&
                          time > latest_data[1]) )
                      {
                      latest_data[0] = date;
                      latest_data[1] = time;
                      }
                   }

                record++;

                } // for : each record.

             } // while : each block of records.

          date_file.close();
          time_file.close();
          date_file = null;
          time_file = null;
          }
       catch ( IOException a )
          {
          a.printStackTrace();

          }
       finally
          {
          EdgeUtils.closeQuietly(date_file);
          EdgeUtils.closeQuietly(time_file);
          }

       // Return the newly updated date range.
       return this.getPlatformDateRange();

       } // End getUpdatedDateRange().

    /**
     * Get CRIMSS and NGAS info of all collocations that should display.
     * Results are placed in a Vector with the following entries:
     *     [0] Name
     *     [1] Latitude
     *     [2] Longitude
     *     [3] Date
     *     [4] Time
     *
     * The time will have " Z" appended.
     *
     * @return A Vector of Vectors of strings.
     */
    public Vector getPlatformCollocationInfo()
       {
       Vector collocation_info = new Vector();

       // This record holds one location's buffer, so the result has at most one row.
       if ( containsData() == true )
          {
          Vector collocation = new Vector(5);

          // Add the satellite description.
          collocation.add(this.getPlatformDescription());
          // Add information about this collocation.
          collocation.add(EdgeUtils.twoDigits(this.getLatitude()));
          collocation.add(EdgeUtils.twoDigits(this.getLongitude()));
          collocation.add(this.getDateString());
          collocation.add(this.getTimeString()+ " Z");
          // Add this collocation.
          collocation_info.add(collocation);
          }
       return collocation_info;


       } // End getPlatformCollocationInfo().

    /**
     * Get all of the profile data for the data that will be used for display.
     *
     * @return A Vector of Vectors of arrays of data.
     */
    public Vector getProfileData()
       {
       Profile[] t_prof = this.getTemperatureProfiles();
       Profile[] dw_prof = this.getDewpointProfiles();
       Profile[] mw_prof = this.getWaterVaporProfiles();
       Vector profile_data = new Vector(3);

       // When writing the profile to a file, slice off the pressure decimals.
       for ( int i = 0; i < t_prof.length; i++ )
          {
          if ( t_prof[i] != null )
             {
             for ( int j = 0; j < t_prof[i].getNumberOfPoints(); j++ )
                {
                float new_pres = Short.MIN_VALUE;
                float old_pres = t_prof[i].getPressure(j);
                // Pressures are truncated, not rounded, to a precision that depends on their size:
                // 0.0567 gives 0.05, 5.67 gives 5.6 and 567.8 gives 567. The Profile objects are
                // changed in place.
                if ( old_pres < 1 )
                   {
                   // Convert to 1/100th.
                   new_pres = (int)(old_pres*100);
                   new_pres = new_pres/100;
                   }
                else if (old_pres < 10)
                   {
                   // Convert to 1/10th.
                   new_pres = (int)(old_pres*10);
                   new_pres = new_pres/10;

                   }
                else
                   {
                   new_pres = (int)old_pres/1;

                   }

                t_prof[i].setPressure(j, new_pres);
                }
             }
          }
       profile_data.add(t_prof);

       // Do the same thing with the dewpoint profiles.
       for ( int i = 0; i < t_prof.length; i++ )
          {
          // The loop bound comes from t_prof, which works because every profile array here has two
          // entries.
          if ( dw_prof[i] != null )
             {
             for ( int j = 0; j < dw_prof[i].getNumberOfPoints(); j++ )
                {
                float new_pres = Short.MIN_VALUE;
                float old_pres = dw_prof[i].getPressure(j);
                if ( old_pres < 1 )
                   {
                   // Convert to 1/100th.
                   new_pres = (int)(old_pres*100);
                   new_pres = new_pres/100;
                   }
                else if (old_pres < 10)
                   {
                   // Convert to 1/10th.
                   new_pres = (int)(old_pres*10);
                   new_pres = new_pres/10;

                   }
                else
                   {
                   new_pres = (int)old_pres/1;

                   }

                dw_prof[i].setPressure(j, new_pres);
                }
             }
          }

       profile_data.add(dw_prof);

       // Do the same thing with the water vapor profiles.
       for ( int i = 0; i < t_prof.length; i++ )
          {
          if ( mw_prof[i] != null )
             {
             for ( int j = 0; j < mw_prof[i].getNumberOfPoints(); j++ )
                {
                float new_pres = Short.MIN_VALUE;
                float old_pres = mw_prof[i].getPressure(j);
                if ( old_pres < 1 )
                   {
                   // Convert to 1/100th.
                   new_pres = (int)(old_pres*100);
                   new_pres = new_pres/100;
                   }
                else if (old_pres < 10)
                   {
                   // Convert to 1/10th.
                   new_pres = (int)(old_pres*10);
                   new_pres = new_pres/10;

                   }
                else
                   {
                   new_pres = (int)old_pres/1;

                   }

                mw_prof[i].setPressure(j, new_pres);
                }
             }
          }

       profile_data.add(mw_prof);

       return profile_data;

       } // End getProfileData().

    /**
     * Create the Data Display Panels for the Information
     * Panel associated with this platform type.
     *
     * @return A Vector of Data Display Panels
     */
    public Vector getPlatformData()
    {
       Vector data_panels = null;

       // This returns null, not an empty Vector, when there is no data.
       if ( contains_data )
       {
          data_panels = new Vector();

          // Satellite label.
          data_panels.add(new JLabel(" "));
          String label = "<html><font size=+1><b>" + this.getPlatformDescription() +
          "</b></font></html>";
          data_panels.add(new JLabel(label));
          data_panels.add(new JLabel(" "));


          Vector param_entries = buildParameterTable();

          for ( int i = 0; i < param_entries.size(); i++ )
             {
             data_panels.add(param_entries.elementAt(i));
             }

          Vector level_entries = buildLevelDataTable();

          for ( int i = 0; i < level_entries.size(); i++ )
             {
             data_panels.add(level_entries.elementAt(i));
             }


       }

       return data_panels;

    } // End getPlatformData().

    /**
     * Build the table portion for the data panel.  This contains the
     * parameter data.
     *
     * @return A Vector of Swing entities.
     */
    private Vector buildParameterTable()
       {
       Vector parameter_panels = new Vector();

       Vector titles = new Vector();
       titles.add("");
       titles.add("");
       Vector rows = new Vector();

       Vector info = new Vector(2);

       // Quality Flag
       info.add("Quality Flag");
       if ( this.getQCFlag() == true )
          {
             info.add("Pass");
          }
       else
          {
             info.add("Fail");
          }
       rows.add(info);

       // and then ADD ALL THE FLAGS
       info = new Vector(2);
       info.add("QC Flags");
       String flag_text = "";
       // Shows the twelve values at 919 to 930 as stored, including 919 and 922, which getQCFlag
       // uses.
       for (int kk = 0; kk < 12; kk++)
          flag_text = flag_text + buffer[919+kk] + "  ";

       info.add(flag_text);
       rows.add(info);

       info = new Vector(2);
       info.add(" ");
       info.add(" ");
       rows.add(info);

       // Granule Number
       info = new Vector(2);
       info.add("Granule Number");
       if ( buffer[12] != Short.MIN_VALUE )
          {
             info.add("" + buffer[12] );
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       // Scan Line Number
       info = new Vector(2);
       info.add("Scan Line");
       if ( buffer[13] != Short.MIN_VALUE )
         {
         info.add("" + buffer[13]);
         }
       else
         {
         info.add("not available");
         }
       rows.add(info);

       // Field of View Number
       info = new Vector(2);
       info.add("Field Of View");
       if ( buffer[14] != Short.MIN_VALUE )
          {
             info.add("" + buffer[14]);
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       // Profile  Number
       info = new Vector(2);
       info.add("Profile Number");
       if ( buffer[15] != Short.MIN_VALUE )
          {
             info.add("" + buffer[15]);
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       info = new Vector(2);
       info.add(" ");
       info.add(" ");
       rows.add(info);

       // Scan Angle
       info = new Vector(2);
       info.add("Scan Angle");
       if ( buffer[17] != Short.MIN_VALUE )
          {
           // Stored in 64ths, as elsewhere: 1600 gives 25.0.
           info.add(EdgeUtils.twoDigits((float)buffer[17] /(float)64.0));
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       // Satellite Height
       info = new Vector(2);
       info.add("Satellite Height");
       if ( buffer[18] != Short.MIN_VALUE )
          {
           // Height is stored as an offset from 800 in 108ths: 5400 gives 850.0.
           info.add(EdgeUtils.oneDigit((float)800.0 + (float)buffer[18] /(float)108.0));
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       info = new Vector(2);
       info.add(" ");
       info.add(" ");
       rows.add(info);

      // Satellite ID, two character codes per value
       info = new Vector(2);
       info.add("Satellite ID");
       String satid_text = "";
       for (int jj = 0; jj < 4; jj++) {
          if (buffer[19+jj] != Short.MIN_VALUE) {
             // Each value packs two character codes as first*100 + second, so 6566 gives "AB".
             // Missing values are skipped.
             int first = (int)buffer[19+jj]/100;
             int second = buffer[19+jj]%100;
             satid_text = satid_text + (char)first + (char)second;
          }
       }
       info.add(satid_text);
       rows.add(info);

       info = new Vector(2);
       info.add(" ");
       info.add(" ");
       rows.add(info);


       // Precipitation
       info = new Vector(2);
       info.add("Precipitation");
       if ( buffer[924] == 0 )
          {
             info.add("no precip");
          }
       else if ( buffer[924] == 1 )
          {
             info.add("precip");
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

        // day night
       info = new Vector(2);
       info.add("Day/Night Flag");
       if ( buffer[926] == 0 )
          {
             info.add("day");
          }
       else if ( buffer[926] == 1 )
          {
             info.add("night");
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

     // cloud flag
       info = new Vector(2);
       info.add("Cloud Flag");
       if ( buffer[927] == 0 )
          {
             info.add("clear");
          }
       else if ( buffer[927] == 1 )
          {
             info.add("partly cloudy");
          }
       else if ( buffer[927] == 2)
          {
             info.add("cloudy");
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       // Terrain
       info = new Vector(2);
       info.add("Terrain");
       if ( buffer[928] == 0 )
          {
             info.add("sea");
          }
       else if ( buffer[928] == 1 )
          {
             info.add("land");
          }
       else if ( buffer[928] == 2)
          {
             info.add("coast");
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

      // Ice Flag
       info = new Vector(2);
       info.add("Ice Flag");
       if ( buffer[929] == 0 )
          {
             info.add("no ice mass");
          }
       else if ( buffer[929] == 1 )
          {
             info.add("ice mass");
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       info = new Vector(2);
       info.add(" ");
       info.add(" ");
       rows.add(info);

       // Land Fraction
       info = new Vector(2);
       info.add("Land Fraction");
       if ( buffer[24] != Short.MIN_VALUE )
          {
           // Stored in thousandths: 750 gives 0.75.
           info.add(EdgeUtils.twoDigits((float)buffer[24] /(float)1000.0));
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       info = new Vector(2);
       info.add(" ");
       info.add(" ");
       rows.add(info);

      // Surface Pressure
       info = new Vector(2);
       info.add("Surface Pressure");
       if ( buffer[228] != Short.MIN_VALUE )
          {
           info.add(EdgeUtils.oneDigit((float)buffer[228] /(float)10.0));
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       // Skin (surface) Temperature
       info = new Vector(2);
       info.add("Skin Temperature");
       if ( buffer[227] != Short.MIN_VALUE )
          {
           info.add(EdgeUtils.twoDigits((float)buffer[227] /(float)64.0));
          }
       else
          {
             info.add("not available");
          }
       rows.add(info);

       //  and now make the table and get it all on
       JTable table = new JTable(rows, titles);
       table.setShowHorizontalLines(false);
       table.setShowVerticalLines(false);
       table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       EdgeUtils.adjustTableColumnPreferredWidths(
             table, 10);

       JPanel parameter_panel = new JPanel();
       parameter_panel.setBackground(Color.white);
       parameter_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
       parameter_panel.add(table);

       parameter_panels.add(parameter_panel);

       return parameter_panels;

    } // End buildParameterTable.

    /**
     * Build the table portion of the Information Panel data panel.
     * This contains the level-specific data.
     *
     * @return A Vector of Swing entities.
     */
    public Vector buildLevelDataTable()
       {
       Vector level_panels = new Vector();
       level_panels.add(new JLabel(" "));
       String label_text = "<html><font size=+1><b>Level Data</b></font></html>";
       level_panels.add(new JLabel(label_text));


       Vector titles = new Vector();
       titles.add("Pressure");
       titles.add("Retrieved\nTemp");
       titles.add("Temperature\nVariance");
       titles.add("Microwave\nTemp");
       titles.add("Water Vapor\nMixing Ratio");
       titles.add("WVMR\nVariance");
       titles.add("Microwave\nWVMR");

       Vector rows = new Vector();
       // 101 levels, pressures in data numbers 25 to 125
       for ( int i = 0; i < 101; i++ ) {
       Vector row = new Vector(11);

       // Pressure.
       if ( buffer[25+i] != Short.MIN_VALUE )
          {
           float pres = (float)Short.MIN_VALUE;
           if (i< 20) {
              pres = (float)buffer[25+i] / (float)1000.0;
            }
           else
           {
               pres = (float)buffer[25+i] / (float)10.0;
           }
          // The number of decimal places grows as the pressure shrinks: 1013.2 shows one, 5.6
          // shows two and 0.005 shows four.
          if (pres >= 10.0) {
             row.add(EdgeUtils.oneDigit(pres));
          }
          else if (pres >= 1)
             {
                row.add(EdgeUtils.twoDigits(pres));
             }
          else
             {
                row.add(EdgeUtils.fourDigits(pres));
             }

          }
       else
          {
          row.add(" ");
          }
       // Retrieved Temperature
       if ( buffer[126+i] != Short.MIN_VALUE )
          {
            row.add(EdgeUtils.twoDigits((float)buffer[126+i] / (float)64.0));
          }
       else
          {
          row.add(" ");
          }
       // Temperature Variance
       if ( buffer[500+i] != Short.MIN_VALUE )
           {
             row.add(EdgeUtils.twoDigits((float)buffer[500+i] / (float)64.0));
            }
       else
           {
          row.add(" ");
          }

         // Microwave Temp
        if ( buffer[1041+i] != Short.MIN_VALUE )
          {
            row.add(EdgeUtils.twoDigits((float)buffer[1041+i] / (float)64.0));
          }
        else
          {
          row.add(" ");
          }

        // Water Vapor Value, stored as natural log
       if ( buffer[229+i] != Short.MIN_VALUE ) {
             // The stored value is 1024 times the natural log of the mixing ratio.
             row.add(EdgeUtils.fourDigits((float)(Math.exp((buffer[229+i] / (float)1024.0)))));
       }
       else
          {
          row.add(" ");
          }

       // Water Vapor Variance
       if ( buffer[603+i] != Short.MIN_VALUE )
       {
             row.add(EdgeUtils.fourDigits((float)buffer[603+i] / (float)1.0));
          }
       else
          {
          row.add(" ");
       }

       // Microwave water vapor, stored as natural log
       if ( buffer[1142+i] != Short.MIN_VALUE )
       {
             row.add(EdgeUtils.fourDigits((float)(Math.exp((buffer[1142+i] / (float)1024.0)))));
          }
       else
          {
          row.add(" ");
       }
       rows.add(row);
    }
       JTable table = new JTable(rows, titles);
       table.setShowHorizontalLines(true);
       table.setShowVerticalLines(true);
       table.setGridColor(Color.gray);
       table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

       // Use a multi-line header, so pressure levels will align with headers.
       MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
       // Every column gets the multi-line renderer, so the newline in each title shows as two
       // lines.
       Enumeration e = table.getColumnModel().getColumns();
       while ( e.hasMoreElements() )
          {
          ((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
          }
       EdgeUtils.adjustTableColumnPreferredWidths(
             table, 5);

       JPanel level_portion = new JPanel();
       level_portion.setBackground(Color.white);
       level_portion.setLayout(new BorderLayout());
       level_portion.add(table.getTableHeader(), BorderLayout.PAGE_START);
       level_portion.add(table, BorderLayout.CENTER);

       JPanel display_panel = new JPanel();
       display_panel.setBackground(Color.white);
       display_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
       display_panel.add(level_portion);

       level_panels.add(display_panel);

       return level_panels;

       } // End buildLevelDataTable().

    //================================================
    //    Methods for Externalizable
    //================================================

    /**
     * Required method for the Externalizable interface.  This is
     * used to write out all of the saved data for this object.
     */
    public void writeExternal( ObjectOutput output )
          throws IOException
       {
       // Values go into a keyed map so that readExternal can skip absent keys. The open streams,
       // the write arrays and the date range are not stored, so a restored record can filter and
       // display from its temp files but cannot continue an extraction.
       HashMap data = new HashMap();

       data.put("file_name", file_name);
       data.put("data_group_name", data_group_name);
       data.put("platform_number", platform_number);
       data.put("data_group_type", data_group_type);
       data.put("is_baseline_group", is_baseline_group);
       data.put("contains_data", contains_data);
       data.put("buffer", buffer);
       data.put("contains_data_filename", contains_data_filename);
       data.put("time_diff_filename", time_diff_filename);
       data.put("dist_diff_filename", dist_diff_filename);
       data.put("date_filename", date_filename);
       data.put("time_filename", time_filename);
       data.put("lat_filename", lat_filename);
       data.put("lon_filename", lon_filename);
       data.put("qc_irmw_filename", qc_irmw_filename);
       data.put("qc_mw_filename", qc_mw_filename);
       data.put("terrain_filename", terrain_filename);
       data.put("daynight_filename", daynight_filename);
       data.put("cloud_filename", cloud_filename);
       data.put("number_of_records", number_of_records);
       data.put("buffer_index", buffer_index);
       data.put("display_record", display_record);
        data.put("availability_bit_set", availability_bit_set);
       data.put("qc_bit_set", qc_bit_set);
       data.put("terrain_bit_set", terrain_bit_set );
       data.put("daynight_bit_set", daynight_bit_set);
       data.put("cloud_bit_set", cloud_bit_set);

       output.writeObject(data);

       } // End writeExternal().

    /**
     * Required method for the Externalizable interface.  This is
     * used to read in all of the saved data for this object.
     */
    public void readExternal( ObjectInput input )
          throws IOException, ClassNotFoundException
       {

       // Each key is read only if present, so a missing key leaves the value set by the
       // no-argument constructor. Ints and booleans come back boxed and are unboxed here.
       HashMap data = (HashMap)input.readObject();


       if ( data.containsKey("file_name" ) )
          {
          file_name = (String) data.get("file_name" );
          }
       if ( data.containsKey("data_group_name" ) )
          {
          data_group_name = (String) data.get("data_group_name" );

          }

       if ( data.containsKey("platform_number" ) )
          {
          platform_number = ( (Integer) data.get("platform_number" ) ).intValue();
          }
       if ( data.containsKey("data_group_type" ) )
          {
          data_group_type = ( (Integer) data.get("data_group_type" ) ).intValue();
          }
       if ( data.containsKey("is_baseline_group" ) )
          {
          is_baseline_group = ( (Boolean) data.get("is_baseline_group" ) ).
             booleanValue();
          }
       if ( data.containsKey("contains_data" ) )
          {
          contains_data= ( (Boolean) data.get("contains_data" )).booleanValue();
          }
       if ( data.containsKey("buffer" ) )
           {
             buffer = (short []) data.get("buffer" );

            }
       if ( data.containsKey("contains_data_filename" ) )
          {
          contains_data_filename = (String) data.get("contains_data_filename" );
          }


       if ( data.containsKey("time_diff_filename" ) )
          {
            time_diff_filename = (String) data.get("time_diff_filename" );
          }
       if ( data.containsKey("dist_diff_filename" ) )
          {
          dist_diff_filename = (String) data.get("dist_diff_filename" );
          }
       if ( data.containsKey("date_filename" ) )
          {
         date_filename = (String) data.get("date_filename" );
          }
       if ( data.containsKey("time_filename" ) )
          {
          time_filename = (String) data.get("time_filename" );
          }
       if ( data.containsKey("lat_filename" ) )
          {
           lat_filename = (String) data.get("lat_filename" );
          }
      if ( data.containsKey("lon_filename" ) )
          {
          lon_filename = (String) data.get("lon_filename" );
          }

       if ( data.containsKey("qc_irmw_filename" ) )
          {
          qc_irmw_filename = (String) data.get("qc_irmw_filename" );

           }

       if ( data.containsKey("qc_mw_filename" ) )
          {
             qc_mw_filename = (String) data.get("qc_mw_filename" );

          }
       if ( data.containsKey("terrain_filename" ) )
          {
            terrain_filename = (String) data.get("terrain_filename" );

          }
       if ( data.containsKey("daynight_filename" ) )
           {
            daynight_filename = (String) data.get("daynight_filename" );

           }
       if ( data.containsKey("cloud_filename" ) )
           {
            cloud_filename = (String) data.get("cloud_filename" );

          }
       if ( data.containsKey("number_of_records" ) )
          {
         number_of_records = ( (Integer) data.get("number_of_records" ) ).intValue();
          }
       if ( data.containsKey("buffer_index" ) )
          {
          buffer_index = ( (Integer) data.get("buffer_index" ) ).intValue();
          }
       if ( data.containsKey("display_record" ) )
          {
             display_record = (BitSet) data.get("display_record" );
          }
       if ( data.containsKey("availability_bit_set" ) )
          {
          availability_bit_set = (BitSet) data.get("availability_bit_set" );
          }
       if ( data.containsKey("qc_bit_set" ) )
          {
             qc_bit_set = (BitSet) data.get("qc_bit_set" );
          }
       if ( data.containsKey("terrain_bit_set" ) )
          {
            terrain_bit_set = (BitSet) data.get("terrain_bit_set" );
          }
      if ( data.containsKey("daynight_bit_set" ) )
          {
           daynight_bit_set = (BitSet) data.get("daynight_bit_set" );
          }
       if ( data.containsKey("cloud_bit_set" ) )
           {
          cloud_bit_set = (BitSet) data.get("cloud_bit_set" );
           }
       }

}
