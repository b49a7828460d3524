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
 * This class extends Platform.  It holds a record of MIRS data together with
 * the temporary files used for the collocations of the data set.
 *
 **/
public class Mirs02Record extends Platform implements Externalizable {


   /**
    * Stored objects carry this value. Changing it makes objects written before the change fail to
    * read with InvalidClassException.
    */
   static final long serialVersionUID = 1L;



   private int class_version=1;



    /**
     * This member keeps the name of the input file that this platform is 
     * associated with.
     *
     **/
   private String file_name;


    /**
     * The platform_number is needed to keep track of this record with respect 
     * to any other platforms created based upon this data set.
     *
     **/
   private int platform_number;



    /**
     * The type of data that this platform holds
     **/
   private int data_group_type;
   

    /**
     * The name of the data group, used as the platform description.
     *
     **/
   private String data_group_name;



    /**
     * This determines if this object will be used as the baseline or as one of
     * the collocating platforms.  If baseline, then this value is set to true.
     * If not, it is set to false.
     *
     **/
   private boolean is_baseline_group;



    /**
     * This member is true when the buffer holds at least one value that is not
     * missing.
     *
     **/
   private boolean contains_data;



    /**
     * The buffer will hold the entire 2400 shorts worth of MIRS data.
     *
     **/
   private short[] buffer;



    /**
     * The earliest date (index 0) and time (index 1) of the data.
     **/
   private int[] earliest_data;



    /**
     * The latest date (index 0) and time (index 1) of the data.
     **/
   private int[] latest_data;



    /**
     * This will keep track of whether or not there is any data in this
     * granule.
     *
     **/
   private String contains_data_filename;



    /**
     * This will keep the dates for the collocations of the file this object is
     * associated with.
     *
     **/
   private String date_filename;



    /**
     * This will keep the times for the collocations of the file this object is
     * associated with.
     *
     **/
   private String time_filename;



    /**
     * This will keep the latitudes for the collocations of the file this object
     * is associated with.
     *
     **/
   private String lat_filename;



    /**
     * This will keep the longitudes for the collocations of the file this object
     * is associated with.
     *
     **/
   private String lon_filename;



    /**
     * These will keep the time and distance differences for the collocations of the file this
     * object is associated with.
     *
     **/
   private String time_diff_filename;
   private String dist_diff_filename;



    /**
     * This will keep the quality control flags for the collocations of the file
     * this object is associated with.
     *
     **/
   private String qc_filename;



    /**
     * This will keep the rain rates for the collocations of the file
     * this object is associated with.
     *
     **/
   private String rainrate_filename;



    /**
     * This will keep the terrain flags for the collocations of the file
     * this object is associated with.
     *
     **/
   private String terrain_filename;



    /**
     * This object represents the output stream for writing the 
     * contains_data array to disk.
     *
     **/
   private FileOutputStream contains_data_file;



    /**
     * This object represents the output stream for writing the date array to 
     * disk.
     *
     **/
   private FileOutputStream date_file;



    /**
     * This object represents the output stream for writing the time array to 
     * disk.
     *
     **/
   private FileOutputStream time_file;



    /**
     * This object represents the output stream for writing the latitude array to 
     * disk.
     *
     **/
   private FileOutputStream lat_file;



    /**
     * This object represents the output stream for writing the longitude array 
     * to disk.
     *
     **/
   private FileOutputStream lon_file;



    /**
     * This object represents the output stream for writing the qc array to 
     * disk.
     *
     **/
   private FileOutputStream qc_file;



    /**
     * This object represents the output stream for writing the rainrate array to 
     * disk.
     *
     **/
   private FileOutputStream rainrate_file;



    /**
     * This object represents the output stream for writing the terrain array to 
     * disk.
     *
     **/
   private FileOutputStream terrain_file;



    /**
     * This members holds the number collocations for this platform.
     *
     **/
   private int number_of_records;



    /**
     * This member keeps track of how much data is in the buffers during data
     * extraction.
     *
     **/
   private int buffer_index;



    /**
     * This buffer will keep the values from the MIRS granules on if data exists
     * at that particular point or not.
     *
     **/
   private short[] contains_data_buffer;



    /**
     * This buffer will keep the dates for the collocations of the MIRS 
     * granule.
     *
     **/
   private int[] date_buffer;



    /**
     * This buffer will keep the times for the collocations of the MIRS
     * granule.
     *
     **/
   private int[] time_buffer;



    /**
     * This buffer will keep the latitudes for the collocations of the MIRS
     * granule.
     *
     **/
   private float[] lat_buffer;



    /**
     * This buffer will keep the longitudes for the collocations of the MIRS
     * granule.
     *
     **/
   private float[] lon_buffer;



    /**
     * This buffer will keep the quality control flags for the profiles of the 
     * MIRS granule.
     *
     **/
   private short[] qc_buffer;



    /**
     * This buffer will keep the rain rates for the collocations of the MIRS
     * granule.
     *
     **/
   private short[] rainrate_buffer;



    /**
     * This buffer will keep the terrain flags for the collocations of the MIRS
     * granule.
     *
     **/
   private short[] terrain_buffer;



    /**
     * This member represents which collocations should be plotted in the case
     * of the Map Plotter
     *
     **/
   private BitSet display_record;



    /**
     * This BitSet represents which collocations pass the availability
     * settings chosen by the user.
     *
     **/
   private BitSet availability_bit_set;



    /**
     * This BitSet represents the range of QC Flags chosen by the user, and 
     * subsequently used to display or not to display the collocations that have
     * qc flags falling with that range.
     *
     **/
   private BitSet qc_bit_set;



    /**
     * This BitSet represents the range of Rain Rates chosen by the user, and 
     * subsequently used to display or not to display the collocations that have
     * rain rate values that lie within this range.
     *
     **/
   private BitSet rainrate_bit_set;



    /**
     * This BitSet represents which types of terrain categories the user wants 
     * turned on / off.  It gets used to decide which collocations should be 
     * displayed and which should not be displayed.
     *
     **/
   private BitSet terrain_bit_set;



    /**
     * This represents the number of data points to hold in memory before
     * writing them out to disk.
     **/
   private static final int BUFFER_SIZE = 100;



    /**
     * This integer defines that all BitSets are to be taken into account.
     *
     **/
   public static final int ALL=0;



    /**
     * This integer defines that only the availability BitSet is to be taken into
     * account.
     *
     **/
   public static final int AVAILABILITY=1;



    /**
     * This integer defines that only the QC filter is to be taken into account.
     *
     **/
   public static final int QC=2;



    /**
     * This integer defines that only the RainRate filter is to be taken into 
     * account.
     *
     **/
   public static final int RAIN_RATE=3;



    /**
     * This integer defines that only the Terrain filter is to be taken into 
     * account.
     *
     **/
   public static final int TERRAIN=4;



    /**
     * This constructor builds a record from a single buffer of data.
     *
     **/
   public Mirs02Record(short[] data, String data_group_name, int data_group_type) {

      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;
      // file_name and platform_number are not set by this constructor, so initialize builds the
      // file names from their default values.
      addDataBuffer(data);
      earliest_data = new int[2];
      // -32768 marks an unset date range. updateDateRange and getUpdatedDateRange replace it with
      // the first valid date.
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();

   }





    /**
     * This constructor is called when a Mirs02Record platform needs to be 
     * built for a data file.  Platform number 0 marks the baseline group.
     *
     **/
   public Mirs02Record(String file_name, int platform_number, String data_group_name, int data_group_type) {

      contains_data = false;
      this.file_name = file_name;
      this.platform_number = platform_number;
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;

      // Any other number leaves is_baseline_group false, and setIsBaselinePlatform can change it
      // later.
      if (platform_number == 0) {
         is_baseline_group = true;
      }

      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();

   }



   public Mirs02Record() {

      // Externalizable creates the object with this public no-argument constructor before
      // readExternal fills in the fields. writeExternal does not store earliest_data and
      // latest_data, so after reading they keep these -32768 values.
      contains_data = false;
      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();

   }





    /**
     * This method will create all of the filenames.
     *
     **/
   public void initialize() {

      // All temporary files share one stem, such as
      // <user.dir>/pdisp_dir/files/<file_name>/<platform_number>, and differ only by suffix. Two
      // records with the same file name and platform number therefore use the same files.
      String filename = System.getProperty("user.dir") +
                        System.getProperty("file.separator") +
                        "pdisp_dir" +
                        System.getProperty("file.separator") +
                        "files" +
                        System.getProperty("file.separator") +
                        file_name +
                        System.getProperty("file.separator") + 
                        platform_number;

      // time_diff_filename and dist_diff_filename are not written by this class. Here they are
      // only named, and they are read back in getTimeDifference and getDistanceDifference.
      time_diff_filename = filename + "_time_difference.tmp";
      dist_diff_filename = filename + "_distance_difference.tmp";
      contains_data_filename = filename + "_containsdata.tmp";
      date_filename = filename + "_date.tmp";
      time_filename = filename + "_time.tmp";
      lat_filename   = filename + "_latitude.tmp"; 
      lon_filename  = filename + "_longitude.tmp";
      qc_filename = filename + "_qc.tmp";
      rainrate_filename = filename + "_rainrate.tmp";
      terrain_filename = filename + "_terrain.tmp";

   }



    /**
     * This method prepares this platform object for the extraction process.  
     * This method will initialize all of the data structures that involve 
     * streams.
     *
     * @param number_of_records type int
     *        This value represents the number of data points that will 
     *        eventually be read and stored.
     *
     **/
   @Override
   public void prepareForDataExtraction(int number_of_records) {

      // number_of_records sizes display_record, and it is later the number of values every filter
      // reads back from the files.
      this.number_of_records = number_of_records;

      try {
         // Each FileOutputStream truncates an existing file of the same name. If one fails, the
         // streams after it are not opened.
         contains_data_file = new FileOutputStream(contains_data_filename);
         date_file = new FileOutputStream(date_filename);
         time_file = new FileOutputStream(time_filename);
         lat_file  = new FileOutputStream(lat_filename );
         lon_file = new FileOutputStream(lon_filename);
         qc_file = new FileOutputStream(qc_filename);
         rainrate_file = new FileOutputStream(rainrate_filename);
         terrain_file = new FileOutputStream(terrain_filename);

      } catch (IOException io_exception) {
         io_exception.printStackTrace();
      }

      contains_data_buffer = new short[BUFFER_SIZE];
      date_buffer          = new int[BUFFER_SIZE];
      time_buffer          = new int[BUFFER_SIZE];
      lat_buffer           = new float[BUFFER_SIZE];
      lon_buffer           = new float[BUFFER_SIZE];
      qc_buffer            = new short[BUFFER_SIZE];
      rainrate_buffer      = new short[BUFFER_SIZE];
      terrain_buffer       = new short[BUFFER_SIZE];
      // The fill values match the markers the readers test for: 0 in the contains-data buffer
      // means no data, and -32768 elsewhere means missing.
      Arrays.fill(contains_data_buffer, (short)0);
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768.0F);
      Arrays.fill(lon_buffer, -32768.0F);
      Arrays.fill(qc_buffer, (short) -32768);
      Arrays.fill(rainrate_buffer, (short) -32768);
      Arrays.fill(terrain_buffer, (short) -32768);
      buffer_index = 0;

