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
 * One platform of this record type. It holds a 100-short buffer for the current collocation and
 * streams per-collocation values into temp files. -32768 marks a missing value in every array and
 * file.
 */
public class NCDCHirsRecord extends Platform 
                   implements Externalizable{

  static final long serialVersionUID = 1l;

  private int class_version = 1;

  private String file_name;

  //Group name for this record.
  private String data_group_name;

  //Platform number, 0 marks the baseline group.
  private int platform_number;

  //Type of data group the file represents.
  private int data_group_type;

  //This is true when the data group is a baseline group.
  private boolean is_baseline_group;
  
  //Does this platform or matching platform side contain data?
  private boolean contains_data;

  //Variable to hold all of the data for this record.
  private short[] buffer;

  //This is an array of two ints to hold the date and time
  //representing the earliest data for this platform.
  private int[] earliest_data;

  //This is an array of two ints to hold the date and time
  //representing the latest data for this platform.
  private int[] latest_data;

  //Variables to hold the temp file names.
  private String contains_data_filename;
  private String date_filename;
  private String time_filename;
  private String lat_filename;
  private String lon_filename;
  private String time_diff_filename;
  private String dist_diff_filename;
  private String qc_filename;

  //Output streams for writing the temp files.
  private FileOutputStream contains_data_file;
  private FileOutputStream date_file;
  private FileOutputStream time_file;
  private FileOutputStream lat_file;
  private FileOutputStream lon_file;
  private FileOutputStream qc_file;

  //The number of collocations between this record and the baseline.
  private int number_of_records;

  //Index of the current place in the buffers.
  private int buffer_index;

  //Buffers used for cutting down on disk I/O.
  private short[] contains_data_buffer;
  private int[] date_buffer;
  private int[] time_buffer;
  private float[] lat_buffer;
  private float[] lon_buffer;
  private short[] qc_buffer;

  //BitSets used to determine which records to display.
  private BitSet display_record;
  private BitSet availability_bit_set;
  private BitSet qc_bit_set;


  //Size of the buffers.
  private static final int BUFFER_SIZE = 100;

  /**
   * These are the which_check values for decideWhichToDisplay. ALL drops both cached bit sets.
   */
  public static final int ALL = 0;
  public static final int AVAILABILITY = 1;
  public static final int QC = 2;


  /**
   * Constructor from a buffer of data.
   */
  public NCDCHirsRecord(short[] temp_buffer,
			String data_group_name,
			int data_group_type){

    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;
    // temp_buffer must have at least 100 entries. This call also sets contains_data.
    addDataBuffer(temp_buffer);

    earliest_data = new int[2];
    // A fill date means the range is unset; updateDateRange and getUpdatedDateRange overwrite both
    // entries on the first valid value.
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();

    return;
  }


  /**
   * Constructor.
   * 
   * @param   file_name
   *               Name of the file for this group.
   * @param   platform_number
   *               Number of the platform, 0 for the baseline group.
   * @param   data_group_name
   *               Name of the group.
   * @param   data_group_type
   *               Type of the group.
   */

  public NCDCHirsRecord(String file_name,   
			int platform_number,
			String data_group_name,
			int data_group_type){

    //Set the does data contained flag to false.
    contains_data = false;

    this.file_name = file_name;
    this.platform_number = platform_number;
    this.data_group_name = data_group_name;
    this.data_group_type = data_group_type;

    // A platform number of 0 marks a baseline here. setIsBaselinePlatform can change the flag
    // later.
    if(platform_number == 0){
      is_baseline_group = true;
    }

    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);

    initialize();

    return;
  }


  //Externalizable interface methods need to have an empty constructor.
  public NCDCHirsRecord(){
    contains_data = false;
    earliest_data = new int[2];
    Arrays.fill(earliest_data, -32768);

    latest_data = new int[2];
    Arrays.fill(latest_data, -32768);
    initialize();
    
    return;
  }

  /**
   * Method that initializes file names.
   */

  public void initialize(){
    // For example, platform 2 gives <user.dir>/pdisp_dir/files/<file_name>/2_date.tmp. Files for
    // each platform share the file_name directory and are told apart by the number prefix. When
    // file_name is null, as after the no-arg constructor, the path contains "null" until
    // readExternal replaces the names.
    String current_ext = System.getProperty("user.dir") + 
      System.getProperty("file.separator") +
      "pdisp_dir" + System.getProperty("file.separator") +
      "files" +  System.getProperty("file.separator") +
      file_name + System.getProperty("file.separator") + platform_number; 

    time_diff_filename = current_ext + "_time_difference.tmp";
    dist_diff_filename = current_ext + "_distance_difference.tmp";
    contains_data_filename = current_ext + "_containsdata.tmp";
    date_filename = current_ext + "_date.tmp";
    time_filename = current_ext + "_time.tmp";
    lat_filename = current_ext + "_latitude.tmp";
    lon_filename = current_ext + "_longitude.tmp";
    qc_filename = current_ext + "_qc.tmp";

    return;
  }


  /**
   * Method to initialize variables in order to extract data from
   * the record into temporary files.
   *
   * @param   number_of_records
   *               Number of collocations between this platform and
   *               the baseline.  This is used to determine the size
   *               of the flag bit sets.
   */

  public void prepareForDataExtraction(int number_of_records){

    this.number_of_records = number_of_records;

    //Create the temporary files for the records.
    try{
      // FileOutputStream truncates an existing file, so each extraction starts the temp files
      // empty.
      contains_data_file = new FileOutputStream(contains_data_filename);
      date_file = new FileOutputStream(date_filename);
      time_file = new FileOutputStream(time_filename);
      lat_file = new FileOutputStream(lat_filename);
      lon_file = new FileOutputStream(lon_filename);
      qc_file = new FileOutputStream(qc_filename);
    }
    catch(IOException e){
      e.printStackTrace();
    }

    //Allocate space for the buffers.
    contains_data_buffer = new short[BUFFER_SIZE];
    date_buffer = new int[BUFFER_SIZE];
    time_buffer = new int[BUFFER_SIZE];
    lat_buffer = new float[BUFFER_SIZE];
    lon_buffer = new float[BUFFER_SIZE];
    qc_buffer = new short[BUFFER_SIZE];

    //Initialize the buffers with fill values.
    Arrays.fill(contains_data_buffer, (short)0);
    Arrays.fill(date_buffer, -32768);
    Arrays.fill(time_buffer, -32768);
    Arrays.fill(lat_buffer, -32768.0f);
    Arrays.fill(lon_buffer, -32768.0f);
    Arrays.fill(qc_buffer, (short)-32768);

    //Initialize the buffer index;
    buffer_index = 0;

     //Allocate space for the flag bit set.
    display_record =  new BitSet(number_of_records);

    return;
  }


  /**
   * Method to extract the data of one record into the buffers.
   */

  public void extractData(short[] buffer){
    int contains_data_flag;

    // The loop and the getters below read the field, not the parameter, so this assignment has to
    // come first. After the call, this object answers every getter for this collocation until the
    // next call.
    this.buffer = buffer;

    //Determine if the buffer contains some data.
    contains_data_flag = 0;

    //check for any data
    for(int i=0; contains_data_flag==0 && i<buffer.length; i++){
      if(buffer[i] != -32768){
	contains_data_flag = 1;
      }
    }
    // Both branches advance the index, so slot i of every temp file stays paired with the i-th
    // call even when the record is empty. An empty slot keeps flag 0 and the fill values set
    // before the block started.
    if(contains_data_flag != 0){

      //Write the values into the buffers.
      contains_data_buffer[buffer_index] = 1;
      date_buffer[buffer_index] = getDate();
      time_buffer[buffer_index] = getTime();
      lat_buffer[buffer_index] = getLatitude();
      lon_buffer[buffer_index] = getLongitude();
      qc_buffer[buffer_index] = buffer[19];
      buffer_index++;
    }
    else{
      //An empty record keeps its fill values.
      buffer_index++;
    }

    // Flush once 100 slots are used, then refill with fill values. Without the refill, an empty
    // slot in the next block would write stale values from the previous block.
    if(buffer_index >= BUFFER_SIZE){
      writeExtractedData();
      Arrays.fill(contains_data_buffer, (short)0);
      Arrays.fill(date_buffer, -32768);
      Arrays.fill(time_buffer, -32768);
      Arrays.fill(lat_buffer, -32768.0f);
      Arrays.fill(lon_buffer, -32768.0f);
      Arrays.fill(qc_buffer, (short)-32768);
    }

    return;
  }


  /**
   * Extraction from a group is not done for this record type.
   */
  public int extractData(Group data_group, ProgressMonitor progress,
			 int max_collocations, int collocation_counter,
			 int progress_bottom,int progress_top){
    // This returns 0 without reading the group.
    return 0;
  }


  /**
   * Method to write extracted data into the temporary files.
   */

  private void writeExtractedData(){
    int index;

    try{
      //Update the date range for the platform.
      updateDateRange();

      //Write the does data contain flag to a file.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Each block is built in memory first, so each file gets one write per block of up to 100
      // values instead of one write per value.
      DataOutputStream output = new DataOutputStream(bytes);
      // Every temp file holds one fixed-width big-endian value per slot, in call order. The flag
      // and qc files use 2 bytes per record and the date, time, latitude and longitude files use
      // 4, so record i starts at byte i*2 or i*4. For example, record 250 of the date file starts
      // at byte 1000.
      for(index=0; index<buffer_index; index++){
	output.writeShort(contains_data_buffer[index]);
      }
      byte[] data = bytes.toByteArray();
      contains_data_file.write(data);

      //Write the date to a file.
      bytes = new ByteArrayOutputStream();
      output = new DataOutputStream(bytes);
      for(index=0; index<buffer_index; index++){
	output.writeInt(date_buffer[index]);
      }
      data = bytes.toByteArray();
      date_file.write(data);

      //Write the time to a file.
      bytes = new ByteArrayOutputStream();
      output = new DataOutputStream(bytes);
      for(index=0; index<buffer_index; index++){
	output.writeInt(time_buffer[index]);
      }
      data = bytes.toByteArray();
      time_file.write(data);

      //Write the latitudes to a file.
      bytes = new ByteArrayOutputStream();
      output = new DataOutputStream(bytes);
      for(index=0; index<buffer_index; index++){
	output.writeFloat(lat_buffer[index]);
      }
      data = bytes.toByteArray();
      lat_file.write(data);

      //Write the longitudes to a file.
      bytes = new ByteArrayOutputStream();
      output = new DataOutputStream(bytes);
      for(index=0; index<buffer_index; index++){
	output.writeFloat(lon_buffer[index]);
      }
      data = bytes.toByteArray();
      lon_file.write(data);

      //Write the quality flags to a file.
      bytes = new ByteArrayOutputStream();
      output = new DataOutputStream(bytes);
      for(index=0; index<buffer_index; index++){
	output.writeShort(qc_buffer[index]);
      }
      data = bytes.toByteArray();
      qc_file.write(data);

      //Reset the buffer pointer.
      buffer_index = 0;
    }
    catch(IOException e){
      e.printStackTrace();
      buffer_index = 0;
    }


    return;
  }


  /**
   * Method to check the earliest and latest date in the data buffers and
   * update the local dates if necessary.
   */

  private void updateDateRange(){

    // Only slots with both date and time set are counted. Because the range starts at fill, the
    // first valid slot sets both ends. Values are compared on date first, then on time for equal
    // dates.
    for(int index=0; index<buffer_index; index++){
      if(date_buffer[index] != -32768 &&
	 time_buffer[index] != -32768){

	//Check if this is the earliest date for this platform.
	if(earliest_data[0] == -32768 ||
	   date_buffer[index] < earliest_data[0] ||
	   (date_buffer[index] == earliest_data[0] &&
	    time_buffer[index] < earliest_data[1])){
	  earliest_data[0] = date_buffer[index];
	  earliest_data[1] = time_buffer[index];
	}

	//Check if this is the latest date for this group of files.
	if(latest_data[0] == -32768 ||
	   date_buffer[index] > latest_data[0] ||
	   (date_buffer[index] == latest_data[0] &&
	    time_buffer[index] > latest_data[1])){
	  latest_data[0] = date_buffer[index];
	  latest_data[1] = time_buffer[index];
	}
      }
    }

    return;
  }


  /**
   * Method for adding filler rows to the temp files; nothing is added
   * for this record type.
   */

  public void addFillerToTemporaryFiles(int number_of_records){
    return;
  }


  /**
   * Method to write any remaining data in the buffer to the temp
   * files and close the files.
   */

  public void finishDataExtraction(){

    //Write what is in the buffers to file and clean up.
    writeExtractedData();
    contains_data_buffer = null;
    date_buffer = null;
    time_buffer = null;
    lat_buffer = null;
    lon_buffer = null;
    qc_buffer = null;

    //Close the temporary files
    try{
      contains_data_file.close();
      date_file.close();
      time_file.close();
      lat_file.close();
      lon_file.close();
      qc_file.close();
    }
    catch(IOException e){
      e.printStackTrace();
    }

    return;
  }


  /**
   * Method to create the map plotter objects for this read.
   *
   * @param   panel
   *            Platform panel holding the display settings.
   *
   * @return  The vector of map plotter objects.
   */
  public Vector createMapPlotters(PlatformPanel panel){
    Vector plotter;
    String description;
    PdispLocationPlotter locations;
    NCDCHirsPlatformPanel platform_panel;

    plotter = new Vector();
    platform_panel = (NCDCHirsPlatformPanel)panel;

    // A baseline is always plotted, and is labelled only when the panel shows satellite names.
    // Other platforms are plotted only when the panel shows locations.
    if(is_baseline_group){
      description = "";
      if(platform_panel.getShowSatName()){
	description = getPlatformDescription();
      }
      locations = new PdispLocationPlotter(lat_filename, lon_filename, 
					   Color.black, description,
					   number_of_records, 
					   is_baseline_group);
      locations.setGroupNumber(platform_number);
      plotter.add(locations);
    }
    else if(platform_panel.getShowLocation()){
      description = getPlatformDescription();
      if(!platform_panel.getShowSatName()){
	description = "";
      }

      locations = new PdispLocationPlotter(lat_filename, lon_filename,
					   Color.black, description,
					   number_of_records,
					   is_baseline_group);
      locations.setGroupNumber(platform_number);

      plotter.add(locations);
    }

    return plotter;
  }


  /**
   * Method to create the graph plotter objects for this read.
   *
   * @param   panel
   *            Platform panel holding the display settings.
   *
   * @return  The vector of graph plotter objects, always empty.
   */

  public Vector createGraphPlotters(PlatformPanel panel){
    
    return new Vector();
  }


  /**
   * Method that turns all collocations on in the display, availability
   * and qc bit sets.
   */

  public void turnAllCollocationsOn(){

    // This does nothing until the number of collocations has been set, because display_record is
    // null before that.
    if(display_record != null){
      display_record.clear();
      display_record.flip(0, number_of_records);

      if(is_baseline_group){
	// The baseline rebuilds availability from the flag file with no panel, which still drops empty
	// slots. Other platforms get every bit on.
	doAvailabilityCheck(null);
      }
      else{
	availability_bit_set = new BitSet(number_of_records);
	availability_bit_set.clear();
	availability_bit_set.flip(0, number_of_records);
      }

      qc_bit_set = new BitSet(number_of_records);
      qc_bit_set.clear();
      qc_bit_set.flip(0, number_of_records);
    }

    return;
  }


  /**
   * Method that recreates the bit sets for the given number of records
   * and calls the decide which to display function with all checks.
   */

  public BitSet redecideWhichToDisplay(int number_of_records,
				       PlatformPanel panel){

    // The count must be set first, because the allocation and both checks size their bit sets from
    // it.
    this.number_of_records = number_of_records;
    //Allocate space for the flag bit sets.
    display_record =  new BitSet(number_of_records);

    turnAllCollocationsOn();

    decideWhichToDisplay(ALL, panel);

    // This always returns null. The combined selection is left in display_record.
    return null;
  }


  /**
   * Method to determine which collocations between this platform and
   * the baseline for this read should be shown on the plot.
   *
   * @param   which_check
   *            Flag determining which properties changed.
   */

  public BitSet decideWhichToDisplay(int which_check, PlatformPanel panel){
    NCDCHirsPlatformPanel platform_panel;

    platform_panel = (NCDCHirsPlatformPanel)panel;

    // which_check chooses which cached bit sets are dropped. Any other value keeps both sets, so
    // only sets that are still null get rebuilt below.
    switch(which_check){
    case ALL:
      availability_bit_set = null;
      qc_bit_set = null;
      break;
    case AVAILABILITY:
      availability_bit_set = null;
      break;
    case QC:
      qc_bit_set = null;
      break;
    default:
    }

    if(availability_bit_set == null){
      doAvailabilityCheck(platform_panel);
    }

    //Check the qc flag bit set.
    if(qc_bit_set == null){
      doQCCheck(platform_panel);
    }

    //Combine all of the flags to determine which get plotted.
    display_record.clear();
    display_record.flip(0, number_of_records);
    display_record.and(availability_bit_set);
    display_record.and(qc_bit_set);

    return display_record;
  }


  /**
   * Private helper function to determine which records get displayed
   * based on availability.
   */

  private void doAvailabilityCheck(NCDCHirsPlatformPanel panel){
    boolean include_land;
    boolean include_ocean;
    boolean temp[];
    int i;
    int number_to_read;
    int offset;
    short contains_data_flag;
    boolean include_data;

    //Get the availability settings from the panel, or include
    //everything when there is no panel.
    temp = new boolean[2];
    // Without a panel both settings count as on. A panel must return at least two entries.
    if(panel != null){
      temp = panel.getAvailabilitySettings();
    }
    else{
      Arrays.fill(temp, true);
    }

    //Get the availability settings.
    availability_bit_set = new BitSet(number_of_records);
    include_land = temp[0];
    include_ocean = temp[1];

    //The baseline platform never uses the second setting.
    if(is_baseline_group){
      include_ocean = false;
    }

    //Check if all collocations should be considered good.
    if(include_land && include_ocean){
      availability_bit_set.clear();
      availability_bit_set.flip(0, number_of_records);
    }
    else{
      //We will have to read a value from each record to determine
      //which records to use and which to ignore.
      try(DataInputStream input = new DataInputStream(new FileInputStream(contains_data_filename))){
	
	i = 0;
	while(i < number_of_records){
	  // The flags are read in chunks of up to 100 shorts. If the file is shorter than
	  // number_of_records, readFully throws EOFException. The catch prints it, and the remaining
	  // bits stay clear, so those records are not displayed.
	  number_to_read = BUFFER_SIZE;
	  if(i + BUFFER_SIZE > (number_of_records)){
	    number_to_read = number_of_records - i;
	  }
	  byte[] bytes = new byte[number_to_read * 2];
	  input.readFully(bytes);
	  ByteArrayInputStream byte_input = new ByteArrayInputStream(bytes);
	  DataInputStream data_input = new DataInputStream(byte_input);

	  for(offset=0; offset<number_to_read; offset++){
	    contains_data_flag = data_input.readShort();

	    //By default include everything, then drop missing records
	    //and the types that are switched off.
	    include_data = true;

	    // Fill is always excluded. Flag 1 is excluded when the first setting is off, and flag 0 is
	    // excluded when the second setting is off.
	    if(contains_data_flag == -32768){
	      include_data = false;
	    }
	    if(!include_land && contains_data_flag == 1){
	      include_data = false;
	    }
	    if(!include_ocean && contains_data_flag == 0){
	      include_data = false;
	    }

	      availability_bit_set.set(i, include_data);
	      i++;
	  }
	}

	//Close the temp file.
	input.close();
      }
      catch(IOException e){
	e.printStackTrace();
      }
    }

    return;
  }


  /**
   * Private helper function to determine which records get displayed
   * based on their quality value.
   */

  private void doQCCheck(NCDCHirsPlatformPanel panel){
    boolean qc_settings[];
    int number_to_read;
    int i;
    int offset;
    short qc_value;
    boolean include_data;

    // The panel must be non-null and return at least five entries. Entries 0 to 3 match qc values
    // 0 to 3, and entry 4 matches the missing value.
    qc_settings = panel.getQCSettings();

    //Create the bit set.
    qc_bit_set = new BitSet(number_of_records);

    //If every quality setting is on, include everything.
    if(qc_settings[0] && qc_settings[1] && qc_settings[2] &&
       qc_settings[3] && qc_settings[4]){
      qc_bit_set.clear();
      qc_bit_set.flip(0, number_of_records);
    }
    else{
      //We will have to read a value from ever record to determine
      //which records to use and which to ignore.
      try(DataInputStream input = new DataInputStream(new FileInputStream(qc_filename))){

	i = 0;
	while(i < number_of_records){
	  number_to_read = BUFFER_SIZE;
	  if(i + BUFFER_SIZE > number_of_records){
	    number_to_read = number_of_records - i;
	  }
	  byte[] bytes = new byte[number_to_read * 2];
	  input.readFully(bytes);
	  ByteArrayInputStream byte_input = new ByteArrayInputStream(bytes);
	  DataInputStream data_input = new DataInputStream(byte_input);
	  for(offset=0; offset<number_to_read; offset++){
	    qc_value = data_input.readShort();

	    //Determine if we should include data from this record.
	    include_data = true;

	    // Any value other than 0 to 3 and fill is always kept.
	    if(!qc_settings[0] && qc_value == 0){
	      include_data = false;
	    }
	    if(!qc_settings[1] && qc_value == 1){
	      include_data = false;
	    }
	    if(!qc_settings[2] && qc_value == 2){
	      include_data = false;
	    }
	    if(!qc_settings[3] && qc_value == 3){
	      include_data = false;
	    }
	    if(!qc_settings[4] && qc_value == -32768){
	      include_data = false;
	    }

	    qc_bit_set.set(i, include_data);
	    i++;
	  }
	}

	//Close the temp file.
	input.close();
      }
      catch(IOException e){
	e.printStackTrace();
      }
    }

    return;
  }


  /**
   * Method to determine which collocations to use for this read's VSTAT
   * image based on the QC values.
   *
   * @return  BitSet of the requested collocations.
   */

  public BitSet decideWhichToUseForAutoVstat(int which_check,
					     boolean land_baseline, boolean ocean_baseline,
					     boolean land_platform, boolean ocean_platform){
    BitSet bit_set;
    int number_to_read;
    int i;
    int offset;
    short qc_value;

    //Create the bit set and set everything to true.
    bit_set = new BitSet(number_of_records);
    bit_set.clear();
    bit_set.flip(0, number_of_records);

    //Only read the qc file when one of the baseline settings is off.
    if(!land_baseline || !ocean_baseline){
      //We will have to read a value from ever record to determine
      //which records to use and which to ignore.
      try(DataInputStream input = new DataInputStream(new FileInputStream(qc_filename))){

	i = 0;
	while(i < number_of_records){
	  number_to_read = BUFFER_SIZE;
	  if(i + BUFFER_SIZE > number_of_records){
	    number_to_read = number_of_records - i;
	  }
	  byte[] bytes = new byte[number_to_read * 2];
	  input.readFully(bytes);
	  ByteArrayInputStream byte_input = new ByteArrayInputStream(bytes);
	  DataInputStream data_input = new DataInputStream(byte_input);
	  for(offset=0; offset<number_to_read; offset++){
	    qc_value = data_input.readShort();

	    if((qc_value == 0 || qc_value == 1) && !land_baseline){
	      bit_set.set(i, false);
	    }
	    if((qc_value == 2 || qc_value == 3) && !ocean_baseline){
	      bit_set.set(i, false);
	    }
	    i++;
	  }
	}

	//Close the temp file.
	input.close();
      }
      catch(IOException e){
	e.printStackTrace();
      }
    }

    return bit_set;
  }


  /**
   * Method to add a buffer of data to the platform.
   *
   * @param   temp_buffer
   *              Array of shorts to add to the platform; the first 100
   *              values are copied.
   */

  public void addDataBuffer(short[] temp_buffer){

    contains_data = false;
    // Exactly 100 values are copied. A shorter array throws ArrayIndexOutOfBoundsException and
    // extra values are ignored. contains_data becomes true when any copied value is not fill.
    buffer = new short[100];
    for(int i=0; i<100; i++){
      buffer[i] = temp_buffer[i];
      if(buffer[i] != -32768){
	contains_data = true;
      }
    }

    return;
  }

  //Not used for this record type.
  public void addData(Group group, int i){
    return;
  }


  /**
   * Method to set the number of collocations for this platform and the
   * baseline for this read.  This will create the bit array used by
   * the collocation selection check.
   *
   * @param   number_of_collocations
   *            Number of collocations between this platform and the
   *            baseline for this read.
   */
  public void setNumberOfCollocations(int number_of_collocations){
    this.number_of_records = number_of_collocations;

    //Create the bit set.
    display_record = new BitSet(number_of_records);

    return;
  }

  /**
   *
   * @return  Boolean showing if this platform contains any data.
   */
  public boolean containsData(){
    return contains_data;
  }

  /**
   * Method to set the is baseline flag.
   *
   * @param   is_baseline_group
   *              Flag indicating if this platform is a baseline
   *              platform or not.
   */
  public void setIsBaselinePlatform(boolean is_baseline_group){
    this.is_baseline_group = is_baseline_group;

    return;
  }

  /**
   * Returns the type specific ID for this platform.
   *
   * @return  Type specific ID for this platform.
   */
  public int getPlatformType(){
    return data_group_type;
  }


  /**
   * Returns the type specific description for this platform.
   *
   * @return  Type specific description for this platform.
   */
  public String getPlatformDescription(){
    return data_group_name;
  }


  /**
   * Returns any platform specific information that should be
   * displayed in the title of the plot for this platform.
   *
   * @return  Platform type specific information, or "" for none.
   */
  public String getExtraPlatformInfo(){

    return "";
  }

  /**
   * Returns the latitude for this location/collocation.
   *
   * @return  Latitude value for this location/collocation.
   */
  public float getLatitude() {
    float lat=-32768.0f;
    // Latitude is stored in units of 1/128 degree, so 5760 gives 45.0. A fill value stays -32768.0
    // instead of being scaled to -256.0.
    if(buffer[3] != -32768) {
      lat = (float)buffer[3];
      lat /= 128.0f; 
    }
    return lat;
  }


  /**
   * Returns the longitude for this location/collocation.
   *
   * @return  Longitude value for this location/collocation.
   */

  public float getLongitude() {
    float lon = -32768.0f;
   // Longitude uses the same 1/128 degree scaling as latitude, and fill is passed through
   // unscaled.
   if(buffer[4] != -32768) {
      lon = (float)buffer[4];
      lon /= 128.0f; 
    }
    return lon;
  }

  /**
   *
   *
   * @return  String for the date of this location/collocation.
   */
  public String getDateString() {
    // buffer[6] is split as day*100+month. For example, buffer[5]=2005 with buffer[6]=312 gives
    // day 3, month 12 and "3/12/2005". The month gets a leading zero and the day does not, so 1505
    // gives "15/05/2005".
    int year=buffer[5];  
    int mday=buffer[6]/100; 
    int month=(buffer[6]%100);
    String tmp = "";
    tmp = tmp + mday  + "/";
    if(month < 10){
      tmp = tmp + "0";
    }
    tmp = tmp + month + "/"+year;
    return tmp;
  }

  public int getDate(){
    if(buffer[5] == -32768 || buffer[6] == -32768) {
      return -32768;
    }
    else {
      // The short slots are promoted to int before multiplying, so this cannot overflow. For
      // example, buffer[5]=2005 and buffer[6]=312 give 2005*10000+312 = 20050312.
      return (buffer[5] * 10000 + buffer[6]);
    }
  }

  /**
   *
   *
   * @return  String for the time of this location/collocation.
   */
  public String getTimeString() {
    // This is the same split as getTime. For example, buffer[7]=9 and buffer[8]=507 give
    // "09:05:07".
    int hour  = buffer[7]%100; 
    int minute = buffer[8]/100;
    int second=buffer[8]%100; 
    String tmp = ""+ hour + ":";
    if(hour < 10){
      tmp="0" + tmp;
    }
    if(minute < 10){
      tmp = tmp + "0" + minute + ":";
    }else{
      tmp = tmp + minute + ":";
    }
    if(second < 10){
      tmp = tmp + "0" + second;
    }else{
      tmp = tmp + second;
    }

    return tmp;
  }

  public int getTime(){
    if(buffer[7] == -32768 || buffer[8] == -32768) {
      return -32768;
    }
    else {
      // Only the last two digits of buffer[7] are used as the hour. For example, buffer[7]=14 and
      // buffer[8]=3059 give 143059.
      return (buffer[7]%100 * 10000 + buffer[8]);
    }
  }

  /**
   * Returns the time difference value for this location/collocation.
   *
   * @param   record_number
   *            Record number for this location/collocation.
   * @return  Time difference value for this location/collocation.
   */

  public float getTimeDifference(int record_number){
    float value = -32768.0f;

    try(DataInputStream input = new DataInputStream(new FileInputStream(time_diff_filename))){
      //Position to the place we need to read from.
      // Each value is a 4-byte float, so record n starts at byte n*4. The file is opened on every
      // call, and the value stays fill if the read fails.
      input.skipBytes(record_number * 4);

      //Read the value.
      value = input.readFloat();

      //Close the temp file.
      input.close();
    }
    catch(IOException e){
      e.printStackTrace();
    }
    return value;
  }


  /**
   * Returns the space difference value for this location/collocation.
   *
   * @param   record_number
   *            Record number for this location/collocation.
   * @return  Space difference value for this location/collocation.
   */

  public float getDistanceDifference(int record_number){
    float value = -32768.0f;

    try(DataInputStream input = new DataInputStream(new FileInputStream(dist_diff_filename))){
      //Position to the place we need to read from.
      input.skipBytes(record_number * 4);

      //Read the value.
      value = input.readFloat();

      //Close the temp file.
      input.close();
    }
    catch(IOException e){
      e.printStackTrace();
    }
    return value;
  }

  //Method doesn't make sense for this data type so just return fill.
  public int getSeaNonSea() {
    return -32768;
  }



  /**
   * Method for getting the platform QC flag for this location/collocation.
   *
   * @return  Boolean flag, false for quality values 2 and 3.
   */
  public boolean getQCFlag () {
    boolean flag = true;
    // The flag is false for qc 2 and 3, and true for everything else, including a missing value.
    if(buffer[19] == 2 || buffer[19] == 3) {
      flag = false;
    }
    return flag;
  }


  //returns the quality value for a location/collocation
  public short getQCValue() {
    // qc 0 and 1 become 0, any other present value becomes 1, and fill stays fill.
    short value = -32768;
    if(buffer[19] == -32768) {
      value = -32768;
    }
    else if(buffer[19] == 0 || buffer[19] == 1) {
      value = 0;
    }
    else {
      value = 1;
    }
    return value;
  }

  
  /**
   * Method to access the data for the location/colocation object
   * in the Narcs format.
   */

  public NarcsData getDataForNarcs(int[] profile_type_selector){
    float latitude = getLatitude();
    float longitude = getLongitude();
    String station_id = null;
    int date = -32768;
    int time = -32768;
    int[] quality_flags = new int[profile_type_selector.length];
    int index;
    float surface_pressure;
    Vector temperature_profile;
    Vector moisture_profile;

    //Get the quality flag.
    if(getQCValue() == 0 || getQCValue() == -32768){
      Arrays.fill(quality_flags, 0);
    }
    else{
      Arrays.fill(quality_flags, 1);
    }

    //Get the surface pressure and data profiles.
    surface_pressure = getSurfacePressure();
    temperature_profile = new Vector();
    moisture_profile = new Vector();

    Profile[] t_profile = getTemperatureProfiles();
    Profile[] m_profile = getWaterVaporProfiles();

    for(index=0; index<profile_type_selector.length; index++){
      // Selector values 0 and 1 both take the single profile. Any other value gets null, so both
      // vectors stay aligned by position with the selector.
      if(profile_type_selector[index] == 1){
	temperature_profile.add(t_profile[0]);
	moisture_profile.add(m_profile[0]);
      }
      else if(profile_type_selector[index] == 0){
	temperature_profile.add(t_profile[0]);
	moisture_profile.add(m_profile[0]);
      }
      else{
	temperature_profile.add(null);
	moisture_profile.add(null);
      }
    }

    // contains_data and the QC flag both come from the current buffer.
    return new NarcsData(contains_data, getQCFlag(),
			 latitude, longitude, station_id, date, time,
			 quality_flags, surface_pressure, profile_type_selector,
			 temperature_profile, moisture_profile);
  }

  /**
   * Method to access the data for the location/colocation object
   * in the Narcs format.
   */

  public NarcsData getDataForNarcs(){
    int[] profile_type_selector = getProfileTypes();
    float latitude = getLatitude();
    float longitude = getLongitude();
    int date = getDate();
    int time = getTime();
    String station_id = null;
    int wmo_block_id = -32768;
    int wmo_sta_num = -32768;
    int sec_sta_id = -32768;
    int[] quality_flags = new int[profile_type_selector.length];
    int index;
    float surface_pressure;
    float tpw;
    Vector temperature_profile;
    Vector moisture_profile;

    //Get the quality flag.
    if(getQCValue() == 0 || getQCValue() == -32768){
      Arrays.fill(quality_flags, 0);
    }
    else{
      Arrays.fill(quality_flags, 1);
    }

    //Get the surface pressure and data profiles.
    surface_pressure = getSurfacePressure();
    tpw = getTPW();
    temperature_profile = new Vector();
    moisture_profile = new Vector();

    Profile[] t_profile = getTemperatureProfiles();
    Profile[] m_profile = getWaterVaporProfiles();

    for(index=0; index<profile_type_selector.length; index++){
      if(profile_type_selector[index] == 1){
	temperature_profile.add(t_profile[0]);
	moisture_profile.add(m_profile[0]);
      }
      else if(profile_type_selector[index] == 0){
	temperature_profile.add(t_profile[0]);
	moisture_profile.add(m_profile[0]);
      }
      else{
	temperature_profile.add(null);
	moisture_profile.add(null);
      }
    }

    return new NarcsData(contains_data, getQCFlag(),
			 latitude, longitude, date, time, station_id,
			 wmo_block_id, wmo_sta_num, sec_sta_id,
			 quality_flags, surface_pressure, profile_type_selector,
			 temperature_profile, moisture_profile, tpw);
  }

  /**
   * Private  method to get the surface pressure (ambient) for this location or
   * collocation.
   * @return  the surface pressure at this location/collocation
   */
  private  float getSurfacePressure(){
    float pressure = -32768.0f;
    if(buffer[20] != -32768) {
      // The stored value is in tenths, so 10132 gives 1013.2.
      pressure =  (float)buffer[20]/10; //pressure is *10 in database
    }
    return pressure;
  }

  /**
   * Method to get the profile names available for this location/colocation.  This
   * function is intended for those data classes that have multiple profile
   * types.
   *
   * @return  Array of String objects that are the names of the profiles that
   *            can be returned by this data type for a location or colocation.
   */
  public String[] getProfileNames(){
    String[] profile_names = new String[1];
    profile_names[0] = getPlatformDescription();
    return profile_names;
  }

  /**
   * Method to get the array of profile types data contained in this object.
   *
   * @return  Array of integers types of profiles.
   */
  public int[] getProfileTypes(){
    int[] profile_types = new int[1];
    profile_types[0] = 1;
    return profile_types;
  }

  /**
   * Method to get the array of flags indicating which profile types have
   * uncertainty values for each value.
   *
   * @return  Array of boolean flags, one for each profile for this
   *            location/collocation object.
   */

  public boolean[] getProfileHasUncertaintyFlags(){
    boolean[] flags = new boolean[1];
    flags[0] = false;

    return flags;
  }

  /**
   * Method to get the array of flags indicating which profile types have
   * distribution IDs for each value.
   *
   * @return  Array of boolean flags, one for each profile for this
   *            location/collocation object.
   */

  public boolean[] getProfileHasDistributionID(){
    boolean[] flags = new boolean[1];
    Arrays.fill(flags, false);

    return flags;
  }

  /**
   * Method to access the temperature profile data for this location or
   * collocation.  This function returns and array of Profile objects.  Each
   * profile object represents a profile from the data.  For
   * the NCDCHirsRecord class this array will always have one
   * element.  In the case that the data for this type of profile
   * is missing from the data source, a null object will be returned in its
   * place in the return array.
   *
   * @return  Array of Profile objects
   */
  public Profile[] getTemperatureProfiles(){
    Profile[] temperature_profile = new Profile[1];
    float[] data;
    float[] pressure;

    // A missing record gives a null element. Otherwise the single profile gets the levels whose
    // temperature is present and is marked as type 1.
    if(!containsData()){
      for(int i=0; i<temperature_profile.length; i++){
        temperature_profile[i] = null;
      }
    }
    else{
      String sat_name = getPlatformDescription();
      temperature_profile[0] =
        new Profile(0, sat_name, 0, Color.black, 1, 0);

      //Add the temperature data points to the first profile.
      data = getRetrievedTemps();
      pressure = getTemperaturePressureLevels();
      for(int i=0; i<data.length; i++){
	if(data[i] != -32768.0f){
	  temperature_profile[0].addItem(pressure[i], data[i]);
	}
      }

      //Clean the temperature profile.
      for(int i=0; i<temperature_profile.length; i++){
        temperature_profile[i].cleanProfile(getSurfacePressure());
        temperature_profile[i].setProfileType(1);
      }
    }

    return temperature_profile;
  }

  /**
   * Method to access the dewpoint profile data for this location or
   * colocation.  This function returns and array of Profile objects.  Each
   * profile object represents a profile from the data.  For
   * the NCDCHirsRecord class this array will always have one
   * element.  In the case that the data for this type of profile
   * is missing from the data source, a null object will be returned in its
   * place in the return array.
   *
   * @return  Array of Profile objects
   */

  public Profile[] getDewpointProfiles(){
    float[] data;
    Profile[] dewpoint_profile = new Profile[1];
    for(int i=0; i<dewpoint_profile.length; i++){
      dewpoint_profile[i] = null;
    }

    if(!containsData()){
      return dewpoint_profile;
    }

    String sat_name = getPlatformDescription();
    dewpoint_profile[0] = 
      new Profile(0, sat_name, 0, Color.black, 1, 1);

    float[] pressure = getMoisturePressureLevels();
    data = getRetrievedDewpoints();
    int index = 0;

    for(index=0; index<data.length; index++){
      if(data[index] != -32768.0f){
	dewpoint_profile[0].addItem(pressure[index], data[index]);
      }
    }

    // The cap pressure taken from the temperatures bounds the top of the moisture profile.
    float profile_top = EdgeUtils.getMoistureProfileCapPressure(pressure, getRetrievedTemps());

    dewpoint_profile[0].cleanProfile(profile_top, getSurfacePressure());

    for(index=0; index<dewpoint_profile.length; index++){
      dewpoint_profile[index].setProfileType(3);
    }
      
    return dewpoint_profile;
  }


  /**
   * Method to access the water vapor mixing ratio profile data for
   * this location or collocation.  This function returns and array of 
   * Profile objects.  Each profile object represents a profile from the
   * data.  For the NCDCHirsRecord class this array will always have one
   * element.  In the case that the data for this type of profile
   * is missing from the data source, a null object will be returned in its
   * place in the return array.
   *
   * @return  Array of Profile objects
   */

  public Profile[] getWaterVaporProfiles(){
    float[] data;
    Profile[] water_vapor_profile = new Profile[1];
    for(int i=0; i<water_vapor_profile.length; i++){
      water_vapor_profile[i] = null;
    }

    if(!containsData()){
      return water_vapor_profile;
    }

    String sat_name = getPlatformDescription();
    water_vapor_profile[0] = 
      new Profile(0, sat_name, 0, Color.black, 1, 1);

    float[] pressure = getMoisturePressureLevels();
    data = getRetrievedWaterVapors();
    int index = 0;

    for(index=0; index<data.length; index++){
      if(data[index] != -32768.0f){
	water_vapor_profile[0].addItem(pressure[index], data[index]);
      }
    }

    // This uses the same temperature-derived cap as the dewpoint profile.
    float profile_top = EdgeUtils.getMoistureProfileCapPressure(pressure, getRetrievedTemps());

    //Clean the water vapor profile.
    water_vapor_profile[0].cleanProfile(profile_top, getSurfacePressure());

    for(index=0; index<water_vapor_profile.length; index++){
      water_vapor_profile[index].setProfileType(2);
    }
      
    return water_vapor_profile;
  }


  /**
   * Method to access the temperature K profile data for this location or
   * collocation compared with the given profile.  For the NCDCHirsRecord
   * class this array will always have one element.
   *
   * @return Array of Profile objects
   */

  public Profile[] getTemperatureKProfiles(Profile comparison_profile){
    Profile[] temperature_k_profile;
    float[] uncertainty;
    float[] pressure_levels;
    float[] comparison_data;
    float[] comparison_pressure;
    float k_value;
    float comparison_data_interpolated[];
    float surface_pressure;
    Profile[] temperature_profile;
    int index;
    int d_index;

    //Get the temperature profile.
    temperature_profile = getTemperatureProfiles();

    //Allocate room for the profile k values.
    temperature_k_profile = new Profile[temperature_profile.length];

    //Check if there is any comparison data.
    if(!containsData() || comparison_profile == null){
      return temperature_k_profile;
    }

    //Fill the temperature k profile with the initial data.
    surface_pressure = getSurfacePressure();
    pressure_levels = comparison_profile.getPressures();
    comparison_data = comparison_profile.getValues();
    uncertainty = comparison_profile.getUncertainties();

    //Go through and fill the array.
    for(index=0; index<temperature_k_profile.length; index++){
      if(temperature_profile[index] != null){
	temperature_k_profile[index] = 
	  new Profile(0, "K Temperature", 0, Color.black, 1, 1);

	//Interpolate the second profile to the pressure levels of the first.
	comparison_pressure = temperature_profile[index].getPressures();
	comparison_data_interpolated = temperature_profile[index].getValues();
	// This record's values are interpolated onto the comparison profile's pressure levels. The
	// comparison values and uncertainties are indexed by those same levels.
	comparison_data_interpolated =
	  PressureConverter.interpolateLevelData(pressure_levels,
						 comparison_pressure,
						 comparison_data_interpolated);

	for(d_index=0; d_index<pressure_levels.length; d_index++){
	  k_value = -32768.0f;
	  if(comparison_data[d_index] != -32768.0f &&
	     comparison_data_interpolated[d_index] != -32768.0f &&
	     uncertainty[d_index] != -32768.0f){
	    // K is the absolute difference divided by the uncertainty. For example, 250.0 against
	    // 248.0 with an uncertainty of 0.5 gives 4.0. If any of the three values is missing, the
	    // level gets no point.
	    k_value = Math.abs(comparison_data_interpolated[d_index] - 
			       comparison_data[d_index]) / uncertainty[d_index];
	  }
	  if(k_value != -32768.0f) {
	    temperature_k_profile[index].addItem(pressure_levels[d_index],
						   k_value);
	  }
	}
      }
    }

    //Clean the temperature profile.
    for(index=0; index<temperature_k_profile.length; index++){
      temperature_k_profile[index].cleanProfile(surface_pressure);
      temperature_k_profile[index].setProfileType(1);
    }

    return temperature_k_profile;
  }


  /**
   * Method to access the water vapor mixing ratio K profile data for this 
   * location or collocation compared with the given profile.  For the
   * NCDCHirsRecord class this array will always have one element.
   *
   * @return Array of Profile objects
   */

  public Profile[] getMoistureKProfiles(Profile comparison_profile){
    float[] uncertainty;
    float[] pressure_levels;
    float k_value;
    float mixing_ratio;
    float comparison_mixing_ratio_interpolated[];
    float surface_pressure;
    Profile[] water_vapor_profile;
    Profile[] k_profile;
    float[] comparison_mixing_ratio;
    float[] comparison_pressure;
    int index;
    int d_index;

    //Get the moisture profile.
    water_vapor_profile = getWaterVaporProfiles();

    //Allocate room for the profile k values.
    k_profile = new Profile[water_vapor_profile.length];

    //Check if there is any comparison data.
    if(!containsData() || comparison_profile == null){
      return k_profile;
    }

    //Fill the moisture k profile with the initial data.
    surface_pressure = getSurfacePressure();

    pressure_levels = comparison_profile.getPressures();
    comparison_mixing_ratio = comparison_profile.getValues();
    uncertainty = comparison_profile.getUncertainties();

    //Go through and fill the array.
    for(index=0; index<k_profile.length; index++){
      if(water_vapor_profile[index] != null){
	k_profile[index] = 
	  new Profile(0, "K Moisture", 0, Color.black, 1, 2);

	//Interpolate wv to the pressure levels of the mixing ratio.
	comparison_pressure = water_vapor_profile[index].getPressures();
	comparison_mixing_ratio_interpolated = water_vapor_profile[index].getValues();

	//Interpolate to the pressure levels.
	comparison_mixing_ratio_interpolated = 
	  PressureConverter.interpolateLevelData(pressure_levels,
						 comparison_pressure,
						 comparison_mixing_ratio_interpolated);

	for(d_index=0; d_index<pressure_levels.length; d_index++){
	  k_value = -32768.0f;
	  mixing_ratio = -32768.0f;

	  //Convert the comparison value to a mixing ratio.
	  if(comparison_mixing_ratio[d_index] != -32768.0f){
	    // Comparison values are converted to a mixing ratio at their own level before they are
	    // compared with this record's water vapor values.
	    mixing_ratio = 
	      EdgeUtils.convertToMixingRatio(pressure_levels[d_index],
					     comparison_mixing_ratio[d_index]);
	  }

	  //Calculate K.
	  if(mixing_ratio != -32768.0f && 
	     comparison_mixing_ratio_interpolated[d_index] != -32768.0f &&
	     uncertainty[d_index] != -32768.0f){
	    k_value = Math.abs(comparison_mixing_ratio_interpolated[d_index] - 
			       mixing_ratio) / uncertainty[d_index];
	  }

	  //Add the item to the profile.
	  if(k_value != -32768.0f) {
	    k_profile[index].addItem(pressure_levels[d_index],
				     k_value);
	  }
	}
      }
    }

    for(index=0; index<k_profile.length; index++){
      k_profile[index].cleanProfile(surface_pressure);
      k_profile[index].setProfileType(2);
    }

    return k_profile;
  }

  /**
   * Method to access the data for building VSTAT profiles for this
   * location/collocation object.
   *
   * @return Vector of objects used to build a VSTAT profile.  The
   *           contents of this vector are:
   *             0 - float[] temperature_pressure_levels
   *             1 - float[] temperature_data
   *             2 - float[] temperature uncertainty
   *             3 - float[] moisture_pressure_levels
   *             4 - float[] moisture_data
   *             5 - float[] moisture uncertainty
   *             6 - float surface pressure
   *             7 - float tpw
   *             8 - boolean qc flag
   *             9 - string reading type
   */

  public Vector getDataForVstats(int plot_type){
    Vector return_data;
    float temperature[];
    float moisture[];
    float temperature_pressure_level[];
    float moisture_pressure_level[];
    float temperature_uncert[];
    float moisture_uncert[];
    float surface_pressure;
    boolean no_qc_flag;
    float tpw;

    return_data = null;

    surface_pressure = getSurfacePressure();
    tpw = getTPW();

    //Get the pressure levels for the data types.
    temperature_pressure_level = getTemperaturePressureLevels();
    moisture_pressure_level = getMoisturePressureLevels();

    //There are no uncertainties for this data.
    temperature_uncert = new float[temperature_pressure_level.length];
    Arrays.fill(temperature_uncert, -32768.0f);
    moisture_uncert = new float[moisture_pressure_level.length];
    Arrays.fill(moisture_uncert, -32768.0f);

    // This returns null for plot types other than 0 and 1. The ten elements are used by position,
    // so their order must not change. Element 4 holds dewpoints here.
    if(plot_type == 1 || plot_type == 0){
      return_data = new Vector(10);

      //Get the temp and W/V data.
      temperature = getRetrievedTemps();
      moisture = getRetrievedDewpoints();
      
      //Determine if we should use QC for this platforms data.
      no_qc_flag = false;
      // The flag is true for qc 0, qc 1 or a missing value.
      if(getQCValue() == 0 || getQCValue() == -32768){
	no_qc_flag = true;
      }
      
      return_data.add(temperature_pressure_level);
      return_data.add(temperature);
      return_data.add(temperature_uncert);
      return_data.add(moisture_pressure_level);
      return_data.add(moisture);
      return_data.add(moisture_uncert);
      return_data.add(Float.valueOf(surface_pressure));
      return_data.add(Float.valueOf(tpw));
      return_data.add(Boolean.valueOf(no_qc_flag));
      return_data.add("NCDC HIRS");
    }

    return return_data;
  }

  /**
   * Group based VSTAT data is not available for this record type.
   *
   * @param   data_group
   *            Group to extract the reading data from.
   * @param   which_data
   *            Data selector.
   * @param   record_index
   *            Index of the record inside the group.
   * @return  Always null.
   */

  public VstatProfileData getVstatProfileData(Group data_group,
					      int which_data,
					      int record_index){
    return null;
  }


  /**
   * Method to get the data for a VSTAT profile.
   *
   * @param     profile_to_show
   *                Profile number in the data file to use for the VSTAT profile.
   * @return  VstatProfileData object filled with the data for this vstat.
   */

  public VstatProfileData getVstatProfileData(int profile_to_show){
    VstatProfileData profile_data;
    float latitude;
    float longitude;
    int date;
    int time;
    int instrument_type;
    String instrument_info;
    float temperature_pressure_level[];
    float temperature_data[];
    float temperature_uncertainty[];
    float moisture_pressure_level[];
    float moisture_data[];
    float moisture_uncertainty[];
    float surface_pressure;
    float cloud_base_pressure;
    float moisture_pressure[];
    float relative_humidity[];
    int[] profile_types;
    int index;

    profile_data = new VstatProfileData();
    profile_types = getProfileTypes();

    //Check if the current read is real and the profile requested is
    //in the correct range.
    if(contains_data == false ||
       profile_to_show < 0 ||
       profile_to_show >= profile_types.length){
      return profile_data;
    }

    //We know the value is real so fill the rest of the profile data
    //information.
    latitude = getLatitude();
    longitude = getLongitude();
    date = getDate();
    time = getTime();
    instrument_type = getSeaNonSea();
    instrument_info = "cosmic";
    temperature_pressure_level = getTemperaturePressureLevels();
    temperature_data = getRetrievedTemps();
    temperature_uncertainty = new float[temperature_pressure_level.length];
    Arrays.fill(temperature_uncertainty, -32768.0f);
    moisture_pressure_level = getMoisturePressureLevels();
    moisture_data = getRetrievedWaterVapors();
    moisture_uncertainty = new float[moisture_pressure_level.length];
    Arrays.fill(moisture_uncertainty, -32768.0f);
    surface_pressure = getSurfacePressure();

    moisture_pressure = moisture_pressure_level;
    // Relative humidity is computed before the masking below and is then cleared at the same
    // moisture indices.
    relative_humidity = 
      EdgeUtils.computeRelativeHumidities(temperature_pressure_level,
					  temperature_data,
					  moisture_pressure,
					  moisture_data,
					  surface_pressure);

    //Fill the data with missing values where it exceeds the limits.
    for(index=0; index<temperature_pressure_level.length; index++){
      if(surface_pressure != -32768.0f && temperature_pressure_level[index] > surface_pressure){
	temperature_data[index] = -32768.0f;
	temperature_uncertainty[index] = -32768.0f;
      }
    }
    cloud_base_pressure = EdgeUtils.getMoistureProfileCapPressure(temperature_pressure_level,
								  temperature_data);
    for(index=0; index<moisture_pressure_level.length; index++){
      // Moisture is kept only between the cap pressure and the surface pressure. A lower pressure
      // is higher up.
      if(moisture_pressure_level[index] < cloud_base_pressure ||
	 (surface_pressure != -32768.0f && moisture_pressure_level[index] > surface_pressure)){
	moisture_data[index] = -32768.0f;
	moisture_uncertainty[index] = -32768.0f;
	relative_humidity[index] = -32768.0f;
      }
    }

    //Create the profile data object.
    profile_data = 
      new VstatProfileData(latitude, longitude, date, time,
			   instrument_type, "",
			   temperature_pressure_level, temperature_data,
			   temperature_uncertainty, 
			   moisture_pressure_level, moisture_data,
			   moisture_uncertainty, moisture_pressure,
			   relative_humidity,
			   surface_pressure, -32768.0f, 
			   -32768.0f);

    return profile_data;
  }

  /**
   * Returns the array with the initial pressure levels at which 
   * temperature is specified.
   */

  private float[] getTemperaturePressureLevels(){
    float[] temperature_pressure_level;

    temperature_pressure_level = new float[10];
    // The order matters: index i pairs with buffer slot 32-i in getRetrievedTemps and with the
    // rows of the level table from 50 to 1000.
    temperature_pressure_level[0] = 50;
    temperature_pressure_level[1] = 100;
    temperature_pressure_level[2] = 200;
    temperature_pressure_level[3] = 300;
    temperature_pressure_level[4] = 400;
    temperature_pressure_level[5] = 500;
    temperature_pressure_level[6] = 600;
    temperature_pressure_level[7] = 700;
    temperature_pressure_level[8] = 850;
    temperature_pressure_level[9] = 1000;

    return temperature_pressure_level;
  }

  /**
   * Returns the array with the initial pressure levels at which
   * moisture is specified.
   */

  private float[] getMoisturePressureLevels(){
    float[] moisture_pressure_level;

    moisture_pressure_level = new float[7];
    // Index i pairs with buffer slot 48-i in the water vapor and dewpoint getters.
    moisture_pressure_level[0] = 300;
    moisture_pressure_level[1] = 400;
    moisture_pressure_level[2] = 500;
    moisture_pressure_level[3] = 600;
    moisture_pressure_level[4] = 700;
    moisture_pressure_level[5] = 850;
    moisture_pressure_level[6] = 1000;

    return moisture_pressure_level;
  }


  /**
   * Function to get the temperature data from the buffer at the
   * temperature pressure levels.
   *
   * @return  Array of temperature values, fill below the surface pressure.
   */

  private float[] getRetrievedTemps(){
    float[] temperature_buffer;
    float[] temperature_pressure_level;
    float surface_pressure;
    int index;

    //Allocate room for the different parameters.
    temperature_buffer = new float[10];
    Arrays.fill(temperature_buffer, -32768.0f);
    
    temperature_pressure_level = getTemperaturePressureLevels();
    surface_pressure = getSurfacePressure();

    for(index=0; index<10; index++){
      // Slots 32 down to 23 hold the 50 to 1000 levels, so index 0 reads buffer[32] and index 9
      // reads buffer[23]. Values are in units of 1/64, so 17600 gives 275.0.
      if(buffer[32-index] != -32768){
	temperature_buffer[index] = (float)buffer[32-index] / 64.0f;
      }
      //For temperature we only ignore the values above the surface 
      //pressure level.
      if(surface_pressure != -32768.0f &&
	 temperature_pressure_level[index] > surface_pressure){
	// A level whose pressure is greater than the surface pressure lies below ground and is forced
	// to fill even when its slot has a value. With a surface pressure of 950.0, the 1000 level is
	// dropped. When the surface pressure is missing, every level is kept.
	temperature_buffer[index] = -32768.0f;
      }
    }

    return temperature_buffer;
  }

  /**
   * Function to get the water vapor data from the buffer at the
   * moisture pressure levels.
   *
   * @return  Array of water vapor values, fill below the surface pressure.
   */

  private float[] getRetrievedWaterVapors(){
    float[] wv_buffer;
    float[] moisture_pressure_level;
    float surface_pressure;
    int index;

    //Allocate room for the different parameters.
    wv_buffer = new float[7];
    Arrays.fill(wv_buffer, -32768.0f);

    moisture_pressure_level = getMoisturePressureLevels();
    surface_pressure = getSurfacePressure();

    for(index=0; index<7; index++){
      // Slots 48 down to 42 hold the 300 to 1000 levels. Each slot stores 1024 times the natural
      // log of the value, so 0 gives 1.0 and 1024 gives about 2.718.
      if(buffer[48-index] != -32768){
	wv_buffer[index] = (float)Math.exp((double)buffer[48-index] / 1024.0);
      }
      if(surface_pressure != -32768.0f &&
	 moisture_pressure_level[index] > surface_pressure){
	wv_buffer[index] = -32768.0f;
      }
    }

    return wv_buffer;
  }


  /**
   * Function to get the dewpoint data from the buffer at the
   * moisture pressure levels.
   *
   * @return  Array of dewpoint values, fill below the surface pressure.
   */

  private float[] getRetrievedDewpoints(){
    float[] dp_buffer;
    float[] moisture_pressure_level;
    float surface_pressure;
    int index;

    //Allocate room for the different parameters.
    dp_buffer = new float[7];
    Arrays.fill(dp_buffer, -32768.0f);

    moisture_pressure_level = getMoisturePressureLevels();
    surface_pressure = getSurfacePressure();

    for(index=0; index<7; index++){
      if(buffer[48-index] != -32768){
	// The slot is decoded the same way as in getRetrievedWaterVapors, then converted to a dewpoint
	// at the pressure of that level.
	dp_buffer[index] = 
	  EdgeUtils.convertToDewPoint((float)Math.exp((double)buffer[48-index] / 1024.0),
				      moisture_pressure_level[index]);
      }
      if(surface_pressure != -32768.0f &&
	 moisture_pressure_level[index] > surface_pressure){
	dp_buffer[index] = -32768.0f;
      }
    }

    return dp_buffer;
  }


  /**
   * Returns the total precipitable water value for this 
   * location/collocation.
   *
   * @return  Total precipitable water value.
   */

  private float getTPW (){
    float tpw;
    float[] wv;
    float[] wv_level;

    wv = getRetrievedWaterVapors();
    wv_level = getMoisturePressureLevels();

    // The two extra arguments are passed as fill.
    tpw = EdgeUtils.calculateTPW(wv, wv_level, -32768.0f,
				 -32768.0f);

    return tpw;
  }


  /**
   * Returns the date range for this platform.
   *
   * @return  Vector with two elements.  The elements are int
   *            arrays with the start element 0 being the earliest data,
   *            and element 1 being the latest data.
   */
  public Vector getPlatformDateRange(){
    Vector date_range;

    date_range = new Vector(2);

    // The vector holds the live arrays, so a caller that changes them changes this platform's
    // range.
    date_range.addElement(earliest_data);
    date_range.addElement(latest_data);

    return date_range;
  }


  /**
   * Method that returns the date range for this platform and updates
   * the dates from the temporary files if necessary.  The call to
   * getPlatformDateRange() should be used for a quick return of the
   * current values.
   *
   * @param   number_of_collocations
   *            Number of records to read from the temporary files.
   * @return  Vector with two elements.  The elements are int
   *            arrays with the start element 0 being the earliest data,
   *            and element 1 being the latest data.
   */

  public Vector getUpdatedDateRange(int number_of_collocations){
    int index;
    int number_to_read;
    int date;
    int time;

    //Open the temporary files.
    try(DataInputStream date_input = new DataInputStream(new FileInputStream(date_filename));
	DataInputStream time_input = new DataInputStream(new FileInputStream(time_filename))){

      //Read from each file.
      index = 0;
      while(index < number_of_collocations){
	number_to_read = BUFFER_SIZE;
	if(index + BUFFER_SIZE > (number_of_collocations)){
	  number_to_read = number_of_collocations - index;
	}

	// Dates and times are 4-byte ints read in blocks of up to 100. For example, 250 collocations
	// are read as 100, 100 and 50.
	byte[] date_bytes = new byte[number_to_read * 4];
	byte[] time_bytes = new byte[number_to_read * 4];
	// If a file holds fewer entries than requested, readFully throws EOFException. The catch
	// prints it, and any range updates made before that point are kept.
	date_input.readFully(date_bytes);
	time_input.readFully(time_bytes);
	ByteArrayInputStream byte_input = new ByteArrayInputStream(date_bytes);
	DataInputStream data_input = new DataInputStream(byte_input);
	byte_input = new ByteArrayInputStream(time_bytes);
	DataInputStream date_data_input = new DataInputStream(byte_input);

	//Check all of the dates and times.
	for(int j=0; j<number_to_read; j++){
	  date = data_input.readInt();
	  time = date_data_input.readInt();

	  //Only test the not missing values.
	  if(date > 0 && time >= 0){
	    //Check if this is the earliest date for this platform.
	    if(earliest_data[0] == -32768 ||
	       date < earliest_data[0] ||
	       (date == earliest_data[0] &&
		time < earliest_data[1])){
	      earliest_data[0] = date;
	      earliest_data[1] = time;
	    }

	    //Check if this is the latest date for this group of files.
	    if(latest_data[0] == -32768 ||
	       date > latest_data[0] ||
	       (date == latest_data[0] &&
		time > latest_data[1])){
	      latest_data[0] = date;
	      latest_data[1] = time;
	    }
	  }

	  index++;
	}
      }

      //Close the temporary files.
      date_input.close();
      time_input.close();
    }
    catch(IOException e){
      e.printStackTrace();
    }

    return getPlatformDateRange();
  }



  /**
   * Method to get the location/collocation information for this platform
   * for the current read, used for the collocation info panel.
   *
   * @return  Vector of Vector of Objects.  Each of the embedded vectors
   *            holds the description, latitude, longitude, date and time.
   */

  public Vector getPlatformCollocationInfo(){
    Vector platform_info = new Vector();
    Vector platform;

    if(containsData()){
      platform = new Vector(5);

      //Fill the fields.
      platform.add(getPlatformDescription());
      platform.add(EdgeUtils.twoDigits(getLatitude()));
      platform.add(EdgeUtils.twoDigits(getLongitude()));
      platform.add(getDateString());
      platform.add(getTimeString() + " Z");

      //Add this vector to the returned vector.
      platform_info.add(platform);
    }

    return platform_info;
  }


  /**
   * Method to get the profile data for this platform for display in the
   * platform panel, used in the collocation info panel.
   *
   * @return  Vector of Profile objects to be displayed.
   */

  public Vector getProfileData(){
    Vector data;
    Profile[] temperature;
    Profile[] dewpoint;
    Profile[] water_vapor;
    float pressure;
    float temp_pressure;

    //Get the profile data.
    temperature = getTemperatureProfiles();
    dewpoint = getDewpointProfiles();
    water_vapor = getWaterVaporProfiles();

    //Fill the data.
    data = new Vector(3);

    //Set the temperature profile data.
    for(int i=0; i<temperature.length; i++){
      if(temperature[i] != null){
        for(int j=0; j<temperature[i].getNumberOfPoints(); j++){
          pressure = temperature[i].getPressure(j);
          // Pressures are truncated, not rounded: 0.567 gives 0.56, 5.67 gives 5.6 and 850.7 gives
          // 850.0.
          if(pressure < 1.0f){
            temp_pressure = (int)(pressure*100.0f) / 100.0f;
          }
          else if(pressure < 10.0f){
            temp_pressure = (int)(pressure * 10.0f) / 10.0f;
          }
          else{
            temp_pressure = (int)pressure / 1.0f;
          }
          temperature[i].setPressure(j, temp_pressure);
        }
      }
    }

    data.add(temperature);

    //Set the dewpoint profile data.
    for(int i=0; i<temperature.length; i++){
      if(dewpoint[i] != null){
        for(int j=0; j<dewpoint[i].getNumberOfPoints(); j++){
          pressure = dewpoint[i].getPressure(j);
          if(pressure < 1.0f){
            temp_pressure = (int)(pressure*100.0f) / 100.0f;
          }
          else if(pressure < 10.0f){
            temp_pressure = (int)(pressure * 10.0f) / 10.0f;
          }
          else{
            temp_pressure = (int)pressure / 1.0f;
          }
          dewpoint[i].setPressure(j, temp_pressure);
        }
      }
    }

    data.add(dewpoint);

    //Set the water vapor profile data.
    for(int i=0; i<temperature.length; i++){
      if(water_vapor[i] != null){
        for(int j=0; j<water_vapor[i].getNumberOfPoints(); j++){
          pressure = water_vapor[i].getPressure(j);
          if(pressure < 1.0f){
            temp_pressure = (int)(pressure*100.0f) / 100.0f;
          }
          else if(pressure < 10.0f){
            temp_pressure = (int)(pressure * 10.0f) / 10.0f;
          }
          else{
            temp_pressure = (int)pressure / 1.0f;
          }
          water_vapor[i].setPressure(j, temp_pressure);
        }
      }
    }

    data.add(water_vapor);

    return data;
  }


  /**
   * Method to get the data for this platform in the format to be
   * displayed in the platform information panel, used in the
   * collocation info panel.
   *
   * @return  Vector with the elements one for each row of the platform
   *            panel, or null when there is no data.
   */
  public Vector getPlatformData(){
    JLabel label;
    Vector info;
    int index;

    // Without data there are no rows to show, so callers get null.
    if(!contains_data){
      return null;
    }

    //Initialize the return vector.
    info = new Vector();

    //Create the blank row at the top of the panel.
    label = new JLabel(" ");
    info.add(label);

    //This is the platforms name, so add it to the panel.
    label = new JLabel("<html><font size=+1><b>" + 
		       getPlatformDescription() + "</b></font></html>"); 
    info.add(label);

    //Make another line space.
    label = new JLabel(" ");
    info.add(label);

    //Create the parameter table and add it to the panel.
    Vector result = buildParameterTable();
    for(index=0; index<result.size(); index++){
      info.add(result.elementAt(index));
    }

    //Add the level data table.
    result = buildLevelDataTable();
    for(index=0; index<result.size(); index++){
      info.add(result.elementAt(index));
    }

    return info;
  }


  /**
   * Method to build the parameter table for display in the collocation
   * information window.
   */

  private Vector buildParameterTable(){
    Vector info;
    Vector col_labels;
    Vector rows;
    Vector row;
    String[] values;
    JTable parameter_table;
    JPanel panel;
    int index;

    //Initialize the return vector.
    info = new Vector();

    //Create the vector of column headings.
    col_labels = new Vector();
    col_labels.add("");
    col_labels.add("");

    //Create the vector of rows.
    rows = new Vector();

    //Fill the first row with the quality flag.
    row = new Vector(2);
    row.add("Quality Flag");
    if(buffer[19] == 0){
      row.add("0: Likely Clear Sky (cloud < 10%)");
    }
    else if(buffer[19] == 1){
      row.add("1: Cloud Probablity Between 10% and 85%");
    }
    else if(buffer[19] == 2){
      row.add("2: Likely Cloudy");
    }
    else if(buffer[19] == 3){
      row.add("3: No matching AVHRR to check cloudliness");
    }
    else{
      row.add("Missing");
    }
    rows.add(row);

    //Make the next line blank.
    row = new Vector(2);
    row.add(" ");
    row.add(" ");
    rows.add(row);

    //Fill the third line with the surface pressure.
    row = new Vector(2);
    row.add("Surface Pressure");
    if(buffer[20] != -32768){
      row.add(EdgeUtils.twoDigits(buffer[20] / 10.0f));
    }
    else{
      row.add("not available");
    }
    rows.add(row);

    //Make the fourth line row blank.
    row = new Vector();
    row.add(" ");
    row.add(" ");
    rows.add(row);

    //Get the data needed to create the stability indices.
    float pressure[];
    float temperature[];
    float moisture_pressure[];
    float moisture[];
    float mixing_ratio[];
    Stability stability;

    //Get the data values.
    pressure = getTemperaturePressureLevels();
    temperature = getRetrievedTemps();
    moisture_pressure = getMoisturePressureLevels();
    moisture = getRetrievedDewpoints();
    mixing_ratio = new float[moisture.length];
    // One mixing ratio is computed per moisture level, from the dewpoint at that level's pressure.
    for(int i=0; i<moisture.length; i++){
      mixing_ratio[i] = 
	EdgeUtils.convertToMixingRatio(moisture_pressure[i],
				       moisture[i]);
    }

    //Create the stability object.
    stability = new Stability(pressure, temperature, moisture_pressure,
			      mixing_ratio);

    //Fill the parameter table.
    for(index=0; index<33; index++){
      values = stability.getStabilityParameter(index);

      //Create a row for the current value.
      row = new Vector(2);
      row.add(values[0] + " (" + values[1] + ")");
      String value = values[2];
      if(!value.equals(" ") && !value.equals("")){
	value += " " + values[3];
      }
      row.add(value);

      //Add it to the table.
      rows.add(row);
    }
 
    //Build the parameter table.
    parameter_table = new JTable(rows, col_labels);
    parameter_table.setShowHorizontalLines(false);
    parameter_table.setShowVerticalLines(false);
    parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 10);

    //Create the panel that is added to the vector.
    panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(parameter_table);

    //Add the panel to the return vector and return the vector.
    info.add(panel);
    return info;
  }

  /**
   * Method to build the level data table for display in the collocation
   * information window.
   */

  private Vector buildLevelDataTable(){
    Vector info;
    Vector col_labels;
    Vector rows;
    Vector row;
    JTable parameter_table;
    JPanel panel;

    //Initialize the return vector.
    info = new Vector();

    //Make an empty line.
    JLabel label = new JLabel(" ");
    info.add(label);

    //Put the headeing "Level Data" up.
    label = new JLabel("<html><font size=+1><b>" + "Level Data" +
		       "</b></font></html>");
    info.add(label);

    //Create the vector of column headings.
    col_labels = new Vector();
    col_labels.add("Pressure");
    col_labels.add("Temperature");
    col_labels.add("Water Vapor\nMixing Ratio");
    col_labels.add("Specific\nHumidity");

    //Create the vector of rows.
    rows = new Vector();

    //Fill the table.
    //50 value
    row = new Vector(4);
    row.add("50");
    //temperature
    if(buffer[32] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[32] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    row.add(" ");
    //specific humidity
    row.add(" ");
    rows.add(row);

    //100 value
    row = new Vector(4);
    row.add("100");
    //temperature
    if(buffer[31] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[31] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    row.add(" ");
    //specific humidity
    row.add(" ");
    rows.add(row);

    //200 value
    row = new Vector(4);
    // On an empty vector, add(0, x) is the same as add(x).
    row.add(0, "200");
    //temperature
    if(buffer[30] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[30] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    row.add(" ");
    //specific humidity
    row.add(" ");
    rows.add(row);

    //300 value
    row = new Vector(4);
    row.add(0, "300");
    //temperature
    if(buffer[29] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[29] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[48] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[48] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[40] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[40] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //400 value
    row = new Vector(4);
    row.add(0, "400");
    //temperature
    if(buffer[28] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[28] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[47] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[47] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[39] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[39] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //500 value
    row = new Vector(4);
    row.add(0, "500");
    //temperature
    if(buffer[27] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[27] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[46] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[46] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[38] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[38] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //600 value
    row = new Vector(4);
    row.add(0, "600");
    //temperature
    if(buffer[26] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[26] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[45] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[45] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[37] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[37] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //700 value
    row = new Vector(4);
    row.add(0, "700");
    //temperature
    if(buffer[25] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[25] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[44] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[44] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[36] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[36] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //850 value
    row = new Vector(4);
    row.add(0, "850");
    //temperature
    if(buffer[24] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[24] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[43] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[43] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[35] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[35] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //1000 value
    row = new Vector(4);
    row.add(0, "1000");
    //temperature
    if(buffer[23] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[23] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[42] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[42] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[34] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[34] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //2m
    row = new Vector(4);
    row.add(0, "2m");
    //temperature
    if(buffer[22] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[22] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    if(buffer[41] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[41] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    //specific humidity
    if(buffer[33] != -32768){
      row.add(EdgeUtils.oneDigit((float)Math.exp((double)buffer[33] / 1024.0)));
    }
    else{
      row.add(" ");
    }
    rows.add(row);

    //Skin temperature
    row = new Vector(4);
    row.add(0, "TSkin");
    //temperature
    if(buffer[21] != -32768){
      row.add(EdgeUtils.oneDigit((float)buffer[21] / 64.0f));
    }
    else{
      row.add(" ");
    }
    //wv mixing ratio
    row.add(" ");
    //specific humidity
    row.add(" ");
    rows.add(row);

    //Make the parameter table.
    parameter_table = new JTable(rows, col_labels);
    parameter_table.setShowHorizontalLines(true);
    parameter_table.setShowVerticalLines(true);
    parameter_table.setGridColor(Color.gray);
    parameter_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    //Set the table header renderer so delimiters in the column headings
    //cause a line break and not a character that is displayed.
    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
    Enumeration enumerator = 
      parameter_table.getColumnModel().getColumns();
    while(enumerator.hasMoreElements()){
      ((TableColumn)enumerator.nextElement()).setHeaderRenderer(renderer);
    }

    //Adjust the table column sizes.
    EdgeUtils.adjustTableColumnPreferredWidths(parameter_table, 5);

    //Create the panel with the table header first then the data in line
    //below that.
    panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new BorderLayout());
    // A JTable shows its header automatically only inside a JScrollPane, so the header is placed
    // above the table by hand.
    panel.add(parameter_table.getTableHeader(), BorderLayout.PAGE_START);
    panel.add(parameter_table, BorderLayout.CENTER);

    //Add the panel to the return vector and return the vector.
    JPanel send_panel = new JPanel();
    send_panel.setBackground(Color.white);
    send_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    send_panel.add(panel);
    info.add(send_panel);

    return info;
  }


  public void writeExternal(ObjectOutput out) throws IOException{
    // Fields are stored by name, so readExternal can skip keys that are absent. The date range,
    // streams and block buffers are not stored, so after reading the range is fill as set by the
    // no-arg constructor.
    HashMap map = new HashMap();
    map.put("file_name", file_name);
    map.put("data_group_name", data_group_name);
    map.put("platform_number", Integer.valueOf(platform_number));
    map.put("data_group_type", Integer.valueOf(data_group_type));
    map.put("is_baseline_group", Boolean.valueOf(is_baseline_group));
    map.put("contains_data", Boolean.valueOf(contains_data));
    map.put("buffer", buffer);
    map.put("contains_data_filename", contains_data_filename);
    map.put("time_diff_filename", time_diff_filename);
    map.put("dist_diff_filename", dist_diff_filename);
    map.put("date_filename", date_filename);
    map.put("time_filename", time_filename);
    map.put("lat_filename", lat_filename);
    map.put("lon_filename", lon_filename);
    map.put("qc_filename", qc_filename);
    map.put("number_of_records", Integer.valueOf(number_of_records));
    map.put("buffer_index", Integer.valueOf(buffer_index));
    map.put("display_record", display_record);
    map.put("availability_bit_set", availability_bit_set);
    map.put("qc_bit_set", qc_bit_set);

    out.writeObject(map);

    return;
  }

  /**
   * This runs after the no-arg constructor, whose values remain for any key that is absent.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
    HashMap map = (HashMap)in.readObject();

    // A value of the wrong type throws ClassCastException.
    if(map.containsKey("file_name")){
      file_name = (String)map.get("file_name");
    }
    if(map.containsKey("data_group_name")){
      data_group_name = (String)map.get("data_group_name");
    }
    if(map.containsKey("platform_number")){
      platform_number = ((Integer)map.get("platform_number")).intValue();
    }
    if(map.containsKey("data_group_type")){
      data_group_type = ((Integer)map.get("data_group_type")).intValue();
    }
    if(map.containsKey("is_baseline_group")){
      is_baseline_group = ((Boolean)map.get("is_baseline_group")).booleanValue();
    }
    if(map.containsKey("contains_data")){
      contains_data = ((Boolean)map.get("contains_data")).booleanValue();
    }
    if(map.containsKey("buffer")){
      buffer = (short[])map.get("buffer");
    }
    if(map.containsKey("contains_data_filename")){
      contains_data_filename = (String)map.get("contains_data_filename");
    }
    if(map.containsKey("time_diff_filename")){
      time_diff_filename = (String)map.get("time_diff_filename");
    }
    if(map.containsKey("dist_diff_filename")){
      dist_diff_filename = (String)map.get("dist_diff_filename");
    }
    if(map.containsKey("date_filename")){
      date_filename = (String)map.get("date_filename");
    }
    if(map.containsKey("time_filename")){
      time_filename = (String)map.get("time_filename");
    }
    if(map.containsKey("lat_filename")){
      lat_filename = (String)map.get("lat_filename");
    }
    if(map.containsKey("lon_filename")){
      lon_filename = (String)map.get("lon_filename");
    }
    if(map.containsKey("qc_filename")){
      qc_filename = (String)map.get("qc_filename");
    }
    if(map.containsKey("number_of_records")){
      number_of_records = ((Integer)map.get("number_of_records")).intValue();
    }
    if(map.containsKey("buffer_index")){
      buffer_index = ((Integer)map.get("buffer_index")).intValue();
    }
    if(map.containsKey("display_record")){
      display_record = (BitSet)map.get("display_record");
    }
    if(map.containsKey("availability_bit_set")){
      availability_bit_set = (BitSet)map.get("availability_bit_set");
    }
    if(map.containsKey("qc_bit_set")){
      qc_bit_set = (BitSet)map.get("qc_bit_set");
    }
  }

}
