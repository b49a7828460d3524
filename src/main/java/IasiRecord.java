/*
 * Wraps one platform record of 1500 scaled shorts, where -32768 marks a missing value, and also
 * spools a run of such records to temporary files for filtering and mapping. Extraction follows a
 * fixed order: prepareForDataExtraction opens nine temporary files and allocates staging arrays.
 * extractData takes one record per call, decodes its date, time, position and flags into those
 * arrays, and flushes them through writeExtractedData every 100 records. finishDataExtraction then
 * writes the remainder and closes the files. Display filtering rereads the flag files into
 * per-property BitSets that decideWhichToDisplay ANDs into display_record, while the remaining
 * methods decode the current buffer into profiles, Swing tables, plotters, NARCS and vstat data.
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
 * Implements Externalizable, so deserialization first runs the public no-argument constructor,
 * which computes default temporary file names, and then readExternal replaces each field whose key
 * is present in the saved map; fields whose keys are absent keep the constructor's values.
 */
public class IasiRecord extends Platform implements Externalizable {

   static final long serialVersionUID = 1;

   private int class_version = 1;

   /**
    * file_name and platform_number are both joined into every temporary file path by initialize,
    * so two records built with the same file_name and platform_number read and write the same
    * temporary files.
    */
   private String file_name;
   private String data_group_name;
   /**
    * In the four-argument constructor platform_number 0 marks the baseline group; data_group_type
    * is handed back unchanged by getPlatformType.
    */
   private int platform_number, data_group_type;
   private boolean is_baseline_group, contains_data;
   /**
    * The current record: raw shorts read at fixed offsets, for example 3 and 4 for latitude and
    * longitude scaled by 128 and 499 to 598 for retrieved temperatures scaled by 64, with -32768
    * as the missing value throughout. extractData stores the caller's array here by reference,
    * while addDataBuffer stores a new 1500-element copy.
    */
   private short[] buffer;
   /**
    * Each holds {date as YYYYMMDD, time as HHMMSS}; -32768 in element 0 means no range has been
    * seen yet, and both updateDateRange and getUpdatedDateRange then take the first valid value
    * they meet.
    */
   private int[] earliest_data, latest_data;

   /**
    * Paths built by initialize. This class reads the time and distance difference files one 4-byte
    * float per record but never opens them for writing; the other nine are written during
    * extraction and reread by the filter checks and the plotters.
    */
   private String contains_data_filename, date_filename, time_filename,
                  lat_filename, lon_filename, time_diff_filename,
                  dist_diff_filename, qc_filename, terrain_filename,
                  daynight_filename, cloud_filename;
   /**
    * Open only between prepareForDataExtraction and finishDataExtraction; writeExtractedData
    * appends one big-endian value per record to each of them.
    */
   private FileOutputStream contains_data_file,
                            date_file,
                            time_file,
                            lat_file,
                            lon_file,
                            qc_file,
                            terrain_file,
                            daynight_file,
                            cloud_file;
   /**
    * number_of_records sizes every BitSet and bounds the file reads, which expect that many values
    * in each temporary file; buffer_index is the next free slot in the staging arrays and runs
    * from 0 to BUFFER_SIZE.
    */
   private int number_of_records, buffer_index;
   /**
    * Staging arrays of BUFFER_SIZE entries, filled slot by slot by extractData and set to null by
    * finishDataExtraction; slots not yet written hold -32768, or 0 in contains_data_buffer.
    */
   private short[] contains_data_buffer;
   private int[] date_buffer, time_buffer;
   private float[] lat_buffer, lon_buffer;
   private short[] qc_buffer,
                   terrain_buffer,
                   daynight_buffer,
                   cloud_buffer;


   /**
    * One bit per record. display_record is the AND of the five property sets, and a null property
    * set tells decideWhichToDisplay to rebuild that set from its temporary file.
    */
   private BitSet display_record,
                  availability_bit_set,
                  qc_bit_set,
                  terrain_bit_set,
                  daynight_bit_set,
                  cloud_bit_set;


   /**
    * Number of records staged in memory before each flush, and also the chunk size used when
    * reading the temporary files back.
    */
   private static final int BUFFER_SIZE = 100;


   /**
    * Selectors for decideWhichToDisplay: ALL rebuilds all five property BitSets, each other value
    * rebuilds only its own set and reuses the others.
    */
   public static final int ALL          = 0;
   public static final int AVAILABILITY = 1;
   public static final int QC           = 2;
   public static final int TERRAIN      = 3;
   public static final int DAYNIGHT     = 4;
   public static final int CLOUD        = 5;


/**********************************************************************
CONSTRUCTOR
**********************************************************************/

   public IasiRecord(short[] buffer,
                     String data_group_name,
                     int data_group_type) {

      // file_name stays null and platform_number 0 here, and is_baseline_group is left false, so
      // initialize builds its paths from those defaults.
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;
      // Copies the first 1500 shorts and sets contains_data; a shorter array throws
      // ArrayIndexOutOfBoundsException before the date range arrays below are created.
      addDataBuffer(buffer);
      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();
   }

   public IasiRecord(String file_name,
                     int platform_number,
                     String data_group_name,
                     int data_group_type) {

      contains_data = false;
      this.file_name = file_name;
      this.platform_number = platform_number;
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;
      // Only platform 0 is flagged as baseline here; setIsBaselinePlatform can change the flag
      // later, but the file paths keep using platform_number.
      if(platform_number == 0)
         is_baseline_group = true;
      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();
   }

/**********************************************************************
EMPTY CONSTRUCTOR
**********************************************************************/

   public IasiRecord() {

      // Required by Externalizable; the paths built here use a null file_name and platform 0 until
      // readExternal restores the saved paths.
      contains_data = false;
      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);
      initialize();
   }

/**********************************************************************
INITIALIZE METHOD GENERATES TEMPORARY FILE NAMES FOR THE DATA.
**********************************************************************/

   public void initialize() {

      // Example: with working directory D, file_name F and platform 3 the date file becomes
      // D/pdisp_dir/files/F/3_date.tmp, using the system's separator. No directory is created
      // here, so opening the files later fails with an IOException if that directory does not
      // exist.
      String basic_temp_file_string = System.getProperty("user.dir")
                                      + System.getProperty("file.separator")
                                      + "pdisp_dir"
                                      + System.getProperty("file.separator")
                                      + "files"
                                      + System.getProperty("file.separator")
                                      + file_name
                                      + System.getProperty("file.separator")
                                      + platform_number;

      // Only the path is set for these two files; this class reads them by record offset in
      // getTimeDifference and getDistanceDifference.
      time_diff_filename = basic_temp_file_string + "_time_difference.tmp";
      dist_diff_filename = basic_temp_file_string + "_distance_difference.tmp";
      contains_data_filename = basic_temp_file_string + "_containsdata.tmp";
      date_filename = basic_temp_file_string + "_date.tmp";
      time_filename = basic_temp_file_string + "_time.tmp";
      lat_filename = basic_temp_file_string + "_latitude.tmp";
      lon_filename = basic_temp_file_string + "_longitude.tmp";
      qc_filename = basic_temp_file_string + "_qc.tmp";
      terrain_filename = basic_temp_file_string + "_terrain.tmp";
      daynight_filename = basic_temp_file_string + "_daynight.tmp";
      cloud_filename = basic_temp_file_string + "_cloud.tmp";
   }

