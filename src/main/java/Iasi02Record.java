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
import java.nio.file.Files;
import java.nio.file.Paths;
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
 * Reading an Externalizable instance goes through the public no-argument constructor, so that
 * constructor must stay public; readExternal then replaces its defaults with the saved values.
 * Every decoding method reads the shared buffer field, so a caller that moves to another record
 * must call addDataBuffer or extractData first.
 */
public class Iasi02Record extends Platform implements Externalizable{
    /**
     * Kept fixed so serialized instances still match this class after recompiling; the field
     * contents travel inside the HashMap written by writeExternal, so adding a field means adding
     * a map key rather than changing this value.
     */
    static final long serialVersionUID = 1L;
     private int class_version=1;
     private String file_name;                               //name of netcdf file the group comes from
     private String data_group_name;                         //data group name (example - IASI_MetOp-A_L2)
     /**
      * Zero marks the baseline group in the four-argument constructor, and the number also forms
      * the file-name prefix of every temporary file built by initialize.
      */
     private int platform_number;                            //platform number
     private int data_group_type;                            //data group type
     private boolean is_baseline_group;                      //is it a baseline platform group
     /**
      * True when addDataBuffer found any slot of the copied buffer other than -32768. The profile
      * builders, getPlatformData, getPlatformCollocationInfo and getVstatProfileData return null
      * or empty results while it is false. extractData does not change it.
      */
     private boolean contains_data;
     //Non-stream Variables
     private short[] buffer;
     /**
      * Both ranges start as -32768 pairs, meaning no date seen yet; updateDateRange and
      * getUpdatedDateRange widen them and never narrow them. Dates are YYYYMMDD and times HHMMSS
      * integers as built by getDate and getTime, so comparing date first and then time orders them
      * in time.
      */
     private int[] earliest_data;                            //date/time [date, time]
     private int[] latest_data;

    
     /**
      * Per-record float files read by getTimeDifference and getDistanceDifference at byte offset
      * index*4. Nothing in this class writes them, so they must exist before those getters are
      * used.
      */
     private String time_diff_filename;
     private String dist_diff_filename;
    
     //Stream Variables
     private String contains_data_filename;
     /**
      * One column file per decoded field, written by writeExtractedData in record order: date and
      * time as 4-byte ints, latitude and longitude as 4-byte floats, the rest as 2-byte shorts.
      * The check methods and getUpdatedDateRange read them back with exactly those widths.
      */
     private String date_filename;
     private String time_filename;
     private String lat_filename;
     private String lon_filename;
     private String qc_filename;
     private String mode_filename;
     private String terrain_filename;
     private String daynight_filename;
     private String cloud_filename;
    
     /**
      * Opened by prepareForDataExtraction and closed by finishDataExtraction; they are unset
      * before that window, so writeExtractedData may only run inside it.
      */
     private FileOutputStream contains_data_file;
     private FileOutputStream date_file;
     private FileOutputStream time_file;
     private FileOutputStream lat_file;
     private FileOutputStream lon_file;
     private FileOutputStream qc_file;
     private FileOutputStream mode_file;
     private FileOutputStream terrain_file;
     private FileOutputStream daynight_file;
     private FileOutputStream cloud_file;
     
     /**
      * Also the logical length of every filter BitSet and the number of values each check method
      * reads from its column file, so it has to equal the number of extractData calls made while
      * the files were written.
      */
     private int number_of_records;                          //number of collocations
     /**
      * Next free slot in the chunk buffers and, at flush time, the number of slots
      * writeExtractedData writes. It rises by one on every extractData call, with data or without,
      * which keeps file positions aligned with record numbers.
      */
     private int buffer_index;
     
     /**
      * Chunk buffers of BUFFER_SIZE slots that collect one value per record until a flush. They
      * exist only between prepareForDataExtraction and finishDataExtraction, which sets them to
      * null.
      */
     private short[] contains_data_buffer;
     private int[] date_buffer;
     private int[] time_buffer;
     private float[] lat_buffer;
     private float[] lon_buffer;
     private short[] qc_buffer;
     private short[] mode_buffer;
     private short[] terrain_buffer;
     private short[] daynight_buffer;
     private short[] cloud_buffer;
     
     /**
      * Visible-record mask: bit n is set when record n passes every cached filter. It is created
      * with number_of_records slots by prepareForDataExtraction, setNumberOfCollocations or
      * redecideWhichToDisplay.
      */
     private BitSet display_record;
     
     /**
      * Cached per-group filter results over all records. A null set means stale:
      * decideWhichToDisplay nulls the ones named by its filter_type and rebuilds whichever are
      * null, so groups that were not named are not reread from disk.
      */
     private BitSet availability_bit_set;
     private BitSet qc_bit_set;
     private BitSet retrieval_type_bit_set;
     private BitSet retrieval_mode_bit_set;
     private BitSet terrain_bit_set;
     private BitSet daynight_bit_set;
     private BitSet cloud_bit_set;
     
     /**
      * Records per write chunk and per read slice. The files are plain sequences of values, so the
      * slice size used when reading need not match the chunk size used when writing.
      */
     private final static int BUFFER_SIZE=100;
    
    /**
     * Filter group codes for decideWhichToDisplay. getDataForVstats and
     * decideWhichToUseForAutoVstat also compare their arguments with some of these, and the
     * literals 2 and 5 used there are the same numbers as QC and TERRAIN.
     */
    public final static int ALL=0; 
    public final static int AVAILABILITY=1;
    public final static int QC=2;
    public final static int RETRIEVAL_TYPE=3;
    public final static int RETRIEVAL_MODE=4;
    public final static int TERRAIN=5;
    public final static int DAYNIGHT=6;
    public final static int CLOUD=7;
     
     
     
     /**
      * Builds a record straight from a buffer, with no source file name or platform number.
      * addDataBuffer copies the array, so later changes to the caller's array do not reach this
      * record; initialize then builds the temporary-file names from the unset file_name and
      * platform number 0.
      */
     public Iasi02Record(short[] buffer, String data_group_name, int data_group_type) {
         
         this.data_group_name=data_group_name;
         this.data_group_type=data_group_type;
         
         addDataBuffer(buffer);
         
         earliest_data=new int[2];
         // -32768 in slot 0 is the marker that updateDateRange and getUpdatedDateRange test for no
         // date seen yet, so the first valid date always replaces it.
         Arrays.fill(earliest_data,-32768);
         
         latest_data=new int[2];
         Arrays.fill(latest_data,-32768);
         
         initialize();
         
         
     }
     
     /**
      * Builds an empty record tied to a source file and a platform number; data arrives later
      * through prepareForDataExtraction and extractData, or through addDataBuffer.
      */
     public Iasi02Record(String file_name, int platform_number, String data_group_name, int data_group_type) {
         
         contains_data=false;
         
         this.file_name=file_name;
         this.platform_number=platform_number;
         this.data_group_name=data_group_name;
         this.data_group_type=data_group_type;
         
         // Only platform number 0 marks the baseline group here; setIsBaselinePlatform can change
         // the flag later. The flag decides which plotters createMapPlotters makes, and it makes
         // availability filtering hide records without data.
         if(platform_number==0)
             is_baseline_group=true;
         
         earliest_data=new int[2];
         Arrays.fill(earliest_data,-32768);
         
         latest_data=new int[2];
         Arrays.fill(latest_data,-32768);
         
         // Has to run after file_name and platform_number are assigned, because every
         // temporary-file name is built from them.
         initialize();
         
         
     }
     
     /**
      * Public no-argument constructor needed for Externalizable reading; readExternal overwrites
      * the file names that initialize builds here whenever the saved map holds them.
      */
     public Iasi02Record() {
         
         contains_data=false;
         
         earliest_data=new int[2];
         Arrays.fill(earliest_data,-32768);
         
         latest_data=new int[2];
         Arrays.fill(latest_data,-32768);
         
         initialize();
         
         
     }
    
     /**
      * Builds every temporary-file name from the working directory, a pdisp_dir/files folder, a
      * folder named by file_name and a platform-number prefix. For file_name run1 and platform 2
      * the latitude file is user.dir/pdisp_dir/files/run1/2_latitude.tmp, joined with the platform
      * file separator. No directory is created here, so opening the streams later fails if the
      * folder is absent. It must be called again whenever file_name or platform_number change.
      */
     public void initialize() {       
         
         String base_name=System.getProperty("user.dir")+System.getProperty("file.separator")
        +"pdisp_dir"+System.getProperty("file.separator")+"files"+System.getProperty("file.separator")
        +file_name+System.getProperty("file.separator")+platform_number;
                
         time_diff_filename=base_name+"_time_difference.tmp";
         dist_diff_filename=base_name+"_distance_difference.tmp";
         
         contains_data_filename=base_name+"_containsdata.tmp";
         date_filename=base_name+"_date.tmp";
         time_filename=base_name+"_time.tmp";
         lat_filename=base_name+"_latitude.tmp";
         lon_filename=base_name+"_longitude.tmp";
         qc_filename=base_name+"_qc.tmp";
         mode_filename=base_name+"_retrieval_mode.tmp";
         terrain_filename=base_name+"_terrain.tmp";
         daynight_filename=base_name+"_daynight.tmp";
         cloud_filename=base_name+"_cloud.tmp";
         
     }
    
     /**
      * Starts a write pass over number_of_records records: it opens all ten column streams,
      * allocates chunk buffers filled with missing-value markers, resets buffer_index and sizes
      * display_record. An IOException while opening is printed and the method carries on, leaving
      * every stream after the one that failed unassigned.
      */
     public void prepareForDataExtraction(int number_of_records) {
         
         this.number_of_records=number_of_records;
         
         try {
             
             // FileOutputStream truncates an existing file, so each pass starts every column at
             // record 0 instead of appending to an earlier pass.
             contains_data_file=new FileOutputStream(contains_data_filename);
             date_file=new FileOutputStream(date_filename);
             time_file=new FileOutputStream(time_filename);
             lat_file=new FileOutputStream(lat_filename);
             lon_file=new FileOutputStream(lon_filename);
             qc_file=new FileOutputStream(qc_filename);
             mode_file=new FileOutputStream(mode_filename);
             terrain_file=new FileOutputStream(terrain_filename);
             daynight_file=new FileOutputStream(daynight_filename);
             cloud_file=new FileOutputStream(cloud_filename);
             
         } catch (IOException ioe) {
             
             ioe.printStackTrace();
             
         }
         
         contains_data_buffer=new short[BUFFER_SIZE];
         date_buffer=new int[BUFFER_SIZE];
         time_buffer=new int[BUFFER_SIZE];
         lat_buffer=new float[BUFFER_SIZE];
         lon_buffer=new float[BUFFER_SIZE];
         qc_buffer=new short[BUFFER_SIZE];
         mode_buffer=new short[BUFFER_SIZE];
         terrain_buffer=new short[BUFFER_SIZE];
         daynight_buffer=new short[BUFFER_SIZE];
         cloud_buffer=new short[BUFFER_SIZE];
         
         // The contains-data column starts at 0, meaning no data, rather than -32768, so a slot
         // that extractData skips reads back as a record without data; the other columns start at
         // -32768 so skipped slots read back as missing.
         Arrays.fill(contains_data_buffer,(short)0);
         Arrays.fill(date_buffer,-32768);
         Arrays.fill(time_buffer,-32768);
         Arrays.fill(lat_buffer,-32768f);
         Arrays.fill(lon_buffer,-32768f);
         Arrays.fill(qc_buffer,(short)-32768);
         Arrays.fill(mode_buffer,(short)-32768);
         Arrays.fill(terrain_buffer,(short)-32768);
         Arrays.fill(daynight_buffer,(short)-32768);
         Arrays.fill(cloud_buffer,(short)-32768);
         
         buffer_index=0;
         
         // new BitSet only sizes the storage; the mask stays all clear until turnAllCollocationsOn
         // or decideWhichToDisplay sets bits.
         display_record=new BitSet(this.number_of_records);
         
     }
     
     /**
      * Adds one record to the current chunk; callers pass records in order, one call each, between
      * prepareForDataExtraction and finishDataExtraction. The array is kept by reference as the
      * current buffer so the getters below decode this record, and contains_data is not updated. A
      * record whose every slot is -32768 only advances buffer_index, leaving its slot at the fill
      * values set earlier.
      */
     public void extractData(short[] buffer) {
         
         this.buffer=buffer;
     
         boolean has_data=false;
         
         // Stops at the first slot that is not -32768, so a record with any value at all counts as
         // having data.
         for(int index=0;has_data==false && index<buffer.length;index++)
             if(buffer[index]!=-32768)
                 has_data=true;
         
         if(!has_data)
             buffer_index++;
         else {

             // Marks the slot as holding data; doAvailabilityCheck later reads 1 as with data and
             // 0 as without.
             contains_data_buffer[buffer_index]=(short)1;
             // getDate and getTime return -32768 when either of their parts is missing, and
             // updateDateRange skips such slots when the chunk is flushed.
             date_buffer[buffer_index]=getDate();
             time_buffer[buffer_index]=getTime();
             lat_buffer[buffer_index]=getLatitude();
             lon_buffer[buffer_index]=getLongitude();
             // Retrieval flag, retrieval mode and surface class go to the files as raw codes, so
             // the check methods compare against the same numbers that buildParameterTable labels.
             qc_buffer[buffer_index]=buffer[16];
             mode_buffer[buffer_index]=buffer[17];
             terrain_buffer[buffer_index]=buffer[25];
             
             // Day/night code from the value buildParameterTable shows as solar zenith angle,
             // stored in 1/128 units: below 90 gives 1, 90 or more gives 0, and missing stays
             // -32768. For example 10240/128 = 80.0 gives 1, while 11520/128 = 90.0 gives 0.
             daynight_buffer[buffer_index]=(short)-32768;
             if(buffer[19]!=-32768) {
                 if(buffer[19]/128f<90) {
                     daynight_buffer[buffer_index]=1;
                 } else {
                     daynight_buffer[buffer_index]=0;
                 }
             }
             
             // Cloud code 0, 1 or 2 from getCloudFlag, or -32768 when the layer fractions add up
             // to less than zero.
             cloud_buffer[buffer_index]=(short)getCloudFlag();
             
             buffer_index++;
             
         }
     
         // Flush when the chunk is full. writeExtractedData sets buffer_index back to 0 whether or
         // not the writes succeed. The refill below restores fill values, so slots of the next chunk
         // that are skipped read back as missing.
         if(buffer_index>=BUFFER_SIZE) {
             
             // The chunk counts as full at exactly BUFFER_SIZE records, so with 250 records the
             // flushes here write 100 and then 100, and finishDataExtraction writes the last 50.
             writeExtractedData();

             Arrays.fill(contains_data_buffer,(short)0);
             Arrays.fill(date_buffer,-32768);
             Arrays.fill(time_buffer,-32768);
             Arrays.fill(lat_buffer,-32768f);
             Arrays.fill(lon_buffer,-32768f);
             Arrays.fill(qc_buffer,(short)-32768);
             Arrays.fill(mode_buffer,(short)-32768);
             Arrays.fill(terrain_buffer,(short)-32768);
             Arrays.fill(daynight_buffer,(short)-32768);
             Arrays.fill(cloud_buffer,(short)-32768);
             
         }
         
   
     }
    
    /**
     * Returns 0 without reading the group or touching the progress monitor; records enter this
     * class only through extractData(short[]).
     */
    public int extractData(Group current_group, ProgressMonitor progress_monitor, int data_count, int collocation_counter, int progress_bottom, int progress_top) {return 0;}
     