      // All bits start clear, so nothing is displayed until a decide or turn-on call sets them.
      display_record = new BitSet(this.number_of_records);

   }



    /**
     * This method copies the given record into the buffer, stores its values
     * in the extraction buffers and writes them to disk once they are full.
     *
     **/
   @Override
   public void extractData(short[] data) {

      // Each call replaces buffer with a fresh 2400-value copy. data must hold at least 2400
      // values or the loop throws ArrayIndexOutOfBoundsException; values past index 2399 are
      // ignored.
      buffer = new short[2400];
 
      for (int i = 0; i < 2400; i ++) {
         buffer[i] = data[i];
      }

      // This local shadows the field of the same name, so extractData never changes what
      // containsData() reports. Only addDataBuffer and readExternal set the field.
      boolean contains_data = false;
      for (int i = 0; !contains_data && i < buffer.length; i++) {
         if (buffer[i] != -32768) {
            contains_data = true;
         }
      }

      // A record whose 2400 values are all -32768 still takes a slot. The index advances but
      // nothing is stored, so the slot keeps its fill values: 0 in the contains-data buffer and
      // -32768 in all the others. This keeps record i at the same position in every temporary
      // file.
      if (!contains_data) {

         buffer_index ++;

      } else {

         String granule_name = "";

         for (int i = 0; i < 100; i++) {

            if (buffer[2285+i] != -32768) {
               granule_name += (char)buffer[2285+i];
            } else {
               granule_name += ' ';
            }
         }
         granule_name.trim();

         contains_data_buffer[buffer_index] = 1;
         // The getters all read the buffer copied above, so that copy must come before these
         // calls.
         date_buffer[buffer_index]          = getDate();
         time_buffer[buffer_index]          = getTime();
         lat_buffer[buffer_index]           = getLatitude();
         lon_buffer[buffer_index]           = getLongitude();

         // The qc file inverts getQCFlag: a pass is written as 0 and a fail as 1. doQCCheck and
         // decideWhichToUseForAutoVstat read the file with that meaning.
         if (getQCFlag()) {
            qc_buffer[buffer_index] = (short)0;
         } else {
            qc_buffer[buffer_index] = (short)1;
         }
         // Rain rate and terrain are stored raw, without the division by 10 that getRainRate
         // applies. doRainRateCheck only tests for zero, positive and -32768, so the scale does
         // not matter there.
         rainrate_buffer[buffer_index]      = buffer[1169];
         terrain_buffer[buffer_index]       = buffer[1053];
         buffer_index ++;

      }

      // BUFFER_SIZE records are held before each write. A data set of 250 records is written as
      // 100 and 100 here, and the rest in finishDataExtraction.
      if (buffer_index >= BUFFER_SIZE) {

         writeExtractedData();

         // The refill must follow the write. The slots that records without data skip have to read
         // back as 0 and -32768, not as values left over from the previous chunk.
         Arrays.fill(contains_data_buffer, (short)0);
         Arrays.fill(date_buffer, -32768);
         Arrays.fill(time_buffer, -32768);
         Arrays.fill(lat_buffer, -32768.0F);
         Arrays.fill(lon_buffer, -32768.0F);
         Arrays.fill(qc_buffer, (short) -32768);
         Arrays.fill(rainrate_buffer, (short) -32768);
         Arrays.fill(terrain_buffer, (short) -32768);

      }

   }



   @Override
   public int extractData(Group gov, ProgressMonitor progress_monitor, int max_collocations, int collocation_counter, int progress_bottom, int progress_top) {

      return 0;

   }



   private void writeExtractedData() {

      try {

         // The date range has to be updated before buffer_index is reset below, because it only
         // scans the first buffer_index slots.
         updateDateRange();

         // Each flush writes exactly buffer_index values to every file: 2 bytes each for
         // contains-data, qc, rain rate and terrain, and 4 bytes each for date, time, latitude and
         // longitude. Readers find record i at byte i*2 or i*4, so all eight files must always
         // hold the same number of records.
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeShort(contains_data_buffer[j]);
         }

         byte[] currentBytes = bytes.toByteArray();

         contains_data_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeInt(date_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         date_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeInt(time_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         time_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeFloat(lat_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         lat_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeFloat(lon_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         lon_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeShort(qc_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         qc_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeShort(rainrate_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         rainrate_file.write(currentBytes);

         bytes = new ByteArrayOutputStream();
         outputBytes = new DataOutputStream(bytes);
         for (int j = 0; j < buffer_index; j ++) {
            outputBytes.writeShort(terrain_buffer[j]);
         }

         currentBytes = bytes.toByteArray();

         terrain_file.write(currentBytes);

         buffer_index = 0;

      } catch (IOException io) {
         io.printStackTrace();
         buffer_index = 0;
      }

   }




    /**
     * This method will update this record's earliest_data and latest_data
     * from the buffered dates and times.
     *
     **/
   private void updateDateRange() {

      for (int i = 0; i < buffer_index; i++) {
         // Records missing either the date or the time are left out of the range.
         if ((date_buffer[i] != -32768) && (time_buffer[i] != -32768)) {
            // -32768 in earliest_data[0] means no date has been seen yet, so the first valid
            // record sets both ends of the range. Dates are compared first, and times only break
            // ties on the same date.
            if ((earliest_data[0] == -32768) ||
                (date_buffer[i] < earliest_data[0]) ||
                ((date_buffer[i] == earliest_data[0]) && (time_buffer[i] < earliest_data[1]))) {
               earliest_data[0] = date_buffer[i];
               earliest_data[1] = time_buffer[i];
            }
            if ((latest_data[0] == -32768) ||
                (date_buffer[i] > latest_data[0]) ||
                ((date_buffer[i] == latest_data[0]) && (time_buffer[i] > latest_data[1]))) {
               latest_data[0] = date_buffer[i];
               latest_data[1] = time_buffer[i];
            }
         }
      }

   }



    /**
     * This record type does not add any filler to the temporary files.
     *
     * @param number_of_records type int
     *        This value represents how many data points we want to fill.
     *
     **/
   @Override
   public void addFillerToTemporaryFiles(int number_of_records) { }



    /**
     * This method finishes the extraction process.  That is, the file buffers 
     * are flushed and file channels are closed.
     *
     **/
   @Override
   public void finishDataExtraction() {

      writeExtractedData();

      // The buffers are released, so extractData can only be called again after another
      // prepareForDataExtraction.
      contains_data_buffer = null;
      date_buffer          = null;
      time_buffer          = null;
      lat_buffer           = null;
      lon_buffer           = null;
      qc_buffer            = null;
      rainrate_buffer      = null;
      terrain_buffer       = null;

      try {
         contains_data_file.close();
         date_file.close();
         time_file.close();
         lat_file.close();
         lon_file.close();
         qc_file.close();
         rainrate_file.close();
         terrain_file.close();
      } catch (IOException io_exception) {
         io_exception.printStackTrace();
      }

   }



    /**
     * This method will return a vector containing the PdispLocationPlotter
     * for this platform.  A baseline group is always plotted, optionally color
     * coded by terrain; other groups only when the panel shows locations.
     *
     * @param platform_frame type PlatformPanel
     *        The panel holding the user's display settings.
     *
     **/
   @Override
   public Vector createMapPlotters(PlatformPanel platform_frame) {

      // The panel must be a Mirs02PlatformPanel; any other PlatformPanel throws
      // ClassCastException.
      Mirs02PlatformPanel panel = (Mirs02PlatformPanel)platform_frame;

      Vector map_plotter_platforms = new Vector();
 
      // A baseline is always plotted, either color-coded by terrain or in black. Other platforms
      // are plotted in black, and only when the panel shows locations.
      if (is_baseline_group) {

         String label = "";
         if (panel.getShowSatName()){
            label = getPlatformDescription();
         }

         if (panel.getColorCodeLocation()) {

            // Setup color coded location plotting
            TweenPlotPanel tween_plot_panel = null;
         
            // Stored terrain runs 0 sea, 1 ice, 2 land, 3 snow, while the labels and colors below
            // run Sea, Land, Ice, Snow. The remap swaps entries 1 and 2, which lines the stored
            // values up with that label order.
            int[] remap = new int[4];
            remap[0] = 0;
            remap[1] = 2;
            remap[2] = 1;
            remap[3] = 3;
         
            String[] numeric_labels = new String[4];
            numeric_labels[0] = "Sea";
            numeric_labels[1] = "Land";
            numeric_labels[2] = "Ice";
            numeric_labels[3] = "Snow";
         
            Color[] remap_colors = new Color[4];
            remap_colors[0] = Color.blue;
            remap_colors[1] = new Color(160,80,0);
            remap_colors[2] = new Color(200,200,200);
            remap_colors[3] = new Color(128,128,128);
         
            // The plotter receives the remap, the labels and the colors in this order.
            Vector remap_info = new Vector(3);
            remap_info.add(remap);
            remap_info.add(numeric_labels);
            remap_info.add(remap_colors);

            PdispLocationPlotter temp_map_plot = new PdispLocationPlotter(lat_filename,
                                                                  lon_filename,
                                                                  terrain_filename,
                                                                  remap_info,
                                                                  label,
                                                                  number_of_records,
                                                                  is_baseline_group);
            temp_map_plot.setGroupNumber(platform_number);
            map_plotter_platforms.add(temp_map_plot);
            tween_plot_panel = null;
         } else {

            PdispLocationPlotter temp_map_plot = new PdispLocationPlotter(lat_filename,
                                                                  lon_filename,
                                                                  Color.black,
                                                                  label,
                                                                  number_of_records,
                                                                  is_baseline_group);
            temp_map_plot.setGroupNumber(platform_number);
            map_plotter_platforms.add(temp_map_plot);

         }

      } else {

         if (panel.getShowLocation()) {

            String label = getPlatformDescription();
            if (!panel.getShowSatName()){
               label = "";
            }

            PdispLocationPlotter temp_map_plot = new PdispLocationPlotter(lat_filename,
                                                                  lon_filename,
                                                                  Color.black,
                                                                  label,
                                                                  number_of_records,
                                                                  is_baseline_group);
            temp_map_plot.setGroupNumber(platform_number);
            map_plotter_platforms.add(temp_map_plot);

         }

      }

      return map_plotter_platforms;

   }



    /**
     * This record type has no graph plotters, so an empty vector is returned.
     *
     **/
   @Override
   public Vector createGraphPlotters(PlatformPanel platform_frame) {
   
      Vector graph_plotter_platforms = new Vector();
   
      return graph_plotter_platforms;
   
   }



    /**
     * This method turns on all available collocations.  Specifically this means 
     * that all of the bit sets will be turned on, (at once) and therefore all 
     * of the collocations will then be used when creating future plots.
     *
     **/
   @Override
   public void turnAllCollocationsOn() {

      // Nothing happens until display_record exists, that is, before prepareForDataExtraction or
      // setNumberOfCollocations has run.
      if (display_record != null) {

         display_record.clear();
         display_record.flip(0, number_of_records);

         // For the baseline the availability check still runs, with no panel, which keeps records
         // without data hidden. Other platforms turn every record on.
         if (is_baseline_group) {

            doAvailabilityCheck(null);

         } else {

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

   }



    /**
     * This method will redecide which collocations to use.  This means that the
     * number of collocations will change and therefore the BitSets as well as
     * the display_collocation need to be reset to take into account the new
     * number of collocations.
     *
     **/
   @Override
   public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_frame) {

      this.number_of_records = number_of_records;
      // A new display_record is created first so that turnAllCollocationsOn does not return early.
      // The filters it builds are then dropped by the ALL strategy and rebuilt from the panel
      // settings.
      display_record = new BitSet(number_of_records);
      turnAllCollocationsOn();
      decideWhichToDisplay(ALL, platform_frame);

      return null;

   }



    /**
     * This method recomputes the requested filter BitSets and combines all of
     * them into the set of collocations to display.
     *
     * @param which_filter type int
     *        Which filter to recompute: ALL, AVAILABILITY, QC, RAIN_RATE or
     *        TERRAIN.
     *
     * @param platform_frame type PlatformPanel
     *        The panel holding the user's filter settings.
     *
     **/
   @Override
   public BitSet decideWhichToDisplay(int which_filter, PlatformPanel platform_frame) {

      Mirs02PlatformPanel panel = (Mirs02PlatformPanel)platform_frame;

      switch (which_filter) {

      case ALL:

         // Only the filters named by which_filter are cleared. The others keep their BitSets from
         // the previous call, so changing one setting rereads just one file, while ALL forces all
         // four to be rebuilt.
         availability_bit_set  = null;
         qc_bit_set            = null;
         rainrate_bit_set      = null;
         terrain_bit_set       = null;
         break;

      case AVAILABILITY:

         availability_bit_set = null;
         break;

      case QC:

         qc_bit_set = null;
         break;

      case RAIN_RATE:

         rainrate_bit_set = null;
         break;

      case TERRAIN:

         terrain_bit_set = null;
         break;
      }

      // Any filter that is still null is rebuilt here, so the first call works with any strategy.
      // The panel must not be null, because the QC, rain rate and terrain checks read their
      // settings from it.
      if (availability_bit_set == null) {
         doAvailabilityCheck(panel);
      }

      if (qc_bit_set == null) {
         doQCCheck(panel);
      }

      if (rainrate_bit_set == null) {
         doRainRateCheck(panel);
      }

      if (terrain_bit_set == null) {
         doTerrainCheck(panel);
      }

      // All number_of_records bits start on and every filter is ANDed in, so a record is displayed
      // only if all four filters pass it. display_record must already exist, set by
      // prepareForDataExtraction or setNumberOfCollocations.
      display_record.clear();
      display_record.flip(0, number_of_records);
      display_record.and(availability_bit_set);
      display_record.and(qc_bit_set);
      display_record.and(rainrate_bit_set);
      display_record.and(terrain_bit_set);

      return display_record;

   }





    /**
     * This method performs the availability check, and sets the availability 
     * bit set accordingly.  For a baseline platform record, records without
     * data are never displayed.  Without a panel both settings are on.
     *
     **/
   private void doAvailabilityCheck(Mirs02PlatformPanel panel) {

      boolean[] availability_flags = new boolean[2];

      // Without a panel both settings count as on, and turnAllCollocationsOn relies on this. For a
      // baseline the non-matching setting is then cleared below, so the file is still read.
      if (panel != null) {
         availability_flags = panel.getAvailabilitySettings();
      } else {
         Arrays.fill(availability_flags, true);
      }
      availability_bit_set = new BitSet(number_of_records);

      boolean display_matching_granules = availability_flags[0];
      boolean display_non_matching_granules = availability_flags[1];

      // A baseline record without data is never shown, whatever the panel says.
      if (is_baseline_group) {
         display_non_matching_granules = false;
      }

      if (display_matching_granules && display_non_matching_granules) {

         availability_bit_set.clear();
         availability_bit_set.flip(0, number_of_records);

      } else {

         int temp_value = 0;

         try (DataInputStream contains_data_input = new DataInputStream(new FileInputStream(contains_data_filename))) {

            int index = 0;

            while (index < number_of_records) {

               // Records are read in chunks of BUFFER_SIZE with a shorter last chunk. For example,
               // 250 records are read as 100, 100 and 50 values, that is 200, 200 and 100 bytes.
               int current_size = BUFFER_SIZE;
               boolean set_flag = true;

               if ((index + BUFFER_SIZE) > number_of_records) {
                  current_size = number_of_records - index;
               }

               byte[] bytes = new byte[2 * current_size];
         
               // readFully throws EOFException if the file holds fewer than number_of_records
               // values. The catch below then leaves the remaining bits clear, which hides those
               // records.
               contains_data_input.readFully(bytes);
               DataInputStream inputBytes = new DataInputStream(new ByteArrayInputStream(bytes));

               for (int j = 0; j < current_size; j++) {

                  temp_value = inputBytes.readShort();

                  set_flag = true;
                  // extractData writes only 0 and 1 to this file. A -32768 is treated as not
                  // displayable.
                  if (temp_value == -32768) {
                     set_flag = false;
                  } 
                  // A stored 1 marks a record with data ("matching") and a 0 marks one without.
                  if (!display_matching_granules && (temp_value == 1)) {
                     set_flag = false;
                  }
                  if (!display_non_matching_granules && (temp_value == 0)) {
                     set_flag = false;
                  }
                  availability_bit_set.set(index, set_flag);
                  index ++;

               }
            }
            contains_data_input.close();

         } catch (IOException io) {
            io.printStackTrace();
         }
      }

   }





    /**
     * This method performs the QC check, and sets the qc filter bit set
     * accordingly.  If using this particular data object, we have only one qc
     * value per collocations.
     *
     **/
   private void doQCCheck(Mirs02PlatformPanel panel) {

      // Three settings are read by index below, so the array from the panel needs at least three
      // entries.
      boolean[] qc_flags = panel.getQCSettings();
      qc_bit_set = new BitSet(number_of_records);
            
      // When all three settings are on, the file is not read at all. Setting 0 keeps passed
      // records (stored 0), setting 1 keeps failed records (stored 1), and setting 2 keeps records
      // without a value (stored -32768).
      if (qc_flags[0] && qc_flags[1] && qc_flags[2]) {

         qc_bit_set.clear();
         qc_bit_set.flip(0, number_of_records);

      } else {

         try (DataInputStream qc_input = new DataInputStream(new FileInputStream(qc_filename))) {

            int index = 0;

            while (index < number_of_records) {

               int current_size = BUFFER_SIZE;
               boolean set_flag = true;

               if ((index + BUFFER_SIZE) > number_of_records) {
                  current_size = number_of_records - index;
               }

               byte[] bytes = new byte[2 * current_size];
         
               qc_input.readFully(bytes);
               DataInputStream inputBytes = new DataInputStream(new ByteArrayInputStream(bytes));

               for (int j = 0; j < current_size; j++) {

                  int temp_value = inputBytes.readShort();

                  set_flag = true;
                  if (!qc_flags[0]) {
                     if (temp_value == 0) {
                        set_flag = false;
                     }
                  }
                  if (!qc_flags[1]) {
                     if (temp_value == 1) {
                        set_flag = false;
                     }
                  }
                  if (!qc_flags[2]) {
                     if (temp_value == -32768) {
                        set_flag = false;
                     }
                  }
                  qc_bit_set.set(index, set_flag);
                  index ++;
               }
            }
            qc_input.close();

         } catch (IOException io) {
            io.printStackTrace();
         }     
      }

   }





    /**
     * This method performs the rain_rate check, and sets the rain_rate filter bit set
     * accordingly.  If using this particular data object, we have only one rain_rate value per collocations.
     *
     **/
   private void doRainRateCheck(Mirs02PlatformPanel panel) {

      boolean[] rainrate_flags = panel.getRainRateSettings();
      rainrate_bit_set = new BitSet(number_of_records);
            
      // Setting 0 governs a rain rate of exactly 0, setting 1 any positive rate, and setting 2 the
      // missing value. Negative rates other than -32768 always pass, whatever the settings.
      if (rainrate_flags[0] && rainrate_flags[1] && rainrate_flags[2]) {

         rainrate_bit_set.clear();
         rainrate_bit_set.flip(0, number_of_records);

      } else {

         try (DataInputStream rainrate_input = new DataInputStream(new FileInputStream(rainrate_filename))) {

            int index = 0;

            while (index < number_of_records) {

               int current_size = BUFFER_SIZE;
               boolean set_flag = true;

               if ((index + BUFFER_SIZE) > number_of_records) {
                  current_size = number_of_records - index;
               }

               byte[] bytes = new byte[2 * current_size];
         
               rainrate_input.readFully(bytes);
               DataInputStream inputBytes = new DataInputStream(new ByteArrayInputStream(bytes));

               for (int j = 0; j < current_size; j++) {

                  int temp_value = inputBytes.readShort();

                  set_flag = true;
                  if (!rainrate_flags[0]) {
                     if (temp_value == 0) {
                        set_flag = false;
                     }
                  }
                  if (!rainrate_flags[1]) {
                     if (temp_value > 0) {
                        set_flag = false;
                     }
                  }
                  if (!rainrate_flags[2]) {
                     if (temp_value == -32768) {
                        set_flag = false;
                     }
                  }
                  rainrate_bit_set.set(index, set_flag);
                  index ++;
               }
            }
            rainrate_input.close();

         } catch (IOException io) {
            io.printStackTrace();
         }     
      }

   }





    /**
     * This method performs the terrain check, and sets the terrain filter bit
     * set accordingly.  If using this particular data object, we have only one 
     * int value per collocations.
     *
     **/
   private void doTerrainCheck(Mirs02PlatformPanel panel) {

      // Five settings are read by index, in the order given in the comment below.
      boolean[] terrain_flags = panel.getTerrainSettings();
      terrain_bit_set = new BitSet(number_of_records);

      /**
         Terrain values: 0 sea, 1 ice, 2 land, 3 snow.
         Settings order: sea, land, ice, snow, missing.
      **/       
      if (terrain_flags[0] && terrain_flags[1] && terrain_flags[2] && terrain_flags[3] && terrain_flags[4]) {

         terrain_bit_set.clear();
         terrain_bit_set.flip(0, number_of_records);

      } else {

         try (DataInputStream terrain_input = new DataInputStream(new FileInputStream(terrain_filename))) {

            int index = 0;

            while (index < number_of_records) {

               int current_size = BUFFER_SIZE;
               boolean set_flag = true;

               if ((index + BUFFER_SIZE) > number_of_records) {
                  current_size = number_of_records - index;
               }

               byte[] bytes = new byte[2 * current_size];
         
               terrain_input.readFully(bytes);
               DataInputStream inputBytes = new DataInputStream(new ByteArrayInputStream(bytes));

               for (int j = 0; j < current_size; j++) {

                  int temp_value = inputBytes.readShort();

                  // Each disabled category clears only its own stored value. Values outside 0..3
                  // that are not -32768 always pass.
                  set_flag = true;

                  if (!terrain_flags[0]) {
                     if (temp_value == 0) {
                        set_flag = false;
                     }
                  }
                  // Setting 1 is land, which is stored as 2.
                  if (!terrain_flags[1]) {
                     if (temp_value == 2) {
                        set_flag = false;
                     }
                  }
                  // Setting 2 is ice, which is stored as 1.
                  if (!terrain_flags[2]) {
                     if (temp_value == 1) {
                        set_flag = false;
                     }
                  }
                  if (!terrain_flags[3]) {
                     if (temp_value == 3) {
                        set_flag = false;
                     }
                  }
                  if (!terrain_flags[4]) {
                     if (temp_value == -32768) {
                        set_flag = false;
                     }
                  }
                  terrain_bit_set.set(index, set_flag);
                  index ++;
               }
            }

            terrain_input.close();

         } catch (IOException io) {
            io.printStackTrace();
         }
      }

   }



    /**
     * This method decides if the current collocation should be used or not while 
     * generating the Vstats/Histograms.
     *
     * @param prf_type type int
     *        Not used by this record type.
     *
     * @param use_passed_sea false to drop collocations whose qc and
     *        second values are both 0
     *
     * @param use_failed_or_nonsea false to drop collocations whose qc value
     *        is 1 or whose second value is not 0
     *
     * @param use_sea false to drop sea collocations
     *
     * @param use_nonsea false to drop non-sea collocations
     *
     **/
   @Override
   public BitSet decideWhichToUseForAutoVstat(int prf_type, boolean use_passed_sea, boolean use_failed_or_nonsea, boolean use_sea, boolean use_nonsea) {


      // Every record starts enabled, and both filters below can only clear bits, never set them.
      BitSet rtn_bst =new BitSet(number_of_records);
      rtn_bst.clear();
      rtn_bst.flip(0, number_of_records);


      // The qc file is read only when at least one of the two settings is off.
      if (use_passed_sea == false || use_failed_or_nonsea == false) {

         try (DataInputStream qc_input = new DataInputStream(new FileInputStream(qc_filename));
              DataInputStream qc_terrain_input = new DataInputStream(new FileInputStream(terrain_filename))) {

            int index = 0;

            while (index < number_of_records) {
                
               int current_size = BUFFER_SIZE;
               boolean del_flag = false;

               if ((index + BUFFER_SIZE) > number_of_records) {
                  current_size = number_of_records - index;
               }

               byte[] bytes = new byte[2 * current_size];
         
               qc_input.readFully(bytes);
               DataInputStream inputBytes = new DataInputStream(new ByteArrayInputStream(bytes));

               /** the matching block from the terrain file, used as the terrain values **/
               byte[] bytes2 = new byte[2 * current_size];
         
               qc_terrain_input.readFully(bytes2);
               DataInputStream inputBytes2 = new DataInputStream(new ByteArrayInputStream(bytes2));

               for (int j = 0; j < current_size; j++) {

                  int temp_qc_value = inputBytes.readShort();
                  int temp_terrain_value = inputBytes2.readShort();

                  // A missing second value counts as 0 in the tests below.
                  if (temp_terrain_value == -32768) { temp_terrain_value=0; }

                  del_flag=false;

                  if (use_passed_sea == false && (temp_qc_value==0) && (temp_terrain_value==0)) {
                     del_flag=true;
                  }

                  if (use_failed_or_nonsea == false && ((temp_qc_value==1) || (temp_terrain_value!=0))) {
                     del_flag=true;
                  }


                  if (del_flag==true) {
                     rtn_bst.set(index, false);
                  }
                  index ++;

               }
            }
            qc_input.close();
            qc_terrain_input.close();

         } catch (IOException io) {
            io.printStackTrace();
         }
      }



      // filter by sea / non-sea terrain
      if (!use_sea||!use_nonsea) {

         try (DataInputStream terrain_input = new DataInputStream(new FileInputStream(terrain_filename))) {
            int index=0;
            while (index<number_of_records) {
               int current_size = BUFFER_SIZE;
               if ((index+BUFFER_SIZE) > number_of_records) { current_size = number_of_records-index; }
               byte [] bytes = new byte[2*current_size];
               terrain_input.readFully(bytes);
               DataInputStream inputBytes = new DataInputStream(new ByteArrayInputStream(bytes));
               for (int j = 0; j < current_size; j++) {
                  int temp_terrain = inputBytes.readShort();

                  // Only terrain 0 counts as sea. Ice, land, snow and the missing value -32768 all
                  // count as non-sea.
                  boolean is_sea = (temp_terrain==0)?(true):(false);

                  // With use_sea false, sea records are removed; with
                  // use_nonsea false, all others are. When both are false, every record
                  // is removed.
                  if (is_sea == true && use_sea==false) { rtn_bst.set(index, false); }
                  if (is_sea == false && use_nonsea==false) { rtn_bst.set(index, false); }

                  index++;
               }
            }
            terrain_input.close();
         }catch(IOException ioe){ioe.printStackTrace();}
      }

      return rtn_bst;
   }




    /**
     * This method copies the given record into the buffer and checks whether
     * it contains any data.
     *
     * @param data type short[]
     *        The 2400 values of the record.
     *
     **/
   @Override
   public void addDataBuffer(short[] data) {

      // A record counts as holding data when any one of its 2400 values differs from -32768, so an
      // all-missing record leaves contains_data false. data must hold at least 2400 values.
      contains_data = false;
      buffer = new short[2400];

      for (int i = 0; i < 2400; i ++) {
         buffer[i] = data[i];
      }

      contains_data = false;

      for (int i = 0; !contains_data && i < buffer.length; i++) {
         if (buffer[i] != -32768) {
            contains_data = true;
         }
      }

   }



   @Override
   public void addData(Group gov, int current_index) {  }



   @Override
   public void setNumberOfCollocations(int number_of_records) {

      // Only display_record is replaced, with every bit clear. The filter BitSets keep their old
      // contents until the next decide or turn-on call.
      this.number_of_records = number_of_records;
      display_record = new BitSet(this.number_of_records);

   }



    /**
     * This method returns the value of contains_data.
     *
     **/
   @Override
   public boolean containsData() {
      return contains_data;
   }



    /**
     * This method recieves either a true or false (dependant upon if this
     * object will represent the baseline platform or not).
     *
     **/
   @Override
   public void setIsBaselinePlatform(boolean is_baseline_group) {

      this.is_baseline_group = is_baseline_group;

   }



    /**
     * This method will return the type of data this object holds.
     *
     **/
   @Override
   public int getPlatformType() {

      return data_group_type;

   }



    /**
     * This method returns the platform name as selected by the user.
     **/
   @Override
   public String getPlatformDescription() {

      return data_group_name;

   }



    /**
     * This method returns the chi square value in parentheses.
     **/
   @Override
   public String getExtraPlatformInfo() {
   
      // Chi square is stored in tenths, so 15 shows as " (1.5)".
      float chi_square = (((float)buffer[1071]) / 10f);
      return " (" + EdgeUtils.oneDigit(chi_square) + ")";

   }



    /**
     * This method returns the latitude value of this object.
     **/
   @Override
   public float getLatitude() {

      // Latitude is stored in units of 1/128, so 4864 gives 38.0. -32768 is passed through as the
      // missing value rather than scaled.
      return (buffer[3] != -32768) ? (((float)buffer[3]) / 128f) : -32768.0F;

   }



    /**
     * This method will return the longitude value of this object.
     **/
   @Override
   public float getLongitude() {

      return (buffer[4] != -32768) ? (((float)buffer[4]) / 128f) : -32768.0F;

   }



    /**
     * This method will return the date of this object.
     **/
   @Override
   public String getDateString() {

      // The second value is split into hundreds and units: 1503 gives "15/03/2010". Only the part
      // after the first slash is zero-padded, so 512 gives "5/12/2010".
      short year  = buffer[5];

      int   day   = ((int)buffer[6]) / 100;
      int   month = ((int)buffer[6]) % 100;

      String day_string;

      day_string = "" + day + "/";
      if (month < 10) {
         day_string += "0";
      }
      day_string += month + "/";
      return day_string + year;

   }



    /**
     * This method will return the date of this object.
     **/
   @Override
   public int getDate() {

      // The first field is scaled by 10000 and the second added, so 2010 and 1503 give 20101503.
      // The result is -32768 if either field is missing. The comparisons in updateDateRange and
      // getUpdatedDateRange order records by this packed int.
      return (buffer[5] != -32768 && buffer[6] != -32768) ? ((buffer[5] * 10000) + buffer[6]) : -32768;

   }



    /**
     * This method will return the time of day of this object.
     **/
   @Override
   public String getTimeString() {

      // Only the last two digits of buffer[7] are used, and buffer[8] carries the next two fields
      // as hundreds and units. buffer[7] = 12 with buffer[8] = 3045 gives "12:30:45".
      int first  = ((int)buffer[7]) % 100;
      int second = ((int)buffer[8]) / 100;
      int third  = ((int)buffer[8]) % 100;

      String time = "";
      if (first < 10) {
         time = "0"+ first +":";
      } else {
         time = first + ":";
      }

      if (second < 10) {
         time = time+"0"+second+":";
      } else {
         time = time+second+":";
      }

      if (third < 10) {
         time = time+"0"+third;
      } else { 
         time = time+third;
      }
      return time;

   }



    /**
     * This method will return the time of day of this object.
     **/
   @Override
   public int getTime() {

      // The same fields as getTimeString, packed into one int: 12 and 3045 give 12 * 10000 + 3045
      // = 123045. The result is -32768 if either field is missing.
      return (buffer[7] != -32768 && buffer[8] != -32768) ? ((((int)buffer[7]) % 100 * 10000) + buffer[8]) : -32768;

   }



    /**
     * This method will return the time difference between this baseline
     * platform, and its brethren.
     *
     **/
   @Override
   public float getTimeDifference(int collocation_index) {

      float time_difference = -32768.0F;

      try (DataInputStream time_diff_file_reader = new DataInputStream(new FileInputStream(time_diff_filename))) {

         // Each call opens the file and skips to byte collocation_index * 4, so index 10 reads the
         // float at bytes 40 to 43. If the file cannot be read, -32768 is returned.
         time_diff_file_reader.skipBytes(collocation_index * 4);
         time_difference = time_diff_file_reader.readFloat();
         time_diff_file_reader.close();

      } catch (IOException io_exception) {
         io_exception.printStackTrace();
      }

      return time_difference;

   }



    /**
     * This method will return the distance away from this object and the 
     * baseline.
     *
     **/
   @Override
   public float getDistanceDifference(int collocation_index) {

      float distance_difference = -32768.0F;

      try (DataInputStream dist_diff_file_reader = new DataInputStream(new FileInputStream(dist_diff_filename))) {

         // This file has the same layout as the time difference file: one 4-byte float per
         // collocation.
         dist_diff_file_reader.skipBytes(collocation_index * 4);
         distance_difference = dist_diff_file_reader.readFloat();
         dist_diff_file_reader.close();

      } catch (IOException io_exception) {
         io_exception.printStackTrace();
      }

      return distance_difference;

   }



    /**
     * This method returns 0 for sea (or no buffer) and 1 for any other
     * terrain.
     **/
   @Override
   public int getSeaNonSea() {

      int ret_flag = 0;
      // Without a buffer the result is 0, the same as sea. Any non-zero terrain value, including
      // -32768, gives 1.
      if (buffer == null){} 
      else if (buffer[1053] != 0){ ret_flag=1; }
      return ret_flag;
   }



    /**
     * This method returns true when the scan quality flag (index 1056) is 0
     * or 1 and the surface QC value (index 1057) does not have the 8 bit set.
     * The parameter is not used.
     **/
   public boolean getQCFlag(float xxx) {

      // buffer[1056] must be 0 or 1 and the bit of value 8 in buffer[1057] must be clear. For
      // example, 12 has that bit set (12 & 8 = 8) and fails.
      boolean flag1 = (buffer[1056] == 0 || buffer[1056] == 1);
      boolean flag2 = ((buffer[1057] & 8) == 8);
      return flag1 && ! flag2;

   }





    /**
     * This method returns true when the chi square value (index 1071, in
     * tenths) lies between 0 and 2.
     **/
   @Override
   public boolean getQCFlag() {

      // The result depends only on chi square, stored in tenths at buffer[1071]. It passes only
      // within 0..2 inclusive: 20 passes as 2.0, while 21 (2.1) and any negative value fail. That
      // includes the missing value, -3276.8 after scaling.
      boolean good_qc = true;
      boolean flag1 = (buffer[1056] == 0 || buffer[1056] == 1);
      boolean flag2 = ((buffer[1057] & 8) == 8);
      boolean flag3 = flag1 && !flag2;

      float chi_square = (((float)buffer[1071]) / 10f);
      if ((chi_square < 0) || (chi_square > 2)) {
         good_qc = false;
      }
               
      return good_qc;

   }



    /**
     * This method returns a float representing the value of rainrate.
     **/
   public float getRainRate() {
      // Rain rate is stored in tenths, so 25 gives 2.5. Callers treat only values above 0 as rain,
      // so the missing value -32768 never counts as rain.
      return (buffer[1169] != -32768) ? (((float)buffer[1169]) / 10f) : -32768.0F;
   }



    /**
     * This method create a NarcsData object, given all of the latest lat, lon,
     * date/time, and all of that other general information.  It also makes sure
     * that we take into account which profile types are being used.
     *
     **/
   @Override
   public NarcsData getDataForNarcs(int[] profile_types) {

      float latitude  = getLatitude();
      float longitude = getLongitude();
      String profiler = null;
      int platform_id = -32768;
      int terrain_flag = getSeaNonSea();
      // There is one qc entry per requested profile type, and all entries are set together, so
      // they are either all 0 or all 1.
      int[] qc_flag = new int[profile_types.length];

      Arrays.fill(qc_flag, 0);
      boolean qc = getQCFlag();

      // A record is flagged with 1 when getQCFlag fails or when the rain rate is above 0.
      if (! qc) {
         Arrays.fill(qc_flag, 1);
      }
      if (getRainRate() > 0) {
         Arrays.fill(qc_flag, 1);
      }

      Profile[] temperature_profile = null;
      Profile[] moisture_profile = null;
      temperature_profile = getTemperatureProfiles();
      moisture_profile = getWaterVaporProfiles();
      float surface_p_value = getSurfacePressure();

      Vector temperature_profiles = new Vector();
      Vector moisture_profiles = new Vector();

      // Types 0, 1 and 5 all take the single temperature and moisture profile at index 0. Any
      // other type gets null entries, so both vectors stay aligned with profile_types. For a
      // record without data the profiles are null, and so are these entries.
      for (int i = 0; i < profile_types.length; i++) {

         if (profile_types[i] == 1) {
   
            temperature_profiles.add(temperature_profile[0]);
            moisture_profiles.add(moisture_profile[0]);

         } else if (profile_types[i] == 5) {
   
            temperature_profiles.add(temperature_profile[0]);
            moisture_profiles.add(moisture_profile[0]);

         } else if (profile_types[i] == 0) {
   
            temperature_profiles.add(temperature_profile[0]);
            moisture_profiles.add(moisture_profile[0]);

         } else {
   
            temperature_profiles.add(null);
            moisture_profiles.add(null);   

         }
      }

      return new NarcsData(contains_data, getQCFlag(), latitude, longitude, profiler,
                           platform_id, terrain_flag, qc_flag, surface_p_value, profile_types,
                           temperature_profiles, moisture_profiles);

   }



    /**
     * This method create a NarcsData object, given all of the latest lat, lon,
     * date/time, and all of that other general information.  It also makes sure
     * that we take into account which profile types are being used.  
     * Are we making the right assumption that there is only one temperature
     * and moisture profile?
     *
     **/
   @Override
   public NarcsData getDataForNarcs() {

      // The profile types come from getProfileTypes, which always returns the single type 1.
      int[] profile_types = getProfileTypes();
      float latitude   = getLatitude();
      float longitude  = getLongitude();
      int date = getDate();
      int time = getTime();
      String profiler = null;
      int platform_id = -32768;
      int terrain_flag = getSeaNonSea();
      int surface_p_qual = -32768;

      int[] qc_flag = new int[profile_types.length];

      Arrays.fill(qc_flag, 0);
      boolean qc = getQCFlag();

      if (! qc) {
         Arrays.fill(qc_flag, 1);
      }
      if (getRainRate() > 0) {
         Arrays.fill(qc_flag, 1);
      }

      Profile[] temperature_profile = null;
      Profile[] moisture_profile = null;
      temperature_profile = getTemperatureProfiles();
      moisture_profile = getWaterVaporProfiles();
      float surface_p_value = getSurfacePressure();
      float tpw = getTPW();

      Vector temperature_profiles = new Vector();
      Vector moisture_profiles = new Vector();

      for (int i = 0; i < profile_types.length; i++) {

         if (profile_types[i] == 1) {
   
            temperature_profiles.add(temperature_profile[0]);
            moisture_profiles.add(moisture_profile[0]);

         } else if (profile_types[i] == 5) {
   
            temperature_profiles.add(temperature_profile[0]);
            moisture_profiles.add(moisture_profile[0]);

         } else if (profile_types[i] == 0) {
   
            temperature_profiles.add(temperature_profile[0]);
            moisture_profiles.add(moisture_profile[0]);

         } else {
   
            temperature_profiles.add(null);
            moisture_profiles.add(null);   

         }
      }

      return new NarcsData(contains_data, getQCFlag(), latitude, longitude, date, time, profiler,
                           platform_id, terrain_flag, surface_p_qual, qc_flag, surface_p_value, profile_types,
                           temperature_profiles, moisture_profiles, tpw);

   }





    /**
     * This method will return the surface pressure values.
     *
     **/
   private float getSurfacePressure() {

      float surface_pressure_value = -32768.0F;

      // Surface pressure is stored in tenths of mb, so 10132 gives 1013.2.
      if (buffer[1052] != -32768) {
         surface_pressure_value = ((float)buffer[1052]) / 10f;
      }

      return surface_pressure_value;

   }





    /**
     * This method will return an array of strings.  The array will represent
     * the names of the profiles, which will be displayed next to the plot 
     * (the profile that it represents).
     *
     **/
   @Override
   public String[] getProfileNames() {

      String[] profile_names = new String[1];
      // There is one name per profile type, matching getProfileTypes index by index.
      profile_names[0] = getPlatformDescription();
      return profile_names;

   }





    /**
     * This method will return an array of Integers.  This array will represent
     * the types of data that exist within this object.  The array of profile
     * names and the array of types should match up index-wise.  This means that
     * profile_names[3] will have array_types[3] for it's type.
     *
     **/
   @Override
   public int[] getProfileTypes() {

      int[] profile_types = new int[1];
      // Type 1 is the only type, and the arrays from getProfileNames,
      // getProfileHasUncertaintyFlags and getProfileHasDistributionID must keep the same length of
      // one.
      profile_types[0] = 1;
      return profile_types;

   }





    /**
     * This method will return an array of booleans representing if a 
     * Uncertainty array is present for a particular profile.
     *
     **/
   @Override
   public boolean[] getProfileHasUncertaintyFlags() {

      boolean[] flags = new boolean[1];
      flags[0] = false;
      return flags;

   }





    /**
     * This method will return an array of booleans representing if a 
     * distribution ID is present for a particular profile.
     *
     **/
   @Override
   public boolean[] getProfileHasDistributionID() {

      boolean[] has_distribution = new boolean[1];
      Arrays.fill(has_distribution, false);
   
      return has_distribution;   

   }





    /**
     * This method will return a temperature profile for this object.
     *
     **/
   @Override
   public Profile[] getTemperatureProfiles() {

      Profile[] profiles = new Profile[1];

      // A record without data returns an array holding one null, not an empty array.
      if (!containsData()) {

         for (int i = 0; i < profiles.length; i++) {
            profiles[i] = null;
         }

      } else {

         String name = getPlatformDescription();
         profiles[0] = new Profile(0, name, 0, Color.black, 1, 0);

         float[] temp_pressures = getPressureLevels();
         float[] temperatures = getRetrievedTemps();

         for (int i = 0; i < temperatures.length; i ++) {
            // Levels with a missing temperature or pressure are left out, so the profile can hold
            // fewer than 100 points.
            if ((temperatures[i] != -32768.0F) && (temp_pressures[i] != -32768.0F)) {
               profiles[0].addItem(temp_pressures[i], temperatures[i]);
            }
         }

         for (int i = 0; i < profiles.length; i ++) {
            profiles[i].cleanProfile(getSurfacePressure());
            profiles[i].setProfileType(1);
         }

      }

      return profiles;

   }





    /**
     * This method will return a dewpoint profile for this object.
     *
     **/
   @Override
   public Profile[] getDewpointProfiles() {

      Profile[] profiles = new Profile[1];
      profiles[0] = null;

      if (!containsData()) {

         for (int i = 0; i < profiles.length; i++) {
            profiles[i] = null;
         }

      } else {

         String name = getPlatformDescription();
         profiles[0] = new Profile(0, name, 0, Color.black, 1, 1);

         float[] temp_pressures = getMoisturePressureLevels();
         float[] dewpoints = getRetrievedDewpoints();

         for (int i = 0; i < dewpoints.length; i++) {
            if ((dewpoints[i] != -32768.0F) && (temp_pressures[i] != -32768.0F)) {
               EdgeUtils.convertToDewPoint(dewpoints[i], temp_pressures[i]);
               profiles[0].addItem(temp_pressures[i], dewpoints[i]);
            }
         }
   
         // The moisture profile is cut at a cap pressure derived from the temperature profile, and
         // at the surface pressure.
         float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(temp_pressures,
                                                                              getRetrievedTemps());
         profiles[0].cleanProfile(cap_pressure, getSurfacePressure());

         for (int i = 0; i < profiles.length; i ++) {
            profiles[i].setProfileType(3);
         }

      }

      return profiles;

   }





    /**
     * This method will return a water vapor profile for this object.
     *
     **/
   public Profile[] getWaterVaporProfiles() {

      Profile[] profiles = new Profile[1];

      for (int i = 0; i < profiles.length; i++) {
         profiles[i] = null;
      }

      if (containsData()) {

         String name = getPlatformDescription();
         profiles[0] = new Profile(0, name, 0, Color.black, 1, 1);

         float[] moistures = getRetrievedWaterVapor();
         float[] temp_pressures = getMoisturePressureLevels();

         for (int i = 0; i < moistures.length; i ++) {
            if ((moistures[i] != -32768.0F) && (temp_pressures[i] != -32768.0F)) {
               profiles[0].addItem(temp_pressures[i], moistures[i]);
            }
         }

         float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(temp_pressures,
                                                                              getRetrievedTemps());
         profiles[0].cleanProfile(cap_pressure, getSurfacePressure());

         for (int i = 0; i < profiles.length; i ++) {
            profiles[i].setProfileType(2);
         }

      } 

      return profiles;

   }





    /**
     * This method will return the Profiles of K-Index for this profile, given
     * the profile that should be used as the basis for K-Index, which could be
     * any one of the profiles in this collocation.
     *
     **/
   @Override
   public Profile[] getTemperatureKProfiles(Profile best_fit_baseline_temp_profile_k) {

      Profile[] temperature_profile = getTemperatureProfiles();
      Profile[] k_profiles = new Profile[temperature_profile.length];

      // Without data, or without a baseline profile, the returned array holds only nulls.
      if (containsData() && best_fit_baseline_temp_profile_k != null) {

         String k_temp_name = "K Temperature";
         Profile k_temp_profile;
         float surface_pressure = getSurfacePressure();

         float[] baseline_pressure_levels = best_fit_baseline_temp_profile_k.getPressures();
         float[] baseline_temperatures = best_fit_baseline_temp_profile_k.getValues();
         float[] baseline_uncertainties = best_fit_baseline_temp_profile_k.getUncertainties();

         for (int i = 0; i < temperature_profile.length; i ++) {

            if (temperature_profile[i] != null) {

               k_temp_profile = new Profile(0, k_temp_name, 0, Color.black, 1, 1);
   
               // The profile is interpolated onto the baseline's pressure levels, so
               // temp_temperatures is indexed like baseline_pressure_levels.
               float[] temp_temperatures = PressureConverter.interpolateLevelData(baseline_pressure_levels,
                                                                                  temperature_profile[i].getPressures(),
                                                                                  temperature_profile[i].getValues());

               for (int index = 0; index < baseline_pressure_levels.length; index ++) {

                  float temp = -32768.0F;

                  if ((baseline_temperatures[index] != -32768.0F) &&
                      (temp_temperatures[index] != -32768.0F) &&
                      (baseline_uncertainties[index] != -32768.0F)) {

                     // The result is the absolute difference in units of the baseline uncertainty:
                     // a difference of 1.5 with an uncertainty of 0.5 gives 3.0. Levels where
                     // either temperature or the uncertainty is missing are skipped.
                     temp = Math.abs(temp_temperatures[index] - baseline_temperatures[index]);
                     temp /= baseline_uncertainties[index];
                 
                  }

                  if (temp != -32768.0F) {
                     k_temp_profile.addItem(baseline_pressure_levels[index], temp);
                  }
               }

               k_temp_profile.cleanProfile(surface_pressure);
               k_temp_profile.setProfileType(1);

               k_profiles[i] = k_temp_profile;

            }
         }
      }

      return k_profiles;

   }





    /**
     * This method will return the Profiles of K-Index for this profile, given
     * the profile that should be used as the basis for K-Index, which could be
     * any one of the profiles in this collocation.
     *
     **/
   @Override
   public Profile[] getMoistureKProfiles(Profile best_fit_baseline_moisture_profile_k) {

      Profile[] moisture_profile = getWaterVaporProfiles();
      Profile[] k_profiles = new Profile[moisture_profile.length];

      if (containsData() && best_fit_baseline_moisture_profile_k != null) {

         String name = "K Moisture";
         Profile temp_profile;
         float surface_pressure = getSurfacePressure();

         float[] baseline_pressure_levels = best_fit_baseline_moisture_profile_k.getPressures();
         float[] baseline_moistures = best_fit_baseline_moisture_profile_k.getValues();
         float[] baseline_uncertainties = best_fit_baseline_moisture_profile_k.getUncertainties();

         for (int i = 0; i < moisture_profile.length; i ++) {

            if (moisture_profile[i] != null) {

               temp_profile = new Profile(0, name, 0, Color.black, 1, 2);
   
               float[] temp_moistures = PressureConverter.interpolateLevelData(baseline_pressure_levels,
                                                                               moisture_profile[i].getPressures(),
                                                                               moisture_profile[i].getValues());

               for (int index = 0; index < baseline_pressure_levels.length; index ++) {

                  float temp = -32768.0F;
                  float temp_value = -32768.0F;

                  if (baseline_moistures[index] != -32768.0F) {
                     // Only the baseline value is converted to a mixing ratio before the
                     // difference is taken. This profile's values are used as they are.
                     temp_value = EdgeUtils.convertToMixingRatio(baseline_pressure_levels[index],
                                                                 baseline_moistures[index]);
                  }

                  if ((temp_value != -32768.0F) &&
                      (temp_moistures[index] != -32768.0F) &&
                      (baseline_uncertainties[index] != -32768.0F)) {

                     temp = Math.abs(temp_moistures[index] - temp_value);
                     temp /= baseline_uncertainties[index];
                  }

                  if (temp != -32768.0F) {
                     temp_profile.addItem(baseline_pressure_levels[index], temp);
                  }
               }

               temp_profile.cleanProfile(surface_pressure);
               temp_profile.setProfileType(2);

               k_profiles[i] = temp_profile;

            }
         }
      }

      return k_profiles;

   }





    /**
     * This method gathers information relevant to the display of Vstats.
     *
     * @param vstat_type type int
     *        The kind of Vstat requested; data is only returned for 0 and 1.
     *
     **/
   @Override
   public Vector getDataForVstats(int vstat_type) {

      Vector output = null;
      float surface_pressure = getSurfacePressure();
      float tpw = getTPW();

      // Only Vstat types 0 and 1 get data; any other type returns null.
      if ((vstat_type == 1) || (vstat_type == 0)) {
         output = new Vector(10);

         float[] p_temperatures = getPressureLevels();
         float[] temperatures = getRetrievedTemps();
         float[] p_moistures = getMoisturePressureLevels();
         float[] dewpoints = getRetrievedDewpoints();
         float[] bad_temperatures = new float[p_temperatures.length];
         Arrays.fill(bad_temperatures, -32768.0F);
         float[] bad_moistures = new float[p_moistures.length];
         Arrays.fill(bad_moistures, -32768.0F);

         // Callers read this vector by position: pressures, temperatures, bad temperatures,
         // moisture pressures, dewpoints, bad moistures, surface pressure, TPW, qc and the source
         // name. The two bad arrays hold only -32768.
         output.add(p_temperatures);
         output.add(temperatures);
         output.add(bad_temperatures);
         output.add(p_moistures);
         output.add(dewpoints);
         output.add(bad_moistures);
         output.add(surface_pressure);
         output.add(tpw);
   
         boolean qc = getQCFlag();
         float rr = getRainRate();
         // Any rain rate above 0 forces qc to false, as in getDataForNarcs.
         if (rr > 0.0f) {
            qc = false;
         }
         output.add(qc);
         output.add("MIRS");
      }

      return output;

   }



   @Override
   public VstatProfileData getVstatProfileData(Group gov, int profile_code, int index_in_granule) {  return null;  }


    /**
     * This method collates the information needed for displaying Vstat - 
     * Chart and Spread information.  For more information as to what needs to be 
     * set, please refer to the VstatProfileData class definition.
     *
     * @param collocation_index type int
     *        The index of the profile to use; it must lie within the profile
     *        types of this record.
     *
     **/
   @Override
   public VstatProfileData getVstatProfileData(int collocation_index) {

      float latitude                 = -32768.0F;
      float longitude                = -32768.0F;
      int   date                     = -32768;
      int   time                     = -32768;
      int   terrain_flag             = -32768;
      String description             = "";
      float[] radiosonde_pressures   = {};
      float[] radiosonde_temperature = {};
      float[] radiosonde_moisture_pressures = {};
      float[] radiosonde_moisture    = {};
      float surface_pressure         = -32768.0F;
      float tpw                      = -32768.0F;
      float lowest_reliable_pressure = -32768.0F;

      VstatProfileData output_data = new VstatProfileData();

      int[] profile_types = getProfileTypes();

      // getProfileTypes has one entry, so only collocation_index 0 yields data. Any other index,
      // or a record without data, returns an empty VstatProfileData.
      if (contains_data && (collocation_index >= 0) && (collocation_index < profile_types.length)) {

         latitude        = getLatitude();
         longitude       = getLongitude();
         date            = getDate();
         time            = getTime();
         terrain_flag    = getSeaNonSea();
         description     = "mirs";

         radiosonde_pressures     = getPressureLevels();
         radiosonde_temperature   = getRetrievedTemps();

         float[] bad_temperatures = new float[radiosonde_pressures.length];
         Arrays.fill(bad_temperatures, -32768.0F);

         radiosonde_moisture_pressures = getPressureLevels();
         radiosonde_moisture      = getRetrievedWaterVapor();

         float[] bad_moistures = new float[radiosonde_moisture_pressures.length];
         Arrays.fill(bad_moistures, -32768.0F);

         surface_pressure         = getSurfacePressure();

         float[] temp_rh = EdgeUtils.computeRelativeHumidities(radiosonde_pressures,
                                                               radiosonde_temperature,
                                                               radiosonde_moisture_pressures,
                                                               radiosonde_moisture,
                                                               surface_pressure);

         for (int i = 0; i < radiosonde_pressures.length; i++) {
            if ((surface_pressure != -32768.0F) && (radiosonde_pressures[i] > surface_pressure)) {
               radiosonde_temperature[i] = -32768.0F;
               bad_temperatures[i] = -32768.0F;
            }
         }
         // The cap is computed after the blanking above, so levels below the surface cannot set
         // it.
         float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(radiosonde_pressures,
                                                                              radiosonde_temperature);

         // Moisture, its bad value and its relative humidity are blanked together above the cap
         // pressure and below the surface, which keeps the three arrays aligned.
         for (int i = 0; i < radiosonde_moisture_pressures.length; i++) {
            if ((radiosonde_moisture_pressures[i] < cap_pressure) || ((surface_pressure != -32768.0F) && (radiosonde_moisture_pressures[i] > surface_pressure))) {
               radiosonde_moisture[i] = -32768.0F;
               bad_moistures[i] = -32768.0F;
               temp_rh[i] = -32768.0F;
            }
         }

         output_data = new VstatProfileData(latitude, longitude, date, time, terrain_flag, "",
                                            radiosonde_pressures, radiosonde_temperature,
                                            bad_temperatures, radiosonde_moisture_pressures, radiosonde_moisture,
                                            bad_moistures, radiosonde_moisture_pressures, temp_rh,
                                            surface_pressure, lowest_reliable_pressure, tpw);

      }

      return output_data;

   }



    /**
     * This method returns the 100 pressure levels of the temperature profile.
     *
     **/
   private float[] getPressureLevels() {

      // These are 100 fixed levels in mb, rising from 0.009 at index 0 to 1085.3 at index 99.
      // Index i pairs with buffer[221 + i] for temperature and with the pressure column of the
      // layer table, so the order and the length of 100 must not change.
      float[] output = new float[100];

      output[0]  = (float).009;
      output[1]  = (float).025;
      output[2]  = (float).055;
      output[3]  = (float).104;
      output[4]  = (float).177;
      output[5]  = (float).28;
      output[6]  = (float).42;
      output[7]  = (float).604;
      output[8]  = (float).837;
      output[9]  = (float)1.128;
      output[10] = (float)1.483;
      output[11] = (float)1.91;
      output[12] = (float)2.416;
      output[13] = (float)3.009;
      output[14] = (float)3.696;
      output[15] = (float)4.485;
      output[16] = (float)5.384;
      output[17] = (float)6.401;
      output[18] = (float)7.544;
      output[19] = (float)8.821;
      output[20] = (float)10.2;
      output[21] = (float)11.8;
      output[22] = (float)13.5;
      output[23] = (float)15.4;
      output[24] = (float)17.4;
      output[25] = (float)19.7;
      output[26] = (float)22.1;
      output[27] = (float)24.7;
      output[28] = (float)27.6;
      output[29] = (float)30.6;
      output[30] = (float)33.9;
      output[31] = (float)37.4;
      output[32] = (float)41.1;
      output[33] = (float)45.1;
      output[34] = (float)49.3;
      output[35] = (float)53.7;
      output[36] = (float)58.5;
      output[37] = (float)63.5;
      output[38] = (float)68.7;
      output[39] = (float)74.3;
      output[40] = (float)80.1;
      output[41] = (float)86.3;
      output[42] = (float)92.7;
      output[43] = (float)99.5;
      output[44] = (float)106.5;
      output[45] = (float)113.9;
      output[46] = (float)121.6;
      output[47] = (float)129.7;
      output[48] = (float)138.0;
      output[49] = (float)146.7;
      output[50] = (float)155.8;
      output[51] = (float)165.2;
      output[52] = (float)175.0;
      output[53] = (float)185.1;
      output[54] = (float)195.6;
      output[55] = (float)206.4;
      output[56] = (float)217.6;
      output[57] = (float)229.2;
      output[58] = (float)241.2;
      output[59] = (float)253.6;
      output[60] = (float)266.3;
      output[61] = (float)279.5;
      output[62] = (float)293.0;
      output[63] = (float)307.0;
      output[64] = (float)321.3;
      output[65] = (float)336.0;
      output[66] = (float)351.2;
      output[67] = (float)366.7;
      output[68] = (float)382.7;
      output[69] = (float)399.1;
      output[70] = (float)415.9;
      output[71] = (float)433.1;
      output[72] = (float)450.7;
      output[73] = (float)468.7;
      output[74] = (float)487.2;
      output[75] = (float)506.1;
      output[76] = (float)525.4;
      output[77] = (float)545.1;
      output[78] = (float)565.2;
      output[79] = (float)585.8;
      output[80] = (float)606.8;
      output[81] = (float)628.2;
      output[82] = (float)650.1;
      output[83] = (float)672.3;
      output[84] = (float)695.0;
      output[85] = (float)718.1;
      output[86] = (float)741.6;
      output[87] = (float)765.6;
      output[88] = (float)790.0;
      output[89] = (float)814.8;
      output[90] = (float)840.0;
      output[91] = (float)865.6;
      output[92] = (float)891.6;
      output[93] = (float)918.1;
      output[94] = (float)944.9;
      output[95] = (float)972.2;
      output[96] = (float)1000.0;
      output[97] = (float)1028.0;
      output[98] = (float)1056.5;
      output[99] = (float)1085.3;

      return output;

   }


   private float[] getMoisturePressureLevels() {

      // This is the same table as getPressureLevels. The water vapor at buffer[321 + i] and the
      // dewpoints derived from it are paired with it by index.
      float[] output = new float[100];

      output[0]  = (float).009;
      output[1]  = (float).025;
      output[2]  = (float).055;
      output[3]  = (float).104;
      output[4]  = (float).177;
      output[5]  = (float).28;
      output[6]  = (float).42;
      output[7]  = (float).604;
      output[8]  = (float).837;
      output[9]  = (float)1.128;
      output[10] = (float)1.483;
      output[11] = (float)1.91;
      output[12] = (float)2.416;
      output[13] = (float)3.009;
      output[14] = (float)3.696;
      output[15] = (float)4.485;
      output[16] = (float)5.384;
      output[17] = (float)6.401;
      output[18] = (float)7.544;
      output[19] = (float)8.821;
      output[20] = (float)10.2;
      output[21] = (float)11.8;
      output[22] = (float)13.5;
      output[23] = (float)15.4;
      output[24] = (float)17.4;
      output[25] = (float)19.7;
      output[26] = (float)22.1;
      output[27] = (float)24.7;
      output[28] = (float)27.6;
      output[29] = (float)30.6;
      output[30] = (float)33.9;
      output[31] = (float)37.4;
      output[32] = (float)41.1;
      output[33] = (float)45.1;
      output[34] = (float)49.3;
      output[35] = (float)53.7;
      output[36] = (float)58.5;
      output[37] = (float)63.5;
      output[38] = (float)68.7;
      output[39] = (float)74.3;
      output[40] = (float)80.1;
      output[41] = (float)86.3;
      output[42] = (float)92.7;
      output[43] = (float)99.5;
      output[44] = (float)106.5;
      output[45] = (float)113.9;
      output[46] = (float)121.6;
      output[47] = (float)129.7;
      output[48] = (float)138.0;
      output[49] = (float)146.7;
      output[50] = (float)155.8;
      output[51] = (float)165.2;
      output[52] = (float)175.0;
      output[53] = (float)185.1;
      output[54] = (float)195.6;
      output[55] = (float)206.4;
      output[56] = (float)217.6;
      output[57] = (float)229.2;
      output[58] = (float)241.2;
      output[59] = (float)253.6;
      output[60] = (float)266.3;
      output[61] = (float)279.5;
      output[62] = (float)293.0;
      output[63] = (float)307.0;
      output[64] = (float)321.3;
      output[65] = (float)336.0;
      output[66] = (float)351.2;
      output[67] = (float)366.7;
      output[68] = (float)382.7;
      output[69] = (float)399.1;
      output[70] = (float)415.9;
      output[71] = (float)433.1;
      output[72] = (float)450.7;
      output[73] = (float)468.7;
      output[74] = (float)487.2;
      output[75] = (float)506.1;
      output[76] = (float)525.4;
      output[77] = (float)545.1;
      output[78] = (float)565.2;
      output[79] = (float)585.8;
      output[80] = (float)606.8;
      output[81] = (float)628.2;
      output[82] = (float)650.1;
      output[83] = (float)672.3;
      output[84] = (float)695.0;
      output[85] = (float)718.1;
      output[86] = (float)741.6;
      output[87] = (float)765.6;
      output[88] = (float)790.0;
      output[89] = (float)814.8;
      output[90] = (float)840.0;
      output[91] = (float)865.6;
      output[92] = (float)891.6;
      output[93] = (float)918.1;
      output[94] = (float)944.9;
      output[95] = (float)972.2;
      output[96] = (float)1000.0;
      output[97] = (float)1028.0;
      output[98] = (float)1056.5;
      output[99] = (float)1085.3;

      return output;

   }


   private float[] getRetrievedTemps() {

      float[] output = new float[100];
      float[] p_levels = getPressureLevels();
      float surface_p = getSurfacePressure();

      for (int i = 0; i < 100; i++) {
         // Temperatures are stored in 1/64 units, so 17280 gives 270.0. Levels whose pressure
         // exceeds the surface pressure are blanked, but only when the surface pressure is known.
         if (buffer[221 + i] == -32768) {
            output[i] = -32768.0F;
         } else {
            output[i] = ((float)buffer[221 + i]) / 64f;
         }
         if ((surface_p != -32768.0F) && (p_levels[i] > surface_p)) {
            output[i] = -32768.0F;
         }
      }

      return output;

   }


   private float[] getRetrievedWaterVapor() {

      float[] output = new float[100];
      float[] p_levels = getMoisturePressureLevels();
      float surface_p = getSurfacePressure();

      for (int i = 0; i < 100; i++) {
         if (buffer[321 + i] == -32768) {
            output[i] = -32768.0F;
         } else {
            // Water vapor is stored as 1024 times the natural logarithm: 0 gives 1.0 and 2048
            // gives about 7.39. Results below 0.001 count as missing, which happens for stored
            // values of -7074 or lower (exp(-7074/1024) is about 0.0009996).
            output[i] = (float)Math.exp(((double)buffer[321 + i]) / 1024.0);
         }
         if (output[i] < 0.001F) {
            output[i] = -32768.0F;
         }
         if ((surface_p != -32768.0F) && (p_levels[i] > surface_p)) {
            output[i] = -32768.0F;
         }
      }

      return output;

   }


   private float[] getRetrievedDewpoints() {

      float[] output = new float[100];
      float[] water_vapor = getRetrievedWaterVapor();
      float[] moisture_pressures = getMoisturePressureLevels();

      for (int i = 0; i < 100; i++) {
         // Levels already missing in the water vapor stay missing, and no conversion is tried on
         // them.
         if (water_vapor[i] == -32768.0F) {
            output[i] = -32768.0F;
         } else {
            output[i] = EdgeUtils.convertToDewPoint(water_vapor[i], moisture_pressures[i]);
         }
      }

      return output;

   }


   private float getTPW() {

      return EdgeUtils.calculateTPW(getRetrievedWaterVapor(), getMoisturePressureLevels(),
                                    -32768.0F, -32768.0F);

   }





    /**
     * This method will return the earliest date / time of a collocation for
     * this particular platform.  The first index holds the date, and the second
     * index holds the time.
     **/
   @Override
   public Vector getPlatformDateRange() {

      // The vector holds this record's own arrays, so a caller changing them changes this record's
      // range.
      Vector new_earliest_data = new Vector(2);

      new_earliest_data.addElement(earliest_data);
      new_earliest_data.addElement(latest_data);

      return new_earliest_data;

   }





    /**
     * This method will recalculate the earliest and latest data values.  This
     * will be used in the case of a redecide number of collocations.
     *
     * @param number_of_records type int
     *
     **/
   @Override
   public Vector getUpdatedDateRange(int number_of_records) {

      // The existing range is not reset first, so this call can only widen it. A record counts
      // only with a date above 0 and a time of 0 or more, and the -32768 fill values fail both
      // tests.
      try (DataInputStream date_input = new DataInputStream(new FileInputStream(date_filename));
           DataInputStream time_input = new DataInputStream(new FileInputStream(time_filename))) {

         int index = 0;

         while (index < number_of_records) {

            int current_size = BUFFER_SIZE;

            if ((index + BUFFER_SIZE) > number_of_records) {
               current_size = number_of_records - index;
            }

            // Dates and times are 4-byte ints, read in the same chunk sizes from both files, so
            // index j refers to the same record in each.
            byte[] date_bytes = new byte[current_size * 4];
            byte[] time_bytes = new byte[current_size * 4];
      
            date_input.readFully(date_bytes);
            time_input.readFully(time_bytes);
            DataInputStream datesBytes = new DataInputStream(new ByteArrayInputStream(date_bytes));
            DataInputStream timesBytes = new DataInputStream(new ByteArrayInputStream(time_bytes));

            for (int j = 0; j < current_size; j++) {

               int temp_date = datesBytes.readInt();
               int temp_time = timesBytes.readInt();

               if ((temp_date > 0) && (temp_time >= 0)) {

                  if ((earliest_data[0] == -32768) ||
                      (temp_date < earliest_data[0]) ||
                      ((temp_date == earliest_data[0]) && (temp_time < earliest_data[1]))) {
                     earliest_data[0] = temp_date;
                     earliest_data[1] = temp_time;
                  }
                  if ((latest_data[0] == -32768) ||
                      (temp_date > latest_data[0]) ||
                      ((temp_date == latest_data[0]) && (temp_time > latest_data[1]))) {
                     latest_data[0] = temp_date;
                     latest_data[1] = temp_time;
                  }

               }

               index ++;

            }
         }

         date_input.close();
         time_input.close();

      } catch (IOException io_exception) {
         io_exception.printStackTrace();
      }

      return getPlatformDateRange();

   }





    /**
     * This method will extract and return a vector containing information
     * relevant to the owning object.
     **/
   @Override
   public Vector getPlatformCollocationInfo() {

      // A record without data returns an empty vector, not null.
      Vector output = new Vector();

      if (containsData()) {

         Vector tmp_vector = new Vector(5);
 
         tmp_vector.add(getPlatformDescription());
         tmp_vector.add(EdgeUtils.twoDigits(getLatitude()));
         tmp_vector.add(EdgeUtils.twoDigits(getLongitude()));
         tmp_vector.add(getDateString());
         tmp_vector.add(getTimeString() + " Z");

         output.add(tmp_vector);

      }

      return output;

   }





    /**
     * This method will return a Vector containing all of the profiles required 
     * to be displayed in PdispProfilePlotter objects.  The owning object 
     * takes care of all of the typing.
     *
     **/
   @Override
   public Vector getProfileData() {

      Profile[] temperature_profiles = getTemperatureProfiles();
      Profile[] dewpoint_profiles    = getDewpointProfiles();
      Profile[] moisture_profiles    = getWaterVaporProfiles();

      Vector profile_data = new Vector(3);

      for (int index = 0; index < temperature_profiles.length; index ++) {
         if (temperature_profiles[index] != null) {
            for (int j = 0; j < temperature_profiles[index].getNumberOfPoints(); j ++) {
               float temp = temperature_profiles[index].getPressure(j);
               float round = 0;
               // Pressures are truncated, not rounded: to two decimals below 1, one decimal below
               // 10 and whole numbers above. So 0.837 becomes 0.83, 1.128 becomes 1.1 and 1085.3
               // becomes 1085. The profiles are new objects from the getters, so the stored data
               // is not changed.
               if (temp < 1f) {
                  int t = (int)(temp * 100);
                  float rt = t;
                  round = rt/100;
               } else if (temp < 10) {
                  int t = (int)(temp * 10);
                  float rt = t;
                  round = rt/10;
               } else {
                  int t = (int)temp;
                  float rt = t;
                  round = rt/1;
               }
               temperature_profiles[index].setPressure(j, round);
            }
         }
      }
      profile_data.add(temperature_profiles);

      // All three arrays have the single entry of getProfileTypes, so the temperature length also
      // bounds the other two.
      for (int index = 0; index < temperature_profiles.length; index ++) {
         if (dewpoint_profiles[index] != null) {
            for (int j = 0; j < dewpoint_profiles[index].getNumberOfPoints(); j ++) {
               float temp = dewpoint_profiles[index].getPressure(j);
               float round = 0;
               if (temp < 1f) {
                  int t = (int)(temp * 100);
                  float rt = t;
                  round = rt/100;
               } else if (temp < 10) {
                  int t = (int)(temp * 10);
                  float rt = t;
                  round = rt/10;
               } else {
                  int t = (int)temp;
                  float rt = t;
                  round = rt/1;
               }
               dewpoint_profiles[index].setPressure(j, round);
            }
         }
      }
      profile_data.add(dewpoint_profiles);


      for (int index = 0; index < temperature_profiles.length; index ++) {
         if (moisture_profiles[index] != null) {
            for (int j = 0; j < moisture_profiles[index].getNumberOfPoints(); j ++) {
               float temp = moisture_profiles[index].getPressure(j);
               float round = 0;
               if (temp < 1f) {
                  int t = (int)(temp * 100);
                  float rt = t;
                  round = rt/100;
               } else if (temp < 10) {
                  int t = (int)(temp * 10);
                  float rt = t;
                  round = rt/10;
               } else {
                  int t = (int)temp;
                  float rt = t;
                  round = rt/1;
               }
               moisture_profiles[index].setPressure(j, round);
            }
         }
      }
      profile_data.add(moisture_profiles);

      return profile_data;

   }





    /**
     * This method will return a Vector of JLabels, which represents what will
     * be displayed in this platform's information table.  The owning object is
     * responsible for all of the typing.
     **/
   @Override
   public Vector getPlatformData() {

      Vector platform_data = null;

      // A record without data returns null, not an empty vector.
      if (contains_data) {

         platform_data  = new Vector();
         platform_data.add(new JLabel(" "));
         platform_data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
         platform_data.add(new JLabel(" "));

         Vector mirs_data = buildParameterTable();
         for (int i = 0; i < mirs_data.size(); i ++) {
            platform_data.add(mirs_data.elementAt(i));
         }

         Vector layer_data = buildLayerDataTable();
         for (int i = 0; i < layer_data.size(); i ++) {
            platform_data.add(layer_data.elementAt(i));
         }

         Vector channel_data = buildChannelDataTable();
         for (int i = 0; i < channel_data.size(); i ++) {
            platform_data.add(channel_data.elementAt(i));
         }

      }
   
      return platform_data;

   }





    /**
     * This method extracts all of the information out of the buffers and
     * returns it in the form of a Table.
     **/
   private Vector buildParameterTable() {

      Vector parameter_data = new Vector();

      Vector column_names = new Vector();
      column_names.add("");
      column_names.add("");

      Vector packed_information = new Vector();

      // Each row is a two-item vector of label and value, shown in a two-column table. The blank
      // rows only separate groups.
      Vector qc_qual = new Vector(2);
      qc_qual.add("Quality Flag");

      if (getQCFlag()) {
         qc_qual.add("Pass");
      } else {
         qc_qual.add("Fail");
      }
      packed_information.add(qc_qual);

      Vector qc_flags = new Vector(2);
      qc_flags.add("QC Flags");
      // The QC flags are shown only when all four values are present.
      if ((buffer[1056] != -32768) &&
          (buffer[1057] != -32768) &&
          (buffer[1058] != -32768) &&
          (buffer[1059] != -32768)) {
         qc_flags.add("" + buffer[1056] + " / " +
                           buffer[1057] + " / " +
                           buffer[1058] + " / " +
                           buffer[1059]);
      } else {
         qc_flags.add("not available");
      }
      packed_information.add(qc_flags);

      Vector chi_square = new Vector(2);
      chi_square.add("Chi Square");
      if (buffer[1071] != -32768) {
         chi_square.add(EdgeUtils.oneDigit(((float)buffer[1071]) / 10f));
      } else {
         chi_square.add("not available");
      }
      packed_information.add(chi_square);

      Vector rain_rate = new Vector(2);
      rain_rate.add("Rain Rate");
      float temp = getRainRate();
      if (temp != -32768.0F) {
         rain_rate.add(EdgeUtils.oneDigit(temp) + " mm/hr");
      } else {
         rain_rate.add("not available");
      }
      packed_information.add(rain_rate);

      Vector blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      // The granule name is held as 100 values at 2285..2384, one character each. Missing values
      // become spaces, and the trim removes those at the ends.
      String granule_name = "";
      for (int i = 0; i < 100; i++) {
         if (buffer[2285+i] != -32768) {
            granule_name += (char)buffer[2285+i];
         } else {
            granule_name += ' ';
         }
      }
      granule_name = granule_name.trim();

      Vector granule = new Vector(2);
      granule.add("Granule Name");
      granule.add(granule_name);
      packed_information.add(granule);

      Vector program_version = new Vector(2);
      program_version.add("Program Version");
      if (buffer[2385] != -32768) {
         program_version.add(EdgeUtils.oneDigit(((float)buffer[2385]) / 100f));
      } else {
         program_version.add("not available");
      }
      packed_information.add(program_version);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector sfov = new Vector(2);
      sfov.add("Scanline Within Granule");
      if (buffer[14] != -32768) {
         sfov.add("" + buffer[14]);
      } else {
         sfov.add("not available");
      }
      packed_information.add(sfov);

      Vector df = new Vector(2);
      df.add("Data Frame Number");
      if (buffer[15] != -32768) {
         df.add(buffer[15] + "");
      } else {
         df.add("not available");
      }
      packed_information.add(df);

      Vector sp = new Vector(2);
      sp.add("Scan Position");
      if (buffer[16] != -32768) {
         sp.add(buffer[16] + "");
      } else {
         sp.add("not available");
      }
      packed_information.add(sp);

      Vector on = new Vector(2);
      on.add("Orbital Node");
      if (buffer[17] == -32768) {
         on.add("not available");
      } else if (buffer[17] == 0) {
         on.add("0: ascending");
      } else if (buffer[17] == 1) {
         on.add("1: descending");
      } else {
         on.add("invalid value (" + buffer[17] + ")");
      }
      packed_information.add(on);

      Vector st = new Vector(2);
      st.add("Scene Type");
      if (buffer[18] == -32768) {
         st.add("not available");
      } else if (buffer[18] == 0) {
         st.add("0: simple scene");
      } else if (buffer[18] == 1) {
         st.add("1: retrieved scene");
      } else {
         st.add("invalid value (" + buffer[18] + ")");
      }
      packed_information.add(st);

      Vector pf = new Vector(2);
      pf.add("Terrain");
      String pf_value = "not available";
      // The text follows the stored coding 0 sea, 1 ice, 2 land, 3 snow. Any other value,
      // including -32768, shows "not available".
      if (buffer[1053] == 0) {
         pf_value = "sea";
      } else if (buffer[1053] == 1) {
         pf_value = "ice";
      } else if (buffer[1053] == 2) {
         pf_value = "land";
      } else if (buffer[1053] == 3) {
         pf_value = "snow";
      }
      pf.add(pf_value);
      packed_information.add(pf);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector major_geo_a = new Vector(2);
      major_geo_a.add("Local Zenith Angle");
      if (buffer[11] != -32768) {
         major_geo_a.add(EdgeUtils.twoDigits(((float)buffer[11]) / 10f));
      } else {
         major_geo_a.add("not available");
      }
      packed_information.add(major_geo_a);

      Vector minor_geo_a = new Vector(2);
      minor_geo_a.add("Relative Azimuth Angle");
      if (buffer[12] != -32768) {
         minor_geo_a.add(EdgeUtils.twoDigits(((float)buffer[12]) / 10f));
      } else {
         minor_geo_a.add("not available");
      }
      packed_information.add(minor_geo_a);

      Vector instr_geo_a = new Vector(2);
      instr_geo_a.add("Solar Zenith Angle");
      if (buffer[13] != -32768) {
         instr_geo_a.add(EdgeUtils.twoDigits(((float)buffer[13]) / 10f));
      } else {
         instr_geo_a.add("not available");
      }
      packed_information.add(instr_geo_a);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector elev = new Vector(2);
      elev.add("Surface Soil Moisture");
      if (buffer[1176] != -32768) {
         elev.add(EdgeUtils.twoDigits(((float)buffer[1176]) / 100f));
      } else {
         elev.add("not available");
      }
      packed_information.add(elev);

      Vector surf_press = new Vector(2);
      surf_press.add("Surface Pressure");
      if (buffer[1052] != -32768) {
         surf_press.add(EdgeUtils.oneDigit(((float)buffer[1052]) / 10f) + " mb");
      } else {
         surf_press.add("not available");
      }
      packed_information.add(surf_press);

      Vector surf_temp = new Vector(2);
      surf_temp.add("Skin Temperature");
      if (buffer[1051] != -32768) {
         surf_temp.add(EdgeUtils.twoDigits(((float)buffer[1051]) / 64f) + " deg K");
      } else {
         surf_temp.add("not available");
      }
      packed_information.add(surf_temp);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector tpw = new Vector(2);
      tpw.add("TPW");
      if (buffer[1160] != -32768) {
         tpw.add(EdgeUtils.oneDigit(((float)buffer[1160]) / 10f) + " mm");
      } else {
         tpw.add("not available");
      }
      packed_information.add(tpw);

      Vector clw = new Vector(2);
      clw.add("CLW");
      if (buffer[1161] != -32768) {
         clw.add(EdgeUtils.twoDigits(((float)buffer[1161]) / 100f) + " mm");
      } else {
         clw.add("not available");
      }
      packed_information.add(clw);

      Vector rwp = new Vector(2);
      rwp.add("Rain Water Path");
      if (buffer[1162] != -32768) {
         rwp.add(EdgeUtils.twoDigits(((float)buffer[1162]) / 100f) + " mm");
      } else {
         rwp.add("not available");
      }
      packed_information.add(rwp);

      Vector swp = new Vector(2);
      swp.add("Snow Water Path");
      if (buffer[1163] != -32768) {
         swp.add(EdgeUtils.twoDigits(((float)buffer[1163]) / 100f) + " mm");
      } else {
         swp.add("not available");
      }
      packed_information.add(swp);

      Vector iwp = new Vector(2);
      iwp.add("Ice Water Path");
      if (buffer[1164] != -32768) {
         iwp.add(EdgeUtils.twoDigits(((float)buffer[1164]) / 100f) + " mm");
      } else {
         iwp.add("not available");
      }
      packed_information.add(iwp);

      Vector gwp = new Vector(2);
      gwp.add("Graupel Water Path");
      if (buffer[1165] != -32768) {
         gwp.add(EdgeUtils.twoDigits(((float)buffer[1165]) / 100f) + " mm");
      } else {
         gwp.add("not available");
      }
      packed_information.add(gwp);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector rr = new Vector(2);
      rr.add("Rain Rate");
      if (buffer[1169] != -32768) {
         rr.add(EdgeUtils.oneDigit(((float)buffer[1169]) / 10f) + " mm/hr");
      } else {
         rr.add("not available");
      }
      packed_information.add(rr);

      Vector rf = new Vector(2);
      rf.add("Rain Flag");
      if (buffer[1170] != -32768) {
         rf.add(buffer[1170]+"");
      } else {
         rf.add("not available");
      }
      packed_information.add(rf);

      Vector pt = new Vector(2);
      pt.add("Precipitation Type");
      if (buffer[1172] != -32768) {
         pt.add(""+buffer[1172]);
      } else {
         pt.add("not available");
      }
      packed_information.add(pt);

      Vector lwp = new Vector(2);
      lwp.add("Liquid Water Path");
      if (buffer[1177] != -32768) {
         lwp.add(EdgeUtils.twoDigits(((float)buffer[1177]) / 100f) + " mm");
      } else {
         lwp.add("not available");
      }
      packed_information.add(lwp);

      Vector sc = new Vector(2);
      sc.add("Snow Cover");
      if (buffer[1173] != -32768) {
         sc.add(""+buffer[1173]);
      } else {
         sc.add("not available");
      }
      packed_information.add(sc);

      Vector sfr = new Vector(2);
      sfr.add("Snow Falling Rate");
      if (buffer[1171] != -32768) {
         sfr.add(EdgeUtils.oneDigit(((float)buffer[1171]) / 10f) + " mm/hr");
      } else {
         sfr.add("not available");
      }
      packed_information.add(sfr);

      Vector swe = new Vector(2);
      swe.add("Snow Water Equivalent");
      if (buffer[1174] != -32768) {
         swe.add(EdgeUtils.twoDigits(((float)buffer[1174]) / 100f) + " cm");
      } else {
         swe.add("not available");
      }
      packed_information.add(swe);

      Vector sgs = new Vector(2);
      sgs.add("Snow Grain Size");
      if (buffer[1178] != -32768) {
         sgs.add(EdgeUtils.twoDigits(((float)buffer[1178]) / 100f) + " mm");
      } else {
         sgs.add("not available");
      }
      packed_information.add(sgs);

      Vector sic = new Vector(2);
      sic.add("Sea Ice Concentration");
      if (buffer[1175] != -32768) {
         sic.add(""+buffer[1175]+"%");
      } else {
         sic.add("not available");
      }
      packed_information.add(sic);

      Vector myisic = new Vector(2);
      myisic.add("Multi Year Sea Ice Concentration");
      if (buffer[1179] != -32768) {
         myisic.add(""+buffer[1179]+"%");
      } else {
         myisic.add("not available");
      }
      packed_information.add(myisic);

      Vector fyisic = new Vector(2);
      fyisic.add("First Year Sea Ice Concentration");
      if (buffer[1180] != -32768) {
         fyisic.add(""+buffer[1180]+"%");
      } else {
         fyisic.add("not available");
      }
      packed_information.add(fyisic);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector ws = new Vector(2);
      ws.add("Wind Speed");
      if (buffer[1050] != -32768) {
         ws.add(EdgeUtils.twoDigits(((float)buffer[1050]) / 100f) + "m/sec");
      } else {
         ws.add("not available");
      }
      packed_information.add(ws);

      Vector wd = new Vector(2);
      wd.add("Wind Direction");
      if (buffer[1049] != -32768) {
         wd.add(EdgeUtils.twoDigits(((float)buffer[1049]) / 100f));
      } else {
         wd.add("not available");
      }
      packed_information.add(wd);

      Vector uws = new Vector(2);
      uws.add("U Direction Wind Speed");
      if (buffer[1054] != -32768) {
         uws.add(EdgeUtils.twoDigits(((float)buffer[1054]) / 100f) +"m/sec");
      } else {
         uws.add("not available");
      }
      packed_information.add(uws);

      Vector vws = new Vector(2);
      vws.add("V Direction Wind Speed");
      if (buffer[1055] != -32768) {
         vws.add(EdgeUtils.twoDigits(((float)buffer[1055]) / 100f) + "m/sec");
      } else {
         vws.add("not available");
      }
      packed_information.add(vws);

      blank_line = new Vector(2);
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);

      Vector ct = new Vector(2);
      ct.add("Cloud Top");
      if (buffer[1166] != -32768) {
         ct.add(EdgeUtils.twoDigits(((float)buffer[1166]) / 100f) + " mb");
      } else {
         ct.add("not available");
      }
      packed_information.add(ct);

      Vector cb = new Vector(2);
      cb.add("Cloud Base");
      if (buffer[1167] != -32768) {
         cb.add(EdgeUtils.twoDigits(((float)buffer[1167]) / 100f) + " mb");
      } else {
         cb.add("not available");
      }
      packed_information.add(cb);

      Vector cloud_t = new Vector(2);
      cloud_t.add("Cloud Thickness");
      if (buffer[1168] != -32768) {
         cloud_t.add(EdgeUtils.twoDigits(((float)buffer[1168]) / 100f) + " mb");
      } else {
         cloud_t.add("not available");
      }
      packed_information.add(cloud_t);

      blank_line = new Vector();
      blank_line.add(" ");
      blank_line.add(" ");
      packed_information.add(blank_line);


      float[] temp_pressures = getPressureLevels();
      float[] temperatures = getRetrievedTemps();
      float[] temp_moisture_pressures = getMoisturePressureLevels();
      float[] dewpoints = getRetrievedDewpoints();
      float[] mixing_ratios = new float[dewpoints.length];
      // Mixing ratios for the stability table are derived from the dewpoints level by level.
      for (int i = 0; i < dewpoints.length; i++) {
         mixing_ratios[i] = EdgeUtils.convertToMixingRatio(temp_moisture_pressures[i],
                                                           dewpoints[i]);
      }

      Stability temp_stability = new Stability(temp_pressures,
                                               temperatures,
                                               temp_moisture_pressures,
                                               mixing_ratios);

      String[] temp_string = new String[4];
      Vector data_columns;

      // The loop asks Stability for 33 parameters, each as four strings. The fourth string is
      // appended after the value only when the value is not blank.
      for (int index = 0; index < 33; index ++) {

         temp_string = temp_stability.getStabilityParameter(index);

         data_columns = new Vector(2);
         data_columns.add(temp_string[0] + " (" + temp_string[1] + ")");

         String output = temp_string[2];

         if (!(output.equals(" ") || output.equals(""))) {
            output += " " + temp_string[3];
         }
         data_columns.add(output);

         packed_information.add(data_columns);

      }

      JTable parameter_table = new JTable(packed_information, column_names);
      parameter_table.setShowHorizontalLines(false);
      parameter_table.setShowVerticalLines(false);
      parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);

      JPanel parameter_panel = new JPanel();
      parameter_panel.setBackground(Color.white);
      parameter_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      parameter_panel.add(parameter_table);

      parameter_data.add(parameter_panel);

      return parameter_data;

   }





    /**
     * This method extracts all of the information out of the buffers and
     * returns it in the form of a Table.
     **/
   public Vector buildLayerDataTable() {

      Vector layer_data = new Vector();
      layer_data.add(new JLabel(" "));
      layer_data.add(new JLabel("<html><font size=+1><b>Layer Data</b></font></html>"));

      Vector column_names = new Vector();
      column_names.add("Pressure");
      column_names.add("Temperature");
      column_names.add("Water Vapor\nMixing Ratio");
      column_names.add("Cloud\nLiquid Water");
      column_names.add("Rain\nMass");
      column_names.add("Snow\nMass");
      column_names.add("Ice\nMass");
      column_names.add("Graupel\nMass");

      Vector packed_information = new Vector();

      for (int i = 0; i < 100; i++) {

         Vector output_table_level = new Vector(9);

         // Row i reads level i from eight 100-value blocks: 20 for pressure, then 221, 321, 521,
         // 621, 721, 821 and 921 for the other columns.
         if (buffer[20+i] != -32768) {
            // The first 30 pressure values are stored in thousandths and the rest in tenths. So 9
            // gives 0.009 at index 0 and 339 gives 33.9 at index 30, matching getPressureLevels.
            if (i < 30) {
               output_table_level.add(EdgeUtils.threeDigits(((float)buffer[20+i]) / 1000f));
            } else {
               output_table_level.add(EdgeUtils.oneDigit(((float)buffer[20+i]) / 10f));
            }
         } else {
            output_table_level.add(" ");
         }

         if (buffer[221+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[221+i]) / 64f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[321+i] != -32768) {
            // This uses the same log scale as getRetrievedWaterVapor, but without its 0.001 cutoff
            // or surface masking, so the table can show levels that the profiles leave out.
            float temp_val = (float)Math.exp(((double)buffer[321+i]) / 1024.0);
            output_table_level.add(EdgeUtils.fourDigits(temp_val));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[521+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[521+i]) / 100f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[621+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[621+i]) / 100f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[721+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[721+i]) / 1f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[821+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[821+i]) / 1f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[921+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[921+i]) / 100f));
         } else {
            output_table_level.add(" ");
         }

         packed_information.add(output_table_level);

      }

      JTable layer_data_table = new JTable(packed_information, column_names);
      layer_data_table.setShowHorizontalLines(true);
      layer_data_table.setShowVerticalLines(true);
      layer_data_table.setGridColor(Color.gray);
      layer_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // The renderer is set on every column so that the column names containing "\n" are all drawn
      // by the multi-line renderer.
      MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
      Enumeration en = layer_data_table.getColumnModel().getColumns();
      while (en.hasMoreElements()) {
         ((TableColumn)en.nextElement()).setHeaderRenderer(renderer);
      }
      EdgeUtils.adjustTableColumnPreferredWidths(layer_data_table, 5);

      JPanel table_panel = new JPanel();
      table_panel.setBackground(Color.white);
      table_panel.setLayout(new BorderLayout());
      // The header is added by hand because the table is not placed in a JScrollPane, which would
      // otherwise show it.
      table_panel.add(layer_data_table.getTableHeader(), BorderLayout.PAGE_START);
      table_panel.add(layer_data_table, BorderLayout.CENTER);

      JPanel wrapper_panel = new JPanel();
      wrapper_panel.setBackground(Color.white);
      wrapper_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      wrapper_panel.add(table_panel);

      layer_data.add(wrapper_panel);

      return layer_data;

   }





    /**
     * This method extracts all of the information out of the buffers and
     * returns it in the form of a Table.
     **/
   public Vector buildChannelDataTable() {

      Vector channel_data = new Vector();
      channel_data.add(new JLabel(" "));
      channel_data.add(new JLabel("<html><font size=+1><b>Channel Data</b></font></html>"));

      Vector column_names = new Vector();
      column_names.add("Channel");
      column_names.add("Channel\nSelection");
      column_names.add("Uncorrected\nBTemps");
      column_names.add("Corrected\nBTemps");
      column_names.add("Emmisivity");

      Vector packed_information = new Vector();

      // There are 22 channels, numbered from 1 in the first column. Channel row i reads
      // buffer[1110 + i], buffer[1132 + i] and buffer[1021 + i].
      for (int i = 0; i < 22; i ++) {

         Vector output_table_level = new Vector(3);
         output_table_level.add((i+1)+"");

         if (buffer[1088+i] != -32768) {
            output_table_level.add("" + buffer[1088+i]);
         } else {
            output_table_level.add(" ");
         }

         if (buffer[1110+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[1110+i]) / 64f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[1132+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[1132+i]) / 64f));
         } else {
            output_table_level.add(" ");
         }

         if (buffer[1021+i] != -32768) {
            output_table_level.add(EdgeUtils.twoDigits(((float)buffer[1021+i]) / 100f));
         } else {
            output_table_level.add(" ");
         }

         packed_information.add(output_table_level);

      }

      JTable channel_data_table = new JTable(packed_information, column_names);
      channel_data_table.setShowHorizontalLines(true);
      channel_data_table.setShowVerticalLines(true);
      channel_data_table.setGridColor(Color.gray);
      channel_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
      Enumeration en = channel_data_table.getColumnModel().getColumns();
      while (en.hasMoreElements()) {
         ((TableColumn)en.nextElement()).setHeaderRenderer(renderer);
      }
      EdgeUtils.adjustTableColumnPreferredWidths(channel_data_table, 5);

      JPanel table_panel = new JPanel();
      table_panel.setBackground(Color.white);
      table_panel.setLayout(new BorderLayout());
      table_panel.add(channel_data_table.getTableHeader(), BorderLayout.PAGE_START);
      table_panel.add(channel_data_table, BorderLayout.CENTER);

      JPanel wrapper_panel = new JPanel();
      wrapper_panel.setBackground(Color.white);
      wrapper_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      wrapper_panel.add(table_panel);

      channel_data.add(wrapper_panel);

      return channel_data;

   }





    /**
     * This method will convert the data supplied in the source data array into
     * the latest format for use by Pdisp.
     *
     * @param current_format_type type int
     *        This represents the current format in which the data in the source
     *        buffer is being kept.
     *
     * @param source_data type short[]
     *        This array represents the data to be converted.
     *
     **/
   public static short[] convertToLatestFormat(int current_format_type, short[] source_data) {


      // Every value not copied below stays -32768, the missing marker. current_format_type has no
      // effect on the result.
      short[] latest_format_array = new short[2400];

      for (int i = 0; i < latest_format_array.length; i++) {
         latest_format_array[i] = -32768;
      }

      // source_data must hold at least 1152 values, since indices up to 1151 are read.
      for (int i = 0; i < 1056; i ++) {
         latest_format_array[i] = source_data[i];
      }

      latest_format_array[1071] = source_data[1071];

      for (int i = 0; i < 20; i ++) {
         latest_format_array[1132 + i] = source_data[1132 + i];
      }

      return latest_format_array;

   }





    /**
     * This method writes the data values for this record as a map of named
     * values.
     *
     **/
   @Override
   public void writeExternal(ObjectOutput output) throws IOException {

      // The map keys are the stored format. Renaming a key makes readExternal skip that field for
      // data written earlier. earliest_data, latest_data, the output streams and the extraction
      // buffers are not stored.
      HashMap object_fields = new HashMap();

      object_fields.put("file_name", file_name);
      object_fields.put("platform_number", platform_number);
      object_fields.put("data_group_name", data_group_name);
      object_fields.put("data_group_type", data_group_type);
      object_fields.put("is_baseline_group", is_baseline_group);
      object_fields.put("contains_data", contains_data);
      object_fields.put("buffer", buffer);
      object_fields.put("number_of_records", number_of_records);
      object_fields.put("buffer_index", buffer_index);
      object_fields.put("contains_data_filename", contains_data_filename);
      object_fields.put("time_diff_filename", time_diff_filename);
      object_fields.put("dist_diff_filename", dist_diff_filename);
      object_fields.put("date_filename", date_filename);
      object_fields.put("time_filename", time_filename);
      object_fields.put("lat_filename", lat_filename);
      object_fields.put("lon_filename", lon_filename);
      object_fields.put("qc_filename", qc_filename);
      object_fields.put("rainrate_filename", rainrate_filename);
      object_fields.put("terrain_filename", terrain_filename);
      object_fields.put("display_record", display_record);
      object_fields.put("availability_bit_set", availability_bit_set);
      object_fields.put("qc_bit_set", qc_bit_set);
      object_fields.put("rainrate_bit_set", rainrate_bit_set);
      object_fields.put("terrain_bit_set", terrain_bit_set);

      output.writeObject(object_fields);

   }





    /**
     * This method reads the data values for this record from the map written
     * by writeExternal.
     *
     **/
   @Override
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {

      // Each field is set only if its key is present, so a missing key leaves the value set by the
      // no-argument constructor. The casts need the same types writeExternal put in: Integer,
      // Boolean, String, short[] and BitSet.
      HashMap object_fields = (HashMap)input.readObject();

      if (object_fields.containsKey("file_name")) {
         file_name = (String)object_fields.get("file_name");
      }

      if (object_fields.containsKey("platform_number")) {
         platform_number = ((Integer)object_fields.get("platform_number")).intValue();
      }

      if (object_fields.containsKey("data_group_type")) {
         data_group_type = ((Integer)object_fields.get("data_group_type")).intValue();
      }

      if (object_fields.containsKey("data_group_name")) {
         data_group_name = (String)object_fields.get("data_group_name");
      }

      if (object_fields.containsKey("is_baseline_group")) {
         is_baseline_group = ((Boolean)object_fields.get("is_baseline_group")).booleanValue();
      }

      if (object_fields.containsKey("contains_data")) {
         contains_data = ((Boolean)object_fields.get("contains_data")).booleanValue();
      }

      if (object_fields.containsKey("buffer")) {
         buffer = (short[])object_fields.get("buffer");
      }

      if (object_fields.containsKey("number_of_records")) {
         number_of_records = ((Integer)object_fields.get("number_of_records")).intValue();
      }

      if (object_fields.containsKey("buffer_index")) {
         buffer_index = ((Integer)object_fields.get("buffer_index")).intValue();
      }

      if (object_fields.containsKey("contains_data_filename")) {
         contains_data_filename = (String)object_fields.get("contains_data_filename");
      }

      if (object_fields.containsKey("time_diff_filename")) {
         time_diff_filename = (String)object_fields.get("time_diff_filename");
      }

      if (object_fields.containsKey("dist_diff_filename")) {
         dist_diff_filename = (String)object_fields.get("dist_diff_filename");
      }

      if (object_fields.containsKey("date_filename")) {
         date_filename = (String)object_fields.get("date_filename");
      }

      if (object_fields.containsKey("time_filename")) {
         time_filename = (String)object_fields.get("time_filename");
      }

      if (object_fields.containsKey("lat_filename")) {
         lat_filename = (String)object_fields.get("lat_filename");
      }

      if (object_fields.containsKey("lon_filename")) {
         lon_filename = (String)object_fields.get("lon_filename");
      }

      if (object_fields.containsKey("qc_filename")) {
         qc_filename = (String)object_fields.get("qc_filename");
      }

      if (object_fields.containsKey("rainrate_filename")) {
         rainrate_filename = (String)object_fields.get("rainrate_filename");
      }

      if (object_fields.containsKey("terrain_filename")) {
         terrain_filename = (String)object_fields.get("terrain_filename");
      }

      if (object_fields.containsKey("display_record")) {
         display_record = (BitSet)object_fields.get("display_record");
      }

      if (object_fields.containsKey("availability_bit_set")) {
         availability_bit_set = (BitSet)object_fields.get("availability_bit_set");
      }

      if (object_fields.containsKey("qc_bit_set")) {
         qc_bit_set = (BitSet)object_fields.get("qc_bit_set");
      }

      if (object_fields.containsKey("rainrate_bit_set")) {
         rainrate_bit_set = (BitSet)object_fields.get("rainrate_bit_set");
      }

      if (object_fields.containsKey("terrain_bit_set")) {
         terrain_bit_set = (BitSet)object_fields.get("terrain_bit_set");
      }

   }

}