/******************************************************************
BEFORE WE START ABSTRACTING THE DATA WE NEED TO OPEN THE TEMPORARY FILES
FOR WRITING. HERE THE NUMBER OF RECORDS IS JUST RECORDED AND THE TEMPORARY
FILES OPENED.
******************************************************************/

   public void prepareForDataExtraction(int number_of_records) {

      // Must run before extractData: it records the expected record count, opens the output files
      // and allocates the staging arrays that extractData indexes into.
      this.number_of_records = number_of_records;

      try { // open all of the temporary files for writing

         // FileOutputStream truncates an existing file, so a second extraction restarts every file
         // from empty. If one open fails, the files after it in this list stay unopened and the
         // exception is only printed.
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
      catch(IOException ioe) {

         ioe.printStackTrace();
      }

      // Nine parallel arrays; slot k of each array describes the same record.
      contains_data_buffer = new short[BUFFER_SIZE];
      date_buffer = new int[BUFFER_SIZE];
      time_buffer = new int[BUFFER_SIZE];
      lat_buffer = new float[BUFFER_SIZE];
      lon_buffer = new float[BUFFER_SIZE];
      qc_buffer = new short[BUFFER_SIZE];
      terrain_buffer = new short[BUFFER_SIZE];
      daynight_buffer = new short[BUFFER_SIZE];
      cloud_buffer = new short[BUFFER_SIZE];

      // Fill values: a record that extractData finds empty keeps them, so its file entries read
      // back as missing, and as 0 in the contains-data file.
      int no_data = -32768;

      Arrays.fill(contains_data_buffer, (short) 0);
      Arrays.fill(date_buffer, no_data);
      Arrays.fill(time_buffer, no_data);
      Arrays.fill(lat_buffer, (float) no_data);
      Arrays.fill(lon_buffer, (float) no_data);
      Arrays.fill(qc_buffer, (short) no_data);
      Arrays.fill(terrain_buffer, (short) no_data);
      Arrays.fill(daynight_buffer, (short) no_data);
      Arrays.fill(cloud_buffer, (short) no_data);

      buffer_index = 0;

      // display_record is sized here but left all off until turnAllCollocationsOn or
      // decideWhichToDisplay sets its bits.
      display_record = new BitSet(this.number_of_records);
   }

/******************************************************************
ALL DATA FROM THIS PLATFORM AND THIS COLLOCATION POINT ARE EXTRACTED INTO
THE BUFFERS, WHICH ARE WRITTEN TO THE TEMPORARY FILES WHEN FULL.
******************************************************************/

   public void extractData(short[] buffer) {

      // This local flag only decides how the record is staged; it does not change the
      // contains_data field that containsData returns.
      boolean contains_data = false;

      // Assigned before the decoding calls below because getDate, getTime, getLatitude,
      // getLongitude and getCloudFlag all read this field rather than the parameter.
      this.buffer = buffer;

      int i = 0;
      // Stops at the first value other than -32768; a buffer that is entirely -32768, or has
      // length 0, counts as holding no data.
      while(!contains_data && (i < buffer.length)) {

         if(buffer[i] != -32768)
            contains_data = true;
         i++;
      }

      // An empty record still takes a slot so that position k in every file stays record k; the
      // slot keeps its fill values, giving 0 in the contains-data file and -32768 in the others.
      if(!contains_data)
         buffer_index++;
      else {

         // Stored 1 marks a record with data; doAvailabilityCheck reads stored 1 as collocated and
         // stored 0 as baseline.
         contains_data_buffer[buffer_index] = 1;
         date_buffer[buffer_index] = getDate();
         time_buffer[buffer_index] = getTime();
         lat_buffer[buffer_index] = getLatitude();
         lon_buffer[buffer_index] = getLongitude();

         // The raw flag at offset 33 is compacted to 0, 1 or 2, with raw 9 becoming 2, so each
         // stored value has its own QC setting index; any other raw value is stored as -32768 and
         // is governed by the fourth QC setting.
         if(buffer[33] == 0)
            qc_buffer[buffer_index] = 0;
         else if(buffer[33] == 1)
            qc_buffer[buffer_index] = 1;
         else if(buffer[33] == 9)
            qc_buffer[buffer_index] = 2;
         else
            qc_buffer[buffer_index] = -32768;

         // Stored raw; the terrain check and the map colour coding both expect surface classes 0
         // to 7 or -32768.
         terrain_buffer[buffer_index] = buffer[29];

         // Offset 22 divided by 128 is the angle shown as Solar Zenith Angle in the parameter
         // table; below 90 stores 1, otherwise 0. Example: raw 11392 gives 89.0 and stores 1, raw
         // 11520 gives exactly 90.0 and stores 0. A missing angle stays -32768.
         daynight_buffer[buffer_index] = -32768;
         if(buffer[22] != -32768) {

            if((float) buffer[22]/128.0f < 90.0f)
               daynight_buffer[buffer_index] = 1;
            else
               daynight_buffer[buffer_index] = 0;
         }

         // Stores 0, 1, 2 or -32768 from getCloudFlag, one value per cloud setting index.
         cloud_buffer[buffer_index] = (short) getCloudFlag();

         buffer_index++;
      }

      // Flushes once all 100 slots are used; writeExtractedData resets buffer_index to 0 whether
      // or not the writes succeed.
      if(buffer_index >= BUFFER_SIZE) {

         writeExtractedData();

         // Refilling matters because later empty records only advance buffer_index, so without it
         // their slots would carry values from the previous batch.
         int no_data = -32768;

         Arrays.fill(contains_data_buffer, (short) 0);
         Arrays.fill(date_buffer, no_data);
         Arrays.fill(time_buffer, no_data);
         Arrays.fill(lat_buffer, (float) no_data);
         Arrays.fill(lon_buffer, (float) no_data);
         Arrays.fill(qc_buffer, (short) no_data);
         Arrays.fill(terrain_buffer, (short) no_data);
         Arrays.fill(daynight_buffer, (short) no_data);
         Arrays.fill(cloud_buffer, (short) no_data);
      }
   }

/**********************************************************************
NOT USED FOR IASI DATA - NOTHING IS EXTRACTED FROM A NETCDF GROUP.
**********************************************************************/

   public int extractData(Group g,
                          ProgressMonitor pm,
                          int max_collocations,
                          int collocation_counter,
                          int progress_bottom,
                          int progress_top) {

      // Returns 0 without reading the group or touching the progress monitor.
      return 0;
   }

/**********************************************************************
WRITE THE BUFFERED VALUES TO THE TEMPORARY FILES AND RESET THE BUFFER
INDEX.
**********************************************************************/

   private void writeExtractedData() {

      try {

         // Must run before buffer_index is reset, since it scans only slots 0 to buffer_index-1 of
         // this batch.
         updateDateRange();

         // Each array is serialized through DataOutputStream, so shorts take 2 bytes and ints and
         // floats 4, big-endian. A full batch of 100 records adds 200 bytes to each short file and
         // 400 bytes to each int or float file; every reader relies on these widths to find record
         // k at byte 2k or 4k.
         ByteArrayOutputStream contains_data_bao = new ByteArrayOutputStream();
         DataOutputStream contains_data_dos = new DataOutputStream(contains_data_bao);
         for(int i = 0; i < buffer_index; i++)
            contains_data_dos.writeShort(contains_data_buffer[i]);
         byte[] contains_data_byte_array = contains_data_bao.toByteArray();
         // The streams stay open across flushes, so each batch is appended after the previous one
         // in record order.
         contains_data_file.write(contains_data_byte_array);

         ByteArrayOutputStream date_bao = new ByteArrayOutputStream();
         DataOutputStream date_dos = new DataOutputStream(date_bao);
         for(int i = 0; i < buffer_index; i++)
            date_dos.writeInt(date_buffer[i]);
         byte[] date_byte_array = date_bao.toByteArray();
         date_file.write(date_byte_array);

         ByteArrayOutputStream time_bao = new ByteArrayOutputStream();
         DataOutputStream time_dos = new DataOutputStream(time_bao);
         for(int i = 0; i < buffer_index; i++)
            time_dos.writeInt(time_buffer[i]);
         byte[] time_byte_array = time_bao.toByteArray();
         time_file.write(time_byte_array);

         ByteArrayOutputStream lat_bao = new ByteArrayOutputStream();
         DataOutputStream lat_dos = new DataOutputStream(lat_bao);
         for(int i = 0; i < buffer_index; i++)
            lat_dos.writeFloat(lat_buffer[i]);
         byte[] lat_byte_array = lat_bao.toByteArray();
         lat_file.write(lat_byte_array);

         ByteArrayOutputStream lon_bao = new ByteArrayOutputStream();
         DataOutputStream lon_dos = new DataOutputStream(lon_bao);
         for(int i = 0; i < buffer_index; i++)
            lon_dos.writeFloat(lon_buffer[i]);
         byte[] lon_byte_array = lon_bao.toByteArray();
         lon_file.write(lon_byte_array);

         ByteArrayOutputStream qc_bao = new ByteArrayOutputStream();
         DataOutputStream qc_dos = new DataOutputStream(qc_bao);
         for(int i = 0; i < buffer_index; i++)
            qc_dos.writeShort(qc_buffer[i]);
         byte[] qc_byte_array = qc_bao.toByteArray();
         qc_file.write(qc_byte_array);

         ByteArrayOutputStream terrain_bao = new ByteArrayOutputStream();
         DataOutputStream terrain_dos = new DataOutputStream(terrain_bao);
         for(int i = 0; i < buffer_index; i++)
            terrain_dos.writeShort(terrain_buffer[i]);
         byte[] terrain_byte_array = terrain_bao.toByteArray();
         terrain_file.write(terrain_byte_array);

         ByteArrayOutputStream daynight_bao = new ByteArrayOutputStream();
         DataOutputStream daynight_dos = new DataOutputStream(daynight_bao);
         for(int i = 0; i < buffer_index; i++)
            daynight_dos.writeShort(daynight_buffer[i]);
         byte[] daynight_byte_array = daynight_bao.toByteArray();
         daynight_file.write(daynight_byte_array);

         ByteArrayOutputStream cloud_bao = new ByteArrayOutputStream();
         DataOutputStream cloud_dos = new DataOutputStream(cloud_bao);
         for(int i = 0; i < buffer_index; i++)
            cloud_dos.writeShort(cloud_buffer[i]);
         byte[] cloud_byte_array = cloud_bao.toByteArray();
         cloud_file.write(cloud_byte_array);

         // Reached only when every file was written; an IOException resets it in the catch.
         buffer_index = 0;
      }
      catch(IOException ioe) {

         ioe.printStackTrace();
         // Reset on failure as well so the next extractData call does not index past the end of
         // the staging arrays.
         buffer_index = 0;
      }
   }

/**********************************************************************
AS WE ADD RECORDS TO TEMPORARY FILES THIS METHOD SIMPLY CHECKS THE STORED
METADATA FOR THE EXISTING DATE RANGE AND DETERMINES IF THE DATA JUST ADDED
IN THIS COLLOCATION OUTSIDE OF THAT RANGE. IF SO, THE RANGE IS UPDATED ACCORDINGLY.
**********************************************************************/

   private void updateDateRange() {

      // Skips slots where either the date or the time is missing, such as the slots of empty
      // records.
      for(int i = 0; i < buffer_index; i++) {

         if(date_buffer[i] != -32768 && time_buffer[i] != -32768) {

            // YYYYMMDD integers order the same way as the dates, so comparing date first and then
            // HHMMSS time is chronological. Example: a staged record on date D at 120000 replaces
            // an earliest value of date D at 130000, but never one with a smaller date.
            if(earliest_data[0] == -32768 || date_buffer[i] < earliest_data[0] || (date_buffer[i] == earliest_data[0] && time_buffer[i] < earliest_data[1])) {

              earliest_data[0] = date_buffer[i];
              earliest_data[1] = time_buffer[i];
            }

            if(latest_data[0] == -32768 || date_buffer[i] > latest_data[0] || (date_buffer[i] == latest_data[0] && time_buffer[i] > latest_data[1])) {

              latest_data[0] = date_buffer[i];
              latest_data[1] = time_buffer[i];
            }
         }
      }
   }

/**********************************************************************
NO FILLER IS WRITTEN FOR THIS PLATFORM.
**********************************************************************/

   public void addFillerToTemporaryFiles(int number_of_records) {}

/**********************************************************************
THIS RECORD HAS BEEN FULLY EXTRACTED. WRITE OUT WHAT IS LEFT IN THE
BUFFERS, RELEASE THEM AND CLOSE THE TEMPORARY FILES.
**********************************************************************/

   public void finishDataExtraction() {

      // Writes the partial last batch: with 250 records, extractData has already flushed 200 and
      // the last 50 are written here.
      writeExtractedData();

      // With the staging arrays gone, extractData cannot be called again until
      // prepareForDataExtraction reallocates them.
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

         // If one close throws, the streams after it in this list stay open and the exception is
         // only printed.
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
      catch(IOException ioe) {

         ioe.printStackTrace();
      }
   }

/**********************************************************************
IF THIS IS BASELINE DATA PLOT THE FULL DATA TRACK, OPTIONALLY COLOR CODED
BY THE TERRAIN VALUES. OTHERWISE PLOT THE LOCATIONS IF REQUESTED.
**********************************************************************/

   public Vector createMapPlotters(PlatformPanel ucsp) {

      // The cast requires an IasiPlatformPanel; any other PlatformPanel subclass throws
      // ClassCastException.
      IasiPlatformPanel pp = (IasiPlatformPanel) ucsp;

      Vector all_plotters = new Vector();

      // The baseline group always gets a track plotter over number_of_records points from the
      // latitude and longitude files; its label is filled in only when the panel asks for
      // satellite names.
      if(is_baseline_group) {

         String sat_name = "";
         if(pp.getShowSatName())
            sat_name = getPlatformDescription();

         if(pp.getColorCodeLocation()) {

            Vector color_code_plotter_arguments = null;
            // values, value_descriptions and colors are parallel: stored terrain class k, 0 to 7,
            // is listed with the text k and drawn in colors[k], matching the classes extractData
            // writes to the terrain file.
            int[] values = {0, 1, 2, 3, 4, 5, 6, 7};
            String[] value_descriptions = new String[8];
            value_descriptions[0] = "0";
            value_descriptions[1] = "1";
            value_descriptions[2] = "2";
            value_descriptions[3] = "3";
            value_descriptions[4] = "4";
            value_descriptions[5] = "5";
            value_descriptions[6] = "6";
            value_descriptions[7] = "7";
            Color[] colors = new Color[8];
            colors[0] = new Color(0, 0, 255);
            colors[1] = new Color(160, 80, 0);
            colors[2] = new Color(255, 200, 0);
            colors[3] = new Color(128, 128, 128);
            colors[4] = new Color(175, 175, 175);
            colors[5] = new Color(0, 128, 128);
            colors[6] = new Color(0, 175, 175);
            colors[7] = new Color(200, 0, 200);
            // The plotter receives these three arrays inside one Vector in the order values,
            // descriptions, colours.
            color_code_plotter_arguments = new Vector(3);
            color_code_plotter_arguments.add(values);
            color_code_plotter_arguments.add(value_descriptions);
            color_code_plotter_arguments.add(colors);
            // The plotter is given file paths and a count rather than data, so the temporary files
            // must already be written and closed by finishDataExtraction.
            all_plotters.add(new PdispLocationPlotter(lat_filename,
                                                      lon_filename,
                                                      terrain_filename,
                                                      color_code_plotter_arguments,
                                                      sat_name,
                                                      number_of_records,
                                                      is_baseline_group));
         }
         else
            all_plotters.add(new PdispLocationPlotter(lat_filename,
                                                      lon_filename,
                                                      Color.black,
                                                      sat_name,
                                                      number_of_records,
                                                      is_baseline_group));
      }
      else {

         // Non-baseline groups add nothing unless location display is on, and then use plain black
         // points with the name hidden unless names are requested.
         if(pp.getShowLocation()) {

            String sat_name = "";
            sat_name = getPlatformDescription();
            if(!pp.getShowSatName())
               sat_name = "";

            all_plotters.add(new PdispLocationPlotter(lat_filename,
                                                      lon_filename,
                                                      Color.black,
                                                      sat_name,
                                                      number_of_records,
                                                      is_baseline_group));
         }
      }

      return all_plotters;
   }

/**********************************************************************
CREATE GRAPH PLOTTERS. FOR IASI THIS IS THE SURFACE AND CLOUDS PLOTTERS.
**********************************************************************/

   public Vector createGraphPlotters(PlatformPanel ucsp) {

      // Reads the current buffer directly, so both plotters describe the record most recently set
      // by extractData or addDataBuffer.
      IasiPlatformPanel pp = (IasiPlatformPanel) ucsp;

      Vector all_plotters = new Vector();

      if(pp.getShowClouds()) {

         ProfileCloudPlotter cloud_plotter = null;

         String sat_name = "";
         sat_name = getPlatformDescription();

         float cloud_top_pressure_ch14 = -32768.0f;
         // Only the first cloud layer's pressure at offset 275 is used, divided by 10; raw 0 is
         // treated as missing like -32768. Example: raw 5000 gives 500.0.
         if(buffer[275] != -32768 && buffer[275] != 0)
            cloud_top_pressure_ch14 = (float) buffer[275]/10.0f;

         // Always passed as missing.
         float cloud_top_pressure_ch15 = -32768.0f;

         // Coverage of the first layer at offset 283 divided by 100: raw 75 gives 0.75.
         float cloud_fraction = -32768.0f;
         if(buffer[283] != -32768)
            cloud_fraction = (float) buffer[283]/100.0f;
         cloud_plotter = new ProfileCloudPlotter(sat_name,
                                                 cloud_top_pressure_ch14,
                                                 cloud_top_pressure_ch15,
                                                 cloud_fraction,
                                                 false);

         all_plotters.add(cloud_plotter);
      }

      if(pp.getShowSurface()) {

         ProfileSurfacePlotter surface_plotter = null;

         String sat_name = "";
         sat_name = getPlatformDescription();

         // Already -32768.0 when offset 25 is missing, so no extra check is needed here.
         float surface_pressure = getSurfacePressure();

         float skin_temp = -32768.0f;
         // Offset 26 divided by 64: raw 18432 gives 288.0.
         if(buffer[26] != -32768)
            skin_temp = (float) buffer[26]/64.0f;

         // Always passed as missing; getSeaNonSea is not consulted for this plotter.
         int sea_nonsea = -32768;

         surface_plotter = new ProfileSurfacePlotter(sat_name,
                                                     surface_pressure,
                                                     skin_temp,
                                                     sea_nonsea);

         all_plotters.add(surface_plotter);
      }

      return all_plotters;
   }

/**********************************************************************
RESET THE DISPLAY RECORD BITSET AND THE BITSETS FOR THE VARIOUS DATA
PROPERTIES SO THAT EVERY RECORD IS ON. FOR BASELINE DATA THE AVAILABILITY
IS STILL CHECKED AGAINST THE TEMPORARY FILE.
**********************************************************************/

   public void turnAllCollocationsOn() {

      // Does nothing until display_record exists; prepareForDataExtraction,
      // setNumberOfCollocations, redecideWhichToDisplay and readExternal can create it.
      if(display_record != null) {

         display_record.clear();
         // clear followed by flip(0, n) sets bits 0 to n-1: with 5 records the set becomes {0, 1,
         // 2, 3, 4}.
         display_record.flip(0, number_of_records);

         // For the baseline group availability is not simply all on: doAvailabilityCheck(null)
         // starts with both settings allowed but then forces baseline off, so records stored as 0
         // or -32768 in the contains-data file are turned off and only those stored as 1 stay on.
         if(is_baseline_group)
            doAvailabilityCheck(null);
         else {

            availability_bit_set = new BitSet(number_of_records);
            availability_bit_set.clear();
            availability_bit_set.flip(0, number_of_records);
         }

         // These fresh all-on sets are non-null, so decideWhichToDisplay reuses them instead of
         // rereading the files until a setting marks one stale.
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

/**********************************************************************
RECALCULATE WHICH RECORDS WILL BE DISPLAYED BECAUSE NUMBER OF RECORDS HAS
CHANGED. ALL BITSETS ARE REBUILT FOR THE NEW SIZE.
**********************************************************************/

   public BitSet redecideWhichToDisplay(int number_of_records,
                                        PlatformPanel ucsp) {

      // display_record is recreated first so the null check in turnAllCollocationsOn passes and
      // every set is rebuilt at the new size; decideWhichToDisplay(ALL) then discards those sets
      // and rereads every property file with the panel's settings.
      this.number_of_records = number_of_records;
      display_record = new BitSet(this.number_of_records);
      turnAllCollocationsOn();
      decideWhichToDisplay(ALL, ucsp);
      // The caller gets null; the computed bits are kept in display_record.
      return null;
   }

/**********************************************************************
WEVE GOT SOME NEW VALUES FOR QUALITY CHECK OR TWEAKS OR SOME OTHER MODIFICATION
THAT COULD CHANGE WHICH RECORDS ARE DISPLAYED. A SETTING TELLS US WHICH CHECK
TO DO AND THE PANEL CALLING THIS IS THE PLATFORM PANEL FOR THIS PLATFORM.
**********************************************************************/

   public BitSet decideWhichToDisplay(int setting, PlatformPanel ucsp) {

      IasiPlatformPanel pp = (IasiPlatformPanel) ucsp;

      // Setting a property set to null marks it stale; a setting outside 0 to 5 marks nothing and
      // only recombines the current sets.
      switch(setting) {

         case ALL: {

            availability_bit_set = null;
            qc_bit_set = null;
            terrain_bit_set = null;
            daynight_bit_set = null;
            cloud_bit_set = null;
         } break;

         case AVAILABILITY: {

            availability_bit_set = null;
         } break;

         case QC: {

            qc_bit_set = null;
         } break;

         case TERRAIN: {

            terrain_bit_set = null;
         } break;

         case DAYNIGHT: {

            daynight_bit_set = null;
         } break;

         case CLOUD: {

            cloud_bit_set = null;
         } break;
      }

      // Each stale set is rebuilt from its file using the panel's current settings, while sets
      // that are not null are reused as they stand.
      if(availability_bit_set == null)
         doAvailabilityCheck(pp);
      if(qc_bit_set == null)
         doQCCheck(pp);
      if(terrain_bit_set == null)
         doTerrainCheck(pp);
      if(daynight_bit_set == null)
         doDayNightCheck(pp);
      if(cloud_bit_set == null)
         doCloudCheck(pp);
      // display_record is reset to all on and then ANDed with the five sets, so a record is shown
      // only if every property allows it. Example: a record that is on in availability, QC,
      // terrain and cloud but off in daynight is hidden.
      display_record.clear();
      display_record.flip(0, number_of_records);
      display_record.and(availability_bit_set);
      display_record.and(qc_bit_set);
      display_record.and(terrain_bit_set);
      display_record.and(daynight_bit_set);
      display_record.and(cloud_bit_set);

      return display_record;
   }

/**********************************************************************
COPY THE APPROPRIATE VALUE FOR ALL RECORDS FROM THE AVAILABILITY
TEMPORARY FILE TO THE AVAILABILITY BITSET.
**********************************************************************/

   private void doAvailabilityCheck(IasiPlatformPanel pp) {

      // Index 0 allows records stored as 1 (collocated), index 1 records stored as 0 (baseline). A
      // null panel, as passed by turnAllCollocationsOn, allows both.
      boolean[] availability_settings = new boolean[2];
      if(pp != null)
         availability_settings = pp.getAvailabilitySettings();
      else
         Arrays.fill(availability_settings, true);

      availability_bit_set = new BitSet(number_of_records);

      boolean collocated = availability_settings[0];
      boolean baseline = availability_settings[1];
      // The baseline group never keeps records stored as 0, whatever the panel's baseline setting
      // says.
      if(is_baseline_group)
         baseline = false;

      // When both are allowed every bit is set without reading the file, so records stored as
      // -32768 stay on in this case only.
      if(collocated && baseline)  {

         availability_bit_set.clear();
         availability_bit_set.flip(0, number_of_records);
      }
      else {

         DataInputStream din = null;
         try {

            din = new DataInputStream(new FileInputStream(contains_data_filename));

            int index = 0;
            // Reads the file in chunks of up to BUFFER_SIZE shorts: with 250 records the chunks
            // are 100, 100 and 50.
            while(index < number_of_records) {

               int number_to_get = BUFFER_SIZE;
               if((index + BUFFER_SIZE) > number_of_records)
                  number_to_get = number_of_records - index;

               // 2 bytes per short. readFully throws EOFException, an IOException, if the file
               // holds fewer values than number_of_records, and every bit not yet reached then
               // stays off.
               byte[] byte_array = new byte[number_to_get*2];
               din.readFully(byte_array);
               DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
               for(int i = 0; i < number_to_get; i++) {

                  short data = byte_array_input.readShort();
                  boolean available = true;
                  // Stored -32768 is always off; stored 1 is off unless collocated is allowed;
                  // stored 0 is off unless baseline is allowed; any other stored value stays on.
                  if(data == -32768)
                     available = false;
                  if(!collocated && data == 1)
                     available = false;
                  if(!baseline && data == 0)
                     available = false;
                  availability_bit_set.set(index, available);
                  index++;
               }
            }

            din.close();
         }
         catch(IOException ioe) {

            // The failure is only printed; the set keeps the bits assigned before it.
            ioe.printStackTrace();
         }
         finally {

            EdgeUtils.closeQuietly(din);
         }
      }
   }

/**********************************************************************
COPY THE APPROPRIATE VALUE FOR ALL RECORDS FROM THE QC TEMPORARY FILE
TO THE QC BITSET.
**********************************************************************/

   private void doQCCheck(IasiPlatformPanel pp) {

      // The panel is dereferenced here, so this check needs a non-null panel. Settings 0, 1 and 2
      // allow stored QC values 0, 1 and 2 (raw 9), setting 3 allows missing values.
      boolean[] qc_settings = pp.getQCSettings();

      qc_bit_set = new BitSet(number_of_records);

      // With all four allowed every record is on and the QC file is not read.
      if(qc_settings[0] && qc_settings[1] && qc_settings[2] && qc_settings[3]) {

         qc_bit_set.clear();
         qc_bit_set.flip(0, number_of_records);
      }
      else {

         DataInputStream din = null;
         try {

            din = new DataInputStream(new FileInputStream(qc_filename));

            int index = 0;
            while(index < number_of_records) {

               int number_to_get = BUFFER_SIZE;
               if((index + BUFFER_SIZE) > number_of_records)
                  number_to_get = number_of_records - index;

               byte[] byte_array = new byte[number_to_get*2];
               din.readFully(byte_array);
               DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
               for(int i = 0; i < number_to_get; i++) {

                  short data = byte_array_input.readShort();
                  boolean available = true;
                  // Each disallowed stored value turns its record off; a stored value matching
                  // none of the four tests stays on.
                  if(!qc_settings[0] && data == 0)
                     available = false;
                  if(!qc_settings[1] && data == 1)
                     available = false;
                  if(!qc_settings[2] && data == 2)
                     available = false;
                  if(!qc_settings[3] && data == -32768)
                     available = false;
                  qc_bit_set.set(index, available);
                  index++;
               }
            }

            din.close();
         }
         catch(IOException ioe) {

            ioe.printStackTrace();
         }
         finally {

            EdgeUtils.closeQuietly(din);
         }
      }
   }

/**********************************************************************
COPY THE APPROPRIATE VALUE FOR ALL RECORDS FROM THE TERRAIN TEMPORARY
FILE TO THE TERRAIN BITSET.
**********************************************************************/

   private void doTerrainCheck(IasiPlatformPanel pp) {

      // Expects nine settings: indexes 0 to 7 allow stored terrain classes 0 to 7, index 8 allows
      // missing values. With all nine allowed the file is skipped.
      boolean[] terrain_settings = pp.getTerrainSettings();

      terrain_bit_set = new BitSet(number_of_records);

      if(terrain_settings[0] &&
         terrain_settings[1] &&
         terrain_settings[2] &&
         terrain_settings[3] &&
         terrain_settings[4] &&
         terrain_settings[5] &&
         terrain_settings[6] &&
         terrain_settings[7] &&
         terrain_settings[8]) {

         terrain_bit_set.clear();
         terrain_bit_set.flip(0, number_of_records);
      }
      else {

         DataInputStream din = null;
         try {

            din = new DataInputStream(new FileInputStream(terrain_filename));

            int index = 0;
            while(index < number_of_records) {

               int number_to_get = BUFFER_SIZE;
               if((index + BUFFER_SIZE) > number_of_records)
                  number_to_get = number_of_records - index;

               byte[] byte_array = new byte[number_to_get*2];
               din.readFully(byte_array);
               DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
               for(int i = 0; i < number_to_get; i++) {

                  short data = byte_array_input.readShort();
                  boolean available = true;
                  // A stored class outside 0 to 7 that is not -32768 matches no test and stays on.
                  if(!terrain_settings[0] && data == 0)
                     available = false;
                  if(!terrain_settings[1] && data == 1)
                     available = false;
                  if(!terrain_settings[2] && data == 2)
                     available = false;
                  if(!terrain_settings[3] && data == 3)
                     available = false;
                  if(!terrain_settings[4] && data == 4)
                     available = false;
                  if(!terrain_settings[5] && data == 5)
                     available = false;
                  if(!terrain_settings[6] && data == 6)
                     available = false;
                  if(!terrain_settings[7] && data == 7)
                     available = false;
                  if(!terrain_settings[8] && data == -32768)
                     available = false;
                  terrain_bit_set.set(index, available);
                  index++;
               }
            }

            din.close();
         }
         catch(IOException ioe) {

            ioe.printStackTrace();
         }
         finally {

            EdgeUtils.closeQuietly(din);
         }
      }
   }

/**********************************************************************
COPY THE APPROPRIATE VALUE FOR ALL RECORDS FROM THE DAYNIGHT TEMPORARY
FILE TO THE DAYNIGHT BITSET.
**********************************************************************/

   private void doDayNightCheck(IasiPlatformPanel pp) {

      // Index 0 allows stored 0 (angle 90 or more), index 1 stored 1 (below 90), index 2 missing
      // values.
      boolean[] daynight_settings = pp.getDayNightSettings();

      daynight_bit_set = new BitSet(number_of_records);

      // When both day and night are allowed the missing setting is forced on as well, so the inner
      // test always passes, every record is set on and the method returns without reading the
      // file.
      if(daynight_settings[0] && daynight_settings[1]) {

         daynight_settings[2] = true;
         if(daynight_settings[2]) {

            daynight_bit_set.clear();
            daynight_bit_set.flip(0, number_of_records);
            return;
         }
      }

      DataInputStream din = null;
      try {

         din = new DataInputStream(new FileInputStream(daynight_filename));

         int index = 0;
         while(index < number_of_records) {

            int number_to_get = BUFFER_SIZE;
            if((index + BUFFER_SIZE) > number_of_records)
               number_to_get = number_of_records - index;

            byte[] byte_array = new byte[number_to_get*2];
            din.readFully(byte_array);
            DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
            for(int i = 0; i < number_to_get; i++) {

               short data = byte_array_input.readShort();
               boolean available = true;
               // Reached only when day or night is disallowed; then the panel's third setting
               // decides records with a missing angle.
               if(!daynight_settings[0] && data == 0)
                  available = false;
               if(!daynight_settings[1] && data == 1)
                  available = false;
               if(!daynight_settings[2] && data == -32768)
                  available = false;
               daynight_bit_set.set(index, available);
               index++;
            }
         }

         din.close();
      }
      catch(IOException ioe) {

         ioe.printStackTrace();
      }
      finally {

         EdgeUtils.closeQuietly(din);
      }
   }

/**********************************************************************
COPY THE APPROPRIATE VALUE FOR ALL RECORDS FROM THE CLOUD TEMPORARY
FILE TO THE CLOUD BITSET.
**********************************************************************/

   private void doCloudCheck(IasiPlatformPanel pp) {

      // Indexes 0 to 2 allow stored cloud flags 0, 1 and 2 from getCloudFlag, index 3 allows
      // missing values.
      boolean[] cloud_settings = pp.getCloudSettings();

      cloud_bit_set = new BitSet(number_of_records);

      if(cloud_settings[0] && cloud_settings[1] && cloud_settings[2] && cloud_settings[3]) {

         cloud_bit_set.clear();
         cloud_bit_set.flip(0, number_of_records);
      }
      else {

         DataInputStream din = null;
         try {

            din = new DataInputStream(new FileInputStream(cloud_filename));

            int index = 0;
            while(index < number_of_records) {

               int number_to_get = BUFFER_SIZE;
               if((index + BUFFER_SIZE) > number_of_records)
                  number_to_get = number_of_records - index;

               byte[] byte_array = new byte[number_to_get*2];
               din.readFully(byte_array);
               DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
               for(int i = 0; i < number_to_get; i++) {

                  short data = byte_array_input.readShort();
                  boolean available = true;
                  // Same pattern as the QC check: a disallowed flag value turns its record off and
                  // any unmatched value stays on.
                  if(!cloud_settings[0] && data == 0)
                     available = false;
                  if(!cloud_settings[1] && data == 1)
                     available = false;
                  if(!cloud_settings[2] && data == 2)
                     available = false;
                  if(!cloud_settings[3] && data == -32768)
                     available = false;
                  cloud_bit_set.set(index, available);
                  index++;
               }
            }

            din.close();
         }
         catch(IOException ioe) {

            ioe.printStackTrace();
         }
         finally {

            EdgeUtils.closeQuietly(din);
         }
      }
   }

/**********************************************************************
ONE OR MORE OF THE SETTINGS HAS BEEN FALSE SO CALCULATE THE BITSET SUCH
THAT ONLY THOSE RECORDS THAT SHOULD BE PLACED IN A VSTAT FILE ARE AVAILABLE.
**********************************************************************/

   public BitSet decideWhichToUseForAutoVstat(int profile_type,
                                              boolean good_data_setting,
                                              boolean mid_data_setting,
                                              boolean bad_data_setting,
                                              boolean outside_range_setting) {

      // Starts with every record usable and only removes records; it reads the QC and terrain
      // files directly and ignores the display BitSets.
      BitSet use_for_auto_vstat = new BitSet(number_of_records);
      use_for_auto_vstat.clear();
      use_for_auto_vstat.flip(0, number_of_records);

      // The QC file is read only when good or mid data is excluded.
      if(!good_data_setting || !mid_data_setting) {

         DataInputStream din = null;
         try {

            din = new DataInputStream(new FileInputStream(qc_filename));

            int index = 0;
            while(index < number_of_records) {

               int number_to_get = BUFFER_SIZE;
               if((index + BUFFER_SIZE) > number_of_records)
                  number_to_get = number_of_records - index;

               byte[] byte_array = new byte[number_to_get*2];
               din.readFully(byte_array);
               DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
               for(int i = 0; i < number_to_get; i++) {

                  boolean is_good = true;
                  short data = byte_array_input.readShort();
                  // For profile types 0, 1, 2 and 4 only stored QC 0 counts as good; type 5 also
                  // accepts 1, 4, 16 and 17; any other type leaves every record good. Example:
                  // stored 1 is good for type 5 but not for type 1.
                  if(profile_type == 1) {

                     if(data == 0)
                        is_good = true;
                     else
                        is_good = false;
                  }
                  else if(profile_type == 2) {

                     if(data == 0)
                        is_good = true;
                     else
                        is_good = false;
                  }
                  else if(profile_type == 4) {

                     if(data == 0)
                        is_good = true;
                     else
                        is_good = false;
                  }
                  else if(profile_type == 5) {

                     if(data == 0 || data == 1 || data == 4 || data == 16 || data == 17)
                        is_good = true;
                     else
                        is_good = false;
                  }
                  else if(profile_type == 0) {

                     if(data == 0)
                        is_good = true;
                     else
                        is_good = false;
                  }
                  // good_data_setting false drops the good records and mid_data_setting false
                  // drops the others, so both false drops every record that was read.
                  if(!good_data_setting && is_good == true)
                     use_for_auto_vstat.set(index, false);
                  if(!mid_data_setting && is_good == false)
                     use_for_auto_vstat.set(index, false);
                  index++;
               }
            }

            din.close();
         }
         catch(IOException ioe) {

            ioe.printStackTrace();
         }
         finally {

            EdgeUtils.closeQuietly(din);
         }
      }


      // A second, independent pass over the terrain file; its removals add to those made by the QC
      // pass.
      if(!bad_data_setting || !outside_range_setting) {

         DataInputStream din = null;
         try {

            din = new DataInputStream(new FileInputStream(terrain_filename));

            int index = 0;
            while(index < number_of_records) {

               int number_to_get = BUFFER_SIZE;
               if((index + BUFFER_SIZE) > number_of_records)
                  number_to_get = number_of_records - index;

               byte[] byte_array = new byte[number_to_get*2];
               din.readFully(byte_array);
               DataInputStream byte_array_input = new DataInputStream(new ByteArrayInputStream(byte_array));
               for(int i = 0; i < number_to_get; i++) {

                  short data = byte_array_input.readShort();
                  boolean is_good_terrain = true;
                  // Only stored class 2 counts as good terrain; every other value, including
                  // -32768, falls in the second group.
                  if(data != 2)
                     is_good_terrain = false;

                  // bad_data_setting false drops the class 2 records, outside_range_setting false
                  // drops all the others.
                  if(is_good_terrain && !bad_data_setting)
                     use_for_auto_vstat.set(index, false);
                  if(!is_good_terrain && !outside_range_setting)
                     use_for_auto_vstat.set(index, false);
                  index++;
               }
            }

            din.close();
         }
         catch(IOException ioe) {

            ioe.printStackTrace();
         }
         finally {

            EdgeUtils.closeQuietly(din);
         }
      }

      return use_for_auto_vstat;
   }

/**********************************************************************
BUFFER OF SHORTS PASS IN TO THIS PLATFORM AND THE PLATFORM STORES IT
TO BE ABLE TO RETRIEVE ALL DATA LATER. MAKE SURE THERE IS AT LEAST ONE
DATA VALUE THAT IS NOT NO DATA.
**********************************************************************/

   public void addDataBuffer(short[] data) {

       // Reads exactly 1500 values, enough for the highest offset used (1299 + 99 = 1398); the
       // array is a new copy, so later changes to data do not reach this record.
       contains_data = false;
       buffer = new short[1500];
       for(int i = 0; i < 1500; i++) {

          buffer[i] = data[i];
          if(buffer[i] != -32768)
             contains_data = true;
       }
   }

/**********************************************************************
NOTHING TO ADD
**********************************************************************/

   public void addData(Group parseFrom, int offset) {}

/**********************************************************************
NEWLY DECIDED ON A NEW NUMBER OF COLLOCATIONS. HOLD THAT AND RESIZE
THE DISPLAY RECORD BITSET.
**********************************************************************/

   public void setNumberOfCollocations(int number_of_records) {

      // Replaces display_record with an all-off set of the new size; the property BitSets keep
      // their old size until the next rebuild.
      this.number_of_records = number_of_records;
      display_record = new BitSet(this.number_of_records);
   }

/**********************************************************************
RETURN TRUE IF THIS DATA CONTAINS DATA. KNOW THAT FOR CERTAIN AFTER DATA
HAS BEEN EXTRACTED AND TOLD TO THIS RECORD.
**********************************************************************/

   public boolean containsData() {

      // Set by addDataBuffer, the constructors and readExternal; extractData does not change it.
      return contains_data;
   }

/**********************************************************************
ARE WE DEALING WITH BASELINE PLATFORM
**********************************************************************/

   public void setIsBaselinePlatform(boolean baseline) {

      is_baseline_group = baseline;
   }

/**********************************************************************
TYPE OF DATA IN THIS RECORD
**********************************************************************/

   public int getPlatformType() {

      return data_group_type;
   }

/**********************************************************************
GET USEFUL DESCRIPTION OF THIS PLATFORM/SATELLITE
**********************************************************************/

   public String getPlatformDescription() {

      return data_group_name;
   }

/**********************************************************************
NO EXTRA INFO FOR THIS ONE.
**********************************************************************/

   public String getExtraPlatformInfo() {

     return "";
   }

/**********************************************************************
GETTER FOR LATITUDE IN THIS DATA
**********************************************************************/

   public float getLatitude() {

      // Raw value divided by 128: raw 5120 gives 40.0. A missing value is returned as -32768.0.
      return (buffer[3]!=-32768)?((float) buffer[3]/128.0f):-32768.0f;
   }

/**********************************************************************
GETTER FOR LONGITUDE IN THIS DATA
**********************************************************************/

   public float getLongitude() {

      // Same encoding as latitude, read from offset 4.
      return (buffer[4]!=-32768)?((float) buffer[4]/128.0f):-32768.0f;
   }

/**********************************************************************
RETURN A STRING OF THE DATE WITH SLASHES IN A FORMATTED DATE
**********************************************************************/

   public String getDateString() {

     // Offset 6 holds month*100+day: raw 1203 gives month 12 and day 3, formatted as 12/03/
     // followed by the year from offset 5. Only the day is zero-padded, and missing values are not
     // checked.
     short year = buffer[5];
     int mon = buffer[6]/100;
     int day = buffer[6]%100;
     String date = ""+mon+"/";
     if(day < 10)
        date = date + "0";
     date = date + day + "/" + year;
     return date;
   }

/**********************************************************************
RETURN DATE AS AN INT YYYYMMDD
**********************************************************************/

   public int getDate() {

     // Packs year*10000 + month*100 + day: year Y with an offset-6 value of 1203 gives
     // Y*10000+1203. Either part missing gives -32768.
     return (buffer[5] != -32768 && buffer[6] != -32768)?(buffer[5]*10000+buffer[6]):-32768;
   }

/**********************************************************************
RETURN A STRING OF THE TIME WITH COLONS IN THE RIGHT SPOTS
**********************************************************************/

   public String getTimeString() {

     // The hour is offset 7 modulo 100, and offset 8 holds minutes*100+seconds. Example: raw 14
     // and 507 give 14:05:07, with each part padded to two digits.
     int hr = buffer[7]%100;
     int min = buffer[8]/100;
     int sec = buffer[8]%100;
     String time = "" + hr + ":";
     if(hr < 10)
        time = "0" + time;
     if(min < 10)
        time = time + "0" + min + ":";
     else
        time = time + min + ":";
     if(sec < 10)
        time = time + "0" + sec;
     else
        time = time + sec;
     return time;
   }

/**********************************************************************
RETURN TIME INT AS HHMMSS
**********************************************************************/

   public int getTime() {

     // The same fields as getTimeString packed as HHMMSS: raw 14 and 507 give 140507.
     return (buffer[7]!=-32768 && buffer[8]!=-32768)?((buffer[7]%100)*10000+buffer[8]):-32768;
   }

/**********************************************************************
GET THE TIME DIFFERENCE FOR THIS GIVEN RECORD
**********************************************************************/

   public float getTimeDifference(int record) {

      float time_difference = -32768.0f;

      DataInputStream din = null;
      try {

         din = new DataInputStream(new FileInputStream(time_diff_filename));
         // Values are 4-byte floats, so record k starts at byte 4k and record 3 skips 12 bytes.
         // Any IOException, including reading past the end, leaves the -32768.0 default.
         din.skipBytes(record*4);
         time_difference = din.readFloat();
         din.close();
      }
      catch(IOException ioe) {

         ioe.printStackTrace();
      }
      finally {

         EdgeUtils.closeQuietly(din);
      }

      return time_difference;
   }

/**********************************************************************
GET THE DISTANCE DIFFERENCE FOR THIS GIVEN RECORD
**********************************************************************/

   public float getDistanceDifference(int record) {

      float distance_difference = -32768.0f;

      DataInputStream din = null;
      try {

         din = new DataInputStream(new FileInputStream(dist_diff_filename));
         // Same one-float-per-record layout and failure default as the time difference file.
         din.skipBytes(record*4);
         distance_difference = din.readFloat();
         din.close();
      }
      catch(IOException ioe) {

         ioe.printStackTrace();
      }
      finally {

         EdgeUtils.closeQuietly(din);
      }

      return distance_difference;
   }

/**********************************************************************
SEA NONSEA RECORD IF SEA IS TRUE IF SEA AND NOT SEA IF LAND OR WHATEVER
**********************************************************************/

   public int getSeaNonSea() {

      // Returns 0 only when a buffer exists and its surface class at offset 29 is 2, shown as Sea
      // in the parameter table; every other class, including -32768, gives 1.
      int sea_nonsea = 0;
      if(buffer != null) {

         if(buffer[29] != 2)
            sea_nonsea = 1;
      }

      return sea_nonsea;
   }

/**********************************************************************
RETURN TRUE IF THE QUALITY CONTROL FLAG OF THIS DATA IS 0 OR 1.
**********************************************************************/

   public boolean getQCFlag() {

      boolean good_quality = true;
      // Raw flag 0 or 1 passes; raw 9, -32768 and any other value fail.
      if(buffer[33] != 0 && buffer[33] != 1)
         good_quality = false;
      return good_quality;
   }

/**********************************************************************
THE CLOUD FLAG IS AN INDEX VALUE FROM THE SUMMED CLOUD LAYER COVERAGE -
0 = NO CLOUD LAYERS OR NO COVERAGE, 1 = UP TO 50, 2 = MORE THAN 50.
**********************************************************************/

   private int getCloudFlag() {

      // Offset 274 is the layer count and offset 283+i the coverage of layer i; no layers gives 0,
      // otherwise the non-missing coverages are summed as raw values.
      int cloud_flag = -32768;
      short number_of_cloud_layers = buffer[274];
      if(number_of_cloud_layers == 0)
         cloud_flag = 0;
      else {

         float cloud_total_percent = 0;
         for(int i = 0; i < number_of_cloud_layers; i++) {

            if(buffer[283+i] != -32768)
               cloud_total_percent += buffer[283+i];
         }
         // Example: coverages 20 and 25 sum to 45, flag 1; 30 and 25 sum to 55, flag 2. A negative
         // count, including -32768, skips the loop and gives 0, as does a sum of exactly 0; a
         // negative sum keeps -32768.
         if(cloud_total_percent == 0)
            cloud_flag = 0;
         else if(cloud_total_percent > 0 && cloud_total_percent <= 50)
            cloud_flag = 1;
         else if(cloud_total_percent > 50)
            cloud_flag = 2;
      }

      return cloud_flag;
   }

/**********************************************************************
RETURN THE NECESSARY DATA TO CREATE NARCS DATA RECORD
**********************************************************************/

   public NarcsData getDataForNarcs(int[] profile_types) {

      // Builds a NarcsData for the requested profile types; this overload passes the date as null
      // and the time as -32768.
      float lat = getLatitude();
      float lon = getLongitude();
      String date = null;
      int time = -32768;
      int loc_specifier = getSeaNonSea();
      // Defaults: every flag 0, or every flag 1 when getQCFlag fails; recognised types then
      // overwrite their own flag below.
      int[] profile_specific_quality_flags = new int[profile_types.length];
      Arrays.fill(profile_specific_quality_flags, 0);
      if(!getQCFlag())
         Arrays.fill(profile_specific_quality_flags, 1);

      float surface_pressure = getSurfacePressure();

      Profile[] temperature_profiles = getTemperatureProfiles();
      Profile[] moisture_profiles = getWaterVaporProfiles();

      Vector temperature_profile_to_return = new Vector();
      Vector moisture_profile_to_return = new Vector();
      // Types 1, 4 and 0 take the retrieved profile (index 0), type 2 the 1st guess (index 2) and
      // type 5 the MW profile (index 1); types {5, 2} give the MW and 1st guess profiles. For
      // every type but 5 the flag is 0 only when raw QC is 0; type 5 also accepts 1.
      for(int i = 0; i < profile_types.length; i++) {

         if(profile_types[i] == 1) {

            temperature_profile_to_return.add(temperature_profiles[0]);
            moisture_profile_to_return.add(moisture_profiles[0]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 2) {

            temperature_profile_to_return.add(temperature_profiles[2]);
            moisture_profile_to_return.add(moisture_profiles[2]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 4) {

            temperature_profile_to_return.add(temperature_profiles[0]);
            moisture_profile_to_return.add(moisture_profiles[0]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 5) {

            temperature_profile_to_return.add(temperature_profiles[1]);
            moisture_profile_to_return.add(moisture_profiles[1]);

            if(buffer[33] == 0 || buffer[33] == 1)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 0) {

            temperature_profile_to_return.add(temperature_profiles[0]);
            moisture_profile_to_return.add(moisture_profiles[0]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else {

            // Unknown types keep their position with null profiles so both vectors stay aligned
            // with profile_types; their flag keeps the default.
            temperature_profile_to_return.add(null);
            moisture_profile_to_return.add(null);
         }
      }

      // contains_data is passed as it stands; when it is false the profile entries are null
      // because both profile getters then return arrays of nulls.
      NarcsData narcs_data_record = new NarcsData(contains_data,
                                                  getQCFlag(),
                                                  lat,
                                                  lon,
                                                  date,
                                                  time,
                                                  loc_specifier,
                                                  profile_specific_quality_flags,
                                                  surface_pressure,
                                                  profile_types,
                                                  temperature_profile_to_return,
                                                  moisture_profile_to_return);

      return narcs_data_record;
   }

/**********************************************************************
EVEN FULLER ARRAY OF VALUES TO BETTER DETERMINE WHICH TO INCLUDE IN THE
NARCS RECORDS
**********************************************************************/

   public NarcsData getDataForNarcs() {

      // Uses this platform's own types {1, 5, 2}, so the vectors hold the retrieved, MW and 1st
      // guess profiles in that order.
      int[] profile_types = getProfileTypes();

      float lat = getLatitude();
      float lon = getLongitude();

      int dt = getDate();
      int gmt_t = getTime();

      String station_id = null;
      int station_number = -32768;
      int loc_specifier = getSeaNonSea();

      int daynight_flag = -32768;
      // Same angle rule as extractData: below 90 gives 1, otherwise 0, and a missing angle gives
      // -32768.
      if(buffer[22] != -32768) {

         if((float) buffer[22]/128.0f < 90.0f)
            daynight_flag = 1;
         else
            daynight_flag = 0;
      }

      int[] profile_specific_quality_flags = new int[profile_types.length];
      Arrays.fill(profile_specific_quality_flags, 0);
      if(!getQCFlag())
         Arrays.fill(profile_specific_quality_flags, 1);

      float surface_pressure = getSurfacePressure();
      float tpw = getTPW();

      Profile[] temperature_profiles = getTemperatureProfiles();
      Profile[] moisture_profiles = getWaterVaporProfiles();

      Vector temperature_profile_to_return = new Vector();
      Vector moisture_profile_to_return = new Vector();
      // The type-to-profile and flag rules are identical to the other getDataForNarcs.
      for(int i = 0; i < profile_types.length; i++) {

         if(profile_types[i] == 1) {

            temperature_profile_to_return.add(temperature_profiles[0]);
            moisture_profile_to_return.add(moisture_profiles[0]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 2) {

            temperature_profile_to_return.add(temperature_profiles[2]);
            moisture_profile_to_return.add(moisture_profiles[2]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 4) {

            temperature_profile_to_return.add(temperature_profiles[0]);
            moisture_profile_to_return.add(moisture_profiles[0]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 5) {

            temperature_profile_to_return.add(temperature_profiles[1]);
            moisture_profile_to_return.add(moisture_profiles[1]);

            if(buffer[33] == 0 || buffer[33] == 1)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else if(profile_types[i] == 0) {

            temperature_profile_to_return.add(temperature_profiles[0]);
            moisture_profile_to_return.add(moisture_profiles[0]);

            if(buffer[33] == 0)
               profile_specific_quality_flags[i] = 0;
            else
               profile_specific_quality_flags[i] = 1;
         }
         else {

            temperature_profile_to_return.add(null);
            moisture_profile_to_return.add(null);
         }
      }

      NarcsData narcs_data_record = new NarcsData(contains_data,
                                                  getQCFlag(),
                                                  lat,
                                                  lon,
                                                  dt,
                                                  gmt_t,
                                                  station_id,
                                                  station_number,
                                                  loc_specifier,
                                                  daynight_flag,
                                                  profile_specific_quality_flags,
                                                  surface_pressure,
                                                  profile_types,
                                                  temperature_profile_to_return,
                                                  moisture_profile_to_return,
                                                  tpw);
      return narcs_data_record;
   }

/**********************************************************************
THE SURFACE PRESSURE IS NEEDED IN A FEW MOST DATA QUERYING METHODS.
BE SURE TO CHECK IF IT ISN NO_DATA VALUE
**********************************************************************/

   private float getSurfacePressure() {

      // Offset 25 divided by 10: raw 10132 gives 1013.2. A missing value stays -32768.0, and every
      // surface cutoff in this class checks for that before comparing.
      float surface_pressure = -32768.0f;
      if(buffer[25] != -32768)
         surface_pressure = (float) buffer[25]/10.0f;
      return surface_pressure;
   }

/**********************************************************************
FOR THIS PLATFORM THERE ARE THREE PROFILES - RETRIEVED, MW AND 1ST GUESS.
THE FOLLOWING METHODS DESCRIBE THEM.
**********************************************************************/

   public String[] getProfileNames() {

      // The arrays from getProfileNames, getProfileTypes and the two flag getters are parallel:
      // index 0 is the retrieved profile (type 1), index 1 the MW profile (type 5), index 2 the
      // 1st guess (type 2).
      String[] profile_names = new String[3];

      profile_names[0] = getPlatformDescription();
      profile_names[1] = "   MW";
      profile_names[2] = "   First Guess";

      return profile_names;
   }

   public int[] getProfileTypes() {

      int[] profile_types = new int[3];
      profile_types[0] = 1;
      profile_types[1] = 5;
      profile_types[2] = 2;
      return profile_types;
   }

   /**
    * None of the three profiles carries uncertainties, so all three entries are false.
    */
   public boolean[] getProfileHasUncertaintyFlags() {

      boolean[] uncertainty = new boolean[3];
      uncertainty[0] = false;
      uncertainty[1] = false;
      uncertainty[2] = false;
      return uncertainty;
   }

   public boolean[] getProfileHasDistributionID() {

      boolean[] has_distribution_id = new boolean[3];

      Arrays.fill(has_distribution_id, false);

      return has_distribution_id;
   }

/**********************************************************************
TEMPERATURE PROFILES IS JUST TEMPERATURE DATA FROM RETRIEVED, MW AND
1ST GUESS
**********************************************************************/

   public Profile[] getTemperatureProfiles() {

      // All three entries stay null when the record has no data; otherwise each is filled from its
      // own 100 levels.
      Profile[] temperature_profiles = new Profile[3];

      if(!containsData()) {

         for(int i = 0; i < 3; i++)
            temperature_profiles[i] = null;
      }
      else {

         float surface_pressure = getSurfacePressure();

         String sat_name = getPlatformDescription();
         temperature_profiles[0] = new Profile(0, sat_name, 0, Color.black, 1, 0);

         float[] pressures = getPressureLevels();
         float[] values = getRetrievedTemps();

         // Missing levels, including those below the surface that getRetrievedTemps has already
         // blanked, are skipped, so a profile can hold fewer than 100 points.
         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               temperature_profiles[0].addItem(pressures[i], values[i]);
         }

         temperature_profiles[1] = new Profile(0, "   MW", 0, Color.black, 1, 0);

         values = getMITTemps();

         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               temperature_profiles[1].addItem(pressures[i], values[i]);
         }

         temperature_profiles[2] = new Profile(0, "   1st Guess", 0, Color.black, 1, 0);

         values = getFGTemps();

         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               temperature_profiles[2].addItem(pressures[i], values[i]);
         }

         // Each profile is cleaned against the surface pressure and marked type 1 only after all
         // its points are added.
         for(int i = 0; i < temperature_profiles.length; i++) {

            temperature_profiles[i].cleanProfile(surface_pressure);
            temperature_profiles[i].setProfileType(1);
         }
      }

      return temperature_profiles;
   }

/**********************************************************************
DEWPOINT PROFILES IS CONVERTED DATA FROM THE TEMPERATURE AND WATER VAPOR PROFILES
**********************************************************************/

   public Profile[] getDewpointProfiles() {

      Profile[] dewpoint_profiles = new Profile[3];
      dewpoint_profiles[0] = null;

      if(!containsData()) {

         for(int i = 0; i < 3; i++)
            dewpoint_profiles[i] = null;
      }
      else {

         float surface_pressure = getSurfacePressure();

         String sat_name = getPlatformDescription();
         dewpoint_profiles[0] = new Profile(0, sat_name, 0, Color.black, 1, 1);

         // Dewpoints use the effective pressure levels, the same grid their water vapor values
         // come from.
         float[] pressures = getEffectivePressureLevels();
         float[] values = getRetrievedDewpoints();

         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               dewpoint_profiles[0].addItem(pressures[i], values[i]);
         }

         // The cap pressure is derived from the matching temperatures (retrieved, MW or 1st guess)
         // and, together with the surface pressure, bounds the profile; the loop below marks all
         // three type 3.
         float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedTemps());
         dewpoint_profiles[0].cleanProfile(moisture_profile_cap_pressure, surface_pressure);

         dewpoint_profiles[1] = new Profile(0, "   MW", 0, Color.black, 1, 1);

         values = getMITDewpoints();
         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               dewpoint_profiles[1].addItem(pressures[i], values[i]);
         }

         moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getMITTemps());
         dewpoint_profiles[1].cleanProfile(moisture_profile_cap_pressure, surface_pressure);

         dewpoint_profiles[2] = new Profile(0, "   1st Guess", 0, Color.black, 1, 1);

         values = getFGDewpoints();
         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               dewpoint_profiles[2].addItem(pressures[i], values[i]);
         }

         moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getFGTemps());
         dewpoint_profiles[2].cleanProfile(moisture_profile_cap_pressure, surface_pressure);

         for(int i = 0; i < dewpoint_profiles.length; i++)
            dewpoint_profiles[i].setProfileType(3);
      }

      return dewpoint_profiles;
   }

/**********************************************************************
WATER VAPOR PROFILES IS JUST MOISTURE DATA FROM RETRIEVED, MW AND
1ST GUESS
**********************************************************************/

   public Profile[] getWaterVaporProfiles() {

      // Same structure as getDewpointProfiles but with the water vapor values themselves, marked
      // type 2.
      Profile[] water_vapor_profiles = new Profile[3];
      for(int i = 0; i < water_vapor_profiles.length; i++)
         water_vapor_profiles[i] = null;

      if(containsData()) {

         float surface_pressure = getSurfacePressure();

         String sat_name = getPlatformDescription();
         water_vapor_profiles[0] = new Profile(0, sat_name, 0, Color.black, 1, 1);
         float[] values = getRetrievedWaterVapor();
         float[] pressures = getEffectivePressureLevels();
         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               water_vapor_profiles[0].addItem(pressures[i], values[i]);
         }

         float moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getRetrievedTemps());
         water_vapor_profiles[0].cleanProfile(moisture_profile_cap_pressure, surface_pressure);

         water_vapor_profiles[1] = new Profile(0, "   MW", 0, Color.black, 1, 1);
         values = getMITWaterVapor();
         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               water_vapor_profiles[1].addItem(pressures[i], values[i]);
         }

         moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getMITTemps());
         water_vapor_profiles[1].cleanProfile(moisture_profile_cap_pressure, surface_pressure);

         water_vapor_profiles[2] = new Profile(0, "   1st Guess", 0, Color.black, 1, 1);
         values = getFGWaterVapor();
         for(int i = 0; i < values.length; i++) {

            if(values[i] != -32768.0f)
               water_vapor_profiles[2].addItem(pressures[i], values[i]);
         }

         moisture_profile_cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures, getFGTemps());
         water_vapor_profiles[2].cleanProfile(moisture_profile_cap_pressure, surface_pressure);

         for(int i = 0; i < water_vapor_profiles.length; i++)
            water_vapor_profiles[i].setProfileType(2);
      }

      return water_vapor_profiles;
   }

