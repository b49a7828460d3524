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
 * A Platform holding one GFS record as a 212-element short array. Every value in that array, and
 * every derived float, uses -32768 as the missing marker, and this class checks each value for it
 * before scaling. The record fields are serialized as a HashMap of named entries. A field whose
 * key is absent from a stream keeps its constructor default.
 */
public class GFS02Record extends Platform implements Externalizable {

    static final long serialVersionUID = 1L;

    // the version of this class
    private int class_version = 1;

    // instance variables
    private String file_name;
    private String data_group_name;
    private int platform_number;
    private int data_group_type;
    private boolean is_baseline_group;
    private boolean contains_data;
    /**
     * Layout of the record, as read by the getters: 3 latitude, 4 longitude, 5 year, 6
     * month*100+day, 7 hour (only the value mod 100 is used), 8 minute*100+second, 9-55 pressures,
     * 56 surface pressure, 57 surface temperature, 58 surface relative humidity, 59 surface mixing
     * ratio, 60-106 temperatures, 107-153 relative humidities, 154-200 water vapor, 201 total
     * precipitable water, 202 tropopause pressure, 203 tropopause temperature.
     */
    private short[] buffer;

    /**
     * Index 0 holds the date and index 1 the time. getPlatformDateRange hands out these same
     * arrays, so later updates are visible to callers.
     */
    private int[] earliest_data;
    private int[] latest_data;

    private String contains_data_filename;
    private String date_filename;
    private String time_filename;
    private String lat_filename;
    private String lon_filename;
    private String time_diff_filename;
    private String dist_diff_filename;

    private FileOutputStream contains_data_file;
    private FileOutputStream date_file;
    private FileOutputStream time_file;
    private FileOutputStream lat_file;
    private FileOutputStream lon_file;

    /**
     * Index of the next free slot in the five buffers below, from 0 to BUFFER_SIZE.
     */
    private int number_of_records;
    private int buffer_index;
    private short[] contains_data_buffer;
    private int[] date_buffer;
    private int[] time_buffer;
    private float[] lat_buffer;
    private float[] lon_buffer;

    private BitSet display_record;
    private BitSet availability_bit_set;

    /**
     * Records kept in memory between writes, and also the chunk size used when the temporary files
     * are read back. A full chunk of 100 records adds 200 bytes to the contains-data file and 400
     * bytes to each of the date, time, latitude and longitude files.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Only ALL and AVAILABILITY change behaviour in decideWhichToDisplay. Any other mode keeps the
     * existing availability set.
     */
    public static final int ALL = 0;
    public static final int AVAILABILITY = 1;
    public static final int QC = 2;
    public static final int TERRAIN = 3;
    public static final int DAYNIGHT = 4;
    public static final int CLOUD = 5;



    /** Constructor called for regular GFS platform data.
     @param buffer - a short array containing all the data */
    public GFS02Record(short[] buffer, String data_group_name, int data_group_type){  
      // set instance variables
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;
      // file_name is still null here and platform_number is 0, so initialize() builds paths
      // containing the text "null" and the prefix 0.
      addDataBuffer(buffer);

      // Element 0 is a YYYYMMDD date and element 1 a time. A date of -32768 marks a bound not yet
      // found.
      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);

