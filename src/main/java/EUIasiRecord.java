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
 * Platform representation for the EUMETSAT IASI data format.
 */
public class EUIasiRecord extends Platform implements Externalizable{

    static final long serialVersionUID = 1L;
    private int class_version = 1;

    private String file_name;
    private String data_group_name;
    private int platform_number;
    private int data_group_type;
    private boolean is_baseline_group;
    private boolean contains_data;

    /**
     * One record's raw values, with -32768 marking a missing value. The getters read fixed offsets
     * up to index 542 and, except getSeaNonSea, do not test for null.
     */
    private short buffer[];
    private int earliest_data[];
    private int latest_data[];

    private String contains_data_filename; //set by initialize().
    private String date_filename; //set by initialize().
    private String time_filename; //set by initialize().
    private String lat_filename; //set by initialize().
    private String lon_filename; //set by initialize().
    private String time_diff_filename; //set by initialize().
    private String dist_diff_filename; //set by initialize().
    private String qc_filename; //set by initialize().
    private String terrain_filename; //set by initialize().
    private String daynight_filename; //set by initialize().
    private String cloud_filename; //set by initialize().

    //not serialized with read/writeExternal()
    private FileOutputStream contains_data_file; //set by prepareForDataExtraction().
    private FileOutputStream date_file; //set by prepareForDataExtraction().
    private FileOutputStream time_file; //set by prepareForDataExtraction().
    private FileOutputStream lat_file; //set by prepareForDataExtraction().
    private FileOutputStream lon_file; //set by prepareForDataExtraction().
    private FileOutputStream qc_file; //set by prepareForDataExtraction().
    private FileOutputStream terrain_file; //set by prepareForDataExtraction().
    private FileOutputStream daynight_file; //set by prepareForDataExtraction().
    private FileOutputStream cloud_file; //set by prepareForDataExtraction().

    private int number_of_records; //set by prepareForDataExtraction().
    private int buffer_index; //set by prepareForDataExtraction().

    //not serialized with read/writeExternal()
    private short[] contains_data_buffer; //set by prepareForDataExtraction().
    private int[] date_buffer; //set by prepareForDataExtraction().
    private int[] time_buffer; //set by prepareForDataExtraction().
    private float[] lat_buffer; //set by prepareForDataExtraction().
    private float[] lon_buffer; //set by prepareForDataExtraction().
    private short[] qc_buffer; //set by prepareForDataExtraction().
    private short[] terrain_buffer; //set by prepareForDataExtraction().
    private short[] daynight_buffer; //set by prepareForDataExtraction().
    private short[] cloud_buffer; //set by prepareForDataExtraction().

    /**
     * Bit n set means row n is shown. It is the AND of the five filter bit sets below, each of
     * which is null until its check has run.
     */
    private BitSet display_record;
    private BitSet availability_bit_set; //set by doAvailabilityCheck().
    private BitSet qc_bit_set; //set by doQCCheck().
    private BitSet terrain_bit_set; //set by doTerrainCheck().
    private BitSet daynight_bit_set; //set by doDayNightCheck().
    private BitSet cloud_bit_set; //set by doCloudCheck().

    /**
     * Also the chunk size, in entries, used when the filter methods read the temporary files back.
     */
    private static final int BUFFER_SIZE = 100; //the size of each buffer used during extractData(), etc.

    //Filter names to be used as an argument to the decideWhichToDisplay() method. ALL means
    //check all filters.
    public static final int ALL              = 0;
    /**
     * These values match the case labels in decideWhichToDisplay; any other value resets no
     * filter.
     */
    public static final int AVAILABILITY     = 1;
    public static final int QC               = 2;
    public static final int TERRAIN          = 3;
    public static final int DAYNIGHT         = 4;
    public static final int CLOUD            = 5;

    /**
     * Constructor used when a file is opened. A platform_number of zero
     * marks this record as the baseline group.
     *
     * @param file_name the name of the raw data file being read in.
     * @param platform_number the number of this data group.
     * @param data_group_name the name of this data group.
     * @param data_group_type flag for the different EUMETSAT data formats.
     */
    public EUIasiRecord(String file_name,int platform_number,
                        String data_group_name,int data_group_type){

        contains_data = false;
        this.file_name = file_name;
        this.platform_number = platform_number; //this value can be zero.
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;
        
        // Only a platform number of 0 marks the baseline here; the other constructors leave
        // is_baseline_group false until setIsBaselinePlatform is called.
        if(platform_number==0){

          is_baseline_group = true;

        }

        // Each range is a {date, time} pair in the packed getDate/getTime forms; -32768 in element
        // 0 means no value has been seen yet.
        earliest_data = new int[2];
        Arrays.fill(earliest_data,-32768);

        latest_data = new int[2];
        Arrays.fill(latest_data,-32768);
                        
        // Must come after file_name and platform_number are assigned, because the temporary file
        // names are built from them.
        initialize();

    }

    /**
     * Default constructor, required for Externalizable deserialization.
     */
    public EUIasiRecord(){

        // Here file_name is still null and platform_number 0, so initialize builds names
        // containing "null" and "0". readExternal then replaces them with any stored names.
        contains_data = false;

        earliest_data = new int[2];
        Arrays.fill(earliest_data,-32768);

        latest_data = new int[2];
        Arrays.fill(latest_data,-32768);

        //called to set the names of the temporary files used during extraction.
        initialize();

    }

    /**
     * Constructor used to create a record directly from a data buffer.
     *
     * @param buffer the data buffer of this data group.
     * @param data_group_name the name of this data group.
     * @param data_group_type flag for the different EUMETSAT data formats.
     */
    public EUIasiRecord(short[] buffer,String data_group_name,int data_group_type){

        // This constructor never sets file_name, and platform_number stays 0, so the temporary
        // file names contain "null" and "0". addDataBuffer needs at least 600 values.
        this.data_group_name = data_group_name;
        this.data_group_type = data_group_type;

        //copies the buffer and determines whether it contains data.
        addDataBuffer(buffer);

        earliest_data = new int[2];
        Arrays.fill(earliest_data,-32768);

        latest_data = new int[2];
        Arrays.fill(latest_data,-32768);

        //called to set the names of the temporary files used during extraction.
        initialize();

    }

    /**
     * Sets the names of the temporary files used during extraction.
     */
    public void initialize(){

      // Temporary files live under user.dir/pdisp_dir/files/<file_name>/ and are prefixed with
      // platform_number, so each data group of one file gets its own set; for platform 2 the date
      // file ends in "2_date.tmp". Changing file_name or platform_number later does not rename the
      // files unless this runs again.
      String base_filename = System.getProperty("user.dir")+
                 System.getProperty("file.separator")+
                 "pdisp_dir"+
                 System.getProperty("file.separator")+
                 "files"+
                 System.getProperty("file.separator")+
                 file_name+
                 System.getProperty("file.separator")+
                 platform_number;

      // Extraction does not write these two files; they are only read, by getTimeDifference and
      // getDistanceDifference, which expect one 4-byte float per matchup.
      time_diff_filename  = base_filename+"_time_difference.tmp";
      dist_diff_filename  = base_filename+"_distance_difference.tmp";

      contains_data_filename  = base_filename+"_containsdata.tmp";

      date_filename  = base_filename+"_date.tmp";
      time_filename  = base_filename+"_time.tmp";
      lat_filename   = base_filename+"_latitude.tmp";
      lon_filename   = base_filename+"_longitude.tmp";
      qc_filename   = base_filename+"_qc.tmp";
      terrain_filename  = base_filename+"_terrain.tmp";
      daynight_filename  = base_filename+"_daynight.tmp";
      cloud_filename  = base_filename+"_cloud.tmp";

    }

    /**
     * Prepares to extract the information in this platform's data buffer.
     */
    @Override
    public void prepareForDataExtraction(int num_picture_lines){

      // number_of_records sizes display_record and every filter bit set. It is also the number of
      // entries the filter methods read back from each temporary file.
      this.number_of_records = num_picture_lines;

    //Create the temporary files that will contain this platform's data.
    try{

      // Each FileOutputStream creates or truncates its file, and the directory built in initialize
      // must already exist. If one open fails, it and every later stream keep their previous value
      // (null on a new record), the error is only printed, and the first flush then throws
      // NullPointerException.
      contains_data_file  = new FileOutputStream(contains_data_filename);
      date_file  = new FileOutputStream(date_filename);
      time_file  = new FileOutputStream(time_filename);
      lat_file   = new FileOutputStream(lat_filename);
      lon_file   = new FileOutputStream(lon_filename);
      qc_file    = new FileOutputStream(qc_filename);
      terrain_file  = new FileOutputStream(terrain_filename);
      daynight_file  = new FileOutputStream(daynight_filename);
      cloud_file  = new FileOutputStream(cloud_filename);

    }catch (IOException ioe){ ioe.printStackTrace(); }

      //The different data elements are first collected in buffers. They're written
      //to the temporary data files when the buffer's capacity is reached or the
      //extraction is finished, after which the buffers are cleared.
      contains_data_buffer = new short[BUFFER_SIZE];
      date_buffer = new int[BUFFER_SIZE];
      time_buffer = new int[BUFFER_SIZE];
      lat_buffer = new float[BUFFER_SIZE];
      lon_buffer = new float[BUFFER_SIZE];
      qc_buffer = new short[BUFFER_SIZE];
      terrain_buffer = new short[BUFFER_SIZE];
      daynight_buffer = new short[BUFFER_SIZE];
      cloud_buffer = new short[BUFFER_SIZE];

      // Filler defaults: 0 in the contains-data buffer means "no data", and -32768 is the missing
      // marker the filter methods and updateDateRange test for.
      Arrays.fill(contains_data_buffer,(short)0);
      Arrays.fill(date_buffer,-32768);
      Arrays.fill(time_buffer,-32768);
      Arrays.fill(lat_buffer,-32768.0f);
      Arrays.fill(lon_buffer,-32768.0f);
      Arrays.fill(qc_buffer,(short)-32768);
      Arrays.fill(terrain_buffer,(short)-32768);
      Arrays.fill(daynight_buffer,(short)-32768);
      Arrays.fill(cloud_buffer,(short)-32768);
      //the index of each value added to the buffer.
      buffer_index = 0;   

      // A new BitSet starts all clear, so nothing is displayed until turnAllCollocationsOn or
      // decideWhichToDisplay fills it.
      display_record = new BitSet(number_of_records);

    }

    /**
     * Extracts this platform's data and writes it to a temporary file.
     *
     * @param record_data a single row of data from the source data file.
     */
    @Override
    public void extractData(short[] record_data){

    // The incoming row replaces buffer, so every getter called below reads this row. The local
    // contains_data declared next shadows the field, so extraction never changes what
    // containsData() returns.
    this.buffer = record_data;

    //If there is no data in the raw data record, the buffer_index is still
    //incremented so when the rest of the data is added to the buffers it is
    //written to the right place in the temporary file.
        boolean contains_data = false;
        // The scan stops at the first value that is not the missing marker; a row that is all
        // -32768, or has length 0, counts as having no data.
        for(int ival = 0;!contains_data && ival < record_data.length; ival++){
                if(record_data[ival]!=-32768)
                contains_data = true;
        }
        
    // The skipped slot keeps its filler: 0 in the contains-data buffer, which the availability
    // check reads as "no data", and -32768 in every other buffer.
    if(!contains_data) buffer_index++;
    else{
            
      //Extract the data from the platform record to the appropriate buffer.
              contains_data_buffer[buffer_index] = 1; // flag for this platform contains data
        // Date and time are packed as integers (see getDate and getTime) so the date range can be
        // found by plain integer comparison.
        date_buffer[buffer_index]=getDate();
        time_buffer[buffer_index]=getTime();
        lat_buffer[buffer_index]=getLatitude();
        lon_buffer[buffer_index]=getLongitude();
        //1 bad quality, 0 good quality
        if(getQCFlag()) qc_buffer[buffer_index] = 0;
        else qc_buffer[buffer_index] = 1; 
        terrain_buffer[buffer_index] = record_data[50];
        // The stored day/night code is inverted from the raw flag: raw 0 (day) is stored as 1 and
        // raw 1 (night) as 0. Any other raw value, the missing value included, leaves -32768.
        // doDayNightCheck's settings index the stored code, not the raw one.
        if(record_data[40]==0) daynight_buffer[buffer_index] = 1; //day
        else if(record_data[40]==1) daynight_buffer[buffer_index] = 0; //night
        // The stored cloud class is 0, 1, 2 or -32768, which doCloudCheck filters by settings
        // index 0 to 3.
        cloud_buffer[buffer_index] = (short)getCloudFlag();

      buffer_index++;

      }

      //If the buffer is full, write it to the temp file.
      if(buffer_index >= BUFFER_SIZE){

        // Flushes exactly buffer_index entries per file and resets the index to 0.
        writeExtractedData();

            // The refill matters because rows without data in the next chunk write nothing of
            // their own and rely on these filler values.
            Arrays.fill(contains_data_buffer,(short)0);
            Arrays.fill(date_buffer,-32768);
            Arrays.fill(time_buffer,-32768);
            Arrays.fill(lat_buffer,-32768.0f);
            Arrays.fill(lon_buffer,-32768.0f);
            Arrays.fill(qc_buffer,(short)-32768);
            Arrays.fill(terrain_buffer,(short)-32768);
            Arrays.fill(daynight_buffer,(short)-32768);
            Arrays.fill(cloud_buffer,(short)-32768);

      }

    }