/**********************************************************************
COMPUTE THE TEMPERATURE K PROFILES - THE DIFFERENCE FROM THE REFERENCE
PROFILE SCALED BY THE REFERENCE UNCERTAINTY. EMPTY IF THERE IS NO DATA
OR NO REFERENCE PROFILE.
**********************************************************************/

   public Profile[] getTemperatureKProfiles(Profile reference_profile) {

      // Returns an array of three nulls when the record has no data or the reference is null;
      // otherwise entry i is the K profile of temperature profile i.
      Profile[] temperature_profiles = getTemperatureProfiles();
      Profile[] temperature_k_profiles = new Profile[temperature_profiles.length];

      if(containsData()) {

         if(reference_profile == null)
            return temperature_k_profiles;

         float surface_pressure = getSurfacePressure();
         float[] reference_profile_pressures = reference_profile.getPressures();
         float[] reference_profile_values = reference_profile.getValues();
         float[] reference_profile_uncertainties = reference_profile.getUncertainties();

         for(int i = 0; i < temperature_profiles.length; i++) {

            if(temperature_profiles[i] != null) {

               temperature_k_profiles[i] = new Profile(0, "K Temperature", 0, Color.black, 1, 1);
               // The profile is interpolated onto the reference pressures so that index j of each
               // array refers to the same level.
               float[] temperature_profile_values = PressureConverter.interpolateLevelData(reference_profile_pressures, temperature_profiles[i].getPressures(), temperature_profiles[i].getValues());

               for(int j = 0; j < reference_profile_pressures.length; j++) {

                  float kvalue = -32768.0f;
                  if(reference_profile_values[j] != -32768.0f &&
                     temperature_profile_values[j] != -32768.0f &&
                     reference_profile_uncertainties[j] != -32768.0f) {

                     // K is the absolute difference divided by the reference uncertainty: value
                     // 250.0, reference 248.0 and uncertainty 0.5 give 4.0. Levels where any input
                     // is missing are left out.
                     kvalue = Math.abs(temperature_profile_values[j] - reference_profile_values[j])/reference_profile_uncertainties[j];
                  }
                  if(kvalue != -32768.0f)
                     temperature_k_profiles[i].addItem(reference_profile_pressures[j], kvalue);
               }
            }
         }

         for(int i = 0; i < temperature_k_profiles.length; i++) {

             temperature_k_profiles[i].cleanProfile(surface_pressure);
             temperature_k_profiles[i].setProfileType(1);
         }
      }

      return temperature_k_profiles;
   }