      initialize();
    }



    /** Constructor called for data display.
     @param file_name is the name of the pdisp temporary file
     directory. */
    public GFS02Record(
        String file_name, int platform_number, String data_group_name, int data_group_type
        ) {

      contains_data = false;

      // set instance variables
      this.file_name = file_name;
      this.platform_number = platform_number;
      this.data_group_name = data_group_name;
      this.data_group_type = data_group_type;
      // Platform 0 is treated as the baseline. Otherwise the flag stays false unless
      // setIsBaselinePlatform changes it.
      if (this.platform_number == 0) is_baseline_group = true;

      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);

      // initialize must run after file_name and platform_number are assigned, because the paths
      // are built from them.
      initialize();
    }



    /** Constructor used if this Object is built from a Serialized file. */
    public GFS02Record(){

      contains_data = false;

      earliest_data = new int[2];
      Arrays.fill(earliest_data, -32768);
      latest_data = new int[2];
      Arrays.fill(latest_data, -32768);

      initialize();
    }



    /** Initialize the file names. */
    public void initialize(){

      // Paths end in the platform number, and each suffix is appended to it, so the number is a
      // file-name prefix rather than a directory. For example, file_name "run1" and platform 3
      // give <user.dir>/pdisp_dir/files/run1/3_date.tmp. Call this after file_name and
      // platform_number are set, because the names are derived from them.
      String user_dir = System.getProperty("user.dir") + System.getProperty("file.separator")
        + "pdisp_dir" + System.getProperty("file.separator") + "files" + System.getProperty("file.separator")
        + file_name + System.getProperty("file.separator") + platform_number;

      time_diff_filename = user_dir + "_time_difference.tmp";
      dist_diff_filename = user_dir + "_distance_difference.tmp";
      contains_data_filename = user_dir + "_containsdata.tmp";
      date_filename = user_dir + "_date.tmp";
      time_filename = user_dir + "_time.tmp";
      lat_filename = user_dir + "_latitude.tmp";
      lon_filename = user_dir + "_longitude.tmp";
    }



    /** Called before extracting data from the file, and each time the
     file is re-opened to extract data.
     @param number_of_collocations - the number of times the
     platform collocates with the baseline platform */
    @Override
    public void prepareForDataExtraction(int number_of_collocations){

      number_of_records = number_of_collocations;

      // open the temporary variable files for writing
      try{
        // Opening with FileOutputStream truncates the files, so preparing again discards any
        // earlier extraction output. If one open fails, the trace is printed, and that stream and
        // the ones after it keep their previous value.
        contains_data_file = new FileOutputStream(contains_data_filename);
        date_file = new FileOutputStream(date_filename);
        time_file = new FileOutputStream(time_filename);
        lat_file = new FileOutputStream(lat_filename);
        lon_file = new FileOutputStream(lon_filename);

      } catch (IOException ioe){
        ioe.printStackTrace();
      }

      // create the buffers for data extraction
      contains_data_buffer = new short[BUFFER_SIZE];
      date_buffer = new int[BUFFER_SIZE];
      time_buffer = new int[BUFFER_SIZE];
      lat_buffer = new float[BUFFER_SIZE];
      lon_buffer = new float[BUFFER_SIZE];

      // fill the buffers with missing values
      Arrays.fill(contains_data_buffer, (short) 0);
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768f);
      Arrays.fill(lon_buffer, -32768f);
      buffer_index = 0;

      // create the other necessary instance variables
      display_record = new BitSet(number_of_records);
    }



    /** Extracts data from a buffer to be written to temporary
     variable files. 
     @param buffer - the current buffer of values */
    @Override
    public void extractData(short[] buffer) {

      // store the current buffer
      this.buffer = buffer;

      // see if any of the data values
      // are not missing and set the
      // appropriate pdisp value
      boolean contains_data = false;
      // The loop stops at the first non-missing value. A record counts as data when any element
      // differs from -32768. An empty array counts as no data.
      int i = 0;
      while (!contains_data && i < buffer.length) {
        if (buffer[i] != -32768) contains_data = true;
        i++;
      }

      // store whether or not there
      // is data within the buffer
      if (contains_data == false) buffer_index++;
      else {
        // A record with data gets flag 1 and its date, time and location. A record without data
        // only advances the index and keeps the prefilled 0 and -32768 values. Either way each
        // record takes exactly one slot, so record n is always at the same position in every file.
        contains_data_buffer[buffer_index] = 1;
        date_buffer[buffer_index] = getDate();
        time_buffer[buffer_index] = getTime();
        lat_buffer[buffer_index] = getLatitude();
        lon_buffer[buffer_index] = getLongitude();
        buffer_index++;
      }

      // write the data if the buffers are full
      if (buffer_index >= BUFFER_SIZE) {
        // writeExtractedData resets buffer_index to 0. Refilling with the defaults keeps slots for
        // records without data correct in the next chunk.
        writeExtractedData();
        int missing = -32768;
        Arrays.fill(contains_data_buffer, (short) 0);
        Arrays.fill(date_buffer, -32768);
        Arrays.fill(time_buffer, -32768);
        Arrays.fill(lat_buffer, -32768f);
        Arrays.fill(lon_buffer, -32768f);
      }

    }


    @Override
    public int extractData(Group group, ProgressMonitor pm, int max_collocations, int collocation_counter,
        int progress_bottom, int progress_top) {

        return 0;
    }



    /** Writes the buffered data. */
    private void writeExtractedData(){

      // Writes only the first buffer_index entries of each buffer. DataOutputStream writes
      // big-endian, 2 bytes per short and 4 per int or float. Record n is therefore at byte n*2 in
      // the contains-data file and at byte n*4 in the other files.
      try{
        // update min/max information
        updateDateRange();

        // write the contains data values
        ByteArrayOutputStream contains_data_stream = new ByteArrayOutputStream();
        DataOutputStream contains_data_out = new DataOutputStream(contains_data_stream);
        for (int i = 0; i < buffer_index; i++) contains_data_out.writeShort(contains_data_buffer[i]);
        byte[] contains_data_bytes = contains_data_stream.toByteArray();
        contains_data_file.write(contains_data_bytes);

        // write the date values
        ByteArrayOutputStream date_stream = new ByteArrayOutputStream();
        DataOutputStream date_out = new DataOutputStream(date_stream);
        for (int i = 0; i < buffer_index; i++) date_out.writeInt(date_buffer[i]);
        byte[] date_bytes = date_stream.toByteArray();
        date_file.write(date_bytes);

        // write the time values
        ByteArrayOutputStream time_stream = new ByteArrayOutputStream();
        DataOutputStream time_out = new DataOutputStream(time_stream);
        for (int i = 0; i < buffer_index; i++) time_out.writeInt(time_buffer[i]);
        byte[] time_bytes = time_stream.toByteArray();
        time_file.write(time_bytes);

        // write the latitude values
        ByteArrayOutputStream lat_stream = new ByteArrayOutputStream();
        DataOutputStream lat_out = new DataOutputStream(lat_stream);
        for (int i = 0; i < buffer_index; i++) lat_out.writeFloat(lat_buffer[i]);
        byte[] lat_bytes = lat_stream.toByteArray();
        lat_file.write(lat_bytes);

        // write the longitude values
        ByteArrayOutputStream lon_stream = new ByteArrayOutputStream();
        DataOutputStream lon_out = new DataOutputStream(lon_stream);
        for (int i = 0; i < buffer_index; i++) lon_out.writeFloat(lon_buffer[i]);
        byte[] lon_bytes = lon_stream.toByteArray();
        lon_file.write(lon_bytes);

        // update the buffer index
        buffer_index = 0;

      } catch (IOException ioe){
        ioe.printStackTrace();
        buffer_index = 0;
      }

    }



    /** Update the variable min and max values. */
    private void updateDateRange() {
      // Entries with a missing date or time are ignored. Comparison is by date first, then by
      // time. For example, (date D, 120000) is earlier than (D, 130000), and any time on a smaller
      // date is earlier still. A -32768 in element 0 means unset, so the first valid entry sets
      // both bounds.
      for (int i = 0; i < buffer_index; i++) {
        if (date_buffer[i] != -32768 &&
            time_buffer[i] != -32768) {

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



    /** Stub required by the Platform class; does nothing here. */
    @Override
    public void addFillerToTemporaryFiles(int num){}



    /** Called after all data values have been
     extracted. */
    @Override
    public void finishDataExtraction(){

      // commit all values buffered to the file
      // Flushes what is still buffered. It has to come before the buffers are set to null below.
      writeExtractedData();

      // free unneeded memory
      contains_data_buffer = null;
      date_buffer = null;
      time_buffer = null;
      lat_buffer = null;
      lon_buffer = null;

      // close the temporary files
      try{
        // Once closed, the files cannot be written again until prepareForDataExtraction reopens
        // them and recreates the buffers.
        contains_data_file.close();
        date_file.close();
        time_file.close();
        lat_file.close();
        lon_file.close();
      } catch (IOException ioe){
        ioe.printStackTrace();
      }
    }




    /** Creates MapPlotterObjects that track
     this data group's locations on a map.
     @return Vector of MapPlotterObjects */
    @Override
    public Vector createMapPlotters(PlatformPanel platform_panel){

      // The panel must be a GFS02PlatformPanel, or this cast throws ClassCastException. The
      // baseline is always plotted, with a label only when satellite names are shown. Other
      // platforms are plotted only when locations are shown.
      GFS02PlatformPanel gfs_pp = (GFS02PlatformPanel) platform_panel;
      Vector plotters = new Vector();

      if (is_baseline_group) {
        String satname = "";
        if (gfs_pp.getShowSatName()) satname = getPlatformDescription();
        plotters.add(new PdispLocationPlotter(
              lat_filename, lon_filename, Color.black, satname, 
              number_of_records, is_baseline_group));
      }
      else {
        if (gfs_pp.getShowLocation()) {
          String platform_label = getPlatformDescription();
          if (!gfs_pp.getShowSatName()) platform_label = "";
          plotters.add(new PdispLocationPlotter(
                lat_filename, lon_filename, Color.black, platform_label, 
                number_of_records, is_baseline_group));
        }
      }

      return plotters;

    }



    /**  Creates other GraphPlotObjects that share similar
     characteristics with other data groups.
     @return Vector of GraphPlotObjects */
    @Override
    public Vector createGraphPlotters(PlatformPanel platform_panel){

      GFS02PlatformPanel gfs_pp = (GFS02PlatformPanel) platform_panel;
      Vector plotters = new Vector();

      if (gfs_pp.getShowSurface()) {

        // create the GraphPlotObject
        String label = this.getPlatformDescription();
        float sounding_surface_pressure = getSurfacePressure();
        float sounding_surface_temperature = -32768;
        // Stored in 1/64 units, so 1920 gives 30.0. It reads the record currently held in buffer.
        if (buffer[57] != -32768) sounding_surface_temperature = buffer[57]/64f;
        plotters.add(new ProfileSurfacePlotter(label, sounding_surface_pressure,
              sounding_surface_temperature, -32768));

      }

      return plotters;

    }



    /** Turns on all collocations. */
    @Override
    public void turnAllCollocationsOn(){
      // Does nothing until display_record exists, which happens after setNumberOfCollocations,
      // prepareForDataExtraction or redecideWhichToDisplay. The baseline recomputes availability
      // from its file. Other platforms mark every record available.
      if (display_record != null) {
        display_record.clear();
        display_record.flip(0, number_of_records);
        if (is_baseline_group) doAvailabilityCheck(null);
        else {
          availability_bit_set = new BitSet(number_of_records);
          availability_bit_set.clear();
          availability_bit_set.flip(0, number_of_records);
        }
      }
    }



    /** Redecides which collocations to display on a Map or Graph
     for a new number of collocations.
     @param num - the new number of collocations
     @return null */
    @Override
    public BitSet redecideWhichToDisplay(int num, PlatformPanel platform_panel) {

      // The result is always null. The new display set is only reachable through the
      // decideWhichToDisplay call made here or through later calls.
      number_of_records = num;
      display_record = new BitSet(number_of_records);
      this.turnAllCollocationsOn();
      decideWhichToDisplay(ALL, platform_panel);

      return null;

    }



    /** Decides which collocations to display on a Map or Graph.
     @param mode - ALL or AVAILABILITY redo the availability check
     @return the new BitSet */
    @Override
    public BitSet decideWhichToDisplay(int mode, PlatformPanel platform_panel){

      GFS02PlatformPanel gfs_pp = (GFS02PlatformPanel) platform_panel;

      // ALL and AVAILABILITY both drop the cached availability set so it is rebuilt from the
      // panel. The other modes reuse the cached set, and compute it only if there is none yet.
      switch (mode) {
        case ALL:
          {
            availability_bit_set = null;
            break;
          }
        case AVAILABILITY:
          {
            availability_bit_set = null;
            break;
          }
      }

      if (availability_bit_set == null) doAvailabilityCheck(gfs_pp);

      // turn the displays off and then
      // turn on only those AND'ed with 1
      display_record.clear();
      // Sets bits 0..n-1 and then keeps only those also set in the availability set. The returned
      // BitSet is the field itself, not a copy.
      display_record.flip(0, number_of_records);
      display_record.and(availability_bit_set);

      return display_record;

    }




    /** Called to perform an availability check based on availability
     mode.  The availability check is based on the contains_data var.
     @param gfs02pp - the panel holding the availability settings,
     or null to use all settings */
    private void doAvailabilityCheck(GFS02PlatformPanel gfs02pp){

      // get the availability settings
      boolean[] availability_settings = new boolean[2];
      // The panel's array is read as index 0 = land and index 1 = sea, so it needs at least two
      // entries. With no panel, both are on.
      if (gfs02pp != null) availability_settings = gfs02pp.getAvailabilitySettings();
      else Arrays.fill(availability_settings, true);

      // perform the availability check
      availability_bit_set = new BitSet(number_of_records);
      boolean land = availability_settings[0];
      boolean sea = availability_settings[1];
      // The baseline always has sea turned off. Even with a null panel, the baseline therefore
      // goes through the file-reading branch below.
      if (is_baseline_group) sea = false;
      // When land and sea are both allowed, the file is not read and every record is marked
      // available.
      if (!land || !sea) {
        try{

          DataInputStream contains_data_stream = new DataInputStream(
              new FileInputStream(contains_data_filename));
          try {

          int index = 0;
          while (index < number_of_records) {

            int buffer_size = BUFFER_SIZE;
            // The last chunk may be shorter. For example, 250 records are read as 100, 100 and 50.
            if (index + BUFFER_SIZE > number_of_records) buffer_size = number_of_records - index;

            // Two bytes per short. If the file holds fewer than number_of_records values,
            // readFully throws EOFException. That exception is caught below, and the remaining
            // bits stay false.
            byte[] contains_data_buffer = new byte[buffer_size*2];
            contains_data_stream.readFully(contains_data_buffer);
            DataInputStream contains_data_buffer_stream = new DataInputStream(
                new ByteArrayInputStream(contains_data_buffer));

            for (int x = 0; x < buffer_size; x++) {

              short contains_data_value = contains_data_buffer_stream.readShort();
              boolean display_this_collocation = true;  // assume true to start

              // perform a quick check to see if
              // the contains data flag is missing
              //
              if (contains_data_value == -32768) display_this_collocation = false;

              // perform the additional check
              // based on the specified flags
              //
              if (land == false && contains_data_value == 1) display_this_collocation = false;
              // With land off, records flagged 1 are hidden. With sea off, records flagged 0 are
              // hidden. Since the baseline always has sea off, baseline records whose flag is 0
              // are never shown.
              if (sea == false && contains_data_value == 0) display_this_collocation = false;

              // set the availability_bit_set
              availability_bit_set.set(index, display_this_collocation);

              index++;
            }
          }

          } finally {
            // close the stream
            contains_data_stream.close();
          }

        } catch(IOException e){
          e.printStackTrace();
        }
      } else {
        availability_bit_set.clear();
        availability_bit_set.flip(0, number_of_records);
      }

    }





    /** This method decides which collocations to use
     for AutoVStats.
     @param platform_num - the platform number (value is not used)
     @param qc - whether bad quality observations are excluded
     @param fail_if_backup_channel - whether observations from
     a backup channel should be excluded
     @param exclude_if_surface - whether observations based
     on surface level data should be excluded
     @param exclude_land_if_moisture - whether observations based
     on moisture data should be excluded over land
     @return BitSet - returns a BitSet where true indicates
     that a collocation should be used */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int platform_num, boolean qc,
        boolean fail_if_backup_channel, boolean exclude_if_surface, boolean exclude_land_if_moisture) {

      // set which to use
      BitSet which_to_use = new BitSet(number_of_records);
      // BitSet(n) starts with every bit false, so the flip over 0..n-1 sets exactly one bit per
      // record.
      which_to_use.clear();
      which_to_use.flip(0, number_of_records);

      return which_to_use;

    }




    /*****************************************************************************/
    /* Platform - abstract method implementations
/*****************************************************************************/



    /** Adds a data value to the arrays used to hold
          data values.
          @param buffer - the current buffer of values)
          */
    @Override
    public void addDataBuffer(short[] buffer) {
      contains_data = false;

      // Copies exactly 212 values. A longer array is truncated, and a shorter one throws
      // ArrayIndexOutOfBoundsException. contains_data becomes true when any copied value is not
      // -32768.
      this.buffer = new short[212];
      for (int i=0; i < this.buffer.length; i++) {
        this.buffer[i] = buffer[i];
        if (this.buffer[i] != -32768) contains_data = true;
      }
    }



    /** Does nothing here. */
    @Override
    public void addData(Group group, int record_index) {}



    /** Sets how many collocations the netCDF data group
          has with the baseline data group.  Those collocations
          correspond one-to-one with the selected baseline
          collocations.
          @param number_of_collocations - the number of collocations */
    @Override
    public void setNumberOfCollocations(int number_of_collocations) {
      number_of_records = number_of_collocations;
      display_record = new BitSet(number_of_records);
    }



    /** Returns the contains_data flag.
     @return boolean */
    @Override
    public boolean containsData() { 
       return contains_data; 
    }



    /** Sets whether this is the baseline platform. */
    @Override
    public void setIsBaselinePlatform(boolean flag) {
      is_baseline_group = flag;
    }



    /** Returns a field that should represent the type of data
          for which this Platform object holds data.
          @return int */
    @Override
    public int getPlatformType() { return data_group_type; }



    /** Returns a descriptive name for the Platform. */
    @Override
    public String getPlatformDescription() { return data_group_name; }



    /** Returns any extra information about the platform */
    @Override
    public String getExtraPlatformInfo() { 
      return ""; 
    }



    /** Returns the data value's latitude.
          @return float */
    @Override
    public float getLatitude() {  
       // Stored in 1/128 degree, so 5120 gives 40.0. A short limits the range to about ±256.
       return buffer[3] != -32768 ? buffer[3]/128f : -32768f;
    }



    /** Returns the data value's longitude.
          @return float */
    @Override
    public float getLongitude() {  
       // Same 1/128 scaling as latitude. For example, -10240 gives -80.0.
       return buffer[4] != -32768 ? buffer[4]/128f : -32768f;
    }



    /** Returns the data value's Date.
          @return String */
    @Override
    public String getDateString() {

      // buffer[6] holds month*100+day. For example, 307 gives month 3 and day 7, printed as
      // "3/07/" followed by the year. The day is zero-padded and the month is not.
      short year = buffer[5];
      int month = (buffer[6]/100);
      int day = (buffer[6]%100);

      String date_string = "" + month + "/";
      if (day < 10) date_string += "0";
      date_string += ("" + day + "/" + year);

      return date_string;

    }



    /** Returns the data value's date -- represented by an integer.
          The integer format is YYYYMMDD. */
    @Override
    public int getDate() {
      // Produces YYYYMMDD as year*10000 + month*100 + day, so month/day 307 becomes YYYY0307. The
      // largest short times 10000 is 327,670,000, which fits in an int.
      return buffer[5] == -32768 || 
             buffer[6] == -32768 ? 
             -32768 : buffer[5] * 10000 + buffer[6];
    }



    /** Returns the data value's Time
          @return String */
    @Override
    public String getTimeString() {

      // buffer[8] holds minute*100+second. For example, 4509 gives 45 minutes and 9 seconds,
      // printed as ":45:09". The hour is padded by putting "0" in front.
      int hour = (buffer[7]%100);
      int minute = (buffer[8]/100);
      int second = (buffer[8]%100);

      String time_string = "" + hour + ":";
      if (hour < 10) time_string = "0" + time_string;
      if (minute < 10) time_string += ("0" + minute + ":");
      else time_string += (minute + ":");
      if (second < 10) time_string += ("0" + second);
      else time_string += (second);

      return time_string;

    }


    /** Returns the data value's time -- represented by an integer.
          The integer format is HHMMSS. */
    @Override
    public int getTime() {
      // Produces HHMMSS. For example, hour 9 with buffer[8] = 4509 gives 94509.
      return buffer[7] == -32768 || 
             buffer[8] == -32768 ? 
             -32768 : (buffer[7] % 100) * 10000 + buffer[8];
    }



    /** Returns the time difference between
          the baseline platform and this platform.
          @param index - the index of the data value
          @return float */
    @Override
    public float getTimeDifference(int index) {

      float value = -32768f;

      try {
        // Reads the float at byte index*4 of a file written elsewhere, opening the file on every
        // call. Any IOException, including reading past the end, leaves the result at -32768f.
        DataInputStream ttb = new DataInputStream(new FileInputStream(time_diff_filename));
        try {
          ttb.skipBytes(index*4);
          value = ttb.readFloat();
        } finally {
          ttb.close();
        }
      } catch(IOException e){
        e.printStackTrace();
      }

      return value;

    }



    /** Returns the distance difference between
          the baseline platform and this platform.
          @param index - the index of the data value
          @return float */
    @Override
    public float getDistanceDifference(int index) {

      float value = -32768f;

      try {
        // Same layout and failure result as getTimeDifference, using the distance file.
        DataInputStream ttb = new DataInputStream(new FileInputStream(dist_diff_filename));
        try {
          ttb.skipBytes(index*4);
          value = ttb.readFloat();
        } finally {
          ttb.close();
        }
      } catch(IOException e){
        e.printStackTrace();
      }

      return value;

    }



    /** Returns whether this platform is over 
          the sea or not; always missing here. */
    @Override
    public int getSeaNonSea() {
      return -32768;
    }



    /** Returns whether this platform data value
          passed QC. */
    @Override
    public boolean getQCFlag(){ return true; }



    /** Returns the data for use by NARCS.
    @return a NarcsData object */
    @Override
    public NarcsData getDataForNarcs(int[] types_of_profiles) {

      // Types 1 and 0 both map to the single profile, and any other type gets null. The moisture
      // entries are water-vapor profiles, not dewpoint profiles. Both entries are null when the
      // record has no data.
      float lat = getLatitude();
      float lon = getLongitude();
      String station_id = null;
      int instrument_type = -32768;
      int land_sea = -32768;
      int[] quality_flags = new int[types_of_profiles.length];
      Arrays.fill(quality_flags, 0);
      float surface_pressure = getSurfacePressure();

      Vector temperature_profiles = new Vector();
      Vector moisture_profiles = new Vector();
      Profile[] t_profiles = getTemperatureProfiles();
      Profile[] m_profiles = getWaterVaporProfiles();
      for (int i = 0; i < types_of_profiles.length; i++) {
        if (types_of_profiles[i] == 1) {
          temperature_profiles.add(t_profiles[0]);
          moisture_profiles.add(m_profiles[0]);
        }
        else if (types_of_profiles[i] == 0) {
          temperature_profiles.add(t_profiles[0]);
          moisture_profiles.add(m_profiles[0]);
        }
        else {
          temperature_profiles.add(null);
          moisture_profiles.add(null);
        }
      }

      return new NarcsData(
          contains_data, getQCFlag(), lat, lon, station_id, instrument_type, land_sea,
          quality_flags, surface_pressure, types_of_profiles, temperature_profiles, moisture_profiles);

    }


    /** Returns the data for use by NARCS.
    @return a NarcsData object */
    @Override
    public NarcsData getDataForNarcs() {

      // getProfileTypes always returns {1}, so each Vector gets exactly one entry.
      int[] types = getProfileTypes();
      float lat = getLatitude();
      float lon = getLongitude();
      int date = getDate();
      int time = getTime();
      String station_id = null;
      int instrument_type = -32768;
      int land_sea = -32768;
      int daynight_flag = -32768;
      int[] quality_flags = new int[types.length];
      Arrays.fill(quality_flags, 0);
      float surface_pressure = getSurfacePressure();
      float tpw = getTPW();

      Vector temperature_profiles = new Vector();
      Vector moisture_profiles = new Vector();
      Profile[] t_profiles = getTemperatureProfiles();
      Profile[] m_profiles = getWaterVaporProfiles();
      for (int i = 0; i < types.length; i++) {
        if (types[i] == 1) {
          temperature_profiles.add(t_profiles[0]);
          moisture_profiles.add(m_profiles[0]);
        }
        else if (types[i] == 0) {
          temperature_profiles.add(t_profiles[0]);
          moisture_profiles.add(m_profiles[0]);
        }
        else {
          temperature_profiles.add(null);
          moisture_profiles.add(null);
        }
      }

      return new NarcsData(
          contains_data, getQCFlag(), lat, lon, date, time, station_id,
          instrument_type, land_sea, daynight_flag,
          quality_flags, surface_pressure, types, temperature_profiles, moisture_profiles, tpw);

    }



    /** Returns the surface pressure
          @return float */
    private float getSurfacePressure() {

      float surface_pressure = -32768f;
      // Stored in tenths, so 10132 gives 1013.2.
      if (buffer[56] != -32768) surface_pressure = buffer[56]/10f;
      return surface_pressure;

    }



    /** Returns the names of the profiles in but
          does not yet return the profiles.
          @return String[] */
    @Override
    public String[] getProfileNames() { 
      String[] names = new String[1];
      names[0] = getPlatformDescription();
      return names;
    }



    /** Returns the types of the profiles.
          @return int[] */
    @Override
    public int[] getProfileTypes() { 
      // One profile per record, always of type 1.
      int[] types = new int[1];
      types[0] = 1; 
      return types; 
    }



    /** Returns whether the corresponding profile has
          uncertainty flags.
          @return boolean[] */
    @Override
    public boolean[] getProfileHasUncertaintyFlags() { 
      boolean[] flags = new boolean[1];
      flags[0] = false;
      return flags;
    }



    /**  Returns whether the corresponding profile has a distribution ID.
          @return boolean[] */
    @Override
    public boolean[] getProfileHasDistributionID() {
      boolean[] bool = new boolean[1];
      Arrays.fill(bool, false);
      return bool;
    }



    /** Gets the temperature profiles.
          @return an array of Profile objects */
    @Override
    public Profile[] getTemperatureProfiles() {

      // Exactly one profile, or a single null when the record has no data. Pressures and
      // temperatures are paired by level index. Missing temperatures, including levels below the
      // surface blanked by getTemperatures, are skipped.
      Profile[] all_profiles = new Profile[1];

      if (!this.containsData()) {
        for (int i = 0; i < all_profiles.length; i++) all_profiles[i] = null;
      } else {

        // build the desired profiles
        float surface_pressure = getSurfacePressure();
        String profile_name = getPlatformDescription();
        for (int i = 0; i < 1; i++) {

          all_profiles[i] = new Profile(
              0, profile_name, 0, Color.black, 1, 0);

          float[] pressures = getPressures();
          float[] values = getTemperatures();
          for (int j = 0; j < values.length; j++) {
            if (values[j] != -32768f) {
              all_profiles[i].addItem(pressures[j], values[j]);
            }
          }
        }

        // cap all profiles at the surface pressure
        for (int i = 0; i < all_profiles.length; i++) {
          // Caps the profile at the surface pressure only. The moisture profiles below also have a
          // top cap.
          all_profiles[i].cleanProfile(surface_pressure);
          all_profiles[i].setProfileType(1);
        }

      }

      return all_profiles;

    }



    /** Gets the dewpoint profiles.
          @return an array of Profile objects */
    @Override
    public Profile[] getDewpointProfiles() {

      Profile[] all_profiles = new Profile[1];
      all_profiles[0] = null;

      if (!this.containsData()) {
        for (int i = 0; i < all_profiles.length; i++) all_profiles[i] = null;
      } else {

        // build the desired profiles
        float surface_pressure = getSurfacePressure();
        String profile_name = getPlatformDescription();
        float[] pressures = getPressures();
        for (int i = 0; i < 1; i++) {

          all_profiles[i] = new Profile(
              0, profile_name, 0, Color.black, 1, 1);

          float[] values = getDewpoints();
          for (int j = 0; j < values.length; j++) {
            if (values[j] != -32768f) {
              all_profiles[i].addItem(pressures[j], values[j]);
            }
          }
        }

        // cap all profiles at the surface pressure
        float top_of_profile = EdgeUtils.getMoistureProfileCapPressure(
            pressures, getTemperatures());
        // The top cap comes from the temperature profile, so moisture is kept only between that
        // top and the surface.
        for (int i = 0; i < all_profiles.length; i++) {
          all_profiles[i].cleanProfile(top_of_profile, surface_pressure);
          all_profiles[i].setProfileType(3);
        }

      }

      return all_profiles;

    }



    /**  Returns the water vapor profiles.
          @return an array of Profile objects */
    public Profile[] getWaterVaporProfiles() {

      Profile[] all_profiles = new Profile[1];

      // build the desired profiles
      for (int i = 0; i < 1; i++) all_profiles[i] = null;

      if (this.containsData()) {

        float surface_pressure = getSurfacePressure();
        String profile_name = getPlatformDescription();
        float[] pressures = getPressures();

        for (int i = 0; i < 1; i++) {

          all_profiles[i] = new Profile(
              0, profile_name, 0, Color.black, 1, 1);

          float[] values = getWaterVapors();
          for (int j = 0; j < values.length; j++) {
            if (values[j] != -32768f) {
              all_profiles[i].addItem(pressures[j], values[j]);
            }
          }
        }

        // cap all profiles at the surface pressure
        float top_of_profile = EdgeUtils.getMoistureProfileCapPressure(
            pressures, getTemperatures());
        for (int i = 0; i < all_profiles.length; i++) {
          all_profiles[i].cleanProfile(top_of_profile, surface_pressure);
          all_profiles[i].setProfileType(2);
        }
      }

      return all_profiles;

    }



    /** Gets the temperature K-R Profiles for a given
          baseline temperature profile. 
          @return an array of Profile objects */
    @Override
    public Profile[] getTemperatureKProfiles(Profile baseline_profile) {

      Profile[] temperature_profiles = getTemperatureProfiles();
      Profile[] all_profiles = new Profile[temperature_profiles.length];

      // build the desired profiles
      if (this.containsData() && baseline_profile != null) {

        float surface_pressure = getSurfacePressure();
        float[] cats_pressures = baseline_profile.getPressures();
        float[] cats_values = baseline_profile.getValues();
        float[] uncertainties = baseline_profile.getUncertainties();

        for (int i=0; i < temperature_profiles.length; i++) {
          if (temperature_profiles[i] != null) {

            all_profiles[i] = new Profile(
                0, "K Temperature", 0, Color.black, 1, 1);

            // Interpolates the retrieval values onto the CATS pressures, so index j refers to the
            // same level in all three arrays below.
            float[] retrieval_temperature_values = PressureConverter.interpolateLevelData(
                cats_pressures, temperature_profiles[i].getPressures(), temperature_profiles[i].getValues());

            for (int j = 0; j < cats_pressures.length; j++) {
              float kr = -32768f;

              // compute the K-R value
              if (cats_values[j] != -32768f &&
                  retrieval_temperature_values[j] != -32768f &&
                  uncertainties[j] != -32768f) {
                // For example, retrieval 281.5, CATS 280.0 and uncertainty 0.5 give 3.0.
                float delta = Math.abs(retrieval_temperature_values[j] - cats_values[j]);
                kr = delta/uncertainties[j];
              }

              // add the data
              if (kr != -32768f) all_profiles[i].addItem(cats_pressures[j], kr);
            }
          }
        }

        // cap all profiles at the surface pressure
        for (int i = 0; i < all_profiles.length; i++) {
          all_profiles[i].cleanProfile(surface_pressure);
          all_profiles[i].setProfileType(1);
        }

      }

      return all_profiles;

    }



    /** Gets the moisture K-R Profiles for a given baseline moisture profile. 
          @param baseline_profile - the baseline dewpoint profile
          @return an array of Profile objects */
    @Override
    public Profile[] getMoistureKProfiles(Profile baseline_profile) {

      Profile[] moisture_profiles = getWaterVaporProfiles();
      Profile[] all_profiles = new Profile[moisture_profiles.length];

      // build the desired profiles
      if (this.containsData() && baseline_profile != null) {

        float surface_pressure = getSurfacePressure();
        float[] cats_pressures = baseline_profile.getPressures();
        float[] cats_values = baseline_profile.getValues();
        float[] uncertainties = baseline_profile.getUncertainties();

        for (int i=0; i < moisture_profiles.length; i++) {
          if (moisture_profiles[i] != null) {

            all_profiles[i] = new Profile(
                0, "K Moisture", 0, Color.black, 1, 2);

            float[] retrieval_moisture_values = PressureConverter.interpolateLevelData(
                cats_pressures, moisture_profiles[i].getPressures(), moisture_profiles[i].getValues());

            for (int j = 0; j < cats_pressures.length; j++) {
              float kr = -32768f;

              // compute the K-R value
              float cats_mixing_ratio = -32768f;
              // CATS values are dewpoints. They are converted to mixing ratio so they share units
              // with the water-vapor values taken from the record.
              if (cats_values[j] != -32768f)  // cats values are dewpoints
                cats_mixing_ratio = EdgeUtils.convertToMixingRatio(cats_pressures[j], cats_values[j]);
              if (cats_mixing_ratio != -32768f &&
                  retrieval_moisture_values[j] != -32768f &&
                  uncertainties[j] != -32768f) {
                float delta = Math.abs(retrieval_moisture_values[j] - cats_mixing_ratio);
                kr = delta/uncertainties[j];
              }

              // add the data
              if (kr != -32768f) all_profiles[i].addItem(cats_pressures[j], kr);
            }
          }
        }

        // cap all profiles at the surface pressure
        for (int i = 0; i < all_profiles.length; i++) {
          all_profiles[i].cleanProfile(surface_pressure);
          all_profiles[i].setProfileType(2);
        }

      }

      return all_profiles;

    }



    /** Returns data for use by VerticalStatistics. 
          @param profile_type_flag - the profile type (1 or 0)
          @return A Vector containing the pressure levels, cats temperatures,
          missing retrieval temperatures, the pressure levels, cats dewpoints,
          missing retrieval dewpoints, surface pressure, total precipitable
          water, QC flag, and the name "GFS"; null for other types. */
    @Override
    public Vector getDataForVstats(int profile_type_flag) {

      Vector temp_info = null;

      float surface_pressure = getSurfacePressure();
      float tpw = getTPW();

      // Holds ten entries in a fixed order. Both retrieval slots share one all-missing array,
      // because this platform has no retrieval. Any type other than 1 or 0 returns null.
      if (profile_type_flag == 1 ||
          profile_type_flag == 0) {

        // get the necessary data
        temp_info = new Vector(10);

        // pressures
        float[] pressure_levels = getPressures();

        // cats temperature
        float[] cats_temperatures = getTemperatures();

        // cats dewpoints
        float[] cats_dewpoints = getDewpoints();

        // missing values
        float[] missing = new float[pressure_levels.length];
        Arrays.fill(missing, -32768f);

        temp_info.add(pressure_levels);
        temp_info.add(cats_temperatures);
        temp_info.add(missing);   // retrieval temperatures
        temp_info.add(pressure_levels);
        temp_info.add(cats_dewpoints);
        temp_info.add(missing);   // retrieval dewpoints
        temp_info.add(surface_pressure);
        temp_info.add(tpw);
        temp_info.add(getQCFlag());
        temp_info.add("GFS");

      }

      return temp_info;

    }


    /** Not used for this platform.
          @return null */
    @Override
    public VstatProfileData getVstatProfileData(
        Group cats_record, int profile_code, int record_index) {
      return null;
    }



    /** Returns pressures, cats_temperatures, retrieval_temperatures,
          cats_mixing_ratios, retrieval_mixing_ratios, various vars,
          and a boolean indicating bad data (bad QC or CAL). 
          @param profile_index - indicates profile info to return */
    @Override
    public VstatProfileData getVstatProfileData(int profile_index) {

      VstatProfileData vpd = new VstatProfileData();
      int[] profile_types = getProfileTypes();

      // Only index 0 is valid, since there is one profile type. Otherwise, or when the record has
      // no data, an empty VstatProfileData is returned.
      if (contains_data && profile_index >= 0 &&
          profile_index < profile_types.length) {

        float the_lat = getLatitude();
        float the_lon = getLongitude();
        int the_date = getDate();
        int the_time = getTime();
        int land_sea = getSeaNonSea();

        String data_group_name = "gfs";

        // temperature profile data
        float[] pressures = getPressures();
        float[] cats_temperatures = getTemperatures();
        float[] retrieval_temperatures = new float[pressures.length];
        // Retrieval arrays are filled with a placeholder, because this record holds only CATS
        // values.
        Arrays.fill(retrieval_temperatures, -32768f);

        // moisture profile data
        float[] wv_pressures = getPressures();
        float[] cats_dewpoints_world = getWaterVapors();
        float[] cats_dewpoints_land = new float[wv_pressures.length];
        Arrays.fill(cats_dewpoints_land, -32768f);

        // the data is capped at the surface pressure and the top of the moisture profile
        float surface_pressure = getSurfacePressure();
        // Relative humidity is computed before the capping below, so the capping loops blank it
        // afterwards.
        float[] cats_relative_humidity = EdgeUtils.computeRelativeHumidities(
            pressures, cats_temperatures, wv_pressures, cats_dewpoints_world, surface_pressure);

        for (int i = 0; i < pressures.length; i++) {
          if (surface_pressure != -32768f && pressures[i] > surface_pressure) {
            cats_temperatures[i] = -32768f;
            retrieval_temperatures[i] = -32768f;
          }
        }

        // The top cap has to be computed after temperatures below the surface are blanked, because
        // it is derived from them.
        float top_of_profile = EdgeUtils.getMoistureProfileCapPressure(
            pressures, cats_temperatures);

        // Moisture values are kept only between the top cap and the surface pressure.
        for (int i = 0; i < wv_pressures.length; i++) {
          if (wv_pressures[i] < top_of_profile ||
              (surface_pressure != -32768f && wv_pressures[i] > surface_pressure)) {
            cats_dewpoints_world[i] = -32768f;
            cats_dewpoints_land[i] = -32768f;
            cats_relative_humidity[i] = -32768f;
          }
        }

        // initialize the VstatProfileData object
        vpd = new
          VstatProfileData(the_lat, the_lon, the_date, the_time, land_sea,
              "", pressures, cats_temperatures, retrieval_temperatures,
              wv_pressures, cats_dewpoints_world, cats_dewpoints_land,
              wv_pressures, cats_relative_humidity, surface_pressure,
              -32768f, -32768f);

      }

      return vpd;

    }



    /*****************************************************************************/
    /*  Misc. methods
/*****************************************************************************/



    /** Return the pressure levels. */
    private float[] getPressures() {
      // 47 levels from buffer[9..55], stored in tenths, so 8500 gives 850.0. Each call returns a
      // new array that callers may change.
      float[] pressure_levels = new float[47];
      Arrays.fill(pressure_levels, -32768f);
      for (int i = 0; i < 47; i++) {
        if (buffer[i+9] != -32768) pressure_levels[i] = buffer[i+9]/10f;
      }
      return pressure_levels;
    }



    /** Return the cats temperatures. */
    private float[] getTemperatures() {

      // Levels 60..106, stored in 1/64 units, so 18000 gives 281.25. Levels with a pressure
      // greater than the surface pressure are blanked, unless the surface pressure is missing.
      float[] cats_temperatures = new float[47];
      Arrays.fill(cats_temperatures, -32768f);
      float[] pressure_levels = getPressures();

      float surface_pressure = getSurfacePressure();
      for (int i = 0; i < 47; i++) {
        if (buffer[i+60] != -32768) cats_temperatures[i] = buffer[i+60]/64f;

        // cap the profile at the surface pressure
        if (surface_pressure != -32768f) {
          if (pressure_levels[i] > surface_pressure) 
            cats_temperatures[i] = -32768f;
        }

      }

      return cats_temperatures;

    }



    /** Return the cats water vapors. */
    private float[] getWaterVapors(){

      // Levels 154..200, stored in thousandths, so 12345 gives 12.345. The same surface capping as
      // temperatures applies.
      float[] cats_water_vapors = new float[47];
      Arrays.fill(cats_water_vapors, -32768f);
      float[] pressure_levels = getPressures();

      float surface_pressure = getSurfacePressure();
      for (int i = 0; i < 47; i++) {
        if (buffer[i+154] != -32768) 
          cats_water_vapors[i] = buffer[i+154]/1000f;

        // cap the profile at the surface pressure
        if (surface_pressure != -32768f) {
          if (pressure_levels[i] > surface_pressure) 
            cats_water_vapors[i] = -32768f;
        }

      }

      return cats_water_vapors;

    }



    /** Return the cats dewpoints. */
    private float[] getDewpoints() {

      // Derived from the water vapor values, so a level missing there stays missing here.
      float[] cats_dewpoints = new float[47];
      Arrays.fill(cats_dewpoints, -32768f);
      float[] water_vapors = getWaterVapors();
      float[] pressure_levels = getPressures();

      float surface_pressure = getSurfacePressure();
      for (int i = 0; i < 47; i++) {
        if (water_vapors[i] != -32768f) 
          cats_dewpoints[i] = EdgeUtils.convertToDewPoint(water_vapors[i], pressure_levels[i]);

        // cap the profile at the surface pressure
        if (surface_pressure != -32768f) {
          if (pressure_levels[i] > surface_pressure)
            cats_dewpoints[i] = -32768f;
        }

      }

      return cats_dewpoints;

    }



    /** Return the cats relative humidities. */
    private float[] getRelativeHumidities() {

      // Levels 107..153, stored in hundredths, so 4550 gives 45.5.
      float[] relative_humidities = new float[47];
      Arrays.fill(relative_humidities, -32768f);
      float[] pressure_levels = getPressures();

      float surface_pressure = getSurfacePressure();
      for (int i = 0; i < 47; i++) {
        if (buffer[i+107] != -32768f) 
          relative_humidities[i] = buffer[i+107]/100f;

        // cap the profile at the surface pressure
        if (surface_pressure != -32768f) {
          if (pressure_levels[i] > surface_pressure)
            relative_humidities[i] = -32768f;
        }

      }

      return relative_humidities;

    }



    /** Return the total precipitable water. */
    private float getTPW(){
      // Stored in hundredths, so 2534 gives 25.34.
      float tpw = -32768f;
      if (buffer[201] != -32768) tpw = buffer[201]/100f;
      return tpw;
    }



    /*****************************************************************************/
    /*  Controlling object interface
/*****************************************************************************/



    /** Return the range that this data group spans.
          This method is used by the control window to help
          decide the date range that it will allow the user
          to pick from.
          @return a vector of two values representing a min
          and max date -- indexed 0 and 1 respectively.  Each
          value in turn is a two element int array.  The first
          element represents the date and the second field
          represents the time. */
    @Override
    public Vector getPlatformDateRange() {
      // Returns the live bound arrays, not copies. Both hold -32768 until a dated record has been
      // seen.
      Vector<int[]> date_range = new Vector<int[]>(2);
      date_range.addElement(earliest_data);
      date_range.addElement(latest_data);
      return date_range;
    }



    /** Helps the control window restrict which dates/times
          the user can pick from, using the dates found
          on the temporary files.
          @param num_of_collocations - the number of colloctions
          found on the files.
          @return the min and max date that this data group spans
          amongst the given list of dates. */
    @Override
    public Vector getUpdatedDateRange(int num_of_collocations) {

      // Scans num_of_collocations records from the date and time files. Only dates above 0 and
      // times of 0 or more count, so -32768 entries are skipped. Bounds are only widened here,
      // never reset.
      try {

        // open the files containing the date values
        DataInputStream date_stream = new DataInputStream(new FileInputStream(date_filename));
        DataInputStream time_stream = new DataInputStream(new FileInputStream(time_filename));
        try {

        int index = 0;
        while (index < num_of_collocations) {

          int buffer_size = BUFFER_SIZE;
          if (index + BUFFER_SIZE > num_of_collocations) 
            buffer_size = num_of_collocations-index;

          byte[] int_buffer = new byte[buffer_size*4];
          // Holds the time ints, 4 bytes each, read in step with the dates.
          byte[] float_buffer = new byte[buffer_size*4];

          date_stream.readFully(int_buffer);
          time_stream.readFully(float_buffer);

          DataInputStream dates = new DataInputStream(new ByteArrayInputStream(int_buffer));
          DataInputStream times = new DataInputStream(new ByteArrayInputStream(float_buffer));
          for (int i = 0; i < buffer_size; i++) {

            int date = dates.readInt();
            int time = times.readInt();

            if (date > 0 && time >= 0) {

              // update earliest info
              if (earliest_data[0] == -32768 ||
                  date < earliest_data[0] ||
                  (date == earliest_data[0] && time < earliest_data[1])) {
                earliest_data[0] = date;
                earliest_data[1] = time;
              }

              // update latest info
              if (latest_data[0] == -32768 ||
                  date > latest_data[0] ||
                  (date == latest_data[0] && time > latest_data[1])) {
                latest_data[0] = date;
                latest_data[1] = time;
              }

            }

            index++;

          }
        }

        } finally {
          // close the stream
          date_stream.close();
          time_stream.close();
        }

      } catch(IOException e){
        e.printStackTrace();
      }

      return getPlatformDateRange();

    }



    /** The ControlWindow calls this method during the data
          display management step to obtain a list of all the
          collocations with respect to the baseline data group.
          The format of the returned Vector is such:
          <br>index=0, platform description (String)
          <br>index=1, latitude (String)
          <br>index=2, longitude (String)
          <br>index=3, date (String in month/day/year format)
          <br>index=4, time (String in hh:mm:ss Z format)
          @return a Vector of Vector Objects.  Each of those inner Vectors
          is the size of the nubmer of fields in addition to the collocation
          index. */
    @Override
    public Vector getPlatformCollocationInfo() {

      Vector collocation_info = new Vector();
      // At most one row, for this record. The Vector is empty when the record has no data.
      if (this.containsData()) {
        Vector collocation = new Vector(5);
        collocation.add(this.getPlatformDescription());
        collocation.add(EdgeUtils.twoDigits(this.getLatitude()));
        collocation.add(EdgeUtils.twoDigits(this.getLongitude()));
        collocation.add(this.getDateString());
        collocation.add(this.getTimeString() + " Z");
        collocation_info.add(collocation);
      }

      return collocation_info;

    }



    /** Returns the profiles that have data. */
    @Override
    public Vector getProfileData() {

      Profile[] temp_profiles = this.getTemperatureProfiles();
      Profile[] dew_profiles = this.getDewpointProfiles();
      Profile[] wv_profiles = this.getWaterVaporProfiles();

      // round pressures
      for (int i = 0; i < temp_profiles.length; i++) {
        if (temp_profiles[i] != null) {
          for (int j = 0; j < temp_profiles[i].getNumberOfPoints(); j++) {
            float pressure = temp_profiles[i].getPressure(j);
            float rounded_pressure;
            if (pressure < 1) rounded_pressure = ((int) (pressure*100))/100f;
            else if (pressure < 10) rounded_pressure = ((int) (pressure*10))/10f;
            else rounded_pressure = ((int) pressure)/1f;
            temp_profiles[i].setPressure(j, rounded_pressure);
          }
        }
      }

      // round pressures
      for (int i = 0; i < temp_profiles.length; i++) {
        if (dew_profiles[i] != null) {
          for (int j = 0; j < dew_profiles[i].getNumberOfPoints(); j++) {
            float pressure = dew_profiles[i].getPressure(j);
            float rounded_pressure;
            if (pressure < 1) rounded_pressure = ((int) (pressure*100))/100f;
            else if (pressure < 10) rounded_pressure = ((int) (pressure*10))/10f;
            else rounded_pressure = ((int) pressure)/1f;
            dew_profiles[i].setPressure(j, rounded_pressure);
          }
        }
      }

      // round pressures
      for (int i = 0; i < temp_profiles.length; i++) {
        if (wv_profiles[i] != null) {
          for (int j = 0; j < wv_profiles[i].getNumberOfPoints(); j++) {
            float pressure = wv_profiles[i].getPressure(j);
            float rounded_pressure;
            if (pressure < 1) rounded_pressure = ((int) (pressure*100))/100f;
            else if (pressure < 10) rounded_pressure = ((int) (pressure*10))/10f;
            else rounded_pressure = ((int) pressure)/1f;
            wv_profiles[i].setPressure(j, rounded_pressure);
          }
        }
      }

      Vector profile_info = new Vector(3);
      profile_info.add(temp_profiles);
      profile_info.add(dew_profiles);
      profile_info.add(wv_profiles);

      return profile_info;

    }



    /** Returns the generic header information for a platform. */
    @Override
    public Vector getPlatformData() {

      Vector platform_data = null;

      // Returns null when the record has no data.
      if (contains_data) {

        // initize all data and then add
        platform_data = new Vector();
        platform_data.add(new JLabel(" "));

        // add the heading
        String heading = "<html><font size=+1><b>" + getPlatformDescription() +
          "</b></font></html>";
        platform_data.add(new JLabel(heading));
        platform_data.add(new JLabel(" "));

        // get the vector of general parameter info
        Vector gen_info = buildParameterTable();
        for (int i = 0; i < gen_info.size(); i++) platform_data.add(gen_info.elementAt(i));

        // build a table containing level data
        Vector level_info = buildLevelDataTable();
        for (int i = 0; i < level_info.size(); i++) platform_data.add(level_info.elementAt(i));

      }

      return platform_data;

    }



    /** Helper method that builts the parameter data table
          to appear in the data display panel. */
    private Vector buildParameterTable() {

      Vector component_info = new Vector();

      // column headings
      Vector column_headings = new Vector();
      column_headings.add("");
      column_headings.add("");

      // table information
      Vector table_data = new Vector();

      // Quality Flag
      Vector info = new Vector(2);
      info.add("Quality Flag");
      if (this.getQCFlag()) info.add("Pass");
      else info.add("Fail");
      table_data.add(info);

      // add blank space
      info = new Vector(2);
      info.add(" ");
      info.add(" ");
      table_data.add(info);

      // surface pressure
      info = new Vector(2);
      info.add("Surface Pressure");
      if (buffer[56] != -32768f) info.add(EdgeUtils.oneDigit(buffer[56]/10f));
      else info.add("not available");
      table_data.add(info);

      // surface temperature
      info = new Vector(2);
      info.add("Surface Temperature");
      if (buffer[57] != -32768f) info.add(EdgeUtils.oneDigit(buffer[57]/64f));
      else info.add("not available");
      table_data.add(info);

      // surface relative humidity
      info = new Vector(2);
      info.add("Surface Relative Humidity");
      if (buffer[58] != -32768f) info.add(EdgeUtils.oneDigit(buffer[58]/100f));
      else info.add("not available");
      table_data.add(info);

      // surface mixing ratio
      info = new Vector(2);
      info.add("Surface Water Vapor Mixing Ratio");
      if (buffer[59] != -32768f) info.add(EdgeUtils.oneDigit(buffer[59]/1000f));
      else info.add("not available");
      table_data.add(info);

      // add blank space
      info = new Vector(2);
      info.add(" ");
      info.add(" ");
      table_data.add(info);

      // tropopause pressure
      info = new Vector(2);
      info.add("Tropopause Pressure");
      if (buffer[202] != -32768f) info.add(EdgeUtils.oneDigit(buffer[202]/10f));
      else info.add("not available");
      table_data.add(info);

      // tropopause temperature
      info = new Vector(2);
      info.add("Tropopause Temperature");
      if (buffer[203] != -32768f) info.add(EdgeUtils.oneDigit(buffer[203]/64f));
      else info.add("not available");
      table_data.add(info);

      // add blank space
      info = new Vector(2);
      info.add(" ");
      info.add(" ");
      table_data.add(info);

      // total precipitable water
      info = new Vector(2);
      info.add("Total Precipitable Water");
      if (buffer[201] != -32768) info.add(EdgeUtils.twoDigits(buffer[201]/100f));
      else info.add("not available");
      table_data.add(info);

      // add blank space
      info = new Vector();
      info.add(" ");
      info.add(" ");
      table_data.add(info);

      // get the cats data
      float[] pressures = getPressures();
      float[] temperatures = getTemperatures();
      float[] dewpoints = getDewpoints();
      float[] cats_mixing_ratios = new float[dewpoints.length];
      for (int i = 0; i < dewpoints.length; i++)
        cats_mixing_ratios[i] = EdgeUtils.convertToMixingRatio(pressures[i], dewpoints[i]);

      // add stability info to table_data
      Stability stability = new Stability(pressures, temperatures, pressures, cats_mixing_ratios);
      // Parameters 0 through 32. The unit in element 3 is appended only when the value is not
      // blank.
      for (int i = 0; i < 33; i++) {
        String[] parameter_info = stability.getStabilityParameter(i);

        info = new Vector(2);
        info.add(parameter_info[0] + " (" + parameter_info[1] + ")");

        String value = parameter_info[2];
        if (!value.equals(" ") && !value.equals("")) value += (" " + parameter_info[3]);
        info.add(value);

        table_data.add(info);

      }

      // create the JTable
      JTable parameter_table = new JTable(table_data, column_headings);
      parameter_table.setShowHorizontalLines(false);
      parameter_table.setShowVerticalLines(false);
      parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);

      // add the table to a panel
      JPanel parameter_table_panel = new JPanel();
      parameter_table_panel.setBackground(Color.white);
      parameter_table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      parameter_table_panel.add(parameter_table);

      component_info.add(parameter_table_panel);

      return component_info;

    }



    /** Helper method that builds a table containing
     level data. */
    public Vector buildLevelDataTable() {

      Vector all_tables = new Vector();
      all_tables.add(new JLabel(" "));
      all_tables.add((new JLabel("<html><font size=+1><b>Level Data</b></font></html>")));

      // build the table headers
      Vector table_1_headings = new Vector();
      table_1_headings.add("Pressure");
      table_1_headings.add("Temperature");
      // The "\n" lets MultiLineHeaderRenderer split the heading across lines.
      table_1_headings.add("Water Vapor\nMixing Ratio");
      table_1_headings.add("Relative\nHumidity");

      // get the data
      float[] pressures = getPressures();
      float[] t_data = getTemperatures();
      float[] wvmr_data = getWaterVapors();
      float[] rh_data = getRelativeHumidities();

      // create row data for the table
      Vector table_1_data = new Vector();
      for (int i = 0; i < pressures.length; i++) {
        Vector row_info = new Vector(3);

        // add pressure value
        if (pressures[i] != -32768f) {
          // The first 37 levels are shown with two decimals and the rest with one.
          if (i <= 36) row_info.add(EdgeUtils.twoDigits(pressures[i]));
          else row_info.add(EdgeUtils.oneDigit(pressures[i]));
        } else row_info.add(" ");

        // add temperature value
        if (t_data[i] != -32768f)
          row_info.add(EdgeUtils.twoDigits(t_data[i]));
        else row_info.add(" ");

        // add water vapor mixing ratio value
        if (wvmr_data[i] != -32768f)
          row_info.add(EdgeUtils.fourDigits(wvmr_data[i]));
        else row_info.add(" ");


        // add relative humidity value
        if (rh_data[i] != -32768f)
          row_info.add(EdgeUtils.twoDigits(rh_data[i]));
        else row_info.add(" ");

        table_1_data.add(row_info);

      }

      JTable table_1 = new JTable(table_1_data, table_1_headings);
      table_1.setShowHorizontalLines(true);
      table_1.setShowVerticalLines(true);
      table_1.setGridColor(Color.gray);
      table_1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      // wrap the table headings
      MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
      Enumeration enum2 = table_1.getColumnModel().getColumns();
      while (enum2.hasMoreElements()) {
        ((TableColumn) enum2.nextElement()).setHeaderRenderer(renderer);
      }

      // adjust column widths of the table
      EdgeUtils.adjustTableColumnPreferredWidths(table_1, 5);

      // add the table and its headings to their own panel
      JPanel table_1_panel = new JPanel();
      table_1_panel.setBackground(Color.white);
      table_1_panel.setLayout(new BorderLayout());
      // The header is added explicitly because JTable shows its header automatically only inside a
      // JScrollPane.
      table_1_panel.add(table_1.getTableHeader(), BorderLayout.PAGE_START);
      table_1_panel.add(table_1, BorderLayout.CENTER);

      JPanel table_panel = new JPanel();
      table_panel.setBackground(Color.white);
      table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      table_panel.add(table_1_panel);

      // add the table_panel to the returned components
      all_tables.add(table_panel);

      return all_tables;

    }






    /*****************************************************************************/
    /*  Serializable interface methods
/*****************************************************************************/


    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

      // Stores each field under its name. earliest_data, latest_data, the open streams and the
      // extraction buffers are not saved. After reading, the date bounds therefore start at -32768
      // until getUpdatedDateRange runs.
      HashMap variables = new HashMap();
      variables.put("file_name", file_name);
      variables.put("data_group_name", data_group_name);
      variables.put("platform_number", (Integer) platform_number);
      variables.put("data_group_type", (Integer) data_group_type);
      variables.put("is_baseline_group", is_baseline_group);
      variables.put("contains_data", contains_data);
      variables.put("buffer", buffer);
      variables.put("contains_data_filename", contains_data_filename);
      variables.put("time_diff_filename", time_diff_filename);
      variables.put("dist_diff_filename", dist_diff_filename);
      variables.put("date_filename", date_filename);
      variables.put("time_filename", time_filename);
      variables.put("lat_filename", lat_filename);
      variables.put("lon_filename", lon_filename);
      variables.put("number_of_records", (Integer) number_of_records);
      variables.put("buffer_index", (Integer) buffer_index);
      variables.put("display_record", display_record);
      variables.put("availability_bit_set", availability_bit_set);

      out.writeObject(variables);

    }



    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

      // The no-arg constructor has already run. Keys absent from the map leave those defaults, and
      // a value of the wrong type throws ClassCastException.
      HashMap hm = (HashMap) in.readObject();

      if (hm.containsKey("file_name")) file_name = (String) hm.get("file_name");
      if (hm.containsKey("data_group_name")) data_group_name = (String) hm.get("data_group_name");
      if (hm.containsKey("platform_number"))
        platform_number = ((Integer) hm.get("platform_number")).intValue();
      if (hm.containsKey("data_group_type")) 
        data_group_type = ((Integer) hm.get("data_group_type")).intValue();
      if (hm.containsKey("is_baseline_group")) 
        is_baseline_group = ((Boolean) hm.get("is_baseline_group")).booleanValue();
      if (hm.containsKey("contains_data")) 
        contains_data = ((Boolean) hm.get("contains_data")).booleanValue();
      if (hm.containsKey("buffer")) buffer = (short[]) hm.get("buffer");
      if (hm.containsKey("contains_data_filename")) 
        contains_data_filename = (String) hm.get("contains_data_filename");
      if (hm.containsKey("time_diff_filename")) 
        time_diff_filename = (String) hm.get("time_diff_filename");
      if (hm.containsKey("dist_diff_filename")) 
        dist_diff_filename = (String) hm.get("dist_diff_filename");
      if (hm.containsKey("date_filename")) date_filename = (String) hm.get("date_filename");
      if (hm.containsKey("time_filename")) time_filename = (String) hm.get("time_filename");
      if (hm.containsKey("lat_filename")) lat_filename = (String) hm.get("lat_filename");
      if (hm.containsKey("lon_filename")) lon_filename = (String) hm.get("lon_filename");
      if (hm.containsKey("number_of_records")) 
        number_of_records = ((Integer) hm.get("number_of_records")).intValue();
      if (hm.containsKey("buffer_index")) 
        buffer_index = ((Integer) hm.get("buffer_index")).intValue();
      if (hm.containsKey("display_record")) display_record = (BitSet) hm.get("display_record");
      if (hm.containsKey("availability_bit_set")) 
        availability_bit_set = (BitSet) hm.get("availability_bit_set");

    }




}
