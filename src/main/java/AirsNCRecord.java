/*
 * Handles records holding temperature and moisture profiles on pressure levels, read from NetCDF
 * groups, for a collocation viewer. It streams per-record summary values into temporary files,
 * filters records for display by rereading those files, and turns one loaded record into profiles,
 * tables and plot objects. Extraction has a fixed order: prepareForDataExtraction opens the files
 * and allocates 100-slot buffers; extractData and addFillerToTemporaryFiles append records and
 * flush each full batch through writeExtractedData; finishDataExtraction flushes the rest and
 * closes the files. The filters then read the files in record order, so each file must hold
 * exactly one value per record. addData loads one record into fields that the profile, Narcs,
 * vstat and table methods read.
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

/**
 * Each instance stands for one data group of one input file. The same object serves two phases:
 * the batch extraction that writes the per-record temporary files, and the single-record view that
 * addData fills for profiles, tables and statistics.
 */
public class AirsNCRecord extends Platform
   implements Externalizable
{
   static final long serialVersionUID = 1L;
   private int class_version = 1;

   /**
    * Used as the directory name under pdisp_dir/files when initialize builds the temporary paths,
    * so all groups of one file share a directory.
    */
   private String file_name;
   private String data_group_name;
   /**
    * Serves as the file-name prefix of every temporary file and as the baseline test: the full
    * constructor sets is_baseline_group when it is 0.
    */
   private int platform_number;
   private int data_group_type;
   /**
    * For the baseline group the map plotter is added whatever the show-location setting is, and
    * doAvailabilityCheck hides records whose stored availability value is 0.
    */
   private boolean is_baseline_group;

   /**
    * Set by addData and getVstatProfileData from the latitude fill test; the profile, table and
    * collocation-info methods return nulls or empty results when it is false.
    */
   private boolean contains_data = false;

   // single-valued data element variables
   private float latitude;
   private float longitude;
   /**
    * Packed decimal date and time of the loaded record, split by division in getDateString,
    * getTimeString and buildParameterTable.
    */
   private int date;
   private int time;

   // remaining data element variables
   private float[] after_regression_temperature;
   private float[] after_regression_water_vapor_mixing_ratio;
   /**
    * The cloud arrays are read with length 2, and buildParameterTable shows both entries separated
    * by a slash.
    */
   private float[] cloud_fraction;
   private byte[] cloud_fraction_qc;
   private float[] cloud_top_pressure;
   private byte[] cloud_top_pressure_qc;
   private float[] cloud_top_temperature;
   private byte[] cloud_top_temperature_qc;
   private short daily_granule_number;
   private byte day_night_flag;
   private short field_of_view_within_scan_line;
   private float first_guess_surface_pressure;
   private byte first_guess_surface_pressure_qc;
   private short high_pressure_index_qc_0;
   private short high_pressure_index_qc_0_or_1;
   private float land_fraction;
   private float land_fraction_error;
   private short last_used_pressure_index;
   private float max_pressure_temperature_qc_0;
   private float max_pressure_temperature_qc_0_or_1;
   private float mean_topography;
   private float mean_topography_error;
   private float[] mw_only_temperature;
   private byte[] mw_only_temperature_qc;
   private float[] mw_only_water_vapor_mixing_ratio;
   private byte[] mw_only_water_vapor_mixing_ratio_qc;
   private byte number_of_cloud_layers;
   private byte orbital_node;
   /**
    * Every 100-level array of the record is indexed in step with this one, so level i of any of
    * them pairs with pressure[i].
    */
   private float[] pressure;
   private short scan_line_within_granule;
   private float solar_zenith_angle;
   private float surface_air_temperature;
   private float surface_air_temperature_after_first_retrieval;
   private float surface_air_temperature_error;
   private byte surface_air_temperature_qc;
   private float surface_skin_temperature;
   private float surface_skin_temperature_error;
   private byte surface_skin_temperature_qc;
   private float surface_temperature_after_first_retrieval;
   private byte surface_type;
   private float[] temperature;
   private float[] temperature_error;
   private byte[] temperature_qc;
   private float total_cloud_amount;
   private byte total_cloud_amount_qc;
   private float total_precipitable_water;
   private float total_precipitable_water_error;
   private byte total_precipitable_water_qc;
   private float tropopause_pressure;
   private byte tropopause_pressure_qc;
   private float tropopause_temperature;
   private byte tropopause_temperature_qc;
   private float[] water_vapor_mixing_ratio;
   private float[] water_vapor_mixing_ratio_error;
   private byte[] water_vapor_mixing_ratio_qc;

   // values not in the NetCDF file, but plotted as graphs or used in plotter objects
   private float surface_pressure;
   /**
    * Filled by addData with one value per mixing-ratio level, holding -32768 wherever the mixing
    * ratio or the pressure at that level is -32768.
    */
   private float[] dewpoint;
   private float[] mw_only_dewpoint;
   private float[] after_regression_dewpoint;

   // data processing variables
   private int[] earliest_data;
   /**
    * earliest_data and latest_data each hold a {date, time} pair; -32768 in slot 0 means no valid
    * record has been seen yet, and the first valid record then fills both slots.
    */
   private int[] latest_data;
   /**
    * Each summary file is a flat sequence of big-endian values in record order, so record n sits
    * at byte n*2 in the short files and at n*4 in the int and float files.
    */
   private String contains_data_filename;
   private String date_filename;
   private String time_filename;
   private String lat_filename;
   private String lon_filename;
   private String time_diff_filename;
   private String dist_diff_filename;
   private String qc_filename;
   private String terrain_filename;
   private String daynight_filename;
   private String cloud_filename;
   /**
    * These streams are open only between prepareForDataExtraction and finishDataExtraction.
    */
   private FileOutputStream contains_data_file;
   private FileOutputStream date_file;
   private FileOutputStream time_file;
   private FileOutputStream lat_file;
   private FileOutputStream lon_file;
   private FileOutputStream qc_file;
   private FileOutputStream terrain_file;
   private FileOutputStream daynight_file;
   private FileOutputStream cloud_file;
   /**
    * Record count that sizes the bit sets and bounds how many values the filter and date-range
    * methods read from each file.
    */
   private int number_of_records;

   // data buffers
   private int buffer_index;
   /**
    * Parallel staging arrays indexed by buffer_index, the next free slot: slot k of each holds the
    * value for the same record. buffer_index reaches BUFFER_SIZE only briefly before a flush
    * resets it to 0.
    */
   private short[] contains_data_buffer;
   private int[] date_buffer;
   private int[] time_buffer;
   private float[] lat_buffer;
   private float[] lon_buffer;
   private short[] qc_buffer;
   private short[] terrain_buffer;
   private short[] daynight_buffer;
   private short[] cloud_buffer;

   /**
    * Bit n is set when record n passes every filter; decideWhichToDisplay rebuilds it as the AND
    * of the five sets below.
    */
   private BitSet display_record;
   /**
    * A null filter set means the matching do...Check method must rebuild it from its temporary
    * file on the next decideWhichToDisplay call.
    */
   private BitSet availability_bit_set;
   private BitSet qc_bit_set;
   private BitSet terrain_bit_set;
   private BitSet daynight_bit_set;
   private BitSet cloud_bit_set;

   /**
    * Number of records per write batch during extraction, and per read chunk in the filter and
    * date-range methods.
    */
   private static final int BUFFER_SIZE = 100;
   /**
    * Option codes for decideWhichToDisplay naming the filter to rebuild; ALL rebuilds every one.
    */
   public static final int ALL = 0;
   public static final int AVAILABILITY = 1;
   public static final int QC = 2;
   public static final int TERRAIN = 3;
   public static final int DAYNIGHT = 4;
   public static final int CLOUD = 5;


   /**
    * Stores the group identity, starts the date range empty and builds the temporary paths.
    * file_name and platform_number must be assigned before initialize runs, because the paths are
    * made from them.
    */
   public AirsNCRecord(String file_name,
                       int platform_number,
                       String data_group_name,
                       int data_group_type)
   {
      this.file_name = file_name;
      this.platform_number = platform_number;
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;
      if(platform_number == 0) {
         is_baseline_group = true;
      }

      earliest_data = new int[2];
      // -32768 in slot 0 is the marker that updateDateRange and getUpdatedDateRange test for an
      // empty range.
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();
   }


   /**
    * Externalizable needs a public no-arg constructor to read objects back. Here file_name is null
    * and platform_number is 0, so string concatenation in initialize puts "null" into the paths;
    * readExternal then replaces each path stored in its map.
    */
   public AirsNCRecord()
   {
      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
     initialize();
   }


   /**
    * Builds every temporary path under the working directory. For example, file_name "run" with
    * platform_number 2 gives paths ending in pdisp_dir/files/run/2_latitude.tmp. No directory is
    * created here, so it must exist before prepareForDataExtraction opens the files.
    */
   public void initialize()
   {
      String s1 = System.getProperty("user.dir")
                  + System.getProperty("file.separator") + "pdisp_dir"
                  + System.getProperty("file.separator") + "files"
                  + System.getProperty("file.separator") + file_name
                  + System.getProperty("file.separator") + platform_number;

      // These two paths get no output stream in this class; getTimeDifference and
      // getDistanceDifference read them by record offset.
      time_diff_filename = s1 + "_time_difference.tmp";
      dist_diff_filename = s1 + "_distance_difference.tmp";
      contains_data_filename = s1 + "_containsdata.tmp";
      date_filename = s1 + "_date.tmp";
      time_filename = s1 + "_time.tmp";
      lat_filename = s1 + "_latitude.tmp";
      lon_filename = s1 + "_longitude.tmp";
      qc_filename = s1 + "_qc.tmp";
      terrain_filename = s1 + "_terrain.tmp";
      daynight_filename = s1 + "_daynight.tmp";
      cloud_filename = s1 + "_cloud.tmp";
   }


   /**
    * Starts a batch extraction for number_of_records records: it opens one output stream per
    * summary file, allocates the staging buffers and sizes display_record. It must run before
    * extractData or addFillerToTemporaryFiles, which write into the buffers created here.
    */
   @Override
   public void prepareForDataExtraction(int number_of_records)
   {
      this.number_of_records = number_of_records;
      // Opening a FileOutputStream this way truncates any file left from an earlier run, so each
      // extraction starts with empty files.
      try {
         contains_data_file = new FileOutputStream(contains_data_filename);
         date_file = new FileOutputStream(date_filename);
         time_file = new FileOutputStream(time_filename);
         lat_file = new FileOutputStream(lat_filename);
         lon_file = new FileOutputStream(lon_filename);
         qc_file = new FileOutputStream(qc_filename);
         terrain_file = new FileOutputStream(terrain_filename);
         daynight_file = new FileOutputStream(daynight_filename);
         cloud_file = new FileOutputStream(cloud_filename);
      }
      catch(IOException e) {
         // An open failure is only printed, and the streams after the failing one are not opened.
         e.printStackTrace();
      }

      contains_data_buffer = new short[BUFFER_SIZE];
      date_buffer = new int[BUFFER_SIZE];
      time_buffer = new int[BUFFER_SIZE];
      lat_buffer = new float[BUFFER_SIZE];
      lon_buffer = new float[BUFFER_SIZE];
      qc_buffer = new short[BUFFER_SIZE];
      terrain_buffer = new short[BUFFER_SIZE];
      daynight_buffer = new short[BUFFER_SIZE];
      cloud_buffer = new short[BUFFER_SIZE];
      // The buffers are preloaded with fill values because extractData sets some slots only
      // conditionally, such as contains_data only to 1 and qc only for non-fill input. A slot the
      // record leaves unset must therefore already hold the right default.
      Arrays.fill(contains_data_buffer, (short) 0);
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768.0F);
      Arrays.fill(lon_buffer, -32768.0F);
      Arrays.fill(qc_buffer, (short) -32768);
      Arrays.fill(terrain_buffer, (short) -32768);
      Arrays.fill(daynight_buffer, (short) -32768);
      Arrays.fill(cloud_buffer, (short) -32768);
      buffer_index = 0;

      display_record = new BitSet(this.number_of_records);
   }


   @Override
   public void extractData(short[] records)
   {
      // does not apply to AIRS nc files
   }


   /**
    * Appends one record per element of the group's latitude variable to the buffers and files. It
    * returns the advanced collocation_counter so progress can continue across calls. Any exception,
    * including a missing variable, is printed and ends the group early.
    */
   @Override
   public int extractData(Group data_group, ProgressMonitor monitor, int max_collocations, int collocation_counter, int min_progress, int max_progress)
   {
      // All eight variables are read once before the loop. A field whose array comes back null
      // keeps, for every record, the default its slot got at the last buffer reset.
      try {

         ArrayFloat.D1 lat = readFloatArrayD1(data_group, "latitude");
         ArrayFloat.D1 lon = readFloatArrayD1(data_group, "longitude");
         ArrayInt.D1 date = readIntArrayD1(data_group, "date");
         ArrayInt.D1 time = readIntArrayD1(data_group, "time");
         ArrayFloat.D1 qc = readFloatArrayD1(data_group, "max_pressure_temperature_qc=0_or_1");
         ArrayByte.D1 daynight = readByteArrayD1(data_group, "day-night_flag");
         ArrayByte.D1 terrain = readByteArrayD1(data_group, "surface_type");
         ArrayFloat.D1 cloud = readFloatArrayD1(data_group, "total_cloud_amount");

         // The record count comes from the latitude variable alone, and every other array is
         // indexed with the same j, so each of them is expected to be at least this long.
         int num = data_group.findVariable("latitude").getShape()[0];

         for(int j=0; j<num; j++) {
            collocation_counter++;
            // Worked example: with min_progress 10, max_progress 100, max_collocations 200 and
            // collocation_counter 50, progress is 10 + (int)(0.25 * 90) = 10 + 22 = 32. The note prints
            // the same number followed by "%", so it reads as a true percentage only when
            // max_progress is 100.
            int progress = min_progress + (int) (((float) collocation_counter / max_collocations) *
                                                 ((float) max_progress-min_progress));

            monitor.setProgress(progress);
            monitor.setNote("Extracting data: " + progress + "%");

            // A record counts as containing data only when both coordinates are present and
            // neither is -32768; otherwise the slot keeps the 0 placed there by the last reset.
            if((lat != null) && (lon != null)) {
               if((lat.get(j) != -32768.0F) && (lon.get(j) != -32768.0F)) {
                  contains_data_buffer[buffer_index] = 1;
               }
            }

            if(date != null) {
               date_buffer[buffer_index] = date.get(j);
            }
            if(time != null) {
               time_buffer[buffer_index] = time.get(j);
            }
            if(lat != null) {
               lat_buffer[buffer_index] = lat.get(j);
            }
            if(lon != null) {
               lon_buffer[buffer_index] = lon.get(j);
            }
            // Stores a two-way code split at 800: 0 for values at or above it and 1 below,
            // matching getQCFlag, which passes a record at or above 800. A -32768 input leaves the
            // slot at -32768, which doQCCheck treats as its third category.
            if(qc != null) {
               float data_value = qc.get(j);
               if(data_value != -32768.0F) {
                  if(data_value >= (float) 800) {
                     qc_buffer[buffer_index] = 0;
                  }
                  else {
                     qc_buffer[buffer_index] = 1;
                  }
               }
            }
            if(terrain != null) {
               terrain_buffer[buffer_index] = (short) terrain.get(j);
            }
            if(daynight != null) {
               daynight_buffer[buffer_index] = (short) daynight.get(j);
            }

            // Reset explicitly, so a record whose value falls in none of the ranges below stays at
            // -32768.
            cloud_buffer[buffer_index] = -32768;
            if(cloud != null) {
               // The fraction is scaled by 100 and bucketed: 0 gives 0, above 0 up to 50 gives 1,
               // and above 50 gives 2. For example, 0.3 scales to 30 and gets code 1, 0.75 scales
               // to 75 and gets code 2, and a -32768 fill scales to a negative number and stays
               // -32768.
               float cloud_value = cloud.get(j) * 100;
               if(cloud_value == 0) {
                  cloud_buffer[buffer_index] = 0;
               }
               else if((cloud_value > 0) && (cloud_value <= 50)) {
                  cloud_buffer[buffer_index] = 1;
               }
               else if(cloud_value > 50) {
                  cloud_buffer[buffer_index] = 2;
               }
            }

            // A full batch is written and every buffer is refilled with fill values before the
            // next record, so no value from the previous batch carries into a slot that the next
            // record leaves unset.
            buffer_index++;
            if(buffer_index >= BUFFER_SIZE) {
               writeExtractedData();
               Arrays.fill(contains_data_buffer, (short) 0);
               Arrays.fill(date_buffer, -32768);
               Arrays.fill(time_buffer, -32768);
               Arrays.fill(lat_buffer, -32768.0F);
               Arrays.fill(lon_buffer, -32768.0F);
               Arrays.fill(qc_buffer, (short) -32768);
               Arrays.fill(terrain_buffer, (short) -32768);
               Arrays.fill(daynight_buffer, (short) -32768);
               Arrays.fill(cloud_buffer, (short) -32768);
            }
         }
      }
      catch(Exception e) {
         e.printStackTrace();
      }
      return collocation_counter;
   }


   /**
    * Appends the first buffer_index slots of each buffer to its own file as big-endian values, two
    * bytes per short and four per int or float. A full batch of 100 adds 200 bytes to each short
    * file and 400 to each int or float file. Each buffer is serialized to a byte array first, so
    * each file gets one write call per batch.
    */
   private void writeExtractedData()
   {
      try {
         // Runs before buffer_index is reset, because it scans the same slots that are about to be
         // written.
         updateDateRange();
         ByteArrayOutputStream baos0 = new ByteArrayOutputStream();
         DataOutputStream dos0 = new DataOutputStream(baos0);
         for(int i=0; i<buffer_index; i++) {
            dos0.writeShort(contains_data_buffer[i]);
         }
         contains_data_file.write(baos0.toByteArray());

         ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
         DataOutputStream dos1 = new DataOutputStream(baos1);
         for(int i=0; i<buffer_index; i++) {
            dos1.writeInt(date_buffer[i]);
         }
         date_file.write(baos1.toByteArray());

         ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
         DataOutputStream dos2 = new DataOutputStream(baos2);
         for(int i=0; i<buffer_index; i++) {
            dos2.writeInt(time_buffer[i]);
         }
         time_file.write(baos2.toByteArray());

         ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
         DataOutputStream dos3 = new DataOutputStream(baos3);
         for(int i=0; i<buffer_index; i++) {
            dos3.writeFloat(lat_buffer[i]);
         }
         lat_file.write(baos3.toByteArray());

         ByteArrayOutputStream baos4 = new ByteArrayOutputStream();
         DataOutputStream dos4 = new DataOutputStream(baos4);
         for(int i=0; i<buffer_index; i++) {
            dos4.writeFloat(lon_buffer[i]);
         }
         lon_file.write(baos4.toByteArray());

         ByteArrayOutputStream baos5 = new ByteArrayOutputStream();
         DataOutputStream dos5 = new DataOutputStream(baos5);
         for(int i=0; i<buffer_index; i++) {
            dos5.writeShort(qc_buffer[i]);
         }
         qc_file.write(baos5.toByteArray());

         ByteArrayOutputStream baos6 = new ByteArrayOutputStream();
         DataOutputStream dos6 = new DataOutputStream(baos6);
         for(int i=0; i<buffer_index; i++) {
            dos6.writeShort(terrain_buffer[i]);
         }
         terrain_file.write(baos6.toByteArray());

         ByteArrayOutputStream baos7 = new ByteArrayOutputStream();
         DataOutputStream dos7 = new DataOutputStream(baos7);
         for(int i=0; i<buffer_index; i++) {
            dos7.writeShort(daynight_buffer[i]);
         }
         daynight_file.write(baos7.toByteArray());

         ByteArrayOutputStream baos8 = new ByteArrayOutputStream();
         DataOutputStream dos8 = new DataOutputStream(baos8);
         for(int i=0; i<buffer_index; i++) {
            dos8.writeShort(cloud_buffer[i]);
         }
         cloud_file.write(baos8.toByteArray());

         // Returning buffer_index to 0 is what lets extractData and addFillerToTemporaryFiles
         // reuse the buffers after refilling them.
         buffer_index = 0;
      }
      catch(IOException e) {
         // Reset on failure as well, so the next record starts at slot 0 even after a failed
         // write.
         buffer_index = 0;
         e.printStackTrace();
      }
   }