/**********************************************************************
COMPUTE THE MOISTURE K PROFILES - THE DIFFERENCE FROM THE REFERENCE
PROFILE (CONVERTED TO MIXING RATIO) SCALED BY THE REFERENCE UNCERTAINTY.
EMPTY IF THERE IS NO DATA OR NO REFERENCE PROFILE.
**********************************************************************/

   public Profile[] getMoistureKProfiles(Profile reference_profile) {

      Profile[] moisture_profiles = getWaterVaporProfiles();
      Profile[] moisture_k_profiles = new Profile[moisture_profiles.length];

      if(containsData()) {

         if(reference_profile == null)
            return moisture_k_profiles;

         float surface_pressure = getSurfacePressure();
         float[] reference_profile_pressures = reference_profile.getPressures();
         float[] reference_profile_values = reference_profile.getValues();
         float[] reference_profile_uncertainties = reference_profile.getUncertainties();

         for(int i = 0; i < moisture_profiles.length; i++) {

            if(moisture_profiles[i] != null) {

               moisture_k_profiles[i] = new Profile(0, "K Moisture", 0, Color.black, 1, 2);
               float[] moisture_profile_values = PressureConverter.interpolateLevelData(reference_profile_pressures, moisture_profiles[i].getPressures(), moisture_profiles[i].getValues());

               for(int j = 0; j < reference_profile_pressures.length; j++) {

                  float kvalue = -32768.0f;
                  float mixing_ratio_value = -32768.0f;
                  // The reference value is converted to a mixing ratio at its own pressure before
                  // differencing, so it is compared in the same quantity as the water vapor
                  // profiles; the K formula then matches the temperature case.
                  if(reference_profile_values[j] != -32768.0f)
                     mixing_ratio_value = EdgeUtils.convertToMixingRatio(reference_profile_pressures[j], reference_profile_values[j]);

                  if(mixing_ratio_value != -32768.0f &&
                     moisture_profile_values[j] != -32768.0f &&
                     reference_profile_uncertainties[j] != -32768.0f) {

                     kvalue = Math.abs(moisture_profile_values[j] - mixing_ratio_value)/reference_profile_uncertainties[j];
                  }
                  if(kvalue != -32768.0f)
                     moisture_k_profiles[i].addItem(reference_profile_pressures[j], kvalue);
               }
            }
         }

         for(int i = 0; i < moisture_k_profiles.length; i++) {

             moisture_k_profiles[i].cleanProfile(surface_pressure);
             moisture_k_profiles[i].setProfileType(2);
         }
      }

      return moisture_k_profiles;
   }