        /**
         * The same as extractData(short[]), except in this case the data is extracted directly
         * from a netCDF Group. Not used with IASI records.
         *
         * @param platform_group the location in the netCDF Group tree from which to read the requested data.
         * @param pm OPTIONAL: if using a progress monitor, the object to be updated.
         * @param max_collocations the total number of collocations being read.
         * @param collocation_counter the number of collocations read so far.
         * @param progress_bottom the progress value at the start of this group
         * @param progress_top the progress value at the end of this group
         * @return always 0.
         */
        @Override
        public int extractData(Group platform_group,ProgressMonitor pm,
                               int max_collocations,int collocation_counter,
                               int progress_bottom , int progress_top){

      return 0;

        }

    /**
     * Does nothing; there's only one data record.
     *
     * @param number_of_records the number of filler records to add.
     */
    @Override
    public void addFillerToTemporaryFiles(int number_of_records){

    }

    /**
     * Writes the information in this platform's internal buffers to the
     * appropriate temporary file containing this platform's data.
     */
    private void writeExtractedData(){

      try{

      // The date range must be widened before buffer_index is reset at the end, since it scans the
      // same buffer_index entries.
      updateDateRange();

      // Each file receives buffer_index values in big-endian order through DataOutputStream: 2
      // bytes per short and 4 per int or float. After 250 rows, for example, the contains-data
      // file holds 500 bytes and the date file 1000, and the readers find row n at byte n*2 or
      // n*4.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeShort(contains_data_buffer[ival]);
      byte[] bufferBytes = baos.toByteArray();
      contains_data_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeInt(date_buffer[ival]);
      bufferBytes = baos.toByteArray();
      date_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeInt(time_buffer[ival]);
      bufferBytes = baos.toByteArray();
      time_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeFloat(lat_buffer[ival]);
      bufferBytes = baos.toByteArray();
      lat_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeFloat(lon_buffer[ival]);
      bufferBytes = baos.toByteArray();
      lon_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeShort(qc_buffer[ival]);
      bufferBytes = baos.toByteArray();
      qc_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeShort(terrain_buffer[ival]);
      bufferBytes = baos.toByteArray();
      terrain_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeShort(daynight_buffer[ival]);
      bufferBytes = baos.toByteArray();
      daynight_file.write(bufferBytes);

      baos = new ByteArrayOutputStream();
      daos = new DataOutputStream(baos);
      for(int ival=0;ival < buffer_index ;ival++)
            daos.writeShort(cloud_buffer[ival]);
      bufferBytes = baos.toByteArray();
      cloud_file.write(bufferBytes);

          // Reached only when every write succeeded; if one throws, the files after the failing
          // one do not receive this chunk.
          buffer_index = 0;

      }catch(IOException ioe){ buffer_index = 0; ioe.printStackTrace(); }

    }

    /**
     * Widens this platform's date range to include the buffered dates.
     */
    private void updateDateRange(){

      // Entries with a missing date or time are skipped. Comparing the date first and the time
      // only on equal dates gives chronological order, because getDate packs the year above the
      // month and day.
      for(int a=0;a<buffer_index;a++){

        if(date_buffer[a]!=-32768 &&
           time_buffer[a]!=-32768){

          if(earliest_data[0]==-32768 ||
             date_buffer[a] < earliest_data[0] ||
             (date_buffer[a]==earliest_data[0] && time_buffer[a] < earliest_data[1])){

            earliest_data[0] = date_buffer[a];
            earliest_data[1] = time_buffer[a];

          }

          if(latest_data[0]==-32768 ||
             date_buffer[a] > latest_data[0] ||
             (date_buffer[a]==latest_data[0] && time_buffer[a] > latest_data[1])){

            latest_data[0] = date_buffer[a];
            latest_data[1] = time_buffer[a];

          }

        }

      }

    }

    /**
     * Writes any data that was stored in the platform's internal arrays before
     * the extraction is finished to a temporary file.
     */
    @Override
    public void finishDataExtraction(){

      writeExtractedData();

      // The buffers are dropped here, so extractData throws NullPointerException until
      // prepareForDataExtraction runs again.
      contains_data_buffer=null;
      date_buffer=null;
      time_buffer=null;
      lat_buffer=null;
      lon_buffer=null;
      qc_buffer=null;
      terrain_buffer=null;
      daynight_buffer=null;
      cloud_buffer=null;

      try{

        contains_data_file.close();
        date_file.close();
        time_file.close();
        lat_file.close();
        lon_file.close();
        qc_file.close();
        terrain_file.close();
        daynight_file.close();
        cloud_file.close();

      }catch (IOException ioe){ ioe.printStackTrace(); }

    }

    /**
     * Create and return MapPlotters to display the map plot components for this
     * EUIasiRecord object, based on the panel's settings.
     *
     * @param panel the panel specifying which components to display.
     * @return the MapPlotters to plot.
     */
  @Override
  public Vector createMapPlotters(PlatformPanel panel) {

    // The panel must be an EUIasiPlatformPanel; any other PlatformPanel throws ClassCastException
    // here.
    EUIasiPlatformPanel ml_panel = (EUIasiPlatformPanel)panel;

    // A baseline platform is always plotted, colour coded by terrain or in black. Any other
    // platform is plotted only when the panel's show-location option is on.
    Vector map_plotters = new Vector();

    //If it is a baseline platform, create the map plotters based on the panel's settings.
    if(is_baseline_group){

      //The platform name to show for each caret.
      String caret_label = "";
      if(ml_panel.getShowSatName()) caret_label = getPlatformDescription();

      if(ml_panel.getColorCodeLocation()){

          // The three arrays are parallel: entry i gives the name and colour for stored terrain
          // code i, which is the raw buffer[50] value.
          int[] terrain_index = {0,1,2,3,4};
          String[] terrain_type = {"Sea","Land (Low)","Land (High)","Coast (Low)","Coast (High)"};
          Color[] terrain_colour = {Color.blue,new Color(160,80,0),new Color(210,130,0),new Color(255,125,0),new Color(255,175,0)};
          Vector terrain_info = new Vector(3);
          terrain_info.add(terrain_index);
          terrain_info.add(terrain_type);
          terrain_info.add(terrain_colour);

        //Create a single color coded object to handle plotting.
        PdispLocationPlotter mlp_obj = new PdispLocationPlotter(lat_filename,
                                                                lon_filename,
                                                                terrain_filename,
                                                                terrain_info,
                                                                caret_label,
                                                                number_of_records,
                                                                is_baseline_group);
        mlp_obj.setGroupNumber(platform_number);

        map_plotters.add(mlp_obj);

      }else{

        //Create a single plotter object to handle plotting.
        PdispLocationPlotter mlp_obj = new PdispLocationPlotter(lat_filename,
                                                                lon_filename,
                                                                Color.black,
                                                                caret_label,
                                                                number_of_records,
                                                                is_baseline_group);
        mlp_obj.setGroupNumber(platform_number);

        map_plotters.add(mlp_obj);

      }

    }else{ //If it's not a baseline platform...

      //If the option to show locations is selected on the main panel,
      //create a location map plotter for this platform.
      if(ml_panel.getShowLocation()){

        String caret_label = getPlatformDescription();
        if(!ml_panel.getShowSatName()) caret_label = "";

        //Create a single plotter object to handle plotting.
        PdispLocationPlotter mlp_obj = new PdispLocationPlotter(lat_filename,
                                                                lon_filename,
                                                                Color.black,
                                                                caret_label,
                                                                number_of_records,
                                                                is_baseline_group);


        mlp_obj.setGroupNumber(platform_number);

        map_plotters.add(mlp_obj);

      }

    }

        return map_plotters;

  }

    /** 
     * Creates the ProfileCloudPlotter and ProfileSurfacePlotter graph plotters
     * for this EUIasiRecord object.
     *
     * @param panel the panel specifying which graphs to display.
     * @return the graph plotters to display.
     */
    @Override
    public Vector createGraphPlotters(PlatformPanel panel){

      EUIasiPlatformPanel ml_panel = (EUIasiPlatformPanel)panel;

    Vector plotters = new Vector();

    if(ml_panel.getShowClouds()){

      String label = getPlatformDescription();

      float cloud_top_1_pressure = -32768.0f;
      // The first cloud layer's values are buffer[536] (pressure, /10), buffer[533] (temperature,
      // /64) and buffer[530] (fraction, /100). Example: 8505 gives 850.5, 17600 gives 275.0 and
      // 5000 gives 50.0. The second and third layers follow at +1 and +2 and appear only in the
      // parameter table.
      if(buffer[536]!=-32768) cloud_top_1_pressure = buffer[536]/10.0f;

      float cloud_top_1_temperature = -32768.0f;
      if(buffer[533]!=-32768) cloud_top_1_temperature = buffer[533]/64.0f;

      float cloud_top_1_fraction = -32768.0f;
      if(buffer[530]!=-32768) cloud_top_1_fraction = buffer[530]/100.0f;

      plotters.add(new ProfileCloudPlotter(label,
                                           cloud_top_1_pressure,
                                           cloud_top_1_temperature,
                                           cloud_top_1_fraction,
                                           false));

    }

    if(ml_panel.getShowSurface()){

      String label = getPlatformDescription();

      float surface_pressure = getSurfacePressure();

      float surface_temperature = -32768.0f;
      if(buffer[501]!=-32768)
        surface_temperature = buffer[501]/64.0f;

      //sea -> 0, land (low/high) -> 1, coast (low/high) -> 2
      int surface_type = -32768;
      // Any code outside 0 to 4, the missing value included, leaves surface_type at -32768.
      if(buffer[50]==0){
        surface_type = 0;
      }else if(buffer[50]==1){
      surface_type = 1;
      }else if(buffer[50]==2){
      surface_type = 1;
      }else if(buffer[50]==3){
      surface_type = 2;
      }else if(buffer[50]==4){
      surface_type = 2;
      }

      plotters.add(new ProfileSurfacePlotter(label,
                                             surface_pressure,
                                             surface_temperature,
                                             surface_type));

    }

      return plotters;

    }