     /**
      * Appends the first buffer_index values of each chunk buffer to its column file. Each column
      * is packed big-endian by a DataOutputStream into a byte array and written with one call, so
      * a chunk of 100 records adds 200 bytes to each short file and 400 bytes to each int or float
      * file. Every file only grows, which keeps record n at value n in all of them.
      */
     private void writeExtractedData() {
         
         try {
             
             // Runs before buffer_index is reset because it scans the same slots; once the index
             // returns to 0, this chunk's dates would no longer be counted.
             updateDateRange();
             
             byte[] byte_buffer;
             
             ByteArrayOutputStream byte_array_output_stream;
             DataOutputStream data_output_stream;
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             // Only slots 0 to buffer_index-1 are written, so a partial last chunk does not append
             // its unused fill slots.
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeShort(contains_data_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             contains_data_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeInt(date_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             date_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeInt(time_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             time_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeFloat(lat_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             lat_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeFloat(lon_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             lon_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeShort(qc_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             qc_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeShort(mode_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             mode_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeShort(terrain_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             terrain_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeShort(daynight_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             daynight_file.write(byte_buffer);
             
             byte_array_output_stream=new ByteArrayOutputStream();
             data_output_stream=new DataOutputStream(byte_array_output_stream);
             
             for(int index=0;index<buffer_index;index++)
                 data_output_stream.writeShort(cloud_buffer[index]);
             
             byte_buffer=byte_array_output_stream.toByteArray();
             cloud_file.write(byte_buffer);
             
             // Resetting here lets extractData start filling the next chunk from slot 0.
             buffer_index=0;
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             // Also reset on failure, so extractData keeps writing inside the chunk arrays instead
             // of running past their end; the failed chunk's values are not retried.
             buffer_index=0;
             
         }
         
     }
     
     /**
      * Widens earliest_data and latest_data with every slot in the current chunk that has both a
      * date and a time. A pair is earlier when its date is smaller, or when the dates match and
      * its time is smaller. For example, with earliest at date D and time 120000, a slot with date
      * D and time 90000 becomes the new earliest, while a slot with a larger date does not.
      */
     private void updateDateRange() {
         
         for(int index=0;index<buffer_index;index++) {
             
             if(date_buffer[index]!=-32768
                     && time_buffer[index]!=-32768) {
                 
                 if(earliest_data[0]==-32768
                         || date_buffer[index]<earliest_data[0] 
                         || (date_buffer[index]==earliest_data[0] && time_buffer[index]<earliest_data[1])) {
                 
                    earliest_data[0]=date_buffer[index];
                    earliest_data[1]=time_buffer[index];
                 
                 }
                 
                 if(latest_data[0]==-32768
                         || date_buffer[index]>latest_data[0]
                         || (date_buffer[index]==latest_data[0] && time_buffer[index]>latest_data[1])) {
                     
                     latest_data[0]=date_buffer[index];
                     latest_data[1]=time_buffer[index];
                     
                 }
                 
             }
             
         }
         
     }
     
     /**
      * Does nothing; record positions in the column files come only from extractData calls.
      */
     public void addFillerToTemporaryFiles(int filler_amount) {}
     
     /**
      * Ends a write pass: flushes whatever the last chunk holds, releases the chunk buffers and
      * closes all ten streams. It must follow the final extractData call, since extractData needs
      * the chunk buffers nulled here. An IOException on one close is printed, and the closes after
      * it are skipped.
      */
     public void finishDataExtraction() {
         
        // Writes the partial last chunk; when buffer_index is 0 every column gets zero bytes.
        writeExtractedData();
        
        // The buffers are dropped only after the flush above has read them.
        contains_data_buffer=null;
        date_buffer=null;
        time_buffer=null;
        lat_buffer=null;
        lon_buffer=null;
        qc_buffer=null;
        mode_buffer=null;
        terrain_buffer=null;
        daynight_buffer=null;
        cloud_buffer=null;
        
        try {
         
            contains_data_file.close();
            date_file.close();
            time_file.close();
            lat_file.close();
            lon_file.close();
            qc_file.close();
            mode_file.close();
            terrain_file.close();
            daynight_file.close();
            cloud_file.close();
         
        } catch(IOException ioe) {
            
            ioe.printStackTrace();
            
        }
        
     }
         
    /**
     * Returns location plotters for the map. The panel is cast to Iasi02PlatformPanel without a
     * check. The baseline group always gets one plotter, colored by surface class from the terrain
     * file when color coding is on and black otherwise; any other group gets one black plotter
     * only when the panel asks to show locations, and an empty vector otherwise.
     */
    public Vector createMapPlotters(PlatformPanel parent_platform_panel) {
        
        Iasi02PlatformPanel parent=(Iasi02PlatformPanel)parent_platform_panel;
        
        Vector plotter_vector=new Vector();
        
        if(is_baseline_group) {
            
            // The label stays empty unless the panel asks to show satellite names.
            String platform_string="";
            
            if(parent.getShowSatName())
                platform_string=getPlatformDescription();
            
            if(parent.getColorCodeLocation()) {
                
                // Legend for surface class codes 0 to 7, matched by array index to a label and a
                // color; the plotter receives them as a three-element vector of codes, labels and
                // colors, in that order. Codes outside 0 to 7, -32768 included, have no entry
                // here.
                int[] terrain_names=null;
                terrain_names=new int[8];
                terrain_names[0]=0;
                terrain_names[1]=1;
                terrain_names[2]=2;
                terrain_names[3]=3;
                terrain_names[4]=4;
                terrain_names[5]=5;
                terrain_names[6]=6;
                terrain_names[7]=7;

                String[] terrain_name_strings=null;
                terrain_name_strings=new String[8];
                terrain_name_strings[0]="0";
                terrain_name_strings[1]="1";
                terrain_name_strings[2]="2";
                terrain_name_strings[3]="3";
                terrain_name_strings[4]="4";
                terrain_name_strings[5]="5";
                terrain_name_strings[6]="6";
                terrain_name_strings[7]="7";

                Color[] terrain_colors=null;
                terrain_colors=new Color[8];
                terrain_colors[0]=Color.blue;
                terrain_colors[1]=new Color(160,80,0);
                terrain_colors[2]=Color.orange;
                terrain_colors[3]=new Color(128,128,128);
                terrain_colors[4]=new Color(175,175,175);
                terrain_colors[5]=new Color(0,128,128);
                terrain_colors[6]=new Color(0,175,175);
                terrain_colors[7]=new Color(200,0,200);
                
                Vector terrain_data=new Vector(3);
                terrain_data.add(terrain_names);
                terrain_data.add(terrain_name_strings);
                terrain_data.add(terrain_colors);
                
                // File names and the record count are passed rather than values, so what the
                // plotter draws comes from the column files written during extraction.
                plotter_vector.add(new PdispLocationPlotter(lat_filename,
                                                            lon_filename,
                                                            terrain_filename,
                                                            terrain_data,
                                                            platform_string,
                                                            number_of_records,
                                                            is_baseline_group));
                
            } else {
                
                plotter_vector.add(new PdispLocationPlotter(lat_filename,
                                                            lon_filename,
                                                            Color.black,
                                                            platform_string,
                                                            number_of_records,
                                                            is_baseline_group));
                
            }
        
        } else {
            
            if(parent.getShowLocation()) {
                
                String platform_string=getPlatformDescription();
                
                // The description is looked up first and then blanked when names are hidden, which
                // gives the same label as the baseline branch.
                if(!parent.getShowSatName())
                    platform_string="";
                
                plotter_vector.add(new PdispLocationPlotter(lat_filename,
                                                            lon_filename,
                                                            Color.black,
                                                            platform_string,
                                                            number_of_records,
                                                            is_baseline_group));
                
            }
            
        }
        
        return plotter_vector;
    }
     
    /**
     * Builds graph plotters from the current buffer rather than the column files, so it shows
     * whichever record was set last. A cloud plotter is added when the panel asks for clouds and a
     * surface plotter when it asks for surface values; with neither the vector is empty. The panel
     * is cast to Iasi02PlatformPanel without a check.
     */
    public Vector createGraphPlotters(PlatformPanel parent_platform_panel) {
        
        Vector plotter_vector=new Vector();
        
        Iasi02PlatformPanel parent=(Iasi02PlatformPanel)parent_platform_panel;
        
        if(parent.getShowClouds()) {
            
            String platform_name=getPlatformDescription();
            
            float cloud_pressure=-32768f;
            
            // Raw pressure is in tenths, so 8500 becomes 850.0; a raw 0 is treated like -32768 and
            // leaves the pressure missing.
            if(buffer[275]!=-32768 && buffer[275]!=0)
                cloud_pressure=buffer[275]/10f;
            
            // No cloud base is decoded from the record, so the plotter always receives -32768
            // here.
            float cloud_base=-32768f;
            
            float cloud_fraction=-32768f;
            
            // The fraction is stored in hundredths, so 45 becomes 0.45.
            if(buffer[283]!=-32768)
                cloud_fraction=buffer[283]/100f;
            
            plotter_vector.add(new ProfileCloudPlotter(platform_name,
                                                       cloud_pressure,
                                                       cloud_base,
                                                       cloud_fraction,
                                                       false));
            
        }  //end if
        
        if(parent.getShowSurface()) {
            
            String platform_name=getPlatformDescription();
            
            float surface_pressure=getSurfacePressure();
            
            float skin_temperature=-32768f;
            
            // Stored in 1/64 units, so 18000 becomes 281.25.
            if(buffer[26]!=-32768)
                skin_temperature=buffer[26]/64f;
            
            // Passed as missing; buildParameterTable shows the stored land fraction separately.
            int land_fraction=-32768;
            
            plotter_vector.add(new ProfileSurfacePlotter(platform_name,
                                                         surface_pressure,
                                                         skin_temperature,
                                                         land_fraction));
                    
        }
        
        return plotter_vector;
        
    }
     
     /**
      * Marks all number_of_records records visible and replaces every cached filter with an
      * all-true set, so a later decideWhichToDisplay keeps them unless named. Nothing happens
      * while display_record is null, that is before prepareForDataExtraction,
      * setNumberOfCollocations or redecideWhichToDisplay has sized it. The baseline group gets a
      * real availability set instead of an all-true one.
      */
     public void turnAllCollocationsOn() {
         
         if(display_record!=null)  {
             
             display_record.clear();
             // clear followed by flip(0, n) sets exactly bits 0 to n-1; for n = 3 the set reads
             // 111 and bit 3 onward stays clear. The same pattern builds each all-true filter
             // below.
             display_record.flip(0,number_of_records);
             
             if(is_baseline_group) {
                 
                 // With a null panel both availability settings default to true, but the baseline
                 // group forces records without data off, so this reads the contains-data file and
                 // keeps only the records written with data.
                 doAvailabilityCheck(null);
                 
             } else {
                 
                 availability_bit_set=new BitSet(number_of_records);
                 availability_bit_set.clear();
                 availability_bit_set.flip(0,number_of_records);
                 
             }
             
             qc_bit_set=new BitSet(number_of_records);
             qc_bit_set.clear();
             qc_bit_set.flip(0,number_of_records);
             
             retrieval_type_bit_set=new BitSet(number_of_records);
             retrieval_type_bit_set.clear();
             retrieval_type_bit_set.flip(0,number_of_records);
             
             retrieval_mode_bit_set=new BitSet(number_of_records);
             retrieval_mode_bit_set.clear();
             retrieval_mode_bit_set.flip(0,number_of_records);
             
             terrain_bit_set=new BitSet(number_of_records);
             terrain_bit_set.clear();
             terrain_bit_set.flip(0,number_of_records);
             
             daynight_bit_set=new BitSet(number_of_records);
             daynight_bit_set.clear();
             daynight_bit_set.flip(0,number_of_records);
             
             cloud_bit_set=new BitSet(number_of_records);
             cloud_bit_set.clear();
             cloud_bit_set.flip(0,number_of_records);
             
         }
         
     }
     
     /**
      * Resizes the mask for number_of_records records, turns everything on, then rebuilds every
      * filter from the panel through decideWhichToDisplay(ALL). The result is left in
      * display_record and this method itself returns null. The panel must be non-null because the
      * rebuild reads its settings.
      */
     public BitSet redecideWhichToDisplay(int number_of_records, PlatformPanel parent) {
         
         this.number_of_records=number_of_records;
         display_record=new BitSet(number_of_records);
         
         turnAllCollocationsOn();
         decideWhichToDisplay(ALL,parent);
         
         return null;
         
     }
     
     /**
      * Drops the cached filter named by filter_type (all of them for ALL), then recomputes
      * whichever of the availability, retrieval type, mode, terrain, day/night and cloud filters
      * are null, and ANDs those into display_record. Filters not named keep their previous result,
      * so changing one panel's settings rereads only that panel's file. An unknown filter_type
      * drops nothing. parent must be non-null whenever one of these filters gets recomputed.
      */
     public BitSet decideWhichToDisplay(int filter_type, PlatformPanel platform_panel) {
         
         // Cast without a check: another PlatformPanel type throws ClassCastException here, and
         // null passes through to the checks.
         Iasi02PlatformPanel parent=(Iasi02PlatformPanel)platform_panel;
         
         switch(filter_type) {
         
             case ALL:
                     availability_bit_set=null;
                     qc_bit_set=null;
                     retrieval_type_bit_set=null;
                     retrieval_mode_bit_set=null;
                     terrain_bit_set=null;
                     daynight_bit_set=null;
                     cloud_bit_set=null;
                     break;
             case AVAILABILITY:
                     availability_bit_set=null;
                     break;
             case QC:
                     qc_bit_set=null;
                     break;
             case RETRIEVAL_TYPE:
                     retrieval_type_bit_set=null;
                     break;
             case RETRIEVAL_MODE:
                     retrieval_mode_bit_set=null;
                     break;
             case TERRAIN:
                     terrain_bit_set=null;
                     break;
             case DAYNIGHT:
                     daynight_bit_set=null;
                     break;
             case CLOUD:
                     cloud_bit_set=null;
                     break;
         
         }
         
         if(availability_bit_set==null)
             doAvailabilityCheck(parent);
         
         if(retrieval_type_bit_set==null)
             doRetrievalTypeCheck(parent);
         
         if(retrieval_mode_bit_set==null)
             doRetrievalModeCheck(parent);
         
         if(terrain_bit_set==null)
             doTerrainCheck(parent);
         
         if(daynight_bit_set==null)
             doDayNightCheck(parent);
        
         if(cloud_bit_set==null)
             doCloudCheck(parent);
         
         // Starts with every record on and narrows by each cached set; for example availability
         // 1101 and terrain 0111 leave 0101. Every set was built for the same record count, so
         // bits at or past number_of_records stay clear.
         display_record.clear();
         display_record.flip(0,number_of_records);
         
         display_record.and(availability_bit_set);
         display_record.and(retrieval_type_bit_set);
         display_record.and(retrieval_mode_bit_set);
         display_record.and(terrain_bit_set);
         display_record.and(daynight_bit_set);
         display_record.and(cloud_bit_set);
         
         return display_record;
         
     }
     
     /**
      * Builds availability_bit_set from the panel's two settings, show with data and show without
      * data, or both true when parent is null. Both true keeps every record without touching disk.
      * Otherwise it reads the contains-data file, where 1 means written with data and 0 means
      * skipped as empty, and clears the records whose kind is off. An IOException is printed and
      * leaves the records not yet read cleared.
      */
     private void doAvailabilityCheck(Iasi02PlatformPanel parent) {
         
         boolean[] availability_settings=new boolean[2];
         
         if(parent!=null)
             availability_settings=parent.getAvailabilitySettings();
         else
             Arrays.fill(availability_settings,true);
         
         availability_bit_set=new BitSet(number_of_records);
         
         boolean show_records_with_data=availability_settings[0];
         boolean show_records_without_data=availability_settings[1];
         
         if(is_baseline_group) {
             
             // The baseline group never shows records without data, whatever the panel says; so
             // the all-on shortcut below never applies to it and its set always comes from the
             // file.
             show_records_without_data=false;
             
         }
         
         if(show_records_with_data && show_records_without_data) {
             
             availability_bit_set.clear();
             availability_bit_set.flip(0,number_of_records);
             
             return;
         }
         
         try {
         
             DataInputStream data_input_stream;
             DataInputStream byte_array_input_stream;
             // Reads the whole file into memory and then walks it in slices of BUFFER_SIZE values;
             // each short is 2 bytes, so a 100-record slice is 200 bytes.
             data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(contains_data_filename))));
             
             int index=0;
             int sub_index;
             byte[] byte_buffer;
             short value;
             boolean flag;
             
             while(index<number_of_records) {
                 
                 // The last slice holds only the remainder: for 250 records the slices are 100,
                 // 100 and 50 values. readFully throws EOFException if the file holds fewer values
                 // than number_of_records.
                 sub_index=BUFFER_SIZE;
                 if(index+BUFFER_SIZE>number_of_records)
                     sub_index=number_of_records-index;

                 byte_buffer=new byte[sub_index*2];
                 data_input_stream.readFully(byte_buffer);
                 byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                 for(int counter=0;counter<sub_index;counter++) {
                     
                     value=byte_array_input_stream.readShort();
                     flag=true;
                     
                    // A -32768 entry is always hidden, whatever the settings are.
                    if(value==-32768)
                        flag=false;
                      
                    if(!show_records_with_data && value==1)
                        flag=false;
                    
                    if(!show_records_without_data && value==0)
                        flag=false;
                    
                    availability_bit_set.set(index,flag);
                    
                    index++;
                    
                 }
                 
             }
             
             data_input_stream.close();
         
         } catch(IOException ioe) {
             
            ioe.printStackTrace();
             
         }

     }
     
     /**
      * Builds qc_bit_set from eleven panel settings, one each for retrieval flag values 0, 1, 2,
      * 4, 8, 9, 16, 17, 24 and 25 and one for missing, read from the flag column file. A record is
      * hidden when the setting for its exact value is off; values not in that list stay visible.
      * All eleven on keeps every record without reading the file. The panel must be non-null.
      */
     private void doQCCheck(Iasi02PlatformPanel parent) {
         
         boolean[] qc_settings=parent.getQCSettings();
         
         qc_bit_set=new BitSet(number_of_records);
         
         if(
                 qc_settings[0]
                 && qc_settings[1]
                 && qc_settings[2]
                 && qc_settings[3]
                 && qc_settings[4]
                 && qc_settings[5]
                 && qc_settings[6]
                 && qc_settings[7]
                 && qc_settings[8]
                 && qc_settings[9]
                 && qc_settings[10]
           ) {
             
             qc_bit_set.clear();
             qc_bit_set.flip(0,number_of_records);
             
             return;
             
         }
             
         
         
         try {
             
            DataInputStream data_input_stream;
            DataInputStream byte_array_input_stream;
            data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(qc_filename))));
             
            int index=0;
            int sub_index;
            byte[] byte_buffer;
            short value;
            boolean flag;
            
            while(index<number_of_records) {
                 
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                byte_buffer=new byte[sub_index*2];
                data_input_stream.readFully(byte_buffer);
                byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                for(int counter=0;counter<sub_index;counter++) {
                     
                    value=byte_array_input_stream.readShort();
                    flag=true;
                     
                    if(!qc_settings[0] && value==0)
                        flag=false;
                     
                    if(!qc_settings[1] && value==1)
                        flag=false;
                     
                    if(!qc_settings[2] && value==2)
                        flag=false;
                     
                    if(!qc_settings[3] && value==4)
                        flag=false;
                     
                    if(!qc_settings[4] && value==8)
                        flag=false;
                     
                    if(!qc_settings[5] && value==9)
                        flag=false;
                     
                    if(!qc_settings[6] && value==16)
                        flag=false;
                     
                    if(!qc_settings[7] && value==17)
                        flag=false;
                     
                    if(!qc_settings[8] && value==24)
                        flag=false;
                     
                    if(!qc_settings[9] && value==25)
                        flag=false;
                     
                    if(!qc_settings[10] && value==-32768)
                        flag=false;
                     
                    qc_bit_set.set(index,flag);
                    
                    index++;
                    
                }
                
            }
             
            data_input_stream.close();
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }
         
     }
     
     /**
      * Groups the retrieval flag codes under four settings: 0 alone; then 1, 4, 16 and 17; then 9
      * and 25; then missing. A record is hidden when the setting for its group is off, and codes
      * in no group, such as 2, 8 and 24, always stay visible. It reads the same flag column file
      * as doQCCheck, and all four on skips the read.
      */
     private void doRetrievalTypeCheck(Iasi02PlatformPanel parent) {
         
         boolean[] retrieval_type_settings=parent.getRetrievalTypeSettings();
         
         retrieval_type_bit_set=new BitSet(number_of_records);
         
         if(
                    retrieval_type_settings[0]
                    && retrieval_type_settings[1]
                    && retrieval_type_settings[2]
                    && retrieval_type_settings[3]
           ) {
             
             retrieval_type_bit_set.clear();
             retrieval_type_bit_set.flip(0,number_of_records);
             
             return;
             
         }
         
         try {
             
            DataInputStream data_input_stream;
            DataInputStream byte_array_input_stream;
            data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(qc_filename))));
             
            int index=0;
            int sub_index;
            byte[] byte_buffer;
            short value;
            boolean flag;
            
            while(index<number_of_records) {
                 
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                byte_buffer=new byte[sub_index*2];
                data_input_stream.readFully(byte_buffer);
                byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                for(int counter=0;counter<sub_index;counter++) {
                     
                    value=byte_array_input_stream.readShort();
                    flag=true;
                    
                    boolean ir_mw=false;
                    boolean ir=false;
                    boolean error=false;
                    
                    if(value==0)
                        ir_mw=true;
                    
                    if(value==1 || value==4 || value==16 || value==17)
                        ir=true;
                    
                    if(value==9 || value==25)
                        error=true;
                    
                    if(!retrieval_type_settings[0] && ir_mw)
                        flag=false;
                    
                    if(!retrieval_type_settings[1] && ir)
                        flag=false;
                    
                    if(!retrieval_type_settings[2] && error)
                        flag=false;
                    
                    if(!retrieval_type_settings[3] && value==-32768)
                        flag=false;
                     
                    retrieval_type_bit_set.set(index,flag);
                    
                    index++;
                    
                }
                
            }
             
            data_input_stream.close();
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }
         
     }
     