/**********************************************************************
RETURN A REPRESENTATION OF THE VERTICAL DATA
**********************************************************************/

   public Vector getDataForVstats(int profile_type) {

      Vector vstat_data = null;

      // Temperatures use getPressureLevels and dewpoints the effective levels; null_temps fills
      // both error slots with -32768.
      float[] actualTemperaturePressures = getPressureLevels();
      float[] actualWaterVaporPressures = getEffectivePressureLevels();

      float[] null_temps = new float[actualTemperaturePressures.length];
      Arrays.fill(null_temps, -32768.0f);

      float surface_pressure = getSurfacePressure();

      float tpw = getTPW();

      // Types 1, 0 and 4 use the retrieved values, type 5 the MW values and type 2 the 1st guess
      // values; any other type returns null.
      if(profile_type == 1 ||
         profile_type == 0 ||
         profile_type == 4) {

         vstat_data = new Vector(10);

         float[] temp_values = getRetrievedTemps();
         float[] dewpoint_values = getRetrievedDewpoints();

         boolean good_data = true;
         // For retrieved values good means raw QC exactly 0, whereas the MW branch below also
         // accepts 1.
         if(buffer[33] != 0)
            good_data = false;

         // Consumers read the vector by position, so its ten entries keep this order: temperature
         // pressures, temperatures, temperature errors, water vapor pressures, dewpoints, dewpoint
         // errors, surface pressure, TPW, good flag, platform label. The float and boolean values
         // are autoboxed.
         vstat_data.add(actualTemperaturePressures);
         vstat_data.add(temp_values);
         vstat_data.add(null_temps);
         vstat_data.add(actualWaterVaporPressures);
         vstat_data.add(dewpoint_values);
         vstat_data.add(null_temps);
         vstat_data.add(surface_pressure);
         vstat_data.add(tpw);
         vstat_data.add(good_data);
         vstat_data.add("IASI");
      }
      else if(profile_type == 5) {

         vstat_data = new Vector(10);

         float[] temp_values = getMITTemps();
         float[] dewpoint_values = getMITDewpoints();

         boolean good_data = true;
         if(buffer[33] != 0 && buffer[33] != 1)
            good_data = false;

         vstat_data.add(actualTemperaturePressures);
         vstat_data.add(temp_values);
         vstat_data.add(null_temps);
         vstat_data.add(actualWaterVaporPressures);
         vstat_data.add(dewpoint_values);
         vstat_data.add(null_temps);
         vstat_data.add(surface_pressure);
         vstat_data.add(tpw);
         vstat_data.add(good_data);
         vstat_data.add("IASI");
      }
      else if(profile_type == 2) {

         vstat_data = new Vector(10);

         float[] temp_values = getFGTemps();
         float[] dewpoint_values = getFGDewpoints();

         boolean good_data = true;
         if(buffer[33] != 0)
            good_data = false;

         vstat_data.add(actualTemperaturePressures);
         vstat_data.add(temp_values);
         vstat_data.add(null_temps);
         vstat_data.add(actualWaterVaporPressures);
         vstat_data.add(dewpoint_values);
         vstat_data.add(null_temps);
         vstat_data.add(surface_pressure);
         vstat_data.add(tpw);
         vstat_data.add(good_data);
         vstat_data.add("IASI");
      }

      return vstat_data;
   }