    /**
     * Sets all collocations to ON (no available filter is applied).
     */
    @Override
    public void turnAllCollocationsOn(){

      // display_record stays null until prepareForDataExtraction, setNumberOfCollocations or
      // redecideWhichToDisplay has run; before that this method does nothing.
      if(display_record!=null){

        //Turn all display records on and apply each filter to turn off rejected collocations.
        display_record.clear();
        // flip(0, n) on a cleared set turns on exactly bits 0 to n-1; bits past number_of_records
        // stay off.
        display_record.flip(0,number_of_records);

        // For the baseline, a null panel makes doAvailabilityCheck treat both settings as on, but
        // show_no_data is then forced off, so only rows whose contains-data entry is 1 stay on.
        // Every other platform starts with all rows available.
        if(is_baseline_group)
          doAvailabilityCheck(null);
        else{

          availability_bit_set = new BitSet(number_of_records);
          availability_bit_set.clear();
          availability_bit_set.flip(0,number_of_records);

        }

        // These filter sets are all-on and non-null afterwards, so a later decideWhichToDisplay
        // for a single filter recomputes only that one and reuses these for the rest.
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

    }

    /**
     * Redetermines which collocations are to be displayed based on the specified number_of_collocations.
     *
     * @param numberOfCollocations the new number of collocations to display.
     * @return null; filter status is changed but the info is not returned.
     */
    @Override
    public BitSet redecideWhichToDisplay(int numberOfCollocations,PlatformPanel platformPanel){

      // number_of_records must change before turnAllCollocationsOn, which sizes every bit set by
      // it.
      this.number_of_records = numberOfCollocations;
      display_record = new BitSet(numberOfCollocations);

      //Turn all records on and update the values based on the current filter settings.
      turnAllCollocationsOn();
      decideWhichToDisplay(ALL,platformPanel);

      // The combined result stays in display_record; only decideWhichToDisplay returns it.
      return null;

    }

    /**
     * Edits the display_record bitset by ANDing the additional filter status
     * with the current display_record bit set.
     *
     * @param filter_to_check indicates whether to check all filters or just
     *                        one filter that was modified in the main panel.
     * @param platformPanel the EUIasiPlatformPanel to use to determine which 
     *        filters (if any) were modified.
     * @return the updated display_record bit set.
     */
    @Override
    public BitSet decideWhichToDisplay(int filter_to_check,PlatformPanel platformPanel){

      EUIasiPlatformPanel ml_panel = (EUIasiPlatformPanel)platformPanel;

      //Checks for a specific filter by setting the corresponding field to null.
      //Filters whose field isn't null are not checked again.
      switch(filter_to_check){
        // Case labels match ALL through CLOUD. Nulling a set marks it for recomputation below;
        // sets left non-null are reused as they are.
        case ALL : {
                   availability_bit_set = null;
                   qc_bit_set = null;
                   terrain_bit_set = null;
                   daynight_bit_set = null;
                   cloud_bit_set = null;
                   break;
                 }
        case AVAILABILITY : {
                   availability_bit_set = null;
                   break;
                 }
        case QC : {
                   qc_bit_set = null;
                   break;
                 }
        case TERRAIN : {
                   terrain_bit_set = null;
                   break;
                 }
        case DAYNIGHT : {
                   daynight_bit_set = null;
                   break;
                 }
        case CLOUD : {
                   cloud_bit_set = null;
                   break;
                 }
        default :
                 break;
      }

      //Apply each of the available filters.
      if(availability_bit_set==null) doAvailabilityCheck(ml_panel);

      // Unlike doAvailabilityCheck, this check and the three after it read their settings from the
      // panel without a null test.
      if(qc_bit_set==null) doQCCheck(ml_panel);

      if(terrain_bit_set==null) doTerrainCheck(ml_panel);
            
      if(daynight_bit_set==null) doDayNightCheck(ml_panel);

      if(cloud_bit_set==null) doCloudCheck(ml_panel);

      // Every check assigns its bit set before opening any file, so none is null here even if
      // reading failed. Rows a failed read never reached stay clear and are hidden.
      display_record.clear();
      display_record.flip(0,number_of_records);
      display_record.and(availability_bit_set);
      display_record.and(qc_bit_set);
      display_record.and(terrain_bit_set);
      display_record.and(daynight_bit_set);
      display_record.and(cloud_bit_set);

      return display_record;

    }

    /**
     * Rebuilds availability_bit_set from the contains-data file. A null panel counts as both
     * settings being on.
     */
    public void doAvailabilityCheck(EUIasiPlatformPanel ml_panel){

      // Index 0 enables rows with data (stored 1), index 1 rows without data (stored 0).
      boolean[] availability_settings = new boolean[2];

      if(ml_panel!=null)
        availability_settings = ml_panel.getAvailabilitySettings();
      else Arrays.fill(availability_settings,true);

      availability_bit_set = new BitSet(number_of_records);

       boolean show_contains_data = availability_settings[0];
       boolean show_no_data       = availability_settings[1];
       //if this is a baseline platform only allow data records to be displayed
       if(is_baseline_group) show_no_data = false;

           // A baseline record never shows rows without data, so for it the file is always read.
           if(show_contains_data && show_no_data){

         availability_bit_set.clear();
         availability_bit_set.flip(0,number_of_records);

           }else{ //if not all displayed, do the availability check.

            DataInputStream dis = null;
            try(FileInputStream fis = new FileInputStream(contains_data_filename)){
                   dis = new DataInputStream(fis);

                   int num_bytes_read = 0;
                   int cdata_index = 0;

                   // Entries are read in chunks of at most BUFFER_SIZE shorts, 2 bytes each; with
                   // 250 records the chunks are 100, 100 and 50, 500 bytes in all. If the file
                   // holds fewer entries, readFully throws EOFException and the remaining bits
                   // stay clear.
                   while(cdata_index < number_of_records){

                     if(cdata_index+BUFFER_SIZE > number_of_records)
                       num_bytes_read = number_of_records-cdata_index;
                     else num_bytes_read = BUFFER_SIZE;
                     
                     byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                     dis.readFully(cdata_buffer_bytes);

                     DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                     for(int a = 0;a < num_bytes_read;a++){

                       short is_profile_marker = dis_buffer.readShort();

                       boolean show_this = true;
                       // -32768 is always hidden; extraction itself writes only 0 or 1 to this
                       // file.
                       if(is_profile_marker==-32768) show_this=false;
                       if(!show_contains_data && is_profile_marker==1) show_this=false;
                       if(!show_no_data && is_profile_marker==0) show_this=false;
                       availability_bit_set.set(cdata_index,show_this);
                       cdata_index++;

                     }
                   }
                   dis.close();

                 }catch(IOException ioe){ ioe.printStackTrace(); }

             }

    }

    /**
     * Rebuilds qc_bit_set from the quality file, where 0 is good, 1 is bad and -32768 is missing;
     * settings index 0, 1 and 2 enable those three in turn. Any other stored value is always
     * shown.
     */
    public void doQCCheck(EUIasiPlatformPanel ml_panel){

      boolean[] date_settings = ml_panel.getQCSettings();

       qc_bit_set = new BitSet(number_of_records);

       if(date_settings[0] &&
          date_settings[1] &&
          date_settings[2]){

         qc_bit_set.clear();
         qc_bit_set.flip(0,number_of_records);

       }else{

         DataInputStream dis = null;
         try(FileInputStream fis = new FileInputStream(qc_filename)){
                dis = new DataInputStream(fis);

                int num_bytes_read = 0;
                int cdata_index = 0;

                while(cdata_index < number_of_records){

                  if(cdata_index+BUFFER_SIZE > number_of_records)
                    num_bytes_read = number_of_records-cdata_index;
                  else num_bytes_read = BUFFER_SIZE;
          
                  byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                  dis.readFully(cdata_buffer_bytes);

                  DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                  for(int a = 0;a < num_bytes_read;a++){

                    short is_bad = dis_buffer.readShort();

                    boolean show_this = true;
                    if(!date_settings[0] && is_bad==0) show_this=false;
                    if(!date_settings[1] && is_bad==1) show_this=false;
                    if(!date_settings[2] && is_bad==-32768) show_this=false;
                    qc_bit_set.set(cdata_index,show_this);
                    cdata_index++;
                                              
                  }
                }   
                dis.close();
                                        
              }catch(IOException ioe){ ioe.printStackTrace(); }

              }

    }

    /**
     * Rebuilds terrain_bit_set: settings index 0 to 4 enable stored terrain codes 0 to 4, and
     * index 5 the missing value. The file is skipped only when all six are on.
     */
    public void doTerrainCheck(EUIasiPlatformPanel ml_panel){

      boolean[] date_settings = ml_panel.getTerrainSettings();

       terrain_bit_set = new BitSet(number_of_records);

       if(date_settings[0] &&
          date_settings[1] &&
          date_settings[2] &&
          date_settings[3] &&
          date_settings[4] &&
          date_settings[5]){

         terrain_bit_set.clear();
         terrain_bit_set.flip(0,number_of_records);

       }else{

         DataInputStream dis = null;
         try(FileInputStream fis = new FileInputStream(terrain_filename)){
                dis = new DataInputStream(fis);

                int num_bytes_read = 0;
                int cdata_index = 0;

                while(cdata_index < number_of_records){

                  if(cdata_index+BUFFER_SIZE > number_of_records)
                    num_bytes_read = number_of_records-cdata_index;
                  else num_bytes_read = BUFFER_SIZE;
          
                  byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                  dis.readFully(cdata_buffer_bytes);

                  DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                  for(int a = 0;a < num_bytes_read;a++){

                    short is_bad = dis_buffer.readShort();

                    boolean show_this = true;
                    if(!date_settings[0] && is_bad==0) show_this=false;
                    if(!date_settings[1] && is_bad==1) show_this=false;
                    if(!date_settings[2] && is_bad==2) show_this=false;
                    if(!date_settings[3] && is_bad==3) show_this=false;
                    if(!date_settings[4] && is_bad==4) show_this=false;
                    if(!date_settings[5] && is_bad==-32768) show_this=false;
                    terrain_bit_set.set(cdata_index,show_this);
                    cdata_index++;
                                              
                  }
                }   
                dis.close();
                                        
              }catch(IOException ioe){ ioe.printStackTrace(); }

              }

    }

    /**
     * Rebuilds daynight_bit_set from the stored, inverted code: settings index 0 controls stored
     * 0, which is raw flag 1, and index 1 controls stored 1, which is raw flag 0.
     */
    public void doDayNightCheck(EUIasiPlatformPanel ml_panel){

            //Get the current settings for the filtering categories
      boolean[] date_settings = ml_panel.getDayNightSettings();

       daynight_bit_set = new BitSet(number_of_records);

       if(date_settings[0] &&
          date_settings[1] &&
                  date_settings[2]){

         daynight_bit_set.clear();
         daynight_bit_set.flip(0,number_of_records);

       }else{ //if not all displayed, do the day/night check.

         DataInputStream dis = null;
         try(FileInputStream fis = new FileInputStream(daynight_filename)){

                dis = new DataInputStream(fis);

                int num_bytes_read = 0;
                int cdata_index = 0;

                while(cdata_index < number_of_records){

                  if(cdata_index+BUFFER_SIZE > number_of_records)
                    num_bytes_read = number_of_records-cdata_index;
                  else num_bytes_read = BUFFER_SIZE;
          
                  byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                  dis.readFully(cdata_buffer_bytes);

                  DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                  for(int a = 0;a < num_bytes_read;a++){

                    short is_bad = dis_buffer.readShort();

                    boolean show_this = true;
                    if(!date_settings[0] && is_bad==0) show_this=false;
                    if(!date_settings[1] && is_bad==1) show_this=false;
                    if(!date_settings[2] && is_bad==-32768) show_this=false;
                    daynight_bit_set.set(cdata_index,show_this);
                    cdata_index++;
                                              
                  }
                }   
                dis.close();
                                        
              }catch(IOException ioe){ ioe.printStackTrace(); }

              }

    }

    /**
     * Rebuilds cloud_bit_set: settings index 0 to 2 enable cloud classes 0 (clear), 1 (up to 50%)
     * and 2 (over 50%), and index 3 the missing class.
     */
    public void doCloudCheck(EUIasiPlatformPanel ml_panel){

      boolean[] date_settings = ml_panel.getCloudSettings();

       cloud_bit_set = new BitSet(number_of_records);

       if(date_settings[0] &&
          date_settings[1] &&
          date_settings[2] &&
          date_settings[3]){

         cloud_bit_set.clear();
         cloud_bit_set.flip(0,number_of_records);

       }else{

         DataInputStream dis = null;
         try(FileInputStream fis = new FileInputStream(cloud_filename)){
                dis = new DataInputStream(fis);

                int num_bytes_read = 0;
                int cdata_index = 0;

                while(cdata_index < number_of_records){

                  if(cdata_index+BUFFER_SIZE > number_of_records)
                    num_bytes_read = number_of_records-cdata_index;
                  else num_bytes_read = BUFFER_SIZE;
          
                  byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                  dis.readFully(cdata_buffer_bytes);

                  DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                  for(int a = 0;a < num_bytes_read;a++){

                    short is_bad = dis_buffer.readShort();

                    boolean show_this = true;
                    if(!date_settings[0] && is_bad==0) show_this=false;
                    if(!date_settings[1] && is_bad==1) show_this=false;
                    if(!date_settings[2] && is_bad==2) show_this=false;
                    if(!date_settings[3] && is_bad==-32768) show_this=false;
                    cloud_bit_set.set(cdata_index,show_this);
                    cdata_index++;
                                              
                  }
                }   
                dis.close();
                                        
              }catch(IOException ioe){ ioe.printStackTrace(); }

              }

    }

    /**
     * Apply the specifed additional filtering criteria (used by Vstat when the
     * 'auto Vstat' feature is in use).
     *
     * @param col_index not used.
     * @param pass_g_quality true if good quality data should be included.
     * @param pass_n_quality true if not good quality data should be included.
     * @param pass_sea  true if sea data should be included.
     * @param pass_land true if non-sea data should be included.
     * @return the result of applying an and of all of the criteria included in the parameters.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int col_index,boolean pass_g_quality,
                                               boolean pass_n_quality,boolean pass_sea,
                                               boolean pass_land){

      // Independent of display_record and the panel filters: it starts with every row on and reads
      // a file only when one of that file's two pass flags is off.
      BitSet bitset_for_auto_vstat = new BitSet(number_of_records);

       //Turn all bits on and then remove those who fail a requirement.
       bitset_for_auto_vstat.clear();
           bitset_for_auto_vstat.flip(0,number_of_records);

       //Quality Flag
       if(!pass_g_quality || !pass_n_quality){

         // A missing quality value (-32768) matches neither test below and always passes.
         DataInputStream dis = null;
         try(FileInputStream fis = new FileInputStream(qc_filename)){

            dis = new DataInputStream(fis);

            int num_bytes_read = 0;
            int cdata_index = 0;

                  while(cdata_index < number_of_records){

                if(cdata_index+BUFFER_SIZE > number_of_records)
                  num_bytes_read = number_of_records-cdata_index;
                else num_bytes_read = BUFFER_SIZE;
          
                  byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                  dis.readFully(cdata_buffer_bytes);

                  DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                  for(int a = 0;a < num_bytes_read;a++){

                short quality_value = dis_buffer.readShort(); //quality

                if(quality_value==0 && !pass_g_quality)
                  bitset_for_auto_vstat.set(cdata_index,false);
                if(quality_value==1 && !pass_n_quality)
                  bitset_for_auto_vstat.set(cdata_index,false);

                      cdata_index++;

                  }
                }   
                dis.close();

              }catch(IOException ioe){ ioe.printStackTrace(); }

       }

       //Land/Sea Flag
       if(!pass_sea || !pass_land){

         DataInputStream dis = null;
         try(FileInputStream fis = new FileInputStream(terrain_filename)){

            dis = new DataInputStream(fis);

            int num_bytes_read = 0;
            int cdata_index = 0;

                  while(cdata_index < number_of_records){

                if(cdata_index+BUFFER_SIZE > number_of_records)
                  num_bytes_read = number_of_records-cdata_index;
                else num_bytes_read = BUFFER_SIZE;
          
                  byte[] cdata_buffer_bytes = new byte[num_bytes_read*2];

                  dis.readFully(cdata_buffer_bytes);

                  DataInputStream dis_buffer = new DataInputStream(new ByteArrayInputStream(cdata_buffer_bytes));

                  for(int a = 0;a < num_bytes_read;a++){

                short terrain_value = dis_buffer.readShort(); //terrain

                // Only terrain code 0 counts as sea; codes 1 to 4 and the missing value all count
                // as land.
                boolean terrain_is_sea = false;
                if(terrain_value==0) terrain_is_sea = true;
                if(terrain_is_sea && !pass_sea)
                  bitset_for_auto_vstat.set(cdata_index,false);
                if(!terrain_is_sea && !pass_land)
                  bitset_for_auto_vstat.set(cdata_index,false);

                      cdata_index++;

                  }
                }   
                dis.close();

              }catch(IOException ioe){ ioe.printStackTrace(); }

       }

      return bitset_for_auto_vstat;

    }

    /**
     * Copies the first 600 values of the specified record buffer into this platform's buffer.
     *
     * @param recordBuffer the 1D array whose values will be added to this platform's container array.
     */
    @Override
    public void addDataBuffer(short[] recordBuffer){

          // Only the first 600 values are copied, which covers the highest offset read, 542. A
          // shorter array throws ArrayIndexOutOfBoundsException part way, after buffer has already
          // been replaced. contains_data becomes true if any copied value is not -32768.
          this.contains_data = false;
          buffer= new short[600];

          for(int ival=0;ival<600;ival++){

             buffer[ival] = recordBuffer[ival];

             if(buffer[ival]!=-32768)
                 this.contains_data = true;

          }

    }

    /**
     * Does nothing for IASI records.
     *
     * @param group_version_obj the object which contains the specified variable.
     * @param record_index the index of the record inside the group.
     */
    @Override
    public void addData(Group group_version_obj,int record_index){

    }

    /**
     * Sets the number of collocations and resets the display record.
     *
     * @param num_rows the number of collocations.
     */
    @Override
    public void setNumberOfCollocations(int num_rows){

            // The new set starts all clear, so nothing is displayed until the filters are
            // reapplied; the filter bit sets keep their old sizes.
            this.number_of_records = num_rows;
            display_record = new BitSet(number_of_records);

    }

    /**
     * Returns whether this platform information contains data or no data.
     *
     * @return true if this EUIasiRecord contains data, false otherwise.
     */
    @Override
    public boolean containsData(){

      return contains_data;

    }

    /**
     * Sets whether this platform is also a baseline platform.
     *
     * @param is_both true if this platform is also a baseline platform, false otherwise.
     */
    @Override
    public void setIsBaselinePlatform(boolean is_both){

      this.is_baseline_group = is_both;

    }

    /**
     * Returns this platforms type value.
     *
     * @return this platform's type.
     */
    @Override
    public int getPlatformType(){

      return data_group_type;

    }

    /**
     * Returns this platform's description, usually it's name.
     *
     * @return this platform's name
     */
    @Override
    public String getPlatformDescription(){

          return data_group_name;

    }

    /**
     * Returns information specific to a platform.
     * Not used with IASI records.
     *
     * @return an empty String.
     */
    @Override
    public String getExtraPlatformInfo(){

          return "";

    }

    /**
     * Returns this platform position's latitude.
     *
     * @return the latitude of this data group
     */
    @Override
    public float getLatitude(){

     // Latitude is stored scaled by 128: a raw 5760 gives 45.0. The missing value is passed
     // through unscaled.
     return (buffer[3]!=-32768)?
                    buffer[3]/128.0f:-32768.0f;

    }

    /**
     * Returns this platform collocations's longitude.
     *
     * @return the longitude of this data group
     */
    @Override
    public float getLongitude(){

     // Longitude uses the same scale of 128: a raw -11520 gives -90.0.
     return (buffer[4]!=-32768)?
                    buffer[4]/128.0f:-32768.0f;

    }

    /**
     * Returns this platform's formatted date String.
     *
     * @return the date String of this data group
     */
    @Override
    public String getDateString(){

          String date = "";
          // buffer[5] is the year and buffer[6] packs month*100+day. Example: buffer[6]=315 gives
          // month 3 and day 15, printed as "3/15/" followed by the year; only the day is zero
          // padded.
          int year = buffer[5],month=buffer[6]/100;
      int day = buffer[6]%100;
      date += month;
      date += "/";
          if(day<10) date += "0";
          date += day;
          date += "/";
          date += year;
          return date;

    }

    /**
     * Returns this platform's date.
     *
     * @return the date of this data group
     */
    @Override
    public int getDate(){

      if(buffer[5]==-32768 ||
         buffer[6]==-32768)
        return -32768;

          // Packs the date as year*10000 + mmdd, so plain integer comparison orders dates;
          // updateDateRange and getUpdatedDateRange rely on this. Example: buffer[6]=315 adds 315
          // to year*10000. The shorts are widened to int before multiplying, so a four-digit year
          // does not overflow.
          return buffer[5]*10000+buffer[6];

    }

    /**
     * Returns this platform's formatted time String.
     *
     * @return the time String of this data group
     */
    @Override
    public String getTimeString(){

          String time = "";

          // Hours come from buffer[7] modulo 100, and buffer[8] is split as mmss. Example:
          // buffer[7]=9 and buffer[8]=507 give "09:05:07"; the hour is padded by prefixing the
          // already built "9:".
          int hours   =   buffer[7]%100,
          minutes = buffer[8]/100,
          seconds =           buffer[8]%100;

          time += hours;time += ":";
          if(hours < 10) time = "0"+time;
          if(minutes < 10) time += "0"+minutes+":";
          else time += minutes+":";
          if(seconds < 10) time += "0"+seconds;
          else time += seconds;

          return time;

    }

    /**
     * Returns this platform's time.
     *
     * @return the time of this data group
     */
    @Override
    public int getTime(){

      if(buffer[7]==-32768 ||
         buffer[8]==-32768)
        return -32768;

          // buffer[8] already holds minutes and seconds as mmss, so adding it to hours*10000
          // yields hhmmss; minutes must stay 0, since buffer[8] already carries them. Example:
          // buffer[7]=9 and buffer[8]=507 give 90507.
          int hours   =   buffer[7]%100;
          int minutes = 00;
          int seconds =   buffer[8];

          return hours*10000+minutes*100+seconds;

    }

    /**
     * Returns this platform's time difference with the baseline platform point.
     *
     * @param matchup_index the index of the difference to locate in the file.
     * @return the time difference between this platform point and the baseline point.
     */
    @Override
    public float getTimeDifference(int matchup_index){

          float time_difference = -32768.0f;
          try(FileInputStream fis = new FileInputStream(time_diff_filename)){

            DataInputStream dis = new DataInputStream(fis);

            // Entries are 4-byte floats, so matchup n starts at byte n*4, and the file is reopened
            // on every call. If the file is shorter, readFloat throws EOFException, the error is
            // printed and -32768 is returned.
            dis.skipBytes(matchup_index*4);

            time_difference = dis.readFloat();

            dis.close();

          }catch(IOException ioe){ ioe.printStackTrace(); }

          return time_difference;

    }

    /**
     * Returns this platform's distance difference with the baseline platform point.
     *
     * @param matchup_index the index of the difference to locate in the file.
     * @return the distance difference between this platform point and the baseline point.
     */
    @Override
    public float getDistanceDifference(int matchup_index){

          float distance_difference = -32768.0f;
          try(FileInputStream fis = new FileInputStream(dist_diff_filename)){

            DataInputStream dis = new DataInputStream(fis);

            // Same layout and failure behaviour as getTimeDifference.
            dis.skipBytes(matchup_index*4);

            distance_difference = dis.readFloat();

            dis.close();

          }catch(IOException ioe){ ioe.printStackTrace(); }

          return distance_difference;

    }

    /**
     * Returns whether this platform's location is sea or not.
     *
     * @return 0 for sea, 1 otherwise
     */
    @Override
    public int getSeaNonSea(){

          // A null buffer reports sea (0). A missing buffer[50] reports non-sea (1), since only
          // exactly 0 counts as sea.
          int nums_sea_nonsea = 0; //sea
          if(buffer!=null && buffer[50]!=0) nums_sea_nonsea = 1; //not sea

          return nums_sea_nonsea;

    }

    /**
     * Returns this platform's quality flag.
     *
     * @return true for good quality, false for bad quality
     */
    @Override
    public boolean getQCFlag(){

     // A profile passes only when all three tests agree: buffer[45] is exactly 0, bit 13 (value
     // 8192) of buffer[44] is clear, and buffer[54] is exactly 1. A missing value in buffer[45] or
     // buffer[54] therefore fails the profile, while a missing buffer[44] does not: -32768 widened
     // to int has bit 13 clear.
     boolean qc_flag = true;

     //The quality of this profile is determined by looking at the
     //cloud test results (45), IASI level 1 validation (44) and
     //residual acceptance (54) flags.
     if(buffer[45]!=0)
       qc_flag = false;
     if((buffer[44] & 8192) == 8192)
       qc_flag = false;
     //1 = residual accepted
     if(buffer[54]!=1)
       qc_flag = false;

     return qc_flag;

    }

    /**
     * Returns 0 for clear, 1 for a cloud cover up to 50%, 2 for more than 50%,
     * or the missing value if there is more than one cloud formation.
     */
    private int getCloudFlag(){

     // buffer[529] is the cloud formation count. A count above 1 yields the missing value and 0
     // yields clear. Any count below 0, the missing value included, falls into the summing branch,
     // where the loop never runs, so the sum stays 0 and the result is clear.
     int cloud_flag = -32768;

     short cloud_formations = buffer[529];
         if(cloud_formations > 1) cloud_flag = -32768;
         else if(cloud_formations==0) cloud_flag = 0;
         else{

        float coverage_sum = 0;
        for(int a=0;a < cloud_formations;a++){
      if(buffer[530+a]!=-32768){
        coverage_sum += buffer[530+a]/100.0f;
      }
     }
         // Fractions are stored scaled by 100, so the thresholds are in percent: a raw 5000 gives
         // 50.0 and flag 1, and a raw 5001 gives 50.01 and flag 2. With a count of 1 only
         // buffer[530] is summed, and a missing fraction there reads as clear.
         if(coverage_sum==0) cloud_flag = 0;
         else if(coverage_sum > 0 && coverage_sum <= 50) cloud_flag = 1;
         else if(coverage_sum > 50 ) cloud_flag = 2;

         }

         return cloud_flag;

    }

    /**
     * Collects this record's data for NARCS for the specified profile types.
     *
     * @param data_indices the profile types to collect.
     * @return the collected data.
     */
    @Override
    public NarcsData getDataForNarcs(int[] data_indices){

                float latitude = getLatitude();
                float longitude = getLongitude();
                String hour = null;
                int minute = -32768;
                int num_seasurfacetemps_nonseasurface = getSeaNonSea();
                // Every entry gets the same flag from getQCFlag: 0 for good, 1 for bad.
                int[] quality_flags = new int[data_indices.length];
                if(getQCFlag()) Arrays.fill(quality_flags,0);
                else Arrays.fill(quality_flags,1);
                float surface_pressure = getSurfacePressure();

                Vector temp_profiles = new Vector();
                Vector moist_profiles = new Vector();
                Profile[] temps = getTemperatureProfiles();
                Profile[] moists = getWaterVaporProfiles();
                for(int a = 0;a < data_indices.length;a++){

                // Types 0, 1 and 4 all map to the record's single profile. Any other type gets
                // null, which keeps both lists parallel to data_indices. Without data, temps[0]
                // and moists[0] are null as well.
                if(data_indices[a]==1){

                  temp_profiles.add(temps[0]);
                  moist_profiles.add(moists[0]);

                }else if(data_indices[a]==4){

                  temp_profiles.add(temps[0]);
                  moist_profiles.add(moists[0]);

                }else if(data_indices[a]==0){

                  temp_profiles.add(temps[0]);
                  moist_profiles.add(moists[0]);

                }else{

                  temp_profiles.add(null);
                  moist_profiles.add(null);

                }

                }

                NarcsData narcs_data = new NarcsData(contains_data,
                                                     getQCFlag(),
                                     latitude,
                                         longitude,
                                         hour,
                                         minute,
                                         num_seasurfacetemps_nonseasurface,
                                         quality_flags,
                                         surface_pressure,
                                         data_indices,
                                         temp_profiles,
                                         moist_profiles);

                return narcs_data;
    }
    /**
     * Same as getDataForNarcs(int[]), but for this record's own profile types, and it adds date,
     * time, day/night and TPW.
     */
    @Override
    public NarcsData getDataForNarcs(){

                int[] data_indices = getProfileTypes();

                float latitude = getLatitude();
                float longitude = getLongitude();
                int date = getDate();
                int time = getTime();
                String hour = null;
                int minute = -32768;
                int num_seasurfacetemps_nonseasurface = getSeaNonSea();
                int day_night = -32768;
                // Here day_night keeps the raw code (0 stays 0, 1 stays 1), unlike the inverted
                // code written to the day/night temporary file.
                if(buffer[40]==0) day_night = 0;
                else if(buffer[40]==1) day_night = 1;
                int[] quality_flags = new int[data_indices.length];
                if(getQCFlag()) Arrays.fill(quality_flags,0);
                else Arrays.fill(quality_flags,1);
                float surface_pressure = getSurfacePressure();
                float tpw = getTPW();

                Vector temp_profiles = new Vector();
                Vector moist_profiles = new Vector();
                Profile[] temps = getTemperatureProfiles();
                Profile[] moists = getWaterVaporProfiles();
                for(int a = 0;a < data_indices.length;a++){

                if(data_indices[a]==1){

                  temp_profiles.add(temps[0]);
                  moist_profiles.add(moists[0]);

                }else if(data_indices[a]==4){

                  temp_profiles.add(temps[0]);
                  moist_profiles.add(moists[0]);

                }else if(data_indices[a]==0){

                  temp_profiles.add(temps[0]);
                  moist_profiles.add(moists[0]);

                }else{

                  temp_profiles.add(null);
                  moist_profiles.add(null);

                }

                }

                NarcsData narcs_data = new NarcsData(contains_data,
                                                     getQCFlag(),
                             latitude,
                                                     longitude,
                                                     date,
                             time,
                             hour,
                                                     minute,
                             num_seasurfacetemps_nonseasurface,
                                                     day_night,
                                                     quality_flags,
                                                     surface_pressure,
                                                     data_indices,
                                                     temp_profiles,
                                                     moist_profiles,
                                                     tpw);

                return narcs_data;

    }

    /*
     * Surface pressure in hPa, stored scaled by 10.
     */
    private float getSurfacePressure(){

            // Surface pressure is in buffer[542]; a raw 10132 gives 1013.2. The level getters use
            // this value to drop levels below the surface, and a missing value disables that cut.
            float surface_pressure = -32768.0f;
            if(buffer[542]!=-32768)
              surface_pressure = buffer[542]/10.0f;

      return surface_pressure;

    }

    /**
     * One name, because this record holds a single sounding.
     */
    @Override
    public String[] getProfileNames(){

      String[] sounding_names = new String[1];
      sounding_names[0] = getPlatformDescription();

      return sounding_names;
    }
    /**
     * A single profile of type 1.
     */
    @Override
    public int[] getProfileTypes(){

      int[] profile_types = new int[1];
      profile_types[0] = 1;

      return profile_types;
    }

        /**
         This method indicates whether there are known to be uncertainty values
         in the Profile objects.
         @return a single false flag.
        **/
        @Override
        public boolean[] getProfileHasUncertaintyFlags(){

      boolean[] value = new boolean[1];
      value[0] = false;

          return value;

        }

        /**
         This method indicates whether there are known to be levels with distribution
                 IDs in the Profile objects.
         @return a single false flag.
        **/
        @Override
        public boolean[] getProfileHasDistributionID(){

            boolean[] value = new boolean[1];

            Arrays.fill(value,false);

                return value;

        }

    /**
     * Returns a one-element array whose entry is null when the record has no data.
     */
    @Override
    public Profile[] getTemperatureProfiles(){

        Profile[] profiles = new Profile[1];

        if(!containsData()){

          for(int a = 0;a < 1;a++) profiles[a] = null;
          return profiles;

        }

    String label = getPlatformDescription();

        profiles[0] = new Profile(0,
                                   label,
                         0,
                                   Color.black,
                       1,
                       0);

                // Both arrays come from the same 90-level grid, so index a pairs a temperature
                // with its own pressure. Levels below the surface were already set missing by
                // getRetrievedTemps and are skipped.
                float[] pressures = getPressureLevels();
                float[] temperatures = getRetrievedTemps();
               for(int a=0;a < temperatures.length;a++){

                 if(temperatures[a]!=-32768.0f)
                       profiles[0].addItem(pressures[a],temperatures[a]);

               }

        for(int a = 0;a < profiles.length ;a++){

           profiles[a].cleanProfile(getSurfacePressure());
           profiles[a].setProfileType(1);

        }

    return profiles;

    }

    /**
     * Returns a one-element array whose entry is null when the record has no data.
     */
    @Override
    public Profile[] getDewpointProfiles(){

        Profile[] profiles = new Profile[1];
        profiles[0] = null;

        if(!containsData()){

          for(int a = 0;a < 1;a++) profiles[a] = null;
          return profiles;

        }

        String label = getPlatformDescription();

        profiles[0] = new Profile(0,
                                     label,
               0,
                                     Color.black,
                                     1,
                     1);

                float[] pressures = getWaterVaporPressures();
                float[] dewpoints = getRetrievedDewpoints();
                for(int a=0;a < dewpoints.length;a++){

                  if(dewpoints[a]!=-32768.0f)
                       profiles[0].addItem(pressures[a],dewpoints[a]);

                }

                float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures,
                                                                             getRetrievedTemps());
                profiles[0].cleanProfile(cap_pressure,getSurfacePressure());
                for(int a = 0;a < profiles.length ;a++)
                    profiles[a].setProfileType(3);

        return profiles;

    }