     /**
      * Reads the retrieval mode column and hides a record when the setting for its value is off:
      * 0, 1, -1 and missing map to settings 0 to 3, the same values buildParameterTable labels.
      * Any other value stays visible, and all four on skips the file.
      */
     private void doRetrievalModeCheck(Iasi02PlatformPanel parent) {
         
         boolean[] retrieval_mode_settings=parent.getRetrievalModeSettings();
         
         retrieval_mode_bit_set=new BitSet(number_of_records);
         
         if(
                    retrieval_mode_settings[0]
                    && retrieval_mode_settings[1]
                    && retrieval_mode_settings[2]
                    && retrieval_mode_settings[3]
           ) {
             
             retrieval_mode_bit_set.clear();
             retrieval_mode_bit_set.flip(0,number_of_records);
             
             return;
             
         }
         
         try {
             
            DataInputStream data_input_stream;
            DataInputStream byte_array_input_stream;
            data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(mode_filename))));
             
            int index=0;
            int sub_index;
            byte[] byte_buffer;
            short value;
            boolean flag;
            
            while(index<number_of_records) {
                 
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                byte_buffer=new byte[sub_index*2];
                data_input_stream.readFully(byte_buffer);
                byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                for(int counter=0;counter<sub_index;counter++) {
                     
                    value=byte_array_input_stream.readShort();
                    flag=true;
                     
                    if(!retrieval_mode_settings[0] && value==0)
                        flag=false;
                     
                    if(!retrieval_mode_settings[1] && value==1)
                        flag=false;
                     
                    if(!retrieval_mode_settings[2] && value==-1)
                        flag=false;
                     
                    if(!retrieval_mode_settings[3] && value==-32768)
                        flag=false;
                     
                    retrieval_mode_bit_set.set(index,flag);
                    
                    index++;
                    
                }
                
            }
             
            data_input_stream.close();
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }         
         
     }
     
     /**
      * Reads the surface class column and hides a record when the setting for its code is off;
      * codes 0 to 7 map to settings 0 to 7 and missing to setting 8. Other codes stay visible, and
      * all nine on skips the file.
      */
     private void doTerrainCheck(Iasi02PlatformPanel parent) {
         
         boolean[] terrain_settings=parent.getTerrainSettings();
         
         terrain_bit_set=new BitSet(number_of_records);
         
         if(
                    terrain_settings[0]
                    && terrain_settings[1]
                    && terrain_settings[2]
                    && terrain_settings[3]
                    && terrain_settings[4]
                    && terrain_settings[5]
                    && terrain_settings[6]
                    && terrain_settings[7]
                    && terrain_settings[8]
           ) {
             
             terrain_bit_set.clear();
             terrain_bit_set.flip(0,number_of_records);
             
             return;
             
         }
         
         try {

             
            DataInputStream data_input_stream;
            DataInputStream byte_array_input_stream;
            data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(terrain_filename))));
             
            int index=0;
            int sub_index;
            byte[] byte_buffer;
            short value;
            boolean flag;
            
            while(index<number_of_records) {
                 
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                byte_buffer=new byte[sub_index*2];
                data_input_stream.readFully(byte_buffer);
                byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                for(int counter=0;counter<sub_index;counter++) {
                     
                    value=byte_array_input_stream.readShort();
                    flag=true;
                     
                    if(!terrain_settings[0] && value==0)
                        flag=false;
                     
                    if(!terrain_settings[1] && value==1)
                        flag=false;
                     
                    if(!terrain_settings[2] && value==2)
                        flag=false;
                     
                    if(!terrain_settings[3] && value==3)
                        flag=false;
                     
                    if(!terrain_settings[4] && value==4)
                        flag=false;
                     
                    if(!terrain_settings[5] && value==5)
                        flag=false;
                     
                    if(!terrain_settings[6] && value==6)
                        flag=false;
                     
                    if(!terrain_settings[7] && value==7)
                        flag=false;
                     
                    if(!terrain_settings[8] && value==-32768)
                        flag=false;
                     
                    terrain_bit_set.set(index,flag);
                    
                    index++;
                    
                }
                
            }
             
            data_input_stream.close();
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }          
         
     }
     
     /**
      * Reads the day/night column written by extractData and hides a record when its code's
      * setting is off: 0 maps to setting 0, 1 to setting 1 and missing to setting 2. All three on
      * skips the file.
      */
     private void doDayNightCheck(Iasi02PlatformPanel parent) {
         
         boolean[] daynight_settings=parent.getDayNightSettings();
         
         daynight_bit_set=new BitSet(number_of_records);
         
         if(
                     daynight_settings[0]
                     && daynight_settings[1]
                     && daynight_settings[2]
           ) {
             
             daynight_bit_set.clear();
             daynight_bit_set.flip(0,number_of_records);
             
             return;
             
         }
         
         try {

             
            DataInputStream data_input_stream;
            DataInputStream byte_array_input_stream;
            data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(daynight_filename))));
             
            int index=0;
            int sub_index;
            byte[] byte_buffer;
            short value;
            boolean flag;
            
            while(index<number_of_records) {
                 
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                byte_buffer=new byte[sub_index*2];
                data_input_stream.readFully(byte_buffer);
                byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                for(int counter=0;counter<sub_index;counter++) {
                     
                    value=byte_array_input_stream.readShort();
                    flag=true;
                     
                    if(!daynight_settings[0] && value==0)
                        flag=false;
                     
                    if(!daynight_settings[1] && value==1)
                        flag=false;
                     
                    if(!daynight_settings[2] && value==-32768)
                        flag=false;
                     
                    daynight_bit_set.set(index,flag);
                    
                    index++;
                    
                }
                
            }
             
            data_input_stream.close();
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }        
         
     }
     
     /**
      * Reads the cloud code column written from getCloudFlag and hides a record when its code's
      * setting is off: 0, 1 and 2 map to settings 0 to 2 and missing to setting 3. All four on
      * skips the file.
      */
     private void doCloudCheck(Iasi02PlatformPanel parent) {
         
         boolean[] cloud_settings=parent.getCloudSettings();
         
         cloud_bit_set=new BitSet(number_of_records);
         
         if(
                    cloud_settings[0]
                    && cloud_settings[1]
                    && cloud_settings[2]
                    && cloud_settings[3]
           ) {
             
             cloud_bit_set.clear();
             cloud_bit_set.flip(0,number_of_records);
             
             return;
             
         }
         
         try {
             
            DataInputStream data_input_stream;
            DataInputStream byte_array_input_stream;
            data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(cloud_filename))));
             
            int index=0;
            int sub_index;
            byte[] byte_buffer;
            short value;
            boolean flag;
            
            while(index<number_of_records) {
                 
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                byte_buffer=new byte[sub_index*2];
                data_input_stream.readFully(byte_buffer);
                byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                for(int counter=0;counter<sub_index;counter++) {
                     
                    value=byte_array_input_stream.readShort();
                    flag=true;
                     
                    if(!cloud_settings[0] && value==0)
                        flag=false;
                     
                    if(!cloud_settings[1] && value==1)
                        flag=false;
                     
                    if(!cloud_settings[2] && value==2)
                        flag=false;
                     
                    if(!cloud_settings[3] && value==-32768)
                        flag=false;
                     
                    cloud_bit_set.set(index,flag);
                    
                    index++;
                    
                }
                
            }
             
            data_input_stream.close();
             
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }        
         
     }
     
     
     /**
      * Builds a fresh mask without touching the cached filters. The first pass reads the retrieval
      * flag column and classes each record as with or without data by a rule chosen by
      * availability_type; the second reads the surface class column and splits sea from non-sea.
      * Each pass runs only when one of its two show options is off, and a record survives only if
      * neither pass clears it.
      */
     public BitSet decideWhichToUseForAutoVstat(int availability_type,
             boolean show_records_with_data,
             boolean show_records_without_data,
             boolean show_sea_data,
             boolean show_nonsea_data) {
         
        BitSet return_bit_set=new BitSet(number_of_records);
        
        return_bit_set.clear();
        return_bit_set.flip(0,number_of_records);
         
        // With both options on no record could be cleared, so the file read is skipped entirely.
        if(!(show_records_with_data && show_records_without_data)) {
             
            try {
             
                DataInputStream data_input_stream;
                DataInputStream byte_array_input_stream;
                data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(qc_filename))));
             
                int index=0;
                int sub_index;
                byte[] byte_buffer;
                short value;
                boolean flag;
            
                while(index<number_of_records) {
                 
                    sub_index=BUFFER_SIZE;
                    if(index+BUFFER_SIZE>number_of_records)
                        sub_index=number_of_records-index;

                    byte_buffer=new byte[sub_index*2];
                    data_input_stream.readFully(byte_buffer);
                    byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                    for(int counter=0;counter<sub_index;counter++) {

                        // Starts true, so an availability_type matching none of the branches below
                        // counts every record as with data.
                        flag=true;
                        
                        value=byte_array_input_stream.readShort();
                        
                        // ALL, AVAILABILITY, QC and RETRIEVAL_MODE all treat only flag 0 as with
                        // data.
                        if(availability_type==AVAILABILITY) {
                            
                            if(value==0)
                                flag=true;
                            else
                                flag=false;
                            
                        } else if(availability_type==QC) {
                            
                            if(value==0)
                                flag=true;
                            else
                                flag=false;
                            
                        } else if(availability_type==RETRIEVAL_MODE) {
                            
                            if(value==0)
                                flag=true;
                            else
                                flag=false;
                            
                        } else if(availability_type==5) {
                            
                            // Type 5 widens with data to flags 0, 1, 4, 16 and 17, the same set
                            // that the 5 branch of getDataForVstats and source 5 in
                            // getDataForNarcs use as passing.
                            if(value==0 || value==1 || value==4 || value==16 || value==17)
                                flag=true;
                            else
                                flag=false;
                            
                        } else if(availability_type==ALL) {
                            
                            if(value==0)
                                flag=true;
                            else
                                flag=false;
                            
                        }

                        // Flag true means with data; for example, with show_records_with_data
                        // false under type ALL, a record whose stored flag is 0 is cleared.
                        if(!show_records_with_data && flag==true)
                            return_bit_set.set(index,false);

                        if(!show_records_without_data && flag==false)
                            return_bit_set.set(index,false);

                        index++;
                    
                    }
                    
                }

                data_input_stream.close();
                
            } catch(IOException ioe) {

                ioe.printStackTrace();

            }
            
        }
         
        // Same skip rule as the first pass: with both sea and non-sea shown the terrain file is
        // not read.
        if(!(show_sea_data && show_nonsea_data)) {
             
            try {
             
                DataInputStream data_input_stream;
                DataInputStream byte_array_input_stream;
                data_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(terrain_filename))));
             
                int index=0;
                int sub_index;
                byte[] byte_buffer;
                short value;
                boolean flag_show_sea;
                
                while(index<number_of_records) {
                 
                    sub_index=BUFFER_SIZE;
                    if(index+BUFFER_SIZE>number_of_records)
                        sub_index=number_of_records-index;

                    byte_buffer=new byte[sub_index*2];
                    data_input_stream.readFully(byte_buffer);
                    byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(byte_buffer));

                    for(int counter=0;counter<sub_index;counter++) {

                        flag_show_sea=false;

                        value=byte_array_input_stream.readShort();

                        // Code 2 is the one buildParameterTable labels sea; every other value,
                        // missing included, counts as non-sea.
                        if(value==2)
                            flag_show_sea=true;

                        if(flag_show_sea==true && show_sea_data==false)
                                return_bit_set.set(index,false);
                            
                        if(flag_show_sea==false && show_nonsea_data==false)
                                return_bit_set.set(index,false);

                        index++;

                    }
                    
                }

                data_input_stream.close();
            
                
            } catch(IOException ioe) {

                ioe.printStackTrace();

            }
            
        }
         
        return return_bit_set;
        
     }
     
     /**
      * Copies buffer element by element into a new array, so the caller can reuse its own array,
      * and sets contains_data when any element is not -32768. An empty array leaves contains_data
      * false; a null array throws NullPointerException.
      */
     public void addDataBuffer(short[] buffer) {
         
         contains_data=false;
         
         this.buffer=new short[buffer.length];
         
         for(int index=0;index<this.buffer.length;index++) {
             
             this.buffer[index]=buffer[index];
             
             if(this.buffer[index]!=-32768)
                 contains_data=true;
             
         }
         
     }
    
    public void addData(Group current_group, int record_index) {}
     
     /**
      * Sizes display_record for a new record count and leaves the cached filters alone; the mask
      * stays all clear until turnAllCollocationsOn or decideWhichToDisplay sets bits.
      */
     public void setNumberOfCollocations(int number_of_records) {
         
         this.number_of_records=number_of_records;
         display_record=new BitSet(this.number_of_records);
         
     }
     
     public boolean containsData() {
         
         return contains_data;
         
     }
     
     public void setIsBaselinePlatform(boolean is_baseline_group) {
         
         this.is_baseline_group=is_baseline_group;
         
     }
     
     public int getPlatformType() {
         
         return data_group_type;
         
     }
     
     public String getPlatformDescription() {
         
         return data_group_name;
         
     }
     
     public String getExtraPlatformInfo() {
         
         return "";
         
     }
     
     /**
      * Stored in 1/128 units: 5760 gives 45.0 and -5760 gives -45.0, while -32768 passes through
      * as the missing marker. getLongitude uses the same scale.
      */
     public float getLatitude() {
         
         return ((buffer[3]!=-32768)?buffer[3]/128f:-32768f);
         
     }
     
     public float getLongitude() {
         
         return ((buffer[4]!=-32768)?buffer[4]/128f:-32768f);
         
     }
     
     /**
      * Formats the MMDD slot as month/day/year, with month as buffer[6] / 100 and day as buffer[6]
      * % 100; the day gets a leading zero and the month does not.
      */
     public String getDateString() {
         
         short year=buffer[5];
         int month=buffer[6]/100;
         int day=buffer[6]%100;
         
         String date_string=""+month+"/";
         
         if(day<10)
             date_string+="0";
         
         date_string+=day+"/"+year;
         
         return date_string;
         
     }
     
     /**
      * Packs the year and the MMDD slot into one YYYYMMDD integer, so plain integer comparison
      * orders dates; if either slot is -32768 the result is -32768.
      */
     public int getDate() {
         
         int date=-32768;
         
         if(buffer[5]!=-32768 && buffer[6]!=-32768)
             date=(int)(buffer[5])*10000+buffer[6];

         return date;
         
     }
     
     /**
      * Builds HH:MM:SS with hours from buffer[7] modulo 100 and minutes and seconds from the MMSS
      * slot buffer[8]. For buffer[7] = 7 and buffer[8] = 4509 the result is 07:45:09.
      */
     public String getTimeString() {
         
         int hours=buffer[7]%100;
         int minutes=buffer[8]/100;
         int seconds=buffer[8]%100;
         
         String time_string=""+hours+":";
         
         if(hours<10)
             time_string="0"+time_string;
         
         if(minutes<10)
             time_string+="0"+minutes+":";
         else
             time_string+=minutes+":";
         
         if(seconds<10)
             time_string+="0"+seconds;
         else
             time_string+=seconds;
         
         return time_string;
         
     }
     
     /**
      * Packs the time as HHMMSS: (buffer[7] % 100) * 10000 + buffer[8], so 7 and 4509 give 74509,
      * which orders correctly against other times of the same date. Either slot missing gives
      * -32768.
      */
     public int getTime() {
         
         int time=-32768;
         
         if(buffer[7]!=-32768 && buffer[8]!=-32768)
             time=(int)(buffer[7])%100*10000+buffer[8];
         
         return time;
         
     }
     
     /**
      * Opens the file on every call and reads the float at byte offset index*4, big-endian as
      * DataInputStream reads it; index 3 reads bytes 12 to 15. Any IOException, including a file
      * too short for index, is printed and the method returns -32768.
      */
     public float getTimeDifference(int index) {
         
         float value=-32768f;
         
         try(DataInputStream data_input_stream=
                    new DataInputStream(new FileInputStream(time_diff_filename))) {
         
             data_input_stream.skipBytes((index*4));
             value=data_input_stream.readFloat();
         
             data_input_stream.close();
         
         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         }      
         
         return value;
         
     }
     
     /**
      * Same lookup as getTimeDifference, on the distance file.
      */
     public float getDistanceDifference(int index) {
         
         float value=-32768f;
         
         try(DataInputStream data_input_stream=
                    new DataInputStream(new FileInputStream(dist_diff_filename))) {
         
             data_input_stream.skipBytes((index*4));
             value=data_input_stream.readFloat();
         
             data_input_stream.close();

         } catch(IOException ioe) {
             
             ioe.printStackTrace();
             
         } 
         
         return value;
         
     }
     
     /**
      * Returns 0 only for surface class 2, the code buildParameterTable labels sea, and 1 for
      * every other value, missing included; a null buffer also gives 0.
      */
     public int getSeaNonSea() {
         
         int sea_flag=0;
         
         if(buffer!=null && buffer[25]!=2)
             sea_flag=1;
         
         return sea_flag;
         
     }
     
     /**
      * Fails a record when its retrieval flag is non-zero, not missing and has the 8 bit set, or
      * when its retrieval mode is non-zero and not missing. For flag 9, 9 & 8 = 8 fails; for flag
      * 17, 17 & 8 = 0 passes as long as the mode is 0 or missing. A missing flag passes.
      */
     public boolean getQCFlag() {
         
         boolean flag=true;
         
         if(buffer[16]!=-32768 && buffer[16]!=0) {
             
             if((buffer[16]&8)!=0)
                flag=false;
             
         }
         
         if(buffer[17]!=-32768 && buffer[17]!=0)
             flag=false;
         
         return flag;
         
     } 
     
     /**
      * which_retrieval is not read. A record passes when passedIR or passedMW holds, then fails
      * anyway if the mode is non-zero and not missing. Flag 9 has both the 1 and the 8 bit set and
      * fails; flag 17 has the 8 bit clear and passes; a missing flag fails because both helpers
      * return false.
      */
     public boolean getQCFlag(int which_retrieval) {
         
         boolean flag=false;
         
         if(passedIR() || passedMW())
             flag=true;
         
         if(buffer[17]!=-32768 && buffer[17]!=0)
             flag=false;
         
         return flag;
         
     } 
     
     /**
      * True when the retrieval flag is present and its 1 bit is clear; for example 16 passes and
      * 17 fails.
      */
     private boolean passedIR() {
         
         boolean flag=false;
         
         if(buffer[16]!=-32768) {
             
             if((buffer[16]&1)==0)
                flag=true;
             
         }
         
         return flag;
         
     } 
     
     /**
      * True when the retrieval flag is present and its 8 bit is clear; for example 17 passes and
      * 24 fails.
      */
     private boolean passedMW() {
         
         boolean flag=false;
         
         if(buffer[16]!=-32768) {
             
             if((buffer[16]&8)==0)
                flag=true;
             
         }
         
         return flag;
         
     } 
     
     /**
      * Sums the layer fractions stored from buffer[434] on, one per layer for buffer[425] layers,
      * skipping missing ones, and buckets the raw sum: 0 gives 0, 1 to 50 gives 1, above 50 gives
      * 2. Fractions are in hundredths, as buildParameterTable divides them by 100, so layers of 30
      * and 25 sum to 55 and give 2. A missing or negative layer count skips the loop and also
      * gives 0.
      */
     private int getCloudFlag() {
         
         int flag=-32768;
         
         int number_of_layers=buffer[425];
         
         if(number_of_layers==0) {
             
             flag=0;
             
         } else {

             float total_cloud=0;

             for(int index=0;index<number_of_layers;index++)
                 if(buffer[434+index]!=-32768)
                     total_cloud+=buffer[434+index];

             if(total_cloud==0)
                 flag=0;
             else if(total_cloud>0 && total_cloud<=50)
                 flag=1;
             else if(total_cloud>50)
                 flag=2;

         }
         
         return flag;
         
     }

     /**
      * Stored in tenths, so 10132 gives 1013.2; missing stays -32768. The level getters use this
      * value to drop levels whose pressure is greater than it.
      */
     private float getSurfacePressure() {
         
         float surface_pressure=-32768f;
         
         if(buffer[27]!=-32768)
             surface_pressure=buffer[27]/10f;
         
         return surface_pressure;
         
     }
     
     /**
      * Display names in the same order in which getTemperatureProfiles builds its three profiles:
      * retrieval, MW, first guess.
      */
     public String[] getProfileNames() {
         
         String[] profiles=new String[3];
         
         profiles[0]=getPlatformDescription();
         profiles[1]="   MW";
         profiles[2]="   First Guess";
         
         return profiles;
         
     }
     
     public String[] getProfileNames(int which_retrieval) {
         
         String[] profiles=new String[4];
         
         profiles[0]=getPlatformDescription();
         profiles[1]="   IR+MW";
         profiles[2]="   MW";
         profiles[3]="   First Guess";
         
         return profiles;
         
     }
     
     /**
      * Type codes in the order of the three profiles from getTemperatureProfiles.
      * getDataForNarcs() uses this array as its sources, so 1, 5 and 2 select profiles 0, 1 and 2
      * there, and getVstatProfileData bounds retrieval_type by its length of three.
      */
     public int[] getProfileTypes() {
         
         int[] profile_types=new int[3];
         
         profile_types[0]=1;            //Retrieval
         profile_types[1]=5;            //MIT IASI
         profile_types[2]=2;            //First Guess
         
         return profile_types;
         
     }
     
     /**
      * which_retrieval is not read; the four codes line up with the four names from
      * getProfileNames(int).
      */
     public int[] getProfileTypes(int which_retrieval) {
         
         int[] profile_types=new int[4];
         
         profile_types[0]=1;       
         profile_types[1]=4; 
         profile_types[2]=5;       
         profile_types[3]=2;
         
         return profile_types;
         
     }
     
     public boolean[] getProfileHasUncertaintyFlags() {
         
         boolean[] profile_flags=new boolean[3];
         
         profile_flags[0]=false;            //temperature retrieval
         profile_flags[1]=false;            //temperature mit
         profile_flags[2]=false;            //temperature first guess
         
         return profile_flags;
         
     }
     
     public boolean[] getProfileHasUncertaintyFlags(int which_retrieval) {
         
         boolean[] profile_flags=new boolean[4];
         
         profile_flags[0]=false;            //temperature retrieval
         profile_flags[1]=false;               //temperature retrieval mit adjusted
         profile_flags[2]=false;               //temperature mit
         profile_flags[3]=false;            //temperature first guess
         
         return profile_flags;
         
     }
     
     public boolean[] getProfileHasDistributionID() {
         
         boolean[] has_dist_id=new boolean[3];
         
         Arrays.fill(has_dist_id,false);
         
         return has_dist_id;
         
     }
     
     /**
      * Builds three temperature profiles from the current buffer: index 0 from the block at 650,
      * index 1 from 750 and index 2 from 850, each paired by level with getPressureLevels. The
      * getters already dropped missing levels and levels with pressure greater than the surface;
      * each profile is then cleaned against the surface pressure and marked type 1. Without data
      * all three entries are null.
      */
     public Profile[] getTemperatureProfiles() {
         
         Profile[] profiles=new Profile[3];
         
         if(!containsData()) {
             
             for(int index=0;index<3;index++)
                 profiles[index]=null;
             
         } else {
             
             float surface_pressure=getSurfacePressure();

             String profile_name=getPlatformDescription();

             // Each profile starts empty and gets points only for levels that are present; the
             // constructor arguments are the same for all three apart from the name.
             profiles[0]=new Profile(
                     0,
                     profile_name,
                     0,
                     Color.black,
                     1,
                     0);

             float[] pressure=getPressureLevels();
             float[] temperature=getRetrievedTemps();

             for(int index=0;index<temperature.length;index++)
                 if(temperature[index]!=-32768f)
                     profiles[0].addItem(pressure[index],temperature[index]);

             profile_name="   MW";

             profiles[1]=new Profile(
                        0,
                        profile_name,
                        0,
                        Color.black,
                        1,
                        0);

             float[] imit_temperature=getMITTemps();

             for(int index=0;index<imit_temperature.length;index++)
                 if(imit_temperature[index]!=-32768f)
                    profiles[1].addItem(pressure[index],imit_temperature[index]);

             profile_name="   1st Guess";

             profiles[2]=new Profile(
                        0,
                        profile_name,
                        0,
                        Color.black,
                        1,
                        0);

             float[] first_guess_temperature=getFGTemps();

             for(int index=0;index<first_guess_temperature.length;index++)
                 if(first_guess_temperature[index]!=-32768f)
                     profiles[2].addItem(pressure[index],first_guess_temperature[index]);


             // Cleaning and typing happen only in the data branch, after all three profiles exist,
             // so the null entries of the no-data branch are never dereferenced.
             for(int index=0;index<profiles.length;index++) {

                 profiles[index].cleanProfile(surface_pressure);
                 profiles[index].setProfileType(1);

             }
         }
         
         return profiles;
         
     }
     
     /**
      * Builds the three dewpoint profiles in the same order as getTemperatureProfiles, but on the
      * effective pressure levels. Each is cut at the cap pressure EdgeUtils derives from the
      * matching temperature profile and at the surface, then marked type 3; without data all three
      * are null.
      */
     public Profile[] getDewpointProfiles() {
         
         Profile[] profiles=new Profile[3];
         
         profiles[0]=null;
         
         if(!containsData()) {
             
             for(int index=0;index<3;index++)
                 profiles[index]=null;
             
         } else {
         
             float surface_pressure=getSurfacePressure();

             String profile_name=getPlatformDescription();

             profiles[0]=new Profile(
                     0,
                     profile_name,
                     0,
                     Color.black,
                     1,
                     1);

             float[] pressure=getEffectivePressureLevels();
             float[] dewpoint=getRetrievedDewpoints();

             for(int index=0;index<dewpoint.length;index++)
                 if(dewpoint[index]!=-32768f)
                     profiles[0].addItem(pressure[index],dewpoint[index]);

             // The cap is computed from the retrieved temperatures paired by index with effective
             // pressures, the same array the dewpoints were plotted on.
             float min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(pressure,getRetrievedTemps());
             profiles[0].cleanProfile(min_pressure_to_display,surface_pressure);

             profile_name="   MW";

             profiles[1]=new Profile(
                        0,
                        profile_name,
                        0,
                        Color.black,
                        1,
                        1);

             float[] imit_dewpoint=getMITDewpoints();

             for(int index=0;index<imit_dewpoint.length;index++)
                 if(imit_dewpoint[index]!=-32768f)
                    profiles[1].addItem(pressure[index],imit_dewpoint[index]);

             min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(pressure,getMITTemps());
             profiles[1].cleanProfile(min_pressure_to_display,surface_pressure);

             profile_name="   1st Guess";

             profiles[2]=new Profile(
                        0,
                        profile_name,
                        0,
                        Color.black,
                        1,
                        1);

             float[] first_guess_dewpoint=getFGDewpoints();

             for(int index=0;index<first_guess_dewpoint.length;index++)
                 if(first_guess_dewpoint[index]!=-32768f)
                     profiles[2].addItem(pressure[index],first_guess_dewpoint[index]);

             min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(pressure,getFGTemps());
             profiles[2].cleanProfile(min_pressure_to_display,surface_pressure);

            for(int index=0;index<profiles.length;index++)
               profiles[index].setProfileType(3);
             
         }
         
         return profiles;
         
     }
     
      /**
       * Same as getDewpointProfiles but with water vapor mixing ratios and profile type 2; all
       * three entries are set to null up front, so the no-data case needs no branch.
       */
      public Profile[] getWaterVaporProfiles() {
         
         Profile[] profiles=new Profile[3];
         
         for(int index=0;index<profiles.length;index++)
             profiles[index]=null;
         
         if(containsData()) {
         
             float surface_pressure=getSurfacePressure();

             String profile_name=getPlatformDescription();

             profiles[0]=new Profile(
                     0,
                     profile_name,
                     0,
                     Color.black,
                     1,
                     1);

             float[] vapor_volume_mixing_ratio=getRetrievedWaterVapor();
             float[] pressure=getEffectivePressureLevels();

             for(int index=0;index<vapor_volume_mixing_ratio.length;index++)
                 if(vapor_volume_mixing_ratio[index]!=-32768f)
                     profiles[0].addItem(pressure[index],vapor_volume_mixing_ratio[index]);

             float min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(pressure,getRetrievedTemps());
             profiles[0].cleanProfile(min_pressure_to_display,surface_pressure);

             profile_name="   MW";

             profiles[1]=new Profile(
                        0,
                        profile_name,
                        0,
                        Color.black,
                        1,
                        1);

             float[] imit_vapor_volume_mixing_ratio=getMITWaterVapor();

             for(int index=0;index<imit_vapor_volume_mixing_ratio.length;index++)
                 if(imit_vapor_volume_mixing_ratio[index]!=-32768f)
                    profiles[1].addItem(pressure[index],imit_vapor_volume_mixing_ratio[index]);

             min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(pressure,getMITTemps());
             profiles[1].cleanProfile(min_pressure_to_display,surface_pressure);

             profile_name="   1st Guess";

             profiles[2]=new Profile(
                        0,
                        profile_name,
                        0,
                        Color.black,
                        1,
                        1);

             float[] first_guess_vapor_volume_mixing_ratio=getFGWaterVapor();

             for(int index=0;index<first_guess_vapor_volume_mixing_ratio.length;index++)
                 if(first_guess_vapor_volume_mixing_ratio[index]!=-32768f)
                     profiles[2].addItem(pressure[index],first_guess_vapor_volume_mixing_ratio[index]);

             min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(pressure,getFGTemps());
             profiles[2].cleanProfile(min_pressure_to_display,surface_pressure);

            for(int index=0;index<profiles.length;index++)
               profiles[index].setProfileType(2);
             
         }
         
         return profiles;
         
     }
     
     /**
      * K value per reference-profile level is |profile value interpolated to that pressure minus reference
      * value| / uncertainty. Example: 250.0 against 248.5 with uncertainty 0.5 gives 3.0. The
      * result has one slot per temperature profile. Slots stay null for missing profiles, and all
      * stay null when there is no data or reference_profile is null. Levels where any input is -32768
      * are left out.
      */
     public Profile[] getTemperatureKProfiles(Profile reference_profile) {
         
         Profile[] temperature_k_profiles=null;
         Profile[] temperature_profiles=getTemperatureProfiles();
         temperature_k_profiles=new Profile[temperature_profiles.length];
         
         if(containsData()) {
         
             if(reference_profile!=null) {

                 float surface_pressure=getSurfacePressure();

                 float[] pressure=reference_profile.getPressures();
                 float[] reference_values=reference_profile.getValues();
                 float[] uncertainties=reference_profile.getUncertainties();

                 for(int index=0;index<temperature_profiles.length;index++) {

                     if(temperature_profiles[index]!=null) {

                         String name="K Temperature";

                         temperature_k_profiles[index]=
                                 new Profile(
                                 0,
                                 name,
                                 0,
                                 Color.black,
                                 1,
                                 1);

                         // profile values interpolated onto the reference profile's pressures
                         float[] interpolated_values=PressureConverter.interpolateLevelData(
                                 pressure,
                                 temperature_profiles[index].getPressures(),
                                 temperature_profiles[index].getValues());

                         // One K value per reference level: the loop runs over the reference
                         // pressures, so the reference arrays set the output length, and the
                         // interpolated array has to match them index by index.
                         for(int index1=0;index1<pressure.length;index1++) {

                             float kvalue=-32768f;

                             if(reference_values[index1]!=-32768f 
                                        && interpolated_values[index1]!=-32768f 
                                        && uncertainties[index1]!=-32768f)
                                 kvalue=Math.abs(interpolated_values[index1]-reference_values[index1])/uncertainties[index1];

                             if(kvalue!=-32768f)
                                 temperature_k_profiles[index].addItem(pressure[index1],kvalue);

                         }

                         temperature_k_profiles[index].cleanProfile(surface_pressure);
                         
                         temperature_k_profiles[index].setProfileType(1);

                     }

                 }

             }
             
         }
         
         return temperature_k_profiles;
         
     }

     /**
      * Same as getTemperatureKProfiles, except each reference value is first passed through
      * EdgeUtils.convertToMixingRatio with its own pressure before it is compared.
      */
     public Profile[] getMoistureKProfiles(Profile reference_profile) {
         
         Profile[] moisture_k_profiles=null;
         Profile[] moisture_profiles=getWaterVaporProfiles();
         moisture_k_profiles=new Profile[moisture_profiles.length];
         
         if(containsData()) {
         
             if(reference_profile!=null) {

                 float surface_pressure=getSurfacePressure();

                 float[] pressure=reference_profile.getPressures();
                 float[] reference_values=reference_profile.getValues();
                 float[] uncertainties=reference_profile.getUncertainties();

                 for(int index=0;index<moisture_profiles.length;index++) {

                     if(moisture_profiles[index]!=null) {

                         String name="K Moisture";

                         moisture_k_profiles[index]=
                                 new Profile(
                                 0,
                                 name,
                                 0,
                                 Color.black,
                                 1,
                                 2);

                         // profile values interpolated onto the reference profile's pressures
                         float[] interpolated_values=PressureConverter.interpolateLevelData(
                                 pressure,
                                 moisture_profiles[index].getPressures(),
                                 moisture_profiles[index].getValues());

                         for(int index1=0;index1<pressure.length;index1++) {

                             float kvalue=-32768f;
                             float mixing_ratio=-32768f;

                             if(reference_values[index1]!=-32768f)
                                mixing_ratio=EdgeUtils.convertToMixingRatio(pressure[index1],reference_values[index1]);

                             if(mixing_ratio!=-32768f 
                                        && interpolated_values[index1]!=-32768f 
                                        && uncertainties[index1]!=-32768f)
                                 kvalue=Math.abs(interpolated_values[index1]-mixing_ratio)/uncertainties[index1];

                             if(kvalue!=-32768f)
                                 moisture_k_profiles[index].addItem(pressure[index1],kvalue);

                         }

                         moisture_k_profiles[index].cleanProfile(surface_pressure);
                         
                         moisture_k_profiles[index].setProfileType(2);

                     }

                 }

             }
             
         }
         
         return moisture_k_profiles;
         
     }
     
     /**
      * Returns ten values in a fixed order: level pressures, temperatures, a fill array, effective
      * pressures, dewpoints, the same fill array again, surface pressure, total precipitable
      * water, a pass flag and the instrument label. ALL, AVAILABILITY and RETRIEVAL_MODE pick the
      * retrieved values, 5 the getMITTemps values and 2 the first-guess values; 2 and 5 are the
      * same numbers as QC and TERRAIN. Any other value returns null.
      */
     public Vector getDataForVstats(int retrieval_type) {
         
         Vector vstat_basic_vector=null;
         
         float[] pressure_levels=getPressureLevels();
         float[] effective_levels=getEffectivePressureLevels();
         float[] fill_array=new float[pressure_levels.length];
         Arrays.fill(fill_array,-32768f);
         float surface_pressure=getSurfacePressure();
         float total_precipitable_water=getTPW();
         
         if(retrieval_type==ALL 
                 || retrieval_type==AVAILABILITY 
                 || retrieval_type==RETRIEVAL_MODE) {
             
            vstat_basic_vector=new Vector(10);
         
            float[] temperature=getRetrievedTemps();
            float[] dewpoint=getRetrievedDewpoints();
            
            boolean qc=false;
            
            // Retrieved and first-guess rows pass only on flag 0; the 5 branch below passes on
            // flags 0, 1, 4, 16 and 17.
            if(buffer[16]==0)
                qc=true;
            
            vstat_basic_vector.add(pressure_levels);
            vstat_basic_vector.add(temperature);
            // Both uncertainty slots hold one shared all-missing array, so a caller writing into
            // one of them changes both.
            vstat_basic_vector.add(fill_array);
            vstat_basic_vector.add(effective_levels);
            vstat_basic_vector.add(dewpoint);
            vstat_basic_vector.add(fill_array);
            vstat_basic_vector.add(surface_pressure);
            vstat_basic_vector.add(total_precipitable_water);
            vstat_basic_vector.add(qc);
            vstat_basic_vector.add("IASI");
            
         } else if(retrieval_type==5) {
             
             vstat_basic_vector=new Vector(10);
             
             float[] temperature=getMITTemps();
             float[] dewpoint=getMITDewpoints();
             
             boolean qc=true;
             
             if(buffer[16]!=0 && buffer[16]!=1 && buffer[16]!=4 && buffer[16]!=16 && buffer[16]!=17)
                 qc=false;
             
             vstat_basic_vector.add(pressure_levels);
             vstat_basic_vector.add(temperature);
             vstat_basic_vector.add(fill_array);
             vstat_basic_vector.add(effective_levels);
             vstat_basic_vector.add(dewpoint);
             vstat_basic_vector.add(fill_array);
             vstat_basic_vector.add(surface_pressure);
             vstat_basic_vector.add(total_precipitable_water);
             vstat_basic_vector.add(qc);
             vstat_basic_vector.add("IASI");
             
         } else if(retrieval_type==2) {
             
             vstat_basic_vector=new Vector(10);
             
             float[] temperature=getFGTemps();
             float[] dewpoint=getFGDewpoints();
             
             boolean qc=false;
             
             if(buffer[16]==0)
                 qc=true;
             
             vstat_basic_vector.add(pressure_levels);
             vstat_basic_vector.add(temperature);
             vstat_basic_vector.add(fill_array);
             vstat_basic_vector.add(effective_levels);
             vstat_basic_vector.add(dewpoint);
             vstat_basic_vector.add(fill_array);
             vstat_basic_vector.add(surface_pressure);
             vstat_basic_vector.add(total_precipitable_water);
             vstat_basic_vector.add(qc);
             vstat_basic_vector.add("IASI");
             
         }
              
         return vstat_basic_vector;
         
     }
     
     public VstatProfileData getVstatProfileData(Group current_group, int profile_code, int record_number) {
         
         return null;
         
     }
     
     /**
      * Returns a filled VstatProfileData for retrieval_type 0, 1 or 2, meaning the retrieved,
      * getMITTemps and first-guess values, and an empty default instance otherwise or when the
      * record has no data. Uncertainties are always missing. Relative humidity is computed from
      * the raw arrays first; then temperatures with pressure greater than the surface, and
      * moisture values above the cap pressure or greater than the surface, are set to -32768.
      */
     public VstatProfileData getVstatProfileData(int retrieval_type) {
         
         VstatProfileData profile_data=new VstatProfileData();
         
         int[] profile_types=getProfileTypes();
         
         if(contains_data==true && retrieval_type>=0 && retrieval_type<profile_types.length) {
         
             float latitude=getLatitude();
             float longitude=getLongitude();
             int date=getDate();
             int time=getTime();
             int sea_land=getSeaNonSea();


             float[] temperature_pressures=getPressureLevels();
             float[] temperatures=null;

             if(retrieval_type==0) {
                 temperatures=getRetrievedTemps();
             } else if(retrieval_type==1) {
                 temperatures=getMITTemps();
             } else if(retrieval_type==2) {
                 temperatures=getFGTemps();
             }

             float[] temperature_uncertainties=new float[temperature_pressures.length];
             Arrays.fill(temperature_uncertainties,-32768f);

             float[] moisture_pressures=getEffectivePressureLevels();
             float[] vapor_volume_mixing_ratios=null;

             if(retrieval_type==0) {
                 vapor_volume_mixing_ratios=getRetrievedWaterVapor();
             } else if(retrieval_type==1) {
                 vapor_volume_mixing_ratios=getMITWaterVapor();
             } else if(retrieval_type==2) {
                 vapor_volume_mixing_ratios=getFGWaterVapor();
             }

             float[] moisture_uncertainties=new float[moisture_pressures.length];
             Arrays.fill(moisture_uncertainties,-32768f);

             float[] relative_humidities=null;

             float surface_pressure=getSurfacePressure();

                // Computed before the masking loops, so humidities come from unmasked inputs and
                // are then masked in step with the mixing ratios.
                relative_humidities=EdgeUtils.computeRelativeHumidities(
                       temperature_pressures,
                       temperatures,
                       moisture_pressures,
                       vapor_volume_mixing_ratios,
                       surface_pressure);

                for(int index=0;index<temperature_pressures.length;index++)
                    if(surface_pressure!=-32768f && temperature_pressures[index]>surface_pressure) {
                     temperatures[index]=-32768f;
                     temperature_uncertainties[index]=-32768f;
                }

                // The cap comes from the temperatures already masked at the surface, so levels
                // removed above do not feed it.
                float min_pressure_to_display=EdgeUtils.getMoistureProfileCapPressure(temperature_pressures,temperatures);

                for(int index1=0;index1<moisture_pressures.length;index1++)
                    if(moisture_pressures[index1]<min_pressure_to_display 
                               || (surface_pressure!=-32768f && moisture_pressures[index1]>surface_pressure)) {
                        vapor_volume_mixing_ratios[index1]=-32768f;
                        moisture_uncertainties[index1]=-32768f;
                        relative_humidities[index1]=-32768f;
                    }

             profile_data=new VstatProfileData(latitude,
                     longitude,
                     date,
                     time,
                     sea_land,
                     "",
                     temperature_pressures,
                     temperatures,
                     temperature_uncertainties,
                     moisture_pressures,
                     vapor_volume_mixing_ratios,
                     moisture_uncertainties,
                     moisture_pressures,
                     relative_humidities,
                     surface_pressure,
                     -32768f,
                     -32768f);
             
         }
         
         return profile_data;
         
     }

     /**
      * Builds a NarcsData with one temperature and one moisture profile per requested source code,
      * in the order of sources. Codes 0, 1 and 4 take the retrieved profiles, 2 the first-guess
      * ones and 5 the getMITTemps ones; any other code adds two nulls and keeps its default flag.
      * Profiles are null when the record has no data, and quality is 0 for pass and 1 for fail.
      */
     public NarcsData getDataForNarcs(int[] sources) {
         
         float latitude=getLatitude();
         float longitude=getLongitude();
         String granule_name=null;
         int granule_number=-32768;
         int sea_nonsea=getSeaNonSea();
         int[] quality_flags=null;
         quality_flags=new int[sources.length];
         // Default flags are all 0 when getQCFlag passes and all 1 otherwise; each recognized
         // source then overwrites its own entry.
         Arrays.fill(quality_flags,0);
         if(!getQCFlag())
             Arrays.fill(quality_flags,1);
         float surface_pressure=getSurfacePressure();
         Vector temperatures=new Vector();
         Vector moistures=new Vector();
         Profile[] temperature_profiles=getTemperatureProfiles();
         Profile[] moisture_profiles=getWaterVaporProfiles();
         for(int index=0;index<sources.length;index++) {
             
             if(sources[index]==1) {
                         
                 temperatures.add(temperature_profiles[0]);
                 moistures.add(moisture_profiles[0]);

                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else if(sources[index]==2) {
                 
                 temperatures.add(temperature_profiles[2]);
                 moistures.add(moisture_profiles[2]);
                 
                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else if(sources[index]==4) {
                 
                 temperatures.add(temperature_profiles[0]);
                 moistures.add(moisture_profiles[0]);
                 
                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                     
             } else if(sources[index]==5) {
                 
                 temperatures.add(temperature_profiles[1]);
                 moistures.add(moisture_profiles[1]);
                 
                 // Source 5 passes on flags 0, 1, 4, 16 and 17; every other recognized source
                 // passes only on flag 0.
                 if(buffer[16]==0 || buffer[16]==1 || buffer[16]==4 || buffer[16]==16 || buffer[16]==17)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else if(sources[index]==0) {
                 
                 temperatures.add(temperature_profiles[0]);
                 moistures.add(moisture_profiles[0]);

                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else {
                 
                 temperatures.add(null);
                 moistures.add(null);
                 
             }
             
         }
         
         NarcsData narcs_data=
               new NarcsData(
                      contains_data,
                      getQCFlag(),
                      latitude,
                      longitude,
                      granule_name,
                      granule_number,
                      sea_nonsea,
                      quality_flags,
                      surface_pressure,
                      sources,
                      temperatures,
                      moistures);
                      
         return narcs_data;
         
     }
    
     /**
      * Same as getDataForNarcs(int[]) with sources taken from getProfileTypes, 1, 5 and 2, so the
      * three profiles come out in order, plus date, time, a zenith flag and total precipitable
      * water.
      */
     public NarcsData getDataForNarcs() {
         
         int[] sources=getProfileTypes();
         
         float latitude=getLatitude();
         float longitude=getLongitude();
         int date=getDate();
         int time=getTime();

         String granule_name=null;
         int granule_number=-32768;
         int sea_nonsea=getSeaNonSea();
         int zenith_flag=-32768;
         // Same rule as the day/night code in extractData: a scaled value below 90 gives 1,
         // otherwise 0, and missing stays -32768.
         if(buffer[19]!=-32768) {
             if(buffer[19]/128f<90)
                 zenith_flag=1;
             else
                 zenith_flag=0;
         }
         int[] quality_flags=null;

         quality_flags=new int[sources.length];
         Arrays.fill(quality_flags,0);
         if(!getQCFlag())
             Arrays.fill(quality_flags,1);
         
         float surface_pressure=getSurfacePressure();
         float total_precipitiable_water=getTPW();
         Vector temperatures=new Vector();
         Vector moistures=new Vector();
         Profile[] temperature_profiles=getTemperatureProfiles();
         Profile[] moisture_profiles=getWaterVaporProfiles();
         for(int index=0;index<sources.length;index++) {
             
             if(sources[index]==1) {
                         
                 temperatures.add(temperature_profiles[0]);
                 moistures.add(moisture_profiles[0]);

                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else if(sources[index]==2) {
                 
                 temperatures.add(temperature_profiles[2]);
                 moistures.add(moisture_profiles[2]);
                 
                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else if(sources[index]==4) {
                 
                 temperatures.add(temperature_profiles[0]);
                 moistures.add(moisture_profiles[0]);
                 
                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                     
             } else if(sources[index]==5) {
                 
                 temperatures.add(temperature_profiles[1]);
                 moistures.add(moisture_profiles[1]);
                 
                 if(buffer[16]==0 || buffer[16]==1 || buffer[16]==4 || buffer[16]==16 || buffer[16]==17)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else if(sources[index]==0) {
                 
                 temperatures.add(temperature_profiles[0]);
                 moistures.add(moisture_profiles[0]);

                 if(buffer[16]==0)
                     quality_flags[index]=0;
                 else
                     quality_flags[index]=1;
                 
             } else {
                 
                 temperatures.add(null);
                 moistures.add(null);
                 
             }//end sources if/else
             
         }//end for sources
         
         NarcsData narcs_data=
               new NarcsData(
                      contains_data,
                      getQCFlag(),
                      latitude,
                      longitude,
                      date,
                      time,
                      granule_name,
                      granule_number,
                      sea_nonsea,
                      zenith_flag,
                      quality_flags,
                      surface_pressure,
                      sources,
                      temperatures,
                      moistures,
                      total_precipitiable_water);
                      
         return narcs_data;
         
     }
     
     
     /**
      * Fixed table of 100 level pressures, ascending with index. Index i pairs with buffer slot
      * 650+i for temperatures, and it is also the level compared with the surface pressure when
      * masking moisture values. Every index is assigned after the fill, so no entry stays -32768.
      */
     private float[] getPressureLevels() {
         
         float[] pressure=new float[100];
         Arrays.fill(pressure,-32768f);
         
         pressure[0]=0.016f;
         pressure[1]=0.038f;
         pressure[2]=0.076f;
         pressure[3]=0.136f;
         pressure[4]=0.224f;
         pressure[5]=0.345f;
         pressure[6]=0.506f;
         pressure[7]=0.713f;
         pressure[8]=0.975f;
         pressure[9]=1.297f;
         pressure[10]=1.687f;
         pressure[11]=2.152f;
         pressure[12]=2.7f;
         pressure[13]=3.339f;
         pressure[14]=4.077f;
         pressure[15]=4.92f;
         pressure[16]=5.877f;
         pressure[17]=6.956f;
         pressure[18]=8.165f;
         pressure[19]=9.511f;
         pressure[20]=11f;
         pressure[21]=12.6f;
         pressure[22]=14.4f;
         pressure[23]=16.4f;
         pressure[24]=18.5f;
         pressure[25]=20.9f;
         pressure[26]=23.4f;
         pressure[27]=26.1f;
         pressure[28]=29.1f;
         pressure[29]=32.2f;
         pressure[30]=35.6f;
         pressure[31]=39.2f;
         pressure[32]=43.1f;
         pressure[33]=47.1f;
         pressure[34]=51.5f;
         pressure[35]=56.1f;
         pressure[36]=60.9f;
         pressure[37]=66.1f;
         pressure[38]=71.5f;
         pressure[39]=77.2f;
         pressure[40]=83.2f;
         pressure[41]=89.5f;
         pressure[42]=96.1f;
         pressure[43]=103f;
         pressure[44]=110.2f;
         pressure[45]=117.7f;
         pressure[46]=125.6f;
         pressure[47]=133.8f;
         pressure[48]=142.3f;
         pressure[49]=151.2f;
         pressure[50]=160.4f;
         pressure[51]=170f;
         pressure[52]=180f;
         pressure[53]=190.3f;
         pressure[54]=200.9f;
         pressure[55]=212f;
         pressure[56]=223.4f;
         pressure[57]=235.2f;
         pressure[58]=247.4f;
         pressure[59]=259.9f;
         pressure[60]=272.9f;
         pressure[61]=286.2f;
         pressure[62]=300f;
         pressure[63]=314.1f;
         pressure[64]=328.6f;
         pressure[65]=343.6f;
         pressure[66]=358.9f;
         pressure[67]=374.7f;
         pressure[68]=390.8f;
         pressure[69]=407.4f;
         pressure[70]=424.4f;
         pressure[71]=441.8f;
         pressure[72]=459.7f;
         pressure[73]=477.9f;
         pressure[74]=496.6f;
         pressure[75]=515.7f;
         pressure[76]=535.2f;
         pressure[77]=555.1f;
         pressure[78]=575.5f;
         pressure[79]=596.3f;
         pressure[80]=617.5f;
         pressure[81]=639.1f;
         pressure[82]=661.1f;
         pressure[83]=683.6f;
         pressure[84]=706.5f;
         pressure[85]=729.8f;
         pressure[86]=753.6f;
         pressure[87]=777.7f;
         pressure[88]=802.3f;
         pressure[89]=827.3f;
         pressure[90]=852.7f;
         pressure[91]=878.6f;
         pressure[92]=904.8f;
         pressure[93]=931.5f;
         pressure[94]=958.5f;
         pressure[95]=986f;
         pressure[96]=1013.9f;
         pressure[97]=1042.2f;
         pressure[98]=1070.9f;
         pressure[99]=1100f;
         
         return pressure;
         
     }
     
     /**
      * Fixed table of 100 effective pressures, ascending with index; moisture values at index i
      * are plotted and converted at entry i, while masking against the surface still uses
      * getPressureLevels.
      */
     private float[] getEffectivePressureLevels() {
         
         float[] pressure=new float[100];
         Arrays.fill(pressure,-32768f);
         
         pressure[0]=0.005f;
         pressure[1]=0.025f;
         pressure[2]=0.055f;
         pressure[3]=0.103f;
         pressure[4]=0.176f;
         pressure[5]=0.280f;
         pressure[6]=0.420f;
         pressure[7]=0.604f;
         pressure[8]=0.837f;
         pressure[9]=1.128f;
         pressure[10]=1.484f;
         pressure[11]=1.910f;
         pressure[12]=2.416f;
         pressure[13]=3.008f;
         pressure[14]=3.696f;
         pressure[15]=4.485f;
         pressure[16]=5.384f;
         pressure[17]=6.401f;
         pressure[18]=7.544f;
         pressure[19]=8.821f;
         pressure[20]=10.238f;
         pressure[21]=11.782f;
         pressure[22]=13.480f;
         pressure[23]=15.378f;
         pressure[24]=17.429f;
         pressure[25]=19.676f;
         pressure[26]=22.127f;
         pressure[27]=24.725f;
         pressure[28]=27.573f;
         pressure[29]=30.624f;
         pressure[30]=33.872f;
         pressure[31]=37.371f;
         pressure[32]=41.119f;
         pressure[33]=45.070f;
         pressure[34]=49.267f;
         pressure[35]=53.767f;
         pressure[36]=58.467f;
         pressure[37]=63.465f;
         pressure[38]=68.765f;
         pressure[39]=74.314f;
         pressure[40]=80.163f;
         pressure[41]=86.312f;
         pressure[42]=92.761f;
         pressure[43]=99.510f;
         pressure[44]=106.559f;
         pressure[45]=113.909f;
         pressure[46]=121.607f;
         pressure[47]=129.657f;
         pressure[48]=138.006f;
         pressure[49]=146.705f;
         pressure[50]=155.755f;
         pressure[51]=165.153f;
         pressure[52]=174.952f;
         pressure[53]=185.102f;
         pressure[54]=195.552f;
         pressure[55]=206.400f;
         pressure[56]=217.650f;
         pressure[57]=229.249f;
         pressure[58]=241.249f;
         pressure[59]=253.599f;
         pressure[60]=266.347f;
         pressure[61]=279.497f;
         pressure[62]=293.046f;
         pressure[63]=306.996f;
         pressure[64]=321.295f;
         pressure[65]=336.044f;
         pressure[66]=351.195f;
         pressure[67]=366.743f;
         pressure[68]=382.693f;
         pressure[69]=399.042f;
         pressure[70]=415.842f;
         pressure[71]=433.042f;
         pressure[72]=450.691f;
         pressure[73]=468.742f;
         pressure[74]=487.191f;
         pressure[75]=506.090f;
         pressure[76]=525.389f;
         pressure[77]=545.089f;
         pressure[78]=565.238f;
         pressure[79]=585.838f;
         pressure[80]=606.838f;
         pressure[81]=628.238f;
         pressure[82]=650.039f;
         pressure[83]=672.288f;
         pressure[84]=694.988f;
         pressure[85]=718.086f;
         pressure[86]=741.637f;
         pressure[87]=765.586f;
         pressure[88]=789.936f;
         pressure[89]=814.735f;
         pressure[90]=839.935f;
         pressure[91]=865.586f;
         pressure[92]=891.635f;
         pressure[93]=918.085f;
         pressure[94]=944.936f;
         pressure[95]=972.184f;
         pressure[96]=1000.000f;
         pressure[97]=1027.987f;
         pressure[98]=1056.486f;
         pressure[99]=1085.384f;    
         
         return pressure;
         
     }
     
     /**
      * Temperature at level i is buffer[650+i] / 64, so 16000 gives 250.0; missing slots and
      * levels whose pressure is greater than the surface pressure stay -32768. With a missing
      * surface pressure no level is dropped.
      */
     private float[] getRetrievedTemps() {
         
         float[] temperature=new float[100];
         Arrays.fill(temperature,-32768f);
         
         float[] pressure=getPressureLevels();
         float surface_pressure=getSurfacePressure();
         
         for(int index=0;index<100;index++) {
             
             if(buffer[index+650]!=-32768)
                 temperature[index]=buffer[index+650]/64f;
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 temperature[index]=-32768f;
             
         }
         
         return temperature;
         
     }
     
     /**
      * Same decoding as getRetrievedTemps, on the block starting at 750.
      */
     private float[] getMITTemps() {
         
         float[] temperature=new float[100];
         Arrays.fill(temperature,-32768f);
         
         float[] pressure=getPressureLevels();
         float surface_pressure=getSurfacePressure();
         
         for(int index=0;index<100;index++) {
             
             if(buffer[index+750]!=-32768)
                 temperature[index]=buffer[index+750]/64f;
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 temperature[index]=-32768f;
             
         }
         
         return temperature;
         
     }
     
     /**
      * Same decoding as getRetrievedTemps, on the block starting at 850.
      */
     private float[] getFGTemps() {
         
         float[] temperature=new float[100];
         Arrays.fill(temperature,-32768f);
         
         float[] pressure=getPressureLevels();
         float surface_pressure=getSurfacePressure();
         
         for(int index=0;index<100;index++) {
             
             if(buffer[index+850]!=-32768)
                 temperature[index]=buffer[index+850]/64f;
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 temperature[index]=-32768f;
             
         }
         
         return temperature;
         
     }
     
     /**
      * Water vapor at level i is exp(buffer[950+i] / 1024): raw 0 gives 1.0 and raw 2048 gives
      * about 7.389. Results under 0.001, such as raw -7168 giving about 0.00091, become missing; a
      * missing slot keeps -32768, which is also under 0.001. Levels with pressure greater than the
      * surface are dropped as well.
      */
     private float[] getRetrievedWaterVapor() {
         
         float[] vapor=new float[100];
         Arrays.fill(vapor,-32768f);
         
         float surface_pressure=getSurfacePressure();
         float[] pressure=getPressureLevels(); 
         
         for(int index=0;index<100;index++) {
             
             if(buffer[index+950]!=-32768)
                 vapor[index]=(float)(Math.exp(buffer[index+950]/1024.0));
             
             if(vapor[index]<.001f)
                 vapor[index]=-32768f;
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 vapor[index]=-32768f;
             
         }
         
         return vapor;
         
     }
     
     /**
      * Same decoding as getRetrievedWaterVapor, on the block starting at 1050.
      */
     private float[] getMITWaterVapor() {
         
         float[] vapor=new float[100];
         Arrays.fill(vapor,-32768f);
         
         float surface_pressure=getSurfacePressure();
         float[] pressure=getPressureLevels(); 
         
         for(int index=0;index<100;index++) {
             
             if(buffer[index+1050]!=-32768)
                 vapor[index]=(float)(Math.exp(buffer[index+1050]/1024.0));
             
             if(vapor[index]<.001f)
                 vapor[index]=-32768f;
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 vapor[index]=-32768f;
             
         }
         
         return vapor;
         
     }
     
     /**
      * Same decoding as getRetrievedWaterVapor, on the block starting at 1150.
      */
     private float[] getFGWaterVapor() {
         
         float[] vapor=new float[100];
         Arrays.fill(vapor,-32768f);
         
         float surface_pressure=getSurfacePressure();
         float[] pressure=getPressureLevels(); 
         
         for(int index=0;index<100;index++) {
             
             if(buffer[index+1150]!=-32768)
                 vapor[index]=(float)(Math.exp(buffer[index+1150]/1024.0));
             
             if(vapor[index]<.001f)
                 vapor[index]=-32768f;
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 vapor[index]=-32768f;
             
         }
         
         return vapor;
         
     }
         
     /**
      * Converts each present mixing ratio to a dewpoint with EdgeUtils.convertToDewPoint at the
      * matching effective pressure, then drops levels whose standard pressure is greater than the
      * surface pressure.
      */
     private float[] getRetrievedDewpoints() {
         
         float[] dewpoint=new float[100];
         Arrays.fill(dewpoint,-32768f);
         
         float[] vapor_volume_mixing_ratio=getRetrievedWaterVapor();
         float[] effective_pressure=getEffectivePressureLevels();
         float surface_pressure=getSurfacePressure();
         float[] pressure=getPressureLevels();
         
         for(int index=0;index<100;index++) {
             
             if(vapor_volume_mixing_ratio[index]!=-32768f)
                dewpoint[index]=EdgeUtils.convertToDewPoint(vapor_volume_mixing_ratio[index],effective_pressure[index]);
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 dewpoint[index]=-32768f;
             
         }
         
         return dewpoint;
         
     }
     
     /**
      * Same conversion, fed by getMITWaterVapor.
      */
     private float[] getMITDewpoints() {
         
         float[] dewpoint=new float[100];
         Arrays.fill(dewpoint,-32768f);
         
         float[] vapor_volume_mixing_ratio=getMITWaterVapor();
         float[] effective_pressure=getEffectivePressureLevels();
         float surface_pressure=getSurfacePressure();
         float[] pressure=getPressureLevels();
         
         for(int index=0;index<100;index++) {
             
             if(vapor_volume_mixing_ratio[index]!=-32768f)
                dewpoint[index]=EdgeUtils.convertToDewPoint(vapor_volume_mixing_ratio[index],effective_pressure[index]);
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 dewpoint[index]=-32768f;
             
         }
         
         return dewpoint;
         
     }
     
     /**
      * Same conversion, fed by getFGWaterVapor.
      */
     private float[] getFGDewpoints() {
         
         float[] dewpoint=new float[100];
         Arrays.fill(dewpoint,-32768f);
         
         float[] vapor_volume_mixing_ratio=getFGWaterVapor();
         float[] effective_pressure=getEffectivePressureLevels();
         float surface_pressure=getSurfacePressure();
         float[] pressure=getPressureLevels();
         
         for(int index=0;index<100;index++) {
             
             if(vapor_volume_mixing_ratio[index]!=-32768f)
                dewpoint[index]=EdgeUtils.convertToDewPoint(vapor_volume_mixing_ratio[index],effective_pressure[index]);
             
             if(surface_pressure!=-32768f
                        && pressure[index]>surface_pressure)
                 dewpoint[index]=-32768f;
             
         }
         
         return dewpoint;
         
     }
     
     /**
      * Passes the retrieved mixing ratios and effective pressures to EdgeUtils.calculateTPW with
      * -32768 for both surface and clip pressure, so this record's surface pressure does not reach
      * that call.
      */
     private float getTPW() {
         
         float[] vapor=getRetrievedWaterVapor();
         float[] pressure=getEffectivePressureLevels();
         float surface_pressure=-32768f;
         float clip_pressure=-32768f;
         float tpw=EdgeUtils.calculateTPW(vapor,pressure,surface_pressure,clip_pressure);
         
         return tpw;
         
     }
     
     /**
      * Returns the live date arrays rather than copies, so later range updates show through a
      * vector already handed out, and a caller writing into them changes this record's range.
      */
     public Vector getPlatformDateRange() {
         
         Vector date_vector=new Vector(2);
         
         date_vector.addElement(earliest_data);
         date_vector.addElement(latest_data);
         
         return date_vector;
         
     }
     
     /**
      * Rereads the date and time column files in slices and widens the stored range with every
      * pair whose date is above 0 and whose time is at least 0, a stricter test than
      * updateDateRange uses. The range only grows. A file with fewer than number_of_records values
      * throws EOFException, which is printed, keeping whatever was merged before it.
      */
     public Vector getUpdatedDateRange(int number_of_records) {
         
        try {
             
            DataInputStream date_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(date_filename))));
            DataInputStream time_input_stream=new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(time_filename))));
         
            int index=0;
            int sub_index;
            byte[] date_byte_buffer;
            byte[] time_byte_buffer;

            int date;
            int time;
                
            while(index<number_of_records) {
              
                sub_index=BUFFER_SIZE;
                if(index+BUFFER_SIZE>number_of_records)
                    sub_index=number_of_records-index;

                // Each int takes 4 bytes, so a 100-record slice reads 400 bytes from each file;
                // both streams advance together, which keeps each date paired with its time.
                date_byte_buffer=new byte[sub_index*4];
                time_byte_buffer=new byte[sub_index*4];
                date_input_stream.readFully(date_byte_buffer);
                time_input_stream.readFully(time_byte_buffer);
                DataInputStream date_byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(date_byte_buffer));
                DataInputStream time_byte_array_input_stream=new DataInputStream(new ByteArrayInputStream(time_byte_buffer));
                
                for(int counter=0;counter<sub_index;counter++) {
                    
                    date=date_byte_array_input_stream.readInt();
                    time=time_byte_array_input_stream.readInt();
                    
                    if(date>0 && time>=0) {
                        
                        if(earliest_data[0]==-32768
                                || date<earliest_data[0]
                                || (date==earliest_data[0] && time<earliest_data[1])) {
                            
                            earliest_data[0]=date;
                            earliest_data[1]=time;
                            
                        }
                        
                        if(latest_data[0]==-32768
                                || date>latest_data[0]
                                || (date==latest_data[0] && time>latest_data[1])) {
                            
                            latest_data[0]=date;
                            latest_data[1]=time;
                            
                        }
                         
                    }
                    
                    index++;
                    
                }
                 
            }
            
            date_input_stream.close();
            time_input_stream.close();
           
        
        } catch(IOException ioe) {
            
            ioe.printStackTrace();
            
        }
        
        return getPlatformDateRange();
        
     }
       
     /**
      * One row of five strings, description, latitude, longitude, date, and time followed by Z,
      * when the record has data; otherwise the vector is empty.
      */
     public Vector getPlatformCollocationInfo() {
         
         Vector collocation_info=new Vector();
         
         if(containsData()) {
             
             Vector row_vector=new Vector(5);
             row_vector.add(getPlatformDescription());
             row_vector.add(EdgeUtils.twoDigits(getLatitude()));
             row_vector.add(EdgeUtils.twoDigits(getLongitude()));
             row_vector.add(getDateString());
             row_vector.add(getTimeString()+" Z");
             
             collocation_info.add(row_vector);
             
         }
         
         return collocation_info;
         
     }
         
     /**
      * Builds fresh temperature, dewpoint and water vapor profiles and truncates each point's
      * pressure for display: below 1 to two decimals, below 10 to one, otherwise to a whole
      * number. For example 0.345 becomes 0.34, 4.077 becomes 4.0 and 1013.9 becomes 1013,
      * truncating toward zero through the int cast. The three arrays, each of length three, go
      * into the vector in that order.
      */
     public Vector getProfileData() {
         
         Profile[] profiles2=getTemperatureProfiles();
         Profile[] dewpoint_profiles=getDewpointProfiles();
         Profile[] wvmr_profiles=getWaterVaporProfiles();
         
         Vector profile_vector=new Vector(3);
         
         for(int index=0;index<profiles2.length;index++) {
             
             if(profiles2[index]!=null) {
                 
                 for(int index1=0;index1<profiles2[index].getNumberOfPoints();index1++) {

                     float old_value=profiles2[index].getPressure(index1);
                     float new_value=old_value;
                     
                     if(old_value<1)
                         new_value=(int)(old_value*100f)/100f;
                     else if(old_value<10)
                         new_value=(int)(old_value*10f)/10f;
                     else
                         new_value=(int)(old_value)/1f;
                         
                     profiles2[index].setPressure(index1,new_value);

                 }
                 
             }
             
         }
         
         profile_vector.add(profiles2);
         
         for(int index=0;index<profiles2.length;index++) {
             
             if(dewpoint_profiles[index]!=null) {
                 
                 for(int index1=0;index1<dewpoint_profiles[index].getNumberOfPoints();index1++) {

                     float old_value=dewpoint_profiles[index].getPressure(index1);
                     float new_value=old_value;
                     
                     if(old_value<1)
                         new_value=(int)(old_value*100f)/100f;
                     else if(old_value<10)
                         new_value=(int)(old_value*10f)/10f;
                     else
                         new_value=(int)(old_value)/1f;
                         
                     dewpoint_profiles[index].setPressure(index1,new_value);

                 } 
                 
             }
             
         }
         
         profile_vector.add(dewpoint_profiles);
         
         for(int index=0;index<profiles2.length;index++) {
             
             if(wvmr_profiles[index]!=null) {
                 
                 for(int index1=0;index1<wvmr_profiles[index].getNumberOfPoints();index1++) {

                     float old_value=wvmr_profiles[index].getPressure(index1);
                     float new_value=old_value;
                     
                     if(old_value<1)
                         new_value=(int)(old_value*100f)/100f;
                     else if(old_value<10)
                         new_value=(int)(old_value*10f)/10f;
                     else
                         new_value=(int)(old_value)/1f;
                         
                     wvmr_profiles[index].setPressure(index1,new_value);

                 }
                 
             }
             
         }

         profile_vector.add(wvmr_profiles);
         
         return profile_vector;
          
     }
     
     /**
      * Returns null without data; otherwise a spacer, the description as a large bold label,
      * another spacer, then the components from buildParameterTable and buildLevelDataTable, in
      * that order.
      */
     public Vector getPlatformData() {
         
         Vector platform_data_vector=null;
         
         if(contains_data) {
             
             platform_data_vector=new Vector();
             
             platform_data_vector.add(new JLabel(" "));
             platform_data_vector.add(new JLabel("<html><font size=+1><b>"
                    +getPlatformDescription()+"</b></font></html>"));
             platform_data_vector.add(new JLabel(" "));
             
             Vector meta_table=buildParameterTable();
             for(int index=0;index<meta_table.size();index++)
                 platform_data_vector.add(meta_table.elementAt(index));
             
             Vector level_table2=buildLevelDataTable();
             for(int index=0;index<level_table2.size();index++)
                 platform_data_vector.add(level_table2.elementAt(index));
             
             // calculateStability has an empty body; the stability rows are computed inside
             // buildParameterTable.
             calculateStability();
             
         }
         
         return platform_data_vector;
         
     }
     
     private void calculateStability() {}
     
     /**
      * Builds one Swing table of label and value rows from the current buffer: flags, granule and
      * version, frame, scan line and field-of-view values, angles and surface values, cloud
      * layers, and 33 stability parameters, with blank rows between groups. The column names are
      * empty strings, and the table goes into a left-aligned white panel.
      */
     private Vector buildParameterTable() {
         
         Vector vector=new Vector();
         
         Vector column_names=new Vector();
         column_names.add("");
         column_names.add("");
         
         Vector data=new Vector();

         Vector qc_flag=new Vector(2);
         qc_flag.add("Quality Flag");
         if(getQCFlag())
            qc_flag.add("Pass");
         else
            qc_flag.add("Fail");
         data.add(qc_flag);

         Vector retrieval_flag=new Vector(2);
         retrieval_flag.add("Retrieval Flag");
         // Each known flag value gets its own label; anything else, missing included, prints as
         // the number followed by Unknown.
         if(buffer[16]==0)
             retrieval_flag.add("0: Accepted");
         else if(buffer[16]==1)
             retrieval_flag.add("1: Rejected Phys");
         else if(buffer[16]==2)
             retrieval_flag.add("2: Rejected MW");
         else if(buffer[16]==4)
             retrieval_flag.add("4: Rejected NOAA reg");
         else if(buffer[16]==8)
             retrieval_flag.add("8: Rejected iMIT");
         else if(buffer[16]==9)
             retrieval_flag.add("9: Rejected Phys & iMIT");
         else if(buffer[16]==16)
             retrieval_flag.add("16: Rejected iNOAA");
         else if(buffer[16]==17)
             retrieval_flag.add("17: Rejected Phys & iNOAA");
         else if(buffer[16]==24)
             retrieval_flag.add("24: Rejected iMIT & iNOAA");
         else if(buffer[16]==25)
             retrieval_flag.add("25: Rejected Phys & iMIT & iNOAA");
         else
             retrieval_flag.add(""+buffer[16]+": Unknown");
         data.add(retrieval_flag);
         
         Vector retrieval_mode=new Vector(2);
         retrieval_mode.add("Retrieval Mode"); 
         // Values other than 0, 1, -1 and -32768 add no value cell, so that row then holds only
         // its label.
         if(buffer[17]==0)
             retrieval_mode.add("IR + MW");
         else if(buffer[17]==1) 
             retrieval_mode.add("IR-only");
         else if(buffer[17]==-1)
             retrieval_mode.add("Unknown Value");
         else if(buffer[17]==-32768)
             retrieval_mode.add("NA");
         data.add(retrieval_mode);

         Vector blank=new Vector(2);
         blank.add(" ");
         blank.add(" ");
         data.add(blank);
         
         String granule="";
         // The granule name is stored one character per short in slots 6314 to 6413; each short is
         // cast to a char, and trim then strips leading and trailing characters at or below a
         // space, zero padding included.
         for(int index=0;index<100;index++)
             granule+=(char)buffer[6314+index];
         
         granule=granule.trim();
         
         Vector granule_name=new Vector(2);
         granule_name.add("Granule Name");
         granule_name.add(granule);
         data.add(granule_name);
         
         Vector program_version=new Vector(2);
         program_version.add("Program Version");
         // Both version parts are divided by 10 before formatting, and the row reads not available
         // if either part is missing.
         if(buffer[6414]!=-32768
                 && buffer[6415]!=-32768)
            program_version.add(EdgeUtils.oneDigit(buffer[6414]/10f)+", release "+EdgeUtils.oneDigit(buffer[6415]/10f));
         else
             program_version.add("not available");
         data.add(program_version);

         Vector blank1=new Vector(2);
         blank1.add(" ");
         blank1.add(" ");
         data.add(blank1);
         
         Vector data_frame=new Vector(2);
         data_frame.add("Data Frame");
         if(buffer[12]!=-32768)
            data_frame.add(""+buffer[12]);
         else
             data_frame.add("not available");
         data.add(data_frame);
         
         Vector scan_line=new Vector(2);
         scan_line.add("Scan Line");
         if(buffer[13]!=-32768)
            scan_line.add(""+buffer[13]);
         else
             scan_line.add("not available");
         data.add(scan_line);
         
         Vector field_of_view=new Vector(2);
         field_of_view.add("Field Of View");
         if(buffer[14]!=-32768)
            field_of_view.add(""+buffer[14]);
         else
             field_of_view.add("not available");
         data.add(field_of_view);
         
         Vector dice_number=new Vector(2);
         dice_number.add("Dice Number");
         if(buffer[15]!=-32768)
            dice_number.add(""+buffer[15]);
         else
             dice_number.add("not available");
         data.add(dice_number);
         
         Vector blank2=new Vector(2);
         blank2.add(" ");
         blank2.add(" ");
         data.add(blank2);
         
         Vector solar_zenith_angle=new Vector(2);
         solar_zenith_angle.add("Solar Zenith Angle");
         if(buffer[19]!=-32768)
            solar_zenith_angle.add(EdgeUtils.twoDigits(buffer[19]/128f));
         else
             solar_zenith_angle.add("not available");
         data.add(solar_zenith_angle);
         
         Vector view_angle=new Vector(2);
         view_angle.add("View Angle");
         if(buffer[20]!=-32768)
            view_angle.add(EdgeUtils.twoDigits(buffer[20]/64f));
         else
             view_angle.add("not available");
         data.add(view_angle);
         
         Vector satellite_height=new Vector(2);
         satellite_height.add("Satellite Height");
         if(buffer[21]!=-32768)
            satellite_height.add(EdgeUtils.oneDigit(buffer[21]/10f));
         else
             satellite_height.add("not available");
         data.add(satellite_height);
         
         Vector surface_height=new Vector(2);
         surface_height.add("Surface Height");
         if(buffer[23]!=-32768)
            surface_height.add(""+buffer[23]);
         else
             surface_height.add("not available");
         data.add(surface_height);
         
         Vector land_fraction=new Vector(2);
         land_fraction.add("Land Fraction");
         if(buffer[24]!=-32768)
            land_fraction.add(EdgeUtils.twoDigits(buffer[24]/100f));
         else
             land_fraction.add("not available");
         data.add(land_fraction);
         
         Vector mw_surface_class=new Vector(2);
         mw_surface_class.add("MW Surface Class");
         // Surface class codes 0 to 7 map to fixed labels, missing to not available, and anything
         // else to Invalid Value with the raw number. The same codes drive the terrain filter and
         // the map legend.
         if(buffer[25]==0)
             mw_surface_class.add("0: Coast");
         else if(buffer[25]==1)
             mw_surface_class.add("1: Land");
         else if(buffer[25]==2)
             mw_surface_class.add("2: Sea");
         else if(buffer[25]==3)
             mw_surface_class.add("3: Ice");
         else if(buffer[25]==4)
             mw_surface_class.add("4: Ice");
         else if(buffer[25]==5)
             mw_surface_class.add("5: Snow");
         else if(buffer[25]==6)
             mw_surface_class.add("6: Glacier");
         else if(buffer[25]==7)
             mw_surface_class.add("7: Snow");
         else if(buffer[25]==-32768)
             mw_surface_class.add("not available");
         else
            mw_surface_class.add("Invalid Value: "+buffer[25]);
         data.add(mw_surface_class);
         
         Vector surface_pressure=new Vector(2);
         surface_pressure.add("Surface Pressure");
         if(buffer[27]!=-32768)
            surface_pressure.add(EdgeUtils.oneDigit(buffer[27]/10f));
         else
             surface_pressure.add("not available");
         data.add(surface_pressure);
         
         Vector skin_temperature=new Vector(2);
         skin_temperature.add("Skin Temperature");
         if(buffer[28]!=-32768)
            skin_temperature.add(EdgeUtils.twoDigits(buffer[28]/64f));
         else
             skin_temperature.add("not available");
         data.add(skin_temperature);
         
         Vector mw_skin_temperature=new Vector(2);
         mw_skin_temperature.add("MW Skin Temperature");
         if(buffer[29]!=-32768)
            mw_skin_temperature.add(EdgeUtils.twoDigits(buffer[29]/64f));
         else
             mw_skin_temperature.add("not available");
         data.add(mw_skin_temperature);
         
         Vector first_guess_skin_temperature=new Vector(2);
         first_guess_skin_temperature.add("1st Guess Skin Temperature");
         if(buffer[30]!=-32768)
            first_guess_skin_temperature.add(EdgeUtils.twoDigits(buffer[30]/64f));
         else
             first_guess_skin_temperature.add("not available");
         data.add(first_guess_skin_temperature);
         
         Vector mw_surface_emissivity=new Vector(2);
         mw_surface_emissivity.add("MW Surface Emissivity");
         if(buffer[30]!=-32768)
            mw_surface_emissivity.add(EdgeUtils.twoDigits(buffer[30]/100f));
         else
             mw_surface_emissivity.add("not available");
         data.add(mw_surface_emissivity);
         
         Vector column_averaged_co2=new Vector(2);
         column_averaged_co2.add("Column Averaged CO2");
         if(buffer[21]!=-32768)
            column_averaged_co2.add(EdgeUtils.oneDigit(buffer[21]/10f));
         else
             column_averaged_co2.add("not available");
         data.add(column_averaged_co2);
         
         Vector blank4=new Vector(2);
         blank4.add(" ");
         blank4.add(" ");
         data.add(blank4);
         
         Vector number_of_mw_spectral_points_per_fov=new Vector(2);
         number_of_mw_spectral_points_per_fov.add("Number Of MW Spectral Points Per FOV");
         if(buffer[422]!=-32768)
            number_of_mw_spectral_points_per_fov.add(""+buffer[422]);
         else
             number_of_mw_spectral_points_per_fov.add("not available");
         data.add(number_of_mw_spectral_points_per_fov);
         
         Vector number_of_surface_emissivity_hinge_points=new Vector(2);
         number_of_surface_emissivity_hinge_points.add("Number Of Surface Emissivity Hinge Points");
         if(buffer[423]!=-32768)
            number_of_surface_emissivity_hinge_points.add(""+buffer[423]);
         else
             number_of_surface_emissivity_hinge_points.add("not available");
         data.add(number_of_surface_emissivity_hinge_points);
         
         Vector number_of_cloud_emissivity_hinge_points=new Vector(2);
         number_of_cloud_emissivity_hinge_points.add("Number Of Cloud Emissivity Hinge Points");
         if(buffer[424]!=-32768)
            number_of_cloud_emissivity_hinge_points.add(""+buffer[424]);
         else
             number_of_cloud_emissivity_hinge_points.add("not available");
         data.add(number_of_cloud_emissivity_hinge_points);
         
         Vector blank5=new Vector(2);
         blank5.add(" ");
         blank5.add(" ");
         data.add(blank5);
         
         Vector number_of_cloud_layers=new Vector(2);
         number_of_cloud_layers.add("Number Of Cloud Layers");
         if(buffer[425]!=-32768)
            number_of_cloud_layers.add(""+buffer[425]);
         else
             number_of_cloud_layers.add("not available");
         data.add(number_of_cloud_layers);
         
         String cloud_top_pressures="";
         String cloud_top_fractional_coverage="";
         // Lists one pressure and one fraction per layer, joined with slashes: pressures from slot
         // 426 on in tenths, fractions from slot 434 on in hundredths, and na for a missing entry.
         // For two layers with raw pressures 8500 and 5000, the values 850 and 500 are formatted
         // and joined with a slash. A missing layer count is negative, so the loop adds nothing
         // and both rows stay empty.
         for(int index=0;index<buffer[425];index++) {
             if(index!=0) {
                 cloud_top_pressures+=" / ";
                 cloud_top_fractional_coverage+=" / ";
             }

             if(buffer[426+index]!=-32768)
                 cloud_top_pressures+=EdgeUtils.oneDigit(buffer[426+index]/10f);
             else
                 cloud_top_pressures+="na";

             if(buffer[434+index]!=-32768)
                 cloud_top_fractional_coverage+=EdgeUtils.twoDigits(buffer[434+index]/100f);
             else
                 cloud_top_fractional_coverage+="na";
         }
         
         Vector cloud_top_pressures_vector=new Vector(2);
         cloud_top_pressures_vector.add("Cloud Top Pressures");
         cloud_top_pressures_vector.add(cloud_top_pressures);
         data.add(cloud_top_pressures_vector);
         
         Vector cloud_top_fractional_coverage_vector=new Vector(2);
         cloud_top_fractional_coverage_vector.add("Cloud Top Fractional Coverage");
         cloud_top_fractional_coverage_vector.add(cloud_top_fractional_coverage);
         data.add(cloud_top_fractional_coverage_vector);
         
         Vector blank6=new Vector();
         blank6.add(" ");
         blank6.add(" ");
         data.add(blank6);
         
         float[] temperature_pressure=getPressureLevels();
         float[] retrieved_temperatures=getRetrievedTemps();
         float[] pressure=getEffectivePressureLevels();
         float[] retrieved_dewpoints=getRetrievedDewpoints();
         // Stability takes mixing ratios, so the retrieved dewpoints are converted back with
         // EdgeUtils.convertToMixingRatio at the matching effective pressures; missing dewpoints
         // are passed to it unchanged.
         float[] mixing_ratios=new float[retrieved_dewpoints.length];
         for(int index=0;index<retrieved_dewpoints.length;index++)
             mixing_ratios[index]=EdgeUtils.convertToMixingRatio(pressure[index],retrieved_dewpoints[index]);
         
         Stability stability=
                 new Stability(temperature_pressure,
                                retrieved_temperatures,
                                pressure,
                                mixing_ratios);
         // Parameter indices 0 to 32 are read in order; each entry is name, short name, value and
         // unit, and the unit is appended only when the value is not blank, so an empty value
         // stays empty.
         for(int index=0;index<33;index++) {
             
             // name, short name, value, unit
             String[] parameter=stability.getStabilityParameter(index);
             
             Vector v=new Vector(2);
             v.add(parameter[0]+" ("+parameter[1]+")");
             
             String value=parameter[2];
             if(!(value.equals(" ") || value.equals("")))
                 value=value+" "+parameter[3];
             v.add(value);
             
             data.add(v);
             
         }
         
         // The table is added straight to a panel rather than a scroll pane, so Swing shows no
         // header row; each parameter row carries its own label.
         JTable table=new JTable(data, column_names);
         table.setShowHorizontalLines(false);
         table.setShowVerticalLines(false);
         table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         EdgeUtils.adjustTableColumnPreferredWidths(table,10);
         JPanel table_panel=new JPanel();
         table_panel.setBackground(Color.white);
         FlowLayout layout=new FlowLayout(FlowLayout.LEFT);
         table_panel.setLayout(layout);
         table_panel.add(table);
         
         vector.add(table_panel);
         
         return vector;
         
     }
     
     /**
      * Builds the level table from the current buffer, one row per level for 100 levels and 29
      * columns, each column taken from a block of 100 slots that starts at 450 and steps by 100 up
      * to 3250. Pressure blocks are scaled, temperatures divided by 64, the ice/liquid flag at
      * 2150 shown as a word, and every other block shown as exp(raw / 1024); a missing slot shows
      * a blank cell. Rows start with capacity 11 and grow to 29 entries.
      */
     public Vector buildLevelDataTable() {
         
         Vector vector=new Vector();
         
         vector.add(new JLabel(" "));
         vector.add(new JLabel("<html><font size=+1><b>Level Data</b></font></html>"));
    
         Vector column_names=new Vector();
         column_names.add("Pressure");
         column_names.add("Eff\nPressure");
         column_names.add("Temperature");
         column_names.add("MW\nTemperature");
         column_names.add("FG\nTemperature");
         column_names.add("Water Vapor\nMR");
         column_names.add("MW WVMR");
         column_names.add("FG\nWVMR");
         column_names.add("Water Vapor\nLCD");
         column_names.add("MW\nLCD");
         column_names.add("FG\nLCD");
         column_names.add("Ozone\nLCD");
         column_names.add("FG Ozone\nLCD");
         column_names.add("Ozone\nWVMR");
         column_names.add("FG Ozone\nWVMR");
         column_names.add("Liq H2O\nLCD");
         column_names.add("Liq H2O\nWVMR");
         column_names.add("Ice Liq\nFlag");
         column_names.add("CO\nLCD");
         column_names.add("CO\nMR");
         column_names.add("CH4\nLCD");
         column_names.add("CH4\nMR");
         column_names.add("CO2\nMR");
         column_names.add("HNO3\nLCD");
         column_names.add("HNO3\nMR");
         column_names.add("N2O\nLCD");
         column_names.add("N2O\nMR");
         column_names.add("SO2\nLCD");
         column_names.add("SO2\nMR");
    
         Vector data=new Vector();
         
         for(int index=0;index<100;index++) {
             
             Vector v=new Vector(11);
             
             // The first 20 levels are stored in thousandths and the rest in tenths: raw 345 at
             // index 5 becomes 0.345 before twoDigits formats it, and raw 1604 at index 50 becomes
             // 160.4.
             if(buffer[450+index]!=-32768) 
                 if(index<20)
                    v.add(EdgeUtils.twoDigits(buffer[450+index]/1000f));
                else
                    v.add(EdgeUtils.oneDigit(buffer[450+index]/10f));
             else
                 v.add(" ");
             
             if(buffer[550+index]!=-32768) 
                 if(index<20)
                    v.add(EdgeUtils.twoDigits(buffer[550+index]/1000f));
                 else
                     v.add(EdgeUtils.oneDigit(buffer[550+index]/10f));
             else
                 v.add(" ");
             
             if(buffer[650+index]!=-32768)
                 v.add(EdgeUtils.twoDigits(buffer[650+index]/64f));
             else
                 v.add(" ");
             
             if(buffer[750+index]!=-32768)
                 v.add(EdgeUtils.twoDigits(buffer[750+index]/64f));
             else
                 v.add(" ");
             
             if(buffer[850+index]!=-32768)
                 v.add(EdgeUtils.twoDigits(buffer[850+index]/64f));
             else
                 v.add(" ");
             
             // Stored as a natural log in 1/1024 units, like the water vapor getters, so raw 0
             // shows 1.0 and raw -1024 about 0.3679; unlike those getters, tiny values are kept
             // and levels past the surface are not masked.
             if(buffer[950+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[950+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1050+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1050+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1150+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1150+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1250+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1250+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1350+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1350+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1450+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1450+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1550+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1550+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1650+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1650+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1750+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1750+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1850+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1850+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[1950+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[1950+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2050+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2050+index]/1024.0)));
             else
                 v.add(" ");
             
             // 0 shows Water, 1 Ice, missing a blank, and any other value Bad Value.
             if(buffer[2150+index]==0)
                 v.add("Water");
             else if(buffer[2150+index]==1)
                 v.add("Ice");
             else if(buffer[2150+index]==-32768)
                 v.add(" ");
             else
                 v.add("Bad Value");
             
             if(buffer[2250+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2250+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2350+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2350+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2450+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2450+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2550+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2550+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2650+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2650+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2750+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2750+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2850+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2850+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[2950+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[2950+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[3050+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[3050+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[3150+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[3150+index]/1024.0)));
             else
                 v.add(" ");
             
             if(buffer[3250+index]!=-32768)
                 v.add(EdgeUtils.fourDigits((float)Math.exp(buffer[3250+index]/1024.0)));
             else
                 v.add(" ");
             
             data.add(v);
             
         }
         
         JTable table=new JTable(data, column_names);
         table.setShowHorizontalLines(true);
         table.setShowVerticalLines(true);
         table.setGridColor(Color.gray);
         table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         // The column names contain newlines, which the shared MultiLineHeaderRenderer turns into
         // stacked header lines; one renderer instance serves every column.
         MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
         Enumeration enumeration = table.getColumnModel().getColumns();
         while (enumeration.hasMoreElements()) {
             ((TableColumn)enumeration.nextElement()).setHeaderRenderer(renderer);
         }
         EdgeUtils.adjustTableColumnPreferredWidths(table,5);
         
         JPanel table_panel=new JPanel();
         table_panel.setBackground(Color.white);
         table_panel.setLayout(new BorderLayout());
         // With no scroll pane around the table, the header is added to the panel by hand, above
         // the table in a BorderLayout.
         table_panel.add(table.getTableHeader(),BorderLayout.PAGE_START);
         table_panel.add(table,BorderLayout.CENTER);
         
         JPanel table_holder_panel=new JPanel();
         table_holder_panel.setBackground(Color.white);
         FlowLayout layout=new FlowLayout(FlowLayout.LEFT);
         table_holder_panel.setLayout(layout);
         table_holder_panel.add(table_panel);
         
         vector.add(table_holder_panel);
         
         return vector;
         
     }
     
     /**
      * Writes all persistent state as one HashMap keyed by field name, with primitives boxed. Open
      * streams, chunk buffers and the date ranges are not stored, so a restored record cannot
      * continue a write pass, and its date range stays as the no-argument constructor left it
      * until getUpdatedDateRange runs.
      */
     public  void writeExternal(ObjectOutput output) throws IOException {
        
         HashMap map=new HashMap();
         map.put("file_name",file_name);
         map.put("data_group_name",data_group_name);
         map.put("platform_number",platform_number);
         map.put("data_group_type",data_group_type);
         map.put("is_baseline_group",is_baseline_group);
         map.put("contains_data",contains_data);
         map.put("buffer",buffer);
         map.put("contains_data_filename",contains_data_filename);
         map.put("time_diff_filename",time_diff_filename);
         map.put("dist_diff_filename",dist_diff_filename);
         map.put("date_filename",date_filename);
         map.put("time_filename",time_filename);
         map.put("lat_filename",lat_filename);
         map.put("lon_filename",lon_filename);
         map.put("qc_filename",qc_filename);
         map.put("mode_filename",mode_filename);
         map.put("terrain_filename",terrain_filename);
         map.put("daynight_filename",daynight_filename);
         map.put("cloud_filename",cloud_filename);
         map.put("number_of_records",number_of_records);
         map.put("buffer_index",buffer_index);
         map.put("display_record",display_record);
         map.put("availability_bit_set",availability_bit_set);
         map.put("qc_bit_set",qc_bit_set);
         map.put("retrieval_type_bit_set",retrieval_type_bit_set);
         map.put("retrieval_mode_bit_set",retrieval_mode_bit_set);
         map.put("terrain_bit_set",terrain_bit_set);
         map.put("daynight_bit_set",daynight_bit_set);
         map.put("cloud_bit_set",cloud_bit_set);
        
         output.writeObject(map);
        
    }
    
    /**
     * Restores each field only when its key is present, so a map saved without some key leaves
     * that field at the no-argument constructor's value, and maps saved before a key existed still
     * load. A value of the wrong type fails its cast with ClassCastException.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException {
        
        HashMap map=(HashMap)input.readObject();
        
        if(map.containsKey("file_name"))
            file_name=(String)map.get("file_name");
        
        if(map.containsKey("data_group_name"))
            data_group_name=(String)map.get("data_group_name");
        
        if(map.containsKey("platform_number"))
            platform_number=(Integer)map.get("platform_number");
        
        if(map.containsKey("data_group_type"))
            data_group_type=(Integer)map.get("data_group_type");
        
        if(map.containsKey("is_baseline_group"))
            is_baseline_group=(Boolean)map.get("is_baseline_group");
        
        if(map.containsKey("contains_data"))
            contains_data=(Boolean)map.get("contains_data");
        
        // The stored array becomes the current buffer directly, without a copy, and contains_data
        // comes from its own key rather than being recomputed from the buffer.
        if(map.containsKey("buffer"))
            buffer=(short[])map.get("buffer");
        
        if(map.containsKey("contains_data_filename"))
            contains_data_filename=(String)map.get("contains_data_filename");
        
        if(map.containsKey("time_diff_filename"))
            time_diff_filename=(String)map.get("time_diff_filename");
        
        if(map.containsKey("dist_diff_filename"))
            dist_diff_filename=(String)map.get("dist_diff_filename");
        
        if(map.containsKey("date_filename"))
            date_filename=(String)map.get("date_filename");
        
        if(map.containsKey("time_filename"))
            time_filename=(String)map.get("time_filename");
        
        if(map.containsKey("lat_filename"))
            lat_filename=(String)map.get("lat_filename");
        
        if(map.containsKey("lon_filename"))
            lon_filename=(String)map.get("lon_filename");
        
        if(map.containsKey("qc_filename"))
            qc_filename=(String)map.get("qc_filename");
        
        if(map.containsKey("mode_filename"))
            mode_filename=(String)map.get("mode_filename");
        
        if(map.containsKey("terrain_filename"))
            terrain_filename=(String)map.get("terrain_filename");
        
        if(map.containsKey("daynight_filename"))
            daynight_filename=(String)map.get("daynight_filename");
        
        if(map.containsKey("cloud_filename"))
            cloud_filename=(String)map.get("cloud_filename");
        
        // number_of_records has to come back together with the filter sets, because
        // decideWhichToDisplay flips bits up to it and the check methods read that many values
        // from the column files.
        if(map.containsKey("number_of_records"))
            number_of_records=(Integer)map.get("number_of_records");
        
        if(map.containsKey("buffer_index"))
            buffer_index=(Integer)map.get("buffer_index");
        
        if(map.containsKey("display_record"))
            display_record=(BitSet)map.get("display_record");
        
        if(map.containsKey("availability_bit_set"))
            availability_bit_set=(BitSet)map.get("availability_bit_set");
        
        if(map.containsKey("qc_bit_set"))
            qc_bit_set=(BitSet)map.get("qc_bit_set");
        
        if(map.containsKey("retrieval_type_bit_set"))
            retrieval_type_bit_set=(BitSet)map.get("retrieval_type_bit_set");
        
        if(map.containsKey("retrieval_mode_bit_set"))
            retrieval_mode_bit_set=(BitSet)map.get("retrieval_mode_bit_set");
        
        if(map.containsKey("terrain_bit_set"))
            terrain_bit_set=(BitSet)map.get("terrain_bit_set");
        
        if(map.containsKey("daynight_bit_set"))
            daynight_bit_set=(BitSet)map.get("daynight_bit_set");
        
        if(map.containsKey("cloud_bit_set"))
            cloud_bit_set=(BitSet)map.get("cloud_bit_set");
        
    }
    
}