/**********************************************************************
RETURN A VSTAT PROFILE DATA OBJECT, A NEW UTILITY CLASS TO ORGANIZE JUST
SOME OF THE REPRESENTATION USED TO STORE VSTAT DATA.
**********************************************************************/

   public VstatProfileData getVstatProfileData(Group g,
                                               int profile_code,
                                               int j) {

      return null;
   }

   public VstatProfileData getVstatProfileData(int profile_index) {

      VstatProfileData vstatProfileData = new VstatProfileData();

      int[] profile_types = getProfileTypes();
      // The default-constructed VstatProfileData is returned when there is no data or the index is
      // outside 0 to 2.
      if(contains_data && profile_index >= 0 && profile_index < profile_types.length) {

         float lat = getLatitude();
         float lon = getLongitude();
         int date = getDate();
         int time = getTime();
         int sea_non_sea = getSeaNonSea();
         String dof = "cosmic";

         // the index selects retrieved (0), MW (1) or 1st guess (2)
         float[] actualTemperaturePressures = getPressureLevels();
         float[] actualTemperatures = null;
         if(profile_index == 0)
            actualTemperatures = getRetrievedTemps();
         else if(profile_index == 1)
            actualTemperatures = getMITTemps();
         else if(profile_index == 2)
            actualTemperatures = getFGTemps();
         float[] actualTemperaturesError = new float[actualTemperaturePressures.length];
         Arrays.fill(actualTemperaturesError, -32768.0f);

         float[] actualWaterVaporPressures = getEffectivePressureLevels();
         float[] actualWaterVapor = null;
         if(profile_index == 0)
            actualWaterVapor = getRetrievedWaterVapor();
         else if(profile_index == 1)
            actualWaterVapor = getMITWaterVapor();
         else if(profile_index == 2)
            actualWaterVapor = getFGWaterVapor();
         float[] actualWaterVaporError = new float[actualWaterVaporPressures.length];
         Arrays.fill(actualWaterVaporError, -32768.0f);

         float surfacePressure = getSurfacePressure();
         // Relative humidity shares the water vapor pressure array itself rather than a copy.
         float[] relativeHumidityPressures = actualWaterVaporPressures;
         float[] relativeHumidity = EdgeUtils.computeRelativeHumidities(actualTemperaturePressures,
                                                                        actualTemperatures,
                                                                        actualWaterVaporPressures,
                                                                        actualWaterVapor,
                                                                        surfacePressure);

         // The getters return new arrays on each call, so the edits below change only this result;
         // levels with a greater pressure than the surface are blanked.
         for(int i = 0; i < actualTemperaturePressures.length; i++) {

            // As in the getters below, a missing surface pressure (-32768) cuts nothing.
            if(surfacePressure != -32768.0f && actualTemperaturePressures[i] > surfacePressure) {

               actualTemperatures[i] = -32768.0f;
               actualTemperaturesError[i] = -32768.0f;
            }
         }
         // The cap pressure comes from the temperatures kept above; moisture levels with a smaller
         // pressure than the cap, or a greater one than the surface, are blanked in water vapor,
         // its error and relative humidity alike.
         float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(actualTemperaturePressures, actualTemperatures);
         for(int i = 0; i < actualWaterVaporPressures.length; i++) {

            if(actualWaterVaporPressures[i] < cap_pressure || (surfacePressure != -32768.0f && actualWaterVaporPressures[i] > surfacePressure)) {

               actualWaterVapor[i] = -32768.0f;
               actualWaterVaporError[i] = -32768.0f;
               relativeHumidity[i] = -32768.0f;
            }
         }
         float thickness = -32768.0f;
         float tropo_pressure = -32768.0f;
         vstatProfileData = new VstatProfileData(lat,
                                              lon,
                                              date,
                                              time,
                                              sea_non_sea,
                                              "",
                                              actualTemperaturePressures,
                                              actualTemperatures,
                                              actualTemperaturesError,
                                              actualWaterVaporPressures,
                                              actualWaterVapor,
                                              actualWaterVaporError,
                                              relativeHumidityPressures,
                                              relativeHumidity,
                                              surfacePressure,
                                              thickness,
                                              tropo_pressure);
      }

      return vstatProfileData;
   }

/**********************************************************************
THE ACTUAL LEVEL PRESSURES ARE USED AS THE PRESSURE FOR TEMPERATURE.
**********************************************************************/

   private float[] getPressureLevels() {

      // 100 fixed levels in ascending pressure; index i is the level of the values at offsets
      // 499+i (retrieved), 599+i (MW) and 699+i (1st guess).
      float[] pressures = new float[100];

      pressures[0] = 0.016f;
      pressures[1] = 0.038f;
      pressures[2] = 0.076f;
      pressures[3] = 0.136f;
      pressures[4] = 0.224f;
      pressures[5] = 0.345f;
      pressures[6] = 0.506f;
      pressures[7] = 0.713f;
      pressures[8] = 0.975f;
      pressures[9] = 1.297f;
      pressures[10] = 1.687f;
      pressures[11] = 2.152f;
      pressures[12] = 2.700f;
      pressures[13] = 3.339f;
      pressures[14] = 4.077f;
      pressures[15] = 4.920f;
      pressures[16] = 5.877f;
      pressures[17] = 6.956f;
      pressures[18] = 8.165f;
      pressures[19] = 9.511f;
      pressures[20] = 11.000f;
      pressures[21] = 12.600f;
      pressures[22] = 14.400f;
      pressures[23] = 16.400f;
      pressures[24] = 18.500f;
      pressures[25] = 20.900f;
      pressures[26] = 23.400f;
      pressures[27] = 26.100f;
      pressures[28] = 29.100f;
      pressures[29] = 32.200f;
      pressures[30] = 35.600f;
      pressures[31] = 39.200f;
      pressures[32] = 43.100f;
      pressures[33] = 47.100f;
      pressures[34] = 51.500f;
      pressures[35] = 56.100f;
      pressures[36] = 60.900f;
      pressures[37] = 66.100f;
      pressures[38] = 71.500f;
      pressures[39] = 77.200f;
      pressures[40] = 83.200f;
      pressures[41] = 89.500f;
      pressures[42] = 96.100f;
      pressures[43] = 103.000f;
      pressures[44] = 110.200f;
      pressures[45] = 117.700f;
      pressures[46] = 125.600f;
      pressures[47] = 133.800f;
      pressures[48] = 142.300f;
      pressures[49] = 151.200f;
      pressures[50] = 160.400f;
      pressures[51] = 170.000f;
      pressures[52] = 180.000f;
      pressures[53] = 190.300f;
      pressures[54] = 200.900f;
      pressures[55] = 212.000f;
      pressures[56] = 223.400f;
      pressures[57] = 235.200f;
      pressures[58] = 247.400f;
      pressures[59] = 259.900f;
      pressures[60] = 272.900f;
      pressures[61] = 286.200f;
      pressures[62] = 300.000f;
      pressures[63] = 314.100f;
      pressures[64] = 328.600f;
      pressures[65] = 343.600f;
      pressures[66] = 358.900f;
      pressures[67] = 374.700f;
      pressures[68] = 390.800f;
      pressures[69] = 407.400f;
      pressures[70] = 424.400f;
      pressures[71] = 441.800f;
      pressures[72] = 459.700f;
      pressures[73] = 477.900f;
      pressures[74] = 496.600f;
      pressures[75] = 515.700f;
      pressures[76] = 535.200f;
      pressures[77] = 555.100f;
      pressures[78] = 575.500f;
      pressures[79] = 596.300f;
      pressures[80] = 617.500f;
      pressures[81] = 639.100f;
      pressures[82] = 661.100f;
      pressures[83] = 683.600f;
      pressures[84] = 706.500f;
      pressures[85] = 729.800f;
      pressures[86] = 753.600f;
      pressures[87] = 777.700f;
      pressures[88] = 802.300f;
      pressures[89] = 827.300f;
      pressures[90] = 852.700f;
      pressures[91] = 878.600f;
      pressures[92] = 904.800f;
      pressures[93] = 931.500f;
      pressures[94] = 958.500f;
      pressures[95] = 986.000f;
      pressures[96] = 1013.900f;
      pressures[97] = 1042.200f;
      pressures[98] = 1070.900f;
      pressures[99] = 1100.000f;

      return pressures;
   }

/**********************************************************************
EFFECTIVE PRESSURES USED FOR THE MOISTURE PROFILES
**********************************************************************/

   private float[] getEffectivePressureLevels() {

      // Ascending like getPressureLevels; index i is the level of the water vapor at offsets
      // 799+i, 899+i and 999+i and of the dewpoints derived from them.
      float[] pressures = new float[100];

      pressures[0] = 0.009f;
      pressures[1] = 0.025f;
      pressures[2] = 0.055f;
      pressures[3] = 0.104f;
      pressures[4] = 0.177f;
      pressures[5] = 0.280f;
      pressures[6] = 0.420f;
      pressures[7] = 0.604f;
      pressures[8] = 0.837f;
      pressures[9] = 1.128f;
      pressures[10] = 1.483f;
      pressures[11] = 1.910f;
      pressures[12] = 2.416f;
      pressures[13] = 3.009f;
      pressures[14] = 3.696f;
      pressures[15] = 4.485f;
      pressures[16] = 5.384f;
      pressures[17] = 6.401f;
      pressures[18] = 7.544f;
      pressures[19] = 8.821f;
      pressures[20] = 10.200f;
      pressures[21] = 11.800f;
      pressures[22] = 13.500f;
      pressures[23] = 15.400f;
      pressures[24] = 17.400f;
      pressures[25] = 19.700f;
      pressures[26] = 22.100f;
      pressures[27] = 24.700f;
      pressures[28] = 27.600f;
      pressures[29] = 30.600f;
      pressures[30] = 33.900f;
      pressures[31] = 37.400f;
      pressures[32] = 41.100f;
      pressures[33] = 45.100f;
      pressures[34] = 49.300f;
      pressures[35] = 53.700f;
      pressures[36] = 58.500f;
      pressures[37] = 63.500f;
      pressures[38] = 68.700f;
      pressures[39] = 74.300f;
      pressures[40] = 80.100f;
      pressures[41] = 86.300f;
      pressures[42] = 92.700f;
      pressures[43] = 99.500f;
      pressures[44] = 106.500f;
      pressures[45] = 113.900f;
      pressures[46] = 121.600f;
      pressures[47] = 129.700f;
      pressures[48] = 138.000f;
      pressures[49] = 146.700f;
      pressures[50] = 155.800f;
      pressures[51] = 165.200f;
      pressures[52] = 175.000f;
      pressures[53] = 185.100f;
      pressures[54] = 195.600f;
      pressures[55] = 206.400f;
      pressures[56] = 217.600f;
      pressures[57] = 229.200f;
      pressures[58] = 241.200f;
      pressures[59] = 253.600f;
      pressures[60] = 266.300f;
      pressures[61] = 279.500f;
      pressures[62] = 293.000f;
      pressures[63] = 307.000f;
      pressures[64] = 321.300f;
      pressures[65] = 336.000f;
      pressures[66] = 351.200f;
      pressures[67] = 366.700f;
      pressures[68] = 382.700f;
      pressures[69] = 399.100f;
      pressures[70] = 415.900f;
      pressures[71] = 433.100f;
      pressures[72] = 450.700f;
      pressures[73] = 468.700f;
      pressures[74] = 487.200f;
      pressures[75] = 506.100f;
      pressures[76] = 525.400f;
      pressures[77] = 545.100f;
      pressures[78] = 565.200f;
      pressures[79] = 585.800f;
      pressures[80] = 606.800f;
      pressures[81] = 628.200f;
      pressures[82] = 650.100f;
      pressures[83] = 672.300f;
      pressures[84] = 695.000f;
      pressures[85] = 718.100f;
      pressures[86] = 741.600f;
      pressures[87] = 765.600f;
      pressures[88] = 790.000f;
      pressures[89] = 814.800f;
      pressures[90] = 840.000f;
      pressures[91] = 865.600f;
      pressures[92] = 891.600f;
      pressures[93] = 918.100f;
      pressures[94] = 944.900f;
      pressures[95] = 972.200f;
      pressures[96] = 1000.000f;
      pressures[97] = 1028.000f;
      pressures[98] = 1056.500f;
      pressures[99] = 1085.300f;

      return pressures;
   }

/**********************************************************************
GET THE BUFFER OF RETRIEVED TEMPERATURES, CHECK FOR NO DATA AND LIMIT TO
THE SURFACE PRESSURE
**********************************************************************/

   private float[] getRetrievedTemps() {

      float[] temps = new float[100];

      float[] temperature_pressure = getPressureLevels();
      float surface_pressure = getSurfacePressure();

      // Raw values divided by 64: raw 18432 gives 288.0.
      for(int i = 0; i < 100; i++) {

         if(buffer[499+i] == -32768)
            temps[i] = -32768.0f;
         else
            temps[i] = (float) buffer[499+i]/64.0f;
         // Example: a surface pressure of 1000.0 blanks indexes 96 to 99 (1013.9 and higher); with
         // a missing surface pressure nothing is cut.
         if(surface_pressure != -32768.0f && temperature_pressure[i] > surface_pressure)
            temps[i] = -32768.0f;
      }

      return temps;
   }

/**********************************************************************
GET THE BUFFER OF MW TEMPERATURES, CHECK FOR NO DATA AND LIMIT TO
THE SURFACE PRESSURE
**********************************************************************/

   private float[] getMITTemps() {

      float[] temps = new float[100];

      float[] temperature_pressure = getPressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         // Same decoding and surface cutoff as getRetrievedTemps, reading offsets 599 to 698.
         if(buffer[599+i] == -32768)
            temps[i] = -32768.0f;
         else
            temps[i] = (float) buffer[599+i]/64.0f;
         if(surface_pressure != -32768.0f && temperature_pressure[i] > surface_pressure)
            temps[i] = -32768.0f;
      }

      return temps;
   }

/**********************************************************************
GET THE BUFFER OF 1ST GUESS TEMPERATURES, CHECK FOR NO DATA AND LIMIT TO
THE SURFACE PRESSURE
**********************************************************************/

   private float[] getFGTemps() {

      float[] temps = new float[100];

      float[] temperature_pressure = getPressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         // Same decoding and surface cutoff as getRetrievedTemps, reading offsets 699 to 798.
         if(buffer[699+i] == -32768)
            temps[i] = -32768.0f;
         else
            temps[i] = (float) buffer[699+i]/64.0f;
         if(surface_pressure != -32768.0f && temperature_pressure[i] > surface_pressure)
            temps[i] = -32768.0f;
      }

      return temps;
   }

/**********************************************************************
GET THE BUFFER OF RETRIEVED WATER VAPOR, CHECK FOR NO DATA AND VERY SMALL
VALUES AND LIMIT TO THE SURFACE PRESSURE
**********************************************************************/

   private float[] getRetrievedWaterVapor() {

      float[] wvs = new float[100];

      float[] wv_pressure = getEffectivePressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         // Water vapor is stored as 1024 times its natural log: raw 0 gives 1.0 and raw 2048 gives
         // about 7.389.
         if(buffer[799+i] == -32768)
            wvs[i] = -32768.0f;
         else
            wvs[i] = (float) Math.exp(buffer[799+i]/1024.0);
         // Values below 0.001 are dropped, which means raw -7074 or lower, since exp(-7073/1024)
         // is just above 0.001; an entry already set to -32768 also stays missing.
         if(wvs[i] < 0.001f)
            wvs[i] = -32768.0f;
         // Effective levels are cut the same way: with a surface pressure of 1000.0, indexes 97 to
         // 99 (1028.0 and higher) are blanked, while 1000.000 itself is kept.
         if(surface_pressure != -32768.0f && wv_pressure[i] > surface_pressure)
            wvs[i] = -32768.0f;
      }

      return wvs;
   }

/**********************************************************************
GET THE BUFFER OF MW WATER VAPOR, CHECK FOR NO DATA AND VERY SMALL
VALUES AND LIMIT TO THE SURFACE PRESSURE
**********************************************************************/

   private float[] getMITWaterVapor() {

      float[] wvs = new float[100];

      float[] wv_pressure = getEffectivePressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         // Same decoding, floor and cutoff as getRetrievedWaterVapor, reading offsets 899 to 998.
         if(buffer[899+i] == -32768)
            wvs[i] = -32768.0f;
         else
            wvs[i] = (float) Math.exp(buffer[899+i]/1024.0);
         if(wvs[i] < 0.001f)
            wvs[i] = -32768.0f;
         if(surface_pressure != -32768.0f && wv_pressure[i] > surface_pressure)
            wvs[i] = -32768.0f;
      }

      return wvs;
   }

/**********************************************************************
GET THE BUFFER OF 1ST GUESS WATER VAPOR, CHECK FOR NO DATA AND VERY SMALL
VALUES AND LIMIT TO THE SURFACE PRESSURE
**********************************************************************/

   private float[] getFGWaterVapor() {

      float[] wvs = new float[100];

      float[] wv_pressure = getEffectivePressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         // Same decoding, floor and cutoff as getRetrievedWaterVapor, reading offsets 999 to 1098.
         if(buffer[999+i] == -32768)
            wvs[i] = -32768.0f;
         else
            wvs[i] = (float) Math.exp(buffer[999+i]/1024.0);
         if(wvs[i] < 0.001f)
            wvs[i] = -32768.0f;
         if(surface_pressure != -32768.0f && wv_pressure[i] > surface_pressure)
            wvs[i] = -32768.0f;
      }

      return wvs;
   }