    /**
     * Builds the type 2 profile on the water vapor pressure grid; the entry is null when the
     * record has no data.
     */
    public Profile[] getWaterVaporProfiles(){

        Profile[] profiles = new Profile[1];

        if(!containsData()){

          for(int a = 0;a < 1;a++) profiles[a] = null;
          return profiles;

        }

    String label = getPlatformDescription();

    profiles[0] = new Profile(0,
                                   label,
               0,
                                   Color.black,
                     1,
                     1);

    float[] retrieved_values = getRetrievedWaterVapors();
    float[] pressures = getWaterVaporPressures();
                for(int a=0;a < retrieved_values.length;a++){

                  if(retrieved_values[a]!=-32768.0f)
                       profiles[0].addItem(pressures[a],retrieved_values[a]);

                }

                float cap_pressure = EdgeUtils.getMoistureProfileCapPressure(pressures,
                                                                             getRetrievedTemps());
                profiles[0].cleanProfile(cap_pressure,getSurfacePressure());
        for(int a = 0;a < profiles.length;a++){

           profiles[a].setProfileType(2);

        }

    return profiles;

    }

    /**
     * Creates and returns temperature K profiles of this record against the
     * specified reference profile.
     */
    @Override
    public Profile[] getTemperatureKProfiles(Profile reference_profile){

            Profile[] u_arr = getTemperatureProfiles();
            Profile[] uk_arr = new Profile[u_arr.length];

            // getTemperatureProfiles runs before this test, so the result always has length 1;
            // without data or a reference profile, every entry stays null.
            if(!containsData() || reference_profile==null) return uk_arr;

                  float[] reference_pressures = reference_profile.getPressures(),
                          reference_temps = reference_profile.getValues(),
                          reference_uncertainties = reference_profile.getUncertainties(),
                          temp_pressures,
                          temp_temps;

            for(int a = 0;a < u_arr.length;a++){

              if(u_arr[a]==null) continue;

                        uk_arr[a] = new Profile(0,
                                         "K Temperature",
                                         0,
                                         Color.black,
                                         1,
                                         1);

                        //Interpolate this record's profile to the reference profile's levels.
                        temp_pressures = u_arr[a].getPressures();
                        temp_temps = u_arr[a].getValues();
                        float[] interp_temps = PressureConverter.interpolateLevelData(reference_pressures,
                                                                              temp_pressures,
                                                                              temp_temps);
                        //Compute the TEMPERATURE K values and add them to the profile.
                          for(int b=0;b < reference_pressures.length;b++){

                                float k_temp = -32768.0f;
                                if(reference_temps[b]!=-32768.0f &&
                               interp_temps[b]!=-32768.0f &&
                               reference_uncertainties[b]!=-32768.0f){
                  // K is the absolute difference divided by the reference uncertainty:
                  // interpolated 250.0 against reference 251.5 with uncertainty 0.5 gives 3.0. A
                  // zero uncertainty yields Infinity, or NaN when the difference is also 0, and
                  // such points are still added because only -32768 is skipped.
                  k_temp = Math.abs(interp_temps[b]-reference_temps[b])/reference_uncertainties[b];

                      }
                          if(k_temp!=-32768.0f)
                                  uk_arr[a].addItem(reference_pressures[b],
                            k_temp);

              }

            }

            // Only reached with data, so each entry was built above and is non-null.
            for(int a = 0;a < uk_arr.length ;a++){

               uk_arr[a].cleanProfile(getSurfacePressure());
               uk_arr[a].setProfileType(1);

            }

            return uk_arr;

    }