//updateDateRange() is called by writeExtractedData()

private void updateDateRange() {
   int date_fill_value = -32768;
   int time_fill_value = -32768;

   // Widens the running range with each buffered record whose date and time are both set,
   // comparing dates first and using time only on equal dates. For example, with earliest {100,
   // 50} and latest {100, 60}, a record {100, 40} becomes the new earliest, and a record {101, 10}
   // becomes the new latest because its date is later, whatever its time.
   for(int i=0; i<buffer_index; i++) {

      if(date_buffer[i] == date_fill_value      ||
         time_buffer[i] == time_fill_value      ) {  //fill value

         continue;
      }
      if(earliest_data[0] == date_fill_value ||
          date_buffer[ i ] < earliest_data[0] ||
          date_buffer[ i ] == earliest_data[0] && time_buffer[ i ] <
            earliest_data[1]) {

         earliest_data[0] = date_buffer[i];
         earliest_data[1] = time_buffer[i];

      }
      if(latest_data[0] == date_fill_value ||
          date_buffer[ i ] > latest_data[0] ||
          date_buffer[ i ] == latest_data[0] && time_buffer[ i ] >
            latest_data[1]) {

         latest_data[0] = date_buffer[ i ];
         latest_data[1] = time_buffer[ i ];

      }
   }
}

   /**
    * Appends number_to_add records holding only fill values, with contains_data 0, so the files
    * keep one value per record for entries without source data. It shares the buffers and flush
    * rule of extractData, so it also needs prepareForDataExtraction first. For example, with
    * buffer_index 95 and number_to_add 10, slots 95 to 99 are filled, a batch of 100 is written,
    * and the last 5 go to slots 0 to 4.
    */
   @Override
   public void addFillerToTemporaryFiles(int number_to_add)
   {
      // The short fill is held as an int and cast on each store; -32768 is exactly the smallest
      // short value, so the cast keeps it unchanged.
      int short_fill = -32768;
      int int_fill = -32768;
      float float_fill = -32768.0F;
      for(int i=0; i<number_to_add; i++) {
         contains_data_buffer[buffer_index] = 0;
         date_buffer[buffer_index] = int_fill;
         time_buffer[buffer_index] = int_fill;
         lat_buffer[buffer_index] = float_fill;
         lon_buffer[buffer_index] = float_fill;
         qc_buffer[buffer_index] = (short) short_fill;
         terrain_buffer[buffer_index] = (short) short_fill;
         daynight_buffer[buffer_index] = (short) short_fill;
         cloud_buffer[buffer_index] = (short) short_fill;

         buffer_index++;
         if(buffer_index >= BUFFER_SIZE) {
            writeExtractedData();
            Arrays.fill(contains_data_buffer, (short) 0);
            Arrays.fill(date_buffer, -32768);
            Arrays.fill(time_buffer, -32768);
            Arrays.fill(lat_buffer, -32768.0F);
            Arrays.fill(lon_buffer, -32768.0F);
            Arrays.fill(qc_buffer, (short) short_fill);
            Arrays.fill(terrain_buffer, (short) short_fill);
            Arrays.fill(daynight_buffer, (short) short_fill);
            Arrays.fill(cloud_buffer, (short) short_fill);
         }
      }
   }


   /**
    * Ends a batch extraction. The final flush writes the partial batch that the 100-record trigger
    * has not yet written; then the buffers are released and the streams closed. The extraction
    * methods must not be called again until prepareForDataExtraction runs.
    */
   @Override
   public void finishDataExtraction()
   {
      writeExtractedData();

      contains_data_buffer = null;
      date_buffer = null;
      time_buffer = null;
      lat_buffer = null;
      lon_buffer = null;
      qc_buffer = null;
      terrain_buffer = null;
      daynight_buffer = null;
      cloud_buffer = null;
      try {
         contains_data_file.close();
         date_file.close();
         time_file.close();
         lat_file.close();
         lon_file.close();
         qc_file.close();
         terrain_file.close();
         daynight_file.close();
         cloud_file.close();
      }
      catch(IOException e) {
         e.printStackTrace();
      }
   }


   /**
    * Returns at most one location plotter, which draws from the latitude and longitude files, so
    * it depends on a finished extraction. The baseline group always gets one, and any other group
    * gets one only when the panel's show-location setting is on. The group name is passed as the
    * label only when getShowSatName is true; otherwise the label is empty.
    */
   @Override
   public Vector createMapPlotters(PlatformPanel platform_panel)
   {
      // The panel must be this platform's own panel type, or the cast fails.
      AirsNCPlatformPanel airs_panel = (AirsNCPlatformPanel) platform_panel;
      Vector map_plotters = new Vector();
      if(is_baseline_group == true) {
         String description = "";
         if(airs_panel.getShowSatName() == true) {
            description = getPlatformDescription();
         }
         map_plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
                                                   description, number_of_records, is_baseline_group));
      }
      else if(airs_panel.getShowLocation() == true) {
         String description = getPlatformDescription();
         if(airs_panel.getShowSatName() == false) {
            description = "";
         }
         map_plotters.add(new PdispLocationPlotter(lat_filename, lon_filename, Color.black,
                                                   description, number_of_records, is_baseline_group));
      }

      return(map_plotters);
   }


   /**
    * Adds a surface plotter only when the panel asks for it, passing the fixed surface_pressure;
    * the last two arguments are fill values.
    */
   @Override
   public Vector createGraphPlotters(PlatformPanel platform_panel)
   {
      AirsNCPlatformPanel airs_panel = (AirsNCPlatformPanel) platform_panel;
      Vector graph_plotters = new Vector();

      if(airs_panel.getShowSurface() == true) {
         String description = getPlatformDescription();
         graph_plotters.add(new ProfileSurfacePlotter(description, surface_pressure, -32768.0F, -32768));
      }

      return(graph_plotters);
   }


   /**
    * Resets every filter so all records pass, without reading panel settings. Availability for the
    * baseline group is the exception: doAvailabilityCheck with a null panel treats both settings
    * as on, but the baseline override still hides records stored as 0 or -32768. Nothing happens
    * until display_record exists, and display_record is set all on without being combined with the
    * new sets.
    */
   @Override
   public void turnAllCollocationsOn()
   {
      if(display_record != null) {

         // Calling clear and then flip(0, n) sets exactly bits 0 to n-1; this idiom is used
         // throughout, and bits from n upward stay clear.
         display_record.clear();
         display_record.flip(0, number_of_records);

         if(is_baseline_group == true) {
            doAvailabilityCheck(null);
         }
         else {
            availability_bit_set = new BitSet(number_of_records);
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
         }

         qc_bit_set = new BitSet(number_of_records);
         qc_bit_set.clear();
         qc_bit_set.flip(0, number_of_records);

         terrain_bit_set = new BitSet(number_of_records);
         terrain_bit_set.clear();
         terrain_bit_set.flip(0, number_of_records);

         daynight_bit_set = new BitSet(number_of_records);
         daynight_bit_set.clear();
         daynight_bit_set.flip(0, number_of_records);

         cloud_bit_set = new BitSet(number_of_records);
         cloud_bit_set.clear();
         cloud_bit_set.flip(0, number_of_records);
      }
   }


   /**
    * Resizes for a new record count and rebuilds every filter from the panel.
    * turnAllCollocationsOn fills the sets first, but decideWhichToDisplay with ALL discards and
    * recomputes all of them, so the result depends only on the panel settings and the files. The
    * result is left in display_record, and the return value is always null.
    */
   @Override
   public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel platform_panel)
   {
      this.number_of_records = number_of_records;
      display_record = new BitSet(number_of_records);
      turnAllCollocationsOn();
      decideWhichToDisplay(ALL, platform_panel);
      return(null);
   }


   /**
    * Rebuilds the filter named by option, plus any other filter that is still null, then combines
    * them all. For example, QC rebuilds only the quality set and reuses the other four, while an
    * unrecognised option rebuilds only the sets already null. The returned BitSet is the
    * display_record field itself, so a caller holding it sees later rebuilds.
    */
   @Override
   public BitSet decideWhichToDisplay(int option, PlatformPanel platform_panel)
   {
      AirsNCPlatformPanel airs_panel = (AirsNCPlatformPanel) platform_panel;
      switch(option) {
         case(ALL):
            availability_bit_set = null;
            qc_bit_set = null;
            terrain_bit_set = null;
            daynight_bit_set = null;
            cloud_bit_set = null;
            break;
         case(AVAILABILITY):
            availability_bit_set = null;
            break;
         case(QC):
            qc_bit_set = null;
            break;
         case(TERRAIN):
            terrain_bit_set = null;
            break;
         case(DAYNIGHT):
            daynight_bit_set = null;
            break;
         case(CLOUD):
            cloud_bit_set = null;
            break;
      }

      // Each rebuild reads only its own temporary file, so the order of these checks does not
      // affect the result.
      if(availability_bit_set == null) {
         doAvailabilityCheck(airs_panel);
      }
      if(qc_bit_set == null) {
         doQCCheck(airs_panel);
      }
      if(terrain_bit_set == null) {
         doTerrainCheck(airs_panel);
      }
      if(daynight_bit_set == null) {
         doDayNightCheck(airs_panel);
      }
      if(cloud_bit_set == null) {
         doCloudCheck(airs_panel);
      }

      // Starts from all records 0 to number_of_records-1 and removes every record that any filter
      // has cleared.
      display_record.clear();
      display_record.flip(0, number_of_records);

      display_record.and(availability_bit_set);
      display_record.and(qc_bit_set);
      display_record.and(terrain_bit_set);
      display_record.and(daynight_bit_set);
      display_record.and(cloud_bit_set);

      return(display_record);
   }


   /**
    * Builds the availability set from the codes written during extraction: 1 where both
    * coordinates were present, 0 where not, and -32768 for filler. settings[0] keeps code 1 and
    * settings[1] keeps code 0, and a null panel means both are on. When both are on, no file is
    * read and every record passes.
    */
   private void doAvailabilityCheck(AirsNCPlatformPanel airs_panel)
   {
      boolean[] content_settings = new boolean[2];
      if(airs_panel != null) {
         content_settings = airs_panel.getAvailabilitySettings();
      }
      else {
         Arrays.fill(content_settings, true);
      }

      availability_bit_set = new BitSet(number_of_records);
      boolean show_contains_data = content_settings[0];
      boolean show_empty_records = content_settings[1];
      // The baseline group drops records without data whatever the panel says, which forces the
      // file read below.
      if(is_baseline_group == true) {
         show_empty_records = false;
      }
      if((show_contains_data == true) &&
         (show_empty_records == true)) {
         availability_bit_set.clear();
         availability_bit_set.flip(0, number_of_records);
      }
      else {
         // In this branch a stored -32768 is hidden regardless of the settings.
         DataInputStream data_input = null;
         try {
            data_input = new DataInputStream(new FileInputStream(contains_data_filename));
            int record_num = 0;
            while(record_num < number_of_records) {
               // Reads in chunks of up to BUFFER_SIZE shorts: for 250 records the chunks are 100,
               // 100 and 50 values, that is 200, 200 and 100 bytes. readFully throws if the file
               // is shorter, and the bits for records not yet reached stay clear, so those records
               // are hidden.
               int temp_size = BUFFER_SIZE;
               if((record_num+BUFFER_SIZE) > number_of_records) {
                  temp_size = number_of_records - record_num;
               }
               byte[] temp_data = new byte[temp_size*2];
               data_input.readFully(temp_data);
               DataInputStream temp_stream = new DataInputStream(new ByteArrayInputStream(temp_data));

               for(int i=0; i<temp_size; i++) {
                  short data_point = temp_stream.readShort();

                  boolean show_point = true;
                  if(data_point == -32768) {
                     show_point = false;
                  }
                  if((show_contains_data == false) && (data_point == 1)) {
                     show_point = false;
                  }
                  if((show_empty_records == false) && (data_point == 0)) {
                     show_point = false;
                  }
                  availability_bit_set.set(record_num, show_point);

                  record_num++;
               }
            }

            data_input.close();
         }
         catch(IOException e) {
            e.printStackTrace();
         }
         finally {
            EdgeUtils.closeQuietly(data_input);
         }
      }
   }


   /**
    * Builds the quality set from the codes written by extractData. settings[0] keeps code 0
    * (source value at or above 800), settings[1] keeps code 1 (below 800) and settings[2] keeps
    * -32768, where the source value was missing. With all three on, the file is not read. Unlike
    * doAvailabilityCheck, this needs a non-null panel.
    */
   private void doQCCheck(AirsNCPlatformPanel airs_panel)
   {
      boolean[] qc_settings = airs_panel.getQCSettings();
      qc_bit_set = new BitSet(number_of_records);

      if((qc_settings[0] == true) &&
         (qc_settings[1] == true) &&
         (qc_settings[2] == true)) {
         qc_bit_set.clear();
         qc_bit_set.flip(0, number_of_records);
      }
      else {
         DataInputStream data_input = null;
         try {
            data_input = new DataInputStream(new FileInputStream(qc_filename));
            int record_num = 0;
            while(record_num < number_of_records) {
               int temp_size = BUFFER_SIZE;
               if((record_num+BUFFER_SIZE) > number_of_records) {
                  temp_size = number_of_records - record_num;
               }
               byte[] temp_data = new byte[temp_size*2];
               data_input.readFully(temp_data);
               DataInputStream temp_stream = new DataInputStream(new ByteArrayInputStream(temp_data));

               for(int i=0; i<temp_size; i++) {
                  short data_point = temp_stream.readShort();

                  boolean show_point = true;

                  if((qc_settings[0] == false) && (data_point == 0)) {
                     show_point = false;
                  }
                  if((qc_settings[1] == false) && (data_point == 1)) {
                     show_point = false;
                  }
                  if((qc_settings[2] == false) && (data_point == -32768)) {
                     show_point = false;
                  }
                  qc_bit_set.set(record_num, show_point);

                  record_num++;
               }
            }

            data_input.close();
         }
         catch(IOException e) {
            e.printStackTrace();
         }
         finally {
            EdgeUtils.closeQuietly(data_input);
         }
      }
   }


   /**
    * Builds the terrain set from the stored surface-type codes. The nine settings map, in order,
    * to codes 2, 1, 0, 4, 3, 7, 5, 6 and -128, which is not the numeric order of the codes. A
    * stored -32768, written by filler or when the variable was missing, matches none of the tests
    * and stays shown.
    */
   private void doTerrainCheck(AirsNCPlatformPanel airs_panel)
   {
      boolean[] terrain_settings = airs_panel.getTerrainSettings();
      terrain_bit_set = new BitSet(number_of_records);

      // With all nine settings on, every record is kept and the file is not read.
      if((terrain_settings[0] == true) &&
         (terrain_settings[1] == true) &&
         (terrain_settings[2] == true) &&
         (terrain_settings[3] == true) &&
         (terrain_settings[4] == true) &&
         (terrain_settings[5] == true) &&
         (terrain_settings[6] == true) &&
         (terrain_settings[7] == true) &&
         (terrain_settings[8] == true)) {
         terrain_bit_set.clear();
         terrain_bit_set.flip(0, number_of_records);
      }
      else {
         DataInputStream data_input = null;
         try {
            data_input = new DataInputStream(new FileInputStream(terrain_filename));
            int record_num = 0;
            while(record_num < number_of_records) {
               int temp_size = BUFFER_SIZE;
               if((record_num+BUFFER_SIZE) > number_of_records) {
                  temp_size = number_of_records - record_num;
               }
               byte[] temp_data = new byte[temp_size*2];
               data_input.readFully(temp_data);
               DataInputStream temp_stream = new DataInputStream(new ByteArrayInputStream(temp_data));

               for(int i=0; i<temp_size; i++) {
                  short data_point = temp_stream.readShort();

                  boolean show_point = true;
                  if((terrain_settings[0] == false) && (data_point == 2)) {
                     show_point = false;
                  }
                  if((terrain_settings[1] == false) && (data_point == 1)) {
                     show_point = false;
                  }
                  if((terrain_settings[2] == false) && (data_point == 0)) {
                     show_point = false;
                  }
                  if((terrain_settings[3] == false) && (data_point == 4)) {
                     show_point = false;
                  }
                  if((terrain_settings[4] == false) && (data_point == 3)) {
                     show_point = false;
                  }
                  if((terrain_settings[5] == false) && (data_point == 7)) {
                     show_point = false;
                  }
                  if((terrain_settings[6] == false) && (data_point == 5)) {
                     show_point = false;
                  }
                  if((terrain_settings[7] == false) && (data_point == 6)) {
                     show_point = false;
                  }
                  if((terrain_settings[8] == false) && (data_point == -128)) {
                     show_point = false;
                  }
                  terrain_bit_set.set(record_num, show_point);

                  record_num++;
               }
            }

            data_input.close();
         }
         catch(IOException e) {
            e.printStackTrace();
         }
         finally {
            EdgeUtils.closeQuietly(data_input);
         }
      }
   }


   /**
    * Uses the same chunked read as the other filters, over the day-night codes: settings[0], [1]
    * and [2] keep codes 0, 1 and 2, and settings[3] keeps -128. As with terrain, a stored -32768
    * matches no test and stays shown.
    */
   private void doDayNightCheck(AirsNCPlatformPanel airs_panel)
   {
      boolean[] daynight_settings = airs_panel.getDayNightSettings();
      daynight_bit_set = new BitSet(number_of_records);

      if((daynight_settings[0] == true) &&
         (daynight_settings[1] == true) &&
         (daynight_settings[2] == true) &&
         (daynight_settings[3] == true)) {
         daynight_bit_set.clear();
         daynight_bit_set.flip(0, number_of_records);
      }
      else {
         DataInputStream data_input = null;
         try {
            data_input = new DataInputStream(new FileInputStream(daynight_filename));
            int record_num = 0;
            while(record_num < number_of_records) {
               int temp_size = BUFFER_SIZE;
               if((record_num+BUFFER_SIZE) > number_of_records) {
                  temp_size = number_of_records - record_num;
               }
               byte[] temp_data = new byte[temp_size*2];
               data_input.readFully(temp_data);
               DataInputStream temp_stream = new DataInputStream(new ByteArrayInputStream(temp_data));

               for(int i=0; i<temp_size; i++) {
                  short data_point = temp_stream.readShort();

                  boolean show_point = true;
                  if((daynight_settings[0] == false) && (data_point == 0)) {
                     show_point = false;
                  }
                  if((daynight_settings[1] == false) && (data_point == 1)) {
                     show_point = false;
                  }
                  if((daynight_settings[2] == false) && (data_point == 2)) {
                     show_point = false;
                  }
                  if((daynight_settings[3] == false) && (data_point == -128)) {
                     show_point = false;
                  }
                  daynight_bit_set.set(record_num, show_point);

                  record_num++;
               }
            }

            data_input.close();
         }
         catch(IOException e) {
            e.printStackTrace();
         }
         finally {
            EdgeUtils.closeQuietly(data_input);
         }
      }
   }


   /**
    * Filters on the cloud buckets built in extractData. settings[0] keeps code 0 (fraction 0),
    * settings[1] keeps code 1 (above 0 up to 50 after scaling), settings[2] keeps code 2 (above
    * 50) and settings[3] keeps the -32768 records that had no usable value.
    */
   private void doCloudCheck(AirsNCPlatformPanel airs_panel)
   {
      boolean[] cloud_settings = airs_panel.getCloudSettings();
      cloud_bit_set = new BitSet(number_of_records);

      if((cloud_settings[0] == true) &&
         (cloud_settings[1] == true) &&
         (cloud_settings[2] == true) &&
         (cloud_settings[3] == true)) {
         cloud_bit_set.clear();
         cloud_bit_set.flip(0, number_of_records);
      }
      else {
         DataInputStream data_input = null;
         try {
            data_input = new DataInputStream(new FileInputStream(cloud_filename));
            int record_num = 0;
            while(record_num < number_of_records) {
               int temp_size = BUFFER_SIZE;
               if((record_num+BUFFER_SIZE) > number_of_records) {
                  temp_size = number_of_records - record_num;
               }
               byte[] temp_data = new byte[temp_size*2];
               data_input.readFully(temp_data);
               DataInputStream temp_stream = new DataInputStream(new ByteArrayInputStream(temp_data));

               for(int i=0; i<temp_size; i++) {
                  short data_point = temp_stream.readShort();

                  boolean show_point = true;
                  if((cloud_settings[0] == false) && (data_point == 0)) {
                     show_point = false;
                  }
                  if((cloud_settings[1] == false) && (data_point == 1)) {
                     show_point = false;
                  }
                  if((cloud_settings[2] == false) && (data_point == 2)) {
                     show_point = false;
                  }
                  if((cloud_settings[3] == false) && (data_point == -32768)) {
                     show_point = false;
                  }
                  cloud_bit_set.set(record_num, show_point);

                  record_num++;
               }
            }

            data_input.close();
         }
         catch(IOException e) {
            e.printStackTrace();
         }
         finally {
            EdgeUtils.closeQuietly(data_input);
         }
      }
   }


   @Override
   public BitSet decideWhichToUseForAutoVstat(int option,
                                  boolean use_ultra_filter,
                                  boolean vstat_use_mr,
                                  boolean use_extra_mr,
                                  boolean use_r1_filter)
   {
      // this class always returns all collocations for auto vstat
      BitSet auto_vstat_bits = new BitSet(number_of_records);
      auto_vstat_bits.clear();
      auto_vstat_bits.flip(0, number_of_records);
      return(auto_vstat_bits);
   }


   @Override
   public void addDataBuffer(short[] records)
   {
      // does not apply to AIRS nc files; data extracted from nc group
   }


   /**
    * Sizes display_record for the new count with every bit clear; the five filter sets are left
    * unchanged.
    */
   @Override
   public void setNumberOfCollocations(int number_of_records)
   {
      this.number_of_records = number_of_records;
      display_record = new BitSet(this.number_of_records);
   }


   /**
    * Loads every variable of record index from the group into the fields, replacing the previous
    * record, then derives contains_data, the fixed surface pressure and three dewpoint arrays. All
    * later single-record methods read these fields, so this must run before them.
    */
   @Override
   public void addData(Group data_group, int index)
   {
      // The read helpers take the NetCDF variable names verbatim, including the '=' and '-'
      // characters that some of them contain.
      latitude = readFloat(data_group, index, "latitude");
      longitude = readFloat(data_group, index, "longitude");
      date = readInteger(data_group, index, "date");
      time = readInteger(data_group, index, "time");
      // Profile arrays are read with 100 levels and the cloud arrays with 2; buildLevelDataTable,
      // buildParameterTable and the dewpoint loop below index the arrays on these lengths.
      after_regression_temperature = readFloatArray(data_group, index, "after_regression_temperature", 100);
      after_regression_water_vapor_mixing_ratio = readFloatArray(data_group, index, "after_regression_water_vapor_mixing_ratio", 100);
      cloud_fraction = readFloatArray(data_group, index, "cloud_fraction", 2);
      cloud_fraction_qc = readByteArray(data_group, index, "cloud_fraction_qc", 2);
      cloud_top_pressure = readFloatArray(data_group, index, "cloud_top_pressure", 2);
      cloud_top_pressure_qc = readByteArray(data_group, index, "cloud_top_pressure_qc", 2);
      cloud_top_temperature = readFloatArray(data_group, index, "cloud_top_temperature", 2);
      cloud_top_temperature_qc = readByteArray(data_group, index, "cloud_top_temperature_qc", 2);
      daily_granule_number = readShort(data_group, index, "daily_granule_number");
      day_night_flag = readByte(data_group, index, "day-night_flag");
      field_of_view_within_scan_line = readShort(data_group, index, "field_of_view_within_scan_line");
      first_guess_surface_pressure = readFloat(data_group, index, "first_guess_surface_pressure");
      first_guess_surface_pressure_qc = readByte(data_group, index, "first_guess_surface_pressure_qc");
      high_pressure_index_qc_0 = readShort(data_group, index, "high_pressure_index_qc=0");
      high_pressure_index_qc_0_or_1 = readShort(data_group, index, "high_pressure_index_qc=0_or_1");
      land_fraction = readFloat(data_group, index, "land_fraction");
      land_fraction_error = readFloat(data_group, index, "land_fraction_error");
      last_used_pressure_index = readShort(data_group, index, "last_used_pressure_index");
      max_pressure_temperature_qc_0 = readFloat(data_group, index, "max_pressure_temperature_qc=0");
      max_pressure_temperature_qc_0_or_1 = readFloat(data_group, index, "max_pressure_temperature_qc=0_or_1");
      mean_topography = readFloat(data_group, index, "mean_topography");
      mean_topography_error = readFloat(data_group, index, "mean_topography_error");
      mw_only_temperature = readFloatArray(data_group, index, "mw_only_temperature", 100);
      mw_only_temperature_qc = readByteArray(data_group, index, "mw_only_temperature_qc", 100);
      mw_only_water_vapor_mixing_ratio = readFloatArray(data_group, index, "mw_only_water_vapor_mixing_ratio", 100);
      mw_only_water_vapor_mixing_ratio_qc = readByteArray(data_group, index, "mw_only_water_vapor_mixing_ratio_qc", 100);
      number_of_cloud_layers = readByte(data_group, index, "number_of_cloud_layers");
      orbital_node = readByte(data_group, index, "orbital_node");
      pressure = readFloatArray(data_group, index, "pressure", 100);
      scan_line_within_granule = readShort(data_group, index, "scan_line_within_granule");
      solar_zenith_angle = readFloat(data_group, index, "solar_zenith_angle");
      surface_air_temperature = readFloat(data_group, index, "surface_air_temperature");
      surface_air_temperature_after_first_retrieval = readFloat(data_group, index, "surface_air_temperature_after_first_retrieval");
      surface_air_temperature_error = readFloat(data_group, index, "surface_air_temperature_error");
      surface_air_temperature_qc = readByte(data_group, index, "surface_air_temperature_qc");
      surface_skin_temperature = readFloat(data_group, index, "surface_skin_temperature");
      surface_skin_temperature_error = readFloat(data_group, index, "surface_skin_temperature_error");
      surface_skin_temperature_qc = readByte(data_group, index, "surface_skin_temperature_qc");
      surface_temperature_after_first_retrieval = readFloat(data_group, index, "surface_temperature_after_first_retrieval");
      surface_type = readByte(data_group, index, "surface_type");
      temperature = readFloatArray(data_group, index, "temperature", 100);
      temperature_error = readFloatArray(data_group, index, "temperature_error", 100);
      temperature_qc = readByteArray(data_group, index, "temperature_qc", 100);
      total_cloud_amount = readFloat(data_group, index, "total_cloud_amount");
      total_cloud_amount_qc = readByte(data_group, index, "total_cloud_amount_qc");
      total_precipitable_water = readFloat(data_group, index, "total_precipitable_water");
      total_precipitable_water_error = readFloat(data_group, index, "total_precipitable_water_error");
      total_precipitable_water_qc = readByte(data_group, index, "total_precipitable_water_qc");
      tropopause_pressure = readFloat(data_group, index, "tropopause_pressure");
      tropopause_pressure_qc = readByte(data_group, index, "tropopause_pressure_qc");
      tropopause_temperature = readFloat(data_group, index, "tropopause_temperature");
      tropopause_temperature_qc = readByte(data_group, index, "tropopause_temperature_qc");
      water_vapor_mixing_ratio = readFloatArray(data_group, index, "water_vapor_mixing_ratio", 100);
      water_vapor_mixing_ratio_error = readFloatArray(data_group, index, "water_vapor_mixing_ratio_error", 100);
      water_vapor_mixing_ratio_qc = readByteArray(data_group, index, "water_vapor_mixing_ratio_qc", 100);

      // Latitude alone decides whether the record has data; any other variable may still hold fill
      // values.
      contains_data = (latitude != -32768.0F);

      // surface pressure is not in the file; a fixed value is used
      surface_pressure = 1100;

      // Sized from the mixing-ratio array and indexed in step with pressure and the other two
      // moisture arrays, all of which are read with 100 levels.
      dewpoint = new float[water_vapor_mixing_ratio.length];
      mw_only_dewpoint = new float[water_vapor_mixing_ratio.length];
      after_regression_dewpoint = new float[water_vapor_mixing_ratio.length];
      for(int i=0; i<water_vapor_mixing_ratio.length; i++) {
         // Each dewpoint is converted only when both inputs at that level are set; otherwise the
         // level gets -32768, which the profile builders later skip.
         if((water_vapor_mixing_ratio[i] != -32768.0F) &&
            (pressure[i] != -32768.0F)) {
            dewpoint[i] = EdgeUtils.convertToDewPoint(water_vapor_mixing_ratio[i], pressure[i]);
         }
         else {
            dewpoint[i] = -32768.0F;
         }
         if((mw_only_water_vapor_mixing_ratio[i] != -32768.0F) &&
            (pressure[i] != -32768.0F)) {
            mw_only_dewpoint[i] = EdgeUtils.convertToDewPoint(mw_only_water_vapor_mixing_ratio[i], pressure[i]);
         }
         else {
            mw_only_dewpoint[i] = -32768.0F;
         }
         if((after_regression_water_vapor_mixing_ratio[i] != -32768.0F) &&
            (pressure[i] != -32768.0F)) {
            after_regression_dewpoint[i] = EdgeUtils.convertToDewPoint(after_regression_water_vapor_mixing_ratio[i], pressure[i]);
         }
         else {
            after_regression_dewpoint[i] = -32768.0F;
         }
      }
   }


   @Override
   public boolean containsData()
   {
      return(contains_data);
   }


   @Override
   public void setIsBaselinePlatform(boolean is_baseline)
   {
      this.is_baseline_group = is_baseline;
   }


   @Override
   public int getPlatformType()
   {
      return(data_group_type);
   }


   @Override
   public String getPlatformDescription()
   {
      return(data_group_name);
   }


   @Override
   public String getExtraPlatformInfo()
   {
      return("");
   }


   @Override
   public float getLatitude()
   {
      return(latitude);
   }


   @Override
   public float getLongitude()
   {
      return(longitude);
   }


   /**
    * Splits the packed date by division: the digits above the last four give the year, the next
    * two the month and the last two the day. The result reads month/day/year, with only the day
    * padded to two digits.
    */
   @Override
   public String getDateString()
   {
      int year = date/10000;
      int month = (date%10000)/100;
      int day = date%100;
      String date_string = "" + month + "/";
      if(day < 10) {
         date_string += "0";
      }
      date_string += day + "/" + year;
      return(date_string);
   }


   @Override
   public int getDate()
   {
      return(date);
   }


   /**
    * Splits the packed time the same way and pads each part to two digits. For example, 93005
    * gives hour 9, minute 30 and second 5, and the string "09:30:05".
    */
   @Override
   public String getTimeString()
   {
      int hour = time/10000;
      int minute = (time%10000)/100;
      int second = time%100;
      String time_string = "" + hour + ":";
      if(hour < 10) {
         time_string = "0" + time_string;
      }
      if(minute < 10) {
         time_string += "0" + minute + ":";
      }
      else {
         time_string += minute + ":";
      }
      if(second < 10) {
         time_string += "0" + second;
      }
      else {
         time_string += second;
      }
      return(time_string);
   }


   @Override
   public int getTime()
   {
      return(time);
   }


   /**
    * Opens the time-difference file on every call and reads the float at byte offset record_num*4;
    * for example, record 3 skips 12 bytes. Any read failure is printed and -32768 is returned.
    */
   @Override
   public float getTimeDifference(int record_num)
   {
      float time_diff = -32768.0F;
      DataInputStream data_input = null;
      try {
         data_input = new DataInputStream(new FileInputStream(time_diff_filename));
         data_input.skipBytes(record_num*4);
         time_diff = data_input.readFloat();
         data_input.close();
      }
      catch(IOException e) {
         e.printStackTrace();
      }
      finally {
         EdgeUtils.closeQuietly(data_input);
      }
      return(time_diff);
   }


   /**
    * Uses the same per-call offset read as getTimeDifference, on the distance-difference file.
    */
   @Override
   public float getDistanceDifference(int record_num)
   {
      float distance_diff = -32768.0F;
      DataInputStream data_input = null;
      try {
         data_input = new DataInputStream(new FileInputStream(dist_diff_filename));
         data_input.skipBytes(record_num*4);
         distance_diff = data_input.readFloat();
         data_input.close();
      }
      catch(IOException e) {
         e.printStackTrace();
      }
      finally {
         EdgeUtils.closeQuietly(data_input);
      }
      return(distance_diff);
   }


   /**
    * No sea/non-sea value is kept per record here, so the fill value is returned.
    */
   @Override
   public int getSeaNonSea()
   {
      return(-32768);
   }


   /**
    * Passes unless the stored value is set and below 800, so a missing value (-32768) counts as a
    * pass. The same threshold produces code 0 in the quality file written by extractData.
    */
   @Override
   public boolean getQCFlag()
   {
      boolean qc_flag = true;

      if(max_pressure_temperature_qc_0_or_1 != -32768.0F) {
         if(max_pressure_temperature_qc_0_or_1 < 800) {
            qc_flag = false;
         }
      }

      return(qc_flag);
   }


   /**
    * Profile types 0 and 1 both receive the retrieval profile at index 0. Any other type gets null
    * entries, which keeps both lists parallel to overlap_profile_types. When the record has no
    * data, index 0 is itself null. quality_flags is all 0, and instrument_type and terrain are
    * fill values.
    */
   @Override
   public NarcsData getDataForNarcs(int[] overlap_profile_types)
   {
      float lat = getLatitude();
      float lon = getLongitude();

      String id_string = null;
      int instrument_type = -32768;
      int terrain = -32768;
      int[] quality_flags = new int[overlap_profile_types.length];
      Arrays.fill(quality_flags, 0);
      Vector temp_prof_list = new Vector();
      Vector dewp_prof_list = new Vector();

      // The moisture list is filled from getWaterVaporProfiles, so it carries mixing-ratio
      // profiles rather than dewpoint profiles.
      Profile[] temp_prof_arr = getTemperatureProfiles();
      Profile[] dewp_prof_arr = getWaterVaporProfiles();
      for(int i=0; i<overlap_profile_types.length; i++) {
         if(overlap_profile_types[i] == 1) {
            temp_prof_list.add(temp_prof_arr[0]);
            dewp_prof_list.add(dewp_prof_arr[0]);
         }
         else if(overlap_profile_types[i] == 0) {
            temp_prof_list.add(temp_prof_arr[0]);
            dewp_prof_list.add(dewp_prof_arr[0]);
         }
         else {
            temp_prof_list.add(null);
            dewp_prof_list.add(null);
         }
      }

      NarcsData narcs_data = new NarcsData(contains_data,
                                           getQCFlag(),
                                           lat,
                                           lon,
                                           id_string,
                                           instrument_type,
                                           terrain,
                                           quality_flags,
                                           surface_pressure,
                                           overlap_profile_types,
                                           temp_prof_list,
                                           dewp_prof_list);

      return(narcs_data);
   }


   /**
    * Matches profiles the same way as the overload above, but over this platform's own types {1,
    * 5, 8}. Slot 0 gets the main retrieval profiles, and slots 1 and 2 get null because neither 5
    * nor 8 is 0 or 1. This overload also passes the date, the time, a fill day-night value and
    * total precipitable water.
    */
   @Override
   public NarcsData getDataForNarcs()
   {
      int[] overlap_profile_types = getProfileTypes();
      float lat = getLatitude();
      float lon = getLongitude();
      int obs_date = getDate();
      int obs_time = getTime();
      String id_string = null;
      int instrument_type = -32768;
      int terrain = -32768;
      int daynight = -32768;
      int[] quality_flags = new int[overlap_profile_types.length];
      Arrays.fill(quality_flags, 0);
      Vector temp_prof_list = new Vector();
      Vector dewp_prof_list = new Vector();

      Profile[] temp_prof_arr = getTemperatureProfiles();
      Profile[] dewp_prof_arr = getWaterVaporProfiles();
      for(int i=0; i<overlap_profile_types.length; i++) {
         if(overlap_profile_types[i] == 1) {
            temp_prof_list.add(temp_prof_arr[0]);
            dewp_prof_list.add(dewp_prof_arr[0]);
         }
         else if(overlap_profile_types[i] == 0) {
            temp_prof_list.add(temp_prof_arr[0]);
            dewp_prof_list.add(dewp_prof_arr[0]);
         }
         else {
            temp_prof_list.add(null);
            dewp_prof_list.add(null);
         }
      }

      NarcsData narcs_data = new NarcsData(contains_data,
                                           getQCFlag(),
                                           lat,
                                           lon,
                                           obs_date,
                                           obs_time,
                                           id_string,
                                           instrument_type,
                                           terrain,
                                           daynight,
                                           quality_flags,
                                           surface_pressure,
                                           overlap_profile_types,
                                           temp_prof_list,
                                           dewp_prof_list,
                                           total_precipitable_water);

      return(narcs_data);
   }


   /**
    * Names, types, uncertainty flags and the profile arrays below are parallel over three entries:
    * the main retrieval, the MW-only profile and the after-regression profile.
    */
   @Override
   public String[] getProfileNames()
   {
      String[] profile_names = new String[3];

      String current_platform_name = getPlatformDescription();
      profile_names[0] = current_platform_name;
      profile_names[1] = "  MW-only";
      profile_names[2] = "  After Regression";

      return(profile_names);
   }


   @Override
   public int[] getProfileTypes()
   {
      int[] profile_types = new int[3];
      profile_types[0] = 1;
      profile_types[1] = 5;
      profile_types[2] = 8;

      return(profile_types);
   }


   /**
    * Only the main retrieval has level errors (temperature_error and
    * water_vapor_mixing_ratio_error), which is why only entry 0 is flagged.
    */
   @Override
   public boolean[] getProfileHasUncertaintyFlags()
   {
      boolean[] has_uncertainty = new boolean[3];
      has_uncertainty[0] = true;
      has_uncertainty[1] = false;
      has_uncertainty[2] = false;

      return(has_uncertainty);
   }


   @Override
   public boolean[] getProfileHasDistributionID()
   {
      boolean[] has_distribution_id = new boolean[3];
      Arrays.fill(has_distribution_id, false);

      return(has_distribution_id);
   }


   /**
    * Builds the three temperature profiles from the loaded record, or three nulls when it has no
    * data. Levels whose temperature is -32768 are skipped, and the rest are paired with the
    * pressure at the same index. Each profile is then passed to cleanProfile with the fixed
    * surface pressure and tagged with type 1.
    */
   @Override
   public Profile[] getTemperatureProfiles()
   {
      Profile[] temp_profiles = new Profile[3];
      if(containsData() == false) {
         for(int i=0; i<temp_profiles.length; i++) {
            temp_profiles[i] = null;
         }
      }
      else {
         String current_platform_name = getPlatformDescription();
         temp_profiles[0] = new Profile(0,
                                        current_platform_name,
                                        0,
                                        Color.black,
                                        1,
                                        0);
         for(int i=0; i<temperature.length; i++) {
            if(temperature[i] != -32768.0F) {
               temp_profiles[0].addItem(pressure[i], temperature[i]);
            }
         }

         temp_profiles[1] = new Profile(0,
                                        "mw-only",
                                        0,
                                        Color.black,
                                        1,
                                        0);
         for(int i=0; i<mw_only_temperature.length; i++) {
            if(mw_only_temperature[i] != -32768.0F) {
               temp_profiles[1].addItem(pressure[i], mw_only_temperature[i]);
            }
         }

         temp_profiles[2] = new Profile(0,
                                        "after_regression",
                                        0,
                                        Color.black,
                                        1,
                                        0);
         for(int i=0; i<after_regression_temperature.length; i++) {
            if(after_regression_temperature[i] != -32768.0F) {
               temp_profiles[2].addItem(pressure[i], after_regression_temperature[i]);
            }
         }

         for(int i=0; i<temp_profiles.length; i++) {
            temp_profiles[i].cleanProfile(surface_pressure);
            temp_profiles[i].setProfileType(1);
         }
      }

      return(temp_profiles);
   }


   /**
    * Builds the three dewpoint profiles from the arrays derived in addData, skipping -32768
    * levels. Each profile is trimmed between a cap pressure, computed from the temperature array
    * of the same kind, and the surface pressure, then tagged with type 3.
    */
   @Override
   public Profile[] getDewpointProfiles()
   {
      Profile[] dewp_profiles = new Profile[3];
      dewp_profiles[0] = null;
      if(containsData() == false) {
         for(int i=0; i<dewp_profiles.length; i++) {
            dewp_profiles[i] = null;
         }
      }
      else {
         String current_platform_name = getPlatformDescription();
         dewp_profiles[0] = new Profile(0,
                                        current_platform_name,
                                        0,
                                        Color.black,
                                        1,
                                        1);
         for(int i=0; i<dewpoint.length; i++) {
            if(dewpoint[i] != -32768.0F) {
               dewp_profiles[0].addItem(pressure[i], dewpoint[i]);
            }
         }
         float pressure_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
         dewp_profiles[0].cleanProfile(pressure_cap, surface_pressure);

         dewp_profiles[1] = new Profile(0,
                                        "mw-only",
                                        0,
                                        Color.black,
                                        1,
                                        1);
         for(int i=0; i<mw_only_dewpoint.length; i++) {
            if(mw_only_dewpoint[i] != -32768.0F) {
               dewp_profiles[1].addItem(pressure[i], mw_only_dewpoint[i]);
            }
         }
         pressure_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, mw_only_temperature);
         dewp_profiles[1].cleanProfile(pressure_cap, surface_pressure);

         dewp_profiles[2] = new Profile(0,
                                        "after_regression",
                                        0,
                                        Color.black,
                                        1,
                                        1);
         for(int i=0; i<after_regression_dewpoint.length; i++) {
            if(after_regression_dewpoint[i] != -32768.0F) {
               dewp_profiles[2].addItem(pressure[i], after_regression_dewpoint[i]);
            }
         }
         pressure_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, after_regression_temperature);
         dewp_profiles[2].cleanProfile(pressure_cap, surface_pressure);

         for(int i=0; i<dewp_profiles.length; i++) {
            dewp_profiles[i].setProfileType(3);
         }
      }
      return(dewp_profiles);
   }


   /**
    * Built the same way as getDewpointProfiles, but from the raw mixing ratios and tagged with
    * type 2; each cap still comes from the matching temperature array.
    */
   public Profile[] getWaterVaporProfiles()
   {
      Profile[] wvmr_profiles = new Profile[3];
      for(int i=0; i<wvmr_profiles.length; i++) {
         wvmr_profiles[i] = null;
      }

      if(containsData() == true) {
         String current_platform_name = getPlatformDescription();
         wvmr_profiles[0] = new Profile(0,
                                        current_platform_name,
                                        0,
                                        Color.black,
                                        1,
                                        1);
         for(int i=0; i<water_vapor_mixing_ratio.length; i++) {
            if((water_vapor_mixing_ratio[i] != -32768.0F)) {
               wvmr_profiles[0].addItem(pressure[i], water_vapor_mixing_ratio[i]);
            }
         }
         float pressure_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, temperature);
         wvmr_profiles[0].cleanProfile(pressure_cap, surface_pressure);

         wvmr_profiles[1] = new Profile(0,
                                        "mw-only",
                                        0,
                                        Color.black,
                                        1,
                                        1);
         for(int i=0; i<mw_only_water_vapor_mixing_ratio.length; i++) {
            if((mw_only_water_vapor_mixing_ratio[i] != -32768.0F)) {
               wvmr_profiles[1].addItem(pressure[i], mw_only_water_vapor_mixing_ratio[i]);
            }
         }
         pressure_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, mw_only_temperature);
         wvmr_profiles[1].cleanProfile(pressure_cap, surface_pressure);

         wvmr_profiles[2] = new Profile(0,
                                        "after_regression",
                                        0,
                                        Color.black,
                                        1,
                                        1);
         for(int i=0; i<after_regression_water_vapor_mixing_ratio.length; i++) {
            if((after_regression_water_vapor_mixing_ratio[i] != -32768.0F)) {
               wvmr_profiles[2].addItem(pressure[i], after_regression_water_vapor_mixing_ratio[i]);
            }
         }
         pressure_cap = EdgeUtils.getMoistureProfileCapPressure(pressure, after_regression_temperature);
         wvmr_profiles[2].cleanProfile(pressure_cap, surface_pressure);

         for(int i=0; i<wvmr_profiles.length; i++) {
            wvmr_profiles[i].setProfileType(2);
         }
      }
      return(wvmr_profiles);
   }


   /**
    * Builds one profile per temperature profile that measures its departure from a model profile.
    * The observed values are interpolated onto the model pressures, and at each level where the
    * model value, interpolated value and model uncertainty are all set, k = |observed - model| /
    * uncertainty. For example, 250.0 against 248.0 with uncertainty 0.5 gives 4.0.
    */
   @Override
   public Profile[] getTemperatureKProfiles(Profile model_temp_profile)
   {
      Profile[] temp_k_profiles = getTemperatureProfiles();
      Profile[] temp_k_profile_copies = new Profile[temp_k_profiles.length];
      // With no data or no model profile, this empty branch leaves every copy null, so three nulls
      // are returned.
      if((containsData() == false) ||
         (model_temp_profile == null)) {
      }
      else {
         float[] model_temp_pressures = model_temp_profile.getPressures();
         float[] model_temp_values = model_temp_profile.getValues();
         float[] model_temp_uncertainties = model_temp_profile.getUncertainties();
         for(int i=0; i<temp_k_profiles.length; i++) {
            if(temp_k_profiles[i] == null) {
               continue;
            }
            temp_k_profile_copies[i] = new Profile(0,
                                                   "K Temperature",
                                                   0,
                                                   Color.black,
                                                   1,
                                                   1);

            float[] temp_k_pressures = temp_k_profiles[i].getPressures();
            float[] temp_k_values = temp_k_profiles[i].getValues();
            float[] interpolated_temp_k_values =
                       PressureConverter.interpolateLevelData(model_temp_pressures, temp_k_pressures, temp_k_values);
            for(int j=0; j<model_temp_pressures.length; j++) {
               float temperature_k = -32768.0F;
               if((model_temp_values[j] != -32768.0F) &&
                  (interpolated_temp_k_values[j] != -32768.0F) &&
                  (model_temp_uncertainties[j] != -32768.0F)) {
                  temperature_k = Math.abs(interpolated_temp_k_values[j] - model_temp_values[j])/model_temp_uncertainties[j];
               }
               if(temperature_k != -32768.0F) {
                  temp_k_profile_copies[i].addItem(model_temp_pressures[j], temperature_k);
               }
            }
         }
         // Each k profile is cleaned against the fixed surface pressure and tagged with type 1,
         // the same treatment the source temperature profiles get.
         for(int i=0; i<temp_k_profile_copies.length; i++) {
            if(temp_k_profile_copies[i] == null) {
               continue;
            }
            temp_k_profile_copies[i].cleanProfile(surface_pressure);
            temp_k_profile_copies[i].setProfileType(1);
         }
      }
      return(temp_k_profile_copies);
   }


   /**
    * Applies the k measure of getTemperatureKProfiles to the mixing-ratio profiles. Each model
    * value is first converted with convertToMixingRatio at its level's pressure, and a level is
    * skipped when the model value, interpolated value or uncertainty is -32768. Results are tagged
    * with type 2.
    */
   @Override
   public Profile[] getMoistureKProfiles(Profile model_moisture_profile)
   {
      Profile[] wvmr_k_profiles = getWaterVaporProfiles();
      Profile[] wvmr_k_profile_copies = new Profile[wvmr_k_profiles.length];
      if((containsData() == false) ||
         (model_moisture_profile == null)) {
      }
      else {

         float[] model_moisture_pressures = model_moisture_profile.getPressures();
         float[] model_moisture_values = model_moisture_profile.getValues();
         float[] model_moisture_uncertainties = model_moisture_profile.getUncertainties();
         for(int i=0; i<wvmr_k_profiles.length; i++) {
            if(wvmr_k_profiles[i] == null) {
               continue;
            }
            wvmr_k_profile_copies[i] = new Profile(0,
                                                   "K Moisture",
                                                   0,
                                                   Color.black,
                                                   1,
                                                   2);
            float[] wvmr_k_pressures = wvmr_k_profiles[i].getPressures();
            float[] wvmr_k_values = wvmr_k_profiles[i].getValues();
            float[] interpolated_wvmr_k_values =
                       PressureConverter.interpolateLevelData(model_moisture_pressures, wvmr_k_pressures, wvmr_k_values);
            for(int j=0; j<model_moisture_pressures.length; j++) {
               float k_moisture = -32768.0F;

               // model values are converted to mixing ratio before comparing
               float mixing_ratio = -32768.0F;
               if(model_moisture_values[j] != -32768.0F) {
                  mixing_ratio = EdgeUtils.convertToMixingRatio(model_moisture_pressures[j], model_moisture_values[j]);
               }
               if((mixing_ratio != -32768.0F) &&
                  (interpolated_wvmr_k_values[j] != -32768.0F) &&
                  (model_moisture_uncertainties[j] != -32768.0F)) {
                  k_moisture = Math.abs(interpolated_wvmr_k_values[j] - mixing_ratio)/model_moisture_uncertainties[j];
               }

               if(k_moisture != -32768.0F) {
                  wvmr_k_profile_copies[i].addItem(model_moisture_pressures[j], k_moisture);
               }
            }
         }
         for(int i=0; i<wvmr_k_profile_copies.length; i++) {
            if(wvmr_k_profile_copies[i] == null) {
               continue;
            }
            wvmr_k_profile_copies[i].cleanProfile(surface_pressure);
            wvmr_k_profile_copies[i].setProfileType(2);
         }
      }
      return(wvmr_k_profile_copies);
   }


   /**
    * Returns the main retrieval's level data for statistics only for options 0, 1 and 98, and null
    * otherwise. The ten slots hold, in order: pressure, temperature, an all-fill array, pressure,
    * dewpoint, the same fill array, surface pressure, total precipitable water, the quality flag
    * and a source label. The scalars are added autoboxed, and both fill slots refer to one array.
    */
   @Override
   public Vector getDataForVstats(int option)
   {
      Vector data = null;
      if((option == 1) ||
         (option == 0) ||
         (option == 98)) {

         data = new Vector(10);
         float[] dummy_array = new float[pressure.length];
         Arrays.fill(dummy_array, -32768.0F);
         data.add(pressure);
         data.add(temperature);
         data.add(dummy_array);
         data.add(pressure);
         data.add(dewpoint);
         data.add(dummy_array);
         data.add(surface_pressure);
         data.add(total_precipitable_water);
         data.add(getQCFlag());
         data.add("Airs");
      }

      return(data);
   }


   /**
    * Reads one record straight from the group for statistics, leaving the loaded record fields
    * alone except contains_data and surface_pressure, which it overwrites. profile_type 0, 1 and 2
    * pick the main, MW-only or after-regression arrays; any other value leaves temperature and
    * mixing ratio all -32768. Level errors come only with type 0. Any exception yields an empty
    * VstatProfileData.
    */
   @Override
   public VstatProfileData getVstatProfileData(Group data_group, int profile_type, int index)
   {
      VstatProfileData vstat_data = new VstatProfileData();
      try {

         float lat = readFloat(data_group, index, "latitude");
         contains_data = (lat != -32768.0F);
         if(contains_data == true) {

            float lon = readFloat(data_group, index, "longitude");
            int obs_date = readInteger(data_group, index, "date");
            int obs_time = readInteger(data_group, index, "time");
            float[] press = readFloatArray(data_group, index, "pressure", 100);

            // surface pressure is not in the file; a fixed value is used
            surface_pressure = 1100;

            // temperature: 0 = retrieval, 1 = mw-only, 2 = after regression
            float[] temp = new float[100];
            Arrays.fill(temp, -32768.0F);
            float[] tempe = new float[100];
            Arrays.fill(tempe, -32768.0F);
            if(profile_type == 0) {
               temp = readFloatArray(data_group, index, "temperature", 100);
               tempe = readFloatArray(data_group, index, "temperature_error", 100);
            }
            else if(profile_type == 1) {
               temp = readFloatArray(data_group, index, "mw_only_temperature", 100);
            }
            else if(profile_type == 2) {
               temp = readFloatArray(data_group, index, "after_regression_temperature", 100);
            }

            // moisture: 0 = retrieval, 1 = mw-only, 2 = after regression
            float[] wvmr = new float[100];
            Arrays.fill(wvmr, -32768.0F);
            float[] wvmre = new float[100];
            Arrays.fill(wvmre, -32768.0F);
            if(profile_type == 0) {
               wvmr = readFloatArray(data_group, index, "water_vapor_mixing_ratio", 100);
               wvmre = readFloatArray(data_group, index, "water_vapor_mixing_ratio_error", 100);
            }
            else if(profile_type == 1) {
               wvmr = readFloatArray(data_group, index, "mw_only_water_vapor_mixing_ratio", 100);
            }
            else if(profile_type == 2) {
               wvmr = readFloatArray(data_group, index, "after_regression_water_vapor_mixing_ratio", 100);
            }

            // Surface type code 2 maps to 0, and every other code, including the fill -128, maps
            // to 1.
            int sea_non_sea = (readByte(data_group, index, "surface_type") == 2) ? 0 : 1;

            String data_source = "airs";

            // Relative humidity is computed before any level is blanked, and is masked further
            // down together with the mixing ratio.
            float[] relative_humidity_with_respect_to_water = EdgeUtils.computeRelativeHumidities(
               press,
               temp,
               press,
               wvmr,
               surface_pressure);

            // Levels with pressure above the surface value are blanked; for example, a level at
            // 1150 is cut while a level at 1100 is kept.
            for(int j=0; j<press.length; j++) {
               if(press[j] > surface_pressure) {
                  temp[j] = -32768.0F;
                  tempe[j] = -32768.0F;
               }
            }

            // The cap is computed after that blanking, so it sees only temperatures at pressures
            // up to 1100.
            float moisture_cap = EdgeUtils.getMoistureProfileCapPressure(press, temp);

            // Moisture is kept only between the cap and the surface pressure, so the three
            // moisture arrays share one range of levels.
            for(int j=0; j<press.length; j++) {
               if((press[j] < moisture_cap) ||
                  (press[j] > surface_pressure)) {
                  wvmr[j] = -32768.0F;
                  wvmre[j] = -32768.0F;
                  relative_humidity_with_respect_to_water[j] = -32768.0F;
               }
            }

            vstat_data = new VstatProfileData(lat,
                                              lon,
                                              obs_date,
                                              obs_time,
                                              sea_non_sea,
                                              "",
                                              press,
                                              temp,
                                              tempe,
                                              press,
                                              wvmr,
                                              wvmre,
                                              press,
                                              relative_humidity_with_respect_to_water,
                                              -32768.0F,
                                              -32768.0F,
                                              -32768.0F);
         }
      }
      catch(Exception e) {
         e.printStackTrace();
         vstat_data = new VstatProfileData();
      }

      return(vstat_data);
   }


   /**
    * This overload has nothing to return for this platform and always returns null.
    */
   @Override
   public VstatProfileData getVstatProfileData(int profile_type)
   {
      return(null);
   }


   /**
    * The Vector holds the two field arrays themselves, so later range updates change what an
    * earlier caller received.
    */
   @Override
   public Vector getPlatformDateRange()
   {
      Vector date_range = new Vector(2);
      date_range.addElement(earliest_data);
      date_range.addElement(latest_data);
      return(date_range);
   }


   /**
    * Rescans the first number_of_records values of the date and time files in parallel chunks of
    * up to 100 ints (400 bytes each) and widens the stored range. It never narrows the range,
    * because the existing earliest and latest pairs are the starting point. After a read failure,
    * the range keeps whatever records were reached before it.
    */
   @Override
   public Vector getUpdatedDateRange(int number_of_records)
   {
      DataInputStream data_input1 = null;
      DataInputStream data_input2 = null;
      try {
         data_input1 = new DataInputStream(new FileInputStream(date_filename));
         data_input2 = new DataInputStream(new FileInputStream(time_filename));

         int record_num = 0;
         while(record_num < number_of_records) {
            int temp_size = BUFFER_SIZE;
            if((record_num+BUFFER_SIZE) > number_of_records) {
               temp_size = number_of_records - record_num;
            }

            byte[] temp_date = new byte[temp_size*4];
            byte[] temp_time = new byte[temp_size*4];
            data_input1.readFully(temp_date);
            data_input2.readFully(temp_time);

            DataInputStream temp_date_stream =
               new DataInputStream(new ByteArrayInputStream(temp_date));
            DataInputStream temp_time_stream =
               new DataInputStream(new ByteArrayInputStream(temp_time));

            for(int i=0; i<temp_size; i++) {
               int date = temp_date_stream.readInt();
               int time = temp_time_stream.readInt();

               // skip records without a positive date or with a negative time
               if((date <= 0) ||
                  (time < 0)) {
                  record_num++;
                  continue;
               }

               // The skip test above also drops the -32768 fill, so only real dates and times
               // reach these comparisons.
               if(earliest_data[0] == -32768 ||
                  date < earliest_data[0] ||
                  date == earliest_data[0] && time < earliest_data[1]) {

                  earliest_data[0] = date;
                  earliest_data[1] = time;
               }
               if(latest_data[0] == -32768 ||
                  date > latest_data[0] ||
                  date == latest_data[0] && time > latest_data[1]) {

                  latest_data[0] = date;
                  latest_data[1] = time;
               }

               record_num++;
            }
         }

         data_input1.close();
         data_input2.close();
      }
      catch(IOException e) {
         e.printStackTrace();
      }
      finally {
         EdgeUtils.closeQuietly(data_input1);
         EdgeUtils.closeQuietly(data_input2);
      }

      return(getPlatformDateRange());
   }


   /**
    * Returns one row holding the name, two-digit latitude and longitude, date and time when the
    * record has data, and an empty Vector otherwise.
    */
   @Override
   public Vector getPlatformCollocationInfo()
   {
      Vector table_rows = new Vector();
      if(containsData() == true) {
         Vector table_row = new Vector(5);
         table_row.add(getPlatformDescription());
         table_row.add(EdgeUtils.twoDigits(getLatitude()));
         table_row.add(EdgeUtils.twoDigits(getLongitude()));
         table_row.add(getDateString());
         table_row.add(getTimeString() + " Z");
         table_rows.add(table_row);
      }
      return(table_rows);
   }


   /**
    * Builds fresh temperature, dewpoint and mixing-ratio profile arrays and truncates each point's
    * pressure toward zero: 0.567 becomes 0.56, 5.67 becomes 5.6 and 567.8 becomes 567. Only these
    * new profiles change; the record fields stay as loaded.
    */
   @Override
   public Vector getProfileData()
   {
      Profile[] temperature_profiles = getTemperatureProfiles();
      Profile[] dewpoint_profiles = getDewpointProfiles();
      Profile[] wvmr_profiles = getWaterVaporProfiles();
      Vector output_profiles = new Vector(3);

      //truncate pressures to 0.01hPa below 1hPa, 0.1hPa below 10hPa, otherwise 1hPa
      int precision;
      float temp_pressure;
      for(int i=0; i<temperature_profiles.length; i++) {
         if(temperature_profiles[i] != null) {
            for(int j=0; j<temperature_profiles[i].getNumberOfPoints(); j++) {
               temp_pressure = temperature_profiles[i].getPressure(j);

               if(temp_pressure < 1) {
                  //hundredths place
                  precision = (int)(temp_pressure*100);
                  temp_pressure = (float)precision/100;
               }
               else if(temp_pressure < 10) {
                  //tenths place
                  precision = (int)(temp_pressure*10);
                  temp_pressure = (float)precision/10;
               }
               else {
                  //ones place
                  precision = (int)temp_pressure;
                  temp_pressure = (float)precision/1;
               }

               temperature_profiles[i].setPressure(j, temp_pressure);
            }
         }

      }
      output_profiles.add(temperature_profiles);

      // All three arrays have three entries, so the temperature length bounds the dewpoint and
      // mixing-ratio loops as well.
      for(int i=0; i<temperature_profiles.length; i++) {
         if(dewpoint_profiles[i] != null) {
            for(int j=0; j<dewpoint_profiles[i].getNumberOfPoints(); j++) {
               temp_pressure = dewpoint_profiles[i].getPressure(j);

               if(temp_pressure < 1) {
                  //hundredths place
                  precision = (int)(temp_pressure*100);
                  temp_pressure = (float)precision/100;
               }
               else if(temp_pressure < 10) {
                  //tenths place
                  precision = (int)(temp_pressure*10);
                  temp_pressure = (float)precision/10;
               }
               else {
                  //ones place
                  precision = (int)temp_pressure;
                  temp_pressure = (float)precision/1;
               }

               dewpoint_profiles[i].setPressure(j, temp_pressure);
            }
         }

      }
            
      output_profiles.add(dewpoint_profiles);

      for(int i=0; i<temperature_profiles.length; i++) {
         if(wvmr_profiles[i] != null) {
            for(int j=0; j<wvmr_profiles[i].getNumberOfPoints(); j++) {
               temp_pressure = wvmr_profiles[i].getPressure(j);

               if(temp_pressure < 1) {
                  //hundredths place
                  precision = (int)(temp_pressure*100);
                  temp_pressure = (float)precision/100;
               }
               else if(temp_pressure < 10) {
                  //tenths place
                  precision = (int)(temp_pressure*10);
                  temp_pressure = (float)precision/10;
               }
               else {
                  //ones place
                  precision = (int)temp_pressure;
                  temp_pressure = (float)precision/1;
               }

               wvmr_profiles[i].setPressure(j, temp_pressure);
            }
         }
      }
      
      output_profiles.add(wvmr_profiles);

      return(output_profiles);
   }


   /**
    * Returns null when no data is loaded. Otherwise it returns a title label between spacers, then
    * the parameter table panel and the level table items, to be shown in that order.
    */
   @Override
   public Vector getPlatformData()
   {
      Vector airs_data_items = null;
      if(contains_data == true) {

         airs_data_items = new Vector();
         airs_data_items.add(new JLabel(" "));
         airs_data_items.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
         airs_data_items.add(new JLabel(" "));

         Vector parameter_table_items = buildParameterTable();
         for(int i=0; i<parameter_table_items.size(); i++) {
            airs_data_items.add(parameter_table_items.elementAt(i));
         }

         Vector level_data_items = buildLevelDataTable();
         for(int i=0; i<level_data_items.size(); i++) {
            airs_data_items.add(level_data_items.elementAt(i));
         }
      }
      return(airs_data_items);
   }


   /**
    * Builds a two-column table of labelled values with blank header names, where rows of a single
    * space act as section gaps. Values pass through cleanString, and coded bytes are spelled out,
    * with -128 shown as na and any unlisted code shown as unexpected.
    */
   private Vector buildParameterTable()
   {
      Vector parameter_table_items = new Vector();

      // Parameter-Value table header
      Vector table_headers = new Vector();
      table_headers.add("");
      table_headers.add("");

      // table rows
      Vector temp_vector;
      Vector table_rows = new Vector();

      // line 3
      temp_vector = new Vector(2);
      temp_vector.add("Latitude/Longitude:");
      temp_vector.add(cleanString(latitude) + " / " + cleanString(longitude));
      table_rows.add(temp_vector);

      // line 4
      temp_vector = new Vector(2);
      temp_vector.add("Date/Time:");

      // Unlike getDateString, no part of the date is padded here, and a -32768 date or time is
      // shown as na.
      String sql_string_date = "na";
      if(date != -32768) {
         int year = date/10000;
         int month = (date%10000)/100;
         int day = date%100;
         sql_string_date = month + "/" + day + "/" + year;
      }

      String sql_string_time = "na";
      if(time != -32768) {
         int hour = time/10000;
         int min = (time%10000)/100;
         int sec = time%100;

         String min_zero = "";
         if(min < 10) {
            min_zero = "0";
         }
         String sec_zero = "";
         if(sec < 10) {
            sec_zero = "0";
         }
         // For example, 93005 gives "9:30:05 Z"; minutes and seconds are padded but the hour is
         // not.
         sql_string_time = hour + ":" + min_zero + min + ":" + sec_zero + sec + " Z";
      }
      temp_vector.add(sql_string_date + "  " + sql_string_time);
      table_rows.add(temp_vector);

      // line 5
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 6
      temp_vector = new Vector(2);
      temp_vector.add("Quality Flag");
      if(getQCFlag() == true) {
         temp_vector.add("Pass");
      }
      else {
         temp_vector.add("Fail");
      }
      table_rows.add(temp_vector);

      // line 7
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 8
      temp_vector = new Vector(2);
      temp_vector.add("Orbital Node");
      if(orbital_node == 0) {
         temp_vector.add("ascending");
      }
      else if(orbital_node == 1) {
         temp_vector.add("descending");
      }
      else if(orbital_node == 2) {
         temp_vector.add("north pole");
      }
      else if(orbital_node == 3) {
         temp_vector.add("south pole");
      }
      else if(orbital_node == -128) {
         temp_vector.add("na");
      }
      else {
         temp_vector.add("unexpected value: " + orbital_node);
      }
      table_rows.add(temp_vector);

      // line 9
      temp_vector = new Vector(2);
      temp_vector.add("Day/Night Flag");
      if(day_night_flag == 0) {
         temp_vector.add("night");
      }
      else if(day_night_flag == 1) {
         temp_vector.add("day");
      }
      else if(day_night_flag == 2) {
         temp_vector.add("both");
      }
      else if(day_night_flag == -128) {
         temp_vector.add("na");
      }
      else {
         temp_vector.add("unexpected value: " + day_night_flag);
      }
      table_rows.add(temp_vector);

      // line 10
      temp_vector = new Vector(2);
      temp_vector.add("Solar Zenith Angle");
      temp_vector.add(cleanString(solar_zenith_angle));
      table_rows.add(temp_vector);

      // line 11
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 12
      temp_vector = new Vector(2);
      temp_vector.add("Daily Granule Number");
      temp_vector.add(cleanString(daily_granule_number));
      table_rows.add(temp_vector);

      // line 13
      temp_vector = new Vector(2);
      temp_vector.add("Scan Line Within Granule");
      temp_vector.add(cleanString(scan_line_within_granule));
      table_rows.add(temp_vector);

      // line 14
      temp_vector = new Vector(2);
      temp_vector.add("Field of View");
      temp_vector.add(cleanString(field_of_view_within_scan_line));
      table_rows.add(temp_vector);

      // line 15
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 16
      temp_vector = new Vector(2);
      temp_vector.add("Surface Type");
      if(surface_type == 0) {
         temp_vector.add("coast");
      }
      else if(surface_type == 1) {
         temp_vector.add("land");
      }
      else if(surface_type == 2) {
         temp_vector.add("sea");
      }
      else if(surface_type == 3) {
         temp_vector.add("sea ice (low emiss)");
      }
      else if(surface_type == 4) {
         temp_vector.add("sea ice (high emiss)");
      }
      else if(surface_type == 5) {
         temp_vector.add("snow (high scatter)");
      }
      else if(surface_type == 6) {
         temp_vector.add("glacier snow");
      }
      else if(surface_type == 7) {
         temp_vector.add("snow (low scatter)");
      }
      else if(surface_type == -128) {
         temp_vector.add("na");
      }
      else {
         temp_vector.add("unexpected value: " + surface_type);
      }
      table_rows.add(temp_vector);

      // line 17
      temp_vector = new Vector(2);
      temp_vector.add("Land Fraction");
      temp_vector.add(cleanString(land_fraction));
      table_rows.add(temp_vector);

      // line 18
      temp_vector = new Vector(2);
      temp_vector.add("Land Fraction Error");
      temp_vector.add(cleanString(land_fraction_error));
      table_rows.add(temp_vector);

      // line 19
      temp_vector = new Vector(2);
      temp_vector.add("Mean Topography");
      temp_vector.add(cleanString(mean_topography));
      table_rows.add(temp_vector);

      // line 20
      temp_vector = new Vector(2);
      temp_vector.add("Mean Topography Error");
      temp_vector.add(cleanString(mean_topography_error));
      table_rows.add(temp_vector);

      // line 21
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 22
      temp_vector = new Vector(2);
      temp_vector.add("Max Pressure Temperature QC = 0");
      temp_vector.add(cleanString(max_pressure_temperature_qc_0) + "  (index = " + cleanString(high_pressure_index_qc_0) + ")");
      table_rows.add(temp_vector);

      // line 23
      temp_vector = new Vector(2);
      temp_vector.add("Max Pressure Temperature QC = 0 or 1");
      temp_vector.add(cleanString(max_pressure_temperature_qc_0_or_1) + "  (index = " + cleanString(high_pressure_index_qc_0_or_1) + ")");
      table_rows.add(temp_vector);

      // line 24
      temp_vector = new Vector(2);
      temp_vector.add("Last Pressure Index");
      temp_vector.add(cleanString(last_used_pressure_index));
      table_rows.add(temp_vector);

      // line 25
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 26
      temp_vector = new Vector(2);
      temp_vector.add("Surface Pressure");
      temp_vector.add(cleanString(surface_pressure) + " hPa");
      table_rows.add(temp_vector);

      // line 27
      temp_vector = new Vector(2);
      temp_vector.add("First Guess Surface Pressure");
      temp_vector.add(cleanString(first_guess_surface_pressure) + " hPa");
      table_rows.add(temp_vector);

      // line 28
      temp_vector = new Vector(2);
      temp_vector.add("First Guess Surface Pressure QC");
      temp_vector.add(cleanString(first_guess_surface_pressure_qc));
      table_rows.add(temp_vector);

      // line 29
      temp_vector = new Vector(2);
      temp_vector.add("Surface Air Temperature");
      temp_vector.add(cleanString(surface_air_temperature));
      table_rows.add(temp_vector);

      // line 30
      temp_vector = new Vector(2);
      temp_vector.add("Surface Air Temperature After 1st Retrieval");
      temp_vector.add(cleanString(surface_air_temperature_after_first_retrieval));
      table_rows.add(temp_vector);

      // line 31
      temp_vector = new Vector(2);
      temp_vector.add("Surface Air Temperature Error");
      temp_vector.add(cleanString(surface_air_temperature_error));
      table_rows.add(temp_vector);

      // line 32
      temp_vector = new Vector(2);
      temp_vector.add("Surface Air Temperature QC");
      temp_vector.add(cleanString(surface_air_temperature_qc));
      table_rows.add(temp_vector);

      // line 33
      temp_vector = new Vector(2);
      temp_vector.add("Skin Temperature");
      temp_vector.add(cleanString(surface_skin_temperature));
      table_rows.add(temp_vector);

      // line 34
      temp_vector = new Vector(2);
      temp_vector.add("Skin Temperature After 1st Retrieval");
      temp_vector.add(cleanString(surface_temperature_after_first_retrieval));
      table_rows.add(temp_vector);

      // line 35
      temp_vector = new Vector(2);
      temp_vector.add("Skin Temperature Error");
      temp_vector.add(cleanString(surface_skin_temperature_error));
      table_rows.add(temp_vector);

      // line 36
      temp_vector = new Vector(2);
      temp_vector.add("Skin Temperature QC");
      temp_vector.add(cleanString(surface_skin_temperature_qc));
      table_rows.add(temp_vector);

      // line 37
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 38
      temp_vector = new Vector(2);
      temp_vector.add("Tropopause Pressure");
      temp_vector.add(cleanString(tropopause_pressure));
      table_rows.add(temp_vector);

      // line 39
      temp_vector = new Vector(2);
      temp_vector.add("Tropopause Pressure QC");
      temp_vector.add(cleanString(tropopause_pressure_qc));
      table_rows.add(temp_vector);

      // line 40
      temp_vector = new Vector(2);
      temp_vector.add("Tropopause Temperature");
      temp_vector.add(cleanString(tropopause_temperature));
      table_rows.add(temp_vector);

      // line 41
      temp_vector = new Vector(2);
      temp_vector.add("Tropopause Temperature QC");
      temp_vector.add(cleanString(tropopause_temperature_qc));
      table_rows.add(temp_vector);

      // line 42
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 43
      temp_vector = new Vector(2);
      temp_vector.add("Number of Cloud Layers");
      temp_vector.add(cleanString(number_of_cloud_layers));
      table_rows.add(temp_vector);

      // line 44
      temp_vector = new Vector(2);
      temp_vector.add("Cloud Fraction");
      temp_vector.add(cleanString(cloud_fraction[0]) + " / " + cleanString(cloud_fraction[1]));
      table_rows.add(temp_vector);

      // line 45
      temp_vector = new Vector(2);
      temp_vector.add("Cloud Fraction QC");
      temp_vector.add(cleanString(cloud_fraction_qc[0]) + " / " + cleanString(cloud_fraction_qc[1]));
      table_rows.add(temp_vector);

      // line 46
      temp_vector = new Vector(2);
      temp_vector.add("Cloud Top Pressure");
      temp_vector.add(cleanString(cloud_top_pressure[0]) + " / " + cleanString(cloud_top_pressure[1]));
      table_rows.add(temp_vector);

      // line 47
      temp_vector = new Vector(2);
      temp_vector.add("Cloud Top Pressure QC");
      temp_vector.add(cleanString(cloud_top_pressure_qc[0]) + " / " + cleanString(cloud_top_pressure_qc[1]));
      table_rows.add(temp_vector);

      // line 48
      temp_vector = new Vector(2);
      temp_vector.add("Cloud Top Temperature");
      temp_vector.add(cleanString(cloud_top_temperature[0]) + " / " + cleanString(cloud_top_temperature[1]));
      table_rows.add(temp_vector);

      // line 49
      temp_vector = new Vector(2);
      temp_vector.add("Cloud Top Temperature QC");
      temp_vector.add(cleanString(cloud_top_temperature_qc[0]) + " / " + cleanString(cloud_top_temperature_qc[1]));
      table_rows.add(temp_vector);

      // line 50
      temp_vector = new Vector(2);
      temp_vector.add("Total Cloud Amount");
      temp_vector.add(cleanString(total_cloud_amount));
      table_rows.add(temp_vector);

      // line 51
      temp_vector = new Vector(2);
      temp_vector.add("Total Cloud Amount QC");
      temp_vector.add(cleanString(total_cloud_amount_qc));
      table_rows.add(temp_vector);

      // line 52
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // line 53
      temp_vector = new Vector(2);
      temp_vector.add("Total Precipitable Water");
      temp_vector.add(cleanString(total_precipitable_water));
      table_rows.add(temp_vector);

      // line 54
      temp_vector = new Vector(2);
      temp_vector.add("Total Precipitable Water Error");
      temp_vector.add(cleanString(total_precipitable_water_error));
      table_rows.add(temp_vector);

      // line 55
      temp_vector = new Vector(2);
      temp_vector.add("Total Precipitable Water QC");
      temp_vector.add(cleanString(total_precipitable_water_qc));
      table_rows.add(temp_vector);

      // line 56
      temp_vector = new Vector(2);
      temp_vector.add(" ");
      temp_vector.add(" ");
      table_rows.add(temp_vector);

      // Stability Parameters
      Stability stability = new Stability(pressure, temperature, pressure, water_vapor_mixing_ratio);
      // Adds 33 rows from the stability calculation over the main temperature and mixing-ratio
      // profiles. Each entry gives a name, a text shown in parentheses, a value, and a suffix
      // appended only when the value is not blank.
      for(int i=0; i<33; i++) {
         String[] stability_param = stability.getStabilityParameter(i);
         temp_vector = new Vector(2);
         temp_vector.add(stability_param[0] + " (" + stability_param[1] + ")");

         String value = stability_param[2];
         if(value.equals(" ") == false && value.equals("") == false) {
            value += " " + stability_param[3];
         }
         temp_vector.add(value);
         table_rows.add(temp_vector);
      }

      // Create table
      JTable parameter_table = new JTable(table_rows, table_headers);
      parameter_table.setShowHorizontalLines(false);
      parameter_table.setShowVerticalLines(false);
      parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);
      // The table goes into a left-aligned panel with no scroll pane, so no header row is shown.
      JPanel temp_panel = new JPanel();
      temp_panel.setBackground(Color.white);
      temp_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      temp_panel.add(parameter_table);

      parameter_table_items.add(temp_panel);

      return(parameter_table_items);
   }


   /**
    * Builds the per-level table with 13 columns in header order and one row per pressure level of
    * the loaded record. Float cells at -32768 and byte cells at -128 are left blank.
    */
   public Vector buildLevelDataTable()
   {
      Vector level_data_items = new Vector();
      level_data_items.add(new JLabel(" "));
      level_data_items.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

      Vector level_headers = new Vector();
      level_headers.add("Pressure");
      level_headers.add("Temperature");
      level_headers.add("Temperature Error");
      level_headers.add("Temperature QC");
      level_headers.add("MW-Only\nTemperature");
      level_headers.add("MW-Only\nTemp QC");
      level_headers.add("After Regress\nTemperature");
      level_headers.add("Water Vapor\nMixing Ratio");
      level_headers.add("WVMR Error");
      level_headers.add("WVMR QC");
      level_headers.add("MW-Only\nWVMR");
      level_headers.add("MW-Only\nWVMR QC");
      level_headers.add("After Regress\nWVMR");

      //table rows
      Vector temp_vector;
      Vector table_rows = new Vector();
      for(int i=0; i<pressure.length; i++) {

         temp_vector = new Vector(13);

         if(pressure[i] != -32768.0F) {
            temp_vector.add(cleanString(pressure[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(temperature[i] != -32768.0F) {
            temp_vector.add(cleanString(temperature[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(temperature_error[i] != -32768.0F) {
            temp_vector.add(cleanString(temperature_error[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(temperature_qc[i] != -128) {
            temp_vector.add(cleanString(temperature_qc[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(mw_only_temperature[i] != -32768.0F) {
            temp_vector.add(cleanString(mw_only_temperature[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(mw_only_temperature_qc[i] != -128) {
            temp_vector.add(cleanString(mw_only_temperature_qc[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(after_regression_temperature[i] != -32768.0F) {
            temp_vector.add(cleanString(after_regression_temperature[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(water_vapor_mixing_ratio[i] != -32768.0F) {
            temp_vector.add(cleanString(water_vapor_mixing_ratio[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(water_vapor_mixing_ratio_error[i] != -32768.0F) {
            temp_vector.add(cleanString(water_vapor_mixing_ratio_error[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(water_vapor_mixing_ratio_qc[i] != -128) {
            temp_vector.add(cleanString(water_vapor_mixing_ratio_qc[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(mw_only_water_vapor_mixing_ratio[i] != -32768.0F) {
            temp_vector.add(cleanString(mw_only_water_vapor_mixing_ratio[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(mw_only_water_vapor_mixing_ratio_qc[i] != -128) {
            temp_vector.add(cleanString(mw_only_water_vapor_mixing_ratio_qc[i]));
         }
         else {
            temp_vector.add(" ");
         }

         if(after_regression_water_vapor_mixing_ratio[i] != -32768.0F) {
            temp_vector.add(cleanString(after_regression_water_vapor_mixing_ratio[i]));
         }
         else {
            temp_vector.add(" ");
         }

         table_rows.add(temp_vector);
      }

      JTable level_data_table = new JTable(table_rows, level_headers);
      level_data_table.setShowHorizontalLines(true);
      level_data_table.setShowVerticalLines(true);
      level_data_table.setGridColor(Color.gray);
      level_data_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // One header renderer instance is set on every column, so every header, including those with
      // line breaks, goes through it.
      MultiLineHeaderRenderer cell_renderer = new MultiLineHeaderRenderer();
      Enumeration enumeration = level_data_table.getColumnModel().getColumns();
      while(enumeration.hasMoreElements()) {
         ((TableColumn) enumeration.nextElement()).setHeaderRenderer(cell_renderer);
      }
      EdgeUtils.adjustTableColumnPreferredWidths(level_data_table, 5);

      JPanel temp_panel0 = new JPanel();
      temp_panel0.setBackground(Color.white);
      temp_panel0.setLayout(new BorderLayout());
      // A JTable outside a scroll pane does not show its header, so the header is added to the
      // panel above the table.
      temp_panel0.add(level_data_table.getTableHeader(), BorderLayout.PAGE_START);
      temp_panel0.add(level_data_table, BorderLayout.CENTER);

      JPanel temp_panel1 = new JPanel();
      temp_panel1.setBackground(Color.white);
      temp_panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
      temp_panel1.add(temp_panel0);

      level_data_items.add(temp_panel1);

      return(level_data_items);
   }


   /**
    * Saves the group identity, temporary file paths, record count, buffer index and filter state
    * as one HashMap keyed by field name. Loaded record values, the date range, output streams and
    * buffers are not stored, so a restored object needs addData before it can show a record.
    */
   @Override
   public void writeExternal(ObjectOutput o)
      throws IOException
   {
      HashMap variable_map = new HashMap();
      variable_map.put("file_name", file_name);
      variable_map.put("data_group_name", data_group_name);
      variable_map.put("platform_number", platform_number);
      variable_map.put("data_group_type", data_group_type);
      variable_map.put("is_baseline_group", is_baseline_group);
      variable_map.put("contains_data", contains_data);
      variable_map.put("contains_data_filename", contains_data_filename);
      variable_map.put("time_diff_filename", time_diff_filename);
      variable_map.put("dist_diff_filename", dist_diff_filename);
      variable_map.put("date_filename", date_filename);
      variable_map.put("time_filename", time_filename);
      variable_map.put("lat_filename", lat_filename);
      variable_map.put("lon_filename", lon_filename);
      variable_map.put("qc_filename", qc_filename);
      variable_map.put("terrain_filename", terrain_filename);
      variable_map.put("daynight_filename", daynight_filename);
      variable_map.put("cloud_filename", cloud_filename);
      variable_map.put("number_of_records", number_of_records);
      variable_map.put("buffer_index", buffer_index);
      variable_map.put("display_record", display_record);
      variable_map.put("availability_bit_set", availability_bit_set);
      variable_map.put("qc_bit_set", qc_bit_set);
      variable_map.put("terrain_bit_set", terrain_bit_set);
      variable_map.put("daynight_bit_set", daynight_bit_set);
      variable_map.put("cloud_bit_set", cloud_bit_set);

      o.writeObject(variable_map);
   }


   /**
    * Restores only the keys present in the map, so a map lacking a key leaves that field as the
    * no-arg constructor set it. Primitive values come back as the boxed types that writeExternal
    * stored.
    */
   @Override
   public void readExternal(ObjectInput i)
      throws IOException, ClassNotFoundException
   {
      HashMap variable_map = (HashMap) i.readObject();
      if(variable_map.containsKey("file_name")) {
         file_name = (String) variable_map.get("file_name");
      }
      if(variable_map.containsKey("data_group_name")) {
         data_group_name = (String) variable_map.get("data_group_name");
      }
      if(variable_map.containsKey("platform_number")) {
         platform_number = (Integer) variable_map.get("platform_number");
      }
      if(variable_map.containsKey("data_group_type")) {
         data_group_type = (Integer) variable_map.get("data_group_type");
      }
      if(variable_map.containsKey("is_baseline_group")) {
         is_baseline_group = (Boolean) variable_map.get("is_baseline_group");
      }
      if(variable_map.containsKey("contains_data")) {
         contains_data = (Boolean) variable_map.get("contains_data");
      }
      if(variable_map.containsKey("contains_data_filename")) {
         contains_data_filename = (String) variable_map.get("contains_data_filename");
      }
      if(variable_map.containsKey("time_diff_filename")) {
         time_diff_filename = (String) variable_map.get("time_diff_filename");
      }
      if(variable_map.containsKey("dist_diff_filename")) {
         dist_diff_filename = (String) variable_map.get("dist_diff_filename");
      }
      if(variable_map.containsKey("date_filename")) {
         date_filename = (String) variable_map.get("date_filename");
      }
      if(variable_map.containsKey("time_filename")) {
         time_filename = (String) variable_map.get("time_filename");
      }
      if(variable_map.containsKey("lat_filename")) {
         lat_filename = (String) variable_map.get("lat_filename");
      }
      if(variable_map.containsKey("lon_filename")) {
         lon_filename = (String) variable_map.get("lon_filename");
      }
      if(variable_map.containsKey("qc_filename")) {
         qc_filename = (String) variable_map.get("qc_filename");
      }
      if(variable_map.containsKey("terrain_filename")) {
         terrain_filename = (String) variable_map.get("terrain_filename");
      }
      if(variable_map.containsKey("daynight_filename")) {
         daynight_filename = (String) variable_map.get("daynight_filename");
      }
      if(variable_map.containsKey("cloud_filename")) {
         cloud_filename = (String) variable_map.get("cloud_filename");
      }
      if(variable_map.containsKey("number_of_records")) {
         number_of_records = (Integer) variable_map.get("number_of_records");
      }
      if(variable_map.containsKey("buffer_index")) {
         buffer_index = (Integer) variable_map.get("buffer_index");
      }
      if(variable_map.containsKey("display_record")) {
         display_record = (BitSet) variable_map.get("display_record");
      }
      if(variable_map.containsKey("availability_bit_set")) {
         availability_bit_set = (BitSet) variable_map.get("availability_bit_set");
      }
      if(variable_map.containsKey("qc_bit_set")) {
         qc_bit_set = (BitSet) variable_map.get("qc_bit_set");
      }
      if(variable_map.containsKey("terrain_bit_set")) {
         terrain_bit_set = (BitSet) variable_map.get("terrain_bit_set");
      }
      if(variable_map.containsKey("daynight_bit_set")) {
         daynight_bit_set = (BitSet) variable_map.get("daynight_bit_set");
      }
      if(variable_map.containsKey("cloud_bit_set")) {
         cloud_bit_set = (BitSet) variable_map.get("cloud_bit_set");
      }
   }


}