/**********************************************************************
CONVERT THE RETRIEVED WATER VAPOR PROFILE TO DEWPOINTS - CHECK FOR NO
DATA AND LIMIT TO THE SURFACE PRESSURE
**********************************************************************/

   private float[] getRetrievedDewpoints() {

      float[] values = new float[100];

      float[] wvs = getRetrievedWaterVapor();
      float[] pressures = getEffectivePressureLevels();

      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         // Each level is converted from the already filtered water vapor at its effective
         // pressure, so levels missing, below the floor or below the surface stay -32768.
         if(wvs[i] == -32768.0f) {

            values[i] = -32768.0f;
         }
         else {

            values[i] = EdgeUtils.convertToDewPoint(wvs[i], pressures[i]);
         }
         if(surface_pressure != -32768.0f && pressures[i] > surface_pressure)
            values[i] = -32768.0f;
      }

      return values;
   }

/**********************************************************************
CONVERT THE MW WATER VAPOR PROFILE TO DEWPOINTS - CHECK FOR NO DATA AND
LIMIT TO THE SURFACE PRESSURE
**********************************************************************/

   private float[] getMITDewpoints() {

      float[] values = new float[100];

      float[] wvs = getMITWaterVapor();
      float[] pressures = getEffectivePressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         if(wvs[i] == -32768.0f) {

            values[i] = -32768.0f;
         }
         else {

            values[i] = EdgeUtils.convertToDewPoint(wvs[i], pressures[i]);
         }
         if(surface_pressure != -32768.0f && pressures[i] > surface_pressure)
            values[i] = -32768.0f;
      }

      return values;
   }

/**********************************************************************
CONVERT THE 1ST GUESS WATER VAPOR PROFILE TO DEWPOINTS - CHECK FOR NO
DATA AND LIMIT TO THE SURFACE PRESSURE
**********************************************************************/

   private float[] getFGDewpoints() {

      float[] values = new float[100];

      float[] wvs = getFGWaterVapor();
      float[] pressures = getEffectivePressureLevels();
      float surface_pressure = getSurfacePressure();

      for(int i = 0; i < 100; i++) {

         if(wvs[i] == -32768.0f) {

            values[i] = -32768.0f;
         }
         else {

            values[i] = EdgeUtils.convertToDewPoint(wvs[i], pressures[i]);
         }
         if(surface_pressure != -32768.0f && pressures[i] > surface_pressure)
            values[i] = -32768.0f;
      }

      return values;
   }

/**********************************************************************
HELPER METHOD TO RETURN THE TPW VALUE BY SIMPLY PULLING THE RETRIEVE
WATER VALPOR PROFILE AND PRESSURE AND SENDING TO CALCULATOR
**********************************************************************/

   private float getTPW() {

      // Uses only the retrieved water vapor on the effective levels; the last two arguments are
      // passed as -32768.
      return EdgeUtils.calculateTPW(getRetrievedWaterVapor(),
                                    getEffectivePressureLevels(),
                                    -32768.0f,
                                    -32768.0f);
   }

/**********************************************************************
RETURN THE STORED EARLIEST AND LATEST DATE AND TIME OF THIS RECORD.
**********************************************************************/

   public Vector getPlatformDateRange() {

      // The vector holds the field arrays themselves, so later range updates show through it and
      // changes made by a caller alter this record.
      Vector date_range = new Vector(2);
      date_range.addElement(earliest_data);
      date_range.addElement(latest_data);

      return date_range;
   }

/**********************************************************************
READ ALL DATES AND TIMES FROM THE TEMPORARY FILES, WIDEN THE STORED
RANGE WHERE NEEDED AND RETURN IT.
**********************************************************************/

   public Vector getUpdatedDateRange(int number_of_records) {

      DataInputStream date_din = null;
      DataInputStream time_din = null;
      try {

         // Reads the date and time files in step, 4 bytes per value, in chunks of up to 100; a
         // file with fewer than number_of_records values stops the read with the exception printed
         // and the range kept as widened so far.
         date_din = new DataInputStream(new FileInputStream(date_filename));
         time_din = new DataInputStream(new FileInputStream(time_filename));

         int index = 0;
         int date_range_check_frequency = BUFFER_SIZE;
         while(index < number_of_records) {

            int number_to_get = date_range_check_frequency;
            if((index + number_to_get) > number_of_records)
               number_to_get = number_of_records - index;

            byte[] date_byte_array = new byte[number_to_get*4];
            byte[] time_byte_array = new byte[number_to_get*4];
            date_din.readFully(date_byte_array);
            time_din.readFully(time_byte_array);

            DataInputStream date_byte_array_input = new DataInputStream(new ByteArrayInputStream(date_byte_array));
            DataInputStream time_byte_array_input = new DataInputStream(new ByteArrayInputStream(time_byte_array));
            for(int i = 0; i < number_to_get; i++) {

               int date = date_byte_array_input.readInt();
               int time = time_byte_array_input.readInt();
               // Only positive dates with non-negative times count, which excludes -32768 fill;
               // the comparisons then match updateDateRange.
               if(date > 0 && time >= 0) {

                  if(earliest_data[0] == -32768 ||
                     date < earliest_data[0] ||
                     (date == earliest_data[0] && time < earliest_data[1])) {

                      earliest_data[0] = date;
                      earliest_data[1] = time;
                  }
                  if(latest_data[0] == -32768 ||
                     date > latest_data[0] ||
                     (date == latest_data[0] && time > latest_data[1])) {

                     latest_data[0] = date;
                     latest_data[1] = time;
                  }
               }
               index++;
            }
         }

         date_din.close();
         time_din.close();
      }
      catch(IOException ioe) {

         ioe.printStackTrace();
      }
      finally {

         EdgeUtils.closeQuietly(date_din);
         EdgeUtils.closeQuietly(time_din);
      }

      return getPlatformDateRange();
   }

/**********************************************************************
ONLY DATA FROM THIS PLATFORM. FORMAT THE LATITUDE, LONGITUDE, DATE AND
TIME, POPULATE THE VECTOR AND THEN PASS IT BACK.
**********************************************************************/

   public Vector getPlatformCollocationInfo() {

      // Empty when there is no data; otherwise one row of name, latitude, longitude, date string
      // and time string with " Z" appended.
      Vector platform_collocation_info = new Vector();

      if(containsData()) {

         Vector single_platform_collocation_info = new Vector(5);
         single_platform_collocation_info.add(getPlatformDescription());
         single_platform_collocation_info.add(EdgeUtils.twoDigits(getLatitude()));
         single_platform_collocation_info.add(EdgeUtils.twoDigits(getLongitude()));
         single_platform_collocation_info.add(getDateString());
         single_platform_collocation_info.add(getTimeString() + " Z");
         platform_collocation_info.add(single_platform_collocation_info);
      }

      return platform_collocation_info;
   }

/**********************************************************************
GET ALL PROFILE DATA WITH THE PRESSURES TRUNCATED FOR DISPLAY AND PUT
THEM INTO A SINGLE VECTOR.
**********************************************************************/

   public Vector getProfileData() {

      Profile[] all_temperature_profiles = getTemperatureProfiles();
      Profile[] all_dewpoint_profiles = getDewpointProfiles();
      Profile[] all_wv_profiles = getWaterVaporProfiles();

      Vector all_platform_profiles = new Vector(3);

      // Pressures are truncated, not rounded, for display: below 1 to two decimals (0.016 becomes
      // 0.01), below 10 to one decimal (4.077 becomes 4.0), otherwise to a whole number (1013.9
      // becomes 1013). The profiles are fresh from the getters, so this record's data are
      // unchanged.
      for(int i = 0; i < all_temperature_profiles.length; i++) {

         if(all_temperature_profiles[i] != null) {

            float pressure = 0.0f;
            float new_pressure = 0.0f;
            for(int j = 0; j < all_temperature_profiles[i].getNumberOfPoints(); j++) {

               pressure = all_temperature_profiles[i].getPressure(j);
               if(pressure < 1.0f)
                  new_pressure = (float) ((int) (pressure*100.0f))/100.0f;
               else if(pressure < 10.0f)
                  new_pressure = (float) ((int) (pressure*10.0f))/10.0f;
               else
                  new_pressure = (float) ((int) pressure)/1.0f;
               all_temperature_profiles[i].setPressure(j, new_pressure);
            }
         }
      }
      all_platform_profiles.add(all_temperature_profiles);


      // The dewpoint and water vapor loops reuse the temperature array length; all three getters
      // return arrays of length 3.
      for(int i = 0; i < all_temperature_profiles.length; i++) {

         if(all_dewpoint_profiles[i] != null) {

            float pressure = 0.0f;
            float new_pressure = 0.0f;
            for(int j = 0; j < all_dewpoint_profiles[i].getNumberOfPoints(); j++) {

               pressure = all_dewpoint_profiles[i].getPressure(j);
               if(pressure < 1.0f)
                  new_pressure = (float) ((int) (pressure*100.0f))/100.0f;
               else if(pressure < 10.0f)
                  new_pressure = (float) ((int) (pressure*10.0f))/10.0f;
               else
                  new_pressure = (float) ((int) pressure)/1.0f;
               all_dewpoint_profiles[i].setPressure(j, new_pressure);
            }
         }
      }
      all_platform_profiles.add(all_dewpoint_profiles);


      for(int i = 0; i < all_temperature_profiles.length; i++) {

         if(all_wv_profiles[i] != null) {

            float pressure = 0.0f;
            float new_pressure = 0.0f;
            for(int j = 0; j < all_wv_profiles[i].getNumberOfPoints(); j++) {

               pressure = all_wv_profiles[i].getPressure(j);
               if(pressure < 1.0f)
                  new_pressure = (float) ((int) (pressure*100.0f))/100.0f;
               else if(pressure < 10.0f)
                  new_pressure = (float) ((int) (pressure*10.0f))/10.0f;
               else
                  new_pressure = (float) ((int) pressure)/1.0f;
               all_wv_profiles[i].setPressure(j, new_pressure);
            }
         }
      }
      all_platform_profiles.add(all_wv_profiles);


      return all_platform_profiles;
   }

/**********************************************************************
RETURN THE COMPONENTS THAT DISPLAY THE PLATFORM DATA FOR THE CURRENT
COLLOCATION - A TITLE, THE PARAMETER TABLE AND THE LEVEL DATA TABLE.
NULL IF THIS RECORD HAS NO DATA.
**********************************************************************/

   public Vector getPlatformData() {

      // Null when there is no data; otherwise a blank label, a bold title, another blank label,
      // the parameter table panel and then the level data title and panel, in that order.
      Vector platform_data = null;

      // IF WE DON'T HAVE ANY DATA THEN THERE IS NOTHING TO DISPLAY

      if(contains_data) {

         platform_data = new Vector();

         // ADD A TITLE AND SOME SPACE

         platform_data.add(new JLabel(" "));
         platform_data.add(new JLabel("<html><font size=+1><b>" + getPlatformDescription() + "</b></font></html>"));
         platform_data.add(new JLabel(" "));

         // GET PLATFORM PARAMETER TABLE AND ADD COMPONENTS TO THIS OUTPUT

         Vector parameter_table_components = buildParameterTable();
         for(int i = 0; i < parameter_table_components.size(); i++)
            platform_data.add(parameter_table_components.elementAt(i));

         // GET THE PLATFORM LEVEL DATA AND ADD COMPONENTS TO THIS OUTPUT

         Vector level_data_table_components = buildLevelDataTable();
         for(int i = 0; i < level_data_table_components.size(); i++)
            platform_data.add(level_data_table_components.elementAt(i));
      }

      return platform_data;
   }