    /**
     * Creates and returns moisture K profiles of this record against the
     * specified reference profile.
     */
    @Override
    public Profile[] getMoistureKProfiles(Profile moisture_profile){

          Profile[] q_arr = getWaterVaporProfiles();
            Profile[] qk_arr = new Profile[q_arr.length];

            if(!containsData() || moisture_profile==null) return qk_arr;

                  float[] moist_pressures = moisture_profile.getPressures(),
                          moist_values = moisture_profile.getValues(),
                          moist_uncertainties = moisture_profile.getUncertainties(),
                          wv_pressures,
                          wv_mixingratios;

            for(int a = 0;a < q_arr.length;a++){

              if(q_arr[a]==null) continue;

                        qk_arr[a] = new Profile(0,
                                         "K Moisture",
                                         0,
                                         Color.black,
                                         1,
                                         2);

                        //Interpolate this record's profile to the reference profile's levels.
                        wv_pressures = q_arr[a].getPressures();
                        wv_mixingratios = q_arr[a].getValues();
                        float[] interp_mixingratios = PressureConverter.interpolateLevelData(moist_pressures,
                                                                              wv_pressures,
                                                                              wv_mixingratios);
                        //Compute the WATER_VAPOR K values and add them to the profile.
                          for(int b=0;b < moist_pressures.length;b++){

                                float k_wv = -32768.0f,
                                      qms_mixingratio = -32768.0f;
                                // The reference values are converted to mixing ratio first, so
                                // both sides of the K ratio are the same quantity.
                                if(moist_values[b]!=-32768.0f)
                                  qms_mixingratio = EdgeUtils.convertToMixingRatio(moist_pressures[b],moist_values[b]);
                                if(qms_mixingratio!=-32768.0f &&
                               interp_mixingratios[b]!=-32768.0f &&
                               moist_uncertainties[b]!=-32768.0f){
                  k_wv = Math.abs(interp_mixingratios[b]-qms_mixingratio)/moist_uncertainties[b];

                      }
                          if(k_wv!=-32768.0f)
                                  qk_arr[a].addItem(moist_pressures[b],
                                                    k_wv);

              }

            }

            for(int a = 0;a < qk_arr.length ;a++){

               qk_arr[a].cleanProfile(getSurfacePressure());
               qk_arr[a].setProfileType(2);

            }

            return qk_arr;

    }

    /*
     * Vstat Methods
     */

    /**
     * Collects and returns all necessary information for a vstat of this EUIasiRecord.
     *
     * @param column_index the column number for which the general data is needed.
     * @return a Vector containing all of the necessary data for the generation of vstat results.
     */
    @Override
    public Vector getDataForVstats(int column_index){

      Vector data_for_vstats = null;
      float surface_pressure = getSurfacePressure();
      float tpw = getTPW();

          // Only columns 0 and 1 are supported; any other column returns null. The vector order is
          // pressures, temperatures, uncertainty, moisture pressures, dewpoints, the same
          // uncertainty again, surface pressure, TPW, QC flag and a type tag. The one all-missing
          // uncertainty array serves both grids because each has 90 levels.
          if(column_index==1 ||
         column_index==0){

          data_for_vstats = new Vector(10);

          float[] pressures = getPressureLevels();

          float[] temperature = getRetrievedTemps();
          float[] temperature_uncertainty = new float[pressures.length];
          Arrays.fill(temperature_uncertainty,-32768.0f);

          float[] moisture_pressures = getWaterVaporPressures();

          float[] moisture = getRetrievedDewpoints();

          data_for_vstats.add(pressures);
          data_for_vstats.add(temperature);
          data_for_vstats.add(temperature_uncertainty);

          data_for_vstats.add(moisture_pressures);
          data_for_vstats.add(moisture);
          data_for_vstats.add(temperature_uncertainty);

          data_for_vstats.add(Float.valueOf(surface_pressure));

              data_for_vstats.add(Float.valueOf(tpw));
              data_for_vstats.add(Boolean.valueOf(this.getQCFlag()));

          data_for_vstats.add("EUIASI");

        }

          return data_for_vstats;

    }

        /**
         * Collects and return all necessary information for a vstat of this record.
         *
         * @param column_index the column number for which the general data is needed.
         * @return null; IASI records cannot be read directly from the netCDF tree.
        */
        @Override
        public VstatProfileData getVstatProfileData(Group group_version_obj,int column_index,int line_index){

          return null;

        }


        @Override
        public VstatProfileData getVstatProfileData(int column_index){

            VstatProfileData vstatdata = new VstatProfileData();

            int[] parameter_array = getProfileTypes();

            // getProfileTypes has a single entry, so only column 0 yields data; other columns, and
            // records without data, get an empty VstatProfileData.
            if(contains_data &&
               column_index >= 0 &&
                   column_index < parameter_array.length){

            //Text info.
            float latitude = getLatitude();
            float longitude = getLongitude();
            int date_value = getDate();
            int time_value = getTime();
            int landseafrac_nonocean = getSeaNonSea();
            String profile_type_value = "eu_iasi";

              float[] sounding_pressures = getPressureLevels();
                  float[] sounding_temperatures = getRetrievedTemps();
                  float[] sounding_temperature_uncertainty = new float[sounding_pressures.length];
                  Arrays.fill(sounding_temperature_uncertainty,-32768.0f);

                  float[] wv_pressures = getWaterVaporPressures();
                  float[] wv_mixingratios = getRetrievedWaterVapors();
                  float[] wv_mixingratio_uncertainty = new float[wv_pressures.length];
                  Arrays.fill(wv_mixingratio_uncertainty,-32768.0f);

              float surface_pressure = getSurfacePressure();
              // Relative humidities are computed from the unmasked profiles; the moisture loop
              // below then masks the same levels in all three arrays.
              float[] relative_humidities = EdgeUtils.computeRelativeHumidities(sounding_pressures,
                                                                                sounding_temperatures,
                                                                                wv_pressures,
                                                                                wv_mixingratios,
                                                                                surface_pressure);

              //Level data will only be included if: temp levels <= surface_pressure and
              //                                    wv levels >= moist_cap_pressure &&
              //                                                 <= surface_pressure
              for(int a = 0;a < sounding_pressures.length;a++){

                // Temperatures below the surface are masked first because the moisture cap is then
                // computed from the masked temperatures.
                if(surface_pressure!=-32768.0f && sounding_pressures[a] > surface_pressure){

                  sounding_temperatures[a] = -32768.0f;
                  sounding_temperature_uncertainty[a] = -32768.0f;

                }

              }
              float moist_cap = EdgeUtils.getMoistureProfileCapPressure(sounding_pressures,
                                                                        sounding_temperatures);
              for(int a = 0;a < wv_pressures.length;a++){

                // Water vapor levels above the cap or below the surface are masked in all three
                // parallel arrays, which keeps them the same length.
                if(wv_pressures[a] < moist_cap ||
                   (surface_pressure!=-32768.0f && wv_pressures[a] > surface_pressure)){

                  wv_mixingratios[a] = -32768.0f;
                  wv_mixingratio_uncertainty[a] = -32768.0f;
                  relative_humidities[a] = -32768.0f;

                }

              }

                  vstatdata = new VstatProfileData(latitude,
                           longitude,
                                                   date_value,
                                                   time_value,
                             landseafrac_nonocean,
                                                   "",
                             sounding_pressures,
                                                   sounding_temperatures,
                                                   sounding_temperature_uncertainty,
                                                   wv_pressures,
                                                   wv_mixingratios,
                                                   wv_mixingratio_uncertainty,
                                                   wv_pressures,
                                                   relative_humidities,
                                                   surface_pressure,
                                                   -32768.0f,
                                                   -32768.0f);

            }

          return vstatdata;

        }

    /**
     * Temperature pressure levels sit in buffer[99..188]. Example: a raw 5 at level 0 gives 0.005,
     * and a raw 8500 at level 40 gives 850.0. getRetrievedTemps indexes its 90 values by this
     * same grid.
     */
    private float[] getPressureLevels(){ 

      //The first 30 levels are stored scaled by 1000, the rest by 10.
          float[] pressures = new float[90];

          for(int a=0;a < 90;a++){

        if(buffer[99+a]==-32768)
          pressures[a] = -32768.0f;
        else if(a < 30) pressures[a] = buffer[99+a]/1000.0f;
          else pressures[a] = buffer[99+a]/10.0f;

          }

          return pressures;

    }

    /**
     * Water vapor levels sit in buffer[189..278] and form their own grid, so index a here need not
     * be the same pressure as index a in getPressureLevels.
     */
    private float[] getWaterVaporPressures(){ 

      //The first 30 levels are stored scaled by 1000, the rest by 10.
          float[] wv_pressures = new float[90];

          for(int a=0;a < 90;a++){

        if(buffer[189+a]==-32768)
          wv_pressures[a] = -32768.0f;
        else if(a < 30) wv_pressures[a] = buffer[189+a]/1000.0f;
          else wv_pressures[a] = buffer[189+a]/10.0f;

          }

          return wv_pressures;

    }

    private float[] getRetrievedTemps(){

      float[] temperatures = new float[90];
      float[] pressures = getPressureLevels();
      float surface_pressure = getSurfacePressure();

          for(int a=0;a < 90;a++){

        // Temperatures sit in buffer[299..388], scaled by 64: a raw 17600 gives 275.0.
        if(buffer[299+a]==-32768)
          temperatures[a] = -32768.0f;
        else temperatures[a] = buffer[299+a]/64.0f;
            // Levels below the surface, i.e. with a pressure greater than the surface pressure,
            // are set to missing. When the surface pressure itself is missing, no level is cut.
            if(surface_pressure!=-32768.0f)
          if(pressures[a] > surface_pressure)
                temperatures[a]=-32768.0f;

          }

          return temperatures;

    }

    /**
     * Water vapor values sit in buffer[389..478]. Example: a raw 0 gives exp(0) = 1.0, and a raw
     * -7074 gives about exp(-6.908), roughly 0.001, right at the cut-off.
     */
    private float[] getRetrievedWaterVapors(){

      //Values are stored as the natural logarithm scaled by 1024; values below
      //0.001 and levels below the surface are treated as missing.
          float[] wv_values = new float[90];
          float[] pressures = getWaterVaporPressures();
      float surface_pressure = getSurfacePressure();

          for(int a=0;a < 90;a++){

        if(buffer[389+a]==-32768)
          wv_values[a] = -32768.0f;
            else wv_values[a] = (float)Math.exp(buffer[389+a]/1024.0);
            // This cut also covers the missing branch, since -32768 is below 0.001, and any very
            // negative raw value such as -8000 (about 0.0004).
            if(wv_values[a] < .001f) wv_values[a]=-32768.0f;
            if(surface_pressure!=-32768.0f)
            if(pressures[a] > surface_pressure)
              wv_values[a]=-32768.0f;

          }

          return wv_values;

    }

    private float[] getRetrievedDewpoints(){

      //Converts the retrieved water vapor values to dewpoints.
          float[] dewpoints = new float[90];
          // The dewpoint at index a uses the water vapor value at index a with the pressure at
          // index a from getWaterVaporPressures; a missing water vapor value gives a missing dewpoint.
          float[] wv_values = getRetrievedWaterVapors();
          float[] pressures = getWaterVaporPressures();

          for(int a=0;a < 90;a++){

        if(wv_values[a]==-32768.0f)
          dewpoints[a] = -32768.0f;
        else dewpoints[a] = EdgeUtils.convertToDewPoint(wv_values[a],
                                             pressures[a]);

          }

          return dewpoints;

    }

    private float getTPW(){

            return EdgeUtils.calculateTPW(getRetrievedWaterVapors(),
                    getWaterVaporPressures(),
                    -32768.0f,
                    -32768.0f);

    }

    /**
     * Return the date range (early and late dates) for the collocations of this record.
     *
     * @return A Vector holding the earliest and latest date/time pairs for this record.
     */
    @Override
    public Vector getPlatformDateRange(){

      Vector date_range = new Vector(2);

      // The arrays themselves are returned, not copies, so later date range updates change what
      // the holder of this vector sees.
      date_range.addElement(earliest_data);
      date_range.addElement(latest_data);

      return date_range;

    }

    /**
     * Reads the date and time temporary files and widens the date range accordingly.
     *
     * @param number_of_records the number of collocations contained in each of the files.
     */
    @Override
    public Vector getUpdatedDateRange(int number_of_records){

      try(FileInputStream dfis = new FileInputStream(date_filename);
          FileInputStream tfis = new FileInputStream(time_filename)){

          // The parameter shadows the field of the same name. Dates and times are read together in
          // chunks like the filter reads, 4 bytes per entry.
          int date_index = 0,
        num_bytes_read = 0;

          DataInputStream     dis = new DataInputStream(dfis),
                              dis_buffer,
            tis = new DataInputStream(tfis),
                              tis_buffer;

            // Both files must hold at least number_of_records entries; a shorter file ends the
            // scan with EOFException and keeps the range found so far.
            while(date_index < number_of_records){

              if(date_index+BUFFER_SIZE > number_of_records)
                num_bytes_read = number_of_records-date_index;
              else num_bytes_read = BUFFER_SIZE;

              byte[]     date_buffer_bytes = new byte[num_bytes_read*4],
                                         time_buffer_bytes = new byte[num_bytes_read*4];

              dis.readFully(date_buffer_bytes);
              tis.readFully(time_buffer_bytes);

              dis_buffer = new DataInputStream(new ByteArrayInputStream(date_buffer_bytes));
              tis_buffer = new DataInputStream(new ByteArrayInputStream(time_buffer_bytes));

              for(int ival=0;ival<num_bytes_read;ival++){

                int date_value = dis_buffer.readInt(),
                    time_value = tis_buffer.readInt();

                // Stricter than updateDateRange, which skips only -32768: a date of 0 or a
                // negative time is also ignored here.
                if(date_value > 0 && time_value >= 0){

                  //Each time an earlier date is found the earliest_data
                  //object is updated with that new info and the same for the
                  //latest_data object.
                  if(earliest_data[0]==-32768 ||
                     date_value < earliest_data[0] ||
                 (date_value==earliest_data[0] &&
                  time_value < earliest_data[1])){

                     earliest_data[0] = date_value;
                     earliest_data[1] = time_value;

                      }

                  if(latest_data[0]==-32768 ||
                         date_value > latest_data[0] ||
                     (date_value==latest_data[0] &&
                      time_value > latest_data[1])){

                     latest_data[0] = date_value;
                     latest_data[1] = time_value;

                      }

                }

                date_index++;

              }

            }

        dis.close();
        tis.close();

      }catch(IOException ioe){ ioe.printStackTrace(); }

      return getPlatformDateRange();

    }

    /**
     * Collects and returns information about this EUIasiRecord.
     *
     * @return A Vector holding the name, location, date and time of this record.
     */
    @Override
    public Vector getPlatformCollocationInfo(){

      Vector platform_info = new Vector();

      if(containsData()){

      Vector datainfo = new Vector(5);

      datainfo.add(getPlatformDescription());
      datainfo.add(EdgeUtils.twoDigits(getLatitude()));
      datainfo.add(EdgeUtils.twoDigits(getLongitude()));
      datainfo.add(getDateString());
      datainfo.add(getTimeString()+" Z");

      platform_info.add(datainfo);

      }

      return platform_info;

    }