/**********************************************************************
BUILD THE PLATFORM PARAMETER TABLE OF LABEL AND VALUE PAIRS FROM THE
BUFFER, INCLUDING VIEW AND SOLAR ZENITH ANGLES, SURFACE VALUES, CLOUD
LAYERS AND THE STABILITY PARAMETERS. THE TABLE IS RETURNED INSIDE A
LEFT ALIGNED PANEL IN THE VECTOR.
**********************************************************************/

   private Vector buildParameterTable() {

      Vector table_components = new Vector();

      // CREATE A BASIC TABLE WITH EMPTY COLUMN LABELS

      Vector parameter_table_labels = new Vector();
      parameter_table_labels.add("");
      parameter_table_labels.add("");

      // CREATE A TABLE TO HOLD THE LABEL AND VALUE PAIRS OF EACH OF THESE PARAMETERS

      Vector parameter_table_values = new Vector();

      // Each row is a two-element Vector of label and text; rows holding two spaces act as
      // separators.
      Vector table_row = new Vector(2);
      table_row.add("Quality Flag");
      if(getQCFlag())
         table_row.add("Pass");
      else
         table_row.add("Fail");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add(" ");
      table_row.add(" ");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Data Frame");
      // Data frame, scan line and field of view at offsets 12 to 14 are shown as raw integers.
      if(buffer[12] != -32768)
         table_row.add(buffer[12] + "");
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Scan Line");
      if(buffer[13] != -32768)
         table_row.add(buffer[13] + "");
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Field Of View");
      if(buffer[14] != -32768)
         table_row.add(buffer[14] + "");
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add(" ");
      table_row.add(" ");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("View Angle");
      // Scales used in this table: view angle offset 19 over 64, solar zenith offset 22 over 128,
      // satellite height offset 20 over 10, land fraction offset 24 over 100, CO2 offset 21 over
      // 10; surface height and emissivity are shown raw.
      if(buffer[19] != -32768)
         table_row.add(EdgeUtils.twoDigits((float) buffer[19]/64.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Solar Zenith Angle");
      if(buffer[22] != -32768)
         table_row.add(EdgeUtils.twoDigits((float) buffer[22]/128.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Satellite Height");
      if(buffer[20] != -32768)
         table_row.add(EdgeUtils.oneDigit((float) buffer[20]/10.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Surface Height");
      if(buffer[23] != -32768)
         table_row.add(buffer[23] + "");
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Land Fraction");
      if(buffer[24] != -32768)
         table_row.add(EdgeUtils.twoDigits((float) buffer[24]/100.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("MW Surface Class");
      // Labels the raw surface class: 3 and 4 both read Ice, 5 and 7 both read Snow, and any value
      // outside 0 to 7 other than -32768 is shown as invalid with its number.
      if(buffer[29] == 0)
         table_row.add("0: Coast");
      else if(buffer[29] == 1)
         table_row.add("1: Land");
      else if(buffer[29] == 2)
         table_row.add("2: Sea");
      else if(buffer[29] == 3)
         table_row.add("3: Ice");
      else if(buffer[29] == 4)
         table_row.add("4: Ice");
      else if(buffer[29] == 5)
         table_row.add("5: Snow");
      else if(buffer[29] == 6)
         table_row.add("6: Glacier");
      else if(buffer[29] == 7)
         table_row.add("7: Snow");
      else if(buffer[29] == -32768)
         table_row.add("not available");
      else
         table_row.add("Invalid Value: "+ buffer[29]);
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Surface Pressure");
      if(buffer[25] != -32768)
         table_row.add(EdgeUtils.oneDigit((float) buffer[25]/10.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Skin Temperature");
      if(buffer[26] != -32768)
         table_row.add(EdgeUtils.twoDigits((float) buffer[26]/64.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("MW Skin Temperature");
      if(buffer[27] != -32768)
         table_row.add(EdgeUtils.twoDigits((float) buffer[27]/64.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("1st Guess Skin Temperature");
      if(buffer[28] != -32768)
         table_row.add(EdgeUtils.twoDigits((float) buffer[28]/64.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("MW Surface Emissivity");
      if(buffer[30] != -32768)
         table_row.add(buffer[30] + "");
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Column Averaged CO2");
      if(buffer[21] != -32768)
         table_row.add(EdgeUtils.oneDigit((float) buffer[21]/10.0f));
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add(" ");
      table_row.add(" ");
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Number Of Cloud Layers");
      if(buffer[274] != -32768)
         table_row.add(buffer[274] + "");
      else
         table_row.add("not available");
      parameter_table_values.add(table_row);

      String cloud_top_pressure = "";
      String cloud_top_fractional_coverage = "";
      // Builds " / "-separated lists over the layer count at offset 274: pressures from 275+i over
      // 10, coverage from 283+i over 100. Example: two layers with raw 5000, 3000 and 40, 60 give
      // pressures 500.0 and 300.0 and coverages 0.4 and 0.6. A missing or zero count leaves both
      // strings empty.
      for(int i = 0; i < buffer[274]; i++) {

         if(i != 0) {

            cloud_top_pressure += " / ";
            cloud_top_fractional_coverage += " / ";
         }
         if(buffer[275+i] != -32768)
            cloud_top_pressure += EdgeUtils.oneDigit((float) buffer[275+i]/10.0f);
         else
            cloud_top_pressure += "na";
         if(buffer[283+i] != -32768)
            cloud_top_fractional_coverage += EdgeUtils.twoDigits((float) buffer[283+i]/100.0f);
         else
            cloud_top_fractional_coverage += "na";
      }
      table_row = new Vector(2);
      table_row.add("Cloud Top Pressures");
      table_row.add(cloud_top_pressure);
      parameter_table_values.add(table_row);

      table_row = new Vector(2);
      table_row.add("Cloud Top Fractional Coverage");
      table_row.add(cloud_top_fractional_coverage);
      parameter_table_values.add(table_row);

      table_row = new Vector();
      table_row.add(" ");
      table_row.add(" ");
      parameter_table_values.add(table_row);

      // The stability inputs are the retrieved temperatures on the level grid and mixing ratios
      // converted from the retrieved dewpoints on the effective grid.
      float[] pressures = getPressureLevels();
      float[] temperatures = getRetrievedTemps();
      float[] actual_pressures = getEffectivePressureLevels();
      float[] dewpoints = getRetrievedDewpoints();
      float[] mixing_ratios = new float[dewpoints.length];
      for(int i = 0; i < dewpoints.length; i++)
         mixing_ratios[i] = EdgeUtils.convertToMixingRatio(actual_pressures[i], dewpoints[i]);
      Stability stability_data = new Stability(pressures, temperatures, actual_pressures, mixing_ratios);
      // Adds rows for stability parameters 0 to 32; each result gives two label parts shown as "a
      // (b)", a value, and a unit appended only when the value is not blank.
      for(int i = 0; i < 33; i++) {

         String[] stability_value = stability_data.getStabilityParameter(i);
         table_row = new Vector(2);
         table_row.add(stability_value[0] + " (" + stability_value[1] + ")");
         String value = stability_value[2];
         if(!value.equals(" ") && !value.equals(""))
            value += (" " + stability_value[3]);
         table_row.add(value);
         parameter_table_values.add(table_row);
      }

      // BUILD THE TABLE, ADJUST COLUMNS SIZES, AND PUT IT IN A FLOWLAYOUT PANEL FOR LEFT ALIGN

      JTable parameter_table = new JTable(parameter_table_values, parameter_table_labels);
      // AUTO_RESIZE_OFF keeps the widths set by adjustTableColumnPreferredWidths instead of
      // stretching columns to the container.
      parameter_table.setShowHorizontalLines(false);
      parameter_table.setShowVerticalLines(false);
      parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);

      // A left-aligned FlowLayout keeps the table at its preferred size; the header is not added,
      // since its column labels are empty.
      JPanel table_holder = new JPanel();
      table_holder.setBackground(Color.white);
      table_holder.setLayout(new FlowLayout(FlowLayout.LEFT));
      table_holder.add(parameter_table);

      // ADD THIS TO THE VECTOR THAT IS RETURNED

      table_components.add(table_holder);

      return table_components;
   }

/**********************************************************************
BUILD THE LEVEL DATA TABLE WITH ONE ROW PER LEVEL - PRESSURES,
TEMPERATURES, WATER VAPOR MIXING RATIOS, ICE LIQUID FLAG, CO2 AND SO2.
THE TABLE IS RETURNED WITH ITS TITLE INSIDE A LEFT ALIGNED PANEL.
**********************************************************************/

   public Vector buildLevelDataTable() {

      Vector level_data = new Vector();

      level_data.add(new JLabel(" "));
      level_data.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

      Vector parameter_table_labels = new Vector();
      parameter_table_labels.add("Pressure");
      parameter_table_labels.add("Effective\nPressure");
      parameter_table_labels.add("Temperature");
      parameter_table_labels.add("MW\nTemperature");
      parameter_table_labels.add("1st Guess\nTemperature");
      parameter_table_labels.add("Water Vapor\nMixing Ratio");
      parameter_table_labels.add("MW WVMR");
      parameter_table_labels.add("1st Guess\nWVMR");
      parameter_table_labels.add("Ice Liquid\nFlag");
      parameter_table_labels.add("CO2 Dry\nMixing Ratio");
      parameter_table_labels.add("SO2\nMixing Ratio");

      Vector parameter_table_values = new Vector();

      Vector row = null;
      // One row per level, 100 rows, each with 11 cells in the order of the labels above.
      for(int i = 0; i < 100; i++) {

         row = new Vector(11);
         if(buffer[299+i] != -32768) {

            // The pressure columns (offsets 299+i and 399+i) use two scales: the first 20 levels
            // divide by 1000 (raw 16 gives 0.016), the rest by 10 (raw 10139 gives 1013.9).
            // Missing entries show as a space.
            if(i < 20)
               row.add(EdgeUtils.twoDigits((float) buffer[299+i]/1000.0f));
            else
               row.add(EdgeUtils.oneDigit((float) buffer[299+i]/10.0f));
         }
         else
            row.add(" ");
         if(buffer[399+i] != -32768) {

            if(i < 20)
               row.add(EdgeUtils.twoDigits((float) buffer[399+i]/1000.0f));
            else
               row.add(EdgeUtils.oneDigit((float) buffer[399+i]/10.0f));
         }
         else
            row.add(" ");
         if(buffer[499+i] != -32768)
            row.add(EdgeUtils.twoDigits((float) buffer[499+i]/64.0f));
         else
            row.add(" ");
         if(buffer[599+i] != -32768)
            row.add(EdgeUtils.twoDigits((float) buffer[599+i]/64.0f));
         else
            row.add(" ");
         if(buffer[699+i] != -32768)
            row.add(EdgeUtils.twoDigits((float) buffer[699+i]/64.0f));
         else
            row.add(" ");
         // The mixing ratio columns undo the log encoding with exp(raw/1024), as the water vapor
         // getters do, but without their 0.001 floor and surface cutoff.
         if(buffer[799+i] != -32768)
            row.add(EdgeUtils.fourDigits((float) Math.exp((float) buffer[799+i]/1024.0)));
         else
            row.add(" ");
         if(buffer[899+i] != -32768)
            row.add(EdgeUtils.fourDigits((float) Math.exp((float) buffer[899+i]/1024.0)));
         else
            row.add(" ");
         if(buffer[999+i] != -32768)
            row.add(EdgeUtils.fourDigits((float) Math.exp((float) buffer[999+i]/1024.0)));
         else
            row.add(" ");
         // Raw 0 shows Water, raw 1 Ice, any other value a space.
         if(buffer[1099+i] != -32768) {

            if(buffer[1099+i] == 0)
               row.add("Water");
            else if(buffer[1099+i] == 1)
               row.add("Ice");
            else
               row.add(" ");
         }
         else
            row.add(" ");
         // CO2 and SO2 at offsets 1199+i and 1299+i are shown unscaled.
         if(buffer[1199+i] != -32768)
            row.add(EdgeUtils.twoDigits((float) buffer[1199+i]/1.0f));
         else
            row.add(" ");
         if(buffer[1299+i] != -32768)
            row.add(EdgeUtils.twoDigits((float) buffer[1299+i]/1.0f));
         else
            row.add(" ");
         parameter_table_values.add(row);
      }

      JTable parameter_table = new JTable(parameter_table_values, parameter_table_labels);
      parameter_table.setShowHorizontalLines(true);
      parameter_table.setShowVerticalLines(true);
      parameter_table.setGridColor(Color.gray);
      parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      MultiLineHeaderRenderer multiline_header_renderer = new MultiLineHeaderRenderer();
      // Every column gets the same header renderer instance.
      Enumeration columns = parameter_table.getColumnModel().getColumns();
      while(columns.hasMoreElements()) {

         ((TableColumn) (columns.nextElement())).setHeaderRenderer(multiline_header_renderer);
      }
      EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 5);

      JPanel table_holder = new JPanel();
      table_holder.setBackground(Color.white);
      table_holder.setLayout(new BorderLayout());
      // A JTable shows its header automatically only inside a JScrollPane, so here the header is
      // placed above the table in the BorderLayout.
      table_holder.add(parameter_table.getTableHeader(), BorderLayout.PAGE_START);
      table_holder.add(parameter_table, BorderLayout.CENTER);

      JPanel flowlayout_holder = new JPanel();
      flowlayout_holder.setBackground(Color.white);
      flowlayout_holder.setLayout(new FlowLayout(FlowLayout.LEFT));
      flowlayout_holder.add(table_holder);
      level_data.add(flowlayout_holder);


      return level_data;
   }

/**********************************************************************
WRITE ALL NEEDED DATA OUT AS A SINGLE MAP OF NAMED VALUES.
**********************************************************************/

   public void writeExternal(ObjectOutput out) throws IOException {

      // Fields are stored under keys equal to their names, which readExternal looks up with the
      // same keys; ints and booleans are autoboxed to Integer and Boolean, which readExternal
      // casts back.
      HashMap data_map = new HashMap();

      data_map.put("file_name", file_name);
      data_map.put("data_group_name", data_group_name);
      data_map.put("platform_number", platform_number);
      data_map.put("data_group_type", data_group_type);

      data_map.put("is_baseline_group", is_baseline_group);
      data_map.put("contains_data", contains_data);
      data_map.put("buffer", buffer);

      data_map.put("contains_data_filename", contains_data_filename);
      data_map.put("time_diff_filename", time_diff_filename);
      data_map.put("dist_diff_filename", dist_diff_filename);
      data_map.put("date_filename", date_filename);
      data_map.put("time_filename", time_filename);
      data_map.put("lat_filename", lat_filename);
      data_map.put("lon_filename", lon_filename);
      data_map.put("qc_filename", qc_filename);
      data_map.put("terrain_filename", terrain_filename);
      data_map.put("daynight_filename", daynight_filename);
      data_map.put("cloud_filename", cloud_filename);

      // The open streams, the staging arrays, earliest_data and latest_data are not put in the
      // map, so a restored record has no date range until getUpdatedDateRange or a new extraction
      // fills it.
      data_map.put("number_of_records", number_of_records);
      data_map.put("buffer_index", buffer_index);
      data_map.put("display_record", display_record);
      data_map.put("availability_bit_set", availability_bit_set);
      data_map.put("qc_bit_set", qc_bit_set);
      data_map.put("terrain_bit_set", terrain_bit_set);
      data_map.put("daynight_bit_set", daynight_bit_set);
      data_map.put("cloud_bit_set", cloud_bit_set);

      // WRITE THE MAP OBJECT

      out.writeObject(data_map);
   }

/**********************************************************************
READ THE MAP OF NAMED VALUES AND SET EACH FIELD THAT IS PRESENT IN IT.
**********************************************************************/

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

      // The stream must hold the HashMap written by writeExternal; any other object type throws
      // ClassCastException here.
      HashMap data_map = (HashMap) in.readObject();

      // Each field is set only if its key is present, so a map lacking a key leaves the value set
      // by the no-argument constructor.
      if(data_map.containsKey("file_name"))
         file_name = (String) data_map.get("file_name");

      if(data_map.containsKey("data_group_name"))
         data_group_name = (String) data_map.get("data_group_name");

      // Numeric and flag entries are unboxed from the Integer and Boolean objects that
      // writeExternal stored.
      if(data_map.containsKey("platform_number"))
         platform_number = ((Integer) data_map.get("platform_number")).intValue();

      if(data_map.containsKey("data_group_type"))
         data_group_type = ((Integer) data_map.get("data_group_type")).intValue();

      if(data_map.containsKey("is_baseline_group"))
         is_baseline_group = ((Boolean) data_map.get("is_baseline_group")).booleanValue();

      if(data_map.containsKey("contains_data"))
         contains_data = ((Boolean) data_map.get("contains_data")).booleanValue();

      if(data_map.containsKey("buffer"))
         buffer = (short[]) data_map.get("buffer");

      if(data_map.containsKey("contains_data_filename"))
         contains_data_filename = (String) data_map.get("contains_data_filename");

      if(data_map.containsKey("time_diff_filename"))
         time_diff_filename = (String) data_map.get("time_diff_filename");

      if(data_map.containsKey("dist_diff_filename"))
         dist_diff_filename = (String) data_map.get("dist_diff_filename");

      if(data_map.containsKey("date_filename"))
         date_filename = (String) data_map.get("date_filename");

      if(data_map.containsKey("time_filename"))
         time_filename = (String) data_map.get("time_filename");

      if(data_map.containsKey("lat_filename"))
         lat_filename = (String) data_map.get("lat_filename");

      if(data_map.containsKey("lon_filename"))
         lon_filename = (String) data_map.get("lon_filename");

      if(data_map.containsKey("qc_filename"))
         qc_filename = (String) data_map.get("qc_filename");

      if(data_map.containsKey("terrain_filename"))
         terrain_filename = (String) data_map.get("terrain_filename");

      if(data_map.containsKey("daynight_filename"))
         daynight_filename = (String) data_map.get("daynight_filename");

      if(data_map.containsKey("cloud_filename"))
         cloud_filename = (String) data_map.get("cloud_filename");

      if(data_map.containsKey("number_of_records"))
         number_of_records = ((Integer) data_map.get("number_of_records")).intValue();

      if(data_map.containsKey("buffer_index"))
         buffer_index = ((Integer) data_map.get("buffer_index")).intValue();

      // The restored BitSets are used as they stand; the next decideWhichToDisplay call rebuilds
      // only the sets it marks stale.
      if(data_map.containsKey("display_record"))
         display_record = (BitSet) data_map.get("display_record");

      if(data_map.containsKey("availability_bit_set"))
         availability_bit_set = (BitSet) data_map.get("availability_bit_set");

      if(data_map.containsKey("qc_bit_set"))
         qc_bit_set = (BitSet) data_map.get("qc_bit_set");

      if(data_map.containsKey("terrain_bit_set"))
         terrain_bit_set = (BitSet) data_map.get("terrain_bit_set");

      if(data_map.containsKey("daynight_bit_set"))
         daynight_bit_set = (BitSet) data_map.get("daynight_bit_set");

      if(data_map.containsKey("cloud_bit_set"))
         cloud_bit_set = (BitSet) data_map.get("cloud_bit_set");

   }

}