        /**
         * Returns the Profile objects for this platform group.
         *
         * @return a Vector of the temperature, dewpoint and water vapor profile arrays.
         */
        @Override
        public Vector getProfileData(){

          Profile[] temp_profiles = getTemperatureProfiles(),
                    dew_profiles   = getDewpointProfiles(),
                    wv_profiles   = getWaterVaporProfiles();

                //Round the pressure values: below 1 to two decimals, below 10 to one decimal, else to an integer.
                for(int a=0;a < temp_profiles.length;a++){

                        if(temp_profiles[a]!=null){

                          for(int b=0;b < temp_profiles[a].getNumberOfPoints();b++){

                                float pressure = temp_profiles[a].getPressure(b),
                              rounded_pressure = -1;
                            // This truncates toward zero rather than rounding: 0.4567 gives 0.45,
                            // 5.67 gives 5.6 and 850.9 gives 850.0. Each getter builds new Profile
                            // objects, so changing them in place affects nothing else.
                            if(pressure < 1)
                              rounded_pressure = (int)(pressure*100)/100f;
                                    else if(pressure < 10)
                                      rounded_pressure = (int)(pressure*10)/10f;
                                    else rounded_pressure = (int)pressure/1f;
                    temp_profiles[a].setPressure(b,rounded_pressure);

                      }

                        }

                }

                Vector pressure_profile_vec = new Vector();

                pressure_profile_vec.add(temp_profiles);

                // All three arrays have length 1, so bounding by temp_profiles.length also covers
                // the dewpoint and water vapor arrays.
                for(int a=0;a < temp_profiles.length;a++){

                        if(dew_profiles[a]!=null){

                          for(int b=0;b < dew_profiles[a].getNumberOfPoints();b++){

                                float pressure = dew_profiles[a].getPressure(b),
                              rounded_pressure = -1;
                            if(pressure < 1)
                              rounded_pressure = (int)(pressure*100)/100f;
                                    else if(pressure < 10)
                                      rounded_pressure = (int)(pressure*10)/10f;
                                    else rounded_pressure = (int)pressure/1f;
                    dew_profiles[a].setPressure(b,rounded_pressure);

                      }

                        }

                }

                pressure_profile_vec.add(dew_profiles);

                for(int a=0;a < temp_profiles.length;a++){

                        if(wv_profiles[a]!=null){

                          for(int b=0;b < wv_profiles[a].getNumberOfPoints();b++){

                                float pressure = wv_profiles[a].getPressure(b),
                              rounded_pressure = -1;
                            if(pressure < 1)
                              rounded_pressure = (int)(pressure*100)/100f;
                                    else if(pressure < 10)
                                      rounded_pressure = (int)(pressure*10)/10f;
                                    else rounded_pressure = (int)pressure/1f;
                    wv_profiles[a].setPressure(b,rounded_pressure);

                      }

                        }

                }

                pressure_profile_vec.add(wv_profiles);

          return pressure_profile_vec;

        }

        /**
         * Collects and returns information about this EUIasiRecord.
         *
         * @return A Vector holding the display components, or null if there is no data.
         */
        @Override
        public Vector getPlatformData(){

          // A record without data returns null, not an empty vector.
          if(!contains_data) return null;

          Vector olcommonvec = new Vector();

          // Swing renders a JLabel text that starts with <html> as HTML, which gives the larger
          // title.
          JLabel description = new JLabel("<html><font size=+1><b>"+
                                          getPlatformDescription()+
                                          "</b></font></html>");

          olcommonvec.add(new JLabel(" "));

          olcommonvec.add(description);

          olcommonvec.add(new JLabel(" "));

          Vector parametertable = buildParameterTable(),
                 leveldatatable = buildLevelDataTable();
          for(int a=0;a < parametertable.size();a++)
                  olcommonvec.add(parametertable.elementAt(a));
          for(int a=0;a < leveldatatable.size();a++)
                  olcommonvec.add(leveldatatable.elementAt(a));

          return olcommonvec;

    }

        private Vector buildParameterTable(){

          Vector result_vec = new Vector();

          Vector columnNames = new Vector();

          columnNames.add("");
          columnNames.add("");

          Vector data_vector = new Vector();
      Vector row;

      //Level 1 Info
      row = new Vector(2);
      row.add("Quality Flag");
      if(getQCFlag()) row.add("Pass");
          else row.add("Fail");
      data_vector.add(row);
      // Rows of two blanks act as section separators in the borderless table.
      row = new Vector(2); row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Scan Line");
      if(buffer[12]!=-32768)
        row.add(""+buffer[12]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Field Of View");
      if(buffer[13]!=-32768)
        row.add(""+buffer[13]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Spacecraft Altitude");
      if(buffer[15]!=-32768)
        row.add(""+buffer[15]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Solar Zenith Angle");
      if(buffer[16]!=-32768)
        row.add(""+buffer[16]/100.0f);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Sat Zenith Angle");
      if(buffer[17]!=-32768)
        row.add(""+buffer[17]/100.0f);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Solar Azimuth Angle");
      if(buffer[18]!=-32768)
        row.add(""+buffer[18]/100.0f);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2);
      row.add("Sat Azimuth Angle");
      if(buffer[19]!=-32768)
        row.add(""+buffer[19]/100.0f);
          else row.add("not available");
      data_vector.add(row);

      //Advanced Quality Control Info
      row = new Vector(2); row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("Cloud Flag For ATOVS Products");
      if(buffer[29]!=-32768)
        row.add(""+buffer[29]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("ATOVS Completeness");
      if(buffer[30]!=-32768)
        row.add(""+buffer[30]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Interpolation of ATOVS to IASI");
      if(buffer[31]!=-32768)
        row.add(""+buffer[31]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("AVHRR Completeness");
      if(buffer[32]!=-32768)
        row.add(""+buffer[32]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("AVHRR Validation Flag");
      if(buffer[33]!=-32768)
        row.add(""+buffer[33]);
          else row.add("not available");
      data_vector.add(row);

      row = new Vector(2); row.add("Channel Selection");
      if(buffer[34]!=-32768)
        row.add(""+buffer[34]);
          else row.add("not available");
      data_vector.add(row);

      row = new Vector(2); row.add("Num AVHRR Cloud Formations");
      if(buffer[35]!=-32768)
        row.add(""+buffer[35]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Origin Of Height Assignment");
      if(buffer[36]!=-32768)
        row.add(""+buffer[36]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Cloud Phase Flag");
      if(buffer[37]!=-32768)
        row.add(""+buffer[37]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Cloud Instruments");
      if(buffer[38]!=-32768)
        row.add(""+buffer[38]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Executed Cloud Tests");
      if(buffer[39]!=-32768)
        row.add(""+buffer[39]);
          else row.add("not available");
      data_vector.add(row);

      //Retrieval Info
      row = new Vector(2); row.add(" ");row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("Day/Night Flag");
      if(buffer[40]!=-32768)
        row.add(""+buffer[40]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("1st Guess to Iterative Retrieval");
      if(buffer[41]!=-32768)
        row.add(""+buffer[41]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Final Retrieval Choice");
      if(buffer[42]!=-32768)
        row.add(""+buffer[42]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Fractional Cloud Cover (ATOVS or AVHRR)");
      if(buffer[43]!=-32768)
        row.add(""+buffer[43]);
          else row.add("not available");
      data_vector.add(row);

       //Quality, Consistency, and Completeness
      row = new Vector(2); row.add("IASI Level 1 Validation");
      if(buffer[44]!=-32768)
        row.add(""+buffer[44]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Cloud Test Results");
      if(buffer[45]!=-32768)
        row.add(""+buffer[45]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("IASI Tarm Path");
      if(buffer[46]!=-32768)
        row.add(""+buffer[46]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Retrieval Initialization");
      if(buffer[47]!=-32768)
        row.add(""+buffer[47]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Interative Retrieval Convergence");
      if(buffer[48]!=-32768)
        row.add(""+buffer[48]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Iterated State Vector Validation");
      if(buffer[49]!=-32768)
        row.add(""+buffer[49]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("Surface Type");
      if(buffer[50]!=-32768)
        row.add(""+buffer[50]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Num Iterations Used For Retrieval");
      if(buffer[51]!=-32768)
        row.add(""+buffer[51]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("NWP Forecast Validation");
      if(buffer[52]!=-32768)
        row.add(""+buffer[52]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Retrieval Quality & Completeness");
      if(buffer[53]!=-32768)
        row.add(""+buffer[53]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Residual Acceptance Flag");
      if(buffer[54]!=-32768)
        row.add(""+buffer[54]);
          else row.add("not available");
      data_vector.add(row);

      //Miscellaneous
      row = new Vector(2);row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("IASI Combined or Stand-alone");
      if(buffer[56]!=-32768)
        row.add(""+buffer[56]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Sat Manouevre");
      if(buffer[57]!=-32768)
        row.add(""+buffer[57]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Background State Selection");
      if(buffer[58]!=-32768)
        row.add(""+buffer[58]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("AVHRR Derived Surface Temp");
      if(buffer[59]!=-32768)
        row.add(""+buffer[59]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Topography Validation");
      if(buffer[60]!=-32768)
        row.add(""+buffer[60]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Sun Glint");
      if(buffer[61]!=-32768)
        row.add(""+buffer[61]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Superadiabatic");
      if(buffer[62]!=-32768)
        row.add(""+buffer[62]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Supersaturation");
      if(buffer[63]!=-32768)
        row.add(""+buffer[63]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Thin Cirrus Cloud Test");
      if(buffer[64]!=-32768)
        row.add(""+buffer[64]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Thin Cirrus Correction");
      if(buffer[65]!=-32768)
        row.add(""+buffer[65]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Cloud Clearing");
      if(buffer[66]!=-32768)
        row.add(""+buffer[66]);
          else row.add("not available");
      data_vector.add(row);

      //Instrument/Processing Flags
      row = new Vector(2); row.add(" ");row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("Degraded Instrument Flag");
      if(buffer[69]!=-32768)
        row.add(""+buffer[69]); 
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Degraded Processing Flag");
      if(buffer[70]!=-32768)
        row.add(""+buffer[70]);
          else row.add("not available");
      data_vector.add(row);

      row = new Vector(2); row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("Number of Surface Temps");
      if(buffer[500]!=-32768)
        row.add(""+buffer[500]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Surface Temperatures");
          String surface_info = "";
            // Both surface temperatures use the scale of 64: a raw 17600 gives 275.0.
            if(buffer[501]!=-32768)
              surface_info += (buffer[501]/64.0f+" / ");
                    else surface_info += ("not available / ");
        if(buffer[502]!=-32768)
              surface_info += (buffer[502]/64.0f);
                    else surface_info += ("Missing");
      row.add(surface_info);
      data_vector.add(row);
      row = new Vector(2); row.add("Integrated N2O");
      if(buffer[503]!=-32768)
        row.add(""+buffer[503]/100.0f);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Integrated CO");
      // CO uses a scale of 32, unlike the scale of 100 for N2O, CH4 and CO2.
      if(buffer[504]!=-32768)
        row.add(""+buffer[504]/32.0f);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Integrated CH4");
      if(buffer[505]!=-32768)
        row.add(""+buffer[505]/100.0f);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2); row.add("Integrated CO2");
      if(buffer[506]!=-32768)
        row.add(""+buffer[506]/100.0f);
          else row.add("not available");
      data_vector.add(row);

      row = new Vector(2); row.add(" "); row.add(" ");
      data_vector.add(row);
      row = new Vector(2); row.add("Number Of Cloud Formations");
      if(buffer[529]!=-32768)
        row.add(""+buffer[529]);
          else row.add("not available");
      data_vector.add(row);
      row = new Vector(2);row.add("Cloud Top Pressure");
                  String cloud_info = "Missing", cloud_info2 = "Missing", cloud_info3 = "Missing";
            if(buffer[536]!=-32768)
              cloud_info = buffer[536]/10.0f+"";
            if(buffer[537]!=-32768)
              cloud_info2 = buffer[537]/10.0f+"";
            if(buffer[538]!=-32768)
              cloud_info3 = buffer[538]/10.0f+"";
            cloud_info = cloud_info+" / "+cloud_info2+" / "+cloud_info3;
      row.add(cloud_info);
      data_vector.add(row);
      row = new Vector(2);row.add("Cloud Top Temperature");
          cloud_info = "Missing"; cloud_info2 = "Missing"; cloud_info3 = "Missing";
            if(buffer[533]!=-32768)
              cloud_info = buffer[533]/64.0f+"";
            if(buffer[534]!=-32768)
              cloud_info2 = buffer[534]/64.0f+"";
            if(buffer[535]!=-32768)
              cloud_info3 = buffer[535]/64.0f+"";
            cloud_info = cloud_info+" / "+cloud_info2+" / "+cloud_info3;
      row.add(cloud_info);
              data_vector.add(row);
      row = new Vector(2);row.add("Fractional Cloud Cover");
          cloud_info = "Missing"; cloud_info2 = "Missing"; cloud_info3 = "Missing";
            if(buffer[530]!=-32768)
              cloud_info = buffer[530]/100.0f+"%";
            if(buffer[531]!=-32768)
              cloud_info2 = buffer[531]/100.0f+"%";
            if(buffer[532]!=-32768)
              cloud_info3 = buffer[532]/100.0f+"%";
            cloud_info = cloud_info+" / "+cloud_info2+" / "+cloud_info3;
      row.add(cloud_info);
      data_vector.add(row);
      row = new Vector(2);row.add("Cloud Phase");
          cloud_info = "Missing"; cloud_info2 = "Missing"; cloud_info3 = "Missing";
            if(buffer[539]!=-32768)
              cloud_info = ""+buffer[539];
            if(buffer[540]!=-32768)
              cloud_info2 = ""+buffer[540];
            if(buffer[541]!=-32768)
              cloud_info3 = ""+buffer[541];
            cloud_info = cloud_info+" / "+cloud_info2+" / "+cloud_info3;
      row.add(cloud_info);
      data_vector.add(row); //Cloud Details

      row = new Vector(); row.add(" "); row.add(" ");
      data_vector.add(row);

      //stabilities
      float[] temperatures = getRetrievedTemps(),
              wv_mixingratios = getRetrievedWaterVapors(),
              pressures = getPressureLevels(),
          wv_pressures = getWaterVaporPressures();

      Stability stability = new Stability(pressures,temperatures,wv_pressures,wv_mixingratios);

      String[] stabilityparameter;
      // 33 stability parameters are listed. Element 2 is the value, and the unit in element 3 is
      // appended only when the value is not blank.
      for(int a = 0;a < 33;a++){

        stabilityparameter = stability.getStabilityParameter(a);

        row = new Vector(2);
        row.add(stabilityparameter[0]+" ("+stabilityparameter[1]+")");
        String parameter_value = stabilityparameter[2];
        if(!parameter_value.equals(" ") && !parameter_value.equals(""))
          parameter_value += (" "+stabilityparameter[3]);
        row.add(parameter_value);
        data_vector.add(row);

      }

      //Create the main profile data table and add it to the components vector.
      JTable profile_data_title = new JTable(data_vector,columnNames);
      profile_data_title.setShowHorizontalLines(false);
      profile_data_title.setShowVerticalLines(false);
      profile_data_title.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      //Size the columns of the table to fit the data contained in each column and headers.
      EdgeUtils.adjustTableColumnPreferredWidths(profile_data_title,10);

      JPanel profile_table_panel = new JPanel();
      profile_table_panel.setBackground(Color.white);
      profile_table_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      profile_table_panel.add(profile_data_title);
      result_vec.add(profile_table_panel);

      return result_vec;

    }

    public Vector buildLevelDataTable(){

          Vector result_vec = new Vector();

          result_vec.add(new JLabel(" "));
      result_vec.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));

          Vector columnNames = new Vector();
          columnNames.add("Pressure");
          columnNames.add("Temperature");
          columnNames.add("Eff\nPressure");
          columnNames.add("Water Vapor\nMR");

          float[] pressures = getPressureLevels(),
                  temperatures = getRetrievedTemps(),
                  wv_pressures = getWaterVaporPressures(),
                  wv_mixingratios = getRetrievedWaterVapors();

          Vector rows = new Vector();

          // Merges the two pressure grids, relying on both being in ascending order. The smaller
          // pressure gets its own row, and equal pressures share one row. Example: temperature
          // levels 0.005 and 0.016 with a water vapor level of 0.016 give a temperature-only row,
          // then a shared row. The loop runs until both grids are used up, so there are at least
          // 90 rows.
          for(int a=0,b=0;a < pressures.length || b < wv_pressures.length;){

        boolean wv_row = false,
                p_row = false;

        if(a >= pressures.length) wv_row = true;
        if(b >= wv_pressures.length) p_row = true;
        if(!wv_row && !p_row){

          if(pressures[a] < wv_pressures[b]) p_row = true;
          else if(wv_pressures[b] < pressures[a]) wv_row = true;
          else if(pressures[a] == wv_pressures[b])
            p_row = wv_row = true;

        }

        Vector row = new Vector(4);

        if(p_row){ //place p data in row and increase a

          //Values less than 1 to 4 digits, less than 10 to 2 digits, else 1 digit.
          if(pressures[a] < 1) row.add(EdgeUtils.fourDigits(pressures[a]));
              else if(pressures[a] < 10) row.add(EdgeUtils.twoDigits(pressures[a]));
          else row.add(EdgeUtils.oneDigit(pressures[a]));
          if(temperatures[a]!=-32768.0f) row.add(EdgeUtils.twoDigits(temperatures[a]));
          else row.add(" ");

          a++;

        }else{ // add blanks

          row.add(" ");
          row.add(" ");

        }

        if(wv_row){ //place wv data in row and increase b

          //Values less than 1 to 4 digits, less than 10 to 2 digits, else 1 digit.
          if(wv_pressures[b] < 1) row.add(EdgeUtils.fourDigits(wv_pressures[b]));
              else if(wv_pressures[b] < 10) row.add(EdgeUtils.twoDigits(wv_pressures[b]));
          else row.add(EdgeUtils.oneDigit(wv_pressures[b]));
          if(wv_mixingratios[b]!=-32768.0f) row.add(EdgeUtils.fourDigits(wv_mixingratios[b]));
          else row.add(" ");

          b++;

        }else{ // add blanks

          row.add(" ");
          row.add(" ");

        }

        rows.add(row);

          }

          //Create the data table and add it to the components vector.
          JTable leveldatatable = new JTable(rows,columnNames);
          leveldatatable.setShowHorizontalLines(true);
          leveldatatable.setShowVerticalLines(true);
          leveldatatable.setGridColor(Color.gray);
          leveldatatable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

          MultiLineHeaderRenderer multilineheaderrenderer = new MultiLineHeaderRenderer();
          Enumeration enumeration = leveldatatable.getColumnModel().getColumns();
          while(enumeration.hasMoreElements())
                  ((TableColumn)enumeration.nextElement()).setHeaderRenderer(multilineheaderrenderer);

              //Size the columns of the table to fit the data contained in each column and headers.
          EdgeUtils.adjustTableColumnPreferredWidths(leveldatatable,5);

          JPanel leveldatatablepanel = new JPanel();
          leveldatatablepanel.setBackground(Color.white);
          leveldatatablepanel.setLayout(new BorderLayout());
          leveldatatablepanel.add(leveldatatable.getTableHeader(),BorderLayout.PAGE_START);
          leveldatatablepanel.add(leveldatatable,BorderLayout.CENTER);
          JPanel leveldatatablemainpanel = new JPanel();
          leveldatatablemainpanel.setBackground(Color.white);
          leveldatatablemainpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
          leveldatatablemainpanel.add(leveldatatablepanel);
          result_vec.add(leveldatatablemainpanel);

          return result_vec;

        }

        /**
         * Writes this EUIasiRecord's fields to the specified output stream.
         *
         * @param out the destination to which the data should be written.
         * @throws IOException if out encountered an IO error.
         */
        @Override
        public void writeExternal(ObjectOutput out) throws IOException{

      // Fields go into a keyed HashMap so readExternal can skip absent keys. Primitives are boxed
      // into Integer and Boolean, which readExternal casts back. The open streams, the extraction
      // buffers and the date range arrays are not written, so a restored record starts with an
      // empty date range and needs prepareForDataExtraction before extracting again.
      HashMap vals = new HashMap();

      vals.put("file_name",file_name);
      vals.put("data_group_name",data_group_name);
      vals.put("platform_number",platform_number);
      vals.put("data_group_type",data_group_type);
      vals.put("is_baseline_group",is_baseline_group);
      vals.put("contains_data",contains_data);
      vals.put("buffer",buffer);

      vals.put("contains_data_filename",contains_data_filename);
      vals.put("time_diff_filename",time_diff_filename);
      vals.put("dist_diff_filename",dist_diff_filename);
      vals.put("date_filename",date_filename);
      vals.put("time_filename",time_filename);
      vals.put("lat_filename",lat_filename);
      vals.put("lon_filename",lon_filename);
      vals.put("qc_filename",qc_filename);
      vals.put("terrain_filename",terrain_filename);
      vals.put("daynight_filename",daynight_filename);
      vals.put("cloud_filename",cloud_filename);

       vals.put("number_of_records",number_of_records);
           vals.put("buffer_index",buffer_index);
      vals.put("display_record",display_record);
      vals.put("availability_bit_set",availability_bit_set); 
      vals.put("qc_bit_set",qc_bit_set);
      vals.put("terrain_bit_set",terrain_bit_set);
      vals.put("daynight_bit_set",daynight_bit_set);
      vals.put("cloud_bit_set",cloud_bit_set);

      out.writeObject(vals);

        }

    /**
     * Reads this EUIasiRecord's fields from the specified input stream.
     *
     * @param in the location from which the fields of this EUIasiRecord object are read.
     * @throws IOException if in encountered an IO error.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException ,ClassNotFoundException{

      // A key that is absent keeps the default constructor's value, e.g. file names containing
      // "null". A value of the wrong type throws ClassCastException.
      HashMap vals = (HashMap)in.readObject();

      if(vals.containsKey("file_name")) file_name =
                            (String)vals.get("file_name");
      if(vals.containsKey("data_group_name")) data_group_name =
                            (String)vals.get("data_group_name");
      if(vals.containsKey("platform_number")) platform_number =
                            ((Integer)vals.get("platform_number")).intValue();
      if(vals.containsKey("data_group_type")) data_group_type =
                            ((Integer)vals.get("data_group_type")).intValue();
      if(vals.containsKey("is_baseline_group")) is_baseline_group =
                            ((Boolean)vals.get("is_baseline_group")).booleanValue();
      if(vals.containsKey("contains_data")) contains_data =
                            ((Boolean)vals.get("contains_data")).booleanValue();
      if(vals.containsKey("buffer")) buffer =
                            (short[])vals.get("buffer");

      if(vals.containsKey("contains_data_filename")) contains_data_filename =
                            (String)vals.get("contains_data_filename");
      if(vals.containsKey("time_diff_filename")) time_diff_filename =
                            (String)vals.get("time_diff_filename");
      if(vals.containsKey("dist_diff_filename")) dist_diff_filename =
                            (String)vals.get("dist_diff_filename");
      if(vals.containsKey("date_filename")) date_filename =
                            (String)vals.get("date_filename");
      if(vals.containsKey("time_filename")) time_filename =
                            (String)vals.get("time_filename");
      if(vals.containsKey("lat_filename")) lat_filename =
                            (String)vals.get("lat_filename");
      if(vals.containsKey("lon_filename")) lon_filename =
                            (String)vals.get("lon_filename");
      if(vals.containsKey("qc_filename")) qc_filename =
                            (String)vals.get("qc_filename");
      if(vals.containsKey("terrain_filename")) terrain_filename =
                            (String)vals.get("terrain_filename");
      if(vals.containsKey("daynight_filename")) daynight_filename =
                            (String)vals.get("daynight_filename");
      if(vals.containsKey("cloud_filename")) cloud_filename =
                            (String)vals.get("cloud_filename");

      if(vals.containsKey("number_of_records")) number_of_records=
                                 ((Integer)vals.get("number_of_records")).intValue();
           if(vals.containsKey("buffer_index")) buffer_index =
                                 ((Integer)vals.get("buffer_index")).intValue();
      if(vals.containsKey("display_record")) display_record =
                                 (BitSet)vals.get("display_record");
          if(vals.containsKey("availability_bit_set")) availability_bit_set =
                                 (BitSet)vals.get("availability_bit_set");
      if(vals.containsKey("qc_bit_set")) qc_bit_set =
                                 (BitSet)vals.get("qc_bit_set");
      if(vals.containsKey("terrain_bit_set")) terrain_bit_set =
                                 (BitSet)vals.get("terrain_bit_set");
      if(vals.containsKey("daynight_bit_set")) daynight_bit_set =
                                 (BitSet)vals.get("daynight_bit_set");
      if(vals.containsKey("cloud_bit_set")) cloud_bit_set =
                                 (BitSet)vals.get("cloud_bit_set");

    }

}
